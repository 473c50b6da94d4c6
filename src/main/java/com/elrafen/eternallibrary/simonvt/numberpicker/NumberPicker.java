package com.elrafen.eternallibrary.simonvt.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The wheel picker of the app's date, time and stroke dialogs, built on the platform
 * NumberPicker (min/max value, displayed values, wrap-around wheel); its value-change listener
 * is handed this view.
 */
public class NumberPicker extends android.widget.NumberPicker {

    /** Told when the picked value changes. */
    public interface OnValueChangeListener extends android.widget.NumberPicker.OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldVal, int newVal);

        @Override
        default void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
            onValueChange((NumberPicker) picker, oldVal, newVal);
        }
    }

    /** The text field inside the picker's layout (number_picker_with_selector_wheel). */
    public static class CustomEditText extends android.widget.EditText {
        public CustomEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        super.setOnValueChangedListener(listener);
    }
}
