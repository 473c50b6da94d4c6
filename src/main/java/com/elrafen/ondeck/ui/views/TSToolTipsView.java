/*
 * A tooltip variant that sets isMovementMethodDisabled and places its container at a given top and
 * left inside a RelativeLayout. When the estimated bottom would come within 120 dp of the screen
 * bottom, it lifts the box by 70 dp and shows icnArrowDown instead of icnArrow. A negative left
 * pins the box to the parent's left edge and adjusts the label and arrow margins.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.elrafen.ondeck.ui.helpers.UIHelper;

public class TSToolTipsView extends ToolTipsView {
    public TSToolTipsView(Context context) {
        super(context);
        isMovementMethodDisabled = true;
    }

    public TSToolTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isMovementMethodDisabled = true;
    }

    @Override
    public void doLayout(int top, int left) {
        // height comes from the base view; for example, top 1700 px and height 200 px give 1900,
        // which on a 2000 px screen at 3x density (120 dp = 360 px, limit 1640) triggers the 70 dp
        // lift.
        float estimateBottom = top + height;
        int marginTop = 0;
        if (estimateBottom > (UIHelper.getScreenHeight(getContext()) - UIHelper.dpToPixel(120))) {
            marginTop = (int)UIHelper.dpToPixel(70);
        }

        // Adjust ToolTipsView
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // A negative left is clamped to 0 here, and the ALIGN_PARENT_LEFT rule below keeps the box
        // at the edge.
        params.setMargins(left >= 0 ? left : 0, top - marginTop, 0, 0);

        if (left < 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
            RelativeLayout.LayoutParams paramContent = (RelativeLayout.LayoutParams) lblContent.getLayoutParams();
            // These 30 values are raw pixels, unlike the dp-converted arrow margin below.
            paramContent.setMarginStart(30);
            paramContent.setMarginEnd(30);
            lblContent.setLayoutParams(paramContent);

            RelativeLayout.LayoutParams paramArrow = (RelativeLayout.LayoutParams) icnArrow.getLayoutParams();
            paramArrow.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
            paramArrow.setMarginStart((int)UIHelper.dpToPixel(70));
            icnArrow.setLayoutParams(paramArrow);
        }

        container.setLayoutParams(params);

        // The two arrows are mutually exclusive: icnArrow when the box stays in place,
        // icnArrowDown when it has been lifted.
        icnArrow.setVisibility(marginTop == 0 ? VISIBLE : GONE);
        icnArrowDown.setVisibility(marginTop == 0 ? GONE : VISIBLE);
    }
}
