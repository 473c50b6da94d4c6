/*
 * A TextView that draws its text rotated to read from bottom to top. onMeasure swaps the measured
 * width and height, and onDraw rotates the canvas to match, using the swapped size kept in _width
 * and _height.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends AppCompatTextView
{
    public VerticalTextView(Context context)
    {
        super(context);
    }

    public VerticalTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public VerticalTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    private int _width;
    private int _height;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // swap the measured dimensions so the text can be drawn rotated
        _height = super.getMeasuredWidth();
        // Example: text measured 120 wide and 30 tall gives a view 30 wide and 130 tall.
        _height += 10;
        _width = super.getMeasuredHeight();

        setMeasuredDimension(_width, _height);

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // super.onDraw is not called, so the text is drawn only by the rotated drawText below.
        canvas.save();

        // Moving the origin to the bottom-right corner and rotating -90 degrees makes the x axis
        // point up and the y axis point right, so the text starts at the bottom.
        canvas.translate(_width, _height);
        canvas.rotate(-90);

        TextPaint textPaint = getPaint();
        textPaint.setColor(getTextColors().getDefaultColor());
        textPaint.setTextSize(getTextSize());

        String text = text();

        // left-aligned vertical text
        String drawnString = text;

        // get bound
        Rect bounds = _bounds;

        textPaint.getTextBounds(drawnString, 0, drawnString.length(), bounds);

        int hintPaddingTop = getCompoundPaddingLeft();
        // The baseline is a negative y, left of the right edge; with width 30 and text 14 high it
        // is -8, which centres the glyphs across the width.
        int scrollY = -1 / 2 -  (_width - bounds.height()) / 2;

        canvas.drawText(drawnString, hintPaddingTop, scrollY, textPaint);

        canvas.restore();
    }

    private String text() {
        return super.getText().toString();
    }

    /**
     * Reused on every draw so onDraw allocates no Rect.
     */
    private final Rect _bounds = new Rect();
}
