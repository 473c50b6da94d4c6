/*
 * Copies a YesNo option and matches on whether a best time exists: null counts as No, and a
 * Boolean matches the option named Yes when true or No when false, ignoring case. Other values go
 * to YesNo's matching.
 */
package com.elrafen.ondeck.entities;

public class HasBestTime extends YesNo {
    public HasBestTime(YesNo val) {
        this.setId(val.getId());
        this.setName(val.getName());
        this.setOptionName(val.getOptionName());
    }

    @Override
    public boolean isMatched(Object value) {
        if (value == null) {
            return "No".equalsIgnoreCase(getName());
        }
        if (value instanceof Boolean) {
            boolean boolValue = (boolean)value;
            return ("Yes".equalsIgnoreCase(getName()) && boolValue) || (!boolValue && "No".equalsIgnoreCase(getName()));
        }
        return super.isMatched(value);
    }
}
