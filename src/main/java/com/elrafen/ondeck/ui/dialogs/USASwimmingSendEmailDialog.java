/*
 * Fragment dialog that shows a file path with Done and Cancel buttons and reports which one was
 * pressed to an optional listener. Callers set the path and listener before the view is created,
 * because onCreateView reads the path only once.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;

/**
 * Tells that the USA Swimming registration forms were generated (the zip file at filePath) and
 * asks whether to email them; Done sends, Cancel does not.
 */
public class USASwimmingSendEmailDialog extends BaseDialog {

    /**
     * Either callback runs only after dismiss() has been called.
     */
    public interface USASwimmingSendEmailDialogListener {
        void onDoneButtonClicked();

        void onCancelButtonClicked();
    }

    /**
     * Read only in onCreateView, so changing it once the view exists does not change the text
     * shown.
     */
    private String filePath;
    /**
     * May be null; both buttons still close the dialog without it.
     */
    private USASwimmingSendEmailDialogListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.usa_swimming_form_send_email_dlg, container, false);
        TextView txtFilePath = view.findViewById(R.id.txtFilePath);
        // A null path shows as empty text rather than the word null.
        txtFilePath.setText(filePath == null ? "" : filePath);

        // Dismissing comes before the callback, so the listener runs with this dialog already
        // closing.
        view.findViewById(R.id.btnDone).setOnClickListener((v) -> {
            dismiss();
            if (listener != null) {
                listener.onDoneButtonClicked();
            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener((v) -> {
            dismiss();
            if (listener != null) {
                listener.onCancelButtonClicked();
            }
        });

        expandViewByWidth(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "USASwimmingSendEmailDialog";
        super.onAttach(activity);
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public USASwimmingSendEmailDialogListener getListener() {
        return listener;
    }

    public void setListener(USASwimmingSendEmailDialogListener listener) {
        this.listener = listener;
    }
}
