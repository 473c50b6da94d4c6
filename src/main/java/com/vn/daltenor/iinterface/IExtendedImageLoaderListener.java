/*
 * Image callback that also receives the cache key of the delivered bitmap.
 */
package com.vn.daltenor.iinterface;

import android.graphics.Bitmap;

public interface IExtendedImageLoaderListener extends IImageLoaderListener {
	void onGot(Bitmap bmp, String cacheKey);
}
