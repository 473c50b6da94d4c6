/*
 * Handles "shareScapbook" push messages that point at a team feed post. The primary action fetches
 * the post through the team feed service and records a scrapbook share click. It then opens the
 * post in a TeamFeedItemFragment under the team feeds menu item. Subclasses reuse this action with
 * another label by overriding primaryActionLabelId, or replace getPrimaryAction outright.
 */
package com.elrafen.ondeck.ui.push;

import android.os.Bundle;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.ITeamFeedService;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.entities.TeamFeedItem;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.socialfeed.feeddetail.TeamFeedItemFragment;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

public class ScrapBookSharingNotificationHandler implements IPushMessageHandler  {
    @Override
    public String getMessageType() {
        // PushMessageManager looks handlers up by this exact string, so it must match the incoming
        // message type character for character.
        return "shareScapbook";
    }

    protected int primaryActionLabelId() {
        return R.string.label_view_scrapbook;
    }

    @Override
    public Action getPrimaryAction(PushMessage pushMessage) {
        // A null message, a missing postId or any postId of 0 or less yields no action. In that
        // case PushMessageManager.handleWithDefaultAction returns false.
        final int postId = pushMessage == null ? 0 : pushMessage.getInteger("postId", 0);
        if(postId <= 0) {
            return null;
        }
        // The label is resolved through the overridable method, so NewPostNotificationHandler
        // shows its "view post" label with this same behavior.
        int labelId = primaryActionLabelId();
        return new Action(labelId) {
            @Override
            public void handle(final MainActivity activity, PushMessage pushMessage) {
                Invoker.invoke(new Task<Void, TeamFeedItem>() {
                    @Override
                    public TeamFeedItem operate(Void... voids) throws Exception {
                        ITeamFeedService feedService = ServiceFactory.get(ITeamFeedService.class);
                        return feedService.getPost(postId);
                    }

                    @Override
                    public void updateUI(final TeamFeedItem post) {
                        // An analytics failure is caught and printed so the post still opens.
                        try {
                            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "share_click", "push");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        TeamFeedItemFragment fragment = new TeamFeedItemFragment(post, null);
                        String title = UIHelper.getResourceString(activity, R.string.title_menu_team_feeds);
                        ActionMenuItem menuItem = activity.createMenuItem(title, Constants.MENU_ITEMS.TEAM_FEEDS);
                        // The post reaches the fragment through its constructor, so the argument
                        // bundle passed here is empty.
                        activity.openFragment(new Bundle(), fragment, true, menuItem);
                    }
                },activity.getDefaultProgressWatcher());
            }
        };
    }
    @Override
    public Action getExtraAction(PushMessage pushMessage) {
        return null;
    }

}
