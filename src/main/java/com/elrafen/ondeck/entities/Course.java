/*
 * Describes a course as a filter option with a numeric id, a name and a code label, read from JSON
 * with a team id. It matches workouts by looking up the workout's course in the shared select
 * options and comparing that course's code with this course's name. It also builds a one-letter
 * short form of the code and defines equality by the parent's rule or by the code.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Workout;

public class Course extends FilterOption {
   
    @SerializedName("team_id")
    private int teamId;
    
    private String code;

    /**
     * Uses empty strings for the name and the code label.
     */
    public Course(int code) {
        this(code, "", "");
    }

    public Course(int code, String n, String clabel) {
        super();
        setId(code);
        setName(n);
        this.code = clabel;
    }

    public String getCode() {
        return code;
    }

    /**
     * The workout's course is found by id through the LocalDataManager singleton; the found
     * course's code is compared, ignoring case, with this course's name rather than its code.
     */
    public boolean isWorkoutMatched(Workout workout) {
        Course course = LocalDataManager.getInstance().getSelectOptions().getCourse(workout.getCourseId());
        if (course == null) {
            return false;
        }
        return course.getCode().equalsIgnoreCase(this.getName());
    }

    /**
     * Workouts use the course lookup above; any other value falls back to the parent's matching.
     */
    @Override
    public boolean isMatched(Object value) {

        if (value instanceof Workout) {
            return isWorkoutMatched((Workout) value);
        }
        return super.isMatched(value);
    }

    /**
     * An empty name or code gives "". Otherwise the result is "Y" for SCY, or else the first character of
     * the code.
     */
    public String getShortCourse() {
        if (TextUtils.isEmpty(this.getName()) || TextUtils.isEmpty(getCode()))
            return "";

        if ("SCY".equalsIgnoreCase(getCode()))
            return "Y";

        return getCode().substring(0, 1);
    }

    /**
     * Two courses are equal if the parent's equality holds, or else if their codes are equal with
     * case counted; a null code on this side gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Course)) {
            return false;
        }
        if (super.equals(obj)) {
            return true;
        }
        final Course course = (Course) obj;
        if (getCode() != null) {
            return getCode().equals(course.getCode());
        }
        return false;
    }

    @Override
    public String toString() {
        return "id:" + getId() + "  name:" + getName() + "    code:" + getCode();
    }

}
