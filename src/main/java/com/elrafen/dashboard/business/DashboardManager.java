/*
 * Runs the home dashboard as a process-wide singleton that loads tile data and upcoming events in
 * the background and decides which tiles and settings to show. initInstance must run before
 * getInstance, which otherwise returns null. Each loader hands its work to Invoker as a Task:
 * operate fetches and shapes the data, updateUI stores it in a field and notifies the listener,
 * and handleErrorInUI passes the error message on. The stored dashboardData and the static
 * allEvents cache are read by the visibility, title and count checks. Most of those checks treat
 * missing data as empty instead of failing.
 */
package com.elrafen.dashboard.business;

import android.util.ArrayMap;

import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.managers.TeamFeatureModuleManager;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.dashboard.model.DashboardData;
import com.elrafen.dashboard.model.HomeDashboardFeedback;
import com.elrafen.dashboard.model.HomeDashboardFinance;
import com.elrafen.dashboard.model.HomeDashboardObject;
import com.elrafen.dashboard.model.HomeDashboardType;
import com.elrafen.dashboard.model.HomeDashboardVerifiedAccountInfo;
import com.elrafen.dashboard.services.IUserDashboardService;
import com.elrafen.finance.business.FinanceDataManager;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.request.MeetParam;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.BusinessReviewDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.managers.OnDeckConfiguration;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ProvideFeedBackView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.pos.business.POSManagerUtils;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class DashboardManager {

    public static final int VAL_MAX_RETRY_LOADING = 2;

    protected static DashboardManager _instance;

    /**
     * Each call replaces the shared instance, so any cached dashboardData is dropped, while the
     * static allEvents cache survives.
     */
    public static void initInstance() {
        _instance = new DashboardManager();
    }

    public static boolean visibleBottomNav;

    protected DashboardManager() {
        initSupportDashboards();
    }

    public static DashboardManager getInstance() {
        return _instance;
    }

    /**
     * Static cache shared by all instances. getUpcomingEvents fills it after a successful load,
     * and getEventById reads it. It stays null until the first load succeeds.
     */
    private static List<MEMeet> allEvents;

    /**
     * Links a tile type to the menu item whose team feature decides whether the tile is visible.
     * Several types share one item, for example FEEDBACK and BUSINESS_PUBLISHER. Types that are
     * not in the map are visible by default in isDashboardTypeVisible.
     */
    protected Map<HomeDashboardType, Constants.MENU_ITEMS> mapMenuDashboard = new ArrayMap<>();

    protected void initSupportDashboards() {
        mapMenuDashboard.put(HomeDashboardType.FEEDBACK, Constants.MENU_ITEMS.FEEDBACK);
        mapMenuDashboard.put(HomeDashboardType.BUSINESS_PUBLISHER, Constants.MENU_ITEMS.FEEDBACK);
        mapMenuDashboard.put(HomeDashboardType.SOCIAL, Constants.MENU_ITEMS.TEAM_FEEDS);
        mapMenuDashboard.put(HomeDashboardType.VIDEOS, Constants.MENU_ITEMS.VIDEO_PRODUCER);
        mapMenuDashboard.put(HomeDashboardType.POS, Constants.MENU_ITEMS.POS);
        mapMenuDashboard.put(HomeDashboardType.ATTENDANCE, Constants.MENU_ITEMS.CLASS_MNG);
        mapMenuDashboard.put(HomeDashboardType.CLASS_ATTENDANCE_MANAGEMENT, Constants.MENU_ITEMS.CLASS_MNG);
        mapMenuDashboard.put(HomeDashboardType.MY_DRESS_CODE, Constants.MENU_ITEMS.TEACHER_STORE);
        mapMenuDashboard.put(HomeDashboardType.MY_MEMBER_SIZES, Constants.MENU_ITEMS.COSTUME_MANAGEMENT);
    }

    /**
     * Loads only while the cache is null or empty. After a load that returned, say, 3 events,
     * later calls return at once without calling onPrepare or onResponse. A load that returned no
     * events leaves the cache empty, so the next call fetches again.
     */
    public void getUpcomingEvents(final BaseDataManager.DataManagerListener<List<MEMeet>> listener, IProgressWatcher progressWatcher) {
        if (allEvents != null && allEvents.size() > 0)
            return;
        if (listener != null) {
            listener.onPrepare();
        }

        Invoker.invoke(new Task<Void, List<MEMeet>>() {
            @Override
            public List<MEMeet> operate(Void... voids) throws Exception {
                boolean isAllowHiddenEvent = PermissionHelper.Companion.isAllow("calevent_TeamEvent_View_Hidden_Events");
                IMeetService meetService = ServiceFactory.get(IMeetService.class);

                MeetParam param = new MeetParam();
                // Hidden events are requested only when the hidden-event permission is granted.
                param.put("includeHiddenEvents", isAllowHiddenEvent);

                List<MEMeet> events = meetService.getMeetsUpcoming(param);
                List<MEMeet> upcomingEvents = new ArrayList<>();
                if (events != null) {
                    for (MEMeet event: events) {

                        // The permission is checked again for each event. Without it, unaccepted
                        // touch-pad events are dropped even if the service returned them.
                        if (!PermissionHelper.Companion.isAllow("calevent_TeamEvent_View_Hidden_Events")
                                && event.isUnacceptedTouchPadEvent()) {
                            continue;
                        }

                        upcomingEvents.add(event);
                    }
                }

                // Sorts in ascending order of start date. A null event passes a null date to
                // SortUtil.compareDate, which decides where nulls go.
                if (upcomingEvents.size() > 1) {
                    Collections.sort(upcomingEvents, (m1, m2) -> {
                        Date d1 = m1 == null ? null : m1.getStartDateTimeValue();
                        Date d2 = m2 == null ? null : m2.getStartDateTimeValue();
                        return SortUtil.compareDate(d1, d2);
                    });
                }

                return upcomingEvents;
            }

            @Override
            public void updateUI(List<MEMeet> upcomingEvents) {
                // The cache is set only here, so a failed load leaves the previous value
                // untouched.
                allEvents = upcomingEvents;
                if (listener != null) {
                    listener.onResponse(upcomingEvents);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (listener != null) {
                    listener.onError(throwable.getMessage());
                }
                return true;
            }

        }, progressWatcher);
    }

    /**
     * Linear search of the cache. Returns null when nothing is loaded or no id matches, and it
     * never starts a load.
     */
    public MEMeet getEventById(int eventId) {
        if (allEvents != null) {
            for (MEMeet event : allEvents) {
                if (event.getId() == eventId) {
                    return event;
                }
            }
        }
        return null;
    }

    /**
     * Unlike the event loader, this has no cache guard, so each call fetches again. Until updateUI
     * runs, getDashboardData still returns the previous result, or null on the first load.
     */
    public void loadAllDashboardData(final BaseDataManager.DataManagerListener<DashboardData> dataManagerListener, IProgressWatcher progressWatcher) {

        Invoker.invoke(new Task<Void, DashboardData>() {
            @Override
            public void onPrepare() {
                if (dataManagerListener != null) {
                    dataManagerListener.onPrepare();
                }
            }

            @Override
            public DashboardData operate(Void... voids) {
                DashboardData dashboardData = fetchDashboardData();
                // Adds the locally derived tiles, feedback and account verification, before the
                // result is published to the field and the listener.
                prepareDashboardData(dashboardData);

                return dashboardData;
            }

            @Override
            public void updateUI(DashboardData dashboardData) {
                DashboardManager.this.dashboardData = dashboardData;
                if (dataManagerListener != null) {
                    dataManagerListener.onResponse(dashboardData);
                }
            }

            @Override
            public boolean handleErrorInUI(Throwable throwable) {
                if (dataManagerListener != null) {
                    dataManagerListener.onError(throwable.getMessage());
                }
                return true;
            }
        }, progressWatcher);
    }

    protected DashboardData fetchDashboardData() {
        IUserDashboardService dashboardService = ServiceFactory.get(IUserDashboardService.class);
        return dashboardService.loadAllDashboardData();
    }

    /**
     * Null until the first successful load. The count and visibility helpers below treat null as
     * having no data.
     */
    private DashboardData dashboardData;
    public DashboardData getDashboardData() {
        return dashboardData;
    }

    public String getOrgName() {
        return CacheDataManager.getTeamName();
    }

    public boolean isPOSAvailable() {
        return POSManagerUtils.Companion.isPOSEnabled();
    }

    /**
     * The POS setup prompt appears only while POS is off and the user is a full financial admin.
     */
    public boolean allowPOSSetupMessageDisplaying() {
        return !isPOSAvailable() && POSManagerUtils.Companion.isFullFinancialAdmin();
    }

    /**
     * Three things must hold: the feedback tile is visible, the feature is enabled, and either
     * feedback is being prompted or the stored dismiss flag is still false. A missing flag counts
     * as false.
     */
    public boolean isAllowProvideFeedback() {
        return isDashboardTypeVisible(HomeDashboardType.FEEDBACK)
                && BusinessReviewDataManager.Companion.isProvideFeedbackEnabled()
                && (BusinessReviewDataManager.Companion.isPromptingForFeedback()
                    || !PersistenceManager.getBoolean(ProvideFeedBackView.Companion.getTimeProvideFeedbackKey("KEY_DISMISS_PROVIDE_FEEDBACK"), false));
    }

    /**
     * ALERT_PROMPT is decided by the SMS verification check before the map is consulted. A mapped
     * type shows when checkVisibleFeature returns a nonzero value; for example, SOCIAL follows
     * TEAM_FEEDS.
     */
    public boolean isDashboardTypeVisible(HomeDashboardType type) {
        Constants.MENU_ITEMS menuItem = mapMenuDashboard.get(type);
        if (type == HomeDashboardType.ALERT_PROMPT) {
            return isPromptLoggedAccountVerifySms();
        }
        if (menuItem != null) {
            return TeamFeaturesManager.checkVisibleFeature(menuItem) != 0;
        }
        return true;
    }

    /**
     * EVENT and JOBS depend on loaded counts, so they return false until dashboard data holds at
     * least one upcoming event or job with a slot. Types without a rule are changeable.
     */
    public boolean dashboardSettingChangeable(HomeDashboardType type) {
        if (type == HomeDashboardType.FINANCE) {
            return PermissionHelper.Companion.isAllow("dashboard_Allow_Manage_Finance_Position");
        }
        if (type == HomeDashboardType.FEEDBACK) {
            return PermissionHelper.Companion.isAllow("dashboard_Allow_Manage_Provide_FeedBack")
                    && BusinessReviewDataManager.Companion.isProvideFeedbackEnabled()
                    && (BusinessReviewDataManager.Companion.isPromptingForFeedback() || !PersistenceManager.getBoolean(ProvideFeedBackView.Companion.getTimeProvideFeedbackKey("KEY_DISMISS_PROVIDE_FEEDBACK"), false));
        }
        if (type == HomeDashboardType.ORG_FINANCE) {
            return PermissionHelper.Companion.isAllow("finance_View_Billing_Overview_All_Accounts");
        }
        if (type == HomeDashboardType.POS) {
            return isPOSAvailable() || allowPOSSetupMessageDisplaying();
        }
        if (type == HomeDashboardType.EVENT) {
            return getCountUpcomingEvent() > 0;
        }
        if (type == HomeDashboardType.JOBS) {
            return getCountJobsHasSlot() > 0;
        }
        // Videos are changeable with upload permission alone, or without it when the loaded data
        // holds at least one video.
        if (type == HomeDashboardType.VIDEOS) {
            return PermissionHelper.Companion.isAllow("Video_Video_Upload")
                    || (getDashboardData() != null && getDashboardData().getVideos() != null
                        && getDashboardData().getVideos().getVideos() != null
                        && getDashboardData().getVideos().getVideos().size() > 0);
        }

        return true;
    }

    /**
     * Builds a tile whose type is WALLET by passing five getter results of the given finance tile
     * into the setters of an anonymous subclass. A null argument throws NullPointerException.
     */
    public static HomeDashboardFinance initFinanceWallet(HomeDashboardFinance finance) {
        HomeDashboardFinance wallet = new HomeDashboardFinance() {
            @Override
            public HomeDashboardType getType() {
                return HomeDashboardType.WALLET;
            }
        };
        wallet.setBalanceDue(finance.getBalanceDue());
        wallet.setOverDue(finance.getOverDue());
        wallet.setEpmConfig(finance.getEpmConfig());
        wallet.setCreditCardInfoList(finance.getCreditCardInfoList());
        wallet.setAutoSetupPaymentRequired(finance.isAutoSetupPaymentRequired());

        return wallet;
    }

    /**
     * Modifies the fetched object in place. The verification request uses the cached team name.
     */
    protected void prepareDashboardData(DashboardData data) {
        if (isAllowProvideFeedback()) {
            data.dashboardFeedback = new HomeDashboardFeedback();
        }

        if (!UserDataManager.isLoggedHasSms1PostalValid()) {
            String teamName = CacheDataManager.getTeamName();
            data.accountVerifyRequest = new HomeDashboardVerifiedAccountInfo(teamName);
        }
    }

    /**
     * The stored state works as follows: a negative value turns the prompt off for good, zero
     * means prompt now, and a positive value is a time in milliseconds after which the prompt may
     * show again.
     */
    public static boolean isPromptLoggedAccountVerifySms() {
        if (!TeamFeatureModuleManager.INSTANCE.isPostalSMSServiceEnabled()) return false;

        long sms1VerifyPromptTime = ApplicationDataManager.getLoggedAccountVerifySmsState();
        if (sms1VerifyPromptTime < 0) {
            // don't prompt forever
            return false;
        }

        if (sms1VerifyPromptTime == 0) {
            return true;
        }

        Date reachTime = new Date(sms1VerifyPromptTime);
        Date currDate = Calendar.getInstance().getTime();
        // True when the current time is at or after the stored time. For example, a stored time
        // one hour ahead gives false, so the method returns false whatever the day difference is.
        boolean compareWithCurr = ((currDate.getTime() - sms1VerifyPromptTime) >= 0);
        int dateDiff = Utils.getDayDifferentWithTime(currDate, reachTime);
        // A day difference of 1 keeps its value when the stored time has passed and becomes -1
        // when it is still ahead.
        if (dateDiff == 1) {
            dateDiff = compareWithCurr ? 1 : -1;
        }
        boolean needToRelaxAgain = compareWithCurr && dateDiff >= 0;

        return needToRelaxAgain;

    }

    /**
     * A setting shows only if the tile itself is visible. After that, finance, class attendance,
     * videos, social and cool tools each need their own team or sport feature. Every other type is
     * shown.
     */
    public boolean dashboardSettingVisible(HomeDashboardType type) {
        if (!isDashboardTypeVisible(type)) {
            return false;
        }
        if (type == HomeDashboardType.FINANCE) {
            return FinanceDataManager.hasFinanceLayerEngine();
        }
        if (type == HomeDashboardType.CLASS_ATTENDANCE_MANAGEMENT) {
            return TeamFeaturesManager.isClassEnabled();
        }
        if (type == HomeDashboardType.VIDEOS) {
            return CacheDataManager.isMainSetEnabledTeam();
        }
        if (type == HomeDashboardType.SOCIAL) {
            return OnDeckConfiguration.teamHasTeamFeedEnabled() && CacheDataManager.isMainSetEnabledTeam();
        }

        if (type == HomeDashboardType.COOL_TOOLS) {
            return SportsTypeUtils.Companion.isSportSwimming();
        }

        return true;
    }

    /**
     * False when no data is loaded, when the tile is absent, or when the tile reports itself
     * empty.
     */
    public boolean isTypeDataVisible(HomeDashboardType type) {
        if (getDashboardData() == null) {
            return false;
        }
        HomeDashboardObject dashboardObject = getDashboardData().getTile(type);

        return dashboardObject != null && !dashboardObject.isEmpty();
    }

    /**
     * A null type throws here before any lookup. FINANCE uses a fixed resource string, and JOBS
     * and EVENT switch between admin and parent titles by permission.
     */
    public String getTitleOfTile(HomeDashboardType type) {
        switch (Objects.requireNonNull(type)) {
            case FINANCE:
                return UIHelper.getResourceString(R.string.home_card_title_finance_wallet);
            default:
        }

        if (HomeDashboardType.JOBS == type) {
            if (PermissionHelper.Companion.isAllow("calevent_Manage_All_Jobs")) {
                return type.getAdminTitle();
            } else {
                return type.getParentTitle();
            }
        }

        if (HomeDashboardType.EVENT == type) {
            if (PermissionHelper.Companion.isAllow("ama_Logged_Account_Has_Permissions")) {
                return type.getAdminTitle();
            } else {
                return type.getParentTitle();
            }
        }

        return type.getTitle();
    }

    /**
     * Returns 0 when the data, the upcoming-events tile or its list is missing.
     */
    private int getCountUpcomingEvent() {
        if (getDashboardData() != null && getDashboardData().getUpcomingEvents() != null
                && getDashboardData().getUpcomingEvents().getEvents() != null) {
            return getDashboardData().getUpcomingEvents().getEvents().size();
        }
        return 0;
    }

    /**
     * Returns 0 when the data, the jobs tile or its list of jobs with slots is missing.
     */
    private int getCountJobsHasSlot() {
        if (getDashboardData() != null && getDashboardData().getMyJobs() != null
                && getDashboardData().getMyJobs().getJobHavingSlots() != null) {
            return getDashboardData().getMyJobs().getJobHavingSlots().size();
        }
        return 0;
    }

    /**
     * Does nothing before the first dashboard load. Otherwise it adds or removes the feedback tile
     * to match isAllowProvideFeedback.
     */
    public void checkProvideFeedbackAvailability() {
        if (dashboardData == null) {
            return;
        }
        if (isAllowProvideFeedback()) {
            if (BusinessReviewDataManager.Companion.isPromptingForFeedback()) {
                // reset the state of the Feedback prompt
                // to keep prompt forever
                PersistenceManager.putBoolean(ProvideFeedBackView.Companion.getTimeProvideFeedbackKey("KEY_DISMISS_PROVIDE_FEEDBACK"), false);
                // Clears the stored feedback time as well as the dismiss flag.
                PersistenceManager.putLong(ProvideFeedBackView.Companion.getTimeProvideFeedbackKey("KEY_TIME_PROVIDE_FEEDBACK_V2"), 0L);
            }
            // An existing feedback tile is kept rather than replaced, so its state survives
            // repeated checks.
            dashboardData.dashboardFeedback = dashboardData.dashboardFeedback == null ? new HomeDashboardFeedback() : dashboardData.dashboardFeedback;
        } else {
            // Dropping the tile hides feedback until a later check allows it again.
            dashboardData.dashboardFeedback = null;
        }
    }
}
