/*
 * Shows one member's practice attendance for a chosen date range: practice count, total distance,
 * attendance as a percentage or a count, and a sortable practice list. Inflating the view calls
 * initUIControls, which wires the shared buttons and then calls initParticularUI to wire sorting
 * and restore saved sort settings. show and showData call loadMemberAttendances, whose response is
 * stored in swimmerPractice and passed on through displayPracticeInfo to showPracticeList. That
 * method redraws every summary and the list from displayedList. The date range lives in
 * AttendanceDataManager and attendanceViewFilter, and the percent/count choice is read back from
 * ApplicationDataManager on each redraw.
 */
package com.elrafen.ama.member

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.core.R
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.AttendanceViewFilter
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.PracticeTally
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.entities.SwimmerPractice
import com.elrafen.ondeck.ui.adapters.SwimmerPracticesAdapter
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.ui.views.SwimmerAttendancesSortPopupView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import org.apache.commons.collections4.CollectionUtils

/**
 * Subclasses supply viewLayoutId and initAdapter; with the defaults here no adapter is created, so
 * adapter?.setPractices has no effect.
 */
open class MemberAttendanceView : PersonInfoView {

    // <editor-fold desc="Variables">
    protected var txtAttendancePercentage: TextView? = null
    private var lblPercentageSettings: View? = null
    protected var txtDistance: TextView? = null
    protected var txtDistanceUnit: TextView? = null
    /**
     * Unit used by displayDistanceWithUnit; showPracticeList recomputes it from the data on every
     * redraw, and the distance button flips it afterwards.
     */
    private var isDisplayingInYards = false
    protected var txtPractices: TextView? = null
    protected var btnDateRange: GMLeftRightIconButton? = null

    protected var lstPractices: ListView? = null
    private var icnAttendanceDisplaySettings: View? = null
    private var icnCountSettings: View? = null
    /**
     * When set before show, its date range becomes the member's selected range; it also seeds the
     * date dialog and is updated when the user picks a new range.
     */
    var attendanceViewFilter: AttendanceViewFilter? = null

    private var noDataView: View? = null

    // screen name used to store the sort settings
    private val viewName = "MemberAttendanceView"
    //</editor-fold>

    //<editor-fold desc="CONSTRUCTOR">
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Layout resource inflated into this view; subclasses override it with a real layout id.
     */
    protected open val viewLayoutId: Int get() = 0

    protected open fun initUIControls(view: View) {
        (view.findViewById<View>(R.id.noData) as? TextView)?.setText(UIHelper.getResourceString(R.string.label_no_attendance_for_member))
        txtAttendancePercentage = view.findViewById(R.id.txtAttendancePercentage)
        txtDistance = view.findViewById(R.id.txtDistance)
        txtDistanceUnit = view.findViewById(R.id.txtDistanceUnit)
        txtPractices = view.findViewById(R.id.txtPractices)
        lstPractices = view.findViewById(R.id.lstPractices)
        noDataView = view.findViewById(R.id.noData)
        // The layout must contain noData as a TextView, otherwise this cast throws during
        // inflation.
        val emptyDataView = noDataView as TextView
        UIHelper.formatAMAEmptyDataView(emptyDataView)
        btnDateRange = view.findViewById(R.id.btnDateRange)
        btnDateRange?.setOnClickListener {
            displayDateRangeDialog()
        }
        // Flips the stored setting between PERCENT and COUNT (any value other than PERCENT becomes
        // PERCENT) and redraws only the summary from the current list, without reloading data.
        view.findViewById<View>(R.id.btnAttendanceDisplaySettings).setOnClickListener {
            val currentDisplaySettings = ApplicationDataManager.getMemberAttendanceDisplaySettingsOnRef()
            val newDisplaySettings =
                if (currentDisplaySettings == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT) Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT else Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT
            ApplicationDataManager.setMemberAttendanceDisplaySettingsOnRef(newDisplaySettings)
            showAttendanceDisplayInfo(this.displayedList)
        }

        val btnDistance = view.findViewById<View>(R.id.btnDistance);

        // In the Studio module the distance button is hidden and gets no listener, so the unit
        // stays whatever showPracticeList detected.
        if (Constants.isSeStudioModule()) {
            //distance button should be hidden in Studio module
            btnDistance.visibility = GONE;
        } else {
            view.findViewById<View>(R.id.btnDistance)
                .setOnClickListener {
                    isDisplayingInYards =
                        !isDisplayingInYards //toggle between Yards and Meters when user clicks on Distance
                    displayDistanceWithUnit()
                }
        }

        // Runs after the shared controls are found, so overrides can rely on them.
        initParticularUI(view);
    }

    protected open fun initParticularUI(view: View) {
        icnAttendanceDisplaySettings = view.findViewById(R.id.icnAttendanceDisplaySettings)
        btnSort = view.findViewById<ODSortButton>(R.id.btnSort)
        btnSort?.setListener(object : ODSortButton.SortButtonListener {
            override fun onOrderChanged(isDescendingOrder: Boolean) {
                // If sortBy is null the new order is not kept on it, but saveSortSettings still
                // stores the button's order.
                sortBy?.isDescendingOrder = isDescendingOrder

                saveSortSettings(viewName)

                showPracticeList()
            }

            override fun onButtonClicked() {
                // ltSortAction is assigned a few lines below; this works because clicks only
                // arrive after initParticularUI finishes, and it requires the layout to contain
                // ltSortAction.
                if (ltSortAction!!.visibility == GONE) {
                    displaySortPopup()
                    btnSort?.setStatus(true);
                } else {
                    dismissSortView()
                }
            }
        })

        ltSortAction = view.findViewById(R.id.ltSortAction)
        ltSortAction?.setSortListener(object : SwimmerAttendancesSortPopupView.SwimmerAttendancesSortPopupViewListener {
            override fun onSortSelected(sortBy: Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY) {
                // A chosen sort field brings its own direction, so the button is synced to it
                // before saving and re-sorting.
                this@MemberAttendanceView.sortBy = sortBy

                btnSort?.setDescendingOrder(sortBy.isDescendingOrder)
                btnSort?.setStatus(false);

                saveSortSettings(viewName);

                showPracticeList()

                dismissSortView()
            }

            override fun onDismiss() {
                dismissSortView()
            }

        })

        // Called last so btnSort and ltSortAction already exist when the saved order is applied to
        // the button.
        loadSortSettings(viewName);
    }

    private var ltSortAction: SwimmerAttendancesSortPopupView? = null
    protected var btnSort: ODSortButton? = null

    // </editor-fold>

    // <editor-fold desc="Override methods">
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflates viewLayoutId with this view as the root, then looks up the controls in it.
        val view = inflater.inflate(viewLayoutId, this)
        initUIControls(view)
        return view
    }

    override fun initVariables() {
        // Starts with an empty list so summaries have a list to work on before the first load
        // returns.
        displayedList = ArrayList<PracticeTally>()
    }

    override fun show() {
        if (person == null) return
        if (attendanceViewFilter != null) {
            // The filter's range is pushed into AttendanceDataManager because
            // loadMemberAttendances reads the range from there, not from the filter.
            AttendanceDataManager.setMemberSelectedAttendanceDateRange(attendanceViewFilter!!.dateRange)
            btnDateRange?.text = 
                UIHelper.getPracticeDateRangeString(
                    activity,
                    attendanceViewFilter?.dateRange?.dateRange ?: Constants.DATE_RANGE.ONE_MONTH
                )
            
        }
        loadMemberAttendances()
    }

    override fun setTitle(title: String) {
        //this view doesn't have the title
    }

    /**
     * Same as show but keeps whatever range is already selected instead of applying the filter.
     */
    override fun showData() {
        if (person == null) return
        loadMemberAttendances()
    }
    // </editor-fold>

    // <editor-fold desc="Controls's Properties">
    protected var swimmerPractice: SwimmerPractice? = null
    protected var adapter: SwimmerPracticesAdapter? = null
    protected open var sortBy: Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY? = null

    protected var displayedList: List<PracticeTally>? = null
    // </editor-fold >

    // <editor-fold desc="Methods">

    protected fun displayPracticeInfo() {
        // The adapter is (re)initialised on every response, before the new list is handed to it.
        initAdapter()
        displayedList = swimmerPractice?.practiceTallyList?.toList()
        showPracticeList()
    }

    private fun displayDistanceWithUnit() {

        if (isDisplayingInYards) {
            // Totals are recomputed from displayedList in the chosen unit; the unit labels are
            // fixed English strings.
            val totalYards = AttendanceDataManager.calculateAttendanceDistance(displayedList)
            txtDistance?.setText(UIHelper.getTotalDistanceString(totalYards))
            txtDistanceUnit?.setText("YARDS")
        } else {
            val totalMeters =
                AttendanceDataManager.calculateAttendanceDistanceInMeters(displayedList)
            txtDistance?.setText(UIHelper.getTotalDistanceString(totalMeters))
            txtDistanceUnit?.setText("METERS")
        }

    }

    protected open fun showPracticeList() {
        // The unit defaults to meters and switches to yards if any tally's distance type is "y"
        // (case-insensitive), e.g. tallies of "m" and "Y" show yards.
        isDisplayingInYards = false

        for (practiceTally in displayedList ?: emptyList()) {
            if (practiceTally.distanceType.equals("y", true)) {
                isDisplayingInYards = true;
                break;
            }
        }

        //for updating the view
        txtPractices?.setText(AttendanceDataManager.getAttendancePracticeCount(displayedList).toString())
        displayDistanceWithUnit()

        // The adapter receives sortBy so the list order follows the current sort choice.
        adapter?.setPractices(displayedList, sortBy)

        showAttendanceDisplayInfo(displayedList)
        setLayoutForNoAttendanceFound()
    }

    protected open fun setLayoutForNoAttendanceFound() {
        // CollectionUtils.isEmpty treats a null list as empty, so the no-data message shows before
        // any data arrives.
        setEmptyDataView(CollectionUtils.isEmpty(displayedList))
    }

    protected open fun setEmptyDataView(isEmpty: Boolean) {
        // The message and the list are always shown in opposite states.
        noDataView?.visibility = if (isEmpty) VISIBLE else GONE
        lstPractices?.visibility = if (isEmpty) GONE else VISIBLE
    }



    protected open fun loadMemberAttendances() {
        // Uses the range stored in AttendanceDataManager; onPrepare shows a waiting message that
        // both the response and the error dismiss.
        AttendanceDataManager.getSwimmerPracticesImmediately(
            member.id,
            AttendanceDataManager.getMemberSelectedAttendanceDateRange(),
            object : BaseDataManager.DataManagerListener<SwimmerPractice> {
                override fun onResponse(response: SwimmerPractice) {
                    listener.dismissWaitingMessage()
                    swimmerPractice = response
                    displayPracticeInfo()
                }

                override fun onPrepare() {
                    listener.displayWaitingMessage(resources.getString(R.string.message_loading_data))
                }

                override fun onError(message: String) {
                    // On error the message is shown as a toast and the previously displayed data
                    // stays on screen.
                    listener.dismissWaitingMessage()
                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                }
            })
    }

    private fun displayDateRangeDialog() {
        // The dialog needs a host activity, and it must be a FragmentActivity for the cast below.
        if (activity == null) return

        DialogHelper.displayCustomDateRangeDialog(
            activity as FragmentActivity,
            attendanceViewFilter?.dateRange,
            object : CustomDateRangeDialog.CustomDateRangeDialogListener {
                override fun onDoneButtonClicked(dateRange: DateRange) {
                    // The button label and stored range are updated at once, then
                    // onDateRangeChanged records the range on the filter and reloads.
                    btnDateRange?.text = UIHelper.getPracticeDateRangeString(activity, dateRange.dateRange)
                    AttendanceDataManager.setMemberSelectedAttendanceDateRange(dateRange)
                    onDateRangeChanged(dateRange)
                }

                override fun onCancelButtonClicked() {}
            },
            null
        )
    }

    protected open fun initAdapter() {
    }

    private fun showAttendanceDisplayInfo(attendanceList: List<PracticeTally>?) {
        val currentDisplaySettings = ApplicationDataManager.getMemberAttendanceDisplaySettingsOnRef()

        // Percent mode asks AttendanceUtils for a percentage from the whole response and the shown
        // tallies, centers the text and hides the settings icon.
        if (currentDisplaySettings == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT) {
            //show attendance percentage
            val practiceAttendancePercentage = AttendanceUtils.getPracticeAttendancePercentage(
                swimmerPractice,
                attendanceList ?: emptyList()
            )
            txtAttendancePercentage?.setText("$practiceAttendancePercentage%")

            //for the settings button
            icnAttendanceDisplaySettings?.visibility = View.GONE
            txtAttendancePercentage?.gravity = Gravity.CENTER
            lblPercentageSettings?.alpha = 1.0f
            icnCountSettings?.alpha = 0.3f
        } else {
            //show attendance count
            val attendanceDisplayCount =
                AttendanceDataManager.calculateAttendanceDisplayCount(attendanceList, true);
            //remove .0 for integer number
            val attendanceDisplay =
                attendanceDisplayCount.toString().replace(Regex("\\.?0*$"), "")
            txtAttendancePercentage?.setText(attendanceDisplay)

            //for the settings button
            icnAttendanceDisplaySettings?.visibility = View.VISIBLE
            txtAttendancePercentage?.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            lblPercentageSettings?.alpha = 0.3f
            icnCountSettings?.alpha = 1.0f
        }

        // An empty or null list overrides either mode with "---", centered and without the icon.
        if (attendanceList == null || attendanceList.isEmpty()) {
            txtAttendancePercentage?.setText("---")
            icnAttendanceDisplaySettings?.visibility = View.GONE
            txtAttendancePercentage?.gravity = Gravity.CENTER
        }
    }

    private fun onDateRangeChanged(dateRange: DateRange) {
        // Only updates the filter if one was set; the stored range is what the reload uses.
        attendanceViewFilter?.dateRange = dateRange

        AttendanceDataManager.setMemberSelectedAttendanceDateRange(dateRange)
        loadMemberAttendances()
    }

    private fun dismissSortView() {
        // Hides the popup and resets the sort button's active state together so they stay in step.
        ltSortAction?.visibility = View.GONE
        btnSort?.setStatus(false);
    }

    private fun displaySortPopup() {
        // The popup is told the current choice before it is shown, so it can reflect the active
        // sort.
        ltSortAction?.setCurrentSortByValue(sortBy)
        ltSortAction?.visibility = View.VISIBLE
    }

    protected fun saveSortSettings(screenName: String?) {
        val sortSettings = SortSettings()
        // Stores the sort field's value and the button's order under the screen name passed in.
        sortSettings.sortValue = sortBy?.value.safe()
        sortSettings.isDescending = btnSort?.isDescendingOrder.safe()
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings)
    }

    protected open fun loadSortSettings(screenName: String?) {
        val sortSettings = SortSettingsHelper.getSortSettingsByScreenName(screenName)
        // The stored sortValue is used as an index into the enum entries, so it must lie within
        // their range and each entry's value must match its position for the saved field to come
        // back.
        this.sortBy = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.values()[sortSettings.sortValue]
        sortBy?.isDescendingOrder = sortSettings.isDescending
        btnSort?.setDescendingOrder(sortSettings.isDescending)
    }

    /**
     * Always returns true.
     */
    protected fun isAttendanceEnable() : Boolean {
        return true;
    }
    // </editor-fold>

}
