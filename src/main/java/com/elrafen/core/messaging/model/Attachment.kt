/*
 * Wraps a media object typed as Any and derives uniform read-only properties by checking at
 * runtime whether it is a BaseVideo or a FileDocument. Video-only fields such as title and
 * thumbnails come back null for documents, and the document URI is null for videos.
 */
package com.elrafen.core.messaging.model

import android.graphics.Bitmap
import android.net.Uri

import com.elrafen.mainset.model.BaseVideo

data class Attachment(
    val media: Any // BaseVideo hoặc FileDocument
) {
    /**
     * Any media that is neither type reports id 0.
     */
    val id: Int
        get() = when (media) {
            is BaseVideo -> media.id
            is FileDocument -> media.id
            else -> 0
        }

    val title: String?
        get() = (media as? BaseVideo)?.title

    /**
     * Unlike title, an unrecognised media type yields the text "N/A" instead of null.
     */
    val fileName: String?
        get() = when (media) {
            is BaseVideo -> media.name
            is FileDocument -> media.fileName
            else -> "N/A"
        }

    val thumbnail: Bitmap?
        get() = (media as? BaseVideo)?.thumbnail

    val thumbnailUrl: String?
        get() = (media as? BaseVideo)?.thumbnailUrl

    val uri: Uri?
        get() = (media as? FileDocument)?.uri

    val isVideo: Boolean
        get() = media is BaseVideo

    /**
     * Documents and other types report zero, while a video's duration is widened to Long.
     */
    val duration: Long
        get() = if (media is BaseVideo) media.duration.toLong() else 0

    val fileSize: Long
        get() = when (media) {
            is BaseVideo -> media.size
            is FileDocument -> media.fileSize
            else -> 0
        }
}
