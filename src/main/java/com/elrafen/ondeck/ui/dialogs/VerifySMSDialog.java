/*
 * Collects an SMS verification code for a person and order, checks it locally, and submits it
 * through UserDataManager; a resend button asks the same manager to send a new code. Both network
 * calls show a waiting layer in onPrepare and send every outcome through displayMessage, which
 * hides that layer and then shows an info dialog. A successful verification dismisses the dialog
 * and calls the listener's OK callback, while cancel or back calls its cancel callback. onVerify
 * compares against codeLength, which is read only in onCreateView, so the view must be created
 * first.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.elrafen.core.R;
import com.elrafen.gomocomponents.widgets.GMEditText;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Person;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class VerifySMSDialog extends BaseDialog {
    private GMEditText txtCode;
    private int codeLength;

    private ConfirmDialog.ConfirmDialogListener listener;
    private Person person;
    private String orderCode;

    /**
     * Android re-creates fragments through this no-arg constructor, which leaves person, orderCode
     * and listener null.
     */
    public VerifySMSDialog(){}
    public VerifySMSDialog(Person person, String orderCode, ConfirmDialog.ConfirmDialogListener listener) {
        this.person = person;
        this.orderCode = orderCode;
        this.listener = listener;
    }

    @Override
    public void onDialogBackPressed() {
        super.onDialogBackPressed();
        if(listener != null){
            listener.onCancelButtonClicked();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.verify_sms_dlg, container, false);

        this.txtCode = (GMEditText)view.findViewById(R.id.txtCode);
        UIHelper.makeClearableEditText(this.txtCode);
        this.txtCode.setHint(R.string.label_sms_verification);

        Button okButton = (Button) view.findViewById(R.id.btnOK);
        okButton.setOnClickListener((View v) -> {onVerify();});

        Button cancelButton = (Button) view.findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener((View v) -> {onCancel();});

        Button resendButton = (Button) view.findViewById(R.id.btnResend);
        resendButton.setOnClickListener((View v) -> {resend();});

        this.initWaitingLayer(view);

        // Used only as an upper bound; a shorter non-empty code is still sent to the server.
        this.codeLength = this.getResources().getInteger(R.integer.sms_verification_code_length);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "VerifySMSDialog";
        super.onAttach(activity);
    }

    private void resend(){
        UserDataManager.sendSMSVerificationCode(person, orderCode,new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {
                showWaitingScreen();
            }

            @Override
            public void onResponse(String res) {
                // An empty reply falls back to a localized message; any other reply is shown as
                // received.
                if(TextUtils.isEmpty(res)){
                    displayMessage(null, getString(R.string.sms_verification_message_check_mail_for_code));
                }else{
                    displayMessage(null, res);
                }
            }

            @Override
            public void onError(String err) {
                // The text ignores err and always names the person's full name, whatever the
                // failure was.
                displayMessage(R.string.label_error, String.format("The account \"%s\" has not set up the primary SMS", person.getFullName()));
            }
        }, null);
    }

    private long mLastTimeClick;

    private void onVerify(){
        // Ignore repeated taps within two seconds
        if (SystemClock.elapsedRealtime() - mLastTimeClick < 2000){
            return;
        }
        mLastTimeClick = SystemClock.elapsedRealtime();

        String code = this.txtCode.getText().toString().trim();

        if(TextUtils.isEmpty(code)){
            displayMessage(R.string.label_warning, getResources().getString(R.string.sms_verification_error_code_required));
            return;
        }

        // Example: with codeLength 6, "1234567" has length 7 and is rejected here.
        if(code.length() > this.codeLength){
            displayMessage(R.string.label_warning, getResources().getString(R.string.sms_verification_error_code_length_exceeded));
            return;
        }

        UserDataManager.verifySMSCode(person, orderCode, code, new BaseDataManager.DataManagerListener<String>() {
            @Override
            public void onPrepare() {
                showWaitingScreen();
            }

            @Override
            public void onResponse(String res) {
                if(TextUtils.isEmpty(res)){
                    // this refers to the anonymous listener, so an empty reply takes the same
                    // warning path as a server error.
                    this.onError(getString(R.string.message_no_response));
                }else{
                    // matches needs the whole string to fit, so this accepts any reply starting
                    // with "success" in any case, such as "SUCCESS" or "Success: ok"; a line break
                    // after the prefix fails, since . does not match newlines by default.
                    if(res.matches("(?i)^success.*")){
                        displayMessage(null, res);
                        onDone();
                    }else{
                        this.onError(res);
                    }
                }


            }

            @Override
            public void onError(String err) {
                String error;
                // Only replies starting with "404" become the incorrect-code message; a null err
                // passes through and displayMessage then only hides the waiting layer.
                if(err != null && err.startsWith("404")){
                    error = getString(R.string.sms_verification_error_code_incorrect);
                }else{
                    error = err;
                }
                displayMessage(R.string.label_warning, error);
            }
        }, null);

    }

    private void onDone(){
        // The dialog is dismissed before the listener runs, the same order onCancel uses.
        dismiss();
        if(listener != null){
            listener.onOKButtonClicked();
        }
    }

    private void onCancel(){
        dismiss();
        if(listener != null){
            listener.onCancelButtonClicked();
        }
    }

    private void showWaitingScreen(){
        if(getActivity() != null){
            displayWaitingScreen(getActivity().getString(R.string.message_sending));
        }
    }

    private void displayMessage(Integer titleId, String msg){
        final FragmentActivity activity = getActivity();
        if(activity != null){
            // Only the hide is posted through runOnUiThread; the info dialog below is shown on the
            // calling thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissWaitingScreen();
                }
            });

            if(TextUtils.isEmpty(msg)){
                return;
            }

            // A null title uses the activity-only overload; otherwise the title id is resolved to
            // a string.
            if(titleId == null){
                DialogHelper.displayInfoDialog(activity, msg);
                return;
            }

            DialogHelper.displayInfoDialog(getContext(), getResources().getString(titleId), msg);

        }
    }
}
