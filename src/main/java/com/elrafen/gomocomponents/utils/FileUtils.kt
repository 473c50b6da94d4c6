/*
 * Reads metadata about URI content through the context's ContentResolver: MIME type, display name
 * and byte size. For content URIs the name comes from the provider's DISPLAY_NAME column, and
 * otherwise from the last path segment. The size is found by streaming the whole content and
 * counting bytes.
 */
package com.elrafen.gomocomponents.utils

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.OpenableColumns
import kotlin.io.use

class FileUtils {
    companion object {
        fun getFileContentType(context: Context, uri: Uri): String? {
            // Null when the resolver cannot report a type for the URI.
            return context.contentResolver.getType(uri)
        }

        fun getFileName(context: Context, uri: Uri): String? {
            var result: String? = null
            if (uri.scheme == "content") {
                val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
                // use closes the cursor even when reading throws, and it also accepts a null
                // cursor from query.
                cursor.use { c ->
                    c?.let {
                        if (it.moveToFirst()) {
                            val i = it.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                            // getColumnIndex returns -1 when the provider has no display-name
                            // column.
                            if (i >= 0)
                                result = it.getString(i)
                        }
                    }
                }
            }
            // Fallback for non-content URIs or providers without a name. For example, path
            // /docs/a.pdf gives a.pdf, and a path without '/' is kept whole.
            if (result == null) {
                result = uri.path
                val cut = result!!.lastIndexOf('/')
                if (cut != -1) {
                    result = result!!.substring(cut + 1)
                }
            }
            return result
        }

        fun getFileSize(context: Context, fileUri: Uri?): Long {
            if (fileUri == null) return 0L
            var result = 0L
            // Reads the stream to its end in 8192-byte chunks, so the cost grows with the file
            // size. Any exception, including a null stream hitting !!, leaves the result at 0.
            try {
                val returnCursor = context.contentResolver.openInputStream(fileUri)
                result = returnCursor!!.use { stream ->
                    val buffer = ByteArray(8192)
                    var total = 0L
                    var read = stream.read(buffer)
                    while (read != -1) {
                        total += read
                        read = stream.read(buffer)
                    }
                    total
                }
            }catch (e: Exception) {
            }
            return result
        }
    }
}
