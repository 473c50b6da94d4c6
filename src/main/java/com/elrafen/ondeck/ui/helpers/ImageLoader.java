/*
 * Loads images into views or bitmap callbacks through one Picasso instance backed by an OkHttp
 * client with a size-bounded disk cache and a shared memory LRU. Each load resolves its source as
 * a resource id, an existing file path or a URL, applies placeholder, error and sizing options,
 * and reports through progress watchers or listeners. The HTTP client holds a CDN request that
 * answers 202 for up to five retries 10 seconds apart, marks its URL pending meanwhile and posts
 * progress events, and rewrites cache headers for CDN scrapbook previews. getInstance builds the
 * shared loader lazily, and destroyAll shuts it down so the next call builds a fresh one.
 */
package com.elrafen.ondeck.ui.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.StatFs;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.dataservices.BaseHttpClientService;
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener;
import com.elrafen.ondeck.iinterface.IExtendedProgressWatcher;
import com.elrafen.ondeck.iinterface.IRequestCreatorBuilder;
import com.vn.daltenor.iinterface.IExtendedImageLoaderListener;
import com.vn.daltenor.iinterface.IImageLoader;
import com.vn.daltenor.iinterface.IImageLoaderListener;
import com.vn.daltenor.iinterface.IImageView;
import com.vn.daltenor.iinterface.IProgressWatcher;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.commons.io.FileUtils;
import org.greenrobot.eventbus.EventBus;

public class ImageLoader implements IImageLoader {
    /**
     * Posted on the default EventBus before each wait between CDN 202 retries, carrying the URL
     * being retried.
     */
    public static class ImageLoadingEvent{
        public enum EventType{
            Inprogress;
        }

        public EventType type;
        public String url;

        public ImageLoadingEvent(EventType type, String url) {
            this.type = type;
            this.url = url;
        }
    }

    /**
     * Shared loader built by getInstance and cleared by destroyAll; markAsPending also reads it to
     * invalidate cached copies of a pending URL.
     */
    private static ImageLoader instance = null;

    private OkHttpClient okHttpClient;
    private File cacheDir;
    private LruCache lruCache;
    private com.squareup.picasso.Picasso picasso;
    private Cache cache;
    /**
     * Random for each instance, so printName output tells a loader apart from one created after
     * destroyAll.
     */
    private String name = "ImageLoader-" + UUID.randomUUID().toString();
    // Targets of plain listeners, held until their request reports a result.
    private final Set<Target> heldTargets = new HashSet<>();

    /**
     * URLs currently inside the 202 retry loop; it is static and guarded by the class lock, so
     * isPending answers the same for every instance.
     */
    private static Set<String> pendingImageUrls = new HashSet<>();
    private static final int MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024; // 5 MB
    private static final int MAX_DISK_CACHE_SIZE = 300 * 1024 * 1024; // 300 MB
    /**
     * Also invalidates Picasso's cached copies of the URL through the current instance, when one
     * exists, so they are not reused while the CDN still answers 202.
     */
    private static synchronized void markAsPending(String url) {
        pendingImageUrls.add(url);
        if (instance != null) {
            instance.invalidateCache(url);
        }
    }

    private static synchronized void unmarkAsPending(String url) {
        pendingImageUrls.remove(url);
    }

    public static synchronized boolean isPending(String url) {
        return pendingImageUrls.contains(url);
    }

    /**
     * True only for CDN URLs containing .png or .jpg and /scrapbook_preview/; a null URL gives
     * false.
     */
    private static boolean shouldOverrideCacheFor(String url) {
        if(url == null){
            return false;
        }
        return url.contains(URLConfiguration.Companion.getCDNURLSignature()) && (url.contains(".png") || url.contains(".jpg")) && url.contains("/scrapbook_preview/");
    }

    /**
     * Returns 600 seconds for CDN .png or .jpg URLs and 0 otherwise; every URL that passes
     * shouldOverrideCacheFor also passes this test, so the header override always gets 600.
     */
    private static int getMaxAgeForUrl(String url) {
        if (url.contains(URLConfiguration.Companion.getCDNURLSignature()) && (url.contains(".png") || url.contains(".jpg"))) {
            return 10 * 60;
        }
        return 0;
    }

    /**
     * Builds the disk cache, then the OkHttp client, then Picasso, because each wraps the one
     * before; a failed mkdirs is ignored and the cache is still created on that path.
     */
    private ImageLoader(Context context) {
        lruCache = new LruCache(context);
        cacheDir = new File(context.getCacheDir(), "picasso-cache");
        if (!cacheDir.exists()) {
            try {
                cacheDir.mkdirs();
            } catch (Throwable e) {
            }
        }
        long diskCacheSize = calculateDiskCacheSize(cacheDir);
        cache = new Cache(cacheDir, diskCacheSize);
        LogUtil.d("IL-HTTP, cache size: " + diskCacheSize);
        okHttpClient = BaseHttpClientService.okHttpClient(false, null).newBuilder()
                .addNetworkInterceptor(new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                                                      @Override
                                                      public void log(String message) {
                                                          LogUtil.d("IL-HTTP" + message);
                                                      }
                                                  }
                ).setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(new Interceptor() {
                    // Application interceptor: a CDN 202 triggers up to five retries 10 seconds
                    // apart, so one call can block its worker thread for about 50 seconds plus
                    // request time; any other response passes straight through.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        String requestUrl = request.url().toString();
                        boolean isCDNURL = requestUrl.contains(URLConfiguration.Companion.getCDNURLSignature());
                        if (response.code() == 202 && isCDNURL) {
                                // Marked pending before the waits and unmarked after the loop,
                                // whether it ends by break or by running out, so isPending is true
                                // only while retries are under way.
                                markAsPending(requestUrl);
                                for (int i = 5; i > 0; i--) {
                                    LogUtil.d("IMAGELOADER, got 202 at CDN, sleep a while before retrying... " + (i-1) + " URL: " + requestUrl);
                                    EventBus.getDefault().post(new ImageLoadingEvent(ImageLoadingEvent.EventType.Inprogress,requestUrl));
                                    try {
                                        Thread.sleep(10000);
                                    } catch (Exception e) {
                                    }
                                    // Rebuilds an identical request; the previous response is
                                    // closed before the next proceed so its connection is
                                    // released.
                                    Request newRequest = request.newBuilder().build();
                                    response.close();
                                    try {
                                        response = chain.proceed(newRequest);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Stops at the first non-202 answer; after five 202s the last
                                    // 202 response is returned as it is.
                                    if (response.code() != 202) {
                                        break;
                                    }
                                }
                                unmarkAsPending(requestUrl);
                            }
                        return response;
                    }
                }).addNetworkInterceptor(new Interceptor() {
                    // Network interceptor: its response is what OkHttp's cache stores, so
                    // replacing Cache-Control here gives matching preview images 10 minutes of
                    // freshness in the disk cache, whatever the server sent.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        Response response = chain.proceed(request);
                        String requestUrl = request.url().toString();

                        boolean isCDNURL = requestUrl.contains(URLConfiguration.Companion.getCDNURLSignature());
                        // Only successful responses with a body are considered; 204 is excluded.
                        if (response.isSuccessful() && response.code() != 204) {
                            if (isCDNURL) {
                                LogUtil.d("IMAGELOADER has cache control: " + response.header("Cache-Control") + ", url = " + requestUrl);
                            }
                            if (shouldOverrideCacheFor(requestUrl)) {
                                LogUtil.d("IMAGELOADER, overriding max-age for: " + requestUrl);
                                return response.newBuilder().header("Cache-Control", "public, max-age=" + getMaxAgeForUrl(requestUrl)).build();
                            }
                        }

                        return response;
                    }
                })
                .cache(cache).build();
        // Picasso downloads through the customized client and uses lruCache as its memory cache,
        // so resetCache and the invalidate calls act on the caches Picasso reads.
        picasso = new com.squareup.picasso.Picasso.Builder(context).downloader(new OkHttp3Downloader(okHttpClient)).memoryCache(lruCache).build();
    }

    /**
     * Creates the singleton on the first call; later calls ignore their context and return the
     * same loader until destroyAll runs.
     */
    public synchronized static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    public synchronized static void destroyAll() {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
    }

    public void printName() {
        LogUtil.d("IMAGELOADER, name: " + name);
    }

    /**
     * Example: 64 GB of total blocks gives 1.28 GB, which is clamped to 300 MB, while 100 MB gives
     * 2 MB, which is raised to 5 MB. If StatFs rejects the path, the 5 MB minimum stays.
     */
    private static long calculateDiskCacheSize(File dir) {
        long size = MIN_DISK_CACHE_SIZE;
        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            long available = ((long) statFs.getBlockCount()) * statFs.getBlockSize();
            // Target 2% of the total space.
            size = available / 50;
        } catch (IllegalArgumentException ignored) {
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

    /**
     * Delegates with the view's default image as the placeholder drawable and no error drawable.
     */
    public void load(IImageView iImageView, int placeHolder, IProgressWatcher progressWatcher) {
        load(iImageView.provide(), iImageView.imageSource(), placeHolder, iImageView.defaultImage(), 0, progressWatcher, null);
    }

    public void load(ImageView imageView, String imageUrl, int placeHolder, int errDrawable, IProgressWatcher progressWatcher) {
        load(imageView, imageUrl, placeHolder, null, errDrawable, progressWatcher, null);
    }

    /**
     * Clears drawable, bitmap and resource so nothing from an earlier load stays visible while the
     * new one starts; a failing setImageResource(0) is ignored.
     */
    private void resetImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        imageView.setImageDrawable(null);
        imageView.setImageBitmap(null);
        try {
            imageView.setImageResource(0);
        } catch (Exception e) {
        }
        LogUtil.d("Reset image " + imageView);
    }

    /**
     * imageView must be non-null, because its context is read right after the reset. The watcher
     * gets onTaskBegins here, and later, on the empty-URL path or when Picasso reports back, gets
     * onResult if it is an extended watcher, followed by onTaskEnds.
     */
    public void load(final ImageView imageView, String imageUrl, int placeHolder, final Drawable placeHolderDrawable, int errDrawable, final IProgressWatcher progressWatcher, IRequestCreatorBuilder requestCreatorBuilder) {
        resetImageView(imageView);
        if (progressWatcher != null) {
            progressWatcher.onTaskBegins();
        }
        Context context = imageView.getContext();
        // Empty URL: shows placeHolderDrawable, else the placeHolder resource, else errDrawable; a
        // resource id that AppCompatResources cannot resolve is handed to Picasso instead, and the
        // watcher is told the load failed.
        if (TextUtils.isEmpty(imageUrl)) {
            RequestCreator requestCreator = null;
            imageView.setImageDrawable(null);
            if (placeHolderDrawable != null) {
                imageView.setImageDrawable(placeHolderDrawable);
            }
            else if (placeHolder > 0) {
                Drawable placeholderDrawable = AppCompatResources.getDrawable(context, placeHolder);
                if (placeholderDrawable != null) {
                    imageView.setImageDrawable(placeholderDrawable);
                }
                else {
                    requestCreator = picasso.load(placeHolder);
                }
            }
            else if (errDrawable > 0) {
                Drawable placeholderDrawable = AppCompatResources.getDrawable(context, errDrawable);
                if (placeholderDrawable != null) {
                    imageView.setImageDrawable(placeholderDrawable);
                }
                else {
                    requestCreator = picasso.load(errDrawable);
                }
            }
            if (requestCreator != null) {
                if (requestCreatorBuilder != null) {
                    requestCreatorBuilder.build(requestCreator);
                }
                else {
                    requestCreator.fit().centerInside();
                }
                requestCreator.into(imageView);
            }
            if (progressWatcher != null) {
                if (progressWatcher instanceof IExtendedProgressWatcher) {
                    ((IExtendedProgressWatcher)progressWatcher).onResult(false);
                }
                progressWatcher.onTaskEnds();
            }
            LogUtil.d("NULL URL for  --> " + imageView);
            return;
        }
        // A positive integer string is taken as a drawable resource id, so "42" loads resource 42;
        // "0", negatives and non-numbers fall through to file or URL loading.
        int drawableId = 0;
        try {
            drawableId = Integer.parseInt(imageUrl);
        } catch (Exception e) {
            drawableId = 0;
        }
        RequestCreator requestCreator;
        if(drawableId > 0) {
            requestCreator = picasso.load(drawableId);
        }
        else {
            // An existing local file path loads from disk; anything else goes to Picasso as a URI
            // string.
            if(new File(imageUrl).exists()) {
                requestCreator = picasso.load(new File(imageUrl));
            }
            else {
                requestCreator = picasso.load(imageUrl);
            }
        }
        // Unlike the empty-URL branch, the placeHolder resource takes precedence over
        // placeHolderDrawable here.
        if (placeHolder > 0) {
            Drawable placeholderDrawable = AppCompatResources.getDrawable(context, placeHolder);
            if (placeholderDrawable != null) {
                requestCreator.placeholder(placeholderDrawable);
            }
            else {
                requestCreator.placeholder(placeHolder);
            }
        }
        else if (placeHolderDrawable != null) {
            requestCreator.placeholder(placeHolderDrawable);
        }
        if (errDrawable > 0) {
            Drawable errorDrawable = AppCompatResources.getDrawable(context, errDrawable);
            if (errorDrawable != null) {
                requestCreator.error(errorDrawable);
            }
            else {
                requestCreator.error(errDrawable);
            }
        }
        // A custom builder replaces the default fit().centerInside(), which waits for the view's
        // measured size before decoding.
        if (requestCreatorBuilder != null) {
            requestCreatorBuilder.build(requestCreator);
        }
        else {
            requestCreator.fit().centerInside();
        }
        // Drops any earlier request still bound to this view so its late result cannot overwrite
        // the new image.
        picasso.cancelRequest(imageView);

        final String url = imageUrl;
        requestCreator.into(imageView, new Callback() {
            @Override
            public void onSuccess() {
                if (progressWatcher != null) {
                    if (progressWatcher instanceof IExtendedProgressWatcher) {
                        ((IExtendedProgressWatcher)progressWatcher).onResult(true);
                    }
                    progressWatcher.onTaskEnds();
                }
            }

            @Override
            public void onError(Exception e) {
                if (progressWatcher != null) {
                    if (progressWatcher instanceof IExtendedProgressWatcher) {
                        ((IExtendedProgressWatcher)progressWatcher).onResult(false);
                    }
                    progressWatcher.onTaskEnds();
                }
                LogUtil.d("Load image failed  --> " + url);
            }
        });
    }

    public void load(ImageView imageView, String imageUrl, int placeHolder, IProgressWatcher progressWatcher) {
        load(imageView, imageUrl, placeHolder, null, 0, progressWatcher, null);
    }

    /**
     * Picasso holds targets only weakly, so this Target is kept in heldTargets, or handed to an
     * extended listener through loadWithTarget, until a result arrives; extended listeners get the
     * URL along with the bitmap.
     */
    public void load(IImageLoaderListener imageLoaderStatus, String url) {
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                LogUtil.d("IMAGELOADER, Load ok --> " + url + "\nfrom: " + from);
                heldTargets.remove(this);
                if (imageLoaderStatus instanceof IExtendedImageLoaderListener) {
                    ((IExtendedImageLoaderListener)imageLoaderStatus).onGot(bitmap, url);
                }
                else {
                    imageLoaderStatus.onGot(bitmap);
                }
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable drawable) {
                LogUtil.d("IMAGELOADER, Load failed --> " + url);
                heldTargets.remove(this);
                imageLoaderStatus.failed();
            }

            @Override
            public void onPrepareLoad(Drawable drawable) {
                imageLoaderStatus.loading();
            }
        };
        // An empty URL fails at once through the same target, so the listener gets failed()
        // without a preceding loading().
        if (TextUtils.isEmpty(url)) {
            target.onBitmapFailed(null, null);
            return;
        }
        int drawableId = 0;
        try {
            drawableId = Integer.parseInt(url);
        } catch (Exception e) {
            drawableId = 0;
        }
        RequestCreator requestCreator;
        if(drawableId > 0) {
            requestCreator = picasso.load(drawableId);
        }
        else {
            if(new File(url).exists()) {
                requestCreator = picasso.load(new File(url));
            }
            else {
                requestCreator = picasso.load(url);
            }
        }
        // Resizes only when the listener gives both dimensions; onlyScaleDown keeps smaller images
        // at their own size.
        int targetWidth = imageLoaderStatus.width();
        int targetHeight = imageLoaderStatus.height();
        if (targetHeight > 0 && targetWidth > 0) {
            requestCreator.resize(targetWidth, targetHeight);
            requestCreator.onlyScaleDown();
        }
        // Extended listeners receive the target and may customize the request; into must come last
        // because it starts the load.
        if (imageLoaderStatus instanceof IExtendedImageStatusListener) {
            IExtendedImageStatusListener imageStatusListener = (IExtendedImageStatusListener)imageLoaderStatus;
            imageStatusListener.loadWithTarget(target);
            imageStatusListener.build(requestCreator);
        }
        else {
            heldTargets.add(target);
        }
        requestCreator.into(target);
    }

    public void cancel(Target target) {
        if (target == null) {
            return;
        }
        picasso.cancelRequest(target);
    }

    public void cancel(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        picasso.cancelRequest(imageView);
    }

    @Override
    public void cancel(List<String> urls) {

    }

    /**
     * Removes only Picasso's memory entry for this exact URL; the OkHttp disk cache is left as it
     * is.
     */
    public void clearCache(String url) {
        picasso.invalidate(url);
    }

    /**
     * Warms the caches without a target; skipped when width or height is 0.
     */
    public void preLoad(String url, int width, int height) {
        if (!TextUtils.isEmpty(url)) {
            LogUtil.d("IMAGELOADER, Prefetch " + url + " w : " + width + "| h: " + height);
            if (height == 0 || width == 0) {
                return;
            }
            picasso.load(url).resize(width, height).fetch();
        }
    }

    /**
     * Empties the memory LRU and evicts every entry from the disk cache, recreating the
     * directory if it is missing.
     */
    @Override
    public void resetCache() {
        try {
            if (lruCache != null) {
                lruCache.clear();
            }
            if (cacheDir != null) {
                if (cacheDir.exists()) {
                    cache.evictAll();
                } else {
                    cacheDir.mkdir();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Afterwards the instance has no client or Picasso and must not be used for loads; destroyAll
     * also clears the singleton so getInstance builds a replacement.
     */
    public void destroy() {
        LogUtil.d("IMAGELOADER, imageloader got destroyed");
        if (picasso != null) {
            picasso.shutdown();
        }
        BaseHttpClientService.shutdownClient(okHttpClient);
        try {
            cache.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        okHttpClient = null;
        picasso = null;
    }

    /**
     * A URL with a query string invalidates every disk-cached URL that shares the part before '?',
     * so img/a.png?v=2 also clears img/a.png?v=1; a URL without one clears only itself. Only
     * Picasso's memory entries are invalidated.
     */
    @Override
    public void invalidateCache(String url) {
        if(url.contains("?")){
            //the url has query string, so we need to invalidate all image caches with the same url
            try {
                Iterator<String> it = cache.urls();
                while(it.hasNext()){
                    String next = it.next();
                    if(next.startsWith(url.substring(0, url.indexOf("?")))){
                        LogUtil.d("Invalidate same link --> " + next);
                        picasso.invalidate(next);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            LogUtil.d("Invalidate cached " + url);
            picasso.invalidate(url);
        }
    }
}
