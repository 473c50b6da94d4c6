/*
 * Routes view, provider, class and instance requests to module-specific implementations for a
 * handful of cases and hands every other request to SportViewProviderImpl through super. get and
 * getView compare simple class names ignoring case, so a match depends on the name alone and not
 * the package. getClass and getClassInstance compare Class objects by identity. Each matched
 * request builds a new object per call, and no state is held. The class also supplies navigation
 * and an action-menu adapter, widens the set of fragments that may show a review prompt, and
 * reports kiosk mode as off.
 */
package com.elrafen.ondeck.customization;

import android.content.Context;
import android.view.View;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.ui.takeattendance.CommonPracticeSectionItemView;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.mainset.ui.fragments.PracticeFragment;
import com.elrafen.socialfeed.views.TeamFeedItemView;
import com.elrafen.mainset.ui.widget.PracticeAdditionalDetailsView;
import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.OnDeckViewNavigationImpl;
import com.elrafen.ondeck.ui.adapters.ActionMenuAdapter;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.ui.attendance.takeattendance.OnDeckPracticeAttendanceDetailViewProvider;
import com.elrafen.ondeck.ui.attendance.takeattendance.OnDeckSwimmingPracticeSectionItemView;
import com.elrafen.ondeck.ui.calendar.OnDeckCalendarFragment;
import com.elrafen.ondeck.ui.calendar.practice.detail.OnDeckPracticeAdditionDetailViewProvider;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.ondeck.ui.customization.SportViewProviderImpl;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.TimeStandardFragment;
import com.elrafen.ondeck.ui.viewProviders.SwimmerAttendanceHistoryProvider;
import com.elrafen.ondeck.ui.views.AccountContactInfoView;
import com.elrafen.attendance.history.AttendanceHistoryView;
import com.elrafen.ondeck.ui.views.MemberAttendanceView;
import com.elrafen.ondeck.ui.views.MemberProfileEditView;
import com.elrafen.ondeck.ui.views.PracticeAttendanceDetailView;
import com.elrafen.ondeck.viewProviders.AttendanceSettingDialogProvider;
import com.elrafen.swimcore.ui.fragments.BestTimeSwimmersFragment;
import com.elrafen.swimcore.ui.fragments.SwimmingMemberProfileEditView;
import com.elrafen.swimcore.ui.fragments.mainset.OnDeckPracticeDetailFragment;

public class OnDeckViewProviderImpl extends SportViewProviderImpl {
    /**
     * Returns a new provider on each call for the three matched view names. tClass must be
     * non-null because its simple name is read before any check.
     */
    @Override
    public <T> ITUViewProvider get(Class<T> tClass) {
        if (PracticeAttendanceDetailView.class.getSimpleName().equalsIgnoreCase(tClass.getSimpleName())) {
            return new OnDeckPracticeAttendanceDetailViewProvider();
        }
        if(PracticeAdditionalDetailsView.class.getSimpleName().equalsIgnoreCase(tClass.getSimpleName())){
            return new OnDeckPracticeAdditionDetailViewProvider<>();
        }
        if (AttendanceSettingsDialog.class.getSimpleName().equalsIgnoreCase(tClass.getSimpleName())) {
            return new AttendanceSettingDialogProvider();
        }
        // Names not matched above go to the base lookup, whose result is cast to ITUViewProvider.
        return (ITUViewProvider) super.get(tClass);
    }

    /**
     * CalendarGlobalFilter and SwimmerAttendanceHistoryProvider are returned unchanged before
     * super is reached, so any mapping the base holds for them is bypassed. PracticeFragment is
     * replaced by OnDeckCalendarFragment.
     */
    @Override
    public Class getClass(Class aClass) {
        if (aClass == CalendarGlobalFilter.class) {
            return CalendarGlobalFilter.class;
        }
        if(aClass == SwimmerAttendanceHistoryProvider.class){
            return SwimmerAttendanceHistoryProvider.class;
        }
        if(aClass == PracticeFragment.class){
            return OnDeckCalendarFragment.class;
        }
        return super.getClass(aClass);
    }

    /**
     * Creates substitutes by reflective no-argument construction: OnDeckCalendarFragment for
     * PracticeFragment and OnDeckPracticeDetailFragment for PracticeDetailFragment.
     */
    @Override
    public <T> T getClassInstance(Class<T> tClass) {
        Object classObject = null;
        try {
            if (tClass == PracticeFragment.class) {
                classObject = OnDeckCalendarFragment.class.newInstance();
            }else if(tClass == PracticeDetailFragment.class){
                classObject = OnDeckPracticeDetailFragment.class.newInstance();
            }
        } catch (java.lang.IllegalAccessException e) {
            e.printStackTrace();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        }
        // A non-null substitute is returned through an unchecked cast to T. Otherwise the base
        // decides, which covers both unmatched classes and construction that threw a caught
        // exception.
        return classObject == null ? super.getClassInstance(tClass) : (T) classObject;
    }

    /**
     * viewName must be non-null because equalsIgnoreCase is called on it. Two names yield a
     * different class than the one named: MemberProfileEditView gives
     * SwimmingMemberProfileEditView, and CommonPracticeSectionItemView gives
     * OnDeckSwimmingPracticeSectionItemView.
     */
    @Override
    public <T> View getView(String viewName, Context context) {
        if(viewName.equalsIgnoreCase(AttendanceHistoryView.class.getSimpleName())){
            return new AttendanceHistoryView(context);
        }
        if(viewName.equalsIgnoreCase(AccountContactInfoView.class.getSimpleName())){
            return new AccountContactInfoView(context);
        }
        if(viewName.equalsIgnoreCase(MemberAttendanceView.class.getSimpleName())){
            return new MemberAttendanceView(context);
        }
        if(viewName.equalsIgnoreCase(TeamFeedItemView.class.getSimpleName())){
            return new TeamFeedItemView(context);
        }
        if(viewName.equalsIgnoreCase(MemberProfileEditView.class.getSimpleName())){
            return new SwimmingMemberProfileEditView(context);
        }
        if(viewName.equalsIgnoreCase(CommonPracticeSectionItemView.class.getSimpleName())){
            return new OnDeckSwimmingPracticeSectionItemView(context);
        }
        return super.getView(viewName, context);
    }

    @Override
    public IViewNavigation getViewNavigation() {
        return new OnDeckViewNavigationImpl();
    }

    /**
     * The adapter is bound to whichever activity CoreAppService reports as current at the moment
     * of the call.
     */
    @Override
    public BaseActionMenuAdapter getMenuActions() {
        return new ActionMenuAdapter(CoreAppService.getInstance().getCurrentActivity());
    }

    /**
     * The base check runs first and short-circuits. Only if it refuses are
     * BestTimeSwimmersFragment and TimeStandardFragment let through.
     */
    @Override
    public <T extends BaseFragment> boolean isFragmentAllowShowReviewPrompt(T fragment) {
        return super.isFragmentAllowShowReviewPrompt(fragment) || fragment instanceof BestTimeSwimmersFragment || fragment instanceof TimeStandardFragment;
    }

    @Override
    public boolean isKioskModeEnabled() {
        return false;
    }
}
