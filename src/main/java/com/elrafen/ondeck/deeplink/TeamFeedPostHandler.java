/*
 * Opens a single team feed post from a post viewer link. The link must carry the current team
 * alias and a positive postId. The post is then loaded in an Invoker task and shown in a
 * TeamFeedItemFragment opened under the team feeds menu entry.
 */
package com.elrafen.ondeck.deeplink;

import android.net.Uri;
import android.os.Bundle;

import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ITeamFeedService;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.socialfeed.feeddetail.TeamFeedItemFragment;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.regex.Matcher;

public class TeamFeedPostHandler extends BasePatternDeepLinkHandler {
    TeamFeedPostHandler() {
        super("^http(s)?://[a-z\\.]*teamunify\\.com/postviewer\\.jsp\\?([^#]+)");
    }

    @Override
    protected boolean handleMatching(MainActivity mainActivity, Uri uri, QueryString queryString, Matcher matcher) {
        String team = queryString.getString("team", null);
        // postId is read as a long, defaulting to 0 when missing or unparsable, and narrowed to
        // int for the service call.
        long postId = queryString.getLong("postId", 0);
        if (team != null && team.equals(CacheDataManager.getTeamAlias()) && postId > 0) {
            Invoker.invoke(new Task<Void, TeamFeedItem>() {
                @Override
                public TeamFeedItem operate(Void... Void) throws Exception {
                    return ServiceFactory.get(ITeamFeedService.class).getPost((int) postId);
                }

                @Override
                public void updateUI(TeamFeedItem result) {

                    TeamFeedItemFragment fragment = new TeamFeedItemFragment(result, null);

                    // The menu item, titled from a string resource, ties the opened fragment to
                    // the social feeds entry.
                    ActionMenuItem menuItem = mainActivity.createMenuItem(UIHelper.getResourceString(mainActivity, R.string.title_menu_social_feeds), Constants.MENU_ITEMS.TEAM_FEEDS);


                    mainActivity.openFragment(new Bundle(), fragment, true, menuItem
                    );
                }
            }, mainActivity.getDefaultProgressWatcher());
            // Returned as soon as the task is started, which stops DeepLinkManager from trying the
            // remaining handlers.
            return true;
        }
        return false;
    }


}
