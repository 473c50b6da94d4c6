/*
 * Draws a pinned copy of the header of the expanded group whose rows fill the top of an
 * ExpandableListView, and turns taps on that copy into group toggles. The copy is never added as a
 * child: dispatchDraw asks the adapter for the group view, measures and lays it out by hand, and
 * paints it over the children through a translated, clipped canvas. dispatchDraw stores the drawn
 * group, its top edge and its view, and the touch methods hit-test against those values. A tap can
 * therefore land on the header only after a frame has drawn one.
 */
package com.vn.daltenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that keeps the header of the group being scrolled through floating at the
 * top of the list; the next group's header pushes it up. A tap on the floating header toggles its
 * group. Floating can be switched off with setFloatingGroupEnabled(false).
 */
public class PinnedHeaderListView extends ExpandableListView {
    /**
     * When false, dispatchDraw returns right after the normal drawing, so no header is drawn and
     * touches fall through to the list.
     */
    private boolean floatingGroupEnabled = true;
    /**
     * Reused across frames as the convertView passed back to the adapter, so the same header view
     * is rebound rather than inflated on every draw.
     */
    private View floatingGroupView;
    /**
     * Group drawn in the latest frame, or -1 when none was drawn; isOnFloatingGroup treats -1 as
     * nothing to hit.
     */
    private int floatingGroupPosition = -1;
    /**
     * Y of the drawn header's top in view coordinates: the top padding plus the push-up offset,
     * which is zero or negative.
     */
    private int floatingGroupOffset = 0;
    /**
     * Set at ACTION_DOWN and kept for the rest of that gesture, so every later event of the
     * gesture goes to the header's handling.
     */
    private boolean floatingGroupTouched;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFloatingGroupEnabled(boolean floatingGroupEnabled) {
        this.floatingGroupEnabled = floatingGroupEnabled;
        invalidate();
    }

    public boolean isFloatingGroupEnabled() {
        return floatingGroupEnabled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Cleared before any early return, so a frame that draws no header also leaves no stale
        // hit area for touches.
        floatingGroupPosition = -1;
        if (!floatingGroupEnabled) {
            return;
        }
        ExpandableListAdapter adapter = getExpandableListAdapter();
        if (adapter == null || getChildCount() == 0) {
            return;
        }

        int firstPosition = getFirstVisiblePosition();
        // The first visible flat row can be a group header or a child; either one gives the group
        // that owns it.
        long packed = getExpandableListPosition(firstPosition);
        int group = getPackedPositionGroup(packed);
        // Only an expanded group has rows below its header to scroll past, so a collapsed group at
        // the top gets no pinned copy.
        if (group < 0 || group >= adapter.getGroupCount() || !isGroupExpanded(group)) {
            return;
        }
        View firstChild = getChildAt(0);
        // A group header that is fully in view needs no floating copy.
        if (getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP && firstChild.getTop() >= getPaddingTop()) {
            return;
        }

        floatingGroupView = adapter.getGroupView(group, true, floatingGroupView, this);
        if (floatingGroupView == null) {
            return;
        }
        // The view is not a child, so the list never measures or lays it out; without this step it
        // would have no size to draw.
        measureFloatingView(floatingGroupView);
        int headerHeight = floatingGroupView.getMeasuredHeight();

        // The next group's header pushes the floating one up.
        int offset = 0;
        // The next header's top decides the push. Example: header height 48, top padding 0, next
        // header top at 30 gives offset 30 - 48 - 0 = -18. The copy is drawn from -18 to 30, so
        // its bottom meets the next header.
        int nextGroupFlatPosition = getFlatListPosition(getPackedPositionForGroup(group + 1));
        if (group + 1 < adapter.getGroupCount()) {
            int index = nextGroupFlatPosition - firstPosition;
            // The next group's header is checked only while it is on screen; otherwise the offset
            // stays 0.
            if (index >= 0 && index < getChildCount()) {
                View nextGroupView = getChildAt(index);
                int nextTop = nextGroupView.getTop();
                if (nextTop < headerHeight + getPaddingTop()) {
                    offset = nextTop - headerHeight - getPaddingTop();
                }
            }
        }

        floatingGroupPosition = group;
        floatingGroupOffset = getPaddingTop() + offset;
        int saveCount = canvas.save();
        canvas.translate(getPaddingLeft(), floatingGroupOffset);
        // The clip keeps drawing within the header's own measured box.
        canvas.clipRect(0, 0, floatingGroupView.getMeasuredWidth(), headerHeight);
        floatingGroupView.draw(canvas);
        canvas.restoreToCount(saveCount);
    }

    private void measureFloatingView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // Views that the adapter returns without params get full width and wrap-content
            // height, so the height rule below has a value to read.
            params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // The width equals the list's inner width; it is clamped at 0 while the list has no size
        // yet.
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
        // A fixed positive height is used exactly. MATCH_PARENT and WRAP_CONTENT are negative
        // constants, so both are measured unbounded at their content height.
        int heightSpec = params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        // Laid out at the origin; dispatchDraw moves the canvas, not the view, to place it.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Taking ACTION_DOWN here sends the rest of the gesture to this view's onTouchEvent, so
        // the rows painted under the header do not receive the tap.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isOnFloatingGroup(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            floatingGroupTouched = isOnFloatingGroup(ev);
        }
        // While the gesture belongs to the header, every event is consumed, so the list neither
        // scrolls nor presses a row underneath it.
        if (floatingGroupTouched) {
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                floatingGroupTouched = false;
            }
            // The toggle happens only if the finger is still over the header when lifted.
            if (ev.getAction() == MotionEvent.ACTION_UP && isOnFloatingGroup(ev)) {
                int group = floatingGroupPosition;
                long id = getExpandableListAdapter().getGroupId(group);
                int flatPosition = getFlatListPosition(getPackedPositionForGroup(group));
                // Collapsing from the floating header brings the group's header back into view.
                if (!performItemClick(floatingGroupView, flatPosition, id)) {
                    if (isGroupExpanded(group)) {
                        collapseGroup(group);
                    } else {
                        expandGroup(group);
                    }
                }
                // Brings the group's header row to the top of the list after the toggle.
                setSelectedGroup(group);
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isOnFloatingGroup(MotionEvent ev) {
        if (!floatingGroupEnabled || floatingGroupPosition < 0 || floatingGroupView == null) {
            return false;
        }
        float y = ev.getY();
        // Only the y coordinate is tested, against the header's top and height from the last draw.
        return y >= floatingGroupOffset && y <= floatingGroupOffset + floatingGroupView.getMeasuredHeight();
    }
}
