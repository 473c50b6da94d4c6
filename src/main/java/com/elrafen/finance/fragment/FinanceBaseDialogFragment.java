package com.elrafen.finance.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.stripe.android.Stripe;
import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.utilities.LogUtils;

import java.util.concurrent.TimeUnit;

public class FinanceBaseDialogFragment extends BaseDialogFragment {

    protected int currentAccountId;
    private Stripe stripe;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void readArguments() {
        // Requires non-null arguments. A missing account id becomes 0.
        currentAccountId = getArguments().getInt("Account_Id", 0);
        LogUtils.i("Finance Host: accountID=" + currentAccountId);
    }

    protected int getCurrentAccountId() {
        return currentAccountId;
    }

    protected String getTeamTimeZoneName() {
        String mTimeZoneName = "";
        String mTimeZoneOffset = CoreAppService.getTeamTimeZoneOffset();
        if (TextUtils.isEmpty(mTimeZoneOffset)) {
            return mTimeZoneName;
        } else {
            // The offset is in milliseconds and non-numeric text throws NumberFormatException.
            // Whole hours: "18000000" gives +05, "-18000000" gives -5, since %02d counts
            // the sign in the width, and 0 gives "00". Leftover minutes are appended, e.g. "+05:30".
            int offsetMilliSecond = Integer.parseInt(mTimeZoneOffset);
            long offsetHours = TimeUnit.HOURS.convert(offsetMilliSecond, TimeUnit.MILLISECONDS);
            long offsetMinutes = TimeUnit.MINUTES.convert(offsetMilliSecond, TimeUnit.MILLISECONDS) % 60;
            mTimeZoneOffset = String.format("%s%02d", offsetMilliSecond > 0 ? "+"
                    : (offsetHours == 0 && offsetMinutes < 0 ? "-" : ""), offsetHours);
            if (offsetMinutes != 0) {
                mTimeZoneOffset += String.format(":%02d", Math.abs(offsetMinutes));
            }
        }

        String teamTimeZoneName = CoreAppService.getTeamTimeZoneName();
        return String.format("%s (GMT%s)", teamTimeZoneName, mTimeZoneOffset);
    }
}
