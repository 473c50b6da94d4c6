package com.elrafen.dataviews.services;

import com.elrafen.dataviews.models.SavedView;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved views of one data-view specification. The list is kept, so views added to it stay.
 */
public class SpecificationSavedViews extends BaseResponse {
    @SerializedName("result")
    private List<SavedView> savedViews;

    public List<SavedView> getSavedViews() {
        if (savedViews == null) {
            savedViews = new ArrayList<>();
        }
        return savedViews;
    }

    public void setSavedViews(List<SavedView> savedViews) {
        this.savedViews = savedViews;
    }
}
