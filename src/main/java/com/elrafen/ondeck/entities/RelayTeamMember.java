/*
 * Relay team member whose ID is its member ID. A single name field, in "Last, First" form, is
 * split on demand into first and last names.
 */
package com.elrafen.ondeck.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import lombok.Getter;
import lombok.Setter;

@Getter
public class RelayTeamMember extends ODObject {
    private static final long serialVersionUID = 2988092623696976770L;

    @Setter
    private String name;

    @Setter
    private int memberId;

    @Setter
    private String bestTimeString;

    @Setter
    private int gender;

    @Setter
    private int distance;

    @Setter
    private int stroke;

    @Setter
    private String ageGroup;

    @Setter
    private boolean isNTSwimmer;

    @Setter
    @SerializedName("bestTime_course")
    private int bestTimeCourse;

    @Setter
    @SerializedName("bestTime_hsec")
    private int bestTimeHSec;

    @Setter
    private int legOrder;

    @Setter
    private int age;

    @Setter
    private String swimmerOrgId;

    @Setter
    private boolean isSwimUp;

    /**
     * The ID is the member ID, so lookups by ID match on the member.
     */
    @Override
    public int getId() {
        return getMemberId();
    }

    /**
     * Takes the part after the first comma. For example, "Smith, Ann" → "Ann" and "A, B, C" → "B".
     * A name with no comma, or an empty name, gives "".
     */
    public String getFirstName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String[] names = name.split(",");
        if (names.length < 2) {
            return "";
        }
        String result = names[1].trim();
        return result;
    }

    /**
     * Takes the part before the first comma, so "Smith, Ann" → "Smith"; a name without a comma
     * gives "".
     */
    public String getLastName() {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String[] names = name.split(",");
        if (names.length < 2) {
            return "";
        }
        String result = names[0].trim();
        return result;
    }
}
