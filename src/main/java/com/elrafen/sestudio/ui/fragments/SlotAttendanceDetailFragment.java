/*
 * Shows and edits the attendance of class slot instances, one at a time, and saves it to the
 * server or, with no usable network and offline attendance enabled, to the offline store. Loads go
 * through checkPendingAttendanceInternal, then loadSlotInstanceAttendances or
 * loadOfflineSlotInstanceAttendances, and end in onSlotInstanceAttendancesLoaded, which snapshots
 * and normalizes the model before refreshView redraws it. User actions arrive as
 * AttendanceDetailEvent posts on EventBus and change classAttendance in place; each change goes
 * through onAttendanceInfoChanged, which sets the isClassInfoChanged flag. That flag decides
 * whether Save is shown and whether navigating, going back or leaving first asks to save or
 * discard. readArguments must run in onCreate before the view is built, because the header
 * visibility and onStart's navigation depend on the mode and list it reads.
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
import com.elrafen.core.ui.takeattendance.detail.BaseAttendanceDetailFragment;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.BaseOption;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.ui.fragments.VideoProducerFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Account;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DataViewAccountInfo;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.CreateMessageDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.MemberDetailDialog;
import com.elrafen.ondeck.ui.dialogs.PickNotesDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.CommonHandlers;
import com.elrafen.sestudio.entities.Attendee;
import com.elrafen.sestudio.entities.BaseClassAttendance;
import com.elrafen.core.entities.ClassAttendance;
import com.elrafen.core.entities.ClassAttendanceType;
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

/**
 * Fields such as displayHomeAsUpEnabled and methods such as setTitle, getHostActivity,
 * getDefaultProgressWatcher and getAttendanceAccountOutstandingBalances are not declared here, so
 * they come from BaseAttendanceDetailFragment.
 */
public class SlotAttendanceDetailFragment extends BaseAttendanceDetailFragment {
    private ClassAttendanceView classAttendanceView;
    private SimpleNavigationView<BaseClassAttendance> simpleNavigationView;
    private ClassAttendanceHeaderView headerView;
    /**
     * Holds the items for the navigation view; it is filled only in multi-view mode, from the
     * "Attendances" argument.
     */
    private List<BaseClassAttendance> classAttendanceList;
    /**
     * The live, editable model. Every event handler mutates it, and loads, pending-resume and
     * saves replace it. Many methods cast it to SlotInstanceAttendance or ClassAttendance, so it
     * must be one of those at runtime.
     */
    private BaseClassAttendance classAttendance;
    /**
     * A deep copy taken after each completed load. onVisitorsRemoved reads it to learn who was a
     * make-up member when the attendance was loaded.
     */
    private BaseClassAttendance originalClassAttendance;
    /**
     * Unsaved-edits flag. onAttendanceInfoChanged sets it; online loads, offline loads and saves
     * clear it. It drives Save visibility and the save/discard prompts.
     */
    private boolean isClassInfoChanged;
    private boolean isSingleViewMode;
    private boolean isAttendanceHistory;
    /**
     * While true, onCreateOptionsMenu adds no items and onEvent drops every event, so a hidden
     * instance does not react to events posted for the shown one.
     */
    private boolean isHidden;
    /**
     * Shared deep-copy helper, used for the snapshot and for the server response.
     */
    private Cloner cloner = Cloner.standard();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.displayHomeAsUpEnabled = true;
        // Runs before onCreateView, so isSingleViewMode and classAttendanceList are known when the
        // header and navigation are set up.
        readArguments();
        setHasOptionsMenu(true);
        // Registration lasts from onCreate to onDestroy, so events can arrive while the view is
        // not on screen; isHidden is the only guard at the entry of onEvent.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so no event handler runs on a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.slot_attendance_detail_fm, container, false);
        setTitle("Attendance Detail");
        classAttendanceView = v.findViewById(R.id.classAttendanceView);

        // Anonymous subclass that forwards the three navigation callbacks to this fragment: header
        // drawing, arriving at an item, and the check before leaving the current one.
        simpleNavigationView = new SimpleNavigationView<BaseClassAttendance>(getContext()) {
            @Override
            protected void showHeaderContentView(BaseClassAttendance data, LinearLayout headerView) {
                SlotAttendanceDetailFragment.this.showNavigationHeader(data, headerView);
            }

            @Override
            protected void onNavigateTo(int position, BaseClassAttendance data) {
                SlotAttendanceDetailFragment.this.checkPendingAttendanceInternal(data);
            }

            @Override
            protected void onPrepareToNavigate(int position, BaseClassAttendance data, Runnable runnable) {
                // The runnable performs the actual move. prepareToNavigate either runs it or, on
                // cancel, drops it and stays on the current attendance.
                SlotAttendanceDetailFragment.this.prepareToNavigate(position, data, runnable);
            }
        };

        ViewGroup header = v.findViewById(R.id.header_navigation);
        // If the layout has no navigation container, the navigation view is created but never
        // attached.
        if (header != null) {
            header.addView(simpleNavigationView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Single-view mode hides the whole navigation header.
            header.setVisibility(isSingleViewMode ? View.GONE : View.VISIBLE);
        }

        AnalyticsService.INSTANCE.trackScreenView("ClassAttendance");
        return v;
    }

    /**
     * When the activity's shouldPreserveData flag is set and the requested attendance equals the
     * one in memory, the in-memory model is redrawn without a reload. The flag is reset so this
     * happens only once. Any other request goes through the pending-check and load path.
     */
    public void showAttendance(IAttendanceUIViewModel classInfo) {
        if (AttendanceDetailActivity.shouldPreserveData && classAttendance != null && classAttendance.equals(classInfo)) {
            AttendanceDetailActivity.shouldPreserveData = false;
            onSlotInstanceAttendancesLoaded();
        } else
            this.checkPendingAttendanceInternal(classInfo);
    }

    /**
     * A single ClassAttendanceHeaderView is created lazily and reused for every navigation item.
     * It is added only when the container's first child is not already a header view, so repeated
     * calls do not stack copies. Its content is filled later by headerView.onShow in
     * checkPendingAttendanceInternal.
     */
    public void showNavigationHeader(IAttendanceUIViewModel data, LinearLayout headerView) {
        ViewGroup content = headerView.findViewById(R.id.middleContentView);
        if (content != null) {
            if (this.headerView == null)
                this.headerView = new ClassAttendanceHeaderView<SlotInstanceAttendance>(getContext()) {
                    @Override
                    protected Integer getTitleColorId() {
                        return R.color.primary_black;
                    }
                };

            if (!(content.getChildAt(0) instanceof ClassAttendanceHeaderView)) {
                content.removeAllViews();
                content.addView(this.headerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    /**
     * With a loaded attendance and unsaved edits, shows a save/cancel/discard prompt. The save
     * runnable saves without the offline confirm (isShowed false) and navigates only after the
     * save completes. The other non-null runnable navigates without saving. In every other case
     * the move happens at once.
     */
    public void prepareToNavigate(int position, BaseClassAttendance toData, final Runnable runnable) {
        if (null != this.classAttendance && this.isClassInfoChanged) {
            GuiUtil.askAndExecute(getContext(), UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_attendance),
                    getResources().getString(R.string.label_save),
                    getResources().getString(R.string.label_cancel),
                    getResources().getString(R.string.label_discard),
                    new Runnable() {
                        @Override
                        public void run() {
                            // saveClassAttendance runs its runnable only after a successful save,
                            // or from the offline branch. An empty attendee list or an online
                            // error leaves the user on the current attendance.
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
        } else
            runnable.run();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only in multi-view mode, and only once onCreateView has built the navigation view.
        if (!this.isSingleViewMode && simpleNavigationView != null) {
            if (null != this.classAttendanceList) {
                final int totalClassAttendance = CollectionUtils.isEmpty(this.classAttendanceList) ? 0 : classAttendanceList.size();
                // With no current attendance, the first list item becomes current.
                if (null == this.classAttendance)
                    classAttendance = classAttendanceList.get(0);
                if (totalClassAttendance > 0) {
                    // Items are reset only when the navigation view is empty or holds a different
                    // count. A list of the same size with other items is not pushed again.
                    if (CollectionUtils.isEmpty(simpleNavigationView.getItems()) || totalClassAttendance != simpleNavigationView.getItems().size())
                        simpleNavigationView.setItems(this.classAttendanceList);
                }

                // Navigates to the current attendance on every start, including returns from other
                // screens.
                simpleNavigationView.navigateTo(classAttendance);
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // A hidden instance adds no menu items, so only the shown fragment's Save appears.
        if (this.isHidden) {
            return;
        }

        menuInflater.inflate(R.menu.class_attendance_menu, menu);
        MenuItem saveItem = menu.findItem(R.id.action_menu_save);
        // Save is never shown for an NAA user. Otherwise it is shown when there are unsaved edits,
        // or when a loaded attendance is not yet taken. Example: a taken attendance with no edits
        // hides Save, and after one status change it shows again.
        saveItem.setVisible(CacheDataManager.isNAAUser()
                ? false : isClassInfoChanged ? true : classAttendance != null && !classAttendance.isTakenAttendance());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_menu_save:
                // The menu save passes isShowed true, so the offline path asks for confirmation.
                // After saving it shows the review prompt, reloads the attendance and then shows
                // the success toast.
                this.saveClassAttendance(new Runnable() {
                    @Override
                    public void run() {
                        getHostActivity().showReviewPromptDialog();
                        loadSlotInstanceAttendances(new Runnable() {
                            @Override
                            public void run() {
                                UIUtil.toast(getContext(), "Class Attendance saved successfully!");
                            }
                        });
                    }
                }, true);
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void readArguments() {
        // Assumes arguments are present; both flags default to false when missing.
        Bundle arguments = getArguments();
        this.isSingleViewMode = arguments.getBoolean("AttendanceSingleView", false);
        this.isAttendanceHistory = arguments.getBoolean("AttendanceHistoryView", false);
        if (!isSingleViewMode) {
            UIObjectList attendances = (UIObjectList) arguments.getSerializable("Attendances");
            // When the list has no current object, classAttendance and classAttendanceList stay
            // null and onStart skips navigation.
            if (attendances.getObject() != null) {
                classAttendance = (BaseClassAttendance) attendances.getObject();
                // Copies the items into a new ArrayList, separate from the list object held by the
                // argument.
                classAttendanceList = new ArrayList<>(attendances.getObjects());
            }
        }
    }

    @Subscribe
    public void onEvent(AttendanceDetailEvent event) {
        if (this.isHidden) {
            return;
        }

        // Dispatches on the event name. Each branch casts the attendee, attendees or extra data to
        // the type that event carries, so a payload of another type fails with ClassCastException.
        if (event.isMe("ON_ATTENDANCE_DISPLAYED")) {
            // nothing to do
        } else if (event.isMe("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED")) {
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
            onSwimmerAttendanceTypeChanged((Attendee) event.getAttendee(), (IAttendanceState) event.getExtraData());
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
            // The make-up member has just been added to the model; this only marks the attendance
            // as changed and refreshes the menu, without redrawing the list.
            onAttendanceInfoChanged();
        } else if (event.isMe("ON_ATTENDEE_CAMERA")) {
            openAttendeeCamera((IAttendeeUIViewModel) event.getAttendee(), event.getAttendees());
        } else if (event.isMe("INTERNET_DISCONNECTED") && isVisible()) {
            DialogHelper.displayWarningDialog(getActivity(),
                    UIHelper.getResourceString(R.string.offline_attendance_title_dlg_mode),
                    UIHelper.getResourceString(R.string.offline_attendance_message_dlg_detail_mode),
                    new InfoDialog.InfoDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "continueOffline");
                        }
                    });
        }
    }

    /**
     * Single place that marks edits. Invalidating the menu re-runs onCreateOptionsMenu so Save
     * becomes visible.
     */
    private void onAttendanceInfoChanged() {
        this.isClassInfoChanged = true;
        ActivityCompat.invalidateOptionsMenu(getActivity());
    }

    private void changeAttendanceStatuses(final List<Attendee> attendees, final boolean fromAttendeeCheckbox) {
        BulkAttendanceStatusDialog dialog = new BulkAttendanceStatusDialog();
        // If every selected attendee is a visitor, the dialog offers only the states returned by
        // getAttendState; any non-visitor gets the full list.
        boolean onlyVisitorUpdate = true;
        for (Attendee attendee : attendees) {
            if (!attendee.isVisitor()) {
                onlyVisitorUpdate = false;
                break;
            }
        }
        dialog.setAttendanceTypes(onlyVisitorUpdate
                ? ClassDataManager.getAttendState(ClassDataManager.getAllAttendancesState()) : ClassDataManager.getAllAttendancesState());
        dialog.setListener(state -> {
            for (Attendee attendee : attendees) {
                // An unavailable state is refused as soon as the loop reaches a visitor; the
                // listener then returns false and the edit steps after the loop are skipped.
                if (!state.isAttendance() && attendee.isVisitor()) {
                    DialogHelper.displayInfoDialog(getActivity(), "Unable to set Unavailable status to make-up members");
                    return false;
                }
                // indexOf relies on Attendee equality to find the model's own instance; attendees
                // not in the attendance list are skipped.
                int idx = classAttendance.getAttendanceList().indexOf(attendee);
                if (idx >= 0) {
                    ((Attendee) classAttendance.getAttendanceList().get(idx)).setState(state.getId());
                }
            }

            onAttendanceInfoChanged();
            // Redraws without saving and restoring the scroll position, unlike refreshView.
            cleanRefreshView();
            if (fromAttendeeCheckbox) {
                UIUtil.toast(getContext(), UIHelper.getResourceString(R.string.message_info_change_status_other_attendees));
            }
            return true;
        });
        dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getName());
    }

    /**
     * Loads the accounts used for caching, then builds recipients from cached lookups: attendee to
     * member by member id, member to account by getAccountIdByMember. Any step that yields null
     * skips that attendee. The loaded list itself is not read. The message dialog opens only with
     * at least one recipient.
     */
    private void messageToAttendees(final List<Attendee> attendees) {
        executeLoadSimpleAccount((list, isSucc) -> {
            List<Account> recipients = new ArrayList<>();
            if (isSucc) {
                for (Attendee attendee : attendees) {
                    if (attendee == null) continue;
                    Member member = UserDataManager.getCachedMemberById(attendee.getMemberId());
                    if (member == null) continue;
                    DataViewAccountInfo accountInfo = UserDataManager.getCachedAccountById(member.getAccountIdByMember());
                    if (accountInfo == null)
                        continue;
                    recipients.add(accountInfo);
                }
            }

            if (CollectionUtils.isNotEmpty(recipients)) {
                CreateMessageDialog.show(recipients, false);
            } else {
                LogUtil.d("[SLOT_ATTENDANCE] recipients is empty");
            }

        });
    }

    private void executeLoadSimpleAccount(CommonHandlers.IListLoadHandler<Account> handler) {
        UserDataManager.getAccountsForCachingUsage(new BaseDataManager.DataManagerListener<List<DataViewAccountInfo>>() {
            @Override
            public void onPrepare() {
            }

            @Override
            public void onResponse(List<DataViewAccountInfo> loadedAccounts) {
                // An empty or null account list calls no handler at all, so no recipients are
                // built and no dialog opens.
                if (CollectionUtils.isNotEmpty(loadedAccounts) && handler != null) {
                    handler.onDidloadList(new ArrayList<>(loadedAccounts), true);
                }
            }

            @Override
            public void onError(String message) {
                if (handler != null) {
                    // Failure passes isSucc false, which leaves the recipient list empty.
                    handler.onDidloadList(null, false);
                }
            }
        }, getDefaultProgressWatcher("Loading data..."));
    }

    private void sendNoteToAttendees(final List<Attendee> attendees) {
        DialogHelper.displayPickNotesDialog(getActivity(),
                UIHelper.getResourceString(getContext(), R.string.label_edit_student_note),
                new PickNotesDialog.PickNotesDialogListener() {
                    @Override
                    public void onDoneButtonClicked(String note) {
                        // The same note replaces the existing note of every selected attendee
                        // found in the model.
                        for (Attendee attendee : attendees) {
                            int idx = classAttendance.getAttendanceList().indexOf(attendee);
                            if (idx >= 0) {
                                ((Attendee) classAttendance.getAttendanceList().get(idx)).setNote(note);
                            }
                        }

                        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("attendance", "class_notes", "", classAttendance.getTotalAttendances());
                        onAttendanceInfoChanged();
                        refreshView();
                    }

                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
    }

    private void onVisitorsRemoved(List<Attendee> attendees) {
        // The make-up list comes from the load-time snapshot, so this works even after the live
        // make-up list has changed.
        List<Attendee> makeupMembers = ((SlotInstanceAttendance) originalClassAttendance).getMakeupMembers();
        for (Attendee attendee : attendees) {
            // An attendee that was a make-up member at load time gets one make-up back (2 becomes
            // 3), is flagged as under make-up and rejoins the live make-up list. This mirrors the
            // decrement in onStudentsAdded.
            if (makeupMembers.contains(attendee)) {
                attendee.setMakeups(attendee.getMakeups() + 1);
                attendee.setUnderMakeUp(true);
                ((SlotInstanceAttendance) classAttendance).getMakeupMembers().add(attendee);
            }
            // Every given attendee is removed from the attendance list, whether or not it was a
            // make-up member.
            classAttendance.getAttendanceList().remove(attendee);
        }
        onAttendanceInfoChanged();
        refreshView();
    }

    private void onSwimmerSelected(Member member, List<Member> memberList) {
        if (member == null) {
            // A null member shows a not-found warning instead of opening details.
            DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_member_not_found));
        } else {
            Bundle args = new Bundle();
            UIObjectList uiObjectList = new UIObjectList<>(member.getId(), Arrays.asList(member.getId()));
            // The member detail dialog is told which slot instance it was opened from and opens on
            // the member attendance tab.
            args.putInt("FromAttendanceID", classAttendance.getSlotInstanceId());
            args.putSerializable("Member", uiObjectList);
            args.putInt("Tab", Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE.getValue());
            args.putBoolean("isHasMemberOptionsMenu", true);

            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().
                    displayDialogFragment(getContext(), args, UIHelper.getResourceString(getContext(),
                            com.elrafen.core.R.string.title_header_member_detail), MemberDetailDialog.class);
        }
    }

    /**
     * Sets the new state on the model's own copy of the attendee. It then recomputes the
     * attendance percentage over all attendees; the int cast drops any fraction. Only that row is
     * redrawn. The display info is refreshed even when the attendee is not found.
     */
    private void onSwimmerAttendanceTypeChanged(Attendee attendee, IAttendanceState attendanceType) {
        int idx = classAttendance.getAttendanceList().indexOf(attendee);
        if (idx >= 0) {
            Attendee stateModel = (Attendee) classAttendance.getAttendanceList().get(idx);
            stateModel.setState(attendanceType.getId());
            classAttendance.setAttendancePercentage((int) ClassDataManager.calculateAttendancePercentage(((SlotInstanceAttendance) classAttendance).getAttendees()));
            onAttendanceInfoChanged();
            refreshView(stateModel);
        }
        classAttendanceView.showAttendanceDisplayInfo();
    }

    private void onSlotInstanceAttendancesLoaded() {
        // When the fragment is not visible, nothing is done: no snapshot, no normalization and no
        // redraw.
        if (!isVisible()) return;

        //update option menu
        requireActivity().invalidateOptionsMenu();

        // The snapshot is a deep copy taken after every load. On API 28 and up, the taken dates,
        // event start and each attendee's takenAt, takenDate and birthday are then copied over
        // from the live model. Attendees are paired by attendance id and member id, and the first
        // match wins.
        this.originalClassAttendance = cloner.deepClone(classAttendance);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ((SlotInstanceAttendance) originalClassAttendance).setTakenDate(((SlotInstanceAttendance) classAttendance).getTakenDate());
            originalClassAttendance.setEventStart(classAttendance.getEventStart());
            for (Attendee originalAttendee : ((SlotInstanceAttendance) originalClassAttendance).getAttendees()) {
                for (Attendee attendee : ((SlotInstanceAttendance) classAttendance).getAttendees()) {
                    if (originalAttendee.getAttendanceId() == attendee.getAttendanceId()
                            && originalAttendee.getMemberId() == attendee.getMemberId()) {
                        originalAttendee.setTakenAt(attendee.getTakenAt());
                        originalAttendee.setTakenDate(attendee.getTakenDate());
                        originalAttendee.setBirthDay(attendee.getBirthDay());
                        break;
                    }
                }
            }
        }

        // Default states are applied only with a usable network or with offline attendance
        // disabled. Offline-restored data keeps its stored states.
        if (ConnectionManager.hasUsableNetworkConnection(getContext())
                || !CoreAppService.getInstance().isEnableOfflineAttendance()) {
            if (!classAttendance.isTakenAttendance()) {
                com.elrafen.sestudio.Constants.CLASS_ATTENDANCE_STATE defaultAttendanceState = ClassDataManager.getDefaultClassAttendanceStateOnRef();
                for (Attendee attendee : ((SlotInstanceAttendance) classAttendance).getAttendees()) {
                    // An attendance id of 0 means the attendee has no saved record yet; on an
                    // attendance not yet taken, those attendees get the default state.
                    if (attendee.getAttendanceId() == 0) {
                        attendee.setState(defaultAttendanceState.getValue());
                    }
                }
            }
        }

        // Every current make-up member is flagged as under make-up, so the view can tell them
        // apart.
        for (Attendee attendee : ((SlotInstanceAttendance) classAttendance).getMakeupMembers()) {
            attendee.setUnderMakeUp(true);
        }

        for (Attendee attendee : ((SlotInstanceAttendance) classAttendance).getAttendees()) {
            // On a taken attendance, an attendee with no record (attendance id 0) is shown as
            // REMOVED. Because the default-state loop runs only for untaken attendances, no
            // attendee is touched by both loops.
            boolean isRemoved = classAttendance.isTakenAttendance() && attendee.getAttendanceId() == 0;
            if (isRemoved)
                attendee.setState(ClassAttendanceType.Type.REMOVED.getId());
        }
        refreshView();
    }

    private void loadOfflineSlotInstanceAttendances(final Runnable runAfterLoadingData) {
        // operate fetches the offline data and updateUI applies it; the progress watcher shows the
        // loading text while it runs.
        Invoker.invoke(new Task<Void, SlotInstanceAttendance>() {
                           @Override
                           public SlotInstanceAttendance operate(Void... voids) {
                               SlotInstanceAttendance offlineData;
                               // An attendance already cached offline is read back as such. Any
                               // other attendance is rebuilt from the copy kept by
                               // preserveAttendanceInfo during an earlier online load.
                               if (classAttendance.isOfflineAttendance()) {
                                   offlineData = (SlotInstanceAttendance) DataManagerFactory.getOfflineService()
                                           .getOfflineAttendance(classAttendance);
                               } else {
                                   offlineData = (SlotInstanceAttendance) DataManagerFactory.getOfflineService()
                                           .restorePreservedAttendanceInfo(classAttendance);
                               }
                               return offlineData;
                           }

                           @Override
                           public void updateUI(SlotInstanceAttendance offlineData) {
                               // Without offline data, shows the no-connection dialog and closes
                               // the activity.
                               if (offlineData == null) {
                                   DialogHelper.displayNoConnectionDlg(getContext());
                                   getActivity().finish();
                                   return;
                               }

                               // Replaces the model and clears the dirty flag before the shared
                               // post-load step, so Save visibility reflects the loaded data.
                               isClassInfoChanged = false;
                               classAttendance = offlineData;
                               onSlotInstanceAttendancesLoaded();
                               runAfterLoadingData.run();
                           }

                           @Override
                           public String getDescription() {
                               return getString(R.string.loading);
                           }
                       }, ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher(),
                new Void[]{});

    }

    private void loadSlotInstanceAttendances(Runnable runAfterLoadingData) {
        // With no usable network and offline attendance enabled, the offline store is read through
        // loadOfflineSlotInstanceAttendances.
        if (!ConnectionManager.hasUsableNetworkConnection(getActivity())
                && CoreAppService.getInstance().isEnableOfflineAttendance()) {
            loadOfflineSlotInstanceAttendances(runAfterLoadingData);
        }

        // Captures the current model before the request; its class id, slot, week day and start
        // date form the query, and its totals are copied onto the response later.
        final ClassAttendance aAttendance = (ClassAttendance) classAttendance;
        ClassDataManager.getSlotInstanceAttendances(aAttendance.getClassId(), aAttendance.getSlot(), aAttendance.getWeekDay(),
                aAttendance.getModelStartDate(),
                new BaseDataManager.DataManagerListener<SlotInstanceAttendance>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(SlotInstanceAttendance slotInstanceAttendance) {
                        // A response that arrives after the fragment is hidden is ignored.
                        if (!isVisible()) return;

                        isClassInfoChanged = false;
                        String originEventStartTime = classAttendance.getEventStart();
                        // Works on a deep copy of the response. The taken date and each attendee's
                        // takenAt, takenDate and birthday are then set again from the response.
                        // Attendees are matched by member id, and the first match wins.
                        classAttendance = cloner.deepClone(slotInstanceAttendance);
                        ((SlotInstanceAttendance) classAttendance).setTakenDate(slotInstanceAttendance.getTakenDate());
                        for (Attendee attendee : ((SlotInstanceAttendance) classAttendance).getAttendees()) {
                            for (Attendee attendeeSlotInstance : slotInstanceAttendance.getAttendees()) {
                                if (attendee.getMemberId() == attendeeSlotInstance.getMemberId()) {
                                    attendee.setTakenAt(attendeeSlotInstance.getTakenAt());
                                    attendee.setTakenDate(attendeeSlotInstance.getTakenDate());
                                    attendee.setBirthDay(attendeeSlotInstance.getBirthDay());
                                    break;
                                }
                            }
                        }

                        // Event start and the three totals come from the model held before the
                        // request, not from the response. Example: a previous total of 12 stays 12
                        // whatever the response carries.
                        classAttendance.setEventStart(originEventStartTime);
                        classAttendance.setTotalAttendance(aAttendance.getTotalAttendance());
                        ((SlotInstanceAttendance) classAttendance).setTotalSlotLimit(aAttendance.getTotalSlotLimit());
                        ((SlotInstanceAttendance) classAttendance).setTotalSlotRegisters(aAttendance.getTotalSlotRegisters());

                        // Kept so loadOfflineSlotInstanceAttendances can restore this attendance
                        // later without a network.
                        DataManagerFactory.getOfflineService().preserveAttendanceInfo(classAttendance);

                        if (CacheDataManager.getTeamOptions().hasAttendanceFinancialNotification()) {
                            final List<Integer> accountIds = new ArrayList<>();
                            int accountId;
                            for (Attendee attendee : ((SlotInstanceAttendance) classAttendance).getAttendees()) {
                                // Picks the account id in this order: the attendee's own, then the
                                // member's, then getAccountIdByMember. A derived value is stored
                                // on the attendee. Example: attendee 0 and member 0 with 57 by
                                // member gives 57, which is stored and listed. Ids of 0 or below
                                // are not sent.
                                if (attendee.getAccountId() > 0) {
                                    accountId = attendee.getAccountId();
                                } else {
                                    if (attendee.getMember().getAccountId() > 0) {
                                        accountId = attendee.getMember().getAccountId();
                                    } else {
                                        accountId = attendee.getMember().getAccountIdByMember();
                                    }
                                    attendee.setAccountId(accountId);
                                }

                                if (accountId > 0) {
                                    accountIds.add(accountId);
                                }
                            }

                            // When there are ids, outstanding balances are fetched before the
                            // post-load step and the callback run. Otherwise both run at once.
                            if (accountIds.size() > 0) {
                                getAttendanceAccountOutstandingBalances(accountIds, () -> {
                                    onSlotInstanceAttendancesLoaded();
                                    runAfterLoadingData.run();
                                });
                            } else {
                                onSlotInstanceAttendancesLoaded();
                                runAfterLoadingData.run();
                            }
                        } else {
                            onSlotInstanceAttendancesLoaded();
                            runAfterLoadingData.run();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Only this exact message opens the error dialog; any other load error is
                        // shown as a toast.
                        if (message.equalsIgnoreCase("400:Bad Request"))
                            runIfErrorData();
                        else
                            UIUtil.toast(getContext(), message);
                    }
                }, CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(getContext(), R.string.message_loading_data)));
    }

    /**
     * The error dialog currently shown; runIfErrorData opens a new one only if none is showing.
     */
    private AlertDialog dialog;

    private void runIfErrorData() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = GuiUtil.showErrorDialog(getContext(), UIHelper.getResourceString(R.string.message_cannot_load_data_from_server), new Runnable() {
                @Override
                public void run() {
                    getActivity().onBackPressed();
                }
            });
            // Touching outside does not close it, so leaving goes through the button, which
            // presses back.
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * A null attendee means a full redraw. Otherwise the matching row in the adapter's model list
     * is replaced and redrawn alone, and a row that cannot be found falls back to a full redraw.
     * With no list or adapter, nothing is redrawn.
     */
    private void refreshView(Attendee updatedAttedee) {
        boolean needReloadAll = updatedAttedee == null;
        if (updatedAttedee != null) {
            RecyclerView listView = classAttendanceView == null
                    ? null : classAttendanceView.getListView();
            if (listView != null && listView.getAdapter() != null) {
                CommonAttendanceDetailMembersAdapter adapter = (CommonAttendanceDetailMembersAdapter) listView.getAdapter();
                List<IAttendeeUIViewModel> listSource = adapter.getUIModels();
                int idx = listSource.indexOf(updatedAttedee);
                if (idx >= 0) {
                    listSource.set(idx, updatedAttedee);
                    adapter.notifyItemChanged(idx);
                } else {
                    needReloadAll = true;
                }
            }
        }

        if (needReloadAll) {
            refreshView();
        }
    }

    private void refreshView() {
        RecyclerView listView = classAttendanceView == null
                ? null : classAttendanceView.getListView();

        Parcelable state = null;
        if (listView != null) {
            // Saves the layout manager's scroll state before the model is reset.
            state = ((RecyclerView.LayoutManager) listView.getLayoutManager()).onSaveInstanceState();
        }

        classAttendanceView.setAttendanceModel(classAttendance, isAttendanceHistory);

        if (state != null) {
            final RecyclerView recyclerView = listView;
            final Parcelable fState = state;
            // Posting defers the restore to a later pass of the main loop, after
            // setAttendanceModel has handed the view its new data.
            listView.post(() -> ((RecyclerView.LayoutManager) recyclerView.getLayoutManager()).onRestoreInstanceState(fState));
        }
    }

    private void cleanRefreshView() {
        // Unlike refreshView, this checks the view for null and keeps no scroll state.
        if (classAttendanceView != null) {
            classAttendanceView.setAttendanceModel(classAttendance, isAttendanceHistory);
        }
    }

    private void openAddStudentsDialog() {
        Bundle args = new Bundle();
        // The whole current model is serialized into the arguments of the add-students dialog.
        args.putSerializable("ClassAttendance", classAttendance);
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().
                displayDialogFragment(getContext(), args, "AddStudents", ClassAttendanceAddStudentsFragment.class);
    }

    private void openSkillSetDialog(boolean isBunchSkills, IAttendeeUIViewModel member, List<IAttendeeUIViewModel> attendees) {
        Bundle args = new Bundle();
        args.putBoolean("BunchSkills", isBunchSkills);
        args.putSerializable("ClassInfo", classAttendance);
        args.putBoolean("AttendanceHistoryView", isAttendanceHistory);
        // Attendees whose skill assignment is disabled for this class are left out. The focused
        // member is passed as given.
        java.util.List<IAttendeeUIViewModel> selectedAttendees = new java.util.ArrayList<>();
        for (int i = 0; i < attendees.size(); i++) {
            Attendee a = (Attendee) attendees.get(i);
            if (!a.isAssigningSkillDisabled(this.classAttendance.getClassId())) {
                selectedAttendees.add(a);
            }
        }
        args.putSerializable("SelectedStudents", new UIObjectList<>(member, selectedAttendees));
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .displayDialogFragment(getContext(), args, "Select Skills",
                        ClassAttendanceSkillsFragment.class);
    }

    private void onStudentsAdded(java.util.List<Student> students) {
        for (Student student : students) {
            Attendee attendee = student.toAttendee(classAttendance.getClassId());
            // Uses the fixed state value 1 for each new attendee and ties it to this slot
            // instance.
            attendee.setState(1);
            attendee.setSlotInstanceId(this.classAttendance.getSlotInstanceId());
            // Uses one make-up when any is left (1 becomes 0; 0 stays 0), mirroring the increment
            // in onVisitorsRemoved.
            if (attendee.getMakeups() > 0) {
                attendee.setMakeups(attendee.getMakeups() - 1);
            }
            ((SlotInstanceAttendance) classAttendance).getAttendees().add(attendee);
        }

        onAttendanceInfoChanged();
        refreshView();
    }

    private void onSkillsUpdated(Map<Attendee, List<Integer>> attendeeSkillsMap) {
        // Replaces the passed skills of each matching attendee in the model. Keys not found are
        // ignored, yet the attendance is still marked as changed.
        for (Map.Entry<Attendee, List<Integer>> e : attendeeSkillsMap.entrySet()) {
            int index = classAttendance.getAttendanceList().indexOf(e.getKey());
            if (index >= 0) {
                ((Attendee) classAttendance.getAttendanceList().get(index)).setPassedSkills(e.getValue());
            }
        }
        onAttendanceInfoChanged();
        refreshView();
    }

    private void openAttendeeCamera(IAttendeeUIViewModel member, java.util.List<IAttendeeUIViewModel> attendees) {
        // Member ids are passed in the order of the attendee list.
        int[] idList = new int[attendees.size()];
        for (int i = 0; i < attendees.size(); i++) {
            idList[i] = attendees.get(i).getMemberId();
        }
        // The option id is that of the first visibility option whose lower-cased name contains
        // "swimmer" or "member"; it stays -1 when none matches.
        int memberOptionId = -1;
        List<BaseOption> options = LocalDataManager.getInstance().getSelectOptions().getVisibility();
        for (BaseOption option : options) {
            if (option.getName().toLowerCase().contains("swimmer")
                    || option.getName().toLowerCase().contains("member")) {
                memberOptionId = option.getId();
                break;
            }
        }
        VideoProducerFragment.startRecordVideoIntent(VideoType.General, idList, memberOptionId);
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("attendance", "add_video", "", attendees.size());
    }

    private void assignSkillsForMultiMembers(final Runnable runnable) {
        SlotInstanceAttendance slotInstanceAttendance = (SlotInstanceAttendance) classAttendance;
        // Sends the skills of all attendees together with the attendance. It is called after an
        // online save.
        ClassDataManager.assignSkillsForMultiMembers(
                slotInstanceAttendance.getAttendees(), slotInstanceAttendance, new BaseDataManager.DataManagerListener<Boolean>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(Boolean returnData) {
                        // The runnable runs on success, and also after an error is shown.
                        runnable.run();
                    }

                    @Override
                    public void onError(String message) {
                        UIUtil.toast(getContext(), message);
                        runnable.run();
                    }
                }, CoreAppService.getInstance().getCurrentActivity()
                        .getDefaultProgressWatcher(
                                UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    private void saveClassAttendanceOffline(SlotInstanceAttendance slotInstanceAttendance, Runnable runnable) {
        // An attendance saved offline for the first time is marked as taken, and its total is set
        // to the attendance list size. Example: 8 entries give a total of 8.
        if (!slotInstanceAttendance.isTakenAttendance()) {
            slotInstanceAttendance.setTakenAttendance(true);
            slotInstanceAttendance.setTotalAttendance(slotInstanceAttendance.getAttendanceList().size());
        }
        DataManagerFactory.getOfflineService().cacheOfflineAttendance(slotInstanceAttendance);
        // Asks listeners to reload the practice list so the offline save shows up.
        EventBus.getDefault().post(new MessageEvent("load_practice_list"));
        UIUtil.toast(getContext(), "Attendance is saved offline successfully");

        // Clears the dirty flag before the callback, so follow-up navigation or back handling does
        // not prompt again.
        isClassInfoChanged = false;
        runnable.run();
    }

    private void saveClassAttendance(final Runnable runnable, boolean isShowed) {
        final SlotInstanceAttendance slotInstanceAttendance = (SlotInstanceAttendance) classAttendance;

        // An attendance with no attendees is not saved; only a warning appears and the runnable
        // does not run.
        if (slotInstanceAttendance.getAttendees().size() == 0) {
            DialogHelper.displayWarningDialog(getActivity(), "There is no students in this attendance! ");
            return;
        }

        if (!ConnectionManager.hasUsableNetworkConnection(getActivity())
                && CoreAppService.getInstance().isEnableOfflineAttendance()) {

            // isShowed true asks before saving offline; false saves offline at once.
            if (isShowed) {
                DialogHelper.displayConfirmDialog(getActivity(), "Offline Attendance",
                        "Do you want to save this attendance?", "Save", "No",
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                saveClassAttendanceOffline(slotInstanceAttendance, runnable);
                            }

                            @Override
                            public void onCancelButtonClicked() {
                                // Choosing No continues with the runnable without saving, or
                                // closes the activity when there is none.
                                if (runnable != null) {
                                    runnable.run();
                                } else {
                                    getActivity().finish();
                                }
                            }
                        });
            } else
                saveClassAttendanceOffline(slotInstanceAttendance, runnable);
            return;
        }

        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance",
                slotInstanceAttendance.getSlotInstanceId() > 0
                        ? "saveEdit" : "saveNew"
                , "", slotInstanceAttendance.getAllAttendees().size());

        ClassDataManager.saveSlotInstanceAttendances(slotInstanceAttendance,
                new BaseDataManager.DataManagerListener<SlotInstanceAttendance>() {
                    @Override
                    public void onPrepare() {

                    }

                    @Override
                    public void onResponse(final SlotInstanceAttendance newClassAttendance) {
                        // Clears the calendar data cached for this date and the pending copy, then
                        // broadcasts the change before the server's model replaces the live one.
                        CalendarDataManger.remove(newClassAttendance.getModelStartDate());
                        AttendanceDataManager.clearPendingAttendanceInformation(newClassAttendance);
                        EventBus.getDefault().post(new MessageEvent("class_attendance_changed"));
                        isClassInfoChanged = false;
                        // The saved model replaces classAttendance directly without a new
                        // snapshot; the menu save path reloads afterwards.
                        classAttendance = newClassAttendance;
                        assignSkillsForMultiMembers(new Runnable() {
                            @Override
                            public void run() {
                                runnable.run();
                            }
                        });
                    }

                    @Override
                    public void onError(String message) {
                        // On error only a toast appears; the dirty flag stays set and the runnable
                        // does not run.
                        UIUtil.toast(getContext(), message);
                    }
                }, CoreAppService.getInstance().getCurrentActivity()
                        .getDefaultProgressWatcher(
                                UIHelper.getResourceString(getContext(), R.string.message_saving_data)));
    }

    @Override
    public boolean handleBackPressed() {
        // With unsaved edits, back opens the save/discard prompt and returns true so the press is
        // consumed; the runnable then returns to the parent.
        if (isClassInfoChanged) {
            confirmSaveBeforeQuit(new Runnable() {
                @Override
                public void run() {
                    CoreAppService.getInstance().getCurrentActivity().backToParent(0, 0, new Bundle());
                }
            });
            return true;
        } else {
            return super.handleBackPressed();
        }
    }

    /**
     * Starts the save/discard prompt when there are unsaved edits, and returns the flag. False
     * means the runnable was not run and the caller goes on itself.
     */
    public boolean checkUnsavedData(Runnable runnable) {
        if (isClassInfoChanged) {
            confirmSaveBeforeQuit(new Runnable() {
                @Override
                public void run() {
                    runnable.run();
                }
            });
        }

        return isClassInfoChanged;
    }

    public void confirmSaveBeforeQuit(Runnable runnable) {
        // The save choice saves without the offline confirm and continues only after success; the
        // discard choice continues at once.
        GuiUtil.askAndExecute(getContext(), UIHelper.getResourceString(R.string.message_confirm_leaving_class_attendance),
                getResources().getString(R.string.label_save),
                getResources().getString(R.string.label_cancel),
                getResources().getString(R.string.label_discard),
                () -> saveClassAttendance(() -> runnable.run(), false), null,
                () -> runnable.run(), null, null, null, "Save Attendance?");
    }

    /**
     * Set by the host to keep a hidden instance from showing menu items or handling events.
     */
    public void setHidden(boolean hidden) {
        this.isHidden = hidden;
    }


    public void checkPendingAttendanceInternal(final IAttendanceUIViewModel classInfo) {
        // Looks up an unsaved pending copy of the given attendance.
        final IAttendanceUIViewModel tempModel = AttendanceDataManager.restorePendingAttendanceInformation(classInfo);
        // The given attendance becomes current first, because the load below builds its query from
        // classAttendance.
        classAttendance = (BaseClassAttendance) classInfo;
        if (tempModel != null) {
            DialogHelper.displayConfirmDialog(getActivity(), "Pending Attendance",
                    "There was a pending attendance for this class which you have not saved yet. Do you want to resume editing it?",
                    getString(R.string.label_button_resume), "Take New",
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            // Resume uses the pending model with no server load, runs the
                            // post-load steps and redraws the header and menu; the dirty flag is
                            // left as it was.
                            classAttendance = (BaseClassAttendance) tempModel;
                            onSlotInstanceAttendancesLoaded();
                            headerView.onShow(classAttendance);
                            ActivityCompat.invalidateOptionsMenu(getActivity());
                        }

                        @Override
                        public void onCancelButtonClicked() {
                            // Take New drops the pending copy and loads fresh data, then redraws
                            // the header.
                            AttendanceDataManager.clearPendingAttendanceInformation(tempModel);
                            loadSlotInstanceAttendances(() -> headerView.onShow(classAttendance));
                        }
                    });
            return;
        }

        // With no pending copy, loads the attendance and shows the header once loading finishes.
        loadSlotInstanceAttendances(() -> headerView.onShow(classAttendance));
    }
}
