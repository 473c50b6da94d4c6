/*
 * All three buttons share the caller's single click listener and carry the account id as their
 * tag, so the listener can get the account from the tag and the channel from which button was
 * clicked. The window is moved to the reference view before the layout is inflated.
 */
package com.elrafen.sestudio.ui.views.dialogs;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import com.elrafen.gomotion.R;
import com.elrafen.ondeck.entities.AccountDetail;

/**
 * Popup offering email, SMS and push buttons for one account, placed at the screen position of
 * `viewRef`. The no-argument constructor is the one the fragment manager recreates the popup with;
 * such a popup has lost its account, listener and `viewRef` and closes at once.
 */
public class DialogSendPin extends DialogFragment {
    private AccountDetail detail;
    private View.OnClickListener onClickListener;
    private  View viewRef;

    public DialogSendPin() {
    }

    public DialogSendPin(AccountDetail member, View.OnClickListener listener, View viewRef) {
        this.detail = member;
        this.onClickListener = listener;
        this.viewRef = viewRef;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-null saved state means the fragment manager rebuilt this popup, so it has no
        // account to show.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // With TOP gravity the window's y set below is an offset from the top of the screen,
        // placing the popup's top at the reference view's top.
        getDialog().getWindow().setGravity(Gravity.TOP);

        int[] location = new int[2];
        viewRef.getLocationOnScreen(location);
        WindowManager.LayoutParams wmlp = getDialog().getWindow().getAttributes();
        wmlp.x = location[0];
        wmlp.y=location[1];
        getDialog().getWindow().setAttributes(wmlp);

        View bottomSheet = inflater.inflate(R.layout.send_pin_in_ama, container);

        Button emailBtn = bottomSheet.findViewById(R.id.btn_email);
        Button smsBtn = bottomSheet.findViewById(R.id.btn_sms);
        Button pushBtn = bottomSheet.findViewById(R.id.btn_push);

        // SMS is offered only when isSms1Valid is true, and push only when isHasOndeck is true;
        // email is always shown.
        smsBtn.setVisibility(detail.isSms1Valid() ? View.VISIBLE : View.GONE);
        pushBtn.setVisibility(detail.isHasOndeck() ? View.VISIBLE : View.GONE);

        emailBtn.setTag(detail.getId());
        smsBtn.setTag(detail.getId());
        pushBtn.setTag(detail.getId());

        emailBtn.setOnClickListener(onClickListener);
        smsBtn.setOnClickListener(onClickListener);
        pushBtn.setOnClickListener(onClickListener);

        return bottomSheet;
    }
}
