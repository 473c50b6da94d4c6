package com.elrafen.mainset.ui.views.content;

/**
 * A content item view that can be pinch-zoomed; tells its listener the current scale.
 */
public interface IZoomableContentItemView extends IBaseContentItemView {
    void setZoomListener(IZoomListener listener);

    interface IZoomListener {
        void onZoom(IZoomableContentItemView zoomableContentItemView, float scale);
    }
}
