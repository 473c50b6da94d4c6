/*
 * Resolves requests from shared UI code to concrete sport-app classes through fixed if-chains, and
 * returns null for anything it does not recognize. View providers are matched on a class's simple
 * name and views on a name string, both ignoring case; classes and instances are matched on class
 * identity. Most lookups build a new object on every call. getClassInstance instead hands back
 * shared instances for two keys and falls back to reflective construction for unknown classes. The
 * remaining methods return fixed choices for navigation, the menu adapter, the video editor's host
 * activity, review prompts and kiosk mode.
 */
package com.elrafen.ondeck.ui.customization;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elrafen.ama.account.detail.AccountDetailFragment;
import com.elrafen.ama.member.MemberAttendanceView;
import com.elrafen.ama.member.MemberMoveUpEditView;
import com.elrafen.ama.member.MemberProfileEditView;
import com.elrafen.attendance.history.AttendanceHistoryView;
import com.elrafen.attendance.home.AttendanceFragmentDecorator;
import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.core.practice.detail.provider.PracticeAdditionDetailViewProvider;
import com.elrafen.core.ui.settings.SettingsFragmentViewModel;
import com.elrafen.core.ui.takeattendance.CommonPracticeSectionItemView;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard;
import com.elrafen.dataviews.widgets.EditSavedViewDialog;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.mainset.ui.views.filter.EditSavedFilterView;
import com.elrafen.meet.events.MeetEventsFragment;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.ViewNavigationImpl;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.dataresource.CoreDataSources;
import com.elrafen.ondeck.dataresource.CoreDataSourcesImpl;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.ui.adapters.DefaultActionActionAdapter;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.viewProviders.BaseAttendanceSettingDialogProvider;
import com.elrafen.ondeck.ui.viewProviders.BasePracticeAttendanceDetailViewProvider;
import com.elrafen.ondeck.ui.viewProviders.CompareAttendanceProvider;
import com.elrafen.reports.attendance.SwimmerAttendanceHistoryProvider;
import com.elrafen.socialfeed.setting.ShareSettingPostTeamFeedFragment;
import com.elrafen.socialfeed.views.TeamFeedItemView;
import com.elrafen.video.edit.VideoEditor;
import com.elrafen.video.record.CameraVideoFragment;

public class SportViewProviderImpl implements ITUProvider {
    @Override
    public <T> IViewProvider get(Class<T> clazz) {
        // Only the simple name is compared, so a class from any package with a matching name, such
        // as practiceattendancedetailview, selects the same provider; a fresh provider is built on
        // every call.
        if ("PracticeAttendanceDetailView".equalsIgnoreCase(clazz.getSimpleName())) {
            return new BasePracticeAttendanceDetailViewProvider();
        }

        if ("PracticeAdditionalDetailsView".equalsIgnoreCase(clazz.getSimpleName())) {
            return new PracticeAdditionDetailViewProvider<>();
        }

        if ("AttendanceSettingsDialog".equalsIgnoreCase(clazz.getSimpleName())) {
            return new BaseAttendanceSettingDialogProvider();
        }

        // Any other name yields null, so callers must handle a missing provider.
        return null;
    }

    @Override
    public Class getClass(Class clazz) {
        // Acts as a whitelist: each listed class is returned unchanged, and any other class,
        // including a subclass of a listed one, gives null. This overloads Object.getClass() with
        // a parameter rather than overriding it.
        if (clazz == CalendarGlobalFilter.class) {
            return CalendarGlobalFilter.class;
        }

        if (clazz == CalendarDataManger.class) {
            return CalendarDataManger.class;
        }

        if (BillingDataManager.class == clazz) {
            return BillingDataManager.class;
        }

        if (DashboardManager.class == clazz) {
            return DashboardManager.class;
        }

        if (MainActivity.class == clazz) {
            return MainActivity.class;
        }

        if (PracticeFragment.class == clazz) {
            return PracticeFragment.class;
        }

        if (SettingsFragmentViewModel.class == clazz) {
            return SettingsFragmentViewModel.class;
        }

        return null;
    }

    @Override
    public <T> View getView(String sourceName, Context mContext) {
        // sourceName must not be null, since equalsIgnoreCase is called on it; each match
        // constructs a new view from the context alone, and unknown names return null.
        if (sourceName.equalsIgnoreCase("AttendanceHistoryView")) {
            return new AttendanceHistoryView(mContext);
        }

        if (sourceName.equalsIgnoreCase("MemberAttendanceView")) {
            return new MemberAttendanceView(mContext);
        }

        if (sourceName.equalsIgnoreCase("TeamFeedItemView")) {
            return new TeamFeedItemView(mContext);
        }

        if (sourceName.equalsIgnoreCase("MemberMoveUpEditView")) {
            return new MemberMoveUpEditView(mContext);
        }

        if (sourceName.equalsIgnoreCase("MemberProfileEditView")) {
            return new MemberProfileEditView(mContext);
        }

        if (sourceName.equalsIgnoreCase("CommonPracticeSectionItemView")) {
            return new CommonPracticeSectionItemView(mContext);
        }

        if (sourceName.equalsIgnoreCase("EditSavedFilterView")) {
            return new EditSavedFilterView(mContext);
        }

        if (sourceName.equalsIgnoreCase("EditSavedViewDialog")) {
            return new EditSavedViewDialog(mContext);
        }

        return null;
    }

    @Override
    public <T> View getView(String sourceName, Context mContext, Bundle defaultData) {
        // Only EditSavedViewDialog is recognized here, and defaultData is not passed to it, so for
        // that name the result matches the two-argument overload.
        if (sourceName.equalsIgnoreCase("EditSavedViewDialog")) {
            return new EditSavedViewDialog(mContext);
        }
        return null;
    }

    @Override
    public IViewNavigation getViewNavigation() {
        // A new navigation object here, and a new menu adapter below, are created on each call;
        // nothing is cached.
        return new ViewNavigationImpl();
    }

    @Override
    public BaseActionMenuAdapter getMenuActions(Context context) {
        return new DefaultActionActionAdapter(context);
    }

    @Override
    public Activity getVideoEditorActivity() {
        Activity activity = BaseActivity.getInstance();
        // When the foreground activity is not a MainActivity, the app-wide main activity is used
        // instead if one is registered, and the cast assumes that object is a MainActivity.
        // Otherwise, including when none is registered, the current activity is returned as is.
        if (!(activity instanceof MainActivity)) {
            IMainActivity mainActivity = CoreAppService.getInstance().getMainActivity();
            if (mainActivity != null) {
                return (MainActivity) mainActivity;
            }
        }
        return activity;
    }

    @Override
    public <T> T getClassInstance(Class<T> clazz) {
        // Keys mostly map to instances of the same class, but PracticeAttendance yields the
        // CompareAttendanceProvider singleton and the CoreDataSources interface yields a
        // CoreDataSourcesImpl; because the final cast is unchecked, a mismatched type only fails
        // where the caller uses the result.
        Object instance = null;
        try {
            if (clazz== CalendarGlobalFilter.class) {
                    instance = CalendarGlobalFilter.class.newInstance();
            } else if (clazz== CalendarDataManger.class) {
                // Shared instance rather than a new one, so every caller of this key sees the same
                // state.
                instance =  CalendarDataManger.getInstance();
            } else if (clazz== PracticeAttendance.class) {
                instance =  CompareAttendanceProvider.getInstance();
            } else if (clazz== BillingDataManager.class) {
                instance =  BillingDataManager.class.newInstance();
            } else if (clazz== SwimmerAttendanceHistoryProvider.class) {
                instance =  SwimmerAttendanceHistoryProvider.class.newInstance();
            } else if (clazz== ShareSettingPostTeamFeedFragment.class) {
                instance =  ShareSettingPostTeamFeedFragment.class.newInstance();
            } else if (clazz== VideoEditor.class) {
                instance =  VideoEditor.class.newInstance();
            } else if (clazz== HomeFragmentDashboard.class) {
                instance =  HomeFragmentDashboard.class.newInstance();
            } else if (clazz== DashboardManager.class) {
                instance =  DashboardManager.class.newInstance();
            } else if (clazz== AttendanceFragmentDecorator.class) {
                instance =  AttendanceFragmentDecorator.class.newInstance();
            } else if (clazz== PracticeFragment.class) {
                instance =  PracticeFragment.class.newInstance();
            } else if (clazz== PracticeDetailFragment.class) {
                instance =  PracticeDetailFragment.class.newInstance();
            } else if (clazz== AccountDetailFragment.class) {
                instance =  AccountDetailFragment.class.newInstance();
            } else if (clazz== CameraVideoFragment.class) {
                instance =  CameraVideoFragment.class.newInstance();
            }else if (clazz== CoreDataSources.class) {
                instance = new CoreDataSourcesImpl();
            }

            // Covers every unlisted class and any listed getter that returned null, using the
            // public no-argument constructor; for PracticeAttendance this would build a
            // PracticeAttendance itself.
            if (instance == null) {
                instance = clazz.newInstance();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

        if (instance != null) {
            return (T) instance;
        }
        return null;
    }

    @Override
    public <T extends BaseFragment> boolean isFragmentAllowShowReviewPrompt(T fragment) {
        // True only for MeetEventsFragment and its subclasses; null gives false.
        return fragment instanceof MeetEventsFragment;
    }

    @Override
    public boolean isKioskModeEnabled() {
        // Kiosk mode is never enabled in this implementation.
        return false;
    }
}
