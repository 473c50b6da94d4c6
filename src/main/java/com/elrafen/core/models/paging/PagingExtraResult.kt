/*
 * Paged result that also carries one optional extra value of type E.
 */
package com.elrafen.core.models.paging

class PagingExtraResult<T, E> : PagingResult<T>() {
    var extra: E? = null
}
