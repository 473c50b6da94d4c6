/*
 * Shows a full-screen picker of students that can be added to a class attendance slot, with
 * paging, pull-to-refresh, sort, search and a make-ups-only filter. readArguments hands the slot
 * to the view model; onViewCreated then restores the saved sort, attaches observers and requests
 * the first page. Adapter callbacks, sort controls and the debounced search all forward to the
 * view model, whose LiveData refreshes the list and the add button. The fragment is registered on
 * EventBus from view creation until onDestroy: it receives reload and dismiss events and posts the
 * picked students and an invalidate event.
 */
package com.elrafen.gomotion.attendance.takeattendance.classes.addstudent

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.entities.Student
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.widgets.recyclerviewusages.RecyclerViewScrollingHandler
import com.elrafen.gomocomponents.states.IAdapterUIState
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.FragmentClassAddStudentBinding
import com.elrafen.gomotion.util.dialogs.ClassStudentsSortPopupView
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor.DateRange
import com.elrafen.mainset.ui.widget.MsSearchView
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.Constants.CLASS_STUDENTS_SORT_BY
import com.vn.daltenor.commons.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class ClassAttendanceAddStudentsFragment : Hilt_ClassAttendanceAddStudentsFragment() {
    private val addStudentViewModel: ClassAttendanceAddStudentViewModel by viewModels()
    private var _binding: FragmentClassAddStudentBinding? = null
    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroyView.
     */
    private val binding: FragmentClassAddStudentBinding get() = _binding!!
    private var adapter: ExpandableStudentAdapter? = null
    private var textChangeDelay: TextChangeDelay? = null
    private var msSearchView: MsSearchView? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes any pending debounced search from the main-looper handler so it does not fire
        // after the view is gone.
        textChangeDelay?.cancel()
        _binding = null
        textChangeDelay = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentClassAddStudentBinding.inflate(inflater, container, false)
        title = UIHelper.getResourceString(R.string.title_header_add_members)
        with(binding) {
            val context = requireContext()
            adapter = ExpandableStudentAdapter(context, object : ExpandableStudentAdapter.OnAdapterListener {
                override fun onSectionToggle(section: IAdapterUIState) {
                    // Sends the inverted collapse flag, so a collapsed section is asked to expand
                    // and the reverse.
                    addStudentViewModel.collapseSection(section.id.toString(), !section.isCollapse)
                }

                override fun onSectionSelected(section: IAdapterUIState) {
                    addStudentViewModel.selectSection(section)
                    // Redraws every row because this listener does not know which rows the
                    // selection affected.
                    adapter?.notifyDataSetChanged()
                }

                override fun onItemSelected(item: IAdapterUIState) {
                    addStudentViewModel.selectItem(item)
                    adapter?.notifyDataSetChanged()
                }
            })
            recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            recyclerView.adapter = adapter
            vPullToRefresh.setOnRefreshListener {
                // A refresh restarts paging at offset 0 with the first flag set.
                addStudentViewModel.loadAvailableStudents(true, 0)
            }
            // Runs from the scroll handler; the bottom spinner shown here is hidden again when the
            // next onStudentUIStatesLoaded emission arrives.
            val loadMoreCallBack: () -> Unit = {
                if (addStudentViewModel.canLoadMore) {
                    pbLoadingMore.visibility = View.VISIBLE
                    addStudentViewModel.loadAvailableStudents(false, addStudentViewModel.getNextStart())
                }
            }
            recyclerView.addOnScrollListener(
                RecyclerViewScrollingHandler(loadMoreHandler = loadMoreCallBack)
            )
            // Stays disabled until onStudentsSelected emits a non-empty list.
            btnAdd.isEnabled = false
            btnAdd.setOnClickListener {
                finishAddingSwimmers(addStudentViewModel.getSelectedStudents())
            }

            btnClear.setOnClickListener {
                dismiss()
            }
            btnToggleCollapse.setOnClickListener {
                // Only the view model flag and the button image change here; the adapter is not
                // notified.
                addStudentViewModel.isAllCollapsed = !addStudentViewModel.isAllCollapsed
                setButtonCollapsedStatus()
            }
            // The make-ups toggle appears only when the slot allows make-ups.
            binding.btnMakeUpsOnly.visibility =
                if (addStudentViewModel.isMakeUpsEnabledForSlot()) View.VISIBLE else View.GONE
            binding.btnMakeUpsOnly.setOnClickListener {
                // toggleMakeupFilter returns the new state, which picks the look: a green fill
                // with white text when on, a gray background with secondary text when off.
                val isMakeUpsOnly = addStudentViewModel.toggleMakeupFilter()
                btnMakeUpsOnly.background = UIHelper.getDrawable(
                    this@ClassAttendanceAddStudentsFragment.context,
                    if (isMakeUpsOnly) R.drawable.rectangle_gray_border_fill_green else R.drawable.rectangle_gray_border_ultra_gray_bg
                )
                btnMakeUpsOnly.setTextColor(
                    UIHelper.getResourceColor(
                        this@ClassAttendanceAddStudentsFragment.context,
                        if (isMakeUpsOnly) R.color.primary_white_text else R.color.second_text_color
                    )
                )
            }
            btnSort.setListener(object : ODSortButton.SortButtonListener {
                override fun onOrderChanged(isDescendingOrder: Boolean) {
                    // The view model's sortBy entry is changed in place; saveSortSettings reads
                    // the descending flag from the button rather than from this entry.
                    val sortBy = addStudentViewModel.sortBy
                    sortBy.isDescendingOrder = isDescendingOrder
                    saveSortSettings(addStudentViewModel.sortBy)
                    addStudentViewModel.sortStudents(sortBy)
                }

                override fun onButtonClicked() {
                    // The button toggles the sort popup, and opening it also closes the search
                    // panel.
                    if (ltSortAction.visibility == View.GONE) {
                        displaySortPopup()
                        btnSort.setStatus(true)
                        dismissSearchView()
                    } else {
                        dismissSortView()
                    }
                }
            })
            ltSortAction.setSortListener(object : ClassStudentsSortPopupView.ClassStudentsSortPopupViewListener {
                override fun onSortSelected(sortBy: CLASS_STUDENTS_SORT_BY) {
                    // A newly chosen criterion always starts ascending, so the button, the enum
                    // entry and the saved settings all agree before sorting.
                    btnSort.setDescendingOrder(false)
                    sortBy.isDescendingOrder = false
                    btnSort.setStatus(false)
                    saveSortSettings(sortBy)
                    addStudentViewModel.sortStudents(sortBy)
                    dismissSortView()
                }

                override fun onDismiss() {
                    dismissSortView()
                }

            })
            // Search text reaches searchStudents only after a pause in typing, 300 ms by default.
            textChangeDelay = TextChangeDelay { text ->
                addStudentViewModel.searchStudents(text)
            }
            imgSearch.setOnClickListener { onSearchClicked() }
            cancelSearch.setOnClickListener { cancelSearch() }
            msSearchView = MsSearchView(context).apply {
                id = Utils.getRandomInt()
                setHint("Search for students")
                setSavedViewName(this@ClassAttendanceAddStudentsFragment.javaClass.simpleName)
                configName = "ClassStudents"
                binding.ltPanelSearch.addView(
                    this,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                // Hides the filter area of the search view, leaving only keyword entry.
                findViewById<View?>(R.id.filterContainer)?.visibility = View.GONE
                setFilterChangeListener(object : MsSearchView.FilterAdapter() {
                    override fun onTextChange(
                        keywords: String?,
                        savedFilter: SavedFilter?,
                        sortCriterion: SortCriterion?,
                        useDesc: Boolean,
                        dateRange: DateRange?
                    ) {
                        // Keywords pass through the debouncer, where null becomes an empty string.
                        textChangeDelay?.delayTextChanged(keywords)
                    }

                    override fun onFilterChanged(
                        keywords: String?,
                        savedFilter: SavedFilter?,
                        sortCriterion: SortCriterion?,
                        useDesc: Boolean,
                        dateRange: DateRange?
                    ) {

                    }

                    override fun onFilterDateRangeChanged(dateRange: DateRange?) {
                    }
                })
            }
        }
        AnalyticsService.trackScreenView("ClassAttendance")
        // The guard prevents a second registration when the view is recreated, because
        // registration lasts until onDestroy rather than onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved sort settings are applied before the first load is requested, and observers are
        // attached before the view model is asked to emit.
        loadSortSettings()
        observeViewModel(addStudentViewModel as BaseViewModel)
        addStudentViewModel.triggerStudentsSelected()
        addStudentViewModel.loadAvailableStudents(true, 0)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        addStudentViewModel.onStudentUIStatesLoaded.observe(viewLifecycleOwner, {
            // Each emission replaces the adapter's states and stops both the pull-to-refresh and
            // the load-more indicators.
            adapter?.setUIStates(it)
            binding.vPullToRefresh.isRefreshing = false
            binding.pbLoadingMore.visibility = View.GONE
        })
        addStudentViewModel.onStudentsSelected.observe(viewLifecycleOwner, {
            // The label shows the selection count, so three selected students read "ADD TO CLASS
            // [3]".
            binding.btnAdd.text = String.format("ADD TO CLASS [%d]", it?.size)
            binding.btnAdd.isEnabled = !it.isNullOrEmpty()
        })
    }

    override fun onDestroy() {
        // The invalidate event is posted before unregistering, so its subscribers are notified
        // while the picker closes.
        val event = AttendanceDetailEvent<Any>("ON_INVALIDATE_SCREEN")
        EventBus.getDefault().post(event)
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    fun onEvent(event: AttendanceDetailEvent<*>) {
        // ON_RELOAD_STUDENTS reloads from offset 0, DISMISS closes the screen, and any other event
        // name is ignored.
        if (event.isMe("ON_RELOAD_STUDENTS")) {
            addStudentViewModel.loadAvailableStudents(true, 0)
        } else if (event.isMe("DISMISS")) {
            dismiss()
        }
    }

    private fun finishAddingSwimmers(students: List<Student>) {
        // Each picked student is marked as a visitor in place before the list is posted as
        // ON_ATTENDEES_PICKED_UP; the screen then closes.
        students.forEach { student ->
            student.isVisitor = true
        }
        val event: AttendanceDetailEvent<Student> =
            AttendanceDetailEvent("ON_ATTENDEES_PICKED_UP", null, students)
        EventBus.getDefault().post(event)
        dismiss()
    }

    override fun readArguments() {
        // Reads the serialized slot attendance stored under KEY_CLASS_ATTENDANCE and passes it to
        // the view model.
        val classAttendance = BundleCompat.getSerializable(
            arguments, KEY_CLASS_ATTENDANCE, SlotInstanceAttendance::class.java
        )
        addStudentViewModel.setParams(classAttendance)
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    override fun useFullscreenMode(): Boolean {
        return true
    }

    private fun setButtonCollapsedStatus() {
        if (addStudentViewModel.isAllCollapsed) {
            binding.btnToggleCollapse.setButtonBackgroundResource(R.drawable.word_expand_all)
        } else {
            binding.btnToggleCollapse.setButtonBackgroundResource(R.drawable.word_collapse_all)
        }
    }

    /**
     * Stores the entry's value and the button's descending flag under KEY_SORT_SAVED_VIEW.
     */
    private fun saveSortSettings(sortBy: CLASS_STUDENTS_SORT_BY) {
        val sortSettings = SortSettings()
        sortSettings.sortValue = sortBy.value
        sortSettings.isDescending = binding.btnSort.isDescendingOrder
        SortSettingsHelper.saveSortSettingsByScreenName(KEY_SORT_SAVED_VIEW, sortSettings)
    }

    private fun loadSortSettings() {
        val sortSettings = SortSettingsHelper.getSortSettingsByScreenName(KEY_SORT_SAVED_VIEW)
        // sortValue is used as an index into entries, so a stored 2 selects the third entry.
        addStudentViewModel.sortBy = CLASS_STUDENTS_SORT_BY.entries[sortSettings.sortValue]
        addStudentViewModel.sortBy.isDescendingOrder = sortSettings.isDescending
        // The view model and the sort button receive the same saved descending flag.
        binding.btnSort.isDescendingOrder = sortSettings.isDescending
    }

    private fun dismissSearchView() {
        binding.searchViewPanel.visibility = View.GONE
        DrawableHelper.changeDrawableColor(
            binding.imgSearch, UIHelper.getResourceColor(R.color.primary_text_color)
        )
    }

    private fun dismissSortView() {
        binding.ltSortAction.visibility = View.GONE
        binding.btnSort.setStatus(false)
    }

    private fun displaySortPopup() {
        // The popup opens with the current criterion preselected.
        binding.ltSortAction.setCurrentSortByValue(addStudentViewModel.sortBy)
        binding.ltSortAction.visibility = View.VISIBLE
    }

    private fun cancelSearch() {
        // Empties the keywords field, hides the panel and returns the search icon to its normal
        // color.
        msSearchView?.getKeywordsEditText()?.setText("")
        binding.searchViewPanel.visibility = View.GONE
        DrawableHelper.changeDrawableColor(
            binding.imgSearch, UIHelper.getResourceColor(R.color.primary_text_color)
        )
    }

    private fun onSearchClicked() {
        binding.searchViewPanel.visibility = View.VISIBLE
        // The non-null assertion relies on msSearchView having been created in onCreateView,
        // before this click listener can run.
        UIUtil.showKeyboard(
            null, msSearchView!!.findViewById<EditText?>(R.id.model_input_search), true
        )
        DrawableHelper.changeDrawableColor(
            binding.imgSearch,
            UIHelper.getResourceColor(R.color.primary_blue_background)
        )
    }

    // Debounces text changes on the main thread before passing them to the callback.
    class TextChangeDelay(private val watcherCallback: ((text: String) -> Unit)) {
        /**
         * Holds the scheduled runnable; non-null means a callback is still pending.
         */
        private var notifyChangeTask: Runnable? = null
        private var handler: Handler = Handler(Looper.getMainLooper())
        var delayInMillis: Long = 300

        /**
         * Removes the pending runnable from the handler and clears the reference; it does nothing
         * when none is pending.
         */
        fun cancel() {
            notifyChangeTask?.let {
                handler.removeCallbacks(it)
                notifyChangeTask = null
            }
        }

        fun delayTextChanged(text: CharSequence?) {
            val textStr = text?.toString() ?: ""
            // A delay of zero or less calls the callback at once, with no debouncing.
            if (delayInMillis > 0) {
                delay(textStr)
            } else {
                watcherCallback.invoke(textStr)
            }
        }

        private fun delay(text: String) {
            // Cancelling first means only the latest text fires: typing "a" then "ab" within 300
            // ms delivers just "ab".
            cancel()
            val runnable = Runnable {
                // Invokes the callback only while this task is still recorded, then clears the
                // reference so cancel has nothing left to remove.
                notifyChangeTask?.let {
                    watcherCallback.invoke(text)
                    notifyChangeTask = null
                }
            }
            handler.postDelayed(runnable, delayInMillis)
            // The reference is set right after posting; the runnable runs later on the main
            // looper, so the reference is normally already set by then.
            notifyChangeTask = runnable
        }
    }

    companion object {
        /**
         * Argument key under which the caller passes the serialized SlotInstanceAttendance.
         */
        const val KEY_CLASS_ATTENDANCE = "KEY_CLASS_ATTENDANCE"
        /**
         * Screen name under which sort settings are saved and restored.
         */
        const val KEY_SORT_SAVED_VIEW = "ClassAttendanceAddStudentsFragment"
    }
}
