package com.elrafen.mainset.ui.views.content;

import com.elrafen.mainset.iiterface.MediaItemClickListener;

/**
 * A content item view that reports taps on its media.
 */
public interface IMediaItemClickAware {
    void setMediaItemClickListener(MediaItemClickListener listener);
}
