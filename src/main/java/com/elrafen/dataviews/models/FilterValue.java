/*
 * Filter value holding a display name and either a string or an int, tagged "string" or "int" to
 * record which kind it stores.
 */
package com.elrafen.dataviews.models;

import com.elrafen.mainset.model.BaseFilterValue;

public class FilterValue extends BaseFilterValue {
    public FilterValue() {
    }

    public FilterValue(String displayName, String value) {
        this.value = value;
        this.type = "string";
        this.displayName = displayName;
    }

    public FilterValue(String displayName, int value) {
        this.value = value;
        this.type = "int";
        this.displayName = displayName;
    }
}
