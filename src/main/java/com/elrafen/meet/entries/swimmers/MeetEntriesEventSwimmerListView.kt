/*
 * Connects a sectioned swimmer list to a shared sort and filter view model and to MeetDataManager.
 * The model is taken from the view tree's store owner on attach, or by requireViewModel when
 * showData runs first. showData loads the saved sort for viewName and asks the model to filter;
 * its callback then calls displaySections, which narrows the result by the search keyword and
 * rebuilds the sections. Each checkbox change ends in updateActionBar, which shows the bar only
 * while at least one displayed swimmer is checked. Bulk and row actions send member ids to
 * MeetDataManager and, on success, clear the selection and ask the listener to reload.
 */
package com.elrafen.meet.entries.swimmers

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.MeetEntriesEventSwimmerGroupItemBinding
import com.elrafen.core.databinding.MeetEntriesEventSwimmerListViewBinding
import com.elrafen.core.databinding.MeetEntriesEventSwimmerSubItemBinding
import com.elrafen.core.dialogs.MeetEntriesSortPopupView
import com.elrafen.core.dialogs.SelectFilterDialog
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseSectionListView
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.ui.widgets.ODIconButton
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.vn.daltenor.widget.SectionListView.Section
import java.util.Locale

/**
 * The swimmers of one meet with the selected commitment status, grouped by the sort chosen in the
 * sort popup (MeetEntriesSwimmersSortFilterViewModel does the grouping and the customized filter).
 * Swimmers can be checked one by one, by section or all at once; the action bar then commits,
 * declines, approves the pending event requests of, or messages the checked swimmers.
 */
class MeetEntriesEventSwimmerListView : BaseSectionListView<Swimmer> {

    /**
     * Host callbacks: onRefreshStarted on pull to refresh, onSwimmerSelected with a copy of the
     * displayed swimmers, and onSwimmersStatusChanged after a status change succeeds; the waiting
     * message calls come from BaseViewListener.
     */
    interface MeetEntriesEventSwimmerListViewListener : BaseView.BaseViewListener {
        fun onRefreshStarted()
        fun onSwimmerSelected(swimmer: Swimmer, swimmers: List<Swimmer>)
        fun onSwimmersStatusChanged()
    }

    /**
     * Set once in inflateContentView; every later use checks it for null.
     */
    private var binding: MeetEntriesEventSwimmerListViewBinding? = null
    /**
     * Null until the view is attached or showData calls requireViewModel; sort, filter and search
     * handlers that run before then return without doing anything.
     */
    private var viewModel: MeetEntriesSwimmersSortFilterViewModel? = null
    /**
     * Defaults to on; the host turns it off through setPullToRefreshEnabled, and the base class
     * reads it through supportPullToRefresh.
     */
    private var hasPullToRefresh = true

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val b = MeetEntriesEventSwimmerListViewBinding.inflate(inflater, this, true)
        binding = b
        initUIControls(b.root)

        // Changing the order keeps the current sort key, stores only the new direction under
        // viewName, and redraws.
        b.btnSort.setListener(object : ODSortButton.SortButtonListener {
            override fun onOrderChanged(isDescendingOrder: Boolean) {
                val vm = viewModel ?: return
                vm.sortBy.isDescendingOrder = isDescendingOrder
                vm.saveSortSettings(viewName, isDescendingOrder)
                displaySections()
            }

            // The popup's visibility acts as the button's open state: a hidden popup is filled and
            // shown and the keyboard closed, while a shown popup is closed.
            override fun onButtonClicked() {
                if (b.ltSortAction.visibility == View.GONE) {
                    displaySortPopup()
                    b.btnSort.setStatus(true)
                    dismissSearchView()
                } else {
                    dismissSortView()
                }
            }
        })

        b.ltSortAction.sortListener = object : MeetEntriesSortPopupView.MeetEntriesSortPopupViewListener {
            override fun onSortSelected(sortBy: Constants.MEET_ENTRY_SWIMMERS_SORT_BY) {
                val vm = viewModel ?: return
                vm.sortBy = sortBy
                // A newly picked sort starts ascending.
                vm.sortBy.isDescendingOrder = false
                b.btnSort.setDescendingOrder(false)
                vm.saveSortSettings(viewName, false)
                dismissSortView()
                displaySections()
            }

            override fun onDismiss() {
                dismissSortView()
            }
        }

        // The chosen filter is applied in displayFilterDialog; the keyboard is closed first so it
        // does not cover the dialog.
        b.btnFilter.setListener(ODCompoundButton.CompoundButtonListener {
            dismissSearchView()
            displayFilterDialog()
        })
        b.btnToggle.setListener(ODIconButton.IconButtonListener { toggleListView() })
        // Each query change stores the raw keyword, with null stored as empty, and redraws;
        // trimming and lowercasing happen only when names are matched.
        b.searchView.setOnQueryTextListener { text ->
            viewModel?.keyword = text ?: ""
            displaySections()
        }

        // The checkbox already holds its new state when the click arrives, so checked selects
        // every item and unchecked clears them all.
        b.chkAll.setOnClickListener {
            if (b.chkAll.isChecked) selectAll() else deselectAll()
            updateActionBar()
        }
        b.btnCommit.setOnClickListener { commitSelectedSwimmers() }
        b.btnDecline.setOnClickListener { declineSelectedSwimmers() }
        b.btnApprove.setOnClickListener { approveSelectedSwimmers() }
        // The message button appears only with the send-messages permission, and it passes the
        // checked swimmers' member ids as longs.
        UIHelper.setVisible(b.btnMessage, PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES"))
        b.btnMessage.setOnClickListener { messageMembers(selectedSwimmers().map { it.memberId.toLong() }) }
        // No backend call attaches or unattaches a meet entry, and entry times are adjusted per
        // event on the event detail screen; these actions stay hidden here.
        b.btnAttach.visibility = View.GONE
        b.btnUnattach.visibility = View.GONE
        b.btnTimeAdjust.visibility = View.GONE
        // The action bar and the sort popup start hidden; updateActionBar and the sort button
        // reveal them.
        b.ltAction.visibility = View.GONE
        b.ltSortAction.visibility = View.GONE
        // viewName is the key for the saved sort settings, so loadSortSettings and
        // saveSortSettings find them only while this value stays the same.
        viewName = "MeetEntriesEventSwimmerListView"
        return b.root
    }

    /**
     * Taking the model from the nearest view tree store owner gives the instance the host created;
     * if no owner is found, the field stays null here.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (viewModel == null) {
            viewModel = findViewTreeViewModelStoreOwner()?.let {
                ViewModelProvider(it)[MeetEntriesSwimmersSortFilterViewModel::class.java]
            }
        }
    }

    /**
     * Works like the attach lookup, but when no store owner is found it falls back to an instance
     * of its own, so showData always has a model; that fallback is not the instance the host
     * holds.
     */
    private fun requireViewModel(): MeetEntriesSwimmersSortFilterViewModel {
        var vm = viewModel
        if (vm == null) {
            vm = findViewTreeViewModelStoreOwner()?.let {
                ViewModelProvider(it)[MeetEntriesSwimmersSortFilterViewModel::class.java]
            } ?: MeetEntriesSwimmersSortFilterViewModel()
            viewModel = vm
        }
        return vm
    }

    fun setPullToRefreshEnabled(enabled: Boolean) {
        hasPullToRefresh = enabled
    }

    override fun supportPullToRefresh(): Boolean {
        return hasPullToRefresh
    }

    /**
     * The host does the reload and then calls onRefreshFinished to stop the indicator.
     */
    override fun onRefresh() {
        getListener()?.onRefreshStarted()
    }

    fun onRefreshFinished() {
        onRefreshCompleted()
    }

    /**
     * Shows the meet's swimmers that have the given status. Sort settings are kept per view, the
     * selection is dropped because the shown swimmers change.
     */
    fun showData(meet: MEMeet, swimmers: List<Swimmer>?, filterStatus: Constants.EVENT_SWIMMER_STATUS) {
        // The model has to exist before the sort settings are read, so this uses requireViewModel
        // and not the field set on attach.
        val vm = requireViewModel()
        vm.loadSortSettings(viewName)
        binding?.btnSort?.setDescendingOrder(vm.sortBy.isDescendingOrder)
        updateFilterButton()
        resetData()
        updateActionBar()
        // The waiting message stays up until the model's callback runs; that callback dismisses it
        // and draws the sections.
        getListener()?.displayWaitingMessage(UIHelper.getResourceString(R.string.message_waiting))
        vm.applyCustomizedFilter(meet, swimmers, filterStatus) {
            getListener()?.dismissWaitingMessage()
            displaySections()
        }
    }

    /**
     * The keyword is matched as a case-insensitive substring of fullNameInList, with the default
     * locale on both sides. For example, the keyword " Ann " becomes "ann" and matches "Joanne
     * Smith". Header checks are cleared on each redraw, while the item selection is passed to
     * getSections.
     */
    private fun displaySections() {
        val vm = viewModel ?: return
        val keyword = vm.keyword.trim().lowercase(Locale.getDefault())
        val source = if (keyword.isEmpty()) vm.filteredSwimmers
        else vm.filteredSwimmers.filter { it.fullNameInList.lowercase(Locale.getDefault()).contains(keyword) }
        deselectAllHeaders()
        setSections(vm.getSections(source, selectedItems))
        binding?.ltSortAction?.visibility = View.GONE
    }

    /**
     * Only swimmers the model currently displays are counted, so selected ids outside the
     * displayed list are ignored by every action.
     */
    private fun selectedSwimmers(): List<Swimmer> {
        val vm = viewModel ?: return emptyList()
        return vm.displayedSwimmers.filter { isSelected(it.id) }
    }

    /**
     * The buttons depend on the status tab. With COMMITED, commit is hidden and approve is shown
     * unless the meet is yes/no. With DECLINE, decline is hidden. With UNDECLARE, both commit and
     * decline are shown and approve is hidden.
     */
    private fun updateActionBar() {
        val b = binding ?: return
        val count = selectedSwimmers().size
        b.ltAction.visibility = if (count > 0) View.VISIBLE else View.GONE
        val status = viewModel?.filterStatus
        // Committed swimmers can be declined; undeclared and declined ones can be committed.
        UIHelper.setVisible(b.btnCommit, status != Constants.EVENT_SWIMMER_STATUS.COMMITED)
        UIHelper.setVisible(b.btnDecline, status != Constants.EVENT_SWIMMER_STATUS.DECLINE)
        UIHelper.setVisible(b.btnApprove, status == Constants.EVENT_SWIMMER_STATUS.COMMITED
                && viewModel?.isYesNoResponse != true)
        // chkAll is checked only when every displayed swimmer is selected: 3 of 3 checks it, 2 of
        // 3 clears it, and an empty list never checks it.
        b.chkAll.isChecked = count > 0 && count == (viewModel?.displayedSwimmers?.size ?: 0)
    }

    override fun onSelectionChanged() {
        super.onSelectionChanged()
        updateActionBar()
    }

    /**
     * The status calls take member ids as strings, while messaging takes them as longs.
     */
    private fun selectedMemberIds(): List<String> {
        return selectedSwimmers().map { it.memberId.toString() }
    }

    /**
     * Shared by the bulk and row commit and decline actions. It shows a saving message while
     * preparing; on a response it clears the selection and asks the host to reload; on an error it
     * shows the message in a warning dialog. The response body is never read.
     */
    private fun statusListener(): BaseDataManager.DataManagerListener<String> {
        return object : BaseDataManager.DataManagerListener<String> {
            override fun onPrepare() {
                getListener()?.displayWaitingMessage(UIHelper.getResourceString(R.string.message_saving_data))
            }

            override fun onResponse(response: String?) {
                getListener()?.dismissWaitingMessage()
                deselectAll()
                getListener()?.onSwimmersStatusChanged()
            }

            override fun onError(message: String) {
                getListener()?.dismissWaitingMessage()
                DialogHelper.displayWarningDialog(context, message)
            }
        }
    }

    /**
     * Does nothing if the model has no meet or no swimmer is checked.
     */
    private fun commitSelectedSwimmers() {
        val meet = viewModel?.meet ?: return
        val ids = selectedMemberIds()
        if (ids.isEmpty()) return
        MeetDataManager.commitSwimmers(meet.id, ids, "", statusListener())
    }

    private fun declineSelectedSwimmers() {
        val meet = viewModel?.meet ?: return
        val ids = selectedMemberIds()
        if (ids.isEmpty()) return
        MeetDataManager.declineSwimmers(meet.id, ids, "", statusListener())
    }

    /**
     * Here the waiting message is shown before the call and onPrepare is empty. Success is read
     * from the response itself: a null or unsuccessful response shows the generic error instead of
     * reloading.
     */
    private fun approveSelectedSwimmers() {
        val meet = viewModel?.meet ?: return
        val ids = selectedMemberIds()
        if (ids.isEmpty()) return
        getListener()?.displayWaitingMessage(UIHelper.getResourceString(R.string.message_saving_data))
        MeetDataManager.approveSwimmersInPendingRequestedEvents(meet.id, ids,
            object : BaseDataManager.DataManagerListener<IRequestStatusProvider> {
                override fun onPrepare() {}

                override fun onResponse(response: IRequestStatusProvider?) {
                    getListener()?.dismissWaitingMessage()
                    if (response != null && response.isSuccess) {
                        deselectAll()
                        getListener()?.onSwimmersStatusChanged()
                    } else {
                        DialogHelper.displayWarningDialog(context, UIHelper.getResourceString(R.string.error_msg))
                    }
                }

                override fun onError(message: String) {
                    getListener()?.dismissWaitingMessage()
                    DialogHelper.displayWarningDialog(context, message)
                }
            })
    }

    /**
     * Needs a FragmentActivity found by walking the context chain; with any other context nothing
     * opens.
     */
    private fun messageMembers(memberIds: List<Long>) {
        val ownerActivity = UIHelper.scanForActivity(context)
        if (ownerActivity is FragmentActivity) {
            NavMessageRouter.displayMessageTypeSelection(ownerActivity, memberIds, true, MessageSenderSource.MeetEntries)
        }
    }

    /**
     * Fills the popup with the model's sort options and marks the current one before showing it.
     */
    private fun displaySortPopup() {
        val b = binding ?: return
        val vm = viewModel ?: return
        b.ltSortAction.sortList = vm.sortList.toTypedArray()
        b.ltSortAction.setCurrentSortByValue(vm.sortBy)
        b.ltSortAction.visibility = View.VISIBLE
    }

    private fun dismissSortView() {
        binding?.ltSortAction?.visibility = View.GONE
        binding?.btnSort?.setStatus(false)
    }

    private fun dismissSearchView() {
        UIHelper.hideSoftKeyboard(binding?.searchView)
    }

    /**
     * On Done, the filter is stored in the model, the button tint is updated, and the list is
     * filtered again before it is redrawn. Cancel leaves everything unchanged.
     */
    private fun displayFilterDialog() {
        DialogHelper.displaySelectFilterDialog(activity as FragmentActivity?,
            Constants.FILTER_TYPE.EVENT_SWIMMER_FILTER, object : SelectFilterDialog.SelectFilterDialogListener {
                override fun onDoneButtonClicked(customizedFilter: CustomizedFilter) {
                    val vm = viewModel ?: return
                    vm.selectedCustomizedFilter = customizedFilter
                    updateFilterButton()
                    vm.applyCustomizedFilter { displaySections() }
                }

                override fun onCancelButtonClicked() {}
            })
    }

    private fun updateFilterButton() {
        val filter = viewModel?.selectedCustomizedFilter
        // A non-default filter is shown in blue.
        val tintColor = if (filter != null && !filter.isDefault) R.color.primary_blue_text else R.color.primary_text_color
        binding?.btnFilter?.setButtonCaption(UIHelper.getResourceString(R.string.label_button_filter))
        binding?.btnFilter?.setTintColor(UIHelper.getResourceColor(tintColor))
    }

    override fun getListViewContainerResourceId(): Int {
        return R.id.ltSwimmers
    }

    override fun inflateHeaderView(): View {
        return MeetEntriesEventSwimmerGroupItemBinding.inflate(LayoutInflater.from(context), null, false).root
    }

    /**
     * The listener is removed before the checkbox is set, so binding a recycled header view does
     * not select or deselect a section.
     */
    override fun initHeaderView(convertView: View, section: Section<Swimmer>, pos: Int) {
        val header = MeetEntriesEventSwimmerGroupItemBinding.bind(convertView)
        header.txtTitle.text = section.title
        header.txtCount.text = (section.items?.size ?: 0).toString()
        header.chkSelect.setOnCheckedChangeListener(null)
        header.chkSelect.isChecked = isHeaderSelected(section.id)
        header.chkSelect.setOnCheckedChangeListener { _, isChecked ->
            // Checking a section checks each of its swimmers.
            if (isChecked) selectHeader(section.id) else deselectHeader(section.id)
            section.items?.forEach { if (isChecked) selectItem(it.id) else deselectItem(it.id) }
            // notifyChanged redraws the item rows so their checkboxes show the new selection.
            sectionListView.notifyChanged()
            updateActionBar()
        }
    }

    override fun inflateItemView(): View {
        return MeetEntriesEventSwimmerSubItemBinding.inflate(LayoutInflater.from(context), null, false).root
    }

    /**
     * As with headers, the checkbox listener is detached before the checkbox is set, so rebinding
     * a recycled row does not change the selection.
     */
    override fun initItemView(convertView: View, section: Section<Swimmer>, posInSection: Int, item: Swimmer, posInList: Int) {
        val row = MeetEntriesEventSwimmerSubItemBinding.bind(convertView)
        row.txtName.text = item.fullNameInList
        row.txtStatus.text = item.committedStatus
        row.icNote.visibility = if (item.notes.isNullOrBlank()) View.GONE else View.VISIBLE
        row.icNote.setOnClickListener {
            DialogHelper.displayInfoDialog(context, UIHelper.getResourceString(context, R.string.label_member_notes), item.notes)
        }
        row.chkSelect.setOnCheckedChangeListener(null)
        row.chkSelect.isChecked = isSelected(item.id)
        // Unchecking a swimmer also unchecks its section header, because the section is no longer
        // fully selected; checking a swimmer never checks the header.
        row.chkSelect.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) selectItem(item.id) else {
                deselectItem(item.id)
                deselectHeader(section.id)
            }
            updateActionBar()
        }
        // Row actions work on the one swimmer.
        row.icnCommit.visibility = if (viewModel?.filterStatus != Constants.EVENT_SWIMMER_STATUS.COMMITED) View.VISIBLE else View.GONE
        row.icnDecline.visibility = if (viewModel?.filterStatus != Constants.EVENT_SWIMMER_STATUS.DECLINE) View.VISIBLE else View.GONE
        row.icnAttach.visibility = View.GONE
        row.icnUnattach.visibility = View.GONE
        row.icnTimeAdjust.visibility = View.GONE
        // Row commit and decline send only this swimmer's member id and reuse statusListener, so
        // success clears the selection and reloads the list, just as the bulk actions do.
        row.icnCommit.setOnClickListener {
            viewModel?.meet?.let { MeetDataManager.commitSwimmers(it.id, listOf(item.memberId.toString()), "", statusListener()) }
        }
        row.icnDecline.setOnClickListener {
            viewModel?.meet?.let { MeetDataManager.declineSwimmers(it.id, listOf(item.memberId.toString()), "", statusListener()) }
        }
        UIHelper.setVisible(row.icnMessage, PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES"))
        row.icnMessage.setOnClickListener { messageMembers(listOf(item.memberId.toLong())) }
        row.ltContent.setOnClickListener {
            UIHelper.hideSoftKeyboard(binding?.searchView)
            // Yes/no meets have no events to schedule.
            if (viewModel?.isYesNoResponse == true) return@setOnClickListener
            // Passes a copy of the displayed swimmers, so later filtering or searching in this
            // view does not change the list the host received.
            getListener()?.onSwimmerSelected(item, ArrayList(viewModel?.displayedSwimmers ?: emptyList()))
        }
    }

    /**
     * Only a TextView empty view is styled; any other view is left as it is.
     */
    override fun initEmptyView(emptyView: View, section: Section<*>?) {
        if (emptyView !is TextView) return
        emptyView.text = UIHelper.getResourceString(context, R.string.message_no_members)
        emptyView.setTextColor(UIHelper.getResourceColor(context, R.color.second_text_color))
        emptyView.gravity = Gravity.CENTER
        emptyView.height = UIHelper.dpToPixel(100).toInt()
    }

    override fun showNoResultView(): Boolean {
        return true
    }

    /**
     * Two rows count as the same swimmer when their ids match, whatever else differs.
     */
    override fun dataEquals(left: Swimmer, right: Swimmer): Boolean {
        return left.id == right.id
    }

    /**
     * Returns null when the attached listener does not implement this interface, so the list's
     * callbacks are then skipped.
     */
    override fun getListener(): MeetEntriesEventSwimmerListViewListener? {
        val listener = super.getListener()
        return if (listener is MeetEntriesEventSwimmerListViewListener) listener else null
    }

    override fun setTitle(title: String) {}

    override fun show() {}
}
