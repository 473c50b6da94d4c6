/*
 * Shows the user's workouts in a sectioned, selectable list backed by MyWorkoutsViewModel.
 * readArguments creates the view model, copies the launch arguments into it and picks the sort
 * criteria based on whether the user may view all workouts. onViewCreated registers the view-model
 * observers once; loadData asks the view model to load, and the loaded observer rebuilds dataList
 * and refreshes the view. When the user cannot view all workouts, getSections can group workouts
 * per attendance record and member, and the empty-group methods explain why a group is blank.
 * Selecting rows rebuilds a bottom toolbar of clone, send and delete actions, whose results return
 * through the observers.
 */
package com.elrafen.swimcore.workouts

import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.collection.SimpleArrayMap
import androidx.lifecycle.Observer
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.AttendanceWorkout
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.service.ServiceError
import com.elrafen.mainset.ui.fragments.SendWorkoutFragment
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.mainset.util.SortUtil
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.ui.fragments.mainset.BaseSetFragment
import com.elrafen.swimcore.workouts.detail.WorkoutDetailFragment
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.util.SimpleArrayMapUtil
import com.vn.daltenor.widget.SectionListView
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.Date
import org.apache.commons.lang3.StringUtils
import org.greenrobot.eventbus.EventBus

/**
 * List page for workouts built on BaseSetFragment; most behaviour splits on
 * myWorkoutsViewModel.getCanViewAllWorkouts(), which selects between a flat list and per-member
 * attendance sections.
 */
class MyWorkoutPager : BaseSetFragment<Workout>() {
    /**
     * Assigned in readArguments; every other member reads it, so none of them may run before
     * readArguments has.
     */
    private lateinit var myWorkoutsViewModel : MyWorkoutsViewModel
    /**
     * Created in onCreatePager and handed to every EditWorkoutDialog, for both new and cloned
     * workouts, so save, share and error results come back to this page; null until onCreatePager
     * runs.
     */
    private var workoutServiceListener: IEditWorkoutListener<Workout>? = null
    /**
     * Reused list that setupBottomActionItems clears and refills; the same instance is passed to
     * the toolbar on each selection change.
     */
    private val bottomActionItems = mutableListOf<MsToolBar.ActionItem>()
    /**
     * Observers are registered with the fragment as lifecycle owner, so they outlive a recreated
     * view; this flag stops onViewCreated from stacking duplicate observers when the view is
     * rebuilt.
     */
    private var observersRegistered = false

    override fun readArguments() {
        super.readArguments()
        myWorkoutsViewModel = ViewModelProviders.of(this).get(MyWorkoutsViewModel::class.java)
        // Inside let the arguments are known to be non-null, so requireArguments cannot throw
        // here; a missing course.id reads as 0, which initItemView treats as no course to compare
        // against.
        arguments?.let {
            myWorkoutsViewModel.myCourseId = requireArguments().getInt("course.id")
            myWorkoutsViewModel.isDraftWorkout = requireArguments().getBoolean("showDraft", true)
            myWorkoutsViewModel.isForceSelection = requireArguments().getBoolean("forceSelection", false)
            // May be null when the caller passes no exclusion list.
            myWorkoutsViewModel.excludeWorkouts = requireArguments().getIntegerArrayList("exclude.items") //Workout Ids
        }
        // Users who cannot view all workouts get SWIMMER as the default and no AUTHOR option;
        // SWIMMER is the only criterion for which getSections keeps the per-member sections.
        if (!myWorkoutsViewModel.getCanViewAllWorkouts()){
            defaultCriterion = SortCriterion.SWIMMER
            sortCriteria = listOf(
                SortCriterion.SWIMMER,
                SortCriterion.RECENT_ADDED,
                SortCriterion.ALPHABETICALLY,
                SortCriterion.DISTANCE,
                SortCriterion.STRESS,
                SortCriterion.DURATION,
                SortCriterion.COURSE,
                SortCriterion.USE_COUNT
            )
        }else{
            // Users who can view all workouts sort by creation order by default and may sort by
            // AUTHOR, but not by SWIMMER.
            defaultCriterion = SortCriterion.RECENT_ADDED
            sortCriteria = listOf(
                SortCriterion.RECENT_ADDED,
                SortCriterion.ALPHABETICALLY,
                SortCriterion.DISTANCE,
                SortCriterion.STRESS,
                SortCriterion.DURATION,
                SortCriterion.AUTHOR,
                SortCriterion.COURSE,
                SortCriterion.USE_COUNT
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With an empty list setupBottomActionItems only clears, so the toolbar items start out
        // empty until something is selected.
        setupBottomActionItems(ArrayList())
    }

    override fun getSavedViewName(): String {
        return "mainsetWorkout"
    }
    override fun getConfigName(): String {
        return "workout"
    }
    /**
     * Inflated without a parent, so the layout's root params are not applied here.
     */
    override fun inflateItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.workout_listview_item, null,  false)
    }
    override fun initItemView(
        convertView: View,
        group: SectionListView.Section<Workout>,
        groupPosition: Int,
        item: Workout,
        itemPosition: Int
    ) {
        val workoutName = convertView.findViewById<TextView>(R.id.workoutList_item_name)
        // Workouts with a test set get a leading asterisk before the icon span is added, e.g.
        // "Sprint" becomes "*Sprint".
        val workoutHasTestSet = if(item.hasTestSet()) {
            String.format("*%s", item.name)
        } else item.name
        val workoutNameSpan =
            CommonUtil.getImageSpannableText(workoutHasTestSet, R.drawable.elrafen_icon)
        workoutName.text = workoutNameSpan
        val createdTimeLabel = convertView.findViewById<TextView>(R.id.workoutList_item_createdTime_label)
        createdTimeLabel.visibility = View.GONE
        // Only the row at itemPosition 0 shows the column label; later rows show just the date
        // under it.
        if (itemPosition == 0){
            createdTimeLabel.visibility = View.VISIBLE
            val lastSwamText = if(!myWorkoutsViewModel.getCanViewAllWorkouts()) R.string.last_swam else R.string.created_date
            createdTimeLabel.text = getString(lastSwamText)
        }
        val createdTime = convertView.findViewById<TextView>(R.id.workoutList_item_createdTime)
        // Restricted users see the last-swam date and others the created date; a null date falls
        // back to the current date, so the cell is never blank.
        val lastedSwamDate = if(!myWorkoutsViewModel.getCanViewAllWorkouts()) item.lastedSwamDate else item.createdDate
        val swamDate = DateFormatUtils.dateToString(lastedSwamDate ?: Date(), "MM/dd/yyyy")
        createdTime.text = swamDate
        convertView.findViewById<TextView>(R.id.workoutList_item_duration).text = FormatterUtil.formatElapsedTime(item.duration.toLong())
        convertView.findViewById<TextView>(R.id.workoutList_item_distance).text = item.distanceString
        val stressPattern = resources.getString(R.string.workout_listItem_stressPattern)
        val stress = String.format(stressPattern, FormatterUtil.formatNumber(item.stress))
        convertView.findViewById<TextView>(R.id.workoutList_item_stress).text = stress


        val courseTextView = convertView.findViewById<TextView>(R.id.workoutList_item_course)
        courseTextView.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
        val selectOptions = LocalDataManager.getInstance().selectOptions
        if (selectOptions != null) {
            val course = selectOptions.getCourse(item.courseId)
            courseTextView.text = course?.code ?: ""

            // A course id of 0 or less means no course was passed; otherwise a workout from a
            // different course is highlighted in yellow, e.g. myCourseId 2 against a workout with
            // courseId 5.
            if (myWorkoutsViewModel.myCourseId > 0){
                if (myWorkoutsViewModel.myCourseId != item.courseId){
                    courseTextView.setTextColor(UIHelper.getResourceColor(R.color.primary_yellow))
                }
            }
        } else {
            courseTextView.text = ""
        }
        val useCountPattern = resources.getString(R.string.workout_listItem_useCountPattern)
        val useCount = String.format(useCountPattern, FormatterUtil.formatNumber(item.useCounts))
        // A plain "s" is appended for counts above 1, so 0 and 1 stay singular and 2 becomes
        // plural.
        convertView.findViewById<TextView>(R.id.workoutList_item_counts).text =
            useCount + if (item.useCounts > 1) "s" else ""
        convertView.findViewById<ViewGroup>(R.id.workoutList_item_sharedContainer).visibility = if (item.isShared) View.VISIBLE else View.GONE
        convertView.findViewById<ViewGroup>(R.id.workoutList_item_importedContainer).visibility = if (item.isImported) View.VISIBLE else View.GONE
        // Odd item positions use the odd background and even ones, including 0, the even
        // background, giving stripes.
        convertView.setBackgroundColor(UIHelper.getResourceColor(if (itemPosition%2 != 0) R.color.list_item_odd_bg else R.color.list_item_even_bg))

        val checkBox = convertView.findViewById<View>(R.id.workoutList_item_checkbox)
        checkBox.visibility = View.GONE
        val radioButton = convertView.findViewById<View>(R.id.workoutList_item_radio)
        radioButton.visibility = View.GONE
        // Exclusive selection shows the radio button and any other mode shows the checkbox; both
        // are reset to GONE first because row views are reused.
        if (sectionListView.selectionMode == SectionListView.SelectionMode.Exclusive){
            radioButton.visibility = View.VISIBLE
        }else {
            checkBox.visibility = View.VISIBLE
        }
    }

    override fun getChildItemId(item: Workout): Int {
        return item.id
    }

    /**
     * Header checkboxes are shown only when the view model reports bottom action buttons;
     * otherwise they are INVISIBLE and still keep their space.
     */
    override fun getCheckboxVisibility(group: SectionListView.Section<Workout>, position: Int): Int {
        return if (myWorkoutsViewModel.getHaveBottomActionButtons()) View.VISIBLE else View.INVISIBLE
    }

    override fun getCheckboxVisibility(item: Workout, groupPosition: Int, position: Int): Int {
        // In forced selection mode item checkboxes are always visible, even without bottom action
        // buttons.
        if (forceSelection()) return View.VISIBLE
        return if (myWorkoutsViewModel.getHaveBottomActionButtons()) View.VISIBLE else View.INVISIBLE
    }

    /**
     * In forced selection mode a click toggles the row's selection; otherwise it opens the detail
     * page for the item.
     */
    override fun onItemClicked(position: Int, item: Workout?) {
        if (forceSelection()) {
            sectionListView.selectOrUnSelect(item, position)
        } else {
            item?.let {
                val allItems = allItems
                val fragment = WorkoutDetailFragment()
                val arguments = Bundle()
                // The detail page receives the whole list and the item's index in it; if the item
                // is not in allItems (index -1), it receives a one-item list with position 0.
                val index = allItems.indexOf(item)
                arguments.putInt("position",  if (index >= 0) index else 0)
                fragment.arguments = arguments
                fragment.setDataList(if(index < 0) listOf(item) else allItems)
                val menuActivity = mainActivity
                // Without a main activity to build the menu item, nothing is shown.
                if (menuActivity != null) {
                    val menuItem = menuActivity.createMenuItem(
                        UIHelper.getResourceString(
                            context, R.string.title_menu_workouts
                        ),
                        Constants.MENU_ITEMS.WORKOUTS
                    )
                    showView(
                        fragment,
                        addFragmentToBackStack(),
                        menuItem
                    )
                }
            }
        }
    }

    /**
     * No header click is ever reported as handled.
     */
    override fun onHeaderClicked(position: Int, group: SectionListView.Section<*>?): Boolean{
        return false
    }

    override fun inflateHeaderView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.workout_listview_item_header, null, false)
    }

    override fun initHeaderView(
        convertView: View,
        group: SectionListView.Section<Workout>,
        groupPosition: Int
    ) {
        convertView.findViewById<TextView>(R.id.workoutList_header_title).setText(group.title)
        // The header shows the section title and the count of items in that section.
        convertView.findViewById<TextView>(R.id.workoutList_header_total).text = group.items.size.toString()
    }

    /**
     * Only TextView empty views are filled; any other view is left unchanged.
     */
    override fun initEmptyView(convertView: View, group: SectionListView.Section<*>?) {
        if (convertView !is TextView) {
            return
        }
        val tv = convertView
        val emptyCaption: String
        // Caption choice: view-all and forced-selection users get the generic "no workouts" text;
        // other restricted users get "no members" when there is no group, the member's name when
        // the group carries a Member with a name, and a generic line otherwise.
        if(myWorkoutsViewModel.getCanViewAllWorkouts()) {
            emptyCaption = getString(R.string.you_dont_have_any_workouts)
        }else{
            if (!myWorkoutsViewModel.isForceSelection){
                emptyCaption = if(group == null) UIHelper.getResourceString(
                    requireContext(), R.string.you_dont_have_any_members
                ) else {
                    val extra = group.extra1
                    val member = if (extra != null && extra is Member) {
                        extra
                    } else {
                        null
                    }
                    if (member == null || StringUtils.isEmpty(member.fullName)) {
                        getString(R.string.dont_have_any_workouts)
                    } else {
                        java.lang.String.format(
                            getString(R.string.swimmer_dont_have_any_workouts),
                            member.fullName
                        )
                    }
                }
            }else{
                emptyCaption = getString(R.string.you_dont_have_any_workouts)
            }
        }
        tv.text = emptyCaption

        // 5 dp converted to pixels; the size is applied in raw pixels because
        // getDimensionPixelSize has already converted the dimension.
        val pading = UIHelper.dpToPixel(5).toInt()
        tv.setPadding(pading, pading, pading, pading)
        tv.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.mediumFontSize).toFloat()
        )
    }

    /**
     * A group the base class does not treat as empty is empty only for restricted users whose
     * group carries an attendance record with no assigned workout or with workouts hidden by
     * practice or roster.
     */
    override fun isEmptyGroup(group: SectionListView.Section<Workout>): Boolean {
        if (super.isEmptyGroup(group)) return true
        if (myWorkoutsViewModel.getCanViewAllWorkouts()) return false
        val extra =
            group.getExtra(ATTENDANCE_WORKOUT) ?: return false
        // The cast assumes the extra is an AttendanceWorkout, which is what getSections stores
        // under this key.
        val attendanceWorkout = extra as AttendanceWorkout
        return (attendanceWorkout.noAssignedWorkout
                || attendanceWorkout.practicesHideWorkout
                || attendanceWorkout.rosterHideWorkout)
    }
    /**
     * True only when the list is non-null, non-empty and every workout in it is hidden; e.g. 3 of
     * 3 hidden gives true, while 2 of 3 or an empty list gives false.
     */
    protected fun allItemsHidden(items: List<Workout>?): Boolean {
        val filtered = ArrayList<Workout>()
        if (items != null) {
            for (w in items) {
                if (w.isHidden) {
                    filtered.add(w)
                }
            }
        }
        return items != null && items.isNotEmpty() && filtered.size == items.size && filtered.size > 0
    }

    override fun showEmptyGroup(group: SectionListView.Section<Workout>, convertView: View): View? {
        // View-all users get no custom empty-group view.
        if (myWorkoutsViewModel.getCanViewAllWorkouts()) return null
        // A convertView that is already a TextView is reused; otherwise a fresh text view is
        // inflated.
        val tv: TextView = if (convertView is TextView) convertView else {
            LayoutInflater.from(context).inflate(R.layout.text_view, null) as TextView
        }
        val extra: Any? = group.getExtra(ATTENDANCE_WORKOUT)
        var isAllHidden = false
        var isEmptyWorkout = false
        if (extra != null) {
            val attendanceWorkout = extra as AttendanceWorkout
            isAllHidden = attendanceWorkout.practicesHideWorkout
                    || attendanceWorkout.rosterHideWorkout
            isEmptyWorkout = attendanceWorkout.noAssignedWorkout
        }
        println("Empty workout --> $isEmptyWorkout | all hidden --> " + isAllHidden + " | " + group.title)
        // Hidden workouts take precedence over no assigned workout. With no attendance extra both
        // flags stay false and the filter branch applies, showing "no workouts found" only when
        // the filter bar has text or a saved filter, and an empty string otherwise.
        val message = when {
            isAllHidden -> {
                UIHelper.getResourceString(R.string.this_member_workouts_have_been_hidden_by_a_coach)
            }
            !isEmptyWorkout -> {
                if (filterbar?.let { !TextUtils.isEmpty(it.text) || it.savedFilter != null } == true) {
                    getString(R.string.no_workouts_found)
                } else {
                    ""
                }
            }
            else -> {
                UIHelper.getResourceString(R.string.this_member_doesnt_have_any_workouts_recorded)
            }
        }
        tv.text = message
        tv.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
        tv.gravity = Gravity.CENTER
        tv.textAlignment = View.TEXT_ALIGNMENT_CENTER
        val pading = UIHelper.dpToPixel(5).toInt()
        tv.setPadding(pading, pading, pading, pading)
        tv.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.largeFontSize).toFloat()
        )
        return tv
    }

    /**
     * A workouts_changed event only sets mustLoadData and does not call loadData here.
     */
    override fun onEvent(event: MessageEvent) {
        super.onEvent(event)
        if ("workouts_changed" == event.data){
            mustLoadData = true
        }
    }

    override fun showNoResultView(): Boolean {
        return true
    }

    override fun onCreatePager(view: View, savedInstanceState: Bundle?) {
        // Captured once here; the error dialog in the listener below uses this value.
        val context = context
        // The filter bar is stacked so the search field spans the width, as on the My Sets tab.
        filterbar.switchToVerticalMode()
        // Save and share results pass the first saved workout to setHandler, announce
        // swimsets_changed and reload; unsharing only reloads.
        workoutServiceListener =  object : IEditWorkoutListener<Workout> {
            private fun handlerWorkouts(workouts: List<Workout>?){
                if (workouts.isNullOrEmpty()) return
                setHandler?.handle(workouts[0])
            }

            override fun onSaveSuccess(entity: Workout?) {
                handlerWorkouts(if (entity != null) listOf(entity) else emptyList())
                EventBus.getDefault().post(MessageEvent("swimsets_changed"))
                loadData()
            }

            override fun onShareAfterSaveSuccess(entity: List<Workout>?) {
                onSaveSuccess(entity?.firstOrNull())
            }

            override fun onUnShareAfterSaveSuccess(entity: Workout?) {
                loadData()
            }

            // The dialog's callback runs after the info dialog; only for a failed SHARE command
            // does it then run the save-success path with the first workout from data.
            override fun onError(commandId: ServiceError?, error: Throwable?, data: List<Workout>?) {
                GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.dialog_title_info), error?.message,{
                    if (commandId == ServiceError.SHARE) {
                        onSaveSuccess(data?.firstOrNull())
                    }
                })
            }
        }

        val addButton = view.findViewById<Button>(R.id.addButton)
        // The add button is hidden for users who may not add workouts; when shown it opens an
        // empty EditWorkoutDialog that reports to workoutServiceListener.
        UIHelper.setGoneView(addButton, !myWorkoutsViewModel.getCanAddWorkout())
        addButton.isAllCaps = true
        addButton.setText(R.string.workout_button_newWO)
        addButton.setOnClickListener {
            val editWorkoutDialog = EditWorkoutDialog(requireContext(), this@MyWorkoutPager.defaultProgressWatcher)
            editWorkoutDialog.workoutServiceListener = workoutServiceListener
            editWorkoutDialog.show()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!observersRegistered) {
            observersRegistered = true
            observeViewModel(myWorkoutsViewModel)
        }
    }

    /**
     * Each observer reacts to a view-model result; the flag in onViewCreated keeps this from
     * running twice for the same fragment.
     */
    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)

        // A null response is ignored. Otherwise dataList is replaced by a new list holding the
        // loaded items, or none if items is null, followed by any extraDatas, and then the view is
        // refreshed.
        myWorkoutsViewModel.onWorkoutsLoaded.observe(this, Observer { response ->
            response?.also {
                dataList = ArrayList()
                (dataList as ArrayList<Any>).addAll(it.items ?: arrayListOf())
                extraDatas?.let { rD ->
                    if(rD.isNotEmpty()) {
                        (dataList as ArrayList<Any>).addAll(rD)
                    }
                }
                refreshView()
            }
        })

        // A failed load shows an error and sets mustLoadData so the data is marked for loading
        // again.
        myWorkoutsViewModel.onWorkoutsFailed.observe(this, Observer {
            GuiUtil.showErrorDialog(context, resources.getString(R.string.dialog_message_data_processingError),null)
            mustLoadData = true
        })

        myWorkoutsViewModel.onCloneMulWorkoutsSuccess.observe(this, Observer {
           loadData()
        })

        myWorkoutsViewModel.onProcessWorkoutFailed.observe(this, Observer {
            GuiUtil.showErrorDialog(context, resources.getString(R.string.dialog_message_data_processingError),null)
        })


        // A single cloned workout opens the edit dialog with the clone title and the copy filled
        // in, so saving goes through workoutServiceListener like a new workout.
        myWorkoutsViewModel.onCloneSingleWorkoutSuccess.observe(this, Observer {
            it?.also {
                val editWorkoutDialog = EditWorkoutDialog(requireContext(), this@MyWorkoutPager.defaultProgressWatcher)
                editWorkoutDialog.titleResId = R.string.baseSet_edit_title_cloneWorkout
                editWorkoutDialog.workout = it
                editWorkoutDialog.workoutServiceListener = workoutServiceListener
                editWorkoutDialog.show()
            }
        })

        // After a delete, the selection and toolbar are cleared before reloading, and other
        // screens are told that swim sets changed.
        myWorkoutsViewModel.onDeleteWorkoutsSuccess.observe(this, Observer {
            unselectAllItems()
            hideToolbar()
            loadData()
            EventBus.getDefault().post(MessageEvent("swimsets_changed"))
        })
    }

    /**
     * Loading is asynchronous; results arrive through onWorkoutsLoaded or onWorkoutsFailed.
     */
    override fun loadData() {
        myWorkoutsViewModel.loadWorkouts()
    }

    override fun onSelectedItemsChanged(selectedItems: MutableList<Workout>, toolBar: MsToolBar) {
        super.onSelectedItemsChanged(selectedItems, toolBar)
        // Without bottom action buttons the toolbar items are left unchanged.
        if (!myWorkoutsViewModel.getHaveBottomActionButtons()) return
        setupBottomActionItems(selectedItems as List<Workout>)
        toolBar.setItems(bottomActionItems)
    }

    /**
     * Items are added in the order clone, send, delete, each only if permitted; the delete
     * permission is checked against the current selection, and an empty or null selection leaves
     * the list empty.
     */
    private fun setupBottomActionItems(selectedItems: List<Workout>?){
        bottomActionItems.clear()
        if (selectedItems.isNullOrEmpty()) return
        val cloneItem = MsToolBar.ActionItem(R.string.toolbar_item_label_clone, R.drawable.ic_duplicate)
        cloneItem.setClickHandler { cloneItems() }
        val deleteItem = MsToolBar.ActionItem(R.string.toolbar_item_label_delete, R.drawable.ic_trash)
        deleteItem.setClickHandler { delete() }
        val sendItem = MsToolBar.ActionItem(R.string.label_send, R.drawable.ic_mail_out)
        sendItem.setClickHandler { send() }
        if (myWorkoutsViewModel.getCanAddWorkout()) bottomActionItems.add(cloneItem)
        if (myWorkoutsViewModel.getCanSendWorkout()) bottomActionItems.add(sendItem)
        if (myWorkoutsViewModel.canDeleteWorkouts(selectedItems)) bottomActionItems.add(deleteItem)
    }

    /**
     * Splits the selection into workouts the user cannot edit, workouts with a use count above 0,
     * and deletable ids, which are the only ones collected. A permission problem takes precedence
     * over references when choosing the dialog.
     */
    private fun delete() {
        val selectedWorkouts = allSelectedItems
        selectedWorkouts?.also {
            if (it.isEmpty()) return@also
            val originalSelectedSize = it.size
            val workouts = java.util.ArrayList<Long>(originalSelectedSize)
            var cannotEdit = false
            var haveReference = false
            for (workout in it) {
                if (!CommonUtil.canEditWorkout(workout)) {
                    cannotEdit = true
                    continue
                }
                if (workout.useCounts > 0) {
                    haveReference = true
                    continue
                }
                workouts.add(workout.longId)
            }
            var size = workouts.size
            val res = resources
            // Example: 3 selected, 1 not editable, 1 used, 1 free gives size 1, so the mixed
            // message offers OK and Cancel and OK deletes the one id. If all 3 cannot be edited,
            // size is 0, the plural message uses the full selection count, only OK is offered and
            // nothing is deleted.
            if (cannotEdit) {
                val message = if (size == 0) {
                    res.getQuantityString(
                        R.plurals.workoutDetail_action_delete_message_failedByPermissionDenied,
                        it.size
                    )
                } else {
                    UIHelper.getResourceString(R.string.workoutDetail_action_delete_message_failedByPermissionDeniedWithOrtherWorkout)
                }
                UIUtil.askAndExecute(
                    context,
                    message,
                    res.getString(R.string.label_ok),
                    if (size != 0) res.getString(R.string.label_cancel) else null,
                    null,
                    Runnable {
                        if (size > 0) {
                            delete(workouts.toTypedArray())
                        }
                    },
                    null,
                    null,
                    null,
                    null,
                    null,
                    res.getString(R.string.workoutDetail_action_delete_label)
                )
            } else if (haveReference) {
                // When every remaining workout is in use, only an info dialog appears; otherwise
                // the user is asked to delete just the deletable subset.
                if (size == 0) {
                    GuiUtil.showInfoDialog(
                        context,
                        res.getString(R.string.workoutDetail_action_delete_label),
                        res.getQuantityString(
                            R.plurals.workoutDetail_action_delete_message_failedByReferences,
                            originalSelectedSize
                        ),
                        null
                    )
                } else {
                    val message =
                        res.getString(R.string.workoutDetail_action_delete_message_confirm_onlyPossible)
                    UIUtil.askAndExecute(
                        context, message, res.getString(R.string.label_ok), res.getString(R.string.label_cancel),
                        null, Runnable { delete(workouts.toTypedArray()) }, null, null,
                        null, null, null,
                        res.getString(R.string.workoutDetail_action_delete_label)
                    )
                }
            } else {
                // With no permission or reference problems, the count is passed both as the plural
                // quantity and as the format argument, e.g. "2" for two workouts.
                if (size > 0) {
                    val message = res.getQuantityString(
                        R.plurals.workoutDetail_action_delete_message_confirm, size, size
                    )
                    UIUtil.askAndExecute(
                        context, message, res.getString(R.string.label_ok), res.getString(R.string.label_cancel),
                        null, Runnable { delete(workouts.toTypedArray()) }, null, null,
                        null, null, null,
                        res.getString(R.string.workoutDetail_action_delete_label)
                    )
                }
            }
        }
    }

    /**
     * Ids go to the view model; success arrives via onDeleteWorkoutsSuccess and failure is not
     * handled here.
     */
    private fun delete(workoutIds: Array<Long>) {
        myWorkoutsViewModel.deleteWorkouts(workoutIds)
    }

    /**
     * All selected workouts are passed on; the outcome comes back through the clone observers
     * registered in observeViewModel.
     */
    private fun cloneItems() {
        myWorkoutsViewModel.cloneWorkouts(allSelectedItems)
    }

    /**
     * Opens the send dialog with the current selection.
     */
    private fun send(){
        val sendFragment = SendWorkoutFragment()
        sendFragment.setWorkouts(allSelectedItems)
        sendFragment.show(context)
    }
    companion object {
        /**
         * Key of the section extra that holds the AttendanceWorkout; getSections writes it, and
         * isEmptyGroup and showEmptyGroup read it.
         */
        const val ATTENDANCE_WORKOUT = "attendanceWorkout"
    }
    /**
     * View-all users get the base sections. For others, each attendance record becomes one section
     * holding the loaded workouts whose ids it lists; ids that were not loaded are skipped.
     */
    override fun getSections(dataList: List<Workout>, criterion: SortCriterion?): List<SectionListView.Section<Workout>> {
        if (myWorkoutsViewModel.getCanViewAllWorkouts()) {
            return super.getSections(dataList, criterion)
        } else {
            val sections: MutableList<SectionListView.Section<Workout>> = ArrayList()
            val attendanceWorkouts =
                myWorkoutsViewModel.getAttendanceWorkouts()
            val dataMap: SimpleArrayMap<Int, Workout> =
                SimpleArrayMap(0)
            // When two loaded workouts share an id, the later one replaces the earlier one in the
            // map.
            for (item in dataList as List<Workout>) {
                dataMap.put(item.id, item)
            }
            val collectedItemIds: SimpleArrayMap<Long, Workout> =
                SimpleArrayMap(0)
            for (aw in attendanceWorkouts.orEmpty()) {
                val section = SectionListView.Section<Workout>()
                val itemsForSection: MutableList<Workout> = ArrayList()
                for (id in aw.getWorkoutIds().orEmpty()) {
                    val workout = dataMap[id.toInt()]
                    if (workout != null) {
                        itemsForSection.add(workout)
                    }
                }
                // Each section is sorted on its own; the third argument is the negation of the
                // criterion's isAsc.
                sort(itemsForSection, criterion, !criterion?.isAsc.safe())
                for (wo in itemsForSection) {
                    if (!collectedItemIds.containsKey(wo.id.toLong())) {
                        collectedItemIds.put(wo.longId, wo)
                    }
                }
                // The member is kept in extra1 for titles, empty captions and swimmer sorting; the
                // attendance record goes under ATTENDANCE_WORKOUT for the empty-group checks.
                val member: Member = AttendanceUtils.convertAttendanceWorkoutToMember(aw)
                section.extra1 = member
                section.setItems(itemsForSection)
                section.putExtra(ATTENDANCE_WORKOUT, aw)
                section.extra = itemsForSection
                section.title = java.lang.String.format(
                    getString(R.string.swimmers_workout_section_title),
                    member.fullNameInList
                )
                section.isHidden = false
                section.isOpenned = true
                sections.add(section)
            }
            // filteredDataList becomes every loaded workout with duplicate ids removed, whether or
            // not any attendance record lists it.
            filteredDataList = SimpleArrayMapUtil.toValues(dataMap)
            // Only SWIMMER keeps the per-member sections, ordered by member full name with a
            // missing member treated as an empty name and reversed when not ascending. Every other
            // criterion returns base sections built from filteredDataList, so the member sections
            // built above are dropped.
            if (SortCriterion.SWIMMER == criterion) {
                Collections.sort(sections, Comparator { o1, o2 ->
                    val member1 =
                        if (o1?.extra1 != null && o1.extra1 is Member) o1.extra1 as Member else null
                    val member2 =
                        if (o2?.extra1 != null && o2.extra1 is Member) o2.extra1 as Member else null
                    SortUtil.compareString(
                        member1?.fullName ?: StringUtils.EMPTY,
                        member2?.fullName ?: StringUtils.EMPTY
                    )
                })
                if (!criterion.isAsc) {
                    Collections.reverse(sections)
                }
                return sections
            } else {
                return super.getSections(filteredDataList, criterion)
            }
        }
    }
}
