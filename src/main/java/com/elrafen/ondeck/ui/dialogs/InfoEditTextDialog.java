/*
 * Variant of InfoDialog that inflates info_edittext_dlg instead of info_dlg and otherwise reuses
 * all of InfoDialog's constructors, fields and initUIControls for the title, content, scroll
 * sizing and dismiss button.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;

public class InfoEditTextDialog extends InfoDialog {
    public InfoEditTextDialog() {
    }

    public InfoEditTextDialog(String content) {
        super(content);
    }

    public InfoEditTextDialog(String title, String content) {
        super(title, content);
    }

    public InfoEditTextDialog(String title, String content, String dismissButton) {
        super(title, content, dismissButton);
    }

    public InfoEditTextDialog(String title, SpannableString spannableString) {
        this(title, spannableString, null);
    }

    public InfoEditTextDialog(String title, SpannableString spannableString, Integer height) {
        super(title, spannableString, height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // initUIControls looks up the title group or title, the content view and btnOK without
        // null checks, so this layout must provide those ids; a missing scrollView only skips the
        // resize.
        View view = inflater.inflate(R.layout.info_edittext_dlg,
                container, false);
        initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        this.dialogName = "InfoEditTextDialog";
        super.onAttach(activity);
    }
}
