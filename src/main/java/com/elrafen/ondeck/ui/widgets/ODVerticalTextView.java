package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * ODTextView (the app's fonts and styles) whose text is drawn turned a quarter counterclockwise,
 * reading bottom to top, as the narrow side labels of the meet rows ("Hidden") need.
 */
public class ODVerticalTextView extends ODTextView {
    public ODVerticalTextView(Context context) {
        super(context);
    }

    public ODVerticalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ODVerticalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured as a horizontal text with the sides exchanged.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.drawableState = getDrawableState();

        canvas.save();
        // The origin goes to the bottom-left corner, x then runs upward.
        canvas.translate(0, getHeight());
        canvas.rotate(-90);
        canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
        getLayout().draw(canvas);
        canvas.restore();
    }
}
