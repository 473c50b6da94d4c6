/*
 * Shows and edits the attendance roster of one class session, with an optional header for paging
 * between several sessions. readArguments and onStart pick the current session; each navigation
 * calls loadSlotInstanceAttendances. That method fetches from the server, or from the offline
 * store when there is no network and offline attendance is enabled, and then
 * onSlotInstanceAttendancesLoaded takes a deep-cloned snapshot and redraws the list. Roster edits
 * arrive as AttendanceDetailEvent messages on the EventBus, change classAttendance in place and
 * set isClassInfoChanged. That flag drives the Save menu item and the save-or-discard prompts
 * shown before leaving or navigating. Saving sends the attendance and then the skills as two
 * requests, or caches the attendance when offline.
 */
package com.elrafen.sestudio.ui.fragments;

import android.os.Build;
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
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rits.cloning.Cloner;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.ui.fragments.VideoProducerFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.MemberDetailDialog;
import com.elrafen.ondeck.ui.dialogs.PickNotesDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.sestudio.entities.Attendee;
import com.elrafen.sestudio.entities.BaseClassAttendance;
import com.elrafen.core.entities.ClassAttendance;
import com.elrafen.core.entities.SlotInstanceAttendance;
import com.elrafen.core.entities.Student;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
import com.elrafen.sestudio.ui.views.ClassAttendanceHeaderView;
import com.elrafen.sestudio.ui.views.ClassAttendanceView;
import com.elrafen.sestudio.ui.views.dialogs.BulkAttendanceStatusDialog;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ClassAttendanceDetailFragment extends BaseDialogFragment {
    private SimpleNavigationView<BaseClassAttendance> simpleNavigationView;
    private ClassAttendanceHeaderView headerView;
    private ClassAttendanceView classAttendanceView;
    /**
     * Deep-cloned snapshot of classAttendance taken after each load; onVisitorsRemoved reads its
     * makeup members to know who was a makeup member when the session was loaded.
     */
    private BaseClassAttendance originalClassAttendance;
    /**
     * Working copy that every edit handler changes and that saving sends; replaced by a fresh
     * object on each load and on each successful online save.
     */
    private BaseClassAttendance classAttendance;
    /**
     * Sessions the navigation header can page through, copied from the arguments; stays null in
     * single view mode.
     */
    private List<BaseClassAttendance> classAttendanceList;
    private boolean isSingleViewMode;
    private boolean isAttendanceHistory;
    /**
     * Deep-copies the whole object graph, so the snapshot and the loaded data share no mutable
     * attendee objects with the source.
     */
    private Cloner cloner = Cloner.standard();
    /**
     * Kept so runIfErrorData can tell whether its error dialog is already on screen.
     */
    private AlertDialog dialog;
    /**
     * Set from outside through setHidden; while true the options menu is not built and every bus
     * event is ignored.
     */
    private boolean isHidden;
    /**
     * Dirty flag: set only through onAttendanceInfoChanged (and on a failed skills save), cleared
     * on every successful load and save.
     */
    private boolean isClassInfoChanged;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Options menu is enabled so the Save item can appear; the fragment registers on the bus
        // so onEvent receives edits, and onDestroy unregisters it.
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("Class Attendance");
        View v = inflater.inflate(R.layout.slot_attendance_detail_fm, container, false);
        classAttendanceView = v.findViewById(R.id.classAttendanceView);
        // The navigation view is an anonymous subclass whose three hooks call back into this
        // fragment: header drawing, the actual switch, and a gate that can stop the switch.
        simpleNavigationView = new SimpleNavigationView<BaseClassAttendance>(getContext()) {
            @Override
            protected void showHeaderContentView(BaseClassAttendance item, LinearLayout headerView) {
                showNavigationHeader(item, headerView);
            }

            @Override
            protected void onNavigateTo(int pos, BaseClassAttendance item) {
                // The session is set before loading because loadSlotInstanceAttendances builds its
                // request from the class id, slot, weekday and start date of classAttendance.
                classAttendance = item;
                loadSlotInstanceAttendances(new Runnable() {
                    @Override
                    public void run() {
                        // The header is updated only after the load finishes, so it shows the
                        // freshly loaded session rather than the list item.
                        ClassAttendanceDetailFragment.this.headerView.onShow(classAttendance);
                    }
                });
            }

            @Override
            protected void onPrepareToNavigate(int pos, BaseClassAttendance item, Runnable runnable) {
                // Navigation goes ahead only when the runnable runs, which prepareToNavigate may
                // hold back behind a save prompt.
                prepareToNavigate(pos, item, runnable);
            }
        };
        ViewGroup headerView = v.findViewById(R.id.header_navigation);
        if (headerView != null) {
            headerView.addView(simpleNavigationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The container is hidden in single view mode, so only one session is shown and no
            // paging is offered.
            headerView.setVisibility(isSingleViewMode ? View.GONE : View.VISIBLE);
        }
        AnalyticsService.INSTANCE.trackScreenView("ClassAttendance");
        return v;
    }

    /**
     * Either reuses the data already in memory or reloads the session from its source.
     */
    public void showAttendance(IAttendanceUIViewModel slot) {
        // One-shot shortcut: when the activity flag is set and the requested session equals the
        // current one, the data in memory is redrawn without a request, and the flag is cleared so
        // the next call reloads.
        if (AttendanceDetailActivity.shouldPreserveData && classAttendance != null && classAttendance.equals(slot)) {
            AttendanceDetailActivity.shouldPreserveData = false;
            onSlotInstanceAttendancesLoaded();
        } else {
            classAttendance = (BaseClassAttendance) slot;
            loadSlotInstanceAttendances(new Runnable() {
                @Override
                public void run() {
                    headerView.onShow(classAttendance);
                }
            });
        }
    }

    /**
     * Installs the header into the navigation view's middle slot. The parameter shadows the field,
     * hence this.headerView.
     */
    public void showNavigationHeader(IAttendanceUIViewModel item, LinearLayout headerView) {
        ViewGroup middleContentView = headerView.findViewById(R.id.middleContentView);
        if (middleContentView != null) {
            // Created lazily once and reused for every session, so its state carries across
            // navigation.
            if (this.headerView == null) {
                this.headerView = new ClassAttendanceHeaderView<SlotInstanceAttendance>(getContext()) {
                    @Override
                    protected Integer getTitleColorId() {
                        return R.color.primary_black;
                    }
                };
            }

            // The slot is cleared and refilled only when its first child is not already a header
            // view, so repeated redraws do not stack copies.
            if (!(middleContentView.getChildAt(0) instanceof ClassAttendanceHeaderView)) {
                middleContentView.removeAllViews();
                middleContentView.addView(this.headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

    }

    /**
     * Gate for navigation: with unsaved edits it asks before running the runnable, otherwise it
     * runs the runnable at once.
     */
    public void prepareToNavigate(int pos, BaseClassAttendance item, Runnable runnable) {
        if (classAttendance != null && isClassInfoChanged) {
            // The three runnables follow the Save, Cancel and Discard labels in order. Save stores
            // the edits and then navigates. The null means nothing runs, so the user stays on the
            // session. Discard navigates directly, and the reload that follows replaces the edited
            // classAttendance.
            GuiUtil.askAndExecute(getContext(),
                    UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_attendance),
                    getResources().getString(R.string.label_save),
                    getResources().getString(R.string.label_cancel),
                    getResources().getString(R.string.label_discard),
                    new Runnable() {
                        @Override
                        public void run() {
                            // Saved with withConfirmOfflineDialog false, so an offline save goes
                            // straight to the cache without a second question.
                            saveClassAttendance(new Runnable() {
                                @Override
                                public void run() {
                                    runnable.run();
                                }
                            }, false);
                        }
                    }, null, new Runnable() {
                        @Override
                        public void run() {
                            runnable.run();
                        }
                    }, null, null, null, "Save Attendance?");
        } else {
            runnable.run();
        }
    }

    @Override
    public void onStart() {
        setTitle("Class Attendance");
        ((BaseActivity) getActivity()).invalidateToolbarSingleFragment("Class Attendance");
        super.onStart();
        // Only in list mode with a navigation view and a list; when nothing is selected yet, the
        // first item of the list is taken.
        if (!isSingleViewMode && simpleNavigationView != null && classAttendanceList != null) {
            if (classAttendance == null) {
                classAttendance = classAttendanceList.get(0);
            }
            // Items are reset only when their count differs. For example, 5 sessions in the list
            // against 0 or 3 in the view calls setItems, while 5 against 5 keeps the view's items.
            int count = CollectionUtils.isEmpty(classAttendanceList) ? 0 : classAttendanceList.size();
            if (count > 0 && (CollectionUtils.isEmpty(simpleNavigationView.getItems()) || count != simpleNavigationView.getItems().size())) {
                simpleNavigationView.setItems(classAttendanceList);
            }
            // Navigating to the current session on every start makes the navigation view load and
            // redraw it again.
            simpleNavigationView.navigateTo(classAttendance);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    /**
     * Builds the menu only for a shown fragment. Save is visible for users who are not NAA when
     * there are unsaved edits or the session has not had attendance taken. For example, a freshly
     * loaded session that is not taken shows Save, while a taken and unchanged one hides it until
     * the first edit.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (isHidden) {
            return;
        }

        inflater.inflate(R.menu.class_attendance_menu, menu);
        MenuItem menuItemSave = menu.findItem(R.id.action_menu_save);
        menuItemSave.setVisible(!CacheDataManager.isNAAUser() && (isClassInfoChanged || (classAttendance != null && !classAttendance.isTakenAttendance())));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_save) {
            // The flow is save with the offline prompt, then the review prompt, then a reload so
            // the screen shows the stored state, then the success toast. An offline save reloads
            // through the offline path.
            saveClassAttendance(new Runnable() {
                @Override
                public void run() {
                    getMainActivity().showReviewPromptDialog();

                    loadSlotInstanceAttendances(new Runnable() {
                        @Override
                        public void run() {
                            UIUtil.toast(getContext(), "Class Attendance saved successfully!");
                        }
                    });
                }
            }, true);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void readArguments() {
        // Both flags default to false when missing.
        isSingleViewMode = getArguments().getBoolean("AttendanceSingleView", false);
        isAttendanceHistory = getArguments().getBoolean("AttendanceHistoryView", false);
        if (!isSingleViewMode) {
            // In list mode the arguments must hold a UIObjectList under "Attendances": its single
            // object is the session to open, its objects are the pages. The list is copied so
            // later changes do not touch the argument.
            UIObjectList uiObjectList = (UIObjectList) getArguments().getSerializable("Attendances");
            if (uiObjectList.getObject() != null) {
                classAttendance = (BaseClassAttendance) uiObjectList.getObject();
                classAttendanceList = new ArrayList<>(uiObjectList.getObjects());
            }
        }
    }

    /**
     * Receives every AttendanceDetailEvent posted on the default bus and dispatches on its name.
     */
    @Subscribe
    public void onEvent(AttendanceDetailEvent event) {
        // Only the fragment actually on screen reacts, so a hidden or background instance never
        // applies someone else's edit.
        if (isHidden || (!isVisible())) {
            return;
        }

        // This screen posts or receives this notice but has nothing to do with it.
        if (event.isMe("ON_ATTENDANCE_DISPLAYED")) {
            return;
        }

        if (event.isMe("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED")) {
            changeAttendanceStatuses(event.getAttendees(), (Boolean) event.getExtraData());
        } else if (event.isMe("ON_MESSAGE_TO_ATTENDEES")) {
            messageToAttendees(event.getAttendees());
        } else if (event.isMe("ON_NOTE_TO_ATTENDEES")) {
            sendNoteToAttendees(event.getAttendees());
        } else if (event.isMe("ON_REMOVE_VISITOR")) {
            onVisitorsRemoved(event.getAttendees());
        } else if (event.isMe("ON_ATTENDEE_SELECTED")) {
            onSwimmerSelected((Member) event.getAttendee(), event.getAttendees());
        } else if (event.isMe("ON_ATTENDEE_STATUS_CHANGED")) {
            onSwimmerAttendanceTypeChanged((Attendee) event.getAttendee(), (Boolean) event.getExtraData());
        } else if (event.isMe("ON_UPDATE_SKILLS")) {
            openSkillSetDialog((Boolean) event.getExtraData(), (IAttendeeUIViewModel) event.getAttendee(), event.getAttendees());
        } else if (event.isMe("ON_ADD_ATTENDEE")) {
            openAddStudentsDialog();
        } else if (event.isMe("ON_ATTENDEES_PICKED_UP")) {
            onStudentsAdded(event.getAttendees());
        } else if (event.isMe("ON_SKILLS_ASSIGNED")) {
            onSkillsUpdated((Map<Attendee, List<Integer>>) event.getExtraData());
        } else if (event.isMe("ON_MAKEUPS_STUDENT_ADDED")) {
            ((SlotInstanceAttendance) classAttendance).addMakeupMemberToAttendanceList((Attendee) event.getAttendee());
            onAttendanceInfoChanged();
        } else if (event.isMe("ON_ATTENDEE_CAMERA")) {
            openAttendeeCamera((IAttendeeUIViewModel) event.getAttendee(), event.getAttendees());
        } else if (event.isMe("INTERNET_DISCONNECTED")){
            // Warns that the session now works offline; the dialog callback only records an
            // analytics action.
            if (isVisible()) {
                DialogHelper.displayWarningDialog(getActivity(),
                        UIHelper.getResourceString(R.string.offline_attendance_title_dlg_mode),
                        UIHelper.getResourceString(R.string.offline_attendance_message_dlg_detail_mode),
                        () -> CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "continueOffline"));
            }
        }
    }

    /**
     * The single place that marks the roster as edited; rebuilding the menu lets
     * onCreateOptionsMenu show Save.
     */
    private void onAttendanceInfoChanged() {
        isClassInfoChanged = true;
        requireActivity().invalidateOptionsMenu();
    }

    /**
     * Opens the bulk status picker. The listener applies the chosen state to the selected
     * attendees and returns true, or returns false to turn the choice down.
     */
    private void changeAttendanceStatuses(List<Attendee> attendees, boolean notificationInOtherAttendees) {
        BulkAttendanceStatusDialog bulkAttendanceStatusDialog = new BulkAttendanceStatusDialog();
        bulkAttendanceStatusDialog.setListener(attendanceState -> {
            boolean newAttendance = attendanceState.isAttendance();
            for (Attendee attendee : attendees) {
                // A state counted as attendance cannot be given to visitors; the first visitor
                // found stops the listener with an info dialog.
                if (newAttendance && attendee.isVisitor()) {
                    DialogHelper.displayInfoDialog(getActivity(), "Unable to set Remove status to make-up members");
                    return false;
                }

                // Looked up through indexOf, which relies on Attendee equality, so the entry
                // stored in classAttendance is the one changed; attendees not in the list are
                // skipped.
                int index = classAttendance.getAttendanceList().indexOf(attendee);
                if (index >= 0) {
                    ((Attendee) classAttendance.getAttendanceList().get(index)).setState(attendanceState.getId());
                }
            }
            onAttendanceInfoChanged();
            refreshView();

            // The extra data of the event decides whether to tell the user that other attendees'
            // statuses changed too.
            if (notificationInOtherAttendees) {
                UIUtil.toast(getContext(), UIHelper.getResourceString(R.string.message_info_change_status_other_attendees));
            }
            return true;
        });
        bulkAttendanceStatusDialog.show(getActivity().getSupportFragmentManager(), bulkAttendanceStatusDialog.getClass().getName());
    }

    /**
     * Opens the message composer for the selected members, using their member ids as strings; null
     * entries are skipped.
     */
    private void messageToAttendees(List<Attendee> attendees) {
        List<String> memberIDs = new ArrayList<>();
        for (Attendee attendee : attendees) {
            if (attendee == null) {
                continue;
            }
            memberIDs.add(String.valueOf(attendee.getMemberId()));
        }
        boolean hideClearButton = true;
        DialogHelper.displaySendingMessageDialog(memberIDs, hideClearButton);
    }

    /**
     * Asks for one note and writes it over the note of every selected attendee found in the
     * roster; Cancel leaves the roster and the dirty flag as they were.
     */
    private void sendNoteToAttendees(List<Attendee> attendees) {
        DialogHelper.displayPickNotesDialog(getActivity(),
                UIHelper.getResourceString(getContext(), R.string.label_edit_student_note),
                new PickNotesDialog.PickNotesDialogListener() {
                    @Override
                    public void onDoneButtonClicked(String note) {
                        for (Attendee attendee : attendees) {
                            int index = classAttendance.getAttendanceList().indexOf(attendee);
                            if (index >= 0) {
                                ((Attendee) classAttendance.getAttendanceList().get(index)).setNote(note);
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
     * Removes the given attendees from the roster. Makeup membership is read from the snapshot, so
     * it reflects the session as loaded, not later edits.
     */
    private void onVisitorsRemoved(List<Attendee> attendees) {
        List<Attendee> makeupMembers = ((SlotInstanceAttendance) originalClassAttendance).getMakeupMembers();

        for (Attendee attendee : attendees) {
            // A removed makeup member gets one makeup credit back (2 becomes 3), is flagged as
            // under makeup and is appended to the working copy's makeup list so it can be added
            // again.
            if (makeupMembers.contains(attendee)) {
                attendee.setMakeups(attendee.getMakeups() + 1);
                attendee.setUnderMakeUp(true);
                ((SlotInstanceAttendance) classAttendance).getMakeupMembers().add(attendee);
            }
            // Removal happens for every attendee, makeup member or not.
            classAttendance.getAttendanceList().remove(attendee);
        }

        onAttendanceInfoChanged();
        refreshView();
    }

    private void onSwimmerSelected(Member selectedSwimmer, List<Member> swimmers) {
        // A missing FromMemberID reads as 0 in this comparison.
        if (getArguments().getInt("FromMemberID", 0) == selectedSwimmer.getId()) {
            // the selected member is the one this screen was opened from
            dismiss();
            return;
        }

        // Opens the member detail dialog on its attendance tab, passing this session's slot
        // instance id as the screen it came from.
        Bundle arguments = new Bundle();
        UIObjectList uiObjectList
                = new UIObjectList<>(selectedSwimmer.getId(),
                Arrays.asList(selectedSwimmer.getId()));
        arguments.putInt("FromAttendanceID", classAttendance.getSlotInstanceId());
        arguments.putSerializable("Member", uiObjectList);
        arguments.putInt("Tab", Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.getValue());
        arguments.putBoolean("isHasMemberOptionsMenu", true);
        CoreAppService.getInstance().getTUViewHelper()
                .getViewNavigation()
                .displayDialogFragment(getContext(), arguments,
                UIHelper.getResourceString(getContext(), com.elrafen.core.R.string.title_header_member_detail),
                MemberDetailDialog.class);
    }

    /**
     * Sets one attendee to present (1) or absent (0), recomputes the session percentage from all
     * attendees and redraws only that row.
     */
    private void onSwimmerAttendanceTypeChanged(Attendee attendee, boolean isPresent) {
        int index = classAttendance.getAttendanceList().indexOf(attendee);
        if (index >= 0) {
            ((Attendee) classAttendance.getAttendanceList().get(index)).setState(isPresent ? 1 : 0);

            // The (int) cast drops any fractional part of the computed percentage, so 66.7 becomes
            // 66.
            classAttendance.setAttendancePercentage((int) (ClassDataManager.calculateAttendancePercentage(((SlotInstanceAttendance) classAttendance).getAttendees())));

            onAttendanceInfoChanged();
            // The entry taken from the roster is passed, so the row is matched in the adapter by
            // the same equality used above.
            refreshView((Attendee) classAttendance.getAttendanceList().get(index));
        }
    }

    /**
     * Runs after every load. It takes the snapshot, sets default states for an untaken session,
     * flags makeup members and redraws the list.
     */
    private void onSlotInstanceAttendancesLoaded() {
        originalClassAttendance = cloner.deepClone(classAttendance);
        // On Android P and later, the taken date, event start and, per attendee matched by
        // attendance id, taken-at, taken date and birthday are copied from the working copy into
        // the snapshot after cloning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ((SlotInstanceAttendance) originalClassAttendance).setTakenDate(((SlotInstanceAttendance) classAttendance).getTakenDate());
            originalClassAttendance.setEventStart(classAttendance.getEventStart());

            for (Attendee originalAttendee : ((SlotInstanceAttendance) originalClassAttendance).getAttendees()) {
                for (Attendee attendee : ((SlotInstanceAttendance) classAttendance).getAttendees()) {
                    if (originalAttendee.getAttendanceId() == attendee.getAttendanceId()) {
                        originalAttendee.setTakenAt(attendee.getTakenAt());
                        originalAttendee.setTakenDate(attendee.getTakenDate());
                        originalAttendee.setBirthDay(attendee.getBirthDay());
                        break;
                    }
                }
            }
        }

        // apply the default class attendance state to attendees without attendance when it is not taken yet.
        if ((ConnectionManager.hasUsableNetworkConnection(getContext())
                || !CoreAppService.getInstance().isEnableOfflineAttendance())
                && !classAttendance.isTakenAttendance()) {
            // Applied only to attendees with attendance id 0, that is, without a stored record, so
            // states already saved are never overwritten. With offline mode on and no network the
            // defaults are not applied.
            com.elrafen.sestudio.Constants.CLASS_ATTENDANCE_STATE stateOnRef = ClassDataManager.getDefaultClassAttendanceStateOnRef();
            for (Attendee attendee : ((SlotInstanceAttendance) classAttendance).getAttendees()) {
                if (attendee.getAttendanceId() == 0) {
                    attendee.setState(stateOnRef.getValue());
                }
            }
        }
        List<Attendee> makeups = ((SlotInstanceAttendance) classAttendance).getMakeupMembers();
        // Every makeup member is flagged so the list can show it as a makeup attendee.
        for (Attendee makeup : makeups) {
            makeup.setUnderMakeUp(true);
        }

        refreshView();
    }

    /**
     * Loads the session without the network. operate fetches the data and updateUI applies the
     * result through the activity's progress watcher.
     */
    private void loadOfflineSlotInstanceAttendances(Runnable runAfterLoadingData) {
        Invoker.invoke(new Task<Void, SlotInstanceAttendance>() {
            @Override
            public SlotInstanceAttendance operate(Void... voids) throws Exception {
                // Sessions created offline come from the offline store; any other session uses the
                // copy that the online path stored with preserveAttendanceInfo.
                if (classAttendance.isOfflineAttendance()) {//check is offline Attendance or not
                    //Use offline module to get data
                    return (SlotInstanceAttendance) DataManagerFactory.getOfflineService().getOfflineAttendance(classAttendance);
                }
                return (SlotInstanceAttendance) DataManagerFactory.getOfflineService().restorePreservedAttendanceInfo(classAttendance);
            }

            @Override
            public void updateUI(SlotInstanceAttendance slotInstanceAttendance) {
                // No data for this session offline: a no-connection dialog is shown and the
                // activity closes.
                if (slotInstanceAttendance == null) {
                    DialogHelper.displayNoConnectionDlg(getContext());
                    getActivity().finish();
                    return;
                }
                // Same steps as the online response, except no deep clone is taken here: flag
                // cleared, working copy replaced, snapshot and redraw, caller's callback, menu
                // rebuilt.
                isClassInfoChanged = false;
                classAttendance = slotInstanceAttendance;
                onSlotInstanceAttendancesLoaded();
                runAfterLoadingData.run();
                ActivityCompat.invalidateOptionsMenu(getActivity());
            }

            @Override
            public String getDescription() {
                return getString(R.string.loading);
            }
        }, ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher());
    }

    private void loadSlotInstanceAttendances(Runnable runAfterLoadingData) {
        // No usable network with offline attendance enabled uses local data; with offline
        // attendance disabled the request is sent anyway.
        if (!ConnectionManager.hasUsableNetworkConnection(getActivity()) && CoreAppService.getInstance().isEnableOfflineAttendance()) {
            loadOfflineSlotInstanceAttendances(runAfterLoadingData);
            return;
        }

        // Captured before the request, so the response handler can still read the totals of the
        // session that was opened after classAttendance is replaced.
        ClassAttendance aAttendance = (ClassAttendance) classAttendance;
        ClassDataManager.getSlotInstanceAttendances(aAttendance.getClassId(), aAttendance.getSlot(), aAttendance.getWeekDay(), aAttendance.getModelStartDate(),
                new BaseDataManager.DataManagerListener<SlotInstanceAttendance>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(SlotInstanceAttendance response) {
                        isClassInfoChanged = false;

                        // The current event start is kept and written back after the response
                        // replaces the object.
                        String eventStart = classAttendance.getEventStart();
                        // A deep clone is stored, so edits change the clone and not the response
                        // object.
                        classAttendance = cloner.deepClone(response);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            ((SlotInstanceAttendance) classAttendance).setTakenDate(response.getTakenDate());
                            for (Attendee attendee : ((SlotInstanceAttendance) classAttendance).getAttendees()) {
                                for (Attendee responseAttendee : response.getAttendees()) {
                                    // On Android P and later, the date fields and birthday are
                                    // copied from the response, matching attendees by member id,
                                    // and the first match wins.
                                    if (attendee.getMemberId() == responseAttendee.getMemberId()) {
                                        attendee.setTakenAt(responseAttendee.getTakenAt());
                                        attendee.setTakenDate(responseAttendee.getTakenDate());
                                        attendee.setBirthDay(responseAttendee.getBirthDay());
                                        break;
                                    }
                                }
                            }
                        }
                        classAttendance.setEventStart(eventStart);

                        // keep the totals from the class attendance item that was opened
                        classAttendance.setTotalAttendance(aAttendance.getTotalAttendance());
                        ((SlotInstanceAttendance) classAttendance).setTotalSlotLimit(aAttendance.getTotalSlotLimit());
                        ((SlotInstanceAttendance) classAttendance).setTotalSlotRegisters(aAttendance.getTotalSlotRegisters());
                        // Each online load is stored locally, which is what the offline path
                        // restores when the network is gone later.
                        DataManagerFactory.getOfflineService().preserveAttendanceInfo(classAttendance); //preserve attendance into local

                        onSlotInstanceAttendancesLoaded();
                        runAfterLoadingData.run();
                        ActivityCompat.invalidateOptionsMenu(getActivity());
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Only this exact message, in any letter case, shows the blocking error
                        // dialog; any other error leaves the screen as it is without a message.
                        if (errorMessage.equalsIgnoreCase("400:Bad Request")) {
                            runIfErrorData();
                        }
                    }
                }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * Shows the load-failure dialog unless one is already up, so repeated failures do not stack
     * dialogs.
     */
    private void runIfErrorData() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = GuiUtil.showErrorDialog(getContext(),
                    UIHelper.getResourceString(R.string.message_cannot_load_data_from_server), new Runnable() {
                        @Override
                        public void run() {
                            getActivity().onBackPressed();
                        }
                    });
            // The dialog cannot be dismissed by touching outside, so the user must press its
            // button, which leaves the screen through back.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Redraws one row when possible. A null attendee, a missing list or adapter, or an attendee
     * not found in the adapter's models all fall back to a full redraw.
     */
    private void refreshView(Attendee singleItemForUpdate) {
        boolean needRefreshAll = singleItemForUpdate == null;
        RecyclerView listView = classAttendanceView != null && classAttendanceView.getListView() != null ? classAttendanceView.getListView() : null;
        if (!needRefreshAll) {
            if (listView != null && listView.getAdapter() != null) {
                CommonAttendanceDetailMembersAdapter adapter = (CommonAttendanceDetailMembersAdapter) listView.getAdapter();
                List<IAttendeeUIViewModel> list = adapter.getUIModels();
                int index = list.indexOf(singleItemForUpdate);
                if (index >= 0) {
                    // The adapter's model list is changed in place and only that position is
                    // notified, so the other rows are not rebound.
                    list.set(index, singleItemForUpdate);
                    adapter.notifyItemChanged(index);
                } else {
                    needRefreshAll = true;
                }

            } else {
                needRefreshAll = true;
            }
        }

        if (needRefreshAll) {
            refreshView();
        }
    }

    /**
     * Full redraw: the model is set on the view again, with the layout manager's scroll state
     * saved first.
     */
    private void refreshView() {
        RecyclerView listView = classAttendanceView != null && classAttendanceView.getListView() != null ? classAttendanceView.getListView() : null;
        Parcelable state = null;
        if (listView != null) {
            state = listView.getLayoutManager().onSaveInstanceState();
        }
        classAttendanceView.setAttendanceModel(classAttendance, isAttendanceHistory);
        if (state != null) {
            RecyclerView finalListView = listView;
            Parcelable finalState = state;
            // Restoring is posted to the list's message queue so it runs after the rebind has been
            // handled, which keeps the scroll position across the full redraw.
            listView.post(new Runnable() {
                @Override
                public void run() {
                    finalListView.getLayoutManager().onRestoreInstanceState(finalState);
                }
            });
        }
    }

    /**
     * Opens the add-students screen with the working copy; picked students come back here through
     * the ON_ATTENDEES_PICKED_UP event and onStudentsAdded.
     */
    private void openAddStudentsDialog() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ClassAttendance", classAttendance);
        CoreAppService.getInstance().getTUViewHelper()
                .getViewNavigation()
                .displayDialogFragment(getContext(), bundle,
                        "AddStudents",
                        ClassAttendanceAddStudentsFragment.class);
    }

    /**
     * Opens the skills screen for the selected attendees; results come back through the
     * ON_SKILLS_ASSIGNED event and onSkillsUpdated.
     */
    private void openSkillSetDialog(boolean isBunchSkills, IAttendeeUIViewModel attendeeUIViewModel,
                                    List<IAttendeeUIViewModel> swimmers) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("BunchSkills", isBunchSkills);
        bundle.putSerializable("ClassInfo", classAttendance);
        bundle.putBoolean("AttendanceHistoryView", isAttendanceHistory);
        List<IAttendeeUIViewModel> selectedSwimmers = new ArrayList<>();
        for (int i = 0; i < swimmers.size(); i++) {
            Attendee swimmer = (Attendee) swimmers.get(i);
            // Attendees for whom skill assignment is disabled in this class are left out of the
            // selection; every element is cast to Attendee.
            if (!swimmer.isAssigningSkillDisabled(classAttendance.getClassId())) {
                selectedSwimmers.add(swimmer);
            }
        }

        UIObjectList uiObjectList = new UIObjectList<>(attendeeUIViewModel, selectedSwimmers);
        bundle.putSerializable("SelectedStudents", uiObjectList);
        CoreAppService.getInstance().getTUViewHelper()
                .getViewNavigation()
                .displayDialogFragment(getContext(), bundle,
                        "Select Skills",
                        ClassAttendanceSkillsFragment.class);
    }

    /**
     * Adds the picked students as new attendees: each one is present (state 1), tied to this slot
     * instance, and uses one makeup credit when it has any (1 becomes 0, 0 stays 0), the reverse
     * of onVisitorsRemoved.
     */
    private void onStudentsAdded(List<Student> students) {
        for (Student student : students) {
            Attendee attendee = student.toAttendee(classAttendance.getClassId());
            attendee.setState(1);
            attendee.setSlotInstanceId(classAttendance.getSlotInstanceId());
            if (attendee.getMakeups() > 0) {
                attendee.setMakeups(attendee.getMakeups() - 1);
            }

            ((SlotInstanceAttendance) classAttendance).getAttendees().add(attendee);
        }
        onAttendanceInfoChanged();
        refreshView();
    }

    /**
     * Replaces the passed-skill list of each attendee found in the roster with the assigned ids;
     * keys not found are skipped.
     */
    private void onSkillsUpdated(Map<Attendee, List<Integer>> skillAssignments) {
        for (Map.Entry<Attendee, List<Integer>> entry : skillAssignments.entrySet()) {
            int index = classAttendance.getAttendanceList().indexOf(entry.getKey());
            if (index >= 0) {
                ((Attendee) classAttendance.getAttendanceList().get(index))
                        .setPassedSkills(entry.getValue());
            }
        }
        onAttendanceInfoChanged();
        refreshView();
    }

    private void openAttendeeCamera(IAttendeeUIViewModel anchorAttendee, List<IAttendeeUIViewModel> chosenAttendees) {
        // Member ids keep the order of the chosen attendees.
        int[] memberIds = new int[chosenAttendees.size()];
        for (int i = 0; i < chosenAttendees.size(); i++) {
            IAttendeeUIViewModel attendee = chosenAttendees.get(i);
            memberIds[i] = attendee.getMemberId();
        }
        int memberTypeId = -1;
        // The member type is the id of the first visibility option whose name contains "swimmer"
        // or "member" in any case, or -1 when none does.
        for (BaseOption option : LocalDataManager.getInstance().getSelectOptions().getVisibility()) {
            if (option.getName().toLowerCase().contains("swimmer") || option.getName().toLowerCase().contains("member")) {
                memberTypeId = option.getId();
                break;
            }
        }

        VideoProducerFragment.startRecordVideoIntent(VideoType.General, memberIds, memberTypeId);
    }

    private void assignSkillsForMultiMembers(Runnable runAfterSaving) {
        SlotInstanceAttendance slotInstanceAttendance = (SlotInstanceAttendance) classAttendance;
        // Skills are saved in a separate request after the attendance. runAfterSaving runs only
        // when this succeeds; on error the message is shown and the edits stay marked as unsaved.
        ClassDataManager.assignSkillsForMultiMembers(slotInstanceAttendance.getAttendees(), slotInstanceAttendance, new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Boolean response) {
                runAfterSaving.run();
            }

            @Override
            public void onError(String errorMessage) {
                UIUtil.toast(getContext(), errorMessage);
                // Setting the flag again means leaving the screen will still offer to save.
                onAttendanceInfoChanged();
            }
        }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    /**
     * Saves the session into the local cache instead of the server.
     */
    private void saveClassAttendanceOffline(SlotInstanceAttendance slotInstanceAttendance, Runnable runnable) {
        // The first offline save marks the session as taken and counts every roster entry as
        // attended, so 12 attendees give a total of 12; a session already taken keeps its total.
        if (!slotInstanceAttendance.isTakenAttendance()) {
            slotInstanceAttendance.setTakenAttendance(true);
            slotInstanceAttendance.setTotalAttendance(slotInstanceAttendance.getAttendanceList().size());
        }

        DataManagerFactory.getOfflineService().cacheOfflineAttendance(slotInstanceAttendance);
        // Other screens subscribed to this message reload their practice lists so the cached
        // session shows up.
        EventBus.getDefault().post(new MessageEvent("load_practice_list"));
        UIUtil.toast(getContext(), "Attendance is saved offline successfully");
        isClassInfoChanged = false;
        runnable.run();
    }


    /**
     * Saves the working copy, online or offline by the same network rule as loading;
     * runAfterSaving runs only after a successful save.
     */
    private void saveClassAttendance(Runnable runAfterSaving, boolean withConfirmOfflineDialog) {
        SlotInstanceAttendance slotInstanceAttendance = (SlotInstanceAttendance) classAttendance;

        // An empty roster is refused with a warning, and neither the save nor the callback runs.
        if (slotInstanceAttendance.getAttendees().size() == 0) {
            DialogHelper.displayWarningDialog(getActivity(), "There is no students in this attendance! ");
            return;
        }

        if (!ConnectionManager.hasUsableNetworkConnection(getActivity()) && CoreAppService.getInstance().isEnableOfflineAttendance()) {
            if (withConfirmOfflineDialog) {
                DialogHelper.displayConfirmDialog(getActivity(), "Offline Attendance",
                        "Do you want to save this attendance?", "Save", "No",
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                saveClassAttendanceOffline(slotInstanceAttendance, runAfterSaving);
                            }

                            @Override
                            public void onCancelButtonClicked() {
                                // Declining the offline save still continues the caller's flow;
                                // without a callback the activity closes.
                                if (runAfterSaving != null) {
                                    runAfterSaving.run();
                                } else {
                                    getActivity().finish();
                                }
                            }
                        });
            } else {
                saveClassAttendanceOffline(slotInstanceAttendance, runAfterSaving);
            }
            return;
        }
        ClassDataManager.saveSlotInstanceAttendances(slotInstanceAttendance,
                new BaseDataManager.DataManagerListener<SlotInstanceAttendance>() {
                    @Override
                    public void onPrepare() {
                    }

                    @Override
                    public void onResponse(SlotInstanceAttendance response) {
                        // The cached calendar entry for the session's start date is dropped and a
                        // change message is posted, so other views refetch.
                        CalendarDataManger.remove(response.getModelStartDate());
                        EventBus.getDefault().post(new MessageEvent("class_attendance_changed"));
                        isClassInfoChanged = false;
                        // The response becomes the working copy, so the skills request that
                        // follows uses the server's attendee records.
                        classAttendance = response;

                        assignSkillsForMultiMembers(new Runnable() {
                            @Override
                            public void run() {
                                runAfterSaving.run();
                            }
                        });
                    }

                    @Override
                    public void onError(String errorMessage) {
                        // Only a toast is shown; the dirty flag is not cleared, so the edits stay
                        // pending.
                        UIUtil.toast(getContext(), errorMessage);
                    }
                }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    @Override
    public boolean handleBackPressed() {
        if (isClassInfoChanged) {
            confirmSaveBeforeQuit(new Runnable() {
                @Override
                public void run() {
                    CoreAppService.getInstance().getCurrentActivity().backToParent(0, 0, new Bundle());
                }
            });
            return true;   //stop to handle back key
        }
        dismissAllowingStateLoss();
        return true;
    }

    /**
     * Returns true when it showed the prompt, in which case runAfterClose runs after Save or
     * Discard; on false nothing is run and the caller must go on by itself.
     */
    public boolean checkUnsavedData(Runnable runAfterClose) {
        if (isClassInfoChanged) {
            confirmSaveBeforeQuit(new Runnable() {
                @Override
                public void run() {
                    runAfterClose.run();
                }
            });
        }
        return isClassInfoChanged;
    }

    /**
     * Same Save, Cancel and Discard prompt as prepareToNavigate, with a message about leaving;
     * Cancel runs nothing, so the user stays.
     */
    public void confirmSaveBeforeQuit(Runnable runnable) {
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
                                runnable.run();
                            }
                        }, false);
                    }
                }, null, new Runnable() {
                    @Override
                    public void run() {
                        runnable.run();
                    }
                }, null, null, null, "Save Attendance?");
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    @Override
    public void onDestroy() {
        // Unregistering comes first, so this fragment does not receive its own
        // ON_INVALIDATE_SCREEN; only the other subscribers do.
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new AttendanceDetailEvent("ON_INVALIDATE_SCREEN"));
        super.onDestroy();
    }
}
