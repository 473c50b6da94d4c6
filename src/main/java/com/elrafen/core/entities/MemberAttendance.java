/*
 * Member attendance summary read from JSON, with tallies under the key workoutTallies, convertible
 * to a SwimmerPractice.
 */
package com.elrafen.core.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.entities.SwimmerPractice;

import java.util.ArrayList;
import java.util.List;

public class MemberAttendance extends ODObject {

    private float attendancePercentage;

    @SerializedName("workoutTallies")
    private List<AttendanceTally> attendanceTallyList;

    private int currentMakeups;

    public List<AttendanceTally> getAttendanceTallyList() {
        // Creates the list on first access so callers never see null, e.g. when the tallies key is
        // absent.
        if(attendanceTallyList == null) {
            attendanceTallyList = new ArrayList<>();
        }
        return attendanceTallyList;
    }

    public SwimmerPractice toSwimmerPractice(boolean isFilterTypePractice) {
        SwimmerPractice item = new SwimmerPractice();
        item.setAttendancePercentage(this.attendancePercentage);

        for (AttendanceTally model : this.getAttendanceTallyList()) {
            // When filtering, only practice tallies are added; the new item shares the same tally
            // objects.
            if (isFilterTypePractice && !model.isPracticeAttendance()) {
                continue;
            }
            item.getPracticeTallyList().add(model);
        }
        return item;
    }

    public int getCurrentMakeups() {
        return currentMakeups;
    }
}
