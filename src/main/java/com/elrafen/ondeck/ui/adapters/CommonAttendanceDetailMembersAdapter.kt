/*
 * Shows a practice's attendees as rows with name, avatar, age, gender, birthday, when attendance
 * was taken, a note icon, an attendance-status badge, a selection checkbox and an overdue-balance
 * warning. groupPracticeAttendances loads the rows: it copies them, sorts them by name, sets the
 * count and redraws. onBindViewHolder runs the display steps in a fixed order, then links the
 * checkbox to selectedItems. Tapping the badge moves to the next state, keeps it in the badge's
 * view tag and reports it to the listener. In this base class that happens only when a subclass's
 * accept returns true.
 */
package com.elrafen.ondeck.ui.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.ama.AMAUtilities
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.core.views.setVisible
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.AccountOutstandingBalance
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.PracticeAttendee
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.AvatarIndicatorImageGroupView
import com.elrafen.ondeck.utilities.Utils

/**
 * currentContext is used only to show the notes dialog; the other dialogs take their context from
 * the row view or from BaseActivity.
 */
open class CommonAttendanceDetailMembersAdapter(val currentContext: Context) : RecyclerView.Adapter<CommonAttendanceDetailMembersAdapter.ViewHolder>() {

	interface BaseAthleteAdapterListener {
		fun onAthleteCheckChanged(attendee: IAttendeeUIViewModel, isChecked: Boolean)
		fun onAthleteSelected(attendee: IAttendeeUIViewModel)
		fun onAthleteAttendanceTypeChanged(member: Member, type: IAttendanceState)
	}

	/**
	 * Replaced as a whole by groupPracticeAttendances. getItemCount reads totalPracticeAttendances
	 * rather than this list's size, so the two must be updated together.
	 */
	protected var practiceAttendees = mutableListOf<IAttendeeUIViewModel>()
	open var listener: BaseAthleteAdapterListener? = null
	var isMainSetPractice = false
	var isOnDemandPractice = false

	var isOfflineMode = false
	var keywords: String? = null
	/**
	 * Holds member ids as strings, such as "42" for member 42. It stays in place across rebinds,
	 * so a row's checkbox is restored from it rather than from the view.
	 */
	var selectedItems = mutableListOf<String>()
	/**
	 * Only groupPracticeAttendances sets this. Until it is called the adapter reports zero rows.
	 */
	protected var totalPracticeAttendances = 0
	var practiceHasWorkouts: Boolean = false
	var canSendMessageToAttendees: Boolean = false

	/**
	 * findViewById returns null for an id that the inflated layout lacks, so every field is
	 * nullable and binding skips missing views through safe calls.
	 */
	open class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

		var llMemberInfo: ViewGroup? = null
		var chkSelect: CheckBox? = null
		var txtName: TextView? = null
		var txtPercentages: TextView? = null
		var icNote: ImageView? = null
		var txtStatus: TextView? = null
		var imageGroupView: AvatarIndicatorImageGroupView? = null
		var workoutTextView: TextView? = null
		var workoutInfoContainer: View? = null
		var statusContainer: View? = null
		var txtAge: TextView? = null
		var txtGender: TextView? = null
		var txtBirthday: TextView? = null
		var btnNote: Button? = null
		var txtTakenAt : TextView? = null
		var attInfoContainer : View? = null
	 	var icnWarning: View? = null

		init {
			llMemberInfo = v.findViewById(R.id.llMemberInfo)
			chkSelect = v.findViewById<View>(R.id.chkSelect) as? CheckBox
			txtName = v.findViewById<View>(R.id.txtName) as? TextView
			txtPercentages = v.findViewById(R.id.txtPercentages)
			icNote = v.findViewById(R.id.icNote)
			txtStatus = v.findViewById(R.id.txtStatus)
			imageGroupView = v.findViewById<View>(R.id.swimmerAvatar) as? AvatarIndicatorImageGroupView
			workoutTextView = v.findViewById<View>(R.id.workoutTextView) as? TextView
			workoutInfoContainer = v.findViewById(R.id.workout_info_container)
			statusContainer = v.findViewById(R.id.statusContainer)
			txtAge = v.findViewById(R.id.txtAge)
			txtGender = v.findViewById(R.id.txtGender)
			txtBirthday = v.findViewById(R.id.txtBirthday)
			btnNote = v.findViewById(R.id.buttonNote)
			val detailInfoContainer = v.findViewById<View>(R.id.ltSwimmerDetailInfo)
			// The detail block's visibility is decided once per holder from the module check, not
			// on each bind.
			detailInfoContainer?.visibility = if (Constants.isSeStudioModule()) View.VISIBLE else View.GONE
			txtTakenAt = v.findViewById(R.id.txtTakenAt)
			attInfoContainer = v.findViewById(R.id.attInfoContainer)
			icnWarning = v.findViewById(R.id.icnWarning)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder { // create a new view
		val itemView = LayoutInflater.from(parent.context)
				.inflate(R.layout.common_attendance_detail_member_item,
						parent, false)
		return ViewHolder(itemView)
	}

	override fun getItemId(position: Int): Long {
		return position.toLong()
	}

	override fun onBindViewHolder(holder: ViewHolder, position: Int) {
		// Reset on every bind so a recycled holder does not keep this container visible from an
		// earlier row.
		holder.workoutInfoContainer?.visibility = View.GONE
		val attendee = practiceAttendees[position]
		displayMemberDetailInfo(holder, attendee)
		displayNote(holder, attendee)
		displayAttendanceStatus(holder, attendee)
		displayCustomFeature(holder, attendee)
		setupOnClickEvents(holder, attendee)
		// INVISIBLE keeps the checkbox's space for members whose attendance can't be taken.
		// Without edit permission it becomes GONE and frees the space.
		holder.chkSelect?.visibility = if (AttendanceUtils.canTakeAttendanceForMember(attendee)) View.VISIBLE else View.INVISIBLE
		if (!isAllowToEdit()) {
			holder.chkSelect?.visibility = View.GONE
		}
		// A click listener, unlike a check-change listener, does not fire when isChecked is set
		// below. Restoring the state therefore never edits selectedItems or calls the listener.
		// Checking member 42 adds "42" only once, and unchecking removes it.
		holder.chkSelect?.setOnClickListener {
			if (holder.chkSelect?.isChecked.safe()) {
				if (!selectedItems.contains("${attendee.memberId}")) {
					selectedItems.add("${attendee.memberId}")
				}
			} else {
				selectedItems.remove("${attendee.memberId}")
			}
			listener?.onAthleteCheckChanged(attendee, holder.chkSelect?.isChecked.safe())
		}
		// A recycled checkbox may still be checked from another row, so its state always comes
		// from selectedItems.
		holder.chkSelect?.isChecked = selectedItems.contains("${attendee.memberId}")
	}

	override fun getItemCount(): Int {
		return totalPracticeAttendances
	}

	/**
	 * Redraws only. It changes neither the rows nor the selection.
	 */
	fun clear() {
		notifyDataSetChanged()
	}

	/**
	 * Redraws only, like clear.
	 */
	fun restore() {
		notifyDataSetChanged()
	}

	protected open fun displayCustomFeature(holder: ViewHolder, attendee: IAttendeeUIViewModel?) {
		//implements in child
	}

	/**
	 * isMainSetPractice decides which cached state table resolves stateId, so it must be set
	 * before rows are bound.
	 */
	protected fun getAttendanceType(stateId: Int): IAttendanceState {
		return if (isMainSetPractice) {
			CacheDataManager.getMSAttendanceState(stateId)
		} else {
			CacheDataManager.getOldOnDeckAttendanceState(stateId)
		}
	}

	/**
	 * The badge's background, short name and text color all come from the given state, so badge
	 * and text always change together.
	 */
	protected fun updateAttendanceStatus(holder: ViewHolder, type: IAttendanceState) {
		val color = UIHelper.getDrawable(AttendanceTypeHelper.getDrawableResourceId(type))
		holder.statusContainer?.background = color
		holder.txtStatus?.text = type.shortName
		holder.txtStatus?.setTextColor(UIHelper.getResourceColor(AttendanceTypeHelper.getTextColorResourceId(type)))
	}

	protected open fun displayMemberDetailInfo(holder: ViewHolder, attendee: IAttendeeUIViewModel) {
		// A member whose attendance can't be taken is shown light gray even if they are a visitor.
		// Visitors otherwise get green.
		holder.txtName?.setTextColor(UIHelper.getResourceColor(when {
			!AttendanceUtils.canTakeAttendanceForMember(attendee) -> R.color.light_gray
			attendee.isVisitor -> R.color.primary_green
			else -> R.color.primary_text_color
		}))
		holder.txtName?.text = attendee.fullNameInList
		holder.imageGroupView?.setData(
				AMAUtilities.getMemberAvatarUrl(attendee.memberId.toLong()),
				R.color.gray, attendee.dob, attendee.isTokenRegistered)
		holder.txtBirthday?.text = "DOB: " + DateFormatUtils.dateToString(attendee.dob, "MM/dd/yy")
		holder.txtAge?.text = Utils.getYearsOldCountToDay(attendee.dob).toString()
		holder.txtGender?.text = PersonDisplayUtils.genderBySexCode(attendee.sexCode, false, "N/A")
		if (attendee.takenAt != null) {
			holder.txtTakenAt?.text = DateFormatUtils.dateToString(attendee.takenAt, "MM/dd/yy hh:mm a")
			holder.attInfoContainer?.visibility = View.VISIBLE
		} else {
			holder.attInfoContainer?.visibility = View.GONE
		}
		// Only an account id above zero is looked up. Zero or a negative id passes null, which
		// hides the warning icon.
		val customerId = attendee.accountId
		if(customerId > 0)
		{
			val accountOutstandingBalance = AttendanceDataManager.getAccountOutstandingBalance(customerId)
			validateOverdueBalance(holder, accountOutstandingBalance)
		}
		else
			validateOverdueBalance(holder, null)
	}

	protected fun validateOverdueBalance(
			viewHolder: ViewHolder,
			accountOutstandingBalance: AccountOutstandingBalance?
		) {
			// Falls back to an empty string when no team options are cached.
			val attendanceFinancialNotificationDay: String?

			if( CacheDataManager.getTeamOptions() != null ){
				val teamOptions = CacheDataManager.getTeamOptions()
				attendanceFinancialNotificationDay = teamOptions!!.attendanceFinancialNotificationDay
			}
			else
				attendanceFinancialNotificationDay = ""

			// The icon shows only when a balance record exists and is marked outstanding.
			viewHolder.icnWarning?.setVisible(accountOutstandingBalance != null && accountOutstandingBalance.isOutstandingBalance)

			viewHolder.icnWarning?.setOnClickListener {
				// The account name and the notification day are formatted into the
				// outstanding-balance message.
				DialogHelper.displayWarningDialog(viewHolder.itemView.context, String.format(UIHelper.getResourceString(R.string.message_attendance_account_outstanding_balance), accountOutstandingBalance!!.accountName, attendanceFinancialNotificationDay))
				}
		}

	protected open fun displayNote(holder: ViewHolder, attendee: IAttendeeUIViewModel) {
		// The note button is always hidden here. Only the icon shows, and only for a note that is
		// neither null nor empty.
		holder.btnNote?.visibility = View.GONE
		if (TextUtils.isEmpty(attendee.note)) {
			holder.icNote?.visibility = View.GONE
		} else {
			holder.icNote?.visibility = View.VISIBLE
			holder.icNote?.setOnClickListener {
				showTextNotes(attendee)
			}
		}
	}

	protected open fun displayAttendanceStatus(holder: ViewHolder, attendee: IAttendeeUIViewModel) {
		// Precondition: every attendee must be a PracticeAttendee, or this cast throws.
		val practiceAttendee: PracticeAttendee = attendee as PracticeAttendee
		// The badge is dimmed to half opacity when attendance can't be taken for the member.
		holder.statusContainer?.alpha = if (!AttendanceUtils.canTakeAttendanceForMember(attendee)) 0.5f else 1.0f
		val listener = View.OnClickListener {
			// The checks run in order: attendance can be taken, the subclass accepts the member,
			// then the workout can be changed. Only the last shows a warning; the other two return
			// silently.
			if (!AttendanceUtils.canTakeAttendanceForMember(attendee)) return@OnClickListener
			val attendeeRef = attendee as PracticeAttendee
			if (!accept(attendeeRef.memberId)) return@OnClickListener
			if (!practiceAttendee.isWorkoutChangeable) {
				DialogHelper.displayWarningDialog(BaseActivity.getInstance(), UIHelper.getResourceString(R.string.message_cannot_change_status_for_attendee))
				return@OnClickListener
			}
			// Starts from the tag, not the attendee's stored state, so repeated taps keep cycling
			// from the last state shown.
			updateNextStatus(holder, holder.statusContainer?.tag as IAttendanceState, AttendanceUtils.convertPracticeAttendeeToMember(attendeeRef))
		}

		val type = getAttendanceType(practiceAttendee.state)
		// The tag is reset from the attendee's stored state on every bind.
		holder.statusContainer?.tag = type
		updateAttendanceStatus(holder, type)
		holder.statusContainer?.setOnClickListener(listener)
		holder.txtPercentages?.setOnClickListener(listener)
	}

	/**
	 * Returns false by default, so badge taps do nothing in this base class until a subclass
	 * overrides it.
	 */
	protected open fun accept(memberId: Int): Boolean {
		return false
	}

	/**
	 * Updates the tag, the badge and the listener. The attendee object in practiceAttendees is not
	 * changed here.
	 */
	protected fun updateNextStatus(holder: ViewHolder, currentType: IAttendanceState, member: Member) {
		val nextType = AttendanceTypeHelper.nextAttendanceType(currentType)
		holder.statusContainer?.tag = nextType
		updateAttendanceStatus(holder, nextType)
		listener?.onAthleteAttendanceTypeChanged(member, nextType)
	}

	/**
	 * The member-info area and the avatar use the same two gates: the member's detail must be
	 * accessible, and the user must have permission or the member must be one of the current
	 * account's kids.
	 */
	protected open fun setupOnClickEvents(holder: ViewHolder, attendee: IAttendeeUIViewModel) {
		holder.llMemberInfo?.setOnClickListener {
			if (!AttendanceUtils.canAccessMemberDetail(attendee)) return@setOnClickListener
			if (!isAllowToAccessMemberDetail(attendee)) return@setOnClickListener
			listener?.onAthleteSelected(attendee)
		}
		holder.imageGroupView?.setOnClickListener {
			if (!AttendanceUtils.canAccessMemberDetail(attendee)) return@setOnClickListener
			if (!isAllowToAccessMemberDetail(attendee)) return@setOnClickListener
			listener?.onAthleteSelected(attendee)
		}
	}

	protected open fun sortAttendances() {
		// Compares names ignoring case, so "adams" comes before "Baker".
		practiceAttendees.sortWith(Comparator { c1, c2 -> c1.fullNameInList.compareTo(c2.fullNameInList, true) })
	}

	protected open fun showTextNotes(attendee: IAttendeeUIViewModel) {
		DialogHelper.displayInfoDialog(currentContext, UIHelper.getResourceString(R.string.label_member_notes), attendee.note)
	}

	/**
	 * Each element is cast, and any element that is not an IAttendeeUIViewModel throws. A new list
	 * is created, so a list returned earlier by getAllAttendees no longer backs the adapter.
	 */
	fun groupPracticeAttendances(sources: List<*>) {
		practiceAttendees = mutableListOf()
		for (i in 0 until sources.size) {
			practiceAttendees.add(sources[i] as IAttendeeUIViewModel)
		}
		sortAttendances()
		totalPracticeAttendances = practiceAttendees.size
		notifyDataSetChanged()
	}

	/**
	 * Returns the adapter's own mutable list, not a copy.
	 */
	fun getAllAttendees(): List<IAttendeeUIViewModel> {
		return practiceAttendees
	}

	/**
	 * Clears first, then selects only the members whose attendance can be taken, so a member who
	 * can't be edited never stays selected.
	 */
	fun selectAll() {
		clearSelectedItems()
		practiceAttendees.forEach {
			if (AttendanceUtils.canTakeAttendanceForMember(it)) {
				selectedItems.add("${it.memberId}")
			}
		}
		notifyDataSetChanged()
	}

	fun deselectAll() {
		clearSelectedItems()
		notifyDataSetChanged()
	}

	fun clearSelectedItems() {
		selectedItems.clear()
	}

	open fun isAllowToEdit(): Boolean {
		return PermissionHelper.isAllow("practice_Edit_My_Attendance_And_All_Attendance")
	}

	/**
	 * Either the view-info permission or the member being one of the current account's kids is
	 * enough.
	 */
	protected fun isAllowToAccessMemberDetail(attendee: IAttendeeUIViewModel): Boolean {
		return PermissionHelper.isAllow("ama_View_Standard_Info") || CacheDataManager.isCurrentAccountKids(attendee.memberId)
	}
}
