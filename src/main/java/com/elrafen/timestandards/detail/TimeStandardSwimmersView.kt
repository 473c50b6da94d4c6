/*
 * Shows the swimmers measured against one time standard detail, with a navigator to step between
 * details, an info panel for the selected detail, a swim-up (years younger) setting and sortable
 * column headers. Data arrives in two steps: showData sets the detail list and the selected
 * detail, rebuilding the navigator header and reporting the selection through tsSwimmersListener,
 * and the swimmers then come in through displayTSSwimmers, which fills the info panel and sorts.
 * Sort state is held jointly by currentSortOrder, each header's isDescendingOrder flag and the
 * integer tag each header carries. Every sort regroups the swimmers into an expandable adapter.
 */
package com.elrafen.timestandards.detail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.elrafen.core.R
import com.elrafen.core.databinding.TimeStandardSwimmersViewBinding
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.Stroke
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.entities.TimeStandardSwimmer
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.ondeck.ui.widgets.ODSortColumnHeader

import java.util.Collections
import java.util.Comparator

class TimeStandardSwimmersView : BaseView {
    private var binding: TimeStandardSwimmersViewBinding? = null
    private var timeNavigator: SimpleNavigationView<TimeStandardDetail>? = null

    /**
     * Active sort column, matched against each header's tag to highlight it; displayTSSwimmers
     * switches it to DELTA on every new swimmer list.
     */
    private var currentSortOrder = TS_SWIMMERS_SORT_BY.SWIMMER
    /**
     * Navigator items; showData replaces a null or empty list with a one-item list holding the
     * selected detail.
     */
    var currentTSDetails: List<TimeStandardDetail>? = null
    /**
     * Detail whose info fills the panel and which is passed to the adapter when grouping; set by
     * showData and by each navigation.
     */
    internal var currentStandardDetail: TimeStandardDetail? = null
    var tsSwimmersListener: TimeStandardSwimmersViewListener? = null

    /**
     * Null means the info panel is rebuilt on the next header render; while it is null,
     * displayTSSwimmers stores the swimmers but neither fills the panel nor sorts or shows the
     * list.
     */
    internal var infoViewHolder: ViewGroup? = null
    /**
     * These panel views are looked up once when the panel is inflated and stay bound to the most
     * recently built panel.
     */
    internal var txtStandardName: TextView? = null
    internal var txtStandardDescription: TextView? = null
    internal var txtCutName: TextView? = null
    internal var txtStandardSwimup: TextView? = null
    internal var icSwimup: View? = null
    internal var txtStandardDelta: TextView? = null
    internal var txtStandardTime: TextView? = null

    /**
     * Swim-up years; 0 hides the swim-up label and icon and blanks the delta suffix.
     */
    private var yearsYounger = 0

    private var adapter: TimeStandardSwimmerAdapter? = null
    /**
     * Swimmers on screen, sorted in place by onSortOrderChanged.
     */
    private var currentTSSwimmers: List<TimeStandardSwimmer>? = null

    /**
     * Every header registered by setupSortColumnHeader, walked by setColumnHeaderStatuses.
     */
    private lateinit var buttons: MutableList<ODSortColumnHeader>

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    public override fun initVariables() {
        super.initVariables()
        // Must be set before inflateContentView runs, since setupSortColumnHeader adds to this
        // list and reading an unset lateinit throws.
        buttons = ArrayList<ODSortColumnHeader>()
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        // Inflated with attachToParent true, so the root returned at the end is already a child of
        // this view.
        binding = TimeStandardSwimmersViewBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
        )
        binding?.apply {
            lblNoData.text = UIHelper.getResourceString(
                this@TimeStandardSwimmersView.context, R.string.label_no_members_with_time_to_show
            )
            val view = object : SimpleNavigationView<TimeStandardDetail>(context) {
                override fun showHeaderContentView(data: TimeStandardDetail, container: LinearLayout) {
                    val middleContentContainer =
                        container.findViewById<View?>(R.id.middleContentView) as? ViewGroup
                    middleContentContainer?.let {
                        // The info panel is inflated only once per navigator item set
                        if (infoViewHolder == null) {
                            // Clears what the container held before the single info panel is
                            // inserted.
                            it.removeAllViews()
                            infoViewHolder = LayoutInflater.from(this@TimeStandardSwimmersView.context)
                                .inflate(R.layout.time_standard_info_detail, null) as? ViewGroup
                            txtStandardName = infoViewHolder?.findViewById<View>(R.id.txtStandardName) as? TextView
                            txtStandardDescription =
                                infoViewHolder?.findViewById<View>(R.id.txtStandardDescription) as? TextView
                            txtCutName = infoViewHolder?.findViewById<View>(R.id.txtCutName) as? TextView
                            txtStandardSwimup = infoViewHolder?.findViewById<View>(R.id.txtStandardSwimup) as? TextView
                            txtStandardDelta = infoViewHolder?.findViewById<View>(R.id.txtStandardDelta) as? TextView
                            txtStandardTime = infoViewHolder?.findViewById<View>(R.id.txtStandardTime) as? TextView
                            icSwimup = infoViewHolder?.findViewById(R.id.icSwimup)

                            it.addView(
                                infoViewHolder,
                                ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            )
                            // Selection is reported here on the first render after a reset,
                            // because onNavigateTo reports only once the panel exists.
                            tsSwimmersListener?.onTimeStandardDetailSelected(data)
                        }
                    }
                }

                override fun onNavigateTo(index: Int, navigateTo: TimeStandardDetail) {
                    currentStandardDetail = navigateTo
                    // While the panel is null the selection is left for showHeaderContentView to
                    // report.
                    if (infoViewHolder != null) {
                        tsSwimmersListener?.onTimeStandardDetailSelected(navigateTo)
                    }
                }
            }

            timeNavigator = view
            ltNavigation.addView(
                view,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            )

            lstSwimmers.setDividerHeight(1)
            // The dialog opens on the current swim-up years; the chosen value is stored and passed
            // on to the listener.
            btnApplySwimUp.setOnClickListener {
                DialogHelper.displayTimeStandardSettingsDialog(
                    (activity) as FragmentActivity, yearsYounger
                ) { yearYoung ->
                    yearsYounger = yearYoung
                    tsSwimmersListener?.onTimeStandardDetailChangeYearYoung(yearYoung)
                }
            }

            btnNameSort?.apply {
                setAlignLeftCaption()
                // Each header gets a click listener, its sort key as tag and a place in buttons.
                setupSortColumnHeader(this, TS_SWIMMERS_SORT_BY.SWIMMER)
            }
            setupSortColumnHeader(btnAgeSort, TS_SWIMMERS_SORT_BY.AGE)
            setupSortColumnHeader(btnDeltaSort, TS_SWIMMERS_SORT_BY.DELTA)
            setupSortColumnHeader(btnBestTimeSort, TS_SWIMMERS_SORT_BY.BEST_TIME)
            binding?.btnNameSort?.setButtonCaption(UIHelper.getResourceString(context, R.string.label_member))
        }
        return binding!!.root
    }

    /**
     * Always stores the swim-up years; everything else is skipped when the detail is null.
     */
    fun showData(currentStandardDetail: TimeStandardDetail?, yearsYounger: Int) {
        this.yearsYounger = yearsYounger
        currentStandardDetail?.let {
            this.currentStandardDetail = currentStandardDetail
            if (currentTSDetails == null || currentTSDetails?.isEmpty() == true) {
                currentTSDetails = mutableListOf(it)
            }
            timeNavigator?.let {
                // Clearing the panel makes the next header render inflate it again and report the
                // selection.
                infoViewHolder = null
                it.setItems(currentTSDetails ?: mutableListOf())
                it.navigateTo(this.currentStandardDetail)
            }
        }
    }

    override fun show() {
    }

    override fun setTitle(title: String) {
    }


    /**
     * Fills the panel from currentStandardDetail and yearsYounger, so showData should have run
     * first.
     */
    fun displayTSSwimmers(
        tsSwimmers: List<TimeStandardSwimmer>?, genderId: Int, selectedDistance: Int, stroke: Stroke, course: Course
    ) {
        currentTSSwimmers = tsSwimmers
        infoViewHolder?.let {
            txtStandardName?.text = currentStandardDetail?.standardName
            txtStandardDescription?.apply {
                // For example ageRangeName "11-12", genderId 2 and distance 100 give "11-12 F 100
                // " followed by the stroke name and course code; any genderId other than 1 or 2
                // prints "MX".
                val standardDesc = String.format(
                    "%s %s %d %s %s", currentStandardDetail?.ageRangeName,
                    if (genderId == 1) "M" else if (genderId == 2) "F" else "MX",
                    selectedDistance,
                    stroke.name,
                    course.code
                )
                text = standardDesc
            }
            // With 2 years younger the suffix reads " - 2"; with 0 it is empty.
            txtStandardDelta?.text = if (yearsYounger > 0) java.lang.String.format(" - %d", yearsYounger) else ""
            txtStandardTime?.text = currentStandardDetail?.timeStringValue
            txtStandardSwimup?.visibility = if (yearsYounger > 0) VISIBLE else GONE
            icSwimup?.visibility = if (yearsYounger > 0) VISIBLE else GONE
            txtCutName?.text = currentStandardDetail?.designator

            // Each new list opens sorted by DELTA with that header's descending flag cleared.
            currentSortOrder = TS_SWIMMERS_SORT_BY.DELTA
            binding?.btnDeltaSort?.isDescendingOrder = false
            setColumnHeaderStatuses()
            onSortOrderChanged(false)
        }
    }

    private fun setupSortColumnHeader(button: ODSortColumnHeader, sortBy: TS_SWIMMERS_SORT_BY) {
        button.setListener(object : ODSortButton.SortButtonListener {
            override fun onButtonClicked() {
                // Clicking the active header flips its direction; clicking another header starts
                // it ascending, e.g. AGE then AGE again gives descending, then DELTA gives
                // ascending.
                if (currentSortOrder == sortBy) {
                    button.isDescendingOrder = !button.isDescendingOrder
                } else {
                    button.isDescendingOrder = false
                }

                currentSortOrder = sortBy
                setColumnHeaderStatuses()
                onSortOrderChanged(button.isDescendingOrder)
            }

            // Re-sorts by this header using the button's own current flag.
            override fun onOrderChanged(isDescendingOrder: Boolean) {
                currentSortOrder = sortBy
                setColumnHeaderStatuses()
                onSortOrderChanged(button.isDescendingOrder)
            }
        })
        // The tag carries the enum's integer so setColumnHeaderStatuses can match headers to
        // currentSortOrder.
        button.tag = sortBy.value
        buttons.add(button)
    }


    /**
     * The comparator reads currentSortOrder at sort time and compares numeric fields by
     * subtraction.
     */
    private fun onSortOrderChanged(isDescending: Boolean) {
        val comparator: Comparator<TimeStandardSwimmer> = Comparator<TimeStandardSwimmer> { c1, c2 ->
            when (currentSortOrder) {
                TS_SWIMMERS_SORT_BY.AGE -> {
                    if (isDescending) c2.age - c1.age else c1.age - c2.age
                }

                TS_SWIMMERS_SORT_BY.DELTA -> {
                    // DELTA runs opposite to the other columns: with isDescending false, deltas 5
                    // and 12 put 12 first.
                    if (isDescending) c1.deltaIntValue - c2.deltaIntValue else c2.deltaIntValue - c1.deltaIntValue
                }

                TS_SWIMMERS_SORT_BY.BEST_TIME -> {
                    if (isDescending) c2.bestTime - c1.bestTime else c1.bestTime - c2.bestTime
                }

                TS_SWIMMERS_SORT_BY.SWIMMER -> {
                    if (isDescending) c2.swimmerNameInList.compareTo(c1.swimmerNameInList) else c1.swimmerNameInList.compareTo(
                        c2.swimmerNameInList
                    )
                }
            }
        }

        // With no swimmers nothing is sorted, but the list is still redisplayed.
        currentTSSwimmers?.let { Collections.sort(it, comparator) }
        displaySwimmerBestTimes()
    }

    private fun setColumnHeaderStatuses() {
        for (button in buttons) {
            val tag = button.getTag()
            // A tag that is not an Int never matches, so that header is shown inactive.
            val columnValue = if (tag is Int) tag else null
            val isSorting = currentSortOrder.value == columnValue
            button.setStatus(isSorting)
        }
    }

    private fun displaySwimmerBestTimes() {
        // The first call creates the adapter; later calls reset it before regrouping.
        if (adapter == null) {
            adapter = TimeStandardSwimmerAdapter(context)
        } else {
            adapter?.resetData()
        }
        adapter?.groupTimeStandardSwimmers(currentTSSwimmers, currentStandardDetail)
        binding?.lstSwimmers?.setAdapter(adapter)
        // Every section is expanded each time the data is redisplayed.
        for (i in 0..<(adapter?.getAllSections()?.size ?: 0)) {
            binding?.lstSwimmers?.expandGroup(i)
        }
        // A null swimmer list hides both the list and the no-data label; only an empty list shows
        // the label.
        binding?.lstSwimmers?.visibility = if ((currentTSSwimmers?.size ?: 0) > 0) VISIBLE else GONE
        binding?.lblNoData?.visibility =
            if (currentTSSwimmers?.size == 0) VISIBLE else GONE
    }

    /**
     * Integers stored as header tags to identify each sort column.
     */
    private enum class TS_SWIMMERS_SORT_BY(val value: Int) {
        SWIMMER(0),
        AGE(1),
        BEST_TIME(2),
        DELTA(3);
    }

    /**
     * onTimeStandardDetailSelected is called when the panel is built or on later navigation;
     * onTimeStandardDetailChangeYearYoung is called after the swim-up dialog returns.
     */
    interface TimeStandardSwimmersViewListener {
        fun onTimeStandardDetailSelected(tsDetail: TimeStandardDetail)

        fun onTimeStandardDetailClicked(tsDetail: TimeStandardDetail)

        fun onTimeStandardDetailChangeYearYoung(yearYoung: Int)
    }
}
