/*
 * A plain view that holds no content of its own and serves as an anchor for a tooltip observable.
 * It records its measured size once after its first layout, and combines that size with its screen
 * position to give the observable its layout coordinates. Until the first layout pass, width and
 * height are zero. The three-argument constructor does not call inflateContentView.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.elrafen.ondeck.ui.entities.IObserver;
import com.elrafen.ondeck.ui.entities.IObservrable;
import com.elrafen.ondeck.ui.entities.IToolTipsViewObservrable;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODTooltipsView extends View  implements IObserver{
    private IToolTipsViewObservrable observrable;
    private float width;
    private float height;
    public ODTooltipsView(Context context) {
        super(context);
        inflateContentView(context, null);
    }

    public ODTooltipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContentView(context, attrs);
    }


    public ODTooltipsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    protected void inflateContentView(Context context, AttributeSet attrs) {

        // This one-shot listener unregisters itself before reading the size, so only the first
        // layout's measurements are kept.
        this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                ODTooltipsView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                width = ODTooltipsView.this.getMeasuredWidth();
                height = ODTooltipsView.this.getMeasuredHeight();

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
     * The on-screen location is read at call time, so the view should already be laid out. As an
     * example, with location (20, 300), height 40, width 100 and offsets (5, 2), the values are
     * 300 - 40 + dpToPixel(12) and 20 - 20 - dpToPixel(5).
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
