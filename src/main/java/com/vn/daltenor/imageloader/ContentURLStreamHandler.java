/*
 * URL handler that opens a ContentURLConnection for each URL, using the ContentResolver supplied
 * at construction, which must not be null.
 */
package com.vn.daltenor.imageloader;

import android.content.ContentResolver;

import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

class ContentURLStreamHandler extends URLStreamHandler {
	private final ContentResolver mResolver;

	public ContentURLStreamHandler(ContentResolver resolver) {
		if (resolver == null) {
			throw new NullPointerException();
		}
		mResolver = resolver;
	}

	@Override
	protected URLConnection openConnection(URL url) {
		return new ContentURLConnection(mResolver, url);
	}
}
