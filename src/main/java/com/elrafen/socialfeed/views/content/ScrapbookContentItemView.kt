/*
 * Shows a scrapbook as a feed card with a title, a description or last-modified date, and a cover
 * preview loaded at a width derived from the prepared width. Callers call prepare, then
 * setViewportMaxHeight, then render. Render fills the text, sizes the preview from the scrapbook
 * extras and starts an image load whose success callback resizes again from the real bitmap. While
 * attached, the view listens on the EventBus so that an in-progress event for its current URL
 * shows the generating pane. The Scrapbook is stored as a view tag so clicks and the edit button
 * can reach it, and destroy cancels the pending load target.
 */
package com.elrafen.socialfeed.views.content

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.ContentScrapbookItemBinding
import com.elrafen.core.scrapbook.IScrapbookEditResultHandler
import com.elrafen.core.scrapbook.detail.ScrapbookDetailFragment
import com.elrafen.mainset.model.ContentItemBaseModel
import com.elrafen.mainset.model.ScrapbookContentItemModel
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.content.ContentViewRenderingOptions
import com.elrafen.mainset.ui.views.content.IBaseContentItemView
import com.elrafen.mainset.ui.views.content.IContentItemEditListener
import com.elrafen.mainset.ui.views.content.IViewportHeightAwareView
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.entities.Scrapbook
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener
import com.elrafen.ondeck.ui.helpers.ImageLoader
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.commons.UIUtil

import java.util.Arrays

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ScrapbookContentItemView(context: Context) : LinearLayout(context), IBaseContentItemView, IViewportHeightAwareView {
    private var binding: ContentScrapbookItemBinding? = null
    private var model: ScrapbookContentItemModel? = null
    private var preparedWidth: Int = 0
    private var editListener: IContentItemEditListener? = null
    /**
     * Height cap applied by setupPreviewView when not in edit mode; it is read at each sizing
     * pass, so it must be set before render.
     */
    var vpMaxHeight: Int = 0
    var renderingOptions: ContentViewRenderingOptions? = null

    /**
     * Picasso Target handed back through loadWithTarget, kept only so destroy can cancel it.
     */
    private var imageLoadingTarget: Target? = null

    /**
     * Shared by the card, the view-more row and the preview. In edit mode a click does nothing;
     * otherwise it opens the Scrapbook tagged on the clicked view.
     */
    var scrapbookDetailClickListener = View.OnClickListener {
        this@ScrapbookContentItemView.renderingOptions?.also {
            if (it.editMode) return@OnClickListener
        }
        this@ScrapbookContentItemView.openScrapbook(it as View)
    }

    init {
        val inflater = LayoutInflater.from(context)
        binding = ContentScrapbookItemBinding.inflate(inflater, this, true)
        // Reports the current model, which is null before prepare or for a non-scrapbook model.
        binding?.closeButton?.setOnClickListener { editListener?.onDeleteRequested(model) }
        binding?.contentScrapbookViewMoreText?.viewMoreContainer?.setOnClickListener(scrapbookDetailClickListener)
        this.setOnClickListener(scrapbookDetailClickListener)

        binding?.editButton?.setOnClickListener {

            (getTag(R.id.relatedTag) as? Scrapbook)?.also {
                ScrapbookDetailFragment.open(context, it, object: IScrapbookEditResultHandler {
                    override fun handleResult(hasContentChanged: Boolean, usedScrapbook: Scrapbook?) {
                        // A null result leaves the model and the display unchanged; a returned
                        // scrapbook replaces the content and is redrawn.
                        usedScrapbook?.also {
                            model?.content = it
                            render()
                        }
                    }

                    override fun alwaysReturnSavedScrapbook(): Boolean {
                       return true
                    }

                    override fun useForPickup(): Boolean = false

                    override fun onDismissed() {
                    }
                })

            }
        }
    }

    override fun prepare(models: MutableList<out ContentItemBaseModel>, width: Int, renderingOptions: ContentViewRenderingOptions) {
        this.renderingOptions = renderingOptions
        // Only the first model is used, and an empty list throws on index 0. A model of another
        // type leaves model null, so render shows the default title and no preview.
        model = models[0] as? ScrapbookContentItemModel
        preparedWidth = width
    }

    override fun getPreferredWidth(): Int {
        return preparedWidth
    }
    override fun getPreferredHeight(): Int = 0

    private fun showGeneratingInprogress(loading: Boolean) {
        // Exactly one of the generating pane and the image frame is visible at a time.
        binding?.generatingInprogressPane?.visibility = if (loading) VISIBLE else GONE
        binding?.contentScrapbookImageFrame?.visibility = if (loading) GONE else VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is paired with attachment so that detached, recycled views stop receiving
        // loader events.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageLoadingEvent(event: ImageLoader.ImageLoadingEvent) {
        // The URL is the one render stored on the preview. Events for other images are ignored,
        // and only Inprogress events act here; the pane is hidden again in onGot or failed.
        val url = binding?.contentScrapbookPreview?.getTag(R.id.original_content) as? String
        if (url != null && event.type == ImageLoader.ImageLoadingEvent.EventType.Inprogress && url == event.url) {
            showGeneratingInprogress(true)
        }
    }

    private fun setupPreviewView(width: Int, height: Int, viewWidth: Int) {
        // Example: a 2000x3000 source in a 1000px view gives a ratio of 2.0, a width of 1000 and a
        // contentHeight of 1500. With width 0 (no extras), ratio is 0 and 0/0f is NaN, which
        // Math.round turns into 0.
        val ratio: Float = width.toFloat() / viewWidth
        val scaledPreviewWidth: Int = Math.round(width / ratio)

        val contentHeight: Int = Math.round(height / ratio)
        LogUtil.d("TEAMFEED, scrapbook preview height: $contentHeight, viewport max: $vpMaxHeight")
        val scaledPreviewHeight: Int
        // A null renderingOptions counts as not editing. With vpMaxHeight 800, the 1500 height
        // from the example above is capped to 800 and view-more is shown.
        if (contentHeight > vpMaxHeight && (renderingOptions == null || !(renderingOptions?.editMode ?: false))) {
            scaledPreviewHeight = vpMaxHeight
            binding?.contentScrapbookViewMoreText?.root?.visibility = View.VISIBLE
        } else {
            binding?.contentScrapbookViewMoreText?.root?.visibility = View.GONE
            scaledPreviewHeight = contentHeight
        }

        // The frame takes the capped height.
        binding?.contentScrapbookImageFrame?.layoutParams = LinearLayout.LayoutParams(scaledPreviewWidth, scaledPreviewHeight)

        // The preview keeps the full scaled height inside the possibly shorter frame.
        binding?.contentScrapbookPreview?.layoutParams = FrameLayout.LayoutParams(scaledPreviewWidth, contentHeight)
    }

    override fun render() {
        val scrapbook = model?.content
        // Tags the card itself so the click listener and the edit button can find the scrapbook.
        setTag(R.id.relatedTag, scrapbook)
        if (renderingOptions?.editMode == true) {
            binding?.closeButton?.visibility = View.VISIBLE
            binding?.editButton?.visibility = View.VISIBLE
        } else {
            binding?.closeButton?.visibility = View.GONE
            binding?.editButton?.visibility = View.GONE
        }
        // An empty title falls back to the generic scrapbook label, and an empty description falls
        // back to the last-modified date.
        UIUtil.setTextInto(this, R.id.contentScrapbookTitle, if (TextUtils.isEmpty(scrapbook?.title)) UIHelper.getResourceString(R.string.label_scrapbook) else scrapbook?.title)

        findViewById<TextView>(R.id.contentScrapbookDescription).text = if (TextUtils.isEmpty(scrapbook?.description)) Utils.dateToDateTimeString(scrapbook?.lastModifiedDate) else scrapbook?.description

        val coverPictureUrl = scrapbook?.scrapbookPreview

        // With no cover URL, no load is started and the preview and view-more row stay hidden.
        if (TextUtils.isEmpty(coverPictureUrl)) {
            binding?.contentScrapbookPreview?.visibility = View.GONE
            binding?.contentScrapbookViewMoreText?.root?.visibility = View.GONE
        } else {
            // Sum the horizontal padding of the preview's ancestors up to this view
            var horizontalPadding = 0
            var viewParent = binding?.contentScrapbookPreview?.parent
            // The walk includes this view's own padding and then stops. If the preview were not
            // below this view, it would continue to the root.
            while (viewParent is ViewGroup) {
                horizontalPadding += viewParent.paddingLeft + viewParent.paddingRight
                if (viewParent == this) break
                viewParent = viewParent.parent
            }

            // Example: preparedWidth 1080 with paddings of 16+16 and 24+24 gives 1000.
            val contentWidth = preparedWidth - horizontalPadding
            binding?.contentScrapbookPreview?.also {
                it.visibility = View.VISIBLE
                it.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            binding?.contentScrapbookPreview?.setOnClickListener(scrapbookDetailClickListener)
            binding?.contentScrapbookPreview?.setTag(R.id.relatedTag, scrapbook)
            binding?.contentScrapbookViewMoreText?.viewMoreContainer?.setTag(R.id.relatedTag, scrapbook)
            // Clears any bitmap left from a previous render of this recycled view before showing
            // the placeholder.
            binding?.contentScrapbookPreview?.setImageBitmap(null)
            binding?.contentScrapbookPreview?.setImageDrawable(null)
            binding?.contentScrapbookPreview?.setImageResource(R.drawable.default_image)

            val imageLoader = CoreAppService.getInstance().imageLoader

            val resizedCoverPhotoUrl = GuiUtil.generateWidthBasedURL(coverPictureUrl, contentWidth)
            // Sizes from the stored extras before the load so the layout has a height at once;
            // onGot resizes from the real bitmap.
            setupPreviewView(scrapbook?.scrapbookExtras?.width ?: 0, scrapbook?.scrapbookExtras?.height
                    ?: 0, contentWidth)

            showGeneratingInprogress(ImageLoader.isPending(resizedCoverPhotoUrl))
            // This tag is the key both for the EventBus filter and for discarding stale results in
            // onGot.
            binding?.contentScrapbookPreview?.setTag(R.id.original_content, resizedCoverPhotoUrl)
            val loadingImageTarget = binding?.contentScrapbookPreview

            imageLoader.load(object : IExtendedImageStatusListener {
                override fun failed() {
                    showGeneratingInprogress(false)
                    onLoadImageError(loadingImageTarget)
                }

                override fun loading() {
                    onLoadingImageFor(loadingImageTarget)
                }

                override fun height(): Int = -1

                override fun onGot(bmp: Bitmap) {
                    // If render has since run with another URL, this bitmap belongs to an older
                    // request and is dropped.
                    if (loadingImageTarget?.getTag(R.id.original_content) != resizedCoverPhotoUrl) return
                    setupPreviewView(bmp.width, bmp.height, contentWidth)
                    showGeneratingInprogress(false)
                    onLoadSuccess(loadingImageTarget, bmp)
                }

                override fun width(): Int = -1

                override fun build(creator: RequestCreator) {
                }

                override fun loadWithTarget(target: Target) {
                    // Overwrites any earlier target, so destroy cancels only the most recent one.
                    imageLoadingTarget = target
                }
            }, resizedCoverPhotoUrl)
        }
    }

    private fun openScrapbookDetail(scrapbook: Scrapbook) {
        // Analytics errors are caught so they cannot stop the detail screen from opening.
        try {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "share_click", "feed")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ScrapbookDetailFragment.open(context, scrapbook)
    }

    private fun openScrapbook(v: View) {
        // An untagged view, or a tag of another type, makes the click a no-op.
        val scrapbook = v.getTag(R.id.relatedTag) as? Scrapbook
        scrapbook?.also {
            this.openScrapbookDetail(it)
        }
    }

    private fun onLoadingImageFor(loadingImageTarget: ImageView?) {
        resetImageView(loadingImageTarget)
        loadingImageTarget?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        loadingImageTarget?.setImageDrawable(UIHelper.getVectorDrawable(context, R.drawable.ic_more_horiz_black_48dp))
    }

    private fun onLoadImageError(loadingImageTarget: ImageView?) {
        resetImageView(loadingImageTarget)
        loadingImageTarget?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        loadingImageTarget?.setImageDrawable(UIHelper.getVectorDrawable(context, R.drawable.ic_broken_image_black_48dp))
    }

    /**
     * Clears the drawable, the resource and the bitmap so no earlier image shows through the next
     * one.
     */
    private fun resetImageView(imageView: ImageView?) {
        imageView?.setImageDrawable(null)
        imageView?.setImageResource(0)
        imageView?.setImageBitmap(null)
    }

    private fun onLoadSuccess(loadingImageTarget: ImageView?, bitmap: Bitmap) {
        resetImageView(loadingImageTarget)
        // FIT_XY stretches the bitmap to the preview's layout size, which onGot has just set to
        // the bitmap's aspect ratio.
        loadingImageTarget?.scaleType = ImageView.ScaleType.FIT_XY
        loadingImageTarget?.setImageBitmap(bitmap)
    }

    override fun destroy() {
        // The target is cleared only if the cancel succeeds; any exception is ignored and the
        // target is kept.
        if (imageLoadingTarget != null) {
            try {
                CoreAppService.getInstance().imageLoader.cancel(imageLoadingTarget)
                imageLoadingTarget = null
            } catch (e: Exception) {

            }
        }
    }

    override fun updateModel() {
    }

    override fun setEditEventListener(listener: IContentItemEditListener) {
        editListener = listener
    }

    /**
     * A one-element list that may hold null.
     */
    override fun getAssociatedModels(): MutableList<ContentItemBaseModel?> = Arrays.asList(model)

    override fun setViewportMaxHeight(vpMaxHeight: Int) {
        // Takes effect at the next setupPreviewView, meaning the next render or bitmap arrival.
        this.vpMaxHeight = vpMaxHeight
    }
}
