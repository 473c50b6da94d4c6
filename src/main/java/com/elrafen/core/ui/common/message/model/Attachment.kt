/*
 * Wraps an untyped media object and exposes uniform attachment properties by checking on every
 * access whether it is a BaseVideo or a FileDocument. Documents supply id, name, uri and size.
 * Videos supply everything but uri, plus a title, thumbnail and duration. Any other object gets 0
 * or null, except fileName, which is "N/A".
 */
package com.elrafen.core.ui.common.message.model

import android.graphics.Bitmap
import android.net.Uri
import com.elrafen.mainset.model.BaseVideo

data class Attachment(val media: Any) {
    val id: Int
        get() = if (media is BaseVideo) media.id else if (media is FileDocument) media.id else 0

    val title: String?
        get() = if (media is BaseVideo) media.title else null

    val fileName: String?
        get() = if (media is BaseVideo) media.name else if (media is FileDocument) media.fileName else "N/A"

    val thumbnail: Bitmap?
        get() = if (media is BaseVideo) media.thumbnail else if (media is FileDocument) null else null

    val thumbnailUrl:String?
        get() = if (media is BaseVideo) media.thumbnailUrl else if (media is FileDocument) null else null

    val uri: Uri?
        get() = if(media is FileDocument) media.uri else null

    val isVideo: Boolean
        get() = media is BaseVideo

    val duration: Long
        get() = if (media is BaseVideo) media.duration.toInt().toLong() else 0

    val fileSize: Long
        get() = if (media is BaseVideo) media.size else if (media is FileDocument) media.fileSize else 0
}
