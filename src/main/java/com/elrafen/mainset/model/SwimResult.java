package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The results of one swim of a test set: the swim's id and each swimmer's result for it.
 */
public class SwimResult implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("swim_id")
    private int swimId;

    @SerializedName(value = "swimmerResults", alternate = "swimmer_results")
    private SwimmerResult[] swimmerResults = new SwimmerResult[0];

    public int getSwimId() {
        return swimId;
    }

    public void setSwimId(int swimId) {
        this.swimId = swimId;
    }

    public SwimmerResult[] getSwimmerResults() {
        return swimmerResults;
    }

    public void setSwimmerResults(SwimmerResult[] swimmerResults) {
        this.swimmerResults = swimmerResults;
    }
}
