/*
 * Shows one swimmer's best time for an event above a sectioned list of time standards (cuts) and a
 * chart of those cuts. showData stores the SwimmerTopTime and renders the meet line and time.
 * displayTimeStandards then fills the sections and the chart; since bindTimeStandardDetailChart
 * only changes views when swimmerTopTime is set, showData must run first. Tapping the time steps
 * through converted courses, and the last course shown is remembered per meet in
 * displayedBestTimeCourses. Tapping a list row marks it selected, redraws the rows and passes it
 * to the chart, whose callbacks come back here as info dialogs.
 */
package com.elrafen.swimcore.besttime.member.madecut

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.elrafen.core.charts.BestTimeChart
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.ondeck.entities.SwimmerTopTime
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseSectionListView
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.SwimmerBestTimeEventDetailMadeCutListViewBinding
import com.vn.daltenor.widget.SectionListView

class SwimmerBestTimeEventMadeCutListView : BaseSectionListView<TimeStandardDetail>, BestTimeChart.InterfaceBestTimeChart {
    private var binding: SwimmerBestTimeEventDetailMadeCutListViewBinding? = null

    /**
     * Set by bindTimeStandardDetailChart; showBestTimeCutsView reads it so expanding never shows
     * the chart when there were no cuts to bind.
     */
    private var hasBestTimeCuts = false
    /**
     * Flipped by the collapse button and reset to false when cuts are bound or a row is clicked,
     * so the next collapse click hides the chart again.
     */
    private var isBestTimeCutsCollapsed = false
    private var swimmerTopTime: SwimmerTopTime? = null
    /**
     * Set only in onItemClicked and never cleared here; initItemView compares rows against it with
     * equals to paint the selected background.
     */
    private var timeStandardDetailSelected: TimeStandardDetail? = null
    /**
     * Keyed by meetId turned into a string, so a missing top time gives the key "null". The value
     * is the course code last shown for that meet; it feeds getConvertedTimeAndCourse and
     * getNextConvertedTimeAndCourse so a chosen course survives a later showData.
     */
    private val displayedBestTimeCourses: MutableMap<String, String> = hashMapOf()

    constructor(context: Context) : super(context) {
        viewName = "SwimmerBestTimeEventMadeCutListView"
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        viewName = "SwimmerBestTimeEventMadeCutListView"
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The binding is attached to this view, and every later access goes through binding?. so
        // calls made before inflation do nothing.
        binding = SwimmerBestTimeEventDetailMadeCutListViewBinding.inflate(inflater, this, true)

        binding?.let {
            initUIControls(it.root)

            it.btnToggle.setOnClickListener {
                toggleMeetNameView()
            }

            it.bestTimeCutsView.interfaceBestTimeChart = this
            it.btnCollapse.setOnClickListener {
                // Flip first, then apply the new state: true hides the chart, false shows it
                // again.
                isBestTimeCutsCollapsed = !isBestTimeCutsCollapsed
                if (isBestTimeCutsCollapsed) {
                    hideBestTimeCutsView()
                } else {
                    showBestTimeCutsView()
                }
            }
            // Passes the course currently shown for this meet to get the next converted time; a
            // null result becomes an empty string, which displayBestTime answers with a warning
            // dialog.
            it.llSwimmerTopTime.setOnClickListener {
                val currentMeetCourse =
                    displayedBestTimeCourses.get(swimmerTopTime?.meetId.toString())
                val nextCourse = swimmerTopTime?.getNextConvertedTimeAndCourse(currentMeetCourse)
                displayBestTime(swimmerTopTime, nextCourse ?: "")
            }
        }

        return binding!!.root
    }

    /**
     * Accepts "a-course-time" (3 parts) or "course-time" (2 parts) after splitting on "-". For
     * example "A-B-6543" shows course B and time 6543. toInt throws on a non-numeric time part,
     * and any other part count only shows the warning.
     */
    private fun displayBestTime(swimmerTopTime: SwimmerTopTime?, timeAndCourse: String) {
        if (!TextUtils.isEmpty(timeAndCourse)) {
            // Java-style split: only trailing empty parts are dropped
            val timeAndCourseArr = timeAndCourse.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
            if (timeAndCourseArr.size == 3) {
                val course = MeetUtils.courseByCode(timeAndCourseArr[1])
                val time = timeAndCourseArr[2].toInt()

                binding?.txtTime?.setText(UIHelper.getTimeMillisecondsStringValue(time))
                binding?.txtType?.setText(course.name)
                // Black text means the shown course is the swimmer's own course for this time; red
                // marks a converted time.
                binding?.txtType?.setTextColor(
                    if (swimmerTopTime != null && course.getId() == swimmerTopTime.courseId)
                        UIHelper.getResourceColor(R.color.primary_black_text_color)
                    else
                        UIHelper.getResourceColor(R.color.primary_red_text)
                )

                // Stores the code shown so the next tap on the time moves on from this course.
                displayedBestTimeCourses[swimmerTopTime?.meetId.toString()] = course.code

            } else if (timeAndCourseArr.size == 2) {
                val course = MeetUtils.courseByCode(timeAndCourseArr[0])
                val time = timeAndCourseArr[1].toInt()

                binding?.txtTime?.setText(UIHelper.getTimeMillisecondsStringValue(time))
                binding?.txtType?.setText(course.name)
                binding?.txtType?.setTextColor(
                    if (swimmerTopTime != null && course.getId() == swimmerTopTime.courseId)
                        UIHelper.getResourceColor(R.color.primary_black_text_color)
                    else
                        UIHelper.getResourceColor(R.color.primary_red_text)
                )

                displayedBestTimeCourses[swimmerTopTime?.meetId.toString()] = course.code

            } else {
                // With a wrong part count the time and course texts keep their previous values,
                // but the prelim label below is still updated.
                DialogHelper.displayWarningDialog(
                    context,
                    String.format(
                        "%d is only suitable for %s",
                        swimmerTopTime?.distance,
                        swimmerTopTime?.availableCourses
                    )
                )
            }

            // The prelim marker is hidden only when isFinal is true; a null top time leaves it
            // visible.
            binding?.txtPrelim?.visibility = when {
                swimmerTopTime?.isFinal == true -> View.GONE
                else -> View.VISIBLE
            }
        } else {
            // An empty or null conversion result leaves the shown time unchanged and only warns.
            DialogHelper.displayWarningDialog(
                context,
                String.format(
                    "%d is only suitable for %s",
                    swimmerTopTime?.distance,
                    swimmerTopTime?.availableCourses
                )
            )
        }
    }

    fun showData(swimmerTopTime: SwimmerTopTime) {
        this.swimmerTopTime = swimmerTopTime

        var meetPlace = String.format(
            "%s  -  %s",
            DateFormatUtils.dateToStringShortYear(swimmerTopTime.swimDateValue),
            swimmerTopTime.meetName
        )

        val spannablePlace = SpannableString(meetPlace)
        // Characters 0 to 8, where the date is placed, get normal style and the secondary text
        // color; the meet name after the separator keeps the view's default look.
        spannablePlace.setSpan(StyleSpan(Typeface.NORMAL), 0, 8, 0)
        spannablePlace.setSpan(
            ForegroundColorSpan(
                UIHelper.getResourceColor(
                    context,
                    R.color.second_text_color
                )
            ), 0, 8, 0
        )
        binding?.txtMeetName?.setText(spannablePlace, TextView.BufferType.SPANNABLE)

        // On the first show for a meet the map has no entry, so null is passed; later calls reuse
        // the course the user last picked.
        var timeAndCourse =
            swimmerTopTime.getConvertedTimeAndCourse(displayedBestTimeCourses[swimmerTopTime.meetId.toString()])
        displayBestTime(swimmerTopTime, timeAndCourse)
    }

    override fun getListViewContainerResourceId(): Int {
        return R.id.ltTimeStandards
    }

    override fun inflateHeaderView(): View {
        return LayoutInflater.from(context).inflate(
            R.layout.swimmer_best_time_event_detail_made_cut_group_item, null, false
        )
    }

    override fun initHeaderView(headerView: View, section: SectionListView.Section<TimeStandardDetail>, position: Int) {
        (headerView.findViewById<View>(R.id.txtTitle) as TextView).text = section.title
        // This local shadows the view's context: it is the title layout whose background is set
        // below.
        val context = headerView.findViewById<View>(R.id.ltTitle)

        // A case-insensitive match with the did-not-make-cut label picks the light header color;
        // every other section title gets green.
        val color =
            if (section.title.equals(
                    UIHelper.getResourceString(R.string.label_did_not_make_cut),
                    true
                )
            )
                R.color.time_standard_did_not_make_cut_header_bg
            else
                R.color.primary_green_background

        context.setBackgroundColor(UIHelper.getResourceColor(color))
        // The light did-not-make-cut header takes its dark text; the green one keeps white.
        (headerView.findViewById<View>(R.id.txtTitle) as TextView).setTextColor(UIHelper.getResourceColor(
            if (color == R.color.time_standard_did_not_make_cut_header_bg) R.color.time_standard_did_not_make_cut_header_text else R.color.white))
    }

    override fun inflateItemView(): View {
        return LayoutInflater.from(context).inflate(
            R.layout.swimmer_best_time_event_detail_made_cut_sub_item, null, false
        )
    }

    override fun initItemView(
        itemView: View, section: SectionListView.Section<TimeStandardDetail>, sectionPosition: Int,
        data: TimeStandardDetail, dataPosition: Int
    ) {
        val ltContent = itemView.findViewById<LinearLayout>(R.id.ltContent)
        val txtName = itemView.findViewById<TextView>(R.id.txtName)
        val txtTime = itemView.findViewById<TextView>(R.id.txtTime)
        val txtDelta = itemView.findViewById<TextView>(R.id.txtDelta)
        val txtDesignator = itemView.findViewById<TextView>(R.id.txtDesignator)

        txtName.text = data.standardName
        txtDesignator.text = data.designator
        txtTime.text = UIHelper.getRaceLapTimeString(data.time)

        // Standard time minus the swimmer's timeInPercentages, with 0 used when there is no top
        // time. For example, a cut of 6000 against 5800 gives delta 200: shown as "-" plus the
        // formatted 200 in green, meaning the swimmer is under the cut. A negative delta is shown
        // with "+" in red, using its absolute value.
        val delta = data.time - (swimmerTopTime?.timeInPercentages ?: 0)

        // The tint is worked out for every row but only applied to the selected one below.
        val selectedColor = if (delta >= 0) {
            txtDelta.text =
                UIHelper.stringRemovedFirstZero(
                    "-" + UIHelper.getRaceLapTimeString(
                        Math.abs(
                            delta.toDouble()
                        ).toInt()
                    )
                )
            txtDelta.setTextColor(UIHelper.getResourceColor(context, R.color.primary_green_text))
            UIHelper.getResourceColor(R.color.second_green)
        } else {
            txtDelta.text =
                UIHelper.stringRemovedFirstZero(
                    "+" + UIHelper.getRaceLapTimeString(
                        Math.abs(
                            delta.toDouble()
                        ).toInt()
                    )
                )
            txtDelta.setTextColor(UIHelper.getResourceColor(context, R.color.primary_red_text))
            UIHelper.getResourceColor(R.color.light_red)
        }

        // Rows are matched by equals, so after notifyChanged only the row equal to the clicked
        // data keeps the tint.
        if (timeStandardDetailSelected != null && timeStandardDetailSelected == data) {
            ltContent.setBackgroundColor(selectedColor)
        } else {
            ltContent.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
        }
    }

    override fun initEmptyView(emptyView: View, section: SectionListView.Section<*>?) {
        // Empty views that are not a TextView are left as they are.
        if (emptyView !is TextView) {
            return
        }

        val text = "No cuts to display!\nSelect cuts by pressing the SELECT button above"

        // Finds the button word inside the literal so only that word is colored green.
        val startIndex = text.indexOf("SELECT")

        val spannable = SpannableString(text)
        spannable.setSpan(
            ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_green_text)),
            startIndex, startIndex + "SELECT".length, 0
        )

        val txtNoResult = emptyView
        txtNoResult.setText(spannable, TextView.BufferType.SPANNABLE)
        txtNoResult.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
        txtNoResult.setMinLines(1)
        txtNoResult.setMaxLines(2)
        txtNoResult.gravity = Gravity.CENTER
        // Fixed height of 100 dp converted to pixels, so the two-line centered message has room.
        txtNoResult.setHeight(UIHelper.dpToPixel(100).toInt())
        // The unit is pixels, so the dimension pixel size is used without being scaled again.
        txtNoResult.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.smallFontSize).toFloat())
    }

    override fun getListener(): BaseSectionListView.OnBaseSectionListener? {
        return super.getListener() as? BaseSectionListView.OnBaseSectionListener
    }

    override fun onToggleFinished() {}

    override fun dataEquals(data1: TimeStandardDetail, data2: TimeStandardDetail): Boolean {
        return false
    }

    /**
     * Order matters: the selection is stored before notifyChanged so the redraw tints the right
     * row, then the chart is expanded and told which standard to highlight.
     */
    override fun onItemClicked(sectionPosition: Int, data: TimeStandardDetail) {
        timeStandardDetailSelected = data
        sectionListView.notifyChanged()

        isBestTimeCutsCollapsed = false
        showBestTimeCutsView()
        binding?.bestTimeCutsView?.setTimeStandardDetailSelected(data)
    }

    override fun onRefresh() {
        getListener()?.onRefreshData()
    }

    override fun show() {}

    /**
     * The base class still handles the header click, but false is returned whatever it does.
     */
    override fun onHeaderClicked(sectionPosition: Int, section: SectionListView.Section<*>): Boolean {
        super.onHeaderClicked(sectionPosition, section)
        return false
    }

    /**
     * Returning true lets the base list show the empty view that initEmptyView styles.
     */
    override fun showNoResultView(): Boolean {
        return true
    }

    override fun setTitle(title: String) {}

    /**
     * Sections are set before the chart is bound; the chart side needs swimmerTopTime from
     * showData or it makes no view changes.
     */
    fun displayTimeStandards(
        timeStandardDetails: List<TimeStandardDetail>,
        sections: List<SectionListView.Section<TimeStandardDetail>>?,
    ) {
        setSections(sections)
        bindTimeStandardDetailChart(timeStandardDetails)
    }

    /**
     * The current visibility of the meet name decides the direction, and the arrow icon is
     * switched to match (down after collapsing, up after expanding).
     */
    private fun toggleMeetNameView() {
        if (binding?.txtMeetName?.visibility == View.VISIBLE) {
            UIHelper.collapse(binding?.txtMeetName)
            binding?.btnToggle?.setImageDrawable(UIHelper.getDrawable(context, R.drawable.ic_down))
        } else {
            UIHelper.expand(binding?.txtMeetName)
            binding?.btnToggle?.setImageDrawable(UIHelper.getDrawable(context, R.drawable.ic_up))
        }
    }

    private fun bindTimeStandardDetailChart(timeStandardProfileDetails: List<TimeStandardDetail>) {
        // Updated even when swimmerTopTime is null, although the views below only change when it
        // is set.
        hasBestTimeCuts = timeStandardProfileDetails.isNotEmpty()
        swimmerTopTime?.let {
            when {
                timeStandardProfileDetails.isNotEmpty() -> {
                    binding?.bestTimeCutsView?.showData(
                        timeStandardProfileDetails.toMutableList(),
                        it
                    )
                    binding?.bestTimeCutsView?.visibility = View.VISIBLE
                    binding?.lblNoTimeStandards?.visibility = View.GONE
                    binding?.llColName?.visibility = View.VISIBLE
                    UIHelper.expand(binding?.ltBestTimeCutsView)
                    // Binding new cuts always leaves the chart expanded, matching the flag the
                    // collapse button reads.
                    isBestTimeCutsCollapsed = false
                }
                else -> {
                    // With no cuts, the column names, chart and its container are hidden;
                    // lblNoTimeStandards is not touched here.
                    binding?.llColName?.visibility = View.GONE
                    binding?.bestTimeCutsView?.visibility = View.GONE
                    binding?.ltBestTimeCutsView?.visibility = View.GONE
                }
            }
        }
    }

    /**
     * The arrow icon always changes, but the chart only becomes visible if cuts were bound.
     */
    private fun showBestTimeCutsView() {
        binding?.bestTimeCutsView?.visibility =
            if (hasBestTimeCuts) View.VISIBLE else View.GONE
        UIHelper.setImageBackground(
            binding?.icnCollapse,
            UIHelper.getDrawable(context, R.drawable.icn_arrow_down_white)
        )
    }

    /**
     * Only the chart is hidden; its container keeps its current visibility so the collapse button
     * stays reachable.
     */
    private fun hideBestTimeCutsView() {
        binding?.bestTimeCutsView?.visibility = View.GONE
        UIHelper.setImageBackground(
            binding?.icnCollapse,
            UIHelper.getDrawable(context, R.drawable.icn_arrow_up_white)
        )
    }

    /**
     * Called back by the chart when no time standard matches the selected cut.
     */
    override fun noFindTimeStandardDetail() {
        DialogHelper.displayInfoDialog(
            activity,
            "There's no time standard filtered for selected cut"
        )
    }

    /**
     * Called back by the chart when a standard is tapped; shows its name and designator separated
     * by a bar.
     */
    override fun clickTimeStandardDetail(timeStandardDetail: TimeStandardDetail) {
        DialogHelper.displayInfoDialog(
            activity,
            "${timeStandardDetail.standardName} | ${timeStandardDetail.designator}"
        )
    }
}
