/*
 * Base response whose items list Gson reads from the JSON field named result.
 */
package com.elrafen.core.services.response

import com.google.gson.annotations.SerializedName
import com.elrafen.dataviews.services.BaseResponse

open class PaginatedResponse<T> : BaseResponse() {
    @SerializedName("result")
    var items: List<T>? = null
}
