/*
 * Receives a loaded bitmap, loading and failure events, and supplies a target size.
 */
package com.vn.daltenor.iinterface;

import android.graphics.Bitmap;

public interface IImageLoaderListener {
	void onGot(Bitmap bmp);
	void loading();
	void failed();
	int width();
	int height();
}
