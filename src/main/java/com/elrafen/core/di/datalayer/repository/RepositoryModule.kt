/*
 * Lets Dagger supply INewsRepository and SuspendJobRepository by handing back the injected
 * NewsRepositoryImpl and SuspendJobRepositoryImpl instances as they are.
 */
package com.elrafen.core.di.datalayer.repository

import com.elrafen.news.datalayer.INewsRepository
import com.elrafen.news.datalayer.NewsRepositoryImpl
import dagger.Module
import dagger.Provides

@Module
class RepositoryModule {
    @Provides
    fun provideNewsRepository(repository: NewsRepositoryImpl): INewsRepository = repository

    @Provides
    fun provideSuspendJobRepository(repository: SuspendJobRepositoryImpl): SuspendJobRepository = repository
}
