/*
 * A filter choice pairing a display label with an EntryValue, plus enabled, required and
 * all-selection flags and optional extra attributes. Constructors that take a string wrap it in a
 * new EntryValue and start enabled and not required; the no-argument constructor leaves every flag
 * false. Equality goes by value, except that two entries labelled "Any" always match.
 */
package com.elrafen.mainset.model;

import java.io.Serializable;
import java.util.Map;

// display value - value
public class PossibleFilterValue implements Serializable, Cloneable {
    private String displayName;
    private EntryValue value;
    private boolean required;
    private boolean enabled;
    private Map<String, Object> extraAttributes;
    private boolean allSelection;

    public PossibleFilterValue() {
    }
    public PossibleFilterValue(String displayName, String value) {
        this(displayName, value, null);
    }
    /**
     * allSelection is set after delegating, so this entry has no extra attributes.
     */
    public PossibleFilterValue(String displayName, String value, boolean allSelection) {
        this(displayName, value, null);
        this.allSelection = allSelection;
    }
    public PossibleFilterValue(String displayName, String value, Map<String, Object> extraAttributes) {
        this.displayName = displayName;
        this.value = new EntryValue(value);
        this.extraAttributes = extraAttributes;
        enabled = true;
        this.required = false;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public EntryValue getValue() {
        return value;
    }

    public void setValue(EntryValue value) {
        this.value = value;
    }

    /**
     * Copies only the value, label and two flags, leaving extraAttributes null and allSelection
     * false. The same EntryValue object is assigned to the copy, so the two share it.
     */
    public PossibleFilterValue selfClone () {
        PossibleFilterValue possibleFilterValue = new PossibleFilterValue();
        possibleFilterValue.setValue(this.value);
        possibleFilterValue.setDisplayName(this.displayName);
        possibleFilterValue.setEnabled(this.enabled);
        possibleFilterValue.setRequired(this.required);
        return possibleFilterValue;
    }

    @Override
    public boolean equals(Object obj) {
        // Two entries both labelled "Any" are equal whatever their values. Otherwise
        // EntryValue.equalValue decides, so the labels play no part.
        if (obj == null || !(obj instanceof PossibleFilterValue)){
            return false;
        } else {
            if ("Any".equals(this.getDisplayName()) && "Any".equals(((PossibleFilterValue)obj).getDisplayName())){
                return true;
            }
            return this.getValue().equalValue(((PossibleFilterValue)obj).getValue());
        }
    }

    @Override
    public int hashCode() {
        // "Any" entries equal each other whatever their values, and they can also equal other
        // entries by value. A constant is the only hash that is always consistent with equals.
        return 0;
    }

    /**
     * Object.clone makes a shallow copy. Unlike selfClone, it keeps extraAttributes and
     * allSelection, and it shares the same map and EntryValue objects.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public Map<String, Object> getExtraAttributes() {
        return extraAttributes;
    }

    public boolean isAllSelection() {
        return allSelection;
    }
}
