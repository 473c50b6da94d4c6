package com.elrafen.dataviews.services

/**
 * What a data-view list screen receives after loading a page: DataViewListResponse with the
 * rows, DataViewEmptyResponse when there are none, or DataViewErrorResponse with the error.
 */
sealed class DataViewResponse
