/*
 * Drives the class attendance detail screen on top of the shared practice attendance detail
 * provider: it binds a few extra controls, builds a class attendee adapter and offers toolbar
 * actions for the current selection. Almost every user action becomes an AttendanceDetailEvent
 * posted on the default EventBus, so the real work is done by whoever subscribes to those events.
 * Most toolbar actions share a two-step flow: a validate method filters the selection into
 * availableAttendees and may ask for confirmation or show a warning, then a continuation posts an
 * event built from that list and clears it. selectedPracticeAttendees holds the selection, kept in
 * sync by adapter callbacks, rebuilt by searchMember and cleared by showData.
 */
package com.elrafen.sestudio.ui.views.providers;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rits.cloning.Cloner;
import com.elrafen.attendance.AttendeeSorter;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.entities.SlotInstanceAttendance;
import com.elrafen.core.utilities.CollectionUtils;
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.viewProviders.BasePracticeAttendanceDetailViewProvider;
import com.elrafen.ondeck.ui.views.SimpleSortPopupView;
import com.elrafen.ondeck.ui.widgets.ODSortButton;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.ui.adapters.ClassAttendeeAdapter;
import com.vn.daltenor.commons.UIUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassAttendanceDetailProvider extends BasePracticeAttendanceDetailViewProvider {
    /**
     * Looked up in bindUIControls and possibly null if the layout lacks the view, which is why
     * setupListeners and setSorters guard or delegate the null case.
     */
    public ODSortButton btnSort;
    public Button btnViewQuestion;
    public TextView tvStateLabel;
    private SimpleSortPopupView ltSortAction;
    /**
     * Set only through setSorters, where an empty or null list also hides btnSort.
     */
    private List<AttendeeSorter> sorters;

    /**
     * Working subset of the selection that passed the last validate method; each validation
     * assigns a new list, and each continuation reads it and clears it after posting.
     */
    List<IAttendeeUIViewModel> availableAttendees;
    /**
     * Used by addMakeupsMember to deep-copy an attendee, so setting visitor and makeup fields on
     * the copy leaves the adapter's row object unchanged.
     */
    private com.rits.cloning.Cloner cloner = com.rits.cloning.Cloner.standard();

    /**
     * Left empty, so the base provider's call to show attendance info has no effect on this
     * screen.
     */
    @Override
    protected void showAttendanceInfo() {
    }

    @Override
    public void bindUIControls(Context context, ViewGroup parentView) {
        // The base binding runs first; the two controls it then hides can be shown again by
        // onAttendanceShown depending on whether the adapter allows editing.
        super.bindUIControls(context, parentView);
        UIHelper.setVisible(chkSelectAll, false);
        UIHelper.setVisible(btnAdd, false);
        btnSort = parentView.findViewById(R.id.btnSort);
        btnViewQuestion = parentView.findViewById(R.id.btnViewQuestion);
        tvStateLabel = parentView.findViewById(R.id.tvStateLabel);
        // Listeners are wired after the lookups so the null checks in setupListeners see the views
        // actually found.
        setupListeners(parentView);
    }

    private void setupListeners(ViewGroup parentView) {
        if (btnSort != null) {
            // Both callbacks post ON_START_SORT; the order change attaches the button's current
            // descending flag as extra data, while a plain click posts the event with no extra
            // data.
            btnSort.setListener(new ODSortButton.SortButtonListener() {
                @Override
                public void onOrderChanged(boolean isDescendingOrder) {
                    AttendanceDetailEvent event = new AttendanceDetailEvent("ON_START_SORT");
                    event.setExtraData(btnSort.isDescendingOrder());
                    EventBus.getDefault().post(event);
                }

                @Override
                public void onButtonClicked() {
                    AttendanceDetailEvent event = new AttendanceDetailEvent("ON_START_SORT");
                    EventBus.getDefault().post(event);
                }
            });
        }

        if (btnViewQuestion != null) {
            btnViewQuestion.setOnClickListener(v -> {
                AttendanceDetailEvent event = new AttendanceDetailEvent("ON_VIEW_QUESTION");
                EventBus.getDefault().post(event);
            });
        }
    }

    @Override
    public void setDataToView(Bundle bundle) {
        super.setDataToView(bundle);
    }

    @Override
    public int getViewResourceId() {
        return R.layout.class_attendance_detail_view;
    }

    @Override
    protected void initSummaryLayout(Context context, FrameLayout ltSummary) {
        // The summary view created here is the one searchMember later refreshes with
        // displayTotalAttendance.
        summaryView = new ClassAttendanceDetailSummaryView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        ltSummary.addView(summaryView, params);
    }

    @Override
    protected List<MsToolBar.ActionItem> getToolbarActionItems() {
        // The selection is read once when the toolbar items are built, and every click handler
        // below works on this snapshot rather than on the selection at click time.
        List<IAttendeeUIViewModel> selectedAttendees = getSelectedAttendees();
        MsToolBar.ActionItem messageMenuItem = new MsToolBar.ActionItem(R.string.label_message, R.drawable.message_icon);
        messageMenuItem.setClickHandler(() -> {
            // Messaging does no filtering: the first selected attendee becomes the event's primary
            // attendee and the whole snapshot is passed along.
            AttendanceDetailEvent event = new AttendanceDetailEvent("ON_MESSAGE_TO_ATTENDEES", selectedAttendees.get(0), selectedAttendees);
            EventBus.getDefault().post(event);
        });

        MsToolBar.ActionItem attendMenuItem = new MsToolBar.ActionItem(R.string.label_tab_attend, R.drawable.icn_attendance);
        attendMenuItem.setClickHandler(() -> {
            // Makeup attendees are filtered out before the status change; the extra data is true
            // when some were left out, e.g. 3 selected with 1 under makeup gives 2 available and
            // extra data true.
            validateChangingAttendanceStatus(selectedAttendees, () -> {
                if (!availableAttendees.isEmpty()) {
                    AttendanceDetailEvent event = new AttendanceDetailEvent("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED", availableAttendees.get(0), availableAttendees);
                    event.setExtraData(availableAttendees.size() != selectedAttendees.size());
                    EventBus.getDefault().post(event);
                    availableAttendees.clear();
                } else {
                    UIUtil.toast(getContext(), UIHelper.getResourceString(getContext(), R.string.message_info_change_status_incomplete));
                }
            });
        });

        MsToolBar.ActionItem takeNotesItem = new MsToolBar.ActionItem(R.string.label_button_note, R.drawable.notes_icon);
        takeNotesItem.setClickHandler(() -> {
            // Only attendees allowed to take notes for this class reach the event, with the first
            // of them as the primary attendee.
            validateTakeNotesSwimmers(selectedAttendees, () -> {
                AttendanceDetailEvent event = new AttendanceDetailEvent("ON_NOTE_TO_ATTENDEES", availableAttendees.get(0), availableAttendees);
                EventBus.getDefault().post(event);
                availableAttendees.clear();
            });
        });

        final MsToolBar.ActionItem removeMenuItem = new MsToolBar.ActionItem(R.string.label_remove, R.drawable.trash_icon_white);
        removeMenuItem.setClickHandler(() -> {
            validateRemovingSwimmers(selectedAttendees, () -> {
                // When nothing was filtered out the user is asked once here before removal; when
                // some were, the validate dialog already asked, so removal goes ahead directly.
                if (availableAttendees.size() == selectedAttendees.size()) {
                    GuiUtil.askAndExecute(getContext(),
                            getContext().getString(R.string.remove_swimmers_title),
                            getContext().getString(R.string.remove_swimmers_msg),
                            getContext().getString(R.string.label_remove),
                            getContext().getString(R.string.label_cancel),
                            () -> {
                                removeVisitorFromAttendanceList(availableAttendees);
                                availableAttendees.clear();
                            }, () -> {
                            });
                } else {
                    removeVisitorFromAttendanceList(availableAttendees);
                    availableAttendees.clear();
                }
            });
        });

        final MsToolBar.ActionItem assignSkillItem = new MsToolBar.ActionItem(R.string.label_skills, R.drawable.ic_assign_skill);
        assignSkillItem.setClickHandler(() -> {
            validateAssigningSwimmers(selectedAttendees, () -> {
                AttendanceDetailEvent event;
                // With exactly one eligible attendee the event carries every skill-assignable
                // attendee of the class and that one as current; the extra data then evaluates to
                // false because the size is 1.
                if (availableAttendees.size() == 1) {
                    event = new AttendanceDetailEvent("ON_UPDATE_SKILLS", availableAttendees.get(0), getAssignableSwimmers());
                    event.setExtraData(availableAttendees.size() > 1);
                } else {
                    // Several eligible attendees go out as the list itself, with extra data true
                    // to mark a multi-attendee assignment.
                    event = new AttendanceDetailEvent("ON_UPDATE_SKILLS", availableAttendees.get(0), availableAttendees);
                    event.setExtraData(true);
                }
                EventBus.getDefault().post(event);
                availableAttendees.clear();
            });
        });

        final MsToolBar.ActionItem cameraItem = new MsToolBar.ActionItem(R.string.label_record, R.drawable.sb_ic_camera_action);
        cameraItem.setClickHandler(() -> {
            // Recording goes through validateRecordingSwimmers, which copies the whole selection
            // and runs at once without any dialog.
            validateRecordingSwimmers(selectedAttendees, () -> {
                AttendanceDetailEvent event = new AttendanceDetailEvent("ON_ATTENDEE_CAMERA", availableAttendees.get(0),
                        availableAttendees);
                EventBus.getDefault().post(event);
                availableAttendees.clear();
            });
        });

        List<MsToolBar.ActionItem> menuItems = new ArrayList<>();
        // An empty or null selection yields an empty action list.
        if (selectedAttendees != null && selectedAttendees.size() > 0) {
            // Attend and skills are offered unless every selected attendee is an under-makeup
            // Attendee.
            if (isNotAllMakeupAttendeesSelected()) {
                menuItems.add(attendMenuItem);
            }
            if (isNotAllMakeupAttendeesSelected()) {
                menuItems.add(assignSkillItem);
            }
            // Recording needs the video access level, a current (not history) attendance and an
            // online session.
            if (ClassAccessLevelUtils.Companion.canRecordVideo()
                    && !isAttendanceHistory  && !isOfflineMode) {
                menuItems.add(cameraItem);
            }
            if (!isOfflineMode && attendanceModel.isAbleToSendMessageToAttendees()) {
                menuItems.add(messageMenuItem);
            }
            if (!isOfflineMode) {
                menuItems.add(takeNotesItem);
            }
            if (!isOfflineMode) {
                // Remove is offered only online, when at least one selected attendee is a visitor
                // and not all selected are under makeup; e.g. a visitor plus a regular student
                // qualifies, two regular students do not.
                boolean hasVisitor = false;
                for (IAttendeeUIViewModel athlete : selectedAttendees) {
                    if (athlete.isVisitor()) {
                        hasVisitor = true;
                    }
                }
                if (hasVisitor && isNotAllMakeupAttendeesSelected()) {
                    menuItems.add(removeMenuItem);
                }
            }
        }
        return menuItems;
    }

    @Override
    protected CommonAttendanceDetailMembersAdapter getAthleteAdapter() {
        // The anonymous subclass makes accept return true, so the adapter keeps every member it is
        // given.
        ClassAttendeeAdapter adapter = new ClassAttendeeAdapter(getContext()){
            protected boolean accept(Member member) {
                return true;
            }
        };
        adapter.setAttendanceHistory(this.isAttendanceHistory);
        adapter.setSlotInstanceAttendance(getAttendanceModel());
        return adapter;
    }

    @Override
    protected boolean isSwimmerAvailable(Member member) {
        // A member is available only when it exists and is active; null and inactive members are
        // both rejected.
        if(member==null) return false;
        if(!member.isActive()) return false;
        return true;
    }

    @Override
    protected void initializeAdapter() {
        // Adapter callbacks are translated into events or into changes of
        // selectedPracticeAttendees below.
        adapter = getAthleteAdapter();
        adapter.setListener(new ClassAttendeeAdapter.ClassAttendeeAdapterListener() {
            @Override
            public void onStudentStatusChanged(IAttendeeUIViewModel studentUIViewModel, IAttendanceState attendanceState) {
                // A single status change is sent as a one-element list, with the chosen attendance
                // state in the extra data.
                AttendanceDetailEvent event = new AttendanceDetailEvent("ON_ATTENDEE_STATUS_CHANGED", studentUIViewModel, Arrays.asList(studentUIViewModel));
                event.setExtraData(attendanceState);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onAddMakeUpStudent(IAttendeeUIViewModel studentUIViewModel) {
                addMakeupsMember(studentUIViewModel);
            }

            @Override
            public void onStudentSkillClicked(IAttendeeUIViewModel studentUIViewModel, boolean canAssignSkills) {
                // A skill click on a row sends all adapter attendees with the clicked one as
                // current; extra data false marks single-attendee mode and the row's permission is
                // passed along.
                AttendanceDetailEvent event = new AttendanceDetailEvent("ON_UPDATE_SKILLS", studentUIViewModel, adapter.getAllAttendees());
                event.setExtraData(false);
                event.setCanAssignSkills(canAssignSkills);
                EventBus.getDefault().post(event);
            }

            @Override
            public void onAllMakeUpsCheckChanged(List<IAttendeeUIViewModel> attendees, boolean isChecked) {
                if (isChecked) {
                    // Checking all makeups casts each entry to Attendee and adds it only if not
                    // already selected, so repeated checks add no duplicates.
                    for (IAttendeeUIViewModel attendee : attendees) {
                        Attendee model = (Attendee) attendee;
                        if (!selectedPracticeAttendees.contains(model)) {
                            selectedPracticeAttendees.add(model);
                        }
                    }
                } else {
                    // Unchecking removes every makeup member of the attendance model, not only the
                    // entries passed in.
                    for (Attendee member : getAttendanceModel().getMakeupMembers()) {
                        selectedPracticeAttendees.remove(member);
                    }
                }
                // Selection changed, so the saving status is refreshed.
                changeSavingStatus();
            }

            @Override
            public void onCameraClicked(IAttendeeUIViewModel model) {
                AttendanceDetailEvent event = new AttendanceDetailEvent("ON_ATTENDEE_CAMERA", model, Arrays.asList(model));
                EventBus.getDefault().post(event);
            }

            @Override
            public void onAthleteSelected(IAttendeeUIViewModel athlete) {
                // Unlike the other row events, this one posts the underlying member rather than
                // the view model.
                AttendanceDetailEvent event = new AttendanceDetailEvent("ON_ATTENDEE_SELECTED", athlete.getMember(), Arrays.asList(athlete.getMember()));
                EventBus.getDefault().post(event);
            }

            @Override
            public void onAthleteCheckChanged(IAttendeeUIViewModel athlete, boolean isChecked) {
                if (isChecked) {
                    if (!selectedPracticeAttendees.contains(athlete)) {
                        selectedPracticeAttendees.add(athlete);
                    }
                } else {
                    // Unchecking any single row also clears the select-all box so it no longer
                    // claims everything is selected.
                    chkSelectAll.setChecked(false);
                    selectedPracticeAttendees.remove(athlete);
                }
                changeSavingStatus();
            }

            @Override
            public void onAthleteAttendanceTypeChanged(Member student, IAttendanceState attendanceState) {
                // Attendance type changes from the adapter are deliberately ignored on this
                // screen.
                return;
            }
        });
    }

    @Override
    public void searchMember(String keywords) {
        // The selection is cleared, the list filtered into filteredAttendees, and then the
        // selection is rebuilt from the adapter's checked item ids.
        selectedPracticeAttendees.clear();
        filterAttendee(keywords);
        // The first search creates the adapter; later searches reuse it and only hand it the
        // current attendance model.
        if (adapter == null) {
            initializeAdapter();
        } else {
            List<String> checkedMembers = adapter.getSelectedItems();
            if(checkedMembers!=null)
                for(IAttendeeUIViewModel athlete : filteredAttendees){
                    // A checked id string matches an attendee by either its id or its member id,
                    // e.g. "42" matches an attendee with id 42 or with member id 42.
                    if( checkedMembers.contains(String.valueOf(athlete.getId()))
                        || checkedMembers.contains(String.valueOf(athlete.getMemberId())))
                        selectedPracticeAttendees.add(athlete);
                }
            ClassAttendeeAdapter adapter = (ClassAttendeeAdapter)this.adapter;
            adapter.setSlotInstanceAttendance(getAttendanceModel());
        }

        adapter.setOfflineMode(isOfflineMode);
        ((ClassAttendeeAdapter)adapter).setHeaderEnabled(canTakeAttendance());
        adapter.setKeywords(keywords);
        // After grouping, the adapter is set on the list and the count, header text, summary
        // totals and saving status are refreshed to the filtered result.
        adapter.groupPracticeAttendances(filteredAttendees);
        lstSwimmers.setAdapter(adapter);
        txtCount.setText(String.valueOf(filteredAttendees.size()));
        showHeaderTextCount(keywords, filteredAttendees.size());
        summaryView.displayTotalAttendance(getAttendanceModel());
        changeSavingStatus();
    }

    private boolean canTakeAttendance(){
        // Attendance can be taken here only with the access level for the class's mentor ids, at
        // least one makeup member in the model, and an online session.
        List<Integer> mentorIds = Utils.intArray2List(this.attendanceModel.getModelMentorIds());
        boolean hasAccessLevel = ClassAccessLevelUtils.Companion.canTakeAttendanceOnInsClass(mentorIds);
        return hasAccessLevel && !getAttendanceModel().getMakeupMembers().isEmpty() && !isOfflineMode;
    }

    @Override
    protected void onSaveAttendance(){
        AttendanceDetailEvent event = new AttendanceDetailEvent("ON_SAVE_ATTENDANCE", getAttendanceModel());
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onAddSwimmers(){
        AttendanceDetailEvent event = new AttendanceDetailEvent("ON_ADD_ATTENDEE");
        EventBus.getDefault().post(event);
    }

    private void removeVisitorFromAttendanceList(List<IAttendeeUIViewModel> selectedAttendees) {
        // The first attendee in the list is used as the event's primary attendee, so the list must
        // not be empty.
        AttendanceDetailEvent event = new AttendanceDetailEvent("ON_REMOVE_VISITOR", selectedAttendees.get(0), selectedAttendees);
        EventBus.getDefault().post(event);
    }

    @Override
    protected void onAttendanceShown(){
        // After the base class shows the attendance, select-all is visible only when editing is
        // allowed, and the add button is hidden offline or when editing is not allowed.
        super.onAttendanceShown();

        ((View)chkSelectAll).setVisibility(getAthleteAdapter().isAllowToEdit()? View.VISIBLE : View.GONE);
        // getAthleteAdapter builds a new adapter on each call, so these checks read a fresh
        // instance configured with the history flag and the model, not the adapter on the list.
        btnAdd.setVisibility(isOfflineMode || !getAthleteAdapter().isAllowToEdit()?  View.GONE : View.VISIBLE);
    }

    @Override
    protected SlotInstanceAttendance getAttendanceModel(){
        // The model must be a SlotInstanceAttendance; any other type makes this cast throw
        // ClassCastException.
        return (SlotInstanceAttendance)this.attendanceModel;
    }

    @Override
    public void showData() {
        // Selection is cleared before the base redraw so checks from the previous list do not
        // carry over.
        clearSelectedAttendees();
        super.showData();
    }

    private void addMakeupsMember(IAttendeeUIViewModel selectedAttendee) {
        // The copy is marked as a visitor of this class and no longer under makeup, takes its own
        // id as member id, and gets state 1.
        Attendee attendee = cloner.deepClone((Attendee) selectedAttendee);
        attendee.setVisitor(true);
        attendee.setVisitorClassId(getAttendanceModel().getClassId());
        attendee.setUnderMakeUp(false);
        attendee.setMemberId(attendee.getId());
        attendee.setState(1);
        // One makeup credit is used when any are left, e.g. 2 becomes 1, while 0 stays 0.
        if (attendee.getMakeups() > 0) {
            attendee.setMakeups(attendee.getMakeups() - 1);
        }

        getAttendanceModel().addMakeupMemberToAttendanceList(attendee);
        // The model is updated before redrawing so the new visitor appears in the list; showData
        // also clears the selection.
        showData();

        // The event carries the copy that was added to the model, not the row object from the
        // adapter.
        AttendanceDetailEvent event = new AttendanceDetailEvent("ON_MAKEUPS_STUDENT_ADDED", attendee);
        EventBus.getDefault().post(event);
    }

    private void validateChangingAttendanceStatus(List<IAttendeeUIViewModel> swimmers, Runnable continueJob) {
        // Keeps only attendees not under makeup; all kept runs the job at once, some kept asks for
        // confirmation and runs it on OK, none kept shows a warning and never runs it. E.g. 4
        // selected with 1 under makeup gives 3 and a confirm dialog.
        availableAttendees = new ArrayList<>();
        for (IAttendeeUIViewModel swimmer: swimmers) {
            if (!((Attendee) swimmer).isUnderMakeUp()) {
                availableAttendees.add(swimmer);
            }
        }

        if (availableAttendees.size() != swimmers.size()) {
            if (!availableAttendees.isEmpty()) {
                DialogHelper.displayConfirmDialog(CoreAppService.getInstance().getCurrentActivity(),
                        UIHelper.getResourceString(R.string.label_warning),
                        UIHelper.getResourceString(R.string.message_confirm_change_attendance_status),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                continueJob.run();
                            }

                            // Cancelling does nothing, leaving availableAttendees filled until the
                            // next validation replaces it.
                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            } else {
                DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity(),
                        UIHelper.getResourceString(R.string.message_alert_change_attendance_status_makeup_attendees));
            }
        } else {
           continueJob.run();
        }
    }

    private void validateRemovingSwimmers(List<IAttendeeUIViewModel> swimmers, Runnable continueJob) {
        // Same flow as the status check, but attendees whose removal is disabled are the ones
        // filtered out.
        availableAttendees = new ArrayList<>();
        for (IAttendeeUIViewModel swimmer: swimmers) {
            if (!((Attendee) swimmer).isRemoveDisabled()) {
                availableAttendees.add(swimmer);
            }
        }

        if (availableAttendees.size() != swimmers.size()) {
            if (!availableAttendees.isEmpty()) {
                DialogHelper.displayConfirmDialog(CoreAppService.getInstance().getCurrentActivity(),
                        UIHelper.getResourceString(R.string.label_warning),
                        UIHelper.getResourceString(R.string.message_confirm_remove_other_attendees),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                continueJob.run();
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            } else {
                DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity(),
                        UIHelper.getResourceString(R.string.message_alert_remove_makeup_attendees));
            }
        } else {
            continueJob.run();
        }
    }

    /**
     * Returns true as soon as one selected entry is not an under-makeup Attendee, including
     * entries of other types; an empty selection returns false.
     */
    private boolean isNotAllMakeupAttendeesSelected() {
        for (IAttendeeUIViewModel swimmer: getSelectedAttendees()) {
            if (!(swimmer instanceof Attendee && ((Attendee) swimmer).isUnderMakeUp())) {
                return true;
            }
        }

        return false;
    }

    private List<IAttendeeUIViewModel> getAssignableSwimmers() {
        List<IAttendeeUIViewModel> swimmers = new ArrayList<>();
        // Scans all attendees of the model, not only the selection, keeping those allowed to get
        // skills in this class.
        for (Attendee attendee: getAttendanceModel().getAttendees()) {
            if (!attendee.isAssigningSkillDisabled(getAttendanceModel().getClassId())) {
                swimmers.add(attendee);
            }
        }

        return swimmers;
    }

    private void validateAssigningSwimmers(List<IAttendeeUIViewModel> swimmers, Runnable continueJob) {
        // Same flow as the status check, filtering on whether skill assignment is disabled for
        // this class id.
        availableAttendees = new ArrayList<>();
        for (IAttendeeUIViewModel candidate: swimmers) {
            if (!((Attendee) candidate).isAssigningSkillDisabled(getAttendanceModel().getClassId())) {
                availableAttendees.add(candidate);
            }
        }

        if (availableAttendees.size() != swimmers.size()) {
            if (!availableAttendees.isEmpty()) {
                DialogHelper.displayConfirmDialog(CoreAppService.getInstance().getCurrentActivity(),
                        UIHelper.getResourceString(R.string.label_warning),
                        UIHelper.getResourceString(R.string.message_confirm_assign_skills_other_attendees),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                continueJob.run();
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            } else {
                DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity(),
                        UIHelper.getResourceString(R.string.message_alert_unable_assign_skills));
            }
        } else {
            continueJob.run();
        }
    }

    private void validateRecordingSwimmers(List<IAttendeeUIViewModel> swimmers, Runnable continueJob) {
        // Recording has no restriction, so the whole selection is copied and the job runs without
        // a dialog.
        availableAttendees = new ArrayList<>(swimmers);
        continueJob.run();
    }

    private void validateTakeNotesSwimmers(List<IAttendeeUIViewModel> swimmers, Runnable continueJob) {
        // Same flow as the status check, filtering on whether note taking is disabled for this
        // class id.
        availableAttendees = new ArrayList<>();
        for (IAttendeeUIViewModel candidate: swimmers) {
            if (!((Attendee) candidate).isTakeNotesDisabled(getAttendanceModel().getClassId())) {
                availableAttendees.add(candidate);
            }
        }

        if (availableAttendees.size() != swimmers.size()) {
            if (!availableAttendees.isEmpty()) {
                DialogHelper.displayConfirmDialog(CoreAppService.getInstance().getCurrentActivity(),
                        UIHelper.getResourceString(R.string.label_warning),
                        UIHelper.getResourceString(R.string.message_confirm_take_notes_other_attendees),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                continueJob.run();
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            } else {
                DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity(),
                        UIHelper.getResourceString(R.string.message_alert_unable_take_notes));
            }
        } else {
            continueJob.run();
        }
    }

    public void setSorters(List<AttendeeSorter> sorters) {
        this.sorters = sorters;
        // The sort button is hidden when the sorter list is null or empty and shown otherwise.
        UIHelper.setGoneView(btnSort, CollectionUtils.Companion.isNullOrEmpty(this.sorters));
    }
}
