/*
 * Holds summary counts for the class management tile, with enrollment percentages derived from
 * them; the tile has data exactly when the request succeeded.
 */
package com.elrafen.sestudio.dashboard.model;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;

public class HomeDashboardClassManagement extends HomeDashboardObject {
    private int totalActiveEnrollments;
    private int activeEnrollmentsOn30Days;
    private int activeEnrollmentsOnLastMonth;

    private int totalEnrolledMembers;
    private int totalEnrolledMemberOnPreMonth;
    private int totalActiveMembers;
    private int totalActiveMemberOnPreMonth;

    private int totalActiveClasses;
    private int activeClassesOnToday;

    @Override
    public boolean hasData() {
        return isSuccess();
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.CLASS_ATTENDANCE_MANAGEMENT;
    }

    public int getTotalActiveEnrollments() {
        return totalActiveEnrollments;
    }

    public int getActiveEnrollmentsOn30Days() {
        return activeEnrollmentsOn30Days;
    }

    public int getActiveEnrollmentsOnLastMonth() {
        return activeEnrollmentsOnLastMonth;
    }

    public int getTotalEnrolledMembers() {
        return totalEnrolledMembers;
    }

    public int getTotalEnrolledMemberOnPreMonth() {
        return totalEnrolledMemberOnPreMonth;
    }

    public int getTotalActiveMembers() {
        return totalActiveMembers;
    }

    public int getTotalActiveClasses() {
        return totalActiveClasses;
    }

    public int getActiveClassesOnToday() {
        return activeClassesOnToday;
    }

    /**
     * Returns 0 when there are no active members; the float cast comes before the division so
     * that, e.g., 30 enrolled of 120 active gives 25.0 instead of integer 0.
     */
    public float getPercentActiveEnrolled() {
        if(totalActiveMembers == 0) return 0.0f;
        return (float) totalEnrolledMembers / totalActiveMembers * 100;
    }

    /**
     * Same calculation for the previous month's counts, with the same zero guard.
     */
    public float getPercentActiveEnrolledOnPreMonth() {
        if(totalActiveMemberOnPreMonth == 0) return 0.0f;
        return (float) totalEnrolledMemberOnPreMonth / totalActiveMemberOnPreMonth * 100;
    }
}
