/*
 * Shows one photo content item, either as a fixed-size image or, in theater mode, as a
 * pinch-zoomable image, along with a caption that can be read-only, edited inline or edited
 * through a dialog. The host calls prepare() first: it stores the rendering options and the model,
 * sizes the image view from the given width, and records the preferred height. Only then can
 * render() load the bitmap and caption, because it divides by preparedWidth and reads
 * renderingOptions. Caption edits go through updateModelCaption into the model and are reported
 * through editListener. destroy() cancels the pending image load held by whichever image view
 * render used.
 */
package com.elrafen.socialfeed.views.content

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import com.squareup.picasso.Target
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.ContentPhotoItemBinding
import com.elrafen.mainset.iiterface.MediaItemClickListener
import com.elrafen.mainset.model.ContentItemBaseModel
import com.elrafen.mainset.model.ContentItemBitmapBaseModel
import com.elrafen.mainset.model.PhotoContentItemModel
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.content.ContentViewRenderingOptions
import com.elrafen.mainset.ui.views.content.IContentItemEditListener
import com.elrafen.mainset.ui.views.content.IMediaItemClickAware
import com.elrafen.mainset.ui.views.content.IZoomableContentItemView
import com.elrafen.mainset.ui.views.content.LoadImageSupport
import com.elrafen.mainset.util.IHandler
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.widget.imagezoom.ImageViewTouchBase
import java.util.Arrays

/**
 * Open so subclasses can change behaviour through the open hooks (zoom support, caption support,
 * crop mode, bitmap URL, height calculation, caption read and write) without touching the layout
 * logic.
 */
open class PhotoContentItemView(context: Context) : LinearLayout(context),
    IZoomableContentItemView, IMediaItemClickAware {

    protected var binding: ContentPhotoItemBinding? = null
    protected var model: ContentItemBitmapBaseModel? = null

    /**
     * Scaled image height computed by prepare(); getPreferredHeight() reports it only when
     * heightHint is not positive.
     */
    private var preferredHeight: Int = 0
    /**
     * Target width passed to prepare(); render() divides by it, so it stays 0 until prepare() has
     * run.
     */
    private var preparedWidth: Int = 0
    protected var zListener: IZoomableContentItemView.IZoomListener? = null
    internal var editListener: IContentItemEditListener? = null
    /**
     * Decides which of the two image views is shown, loaded and cancelled; setInTheaterMode,
     * prepare, render and destroy each call it again, so an override must return the same value
     * across those calls.
     */
    protected open fun supportPinchToZoom(): Boolean = renderingOptions?.inTheaterMode == true
    protected open fun supportCaption(): Boolean = true
    protected open fun useCenterCrop(): Boolean = true

    protected var listener: MediaItemClickListener? = null
    /**
     * When positive, overrides preferredHeight and becomes the minimum height of the zoomable view
     * in render().
     */
    var heightHint: Int = 0
    var renderingOptions: ContentViewRenderingOptions? = null
    /**
     * Toggled by tapping "See more" or the full theater caption; setCaptionInTheaterMode reads it
     * to pick the truncated or full text.
     */
    protected var useBriefCaption: Boolean = true

    protected open fun getBitmapURL(): String? = model?.getBitmapURL()

    init {
        binding = ContentPhotoItemBinding.inflate(LayoutInflater.from(context), this, true)
        // The zoom callback is forwarded through onZoom to zListener together with this view.
        binding?.imageViewTouch?.displayType = ImageViewTouchBase.DisplayType.FIT_TO_SCREEN
        binding?.imageViewTouch?.setZoomListener {
            onZoom(it)
        }
        binding?.imageView?.setOnClickListener {
            // Taps on the plain image are ignored in theater mode and when no click listener is
            // set.
            if (listener != null && renderingOptions?.inTheaterMode != true) {
                LoadImageSupport.logDebugInfo(binding?.imageView)
                listener?.onItemClicked(this, this.model)
            }
        }

        binding?.contentPhotoCaptionEditText?.visibility = View.GONE
        // On focus gain in an editable mode, scrolls the enclosing NestedScrollView after a 350 ms
        // delay. In allowCaptionEdit mode outside editMode, it also shows the save button on focus
        // and saves on focus loss only if the trimmed text differs from the model caption. For
        // example, with caption "a", typing "a " trims to "a" and saves nothing; with an empty
        // caption, "  " trims to "" and also saves nothing.
        binding?.contentPhotoCaptionEditText?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (renderingOptions?.allowCaptionEdit == true || renderingOptions?.editMode == true) {
                    val scrollView =
                        GuiUtil.findParentViewByClass(binding?.contentPhotoCaptionEditText, NestedScrollView::class.java)
                    if (scrollView != null) {
                        postDelayed({
                            UIUtil.scrollToView(scrollView, binding?.contentPhotoCaptionEditText)
                        }, 350)
                    }
                }
            }
            if (renderingOptions?.allowCaptionEdit == true) {
                // In editMode, focus changes never save here; the caption is pulled later through
                // updateModel().
                if (renderingOptions?.editMode == true) return@setOnFocusChangeListener
                val text = binding?.contentPhotoCaptionEditText?.text.toString().trim { it <= ' ' }
                if (hasFocus) {
                    binding?.contentPhotoSaveCaptionButton?.visibility = View.VISIBLE
                    return@setOnFocusChangeListener
                }
                val current = getCaption()
                if (TextUtils.isEmpty(current)) {
                    if (!TextUtils.isEmpty(text)) {
                        signalSave()
                    }
                } else {
                    if (current != text) {
                        signalSave()
                    }
                }
            }
        }
        binding?.contentPhotoCaptionEditText?.setOnClickListener {
            val scrollView =
                GuiUtil.findParentViewByClass(binding?.contentPhotoCaptionEditText, NestedScrollView::class.java)
            if (scrollView != null) {
                postDelayed({
                    UIUtil.scrollToView(scrollView, binding?.contentPhotoCaptionEditText)
                }, 350)
            }
        }
        binding?.contentPhotoCaptionEditText?.visibility = View.GONE
        // The button itself only hides the keyboard; saving is left to the focus-loss branch
        // above.
        binding?.contentPhotoSaveCaptionButton?.setOnClickListener {
            UIUtil.hideSoftKeyboard(binding?.contentPhotoCaptionEditText)
        }
        binding?.contentPhotoCaptionTheaterModeTextContainer?.visibility = View.GONE
        binding?.playButton?.visibility = View.GONE
        // Until prepare() supplies real options, the view uses the non-theater layout;
        // renderingOptions is still null, so the plain image view is the visible one.
        setInTheaterMode(false)
        binding?.closeButton?.setOnClickListener {
            editListener?.onDeleteRequested(model)
        }
        UIUtil.setupFocusLostKeyboardHandler(binding?.root)
    }

    /**
     * Theater mode makes the root, this view and the media container fill their parent with weight
     * 1 on a black background. Otherwise it restores a 10 dp top padding, the item background and
     * wrap-content height. Both branches end by toggling the two image views.
     */
    private fun setInTheaterMode(value: Boolean) {
        if (value) {
            binding?.root?.setPadding(0, 0, 0, 0)
            binding?.root?.background = null
            binding?.root?.setBackgroundResource(0)
            val layoutParam = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            layoutParam.weight = 1f
            binding?.root?.layoutParams = layoutParam
            layoutParams = layoutParam
            binding?.mediaContainer?.layoutParams = layoutParam
            binding?.mediaContainer?.setBackgroundResource(R.color.primary_black_all_mode)
        } else {
            binding?.root?.setPadding(0, UIHelper.dpToPixel(10).toInt(), 0, 0)
            binding?.root?.setBackgroundResource(R.drawable.teamfeed_item_reverse_bg)
            val layoutParam = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            binding?.root?.layoutParams = layoutParam
            binding?.mediaContainer?.layoutParams = layoutParam
            binding?.mediaContainer?.background = null
        }
        binding?.imageView?.visibility = if (!supportPinchToZoom()) View.VISIBLE else View.GONE
        binding?.imageViewTouch?.visibility = if (!supportPinchToZoom()) View.GONE else View.VISIBLE
    }

    /**
     * Writes the edited caption to the model and reports it; does nothing in editMode or when
     * inline caption editing is off.
     */
    private fun signalSave() {
        if (renderingOptions?.editMode == true) return
        if (renderingOptions?.allowCaptionEdit == true) {
            updateModel()
            editListener?.onItemUpdated(model)
        }
    }

    protected fun onZoom(zoomedScale: Float) {
        zListener?.onZoom(this, zoomedScale)
    }

    protected fun getLayoutId(): Int {
        return R.layout.content_photo_item
    }

    override fun setMediaItemClickListener(mediaItemClickListener: MediaItemClickListener) {
        this.listener = mediaItemClickListener
    }

    /**
     * Copies the trimmed inline caption into the model, but only when some caption editing mode is
     * on.
     */
    override fun updateModel() {
        if (renderingOptions?.editMode == true || renderingOptions?.allowCaptionEdit == true) {
            val text = binding?.contentPhotoCaptionEditText?.text.toString().trim { it <= ' ' }
            updateModelCaption(text)
        }
    }

    /**
     * Only a PhotoContentItemModel receives the text, in both caption and description; other
     * models are left unchanged, yet the caption is still re-rendered.
     */
    protected open fun updateModelCaption(text: String?) {
        (model as? PhotoContentItemModel)?.apply {
            content.caption = text
            description = text
        }
        renderCaption()
    }

    /**
     * Uses only the first model, so the list must be non-empty and its first item a
     * ContentItemBitmapBaseModel. Example: a 2000x1500 image with width 1000 gives scaleRatio 2.0,
     * expectedWidth round(2000/2.0)=1000 and expectedHeight round(1500/2.0)=750.
     */
    override fun prepare(models: MutableList<ContentItemBaseModel>, width: Int, options: ContentViewRenderingOptions) {
        this.renderingOptions = options
        setInTheaterMode(options.inTheaterMode)

        val mModel = models[0] as ContentItemBitmapBaseModel
        this.model = mModel
        preparedWidth = width

        useBriefCaption = renderingOptions?.useBriefCaption == true

        val scaleRatio = mModel.width.toFloat() / preparedWidth
        // Dividing the model width by its own ratio brings expectedWidth back to preparedWidth,
        // give or take rounding.
        val expectedWidth = Math.round(mModel.width / scaleRatio)
        val expectedHeight = calculateHeight(scaleRatio)

        // The zoomable view fills its FrameLayout with only a minimum width, while the plain view
        // gets the exact scaled size; both are centered.
        if (supportPinchToZoom()) {
            val layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            layoutParams.gravity = Gravity.CENTER
            binding?.imageViewTouch?.setMinimumWidth(expectedWidth)
            binding?.imageViewTouch?.layoutParams = layoutParams
        } else {
            val layoutParams = FrameLayout.LayoutParams(expectedWidth, expectedHeight)
            layoutParams.gravity = Gravity.CENTER
            binding?.imageView?.layoutParams = layoutParams
        }

        // Without a separator, this removes the padding and background that
        // setInTheaterMode(false) just applied.
        if (renderingOptions?.withSeparator != true) {
            binding?.root?.setPadding(0, 0, 0, 0)
            binding?.root?.background = null
            binding?.root?.setBackgroundResource(0)
        }
        preferredHeight = expectedHeight
    }

    /**
     * Default height is the model height divided by the width ratio; a null model gives 0.
     */
    protected open fun calculateHeight(scaleRatio: Float): Int {
        return Math.round((model?.height?.toFloat() ?: 0f) / scaleRatio)
    }

    override fun getPreferredWidth() = preparedWidth

    override fun getPreferredHeight(): Int {
        return if(heightHint > 0) heightHint else preferredHeight
    }

    /**
     * Must follow prepare(). The close button appears only in editMode.
     */
    override fun render() {
        if (renderingOptions?.editMode == true) {
            binding?.closeButton?.visibility = View.VISIBLE
        } else {
            binding?.closeButton?.visibility = View.GONE
        }

        if(supportPinchToZoom() && heightHint > 0) {
            binding?.imageViewTouch?.setMinimumHeight(heightHint)
        }

        // Recomputes the height with the same formula as the default calculateHeight, without
        // calling it, so an override changes the layout size from prepare() but not the height
        // requested from the loader. Example: 2000x1500 at width 1000 requests 1000x750.
        val scaleRatio = (model?.width?.toFloat() ?: 0f) / preparedWidth
        val expectedHeight = Math.round((model?.height?.toFloat() ?: 0f) / scaleRatio)

        // Loads into the same view that supportPinchToZoom made visible, with a "more" placeholder
        // and a broken-image drawable for failures.
        LoadImageSupport.load(
            if (supportPinchToZoom()) binding?.imageViewTouch else binding?.imageView,
            getBitmapURL(),
            preparedWidth,
            expectedHeight,
            R.drawable.ic_more_horiz_black_48dp,
            R.drawable.ic_broken_image_black_48dp,
            renderingOptions?.lightTheme == true,
            useCenterCrop()
        )

        renderCaption()
    }

    /**
     * Picks one of three caption presentations: in theater mode, a text container plus an optional
     * "add/edit caption" link; when editing is allowed, the inline EditText; otherwise a read-only
     * TextView that is hidden when the caption is empty.
     */
    protected fun renderCaption() {
        val caption = getCaption()
        val captionEmpty = TextUtils.isEmpty(caption)
        if (renderingOptions?.inTheaterMode == true) {
            binding?.contentPhotoCaptionEditText?.visibility = View.GONE
            binding?.contentPhotoCaptionTextView?.visibility = View.GONE
            binding?.contentPhotoCaptionTheaterModeTextContainer?.visibility = View.VISIBLE
            setCaptionInTheaterMode(caption)
            if (supportCaption() && (renderingOptions?.editMode == true || renderingOptions?.allowCaptionEdit == true)) {
                binding?.contentPhotoCaptionTheaterModeEditCaptionTextView?.visibility = View.VISIBLE
                binding?.contentPhotoCaptionTheaterModeEditCaptionTextView?.setOnClickListener(editCaptionClickListener)
                if (captionEmpty) {
                    binding?.contentPhotoCaptionTheaterModeEditCaptionTextView?.text = "Add a caption..."
                } else {
                    binding?.contentPhotoCaptionTheaterModeEditCaptionTextView?.text = "\u2e3b Edit caption"
                }
                // The link is white while there is no caption and blue once a caption exists.
                val captionTextColor = ContextCompat.getColor(context, if (captionEmpty) R.color.primary_white_text else R.color.primary_blue_text)
                binding?.contentPhotoCaptionTheaterModeEditCaptionTextView?.setTextColor(captionTextColor)
            } else {
                binding?.contentPhotoCaptionTheaterModeEditCaptionTextView?.visibility = View.GONE
                binding?.contentPhotoCaptionTheaterModeEditCaptionTextView?.setOnClickListener(null)
            }
        } else {
            binding?.contentPhotoCaptionTheaterModeTextContainer?.visibility = View.GONE
            if (supportCaption() && (renderingOptions?.editMode == true || renderingOptions?.allowCaptionEdit == true)) {
                binding?.contentPhotoCaptionEditText?.visibility = View.VISIBLE
                // Refills the EditText from the model on every render, which replaces any text
                // that was not saved.
                binding?.contentPhotoCaptionEditText?.setText(if (TextUtils.isEmpty(caption)) "" else caption)
                binding?.contentPhotoCaptionTextView?.visibility = View.GONE
            } else {
                binding?.contentPhotoCaptionEditText?.visibility = View.GONE
                if (!captionEmpty) {
                    binding?.contentPhotoCaptionTextView?.text = caption
                    binding?.contentPhotoCaptionTextView?.visibility = View.VISIBLE

                    // Brief mode cuts the caption to 2 lines at the prepared width and adds "See
                    // more", whose tap puts back the full caption.
                    if (renderingOptions?.useBriefCaption == true) {
                        GuiUtil.setTextWithLengthLimitation(
                            binding?.contentPhotoCaptionTextView,
                            caption,
                            getPreferredWidth(),
                            2,
                            "See more",
                            ResourcesCompat.getColor(resources, R.color.primary_text_color, context.theme)
                        ) {
                            binding?.contentPhotoCaptionTextView?.text = caption
                        }
                    }

                } else {
                    binding?.contentPhotoCaptionTextView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Returns "" when the model is not a PhotoContentItemModel or has no caption, so callers never
     * see null.
     */
    protected open fun getCaption(): String {
        val content = (model as? PhotoContentItemModel)?.content ?: return ""
        return content.caption ?: ""
    }

    /**
     * The brief branch posts its work so the text view has a measured width to fit 2 lines into;
     * "See more" switches to full text and re-renders. In full mode, tapping the text switches
     * back to brief.
     */
    internal fun setCaptionInTheaterMode(caption: String?) {
        if (useBriefCaption) {
            binding?.contentPhotoCaptionTheaterModeTextView?.setOnClickListener(null)
            post {
                GuiUtil.setTextWithLengthLimitation(
                    binding?.contentPhotoCaptionTheaterModeTextView,
                    caption,
                    binding?.contentPhotoCaptionTheaterModeTextView?.measuredWidth ?: 0,
                    2,
                    "See more",
                    ResourcesCompat.getColor(resources, R.color.primary_text_color, context.theme)
                ) {
                    useBriefCaption = false
                    renderCaption()
                }
            }
        } else {
            binding?.contentPhotoCaptionTheaterModeTextView?.text = caption
            binding?.contentPhotoCaptionTheaterModeTextView?.setOnClickListener {
                useBriefCaption = true
                renderCaption()
            }
        }
    }

    /**
     * Opens a multiline dialog titled ADD or EDIT depending on whether the trimmed caption is
     * empty. If an editing mode is on when the result arrives, it writes the model, updates the
     * theater caption and reports the change. Unlike signalSave, it reports in editMode too.
     */
    private val editCaptionClickListener = OnClickListener {
        val caption = getCaption()
        val trimedCaption = caption.trim { it <= ' ' }
        GuiUtil.editMultilineText(context, if(TextUtils.isEmpty(trimedCaption)) "ADD CAPTION" else "EDIT CAPTION", resources.getString(R.string.label_save), caption, object : IHandler<String?> {
            override fun handle(data: String?) {
                if(renderingOptions?.editMode == true || renderingOptions?.allowCaptionEdit == true) {
                    updateModelCaption(data)
                    setCaptionInTheaterMode(data)
                    editListener?.onItemUpdated(model)
                    renderCaption()
                }
            }
        })
    }

    /**
     * Cancels the image loader Target stored under attached_object on the active image view; the
     * view is chosen with the same supportPinchToZoom test that render used.
     */
    override fun destroy() {
        ((if (supportPinchToZoom())
            binding?.imageViewTouch
        else
            binding?.imageView
        )?.getTag(R.id.attached_object) as? Target)?.let {
            CoreAppService.getInstance().imageLoader.cancel(it)
        }
    }

    override fun setZoomListener(listener: IZoomableContentItemView.IZoomListener) {
        zListener = listener
    }

    override fun setEditEventListener(listener: IContentItemEditListener) {
        editListener = listener
    }

    /**
     * Always a one-item list; the item is null before prepare() has run.
     */
    override fun getAssociatedModels(): List<ContentItemBaseModel?> {
        return Arrays.asList<ContentItemBaseModel?>(this.model)
    }
}
