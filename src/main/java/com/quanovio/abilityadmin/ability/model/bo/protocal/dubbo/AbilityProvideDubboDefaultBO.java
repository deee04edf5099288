/*
 * Holds the default Dubbo provider settings of one ability as a serializable value: the ability
 * ID, one form record and a list of input-parameter records. Equality, hashing and the string form
 * all read the three fields through their getters in the same order, so two instances with equal
 * fields are equal and hash alike.
 */
package com.quanovio.abilityadmin.ability.model.bo.protocal.dubbo;

import com.quanovio.abilityadmin.model.po.AbilityProvideDubboDefaultInputPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideDubboDefaultPO;

import java.io.Serializable;
import java.util.List;

public class AbilityProvideDubboDefaultBO implements Serializable {

    private static final long serialVersionUID = 1L;


    private Long abilityId;

    private AbilityProvideDubboDefaultPO formData;

    /**
     * Has no access modifier, so classes in this package can read and replace the list directly
     * without the setter; equality compares the lists element by element in order, so the same
     * records in a different order make two objects unequal.
     */
    List<AbilityProvideDubboDefaultInputPO> inputParams;

    public Long getAbilityId() {
        return abilityId;
    }

    public AbilityProvideDubboDefaultPO getFormData() {
        return formData;
    }

    public List<AbilityProvideDubboDefaultInputPO> getInputParams() {
        return inputParams;
    }

    public void setAbilityId(Long abilityId) {
        this.abilityId = abilityId;
    }

    public void setFormData(AbilityProvideDubboDefaultPO formData) {
        this.formData = formData;
    }

    public void setInputParams(List<AbilityProvideDubboDefaultInputPO> inputParams) {
        this.inputParams = inputParams;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AbilityProvideDubboDefaultBO)) return false;
        final AbilityProvideDubboDefaultBO other = (AbilityProvideDubboDefaultBO) o;
        // Asks the other object whether it accepts this class too, so a subclass that overrides
        // canEqual never compares equal to a plain instance, which keeps equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$abilityId = this.getAbilityId();
        final Object other$abilityId = other.getAbilityId();
        if (this$abilityId == null ? other$abilityId != null : !this$abilityId.equals(other$abilityId)) return false;
        final Object this$formData = this.getFormData();
        final Object other$formData = other.getFormData();
        if (this$formData == null ? other$formData != null : !this$formData.equals(other$formData)) return false;
        final Object this$inputParams = this.getInputParams();
        final Object other$inputParams = other.getInputParams();
        if (this$inputParams == null ? other$inputParams != null : !this$inputParams.equals(other$inputParams))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof AbilityProvideDubboDefaultBO;
    }

    @Override
    public int hashCode() {
        // With all three fields null the result is ((1*59+43)*59+43)*59+43 = 357642, since each
        // null field adds the constant 43.
        final int PRIME = 59;
        int result = 1;
        final Object $abilityId = this.getAbilityId();
        result = result * PRIME + ($abilityId == null ? 43 : $abilityId.hashCode());
        final Object $formData = this.getFormData();
        result = result * PRIME + ($formData == null ? 43 : $formData.hashCode());
        final Object $inputParams = this.getInputParams();
        result = result * PRIME + ($inputParams == null ? 43 : $inputParams.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "AbilityProvideDubboDefaultBO(abilityId=" + this.getAbilityId() + ", formData=" + this.getFormData() + ", inputParams=" + this.getInputParams() + ")";
    }
}
