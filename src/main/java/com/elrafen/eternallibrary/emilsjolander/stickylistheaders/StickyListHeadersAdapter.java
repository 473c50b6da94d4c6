package com.elrafen.eternallibrary.emilsjolander.stickylistheaders;

/**
 * A list adapter whose rows fall into sections with a header each (getHeaderView, getHeaderId);
 * the served se.emilsjolander stickylistheaders library draws them.
 */
public interface StickyListHeadersAdapter extends se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {
}
