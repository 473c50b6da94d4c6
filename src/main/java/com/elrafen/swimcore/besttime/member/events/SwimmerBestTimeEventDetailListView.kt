/*
 * Shows one swimmer's top times for a single event in a list that can be sorted by best time, meet
 * name or date. Each toggle icon or column header flips the direction stored in sortBy. The
 * matching sortBy method then sets the three arrow icons, passes topTimes to MeetDataManager with
 * a descending flag, and calls displayMeetsResult to hand the list to the adapter. showData is
 * where data comes in. Pull-to-refresh and row taps go to the listener, and the refresh spinner
 * stops only when showData runs again.
 */
package com.elrafen.swimcore.besttime.member.events

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.core.databinding.SwimmerBestTimeEventDetailListViewBinding
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Person
import com.elrafen.ondeck.entities.SwimmerTopTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.swimcore.R
import java.util.ArrayList

class SwimmerBestTimeEventDetailListView: BaseView {

    private var binding: SwimmerBestTimeEventDetailListViewBinding? = null
    private var adapter: SwimmerBestTimeEventDetailAdapter? = null
    /**
     * Stays null until showData runs, which turns a null argument into an empty list.
     */
    private var topTimes: List<SwimmerTopTime>? = null
    /**
     * Holds both the sorted column and its direction. It starts as DATE_DESC, but showData always
     * resets it to TIME_ASC.
     */
    private var sortBy : BEST_TIME_EVENT_SORT_BY = BEST_TIME_EVENT_SORT_BY.DATE_DESC
    private enum class BEST_TIME_EVENT_SORT_BY {
        DATE_ASC,
        DATE_DESC,
        NAME_ASC,
        NAME_DESC,
        TIME_ASC,
        TIME_DESC
    }

    constructor(context: Context): super(context)
    constructor(context: Context, person: Person): super(context) {
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
    }

    override fun initVariables() {

    }

    override fun customizeUIControls() {
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = SwimmerBestTimeEventDetailListViewBinding.inflate(inflater, this, true)
        binding?.let {
            it.toggleBestTime.setOnClickListener {
                // Tapping this column while it is TIME_ASC switches it to TIME_DESC. From any
                // other state it goes to TIME_ASC. So starting from DATE_DESC, three taps give
                // TIME_ASC, then TIME_DESC, then TIME_ASC.
                sortBy = if (sortBy == BEST_TIME_EVENT_SORT_BY.TIME_ASC) BEST_TIME_EVENT_SORT_BY.TIME_DESC else BEST_TIME_EVENT_SORT_BY.TIME_ASC
                sortByBestTime()
            }
            it.toggleMeets.setOnClickListener {
                sortBy = if (sortBy == BEST_TIME_EVENT_SORT_BY.NAME_ASC) BEST_TIME_EVENT_SORT_BY.NAME_DESC else BEST_TIME_EVENT_SORT_BY.NAME_ASC
                sortByMeetName()
            }
            it.toggleDate.setOnClickListener {
                // Date is the only column whose first tap sorts descending. Tapping it while it is
                // DATE_DESC switches it to DATE_ASC.
                sortBy = if (sortBy == BEST_TIME_EVENT_SORT_BY.DATE_DESC) BEST_TIME_EVENT_SORT_BY.DATE_ASC else BEST_TIME_EVENT_SORT_BY.DATE_DESC
                sortByDate()
            }
            // Header buttons apply the same direction rule as the toggle icons. They also
            // highlight their own background and clear the other two. The toggle icons leave
            // header backgrounds unchanged, so after a toggle tap the highlight can point at a
            // different column than the sort.
            it.btnBestTimeHeader.setOnClickListener { _ ->
                it.btnBestTimeHeader.setBackgroundColor(UIHelper.getResourceColor(R.color.usas_column_selection_background))
                it.btnMeetsHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent))
                it.btnDateHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent))
                sortBy = if (sortBy == BEST_TIME_EVENT_SORT_BY.TIME_ASC) BEST_TIME_EVENT_SORT_BY.TIME_DESC else BEST_TIME_EVENT_SORT_BY.TIME_ASC
                sortByBestTime()
            }
            it.btnDateHeader.setOnClickListener { _ ->
                it.btnDateHeader.setBackgroundColor(UIHelper.getResourceColor(R.color.usas_column_selection_background))
                it.btnMeetsHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent))
                it.btnBestTimeHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent))
                sortBy = if (sortBy == BEST_TIME_EVENT_SORT_BY.DATE_DESC) BEST_TIME_EVENT_SORT_BY.DATE_ASC else BEST_TIME_EVENT_SORT_BY.DATE_DESC
                sortByDate()
            }
            it.btnMeetsHeader.setOnClickListener { _ ->
                it.btnMeetsHeader.setBackgroundColor(UIHelper.getResourceColor(R.color.usas_column_selection_background))
                it.btnBestTimeHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent))
                it.btnDateHeader.setBackgroundColor(UIHelper.getResourceColor(getContext(), android.R.color.transparent))
                sortBy = if (sortBy == BEST_TIME_EVENT_SORT_BY.NAME_ASC) BEST_TIME_EVENT_SORT_BY.NAME_DESC else BEST_TIME_EVENT_SORT_BY.NAME_ASC
                sortByMeetName()
            }

            // The spinner is not stopped here. It keeps showing until new data reaches showData.
            it.llRefresh.setOnRefreshListener {
                listener?.onRefresh()
            }
        }
        // binding was assigned by inflate a few lines above, so the !! assertion does not fail on
        // this path.
        return binding!!.root
    }

    override fun show() {
    }

    override fun setTitle(title: String) {
    }

    fun restoreInstantState() {
    }

    /**
     * Entry point for fresh data. Every call replaces the list and discards the user's chosen sort
     * column.
     */
    fun showData(topTimes: List<SwimmerTopTime>?){
        this.topTimes = topTimes
        if (this.topTimes == null) this.topTimes = ArrayList()
        // Each new data set is shown in ascending time order, whatever column was chosen before.
        sortBy = BEST_TIME_EVENT_SORT_BY.TIME_ASC

        sortByBestTime()
        // Ends any pull-to-refresh started through llRefresh.
        binding?.llRefresh?.isRefreshing = false
    }

    /**
     * Returns null when the stored listener does not implement this view's interface. In that case
     * every listener?. call in this class does nothing.
     */
    override fun getListener(): SwimmerBestTimeEventDetailListViewListener? {
        if (super.getListener() is SwimmerBestTimeEventDetailListViewListener){
            return super.getListener() as SwimmerBestTimeEventDetailListViewListener
        }
        return null
    }

    /**
     * The adapter is created on first use and reused afterwards, and row taps are wired only once.
     * Each call regroups the whole current list and sets a new LinearLayoutManager and the adapter
     * on the RecyclerView again.
     */
    private fun displayMeetsResult(){
        if (adapter == null) {
            adapter = SwimmerBestTimeEventDetailAdapter(context)
            adapter?.listener = SwimmerBestTimeEventDetailAdapter.SwimmerBestTimeEventDetailAdapterListener {
                this.listener?.onSwimmerTopTimeSelected(it)
            }
        }
        // Falls back to an empty list if topTimes was never set, for example when a sort runs
        // before showData.
        adapter?.groupTopTimes(this.topTimes ?: listOf())
        binding?.lstTopTimes?.setHasFixedSize(true)
        binding?.lstTopTimes?.layoutManager = LinearLayoutManager(context)
        binding?.lstTopTimes?.adapter = adapter
    }

    /**
     * The other two icons turn grey. The date icon shows a down arrow for DATE_DESC, and true is
     * passed as the descending flag. Every other state shows an up arrow and passes false.
     */
    private fun sortByDate(){
        UIHelper.setImageBackground(binding?.toggleBestTime, UIHelper.getDrawable(R.drawable.updown_icon_gray))
        UIHelper.setImageBackground(binding?.toggleMeets, UIHelper.getDrawable(R.drawable.updown_icon_gray))
        if (sortBy == BEST_TIME_EVENT_SORT_BY.DATE_DESC) {
            UIHelper.setImageBackground(binding?.toggleDate, UIHelper.getDrawable(R.drawable.updown_icon_down))
            MeetDataManager.sortBestTimeByDate(topTimes,true)
        } else {
            UIHelper.setImageBackground(binding?.toggleDate, UIHelper.getDrawable(R.drawable.updown_icon_up))
            MeetDataManager.sortBestTimeByDate(topTimes,false)
        }
        displayMeetsResult()
    }

    private fun sortByBestTime() {
        UIHelper.setImageBackground(binding?.toggleDate, UIHelper.getDrawable(R.drawable.updown_icon_gray))
        UIHelper.setImageBackground(binding?.toggleMeets, UIHelper.getDrawable(R.drawable.updown_icon_gray))
        // Only TIME_DESC sorts descending. TIME_ASC, and any state left over from another column,
        // sorts ascending with an up arrow.
        if (sortBy == BEST_TIME_EVENT_SORT_BY.TIME_DESC) {
            UIHelper.setImageBackground(binding?.toggleBestTime, UIHelper.getDrawable(R.drawable.updown_icon_down))
            MeetDataManager.sortBestTimeByTime(topTimes, true)
        } else {
            UIHelper.setImageBackground(binding?.toggleBestTime, UIHelper.getDrawable(R.drawable.updown_icon_up))
            MeetDataManager.sortBestTimeByTime(topTimes, false)
        }
        displayMeetsResult()
    }

    private fun sortByMeetName() {
        UIHelper.setImageBackground(binding?.toggleBestTime, UIHelper.getDrawable(R.drawable.updown_icon_gray))
        UIHelper.setImageBackground(binding?.toggleDate, UIHelper.getDrawable(R.drawable.updown_icon_gray))
        // Only NAME_DESC sorts descending. Any other state sorts ascending.
        if (sortBy == BEST_TIME_EVENT_SORT_BY.NAME_DESC) {
            UIHelper.setImageBackground(binding?.toggleMeets, UIHelper.getDrawable(R.drawable.updown_icon_down))
            MeetDataManager.sortBestTimeByName(topTimes, true)
        } else {
            UIHelper.setImageBackground(binding?.toggleMeets, UIHelper.getDrawable(R.drawable.updown_icon_up))
            MeetDataManager.sortBestTimeByName(topTimes, false)
        }
        displayMeetsResult()
    }


    /**
     * The host implements this to receive row taps and refresh requests. getListener returns it
     * only when the base listener is of this type.
     */
    interface  SwimmerBestTimeEventDetailListViewListener : BaseViewListener {
        fun onSwimmerTopTimeSelected(topTime: SwimmerTopTime)
        fun onRefresh()
    }
}
