/*
 * Supplies this app's replacements for core types: view providers, substitute classes, views
 * looked up by name, ready-made instances, the action menu adapter, the navigation object and a
 * few feature flags. Each lookup checks its own cases in order and hands anything unmatched to
 * SportViewProviderImpl, so adding a case here overrides the base only for that one type. Matching
 * differs by method: get and getView compare simple class names case-insensitively, while getClass
 * and getClassInstance compare Class objects by identity, so subclasses of a mapped type are not
 * substituted. Most getters create a new object on every call; getClassInstance is the exception
 * for three keys, which come from getInstance() accessors.
 */
package com.elrafen.sestudio.ui.customization;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elrafen.ama.account.detail.AccountContactInfoView;
import com.elrafen.ama.account.detail.AccountDetailFragment;
import com.elrafen.ama.member.MemberAttendanceView;
import com.elrafen.ama.member.MemberDetailFragment;
import com.elrafen.ama.member.MemberMoveUpEditView;
import com.elrafen.ama.member.MemberProfileEditView;
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailView;
import com.elrafen.attendance.history.AttendanceHistoryView;
import com.elrafen.attendance.home.AttendanceFragmentDecorator;
import com.elrafen.attendance.home.GMAttendanceFragmentDecorator;
import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.entities.ClassAttendance;
import com.elrafen.core.entities.SlotInstanceAttendance;
import com.elrafen.core.practice.detail.PracticeAdditionalDetailsView;
import com.elrafen.core.ui.settings.SettingsFragmentViewModel;
import com.elrafen.dashboard.business.DashboardManager;
import com.elrafen.dashboard.ui.fragment.HomeFragmentDashboard;
import com.elrafen.dataviews.widgets.EditSavedViewDialog;
import com.elrafen.finance.fragment.MyBillingSummaryFragment;
import com.elrafen.finance.fragment.billingmanager.BillingManagerFragment;
import com.elrafen.gomotion.ama.accountdetail.GMAccountContactInfoView;
import com.elrafen.gomotion.ama.accountdetail.GMAccountDetailFragment;
import com.elrafen.gomotion.ama.memberdetail.GMMemberMoveUpEditView;
import com.elrafen.gomotion.ama.memberdetail.GMMemberProfileEditView;
import com.elrafen.gomotion.ama.memberdetail.GmMemberAttendanceView;
import com.elrafen.gomotion.ama.memberdetail.GomoMemberDetailFragment;
import com.elrafen.gomotion.attendance.home.provider.SECompareAttendanceProvider;
import com.elrafen.gomotion.attendance.takeattendance.GomoClassCalendarFragment;
import com.elrafen.gomotion.datasource.GMCoreAppDataSources;
import com.elrafen.gomotion.dataviews.widgets.GMEditSavedViewDialog;
import com.elrafen.gomotion.dataviews.widgets.GMNewEditSavedViewDialog;
import com.elrafen.gomotion.reports.attendance.SESSwimmerAttendanceHistoryProvider;
import com.elrafen.gomotion.socialfeed.setting.GMShareSettingPostTeamFeedFragment;
import com.elrafen.gomotion.socialfeed.views.GMTeamFeedItemView;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.businesses.BillingDataManager;
import com.elrafen.ondeck.dataresource.CoreDataSources;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.ui.customization.IViewProvider;
import com.elrafen.ondeck.ui.customization.SportViewProviderImpl;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.viewProviders.BasePracticeAttendanceDetailViewProvider;
import com.elrafen.reports.attendance.SwimmerAttendanceHistoryProvider;
import com.elrafen.sestudio.dashboard.business.GMDashboardManager;
import com.elrafen.sestudio.dashboard.ui.fragment.GomoHomeDashboardFragment;
import com.elrafen.sestudio.dashboard.viewmodel.GomoSettingsFragmentViewModel;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.managers.GomoCalendarGlobalFilter;
import com.elrafen.sestudio.managers.SEBillingDataManager;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
import com.elrafen.sestudio.ui.activities.GomoMainActivity;
import com.elrafen.sestudio.ui.adapters.GomoActionMenuAdapter;
import com.elrafen.sestudio.ui.fragments.GMVideoLibraryFragment;
import com.elrafen.sestudio.ui.takeattendance.detail.classes.ClassAttendanceDetailProvider;
import com.elrafen.sestudio.ui.views.GMVideoEditor;
import com.elrafen.sestudio.ui.views.SESAttendanceHistoryView;
import com.elrafen.sestudio.ui.views.providers.AttendanceSettingDialogProvider;
import com.elrafen.sestudio.ui.views.providers.GomoPracticeAdditionDetailViewProvider;
import com.elrafen.socialfeed.setting.ShareSettingPostTeamFeedFragment;
import com.elrafen.socialfeed.views.TeamFeedItemView;
import com.elrafen.video.edit.VideoEditor;
import com.elrafen.video.library.VideoLibraryFragment;

public class SESViewProviderImpl extends SportViewProviderImpl {
    public SESViewProviderImpl() {
    }

    @Override
    public <T> IViewProvider get(Class<T> cls) {
        // Compared by literal name rather than a class reference, so any class whose simple name
        // is ClassAttendanceView, in any package and any letter case, gets this provider.
        if ("ClassAttendanceView".equalsIgnoreCase(cls.getSimpleName())) {
            return new ClassAttendanceDetailProvider();
        }
        // Name matching means a subclass with a different simple name misses every branch here and
        // goes to super.
        if (PracticeAttendanceDetailView.class.getSimpleName().equalsIgnoreCase(cls.getSimpleName())) {
            return new BasePracticeAttendanceDetailViewProvider();
        }
        if (AttendanceSettingsDialog.class.getSimpleName().equalsIgnoreCase(cls.getSimpleName())) {
            return new AttendanceSettingDialogProvider();
        }
        if (PracticeAdditionalDetailsView.class.getSimpleName().equalsIgnoreCase(cls.getSimpleName())) {
            // A new provider is returned per call; nothing is cached.
            return new GomoPracticeAdditionDetailViewProvider<>();
        }
        return super.get(cls);
    }

    @Override
    public Class getClass(Class sampleClz) {
        // Identity comparison: only the exact base class is swapped, and a subclass passed in goes
        // to super unchanged.
        if (sampleClz == CalendarGlobalFilter.class) {
            return GomoCalendarGlobalFilter.class;
        }
        if (sampleClz == SwimmerAttendanceHistoryProvider.class) {
            return SESSwimmerAttendanceHistoryProvider.class;
        }
        if (BillingDataManager.class == sampleClz) {
            return SEBillingDataManager.class;
        }
        if (DashboardManager.class == sampleClz) {
            return GMDashboardManager.class;
        }
        if (MainActivity.class == sampleClz) {
            return GomoMainActivity.class;
        }
        if (PracticeFragment.class == sampleClz) {
            // The generic practice screen is replaced by the class calendar, matching the
            // PracticeFragment branch in getClassInstance.
            return GomoClassCalendarFragment.class;
        }
        if (SettingsFragmentViewModel.class == sampleClz) {
            return GomoSettingsFragmentViewModel.class;
        }
        return super.getClass(sampleClz);
    }

    @Override
    public View getView(String className, Context context) {
        // className is the receiver of equalsIgnoreCase, so a null name throws
        // NullPointerException before any fallback; each match builds a new view for the given
        // context.
        if (className.equalsIgnoreCase(AttendanceHistoryView.class.getSimpleName())) {
            return new SESAttendanceHistoryView(context);
        }
        if (className.equalsIgnoreCase(AccountContactInfoView.class.getSimpleName())) {
            return new GMAccountContactInfoView(context);
        }
        if (className.equalsIgnoreCase(MemberAttendanceView.class.getSimpleName())) {
            return new GmMemberAttendanceView(context);
        }
        if (className.equalsIgnoreCase(TeamFeedItemView.class.getSimpleName())) {
            return new GMTeamFeedItemView(context);
        }
        if (className.equalsIgnoreCase(MemberMoveUpEditView.class.getSimpleName())) {
            return new GMMemberMoveUpEditView(context);
        }
        // This two-argument form always returns the older dialog; only the three-argument form can
        // pick GMNewEditSavedViewDialog.
        if (className.equalsIgnoreCase(EditSavedViewDialog.class.getSimpleName())) {
            return new GMEditSavedViewDialog(context);
        }
        if (className.equalsIgnoreCase(MemberProfileEditView.class.getSimpleName())) {
            return new GMMemberProfileEditView(context);
        }
        return super.getView(className, context);
    }

    @Override
    public <T> View getView(String className, Context context, Bundle params) {
        // Only for this name are params read, and then a null params throws NullPointerException;
        // other names go straight to super's three-argument version.
        if (className.equalsIgnoreCase(EditSavedViewDialog.class.getSimpleName())) {
            // Example: a bundle with KEY_ACTIONS_BOTTOM_VISIBLE true yields
            // GMNewEditSavedViewDialog, while false or a missing key yields GMEditSavedViewDialog.
            boolean isKos = params.getBoolean("KEY_ACTIONS_BOTTOM_VISIBLE", false);
            if (isKos) {
                return new GMNewEditSavedViewDialog(context);
            }
            return new GMEditSavedViewDialog(context);
        }
        return super.getView(className, context, params);
    }

    @Override
    public BaseActionMenuAdapter getMenuActions(Context context) {
        // A new adapter per call, bound to the given context.
        return new GomoActionMenuAdapter(context);
    }

    @Override
    public IViewNavigation getViewNavigation() {
        // Each call returns a new SESViewNavigationImpl, so callers do not share one navigation
        // object through this method.
        return new SESViewNavigationImpl();
    }

    @Override
    public Activity getVideoEditorActivity() {
        // Order of choice: the current BaseActivity if it is an AttendanceDetailActivity or
        // MainActivity; otherwise the main activity from CoreAppService, cast to MainActivity and
        // throwing ClassCastException if it is another IMainActivity; otherwise the current
        // instance, which may be null.
        final BaseActivity instance = BaseActivity.getInstance();
        if (instance instanceof AttendanceDetailActivity || instance instanceof MainActivity) {
            return instance;
        }
        IMainActivity iMainActivity = CoreAppService.getInstance().getMainActivity();
        if (iMainActivity != null) {
            return (MainActivity) iMainActivity;
        }
        return instance;
    }

    @Override
    public <T> T getClassInstance(Class<T> cls) {
        // object stays null when no branch matches or reflection fails; either case falls back to
        // super below.
        Object object = null;
        try {
            if (cls == CalendarGlobalFilter.class) {
                // Class.newInstance needs an accessible no-argument constructor;
                // IllegalAccessException and InstantiationException are caught, printed and end in
                // the super fallback rather than propagating.
                object = GomoCalendarGlobalFilter.class.newInstance();
            } else if (cls == SwimmerAttendanceHistoryProvider.class) {
                object = SESSwimmerAttendanceHistoryProvider.class.newInstance();
            } else if (BillingDataManager.class == cls) {
                object = SEBillingDataManager.class.newInstance();
            } else if (CalendarDataManger.class == cls) {
                // This key and the two attendance classes are answered through getInstance()
                // accessors instead of reflection; ClassAttendance and SlotInstanceAttendance both
                // map to SECompareAttendanceProvider.
                object = ClassDataManager.getInstance();
            } else if (cls == ClassAttendance.class || cls == SlotInstanceAttendance.class) {
                object = SECompareAttendanceProvider.getInstance();
            } else if (cls == ShareSettingPostTeamFeedFragment.class) {
                object = GMShareSettingPostTeamFeedFragment.class.newInstance();
            } else if (cls == VideoEditor.class) {
                object = GMVideoEditor.class.newInstance();
            } else if (cls == HomeFragmentDashboard.class) {
                object = GomoHomeDashboardFragment.class.newInstance();
            } else if (cls == DashboardManager.class) {
                object = GMDashboardManager.class.newInstance();
            } else if (cls == AttendanceFragmentDecorator.class) {
                object = GMAttendanceFragmentDecorator.class.newInstance();
            } else if (cls == PracticeFragment.class) {
                object = GomoClassCalendarFragment.class.newInstance();
            } else if (cls == MemberDetailFragment.class) {
                object = GomoMemberDetailFragment.class.newInstance();
            } else if (cls == VideoLibraryFragment.class) {
                object = GMVideoLibraryFragment.class.newInstance();
            } else if (cls == AccountDetailFragment.class) {
                object = GMAccountDetailFragment.class.newInstance();
            } else if (cls == CoreDataSources.class) {
                // A plain constructor call, so this branch cannot raise either caught exception.
                object = new GMCoreAppDataSources();
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        if (object == null) {
            return super.getClassInstance(cls);
        }
        // The cast is unchecked and erased, so a mismatch between cls and the returned object
        // surfaces only at the caller's assignment.
        return (T) object;
    }

    @Override
    public boolean isKioskModeEnabled() {
        // Always false for this app.
        return false;
    }

    @Override
    public <T extends BaseFragment> boolean isFragmentAllowShowReviewPrompt(T baseFragment) {
        // Widens the base rule: the prompt is allowed if super allows it or the fragment is, or
        // extends, one of the four listed types.
        return super.isFragmentAllowShowReviewPrompt(baseFragment)
                || baseFragment instanceof HomeFragmentDashboard
                || baseFragment instanceof GMAccountDetailFragment
                || baseFragment instanceof MyBillingSummaryFragment
                || baseFragment instanceof BillingManagerFragment;
    }
}
