/*
 * Plain value record of a document's id, Uri, optional name and byte size.
 */
package com.elrafen.core.ui.common.message.model

import android.net.Uri

data class FileDocument(val id: Int, val uri: Uri, val fileName: String?, val fileSize: Long)
