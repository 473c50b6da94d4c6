/*
 * Supplies this app's choices to the core app service: initAppService installs it together with
 * its class factory and resource helper, and the overrides provide the screens, context wrapper,
 * view helper, JSON deserializer and billing filter defaults. Navigation checks read the inherited
 * running-activity list and current activity. When the team profile changes, it rebuilds the org
 * context from cached team and country data and hands one wrapper to both OrgContextManager and
 * OrgComponentManager. Clearing all cache data also empties the costume cache.
 */
package com.elrafen.gomotion.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.google.gson.GsonBuilder;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.CoreClassInstanceFactory;
import com.elrafen.core.CoreResourceUtils;
import com.elrafen.core.entities.BaseCalendarAttendance;
import com.elrafen.core.entities.Country;
import com.elrafen.core.managers.OrgContextManager;
import com.elrafen.gomotion.costume.business.CostumeManager;
import com.elrafen.gomotion.manager.OrgComponentManager;
import com.elrafen.gomotion.orgcontext.GomoOrgContextWrapper;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.CustomizedFilter;
import com.elrafen.ondeck.entities.Team;
import com.elrafen.ondeck.ui.customization.ITUProvider;
import com.elrafen.sestudio.dashboard.business.GMDashboardManager;
import com.elrafen.sestudio.entities.BillingCustomizedFilter;
import com.elrafen.sestudio.entities.SEAccountBalance;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.managers.SEContext;
import com.elrafen.sestudio.services.CalendarAttendanceDeserializer;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sestudio.ui.activities.ISESMainActivity;
import com.elrafen.sestudio.ui.activities.PracticeDetailActivity;
import com.elrafen.sestudio.ui.customization.SESViewProviderImpl;

public class GoMotionAppService extends CoreAppService {

    public static void initAppService() {
        setInstance(new GoMotionAppService());
        CoreClassInstanceFactory.setInstance(new GoMotionClassInstanceFactory());
        CoreResourceUtils.setInstance(new GoMotionResourceUtils());
    }

    @Override
    protected void initClassInstances() {
        GMDashboardManager.Companion.initInstance();
    }

    @Override
    public boolean hasPreviousAttendanceActivity() {
        // True only when the current activity is a PracticeDetailActivity and the second-to-last
        // entry of runningActivity is an AttendanceDetailActivity. For example, [Main,
        // AttendanceDetail, PracticeDetail] gives true. The size check short-circuits before
        // get(size - 2), which would be index -1 for a single-entry list.
        return mCurrentActivity instanceof PracticeDetailActivity && runningActivity.size() > 1 && runningActivity.get(runningActivity.size() - 2) instanceof AttendanceDetailActivity;
    }

    public GoMotionAppService() {
        this.calendarInstance = new ClassDataManager();
    }

    @Override
    public ContextWrapper getBaseActivityContext(Context context) {
        return new SEContext(context);
    }

    @Override
    public ITUProvider getTUViewHelper() {
        // Created on the first call and reused on every later call.
        if (viewTUHelper == null) {
            viewTUHelper = new SESViewProviderImpl();
        }
        return viewTUHelper;
    }

    @Override
    public ISESMainActivity getMainActivity() {
        // Returns the first running activity, in list order, that implements ISESMainActivity, or
        // null when none is running, so callers must handle null.
        for (Activity activity : runningActivity) {
            if (activity instanceof ISESMainActivity)
                return (ISESMainActivity) activity;
        }
        return null;
    }

    @Override
    protected void initRegisteredJSONDeserialization() {
        // Maps BaseCalendarAttendance to CalendarAttendanceDeserializer in the registry returned
        // by getRegisteredJSONDeserialization.
        getRegisteredJSONDeserialization().put(BaseCalendarAttendance.class, new CalendarAttendanceDeserializer());
    }

    @Override
    public Intent getMainIntent(String date) {
        // The date string travels as the intent's action rather than as an extra, so the receiving
        // activity reads it with getAction.
        return new Intent(getApplicationContext(), GomoMainActivity.class).setAction(date);
    }

    @Override
    public CustomizedFilter createBillingCustomizedFilter() {
        return BillingCustomizedFilter.createDefaultFilter();
    }

    @Override
    public Class getAccountBalanceClass() {
        return SEAccountBalance.class;
    }

    @Override
    public void additionalConfigGsonBuilder(GsonBuilder gsonBuilder) {
        // Only delegates; this app adds no Gson configuration of its own.
        super.additionalConfigGsonBuilder(gsonBuilder);
    }

    @Override
    public void clearBundle(String target) {
        // The match ignores case, so "attendancedetailactivity" also keeps its bundle. Every other
        // target is cleared by the parent.
        if("AttendanceDetailActivity".equalsIgnoreCase(target))
            return;
        super.clearBundle(target);
    }

    @Override
    public Class<?> getMainActivityClass() {
        return GomoMainActivity.class;
    }

    @Override
    public void onChangedTeamProfile() {
        // The parent's handling runs first, then the region is built from the cached team and its
        // country.
        super.onChangedTeamProfile();
        Team currentTeam = CacheDataManager.getCurrentLoggedTeam();
        Country currentTeamCountry = CacheDataManager.getTeamCountry();
        OrgContextManager.OrgRegion region = OrgContextManager.Companion.makeTeamOrgRegion(currentTeam, currentTeamCountry);
        GomoOrgContextWrapper orgContextWrapper = new GomoOrgContextWrapper(region);
        OrgContextManager.Companion.setTeamContext(orgContextWrapper);
        // The same wrapper instance goes to both managers, so they share one org context.
        OrgComponentManager.Companion.setOrgContextWrapper(orgContextWrapper);
    }

    @Override
    public void clearAllCacheData() {
        super.clearAllCacheData();
        // The costume cache is emptied after the parent's caches.
        CostumeManager.Companion.clearCache();
    }

}
