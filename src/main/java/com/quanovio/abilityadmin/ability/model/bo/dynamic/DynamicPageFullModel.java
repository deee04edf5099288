/*
 * Holds fifteen untyped slots, ten named ext and five named app, plus one template cache, as a
 * serializable value object. A caller fills a slot either through its own setter or by name
 * through setValue, which maps a property string to the matching field. Both routes write the same
 * field, so whichever call runs last decides the stored value. The template cache is reachable
 * only through its own getter and setter. Equality, hash code and text form each read all fifteen
 * slots and the cache, so two instances match only when all sixteen values match.
 */
package com.quanovio.abilityadmin.ability.model.bo.dynamic;

import java.io.Serializable;

/**
 * Because the class implements Serializable, writing an instance out with Java serialization needs
 * every object held in the slots and in the cache to be serializable too; otherwise
 * NotSerializableException is thrown.
 */
public class DynamicPageFullModel implements Serializable {

    /**
     * Each slot is typed Object and takes any value, including null. Nothing here checks or
     * converts the type, so a reader must cast to whatever type the writer stored.
     */
    private Object extOne;
    private Object extTwo;
    private Object extThree;
    private Object extFour;
    private Object extFive;
    private Object extSix;
    private Object extSeven;
    private Object extEight;
    private Object extNine;
    private Object extTen;
    /**
     * The five app slots work exactly like the ext slots. They differ only in the property names
     * that setValue accepts for them.
     */
    private Object appOne;
    private Object appTwo;
    private Object appThree;
    private Object appFour;
    private Object appFive;

    /**
     * Nested holder of a validators list. It is compared, hashed and printed along with the slots,
     * but setValue has no case that reaches it.
     */
    private DynamicPageFullModelTemplateCache templateCache;

    /**
     * Routes a value to the slot whose field name equals prop exactly, including case:
     * setValue("extThree", x) has the same effect as setExtThree(x). A name that matches no case,
     * such as "extEleven", "ExtOne" or "templateCache", leaves every field unchanged without any
     * error. A null prop throws NullPointerException, because a Java switch on a String fails on
     * null.
     */
    public void setValue(String prop,Object value){
        // Each case assigns one field and breaks, so at most one field changes per call and the
        // other slots keep their values.
        switch (prop){
            case "extOne":
                extOne  = value;
                break;
            case "extTwo":
                extTwo = value;
                break;
            case "extThree":
                extThree = value;
                break;
            case "extFour":
                extFour = value;
                break;
            case "extFive":
                extFive = value;
                break;
            case "extSix":
                extSix = value;
                break;
            case "extSeven":
                extSeven = value;
                break;
            case "extEight":
                extEight = value;
                break;
            case "extNine":
                extNine = value;
                break;
            case "extTen":
                extTen = value;
                break;
            case "appOne":
                appOne = value;
                break;
            case "appTwo":
                appTwo = value;
                break;
            case "appThree":
                appThree = value;
                break;
            case "appFour":
                appFour = value;
                break;
            case "appFive":
                appFive = value;
                break;
        }
    }

    /**
     * Getters return the stored reference itself. A mutable object read through one and then
     * changed is also changed inside this model, and that affects equals and hashCode.
     */
    public Object getExtOne() {
        return this.extOne;
    }

    public Object getExtTwo() {
        return this.extTwo;
    }

    public Object getExtThree() {
        return this.extThree;
    }

    public Object getExtFour() {
        return this.extFour;
    }

    public Object getExtFive() {
        return this.extFive;
    }

    public Object getExtSix() {
        return this.extSix;
    }

    public Object getExtSeven() {
        return this.extSeven;
    }

    public Object getExtEight() {
        return this.extEight;
    }

    public Object getExtNine() {
        return this.extNine;
    }

    public Object getExtTen() {
        return this.extTen;
    }

    public Object getAppOne() {
        return this.appOne;
    }

    public Object getAppTwo() {
        return this.appTwo;
    }

    public Object getAppThree() {
        return this.appThree;
    }

    public Object getAppFour() {
        return this.appFour;
    }

    public Object getAppFive() {
        return this.appFive;
    }

    /**
     * Returns the cache reference itself, so edits to its validators list show through this model
     * and change its equality and hash code.
     */
    public DynamicPageFullModelTemplateCache getTemplateCache() {
        return this.templateCache;
    }

    /**
     * Same effect as setValue with the name "extOne". Null is accepted and later counts as equal
     * only to another null slot.
     */
    public void setExtOne(final Object extOne) {
        this.extOne = extOne;
    }

    public void setExtTwo(final Object extTwo) {
        this.extTwo = extTwo;
    }

    public void setExtThree(final Object extThree) {
        this.extThree = extThree;
    }

    public void setExtFour(final Object extFour) {
        this.extFour = extFour;
    }

    public void setExtFive(final Object extFive) {
        this.extFive = extFive;
    }

    public void setExtSix(final Object extSix) {
        this.extSix = extSix;
    }

    public void setExtSeven(final Object extSeven) {
        this.extSeven = extSeven;
    }

    public void setExtEight(final Object extEight) {
        this.extEight = extEight;
    }

    public void setExtNine(final Object extNine) {
        this.extNine = extNine;
    }

    public void setExtTen(final Object extTen) {
        this.extTen = extTen;
    }

    public void setAppOne(final Object appOne) {
        this.appOne = appOne;
    }

    public void setAppTwo(final Object appTwo) {
        this.appTwo = appTwo;
    }

    public void setAppThree(final Object appThree) {
        this.appThree = appThree;
    }

    public void setAppFour(final Object appFour) {
        this.appFour = appFour;
    }

    public void setAppFive(final Object appFive) {
        this.appFive = appFive;
    }

    /**
     * Stores the reference as given. Null is allowed, and equality then needs the other model's
     * cache to be null as well.
     */
    public void setTemplateCache(final DynamicPageFullModelTemplateCache templateCache) {
        this.templateCache = templateCache;
    }

    /**
     * Compares the slots in declaration order, ext slots first, then app slots, then the cache,
     * and returns false at the first one that differs. Slot values are compared with their own
     * equals, so two distinct String objects with the same text count as equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false before any field is read.
        if (!(o instanceof DynamicPageFullModel)) {
            return false;
        }
        final DynamicPageFullModel other = (DynamicPageFullModel)o;
        // Asks the other object whether it accepts this one as well. A subclass that narrows
        // canEqual then refuses a plain instance from either side, so a.equals(b) and b.equals(a)
        // agree.
        if (!other.canEqual(this)) {
            return false;
        }
        // Values are read through the getters rather than the fields, so a subclass that overrides
        // a getter changes what is compared.
        final Object this$extOne = this.getExtOne();
        final Object other$extOne = other.getExtOne();
        // The labeled block breaks out, skipping the return false, when both values are null or
        // when this side's equals accepts the other value.
        extOneCheck: {
            if (this$extOne == null) {
                if (other$extOne == null) {
                    break extOneCheck;
                }
            }
            else if (this$extOne.equals(other$extOne)) {
                break extOneCheck;
            }
            // Reached only when exactly one side is null or the two values are unequal.
            return false;
        }
        final Object this$extTwo = this.getExtTwo();
        final Object other$extTwo = other.getExtTwo();
        extTwoCheck: {
            if (this$extTwo == null) {
                if (other$extTwo == null) {
                    break extTwoCheck;
                }
            }
            else if (this$extTwo.equals(other$extTwo)) {
                break extTwoCheck;
            }
            return false;
        }
        final Object this$extThree = this.getExtThree();
        final Object other$extThree = other.getExtThree();
        extThreeCheck: {
            if (this$extThree == null) {
                if (other$extThree == null) {
                    break extThreeCheck;
                }
            }
            else if (this$extThree.equals(other$extThree)) {
                break extThreeCheck;
            }
            return false;
        }
        final Object this$extFour = this.getExtFour();
        final Object other$extFour = other.getExtFour();
        extFourCheck: {
            if (this$extFour == null) {
                if (other$extFour == null) {
                    break extFourCheck;
                }
            }
            else if (this$extFour.equals(other$extFour)) {
                break extFourCheck;
            }
            return false;
        }
        final Object this$extFive = this.getExtFive();
        final Object other$extFive = other.getExtFive();
        extFiveCheck: {
            if (this$extFive == null) {
                if (other$extFive == null) {
                    break extFiveCheck;
                }
            }
            else if (this$extFive.equals(other$extFive)) {
                break extFiveCheck;
            }
            return false;
        }
        final Object this$extSix = this.getExtSix();
        final Object other$extSix = other.getExtSix();
        extSixCheck: {
            if (this$extSix == null) {
                if (other$extSix == null) {
                    break extSixCheck;
                }
            }
            else if (this$extSix.equals(other$extSix)) {
                break extSixCheck;
            }
            return false;
        }
        final Object this$extSeven = this.getExtSeven();
        final Object other$extSeven = other.getExtSeven();
        extSevenCheck: {
            if (this$extSeven == null) {
                if (other$extSeven == null) {
                    break extSevenCheck;
                }
            }
            else if (this$extSeven.equals(other$extSeven)) {
                break extSevenCheck;
            }
            return false;
        }
        final Object this$extEight = this.getExtEight();
        final Object other$extEight = other.getExtEight();
        extEightCheck: {
            if (this$extEight == null) {
                if (other$extEight == null) {
                    break extEightCheck;
                }
            }
            else if (this$extEight.equals(other$extEight)) {
                break extEightCheck;
            }
            return false;
        }
        final Object this$extNine = this.getExtNine();
        final Object other$extNine = other.getExtNine();
        extNineCheck: {
            if (this$extNine == null) {
                if (other$extNine == null) {
                    break extNineCheck;
                }
            }
            else if (this$extNine.equals(other$extNine)) {
                break extNineCheck;
            }
            return false;
        }
        final Object this$extTen = this.getExtTen();
        final Object other$extTen = other.getExtTen();
        extTenCheck: {
            if (this$extTen == null) {
                if (other$extTen == null) {
                    break extTenCheck;
                }
            }
            else if (this$extTen.equals(other$extTen)) {
                break extTenCheck;
            }
            return false;
        }
        final Object this$appOne = this.getAppOne();
        final Object other$appOne = other.getAppOne();
        appOneCheck: {
            if (this$appOne == null) {
                if (other$appOne == null) {
                    break appOneCheck;
                }
            }
            else if (this$appOne.equals(other$appOne)) {
                break appOneCheck;
            }
            return false;
        }
        final Object this$appTwo = this.getAppTwo();
        final Object other$appTwo = other.getAppTwo();
        appTwoCheck: {
            if (this$appTwo == null) {
                if (other$appTwo == null) {
                    break appTwoCheck;
                }
            }
            else if (this$appTwo.equals(other$appTwo)) {
                break appTwoCheck;
            }
            return false;
        }
        final Object this$appThree = this.getAppThree();
        final Object other$appThree = other.getAppThree();
        appThreeCheck: {
            if (this$appThree == null) {
                if (other$appThree == null) {
                    break appThreeCheck;
                }
            }
            else if (this$appThree.equals(other$appThree)) {
                break appThreeCheck;
            }
            return false;
        }
        final Object this$appFour = this.getAppFour();
        final Object other$appFour = other.getAppFour();
        appFourCheck: {
            if (this$appFour == null) {
                if (other$appFour == null) {
                    break appFourCheck;
                }
            }
            else if (this$appFour.equals(other$appFour)) {
                break appFourCheck;
            }
            return false;
        }
        final Object this$appFive = this.getAppFive();
        final Object other$appFive = other.getAppFive();
        appFiveCheck: {
            if (this$appFive == null) {
                if (other$appFive == null) {
                    break appFiveCheck;
                }
            }
            else if (this$appFive.equals(other$appFive)) {
                break appFiveCheck;
            }
            return false;
        }
        // The cache is the last field checked, so its comparison returns the result directly
        // instead of breaking out to a later check.
        final Object this$templateCache = this.getTemplateCache();
        final Object other$templateCache = other.getTemplateCache();
        if (this$templateCache == null) {
            if (other$templateCache == null) {
                return true;
            }
        }
        else if (this$templateCache.equals(other$templateCache)) {
            return true;
        }
        return false;
    }

    /**
     * Hook used by equals that accepts this class and any subclass. A subclass that adds compared
     * fields can override it so mixed comparisons fail in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof DynamicPageFullModel;
    }

    /**
     * Folds every field into an int as result * 59 + fieldHash, where a null field adds 43. It
     * uses the same field order as equals, so equal objects get equal codes. With extOne and
     * extTwo both null, the first two steps give 1*59+43 = 102, then 102*59+43 = 6061. After
     * enough steps int arithmetic wraps on overflow. That changes only the number, not whether
     * equal objects agree.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $extOne = this.getExtOne();
        result = result * 59 + (($extOne == null) ? 43 : $extOne.hashCode());
        final Object $extTwo = this.getExtTwo();
        result = result * 59 + (($extTwo == null) ? 43 : $extTwo.hashCode());
        final Object $extThree = this.getExtThree();
        result = result * 59 + (($extThree == null) ? 43 : $extThree.hashCode());
        final Object $extFour = this.getExtFour();
        result = result * 59 + (($extFour == null) ? 43 : $extFour.hashCode());
        final Object $extFive = this.getExtFive();
        result = result * 59 + (($extFive == null) ? 43 : $extFive.hashCode());
        final Object $extSix = this.getExtSix();
        result = result * 59 + (($extSix == null) ? 43 : $extSix.hashCode());
        final Object $extSeven = this.getExtSeven();
        result = result * 59 + (($extSeven == null) ? 43 : $extSeven.hashCode());
        final Object $extEight = this.getExtEight();
        result = result * 59 + (($extEight == null) ? 43 : $extEight.hashCode());
        final Object $extNine = this.getExtNine();
        result = result * 59 + (($extNine == null) ? 43 : $extNine.hashCode());
        final Object $extTen = this.getExtTen();
        result = result * 59 + (($extTen == null) ? 43 : $extTen.hashCode());
        final Object $appOne = this.getAppOne();
        result = result * 59 + (($appOne == null) ? 43 : $appOne.hashCode());
        final Object $appTwo = this.getAppTwo();
        result = result * 59 + (($appTwo == null) ? 43 : $appTwo.hashCode());
        final Object $appThree = this.getAppThree();
        result = result * 59 + (($appThree == null) ? 43 : $appThree.hashCode());
        final Object $appFour = this.getAppFour();
        result = result * 59 + (($appFour == null) ? 43 : $appFour.hashCode());
        final Object $appFive = this.getAppFive();
        result = result * 59 + (($appFive == null) ? 43 : $appFive.hashCode());
        final Object $templateCache = this.getTemplateCache();
        result = result * 59 + (($templateCache == null) ? 43 : $templateCache.hashCode());
        return result;
    }

    /**
     * Builds the text by concatenating each field's own toString, with a null field printed as
     * "null". The cache prints through its own toString, which shows its validators list.
     */
    @Override
    public String toString() {
        return "DynamicPageFullModel(extOne=" + this.getExtOne() + ", extTwo=" + this.getExtTwo() + ", extThree=" + this.getExtThree() + ", extFour=" + this.getExtFour() + ", extFive=" + this.getExtFive() + ", extSix=" + this.getExtSix() + ", extSeven=" + this.getExtSeven() + ", extEight=" + this.getExtEight() + ", extNine=" + this.getExtNine() + ", extTen=" + this.getExtTen() + ", appOne=" + this.getAppOne() + ", appTwo=" + this.getAppTwo() + ", appThree=" + this.getAppThree() + ", appFour=" + this.getAppFour() + ", appFive=" + this.getAppFive() + ", templateCache=" + this.getTemplateCache() + ")";
    }
}
