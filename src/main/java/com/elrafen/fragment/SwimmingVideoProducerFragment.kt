/*
 * Has the video producer always show the swim meet.
 */
package com.elrafen.fragment

import com.elrafen.video.producer.VideoProducerFragment

class SwimmingVideoProducerFragment : VideoProducerFragment() {
    override fun isShowedSwimMeet(): Boolean {
        return true
    }
}
