package com.elrafen.core.entities;

import com.google.gson.annotations.SerializedName;

/**
 * Use for caching class data : id and name
 */
public class CachedClass extends Class{

    /**
     * Filled by Gson. The title comes from the JSON key m_strName.
     */
    private int m_id;
    @SerializedName("m_strName")
    private String name;

    @Override
    public String getTitle() {
        return this.name;
    }

    @Override
    public int getId() {
        return m_id;
    }
}
