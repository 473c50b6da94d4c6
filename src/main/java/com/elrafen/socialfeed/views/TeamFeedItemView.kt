/*
 * Renders one team feed post: the author avatar and name, the relative post time, the description,
 * the roster and location annotations and a list of media groups, plus a toolbar menu to edit,
 * pin, share or delete the post. initSelf inflates the feed layout and caches its child views.
 * init stores the item and bindData fills those views from it. Setting useBriefMode rebuilds the
 * whole view tree, so bindData has to run again afterwards. Server calls go through Invoker tasks,
 * and their outcomes are broadcast as EventBus MessageEvents. In detail mode, a scroll to a chosen
 * media item waits until the list has attached its last item.
 */
package com.elrafen.socialfeed.views

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView

import com.google.android.material.appbar.AppBarLayout
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.ContentItemBaseModel
import com.elrafen.mainset.model.ContentItemGroup
import com.elrafen.mainset.model.Location
import com.elrafen.mainset.model.PhotoContentItemModel
import com.elrafen.mainset.model.Roster
import com.elrafen.mainset.model.VideoContentItemModel
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.ITeamFeedService
import com.elrafen.mainset.service.exception.ConflictException
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.content.IContentItemEditListener
import com.elrafen.mainset.ui.views.editor.teamfeed.ReShareFeedFragment
import com.elrafen.mainset.ui.views.editor.teamfeed.RosterAndLocationView
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.ui.widget.RosterTextView
import com.elrafen.mainset.util.IHandler
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.TeamFeedItem
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.socialfeed.editor.EditTeamFeedFragment
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.ISizeChangeAwareView
import com.vn.daltenor.iinterface.ISizeChangeListener
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.ModernListView

import java.util.ArrayList
import java.util.UUID

import org.apache.commons.lang.ArrayUtils
import org.greenrobot.eventbus.EventBus

/**
 * Subclasses can change the layout and binding by overriding initSelf and bindData, and can supply
 * a popover decorator and the team-share test.
 */
open class TeamFeedItemView : LinearLayout {
    var descriptionTextView: TextView? = null
    protected var rosterAndLocationView: View? = null
    var feedItemMediaListView: FeedItemMediaListView? = null
    protected var publicLabel: ViewGroup? = null
    protected var teamLabelView: ViewGroup? = null
    protected var rosterTextView: RosterTextView? = null
    protected var locationTextView: TextView? = null
    protected var upTimeTextView: TextView? = null
    protected var locationPanel: LinearLayout? = null
    protected var rosterPanel: LinearLayout? = null
    protected var morePanel: LinearLayout? = null
    protected var moreTextView: TextView? = null
    protected var moreArrowView: View? = null
    var nestedScrollView: NestedScrollView? = null
    protected var teamFeedItem: TeamFeedItem? = null
    var appBarLayout: AppBarLayout? = null
    var toolbar: Toolbar? = null
    /**
     * Width used for description truncation when the view has not been laid out yet. bindData
     * reads it only when the real width is 0.
     */
    private var widthHint: Int = 0
    /**
     * Created in the init block. bindData attaches it to the roster/location row only while that
     * row is visible.
     */
    protected var sizeChangeListener: ISizeChangeListener
    /**
     * Media model to scroll to in detail mode. bindData matches it by equality against the item's
     * contentItems, so it must be set before init.
     */
    var showDetailModel: ContentItemBaseModel? = null
    /**
     * Pending media index to scroll to. scrollImpl sets it, and the list attach callback consumes
     * it and clears it.
     */
    var moveToPos: Int? = null

    /**
     * Each assignment removes and re-inflates every child. All cached view references are
     * replaced, and the new views stay empty until init or bindData runs again.
     */
    var useBriefMode: Boolean = true
        set(value) {
            field = value
            initSelf()
        }


    /**
     * Property initializers and the init block run before this body, so sizeChangeListener,
     * moreClickListener and uniqueId already exist when initSelf runs.
     */
    constructor(context: Context) : super(context) {
        initSelf()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSelf()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initSelf()
    }

    /**
     * Widths of zero are ignored, for example while the row is gone. Any positive width triggers a
     * fresh split of the row space between the roster and location panels.
     */
    init {
        sizeChangeListener = ISizeChangeListener { w, h, _, _ ->
            LogUtil.d("Team feed  roster and location view changed size w: $w , h: $h")
            if (w > 0) {
                invalidateMaxWidthForLocationAndRoster()
            }
        }
    }

    /**
     * This only records the model. No scrolling happens until bindData runs in detail mode and
     * finds it among the content items.
     */
    fun gotoDetail(model: ContentItemBaseModel?) {
        showDetailModel = model
    }

    /**
     * Returns true only when the list holds exactly one group and that group's first item is a
     * photo or a video. Returns false when the list view is absent.
     */
    protected fun onlySingleVideoOrPhoto(): Boolean {
        val items = feedItemMediaListView?.getItems() ?: return false
        val isSingleGroupItem = items.size == 1
        if (!isSingleGroupItem) return false
        val item = items[0]?.first()
        return (item is PhotoContentItemModel || item is VideoContentItemModel)
    }

    /**
     * Compares the resource string to "tablet", ignoring case.
     */
    private fun isRunningOnTablet() =
        UIHelper.getResourceString(R.string.support_devices).equals("tablet", true)

    /**
     * Rebuilds the view tree from scratch, so it is safe to call again when the mode changes.
     * Every findViewById lookup below runs after inflation, whichever branch was taken.
     */
    protected open fun initSelf() {
        removeAllViews()
        orientation = VERTICAL
        val isTablet = isRunningOnTablet()
        var childContainer: LinearLayout? = null
        var childParams: LinearLayout.LayoutParams? = null
        // On tablets the content goes into a column 450dp wide, centred, with the list background
        // colour.
        if (isTablet) {
            childContainer = LinearLayout(context)
            childContainer.orientation = VERTICAL
            childContainer.setBackgroundResource(R.color.teamfeed_list_bg)
            val width = UIHelper.dpToPixel(450).toInt()
            childParams = LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
            childParams.gravity = Gravity.CENTER_HORIZONTAL
        }

        val feedLayoutId = CoreAppService.getMergedResourceId(R.layout.feed_item)
        // Brief mode inflates straight into this view on phones. On tablets the layout is wrapped
        // in layerHolder and placed inside the centred column.
        if (useBriefMode) {
            if (childContainer == null) {
                LayoutInflater.from(context).inflate(feedLayoutId, this, true)
            } else {
                val layerHolder = LinearLayout(context)
                layerHolder.orientation = VERTICAL
                LayoutInflater.from(context).inflate(feedLayoutId, layerHolder, true)

                childContainer.addView(layerHolder, childParams)

                addView(childContainer, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        } else {
            // Detail mode inflates into a CoordinatorLayout wrapper. On phones that wrapper is
            // stretched to fill the parent height.
            val layoutWrapper = CoordinatorLayout(context)
            LayoutInflater.from(context).inflate(feedLayoutId, layoutWrapper, true)
            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (childContainer == null) {
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                addView(layoutWrapper, params)
            } else {
                // On tablets the app bar and scroll content are narrowed and centred
                val childViewCount = layoutWrapper.childCount
                LogUtil.d("Child count --> $childViewCount")
                // Only an AppBarLayout or NestedScrollView with exactly one child is adjusted.
                // That child gets the column width and is centred. childParams is never null here,
                // because it is set together with childContainer.
                for (i in 0 until childViewCount) {
                    val childView = layoutWrapper.getChildAt(i)
                    LogUtil.d("Child --> ${childView.javaClass.name}")
                    if (childView is AppBarLayout) {
                        if (childView.childCount == 1) {
                            val childLayoutParam = childView.getChildAt(0).layoutParams as AppBarLayout.LayoutParams
                            childLayoutParam.width = childParams?.width ?: 0
                            childLayoutParam.gravity = Gravity.CENTER_HORIZONTAL
                        }
                    } else if (childView is NestedScrollView) {
                        if (childView.childCount == 1) {
                            val childLayoutParam = childView.getChildAt(0).layoutParams as FrameLayout.LayoutParams
                            childLayoutParam.gravity = Gravity.CENTER_HORIZONTAL
                            childLayoutParam.width = childParams?.width ?: 0
                        }
                    }
                }
                // The same WRAP_CONTENT params object is used both for the wrapper and for the
                // column.
                childContainer.addView(layoutWrapper, params)
                addView(childContainer, params)
            }
            // Expands the app bar, with animation, on every rebuild in detail mode.
            appBarLayout = findViewById(R.id.tfAppBarLayout) as AppBarLayout
            if (appBarLayout != null) {
                appBarLayout!!.setExpanded(true, true)
            }
        }
        nestedScrollView = findViewById(R.id.mediaNestedScrollView) as NestedScrollView?
        nestedScrollView?.isFillViewport = true
        nestedScrollView?.isSmoothScrollingEnabled = true

        descriptionTextView = findViewById(R.id.tfListItemDescription) as TextView?

        rosterAndLocationView = findViewById(R.id.rosterAndLocationView)
        feedItemMediaListView = findViewById(R.id.feedItemMediaListView) as? FeedItemMediaListView
        feedItemMediaListView?.visibility = View.VISIBLE
        // Nested scrolling is turned off on the list's parent and on the list itself. The layout
        // must contain feedItemMediaListView, because the !! below throws otherwise.
        if (feedItemMediaListView?.parent is View) {
            ViewCompat.setNestedScrollingEnabled(feedItemMediaListView?.parent as View, false)
        }
        feedItemMediaListView?.setHasFixedSize(true)

        ViewCompat.setNestedScrollingEnabled(feedItemMediaListView!!, false)
        // Runs a pending scroll only after the last list item attaches. For example, with 4 items
        // and moveToPos 2, attaches at positions 0 to 2 return early, and the attach at position 3
        // schedules the scroll to item 2.
        feedItemMediaListView?.setViewLifeCycleListener(object : ModernListView.IItemViewLifeCycleListener<ContentItemGroup> {
            override fun onAttach(pos: Int, data: ContentItemGroup) {
                LogUtil.d("Attach pos $pos moveToPos $moveToPos")
                if (moveToPos == null) {
                    return
                }
                // Scroll only once the last item has been attached
                val itemCount = feedItemMediaListView?.getItemCount() ?: 0
                if (pos != itemCount - 1) {
                    return
                }

                LogUtil.d("Expected view attach... position: $pos")
                // The scroll waits 200 ms after the attach, so the item views have heights to
                // read. The block checks moveToPos again and then clears it, so later attaches
                // trigger no further scroll.
                postDelayed({
                    if (moveToPos != null) {
                        scrollToMediaItemView(moveToPos ?: 0)
                    }
                    moveToPos = null
                }, 200)

            }

            override fun onDestroy(pos: Int, data: ContentItemGroup) {

            }
        })
        publicLabel = findViewById(R.id.tfTeamPublic) as ViewGroup?
        teamLabelView = findViewById(R.id.tfTeamLabel) as ViewGroup?
        rosterTextView = findViewById(R.id.tfRosterTextView) as RosterTextView?
        locationTextView = findViewById(R.id.tfLocationTextView) as TextView?
        upTimeTextView = findViewById(R.id.tfUpTime) as TextView?
        locationPanel = findViewById(R.id.location_panel) as LinearLayout?
        morePanel = findViewById(R.id.share_more_view) as LinearLayout?
        moreTextView = findViewById(R.id.share_more_text_view) as TextView?
        moreArrowView = findViewById(R.id.more_flag)
        rosterPanel = findViewById(R.id.roster_panel) as LinearLayout?

        toolbar = findViewById(R.id.toolbar) as Toolbar?
        initToolbar()
    }

    /**
     * Inflates the menu onto the freshly inflated toolbar, routes clicks to onOptionsItemSelected
     * and tints the share icon blue.
     */
    protected fun initToolbar() {
        toolbar?.apply {
            inflateMenu(R.menu.team_feed_item_menu)
            setCollapsible(true)
            setOnMenuItemClickListener { item ->
                onOptionsItemSelected(item)
            }
            val shareIconItem = menu.findItem(R.id.action_menu_share)
            if (shareIconItem != null) {
                val shareIconDrawable = shareIconItem.icon
                if (shareIconDrawable != null) {
                    DrawableCompat.setTint(shareIconDrawable, UIHelper.getResourceColor(R.color.icon_mono_blue))
                    shareIconItem.icon = shareIconDrawable
                }
            }
        }
    }

    /**
     * Hides the toolbar and drops the reference. Afterwards invalidatePinStatus gets a null menu
     * and asks the host activity to invalidate its options menu instead. A later initSelf finds
     * the toolbar again.
     */
    fun doNotUseInternalToolbar() {
        if (toolbar != null && toolbar != null) {
            toolbar?.visibility = View.GONE
        }
        toolbar = null
    }

    fun setHideToolbar(isHide: Boolean) {

        UIHelper.setGoneView(toolbar, isHide)
    }

    /**
     * Has no effect once the toolbar is dropped. Because initSelf re-inflates the menu, hidden
     * items reappear after a rebuild.
     */
    fun hideMenuAction(id: Int) {
        if (toolbar != null && toolbar?.menu != null) {
            val item = toolbar?.menu!!.findItem(id)
            if (item != null) {
                item.isVisible = false
            }
        }
    }

    /**
     * Asks for confirmation first; cancelling does nothing. On confirm the task deletes the post
     * by id (0 when there is no item), then posts TEAMFEED_DELETED with the item and this view's
     * uniqueId as owner, and sends an analytics event. The context must resolve to a BaseActivity.
     */
    private fun deletePost() {
        GuiUtil.askAndExecute(
            this.context,
            "DELETE POST",
            resources.getString(R.string.message_confirm_delete_post),
            resources.getString(R.string.delete),
            resources.getString(R.string.label_cancel),
            {
                val activity = GuiUtil.scanForActivity(context) as BaseActivity
                Invoker.invoke(object : Task<Void, TeamFeedItem>() {
                    override fun operate(vararg params: Void?): TeamFeedItem? {
                        return ServiceFactory.get(ITeamFeedService::class.java).run {
                            this.deletePost(teamFeedItem?.id ?: 0)
                            return@run teamFeedItem
                        }
                    }

                    override fun updateUI(result: TeamFeedItem?) {
                        EventBus.getDefault().post(MessageEvent(TEAMFEED_DELETED).apply {
                            extraData = teamFeedItem
                            ownerId = uniqueId
                        })
                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "delete")
                    }
                }, activity.getDefaultProgressWatcher(activity.resources.getString(R.string.deleting)))
            }, {})
    }

    /**
     * isPin is read before the call and decides between unpin and pin. The local flag flips only
     * in updateUI. For example, for a pinned item unpinPost runs, then isPinned becomes false, the
     * icon is recoloured, a pin-changed event is posted and analytics gets the label "unpin".
     */
    protected fun pinOrUnpin() {
        val isPin = teamFeedItem?.isPinned ?: false
        var activity = GuiUtil.scanForActivity(context) as BaseActivity
        Invoker.invoke(object : Task<Void, TeamFeedItem>() {
            override fun operate(vararg params: Void?): TeamFeedItem? {
                return ServiceFactory.get(ITeamFeedService::class.java).run {
                    if (isPin) this.unpinPost(teamFeedItem?.id ?: 0)
                    else this.pinPost(teamFeedItem?.id ?: 0)
                    // The task returns no result, and updateUI does not use one.
                    return@run null
                }
            }

            override fun updateUI(result: TeamFeedItem?) {
                teamFeedItem?.isPinned = !isPin
                invalidatePinStatus(if (toolbar == null || toolbar?.menu == null) null else toolbar?.menu)
                EventBus.getDefault().post(MessageEvent("team_feed_item_pin_changed").apply {
                    extraData = teamFeedItem
                })
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "pin_post", if (isPin) "unpin" else "pin")
            }
        }, activity.getDefaultProgressWatcher(if (isPin) "Unpin post..." else "Pin post..."))
    }

    /**
     * The scroll target is the sum of the heights of the items before position, plus the
     * description height. Only view holders the list currently has are counted, so missing ones
     * add nothing. A holder with zero height is measured at the list's exact width with unlimited
     * height.
     */
    private fun scrollToMediaItemView(position: Int) {
        if (nestedScrollView == null) return
        val titleHeight = if ((descriptionTextView != null) && descriptionTextView!!.isShown) (if (descriptionTextView!!.height == 0) descriptionTextView!!.measuredHeight else descriptionTextView!!.height) else 0
        LogUtil.d("Title height: $titleHeight")

        var targetScrollPosition = 0
        var targetItemViewHeight = 0
        if (position >= 0) {
            for (i in 0..position) {
                val viewHolder = feedItemMediaListView?.findViewHolderForLayoutPosition(i)
                if (viewHolder != null) {
                    var viewHeight = viewHolder.itemView.height
                    if (viewHeight == 0) viewHeight = viewHolder.itemView.measuredHeight
                    if (viewHeight == 0) {
                        viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(feedItemMediaListView?.width ?: 0, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
                        viewHeight = viewHolder.itemView.measuredHeight
                    }
                    LogUtil.d("Item at $i height: $viewHeight")
                    // Items before position add to the scroll offset, and the item at position
                    // supplies the target height.
                    if (i < position) targetScrollPosition += viewHeight else targetItemViewHeight = viewHeight
                }
            }
        }

        targetScrollPosition += titleHeight

        LogUtil.d("Nested Scroll to --> $targetScrollPosition item height $targetItemViewHeight")

        // Posted so the viewport height is read after layout. The local moveToPos here shadows the
        // field. For example, with a description of 100, earlier items of 300 and 400, a target of
        // 500 and a viewport of 1000: target = 800, offset = 900, extra = 400, and the scroll goes
        // to 600.
        nestedScrollView?.post {
            val visibleHeight = nestedScrollView?.height ?: 0
            LogUtil.d("Nested Scroll: View port height: $visibleHeight")
            LogUtil.d("Move to $targetScrollPosition")
            var offset = visibleHeight - titleHeight
            var moveToPos = targetScrollPosition
            // Centre the target item when it fits in the viewport
            if (targetItemViewHeight <= offset) {
                val extraSpace = offset - targetItemViewHeight
                moveToPos -= extraSpace / 2
            }
            // The app bar collapses before the smooth scroll starts.
            appBarLayout?.setExpanded(false, true)
            nestedScrollView?.smoothScrollTo(0, moveToPos)
            LogUtil.d("Nested Scroll: scroll to $moveToPos")
        }
    }

    /**
     * Returns early when there is no item, so any earlier content stays on screen. The order
     * matters: panel visibility is settled before the "more" count and the row layout, which
     * depend on it.
     */
    protected open fun bindData() {
        teamFeedItem ?: return

        val isPublic = teamFeedItem?.isPublic ?: false
        if (publicLabel != null) publicLabel?.visibility = if (isPublic) View.VISIBLE else View.GONE
        if (morePanel != null) morePanel?.visibility = View.GONE
        if (upTimeTextView != null) upTimeTextView?.text = Utils.getRelativeTimeString(teamFeedItem?.postedDate)

        // These "available" id lists drive the inline panels. The popover uses rosterGroupIds and
        // locationIds instead.
        val rosterIds = teamFeedItem?.rosterGroupAvailableIds
        val locationIds = teamFeedItem?.locationAvailableIds

        val isNoRosterAnnotation = ArrayUtils.isEmpty(rosterIds)
        val isNoLocationAnnotation = ArrayUtils.isEmpty(locationIds)

        // With neither annotation the row is hidden. The team label shows only for posts that are
        // not public.
        if (isNoLocationAnnotation && isNoRosterAnnotation) {
            rosterAndLocationView?.visibility = View.GONE
            teamLabelView?.visibility = if (isPublic) View.GONE else View.VISIBLE
        } else {
            teamLabelView?.visibility = View.GONE
            var isDisplayRosterPanel = true
            var roster: Roster? = null
            // Only the first roster id is looked up. If it is not stored locally, roster stays
            // null.
            if (!isNoRosterAnnotation) {
                val rosterId = rosterIds!![0] ?: 0
                roster = LocalDataManager.getInstance().getRosterById(rosterId)
                rosterTextView?.setRoster(roster)
            } else {
                rosterTextView?.setAllRosterEnabled()
            }
            // A true value hides the panel. For example, ids [7] with no local roster 7 hide it,
            // while empty ids leave it visible with the all-rosters text.
            isDisplayRosterPanel = roster == null && !isNoRosterAnnotation
            rosterPanel?.visibility = if (isDisplayRosterPanel) View.GONE else View.VISIBLE

            var isDisplayLocationPanel = true
            var loc: Location? = null
            if (!isNoLocationAnnotation) {
                val locationId = locationIds!![0] ?: 0
                loc = CacheDataManager.getSelectOptions().getLocationById(locationId).toLocation()
                // Leading and trailing characters up to and including space are trimmed from the
                // location name.
                locationTextView?.text = loc?.name?.trim { it <= ' ' } ?: ""
            } else {
                locationTextView?.text = resources.getString(R.string.label_feed_all_locations)
            }

            isDisplayLocationPanel = loc == null && !isNoLocationAnnotation
            locationPanel?.visibility = if (isDisplayLocationPanel) View.GONE else View.VISIBLE


            // The "more" panel appears when either list has more than one id.
            val hasMoreRoster = !ArrayUtils.isEmpty(rosterIds) && (rosterIds?.size
                ?: 0) > 1
            val hasMoreLocation = !ArrayUtils.isEmpty(locationIds) && (locationIds
                ?.size ?: 0) > 1

            val needToShowMore = hasMoreRoster || hasMoreLocation
            morePanel?.visibility = if (needToShowMore) View.VISIBLE else View.GONE
            val isVisibleLocation = locationPanel?.visibility == View.VISIBLE
            val isVisibleRoster = rosterPanel?.visibility == View.VISIBLE
            // True when exactly one of the two panels is visible
            val hasBothVisiblePanel = isVisibleLocation != isVisibleRoster
            // Row visibility below needs at least one visible panel.
            val hasAllVisiblePanel = isVisibleLocation && isVisibleRoster
            rosterAndLocationView?.visibility = if (hasBothVisiblePanel || hasAllVisiblePanel) View.VISIBLE else View.GONE

            // Both casts assume the panels exist and have LinearLayout params. The panels start
            // with equal weights at zero width, sharing the row.
            val lp = locationPanel?.layoutParams as LinearLayout.LayoutParams
            lp.weight = 1f
            lp.width = 0

            val lp1 = rosterPanel?.layoutParams as LinearLayout.LayoutParams
            lp1.weight = 1f
            lp1.width = 0

            LogUtil.d("has more action $needToShowMore")
            // Without "more", a panel that is visible alone gets MATCH_PARENT.
            if (!needToShowMore) {
                if (hasBothVisiblePanel) {
                    if (rosterPanel != null && rosterPanel!!.visibility == View.VISIBLE) {
                        lp1.width = ViewGroup.LayoutParams.MATCH_PARENT
                    } else {
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                }
            } else {
                if (morePanel != null) {
                    morePanel?.setOnClickListener(moreClickListener)
                }
                // Extra rosters count only if the first roster was found. Extra locations count
                // whenever location ids exist. For example, rosters [1,2,3] with roster 1 found
                // and locations [4,5] give "3 more". If roster 1 is missing, the text is "1 more".
                val rosterCount = if (!isNoRosterAnnotation && roster != null) (rosterIds?.size
                    ?: 0) - 1 else 0
                val locationCount = if (isNoLocationAnnotation && loc == null) 0 else (locationIds?.size
                    ?: 0) - 1
                val more = String.format(
                    "<font color='#5293C0'>%d %s</font>",
                    (rosterCount + locationCount),
                    "more"
                )
                moreTextView?.text = Html.fromHtml(more, Html.FROM_HTML_MODE_COMPACT)
            }
        }
        val postedBy = teamFeedItem?.postedBy
        UIUtil.setTextInto(this, R.id.tfListItemTitle, if (postedBy == null) "" else postedBy.fullName)

        // Uses the laid-out width, else widthHint, else the measured width, which can still be 0
        // before the first measure.
        val descriptionTextViewWatchWidth = if (width > 0) width else if (widthHint > 0) widthHint else measuredWidth
        if (TextUtils.isEmpty(teamFeedItem?.description)) {
            descriptionTextView?.visibility = View.GONE
        } else {
            descriptionTextView?.visibility = View.VISIBLE
            // The lambda passed with "Continue reading" puts back the full description and applies
            // hashtag handling again. Hashtag handling is also applied straight after the
            // truncated text is set.
            if (useBriefMode) {
                UIUtil.setTextWithLengthLimitation(descriptionTextView, teamFeedItem?.description, descriptionTextViewWatchWidth,
                    5, "Continue reading", ContextCompat.getColor(context, R.color.link_color), {
                        descriptionTextView?.setText(teamFeedItem?.description)
                        CommonUtil.includeHashTagToTextView(descriptionTextView)
                    })
                CommonUtil.includeHashTagToTextView(descriptionTextView)
            } else {
                descriptionTextView?.setText(teamFeedItem?.description)
                CommonUtil.includeHashTagToTextView(descriptionTextView)
            }
        }
        val avatarSizeInPx =
            resources.getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size).toFloat()
        val image = findViewById(R.id.tfAvatarImageGroupView) as ImageGroupView

        // The avatar URL asks for an image at the pixel size of the avatar dimension. When there
        // is no poster the URL is empty.
        image.setUrl(if (postedBy != null) URLConfiguration.getAvatarUrlById(postedBy.id, avatarSizeInPx.toInt(), avatarSizeInPx.toInt()) else "", R.color.teamfeed_list_media_bg)

        // Brief mode shows the cached groups. Detail mode builds one group per content item, and
        // for editable items it allows caption edits that save the post to the server.
        feedItemMediaListView?.useBriefMode = useBriefMode
        if (useBriefMode) {
            feedItemMediaListView?.setItems(teamFeedItem?.cachedContentItemGroups)
        } else {
            if (teamFeedItem?.isEditable == true) {
                feedItemMediaListView?.allowCaptionEdit = true
                feedItemMediaListView?.setEditEventListener(getContentItemEditListener(context, teamFeedItem))
            }

            val groups = ArrayList<ContentItemGroup>()
            var targetPos: Int? = null
            // targetPos is the first index whose item equals showDetailModel. scrollImpl only
            // records it, and the scroll runs when the last item attaches.
            teamFeedItem?.contentItems?.forEachIndexed { index, it ->
                val isFound = showDetailModel != null && (showDetailModel == it)
                if (targetPos == null && isFound) targetPos = index
                groups.add(ContentItemGroup(it))
            }
            feedItemMediaListView?.setItems(groups)
            if (targetPos != null) {
                LogUtil.d("Move to index $targetPos")
                scrollImpl(targetPos!!)
            }
        }
        // The media list is hidden when it has no items.
        feedItemMediaListView?.visibility = if ((feedItemMediaListView?.getItemCount() ?: 0) > 0) View.VISIBLE else View.GONE

        // Places the row to the right of the team label if it is visible, otherwise the public
        // label, otherwise -1. These params replace the row's existing ones and take effect only
        // under a RelativeLayout parent.
        val lp = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.addRule(RelativeLayout.RIGHT_OF, if (teamLabelView != null && teamLabelView?.visibility == View.VISIBLE) R.id.tfTeamLabel else if (publicLabel != null && publicLabel?.visibility == View.VISIBLE) R.id.tfTeamPublic else -1)
        rosterAndLocationView?.layoutParams = lp


        // The listener is attached only while the row is visible and cleared otherwise. The first
        // width split is posted so it runs after layout.
        if (rosterAndLocationView is ISizeChangeAwareView) {
            val visible = rosterAndLocationView?.visibility == View.VISIBLE
            (rosterAndLocationView as ISizeChangeAwareView).setSizeChangeListener(if (visible) sizeChangeListener else null)
            if (visible) {
                post { invalidateMaxWidthForLocationAndRoster() }
            }
        }

        val menuMore = toolbar?.menu?.findItem(R.id.action_menu_more)
        menuMore?.apply {
            // The overflow "more" menu is visible only for editable items.
            isVisible = (teamFeedItem?.isEditable ?: false)
        }
        invalidatePinStatus(if (toolbar == null || toolbar?.menu == null) null else toolbar?.menu)
    }

    /**
     * Hides the keyboard, then posts the popover so it opens on a later frame.
     */
    var moreClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            UIUtil.hideSoftKeyboard(UIUtil.scanForActivity(context))
            post { showMorePopover() }
        }

        // Lists every roster and location of the post that resolves locally. Ids that do not
        // resolve are skipped, and roster ids must not be null because of the !!. The popover is
        // anchored to moreTextView and points with moreArrowView.
        private fun showMorePopover() {
            val rosterLocationView = RosterAndLocationView(context)
            val rosterListView = rosterLocationView.getRosterModernListView()
            val locationListView = rosterLocationView.getLocationModernListView()
            rosterLocationView.setDecorator(getPopoverItemDecorator(rosterLocationView))
            val rosterIds = if (teamFeedItem == null || teamFeedItem == null) null else teamFeedItem!!.rosterGroupIds
            val rosters = ArrayList<Roster>()
            rosterIds?.forEach {
                val roster = LocalDataManager.getInstance().getRosterById(it!!)
                if (roster != null) rosters.add(roster)
            }
            rosterListView.setItems(rosters)

            val locationIds = if (teamFeedItem == null) null else teamFeedItem?.locationIds
            val locations = ArrayList<Location>()
            locationIds?.forEach {
                // Location ids are widened to Long for this lookup.
                val loc = LocalDataManager.getInstance().getLocationById(it.toLong())
                if (loc != null) locations.add(loc)
            }
            locationListView.setItems(locations)
            MsPopoverView.showPopup(moreTextView, rosterLocationView, moreArrowView, 0, 0.7f)
        }

    }

    /**
     * Splits the row width between the roster and location panels, after subtracting the "more"
     * panel. For example, with a row of 600, "more" 100 and roster 200, a location of 250 leaves
     * 50, so both panels wrap their content. A location of 350 instead lets the roster wrap,
     * shrunk by 26dp if the location is visible, while the location takes the remaining space by
     * weight.
     */
    protected fun invalidateMaxWidthForLocationAndRoster() {
        val widthByConstraint = rosterAndLocationView?.width ?: 0
        val rosterLP = rosterPanel?.layoutParams as? LinearLayout.LayoutParams
        val locationLP = locationPanel?.layoutParams as? LinearLayout.LayoutParams
        val morePanelWidth = GuiUtil.tryGetWidth(morePanel)
        val rosterViewWidth = GuiUtil.tryGetWidth(rosterPanel)
        val locationViewWidth = GuiUtil.tryGetWidth(locationPanel)
        LogUtil.d("Team feed ${if (teamFeedItem == null) null else teamFeedItem!!.id.toString()} rw: $rosterViewWidth lw: $locationViewWidth mW:$morePanelWidth maxWidth: $widthByConstraint")
        val allowedWidth = widthByConstraint - morePanelWidth
        val remainedAfterRoster = allowedWidth - rosterViewWidth
        val remainedAfterLocation = remainedAfterRoster - locationViewWidth

        if (remainedAfterLocation > 0) {
            LogUtil.d("Team feed ${if (teamFeedItem == null) null else teamFeedItem!!.id} Enough width for views")
            rosterLP?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            rosterLP?.weight = 0f
            locationLP?.width = ViewGroup.LayoutParams.WRAP_CONTENT
            locationLP?.weight = 0f
        } else {
            if (rosterViewWidth < allowedWidth) {
                LogUtil.d("Team feed ${if (teamFeedItem == null) null else teamFeedItem!!.id} make wrap content for roster view")
                rosterLP?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                rosterLP?.weight = 0f
                // The location fits beside the roster, so it keeps its measured width. It falls
                // back to weight 1 when that width is 0.
                if (remainedAfterRoster > locationViewWidth) {
                    locationLP?.width = locationViewWidth
                    locationLP?.weight = if (locationViewWidth == 0) 1f else 0f
                } else {
                    if (locationPanel != null && locationPanel!!.visibility == View.VISIBLE) {
                        rosterLP?.width = (rosterViewWidth - UIHelper.dpToPixel(26)).toInt()
                    }
                    locationLP?.width = 0
                    locationLP?.weight = 1f
                }
            } else {
                // When the roster alone fills the allowed width, both panels share the row
                // equally.
                locationLP?.weight = 1f
                locationLP?.width = 0
                rosterLP?.weight = 1f
                rosterLP?.width = 0
            }
        }
        // Assigning the params back requests a new layout with the new widths.
        locationPanel?.layoutParams = locationLP
        rosterPanel?.layoutParams = rosterLP
    }

    /**
     * With a menu, the pin item is hidden when there is no item. Otherwise its icon is tinted blue
     * when pinned, grey in brief mode and white in detail mode. With neither a toolbar nor a menu,
     * the host activity is asked to rebuild its options menu.
     */
    fun invalidatePinStatus(menu: Menu?) {
        if (toolbar != null || menu != null) {
            val pinItem = menu?.findItem(R.id.action_menu_pin)
            pinItem?.apply {
                if (teamFeedItem == null) {
                    isVisible = false
                } else {
                    icon = DrawableHelper.changeDrawableColor(context, ContextCompat.getDrawable(context, R.drawable.ic_pin_white_24dp), ContextCompat.getColor(context, if (teamFeedItem?.isPinned ?: false) R.color.icon_mono_blue else if (useBriefMode) R.color.gray_disable else R.color.icon_mono_white))
                }
            }
        } else {
            ActivityCompat.invalidateOptionsMenu(GuiUtil.scanForActivity(context))
        }
    }

    protected fun scrollImpl(pos: Int) {
        moveToPos = pos
    }

    /**
     * For callers whose pin state changed elsewhere. It refreshes the pin icon from the current
     * item.
     */
    fun pinStatusChanged() {
        invalidatePinStatus(if (toolbar == null || toolbar?.menu == null) null else toolbar?.menu)
    }

    /**
     * Stores the item and binds it straight away. A null item leaves the views as they were.
     */
    fun init(teamFeedItem: TeamFeedItem?) {
        this.teamFeedItem = teamFeedItem
        bindData()
    }

    /**
     * Must be set before init to affect how the description is truncated.
     */
    fun setWidthHint(widthHint: Int) {
        this.widthHint = widthHint
    }

    /**
     * onOptionsItemSelected passes it the id of the clicked menu item.
     */
    interface TeamFeedViewInteractListener {
        fun onTeamFeedClick(teamFeedEvent: Int)
    }

    private var _interactHandler: TeamFeedViewInteractListener? = null

    fun setInteractHandler(interactHandler: TeamFeedViewInteractListener?) {
        _interactHandler = interactHandler
    }

    /**
     * A random id per view instance, sent as ownerId on delete events.
     */
    var uniqueId = UUID.randomUUID().toString()
    /**
     * Opens the editor with the item serialized into the bundle and media edit mode off. The
     * context must resolve to MainActivity.
     */
    private fun showEditFeed() {
        val fragment = EditTeamFeedFragment()
        var bundle = Bundle()
        bundle.putSerializable("TEAMFEED_ITEM", teamFeedItem)
        bundle.putBoolean("KEY_EDIT_MEDIA_MODE", false)
        var activity = GuiUtil.scanForActivity(context) as MainActivity
        activity.openFragment(bundle, fragment, true, activity.createMenuItem(UIHelper.getResourceString(R.string.title_menu_social_feeds), Constants.MENU_ITEMS.TEAM_FEEDS))
    }

    private fun showReShareFeed(url: String?) {
        val fragment = ReShareFeedFragment()
        var bundle = Bundle()
        bundle.putString("KEY_FEED_PUBLIC_URL", url)
        var activity = GuiUtil.scanForActivity(context) as MainActivity
        activity.openFragment(bundle, fragment, true, activity.createMenuItem(UIHelper.getResourceString(R.string.title_menu_social_feeds), Constants.MENU_ITEMS.TEAM_FEEDS))
    }

    /**
     * Every click reaches the handler first, then it is dispatched by id. Delete starts the
     * confirmation and then falls through to the false return, as unknown ids do.
     */
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        UIUtil.hideSoftKeyboard(UIUtil.scanForActivity(context))
        _interactHandler?.onTeamFeedClick(item.itemId)

        if (item.itemId == R.id.action_menu_edit) {
            showEditFeed()
            return true
        }

        if (item.itemId == R.id.action_menu_pin) {
            pinOrUnpin()
            return true
        }

        if (item.itemId == R.id.action_menu_share) {
            showReShareFeed(teamFeedItem?.permanentLink)
            return true
        }

        if (item.itemId == R.id.action_menu_delete) {
            deletePost()
        }

        return false
    }

    protected fun setHideView(view: View?, isHide: Boolean) {
        view?.visibility = if (isHide) View.GONE else View.VISIBLE
    }

    /**
     * Subclasses may supply a decorator for the popover rows. The default returns none.
     */
    protected open fun getPopoverItemDecorator(masterView: View): RosterAndLocationView.IListItemDecorator? {
        return null
    }

    /**
     * Returns true only for a post that is not public and has no roster and no location ids. It
     * uses the full id lists, not the "available" ones.
     */
    protected open fun isFeedShareToTeam(): Boolean {
        val noLocation = ArrayUtils.isEmpty(teamFeedItem?.locationIds)
        val noRoster = ArrayUtils.isEmpty(teamFeedItem?.rosterGroupIds)
        return !(teamFeedItem?.isPublic ?: false) && noRoster && noLocation
    }

    companion object {
        const val TEAMFEED_ITEM_UPDATED = "TEAMFEED_ITEM_UPDATED"
        const val TEAMFEED_DELETED = "TEAMFEED_DELETED"

        /**
         * Does nothing for items that are not editable. On success the receiver gets the server's
         * result, and TEAMFEED_ITEM_UPDATED carries the local item. On any error the receiver gets
         * null, and a ConflictException shows a dialog and counts as handled.
         */
        fun saveFeedItem(context: Context?, teamFeedItem: TeamFeedItem, resultReceiver: IHandler<TeamFeedItem>?) {
            if (!teamFeedItem.isEditable) return
            val activity = GuiUtil.scanForActivity(context) as BaseActivity
            Invoker.invoke(object : Task<Void, TeamFeedItem>() {
                override fun operate(vararg params: Void?): TeamFeedItem? {
                    return ServiceFactory.get(ITeamFeedService::class.java).run {
                        this.updatePost(teamFeedItem.id, teamFeedItem)
                    }
                }

                override fun updateUI(result: TeamFeedItem?) {
                    resultReceiver?.handle(result)
                    val message = MessageEvent(TEAMFEED_ITEM_UPDATED)
                    message.extraData = teamFeedItem
                    EventBus.getDefault().post(message)
                }

                override fun handleErrorInUI(error: Throwable): Boolean {
                    resultReceiver?.handle(null)
                    if (error is ConflictException) {
                        GuiUtil.showErrorDialog(context, "Update post failed!")
                        return true
                    }
                    return super.handleErrorInUI(error)
                }

                override fun getTimeoutMs(): Long {
                    return 0L
                }
            }, activity.getDefaultProgressWatcher("Updating post..."))
        }

        /**
         * Delete removes the item locally first and then saves. If the save fails, the item goes
         * back at its old index: for [a,b,c] with b deleted, b returns to index 1. An update saves
         * the whole feed item as it stands.
         */
        fun getContentItemEditListener(context: Context?, teamFeedItem: TeamFeedItem?): IContentItemEditListener {
            return object : IContentItemEditListener {
                override fun onDeleteRequested(item: ContentItemBaseModel) {
                    val items = teamFeedItem?.contentItems
                    if (teamFeedItem != null && items != null && items.contains(item)) {
                        val pos = items.indexOf(item)
                        items.remove(item)
                        // Restore the removed item if saving fails
                        saveFeedItem(context, teamFeedItem, object : IHandler<TeamFeedItem> {
                            override fun handle(data: TeamFeedItem?) {
                                if (data == null) {
                                    items.add(pos, item)
                                }
                            }
                        })
                    }
                }

                override fun onItemUpdated(item: ContentItemBaseModel) {
                    if (teamFeedItem != null) {
                        saveFeedItem(context, teamFeedItem, null)
                    }
                }
            }
        }
    }
}
