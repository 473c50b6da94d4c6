/*
 * Models an outcome as Success data or an Error; Error fits any T through Nothing.
 */
package com.elrafen.core.di.datalayer.datasource

sealed class DataSourceResult<out T> {
    data class Success<out T>(val data: T) : DataSourceResult<T>()
    data class Error(val throwable: Throwable) : DataSourceResult<Nothing>()
}
