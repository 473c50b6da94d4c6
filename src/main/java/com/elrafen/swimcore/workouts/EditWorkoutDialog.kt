/*
 * Shows a workout editor in a dialog, decides from the edit how to save it, and reports results to
 * an IEditWorkoutListener. show() seeds a new workout or snapshots an existing one, and then
 * routes each button to save, saveAsDraft or unshareWorkout. save() compares the snapshot with the
 * edited copy through changedContent(); a changed workout with a positive use count is saved as a
 * clone, and the original is hidden afterwards. Share or unshare can follow a successful save. Set
 * the public fields before show(), because the snapshot and button labels are taken from them at
 * that moment.
 */
package com.elrafen.swimcore.workouts

import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.ServiceError
import com.elrafen.mainset.service.impl.BaseSetService
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.IEditor
import com.elrafen.mainset.util.LogUtil
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.ui.helpers.UIHelper.getResourceString
import com.elrafen.swimcore.R
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.iinterface.IProgressWatcher
import java.io.Serializable
import org.apache.commons.lang3.SerializationUtils
import org.greenrobot.eventbus.EventBus

class EditWorkoutDialog(
    val context: Context,
    private val progressWatcher: IProgressWatcher?
) {
    /**
     * Workout to edit; when null, show() builds a new one and save() treats the result as a first
     * save.
     */
    var workout: Workout? = null
    /**
     * Values below 1 make show() pick the create or edit title from the workout id.
     */
    var titleResId = -1
    var workoutServiceListener: IEditWorkoutListener<Workout>? = null
    /**
     * When set, the edited workout belongs to this practice: export stays unlocked, no clone is
     * made, and a "practice_changed" event is posted after each successful save.
     */
    var relatePractice: Practice? = null
    /**
     * Snapshot taken through the editor before editing; null marks a new workout, so save() skips
     * the change check.
     */
    private var originalWorkout: Workout? = null
    /**
     * String resource of the neutral button; 0 means no neutral button is shown.
     */
    private var extraButtonId = 0

    /**
     * Returns true when the edit differs in a way that matters: test set, course, draft flag,
     * type, set count, or the contents of any set. With a related practice and a use count above
     * 1, only the hidden flag is compared.
     */
    protected fun changedContent(workout: Workout?, workoutEdited: Workout?): Boolean {
        if (workout == null) {
            return false
        }

        val currentSize = if (workout!!.exerciseSet != null) workout!!.exerciseSet.size else 0
        val editedSize = workoutEdited?.exerciseSet?.size ?: 0

        // True when the counts differ, despite the name; for example, 3 original sets against 2
        // edited sets make this true and changedContent returns true.
        val sameWorkoutSize = editedSize != currentSize
        // True when there is no edited copy, any of the four attributes differs, or the set counts
        // differ.
        var invalid = workoutEdited == null || !(workoutEdited!!.hasTestSet() == workout!!.hasTestSet()
                && workoutEdited!!.courseId == workout!!.courseId
                && workoutEdited!!.isDraft() == workout!!.isDraft()
                && workoutEdited!!.workoutTypeId == workout!!.workoutTypeId
                && !sameWorkoutSize)

        if (this.relatePractice != null) {
            val useCounts = workout!!.useCounts
            // A practice-linked workout used more than once counts as changed only by a null edit
            // or a hidden-flag flip; set contents are not checked.
            if (useCounts > 1) {
                return workoutEdited == null || workout!!.isHidden() != workoutEdited!!.isHidden()
            }
        }

        if (invalid) {
            return true
        } else if (editedSize == 0) {
            return false
        } else {
            // Sets are paired by position, so reordering sets counts as a change even when the
            // same sets remain.
            for (s in 0 until editedSize) {
                val currentSet = workout.exerciseSet?.get(s) as? SwimSet
                val editedSet = workoutEdited?.exerciseSet?.get(s) as? SwimSet

                if (currentSet?.getId() != editedSet?.getId()) {
                    return true
                } else if (currentSet?.getTotalSwim() != editedSet?.getTotalSwim()) {
                    return true
                }

                // Each set is classed as swimmer (total above 0 on both sides), circle (no total,
                // positive duration on both) or note (no total, non-null note on both). A set with
                // no total, a duration and a note is both circle and note, and both checks run.
                val swimTypeSwimmer = (currentSet?.getTotalSwim() ?: 0) > 0 && (editedSet?.getTotalSwim() ?: 0) > 0
                val swimTypeCircle = (currentSet?.getTotalSwim() ?: 0) <= 0 && (currentSet?.getDuration() ?: 0) > 0 && (editedSet?.getTotalSwim() ?: 0) <= 0 && (editedSet?.getDuration() ?: 0) > 0
                val swimTypeNote = (currentSet?.getTotalSwim() ?: 0) <= 0 && currentSet?.getNote() != null && (editedSet?.getTotalSwim() ?: 0) <= 0 && editedSet?.getNote() != null

                // A pair that fits none of the classes is treated as changed.
                if (!swimTypeSwimmer && !swimTypeCircle && !swimTypeNote) {
                    return true
                } else if (swimTypeSwimmer) {
                    if (SortUtil.compareString(currentSet?.getName(), editedSet?.getName()) != 0) {
                        return true
                    } else {
                        // Holds the swim count of the current set, which must equal the edited
                        // set's count before the swims are compared one by one.
                        val editedSetSwims = if (currentSet?.getSwims() != null) currentSet.swims.size else 0
                        if (editedSetSwims != (editedSet?.getSwims()?.size ?: 0)) {
                            return true
                        }

                        for (swim in 0 until editedSetSwims) {
                            val currentSwim = currentSet?.swims?.get(swim)
                            val editedSwim = editedSet?.swims?.get(swim)
                            // A null current swim counts as a mismatch.
                            val equalData = currentSwim != null && currentSwim.equalData(editedSwim)
                            if (!equalData) {
                                return true
                            }
                        }
                    }
                }

                if (swimTypeCircle && currentSet?.getDuration() != editedSet?.getDuration()) {
                    return true
                }

                if (swimTypeNote) {
                    // Null notes become empty strings so that compareString gets two values.
                    val currentNotes = currentSet?.getNote() ?: ""
                    val editedNotes = editedSet?.getNote() ?: ""

                    if (SortUtil.compareString(currentNotes, editedNotes) != 0) {
                        return true
                    }
                }
            }

            return false
        }
    }

    /**
     * Builds the editor, sets the title and up to three buttons, and shows the dialog. The button
     * callback returns true only when unsaved changes trigger the discard prompt.
     */
    fun show() {
        val editor = WorkoutEditor()
        var workout = this.workout
        // A new workout takes the default workout type, or the first type if there is no default,
        // and the first course ordered by code.
        if (workout == null) {
            workout = Workout()
            this.originalWorkout = null
            val selectOptions = LocalDataManager.getInstance().getSelectOptions()
            if (selectOptions != null) {
                val workoutTypes = selectOptions.getWorkoutTypes()
                if (workoutTypes != null && !workoutTypes.isEmpty()) {
                    val defaultType = selectOptions.getDefaultWorkoutTypes()
                    if (defaultType != null) {
                        workout.setWorkoutTypeId(defaultType.getId().toInt())
                    } else {
                        workout.setWorkoutTypeId(workoutTypes.get(0).getId().toInt())
                    }
                }

                val courses = selectOptions.getCoursesOrderByCode()
                if (courses != null && !courses.isEmpty() && courses.size > 0) {
                    val course = courses.get(0)
                    workout.setCourseId(course.getId())
                }
            }
        } else {
            // The snapshot is cloned so that later edits to the dialog value cannot change the
            // copy that save() compares against.
            this.originalWorkout = editor.cloneIt(workout)
        }

        editor.lockExport(this.relatePractice == null)

        var title: String? = null
        // A workout with a negative id offers save-and-share. A shared workout outside a practice
        // offers save-and-unshare instead.
        if ((workout?.id ?: 0) < 0) {
            this.extraButtonId = R.string.label_saveAndShare
        } else if (workout != null && workout.isShared && relatePractice == null) {
            this.extraButtonId = R.string.label_saveAndUnshare
        }

        context.getResources()
        title = if (titleResId < 1) {
            getResourceString(if ((workout?.id ?: 0) <= 0) R.string.baseSet_edit_title_createWorkout else R.string.baseSet_edit_title_editWorkout)
        } else {
            getResourceString(titleResId)
        }

        val positiveText = getResourceString(R.string.label_save)
        val negativeText = getResourceString(R.string.label_cancel)
        var neutralText: String? = null
        if (this.extraButtonId > 0) {
            neutralText = getResourceString(this.extraButtonId)
        }

        GuiUtil.show(
            this.context,
            (editor as IEditor<Workout?>?)!!,
            title,
            positiveText,
            negativeText,
            neutralText,
            workout
        ) { which, data ->
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> save(data, false)
                DialogInterface.BUTTON_NEGATIVE -> {
                    // With unsaved edits, the user chooses to stay (no action), discard (dismiss),
                    // or save as a draft. Without edits the callback falls through to false.
                    if (editor.hasModified()) {
                        UIUtil.askAndExecute(
                            context,
                            getResourceString(R.string.baseSet_edit_unsaved_title),
                            getResourceString(R.string.baseSet_edit_unsaved_message_wo),
                            getResourceString(R.string.label_stay),
                            getResourceString(R.string.label_discard),
                            getResourceString(R.string.baseSet_edit_label_saveAsDraft),
                            null as Runnable?,
                            { editor.dismiss() },
                            {
                                // Takes the editor's current value, not the callback's data, so
                                // the draft has the latest edits.
                                val data = editor.getValue()
                                saveAsDraft(data)
                                editor.dismiss()
                            }
                        )
                        return@show true
                    }
                }

                DialogInterface.BUTTON_NEUTRAL -> {
                    if (extraButtonId == R.string.label_saveAndUnshare) {
                        // An unmodified shared workout is unshared directly and also passed as the
                        // result. A modified one is saved first and unshared from save's listener.
                        if (!editor.hasModified()) {
                            unshareWorkout(data, data)
                        } else {
                            save(data, false, true)
                        }
                    } else {
                        // Any other neutral label is save-and-share.
                        save(data, true)
                    }
                }
            }

            false
        }
    }

    /**
     * An empty or null name becomes the localized untitled label, in both name and alias, before
     * the workout is saved as a draft without sharing.
     */
    private fun saveAsDraft(workout: Workout?) {
        val notUntiledName = TextUtils.isEmpty(workout?.getName())
        if (notUntiledName) {
            val untitledWo = getResourceString(R.string.baseSet_edit_label_untitled_wo)
            workout?.setName(untitledWo)
            workout?.setAlias(untitledWo)
        }

        workout?.setDraft(true)
        save(workout, false)
    }

    fun shareWorkout(workout: Workout?) {
        if (workout != null && !workout.isShared) {
            // When the workout fails the share check, the listener gets a SHARE error whose
            // message depends on whether the workout is a draft.
            val checkCondition = workout!!.checkSharableWithExtraCondition(true)
            if (!checkCondition) {
                val title = getResourceString(
                    if (workout!!.isDraft()) R.string.you_cant_share_a_draft_workout else R.string.share_remove_attribute
                )
                if (this.workoutServiceListener != null) {
                    this.workoutServiceListener!!.onError(ServiceError.SHARE, Throwable(title), listOf<Workout>(workout))
                }
            } else {
                val ids = arrayOfNulls<Long>(1)
                ids[0] = workout.longId
                val listener: IServiceListener = object : IServiceListener {
                    override fun onSuccess(workouts: Any?) {
                        if (workouts != null) {
                            if (workoutServiceListener != null) {
                                // The service result is cast to an ArrayList of workouts and
                                // passed on unchanged.
                                workoutServiceListener!!.onShareAfterSaveSuccess(workouts as ArrayList<Workout>)
                            }
                        }
                    }

                    override fun onError(e: ServiceError, t: Throwable) {
                        if (workoutServiceListener != null) {
                            workoutServiceListener!!.onError(e, t, listOf<Workout>(workout))
                        }
                    }
                }

                // Requires the context to be a BaseActivity; this and unshareWorkout use its
                // default progress watcher instead of the one given to the constructor.
                BaseSetService.shareWorkout(ids, listener, (this.context as BaseActivity).getDefaultProgressWatcher())
            }
        }
    }

    /**
     * Unshares only a workout that is currently shared, with currentWorkout supplying the id.
     * saveWorkout is what the listener gets after the user closes the info dialog.
     */
    fun unshareWorkout(currentWorkout: Workout?, saveWorkout: Workout?) {
        if (currentWorkout != null && currentWorkout.isShared()) {
            val toShareWorkoutId = currentWorkout.getId()
            val listener: IServiceListener = object : IServiceListener {
                override fun onSuccess(data: Any?) {
                    if (data != null) {
                        GuiUtil.showInfoDialog(
                            context,
                            getResourceString(R.string.share_a_workout),
                            getResourceString(R.string.message_your_workout_was_unshare),
                            {
                                if (workoutServiceListener != null) {
                                    workoutServiceListener!!.onUnShareAfterSaveSuccess(saveWorkout)
                                }
                            })
                    }
                }

                // On failure an error info dialog is shown, and the edit listener is not called.
                override fun onError(e: ServiceError, t: Throwable?) {
                    GuiUtil.showInfoDialog(
                        context,
                        getResourceString(R.string.share_a_workout),
                        getResourceString(R.string.error_msg),
                        null
                    )
                }
            }

            BaseSetService.unshareWorkout(toShareWorkoutId.toLong(), listener, (this.context as BaseActivity).getDefaultProgressWatcher())
        }
    }

    /**
     * Chooses what to send to updateWorkout and defines follow-up steps that run after success:
     * hide the original, notify, post a practice event, then unshare or share.
     */
    private fun save(data: Workout?, isShareAfterSave: Boolean, unshareAfterSave: Boolean = false) {
        // Set only on the clone path and read in onSuccess, so the original is hidden only after
        // the clone has been saved.
        var hideIdAfterSave: Long? = null
        val listener: IServiceListener = object : IServiceListener {
            override fun onSuccess(result: Any?) {
                val savedWorkout = result as Workout?
                if (savedWorkout != null) {
                    hideIdAfterSave?.let { BaseSetService.hideWorkout(it, null, context, null) }
                    // onSaveSuccess fires only for a plain save; with share or unshare, the
                    // listener hears from those flows instead.
                    if (!isShareAfterSave && !unshareAfterSave) {
                        if (workoutServiceListener != null) {
                            workoutServiceListener!!.onSaveSuccess(savedWorkout)
                        }
                    }

                    if (relatePractice != null) {
                        val event = MessageEvent("practice_changed")
                        event.setExtraData(relatePractice)
                        EventBus.getDefault().post(event)
                    }

                    // Unshare uses the pre-save data for the id and hands the saved workout to the
                    // listener.
                    if (unshareAfterSave) {
                        unshareWorkout(data, savedWorkout)
                    }

                    if (isShareAfterSave) {
                        shareWorkout(savedWorkout)
                    }
                }
            }

            // Every save failure shows the same generic processing-error dialog; the edit listener
            // gets no onError.
            override fun onError(e: ServiceError, t: Throwable) {
                GuiUtil.showErrorDialog(context, getResourceString(R.string.dialog_message_data_processingError))
            }
        }

        if (this.originalWorkout == null) {
            BaseSetService.updateWorkout(data, listener, this.context, this.progressWatcher)
            return
        } else if (this.relatePractice == null && this.changedContent(this.originalWorkout, data)) {
            // A changed workout whose original use count is above 0 is saved as a clone, and its
            // own id, or 0 when there is none, is queued for hiding. With a use count of 0 the
            // edit overwrites the workout in place.
            val clonedWorkout = if (this.originalWorkout != null && this.originalWorkout!!.getUseCounts() > 0) {
                hideIdAfterSave = data?.getId()?.toLong() ?: 0L
                this.hideThenClone(data)
            } else {
                data
            }

            BaseSetService.updateWorkout(clonedWorkout, listener, this.context, this.progressWatcher)
        } else {
            BaseSetService.updateWorkout(data, listener, this.context, this.progressWatcher)
        }
    }

    /**
     * The original is hidden by save() only after the clone has been saved.
     */
    private fun hideThenClone(data: Workout?): Workout? {
        LogUtil.d("WORKOUT: Hide workout $data")
        LogUtil.d("WORKOUT: Clone item....")
        // A deep copy through Java serialization, so the clone shares no objects with the edited
        // workout.
        val cloneWorkout = SerializationUtils.clone(data as Serializable?) as Workout?
        if (cloneWorkout != null) {
            // An id of -1 makes the service save the clone as a separate workout.
            cloneWorkout.setId(-1)
        }

        return cloneWorkout
    }
}
