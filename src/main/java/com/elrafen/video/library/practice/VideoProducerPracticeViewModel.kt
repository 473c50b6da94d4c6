/*
 * Injectable view model that adds nothing to its base class.
 */
package com.elrafen.video.library.practice

import com.elrafen.video.library.BaseVideoRelatedViewModel

import javax.inject.Inject

class VideoProducerPracticeViewModel @Inject constructor(): BaseVideoRelatedViewModel()
