/*
 * Shows caller-supplied content in a PopupWindow next to an anchor view, optionally wrapped in an
 * inflated frame that carries top and bottom arrows. Builder-style setters store a width ratio, a
 * height cap, the gravity and the wrapping flag, and setContentView and show read them, so they
 * must be called before show. show measures the content and checks whether it fits below the
 * anchor. If it does not, the drop-down is shifted upward, and shortly after showing, the visible
 * arrow is moved under the anchor's centre. The static showContent helpers create, configure and
 * show a popup in one call.
 */
package com.elrafen.ondeck.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class ODSimplePopup extends PopupWindow {
    private Context context;
    private ViewGroup container;
    private ViewGroup containerWrapper;
    private ViewGroup popupFrame;
    private View topArrow;
    private View botArrow;

    /**
     * Fraction of the screen width to use as the popup width; 0 or less keeps whatever width was
     * set elsewhere.
     */
    private float widthRatioScreen = 0f;

    /**
     * Upper bound in pixels for the popup height; 0 or less means no cap.
     */
    private int maxHeight = 0;

    private int anchorGravity = Gravity.CENTER;
    /**
     * When true, content is placed inside popupFrame's container instead of becoming the popup's
     * content directly.
     */
    private boolean embebedContainer = false;

    private ODSimplePopup(Context context) {
        this.context = context;
        inflateContainer();
        // Focus plus outside touch let a back press or a tap outside close the popup; the
        // transparent background drawable leaves the frame's own look untouched.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static ODSimplePopup newInstance(Context context) {
        ODSimplePopup instance = new ODSimplePopup(context);
        return instance;
    }

    /**
     * Inflated once per instance; the container, wrapper and both arrows come from this single
     * frame and are reused on every show.
     */
    private void inflateContainer() {
        popupFrame = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.popover_view, null, true);
        container = (LinearLayout) popupFrame.findViewById(R.id.popover_container);
        containerWrapper = (LinearLayout)popupFrame.findViewById(R.id.popover_container_wrapper);
        topArrow = popupFrame.findViewById(R.id.topArrow);
        botArrow = popupFrame.findViewById(R.id.bottomArrow);
    }

    public ODSimplePopup setLayoutContentParam(int width, int height) {
        setWidth(width);
        setHeight(height);
        return this;
    }

    public ODSimplePopup setWidthRatioScreen(float widthRatioScreen) {
        this.widthRatioScreen = widthRatioScreen;
        return this;
    }

    public ODSimplePopup setAnchorGravity(int anchorGravity) {
        this.anchorGravity = anchorGravity;
        return this;
    }

    public ODSimplePopup setEmbebedContainer(boolean embebedContainer) {
        this.embebedContainer = embebedContainer;
        return this;
    }

    public ODSimplePopup setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    @Override
    public void setContentView(View contentView) {
        // Without the embedded flag the view is used as is, so setEmbebedContainer must be called
        // before this for wrapping to happen.
        if (!embebedContainer) {
            super.setContentView(contentView);
            return;
        }
        if(contentView == null) {
            super.setContentView( null);
            return;
        }

        // Earlier children are removed first, so container holds only this view.
        container.removeAllViews();
        container.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        super.setContentView(popupFrame);
    }

    private Point getScreenSize() {
        Point screenSize = new Point();
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenSize.set(dm.widthPixels, dm.heightPixels);
        return screenSize;
    }

    public void show(View contentView, View anchorView, int xoffset, int yoffset) {
        // Closing any current showing first lets one instance be shown again with new content and
        // a new anchor.
        dismiss();
        this.setContentView(contentView);
        int offsetHeight = anchorView.getMeasuredHeight();
        int offsetHeight2 = anchorView.getMeasuredHeight() / 2;
        int[] anchorPos = new int[2];
        anchorView.getLocationInWindow(anchorPos);
        int anchorTopYPos = anchorPos[1];
        Point screenSize = getScreenSize();
        // In embedded mode the wrapper is measured, so the size includes the frame around the
        // content.
        View measureElement = embebedContainer ? containerWrapper : contentView;
        // UNSPECIFIED on both axes gives the content's natural size, unconstrained by the screen.
        measureElement.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int contentViewHeight = measureElement.getMeasuredHeight();
        int contentViewWidth = measureElement.getMeasuredWidth();

        if (widthRatioScreen > 0) {
            // For example, a ratio of 0.8 on a 1080-pixel-wide screen gives a width of 864.
            int desiredWidth = (int)(screenSize.x * widthRatioScreen);
            setWidth(desiredWidth);
        }

        if(maxHeight > 0) {
            // The clamped height is also the one used by the fit test below, so a capped popup is
            // more likely to fit under the anchor.
            contentViewHeight = Math.min(maxHeight, contentViewHeight);
            setHeight(contentViewHeight);
        }

        //vertical
        boolean isAbove = false;
        // Example: anchor top 1500, content height 400, anchor height 100 and yoffset 20 on a
        // 1920-pixel screen sum to 2020, past the bottom, so the popup goes above.
        if ((anchorTopYPos + contentViewHeight + offsetHeight + yoffset) > screenSize.y) {
            isAbove = true;
        }

        // showAsDropDown places the popup under the anchor, so moving it up by its own height plus
        // the anchor's height puts its bottom at the anchor's top; in the example this is -500. It
        // is passed as the vertical offset.
        int xOffset = isAbove ? -(contentViewHeight +
                offsetHeight) : 0;

        // Delayed so the popup is laid out and positioned before the arrow is adjusted;
        // isAboveAnchor reports where the window was actually placed, and the other arrow is
        // hidden.
        popupFrame.postDelayed(() -> {
            int[] anchorScreenPos = new int[2];
            anchorView.getLocationOnScreen(anchorScreenPos);
            int xofsetValue = anchorScreenPos[0];
            boolean above = isAboveAnchor();
            UIHelper.setGoneView(topArrow, above);
            UIHelper.setGoneView(botArrow, !above);
            View arrow = above ? botArrow : topArrow;

            FrameLayout.LayoutParams mP =(FrameLayout.LayoutParams)arrow.getLayoutParams();
            int[] pos = new int[2];
            popupFrame.getLocationOnScreen(pos);
            // The arrow lines up with the anchor's horizontal centre.
            mP.leftMargin = xofsetValue + anchorView.getMeasuredWidth() / 2 - pos[0] - arrow.getMeasuredWidth() / 2;
            arrow.setLayoutParams(mP);
        }, 10);

        // The caller's offset is negated when above, so it pushes the popup away from the anchor
        // either way; in the example it becomes -20, for a total shift of -520.
        int adjustYOffset = yoffset * (isAbove ? -1 : 1);
        this.showAsDropDown(anchorView, xoffset, xOffset + adjustYOffset, anchorGravity);
    }

    /**
     * Uses wrap-content size and leaves the embedded flag off, so the content view becomes the
     * popup content directly.
     */
    public static ODSimplePopup showContent(Context context, View contentView, View anchorView, float widthRatioScreen, int xoffset, int yoffset, int anchorGravity, OnDismissListener listener) {
        ODSimplePopup popup = ODSimplePopup.newInstance(context);
        popup.setLayoutContentParam(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popup.setOnDismissListener(listener);
        popup.setAnchorGravity(anchorGravity);
        popup.setWidthRatioScreen(widthRatioScreen);
        popup.show(contentView, anchorView, xoffset, yoffset);
        return popup;
    }

    public static ODSimplePopup showContent(Context context, View contentView, View anchorView, float widthRatioScreen, int xoffset, int yoffset, OnDismissListener listener) {
        // Defaults the gravity to centre.
        ODSimplePopup popup = showContent(context, contentView, anchorView, widthRatioScreen, xoffset, yoffset, Gravity.CENTER, listener);
        return popup;
    }
}
