/*
 * Shows a class's attendees as a list with an optional trailing footer that holds the makeup
 * members in a nested copy of the same adapter. Each row shows the name, gender, notes, skills,
 * makeup count, kiosk and record icons, and a status label; tapping the label moves the state to
 * the next one and reports it through ClassAttendeeAdapterListener. The footer's nested adapter
 * forwards its events to the outer listener. slotInstanceAttendance is shared with that nested
 * adapter and feeds both the rows and the makeup list. The footer's select-all box keeps
 * selectedMakeupsAttendees in step with the nested adapter's selection.
 */
package com.elrafen.sestudio.ui.takeattendance.detail.classes

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.model.Attendee
import com.elrafen.core.CoreAppService
import com.elrafen.core.entities.ClassAttendanceType
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.helpers.LayoutHelper
import com.elrafen.core.managers.CoreClassDataManager
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.utilities.ClassUtils
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils
import com.elrafen.core.widgets.AttendanceNoteView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.business.CostumeManager
import com.elrafen.gomotion.costume.eventbus.CostumeEventBus
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODSimplePopup
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.managers.ClassDataManager
import com.elrafen.sestudio.ui.views.KBulkAttendanceStateList

import java.util.Locale

import org.greenrobot.eventbus.EventBus

/**
 * Base adapter for the class attendance list, extended with the makeup footer, status cycling and
 * the costume sizing icon.
 */
open class ClassAttendeeAdapter(context: Context) :
    CommonAttendanceDetailMembersAdapter(context) {
    /**
     * Source of the class id, the makeup members, the mentor ids and the makeup flags; it is
     * copied into the nested makeup adapter on each footer bind.
     */
    var slotInstanceAttendance: SlotInstanceAttendance? = null

    /**
     * Makeup members currently ticked in the footer; the select-all box fills or clears it, footer
     * rebinds rebuild it, and it is passed to onAllMakeUpsCheckChanged.
     */
    var selectedMakeupsAttendees: MutableList<IAttendeeUIViewModel> = ArrayList()

    /**
     * When true, the record icon stays hidden.
     */
    private var isAttendanceHistory = false

    /**
     * Adds one extra row, the makeup footer, after the attendees; the nested makeup adapter turns
     * it off so it has no footer of its own.
     */
    private var isHeaderEnabled = false

    fun setHeaderEnabled(headerEnabled: Boolean) {
        isHeaderEnabled = headerEnabled
    }

    fun setAttendanceHistory(attendanceHistory: Boolean) {
        isAttendanceHistory = attendanceHistory
    }

    /**
     * Adds the class-specific views to the base row holder; any of them may be null if the
     * inflated layout lacks the id.
     */
    open class ViewHolder(v: View) : CommonAttendanceDetailMembersAdapter.ViewHolder(v) {
        var txtSkills: TextView?
        var txtMakeUps: TextView?
        var icnKiosk: TextView?
        var icnAdd: View?
        var icnMakeupsMember: View?
        var icnRecord: ImageView?
        var ivCustomFeature: ImageView?

        init {
            txtStatus = v.findViewById(R.id.txtStatus)
            txtSkills = v.findViewById(R.id.txtSkills)
            txtMakeUps = v.findViewById(R.id.txtMakeUps)
            icnKiosk = v.findViewById(R.id.icnKiosk)
            icnAdd = v.findViewById(R.id.icnAdd)
            icnMakeupsMember = v.findViewById(R.id.icnMakeupsMember)
            icnRecord = v.findViewById(R.id.icnRecord)
            ivCustomFeature = v.findViewById(R.id.ivCustomFeature)
        }

        /**
         * Stores the state id in the label's tag, which changeAttendanceSerially reads back as the
         * current state on the next tap.
         */
        fun setAttendanceStyle(type: IAttendanceState) {
            ClassAttendanceType.formatIndicator(txtStatus, type)
            txtStatus?.tag = type.id
        }
    }

    /**
     * Callbacks for row actions; renderFooterView forwards the nested adapter's events to this
     * listener.
     */
    interface ClassAttendeeAdapterListener : BaseAthleteAdapterListener {
        fun onStudentSkillClicked(student: IAttendeeUIViewModel, canAssignSkill: Boolean)
        fun onCameraClicked(student: IAttendeeUIViewModel)
        fun onAddMakeUpStudent(student: IAttendeeUIViewModel)
        fun onAllMakeUpsCheckChanged(students: List<IAttendeeUIViewModel>, isChecked: Boolean)

        fun onStudentStatusChanged(student: IAttendeeUIViewModel, classAttendance: IAttendanceState?)
    }

    /**
     * FooterViewHolder extends ViewHolder, so both branches fit the declared return type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View
        return if (viewType == FOOTER_VIEW) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.class_attendance_detail_list_footer_view, parent, false)
            FooterViewHolder(view)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.class_attendance_member_item, parent, false)
            ViewHolder(view)
        }
    }

    /**
     * With 5 attendees and the header on, the count is 6 and position 5 is the footer; with 0
     * attendees and the header on it is 1. With the header off the footer position is never
     * reached.
     */
    override fun getItemCount(): Int {
        return if (totalPracticeAttendances == 0) {
            if (isHeaderEnabled) 1 else 0
        } else {
            totalPracticeAttendances + if (isHeaderEnabled) 1 else 0
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The position just past the last attendee is the footer; all other positions keep the
        // base view type.
        return if (position == totalPracticeAttendances) {
            FOOTER_VIEW
        } else super.getItemViewType(position)
    }

    /**
     * The footer is checked first so the base binding never sees the footer holder.
     */
    override fun onBindViewHolder(holder: CommonAttendanceDetailMembersAdapter.ViewHolder, position: Int) {
        if (holder is FooterViewHolder) {
            renderFooterView(holder)
            return
        }
        super.onBindViewHolder(holder, position)
    }

    /**
     * Binds the footer: expand and collapse, select-all, the nested makeup adapter and the count.
     * The nested adapter is created once per footer holder and reused on later binds.
     */
    private fun renderFooterView(parentHolder: CommonAttendanceDetailMembersAdapter.ViewHolder) {
        val holder = parentHolder as FooterViewHolder
        holder.ltMakeupsHeader.setOnClickListener { holder.toggleMakeupList() }
        // INVISIBLE rather than GONE keeps the box's space when editing is not allowed.
        holder.chkSelectAllMakeups.visibility = if (isAllowToEdit()) View.VISIBLE else View.INVISIBLE
        holder.chkSelectAllMakeups.setOnClickListener { v: View? ->
            holder.onCheckAllMakeUpsChanged(holder.chkSelectAllMakeups.isChecked)
            // The box's new state is applied to selectedMakeupsAttendees and the nested adapter
            // first, so the listener receives the updated list.
            if (adapterListener != null) {
                adapterListener!!.onAllMakeUpsCheckChanged(selectedMakeupsAttendees, holder.chkSelectAllMakeups.isChecked)
            }
        }
        if (holder.makeupsAdapter == null) {
            // Needs a current activity when the footer is first bound; the !! throws if there is
            // none.
            holder.makeupsAdapter = ClassAttendeeAdapter(CoreAppService.getInstance().currentActivity!!)
            // Only the makeup, camera and row-check events are forwarded; status, selection, skill
            // and attendance-type events from makeup rows are ignored here.
            holder.makeupsAdapter?.listener = (object : ClassAttendeeAdapterListener {
                override fun onStudentStatusChanged(student: IAttendeeUIViewModel, classAttendance: IAttendanceState?) {
                }

                override fun onAddMakeUpStudent(student: IAttendeeUIViewModel) {
                    if (adapterListener != null) {
                        adapterListener!!.onAddMakeUpStudent(student)
                    }
                }

                override fun onAllMakeUpsCheckChanged(students: List<IAttendeeUIViewModel>, isChecked: Boolean) {
                    if (adapterListener != null) {
                        adapterListener!!.onAllMakeUpsCheckChanged(students, isChecked)
                    }
                }

                override fun onCameraClicked(student: IAttendeeUIViewModel) {
                    if (adapterListener != null) {
                        adapterListener!!.onCameraClicked(student)
                    }
                }

                override fun onAthleteSelected(attendee: IAttendeeUIViewModel) {}
                override fun onStudentSkillClicked(student: IAttendeeUIViewModel, canAssignSkill: Boolean) {

                }
                override fun onAthleteCheckChanged(attendee: IAttendeeUIViewModel, isChecked: Boolean) {
                    if (adapterListener != null) {
                        adapterListener!!.onAthleteCheckChanged(attendee, isChecked)
                    }
                }

                override fun onAthleteAttendanceTypeChanged(member: Member, type: IAttendanceState) {}
            })
        } else { // cache them for later
            // On rebinds, makeup members whose id or member id, as a string, is among the nested
            // adapter's selected items make up selectedMakeupsAttendees.
            val selectedAthletesIds = holder.makeupsAdapter?.selectedItems
            if (selectedAthletesIds != null) selectedMakeupsAttendees.clear()
            if (selectedAthletesIds != null) for (aid in slotInstanceAttendance?.makeupMembers ?: emptyList()) {
                if (selectedAthletesIds.contains(aid.getId().toString()) || selectedAthletesIds.contains(aid.getMemberId().toString())) {
                    selectedMakeupsAttendees.add(aid)
                }
            }
        }
        if (holder.makeupsAdapter != null) {
            // Gives the nested adapter the same class id, mentor ids and makeup flags, which its
            // own row binding and edit checks read.
            holder.makeupsAdapter?.slotInstanceAttendance = slotInstanceAttendance
        }
        val makeUpAttendees = ArrayList<IAttendeeUIViewModel?>()
        // Every makeup member is flagged as under makeup and as a visitor before filtering. These
        // flags later hide the note and status, show the add icon and the makeup marker, and color
        // the name green.
        for (attendeeUIViewModel in slotInstanceAttendance?.makeupMembers ?: emptyList()) {
            attendeeUIViewModel.setUnderMakeUp(true)
            attendeeUIViewModel.setGender(attendeeUIViewModel.getSex())
            attendeeUIViewModel.setVisitor(true)
            if (keywords.isNullOrEmpty()) {
                makeUpAttendees.add(attendeeUIViewModel)
            } else {
                val name = attendeeUIViewModel.getFullNameInList()
                val filter = name.lowercase(Locale.getDefault())
                // The keywords are trimmed of control characters and spaces and lowercased, then
                // matched as a substring of the lowercased name; " Ann " matches "Joanna Smith".
                val key = keywords!!.trim { it <= ' ' }.lowercase(Locale.getDefault())
                if (filter.contains(key)) makeUpAttendees.add(attendeeUIViewModel)
            }
        }
        if (holder.makeupsAdapter != null) {
            // Turns off the footer in the nested list so makeup rows do not nest another footer.
            holder.makeupsAdapter?.setHeaderEnabled(false)
        }
        if (holder.makeupsAdapter != null) {
            holder.makeupsAdapter?.groupPracticeAttendances(makeUpAttendees)
        }
        holder.lstMakeups.adapter = holder.makeupsAdapter
        // Shows the count after the keyword filter, not the total number of makeup members.
        holder.txtMakeupsCount.text = "${makeUpAttendees.size}"
    }

    override fun displayNote(holder: CommonAttendanceDetailMembersAdapter.ViewHolder, attendee: IAttendeeUIViewModel) {
        val icNote = holder.icNote
        // The cast requires an Attendee. Makeup rows never show the note icon, even when they have
        // a note.
        if (TextUtils.isEmpty(attendee.getNote()) || (attendee as Attendee).isUnderMakeUp()) {
            icNote?.visibility = View.GONE
        } else {
            super.displayNote(holder, attendee)
        }
    }

    override fun displayMemberDetailInfo(holder: CommonAttendanceDetailMembersAdapter.ViewHolder, attendee: IAttendeeUIViewModel) {
        super.displayMemberDetailInfo(holder, attendee)
        attendee as Attendee
        holder as ViewHolder
        // Gray when attendance can't be taken for the member, green for visitors or makeup
        // members, the normal text color otherwise.
        holder.txtName?.setTextColor(UIHelper.getResourceColor(
            when {
                AttendanceUtils.canTakeAttendanceForMember(attendee).not() -> com.elrafen.core.R.color.light_gray
                else -> {
                    if (attendee.isVisitor || attendee.isUnderMakeUp == true)
                        R.color.primary_green_text
                    else
                        R.color.primary_text_color
                }
            }
        ))

        holder.txtGender?.setText(PersonDisplayUtils.genderNameById(attendee.getGender(), true))
        val icnAttNote = holder.itemView.findViewById<AttendanceNoteView>(R.id.attNoteView)
        // The note widget is shown when either the group note or the classroom note is enabled,
        // and each part follows its own flag.
        if (!ClassDataManager.isGroupAttNoteEnabled() && !ClassDataManager.isClassRoomAttNoteEnabled()) {
            UIHelper.setVisible(icnAttNote, false)
        } else {
            UIHelper.setVisible(icnAttNote, true)
            icnAttNote?.setGroupVisible(ClassDataManager.isGroupAttNoteEnabled())
            icnAttNote?.setClassRoomVisible(ClassDataManager.isClassRoomAttNoteEnabled())
            icnAttNote?.setClassroomLabel(ClassDataManager.getClassRoomAttNoteLabel())
            icnAttNote?.setGroupClassroom(
                ClassUtils.attNoteValue(attendee.getGrouping()),
                ClassUtils.attNoteValue(attendee.getClassroom())
            )
        }
        // Skill counts are keyed by the slot's class id, with 0 used when no attendance is set.
        val passedSkillCount = attendee.getDisplayPassedSkillCount(slotInstanceAttendance?.classId ?: 0)
        val isDisabledToEditSkills = attendee.isAssigningSkillDisabled(slotInstanceAttendance?.classId ?: 0).safe()
        holder.txtSkills?.text = LayoutHelper.createMemberAttendanceSkillInfo(currentContext,
                passedSkillCount, R.color.primary_text_color,
                attendee.getTotalSkills(), R.color.second_text_color)
        // Edit rights are read at click time and passed to the listener, so a read-only skill view
        // can still open.
        holder.txtSkills?.setOnClickListener { v: View? ->
            val allowToEditSkills = isAllowToEdit() && !isDisabledToEditSkills
            adapterListener?.onStudentSkillClicked(attendee, allowToEditSkills)
        }
        holder.txtMakeUps?.text = attendee.getMakeups().toString()
        // The makeup count shows only online, with makeups enabled on the slot and a count above
        // zero.
        holder.txtMakeUps?.visibility = if (!isOfflineMode && slotInstanceAttendance?.isMakeupsEnabled.safe() && (attendee.getMakeups() > 0)) View.VISIBLE else View.GONE
        // Makeup rows get an add icon instead of a status label; regular rows show the status and,
        // when applicable, the kiosk icon.
        if (attendee.isUnderMakeUp.safe()) {
            holder.icnAdd?.visibility = if (isAllowToEdit()) View.VISIBLE else View.GONE
            holder.icnAdd?.setOnClickListener { v: View? ->
                if (adapterListener != null) {
                    adapterListener!!.onAddMakeUpStudent(attendee)
                }
            }
            holder.txtStatus?.visibility = View.GONE
            holder.icnKiosk?.visibility = View.GONE
        } else {
            holder.icnAdd?.visibility = View.GONE
            holder.txtStatus?.visibility = View.VISIBLE
            // 1 = attendance taken at the kiosk
            holder.icnKiosk?.visibility = if (attendee.takenFrom == 1) View.VISIBLE else View.GONE
        }
        //setup layout if kiosk icon hidden
        val txtStatusParams = holder.txtStatus?.layoutParams as? RelativeLayout.LayoutParams
        // With the kiosk icon showing, the status label is no longer centered so both fit;
        // otherwise it is centered in the row.
        if (holder.icnKiosk?.visibility == View.VISIBLE) txtStatusParams?.removeRule(RelativeLayout.CENTER_IN_PARENT) else txtStatusParams?.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        holder.txtStatus?.layoutParams = txtStatusParams
        //render class state
        val classAttendanceState = CoreClassDataManager.getClassAttendanceState(attendee.getState())
        // The state is resolved from the attendee's state id; the !! throws if no matching state
        // exists.
        holder.setAttendanceStyle(classAttendanceState!!)
        holder.icnMakeupsMember?.visibility =
            if (attendee.isVisitor.safe()) View.VISIBLE else View.GONE
        // The taken-at time shows only for rows that have an attendance id above zero, are not
        // under makeup and are not in the removed state.
        if (attendee.getAttendanceId() <= 0 || attendee.isUnderMakeUp.safe(true) || (ClassAttendanceType.compareStates(classAttendanceState, ClassAttendanceType.Type.REMOVED as IAttendanceState))) {
            holder.attInfoContainer?.visibility = View.GONE
        } else {
            holder.txtTakenAt?.text =
                DateFormatUtils.dateToString(attendee.getTakenAt(), "MM/dd/yy hh:mm a")
            holder.attInfoContainer?.visibility = View.VISIBLE
        }
        holder.icnRecord?.setOnClickListener {
            if (adapterListener != null) {
                adapterListener!!.onCameraClicked(attendee)
            }
        }
        // Recording needs video rights, online mode, a non-history view and edit rights.
        holder.icnRecord?.visibility =
            if (ClassAccessLevelUtils.canRecordVideo() && !isOfflineMode && !isAttendanceHistory && isAllowToEdit()) View.VISIBLE else View.GONE
        // INVISIBLE keeps the row's layout steady when selection is not allowed.
        holder.chkSelect?.visibility = if (isAllowToEdit()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Editing is allowed if the user can take attendance for the class's mentors, or the slot
     * allows messaging members.
     */
    override fun isAllowToEdit(): Boolean =
        ClassAccessLevelUtils.canTakeAttendanceOnInsClass(Utils.intArray2List(slotInstanceAttendance?.modelMentorIds)) || slotInstanceAttendance?.isCanMessageToMembers.safe()
    /**
     * Always true, so the visitor term in displayAttendanceStatus never disables a row by itself.
     */
    private val isAllowToEditMK: Boolean
        get() = true

    /**
     * For example, a passed count of -1 or zero total skills makes this false even with edit
     * rights.
     */
    fun isAllowToEditSkills(attendee: Attendee, classId: Int): Boolean {
        return isAllowToEdit() && attendee.getDisplayPassedSkillCount(classId) != -1 && attendee.getTotalSkills() > 0
    }

    /**
     * Empty, so rows keep the order in which they were grouped.
     */
    override fun sortAttendances() {}
    override fun displayAttendanceStatus(viewHolder: CommonAttendanceDetailMembersAdapter.ViewHolder, attendee: IAttendeeUIViewModel) {
        // Computed once per bind; a later change in rights shows up only after the row is bound
        // again.
        val disabled = isAllowToEdit().not() || !AttendanceUtils.canTakeAttendanceForMember(attendee)
            || (attendee.isVisitor.safe() && !isAllowToEditMK)
        val holder: ViewHolder = viewHolder as ViewHolder
        val classAttendee: Attendee = attendee as Attendee
        val statusClickListener: View.OnClickListener = View.OnClickListener {
            // Taps are ignored when the row is disabled or accept rejects the member id.
            if (disabled || it == null || accept(classAttendee.memberId).not()) {
                return@OnClickListener
            }
            changeAttendanceSerially(classAttendee, holder, it)
        }
        holder.txtStatus?.setOnClickListener(statusClickListener)
    }

    /**
     * Reads the current state from the label's tag set by setAttendanceStyle, asks for the next
     * state (passing the absent states for visitors and null otherwise), redraws the label and
     * reports the new state. The tag must hold an Int or the cast throws.
     */
    private fun changeAttendanceSerially(attendee: IAttendeeUIViewModel, viewHolder: ViewHolder, view: View) {
        val tag = view.tag
        val currentAttendance = CoreClassDataManager.getClassAttendanceState(tag as Int)
        val next = CoreClassDataManager.getNextAttendance(
            currentAttendance,
            if (attendee.isVisitor) ClassAttendanceType.getAbsentStates() else null
        )
        viewHolder.setAttendanceStyle(next!!)
        adapterListener?.onStudentStatusChanged(attendee, next)
    }

    /**
     * The costume icon shows only when costume management is on and the member's size can be
     * edited; a null attendee is checked with member id 0.
     */
    override fun displayCustomFeature(holder: CommonAttendanceDetailMembersAdapter.ViewHolder,
                                      presentAttendee: IAttendeeUIViewModel?) {
        val viewHolder = holder as ViewHolder
        if (TeamFeaturesManager.isCostumeManagementEnabled() &&
            CostumeManager.canEditMemberSize(presentAttendee?.getMemberId()?.toLong() ?: 0L)) {
            displayCostumeSizingState(viewHolder, presentAttendee as Attendee)
            viewHolder.ivCustomFeature?.setOnClickListener {
                // The tap is sent as an event on the default EventBus with the attendee attached,
                // not through the adapter listener.
                EventBus.getDefault().post(CostumeEventBus(
                    "COSTUME_SIZING_ATTENDANCE", presentAttendee))
            }
        } else {
            viewHolder.ivCustomFeature?.visibility = View.GONE
        }
    }

    /**
     * Sizing states 0 and 1 show the not-sized icon; any other state hides the icon.
     */
    private fun displayCostumeSizingState(ownerViewHolder: ViewHolder,
                                          classAttendee: Attendee) {
        val sizingState = classAttendee.sizingState
        if(sizingState == 0 || sizingState == 1) {
            ownerViewHolder.ivCustomFeature?.also{ view->
                view.visibility= View.VISIBLE
            }
            ownerViewHolder.ivCustomFeature?.setImageResource(R.drawable.ic_costume_size_not_sized)
        }
        else
            ownerViewHolder.ivCustomFeature?.visibility = View.GONE
    }

    /**
     * Opens a popup list of states anchored to the tapped view; visitors get the subset from
     * getAttendState. Picking a state redraws the label, closes the popup and reports the choice.
     */
    private fun changeAttendanceWithList(classAttendee: Attendee, viewHolder: ViewHolder, view: View) {
        val context = viewHolder.itemView.context
        val statesView = KBulkAttendanceStateList(context)
        val attendanceStates = CoreClassDataManager.getAllAttendancesState()
        statesView.supportedStates =
            if (classAttendee.isVisitor) CoreClassDataManager.getAttendState(attendanceStates) else attendanceStates
        statesView.background = UIHelper.getDrawable(R.drawable.rectangle_shadow_white_bg)
        val popup = ODSimplePopup.showContent(viewHolder.itemView.context, statesView, view, 0.65f, UIHelper.dpToPixel(5).toInt(), 0, null)
        statesView.handler = (object : KBulkAttendanceStateList.ISelectedItem {
            override fun onDidPickSelectItem(item: IAttendanceState) {
                viewHolder.setAttendanceStyle(item)
                popup.dismiss()
                adapterListener?.onStudentStatusChanged(classAttendee, item)
            }
        })
    }

    /**
     * Returns the base listener only when it implements ClassAttendeeAdapterListener, so callbacks
     * are skipped silently for other listener types.
     */
    private val adapterListener: ClassAttendeeAdapterListener?
        get() {
            if (listener is ClassAttendeeAdapterListener) {
                return listener as ClassAttendeeAdapterListener?
            }
            return null
        }

    /**
     * Inner, so it reads and changes the outer adapter's selectedMakeupsAttendees and
     * slotInstanceAttendance.
     */
    inner class FooterViewHolder(itemView: View) : ViewHolder(itemView) {
        internal val txtMakeupsCount: TextView
        internal val chkSelectAllMakeups: CheckBox
        internal var makeupsAdapter: ClassAttendeeAdapter? = null
        internal val lstMakeups: RecyclerView
        internal val icMakeupsArrow: View
        internal val ltMakeupsHeader: View
        /**
         * The arrow is shown while the list is expanded and hidden while it is collapsed.
         */
        fun toggleMakeupList() {
            if (lstMakeups.visibility == View.GONE) {
                UIHelper.expand(lstMakeups)
                icMakeupsArrow.visibility = View.VISIBLE
            } else {
                UIHelper.collapse(lstMakeups)
                icMakeupsArrow.visibility = View.GONE
            }
        }

        /**
         * Selecting all adds every makeup member, including those hidden by the keyword filter,
         * and then selects all rows in the nested adapter.
         */
        fun onCheckAllMakeUpsChanged(isAllChecked: Boolean) {
            if (isAllChecked) {
                selectedMakeupsAttendees.clear()
                selectedMakeupsAttendees.addAll(slotInstanceAttendance?.makeupMembers ?: emptyList())
                if (makeupsAdapter != null) {
                    makeupsAdapter?.selectAll()
                }
            } else {
                selectedMakeupsAttendees.clear()
                if (makeupsAdapter != null) {
                    makeupsAdapter?.deselectAll()
                }
            }
        }

        init {
            txtMakeupsCount = itemView.findViewById(R.id.txtMakeupsCount)
            chkSelectAllMakeups = itemView.findViewById(R.id.chkSelectAllMakeups)
            lstMakeups = itemView.findViewById(R.id.lstMakeups)
            // Uses the current activity as the layout manager's context, the same one the nested
            // adapter is created with.
            lstMakeups.layoutManager = LinearLayoutManager(CoreAppService.getInstance().currentActivity)
            icMakeupsArrow = itemView.findViewById(R.id.icMakeupsArrow)
            ltMakeupsHeader = itemView.findViewById(R.id.makeups_control_container)
        }
    }

    companion object {
        /**
         * View type returned for the footer position.
         */
        private const val FOOTER_VIEW = 1
    }
}
