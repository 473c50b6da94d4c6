package com.elrafen.gomocomponents.utils.imageloader

/**
 * Told, on the main thread, whether GMImageLoader drew the image or failed to load it.
 */
interface OnLoadImageListener {
    fun onSuccess()
    fun onError()
}
