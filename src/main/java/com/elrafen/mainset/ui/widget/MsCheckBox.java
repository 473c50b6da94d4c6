package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * The check box of the app's list rows (practices, workouts, repeaters).
 */
public class MsCheckBox extends AppCompatCheckBox {
    public MsCheckBox(Context context) {
        super(context);
    }

    public MsCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
