/*
 * A home dashboard card that shows the team's social feed: either one post, rendered by a
 * TeamFeedItemView, or an empty state that depends on whether the user may create posts. Rendering
 * starts in setInfoContainer, which sends data to onGetNoPost or onGetPost; onGetPost sizes the
 * post from the enclosing ModernListView, then prepares its content groups and images before
 * binding. A one-time banner for notification settings is shown until either of its buttons is
 * pressed, and the choice is stored in Pref under a key scoped to the logged-in user and team. The
 * card's buttons and the post's menu actions also send analytics events.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewParent
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.views.show
import com.elrafen.dashboard.model.HomeDashboardSocial
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.HomeDashboardSocialItemBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.TeamFeedItem
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.socialfeed.TeamFeedListView
import com.elrafen.socialfeed.TeamFeedsFragment
import com.elrafen.socialfeed.views.TeamFeedItemView
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.widget.ModernListView

class HomeDashboardSocialViewHolder : HomeDashboardViewHolder<HomeDashboardSocial> {
    companion object {
        /**
         * The Pref key stores whether the notification settings banner should still be shown;
         * getKey adds user and team scoping before use.
         */
        const val K_FIRST_NOTIF_SF = "k_Notif_SF"
    }

    private lateinit var binding: HomeDashboardSocialItemBinding

    constructor(context: Context) : super(context) {
        // initView reads binding, so onCreateContainerView must already have inflated it by this
        // point; otherwise the lateinit access throws.
        initView(context)
    }

    private fun initView(context: Context) {
        binding.apply {
            btnSave.setOnClickListener(::handleBtnClicked)
            ltCreatePost.setOnClickListener { handleCreateFeed(context) }
            // The create-post entry is hidden for users without the post permission.
            UIHelper.setGoneView(ltCreatePost, !ableCreateNewPost())
            btnDismiss.setOnClickListener(::handleBtnClicked)
            // The pin action and the item's own divider are turned off, because the post sits
            // alone on the card rather than in a feed list.
            vTeamFeedItem.hideMenuAction(R.id.action_menu_pin)
            vTeamFeedItem.setInteractHandler(onViewClickHandler)
            UIHelper.setGoneView(vTeamFeedItem.findViewById<View>(R.id.dividerView), true)

            //init notification settings view
            val isShown =
                Pref.getInstance(context).get(getKey(K_FIRST_NOTIF_SF), true)
            frameSettingsNotification.show(isShown)
        }
    }

    private fun getKey(tag: String): String {
        // For example, username "u", team alias "t" and tag K_FIRST_NOTIF_SF give
        // "u_t_k_Notif_SF", so each user and team pair keeps its own banner state.
        return String.format(
            "%s_%s_%s",
            CacheDataManager.getCurrentLoggedInUsername(),
            CacheDataManager.getCurrentLoggedInTeamAlias(),
            tag
        )
    }

    private fun ableCreateNewPost(): Boolean {
        return PermissionHelper.isAllow("socialfeed_Feed_Post")
    }

    override fun onCreateContainerView(): View {
        binding = HomeDashboardSocialItemBinding.inflate(LayoutInflater.from(context))
        return binding.root
    }

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardSocial?) {
        super.setInfoContainer(viewContainer, data)
        // A null or unsuccessful result leaves the views as they are; isSupportHideEmpty handles
        // that case.
        if (data == null || !data.isSuccess) return

        when {
            data.isNoPost -> onGetNoPost()
            else -> data.feedPosts[0].also {
                onGetPost(it)
            }
        }
    }

    private fun onGetNoPost() {
        binding.apply {
            vTeamFeedItem.show(false)
            // Exactly one of the two empty layouts is visible: ltAdminEmpty for users who may
            // post, ltNAAEmpty for everyone else.
            ltNAAEmpty.show(!ableCreateNewPost())
            ltAdminEmpty.show(ableCreateNewPost())
        }
    }

    private fun onGetPost(feedItem: TeamFeedItem) {
        binding.apply {
            vTeamFeedItem.show(true)
            ltNAAEmpty.show(false)
            ltAdminEmpty.show(false)

            val parentList = this@HomeDashboardSocialViewHolder.getParentListView()
            val maxWidth =
                parentList?.measuredWidth.safe()
            // The height cap is 40% of the parent list's measured height, or 250 passed through
            // dpToPixel when there is no parent list. For example, a height of 1000
            // gives 400.
            val maxHeight =
                parentList?.measuredHeight?.times(0.4F)?.toInt()
                    ?: UIHelper.dpToPixel(250).toInt()

            // Content groups and image preloading have to be ready before init binds the item, and
            // both use the same width hint that is passed to the view.
            this@HomeDashboardSocialViewHolder.prepareFeedItem(listOf(feedItem), maxWidth)

            vTeamFeedItem.apply {
                setWidthHint(maxWidth)
                init(feedItem)
                feedItemMediaListView?.viewportMaxHeight = maxHeight
            }
        }
    }

    private fun handleCreateFeed(context: Context) {
        CoreAppService.getInstance()
            .sendGoogleAnalyticsActionTracking(
                "home_screen_social_feed",
                "create_new_post"
            )
        val activity = GuiUtil.scanForActivity(context)
        (activity as MainActivity).showCreateTeamFeedView(Bundle())
    }

    private fun getParentListView(): ModernListView<*>? {
        // The loop walks up the view parents and stops at the nearest ModernListView by setting
        // parent to null; it returns null when the view is not inside one.
        var parent: ViewParent? = itemView.parent
        var view: ModernListView<*>? = null
        while (parent != null) {
            if (parent is ModernListView<*>) {
                view = parent
                parent = null
                continue
            }
            parent = parent.parent
        }
        return view
    }

    private val onViewClickHandler: TeamFeedItemView.TeamFeedViewInteractListener =
        object : TeamFeedItemView.TeamFeedViewInteractListener { override fun onTeamFeedClick(id: Int) {
            when {
                id == R.id.action_menu_edit -> CoreAppService.getInstance()
                    .sendGoogleAnalyticsActionTracking(
                        "home_screen_social_feed",
                        "create_new_post",
                        "edit_post"
                    )
            }
            when {
                id == R.id.action_menu_share -> CoreAppService.getInstance()
                    .sendGoogleAnalyticsActionTracking(
                        "home_screen_social_feed",
                        "create_new_post",
                        "share_post"
                    )
            }
            when {
                id == R.id.action_menu_delete -> CoreAppService.getInstance()
                    .sendGoogleAnalyticsActionTracking(
                        "home_screen_social_feed",
                        "create_new_post",
                        "delete_post"
                    )
            }
        } }
    protected fun prepareFeedItem(feedItems: List<TeamFeedItem>?, width: Int) {
        // Null or empty input does nothing, so no preload request is made.
        if (feedItems.isNullOrEmpty()) return

        feedItems.forEach { feedItem ->
            val contentItemList = feedItem.contentItems
            val contentItemGroups =
                TeamFeedListView.distributeNodes(contentItemList, feedItem)
            feedItem.setCachedContentItemGroups(contentItemGroups)
        }
        TeamFeedListView.preloadImages(context, feedItems, width)
    }

    override fun navigationDestinationFragment() {
        CoreAppService.getInstance()
            .sendGoogleAnalyticsActionTracking(
                "home_screen_social_feed",
                "view_social_feed",
                "",
                CacheDataManager.getCurrentAccountMemberCount()
            )
        val fragment = TeamFeedsFragment()
        fragment.title = UIHelper.getResourceString(R.string.title_menu_social_feeds)
        // Request code 0 is passed with the social feed title before navigating through
        // dashboardNavigateTo.
        fragment.fragmentCodeRequest = 0
        dashboardNavigateTo(fragment, null)
    }

    override fun isSupportHideEmpty(data: HomeDashboardSocial?): Boolean {
        // The card may be hidden when the result was not successful; when data is null, the result
        // depends on what safe() returns for a null flag.
        return !data?.isSuccess.safe()
    }

    private fun handleBtnClicked(v: View) {
        when (v.id) {
            R.id.btnSave -> {
                CoreAppService.getInstance()
                    .sendGoogleAnalyticsActionTracking(
                        "home_screen_social_feed",
                        "enable_notifications",
                        "",
                        CacheDataManager.getCurrentAccountMemberCount()
                    )
                // Both buttons hide the banner and store false under the scoped key, so it stays
                // hidden for this user and team from then on.
                binding.frameSettingsNotification.visibility = View.GONE
                val curActivity = BaseActivity.getInstance()
                Pref.getInstance(context).set(getKey(K_FIRST_NOTIF_SF), false)

                // The notification settings screen opens only when the current activity is a
                // MainActivity; otherwise the banner is just dismissed.
                if (curActivity is MainActivity) {
                    curActivity.showNotificationSettingsView(null)
                }
            }
            R.id.btnDismiss -> {
                CoreAppService.getInstance()
                    .sendGoogleAnalyticsActionTracking(
                        "home_screen_social_feed",
                        "dismiss_settings",
                        "",
                        CacheDataManager.getCurrentAccountMemberCount()
                    )
                binding.frameSettingsNotification.visibility = View.GONE
                Pref.getInstance(context).set(getKey(K_FIRST_NOTIF_SF), false)
            }
        }
    }
}
