/*
 * Outcome of a data call: either a value or the throwable that failed it.
 */
package com.elrafen.core.datalayer.datasource

sealed class DataResult<out R> {
    data class Success<out T>(val data: T) : DataResult<T>()
    data class Error(val throwable: Throwable) : DataResult<Nothing>()
}
