/*
 * Opens a practice with its scrapbook in focus when a team feed link asks for the scrapbook
 * viewer. The link must name the current team and a positive practiceId. The practice is then
 * fetched in an Invoker task, whose updateUI opens the detail screen with the result, with the
 * activity's progress watcher attached.
 */
package com.elrafen.ondeck.deeplink;

import android.net.Uri;
import android.os.Bundle;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.regex.Matcher;

public class PracticeScrapBookPostHandler extends BasePatternDeepLinkHandler {

    PracticeScrapBookPostHandler() {
        super("^http(s)?://[a-z\\.]*teamunify\\.com/TeamFeed\\.jsp\\?([^#]+)");
    }

    @Override
    protected boolean handleMatching(MainActivity activity, Uri uri, QueryString queryString, Matcher matcher) {
        LogUtil.d("Handling uri " + uri);
        String viewer = queryString.getString("viewer", null);
        String team = queryString.getString("team", null);
        int practiceId = queryString.getInteger("practiceId", 0);
        // viewer is compared case-sensitively, and practiceId falls back to 0 when it is missing
        // or not numeric, which the check below rejects.
        if ("scrapbook".equals(viewer)) {
            // A link for a team other than the cached alias is not handled here and passes on to
            // later handlers.
            if (team != null && team.equals(CacheDataManager.getTeamAlias()) && practiceId > 0) {
                Invoker.invoke(new Task<Void, Practice>() {
                    @Override
                    public Practice operate(Void... params) throws Exception {
                        return ServiceFactory.get(IPracticeService.class).getFullPracticeById(practiceId);
                    }

                    @Override
                    public void updateUI(Practice result) {


                        // The detail screen takes a list and a position, so the single practice is
                        // wrapped in a one-item list at position 0.
                        ArrayList<Practice> list = new ArrayList<>();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("fireContentModificationEven", true);
                        result.setMainset(true);
                        list.add(result);
                        bundle.putInt("position", 0);
                        bundle.putBoolean("focusOnScrapbook", true);
                        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showPracticeDetailFragment(CoreAppService.getInstance().getCurrentActivity(), list, bundle, null);

                        try {
                            // Analytics failures are caught so they can't disturb the screen
                            // already shown.
                            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("scrapbook", "share_click", "email");

                        } catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, activity.getDefaultProgressWatcher());
                // True claims the link as soon as the task is started, before the practice has
                // loaded.
                return true;
            }
        }
        return false;
    }
}
