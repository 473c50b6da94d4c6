/*
 * Base row for the dashboard lists: it holds the month the row belongs to and a sale order id, and
 * supplies defaults (empty names, zero amounts, match-all keywords) that subclasses override.
 */
package com.elrafen.pos.model;

import com.elrafen.mainset.util.DateTimeUtil;

import java.util.Date;

public abstract class DashboardSaleBaseItem {
    private Date inMonth;
    private long saleOrderId;

    public Date getInMonth() {
        return inMonth;
    }

    /**
     * A row with no inMonth is never in month, so DashboardSaleItem's non-current filters pick it
     * up.
     */
    public boolean isInMonth(Date date){
        if(inMonth == null){
            return false;
        }
        return DateTimeUtil.isSameMonthInYearTwoDate(inMonth, date);
    }

    public String getName() {
        return "";
    }
    public String getSubName() {
        return "";
    }

    public long getOrderId() {
        return saleOrderId;
    }

    public double getPrice() {return 0;}

    public double getTotalAmount() {return 0;}

    public boolean isMatchKeywords(String[] keywords) {
        return true;
    }
}
