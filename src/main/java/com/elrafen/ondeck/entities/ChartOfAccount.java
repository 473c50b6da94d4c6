package com.elrafen.ondeck.entities;

import java.util.Date;
import java.util.List;

/**
 * A select option of the team: an account of the chart of accounts (id and name).
 */
public class ChartOfAccount extends FilterOption {

    public ChartOfAccount() {
    }
}
