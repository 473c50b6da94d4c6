/*
 * Organisation-wide finance totals for the dashboard tile, read through getters, with one helper
 * that turns the last-30-day payment total into a signed display value.
 */
package com.elrafen.dashboard.model;

public class HomeDashboardOrgFinance extends HomeDashboardObject {
    private double totalBalanceDue;
    private double totalOverDue;
    private double totalPaymentLast30Days;
    private double totalChargeLast30Days;
    private double totalPaymentNext30Days;
    private double totalChargeNext30Days;
    private double totalPaymentPreviousMonthToDate;
    private double totalPaymentCurrentMonthToDate;

    public double getTotalBalanceDue() {
        return totalBalanceDue;
    }

    public double getTotalOverDue() {
        return totalOverDue;
    }

    public double getTotalPaymentLast30Days() {
        return totalPaymentLast30Days;
    }

    public double getTotalChargeLast30Days() {
        return totalChargeLast30Days;
    }

    public double getTotalPaymentNext30Days() {
        return totalPaymentNext30Days;
    }

    /**
     * Payments are shown as negative amounts: 150.0 becomes -150.0, while a total of zero or below
     * shows as 0.
     */
    public double getDisplayedTotalPaymentLast30Day() {
        return totalPaymentLast30Days > 0 ? (-1 * totalPaymentLast30Days) : 0;
    }

    public double getTotalChargeNext30Days() {
        return totalChargeNext30Days;
    }

    public double getTotalPaymentPreviousMonthToDate() {
        return totalPaymentPreviousMonthToDate;
    }

    public double getTotalPaymentCurrentMonthToDate() {
        return totalPaymentCurrentMonthToDate;
    }

    /**
     * Counts as having data whenever the base class reports success, even if every total is zero.
     */
    @Override
    public boolean hasData() {
        return isSuccess();
    }

    @Override
    public HomeDashboardType getType() {
        return HomeDashboardType.ORG_FINANCE;
    }

    /**
     * Builds an instance with only the two month-to-date payment totals set; every other total
     * stays 0.
     */
    public static HomeDashboardOrgFinance newFinanceData(double totalPaymentCurrentMonthToDate, double totalPaymentPreviousMonthToDate) {
        HomeDashboardOrgFinance data = new HomeDashboardOrgFinance();
        data.totalPaymentCurrentMonthToDate = totalPaymentCurrentMonthToDate;
        data.totalPaymentPreviousMonthToDate = totalPaymentPreviousMonthToDate;
        return data;
    }
}
