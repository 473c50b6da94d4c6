package com.elrafen.core.entities;

import com.elrafen.ondeck.entities.ODObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A class of the schedule as the class services send it: its title, dates, time zone and
 * registration slots (ClassDetailInfo adds the registration policy and plans).
 */
public class ScheduledClass extends ODObject implements Serializable {

    private String title;
    private Date dateStart;
    private Date dateEnd;
    private String timezoneId;
    private List<Slot> slots;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Date getDateStart() {
        return dateStart;
    }

    public void setDateStart(Date dateStart) {
        this.dateStart = dateStart;
    }

    public Date getDateEnd() {
        return dateEnd;
    }

    public void setDateEnd(Date dateEnd) {
        this.dateEnd = dateEnd;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    /** Never null; a class without slots gives an empty list. */
    public List<Slot> getSlots() {
        if (slots == null) slots = new ArrayList<>();
        return slots;
    }

    public void setSlots(List<Slot> slots) {
        this.slots = slots;
    }

    /**
     * A registration slot: its number, name, week times ("Mon 04:00 PM" ...), how many places it
     * opens (99999 for no limit) and how many are registered.
     */
    public static class Slot implements Serializable {
        private int slot;
        private String slotName;
        private List<String> slotTimes;
        private int slotOpen;
        private int slotRegister;

        public int getSlot() {
            return slot;
        }

        public void setSlot(int slot) {
            this.slot = slot;
        }

        public String getSlotName() {
            return slotName;
        }

        public void setSlotName(String slotName) {
            this.slotName = slotName;
        }

        /** Never null. */
        public List<String> getSlotTimes() {
            if (slotTimes == null) slotTimes = new ArrayList<>();
            return slotTimes;
        }

        public void setSlotTimes(List<String> slotTimes) {
            this.slotTimes = slotTimes;
        }

        public int getSlotOpen() {
            return slotOpen;
        }

        public void setSlotOpen(int slotOpen) {
            this.slotOpen = slotOpen;
        }

        public int getSlotRegister() {
            return slotRegister;
        }

        public void setSlotRegister(int slotRegister) {
            this.slotRegister = slotRegister;
        }
    }

    /** One weekly meeting of a class: the weekday's name and its start time. */
    public static class SchedByWeekdayName implements Serializable {
        private String weekdayName;
        private String startTime;

        public String getWeekdayName() {
            return weekdayName;
        }

        public void setWeekdayName(String weekdayName) {
            this.weekdayName = weekdayName;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}
