/*
 * A text view that captures its own measured size after its first layout, then uses that size and
 * its on-screen position to give a tooltip observable the coordinates to lay itself out at. Width
 * and height stay zero until that first global layout pass, so setObservrable called earlier
 * positions against a zero size. The three-argument constructor makes no call of its own to
 * inflateContentView.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.elrafen.ondeck.ui.entities.IObserver;
import com.elrafen.ondeck.ui.entities.IObservrable;
import com.elrafen.ondeck.ui.entities.IToolTipsViewObservrable;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODTooltipsTextView  extends  ODTextView implements IObserver{
    private IToolTipsViewObservrable observrable;
    private float width;
    private float height;
    public ODTooltipsTextView(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    public ODTooltipsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }

    public ODTooltipsTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
    @Override
    protected void inflateContentView(Context context, AttributeSet attrs) {
        super.inflateContentView(context, attrs);
        // The listener removes itself on its first callback, so the size is recorded once. Later
        // resizes do not update width or height.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                ODTooltipsTextView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                width = ODTooltipsTextView.this.getMeasuredWidth();
                height = ODTooltipsTextView.this.getMeasuredHeight();

            }
        });

    }
    public IToolTipsViewObservrable getObservrable() {
        return observrable;
    }

    public void setObservrable(IToolTipsViewObservrable observrable) {
        setObservrable(observrable,0,0);
    }
    /**
     * The first argument to doLayout is vertical and the second horizontal, and both are truncated
     * to int. For example, with screen location (100, 400), height 50, width 200 and zero offsets,
     * the values are 400 - 50 + dpToPixel(10) and 100 - 40 - dpToPixel(0). A positive offsetY
     * moves the first value down, and a positive offsetX moves the second left.
     */
    public void setObservrable(IToolTipsViewObservrable observrable, int offsetX, int offsetY) {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        this.observrable = observrable;
        observrable.doLayout((int)(location[1] - height + UIHelper.dpToPixel(10 + offsetY)), (int)(location[0] - width/5 - UIHelper.dpToPixel(offsetX)));
    }
    @Override
    public void update(IObservrable o, Object info) {
    }
}
