package com.elrafen.video.library

import com.elrafen.core.viewmodels.BaseViewModel

/**
 * Holds the starting tab index and the home-removal and import flags from the library fragment's
 * arguments.
 */
class VideoLibraryViewModel : BaseViewModel() {
    var pos = 0
    var isHomeRemoved = false
    var isImportVideo = false
}
