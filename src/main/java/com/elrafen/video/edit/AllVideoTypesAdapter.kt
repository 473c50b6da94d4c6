/*
 * Supplies a fixed filter source of three video types: General, Swimmeets and Practices, in that
 * order.
 */
package com.elrafen.video.edit

import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter

class AllVideoTypesAdapter : FilterSourceAdapter<VideoType>() {
    override fun allItems(): List<VideoType> {
        return listOf(VideoType.General, VideoType.Swimmeets, VideoType.Practices)
    }

}
