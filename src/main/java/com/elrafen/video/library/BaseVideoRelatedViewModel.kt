package com.elrafen.video.library

import com.elrafen.core.viewmodels.BaseViewModel

/**
 * Shared base for video view models, adding one mutable flag that starts false.
 */
abstract class BaseVideoRelatedViewModel : BaseViewModel() {
    var onlyIncludeVideo: Boolean = false

}
