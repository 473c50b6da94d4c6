/*
 * Supplies the layout area, spacing, grid container and edit mode to item layout, and takes back
 * each item's computed top, left, width and height.
 */
package com.elrafen.mainset.ui.views.content;

import com.elrafen.socialfeed.views.content.MediaGridContentItemView;

public interface IRenderContext {
    int getWidth();
    int getHeight();
    int getSpacing();
    MediaGridContentItemView getContainerView();
    void setItemRenderResult(int itemIndex, int popuplatedTop, int populatedLeft,  int populatedWidth, int populatedHeight);
    boolean isInEditMode();
}
