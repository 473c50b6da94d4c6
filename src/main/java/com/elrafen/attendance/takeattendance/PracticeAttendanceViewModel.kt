/*
 * Backs a practice attendance screen: it keeps the mode settings passed in through setParams,
 * answers permission checks, and publishes results through LiveData and SingleLiveEvent fields for
 * the UI to observe. Loading a specification always leads on to loading its saved views, and both
 * are served from DataViewManager's caches when present. Day and range loads go through
 * CalendarDataManger, reuse cached events unless forced, and may fetch instructor conflicts before
 * signalling. Progress and errors are reported through the inherited showWaitingProgress and
 * showError.
 */
package com.elrafen.attendance.takeattendance

import androidx.lifecycle.MutableLiveData
import com.elrafen.attendance.ChooserMode
import com.elrafen.attendance.PracticeMgtFrom
import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.managers.TeamFeaturesManager
import com.elrafen.core.utilities.RequestUtils
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.mainset.business.CalendarDataManger
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.ServiceError
import com.elrafen.mainset.service.request.DateRageParam
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.vn.daltenor.widget.SectionListView
import java.util.Date
import javax.inject.Inject

/**
 * Declared open, as are the specification, saved-view, attendee and instance-detail loaders, so a
 * subclass can replace those steps.
 */
open class PracticeAttendanceViewModel @Inject constructor()
    : BaseParameterViewModel() {

    /**
     * These three defaults hold until setParams overwrites them.
     */
    var openPracticeMgtFrom = PracticeMgtFrom.None
    var chooserMode = ChooserMode.DAY
    var selectionMode = SectionListView.SelectionMode.None
    /**
     * A plain MutableLiveData, unlike the SingleLiveEvent fields, so it keeps its last list for
     * observers that attach later.
     */
    val onAllSavedViewsLoaded: MutableLiveData<List<SavedView>> by lazy { MutableLiveData<List<SavedView>>() }
    val onAllSavedViewsLoadFailed: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }
    /**
     * Carries only the requested date, not the events themselves.
     */
    val onEventsInRangeLoaded: MutableLiveData<Date> by lazy { MutableLiveData<Date>() }
    val onEventsInDayLoaded: SingleLiveEvent<Date> by lazy { SingleLiveEvent<Date>() }
    val onSlotInstanceAttendanceLoaded: SingleLiveEvent<List<IAttendanceUIViewModel>> by lazy { SingleLiveEvent<List<IAttendanceUIViewModel>>() }

    /**
     * Fired only by loadEventsInRangeContainDate, when loadRange answers with the conflict-success
     * string.
     */
    val onEventsInstructorConflictLoaded: SingleLiveEvent<Unit> by lazy { SingleLiveEvent<Unit>() }

    /**
     * True for every selection mode except None.
     */
    fun isNotNone() = selectionMode != SectionListView.SelectionMode.None

    /**
     * True when classes are enabled and attendance may be viewed, or when bookings are enabled and
     * booking attendance may be taken.
     */
    val canShowInstructorTab: Boolean
        get() = ((TeamFeaturesManager.isClassEnabled() && PermissionHelper.isAllow(
            "class_Can_View_Attendance"
        )) || (TeamFeaturesManager.isBookingsEnabled() && PermissionHelper.isAllow(
            "booking_Take_attendance"
        )))

    val canAddPractice: Boolean
        get() = PermissionHelper.isAllow("practice_Edit_My_Practice_Or_All_Practice")
    val canUpdateAttendance: Boolean
        get() = PermissionHelper.isAllow(
            listOf(
                "practice_Edit_Attendance_All_Practice",
                "practice_Edit_Attendance_My_Practice"
            )
        )

    /**
     * Any one of these five permissions is enough.
     */
    val canViewAllClassEvents: Boolean get() = PermissionHelper.isAllow(
        "class_Can_Take_Attendance") ||
            PermissionHelper.isAllow("class_Can_Update_General_Settings_In_ClassSetting") ||
            PermissionHelper.isAllow("class_Class_Manage_Create_Edit_Delete_All") ||
            PermissionHelper.isAllow("class_Can_Send_Message_Attendance") ||
            PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")

    /**
     * The same permission decides in isConflictChecked whether instructor conflicts are loaded at
     * all.
     */
    val onlyFilterMyView: Boolean get() = !PermissionHelper.isAllow(
        "ama_Logged_Account_Has_Permissions")
    /**
     * Dropping the cached "attendance" specification makes loadSpecification fetch it again; saved
     * views stay cached, so loadSavedView may still answer from memory.
     */
    fun reloadSpecification() {
        DataViewManager.getDataTableViewSpecificationMap().remove("attendance")
        loadSpecification("attendance")
    }

    open fun loadSpecification(specificationId: String) {
        // On a cache miss the specification is fetched, and saved views are loaded only after the
        // response arrives, whatever its content, even null.
        if (DataViewManager.getDataTableViewSpecificationMap()[specificationId] == null) {
            AttendanceDataManager.getSpecification(object :
                BaseDataManager.DataManagerListener<DataTableViewSpecification> {
                override fun onPrepare() {
                }

                override fun onResponse(response: DataTableViewSpecification?) {
                    loadSavedView(specificationId)
                }

                override fun onError(message: String) {
                    showError.value=(message)
                }
            })


            // Returning here keeps loadSavedView from running before the specification has
            // arrived.
            return
        }
        loadSavedView(specificationId)
    }

    protected open fun loadSavedView(specificationId: String) {
        val views = DataViewManager.getSavedViewMap()[specificationId]
        // An empty cached list counts as missing and triggers a fetch.
        if (views != null && views.isNotEmpty()) {
            onAllSavedViewsLoaded.value = views
            return
        }
        DataViewManager.getAllSavedViewsBySpecification(specificationId, object : BaseDataManager.DataManagerListener<List<SavedView>> {
            override fun onPrepare() {
            }

            override fun onResponse(response: List<SavedView>?) {
                // A null response is reported as a failure rather than as an empty list.
                if (response == null) {
                    onAllSavedViewsLoadFailed.value = "Saved view not found!"
                    return
                }
                onAllSavedViewsLoaded.value = response
            }

            override fun onError(message: String) {
                onAllSavedViewsLoadFailed.value = message
            }
        },null)
    }

    /**
     * With forceReload false and the day cached, no range load happens; conflicts are fetched only
     * if isConflictChecked says they are still needed, and onEventsInDayLoaded fires afterwards
     * either way.
     */
    fun loadEventsInDay(date: Date, forceReload: Boolean = false) {
        if (!forceReload && CalendarDataManger.contains(date)) {
            if (isConflictChecked(date)) {
                onEventsInDayLoaded.value = date
                return
            }
            loadConflictEventsContainDate(date) {
                onEventsInDayLoaded.value = date
            }
            return
        }
        showWaitingProgress.value = true
        CalendarDataManger.loadRange(date, object : IServiceListener {
            override fun onSuccess(data: Any) {
                showWaitingProgress.value = false
                // This string means the load already covered instructor conflicts, so the conflict
                // check is skipped.
                if (data is String && data == "practice_load_instructor_conflict_success") {
                    onEventsInDayLoaded.value = date
                    return
                }
                if (isConflictChecked(date)) {
                    onEventsInDayLoaded.value = date
                    return
                }
                loadConflictEventsContainDate(date) {
                    onEventsInDayLoaded.value = date
                }
            }

            // Errors are only logged, so observers of onEventsInDayLoaded receive nothing on
            // failure.
            override fun onError(e: ServiceError, throwabel: Throwable) {
                showWaitingProgress.value = false
                println("onError e = $e")
            }

        })
    }

    fun loadEventsInRangeContainDate(
        dateRange: DateRageParam,
        date: Date,
        forceReload: Boolean = false
    ) {
        // The cache check uses dateRange, while the fetch and the conflict steps use date alone.
        if (!forceReload && CalendarDataManger.contains(dateRange)) {
            if (isConflictChecked(date)) {
                onEventsInRangeLoaded.value = date
                return
            }
            loadConflictEventsContainDate(date) {
                onEventsInRangeLoaded.value = date
            }
            return
        }
        showWaitingProgress.value = true

        CalendarDataManger.loadRange(date, object : IServiceListener {
            override fun onSuccess(data: Any) {
                showWaitingProgress.value = false
                // Unlike loadEventsInDay, this string fires onEventsInstructorConflictLoaded and
                // not onEventsInRangeLoaded.
                if (data is String && data == "practice_load_instructor_conflict_success") {
                    onEventsInstructorConflictLoaded.call()
                    return
                }
                if (isConflictChecked(date)) {
                    onEventsInRangeLoaded.value = date
                    return
                }
                loadConflictEventsContainDate(date) {
                    onEventsInRangeLoaded.value = date
                }
            }

            // As in loadEventsInDay, a failure is logged and no event is fired.
            override fun onError(e: ServiceError, throwabel: Throwable) {
                showWaitingProgress.value = false
                println("onError e = $e")
            }

        })
    }

    // Conflicts need no loading when the account lacks the permission, the day has no class events,
    // or the first class event already carries a conflict code.
    private fun isConflictChecked(date: Date): Boolean {
        if (!PermissionHelper.isAllow("ama_Logged_Account_Has_Permissions")) return true
        val events = CalendarDataManger.get(date)
            ?.filter { it.isClassEvent }
        // Only the first class event is inspected: with three class events where the first has a
        // conflict code and the others have none, the result is still true.
        return (events == null
                || events.isEmpty()
                || events.first().modelInstructorConflictCode != null)
    }

    /**
     * The callback runs only on success; on error the progress indicator is cleared and the
     * caller's event never fires.
     */
    private fun loadConflictEventsContainDate(date: Date, callback: () -> Unit) {
        showWaitingProgress.value = true
        CalendarDataManger.getInstance()
            .loadInstructorConflicts(RequestUtils.dateRange(date), object : IServiceListener {
                override fun onSuccess(data: Any) {
                    showWaitingProgress.value = false
                    callback()
                }

                override fun onError(e: ServiceError, throwabel: Throwable) {
                    showWaitingProgress.value = false
                    println("onError e = $e")
                }

            })
    }

    /**
     * Currently just delegates to loadInstanceDetail; subclasses may override either step.
     */
    open fun loadAttendeeForMessage(uiModel: ICalendarUIModel) {
        loadInstanceDetail(uiModel)
    }
    protected open fun loadInstanceDetail(uiModel: ICalendarUIModel) {
        this.showWaitingProgress.value = true
        // The CalendarDataManger instance is obtained through tuViewHelper.getClassInstance rather
        // than CalendarDataManger.getInstance as elsewhere.
        CoreAppService.getInstance().tuViewHelper.getClassInstance(CalendarDataManger::class.java).loadAttendanceDetailData(
            uiModel,
            object : BaseDataManager.DataManagerListener<IAttendanceUIViewModel> {
                override fun onPrepare() {
                }

                override fun onResponse(response: IAttendanceUIViewModel?) {
                    this@PracticeAttendanceViewModel.showWaitingProgress.value = false
                    // The response must be non-null, since !! throws otherwise; the single result
                    // is wrapped in a one-element list.
                    onSlotInstanceAttendanceLoaded.value = listOf(response!!)
                }

                override fun onError(message: String) {
                    this@PracticeAttendanceViewModel.showWaitingProgress.value = false
                    showError.value = message
                }
            })
    }

    /**
     * Parameters are positional: params[0] is the PracticeMgtFrom, params[1] the ChooserMode,
     * params[2] the selection mode; fewer than three entries or a wrong type makes the index or
     * cast throw.
     */
    override fun setParams(params: List<Any>) {
        openPracticeMgtFrom = params[0] as PracticeMgtFrom
        chooserMode = params[1] as ChooserMode
        selectionMode = params[2] as SectionListView.SelectionMode
    }
}
