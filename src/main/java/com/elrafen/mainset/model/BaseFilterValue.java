/*
 * Holds one filter value with a type tag and renders it as text according to that tag. getValue
 * does the rendering, and equals and hashCode both use its result, so two values are equal exactly
 * when they render to the same string. The raw object is still available through getValueObject,
 * or through getValueList for list values.
 */
package com.elrafen.mainset.model;

import java.io.Serializable;
import java.util.List;

public class BaseFilterValue implements Serializable, Cloneable, IFilterValue {
    /**
     * These are the type tags that getValue reads. List and range have no branch there, so values
     * with those tags render as an empty string, as null values do, and all of them compare equal
     * to each other.
     */
    public static final String STRING = "string";
    public static final String INT = "int";
    public static final String BOOLEAN = "boolean";
    public static final String DATE_TIME = "dateTime";
    public static final String LIST = "list";
    public static final String RANGE = "range";

    protected Object value;
    protected String type;
    /**
     * Because the field is transient it is null after deserialization, and getDisplayName then
     * stores and returns an empty string.
     */
    protected transient String displayName;
    protected boolean allOption;

    public void setDisplayName(String displayName){
        this.displayName = displayName;
    }
    public String getDisplayName () {
        if (displayName == null) {
            displayName = "";
        }
        return displayName;
    }

    @Override
    public boolean equals (Object obj) {
        if ((obj == null) || (!(obj instanceof BaseFilterValue))) {
            return false;
        } else {
            String current = this.getValue();
            String other = ((BaseFilterValue) obj).getValue();
            if (current == null || other == null) {
                return super.equals(obj);
            }
            return current.equals(other);
        }
    }

    @Override
    public int hashCode () {
        String current = this.getValue();
        return current == null ? super.hashCode() : current.hashCode();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getValueObject() {
        return value;
    }

    public String getValue() {
        if (value == null) return "";
        if (INT.equals(type)) {
            // For the int type a Double is truncated toward zero, so 3.9 gives "3". Any other
            // object is parsed from its text and throws NumberFormatException when that text is
            // not an integer.
            if (value instanceof Double)
                return "" + (int) ((double) (Double) value);
            else if (value instanceof Integer)
                return "" + value;

            return "" + Integer.parseInt("" + value);
        } else if (BOOLEAN.equals(type)) {
            // Any text other than "true", in any letter case, renders as "false"; for example
            // "yes" gives "false".
            return "" + Boolean.parseBoolean("" + value);
        } else if (DATE_TIME.equals(type)) {
            return String.valueOf(value);
        } else if (STRING.equals(type)) {
            return String.valueOf(value);
        }
        return "";
    }

    public List getValueList () {
        return (List)value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public boolean isAllOption() {
        return allOption;
    }

    public void setAllOption(boolean allOption) {
        this.allOption = allOption;
    }

    /**
     * Object.clone copies fields shallowly, so the copy shares the same value object, such as a
     * list.
     */
    @Override
    public Object clone () throws CloneNotSupportedException {
        return super.clone();
    }
}
