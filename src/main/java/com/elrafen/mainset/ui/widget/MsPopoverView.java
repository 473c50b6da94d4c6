/*
 * Shows a content view with a pointing arrow next to an anchor view, either inside a floating
 * PopupWindow or as a view already placed in a layout (the embedded mode). Callers set the anchor
 * and content, then call show(), which sizes and opens the window and, a moment later, runs
 * calculatePosition() to shift the window sideways and place the top or bottom arrow under the
 * anchor. The mode is decided at run time by isEmbeddedPopup(): no PopupWindow but a parent means
 * embedded. Dismissal goes through dismissToolTips(), which ends in onDismiss() and the
 * DismissListener. The static showInfoMessage and showPopup helpers build a popover, keep it in
 * the anchor's tag and toggle it on repeated calls.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.transition.Fade;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.hardware.display.DisplayManagerCompat;
import androidx.core.widget.PopupWindowCompat;
import androidx.core.widget.TextViewCompat;

import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.iinterface.IAttachAwareView;
import com.vn.daltenor.iinterface.IAttachViewListener;

public class MsPopoverView extends LinearLayout {
    /**
     * Callback run from onDismiss() each time the popover closes, in either mode.
     */
    public interface DismissListener {
        void onDismiss();
    }

    /**
     * View the popover points at; show() reads its screen location, so it must be set before
     * show().
     */
    View anchorView;
    /**
     * Optional view made visible while the popover is open and hidden again on close;
     * onVisibilityChanged mirrors this view's visibility onto it.
     */
    View overlayView;
    LinearLayout containerWrapper;
    LinearLayout container;
    View topArrow;
    View bottomArrow;
    /**
     * Auto-dismiss delay in seconds, where 0 means none; see setTimeOut.
     */
    int timeOut = 0;
    FrameLayout llTopArrow;
    FrameLayout llBottomArrow;

    /**
     * Decides which arrow calculatePosition() shows and how its offset is taken; in window mode it
     * is recomputed on every call.
     */
    PositionAnchor positionAnchor = PositionAnchor.BottomCenter;
    /**
     * Last computed position: the anchor's screen location, then replaced by parent-relative
     * anchor coordinates (embedded) or the window's layout x/y (window mode).
     */
    int x = 0;
    int y = 0;
    View popoverFrame;
    View popoverLayout;
    /**
     * Extra horizontal offset added to the arrow margin, used only in embedded mode.
     */
    int extra;

    boolean alignWithLeftAnchor = false;
    boolean alignWithRightAnchor = false;
    private PopupWindow popupWindow;
    private DismissListener dismissListener;

    public enum PositionAnchor {
        BottomLeft, TopCenter, BottomCenter, BottomRight, TopRight, Unknown
    }

    public MsPopoverView(Context context) {
        super(context);
        init(null);
    }

    public MsPopoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MsPopoverView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public View getAnchorView() {
        return anchorView;
    }

    public void setPositionAnchor(PositionAnchor positionAnchor) {
        this.positionAnchor = positionAnchor;
    }

    /**
     * When the popover is already open, the new overlay is shown at once, because show() only
     * makes the overlay visible at open time.
     */
    public void setOverlayView(View overlayView) {
        this.overlayView = overlayView;
        if (this.isOpening()) {
            if (this.overlayView != null)
                this.overlayView.setVisibility(VISIBLE);
        }
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    protected void onDismiss() {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }

    /**
     * A view with no parent opens a new PopupWindow that holds this view; a view with a parent is
     * treated as embedded and is only made visible.
     */
    public void show() {
        if (getParent() == null) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            Point size = getScreenSize(getContext());
            // Pixel cap on the content width: screen width times the ratio, for example 1080 *
            // 0.75 = 810, later used as an AT_MOST spec.
            int widthMeasureSpec = (int) (size.x * getWidthRatioWithParent());
            // A raw 0 equals MeasureSpec UNSPECIFIED with size 0, so by default the wrapper is
            // measured at its natural height.
            int heightMeasureSpec = 0;
            // Space from the anchor's bottom down to the screen middle. With a 2000 px screen, an
            // anchor at y=1200 and 100 px tall gives 1000-1200-100 = -300, so the height is capped
            // at the space below the anchor: 2000-1200-100 = 700 px. An anchor at y=300 gives 600,
            // which is not negative, so the height stays unconstrained.
            int availableHeight = size.y / 2 - location[1] - anchorView.getHeight();
            if (availableHeight < 0) {
                availableHeight = size.y - location[1] - anchorView.getHeight();
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST);
            }
            containerWrapper.measure(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.AT_MOST), heightMeasureSpec);
            // Measured size is clamped to the screen in both directions.
            int measuredWidth = Math.min(containerWrapper.getMeasuredWidth(), size.x);
            int measuredHeight = Math.min(containerWrapper.getMeasuredHeight(), size.y);

            LogUtil.d("Measured -- > " + measuredWidth + ", h" + measuredHeight);

            popupWindow = new PopupWindow(this);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());

            // Height the platform says a popup anchored here can use; it is applied only when
            // positive.
            int maxAvailableHeight = popupWindow.getMaxAvailableHeight(anchorView);
            LogUtil.d("Max available height: " + maxAvailableHeight);

            if (maxAvailableHeight > 0) {
                measuredHeight = Integer.min(measuredHeight, maxAvailableHeight);
            }
            // The top arrow is measured unconstrained so its natural height can be added to the
            // window height.
            topArrow.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            measuredHeight = measuredHeight + topArrow.getMeasuredHeight();
            popupWindow.setHeight(measuredHeight);
            LogUtil.d("Popup set window size : " + measuredWidth + ", " + measuredHeight);

            popupWindow.setWidth(measuredWidth);
            LogUtil.d("Popup window size: " + popupWindow.getWidth() + ", " + popupWindow.getHeight());
            // Outside touches close the popover and are consumed; every other event passes through
            // to the window.
            popupWindow.setTouchInterceptor(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        dismissToolTips();
                        return true;
                    }
                    return false;
                }
            });
            // Clearing popupWindow here makes isOpening() report false and sends later calls down
            // the embedded-or-idle paths.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    popupWindow = null;
                    if (overlayView != null) {
                        overlayView.setVisibility(GONE);
                    }
                    MsPopoverView.this.onDismiss();
                }
            });
            popupWindow.setAttachedInDecor(true);
            popupWindow.setElevation(10);
            popupWindow.setEnterTransition(new Fade());
            popupWindow.setExitTransition(new Fade());
            popupWindow.setSplitTouchEnabled(true);
            popupWindow.setOutsideTouchable(true);
            // Focusable plus outside-touchable lets the window get key events for the back-key
            // listener below and report ACTION_OUTSIDE to the interceptor.
            popupWindow.setFocusable(true);
            PopupWindowCompat.setOverlapAnchor(popupWindow, false);
            popupWindow.setClippingEnabled(false);
            // Replaces the BitmapDrawable set above, so the window background ends up transparent.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (this.overlayView != null) {
                this.overlayView.setVisibility(VISIBLE);
            }
            // An attach-aware anchor dismisses the popover when it leaves its window; attaching
            // needs no action.
            if (anchorView instanceof IAttachAwareView) {
                ((IAttachAwareView) anchorView).setAttachViewListener(new IAttachViewListener() {
                    @Override
                    public void onAttachedToWindow(View view) {

                    }

                    @Override
                    public void onDetachedFromWindow(View view) {
                        dismissToolTips();
                    }
                });
            }
            // Opens below by default, switching to TOP when the anchor's top plus the window
            // height runs past the screen bottom, for example 1700 + 500 > 2000. The value is
            // handed to showAsDropDown as its gravity argument.
            int gravity = Gravity.BOTTOM;
            if (location[1] + popupWindow.getHeight() > size.y) {
                gravity = Gravity.TOP;
            }

            LogUtil.d("Gravity --> " + (gravity == Gravity.TOP ? "TOP" : "Bottom"));
            PopupWindowCompat.showAsDropDown(popupWindow, anchorView, 0, 0, gravity);
            // Delayed so the window has been laid out and its layout params and this view's size
            // are real when calculatePosition() reads them; it does nothing if the window was
            // dismissed during the 10 ms.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (popupWindow == null) return;
                    calculatePosition();

                    // The back key closes the popover and is consumed; other keys pass through.
                    popupWindow.getContentView().setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                dismissToolTips();
                                return true;
                            }
                            return false;
                        }
                    });
                }
            }, 10);
        } else {
            // Embedded mode: the view is only made visible, and positioning is posted so that it
            // runs after the next layout pass.
            if (getVisibility() != VISIBLE) {
                setVisibility(VISIBLE);
                post(new Runnable() {
                    @Override
                    public void run() {
                        calculatePosition();
                    }
                });
            }
        }
    }

    private void init(AttributeSet attrs) {
        // The layout is inflated into this view, so every findViewById below searches its own
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.popover_view, this, true);

        popoverFrame = findViewById(R.id.popoverFrame);
        popoverLayout = findViewById(R.id.popoverLayout);
        container = (LinearLayout) findViewById(R.id.popover_container);
        containerWrapper = (LinearLayout) findViewById(R.id.popover_container_wrapper);
        if (attrs != null) {
            TintTypedArray properties = TintTypedArray.obtainStyledAttributes(getContext(), attrs, R.styleable.MsPopoverView);
            // -1 works as a "not set" marker: a uniform contentPadding of 0 or more wins,
            // otherwise each side is read separately with 0 as its default.
            int padding = properties.getDimensionPixelSize(R.styleable.MsPopoverView_contentPadding, -1);

            if (padding >= 0) {
                container.setPadding(padding, padding, padding, padding);
            } else {
                int paddingTop = properties.getDimensionPixelSize(R.styleable.MsPopoverView_contentPaddingTop, 0);
                int paddingBottom = properties.getDimensionPixelSize(R.styleable.MsPopoverView_contentPaddingBottom, 0);
                int paddingLeft = properties.getDimensionPixelSize(R.styleable.MsPopoverView_contentPaddingLeft, 0);
                int paddingRight = properties.getDimensionPixelSize(R.styleable.MsPopoverView_contentPaddingRight, 0);
                container.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            properties.recycle();
        }
        // Arrow views are looked up last; calculatePosition and the arrow setters cast them to
        // ImageView and FrameLayout.LayoutParams.
        topArrow = findViewById(R.id.topArrow);
        bottomArrow = findViewById(R.id.bottomArrow);
        llTopArrow = (FrameLayout) findViewById(R.id.llTopArrow);
        llBottomArrow = (FrameLayout) findViewById(R.id.llBottomArrow);
    }

    public void setArrowTintColor(int color) {
        UIHelper.setImageTintList((ImageView) topArrow,UIHelper.getResourceColorStateList(color));
        UIHelper.setImageTintList((ImageView) bottomArrow, UIHelper.getResourceColorStateList(color));
    }

    /**
     * Rotates both arrows and resets their frames to wrap_content with zero top and bottom
     * margins.
     */
    public void setRotationArrow(float degree) {
        topArrow.setRotation(degree);
        bottomArrow.setRotation(degree);
        setLayoutParamsArrow(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The passed params are modified and the same instance is set on both arrow frames.
     */
    public void setLayoutParamsArrow(FrameLayout.LayoutParams params) {
        params.topMargin = 0;
        params.bottomMargin = 0;
        llTopArrow.setLayoutParams(params);
        llBottomArrow.setLayoutParams(params);
    }

    public void setContainerWrapperPadding(int padding) {
        containerWrapper.setPadding(padding, padding, padding, padding);
    }

    /**
     * Keeps the top, right and bottom padding and sets the left padding to -3 px.
     */
    public void setAlignLeftContainerWrapper() {
        int paddingTop = containerWrapper.getPaddingTop();
        int paddingBottom = containerWrapper.getPaddingBottom();
        int paddingRight = containerWrapper.getPaddingRight();
        containerWrapper.setPadding(-3, paddingTop, paddingRight, paddingBottom);
    }

    public void setContent(View content) {
        setContent(content, true);
    }

    /**
     * The container holds one content view, so any earlier content is removed first.
     */
    public void setContent(View content, boolean applyStyle) {
        if (container.getChildCount() > 0)
            container.removeAllViews();

        // Unstyled content: padding is removed and the container, frame and layout backgrounds
        // become transparent, leaving only the content's own look.
        if (!applyStyle) {
            container.setPadding(0, 0, 0, 0);
            container.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.transparent));
            popoverFrame.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.transparent));
            popoverLayout.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.transparent));
            UIHelper.setImageBackground(popoverLayout, null);
        }

        ViewGroup.LayoutParams params;
        // Content without layout params is centered with weight 1. Existing params are reused, but
        // unstyled content is forced to wrap_content in both directions.
        if (content.getLayoutParams() == null) {
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) params).gravity = Gravity.CENTER;
            ((LinearLayout.LayoutParams) params).weight = 1;
        } else {
            params = content.getLayoutParams();
            if (!applyStyle) {
                params.width = LayoutParams.WRAP_CONTENT;
                params.height = LayoutParams.WRAP_CONTENT;
            }
        }

        container.addView(content, params);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * Called for changes on this view or on any ancestor.
     */
    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // An ancestor's change is ignored while this view is itself not VISIBLE.
        if (changedView != this && getVisibility() != VISIBLE) return;
        if (overlayView != null) overlayView.setVisibility(visibility);
        // In embedded mode, hiding the view counts as a dismissal. In window mode the window's
        // dismiss listener calls onDismiss instead.
        if (visibility != VISIBLE && isEmbeddedPopup()) {
            onDismiss();
        }
    }

    /**
     * A PopupWindow in use means window mode even though the window also gives this view a parent.
     */
    protected boolean isEmbeddedPopup() {
        return popupWindow == null && getParent() != null;
    }

    public boolean isAlignWithLeftAnchor() {
        return alignWithLeftAnchor;
    }

    public void setAlignWithLeftAnchor(boolean alignWithLeftAnchor) {
        this.alignWithLeftAnchor = alignWithLeftAnchor;
    }

    public void setAlignWithRightAnchor(boolean value) {
        alignWithRightAnchor = value;
    }

    public boolean isAlignWithRightAnchor() {
        return alignWithRightAnchor;
    }

    /**
     * Walks up the ancestors, not this view, and returns the first WindowManager.LayoutParams
     * found, which gives the window's x, y and width in window mode. Returns null when no ancestor
     * has them.
     */
    WindowManager.LayoutParams getPopupWindowLayoutParams() {
        ViewGroup decorView = this;
        while (decorView != null && decorView.getParent() != null && decorView.getParent() instanceof ViewGroup) {
            decorView = (ViewGroup)decorView.getParent();
            if (decorView.getLayoutParams() instanceof WindowManager.LayoutParams) {
                return (WindowManager.LayoutParams)decorView.getLayoutParams();
            }
        }
        return null;
    }

    /**
     * Uses the first display reported. With none, the point stays (0, 0), and callers must handle
     * a zero screen size.
     */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        DisplayManagerCompat dm = DisplayManagerCompat.getInstance(context);
        Display display = null;
        Display[] displays = dm.getDisplays();
        if (displays != null && displays.length > 0) {
            display = displays[0];
        }
        if (display != null) {
            display.getSize(point);
        }
        return point;
    }

    /**
     * Reads getWidth()/getHeight(), so it is only useful after this view has been laid out; show()
     * calls it after a delay or a post for that reason.
     */
    protected void calculatePosition() {
        LogUtil.d("Anchor view --> " + anchorView);
        if (anchorView == null) {
            return;
        }

        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        x = location[0];
        y = location[1];
        int popupWidth = getWidth();
        int popupHeight = getHeight();
        int anchorHeight = anchorView.getHeight();
        int anchorWidth = anchorView.getWidth();
        LogUtil.d("POPUP Anchor view " + " location =" + x + " ,y= " + y);
        LogUtil.d("POPUP Anchor view " + " size : " + anchorWidth + "| " + anchorHeight);
        LogUtil.d("POPUP Popup view " + " size : " + popupWidth + "| " + popupHeight);
        // In embedded mode with left alignment, the anchor's screen x is subtracted from the arrow
        // offset later; otherwise nothing is subtracted.
        int anchorX = isEmbeddedPopup() && isAlignWithLeftAnchor() ? x : 0;
        if (isAlignWithRightAnchor()) {

        }

        // Embedded mode works in the anchor's parent coordinates from getX()/getY(). BottomCenter
        // points at the middle of the anchor's bottom edge; BottomLeft changes only x, and y keeps
        // the screen value.
        if (isEmbeddedPopup()) {
            if (positionAnchor == PositionAnchor.BottomCenter) {
                x = (int) (anchorView.getX() + anchorView.getWidth() / 2);
                y = (int) (anchorView.getY() + anchorView.getHeight());
            } else if (positionAnchor == PositionAnchor.BottomLeft) {
                x = (int) (anchorView.getX());
            }
        } else {//Popup Window mode
            // Window mode starts from BottomCenter and then picks top or bottom from where the
            // platform actually placed the window.
            positionAnchor = PositionAnchor.BottomCenter;
            //get Layout params for wrapper
            WindowManager.LayoutParams params = getPopupWindowLayoutParams();
            Point size = getScreenSize(getContext());
            LogUtil.d("Screen size " + size);
            if (params != null) {
                int anchorPopupX = location[0];
                int anchorPopupY = location[1];
                LogUtil.d("X of window: " + params.x + " vs X of anchor : " + anchorPopupX);
                LogUtil.d("Y of window: " + params.y + " vs Y of anchor : " + anchorPopupY);
                // When the window's y plus the anchor's y passes the screen height, the window and
                // its content view are stretched to the full screen height.
                if (params.y + anchorPopupY > size.y) {
                    popupWindow.setHeight(size.y);
                    popupWindow.getContentView().getLayoutParams().height = size.y;
                }
                boolean aboveAnchor = popupWindow.isAboveAnchor();
                LogUtil.d("Above anchor --> " + aboveAnchor);
                boolean shouldRealign = false;
                // Width left for content once the wrapper's left padding is taken out of the
                // window width.
                int contentWidth = params.width - containerWrapper.getPaddingLeft();
                // The overflow test is skipped when the screen size is unknown (0), so a missing
                // display does not force a realign.
                boolean isGreaterThanScreenWidth = ((params.x + contentWidth) > size.x)
                        && size.x > 0;
                // window starts right of the anchor's left edge while left alignment is requested
                boolean isOutOfLeftAnchor = (params.x + containerWrapper.getPaddingLeft()) >= anchorPopupX
                        && alignWithLeftAnchor;
                // True when the content's right edge ends left of the anchor's center plus half an
                // arrow, so the arrow could not point at the anchor's center.
                boolean isSmallerThanMiddleAnchor = (params.x + contentWidth)
                        < (anchorPopupX + anchorView.getWidth() / 2 + topArrow
                        .getWidth() / 2);
                //not auto align
                int newX = params.x;
                int newY = params.y;
                LogUtil.d("Window Y " + newY + ", anchorY: " + anchorPopupY);
                if (aboveAnchor) {
                    positionAnchor = PositionAnchor.TopCenter;
                } else {
                    positionAnchor = PositionAnchor.BottomCenter;
                }

                // The checks run in order: a left overshoot snaps the window to the anchor's left
                // edge less half an arrow. Otherwise the right edge is moved to the anchor center
                // plus half an arrow, for example anchor x=900, width 200, arrow 40, content 600
                // gives max(0, 900+100+20-600) = 420.
                if (isOutOfLeftAnchor) {
                    shouldRealign = true;
                    newX = Math.max(0, anchorPopupX -
                            topArrow.getWidth()/2);
                } else if (isSmallerThanMiddleAnchor || isGreaterThanScreenWidth) {
                    shouldRealign = true;
                    //should realign with middle
                    newX = Math.max(0, anchorPopupX + anchorView.getWidth() / 2
                            + topArrow.getWidth() / 2 - contentWidth);
                }
                // Explicit alignment overrides the checks above. Right alignment ends the popup at
                // the anchor's right edge, for example 800+200-500-10 = 490 for a 500 px popup
                // with 10 px padding, and switches to a Right anchor. Left alignment starts the
                // window at the anchor's x.
                if (alignWithRightAnchor) {
                    shouldRealign = true;
                    positionAnchor = positionAnchor == PositionAnchor.TopCenter ?
                            PositionAnchor.TopRight :
                            PositionAnchor.BottomRight;
                    newX = Math.max(0, anchorPopupX + anchorWidth - popupWidth - containerWrapper.getPaddingLeft());
                } else if (alignWithLeftAnchor) {
                    shouldRealign = true;
                    newX = anchorPopupX;
                }
                // Subclasses that turn the indicator off end up with both arrows hidden.
                if (!enabledIndicator()) {
                    positionAnchor = PositionAnchor.Unknown;
                }
                // Only x really changes, since newY is the current window y and the size is this
                // view's current size. Params are read again so x and y below reflect the moved
                // window.
                if (shouldRealign) {
                    popupWindow.update(newX, newY, popupWidth, popupHeight);
                    params = getPopupWindowLayoutParams();
                }
                y = params.y;
                x = params.x;
            }
        }

        LogUtil.d("POPUP show at " + " = " + x + "," + y + ", positionAnchor " + positionAnchor);

        // Bottom anchors show the top arrow. Its left margin in window mode is the anchor's screen
        // x plus an offset (half the anchor width for center, the wrapper's left padding for
        // right, 0 for left) minus the window x. For example 900+100-420 = 580, less half of a 40
        // px arrow = 560.
        if (positionAnchor == PositionAnchor.BottomLeft || positionAnchor == PositionAnchor.BottomCenter
                || positionAnchor == PositionAnchor.BottomRight) {
            topArrow.setVisibility(VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topArrow.getLayoutParams();
            int width = topArrow.getMeasuredWidth();
            int currentX = isEmbeddedPopup() ? (x + extra - anchorX) : (location[0] + (positionAnchor == PositionAnchor.BottomCenter ? (anchorWidth / 2) : (positionAnchor == PositionAnchor.BottomRight ? containerWrapper.getPaddingLeft() : 0))
                    - x);
            // In window mode a BottomRight arrow keeps its left edge at the computed point; every
            // other case centers the arrow on it.
            currentX -= (!isEmbeddedPopup() && positionAnchor == PositionAnchor.BottomRight ? 0 : width / 2);
            params.leftMargin = currentX;
            topArrow.setLayoutParams(params);
            bottomArrow.setVisibility(GONE);
        } else if (positionAnchor == PositionAnchor.TopCenter || positionAnchor == PositionAnchor.TopRight) {
            bottomArrow.setVisibility(VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) bottomArrow.getLayoutParams();
            bottomArrow.requestLayout();
            int width = topArrow.getMeasuredWidth();
            LogUtil.d("bottom Arrow width: " + width);
            int currentX = isEmbeddedPopup() ? (x + extra - anchorX) : (location[0] + (positionAnchor == PositionAnchor.TopCenter ? (anchorWidth / 2) : 0)
                    - x);
            currentX -= width / 2;
            params.leftMargin = currentX;
            bottomArrow.setLayoutParams(params);
            topArrow.setVisibility(GONE);
        } else if (positionAnchor == PositionAnchor.Unknown) {
            topArrow.setVisibility(GONE);
            bottomArrow.setVisibility(GONE);
        }

        // This override runs last, so it hides both arrows and removes the wrapper padding
        // whatever was decided above.
        if (forceHiddenTopArrow()) {
            topArrow.setVisibility(GONE);
            bottomArrow.setVisibility(GONE);
            containerWrapper.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Embedded mode counts as open when this view and all its ancestors are visible and attached;
     * window mode asks the window.
     */
    public boolean isOpening() {
        if (isEmbeddedPopup()) {
            return isShown();
        } else {
            return popupWindow != null && popupWindow.isShowing();
        }
    }

    /**
     * Either path ends in onDismiss: hiding goes through onVisibilityChanged, and dismiss() goes
     * through the window's dismiss listener. Calling it again on a closed window does nothing
     * because of the null check.
     */
    public void dismissToolTips() {
        if (isEmbeddedPopup()) {
            setVisibility(View.GONE);
        } else {
            if (popupWindow != null)
                popupWindow.dismiss();
        }
        popupWindow = null;
    }

    /**
     * Delay is in seconds, for example 7 gives 7000 ms; 0 schedules nothing. The scheduled close
     * is not cancelled by an earlier dismissal.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        if (timeOut == 0)
            return;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissToolTips();
            }
        }, timeOut * 1000);
    }

    /**
     * Defaults: content at most 0.85 of the screen width, default colors, and the 7-second timeout
     * of the five-argument overload.
     */
    public static MsPopoverView showInfoMessage(String message, View anchorView) {
        return showInfoMessage(message, anchorView, 0.85f);
    }

    public static MsPopoverView showInfoMessage(String message, View anchorView, Float widthRatioWithParent) {
        return showInfoMessage(message, anchorView, widthRatioWithParent, null, null);
    }

    /**
     * messageColor and backgroundColor are resolved through getResourceColor the same way as
     * R.color.primary_text_color. The text shows 1 to 5 centered lines with 10 dp padding.
     */
    public static MsPopoverView showInfoMessage(String message, View anchorView, Float widthRatioWithParent, Integer messageColor, Integer backgroundColor, int timeOut) {
        Context context = anchorView.getContext();
        TextView textView = new TextView(context);
        textView.setText(message);
        TextViewCompat.setTextAppearance(textView, androidx.appcompat.R.style.TextAppearance_AppCompat_Medium);
        textView.setTextColor(UIHelper.getResourceColor(context, messageColor == null ? R.color.primary_text_color : messageColor));
        textView.setTypeface(UIHelper.defaultAppRegularFont);
        textView.setMinLines(1);
        textView.setMaxLines(5);
        textView.setGravity(Gravity.CENTER);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        textView.setSingleLine(false);
        if (backgroundColor != null) {
            textView.setBackgroundColor(UIHelper.getResourceColor(context, backgroundColor));
        }
        int padding = (int) UIHelper.dpToPixel(10);
        textView.setPadding(padding, padding, padding, padding);

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.largeFontSize));

        MsPopoverView popoverView = null;
        // With a background color, the same value is also passed as the arrow tint so the arrow
        // matches the text background; without one, no tint is applied.
        if (backgroundColor != null) {
            popoverView = showPopup(anchorView, textView, null, backgroundColor, timeOut, widthRatioWithParent, true);
        } else {
            popoverView = showPopup(anchorView, textView, null, timeOut, widthRatioWithParent);
        }
        return popoverView;
    }

    public static MsPopoverView showInfoMessage(String message, View anchorView, Float widthRatioWithParent,
            Integer messageColor, Integer backgroundColor) {
        return showInfoMessage(message, anchorView, widthRatioWithParent, messageColor, backgroundColor, 7);
    }

    public static MsPopoverView showPopup(View anchorView, View content, View indicatorView, int timeOut) {
        return showPopup(anchorView, content, indicatorView, timeOut, 0.85f);
    }

    public static MsPopoverView showPopup(View anchorView, View content, View indicatorView, int timeOut, Float widthRatioWithParent) {
        return showPopup(anchorView, content, indicatorView, timeOut, widthRatioWithParent, true);
    }

    public static MsPopoverView showPopup(View anchorView, View content, View indicatorView, int timeOut, Float widthRatioWithParent, boolean applyStyle) {
        return showPopup(anchorView, content, indicatorView, 0, timeOut, widthRatioWithParent, applyStyle);
    }

    /**
     * Calling again for the same anchor works as a toggle: an open popover kept in the anchor's
     * tag is closed and null is returned.
     */
    public static MsPopoverView showPopup(View anchorView, View content, View indicatorView, int arrowTint,
            int timeOut, Float widthRatioWithParent, boolean applyStyle) {
        MsPopoverView popover = anchorView.getTag(R.id.popupView) instanceof MsPopoverView ? (MsPopoverView) anchorView.getTag(R.id.popupView) : null;
        if (popover != null && popover.isOpening()) {
            popover.dismissToolTips();
            anchorView.setTag(R.id.popupView, null);
            return null;
        }

        // A popover closed no more than 200 ms ago also yields null, so a touch that just closed
        // it (for example through an outside touch landing on the anchor) does not reopen it at
        // once. A call at 250 ms builds a new one.
        if (popover != null) {
            Object dismissTat = popover.getTag(R.id.dismissTime);
            if (dismissTat != null && dismissTat instanceof Long) {
                long dismissTime = (Long) dismissTat;
                if (System.currentTimeMillis() - dismissTime <= 200) {
                    anchorView.setTag(R.id.popupView, null);
                    return null;
                }
            }
        }

        Context context = anchorView.getContext();
        // The subclass records the close time that the 200 ms check reads, shows the indicator
        // view again, and applies the caller's width ratio when one was given.
        popover = new MsPopoverView(context) {
            @Override
            protected void onDismiss() {
                super.onDismiss();
                setTag(R.id.dismissTime, System.currentTimeMillis());
                if (indicatorView != null)
                    indicatorView.setVisibility(VISIBLE);
            }

            @Override
            protected double getWidthRatioWithParent() {
                if (widthRatioWithParent != null)
                    return widthRatioWithParent;
                return super.getWidthRatioWithParent();
            }
        };

        anchorView.setTag(R.id.popupView, popover);

        // Any existing layout params on the content are replaced with wrap_content in both
        // directions.
        content.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        popover.setAnchorView(anchorView);
        popover.setContent(content, applyStyle);
        popover.setTimeOut(timeOut);
        // The indicator view stays invisible while the popover is open and is restored in
        // onDismiss.
        if (indicatorView != null)
            indicatorView.setVisibility(INVISIBLE);
        // Only positive values are applied; 0 means no arrow tint.
        if (arrowTint > 0) {
            popover.setArrowTintColor(arrowTint);
        }
        popover.show();
        return popover;
    }

    /**
     * Same toggle and 200 ms rules as above, but with no timeout or indicator. Content is made
     * full width, and forceHiddenTopArrow removes both arrows and the wrapper padding.
     */
    @Nullable
    public static MsPopoverView showPopup(final View anchorView, View content, final Float widthRatioWithParent, boolean applyStyle) {
        MsPopoverView popover = anchorView.getTag(R.id.popupView) instanceof MsPopoverView ? (MsPopoverView) anchorView.getTag(R.id.popupView) : null;
        if (popover != null && popover.isOpening()) {
            popover.dismissToolTips();
            anchorView.setTag(R.id.popupView, null);
            return null;
        }

        if (popover != null) {
            Object dismissTat = popover.getTag(R.id.dismissTime);
            if (dismissTat != null && dismissTat instanceof Long) {
                long dismissTime = (Long) dismissTat;
                if (System.currentTimeMillis() - dismissTime <= 200) {
                    anchorView.setTag(R.id.popupView, null);
                    return null;
                }
            }
        }

        Context context = anchorView.getContext();
        popover = new MsPopoverView(context) {
            @Override
            protected void onDismiss() {
                super.onDismiss();
                setTag(R.id.dismissTime, System.currentTimeMillis());
            }

            @Override
            protected double getWidthRatioWithParent() {
                if (widthRatioWithParent != null) return widthRatioWithParent;
                return super.getWidthRatioWithParent();
            }

            @Override
            protected boolean forceHiddenTopArrow() {
                return true;
            }
        };

        anchorView.setTag(R.id.popupView, popover);

        content.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        popover.setAnchorView(anchorView);

        popover.setContent(content, applyStyle);

        popover.show();
        return popover;
    }

    /**
     * Fraction of the screen width that show() uses as the content's maximum width; the static
     * helpers override it with their own ratio, 0.85 by default.
     */
    protected double getWidthRatioWithParent() {
        return 0.75;
    }

    /**
     * Subclasses return true to hide both arrows and clear the wrapper padding after each
     * positioning pass.
     */
    protected boolean forceHiddenTopArrow() {
        return false;
    }

    /**
     * Subclasses return false to drop the arrow in window mode by switching the anchor to Unknown.
     */
    protected boolean enabledIndicator() {
        return true;
    }
}
