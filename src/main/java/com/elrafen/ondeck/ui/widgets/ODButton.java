/*
 * An AppCompatButton that applies the app's fonts and gravity from the ODControl XML attributes.
 * The attribute constructors run inflateContentView, which first sets the regular font and
 * centered text, then lets each typeface or gravity attribute override them, and finally passes
 * the attributes to ODTextView.changeText. The single-argument constructor skips all of this, so
 * buttons made in code keep the framework defaults. setControlElevation adds a ripple and, while
 * hasElevation is true, elevation through UIHelper.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODButton extends AppCompatButton {
    /**
     * Starts true, so setControlElevation adds elevation unless this flag is cleared.
     */
    private boolean hasElevation = true;

    public ODButton(Context context) {
        super(context);
    }

    public ODButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    public ODButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);
    }

    protected void inflateContentView(Context context, AttributeSet attrs) {
        this.setTypeface(UIHelper.defaultAppRegularFont);
        this.setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ODControl);

        // getIndexCount covers only the attributes actually present, so any absent ones leave the
        // defaults set above in place.
        int indexCount = a.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.ODControl_typeface) {
                String typefaceStr = a.getString(attr);
                // The "_light" names map to the same fonts as their plain counterparts: bold and
                // bold_light both give the bold font, and italic and italic_light both give the
                // italic one.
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
            }
            if (attr == R.styleable.ODControl_gravity) {
                String gravityStr = a.getString(attr);
                // Unrecognised gravity strings leave the centered default. Left and right also
                // center vertically, and they use START and END so they mirror in right-to-left
                // layouts.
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
                }
            }
        }

        a.recycle();

        // Runs after recycle and after the typeface and gravity are set, and it works from the raw
        // attribute set rather than the recycled array.
        ODTextView.changeText(attrs, this);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    protected void setControlElevation() {
        // The ripple is applied in every case; only the elevation depends on hasElevation.
        UIHelper.setControlRipple(getContext(), this);
        if (hasElevation)
            UIHelper.setControlElevation(getContext(), this);
    }
}
