/*
 * Extends the news lookup with a suspend write that caches a given news list.
 */
package com.elrafen.core.datalayer.datasource.dsinterface

import com.elrafen.ondeck.entities.News

interface NewsLocalDataSource : NewsDataSource {
    suspend fun cacheAllNews(newsList: List<News>)
}
