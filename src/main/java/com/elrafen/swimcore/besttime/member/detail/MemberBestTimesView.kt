/*
 * Shows one member's best swim times in an expandable list, grouped by event or by date, filtered
 * by a distance, stroke and course option, and tied to an optional time standard. show() builds a
 * MemberWithBestTime from the current person and hands it to showData(), which refreshes the
 * standard header and loads the saved sort settings before it fetches the member's details. When
 * the details arrive, getDataComplete() replaces person and starts a task that reads best times
 * from the cache or from IMeetService, then displayBestTimeEvents() regroups them through the
 * adapter and showResult() updates the empty state and summary text. Filter, sort-order and
 * group-by changes all go through onFilterChanged(), which regroups the stored bestTimeEvents
 * without fetching again. The sort popup only works once setSortPopupContainer() has supplied a
 * container.
 */
package com.elrafen.swimcore.besttime.member.detail

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity

import com.elrafen.attendance.takeattendance.view.PracticeListView
import com.elrafen.core.CoreAppService
import com.elrafen.core.dialogs.BasePopupView
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.core.models.MemberWithBestTime
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.IMainActivity
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.entities.SwimmerBestTime
import com.elrafen.ondeck.services.IMeetService
import com.elrafen.ondeck.ui.adapters.MeetSwimmerBestTimesAdapter
import com.elrafen.ondeck.ui.dialogs.DistanceStrokeCourseSelectionDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MemberBestTimesViewBinding
import com.elrafen.timestandards.regions.TimeStandardsSelectDialog
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task

import java.util.Locale

import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.Subscribe

class MemberBestTimesView : PersonInfoView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Saved list state that also carries the adapter's expanded entry keys, so restoreFromState()
     * can reopen the same entries.
     */
    class MemberBestTimeStateInfo : PracticeListView.StateInfo() {
        var entryExpandItems: List<String>? = null
    }
    interface MemberBestTimesViewListener: BaseView.BaseViewListener {
        fun onBestTimeEventSelected(member: Member, bestTimeEvent: SwimmerBestTime, bestTimeEvents: List<SwimmerBestTime>?)
        fun onMemberInfoLoaded()
    }
    /**
     * Assigned in inflateContentView(); until then every method reaches views through safe calls,
     * so they do nothing.
     */
    private var binding: MemberBestTimesViewBinding? = null
    /**
     * Current filter, read from preferences at inflation; when it is null or fully selected the
     * filter icon keeps the default color.
     */
    var option: DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption? = null
    private var adapter: MeetSwimmerBestTimesAdapter? = null

    /**
     * Holds the ids from the last showData() call; removing a standard reloads with its
     * swimmerOrgId if that is non-empty.
     */
    private var meetSwimmerCount: MemberWithBestTime? = null
    /**
     * Unfiltered list from the last load; every regroup starts from this list, not from the
     * adapter's contents.
     */
    internal var bestTimeEvents: List<SwimmerBestTime>? = null
    private var filteredResults: List<SwimmerBestTime>? = null
    /**
     * Starts false, so the first toggle press calls expandAllGroup(false), collapses every
     * non-empty group, then flips to true and shows the collapse-more icon.
     */
    private var isCollapseMode: Boolean = false
    private var groupByBasePopupView: BasePopupView<Constants.MEMBER_BEST_TIME_GROUP_BY>? = null
    /**
     * Container supplied from outside through setSortPopupContainer(); while it is null the sort
     * button's click does nothing.
     */
    internal var ltSortAction: LinearLayout? = null
    /**
     * Default grouping, overwritten by loadSortSettings() when showData() runs.
     */
    private var groupBy: Constants.MEMBER_BEST_TIME_GROUP_BY = Constants.MEMBER_BEST_TIME_GROUP_BY.EVENT


    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The binding attaches to this view itself, so the returned root is this view's content.
        binding = MemberBestTimesViewBinding.inflate(inflater, this, true)
        binding?.let {
            val binding = it
            binding.noDataView.text = UIHelper.getResourceString(this.context, R.string.label_no_best_times_for_member)
            // Expanding and collapsing are done here, and returning true consumes the click so the
            // list does not toggle the group a second time.
            binding.lstBestTimes.setOnGroupClickListener { expandableListView, view, groupPosition, l ->
                if (binding.lstBestTimes.isGroupExpanded(groupPosition)) {
                    binding.lstBestTimes.collapseGroup(groupPosition)
                } else {
                    binding.lstBestTimes.expandGroup(groupPosition)
                }
                return@setOnGroupClickListener true
            }
            binding.btnFilter.setOnClickListener() {
                DialogHelper.displayDistanceStrokesCourseDialog(UIHelper.scanForActivity(this.context) as FragmentActivity, strokeCourseSelectionChangeListener)
            }

            // Descending is only the default until loadSortSettings() applies the saved order.
            binding.btnSort.setDescendingOrder(true)
            binding.btnSort.setListener(object: ODSortButton.SortButtonListener{
                // An order change hides the popup, saves the new order under viewName and regroups
                // the stored data.
                override fun onOrderChanged(isDescendingOrder: Boolean) {
                    binding.btnSort.setStatus(false)
                    saveSortSettings(viewName)
                    if (ltSortAction != null) {
                        ltSortAction?.visibility = View.GONE
                    }
                    onFilterChanged()
                }

                // Opens the popup when its container is hidden and closes it otherwise; setStatus
                // marks the button as active while the popup is open.
                override fun onButtonClicked() {
                    if (ltSortAction == null) return
                    if (ltSortAction != null && ltSortAction?.visibility == View.GONE) {
                        displaySortPopup()
                        binding.btnSort.setStatus(true)
                    }
                    else  {
                        ltSortAction?.visibility = View.GONE
                        binding.btnSort.setStatus(false)
                    }
                }
            })

            // The toggle passes the current flag before flipping it, so presses alternate between
            // collapsing and expanding all non-empty groups.
            binding.btnToggle.setOnClickListener {
                expandAllGroup(isCollapseMode)
                isCollapseMode = !isCollapseMode
                if (isCollapseMode) {
                    binding.btnToggle.setImageDrawable(UIHelper.getDrawable(R.drawable.ic_collapse_more_white_24dp));
                } else {
                    binding.btnToggle.setImageDrawable(UIHelper.getDrawable(R.drawable.ic_collapse_less_white_24dp));
                }
            }

            binding.icnRemoveTimeStandard.setOnClickListener(){
                removeMemberBestTimeStandard()
            }

            binding.arrowRight.setOnClickListener(){
                pickMemberBestTimeStandard()
            }

            binding.txtStandardName.setOnClickListener(){
                pickMemberBestTimeStandard()
            }

            binding.btnSelectTimeStandard.setOnClickListener(){
                pickMemberBestTimeStandard()
            }

            // viewName is the key that saveSortSettings() and loadSortSettings() use, so it must
            // be set before showData() runs.
            this.viewName = "MemberBestTimesView"

        }

        // Restores the last filter the user chose, so the first display already uses it.
        option = DistanceStrokeCourseSelectionDialog.getSavedOptionFromPref()
        return binding!!.root
    }

    fun setSortPopupContainer(ltSortAction: LinearLayout?) {
        this.ltSortAction = ltSortAction
    }

    /**
     * If the container already holds a BasePopupView, that popup is reused and only its selected
     * value is synced; otherwise a popup offering EVENT and DATE is built, wired and added. Either
     * way the container is made visible at the end.
     */
    internal fun displaySortPopup() {
        this.ltSortAction?.let {
            if (this.ltSortAction?.childCount != 0) {
                // Reuse the popup already attached to the container
                if (this.ltSortAction?.getChildAt(0) is BasePopupView<*>) {
                    // The is-check above only tests the raw popup type, so the element type of the
                    // cast is assumed.
                    @Suppress("UNCHECKED_CAST")
                    val groupByListView = this.ltSortAction?.getChildAt(0) as? BasePopupView<Constants.MEMBER_BEST_TIME_GROUP_BY>
                    groupByBasePopupView = groupByListView
                    groupByListView?.sortBy = groupBy
                }
            } else {
                val groupByListView = object : BasePopupView<Constants.MEMBER_BEST_TIME_GROUP_BY>(context) {
                    override val items: List<Constants.MEMBER_BEST_TIME_GROUP_BY> get() {
                        val sortOptions: MutableList<Constants.MEMBER_BEST_TIME_GROUP_BY> = ArrayList<Constants.MEMBER_BEST_TIME_GROUP_BY>()
                        sortOptions.add(Constants.MEMBER_BEST_TIME_GROUP_BY.EVENT)
                        sortOptions.add(Constants.MEMBER_BEST_TIME_GROUP_BY.DATE)
                        return sortOptions
                    }

                    override fun getDisplayText(data: Constants.MEMBER_BEST_TIME_GROUP_BY?): String {
                        // Any value other than DATE, including null, is shown with the event-name
                        // label.
                        val resId: Int = if (data == Constants.MEMBER_BEST_TIME_GROUP_BY.DATE)
                            R.string.label_event_date
                        else
                            R.string.label_event_name
                        return resources.getString(resId)
                    }

                }
                groupByBasePopupView = groupByListView

                groupByListView.setSortListener(object : BasePopupView.BasePopupViewListener<Constants.MEMBER_BEST_TIME_GROUP_BY> {
                    // Choosing EVENT also resets the order to ascending, while DATE keeps the
                    // current order; the choice is saved, then the list is regrouped.
                    override fun onSortSelected(data: Constants.MEMBER_BEST_TIME_GROUP_BY) {
                        groupBy = data
                        this@MemberBestTimesView.ltSortAction?.visibility = View.GONE
                        binding?.btnSort?.setStatus(false)
                        if (groupBy == Constants.MEMBER_BEST_TIME_GROUP_BY.EVENT) {
                            binding?.btnSort?.setDescendingOrder(false)
                        }
                        saveSortSettings(viewName)
                        onFilterChanged()
                    }

                    override fun onDismiss() {
                        this@MemberBestTimesView.ltSortAction?.visibility = View.GONE
                        binding?.btnSort?.setStatus(false)
                    }
                })

                // The popup fills the container's width and takes only the height it needs.
                this@MemberBestTimesView.ltSortAction?.addView(groupByListView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                groupByBasePopupView?.setTitle(resources.getString(R.string.label_sort_option).uppercase(Locale.getDefault()))
                groupByListView.sortBy = groupBy
            }

            this.ltSortAction?.visibility = View.VISIBLE
        }
    }

    //region Data handler
    override fun show() {
        // When person is null or not a Member, safe() supplies the gender and id used here; a
        // missing id ends in loadMemberDetailInfo() returning early.
        val model = MemberWithBestTime(genderId = (person as? Member)?.gender.safe(), memberId = person?.id.safe())
        showData(model)
    }

    override fun setTitle(title: String) {
    }
    /**
     * The order matters: the standard header and the sort settings are applied before the member
     * load, whose results are grouped with those settings.
     */
    fun showData(meetSwimmerCount: MemberWithBestTime) {
        this.meetSwimmerCount = meetSwimmerCount
        showMemberBestTimeStandard()
        loadSortSettings()
        loadMemberDetailInfo(this.meetSwimmerCount?.memberId ?: 0)
    }

    private fun loadMemberDetailInfo(memberId: Int) {
        // A non-positive id loads nothing, so the list keeps whatever it showed before.
        if (memberId <= 0) return

        val listener = object : BaseDataManager.DataManagerListener<Member> {
            override fun onPrepare() {}

            // A null member and any error are both ignored, which leaves the list unchanged.
            override fun onResponse(member: Member?) {
                if (member != null) {
                    getDataComplete(member)
                }
            }

            override fun onError(message: String) {}
        }
        UserDataManager.loadMemberDetailInfo(memberId, listener, BaseActivity.getInstance()?.getDefaultProgressWatcher(context.getString(R.string.message_loading_data)))
    }

    private fun getDataComplete(member: Member) {
        // The loaded member replaces person, so later reloads, such as after removing a standard,
        // read its swimmerOrgId.
        this.person = member
        val swimmerOrgId = member.swimmerOrgId
        loadSwimmerBestTimeEvents(swimmerOrgId)
        listener?.onMemberInfoLoaded()
    }

    private fun loadSwimmerBestTimeEvents(swimmerOrgId: String) {
        // operate() returns an empty list for an empty id, returns a cached list when one exists,
        // and otherwise fetches from the service, caches the result and numbers the events.
        val task: Task<Void, List<SwimmerBestTime>> = object : Task<Void, List<SwimmerBestTime>>() {
            override fun operate(vararg params: Void?): List<SwimmerBestTime> {
                if (TextUtils.isEmpty(swimmerOrgId))
                    return ArrayList<SwimmerBestTime>()
                // The cache is keyed by swimmerOrgId and the current standard's id. On a hit the
                // cached list is returned as is, with no request and no renumbering.
                if (CacheDataManager.getSwimmerBestTimeEvent(swimmerOrgId) != null) return CacheDataManager.getSwimmerBestTimeEvent(swimmerOrgId)
                val timeStandard = TimeStandardDataManager.getMemberBestTimeStandard()
                // With no standard selected, 0 is sent as the standard id.
                var standardId = 0
                if (timeStandard != null) {
                    standardId= timeStandard.id
                }
                val events: List<SwimmerBestTime> = ServiceFactory.get(IMeetService::class.java).getSwimmerBestTimes(swimmerOrgId, standardId)
                CacheDataManager.updateSwimmerBestTimeEvent(swimmerOrgId, events)
                //set id for these events:
                var id = 0
                for (event in events) {
                    event.id = ++id
                }
                return events
            }

            override fun getDescription(): String? {
                return context.getString(R.string.loading)
            }

            override fun updateUI(result: List<SwimmerBestTime>?) {
                // The raw result is stored before display, so later filter and sort changes can
                // regroup it without reloading.
                bestTimeEvents = result
                displayBestTimeEvents()
            }

            override fun handleErrorInUI(throwable: Throwable): Boolean {
                DialogHelper.displayWarningDialog(context, throwable.message)
                // Returning true marks the error as handled once the warning dialog has been
                // shown.
                return true
            }
        }
        Invoker.invoke(task, activity?.getDefaultProgressWatcher())
    }

    /**
     * filterWith() gives the dialog the current option to show as selected; onSelected() stores
     * the new option and regroups.
     */
    var strokeCourseSelectionChangeListener: DistanceStrokeCourseSelectionDialog.IDistanceStrokeCourseSelectionChangeListener = object : DistanceStrokeCourseSelectionDialog.IDistanceStrokeCourseSelectionChangeListener {
        override fun onSelected(distanceStrokeCourseOption: DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption?) {
            option = distanceStrokeCourseOption
            onFilterChanged()
        }

        override fun filterWith(): DistanceStrokeCourseSelectionDialog.DistanceStrokeCourseOption? {
            return option
        }
    }



    /**
     * Tints the filter icon, then groups bestTimeEvents with the current order, groupBy and
     * option. The adapter is created once, with its item listener; after that it is only reset and
     * refilled. The adapter is set on the list on every call, and then every group with children
     * is expanded.
     */
    internal fun displayBestTimeEvents() {

        // Blue marks a partial filter; no filter or a full selection gets the normal text color.
        val filterIconTint = if (option != null && !option!!.isFlagSelectedFull) {
            UIHelper.getResourceColor(R.color.primary_blue_text)
        } else UIHelper.getResourceColor(R.color.primary_text_color)
        binding?.btnFilter?.drawable?.let { DrawableCompat.setTint(it, filterIconTint) }
        val isDescending = binding?.btnSort?.isDescendingOrder?:false
        if (adapter == null) {
            adapter = MeetSwimmerBestTimesAdapter()
            filteredResults = adapter?.groupBestTimeEvents(bestTimeEvents?: listOf(), isDescending, this.groupBy, option)
            // A tap on a time reports the member, that time and the adapter's current list of best
            // times to the listener.
            adapter?.setListener { time ->
                listener?.onBestTimeEventSelected(member, time, adapter?.listSwimmerBestTime)
            }
        } else {
            adapter?.resetData()
            filteredResults = adapter?.groupBestTimeEvents(bestTimeEvents?: listOf(), isDescending, this.groupBy, option)
        }

        val items = filteredResults

        // showResult() compares the unfiltered list with the grouped result to choose the empty
        // state and the summary text.
        showResult(bestTimeEvents?: listOf(), items ?: listOf())
        binding?.lstBestTimes?.setAdapter(adapter)
        for (i in 0 until (adapter?.groupCount?:0)) {
            if ((adapter?.getChildrenCount(i)?:0) > 0) {
                binding?.lstBestTimes?.expandGroup(i)
            }
        }
    }

    /**
     * Expands or collapses every group that has children, depending on isExpanded.
     */
    private fun expandAllGroup(isExpanded: Boolean) {
        for (i in 0 until (adapter?.groupCount?:0)) {
            // Skips groups without children
            if ((adapter?.getChildrenCount(i)?:0) <= 0) continue
            if (isExpanded) {
                binding?.lstBestTimes?.expandGroup(i)
            } else {
                binding?.lstBestTimes?.collapseGroup(i)
            }
        }
    }

    //endregion

    fun restoreFromState(stateInfo: PracticeListView.StateInfo?) {
        // Restores only state of this view's own type and only once the list is bound. The list
        // state and expanded keys are applied before the final scroll, which puts the first
        // visible item back at its saved offset.
        if (binding?.lstBestTimes != null && stateInfo is MemberBestTimeStateInfo) {
            val listView = binding?.lstBestTimes
            if (stateInfo.listState != null) listView?.onRestoreInstanceState(stateInfo.listState)

            val firstVisibleItemPosition = stateInfo.firstVisibleItemPosition ?: 0
            val y = stateInfo.topY ?: 0

            adapter?.setEntryExpandItems(stateInfo.entryExpandItems)

            listView?.setSelectionFromTop(firstVisibleItemPosition, y)
        }
    }

    /**
     * Captures the first visible position, the top child's offset (0 when the list has no
     * children), the list's own state and the expanded entry keys; returns null before inflation.
     */
    val stateInfo: PracticeListView.StateInfo?
        get() {
            if (binding?.lstBestTimes != null) {
                val stateInfo = MemberBestTimeStateInfo()
                stateInfo.firstVisibleItemPosition = binding?.lstBestTimes?.firstVisiblePosition
                stateInfo.topY = binding?.lstBestTimes?.getChildAt(0)?.top ?: 0
                stateInfo.listState = binding?.lstBestTimes?.onSaveInstanceState()
                stateInfo.entryExpandItems = if (adapter != null) adapter?.getEntryExpandItems() else ArrayList()
                return stateInfo
            }
            return null
        }

    /**
     * Narrows the base listener; a listener that does not implement this interface gives null, so
     * the callbacks are skipped.
     */
    override fun getListener(): MemberBestTimesViewListener? {
        val view = super.getListener()
        return view as? MemberBestTimesViewListener
    }

    //region UI handler
    protected fun showResult(originalItems: List<SwimmerBestTime>, filteredItems: List<SwimmerBestTime>) {
        // Only the filtered list decides whether the list or the no-data view is shown.
        if (CollectionUtils.isEmpty(filteredItems)) {
            binding?.lstBestTimes?.visibility = View.GONE
            binding?.noDataView?.visibility = View.VISIBLE
        } else {
            binding?.noDataView?.visibility = View.GONE
            binding?.lstBestTimes?.visibility = View.VISIBLE
        }

        if (binding?.filterInfoTextView != null) {
            var msg: String
            // With 10 loaded and 4 left after filtering, the third string is formatted with "4"
            // and then "10"; with 10 and 10 the show-all message is used.
            if (originalItems.isEmpty()) {
                msg = resources.getString(R.string.no_best_time_found)
            } else if (originalItems.size == filteredItems.size) {
                msg = resources.getString(R.string.showing_all_best_times)
            } else {
                msg = resources.getString(R.string.showing_of_best_times)
                msg = String.format(msg, filteredItems.size.toString(), originalItems.size.toString())
            }
            // The replacement is case-sensitive, so only the exact lowercase phrase is changed.
            if (OrgContextManager.isUKOrgRegion()) msg = msg.replace("best time", "personal best")
            binding?.filterInfoTextView?.text = msg
        }
    }

    protected fun onFilterChanged() {
        displayBestTimeEvents()
    }

    /**
     * Stores groupBy's value and the sort button's order under the given screen name;
     * loadSortSettings() reads them back.
     */
    protected fun saveSortSettings(screenName: String?) {
        val sortSettings = SortSettings()
        sortSettings.sortValue = groupBy.value
        sortSettings.isDescending = binding?.btnSort?.isDescendingOrder?:false
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings)
    }

    protected fun loadSortSettings() {
        val savedSortSettings = SortSettingsHelper.getSortSettingsByScreenName(viewName, false)
        // The saved sortValue is used as an index into the enum's declaration order.
        groupBy = Constants.MEMBER_BEST_TIME_GROUP_BY.values()[savedSortSettings.sortValue]
        binding?.btnSort?.setDescendingOrder(savedSortSettings.isDescending)
    }

    /**
     * Clears the chosen standard and refreshes the header, then reloads using the swimmerOrgId
     * from the stored model if it is non-empty, else the member's, else an empty id that yields an
     * empty list.
     */
    private fun removeMemberBestTimeStandard(){
        TimeStandardDataManager.setMemberBestTimeStandard(null)

        showMemberBestTimeStandard()
        loadSwimmerBestTimeEvents(meetSwimmerCount?.swimmerOrgId?.takeIf { it.isNotEmpty() } ?: (person as? Member)?.swimmerOrgId ?: "")
    }
    /**
     * Inside the main activity the standard picker opens as a view; anywhere else it opens as a
     * dialog fragment with the same arguments.
     */
    private fun pickMemberBestTimeStandard(){
        val args = Bundle()
        args.putInt("RequestCode", Constants.SELECT_TIME_STANDARD_REQUEST_CODE)
        args.putBoolean("IsExclusive", true)
        if(CoreAppService.getInstance().currentActivity is IMainActivity) {
            (CoreAppService.getInstance().currentActivity as IMainActivity?)?.showTimeStandardSelectView(args)
        }
        else {
            CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(context, args, UIHelper.getResourceString(R.string.label_select_standard), TimeStandardsSelectDialog::class.java)
        }
    }
    /**
     * With a standard, shows its name with remove and arrow controls; without one, shows only the
     * select button and clears the name.
     */
    private fun showMemberBestTimeStandard(){
        binding?.let {
            val timeStandard = TimeStandardDataManager.getMemberBestTimeStandard()
            if (timeStandard != null) {
                it.btnSelectTimeStandard.visibility = View.GONE
                it.txtStandardName.visibility = View.VISIBLE
                it.icnRemoveTimeStandard.visibility = View.VISIBLE
                it.arrowRight.visibility = View.VISIBLE
                it.txtStandardName.text = timeStandard.name
            }
            else{
                it.btnSelectTimeStandard.visibility = View.VISIBLE
                it.txtStandardName.visibility = View.GONE
                it.txtStandardName.text = ""
                it.icnRemoveTimeStandard.visibility = View.GONE
                it.arrowRight.visibility = View.GONE
            }
        }
    }

    /**
     * A change to the standard regions reruns show(), which reloads the member and best times from
     * the current person.
     */
    @Subscribe
    fun onEvent(message: TimeStandardsEventMessage) {
        if(message.isMe("STANDARD_REGIONS_CHANGED")) {
            this.show()
        }
    }

}
