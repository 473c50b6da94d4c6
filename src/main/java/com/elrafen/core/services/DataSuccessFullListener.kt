/*
 * Adapts two optional lambdas to the data manager listener callbacks: a response goes to
 * completionHandler, and onFinalFun then runs after both success and error.
 */
package com.elrafen.core.services

import com.elrafen.ondeck.businesses.BaseDataManager

class DataSuccessFullListener<T>(
    val completionHandler: ((T) -> Unit)?,
    val onFinalFun: (() -> Unit)? = null
) : BaseDataManager.DataManagerListener<T> {
    override fun onPrepare() {
    }

    override fun onResponse(response: T) {
        completionHandler?.invoke(response)
        onFinalFun?.invoke()
    }

    /**
     * The error message is dropped, so callers learn of a failure only because onFinalFun runs
     * without completionHandler.
     */
    override fun onError(message: String) {
        onFinalFun?.invoke()
    }
}
