/*
 * Shows one practice as a feed item: title, date range, a list of workouts and a scrapbook preview
 * image. prepare stores the model, the width and the rendering options. render then fills the
 * views, builds or reuses the workout list, cancels any earlier image load and sizes the preview
 * from the practice's stored image size. It sizes the preview again from the real bitmap once the
 * load returns. While attached, the view listens on the default EventBus so an in-progress event
 * for the current preview URL can show the generating pane. Clicks open the practice detail screen
 * unless edit mode is on.
 */
package com.elrafen.socialfeed.views.content

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.ContentPracticeItemBinding
import com.elrafen.mainset.model.ContentItemBaseModel
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.PracticeContentItemModel
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.content.ContentViewRenderingOptions
import com.elrafen.mainset.ui.views.content.IBaseContentItemView
import com.elrafen.mainset.ui.views.content.IContentItemEditListener
import com.elrafen.mainset.ui.views.content.IViewportHeightAwareView
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.iinterface.IExtendedImageStatusListener
import com.elrafen.ondeck.ui.helpers.ImageLoader
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.IImageLoaderListener
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView
import org.apache.commons.lang.time.DateUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PracticeContentItemView(context: Context) : LinearLayout(
    context
), IBaseContentItemView
, IViewportHeightAwareView {
    private var preparedWidth = 0
    private var binding: ContentPracticeItemBinding? = null
    private var model: PracticeContentItemModel? = null
    private var viewportMaxHeight = 0
    override fun getPreferredHeight(): Int {
        return 0
    }

    // render depends on this being set first: with the initial 0, setupPreviewView caps any
    // positive preview height to 0 outside edit mode and shows the view-more row.
    override fun setViewportMaxHeight(maxHeight: Int) {
        viewportMaxHeight = maxHeight
    }

    private var imageLoadingTarget: Target? = null
    private var editListener: IContentItemEditListener? = null
    var renderingOptions: ContentViewRenderingOptions? = null
    // Reads the Practice from the clicked view's relatedTag tag and does nothing if that tag is
    // missing or not a Practice. render tags the preview and the view-more container with
    // moveToScrapbook = true. The item view itself has only relatedTag, so a click on it opens the
    // detail without scrapbook focus.
    var practiceDetailClickListener = View.OnClickListener { view ->
        if (renderingOptions != null && renderingOptions!!.editMode) return@OnClickListener
        val tag = view.getTag(R.id.relatedTag)
        if (tag is Practice) {
            val practice = tag
            val moveToCommentsTag =
                view.getTag(R.id.moveToScrapbook)
            // A missing or non-Boolean moveToScrapbook tag gives false.
            openPracticeDetail(practice, null, moveToCommentsTag as? Boolean == true)
        }
    }

    override fun prepare(models: List<ContentItemBaseModel?>, width: Int,
                          renderingOptions: ContentViewRenderingOptions) {
        this.renderingOptions = renderingOptions
        // Only the first model is used. An empty list throws, and so does a null or non-practice
        // first entry, because the unsafe cast rejects both.
        model = models[0] as PracticeContentItemModel
        preparedWidth = width
    }

    override fun getPreferredWidth(): Int {
        return preparedWidth
    }

    // The generating pane and the image frame are never visible together: one is always GONE when
    // the other is VISIBLE.
    private fun showGeneratingInprogress(visible: Boolean) {
        binding?.generatingInprogressPane?.visibility =
            if (visible) VISIBLE else GONE
        binding?.contentPracticeImageFrame?.visibility = if (visible) GONE else VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with the unregister in onDetachedFromWindow, so the subscriber is registered at
        // most once per attach.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onImageLoadingEvent(ev: ImageLoader.ImageLoadingEvent) {
        if (model == null || model!!.content == null) return
        // render stores the current preview URL here and clears it when there is no preview, so
        // events arriving for an item without a preview return early.
        val originalContent =
            binding?.contentPracticeScrapbookPreview?.getTag(R.id.original_content) as? String
                ?: return
        // Only Inprogress events for the exact URL being shown turn the pane on. It goes off again
        // in the load callbacks or on the next render.
        if (ev.type == ImageLoader.ImageLoadingEvent.EventType.Inprogress && originalContent == ev.url) {
            showGeneratingInprogress(true)
        }
    }

    // width and height are the source image size, and actualWidth is the space available. For
    // example, a 1200x1800 source in 600 px gives ratio 2.0 and actualHeight 900, while the frame
    // width is round(1200 / 2.0) = 600. With a viewport limit of 700 outside edit mode, the frame
    // becomes 600x700 and the view-more row appears.
    private fun setupPreviewView(width: Int, height: Int, actualWidth: Int) {
        val ratio = width.toFloat() / actualWidth
        val actualHeight = Math.round(height / ratio)
        val targetHeight = actualHeight
        LogUtil.d("TEAMFEED, scrapbook preview height: " + targetHeight + ", viewport max: " + viewportMaxHeight)
        var actualMaxHeight = actualHeight
        // In edit mode the full height is always used, so the view-more row stays hidden.
        if (targetHeight > viewportMaxHeight && (renderingOptions == null ||
                    !renderingOptions!!.editMode)
        ) {
            actualMaxHeight = viewportMaxHeight
            if (binding?.contentPracticeViewMoreText?.root != null) {
                binding?.contentPracticeViewMoreText?.root!!.visibility = VISIBLE
            }
        } else {
            if (binding?.contentPracticeViewMoreText?.root != null) {
                binding?.contentPracticeViewMoreText?.root!!.visibility = GONE
            }
        }
        // The frame gets the capped height, while the preview below keeps the full scaled height.
        binding?.contentPracticeImageFrame?.setLayoutParams(
            LinearLayout.LayoutParams(Math.round(width / ratio), actualMaxHeight)
        )
        binding?.contentPracticeScrapbookPreview?.setLayoutParams(
            FrameLayout.LayoutParams(Math.round(width / ratio), actualHeight)
        )
    }

    override fun render() {
        val practice: Practice? = model?.content
        // Workout row clicks read the practice back from this tag, so they always see the practice
        // from the latest render.
        setTag(R.id.relatedTag, practice)
        binding?.closeButton?.visibility =
            if (renderingOptions != null && renderingOptions?.editMode == true) VISIBLE else GONE
        UIUtil.setTextInto(this, R.id.contentPracticeTitle, practice?.title)
        val practiceDateText =
            findViewById<TextView>(R.id.contentPracticeDate)
        practiceDateText.visibility = if (practice != null && practice.startDate != null && practice.endDate != null) VISIBLE else GONE
        if (practice != null && practice.startDate != null && practice.endDate != null) {
            // The start always shows date and time. The end shows only its time when it falls on
            // the same day as the start; otherwise it shows both.
            val formattedDate: String = String.format(
                "%s - %s",
                Utils.dateToDateTimeString(practice.startDate),  // start date has always display.
                // no matter for same day.
                if (DateUtils.isSameDay(
                        practice.startDate,
                        practice.endDate
                    )
                ) Utils.dateToTimeString(
                    practice.endDate
                ) else Utils.dateToDateTimeString(
                    practice.endDate
                )
            )
            practiceDateText.text = formattedDate
        }
        if (practice == null || practice.workouts == null || practice.workouts!!.isEmpty()) binding?.containerWorkoutFrame?.visibility =
            GONE else {
            var wkListView: WorkoutListView? = null
            val wkViewCount = binding?.containerWorkoutFrame?.childCount ?: 0
            val v =
                if (wkViewCount > 0) binding?.containerWorkoutFrame?.getChildAt(0) else null
            // A list left by an earlier render is reused, so its decoration and click handler are
            // added only once. Any other child is cleared and a new list is built.
            if (v is WorkoutListView) {
                wkListView = v
            } else {
                binding?.containerWorkoutFrame?.removeAllViews()
                wkListView = WorkoutListView(context)
                // spacing between workout items
                wkListView.addItemDecoration(
                    object : RecyclerView.ItemDecoration() {
                        private val gap = context.resources.getDimensionPixelSize(R.dimen.smallGap)

                        override fun getItemOffsets(
                            outRect: Rect,
                            view: View,
                            parent: RecyclerView,
                            state: RecyclerView.State
                        ) {
                            // Each workout row gets the same bottom gap, including the last one.
                            outRect.bottom = gap
                        }
                    }
                )
                binding?.containerWorkoutFrame?.addView(wkListView)
                wkListView.setOnItemClicked(
                    ListView.OnItemClicked<Workout>(
                        fun(anItem: Int, workout: Workout?): Boolean {
                            if (renderingOptions != null && renderingOptions!!.editMode) return false
                            val practice1 =
                                getTag(R.id.relatedTag)
                            openPracticeDetail(
                                practice1 as Practice,
                                workout,
                                false
                            )
                            return false
                        }
                    )
                )
            }
            val wks = practice.workouts
            // The workouts array is spread into a new list for the adapter.
            wkListView.setItems(listOf(*wks))
            binding?.containerWorkoutFrame?.visibility =
                VISIBLE
        }
        // A load still in flight belongs to the previously rendered practice.
        imageLoadingTarget?.let {
            try {
                CoreAppService.getInstance().imageLoader.cancel(imageLoadingTarget)
                imageLoadingTarget = null
            } catch (ignored: Exception) {
            }
        }
        // With no preview, the tags are cleared so later clicks and image events find no stale
        // practice or URL.
        if (practice == null || practice.scrapbookExtras == null || practice.scrapbookPreviewUrl == null) {
            binding?.contentPracticeScrapbookPreview?.visibility = GONE
            binding?.contentPracticeViewMoreText?.root?.visibility = GONE
            binding?.generatingInprogressPane?.visibility = GONE
            binding?.contentPracticeScrapbookPreview?.setTag(R.id.original_content, null)
            binding?.contentPracticeScrapbookPreview?.setTag(R.id.relatedTag, null)
            binding?.contentPracticeViewMoreText?.viewMoreContainer?.setTag(R.id.relatedTag, null)
        } else {
            // sum up horizontal paddings of the parents up to this view
            val pn = binding?.contentPracticeScrapbookPreview?.parent
            // Adds the left and right padding of every ancestor from the preview's parent up to
            // and including this view. For example, a parent padded 16+16 and this view padded 8+8
            // give shiftH 48, so a prepared width of 720 leaves 672 for the preview.
            var shiftH = 0
            var p: ViewParent? = pn
            while (p is ViewGroup) {
                shiftH += p.paddingLeft + p.paddingRight
                if (p === this) break
                p = p.parent
            }
            println("Width: " + (preparedWidth - shiftH) + ", in which padding = " + shiftH)
            val previewWidth =  preparedWidth - shiftH
            binding?.contentPracticeScrapbookPreview?.visibility = VISIBLE
            binding?.contentPracticeScrapbookPreview?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // This replaces the logging-only listener set in init, so a tap on the preview opens
            // the detail with scrapbook focus.
            binding?.contentPracticeScrapbookPreview?.setOnClickListener(practiceDetailClickListener)
            binding?.contentPracticeScrapbookPreview?.setTag(R.id.relatedTag, practice)
            binding?.contentPracticeScrapbookPreview?.setTag(R.id.moveToScrapbook, true)
            binding?.contentPracticeViewMoreText?.viewMoreContainer?.setTag(R.id.relatedTag, practice)
            binding?.contentPracticeViewMoreText?.viewMoreContainer?.setTag(R.id.moveToScrapbook, true)

            // The old bitmap and drawable are cleared before the default image is set, so a reused
            // view does not flash the previous practice's preview.
            binding?.contentPracticeScrapbookPreview?.setImageBitmap(null)

            binding?.contentPracticeScrapbookPreview?.setImageDrawable(null)
            binding?.contentPracticeScrapbookPreview?.setImageResource(R.drawable.default_image)
            val imageLoader: ImageLoader =
                CoreAppService.getInstance().imageLoader
            val scrapbookURL =
                GuiUtil.generateWidthBasedURL(practice.scrapbookPreviewUrl, previewWidth)
            val ex = practice.scrapbookExtras
            // The first sizing uses the stored dimensions, so the layout gets its height before
            // the bitmap arrives.
            setupPreviewView(
                ex.width,
                ex.height,
                previewWidth
            )
            val inProgress = ImageLoader.isPending(scrapbookURL)
            showGeneratingInprogress(inProgress)
            // This tag marks which load the view currently expects.
            binding?.contentPracticeScrapbookPreview?.setTag(R.id.original_content, scrapbookURL)
            val previewView: ImageView? = binding?.contentPracticeScrapbookPreview
            imageLoader.load(object : IExtendedImageStatusListener {
                override fun failed() {
                    showGeneratingInprogress(false)
                    onLoadImageError(previewView)
                }

                override fun loading() {
                    onLoadingImageFor(previewView)
                }

                override fun onGot(bitmap: Bitmap) {
                    // A bitmap whose URL no longer matches the tag belongs to an earlier render
                    // and is dropped.
                    if (previewView?.getTag(R.id.original_content) != scrapbookURL) return
                    // Sizes the preview again from the real bitmap, whose size may differ from
                    // scrapbookExtras.
                    setupPreviewView(
                        bitmap.width,
                        bitmap.height,
                        previewWidth
                    )
                    showGeneratingInprogress(false)
                    onLoadSuccess(previewView, bitmap)
                }

                override fun loadWithTarget(target: Target) {
                    // Kept so the next render or destroy can cancel this load.
                    this@PracticeContentItemView.imageLoadingTarget = target
                }

                override fun width(): Int {
                    return ViewGroup.LayoutParams.MATCH_PARENT
                }

                override fun height(): Int {
                    return ViewGroup.LayoutParams.MATCH_PARENT
                }

                override fun build(creator: RequestCreator) {}
            } as IImageLoaderListener?, scrapbookURL)
            println("Loading scrapbook URL: " + scrapbookURL)
        }
    }

    // The context's activity is cast to BaseActivity, which throws for any other type. Only
    // MainActivity goes on to open the detail.
    private fun openPracticeDetail(practice: Practice?, focusTo: Workout?, openScrapbook: Boolean) {
        var ctx = GuiUtil.scanForActivity(context);
        var activity: BaseActivity = ctx as BaseActivity
        if (activity !is MainActivity) return
        val mains = ArrayList<Practice?>()
        mains.add(practice)
        val args = Bundle()
        args.putBoolean("fireContentModificationEven", true)
        // This marks the passed Practice object itself, which is the same object held by the
        // model.
        practice?.setMainset(true)

        args.putInt("position", 0)
        // The scrapbook focus takes precedence over the workout focus. When neither is given, only
        // the two base arguments are sent. Analytics failures are printed and ignored.
        if (openScrapbook) {
            args.putBoolean("focusOnScrapbook", openScrapbook)
            try {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "share_click", "feed");
            }catch (ex: Exception) { ex.printStackTrace()
            }
        } else if (focusTo != null) {
            args.putInt("focusOnWorkout", focusTo.id)
            try {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "tap_practice");
            }catch (ex: Exception) { ex.printStackTrace()
            }
        }
        // The detail screen gets a one-element list, with position 0 pointing at this practice.
        CoreAppService.getInstance().tuViewHelper.viewNavigation.showPracticeDetailFragment(
            context,
            mains,
            args,
            null
        )
    }

    // A placeholder icon is shown while loading, and the broken-image icon in onLoadImageError
    // below on failure. Both are centred at their own size.
    private fun onLoadingImageFor(v: ImageView?) {
        resetImageView(v)
        v?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        v?.setImageDrawable(
            UIHelper.getVectorDrawable(
                context,
                R.drawable.ic_more_horiz_black_48dp
            )
        )
    }

    private fun onLoadImageError(v: ImageView?) {
        resetImageView(v)
        v?.scaleType = ImageView.ScaleType.CENTER_INSIDE
        v?.setImageDrawable(
            UIHelper.getVectorDrawable(
                context,
                R.drawable.ic_broken_image_black_48dp
            )
        )
    }

    // Clears the drawable, the resource and the bitmap, so no earlier image source survives the
    // next set.
    private fun resetImageView(v: ImageView?) {
        v?.setImageDrawable(null)
        v?.setImageResource(0)
        v?.setImageBitmap(null)
    }

    private fun onLoadSuccess(v: ImageView?, bm: Bitmap) {
        resetImageView(v)
        // FIT_XY stretches the bitmap to the view, which setupPreviewView has just sized to the
        // bitmap's own aspect ratio.
        v?.scaleType = ImageView.ScaleType.FIT_XY
        v?.setImageBitmap(bm)
    }

    // Only the pending image load is cancelled here; the EventBus subscription ends in
    // onDetachedFromWindow.
    override fun destroy() {
        imageLoadingTarget?.let {
            try {
                CoreAppService.getInstance().imageLoader.cancel(imageLoadingTarget)
                imageLoadingTarget = null
            } catch (ignored: Exception) {
            }
        }
    }

    override fun setEditEventListener(listener: IContentItemEditListener) {
        editListener = listener
    }

    // Intentionally empty: this view never writes changes back to the model.
    override fun updateModel() {}
    override fun getAssociatedModels(): List<ContentItemBaseModel?> {
        // Before prepare this is a one-element list that holds null.
        return listOf<ContentItemBaseModel?>(model)
    }

    // Rows are plain holders for the simple workout item layout.
    inner class WorkoutListView constructor(context: Context) : ModernListView<Workout>(
        context
    ) {
        override fun getListItemHolder(viewType: Int): RecyclerView.ViewHolder {
            // Inflating with a null parent drops the root layout parameters from the item layout.
            val view = LayoutInflater.from(context).inflate(
                R.layout.workout_content_simple_item,
                null,
                false
            )
            return object : RecyclerView.ViewHolder(view) {}
        }
    }

    init {
        // The layout is inflated straight into this view, so binding and its children exist before
        // any listener below is set.
        binding = ContentPracticeItemBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
        binding?.closeButton?.setOnClickListener { view ->
            editListener?.onDeleteRequested(model)
        }
        // Until render shows a preview, a tap on the preview only logs its URL.
        binding?.contentPracticeScrapbookPreview?.setOnClickListener(OnClickListener { view ->
            val url =
                binding?.contentPracticeScrapbookPreview?.getTag(R.id.original_content)
            LogUtil.d("TEAMFEED, scrapbook URL = $url")
        })
        binding?.contentPracticeViewMoreText?.viewMoreContainer?.setOnClickListener(practiceDetailClickListener)
        // Clicks on the item itself use the practice stored in its relatedTag by render.
        setOnClickListener(practiceDetailClickListener)
    }
}
