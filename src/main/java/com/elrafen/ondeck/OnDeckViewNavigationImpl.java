/*
 * Screen navigation for the app: each override gathers what a screen needs and hands it to
 * inherited helpers (openFragment, displayFragment, displayDialogFragment, popBackStackToFragment)
 * or starts an activity. That input can be bundles, UIObjectList holders of a selected item plus
 * its list, or an ActionMenuItem built from a title and a MENU_ITEMS constant. The host activity
 * comes either from the passed Context via UIUtil.scanForActivity or from CoreAppService's current
 * or main activity. Some screens also get their bundle stored in CoreAppService under a class's
 * simple name, and the workout picker wires selection callbacks between a WorkoutFragment and the
 * caller's IAction.
 */
package com.elrafen.ondeck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MeetEntryManagementActivity;
import com.elrafen.ondeck.activities.OnDeckMeetEntryManagementActivity;
import com.elrafen.ondeck.activities.VideoProducerCameraActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.attendance.takeattendance.OldOnDeckPracticeAttendanceDetailFragment;
import com.elrafen.ondeck.ui.calendar.practice.OnDeckPracticeEditor;
import com.elrafen.ondeck.ui.entities.AttendanceLocationRoster;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.BaseFragment;
import com.elrafen.ondeck.ui.fragments.EventResultsFragment;
import com.elrafen.ondeck.ui.fragments.MeetEntriesAllMeetEventsFragment;
import com.elrafen.swimcore.meet.results.MeetResultsFragment;
import com.elrafen.ondeck.ui.fragments.MeetResultsTabletFragment;
import com.elrafen.ondeck.ui.fragments.OnDeckBillingsFragment;
import com.elrafen.ondeck.ui.fragments.OnDeckEditMemberFragment;
import com.elrafen.meet.events.MeetEventsFragment;
import com.elrafen.ondeck.ui.fragments.OnDeckMemberDetailFragment;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.home.HomeMenuEvent;
import com.elrafen.ondeck.ui.views.OnDeckMemberProfileView;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.swimcore.activities.MeetEntriesRelayEventTeamsActivity;
import com.elrafen.swimcore.ui.fragments.BestTimesFragment;
import com.elrafen.swimcore.ui.fragments.FindMeetsFragment;
import com.elrafen.swimcore.ui.fragments.RelaySelectSwimmersFragment;
import com.elrafen.swimcore.ui.fragments.ReportsFragment;
import com.elrafen.swimcore.ui.fragments.SwimmerBestTimeEventDetailFragment;
import com.elrafen.swimcore.ui.fragments.SwimmerIntensityReportFragment;
import com.elrafen.swimcore.ui.fragments.USASCertificationFragment;
import com.elrafen.swimcore.ui.fragments.mainset.OnDeckPracticeDetailFragment;
import com.elrafen.swimcore.ui.fragments.mainset.WorkoutFragment;
import com.elrafen.swimcore.ui.practice.run.SwimPracticePreviewDetailFragment;
import com.elrafen.swimcore.ui.views.MemberBestTimesView;
import com.elrafen.swimcore.ui.views.MemberFutureMeetsView;
import com.elrafen.swimcore.ui.views.MemberMeetResultsView;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IAction;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Only the hooks below are overridden; everything else keeps the ViewNavigationImpl behaviour, and
 * getPersonInfoView explicitly falls back to it for tabs it does not handle.
 */
public class OnDeckViewNavigationImpl extends ViewNavigationImpl {
    @Override
    public void openRelayBuilder(Context activityContext, Bundle args){
        // The cast requires the context to resolve to a BaseActivity; any other activity type
        // throws ClassCastException here.
        BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(activityContext);
        // A null args is replaced by an empty bundle, so the intent always carries the
        // ACTIVITY_BUNDLE_PARAMETERS extra.
        Bundle searchParams = args != null ? args : new Bundle();
        Intent relayBuilderIntent = new Intent(activity, MeetEntriesRelayEventTeamsActivity.class);
        relayBuilderIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, searchParams);
        // The result comes back to this activity with request code REQUEST_REFRESH_RELAY, so any
        // check on the result must use the same code.
        activity.startActivityForResult(relayBuilderIntent, Constants.REQUEST_REFRESH_RELAY);
    }

    @Override
    public void showOldOnDeckPracticeAttendanceView(Context activityContext, int defaultRosterIndex, List<AttendanceLocationRoster> rosters){
        // The breadcrumb update is posted on the default EventBus before the view is built, so
        // menu subscribers see ATTENDANCE as the current section.
        EventBus.getDefault().post(new HomeMenuEvent(Constants.MENU_ITEMS.ATTENDANCE, HomeMenuEvent.HomeMenuType.UpdateMenuBreadcrumb));

        OldOnDeckPracticeAttendanceDetailFragment attendanceDetailView = new OldOnDeckPracticeAttendanceDetailFragment();
        Bundle arguments = new Bundle();
        // The holder gets a null selected item; the initially selected roster is passed separately
        // as defaultRosterIndex under its own key.
        UIObjectList<Integer, AttendanceLocationRoster> rostersHolder = new UIObjectList(null, rosters);
        arguments.putSerializable(OldOnDeckPracticeAttendanceDetailFragment.Keys.Companion.getRosterIndexKey(), defaultRosterIndex);
        arguments.putSerializable(OldOnDeckPracticeAttendanceDetailFragment.Keys.Companion.getRostersKey(), rostersHolder);
        // The bundle is stored in CoreAppService under the fragment's simple name and is also
        // passed to showView.
        CoreAppService.getInstance().putBundle(OldOnDeckPracticeAttendanceDetailFragment.class.getSimpleName(), arguments);
        ((BaseActivity)UIUtil.scanForActivity(activityContext)).showView(arguments, attendanceDetailView);
    }

    @Override
    public void showPracticeDetailFragment(Context activityContext, List<Practice> practices, Bundle arguments, ActionMenuItem menuItem){
        OnDeckPracticeDetailFragment fragment = new OnDeckPracticeDetailFragment();
        fragment.setDataList(practices);
        // The key is read exactly as spelled here with a default of false; a null arguments leaves
        // the fragment's own setting untouched.
        if(arguments!=null)
            fragment.setFireContentModificationEvent(arguments.getBoolean("fireContentModificationEven", false));
        openFragment(activityContext, arguments, fragment, true, menuItem);
    }
    @Override
    public void showPracticePreviewDetailFragment(Context activityContext, List<Practice> practices, Bundle arguments, ActionMenuItem menuItem){
        // The preview fragment is typed as its parent OnDeckPracticeDetailFragment, so it gets the
        // same data list, flag and openFragment call as showPracticeDetailFragment.
        OnDeckPracticeDetailFragment fragment = new SwimPracticePreviewDetailFragment();
        fragment.setDataList(practices);
        if(arguments!=null)
            fragment.setFireContentModificationEvent(arguments.getBoolean("fireContentModificationEven", false));
        openFragment(activityContext, arguments, fragment, true, menuItem);
    }

    @Override
    public void openRelaySwimmers(Context activityContext, Bundle args){
        // args must be non-null because it is written to directly. The enum's ordinal is stored,
        // so reordering SWIMMERS_ACTION changes what RelaySelectSwimmersFragment receives; here it
        // is ALTERNATE.
        args.putInt("RelaySwimmersAction", RelaySelectSwimmersFragment.SWIMMERS_ACTION.ALTERNATE.ordinal());
        displayDialogFragment(activityContext, args, UIHelper.getResourceString(R.string.title_relay_select_members), RelaySelectSwimmersFragment.class);
    }

    @Override
    public void openRelaySwimmerSubstitution(Context activityContext, Bundle args){
        // Same dialog as openRelaySwimmers, but with the REPLACE ordinal and a replace-specific
        // title.
        args.putInt("RelaySwimmersAction", RelaySelectSwimmersFragment.SWIMMERS_ACTION.REPLACE.ordinal());
        displayDialogFragment(activityContext, args, UIHelper.getResourceString(R.string.title_relay_builder_replace_members), RelaySelectSwimmersFragment.class);
    }

    @Override
    public void showMeetEntriesView(Context activityContext, boolean isPopCurrent, Bundle args){
        // These display* overrides only supply a resource title and the fragment class;
        // isPopCurrent and args are forwarded to displayFragment unchanged.
        displayFragment(activityContext, isPopCurrent, args, UIHelper.getResourceString(R.string.title_header_meet_home), MeetEventsFragment.class);
    }
    @Override
    public void showUSASCertificationView(Context activityContext, boolean isPopCurrent, Bundle args){
        displayFragment(activityContext, isPopCurrent, args, UIHelper.getResourceString(R.string.title_usas_certifications), USASCertificationFragment.class);
    }
    @Override
    public void showSwimmerIntensityReportView(Context activityContext, boolean isPopCurrent, Bundle args){
        displayFragment(activityContext, isPopCurrent, args, UIHelper.getResourceString(R.string.title_header_member_intensity), SwimmerIntensityReportFragment.class);
    }
    @Override
    public void showReportView(Context activityContext, boolean isPopCurrent, Bundle args){
        displayFragment(activityContext, isPopCurrent, args, UIHelper.getResourceString(R.string.title_menu_reports), ReportsFragment.class);
    }
    @Override
    public void showWorkoutView(boolean isPopCurrent, Bundle args){
        // When isPopCurrent is set, the back stack is popped to the existing WorkoutFragment,
        // found by its simple name, instead of opening a new one.
        if(isPopCurrent){
            popBackStackToFragment(WorkoutFragment.class.getSimpleName());
        }else{
            WorkoutFragment workoutFragment = new WorkoutFragment();
            workoutFragment.setTitle(UIHelper.getResourceString(R.string.title_menu_workouts));
            // A fresh workout list opens on CoreAppService's current activity with no arguments
            // and no menu item.
            openFragment(CoreAppService.getInstance().getCurrentActivity(), null, workoutFragment, true, null);
        }
    }
    @Override
    public void showMeetEntriesAllMeetEventsView(Context activityContext, boolean isPopCurrent, Bundle args, MEMeet meet){
        // When args is given, the caller's own bundle receives the "Meets" entry; otherwise a new
        // bundle is used.
        Bundle arguments = args != null ? args : new Bundle();
        List<MEMeet> meets = new ArrayList();
        meets.add(meet);
        // The holder wraps a one-element list whose selected item is that same meet, so the target
        // fragment sees exactly one meet.
        arguments.putSerializable("Meets", new UIObjectList<Integer, MEMeet>(meet, meets));
        displayFragment(activityContext, isPopCurrent, arguments, UIHelper.getResourceString(R.string.title_menu_swim_meets_entries), MeetEntriesAllMeetEventsFragment.class);
    }

    @Override
    public DialogFragment showWorkoutSelectedDialog(Context context, List<Workout> selected, List<Workout> disabledWorkouts,
                                   boolean exclusiveSelection, int courseId, String title, boolean shouldUpdateScrollTo,
                                   IAction<List<Workout>> onAct){
        final Context finalContext = context;
        final WorkoutFragment workoutFragment =  new WorkoutFragment();
        // The last element of selected is used as the scroll target. For example, selected [A(id
        // 5), B(id 9)] scrolls to item 9, while a null or empty list yields null and the scroll
        // value 0.
        final Workout selectedWorkout = CollectionUtils.isEmpty(selected) ? null : selected.get(selected.size()-1);
        Bundle args = new Bundle();
        args.putInt("course.id", courseId);
        args.putBoolean("showDraft", false);
        args.putBoolean("support_add_new_model", true);
        args.putBoolean("exclusiveSelection", exclusiveSelection);
        args.putInt("scroll.to.item", selectedWorkout!=null?selectedWorkout.getId():0);
        // disabledWorkouts is copied into a new list, so it must be non-null or the ArrayList
        // constructor throws NullPointerException.
        workoutFragment.setExtraWorkouts(new ArrayList<>(disabledWorkouts));
        workoutFragment.setArguments(args);
        if(shouldUpdateScrollTo){
            // This handler is installed only when shouldUpdateScrollTo is true; otherwise received
            // workouts leave the fragment's arguments unchanged.
            workoutFragment.setWorkoutIHandler(new IHandler<BaseSet>() {
                @Override
                public void handle(BaseSet baseSet) {
                    LogUtil.d("Received workout "+baseSet.getId());
                    // Draft workouts are ignored; only non-draft ones are added to the filter ids
                    // and become the scroll target.
                    if(!((Workout) baseSet).isDraft()) {
                        // Because the fragment's current arguments are reused, ids accumulate. For
                        // example, receiving workouts 12 then 15 leaves filterItemIds at [12, 15]
                        // and scroll.to.item at 15.
                        Bundle args = workoutFragment.getArguments() == null ? new Bundle() : workoutFragment.getArguments();
                        List<Integer> filters = args.getIntegerArrayList("filterItemIds")==null? new ArrayList<>()
                                :args.getIntegerArrayList("filterItemIds");
                        filters.add(Integer.parseInt(String.valueOf(baseSet.getId())));
                        args.putIntegerArrayList("filterItemIds", (ArrayList<Integer>) filters);
                        args.putInt("scroll.to.item", baseSet.getId());
                        // The arguments are set back on the fragment so the updated filters and
                        // scroll target are stored on it.
                        workoutFragment.setArguments(args);
                    }
                }
            });
        }
        // An empty or null title falls back to the "selected workout" label; the positive button
        // uses the add-to-practice label and the dialog starts with the selected list.
        GuiUtil.show(finalContext, workoutFragment,
                StringUtils.isEmpty(title)? UIHelper.getResourceString(R.string.label_selected_workout):title,
                UIHelper.getResourceString(R.string.label_button_add_workout_to_practice_with_count),
                UIHelper.getResourceString(R.string.label_cancel), null, selected, new IActionListener<List<Workout>>() {
                    @Override
                    public boolean onAct(int which, List<Workout> selectedObj) {
                        // Only RESULT_OK reaches the caller's onAct; every other result returns
                        // false without calling it.
                        if(which == Activity.RESULT_OK){
                            // With exclusiveSelection, an empty selection shows a warning dialog
                            // and returns true without calling the caller's onAct. Without
                            // exclusiveSelection, an empty selection is forwarded as is.
                            if(CollectionUtils.isEmpty(selectedObj)&& exclusiveSelection){
                                GuiUtil.showInfoDialog(finalContext, UIHelper.getResourceString(R.string.dialog_title_warning),
                                        "Please select workout!", null);
                                return true;
                            }
                            return onAct.onAct(which, selectedObj);
                        }
                        return false;
                    }
                });

        // The fragment passed to GuiUtil.show is returned to the caller as a DialogFragment.
        return workoutFragment;
    }

    @Override
    public void showSwimmerBestTimeEventDetailView(Bundle args, Member swimmer, SwimmerBestTime selectedBestTimeObj, List<SwimmerBestTime> swimmerBestTimeObjs){
        Bundle arguments = args != null ? args : new Bundle();
        // Two holders are built: the best times with the chosen one selected, and a one-member
        // list selected on that swimmer.
        UIObjectList<Integer, SwimmerBestTime> swimmerBestTimes = new UIObjectList<>(selectedBestTimeObj, swimmerBestTimeObjs);
        List<Member> swimmerObjs = new ArrayList<>();
        swimmerObjs.add(swimmer);
        UIObjectList<Integer, Member> swimmers = new UIObjectList<>(swimmer, swimmerObjs);
        arguments.putSerializable(SwimmerBestTimeEventDetailFragment.SWIMMER_BEST_TIME_EVENT_KEY, swimmerBestTimes);
        arguments.putSerializable(SwimmerBestTimeEventDetailFragment.SWIMMER_BEST_TIME_MEMBER_KEY, swimmers);

        // The menu item places this screen under the BEST_TIMES section, titled like the
        // best-times menu.
        ActionMenuItem menuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(
                UIHelper.getResourceString(R.string.title_menu_best_times), Constants.MENU_ITEMS.BEST_TIMES);
        SwimmerBestTimeEventDetailFragment fragment = new SwimmerBestTimeEventDetailFragment();
        openFragment(CoreAppService.getInstance().getCurrentActivity(), arguments, fragment, true, menuItem);
    }

    @Override
    public PersonInfoView getPersonInfoView(Context context, Constants.ACCOUNT_TABS tag) {
        // Four tabs get views built here; any other tab goes to the base implementation. A null
        // tag throws NullPointerException at the switch.
        switch (tag){
            case MEMBER_BEST_TIMES:
                return new MemberBestTimesView(context);
            case MEMBER_MEET_RESULTS:
                return new MemberMeetResultsView(context);
            case MEMBER_FUTURE_MEETS:
                return new MemberFutureMeetsView(context);
            case MEMBER_PROFILE:
                return new OnDeckMemberProfileView(context);
            default:
                break;
        }
        return super.getPersonInfoView(context, tag);
    }

    @Override
    public void showBestTimesView(boolean isPopCurrent, Bundle args){
        displayFragment(CoreAppService.getInstance().getCurrentActivity(), isPopCurrent, args, UIHelper.getResourceString(R.string.title_menu_best_times), BestTimesFragment.class);
    }

    @Override
    public void showMemberDetailView(Context activityContext, Member selectedMemberObj, List<Member> memberObjs, Constants.ACCOUNT_TABS selectedTabVal){
        Bundle arguments = new Bundle();
        // Only ids are passed, the selected member's id and the list mapped to ids, so
        // selectedMemberObj must be non-null.
        arguments.putSerializable("Member", new UIObjectList<>(selectedMemberObj.getId(), Collections.transfer(memberObjs, m->m.getId())));
        // The tab is stored by its getValue() code, not its ordinal.
        arguments.putInt("Tab", selectedTabVal.getValue());
        ActionMenuItem menuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(
                UIHelper.getResourceString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);
        OnDeckMemberDetailFragment fragment = new OnDeckMemberDetailFragment();
        fragment.setTitle(UIHelper.getResourceString(R.string.title_header_member_detail));
        openFragment(activityContext, arguments, fragment, true, menuItem);
    }

    @Override
    public void showMeetResultsView(Bundle arguments, Meet selectedMeet, List<Meet> historyMeets) {
        ActionMenuItem menuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(
                UIHelper.getResourceString(R.string.title_menu_swim_meet_results), Constants.MENU_ITEMS.MEETS_RESULTS);
        // The tablet check picks between two fragment classes, each built with the same selected
        // meet and history list.
        BaseFragment fragment = isRunningOnTablet() ? new MeetResultsTabletFragment(selectedMeet, historyMeets)
                : new MeetResultsFragment(selectedMeet, historyMeets);
        // RequestCode defaults to 0 both when arguments is null and when the key is missing.
        fragment.setFragmentCodeRequest(arguments != null ? arguments.getInt("RequestCode", 0) : 0);
        fragment.setTitle(UIHelper.getResourceString(R.string.title_menu_swim_meet_results));
        openFragment(CoreAppService.getInstance().getCurrentActivity(), arguments, fragment, true, menuItem);
    }

    @Override
    public void showFindMeetsView(boolean isPopCurrent, Bundle args){
        displayFragment(CoreAppService.getInstance().getCurrentActivity(), isPopCurrent, args, UIHelper.getResourceString(R.string.title_header_find_meets), FindMeetsFragment.class);
    }

    @Override
    public void showEventResultsView(Bundle arguments, Meet selectedMeetResult, MeetEvent selectedEventResult, List<MeetEvent> eventResults) {
        ActionMenuItem menuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(
                UIHelper.getResourceString(R.string.title_menu_swim_event_results), Constants.MENU_ITEMS.MEETS_RESULTS);
        EventResultsFragment fragment = new EventResultsFragment(selectedMeetResult, selectedEventResult, eventResults);
        // As in showMeetResultsView, the request code falls back to 0 when arguments is null or
        // lacks "RequestCode".
        fragment.setFragmentCodeRequest(arguments != null ? arguments.getInt("RequestCode", 0): 0);
        fragment.setTitle(UIHelper.getResourceString(R.string.title_menu_swim_event_results));
        openFragment(CoreAppService.getInstance().getCurrentActivity(), arguments, fragment, true, menuItem);
    }

    @Override
    public void showMeetEntryManagementActivity(Bundle args){
        // The intent is built against BaseActivity.getInstance() but started from the main
        // activity's provide() result.
        Intent eventTeamSelectionIntent = new Intent(BaseActivity.getInstance(), OnDeckMeetEntryManagementActivity.class);
        // args travels through CoreAppService, not as an intent extra, under
        // MeetEntryManagementActivity's simple name rather than that of the launched
        // OnDeckMeetEntryManagementActivity, so any lookup must use that key.
        CoreAppService.getInstance().putBundle(MeetEntryManagementActivity.class.getSimpleName(), args);
        CoreAppService.getInstance().getMainActivity().provide().startActivity(eventTeamSelectionIntent);
    }

    @Override
    public void showEditMemberView(Context activityContext, Bundle args, Member member) {
        ActionMenuItem menuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(
                UIHelper.getResourceString(R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);
        OnDeckEditMemberFragment onDeckEditMemberFragment = new OnDeckEditMemberFragment();
        onDeckEditMemberFragment.setTitle(UIHelper.getResourceString(R.string.label_edit_member));
        // The menu item places the edit screen under the ACCOUNT section, like
        // showMemberDetailView.
        openFragment(activityContext, args, onDeckEditMemberFragment, true, menuItem);
    }

    @Override
    public <T extends Activity> Class<T> getCameraActivity() {
        // The cast goes through the raw Class type to satisfy the generic return type; it is
        // unchecked, so a caller's T is not verified against VideoProducerCameraActivity.
        return (Class<T>) (Class) VideoProducerCameraActivity.class;
    }

    /**
     * Use native camera for video. Default: false
     *
     * @return true: use native camera.
     */
    @Override
    public boolean useNativeCameraForVideoProducer() {
        return false;
    }

    @Override
    public void showBillingsView(boolean isPopCurrent, Bundle args){
        // Billing follows the same displayFragment path as the other section screens, on
        // CoreAppService's current activity.
        displayFragment(CoreAppService.getInstance().getCurrentActivity(), isPopCurrent, args, UIHelper.getResourceString(R.string.title_menu_billing), OnDeckBillingsFragment.class);
    }

    @Override
    public void showEditPracticeDialog(Context context, Practice practice){
        // Editing is delegated entirely to OnDeckPracticeEditor's static dialog, using the given
        // context.
        OnDeckPracticeEditor.showEditPracticeDialog(context, practice);
    }
}
