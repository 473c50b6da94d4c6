/*
 * Handles "scrapbook" push messages, which name a practice and may also name a scrapbook. The
 * primary action loads the full practice through the practice service in a task. It then opens the
 * practice detail screen with that practice, asking the screen to focus on the scrapbook when a
 * scrapbook id is present. Only a scrapbook share is reported to analytics. Both ids are read when
 * the action is built, not when it runs.
 */
package com.elrafen.ondeck.ui.push;

import android.os.Bundle;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PushMessage;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;

public class PracticeSharingNotificationHandler implements IPushMessageHandler {
    @Override
    public String getMessageType() {
        return "scrapbook";
    }

    @Override
    public Action getPrimaryAction(PushMessage pushMessage) {
        // Missing keys default to 0. Any scrapbookId of 0 or less counts as a plain practice
        // share, so scrapbookId 0 gives the "view practice" label and turns off scrapbook focus.
        final int practiceId = pushMessage.getInteger("practiceId", 0);
        final int scrapbookId = pushMessage.getInteger("scrapbookId", 0);
        int labelId = R.string.label_view_practice;
        if(scrapbookId>0){
            labelId = R.string.label_view_scrapbook;
        }
        return new Action(labelId) {
            @Override
            public void handle(final MainActivity activity, PushMessage pushMessage) {
                // The service call sits in operate and the screen change in updateUI, which
                // receives operate's result. The activity's default progress watcher is passed to
                // Invoker alongside the task.
                Invoker.invoke(new Task<Void, Practice>() {
                    @Override
                    public Practice operate(Void... voids) throws Exception {
                        IPracticeService service = ServiceFactory.get(IPracticeService.class);
                        return service.getFullPracticeById(practiceId);
                    }

                    @Override
                    public void updateUI(Practice practice) {
                        // The detail screen takes a list plus a position, so the single practice
                        // is wrapped in a list and position 0 selects it.
                        ArrayList<Practice> practices = new ArrayList<Practice>();
                        practices.add(practice);
                        Bundle params = new Bundle();
                        params.putBoolean("fireContentModificationEven", true);
                        practice.setMainset(true);
                        params.putInt("position", 0);
                        params.putBoolean("focusOnScrapbook", scrapbookId>0);
                        if(scrapbookId > 0) {
                            // An analytics failure is caught and printed so it cannot stop the
                            // navigation that follows.
                            try {
                                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "share_click", "push");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        String title = UIHelper.getResourceString(activity, R.string.practice_detail);
                        ActionMenuItem menuItem = activity.createMenuItem(title, Constants.MENU_ITEMS.PRACTICE_MANAGEMENT);
                        // The fragment is shown on the activity held by CoreAppService, not on the
                        // activity passed to handle.
                        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                                .showPracticeDetailFragment(CoreAppService.getInstance().getCurrentActivity(), practices, params,
                                menuItem);
                    }
                },activity.getDefaultProgressWatcher());
            }
        };
    }

    @Override
    public Action getExtraAction(PushMessage pushMessage) {
        // Practice shares offer only the primary action.
        return null;
    }
}
