package com.vn.daltenor.imageloader;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * URL connection that reads a content: url through a ContentResolver, so content urls can be
 * loaded like any other url.
 */
public class ContentURLConnection extends URLConnection {
	private final ContentResolver mResolver;
	private InputStream mInputStream;

	public ContentURLConnection(ContentResolver resolver, URL url) {
		super(url);
		mResolver = resolver;
	}

	@Override
	public void connect() throws IOException {
		if (connected) {
			return;
		}
		mInputStream = mResolver.openInputStream(Uri.parse(url.toString()));
		if (mInputStream == null) {
			throw new FileNotFoundException(url.toString());
		}
		connected = true;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		connect();
		return mInputStream;
	}

	@Override
	public String getContentType() {
		return mResolver.getType(Uri.parse(url.toString()));
	}
}
