package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A typed value of a possible filter value. The serialized name of each type is the type name
 * the filter values use (see BaseFilterValue).
 */
public class EntryValue implements Serializable, Cloneable {

    public enum Type {
        @SerializedName("string")
        String,
        @SerializedName("int")
        Integer,
        @SerializedName("boolean")
        Boolean,
        @SerializedName("dateTime")
        Date
    }

    private Type type;
    private Object value;

    public EntryValue() {
    }

    public EntryValue(String value) {
        this.type = Type.String;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    /**
     * The value as an int: numbers are truncated, text is parsed; anything else gives 0.
     */
    public int getIntValue() {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value != null) {
            try {
                return (int) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * The value as it was stored, as text; null when there is none.
     */
    public String getStringValue() {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The value as text in the form a filter value gives it (see BaseFilterValue.getValue()): an
     * integer entry is truncated, so 3.0 gives "3"; a boolean entry gives "true" or "false"; a
     * missing value gives "".
     */
    public String getValueOf() {
        if (value == null) {
            return "";
        }
        if (type == Type.Integer) {
            return "" + getIntValue();
        }
        if (type == Type.Boolean) {
            return "" + Boolean.parseBoolean(String.valueOf(value));
        }
        return String.valueOf(value);
    }

    /**
     * Whether both hold the same value, compared by text so that 1, 1.0 and "1" of an integer
     * entry match.
     */
    public boolean equalValue(EntryValue other) {
        if (other == null) {
            return false;
        }
        if (value == null || other.value == null) {
            return value == other.value;
        }
        if (type == Type.Integer || other.type == Type.Integer) {
            return getIntValue() == other.getIntValue();
        }
        return String.valueOf(value).equals(String.valueOf(other.value));
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
