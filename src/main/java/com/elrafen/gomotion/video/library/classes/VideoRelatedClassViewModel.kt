/*
 * Declares a dependency-injected view model that adds nothing to BaseVideoRelatedViewModel.
 */
package com.elrafen.gomotion.video.library.classes

import com.elrafen.video.library.BaseVideoRelatedViewModel
import javax.inject.Inject

class VideoRelatedClassViewModel @Inject constructor(): BaseVideoRelatedViewModel() {
}
