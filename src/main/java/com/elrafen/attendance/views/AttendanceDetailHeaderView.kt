/*
 * Fills a header view with an attendance item's type icon, title, location, program, duration,
 * instructors and start date. Each constructor calls initSelf, which inflates the binding into
 * this view and hides the time slot row. onShow then reads the data as an ICalendarUIModel and
 * writes each field into the binding. When there are two or more mentors, tapping the mentor text
 * opens a popover built by showInstructorPopup that lists the mentor names.
 */
package com.elrafen.attendance.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.PartialAttendanceDetailHeaderViewBinding
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.ui.widget.HeaderView
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.ui.widget.PracticeCoachView
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.util.ArrayList
import java.util.Locale

abstract class AttendanceDetailHeaderView<T> : HeaderView<T> where T : IAttendanceUIViewModel {
    /**
     * Every constructor assigns this through initSelf, so an override of initSelf that skips the
     * super call leaves it unset and any later access throws.
     */
    protected lateinit var binding: PartialAttendanceDetailHeaderViewBinding

    constructor(context: Context) : super(context) {
        initSelf()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSelf()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initSelf()
    }

    protected open fun initSelf() {
        binding = PartialAttendanceDetailHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
        binding.llTimeSlot.visibility = GONE
    }

    /**
     * Null data returns early and leaves whatever the view showed before.
     */
    override fun onShow(data: T?) {
        if (data == null) return
        val binding = this.binding
        // The cast throws ClassCastException if the data does not also implement ICalendarUIModel.
        val model = data as ICalendarUIModel
        // If none of the three flags is set, the icon keeps its previous image.
        if (model.isPracticeType) {
            binding.icAttendanceType.setImageResource(R.drawable.ic_people_practice_24)
        } else if (model.isClassEvent) {
            binding.icAttendanceType.setImageResource(R.drawable.ic_class_small_24)
        } else if (model.isBookingEvent) {
            binding.icAttendanceType.setImageResource(R.drawable.ic_booking)
        }
        binding.tvAttendanceName.text = model.modelTitle
        // Location is chosen in this order: the model's own name, then a cached lookup by id when
        // the id is positive, and otherwise the unassigned label. For example, an empty name with
        // id 7 and no cached match shows the unassigned label.
        if (model.modelLocationName == null || model.modelLocationName!!.length == 0) {
            if (model.modelLocationId > 0) {
                val location = CacheDataManager.getSelectOptions().getLocationById(model.modelLocationId, true)
                binding.tvLocation.text = if (location != null) location.name else UIHelper.getResourceString(R.string.label_unassigned)
            } else {
                binding.tvLocation.text = UIHelper.getResourceString(R.string.label_unassigned)
            }
        } else {
            binding.tvLocation.text = model.modelLocationName
        }
        binding.tvProgram.text = model.modelProgramTitle
        binding.txtDuration.text = FormatterUtil.formatClassTime(model.modelDuration.toLong())
        if (model.mentors.size > 0) {
            binding.ltMentors.visibility = VISIBLE
            // The location text is capped at 150 dp while the mentor row shares the line, and
            // widened to 1500 dp when that row is hidden.
            binding.tvLocation.maxWidth = UIHelper.dpToPixel(150).toInt()
            if (model.mentors.size == 1) {
                binding.tvMentor.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
                binding.tvMentor.text = (model.mentors[0] as Account).fullName
                // The listener is cleared so a click handler left from an earlier multi-mentor
                // bind does not remain.
                binding.tvMentor.setOnClickListener(null)
                binding.icMoreMentors.visibility = GONE
            } else {
                // Three mentors, for example, show as "3 instructors".
                binding.tvMentor.text = String.format("%d instructors", model.mentors.size)
                binding.tvMentor.setTextColor(UIHelper.getResourceColor(context, R.color.primary_blue))
                // The popover is anchored at icMoreMentors, because that view is passed as the
                // fallback and is not null.
                binding.tvMentor.setOnClickListener { v: View? -> showInstructorPopup(binding.tvMentor, binding.icMoreMentors, model) }
                binding.icMoreMentors.visibility = VISIBLE
            }
        } else {
            binding.tvLocation.maxWidth = UIHelper.dpToPixel(1500).toInt()
            binding.ltMentors.visibility = GONE
        }
        // The day-and-date pattern and the 12-hour time pattern are formatted separately from the
        // same start date and then joined with " @ ".
        binding.tvStartDate.text = DateFormatUtils.dateToString(model.modelStartDate, "EEEE, MM/dd/yyyy") + " @ " + DateFormatUtils.dateToString(model.modelStartDate, "hh:mm a")
    }

    private fun showInstructorPopup(buttonView: View, fallbackButtonView: View?, attendance: ICalendarUIModel) {
        val contentView = LinearLayout(context)
        contentView.orientation = LinearLayout.VERTICAL
        val mentorNames = attendance.getMentorNames()
        // When getMentorNames returns null, the popover opens with an empty content view.
        if (mentorNames != null) {
            run {
                val spliter = View(context)
                contentView.addView(spliter, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dpToPixel(1).toInt()))
                spliter.setBackgroundResource(R.drawable.devider_item)
            }
            val view = PracticeCoachView(context)
            val listView = view.coachListView
            val list: MutableList<BaseOption> = ArrayList()
            for (name in mentorNames) {
                val textOption = BaseOption()
                // Each option gets a random id, so two mentors with the same name still become
                // separate entries.
                textOption.id = Utils.getRandomInt()
                textOption.setName(name)
                list.add(textOption)
            }
            listView.setItems(list)
            contentView.addView(view)
            view.setTitle(resources.getString(R.string.pracitce_instructor).uppercase(Locale.getDefault()))
        }
        // The anchor is fallbackButtonView when it is non-null and buttonView otherwise.
        MsPopoverView.showPopup(fallbackButtonView ?: buttonView, contentView, fallbackButtonView, 0, 0.55f)
    }
}
