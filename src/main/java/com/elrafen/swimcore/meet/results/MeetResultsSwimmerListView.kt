/*
 * Shows a meet's swimmers as a sectioned, collapsible list with a search box, a sort-key popup and
 * an ascending/descending toggle. The ViewModel does the filtering, grouping, member-name lookup
 * and sort persistence, and this view turns its sections into header and row views. The ViewModel
 * is only fetched in onAttachedToWindow, so showData, showMemberUIStates and any sort or search
 * callback must run after the view is attached. Search text survives between instances through a
 * companion-level SavedView that persistSavedView writes and show reads back.
 */
package com.elrafen.swimcore.meet.results

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.elrafen.ama.AMAUtilities
import com.elrafen.core.models.MemberUIModel
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MeetSwimmerCount
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseSectionListView
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MeetResultsSwimmerListViewBinding
import com.vn.daltenor.widget.SectionListView

class MeetResultsSwimmerListView : BaseSectionListView<MeetSwimmerCount> {

    /**
     * The host receives the tapped swimmer together with the list currently displayed after search
     * and sort, not the full input list.
     */
    interface MeetResultsSwimmerListViewListener : BaseView.BaseViewListener {
        fun onSwimmerSelected(swimmer: MeetSwimmerCount, swimmers: List<MeetSwimmerCount>)
        fun onRefresh()
    }

    /**
     * Assigned in inflateContentView, which every listener below relies on.
     */
    private lateinit var binding: MeetResultsSwimmerListViewBinding
    /**
     * Stays uninitialized until onAttachedToWindow; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: MeetResultsSwimmerListViewModel

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {

        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MeetResultsSwimmerListViewBinding.inflate(layoutInflater, this, true)

        initUIControls(binding.root)

        binding.lblNoSwimmers.text = UIHelper.getResourceString(
            this.context,
            R.string.label_no_members_in_this_meet,
        )

        binding.btnSort.setListener(object : ODSortButton.SortButtonListener {

            override fun onButtonClicked() {
                // The button works as an open/close switch for the sort popup, and its status is
                // true exactly while the popup is visible.
                if (binding.ltSortAction.visibility == View.GONE) {
                    displaySortPopup()
                    binding.btnSort.setStatus(true)
                }
                else {
                    binding.ltSortAction.visibility = View.GONE
                    binding.btnSort.setStatus(false)
                }
            }

            // Keeps the current sort key and only flips its order, saves that order under
            // viewName, then regroups with the new order.
            override fun onOrderChanged(isDescendingOrder: Boolean) {
                viewModel.sortBy.isDescendingOrder = isDescendingOrder
                viewModel.saveSortSettings(viewName, isDescendingOrder = isDescendingOrder)
                val items = viewModel.filterAndGroupSections()
                setSections(items)
            }
        })

        binding.btnToggle.setListener {
            toggleListView()
            setButtonCollapsedStatus()
        }

        binding.ltSortAction.invalidateOptions(
            arrayOf(
                Constants.MEET_RESULTS_SWIMMERS_SORT_BY.LOCATION,
                Constants.MEET_RESULTS_SWIMMERS_SORT_BY.ROSTER_GROUP,
            )
        )
        binding.ltSortAction.setSortListener(object : MeetResultsSortPopupView.MeetResultsSortPopupViewListener {

            override fun onSortSelected(sortBy: Constants.MEET_RESULTS_SWIMMERS_SORT_BY) {
                // Picking a new key always resets to ascending, on both the key and the button, so
                // the saved order and the button agree.
                sortBy.isDescendingOrder = false
                viewModel.sortBy = sortBy
                binding.btnSort.isDescendingOrder = false
                binding.btnSort.setStatus(false)
                viewModel.saveSortSettings(viewName, isDescendingOrder = binding.btnSort.isDescendingOrder)
                setSections(viewModel.filterAndGroupSections())
                binding.ltSortAction.visibility = View.GONE
            }

            override fun onDismiss() {
                binding.ltSortAction.visibility = View.GONE
                binding.btnSort.setStatus(false)
            }
        })

        // Every query change refilters and regroups at once, and that also closes any open sort
        // popup.
        binding.searchView.setOnQueryTextListener { text ->
            onSearchKeywordChanged(text!!)
        }

        // Used as the storage key for saveSortSettings and loadSortSettings; the listeners above
        // only read it when invoked, which happens after this assignment.
        viewName = "MeetResultsSwimmerListView"

        return binding.root
    }

    fun restoreInstantState() {
    }

    override fun setTitle(title: String) {}

    override fun show() {
        // Restores the state kept by persistSavedView, or starts a new SavedView when nothing has
        // been persisted yet.
        savedView = SwimmerPersistSavedView ?: SavedView()
    }

    override fun onToggleFinished() {}

    fun showMemberUIStates(memberUiStates: List<MemberUIModel>?) {
        this.viewModel.memberUiStates = memberUiStates ?: emptyList()
    }

    fun showData(list: List<MeetSwimmerCount>?) {
        // Order matters: the saved search text is applied first, then the swimmers are loaded,
        // then the stored sort so the button shows the stored order before grouping.
        this.viewModel.keyword = this.savedView?.textSearch
        this.viewModel.setupSwimmers(list)
        this.viewModel.loadSortSettings(screenName = viewName)
        binding.btnSort.isDescendingOrder = this.viewModel.sortBy.isDescendingOrder
        when {
            // With no members, the old sections are cleared and only the empty label is shown.
            !this.viewModel.hasMember -> {
                setSections(emptyList())
                binding.lblNoSwimmers.visibility = View.VISIBLE
            }
            else -> {
                binding.lblNoSwimmers.visibility = View.GONE
                displaySwimmers()
            }
        }

    }

    override fun getListViewContainerResourceId(): Int {
        return R.id.lstSwimmers
    }

    override fun inflateHeaderView(): View {
        return LayoutInflater.from(context).inflate(R.layout.meet_results_swimmer_group_item, null, false)
    }

    override fun initHeaderView(view: View,
                                group: SectionListView.Section<MeetSwimmerCount>,
                                groupPosition: Int) {
        val txtTitle = view.findViewById<TextView>(R.id.txtTitle)
        val txtCount = view.findViewById<TextView>(R.id.txtCount)
        txtTitle.text = group.title
        // The header count is the number of swimmers in the section; for example, three items show
        // "3".
        if (group.items.isNotEmpty()) {
            txtCount.text = group.items.size.toString()
        }
        else {
            txtCount.text = "0"
        }
    }

    override fun inflateItemView(): View {
        return LayoutInflater.from(context).inflate(R.layout.meet_results_swimmer_sub_item, null, false)
    }

    override fun initItemView(view: View,
                              group: SectionListView.Section<MeetSwimmerCount>,
                              groupPosition: Int,
                              item: MeetSwimmerCount,
                              itemPosition: Int) {
        val txtName = view.findViewById<TextView>(R.id.txtName)
        val txtCount = view.findViewById<TextView>(R.id.txtCount)
        val swimmerAvatar = view.findViewById<ImageGroupView>(R.id.swimmerAvatar)
        val totalEvent = item.totalEvent
        // Only the first row of each section carries the label, so a totalEvent of 4 shows
        // "Events: 4" at position 0 and "4" on later rows.
        txtCount.text = if (itemPosition == 0) "Events: ${totalEvent}" else totalEvent.toString()
        swimmerAvatar.setUrl(AMAUtilities.getMemberAvatarUrl(item.memberId.toLong()), R.color.gray)

        // Prefers the display name built from the matching member UI state and falls back to the
        // row's swimmerName when findMemberState finds none.
        val memberName = viewModel.findMemberState(item.memberId)?.let {
            PersonDisplayUtils.getMemberNameInList(it)
        } ?: item.swimmerName
        txtName.text = memberName
    }


    override fun onItemClicked(position: Int, item: MeetSwimmerCount) {
        // Closes the keyboard before handing the selection to the host.
        UIHelper.hideSoftKeyboard(binding.searchView)
        listener.onSwimmerSelected(item, viewModel.displayedSwimmers)
    }

    override fun onRefresh() {
        listener.onRefresh()
    }

    /**
     * Refreshes the collapse icon after each section change, because new sections can change
     * whether all buckets are collapsed.
     */
    override fun onSetSections(sections: List<SectionListView.Section<MeetSwimmerCount>>) {
        super.onSetSections(sections)
        setButtonCollapsedStatus()
    }

    override fun persistSavedView() {
        SwimmerPersistSavedView = savedView
    }

    /**
     * Rows count as the same swimmer when their memberId matches, whatever else differs.
     */
    override fun dataEquals(data: MeetSwimmerCount, to: MeetSwimmerCount): Boolean {
        return data.memberId == to.memberId
    }

    override fun getListener(): MeetResultsSwimmerListViewListener {
        // Throws ClassCastException if the listener set on this view does not implement
        // MeetResultsSwimmerListViewListener.
        return super.getListener() as MeetResultsSwimmerListViewListener
    }

    private fun displaySwimmers() {
        setSections(viewModel.filterAndGroupSections())
        // Any redisplay also closes the sort popup.
        binding.ltSortAction.visibility = View.GONE
    }

    private fun displaySortPopup() {
        binding.ltSortAction.setCurrentSortByValue(viewModel.sortBy)
        binding.ltSortAction.visibility = View.VISIBLE
    }

    private fun onSearchKeywordChanged(text: String) {
        viewModel.keyword = text
        displaySwimmers()
    }

    private fun setButtonCollapsedStatus() {
        // The icon reflects the current state: the "more" icon when every bucket is collapsed,
        // otherwise the "less" icon.
        binding.btnToggle.setButtonBackgroundResource(if (isAllBucketsCollapsed) R.drawable.ic_collapse_more_white_24dp else R.drawable.ic_collapse_less_white_24dp)
    }

    companion object {
        /**
         * Shared by all instances in the process, so the last persisted state is what the next
         * show restores.
         */
        var SwimmerPersistSavedView: SavedView? = null
    }

    override fun onAttachedToWindow() {
        // Requires a ViewModelStoreOwner in the view tree, and throws if there is none; the same
        // owner yields the same ViewModel instance.
        this.viewModel = ViewModelProvider(this.findViewTreeViewModelStoreOwner()!!).get(
            MeetResultsSwimmerListViewModel::class.java)
        // The sort choices come from the ViewModel, so they can only be set once it exists, here
        // before the superclass attach logic runs.
        binding.ltSortAction.setSortList(viewModel.getSortList())
        super.onAttachedToWindow()
    }
}
