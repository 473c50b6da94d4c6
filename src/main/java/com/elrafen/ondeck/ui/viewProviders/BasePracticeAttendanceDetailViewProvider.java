/*
 * Shows the attendees of one practice attendance with check boxes, a select-all box, a count
 * header and an action tool bar, and reports each user action as an AttendanceDetailEvent on the
 * default EventBus. setDataToView stores the attendance and flags, then showData fills the summary
 * and header and runs searchMember. searchMember filters the attendees, rebuilds the selection
 * from the adapter's checked ids and hands the filtered list to the adapter. The row listener, the
 * select-all box and the tool bar handlers all change or read selectedAttendees, and
 * changeSavingStatus rebuilds the tool bar after each change.
 */
package com.elrafen.ondeck.ui.viewProviders;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.detail.BaseAttendanceDetailSummaryView;
import com.elrafen.attendance.detail.PracticeAttendanceDetailSummaryView;
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailView;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.MsToolBar;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Provider of the take-attendance view of one practice (PracticeAttendanceDetailView): the list of
 * attendees with their status, the select-all box, the count and search header, the summary above
 * the list and the tool bar of actions on the selected attendees. What the user does is posted as
 * AttendanceDetailEvent on the EventBus for the attendance detail screen. Modules extend it (class
 * attendance, swimming practices) for their own layout, summary, adapter and actions.
 */
public class BasePracticeAttendanceDetailViewProvider extends BaseTUViewProvider {
    /**
     * Set only by setDataToView; a bundle value that is not an IAttendanceUIViewModel leaves it
     * null, and showData then posts ON_ATTENDANCE_LOST instead of showing anything.
     */
    protected IAttendanceUIViewModel attendanceModel;
    /**
     * When true, onAttendanceShown hides the add button.
     */
    protected boolean isAttendanceHistory;
    /**
     * Worked out once per setDataToView call; it drops the message action from the tool bar and is
     * passed on to the adapter.
     */
    protected boolean isOfflineMode;

    /**
     * Made lazily by the first searchMember and reused after that, so its checked rows survive
     * later searches and refreshes.
     */
    protected CommonAttendanceDetailMembersAdapter adapter;
    protected BaseAttendanceDetailSummaryView summaryView;
    /**
     * Changed in place, never replaced, so tool bar handlers built earlier read the current
     * selection when tapped. Its first element becomes the main data of each event the tool bar
     * posts.
     */
    protected final List<IAttendeeUIViewModel> selectedAttendees = new ArrayList<>();
    /**
     * Replaced by a new list on each filterAttendee call rather than changed in place.
     */
    protected List<IAttendeeUIViewModel> filteredAttendees = new ArrayList<>();
    /**
     * Never null; showMemberList reuses it, so a refresh keeps the current search.
     */
    protected String currentKeywords = "";

    protected View btnAdd;
    protected CheckBox chkSelectAll;
    protected TextView txtCount;
    protected TextView lblMemberCountInfo;
    protected MsToolBar toolBar;
    private RecyclerView swimmerList;

    @Override
    void bindUIControlsImpl(ViewGroup viewContainer) {
        swimmerList = viewContainer.findViewById(R.id.lstSwimmers);
        // A layout manager set in the layout file is kept; one is added only when there is none.
        if (swimmerList != null && swimmerList.getLayoutManager() == null) {
            swimmerList.setLayoutManager(new LinearLayoutManager(viewContainer.getContext()));
        }
        btnAdd = viewContainer.findViewById(R.id.btnAdd);
        chkSelectAll = viewContainer.findViewById(R.id.chkSelectAll);
        txtCount = viewContainer.findViewById(R.id.txtCount);
        lblMemberCountInfo = viewContainer.findViewById(R.id.lblMemberCountInfo);
        toolBar = viewContainer.findViewById(R.id.toolBar);
        if (toolBar != null) {
            // Hidden until changeSavingStatus finds a selection.
            toolBar.setVisibility(View.GONE);
        }

        FrameLayout summaryContainer = viewContainer.findViewById(R.id.summaryContainer);
        // The summary is made only when the layout has a container for it.
        if (summaryContainer != null) {
            initSummaryLayout(viewContainer.getContext(), summaryContainer);
        }

        if (btnAdd != null) {
            btnAdd.setOnClickListener(v -> onAddSwimmers());
        }
        if (chkSelectAll != null) {
            // A click listener rather than a checked-change one, so the setChecked(false) calls
            // made elsewhere in the code do not clear the selection.
            chkSelectAll.setOnClickListener(v -> onSelectAllChanged(chkSelectAll.isChecked()));
        }
    }

    @Override
    int getResourceId() {
        return R.layout.base_practice_attendance_detail_view;
    }

    @Override
    void executeCommandImpl(String command) {
        if (PracticeAttendanceDetailView.SHOW_MEMBER_KEY.equals(command)) {
            // Runs the search again with the current keywords.
            showMemberList();
        } else if (PracticeAttendanceDetailView.SHOW_DISPLAY_INFO.equals(command)) {
            if (summaryView != null && attendanceModel != null) {
                summaryView.showAttendanceDisplayInfo(attendanceModel);
            }
        }
    }

    public RecyclerView getLstSwimmers() {
        return swimmerList;
    }

    /**
     * The summary shown above the list (voice note, totals). Modules put their own summary here.
     */
    protected void initSummaryLayout(Context context, FrameLayout summaryContainer) {
        summaryView = new PracticeAttendanceDetailSummaryView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        summaryContainer.addView(summaryView, params);
    }

    /**
     * The attendance to show (under PracticeAttendanceDetailView.ATTENDANCE_KEY) and whether it is
     * an attendance of the history (read only, no adding).
     */
    @Override
    public void setDataToView(Bundle bundle) {
        // A null bundle keeps the previous attendance and flags and skips the refresh.
        if (bundle == null) return;
        Object model = bundle.getSerializable(PracticeAttendanceDetailView.ATTENDANCE_KEY);
        attendanceModel = model instanceof IAttendanceUIViewModel ? (IAttendanceUIViewModel) model : null;
        // A missing flag counts as not history.
        isAttendanceHistory = bundle.getBoolean("AttendanceHistoryView", false);
        // Attendance is taken offline while there is no network, when the team allows it.
        isOfflineMode = !ConnectionManager.hasUsableNetworkConnection(getContext())
                && CoreAppService.getInstance().isEnableOfflineAttendance();
        showData();
    }

    @Override
    public void notifyDataChange() {
        showData();
    }

    @Override
    public void onLayoutChange() {
        refreshViews();
    }

    /**
     * Shows the attendance again from the start: header, summary and the list (the selection is
     * kept only where the subclass keeps it).
     */
    public void showData() {
        if (attendanceModel == null) {
            // Nothing else is refreshed here; the event lets the screen deal with the missing
            // attendance.
            EventBus.getDefault().post(new AttendanceDetailEvent<>("ON_ATTENDANCE_LOST"));
            return;
        }
        // The summary and add button are set first, the list is filled next, and the displayed
        // event is posted only after the list holds the attendees.
        onAttendanceShown();
        showAttendanceInfo();
        showMemberList();
        EventBus.getDefault().post(new AttendanceDetailEvent<>("ON_ATTENDANCE_DISPLAYED", attendanceModel));
    }

    /** The views follow the current attendance after it changed in place. */
    public void refreshViews() {
        // Redraws the existing rows without filtering again, so the listed attendees stay those of
        // the last search.
        showAttendanceInfo();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        changeSavingStatus();
    }

    /** The attendance is on screen: the summary and the add button follow it. */
    protected void onAttendanceShown() {
        if (summaryView != null && attendanceModel != null) {
            summaryView.displayTotalAttendance(attendanceModel);
        }
        if (btnAdd != null) {
            // Editing rights are asked of a new adapter from getAthleteAdapter, not of the adapter
            // in the list.
            btnAdd.setVisibility(isAttendanceHistory || !getAthleteAdapter().isAllowToEdit() ? View.GONE : View.VISIBLE);
        }
    }

    /** The count of attendees and the voice note of the attendance. */
    protected void showAttendanceInfo() {
        if (chkSelectAll != null) {
            // setChecked does not fire the box's click listener, so the selection is left as it
            // is.
            chkSelectAll.setChecked(false);
        }
        if (txtCount != null) {
            // This is the count of the last filter; searchMember writes it again after filtering.
            txtCount.setText(String.valueOf(filteredAttendees.size()));
        }
        if (summaryView != null && attendanceModel != null) {
            summaryView.displayVoiceNote(attendanceModel);
        }
    }

    public void showMemberList() {
        searchMember(currentKeywords);
    }

    /**
     * Lists the attendees whose name holds the keywords (all of them for empty keywords).
     */
    public void searchMember(String keywords) {
        // Null keywords become empty, which lists everyone.
        currentKeywords = keywords == null ? "" : keywords;
        // The selection is rebuilt below from the adapter's checked ids, so attendees hidden by
        // the new search drop out of selectedAttendees.
        selectedAttendees.clear();
        filterAttendee(currentKeywords);
        if (adapter == null) {
            // On the first call no rows are checked yet, so the selection stays empty.
            initializeAdapter();
        } else {
            // Attendees still listed keep their check.
            List<String> selectedIds = adapter.getSelectedItems();
            for (IAttendeeUIViewModel attendee : filteredAttendees) {
                // Ids are compared as strings: a member id of 42 matches the checked id "42".
                if (selectedIds.contains(String.valueOf(attendee.getMemberId()))) {
                    selectedAttendees.add(attendee);
                }
            }
        }
        // Attendances of other types leave these two adapter flags as they were.
        if (attendanceModel instanceof PracticeAttendance) {
            // The rows read and step the states of the practice's table (main set or OnDeck).
            PracticeAttendance practiceAttendance = (PracticeAttendance) attendanceModel;
            // adapter is never null here, since initializeAdapter assigned it above when it was
            // missing.
            adapter.setMainSetPractice(practiceAttendance.isMainSetPractice());
            adapter.setOnDemandPractice(practiceAttendance.getPractice() != null && practiceAttendance.getPractice().isOnDemand());
        }
        adapter.setOfflineMode(isOfflineMode);
        adapter.setKeywords(currentKeywords);
        adapter.groupPracticeAttendances(filteredAttendees);
        // The adapter is attached only once rather than on every search.
        if (swimmerList != null && swimmerList.getAdapter() != adapter) {
            swimmerList.setAdapter(adapter);
        }
        if (txtCount != null) {
            txtCount.setText(String.valueOf(filteredAttendees.size()));
        }
        showHeaderTextCount(currentKeywords, filteredAttendees.size());
        if (summaryView != null && attendanceModel != null) {
            summaryView.displayTotalAttendance(attendanceModel);
        }
        changeSavingStatus();
    }

    /** Fills filteredAttendees with the attendees of the attendance matching keywords. */
    protected void filterAttendee(String keywords) {
        List<IAttendeeUIViewModel> result = new ArrayList<>();
        // A null attendance or attendee list gives an empty result.
        List<?> attendees = attendanceModel == null ? null : attendanceModel.getAttendanceList();
        if (attendees != null) {
            // Keywords are trimmed and lower-cased with Locale.ROOT: "  Ann " becomes "ann", and
            // blank keywords list everyone.
            String search = keywords == null ? "" : keywords.trim().toLowerCase(Locale.ROOT);
            for (Object item : attendees) {
                if (!(item instanceof IAttendeeUIViewModel)) continue;
                // Only Member items go through isSwimmerAvailable; other attendee types skip that
                // check.
                if (item instanceof Member && !isSwimmerAvailable((Member) item)) continue;
                IAttendeeUIViewModel attendee = (IAttendeeUIViewModel) item;
                if (search.isEmpty() || matches(attendee, search)) {
                    result.add(attendee);
                }
            }
        }
        filteredAttendees = result;
    }

    private boolean matches(IAttendeeUIViewModel attendee, String search) {
        // A match on any one of the four names is enough, and null names are skipped; "izz"
        // matches a preferred name of "Lizzy".
        String[] names = {attendee.getFullName(), attendee.getFirstName(), attendee.getLastName(), attendee.getPreferredName()};
        for (String name : names) {
            if (name != null && name.toLowerCase(Locale.ROOT).contains(search)) return true;
        }
        return false;
    }

    /** Whether a member can be listed and picked (inactive members may be left out by modules). */
    protected boolean isSwimmerAvailable(Member member) {
        return member != null;
    }

    /** The header over the list: how many attendees are listed, or found for the search. */
    protected void showHeaderTextCount(String keywords, int count) {
        if (lblMemberCountInfo == null) return;
        if (TextUtils.isEmpty(keywords)) {
            // Gives "1 Member" or "5 Members". Otherwise the keywords appear as stored, untrimmed,
            // for example 3 results for "ann".
            lblMemberCountInfo.setText(String.format(Locale.getDefault(), "%d %s", count, count == 1 ? "Member" : "Members"));
        } else {
            lblMemberCountInfo.setText(String.format(Locale.getDefault(), "%d %s \"%s\"", count, count == 1 ? "result for" : "results for", keywords));
        }
    }

    protected void clearSelectedAttendees() {
        // Clears the stored selection, the adapter's checks and the box together, then hides or
        // rebuilds the tool bar.
        selectedAttendees.clear();
        if (adapter != null) {
            adapter.deselectAll();
        }
        if (chkSelectAll != null) {
            chkSelectAll.setChecked(false);
        }
        changeSavingStatus();
    }

    private void onSelectAllChanged(boolean isChecked) {
        // When the change is refused the box is set back; setChecked does not fire the click
        // listener again.
        if (notifyIfIsMainsetPractice()) {
            chkSelectAll.setChecked(!isChecked);
            return;
        }
        // After selectAll the selection is read back from the adapter, so it holds exactly the
        // attendees the adapter checked, drawn from getAllAttendees rather than filteredAttendees.
        selectedAttendees.clear();
        if (adapter != null) {
            if (isChecked) {
                adapter.selectAll();
                List<String> selectedIds = adapter.getSelectedItems();
                for (IAttendeeUIViewModel attendee : adapter.getAllAttendees()) {
                    if (selectedIds.contains(String.valueOf(attendee.getMemberId()))) {
                        selectedAttendees.add(attendee);
                    }
                }
            } else {
                adapter.deselectAll();
            }
        }
        changeSavingStatus();
    }

    /**
     * The tool bar shows the actions on the selected attendees, and hides with no selection.
     */
    protected void changeSavingStatus() {
        if (toolBar == null) return;
        List<MsToolBar.ActionItem> items = getToolbarActionItems();
        // The tool bar hides for an empty selection, or when a subclass returns null or no
        // actions.
        if (selectedAttendees.isEmpty() || items == null || items.isEmpty()) {
            toolBar.setVisibility(View.GONE);
        } else {
            toolBar.setItems(items);
            toolBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The actions on the selected attendees: attendance status, message (online only), note, and
     * remove when a visitor is among them. Each reads the selection when it is tapped.
     */
    protected List<MsToolBar.ActionItem> getToolbarActionItems() {
        List<MsToolBar.ActionItem> actionItems = new ArrayList<>();
        // Returns an empty list when nothing is selected.
        if (selectedAttendees.isEmpty()) return actionItems;

        MsToolBar.ActionItem actionAttendance = new MsToolBar.ActionItem(R.string.action_attendance, R.drawable.icn_attendance);
        actionAttendance.setClickHandler(() -> {
            // The selection is checked again at tap time. The event carries a copy of it, so later
            // changes to selectedAttendees do not reach subscribers.
            if (notifyIfIsMainsetPractice() || selectedAttendees.isEmpty()) return;
            EventBus.getDefault().post(new AttendanceDetailEvent<>("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED",
                    selectedAttendees.get(0), new ArrayList<>(selectedAttendees)));
        });
        actionItems.add(actionAttendance);

        // Offline the message action is left out. Unlike the other actions, it does not ask
        // notifyIfIsMainsetPractice.
        if (!isOfflineMode) {
            MsToolBar.ActionItem actionMessage = new MsToolBar.ActionItem(R.string.label_message, R.drawable.message_icon);
            actionMessage.setClickHandler(() -> {
                if (selectedAttendees.isEmpty()) return;
                EventBus.getDefault().post(new AttendanceDetailEvent<>("ON_MESSAGE_TO_ATTENDEES",
                        selectedAttendees.get(0), new ArrayList<>(selectedAttendees)));
            });
            actionItems.add(actionMessage);
        }

        MsToolBar.ActionItem actionNote = new MsToolBar.ActionItem(R.string.label_button_note, R.drawable.notes_icon);
        actionNote.setClickHandler(() -> {
            if (notifyIfIsMainsetPractice() || selectedAttendees.isEmpty()) return;
            EventBus.getDefault().post(new AttendanceDetailEvent<>("ON_NOTE_TO_ATTENDEES",
                    selectedAttendees.get(0), new ArrayList<>(selectedAttendees)));
        });
        actionItems.add(actionNote);

        boolean hasVisitor = false;
        // One visitor is enough: three members and one visitor selected while online give four
        // actions.
        for (IAttendeeUIViewModel attendee : selectedAttendees) {
            if (attendee.isVisitor()) {
                hasVisitor = true;
                break;
            }
        }
        if (hasVisitor) {
            MsToolBar.ActionItem actionRemove = new MsToolBar.ActionItem(R.string.label_remove, R.drawable.trash_icon_white);
            actionRemove.setClickHandler(() -> {
                if (notifyIfIsMainsetPractice()) return;
                // The removal runs only when the user confirms; cancel does nothing.
                GuiUtil.askAndExecute(getContext(),
                        getContext().getString(R.string.remove_swimmers_title),
                        getContext().getString(R.string.remove_swimmers_msg),
                        getContext().getString(R.string.label_remove),
                        getContext().getString(R.string.label_cancel),
                        this::removeVisitorFromAttendanceList,
                        () -> { });
            });
            actionItems.add(actionRemove);
        }
        return actionItems;
    }

    /** Takes the selected visitors off the attendance. */
    protected void removeVisitorFromAttendanceList() {
        List<IAttendeeUIViewModel> visitors = new ArrayList<>();
        // Only visitors are taken out; selected members stay selected.
        for (IAttendeeUIViewModel attendee : selectedAttendees) {
            if (attendee.isVisitor()) visitors.add(attendee);
        }
        if (visitors.isEmpty()) return;
        selectedAttendees.removeAll(visitors);
        // With the visitors gone the tool bar is rebuilt, so the remove action goes away.
        changeSavingStatus();
        // The attendance itself is not changed here; the screen handling ON_REMOVE_VISITOR does
        // that, receiving the first visitor and the full list.
        EventBus.getDefault().post(new AttendanceDetailEvent<>("ON_REMOVE_VISITOR", visitors.get(0), visitors));
    }

    /** The adapter of the attendee rows; modules give their own. */
    @NonNull
    protected CommonAttendanceDetailMembersAdapter getAthleteAdapter() {
        // Returns a new adapter on every call; onAttendanceShown and initializeAdapter both call
        // it.
        return new CommonAttendanceDetailMembersAdapter(getContext());
    }

    protected void initializeAdapter() {
        adapter = getAthleteAdapter();
        adapter.setListener(new CommonAttendanceDetailMembersAdapter.BaseAthleteAdapterListener() {
            @Override
            public void onAthleteCheckChanged(@NonNull IAttendeeUIViewModel attendee, boolean isChecked) {
                if (isChecked) {
                    // The contains check keeps an attendee from being added twice when a row
                    // reports checked again.
                    if (!selectedAttendees.contains(attendee)) selectedAttendees.add(attendee);
                } else {
                    // Unchecking any row unchecks select-all without firing its click listener.
                    if (chkSelectAll != null) chkSelectAll.setChecked(false);
                    selectedAttendees.remove(attendee);
                }
                changeSavingStatus();
            }

            @Override
            public void onAthleteSelected(@NonNull IAttendeeUIViewModel attendee) {
                // Only the member id is posted.
                EventBus.getDefault().post(new AttendanceDetailEvent<>("ON_ATTENDEE_ID_SELECTED", attendee.getMemberId()));
            }

            @Override
            public void onAthleteAttendanceTypeChanged(@NonNull Member member, @NonNull IAttendanceState type) {
                AttendanceDetailEvent<Member> event = new AttendanceDetailEvent<>("ON_ATTENDEE_STATUS_CHANGED", member);
                // The new state travels as extra data beside the member.
                event.setExtraData(type);
                EventBus.getDefault().post(event);
            }
        });
    }

    protected void onSaveAttendance() {
        if (notifyIfIsMainsetPractice()) return;
        EventBus.getDefault().post(new AttendanceDetailEvent<>("ON_SAVE_ATTENDANCE", attendanceModel));
    }

    protected void onAddSwimmers() {
        // Asks the screen to add attendees to this attendance unless the guard refuses.
        if (notifyIfIsMainsetPractice()) return;
        EventBus.getDefault().post(new AttendanceDetailEvent<>("ON_ADD_SWIMMER", attendanceModel));
    }

    /**
     * True (after telling the user) when the attendance may not be changed here; the practices
     * this provider shows may always be changed.
     */
    protected boolean notifyIfIsMainsetPractice() {
        // Since this returns false, every guarded action here goes ahead; a subclass returning
        // true blocks select-all, attendance status, note, remove, save and add.
        return false;
    }
}
