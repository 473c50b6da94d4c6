package com.elrafen.mainset.ui.views.content;

/**
 * A content item view that limits its height to the visible area it is shown in.
 */
public interface IViewportHeightAwareView {
    void setViewportMaxHeight(int maxHeight);
}
