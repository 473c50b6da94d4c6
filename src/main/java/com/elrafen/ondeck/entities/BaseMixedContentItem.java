/*
 * Holds a post made of a title, a description and a list of content items, together with sharing
 * targets (location and roster group ids), pin and public flags, and posting metadata read from
 * JSON. The id arrays can be narrowed to the ids that still resolve in CacheDataManager's select
 * options. An import pass is handed to every content item. Grouped items can be cached on the
 * object without being serialized.
 */
package com.elrafen.ondeck.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.iiterface.IRequestStatusProvider;
import com.elrafen.mainset.model.AccountInfo;
import com.elrafen.mainset.model.BaseModelObject;
import com.elrafen.mainset.model.ContentItemBaseModel;
import com.elrafen.mainset.model.ContentItemGroup;
import com.elrafen.ondeck.businesses.CacheDataManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.ArrayUtils;

public class BaseMixedContentItem extends BaseModelObject implements IRequestStatusProvider {
    private String title;
    private String description;
    /**
     * Content items travel under the JSON key "nodes".
     */
    @SerializedName("nodes")
    private List<ContentItemBaseModel> contentItems ;
    @Expose(serialize = false)
    private Date lastModifiedDate;
    @Expose(serialize = false)
    private boolean _editable;
    private boolean isPublic;
    private boolean isPinned;
    /**
     * Because it is transient, Gson and Java serialization skip it, so it exists only in memory.
     */
    private transient List<ContentItemGroup> cachedContentItemGroups;
    public void setCachedContentItemGroups(List<ContentItemGroup> cachedContentItemGroups) {
        this.cachedContentItemGroups = cachedContentItemGroups;
    }

    public List<ContentItemGroup> getCachedContentItemGroups() {
        return cachedContentItemGroups;
    }

    private Integer[] locationIds;
    private Integer[] rosterGroupIds;
    @Expose(serialize = false)
    private Integer scrapbookId;
    @Expose(serialize = false)
    private Integer teamId;
    @Expose(serialize = false)
    private Date postedDate;
    @Expose(serialize = false)
    private AccountInfo postedBy;
    @Expose(serialize = false)
    private boolean forceOverwrite;
    /**
     * Read from the JSON key "gaContentType".
     */
    @Expose(serialize = false)
    @SerializedName("gaContentType")
    private String gaContentTypes;
    @SerializedName("permanentLink")
    private String permanentLink;
    public Integer getScrapbookId() { return this.scrapbookId; }
    public Integer[] getRosterGroupIds() { return this.rosterGroupIds; }
    /**
     * Keeps only the ids whose roster group is found in the cached select options; for example,
     * [3, 3, 7] with only group 3 cached gives [3]. A null or empty array gives a new empty array.
     * Collecting through a HashSet removes duplicates and does not keep the input order.
     */
    public Integer[] getRosterGroupAvailableIds() {
       if (ArrayUtils.isEmpty(rosterGroupIds)) {
           return new Integer[]{};
       }
        Set<Integer> filteredGroups = new HashSet<>();
        for (Integer id: this.rosterGroupIds) {
           RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(id);
           if (rosterGroup != null) {
               filteredGroups.add(id);
           }
       }
       return filteredGroups.toArray(new Integer[0]);
    }

    public void setScrapbookId(Integer scrapbookId) { this.scrapbookId = scrapbookId; }
    public void setRosterGroupIds(Integer[] rosterGroupIds) { this.rosterGroupIds = rosterGroupIds; }

    public void setTeamId(Integer teamId) { this.teamId = teamId; }
    public Integer getTeamId() { return this.teamId; }
    public void setPostedBy(AccountInfo postedBy) {
        this.postedBy = postedBy;
    }

    public Date getPostedDate() {
        return postedDate;
    }

    public void setPostedDate(Date postedDate) {
        this.postedDate = postedDate;
    }

    public AccountInfo getPostedBy () { return this.postedBy; }

    /**
     * Starts with an empty list; setContentItems also replaces null with an empty list.
     */
    public BaseMixedContentItem() {
        this.contentItems = new ArrayList<>();
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getTitle() {
        return title;
    }
    public void setTitle(String value) {
        this.title = value;
    }
    public void setContentItems(List<ContentItemBaseModel> contentItems) {
        // Stores a copy, so later changes to the caller's list do not reach this item; null
        // becomes an empty list.
        this.contentItems = contentItems == null ? new ArrayList<>() : new ArrayList<>(contentItems);
    }

    /**
     * Returns the live list, so changes made through it alter this item.
     */
    public List<ContentItemBaseModel> getContentItems() {
        return this.contentItems;
    }

    public boolean isEditable() {
        return this._editable;
    }

    public void setEditable(boolean value) {
        this._editable = value;
    }

    public boolean isForceOverwrite() {
        return forceOverwrite;
    }

    public void setForceOverwrite(boolean forceOverwrite) {
        this.forceOverwrite = forceOverwrite;
    }

    public boolean isPinned() {
        return this.isPinned; }

    public void setPinned(boolean pinned) { this.isPinned = pinned; }

    public boolean isPublic() {
        return this.isPublic; }

    public void setPublic(boolean isPublic) { this.isPublic = isPublic; }

    public Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public Integer[] getLocationIds() {
        return locationIds;
    }

    /**
     * Filters the same way as the roster group ids, but a location counts only when it is found
     * and its toLocation() is non-null. The result is deduplicated and unordered.
     */
    public Integer[] getLocationAvailableIds() {
        if (ArrayUtils.isEmpty(locationIds)) {
            return new Integer[]{};
        }
        Set<Integer> filteredLocations = new HashSet<>();
        for (Integer id: locationIds) {
            Location location = CacheDataManager.getSelectOptions().getLocationById(id, true);
            if (location != null && location.toLocation() != null) {
                filteredLocations.add(id);
            }
        }
        return filteredLocations.toArray(new Integer[0]);
    }

    public void setLocationIds(Integer[] locationIds) {
        this.locationIds = locationIds;
    }

    public String getGAContentTypes() {
        return gaContentTypes;
    }

    public void setGAContentTypes(String gaContentTypes) {
        this.gaContentTypes = gaContentTypes;
    }

    /**
     * Every item is asked to import, even after one has reported a change, so no item is skipped.
     * The result is true if at least one item changed.
     */
    public boolean tryImportChange(Object importManager) {
        boolean isChanged = false;
        for (ContentItemBaseModel item: this.contentItems) {
            if (item.tryImportChange(importManager)) {
                isChanged = true;
            }
        }
        return isChanged;
    }

    /**
     * There is no setter in this class, so the value arrives through deserialization.
     */
    public String getPermanentLink() {
        return permanentLink;
    }

    protected void copyTo(BaseMixedContentItem item) {

    }

    /**
     * Reports success unconditionally to IRequestStatusProvider.
     */
    @Override
    public boolean isSuccess() {
        return true;
    }
}
