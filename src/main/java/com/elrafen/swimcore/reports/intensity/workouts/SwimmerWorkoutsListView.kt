/*
 * Shows one member's workouts as a single checkable section that the user can search, filter,
 * sort, open, send, delete and clone. Data comes in two steps: showData restores the saved sort
 * and asks the owner for workouts through onDateRangeChanged, then setMemberWorkout stores the
 * list that comes back. Each change of keyword, filter, sort order or data goes through
 * displayWorkouts, which filters and sorts off the UI thread and then hands the result to the base
 * list. The displayed list then serves item clicks and turns checked ids back into workouts for
 * the bottom action bar. Coach permission decides which date is shown and whether the empty-state
 * messages appear.
 */
package com.elrafen.swimcore.reports.intensity.workouts

import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.dialogs.SelectFilterDialog
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.AttendanceWorkout
import com.elrafen.mainset.model.BaseSet
import com.elrafen.mainset.model.MainSetSelectOptions
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.IWorkoutService
import com.elrafen.mainset.service.ServiceError
import com.elrafen.mainset.service.impl.BaseSetService
import com.elrafen.mainset.service.response.WorkoutResponse
import com.elrafen.mainset.ui.fragments.SendWorkoutFragment
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.util.FormatterUtil
import com.elrafen.mainset.util.IHandler
import com.elrafen.ondeck.IMainActivity
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.SWIMMER_WORKOUTS_SORT_BY
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseSectionListView
import com.elrafen.ondeck.ui.views.SwimmerWorkoutsSortPopupView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.SwimmerWorkoutsListViewBinding
import com.elrafen.swimcore.workouts.EditWorkoutDialog
import com.elrafen.swimcore.workouts.IEditWorkoutListener
import com.elrafen.swimcore.workouts.detail.WorkoutDetailFragment
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import com.vn.daltenor.widget.SectionListView.Section
import java.util.Collections
import java.util.Date
import java.util.Locale
import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus

/**
 * A section list view holding exactly one section of Workout items, with sort, filter, toggle and
 * search controls above it and an action bar for checked items below it.
 */
class SwimmerWorkoutsListView : BaseSectionListView<Workout> {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Set in inflateContentView and read with safe calls elsewhere, so UI updates are skipped when
     * it is null.
     */
    private var binding: SwimmerWorkoutsListViewBinding? = null

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with attachToRoot true places the layout inside this view; the root that is
        // returned is the same child.
        binding = SwimmerWorkoutsListViewBinding.inflate(inflater, this, true)
        binding?.run {
            initUIControls(root)
            // Both sort paths store the new order under viewName, reset the toggle icon to its
            // expanded state, and then rebuild the list.
            btnSort.setListener(object : ODSortButton.SortButtonListener {
                override fun onOrderChanged(isDescendingOrder: Boolean) {
                    sortBy.setDescendingOrder(isDescendingOrder)
                    saveSortSettings(viewName)
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                    displayWorkouts()
                }

                override fun onButtonClicked() {
                    // The popup's visibility works as the toggle state. A hidden popup is opened
                    // and the keyboard is hidden, while a visible one is closed.
                    if (ltSortAction.visibility == View.GONE) {
                        displaySortPopup()
                        btnSort.setStatus(true)
                        dismissSearchView()
                    } else {
                        dismissSortView()
                    }
                }
            })

            btnFilter.setListener {
                dismissSearchView()
                displayFilterByDialog()
            }

            btnToggle.setListener {
                toggleListView()
                setButtonCollapsedStatus()
            }

            // When an option is picked, the choice is stored and the order is reset. RECENT_ADDED
            // is forced to descending and the others to ascending. setSortOrderButtonStatus
            // receives false only for RECENT_ADDED.
            ltSortAction.setSortListener(object :
                SwimmerWorkoutsSortPopupView.SwimmerWorkoutsSortPopupViewListener {
                override fun onSortSelected(sortBy: SWIMMER_WORKOUTS_SORT_BY) {
                    this@SwimmerWorkoutsListView.sortBy = sortBy
                    this@SwimmerWorkoutsListView.sortBy.setDescendingOrder(sortBy == SWIMMER_WORKOUTS_SORT_BY.RECENT_ADDED)
                    btnSort.setDescendingOrder(sortBy == SWIMMER_WORKOUTS_SORT_BY.RECENT_ADDED)
                    btnSort.setStatus(false)
                    btnSort.setSortOrderButtonStatus(sortBy != SWIMMER_WORKOUTS_SORT_BY.RECENT_ADDED)
                    saveSortSettings(viewName)
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                    displayWorkouts()
                }

                override fun onDismiss() {
                    dismissSortView()
                }
            })

            searchView.setOnQueryTextListener { keyword -> onSearchKeywordChanged(keyword!!) }

            //Bottom action
            ltAction.findViewById<View>(R.id.btnSend)
                .setOnClickListener { send() }
            ltAction.findViewById<View>(R.id.btnDelete).setOnClickListener {
                delete()
            }
            ltAction.findViewById<View>(R.id.btnClone)
                .setOnClickListener { cloneItems() }
            // viewName is the key for the saved sort settings, so each call to save or load sort
            // settings in this class reads and writes this screen's entry.
            setViewName("SwimmerWorkoutsListView")
        }
        return binding!!.root
    }

    /**
     * Entry point for a member. It restores the saved view state and the sort order, renders
     * whatever workouts are already held, and then asks the owner for fresh data for dateRange.
     * That data arrives through setMemberWorkout.
     */
    fun showData(
        member: Member?,
        dateRange: DateRange
    ) {
        // The saved view state is shared through SwimmerWorkoutsFragment, so a recreated view
        // starts from the same state. A new SavedView is made only when none has been stored.
        savedView = SwimmerWorkoutsFragment.persistSavedView
        if (null == savedView) {
            savedView = SavedView()
        }
        this.member = member
        this.dateRange = dateRange
        // Loaded before displayWorkouts so that the first render already uses the stored sort
        // field and direction.
        loadSortSettings(viewName)
        displayWorkouts()
        // Only a non-default customized filter tints the filter button blue. With a default filter
        // or none, the current tint is left unchanged.
        if (selectedCustomizedFilter != null && !selectedCustomizedFilter!!.isDefault) {
            binding?.btnFilter?.setTintColor(UIHelper.getResourceColor(R.color.icon_mono_blue))
        }

        // Shows or hides the action bar to match any selection that survived from before.
        changeSavingStatus()
        loadSwimmerWorkouts(dateRange)
    }

    /**
     * Receives the first saved workout each time the clone dialog reports a successful save.
     */
    var setHandler: IHandler<BaseSet>? = null
    /**
     * Listener passed to the clone dialog in getDetailAndClone. A successful save forwards the
     * first workout to setHandler, broadcasts "swimsets_changed" and asks the owner to reload.
     */
    private val workoutServiceListener: IEditWorkoutListener<Workout> = object :
        IEditWorkoutListener<Workout> {
        private fun handlerWorkouts(workouts: List<Workout?>?) {
            if (CollectionUtils.isEmpty(workouts)) return
            setHandler?.handle(workouts!![0])
        }

        override fun onSaveSuccess(workout: Workout?) {
            if (workout == null) return
            handlerWorkouts(listOf(workout))
            EventBus.getDefault().post(MessageEvent("swimsets_changed"))
            loadSwimmerWorkouts(dateRange)
        }

        override fun onShareAfterSaveSuccess(workouts: List<Workout>?) {
            // A share that follows a save is handled as a save of the first workout. With an empty
            // or null list, null is passed and onSaveSuccess does nothing.
            onSaveSuccess(if (workouts.isNullOrEmpty()) null else workouts[0])
        }

        override fun onUnShareAfterSaveSuccess(workout: Workout?) {
            loadSwimmerWorkouts(dateRange)
        }

        override fun onError(
            e: ServiceError?, th: Throwable?, workouts: List<Workout>?
        ) {
            // The error message comes from the throwable and may be null. The dialog callback then
            // decides what follows.
            GuiUtil.showInfoDialog(context, UIHelper.getResourceString(R.string.dialog_title_info),
                th?.message
            ) {
                when (e) {
                    // A SHARE error still means the workout was saved, so once the dialog is
                    // dismissed the save-success path runs for the first workout.
                    ServiceError.SHARE -> onSaveSuccess(
                        if (workouts.isNullOrEmpty()) null else workouts[0]
                    )

                    else -> {}
                }
            }
        }
    }


    /**
     * Creates displayedWorkouts, which is lateinit, and picks up the user's cached swimmer-workout
     * filter. Every later read of either field needs this to have run first.
     */
    override fun initVariables() {
        displayedWorkouts = ArrayList()
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(
            Constants.FILTER_TYPE.SWIMMER_WORKOUT_FILTER
        )
    }

    /**
     * Checks the "ama_Is_Coach" permission. Several methods call it to switch between the coach
     * view and the member view.
     */
    private fun hasCoachPermission(): Boolean {
        return PermissionHelper.isAllow("ama_Is_Coach")
    }

    override fun getListViewContainerResourceId(): Int {
        return R.id.ltSwimmers
    }

    override fun inflateHeaderView(): View {
        return LayoutInflater.from(context).inflate(R.layout.partial_list_checkable_header, null, false)
    }

    override fun initHeaderView(
        view: View, group: Section<Workout>, groupPosition: Int
    ) {
        // The header always shows its checkbox. The count is the number of items in the section,
        // so it follows the current filter and keyword.
        view.findViewById<View>(R.id.chkBox).visibility = VISIBLE
        (view.findViewById<View>(R.id.tvTitle) as? TextView)?.text = group.title
        (view.findViewById<View>(R.id.txtCount) as? TextView)?.text =
            group.items.size.toString()
    }

    override fun inflateItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.workout_listview_item, null, false)
    }

    override fun initItemView(
        view: View, group: Section<Workout>,
        groupPosition: Int, item: Workout, itemPosition: Int
    ) {
        (view.findViewById<View>(R.id.workoutList_item_name) as? TextView)?.text =
            CommonUtil.getImageSpannableText(
                if (item.hasTestSet()) String.format("*%s", item.name) else item.name,
                R.drawable.elrafen_icon
            )
        // Only the first row shows the column label, so the label reads like a header above the
        // date column. All other rows keep it hidden.
        val createdTimeLabel = view.findViewById<View>(R.id.workoutList_item_createdTime_label) as? TextView
        createdTimeLabel?.visibility = GONE
        if (itemPosition == 0) {
            createdTimeLabel?.visibility = VISIBLE
            createdTimeLabel?.text =
                UIHelper.getResourceString(
                    context,
                    if (!hasCoachPermission()) R.string.last_swam else R.string.created_date
                )
        }
        val createdTimeView = view.findViewById<View>(R.id.workoutList_item_createdTime) as? TextView
        // Non-coaches see the last-swum date and coaches see the created date. A null date falls
        // back to the current time, so the cell is never blank.
        val createdDate = if (!hasCoachPermission()) item.lastedSwamDate else item.createdDate
        createdTimeView?.text =
            DateUtils.formatDateTime(
                context, (createdDate ?: Date()).time,
                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH
            )
        (view.findViewById<View>(R.id.workoutList_item_duration) as? TextView)?.text =
            FormatterUtil.formatElapsedTime(
                item.duration.toLong()
            )
        (view.findViewById<View>(R.id.workoutList_item_distance) as? TextView)?.text =
            item.getDistanceString()
        // The stress value is put into a localized pattern string after formatting with
        // FormatterUtil.
        val stressView = view.findViewById<View>(R.id.workoutList_item_stress) as? TextView
        val stressText = String.format(
            resources.getString(R.string.workout_listItem_stressPattern),
            FormatterUtil.formatNumber(item.stress)
        )
        stressView?.text = stressText

        val courseView = view.findViewById<View>(R.id.workoutList_item_course) as? TextView
        courseView?.setTextColor(
            UIHelper.getResourceColor(
                R.color.second_text_color
            )
        )
        // The course code is looked up in the locally cached select options. An unknown course or
        // missing options leaves the cell empty.
        val selectOptions: MainSetSelectOptions? =
            LocalDataManager.getInstance().selectOptions
        val course: Course? = selectOptions?.getCourse(item.courseId)
        val code: String = if (course != null) course.code else ""
        courseView?.text = code

        val countsView = view.findViewById<View>(R.id.workoutList_item_counts) as? TextView
        // A plain "s" is appended only when the count is above one. A count of 1 keeps the
        // singular form and a count of 3 gets the suffix.
        val countsText = String.format(
            resources.getString(R.string.workout_listItem_useCountPattern),
            FormatterUtil.formatNumber(item.useCounts)
        ) + if (item.useCounts > 1) "s" else ""
        countsView?.text = countsText
        (view.findViewById<View>(R.id.workoutList_item_sharedContainer) as? ViewGroup)?.visibility =
            if (item.isShared) VISIBLE else GONE
        (view.findViewById<View>(R.id.workoutList_item_importedContainer) as? ViewGroup)?.visibility =
            if (item.isImported) VISIBLE else GONE
        // Alternates row colours by position: odd positions use viewBackgroundColor and even
        // positions, including 0, use the white background.
        view.setBackgroundColor(
            UIHelper.getResourceColor(
                if (itemPosition % 2 != 0) R.color.viewBackgroundColor else R.color.primary_white_background
            )
        )
        val chkBox =
            view.findViewById<View>(R.id.workoutList_item_checkbox) as? CheckBox
        chkBox?.visibility = VISIBLE
        // Keeps the checkbox from taking focus from the row, so row clicks still go to
        // onItemClicked.
        chkBox?.isFocusable = false
        // Each toggle updates the selection by workout id and then expands or collapses the action
        // bar to match.
        chkBox?.setOnClickListener {
            if (chkBox.isChecked) {
                selectItem(item.id)
            } else {
                deselectItem(item.id)
            }
            changeSavingStatus()
        }
        // The radio button in the shared item layout is never used in this list.
        view.findViewById<View>(R.id.workoutList_item_radio).visibility = GONE
    }

    /**
     * Relies on Workout's own equals, so the base class matches items only as that implementation
     * defines.
     */
    override fun dataEquals(data: Workout, other: Workout): Boolean {
        return data == other
    }

    /**
     * A refresh does not reload data here. It asks the owner for workouts for the current
     * dateRange, just as showData does.
     */
    override fun onRefresh() {
        loadSwimmerWorkouts(dateRange)
    }

    /**
     * The toggle icon is updated on each new set of sections, since the open state of the buckets
     * may have changed.
     */
    override fun onSetSections(sections: MutableList<Section<Workout>>) {
        super.onSetSections(sections)
        setButtonCollapsedStatus()
    }

    /**
     * Copies savedView back to the fragment so that showData can restore it later.
     */
    override fun persistSavedView() {
        SwimmerWorkoutsFragment.persistSavedView = savedView
    }

    override fun getChildItemId(item: Workout): Int {
        return item.id
    }

    /**
     * Opens the detail screen at the clicked workout's position in displayedWorkouts, so the user
     * can page through the list in its current order. If the item is not found, a one-item list at
     * position 0 is passed instead.
     */
    override fun onItemClicked(position: Int, item: Workout?) {
        if (item == null) return
        val fragment = WorkoutDetailFragment()
        val args = Bundle()
        val currentIndex: Int = displayedWorkouts.indexOf(item)
        args.putInt(
            "position",
            if ((currentIndex >= 0)) currentIndex else 0
        )
        fragment.arguments = args
        fragment.setDataList(if ((currentIndex >= 0)) displayedWorkouts else listOf(item))
        // The activity is found from the context and used only through IMainActivity. If it does
        // not implement that interface, the click does nothing.
        val mainActivity =
            UIHelper.scanForActivity(context) as? IMainActivity
        val menuItem = mainActivity?.createMenuItem(
            UIHelper.getResourceString(context, R.string.title_menu_workouts),
            Constants.MENU_ITEMS.WORKOUTS
        )
        mainActivity?.openFragment(args, fragment, true, menuItem)
    }

    override fun initEmptyView(
        view: View, section: Section<*>?
    ) {
        // Only a TextView empty view gets the message, 5 dp padding and the medium font size. Any
        // other view is left unchanged.
        val emptyView = view as? TextView ?: return
        emptyView.text = UIHelper.getResourceString(
            context,
            R.string.no_workout_found
        )
        val padding: Int =
            UIHelper.dpToPixel(5).toInt()
        emptyView.setPadding(padding, padding, padding, padding)
        emptyView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelSize(R.dimen.mediumFontSize).toFloat()
        )
    }

    /**
     * A group counts as empty if the base class says so. For non-coaches it is also empty when its
     * attendance record says nothing is assigned, or that a practice or the roster hides workouts.
     * Coaches never get these member-only empty groups.
     */
    override fun isEmptyGroup(group: Section<Workout>): Boolean {
        if (super.isEmptyGroup(group)) {
            return true
        }
        if (hasCoachPermission()) {
            return false
        }
        val attendanceWorkout =
            group.getExtra("attendanceWorkout") as? AttendanceWorkout ?: return false
        return (attendanceWorkout.noAssignedWorkout
                || attendanceWorkout.practicesHideWorkout
                || attendanceWorkout.rosterHideWorkout)
    }

    /**
     * True only when the list is non-null, non-empty and every workout is hidden. For example, 3
     * of 3 hidden gives true, while 2 of 3 hidden, an empty list or null gives false.
     */
    protected fun allItemsHidden(workouts: List<Workout>?): Boolean {
        val hiddenWorkouts: MutableList<Workout> = ArrayList()
        if (workouts != null) {
            for (workout in workouts) {
                if (workout.isHidden) {
                    hiddenWorkouts.add(workout)
                }
            }
        }
        return !(workouts == null || workouts.isEmpty() || hiddenWorkouts.size != workouts.size || hiddenWorkouts.size <= 0)
    }

    /**
     * Coaches get no empty-group view, so null is returned. For other users a TextView is reused
     * or inflated, and its message explains why the group is empty.
     */
    override fun showEmptyGroup(
        section: Section<Workout>, reusedView: View
    ): View? {
        if (hasCoachPermission()) {
            return null
        }
        val emptyView = if (reusedView is TextView) reusedView else LayoutInflater.from(context)
            .inflate(R.layout.text_view, null) as? TextView
        var isThisMemberWorkoutHidden = false
        var isThisMemberNoAssignedWorkout = false
        val extra = section.getExtra("attendanceWorkout")
        if (extra != null) {
            val attendanceWorkout = extra as? AttendanceWorkout
            isThisMemberWorkoutHidden =
                (attendanceWorkout != null && attendanceWorkout.practicesHideWorkout) ||
                        (attendanceWorkout != null && attendanceWorkout.rosterHideWorkout)
            isThisMemberNoAssignedWorkout =
                attendanceWorkout != null && attendanceWorkout.noAssignedWorkout
        }
        // A hidden-workout flag takes priority over the no-assigned flag. With neither set, or
        // with no attendance record, the generic "no workouts found" text is shown.
        val message = if (isThisMemberWorkoutHidden)
            UIHelper.getResourceString(
                context,
                R.string.this_member_workouts_have_been_hidden_by_a_coach
            )
        else if (isThisMemberNoAssignedWorkout)
            UIHelper.getResourceString(
                context,
                R.string.this_member_doesnt_have_any_workouts_recorded
            )
        else UIHelper.getResourceString(context, R.string.no_workouts_found)
        emptyView?.text = message
        emptyView?.setTextColor(
            UIHelper.getResourceColor(
                context,
                R.color.second_text_color
            )
        )
        // The empty message is centred both as a view and as text alignment, and uses the large
        // font, unlike the medium font in initEmptyView.
        emptyView?.gravity = Gravity.CENTER
        emptyView?.textAlignment =
            TEXT_ALIGNMENT_CENTER
        val padding: Int =
            UIHelper.dpToPixel(5).toInt()
        emptyView?.setPadding(padding, padding, padding, padding)
        emptyView?.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            UIHelper.getDimensionPixelSize(R.dimen.largeFontSize).toFloat()
        )
        return emptyView
    }

    override fun onHeaderClicked(
        position: Int,
        group: Section<*>
    ): Boolean {
        // The base class still handles the click, but returning false tells the caller that the
        // header's open state must not change.
        super.onHeaderClicked(position, group)
        // don't let view change status
        return false
    }

    override fun setTitle(title: String) {}
    override fun show() {}

    fun restoreInstantState() {}
    /**
     * Returning true lets the base class show its no-result view when there is nothing to show.
     */
    override fun showNoResultView(): Boolean {
        return true
    }

    override fun onToggleFinished() {}
    fun hideActionButtons() {
        binding?.run {
            ltAction.visibility = GONE
        }
    }

    /**
     * Hides the action bar, unchecks every row and tells the list to redraw so that the checkboxes
     * update.
     */
    fun clearSelections() {
        hideActionButtons()
        deselectAll()
        sectionListView.notifyChanged()
    }

    private var member: Member? = null
    /**
     * Called by loadSwimmerWorkouts with the range to fetch. The owner is expected to respond by
     * calling setMemberWorkout.
     */
    var onDateRangeChanged: ((dateRange: DateRange) -> Unit)? = null
    /**
     * Mirrors the items of the displayed section in display order. It is replaced only in
     * onPostExecute.
     */
    private lateinit var displayedWorkouts: MutableList<Workout>
    private var dateRange: DateRange = DateRange.defaultDateRange()
    /**
     * An empty keyword turns off name matching in doFilter.
     */
    private var keyword = ""
    /**
     * Stays RECENT_ADDED until loadSortSettings or a popup choice replaces it.
     */
    private var sortBy = SWIMMER_WORKOUTS_SORT_BY.RECENT_ADDED
    /**
     * Null until setMemberWorkout runs. Until then doFilter returns an empty list and search does
     * not redisplay.
     */
    private var workouts: List<Workout>? = null
    private var selectedCustomizedFilter: CustomizedFilter? = null

    private fun dismissSearchView() {
        UIHelper.hideSoftKeyboard(binding?.searchView)
    }

    private fun dismissSortView() {
        binding?.ltSortAction?.visibility = GONE
        binding?.btnSort?.setStatus(false)
    }

    /**
     * Stores the sort field's value and the sort button's current direction under the given screen
     * name.
     */
    protected fun saveSortSettings(screenName: String?) {
        val setting = SortSettings()
        setting.sortValue = sortBy.value
        setting.isDescending = binding?.btnSort?.isDescendingOrder == true
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, setting)
    }

    /**
     * Uses the stored sortValue as an index into SWIMMER_WORKOUTS_SORT_BY.values(), so it must lie
     * in 0 until values().size. The direction is applied to both the enum and the button.
     */
    protected fun loadSortSettings(screenName: String?) {
        val setting =
            SortSettingsHelper.getSortSettingsByScreenName(screenName)
        sortBy = SWIMMER_WORKOUTS_SORT_BY.values()[setting.sortValue]
        sortBy.setDescendingOrder(setting.isDescending)
        binding?.btnSort?.setDescendingOrder(setting.isDescending)
    }

    /**
     * The list is already sorted by name in getSections, so it is only wrapped into a section
     * here.
     */
    protected fun getSectionsAlphabetically(workoutList: List<Workout>?): List<Section<Workout>> {
        return buildHeaders("Alphabetically", workoutList)
    }

    /**
     * Always newest created date first, whatever the descending flag says. That matches
     * onSortSelected forcing descending for this option.
     */
    protected fun getSectionsRecentAdded(workoutList: List<Workout>?): List<Section<Workout>> {
        val comparator =
            Comparator<Workout> { w1, w2 -> w2.createdDate.compareTo(w1.createdDate) }
        val sortedWorkouts =
            workoutList?.sortedWith(comparator)
        return buildHeaders("Recent Added", sortedWorkouts)
    }

    /**
     * Compares distances in meters. Any unit other than exactly "M" is treated as yards and
     * converted.
     */
    protected fun getSectionsByDistance(workoutList: List<Workout>?): List<Section<Workout>> {
        val comparator = Comparator<Workout> { w1, w2 ->
            val distanceW1 =
                if ("M" == w1.unit) w1.distance.toFloat() else Utils.convertYardToMeter(
                    w1.distance.toFloat()
                )
            val distanceW2 =
                if ("M" == w2.unit) w2.distance.toFloat() else Utils.convertYardToMeter(
                    w2.distance.toFloat()
                )
            if (sortBy.isDescendingOrder) {
                // Yard distances are converted to meters first, so 100 yd (about 91.4 m) sorts
                // below 100 m. Workouts with equal distances compare as equal and keep name order.
                return@Comparator distanceW2.compareTo(distanceW1)
            }
            distanceW1.compareTo(distanceW2)
        }
        val sortedWorkouts =
            workoutList?.sortedWith(comparator)
        return buildHeaders("Distance", sortedWorkouts)
    }

    /**
     * Orders by the subtraction of durations. For example, 600 and 900 in ascending order give
     * -300, so 600 comes first. The descending flag swaps the operands.
     */
    protected fun getSectionsByDuration(workoutList: List<Workout>?): List<Section<Workout>> {
        val comparator = Comparator<Workout> { w1, w2 ->
            if (sortBy.isDescendingOrder) {
                return@Comparator w2.duration - w1.duration
            }
            w1.duration - w2.duration
        }
        val sortedWorkouts =
            workoutList?.sortedWith(comparator)
        return buildHeaders("Duration", sortedWorkouts)
    }

    /**
     * Same subtraction scheme as duration, applied to stress.
     */
    protected fun getSectionsByStress(workoutList: List<Workout>?): List<Section<Workout>> {
        val comparator =
            Comparator<Workout> { w1, w2 ->
                if (sortBy.isDescendingOrder) {
                    return@Comparator w2.stress - w1.stress
                }
                w1.stress - w2.stress
            }
        val sortedWorkouts =
            workoutList?.sortedWith(comparator)
        return buildHeaders("Stress", sortedWorkouts)
    }

    /**
     * Same subtraction scheme, applied to use counts.
     */
    protected fun getSectionsByUseCount(workoutList: List<Workout>?): List<Section<Workout>> {
        val comparator =
            Comparator<Workout> { w1, w2 ->
                if (sortBy.isDescendingOrder) {
                    return@Comparator w2.useCounts - w1.useCounts
                }
                w1.useCounts - w2.useCounts
            }
        val sortedWorkouts =
            workoutList?.sortedWith(comparator)
        return buildHeaders("Use Count", sortedWorkouts)
    }

    /**
     * Compares course codes ignoring case. A course missing from the cached options falls back to
     * a Course built from the id alone.
     */
    protected fun getSectionsByCourse(workoutList: List<Workout>?): List<Section<Workout>> {
        val comparator = Comparator<Workout> { w1, w2 ->
            val courseW1 =
                LocalDataManager.getInstance().selectOptions?.getCourse(
                    w1.courseId
                ) ?: Course(w1.courseId)
            val courseW2 =
                LocalDataManager.getInstance().selectOptions?.getCourse(
                    w2.courseId
                ) ?: Course(w2.courseId)
            if (sortBy.isDescendingOrder) {
                return@Comparator courseW2.code.compareTo(courseW1.code, true)
            }
            courseW1.code.compareTo(courseW2.code, true)
        }
        val sortedWorkouts =
            workoutList?.sortedWith(comparator)
        return buildHeaders("Course", sortedWorkouts)
    }

    /**
     * Wraps the workouts into a single open section.
     */
    private fun buildHeaders(title: String, workoutList: List<Workout>?): List<Section<Workout>> {
        // A null list becomes an empty section, which getSections later drops.
        val sectionWorkouts = workoutList ?: emptyList()
        val sections: MutableList<Section<Workout>> = ArrayList()
        // This runs inside doInBackground. displayedWorkouts is replaced with the sorted list in
        // onPostExecute. Item clicks and selection lookup depend on it matching display order.
        val section = Section<Workout>()
        // The member travels with the section, and an AttendanceWorkout carrying only the member's
        // names is added for the empty-group checks.
        section.setExtra1(member)
        section.setItems(sectionWorkouts)
        val attendanceWorkout = AttendanceWorkout()
        attendanceWorkout.setFirstName(member?.firstName)
        attendanceWorkout.setLastName(member?.lastName)
        attendanceWorkout.setFullName(member?.fullName)
        section.putExtra("attendanceWorkout", attendanceWorkout)
        section.setExtra(sectionWorkouts)
        section.setHidden(false)
        section.setOpenned(true)
        section.setTitle(title)
        sections.add(section)
        return sections
    }

    /**
     * Runs in the background. It sorts the filtered list by name in place, then applies the chosen
     * sort. Kotlin's sortedWith is stable, so workouts that tie on the chosen field keep their
     * name order.
     */
    protected fun getSections(source: List<Workout>?): List<Section<Workout>> {
        val comparator = Comparator<Workout> { w1, w2 ->
            if (sortBy.isDescendingOrder) {
                return@Comparator w2.name.compareTo(
                    w1.name, true
                )
            }
            w1.name.compareTo(w2.name, true)
        }
        // Sorts the list doFilter returned, in place. The name order honours the descending flag,
        // so ALPHABETICALLY needs no further sorting.
        Collections.sort(source ?: emptyList(), comparator)
        val list = when (sortBy) {
            SWIMMER_WORKOUTS_SORT_BY.RECENT_ADDED -> getSectionsRecentAdded(
                source
            )

            SWIMMER_WORKOUTS_SORT_BY.ALPHABETICALLY -> getSectionsAlphabetically(
                source
            )

            SWIMMER_WORKOUTS_SORT_BY.DISTANCE -> getSectionsByDistance(
                source
            )

            SWIMMER_WORKOUTS_SORT_BY.DURATION -> getSectionsByDuration(
                source
            )

            SWIMMER_WORKOUTS_SORT_BY.STRESS -> getSectionsByStress(
                source
            )

            SWIMMER_WORKOUTS_SORT_BY.USE_COUNT -> getSectionsByUseCount(
                source
            )

            SWIMMER_WORKOUTS_SORT_BY.COURSE -> getSectionsByCourse(
                source
            )

            else -> getSectionsRecentAdded(
                source
            )
        }
        // Sections with no items are dropped. With the single section from buildHeaders, no
        // matches gives an empty list, and onPostExecute then leaves displayedWorkouts empty.
        val result: MutableList<Section<Workout>> =
            ArrayList()
        for (i in list.indices) {
            if (list[i].items.isNotEmpty()) {
                result.add(list[i])
            }
        }
        return result
    }

    /**
     * The single path that rebuilds the list. It filters and sorts in doInBackground, then on the
     * UI thread closes the sort popup, refreshes displayedWorkouts and sets the sections.
     */
    private fun displayWorkouts() {
        val activity: BaseActivity? =
            CoreAppService.getInstance().currentActivity
        // If there is no current activity, the progress watcher is null and the task runs without
        // a progress indicator.
        val progressWatcher: IProgressWatcher? =
            activity?.getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_waiting))
        val task: JavaAsyncTask<Void, Void, List<Section<Workout>>?> =
            object : JavaAsyncTask<Void, Void, List<Section<Workout>>?>() {
                override fun onPreExecute() {
                    progressWatcher?.onTaskBegins()
                }

                override fun doInBackground(vararg params: Void): List<Section<Workout>> {
                    return getSections(doFilter())
                }

                override fun onPostExecute(result: List<Section<Workout>>?) {
                    progressWatcher?.onTaskEnds()
                    binding?.ltSortAction?.visibility = GONE
                    // A copy of the first section's items, taken in the same order as they are
                    // drawn, so that clicks and selection lookups find the same rows the user
                    // sees.
                    displayedWorkouts = ArrayList<Workout>(result?.firstOrNull()?.items ?: emptyList())
                    setSections(result)
                }
            }
        task.execute()
    }

    private fun displaySortPopup() {
        binding?.run {
            ltSortAction.currentSortByValue = sortBy
            ltSortAction.visibility = VISIBLE
        }
    }

    /**
     * The keyword is always stored, but the list is redrawn only when both a member and workouts
     * are present. Otherwise the stored keyword applies on the next display.
     */
    private fun onSearchKeywordChanged(keyword: String) {
        this.keyword = keyword

        if (null != member && null != workouts) {
            displayWorkouts()
        }
    }

    /**
     * Keeps workouts that pass the customized filter, when one is set, and then the keyword. Name
     * and keyword are lowercased and the keyword is trimmed, so " Kick " matches "Kick Set 1". A
     * keyword of only spaces trims to "" and matches every name.
     */
    private fun doFilter(): List<Workout> {
        if (workouts == null) return emptyList()
        val matchedWorkouts: MutableList<Workout> =
            ArrayList()
        for (i in workouts!!.indices) {
            // filter by customized filter
            if (selectedCustomizedFilter == null || ApplicationDataManager.isMatchedWithAllFilterOptions(
                    selectedCustomizedFilter!!,
                    workouts!![i]
                )
            ) {
                // filter by keyword
                if (keyword.isNotEmpty()) {
                    val workoutNameToken = workouts!![i].name.lowercase(Locale.getDefault())
                    val keywordToken = keyword.lowercase(Locale.getDefault()).trim { it <= ' ' }
                    if (workoutNameToken.contains(keywordToken)) {
                        matchedWorkouts.add(workouts!![i])
                    }
                } else {
                    matchedWorkouts.add(workouts!![i])
                }
            }
        }
        return matchedWorkouts
    }

    /**
     * Stores the chosen filter, tints the button black for a default filter and blue otherwise,
     * then redraws the list.
     */
    private fun onCustomizedFilterChanged(customizedFilter: CustomizedFilter) {
        selectedCustomizedFilter = customizedFilter
        // update filter button
        binding?.btnFilter?.setTintColor(
            UIHelper.getResourceColor(
                if (customizedFilter.isDefault) R.color.icon_mono_black else R.color.icon_mono_blue
            )
        )
        displayWorkouts()
    }

    /**
     * Passes the activity as a FragmentActivity. Only a press on Done applies a filter, while
     * Cancel leaves the current filter as it is.
     */
    private fun displayFilterByDialog() {
        DialogHelper.displaySelectFilterDialog(
            activity as FragmentActivity?,
            Constants.FILTER_TYPE.SWIMMER_WORKOUT_FILTER,
            object : SelectFilterDialog.SelectFilterDialogListener {
                override fun onDoneButtonClicked(customizedFilter: CustomizedFilter) {
                    onCustomizedFilterChanged(customizedFilter)
                }

                override fun onCancelButtonClicked() {}
            })
    }

    /**
     * The action bar is shown exactly when at least one row is checked.
     */
    private fun changeSavingStatus() {
        binding?.let {
            if (selectedItems.size > 0) {
                UIHelper.expand(it.ltAction)
            } else {
                UIHelper.collapse(it.ltAction)
            }
        }

    }

    /**
     * update the toggle button icon on the basis of collapsed status
     */
    protected fun setButtonCollapsedStatus() {
        binding?.run {
            if (isAllBucketsCollapsed) {
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
            } else {
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
            }
        }
    }

    /**
     * Does no fetching itself. It only hands the range to onDateRangeChanged, and if that is null
     * nothing happens.
     */
    private fun loadSwimmerWorkouts(dateRange: DateRange) {
        onDateRangeChanged?.invoke(dateRange)
    }

    /**
     * Copies the response items, treating null as an empty list, and redraws with the current
     * keyword, filter and sort.
     */
    fun setMemberWorkout(workoutsResponse: WorkoutResponse<Workout>) {
        workouts = ArrayList(workoutsResponse.items ?: listOf())
        displayWorkouts()
    }


    /**
     * Looks up each selected id as a string among displayedWorkouts. Selections that the current
     * filter or keyword hide are left out, and each id yields at most one workout.
     */
    private fun getAllSelectedItems(): MutableList<Workout> {
        val allItems: MutableList<Workout> = ArrayList()
        for (selectedId in selectedItems) {
            for (workout in displayedWorkouts) {
                if (selectedId.equals(workout.id.toString(), ignoreCase = true)) {
                    allItems.add(workout)
                    break
                }
            }
        }
        return allItems
    }

    /**
     * send the checked workouts
     */
    private fun send() {
        val sendWorkoutFragment = SendWorkoutFragment()
        sendWorkoutFragment.setWorkouts(getAllSelectedItems())
        sendWorkoutFragment.show(context)
    }

    /**
     * delete the checked items that the user may edit and that are not used yet
     */
    private fun delete() {
        // Sorts each selected workout into one of three groups: not editable, already used (use
        // count above zero), or deletable. Only the last group is sent for deletion, and the
        // dialog shown depends on which groups are non-empty.
        val listItems = getAllSelectedItems()
        if (listItems.isNotEmpty()) {
            val resources = resources
            val deletedItems: MutableList<Long> =
                ArrayList()
            val assignedBySystem = listItems.size
            var hasPermissionDenied = false
            var hasRefItems = false
            for (workout in listItems) {
                if (!CommonUtil.canEditWorkout(workout)) {
                    hasPermissionDenied = true
                } else {
                    // filter items to delete
                    if (workout.useCounts > 0) {
                        hasRefItems = true
                    } else {
                        deletedItems.add(workout.longId)
                    }
                }
            }
            val countDeletedItems = deletedItems.size
            // Permission problems take priority in the message. If nothing can be deleted, only an
            // OK button is shown and it deletes nothing. Otherwise OK deletes the deletable subset
            // and Cancel aborts.
            if (hasPermissionDenied) {
                UIUtil.askAndExecute(
                    context,
                    if (countDeletedItems == 0) resources.getQuantityString(
                        R.plurals.workoutDetail_action_delete_message_failedByPermissionDenied,
                        listItems.size
                    ) else UIHelper.getResourceString(R.string.workoutDetail_action_delete_message_failedByPermissionDeniedWithOrtherWorkout),
                    resources.getString(R.string.label_ok),
                    if (countDeletedItems != 0) resources.getString(R.string.label_cancel) else null,
                    null,
                    {
                        if (countDeletedItems > 0) {
                            delete(deletedItems.toTypedArray())
                        }
                    },
                    null,
                    null,
                    null,
                    null,
                    null,
                    resources.getString(R.string.workoutDetail_action_delete_label)
                )
            } else if (hasRefItems) {

                // If every editable item is in use, only an info dialog appears. With some
                // deletable items, the user confirms deleting just those. The plural form follows
                // the number of selected items.
                if (countDeletedItems == 0) {
                    GuiUtil.showInfoDialog(
                        context,
                        resources.getString(R.string.workoutDetail_action_delete_label),
                        resources.getQuantityString(
                            R.plurals.workoutDetail_action_delete_message_failedByReferences,
                            assignedBySystem
                        ),
                        null
                    )
                } else {
                    UIUtil.askAndExecute(
                        context,
                        resources.getString(R.string.workoutDetail_action_delete_message_confirm_onlyPossible),
                        resources.getString(R.string.label_ok),
                        resources.getString(R.string.label_cancel),
                        null,
                        { delete(deletedItems.toTypedArray()) },
                        null,
                        null,
                        null,
                        null,
                        null,
                        resources.getString(R.string.workoutDetail_action_delete_label)
                    )
                }
            } else if (countDeletedItems > 0) {
                // Plain case: every selected workout can be deleted, and the count fills the
                // confirmation plural.
                UIUtil.askAndExecute(
                    context,
                    resources.getQuantityString(
                        R.plurals.workoutDetail_action_delete_message_confirm,
                        countDeletedItems,
                        countDeletedItems
                    ),
                    resources.getString(R.string.label_ok),
                    resources.getString(R.string.label_cancel),
                    null,
                    { delete(deletedItems.toTypedArray()) },
                    null,
                    null,
                    null,
                    null,
                    null,
                    resources.getString(R.string.workoutDetail_action_delete_label)
                )
            }
        }
    }

    /**
     * After a successful delete, the selection and action bar are cleared, the owner is asked for
     * fresh data and "swimsets_changed" is broadcast. A failure only shows a generic processing
     * error.
     */
    private fun delete(items: Array<Long>) {
        val serviceListener: IServiceListener = object : IServiceListener {
            override fun onSuccess(obj: Any?) {
                deselectAll()
                hideActionButtons()
                loadSwimmerWorkouts(dateRange)
                EventBus.getDefault().post(MessageEvent("swimsets_changed"))
            }

            override fun onError(error: ServiceError?, throwable: Throwable?) {
                GuiUtil.showErrorDialog(
                    context,
                    resources.getString(R.string.dialog_message_data_processingError),
                    null
                )
            }
        }
        BaseSetService.deleteWorkout(items, serviceListener, context, activity?.getDefaultProgressWatcher())
    }

    /**
     * One selected workout opens a cloning editor after its detail is fetched. Several are cloned
     * in bulk by BaseSetService, followed by a reload once that succeeds.
     */
    private fun cloneItems() {
        val listItems = getAllSelectedItems()
        if (listItems.isEmpty()) return
        if (listItems.size == 1) {
            getDetailAndClone(listItems[0].id.toLong())
            return
        }
        val serviceListener: IServiceListener = object : IServiceListener {
            override fun onSuccess(obj: Any?) {
                loadSwimmerWorkouts(dateRange)
            }

            override fun onError(error: ServiceError?, throwable: Throwable?) {
                GuiUtil.showErrorDialog(
                    context,
                    resources.getString(R.string.dialog_message_data_processingError),
                    null
                )
            }
        }
        BaseSetService.fillDetailAndCloneWorkout(listItems, serviceListener, context, activity?.getDefaultProgressWatcher())
    }

    /**
     * Fetches the full workout through IWorkoutService, builds a clone draft from it and opens
     * EditWorkoutDialog with workoutServiceListener, so a saved clone follows the save-success
     * path.
     */
    protected fun getDetailAndClone(id: Long) {
        val task: Task<Void, Workout?> = object : Task<Void, Workout?>() {
            override fun getDescription(): String {
                return UIHelper.getResourceString(R.string.progress_message_baseSet_load_detail)
            }

            override fun operate(vararg params: Void): Workout? {
                return ServiceFactory.get(IWorkoutService::class.java)
                    .getDetail(id)
            }

            override fun updateUI(response: Workout?) {
                // A null detail counts as a load failure and shows the loading-failed dialog.
                if (response == null) {
                    handleErrorInUI(null)
                    return
                }
                val cloneDraft: BaseSet = BaseSetService.getCloneDraft(response)
                val dialog = EditWorkoutDialog(
                    context, activity?.defaultProgressWatcher
                )
                dialog.titleResId = R.string.baseSet_edit_title_cloneWorkout
                // The draft is cast to Workout, because the dialog takes a Workout while
                // getCloneDraft returns a BaseSet.
                dialog.workout = cloneDraft as Workout
                dialog.workoutServiceListener = workoutServiceListener
                dialog.show()
            }

            override fun handleErrorInUI(error: Throwable?): Boolean {
                GuiUtil.showErrorDialog(
                    context,
                    resources.getString(R.string.dialog_message_data_loadingFailed),
                    null
                )
                return true
            }

            // On timeout a confirmation is posted to the UI thread, and pressing OK calls
            // getDetailAndClone again with the same id.
            override fun handleTimeout() {
                activity?.runOnUiThread {
                    val resources = resources
                    UIUtil.askAndExecute(
                        context,
                        resources.getString(R.string.dialog_message_confirm_reloadByTimeout),
                        resources.getString(R.string.label_ok),
                        resources.getString(R.string.label_cancel),
                        { getDetailAndClone(id) },
                        null
                    )
                }
            }
        }
        Invoker.invoke(task, activity?.getDefaultProgressWatcher())
    }
}
