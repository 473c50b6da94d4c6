/*
 * Option type named by a string, equal to any BaseOption carrying the same name.
 */
package com.elrafen.mainset.model;

public class Tag extends BaseOption {

    public Tag() {
    }

    public Tag(String name) {
        this.setName(name);
    }

    /**
     * Equal when the base comparison holds or the names match; a null name falls back to identity,
     * and a non-Tag BaseOption can compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof BaseOption)) {
            return false;
        }

        if (super.equals(obj)) {
            return true;
        }

        String nameOfParameter = ((BaseOption) obj).getName();

        if (getName() != null) {
            return getName().equals(nameOfParameter);
        }

        return this == obj;
    }
}
