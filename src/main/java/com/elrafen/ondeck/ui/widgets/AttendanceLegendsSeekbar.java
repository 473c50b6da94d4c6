/*
 * Draws a 0 to 100 range seek bar as attendance legends. Red runs from the line start to
 * barLeft.left, green from barLeft.right to the line end, and the selected range is yellow. Each
 * band reaches extendedHeight pixels beyond the line. The selected minimum and maximum are printed
 * as percentages below barLeft in red and green, and onMeasure adds a fixed extra height under the
 * thumb.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.widget.MsSeekBar;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class AttendanceLegendsSeekbar extends MsSeekBar {

    int disabledColor = 0;

    /**
     * The three view constructors pass fixed bounds 0..100 and ignore attrs. Unlike the (Long,
     * Long, Context) constructor, they set neither the thumbs nor disabledColor.
     */
    public AttendanceLegendsSeekbar(Context context) {
        super(0L,100L, context);
    }

    public AttendanceLegendsSeekbar(Context context, AttributeSet attrs) {
        super(0L,100L, context);
    }

    public AttendanceLegendsSeekbar(Context context, AttributeSet attrs, int defStyle) {
        super(0L,100L, context);
    }

    public AttendanceLegendsSeekbar(Long min, Long max, Context context) throws IllegalArgumentException {
        super(min, max, context);

        useDrawThumbs(R.drawable.seek_bar_legends_normal, R.drawable.seek_bar_legends_normal);

        disabledColor = getResources().getColor(R.color.white_transparent);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width falls back to 200 px only when the parent leaves it unspecified. Height is the
        // thumbImage height, capped by any given size, plus 110 px; for example, a 40 px thumb
        // under an AT_MOST 30 spec measures 30 + 110 = 140.
        int width = 200;
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED)
            width = MeasureSpec.getSize(widthMeasureSpec);
        int height = thumbImage.getHeight();
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED)
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        height += 110;
        setMeasuredDimension(width, height);
    }

    @Override
    protected void drawActiveRange(Canvas canvas, Paint paint, RectF line){
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(UIHelper.getResourceColor(getContext(), R.color.primary_yellow));
        RectF rect = new RectF(line.left, line.top - extendedHeight, line.right, line.bottom + extendedHeight);
        canvas.drawRect(rect, paint);
    }

    /**
     * Pixels each colored band reaches above and below the line, so every band is the line height
     * plus 20 px.
     */
    int extendedHeight = 10;

    @Override
    protected void drawBackgroundLine(Canvas canvas, Paint paint, RectF line, RectF barLeft) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(UIHelper.getResourceColor(getContext(), R.color.primary_red));
        RectF rect = new RectF(line.left, line.top - extendedHeight, barLeft.left, barLeft.bottom + extendedHeight);
        canvas.drawRect(rect, paint);

        paint.setColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
        rect = new RectF(barLeft.right, barLeft.top - extendedHeight, line.right, line.bottom + extendedHeight);
        canvas.drawRect(rect, paint);
    }

    @Override
    protected void customDraw(Canvas canvas, Paint paint, RectF line, RectF barLeft){
        super.customDraw(canvas, paint, line, barLeft);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
        float pxSize = getContext().getResources().getDimension(R.dimen.legends_percent_text_size);
        paint.setTextSize(pxSize);

        paint.setColor(UIHelper.getResourceColor(getContext(), R.color.primary_red));
        float pxMarginBottom = getContext().getResources().getDimension(R.dimen.legends_percent_margin_bottom);
        float pxLeftLargeMargin = getContext().getResources().getDimension(R.dimen.legends_percent_margin_left);
        float pxLeftMinMargin = getContext().getResources().getDimension(R.dimen.legends_percent_min_margin_left);
        float pxLeftMaxMargin = getContext().getResources().getDimension(R.dimen.legends_percent_max_margin_left);
        // The min label is shifted left by the large margin when the minimum exceeds 2 and by the
        // min margin otherwise, so 2% uses the min margin and 3% the large one. The max label uses
        // the max margin at 99 or above and the large margin below that. Both labels sit
        // pxMarginBottom under barLeft.bottom.
        canvas.drawText(String.valueOf(getSelectedMinValue()) + "%",
                barLeft.left-(getSelectedMinValue() > 2 ? pxLeftLargeMargin: pxLeftMinMargin), barLeft.bottom+pxMarginBottom, paint);
        paint.setColor(UIHelper.getResourceColor(getContext(), R.color.primary_green));
        canvas.drawText(String.valueOf( getSelectedMaxValue()) + "%",
                barLeft.right-(getSelectedMaxValue() >= 99 ? pxLeftMaxMargin: pxLeftLargeMargin), barLeft.bottom+pxMarginBottom, paint);
    }


    /**
     * Repeats the constructor's thumb and disabledColor setup for instances built through the view
     * constructors, such as those inflated from XML.
     */
    public void setupUI() {

        useDrawThumbs(R.drawable.seek_bar_legends_normal, R.drawable.seek_bar_legends_normal);
        disabledColor = getResources().getColor(R.color.white_transparent);
    }
}
