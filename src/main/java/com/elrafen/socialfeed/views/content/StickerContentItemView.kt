/*
 * Photo content item that never supports a caption and always reports an empty caption string.
 */
package com.elrafen.socialfeed.views.content

import android.content.Context

import com.elrafen.mainset.ui.views.content.IMediaItemClickAware

class StickerContentItemView(context: Context) : PhotoContentItemView(context), IMediaItemClickAware {
    override fun supportCaption(): Boolean = false
    override fun getCaption(): String = ""
}
