/*
 * Handles "feedReminder" push messages. Its primary action records an analytics event and sends
 * the main activity to the team feeds screen. There is no extra action. The button label comes
 * from a protected method that a subclass may override.
 */
package com.elrafen.ondeck.ui.push;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;

public class FeedReminderNotificationHandler implements IPushMessageHandler {
    @Override
    public String getMessageType() {
        return "feedReminder";
    }

    @Override
    public Action getPrimaryAction(PushMessage pushMessage) {
        return new Action(primaryActionLabelId()){
            @Override
            public void handle(MainActivity activity, PushMessage pushMessage) {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("team_feed", "reminder_open");
                String title = UIHelper.getResourceString(activity,R.string.title_menu_team_feeds);
                ActionMenuItem menuItem = activity.createMenuItem(title, Constants.MENU_ITEMS.TEAM_FEEDS);
                activity.gotoScreen(menuItem);
            }
        };
    }
    /**
     * Resource id for the primary action's label, read each time getPrimaryAction builds a new
     * action.
     */
    protected int primaryActionLabelId(){
        return R.string.label_view_teamfeed;
    }

    @Override
    public Action getExtraAction(PushMessage pushMessage) {
        // Feed reminders offer only the single open action.
        return null;
    }
}
