/*
 * Builds timestamped file locations in a temp folder under the storage data directory, such as one
 * ending in _video.mp4.
 */
package com.elrafen.core.utilities

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date

class FileMediaUtils {
    companion object {
        const val DATETIME_FILE_FORMAT = "yyyy-MM-dd'T'HHmmss"

        fun getExternalTemporaryVideoFilePath(context: Context): File? {
            return getExternalTemporaryFilePath(context, "_video.mp4")
        }

        fun getExternalTemporaryFilePath(context: Context, ext: String?): File? {
            try {
                val fileFormat = SimpleDateFormat(DATETIME_FILE_FORMAT)
                val mainData = FileCoreUtils.getStorageDataFile(context)
                // Names resolve to the second, so two calls within one second return the same
                // File; only the File object is made, not the file.
                val rawExternalName = fileFormat.format(Date())
                val saveFolder = File(mainData, "temp")
                // mkdir creates only the temp folder itself, and any exception makes the method
                // return null.
                if (!saveFolder.exists()) saveFolder.mkdir()
                return File(saveFolder, rawExternalName + ext)
            } catch (e: Exception) {
            }
            return null
        }
    }
}
