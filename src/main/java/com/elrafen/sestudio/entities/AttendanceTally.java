/*
 * Extends a practice tally so that one row can describe either a practice attendance or a class
 * attendance. The presence of classInfo decides which. When classInfo is null, the name and
 * presence come from the parent class. When it is set, the name is the class title and presence
 * comes from the attendance state looked up by CoreClassDataManager. The outer tally's visitor
 * flag is copied into ClassInfo each time getClassInfo is called. toClassAttendance builds a
 * ClassAttendance from the class data plus the tally's practice attendance id and visitor flag.
 */
package com.elrafen.sestudio.entities;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.entities.ClassAttendance;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.core.managers.CoreClassDataManager;

import java.util.Date;

public class AttendanceTally extends PracticeTally {

    /**
     * Null marks a practice attendance. Every class-specific path below reads this field only
     * after checking that.
     */
    private ClassInfo classInfo;

    /**
     * Filled by Gson. The JSON keys title and weekday map onto classTitle and weekDay.
     */
    public static class ClassInfo {
        private int classId;
        private int visitorClassId;

        @SerializedName("title")
        private String classTitle;
        @SerializedName("weekday")
        private int weekDay;
        private int makeups;
        private int passedSkills;
        private int slotOrder;
        private int slot;
        private int takenFrom;
        private int totalSkills;
        private Date takenAt;
        private Date takenDate;
        private boolean isVisitor;

        public ClassInfo() {
        }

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
         * Copies class id, slot and weekday, and uses takenDate, formatted as an ISO string, as
         * the event start. The passed practice attendance id becomes the slot instance id.
         */
        public IAttendanceUIViewModel toClassAttendance(int practiceAttendanceID, boolean attendAsVisitor) {
            ClassAttendance classAttendance = new ClassAttendance();
            classAttendance.setClassId(classId);
            classAttendance.setSlot(slot);
            classAttendance.setWeekDay(weekDay);
            classAttendance.setEventStart(DateFormatUtils.Companion.dateToStringISO(takenDate));
            classAttendance.setSlotInstanceId(practiceAttendanceID);
            classAttendance.setAttendAsVisitor(attendAsVisitor);
            return classAttendance;
        }

        /**
         * Skill assignment is blocked whenever there is at least one makeup or the attendee is a
         * visitor.
         */
        public boolean isAssigningSkillDisabled() {
            return makeups > 0 || isVisitor;
        }

        /**
         * Only a visitor with zero makeups gets N/A. For example, makeups=0 with isVisitor=true
         * gives "N/A", while makeups=2 with isVisitor=true gives passedSkills, such as "3".
         */
        public String getDisplaySkillCount() {
            if (makeups == 0 && isVisitor) {
                return "N/A";
            }

            return String.valueOf(passedSkills);
        }

        public boolean isVisitor() {
            return isVisitor;
        }

        /**
         * Called by the outer tally's getClassInfo. Until that happens, isVisitor keeps whatever
         * Gson or an earlier sync set.
         */
        public void setVisitor(boolean isVisitor) {
            this.isVisitor = isVisitor;
        }
    }

    @Override
    public boolean isPracticeAttendance() {
        return classInfo == null;
    }

    public ClassInfo getClassInfo() {
        // The visitor flag is synced on every call. isAssigningSkillDisabled and
        // getDisplaySkillCount read the inner flag, so they should be used on an instance obtained
        // through this getter.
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
        // classInfo is non-null here because isPracticeAttendance returned false.
        return classInfo.getClassTitle();
    }

    @Override
    public boolean isPresent() {
        if (isPracticeAttendance()) {
            return super.isPresent();
        }

        // Looks up the state for the swimmer's attendance value with a null first argument. A
        // state that is not found counts as absent.
        IAttendanceState attendInfo = CoreClassDataManager.Companion.getClassAttendanceState(null, getSwimmerAttendance().getAttendance());
        return attendInfo != null && attendInfo.isAttendance();
    }

    public IAttendanceUIViewModel toClassAttendance() {
        // Valid only for class attendance. With a null classInfo this dereference throws
        // NullPointerException.
        return classInfo.toClassAttendance(getPracticeAttendanceId(), isVisitor());
    }
}
