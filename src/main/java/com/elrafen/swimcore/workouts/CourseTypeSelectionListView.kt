/*
 * Course selection view for the workout editor: after the base selection handling runs, it writes
 * the selected course's id into the workout and recalculates.
 */
package com.elrafen.swimcore.workouts

import android.content.Context

import com.elrafen.mainset.model.Workout
import com.elrafen.ondeck.entities.Course

class CourseTypeSelectionListView(
        private val editor: WorkoutEditor, context: Context):
        WorkoutEditor.CourseTypeSelectionView(context) {

    override fun onSelectionItemChanged(byUser: Boolean) {
        super.onSelectionItemChanged(byUser);

        // Nothing changes if the editor has no course view or no selection; calculate still runs
        // when the editor's data is null.
        editor.courseView?.selectedData?.let { course ->
            (editor.data as Workout?)?.courseId = course.id

            editor.calculate()
        }
    }
}
