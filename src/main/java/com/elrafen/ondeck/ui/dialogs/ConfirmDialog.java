/*
 * Shows a confirmation message with OK and Cancel buttons and an optional neutral button, and
 * reports the choice to a ConfirmDialogListener. Button labels, the cancel background and the
 * neutral action are stored by setters and applied only in onCreateView, so they must be set
 * before the view is created. Every button dismisses the dialog before running its callback, and
 * the back key reports a cancel.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ConfirmDialog extends BaseDialog {
    private ConfirmDialogListener listener;
    public interface ConfirmDialogListener {
        public void onOKButtonClicked();
        public void onCancelButtonClicked();
    }

    private String title;
    private SpannableString content;

    private String negativeButton;
    private String positiveButton;
    private String neutralButton;
    private Runnable neutralRunnable;
    /**
     * Drawable resource id for the cancel button background; the default 0 leaves the layout's
     * background.
     */
    private int cancelResourceDrawable;

    public ConfirmDialog() {
        title = "";
    }

    public ConfirmDialog(SpannableString content, ConfirmDialogListener listener) {
        title = "";

        this.content = content;
        this.listener = listener;
    }

    public ConfirmDialog(String title, SpannableString content, ConfirmDialogListener listener) {
        this.title = title;
        this.content = content;
        this.listener = listener;
    }

    @Override
    public void onDialogBackPressed() {
        super.onDialogBackPressed();
        if(this.listener != null){
            this.listener.onCancelButtonClicked();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dlg = inflater.inflate(R.layout.confirm_dlg, container, false);

        // With an empty title the layout's own title text is left unchanged.
        if(!TextUtils.isEmpty(title)){
            TextView txtTitle = (TextView) dlg.findViewById(R.id.txtTitle);
            txtTitle.setText(title);
        }
        TextView messageTextView = (TextView) dlg.findViewById(R.id.txtContent);
        messageTextView.setText(content, TextView.BufferType.SPANNABLE);

        Button doneButton = (Button)dlg.findViewById(R.id.btnOK);
        if(!TextUtils.isEmpty(positiveButton)){
            doneButton.setText(positiveButton);
        }
        // The dialog is dismissed before the listener call; with no listener the tap only closes
        // it.
        doneButton.setOnClickListener(v -> UIHelper.onRippleControlClicked(() -> {
            dismiss();
            if(listener != null)
                listener.onOKButtonClicked();
        }));

        Button cancelButton = (Button)dlg.findViewById(R.id.btnCancel);
        if(!TextUtils.isEmpty(negativeButton)){
            cancelButton.setText(negativeButton);
        }
        // Zero means no custom background; any positive resource id replaces the cancel button's
        // background.
        if (cancelResourceDrawable > 0) {
            UIHelper.setImageBackground(cancelButton, UIHelper.getDrawable(cancelResourceDrawable));
        }
        cancelButton.setOnClickListener(v -> UIHelper.onRippleControlClicked(() -> {
            dismiss();
            if(listener != null)
                listener.onCancelButtonClicked();
        }));

        Button neutralButton = (Button)dlg.findViewById(R.id.btnNeutral);
        // The neutral button appears only when setNeutral gave both a label and a runnable;
        // otherwise it keeps the layout's visibility and gets no click handler.
        if (!TextUtils.isEmpty(this.neutralButton) && this.neutralRunnable != null) {
            neutralButton.setVisibility(View.VISIBLE);
            neutralButton.setText(this.neutralButton);
            neutralButton.setOnClickListener(v -> UIHelper.onRippleControlClicked(new Runnable() {
                @Override
                public void run() {
                    ConfirmDialog.this.dismiss();
                    // The neutral action only runs the runnable and does not notify the listener.
                    ConfirmDialog.this.neutralRunnable.run();
                }
            }));
        }

        // Width is widened only when the neutral button is visible.
        if (neutralButton.getVisibility() == View.VISIBLE) {
            expandViewByWidth(dlg);
        }
        return dlg;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "ConfirmDialog";
        super.onAttach(activity);
    }

    public void setNeutral(String neutral, Runnable runnable) {
        this.neutralButton = neutral;
        this.neutralRunnable = runnable;
    }

    public ConfirmDialogListener getListener() {
        return listener;
    }

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public void setPositiveButton(String positiveBtn){
        this.positiveButton = positiveBtn;
    }
    public void setNegativeButton(String negativeBtn){
        this.negativeButton = negativeBtn;
    }

    public void setCancelResourceDrawable(int cancelResourceDrawable) {
        this.cancelResourceDrawable = cancelResourceDrawable;
    }
}
