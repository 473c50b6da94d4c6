/*
 * One recent sale line for a store: its amount is unit price times quantity, and its sub-name
 * shows when the sale happened.
 */
package com.elrafen.pos.model;

import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Date;

public class DashboardRecentSaleItem extends DashboardSaleBaseItem {
    private int storeId;
    private Date saleDate;
    private String name;
    private int quantity;
    private double price;

    @Override
    public String getName() {
        return name;
    }

    public int getStoreId() {
        return storeId;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * Price is the line total, e.g. unit price 2.50 and quantity 4 give 10.0; getTotalAmount
     * delegates here, so the two values always agree.
     */
    @Override
    public double getPrice() {
        return price*quantity;
    }

    @Override
    public double getTotalAmount() {
        return getPrice();
    }

    public Date getSaleDate() {
        return saleDate;
    }

    /**
     * The day part is "Today" when saleDate falls on the current calendar date, otherwise "MMM d".
     * The time uses a 12-hour clock with AM/PM.
     */
    @Override
    public String getSubName() {
        // The same-day test formats both saleDate and the current time as yyyy-MM-dd and compares
        // the strings, so time of day is ignored; the day part and the time are joined with one
        // space.
        return String.format("%s %s", DateFormatUtils.Companion.dateToString(saleDate, "yyyy-MM-dd")
                .equals(DateFormatUtils.Companion.dateToString(new Date(), "yyyy-MM-dd")) ?
                "Today" : DateFormatUtils.Companion.dateToString(saleDate, "MMM d"), DateFormatUtils.Companion.dateToString(saleDate,
                "hh:mm a"));
    }
}
