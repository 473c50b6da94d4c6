/*
 * Sort popup whose options are the values of Constants.ACCOUNT_BILLING_SORT_BY, listed in
 * declaration order. The base popup asks for values, labels and the option count by index. A pick
 * is forwarded to the listener as an enum value. Options listed in the account_sorter_disable
 * resource can be switched off through checkDisableItems.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class AccountBillingsSortPopupView extends BaseSortPopupView<Constants.ACCOUNT_BILLING_SORT_BY> {
    public AccountBillingsSortPopupView(Context context) {
        super(context);
    }

    public AccountBillingsSortPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public AccountBillingsSortPopupViewListener getSortListener() {
        // The cast holds as long as the listener was set through setSortListener, which accepts
        // only this listener type.
        return (AccountBillingsSortPopupViewListener) sortListener;
    }

    @Override
    public void onOptionSelected(Constants.ACCOUNT_BILLING_SORT_BY selectedOption) {
        getSortListener().onSortSelected(selectedOption);
    }

    @Override
    public Constants.ACCOUNT_BILLING_SORT_BY getCurrentSortByValue() {
        return sortBy;
    }

    @Override
    public Constants.ACCOUNT_BILLING_SORT_BY getSortByValueAtIndex(int index) {
        // An index past the end falls back to ALPHABETICALLY; with five values, index 5 returns
        // ALPHABETICALLY rather than throwing.
        return index < Constants.ACCOUNT_BILLING_SORT_BY.values().length ? Constants.ACCOUNT_BILLING_SORT_BY.values()[index] :
                Constants.ACCOUNT_BILLING_SORT_BY.ALPHABETICALLY;
    }

    @Override
    public String getSortByNameAtIndex(int index) {
        // Each label comes from the string resource that UIHelper maps to the enum value at that
        // index.
        return UIHelper.getResourceString(getContext(), UIHelper.getSortStringId(getSortByValueAtIndex(index)));
    }

    @Override
    public int getTotalValues() {
        return Constants.ACCOUNT_BILLING_SORT_BY.values().length;
    }

    @Override
    public void setDefaultSortViewValues() {
        // Accounts are sorted from high to low until the user picks another order.
        sortBy = Constants.ACCOUNT_BILLING_SORT_BY.HIGH_LOW;
        title = "Sort Accounts By";
    }

    public void setSortListener(AccountBillingsSortPopupViewListener sortListener) {
        this.sortListener = sortListener;
    }

    public void checkDisableItems() {
        // Entries are enum indexes; an empty array leaves every option enabled.
        int[] disableIds = getResources().getIntArray(R.array.account_sorter_disable);
        if(disableIds.length == 0) return;

        List<Object> arrObjects = new ArrayList<>();
        for(int id : disableIds) {
            // Out-of-range ids are dropped, so the ALPHABETICALLY fallback in
            // getSortByValueAtIndex cannot turn a bad id into a disabled option.
            if (id >= 0 && id < Constants.ACCOUNT_BILLING_SORT_BY.values().length) {
                arrObjects.add(getSortByValueAtIndex(id));
            }
        }
        invalidateOptions(arrObjects.toArray());
    }

    public interface AccountBillingsSortPopupViewListener extends BaseSortPopupView.BaseSortPopupViewListener {
        void onSortSelected(Constants.ACCOUNT_BILLING_SORT_BY sortBy);
    }
}
