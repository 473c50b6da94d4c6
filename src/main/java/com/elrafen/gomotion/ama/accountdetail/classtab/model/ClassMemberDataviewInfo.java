/*
 * Gson-mapped record of one member's enrollment in a class. It adds class, slot, waiting,
 * payment-plan, cancellation and start/drop-policy fields to DataViewMemberInfo. Fields without
 * @SerializedName map by their Java names under Gson's default naming. isInactiveStatus and
 * getCurrentClassState derive a status from the cancel flag, the waiting count and the policy
 * dates, which DateTimeUtil compares with the current time.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab.model;

import com.google.gson.annotations.SerializedName;
import com.elrafen.core.entities.ClassState;
import com.elrafen.mainset.util.DateTimeUtil;
import com.elrafen.ondeck.entities.DataViewMemberInfo;

import java.util.Date;
import java.util.List;

public class ClassMemberDataviewInfo extends DataViewMemberInfo {
    @SerializedName("class_title")
    private String class_title;
    @SerializedName("slot")
    private int slot;
    @SerializedName("waiting")
    private int waiting;
    private String payment_plan_name;
    private double payment_plan_total_amount;
    private int payment_plan_id;
    /**
     * Integer flag: isCanceled treats only the value 1 as canceled.
     */
    private int canceled;
    @SerializedName("class_date_start")
    private Date classDateStart;
    @SerializedName("class_date_end")
    private Date classDateEnd;
    @SerializedName("timezone_id")
    private String timezoneId;
    private List<Long> costumeIds;
    @SerializedName("member_id")
    private Long memberId;
    @SerializedName("dt_registration")
    private Date registration;
    /**
     * Any nonzero id, including a negative one, makes allowEditStartDropDate return true.
     */
    @SerializedName("start_drop_date_policy_id")
    private int startDropDatePolicyId;
    @SerializedName("start_drop_date_policy_start_date")
    private Date startDropDatePolicyStartDate;
    @SerializedName("start_drop_date_policy_drop_date")
    private Date startDropDatePolicyDropDate;
    @SerializedName("class_id")
    private int classId;
    @SerializedName("dt_created")
    private Date dt_created;

    public String getClassTitle() {
        return class_title;
    }

    public int getSlot() {
        return slot;
    }

    public int getWaiting() {
        return waiting;
    }

    public String getPaymentPlanName() {
        return payment_plan_name;
    }

    public Date getDateCreated() {
        return dt_created;
    }

    public int getClassId() {
        return classId;
    }

    public int getPaymentPlanId() {
        return payment_plan_id;
    }

    public Date getRegistration() {
        return registration;
    }

    public int getCanceled() {
        return canceled;
    }

    /**
     * Values such as 0 or 2 both read as not canceled.
     */
    public boolean isCanceled(){
        return this.canceled == 1;
    }

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public Long getMemberId() {
        return memberId;
    }

    /**
     * Returns true when the record is canceled, or when a drop date is set and
     * compareTwoDates(dropDate, now) is negative. With no drop date, only the cancel flag decides.
     */
    public boolean isInactiveStatus() {
        if(isCanceled()){
            return true;
        }

        if(startDropDatePolicyDropDate != null){
            // The current time is taken on every call, so the result can change between calls
            // without any field changing.
            if(DateTimeUtil.compareTwoDates(startDropDatePolicyDropDate, new Date()) < 0){
                return true;
            }
        }

        return false;
    }

    /**
     * Checks run in this order: inactive, then waiting above zero gives WAITING, then a start date
     * whose comparison with now is positive gives FUTURE, and everything else gives ACTIVE.
     * Example: not canceled, no drop date, waiting 0 and a start date with a positive comparison
     * returns FUTURE. The same record with waiting 3 returns WAITING.
     */
    public ClassState getCurrentClassState(){

        if(isInactiveStatus()){
            return ClassState.INACTIVE;
        }

        if(!isCanceled()){
            if(waiting > 0){
                return ClassState.WAITING;
            }

            // A negative waiting count skips the start-date check and ends at ACTIVE.
            if(waiting == 0){
                if(startDropDatePolicyStartDate != null){
                    int compareStartDateAndNow = DateTimeUtil.compareTwoDates(startDropDatePolicyStartDate, new Date());
                    if(compareStartDateAndNow > 0){
                        return ClassState.FUTURE;
                    }
                }
            }
        }

        return ClassState.ACTIVE;
    }

    public List<Long> getCostumeIds() {
        return costumeIds;
    }

    public Date getStartDropDatePolicyDropDate() {
        return startDropDatePolicyDropDate;
    }

    /**
     * Neither status method caches its result, so changing this date affects isInactiveStatus and
     * getCurrentClassState on their next call.
     */
    public void setStartDropDatePolicyDropDate(Date startDropDatePolicyDropDate) {
        this.startDropDatePolicyDropDate = startDropDatePolicyDropDate;
    }

    public Date getStartDropDatePolicyStartDate() {
        return startDropDatePolicyStartDate;
    }

    /**
     * A null start date means getCurrentClassState can never return FUTURE.
     */
    public void setStartDropDatePolicyStartDate(Date startDropDatePolicyStartDate) {
        this.startDropDatePolicyStartDate = startDropDatePolicyStartDate;
    }

    public boolean allowEditStartDropDate(){
        return this.startDropDatePolicyId != 0;
    }

    public Date getClassDateEnd() {
        return classDateEnd;
    }

    public Date getClassDateStart() {
        return classDateStart;
    }
}
