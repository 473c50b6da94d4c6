/*
 * Filter source whose items are exactly the list given to the constructor, returned as the same
 * object each time.
 */
package com.elrafen.video.edit

import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.ui.adapter.FilterSourceAdapter

class VideoTypeFilterAdapter(private val items: List<VideoType>) : FilterSourceAdapter<VideoType>() {
    override fun allItems(): List<VideoType> {
        return items
    }

}
