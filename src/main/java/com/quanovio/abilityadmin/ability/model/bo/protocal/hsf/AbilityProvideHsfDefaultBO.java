/*
 * Holds the default HSF provider settings of one ability as a serializable value: its own record
 * ID, the ability ID, one form record and a list of input-parameter records. Equality, hashing and
 * the string form walk the four fields in the same order through their getters, so instances with
 * equal fields are equal, hash alike and print alike.
 */
package com.quanovio.abilityadmin.ability.model.bo.protocal.hsf;

import com.quanovio.abilityadmin.model.po.AbilityProvideHsfDefaultInputPO;
import com.quanovio.abilityadmin.model.po.AbilityProvideHsfDefaultPO;

import java.io.Serializable;
import java.util.List;

public class AbilityProvideHsfDefaultBO implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Takes part in equality and hashing like the other fields, so two objects holding the same
     * ability and form but different record IDs are unequal.
     */
    private Long hsfDefaultId;

    private Long abilityId;

    private AbilityProvideHsfDefaultPO formData;

    /**
     * Package-private, so code in this package can swap the list without the setter; list equality
     * is order-sensitive, and a null list only equals another null list.
     */
    List<AbilityProvideHsfDefaultInputPO> inputParams;

    public Long getHsfDefaultId() {
        return hsfDefaultId;
    }

    public Long getAbilityId() {
        return abilityId;
    }

    public AbilityProvideHsfDefaultPO getFormData() {
        return formData;
    }

    public List<AbilityProvideHsfDefaultInputPO> getInputParams() {
        return inputParams;
    }

    public void setHsfDefaultId(Long hsfDefaultId) {
        this.hsfDefaultId = hsfDefaultId;
    }

    public void setAbilityId(Long abilityId) {
        this.abilityId = abilityId;
    }

    public void setFormData(AbilityProvideHsfDefaultPO formData) {
        this.formData = formData;
    }

    public void setInputParams(List<AbilityProvideHsfDefaultInputPO> inputParams) {
        this.inputParams = inputParams;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof AbilityProvideHsfDefaultBO)) return false;
        final AbilityProvideHsfDefaultBO other = (AbilityProvideHsfDefaultBO) o;
        // Lets a subclass refuse the comparison by overriding canEqual, which keeps equals
        // symmetric between this class and its subclasses.
        if (!other.canEqual((Object) this)) return false;
        final Object this$hsfDefaultId = this.getHsfDefaultId();
        final Object other$hsfDefaultId = other.getHsfDefaultId();
        if (this$hsfDefaultId == null ? other$hsfDefaultId != null : !this$hsfDefaultId.equals(other$hsfDefaultId))
            return false;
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
        return other instanceof AbilityProvideHsfDefaultBO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $hsfDefaultId = this.getHsfDefaultId();
        // Each field multiplies the running result by 59 and adds its hash, or 43 when null; with
        // every field null the result is 357642*59+43 = 21100921.
        result = result * PRIME + ($hsfDefaultId == null ? 43 : $hsfDefaultId.hashCode());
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
        // Null fields print as the text null; the form and list contents print through their own
        // toString.
        return "AbilityProvideHsfDefaultBO(hsfDefaultId=" + this.getHsfDefaultId() + ", abilityId=" + this.getAbilityId() + ", formData=" + this.getFormData() + ", inputParams=" + this.getInputParams() + ")";
    }
}
