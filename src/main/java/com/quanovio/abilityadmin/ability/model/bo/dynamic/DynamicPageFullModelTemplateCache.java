/*
 * Wraps a single list of validators as a serializable value whose equality, hash code and text
 * form all follow that list's own equals, hashCode and toString.
 */
package com.quanovio.abilityadmin.ability.model.bo.dynamic;

import java.io.Serializable;
import java.util.List;

public class DynamicPageFullModelTemplateCache implements Serializable {
    /**
     * Raw List with no element type, so any objects can be added. Serializing the holder requires
     * the list and every element to be serializable.
     */
    private List validators;

    public List getValidators() {
        return this.validators;
    }

    public void setValidators(final List validators) {
        this.validators = validators;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DynamicPageFullModelTemplateCache)) {
            return false;
        }
        final DynamicPageFullModelTemplateCache other = (DynamicPageFullModelTemplateCache)o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$validators = this.getValidators();
        final Object other$validators = other.getValidators();
        // Two holders match when both lists are null or when this list's equals accepts the other
        // one. For standard lists that means the same size and equal elements in the same order.
        if (this$validators == null) {
            if (other$validators == null) {
                return true;
            }
        }
        else if (this$validators.equals(other$validators)) {
            return true;
        }
        return false;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DynamicPageFullModelTemplateCache;
    }

    /**
     * With a null list the result is 1*59+43 = 102.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $validators = this.getValidators();
        result = result * 59 + (($validators == null) ? 43 : $validators.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DynamicPageFullModelTemplateCache(validators=" + this.getValidators() + ")";
    }
}
