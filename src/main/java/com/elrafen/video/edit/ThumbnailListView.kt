/*
 * Shows videos as a horizontally scrolling strip of thumbnails. List and grid modes share one
 * VideoEditor.ThumbnailViewHolder type and one binding path, so switching modes changes only the
 * arrangement and not how each video is drawn. The layout manager from the superclass is reused
 * and turned horizontal rather than replaced.
 */
package com.elrafen.video.edit

import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.R
import com.elrafen.mainset.model.BaseVideo
import com.vn.daltenor.widget.ModernListView

class ThumbnailListView(private val listContext: Context) : ModernListView<BaseVideo>(listContext) {
    override fun getListItemHolder(type: Int): RecyclerView.ViewHolder {
        // Inflated with no parent, so the layout parameters declared on the item's root in XML are
        // not applied.
        return VideoEditor.ThumbnailViewHolder(LayoutInflater.from(listContext).inflate(R.layout.video_playback_item, null))
    }

    override fun getGridItemHolder(type: Int): RecyclerView.ViewHolder {
        return getListItemHolder(type)
    }

    override fun getLinearLayoutManager(): LinearLayoutManager {
        val linearLayout = super.getLinearLayoutManager()
        // The superclass's manager is changed in place, keeping any other setup it applied.
        linearLayout.orientation = LinearLayoutManager.HORIZONTAL
        return linearLayout
    }

    override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: BaseVideo) {
        (viewHolder as? VideoEditor.ThumbnailViewHolder)?.initWith(data)
    }

    override fun setupGridItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: BaseVideo) {
        setupListItem(viewHolder, index, data)
    }

    override fun isVerticalList(): Boolean {
        return false
    }

    override fun supportGridMode(): Boolean {
        return true;
    }
}
