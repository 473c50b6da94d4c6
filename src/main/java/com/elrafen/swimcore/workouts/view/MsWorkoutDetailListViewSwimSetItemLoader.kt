/*
 * Builds all detail rows of a workout's sets as a single page, in set order. Sets with a distance
 * below 1 become an optional rest row and an optional note row, while every other set becomes one
 * set row. The workout's own note row comes last. The view supplies preview mode, display settings
 * and the note-hiding flag.
 */
package com.elrafen.swimcore.workouts.view

import android.text.TextUtils
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.model.WorkoutDisplaySetting
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView
import com.elrafen.mainset.ui.widget.SimpleLinkList
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.swimcore.R
import com.vn.daltenor.iinterface.PaginatedLoader
import org.apache.commons.lang3.StringUtils

class MsWorkoutDetailListViewSwimSetItemLoader(private val workout: Workout?,
                                               private val view: MsWorkoutDetailListView) : PaginatedLoader<MsBaseModelDetailListView.DetailItem>() {
    override fun loadNext(pageIndex: Int, pageSize: Int): MutableList<MsBaseModelDetailListView.DetailItem>? {
        // Only page 0 produces rows; every later page returns null.
        if(pageIndex > 0) return null;
        val items=SimpleLinkList<MsBaseModelDetailListView.DetailItem>()
        // A null workout gives an empty list rather than null.
        if(null == workout) return items
        val workoutSets = workout.exerciseSet
        println("Workout sets -->" + (workoutSets?.size?.toString() ?: "NULL"))
        val previewMode = view.isPreviewMode

        if (null != workoutSets) {
            val len = workoutSets.size
            for (i in 0 until len) {
                var detailItem: MsBaseModelDetailListView.DetailItem?
                val set: SwimSet = workoutSets[i] as SwimSet
                // A set can produce both a rest row and a note row, in that order.
                if (set.distance < 1) {
                    //add rest line
                    if (set.duration > 0) {
                        // Preview mode always shows rest. Otherwise a null settings array shows
                        // it, or else the REST_BETWEEN_SETS entry decides. For example, a false
                        // entry outside preview mode adds no rest row.
                        var showRest: Boolean? = previewMode
                        if (showRest != true) {
                            showRest =
                                if (view.displaySettings == null) true else view.displaySettings[WorkoutDisplaySetting.REST_BETWEEN_SETS.ordinal] as Boolean?
                        }
                        // A null setting entry counts as shown.
                        if (null == showRest || showRest) {
                            detailItem= MsBaseModelDetailListView.DetailItem.Builder(null)
                                .setSet(set).setItemType(MsBaseModelDetailListView.TYPE_WO_REST).build()
                            items.add(detailItem)
                        }
                    }

                    //add note line
                    if (!TextUtils.isEmpty(set.note)) {
                        detailItem=MsBaseModelDetailListView.DetailItem.Builder(null)
                            .setSet(set).setItemType(MsBaseModelDetailListView.TYPE_SET_LINE_NOTE)
                            .setTextColorId(R.color.primary_text_color)
                            .build()

                        items.add(detailItem)
                    }
                } else {
                    detailItem= MsBaseModelDetailListView.DetailItem.Builder(null)
                        .setSet(set).setItemType(MsBaseModelDetailListView.TYPE_SET).build()
                    items.add(detailItem)
                }
            }
        }

        // The workout-level note is added after all set rows, unless the view ignores notes or the
        // note is blank.
        if (!view.ignoreNoteView && StringUtils.isNotBlank(workout.note)) {
            val noteItem=MsBaseModelDetailListView.DetailItem.Builder(null)
                .setSet(workout).setItemType(MsBaseModelDetailListView.TYPE_NOTE)
                .build()
            items.add(noteItem)
        }

        return items
    }

}
