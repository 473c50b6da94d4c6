/*
 * Subclass of ExpandableStickyListHeadersListView whose three constructors pass their arguments
 * straight to the base class. Its nested scroll listener overrides onScroll and
 * onScrollStateChanged only to call the base listener's versions unchanged, so scrolling behaves
 * as in the base class.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class StickyPullToRefreshListView extends ExpandableStickyListHeadersListView {

    public StickyPullToRefreshListView(Context context) {
        super(context);
    }

    public StickyPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyPullToRefreshListView(Context context, AttributeSet attrs,
                                       int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Subclasses can override these two methods to add their own scroll handling; for now each
     * call goes straight to the base listener.
     */
    protected class StickyWrapperListScrollListener extends StickyListHeadersListView.WrapperListScrollListener{
        protected StickyWrapperListScrollListener() {
            super();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            super.onScrollStateChanged(view, scrollState);
        }
    }
}
