/*
 * Keeps the Throwable as given in its exception property, and nothing else.
 */
package com.elrafen.dataviews.services

class DataViewErrorResponse(val exception: Throwable) : DataViewResponse()
