/*
 * A vertical dashboard list whose cards can be dragged to reorder, except the finance card, which
 * can neither move nor take a drop. A ListState records the outer scroll offset and, by holder
 * key, the inner position of each self-scrolling card; both are restored later. A reorder listener
 * hears when a drag starts and when the order changes. A widget listener receives action clicks
 * from the alert prompt card. While the static isTouchOnChild flag is true, dragging is off.
 */
package com.elrafen.dashboard.ui.view;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class VerticalHomeDashboardListView extends HomeDashboardListView {
    private OnDashboardListReoderListener reoderListener;
    /**
     * Set by restoreToState, or created on demand by getCurrentState and handleScrollViewChanged,
     * and read when self-scrolling holders are bound.
     */
    private ListState srollState;
    private DashboardWidgetClickListener actionWidgetListener;

    public VerticalHomeDashboardListView(Context context) {
        super(context);
    }

    public VerticalHomeDashboardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalHomeDashboardListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onItemsOrderChanged(View itemView, int fromPosition, int toPosition) {
        if (reoderListener != null) {
            // Runs after a move, so this stop signal follows the start signal sent from
            // getMovementFlags.
            reoderListener.onListStopReorder();
        }
    }

    @Override
    protected RecyclerView.ViewHolder getListItemHolder(int resId) {
        switch (resId) {
            case HomeDashboardType.FINANCE_ID:
                return new HomeDashboardMyFinanceViewHolder(getContext());
            case HomeDashboardType.ORG_FINANCE_ID:
                return new HomeDashboardOrgFinanceViewHolder(getContext());
            case HomeDashboardType.MEMBERSHIP_ID:
                return new HomeDashboardMemberShipViewHolder(getContext());
            case HomeDashboardType.JOBS_ID:
                return new HomeDashboardJobViewHolder(getContext());
            case HomeDashboardType.EVENTS_ID:
                return new HomeDashboardEventViewHolder(getContext());
            case HomeDashboardType.VIDEOS_ID:
                return new HomeDashboardVideoViewHolder(getContext());
            case HomeDashboardType.ALERT_PROMPT_ID:
                // The callback reads actionWidgetListener only at click time, so a listener set
                // after the holder is created still receives clicks.
                return new HomeDashboardSmsVerifyViewHolder(getContext(), new OnWidgetTakeActionListener() {
                    @Override
                    public void onWidgetActionClicked(HomeDashboardType type, int requestId) {
                        if (actionWidgetListener != null){
                            actionWidgetListener.onWidgetTakeAction(type, requestId);
                        }
                    }
                });
        }
        return null;
    }

    public DashboardWidgetClickListener getActionWidgetListener() {
        return actionWidgetListener;
    }

    public void setActionWidgetListener(DashboardWidgetClickListener actionWidgetListener) {
        this.actionWidgetListener = actionWidgetListener;
    }

    @Override
    protected boolean dragAndDropEnabled() {
        // The static flag is read on each query, so while it is true, dragging is off in every
        // instance.
        return !isTouchOnChild;
    }

    @Override
    protected int getMovementFlags(@NonNull RecyclerView.ViewHolder viewHolder, int movementFlags) {
        if (viewHolder.getItemViewType() == HomeDashboardType.FINANCE_ID) {
            // With no movement flags, the finance card cannot be picked up.
            movementFlags = 0;
        }
        // A reorder start is reported only for items that can actually move.
        if (movementFlags != 0 && reoderListener != null) {
            reoderListener.onListStartReorder();
        }
        return movementFlags;
    }

    @Override
    public void customItemHolderRender(RecyclerView.ViewHolder holder) {
        if (holder instanceof SelfScrollingHolder) {
            SelfScrollingHolder scrollingHolder = (SelfScrollingHolder) holder;
            // When the inner list comes to rest, the position from getCompletelyVisible is saved
            // under this holder's key.
            scrollingHolder.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        VerticalHomeDashboardListView.this.handleScrollViewChanged(scrollingHolder, scrollingHolder.getCompletelyVisible());
                    }
                }
            });
        }
    }

    public void setReoderListener(OnDashboardListReoderListener reoderListener) {
        this.reoderListener = reoderListener;
    }

    public void reloadListState(ListState states) {
        restoreToState(states, 0);
    }

    public void restoreToState(final ListState newState, long delay) {
        // The state is stored even when it has nothing to restore, and later binds of
        // self-scrolling holders read it.
        this.srollState = newState;
        if (newState != null && newState.shouldRestore()) {
            if (delay == 0) {
                scrollTo(srollState.scrollPosition.x, srollState.scrollPosition.y);
            } else {
                // The delayed scroll reads the state passed in, not the field, so a later
                // restoreToState call does not change this target. new Handler() posts to the
                // calling thread's looper.
                new Handler().postDelayed(() -> {
                    scrollTo(newState.scrollPosition.x, newState.scrollPosition.y);
                }, delay);
            }
        }
    }

    @Override
    protected void setupListItem(RecyclerView.ViewHolder viewHolder, int index, HomeDashboardObject obj) {
        // The holder's data is filled first; only then is its inner list moved to the position
        // saved for its key, if one exists.
        super.setupListItem(viewHolder, index, obj);

        if (srollState != null
                && viewHolder instanceof SelfScrollingHolder
                && srollState.shouldRestore()) {
            if (srollState.childListPosition.containsKey(((SelfScrollingHolder) viewHolder).getHolderKey())) {
                ((SelfScrollingHolder) viewHolder).reloadToPosition(srollState.childListPosition.get(((SelfScrollingHolder) viewHolder).getHolderKey()));
            }
        }
    }

    public ListState getCurrentState() {
        if (null == srollState) {
            srollState = new ListState();
        }
        // The stored object itself is returned and shared with the caller, with its offset
        // overwritten by the current scrollX and scrollY.
        ListState currentState = srollState;
        currentState.setVerticalPosition(getScrollX(), getScrollY());
        return currentState;
    }

    @Override
    protected boolean canDropOver(@NonNull RecyclerView.ViewHolder current, @NonNull RecyclerView.ViewHolder target) {
        // Nothing can be dropped onto the finance card, so other cards cannot push it out of
        // place.
        return target.getItemViewType() != HomeDashboardType.FINANCE_ID;
    }

    private void handleScrollViewChanged(SelfScrollingHolder scrollingHolder, final int pos) {
        if (srollState == null) {
            srollState = new ListState();
        }
        srollState.putChildPosition(scrollingHolder.getHolderKey(), pos);
    }

    /**
     * Static, so one value holds for every list instance and for ViewInterceptTouch.
     */
    public static boolean isTouchOnChild = false;

    public interface OnDashboardListReoderListener {
        void onListStartReorder();

        void onListStopReorder();
    }

    /**
     * A new ListState has offset (0, 0) and no child positions, which shouldRestore treats as
     * nothing to restore.
     */
    public static class ListState {
        public Point scrollPosition = new Point(0, 0);
        public Map<String, Integer> childListPosition = new HashMap<>();

        public ListState() {

        }

        public void setVerticalPosition(int x, int y) {
            scrollPosition.set(x, y);
        }

        public void putChildPosition(String key, int pos) {
            childListPosition.put(key, pos);
        }

        public boolean shouldRestore() {
            // Offset (0, 0) with one stored child position still returns true.
            return !scrollPosition.equals(new Point(0, 0)) || CollectionUtils.isNotEmpty(childListPosition.values());
        }
    }

    /**
     * getHolderKey names the holder's entry in childListPosition, and getCompletelyVisible
     * supplies the value saved there.
     */
    public interface SelfScrollingHolder {
        void addOnScrollListener(RecyclerView.OnScrollListener listener);

        void reloadToPosition(int position);

        int getCompletelyVisible();

        String getHolderKey();
    }

    public interface DashboardWidgetClickListener {
        void onWidgetTakeAction(HomeDashboardType type, int requestId);
    }
}
