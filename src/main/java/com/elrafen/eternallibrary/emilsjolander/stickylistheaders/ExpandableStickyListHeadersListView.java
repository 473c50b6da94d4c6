package com.elrafen.eternallibrary.emilsjolander.stickylistheaders;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The sticky-header list whose sections collapse and expand by header id (expand, collapse,
 * isHeaderCollapsed, setAnimExecutor come from the served library).
 */
public class ExpandableStickyListHeadersListView extends StickyListHeadersListView {

    /** Runs the show/hide animation of a row when its section expands or collapses. */
    public interface IAnimationExecutor extends se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView.IAnimationExecutor {
    }

    public static final int ANIMATION_EXPAND = se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView.ANIMATION_EXPAND;
    public static final int ANIMATION_COLLAPSE = se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView.ANIMATION_COLLAPSE;

    public ExpandableStickyListHeadersListView(Context context) {
        super(context);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
