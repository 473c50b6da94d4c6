/*
 * Lets the user key in a time as minutes, seconds and hundredths on an on-screen keypad, and
 * returns it through EditEntryTimeDialogListener when Done is tapped. onCreateView wires the
 * keypad through findButtons and loads the starting time from the "SplitTime" argument through
 * showTime. Each key goes through onButtonClicked to a digit, next or delete handler, which edits
 * only the section named by editingSection and then redraws through displayTime. The three section
 * fields are joined into one total only on Done, so setListener must be called before then.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.core.databinding.EditEntryTimeDialogBinding;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class EditEntryTimeDialog extends BaseDialog {
    @Override
    public void onDialogBackPressed() {
        super.onDialogBackPressed();
    }

    public interface EditEntryTimeDialogListener {
        public void onEntryTimeChanged(SplitTime newEntryTime);
    }

    private EditEntryTimeDialogListener listener;
    private EditEntryTimeDialogBinding binding;
    //0: minute, 1: second, 2: percentage
    private int editingSection;
    //mm:ss.pp
    private int minutes;
    private int seconds;
    /**
     * Hundredths of a second, kept from 0 to 99 by the keypad handlers.
     */
    private int percentages;
    /**
     * Total read from the "BestTime" argument; it is used only when the use-best-time button loads
     * it into the display.
     */
    private int bestTime;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = EditEntryTimeDialogBinding.inflate(inflater, container, false);
        binding.btnDone.setOnClickListener((v) -> {
            // Joins the sections into one total in hundredths; for example, 1:05.32 gives
            // (1*60+5)*100+32 = 6532.
            SplitTime adjustedEntryTime = new SplitTime(((minutes * 60 + seconds) * 100 + percentages));
            listener.onEntryTimeChanged(adjustedEntryTime);
            dismiss();
        });
        binding.btnCancel.setOnClickListener((v) -> {
            dismiss();
        });
        binding.btnClearTime.setOnClickListener((v) -> {
            showTime(new SplitTime(0));
        });
        binding.btnUseBestTime.setOnClickListener((v) -> {
            showTime(new SplitTime(bestTime));
        });
        findButtons(binding.ltButtons);
        binding.lblAdjustedTime.setText(UIHelper.getTimeAdjustText("__:__.__", editingSection, R.color.primary_black),
                TextView.BufferType.SPANNABLE);
        // getArguments() must not be null here, so the dialog needs an arguments bundle before it
        // is shown; a missing key falls back to 0.
        showTime(new SplitTime(getArguments().getInt("SplitTime", 0)));
        bestTime = getArguments().getInt("BestTime", 0);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = "EditEntryTimeDialog";
        super.onAttach(activity);
    }

    /**
     * Walks the keypad layout recursively: an untagged ViewGroup is searched as a container, and
     * every other child, a tagged ViewGroup included, becomes a key.
     */
    private void findButtons(ViewGroup ltButtons) {
        for (int i = 0; i < ltButtons.getChildCount(); i++) {
            View child = ltButtons.getChildAt(i);
            if (child instanceof ViewGroup && child.getTag() == null) {
                findButtons((ViewGroup) child);
            } else {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onButtonClicked(v);
                    }
                });
            }
        }
    }

    private void displayTime() {
        // Pads each section to two digits, so 5 minutes, 7 seconds and 3 hundredths shows as
        // 05:07.03.
        NumberFormat twoNumberFormatter = new DecimalFormat("00");
        String timeText = String.format("%s:%s.%s", twoNumberFormatter.format(minutes),
                twoNumberFormatter.format(seconds), twoNumberFormatter.format(percentages));
        binding.lblAdjustedTime.setText(UIHelper.getTimeAdjustText(timeText, editingSection,
                        R.color.primary_black),
                TextView.BufferType.SPANNABLE);
    }

    private void showTime(SplitTime splitTime) {
        // Goes back to the minutes section, so typing after a load, clear or best-time starts from
        // the left.
        editingSection = 0;
        minutes = splitTime.getMinutes();
        seconds = splitTime.getSeconds();
        percentages = splitTime.getPercentages();
        displayTime();
    }

    private void onButtonClicked(View view) {
        // Any TextView is a digit or next key, and a Button counts because it extends TextView;
        // any other key view is taken as delete.
        if (view instanceof TextView) {
            onNumberButtonClicked(view);
        } else {
            onDeleteButtonClicked(view);
        }
    }

    private void onNumberButtonClicked(View view) {
        // The key's tag holds its digit; a tag that is not an integer string makes parseInt throw.
        int number = Integer.parseInt(view.getTag().toString());
        if (number >= 0) {
            switch (editingSection) {
                case 0:
                    // Keeps the last digit and shifts the new one in: from 45, pressing 3 gives
                    // 53; from 7, pressing 8 would give 78, which is not below 60, so the section
                    // restarts as 8.
                    int realMinutes = minutes >= 10 ? minutes % 10 : minutes;
                    int newMinutes = realMinutes * 10 + number;
                    if (newMinutes < 60) {
                        minutes = newMinutes;
                    } else {
                        minutes = number;
                    }
                    break;
                case 1:
                    int realSeconds = seconds >= 10 ? seconds % 10 : seconds;
                    int newSeconds = realSeconds * 10 + number;
                    if (newSeconds < 60) {
                        seconds = newSeconds;
                    } else {
                        seconds = number;
                    }
                    break;
                case 2:
                    // Two digits are the only limit: 4 then 7 gives 47, and a further 2 drops the
                    // 4 and gives 72.
                    if (percentages < 10) {
                        percentages = percentages * 10 + number;
                    } else {
                        int realPercentages = percentages % 10;
                        percentages = realPercentages * 10 + number;
                    }
                    break;
            }
            displayTime();
        } else {
            //negative number => NEXT button
            onNextButtonClicked(view);
        }
    }

    private void onDeleteButtonClicked(View view) {
        switch (editingSection) {
            case 0:
                // Delete drops the section's last digit, so 53 becomes 5 and any single digit
                // becomes 0.
                if (minutes >= 10) {
                    minutes = minutes / 10;
                } else {
                    minutes = 0;
                }
                break;
            case 1:
                if (seconds >= 10) {
                    seconds = seconds / 10;
                } else {
                    seconds = 0;
                }
                break;
            case 2:
                if (percentages >= 10) {
                    percentages = percentages / 10;
                } else {
                    percentages = 0;
                }
                break;
        }
        displayTime();
    }

    private void onNextButtonClicked(View view) {
        // Cycles from minutes to seconds to hundredths, then back to minutes.
        editingSection += 1;
        if (editingSection > 2) {
            editingSection = 0;
        }
        displayTime();
    }

    public void setListener(EditEntryTimeDialogListener listener) {
        this.listener = listener;
    }
}
