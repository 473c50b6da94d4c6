/*
 * Creates a team feed post through the remote team feed service and then reacts in the UI. operate
 * sends the wrapped item and returns what the service gives back. updateUI shows a failure dialog
 * when that item is null. Otherwise it broadcasts a creation event and remembers the post's
 * visibility and its roster and location choices in preferences keyed per team user.
 * handleErrorInUI shows the same failure dialog.
 */
package com.elrafen.video.producer

import android.content.Context

import com.elrafen.core.R
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.ITeamFeedService
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.TeamFeedItem
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.Pref
import com.vn.daltenor.invoker.Task

import org.apache.commons.lang.StringUtils
import org.greenrobot.eventbus.EventBus

class CreateTeamFeedItemTask(private val teamFeedItem: TeamFeedItem) : Task<Void, TeamFeedItem>() {
    override fun operate(vararg params: Void?): TeamFeedItem? {
        val teamFeedService = ServiceFactory.get(ITeamFeedService::class.java)
        return teamFeedService.createPost(teamFeedItem)
    }

    override fun updateUI(item: TeamFeedItem?) {
        if (item == null) {
            DialogHelper.displayInfoDialog(BaseActivity.getInstance() as Context,
                String.format("Post %s unsuccessfully", UIHelper.getResourceString(R.string.title_menu_team_feeds)))
            return
        }
        // Event bus subscribers receive the created item as extra data under this event name.
        val event = MessageEvent("TEAMFEED_ITEM_CREATED")
        event.extraData = item
        EventBus.getDefault().post(event)

        val pref = Pref.getInstance()
        // The visibility is stored globally, while the roster and location choices below are
        // scoped to the current team user key.
        pref["last.post.is.public"] = item.isPublic
        // A null or empty id list is stored as an empty string, and any other list is joined with
        // commas, e.g. ids 3 and 7 become "3,7".
        val rosters = if (item.getRosterGroupIds() == null || item.getRosterGroupIds().size == 0) "" else StringUtils.join(item.getRosterGroupIds(), ",")
        pref["last.rosters.selection." + CacheDataManager.getTeamUserKey()] = rosters
        val locations = if (item.getLocationIds() == null || item.getLocationIds().size == 0) "" else StringUtils.join(item.locationIds, ",")
        pref["last.locations.selection." + CacheDataManager.getTeamUserKey()] = locations
    }

    override fun handleErrorInUI(error: Throwable?): Boolean {
        DialogHelper.displayInfoDialog(BaseActivity.getInstance() as Context,
            String.format("Post %s unsuccessfully", UIHelper.getResourceString(R.string.title_menu_team_feeds)))
        return true
    }
}
