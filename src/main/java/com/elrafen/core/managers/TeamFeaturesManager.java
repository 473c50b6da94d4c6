/*
 * Keeps the feature keys enabled for the current team, fetched from the feature management
 * service, and answers whether menu items, account tabs and features should show. One eagerly
 * created instance holds the fetched list and a fixed map from menu items to keys, and the static
 * methods read both through it. loadAllTeamEnabledFeatures either answers from the stored list or
 * starts a fetch through Invoker, whose updateUI callback replaces the list and then notifies the
 * listener. Checks made before a fetch completes see the initial empty list.
 */
package com.elrafen.core.managers;

import android.util.ArrayMap;

import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.services.IFeatureManagementService;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.utilities.LogUtils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

public class TeamFeaturesManager {
    /**
     * Keys listed here count as visible whatever the fetched list holds; they are tested before
     * the empty-key check.
     */
    private static final List<String> registedKeys = Arrays.asList();
    public static TeamFeaturesManager shareInstance = new TeamFeaturesManager();

    public boolean isLog = false;
    /**
     * Starts as an empty list, not null, so the checks and the cached path work before any fetch.
     */
    private List<String> enabledFeatures = new ArrayList<>();
    private Map<Constants.MENU_ITEMS, String> mapFeatures;

    private TeamFeaturesManager() {
        mapFeatures = new ArrayMap<>();
        inputMenus();
    }

    /**
     * Always refetches, with no progress watcher.
     */
    static public void loadAllTeamEnabledFeatures(BaseDataManager.DataManagerListener<List<String>> dataListener) {
        loadAllTeamEnabledFeatures(true, dataListener, null);
    }

    static public void loadAllTeamEnabledFeatures(boolean shouldReloadInBackground, BaseDataManager.DataManagerListener<List<String>> dataListener, IProgressWatcher progressWatcher) {
        // The stored list is used only when the caller opts out of reloading; because it starts
        // empty, a call before any fetch answers with an empty list.
        if (!shouldReloadInBackground && shareInstance.enabledFeatures != null) {
            if (dataListener != null) {
                dataListener.onResponse(shareInstance.enabledFeatures);
            }
            return;
        }
        shareInstance.loadTeamEnabledFeatures(dataListener, progressWatcher);
    }

    private void loadTeamEnabledFeatures(BaseDataManager.DataManagerListener<List<String>> listener, IProgressWatcher progressWatcher){
        // operate makes the service call; updateUI receives its result and handleErrorInUI
        // receives its failure.
        Invoker.invoke(new Task<Void, List<String>>() {
            @Override
            public List<String> operate(Void... voids) throws Exception {
                return ServiceFactory.get(IFeatureManagementService.class).getEnabledFeaturesOfMyTeam();
            }

            @Override
            public void updateUI(List<String> data) {
                // Replaces the shared list that every static check reads.
                shareInstance.enabledFeatures = data;
                if (listener != null) {
                    listener.onResponse(shareInstance.enabledFeatures);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable error) {
                if (listener != null) {
                    // On failure the stored list is left as it was and the listener gets only the
                    // error message.
                    listener.onError(error.getMessage());
                }
                return false;
            }
        }, progressWatcher);
    }

    public List<String> getEnabledFeatures() {
        return this.enabledFeatures;
    }

    /**
     * Returns 1 for visible, 0 for hidden and -1 when the item has no mapped key. Callers test !=
     * 0, so unmapped items are shown: NEWS gives 1 if "news" was fetched and 0 if not, while an
     * item missing from mapFeatures gives -1 and still shows.
     */
    public static int checkVisibleFeature(Constants.MENU_ITEMS feature) {
        String key = shareInstance.mapFeatures.get(feature);
        if (registedKeys.contains(key))  return 1;

        if (null == key || key.isEmpty()) {
            return -1;
        }

        boolean contains = shareInstance.enabledFeatures.contains(key);
        return contains ? 1: 0;
    }

    public static boolean shouldHaveMenu(Constants.MENU_ITEMS feature) {
        return checkVisibleFeature(feature) != 0;
    }

    /**
     * Several items share a key, so one key shows or hides them together: WORKOUTS and REPORTS,
     * CLASS_MNG and CLASS_AND_CALENDAR, and BEST_TIMES and MEETS_RESULTS.
     */
    private void inputMenus() {
        mapFeatures.put(Constants.MENU_ITEMS.FEEDBACK, "bpi");
        mapFeatures.put(Constants.MENU_ITEMS.NEWS, "news");
        mapFeatures.put(Constants.MENU_ITEMS.POS, "pos");
        mapFeatures.put(Constants.MENU_ITEMS.TEAM_FEEDS, "social-feed");
        mapFeatures.put(Constants.MENU_ITEMS.VIDEO_PRODUCER, "videos");
        mapFeatures.put(Constants.MENU_ITEMS.STAFFS, "coaches");
        mapFeatures.put(Constants.MENU_ITEMS.WORKOUTS, "practices-pro");
        mapFeatures.put(Constants.MENU_ITEMS.REPORTS, "practices-pro");
        mapFeatures.put(Constants.MENU_ITEMS.PRACTICE_MNG, "practices");
        mapFeatures.put(Constants.MENU_ITEMS.CLASS_MNG, "class");
        mapFeatures.put(Constants.MENU_ITEMS.CLASS_AND_CALENDAR, "class");
        mapFeatures.put(Constants.MENU_ITEMS.TIME_STANDARD, "time-reports");
        mapFeatures.put(Constants.MENU_ITEMS.BEST_TIMES, "swim-meet");
        mapFeatures.put(Constants.MENU_ITEMS.MEETS_RESULTS, "swim-meet");
        mapFeatures.put(Constants.MENU_ITEMS.USAS_SAFE_SPORT, "safesport");
        mapFeatures.put(Constants.MENU_ITEMS.TEACHER_STORE, "discountdance");
        mapFeatures.put(Constants.MENU_ITEMS.COSTUME_MANAGEMENT, "costume-management");
        mapFeatures.put(Constants.MENU_ITEMS.BOOKINGS, "bookings");
    }

    /**
     * A null tab, or a tab with no associated feature, is always visible.
     */
    public static boolean isVisibleAccountTab(Constants.ACCOUNT_TABS tab) {
        Constants.MENU_ITEMS feature = tab != null ? tab.getAssociatedFeature() : null;
        if (feature == null) {
            return true;
        }
        return shouldHaveMenu(feature);
    }

    //region Check Feature
    public static boolean isPracticeEnabled() {
        // Only Gomo teams are decided by the fetched list; other teams get the cached main-set
        // flag whatever keys were fetched.
        if (SportsTypeUtils.Companion.isGomoTeam()) {
            return checkVisibleFeature(Constants.MENU_ITEMS.PRACTICE_MNG) != 0;
        }
        return CacheDataManager.isMainSetEnabledTeam();
    }

    public static boolean isPracticeProEnabled() {
        // Reads the same WORKOUTS key as isWorkoutEnabled, but for non-Gomo teams it uses the
        // main-set flag instead.
        if (SportsTypeUtils.Companion.isGomoTeam()) {
            return checkVisibleFeature(Constants.MENU_ITEMS.WORKOUTS) != 0;
        }
        return CacheDataManager.isMainSetEnabledTeam();
    }

    public static boolean isVideoEnabled() {
       return checkVisibleFeature(Constants.MENU_ITEMS.VIDEO_PRODUCER) != 0;
    }

    public static boolean isCoachesEnabled() {
        if (SportsTypeUtils.Companion.isGomoTeam()) {
            return checkVisibleFeature(Constants.MENU_ITEMS.STAFFS) != 0;
        }
        return CacheDataManager.isMainSetEnabledTeam();
    }

    public static boolean isSocialFeedEnabled() {
        return shouldHaveMenu(Constants.MENU_ITEMS.TEAM_FEEDS);
    }

    public static boolean isWorkoutEnabled() {
        return checkVisibleFeature(Constants.MENU_ITEMS.WORKOUTS) != 0;
    }

    public static boolean isClassEnabled() {
        return checkVisibleFeature(Constants.MENU_ITEMS.CLASS_MNG) != 0;
    }

    public static boolean isTeacherStoreEnabled() {
        return checkVisibleFeature(Constants.MENU_ITEMS.TEACHER_STORE) != 0;
    }

    public static boolean isSafeSportEnabled() {
        return checkVisibleFeature(Constants.MENU_ITEMS.USAS_SAFE_SPORT) != 0;
    }

    public static boolean isSwimMeetEnabled() {
        if (SportsTypeUtils.Companion.isGomoTeam()) {
            return checkVisibleFeature(Constants.MENU_ITEMS.MEETS_RESULTS) != 0;
        }
        return CacheDataManager.isMainSetEnabledTeam();
    }

    /**
     * Looks a raw key up directly, skipping mapFeatures and registedKeys, so an empty or null list
     * gives false and never falls through to the shown-by-default -1 case.
     */
    private static boolean checkContainKey(String key) {
        if (CollectionUtils.isEmpty(shareInstance.enabledFeatures)) {
            return false;
        }
        return shareInstance.enabledFeatures.contains(key);
    }

    /**
     * "billinggroup" has no menu item in mapFeatures, so it can only be checked this way.
     */
    public static boolean isBillingGroupEnabled() {
        return checkContainKey("billinggroup");
    }

    public static boolean isCostumeManagementEnabled() {
        return checkVisibleFeature(Constants.MENU_ITEMS.COSTUME_MANAGEMENT) != 0;
    }

    public static boolean isBookingsEnabled() {
        return checkVisibleFeature(Constants.MENU_ITEMS.BOOKINGS) != 0;
    }
    //endregion

    public static void logFeatures() {
        // Logs only when keys were fetched; the team name comes from the cached logged-in team.
        List<String> allFeatures = TeamFeaturesManager.shareInstance.getEnabledFeatures();
        if(CollectionUtils.isNotEmpty(allFeatures)) {
            LogUtils.dLog("XXX-ENABLED TEAM | " + "SIZE: " + CacheDataManager.getCurrentLoggedTeam().getName() + " items size:" + allFeatures.size());
            LogUtils.dLog("XXX-ENABLED-LIST LIST =========================");
            for(String item: allFeatures) {
                LogUtils.dLog("XXX-ENABLED ======|      " + item);
            }
            LogUtils.dLog("XXX-ENABLED-LIST END ==========================");
        }
    }
}
