/*
 * Declares the single entry point the app uses to get all news.
 */
package com.elrafen.news.datalayer

import com.elrafen.core.di.datalayer.datasource.DataSourceResult
import com.elrafen.ondeck.entities.News

interface INewsRepository {

    fun getAllNews(): DataSourceResult<List<News>>
}
