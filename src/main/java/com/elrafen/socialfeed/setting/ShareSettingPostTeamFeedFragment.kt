/*
 * Provides the share-settings screen for a team feed post, letting the user pick location groups,
 * roster groups, a public toggle and social accounts, and writing the choice back into the current
 * TeamFeedItem. Saved preferences seed a new post; an existing post seeds the views from its own
 * ids and public flag. Social-account selection lives in the static
 * SocialSourceListView.selectedSources list, which the fragment copies into its own
 * selectedSources snapshot and pushes back when refreshing. Every change goes through
 * onDoneSelectedSource, which binds the settings to the item and reports it to doneListener.
 * renderSummaryFeedSettings turns the same data into a row of icon and count chips.
 */
package com.elrafen.socialfeed.setting

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.Location
import com.elrafen.mainset.model.Roster
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.fragments.MSBaseFragment
import com.elrafen.mainset.ui.views.LocationRemovableListView
import com.elrafen.mainset.ui.views.RosterRemovableListView
import com.elrafen.mainset.ui.views.editor.teamfeed.ShareSettingPostTeamFeedViewModel
import com.elrafen.mainset.ui.views.editor.teamfeed.social.FacebookSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.GoogleSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.ISocialSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.InstagramSource
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialProvider
import com.elrafen.mainset.ui.views.editor.teamfeed.social.SocialSourceManager
import com.elrafen.ondeck.businesses.BPIDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.TeamFeedItem
import com.elrafen.ondeck.managers.OnDeckConfiguration
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.TeamFeedGroupSelectorView
import com.elrafen.socialfeed.views.SocialSourceListView
import com.vn.daltenor.commons.Pref
import java.util.ArrayList
import java.util.Arrays
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers with EventBus between onAttach and onDetach, so login and disconnect events are
 * handled only while attached.
 */
open class ShareSettingPostTeamFeedFragment : MSBaseFragment() {
    /**
     * Identifiers for the summary items built in collectFeedSettings and matched in
     * settingResourceId.
     */
    companion object {
        const val SHARE_ROSTER = 1
        const val SHARE_CLASS = 2
        const val SHARE_LOCATION = 3
        const val SHARE_PUBLIC = 4
        const val SHARE_FACEBOOK = 5
        const val SHARE_INSTAGRAM = 7
        const val SHARE_GOOGLE = 8
    }

    /**
     * Called after every settings change with the updated item, not only when the user finishes.
     */
    interface IShareSettingPostDone {
        fun onDoneSetting(feedItem: TeamFeedItem?)
    }

    protected var cbPublicShare: CheckBox? = null
    private var socialAccountListView: SocialSourceListView? = null
    /**
     * Each assignment re-runs loadDefaultSocialResources, which only acts while the item is still
     * new (id 0).
     */
    var teamFeedItem: TeamFeedItem? = null
        set(teamFeedItem) {
            field = teamFeedItem
            loadDefaultSocialResources()
        }

    /**
     * Last saved public flag and group ids, read from preferences in onDidInitial and used only
     * for a new post.
     */
    protected var isLastPublic = false
        private set
    protected var lastLocationIds: Array<Int?>? = null
        private set
    protected var lastRosterGroupIds: Array<Int?>? = null
        private set

    private var tfViewModel: ShareSettingPostTeamFeedViewModel? = null
    var doneListener: IShareSettingPostDone? = null
    /**
     * Fragment-side snapshot of the selected social sources, copied to and from the static
     * SocialSourceListView.selectedSources.
     */
    private var selectedSources: List<ISocialSource>? = null

    protected var locationRemovableListView: LocationRemovableListView? = null
    protected var rosterRemovableListView: RosterRemovableListView? = null

    protected var rosterGroupSelectorView: TeamFeedGroupSelectorView<Roster?>? = null
    protected var locationGroupSelectorView: TeamFeedGroupSelectorView<Location?>? = null
    /**
     * Splits a separated id string into integers; empty input gives null, and entries that fail to
     * parse are dropped, so "4,x,9" gives [4, 9].
     */
    private fun toIds(ids: String, split: String): Array<Int?>? {
        if (TextUtils.isEmpty(ids)) {
            return null
        }
        val input = ids.split(split.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        val result: MutableList<Int?> = java.util.ArrayList()
        for (item in input) {
            try {
                result.add(item.toInt())
            } catch (e: Exception) {
            }
        }
        return result.toTypedArray()
    }

    protected fun checkNotEmptyArrayIds(ids: Array<Int?>?): Boolean {
        return ids != null && ids!!.size != 0
    }

    /**
     * Reads the last public flag and the last roster and location selections, the latter two keyed
     * per team user, and resets any social source selection.
     */
    protected open fun onDidInitial() {
        val store: Pref = Pref.getInstance()
        isLastPublic = store.get<Any?>("last.post.is.public", false) as Boolean
        val lastRosterSelection: String = store.get<Any?>(
            "last.rosters.selection." + CacheDataManager.getTeamUserKey(),
            ""
        ) as String
        val lastLocationSelection: String = store.get<Any?>(
            "last.locations.selection." + CacheDataManager.getTeamUserKey(),
            ""
        ) as String
        lastLocationIds = toIds(lastLocationSelection, ",")
        lastRosterGroupIds = toIds(lastRosterSelection, ",")
        selectedSources = null
        SocialSourceManager.clearSelectResources()
    }

    override fun readArguments() {
        super.readArguments()
        // The view model supplies availableSocialSources, used when the social list is initialized
        // or reset.
        tfViewModel = ViewModelProviders.of(this).get(
            ShareSettingPostTeamFeedViewModel::class.java
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The options menu is turned off here, so onCreateOptionsMenu and the done action take
        // effect only if it is enabled again.
        setHasOptionsMenu(false)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val title = UIHelper.getResourceString(R.string.fm_share_feed_setting_title)
        setTitle(title)
        return LayoutInflater.from(context).inflate(fmResourceId, null)
    }

    override fun onStart() {
        super.onStart()
        // Embedded in the composer, the composer stays the activity's screen and keeps its title.
        (parentFragment as? BaseFragment)?.let { hostActivity.setCurrentView(it) }
    }

    override fun onResume() {
        super.onResume()
        // Views are refilled from teamFeedItem on every resume, not only on creation.
        setViewsFromItem()
    }

    open override fun onDetach() {
        super.onDetach()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // After a login change, the static selection is copied into the snapshot only when the
        // list has items and something is selected; the list and the public checkbox are then
        // resynced from the snapshot.
        if (event.isMe("on.login.change")) {
            socialAccountListView?.let {
                if (!CollectionUtils.isEmpty(it.items) && !CollectionUtils.isEmpty(
                        SocialSourceListView.selectedSources
                    )
                ) {
                    val selectedSources: MutableList<ISocialSource> = java.util.ArrayList()
                    if (!CollectionUtils.isEmpty(SocialSourceListView.selectedSources)) {
                        selectedSources.addAll(SocialSourceListView.selectedSources)
                    }

                    this.selectedSources = selectedSources
                }
            }
            refreshSelectSources()
            checkAndRefreshCbPublic(selectedSources)
        } else if (event.isMe("social.source.disconnected")) {
            // On disconnect the snapshot simply follows the static selection as it now stands.
            selectedSources = ArrayList(SocialSourceListView.selectedSources)
            refreshSelectSources()
        }
    }

    /**
     * Preselects social sources for a new post; an existing post keeps whatever is already
     * selected.
     */
    private fun loadDefaultSocialResources() {
        if (isAddingNew) {
            // A list whose add skips elements it already holds, because selectedSources refers to
            // this same list once assigned.
            selectedSources = object : ArrayList<ISocialSource>() {
                override fun add(element: ISocialSource): Boolean {
                    if (selectedSources != null) {
                        if (selectedSources!!.contains(element)) {
                            return false
                        }
                    }
                    return super.add(element)
                }
            }

            val pref = Pref.getInstance(context)
            val socialSources = SocialProvider.getSocialSources()
            for (socialSource in socialSources) {
                // A source is selected only if it has a current account and it is either already
                // in the snapshot or its name plus "_SHARED" preference is true; otherwise it is
                // removed from the manager's selection.
                val key: String = socialSource.name() + "_SHARED"
                var enable = socialSource.getCurrentSocialAccount() != null
                val isSelected = selectedSources != null && selectedSources!!.contains(socialSource)
                // a source that is not selected yet is only enabled by its saved share setting
                if (!isSelected && (!isAddingNew || !pref[key, false])) {
                    enable = false
                }

                if (enable) {
                    // Selection also requires SocialSourceManager.isValidSocialSource, so a source
                    // with an account can still stay unselected.
                    selectSocialSource(socialSource)
                } else {
                    SocialSourceManager.removeSelectedSource(socialSource)
                }
            }
        }
    }

    /**
     * Layout for the screen; subclasses override this to inflate a different layout with the same
     * view ids.
     */
    protected open val fmResourceId: Int
        protected get() = R.layout.share_setting_feed_post_fm

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: views must be bound before the initial state and listeners are applied to
        // them.
        bindSubViews(view)
        setInitialState()
        setListenerListView()
    }

    protected open fun bindSubViews(view: View) {
        cbPublicShare = view.findViewById<CheckBox>(R.id.cbPublicShare)
        socialAccountListView = view.findViewById<SocialSourceListView>(R.id.socialAccountListView)
        locationRemovableListView =
            view.findViewById<LocationRemovableListView>(R.id.locationListView)
        rosterRemovableListView = view.findViewById<RosterRemovableListView>(R.id.rosterListView)

        rosterGroupSelectorView = view.findViewById(R.id.rosterGroupSelectorView)
        rosterGroupSelectorView?.setTopLabel(
            UIHelper.getResourceString(
                R.string.label_roster_groups
            )
        )
        rosterGroupSelectorView?.setTextSelectAll(
            UIHelper.getResourceString(
                R.string.label_all_member_groups
            )
        )
        locationGroupSelectorView = view.findViewById(R.id.locationGroupSelectorView)

        // Each group selector is hidden when the team has no locations or no rosters.
        val locations: List<Location?>? = LocalDataManager.getInstance().getLocationsForTeam()
        locationGroupSelectorView?.visibility =
            if (CollectionUtils.isNotEmpty(locations)) View.VISIBLE else View.GONE

        val rosters: MutableList<Roster>? = LocalDataManager.getInstance().getRosters()
        rosterGroupSelectorView?.visibility =
            if (CollectionUtils.isNotEmpty(rosters)) View.VISIBLE else View.GONE
    }

    protected open fun setListenerListView() {
        // The selector's clickable view is used as the removable list's add-more control, and each
        // change in the list updates the selector summary and commits the settings.
        locationRemovableListView?.setAddMoreView(locationGroupSelectorView?.getClickableView())
        locationRemovableListView?.setSelectionChanged { selectedItems ->
            this@ShareSettingPostTeamFeedFragment.locationGroupSelectorView?.setSummarySelected(
                selectedItems
            )
            onDoneSelectedSource()
        }

        rosterRemovableListView?.setAddMoreView(rosterGroupSelectorView?.getClickableView())
        rosterRemovableListView?.setSelectionChanged { selectedItems ->
            this@ShareSettingPostTeamFeedFragment.rosterGroupSelectorView?.setSummarySelected(
                selectedItems
            )
            onDoneSelectedSource()
        }
    }

    /**
     * The removable lists start empty; actual selections are applied later in setViewsFromItem on
     * resume.
     */
    protected open fun setInitialState() {
        locationRemovableListView?.setItems(ArrayList())
        rosterRemovableListView?.setItems(ArrayList())
        socialAccountListView?.initialize(tfViewModel?.availableSocialSources)
        // When the social selection changes, the list is rebuilt; with public already checked the
        // settings are committed directly, otherwise checkAndRefreshCbPublic checks the box if any
        // source is now selected.
        socialAccountListView?.listener = object : SocialSourceListView.ISocialSourceSelectionListener {
            override fun onSelectionChanged() {
                socialAccountListView?.clearViews()
                socialAccountListView?.refreshView()
                val countItems = socialAccountListView?.itemCount ?: 0
                for (i in 0 until countItems) {
                    socialAccountListView?.notifyDataChanged(i)
                }
                if (cbPublicShare?.isChecked() == true) {
                    onDoneSelectedSource()
                } else {
                    checkAndRefreshCbPublic(selectedSources = SocialSourceListView.selectedSources)
                }
            }
        }

        cbPublicShare?.setOnCheckedChangeListener(publicCheckedListener)
        // With state saving off, the platform does not restore the checkbox; onResume sets it from
        // the item or preferences instead.
        cbPublicShare?.isSaveEnabled = false
        // Any selected social source implies a public post, so the box starts checked.
        if (SocialSourceListView.selectedSources.size > 0) {
            cbPublicShare?.isChecked = true
        }
    }

    /**
     * Unchecking public also clears all selected social sources; the listener is detached while
     * clearing so any check change made then does not re-enter this callback.
     */
    var publicCheckedListener: CompoundButton.OnCheckedChangeListener =
        object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
                if (!isChecked) {
                    cbPublicShare?.setOnCheckedChangeListener(null)
                    socialAccountListView?.clearSelectedSources()
                    cbPublicShare?.setOnCheckedChangeListener(this)
                }
                // Enabling or disabling the group selectors happens before commit, so
                // bindSettingToFeed sees the new public state.
                this@ShareSettingPostTeamFeedFragment.onDidChangedPublicToggle(compoundButton)
                this@ShareSettingPostTeamFeedFragment.onDoneSelectedSource()
            }
        }

    /**
     * Runs at construction after the property initializers declared above it, so saved preferences
     * are already loaded before the view exists.
     */
    init {
        onDidInitial()
    }

    /**
     * Restores the last saved location and roster selections for a new post, deselecting
     * everything first so only the saved ids end up selected.
     */
    protected open fun onFirstTimeShow() {
        if (checkNotEmptyArrayIds(lastLocationIds)) {
            locationRemovableListView?.setAllItemSelected(false)
            locationRemovableListView?.setItemIds(
                Arrays.asList(
                    *lastLocationIds ?: arrayOfNulls<Int>(0)
                )
            )
        }
        if (checkNotEmptyArrayIds(lastRosterGroupIds)) {
            rosterRemovableListView?.setAllItemSelected(false)
            rosterRemovableListView?.setItemIds(
                Arrays.asList(
                    *lastRosterGroupIds ?: arrayOfNulls<Int>(0)
                )
            )
        }
        // Selected social sources force public on; otherwise the last saved public flag is used.
        if (SocialSourceListView.selectedSources.size > 0) {
            cbPublicShare?.isChecked = true
        } else {
            cbPublicShare?.isChecked = isLastPublic
        }
    }

    /**
     * A new post (id 0) takes its state from preferences, an existing one from its own location
     * ids, roster group ids and public flag.
     */
    protected open fun setViewsFromItem() {
        if (teamFeedItem != null) {
            if (isAddingNew) {
                onFirstTimeShow()
            } else {
                val locationIds = teamFeedItem?.getLocationIds()
                val rosterGroupIds = teamFeedItem?.getRosterGroupIds()
                cbPublicShare?.isChecked = teamFeedItem != null && teamFeedItem!!.isPublic()
                if (locationIds != null && locationIds.size != 0) {
                    locationRemovableListView?.setAllItemSelected(false)
                    locationRemovableListView?.setItemIds(
                        Arrays.asList<Int>(
                            *locationIds
                        )
                    )
                }
                if (rosterGroupIds != null && rosterGroupIds.size != 0) {
                    rosterRemovableListView?.setAllItemSelected(false)
                    rosterRemovableListView?.setItemIds(
                        Arrays.asList<Int>(
                            *rosterGroupIds
                        )
                    )
                }
            }
            // Runs for both cases so the social list matches the snapshot.
            refreshSelectSources()
        }
    }

    /**
     * Sets the checkbox to "any source selected" without firing publicCheckedListener, so sources
     * are not cleared; the selector disable state is applied by hand and the result committed.
     */
    private fun checkAndRefreshCbPublic(selectedSources: List<*>?) {
        val enablePublic = !CollectionUtils.isEmpty(selectedSources)
        cbPublicShare?.setOnCheckedChangeListener(null)
        cbPublicShare?.isChecked = enablePublic
        onDidChangedPublicToggle(cbPublicShare)
        cbPublicShare?.setOnCheckedChangeListener(publicCheckedListener)
        onDoneSelectedSource()
    }

    /**
     * An empty or null snapshot resets the list to all available sources; otherwise the static
     * selection is replaced by the snapshot before refreshing.
     */
    private fun refreshSelectSources() {
        if (selectedSources == null || selectedSources!!.isEmpty()) {
            socialAccountListView?.initialize(tfViewModel?.availableSocialSources)
        } else {
            SocialSourceListView.selectedSources.clear()
            val items = SocialSourceListView.selectedSources
            items.addAll(selectedSources!!)
            socialAccountListView?.refreshView()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == R.id.action_menu_done) {
            onDoneSetting()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.done_menu, menu)
    }

    protected fun onDoneSetting() {
        onDoneSelectedSource()
    }

    /**
     * Snapshot first, then bind, so the item and the snapshot reflect the same selection when
     * doneListener is told.
     */
    protected fun onDoneSelectedSource() {
        selectedSources = java.util.ArrayList(SocialSourceListView.selectedSources)
        bindSettingToFeed()
        doneListener?.onDoneSetting(teamFeedItem)
    }

    /**
     * Returns false without selecting when the manager rejects the source.
     */
    private fun selectSocialSource(socialSource: ISocialSource): Boolean {
        return if (SocialSourceManager.isValidSocialSource(socialSource)) {
            SocialSourceManager.selectSocialSource(socialSource)
        } else false
    }

    /**
     * A new post is marked by id 0; bindSettingToFeed changes it to -1, after which this is false.
     */
    protected val isAddingNew: Boolean
        protected get() = teamFeedItem != null && teamFeedItem!!.getId() == 0

    /**
     * Group ids come from the selectors; a missing selector gives an empty array.
     */
    protected open fun bindSettingToFeed() {
        val isPublic = cbPublicShare != null && cbPublicShare!!.isChecked
        val locationIds = (locationGroupSelectorView?.getSelectedItemIds() ?: emptyList()).toTypedArray()

        val rosterGroupIds = (rosterGroupSelectorView?.getSelectedItemIds() ?: emptyList()).toTypedArray()

        // After the first bind the new item gets id -1, so later resumes read the item instead of
        // preferences and loadDefaultSocialResources no longer acts.
        if (isAddingNew && teamFeedItem != null) {
            teamFeedItem!!.setId(-1)
        }
        teamFeedItem?.let {
            // A public post stores null group ids, so the groups chosen in the selectors are not
            // saved with it.
            it.setLocationIds(if (isPublic) null else locationIds)
            it.setRosterGroupIds(if (isPublic) null else rosterGroupIds)
            it.setPublic(isPublic)
        }
    }


    /**
     * Both group selectors are disabled while public is on; a null toggle enables them.
     */
    protected open fun onDidChangedPublicToggle(plSwitch: CompoundButton?) {
        locationGroupSelectorView?.setDisable(plSwitch != null && plSwitch.isChecked)
        rosterGroupSelectorView?.setDisable(plSwitch != null && plSwitch.isChecked)
    }


    /**
     * Builds summary chips: roster and location first, then, for a public post, the public icon
     * and one icon per selected social source.
     */
    protected open fun collectFeedSettings(): List<ShareSettingViewItem?> {
        val teamFeedItem = teamFeedItem
        val settings: MutableList<ShareSettingViewItem?> = java.util.ArrayList()
        // For a new post the saved preferences are shown, for an existing one the item's own
        // values.
        val locationIds =
            if (isAddingNew) lastLocationIds else if (teamFeedItem != null) teamFeedItem.getLocationIds() else null
        val rosterIds =
            if (isAddingNew) lastRosterGroupIds else if (teamFeedItem != null) teamFeedItem.getRosterGroupIds() else null
        // A new post counts as public if it was public last time or any social source is selected
        // now.
        val isPublic =
            if (isAddingNew) isLastPublic || SocialSourceManager.isSelectedSocialSourcesNonEmpty() else (teamFeedItem != null && teamFeedItem.isPublic())
        // With public on both chips get null and read "All"; otherwise for example roster ids [3,
        // 7] read "2".
        settings.add(CollectionSettingViewItem(SHARE_ROSTER, if (isPublic) null else rosterIds))
        settings.add(CollectionSettingViewItem(SHARE_LOCATION, if (isPublic) null else locationIds))
        if (isPublic) {
            settings.add(ShareSettingViewItem(SHARE_PUBLIC))
            val socialSources = SocialSourceListView.selectedSources
            for (socialSource in socialSources) {
                // Google is left out when BPI is off globally or disabled for the current team.
                if (socialSource is GoogleSource && (!BPIDataManager.isBPIEnabled() || OnDeckConfiguration.isTeamBPIDisabled(
                        CacheDataManager.getCurrentLoggedInTeamAlias()
                    ))
                ) continue
                val settingItem = ShareSettingViewItem(socialSource)
                // Sources that map to none of the known types get identifier 0 and are skipped.
                if (settingItem.identifier > 0) settings.add(settingItem)
            }
        }
        return settings
    }

    /**
     * Replaces the contents of viewGroup with the summary chips; does nothing while no item is
     * set, and items that yield no view are skipped.
     */
    fun renderSummaryFeedSettings(context: Context, viewGroup: ViewGroup) {
        if (teamFeedItem != null) {
            viewGroup.removeAllViews()
            val settings = collectFeedSettings()
            if (CollectionUtils.isNotEmpty(settings)) {
                for (setting in settings) {
                    val settingView = setting?.getSettingView(context) ?: continue
                    viewGroup.addView(settingView)
                }
            }
        }
    }

    /**
     * Summary entry keyed by one of the SHARE_ identifiers; inner so subclasses can override how
     * it renders.
     */
    open inner class ShareSettingViewItem {
        var identifier: Int = 0
        var title: String = ""

        constructor(identifier: Int) {
            this.identifier = identifier
        }

        /**
         * Maps a source type to its identifier; unknown or null sources get 0.
         */
        constructor(socialSource: ISocialSource?) {
            this.identifier =
                if (socialSource is FacebookSource) SHARE_FACEBOOK else if (socialSource is InstagramSource) SHARE_INSTAGRAM else if (socialSource is GoogleSource) SHARE_GOOGLE else 0
        }

        constructor(id: Int, title: String) {
            this.title = title
            identifier = id
        }

        /**
         * Renders the entry as an 18dp icon with a 5dp left margin.
         */
        open fun getSettingView(context: Context): View? {
            val ivIcon = ImageView(context)
            ivIcon.setImageDrawable(UIHelper.getDrawable(settingResourceId))
            val layout = LinearLayout.LayoutParams(
                UIHelper.dpToPixel(18).toInt(),
                UIHelper.dpToPixel(18).toInt()
            )
            layout.leftMargin = UIHelper.dpToPixel(5).toInt()
            ivIcon.setLayoutParams(layout)
            return ivIcon
        }

        /**
         * Only social and public identifiers have icons here; others return 0.
         */
        protected open val settingResourceId: Int
            protected get() {
                when (identifier) {
                    SHARE_FACEBOOK -> return R.drawable.facebook_icon
                    SHARE_INSTAGRAM -> return R.drawable.icn_instagram
                    SHARE_GOOGLE -> return R.drawable.icn_google
                    SHARE_PUBLIC -> return R.drawable.ic_public_blue
                }
                return 0
            }
    }

    /**
     * Text chip for roster or location groups, showing "All" or the number of selected ids.
     */
    open inner class CollectionSettingViewItem : ShareSettingViewItem {
        var selectedItems: Array<Int?>? = null
        open val textColor = UIHelper.getResourceColor(R.color.primary_blue_text)
        var iconResource = 0


        /**
         * The title is derived from the ids: null or empty gives "All", three ids give "3".
         */
        constructor(id: Int, _selectedItems: Array<Int?>?) : super(
            id,
            if (_selectedItems == null || _selectedItems.size == 0) "All" else "" + _selectedItems.size
        ) {
            selectedItems = _selectedItems
        }

        /**
         * An explicit title and icon, used instead of the count and the default icon.
         */
        constructor(id: Int, title: String, iconResource: Int) : super(id, title) {
            this.iconResource = iconResource
        }

        override fun getSettingView(context: Context): View? {
            val tvText = GMTextView(context)
            tvText.setStyle("small")
            tvText.setBackground(UIHelper.getDrawable(R.drawable.rounded_rectangle_white_bg_10))
            tvText.text = title
            tvText.setTextColor(textColor)
            val padAbout = UIHelper.dpToPixel(2).toInt()
            val settingDrawable = UIHelper.getDrawable(settingResourceId)
            // The icon is tinted with the chip's text color and sized by iconSizeInPixel.
            val colorDraw = UIHelper.changeDrawableColor(settingDrawable, textColor)
            colorDraw.setBounds(0, 0, iconSizeInPixel, iconSizeInPixel)
            tvText.setPadding(
                UIHelper.dpToPixel(8).toInt(),
                padAbout,
                UIHelper.dpToPixel(11).toInt(),
                padAbout
            )
            tvText.setCompoundDrawablePadding(UIHelper.dpToPixel(6).toInt())
            tvText.setCompoundDrawables(colorDraw, null, null, null)
            val layout = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layout.leftMargin = UIHelper.dpToPixel(5).toInt()
            tvText.setLayoutParams(layout)
            // This later call sets the final icon-to-text padding, replacing the 6dp set above;
            // subclasses change it through iconToTextSpace.
            tvText.setCompoundDrawablePadding(iconToTextSpace)
            return tvText
        }

        protected open val iconToTextSpace: Int
            protected get() = 0

        /**
         * An explicit iconResource wins, then the location or roster icon, then the base lookup.
         */
        override val settingResourceId: Int
            get() {
                if (iconResource != 0) return iconResource
                if (this.identifier == SHARE_LOCATION) {
                    return R.drawable.ic_location2
                }
                if (this.identifier == SHARE_ROSTER) {
                    return R.drawable.ic_member_group
                }
                return super.settingResourceId
            }

        /**
         * Icon size of 25dp, open for subclasses to change.
         */
        protected open val iconSizeInPixel: Int
            protected get() = UIHelper.dpToPixel(25).toInt()
    }

    /**
     * Shows the up arrow in the toolbar for this screen.
     */
    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }
}
