/*
 * Shows the current team's feed as a paginated list, with a saved-filter search view, a toggle
 * that limits the list to pinned posts, pull-to-refresh, and live updates from event-bus messages.
 * Filter changes, menu actions and refreshes rebuild a TeamFeedParam and hand the list a
 * TeamFeedLoader from getTeamFeedItemPaginatedLoader, whose loadNext pages by posting-date cursors
 * and runs prepareData on each page. The fragment shares state across view recreation:
 * onDestroyView snapshots the items and scroll position, and reloadWithData restores them unless
 * forceReload is set. binding is only valid between onCreateView and onDestroyView, so every list
 * access must happen inside that window.
 */
package com.elrafen.socialfeed

import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.view.MenuProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.snackbar.Snackbar
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.TeamfeedsFmBinding
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.model.BaseFilterValue
import com.elrafen.mainset.model.Configuration
import com.elrafen.mainset.model.ContentItemBaseModel
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.ITeamFeedService
import com.elrafen.mainset.service.request.TeamFeedParam
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor
import com.elrafen.mainset.ui.widget.AvatarImageGroupView
import com.elrafen.mainset.ui.widget.MsSearchView
import com.elrafen.mainset.util.Collections
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.IBaseActivity
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.TeamFeedItem
import com.elrafen.ondeck.ui.fragments.BaseContentRelatedFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.tracking.ScreenTracking
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.socialfeed.feeddetail.TeamFeedItemFragment
import com.elrafen.socialfeed.views.TeamFeedItemView
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.iinterface.PaginatedLoader
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView

import java.util.Calendar
import java.util.Date

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The tracked name matches the one passed to startGoogleAnalyticsScreenTracking when the
 * pinned-only mode is switched off.
 */
@ScreenTracking(name = "TeamFeedHome", events = ["FirstShow"])
class TeamFeedsFragment : BaseContentRelatedFragment(){
    /**
     * Obtained in readArguments from ViewModelProviders, scoped to this fragment.
     */
    private var feedsViewModel: TeamFeedsViewModel? = null
    /**
     * Throws when _binding is null, which is before onCreateView and after onDestroyView;
     * setLoadMoreProgressWatcherIfNeeded reads _binding directly so that it can run harmlessly
     * outside that window.
     */
    private val binding get() = _binding!!

    private var msSearchView: MsSearchView? = null
    /**
     * Toggled by the pin menu item. It drives TeamFeedParam.pinOnly, the list's pinned mode and
     * the pin icon tint, and it changes how created and pin-changed events are handled.
     */
    private var showPinPostOnly: Boolean = false
    /**
     * Copy of the list items taken in onDestroyView and consumed by reloadWithData; null means no
     * snapshot, and several events set it to null so that the next load starts fresh.
     */
    private var loadedItems:MutableList<TeamFeedItem>? = null
    /**
     * When true, reloadWithData starts from an empty list instead of the snapshot and skips scroll
     * restoration; reloadWithData clears it at the end.
     */
    protected var forceReload: Boolean = false
    /**
     * Set before a full reload and consumed once by onGotItems, which scrolls to the top and
     * resets it.
     */
    protected var needScrollToTop: Boolean = false

    private var _binding: TeamfeedsFmBinding? = null
    /**
     * Set in onDestroyView together with yPosition, and used and cleared once by reloadWithData.
     */
    private var firstVisibleItem: Int? = null
    private var yPosition:Int? = null
    /**
     * onViewCreated calls reloadWithData only when this is true and the snapshot is non-empty, and
     * then resets it to false.
     */
    var loadDateWhenViewCreated: Boolean = false

    /**
     * Invalidates the menu so that the filter icon tint is recomputed. With a snapshot it forces
     * reloadWithData, which builds a new loader from the new filter on an empty list; without one
     * it shows the waiting screen and calls reload.
     */
    var filterChangeListener: MsSearchView.FilterAdapter = object: MsSearchView.FilterAdapter(){
        override fun onFilterChanged(keyword:String?, filter: SavedFilter?, sortCriterion: SortCriterion?, acsending: Boolean, loc: DateRangeFilterEditor.DateRange?) {
            super.onFilterChanged(keyword, filter, sortCriterion, acsending, loc)
            LogUtil.d("Filter changed ${filter}")
            activity?.let { ActivityCompat.invalidateOptionsMenu(it) }
            if(loadedItems != null){
                forceReload = true
                reloadWithData()
            }else {
                displayWaitingScreen(UIHelper.getResourceString(R.string.message_loading))
                reload()
            }
        }
    }

    init {
        this.viewName = "TeamFeedsFragment"
    }

    override fun readArguments() {
        super.readArguments()
        // The view model comes from ViewModelProviders, scoped to this fragment.
        feedsViewModel = ViewModelProviders.of(this).get(TeamFeedsViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // initUIControls wires the search view and the list listeners before the root is returned.
        _binding = TeamfeedsFmBinding.inflate(inflater, container, false)
        val root = _binding!!.root
        initUIControls(root)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is still set here because _binding is only cleared at the end, so the items
        // and scroll state can be read after super.
        loadedItems = binding.teamFeedListView.items.toMutableList()
        val layoutManager = binding.teamFeedListView.layoutManager
        // findFirstVisibleItemPosition returns -1 when nothing is shown, and reloadWithData skips
        // the scroll in that case.
        firstVisibleItem = if (layoutManager is LinearLayoutManager)
            layoutManager.findFirstVisibleItemPosition() else null
        // Offset of the first child's top edge below the padding. For example, top -40 with
        // paddingTop 8 gives -48, which is later passed to scrollToPositionWithOffset; it is 0
        // when there is no child.
        yPosition = binding.teamFeedListView.getChildAt(0)?.top?.minus(binding.teamFeedListView.paddingTop) ?: 0
        // Detaches the observer so that list callbacks stop running against a view that is going
        // away.
        binding.teamFeedListView.setObserverListener(null)
        _binding = null
    }

    /**
     * Offers an undo for a post removed from the pinned-only list. The undo pins the post on the
     * service, sets isPinned again and reinserts it at its old position. The method returns
     * without doing anything if the activity is not a MainActivity or has no CoordinatorLayout
     * with main_coordinatorLayout.
     */
    private fun undoRemovePin(feedItem: TeamFeedItem, pos: Int) {
        val mainActivity = GuiUtil.scanForActivity(context) as? MainActivity ?: return
        mainActivity.findViewById<View>(R.id.main_coordinatorLayout)?.let { rootView ->
            (rootView as? CoordinatorLayout)?.let {
                Snackbar.make(it, R.string.post_was_unpined, Snackbar.LENGTH_LONG).setAction(R.string.label_undo) {

                    // operate calls pinPost and flips the local flag, and updateUI puts the item
                    // back at pos.
                    Invoker.invoke(object : Task<Void, TeamFeedItem?>() {
                        override fun operate(vararg params: Void?): TeamFeedItem {
                            val teamFeedItemService = ServiceFactory.get(ITeamFeedService::class.java)
                            teamFeedItemService.pinPost(feedItem.id)
                            feedItem.isPinned = true
                            return feedItem
                        }

                        override fun updateUI(teamFeedItem: TeamFeedItem?) {
                            binding.teamFeedListView.addItem(pos, teamFeedItem)
                            // The scroll is posted so that it runs after the insertion has been
                            // laid out.
                            binding.teamFeedListView.post {
                                binding.teamFeedListView.smoothScrollToPosition(pos)
                            }
                        }

                    }, mainActivity.getDefaultProgressWatcher("Reverting..."))
                }.apply {
                    //not allow dismiss swipe this snackbar
                    (view as? Snackbar.SnackbarLayout)?.let { snackbarLayout ->
                        snackbarLayout.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                            // The snackbar's layout params are only CoordinatorLayout.LayoutParams
                            // once it is attached, so its behavior is swapped on the first layout.
                            // The listener then removes itself, so the swap runs only once.
                            override fun onGlobalLayout() {
                                (snackbarLayout.layoutParams as? CoordinatorLayout.LayoutParams)?.let {
                                    // With canSwipeDismissView returning false, the undo snackbar
                                    // can only leave by timing out or through its action.
                                    it.behavior = object : SwipeDismissBehavior<Snackbar.SnackbarLayout>() {
                                        override fun canSwipeDismissView(child: View): Boolean {
                                            return false
                                        }
                                    }
                                    snackbarLayout.layoutParams = it
                                }
                                snackbarLayout.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                            }
                        })
                    }
                }.show()
            }
        }
    }

    /**
     * Dispatches by event name. Account, filter-reset, team and avatar events return early, and
     * every other event is handled only when its extraData is a TeamFeedItem.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent){
        if(event.isMe("account_load_done")){
            loadAvatar()
            return
        }

        // Clears the snapshot and forces the next reloadWithData to start empty, then resets the
        // search view's filter.
        if (event.isMe("TeamFeedResetFilter")) {
            loadedItems = null
            forceReload = true
            msSearchView?.resetFilter()
            return
        }

        // Only marks the state, so the feed is reloaded from scratch the next time reloadWithData
        // runs.
        if (event.isMe("current_team_changed") || event.isMe("ACCOUNT_EDITED")) {
            loadedItems = null
            forceReload = true
            return
        }

        if(event.isMe("IMAGE_PROFILE_UPDATED")){
            val accountId = event.ownerId
            // Refreshes the header avatar only when the event's ownerId is an Int equal to the
            // logged-in account id.
            if (accountId is Int && accountId == CacheDataManager.getCurrentLoggedInAccountId()) {
                resetAvatar()
                loadAvatar()
            }
            return
        }

        if (event.extraData !is TeamFeedItem) {
            return
        }

        val rootView = view
        // Uses the list's live items when they are an ArrayList and otherwise falls back to the
        // snapshot, so that edits go to the collection the list holds.
        var currentList = (binding.teamFeedListView.items as? ArrayList<TeamFeedItem>) ?: loadedItems
        val updatedItem = event.extraData as TeamFeedItem
        // New posts are skipped in pinned-only mode. prepareData lays out the collage and preloads
        // the images at the root width before the post is prepended.
        if (event.isMe(TEAMFEED_ITEM_CREATED) && !showPinPostOnly) {
            //prepare the image cache for new added list view
            val w = rootView?.width ?: 0
            prepareData(listOf(updatedItem), w)
            binding.teamFeedListView.appendToTop(listOf(updatedItem))
            binding.teamFeedListView.smoothScrollToPosition(0)

        } else if ( event.isMe("TEAMFEED_ITEM_UPDATED")){
            val w = rootView?.width ?: 0
            // Matches by id rather than by equality, replaces the entry in place and notifies only
            // that position; an unknown id is ignored.
            val oldFeedItem = findTeamFeedItem(currentList, updatedItem)
            if (oldFeedItem != null) {
                val position = currentList?.indexOf(oldFeedItem) ?: 0
                //prepare the image cache for updated list view
                prepareData(listOf(updatedItem), w)
                currentList?.set(position, updatedItem)
                binding.teamFeedListView.notifyDataChanged(position)
            }
        } else if(event.isMe("TEAMFEED_DELETED")){
            val deletedItem = event.extraData as TeamFeedItem
            // Matches by id, then removes the entry and notifies the list of that one removal.
            val oldFeedItem = findTeamFeedItem(currentList, deletedItem)
            if (oldFeedItem != null) {
                val position = currentList?.indexOf(oldFeedItem) ?:-1
                currentList?.removeAt(position)
                binding.teamFeedListView.notifyDataRemoved(position)
            }
        } else if(event.isMe("team_feed_item_pin_changed")) {
            // Looks the item up with indexOf, which uses equality rather than id matching; -1,
            // from no match or no list, ignores the event.
            val position = currentList?.indexOf(updatedItem) ?: -1
            if(position >= 0) {
                LogUtil.d("Pin changed:  $position")
                // In pinned-only mode an unpinned post is removed, and after 1000 ms an undo
                // snackbar is offered for the same position. Otherwise the pin indicator is
                // refreshed in place if the row is a laid-out TeamFeedItemView, and the adapter
                // rebinds that position if not.
                if(!updatedItem.isPinned && showPinPostOnly) {
                    currentList?.removeAt(position)
                    binding.teamFeedListView.notifyDataRemoved(position)

                    if (showPinPostOnly) {
                        val pos = position
                        (GuiUtil.scanForActivity(context) as? MainActivity)?.let {
                            it.handler?.postDelayed({ undoRemovePin(updatedItem, pos) }, 1000)
                        }
                    }
                } else {
                    val currentView = binding.teamFeedListView.layoutManager?.findViewByPosition(position)
                    if (currentView is TeamFeedItemView) {
                        currentView.pinStatusChanged()
                    } else {
                        binding.teamFeedListView.notifyDataChanged(position)
                    }
                }
            }
        }
    }

    /**
     * Returns the first item with the same id, or null for a null list or no match.
     */
    private fun findTeamFeedItem(currentList: MutableList<TeamFeedItem>?, updatedItem: TeamFeedItem): TeamFeedItem? {
        return currentList?.find { it.id == updatedItem.id }
    }

    /**
     * The provider is bound to viewLifecycleOwner, so it is dropped with the view. onCreateMenu
     * runs again on each invalidateOptionsMenu call, which is how the filter and pin icon tints
     * follow the current state.
     */
    private fun createOptionsMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Clears the menu first so that repeated inflation does not duplicate the items.
                menu.clear()
                menuInflater.inflate(R.menu.team_feed_menu, menu)

                menu.findItem(R.id.action_menu_filter)?.let { menuItem ->
                    val filterId = msSearchView?.getSavedFilter()?.id ?: 0
                    val hasSavedFilter = filterId > 0
                    val drawable = UIHelper.getVectorDrawable(context, R.drawable.ic_filter_outline_24dp)
                    val bitmap = DrawableHelper.convertDrawableToBitmap(drawable)
                    val  icon =  DrawableHelper.changeImageColor(bitmap, UIHelper.getResourceColor(if (hasSavedFilter) R.color.icon_mono_blue else R.color.icon_mono_white))
                    menuItem.icon = BitmapDrawable(resources, icon)
                    menuItem.isVisible = Constants.filterTeamFeedEnabled()
                }

                //set pin menu icon
                menu.findItem(R.id.action_menu_pin)?.let { menuItem ->
                    val drawable = UIHelper.getDrawable( R.drawable.ic_pin_white_24dp)
                    // The pin icon is tinted blue only while pinned-only mode is on, and otherwise
                    // the plain drawable is used.
                    val icon = if (showPinPostOnly) {
                        val bitmap = DrawableHelper.convertDrawableToBitmap(drawable)
                        val iconWithColor =  DrawableHelper.changeImageColor(bitmap,
                            UIHelper.getResourceColor(R.color.icon_mono_blue))
                        BitmapDrawable(resources, iconWithColor)
                    } else drawable
                    menuItem.icon = icon
                }
            }

            override fun onMenuItemSelected(item: MenuItem): Boolean {
                if (item.itemId == R.id.action_menu_filter) {
                    msSearchView?.performFilter()
                    return true
                } else if (item.itemId == R.id.action_menu_pin){
                    // Flips the mode, removes the load-more indicator for the full load, shows the
                    // waiting screen and asks for a scroll to the top. It then installs a new
                    // loader through refresh and switches the tracked screen name.
                    showPinPostOnly = !showPinPostOnly
                    activity?.invalidateOptionsMenu()
                    binding.teamFeedListView.setProgressIndicator(null)
                    displayWaitingScreen(UIHelper.getResourceString(R.string.message_loading))
                    this@TeamFeedsFragment.needScrollToTop = true
                    refresh(null, false)

                    if(showPinPostOnly) {
                        startGoogleAnalyticsScreenTracking("TeamFeedPinnedPosts")
                    } else {
                        startGoogleAnalyticsScreenTracking("TeamFeedHome")
                    }

                    return true
                } else if(item.itemId == R.id.action_menu_settings_notification){
                    openNotificationSetting()
                    return true;
                }
                return false;
            }

        }, viewLifecycleOwner)
    }

    /**
     * Rebuilds the loader with the current pin mode and filter. It restores the snapshot and
     * scroll position unless forceReload is set, in which case it starts from an empty list behind
     * the waiting screen.
     */
    private fun reloadWithData() {
        val teamFeedParam = TeamFeedParam()
        teamFeedParam.pinOnly = this.showPinPostOnly
        // The old loader is detached before the list is reset, and the new loader is attached only
        // after reset.
        if(binding.teamFeedListView.getLoader() != null){
            binding.teamFeedListView.setLoader(null)
        }
        binding.teamFeedListView.setShowPinnedPost(showPinPostOnly)
        binding.teamFeedListView.reset()

        binding.teamFeedListView.setLoader(getTeamFeedItemPaginatedLoader(teamFeedParam))
        // With forceReload the list gets a new empty ArrayList so that paging starts from the
        // first page; otherwise the snapshot items are reused as they are.
        binding.teamFeedListView.setItems(if(forceReload) ArrayList() else loadedItems)
        // Restores the scroll only from a snapshot. A position of -1, meaning the list was empty
        // when saved, is skipped, and a null position falls back to 0. For example, position 7
        // with yPosition -48 puts item 7 48 px above the top edge. Both values are then cleared so
        // that the restore runs once.
        if((firstVisibleItem != null || yPosition != null) && !forceReload) {
            val first = firstVisibleItem
            if (first == null || first != -1) {
                (binding.teamFeedListView.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(first ?: 0, yPosition ?: 0)
                LogUtil.d("Scroll to $first")
            }
            firstVisibleItem = null
            yPosition = null
        }

        // The snapshot is used once; it is dropped after it has been handed to the list.
        loadedItems = null;
        if(forceReload) {
            displayWaitingScreen(UIHelper.getResourceString(R.string.message_loading))
            forceReload = false
        }
    }

    override fun onStart() {
        super.onStart()
        // Checked on every start so that a shortcut intent received while the fragment exists is
        // still handled.
        createPostViewFromShortcut()
    }

    private fun createPostViewFromShortcut() {
        val action = activity?.intent?.action
        if ("SHORTCUT TAKE PHOTO" == action && PermissionHelper.isAllow("socialfeed_Feed_Post")) {
            // Clearing the intent action keeps the create view from opening again on a later
            // onStart. The view opens only when the post permission is granted.
            activity?.intent?.action = null
            val bundle = Bundle()
            bundle.putString("SHORTCUT", "SHORTCUT TAKE PHOTO")
            showCreateTeamFeedView(bundle)
        }
    }

    private fun showCreateTeamFeedView(bundle:Bundle) {
        val mainActivity = GuiUtil.scanForActivity(context)
        (mainActivity as MainActivity).showCreateTeamFeedView(bundle)
    }

    /**
     * Builds the search view, which fetches its configuration for the current team and starts
     * hidden, inside the create-post container. It also wires item clicks, pull-to-refresh and the
     * list observer that ends the waiting and load-more indicators.
     */
    override fun initUIControls(view: View) {
        super.initUIControls(view)

        var createPostView = view.findViewById<LinearLayout>(R.id.createPostView)
        msSearchView = object : MsSearchView(context) {
            override fun getMyConfiguration() : Configuration {
                val teamFeedParam = TeamFeedParam()
                // Uses the current team's firstTeam id, which is null when there is no current
                // team.
                teamFeedParam.teamId = CacheDataManager.getCurrentTeam()?.firstTeam?.teamId

                return ServiceFactory.get(ITeamFeedService::class.java).getConfigurationForTeamFeed(teamFeedParam)
            }

        }.apply {
            setPrefix(TeamFeedsFragment::class.java.name)
            setSavedViewName("TeamFeed")
            configName = "teamfeed"
            visibility = View.GONE
            setFilterChangeListener(this@TeamFeedsFragment.filterChangeListener)
        };
        createPostView.addView(msSearchView)
        // without the post permission the create-post view is hidden
        if (!PermissionHelper.isAllow("socialfeed_Feed_Post")) {
            createPostView.visibility = View.GONE
        } else {
            createPostView.setOnClickListener{
                showCreateTeamFeedView(Bundle())
            }
        }

        binding.teamFeedListView.setItemViewCacheSize(5)
        // Plain clicks open the detail view without a content model, and the detail listener
        // passes the selected model along.
        binding.teamFeedListView.setOnItemClicked(ListView.OnItemClicked<TeamFeedItem> { _, item ->
            openFeedItemDetail(item, null)
            true
        })
        binding.teamFeedListView.setItemDetailListener { item, detailedModel -> openFeedItemDetail(item, detailedModel) }

        // swipe to refresh layout
        binding.swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        // Pull-to-refresh performs a full reload instead of a prepend, and reload clears the
        // spinner right away.
        binding.swipeRefreshLayout.setOnRefreshListener {
            reload()
        }
        // Both callbacks put back the load-more watcher removed before full loads, dismiss the
        // waiting screen and end any load-more snackbar. Only onGotItems consumes a pending scroll
        // to the top.
        binding.teamFeedListView.setObserverListener(object :ListView.OnItemsObserverListener{
            override fun onNoItem() {
                setLoadMoreProgressWatcherIfNeeded()
                dismissWaitingScreen()
                loadMoreProgressWatcher.onTaskEnds()
            }

            override fun onGotItems(showing: Int, total: Int) {
                setLoadMoreProgressWatcherIfNeeded()
                dismissWaitingScreen()
                loadMoreProgressWatcher.onTaskEnds()

                if (needScrollToTop) {
                    binding.swipeRefreshLayout.scrollTo(0, 0);
                    binding.teamFeedListView.smoothScrollToPosition(0);
                    LogUtil.d("Scroll to first position...")
                    needScrollToTop = false;
                }
            }

        })
    }

    /**
     * The progress indicator is removed so that loading the first page does not show the load-more
     * snackbar. refresh with pullToRefresh false then installs a fresh loader on an empty list.
     */
    private fun reload() {
        binding.teamFeedListView.setProgressIndicator(null)
        binding.teamFeedListView.reset()
        needScrollToTop = true
        refresh(null, false)
        binding.swipeRefreshLayout.isRefreshing = false
    }


    private fun setLoadMoreProgressWatcherIfNeeded() {
        _binding?.teamFeedListView?.setProgressIndicator(loadMoreProgressWatcher)
    }

    /**
     * Restores the list from a non-empty snapshot only when loadDateWhenViewCreated is set.
     * Without a snapshot it only shows the waiting screen and installs no loader itself. The menu
     * provider is registered after super.onViewCreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadAvatar()
        var shouldLoadData = false;
        if (this.loadedItems != null && this.loadedItems?.size != 0) {
            shouldLoadData = true;
        }else{
            displayWaitingScreen(UIHelper.getResourceString(R.string.message_loading))
        }
        if(shouldLoadData) {

            if (loadDateWhenViewCreated) {
                loadDateWhenViewCreated = false;
                reloadWithData()
            }
        }
        super.onViewCreated(view, savedInstanceState)
        createOptionsMenu()
    }

    private fun loadAvatar() {
        // The avatar is requested as a square of teamfeed_item_avatar_size on both sides.
        val width = resources.getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size)
        val height = resources.getDimensionPixelSize(R.dimen.teamfeed_item_avatar_size)
        val currentAccount = CacheDataManager.getCurrentLoggedInAccount() ?: return
        binding.tfMyAvatarView.setUrl(AvatarImageGroupView.getAvatarUrlById(width, height, currentAccount.id), R.color.teamfeed_list_media_bg)
    }

    private fun resetAvatar(){
        // Called right before loadAvatar when the logged-in user's profile image changes.
        binding.tfMyAvatarView.invalidateImage()
    }

    /**
     * With pullToRefresh it fetches one batch through Invoker and prepends it. Otherwise it
     * installs a new paginated loader and seeds the list with the pinned posts it keeps.
     */
    private fun refresh(newestDate: Date?, pullToRefresh : Boolean) {
        val w = binding.root.width
        binding.teamFeedListView.setShowPinnedPost(showPinPostOnly)
        val param = TeamFeedParam()
        val oldItems = binding.teamFeedListView.items
        // Kept pinned posts apply only in pinned-only mode without an active saved filter;
        // otherwise pinnedItems is null. For example, in pinned-only mode the current list [A
        // pinned, B not pinned] yields A, because the transformer maps B to null.
        val pinnedItems = if ((msSearchView?.savedFilter?.id ?: 0) > 0 || !showPinPostOnly) null else Collections.transfer(oldItems, object : Collections.IObjectTransformer<TeamFeedItem?,TeamFeedItem?>{
            override fun transfer(from: TeamFeedItem?): TeamFeedItem? {
                return if(from!!.isPinned) from else null
            }

        })

        LogUtil.d("Pinned post --> " + (pinnedItems?.size ?: "NULL"))

        if(showPinPostOnly){
            param.pinOnly = true
        }

        // When newestDate is given, the request asks for posts from that point and clears
        // latestDate; otherwise both date bounds are left null.
        if (pullToRefresh) {
            if (newestDate != null) {
                param.newestDate = newestDate;
                param.latestDate = null;
            } else {
                param.latestDate = newestDate;
                param.newestDate = newestDate;
            }

            Invoker.invoke(object : Task<Void, List<TeamFeedItem>?>() {
                override fun operate(vararg params: Void?): List<TeamFeedItem> {
                    val feedItems = ServiceFactory.get(ITeamFeedService::class.java).browseTeamFeed(param)
                    prepareData(feedItems, w)
                    return feedItems;
                }

                // Only a non-empty batch is prepended, followed by a scroll to the top.
                override fun updateUI(items: List<TeamFeedItem>?) {
                    items?.also {
                        if (!it.isNullOrEmpty()){
                            binding.teamFeedListView.appendToTop(items);
                            binding.teamFeedListView.smoothScrollToPosition(0);
                        }
                    }
                }

            }, getDefaultProgressWatcher())
        } else {
            if (newestDate == null) {
                param.latestDate = null
            }

            // The loader fills the list page by page through getTeamFeedItemPaginatedLoader.
            binding.teamFeedListView.setLoader(getTeamFeedItemPaginatedLoader(param))
            if (pinnedItems != null && pinnedItems.size > 0) {
                // filterNotNull drops the entries that the transformer mapped to null.
                binding.teamFeedListView.setItems(pinnedItems.filterNotNull())
            } else {
                binding.teamFeedListView.setItems(ArrayList())
            }
        }
    }

    /**
     * For each item it computes the collage groups from contentItems and caches them in
     * cachedContentItemGroups, then preloads the images for width w. It does nothing for a null or
     * empty list.
     */
    protected fun prepareData(feedItems: List<TeamFeedItem>?, w: Int) {
        if (feedItems.isNullOrEmpty()) return
        //auto force load image to ready display in listview
        feedItems?.forEach {
            val photoCollages = it.contentItems
            it.cachedContentItemGroups = TeamFeedListView.distributeNodes(photoCollages, it)
        }
        TeamFeedListView.preloadImages(requireContext(), feedItems, w)
    }

    /**
     * Translates the saved filter into TeamFeedParam fields and returns a loader that pages by
     * posting-date cursors instead of page numbers. The same param object is mutated on every
     * loadNext call.
     */
    protected fun getTeamFeedItemPaginatedLoader(teamFeedParam: TeamFeedParam): PaginatedLoader<TeamFeedItem> {
        teamFeedParam.teamId = CacheDataManager.getCurrentTeam()?.firstTeam?.teamId
        val w = binding.root.width
        LogUtil.d("Team feed item width: ${w}")

        var savedFilter = msSearchView?.getSavedFilter();
        LogUtil.d("Load with saved filer : ${savedFilter?.name ?: "NULL"}")

        var fromDate : Date? = null;
        var toDate : Date? = null;
        if(savedFilter?.filters != null){
            for(filter in savedFilter.filters){
                val filterName = filter.filterName;
                // Filters with no values are skipped, and filter names other than the four handled
                // below leave the param untouched.
                val filterValues = filter.values as Array<BaseFilterValue>;
                LogUtil.d("Filter with ${filterName}--${filter.valuesSummary}")
                if(filterValues.size == 0){
                    LogUtil.d("Reject ${filterName}...due to no values found")
                    continue;
                }
                if(filterName.equals("locationIds")){
                    val locations = Collections.transfer(filterValues.toList(), object: Collections.IObjectTransformer<BaseFilterValue, Int>{
                        override fun transfer(from: BaseFilterValue): Int? {
                            // Each value object is cast to Double and truncated to Int, so 12.0
                            // becomes 12.
                            return  (from.valueObject as Double).toInt()
                        }
                    })
                    teamFeedParam.locationIds = locations.toTypedArray()
                } else if(filterName.equals("rosterGroupIds")) {
                    val rosters = Collections.transfer(filterValues.toList(), object: Collections.IObjectTransformer<BaseFilterValue, Int>{
                    override fun transfer(from: BaseFilterValue): Int? {
                        return  (from.valueObject as Double).toInt()
                    }
                })
                    teamFeedParam.rosterGroupIds = rosters.toTypedArray()
                }else if(filterName.equals("postType")) {
                    val postTypes = Collections.transfer(filterValues.toList(), object: Collections.IObjectTransformer<BaseFilterValue, String>{
                        override fun transfer(from: BaseFilterValue): String? {
                            return from.valueObject as String
                        }
                    })
                    teamFeedParam.postTypes = postTypes.toTypedArray()
                }else if (filterName.equals("postedDate")){
                    // The date range is used only when getDateRange returns exactly two dates, in
                    // from, to order.
                    val  dateFilterValues = DateRangeFilterEditor.getDateRange(filterValues);
                    if(dateFilterValues != null && dateFilterValues.size == 2) {
                        fromDate = dateFilterValues[0]
                        toDate = dateFilterValues[1]
                    }
                }
            }
        }

        val hasTimeRange = fromDate != null && toDate != null;

        LogUtil.d("Has time range: ${hasTimeRange}")

        // The first page covers fromDate up to the end of toDate's day. The original bounds and
        // the saved filter are stored on the param separately.
        if(hasTimeRange) {
            teamFeedParam.newestDate = DateTimeUtil.getEndOfDay(toDate!!)
            teamFeedParam.latestDate = fromDate
        }

        teamFeedParam.originFromDate = fromDate;
        teamFeedParam.originToDate = toDate;
        teamFeedParam.savedFilter = savedFilter;

        val finalFromDate = fromDate
        return object : TeamFeedLoader(teamFeedParam) {
            /**
             * Without a date range, each call after the first uses the last listed item's
             * postedDate as latestDate and clears newestDate. With a range, pages after the first
             * keep latestDate at fromDate and move newestDate 1 ms before the last item, so
             * 10:00:00.000 becomes 09:59:59.999. An empty page is returned as null.
             */
            override fun loadNext(pageIndex: Int, pageSize: Int): List<TeamFeedItem>? {

                // Reads the cursor from the list at load time, so it always reflects what is shown
                // at that moment.
                val lastItem = binding.teamFeedListView.getItemAt(binding.teamFeedListView.itemCount - 1) as? TeamFeedItem
                if (lastItem != null && !hasTimeRange) {
                    teamFeedParam.newestDate = null
                    teamFeedParam.latestDate = lastItem.postedDate
                }else{
                    if(lastItem != null && pageIndex > 0 && hasTimeRange) {
                        teamFeedParam.latestDate = finalFromDate
                        var cal = Calendar.getInstance()
                        cal.time = lastItem.postedDate
                        cal.add(Calendar.MILLISECOND, -1)
                        teamFeedParam.newestDate = cal.time
                    }
                }

                val feedItems = ServiceFactory.get(ITeamFeedService::class.java).browseTeamFeed(teamFeedParam);
                prepareData(feedItems, w)
                return if (feedItems.size > 0) feedItems else null
            }
        }
    }

    /**
     * Declared inner so that the loadNext override can read binding; it carries the param it pages
     * with.
     */
    open inner class TeamFeedLoader(param: TeamFeedParam) : PaginatedLoader<TeamFeedItem>() {
        var teamFeedParam: TeamFeedParam = param
    }

    /**
     * Lists the feed list as the list view returned to BaseContentRelatedFragment's
     * getContentEventAwareListViews.
     */
    override fun getContentEventAwareListViews(): List<ModernListView<*>?> {
        val views = ArrayList<ModernListView<TeamFeedItem>>()
        views.add(binding.teamFeedListView)

        return views
    }

    protected fun openNotificationSetting(){
        // Does nothing when getMainActivity returns null.
        if (getMainActivity() != null) {
            getMainActivity()?.showNotificationSettingsView(null)
        }
    }


    /**
     * Opens TeamFeedItemFragment through the activity, together with a team-feeds menu item;
     * nothing happens if the activity is not an IBaseActivity.
     */
    protected fun openFeedItemDetail(teamFeedItem: TeamFeedItem?, toModel: ContentItemBaseModel?) {
        var itemToOpen = teamFeedItem

        val feedView = TeamFeedItemFragment(itemToOpen, toModel)
        val context= GuiUtil.scanForActivity(context);

        val menu = (context as? IBaseActivity)?.createMenuItem(UIHelper.getResourceString(this.context, R.string.title_menu_team_feeds), Constants.MENU_ITEMS.TEAM_FEEDS)
        (context as? IBaseActivity)?.openFragment(Bundle(), feedView, true, menu)
    }

    companion object {
        /**
         * Event name that onMessageEvent treats as a newly created post.
         */
        const val TEAMFEED_ITEM_CREATED = "TEAMFEED_ITEM_CREATED"
        const val SHOW_PIN_POST_ONLY = "show.pin.post.only"
    }

    // progress watcher, for load more
    var loadMoreProgressWatcher: IProgressWatcher = object : IProgressWatcher {
        // At most one load-more snackbar exists at a time. onTaskBegins dismisses any previous one
        // and shows an indefinite snackbar that stays until onTaskEnds, and onInfo is ignored.
        private var snackbar: Snackbar? = null
        override fun onTaskBegins() {
            if (snackbar != null) {
                snackbar?.dismiss()
                snackbar = null
            }

            var activity = GuiUtil.scanForActivity(context) as BaseActivity
            val view = activity.findViewById<View>(R.id.main_coordinatorLayout)
            (view as? CoordinatorLayout)?.also {
                snackbar = Snackbar.make(it, R.string.loading_more_team_feeds, Snackbar.LENGTH_INDEFINITE).apply {
                    show()
                }
            }
        }

        override fun onTaskEnds() {
            if (snackbar != null) {
                snackbar?.dismiss()
                snackbar = null
            }
        }

        override fun onInfo(percent: Float, msg: String) {}
    }
}
