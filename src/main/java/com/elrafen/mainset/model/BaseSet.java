/*
 * Abstract base for set models that holds the Gson-mapped fields every set shares. These are the
 * creator, creation date, sharing, draft, hidden and test-set-result flags, tags, owner info and
 * use count. Note, stress, the test-set flag, distance and duration are left to subclasses.
 * Equality is by id alone, and a new instance starts with id -1.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.remoting.base.FilterHelper;
import com.elrafen.ondeck.entities.Author;
import com.elrafen.ondeck.entities.DateRange;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public abstract class BaseSet extends BaseModelObject implements Serializable {
    /**
     * Gson takes each JSON key from SerializedName where present and from the field name
     * otherwise. Renaming an unannotated field such as editable, shares or tags therefore changes
     * the key it reads and writes.
     */
    @SerializedName("created_by")
    private long createdBy;
    @SerializedName("created_date")
    private Date createdDate;
    private boolean editable;
    private boolean favorite;
    @SerializedName("has_testset_result")
    private boolean hasTestSetResult;
    @SerializedName("is_draft")
    private boolean isDraft;
    @SerializedName("is_imported")
    private boolean isImported;
    @SerializedName("is_shared")
    private boolean isShared;
    private boolean sharable;
    private int shares;
    @SerializedName("is_hidden")
    private boolean isHidden;
    private boolean visibility;
    private AccountInfo ownerInfo;
    private List<Tag> tags;
    @SerializedName("use_counts")
    private int useCounts;

    /**
     * Every new set has id -1 until one is assigned, so under equals below any two such sets
     * compare equal.
     */
    public BaseSet() {
        setId(-1);
    }

    public abstract String getNote();

    public abstract int getStress();
    public abstract void setStress(int stress);

    public abstract boolean hasTestSet();
    public abstract void setHasTestSet(boolean hasTestSet);

    public String getDistanceString() {
        return String.valueOf(getDistance());
    }
    public abstract long getDistance();
    public abstract void setDistance(long distance);

    /**
     * No unit conversion happens here: the subclass distance is returned unchanged as a double, so
     * 400 gives 400.0.
     */
    public double getDistanceInYard() {
        return getDistance();
    }

    public abstract int getDuration();

    public abstract void setDuration(int duration);


    /**
     * Only ids are compared; note, distance, tags and all other fields take no part.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof BaseSet)
            if (obj == null)
                return false;
            else if (this.getId() == ((BaseSet) obj).getId()) {
                return true;
            } else {
                return false;
            }
        return false;
    }

    public abstract void setNote(String note);


    /**
     * The FilterHelper annotation names Author as the filter class for this getter; the
     * created-date getter below names DateRange.
     */
    @FilterHelper(filterClass = Author.class)
    public long getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(long createdBy) {
        this.createdBy = createdBy;
    }

    @FilterHelper(filterClass = DateRange.class)
    public Date getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean hasTestSetResult() {
        return hasTestSetResult;
    }

    public void setHasTestSetResult(boolean hasTestSetResult) {
        this.hasTestSetResult = hasTestSetResult;
    }

    public boolean isDraft() {
        return isDraft;
    }

    /**
     * Gson works on fields, not accessors, so the JSON key stays "is_draft" whatever this setter
     * is called.
     */
    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public boolean isImported() {
        return isImported;
    }

    public void setIsImported(boolean isImported) {
        this.isImported = isImported;
    }

    public boolean isShared() {
        return isShared;
    }

    public void setShared(boolean shared) {
        isShared = shared;
    }

    public boolean isSharable() {
        return sharable;
    }

    public void setSharable(boolean sharable) {
        this.sharable = sharable;
    }

    public int getShares() {
        return shares;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setVisibility(boolean visibility) {
        this.visibility = visibility;
    }

    public AccountInfo getOwnerInfo() {
        return ownerInfo;
    }

    public void setOwnerInfo(AccountInfo ownerInfo) {
        this.ownerInfo = ownerInfo;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public int getUseCounts() {
        return useCounts;
    }

    public void setUseCounts(int useCounts) {
        this.useCounts = useCounts;
    }


}
