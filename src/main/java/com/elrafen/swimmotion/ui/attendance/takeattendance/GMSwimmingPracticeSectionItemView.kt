/*
 * Extends the swimming practice row in the take-attendance section list so that practice rows also
 * show a workout-count badge. The base class binds everything else first, and this class then
 * adjusts only the badge text and whether the badge is shown.
 */
package com.elrafen.swimmotion.ui.attendance.takeattendance

import android.content.Context
import android.util.AttributeSet
import com.elrafen.attendance.ChooserMode
import com.elrafen.core.entities.CalendarPracticeAttendance
import com.elrafen.core.ui.takeattendance.CommonPracticeSectionItemView
import com.elrafen.core.views.setVisible
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.swimcore.ui.takeattendance.SwimmingPracticeSectionItemView
import com.vn.daltenor.widget.SectionListView

class GMSwimmingPracticeSectionItemView: SwimmingPracticeSectionItemView {
    constructor(context: Context?) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * The parent binding runs first, so the badge changes below are applied on top of whatever the
     * base row set.
     */
    override fun bindData(
        section: SectionListView.Section<*>,
        data: ICalendarUIModel,
        switchLayout: Boolean,
        hasMySwimmers: Boolean,
        childPosition: Int,
        actionClickListener: CommonPracticeSectionItemView.OnItemViewActionClickListener?,
        chooserMode: ChooserMode?,
        isAddPractice: Boolean
    ) {
        super.bindData(
            section,
            data,
            switchLayout,
            hasMySwimmers,
            childPosition,
            actionClickListener,
            chooserMode,
            isAddPractice
        )

        // The count text is set only for practice-type rows that are CalendarPracticeAttendance,
        // built from the size of workoutIds; for example, three ids give "3 w/o".
        if (data.isPracticeType() && data is CalendarPracticeAttendance)
            binding.tvWONumber.text = "${data.workoutIds.size} w/o"
        // Visibility is decided separately from the text: the badge shows only for practice-type
        // rows whose hasWorkouts() is true, and is hidden otherwise.
        binding.numberWOLayout.setVisible(data.isPracticeType() && data.hasWorkouts())
    }
}
