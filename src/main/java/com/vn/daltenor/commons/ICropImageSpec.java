package com.vn.daltenor.commons;

import android.content.Intent;
import android.graphics.Bitmap;

/**
 * What a caller of the photo crop flow (PhotoUtil) wants: the crop activity to use, aspect ratio,
 * output size and format, and where the result goes.
 */
public interface ICropImageSpec {
	/**
	 * Receives the result: a bitmap when one was returned inline, and the path of the saved file.
	 */
	void OnGotImage(Bitmap bitmap, String path);

	/**
	 * Text shown while the image is cropped (cropping true) or saved (cropping false).
	 */
	String loadingText(boolean cropping);

	Bitmap.CompressFormat compress();

	/**
	 * Compression quality, 0 to 100.
	 */
	int compressLevel();

	/**
	 * Class name of the activity that crops; null uses the system crop action.
	 */
	String cropImageClass();

	/**
	 * Aspect ratio of the crop; 0 or less leaves it free.
	 */
	int aspectX();

	int aspectY();

	boolean circleCrop();

	/**
	 * Wanted output width in pixels; 0 or less leaves it to the crop activity.
	 */
	int realWidthWish();

	int realHeightWish();

	/**
	 * Whether the crop activity returns the bitmap in its result instead of writing a file.
	 */
	boolean returnData();

	boolean enableFaceDetection();

	/**
	 * Last chance to change the crop intent before it is started.
	 */
	void onBeforeStartCropImageWithIntent(Intent intent);
}
