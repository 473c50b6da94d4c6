/*
 * Adds a swimming "more info" panel into the base practice detail view and refreshes it whenever
 * the data changes. bindUIControls attaches the panel to specificSportMoreInfoGroup, and
 * notifyDataChange then fills in the type name, course code and distance, looked up through
 * CacheDataManager. On-demand practices hide both this panel and the coaches container.
 */
package com.elrafen.ondeck.ui.calendar.practice.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.views.setVisible
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.R
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.iinterface.IPracticeModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.viewProviders.PracticeAdditionDetailViewProvider
import com.elrafen.swimcore.databinding.SwSportMoreInfoDetailPracticeBinding

class OnDeckPracticeAdditionDetailViewProvider<T : IPracticeModel> : PracticeAdditionDetailViewProvider<T>() {
    /**
     * The panel is inflated with no parent, so bindUIControls can add it later with explicit
     * full-width, wrap-height params.
     */
    private val swimMoreInfoBinding = SwSportMoreInfoDetailPracticeBinding.inflate(LayoutInflater.from(context), null, false)

    override fun bindUIControls(context: Context, rootView: ViewGroup) {
        super.bindUIControls(context, rootView)
        rootView.findViewById<ViewGroup>(R.id.specificSportMoreInfoGroup).addView(
            swimMoreInfoBinding.root,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        // The practice-type row stays hidden, even though notifyDataChange still writes its text.
        swimMoreInfoBinding.practiceTypeContainer.setVisible(false)
    }

    override fun notifyDataChange() {
        super.notifyDataChange()
        // When there is no model, only the base refresh runs.
        if (dataModel == null) {
            return
        }
        // A model that is not a Practice fails this cast with an exception.
        val practice = dataModel as Practice
        swimMoreInfoBinding.root.setVisible(!practice.isOnDemand)
        // If the type id is not in the cache, the safe call makes the text null.
        swimMoreInfoBinding.tvPracticeType.text = CacheDataManager.getPracticeTypeById(practice.typeId)?.name
        swimMoreInfoBinding.tvCourse.text = CacheDataManager.getCourseById(practice.courseId).code
        // The conversion truncates, so 1500.7 becomes 1500.
        val totalDistance = practice.practiceDistance.toInt()
        if (practice.workouts == null || practice.workouts.isEmpty()) {
            // With no workouts, the distance is shown in "y" for a yard course and "m" otherwise.
            // A zero total then clears the text, leaving the field blank.
            swimMoreInfoBinding.tvDistance.setDistances(listOf(DistanceSwitchTextView.Distance(if (!CacheDataManager.isCourseInYardUnit(practice.courseId)) "m" else "y", totalDistance.toDouble())))
            if (totalDistance == 0) swimMoreInfoBinding.tvDistance.text = ""
        } else if (practice.workouts.size == 1) {
            swimMoreInfoBinding.tvDistance.setDistances(listOf(DistanceSwitchTextView.Distance(if (!CacheDataManager.isCourseInYardUnit(practice.courseId)) "m" else "y", totalDistance.toDouble())))
            if (totalDistance == 0) swimMoreInfoBinding.tvDistance.text = ""
        } else {
            // With more than one workout, the distance is cleared and replaced by the "multiple"
            // label.
            swimMoreInfoBinding.tvDistance.reset()
            swimMoreInfoBinding.tvDistance.text = UIHelper.getResourceString(context, R.string.label_multiple)
        }
        if (practice.isOnDemand) coachesContainer.visibility = View.GONE
        // The duration is formatted from its whole-number value.
        tvDuration.setText(FormatterUtil.formatElapsedTime(practice.duration.toLong(), false, true))
    }
}
