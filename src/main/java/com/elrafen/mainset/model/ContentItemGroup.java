/*
 * Groups content items into one list with a side map of extras; both the list and the map are
 * created on the first add or putExtra.
 */
package com.elrafen.mainset.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentItemGroup implements Serializable {
    List<ContentItemBaseModel> items;
    private Map<String, Object> extras;

    public void putExtra(String key, Object value) {
        if (extras == null)
            extras = new HashMap<>();
        extras.put(key, value);
    }

    public Object getExtra(String key) {
        if (extras == null)
            return null;
        return extras.get(key);
    }


    public ContentItemGroup() {
    }

    public ContentItemGroup(ContentItemBaseModel item) {
        add(item);
    }

    /**
     * Returns null for a group with no items instead of throwing.
     */
    public ContentItemBaseModel first() {
        if (items == null || items.isEmpty()) return null;
        return items.get(0);
    }

    public void add(ContentItemBaseModel item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.add(item);
    }

    /**
     * Returns null until an item is added, otherwise the group's own list, so changes made through
     * it affect the group.
     */
    public List<ContentItemBaseModel> getItems() {
        return items;
    }
}
