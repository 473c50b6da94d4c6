package com.elrafen.eternallibrary.emilsjolander.stickylistheaders;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * The sticky-header list of the app, built on the served se.emilsjolander stickylistheaders
 * library (headers pinned at the top, sections that collapse and expand by header id), with
 * what the app adds: header clicks that hand over this view, and a pull-to-refresh gesture that
 * a {@link PullToRefreshHeaderClickListener} hears (enablePullToRefresh, onRefreshCompleted).
 */
public class StickyListHeadersListView extends ExpandableStickyListHeadersListView {

    /** How far, in dp, the list must be pulled down from its top to start a refresh. */
    private static final int PULL_DISTANCE_DP = 80;

    /** Told when a section header is tapped. */
    public interface OnHeaderClickListener extends se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);

        @Override
        default void onHeaderClick(se.emilsjolander.stickylistheaders.StickyListHeadersListView l, View header,
                                   int itemPosition, long headerId, boolean currentlySticky) {
            onHeaderClick((StickyListHeadersListView) l, header, itemPosition, headerId, currentlySticky);
        }
    }

    /** A header click listener that also hears the pull-to-refresh gesture. */
    public static abstract class PullToRefreshHeaderClickListener implements OnHeaderClickListener {
        public abstract void onRefreshStarted();
    }

    /** Scroll listener of the wrapped list; it keeps track of whether the list is at its top. */
    public class WrapperListScrollListener implements AbsListView.OnScrollListener {
        protected WrapperListScrollListener() {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            View first = view.getChildCount() > 0 ? view.getChildAt(0) : null;
            atTop = firstVisibleItem == 0 && (first == null || first.getTop() >= view.getPaddingTop());
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }
    }

    private OnHeaderClickListener headerClickListener;
    private boolean pullToRefreshEnabled = true;
    private boolean refreshing = false;
    private boolean atTop = true;
    private float pullStartY = -1;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init() {
        setOnScrollListener(new WrapperListScrollListener());
        ListView list = getWrappedList();
        if (list != null) {
            list.setOnTouchListener((v, event) -> {
                trackPull(event);
                return false;
            });
        }
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        this.headerClickListener = listener;
        super.setOnHeaderClickListener(listener);
    }

    @Override
    public void setOnHeaderClickListener(se.emilsjolander.stickylistheaders.StickyListHeadersListView.OnHeaderClickListener listener) {
        this.headerClickListener = listener instanceof OnHeaderClickListener ? (OnHeaderClickListener) listener : null;
        super.setOnHeaderClickListener(listener);
    }

    public void enablePullToRefresh() {
        pullToRefreshEnabled = true;
    }

    public void disablePullToRefresh() {
        pullToRefreshEnabled = false;
        refreshing = false;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refresh that the pull started; the next pull can start another. */
    public void onRefreshCompleted() {
        refreshing = false;
        pullStartY = -1;
    }

    /** The height of the header pinned over the first visible row. */
    public int getHeaderHeight() {
        int position = getFirstVisiblePosition();
        return position < 0 ? 0 : getHeaderOverlap(position);
    }

    private void trackPull(MotionEvent event) {
        if (!pullToRefreshEnabled || refreshing) return;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pullStartY = atTop ? event.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullStartY < 0) {
                    if (atTop) pullStartY = event.getY();
                    break;
                }
                float distance = event.getY() - pullStartY;
                float threshold = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
                if (distance >= threshold && headerClickListener instanceof PullToRefreshHeaderClickListener) {
                    refreshing = true;
                    pullStartY = -1;
                    ((PullToRefreshHeaderClickListener) headerClickListener).onRefreshStarted();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pullStartY = -1;
                break;
            default:
                break;
        }
    }
}
