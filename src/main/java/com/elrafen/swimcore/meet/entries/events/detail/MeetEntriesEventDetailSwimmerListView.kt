/*
 * Shows the swimmers entered in one meet event as collapsible sections with sticky headers, with
 * search, sort, filter and swim-up controls, and actions on selected swimmers: approve, unapprove,
 * commit, multi-edit, entry-time adjust and messaging. On attach it gets a shared ViewModel from
 * the view tree and observes its commit, save, event-type and bulk-adjust results, and on detach
 * it drops those observers and the ViewModel. Each list refresh runs the same way: initAdapter
 * builds or resets the adapter, the ViewModel filters by keyword, doSort groups the displayed
 * swimmers, and then section collapse state is applied again. Edits stay in the adapter until
 * saved: onDataChanged shows the save bar and clears doCommit, and the save button either commits
 * or saves depending on that flag. Sort field and direction are stored separately for each filter
 * status.
 */
package com.elrafen.swimcore.meet.entries.events.detail

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.MeetEntriesEventDetailSwimmerListViewBinding
import com.elrafen.core.dialogs.AdjustEntryTimeDialog
import com.elrafen.core.dialogs.BulkEntryTimeAdjustDialog
import com.elrafen.core.dialogs.EventSwimmersSortPopupView
import com.elrafen.core.dialogs.MeetEntriesSwimmerEventMultiEditDialog
import com.elrafen.core.dialogs.SelectFilterDialog
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.CustomizedFilter
import com.elrafen.ondeck.entities.SortSettings
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.SwimmerEvent
import com.elrafen.ondeck.ui.dialogs.MeetEntriesSwimmerAssignedEventsDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.swimcore.R

class MeetEntriesEventDetailSwimmerListView : BaseView {
    /**
     * Host callbacks: refresh start comes from the list's pull-to-refresh header, swimmer
     * selection from a row tap, events-changed from the assigned-events dialog, and bulk-finished
     * after a bulk time save returns a non-null result.
     */
    interface MeetEntriesEventDetailSwimmerListViewListener : BaseViewListener {
        fun onRefreshStarted()
        fun onSwimmerSelected(swimmer: Swimmer)
        fun onSwimmerEventsChanged()
        fun onSwimmersEventInfoChanged()
        fun onSwimmersStatusChanged(swimmers: List<Swimmer>?, status: Constants.EVENT_SWIMMER_STATUS?)

        fun onBulkEntryTimeAdjustersFinished()
    }

    private lateinit var binding: MeetEntriesEventDetailSwimmerListViewBinding
    /**
     * Resolved in onAttachedToWindow and set to null in onDetachedFromWindow; every use goes
     * through ?., so calls made while detached have no effect.
     */
    internal var eventDetailViewModel: MeetEntriesEventDetailSwimmersViewModel? = null

    /**
     * Built by initAdapter once both meet and meetEvent exist on the ViewModel; later calls keep
     * this instance and only reset its data.
     */
    private var adapter: MeetEntriesEventDetailSwimmersAdapter? = null
    /**
     * Read back from the "collapse" key in restoreViewState and written by saveInstanceState.
     */
    private var isCollapsed = false
    /**
     * Shared with the list so that collapse animations can be set to speed 0 while section state
     * is applied again, then back to 200.
     */
    private var animationExecutor: UIHelper.AnimationExecutor? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Inflates the binding attached to this view and wires every control; viewName is set here so
     * getViewSortKey has its prefix before showData runs.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MeetEntriesEventDetailSwimmerListViewBinding.inflate(inflater, this, true)

        animationExecutor = UIHelper.AnimationExecutor()
        binding.lstSwimmers.setAnimExecutor(animationExecutor)

        binding.lstSwimmers.setOnHeaderClickListener(object :
                StickyListHeadersListView.PullToRefreshHeaderClickListener() {
            override fun onRefreshStarted() {
                listener?.onRefreshStarted()
            }

            override fun onHeaderClick(l: StickyListHeadersListView, header: View, itemPosition: Int, headerId: Long,
                                       currentlySticky: Boolean) {
                listener?.displayWaitingMessage(UIHelper.getResourceString(this@MeetEntriesEventDetailSwimmerListView.context, R.string.message_waiting))
                // The adapter and the list are toggled together so that the adapter's
                // collapsedItems matches what the list shows.
                if (binding.lstSwimmers.isHeaderCollapsed(headerId)) {
                    adapter?.expand(headerId)
                    binding.lstSwimmers.expand(headerId)
                } else {
                    adapter?.collapse(headerId)
                    binding.lstSwimmers.collapse(headerId)
                }

                // A copy is passed because toggleListView clears adapter.collapsedItems before it
                // collapses the sections in the copy again.
                toggleListView(adapter?.collapsedItems?.toList() ?: emptyList())
            }
        })

        binding.btnSort.setListener(object : ODSortButton.SortButtonListener {
            override fun onOrderChanged(isDescendingOrder: Boolean) {
                // The new direction is saved under the key for the current filter status before
                // the list is regrouped.
                saveSortSettings(getViewSortKey(eventDetailViewModel?.filterStatus))
                adapter?.groupMeetSwimmers(eventDetailViewModel?.displayedSwimmers,
                        eventDetailViewModel?.filterStatus,
                        eventDetailViewModel?.sortBy,
                        binding.btnSort.isDescendingOrder)
            }

            override fun onButtonClicked() {
                // The popup's visibility serves as the toggle: if hidden, open it, mark the sort
                // button active and hide the keyboard; if shown, close it.
                if (binding.ltSortAction.visibility == View.GONE) {
                    displaySortPopup()
                    binding.btnSort.setStatus(true)
                    dismissSearchView()
                } else {
                    dismissSortView()
                }
            }
        })

        binding.ltSortAction.setSortListener(object : EventSwimmersSortPopupView.EventSwimmersSortPopupViewListener {
            // A new sort field resets the direction to ascending, and that pair is saved before
            // the list is sorted again.
            override fun onSortSelected(sortBy: Constants.EVENT_DETAIL_SWIMMER_SORT_BY) {
                eventDetailViewModel?.sortBy = sortBy
                binding.btnSort.isDescendingOrder = false
                binding.btnSort.setStatus(false)
                saveSortSettings(getViewSortKey(eventDetailViewModel?.filterStatus))
                doSort()
            }

            override fun onDismiss() {
                dismissSortView()
            }
        })

        // Every keyword change rebuilds the whole list through displaySwimmers; a null keyword
        // throws at the !!.
        binding.searchView.setOnQueryTextListener { keyword -> onSearchKeywordChanged(keyword!!) }
        // doCommit is set after the call because commitAndApproveSwimmersInEvent goes through
        // onDataChanged, which resets doCommit to false.
        binding.btnApprove.setOnClickListener {
            commitAndApproveSwimmersInEvent()
            eventDetailViewModel?.doCommit = true
        }
        binding.btnTimeAdjust.setOnClickListener { checkAndDisplayTimeAdjustDialog() }
        // The message button is shown only when the send-messages permission check passes.
        UIHelper.setVisible(binding.btnMessage, PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES"))
        binding.btnMessage.setOnClickListener {
            val ownerActivity = UIHelper.scanForActivity(context)
            if (ownerActivity is FragmentActivity) {
                // Member ids of the selected swimmers; this is null when no adapter exists and is
                // passed on as null.
                val memberIds = adapter?.selectedItems?.map { it.member.id.toLong() }
                NavMessageRouter.displayMessageTypeSelection(ownerActivity, memberIds, true, MessageSenderSource.MeetEntries)
            }
        }

        // Approve is greyed and unapprove enabled before the adapter marks the selected swimmers
        // approved.
        binding.btnDeclareApprove.setOnClickListener {
            setDisableApprovalButton()
            approveSwimmersInEvent()
        }

        binding.btnDeclareUnapprove.setOnClickListener {
            setDisableUnapprovalButton()
            unapproveSwimmersInEvent()
        }

        binding.btnDeclareMultipleEdit.setOnClickListener {
            // The note is formatted with the selection count, and its last character is removed
            // when exactly one swimmer is selected.
            var displayText: String = UIHelper.getResourceString(
                    this@MeetEntriesEventDetailSwimmerListView.context, R.string.label_members_multi_edit_note)
            displayText = String.format(displayText, adapter?.selectedItems?.size)

            if (adapter?.selectedItems?.size == 1) {
                displayText = displayText.substring(0, displayText.length - 1)
            }

            // The dialog gets the selection count, or 0 without an adapter; OK passes flags
            // telling which of bonus and exhibition the user changed.
            MeetEntriesSwimmerEventMultiEditDialog.displayMeetEntriesSwimmerEventMultiEditDialog(activity as FragmentActivity,
                    adapter?.selectedItems?.size ?: 0, displayText, object : MeetEntriesSwimmerEventMultiEditDialog.MeetEntriesSwimmerEventMultiEditDialogListener {
                override fun onOKButtonClicked(isChangedBonus: Boolean, isChangedExhibition: Boolean) {
                    applyMultiEditChanges(isChangedBonus, isChangedExhibition)
                }

                override fun onCancelButtonClicked() {}
            })
        }

        // Uses the same permission rule as btnMessage, for the button in the declare-actions bar.
        binding.btnDeclareMessage.visibility = if (PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")) View.VISIBLE else View.GONE
        binding.btnDeclareMessage.setOnClickListener {
            val ownerActivity = UIHelper.scanForActivity(context)
            if (ownerActivity is FragmentActivity) {
                val memberIds = adapter?.selectedItems?.map { it.member.id.toLong() }
                NavMessageRouter.displayMessageTypeSelection(ownerActivity, memberIds, true, MessageSenderSource.MeetEntries)
            }
        }
        binding.btnDeclareTimeAdjust.setOnClickListener { checkAndDisplayTimeAdjustDialog() }
        binding.btnDiscardChanges.setOnClickListener { discardChanges() }
        // If doCommit is true after a commit-and-approve, the adapter's approved swimmers are
        // committed; otherwise everything applyAllChanges returns is saved. Any later
        // onDataChanged switches the next save back to the save path.
        binding.btnSaveChanges.setOnClickListener {
            if (eventDetailViewModel?.doCommit == true) {
                eventDetailViewModel?.commitChanges(adapter?.approvedSwimmers ?: emptyList())
            } else {
                eventDetailViewModel?.saveChanges(adapter?.applyAllChanges() ?: emptyList())
            }
        }

        binding.btnDisplaySettings.setCaptionTextSize(13)
        binding.btnDisplaySettings.setListener(ODCompoundButton.CompoundButtonListener { displaySettingsPopup() })
        // Toggles swim-up in the ViewModel, shows the new flag on the button, then re-applies the
        // current filter so the list is rebuilt.
        binding.btnSwimUp.setListener(ODCompoundButton.CompoundButtonListener {
            eventDetailViewModel?.toggleShowSwimUp()
            binding.btnSwimUp.setStatus(eventDetailViewModel?.isShowSwimUp == true)
            onCustomizedFilterChanged(eventDetailViewModel?.selectedCustomizedFilter)
        })
        binding.btnFilter.setSingleLineCaption()
        binding.btnFilter.capitalizeButtonCaption()
        binding.btnFilter.setListener(ODCompoundButton.CompoundButtonListener { onFilterButtonClicked() })

        // Prefix for every sort-settings key built by getViewSortKey.
        viewName = "MeetEntriesEventDetailSwimmerListView"

        return binding.getRoot()
    }

    /**
     * Each status gets its own key, so each status tab keeps its own sort; COMMITED gives
     * "MeetEntriesEventDetailSwimmerListView_COMMITED" and a null status gives "..._null".
     */
    private fun getViewSortKey(filterStatus: Constants.EVENT_SWIMMER_STATUS?): String {
        return "${this.viewName}_${filterStatus}"
    }

    /**
     * filterStatus is stored first because loading sort settings, the filter button,
     * displaySwimmers and changeSavingStatus all read it. discardChanges then hides the save bar,
     * resets pending adapter edits and regroups the list.
     */
    fun showData(filterStatus: Constants.EVENT_SWIMMER_STATUS?) {
        eventDetailViewModel?.filterStatus = filterStatus
        loadSortSettings(getViewSortKey(filterStatus))
        showFilterButton()
        hideActionButtons()
        displaySwimmers(eventDetailViewModel?.keyword)
        changeSavingStatus()
        discardChanges()
        dismissSortView()
    }

    /**
     * Runs again after each detach because detach clears the ViewModel; the !! throws if no
     * ViewModelStoreOwner is found up the view tree.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (eventDetailViewModel == null) {
            eventDetailViewModel = ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[MeetEntriesEventDetailSwimmersViewModel::class.java]
            this.observeViewModel()
        }
    }

    private fun observeViewModel() {
        // Committed swimmers go back into the adapter; a null list is treated as empty.
        eventDetailViewModel?.onSwimmersCommit?.observe(findViewTreeLifecycleOwner()!!) { swimmers -> adapter?.applyChanges(swimmers ?: emptyList()) }
        // A completed save hides the save bar.
        eventDetailViewModel?.onSwimmersSaved?.observe(findViewTreeLifecycleOwner()!!) {
            binding.ltSaveChanges.visibility = View.GONE
        }
        // Result of getAllEventTypesForSwimmers. A single SwimmerEvent is built from the meet
        // event's distance (0 if missing) and stroke. The dialog lists only swimmers with a
        // positive entry time, while the full list goes to the listener.
        eventDetailViewModel?.onAllEventTypesLoaded?.observe(findViewTreeLifecycleOwner()!!) { swimmers: List<Swimmer> ->
            val event = SwimmerEvent()
            event.setDistance(
                    eventDetailViewModel?.meetEvent?.distance ?: 0
            )
            event.setStroke(eventDetailViewModel?.meetEvent?.stroke)
            val eventSwimmers: MutableList<Swimmer> = ArrayList()
            for (swimmer in swimmers) {
                if (swimmer.entryTimeValue > 0) {
                    eventSwimmers.add(swimmer)
                }
            }
            DialogHelper.displayBulkEntryTimeAdjustDialog(
                    activity as FragmentActivity?,
                    eventDetailViewModel?.meet?.id ?: 0,
                    eventSwimmers,
                    listOf(event),
                    MeetEntriesEventDetailSwimmerListViewBulkTimeAdjustListener(this, swimmers)
            )
        }
        // A non-null result shows a success dialog and notifies the host; a null result shows a
        // warning.
        eventDetailViewModel?.onBulkAdjustTimeSaved?.observe(findViewTreeLifecycleOwner()!!) { result ->
            if (result != null) {
                DialogHelper.displayInfoDialog(context, "Bulk Adjust Entry Time successfully!")
                val listener = listener
                listener?.onBulkEntryTimeAdjustersFinished()
            } else {
                DialogHelper.displayWarningDialog(context, "Can not save time entries")
            }
        }
    }

    /**
     * Observers are removed using the lifecycle owner found at detach time, and the ViewModel is
     * dropped so the next attach fetches it and observes again; the !! throws if the tree owner is
     * gone.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventDetailViewModel?.onSwimmersCommit?.removeObservers(findViewTreeLifecycleOwner()!!)
        eventDetailViewModel?.onSwimmersSaved?.removeObservers(findViewTreeLifecycleOwner()!!)
        eventDetailViewModel?.onAllEventTypesLoaded?.removeObservers(findViewTreeLifecycleOwner()!!)
        eventDetailViewModel?.onBulkAdjustTimeSaved?.removeObservers(findViewTreeLifecycleOwner()!!)
        eventDetailViewModel = null
    }

    /**
     * A listener of any other type is returned as null, so every host callback in this view is
     * then skipped.
     */
    override fun getListener(): MeetEntriesEventDetailSwimmerListViewListener? {
        val listener = super.getListener()
        return if (listener is MeetEntriesEventDetailSwimmerListViewListener) {
            listener
        } else null
    }

    override fun setTitle(title: String) {}

    override fun show() {}

    /**
     * Returns early until both meet and meetEvent are set. The first successful call creates the
     * adapter and its row callbacks; later calls reset it with the current meet and event.
     * filterStatus falls back to COMMITED when the ViewModel has none.
     */
    private fun initAdapter() {
        if (eventDetailViewModel?.meet == null || eventDetailViewModel?.meetEvent == null) {
            return
        }

        if (adapter == null) {
            adapter = MeetEntriesEventDetailSwimmersAdapter(context, eventDetailViewModel?.meet!!, eventDetailViewModel?.meetEvent!!)
            adapter?.listener = object : MeetEntriesEventDetailSwimmersAdapter.MeetEntriesEventDetailSwimmersAdapterListener {
                override fun onSwimmerAssignedEventClicked(swimmer: Swimmer) {
                    displaySwimmerAssignmentsDialog(swimmer)
                }

                override fun onSwimmerNoteClicked(swimmer: Swimmer) {
                    DialogHelper.displayInfoDialog(context,
                            UIHelper.getResourceString(context, R.string.label_member_notes), swimmer.notes)
                }

                override fun onSwimmerMessageClicked(swimmer: Swimmer) {
                    val ownerActivity = UIHelper.scanForActivity(context)
                    if (ownerActivity is FragmentActivity) {
                        NavMessageRouter.displayMessageTypeSelection(ownerActivity, listOf(swimmer.member.id.toLong()), true, MessageSenderSource.MeetEntries)
                    }
                }

                override fun onSwimmerSelected(swimmer: Swimmer) {
                    UIHelper.hideSoftKeyboard(binding.searchView)
                    val listener = listener
                    listener?.onSwimmerSelected(swimmer)
                }

                override fun onSwimmerCheckedChanged(swimmer: Swimmer, isChecked: Boolean) {
                    changeSavingStatus()
                }

                // Uses the swimmer's own entry-time course, or if that is null, the course for the
                // event's shortCourse code.
                override fun onTimeAdjustClicked(swimmer: Swimmer, entryTime: Int) {
                    var course = swimmer.entryTimeCourse
                    if (course == null) {
                        course = MeetUtils.courseByCode(eventDetailViewModel?.meetEvent?.shortCourse)
                    }
                    DialogHelper.displayMeetAdjustEntryTimeDialog(activity as FragmentActivity?, UIHelper.getResourceString(R.string.label_edit_entry_time), entryTime, course,
                            MeetEntriesEventDetailSwimmerListViewTimeAdjustListener(this@MeetEntriesEventDetailSwimmerListView, swimmer))
                }

                // Approving a swimmer in a meet committed by event also commits that swimmer, with
                // doCommit set after onDataChanged has cleared it. Any other change only marks the
                // data as changed. The approve and unapprove buttons are then recomputed.
                override fun onApprovalStatusChanged(swimmer: Swimmer, status: Constants.SWIMMER_IN_EVENT_STATUS) {
                    val meet = eventDetailViewModel?.meet
                    if (status == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED && meet != null && meet.isCommittedByEvent) {
                        commitAndApproveSwimmersInEvent(swimmer)
                        eventDetailViewModel?.doCommit = true
                    } else {
                        onDataChanged()
                    }
                    setStatusApprovalAndUnapproval(swimmer, status)
                }

                override fun onOptionsChanged(isExhibition: Boolean, isBonus: Boolean) {
                    onDataChanged()
                }

                // Ends the waiting message shown by displaySwimmers or a header click.
                override fun onListFinishRendering() {
                    listener?.dismissWaitingMessage()
                }
            }
            adapter?.displaySwimmerCount = true
        } else {
            adapter?.resetData(eventDetailViewModel?.meet!!, eventDetailViewModel?.meetEvent!!)
        }
        adapter?.filterStatus = eventDetailViewModel?.filterStatus ?: Constants.EVENT_SWIMMER_STATUS.COMMITED
    }

    /**
     * Shows a waiting message, which onListFinishRendering dismisses, then rebuilds the adapter,
     * filters, sorts and rebinds the list. Sections that have no swimmers, or that the adapter
     * reports as collapsed, are collapsed at animation speed 0 so no animation plays; the speed is
     * then set back to 200.
     */
    private fun displaySwimmers(keyword: String?) {
        listener?.displayWaitingMessage(UIHelper.getResourceString(R.string.message_waiting))
        initAdapter()
        eventDetailViewModel?.doFilter(keyword)
        doSort()
        binding.lstSwimmers.setAdapter(adapter)
        animationExecutor?.setAnimationSpeed(0)
        if (adapter != null && adapter?.allSections != null) {
            for (sectionInfo in adapter!!.allSections) {
                if (!sectionInfo.hasMeetSwimmers()
                        || (adapter != null && adapter!!.isGroupCollapsed(sectionInfo.id))) {
                    binding.lstSwimmers.collapse(sectionInfo.id.toLong())
                    adapter?.collapse(sectionInfo.id.toLong())
                }
            }
        }
        animationExecutor?.setAnimationSpeed(200)
        binding.ltSortAction.visibility = View.GONE
    }

    private fun displaySortPopup() {
        // For any status other than COMMITED, the popup's options are invalidated with REQUESTED.
        if (eventDetailViewModel?.filterStatus != Constants.EVENT_SWIMMER_STATUS.COMMITED) {
            binding.ltSortAction.invalidateOptions(arrayOf<Any>(Constants.EVENT_DETAIL_SWIMMER_SORT_BY.REQUESTED))
        }
        binding.ltSortAction.setCurrentSortByValue(eventDetailViewModel?.sortBy)
                ?: Constants.EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY
        binding.ltSortAction.visibility = View.VISIBLE
    }

    private fun onSearchKeywordChanged(keyword: String) {
        displaySwimmers(keyword)
    }

    /**
     * Groups the ViewModel's displayedSwimmers into sections using the filter status, sort field
     * and the button's direction, then hides the sort popup.
     */
    private fun doSort() {
        adapter?.groupMeetSwimmers(eventDetailViewModel?.displayedSwimmers,
                eventDetailViewModel?.filterStatus, eventDetailViewModel?.sortBy, binding.btnSort.isDescendingOrder)
        binding.ltSortAction.visibility = View.GONE
    }

    /**
     * sortBy is restored from "sort" as an enum ordinal; the default 0 picks the first constant,
     * and an ordinal outside the enum throws. A non-empty keyword is put back in the search view,
     * which is then focused.
     */
    fun restoreViewState(savedInstanceState: Bundle?) {
        if (savedInstanceState != null) {
            eventDetailViewModel?.sortBy = Constants.EVENT_DETAIL_SWIMMER_SORT_BY.values()[savedInstanceState.getInt("sort", 0)]
            eventDetailViewModel?.keyword = savedInstanceState.getString("keyword", "")
            isCollapsed = savedInstanceState.getBoolean("collapse", false)
        }

        if (!TextUtils.isEmpty(eventDetailViewModel?.keyword)) {
            binding.searchView.setText(eventDetailViewModel?.keyword)
            binding.searchView.setFocusable(true)
            binding.searchView.requestFocusFromTouch()
        }
    }

    fun restoreInstantState() {}

    /**
     * Only the collapse flag and the current keyword are written to the bundle.
     */
    fun saveInstanceState(): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("collapse", isCollapsed)
        bundle.putString("keyword", eventDetailViewModel?.keyword)
        return bundle
    }

    private fun toggleActionsLayout(groupLayout: ViewGroup, isVisible: Boolean) {
        if (isVisible) {
            UIHelper.expand(groupLayout)
        } else {
            UIHelper.collapse(groupLayout)
        }
    }

    /**
     * The COMMITED tab uses the declare-actions bar and other statuses use the plain actions bar.
     * The bar expands when at least one swimmer is selected and collapses otherwise, counting 0
     * without an adapter. The time-adjust and approval buttons are then refreshed.
     */
    private fun changeSavingStatus() {
        val groupActions: ViewGroup? = if (eventDetailViewModel?.filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED) {
            binding.ltDeclareActions
        } else {
            binding.ltActions
        }
        toggleActionsLayout(groupActions!!, adapter?.selectedItems?.size ?: 0 > 0)
        setStatusBtnTimeAdjust()
        setStatusApprovalAndUnapproval(null, null)
    }

    /**
     * Both buttons are enabled first. The flags record whether any selected swimmer is approved or
     * any is unapproved, and any other status returns early, leaving both enabled. For example,
     * all APPROVED disables approve, all UNAPPROVED disables unapprove, and a mix or an empty
     * selection leaves both enabled.
     */
    private fun setStatusApprovalAndUnapproval(sw: Swimmer?, status: Constants.SWIMMER_IN_EVENT_STATUS?) {
        binding.run {
            btnDeclareApprove.alpha = 1f
            btnDeclareApprove.setEnabled(true)
            btnDeclareUnapprove.alpha = 1f
            btnDeclareUnapprove.setEnabled(true)
        }
        val selectedItems = adapter?.selectedItems ?: emptyList()
        var allApproved = false
        var allUnapproved = false
        for (i in selectedItems) {
            // the swimmer being changed uses its new status instead of the stored one
            val itemStatus = if (sw != null && sw.id == i.id) status else i.approvalStatusValue
            if (itemStatus == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED) {
                allApproved = true
            } else if (itemStatus == Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED) {
                allUnapproved = true
            } else {
                return
            }
        }

        if (allApproved && !allUnapproved) {
            binding.btnDeclareApprove.alpha = .5f
            binding.btnDeclareApprove.setEnabled(false)
        }
        if (!allApproved && allUnapproved) {
            binding.btnDeclareUnapprove.alpha = .5f
            binding.btnDeclareUnapprove.setEnabled(false)
        }
    }

    /**
     * Used by the unapprove button before applying, so its greyed state shows at once.
     */
    private fun setDisableUnapprovalButton() {
        binding.btnDeclareUnapprove.alpha = .5f
        binding.btnDeclareUnapprove.setEnabled(false)
        binding.btnDeclareApprove.alpha = 1f
        binding.btnDeclareApprove.setEnabled(true)
    }

    /**
     * Used by the approve button before applying, so its greyed state shows at once.
     */
    private fun setDisableApprovalButton() {
        binding.btnDeclareApprove.alpha = .5f
        binding.btnDeclareApprove.setEnabled(false)
        binding.btnDeclareUnapprove.alpha = 1f
        binding.btnDeclareUnapprove.setEnabled(true)
    }

    /**
     * Time adjust is enabled if any selected swimmer has a positive entry time; an empty
     * selection, or all times at 0 or below, disables it.
     */
    private fun setStatusBtnTimeAdjust() {
        val selectedItems = adapter?.selectedItems ?: emptyList()
        for (i in selectedItems) {
            if (i.entryTimeValue > 0) {
                enableBtnTimeAdjust()
                return
            }
        }
        disableBtnTimeAdjust()
    }

    /**
     * The buttons in both bars are dimmed and made non-clickable together, so whichever bar is
     * showing matches.
     */
    private fun disableBtnTimeAdjust() {
        binding.btnTimeAdjust.alpha = .5f
        binding.btnDeclareTimeAdjust.alpha = .5f
        binding.btnTimeAdjust.isClickable = false
        binding.btnDeclareTimeAdjust.isClickable = false
    }

    private fun enableBtnTimeAdjust() {
        binding.btnTimeAdjust.alpha = 1f
        binding.btnDeclareTimeAdjust.alpha = 1f
        binding.btnTimeAdjust.isClickable = true
        binding.btnDeclareTimeAdjust.isClickable = true
    }

    fun hideActionButtons() {
        binding.ltActions.visibility = View.GONE
        binding.ltDeclareActions.visibility = View.GONE
    }

    /**
     * Hides both action bars and clears the adapter's selection, then refreshes the rows so their
     * checkmarks update.
     */
    fun clearSelections() {
        hideActionButtons()
        adapter?.deselectAll()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Every edit path calls this: it shows the save bar and resets doCommit, so callers that need
     * a commit must set doCommit after calling it.
     */
    internal fun onDataChanged() {
        eventDetailViewModel?.doCommit = false
        binding.ltSaveChanges.visibility = View.VISIBLE
    }

    /**
     * Hides the save bar, resets swimmer properties from displayedSwimmers and regroups with the
     * current sort.
     */
    private fun discardChanges() {
        binding.ltSaveChanges.visibility = View.GONE
        adapter?.resetSwimmerProperties(eventDetailViewModel?.displayedSwimmers ?: emptyList())
        adapter?.groupMeetSwimmers(eventDetailViewModel?.displayedSwimmers,
                eventDetailViewModel?.filterStatus,
                eventDetailViewModel?.sortBy,
                binding.btnSort.isDescendingOrder)
    }

    private fun approveSwimmersInEvent() {
        adapter?.applyApprovalStatusChanges(Constants.SWIMMER_IN_EVENT_STATUS.APPROVED)
        onDataChanged()
    }

    private fun commitAndApproveSwimmersInEvent() {
        adapter?.applyStatusChanges(Constants.SWIMMER_IN_EVENT_STATUS.APPROVED, Constants.EVENT_SWIMMER_STATUS.COMMITED)
        onDataChanged()
    }

    private fun commitAndApproveSwimmersInEvent(swimmer: Swimmer) {
        adapter?.applyStatusChanges(swimmer, Constants.SWIMMER_IN_EVENT_STATUS.APPROVED, Constants.EVENT_SWIMMER_STATUS.COMMITED)
        onDataChanged()
    }

    private fun unapproveSwimmersInEvent() {
        adapter?.applyApprovalStatusChanges(Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED)
        onDataChanged()
    }

    internal fun applyMultiEditChanges(isBonus: Boolean, isExhibition: Boolean) {
        adapter?.applyMultiEditChanges(isBonus, isExhibition)
        onDataChanged()
    }

    /**
     * Stamps the meet id (0 without a meet) on meetEvent before opening the dialog; changes there
     * are only passed to the host, and this view does not refresh itself.
     */
    private fun displaySwimmerAssignmentsDialog(swimmer: Swimmer) {
        eventDetailViewModel?.meetEvent?.meetId = eventDetailViewModel?.meet?.id ?: 0
        MeetEntriesSwimmerAssignedEventsDialog.displayMeetEntriesSwimmerAssignedEventsDialog(activity as FragmentActivity, swimmer, adapter?.allSwimmers,
                eventDetailViewModel?.meetEvent, object : MeetEntriesSwimmerAssignedEventsDialog.MeetEntriesSwimmerAssignedEventsDialogListener {
            override fun onSwimmerEventsChanged(swimmer: Swimmer, events: List<SwimmerEvent>) {
                listener?.onSwimmerEventsChanged()
            }

            override fun onCancelButtonClicked() {}
        })
    }

    private fun displaySettingsPopup() {
        // Redraws the rows once the display settings dialog reports back.
        DialogHelper.displayEventDetailDisplaySettingsDialog(activity as FragmentActivity?) { adapter?.notifyDataSetChanged() }
    }

    /**
     * On first use the help dialog is shown and the load starts from its callback; the help is
     * marked as shown right away rather than on dismissal. After that the load starts directly,
     * and its result arrives through onAllEventTypesLoaded.
     */
    private fun checkAndDisplayTimeAdjustDialog() {
        if (!CacheDataManager.hasDisplayedBulkEntryHelp()) {
            DialogHelper.displayBulkAdjustHelpDialog(activity as FragmentActivity?) {
                eventDetailViewModel?.getAllEventTypesForSwimmers(adapter?.selectedItems ?: emptyList())
            }
            CacheDataManager.didDisplayedBulkEntryHelp() // mark the help as shown
        } else {
            eventDetailViewModel?.getAllEventTypesForSwimmers(adapter?.selectedItems ?: emptyList())
        }
    }

    /**
     * Called from the per-swimmer time-adjust listener; the adapter applies the new time and
     * course to that swimmer.
     */
    internal fun applySwimmerEntryTimeAdjust(swimmer: Swimmer, entryTime: Int, entryTimeCourse: Course) {
        adapter?.applySwimmerTimeAdjust(swimmer, entryTime, entryTimeCourse)
    }

    private fun dismissSearchView() {
        UIHelper.hideSoftKeyboard(binding.searchView)
    }

    private fun dismissSortView() {
        binding.ltSortAction.visibility = View.GONE
        binding.btnSort.setStatus(false)
    }

    private fun onFilterButtonClicked() {
        DialogHelper.displaySelectFilterDialog(activity as FragmentActivity?, Constants.FILTER_TYPE.MEET_ENTRY_EVENT_SWIMMER_FILTER, object : SelectFilterDialog.SelectFilterDialogListener {
            override fun onDoneButtonClicked(customizedFilter: CustomizedFilter) {
                onCustomizedFilterChanged(customizedFilter)
            }

            override fun onCancelButtonClicked() {}
        })
    }

    /**
     * The caption is always the filter label; it is tinted blue only when a non-default custom
     * filter is selected, and uses the normal text color otherwise.
     */
    private fun showFilterButton() {
        val customizedFilter = eventDetailViewModel?.selectedCustomizedFilter
        val tintColor: Int
        if (customizedFilter != null) {
            tintColor = if (customizedFilter.isDefault) {
                R.color.primary_text_color
            } else {
                R.color.primary_blue_text
            }
        } else {
            tintColor = R.color.primary_text_color
        }
        binding.btnFilter.setButtonCaption(UIHelper.getResourceString(R.string.label_button_filter))
        binding.btnFilter.setTintColor(UIHelper.getResourceColor(tintColor))
    }

    /**
     * Stores the filter, updates the button tint and rebuilds the list with the current keyword.
     */
    private fun onCustomizedFilterChanged(customizedFilter: CustomizedFilter?) {
        eventDetailViewModel?.selectedCustomizedFilter = customizedFilter
        showFilterButton()
        displaySwimmers(eventDetailViewModel?.keyword)
    }

    fun onRefreshCompleted() {
        binding.lstSwimmers.onRefreshCompleted()
    }

    /**
     * Like displaySwimmers but with no waiting message, and collapse state comes from the given
     * copy because the adapter's own list is cleared first. A section collapses if it is empty or
     * its id string, e.g. "12", is in the copy.
     */
    private fun toggleListView(collapsedItems: List<String?>?) {
        initAdapter()
        eventDetailViewModel?.doFilter(eventDetailViewModel?.keyword)
        doSort()
        adapter?.collapsedItems?.clear()
        binding.lstSwimmers.setAdapter(adapter)
        animationExecutor?.setAnimationSpeed(0)
        adapter?.allSections?.let { allSections ->
            for (sectionInfo in allSections) {
                if (!sectionInfo.hasMeetSwimmers()
                        || collapsedItems != null && collapsedItems.contains(java.lang.Long.toString(sectionInfo.id.toLong()))) {
                    binding.lstSwimmers.collapse(sectionInfo.id.toLong())
                    adapter?.collapse(sectionInfo.id.toLong())
                }
            }
        }
        adapter?.notifyDataSetChanged()
        animationExecutor?.setAnimationSpeed(200)
    }

    /**
     * Stores the sort field's value (ALPHABETICALLY when none is set) and the direction under the
     * given screen key.
     */
    protected fun saveSortSettings(screenName: String?) {
        val sortSettings = SortSettings()
        sortSettings.sortValue = (eventDetailViewModel?.sortBy
                ?: Constants.EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY).value
        sortSettings.isDescending = binding.btnSort.isDescendingOrder
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, sortSettings)
    }

    /**
     * The stored sortValue is used as an index into values(); an index outside the enum throws.
     */
    protected fun loadSortSettings(screenName: String?) {
        val sortSettings = SortSettingsHelper.getSortSettingsByScreenName(screenName)
        eventDetailViewModel?.sortBy = Constants.EVENT_DETAIL_SWIMMER_SORT_BY.values()[sortSettings.sortValue]
        binding.btnSort.isDescendingOrder = sortSettings.isDescending
    }
}
