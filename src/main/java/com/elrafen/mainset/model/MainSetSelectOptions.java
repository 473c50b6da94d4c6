/*
 * Holds the select-option lists the server sends for main sets, videos, coaches and attendance,
 * and turns some of them into id lookups. Gson fills the annotated lists, and init() must then run
 * once to build the course, workout type, stroke, visibility and video owner maps. It also turns
 * the coach type and access level options into locked CoachType and AccessLevel values. Getters
 * with a null check return null before init(), but the two video owner lookups read their map
 * directly. Swimmer state and practice type lookups work from the lists, falling back to the first
 * state or to cached filter options.
 */
package com.elrafen.mainset.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MSAttendanceType;
import com.elrafen.ondeck.entities.PracticeType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class MainSetSelectOptions implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Owner type id for classes, used when the server's video owner list has no entry for them;
     * both video owner lookups fall back to it.
     */
    private static final int CLASS_ID = 5;

    @SerializedName("workoutType")
    private List<BaseOption> workoutTypes;

    @SerializedName("setType")
    private List<BaseOption> setTypes;

    @SerializedName("stroke")
    private List<BaseOption> strokes;

    @SerializedName("energy")
    private List<BaseOption> energies;

    @SerializedName("racePace")
    private List<BaseOption> racePaces;

    @SerializedName("course")
    private List<Course> courses;

    @SerializedName("swimDescription")
    private List<BaseOption> swimDescriptions;

    private List<BaseOption> videoOwnerType;

    private List<BaseOption> visibility;

    private List<BaseOption> genders;

    @SerializedName("swimmerState")
    private List<MSAttendanceType> swimmerStates;

    @SerializedName(value = "mainsetCoachTypes")
    private List<BaseOption> coach_types;

    @SerializedName(value = "mainsetAccessLevel")
    private List<BaseOption> accessLevels;

    @SerializedName(value = "account_status")
    private List<BaseOption> accountStatus;

    @SerializedName("practiceType")
    private List<PracticeType> practiceTypes;

    /*All lookups you need to convert from  id to data*/
    private HashMap<Integer, Course> courseMap;
    /**
     * These maps are keyed by getLongId(), so the getters widen their int argument to long before
     * looking it up; an Integer key would never match.
     */
    private HashMap<Long, BaseOption> workoutTypeMap;
    private HashMap<Long, BaseOption> strokesMap;
    private HashMap<Long, BaseOption> visibilitiesMap;
    private HashMap<Long, BaseOption> videoOwnerTypeMap;
    private HashMap<Integer, CoachType> coachTypeMap;
    private HashMap<Integer, AccessLevel> accessLevelMap;
    /**
     * Like facebookPageAdminInfoURL, this is filled only by Gson under the field's own name;
     * nothing in this class sets it.
     */
    private String wistiaProjectHashedId;
    public String getWistiaProjectHashedId() {return wistiaProjectHashedId;}
    String facebookPageAdminInfoURL;
    public String getFacebookPageAdminInfoURL() {return facebookPageAdminInfoURL;}

    @SerializedName("wistia_key")
    public String wistiaKey;
    public String getWistiaKey() {return wistiaKey;}
    /**
     * Rebuilds every lookup from the current lists, so calling it again after the lists change
     * refreshes the maps and the coach type and access level values.
     */
    public void init() {
        courseMap = makeCourseMap(courses);
        workoutTypeMap = makeMap(workoutTypes);
        strokesMap = makeMap(strokes);
        visibilitiesMap = makeMap(visibility);
        videoOwnerTypeMap = makeMap(videoOwnerType);
        mapCoachTypes(coach_types);
        mapAccessLevels(accessLevels);
    }

    /**
     * A null or empty list gives an empty map rather than null, so later lookups return null for a
     * missing id instead of failing. With duplicate ids, the last entry in list order wins.
     */
    private HashMap<Long, BaseOption> makeMap(List<BaseOption> values) {
        HashMap<Long, BaseOption> map;
        if (values == null || values.size() < 1)
            map = new HashMap<>(0);
        else {
            map = new HashMap<>(values.size());
            for (BaseOption c: values) {
                map.put(c.getLongId(), c);
            }
        }
        return map;
    }

    /**
     * Same rules as makeMap, but keyed by the int course id.
     */
    private HashMap<Integer, Course> makeCourseMap(List<Course> values) {
        HashMap<Integer, Course> map;
        if (values == null || values.size() < 1)
            map = new HashMap<>(0);
        else {
            map = new HashMap<>(values.size());
            for (Course c: values) {
                map.put(c.getId(), c);
            }
        }
        return map;
    }

    /**
     * Sorts a copy, so the stored list keeps its server order. The comparator passes the second
     * course's code first, so the result is the reverse of SortUtil.compareString's own order; a
     * null course is compared as a null code.
     */
    public List<Course> getCoursesOrderByCode() {
        List<Course> courses = new ArrayList<>(this.courses);
        Collections.sort(courses, new Comparator<Course>() {
            @Override
            public int compare(Course course1, Course o2) {
                String code1 = null;
                if (course1 != null){
                    code1 = course1.getCode();
                }
                return SortUtil.compareString(o2 != null ? o2.getCode() : null, code1);
            }
        });

        return courses;
    }

    public List<Course> getCourses() {
        return courses;
    }

    @Nullable
    public Course getCourse(int courseId) {
        if (courseMap == null)
            return null;
        return courseMap.get(courseId);
    }

    public BaseOption getStroke(int id) {
        if (strokesMap == null)
            return null;
        return strokesMap.get((long)id);
    }

    /**
     * Scans the strokes and returns one whose name equals "Undefined" ignoring case, skipping null
     * entries and null names. HashMap order is unspecified, so if several match, which one is
     * returned is not fixed. Returns null when none match, when there are no strokes, or before
     * init().
     */
    public BaseOption getUndefinedStroke() {
        if (strokesMap == null)
            return null;
        if (strokesMap.size() == 0)
            return null;

        Set<Long> keys = strokesMap.keySet();
        for (Long key: keys) {
            BaseOption baseOption = strokesMap.get(key);
            if (baseOption == null)
                continue;
            String baseOptionName = baseOption.getName();
            if (baseOptionName == null)
                continue;
            if (baseOptionName.equalsIgnoreCase("Undefined"))
                return baseOption;
        }

        return null;
    }

    /**
     * First looks for an owner type whose name equals type exactly, case included, and turns its
     * long key back into an int. Failing that, "class" in any case gives CLASS_ID 5, and anything
     * else gives Integer.MIN_VALUE. For example, "Class" with no server entry of that exact name
     * gives 5. init() must have run, since the map is read without a null check.
     */
    public int getIdOfVideoOwnerType(String type) {
        Set<Long> keys = videoOwnerTypeMap.keySet();
        for (Long key: keys) {
            BaseOption value = videoOwnerTypeMap.get(key);
            String name = value.getName();
            if (name.equals(type))
                return Integer.parseInt(String.valueOf(key));
        }
        if ("class".equalsIgnoreCase(type))
            return CLASS_ID;
        return Integer.MIN_VALUE;
    }

    /**
     * Reverse of getIdOfVideoOwnerType. The first option with this id gives the VideoType named by
     * its name. Id 5 with no server entry gives Classes, and any other unmatched id gives null.
     */
    public VideoType fromOwnerTypeId(int typeId) {
        for (BaseOption baseOption: videoOwnerTypeMap.values()) {
            if (baseOption.getId() == typeId) {
                return VideoType.fromName(baseOption.getName());
            }
        }
        if (typeId == CLASS_ID)
            return VideoType.Classes;
        return null;
    }

    public BaseOption getVisibility(int visibilityId) {
        if (visibilitiesMap == null)
            return null;
        return visibilitiesMap.get((long)visibilityId);
    }

    public List<BaseOption> getWorkoutTypes() {
        return workoutTypes;
    }

    /**
     * Prefers workout type id 3. If that id is missing it falls back to the first listed type, and
     * it returns null when the list is null or empty.
     */
    public BaseOption getDefaultWorkoutTypes() {
        BaseOption defaultWorkoutType = getWorkoutType(3);// Default workout type ID: 3
        if (defaultWorkoutType == null && workoutTypes != null && workoutTypes.size() > 0)
        {
            defaultWorkoutType =  workoutTypes.get(0);
        }
        return defaultWorkoutType;
    }

    public BaseOption getWorkoutType(int id) {
        if (workoutTypeMap == null)
            return null;
        return workoutTypeMap.get((long)id);
    }

    /**
     * Server id 60 becomes ASSISTANT, 90 becomes HEAD and 30 becomes VIDEOGRAPHER. Any other id
     * becomes NAC; the first such id and its server name are kept, as NAC is locked after it.
     */
    private void mapCoachTypes(List<BaseOption> availables) {
        // Empty input leaves an empty map, so in that case no fallback NAC entry under id 0 is
        // added either.
        if (availables == null || availables.size() < 1) {
            coachTypeMap = new HashMap<>(0);
            return;
        }
        coachTypeMap = new HashMap<>(availables.size());
        boolean hasNac = false;
        for (BaseOption available: availables) {
            int typeId = available.getId();
            CoachType coachType;
            switch (typeId) {
                case 60: coachType = CoachType.ASSISTANT; break;
                case 90: coachType = CoachType.HEAD; break;
                case 30: coachType = CoachType.VIDEOGRAPHER; break;
                default: coachType = CoachType.NAC; hasNac = true; break;
            }
            coachType.setId(typeId);
            coachType.setName(available.getName());
            coachType.lock();
            coachTypeMap.put(typeId, coachType);
        }
        // Ensure a NAC entry exists under id 0 when the server sent none
        if (!hasNac) {
            CoachType nac = CoachType.NAC;
            nac.setId(0);
            nac.lock();
            coachTypeMap.put(0, nac);
        }
    }

    public CoachType getCoachType(int id) {
        if (coachTypeMap == null)
            return null;
        return coachTypeMap.get(id);
    }

    /**
     * Ids 1 to 5 map to the AccessLevel values in the switch. Any other id maps to NONE, which
     * then takes that id and the server name; for example, id 7 is stored under key 7 as NONE.
     * Each entry is stored under its server id.
     */
    private void mapAccessLevels(List<BaseOption> availables) {
        if (availables == null || availables.size() < 1) {
            accessLevelMap = new HashMap<>(0);
            return;
        }
        accessLevelMap = new HashMap<>(availables.size());
        for (BaseOption available: availables) {
            int typeId = available.getId();
            AccessLevel accessLevel = AccessLevel.NONE;
            switch (typeId) {
                case 1: accessLevel = AccessLevel.VIEW_SELF; break;
                case 2: accessLevel = AccessLevel.VIEW_ALL; break;
                case 3: accessLevel = AccessLevel.EDIT_SELF; break;
                case 4: accessLevel = AccessLevel.VIEW_ALL_EDIT_SELF; break;
                case 5: accessLevel = AccessLevel.EDIT_ALL; break;
            }
            accessLevel.setId(typeId);
            accessLevel.setName(available.getName());
            accessLevel.lock();
            accessLevelMap.put(typeId, accessLevel);
        }
    }

    public AccessLevel getAccessLevel(int id) {
        if (accessLevelMap == null)
            return null;
        return accessLevelMap.get(id);
    }

    public List<BaseOption> getSetTypes() {
        return setTypes;
    }

    public List<BaseOption> getSwimDescriptions() {
        return swimDescriptions;
    }

    public List<BaseOption> getEnergies() {
        return energies;
    }

    public List<BaseOption> getStrokes() {
        return strokes;
    }

    public List<BaseOption> getRacePaces() {
        return racePaces;
    }

    public List<BaseOption> getVideoOwnerType() {
        return videoOwnerType;
    }

    public List<BaseOption> getVisibility() {
        return visibility;
    }

    /**
     * Never null: a missing list gives an empty list.
     */
    @Nonnull
    public List<MSAttendanceType> getSwimmerStates() {
        return swimmerStates == null ? Collections.<MSAttendanceType>emptyList() : swimmerStates;
    }

    /**
     * Returns the state with this id, or the first listed state when none matches. The list must
     * be present and non-empty, or this throws.
     */
    @Nonnull
    public MSAttendanceType getSwimmerState(int id) {
        for (MSAttendanceType state: this.swimmerStates) {
            if (state.getId() == id)
                return state;
        }
        return this.swimmerStates.get(0);
    }

    /**
     * "Full" in any case is treated as "In" before titles are matched ignoring case, and no match
     * gives the first state. name and the list must be non-null.
     */
    @Nonnull
    public MSAttendanceType getSwimmerStateByName(String name) {
        if (name.equalsIgnoreCase("Full"))
            name = "In";
        for (MSAttendanceType state: this.swimmerStates) {
            if (state.getTitle().equalsIgnoreCase(name))
                return state;
        }
        return this.swimmerStates.get(0);
    }

    /**
     * This object's own practice types are used only when SportsTypeUtils.Companion.isGomoTeam()
     * is true; otherwise they come from CacheDataManager's filter options.
     */
    public List<PracticeType> getPracticeTypes() {
        if(SportsTypeUtils.Companion.isGomoTeam())
            return practiceTypes;
        return CacheDataManager.getFilterOptions().getPracticeTypes();
    }
}
