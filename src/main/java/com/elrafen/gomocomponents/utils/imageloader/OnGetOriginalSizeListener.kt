package com.elrafen.gomocomponents.utils.imageloader

import android.util.Size

/**
 * Receives the intrinsic size of the source that GMImageLoader.getOriginalSize preloads.
 */
interface OnGetOriginalSizeListener {
    fun onSuccess(size: Size)
    fun onError()
}
