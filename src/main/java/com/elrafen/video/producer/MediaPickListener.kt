package com.elrafen.video.producer

import android.net.Uri

import com.elrafen.mainset.ui.views.editor.teamfeed.source.OnMediaPickListener

/**
 * Forwards the first picked media URI to the fragment for processing. A null or empty pick is
 * ignored, and any further URIs are dropped.
 */
class MediaPickListener(val fragment: VideoProducerFragment): OnMediaPickListener {
    override fun onMediaPicked(uris: List<Uri>?) {
        if (!uris.isNullOrEmpty()) {
            val uri = uris.first()
            fragment.processVideoUri(uri)
        }
    }
}
