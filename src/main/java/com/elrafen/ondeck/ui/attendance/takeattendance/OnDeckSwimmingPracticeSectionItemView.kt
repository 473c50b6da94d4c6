/*
 * After the base swimming row binds its data, this view hides the practice-type label and chooses
 * between a workout-count badge and the class-slots layout. Practice entries can show the badge,
 * and other entries show the class slots, so at most one of the two is visible on a row.
 */
package com.elrafen.ondeck.ui.attendance.takeattendance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.elrafen.attendance.ChooserMode
import com.elrafen.core.views.setVisible
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.model.PracticeEvent
import com.elrafen.swimcore.ui.takeattendance.SwimmingPracticeSectionItemView
import com.vn.daltenor.widget.SectionListView

class OnDeckSwimmingPracticeSectionItemView : SwimmingPracticeSectionItemView {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun bindData(
        section: SectionListView.Section<*>, data: ICalendarUIModel,
        switchLayout: Boolean, hasMySwimmers: Boolean,
        childPosition: Int, moreMentorListener: OnItemViewActionClickListener?,
        chooserMode: ChooserMode?, isAddPractice: Boolean
    ) {
        super.bindData(
            section,
            data,
            switchLayout,
            hasMySwimmers,
            childPosition,
            moreMentorListener,
            chooserMode,
            isAddPractice
        )
        // The type label is hidden on every row, whichever kind of entry is bound.
        binding.practiceType.setVisible(false)
        if (data.isPracticeType && data is PracticeEvent) {
            // The count is taken from workoutIds, so three ids read "3 w/o". Practice-type models
            // that are not PracticeEvent leave the text as it was.
            binding.tvWONumber.text = "${data.workoutIds.size} w/o"
        }
        // A PracticeEvent with no workouts gets its text set to "0 w/o" above, but the badge stays
        // hidden here.
        binding.numberWOLayout.setVisible(data.isPracticeType && data.hasWorkouts())
        binding.classSlotsLayout.setVisible(!data.isPracticeType)
    }
}
