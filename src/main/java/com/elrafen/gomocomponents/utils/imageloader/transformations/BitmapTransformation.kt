package com.elrafen.gomocomponents.utils.imageloader.transformations

import android.graphics.Bitmap

/**
 * A change applied to a loaded bitmap before GMImageLoader shows it (GMImageLoader wraps it for
 * Glide). The cache key tells differently transformed copies of one source apart.
 */
interface BitmapTransformation {
    fun transform(source: Bitmap): Bitmap?

    fun getCacheKey(): String
}
