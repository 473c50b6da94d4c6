/*
 * Installs content handling for the content, file and android.resource URL schemes, each one
 * backed by the same ContentResolver. For any other protocol it returns null, so java.net.URL
 * falls back to its default handler.
 */
package com.vn.daltenor.imageloader;

import android.content.ContentResolver;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class ContentURLStreamHandlerFactory implements URLStreamHandlerFactory {
	private final ContentResolver mResolver;

	public ContentURLStreamHandlerFactory(ContentResolver resolver) {
		if (resolver == null) {
			throw new NullPointerException();
		}
		mResolver = resolver;
	}

	@Override
	public URLStreamHandler createURLStreamHandler(String protocol) {
		if ("content".equals(protocol)
				|| "file".equals(protocol)
				|| "android.resource".equals(protocol)) {
			return new ContentURLStreamHandler(mResolver);
		}
		return null;
	}

}
