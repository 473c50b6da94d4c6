/*
 * Wraps Glide in a fluent builder that loads an image source into an ImageView. Configuration
 * calls only store settings; into() records the target and start() turns them into a drawable
 * request. When a load fails and SVG retry is still enabled, the same source is reloaded as a
 * PictureDrawable into the same view, and the flag is switched off first. A user listener hears
 * success on the main thread, but hears errors only after that retry stage is over. Each instance
 * keeps mutable state for one load, so with() makes a new one per call.
 */
package com.elrafen.gomocomponents.utils.imageloader

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.graphics.drawable.PictureDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.Util
import com.elrafen.gomocomponents.utils.imageloader.transformations.BitmapTransformation
import java.io.File
import java.security.MessageDigest

class GMImageLoader private constructor(private val context: Context) {
    private var source: Any? = null
    private var placeholderResourceId: Int? = null
    private var scaleType: ScaleType? = null
    private var width: Int? = null
    private var height: Int? = null
    private var transformation: BitmapTransformation? = null
    private var requestOptions: RequestOptions? = null
    private var skipMemoryCache: Boolean? = null
    private var listener: OnLoadImageListener? = null
    private var onGetOriginalSizeListener: OnGetOriginalSizeListener? = null
    /**
     * Starts true and is cleared when the SVG retry runs, so it gates both the retry and the error
     * reporting in RequestListenerImpl.
     */
    private var retryWithSvg: Boolean = true

    /**
     * Only into() assigns this, and the SVG retry reads it again later, so into() must run before
     * any load starts.
     */
    private lateinit var target: ImageView

    /**
     * Any value is accepted; types not matched in prepareRequestBuilder go to the untyped load
     * overload.
     */
    fun load(source: Any?): GMImageLoader {
        this.source = source
        return this
    }

    fun into(target: ImageView) {
        this.target = target
        this.start()
    }

    fun placeholder(resourceId: Int): GMImageLoader {
        this.placeholderResourceId = resourceId
        return this
    }

    fun setScaleType(scaleType: ScaleType): GMImageLoader {
        this.scaleType = scaleType
        return this
    }

    fun resize(width: Int, height: Int): GMImageLoader {
        this.width = width
        this.height = height
        return this
    }

    fun transform(transformation: BitmapTransformation): GMImageLoader {
        this.transformation = transformation
        return this
    }

    fun transform(requestOptions: RequestOptions): GMImageLoader {
        this.requestOptions = requestOptions
        return this
    }

    fun listener(listener: OnLoadImageListener): GMImageLoader {
        this.listener = listener
        return this
    }

    fun skipMemoryCache(skip: Boolean): GMImageLoader {
        this.skipMemoryCache = skip
        return this
    }

    fun setOnGetOriginalSizeListener(listener: OnGetOriginalSizeListener): GMImageLoader {
        onGetOriginalSizeListener = listener
        return this
    }

    /**
     * Passing false skips the SVG fallback, so the first failure goes straight to the user
     * listener.
     */
    fun retryWithSvg(retryWithSvg: Boolean): GMImageLoader {
        this.retryWithSvg = retryWithSvg
        return this
    }

    private fun start() {
        val requestBuilder = createRequestBuilder()
        prepareRequestBuilder(requestBuilder)
        // This comes after prepareRequestBuilder because Glide's listener() replaces existing
        // listeners while addListener() appends, so this order keeps both the user listener and
        // the retry listener.
        if (retryWithSvg) {
            requestBuilder.addListener(OnLoadFailedListener())
        }
        requestBuilder.into(target)
    }

    private fun createRequestBuilder(): RequestBuilder<Drawable> {
        return Glide.with(context).asDrawable()
    }

    private fun createSvgRequestBuilder(): RequestBuilder<PictureDrawable> {
        return Glide.with(context).`as`(PictureDrawable::class.java)
    }

    /**
     * Generic so the Drawable request and the PictureDrawable retry share one setup path; steps
     * apply in order, so requestOptions is merged last and wins where it overlaps earlier
     * settings.
     */
    private fun <T : Drawable> prepareRequestBuilder(requestBuilder: RequestBuilder<T>) {
        // Each branch casts to pick Glide's typed overload; an Int is passed to the load overload
        // for resource IDs.
        when (source) {
            is String -> requestBuilder.load(source as String)
            is Uri -> requestBuilder.load(source as Uri)
            is File -> requestBuilder.load(source as File)
            is Drawable -> requestBuilder.load(source as Drawable)
            is Bitmap -> requestBuilder.load(source as Bitmap)
            is Int -> requestBuilder.load(source as Int)
            is ByteArray -> requestBuilder.load(source as ByteArray)
            else -> requestBuilder.load(source)
        }

        placeholderResourceId?.let { requestBuilder.placeholder(it) }

        scaleType?.run {
            val options = RequestOptions()
            when (this) {
                ScaleType.CENTER_INSIDE -> options.centerInside()
                ScaleType.CENTER_CROP -> options.centerCrop()
            }
            requestBuilder.apply(options)
        }

        listener?.let {
            requestBuilder.listener(RequestListenerImpl(context, it))
        }

        // resize sets both values together, so they are either both null or both set; for example,
        // resize(200, 100) becomes override(200, 100).
        if (width != null && height != null) {
            requestBuilder.apply(RequestOptions().override(width!!, height!!))
        }

        transformation?.let {
            requestBuilder.transform(BitmapTransformationImpl(it))
        }

        requestOptions?.let { requestBuilder.apply(it) }

        skipMemoryCache?.let {
            requestBuilder.skipMemoryCache(it)
        }
    }

    /**
     * Uses only source and ignores the other settings; preload fetches at original size without a
     * view, and both callbacks return true to end handling there.
     */
    fun getOriginalSize(){
        Glide.with(context)
                .load(source)
                .addListener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                        onGetOriginalSizeListener?.onError()
                        return true
                    }

                    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                        // intrinsicWidth and intrinsicHeight are -1 for drawables that have no
                        // intrinsic size.
                        onGetOriginalSizeListener?.onSuccess(Size(resource.intrinsicWidth, resource.intrinsicHeight))
                        return true
                    }
                }).preload()
    }

    /**
     * Adapts the library's transformation to Glide and ignores the pool and the requested output
     * size.
     */
    class BitmapTransformationImpl(private val transformation: BitmapTransformation) : com.bumptech.glide.load.resource.bitmap.BitmapTransformation() {

        override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap? {
            return transformation.transform(toTransform)
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            // The cache key is the fixed prefix plus getCacheKey(), so transformations with
            // different keys are cached separately on disk.
            messageDigest.update(("com.bumptech.glide.transformations." + transformation.getCacheKey()).toByteArray(charset("UTF-8")))
        }
    }

    /**
     * Inner so it can read retryWithSvg at failure time rather than at creation time.
     */
    inner class RequestListenerImpl<T : Drawable>(private val context: Context, private val listener: OnLoadImageListener) : RequestListener<T> {
        private val mainHandler = Handler(Looper.getMainLooper())

        override fun onResourceReady(resource: T, model: Any, target: Target<T>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            mainHandler.post {
                listener.onSuccess()
            }
            // Returning false lets Glide still set the drawable on the target.
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean {
            // onError is reported only when called on the main thread with a live Activity
            // context, and not for a first attempt that is retried as an SVG.
            if (!retryWithSvg && isContextValid(context)) {
                mainHandler.post {
                    Glide.with(context).clear(target)
                    listener.onError()
                }
            }

            // Returning true stops Glide's own failure handling on the target in every case,
            // including the silent case during an SVG retry.
            return true
        }
    }

    inner class OnLoadFailedListener : RequestListener<Drawable> {
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return false
        }

        /**
         * Does nothing off the main thread or when the context is an Application or a destroyed
         * Activity.
         */
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            if (isContextValid(context)) {
                val mainHandler = Handler(Looper.getMainLooper())
                // Retry the same source as an SVG into the loader's image view
                mainHandler.post {
                    // Cleared before prepareRequestBuilder so the RequestListenerImpl attached to
                    // the retry reports a second failure, and the retry adds no further retry
                    // listener.
                    retryWithSvg = false
                    val requestBuilder = createSvgRequestBuilder()
                    prepareRequestBuilder(requestBuilder)
                    requestBuilder.into(this@GMImageLoader.target)
                }
            }

            // Returning false lets Glide carry on with its normal failure handling for the first
            // attempt.
            return false
        }
    }

    /**
     * Unwraps ContextWrapper layers recursively; for example, a theme wrapper around a live
     * Activity is valid, and one around a destroyed Activity is not.
     */
    private fun isContextValid(context: Context): Boolean {
        return when {
            !Util.isOnMainThread() || context is Application -> {
                false
            }
            context is FragmentActivity -> {
                !context.isDestroyed
            }
            context is Activity -> {
                !context.isDestroyed
            }
            context is ContextWrapper && context.baseContext.applicationContext != null -> {
                isContextValid(context.baseContext)
            }
            else -> false
        }
    }

    companion object {
        @JvmStatic
        fun with(context: Context): GMImageLoader {
            return GMImageLoader(context)
        }

        @JvmStatic
        fun clearAllCache(context: Context) {
            // Glide requires clearMemory on the main thread and clearDiskCache off it, so the two
            // calls are split.
            Handler(Looper.getMainLooper()).post { Glide.get(context).clearMemory() }
            Thread { Glide.get(context).clearDiskCache() }.start()
        }
    }
}
