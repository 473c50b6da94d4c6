/*
 * Shows a single text box for a member note. Done passes the trimmed text to the listener and
 * Cancel reports a cancel, each after closing the dialog. The title defaults to the
 * edit-member-note string and is replaced by customTitle when that is not empty. onStart shows the
 * keyboard for the note box.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODEditText;
import com.vn.daltenor.commons.UIUtil;

public class PickNotesDialog extends PickBaseDialog{
    private ODEditText txtNotes;
    private String customTitle;

    public PickNotesDialog() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.practice_pick_note_dlg, container, false);
        TextView lblTitle = view.findViewById(R.id.lblTitle);
        lblTitle.setText(UIHelper.getResourceString(getContext(), R.string.label_edit_member_note));
        this.txtNotes = view.findViewById(R.id.txtNotes);
        View btnDone = view.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    // Trimmed, so a box holding only spaces gives an empty string.
                    listener.onDoneButtonClicked(txtNotes.getText().toString().trim());
                }
            }
        });

        View btnCancel = view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();

                if (listener != null) {
                    listener.onCancelButtonClicked();
                }
            }
        });
        // customTitle is read only here, so setCustomTitle must be called before the view is
        // created to take effect.
        if(!TextUtils.isEmpty(customTitle)) {
            lblTitle.setText(customTitle);
        }
        expandViewByWidth(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, after onCreateView has assigned txtNotes.
        UIUtil.showKeyboard(txtNotes);

    }
    @Override
    public void onAttach(Activity activity) {
        dialogName = PickNotesDialog.class.getSimpleName();

        super.onAttach(activity);
    }

    private PickNotesDialogListener listener;

    public PickNotesDialogListener getListener() {
        return listener;
    }
    public void setListener(PickNotesDialogListener listener) {
        this.listener = listener;
    }

    /**
     * A null or empty title keeps the default.
     */
    public void setCustomTitle(String customTitle) {
        this.customTitle = customTitle;
    }

    public interface PickNotesDialogListener {
        void onDoneButtonClicked(String notes);
        void onCancelButtonClicked();
    }
}
