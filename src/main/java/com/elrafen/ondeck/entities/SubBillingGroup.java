package com.elrafen.ondeck.entities;

import java.util.Date;
import java.util.List;

/**
 * A select option of the team: a sub billing group (id and name) with the months it bills.
 */
public class SubBillingGroup extends FilterOption {
    private List<String> monthList;

    public SubBillingGroup() {
    }

    public List<String> getMonthList() {
        return monthList;
    }

    public void setMonthList(List<String> monthList) {
        this.monthList = monthList;
    }
}
