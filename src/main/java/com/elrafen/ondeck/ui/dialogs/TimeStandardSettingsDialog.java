/*
 * Collects one whole number from a text field and hands it to a TimeStandardSettingsDialogListener
 * when Apply is pressed. The field is prefilled with the value given to the constructor.
 * onCreateView forces the soft keyboard open and wires two buttons, each of which hides the
 * keyboard again. onStart fills the field and attaches a text watcher once per field. The watcher
 * makes the first keystroke replace the prefilled number instead of adding to it.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class TimeStandardSettingsDialog extends BaseDialog {
    private EditText txtCount;
    private InputMethodManager mgr;
    /**
     * False until the first text change after the prefill; the watcher uses it to strip the
     * prefilled digits only once.
     */
    private boolean numberChanged;
    /**
     * Prefilled value; the no-argument constructor leaves it at 0, so the field then starts as
     * "0".
     */
    private int years;

    public interface TimeStandardSettingsDialogListener {
        void onApplyButtonClicked(int count);
    }

    private TimeStandardSettingsDialogListener listener;

    public TimeStandardSettingsDialog() {
    }

    public TimeStandardSettingsDialog(int years) {
        this.years = years;
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = TimeStandardSettingsDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.time_standard_settings_dlg, container, false);
        mgr = (InputMethodManager) getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The keyboard is shown as soon as the view is built. Both buttons hide it before doing
        // anything else.
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        txtCount = (EditText) view.findViewById(R.id.txtCount);
        TextView tvSwimUpMembers = (TextView) view.findViewById(R.id.tvSwimUpMembers);

        tvSwimUpMembers.setText(UIHelper.getResourceString(getContext(), R.string.show_swim_up_members));

        Button btnApply = (Button) view.findViewById(R.id.btnApply);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgr.hideSoftInputFromWindow(txtCount.getWindowToken(), 0);

                try {
                    // Blank, non-numeric or out-of-int-range text throws here. That shows the info
                    // dialog and leaves this dialog open with the text unchanged.
                    int count = Integer.parseInt(txtCount.getText().toString().trim());

                    if (listener != null) {
                        listener.onApplyButtonClicked(count);
                    }

                    // The listener is notified before the dialog closes.
                    TimeStandardSettingsDialog.this.dismiss();
                } catch (Exception e) {
                    DialogHelper.displayInfoDialog(TimeStandardSettingsDialog.this.getActivity(), "Invalid number of slots.");
                }
            }
        });

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mgr.hideSoftInputFromWindow(txtCount.getWindowToken(), 0);
                TimeStandardSettingsDialog.this.dismiss();
            }
        });

        expandViewByWidth(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The tag marks that setup already ran for this field. A later onStart therefore keeps the
        // user's text and does not add a second watcher.
        if (this.txtCount.getTag() != null) {
            return;
        }
        this.txtCount.setTag(Boolean.TRUE);

        this.txtCount.setText(String.valueOf(this.years));
        this.txtCount.setSelection(this.txtCount.getText().length());

        this.numberChanged = false;
        // The cursor stays hidden until the first edit turns it back on.
        this.txtCount.setCursorVisible(false);
        this.txtCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On the first edit, drop the initially shown value and keep only what was typed
                if (!numberChanged) {
                    numberChanged = true;

                    // Example: with prefill 12, the user types 5 at the end, giving "125"; charAt
                    // is 2, so only "5" is kept. If the edit leaves the text no longer than the
                    // prefill, such as deleting down to "1", the text is kept as is. The setText
                    // below fires this method again, but numberChanged is already true, so that
                    // call only moves the cursor.
                    int charAt = String.valueOf(TimeStandardSettingsDialog.this.years).length();
                    String txtValue = s.toString();
                    String newValue = txtValue;
                    if (txtValue.length() > charAt) {
                        newValue = txtValue.substring(charAt);
                    }

                    txtCount.setText(newValue);
                    txtCount.setCursorVisible(true);
                }

                txtCount.setSelection(txtCount.getText().length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public TimeStandardSettingsDialogListener getListener() {
        return listener;
    }

    public void setListener(TimeStandardSettingsDialogListener listener) {
        this.listener = listener;
    }
}
