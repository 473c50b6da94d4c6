/*
 * Shows a searchable, sortable and filterable list of swimmers to pick for a relay team, in one of
 * three modes (exclude, alternate or replace) chosen by the screen action. showData stores the
 * meet, event, swimmers and team lookups, then displaySwimmers runs doFilter and getSections on a
 * background task and hands the sections to the base list. The sort popup, commit and swim-up
 * toggles, the filter dialog and the search box each change shared state (sortCriterion, stored
 * preferences, selectedCustomizedFilter, keyword) and then call displaySwimmers again.
 * initItemView decides per row whether a checkbox, a radio button or a team label is shown, and
 * reports selection changes through the listener.
 */
package com.elrafen.swimcore.meet.entries.relays.selectswimmer

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.elrafen.ama.AMAUtilities
import com.elrafen.core.CoreAppService
import com.elrafen.core.dialogs.FloatPopupView
import com.elrafen.core.dialogs.SelectFilterDialog
import com.elrafen.core.dialogs.SwimmerSortPopupView
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.mainset.model.SavedFilter
import com.elrafen.mainset.model.SortCriterion
import com.elrafen.mainset.ui.views.editor.filter.DateRangeFilterEditor
import com.elrafen.mainset.ui.widget.MsSearchView
import com.elrafen.meet.entries.swimmers.MeetConstants.SWIMMERS_ACTION
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants.FILTER_TYPE
import com.elrafen.ondeck.entities.Constants.SWIMMER_GROUP_BY
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseSectionListView
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.ondeck.utilities.DrawableHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.RelaySelectSwimmerListViewBinding
import com.elrafen.swimcore.ui.models.RelaySwimmerModel
import com.elrafen.swimcore.ui.models.RelayTeamModel
import com.elrafen.swimcore.ui.models.UIRelayTeamMembers
import com.vn.daltenor.commons.Logger
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.commons.asynctask.JavaAsyncTask
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.widget.SectionListView.Section

import java.util.Collections
import java.util.Locale

import org.apache.commons.collections4.CollectionUtils
import org.apache.commons.lang3.text.WordUtils

class RelaySelectSwimmerListView : BaseSectionListView<RelaySwimmerModel> {
    /**
     * Callbacks to the host: closing the swimmer events panel, refreshing the save state after a
     * selection change, opening a chosen swimmer together with the current display-ordered list,
     * and pull-to-refresh.
     */
    interface RelaySelectSwimmerListViewListener : BaseView.BaseViewListener {
        fun dismissSwimmerEventsView()
        fun changeSavingStatus()
        fun onSwimmerSelected(swimmer: RelaySwimmerModel, swimmers: List<RelaySwimmerModel>)
        fun onRefreshStarted()
    }

    private var binding: RelaySelectSwimmerListViewBinding? = null

    override fun getListener(): RelaySelectSwimmerListViewListener? {
        return super.getListener() as? RelaySelectSwimmerListViewListener
    }

    /**
     * Current grouping and ordering; restored by loadSortSettings in showData. Its
     * isDescendingOrder flag is set on the enum constant itself, so every holder of that constant
     * sees the same flag.
     */
    internal var sortCriterion = SWIMMER_GROUP_BY.ALPHABETICALLY
    internal var sortPopupView: SwimmerSortPopupView? = null

    /**
     * Rebuilt by buildHeaders in the same order as the shown sections, so the list handed to
     * onSwimmerSelected matches what is on screen.
     */
    private var displayedSwimmers: MutableList<RelaySwimmerModel>? = null
    /**
     * Unfiltered source from showData; doFilter reads it on every redisplay and never changes it.
     */
    private var allSwimmers: List<RelaySwimmerModel>? = null
    private var keyword = ""
    private var meet: MEMeet? = null
    private var meetEvent: MEMeetEvent? = null
    private var screenAction: SWIMMERS_ACTION? = null
    private var currentTeam: RelayTeamModel? = null
    /**
     * When set, its legOrder is used for every swimmer's best time, so all rows are timed for the
     * leg being replaced rather than each swimmer's own leg.
     */
    internal var replacedSwimmer: RelaySwimmerModel? = null
    /**
     * Loaded in initVariables from the cached user choice and replaced by the filter dialog; a
     * default filter lets every swimmer through doFilter.
     */
    private var selectedCustomizedFilter: CustomizedFilter? = null

    private var defaultIconColor = 0
    private var highlightIconColor = 0

    /**
     * Member ids already on the team, as strings; used to mark rows as selected and to decide
     * radio visibility in replace mode.
     */
    private var memberSelectedIds: MutableList<String>? = null

    private var uiRelayTeamMembers: UIRelayTeamMembers? = null

    /**
     * Free alternate slots left when the view opens: 6 minus the members already selected, set
     * only in alternate mode.
     */
    private var AVAILABLE_ALTERNATE_SWIMMERS = 0

    protected var msSearchView: MsSearchView? = null

    /**
     * Set by cancelSearch and consumed once by onSetSections to expand every section after the
     * search is cleared.
     */
    protected var isSearchCancelled: Boolean = false

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * Inflates the layout and wires every control. Sort, order, commit, swim-up, filter and search
     * all end by calling displaySwimmers, so the list always reflects the latest state.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        binding = RelaySelectSwimmerListViewBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
            this,
            true
        )
    binding?.run {
        initUIControls(rootView)
        viewName = "RelaySelectSwimmerListView"

        defaultIconColor = UIHelper.getResourceColor(getContext(), R.color.primary_text_color)
        highlightIconColor = UIHelper.getResourceColor(getContext(), R.color.primary_blue_text)

        //Sort
        sortPopupView = SwimmerSortPopupView.RelaySwimmerSortPopupView(getContext())
        // The popup starts hidden and is added to the root so it floats over the list;
        // displaySortPopup and dismissSortView only flip its visibility.
        sortPopupView?.visibility = GONE
        root.addView(sortPopupView)
        sortPopupView?.listener = object : FloatPopupView.FloatPopupViewListener<SWIMMER_GROUP_BY> {
            override fun onItemSelected(item: SWIMMER_GROUP_BY?) {
                if (sortCriterion == item) {
                    return
                }

                // Saves once with the previous criterion and the button's current order, then
                // again below after the new criterion is applied with ascending order.
                saveSortSettings(viewName)

                // A null selection returns here after the first save, leaving the criterion
                // unchanged.
                sortCriterion = item ?: return
                sortCriterion.isDescendingOrder = false
                btnSort.setDescendingOrder(false)
                btnSort.setStatus(false)

                // Sort order can't be changed for fastest time
                btnSort.setSortOrderButtonStatus(!(item == SWIMMER_GROUP_BY.FASTEST_TIME))
                saveSortSettings(viewName)

                //Change collapsed button
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                displaySwimmers()
                dismissSortView()
            }

            override fun onDismiss() {
               dismissSortView()
            }

            override fun displayWaitingMessage(message: String) {
            }

            override fun dismissWaitingMessage() {
            }
        }

        btnSort.setListener(object : ODSortButton.SortButtonListener {
            override fun onButtonClicked() {
                getListener()?.dismissSwimmerEventsView()

                // The sort button toggles the popup: opening it also marks the button active and
                // hides the keyboard.
                if (sortPopupView?.visibility == View.GONE) {
                    displaySortPopup()
                    btnSort.setStatus(true)
                    dismissSearchView()
                } else {
                    dismissSortView()
                }
            }

            override fun onOrderChanged(isDescendingOrder: Boolean) {
                // The order is stored on the criterion, which getSections and buildHeaders read
                // when sorting names and headers.
                sortCriterion.isDescendingOrder = isDescendingOrder
                saveSortSettings(viewName)

                //Change collapsed button
                btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                displaySwimmers()
            }
        })

        btnCommit.setListener {
            // Flips the stored committed-only preference, which is kept per screen action, so each
            // mode remembers its own setting; doFilter reads the same preference.
            val isConfirmedStatusDisplayed = !ApplicationDataManager.isDisplayCommittedRelaySwimmersOnly(screenAction?.toString() ?: "")
            ApplicationDataManager.setDisplayCommittedRelaySwimmersOnly(isConfirmedStatusDisplayed, screenAction?.toString() ?: "")
            setCommitButtonStatus()
            displaySwimmers()
        }

        btnSwimUp.setListener {
            // Same toggle pattern for swim-up swimmers; when the preference is off, doFilter drops
            // swim-up swimmers, and when on it keeps them with the rest.
            val isSwimUpDisplayed = !ApplicationDataManager.isDisplaySwimUpRelaySwimmersOnly(screenAction?.toString() ?: "")
            ApplicationDataManager.setDisplaySwimUpRelaySwimmersOnly(isSwimUpDisplayed, screenAction?.toString() ?: "")
            setSwimUpButtonStatus()
            displaySwimmers()
        }

        //Filter
        imgFilter.setOnClickListener {
            getListener()?.dismissSwimmerEventsView()
            dismissSearchView()
            displayFilterByDialog()
        }

        //Toggle
        btnToggle.setListener {
            toggleListView()
            setButtonCollapsedStatus()
        }

        //Search
        attendaceHistoryImgSearch.setOnClickListener {
            onSearchClicked(it)
        }

        attendanceHistoryPanelSearchCmdCancel.setOnClickListener {
            cancelSearch()
        }

        // A random id keeps this search view distinct from any other instance in the hierarchy.
        msSearchView = MsSearchView(context)
            .apply {
                id = Utils.getRandomInt()
            }
        msSearchView?.setHint(UIHelper.getResourceString(R.string.search_members_hint))
        ltAttendanceHistoryPanelSearch.addView(
            msSearchView, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        // Hides the search view's own filter area; filtering here goes only through the filter
        // dialog opened from imgFilter.
        msSearchView?.findViewById<View?>(R.id.filterContainer)?.visibility =  GONE

        // If a keyword is already held, puts it back into the box and reopens the search panel.
        if (!TextUtils.isEmpty(keyword)) {
            msSearchView?.keywordsEditText?.setText(keyword)

            onSearchClicked(root)
        }

        msSearchView?.setFilterChangeListener(object : MsSearchView.FilterAdapter() {
            override fun onTextChange(
                keywords: String?,
                savedFilter: SavedFilter?,
                sortCriterion: SortCriterion?,
                desc: Boolean,
                dateRange: DateRangeFilterEditor.DateRange?
            ) {
                Logger.trace("Filter -->" + if (savedFilter == null) "NULL" else savedFilter.name)

                // Every text change is saved into savedView, so persistSavedView keeps it for the
                // next showData.
                keyword = keywords.orEmpty()
                savedView.textSearch = keyword

                // Before showData has supplied a meet there is nothing to filter, so only the
                // keyword is stored.
                if (meet == null) {
                    return
                }

                getListener()?.dismissSwimmerEventsView()

                onSearchKeywordChanged(keyword)
            }

            override fun onFilterChanged(
                keywords: String?,
                savedFilter: SavedFilter?,
                sortCriterion: SortCriterion?,
                desc: Boolean,
                dateRange: DateRangeFilterEditor.DateRange?
            ) {

            }

            override fun onFilterDateRangeChanged(dateRange: DateRangeFilterEditor.DateRange?) {
            }

        })
    }
        setViewName("RelaySelectSwimmerListView")
        return binding!!.root
    }

    /**
     * Entry point that loads data into the view and triggers the first display. Every argument is
     * stored before setSelectedItems and displaySwimmers, since filtering, sorting and row binding
     * read these fields.
     */
    fun showData(
        meet: MEMeet?,
        meetEvent: MEMeetEvent?,
        swimmers: List<RelaySwimmerModel>,
        relayTeamModel: RelayTeamModel?,
        replacedSwimmer: RelaySwimmerModel?,
        screenAction: SWIMMERS_ACTION,
        listMemberSelected: ArrayList<String>?,
        uiRelayTeamMembers: UIRelayTeamMembers?
    ) {
        this.screenAction = screenAction

        binding?.ltAlternateSwimmers?.visibility =
            if (screenAction == SWIMMERS_ACTION.ALTERNATE) VISIBLE else GONE

        // Example: with 2 members already selected, AVAILABLE_ALTERNATE_SWIMMERS becomes 6 - 2 = 4
        // and the remaining-slots label shows 4, while the header still says max. 6.
        if (screenAction == SWIMMERS_ACTION.ALTERNATE) {
            // reduce available alternate swimmer if existed selected members (at most 6 alternates)
            AVAILABLE_ALTERNATE_SWIMMERS =
                6 - (if (CollectionUtils.isEmpty(
                        listMemberSelected
                    )) 0 else (listMemberSelected?.size
                    ?: 0))
            binding?.txtSelectMaxSwimmers?.text =
                String.format(
                    "Select max. %d %s",
                    6,
                    UIHelper.getResourceString(R.string.label_members)
                )
            binding?.txtRemainingSlots?.text = AVAILABLE_ALTERNATE_SWIMMERS.toString()
        }

        setCommitButtonStatus()
        setSwimUpButtonStatus()

        // Restores the view state saved by persistSavedView, or starts a fresh one.
        savedView = RelaySelectSwimmersFragment.persistSavedView ?: SavedView()

        // The filter icon is highlighted only when a non-default customized filter is active; no
        // filter or a default filter leaves it in the normal color.
        val colorResId = if (selectedCustomizedFilter != null && selectedCustomizedFilter?.isDefault == false)
            highlightIconColor
        else
            defaultIconColor
        DrawableHelper.changeDrawableColor(binding?.imgFilter, colorResId)

        // Restores the saved criterion and order before the first display, so the list opens the
        // way the user last sorted it.
        loadSortSettings(viewName)
        binding?.btnSort?.setSortOrderButtonStatus(!(sortCriterion == SWIMMER_GROUP_BY.FASTEST_TIME))

        this.meet = meet
        this.meetEvent = meetEvent
        this.allSwimmers = swimmers
        this.currentTeam = relayTeamModel
        this.replacedSwimmer = replacedSwimmer

        // An empty or null list becomes a new mutable list; otherwise the caller's list is kept as
        // is.
        this.memberSelectedIds = if (CollectionUtils.isEmpty(listMemberSelected)) {
            mutableListOf()
        } else {
            listMemberSelected
        }
        this.uiRelayTeamMembers = uiRelayTeamMembers ?: UIRelayTeamMembers()

        // Each swimmer's best-time flag is computed for the event's medley status and for the
        // replaced swimmer's leg if one exists, otherwise for the swimmer's own leg.
        for (swimmer in swimmers) {
            swimmer.setHasBestTime(meetEvent?.isMedleyEvent == true
                , replacedSwimmer?.legOrder ?: swimmer.legOrder)
        }

        setSelectedItems(memberSelectedIds)
        displaySwimmers()
    }

    override fun getListViewContainerResourceId(): Int {
        return R.id.ltSwimmers
    }

    override fun initVariables() {
        displayedSwimmers = mutableListOf()
        this.selectedCustomizedFilter = CacheDataManager.getUserCustomizedSelectedFilter(FILTER_TYPE.RELAY_SWIMMER_FILTER)
    }

    override fun inflateHeaderView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.partial_list_checkable_header, null, false)
    }

    /**
     * Section header: hides the checkbox so sections can't be selected as a whole, and shows the
     * number of swimmers in the section.
     */
    override fun initHeaderView(view: View, group: Section<RelaySwimmerModel>, groupPosition: Int) {
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val editText = view.findViewById<TextView>(R.id.txtCount)
        tvTitle.text = group.title
        val checkBox = view.findViewById<View>(R.id.chkBox)
        checkBox.visibility = GONE
        if (group.items.size > 0) {
            editText.text = group.items.size.toString()
        } else {
            editText.text = "0"
        }
    }

    override fun inflateItemView(): View {
        return LayoutInflater.from(context)
            .inflate(R.layout.relay_select_swimmer_sub_item, null, false)
    }

    /**
     * Binds one swimmer row. The screen action, the swimmer's team and whether the member is
     * already selected decide which single control, a checkbox, a radio button or a team label, is
     * visible.
     */
    override fun initItemView(
        view: View,
        group: Section<RelaySwimmerModel>,
        groupPosition: Int,
        data: RelaySwimmerModel,
        itemPosition: Int
    ) {
        val chkSelect = view.findViewById<View>(R.id.chkSelect) as? CheckBox
        chkSelect?.isFocusable = false

        val rdoSelect = view.findViewById<View>(R.id.rdoSelect) as? RadioButton
        rdoSelect?.isFocusable = false

        val tvName = view.findViewById<TextView>(R.id.txtName)
        val txtBestTime = view.findViewById<TextView>(R.id.txtBestTime)
        val txtStatus = view.findViewById<TextView>(R.id.txtStatus)
        val txtGender = view.findViewById<TextView>(R.id.txtGender)
        val txtAge = view.findViewById<TextView>(R.id.txtAge)
        val txtTeamName = view.findViewById<TextView>(R.id.txtTeamName)
        val avatar = view.findViewById<View>(R.id.swimmerAvatar) as? ImageGroupView

        tvName.text = data.getFullNameInList()
        val isMedley = meetEvent?.isMedleyEvent == true
        // Uses the same leg choice as showData and getSectionsByBestTime, so the shown time
        // matches the one used for sorting.
        val legOrder = if (replacedSwimmer != null) replacedSwimmer!!.legOrder else data.legOrder
        txtBestTime.text = data.getDisplayedBestTimeString(isMedley, legOrder)

        tvName.setCompoundDrawablesWithIntrinsicBounds(
            0,
            0,
            if (data.isSwimUp) R.drawable.swim_up_icon_small else 0,
            0
        )
        txtStatus.setCompoundDrawablesWithIntrinsicBounds(
            if (data.isCommittedSwimmer) R.drawable.checked_green_small else 0,
            0,
            0,
            0
        )
        // Status text color: committed uses the normal text color, exactly "declined" uses red,
        // and any other status uses the undeclared color.
        txtStatus.setTextColor(
            UIHelper.getResourceColor(
                if (data.isCommittedSwimmer) R.color.primary_text_color else if ("declined".equals(
                        data.committedStatus
                    )
                ) R.color.primary_red_text else R.color.meet_entry_manage_undeclare_text
            )
        )
        // Normalises casing for display, e.g. "committed" or "COMMITTED" both become "Committed".
        txtStatus.text =
            WordUtils.capitalizeFully(data.committedStatus.lowercase(Locale.getDefault()))

        txtAge.text = "" + data.age
        txtGender.text =
            MeetUtils.getShortCompetitiveGenderType(data.competitiveCategory, data.genderCode)

        avatar?.setUrl(AMAUtilities.getMemberAvatarUrl(data.memberId.toLong()), R.color.gray)

        // A non-empty team name means the member is already on some relay team.
        val teamName = getRelaySwimmerTeamName(data.memberId)
        val hasTeamName = !TextUtils.isEmpty(teamName)
        val isMemberSelected = !CollectionUtils.isEmpty(memberSelectedIds) && memberSelectedIds?.contains(data.memberId.toString()) == true
        val isActionReplace = screenAction == SWIMMERS_ACTION.REPLACE
        // A member counts as alternate if either the team lookup or the model's own flag says so.
        val isAlternateMember = uiRelayTeamMembers?.isAlternateMember(data.memberId) == true || data.isAlternatedMember == true

        //Set Check box and Radio
        chkSelect?.visibility = when {
            screenAction == SWIMMERS_ACTION.EXCLUDE && !hasTeamName -> VISIBLE
            screenAction == SWIMMERS_ACTION.ALTERNATE && !hasTeamName -> VISIBLE
            screenAction == SWIMMERS_ACTION.ALTERNATE && hasTeamName
                    && ( teamName == currentTeam?.teamName && isAlternateMember) -> VISIBLE
            else -> GONE
        }

        // Radio rows exist only in replace mode: for swimmers on no team who aren't selected, and
        // for the currently selected member.
        rdoSelect?.visibility = if (
            !hasTeamName && !isMemberSelected && isActionReplace
            || isActionReplace && isMemberSelected
        ) VISIBLE else GONE

        // Rows without any control show the team name instead and are dimmed to 0.7 alpha, marking
        // swimmers that can't be picked here.
        txtTeamName.visibility = if (chkSelect?.visibility == GONE && rdoSelect?.visibility == GONE)
            VISIBLE
        else
            GONE
        txtTeamName.text = if (hasTeamName) teamName.uppercase(Locale.getDefault()) else ""

        UIHelper.setBackgroundTintList(
            txtTeamName,
            UIHelper.getResourceColorStateList(R.color.primary_blue_background)
        )

        view.alpha = if (txtTeamName.visibility == VISIBLE) 0.7f else 1f
        // red color for alternate member
        if (isAlternateMember) {
            UIHelper.setBackgroundTintList(
                txtTeamName,
                UIHelper.getResourceColorStateList(R.color.primary_red_background)
            )
        }

        chkSelect?.isChecked = isSelected(data.getId())
        chkSelect?.setOnClickListener {
            val selected = isSelected(data.getId())
            // at most 6 alternate swimmers can be selected
            if (screenAction == SWIMMERS_ACTION.ALTERNATE && !selected
                && 6 == selectedItems.size) {
                chkSelect.isChecked = false
                return@setOnClickListener
            }
            if (!selected) {
                selectItem(data.getId())
            } else {
                // Unchecking also clears the group header's selected state, since the section is
                // no longer fully selected.
                deselectItem(data.getId())
                deselectHeader(group.getId())
            }

            // Redraws the list so every row's checkbox reflects the new selection, then updates
            // the slot count and tells the host.
            sectionListView.notifyChanged()
            changeSavingStatus()
        }

        rdoSelect?.isChecked = isSelected(data.getId())
        rdoSelect?.setOnClickListener {
            // Radio behavior: all item and header selections are cleared first, so only this one
            // swimmer stays selected.
            headerSelectedItems.clear()
            selectedItems.clear()
            selectItem(data.getId())
            sectionListView.notifyChanged()
            changeSavingStatus()
        }

        // A tap anywhere on the row is forwarded to whichever control is visible; rows whose
        // swimmer is on a team also open that swimmer through the listener, even when a radio is
        // visible too.
        view.setOnClickListener {
            if (chkSelect?.visibility == VISIBLE) {
                chkSelect?.performClick()
            }
            if (rdoSelect?.visibility == VISIBLE) {
                rdoSelect?.performClick()
            }

            if (hasTeamName)
                getListener()?.onSwimmerSelected(data, displayedSwimmers ?: emptyList())
        }
    }

    override fun onToggleFinished() {}
    /**
     * Configures the text shown when no section has swimmers: centered, 100 dp tall, up to two
     * lines.
     */
    override fun initEmptyView(view: View, section: Section<*>?) {
        if (view is TextView) {
            view.text = "No swimmer found!"
            view.setTextColor(
                UIHelper.getResourceColor(
                    context,
                    R.color.second_text_color
                )
            )
            view.minLines = 1
            view.maxLines = 2
            view.gravity = Gravity.CENTER
            view.height = UIHelper.dpToPixel(100).toInt()
            view.textSize = 18f
        }
    }

    /**
     * Hides the keyboard first, so the swimmer opened by the host isn't covered by it.
     */
    override fun onItemClicked(position: Int, item: RelaySwimmerModel) {
        UIHelper.hideSoftKeyboard(msSearchView)
        getListener()?.onSwimmerSelected(item, displayedSwimmers ?: emptyList())
    }

    override fun onRefresh() {
        getListener()?.onRefreshStarted()
    }

    /**
     * Runs after every redisplay; only the first one after a cancelled search expands all
     * sections, then the flag is cleared.
     */
    override fun onSetSections(sections: MutableList<Section<RelaySwimmerModel>>) {
        super.onSetSections(sections)
        if (isSearchCancelled) {
            isSearchCancelled = false
            isAllBucketsCollapsed = false
            sectionListView.expandAll()
        }
        setButtonCollapsedStatus()
    }

    /**
     * Stores the view state on the fragment's shared holder; showData reads it back on the next
     * load.
     */
    override fun persistSavedView() {
        RelaySelectSwimmersFragment.persistSavedView = savedView
    }

    /**
     * Lets the base class expand or collapse the section, then syncs the toggle icon; returning
     * false reports the click as unhandled.
     */
    override fun onHeaderClicked(position: Int, group: Section<*>?): Boolean {
        super.onHeaderClicked(position, group)
        setButtonCollapsedStatus()

        return false
    }

    override fun dataEquals(data: RelaySwimmerModel, other: RelaySwimmerModel): Boolean {
        return false
    }

    /**
     * Returns an empty name when the team lookup yields null, which initItemView treats as a
     * swimmer on no team.
     */
    private fun getRelaySwimmerTeamName(memberId: Int): String {
        return uiRelayTeamMembers?.getTeamNameFromMember(memberId) ?: ""
    }

    /**
     * Turns the filtered swimmers into sections. It first sorts by name (descending only for
     * alphabetical sort with the flag set), then groups by the criterion; the later best-time sort
     * is stable, so swimmers with equal times stay in name order.
     */
    protected fun getSections(source: MutableList<RelaySwimmerModel>): MutableList<Section<RelaySwimmerModel>> {
        var sections: MutableList<Section<RelaySwimmerModel>> = ArrayList<Section<RelaySwimmerModel>>()

        val isDescending = if (sortCriterion === SWIMMER_GROUP_BY.ALPHABETICALLY) sortCriterion.isDescendingOrder else false
        Collections.sort<RelaySwimmerModel>(source, object : Comparator<RelaySwimmerModel> {
            override fun compare(c1: RelaySwimmerModel, c2: RelaySwimmerModel): Int {
                return if (isDescending) {
                    c2.getFullNameInList()
                        .compareTo(c1.getFullNameInList(), true)
                } else {
                    c1.getFullNameInList()
                        .compareTo(c2.getFullNameInList(), true)
                }
            }
        })
        // Only ALPHABETICALLY and FASTEST_TIME build sections; any other value leaves the list
        // empty.
        when (sortCriterion) {
            SWIMMER_GROUP_BY.ALPHABETICALLY -> sections = getSectionsAlphabetically(source)
            SWIMMER_GROUP_BY.FASTEST_TIME -> sections = getSectionsByBestTime(source)
            else -> {}
        }

        val returnSections: MutableList<Section<RelaySwimmerModel>> = ArrayList<Section<RelaySwimmerModel>>()
        // Sections with no swimmers are dropped so empty headers never show.
        for (i in sections.indices) {
            if (sections.get(i).items.size > 0) {
                returnSections.add(sections.get(i))
            }
        }

        return returnSections
    }

    /**
     * Filtering and sectioning run off the main thread; the progress watcher is used only when the
     * current activity is a BaseActivity.
     */
    private fun displaySwimmers() {
        val currentActivity: Any? = CoreAppService.getInstance().currentActivity
        val watcher: IProgressWatcher? = if (currentActivity is BaseActivity)
            currentActivity.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_waiting))
        else
            null
        object : JavaAsyncTask<Void, Void, List<Section<RelaySwimmerModel>>?>() {
            override fun onPreExecute() {
                if (watcher != null) {
                    watcher.onTaskBegins()
                }
            }

            override fun doInBackground(vararg params: Void): List<Section<RelaySwimmerModel>> {
                return getSections(doFilter())
            }

            override fun onPostExecute(result: List<Section<RelaySwimmerModel>>?) {
                if (watcher != null) {
                    watcher.onTaskEnds()
                }
                // Hides the sort popup after every redisplay, including ones started from search
                // or filters.
                if (sortPopupView != null) sortPopupView!!.visibility = GONE
                setSections(result)
            }
        }.execute()
    }

    private fun changeSavingStatus() {
        // Remaining slots are recomputed from the live selection, e.g. 4 selected leaves 2 of 6.
        binding?.txtRemainingSlots?.text = (6 - selectedItems.size).toString()
        getListener()?.changeSavingStatus()
    }

    private fun displaySortPopup() {
        sortPopupView?.setSelectedItem(sortCriterion)
        sortPopupView?.visibility = VISIBLE
    }

    /**
     * Opens the search panel, focuses its input with the keyboard, and tints the search icon blue
     * to show it is active.
     */
    private fun onSearchClicked(view: View) {
        binding?.attendanceHistoryPanelSearchView?.visibility = VISIBLE
        UIUtil.showKeyboard(null, msSearchView?.findViewById<View>(R.id.model_input_search) as? EditText, true)
        DrawableHelper.changeDrawableColor(binding?.attendaceHistoryImgSearch, UIHelper.getResourceColor(R.color.icon_mono_blue))
    }

    /**
     * Sets the flag before clearing the text, so the redisplay that follows expands all sections
     * in onSetSections.
     */
    private fun cancelSearch() {
        isSearchCancelled = true

        msSearchView?.keywordsEditText?.setText("")

        binding?.attendanceHistoryPanelSearchView?.visibility = GONE
        DrawableHelper.changeDrawableColor(binding?.attendaceHistoryImgSearch, UIHelper.getResourceColor(R.color.icon_mono_black))
    }

    private fun onSearchKeywordChanged(keyword: String) {
        this.keyword = keyword

        displaySwimmers()
    }

    /**
     * Builds the visible subset of allSwimmers, keeping source order. Tests run in turn:
     * committed-only preference, swim-up preference, customized filter, then keyword. Example:
     * keyword " ann " is trimmed and lowercased to "ann" and matches a name shown as "Hannah,
     * Joe".
     */
    internal fun doFilter(): MutableList<RelaySwimmerModel> {
        val isDisplayConfirmedStatusOnly = ApplicationDataManager.isDisplayCommittedRelaySwimmersOnly(screenAction?.toString() ?: "")
        val isSwimUpDisplayOnly = ApplicationDataManager.isDisplaySwimUpRelaySwimmersOnly(screenAction?.toString() ?: "")
        val filteredSwimmers: MutableList<RelaySwimmerModel> = ArrayList<RelaySwimmerModel>()

        if (allSwimmers != null) {
            for (i in allSwimmers!!.indices) {
                val swimmer = allSwimmers!!.get(i)

                // The status must be exactly "committed"; any other text, including a different
                // case, is dropped when the committed-only toggle is on.
                if (isDisplayConfirmedStatusOnly && "committed" != swimmer.committedStatus) {
                    continue
                }

                if (!isSwimUpDisplayOnly && swimmer.isSwimUp) {
                    continue
                }

                // A default filter accepts every swimmer; otherwise each swimmer must match all
                // the filter's options.
                if (selectedCustomizedFilter != null && selectedCustomizedFilter!!.isDefault
                    || ApplicationDataManager.isMatchedWithAllFilterOptions(
                        selectedCustomizedFilter, swimmer
                    )
                ) {
                    if (!TextUtils.isEmpty(keyword)
                        && !swimmer.getFullNameInList()!!.lowercase(Locale.getDefault()).contains( keyword.trim { it <= ' ' }.lowercase(Locale.getDefault()))
                    ) {
                        continue
                    }

                    filteredSwimmers.add(swimmer)
                }
            }
        }

        return filteredSwimmers
    }

    /**
     * Applies the filter chosen in the dialog, recolors the filter icon by the same rule as
     * showData, and redisplays.
     */
    private fun onCustomizedFilterChanged(customizedFilter: CustomizedFilter?) {
        this.selectedCustomizedFilter = customizedFilter

        val colorResId = if (selectedCustomizedFilter != null && selectedCustomizedFilter?.isDefault == false)
            highlightIconColor
        else
            defaultIconColor
        DrawableHelper.changeDrawableColor(binding?.imgFilter, colorResId)

        displaySwimmers()
    }

    /**
     * Cancelling the dialog leaves the current filter in place; only Done applies a new one.
     */
    private fun displayFilterByDialog() {
        DialogHelper.displaySelectFilterDialog(
            activity as FragmentActivity?,
            FILTER_TYPE.RELAY_SWIMMER_FILTER,
            object : SelectFilterDialog.SelectFilterDialogListener {
                override fun onDoneButtonClicked(customizedFilter: CustomizedFilter) {
                    onCustomizedFilterChanged(customizedFilter)
                }

                override fun onCancelButtonClicked() {
                }
            }
        )
    }

    private fun dismissSearchView() {
        UIHelper.hideSoftKeyboard(msSearchView)
    }

    private fun dismissSortView() {
        sortPopupView?.visibility = GONE
        binding?.btnSort?.setStatus(false)
    }

    /**
     * The order is read from the sort button rather than the criterion, so the button state must
     * be set before this is called.
     */
    protected fun saveSortSettings(screenName: String) {
        val sortSettings = SortSettings()
        sortSettings.sortValue = sortCriterion.value
        sortSettings.isDescending = binding?.btnSort?.isDescendingOrder ?: false
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings)
    }

    /**
     * The stored sortValue is used directly as an index into SWIMMER_GROUP_BY.values(), so it must
     * lie within that array's range; the order is applied to both the criterion and the button so
     * they agree.
     */
    protected fun loadSortSettings(screenName: String) {
        val sortSettings = SortSettingsHelper.getSortSettingsByScreenName(screenName)
        sortCriterion = SWIMMER_GROUP_BY.values()[sortSettings.sortValue]
        sortCriterion.isDescendingOrder = sortSettings.isDescending
        binding?.btnSort?.isDescendingOrder = sortSettings.isDescending
    }

    fun clearListSelection() {
        deselectAll()
    }

    /**
     * Groups swimmers by the uppercase first letter of their trimmed display name. Empty names, a
     * bare ",", or a name starting with a non-letter go under "#", e.g. "smith, ann" goes under
     * "S" and "3rd Lane" under "#". Within a group, the name order from getSections is kept.
     */
    protected fun getSectionsAlphabetically(source: List<RelaySwimmerModel>): MutableList<Section<RelaySwimmerModel>> {
        val sectionItems: MutableMap<String, MutableList<RelaySwimmerModel>> = HashMap<String, MutableList<RelaySwimmerModel>>()
        val headers: MutableList<String> = ArrayList<String>()
        for (swimmer in source) {
            var key: String
            if (TextUtils.isEmpty(swimmer.getFullNameInList()!!.trim { it <= ' ' })
                || swimmer.getFullNameInList()!!.trim { it <= ' ' }.equals(",", ignoreCase = true)
                || !Character.isLetter(swimmer.getFullNameInList()!!.trim { it <= ' ' }.get(0))
            ) {
                key = "#"
            } else {
                key = swimmer.getFullNameInList()!!
                    .trim { it <= ' ' }.substring(0, 1).uppercase(Locale.getDefault())
            }

            if (!headers.contains(key)) {
                headers.add(key)
            }

            if (!sectionItems.containsKey(key)) {
                sectionItems.put(key, ArrayList<RelaySwimmerModel>())
            }
            val sections = sectionItems.get(key)
            sections?.add(swimmer)
        }

        return buildHeaders(headers, sectionItems)
    }

    /**
     * Sorts quickest first, with swimmers who have no time (value 0) last. Example: times 0 and
     * 5000 give 5000 - 0 > 0, so the swimmer with 0 goes after; two zeros compare equal. All
     * swimmers go into one fastest-time section.
     */
    protected fun getSectionsByBestTime(source: MutableList<RelaySwimmerModel>): MutableList<Section<RelaySwimmerModel>> {
        val isMedleyEvent = meetEvent?.isMedleyEvent == true
        //Sort
        Collections.sort<RelaySwimmerModel>(source, object : Comparator<RelaySwimmerModel> {
            override fun compare(c1: RelaySwimmerModel, c2: RelaySwimmerModel): Int {
                val createTimeOrder1 = c1.getBestTimeValue(isMedleyEvent, replacedSwimmer?.legOrder ?: c1.legOrder)
                val createTimeOrder2 = c2.getBestTimeValue(isMedleyEvent, replacedSwimmer?.legOrder ?: c2.legOrder)
                if (createTimeOrder1 == 0 || createTimeOrder2 == 0) {
                    return createTimeOrder2 - createTimeOrder1
                }

                return createTimeOrder1 - createTimeOrder2
            }
        })

        //Build sections
        val sectionItems: MutableMap<String, MutableList<RelaySwimmerModel>> = HashMap<String, MutableList<RelaySwimmerModel>>()
        val headers: MutableList<String> = ArrayList<String>()
        headers.add(UIHelper.getResourceString(R.string.label_fastest_time))

        sectionItems.put(UIHelper.getResourceString(R.string.label_fastest_time), source)

        return buildHeaders(headers, sectionItems)
    }

    /**
     * Sorts headers (ascending, or descending when the criterion's flag is set); "#" sorts before
     * letters. Builds one open, visible section per header, with ids from 1, and refills
     * displayedSwimmers in that same order.
     */
    private fun buildHeaders(headers: MutableList<String>, sectionItems: Map<String, List<RelaySwimmerModel>>): MutableList<Section<RelaySwimmerModel>> {
        val sections: MutableList<Section<RelaySwimmerModel>> = ArrayList<Section<RelaySwimmerModel>>()
        Collections.sort<String>(headers, object : Comparator<String> {
            override fun compare(c1: String, c2: String): Int {
                return if (sortCriterion.isDescendingOrder) {
                    c2.compareTo(c1, true)
                } else {
                    c1.compareTo(c2, true)
                }
            }
        })
        displayedSwimmers = mutableListOf()
        for (i in headers.indices) {
            val section = Section<RelaySwimmerModel>()

            var items = sectionItems.get(headers.get(i))
            // A header with no matching group yields an empty section, which getSections then
            // drops.
            if (items == null) {
                items = mutableListOf()
            }
            displayedSwimmers?.addAll(items)
            section.setItems(ArrayList(items))
            section.setTitle(headers.get(i))
            section.setHidden(false)
            section.setOpenned(true)
            section.setId(i + 1)

            sections.add(section)
        }

        return sections
    }

    /**
     * Shows a green check and normal caption color when the committed-only preference is on, and
     * an unchecked bar with a secondary color when it is off.
     */
    private fun setCommitButtonStatus() {
        val isDisplayConfirmedStatusOnly = ApplicationDataManager.isDisplayCommittedRelaySwimmersOnly(screenAction?.toString() ?: "")

        binding?.btnCommit?.setLeftImageDrawable(
            UIHelper.getDrawable(context,
                if (isDisplayConfirmedStatusOnly) R.drawable.checked_green else R.drawable.icon_unchecked_bar
            ))
        binding?.btnCommit?.setButtonCaptionColor(if (isDisplayConfirmedStatusOnly) R.color.primary_text_color else R.color.second_text_color)
    }

    /**
     * Same icon and caption pattern as the commit button, driven by the swim-up preference.
     */
    private fun setSwimUpButtonStatus() {
        val isSwimUpOnly = ApplicationDataManager.isDisplaySwimUpRelaySwimmersOnly(screenAction?.toString() ?: "")

        binding?.btnSwimUp?.setLeftImageDrawable(
            UIHelper.getDrawable(
                if (isSwimUpOnly) R.drawable.swim_up_icon else R.drawable.icon_unchecked_bar
            ))
        binding?.btnSwimUp?.setButtonCaptionColor(if (isSwimUpOnly) R.color.primary_text_color else R.color.second_text_color)
    }

    fun notifyChanges() {
        sectionListView.notifyChanged()
    }

    /**
     * Shows the expand icon when every section is collapsed, and the collapse icon otherwise.
     */
    protected fun setButtonCollapsedStatus() {
        if (isAllBucketsCollapsed) {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
        } else {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        }
    }

    override fun show() {

    }

    override fun setTitle(title: String) {

    }

    /**
     * Always asks the base list to show its empty view when no sections remain.
     */
    override fun showNoResultView(): Boolean {
        return true
    }

    fun getAllSwimmers(): List<RelaySwimmerModel>? {
        return allSwimmers
    }

    fun restoreInstantState() {
    }
}
