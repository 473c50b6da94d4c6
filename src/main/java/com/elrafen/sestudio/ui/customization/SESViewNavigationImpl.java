/*
 * Routes this app's navigation requests for attendance, practice, member, class calendar, meet
 * result and picker screens to its own activities, fragments and dialogs. Activities get their
 * data through no Intent extras: the Bundle is first stored in CoreAppService under a key equal to
 * the target activity's simple name, then the activity is started. Fragment screens go through the
 * inherited openFragment, showView, displayFragment and displayDialogFragment helpers, often under
 * a parent menu item built by the main activity. Several entry points delegate to one another, so
 * a change in showAttendanceDetailView, showPracticeDetailFragment or the five-argument
 * showMemberDetailView also affects the methods that call it.
 */
package com.elrafen.sestudio.ui.customization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elrafen.ama.member.MemberCustomFieldsView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.practice.detail.PracticeDetailFragment;
import com.elrafen.dataviews.widgets.SelectedObjectDataViewDialog;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.ama.memberdetail.GMMemberProfileView;
import com.elrafen.gomotion.ama.memberdetail.GomoMemberDetailFragment;
import com.elrafen.gomotion.attendance.history.members.detail.SwimmerDetailDialogFragment;
import com.elrafen.gomotion.attendance.takeattendance.GomoClassCalendarFragment;
import com.elrafen.gomotion.attendance.takeattendance.classes.ClassAttendanceDetailFragment;
import com.elrafen.gomotion.booking.memberdetail.MemberBookingView;
import com.elrafen.gomotion.costume.membersize.MemberSizesView;
import com.elrafen.gomotion.video.library.classes.VideoProducerClassesFragment;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.util.Collections;
import com.elrafen.ondeck.ViewNavigationImpl;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
import com.elrafen.sestudio.ui.activities.PracticeDetailActivity;
import com.elrafen.sestudio.ui.fragments.KioskActivationFragment;
import com.elrafen.sestudio.ui.takeattendance.detail.classes.StandaloneSlotsAttendanceDetailActivity;
import com.elrafen.sestudio.ui.views.MemberClassesView;
import com.elrafen.sestudio.ui.views.dialogs.SelectClassDialog;
import com.elrafen.swimcore.meet.results.MeetResultsFragment;
import com.elrafen.video.library.BaseVideoRelatedFragment;

import java.util.List;

public class SESViewNavigationImpl extends ViewNavigationImpl {

    /**
     * Always false, so any caller that branches on this flag takes its non-native-camera path.
     */
    @Override
    public boolean useNativeCameraForVideoProducer() {
        return false;
    }

    @Override
    public void showAttendanceDetailView(Context context, Bundle bundle) {
        // A null bundle launches nothing at all, unlike showHistoryClassAttendanceView and
        // showPracticeDetailView, which store and launch even with null.
        if (bundle == null) return;

        Intent intent = new Intent(context, AttendanceDetailActivity.class);
        // The bundle is stored before startActivity so the entry is already in place when the
        // activity starts; the Intent itself carries no extras.
        CoreAppService.getInstance().putBundle("AttendanceDetailActivity", bundle);
        context.startActivity(intent);
    }

    @Override
    public void showKioskView(Context context, boolean allowsPopupOldFragment, Bundle bundle) {
        // Goes through the view navigation obtained from the TU view helper rather than calling
        // this instance's own displayFragment, with the kiosk_mode string as title.
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayFragment(context, allowsPopupOldFragment, bundle, UIHelper.getResourceString(R.string.kiosk_mode), KioskActivationFragment.class);
    }

    @Override
    public void showHistoryClassAttendanceView(Context context, boolean allowsPopupOldFragment, Bundle bundle) {
        // There is no null check and allowsPopupOldFragment is ignored, so a null bundle is stored
        // under the key and the activity is still launched.
        Intent intent = new Intent(context, StandaloneSlotsAttendanceDetailActivity.class);
        CoreAppService.getInstance().putBundle("StandaloneSlotsAttendanceDetailActivity", bundle);
        context.startActivity(intent);
    }

    @Override
    public void showClassCalendarView(Context context, boolean allowsPopupOldFragment, Bundle bundle) {
        // With allowsPopupOldFragment true no new fragment is built: the back stack is popped to
        // the entry named "GomoClassCalendarFragment" and the bundle is ignored.
        if (allowsPopupOldFragment) {
            popBackStackToFragment("GomoClassCalendarFragment");
            return;
        }
        GomoClassCalendarFragment calendarFragment = new GomoClassCalendarFragment();
        // Only users holding the "attendance_View_All_Attendance" permission get the settings menu
        // on the calendar.
        boolean isAllowViewAllClassesOfOthers = PermissionHelper.Companion.isAllow("attendance_View_All_Attendance");
        calendarFragment.setHasSettingsMenu(isAllowViewAllClassesOfOthers);
        calendarFragment.setTitle(UIHelper.getResourceString(R.string.title_menu_class_calendar));
        showView(context, bundle, calendarFragment);
    }

    @Override
    public void showSwimmerDetailView(Context context, Member member, List<Member> members, DateRange dateRange) {
        Bundle bundle = new Bundle();
        // UIObjectList pairs the tapped member with the whole list, so the dialog receives both
        // the current item and its siblings; "Swimmer Detail" is the dialog tag.
        bundle.putSerializable("MembersKey", new UIObjectList<>(member, members));
        bundle.putSerializable("MembersDateRangeKey", dateRange);
        displayDialogFragment(context, bundle, "Swimmer Detail", SwimmerDetailDialogFragment.class);
    }

    @Override
    public void showPracticeDetailFragment(Context context, List<Practice> practiceList, Bundle bundle, ActionMenuItem parentNode) {
        // The activity in front decides the presentation: over AttendanceDetailActivity the
        // fragment is shown as a dialog keyed by makeKey, otherwise it is opened in place under
        // parentNode.
        final BaseActivity instance = BaseActivity.getInstance();
        PracticeDetailFragment practiceDetailFragment = new PracticeDetailFragment();
        practiceDetailFragment.setDataList(practiceList);
        if (bundle != null) {
            // The key is read exactly as spelled and defaults to false when absent; with a null
            // bundle the flag is not set at all.
            practiceDetailFragment.setFireContentModificationEvent(bundle.getBoolean("fireContentModificationEven", false));
        }
        if (instance instanceof AttendanceDetailActivity) {
            practiceDetailFragment.show(instance.getSupportFragmentManager(), instance.makeKey(practiceDetailFragment));
        } else {
            openFragment(context, bundle, practiceDetailFragment, true, parentNode);
        }
    }

    @Override
    public void showPracticePreviewDetailFragment(Context context, List<Practice> practiceList, Bundle bundle, ActionMenuItem parentNode) {
        // The preview screen is identical to the detail screen; both go through the same
        // instanceof check.
        this.showPracticeDetailFragment(context, practiceList, bundle, parentNode);
    }

    @Override
    public void showMainSetPracticeAttendanceView(Context context, PracticeAttendance currentPracticeAttendance, List<PracticeAttendance> practiceAttendances, boolean allowsPopBack) {
        Bundle attendanceDetailBundle = new Bundle();
        UIObjectList<PracticeAttendance> attendances = new UIObjectList<>(currentPracticeAttendance, practiceAttendances);
        // The list goes under "Attendances" with the current attendance paired to the full list.
        attendanceDetailBundle.putSerializable("Attendances", attendances);
        showAttendanceDetailView(context, attendanceDetailBundle);
    }

    @Override
    public void showPracticeDetailView(Context context, Bundle b) {
        Intent intent = new Intent(context, PracticeDetailActivity.class);
        CoreAppService.getInstance().putBundle("PracticeDetailActivity", b);
        context.startActivity(intent);
    }

    @Override
    public void showMemberDetailView(Context context, Member mainMember, List<Member> accounts, Constants.ACCOUNT_TABS activeTab) {
        // Passing null makes the five-argument overload create a fresh bundle.
        this.showMemberDetailView(context, mainMember, accounts, activeTab, null);
    }

    @Override
    public void showMemberDetailView(Context context, Member mainMember, List<Member> accounts, Constants.ACCOUNT_TABS activeTab, Bundle b) {
        // A caller's bundle is modified in place: "Member" and "Tab" are overwritten on it.
        Bundle bundle = b;
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Only ids are stored, not Member objects: the main member's id plus each account's id
        // mapped through Member::getId. A null mainMember or activeTab throws NullPointerException
        // here or on the next line.
        bundle.putSerializable("Member", new UIObjectList<>(mainMember.getId(), Collections.transfer(accounts, Member::getId)));
        bundle.putInt("Tab", activeTab.getValue());

        // The Accounts menu item is created as the parent node on every call.
        ActionMenuItem parentNode = CoreAppService.getInstance().getMainActivity().createMenuItem(UIHelper.getResourceString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);
        GomoMemberDetailFragment fragment = new GomoMemberDetailFragment();
        fragment.setTitle(UIHelper.getResourceString(R.string.title_header_member_detail));
        openFragment(context, bundle, fragment, true, parentNode);
    }

    @Override
    public PersonInfoView getPersonInfoView(Context parentContext, Constants.ACCOUNT_TABS tab) {
        // Switching on a null tab throws NullPointerException; any tab not listed, such as one the
        // base class handles, falls through to super.
        switch (tab) {
            case MEMBER_CLASSES:
                return new MemberClassesView(parentContext);
            case MEMBER_PROFILE:
                return new GMMemberProfileView(parentContext);
            case MEMBER_SIZES:
                return new MemberSizesView(parentContext);
            case MEMBER_BOOKINGS:
                return new MemberBookingView(parentContext);
            case MEMBER_CUSTOM_FIELDS:
                return new MemberCustomFieldsView(parentContext);

        }
        return super.getPersonInfoView(parentContext, tab);
    }

    @Override
    public SelectedObjectDataViewDialog showAdditionalObjectPicker(String objType, List<Integer> val, SelectedObjectDataViewDialog.IPickingObjectListener listener) {
        // A SelectClassDialog is built whatever objType says; objType only becomes the spec id,
        // val the preselected ids, and the dialog is returned configured but not shown.
        SelectedObjectDataViewDialog selectedObjectDataViewDialog = new SelectClassDialog();
        selectedObjectDataViewDialog.setListener(listener);
        selectedObjectDataViewDialog.setSelectionMode(0);
        selectedObjectDataViewDialog.setSpecId(objType);
        selectedObjectDataViewDialog.setSelectedIds(val);
        return selectedObjectDataViewDialog;
    }

    @Override
    public <F extends BaseVideoRelatedFragment> F getVideoProducerClassFragment() {
        // The cast is unchecked, so if the caller's F is not a type VideoProducerClassesFragment
        // satisfies, the ClassCastException appears at the caller's assignment.
        return (F) new VideoProducerClassesFragment();
    }

    @Override
    public void showAttendanceDetailDialog(Context context, Bundle attendanceDetailBundle, String dialogTag) {
        // The caller's dialogTag becomes the dialog's tag, so reusing a tag refers to the same
        // dialog slot.
        displayDialogFragment(context, attendanceDetailBundle, dialogTag, ClassAttendanceDetailFragment.class);
    }

    @Override
    public void showMeetResultsView(Meet meet, List<Meet> meets) {
        // Without a Context parameter this method takes the current activity from CoreAppService
        // and passes the fragment's own arguments as the bundle.
        ActionMenuItem parentNode = CoreAppService.getInstance().getMainActivity().createMenuItem(UIHelper.getResourceString(R.string.title_menu_swim_meet_results), Constants.MENU_ITEMS.MEETS_RESULTS);
        MeetResultsFragment fragment = new MeetResultsFragment(meet, meets);
        fragment.setFragmentCodeRequest(0);
        fragment.setTitle(UIHelper.getResourceString(R.string.title_menu_swim_meet_results));
        openFragment(CoreAppService.getInstance().getCurrentActivity(), fragment.getArguments(), fragment, true, parentNode);
    }
}
