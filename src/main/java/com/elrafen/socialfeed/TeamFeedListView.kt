/*
 * Displays a scrolling list of team feed posts on top of ModernListView. It binds each post into a
 * FeedItemViewHolder, loads the next page near the end of the list, and picks the empty-state
 * content from pinned mode, post permission and any saved filter. ImpressionCheckingListener uses
 * scroll events and a posted runnable to record which posts are on screen and since when. A post
 * that stays visible for MIN_IMPRESSION_DELAY ms is queued, and a background thread drains that
 * queue into analytics events while the view is attached. The companion helpers group content
 * items, build analytics type labels and pre-size preview images for preloading.
 */
package com.elrafen.socialfeed

import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.mainset.camera.Size
import com.elrafen.mainset.iiterface.MediaItemClickListener
import com.elrafen.mainset.model.ContentItemBaseModel
import com.elrafen.mainset.model.ContentItemGroup
import com.elrafen.mainset.model.ContentItemType
import com.elrafen.mainset.model.ContentItemWithPreviewModel
import com.elrafen.mainset.model.PhotoContentItemModel
import com.elrafen.mainset.model.PracticeContentItemModel
import com.elrafen.mainset.model.VideoContentItemModel
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.content.IRenderContext
import com.elrafen.mainset.util.ColorUtils
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.TeamFeedItem
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.socialfeed.feeddetail.TeamFeedItemFragment
import com.elrafen.socialfeed.views.TeamFeedItemView
import com.elrafen.socialfeed.views.content.MediaGridContentItemView
import com.vn.daltenor.widget.ModernListView
import java.util.Queue
import java.util.LinkedList
import java.util.HashMap
import java.util.HashSet
import org.apache.commons.lang.StringUtils
import org.greenrobot.eventbus.EventBus

class TeamFeedListView : ModernListView<TeamFeedItem> {

    /**
     * Receives the post and the tapped content item when a media tap does not open theater mode.
     */
    fun interface ITeamFeedItemDetailListener {
        fun openItemDetail(teamFeedItem: TeamFeedItem?, toModel: ContentItemBaseModel?)
    }

    /**
     * Read only inside setupEmptyView, so it must be set before the empty view is built for the
     * pinned wording to appear.
     */
    var isShowingPinnedPost = false
        private set

    fun setShowPinnedPost(showPinnedPost: Boolean) {
        isShowingPinnedPost = showPinnedPost
    }

    private var itemDetailListener: ITeamFeedItemDetailListener? = null

    /**
     * This one instance goes to every holder's media list. It acts only for
     * MediaGridContentItemView senders tagged with a ContentItemGroup that carries a TeamFeedItem
     * under DATA, which is how distributeNodes builds groups.
     */
    var mediaItemClickListener: MediaItemClickListener = MediaItemClickListener { sender, contentItem ->
        if (sender is MediaGridContentItemView) {
            val g = sender.getTag(R.id.attached_object)
            if (g != null && g is ContentItemGroup) {
                val group = g as ContentItemGroup
                val d = group.getExtra(DATA)
                val item = if (d is TeamFeedItem) d else null
                if (item == null) return@MediaItemClickListener

                val items = group.items
                if (items == null || items.size == 0) return@MediaItemClickListener

                // Exactly one video or photo in the group opens theater mode. Any other group,
                // such as two photos or one non-media item, goes to itemDetailListener, and
                // nothing opens if that listener is unset.
                if (items.size == 1 && (items[0] is VideoContentItemModel || items[0] is PhotoContentItemModel)) {
                    TeamFeedItemFragment.openTheaterMode(context, listOf(group), contentItem, measuredWidth, item,
                            TeamFeedItemView.getContentItemEditListener(context, item))
                } else {
                    itemDetailListener?.openItemDetail(item, contentItem)
                }
                // Sent for both branches, including when itemDetailListener is null.
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "tap_thumbnail")
            }
        }
    }


    /**
     * Every constructor calls initView, so the impression listener is registered whichever one
     * inflation uses.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView()
    }

    override fun showEmptyView(): Boolean {
        return true
    }

    /**
     * Returns a filter-specific holder only when the loader is a TeamFeedLoader whose params hold
     * a saved filter. Any other case, including null params, returns null.
     */
    override fun getEmptyViewHolder(): RecyclerView.ViewHolder? {
        if (loader != null && loader is TeamFeedsFragment.TeamFeedLoader) {
            var isUseFilter = false
            val loader1 = loader as TeamFeedsFragment.TeamFeedLoader
            val teamFeedParam = loader1.teamFeedParam
            if (teamFeedParam == null)
                return null
            isUseFilter = teamFeedParam.savedFilter != null

            if (isUseFilter) {
                return object : SimpleViewHolder<TeamFeedItem>(context, R.layout.teamfeed_no_result_view_when_apply_filter) {
                    override fun init(data: TeamFeedItem) {
                        // The layout is not a TextView, so setupEmptyView takes its second branch
                        // and wires the reset-filter button.
                        setupEmptyView(itemView)
                    }
                }
            } else {
                return null
            }
        }
        return null
    }

    /**
     * Treats a plain TextView as the message view. Any other view is treated as the
     * filtered-result layout with a reset button.
     */
    override fun setupEmptyView(emptyView: View) {
        super.setupEmptyView(emptyView)

        if (emptyView is TextView) {
            val textView = emptyView as TextView
            TextViewCompat.setTextAppearance(textView, androidx.appcompat.R.style.TextAppearance_AppCompat_Medium)
            textView.setTypeface(UIHelper.defaultAppRegularFont, Typeface.BOLD)
            textView.setGravity(Gravity.CENTER)
            val pad = UIHelper.dpToPixel(10).toInt()
            textView.setPadding(pad, pad, pad, pad)
            val emptyMsg: String
            // Precedence: pinned mode first, then the socialfeed_Feed_Post permission, then the
            // message for users without that permission.
            if (isShowingPinnedPost) {
                emptyMsg = "There’s no post has been pinned."
            } else {
                if (PermissionHelper.isAllow("socialfeed_Feed_Post")) {
                    var rawHtml = ""
                    // Outside SeStudio mode the second paragraph is a coloured "Learn More" label.
                    // In SeStudio mode that paragraph gets an empty colour and empty text.
                    if (!Constants.isSeStudioModule()) {
                        rawHtml = String.format("<p>%s</p> <p><font color=\"%s\">%s</font></p>",
                                UIHelper.getResourceString(R.string.message_admin_no_post_for_team_feed),
                                "#" + ColorUtils.hexColorFromColorId(context, R.color.primary_blue_text), "Learn More")
                    } else {
                        rawHtml = String.format("<p>%s</p> <p><font color=\"%s\">%s</font></p>",
                                UIHelper.getResourceString(R.string.message_admin_no_post_for_team_feed), "", "")
                    }
                    textView.setText(Html.fromHtml(rawHtml, Html.FROM_HTML_MODE_COMPACT))
                    // The tap-to-open help page is added only where the "Learn More" label is
                    // shown.
                    if (!Constants.isSeStudioModule()) {
                        emptyView.setOnClickListener { v ->
                            if (TextUtils.isEmpty("http://help.feedapp.example/team-feed-and-scrapbook")) return@setOnClickListener
                            UIHelper.openWebLink(context, "http://help.feedapp.example/team-feed-and-scrapbook", null, null, null, false)
                        }
                    }
                    // Returns early so the HTML text is not overwritten by the plain-text
                    // assignment below.
                    return
                } else {
                    emptyMsg = UIHelper.getResourceString(R.string.message_naa_no_post_for_team_feed)
                }
            }
            textView.setText(emptyMsg)
        } else {
            LogUtil.d("Setup empty view... when use filter")
            var clearFilterButton: Button? = null
            var hasFilter = false
            if (loader != null && loader is TeamFeedsFragment.TeamFeedLoader) {
                val loader1 = loader as TeamFeedsFragment.TeamFeedLoader
                val teamFeedParam = loader1.teamFeedParam
                if (teamFeedParam != null) {
                    hasFilter = teamFeedParam.savedFilter != null
                }
            }
            val view = emptyView.findViewById<View>(R.id.reset_filter_btn)
            clearFilterButton = if (view is Button) view else null
            if (clearFilterButton != null) {
                // Clearing the filter happens in whatever EventBus subscriber handles
                // TEAM_FEED_RESET_FILTER; this view only posts the event.
                clearFilterButton.setOnClickListener { v -> EventBus.getDefault().post(MessageEvent(TEAM_FEED_RESET_FILTER)) }
            }
        }

    }

    /**
     * The next page is requested when position itemCount - 5 binds. With 20 items that is 15; with
     * 3 items max(0, -2) gives 0.
     */
    override fun getLoadNextPosition(): Int {
        return Math.max(0.0, (itemCount - 5).toDouble()).toInt()
    }

    override fun onLoadDone(nextPageIndex: Int) {
        super.onLoadDone(nextPageIndex)
        if (itemCount == 0) {
            // Delayed 100 ms so the impression state is rebuilt after the empty result has been
            // applied to the list.
            postDelayed({
                if (impressionCheckingListener != null) {
                    //reset listener
                    impressionCheckingListener!!.reset("loadDone")
                }
            }, 100)
        }
    }

    /**
     * Created in initView, which every constructor runs, so it is non-null after construction.
     */
    private var impressionCheckingListener: ImpressionCheckingListener? = null

    private fun initView() {
        impressionCheckingListener = ImpressionCheckingListener()
        addOnScrollListener(impressionCheckingListener!!)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The sender thread's life follows window attachment: a new thread on attach, stopped on
        // detach.
        impressionCheckingListener?.startSender()
    }

    override fun onDetachedFromWindow() {
        impressionCheckingListener?.stopSender()
        super.onDetachedFromWindow()
    }

    override fun supportLazyLoad(): Boolean {
        return true
    }

    override fun getListItemHolder(viewTypeId: Int): RecyclerView.ViewHolder {
        // Only one view type exists, so viewTypeId is ignored.
        return FeedItemViewHolder(context)
    }

    override fun setupListItem(holder: RecyclerView.ViewHolder, postion: Int, data: TeamFeedItem) {
        if (holder is FeedItemViewHolder) {
            var holder = holder as FeedItemViewHolder
            holder.init(data)
        }
    }

    override fun reset() {
        super.reset()
        // Posted rather than run inline, so visibility is measured after the list change has been
        // handed to the RecyclerView.
        post {
            if (impressionCheckingListener != null) {
                //reset listener
                impressionCheckingListener!!.reset("master reset")
            }
        }
    }

    override fun setItems(items: Collection<TeamFeedItem>?) {
        super.setItems(items)
        // Same deferred reset as reset(): the replaced items need fresh visibility timestamps.
        post {
            if (impressionCheckingListener != null) {
                //reset listener
                impressionCheckingListener!!.reset("setItems")
            }
        }
    }

    override fun appendToTop(items: List<TeamFeedItem>) {
        super.appendToTop(items)
        // Prepended rows shift every position, so the visibility map is rebuilt from scratch.
        post {
            if (impressionCheckingListener != null) {
                //reset listener
                impressionCheckingListener!!.reset("appendToTop")
            }
        }
    }

    override fun tryImportRelatedChange(targetItem: TeamFeedItem, data: Any): Boolean {
        return targetItem.tryImportChange(data)
    }

    /**
     * since holds the millisecond time the post was first seen on screen; impressionSent stops
     * repeat sends while it stays visible.
     */
    internal class VisibleItemInfo {
        var id: Long = 0
        var data: TeamFeedItem? = null
        var since: Long = 0
        var impressionSent: Boolean = false
    }

    internal inner class ImpressionCheckingListener : RecyclerView.OnScrollListener() {
        /**
         * Volatile because the main thread writes these fields and the sender thread reads them.
         */
        @Volatile var destroyed = false
        @Volatile private var sender: Thread? = null
        /**
         * visibleItemMap is touched only from main-thread callbacks, while outbox crosses threads
         * and is guarded by outboxMutex.
         */
        var visibleItemMap: MutableMap<Long, VisibleItemInfo> = HashMap()

        var outbox: Queue<VisibleItemInfo> = LinkedList()
        var outboxMutex = Any()

        /**
         * Each call replaces sender with a new thread. An older thread exits its loop once it sees
         * it is no longer the current sender.
         */
        fun startSender() {
            destroyed = false
            sender = object : Thread() {
                override fun run() {
                    while (!destroyed && sender === this) {
                        // Takes at most one item per loop pass, so at most one analytics event
                        // goes out each second.
                        val item: VisibleItemInfo? = synchronized(outboxMutex) {
                            outbox.poll()
                        }
                        try {
                            if (item != null && item.data != null) {
                                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "view_post", getContentTypes(item.data!!))
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }

                        try {
                            sleep(1000)
                        } catch (e: Exception) {
                        }

                    }
                }
            }
            sender?.start()
        }

        /**
         * The thread is not interrupted. It finishes its current sleep and then exits at the loop
         * check. Items left in outbox stay there for the next startSender.
         */
        fun stopSender() {
            destroyed = true
            sender = null
        }

        /**
         * Clearing the map gives every on-screen post a new since time and impressionSent = false,
         * so a post still visible after a reset can be counted again once it stays 750 ms.
         */
        fun reset(reason: String) {
            visibleItemMap.clear()
            gotoState(scrollState)
        }

        /**
         * removeCallbacks first keeps at most one pending inspection. When idle, the 750 ms delay
         * equals MIN_IMPRESSION_DELAY, so a post that has just appeared qualifies at that check.
         * During drag or settle, checks come after 187 ms.
         */
        private fun gotoState(newState: Int) {
            removeCallbacks(inspectRunnable)
            when (newState) {
                RecyclerView.SCROLL_STATE_IDLE -> {
                    inspectVisibleItems()
                    checkAndSendImpressions()
                    postDelayed(inspectRunnable, 750)
                }
                RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_SETTLING -> {
                    inspectVisibleItems()
                    checkAndSendImpressions()
                    postDelayed(inspectRunnable, 187)
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            gotoState(newState)
        }

        private fun sendImpressionFor(info: VisibleItemInfo) {
            val data = info.data
            // data is non-null because inspectVisibleItems sets it on every entry it creates.
            val op = "TF-IMPRESSION: * LOGGED -> " + data!!.description + " (" + (System.currentTimeMillis() - info.since) + " ms)"
            println(op)
            synchronized(outboxMutex) {
                outbox.add(info)
            }

        }

        /**
         * With now = 10,000 the limit is 9,250. A post seen at 9,000 is queued; one seen at 9,300
         * waits for a later check.
         */
        internal fun checkAndSendImpressions() {
            val now = System.currentTimeMillis()
            val timeLimit = now - MIN_IMPRESSION_DELAY
            for (info in visibleItemMap.values) {
                if (!info.impressionSent && info.since <= timeLimit) {
                    sendImpressionFor(info)
                    info.impressionSent = true
                }
            }
        }

        /**
         * Assigned in init because the object body refers to itself. gotoState posts it, and it
         * re-posts itself only while dragging, so settling or idle get a single delayed check.
         */
        private val inspectRunnable: Runnable

        init {
            inspectRunnable = object : Runnable {
                override fun run() {
                    inspectVisibleItems()
                    checkAndSendImpressions()
                    // keep polling while the user is still dragging
                    if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        // DRAG_CHECK_INTERVAL is 750 / 4 = 187 ms with integer division.
                        postDelayed(this, DRAG_CHECK_INTERVAL)
                    }
                }
            }
        }

        internal fun inspectVisibleItems() {
            // Requires a LinearLayoutManager. If none is set, visibility is left unchanged.
            val layoutManager = layoutManager as LinearLayoutManager?
            if (layoutManager != null) {
                // First and last visible positions include partly visible rows, so a row only
                // partly on screen still starts its timer.
                val first = layoutManager.findFirstVisibleItemPosition()
                val last = layoutManager.findLastVisibleItemPosition()

                val fullVisibleGroup = HashSet<Long>()
                var i = first

                while (i <= last) {
                    val item = getItemAt(i)
                    if (item != null) {
                        fullVisibleGroup.add(item.longId)
                        if (!visibleItemMap.containsKey(item.longId)) {
                            val info = VisibleItemInfo()
                            info.id = item.id!!.toLong()
                            info.data = item
                            info.since = System.currentTimeMillis()
                            visibleItemMap.put(info.id, info)
                        }
                    }
                    if (i == last) break
                    i++
                }

                // Iterates over a copy of the keys so removal does not break the iteration. A post
                // that scrolls off is forgotten, and if it scrolls back it starts a new timer and
                // can be counted again.
                for (id in HashSet(visibleItemMap.keys)) {
                    if (fullVisibleGroup.contains(id)) continue
                    visibleItemMap.remove(id)
                }
            }
        }
    }

    fun setItemDetailListener(itemDetailListener: ITeamFeedItemDetailListener?) {
        this.itemDetailListener = itemDetailListener
    }


    /**
     * Uses the view that tuViewHelper creates for "TeamFeedItemView". If that view is not a
     * TeamFeedItemView, both fields stay null and binding only skips work.
     */
    private inner class FeedItemViewHolder(context: Context) : RecyclerView.ViewHolder(CoreAppService.getInstance().tuViewHelper.getView<Any>("TeamFeedItemView", context)) {
        var teamFeedItemView: TeamFeedItemView? = null
        var dividerView: View? = null

        init {
            teamFeedItemView = itemView as? TeamFeedItemView
            teamFeedItemView?.feedItemMediaListView?.mediaItemClickListener = mediaItemClickListener
            dividerView = if (teamFeedItemView != null) teamFeedItemView!!.findViewById<View>(R.id.dividerView) else null
        }

        fun init(data: TeamFeedItem) {
            if (teamFeedItemView != null) {
                // The width hint is set before init so the post lays out its content at the list's
                // measured width.
                teamFeedItemView!!.setWidthHint(measuredWidth)
            }
            teamFeedItemView?.init(data)
            // Media inside a post is capped at the height of the parent list.
            teamFeedItemView?.feedItemMediaListView?.viewportMaxHeight = (parent as ViewGroup).measuredHeight
            if (dividerView != null) {
                // The divider is hidden only on the row that is last at bind time.
                dividerView!!.visibility = if (adapterPosition < itemCount - 1) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Off-screen render target: a layout spec renders into it, and setItemRenderResult records
     * each cell's size by index. Indexes beyond models are ignored.
     */
    private class PreloaderRenderContext : IRenderContext {
        var renderWidth: Int = 0
        var renderHeight: Int = 0
        var renderSpacing: Int = 0
        var models: List<ContentItemWithPreviewModel>? = null
        /**
         * Holds the full width and height of each rendered cell, keyed by model index.
         */
        val bitmapWidthMap: MutableMap<Int, Size> = HashMap()

        override fun getWidth(): Int {
            return renderWidth
        }

        override fun getHeight(): Int {
            return renderHeight
        }

        override fun isInEditMode(): Boolean {
            return false
        }

        override fun getContainerView(): MediaGridContentItemView? {
            return null
        }

        override fun getSpacing(): Int {
            return renderSpacing
        }

        override fun setItemRenderResult(index: Int, x: Int, y: Int, w: Int, h: Int) {
            if (models != null && index < models!!.size) {
                bitmapWidthMap.put(index, Size(w, h))
            }
        }
    }

    companion object {
        const val MAX_WIDTH_ON_TABLET = 450
        /**
         * Milliseconds a post must stay visible before its impression is queued.
         */
        const val MIN_IMPRESSION_DELAY = 750L
        const val MIN_SETTLING_DURATION = 200L
        const val DRAG_CHECK_INTERVAL = MIN_IMPRESSION_DELAY / 4
        const val DATA = "data"
        const val TEAM_FEED_RESET_FILTER = "TeamFeedResetFilter"

        /**
         * Does nothing for a null or empty collection or a zero width. Posts without
         * cachedContentItemGroups are skipped.
         */
        fun preloadImages(viewContext: Context, items: Collection<TeamFeedItem>?, imageWidthToDownload: Int) {
            if (items == null || items.size == 0 || imageWidthToDownload == 0) return

            val sharedImageLoader = CoreAppService.getInstance().imageLoader
            for (item in items) {
                val itemGroups = item.cachedContentItemGroups ?: continue

                for (group in itemGroups) {
                    if (group.first() is ContentItemWithPreviewModel) {
                        var previewModels: MutableList<ContentItemWithPreviewModel> = ArrayList<ContentItemWithPreviewModel>()


                        for (model in group.getItems()) {
                            // The cast holds because distributeNodes puts only preview models into
                            // a group whose first item is one.
                            previewModels.add(model as ContentItemWithPreviewModel)
                        }

                        val context = PreloaderRenderContext()
                        context.models = previewModels
                        context.renderWidth = imageWidthToDownload
                        context.renderSpacing = viewContext.resources.getDimensionPixelSize(R.dimen.teamfeed_item_media_list_item_gap)

                        val spec = MediaGridContentItemView.findLayoutSpec(previewModels)
                        // With no matching spec the height is 0 and nothing renders, so
                        // bitmapWidthMap stays empty and nothing is preloaded for that group.
                        val h = if (spec != null) spec.height(context, imageWidthToDownload, previewModels[0]) else 0
                        context.renderHeight = h
                        spec?.layout?.render(0, 0, context.width, context.height, context)

                        for (itemRenderPosition in context.bitmapWidthMap.keys) {
                            val rs = context.bitmapWidthMap[itemRenderPosition]
                            val model = previewModels[itemRenderPosition]
                            var imageURL = model.bitmapURL
                            // Taking the smaller ratio makes the image cover the cell. For a
                            // 2000x1000 model in a 400x400 cell the ratios are 5 and 2.5, so scale
                            // is 2.5 and the request is 800x400.
                            val scale = Math.min(model.width.toFloat() / rs!!.width, model.height.toFloat() / rs.height)
                            val width = Math.round(model.width.toFloat() / scale)
                            val height = Math.round(model.height.toFloat() / scale)
                            imageURL = GuiUtil.generateWidthBasedURL(imageURL, width)
                            sharedImageLoader.preLoad(imageURL, width, height)
                        }
                    } else if (group.first() is PracticeContentItemModel) {
                        val previewModel = group.first()
                        val content = (previewModel as PracticeContentItemModel).content
                        val extras = content.scrapbookExtras

                        if (content.scrapbookPreviewUrl != null && extras != null) {
                            // Scales by width only. A 1200x900 preview at width 600 gives scale 2
                            // and a 600x450 request.
                            val scale = extras.width.toFloat() / imageWidthToDownload
                            val width = Math.round(extras.width.toFloat() / scale)
                            val height = Math.round(extras.height.toFloat() / scale)

                            val imageURL = GuiUtil.generateWidthBasedURL(content.scrapbookPreviewUrl, width)
                            sharedImageLoader.preLoad(imageURL, width, height)
                        }
                    }
                }
            }
        }

        /**
         * Each non-preview node gets its own group, in input order. All preview models share one
         * group that goes last. For [p1, x, p2], where p are preview models, the result is
         * [group(x), group(p1, p2)]. Null nodes are skipped, and every group carries data under
         * DATA.
         */
        fun distributeNodes(teamFeedNodes: List<out ContentItemBaseModel>, data: Any?): List<ContentItemGroup> {
            val group = ContentItemGroup()
            group.putExtra(DATA, data)

            val teamFeedRowItems = ArrayList<ContentItemGroup>()
            for (node in teamFeedNodes) {
                if (node == null) continue
                if (node is ContentItemWithPreviewModel) {
                    group.add(node)
                } else {
                    val imageGroup = ContentItemGroup(node)
                    imageGroup.putExtra(DATA, data)

                    teamFeedRowItems.add(imageGroup)
                }
            }
            if (group.items != null && !group.items.isEmpty()) {
                teamFeedRowItems.add(group)
            }
            return teamFeedRowItems
        }

        /**
         * Practice items are labelled practice_sb only when both scrapbook extras and a preview
         * URL exist. Voice notes become audio, and other types use their own string form.
         */
        private fun getContentType(contentItemBaseModel: ContentItemBaseModel): String {
            if (contentItemBaseModel.type === ContentItemType.mspractice) {
                val pcItem = contentItemBaseModel as PracticeContentItemModel
                if (pcItem.content.scrapbookExtras != null &&
                        pcItem.content.scrapbookPreviewUrl != null)
                    return "practice_sb"
                else
                    return "practice"

            } else if (contentItemBaseModel.type === ContentItemType.voicenote) {
                return "audio"
            }
            return "" + contentItemBaseModel.type
        }

        /**
         * The HashSet removes duplicate labels, so three photos give a single label. The join
         * order follows set iteration, and a post with no items is labelled text_only.
         */
        fun getContentTypes(contentItem: TeamFeedItem): String {
            val types = HashSet<String>()
            if (contentItem.contentItems != null && contentItem.contentItems.size > 0) {
                for (item in contentItem.contentItems) {
                    types.add(getContentType(item))
                }
            }
            if (types.size == 0)
                types.add("text_only")
            return StringUtils.join(types, "+")
        }
    }


}
