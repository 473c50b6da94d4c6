/*
 * Declares a news source that can fetch all news and accept a list to cache.
 */
package com.elrafen.news.datalayer

import com.elrafen.core.di.datalayer.datasource.DataSourceResult
import com.elrafen.ondeck.entities.News

interface INewsDataSource {
    fun getAllNews(): DataSourceResult<List<News>>

    fun cacheAllNews(newsList: List<News>)
}
