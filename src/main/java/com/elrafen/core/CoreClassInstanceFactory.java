/*
 * Resolves a requested class to an object through one process-wide factory. initInstance() or
 * setInstance() must run before getInstance(), which otherwise returns null. setInstance() can
 * install a different factory object, and callers then reach getClassInstance through it.
 * getClassInstance compares the requested class with a fixed list and either builds a new object
 * by reflection or returns a shared one.
 */
package com.elrafen.core;

import com.elrafen.attendance.home.AttendanceFragmentDecorator;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard;
import com.elrafen.jobmanager.events.JobManagerFragment;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.viewProviders.CompareAttendanceProvider;
import com.elrafen.reports.attendance.SwimmerAttendanceHistoryProvider;
import com.elrafen.socialfeed.setting.ShareSettingPostTeamFeedFragment;
import com.elrafen.video.edit.VideoEditor;

public class CoreClassInstanceFactory {
    private static CoreClassInstanceFactory _instance;

    public static void initInstance() {
        _instance =new CoreClassInstanceFactory();
    }

    public static CoreClassInstanceFactory getInstance() {
        return _instance;
    }

    public static void setInstance(CoreClassInstanceFactory instance) {
        _instance = instance;
    }

    /**
     * Each check tests class identity, so at most one branch matches, and a class not in the list
     * yields null. The reflective branches need an accessible no-argument constructor.
     */
    public <T> T getClassInstance(Class<T> _class) {
        Object result = null;
        try {

            if (_class == JobManagerFragment.class) {
                result = JobManagerFragment.class.newInstance();
            }

            if (_class == CalendarGlobalFilter.class) {
                result = CalendarGlobalFilter.class.newInstance();
            }

            if (_class == CalendarDataManger.class) {
                // Returns the existing shared instance rather than a new one.
                result = CalendarDataManger.getInstance();
            }

            if (_class == PracticeAttendance.class) {
                // A request for PracticeAttendance returns CompareAttendanceProvider's shared
                // instance instead of building a PracticeAttendance.
                result = CompareAttendanceProvider.getInstance();
            }

            if (_class == BillingDataManager.class) {
                result = BillingDataManager.class.newInstance();
            }

            if (_class == SwimmerAttendanceHistoryProvider.class) {
                result = SwimmerAttendanceHistoryProvider.class.newInstance();
            }

            if (_class == ShareSettingPostTeamFeedFragment.class) {
                result = ShareSettingPostTeamFeedFragment.class.newInstance();
            }

            if (_class == VideoEditor.class) {
                result = VideoEditor.class.newInstance();
            }

            if(_class == HomeFragmentDashboard.class) {
                result = HomeFragmentDashboard.class.newInstance();
            }

            if(_class == DashboardManager.class) {
                result = DashboardManager.class.newInstance();
            }

            if(_class == AttendanceFragmentDecorator.class) {
                result = AttendanceFragmentDecorator.class.newInstance();
            }

        } catch (IllegalAccessException e) {
            // Access and instantiation failures are only printed, and the method then returns
            // null. An exception thrown inside a constructor still propagates to the caller.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        // The cast is unchecked, so a result that does not match T fails with ClassCastException
        // only where the caller uses it as T.
        if (result != null) return (T) result;

        return null;
    }
}
