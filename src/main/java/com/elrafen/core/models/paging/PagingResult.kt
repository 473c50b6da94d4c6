/*
 * Accumulates paged items with a total count, start index and page size; the append methods grow
 * the list and clear resets the count and start index.
 */
package com.elrafen.core.models.paging

open class PagingResult<T> {
    var count: Int = 0
    var startIndex: Int = 0
    var pageSize: Int = 20
    var result: ArrayList<T>? = null

    fun appendResult(pagingResult: PagingResult<T>) {
        this.count = pagingResult.count
        // A null or empty list is replaced by a fresh one, so outside references to the old empty
        // list do not see these appends.
        if (result.isNullOrEmpty()) result = arrayListOf()
        result?.addAll(pagingResult.result ?: listOf())
    }

    fun appendList(newList: List<T>?) {
        if (result.isNullOrEmpty()) result = arrayListOf()
        result?.addAll(newList ?: listOf())
    }

    fun clear() {
        this.count = 0
        this.startIndex = 0
        this.result?.clear()
    }
}
