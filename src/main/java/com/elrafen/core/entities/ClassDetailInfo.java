/*
 * Class details with start and drop date limits, costume and payment plan data, and lookup of the
 * class's slots. Its main logic finds the first date on or after a given start date whose weekday
 * matches one of a chosen slot's scheduled days, bounded by the class end date from the parent
 * class. The inner policy type holds start and drop date rules, of which only the parent edit
 * flags are readable.
 */
package com.elrafen.core.entities;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.gomotion.costume.models.ClassCostumesItem;
import com.elrafen.ondeck.entities.ODObject;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.entities.PaymentPlan;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class ClassDetailInfo extends ScheduledClass implements Serializable {

    private Date minSddStartDate;

    private Date minSddDropDate;

    private Date maxSddStartDate;

    private Date maxSddDropDate;

    private boolean editableSddStartDateAfterReg;

    private boolean editableSddDropDateAfterReg;

    private StartDropDatePolicy startDropDatePolicy;

    private List<ClassCostumesItem> costumeInfos;

    private List<PaymentPlan> paymentPlans;

    private Map<Long, String> paymentPlanNames;

    public Map<Long, String> getPaymentPlanNames() {
        return paymentPlanNames;
    }

    public void setPaymentPlanNames(Map<Long, String> paymentPlanNames) {
        this.paymentPlanNames = paymentPlanNames;
    }

    public List<PaymentPlan> getPaymentPlans() {
        return paymentPlans;
    }

    public void setPaymentPlans(List<PaymentPlan> paymentPlans) {
        this.paymentPlans = paymentPlans;
    }

    /*
        Get class start date if member registers the class
     */
    public Date getClassStartByMemberRegistration(Date startDate, int slotNumber) {
        // No matching slot or no start date yields null before any date work.
        ScheduledClass.Slot slot = getAssociatedSlot(slotNumber);
        if (slot == null || startDate == null) {
            return null;
        }
        // Copies the slot times so replacing each entry with its lowercased first word does not
        // alter the slot's own list; e.g. an entry whose first word is Mon becomes mon.
        List<String> slotDays = new ArrayList(slot.getSlotTimes());
        for (int i = 0; i < slotDays.size(); i++) {

            String slotTimeRaw = slotDays.get(i);
            String[] slotTimeParts = slotTimeRaw.split(" ");

            String weekDayStr = Utils.isArrayEmpty(slotTimeParts) ? "None" : slotTimeParts[0];
            slotDays.set(i, weekDayStr.toLowerCase());
        }

        // check start date of the class that match with slot days of the class.
        Calendar start = Calendar.getInstance();
        start.setTime(startDate);
        // With no slot days, found starts true, the loop is skipped and null is returned.
        boolean found = !CollectionUtils.isNotEmpty(slotDays);
        while (!found) {
            // Pattern E gives the short weekday name, compared lowercased with the slot tokens;
            // e.g. a Wednesday start with slot day mon checks Wed, then steps through Thu to Sun
            // and returns the Monday, unless a stepped date passes getDateEnd, which returns null.
            String date = DateFormatUtils.Companion.dateToString(start.getTime(), "E");
            found = slotDays.contains(date.toLowerCase());
            if (!found) {
                start.add(Calendar.DAY_OF_MONTH, 1);
                if (start.getTime().after(getDateEnd())) {
                    return null;
                }
            } else {
                return start.getTime();
            }
        }
        return null;
    }


    public Slot getAssociatedSlot(int slotNumber) {
        // Returns the first slot whose number matches, or null when there are no slots or none
        // match.
        if (CollectionUtils.isNotEmpty(getSlots())) {
            for (Slot slot : getSlots()) {
                if (slot.getSlot() == slotNumber) {
                    return slot;
                }
            }
        }
        return null;
    }

    public List<ClassCostumesItem> getCostumeInfos() {
        return costumeInfos;
    }

    /**
     * Non-static inner type holding start and drop date policy settings; only the two parent edit
     * flags have getters.
     */
    class StartDropDatePolicy extends ODObject implements Serializable {

        private String name;
        private int teamId;

        private boolean allowEditStartDateDuringReg;
        private boolean allowEditDropDateDuringReg;
        private boolean allowEditStartDateWhenRegCompleted;
        private boolean allowEditDropDateWhenRegCompleted;

        private boolean allowParentEditStartDate;
        private boolean allowParentEditDropDate;

        private String futureRegistrationAvailabilityType;
        private int maxFutureRegistrationLimitDays;
        private int lookaheadDaysForFutureRegistration;

        private Long lastModifiedBy;
        private Date lastModifiedAt;

        public boolean isAllowParentEditDropDate() {
            return allowParentEditDropDate;
        }

        public boolean isAllowParentEditStartDate() {
            return allowParentEditStartDate;
        }
    }

    public Date getMaxSddDropDate() {
        return maxSddDropDate;
    }

    public Date getMaxSddStartDate() {
        return maxSddStartDate;
    }

    public Date getMinSddDropDate() {
        return minSddDropDate;
    }

    public Date getMinSddStartDate() {
        return minSddStartDate;
    }

    public boolean isEditableSddDropDateAfterReg() {
        return editableSddDropDateAfterReg;
    }

    public boolean isEditableSddStartDateAfterReg() {
        return editableSddStartDateAfterReg;
    }
}
