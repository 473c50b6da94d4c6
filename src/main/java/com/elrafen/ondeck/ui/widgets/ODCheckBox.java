/*
 * An AppCompatCheckBox that takes the app's fonts and gravity from the same ODControl attributes
 * as ODButton. initFont sets the regular font with start-aligned, vertically centered text, then
 * lets each typeface or gravity attribute that is present override it. Unlike ODButton, it also
 * accepts "top|left" gravity and calls no text helper afterwards.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODCheckBox extends AppCompatCheckBox {
    public ODCheckBox(Context context) {
        super(context);
        // initFont returns at once for a null attribute set, so checkboxes created in code keep
        // the framework typeface and gravity rather than the app defaults.
        initFont(null);
    }

    public ODCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFont(attrs);
    }

    public ODCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFont(attrs);
    }

    private void initFont(AttributeSet attrs) {
        if (attrs == null) return;
        setTypeface(UIHelper.defaultAppRegularFont);
        // This default differs from ODButton's CENTER: the label starts at the leading edge and is
        // centered vertically.
        this.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ODControl);

        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ODControl_typeface) {
                String typefaceStr = a.getString(attr);
                // As in ODButton, the "_light" names select the same bold and italic fonts as
                // their plain names.
                if (typefaceStr.equalsIgnoreCase("bold_light")) {
                    setTypeface(UIHelper.defaultAppBoldFont);
                }
                if (typefaceStr.equalsIgnoreCase("italic_light")) {
                    setTypeface(UIHelper.defaultAppRegularItalicFont);
                }
                if (typefaceStr.equalsIgnoreCase("light")) {
                    setTypeface(UIHelper.defaultAppRegularFont);
                }
                if (typefaceStr.equalsIgnoreCase("bold")) {
                    setTypeface(UIHelper.defaultAppBoldFont);
                }
                if (typefaceStr.equalsIgnoreCase("italic")) {
                    setTypeface(UIHelper.defaultAppRegularItalicFont);
                }
            } else if (attr == R.styleable.ODControl_gravity) {
                String gravityStr = a.getString(attr);
                if (gravityStr.equalsIgnoreCase("center_vertical")) {
                    this.setGravity(Gravity.CENTER_VERTICAL);
                } else if (gravityStr.equalsIgnoreCase("center_horizontal")) {
                    this.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if (gravityStr.equalsIgnoreCase("center")) {
                    this.setGravity(Gravity.CENTER);
                } else if (gravityStr.equalsIgnoreCase("left")) {
                    this.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                } else if (gravityStr.equalsIgnoreCase("right")) {
                    this.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                } else if (gravityStr.equalsIgnoreCase("top|left")) {
                    this.setGravity(Gravity.START | Gravity.TOP);
                }
            }
        }
        // Returns the TypedArray to the framework, so it must not be read after this point.
        a.recycle();
    }
}
