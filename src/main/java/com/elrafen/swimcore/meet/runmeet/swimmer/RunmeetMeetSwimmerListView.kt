/*
 * Shows a meet's swimmers as a sectioned list that can be filtered, searched and grouped. showData
 * stores the meet and swimmers, loads the saved sort settings and calls displaySwimmers. That
 * method runs doFilter and then getSections on a background task, then hands the sections to the
 * list on the UI thread. The sort popup, order toggle, filter dialog, kids buttons and search box
 * each change one state field (sortCriterion, selectedCustomizedFilter, isDisplayingMyKids,
 * keyword) and then call displaySwimmers again. buildHeaders also rewrites displayedSwimmers as
 * the flattened display order, and that list is what the listener receives when a swimmer is
 * selected.
 */
package com.elrafen.swimcore.meet.runmeet.swimmer

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.elrafen.core.databinding.RunMeetMeetSwimmerListViewBinding
import com.elrafen.core.dialogs.FloatPopupView
import com.elrafen.core.dialogs.SelectFilterDialog
import com.elrafen.core.managers.OrgContextManager
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.SWIMMER_GROUP_BY
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseSectionListView
import com.elrafen.ondeck.ui.widgets.ODIconButton
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.elrafen.ondeck.ui.widgets.IButtonListener
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.swimcore.R
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.widget.SectionListView.Section

import java.util.ArrayList
import java.util.Collections
import java.util.Comparator
import java.util.HashMap
import java.util.Locale

class RunmeetMeetSwimmerListView : BaseSectionListView<Swimmer> {
    /**
     * Set in inflateContentView and null before it, so later code reaches the views through safe
     * calls.
     */
    private var binding: RunMeetMeetSwimmerListViewBinding? = null
    /**
     * When true, only the current account's kids are listed, in a single "My Kids" section with a
     * blank header, and the customized filter is ignored.
     */
    protected var isDisplayingMyKids = false
    private var meet: MEMeet? = null
    /**
     * Raw list from showData; doFilter reads it on every render, and a null list renders as empty.
     */
    private var swimmers: List<Swimmer>? = null
    private var selectedCustomizedFilter: CustomizedFilter? = null
    @Volatile
    private var displayedSwimmers: MutableList<Swimmer> = ArrayList()
    /**
     * An empty keyword turns off name matching in doFilter.
     */
    private var keyword: String = ""
    /**
     * Grouping mode; it also carries the descending flag that getSections and buildHeaders read
     * through isDescendingOrder.
     */
    private var sortCriterion: SWIMMER_GROUP_BY = SWIMMER_GROUP_BY.ALPHABETICALLY

    constructor(context: Context) : super(context) {
        viewName = "RunmeetMeetSwimmerListView"
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        viewName = "RunmeetMeetSwimmerListView"
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = RunMeetMeetSwimmerListViewBinding.inflate(layoutInflater, this, true)
        binding?.let {
            initUIControls(it.root)
            it.ltSortContainer.setListener(object :
                FloatPopupView.FloatPopupViewListener<SWIMMER_GROUP_BY> {
                override fun onDismiss() {
                    dismissSortView()
                }

                override fun displayWaitingMessage(message: String?) {}
                override fun dismissWaitingMessage() {}
                // Picking the current criterion again does nothing. A new criterion is reset to
                // ascending on both the enum and the button, saved, shown with the expanded icon,
                // rendered and then the popup is closed.
                override fun onItemSelected(item: SWIMMER_GROUP_BY?) {
                    if (sortCriterion == item) {
                        return
                    }
                    saveSortSettings(viewName) // save before change sortCriterion
                    sortCriterion = item ?: return
                    sortCriterion.setDescendingOrder(false)
                    // saveSortSettings reads the descending flag from the button, so the button
                    // must be reset before the second save.
                    binding?.btnSort?.setDescendingOrder(false)
                    binding?.btnSort?.setStatus(false)
                    saveSortSettings(viewName)
                    binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                    displaySwimmers()
                    dismissSortView()
                }
            })
            it.btnSort.setListener(object :
                ODSortButton.SortButtonListener {
                // Toggles the sort popup; opening it marks the button active and hides the
                // keyboard.
                override fun onButtonClicked() {
                    getListener()?.dismissSwimmerEventsView()
                    if (it.ltSortContainer.visibility == GONE) {
                        displaySortPopup()
                        it.btnSort.setStatus(true)
                        dismissSearchView()
                    } else {
                        dismissSortView()
                    }
                }

                // Stores the new order on the criterion and saves it before re-rendering, so the
                // order survives the next loadSortSettings.
                override fun onOrderChanged(isDescendingOrder: Boolean) {
                    sortCriterion.setDescendingOrder(isDescendingOrder)
                    saveSortSettings(viewName)
                    it.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                    displaySwimmers()
                }
            })

            it.btnFilter.setListener(IButtonListener {
                getListener()?.dismissSwimmerEventsView()
                dismissSearchView()
                displayFilterByDialog()
            })

            it.btnMyKids.setOnClickListener { v: View? ->
                getListener()?.dismissSwimmerEventsView()
                dismissSearchView()
                // Both buttons flip the same flag, and onKidsSelectionChanged shows btnMyKids only
                // in kids mode and btnAllKids only outside it. Passing nulls to onSwimmerSelected
                // clears the current selection.
                isDisplayingMyKids = !isDisplayingMyKids
                onKidsSelectionChanged()
                displaySwimmers()
                getListener()?.onSwimmerSelected(null,null)
            }

            it.btnAllKids.setOnClickListener { v: View? ->
                getListener()?.dismissSwimmerEventsView()
                dismissSearchView()
                isDisplayingMyKids = !isDisplayingMyKids
                onKidsSelectionChanged()
                displaySwimmers()
                getListener()?.onSwimmerSelected(null,null)
            }

            it.btnToggle.setListener(ODIconButton.IconButtonListener {
                toggleListView()
                setButtonCollapsedStatus()
            })

            it.searchView.setOnQueryTextListener { text ->
                if (meet == null) return@setOnQueryTextListener
                getListener()?.dismissSwimmerEventsView()
                onSearchKeywordChanged(text!!)
            }
            // Without active members the kids toggle has nothing to show, so both buttons are
            // hidden.
            if (!CacheDataManager.hasActiveMembers()) {
                it.btnAllKids.visibility = GONE
                it.btnMyKids.visibility = GONE
            }
            if (CacheDataManager.isLoggedUserParent()) {
                setLayoutForNAAAccount()
            }
            updateFilterButton()
        }
        setViewName("RunmeetMeetSwimmerListView")
        return binding!!.root
    }

    fun showData(meet: MEMeet?, swimmers: List<Swimmer>?) {
        // Restores list state kept in the fragment's static persistSavedView, or starts from a new
        // SavedView when none was kept.
        savedView = RunmeetMeetSwimmersFragment.persistSavedView
        if (savedView == null) {
            savedView = SavedView()
        }
        updateFilterButton()
        // Sort settings load before displaySwimmers, so the first render already uses the saved
        // criterion and order.
        loadSortSettings(viewName)
        this.meet = meet
        this.swimmers = swimmers
        displaySwimmers()
    }

    private fun updateFilterButton() {
        // Blue tint means a non-default filter is active; a null filter or a default filter keeps
        // the normal text color.
        val primaryColor: Int = if (selectedCustomizedFilter != null &&
                selectedCustomizedFilter?.isDefault() != true) R.color.primary_blue_text
        else R.color.primary_text_color
        binding?.btnFilter?.setTintColor(UIHelper.getResourceColor(primaryColor))
    }

    override fun initVariables() {
        displayedSwimmers = ArrayList()
        // The selected filter is restored from the cache for the run-meet swimmer filter type.
        selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(Constants.FILTER_TYPE.RUNMEET_SWIMMER_FILTER)
    }

    override fun getListViewContainerResourceId(): Int {
        return R.id.ltSwimmers
    }

    override fun inflateHeaderView(): View {
        // In kids mode an empty View is the header, so the single "My Kids" section shows no title
        // row.
        if (isDisplayingMyKids) {
            return View(context)
        }
        return LayoutInflater.from(context).inflate(R.layout.partial_list_checkable_header, null, false);
    }

    override fun initHeaderView(headerView: View, group: Section<Swimmer>, groupPosition: Int) {
        if (isDisplayingMyKids) {
            return
        }
        // The header checkbox is hidden; the count shows the number of items in the section, with
        // "0" for an empty one.
        headerView.findViewById<View>(R.id.chkBox).visibility = GONE
        val txtName = headerView.findViewById<TextView>(R.id.tvTitle)
        val txtCount = headerView.findViewById<TextView>(R.id.txtCount)
        txtName.text = group.title
        if (group.getItems().size > 0) {
            txtCount.text = group.getItems().size.toString()
        } else {
            txtCount.text = "0"
        }
    }

    override fun inflateItemView(): View {
        return LayoutInflater.from(context)
                .inflate(R.layout.run_meet_meet_swimmer_sub_item, null, false)
    }

    override fun initItemView(itemView: View, group: Section<Swimmer>, groupPosition: Int, data: Swimmer, itemPosition: Int) {
        val txtName: TextView = itemView.findViewById(R.id.txtName)
        val txtCount: TextView = itemView.findViewById(R.id.txtCount)
        val lblEventCount: View = itemView.findViewById(R.id.lblEventCount)
        val imageGroupView: ImageGroupView = itemView.findViewById(R.id.swimmerAvatar)
        txtName.text = data.fullNameInList
        // The count shown is the swimmer's approved events, the same value doFilter requires to be
        // above zero.
        txtCount.text = data.totalApprovedEventsCount.toString()
        val member = data.member
        imageGroupView.setUrl(member.imageUrl, R.color.gray)
        // The event-count label appears only on the item whose itemPosition is 0.
        lblEventCount.visibility =
            if (itemPosition == 0) View.VISIBLE else GONE
        itemView.setOnClickListener {
            UIHelper.onRippleControlClicked {
                UIHelper.hideSoftKeyboard(binding?.searchView)
                // For yes/no response meets a tap only hides the keyboard and selects nothing.
                if (meet != null && meet?.isYesNoResponse() == true) return@onRippleControlClicked
                // Passes the full flattened display order with the tapped swimmer.
                getListener()?.onSwimmerSelected(data, displayedSwimmers)
            }
        }
    }

    override fun getListener(): RunmeetMeetSwimmerListViewListener? {
        // Returns the base listener only when it implements this view's listener interface,
        // otherwise null, so every call site uses ?.
        return if (super.getListener() is RunmeetMeetSwimmerListViewListener) {
            super.getListener() as RunmeetMeetSwimmerListViewListener?
        } else null
    }

    protected override fun onSetSections(sections: MutableList<Section<Swimmer>>) {
        // The toggle icon is updated after every new set of sections, so it matches the collapsed
        // state.
        super.onSetSections(sections)
        setButtonCollapsedStatus()
    }

    override fun onToggleFinished() {}
    override fun initEmptyView(emptyView: View, section: Section<*>?) {
        // Only a TextView empty view is styled; the message differs between kids mode and the full
        // list.
        if (emptyView !is TextView) {
            return
        }
        emptyView.setText(UIHelper.getResourceString(context,
            if (isDisplayingMyKids) R.string.message_no_attached_member_have_approved_events_found_my_kids
            else R.string.message_no_attached_member_have_approved_events_found))
        emptyView.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
        emptyView.minLines = 1
        emptyView.maxLines = 2
        emptyView.gravity = Gravity.CENTER
        emptyView.height = UIHelper.dpToPixel(100).toInt()
        emptyView.textSize = 18f
    }

    override fun show() {}
    override fun setTitle(title: String) {}

    override fun onItemClicked(position: Int, item: Swimmer) {
        UIHelper.hideSoftKeyboard(binding?.searchView)
        getListener()?.onSwimmerSelected(item, displayedSwimmers)
    }

    protected fun saveSortSettings(screenName: String) {
        val settings = SortSettings()
        settings.setSortValue(sortCriterion.value)
        // The descending flag comes from the sort button, defaulting to false when the binding is
        // missing; the criterion is stored as its value.
        settings.setDescending(binding?.btnSort?.isDescendingOrder ?: false)
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, settings)
    }

    protected fun loadSortSettings(screenName: String) {
        val sortSettings = SortSettingsHelper.getSortSettingsByScreenName(screenName);
        // The stored sortValue indexes SWIMMER_GROUP_BY.values(), so it must be a valid position
        // in that array or the lookup throws.
        sortCriterion = SWIMMER_GROUP_BY.values()[sortSettings.sortValue]
        sortCriterion.setDescendingOrder(sortSettings.isDescending)
        binding?.btnSort?.setDescendingOrder(sortSettings.isDescending)
    }

    override fun onRefresh() {
        getListener()?.onRefreshStarted()
    }

    override fun showNoResultView(): Boolean {
        return true
    }

    override fun persistSavedView() {
        // Keeps the list state in the fragment's static field so that a later showData can restore
        // it.
        RunmeetMeetSwimmersFragment.persistSavedView = getSavedView()
    }

    override fun onHeaderClicked(position: Int, group: Section<*>): Boolean {
        // After the base class handles the header tap the toggle icon is updated; returning false
        // is the result handed back to the caller.
        super.onHeaderClicked(position, group)
        setButtonCollapsedStatus()
        return false
    }

    protected fun getSections(list: List<Swimmer>): MutableList<Section<Swimmer>> {
        val sections = mutableListOf<Section<Swimmer>>()
        // The criterion's descending flag is passed only for ALPHABETICALLY; the other groupings
        // pass false.
        MeetDataManager.sortSwimmersByName(list, true,
            if (sortCriterion == SWIMMER_GROUP_BY.ALPHABETICALLY) sortCriterion.isDescendingOrder else false)
        val newSections = if (isDisplayingMyKids) {
            getSectionsAlphabeticallyWithMyKids(list)
        } else {
            when (sortCriterion) {
                SWIMMER_GROUP_BY.ALPHABETICALLY -> getSectionsAlphabetically(list)
                SWIMMER_GROUP_BY.ROSTER_GROUP -> getSectionsByRoster(list)
                SWIMMER_GROUP_BY.LOCATION -> getSectionsByLocation(list)
                else -> sections
            }
        }
        // Sections without items are dropped, for example a roster group with no matching
        // swimmers.
        val validSections = newSections.filter {
            it.items.size > 0
        }
        return validSections.toMutableList()
    }

    private fun displaySwimmers() {
        // Every call starts a new task, which reads the current filter state when it runs. Only
        // the UI step touches views: it publishes displayedSwimmers to MeetDataManager, hides the
        // sort popup and sets the sections.
        object : JavaAsyncTask<Void?, Void?, List<Section<Swimmer>>>() {
            override fun onPreExecute() {}
            override fun doInBackground(vararg voids: Void?): List<Section<Swimmer>> {
                return getSections(doFilter())
            }

            override fun onPostExecute(sections: List<Section<Swimmer>>?) {
                MeetDataManager.setDisplayingSwimmerList(displayedSwimmers)
                binding?.let {
                    it.ltSortContainer.visibility = GONE
                }
                setSections(sections)
            }
        }.execute()
    }

    private fun displaySortPopup() {
        binding?.let {
            // The popup opens with the current criterion preselected.
            it.ltSortContainer.setSelectedItem(sortCriterion)

            it.ltSortContainer.visibility = VISIBLE
        }
    }

    private fun onSearchKeywordChanged(text: String) {
        keyword = text
        displaySwimmers()
    }

    private fun doFilter(): List<Swimmer> {
        // A swimmer is kept only if it passes every check in order. It needs a member, member
        // detail info and at least one approved event. In kids mode it must be one of the current
        // account's kids; otherwise it must match all options of the selected filter, if one is
        // set. A non-empty keyword, trimmed and lowercased, must appear in the member's lowercased
        // fullNameInList, so " an " matches "Jordan".
        val list: MutableList<Swimmer> = java.util.ArrayList()
        for (swimmer in swimmers ?: emptyList()) {
            if (swimmer.member == null || swimmer.member.memberDetailInfo == null || swimmer.totalApprovedEventsCount <= 0) {
                continue
            }
            val member: Member = swimmer.member
            if (isDisplayingMyKids) {
                if (!CacheDataManager.isCurrentAccountKids(member.id)) {
                    continue
                }
            }
            if (!isDisplayingMyKids && selectedCustomizedFilter != null &&
                !ApplicationDataManager.isMatchedWithAllFilterOptions(selectedCustomizedFilter, swimmer)) {
                continue
            }
            if (keyword.isNotEmpty() &&
                !member.fullNameInList.lowercase(Locale.getDefault())
                    .contains(keyword.trim { it <= ' ' }.lowercase(Locale.getDefault()))
            ) {
                continue
            }
            list.add(swimmer)
        }
        return list
    }

    private fun onCustomizedFilterChanged(customizedFilter: CustomizedFilter?) {
        // The filter tint is refreshed before the list is rebuilt with the new filter.
        selectedCustomizedFilter = customizedFilter
        updateFilterButton()
        displaySwimmers()
    }

    private fun displayFilterByDialog() {
        // Only the Done button applies the chosen filter; Cancel leaves the current one in place.
        DialogHelper.displaySelectFilterDialog(getActivity() as FragmentActivity?,
            Constants.FILTER_TYPE.RUNMEET_SWIMMER_FILTER, object : SelectFilterDialog.SelectFilterDialogListener {
                override fun onDoneButtonClicked(filter: CustomizedFilter) {
                    onCustomizedFilterChanged(filter)
                }

                override fun onCancelButtonClicked() {}
            })
    }

    private fun dismissSearchView() {
        UIHelper.hideSoftKeyboard(binding?.searchView)
    }

    private fun dismissSortView() {
        binding?.ltSortContainer?.visibility = GONE
        binding?.btnSort?.setStatus(false)
    }

    private fun onKidsSelectionChanged() {
        // The section list is reset before the controls switch, so no old state is kept across the
        // mode change. In kids mode the search box, filter header and all-kids button are hidden
        // and the my-kids button is shown; outside it this is reversed.
        sectionListView.reset()
        binding?.let {
            it.btnMyKids.visibility = if (isDisplayingMyKids) VISIBLE else GONE
            it.searchView.visibility = if (isDisplayingMyKids) GONE else VISIBLE
            it.ltFilterHeader.visibility = if (isDisplayingMyKids) GONE else VISIBLE
            it.btnAllKids.visibility = if (isDisplayingMyKids) GONE else VISIBLE
            it.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        }
    }

    fun restoreInstantState() {}
    private fun setLayoutForNAAAccount() {
        // For parent accounts, kids mode starts on only in the UK org region, which also hides the
        // search row.
        isDisplayingMyKids = OrgContextManager.isUKOrgRegion()
        binding?.let {
            it.btnMyKids.visibility = VISIBLE
            if (isDisplayingMyKids) {
                it.ltSearch.visibility = GONE
                it.sepSearch.visibility = GONE
                it.btnMyKids.visibility = GONE
            }
            it.searchView.visibility = GONE
            it.ltFilterHeader.visibility = GONE
            it.btnAllKids.visibility = GONE
            // This runs last, so for the views it sets, its flag-based visibility is what remains.
            onKidsSelectionChanged()
        }
    }

    fun clearListSelection() {
        deselectAll()
    }

    protected fun getSectionsAlphabeticallyWithMyKids(data: List<Swimmer>): List<Section<Swimmer>> {
        // Every swimmer goes into one "My Kids" section, in the order it arrives after the name
        // sort.
        val items: MutableMap<String, MutableList<Swimmer>> = HashMap()
        val titles: MutableList<String> = ArrayList()
        titles.add("My Kids")
        items["My Kids"] = java.util.ArrayList()
        for (swimmer in data) {
            items["My Kids"]?.add(swimmer)
        }
        return buildHeaders(titles, items)
    }

    protected fun getSectionsAlphabetically(data: List<Swimmer>): List<Section<Swimmer>> {
        val items: MutableMap<String, MutableList<Swimmer>> = HashMap()
        val titles: MutableList<String> = ArrayList()
        for (swimmer in data) {
            // The key is "#" when the trimmed name is blank, is just ",", or starts with a
            // non-letter; otherwise it is the uppercased first letter. For example "  smith, Ann"
            // gives "S" and "3rd Lane" gives "#".
            val key: String
            if (TextUtils.isEmpty(swimmer.fullNameInList.trim { it <= ' ' }) ||
                swimmer.fullNameInList.trim { it <= ' ' } == ",") {
                // add to "#" group
                key = "#"
            } else {
                val firstChar = swimmer.fullNameInList.trim { it <= ' ' }[0]
                key = if (!Character.isLetter(firstChar)) {
                    "#"
                } else {
                    swimmer.fullNameInList.trim { it <= ' ' }.substring(0, 1).uppercase(Locale.getDefault())
                }
            }
            // Titles keep one entry per key; buildHeaders sorts them later.
            if (!titles.contains(key)) {
                titles.add(key)
            }
            if (!items.containsKey(key)) {
                items[key] = java.util.ArrayList()
            }
            items[key]?.add(swimmer)
        }
        return buildHeaders(titles, items)
    }

    protected fun getSectionsByLocation(data: List<Swimmer>): List<Section<Swimmer>> {
        val items: MutableMap<String, MutableList<Swimmer>> = HashMap()
        val titles: MutableList<String> = ArrayList()
        for (swimmer in data) {
            // Swimmers are grouped under the name that CacheDataManager gives for their location
            // ID.
            val key: String = CacheDataManager.getLocationName(swimmer.member.locationID)
            if (!titles.contains(key)) {
                titles.add(key)
            }
            if (!items.containsKey(key)) {
                items[key] = java.util.ArrayList()
            }
            items[key]?.add(swimmer)
        }
        return buildHeaders(titles, items)
    }

    protected fun getSectionsByRoster(data: List<Swimmer>): List<Section<Swimmer>> {
        val items: MutableMap<String, MutableList<Swimmer>> = HashMap()
        val titles: MutableList<String> = ArrayList()
        // Every roster group, plus the Unassigned label, becomes a title whether or not it has
        // swimmers. getSections then drops the empty ones.
        for (rosterGroup in CacheDataManager.getSelectOptions().rosters) {
            val key: String = rosterGroup.name
            titles.add(key)
        }
        val lastRow: String = UIHelper.getResourceString(R.string.label_unassigned)
        titles.add(lastRow)
        for (swimmer in data) {
            // Swimmers are keyed by roster name; a key with no matching title is never turned into
            // a section by buildHeaders.
            val key: String = CacheDataManager.getRosterName(swimmer.member.rosterGroupID)
            if (!items.containsKey(key)) {
                items[key] = java.util.ArrayList()
            }
            items[key]?.add(swimmer)
        }
        return buildHeaders(titles, items)
    }

    private fun buildHeaders(titles: MutableList<String>,
                             items: Map<String, List<Swimmer>>): MutableList<Section<Swimmer>> {
        val result: MutableList<Section<Swimmer>> = ArrayList()
        // Titles are sorted without regard to case, and reversed when the criterion is descending.
        // Ascending ["b", "A"] gives section A with id 1, then b with id 2.
        Collections.sort(titles, object : Comparator<String> {
            override fun compare(s: String, t1: String): Int {
                return if (sortCriterion.isDescendingOrder) {
                    t1.compareTo(s, true)
                } else s.compareTo(t1, ignoreCase = true)
            }
        })
        val orderedSwimmers: MutableList<Swimmer> = mutableListOf()
        for (i in titles.indices) {
            val section = Section<Swimmer>()
            // A title with no entry in items gets an empty section; each section gets a copy of
            // its group's list.
            val groupItems: List<Swimmer> = items.get(titles[i]) ?: java.util.ArrayList()
            orderedSwimmers.addAll(groupItems)
            section.setItems(java.util.ArrayList(groupItems))
            section.title = titles[i]
            section.setHidden(false)
            section.setOpenned(true)
            section.id = i + 1
            result.add(section)
        }
        // The flattened order of all sections becomes the list handed to onSwimmerSelected.
        displayedSwimmers = orderedSwimmers
        return result
    }

    protected fun setButtonCollapsedStatus() {
        // The "more" icon is shown when every section is collapsed, and the "less" icon otherwise.
        if (isAllBucketsCollapsed) {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
        } else {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        }
    }

    override fun dataEquals(left: Swimmer, right: Swimmer): Boolean {
        // Returns false for every pair, so no two swimmers are ever treated as equal.
        return false
    }

    /**
     * Callbacks for the owning screen: selecting a swimmer (null clears the selection), starting a
     * refresh, and closing the swimmer events view before another control is used.
     */
    interface RunmeetMeetSwimmerListViewListener : BaseView.BaseViewListener {
        fun onSwimmerSelected(swimmer: Swimmer?, swimmers: List<Swimmer>?)
        fun onRefreshStarted()
        fun dismissSwimmerEventsView()
    }
}
