/*
 * Shows one class session's attendance rows in a RecyclerView by overriding hooks of the shared
 * attendance adapter, with an optional trailing footer row that lists makeup members. The footer
 * holds a nested ClassAttendeeAdapter with its footer turned off, fed from the same
 * SlotInstanceAttendance and filtered by the current search keywords. Status taps, skill taps,
 * camera taps, makeup additions and checkbox changes, including those from the nested list, reach
 * the host through ClassAttendeeAdapterListener. setSlotInstanceAttendance must be called before
 * any row is bound, because isAllowToEdit, the footer and the detail rendering all read that
 * object.
 */
package com.elrafen.sestudio.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.attendance.AttendanceUtils;
import com.elrafen.attendance.model.Attendee;
import com.elrafen.core.CoreAppService;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.entities.ClassAttendanceType;
import com.elrafen.core.entities.SlotInstanceAttendance;
import com.elrafen.core.helpers.LayoutHelper;
import com.elrafen.core.managers.CoreClassDataManager;
import com.elrafen.core.managers.TeamFeaturesManager;
import com.elrafen.core.utilities.ClassUtils;
import com.elrafen.core.utilities.DateFormatUtils;
import com.elrafen.core.utilities.PersonDisplayUtils;
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils;
import com.elrafen.core.widgets.AttendanceNoteView;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.costume.business.CostumeManager;
import com.elrafen.gomotion.costume.eventbus.CostumeEventBus;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.MemberDetail;
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter;
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODSimplePopup;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.views.KBulkAttendanceStateList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The adapter to render list of attendance
 */
public class ClassAttendeeAdapter extends CommonAttendanceDetailMembersAdapter {
    /**
     * View type returned for the trailing makeups row and checked in onCreateViewHolder to choose
     * the footer layout.
     */
    private static final int FOOTER_VIEW = 1;
    /**
     * Session data shared by every row: makeup members, class id, mentor ids and the
     * makeups-enabled flag; the nested makeups adapter is given the same object.
     */
    private SlotInstanceAttendance slotInstanceAttendance;
    /**
     * Makeup attendees currently checked; stays null until the footer rebinds with a selection or
     * the select-all box is ticked.
     */
    private List<IAttendeeUIViewModel> selectedMakeupsAttendees;
    /**
     * When true, the video record icon is hidden on every row.
     */
    private boolean isAttendanceHistory;
    /**
     * Despite its name, this flag adds the makeups footer as one extra row after the attendees.
     */
    private boolean isHeaderEnabled;

    /**
     * The nested makeups adapter sets this to false so that it never builds a footer, and so a
     * nested list, of its own.
     */
    public void setHeaderEnabled(boolean headerEnabled) {
        isHeaderEnabled = headerEnabled;
    }

    public ClassAttendeeAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer gets its own layout; all other view types share the member item layout.
        if(viewType == FOOTER_VIEW) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.class_attendance_detail_list_footer_view, parent, false);
            return new FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.class_attendance_member_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null attendee list yields no rows at all, not even the footer.
        if(practiceAttendees == null){
            return 0;
        }
        // Example: 5 grouped attendances with the flag on gives 6 rows, positions 0 to 4 for
        // members and 5 for the footer; 0 attendances with the flag on gives only the footer.
        if (totalPracticeAttendances == 0) {
            return isHeaderEnabled ? 1 : 0;
        } else {
            return totalPracticeAttendances + (isHeaderEnabled ? 1 : 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the index just past the last attendee; with the flag off the count
        // equals totalPracticeAttendances, so this position is never requested.
        if(position == totalPracticeAttendances) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(CommonAttendanceDetailMembersAdapter.ViewHolder holder, int position) {
        // Checked before delegating, since FooterViewHolder is also a ViewHolder and would
        // otherwise be bound as a member row.
        if(holder instanceof FooterViewHolder) {
            renderFooterView(holder);
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * Rebuilds the footer on each bind. It re-attaches listeners, creates the nested adapter once
     * per footer holder, and on later binds rebuilds the makeup selection from the nested
     * adapter's checked ids. It then marks every makeup member, keeps only the names that match
     * the keywords and hands them to the nested adapter.
     */
    private void renderFooterView(CommonAttendanceDetailMembersAdapter.ViewHolder holder) {
        FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
        // Listeners are set again on every bind and replace the ones attached for an earlier bind.
        footerViewHolder.ltMakeupsHeader.setOnClickListener(v -> footerViewHolder.toggleMakeupList());
        // INVISIBLE rather than GONE keeps the header layout the same for read-only users.
        footerViewHolder.chkSelectAllMakeups.setVisibility(isAllowToEdit() ? View.VISIBLE : View.INVISIBLE);
        // Updates the local selection first, so the host receives the list that matches the new
        // checkbox state.
        footerViewHolder.chkSelectAllMakeups.setOnClickListener(v -> {
            footerViewHolder.onCheckAllMakeUpsChanged(footerViewHolder.chkSelectAllMakeups.isChecked());
            getListener().onAllMakeUpsCheckChanged(selectedMakeupsAttendees, footerViewHolder.chkSelectAllMakeups.isChecked());
        });
        if (footerViewHolder.makeupsAdapter == null) {
            // The nested adapter takes the current activity as its context and is kept on the
            // holder, so its selection survives later rebinds.
            footerViewHolder.makeupsAdapter = new ClassAttendeeAdapter(CoreAppService.getInstance().getCurrentActivity());
            // Forwards the makeup actions (add, select all, camera, single check) to this
            // adapter's listener and ignores skill, status, selection and type callbacks from
            // makeup rows.
            footerViewHolder.makeupsAdapter.setListener(new ClassAttendeeAdapterListener() {
                @Override
                public void onAthleteSelected(IAttendeeUIViewModel athlete) {
                    //nothing to do for Makeups Members
                }

                @Override
                public void onAddMakeUpStudent(IAttendeeUIViewModel member) {
                    getListener().onAddMakeUpStudent(member);
                }

                @Override
                public void onStudentSkillClicked(IAttendeeUIViewModel athlete, boolean isEdit) {
                    //nothing to do
                }

                @Override
                public void onStudentStatusChanged(IAttendeeUIViewModel member, IAttendanceState newState) {
                    //nothing to do
                }

                @Override
                public void onAllMakeUpsCheckChanged(List<IAttendeeUIViewModel> excludeList, boolean checked) {
                    getListener().onAllMakeUpsCheckChanged(excludeList, checked);
                }

                @Override
                public void onCameraClicked(IAttendeeUIViewModel member) {
                    getListener().onCameraClicked(member);
                }

                @Override
                public void onAthleteCheckChanged(IAttendeeUIViewModel athlete, boolean checked) {
                    getListener().onAthleteCheckChanged(athlete, checked);
                }

                @Override
                public void onAthleteAttendanceTypeChanged(Member member, IAttendanceState type) {

                }
            });
        } else {
            // Selected items are id strings. A makeup member counts as selected if either its
            // attendee id or its member id is present, so with id 42 and member id 7 either "42"
            // or "7" matches.
            List<String> checkedItems = footerViewHolder.makeupsAdapter.getSelectedItems();
            if (checkedItems != null) {
                // The list is replaced only when the nested adapter reports a selection; otherwise
                // the earlier selection is kept.
                selectedMakeupsAttendees = new ArrayList<>();
                for (Attendee makeUpMem : slotInstanceAttendance.getMakeupMembers()) {
                    if (checkedItems.contains(String.valueOf(makeUpMem.getId()))
                            || checkedItems.contains(String.valueOf(makeUpMem.getMemberId()))) {
                        selectedMakeupsAttendees.add(makeUpMem);
                    }
                }
            }
        }
        // Sharing the session object keeps the nested list's edit permission and class id the same
        // as the parent's.
        footerViewHolder.makeupsAdapter.setSlotInstanceAttendance(slotInstanceAttendance);
        List<Attendee> makeupsAttendees = new ArrayList<>();
        for (Attendee attendee : slotInstanceAttendance.getMakeupMembers()) {
            // These setters change the shared Attendee objects themselves. The makeup and visitor
            // flags then drive the hidden note, the green name, the add icon and the visitor icon
            // in displayMemberDetailInfo.
            attendee.setUnderMakeUp(true);
            attendee.setGender(attendee.getSex());
            attendee.setVisitor(true);
            // Case-insensitive match on the trimmed keywords against the list name; empty keywords
            // keep everyone, and " An " matches "Anna Lee".
            if(TextUtils.isEmpty(keywords)
                || attendee.getFullNameInList().toLowerCase().contains(keywords.trim().toLowerCase())) {
                makeupsAttendees.add(attendee);
            }
        }

        // Turned off on every bind so the nested list ends after its last attendee.
        footerViewHolder.makeupsAdapter.setHeaderEnabled(false);
        footerViewHolder.makeupsAdapter.groupPracticeAttendances(makeupsAttendees);
        footerViewHolder.lstMakeups.setAdapter(footerViewHolder.makeupsAdapter);
        // Shows the number of makeup members left after the keyword filter, not the session total.
        footerViewHolder.txtMakeupsCount.setText(String.valueOf(makeupsAttendees.size()));
    }

    /**
     * Returns the cached active member if there is one, or else the attendee's own member,
     * straight away. When no active member exists and the permission key allows it, it builds a
     * Member stub from the attendee and fetches its detail in the background. The row is redrawn
     * only if the holder still shows the same position when the answer arrives; errors are
     * ignored.
     */
    @Override
    protected Member createMemberIfNull(CommonAttendanceDetailMembersAdapter.ViewHolder finalViewHolder, IAttendeeUIViewModel athlete) {
        Member activeMember = AttendanceDataManager.getActiveMemberAttendance(athlete.getMemberId());
        boolean canGetDetailInfo = PermissionHelper.Companion.isAllow("ama_View_Standard_Info");
        if (activeMember == null && canGetDetailInfo) {
            Member member = new Member();
            member.setId(athlete.getMemberId());
            member.setFirstName(athlete.getFirstName());
            member.setLastName(athlete.getLastName());
            member.setRosterGroupID(athlete.getRosterGroupId());
            // Captured at request time so a late response can detect that the holder was recycled.
            final int requestPosition = finalViewHolder.getAdapterPosition();
            UserDataManager.getMemberDetail(member, new BaseDataManager.DataManagerListener<MemberDetail>() {
                @Override
                public void onPrepare() {

                }

                @Override
                public void onError(String errorMsg) {

                }

                @Override
                public void onResponse(MemberDetail response) {
                    // The detail is kept on the stub even when the row is no longer shown.
                    member.setMemberDetailInfo(response);
                    // The holder now shows another position, so drawing this member's detail would
                    // put it on the wrong row.
                    if (finalViewHolder.getAdapterPosition() != requestPosition) {
                        return;
                    }
                    displayMemberDetailInfo(finalViewHolder, athlete, member);
                }
            }, null);
        }
        return activeMember != null ? activeMember : athlete.getMember();
    }

    @Override
    protected void displayNote(CommonAttendanceDetailMembersAdapter.ViewHolder viewHolder, IAttendeeUIViewModel athlete, Member member) {
        View icNote = viewHolder.icNote;
        // The cast assumes every attendee here is an Attendee; notes are hidden when empty and
        // always hidden for makeup rows.
        if (TextUtils.isEmpty(athlete.getNote()) || ((Attendee)athlete).isUnderMakeUp()) {
            icNote.setVisibility(View.GONE);
            return;
        }
        super.displayNote(viewHolder, athlete, member);
    }

    @Override
    protected void displayMemberDetailInfo(final CommonAttendanceDetailMembersAdapter.ViewHolder viewHolder, final IAttendeeUIViewModel attendeeUIViewModel, Member member) {
        // The shared adapter draws its part first, and the class-specific styling below then
        // overrides it.
        super.displayMemberDetailInfo(viewHolder, attendeeUIViewModel, member);
        final Attendee attendee = (Attendee) attendeeUIViewModel;
        ClassAttendeeAdapter.ViewHolder finalViewHolder = (ViewHolder) viewHolder;
        // Gray when attendance can't be taken for this member; otherwise green for visitors and
        // makeup rows, and the normal text color for everyone else.
        int textColor = !AttendanceUtils.Companion.canTakeAttendanceForMember(attendeeUIViewModel)
                        ? com.elrafen.core.R.color.light_gray
                        : (attendeeUIViewModel.isVisitor() || attendee.isUnderMakeUp())
                          ? R.color.primary_green
                          : R.color.primary_text_color;
        viewHolder.txtName.setTextColor(UIHelper.getResourceColor(currentContext, textColor));
        viewHolder.txtGender.setText(PersonDisplayUtils.Companion.getGenderName(member, true));

        // Looked up on each bind because this view isn't cached on the holder.
        AttendanceNoteView attNoteView = viewHolder.itemView.findViewById(R.id.attNoteView);
        // The note view is shown when either note kind is enabled, and each part is then shown or
        // hidden on its own.
        if (ClassDataManager.isGroupAttNoteEnabled() || ClassDataManager.isClassRoomAttNoteEnabled()) {
            UIHelper.setVisible(attNoteView, true);
            attNoteView.setGroupVisible(ClassDataManager.isGroupAttNoteEnabled());
            attNoteView.setClassRoomVisible(ClassDataManager.isClassRoomAttNoteEnabled());
            attNoteView.setClassroomLabel(ClassDataManager.getClassRoomAttNoteLabel());
            attNoteView.setGroupClassroom(ClassUtils.Companion.attNoteValue(attendee.getGrouping()),
                    ClassUtils.Companion.attNoteValue(attendee.getClassroom()));

        } else {
            UIHelper.setVisible(attNoteView, false);

        }
        // The class id selects which skill counts and skill-lock flags apply to this attendee.
        final int classId = slotInstanceAttendance.getClassId();
        int passedSkillCount = attendee.getDisplayPassedSkillCount(classId);
        boolean assigningSkillDisabled = attendee.isAssigningSkillDisabled(classId);
        finalViewHolder.txtSkills.setText(LayoutHelper.Companion.createMemberAttendanceSkillInfo(currentContext, passedSkillCount,
                R.color.primary_text_color, attendee.getTotalSkills(),
                R.color.second_text_color));
        // isAllowToEdit is checked at click time, while the skill lock is the value captured at
        // bind.
        finalViewHolder.txtSkills.setOnClickListener(v -> {
            boolean canEdit = isAllowToEdit() && !assigningSkillDisabled;
            if (getListener() != null) {
                getListener().onStudentSkillClicked(attendeeUIViewModel, canEdit);
            }
        });
        finalViewHolder.txtMakeUps.setText(String.valueOf(attendee.getMakeups()));
        // The makeups count is shown only online, with makeups enabled for the session and a count
        // above zero.
        finalViewHolder.txtMakeUps.setVisibility(!isOfflineMode && slotInstanceAttendance.isMakeupsEnabled()
                && attendee.getMakeups() > 0 ? View.VISIBLE : View.GONE);
        // Makeup rows show an add icon (for editors only) in place of the status and kiosk
        // indicators.
        if (attendee.isUnderMakeUp()) {
            finalViewHolder.icnAdd.setVisibility(isAllowToEdit() ? View.VISIBLE : View.GONE);
            finalViewHolder.icnAdd.setOnClickListener(v -> {
                getListener().onAddMakeUpStudent(attendeeUIViewModel);
            });
            finalViewHolder.txtStatus.setVisibility(View.GONE);
            finalViewHolder.icnKiosk.setVisibility(View.GONE);
        } else {
            finalViewHolder.icnAdd.setVisibility(View.GONE);
            finalViewHolder.txtStatus.setVisibility(View.VISIBLE);
            // The kiosk icon is shown only when getTakenFrom() returns 1.
            finalViewHolder.icnKiosk.setVisibility(attendee.getTakenFrom() == 1 ? View.VISIBLE : View.GONE);
        }
        // The status is centred only while the kiosk icon is hidden. The rule is removed
        // otherwise, because recycled holders would keep a rule added for an earlier row.
        RelativeLayout.LayoutParams statusLayoutParams = (RelativeLayout.LayoutParams) finalViewHolder.txtStatus.getLayoutParams();
        if (finalViewHolder.icnKiosk.getVisibility() != View.VISIBLE) {
            statusLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        } else {
            statusLayoutParams.removeRule(RelativeLayout.CENTER_IN_PARENT);
        }
        finalViewHolder.txtStatus.setLayoutParams(statusLayoutParams);
        IAttendanceState state = CoreClassDataManager.Companion.getClassAttendanceState(attendee.getState());
        // Also stores the state id in the status tag, which changeAttendanceSerially reads on the
        // next tap.
        finalViewHolder.setAttendanceStyle(state);
        // Makeup members were flagged as visitors in the footer, so they show this icon too.
        finalViewHolder.icnMakeupsMember.setVisibility(attendee.isVisitor() ? View.VISIBLE : View.GONE);
        // The taken time is shown only for a saved record (id above zero) that isn't a makeup row
        // and whose state isn't REMOVED.
        if (attendee.getAttendanceId() > 0 && !attendee.isUnderMakeUp()
                && !ClassAttendanceType.compareStates(state, ClassAttendanceType.Type.REMOVED)
        ) {
            finalViewHolder.txtTakenAt.setText(DateFormatUtils.Companion.dateToString(attendee.getTakenAt(), "MM/dd/yy hh:mm a"));
            finalViewHolder.attInfoContainer.setVisibility(View.VISIBLE);
        } else {
            finalViewHolder.attInfoContainer.setVisibility(View.GONE);
        }
        finalViewHolder.icnRecord.setOnClickListener(v -> {
            getListener().onCameraClicked(attendeeUIViewModel);
        });
        // The record icon needs video permission, online mode, a live (not history) session and
        // edit rights.
        finalViewHolder.icnRecord.setVisibility(ClassAccessLevelUtils.Companion.canRecordVideo() && !isOfflineMode
                && !isAttendanceHistory && isAllowToEdit() ? View.VISIBLE : View.GONE);
        // INVISIBLE keeps the row layout fixed when the checkbox can't be used.
        viewHolder.chkSelect.setVisibility(isAllowToEdit() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Skills are editable only with edit rights, a passed count other than -1 for this class, and
     * at least one skill in total.
     */
    public boolean isAllowToEditSkills(Attendee attendee, int classId) {
        return isAllowToEdit()
                && attendee.getDisplayPassedSkillCount(classId) != -1
                && attendee.getTotalSkills() > 0;
    }

    /**
     * Works out at bind time whether the row is read-only; a tap on the status then moves the
     * attendee to the next state.
     */
    @Override
    protected void displayAttendanceStatus(CommonAttendanceDetailMembersAdapter.ViewHolder viewHolder, IAttendeeUIViewModel attendee, Member member) {
        boolean allowToEdit = isAllowToEdit();
        ClassAttendeeAdapter.ViewHolder finalViewHolder = (ViewHolder) viewHolder;
        final Attendee finalAttendee = (Attendee) attendee;
        boolean readOnly = !allowToEdit || !AttendanceUtils.Companion.canTakeAttendanceForMember(attendee) || (finalAttendee.isVisitor() && !isAllowToEditMK());

        finalViewHolder.txtStatus.setOnClickListener(v -> {
            // The tap is also dropped when accept(member), from the shared adapter, turns the
            // member down.
            if (readOnly || !accept(member)) return;
            changeAttendanceSerially(attendee, finalViewHolder, v);
        });
    }

    private void changeAttendanceSerially(IAttendeeUIViewModel attendee, ClassAttendeeAdapter.ViewHolder finalViewHolder, View v) {
        // Relies on setAttendanceStyle having stored the state id in the tag during bind; an empty
        // tag would fail this cast.
        int attendeeState = (int) v.getTag();
        IAttendanceState currentAttendanceState = CoreClassDataManager.Companion.getClassAttendanceState(attendeeState);

        // Visitors pass the absent states to getNextAttendance; other members pass null.
        IAttendanceState nextAttendanceState = CoreClassDataManager.Companion.getNextAttendance(currentAttendanceState, attendee.isVisitor() ? ClassAttendanceType.getAbsentStates() : null);
        // The new style is shown before the listener is told, so the row updates even if the host
        // saves later.
        finalViewHolder.setAttendanceStyle(nextAttendanceState);
        if(getListener() != null) {
            getListener().onStudentStatusChanged(attendee, nextAttendanceState);

        }
    }

    @Override
    protected void displayCustomFeature(CommonAttendanceDetailMembersAdapter.ViewHolder viewHolder, IAttendeeUIViewModel attendee, Member member) {
        ClassAttendeeAdapter.ViewHolder finalViewHolder = (ViewHolder) viewHolder;
        // The costume icon is hidden unless costume management is on and this member's size can be
        // edited.
        if (!TeamFeaturesManager.isCostumeManagementEnabled()
                || !CostumeManager.Companion.canEditMemberSize(attendee.getMemberId())) {
            finalViewHolder.ivCustomFeature.setVisibility(View.GONE);
            return;
        }

        Attendee memberAttendance = (Attendee) attendee;
        displayCostumeSizingState(finalViewHolder, memberAttendance);
        finalViewHolder.ivCustomFeature.setOnClickListener(v -> {
            // Posts a costume-sizing event carrying the attendee on the default EventBus for
            // whatever screen subscribes.
            EventBus.getDefault().post(new CostumeEventBus(CostumeEventBus.CostumeEventType.COSTUME_SIZING_ATTENDANCE.name(), attendee));
        });

    }

    private void displayCostumeSizingState(ClassAttendeeAdapter.ViewHolder holder, Attendee att){
        // Sizing states 0 and 1 show the not-sized icon; any other value hides the icon.
        int sizingState = att.getSizingState();
        if(sizingState != 0
                && sizingState != 1) {
            holder.ivCustomFeature.setVisibility(View.GONE);
        } else {
            holder.ivCustomFeature.setVisibility(View.VISIBLE);
            holder.ivCustomFeature.setImageResource(R.drawable.ic_costume_size_not_sized);
        }
    }

    /**
     * Shows the attendance states in a popup anchored to the tapped view; visitors are offered
     * only the states from getAttendState. A pick restyles the row, closes the popup and reports
     * the new state.
     */
    private void changeAttendanceWithList(Attendee attendee, ClassAttendeeAdapter.ViewHolder finalViewHolder, View v) {
        KBulkAttendanceStateList list = new KBulkAttendanceStateList(finalViewHolder.itemView.getContext());
        List<IAttendanceState> allStates = CoreClassDataManager.Companion.getAllAttendancesState();
        list.setSupportedStates(attendee.isVisitor() ? CoreClassDataManager.Companion.getAttendState(allStates) : allStates);
        list.setBackground(UIHelper.getDrawable(R.drawable.rectangle_shadow_white_bg));
        ODSimplePopup popup = ODSimplePopup.showContent(finalViewHolder.itemView.getContext(),
                list,
                v, 0.65f,
                (int) UIHelper.dpToPixel(5), 0,
                null);
        list.setHandler(selectedState -> {
            finalViewHolder.setAttendanceStyle(selectedState);
            popup.dismiss();
            if (getListener() != null) {
                getListener().onStudentStatusChanged(attendee, selectedState);
            }

        });
    }

    public SlotInstanceAttendance getSlotInstanceAttendance() {
        return slotInstanceAttendance;
    }

    public void setSlotInstanceAttendance(SlotInstanceAttendance slotInstanceAttendance) {
        this.slotInstanceAttendance = slotInstanceAttendance;
    }

    /**
     * Empty override, so this adapter does no sorting in this hook and rows keep the order they
     * were given in.
     */
    @Override
    protected void sortAttendances() {
    }

    public List<IAttendeeUIViewModel> getSelectedMakeupsAttendees() {
        return selectedMakeupsAttendees;
    }

    @Override
    public ClassAttendeeAdapterListener getListener() {
        // The cast fails if a listener of another type was set, so hosts must pass a
        // ClassAttendeeAdapterListener.
        return (ClassAttendeeAdapterListener)this.listener;
    }

    public void setAttendanceHistory(boolean value){
        this.isAttendanceHistory = value;
    }

    @Override
    public boolean isAllowToEdit() {
        // Edit rights depend on the session's mentor ids, so slotInstanceAttendance must be set
        // before this is called.
        List<Integer> staffIds = Utils.intArray2List(slotInstanceAttendance.getModelMentorIds());
        return ClassAccessLevelUtils.Companion.canTakeAttendanceOnInsClass(staffIds);
    }

    private boolean isAllowToEditMK(){
        return true;
    }

    /**
     * Host callbacks for actions in this list and in the nested makeups list.
     */
    public interface ClassAttendeeAdapterListener extends BaseAthleteAdapterListener {
        void onAddMakeUpStudent(IAttendeeUIViewModel member);
        void onStudentSkillClicked(IAttendeeUIViewModel athlete, boolean isEdit);
        void onStudentStatusChanged(IAttendeeUIViewModel member, IAttendanceState newState);
        void onAllMakeUpsCheckChanged(List<IAttendeeUIViewModel> excludeList, boolean checked);
        void onCameraClicked(IAttendeeUIViewModel member);
    }

    /**
     * Caches the class-specific row views once per holder so binding doesn't search the view tree
     * again.
     */
    static class ViewHolder extends CommonAttendanceDetailMembersAdapter.ViewHolder {
        TextView txtStatus, txtSkills, txtAge, txtGender, txtMakeUps, icnKiosk;
        ImageView icnRecord;
        View icnAdd, icnMakeupsMember;
        ImageView ivCustomFeature;

        public ViewHolder(View itemView) {
            super(itemView);
            txtStatus = itemView.findViewById(R.id.txtStatus);
            txtSkills = itemView.findViewById(R.id.txtSkills);
            txtAge = itemView.findViewById(R.id.txtAge);
            txtGender = itemView.findViewById(R.id.txtGender);
            txtMakeUps = itemView.findViewById(R.id.txtMakeUps);
            icnKiosk = itemView.findViewById(R.id.icnKiosk);
            icnAdd = itemView.findViewById(R.id.icnAdd);
            icnMakeupsMember = itemView.findViewById(R.id.icnMakeupsMember);
            icnRecord = itemView.findViewById(R.id.icnRecord);
            ivCustomFeature = itemView.findViewById(R.id.ivCustomFeature);
        }

        /**
         * Formats the status text for the state and keeps its id in the tag as the starting point
         * for the next status tap.
         */
        private void setAttendanceStyle(IAttendanceState state) {
            ClassAttendanceType.formatIndicator(txtStatus, state);
            txtStatus.setTag(state.getId());
        }
    }

    /**
     * Non-static so the select-all handler can read and replace the outer adapter's makeup
     * selection and session data.
     */
    public class FooterViewHolder extends ClassAttendeeAdapter.ViewHolder {
        private TextView txtMakeupsCount;
        private RecyclerView lstMakeups;
        private View icMakeupsArrow, ltMakeupsHeader;
        private CheckBox chkSelectAllMakeups;
        private ClassAttendeeAdapter makeupsAdapter;

        public FooterViewHolder(View itemView) {
            super(itemView);
            txtMakeupsCount = itemView.findViewById(R.id.txtMakeupsCount);
            chkSelectAllMakeups = itemView.findViewById(R.id.chkSelectAllMakeups);
            lstMakeups = itemView.findViewById(R.id.lstMakeups);
            // The layout manager is set once here, and the nested adapter is attached later in
            // renderFooterView.
            lstMakeups.setLayoutManager(new LinearLayoutManager(CoreAppService.getInstance().getCurrentActivity()));
            icMakeupsArrow = itemView.findViewById(R.id.icMakeupsArrow);
            ltMakeupsHeader = itemView.findViewById(R.id.makeups_control_container);
        }

        /**
         * A list that is GONE is expanded and shows the arrow; any other visibility collapses it
         * and hides the arrow.
         */
        public void toggleMakeupList() {
            if (lstMakeups.getVisibility() == View.GONE) {
                UIHelper.expand(lstMakeups);
                icMakeupsArrow.setVisibility(View.VISIBLE);
            } else {
                UIHelper.collapse(lstMakeups);
                icMakeupsArrow.setVisibility(View.GONE);
            }
        }

        /**
         * Ticking builds a new list of every makeup member, including those hidden by the keyword
         * filter, and selects all rows in the nested adapter. Unticking empties that list and
         * clears the nested selection.
         */
        public void onCheckAllMakeUpsChanged(boolean checked) {
            if (checked) {
                selectedMakeupsAttendees = new ArrayList<>();
                selectedMakeupsAttendees.addAll(slotInstanceAttendance.getMakeupMembers());
                makeupsAdapter.selectAll();
            } else {
                selectedMakeupsAttendees.clear();
                makeupsAdapter.deselectAll();
            }
        }

    }
}
