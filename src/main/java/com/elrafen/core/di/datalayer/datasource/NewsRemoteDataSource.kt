/*
 * Declares a qualifier annotation with binary retention, invisible to runtime reflection.
 */
package com.elrafen.core.di.datalayer.datasource

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class NewsRemoteDataSource
