/*
 * Fills a recyclable calendar row for a class, practice or booking from an ICalendarUIModel, with
 * its layout inflated once into this LinearLayout. bindData is the per-row entry point: it sets
 * text, icons, colours and counts from the model, then hands off to displayAuthorAndCoaches, which
 * ends in validateMentorLayout, and last to displayEventStatus. Most views get their visibility
 * set on every path, so a reused row does not keep the previous item's state. Taps on the coach
 * area or the conflict icon go back to the caller through OnItemViewActionClickListener.
 * Subclasses can hook in through initLayout, the mentor methods and getDefaultColorView.
 */
package com.elrafen.core.ui.takeattendance

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elrafen.attendance.ChooserMode
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.PartialCalendarClassPracticeItemBinding
import com.elrafen.core.entities.ClassAttendance
import com.elrafen.core.views.setVisible
import com.elrafen.kotlinext.colorResource
import com.elrafen.kotlinext.makeTruncateEnd
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.model.Roster
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.widget.SectionListView

open class CommonPracticeSectionItemView : LinearLayout {

    /**
     * Kotlin runs property initializers before each secondary constructor body, so binding already
     * exists when initLayout is called.
     */
    val binding = PartialCalendarClassPracticeItemBinding
        .inflate(LayoutInflater.from(getContext()), this, true)

    // Attendance counts are only shown to accounts holding this permission
    private val canSeeAttendanceCount: Boolean
        get() = PermissionHelper.isAllow("ama_Logged_Account_Has_Permissions")

    /**
     * Row callbacks: the coach container reports taps for the extra-mentors view, and the conflict
     * icon reports taps along with the model's conflict message.
     */
    interface OnItemViewActionClickListener {
        fun onMoreMentorsClick(view: View)
        fun onInstructorConflictClick(view: View, errorMessage: String?)
    }


    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout()
    }

    /**
     * Called from every constructor after super returns, so a subclass override runs before that
     * subclass's own property initializers.
     */
    open fun initLayout() {

    }

    /**
     * childPosition drives three things: whether the divider shows, whether the members label
     * shows, and which header is looked up in the section extras. switchLayout only widens the
     * title and its parent.
     */
    @SuppressLint("SetTextI18n")
    open fun bindData(
        section: SectionListView.Section<*>,
        data: ICalendarUIModel,
        switchLayout: Boolean,
        hasMySwimmers: Boolean,
        childPosition: Int,
        actionClickListener: OnItemViewActionClickListener?,
        chooserMode: ChooserMode?,
        isAddPractice: Boolean
    ) {
        // A null chooser mode is treated as not instructor, which hides the instructor header and
        // allows the members label.
        val isInstructor = chooserMode?.isInstructor() ?: false
        // Shown only for non-practice items, but hidden again further down when data is not an
        // IAttendanceUIViewModel.
        binding.classSlotsLayout.visibility = if (!data.isPracticeType) View.VISIBLE else View.GONE
        binding.practiceNameTextView.text = data.modelTitle

        // The icon is hidden only when isNoConflict, passed through safe(true), comes out true.
        binding.ivConflict.visibility =
            if (data.modelInstructorConflictCode?.isNoConflict.safe(true)) View.GONE else View.VISIBLE
        if (!data.modelInstructorConflictCode?.isNoConflict.safe(true)) {
            binding.ivConflict.setOnClickListener {
                actionClickListener?.onInstructorConflictClick(
                    it,
                    data.modelInstructorConflictMessage
                )
            }
            // Orange when isErrorNotOverride is exactly true, red when it is false or null.
            binding.ivConflict.setImageDrawable(if (data.modelInstructorConflictCode?.isErrorNotOverride == true) UIHelper.getDrawable(R.drawable.ic_exclamation_orange) else UIHelper.getDrawable(R.drawable.ic_exclamation_red))
        }

        if (switchLayout) {
            (binding.practiceNameTextView.parent as ViewGroup).layoutParams.width =
                ViewGroup.LayoutParams.MATCH_PARENT
            binding.practiceNameTextView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // A null start date shows an empty string instead of calling the formatter.
        binding.practiceStartTimeTextView.text =
            if (data.modelStartDate == null) "" else Utils.dateToTimeString(data.modelStartDate!!)
        if (data.isPracticeType) {
            // For practices the roster comes from the group id. If none is found, the stored group
            // name is used instead, coloured with the item colour or black.
            val roster: Roster? = CommonUtil.getRosterGroupById(data.rosterGroupId)
            binding.rosterNameTextView.setRoster(roster)
            if (roster == null && !TextUtils.isEmpty(data.rosterGroupName)) {
                binding.rosterNameTextView.setRoster(
                    data.rosterGroupName,
                    data.color ?: UIHelper.getResourceColor(R.color.black)
                )
            }
        } else {
            binding.rosterNameTextView.setRoster(data.modelProgramTitle, data.color)
        }
        binding.locationTextView.text = data.modelLocationName
        binding.locationContainer.visibility =
            if (TextUtils.isEmpty(data.modelLocationName)) View.GONE else View.VISIBLE
        binding.practiceCreatorTextView.text =
            if (data.modelAuthorName == null) "" else data.modelAuthorName
        binding.practiceCreatorTextView.visibility = View.GONE
        // The duration is formatted differently depending on the sports type check.
        if (SportsTypeUtils.isGomoTeam()) {
            binding.practiceDuration.text = FormatterUtil.formatClassTime(data.modelDuration.toLong())
        } else {
            binding.practiceDuration.text =
                FormatterUtil.formatElapsedTime(data.modelDuration.toLong(), false, true)
        }
        // The lambda forwards the tapped view only when a listener was supplied.
        displayAuthorAndCoaches(data) { v ->
            if (actionClickListener != null) {
                actionClickListener.onMoreMentorsClick(v)
            }
        }

        // When the model has no colour, the subclass-overridable default is used. For non-practice
        // items that default is null, so the indicator goes INVISIBLE and keeps its space.
        var color = data.color
        if (color == null) {
            color = getDefaultColorView(data)
        }
        binding.practiceColorIndicatorView.visibility =
            if (color == null) View.INVISIBLE else View.VISIBLE
        if (color != null) binding.practiceColorIndicatorView.setBackgroundColor(color)
        // A null item list counts as last. With 3 items, childPosition 2 gives 3 - 1 == 2, so the
        // divider is hidden.
        val isLastInSection =
            section.getItems() == null || section.getItems().size - 1 == childPosition
        binding.itemDividerView.visibility = if (isLastInSection) View.GONE else View.VISIBLE
        // The scrapbook icon needs both a non-empty scrapbook and a non-zero id.
        binding.hasScrapBookIcon.visibility =
            if (!data.isEmptyScrapbook && data.scrapbookId != 0L) View.VISIBLE else View.GONE
        binding.practiceType.setVisible(true)
        binding.practiceType.text = ""
        UIHelper.setBackgroundTintList(
            binding.practiceType,
            UIHelper.getResourceColor(R.color.primary_text_color)
        )
        // Practice takes precedence over booking, and anything else gets the class icon.
        binding.practiceType.background = (UIHelper.getDrawable(
            if (data.isPracticeType) R.drawable.ic_people_practice_24 else if (data.isBookingEvent) R.drawable.ic_booking else R.drawable.ic_class_small_24,
            0.8f
        ))
        binding.lblStudents.text = UIHelper.getResourceString(context, R.string.label_members)
        // Only the first child (position 0 or below) of a non-instructor view shows the label, and
        // only with the count permission.
        binding.lblStudents.visibility =
            if (childPosition <= 0 && !isInstructor && canSeeAttendanceCount) View.VISIBLE else View.GONE
        // Practices count attendances, while other items count slot registrations.
        val totalAttendances =
            if (data.isPracticeType) data.totalAttendances else data.totalSlotRegisters

        binding.txtStudents.text = totalAttendances.toString()
        binding.txtStudents.visibility = if (canSeeAttendanceCount) View.VISIBLE else View.GONE
        if (data is IAttendanceUIViewModel) {
            val originTotal: Int? = data.totalSlotLimit
            val totalRegister: Int? = data.totalSlotRegisters
            // Null limits or registrations count as 0. With limit 20 and 20 registered, total is 0
            // and the text reads Full; with limit 20 and 15 registered it reads 5.
            val total: Int = (originTotal ?: 0) - (totalRegister ?: 0)
            binding.txtTotalSlots.text = if (data.isUnlimitedCapacity) "Unlimited" else {
                if (total > 0) total.toString() else "Full"
            }
            // Unlimited is coloured red, remaining slots green, and full the secondary text
            // colour.
            binding.txtTotalSlots.setTextColor(
                UIHelper.getResourceColor(
                    if (data.isUnlimitedCapacity) R.color.primary_red_text else {
                        if (total > 0) R.color.primary_green_text else R.color.second_text_color
                    }
                )
            )
        } else {
            binding.classSlotsLayout.visibility = GONE
        }

        binding.icClassToken.setVisible(data.hasTokenRegistered())
        // Extras are keyed by the position as a string, and only String values become a header,
        // shown only in instructor mode.
        val header = section.getExtra(childPosition.toString())
        val title = if (header is String) header else null
        if (isInstructor && title != null) {
            binding.llHeaderInstructor.setVisible(true)
            binding.txtDate.text = title
        } else {
            binding.llHeaderInstructor.setVisible(false)
        }

        binding.tvMemberTitle.text =
            UIHelper.getResourceString(context, R.string.label_members)
        displayEventStatus(data)
    }

    /**
     * Both banners and the row background are reset first so a reused row drops its old status.
     * Only class events that are ClassAttendance get banners.
     */
    protected fun displayEventStatus(data: ICalendarUIModel) {
        binding.apply {
            root.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent))
            tvEventStatus1.visibility = View.GONE
            tvEventStatus2.visibility = View.GONE
            if (data.isClassEvent && data is ClassAttendance) {
                when {
                    // Returning here skips the moved-location check, so a cancelled row shows one
                    // banner and the tinted background.
                    data.isCanceledSlotInstance -> {
                        tvEventStatus1.text = UIHelper.getResourceString(R.string.label_cancelled)
                        tvEventStatus1.setCompTextColor(R.color.calendar_event_status_cancelled_banner_text.colorResource())
                        tvEventStatus1.background = UIHelper.getDrawable(R.drawable.bg_calendar_event_status_banner_cancelled)
                        root.setBackgroundColor(UIHelper.getResourceColor(R.color.calendar_event_status_cancelled_cell_bg))
                        tvEventStatus1.visibility = View.VISIBLE
                        // A cancelled event shows no other status
                        return
                    }
                    else -> {
                        if (data.isRescheduledEvent) {
                            tvEventStatus1.text = UIHelper.getResourceString(R.string.label_rescheduled)
                            tvEventStatus1.setCompTextColor(R.color.calendar_event_status_rescheduled_banner_text.colorResource())
                            tvEventStatus1.background = UIHelper.getDrawable(R.drawable.bg_calendar_event_status_banner_reschedule)
                            tvEventStatus1.visibility = View.VISIBLE
                        }
                    }
                }
                // This can appear alongside the rescheduled banner, using the second banner view.
                if (data.isMovedLocationEvent) {
                    tvEventStatus2.text = UIHelper.getResourceString(R.string.label_moved_location)
                    tvEventStatus2.setCompTextColor(R.color.calendar_event_status_moved_location_banner_text.colorResource())
                    tvEventStatus2.background = UIHelper.getDrawable(R.drawable.bg_calendar_event_status_banner_moved_location)
                    tvEventStatus2.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The first entry in the map's iteration order is the mentor shown by name, and any others are
     * summarised as a count.
     */
    protected open fun displayAuthorAndCoaches(
        data: ICalendarUIModel,
        moreMentorListener: OnClickListener
    ) {
        binding.ivReplace.visibility = View.GONE
        if (data.modelMentorIdsName != null && !data.modelMentorIdsName.isEmpty()) {
            val it = data.modelMentorIdsName.entries.iterator()
            val mentorName = it.next()
            val isSubstituteInstructor =
                data.isSubstituteInstructor(mentorName.key.toInt())
            val moreMentor = data.modelMentorIdsName.size > 1
            binding.ivReplace.visibility =
                if (isSubstituteInstructor) View.VISIBLE else View.GONE
            // The truncation limit depends on what sits beside the name: substitute icon and
            // count, substitute icon only, count only, or no limit at all.
            val maxLenth =
                if (isSubstituteInstructor && moreMentor) context.resources.getInteger(R.integer.calendar_ins_max_length_has_substitute_more) else if (isSubstituteInstructor) context.resources.getInteger(
                    R.integer.calendar_ins_max_length_has_substitute
                ) else if (moreMentor) context.resources.getInteger(R.integer.calendar_ins_max_length_has_more) else Int.MAX_VALUE
            val finalName =
                mentorName.value.makeTruncateEnd(maxLenth)
            binding.practiceCoachTextView.text = finalName

            binding.practiceMoreCoachTextView.visibility = if (moreMentor) View.VISIBLE else View.GONE
            binding.moreFlag.visibility = if (moreMentor) View.VISIBLE else View.GONE
            if (moreMentor) {
                // For example, 3 mentors gives (+2).
                binding.practiceMoreCoachTextView.text =
                    "(+" + (data.modelMentorIdsName.size - 1) + ")"
                // The tap handler gets the model through the tag and the more-flag view through
                // the anchorMoreIndicator tag.
                binding.coachContainer.tag = data
                binding.coachContainer.setTag(R.id.anchorMoreIndicator, binding.moreFlag)
                binding.coachContainer.isFocusable = true
                binding.coachContainer.isFocusableInTouchMode = true
                binding.coachContainer.setOnClickListener(moreMentorListener)
            } else {
                // The tags, focusability and click handling are cleared so a reused row with one
                // mentor is not tappable.
                binding.coachContainer.tag = null
                binding.coachContainer.setTag(R.id.anchorMoreIndicator, null)
                binding.coachContainer.isFocusable = false
                binding.coachContainer.isFocusableInTouchMode = false
                binding.coachContainer.setOnClickListener(null)
                binding.coachContainer.isClickable = false
            }
            // Both paths end here. Container visibility is decided from mentorNames, which is
            // separate from modelMentorIdsName.
            validateMentorLayout(data)
            return
        }
        validateMentorLayout(data)
    }

    /**
     * Practices default to black, and everything else gets no colour.
     */
    protected open fun getDefaultColorView(data: ICalendarUIModel): Int? {
        return if (data.isPracticeType) UIHelper.getResourceColor(R.color.black) else null
    }

    protected open fun validateMentorLayout(data: ICalendarUIModel) {
        // A null or empty mentorNames counts as no mentor.
        val isNoMentor = data.mentorNames == null || data.mentorNames.isEmpty()
        if (data.isPracticeType) {
            // The hidden-coaches text appears only when the item is hidden and mentors exist;
            // otherwise the no-coaches text is used. Non-practice items get the instructor
            // wording.
            binding.noCoach.text = UIHelper.getResourceString(
                if (data.isHiddenInstructor && !isNoMentor) R.string.label_hidden_coaches
                else R.string.label_no_coaches
            )
        } else {
            binding.noCoach.text = UIHelper.getResourceString(
                if (data.isHiddenInstructor && !isNoMentor) R.string.label_hidden_instructors
                else R.string.label_no_instructors
            )
        }
        // The two containers are mutually exclusive. For example, a hidden instructor with mentors
        // shows the placeholder, and visible mentors show the coach container.
        binding.noCoachContainer.visibility = if (!isNoMentor && !data.isHiddenInstructor) View.GONE else View.VISIBLE
        binding.coachContainer.visibility = if (isNoMentor || data.isHiddenInstructor) View.GONE else View.VISIBLE
    }

}
