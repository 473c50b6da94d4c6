/*
 * Returns the first accumulated item, or null when the list is null or empty.
 */
@file:JvmName("PagingResultKt")

package com.elrafen.core.models.paging

fun <T> PagingResult<T>.firstOrNull(): T? {
    return this.result?.firstOrNull()
}
