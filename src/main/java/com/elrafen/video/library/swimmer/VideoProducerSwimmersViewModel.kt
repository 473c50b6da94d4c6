/*
 * Injectable view model that holds a video-info display flag and an optional swimmer filter type
 * on top of its base.
 */
package com.elrafen.video.library.swimmer

import com.elrafen.ondeck.entities.Constants
import com.elrafen.video.library.BaseVideoRelatedViewModel

import javax.inject.Inject

class VideoProducerSwimmersViewModel @Inject constructor(): BaseVideoRelatedViewModel() {
    var showVideoInfo: Boolean = false
    var swimmerFilterType: Constants.FILTER_TYPE? = null
}
