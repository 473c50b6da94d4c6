package com.elrafen.core.utilities

import android.app.DownloadManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Looper

/**
 * Small helpers shared by the screens: the clipboard, file downloads and the thread check.
 */
class CommonUtils {
    companion object {
        /** Puts the text on the system clipboard; null copies nothing. */
        fun copyToClipBoard(value: String?, context: Context) {
            if (value == null) return
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(ClipData.newPlainText(value, value))
        }

        /**
         * Hands the file to the system DownloadManager, saved under the public Downloads folder
         * with the given name; the progress and the result show as a notification.
         */
        fun downloadFile(context: Context, uri: Uri, fileName: String): Long {
            val request = DownloadManager.Request(uri)
                .setTitle(fileName)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName)
            val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
            return manager?.enqueue(request) ?: -1L
        }

        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    }
}
