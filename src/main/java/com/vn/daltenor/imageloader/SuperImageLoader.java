/*
 * Loads images into views or listeners through three tiers: a process-wide LruCache keyed by url
 * and target size, a file cache keyed by a hash of the url, and a download or local-file read on a
 * shared pool of three threads. Each load path checks the memory cache on the caller's thread,
 * then submits a job that runs fetch and posts the bitmap back to the main looper. viewUrls
 * remembers the last url asked for each image view so late results are dropped, and running groups
 * futures by url so cancel can interrupt them.
 */
package com.vn.daltenor.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.vn.daltenor.iinterface.IExtendedImageLoaderListener;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.iinterface.IImageLoaderListener;
import com.vn.daltenor.iinterface.IImageView;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Image loader with a memory cache and a file cache (under the app's cache dir): images are
 * downloaded off the UI thread, scaled down to the size asked for and delivered on the UI thread.
 * An image view only receives the image of the url it was last asked to show.
 */
public class SuperImageLoader implements IImageLoader {
	/**
	 * Used as both the connect and the read timeout of each HTTP download, 30 seconds.
	 */
	private static final int TIMEOUT_MS = 30 * 1000;

	/**
	 * Shared by all instances; the first constructor creates it under the class lock, with a
	 * budget counted in kilobytes.
	 */
	private static LruCache<String, Bitmap> memoryCache;
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private final FileCache fileCache;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Weak keys keep this map from holding views alive once nothing else references them.
	 */
	private final Map<ImageView, String> viewUrls = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	/**
	 * Guarded by synchronizing on the map itself; fetch removes the whole entry for a url when any
	 * job for that url ends.
	 */
	private final Map<String, List<Future<?>>> running = new HashMap<>();

	public SuperImageLoader(Context context) {
		fileCache = new FileCache(new File(context.getApplicationContext().getCacheDir(), "images"));
		synchronized (SuperImageLoader.class) {
			if (memoryCache == null) {
				// One eighth of the maximum heap in KB, e.g. a 256 MB heap gives 262144 KB / 8 =
				// 32768 KB.
				int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
				memoryCache = new LruCache<String, Bitmap>(maxKb) {
					@Override
					protected int sizeOf(String key, Bitmap value) {
						// Counted in KB to match maxKb; a bitmap smaller than 1 KB counts as 0.
						return value.getByteCount() / 1024;
					}
				};
			}
		}
	}

	@Override
	public void load(ImageView imageView, String uri, int w, int h, IProgressWatcher progressWatcher) {
		loadInto(imageView, uri, w, h, 0, null, progressWatcher);
	}

	@Override
	public void load(ImageView imageView, String url, int id, IProgressWatcher progressWatcher) {
		loadInto(imageView, url, 0, 0, id, null, progressWatcher);
	}

	@Override
	public void load(IImageView imageView, int id, IProgressWatcher progressWatcher) {
		if (imageView == null) {
			return;
		}
		loadInto(imageView.provide(), imageView.imageSource(), 0, 0, id, imageView, progressWatcher);
	}

	@Override
	public void load(final IImageLoaderListener listener, final String url) {
		if (listener == null) {
			return;
		}
		// This path shows no placeholder and tracks no view; a memory hit is delivered at once on
		// the caller's thread.
		Bitmap cached = url == null ? null : memoryCache.get(key(url, listener.width(), listener.height()));
		if (cached != null) {
			deliver(listener, cached, url);
			return;
		}
		listener.loading();
		if (url == null) {
			listener.failed();
			return;
		}
		submit(url, new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = fetch(url, listener.width(), listener.height());
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (bmp == null) {
							listener.failed();
						} else {
							deliver(listener, bmp, url);
						}
					}
				});
			}
		});
	}

	private void deliver(IImageLoaderListener listener, Bitmap bmp, String url) {
		if (listener instanceof IExtendedImageLoaderListener) {
			((IExtendedImageLoaderListener) listener).onGot(bmp, key(url, listener.width(), listener.height()));
		} else {
			listener.onGot(bmp);
		}
	}

	private void loadInto(final ImageView imageView, final String url, int w, int h, int placeHolder,
						  IImageView holder, final IProgressWatcher progressWatcher) {
		if (imageView == null) {
			return;
		}
		// Recorded before any early return, so even a null or empty url replaces the view's
		// earlier url and a pending result for it will not be shown.
		viewUrls.put(imageView, url == null ? "" : url);
		if (url == null || url.isEmpty()) {
			showPlaceHolder(imageView, placeHolder, holder);
			return;
		}
		// A size of 0 or less falls back to the view's current size, which is 0 before layout; 0
		// means decode does no downscaling and the key uses 0x0.
		final int width = w > 0 ? w : imageView.getWidth();
		final int height = h > 0 ? h : imageView.getHeight();
		Bitmap cached = memoryCache.get(key(url, width, height));
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		showPlaceHolder(imageView, placeHolder, holder);
		if (progressWatcher != null) {
			progressWatcher.onTaskBegins();
		}
		submit(url, new Runnable() {
			@Override
			public void run() {
				final Bitmap bmp = fetch(url, width, height);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Only the url last requested for this view is shown; a failed fetch
						// leaves the placeholder, yet the watcher is still told the task ended.
						if (bmp != null && url.equals(viewUrls.get(imageView))) {
							imageView.setImageBitmap(bmp);
						}
						if (progressWatcher != null) {
							progressWatcher.onTaskEnds();
						}
					}
				});
			}
		});
	}

	private void showPlaceHolder(ImageView imageView, int placeHolder, IImageView holder) {
		// Holder's default drawable wins, then the resource id, otherwise the view is cleared.
		if (holder != null && holder.defaultImage() != null) {
			imageView.setImageDrawable(holder.defaultImage());
		} else if (placeHolder != 0) {
			imageView.setImageResource(placeHolder);
		} else {
			imageView.setImageDrawable(null);
		}
	}

	private void submit(String url, Runnable job) {
		// Futures are grouped by url so cancel(urls) can interrupt every job for a url.
		Future<?> future = executor.submit(job);
		synchronized (running) {
			List<Future<?>> list = running.get(url);
			if (list == null) {
				list = new ArrayList<>();
				running.put(url, list);
			}
			list.add(future);
		}
	}

	/**
	 * Reads the image from the memory cache, the file cache or the network, in that order.
	 */
	private Bitmap fetch(String url, int w, int h) {
		// Checked again on the worker because another job may have cached this url and size
		// meanwhile.
		String memKey = key(url, w, h);
		Bitmap bmp = memoryCache.get(memKey);
		if (bmp != null) {
			return bmp;
		}
		// The file cache ignores size, so each requested size decodes from the same file.
		String fileKey = fileKey(url);
		try {
			File file = fileCache.get(fileKey);
			if (file == null) {
				file = download(url, fileCache.createNew(fileKey));
			}
			if (file == null) {
				return null;
			}
			bmp = decode(file, w, h);
			if (bmp != null) {
				memoryCache.put(memKey, bmp);
			}
			return bmp;
		} catch (Throwable t) {
			t.printStackTrace();
			return null;
		} finally {
			synchronized (running) {
				running.remove(url);
			}
		}
	}

	private File download(String url, File target) throws Exception {
		// Absolute paths and file: urls are read in place and not copied into the file cache; a
		// missing file gives null.
		if (url.startsWith("/") || url.startsWith("file:")) {
			File local = new File(url.startsWith("file:") ? new URL(url).getPath() : url);
			return local.exists() ? local : null;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		connection.setInstanceFollowRedirects(true);
		try {
			// Any status outside 200–299, e.g. 404 or 304, gives null.
			if (connection.getResponseCode() / 100 != 2) {
				return null;
			}
			// Written under a per-thread temporary name and then renamed, so a partial download is
			// never found under the cache key.
			File tmp = new File(target.getPath() + "." + Thread.currentThread().getId() + ".part");
			InputStream is = new BlockingFilterInputStream(connection.getInputStream());
			OutputStream os = new FileOutputStream(tmp);
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = is.read(buffer)) > 0) {
					os.write(buffer, 0, n);
				}
			} finally {
				os.close();
				is.close();
			}
			return tmp.renameTo(target) ? target : null;
		} finally {
			connection.disconnect();
		}
	}

	private static Bitmap decode(File file, int w, int h) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), bounds);
		int sample = 1;
		if (w > 0 && h > 0) {
			// Picks the largest power of two keeping both sides at or above the target; e.g.
			// 1600x1200 for 300x200: 2 gives 800x600, 4 gives 400x300, 8 would give 200 wide,
			// below 300, so 4.
			while (bounds.outWidth / (sample * 2) >= w && bounds.outHeight / (sample * 2) >= h) {
				sample *= 2;
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	private static String key(String url, int w, int h) {
		// Negative sizes clamp to 0, e.g. ("u", 100, -1) gives "u#100x0".
		return url + "#" + Math.max(w, 0) + "x" + Math.max(h, 0);
	}

	private static String fileKey(String url) {
		// The url length is appended to the hex hash code to make two urls sharing a file name
		// less likely.
		return Integer.toHexString(url.hashCode()) + "_" + url.length();
	}

	@Override
	public void cancel(List<String> urls) {
		if (urls == null) {
			return;
		}
		synchronized (running) {
			for (String url : urls) {
				// Interrupts each job for the url; a job that already finished fetch still posts
				// its result, which loadInto shows only if the view still wants that url.
				List<Future<?>> list = running.remove(url);
				if (list != null) {
					for (Future<?> f : list) {
						f.cancel(true);
					}
				}
			}
		}
	}

	@Override
	public void clearCache(String url) {
		invalidateCache(url);
		if (url != null) {
			File file = fileCache.get(fileKey(url));
			if (file != null) {
				file.delete();
			}
		}
	}

	@Override
	public void invalidateCache(String url) {
		if (url == null) {
			return;
		}
		String prefix = url + "#";
		// Iterates over a copy of the snapshot keys so entries can be removed meanwhile; removes
		// every size variant of the url.
		for (String k : new ArrayList<>(memoryCache.snapshot().keySet())) {
			if (k.startsWith(prefix)) {
				memoryCache.remove(k);
			}
		}
	}

	@Override
	public void resetCache() {
		// Clears the memory cache shared by all instances, then deletes each file directly inside
		// the storage directory.
		memoryCache.evictAll();
		File storage = fileCache.getStorage();
		File[] files = storage == null ? null : storage.listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
