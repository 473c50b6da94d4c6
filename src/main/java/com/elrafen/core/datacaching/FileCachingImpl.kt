/*
 * Stores each key's string as a text file in the app's cache directory, using the key as the file
 * name. It reads the string back from that file or reports the file's creation time.
 */
package com.elrafen.core.datacaching

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.io.FileNotFoundException
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.attribute.BasicFileAttributes
import java.util.Date
import javax.inject.Inject

class FileCachingImpl @Inject constructor(@ApplicationContext private val context: Context): DataCaching {

    override suspend fun saveString(string: String?, key: String) {
        val file = File(context.cacheDir, key)
        // A null string is written as an empty file, so a later load returns an empty string, not
        // null.
        file.writeText(string ?: "")
    }

    override suspend fun loadString(key: String): String? {
        val file = File(context.cacheDir, key)
        return try{
            if(!file.exists()) return null
            file.readText()
        } catch (e: FileNotFoundException){
            null
        } catch (e: Exception) {
            file.delete()
            null
        }
    }

    override fun getCreatedDate(key: String): Date? {
        val file = File(context.cacheDir, key)
        return try{
            if(!file.exists())  return null

            val attributes = Files.readAttributes(
                Paths.get(file.absolutePath),
                BasicFileAttributes::class.java
            )
            val created = attributes.creationTime().toMillis()
            // A non-positive time, such as the epoch value returned where creation time isn't
            // supported, gives null.
            if(created > 0){
                Date(created)
            } else null
        } catch (e: Exception ){
            null
        }
    }
}
