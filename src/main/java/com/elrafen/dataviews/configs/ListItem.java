package com.elrafen.dataviews.configs;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * One value a list filter offers: the key sent as the filter value, the text shown for it, and
 * extra attributes passed on to the filter's possible values. Two items with the same key and
 * value are equal.
 */
public class ListItem implements Serializable {
    private String key;
    private String value;
    private Map<String, Object> extraAttributes;

    public ListItem() {
    }

    public ListItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Map<String, Object> getExtraAttributes() {
        if (extraAttributes == null) extraAttributes = new HashMap<>();
        return extraAttributes;
    }

    public void setExtraAttributes(Map<String, Object> extraAttributes) {
        this.extraAttributes = extraAttributes;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ListItem)) return false;
        ListItem other = (ListItem) o;
        return Objects.equals(key, other.key) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }
}
