/*
 * Asks for the current or next year and passes it to GenerateRegistrationPackageDialogListener on
 * Done, or reports Cancel; both buttons dismiss the dialog before notifying. The view binding
 * lives from onCreateView until onDestroy. A note below the choices has its "NOTE:" prefix set in
 * bold.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.databinding.GenerateRegistrationPackageDlgBinding;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.Calendar;

public class GenerateRegistrationPackageDialog extends BaseDialog {

    public interface GenerateRegistrationPackageDialogListener {
        void onDoneButtonClicked(int year);
        void onCancelButtonClicked();
    }

    private GenerateRegistrationPackageDialogListener listener;
    /**
     * Set in onCreateView and cleared in onDestroy; the click lambdas read it, so they assume the
     * view is still alive.
     */
    private GenerateRegistrationPackageDlgBinding viewBiding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewBiding = GenerateRegistrationPackageDlgBinding.inflate(inflater, container, false);

        viewBiding.txtSelectYear1.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        viewBiding.txtSelectYear2.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) + 1));
        // Each year radio button checks itself and unchecks the other, which keeps the pair
        // exclusive.
        viewBiding.rdoSelectYear1.setOnClickListener((v) -> {
            viewBiding.rdoSelectYear1.setChecked(true);
            viewBiding.rdoSelectYear2.setChecked(false);
        });

        viewBiding.rdoSelectYear2.setOnClickListener((v) -> {
            viewBiding.rdoSelectYear2.setChecked(true);
            viewBiding.rdoSelectYear1.setChecked(false);
        });

        viewBiding.btnDone.setOnClickListener((v) -> {
            dismiss();
            if(listener != null){
                // The year is taken from the calendar at tap time; with neither button checked,
                // the next year is sent.
                listener.onDoneButtonClicked(viewBiding.rdoSelectYear1.isChecked() ?
                        Calendar.getInstance().get(Calendar.YEAR) : Calendar.getInstance().get(Calendar.YEAR) + 1);
            }
        });
        viewBiding.btnCancel.setOnClickListener((v) -> {
            dismiss();
            if(listener != null){
                listener.onCancelButtonClicked();
            }
        });

        String noteTemplate = String.format("NOTE: %s", UIHelper.getResourceString(R.string.label_generate_reports_note));
        // The first colon is the one in the prefix: for "NOTE: text", subLength is 4 and the bold
        // span covers indices 0 to 5, which is exactly "NOTE:".
        int subLength = noteTemplate.indexOf(":");

        SpannableString sp = new SpannableString(noteTemplate);
        sp.setSpan(new StyleSpan(Typeface.BOLD), 0, subLength + 1, 0);
        // Lets clickable spans in the note text respond to taps.
        viewBiding.lblNotes.setMovementMethod(LinkMovementMethod.getInstance());
        viewBiding.lblNotes.setText(sp, TextView.BufferType.SPANNABLE);

        expandViewByWidth(viewBiding.getRoot());
        return viewBiding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "GenerateRegistrationPackageDialog";
        super.onAttach(activity);
    }

    public GenerateRegistrationPackageDialogListener getListener() {
        return listener;
    }

    public void setListener(GenerateRegistrationPackageDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        // Drops the binding so the destroyed fragment no longer holds its views.
        viewBiding = null;
        super.onDestroy();
    }
}
