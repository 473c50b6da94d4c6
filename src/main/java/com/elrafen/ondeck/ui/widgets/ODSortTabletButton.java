/*
 * A variant of ODSortButton that keeps its layout, click wiring and attribute handling but changes
 * how state is shown. setStatus only swaps the caption text colour. setDescendingOrder swaps the
 * right image's background between transparent ascending and descending drawables without touching
 * the left icon.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODSortTabletButton extends ODSortButton {

    public ODSortTabletButton(Context context) {
        super(context);
    }

    public ODSortTabletButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateContentView(Context context, AttributeSet attrs) {
        super.inflateContentView(context, attrs);
    }


    public ODSortTabletButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateContentView(context, attrs);

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setStatus(boolean enabled) {
        if (enabled) {
            txtCaption.setTextColor(selectedCaptionColorId);
        } else {
            txtCaption.setTextColor(captionColorId);
        }
    }

    public void setAlignLeftCaption() {
        // LEFT is absolute, so the caption stays on the left even in right-to-left layouts, unlike
        // the START used in the other buttons.
        txtCaption.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        setCaptionTextMargin( (int)UIHelper.dpToPixel(5), 0);
    }


    @Override
    public void setDescendingOrder(boolean isDescendingOrder) {
        // validateSortIcon is not called here, so the left icon keeps whatever it showed before.
        this.isDescendingOrder = isDescendingOrder;
        if (this.isDescendingOrder) {
            UIHelper.setImageBackground(imgRight, UIHelper.getDrawable(getContext(), R.drawable.bg_button_sort_order_desc_transparent));
        } else {
            UIHelper.setImageBackground(imgRight, UIHelper.getDrawable(getContext(), R.drawable.bg_button_sort_order_asc_transparent));
        }
    }
}
