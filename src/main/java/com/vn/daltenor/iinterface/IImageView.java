package com.vn.daltenor.iinterface;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * An image holder that knows its image view, the image source to load into it and the drawable
 * shown until it has loaded.
 */
public interface IImageView {
	ImageView provide();

	String imageSource();

	Drawable defaultImage();
}
