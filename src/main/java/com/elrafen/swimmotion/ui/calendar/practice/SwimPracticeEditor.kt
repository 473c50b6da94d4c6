/*
 * Extends the shared practice editor with swimming fields: a course spinner, a practice type
 * spinner, a predefined distance input and, when practice pro features are on, a list of attached
 * workouts with a hide-workout checkbox. Workouts come from a selection dialog and pass through
 * onWorkoutsGot, which copies any workout whose course differs from the selected course into a
 * hidden clone; onWorkoutGotImpl then stores the result in the list view. cloneWorkouts,
 * cloneWorkoutMap and workoutReplacementMap record those clones so that cloneWorkoutImpl can later
 * turn them into real workouts through the workout service. notifySaveViewData copies course,
 * workouts, distance and type back into the practice, and invalidatePredefinedDistanceView keeps
 * the distance input matching the workout count.
 */
package com.elrafen.swimmotion.ui.calendar.practice

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.collection.SimpleArrayMap
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.practice.editor.PracticeEditor
import com.elrafen.core.views.setVisible
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IWorkoutService
import com.elrafen.mainset.ui.BaseOptionSpinnerValueProvider
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.EditorException
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.Collections
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.PracticeType
import com.elrafen.ondeck.ui.helpers.SpinnerDropdownHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.swimmotion.R
import com.vn.daltenor.widget.ModernListView

import java.util.Date

import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.SerializationUtils

open class SwimPracticeEditor : PracticeEditor() {
    /**
     * Holds the course, practice type and distance widgets; it is created in initMoreInfoView, so
     * it may only be read after initView has run.
     */
    protected lateinit var editorMoreInfoView: SwimPracticeMoreInfoView
        private set
    private lateinit var courseSpinnerProvider: BaseOptionSpinnerValueProvider
    private lateinit var practiceTypeSpinnerProvider: BaseOptionSpinnerValueProvider
    /**
     * Stays null when canAddWorkouts is false, so each workout-related path checks it before use.
     */
    private var workoutListView: ModernListView<Workout>? = null
    private var editorWorkoutView: SwimPracticeWorkoutView? = null
    /**
     * Kept so that the callback run after workouts are applied can dismiss the selection dialog.
     */
    private var workoutFragment: DialogFragment? = null
    /**
     * Workouts added during this session that are clones, meaning their id is negative or they
     * were copied to match the selected course; they are offered again in the dialog and removed
     * when their row is deleted or replaced.
     */
    private val cloneWorkouts = HashSet<Workout>()
    /**
     * Maps a clone's id to the id of the workout it was copied from; cloneWorkoutImpl uses it to
     * find the source workout.
     */
    private val cloneWorkoutMap = SimpleArrayMap<Int, Int>()
    /**
     * Maps the id of a workout placed by a replace action to the id of the workout it replaced;
     * cloneWorkoutImpl rewrites values that point to a clone so they point to the workout the
     * service creates.
     */
    private val workoutReplacementMap = HashMap<Int, Int>()

    /**
     * In edit mode the course of the existing practice is selected and then locked, since course
     * changes would reclassify attached workouts; in create mode the spinner is tagged so that its
     * first selection event does not jump focus to the duration input.
     */
    override fun onShown() {
        super.onShown()
        val courses = LocalDataManager.getInstance().selectOptions?.courses
        if (isUnderEditMode() && !courses.isNullOrEmpty()) {
            val course = LocalDataManager
                .getInstance()
                .selectOptions
                ?.getCourse((data?.courseId ?: 0))
            // Selection happens only when the practice's course id resolves to a known course; the
            // spinner is disabled either way.
            course?.let {
                editorMoreInfoView.binding.courseSpinner.setSelection(courses.indexOf(course))
            }
            editorMoreInfoView.binding.courseSpinner.isEnabled = false
            editorWorkoutView?.binding?.cbHideWO?.isChecked = data?.isHideWorkout ?: false
        } else {
            editorMoreInfoView.binding.courseSpinner.setTag(com.elrafen.core.R.id.initBehavior, true)
        }
        // Runs last so that the distance input reflects the workouts that are already in the list.
        invalidatePredefinedDistanceView()
    }

    /**
     * Adds one rule to the base checks: a non-empty distance must parse as a double, otherwise the
     * field shows the error and an EditorException stops the save.
     */
    override fun validate() {
        super.validate()
        val predefinedStrDistance = editorMoreInfoView.binding.distanceInputView.text.toString()
        if (!TextUtils.isEmpty(predefinedStrDistance)) {
            try {
                predefinedStrDistance.toDouble()
            } catch (ex: Exception) {
                editorMoreInfoView.binding.distanceInputView.error = errorMessage
                throw EditorException(errorMessage)
            }
        }
    }

    /**
     * Copies the swim-specific view state into the practice returned by getPracticeFromView. The
     * course is written only for a new practice because the spinner is locked in edit mode.
     * Workouts, distance and type are written only for SINGLE or INSTANCE mode, so SERIES saves
     * keep their stored values.
     */
    override fun notifySaveViewData() {
        super.notifySaveViewData()
        this.getPracticeFromView()?.run {
            if (!isUnderEditMode()) {
                this.courseId =
                    (editorMoreInfoView.binding.courseSpinner.selectedItem as? Course)?.id ?: 0
            }

            // Workout ids are built from the list in display order, so the saved order matches
            // what the user sees; the id is converted to Int through its string form.
            if (currentMode == MODE.INSTANCE || currentMode == MODE.SINGLE) {
                if (canAddWorkouts())
                    workoutListView?.let {
                        val workoutsFromView = it.items
                        val ids = Collections.transfer(workoutsFromView,
                            object : Collections.IObjectTransformer<Workout, Int> {
                                override fun transfer(item: Workout): Int {
                                    return "${item.id}".toInt()
                                }
                            })
                        this.workoutIds = ids.toTypedArray()
                        this.workouts = workoutsFromView.toTypedArray()
                        this.isHideWorkout =
                            (editorWorkoutView?.binding?.cbHideWO?.isChecked)
                                ?: false
                    }
                // The distance is saved only when the user could edit it, that is visible and
                // enabled, which invalidatePredefinedDistanceView allows only when no workouts are
                // attached.
                if ((editorMoreInfoView.binding.distanceInputView.visibility == View.VISIBLE)
                        && editorMoreInfoView.binding.distanceInputView.isEnabled)
                    this.predefinedDistance =
                        editorMoreInfoView.binding.distanceInputView.value.toFloat()
                val practiceType =
                    editorMoreInfoView.binding.practiceTypeSpinner.selectedItem as? PracticeType
                this.typeId = practiceType?.id ?: 0
                // A missing type selection falls back to the cached default practice type rather
                // than saving 0.
                if (this.typeId == 0)
                    this.typeId = CacheDataManager.getDefaultPracticeType().id
            }
        }
    }

    override fun cloneWorkoutImplIfEnabled(pos: Int) {
        this.cloneWorkoutImpl(workoutListView?.items, pos)
    }

    /**
     * Walks the list from the last index back to pos by recursing before it handles its own
     * element, so the positions still to be handled stay valid while elements are swapped. Only
     * elements with a negative id that have an entry in cloneWorkoutMap are processed; each is
     * rebuilt for the selected course, marked hidden, sent to the service's multiply call, and
     * replaced in the list by the returned workout.
     */
    private fun cloneWorkoutImpl(workoutsFromView: MutableList<Workout>?, pos: Int) {
        workoutsFromView?.let {
            if (pos >= it.size)
                return
            val courseId = (editorMoreInfoView.binding.courseSpinner.selectedItem as? Course)?.id ?: 0
            if (pos < it.size)
                cloneWorkoutImpl(workoutsFromView, pos + 1)
            val workout = it[pos]
            if (workout.id < 0 && cloneWorkoutMap[workout.id] != null) {
                val workoutService = ServiceFactory.get(IWorkoutService::class.java)
                val cloneWorkout = SerializationUtils.clone(workout) as Workout
                // A clone without exercises is replaced by the full detail of its source workout;
                // a clone with exercises keeps its content but takes the source id, so multiply
                // runs against the source workout either way.
                val realWorkout = if (CollectionUtils.isEmpty(workout.exerciseSet)) {
                    workoutService.getDetail(cloneWorkoutMap[workout.id]?.toLong() ?: 0L)
                } else {
                    cloneWorkout.id = cloneWorkoutMap[workout.id] ?: 0
                    cloneWorkout
                }
                realWorkout.courseId = courseId
                realWorkout.setHidden(true)
                val newWorkout = workoutService.multiply(realWorkout.id.toLong(), realWorkout)
                workoutsFromView.removeAt(pos)
                workoutsFromView.add(pos, newWorkout)
                // A replace action may have recorded the clone's id as a replacement target; that
                // entry now points to the new workout's id so the replacement link survives the
                // swap.
                workoutReplacementMap.keys.forEach { oldCloneId ->
                    if (workoutReplacementMap[oldCloneId]!!.equals(workout.id))
                        workoutReplacementMap[oldCloneId] = newWorkout.id
                }
            }
        }
    }

    /**
     * Reports a change when the base editor does, when the type id differs from the original, or,
     * with practice pro on and the hide switcher enabled, when the hide-workout flag differs. The
     * do/while(false) blocks act as breakable scopes: break skips setting modified.
     */
    override fun isPracticeModified(type: MODE): Boolean {
        var modified = super.isPracticeModified(type)
        val originalObj: Practice? = data
        editor@ do {
            if (!modified && (originalObj?.typeId == editPracticeMap[type]?.typeId)) break@editor
            modified = true
        } while (false)
        // Without practice pro the hide-workout flag is not editable, so it is not compared.
        if (!TeamFeaturesManager.isPracticeProEnabled()) {
            return modified
        }
        editor@ do {
            if (!modified && (!hideWorkoutSwitcherEnabled
                    || (originalObj?.isHideWorkout ?: false)
                        == (editPracticeMap[type]?.isHideWorkout ?: false))) {
                break@editor
            }
            modified = true
        } while (false)
        return modified
    }

    /**
     * The workout list is built only when canAddWorkouts is true; every later use of
     * workoutListView and editorWorkoutView allows for it being null.
     */
    override fun initView() {
        super.initView()
        initMoreInfoView()
        if (canAddWorkouts())
            initWorkoutListView()
    }

    /**
     * When the selected roster makes the switcher unavailable the checkbox is forced to checked
     * and disabled; otherwise it goes back to the saved practice's value, or false for a new
     * practice.
     */
    override fun onRosterGroupSelected(rosterGroup: Any?) {
        super.onRosterGroupSelected(rosterGroup)
        editorWorkoutView ?: return
        editorWorkoutView?.binding?.cbHideWO?.isEnabled = this.hideWorkoutSwitcherEnabled
        if (!editorWorkoutView!!.binding.cbHideWO.isEnabled) {
            editorWorkoutView!!.binding.cbHideWO.isChecked = true
        } else {
            editorWorkoutView!!.binding.cbHideWO.isChecked = data?.isHideWorkout ?: false
        }
    }

    /**
     * Moves focus to the distance input when it is editable, otherwise uses the base behavior.
     */
    override fun onTimeZoneSelected() {
        if (editorMoreInfoView.binding.distanceInputView.isEnabled) {
            editorMoreInfoView.binding.distanceInputView.performClick()
        } else {
            super.onTimeZoneSelected()
        }
    }

    /**
     * With practice pro on, the base reaction to entering a duration is skipped entirely.
     */
    override fun onDurationInputted() {
        if (TeamFeaturesManager.isPracticeProEnabled())
            return
        super.onDurationInputted()
    }

    /**
     * Builds the swim info view, adds it to the shared more-info container, fills both spinners,
     * and marks the course label as required.
     */
    private fun initMoreInfoView() {
        editorMoreInfoView = SwimPracticeMoreInfoView(context)
        editorMoreInfoView.layoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)
        editorPracticeBinding.specificSportMoreInfoGroup.addView(editorMoreInfoView)
        setupCourseSpinner()
        setupPracticeTypeSpinner()
        editorMoreInfoView.binding.courseSpinner.setDisabledBackground(ContextCompat.getDrawable(context,
                R.drawable.border_rectangle_gray_disabled)
        )
        editorMoreInfoView.binding.practiceTypeSpinner.setDisabledBackground(ContextCompat.getDrawable(context,
            R.drawable.border_rectangle_gray_disabled))
        markRequiredField(editorMoreInfoView.binding.courseTextView)
    }

    /**
     * The course spinner shows each course's code and starts on the position of the practice's
     * course id, with 0 used when there is no practice.
     */
    private fun setupCourseSpinner() {
        courseSpinnerProvider = object: BaseOptionSpinnerValueProvider() {
            override fun provide(position: Int, value: Any?): String {
                return if (value != null && value is Course) {
                    value.code
                } else {
                    ""
                }
            }
        }
        editorMoreInfoView.binding.courseSpinner.setOnItemSelectedListener(object:
                AdapterView.OnItemSelectedListener {
            // Each course change runs the current workouts through onWorkoutsGot without a
            // warning, so any workout on a different course is swapped for a hidden clone on the
            // new course.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                workoutListView?.let {
                    onWorkoutsGot(it.items, null, null, false)
                }
                SpinnerDropdownHelper.setupDropdownCaret(context, editorMoreInfoView.binding.courseSpinner)
                // The first selection event after the init tag is set only clears the tag; later
                // user selections move focus to the duration input.
                if (editorMoreInfoView.binding.courseSpinner.enabled) {
                    val isInit =
                        editorMoreInfoView.binding.courseSpinner.getTag(R.id.initBehavior) as? Boolean
                            ?: false
                    if (isInit) {
                        editorMoreInfoView.binding.courseSpinner.setTag(R.id.initBehavior, false)
                    } else {
                        editorPracticeBinding.durationInputView.performClick()
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
        editorMoreInfoView.binding.courseSpinner.setValueProvider(courseSpinnerProvider)
        editorMoreInfoView.binding.courseSpinner.setItemList(
            CacheDataManager.getCourses().toList()
        )
        editorMoreInfoView.binding.courseSpinner.setSelection(
            CacheDataManager.getPositionOfCourse(
                this.getPracticeFromView()?.courseId ?: 0
            )
        )
    }

    /**
     * The type spinner shows each type's name; the starting position comes from the cache for the
     * practice's type id, and an empty list is used when no select options are cached.
     */
    private fun setupPracticeTypeSpinner() {
        practiceTypeSpinnerProvider = object: BaseOptionSpinnerValueProvider() {
            override fun provide(position: Int, value: Any?): String {
                return if (value != null && value is PracticeType) {
                    value.name
                } else {
                    ""
                }
            }
        }
        editorMoreInfoView.binding.practiceTypeSpinner.setOnItemSelectedListener(object:
                AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Here the init tag is only cleared; a type change triggers no focus jump.
                if (editorMoreInfoView.binding.practiceTypeSpinner.enabled) {
                    SpinnerDropdownHelper.setupDropdownCaret(context, editorMoreInfoView.binding.practiceTypeSpinner)
                    val isInit =
                        editorMoreInfoView.binding.practiceTypeSpinner.getTag(R.id.initBehavior) as? Boolean
                            ?: false
                    if (isInit) {
                        editorMoreInfoView.binding.practiceTypeSpinner.setTag(R.id.initBehavior, false)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
        editorMoreInfoView.binding.practiceTypeSpinner.setValueProvider(practiceTypeSpinnerProvider)
        editorMoreInfoView.binding.practiceTypeSpinner.setItemList(
            CacheDataManager.getMainSetSelectOptions()?.practiceTypes?.toList() ?: emptyList()
        )
        editorMoreInfoView.binding.practiceTypeSpinner.setSelection(
            CacheDataManager.getDefaultPositionPracticeType(this.getPracticeFromView()?.typeId ?: 0)
        )
    }

    /**
     * Builds the workout section: a list whose rows use WorkoutViewHolder, a favorite action gated
     * by a permission, and an add button that opens the selection dialog preset with the current
     * workouts.
     */
    private fun initWorkoutListView() {
        editorWorkoutView = SwimPracticeWorkoutView(context).apply {
            layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT)
        }
        editorPracticeBinding.specificSportWorkoutGroup.addView(editorWorkoutView)

        editorWorkoutView?.allowAddWorkoutAction(PermissionHelper.isAllow("workout_Can_Add_Workout_To_Favorite"))
        workoutListView = object : ModernListView<Workout>(context) {
            override fun getListItemHolder(viewType: Int): RecyclerView.ViewHolder {
                return WorkoutViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.workout_simple_item, null), onWorkoutHolderListener
                )
            }

            override fun setupListItem(viewHolder: RecyclerView.ViewHolder?, position: Int, wo: Workout?) {
                if (viewHolder is WorkoutViewHolder) {
                    viewHolder.init(wo)
                }
            }
        }
        // Nested scrolling is turned off so the list scrolls together with the editor's outer
        // scroll view.
        ViewCompat.setNestedScrollingEnabled(workoutListView!!, false)
        editorWorkoutView?.run {
            binding.workoutsContainer.addView(
                workoutListView,
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )
        }

        editorWorkoutView?.binding?.apply {
            addWorkoutButton.setOnClickListener { _ ->
                LogUtils.d("On workout got size: ${workoutListView!!.items.size}")
                showWorkoutDialog(ADD_MODE, workoutListView!!.items)
            }
        }
    }

    /**
     * Opens the workout picker. In REPLACE_MODE the first entry of defaultWorkouts is the row
     * being replaced, and the call does nothing without one. The picker is also offered hidden
     * workouts from defaultWorkouts plus clones: in replace mode only the replaced row if it has a
     * negative id, in add mode every tracked clone.
     */
    private fun showWorkoutDialog(mode: String, defaultWorkouts: List<Workout>) {
        val isReplaceMode = REPLACE_MODE == mode
        var replacingWorkout: Workout? = null
        if (isReplaceMode && !CollectionUtils.isEmpty(defaultWorkouts))
            replacingWorkout = defaultWorkouts[0]
        if (isReplaceMode && replacingWorkout == null) {
            return
        }

        // The course id lets the picker know which course the practice uses.
        val courseId = (editorMoreInfoView.binding.courseSpinner.selectedItem as?
                Course)?.id ?: 0
        val workoutsAvailable = HashSet<Workout>()
        defaultWorkouts.forEach {
            if (it.isHidden) workoutsAvailable.add(it)
        }
        editor@ do {
            if (isReplaceMode && replacingWorkout!!.id < 0) {
                workoutsAvailable.add(replacingWorkout)
                break@editor
            }

            if (!isReplaceMode && !CollectionUtils.isEmpty(cloneWorkouts))
                workoutsAvailable.addAll(cloneWorkouts.toList())
        } while (false)
        workoutFragment =
            CoreAppService.getInstance().tuViewHelper.viewNavigation.showWorkoutSelectedDialog(context, defaultWorkouts,
                ArrayList(workoutsAvailable), isReplaceMode, courseId,
                UIHelper.getResourceString(if (isReplaceMode)
                    R.string.label_replace_workout
                else
                    R.string.label_selected_workout), true
            ) { _, list ->
                if (CollectionUtils.isEmpty(list) && !isReplaceMode) {
                    workoutListView?.setItems(ArrayList())
                    workoutListView?.clearViews()
                    cloneWorkouts.clear()
                    false
                } else {
                    val workoutsGot = ArrayList<Workout>()
                    // For a replace, the full current list is rebuilt with the first picked
                    // workout at the replaced row's index, so onWorkoutGotImpl can read the new
                    // workout at that same index.
                    if (isReplaceMode) {
                        val currentList = ArrayList(workoutListView?.items ?: mutableListOf())
                        val elementIndex = currentList.indexOf(replacingWorkout)
                        currentList[elementIndex] = list!![0]

                        if (!CollectionUtils.isEmpty(cloneWorkouts))
                            cloneWorkouts.remove(replacingWorkout)
                        workoutsGot.addAll(currentList)
                    } else {
                        workoutsGot.addAll(list!!)
                    }
                    // The dismiss runnable runs only after the workouts are applied, which may be
                    // after the user confirms the course warning.
                    onWorkoutsGot(workoutsGot, replacingWorkout, Runnable {
                        workoutFragment?.dismiss()
                    }, true)
                    true
                }
            }
    }

    /**
     * Makes picked workouts match the selected course. A null or empty list does nothing. A
     * workout on the selected course is kept, and tracked as a clone if its id is negative. Any
     * other workout is deep-copied into a hidden, unshared clone with a fresh id, the selected
     * course, a use count of 1 and the current date, and its source id is stored in
     * cloneWorkoutMap. For example, with course 2 selected, picks A on course 2 and B on course 1
     * give A plus a clone of B, and the warning appears.
     */
    private fun onWorkoutsGot(workoutsGot: List<Workout>?,
                              replaceWorkout: Workout?, doAfterAddWorkout: Runnable?,
                              isShowWarning: Boolean
    ) {
        if (CollectionUtils.isEmpty(workoutsGot)) {
            return
        }
        // Existing clones carry over only for a replace; for a full list update the set is rebuilt
        // from the new list alone.
        val cloneWorkouts = HashSet(
            if (replaceWorkout != null && !this.cloneWorkouts.isEmpty()) this.cloneWorkouts
            else HashSet()
        )
        var hasWorkoutDifferenceCourse = false
        val selectedCourseId =
            (editorMoreInfoView.binding.courseSpinner.selectedItem as? Course)?.id ?: 0
        val listWoToAdd = arrayListOf<Workout>()
        workoutsGot!!.forEach { wo ->
            if (selectedCourseId == wo.courseId) {
                listWoToAdd.add(wo)
                if (wo.id < 0)
                    cloneWorkouts.add(wo)
            } else {
                hasWorkoutDifferenceCourse = true
                val cloneWorkout = SerializationUtils.clone(wo) as Workout
                cloneWorkout.setId(CommonUtil.serializationId(true))
                cloneWorkout.setCourseId(selectedCourseId)
                cloneWorkout.setUseCounts(1)
                cloneWorkout.setCreatedDate(Date())
                cloneWorkout.setShared(false)
                cloneWorkout.setHidden(true)
                cloneWorkouts.add(cloneWorkout)
                listWoToAdd.add(cloneWorkout)
                cloneWorkoutMap.put(cloneWorkout.id, wo.id)
            }
        }
        // The warning's plural text uses the total number of workouts to add, and its confirm
        // action applies them; without the warning they are applied at once.
        if (hasWorkoutDifferenceCourse && isShowWarning) {
            GuiUtil.showInfoDialog(context,
                UIHelper.getResourceString(R.string.label_add_workout_to_practice),
                context.resources.getQuantityString(R.plurals.message_select_workouts_with_diffence_course,
                listWoToAdd.size), Runnable {
                    onWorkoutGotImpl(listWoToAdd, replaceWorkout, cloneWorkouts, doAfterAddWorkout)
                }, null)
        } else {
            onWorkoutGotImpl(listWoToAdd, replaceWorkout, cloneWorkouts, doAfterAddWorkout)
        }
    }

    /**
     * Makes the given clones the tracked set, then either writes one replaced row or replaces the
     * whole list. For a replace, workoutsGot must line up with the current list by index, which
     * showWorkoutDialog ensures by passing the full rebuilt list. A replaced workout that is no
     * longer in the list changes nothing.
     */
    private fun onWorkoutGotImpl(workoutsGot: List<Workout>,
                                 replaceWorkout: Workout?,
                                 cloneWorkouts: Set<Workout>?,
                                 doAfterAddWorkout: Runnable?
    ) {
        this.cloneWorkouts.clear()
        this.cloneWorkouts.addAll(cloneWorkouts?: emptySet())
        if (replaceWorkout != null) {
            val currentList = workoutListView?.items
            val replaceIndex = currentList?.indexOf(replaceWorkout) ?: -1
            if (replaceIndex >= 0) {
                val workout = workoutsGot[replaceIndex]
                currentList!![replaceIndex] = workout
                workoutListView?.notifyDataChanged(replaceIndex)

                // Records that the new workout took the place of the old one, keyed by the new id.
                workoutReplacementMap[workout.id] = replaceWorkout.id

            }
        } else {
            workoutListView?.setItems(workoutsGot)
        }

        // The distance view is refreshed before the callback so the editor is consistent when the
        // dialog closes.
        invalidatePredefinedDistanceView()
        doAfterAddWorkout?.run()
    }

    /**
     * Workouts are shown for a single practice without repetition, or for one instance of a
     * series. When shown, the practice's saved workouts reload into the list; in all other cases
     * the list is emptied so no workouts are saved for a series.
     */
    override fun onRepeatTimeChange() {
        super.onRepeatTimeChange()
        val binding = editorPracticeBinding
        val showWorkoutUI = (currentMode == MODE.SINGLE
                && !binding.repeaterCheckBox.isChecked)
                || currentMode == MODE.INSTANCE
        editorWorkoutView?.binding?.cbHideWO?.isEnabled = this.hideWorkoutSwitcherEnabled
        binding.specificSportWorkoutGroup.setVisible(showWorkoutUI)

        if (showWorkoutUI) {
            if (getPracticeFromView()?.workouts != null &&
                workoutListView != null) {
                workoutListView?.setItems(getPracticeFromView()?.workouts?.toList())
                invalidatePredefinedDistanceView()
                return
            }
        }
        workoutListView?.setItems(ArrayList())
        invalidatePredefinedDistanceView()
    }

    /**
     * True when the hide-workout checkbox can be changed. It is false when the selected roster
     * hides workouts, so they are always hidden, and true for a single practice with no recurrence
     * rule or for an instance. Every other case is false. The roster is found from the spinner's
     * BaseOption value taken as an Int id.
     */
    val hideWorkoutSwitcherEnabled: Boolean
        get() {
            var isHiddenRoster: Boolean
            var selectedRosterId: Int
            val rosterFilter =
                if (editorPracticeBinding.rosterSpinner.selectedItem
                    is BaseOption) {
                    selectedRosterId =
                        (editorPracticeBinding.rosterSpinner.selectedItem as? BaseOption)?.value?.toInt() ?: 0
                    LocalDataManager.getInstance()
                        .getRosterById(selectedRosterId)
                } else null
            isHiddenRoster = rosterFilter?.hideWorkouts ?: false
            if (isHiddenRoster) {
                // Workout always hidden
                return false
            } else if (MODE.SINGLE == currentMode &&
                TextUtils.isEmpty(getPracticeFromView()?.rrule)) {
                return true
            } else if (MODE.INSTANCE == currentMode) {
                return true
            }
            return false
        }

    /**
     * Keeps the distance input in line with the workout list. With no list it only shows the
     * practice's stored distance. With a list, the container is hidden in SERIES mode, the label
     * shows only with two or more workouts, and the input shows only for swimming teams with at
     * most one workout. The input is editable only when there are no workouts.
     */
    private fun invalidatePredefinedDistanceView() {
        workoutListView ?: run {
            editorMoreInfoView.binding.distanceInputView.setValue(getPracticeFromView()?.predefinedDistance?.toInt() ?: 0)
            return@invalidatePredefinedDistanceView
        }
        editorMoreInfoView.binding.distanceContainer.setVisible(currentMode != MODE.SERIES)
        val workouts = workoutListView!!
        val hasWorkout = !CollectionUtils.isEmpty(workouts.items) && (workouts.items.size > 1)
        editorMoreInfoView.binding.distanceTextView.visibility = if (hasWorkout) View.VISIBLE else View.GONE
        editorMoreInfoView.binding.distanceInputView.visibility =
            if (Constants.isTeamHasSwimming()) {
                if (CollectionUtils.isEmpty(workouts.items) || (workouts.items.size <= 1))
                    View.VISIBLE
                else
                    View.GONE
            } else View.GONE
        editorMoreInfoView.binding.distanceInputView.isEnabled =
            CollectionUtils.isEmpty(workouts.items) &&
                    currentMode != MODE.SERIES
        // With zero workouts the stored distance is shown, for example 1500; with one workout its
        // distance is shown but cannot be edited; with two or more the value is left as it was and
        // the input is hidden.
        if (CollectionUtils.isEmpty(workouts.items)) {
            editorMoreInfoView.binding.distanceInputView.setValue(getPracticeFromView()?.predefinedDistance?.toInt() ?: 0)
        } else if (workouts.items.size == 1) {
            val workout = workouts.items[0]
            editorMoreInfoView.binding.distanceInputView.setValue(workout.distance)
        }
    }

    /**
     * The switch for the whole workout section; subclasses may override it.
     */
    open fun canAddWorkouts(): Boolean {
        return TeamFeaturesManager.isPracticeProEnabled()
    }

    /**
     * Row view for one attached workout, with a toolbar that has a replace action and a delete
     * action, both reported to the listener by adapter position.
     */
    class WorkoutViewHolder(itemView: View, val listener: WorkoutHolderListener?) :
        RecyclerView.ViewHolder(itemView) {
        var workoutNameTextView: TextView = itemView.findViewById(R.id.workoutList_item_name)
        var distance: TextView = itemView.findViewById(R.id.workoutList_item_distance)
        var duration: TextView = itemView.findViewById(R.id.workoutList_item_duration)
        var stress: TextView = itemView.findViewById(R.id.workoutList_item_stress)
        var course: TextView = itemView.findViewById(R.id.workoutList_item_course)
        var toolBar: MsToolBar = itemView.findViewById(R.id.toolBar)

        init {
            // The first toolbar icon, replace, is tinted green and the other, delete, red.
            toolBar.setItemDecoration { item, itemIndex, item2, res ->
                val v = item.findViewById<ImageView>(R.id.bottomBar_image)
                DrawableHelper.changeDrawableColor(v,
                    ResourcesCompat.getColor(itemView.context.resources,
                        if (itemIndex == 0) R.color.primary_green else R.color.primary_red,
                        itemView.context.theme))
            }
            val itemReplace = MsToolBar.ActionItem(0, R.drawable.ic_loop_white_24dp)
            itemReplace.clickHandler = Runnable {
                listener?.onWorkoutReplaced(bindingAdapterPosition)
            }
            val itemDelete = MsToolBar.ActionItem(0, R.drawable.ic_remove_circle_outline_white_24dp)
            itemDelete.clickHandler = Runnable {
                listener?.onWorkoutDeleted(bindingAdapterPosition)
            }
            toolBar.setItems(listOf(itemReplace, itemDelete))
        }

        /**
         * Fills the row from the workout. The course line shows the label with an empty code when
         * the course id is unknown, and the name and distance are written only when they are not
         * null.
         */
        fun init(wo: Workout?) {
            wo?.run {
                this@WorkoutViewHolder.duration.text = FormatterUtil.formatElapsedTime(wo.duration.toLong()).toString()
                this@WorkoutViewHolder.stress.text = String.format(UIHelper.getResourceString(R.string.workout_listItem_stressPattern),
                    FormatterUtil.formatNumber(wo.stress))
                val selectOptions = LocalDataManager.getInstance().selectOptions
                val curCourse = selectOptions?.getCourse(wo.courseId)
                val courseCode = if (curCourse == null) "" else curCourse.code
                course.text = "${UIHelper.getResourceString(R.string.label_course_semicolon)} $courseCode"
                if (wo.name != null)
                    workoutNameTextView.text = wo.name
                if (wo.distanceString != null)
                    this@WorkoutViewHolder.distance.text = wo.distanceString
            }
            toolBar.refreshView()
        }

        interface WorkoutHolderListener {
            fun onWorkoutReplaced(pos: Int)
            fun onWorkoutDeleted(pos: Int)
        }
    }

    /**
     * Row actions resolve the workout by position when the action runs, so the position must still
     * point to the same row.
     */
    private val onWorkoutHolderListener = object: WorkoutViewHolder.WorkoutHolderListener {
        override fun onWorkoutReplaced(pos: Int) {
            val wo = workoutListView!!.getItemAt(pos) as? Workout
            // Replacement opens the picker in REPLACE_MODE with this single workout as the one to
            // replace.
            showWorkoutDialog(REPLACE_MODE, listOf(wo!!))
        }

        // Deletion runs only after the user confirms; a clone is dropped from the tracked set,
        // then the row is removed and the distance view is refreshed, since the workout count
        // affects it.
        override fun onWorkoutDeleted(pos: Int) {
            GuiUtil.showWarningDialog(context,
                UIHelper.getResourceString(R.string.message_confirm_delete_practice), Runnable {
                    val wo = workoutListView!!.getItemAt(pos) as? Workout
                    if (wo!!.id < 0 && cloneWorkouts.contains(wo)) {
                        cloneWorkouts.remove(wo)
                    }

                    workoutListView!!.items.removeAt(pos)
                    workoutListView!!.notifyDataRemoved(pos)
                    invalidatePredefinedDistanceView()
                }, null)
        }
    }
}
