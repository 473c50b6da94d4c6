/*
 * Extends TimeView into a numpad-driven entry for hours, minutes, seconds and percentages, tagged
 * 0 to 3. Tapping a field stores its tag in selectedTag, highlights it and asks the attached
 * numpad observable to display. Numpad events arrive through update, which finishes, advances,
 * deletes or enters a digit into lastSplitTime. isInsertMode decides whether the next digit
 * replaces the field or is appended to a single digit already there.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.entities.INumpadViewObservrable;
import com.elrafen.ondeck.ui.entities.IObserver;
import com.elrafen.ondeck.ui.entities.IObservrable;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ObservrableTimeView extends TimeView implements IObserver {
    protected int selectedTag;

    private INumpadViewObservrable observrable;

    private boolean isInsertMode;

    private boolean disabled = false;

    public ObservrableTimeView(Context context) {
        super(context);
    }

    public ObservrableTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateContentView(LayoutInflater inflater, Context context,
                                      AttributeSet attrs) {
        super.inflateContentView(inflater, context, attrs);

        // These tags are the indices that selectedTag, setInputBackgroundColor and update rely on.
        txtHours.setTag(0);
        txtMinutes.setTag(1);
        txtSeconds.setTag(2);
        txtPercentages.setTag(3);

        OnClickListener clickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                ObservrableTimeView.this.onClicked(v);
            }
        };
        txtHours.setOnClickListener(clickListener);
        txtMinutes.setOnClickListener(clickListener);
        txtSeconds.setOnClickListener(clickListener);
        txtPercentages.setOnClickListener(clickListener);

        // The listener removes itself first, so it runs once, after the first layout, when
        // getBottom is known. It then places the numpad 40 dp below this view.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                ObservrableTimeView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                if (ObservrableTimeView.this.getObservrable() != null) {
                    ObservrableTimeView.this.getObservrable().doLayout(
                            (int) (ObservrableTimeView.this.getBottom() + UIHelper.dpToPixel(40)),
                            -1);
                }
            }
        });
    }

    public INumpadViewObservrable getObservrable() {
        return observrable;
    }

    public void setObservrable(INumpadViewObservrable observrable) {
        this.observrable = observrable;
    }

    /**
     * Only the field matching selectedTag is highlighted. A tag of -1, or the disabled flag,
     * leaves every field transparent.
     */
    protected void setInputBackgroundColor(int selectedTag) {

        txtHours.setBackgroundColor(UIHelper.getResourceColor(getContext(),
                (disabled || selectedTag != 0 ? android.R.color.transparent
                        : R.color.entry_time_selection_background)));
        txtMinutes.setBackgroundColor(UIHelper.getResourceColor(getContext(),
                (disabled || selectedTag != 1 ? android.R.color.transparent
                        : R.color.entry_time_selection_background)));
        txtSeconds.setBackgroundColor(UIHelper.getResourceColor(getContext(),
                (disabled || selectedTag != 2 ? android.R.color.transparent
                        : R.color.entry_time_selection_background)));
        txtPercentages.setBackgroundColor(UIHelper.getResourceColor(getContext(),
                (disabled || selectedTag != 3 ? android.R.color.transparent
                        : R.color.entry_time_selection_background)));
    }

    /**
     * Entering insert mode makes the first digit replace the field's value. The numpad is told
     * whether the percentages field is the one chosen.
     */
    public void onClicked(View view) {
        selectedTag = (Integer) view.getTag();
        isInsertMode = true;

        if (getObservrable() != null) {
            getObservrable().display(this, selectedTag == 3);
        }
        setInputBackgroundColor(selectedTag);
    }

    @Override
    public void update(IObservrable observrable, Object data) {
        // Events are checked in a fixed order: finished, next, delete, then digit.
        NumPadView.NumpadInput input = (NumPadView.NumpadInput) data;

        if (input.isFinished()) {
            selectedTag = -1;

            setInputBackgroundColor(selectedTag);
            return;
        }

        // Moves to the next field, where the first digit replaces its value.
        if (input.isNext()) {
            isInsertMode = true;
            selectedTag++;

            getObservrable().display(this, selectedTag == 3);
            setInputBackgroundColor(selectedTag);
            return;
        }

        // Deleting zeroes the current field and steps back one field. The step back from minutes
        // happens only when the hours field is visible, and leaving percentages redisplays the
        // numpad with the flag false.
        if (input.isDeleted()) {
            switch (selectedTag) {
                case 0:
                    lastSplitTime.setHours(0);
                    break;
                case 1:
                    lastSplitTime.setMinutes(0);
                    if (txtHours.getVisibility() == View.VISIBLE)
                        selectedTag--;
                    break;
                case 2:
                    lastSplitTime.setSeconds(0);
                    selectedTag--;
                    break;
                case 3:
                    lastSplitTime.setPercentages(0);
                    selectedTag--;
                    getObservrable().display(this, false);
                    break;
                default:
                    break;
            }
            displayTime();
            setInputBackgroundColor(selectedTag);
            return;
        }

        // Example on minutes after a tap: typing 3 sets 3 and clears insert mode. Typing 5 then
        // appends to give 35, moves to seconds and re-enters insert mode there. Typing 6 then 9
        // gives 69, which is clamped to 59. A first digit of 0 keeps insert mode on, so the next
        // digit replaces it.
        switch (selectedTag) {
            case 0:
                int hours = lastSplitTime.getHours();
                if (!isInsertMode && hours != 0 && hours < 10) {
                    hours = hours * 10 + input.getValue();
                    if (hours > 59) {
                        hours = 59;
                    }
                    lastSplitTime.setHours(hours);
                    selectedTag++;
                } else {
                    lastSplitTime.setHours(input.getValue());
                }
                isInsertMode = selectedTag != 0;
                break;
            case 1:
                int minutes = lastSplitTime.getMinutes();
                if (!isInsertMode && minutes != 0 && minutes < 10) {
                    if (minutes < 10) {
                        minutes = minutes * 10 + input.getValue();
                        if (minutes > 59) {
                            minutes = 59;
                        }
                        lastSplitTime.setMinutes(minutes);
                        selectedTag++;
                    }
                } else {
                    lastSplitTime.setMinutes(input.getValue());
                }
                isInsertMode = selectedTag != 1;
                break;
            case 2:
                int seconds = lastSplitTime.getSeconds();
                if (!isInsertMode && seconds != 0 && seconds < 10) {
                    if (seconds < 10) {
                        seconds = seconds * 10 + input.getValue();
                        if (seconds > 59) {
                            seconds = 59;
                        }
                        lastSplitTime.setSeconds(seconds);
                        selectedTag++;
                        // After auto-advancing into percentages, the numpad is redisplayed in its
                        // percentages form.
                        getObservrable().display(this, true);
                    }
                } else {
                    lastSplitTime.setSeconds(input.getValue());
                }
                isInsertMode = selectedTag != 2;
                break;
            case 3:
                // No clamp applies here, and insert mode always ends. For example, 4 then 2 gives
                // 42, and a third digit replaces 42, because only a single non-zero digit is
                // appended to.
                int percent = lastSplitTime.getPercentages();
                if (!isInsertMode && percent != 0 && percent < 10) {
                    percent = percent * 10 + input.getValue();
                    lastSplitTime.setPercentages(percent);
                } else {
                    lastSplitTime.setPercentages(input.getValue());
                }
                isInsertMode = false;
                break;
            default:
                break;
        }
        displayTime();
        setInputBackgroundColor(selectedTag);
    }

    /**
     * Only stored; the highlight changes at the next setInputBackgroundColor call.
     */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

}
