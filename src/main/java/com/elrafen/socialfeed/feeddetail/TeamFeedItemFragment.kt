/*
 * Hosts one team feed post in a full-size TeamFeedItemView. The constructor sets the post, its
 * edit and share flags and the title, before the fragment is created. Those flags then decide the
 * options menu, and menu actions are passed to the view. Media taps open a theater pager, and
 * EventBus messages about the same post reload it or leave the screen. While attached, the
 * fragment changes the window's soft input mode and puts the saved mode back on detach.
 */
package com.elrafen.socialfeed.feeddetail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.mainset.iiterface.MediaItemClickListener
import com.elrafen.mainset.model.ContentItemBaseModel
import com.elrafen.mainset.model.ContentItemGroup
import com.elrafen.mainset.model.PhotoContentItemModel
import com.elrafen.mainset.model.VideoContentItemModel
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.content.IContentItemEditListener
import com.elrafen.mainset.ui.views.editor.teamfeed.ContentItemViewPager
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.entities.TeamFeedItem
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.socialfeed.views.TeamFeedItemView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows a single team feed post in detail mode.
 */
class TeamFeedItemFragment : BaseFragment {
    /**
     * Current post; setFeedItem and reload replace it, and event handling compares against its id.
     */
    var data: TeamFeedItem? = null
    private var editable = false
    private var isSharableFeed = false
    var teamFeedItemView: TeamFeedItemView? = null
    /**
     * -1 means no mode was captured yet, so onDetach only restores a mode after onAttach has
     * stored one.
     */
    private var originalSoftInputMode = -1
    lateinit var mediaItemClickListener : MediaItemClickListener
    var focusModel : ContentItemBaseModel? = null
    constructor() {
        focusModel = null
        // Takes the media groups from the view, or an empty list if there is no view, in which
        // case openTheaterMode returns without showing anything. The width hint is 0 until the
        // fragment has a view.
        mediaItemClickListener = MediaItemClickListener { _, model ->
            LogUtil.d("Item click at $model")
            val items =
                teamFeedItemView?.feedItemMediaListView?.items ?: emptyList<ContentItemGroup>()
            val context = context
            openTheaterMode(
                context,
                items,
                model,
                view?.measuredWidth ?: 0,
                data,
                TeamFeedItemView.getContentItemEditListener(context, data)
            )
        }
        // With a null post both flags stay false, so onCreate requests no options menu.
        setFeedItem(null)
    }
    constructor(item: TeamFeedItem?, toModel : ContentItemBaseModel?) {
        focusModel = toModel
        mediaItemClickListener = MediaItemClickListener { _, model ->
            LogUtil.d("Item click at $model")
            val items =
                teamFeedItemView?.feedItemMediaListView?.items ?: emptyList<ContentItemGroup>()
            val context = context
            openTheaterMode(
                context,
                items,
                model,
                view?.measuredWidth ?: 0,
                data,
                TeamFeedItemView.getContentItemEditListener(context, data)
            )
        }
        setFeedItem(item)
        // The title is the poster's full name followed by "'s post"; with no poster it is just "'s
        // post".
        val sender = String.format("%s's post", if (data?.postedBy == null) "" else data?.postedBy?.fullName)
        setTitle(sender)
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.team_feed_item_menu, menu)
        val editable = editable
        val isSharableFeed = isSharableFeed
        val item = menu.findItem(R.id.action_menu_more)
        if (item != null) {
            // More is shown if either flag is set, and its entries follow the flags. For example,
            // a public post with a link that the user cannot edit shows More with only Share.
            item.isVisible = isSharableFeed || editable
            item.subMenu?.findItem(R.id.action_menu_edit)?.isVisible = editable
            item.subMenu?.findItem(R.id.action_menu_share)?.isVisible = isSharableFeed
            item.subMenu?.findItem(R.id.action_menu_delete)?.isVisible = editable
        }
        // The view sets the pin entry's state on the menu.
        teamFeedItemView?.invalidatePinStatus(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every menu action is handled by the view; with no view the selection is reported as
        // unhandled.
        return teamFeedItemView?.onOptionsItemSelected(item) ?: false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posting the block waits until layout is done, so measuredHeight holds the fragment's
        // real height. gotoDetail runs before init(data).
        view.post {
            teamFeedItemView?.feedItemMediaListView?.viewportMaxHeight = view.measuredHeight
            teamFeedItemView?.feedItemMediaListView?.mediaItemClickListener = mediaItemClickListener
            focusModel?.let { teamFeedItemView?.gotoDetail(it) }

            teamFeedItemView?.init(data)

        }
        // Tracked each time the view is created.
        AnalyticsService.trackScreenView("TeamFeedPostDetail")
    }

    private fun reload(updated: TeamFeedItem) {
        data = updated
        teamFeedItemView?.init(updated)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate, so the subscription lasts for the fragment's
        // whole life.
        EventBus.getDefault().unregister(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // save original mode
        originalSoftInputMode = activity?.window?.attributes?.softInputMode ?: 0
        LogUtil.d("ATTACHED, original mode = $originalSoftInputMode")
        // Resizes the layout for the keyboard and asks for the keyboard to be shown.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        LogUtil.d("ATTACHED, after setting = " + activity?.window?.attributes?.softInputMode)

    }

    override fun onDetach() {
        super.onDetach()
        if (originalSoftInputMode >= 0) {
            LogUtil.d("DETACHED, restoring input mode")
            activity?.window?.setSoftInputMode(originalSoftInputMode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the flags that the constructor already set; the menu request is decided only here.
        setHasOptionsMenu(editable || isSharableFeed)
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Messages for other posts, or any message while there is no post, are ignored.
        if (event.extraData is TeamFeedItem) {
            val updated = event.extraData as TeamFeedItem
            if (data == null || updated.id != data?.id)
                return
            if (event.isMe("TEAMFEED_DELETED")) {
                // The activity is found from the context, cast to MainActivity and asked to go
                // back, which closes this detail screen.
                val activity = GuiUtil.scanForActivity(context)
                (activity as MainActivity).back()
                return
            }
            if (event.isMe("TEAMFEED_ITEM_UPDATED")) {
                reload(updated)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing focusModel keeps a recreated view from jumping to the same item again.
        focusModel = null
    }

    override fun showHamburgerIndicator(): Boolean  = false
    override fun displayHomeAsUpEnabled(): Boolean = true
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is looked up by name. The safe cast gives null for any other type; the later ?.
        // calls then do nothing, and the fragment returns no view.
        teamFeedItemView = CoreAppService.getInstance().tuViewHelper.getView<Any>("TeamFeedItemView", context) as?
                TeamFeedItemView
        teamFeedItemView?.useBriefMode = false
        teamFeedItemView?.doNotUseInternalToolbar()
        teamFeedItemView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return teamFeedItemView
    }

    fun setFeedItem(item: TeamFeedItem?) {
        data = item
        // True only when a post is present and marked editable.
        editable = data != null && data?.isEditable!!
        // Sharing needs a post that is public and has a permanent link.
        isSharableFeed = data != null && data!!.isPublic && data!!.permanentLink != null
    }

    companion object {
        /**
         * Kept in the companion object so it can be called without a fragment instance.
         */
        fun openTheaterMode(
            context: Context?,
            groups: List<ContentItemGroup>,
            contentItemBaseModel: ContentItemBaseModel?,
            widthHint: Int,
            teamFeedItem: TeamFeedItem?,
            editListener: IContentItemEditListener?
        ) {
            // only photos and videos are shown in theater mode
            val items: MutableList<ContentItemBaseModel> =
                ArrayList()
            // Flattens every group in order and keeps only video and photo items.
            for (g in groups) {
                for (item in g.items) {
                    if (item is VideoContentItemModel || item is PhotoContentItemModel)
                        items.add(item)
                }
            }
            // With no photos or videos, no pager is created.
            if (items.size == 0) {
                return
            }
            val vp = ContentItemViewPager(context)
            vp.setWidthHint(widthHint)
            vp.items = items
            vp.refreshView()
            // The pager scrolls to the tapped model only after its items are set and its view is
            // refreshed.
            vp.scrollTo(contentItemBaseModel)
            // Captions can be edited only when the post is editable.
            vp.setAllowCaptionEdit(teamFeedItem != null && teamFeedItem.isEditable)
            vp.setEditEventListener(editListener)
            GuiUtil.show(context, vp)
            // The theater screen is tracked only when it belongs to a post.
            if (teamFeedItem != null)
                AnalyticsService.trackScreenView("TeamFeedTheater")
        }
    }
}
