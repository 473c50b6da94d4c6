/*
 * Returns the data of a Success, or null for an Error.
 */
@file:JvmName("DataResultKt")

package com.elrafen.core.datalayer.datasource

fun <T> DataResult<T>.successData(): T? {
    return (this as? DataResult.Success)?.data
}
