/*
 * Supplies swim-specific replacements wherever the shared UI asks the provider for a view, class,
 * fragment instance, navigation or menu adapter. Each method checks the request against a few
 * known base types and returns the swim subclass, otherwise it defers to SESViewProviderImpl.
 * getViewNavigation and getMenuActions build a new object on every call. getClass and
 * getClassInstance both map PracticeFragment to SwimmingGomoClassCalendarFragment, so the two stay
 * consistent.
 */
package com.elrafen.ui.customization;

import android.content.Context;
import android.view.View;

import com.elrafen.ama.member.MemberDetailFragment;
import com.elrafen.ama.member.MemberProfileEditView;
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailView;
import com.elrafen.attendance.takeattendance.PracticeFragment;
import com.elrafen.core.practice.detail.PracticeAdditionalDetailsView;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.core.ui.takeattendance.CommonPracticeSectionItemView;
import com.elrafen.fragment.SwimmingMemberDetailFragment;
import com.elrafen.fragment.SwimmingVideoProducerFragment;
import com.elrafen.mainset.business.CalendarGlobalFilter;
import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.ui.adapters.BaseActionMenuAdapter;
import com.elrafen.ondeck.ui.customization.ITUViewProvider;
import com.elrafen.sestudio.ui.customization.SESViewProviderImpl;
import com.elrafen.swimcore.ui.fragments.mainset.OnDeckPracticeDetailFragment;
import com.elrafen.swimmotion.managers.SwimmingGomoCalendarGlobalFilter;
import com.elrafen.swimmotion.ui.ama.SwimmingMemberProfileEditView;
import com.elrafen.swimmotion.ui.attendance.takeattendance.GMSwimmingPracticeSectionItemView;
import com.elrafen.swimmotion.ui.attendance.takeattendance.SwimmingPracticeAttendanceDetailViewProvider;
import com.elrafen.swimmotion.ui.calendar.SwimmingGomoClassCalendarFragment;
import com.elrafen.swimmotion.ui.calendar.practice.detail.SwimPracticeAdditionalDetailViewProvider;
import com.elrafen.ui.adapter.SwimGoActionMenuAdapter;
import com.elrafen.video.producer.VideoProducerFragment;

public class SwimGoViewProviderImpl extends SESViewProviderImpl {

    @Override
    public <T> ITUViewProvider get(Class<T> viewClazzProvided) {
        // Requests are matched by simple name, ignoring case, so any class whose simple name
        // matches gets the swim provider, whatever its package.
        if(PracticeAttendanceDetailView.class.getSimpleName().equalsIgnoreCase(viewClazzProvided.getSimpleName())){
            return new SwimmingPracticeAttendanceDetailViewProvider();
        } else if(PracticeAdditionalDetailsView.class.getSimpleName().equalsIgnoreCase(viewClazzProvided.getSimpleName())){
            return new SwimPracticeAdditionalDetailViewProvider();
        }

        // The result from the superclass is cast to ITUViewProvider; a value of another type would
        // throw ClassCastException here.
        return (ITUViewProvider) super.get(viewClazzProvided);
    }

    @Override
    public IViewNavigation getViewNavigation() {
        return new SwimGoViewNavigationImpl();
    }

    @Override
    public BaseActionMenuAdapter getMenuActions(Context context) {
        return new SwimGoActionMenuAdapter(context);
    }

    @Override
    public Class getClass(Class clazz) {
        // Uses identity comparison, so only the exact classes are swapped; subclasses go to the
        // superclass.
        if (clazz == CalendarGlobalFilter.class)
            return SwimmingGomoCalendarGlobalFilter.class;
        else if (clazz == PracticeFragment.class)
            return SwimmingGomoClassCalendarFragment.class;
        else return super.getClass(clazz);
    }

    @Override
    public View getView(String viewClassNames, Context context) {
        // viewClassNames must not be null, or equalsIgnoreCase throws NullPointerException.
        if (viewClassNames.equalsIgnoreCase(MemberProfileEditView.class.getSimpleName()))
            return new SwimmingMemberProfileEditView(context);
        if (viewClassNames.equalsIgnoreCase(CommonPracticeSectionItemView.class.getSimpleName()))
            return new GMSwimmingPracticeSectionItemView(context);

        return super.getView(viewClassNames, context);
    }

    @Override
    public <T> T getClassInstance(Class<T> clazz) {
        Object obj = null;
        // Each replacement is built by reflection and needs an accessible no-argument constructor.
        try {
        if (clazz == CalendarGlobalFilter.class)
            obj = (T) SwimmingGomoCalendarGlobalFilter.class.newInstance();
        else if (clazz == VideoProducerFragment.class)
                obj = (T) SwimmingVideoProducerFragment.class.newInstance();
        else if (clazz == PracticeFragment.class)
            obj = (T) SwimmingGomoClassCalendarFragment.class.newInstance();
        else if (clazz == PracticeDetailFragment.class)
            obj = (T) OnDeckPracticeDetailFragment.class.newInstance();
        else if (clazz == MemberDetailFragment.class)
            obj = (T) SwimmingMemberDetailFragment.class.newInstance();
        } catch (IllegalAccessException e) {
            // On a reflection failure the stack trace is printed and obj stays null, so the
            // superclass builds the instance instead.
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        // A class with no swim replacement, or one whose reflective build failed, falls back to
        // super.getClassInstance.
        return (T) ((obj != null) ? obj
                : super.getClassInstance(clazz));
    }

}
