package com.elrafen.ondeck.entities;

import java.util.Date;
import java.util.List;

/**
 * A select option of the team: a sub billing group (id and name) with the months it bills.
 */
public class SubBillingGroup extends FilterOption {
    private String monthList;

    public SubBillingGroup() {
    }

    public String getMonthList() {
        return monthList;
    }

    public void setMonthList(String monthList) {
        this.monthList = monthList;
    }
}
