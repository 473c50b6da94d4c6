package com.elrafen.ondeck.entities;

import android.content.Context;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Option lists for the filters, kept by CacheDataManager. The legacy (best time) courses are the
 * three pools by their best-time course ids (BestTimeEventsAdapter.getTitleByCourseId), named by
 * their short letter as CacheDataManager's fallback course and MeetUtils.courseShortNameById have
 * them. The date range presets are made here too, one per preset, named by its caption. The age
 * groups (both lists) are the swimming age groups, 8 & Under to 19 & Over, with 0 for an open end
 * so that every age falls in one; their ids start at 2, as getAgeGroupByAge passes over ids 1 and
 * below. The meet types hold the one type the meet results look up by name, TouchPad. The roster
 * group types hold one type, Standard, id 0: a new group is saved with its id as the group's type
 * bits, and a group that the backend sends without bits has type 0. No source for the other lists
 * ships with the app, so they start empty. The filter category map is filled at the start from
 * each filter type's list in arrays.xml (ApplicationDataManager.loadFilterCategoriesFromResource);
 * ConfigFilterOptionHelper later rewrites six of its entries.
 */
public class FilterOptions extends ODObject {
    private static final long serialVersionUID = 1L;

    private List<Course> courses = new ArrayList<>();
    private List<PaymentCategory> paymentCategories = new ArrayList<>();
    private List<PaymentCategory> paymentMethods = new ArrayList<>();
    private List<RosterGroupType> rosterGroupTypes = new ArrayList<>();
    private List<DateRange> practiceDateRanges = new ArrayList<>();
    private List<AgeGroup> ageGroups = new ArrayList<>();
    private List<AgeGroup> bestTimeAgeGroups = new ArrayList<>();
    private List<MeetType> meetTypes = new ArrayList<>();
    private List<PracticeType> practiceTypes = new ArrayList<>();
    private Map<String, List<FilterCategory>> filterCategoriesMap = new HashMap<>();

    private static final int[][] AGE_GROUP_BOUNDS = {{0, 8}, {9, 10}, {11, 12}, {13, 14}, {15, 16}, {17, 18}, {19, 0}};

    public FilterOptions(Context context) {
        courses.add(new Course(1, "Y", "SCY"));
        courses.add(new Course(2, "S", "SCM"));
        courses.add(new Course(4, "L", "LCM"));
        for (int i = 0; i < AGE_GROUP_BOUNDS.length; i++) {
            ageGroups.add(new AgeGroup(i + 2, AGE_GROUP_BOUNDS[i][0], AGE_GROUP_BOUNDS[i][1]));
            bestTimeAgeGroups.add(new AgeGroup(i + 2, AGE_GROUP_BOUNDS[i][0], AGE_GROUP_BOUNDS[i][1]));
        }
        meetTypes.add(new MeetType(1, "TouchPad"));
        rosterGroupTypes.add(new RosterGroupType(0, context.getString(R.string.label_roster_group_type_standard)));
        // The date range presets, each named by its caption; a custom range is made anew each time.
        for (Constants.DATE_RANGE type : Constants.DATE_RANGE.values()) {
            if (type == Constants.DATE_RANGE.CUSTOM) continue;
            DateRange range = new DateRange(type);
            range.setName(UIHelper.getPracticeDateRangeString(context, type));
            practiceDateRanges.add(range);
        }
    }

    public List<Course> getCourses() {
        return courses;
    }

    public List<PaymentCategory> getPaymentCategories() {
        return paymentCategories;
    }

    public List<PaymentCategory> getPaymentMethods() {
        return paymentMethods;
    }

    public List<RosterGroupType> getRosterGroupTypes() {
        return rosterGroupTypes;
    }

    public List<DateRange> getPracticeDateRanges() {
        return practiceDateRanges;
    }

    public List<AgeGroup> getAgeGroups() {
        return ageGroups;
    }

    public List<AgeGroup> getBestTimeAgeGroups() {
        return bestTimeAgeGroups;
    }

    public List<MeetType> getMeetTypes() {
        return meetTypes;
    }

    public List<PracticeType> getPracticeTypes() {
        return practiceTypes;
    }

    public Map<String, List<FilterCategory>> getFilterCategoriesMap() {
        return filterCategoriesMap;
    }
}
