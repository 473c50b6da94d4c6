/*
 * Contract for caching strings by key, plus a way to look up when a key's entry was created.
 */
package com.elrafen.core.datacaching

import java.util.Date

interface DataCaching {
    suspend fun saveString(string:String?, key: String)
    suspend fun loadString(key: String):String?
    fun getCreatedDate(key: String):Date?
}
