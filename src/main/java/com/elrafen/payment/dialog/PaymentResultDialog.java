/*
 * Shows the result of a payment, picking a success or failure layout from the "ErrorMessage"
 * argument, where an empty or absent message means success. readArguments stores that message and
 * an optional CardInfo, onCreate derives isSuccess from it, and onCreateView binds the shared
 * views. onStart then shows the matching layout and calls the matching display and analytics
 * hooks. Those hooks, initUIControls and sendEmail are empty here, so what each screen shows
 * depends on overrides.
 */
package com.elrafen.payment.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.payment.model.CardInfo;

public class PaymentResultDialog extends BaseDialogFragment {
    protected View ltSuccess, ltFail;
    protected TextView lblError;
    protected TextView lblAmount, txtAmount, txtPaymentType, txtTransactionTime, txtAccount, txtOrderNumber;

    private String errorMessage;
    protected CardInfo cardInfo;
    protected String dimensionValue;
    protected View lblAccountHasEmail, lblGuest;

    protected boolean isSuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // readArguments must already have set errorMessage; if it has not, the field is null,
        // which TextUtils.isEmpty treats as empty, so the dialog counts as a success.
        isSuccess = TextUtils.isEmpty(errorMessage);
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    protected void readArguments() {
        // When the key is absent, cardInfo stays null.
        if(getArguments().containsKey("CardInfo")) {
            cardInfo = (CardInfo) getArguments().getSerializable("CardInfo");
        }
        // Defaults to "" when the key is missing, which makes the result a success.
        errorMessage = getArguments().getString("ErrorMessage", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("Process Payment");
        // The layout comes from getLayoutResourceId, so whichever layout is used must contain
        // every id bound below, because onStart uses ltFail, ltSuccess and lblError directly.
        View view = inflater.inflate(getLayoutResourceId(), container, false);

        txtAccount = view.findViewById(R.id.txtAccount);
        txtAmount = view.findViewById(R.id.txtAmount);
        txtPaymentType = view.findViewById(R.id.txtPaymentType);
        txtTransactionTime = view.findViewById(R.id.txtTransactionTime);

        lblError = view.findViewById(R.id.lblError);

        ltFail = view.findViewById(R.id.ltFail);
        ltSuccess = view.findViewById(R.id.ltSuccess);

        // Runs after the shared views are bound, so overrides can use them.
        initUIControls(view);
        return view;
    }

    protected int getLayoutResourceId() { return R.layout.pos_payment_result_dialog; }

    @Override
    public void onStart() {
        super.onStart();

        // This runs on every start, so the layout and hooks are applied again each time the dialog
        // becomes visible.
        if(isSuccess) {
            ltFail.setVisibility(View.GONE);
            ltSuccess.setVisibility(View.VISIBLE);
            showSuccessPaymentInfo();
            sendGoogleAnalyticsScreenTrackingSuccess();
        } else {
            // On failure, the hooks run before the layouts are switched and the error text is set.
            showFailPaymentInfo();
            sendGoogleAnalyticsScreenTrackingFail();

            ltFail.setVisibility(View.VISIBLE);
            ltSuccess.setVisibility(View.GONE);

            lblError.setText(errorMessage);
        }
    }

    protected void sendGoogleAnalyticsScreenTrackingFail() {
    }

    protected void sendGoogleAnalyticsScreenTrackingSuccess() {
    }

    protected void showFailPaymentInfo() {
    }

    protected void showSuccessPaymentInfo() {

    }

    /**
     * Success leads to sendEmail, which is empty here, and failure leads to tryPaymentAgain.
     */
    protected void onActionButtonClicked() {
        if(isSuccess) {
            sendEmail();
        } else {
            tryPaymentAgain();
        }
    }

    protected void sendEmail() {
    }

    protected void tryPaymentAgain() {
        // Trying again only closes this dialog; nothing here restarts the payment.
        dismissSelf();
    }

    protected void initUIControls(View view) {}

    @Override
    protected boolean hasUpNav() {
        return true;
    }
}
