/*
 * Starts a class-type video recording for the clicked item, passing its id as a one-element array.
 * A null item sends id 0, and every click returns true.
 */
package com.elrafen.video.producer

import com.elrafen.mainset.model.RelatedVideoModel
import com.elrafen.mainset.model.VideoType
import com.elrafen.video.producer.VideoProducerFragment.Companion.startRecordVideoIntent
import com.vn.daltenor.widget.ListView

class SpecialVideoItemClickListener(val fragment: VideoProducerFragment) : ListView.OnItemClicked<RelatedVideoModel<*>> {
    override fun clicked(index: Int, item: RelatedVideoModel<*>?): Boolean {
        startRecordVideoIntent(fragment.context, VideoType.Classes, intArrayOf(item?.getId() ?: 0))
       return true
    }
}
