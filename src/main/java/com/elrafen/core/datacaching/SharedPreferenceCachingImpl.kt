/*
 * DataCaching implementation that keeps nothing: saves are discarded, and every load and
 * creation-date lookup returns null, so the typed helpers always see a cache miss.
 */
package com.elrafen.core.datacaching

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Date
import javax.inject.Inject

class SharedPreferenceCachingImpl @Inject constructor(@ApplicationContext private val context: Context): DataCaching {

    override suspend fun saveString(string: String?, key: String) {

    }

    override suspend fun loadString(key: String): String? {
        return null
    }

    override fun getCreatedDate(key: String): Date? {
        return null
    }
}
