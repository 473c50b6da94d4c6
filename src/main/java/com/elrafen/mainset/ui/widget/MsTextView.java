/*
 * Text view that switches between a normal and a highlight look, driven by a switch mode and an
 * initial highlight flag read from its styled attributes. init saves the normal text colors and
 * background before applying the initial state, and changeState swaps between those saved values
 * and the highlight ones; performClick drives the change on clicks. It also keeps its attribute
 * set until released and passes window attach and detach events to an optional listener.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.TintTypedArray;

import com.elrafen.core.R;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.vn.daltenor.iinterface.IAttachAwareView;
import com.vn.daltenor.iinterface.IAttachViewListener;

public class MsTextView extends TextView implements IAttachAwareView {
    /**
     * Holds the inflation attributes from init until releaseAttributeSet clears them; null when
     * the view is built in code.
     */
    AttributeSet attributeSet;

    public AttributeSet getAttributeSet() {
        return attributeSet;
    }

    public void releaseAttributeSet() {
        attributeSet = null;
    }

    IAttachViewListener attachViewListener;

    @Override
    public void setAttachViewListener(IAttachViewListener attachViewListener) {
        this.attachViewListener = attachViewListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (attachViewListener != null) {
            attachViewListener.onAttachedToWindow(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (attachViewListener != null) {
            attachViewListener.onDetachedFromWindow(this);
        }
    }

    /**
     * OFF never changes the look, HIGHLIGHT turns the highlight on at the first click and keeps
     * it, and TOGGLE flips it on every click.
     */
    enum SwitchMode {
        OFF, HIGHLIGHT, TOGGLE
    }

    public MsTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public MsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public MsTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private ColorStateList normalTextColor;
    private ColorStateList highlightTextColor;
    private Drawable normalBackgroundDrawable;
    private Drawable highlightBackgroundDrawable;
    private SwitchMode switchMode;
    private boolean isHighlight;
    private int defaultTextColor;

    private void init(Context context, AttributeSet attrs, int defStyle) {
        attributeSet = attrs;
        // Read before any highlight color is applied, so it holds the color the super constructor
        // set up.
        defaultTextColor = getCurrentTextColor();
        normalTextColor = getTextColors();
        normalBackgroundDrawable = getBackground();

        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.MsTextView);
        highlightBackgroundDrawable = a.getDrawable(R.styleable.MsTextView_background_highlight);
        highlightTextColor = a.getColorStateList(R.styleable.MsTextView_textColor_highlight);

        // The attribute is matched to a constant by ordinal; a value with no match leaves the mode
        // null, which changeState and performClick then handle like HIGHLIGHT.
        int switchMode = a.getInt(R.styleable.MsTextView_switchMode, SwitchMode.OFF.ordinal());
        for (SwitchMode mode : SwitchMode.values()) {
            if (switchMode == mode.ordinal()) {
                this.switchMode = mode;
                break;
            }
        }
        // A view with a switch mode is forced clickable so clicks reach performClick; with OFF its
        // existing clickability is kept.
        setClickable(isClickable() || !SwitchMode.OFF.equals(this.switchMode));
        boolean highlight = a.getBoolean(R.styleable.MsTextView_highlight, false);
        // Set here as well because changeState returns early in OFF mode, so isHighlight still
        // reports the attribute value.
        this.isHighlight = highlight;
        changeState(highlight);
        a.recycle();
        OnDeckFactory.changeTextViewTypeFace(this);
    }

    public void changeState(boolean highlight) {
        if (SwitchMode.OFF.equals(this.switchMode)) {
            return;
        }

        if (highlight) {
            // Without a highlight color the normal colors stay, but the background is replaced
            // even by a null highlight drawable, which removes it.
            setTextColor(this.highlightTextColor != null ? this.highlightTextColor : this.normalTextColor);
            setBackground(this.highlightBackgroundDrawable);
        } else {
            setTextColor(this.normalTextColor);
            setBackground(this.normalBackgroundDrawable);
        }
        this.isHighlight = highlight;
    }

    @Override
    public boolean performClick() {
        boolean result = super.performClick();
        // The super call runs click listeners before the flip, so they see the old state; in
        // HIGHLIGHT mode the first click turns highlight on and later clicks return here
        // unchanged.
        if (this.isHighlight && !SwitchMode.TOGGLE.equals(this.switchMode)) {
            return result;
        }
        changeState(!this.isHighlight);
        return result;
    }

    public int getDefaultTextColor() {
        return defaultTextColor;
    }

    public boolean isHighlight() {
        return isHighlight;
    }
}
