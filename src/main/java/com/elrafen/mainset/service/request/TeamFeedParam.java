package com.elrafen.mainset.service.request;

import com.elrafen.mainset.model.SavedFilter;

import java.util.Date;
import java.util.List;

/**
 * The filters of a team feed page: posts from latestDate up to newestDate, of the team, pinned
 * only or not, at the given locations, roster groups and post types. The dates the user picked
 * and the saved filter they came from are kept for the screen and not sent.
 */
public class TeamFeedParam {
    private Integer teamId;
    private Date latestDate;
    private Date newestDate;
    private boolean pinOnly;
    private Integer[] locationIds;
    private Integer[] rosterGroupIds;
    private String[] postTypes;
    private transient Date originFromDate;
    private transient Date originToDate;
    private transient SavedFilter savedFilter;

    public Integer getTeamId() {
        return teamId;
    }

    public void setTeamId(Integer teamId) {
        this.teamId = teamId;
    }

    public Date getLatestDate() {
        return latestDate;
    }

    public void setLatestDate(Date latestDate) {
        this.latestDate = latestDate;
    }

    public Date getNewestDate() {
        return newestDate;
    }

    public void setNewestDate(Date newestDate) {
        this.newestDate = newestDate;
    }

    public boolean getPinOnly() {
        return pinOnly;
    }

    public void setPinOnly(boolean pinOnly) {
        this.pinOnly = pinOnly;
    }

    public Integer[] getLocationIds() {
        return locationIds;
    }

    public void setLocationIds(Integer[] locationIds) {
        this.locationIds = locationIds;
    }

    public void setLocationIds(List<Integer> locationIds) {
        this.locationIds = locationIds == null ? null : locationIds.toArray(new Integer[0]);
    }

    public Integer[] getRosterGroupIds() {
        return rosterGroupIds;
    }

    public void setRosterGroupIds(Integer[] rosterGroupIds) {
        this.rosterGroupIds = rosterGroupIds;
    }

    public void setRosterGroupIds(List<Integer> rosterGroupIds) {
        this.rosterGroupIds = rosterGroupIds == null ? null : rosterGroupIds.toArray(new Integer[0]);
    }

    public String[] getPostTypes() {
        return postTypes;
    }

    public void setPostTypes(String[] postTypes) {
        this.postTypes = postTypes;
    }

    public void setPostTypes(List<String> postTypes) {
        this.postTypes = postTypes == null ? null : postTypes.toArray(new String[0]);
    }

    public Date getOriginFromDate() {
        return originFromDate;
    }

    public void setOriginFromDate(Date originFromDate) {
        this.originFromDate = originFromDate;
    }

    public Date getOriginToDate() {
        return originToDate;
    }

    public void setOriginToDate(Date originToDate) {
        this.originToDate = originToDate;
    }

    public SavedFilter getSavedFilter() {
        return savedFilter;
    }

    public void setSavedFilter(SavedFilter savedFilter) {
        this.savedFilter = savedFilter;
    }
}
