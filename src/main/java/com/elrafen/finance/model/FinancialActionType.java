package com.elrafen.finance.model;

/**
 * How a financial item is being created: BULK is the posting to many selected accounts at once,
 * which FinancialItemType maps to its bulk posting action; without it (null) the single-item
 * action is used.
 */
public enum FinancialActionType {
    BULK
}
