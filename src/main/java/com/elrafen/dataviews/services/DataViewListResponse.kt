package com.elrafen.dataviews.services

/**
 * One page of rows: listData from index pageIndex, out of totalRows in all.
 */
class DataViewListResponse<T>(listData: List<T>?, val totalRows: Int, val pageIndex: Int) : DataViewResponse() {
    val list: List<T> = listData ?: emptyList()
}
