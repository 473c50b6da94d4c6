/*
 * A numeric keypad popup for editing a split time as minutes, seconds and a two-digit fraction,
 * one section at a time. show(SplitTime) loads the three fields and resets editing to minutes;
 * digit keys and delete change only the section chosen by editingSection, Next cycles it from 0 to
 * 1 to 2 and back to 0, and each change redraws the label through displayTime, which passes the
 * active section to UIHelper.getTimeAdjustText. Done packs the fields into one count, where each
 * second is 100 units, and hands a new SplitTime to the listener, while tapping the dismiss area
 * calls onDismiss. Every button except dismiss acts through UIHelper.onRippleControlClicked.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.text.DecimalFormat;

public class TimeAdjustNumPadView extends BaseView {
    public interface TimeAdjustNumPadViewListener {
        void onTimeChanged(SplitTime time);
        void onDismiss();
    }

    private TextView lbl1;
    private TextView lbl2;
    private TextView lbl3;
    private TextView lbl4;
    private TextView lbl5;
    private TextView lbl6;
    private TextView lbl7;
    private TextView lbl8;
    private TextView lbl9;
    private TextView lbl0;
    private View lblDone;
    private View btnDelete;
    private View lblNext;
    private View ltDismiss;
    private TextView lblAdjustedTime;

    /**
     * Section being edited: 0 minutes, 1 seconds, 2 the trailing two digits; the Next handler
     * keeps it within 0..2.
     */
    private int editingSection;
    private int minutes;
    private int seconds;
    /**
     * Two-digit fraction; digit entry and delete keep it within 0..99.
     */
    private int percentages;

    private TimeAdjustNumPadViewListener numPadViewListener;

    public TimeAdjustNumPadView(Context context) {
        super(context);
    }

    public TimeAdjustNumPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.time_adjust_num_pad_popup_view, this);

        lblDone = view.findViewById(R.id.lblDone);
        lblDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        // For example, 1 minute, 5 seconds and 30 give (60 + 5) * 100 + 30 = 6530;
                        // a listener must be set through setNumPadViewListener before Done or
                        // dismiss is tapped.
                        getNumPadViewListener().onTimeChanged(new SplitTime((minutes * 60 + seconds) * 100 + percentages));
                    }
                });
            }
        });

        btnDelete = view.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View sender) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        onDeleteClicked(sender);
                    }
                });
            }
        });

        lblNext = view.findViewById(R.id.lblNext);
        lblNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        editingSection++;
                        if (editingSection > 2)
                            editingSection = 0;

                        displayTime();
                    }
                });
            }
        });

        View.OnClickListener numberListener = new View.OnClickListener() {
            @Override
            public void onClick(final View sender) {
                UIHelper.onRippleControlClicked(new Runnable() {
                    @Override
                    public void run() {
                        onNumberClicked(sender);
                    }
                });
            }
        };

        lbl1 = view.findViewById(R.id.lbl1);
        // Each digit key's tag holds its Integer value, which onNumberClicked reads back with a
        // cast, so every key can share numberListener.
        lbl1.setTag(1);
        lbl1.setOnClickListener(numberListener);

        lbl2 = view.findViewById(R.id.lbl2);
        lbl2.setTag(2);
        lbl2.setOnClickListener(numberListener);

        lbl3 = view.findViewById(R.id.lbl3);
        lbl3.setTag(3);
        lbl3.setOnClickListener(numberListener);

        lbl4 = view.findViewById(R.id.lbl4);
        lbl4.setTag(4);
        lbl4.setOnClickListener(numberListener);

        lbl5 = view.findViewById(R.id.lbl5);
        lbl5.setTag(5);
        lbl5.setOnClickListener(numberListener);

        lbl6 = view.findViewById(R.id.lbl6);
        lbl6.setTag(6);
        lbl6.setOnClickListener(numberListener);

        lbl7 = view.findViewById(R.id.lbl7);
        lbl7.setTag(7);
        lbl7.setOnClickListener(numberListener);

        lbl8 = view.findViewById(R.id.lbl8);
        lbl8.setTag(8);
        lbl8.setOnClickListener(numberListener);

        lbl9 = view.findViewById(R.id.lbl9);
        lbl9.setTag(9);
        lbl9.setOnClickListener(numberListener);

        lbl0 = view.findViewById(R.id.lbl0);
        lbl0.setTag(0);
        lbl0.setOnClickListener(numberListener);

        ltDismiss = view.findViewById(R.id.ltDismiss);
        ltDismiss.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss calls the listener at once rather than through onRippleControlClicked.
                getNumPadViewListener().onDismiss();
            }
        });

        lblAdjustedTime = view.findViewById(R.id.lblAdjustedTime);
        // Before show is called, the label displays this placeholder pattern with editingSection
        // still 0.
        lblAdjustedTime.setText(UIHelper.getTimeAdjustText("__:__.__", editingSection), TextView.BufferType.SPANNABLE);

        return view;
    }

    @Override
    public void setTitle(String title) {

    }

    /**
     * setTitle and this no-argument show do nothing; show(SplitTime) is what loads and displays a
     * time.
     */
    @Override
    public void show() {

    }

    public void show(SplitTime time) {
        // Editing restarts at minutes on every show, so a section chosen earlier with Next does
        // not carry over.
        editingSection = 0;
        minutes = time.getMinutes();
        seconds = time.getSeconds();
        percentages = time.getPercentages();

        displayTime();
    }

    private void displayTime() {
        // The 00 pattern pads each field to at least two digits; for example, 3 minutes, 7 seconds
        // and 5 display as 03:07.05.
        DecimalFormat formatter = new DecimalFormat("00");
        String formattedTime = String.format("%s:%s.%s", formatter.format(minutes), formatter.format(seconds), formatter.format(percentages));
        lblAdjustedTime.setText(UIHelper.getTimeAdjustText(formattedTime, editingSection), TextView.BufferType.SPANNABLE);
    }

    public TimeAdjustNumPadViewListener getNumPadViewListener() {
        return numPadViewListener;
    }

    public void setNumPadViewListener(TimeAdjustNumPadViewListener numPadViewListener) {
        this.numPadViewListener = numPadViewListener;
    }

    private void onNumberClicked(View sender) {
        int value = (Integer)sender.getTag();
        switch (editingSection) {
            case 0: // minutes
                // Only the last digit is kept before shifting in the new one, and a result of 60
                // or more restarts from the new digit alone; for example, minutes 4 then 7 gives
                // 47, then 2 would make 72, so minutes becomes 2.
                int lastTwoDigitsMins = minutes < 10 ? minutes : minutes % 10;
                int newMins = lastTwoDigitsMins * 10 + value;
                if (newMins < 60)
                    minutes = newMins;
                else
                    minutes = value;
                break;
            case 1: // seconds
                // Same rule as minutes: seconds 5 then 9 gives 59, then 3 would make 93, so
                // seconds becomes 3.
                int lastTwoDigitsSecs = seconds < 10 ? seconds : seconds % 10;
                int newSecs = lastTwoDigitsSecs * 10 + value;
                if (newSecs < 60)
                    seconds = newSecs;
                else
                    seconds = value;
                break;
            case 2: // last 2 digits
                // Both branches stay within 0..99, so no limit check is needed; for example, 4
                // then 2 gives 42, then 7 gives 27.
                if (percentages < 10) {
                    percentages = percentages * 10 + value;
                } else {
                    percentages = (percentages%10) * 10 + value;
                }
                break;
        }
        displayTime();
    }

    private void onDeleteClicked(View sender) {
        switch (editingSection) {
            case 0: // minutes
                // Delete drops the trailing digit of the active section, so 47 becomes 4 and 4
                // becomes 0.
                if (minutes >= 10)
                    minutes = minutes / 10;
                else
                    minutes = 0;
                break;
            case 1: // seconds
                if (seconds >= 10)
                    seconds = seconds / 10;
                else
                    seconds = 0;
                break;
            case 2: // last 2 digits
                // The same trailing-digit removal applies to the fraction, so 27 becomes 2.
                if (percentages >= 10) {
                    percentages = percentages / 10;
                } else {
                    percentages = 0;
                }
                break;
        }
        displayTime();
    }

    public void makeDismissBackgroundTransparent() {
        // ltDismiss is assigned in inflateContentView, so this works only after the content has
        // been inflated.
        ltDismiss.setBackgroundColor(UIHelper.getResourceColor(android.R.color.transparent));
    }
}
