/*
 * Filter category whose options are RemoteFilterOption items, kept in a list created on first add.
 * getValues hands out a copy typed as FilterOption.
 */
package com.elrafen.ondeck.entities;

import java.util.ArrayList;
import java.util.List;

public class RemoteFilterCategory extends  FilterCategory {
    private List<RemoteFilterOption> values;
    public RemoteFilterCategory(String key, String name) {
        super(key, name);
    }

    public List<RemoteFilterOption> getRemoteOptions(){
        return values;
    }

    public void addOption(RemoteFilterOption flexOption){
        if(values == null) values = new ArrayList<>();
        values.add(flexOption);
    }

    /**
     * Returns a new list, so changing it does not change the options. A null list gives an empty
     * result.
     */
    public List<FilterOption> getValues() {
        if (values == null) {
            return new ArrayList<FilterOption>();
        }
        return new ArrayList<FilterOption>(values);
    }

    /**
     * Stores the given reference as is; null is allowed and read back as an empty getValues
     * result.
     */
    public void setValues(List<RemoteFilterOption> values) {
        this.values = values;
    }
}
