/*
 * Range seek bar over Long values that draws the track as vertical tick lines instead of a bar.
 * The selected range gets ticks spaced 37 px apart, and the rest of the track gets ticks 17 px
 * apart that skip the selected span, so the two sets do not overlap. When disabled, the whole
 * canvas is covered with a translucent color. Both thumbs use the same drawable.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.elrafen.core.R;
import com.vn.daltenor.widget.RangeSeekBar;

public class MsSeekBar extends RangeSeekBar<Long> {
    /**
     * Fill color for the disabled overlay, loaded from resources in the constructor.
     */
    int disabledColor = 0;

    public MsSeekBar(Long absoluteMinValue, Long absoluteMaxValue, Context context) throws IllegalArgumentException {
        super(absoluteMinValue, absoluteMaxValue, context);
        this.useDrawThumbs(R.drawable.seek_bar_normal, R.drawable.seek_bar_normal);
        disabledColor = this.getResources().getColor(R.color.white_transparent);
    }

    @Override
    protected void drawActiveRange(Canvas canvas, Paint paint, RectF rect) {
        float padding = 35;
        float scanWidth = rect.width();
        int startX = (int) rect.left;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(2);
        float scanHeight = rect.height() * 1.5f;
        int index = 0;
        // Each step is the 2 px stroke plus 35 px of padding, or 37 px. For a width of 370,
        // maxIndex is 10, and the inclusive loop draws 11 lines, the last at left + 370. Each line
        // reaches 1.5 track heights above and below the track.
        int maxIndex = (int) (scanWidth / (paint.getStrokeWidth() + padding));
        while (index <= maxIndex) {
            canvas.drawLine(startX,
                    rect.top - scanHeight,
                    startX,
                    rect.bottom + scanHeight,
                    paint);
            startX += paint.getStrokeWidth() + padding;
            index++;
        }
    }

    @Override
    protected void drawBackgroundLine(Canvas canvas, Paint paint, RectF rect, RectF activeRect) {
        float padding = 15;
        float scanWidth = rect.width();
        int startX = (int) rect.left;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(2);
        float scanHeight = rect.height() * 1.5f;
        int index = 0;
        int maxIndex = (int) (scanWidth / (paint.getStrokeWidth() + padding));
        while (index <= maxIndex) {
            // Ticks whose x falls inside the active range, both edges included, are left out, so
            // only the active range's own ticks show there.
            if (!(startX >= activeRect.left && startX <= activeRect.left + activeRect.width())) {
                canvas.drawLine(startX,
                        rect.top - scanHeight,
                        startX,
                        rect.bottom + scanHeight,
                        paint);
            }
            startX += paint.getStrokeWidth() + padding;
            index++;
        }
        // The overlay covers the whole canvas, thumbs' area included, to dim the control.
        if (!this.isEnabled()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(this.disabledColor);
            Rect disableRect = new Rect(0, 0,
                    canvas.getWidth(),
                    canvas.getHeight());
            canvas.drawRect(disableRect, paint);
        }
    }

    @Override
    protected void customDraw(Canvas canvas, Paint paint, RectF rect, RectF activeRect) {
        super.customDraw(canvas, paint, rect, activeRect);
    }
}
