/*
 * Routes the swim app's screens. Each method packs its inputs into a Bundle, often pairing a
 * selected item with its list in a UIObjectList, then shows a fragment, dialog or activity through
 * helpers inherited from SESViewNavigationImpl. Some flows pass data through CoreAppService's
 * bundle store, keyed by a class's simple name, instead of through fragment arguments, so the
 * screen that opens must read that same key. Menu items built on the main activity tie opened
 * fragments to a menu section. A forced call goes back to an existing back-stack entry instead of
 * building a new screen.
 */
package com.elrafen.ui.customization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.DialogFragment;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.practice.editor.PracticeEditor;
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils;
import com.elrafen.fragment.SwimmingEditMemberFragment;
import com.elrafen.fragment.SwimmingMemberDetailFragment;
import com.elrafen.mainset.model.BaseSet;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.ui.listener.IActionListener;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.util.Collections;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.meet.entries.MeetEntryManagementActivity;
import com.elrafen.meet.entries.swimmers.MeetConstants;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerBestTime;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PersonInfoView;
import com.elrafen.sestudio.ui.customization.SESViewNavigationImpl;
import com.elrafen.swimcore.besttime.BestTimesFragment;
import com.elrafen.swimcore.besttime.member.detail.MemberBestTimesView;
import com.elrafen.swimcore.besttime.member.events.SwimmerBestTimeEventDetailFragment;
import com.elrafen.swimcore.certifications.USASCertificationFragment;
import com.elrafen.swimcore.meet.allmeets.MeetEntriesAllMeetEventsFragment;
import com.elrafen.swimcore.meet.entries.SwimmingMeetEntryManagementActivity;
import com.elrafen.swimcore.meet.entries.relays.detail.MeetEntriesRelayEventTeamsActivity;
import com.elrafen.swimcore.meet.entries.relays.selectswimmer.RelaySelectSwimmersFragment;
import com.elrafen.swimcore.meet.futuremeet.MemberFutureMeetsView;
import com.elrafen.swimcore.meet.results.MemberMeetResultsView;
import com.elrafen.swimcore.meet.results.events.EventResultsFragment;
import com.elrafen.swimcore.meet.results.listings.MeetsResultListingFragment;
import com.elrafen.swimcore.reports.ReportsFragment;
import com.elrafen.swimcore.reports.intensity.SwimmerIntensityReportFragment;
import com.elrafen.swimcore.ui.fragments.mainset.OnDeckPracticeDetailFragment;
import com.elrafen.swimcore.workouts.WorkoutFragment;
import com.elrafen.swimmotion.R;
import com.elrafen.swimmotion.ui.ama.SwimmingMemberProfileView;
import com.elrafen.swimmotion.ui.calendar.SwimmingGomoClassCalendarFragment;
import com.elrafen.swimmotion.ui.calendar.practice.SwimOnDemandPracticeEditor;
import com.elrafen.swimmotion.ui.calendar.practice.SwimPracticeEditor;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SwimGoViewNavigationImpl extends SESViewNavigationImpl {

    @Override
    public void openRelaySwimmerSubstitution(Context context, Bundle b) {
        // The action is stored as an enum ordinal, so the receiving fragment must map it back
        // through the same SWIMMERS_ACTION order, and reordering the constants changes what
        // REPLACE means. The caller's bundle is changed in place.
        b.putInt("RelaySwimmersAction", MeetConstants.SWIMMERS_ACTION.REPLACE.ordinal());
        displayDialogFragment(context, b,
                UIHelper.getResourceString(R.string.title_relay_builder_replace_members),
                RelaySelectSwimmersFragment.class);
    }

    @Override
    public void openRelaySwimmers(Context context, Bundle b) {
        // Shares the fragment with openRelaySwimmerSubstitution; only the ALTERNATE action and the
        // dialog title differ.
        b.putInt("RelaySwimmersAction", MeetConstants.SWIMMERS_ACTION.ALTERNATE.ordinal());
        displayDialogFragment(context, b,
                UIHelper.getResourceString(R.string.title_relay_select_members),
                RelaySelectSwimmersFragment.class);
    }

    @Override
    public void showMemberDetailView(Context context, Member target, List<Member> memberList, Constants.ACCOUNT_TABS tab) {
        // Passes null args so the full overload creates a fresh bundle.
        this.showMemberDetailView(context, target, memberList, tab, null);
    }

    @Override
    public void showMemberDetailView(Context context, Member target, List<Member> memberList, Constants.ACCOUNT_TABS tab, Bundle args) {
        // A bundle from the caller is reused and gets the Member and Tab keys added to it.
        if (args == null) args = new Bundle();
        // Sends only ids: the target id plus every listed member's id, in list order, so the
        // detail screen can page through the list. For example, target 7 and members 3, 7 and 9
        // give the payload (7, [3, 7, 9]).
        args.putSerializable("Member", new UIObjectList<>(target.getId(), Collections.transfer(memberList, m -> m.getId())));
        // The tab is stored through getValue(), not its ordinal, so the reader must decode it the
        // same way.
        args.putInt("Tab", tab.getValue());

        // The Accounts menu item is handed to openFragment so the detail screen is grouped under
        // that menu section.
        ActionMenuItem menu = CoreAppService.getInstance().getMainActivity().createMenuItem(UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);
        final SwimmingMemberDetailFragment fragment = new SwimmingMemberDetailFragment();
        fragment.setTitle(UIHelper.getResourceString(com.elrafen.gomotion.R.string.title_header_member_detail));
        openFragment(context, args, fragment, true, menu);
    }

    @Override
    public void showWorkoutView(boolean forced, Bundle args) {
        // Forced mode builds no fragment and only pops back to the entry named after
        // WorkoutFragment's simple name. The args bundle is not used in either branch.
        if(forced) {
            popBackStackToFragment(WorkoutFragment.class.getSimpleName());
        }else {
            WorkoutFragment fragment = new WorkoutFragment();
            fragment.setTitle(UIHelper.getResourceString(R.string.title_menu_workouts));
            // Opens in the current activity from CoreAppService, because this method takes no
            // context.
            openFragment(CoreAppService.getInstance().getCurrentActivity(), null, fragment, true, null);
        }
    }

    @Override
    public void showReportView(Context context, boolean forced, Bundle args) {
        // displayFragment receives the forced flag and makes the new-or-reuse choice itself.
        displayFragment(context, forced, args, UIHelper.getResourceString(R.string.title_menu_reports), ReportsFragment.class);
    }

    @Override
    public void showBestTimesView(boolean forced, Bundle args) {
        displayFragment(CoreAppService.getInstance().getCurrentActivity(), forced, args, UIHelper.getResourceString(R.string.title_menu_best_times), BestTimesFragment.class);
    }

    @Override
    public void showSwimmerBestTimeEventDetailView(Bundle args, Member selectedMember, SwimmerBestTime selectedBestTime, List<SwimmerBestTime> bestTimes ) {
        if (args == null) args = new Bundle();
        // Pairs the chosen best time with the full list so the detail screen can move between
        // events.
        UIObjectList bestTimesPayLoad = new UIObjectList(selectedBestTime, bestTimes);
        // The member list holds only the selected swimmer, so the detail screen has a single
        // swimmer to show.
        List<Member> mbrs = new ArrayList<>();
        mbrs.add(selectedMember);
        UIObjectList membersPayLoad = new UIObjectList(selectedMember, mbrs);

        args.putSerializable("SwimmerBestTimeEventKey", bestTimesPayLoad);
        args.putSerializable("SwimmerBestTimeMemberKey",membersPayLoad);
        final ActionMenuItem menu = CoreAppService.getInstance().getMainActivity().createMenuItem(UIHelper.getResourceString(R.string.title_menu_best_times), Constants.MENU_ITEMS.BEST_TIMES);
        final SwimmerBestTimeEventDetailFragment f = new SwimmerBestTimeEventDetailFragment();
        openFragment(CoreAppService.getInstance().getCurrentActivity(), args, f, true, menu);
    }

    @Override
    public void showFindMeetsView(boolean forced, Bundle args) {
        displayFragment(CoreAppService.getInstance().getCurrentActivity(), forced, args,
                UIHelper.getResourceString(R.string.title_header_find_meets), MeetsResultListingFragment.class);
    }

    @Override
    public void showUSASCertificationView(Context context, boolean forced, Bundle args) {
        displayFragment(context, forced, args,
                UIHelper.getResourceString(R.string.title_usas_certifications), USASCertificationFragment.class);
    }

    @Override
    public PersonInfoView getPersonInfoView(Context context, Constants.ACCOUNT_TABS tabId) {
        // A null tabId throws NullPointerException at this switch. Tabs without a case fall
        // through to the superclass.
        switch (tabId) {
            case MEMBER_BEST_TIMES:
                return new MemberBestTimesView(context);
            case MEMBER_MEET_RESULTS:
                return new MemberMeetResultsView(context);
            case MEMBER_FUTURE_MEETS:
                return new MemberFutureMeetsView(context);
            case MEMBER_PROFILE:
                return new SwimmingMemberProfileView(context);
        }
        return super.getPersonInfoView(context, tabId);
    }

    @Override
    public void showSwimmerIntensityReportView(Context context, boolean forced, Bundle args) {
        displayFragment(context, forced, args,
                UIHelper.getResourceString(R.string.title_header_member_intensity), SwimmerIntensityReportFragment.class);
    }

    @Override
    public void showClassCalendarView(Context context, boolean forced, Bundle args) {
        if(forced){
            popBackStackToFragment(SwimmingGomoClassCalendarFragment.class.getSimpleName());
        }else {
            SwimmingGomoClassCalendarFragment classCalendarFragment = new SwimmingGomoClassCalendarFragment();
            // The settings menu appears only when both the class access check and the attendance
            // permission check pass for the two named practice permissions.
            classCalendarFragment.setHasSettingsMenu(
                ClassAccessLevelUtils.Companion.canTakeAttendanceAllClassOrLimit() &&
                        PermissionHelper.Companion.isAllow(Arrays.asList("practice_Edit_Attendance_All_Practice",
                                "practice_Edit_Attendance_My_Practice")));
            showView(context, args, classCalendarFragment);
        }
    }

    @Override
    public DialogFragment showWorkoutSelectedDialog(final Context context,
                                                List<Workout> selectedWorkouts,
                                                List<Workout> extraWorkouts,
                                                boolean exclusiveSelection,
                                                int mainCourseID,
                                                String title,
                                                boolean addMode,
                                                final IAction<List<Workout>> onPositiveClick) {
        // The WorkoutFragment is both the dialog's content and the return value, so the caller can
        // keep working with it after the dialog opens.
        final WorkoutFragment workoutFragment = new WorkoutFragment();
        // The last selected workout decides where the list scrolls. With selections of ids 5 and
        // 9, scroll.to.item is 9. A null or empty selection gives 0.
        final Workout selectedWorkout = CollectionUtils.isEmpty(selectedWorkouts) ? null : selectedWorkouts.get(selectedWorkouts.size() - 1);
        Bundle args = new Bundle();
        args.putInt("course.id", mainCourseID);
        args.putBoolean("showDraft", false);
        args.putBoolean("exclusiveSelection", exclusiveSelection);
        args.putInt("scroll.to.item", selectedWorkout != null ? selectedWorkout.getId() : 0);
        // extraWorkouts is copied into a new list, so it must not be null; a null collection makes
        // the ArrayList constructor throw NullPointerException.
        workoutFragment.setExtraWorkouts(new ArrayList<>(extraWorkouts));
        workoutFragment.setArguments(args);

        if(addMode){
            // In add mode, each non-draft workout created in the picker is added to the id filter
            // and becomes the scroll target, so the new workout shows up and is in view.
            workoutFragment.setSetHandler(new IHandler<BaseSet>() {
                @Override
                public void handle(final BaseSet data) {
                    LogUtil.d("Received workout " + data.getId());
                    // The cast assumes the handler only receives Workout sets. Drafts leave the
                    // arguments unchanged.
                    if(!((Workout) data).isDraft()){
                        //load the newly added workout as filter and set it as default workout
                        Bundle args = workoutFragment.getArguments() == null ? new Bundle() : workoutFragment.getArguments();
                        List<Integer> filters = args.getIntegerArrayList("filterItemIds") == null? new ArrayList<>(): args.getIntegerArrayList("filterItemIds");
                        filters.add(Integer.parseInt(String.valueOf(data.getId())));
                        // The cast holds because filters is either a new ArrayList or the
                        // ArrayList that getIntegerArrayList returned.
                        args.putIntegerArrayList("filterItemIds", (ArrayList<Integer>) filters);
                        args.putInt("scroll.to.item", data.getId());
                        workoutFragment.setArguments(args);
                    }
                }
            });
        }

        IActionListener<List<Workout>> listener = new IActionListener<List<Workout>>() {
            @Override
            public boolean onAct(int actionId, List<Workout> data) {
                // Only RESULT_OK reaches the caller's callback. Any other action id returns false
                // without calling it.
                if (actionId == Activity.RESULT_OK) {
                    // With exclusive selection an empty pick is refused: a warning appears and
                    // true is returned without calling onPositiveClick.
                    if (CollectionUtils.isEmpty(data) && exclusiveSelection) {
                        GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.dialog_title_warning), "Please select workout!", null);
                        return true;
                    }
                    return onPositiveClick.onAct(actionId, data);
                }
                return false;
            }
        };

        // TextUtils.isEmpty treats a null title as empty, so both null and "" fall back to the
        // default label.
        GuiUtil.show(context, workoutFragment,
                TextUtils.isEmpty(title) ? UIHelper.getResourceString(R.string.label_selected_workout) : title,
                UIHelper.getResourceString(R.string.label_button_add_workout_to_practice_with_count),
                UIHelper.getResourceString(R.string.label_cancel), null, selectedWorkouts,
                listener);

        return workoutFragment;
    }

    @Override
    public void showPracticeDetailFragment(Context context, List<Practice> practices, Bundle args, ActionMenuItem menuItem) {
        final OnDeckPracticeDetailFragment practiceDetailFragment = new OnDeckPracticeDetailFragment();
        practiceDetailFragment.setDataList(practices);
        if (args != null) {
            // The flag is read only when args exist and defaults to false. It is set on the
            // fragment before openFragment runs.
            practiceDetailFragment.setFireContentModificationEvent(args.getBoolean("fireContentModificationEven", false));
        }
        openFragment(context, args, practiceDetailFragment, true, menuItem);
    }

    @Override
    public void showPracticePreviewDetailFragment(Context context, List<Practice> practices, Bundle args, ActionMenuItem menuItem){
        // The preview goes through exactly the same path as the full practice detail.
        showPracticeDetailFragment(context, practices, args, menuItem);
    }

    @Override
    public void showEditPracticeDialog(Context context, Practice practice) {
        // on-demand practices have their own editor
        if (practice != null && practice.isOnDemand()){
            // A null practice goes to the else branch and opens the regular SwimPracticeEditor.
            PracticeEditor.showEditPracticeDialog(context, practice, new SwimOnDemandPracticeEditor());
        } else {
            PracticeEditor.showEditPracticeDialog(context, practice, new SwimPracticeEditor());
        }
    }

    @Override
    public void showMeetEntriesAllMeetEventsView(Context context, boolean forced, MEMeet meet) {
        Bundle b = new Bundle();
        List<MEMeet> meetEntries = new ArrayList<>();
        meetEntries.add(meet);
        // The meet is stored both as the selection and as the only list entry.
        b.putSerializable("Meets", new UIObjectList(meet, meetEntries));
        // The bundle goes into CoreAppService under the fragment's simple name, and
        // displayFragment below gets null args, so MeetEntriesAllMeetEventsFragment must read its
        // data from that store.
        CoreAppService.getInstance().putBundle(MeetEntriesAllMeetEventsFragment.class.getSimpleName(), b);

        displayFragment(context, forced, null,
                UIHelper.getResourceString(R.string.title_menu_swim_meets_entries),
                MeetEntriesAllMeetEventsFragment.class);
    }

    @Override
    public void showMeetEntryManagementActivity(Bundle args) {
        // The intent is built on BaseActivity's static instance but started from the main
        // activity's provide() result.
        Context context = BaseActivity.getInstance();
        Intent intent = new Intent(context, SwimmingMeetEntryManagementActivity.class);
        // The args are stored under the simple name of MeetEntryManagementActivity, not of the
        // SwimmingMeetEntryManagementActivity being started, so the reader must look them up under
        // the base name.
        CoreAppService.getInstance().putBundle(MeetEntryManagementActivity.class.getSimpleName(), args);
        CoreAppService.getInstance().getMainActivity().provide().startActivity(intent);
    }

    @Override
    public void openRelayBuilder(Context context, Bundle b) {
        // The context must resolve to a BaseActivity, or this cast fails. Results come back under
        // request code REQUEST_REFRESH_RELAY, which the handler must match.
        BaseActivity activity = (BaseActivity) UIUtil.scanForActivity(context);
        if (b == null) b = new Bundle();
        Intent intent = new Intent(activity, MeetEntriesRelayEventTeamsActivity.class);
        // The whole bundle travels as a single extra under ACTIVITY_BUNDLE_PARAMETERS rather than
        // as separate extras.
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, b);
        activity.startActivityForResult(intent, Constants.REQUEST_REFRESH_RELAY);
    }

    @Override
    public void showEventResultsView(Context context, Bundle bundle, Meet meet, MeetEvent selectedEvent,
                                      List<MeetEvent> meetEvents) {
        final ActionMenuItem actionMenuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(
                UIHelper.getResourceString(R.string.title_menu_swim_event_results),
                Constants.MENU_ITEMS.MEETS_RESULTS);

        final EventResultsFragment fragment = new EventResultsFragment();
        // The request code is read before a null bundle is replaced, so it is 0 when no bundle or
        // key was given.
        final int fragmentCodeRequest = bundle != null ? bundle.getInt("RequestCode", 0) : 0;
        fragment.setFragmentCodeRequest(fragmentCodeRequest);
        fragment.setTitle(UIHelper.getResourceString(R.string.title_menu_swim_event_results));
        // A missing bundle is replaced so the meet and event list can still be stored.
        if (bundle == null) bundle = new Bundle();
        final String objMeet = "Meet";
        bundle.putSerializable(objMeet, meet);
        UIObjectList dataList = new UIObjectList(selectedEvent, meetEvents);
        bundle.putSerializable("KEY_OBJECT_LIST", dataList);
        // Like the meet-entries flow, the data goes into CoreAppService's store under the
        // fragment's simple name, and openFragment gets null args.
        CoreAppService.getInstance().putBundle(fragment.getClass().getSimpleName(), bundle);
        openFragment(context, null, fragment, true, actionMenuItem);
    }

    @Override
    public void showEditMemberView(final Context context, Bundle args,Member member){
        ActionMenuItem actionMenuItem = CoreAppService.getInstance().getMainActivity()
                .createMenuItem(UIHelper.getResourceString(com.elrafen.core.R.string.title_menu_accounts), Constants.MENU_ITEMS.ACCOUNT);
        final SwimmingEditMemberFragment fragment = new SwimmingEditMemberFragment();
        // The title and Accounts menu string come from the core module's resources, not this app's
        // R.
        fragment.setTitle(UIHelper.getResourceString(com.elrafen.core.R.string.label_edit_member));
        openFragment(context, args, fragment, true, actionMenuItem);
    }
}
