/*
 * Shows a list of meet events grouped into category sections, with keyword search, multi-selection
 * and a collapsible action bar for removing events or changing whether they are hidden. The host
 * calls showData, which stores the entries, leaves edit mode and runs displayMeetEntries. That
 * runs doFilter for the keyword, then getSections to group and sort the events, then setSections.
 * While doing this, getSections rebuilds displayedMeetEntries in the order shown on screen. The
 * base class calls the overrides to inflate and bind header and item rows. Row taps, filter
 * buttons and bulk actions go to meetListViewListener, while the declare button posts a message on
 * the default EventBus instead.
 */
package com.elrafen.meet.events

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.MeetEntriesMeetListViewBinding
import com.elrafen.mainset.remoting.MeetEntriesMessageAction
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants.ME_DISPLAY_MODE
import com.elrafen.ondeck.entities.Constants.MEET_FUNCTIONS
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetCategory
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseSectionListView
import com.elrafen.ondeck.ui.widgets.ODLinkButtonList
import com.elrafen.ondeck.utilities.MeetUIHelper
import com.vn.daltenor.widget.SectionListView
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus

open class MeetEventListView: BaseSectionListView<MEMeet>
{
    /**
     * Current search text. An empty string turns filtering off in doFilter. It is not reset by
     * showData, so new data is filtered again and the search box is focused again.
     */
    protected var keyword = ""
    protected var binding: MeetEntriesMeetListViewBinding? = null
    /**
     * The full, unfiltered entries from the last showData. updateMeetVisibleStatus changes items
     * of this list in place.
     */
    protected var meetEntries: List<MEMeet> = emptyList()
    /**
     * Entries in the order they are displayed, rebuilt by getSections. The same list instance goes
     * to the listener, the EventBus message and each row's button list, so all of them see later
     * rebuilds.
     */
    protected var displayedMeetEntries: MutableList<MEMeet> = mutableListOf()
    /**
     * Drives checkbox visibility through both getCheckboxVisibility overloads. A long press
     * toggles it, and showData and discardEditMode clear it.
     */
    var isUnderEditing = false
        protected set
    protected var isUpcomingList = false
    /**
     * Id of the last tapped row. The row whose item has this id is drawn with the highlight
     * colours.
     */
    protected var selectedId = 0
    /**
     * btnDeclare and ltButtons are reassigned on every initItemView call, so they refer to views
     * in the row bound most recently.
     */
    private var btnDeclare: Button? = null
    private var ltButtons: ODLinkButtonList? = null

    var meetListViewListener: BaseMeetEntriesMeetListViewListener? = null

    interface BaseMeetEntriesMeetListViewListener {
        fun onMeetEventCategoryFilterClicked()
        fun onMeetEventDateRangeClicked()
        fun onMeetEntrySelected(meet: MEMeet, meets: List<MEMeet>)
        fun onRefreshStarted()
        fun onMeetEventsRemoveClick(meetIds: List<Int>)
        fun onMeetEventsChangeStatusClicked(selectedMeets: List<MEMeet>, publish: Boolean)
    }

    constructor(context: Context): super(context) {}
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {}

    /**
     * Ignores the argument and always passes a fixed name to the base class.
     */
    override fun setViewName(viewName: String) {
        super.setViewName("MeetEventListView")
    }

    override fun getListViewContainerResourceId(): Int
    {
        return R.id.lstMeets
    }

    override fun inflateHeaderView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.partial_list_checkable_header, null, false)
    }

    override fun getHeaderCheckableViewId(): Int {
        return R.id.chkBox
    }

    /**
     * Header shows the section title and its item count. The checkbox is made non-focusable so it
     * does not take focus from the header row.
     */
    override fun initHeaderView(rootView: View, section: SectionListView.Section<MEMeet>, position: Int)
    {
        val txtTitle = rootView.findViewById<View>(R.id.tvTitle) as? TextView
        val txtCount = rootView.findViewById<View>(R.id.txtCount) as? TextView
        val chkCheckAll = rootView.findViewById<View>(R.id.chkBox) as? CheckBox
        chkCheckAll?.isFocusable = false

        txtTitle?.text = section.title
        txtCount?.text = section.items.size.toString()
    }

    override fun inflateItemView(): View? {
        return LayoutInflater.from(context).inflate(R.layout.base_meet_entries_meet_sub_item, null, false)
    }

    override fun getItemCheckableViewId(): Int {
        return R.id.chkSelectItem
    }

    override fun getCheckboxVisibility(section: SectionListView.Section<MEMeet>, position: Int): Int {
        return if (isUnderEditing) View.VISIBLE else View.GONE
    }

    override fun getCheckboxVisibility(item: MEMeet, position1: Int, position2: Int): Int {
        return if (isUnderEditing) View.VISIBLE else View.GONE
    }

    /**
     * Called by the base class when a checkbox changes, so the action bar follows the current
     * selection.
     */
    override fun onSelectionChanged() {
        changeSavingStatus()
    }

    override fun initItemView(rootView: View, section: SectionListView.Section<MEMeet>, position: Int, item: MEMeet, position2: Int)
    {
        val txtMeetName = rootView.findViewById<View>(R.id.txtName) as? TextView
        val txtDay = rootView.findViewById<View>(R.id.txtDateRange) as? TextView
        val txtMonth = rootView.findViewById<View>(R.id.txtMonthRange) as? TextView
        val txtYear = rootView.findViewById<View>(R.id.txtYear) as? TextView
        val txtLocation = rootView.findViewById<View>(R.id.txtLocation) as? TextView
        val ltTitle = rootView.findViewById<View>(R.id.ltTitle)
        ltButtons = rootView.findViewById<View>(R.id.ltButtons) as? ODLinkButtonList
        btnDeclare = rootView.findViewById<Button>(R.id.btnDeclare)
        btnDeclare?.visibility = View.GONE
        val calendarView = rootView.findViewById<View>(R.id.calendar)
        val txtHidden = rootView.findViewById<View>(R.id.txtHidden) as? TextView

        txtHidden?.visibility = if (item.isHidden) View.VISIBLE else View.GONE
        txtHidden?.gravity = Gravity.CENTER

        txtMeetName?.text = item.eventTitle
        txtLocation?.text = item.location.trim()

        if (selectedId == item.id) {
            txtMeetName?.setTextColor(UIHelper.getResourceColor(R.color.primary_green))
            ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.viewBackgroundColor))
        } else {
            txtMeetName?.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            ltTitle.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
        }

        // Year, month and day are each compared on their own, and each field shows a range only
        // when its start and end values differ. For example, an event from the 5th of one month to
        // the 5th of the next shows day "5" but a month range.
        val startTime = item.startDateDisplayValue
        val endTime = item.endDateDisplayValue
        val startYear = UIHelper.getDateFieldValue(startTime, Calendar.YEAR)
        val endYear = UIHelper.getDateFieldValue(endTime, Calendar.YEAR)
        if (startYear == endYear) {
            txtYear?.text = startYear.toString()
        } else {
            txtYear?.text = "%d - %d".format(startYear, endYear)
        }
        val startMonth = UIHelper.getDateFieldValue(startTime, Calendar.MONTH)
        val endMonth = UIHelper.getDateFieldValue(endTime, Calendar.MONTH)
        if (startMonth == endMonth) {
            txtMonth?.text = UIHelper.getMonthInShortString(context, startMonth)
        } else {
            txtMonth?.text = "%s - %s".format(UIHelper.getMonthInShortString(context, startMonth), UIHelper.getMonthInShortString(context, endMonth))
        }
        val startDay = UIHelper.getDateFieldValue(startTime, Calendar.DATE)
        val endDay = UIHelper.getDateFieldValue(endTime, Calendar.DATE)
        if (startDay == endDay) {
            txtDay?.text = startDay.toString()
        } else {
            txtDay?.text = "%d - %d".format(startDay, endDay)
        }

        // The calendar block appears only for items with a positive id.
        calendarView.visibility = if (item.id > 0) View.VISIBLE else View.GONE

        /////////////////// Build Buttons Call
        val buttons = MeetUIHelper.getMeetButtons(item, isUpcomingList)
        // The declare button is only built when the user has either commitment permission.
        // Otherwise it stays GONE, as set above.
        if (PermissionHelper.isAllow("calevent_EventCommitment_View")
            || PermissionHelper.isAllow("calevent_EventMemberCommitment_UpdateInfo")
        ) {
            buildDeclareButton(item, buttons)
        }
        buildButtonList(item, ltButtons, buttons)

        // Taps are handled only while a listener is set. The tap records selectedId, hides the
        // keyboard, calls MeetDataManager.getAllEventType, then reports the item together with the
        // displayed list. The highlight changes only when rows are bound again.
        rootView.setOnClickListener {
            if (meetListViewListener != null) {
                selectedId = item.id
                UIHelper.hideSoftKeyboard(binding?.searchView)
                MeetDataManager.getAllEventType(item.id, null)
                this.meetListViewListener?.onMeetEntrySelected(item, displayedMeetEntries)
            }
        }
        // Long press toggles edit mode only with the create/edit permission. Leaving edit mode
        // clears the selection and collapses the action bar. notifyChanged rebinds rows so
        // checkboxes show or hide, and returning true consumes the long click.
        if(PermissionHelper.isAllow("calevent_TeamEvent_CreateEdit"))
        {
            rootView.setOnLongClickListener{
                this.isUnderEditing = !this.isUnderEditing
                // reset selected if exit edit mode
                if (!isUnderEditing) {
                    sectionListView.clearSelectedItems()
                    changeSavingStatus()
                }
                sectionListView.notifyChanged()
                true
            }
        }
    }

    /**
     * Scans the functions, and the last of DECLARE, VIEW_COMMITMENT or EDIT_COMMITMENT found wins.
     * For example, [DECLARE, EDIT_COMMITMENT] labels the button with the edit-commitment text. If
     * none is found, the button is hidden and no listener is set.
     */
    private fun buildDeclareButton(item: MEMeet, functions: List<MEET_FUNCTIONS>)
    {
        var actionButton: MEET_FUNCTIONS? = null
        val declareFuntions: HashMap<MEET_FUNCTIONS, String?>? = object : HashMap<MEET_FUNCTIONS, String?>()
        {
            init {
                this[MEET_FUNCTIONS.DECLARE] = UIHelper.getResourceString(R.string.label_button_declare)
                this[MEET_FUNCTIONS.VIEW_COMMITMENT] = UIHelper.getResourceString(R.string.label_button_view_commitment)
                this[MEET_FUNCTIONS.EDIT_COMMITMENT] = UIHelper.getResourceString(R.string.label_button_edit_commitment)
            }
        }
        for (function in functions) {
            if (function == MEET_FUNCTIONS.DECLARE || function == MEET_FUNCTIONS.VIEW_COMMITMENT || function == MEET_FUNCTIONS.EDIT_COMMITMENT)
                actionButton = function
        }
        UIHelper.setVisible(btnDeclare, actionButton != null)
        if (actionButton != null) {
            btnDeclare?.text = declareFuntions?.get(actionButton)
            // actionButton is only set before this point and the listener is attached only when it
            // is non-null. A click posts a MeetEntriesMessageAction carrying the meet, the
            // displayed list and the chosen function.
            btnDeclare?.setOnClickListener{
                UIHelper.onRippleControlClicked {
                    val action = MeetEntriesMessageAction().setMeet(item).setMeets(displayedMeetEntries)
                        .setMeetFuntion(actionButton!!)
                    EventBus.getDefault().post(action)
                }
            }
        }
    }

    override fun getChildItemId(item: MEMeet): Int {
        return item.id
    }

    /**
     * Item identity for the base list is the meet id, and data equality uses MEMeet's own equals.
     */
    override fun dataEquals(item1: MEMeet, item2: MEMeet): Boolean {
        return item1 == item2
    }

    /**
     * Styles the empty-result view only when it is a TextView: a centred message up to two lines,
     * 100dp tall.
     */
    override fun initEmptyView(rootView: View, section: SectionListView.Section<*>?) {
        if (rootView !is TextView) return
        rootView.text = UIHelper.getResourceString(context, R.string.label_no_meets_found)
        rootView.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
        rootView.minLines = 1
        rootView.maxLines = 2
        rootView.gravity = Gravity.CENTER
        rootView.height = UIHelper.dpToPixel(100).toInt()
        rootView.textSize = 18.0f
    }

    /**
     * Inflates the layout attached to this view and runs the base initUIControls before any
     * listeners are wired. It sets multi-selection mode, and the header and action buttons forward
     * to the listener.
     */
    override fun inflateContentView(context: Context, atts: AttributeSet?): View
    {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MeetEntriesMeetListViewBinding.inflate(layoutInflater, this, true)
        initUIControls(binding!!.root)
        binding?.run {
            sectionListView.selectionMode = SectionListView.SelectionMode.MultiSelection
            btnFilter.isValueSelected = false
            btnFilter.setOnClickListener {
                this@MeetEventListView.meetListViewListener?.onMeetEventCategoryFilterClicked()
            }
            btnDateRange.setOnClickListener {
                this@MeetEventListView.meetListViewListener?.onMeetEventDateRangeClicked()
            }

            // After toggling, the icon reflects isAllBucketsCollapsed: the "more" icon when every
            // bucket is collapsed, the "less" icon otherwise.
            btnToggle.setListener {
                toggleListView()
                if (this@MeetEventListView.isAllBucketsCollapsed) {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
                } else {
                    btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                }
            }
            searchView.setOnQueryTextListener { keyword ->
                this@MeetEventListView.onSearchKeywordChanged(keyword!!)
            }

            // Collects the ids of every selected meet across all sections and hands them to the
            // listener, which performs the removal.
            val btnRemove = ltAction.findViewById<View?>(R.id.btnRemove)
            btnRemove?.setOnClickListener {
                val selectedMeetIds = mutableListOf<Int>()
                for (meet in sectionListView.getAllSelectedItems()) {
                    selectedMeetIds.add(meet.id)
                }
                meetListViewListener?.onMeetEventsRemoveClick(selectedMeetIds)
            }

            // Publishing is chosen if any selected meet is hidden. For example, one hidden and two
            // visible meets gives publish = true for all three. This matches the caption set in
            // changeSavingStatus.
            btnSetMeetStatus.setOnClickListener {
                val selectedMeets = sectionListView.getAllSelectedItems()
                val isPublishing = selectedMeets.any { it.isHidden }
                meetListViewListener?.onMeetEventsChangeStatusClicked(selectedMeets, isPublishing)
            }
        }

        return binding!!.root
    }

    private fun showSearchBox()
    {
        binding?.searchView?.apply {
            isFocusable = true
        }
        binding?.searchView?.requestFocusFromTouch()
    }

    /**
     * A null list is treated as empty. The date-range bar is made INVISIBLE for upcoming lists, so
     * it keeps its space. The action bar is hidden directly, and the button list's display mode is
     * set only on ltButtons.
     */
    fun showData(data: List<MEMeet>?, isUpComing: Boolean)
    {
        if(!TextUtils.isEmpty(this.keyword))
            showSearchBox()

        binding?.apply {
            ltAction.visibility = View.GONE
            ltDateRange.visibility = if (isUpComing) View.INVISIBLE else View.VISIBLE
        }
        this.meetEntries = data ?: emptyList()
        this.isUnderEditing = false
        this.isUpcomingList = isUpComing
        ltButtons?.setDisplayMode(if (isUpComing) ME_DISPLAY_MODE.UPCOMING else ME_DISPLAY_MODE.PAST)
        displayMeetEntries()
    }

    private fun displayMeetEntries()
    {
        setSections(getSections(doFilter()))
    }

    /**
     * For each meet, uses the first id in categoryIds that indexOf finds in categories. Sections
     * with id 0 are skipped, because getSections adds the uncategorized section itself. Names
     * already taken are skipped too, so each section name appears once, in the order its first
     * meet is met.
     */
    protected fun initSectionsByCategory(categories: List<MEMeetCategory>, meets: List<MEMeet>): MutableList<MEMeetCategory>
    {
        val sections = mutableListOf<MEMeetCategory>()
        val processedIds = mutableListOf<String>()
        meets.forEach {
            var categoryOfEvent: MEMeetCategory? = null
            for (categoryId in it.categoryIds) {
                categoryOfEvent = MEMeetCategory(categoryId, "")
                val indexOfCategory = categories.indexOf(categoryOfEvent)
                if (indexOfCategory >= 0) {
                    categoryOfEvent = categories[indexOfCategory]
                    break
                }
            }
            categoryOfEvent = categoryOfEvent ?: MEMeetCategory(it.categoryId, it.categoryName)
            if (categoryOfEvent!!.id == 0 || processedIds.contains(categoryOfEvent!!.name))
                return@forEach

            processedIds.add(categoryOfEvent!!.name)
            sections.add(categoryOfEvent!!)
        }
        return sections
    }

    /**
     * The uncategorized section is appended last, so categorySections.last() is the fallback for
     * any meet whose own (categoryId, categoryName) key is not a section. Only non-empty groups
     * become sections.
     */
    @Synchronized private fun getSections(meets: List<MEMeet>) : MutableList<SectionListView.Section<MEMeet>>
    {
        val sections = mutableListOf<SectionListView.Section<MEMeet>>()
        val categories = CacheDataManager.getUserSelectMeetCategories()
        val categorySections = initSectionsByCategory(categories, meets)
        categorySections.add(MEMeetCategory(0, UIHelper.getResourceString(R.string.label_uncategorized_meet_group)))
        val categorySectionHash = hashMapOf<MEMeetCategory, MutableList<MEMeet>>()
        categorySections.forEach {
            categorySectionHash[it] = mutableListOf()
        }

        meets.forEach {
            val eventCategory = MEMeetCategory(it.categoryId, it.categoryName)
            if (categorySectionHash.containsKey(eventCategory)) {
                categorySectionHash[eventCategory]?.add(it)
            } else {
                categorySectionHash[categorySections.last()]?.add(it)
            }
        }
        // Section ids are assigned in HashMap iteration order before sorting, so they do not
        // follow the sorted order.
        var index = 0
        categorySectionHash.forEach { (category, meetlist) ->
            if (meetlist.size > 0) {
                index += 1
                val section = SectionListView.Section<MEMeet>()
                section.setItems(meetlist)
                section.setTitle(category.name)
                section.setHidden(false)
                section.setOpenned(true)
                section.setId(index)
                sections.add(section)
            }
        }
        // Sorting uses String.compareTo, which is case-sensitive: titles "b", "A", "Z" sort as
        // "A", "Z", "b". displayedMeetEntries is then refilled in this order.
        sections.sortWith(kotlin.Comparator{ c1, c2 -> c1.title.compareTo(c2.title) })
        displayedMeetEntries.clear()
        sections.forEach {
            displayedMeetEntries.addAll(it.items)
        }
        return sections
    }

    override fun showNoResultView(): Boolean {
        return true
    }

    protected fun onSearchKeywordChanged(keyword: String)
    {
        this.keyword = keyword
        displayMeetEntries()
    }

    /**
     * Keeps meets whose title or location contains the keyword, ignoring case under the default
     * locale. Emptiness is checked before trimming, so a keyword of only spaces trims to "" and
     * every meet passes.
     */
    private fun doFilter(): MutableList<MEMeet>
    {
        val meets: MutableList<MEMeet> = mutableListOf()

        for (i in 0 until meetEntries.size)
        {
            if(!TextUtils.isEmpty(this.keyword))
            {
                if (!meetEntries.get(i).eventTitle.lowercase(Locale.getDefault()).contains(this.keyword.lowercase(Locale.getDefault()).trim())
                    && !meetEntries[i].location.lowercase(Locale.getDefault()).contains(this.keyword.lowercase(Locale.getDefault()).trim()))
                {
                    continue
                }
            }
            meets.add(meetEntries[i])
        }
        return meets
    }

    /**
     * Pull-to-refresh is only reported to the listener. New data has to come back through
     * showData.
     */
    override fun onRefresh() {
        this.meetListViewListener?.onRefreshStarted()
    }

    /**
     * Leaves edit mode and clears the selection. The action bar is hidden at once rather than
     * through the collapse animation.
     */
    fun discardEditMode() {
        isUnderEditing = false
        sectionListView.clearSelectedItems()
        sectionListView.notifyChanged()
        binding?.ltAction?.visibility = View.GONE
    }

    /**
     * Only stores the state in the base class's savedView. saveInstantState returns the same
     * field.
     */
    fun restoreInstantState(restoreState: SavedView?) {
        this.savedView = restoreState
    }

    fun saveInstantState(): SavedView? {
        return this.savedView
    }

    // include something like Change Hidden/Public button
    protected fun changeSavingStatus()
    {
        // With no selection the action bar collapses. Otherwise it expands, and the status button
        // shows "publish" if any selected meet is hidden and "hide" if none is.
        val selectedMeets = sectionListView.getAllSelectedItems()
        if (selectedMeets.isEmpty())
        {
            UIHelper.collapse(binding?.ltAction)
        }
        else
        {
            UIHelper.expand(binding?.ltAction)
            var isPublishingStatus = selectedMeets.any {it.isHidden}
            binding?.btnSetMeetStatus?.setCaption(UIHelper.getResourceString(if (isPublishingStatus) R.string.label_publish else R.string.label_hide))
            binding?.btnSetMeetStatus?.setDrawable(UIHelper.getDrawable(if (isPublishingStatus) R.drawable.icn_publish_meet else R.drawable.icn_hide_meet))
        }
    }

    /**
     * Clears the selection, rebinds the rows, then collapses the action bar through
     * changeSavingStatus.
     */
    fun clearListSelection()
    {
        sectionListView.clearSelectedItems()
        sectionListView.notifyChanged()
        changeSavingStatus()
    }

    /**
     * Matches meets by indexOf, which relies on MEMeet equality, and sets isHidden to the opposite
     * of publishOrNot. For example, publishOrNot = true makes the matched meets visible. Meets not
     * found in meetEntries are ignored, and then the list is filtered and grouped again.
     */
    fun updateMeetVisibleStatus(meets: List<MEMeet>, publishOrNot: Boolean)
    {
        // update local list 'meetEntries' immediately to show new list to end-user.
        meets.forEach { changedMeet ->
            val indexOfMeet = meetEntries.indexOf(changedMeet)
            if (indexOfMeet >= 0) {
                meetEntries[indexOfMeet].isHidden = !publishOrNot
            }
        }
        this.displayMeetEntries()
    }

    ///////////// Build Buttons Function Call /////////////
    private fun buildButtonList(meet: MEMeet, buttonRootView: ODLinkButtonList?, functions: List<MEET_FUNCTIONS>?)
    {
        // Gives the row's button list its meet and the displayed list. Unaccepted TouchPad events
        // get an empty button set. Otherwise the functions pass through
        // MeetUIHelper.filterDeclareCase under the same permissions that make buildDeclareButton
        // run, and the list is shown only if it ends up with buttons.
        var buttons = functions
        buttonRootView?.setMeet(meet)
        buttonRootView?.setMeets(displayedMeetEntries)

        if (meet.isUnacceptedTouchPadEvent) {
            buttonRootView?.buildButtonList(arrayOf<MEET_FUNCTIONS>(), false)
        } else {
            if (PermissionHelper.isAllow("calevent_EventCommitment_View")
                || PermissionHelper.isAllow("calevent_EventMemberCommitment_UpdateInfo")
            ) {
                buttons = buttons?.let { MeetUIHelper.filterDeclareCase(it) }
            }
            buttonRootView?.buildButtonList(buttons?.toTypedArray(), false)
            buttonRootView?.setVisibility(if (buttonRootView!!.hasButtons()) View.VISIBLE else View.GONE)
        }
    }
}
