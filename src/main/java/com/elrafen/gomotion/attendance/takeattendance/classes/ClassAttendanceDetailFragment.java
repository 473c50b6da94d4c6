/*
 * Shows the attendance of one class session and lets the user change statuses, notes, skills,
 * visitors and added students, then save the result online or to the offline cache. The arguments
 * supply either a list of sessions with a current one, or nothing (single view mode). The view
 * model holds the current attendance, its loaded original and the unsaved-changes flag, runs loads
 * and saves, and reports back through observed events. User edits arrive as AttendanceDetailEvent
 * posts on the EventBus; each handler edits the current attendance, sets the flag and redraws the
 * list and menu. Moving to another session or leaving with unsaved changes first asks the user to
 * save, cancel or discard.
 */
package com.elrafen.gomotion.attendance.takeattendance.classes;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.ama.dialog.MemberDetailDialog;
import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.dialogs.PickNotesDialog;
import com.elrafen.core.entities.BaseCalendarAttendance;
import com.elrafen.core.entities.SlotInstanceAttendance;
import com.elrafen.core.entities.Student;
import com.elrafen.core.messaging.MessageSenderSource;
import com.elrafen.core.messaging.NavMessageRouter;
import com.elrafen.core.messaging.RecipientDataType;
import com.elrafen.core.messaging.RecipientMessageType;
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils;
import com.elrafen.core.viewmodels.BaseViewModel;
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory;
import com.elrafen.core.viewmodels.ViewModelProviders;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.attendance.takeattendance.classes.addstudent.ClassAttendanceAddStudentsFragment;
import com.elrafen.gomotion.databinding.SlotAttendanceDetailFmBinding;
import com.elrafen.gomotion.util.dialogs.BulkAttendanceStatusDialog;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.ui.views.ClassAttendanceHeaderView;
import com.elrafen.video.producer.VideoProducerFragment;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassAttendanceDetailFragment extends BaseDialogFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so code that reaches the views through it
     * must run only while the view exists.
     */
    private SlotAttendanceDetailFmBinding binding;

    /**
     * Built once, the first time showNavigationHeader finds a middle slot, then kept and reused
     * for every later session.
     */
    private ClassAttendanceHeaderView headerView;
    private SimpleNavigationView<BaseCalendarAttendance> simpleNavigationView;
    /**
     * Holds the load-error dialog so a second load failure does not open a second copy while the
     * first is still showing.
     */
    private AlertDialog dialog;
    private ClassAttendanceDetailViewModel detailViewModel;

    /**
     * Set from outside through setHidden; while true, the options menu is not inflated and every
     * EventBus event is ignored.
     */
    private boolean isHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Subscribes onEvent to AttendanceDetailEvent posts; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("Class Attendance");
        binding = SlotAttendanceDetailFmBinding.inflate(inflater, container, false);

        // The navigation view calls back in three places: it asks for header content, asks
        // permission before switching, and reports the switch once it happens.
        simpleNavigationView = new SimpleNavigationView<BaseCalendarAttendance>(getContext()){
            @Override
            protected void showHeaderContentView(BaseCalendarAttendance item, LinearLayout headerView) {
                showNavigationHeader(item, headerView);
            }

            @Override
            protected void onNavigateTo(int position, BaseCalendarAttendance item) {
                // The new session becomes current before the load, so the load and the header both
                // use it.
                detailViewModel.setClassAttendance(item);
                loadSlotInstanceAttendances(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only after the load has finished and the list has been redrawn, so
                        // the header shows the freshly loaded attendance.
                        ClassAttendanceDetailFragment.this.headerView.onShow(detailViewModel.getClassAttendance());
                    }
                });
            }

            @Override
            protected void onPrepareToNavigate(int newSelectedPosition, BaseCalendarAttendance newAttendance,
                                               Runnable callbackOnCancelNavigation) {
                // The navigation view passes a runnable to finish the switch; prepareToNavigate
                // decides whether and when to run it.
                prepareToNavigate(newSelectedPosition, newAttendance, callbackOnCancelNavigation);
            }
        };
        binding.headerNavigation.addView(simpleNavigationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // detailViewModel is used here, so it must already be set by readArguments before the view
        // is created. In single view mode there is only one session, so the navigation strip is
        // hidden.
        binding.headerNavigation.setVisibility(detailViewModel.isSingleViewMode() ? View.GONE : View.VISIBLE);
        AnalyticsService.INSTANCE.trackScreenView("ClassAttendance");
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeViewModel(detailViewModel);
    }

    @Override
    protected void observeViewModel(BaseViewModel viewModel) {
        super.observeViewModel(viewModel);
        // On a failed load the user gets one error dialog, and confirming it goes back. The early
        // return keeps repeated failures from stacking dialogs. The dialog cannot be dismissed by
        // touching outside, so the only way out is the button.
        detailViewModel.getOnSlotInstanceLoadFailed().observe(this, o -> {
            if (dialog != null && dialog.isShowing()) return;
            dialog = GuiUtil.showErrorDialog(getContext(), UIHelper.getResourceString(R.string.message_cannot_load_data_from_server), new Runnable() {
                @Override
                public void run() {
                    getActivity().onBackPressed();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
        });
        // The event value is the callback given to the load. The list is redrawn before it runs,
        // and the menu is rebuilt last so the Save item reflects the loaded attendance.
        detailViewModel.getOnSlotInstanceLoaded().observe(this, callbackOnFinishLoadingData -> {
            refreshView();
            callbackOnFinishLoadingData.run();
            requireActivity().invalidateOptionsMenu();
        });
        // Offline mode with no cached attendance for this session cannot show anything, so the
        // screen warns the user and closes its activity.
        detailViewModel.getOnNoOfflineAttendanceFound().observe(this, o -> {
            DialogHelper.displayNoConnectionDlg(this.getContext());
            getActivity().finish();
        });
        detailViewModel.getOnSlotInstanceSaved().observe(this, o -> {
            // The saved event carries the caller's completion runnable, which may be null.
            if(o != null){ o.run();}
        });
    }

    /**
     * Swaps the navigation header's middle slot to hold the shared headerView. The slot is cleared
     * and refilled only when its first child is not already a ClassAttendanceHeaderView, so later
     * calls do not re-add the same view. If the layout has no middleContentView, nothing happens.
     */
    public void showNavigationHeader(IAttendanceUIViewModel classAttendance, LinearLayout headerView) {
        ViewGroup middleView = headerView.findViewById(R.id.middleContentView);
        if (middleView != null) {
            if (this.headerView == null)
                this.headerView = new ClassAttendanceHeaderView<SlotInstanceAttendance>(getContext()) {
                    @Override
                    protected Integer getTitleColorId() {
                        return R.color.primary_black;
                    }
                };

            View existingView = middleView.getChildAt(0);
            boolean instanceOfClassAttendanceHeaderView = existingView instanceof ClassAttendanceHeaderView;
            if (!instanceOfClassAttendanceHeaderView) {
                middleView.removeAllViews();
                middleView.addView(this.headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * Lets navigation continue at once when there is no current session or nothing has changed.
     * Otherwise the user is asked: saving runs the callback after the save finishes, and
     * discarding runs it directly. The cancel slot is null, so on cancel the callback never runs.
     * Despite its name, callbackOnCancelNavigation is the action that completes the switch.
     */
    public void prepareToNavigate(int newSelectedPosition, BaseCalendarAttendance newAttendance,
                                  Runnable callbackOnCancelNavigation) {
        if (detailViewModel.getClassAttendance() != null && detailViewModel.isClassInfoChanged()) {
            GuiUtil.askAndExecute(getContext(),
                    UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_attendance),
                    getResources().getString(R.string.label_save),
                    getResources().getString(R.string.label_cancel),
                    getResources().getString(R.string.label_discard),
                    new Runnable() {
                        @Override
                        public void run() {
                            saveClassAttendance(new Runnable() {
                                @Override
                                public void run() {
                                    callbackOnCancelNavigation.run();
                                }
                            }, false);
                        }
                    },
                    null,
                    new Runnable() {
                        @Override
                        public void run() {
                            callbackOnCancelNavigation.run();
                        }
                    },
                    null,
                    null,
                    null,
                    "Save Attendance?");
        } else {
            callbackOnCancelNavigation.run();
        }
    }

    @Override
    public void onStart() {
        setTitle("Class Attendance");
        ((BaseActivity) getActivity()).invalidateToolbarSingleFragment("Class Attendance");
        super.onStart();
        // Only list mode with a navigation view and at least one session needs syncing. With no
        // current session, the first one in the list becomes current.
        if (!detailViewModel.isSingleViewMode() && simpleNavigationView != null && detailViewModel.getClassAttendanceList().size() > 0) {
            if (detailViewModel.getClassAttendance() == null) {
                detailViewModel.setClassAttendance(detailViewModel.getClassAttendanceList().get(0));
            }
            int newListSize = detailViewModel.getClassAttendanceList().size();
            // Items are reset only when the navigation view has none or the sizes differ. For
            // example, a list of 5 against 3 shown items is reset, while 5 against 5 is left as
            // is, even if the contents changed.
            if (newListSize > 0 && (CollectionUtils.isEmpty(simpleNavigationView.getItems()) || newListSize != simpleNavigationView.getItems().size())) {
                //the list is changed.
                simpleNavigationView.setItems(detailViewModel.getClassAttendanceList());
            }
            // Navigating to the current session goes through onNavigateTo, which is what triggers
            // the load when the screen starts.
            simpleNavigationView.navigateTo(detailViewModel.getClassAttendance());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (isHidden) return;
        inflater.inflate(R.menu.class_attendance_menu, menu);
        // Because && binds tighter than ||, Save shows when the user may take attendance and
        // either there are unsaved changes, or the session exists and has not been taken. For
        // example, a session already taken with no edits hides Save, while an untaken one shows it
        // even before any edit.
        menu.findItem(R.id.action_save_att).setVisible(allowTakeAttendance() && (detailViewModel.isClassInfoChanged() ||
                detailViewModel.getClassAttendance() != null && !detailViewModel.getClassAttendance().isTakenAttendance()));
    }

    /**
     * Takes its answer from the current session's mentor IDs; with no session there is nothing to
     * check, so it returns false.
     */
    private boolean allowTakeAttendance() {
        if (detailViewModel.getClassAttendance() == null) return false;

        List<Integer> mentorIds = Utils.intArray2List(detailViewModel.getClassAttendance().getModelMentorIds());
        return ClassAccessLevelUtils.Companion.canTakeAttendanceOnInsClass(mentorIds);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Save from the menu asks for confirmation when offline, then reloads the session and
        // shows a toast once the reload has finished.
        if (item.getItemId() == R.id.action_save_att) {
            saveClassAttendance(() -> loadSlotInstanceAttendances(
                    () -> UIUtil.toast(getContext(), "Class Attendance saved successfully!")
            ), true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void readArguments() {
        // Both flags default to false, so a missing key means list mode with a live (non-history)
        // attendance.
        boolean isSingleViewMode = requireArguments().getBoolean("AttendanceSingleView", false);
        boolean isAttendanceHistoryView = requireArguments().getBoolean("AttendanceHistoryView", false);
        List<BaseCalendarAttendance> attendances = new ArrayList<>();
        BaseCalendarAttendance classAttendance = null;
        // Only list mode reads the Attendances object. Its single object becomes the current
        // session and its list is copied into a new ArrayList. In single view mode the list stays
        // empty and the current session stays null.
        if (!isSingleViewMode) {
            UIObjectList classAttendances = BundleCompat.Companion.getSerializable(requireArguments(), "Attendances", UIObjectList.class);
            classAttendance = (BaseCalendarAttendance) classAttendances.getObject();
            attendances = new ArrayList<>(classAttendances.getObjects());
        }

        ParameterViewModelProviderFactory factory = new ParameterViewModelProviderFactory(isSingleViewMode, isAttendanceHistoryView, attendances);
        // The view model is kept by this fragment's provider; the flags and list passed to the
        // factory are used when it is created.
        detailViewModel = ViewModelProviders.Companion.of(this, factory).get(ClassAttendanceDetailViewModel.class);
        detailViewModel.setClassAttendance(classAttendance);
    }

    @Subscribe
    public void onEvent(AttendanceDetailEvent event) {

        // Hidden or invisible instances drop every event, so only the visible detail screen
        // reacts. ON_ATTENDANCE_DISPLAYED is ignored here.
        if (isHidden || !isVisible() || event.isMe("ON_ATTENDANCE_DISPLAYED")) return;

        if (event.isMe("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED")) {
            // Casts each payload according to the event name, so posters must send the matching
            // types: a Boolean extra here, an Integer attendee for selection, a Map for skills,
            // and so on.
            changeAttendanceStatuses(event.getAttendees(), (Boolean) event.getExtraData());
        } else if (event.isMe("ON_MESSAGE_TO_ATTENDEES")) {
            messageToAttendees(event.getAttendees());
        } else if (event.isMe("ON_NOTE_TO_ATTENDEES")) {
            sendNoteToAttendees(event.getAttendees());
        } else if (event.isMe("ON_REMOVE_VISITOR")) {
            onVisitorsRemoved(event.getAttendees());
        } else if (event.isMe("ON_ATTENDEE_ID_SELECTED")) {
            onSwimmerSelected((Integer) event.getAttendee());
        } else if (event.isMe("ON_ATTENDEE_STATUS_CHANGED")) {
            onSwimmerAttendanceTypeChanged((Attendee) event.getAttendee(), (IAttendanceState) event.getExtraData());
        } else if (event.isMe("ON_UPDATE_SKILLS")) {
            openSkillSetDialog((Boolean) event.getExtraData(), (IAttendeeUIViewModel) event.getAttendee(), event.getAttendees());
        } else if (event.isMe("ON_ADD_ATTENDEE")) {
            openAddStudentsDialog();
        } else if (event.isMe("ON_ATTENDEES_PICKED_UP")) {
            onStudentsAdded(event.getAttendees());
        } else if (event.isMe("ON_SKILLS_ASSIGNED")) {
            // The keys are the attendees and the values are their passed skill IDs.
            onSkillsUpdated((Map) event.getExtraData());
        } else if (event.isMe("ON_MAKEUPS_STUDENT_ADDED")) {
            ((SlotInstanceAttendance) detailViewModel.getClassAttendance()).addMakeupMemberToAttendanceList((Attendee) event.getAttendee());
            onAttendanceInfoChanged();
        } else if (event.isMe("ON_ATTENDEE_CAMERA")) {
            openAttendeeCamera((IAttendeeUIViewModel) event.getAttendee(), event.getAttendees());
        } else if (event.isMe("INTERNET_DISCONNECTED") && this.isVisible()) {
            DialogHelper.displayWarningDialog(requireContext(),
                    UIHelper.getResourceString(R.string.offline_attendance_title_dlg_mode),
                    UIHelper.getResourceString(R.string.offline_attendance_message_dlg_detail_mode),
                    () -> CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "continueOffline")
            );
        }
    }

    /**
     * Every edit goes through here: setting the flag and rebuilding the menu is what makes Save
     * appear and the leave prompts fire.
     */
    private void onAttendanceInfoChanged() {
        detailViewModel.setClassInfoChanged(true);
        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Applies one chosen status to all given attendees. If the chosen status reports
     * isAttendance() as true and any attendee is a visitor, the dialog shows a message and the
     * listener returns false, so nothing changes. Otherwise the state is updated, the screen is
     * marked changed, and the toast shows only when the caller asked for it.
     */
    private void changeAttendanceStatuses(List<Attendee> attendees, boolean needToastUpdate) {
        BulkAttendanceStatusDialog statusDialog = new BulkAttendanceStatusDialog();
        statusDialog.setListener(statusUI -> {
            boolean attendance = (statusUI).isAttendance();
            for (Attendee swimmer : attendees) {
                if (!attendance || !swimmer.isVisitor()) continue;
                DialogHelper.displayInfoDialog(getActivity(),
                        "Unable to set Remove status to make-up members");
                return false;
            }
            detailViewModel.updateAttendanceState(attendees, statusUI);
            onAttendanceInfoChanged();
            refreshView();
            if (needToastUpdate) {
                UIUtil.toast(getContext(), UIHelper.getResourceString(
                        R.string.message_info_change_status_other_attendees));
            }
            return true;
        });
        statusDialog.show(getActivity().getSupportFragmentManager(), statusDialog.getClass().getName());
    }

    private void messageToAttendees(List<Attendee> attendees) {
        // Returns without routing when the fragment is no longer attached to an activity.
        if (getActivity() == null) return;

        NavMessageRouter.Companion.displayMessageTypeSelection(requireActivity(),
                RecipientMessageType.ATTENDEE_CLASS, RecipientDataType.MEMBER,
                AttendanceUtils.Companion.getAttendeeIdsFromAttendees(attendees),
                MessageSenderSource.Attendance_Attendee);
    }

    private void sendNoteToAttendees(List<Attendee> attendees) {
        // Applies one note to every given attendee that is found in the current attendance list by
        // indexOf, so equals decides the match. Attendees not in the list are skipped. Cancel
        // changes nothing and does not mark the screen changed.
        DialogHelper.displayPickNotesDialog(getActivity(),
                UIHelper.getResourceString(getContext(), R.string.label_edit_student_note),
                new PickNotesDialog.PickNotesDialogListener() {
                    @Override
                    public void onDoneButtonClicked(String newNote) {
                        for (Attendee attendee : attendees) {
                            int indexOfAttendee = detailViewModel.getClassAttendance().getAttendanceList().indexOf(attendee);
                            if (indexOfAttendee >= 0) {
                                ((Attendee) detailViewModel.getClassAttendance().getAttendanceList().get(indexOfAttendee)).setNote(newNote);
                            }
                        }
                        onAttendanceInfoChanged();
                        refreshView();
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    /**
     * Takes visitors out of the attendance list. Anyone who was a make-up member when the session
     * was loaded gets one make-up back and returns to the make-up list, which undoes the decrement
     * done in onStudentsAdded. For example, a student with 2 make-ups who was added with 1 goes
     * back to 2. Visitors not in the original make-up list are only removed.
     */
    private void onVisitorsRemoved(List<Attendee> attendees) {
        List<Attendee> originalMakeupAttendees = ((SlotInstanceAttendance) detailViewModel.getOriginalClassAttendance()).getMakeupMembers();
        for (Attendee attendee : attendees) {
            if (originalMakeupAttendees.contains(attendee)) {
                //this student was taken makeups from another practice, so we have to return it to Makeups[]
                attendee.setMakeups(attendee.getMakeups() + 1);
                attendee.setUnderMakeUp(true);
                ((SlotInstanceAttendance) detailViewModel.getClassAttendance()).getMakeupMembers().add(attendee);
            }
            detailViewModel.getClassAttendance().getAttendanceList().remove(attendee);
        }
        onAttendanceInfoChanged();
        refreshView();
    }

    private void onSwimmerSelected(Integer memberId) {
        if (memberId == null) return;
        // A missing FromMemberID argument reads as 0. If the selected member is the one this
        // screen was opened from, the dialog is dismissed instead of opening that member again.
        if (getArguments() != null && getArguments().getInt("FromMemberID", 0) == memberId) {
            this.dismiss();
        } else {
            final Bundle args4JustifiedUIObject = new Bundle();
            // Passes a one-member list with that member as the selection, and opens the member
            // attendance tab.
            UIObjectList<Integer> swimmer = new UIObjectList<>(memberId, List.of(memberId));
            args4JustifiedUIObject.putInt("FromAttendanceID",
                    detailViewModel.getClassAttendance().getModelInstanceId());
            args4JustifiedUIObject.putSerializable("Member", swimmer);
            args4JustifiedUIObject.putInt("Tab",
                    Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.getValue());
            args4JustifiedUIObject.putBoolean("isHasMemberOptionsMenu", true);

            CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                    .displayDialogFragment(getContext(), args4JustifiedUIObject,
                            UIHelper.getResourceString(getContext(), com.elrafen.core.R.string.title_header_member_detail),
                            MemberDetailDialog.class);
        }
    }

    /**
     * Updates a single attendee, and only if it is in the current list. Only its row is redrawn,
     * through refreshView(Attendee), which falls back to a full redraw when the row is not in the
     * adapter.
     */
    private void onSwimmerAttendanceTypeChanged(Attendee attendee, IAttendanceState newAttendanceState) {
        int indexOfAttendee = detailViewModel.getClassAttendance().getAttendanceList().indexOf(attendee);
        if (indexOfAttendee >= 0) {
            detailViewModel.updateAttendanceState(List.of(attendee), newAttendanceState);
            onAttendanceInfoChanged();
            refreshView((Attendee) detailViewModel.getClassAttendance().getAttendanceList().get(indexOfAttendee));
        }
    }

    private void loadSlotInstanceAttendances(final Runnable callbackOnFinishLoadingData) {
        // Cached data is used only when there is no usable network and offline attendance is on.
        // In every other case the server load runs, even without a network.
        if (!ConnectionManager.hasUsableNetworkConnection(getActivity())
                && CoreAppService.getInstance().isEnableOfflineAttendance()) {
            //load offline data
            detailViewModel.loadOfflineSlotInstanceAttendances(callbackOnFinishLoadingData);
        } else {
            detailViewModel.loadSlotInstanceAttendances(callbackOnFinishLoadingData);
        }
    }

    /**
     * Null means redraw everything. Otherwise the matching adapter row is replaced and redrawn
     * alone, and a full redraw happens only when the attendee is not in the adapter. If the list
     * or its adapter does not exist yet, nothing is redrawn.
     */
    private void refreshView(Attendee attendeeUIViewModel) {
        boolean isRefreshingAll = attendeeUIViewModel == null;
        if (attendeeUIViewModel != null) {
            RecyclerView listView = binding.classAttendanceView.getListView();
            if (listView != null && listView.getAdapter() != null) {
                CommonAttendanceDetailMembersAdapter adapter = (CommonAttendanceDetailMembersAdapter) listView.getAdapter();
                List<IAttendeeUIViewModel> dataSource = adapter.getAllAttendees();
                int attendeeIndex = dataSource.indexOf(attendeeUIViewModel);
                if (attendeeIndex >= 0) {
                    dataSource.set(attendeeIndex, attendeeUIViewModel);
                    adapter.notifyItemChanged(attendeeIndex);
                } else {
                    isRefreshingAll = true;
                }
            }
        }
        if (isRefreshingAll) {
            refreshView();
        }
    }

    /**
     * Rebuilds the whole list from the current attendance while keeping the scroll position. The
     * layout manager state is saved before setAttendanceModel and restored in a posted runnable,
     * so it is applied after the list has taken the new model. With no list yet, nothing is saved
     * or restored.
     */
    private void refreshView() {
        RecyclerView listView = binding.classAttendanceView.getListView() == null ? null
                : binding.classAttendanceView.getListView();
        Parcelable stateOfListLayoutManager = listView == null ? null
                : listView.getLayoutManager().onSaveInstanceState();
        binding.classAttendanceView.setAttendanceModel(detailViewModel.getClassAttendance(), detailViewModel.isAttendanceHistory());
        if (stateOfListLayoutManager != null) {
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.getLayoutManager().onRestoreInstanceState(stateOfListLayoutManager);
                }
            });
        }
    }

    private void openAddStudentsDialog() {
        Bundle args = new Bundle();
        // The whole current attendance goes to the add-students screen, whose picks come back as
        // an ON_ATTENDEES_PICKED_UP event.
        args.putSerializable("KEY_CLASS_ATTENDANCE", detailViewModel.getClassAttendance());
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .displayDialogFragment(getContext(), args, "AddStudents",
                        ClassAttendanceAddStudentsFragment.class);
    }

    private void openSkillSetDialog(boolean bunchSkills,
                                    IAttendeeUIViewModel attendee, List<IAttendeeUIViewModel> selectedAttendees) {
        Bundle args = new Bundle();
        args.putBoolean("BunchSkills", bunchSkills);
        args.putSerializable("ClassInfo", detailViewModel.getClassAttendance());
        args.putBoolean("AttendanceHistoryView", detailViewModel.isAttendanceHistory());
        // The skills screen is read-only when the view model does not allow assigning skills.
        args.putBoolean("ViewOnly", !detailViewModel.getCanAssignSkills());

        // Selected attendees whose skill assignment is disabled for this class are dropped. The
        // primary attendee is passed as is, without that check.
        List<Attendee> selectedValidAttendees = selectedAttendees.stream()
                .map(iAttendeeUIViewModel -> (Attendee) iAttendeeUIViewModel)
                .filter(item -> !item.isAssigningSkillDisabled(detailViewModel.getClassAttendance().getClassId()))
                .collect(Collectors.toList());
        args.putSerializable("SelectedStudents", new UIObjectList<>((Attendee) attendee, selectedValidAttendees));
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .displayDialogFragment(getContext(), args, "Select Skills",
                        ClassAttendanceSkillsFragment.class);
    }


    /**
     * Turns each picked student into an attendee of this class and session and appends it to the
     * attendees. Make-ups drop by one only on screen and never below zero: 1 becomes 0, and 0
     * stays 0.
     */
    private void onStudentsAdded(List<Student> selectedStudents) {
        for (Student student : selectedStudents) {
            Attendee attendee = student.toAttendee(detailViewModel.getClassAttendance().getClassId());
            attendee.setState(1);
            attendee.setSlotInstanceId(detailViewModel.getClassAttendance().getModelInstanceId());
            //reduce makeups only at UI
            if (attendee.getMakeups() > 0)
                attendee.setMakeups(attendee.getMakeups() - 1);

            ((SlotInstanceAttendance) detailViewModel.getClassAttendance()).getAttendees().add(attendee); //add to attendance list
        }

        onAttendanceInfoChanged();
        refreshView();
    }

    /**
     * Entries whose attendee is not in the current list, compared with equals, are ignored. The
     * screen is marked changed and redrawn even when no entry matched.
     */
    private void onSkillsUpdated(Map<Attendee, List<Integer>> attendeeSkillsMap) {
        for (Map.Entry<Attendee, List<Integer>> item : attendeeSkillsMap.entrySet()) {
            int indexOfAttendee = detailViewModel.getClassAttendance().getAttendanceList().indexOf(item.getKey());
            if (indexOfAttendee >= 0) {
                ((Attendee) detailViewModel.getClassAttendance().getAttendanceList().get(indexOfAttendee)).setPassedSkills(item.getValue());
            }
        }

        onAttendanceInfoChanged();
        refreshView();
    }

    private void openAttendeeCamera(IAttendeeUIViewModel initialSelected, List<IAttendeeUIViewModel> attendees) {
        // Member IDs keep the order of the given attendees; the initially selected one is not
        // passed on.
        int[] memberIds = new int[attendees.size()];
        for (int i = 0; i < attendees.size(); i++) {
            memberIds[i] = attendees.get(i).getMemberId();
        }
        // The default picker is the first visibility option whose name contains "swimmer" or
        // "member", ignoring case; it stays -1 when none matches.
        int defaultPickerId = -1;
        for (BaseOption op : LocalDataManager.getInstance().getSelectOptions().getVisibility()) {
            if (op.getName().toLowerCase().contains("swimmer") || op.getName().toLowerCase().contains("member")) {
                defaultPickerId = op.getId();
                break;
            }
        }
        VideoProducerFragment.Companion.startRecordVideoIntent(getContext(), VideoType.General, memberIds, defaultPickerId);
    }

    private void saveClassAttendanceOffline(SlotInstanceAttendance slotInstanceAttendance, Runnable callBackRunnable) {
        // The first offline save marks the session taken and sets its total to the attendance list
        // size. Later saves keep the values already there.
        if (!slotInstanceAttendance.isTakenAttendance()) {
            slotInstanceAttendance.setTakenAttendance(true);
            slotInstanceAttendance.setTotalAttendances(slotInstanceAttendance.getAttendanceList().size());
        }

        DataManagerFactory.getOfflineService().cacheOfflineAttendance(slotInstanceAttendance);
        // Notifies practice-list listeners that cached data changed. The flag is cleared before
        // the callback, so a later leave check sees no unsaved changes.
        EventBus.getDefault().post(new MessageEvent("load_practice_list"));

        UIUtil.toast(getContext(), "Attendance is saved offline successfully");
        detailViewModel.setClassInfoChanged(false);
        callBackRunnable.run();
    }

    private void saveClassAttendance(Runnable callbackOnFinish, boolean needShowConfirm) {
        SlotInstanceAttendance slotInstanceAttendance = (SlotInstanceAttendance) detailViewModel.getClassAttendance();
        // With no attendees the save stops at a warning, and the callback never runs, so a pending
        // navigation or exit does not continue.
        if (slotInstanceAttendance.getAttendees().size() == 0) {
            DialogHelper.displayWarningDialog(getContext(),
                    "There is no students in this attendance! ");
            return;
        }

        // Offline saving uses the same test as loading. The confirm is shown only for the menu
        // save; the save-before-leaving prompts pass false and save directly.
        if (!ConnectionManager.hasUsableNetworkConnection(getActivity())
                && CoreAppService.getInstance().isEnableOfflineAttendance()) {
            if (needShowConfirm) {
                DialogHelper.displayConfirmDialog(getActivity(),
                        "Offline Attendance",
                        "Do you want to save this attendance?",
                        "Save",
                        "No",
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                saveClassAttendanceOffline(slotInstanceAttendance, callbackOnFinish);
                            }

                            @Override
                            public void onCancelButtonClicked() {
                                // Declining the offline save still runs the callback, or, when
                                // there is none, closes the activity.
                                if (callbackOnFinish != null)
                                    callbackOnFinish.run();
                                else
                                    getActivity().finish();
                            }
                        });
            } else {
                saveClassAttendanceOffline(slotInstanceAttendance, callbackOnFinish);
            }
        } else {
            // The online save runs the callback through the saved-event observer once the view
            // model reports success.
            detailViewModel.saveClassAttendance(callbackOnFinish,
                    UIHelper.getResourceString(getContext(), R.string.message_saving_data));
        }
    }

    @Override
    public boolean handleBackPressed() {
        // With unsaved changes, the user chooses before going back to the parent screen; cancel
        // stays here. The back press is consumed in both branches.
        if (detailViewModel.isClassInfoChanged()) {
            confirmSaveBeforeQuit(() -> {
                CoreAppService.getInstance().getCurrentActivity().backToParent(0, 0, new Bundle());
            });
            return true;
        }
        this.dismissAllowingStateLoss();
        return true;
    }

    /**
     * Returns the unsaved state right away, while the action runs only later, after the user saves
     * or discards. A caller that gets true should leave its action to that prompt and not run it
     * again.
     */
    public boolean checkUnsavedData(Runnable action) {
        if (detailViewModel.isClassInfoChanged()) {
            confirmSaveBeforeQuit(() -> {
                action.run();
            });
        }

        return detailViewModel.isClassInfoChanged();
    }

    /**
     * Same three-way prompt as prepareToNavigate, with the leave-screen message. The callback runs
     * after a save completes or on discard, and never on cancel.
     */
    public void confirmSaveBeforeQuit(Runnable callbackOnFinishCheck) {
        GuiUtil.askAndExecute(getContext(),
                UIHelper.getResourceString(R.string.message_confirm_leaving_class_attendance),
                getResources().getString(R.string.label_save),
                getResources().getString(R.string.label_cancel),
                getResources().getString(R.string.label_discard),
                new Runnable() {
                    @Override
                    public void run() {
                        saveClassAttendance(new Runnable() {
                            @Override
                            public void run() {
                                callbackOnFinishCheck.run();
                            }
                        }, false);
                    }
                },
                null,
                new Runnable() {
                    @Override
                    public void run() {
                        callbackOnFinishCheck.run();
                    }
                },
                null,
                null,
                null,
                "Save Attendance?");
    }

    /**
     * Used by the host to mute this fragment's menu and events while another screen is shown over
     * it.
     */
    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    @Override
    public void onDestroy() {
        // Unregistering first means this instance does not receive its own ON_INVALIDATE_SCREEN
        // post, which other subscribers use to react to this screen closing.
        EventBus.getDefault().unregister(this);
        AttendanceDetailEvent event = new AttendanceDetailEvent<>("ON_INVALIDATE_SCREEN");
        EventBus.getDefault().post(event);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    /**
     * Both overrides tell the base class to present this dialog fragment as a full screen with an
     * up arrow.
     */
    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }
}
