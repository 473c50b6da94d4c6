/*
 * Adds a swim-specific info panel to a practice detail page and fills it from the current
 * practice. The panel shows the practice type name, the course code and a distance in meters or
 * yards. bindUIControls attaches the panel's root to the page, and notifyDataChange rewrites its
 * values whenever the model changes. On-demand practices hide the panel and the coaches container.
 */
package com.elrafen.swimmotion.ui.calendar.practice.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.practice.detail.provider.PracticeAdditionDetailViewProvider
import com.elrafen.core.views.setVisible
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.ui.widget.DistanceSwitchTextView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.iinterface.IPracticeModel
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.databinding.SwSportMoreInfoDetailPracticeBinding
import java.util.Locale

class SwimPracticeAdditionalDetailViewProvider<T : IPracticeModel> :
    PracticeAdditionDetailViewProvider<T>() {
    /**
     * Inflated once with no parent, so the same views are reused by every notifyDataChange call.
     */
    private val swimMoreInfoBinding =
        SwSportMoreInfoDetailPracticeBinding.inflate(LayoutInflater.from(context), null, false)

    override fun bindUIControls(context: Context, rootView: ViewGroup) {
        super.bindUIControls(context, rootView)
        // add more info to the page
        val specificSportMoreInfoGroup: ViewGroup = rootView.findViewById(R.id.specificSportMoreInfoGroup)
        // The panel fills the group's width, and its height follows its content.
        specificSportMoreInfoGroup.addView(swimMoreInfoBinding.root, ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun notifyDataChange() {
        super.notifyDataChange()
        // With no model set, nothing is updated; the cast below expects a Practice.
        if (dataModel == null) return
        val practice = dataModel as Practice
        swimMoreInfoBinding.root.setVisible(!practice.isOnDemand)
        swimMoreInfoBinding.practiceTypeView.rightText =
            CacheDataManager.getPracticeTypeById(practice.typeId)?.name
        swimMoreInfoBinding.courseView.rightText =
            CacheDataManager.getCourseById(practice.courseId).code
        // The distance is truncated to a whole number, so 1500.7 becomes 1500.
        val distance = practice.practiceDistance.toInt()
        if (!practice.workouts.isNullOrEmpty()) {
            if (practice.workouts.size == 1) {
                swimMoreInfoBinding.tvDistance.setDistances(
                    listOf(DistanceSwitchTextView.Distance(
                        if (!CacheDataManager.isCourseInYardUnit(practice.courseId))  {"m"} else {"y"}, distance.toDouble())))
                // A zero distance is shown as blank text after setDistances.
                if (distance == 0) {
                    swimMoreInfoBinding.tvDistance.text = ""
                }
            } else {
                // With several workouts, the distance values are cleared and replaced by the
                // label_multiple string in uppercase.
                swimMoreInfoBinding.tvDistance.reset()
                swimMoreInfoBinding.tvDistance.text = UIHelper.getResourceString(context, R.string.label_multiple)
                    .uppercase(Locale.ROOT)
            }
        } else {
            // fetch yard/meter from course id
            swimMoreInfoBinding.tvDistance.setDistances(
                listOf(DistanceSwitchTextView.Distance(if (CacheDataManager.isCourseInYardUnit(practice.courseId)) {
                    "y"
                } else {
                    "m"
                }, distance.toDouble())))
            // This applies the same blanking when there are no workouts and the distance is zero.
            if (distance == 0) {
                swimMoreInfoBinding.tvDistance.text = ""
            }
        }
        if (practice.isOnDemand) {
            // The container is only hidden here; it is never made visible again in this method.
            coachesContainer.visibility = View.GONE
        }
    }
}
