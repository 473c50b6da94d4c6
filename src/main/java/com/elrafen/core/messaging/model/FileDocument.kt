/*
 * Describes a picked document by numeric id, content URI, optional file name and size.
 */
package com.elrafen.core.messaging.model

import android.net.Uri

data class FileDocument(
    val id: Int,
    val uri: Uri,
    val fileName: String?,
    val fileSize: Long
)
