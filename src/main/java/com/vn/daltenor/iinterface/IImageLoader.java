/*
 * Loads images into views or listeners, either by URL or by id, optionally reporting progress
 * through a watcher. It also cancels pending URLs and clears or invalidates cached entries.
 */
package com.vn.daltenor.iinterface;

import android.widget.ImageView;

import java.util.List;

public interface IImageLoader {
	void load(ImageView imageView, String uri, int w, int h, IProgressWatcher progressWatcher);
	void load(IImageLoaderListener listener, String url);
	
	void load(IImageView imageView, int id, IProgressWatcher progressWatcher);
	void load(ImageView imageView, String url, int id, IProgressWatcher progressWatcher);
	void cancel(List<String> urls);

    void clearCache(String url);
    void invalidateCache(String url);
	void resetCache();
}
