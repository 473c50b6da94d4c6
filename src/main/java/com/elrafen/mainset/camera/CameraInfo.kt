/*
 * Mutable holder for a video Size and a frame value, which setVideoFrameRate writes into
 * frameSize.
 */
package com.elrafen.mainset.camera

class CameraInfo {
    var videoSize: Size? = null
    var frameSize: Int = 0

    fun setVideoFrameRate(frameSize: Int) {
        this.frameSize = frameSize
    }
}
