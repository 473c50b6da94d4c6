/*
 * Adds a row of toggle buttons for appointments, classes, practices and "my view" to the inherited
 * attendance calendar, and shows a per-type count summary. Every selection is stored in the shared
 * global filter from AttendanceUtils, not in the fragment. onCreateView builds the row, hides
 * buttons for disabled team features, sets captions from how many buttons remain and syncs each
 * button's status from the filter. Each toggle handler changes the filter, refreshes the buttons
 * and the practice list toolbar, then posts "view_practice_by_changed" on the default EventBus.
 * setTotal gathers the events and displayTotalForEachType counts them into the summary text.
 */
package com.elrafen.gomotion.attendance.takeattendance

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.attendance.AttendanceUtils.Companion.getGlobalFilterInstance
import com.elrafen.attendance.ChooserMode
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.helpers.LayoutHelper
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.LayoutGmCalendarSummaryDistanceFilterOptionBinding
import com.elrafen.gomotion.databinding.LayoutGomoCalendarFilterOptionBinding
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.widget.MsTextView
import com.elrafen.ondeck.ui.helpers.UIHelper.getResourceString
import com.elrafen.sestudio.managers.GomoCalendarGlobalFilter
import dagger.hilt.android.AndroidEntryPoint
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus

/**
 * Extends the base calendar with the global-filter button row. The summary code casts the global
 * filter to GomoCalendarGlobalFilter with a hard cast, so it throws if another filter type is
 * installed.
 */
@AndroidEntryPoint
open class GomoClassCalendarFragment : Hilt_GomoClassCalendarFragment() {
    /**
     * Non-null only from onCreateView until onDestroyView, so every use goes through a safe call.
     */
    protected var filterOptionBinding: LayoutGomoCalendarFilterOptionBinding? = null
    /**
     * Scoped to this fragment and created lazily on first access through createProviderFactory().
     */
    override val practiceAttendanceVM : GomoClassAttendanceViewModel by viewModels { createProviderFactory() }
    /**
     * Number of filter buttons left after hiding disabled features. Above 3, the button captions
     * and the summary labels switch to abbreviated text.
     */
    protected var filterButtonCount = 0

    /**
     * Runs at construction, before arguments or views exist, and changes the shared filter. If the
     * instance is not a GomoCalendarGlobalFilter, the safe cast yields null and nothing is hidden.
     */
    init {
        // Action bar items hidden on this calendar
        (AttendanceUtils.getGlobalFilterInstance() as? GomoCalendarGlobalFilter?)?.setHiddenActionItems(
            listOf(79, 83))
    }

    /**
     * An optional "ClassDate" argument replaces selectedDate. If it is missing or not a Date, the
     * inherited value is kept.
     */
    override fun readArguments() {
        super.readArguments()
        arguments?.let {
            val classDate = BundleCompat.getSerializable(it, "ClassDate", Date::class.java)
            if (classDate != null) {
                this.selectedDate = classDate
            }
        }
        // List mode, or instructor mode without the calendar attendance permission, forces the
        // view model into DAY mode.
        if (chooserMode().isList() ||
            (chooserMode().isInstructor() && !PermissionHelper.isAllow("attendance_Take_Calendar_attn"))) {
            practiceAttendanceVM.chooserMode = ChooserMode.DAY
        }
    }

    /**
     * The title depends on whether the user may take attendance for all or limited classes. When a
     * date is preset, the pager is moved to it and onPageChanged is then called directly for that
     * date.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title =
            if (ClassAccessLevelUtils.canTakeAttendanceAllClassOrLimit()) getResourceString(R.string.title_menu_attendance) else getResourceString(
                R.string.title_menu_class_calendar)
        selectedDate?.let {
            binding?.run {
                calendarViewPager.currentDate = it
                onPageChanged(null,null, it, false)
            }
        }
    }

    /**
     * Inflates calendar_menu through the deprecated fragment options-menu API.
     */
    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.calendar_menu, menu)
    }

    /**
     * The filter item hands off to the global filter. The result still comes from super, so this
     * method never reports the item as consumed by itself.
     */
    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.item_view_filter) {
            (AttendanceUtils.getGlobalFilterInstance()).onFilterActionClick()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Replaces the base summary view with this layout. displayTotalForEachType later looks up
     * tvSummaryInfo inside it.
     */
    override fun createSummaryFilterView() {
        summaryDistanceFilterOptionView =
            LayoutGmCalendarSummaryDistanceFilterOptionBinding.inflate(layoutInflater, null, false).root
    }
    /**
     * Hook for subclasses that add more filters. It runs last during view creation, after captions
     * and statuses are set. The default does nothing.
     */
    protected open fun setupOptionalFilters() {

    }

    /**
     * super must run first because it creates binding, which holds layoutGomoFilter for the filter
     * row.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        filterOptionBinding =
            LayoutGomoCalendarFilterOptionBinding.inflate(layoutInflater, null, false)
        binding.layoutGomoFilter.addView(filterOptionBinding?.root)
        binding.layoutGomoFilter.visibility = View.VISIBLE
        filterOptionBinding?.run {
            // When the view model limits the screen to "my view", the button is hidden and the
            // flag is forced on, so the user cannot switch it off.
            btnMyViewOption.isVisible = !practiceAttendanceVM.onlyFilterMyView
            if (practiceAttendanceVM.onlyFilterMyView) {
                getGlobalFilterInstance().setFilterByMyView(true)
            }
            btnAppointmentsOption.setListener { handleFilterAppointmentSelection() }
            btnClassesOption.setListener { handleFilterClassSelection() }
            btnPracticesOption.setListener { handleFilterPracticeSelection() }
            btnMyViewOption.setListener { handleFilterMyViewSelection() }
            btnClassesOption.setBgDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.border_rectangle_gray_solid_efeff4))
            btnPracticesOption.setBgDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.border_rectangle_gray_solid_efeff4))
            btnMyViewOption.setBgDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.border_rectangle_gray_solid_efeff4))
            btnAppointmentsOption.setBgDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.border_rectangle_gray_solid_efeff4))
            // Starts from every child of the row, hidden or not. For example, if the row has four
            // buttons and bookings are off, the count drops to 3 and full-length captions are
            // used.
            var buttonCount = this.root.childCount
            // A disabled feature hides its button and turns its flag off, so the shared filter is
            // not left selecting a type that has no button.
            if (!TeamFeaturesManager.isBookingsEnabled()){
                btnAppointmentsOption.visibility = View.GONE
                getGlobalFilterInstance().setFilterByAppointment(false)
                buttonCount -= 1
            }
            if (!TeamFeaturesManager.isBookingsEnabled()){
                btnAppointmentsOption.visibility = View.GONE
                getGlobalFilterInstance().setFilterByAppointment(TeamFeaturesManager.isBookingsEnabled())
            }
            // Inside this branch isClassEnabled() is false, so the class flag is cleared. The
            // practice block below works the same way.
            if (!TeamFeaturesManager.isClassEnabled()){
                btnClassesOption.visibility = View.GONE
                getGlobalFilterInstance().setFilterByClass(TeamFeaturesManager.isClassEnabled())
                buttonCount -= 1
            }
            if (!TeamFeaturesManager.isPracticeEnabled()){
                btnPracticesOption.visibility = View.GONE
                getGlobalFilterInstance().setFilterByPractice(TeamFeaturesManager.isPracticeEnabled())
                buttonCount -= 1
            }
            // Captions need the final count. Statuses then mirror the filter, and the subclass
            // hook comes last.
            setupFilterOptionText(buttonCount)
            updateFilterOptionStatus()
            setupOptionalFilters()
        }
        return root
    }

    /**
     * Saves the count for useAbbrTextForSummaryInfo. Captions are uppercased in the default
     * locale. The "my view" caption is never changed here.
     */
    private fun setupFilterOptionText(buttonCount: Int){
        filterButtonCount = buttonCount
        if (buttonCount > 3) {
            filterOptionBinding?.btnAppointmentsOption?.setButtonCaption(
                getResourceString(R.string.label_appointments_abbr).uppercase(
                    Locale.getDefault()))
            filterOptionBinding?.btnPracticesOption?.setButtonCaption(
                getResourceString(R.string.label_practices_abbr).uppercase(
                    Locale.getDefault()))
            filterOptionBinding?.btnClassesOption?.setButtonCaption(
                getResourceString(R.string.label_classes_abbr).uppercase(
                    Locale.getDefault()))
        }
        else {
            filterOptionBinding?.btnAppointmentsOption?.setButtonCaption(getResourceString(R.string.label_appointments).uppercase(Locale.getDefault()))
            filterOptionBinding?.btnPracticesOption?.setButtonCaption(getResourceString(R.string.label_practices).uppercase(Locale.getDefault()))
            filterOptionBinding?.btnClassesOption?.setButtonCaption(getResourceString(R.string.label_classes).uppercase(Locale.getDefault()))
        }
    }

    /**
     * Reads all four flags again from the shared filter. It is called after each toggle, so the
     * buttons always match the stored state, not a local copy.
     */
    protected fun updateFilterOptionStatus() {
        filterOptionBinding?.run {
            btnClassesOption.setStatus(getGlobalFilterInstance().isFilterByClassSelected())
            btnPracticesOption.setStatus(getGlobalFilterInstance().isFilterByPracticeSelected())
            btnMyViewOption.setStatus(getGlobalFilterInstance().isFilterByMyViewSelected())
            btnAppointmentsOption.setStatus(getGlobalFilterInstance().isFilterByAppointmentSelected())
        }
    }

    /**
     * Flips the appointment flag. Turning it on clears practice and class, so at most one content
     * type is selected. Turning it off leaves none selected, and the summary then shows every
     * enabled type.
     */
    protected fun handleFilterAppointmentSelection() {
        var isFilterByAppointment = getGlobalFilterInstance().isFilterByAppointmentSelected()
        isFilterByAppointment = !isFilterByAppointment
        getGlobalFilterInstance().setFilterByAppointment(isFilterByAppointment)
        if (isFilterByAppointment) {
            getGlobalFilterInstance().setFilterByPractice(false)
            getGlobalFilterInstance().setFilterByClass(false)
        }
        updateFilterOptionStatus()
        // The practice toolbar depends on the practice flag, which may just have been cleared.
        updatePracticeFilterOption()
        // Listeners on the default EventBus reload their events with the new filter.
        EventBus.getDefault().post(MessageEvent("view_practice_by_changed"))
    }

    /**
     * Same pattern as appointments: turning class on clears practice and appointment.
     */
    protected fun handleFilterClassSelection() {
        var isFilterByClass = getGlobalFilterInstance().isFilterByClassSelected()
        isFilterByClass = !isFilterByClass
        getGlobalFilterInstance().setFilterByClass(isFilterByClass)
        if (isFilterByClass) {
            getGlobalFilterInstance().setFilterByPractice(false)
            getGlobalFilterInstance().setFilterByAppointment(false)
        }
        updateFilterOptionStatus()
        updatePracticeFilterOption()
        EventBus.getDefault().post(MessageEvent("view_practice_by_changed"))
    }

    /**
     * Turning practice on clears class and appointment. It also deselects the class button view
     * directly, in addition to the status refresh below.
     */
    protected fun handleFilterPracticeSelection() {
        var isFilterByPractice = getGlobalFilterInstance().isFilterByPracticeSelected()
        isFilterByPractice = !isFilterByPractice
        getGlobalFilterInstance().setFilterByPractice(isFilterByPractice)
        if (isFilterByPractice) {
            getGlobalFilterInstance().setFilterByClass(false)
            getGlobalFilterInstance().setFilterByAppointment(false)
            filterOptionBinding?.run {
                if (btnClassesOption != null) {
                    btnClassesOption.setSelected(false)
                }
            }
        }
        updateFilterOptionStatus()
        updatePracticeFilterOption()
        EventBus.getDefault().post(MessageEvent("view_practice_by_changed"))
    }

    /**
     * "My view" is separate from the type flags. It clears no other flag and does not touch the
     * practice toolbar.
     */
    protected fun handleFilterMyViewSelection() {
        var isFilterByMyView = getGlobalFilterInstance().isFilterByMyViewSelected()
        isFilterByMyView = !isFilterByMyView
        getGlobalFilterInstance().setFilterByMyView(isFilterByMyView)
        updateFilterOptionStatus()
        EventBus.getDefault().post(MessageEvent("view_practice_by_changed"))
    }

    /**
     * Shows the section list toolbar only while the practice filter is on. Does nothing when the
     * practice list or its section list view is absent.
     */
    private fun updatePracticeFilterOption() {
        if (binding.practiceListView?.sectionListView != null) {
            if (getGlobalFilterInstance().isFilterByPracticeSelected()) {
                binding.practiceListView.sectionListView?.setupToolbar()
            } else {
                binding.practiceListView.sectionListView?.clearToolbar()
            }
        }
    }

    /**
     * Returns after super if the fragment is no longer added, because the summary code calls
     * requireContext(). Instructor mode counts from the list's sections instead of the views
     * argument. It skips only the section titled exactly "No Instructor Assigned". A null views
     * list counts as empty.
     */
    override fun setTotal(views: List<ICalendarUIModel>?) {
        super.setTotal(views)
        if (!isAdded) return
        val events: MutableList<ICalendarUIModel> = ArrayList()
        if (chooserMode().isInstructor()) {
            val sectionListView =
                binding.practiceListView?.sectionListView
            val sections =
                sectionListView?.sections ?: listOf()
            for (section in sections) {
                if (!"No Instructor Assigned".equals(section.title)) {
                    events.addAll(section.childList)
                }
            }
        } else events.addAll(views ?: listOf())
        displayTotalForEachType(events)
    }

    /**
     * Counts events per type and writes one spannable summary into tvSummaryInfo. In practice mode
     * the base summary runs first, and this method then continues and sets the text as well.
     */
    override fun displayTotalForEachType(views: List<ICalendarUIModel>?) {
        var totalInstructorWithClassEventCnt = 0
        var totalPracticeCnt = 0
        var totalAppointmentCnt = 0
        var totalClassCnt = 0
        val globalFilter = getGlobalFilterInstance() as GomoCalendarGlobalFilter
        if (globalFilter.isPracticeMode()) {
            super.displayTotalForEachType(views)
        }
        views?.let {
            // Instructor mode counts distinct IDs, not events. Practice events are skipped, and an
            // event with no mentor IDs adds nothing. For example, a class with mentors 5 and 7
            // plus a booking with mentor 5 gives 2 instructors, 1 class and 1 appointment, and
            // practices stay 0.
            if (chooserMode().isInstructor()) {
                val totalMentorWithClassMap =
                    HashMap<String, String?>()
                val totalClassMap =
                    HashMap<String, String?>()
                val totalAppointmentMap =
                    HashMap<String, String?>()
                for (e in views) {
                    if (!e.isPracticeType) {
                        val mentorIds = e.modelMentorIds
                        // Class and appointment events are only counted when they have an instructor
                        for (id in mentorIds) {
                            // Only the map keys matter. Re-inserting the same ID for each mentor
                            // collapses duplicates, so a class with two mentors counts once.
                            totalMentorWithClassMap[id.toString() + ""] = "" + id
                            if (e.isClassEvent()) {
                                totalClassMap[e.modelId.toString() + ""] =
                                    "" + e.modelId
                            } else if (e.isBookingEvent()) {
                                totalAppointmentMap[e.modelId.toString() + ""] =
                                    "" + e.modelId
                            }
                        }
                    }
                }
                totalInstructorWithClassEventCnt = totalMentorWithClassMap.keys.size
                totalClassCnt = totalClassMap.keys.size
                totalAppointmentCnt = totalAppointmentMap.keys.size
            } else {
                // Outside instructor mode each flag is checked separately, so one model can add to
                // more than one count.
                for (m in views) {
                    if (m.isPracticeType) {
                        totalPracticeCnt++
                    }
                    if (m.isClassEvent()) {
                        totalClassCnt++
                    }
                    if (m.isBookingEvent()) {
                        totalAppointmentCnt++
                    }
                }
            }
        }

        // Null when the summary view or its text view is missing. The text assignment at the end
        // is then skipped.
        val tvSummaryInfo =
            summaryDistanceFilterOptionView?.findViewById<TextView>(R.id.tvSummaryInfo)
        val ssb = SpannableStringBuilder()
        // The plural form is chosen by the count and uppercased. The number and the label get
        // separate colors in the header text.
        val totalInstructor = requireContext()
            .resources
            .getQuantityString(R.plurals.label_class_instructor,
                totalInstructorWithClassEventCnt).uppercase(Locale.getDefault())
        val tmpInstructor = LayoutHelper.createStatisticNumberTextInListHeader(requireContext(),
            totalInstructorWithClassEventCnt.toString(), R.color.primary_blue,
            totalInstructor,R.color.second_text_color)

        // Abbreviated plural labels are used only when useAbbrTextForSummaryInfo() holds.
        val practiceCountTextResId = if (useAbbrTextForSummaryInfo()) {
            R.plurals.label_practice_abbr_count
        }
        else {
            R.plurals.label_practice_fragment_practice_count
        }
        val totalPractices = requireContext()
            .resources
            .getQuantityString(practiceCountTextResId, totalPracticeCnt).uppercase(Locale.getDefault())
        val tmpPractice = LayoutHelper.createStatisticNumberTextInListHeader(requireContext(),
            totalPracticeCnt.toString(), R.color.primary_blue,
            totalPractices,R.color.second_text_color)

        val classCountTextResId = if (useAbbrTextForSummaryInfo()) {
            R.plurals.label_plural_classes_abbr
        }
        else {
            R.plurals.label_plural_classes
        }
        val totalClass = requireContext()
            .resources
            .getQuantityString(classCountTextResId, totalClassCnt).uppercase(Locale.getDefault())
        val tmpClass = LayoutHelper.createStatisticNumberTextInListHeader(requireContext(),
            totalClassCnt.toString(), R.color.primary_blue,
            totalClass,R.color.second_text_color)

        val appointmentCountTextResId = if (useAbbrTextForSummaryInfo()) {
            R.plurals.label_plural_appointments_abbr
        }
        else {
            R.plurals.label_plural_appointments
        }

        // Instructor mode always uses the books plural, whatever the abbreviation choice.
        val appointmentCountTextResource = if (chooserMode().isInstructor()) R.plurals.label_plural_books else appointmentCountTextResId
        val totalAppointment = requireContext()
            .resources
            .getQuantityString(appointmentCountTextResource, totalAppointmentCnt).uppercase(Locale.getDefault())
        val tmpAppointment = LayoutHelper.createStatisticNumberTextInListHeader(requireContext(),
            totalAppointmentCnt.toString(), R.color.primary_blue,
            totalAppointment,R.color.second_text_color)

        // Instructor summary: the instructor count always shows, and appointments and classes
        // follow, each behind its feature flag and a divider.
        if (chooserMode().isInstructor()) {
            ssb.append(tmpInstructor)
            if (TeamFeaturesManager.isBookingsEnabled()) {
                ssb.append(divider())
                ssb.append(tmpAppointment)
            }
            if (TeamFeaturesManager.isClassEnabled()) {
                ssb.append(divider())
                ssb.append(tmpClass)
            }
        } else {
            // With one type selected, only that count shows, checked in the order appointment,
            // class, practice. With none selected, every enabled type shows, and isNotEmpty puts
            // dividers only between items.
            if (globalFilter.isFilterByAppointmentSelected()) {
                ssb.append(tmpAppointment)
            }
            else if (globalFilter.isFilterByClassSelected()) {
                ssb.append(tmpClass)
            }
            else if (globalFilter.isFilterByPracticeSelected()) {
                ssb.append(tmpPractice)
            }
            else {
                if (TeamFeaturesManager.isBookingsEnabled()) {
                    ssb.append(tmpAppointment)
                }
                if (TeamFeaturesManager.isClassEnabled()) {
                    if (ssb.isNotEmpty()){
                        ssb.append(divider())
                    }
                    ssb.append(tmpClass)
                }
                if (TeamFeaturesManager.isPracticeEnabled()) {
                    if (ssb.isNotEmpty()){
                        ssb.append(divider())
                    }
                    ssb.append(tmpPractice)
                }

            }
        }
        // When distance info is visible, a trailing divider is appended after the counts.
        if (isDistanceInfoVisible) {
            ssb.append(divider())
        }
        tvSummaryInfo?.text = ssb
        tvSummaryInfo?.visibility = View.VISIBLE
    }

    /**
     * True only when there are more than 3 buttons, the mode is not instructor, no type filter is
     * selected and distance info is visible. For example, with 4 buttons, nothing selected and
     * distance shown, it is true; selecting classes makes it false.
     */
    protected fun useAbbrTextForSummaryInfo(): Boolean {
        return filterButtonCount > 3 && !chooserMode().isInstructor()
                && !(getGlobalFilterInstance() as GomoCalendarGlobalFilter).run {
                    isFilterByAppointmentSelected() || isFilterByClassSelected() ||
                            isFilterByPracticeSelected()
                } && isDistanceInfoVisible
    }

    /**
     * After the base handling, hides each type button whose feature is off, or all three in
     * instructor mode. The "my view" button is left unchanged.
     */
    override fun onViewModeChooserClicked(
        view: MsTextView,
        calendar: Date?,
        checkCurrentMode: Boolean,
        isforceMoveTo: Boolean
    ) {
        super.onViewModeChooserClicked(
            view,
            calendar,
            checkCurrentMode,
            isforceMoveTo
        )
        val bookingsEnabled = TeamFeaturesManager.isBookingsEnabled()
        val hideAppointments = !bookingsEnabled || chooserMode().isInstructor()

        val hideClasses =  !TeamFeaturesManager.isClassEnabled() || chooserMode().isInstructor()
        val hidePractices =  !TeamFeaturesManager.isPracticeEnabled() || chooserMode().isInstructor()
        filterOptionBinding?.run {
            btnAppointmentsOption?.isVisible = !hideAppointments
            btnClassesOption?.isVisible = !hideClasses
            btnPracticesOption?.isVisible = !hidePractices
        }
        // Makes the shared filter force filtering by instructor exactly when instructor mode is
        // active. The posted event then makes listeners reload.
        getGlobalFilterInstance().setForcingFilterEventByInstructor(chooserMode().isInstructor())
        EventBus.getDefault().post(MessageEvent("view_practice_by_changed"))
    }

    /**
     * The binding is released before super so the filter row is not kept after the view is
     * destroyed.
     */
    override fun onDestroyView() {
        filterOptionBinding = null
        super.onDestroyView()
    }
}
