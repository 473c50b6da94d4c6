/*
 * Resolves Android URIs to file paths or readable descriptors, chooses cache directories and
 * copies streams into files. The directory helpers prefer the app's external cache directory and
 * fall back to an internal cache directory when it is null. getFilePath either builds a path
 * directly from a document id or rewrites the URI into a MediaStore query and reads its DATA
 * column, with fallbacks for a provider prefix, file URIs and plain paths. A descriptor from
 * getFileDescriptor can be handed to copyToFile, which wraps it in a stream. The companion object
 * holds no fields, so calls share no state.
 */
package com.elrafen.core.utilities

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.system.ErrnoException
import android.system.Os
import com.google.gson.Gson
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import java.io.File
import java.io.FileDescriptor
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URISyntaxException

class FileCoreUtils {

    companion object {

        /**
         * Works on the directory from getStorageCachedFile, so it clears the external cache when
         * present and otherwise the one from Utils.getInternalCacheDir; a null directory or
         * listing does nothing.
         */
        fun cleanCacheDir(context: Context) {
            // The contents of the cache directory are deleted now; the directory itself is kept.
            getStorageCachedFile(context)?.listFiles()?.forEach { it.deleteRecursively() }
        }

        fun getExternalCacheDir(context: Context): File? {
            return context.externalCacheDir
        }

        /**
         * mkdirs also creates missing parents, but its result is not checked, so the returned path
         * does not prove the folder exists.
         */
        fun createFolderIfNotExists(path: String): String {
            val folder = File(path)
            if (folder.exists().not()) {
                folder.mkdirs()
            }
            return folder.path
        }

        fun getStorageCachedFile(context: Context): File? {
            return getExternalCacheDir(context) ?: Utils.getInternalCacheDir(context)
        }

        fun getStorageDataFile(context: Context): File {
            // getExternalDataDir also reads externalCacheDir, so this returns the external cache
            // when present, else context.cacheDir, and is never null.
            return getExternalDataDir(context) ?: getInternalCacheDir(context)
        }

        fun getExternalDataDir(context: Context): File? {
            return context.externalCacheDir
        }

        fun getInternalCacheDir(context: Context): File {
            return context.cacheDir
        }

        fun getFileDescriptor(context: Context, contentPath: Uri?): FileDescriptor? {
            // Null comes back for a missing or empty path and for schemes other than content or
            // file, before any provider is opened.
            if (contentPath?.path.isNullOrEmpty()) return null
            if (contentPath!!.scheme?.startsWith(ContentResolver.SCHEME_CONTENT).safe().not()
                && contentPath.scheme?.startsWith(ContentResolver.SCHEME_FILE).safe()
                    .not()
            ) {
                return null
            }
            return try {
                val parcelFileDescriptor =
                    context.contentResolver.openFileDescriptor(contentPath, "r")
                // The descriptor is duplicated so it stays open after use closes the
                // ParcelFileDescriptor; the caller owns the copy and must close it.
                parcelFileDescriptor?.use { Os.dup(it.fileDescriptor) }
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } catch (e: ErrnoException) {
                e.printStackTrace()
                null
            }
        }

        @Throws(URISyntaxException::class)
        fun getFilePath(context: Context, uri: Uri): String? {
            var selection: String? = null
            var selectionArgs: Array<String>?
            var contentUri = uri

            LogUtils.d("URI >>>>> ${Gson().toJson(uri)}")
            selectionArgs = null
            // DocumentProvider
            if (DocumentsContract.isDocumentUri(context.applicationContext, uri)) {
                // The document id is split at colons and the second part is taken as a path under
                // external storage, so primary:DCIM/a.jpg gives the external storage directory
                // plus /DCIM/a.jpg; the first part is ignored.
                if (Utils.isExternalStorageDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    return "${Environment.getExternalStorageDirectory()}/${split[1]}"
                } else if (Utils.isDownloadsDocument(uri)) {
                    val id = DocumentsContract.getDocumentId(uri)
                    // Needs a numeric document id; any other id keeps the original URI.
                    contentUri =
                        id.toLongOrNull()?.let { ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it) } ?: uri

                } else if (Utils.isMediaDocument(uri)) {
                    val docId = DocumentsContract.getDocumentId(uri)
                    val split = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    // For an id such as image:17 the type picks the MediaStore table and 17
                    // becomes the _id argument; an unknown type keeps the document URI but still
                    // gets the _id selection.
                    val type = split[0]

                    when {
                        "image" == type -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        "video" == type -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        "audio" == type -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    selection = "_id=?"
                    selectionArgs = arrayOf(split[1])
                }
            }

            // Content URIs, whether original or rewritten above, are queried for the DATA column
            // and the first row's value is returned.
            if ("content".equals(contentUri.scheme, ignoreCase = true)) {
                try {
                    val proj = arrayOf(MediaStore.Images.Media.DATA)
                    val cursor =
                        context.contentResolver.query(contentUri, proj, selection, selectionArgs, null)
                    // A null cursor throws here and, like any other query failure, is swallowed so
                    // the prefix fallback runs; an empty result falls through the same way.
                    cursor!!.use {
                        val column_index =
                            it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                        if (it.moveToFirst()) {
                            return it.getString(column_index)
                        }
                    }
                } catch (e: Exception) {
                    // fall back to resolving the path from the content provider prefix
                }
                // The prefix is applied as a regular expression and every match is removed; the
                // rest is resolved under the external storage directory.
                if (contentUri.toString().startsWith(Utils.getContentProvider())) {
                    val path = contentUri.toString().replace(Utils.getContentProvider().toRegex(), "")
                    return File(Environment.getExternalStorageDirectory(), path).absolutePath
                }
            } else if ("file".equals(contentUri.scheme, ignoreCase = true)) {
                return contentUri.path
            } else if (File(contentUri.toString()).exists()) {
                return contentUri.toString()
            }
            return null
        }

        fun copyToFile(fileDescriptor: FileDescriptor, destFile: File): Boolean {
            // The delegated copy turns its own failures into false, so this catch only sees errors
            // from closing the input stream.
            try {
                val inputStream = FileInputStream(fileDescriptor)
                try {
                    return copyToFile(inputStream, destFile)
                } finally {
                    inputStream.close()
                }
            } catch (e: IOException) {
                return false
            }
        }

        /**
         * An existing destination is deleted first and any exception yields false, which can leave
         * a partly written file; the input stream stays open for the caller.
         */
        fun copyToFile(inputStream: InputStream, destFile: File): Boolean {
            try {
                if (destFile.exists()) {
                    destFile.delete()
                }
                val out = FileOutputStream(destFile)
                try {
                    val buffer = ByteArray(4096)
                    var bytesRead: Int
                    while (inputStream.read(buffer).also { bytesRead = it } >= 0) {
                        out.write(buffer, 0, bytesRead)
                    }
                } finally {
                    out.flush()
                    try {
                        // sync forces the written bytes to the storage device before close; a
                        // failure here does not change the result.
                        out.fd.sync()
                    } catch (e: IOException) {
                        //ignore
                    }
                    out.close()
                }
                return true
            } catch (e: Exception) {
                return false
            }
        }
    }
}
