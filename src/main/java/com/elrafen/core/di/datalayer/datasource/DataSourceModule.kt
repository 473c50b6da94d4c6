/*
 * Exposes the remote and local news data source implementations as INewsDataSource, with each
 * provider returning, unchanged, the instance that Dagger constructs and passes in.
 */
package com.elrafen.core.di.datalayer.datasource

import com.elrafen.news.datalayer.INewsDataSource
import com.elrafen.news.datalayer.NewsLocalDataSourceImpl
import com.elrafen.news.datalayer.NewsRemoteDataSourceImpl
import dagger.Module
import dagger.Provides

@Module
object DataSourceModule {

    @Provides
    fun provideNewsRemoteDataSource(dataSource: NewsRemoteDataSourceImpl): INewsDataSource = dataSource

    @Provides
    fun provideNewsLocalDataSource(dataSource: NewsLocalDataSourceImpl): INewsDataSource = dataSource
}
