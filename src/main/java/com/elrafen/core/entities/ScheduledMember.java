/*
 * Extends a member with class registrations, practice ids, scheduled class instances and a current
 * makeup count, and answers lookups over the registrations. getClassById scans registeredClasses
 * by class id. getSlotById builds on it to fetch the member's slot record from that registration's
 * slot map. isRegisterTokenBy checks whether a token registration for a class covers a given slot.
 * The nested TokenSlotViewItem presents one token slot in a list view: it picks its title from the
 * taken date and caches its instructor names in sorted order.
 */
package com.elrafen.core.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.ui.views.ParentLessonSlotItemListView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScheduledMember extends Member {

    /**
     * One token slot shown in a list, with weekday, slot number, taken date and instructors.
     * isRegisterTokenBy compares its slot field with the requested slot.
     */
    public static class TokenSlotViewItem extends ParentLessonSlotItemListView.SlotViewModel {
        private int weekday;
        private int slot;
        private Date takenDate;
        private List<Integer> instructorIds;
        private String[] instructorNames;
        /**
         * Filled by getSortedInstructorNames on its first call and returned unchanged after that,
         * so later reassigning instructorNames does not change what that method returns.
         */
        private List<String> lInstructorNames;
        private int lessonClassSchedId;

        public List<String> getInstructorNames() {
            // Returns null rather than an empty list when instructorIds or instructorNames is
            // null, and also when instructorIds is empty, because totalInstructors then reports 0.
            if (totalInstructors() == 0) return null;
            // Arrays.asList returns a fixed-size list backed by the array, so sorting this list
            // reorders instructorNames itself.
            return Arrays.asList(instructorNames);
        }

        public List<String> getSortedInstructorNames() {
            if(lInstructorNames != null) return lInstructorNames;
            List<String> instructors = getInstructorNames();
            if (instructors != null && instructors.size() > 0) {
                // Sorts without regard to case, so for example "bob" comes before "Carl".
                Collections.sort(instructors, new Comparator<String>() {
                    @Override
                    public int compare(String o1, String o2) {
                        return o1.compareToIgnoreCase(o2);
                    }
                });
            }
            lInstructorNames = instructors;
            return instructors;
        }

        public Date getTakenDate() {
            return takenDate;
        }

        public List<Integer> getInstructorIds() {
            return instructorIds;
        }

        public TokenSlotViewItem(String title) {
            super(title);
        }

        /**
         * Returns the alphabetically first name, or an empty string when totalInstructors is 0.
         */
        public String getFirstInstrutorName() {
            if (totalInstructors() > 0) {
                return getSortedInstructorNames().get(0);
            }
            return "";
        }

        public int totalInstructors() {
            // The count comes from instructorIds, but it is 0 when either the id list or the name
            // array is null.
            return (instructorIds == null || instructorNames == null) ? 0 : instructorIds.size();
        }

        @Override
        public String getTitle() {
            // Uses the day label built from takenDate and falls back to the superclass title when
            // that label is empty, as it is when takenDate is null.
            String title = getNameOfDay();
            if (!TextUtils.isEmpty(title))
                return title;

            return super.getTitle();
        }

        private String getNameOfDay() {
            if (takenDate != null) {
                // Debug logging only; the week count has no effect on the returned text.
                LogUtils.d("DEBUG_MODE count week " + DateTimeUtil.countWeekOfYear(new Date(), takenDate));
                // Chooses the pattern by how close the date is. If Utils.todayIsBirthDay holds for
                // takenDate, the text is "Today" plus the time. If DateTimeUtil.isSameWeek matches
                // the current date, it is the weekday plus the time. Otherwise it is month/day
                // plus the time.
                if (Utils.todayIsBirthDay(takenDate))
                    return "Today " + DateTimeUtil.getDisplayedLocalTime(takenDate, "hh:mm a");
                else if (DateTimeUtil.isSameWeek(new Date(), takenDate))
                    return DateTimeUtil.getDisplayedLocalTime(takenDate, "EEE hh:mm a");
                return DateTimeUtil.getDisplayedLocalTime(takenDate, "M/d hh:mm a");
            }
            return "";
        }
    }

    /**
     * Gson reads this list from the JSON key regClassIds.
     */
    @SerializedName("regClassIds")
    private List<ScheduledClassRegistration> registeredClasses;
    private List<Integer> practiceIds;

    public List<ScheduledClassRegistration> getRegisteredClasses() {
        return registeredClasses;
    }

    public void setRegisteredClasses(List<ScheduledClassRegistration> regClasses) {
        registeredClasses = regClasses;
    }

    public List<Integer> getPracticeIds() {
        return practiceIds;
    }

    public void setPracticeIds(List<Integer> practiceIds) {
        this.practiceIds = practiceIds;
    }

    public ScheduledClassRegistration getClassById(int classId) {
        // Linear scan that returns the first registration with a matching class id, or null if
        // none matches.
        for (ScheduledClassRegistration clsReg : registeredClasses) {
            if (clsReg.getClassId() == classId) {
                return clsReg;
            }
        }
        return null;
    }

    public MemberSlot getSlotById(int classId, int slotId) {
        ScheduledClassRegistration clsReg = getClassById(classId);
        if (clsReg == null) return null;

        // Walks the slot map's entries and unboxes each Integer key for the comparison. It returns
        // the record stored under slotId, or null when that key is absent.
        Set<Map.Entry<Integer, MemberSlot>> memberSlots = clsReg.getMemberSlots().entrySet();
        for (Map.Entry<Integer, MemberSlot> item : memberSlots) {
            if (item.getKey() == slotId) {
                return item.getValue();
            }
        }
        return null;
    }

    public static class MemberSlot {
        private int attended;
        private int totalAttendances;

        public int getAttended() {
            return attended;
        }

        public void setAttended(int attended) {
            this.attended = attended;
        }

        public int getTotalAttendances() {
            return totalAttendances;
        }
    }

    /**
     * Returns true when a registration for lessonClassId is a token registration with at least one
     * token slot whose slot equals currSlot. The loop does not stop at the first match, so if
     * several registrations share the id, the last qualifying one is checked. For example, if
     * class 7 has token slots 2 and 5, the result is true for currSlot 5 and false for 3.
     */
    public boolean isRegisterTokenBy(int lessonClassId, int currSlot) {
        ScheduledClassRegistration classItem = null;
        for (ScheduledClassRegistration item : this.getRegisteredClasses()) {
            if(item.getClassId() == lessonClassId){
                if (item.isTokenRegister && item.tokenSlotInstances != null && item.tokenSlotInstances.size() > 0) {
                    classItem = item;
                }
            }
        }

        if (classItem == null) return false;

        boolean isExisted = false;
        for (TokenSlotViewItem tokenSlotItem : classItem.tokenSlotInstances){
            if(tokenSlotItem.slot == currSlot){
                isExisted = true;
                break;
            }
        }
        return isExisted;
    }

    /**
     * Scheduled class instances for this member, read and written through the two accessors below.
     */
    private List<ScheduledMemberClassInstance> scheduledClasses;

    public List<ScheduledMemberClassInstance> getScheduledClasses() {
        return scheduledClasses;
    }

    public void setScheduledClasses(List<ScheduledMemberClassInstance> scheduledClasses) {
        this.scheduledClasses = scheduledClasses;
    }

    private int currentMakeup;

    public int getCurrentMakeup() {
        return currentMakeup;
    }
}
