/*
 * Request body naming a set of ids and an owner type, with the ids sent as one comma-joined string
 * under id_str.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class VideoStatsQuery {

    @SerializedName("id_str")
    String ids;

    @SerializedName("owner_type")
    int ownerType;

    /**
     * For example, ids [3, 7, 12] become "3,7,12"; an empty list gives an empty string.
     */
    public VideoStatsQuery(int type, List<Integer> ids){
        this.ids = StringUtils.join(ids, ",");
        this.ownerType = type;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }
}
