/*
 * Extends a practice tally so that it can also describe a class attendance. The presence of
 * ClassInfo is the switch. Without it, name and presence come from the practice superclass. With
 * it, the name is the class title and presence is read from CoreClassDataManager.
 * toClassAttendance turns ClassInfo into a ClassAttendance view model, carrying this tally's
 * visitor flag and attendance id.
 */
package com.elrafen.core.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.managers.CoreClassDataManager;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.entities.PracticeMemberTally;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;

import java.util.Date;

public class AttendanceTally extends PracticeTally {
    private ClassInfo classInfo;

    /**
     * A null classInfo means practice attendance. A non-null classInfo makes this a class
     * attendance, which switches the name and presence rules below.
     */
    @Override
    public boolean isPracticeAttendance() {
        return classInfo == null;
    }

    /**
     * Copies this tally's visitor flag into the ClassInfo on every read. The returned object is
     * the stored ClassInfo itself, changed in place.
     */
    public ClassInfo getClassInfo() {
        if (classInfo != null) {
            classInfo.setVisitor(isVisitor());
        }
        return classInfo;
    }

    @Override
    public String getPracticeName() {
        if (isPracticeAttendance()) {
            return super.getPracticeName();
        }
        if (classInfo != null) {
            return classInfo.getClassTitle();
        }
        return "";
    }

    @Override
    public boolean isPresent() {
        if (isPracticeAttendance()) {
            return super.isPresent();
        }
        // For a class, presence comes from mapping the swimmer's attendance value to a state. A
        // state of null counts as absent.
        PracticeMemberTally tally = getSwimmerAttendance();
        IAttendanceState state = CoreClassDataManager.Companion.getClassAttendanceState(null, tally.getAttendance());
        if (state != null)
            return state.isAttendance();
        return false;
    }

    /**
     * Returns null for practice attendance. Otherwise the class info is converted using this
     * tally's practice attendance id as the slot instance id, and originalClassInfo is then
     * attached. The cast holds because ClassInfo.toClassAttendance always builds a
     * ClassAttendance.
     */
    public IAttendanceUIViewModel toClassAttendance() {
        if (classInfo == null) {
            return null;
        }
        ClassAttendance classAttendance = (ClassAttendance) classInfo.toClassAttendance(getPracticeAttendanceId(), isVisitor());
        classAttendance.setOriginalClassInfo(originalClassInfo);
        return classAttendance;
    }

    private ClassInstanceBasicInfo originalClassInfo;

    /**
     * Class details for the tally. Gson reads the title and weekday fields from the JSON keys
     * "title" and "weekday", and the other fields under their own names.
     */
    public static class ClassInfo {
        private int classId;
        @SerializedName("title")
        private String classTitle;
        @SerializedName("weekday")
        private int weekDay;
        private int makeups;
        private int passedSkills;
        private int slotOrder;
        private int slot;
        private int takenFrom;
        private Date takenDate;
        private Date takenAt;
        private int totalSkills;
        private int visitorClassId;
        private boolean isVisitor;

        public int getClassId() {
            return classId;
        }

        public String getClassTitle() {
            return classTitle;
        }

        public int getWeekDay() {
            return weekDay;
        }

        public int getMakeups() {
            return makeups;
        }

        public int getPassedSkills() {
            return passedSkills;
        }

        public int getSlotOrder() {
            return slotOrder;
        }

        public int getSlot() {
            return slot;
        }

        public int getTakenFrom() {
            return takenFrom;
        }

        public int getTotalSkills() {
            return totalSkills;
        }

        public Date getTakenAt() {
            return takenAt;
        }

        public Date getTakenDate() {
            return takenDate;
        }

        /**
         * The isVisitor parameter shadows the field, so the caller's flag is used, not the stored
         * one. takenDate becomes the event start as an ISO date string.
         */
        public IAttendanceUIViewModel toClassAttendance(int slotInstanceId, boolean isVisitor) {
            ClassAttendance classAttendance = new ClassAttendance();
            classAttendance.setClassId(classId);
            classAttendance.setSlot(slot);
            classAttendance.setWeekDay(weekDay);
            classAttendance.setEventStart(DateFormatUtils.Companion.dateToStringISO(takenDate));
            classAttendance.setSlotInstanceId(slotInstanceId);
            classAttendance.setAttendAsVisitor(isVisitor);
            return classAttendance;
        }

    /**
     * Skill assignment is blocked when there is at least one makeup or the member attends as a
     * visitor.
     */
    public boolean isAssigningSkillDisabled() {
        return makeups > 0 || isVisitor;
    }

    /**
     * Shows N/A only for a visitor with zero makeups. For example, makeups 0 with visitor true
     * gives "N/A", while makeups 2 with visitor true gives the passed skill count.
     */
    public String getDisplaySkillCount() {
        if (makeups != 0 || !isVisitor) {
            return String.valueOf(passedSkills);
        }
        return "N/A";
    }

    public boolean isVisitor() {
        return isVisitor;
    }

        public void setVisitor(boolean visitor) {
            isVisitor = visitor;
        }
    }
}
