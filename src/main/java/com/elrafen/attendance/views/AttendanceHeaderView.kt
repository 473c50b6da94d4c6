/*
 * Renders a class attendance header (title, instructor-conflict icon, start date and time,
 * program, instructors and location) from an IAttendanceUIViewModel handed to onShow. Every
 * constructor inflates the binding straight into this view, and onShow then fills each section,
 * passing program text to setProgram, plain location styling to setUnclickableLocationName and the
 * multi-instructor list to displayMentorsSubstitutePopup. The public flags and displayedTimezone
 * are read inside onShow, so they must be set before data is shown, while titleTextColor is
 * applied only on attach. Location taps go out through the listener.
 */
package com.elrafen.attendance.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.CommonAttendanceHeaderViewBinding
import com.elrafen.core.managers.ClassDataStorage
import com.elrafen.core.models.SimpleTextIconOption
import com.elrafen.core.models.classes.LessonLoc
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.widgets.SimpleTextIconPopupView
import com.elrafen.kotlinext.colorResource
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.HeaderView
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODSimplePopup
import com.elrafen.ondeck.utilities.Utils
import java.util.Locale
import java.util.TimeZone

class AttendanceHeaderView : HeaderView<IAttendanceUIViewModel> {

    /**
     * When false the instructor row is hidden entirely; canSeeInstructors only matters while this
     * is true, and then swaps names for a hidden-instructors label.
     */
    var showInstructors: Boolean = true
    var canSeeInstructors: Boolean = true
    var showSubProgram = false
    private var binding: CommonAttendanceHeaderViewBinding? = null
    /**
     * When null, onShow formats the start date with the DateFormatUtils overload that takes no
     * timezone.
     */
    var displayedTimezone: TimeZone? = null
    var listener: AttendanceHeaderViewListener? = null
    /**
     * Holds a color resource id, not a color int; it is resolved in onAttachedToWindow, so a
     * change after attach takes effect only on the next attach.
     */
    var titleTextColor = R.color.primary_text_color

    constructor(context: Context) : super(context) {
        initSelf()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initSelf()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initSelf()
    }

    /**
     * Inflates with attachToRoot true, so the layout's children become children of this view;
     * binding stays null until this runs, hence the safe calls elsewhere.
     */
    private fun initSelf() {
        binding = CommonAttendanceHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding?.txtClassName?.setTextColor(titleTextColor.colorResource())
    }

    override fun onShow(data: IAttendanceUIViewModel) {
        binding?.let { binding ->
            binding.txtClassName.text = data.modelTitle
            // A null conflict code counts as no conflict through safe(true), so the icon is
            // hidden.
            binding.ivConflict.visibility =
                if (data.modelInstructorConflictCode?.isNoConflict.safe(true)) View.GONE else View.VISIBLE
            if (!data.modelInstructorConflictCode?.isNoConflict.safe(true)) {
                binding.ivConflict.setOnClickListener {
                    MsPopoverView.showInfoMessage(
                        data.modelInstructorConflictMessage,
                        it,
                        1f,
                        R.color.primary_white_text,
                        R.color.black_transparent_balloon
                    )
                }
                // A conflict flagged isErrorNotOverride gets the orange exclamation; any other
                // conflict gets the red one.
                binding.ivConflict.setImageDrawable(
                    if (data.modelInstructorConflictCode?.isErrorNotOverride.safe()) UIHelper.getDrawable(R.drawable.ic_exclamation_orange) else UIHelper.getDrawable(
                        R.drawable.ic_exclamation_red
                    )
                )
            }

            // Both branches produce text shaped "EEE MM/dd/yy at hh:mm a", a 12-hour clock with
            // AM/PM; only the timezone used for formatting differs.
            displayedTimezone?.let { tzForDisplay ->
                val startDateStr = DateFormatUtils.dateToString(data.modelStartDate, tzForDisplay, "EEE MM/dd/yy")
                val timeStr = DateFormatUtils.dateToString(data.modelStartDate, tzForDisplay, "hh:mm a")
                binding.txtClassDate.text = "$startDateStr at $timeStr"
            } ?: run {
                binding.txtClassDate.text = DateFormatUtils.dateToString(
                    data.modelStartDate,
                    "EEE MM/dd/yy"
                ) + " at " + DateFormatUtils.dateToString(
                    data.modelStartDate,
                    "hh:mm a"
                )
            }

            setProgram(data)

            // The row hides when instructors are switched off or the mentor list is null or empty.
            if (!showInstructors || data.instanceMentors.isNullOrEmpty()) {
                binding.ltInstructors.visibility = View.GONE
            } else {
                // The fallback only satisfies nullability, since the list was just checked as
                // non-empty.
                val instanceMentors = data.instanceMentors ?: emptyList()
                binding.ltInstructors.visibility = View.VISIBLE
                if (canSeeInstructors) {
                    if (instanceMentors.size == 1) {
                        val instructor = instanceMentors.first()
                        binding.txtInstructors.text = instructor.mentorFullName
                        // The listener is cleared because a multi-instructor state set earlier on
                        // this same view would otherwise keep opening the popup.
                        binding.txtInstructors.setOnClickListener(null)
                        binding.txtInstructors.setTextColor(R.color.second_text_color.colorResource())
                        // Substitute instructors get a tinted replace icon at the end of the name;
                        // others get no end drawable.
                        val subDrawable = if (instructor.isSubstituteInstructor) {
                            UIHelper.getDrawable(R.drawable.ic_replace_black_medium)
                                ?.apply { UIHelper.changeDrawableColor(this, R.color.primary_text_color.colorResource()) }
                        } else null
                        binding.txtInstructors.setCompoundDrawablesWithIntrinsicBounds(null, null, subDrawable, null)
                        binding.icMoreInstructors.visibility = View.GONE

                    } else {
                        // For example three mentors give "3 instructors" in blue, and a tap opens
                        // the popup anchored on the more-instructors icon.
                        binding.txtInstructors.text = String.format("%d instructors", instanceMentors.size)
                        binding.txtInstructors.setTextColor(R.color.primary_blue_text.colorResource())
                        binding.txtInstructors.setOnClickListener {
                            displayMentorsSubstitutePopup(binding.txtInstructors, binding.icMoreInstructors, data)
                        }
                        binding.txtInstructors.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        binding.icMoreInstructors.visibility = View.VISIBLE
                    }
                } else {
                    binding.txtInstructors.text = UIHelper.getResourceString(R.string.label_hidden_instructors)
                    binding.txtInstructors.setTextColor(R.color.second_text_color.colorResource())
                    binding.icMoreInstructors.visibility = View.GONE
                }
            }

            // A found location is first reset to plain text, then made blue, tappable and given a
            // map pin only if it has an address, phone or description.
            ClassDataStorage.findClassLocation(data.modelLocationId.toLong())?.let { location ->
                setUnclickableLocationName(location.name)
                if (location.isAddressExist() || location.isPhoneExist() || location.isDescriptionExist()) {
                    val icon = UIHelper.getDrawable(R.drawable.ic_map_pin)
                    binding.btnLocation.setOnClickListener {
                        listener?.onLocationClick(location)
                    }
                    binding.btnLocation.setTextColor(UIHelper.getResourceColor(R.color.primary_blue_text))
                    binding.btnLocation.setCompoundDrawablesWithIntrinsicBounds(
                        icon, null, null, null
                    )
                }
            } ?: run {
                // With no stored location, the model's own name is shown, or the unassigned label
                // when that name is null or empty.
                setUnclickableLocationName(data.modelLocationName
                    .takeUnless { it.isNullOrEmpty() }
                    ?: UIHelper.getResourceString(R.string.label_unassigned))
            }
        }
    }

    private fun setProgram(slotInstanceAttendance: IAttendanceUIViewModel) {
        if (showSubProgram) {
            // listOfNotNull drops missing titles: both present give "Program | Sub", one gives
            // just that title, neither gives an empty string.
            val program = listOfNotNull(
                slotInstanceAttendance.modelProgramTitle,
                slotInstanceAttendance.modelSubProgramTitle
            ).joinToString(" | ")
            binding?.txtProgram?.text = program
        } else {
            binding?.txtProgram?.text = slotInstanceAttendance.modelProgramTitle
        }
    }

    /**
     * Clears color, click handler and drawables so a previously clickable location does not keep
     * that state.
     */
    private fun setUnclickableLocationName(locationName: String) {
        binding?.btnLocation?.apply {
            text = locationName
            setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
            this.setOnClickListener(null)
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    /**
     * Builds a vertical LinearLayout holding a one-dp divider and the mentor list, then shows it
     * in an ODSimplePopup capped at 250 dp high.
     */
    private fun displayMentorsSubstitutePopup(view: View, anchorView: View?, data: IAttendanceUIViewModel) {
        val contentView = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // options is used only for the emptiness check; the rows are built from datas below.
        val options = data.instanceMentors?.map {
            it.mentorId to it.mentorFullName
        } ?: emptyList()

        val datas = data.instanceMentors ?: emptyList()

        if (options.isNotEmpty()) {

            val deviderItem = View(context).apply {
                contentView.addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dpToPixel(1).toInt()))
                setBackgroundResource(R.drawable.devider_item)
            }

            val optionMentor =
                SimpleTextIconPopupView<SimpleTextIconOption>(context)
            // Shadows the outer datas; each option gets an id from Utils.getRandomInt, and only
            // substitute instructors carry the replace icon.
            val datas = datas.map {
                SimpleTextIconOption(
                    Utils.getRandomInt(),
                    it.mentorFullName,
                    UIHelper.getDrawable(R.drawable.ic_replace_black_medium)
                        .takeIf { _ -> it.isSubstituteInstructor }
                )
            }
            optionMentor.setItems(datas)
            contentView.addView(optionMentor)

            // Locale.ROOT keeps the uppercase conversion independent of the device locale.
            optionMentor.title = 
                UIHelper.getResourceString(R.string.pracitce_instructor).uppercase(
                    Locale.ROOT
                )
            

        }
        // This runs even when there are no mentors, in which case the popup holds only the empty
        // background.
        contentView.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
        val popup = ODSimplePopup.newInstance(context)
        // The popup anchors on anchorView when given, falling back to the tapped view, with zero
        // offsets and start gravity.
        popup.setEmbebedContainer(true)
            .setMaxHeight(UIHelper.dpToPixel(250).toInt())
            .setWidthRatioScreen(Constants.POPUP_RATIO_WIDTH)
            .setAnchorGravity(Gravity.START)
            .show(contentView, anchorView ?: view, 0, 0)
    }

    /**
     * Declared as a fun interface so callers can assign the listener as a lambda.
     */
    fun interface AttendanceHeaderViewListener {
        fun onLocationClick(lessonLoc: LessonLoc)
    }
}
