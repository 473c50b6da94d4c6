package com.elrafen.video.edit

/**
 * The names VideoEditor builds its helpers by. Each is the helper class beside it in this package:
 * the three video types offered for a new video, the single type shown read-only, the option
 * names of the spinners and the horizontal strip of video thumbnails.
 */
typealias VideoEditorTypeSource = AllVideoTypesAdapter

typealias VideoEditorSourceFor = VideoTypeFilterAdapter

typealias VideoEditorSpinnerValues = BaseOptionNameProvider

typealias VideoEditorThumbnailAdapter = ThumbnailListView
