/*
 * Shows a sectioned list of shared library workouts that the user can browse, open in a detail
 * screen, or select and copy into their own workouts. readArguments creates the view model and
 * stores the requested course id and excluded ids on it, and later methods read it, so it must run
 * before any of them. loadData asks the view model for workouts, and the onWorkoutsLoaded observer
 * copies them into dataList and calls refreshView. The base fragment then builds each row through
 * the header and item inflate and init methods. Selected items reach the view model through the
 * bottom toolbar's add action, and the success observer clears the selection and reports the
 * result.
 */
package com.elrafen.swimcore.workouts

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.ui.fragments.mainset.BaseSetFragment
import com.elrafen.swimcore.workouts.detail.WorkoutDetailFragment
import com.vn.daltenor.widget.SectionListView
import org.greenrobot.eventbus.EventBus

class WorkoutLibraryPager : BaseSetFragment<Workout>() {
    /**
     * Holds the actions shown in the selection toolbar; it stays empty when the view model does
     * not allow adding workouts.
     */
    private val bottomActionItems: MutableList<MsToolBar.ActionItem> = mutableListOf()
    private lateinit var workoutLibraryPagerViewModel: WorkoutLibraryPagerViewModel
    /**
     * Guards against registering the LiveData observers more than once for this fragment instance.
     */
    private var observersRegistered = false

    override fun getSavedViewName(): String = "mainsetWorkoutLibrary"

    override fun getConfigName(): String = "workout"

    /**
     * Decides per row whether the checkbox shows: forced selection always shows it, no add
     * permission removes it (GONE), and otherwise the view model decides between VISIBLE and
     * INVISIBLE. initItemView reuses the result to pick the row background.
     */
    override fun getCheckboxVisibility(item: Workout, groupPosition: Int, position: Int): Int {
        if (forceSelection()) {
            return View.VISIBLE
        }
        if (!workoutLibraryPagerViewModel.canAddWorkout) {
            return View.GONE
        }
        return if (workoutLibraryPagerViewModel.canSelectWorkout(item, forceSelection())) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads canAddWorkout from the lateinit view model, so readArguments must already have
        // assigned it; reading it unset throws.
        initBottomActionBar()
    }

    override fun readArguments() {
        super.readArguments()
        workoutLibraryPagerViewModel =
            ViewModelProviders.of(this).get(WorkoutLibraryPagerViewModel::class.java)
        arguments?.let { bundle ->
            workoutLibraryPagerViewModel.myCourseId = bundle.getInt("course.id")
            workoutLibraryPagerViewModel.excludeWorkouts = bundle.getIntegerArrayList("exclude.items")
        }

        defaultCriterion = SortCriterion.RECENT_SHARED
        sortCriteria = listOf(
            SortCriterion.RECENT_SHARED,
            SortCriterion.TEAM,
            SortCriterion.DISTANCE,
            SortCriterion.STRESS,
            SortCriterion.DURATION,
            SortCriterion.AUTHOR,
            SortCriterion.COURSE,
            SortCriterion.SHARES
        )
    }

    override fun onCreatePager(view: View, savedInstanceState: Bundle?) {
        // The filter bar is stacked so the search field spans the width, as on the My Sets tab.
        filterbar.switchToVerticalMode()
        val addButton = view.findViewById<Button>(R.id.addButton)
        addButton.visibility = View.GONE
    }

    override fun inflateHeaderView(): View {
        // Inflating with a null parent means the root's layout_* attributes are not applied to the
        // returned view.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.workout_listview_item_header, null, false)

        return view
    }

    override fun initHeaderView(view: View, group: SectionListView.Section<Workout>, groupPosition: Int) {
        val nameView = view.findViewById<TextView>(R.id.workoutList_header_title)
        nameView.text = group.title
        val totalView = view.findViewById<TextView>(R.id.workoutList_header_total)
        // Shows the section's item count, so a section holding 4 workouts displays "4".
        totalView.text = group.items.size.toString()
    }

    override fun inflateItemView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.workout_listview_item, null, false)
    }

    override fun initItemView(view: View, group: SectionListView.Section<Workout>, groupPosition: Int, item: Workout, itemPosition: Int) {
        val nameView = view.findViewById<TextView>(R.id.workoutList_item_name)
        // A leading asterisk marks workouts that contain a test set, for example "*Sprint Day".
        val name = if (item.hasTestSet()) String.format("*%s", item.name) else item.name
        nameView.text = CommonUtil.getImageSpannableText(name, R.drawable.elrafen_icon)

        val createdTimeLabel = view.findViewById<TextView>(R.id.workoutList_item_createdTime_label)
        createdTimeLabel.visibility = View.GONE

        // Only the first row of each section shows the created-time label; every other row keeps
        // it hidden.
        if (itemPosition == 0) {
            createdTimeLabel.visibility = View.VISIBLE
        }

        val createdTimeView = view.findViewById<TextView>(R.id.workoutList_item_createdTime)
        createdTimeView.text = DateFormatUtils.dateToString(item.createdDate, "MM/dd/yyyy")

        val durationView = view.findViewById<TextView>(R.id.workoutList_item_duration)
        durationView.text = FormatterUtil.formatElapsedTime(item.duration.toLong())

        val distanceView = view.findViewById<TextView>(R.id.workoutList_item_distance)
        distanceView.text = item.distanceString

        val stressView = view.findViewById<TextView>(R.id.workoutList_item_stress)
        val stressPattern = resources.getString(R.string.workout_listItem_stressPattern)
        stressView.text = String.format(stressPattern, FormatterUtil.formatNumber(item.stress))

        val courseView = view.findViewById<TextView>(R.id.workoutList_item_course)
        // On the first bind the view's original text colors are cached as a tag and restored on
        // every bind. Without this, a view bound again after being turned yellow would keep the
        // highlight.
        val defaultCourseColors = (courseView.getTag(R.id.workoutList_item_course) as? ColorStateList)
            ?: courseView.textColors.also { courseView.setTag(R.id.workoutList_item_course, it) }
        courseView.setTextColor(defaultCourseColors)
        var courseCode = ""
        val selectOptions = LocalDataManager.getInstance().selectOptions
        if (selectOptions != null) {
            var course = selectOptions.getCourse(item.courseId)
            // An unknown course id leaves the course cell empty; when selectOptions is null, no
            // code is shown and no highlight is applied.
            courseCode = if (course == null) "" else course.code
            // Highlight workouts whose course differs from the requested one
            if (workoutLibraryPagerViewModel.myCourseId > 0
                && workoutLibraryPagerViewModel.myCourseId != item.courseId) {
                courseView.setTextColor(
                    UIHelper.getResourceColor(R.color.primary_yellow)
                )
            }
        }
        courseView.text = courseCode

        val countsView = view.findViewById<TextView>(R.id.workoutList_item_counts)
        val sharesPattern = resources.getString(R.string.workout_listItem_sharesPattern)
        val sharesText = String.format(sharesPattern, FormatterUtil.formatNumber(item.shares))
        // Adds "s" only when shares is above 1, so 1 share stays singular and 0 or 3 shares read
        // as "0 share" and "3 shares".
        countsView.text = sharesText + if (item.shares > 1) "s" else ""
        val sharedContainer = view.findViewById<ViewGroup>(R.id.workoutList_item_sharedContainer)
        sharedContainer.visibility = View.GONE
        val importedContainer = view.findViewById<ViewGroup>(R.id.workoutList_item_importedContainer)
        importedContainer.visibility = View.GONE

        // Rows whose checkbox is not VISIBLE get the disabled background, including rows hidden
        // because adding is not allowed.
        view.setBackgroundColor(
        if (getCheckboxVisibility(item, groupPosition, itemPosition) == View.VISIBLE) {
                UIHelper.getResourceColor(R.color.primary_white_background)
        } else {
                UIHelper.getResourceColor(R.color.list_item_disabled_background)
        })

        val checkbox = view.findViewById<View>(R.id.workoutList_item_checkbox)
        checkbox.visibility = View.GONE
        val radio = view.findViewById<View>(R.id.workoutList_item_radio)
        radio.visibility = View.GONE
        // Exclusive selection mode shows a radio button; any other mode shows a checkbox. Both are
        // hidden first so only one ends up visible.
        if (sectionListView.selectionMode == SectionListView.SelectionMode.Exclusive) {
            radio.visibility = View.VISIBLE
        } else {
            checkbox.visibility = View.VISIBLE
        }
    }

    override fun getChildItemId(item: Workout): Int {
        return item.id
    }

    /**
     * Section headers use INVISIBLE rather than GONE, so the checkbox keeps its space even when
     * adding is not allowed.
     */
    override fun getCheckboxVisibility(group: SectionListView.Section<Workout>, position: Int): Int {
        return if (!workoutLibraryPagerViewModel.canAddWorkout)
            View.INVISIBLE
        else
            View.VISIBLE
    }

    override fun onItemClicked(position: Int, item: Workout) {
        // In forced selection mode a tap only toggles the item and never opens the detail screen.
        if (forceSelection()) {
            sectionListView.selectOrUnSelect(item, position)
            return
        }

        val itemList = allItems
        var currentIndex = itemList.indexOf(item)
        val fragment = WorkoutDetailFragment()
        val bundle = Bundle()

        // When the item is not in allItems, indexOf returns -1. The detail screen then gets
        // position 0 and a one-item list, so paging stays within bounds.
        bundle.putInt("position", if (currentIndex < 0) 0 else currentIndex)
        fragment.arguments = bundle
        fragment.dataList = if (currentIndex < 0) listOf(item) else itemList
        mainActivity?.let { activity ->
            val menuItemDto = activity.createMenuItem(
                UIHelper.getResourceString(context, R.string.title_menu_workouts),
                Constants.MENU_ITEMS.WORKOUTS
            )
            showView(fragment, addFragmentToBackStack(), menuItemDto)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use the fragment itself as lifecycle owner, so a second registration when the
        // view is recreated would run each handler twice per event.
        if (!observersRegistered) {
            observersRegistered = true
            observeViewModel(workoutLibraryPagerViewModel)
        }
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        workoutLibraryPagerViewModel.onWorkoutsFailed.observe(this) {
            GuiUtil.showErrorDialog(
                context,
                resources.getString(R.string.dialog_message_data_processingError),
                null
            )
            // After a failed load, mustLoadData is set to true.
            mustLoadData = true
        }

        workoutLibraryPagerViewModel.onWorkoutsLoaded.observe(this) { data ->
            data?.let {
                // Replaces the list with a fresh copy of the loaded workouts instead of adding to
                // the old contents.
                dataList = ArrayList()
                dataList?.addAll(it)
                refreshView()
            }
        }

        workoutLibraryPagerViewModel.onWorkoutsAddToMineSuccess.observe(this) { success ->
            success?.let {
                // Broadcasts "workouts_changed" on the default EventBus so subscribers elsewhere
                // can react to the new workouts.
                EventBus.getDefault().post(MessageEvent("workouts_changed"))
                unselectAllItems()
                GuiUtil.showInfoDialog(
                    context,
                    resources.getString(R.string.workoutDetail_action_add2wo_label),
                    resources.getQuantityString(R.plurals.workoutDetail_action_add2wo_message_succeed, it.size),
                    null
                )
            }
        }
    }

    override fun onHeaderClicked(position: Int, group: SectionListView.Section<*>?): Boolean {
        return false;
    }

    override fun loadData(){
        workoutLibraryPagerViewModel.loadWorkouts()
    }

    override fun onSelectedItemsChanged(items: List<Workout>, toolBar: MsToolBar) {
        super.onSelectedItemsChanged(items, toolBar)
        // Replaces whatever the base fragment put on the toolbar with this fragment's actions,
        // which leaves it empty when adding is not allowed.
        toolBar.setItems(bottomActionItems)
    }

    private fun initBottomActionBar() {
        val addButton = MsToolBar.ActionItem(R.string.workoutDetail_bottomBar_addToMyWorkout, R.drawable.ic_add2wo)
        addButton.setClickHandler {
            // The click handler reads the current selection when tapped, not when the action is
            // built.
            workoutLibraryPagerViewModel.addWorkoutsToMine(allSelectedItems as MutableList<Workout>)
        }

        if (workoutLibraryPagerViewModel.canAddWorkout) {
            bottomActionItems.add(addButton)
        }
    }
}
