/*
 * Lays out one to four media previews (images or videos) as a grid of child views positioned by
 * margin inside a FrameLayout. prepare stores the models and width, then picks a LayoutSpec from
 * the static LAYOUT_MAP by building a key from the item count (capped at 4) and the orientation of
 * the first two items. render draws nothing until prepare has set a spec; it clears the children
 * and walks the spec's tree of Container and Item nodes, where each Container splits its rectangle
 * by span and each Item adds its own views. Items start image loads through the shared image
 * loader and keep their pending Picasso targets in loadingTargets, keyed by URL. Results come back
 * through onLoadingImageFor, onLoadSuccess and onLoadImageError, and destroy cancels whatever is
 * still pending.
 */
package com.elrafen.socialfeed.views.content

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.SimpleArrayMap
import androidx.core.content.ContextCompat

import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.mainset.iiterface.MediaItemClickListener
import com.elrafen.mainset.model.ContentItemBaseModel
import com.elrafen.mainset.model.ContentItemWithPreviewModel
import com.elrafen.mainset.model.VideoContentItemModel
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.content.ContentViewRenderingOptions
import com.elrafen.mainset.ui.views.content.IBaseContentItemView
import com.elrafen.mainset.ui.views.content.IContentItemEditListener
import com.elrafen.mainset.ui.views.content.IMediaItemClickAware
import com.elrafen.mainset.ui.views.content.IRenderContext
import com.elrafen.mainset.ui.views.editor.video.VideoPlayerView
import com.elrafen.mainset.util.LogUtil
import com.elrafen.mainset.videoupload.WistiaProvider
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.util.SimpleArrayMapUtil

import org.greenrobot.eventbus.EventBus

/**
 * Implements IRenderContext itself, so the layout tree reads spacing, models, dp and edit state
 * from this view and adds its children to it.
 */
class MediaGridContentItemView(context: Context) : FrameLayout(context), IBaseContentItemView, IRenderContext,
    IMediaItemClickAware {

    /**
     * Node of a layout tree. render receives a rectangle in container pixels and either splits it
     * (Container) or fills it (Item). span is this node's relative share along its parent
     * Container's axis and is 1 unless set.
     */
    abstract class BaseItem {
        abstract fun render(x: Int, y: Int, w: Int, h: Int, context: IRenderContext?)
        var span: Int = 1
    }

    /**
     * Leaf that shows container.models[dataIndex]. Each spec only uses indices below its item
     * count, and five or more items use the 4-item layouts, which show indices 0 to 3.
     */
    class Item(private val dataIndex: Int, span: Int = 1) : BaseItem() {
        init {
            this.span = span
        }

        override fun render(x: Int, y: Int, w: Int, h: Int, context: IRenderContext?) {
            // Reports the rectangle first, though setItemRenderResult does nothing in this class.
            // A null context ends rendering on the next line.
            context?.setItemRenderResult(this.dataIndex, x, y, w, h)
            val container = context?.containerView ?: return
            val model = container.models[this.dataIndex]
            val bitmapLink = model.bitmapURL

            val imageView = ImageView(container.context)
            // Children are placed by left and top margins inside the FrameLayout, so x and y act
            // as offsets from the grid's corner. The min and max sizes pin the view to exactly w
            // by h.
            val lp = LayoutParams(w, h)
            lp.setMargins(x, y, 0, 0)
            imageView.maxWidth = w
            imageView.maxHeight = h
            imageView.minimumWidth = w
            imageView.minimumHeight = h
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setBackgroundColor(
                ContextCompat.getColor(
                    container.context,
                    R.color.teamfeed_list_media_bg
                )
            )
            container.addView(imageView, lp)

            // Only the fourth slot (index 3) becomes the overflow tile, and only when there are
            // five or more models.
            val hasMoreInfo = this.dataIndex == 3 && container.models.size > 4

            if (model is VideoContentItemModel) {
                val videoButton = ImageButton(container.context)
                // The play button is a third of the slot's shorter side, capped at 68 dp. For
                // example, a 300x200 slot at dp 3 gives min(66.6, 204) = 66 px, which the margins
                // below then centre.
                val buttonSize = minOf(
                    minOf(w.toDouble(), h.toDouble()) / 3,
                    Math.round(68 * container.dp).toDouble()
                ).toInt()
                val btnLp = LayoutParams(buttonSize, buttonSize)
                btnLp.setMargins(x + (w - buttonSize) / 2, y + (h - buttonSize) / 2, 0, 0)
                videoButton.maxWidth = buttonSize
                videoButton.maxHeight = buttonSize
                videoButton.minimumWidth = buttonSize
                videoButton.minimumHeight = buttonSize
                videoButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
                videoButton.setImageResource(R.drawable.btn_preview)

                // Uses the theme's borderless ripple, but only when the attribute resolves to a
                // resource.
                val outValue = TypedValue()
                container.context.theme.resolveAttribute(
                    androidx.appcompat.R.attr.selectableItemBackgroundBorderless,
                    outValue, true
                )

                if (outValue.resourceId > 0) {
                    videoButton.setBackgroundResource(outValue.resourceId)
                }
                // On the overflow tile the button gets no click handler, and the text view added
                // later is stacked above it.
                if (!hasMoreInfo) {
                    with(videoButton) {
                        this.setTag(R.id.relatedTag, model)
                        // Reads the model back from the tag. It plays only when the model has a
                        // non-empty Wistia id, posting PLAY_FEED_VIDEO on the default EventBus
                        // before opening the player.
                        this.setOnClickListener {
                            val dataModel = it.getTag(R.id.relatedTag) as? VideoContentItemModel
                            if (dataModel?.content != null) {
                                val wistiaId = dataModel.content.wistiaId
                                if (!TextUtils.isEmpty(wistiaId)) {
                                    EventBus.getDefault().post(MessageEvent("PLAY_FEED_VIDEO"))
                                    VideoPlayerView.showVideoView(it.context, wistiaId, null)
                                }
                            }
                        }
                    }
                }

                container.addView(videoButton, btnLp)
            }

            if (hasMoreInfo) {
                // overlay the number of remaining items on the fourth item when there are more than 4 items
                val moreInfoText = "+" + (container.models.size - 3).toString()
                val moreInfoView = TextView(container.context)

                moreInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, container.resources.getDimension(R.dimen.teamfeed_item_media_more_fs))
                moreInfoView.setBackgroundColor(
                    ContextCompat.getColor(
                        container.context,
                        R.color.teamfeed_list_item_media_more_bg
                    )
                )
                moreInfoView.setTextColor(
                    ContextCompat.getColor(
                        container.context,
                        R.color.teamfeed_list_item_media_more_fg
                    )
                )
                moreInfoView.gravity = Gravity.CENTER
                moreInfoView.includeFontPadding = false
                moreInfoView.text = moreInfoText
                // Reuses the image's layout params, so the overlay covers exactly the same slot.
                container.addView(moreInfoView, lp)
            } else if (context.isInEditMode && context is MediaGridContentItemView) {
                // In edit mode, every slot except the overflow tile gets a remove button. The type
                // check is what gives access to the view's private click listener.
                val closeButton = ImageView(container.context)
                val closeButtonSize =
                    container.resources.getDimensionPixelSize(R.dimen.teamfeed_edit_remove_button_size)
                val closeButtonOffset =
                    container.resources.getDimensionPixelSize(R.dimen.teamfeed_edit_remove_button_gap)
                val btnLp = LayoutParams(closeButtonSize, closeButtonSize)
                // Places the button in the top-right corner, inset by the gap from both the right
                // and top edges.
                btnLp.setMargins(
                    x + w - closeButtonSize - closeButtonOffset,
                    y + closeButtonOffset,
                    0,
                    0
                )
                closeButton.maxWidth = closeButtonSize
                closeButton.maxHeight = closeButtonSize
                closeButton.minimumWidth = closeButtonSize
                closeButton.minimumHeight = closeButtonSize
                closeButton.scaleType = ImageView.ScaleType.FIT_XY
                closeButton.setImageResource(R.drawable.close)
                container.addView(closeButton, btnLp)
                // The model rides in the tag so the shared itemCloseButtonClickListener knows
                // which item to delete.
                closeButton.tag = model
                closeButton.setOnClickListener(context.itemCloseButtonClickListener)
            }

            // A missing URL shows the broken-image icon. The overlays added above stay in place.
            if (bitmapLink == null) {
                container.onLoadImageError(imageView)
                return
            }

            // Scales the source so the side with the smaller ratio matches the slot exactly and
            // the other side overflows, which CENTER_CROP then trims. A 2000x1000 source in a
            // 300x300 slot gives ratios 6.67 and 3.33, so the request is 600x300.
            val wRatio = model.width.toFloat() / w
            val hRatio = model.height.toFloat() / h
            val ratio = minOf(wRatio, hRatio)

            val fixedWidth = Math.round(model.width / ratio)
            val fixedHeight = Math.round(model.height / ratio)

            // A zero source width or height makes the ratio 0. Then 0/0 is NaN, which Math.round
            // turns into 0, so this check sends such items to the error icon instead of loading.
            if (!(fixedWidth > 0 && fixedHeight > 0)) {
                container.onLoadImageError(imageView)
                return
            }

            // The URL passes through WistiaProvider with the source size and then through GuiUtil
            // with fixedWidth. The result is also the key used in loadingTargets.
            val wistiaFixedBitmapUrl =
                WistiaProvider.fixWistiaThumbnailURL(model.width, model.height, bitmapLink)
            val imageLoader = CoreAppService.getInstance().getImageLoader()

            val fixedUrl = GuiUtil.generateWidthBasedURL(wistiaFixedBitmapUrl, fixedWidth)
            // A tap logs the URL, the spec id and the first item's orientation, then passes the
            // container and this model to the item click listener, if one is set.
            imageView.setOnClickListener {
                LogUtil.d("TEAMFEED, URL = $fixedUrl")
                LogUtil.d("TEAMFEED, specid = " + container.layoutSpec?.id)
                LogUtil.d("TEAMFEED, orientation = " + getOrientation(container.models[0], container.models.size))
                context.containerView?.itemClickListener?.onItemClicked(container, model)
            }
            imageLoader.load(object : IExtendedImageStatusListener {
                override fun width(): Int {
                    return fixedWidth
                }

                override fun height(): Int {
                    return fixedHeight
                }

                // Resizes to the cover size computed above. onlyScaleDown stops Picasso from
                // enlarging a source that is already smaller.
                override fun build(requestCreator: RequestCreator) {
                    if (fixedWidth > 0 && fixedHeight > 0) {
                        requestCreator.resize(fixedWidth, fixedHeight)
                    }
                    requestCreator.onlyScaleDown()
                }

                // Picasso keeps only a weak reference to a Target, so the map holds it until onGot
                // or failed removes it, and destroy can still cancel it. Two slots with the same
                // URL share one key, and the later put replaces the earlier one.
                override fun loadWithTarget(target: Target) {
                    container.loadingTargets.put(fixedUrl, target)
                }

                override fun onGot(bitmap: Bitmap) {
                    container.loadingTargets.remove(fixedUrl)
                    // Passes the slot size, not the source size, as the width and height used by
                    // onLoadSuccess.
                    container.onLoadSuccess(imageView, bitmap, w, h)
                }

                override fun loading() {
                    container.onLoadingImageFor(imageView)
                }

                override fun failed() {
                    container.loadingTargets.remove(fixedUrl)
                    container.onLoadImageError(imageView)
                }
            }, fixedUrl)

        }
    }

    /**
     * Splits its rectangle among its children along one axis: left to right when horizontal, top
     * to bottom otherwise. Each child's share is in proportion to its span.
     */
    class Container(var horizontal: Boolean, vararg items: BaseItem) : BaseItem() {
        override fun render(x: Int, y: Int, w: Int, h: Int, context: IRenderContext?) {
            // An empty rectangle renders nothing, for example when the preferred height came out
            // as 0.
            if (w == 0 || h == 0) return
            var totalSpan = 0
            items.forEach {
                totalSpan += it.span
            }

            // Gaps sit only between span units, so totalSpan - 1 of them are removed before
            // dividing.
            var totalGap: Int = if (context == null) 0 else context.spacing
            if (this.horizontal) {
                // Each non-last child takes itemSpan per span plus the gaps inside its own span;
                // the last takes whatever remains, so integer rounding never leaves a strip. With
                // width 302, gap 2 and three span-1 items, itemSpan = 298/3 = 99, giving 99, 99
                // and 302 - 202 = 100.
                val itemSpan = (w - totalGap * (totalSpan - 1)) / totalSpan
                var left = x

                items.forEachIndexed { index, _ ->
                    val item = items[index]
                    val rightOrBottom: Int
                    rightOrBottom = if (index < items.size - 1)
                        itemSpan * item.span + totalGap * (item.span - 1)
                    else x + w - left

                    item.render(left, y, rightOrBottom, h, context)
                    left += (rightOrBottom + totalGap)
                }
            } else {
                // The same arithmetic is applied to the height. In 4L's column the spans are 2 and
                // 1, so the top image gets 2*itemSpan + gap, about two thirds.
                val itemSpan = (h - totalGap * (totalSpan - 1)) / totalSpan
                var top = y

                items.forEachIndexed { index, _ ->
                    val item = items[index]
                    val rightOrBottom: Int
                    rightOrBottom = if (index < items.size - 1)
                        itemSpan * item.span + totalGap * (item.span - 1)
                    else y + h - top

                    item.render(x, top, w, rightOrBottom, context)
                    top += (rightOrBottom + totalGap)
                }
            }
        }

        var items: MutableList<BaseItem> = mutableListOf()

        /**
         * Property initializers and init blocks run in source order, so this block must stay below
         * the items declaration for the list to exist before the vararg is copied in. Inside init,
         * items names the constructor vararg, which shadows the property.
         */
        init {
            items.forEach {
                this.items.add(it)
            }
        }

        companion object {
            /**
             * row lays its children out horizontally and col vertically.
             */
            fun row(vararg items: BaseItem): Container {
                return Container(true, *items)
            }

            fun col(vararg items: BaseItem): Container {
                return Container(false, *items)
            }
        }
    }

    /**
     * Pairs a layout tree with the height the grid should take for a given width. The default
     * keeps the grid square, and id is filled in from the LAYOUT_MAP key.
     */
    open class LayoutSpec(var layout: Container) {
        var id: String? = null
        open fun height(
            context: IRenderContext?,
            w: Int,
            firstItem: ContentItemWithPreviewModel?
        ): Int {
            return w
        }
    }

    private var layoutSpec: LayoutSpec? = null
    /**
     * Gap in pixels between slots, also used as the bottom padding. prepare replaces this default
     * with the dimension resource.
     */
    private var spacing = 2

    private var editListener: IContentItemEditListener? = null

    override fun getSpacing(): Int {
        return spacing
    }

    fun setSpacing(spacing: Int) {
        this.spacing = spacing
    }

    private var preparedWidth: Int = 0
    private val models = mutableListOf<ContentItemWithPreviewModel>()
    /**
     * Pixels per dp rounded to a whole number, so density 2.625 becomes 3. prepare sets it, and it
     * caps the play button size.
     */
    var dp: Float = 0.toFloat()
    private var renderRequested = false
    var renderingOptions: ContentViewRenderingOptions? = null

    override fun getContainerView(): MediaGridContentItemView {
        return this
    }

    private fun findLayoutSpec(): LayoutSpec? {
        return Companion.findLayoutSpec(models)
    }

    override fun prepare(
        models: List<ContentItemBaseModel>,
        preferredWidth: Int,
        renderingOptions: ContentViewRenderingOptions
    ) {
        this.renderingOptions = renderingOptions
        this.models.clear()
        // Each model must be a ContentItemWithPreviewModel; any other type fails the cast.
        models.forEach {
            this.models.add(it as ContentItemWithPreviewModel)
        }
        this.preparedWidth = preferredWidth
        this.dp =
            Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1F,
                resources.displayMetrics
            )).toFloat()
        this.spacing =
            Math.round(resources.getDimensionPixelSize(R.dimen.teamfeed_item_media_list_item_gap)
                .toFloat())

        this.renderRequested = false

        // This must come after the models are copied, because the spec is chosen from them.
        // findLayoutSpec reads models[0], so at least one model is expected.
        this.layoutSpec = this.findLayoutSpec()
    }

    override fun setMediaItemClickListener(mediaItemClickListener: MediaItemClickListener) {
        itemClickListener = mediaItemClickListener
    }

    /**
     * Minimum height follows the chosen spec, so the view reserves the grid's height before images
     * load.
     */
    override fun getMinimumHeight(): Int {
        return this.preferredHeight
    }

    override fun getPreferredWidth(): Int {
        return this.preparedWidth
    }

    override fun getPreferredHeight(): Int {
        if (layoutSpec != null && models.isNotEmpty()) {
            // Uses the prepared width, not the laid-out width, together with the first model's
            // size. With no spec or no models, the height is 0.
            return layoutSpec!!.height(this, preparedWidth, models[0])
        }
        return 0
    }

    override fun getAssociatedModels(): MutableList<ContentItemBaseModel> {
        // Returns a new list, so callers that change it leave models untouched.
        return mutableListOf(*models.toTypedArray())
    }

    override fun updateModel() {
    }

    override fun setItemRenderResult(index: Int, x: Int, y: Int, w: Int, h: Int) {
    }

    /**
     * One listener shared by every remove button. It reads the model from the tapped view's tag
     * and forwards it to the edit listener, doing nothing when no listener is set.
     */
    private val itemCloseButtonClickListener = View.OnClickListener {
        val associatedModel = it.tag as ContentItemBaseModel
        editListener?.onDeleteRequested(associatedModel)
    }

    /**
     * Overrides View.isInEditMode, so it reports the editing option from prepare rather than the
     * layout-editor state. It returns false before prepare.
     */
    override fun isInEditMode(): Boolean {
        return this.renderingOptions != null && this.renderingOptions!!.editMode
    }

    /**
     * Cancels every pending target through the shared loader, then empties the map.
     */
    override fun destroy() {
        val imageLoader = CoreAppService.getInstance().getImageLoader()
        if (loadingTargets.size() > 0) {
            SimpleArrayMapUtil.toKeys(loadingTargets).forEach {
                val target = loadingTargets[it]
                imageLoader.cancel(target)
                LogUtil.d("Cancel $target of $it")
            }
        }
        loadingTargets.clear()
    }

    override fun render() {
        renderRequested = true

        // Size falls back from the laid-out size to the measured size and then to the prepared or
        // preferred size, so a render before layout still fills the grid.
        val w = if (this.width == 0) this.measuredWidth else this.width
        val adjustedW = if (w == 0) this.preparedWidth else w

        val h = if (height == 0) measuredHeight else height
        val adjustedH = if (h == 0) this.getPreferredHeight() else h

        // Each render adds fresh child views, so the old ones are removed first; otherwise
        // repeated renders would stack copies.
        this.removeAllViews()
        // A bottom padding of one gap separates this grid from whatever follows it.
        this.setPadding(0, 0, 0, this.spacing)

        // Nothing is drawn when prepare found no spec.
        layoutSpec?.layout?.render(0, 0, adjustedW, adjustedH, this)
    }

    override fun setEditEventListener(listener: IContentItemEditListener) {
        editListener = listener
    }

    var itemClickListener: MediaItemClickListener? = null

    /**
     * Pending image loads keyed by request URL. Item.render's listeners add and remove entries,
     * and destroy empties the map.
     */
    internal val loadingTargets = SimpleArrayMap<String, Target>()

    /**
     * Shows a centred placeholder while a load is running.
     */
    internal fun onLoadingImageFor(imageView: ImageView) {
        resetImageView(imageView)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageView.setImageDrawable(
            UIHelper.getVectorDrawable(
                context,
                R.drawable.ic_more_horiz_black_48dp
            )
        )
    }

    /**
     * Shows a centred broken-image icon, then fires the status hook, which is empty here.
     */
    internal fun onLoadImageError(imageView: ImageView) {
        resetImageView(imageView)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        imageView.setImageDrawable(
            UIHelper.getVectorDrawable(
                context,
                R.drawable.ic_broken_image_black_48dp
            )
        )
        onImageLoadStatusChange(this)
    }

    /**
     * Clears the drawable, resource and bitmap so the next image does not inherit the previous
     * one's state.
     */
    private fun resetImageView(imageView: ImageView) {
        imageView.setImageDrawable(null)
        imageView.setImageResource(0)
        imageView.setImageBitmap(null)
    }

    protected fun onImageLoadStatusChange(mediaGridContentItemView: MediaGridContentItemView) {
    }

    internal fun onLoadSuccess(
        imageView: ImageView,
        bitmap: Bitmap,
        originalWidth: Int,
        originalHeight: Int
    ) {
        resetImageView(imageView)
        // Only the single-square layout holding a video gets special scaling: FIT_CENTER when the
        // slot is wider than the bitmap, so the bitmap is enlarged to fit, and CENTER_INSIDE
        // otherwise. Every other case fills the slot with CENTER_CROP. The 1S spec also covers a
        // lone portrait video, which getOrientation reports as S.
        if (this.layoutSpec != null && "1S" == this.layoutSpec!!.id && models[0] is VideoContentItemModel) {
            if (originalWidth > bitmap.width) {
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            } else {
                imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
        } else {
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        }
        imageView.setImageBitmap(bitmap)
        onImageLoadStatusChange(this)
    }


    companion object {
        /**
         * Ratios within 10% of 1 count as square.
         */
        private const val SQUARE_THRESHOLD = .1F
        /**
         * Counts above 4 use the 4-item layouts, and the rest show up in the +N tile.
         */
        private const val MAX_DEFINED = 4

        /**
         * Each value is either a LayoutSpec or a String naming another key, which acts as an
         * alias.
         */
        private val LAYOUT_MAP = SimpleArrayMap<String, Any?>()

        /**
         * Classifies by the width/height ratio: below 0.9 is P, above 1.1 is L, otherwise S, and a
         * missing dimension counts as S. For example, 1080x1920 gives 0.56 (P) and 1000x950 gives
         * 1.05 (S). A portrait video that is the only item is treated as S.
         */
        fun getOrientation(
            model: ContentItemWithPreviewModel,
            itemCount: Int
        ): String {
            if (model.width == 0 || model.height == 0) {
                return "S"
            }
            val ratio = model.width.toFloat() / model.height
            var o =
                if (ratio < (1 - SQUARE_THRESHOLD)) "P" else if (ratio > (1 + SQUARE_THRESHOLD)) "L" else "S"
            if (o == "P" && model is VideoContentItemModel && itemCount == 1) {
                o = "S"
            }
            return o
        }

        /**
         * Builds a three-character key: the count, the first orientation, then the second
         * orientation or # for a single item, so three items with landscape then portrait give
         * "3LP". A map key matches when it is a prefix of this key. With the keys defined below,
         * each generated key has exactly one prefix match, so iteration order does not matter.
         */
        fun findLayoutSpec(models: List<ContentItemWithPreviewModel>): LayoutSpec? {
            val itemCount = minOf(models.size, MAX_DEFINED).toString()
            var key: String = itemCount + getOrientation(models[0], models.size)
            if (models.size > 1) {
                key += getOrientation(models[1], models.size)
            } else {
                key += "#"
            }

            var layoutSpec: LayoutSpec? = null
            for (k in SimpleArrayMapUtil.toKeys(LAYOUT_MAP)) {
                if (key.indexOf(k) == 0) {
                    var spec = LAYOUT_MAP[k]
                    // a string entry is an alias pointing to another layout key
                    while (spec is String) {
                        // Follows aliases until a LayoutSpec is reached; for example, 2LP resolves
                        // to the 2S spec.
                        spec = LAYOUT_MAP[spec.toString()]
                    }
                    layoutSpec = spec as LayoutSpec
                    break
                }
            }
            return layoutSpec
        }

        init {
            LAYOUT_MAP.put("1L",
                object : LayoutSpec(Container.row(Item(0))) {
                    override fun height(
                        context: IRenderContext?,
                        w: Int,
                        firstItem: ContentItemWithPreviewModel?
                    ): Int {
                        // Keeps the source aspect using integer math, so w*ih/iw truncates before
                        // rounding. A 1080-wide grid with a 1920x1080 source gives 607, and a zero
                        // source width gives height 0.
                        val iw = firstItem?.width ?: 0
                        val ih = firstItem?.height ?: 0
                        return if (iw > 0)
                            Math.round((w * ih / iw).toFloat()) else 0
                    }
                })
            LAYOUT_MAP.put("1P",
                object : LayoutSpec(Container.row(Item(0))) {
                    override fun height(
                        context: IRenderContext?,
                        w: Int,
                        firstItem: ContentItemWithPreviewModel?
                    ): Int {
                        val iw = firstItem?.width ?: 0
                        val ih = firstItem?.height ?: 0
                        return if (iw > 0)
                            // Height follows the source aspect but is capped at 1.5 times the
                            // width. A 1080x1920 source in a 1000 px grid would need 1778, so it
                            // gets 1500.
                            Math.round(w * Math.min(1.5, (ih.toFloat() / iw).toDouble())).toInt() else 0
                    }
                })
            // Keeps the default height, a square as tall as the width.
            LAYOUT_MAP.put("1S",
                object : LayoutSpec(Container.row(Item(0))) { })

            //two item
            LAYOUT_MAP.put("2S",
                object : LayoutSpec(Container.row(Item(0), Item(1))) {
                    // Two square tiles side by side, so the height is one tile's width, (w - gap)
                    // / 2.
                    override fun height(context: IRenderContext?, w: Int, firstItem: ContentItemWithPreviewModel?): Int {
                        return Math.round(((w - (context?.spacing ?: 0)) / 2).toFloat())
                    }
                })
            // Two portraits side by side with the default square height, so each slot is taller
            // than it is wide.
            LAYOUT_MAP.put("2PP",
                object : LayoutSpec(Container.row(Item(0), Item(1))) {})

            // Two landscapes stacked inside a square, each slot full width and about half the
            // height.
            LAYOUT_MAP.put("2LL",
                object : LayoutSpec(Container.col(Item(0), Item(1))) {})

            // Mixed pairs and pairs with a square second item reuse the 2S side-by-side squares.
            LAYOUT_MAP.put("2LP", "2S")
            LAYOUT_MAP.put("2PL", "2S")
            LAYOUT_MAP.put("2LS", "2S")
            LAYOUT_MAP.put("2PS", "2S")

            //3 items
            LAYOUT_MAP.put("3L", object : LayoutSpec(
                Container.col(
                    Item(0),
                    Container.row(Item(1), Item(2))
                )
            ) {})

            // Unlike 3L above, which puts the first item on top and two below, this puts the first
            // item in a full-height left column with the other two stacked on the right.
            LAYOUT_MAP.put("3P",
                object : LayoutSpec(
                    Container.row(
                        Item(0), Container.col(Item(1), Item(2))
                    )
                ) {})

            // Three squares in a row, so the height is one slot's width, (w - 2*gap) / 3.
            LAYOUT_MAP.put("3S",
                object : LayoutSpec(Container.row(Item(0), Item(1), Item(2))) {
                    override fun height(
                        context: IRenderContext?,
                        w: Int,
                        firstItem: ContentItemWithPreviewModel?
                    ): Int {
                        return Math.round(
                            (
                                    (
                                            w
                                                    - (context?.spacing ?: 0) * 2
                                            ) / 3
                                    ).toFloat()
                        )
                    }
                })

            //four items
            LAYOUT_MAP.put("4L", object : LayoutSpec(
                Container.col(
                    Item(0, 2),
                    Container.row(Item(1), Item(2), Item(3))
                )
            ) {})

            // Span 2 gives the first item about two thirds of the width, with the other three
            // stacked on the right; 4L above is the same layout turned on its side.
            LAYOUT_MAP.put("4P",
                object : LayoutSpec(
                    Container.row(
                        Item(0, 2),
                        Container.col(Item(1), Item(2), Item(3))
                    )
                ) {})

            // A 2x2 grid; with the default square height, each slot is nearly square.
            LAYOUT_MAP.put("4S",
                object : LayoutSpec(
                    Container.col(
                        Container.row(Item(0), Item(1)),
                        Container.row(Item(2), Item(3))
                    )
                ) {})

            // Runs after every put and gives each real spec its key as id, which onLoadSuccess and
            // the click logging read. Aliases are skipped, so a resolved alias reports its
            // target's id.
            for (key in SimpleArrayMapUtil.toKeys(LAYOUT_MAP)) {
                val spec = LAYOUT_MAP[key]
                if (spec is LayoutSpec) {
                    spec.id = key
                }
            }
        }
    }
}
