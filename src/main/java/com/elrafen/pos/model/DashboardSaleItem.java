/*
 * Aggregates dashboard sale rows, keeping separate lists for gross sales, payment methods,
 * locations, top sales and recent sales, each paired with its own reference date. The totals and
 * percents split gross-sale and payment-method rows into a current set, whose isInMonth matches
 * the section date, and a comparison set holding every other row. They then sum amounts or
 * transaction counts over each set and express the change as a percent. The gross-sale and
 * payment-method lists must be set before any total is requested.
 */
package com.elrafen.pos.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DashboardSaleItem {
    /**
     * These payment names are compared exactly, case included, against
     * DashboardPaymentMethodItem.getPaymentMethod by the percent helpers below.
     */
    public static final String k_CASH = "Cash";
    public static final String k_CHECK = "Check";
    public static final String k_CARD = "CreditCard";
    public static final String k_INVOICE = "Invoice";

    /**
     * Each section has its own reference date and setter; the date constructor sets all six to the
     * same value.
     */
    private Date dashboardDefaultDate;
    private Date dashboardGrossSaleDate;
    private Date dashboardPaymentMethodDate;
    private Date dashboardLocationDate;
    private Date dashboardTopSalesDate;
    private Date dashboardRecentSalesDate;
    private List<DashboardLocationSaleItem> dashboardLocationSaleItems;
    private List<DashboardRecentSaleItem> dashboardRecentSaleItems;
    private List<DashboardTopSaleItem> dashboardTopSaleItems;
    private List<DashboardGrossSale> dashboardGrossSaleItems;
    private List<DashboardPaymentMethodItem> dashboardPaymentMethodItems;
    public DashboardSaleItem(Date dashboardDate) {
        dashboardDefaultDate = dashboardDate;
        dashboardGrossSaleDate = dashboardDate;
        dashboardPaymentMethodDate = dashboardDate;
        dashboardLocationDate = dashboardDate;
        dashboardTopSalesDate = dashboardDate;
        dashboardRecentSalesDate = dashboardDate;
    }

    /**
     * Leaves every date and list null; set the gross-sale and payment-method lists and dates
     * before calling any total.
     */
    public DashboardSaleItem() {
    }

    public Date getDashboardDefaultDate() {
        return dashboardDefaultDate;
    }

    public void setDashboardDefaultDate(Date dashboardDefaultDate) {
        this.dashboardDefaultDate = dashboardDefaultDate;
    }

    public Date getDashboardGrossSaleDate() {
        return dashboardGrossSaleDate;
    }

    public void setDashboardGrossSaleDate(Date dashboardGrossSaleDate) {
        this.dashboardGrossSaleDate = dashboardGrossSaleDate;
    }

    public Date getDashboardPaymentMethodDate() {
        return dashboardPaymentMethodDate;
    }

    public void setDashboardPaymentMethodDate(Date dashboardPaymentMethodDate) {
        this.dashboardPaymentMethodDate = dashboardPaymentMethodDate;
    }

    public Date getDashboardLocationDate() {
        return dashboardLocationDate;
    }

    public void setDashboardLocationDate(Date dashboardLocationDate) {
        this.dashboardLocationDate = dashboardLocationDate;
    }

    public Date getDashboardTopSalesDate() {
        return dashboardTopSalesDate;
    }

    public void setDashboardTopSalesDate(Date dashboardTopSalesDate) {
        this.dashboardTopSalesDate = dashboardTopSalesDate;
    }

    public Date getDashboardRecentSalesDate() {
        return dashboardRecentSalesDate;
    }

    public void setDashboardRecentSalesDate(Date dashboardRecentSalesDate) {
        this.dashboardRecentSalesDate = dashboardRecentSalesDate;
    }

    public List<DashboardLocationSaleItem> getDashboardLocationSaleItems() {
        return dashboardLocationSaleItems;
    }

    public void setDashboardLocationSaleItems(List<DashboardLocationSaleItem> dashboardLocationSaleItems) {
        this.dashboardLocationSaleItems = dashboardLocationSaleItems;
    }

    public List<DashboardRecentSaleItem> getDashboardRecentSaleItems() {
        return dashboardRecentSaleItems;
    }

    public void setDashboardRecentSaleItems(List<DashboardRecentSaleItem> dashboardRecentSaleItems) {
        this.dashboardRecentSaleItems = dashboardRecentSaleItems;
    }

    public List<DashboardTopSaleItem> getDashboardTopSaleItems() {
        return dashboardTopSaleItems;
    }

    public void setDashboardTopSaleItems(List<DashboardTopSaleItem> dashboardTopSaleItems) {
        this.dashboardTopSaleItems = dashboardTopSaleItems;
    }

    public List<DashboardGrossSale> getDashboardGrossSaleItems() {
        return dashboardGrossSaleItems;
    }

    public void setDashboardGrossSaleItems(List<DashboardGrossSale> dashboardGrossSaleItems) {
        this.dashboardGrossSaleItems = dashboardGrossSaleItems;
    }

    public List<DashboardPaymentMethodItem> getDashboardPaymentMethodItems() {
        return dashboardPaymentMethodItems;
    }

    public void setDashboardPaymentMethodItems(List<DashboardPaymentMethodItem> dashboardPaymentMethodItems) {
        this.dashboardPaymentMethodItems = dashboardPaymentMethodItems;
    }

    /**
     * When isCurrent is true, keeps rows whose inMonth shares month and year with
     * dashboardGrossSaleDate; when false, keeps every other row, including rows whose inMonth is
     * null.
     */
    private List<DashboardGrossSale> getGrossSaleItems(boolean isCurrent) {
        List<DashboardGrossSale> grossSales = new ArrayList<>();
        for (DashboardGrossSale item : dashboardGrossSaleItems){
            if ((!isCurrent && !item.isInMonth(dashboardGrossSaleDate)) ||
                    (isCurrent && item.isInMonth(dashboardGrossSaleDate))){
                grossSales.add(item);
            }
        }
        return grossSales;
    }

    /**
     * Sums getTotalAmount over one set of rows; an empty set gives 0.
     */
    private double getGrossSaleTotalAmount(boolean isCurrent){
        double totalAmount = 0;
        List<DashboardGrossSale> grossSales = getGrossSaleItems(isCurrent);
        for (DashboardGrossSale item: grossSales){
            totalAmount += item.getTotalAmount();
        }
        return totalAmount;
    }

    /**
     * Accumulates the int transaction counts into a long, so the sum is not bounded by the int
     * range.
     */
    private long getGrossSaleTotalTransaction(boolean isCurrent){
        long totalTransactions = 0;
        List<DashboardGrossSale> grossSales = getGrossSaleItems(isCurrent);
        for (DashboardGrossSale item: grossSales){
            totalTransactions += item.getTransactions();
        }
        return totalTransactions;
    }

    /**
     * Applies the same current-versus-other split as getGrossSaleItems, but against
     * dashboardPaymentMethodDate, and keeps only rows whose payment method is one of the keywords;
     * null keywords match every row.
     */
    private List<DashboardPaymentMethodItem> getPaymentMethodData(String[] keywords, boolean isCurrent) {
        List<DashboardPaymentMethodItem> paymentMethodItems = new ArrayList<>();
        for (DashboardPaymentMethodItem item : dashboardPaymentMethodItems){
            if (item.isMatchKeywords(keywords) && ((!isCurrent && !item.isInMonth(dashboardPaymentMethodDate)) ||
                    (isCurrent && item.isInMonth(dashboardPaymentMethodDate)))){
                paymentMethodItems.add(item);
            }
        }
        return paymentMethodItems;
    }

    /**
     * Total of the payment-method rows that match both the payment types and the chosen period.
     */
    private double getTotalAmountByPaymentType(String[] paymentTypes, boolean isCurrent){
        double totalAmount = 0;
        List<DashboardPaymentMethodItem> paymentMethodItems = getPaymentMethodData(paymentTypes, isCurrent);
        for (DashboardPaymentMethodItem item : paymentMethodItems){
            totalAmount += item.getTotalAmount();
        }
        return totalAmount;
    }

    /**
     * Counts transactions in the current gross-sale month only.
     */
    public long getTotalTransactions() {
        return getGrossSaleTotalTransaction(true);
    }
    public double getTotalGrossSaleAmount(){
        return getGrossSaleTotalAmount(true);
    }
    /**
     * Percent change of current-month gross sales against all other gross-sale rows; e.g. a
     * current total of 1500 against 1000 gives 50.0.
     */
    public double getCalculatedGrossSalePercent(){
        double currentAmount = getGrossSaleTotalAmount(true);
        double prevAmount = getGrossSaleTotalAmount(false);

        return calculatePercentTwoTotal(currentAmount, prevAmount);
    }
    /**
     * Current-month total for the named payment methods; calling it with no arguments passes an
     * empty array, which matches every row, the same as getTotalAmountPaymentMethods.
     */
    public double getTotalAmountByPaymentType(String... paymentTypes){
        return getTotalAmountByPaymentType(paymentTypes, true);
    }
    /**
     * Null keywords match every row, so this sums all current-month payment-method rows.
     */
    public double getTotalAmountPaymentMethods(){
        return getTotalAmountByPaymentType(null, true);
    }
    /**
     * Compares card totals only; e.g. 200 this month against 400 otherwise gives -50.0.
     */
    public double getCalculatedCardPercent(){
        double currentAmount = getTotalAmountByPaymentType(new String[]{k_CARD}, true);
        double prevAmount = getTotalAmountByPaymentType(new String[]{k_CARD}, false);

        return calculatePercentTwoTotal(currentAmount, prevAmount);
    }

    /**
     * Cash and Check are summed together in each set before the comparison.
     */
    public double getCalculatedCashCheckPercent(){
        double currentAmount = getTotalAmountByPaymentType(new String[]{k_CASH, k_CHECK}, true);
        double prevAmount = getTotalAmountByPaymentType(new String[]{k_CASH, k_CHECK}, false);

        return calculatePercentTwoTotal(currentAmount, prevAmount);
    }
    /**
     * Compares Invoice rows only, using the same current-versus-other split.
     */
    public double getCalculatedInvoicePercent(){
        double currentAmount = getTotalAmountByPaymentType(new String[]{k_INVOICE}, true);
        double prevAmount = getTotalAmountByPaymentType(new String[]{k_INVOICE}, false);

        return calculatePercentTwoTotal(currentAmount, prevAmount);
    }

    /**
     * Returns (current - prev) / prev * 100, e.g. 80 against 100 gives -20.0. When prev is 0 it
     * returns 0 if current is also 0, and 100 for any other current, including a negative one,
     * instead of dividing by zero.
     */
    protected double calculatePercentTwoTotal(double currentTotal, double prevTotal){
        if (prevTotal == 0){
            if (currentTotal == 0){
                return 0;
            }
            return 100;
        }
        return ((currentTotal - prevTotal) / prevTotal) * 100;
    }
}
