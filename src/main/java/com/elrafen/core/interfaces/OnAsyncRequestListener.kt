/*
 * Callbacks for errors, waiting messages and progress display; onToast does nothing unless
 * overridden.
 */
package com.elrafen.core.interfaces

interface OnAsyncRequestListener {
    fun onError(errorMessage: String?)
    fun onShowWaitingMessage(waitingMessage: String?)
    fun onShowWaitingProgress(shown: Boolean)

    fun onToast(message : String?) {

    }
}
