/*
 * A sort key with a direction of "asc" or "desc", serialized with the key under "name". Equality
 * and hash use the key only, so one key in two directions counts as equal. The public static
 * criteria are shared mutable objects: changing the direction of one changes it for every holder.
 * clone gives a field copy whose direction can change on its own.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;

public class SortCriterion implements Cloneable, ISort{

    public static final String ASC = "asc";
    public static final String DESC = "desc";

    private String direction = "asc";
    @SerializedName("name")
    private String titleKey;

    public static final String SORT_CRITERIA_DISTANCE = "sort_criteria_distance";

    /**
     * Criteria built with true start descending; the rest start ascending.
     */
    public static SortCriterion SWIMMER = new SortCriterion("sort_criteria_swimmer");
    public static SortCriterion RECENT_ADDED = new SortCriterion("sort_criteria_recentAdded", true);
    public static SortCriterion ALPHABETICALLY = new SortCriterion("sort_criteria_alphabetically");
    public static SortCriterion DISTANCE = new SortCriterion(SORT_CRITERIA_DISTANCE, true);
    public static SortCriterion STRESS = new SortCriterion("sort_criteria_stress", true);
    public static SortCriterion DURATION = new SortCriterion("sort_criteria_duration", true);
    public static SortCriterion COURSE = new SortCriterion("sort_criteria_course");
    public static SortCriterion USE_COUNT = new SortCriterion("sort_criteria_useCount", true);
    public static SortCriterion RECENT_SHARED = new SortCriterion("sort_criteria_recentShared", true);
    public static SortCriterion TEAM = new SortCriterion("sort_criteria_team");
    public static SortCriterion COACH = new SortCriterion("sort_criteria_coach");
    public static SortCriterion AUTHOR = new SortCriterion("sort_criteria_author");
    public static SortCriterion SWIM = new SortCriterion("sort_criteria_swim");
    public static SortCriterion SHARES = new SortCriterion("sort_criteria_share", true);

    public SortCriterion(String titleKey, boolean isDescending) {
        this.titleKey = titleKey;
        this.direction = isDescending ? DESC : ASC;
    }
    public SortCriterion(String titleKey) {
        this(titleKey,false);
    }

    /**
     * For example "[key: sort_criteria_team, asc]".
     */
    public String toString() {
        return "[key: " + titleKey + ", " + this.direction +"]";
    }

    /**
     * With a null key this falls back to identity; a non-null key never equals a criterion whose
     * key is null.
     */
    public boolean equals(Object other) {
        if (!(other instanceof SortCriterion)) {
            return false;
        }
        if (this.titleKey != null) {
            return this.titleKey.equals(((SortCriterion) other).getTitleKey());
        }
        return super.equals(other);
    }

    @Override
    public int hashCode() {
        if (this.titleKey != null) {
            return this.titleKey.hashCode();
        }
        return super.hashCode();
    }

    /**
     * Any string is accepted. isAsc compares case-insensitively, so "ASC" counts as ascending and
     * any other value, null included, counts as descending.
     */
    public void setDirection(String val){
        this.direction = val;
    }
    public String getDirection(){
        return this.direction;
    }
    public void setSortOrder(boolean isDescending){
        this.direction = isDescending ? DESC : ASC;
    }
    public boolean isAsc(){
        return ASC.equalsIgnoreCase(this.direction);
    }

    public String getTitleKey() {
        return titleKey;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * getKey and getName both return the title key.
     */
    @Override
    public String getKey() {
        return this.getTitleKey();
    }

    @Override
    public String getName() {
        return this.getTitleKey();
    }

    @Override
    public boolean isAscendingOrder() {
        return this.isAsc();
    }
}
