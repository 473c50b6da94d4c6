/*
 * Holds one payment plan line item as a serializable record: amounts, charge category, schedule
 * and proration settings, override and manual charge lists, exclusions and an optional rate plan,
 * with the id coming from IdObject. Each field has a plain getter and setter that store and return
 * the value as given, including list references, so a list the caller changes afterwards changes
 * in this item too. isRecurring and isRatePlan work out the schedule kind from scheduleType.
 */
package com.elrafen.sestudio.entities;

import com.elrafen.core.entities.ScheduleType;
import com.elrafen.mainset.model.IdObject;
import com.elrafen.sestudio.entities.classmembership.RatePlan;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PaymentPlanItem extends IdObject implements Serializable {

    /**
     * amount and totalAmount are set separately, and nothing here derives one from the other.
     */
    private double amount;

    private long chargeCategoryId;

    /**
     * The list fields start as null, not empty, until their setters are called.
     */
    private List<ChargeOverride> chargeOverrides;

    /**
     * A plain int with no range check; it stays 0 until set.
     */
    private int dayOfMonth;

    private boolean discountable;

    /**
     * Uses ChargeTimeType, the same enum the payment plan cell and column models switch on.
     */
    private ChargeTimeType firstChargeOption;

    private String key;

    /**
     * The modification fields change only through their setters; setting other fields does not
     * update them.
     */
    private Date lastModifiedAt;

    private long lastModifiedBy;

    private List<ManualChargeDate> manualChargeDates;

    private String name;

    private long paymentPlanId;

    private boolean prorateCharge;

    private boolean prorateOnNoClassDays;

    /**
     * Kept as free text rather than an enum, so any string is accepted, including null.
     */
    private String prorationMode;

    private DueTimeType recurrentDueTimeType;

    /**
     * Each entry is a CalendarTerm holding a day, month and year plus a type string.
     */
    private List<CalendarTerm> recurringExclusions;

    private int recurringLength;

    /**
     * Free text like prorationMode, so no set of allowed values is enforced here.
     */
    private String recurringMode;

    private ScheduleType scheduleType;

    private double totalAmount;

    private RatePlan ratePlan;

    /**
     * As a non-static inner class, each CalendarTerm keeps a reference to its enclosing
     * PaymentPlanItem, which is Serializable too, so they serialize together.
     */
    public class CalendarTerm implements Serializable {
        private int day;
        private int month;
        private int year;
        private String type;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public long getChargeCategoryId() {
        return chargeCategoryId;
    }

    public void setChargeCategoryId(long chargeCategoryId) {
        this.chargeCategoryId = chargeCategoryId;
    }

    public List<ChargeOverride> getChargeOverrides() {
        return chargeOverrides;
    }

    public void setChargeOverrides(List<ChargeOverride> chargeOverrides) {
        this.chargeOverrides = chargeOverrides;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public boolean isDiscountable() {
        return discountable;
    }

    public void setDiscountable(boolean discountable) {
        this.discountable = discountable;
    }

    public ChargeTimeType getFirstChargeOption() {
        return firstChargeOption;
    }

    public void setFirstChargeOption(ChargeTimeType firstChargeOption) {
        this.firstChargeOption = firstChargeOption;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public Date getLastModifiedAt() {
        return lastModifiedAt;
    }

    public void setLastModifiedAt(Date lastModifiedAt) {
        this.lastModifiedAt = lastModifiedAt;
    }

    public long getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(long lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public List<ManualChargeDate> getManualChargeDates() {
        return manualChargeDates;
    }

    public void setManualChargeDates(List<ManualChargeDate> manualChargeDates) {
        this.manualChargeDates = manualChargeDates;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getPaymentPlanId() {
        return paymentPlanId;
    }

    public void setPaymentPlanId(long paymentPlanId) {
        this.paymentPlanId = paymentPlanId;
    }

    public boolean isProrateCharge() {
        return prorateCharge;
    }

    public void setProrateCharge(boolean prorateCharge) {
        this.prorateCharge = prorateCharge;
    }

    public boolean isProrateOnNoClassDays() {
        return prorateOnNoClassDays;
    }

    public void setProrateOnNoClassDays(boolean prorateOnNoClassDays) {
        this.prorateOnNoClassDays = prorateOnNoClassDays;
    }

    public String getProrationMode() {
        return prorationMode;
    }

    public void setProrationMode(String prorationMode) {
        this.prorationMode = prorationMode;
    }

    public DueTimeType getRecurrentDueTimeType() {
        return recurrentDueTimeType;
    }

    public void setRecurrentDueTimeType(DueTimeType recurrentDueTimeType) {
        this.recurrentDueTimeType = recurrentDueTimeType;
    }

    public List<CalendarTerm> getRecurringExclusions() {
        return recurringExclusions;
    }

    public void setRecurringExclusions(List<CalendarTerm> recurringExclusions) {
        this.recurringExclusions = recurringExclusions;
    }

    public int getRecurringLength() {
        return recurringLength;
    }

    public void setRecurringLength(int recurringLength) {
        this.recurringLength = recurringLength;
    }

    public String getRecurringMode() {
        return recurringMode;
    }

    public void setRecurringMode(String recurringMode) {
        this.recurringMode = recurringMode;
    }

    public ScheduleType getScheduleType() {
        return scheduleType;
    }

    public void setScheduleType(ScheduleType scheduleType) {
        this.scheduleType = scheduleType;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Compares with the constant first, so a null scheduleType gives false instead of throwing.
     */
    public boolean isRecurring(){
        return ScheduleType.RECURRING.equals(getScheduleType());
    }

    /**
     * Has the same null handling as isRecurring; both cannot be true for one item because
     * scheduleType holds a single value.
     */
    public boolean isRatePlan(){
        return ScheduleType.RATE_PLAN.equals(getScheduleType());
    }

    public RatePlan getRatePlan() {
        return ratePlan;
    }

    public void setRatePlan(RatePlan ratePlan) {
        this.ratePlan = ratePlan;
    }
}
