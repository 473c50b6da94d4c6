package com.elrafen.eternallibrary.erikw;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh list: a ListView with a refresh header that starts
 * OnRefreshListener.onRefresh when pulled past, hidden again by onRefreshComplete, with the
 * last-updated text and the adapter-change listener of eu.erikw's PullToRefreshListView, on
 * which it builds.
 */
public class PullToRefreshListView extends eu.erikw.PullToRefreshListView {

    /** Told when the user pulls the list down far enough to refresh it. */
    public interface OnRefreshListener extends eu.erikw.PullToRefreshListView.OnRefreshListener {
    }

    /** Told when setAdapter replaces the list's adapter. */
    public interface OnAdapterChangeListener extends eu.erikw.PullToRefreshListView.OnAdapterChangeListener {
    }

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
