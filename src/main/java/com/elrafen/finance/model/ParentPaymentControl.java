/*
 * Three parent payment control modes, each carrying a Gson @SerializedName equal to its constant
 * name, so JSON holds strings such as "AUTO_APPLY".
 */
package com.elrafen.finance.model;

import com.google.gson.annotations.SerializedName;

public enum ParentPaymentControl {
    @SerializedName("FULL_BALANCE_ONLY") FULL_BALANCE_ONLY,
    @SerializedName("AUTO_APPLY") AUTO_APPLY,
    @SerializedName("FULL_CONTROL") FULL_CONTROL;

    /**
     * Reads the constant's annotation by reflection and returns its value, here the name itself;
     * without an annotation it returns name(), and it returns null if the field lookup fails.
     */
    public String getSerializedName() {
        try {
            SerializedName serializedName
                    = this.getClass().getField(name()).getAnnotation(SerializedName.class);
            return serializedName == null ? name() : serializedName.value();
        } catch (NoSuchFieldException e) {
            return null;
        }
    }
}
