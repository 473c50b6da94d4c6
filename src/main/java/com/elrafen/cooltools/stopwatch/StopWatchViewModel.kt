/*
 * Holds the unified-mode flag that StopWatchFragment sets from its arguments.
 */
package com.elrafen.cooltools.stopwatch

import com.elrafen.core.viewmodels.BaseViewModel

class StopWatchViewModel: BaseViewModel() {
    var isUnifiedMode: Boolean = false
}
