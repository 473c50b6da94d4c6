/*
 * Base dialog fragment for finance screens. It reads the account id from its arguments and exposes
 * it to subclasses, together with the team time-zone label built by
 * FinanceBaseFragment.formatTeamTimeZoneName.
 */
package com.elrafen.finance.fragment;

import android.os.Bundle;

import com.stripe.android.Stripe;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.utilities.LogUtils;


public class FinanceBaseDialogFragment extends BaseDialogFragment {

    protected int currentAccountId;
    private Stripe stripe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void readArguments() {
        // Arguments must be set before this runs, since getArguments is dereferenced without a
        // check; a missing Account_Id key yields 0.
        currentAccountId = getArguments().getInt("Account_Id", 0);
        LogUtils.i("Finance Host: accountID=" + currentAccountId);
    }

    protected int getCurrentAccountId() {
        return currentAccountId;
    }

    protected String getTeamTimeZoneName() {
        return FinanceBaseFragment.formatTeamTimeZoneName();
    }
}
