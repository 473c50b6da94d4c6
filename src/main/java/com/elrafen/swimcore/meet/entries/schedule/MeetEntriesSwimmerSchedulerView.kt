/*
 * Shows one swimmer's events for a meet as a date-grouped, collapsible list, and lets the user
 * select events to approve, unapprove, bulk-edit or time-adjust them before saving. showData
 * stores the meet, swimmer and event detail, then runs the build path displaySwimmerInfo →
 * displaySwimmerMeetEvents → initAdapter and bindEvents. bindEvents filters the events by the
 * all-sessions and swim-up toggles and hands them to the adapter. The adapter is created once and
 * reused, and its selection decides whether changeSavingStatus shows the action bar. Each edit
 * opens the save bar and reports pending changes through validateStateChange. Saving passes the
 * adapter's collected changes to the host listener, after a confirmation when MeetUtils reports
 * the swimmer's limits are exceeded.
 */
package com.elrafen.swimcore.meet.entries.schedule

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.dialogs.MeetEntriesSwimmerEventMultiEditDialog
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MeetMaxDaySession
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.SwimmerEvent
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.EventAuditInfo
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.ui.widgets.ODCompoundButton
import com.elrafen.ondeck.utilities.MeetUIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MeetEntriesSwimmerSchedulerViewBinding

/**
 * PersonInfoView subclass whose content is built through view binding; it holds no data until
 * showData is called, so the button handlers check swimmerEventDetail, adapter or meet before
 * touching the list.
 */
class MeetEntriesSwimmerSchedulerView: PersonInfoView {

    /**
     * Holds the all-sessions toggle as the text of a boolean. It is empty until the first
     * showData, which seeds it with "true", and it is written nowhere else, so later showData
     * calls restore isShowAllEvents from that value.
     */
    private var checkedWithCommittedSession: String? = null
    private var swimmer: Swimmer? = null
    private var swimmerEventDetail: SwimmerMeetEventsInfo? = null
    private var meet: MEMeet? = null
    /**
     * Filter flags read by bindEvents: isShowAllEvents keeps events outside the committed sessions
     * and isShowSwimUp keeps swim-up events; isCollapsed tracks the collapse-all toggle button.
     */
    private var isShowAllEvents = false
    private var isShowSwimUp = false
    private var isCollapsed = false
    /**
     * Shared with lstSchedule so toggleListView can set the animation speed to 0 while it
     * collapses sections itself and back to 200 afterwards.
     */
    private var animationExecutor: UIHelper.AnimationExecutor? = null
    /**
     * Created lazily by initAdapter once meet is known and reused afterwards; while it is null,
     * the selection-driven code falls back to empty lists or zero counts.
     */
    private var adapter: MeetEntriesSwimmerSchedulerAdapter? = null
    private var isUserStatusChanged = false
    private var binding: MeetEntriesSwimmerSchedulerViewBinding? = null

    /**
     * Narrows the base listener; returns null when the host registered a listener of another type,
     * and every callback here then does nothing.
     */
    override fun getListener(): MeetEntriesSwimmerSchedulerViewListener? = super.getListener() as? MeetEntriesSwimmerSchedulerViewListener

    /**
     * Empty list while no adapter has been created.
     */
    val selectedSwimmerEvents: List<SwimmerEvent> get() = this.adapter?.selectedItems ?: emptyList()

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Inflates the binding attached to this view and wires every control once; the handlers read
     * the fields at click time, so they act on whatever showData last stored.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MeetEntriesSwimmerSchedulerViewBinding.inflate(inflater, this, true)
        binding?.also { binding ->
            binding.lstSchedule.disablePullToRefresh()
            animationExecutor = UIHelper.AnimationExecutor()
            binding.lstSchedule.setAnimExecutor(animationExecutor)

            // A header tap rebuilds the list rather than toggling one section. The header id is
            // added to or removed from the adapter's collapsedItems, which are kept as strings.
            // toggleListView(false, ...) then re-collapses every empty section plus every id still
            // in that list.
            binding.lstSchedule.setOnHeaderClickListener { _, _, _, headerId, _ ->
                if (binding.lstSchedule.isHeaderCollapsed(headerId)) {
                    val collapseItems = adapter?.collapsedItems
                    collapseItems?.remove("$headerId")
                    toggleListView(false, collapseItems)
                } else {
                    val collapseItems = adapter?.collapsedItems
                    // The contains check keeps an id from being added twice; when collapsedItems
                    // is null the comparison with false fails and nothing is added.
                    if (collapseItems?.contains("$headerId") == false) {
                        collapseItems.add("$headerId")
                    }
                    toggleListView(false, collapseItems)
                }
            }

            this.binding?.btnNext?.setOnClickListener { getListener()?.onClickNextButton() }
            this.binding?.btnPrevious?.setOnClickListener { getListener()?.onClickPreviousButton() }

            // Switching between all sessions and committed sessions unchecks select-all. When
            // detail exists it also rebuilds the adapter content from swimmerEventDetail, clears
            // collapsed sections and resets the collapse icon to the expanded state. Before
            // showData supplies detail, only the button state changes.
            binding.btnAllEntries.setListener {
                isShowAllEvents = !isShowAllEvents
                binding.btnAllEntries.setStatus(isShowAllEvents)
                binding.btnAllEntries.setButtonCaption(UIHelper.getResourceString(getContext(), if (isShowAllEvents) R.string.label_all_sessions else R.string.label_committed_sessions))
                binding.chkAll.isChecked = false
                if (swimmerEventDetail != null) {
                    initAdapter()
                    changeSavingStatus()
                    bindEvents()
                    isCollapsed = false
                    this.binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                    adapter?.collapsedItems?.clear()
                    this.binding?.lstSchedule?.setAdapter(adapter)
                }
            }

            // Same rebuild sequence as the all-entries toggle, driven by isShowSwimUp instead.
            binding.btnSwimUp.setListener(ODCompoundButton.CompoundButtonListener {
                isShowSwimUp = !isShowSwimUp
                binding.btnSwimUp.setStatus(isShowSwimUp)
                binding.chkAll.isChecked = false
                if (swimmerEventDetail != null) {
                    initAdapter()
                    changeSavingStatus()
                    bindEvents()
                    isCollapsed = false
                    this.binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                    adapter?.collapsedItems?.clear()
                    this.binding?.lstSchedule?.setAdapter(adapter)
                }
            })

            // Visibility depends on the messaging permission; showData checks it again for each
            // swimmer.
            UIHelper.setVisible(binding.btnMessage, PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES"))
            // The message goes to the current swimmer's member id, or to 0 when swimmer or
            // memberId is null; nothing opens if no FragmentActivity is found from the context.
            this.binding?.btnMessage?.setOnClickListener {
                (UIHelper.scanForActivity(context))?.let {
                    (it as? FragmentActivity)?.let { act ->
                        NavMessageRouter.displayMessageTypeSelection(act, listOf(this.swimmer?.memberId?.toLong()
                                ?: 0L), true, MessageSenderSource.MeetEntries)
                    }

                }

            }
            this.binding?.btnTimeAdjust?.setOnClickListener { checkAndDisplayTimeAdjustDialog() }
            // Opens the multi-edit dialog with the number of selected events; OK passes the bonus
            // and exhibition flags to applyMultiEditChanges, which also opens the save bar.
            this.binding?.btnMultiEdit?.setOnClickListener {
                var message: String
                message = UIHelper.getResourceString(R.string.label_swimmer_events_multi_edit_note)

                // The note resource is formatted with the selected count. For example, 3 selected
                // keeps the full formatted text, while exactly 1 selected drops its final
                // character.
                message = String.format(message, this.adapter?.selectedItems?.size)
                if (this.adapter != null && this.adapter?.selectedItems != null && this.adapter?.selectedItems?.size == 1) {
                    message = message.substring(0, message.length - 1)
                }

                MeetEntriesSwimmerEventMultiEditDialog.displayMeetEntriesSwimmerEventMultiEditDialog(activity as FragmentActivity, this.adapter?.selectedItems?.size
                        ?: 0, message, object : MeetEntriesSwimmerEventMultiEditDialog.MeetEntriesSwimmerEventMultiEditDialogListener {
                    override fun onOKButtonClicked(isBonus: Boolean, isExhibition: Boolean) {
                        applyMultiEditChanges(isBonus, isExhibition)
                    }

                    override fun onCancelButtonClicked() {}
                })
            }

            // The approve button is dimmed before acting. For a committed swimmer, the selected
            // events are marked approved locally and wait for Save. Any other swimmer is passed to
            // the host through onCommitSwimmer instead of being changed here.
            this.binding?.btnApprove?.setOnClickListener {
                setDisableApprovalButton()
                if (this.swimmer?.status === Constants.EVENT_SWIMMER_STATUS.COMMITED) {
                    approveSwimmersInEvent()
                } else {
                    swimmer?.let{ swimmer ->  getListener()?.onCommitSwimmer(swimmer) }
                }
            }

            // Marks the selected events unapproved in the adapter and opens the save bar; nothing
            // is sent to the host until Save.
            this.binding?.btnUnapprove?.setOnClickListener {
                setDisableUnapprovalButton()
                unapproveSwimmersInEvent()
            }
            // Select-all does nothing until an adapter exists.
            this.binding?.chkAll?.setOnClickListener {
                if (this.adapter != null) {
                    setCheckAll(this.binding?.chkAll!!.isChecked)
                }
            }
            // Discarding restores the events from swimmerEventDetail, then re-evaluates the
            // approve and unapprove buttons from the current selection.
            this.binding?.btnDiscardChanges?.setOnClickListener {
                discardChanges()
                setApprovalButtonStatusForCommittedSwimmer()
            }
            this.binding?.btnSaveChanges?.setOnClickListener { saveChanges() }
            // The ordering choice is stored under "DisplayingRequestedEvents", so it outlives this
            // view. The click flips the stored value first, then re-sorts the existing adapter, or
            // builds the list when there is no adapter yet.
            setViewRequestedButtonStatus(PersistenceManager.getBoolean("DisplayingRequestedEvents", false))
            binding.btnViewRequested.setListener {
                val isRequested = !PersistenceManager.getBoolean("DisplayingRequestedEvents", false)
                PersistenceManager.putBoolean("DisplayingRequestedEvents", isRequested)
                setViewRequestedButtonStatus(isRequested)
                if (adapter != null) {
                    adapter?.sortEvents()
                    adapter!!.notifyDataSetChanged()
                } else {
                    displaySwimmerMeetEvents()
                }
            }

            this.binding?.btnDisplaySettings?.setCaptionTextSize(13)
            this.binding?.btnDisplaySettings?.setListener(ODCompoundButton.CompoundButtonListener {
                // The settings dialog is told whether the swimmer is committed, and its callback
                // redraws the list.
                DialogHelper.displaySwimmerMeetsDisplaySettingsDialog(this.swimmer?.status == Constants.EVENT_SWIMMER_STATUS.COMMITED, activity as FragmentActivity) {
                    adapter?.notifyDataSetChanged()
                }
            })
            // Collapse-all toggle: the adapter's per-header collapse list is cleared in both
            // directions, so expanding all also forgets headers collapsed one by one; the icon
            // then shows the opposite action.
            this.binding?.btnToggle?.setListener {
                isCollapsed = !isCollapsed
                adapter?.collapsedItems?.clear()
                toggleListView(isCollapsed, ArrayList())
                if (isCollapsed) {
                    this.binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
                } else {
                    this.binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
                }
            }
            // Tapping the zoom overlay hides it and restores the alpha of the bar it was opened
            // from.
            this.binding?.ltZoomedEntries?.setOnClickListener { dismissZoomedView() }
            // Zoomed bars are 24 dp thick and drawn without titles.
            this.binding?.zoomedEntryBars?.setBarsSize(UIHelper.dpToPixel(24).toInt())
            this.binding?.zoomedEntryBars?.setBarTitleVisibility(false)
        }

        return binding!!.root
    }
    /**
     * Entry point for each swimmer shown. It resets select-all, swim-up and the session toggle,
     * then displaySwimmerInfo rebuilds the list. It ends with changeSavingStatus so the action bar
     * matches the adapter's selection. swimmerEventDetail may be null, which leaves the list
     * hidden behind the no-records label.
     */
    fun showData(meet:MEMeet, swimmer:Swimmer, swimmerEventDetail:SwimmerMeetEventsInfo?){
        isUserStatusChanged = false
        this.meet = meet
        this.swimmer = swimmer
        this.swimmerEventDetail = swimmerEventDetail
        binding?.apply {
            UIHelper.setVisible(btnMessage, PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES"))
            // Time adjust, unapprove and multi-edit are offered only for committed swimmers. The
            // all-entries row also needs a meet committed by session; otherwise it is INVISIBLE
            // and keeps its layout space.
            btnTimeAdjust.visibility = if(swimmer.status === Constants.EVENT_SWIMMER_STATUS.COMMITED) View.VISIBLE else View.GONE
            btnUnapprove.setVisibility(if(swimmer.status === Constants.EVENT_SWIMMER_STATUS.COMMITED) View.VISIBLE else View.GONE)
            btnMultiEdit.setVisibility(if(swimmer.status === Constants.EVENT_SWIMMER_STATUS.COMMITED) View.VISIBLE else View.GONE)
            ltAllEntries.setVisibility(if(swimmer.status === Constants.EVENT_SWIMMER_STATUS.COMMITED && meet.isCommittedBySession) View.VISIBLE else View.INVISIBLE)
            // The first call defaults to showing all sessions; later calls parse the stored text,
            // where anything other than "true" (any case) reads as false.
            if(TextUtils.isEmpty(checkedWithCommittedSession)){
                isShowAllEvents = true
                checkedWithCommittedSession = "${isShowAllEvents}"
            } else {
                isShowAllEvents = checkedWithCommittedSession.toBoolean()
            }
            // Disabled without event detail, since its handler would have nothing to rebuild.
            btnAllEntries.setEnabled(swimmerEventDetail != null)
            btnAllEntries.setStatus(isShowAllEvents)
            btnAllEntries.setButtonCaption(UIHelper.getResourceString(context, if(isShowAllEvents) R.string.label_all_sessions else R.string.label_committed_sessions))
            isShowSwimUp = false
            btnSwimUp.setStatus(false)
            binding!!.chkAll.isChecked = false
            displaySwimmerInfo()
            changeSavingStatus()
        }
    }

    /**
     * Builds the adapter on first use once meet is set; later calls reset its data so the next
     * bindEvents starts fresh. With no adapter and meet still null it does nothing. The swimmer's
     * status becomes the adapter's filter, or committed when no swimmer is set.
     */
    private fun initAdapter() {
        if (adapter == null && meet != null) {
            adapter = MeetEntriesSwimmerSchedulerAdapter(context, meet!!)
            adapter!!.listener = (object : MeetEntriesSwimmerSchedulerAdapter.MeetEntriesSwimmerSchedulerAdapterListener {
                // Per-event time edit: the dialog starts from the event's entry time and course
                // and feeds the chosen time and course back to applyTimeAdjustChanges.
                override fun onTimeAdjustClicked(event: SwimmerEvent, entryTime: Int) {
                    DialogHelper.displayMeetAdjustEntryTimeDialog(activity as FragmentActivity, UIHelper.getResourceString(R.string.label_edit_entry_time), entryTime, event.entryTimeCourse) { time, course -> applyTimeAdjustChanges(event, time, course) }
                }

                // Every check change re-evaluates the action bar; unchecking any single event also
                // clears select-all so the two never disagree.
                override fun onSwimmerCheckedChanged(event: SwimmerEvent, isChecked: Boolean) {
                    changeSavingStatus()
                    if (!isChecked) {
                        binding?.chkAll?.isChecked = false
                    }
                }

                override fun onSwimmerMeetSelected(event: SwimmerEvent) {

                }

                // Any edit refreshes the header bar counts and opens the save bar; the approve and
                // unapprove buttons are re-evaluated only when the approval status itself changed.
                override fun onDataOptionsChanged(event: SwimmerEvent, isApprovalStatusChanged: Boolean) {
                    displaySwimmerApprovedEvents()
                    onDataChanged()
                    if (isApprovalStatusChanged) {
                        setApprovalButtonStatusForCommittedSwimmer()
                    }
                }

                // Zooms a bar from a list row. The overlay keeps the source bar in its tag so
                // dismissZoomedView can restore it. The zoom view is placed at the bar's screen
                // position.
                override fun onMaxAllottedEntryBarClicked(bar: View, values: IntArray, maxAllottedValues: IntArray) {
                    binding?.ltZoomedEntries?.tag = bar
                    binding?.ltZoomedEntries?.visibility = View.VISIBLE
                    binding?.zoomedEntryBars?.setBarValuesWithMaxAllotted(values, maxAllottedValues)
                    val btnLocation = IntArray(2)
                    bar.getLocationOnScreen(btnLocation)
                    binding?.entryBarZoomView?.x = btnLocation[0].toFloat()
                    binding?.entryBarZoomView?.y = btnLocation[1].toFloat()
                    UIHelper.zoomInView(bar, binding?.ltZoomedEntries, binding?.entryBarZoomView, resources.getInteger(android.R.integer.config_shortAnimTime), true)
                }
            })

            adapter!!.displaySwimmerCount = true
        } else if (adapter != null) {
            adapter!!.resetData()
        }

        if (adapter != null) {
            adapter!!.filterStatus = swimmer?.status ?: Constants.EVENT_SWIMMER_STATUS.COMMITED
        }
    }

    /**
     * Builds and attaches the list, then collapses every section that has no items, so empty dates
     * start closed.
     */
    private fun displaySwimmerMeetEvents() {
        initAdapter()
        bindEvents()
        binding?.lstSchedule?.setAdapter(adapter)
        adapter?.getAllSections()?.forEach { section ->
            if (!section.hasItems()) {
                binding?.lstSchedule?.collapse(section.id.toLong())
            }
        }
    }

    /**
     * Rebuilds the list data and re-applies collapse state. With isCollapseAll, the collapse is
     * posted to the main thread 10 ms later, after the new adapter is set. Otherwise it runs at
     * once on sections that are empty or whose id, as text, is in collapseItems. Animation speed
     * stays 0 during either path and is set back to 200 when done.
     */
    private fun toggleListView(isCollapseAll: Boolean, collapseItems: List<String>?) {
        initAdapter()
        bindEvents()
        binding?.lstSchedule?.setAdapter(adapter)
        animationExecutor?.setAnimationSpeed(0)
        if (isCollapseAll) {
            Handler(Looper.getMainLooper()).postDelayed({
                adapter?.getAllSections()?.forEach { section ->
                    binding?.lstSchedule?.collapse(section.id.toLong())
                }
                adapter?.collapseAll()
                adapter?.notifyDataSetChanged()
                animationExecutor?.setAnimationSpeed(200)
            }, 10)
        } else {
            adapter?.getAllSections()?.forEach { section ->
                if (!section.hasItems() || collapseItems?.contains("${section.id}") == true) {
                    binding?.lstSchedule?.collapse(section.id.toLong())
                    adapter?.collapse(section.id.toLong())
                }
            }
            animationExecutor?.setAnimationSpeed(200)
        }
    }

    override fun setTitle(title: String) {

    }

    override fun show() {}

    private fun displayMemberAvatar(avatarUrl: String) {
        binding?.swimmerAvatar?.setUrl(avatarUrl, R.color.secondary_light_gray)
    }

    /**
     * Starts from the empty state, with the label shown and the list hidden, and leaves it only
     * when swimmerEventDetail is present. Name, notes and avatar are filled only when the detail
     * has a member; an empty URL goes to the avatar when there is no image.
     */
    private fun displaySwimmerInfo() {
        binding?.also { binding ->
            binding.lblNoRecordFound.setVisibility(View.VISIBLE)
            binding.lstSchedule.setVisibility(View.GONE)
            swimmerEventDetail?.let { swimmerEventDetail ->
                if (swimmerEventDetail.member != null) {
                    binding.txtMemberName.text = swimmerEventDetail.member?.fullName
                    if (!TextUtils.isEmpty(swimmerEventDetail.notes)) {
                        binding.txtNotes.setVisibility(View.VISIBLE)
                        binding.txtNotes.text = swimmerEventDetail.notes
                    } else {
                        binding.txtNotes.setVisibility(View.GONE)
                    }

                    var urlImage = ""
                    if (swimmerEventDetail.member != null && !TextUtils.isEmpty(swimmerEventDetail.member?.imageUrl)) {
                        urlImage = swimmerEventDetail.member!!.imageUrl
                    }
                    displayMemberAvatar(urlImage)
                }

                // display records
                displaySwimmerMeetEvents()

                val data = swimmerEventDetail.meetEvents?.size ?: 0
                if (data >= 0) {
                    binding.lblNoRecordFound.setVisibility(View.GONE)
                    binding.lstSchedule.setVisibility(View.VISIBLE)
                    swimmerEventDetail.let { sedi ->
                        sedi.meetEvents?.forEach { event ->  event.hostChargeValue}
                    }
                }

                // Invalidate the layout
                binding.ltMemberInfoHeader.invalidate()
                // The header bar zooms like the row bars, but the zoom view is shifted left by
                // half its measured width, so it is centred on the bar's left edge; each call
                // replaces the previous click listener.
                binding.entryBars.setOnClickListener{
                    UIHelper.onRippleControlClicked {
                        binding.ltZoomedEntries.tag = binding.entryBars
                        binding.ltZoomedEntries.visibility = View.VISIBLE
                        val btnLocation = IntArray(2)
                        binding.entryBars.getLocationOnScreen(btnLocation)
                        binding.entryBarZoomView.x = (btnLocation[0] - binding.entryBarZoomView.measuredWidth / 2).toFloat()
                        binding.entryBarZoomView.y = btnLocation[1].toFloat()
                        binding.zoomedEntryBars.setBarValuesWithMaxAllotted(binding.entryBars.values, binding.entryBars.maxValues)
                        UIHelper.zoomInView(binding.entryBars, binding.ltZoomedEntries, binding.entryBarZoomView, resources.getInteger(android.R.integer.config_shortAnimTime))
                    }

                }
                // Runs after displaySwimmerMeetEvents, so the adapter exists and its approved
                // totals are used.
                displaySwimmerApprovedEvents()
            }
        }
    }

    /**
     * Fills the header bars with individual, relay and combined counts, e.g. 3 individual and 1
     * relay give [3, 1, 4]. With an adapter, individual comes from the adapter's approved total
     * and relay from the swimmer's day-session relay total. Without one, both come from the
     * swimmer's stored counts. The limits come from the meet's max-allotted values.
     */
    private fun displaySwimmerApprovedEvents() {
        val individualEventsCount = adapter?.getTotalApprovedEvents() ?: swimmer?.approvedIndividualEventsCount ?: 0
        val relayEventsCount = (if (adapter != null) swimmer?.totalApprovedRelayEventsByDaySession else swimmer?.approvedRelayEventsCount) ?: 0
        val values = intArrayOf(individualEventsCount, relayEventsCount, individualEventsCount + relayEventsCount)
        val maxAllottedValues = MeetDataManager.getMaxAllottedValuesForSwimmer(meet)
        binding?.entryBars?.setBarValues(values, maxAllottedValues!!)
    }

    fun updateNavigationControls(isEnablePrevious: Boolean, isEnableNext: Boolean) {
        binding?.btnPrevious?.setEnabled(isEnablePrevious)
        binding?.btnNext?.setEnabled(isEnableNext)
    }

    /**
     * Shows the action bar only while at least one event is selected, and refreshes the
     * time-adjust and approval buttons for that selection; with nothing selected the bar collapses
     * and the buttons keep their last state.
     */
    private fun changeSavingStatus() {
        if ((adapter?.selectedItems?.size ?: 0) > 0) {
            UIHelper.expand(binding?.ltAction)
            setEnableOrDisableTimeAdjustBtn()
            if (swimmer != null && swimmer!!.status === Constants.EVENT_SWIMMER_STATUS.COMMITED) {
                setApprovalButtonStatusForCommittedSwimmer()
            } else {
                setApprovalButtonStatusForNonCommittedSwimmer()
            }
        } else {
            UIHelper.collapse(binding?.ltAction)
        }
    }

    /**
     * Time adjust is usable only if some selected event already has an entry time above 0;
     * otherwise it is dimmed to half alpha and made unclickable.
     */
    private fun setEnableOrDisableTimeAdjustBtn() {
        if ((adapter?.selectedItems ?: emptyList<SwimmerEvent>()).any {it.entryTimeValue > 0}) {
            binding?.btnTimeAdjust?.setAlpha(1f)
            binding?.btnTimeAdjust?.setClickable(true)
        } else {
            binding?.btnTimeAdjust?.setAlpha(0.5f)
            binding?.btnTimeAdjust?.setClickable(false)
        }
    }

    /**
     * The one place where the save bar opens or closes; validateStateChange receives true while
     * edits are pending and false once they are saved or discarded.
     */
    private fun expandOrCollapseSaveToolbar(isShow: Boolean) {
        if (isShow) {
            UIHelper.expand(binding?.ltSaveChanges)
        } else {
            UIHelper.collapse(binding?.ltSaveChanges)
        }
        getListener()?.validateStateChange(isShow)
    }

    /**
     * Both buttons start enabled. Approve is disabled when every selected event is approved, and
     * unapprove when every one is unapproved. A mixed or empty selection leaves both enabled. An
     * event with any other status returns early, also leaving both enabled. Example: two approved
     * and none unapproved dims approve only.
     */
    private fun setApprovalButtonStatusForCommittedSwimmer() {
        binding?.also {
            binding!!.btnApprove.setAlpha(1f)
            binding!!.btnApprove.setEnabled(true)
            binding!!.btnUnapprove.setAlpha(1f)
            binding!!.btnUnapprove.setEnabled(true)

            var hasAproved = false
            var hasUnAproved = false
            val selectedEvents = adapter?.selectedItems ?: emptyList()
            for (event in selectedEvents) {
                if (event.approvalStatusValue === Constants.EVENT_OF_SWIMMER_STATUS.APPROVED) {
                    hasAproved = true
                } else if (event.approvalStatusValue === Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED) {
                    hasUnAproved = true
                } else {
                    return
                }
            }

            if (hasAproved && !hasUnAproved) {
                binding!!.btnApprove.setAlpha(0.5f)
                binding!!.btnApprove.setEnabled(false)
            }

            if (!hasAproved && hasUnAproved) {
                binding!!.btnUnapprove.setAlpha(0.5f)
                binding!!.btnUnapprove.setEnabled(false)
            }
        }
    }

    /**
     * For non-committed swimmers only the approve button is reset, since it is the one that leads
     * to onCommitSwimmer.
     */
    private fun setApprovalButtonStatusForNonCommittedSwimmer() {
        binding?.btnApprove?.setAlpha(1f)
        binding?.btnApprove?.setEnabled(true)
    }

    /**
     * Applied on the unapprove click before the change: unapprove is dimmed and approve
     * re-enabled, mirroring setDisableApprovalButton.
     */
    private fun setDisableUnapprovalButton() {
        binding?.btnUnapprove?.setAlpha(0.5f)
        binding?.btnUnapprove?.setEnabled(false)
        binding?.btnApprove?.setAlpha(1f)
        binding?.btnApprove?.setEnabled(true)
    }

    private fun setDisableApprovalButton() {
        binding?.btnApprove?.setAlpha(0.5f)
        binding?.btnApprove?.setEnabled(false)

        binding?.btnUnapprove?.setAlpha(1f)
        binding?.btnUnapprove?.setEnabled(true)
    }

    /**
     * Lets the host drive select-all; the action bar then follows the new selection.
     */
    fun setCheckAll(isCheck: Boolean) {
        if (isCheck) {
            adapter?.checkAll()
        } else {
            adapter?.uncheckAll()
        }
        changeSavingStatus()
    }

    /**
     * Hides the action bar instantly, without the collapse animation that changeSavingStatus uses.
     */
    fun hideActionButtons() {
        if (binding != null) {
            binding?.ltAction!!.visibility = View.GONE
        }
    }

    /**
     * Hides the action bar and clears the adapter's selection; chkAll is not changed here.
     */
    fun clearSelections() {
        hideActionButtons()
        adapter?.deselectAll()
        adapter?.notifyDataSetChanged()
    }

    private fun onDataChanged() {
        expandOrCollapseSaveToolbar(true)
    }

    /**
     * Closes the save bar and restores every event from the detail's list, then regroups it so the
     * rows show the restored values.
     */
    private fun discardChanges() {
        expandOrCollapseSaveToolbar(false)
        adapter?.resetEventProperties(swimmerEventDetail?.meetEvents ?: emptyList())
        bindEvents()
    }

    /**
     * The change exists only in the adapter; onDataChanged opens the save bar so it can be saved
     * or discarded.
     */
    private fun approveSwimmersInEvent() {
        adapter?.applyApprovalStatusChanges(Constants.EVENT_OF_SWIMMER_STATUS.APPROVED)
        onDataChanged()
    }

    private fun unapproveSwimmersInEvent() {
        adapter?.applyApprovalStatusChanges(Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED)
        onDataChanged()
    }

    /**
     * Called from the multi-edit dialog's OK; the flags are applied to the adapter's selected
     * events.
     */
    internal fun applyMultiEditChanges(isBonus: Boolean, isExhibition: Boolean) {
        adapter?.applyMultiEditChanges(isBonus, isExhibition)
        onDataChanged()
    }

    /**
     * Ignored when the event or the time is missing; courseFilter may be null and is passed on as
     * is.
     */
    fun applyTimeAdjustChanges(event: SwimmerEvent?, splitTime: SplitTime?, courseFilter: Course?) {
        if (event != null && splitTime != null) {
            adapter?.applyTimeAdjustChanges(event, splitTime, courseFilter)
            onDataChanged()
        }
    }

    private fun showMaxAllottedEventsApproved(swimmerList: List<SwimmerEvent>) {
        DialogHelper.displayConfirmDialog(
                activity,
                UIHelper.getResourceString(context, R.string.message_increase_max_allotted_athlete_title),
                UIHelper.getResourceString(context, R.string.message_increase_max_allotted_athlete),
                UIHelper.getResourceString(context, R.string.label_yes),
                UIHelper.getResourceString(context, R.string.label_no),
                object : ConfirmDialog.ConfirmDialogListener {
                    override fun onOKButtonClicked() {
                        expandOrCollapseSaveToolbar(false)
                        getListener()?.onSaveSwimmerEntriesChanges(swimmerList)
                    }

                    override fun onCancelButtonClicked() {}
                })
    }

    /**
     * The caption shows the current ordering: requested order when set, event order otherwise.
     */
    private fun setViewRequestedButtonStatus(isRequested: Boolean) {
        binding?.btnViewRequested?.setStatus(isRequested)
        binding?.btnViewRequested?.setButtonCaption(UIHelper.getResourceString(if (isRequested) R.string.label_requested else R.string.label_event_order))
    }

    /**
     * Collects pending edits from the adapter and sends them to the host. When MeetUtils reports
     * the swimmer's limits would be exceeded, the user must confirm first. Cancelling leaves the
     * save bar open and sends nothing. A null result from the adapter is sent as an empty list.
     */
    private fun saveChanges() {
        val swimmerList = adapter?.applyAllChanges()
        if (MeetUtils.isOverrideLimitsForSwimmer(meet?.id?:0, swimmer, swimmerList)) {
            MeetUIHelper.showConfirmMaxAllottedEventsApproved(context,object: ConfirmDialog.ConfirmDialogListener{
                override fun onOKButtonClicked() {
                    expandOrCollapseSaveToolbar(false)
                    getListener()?.apply {
                        onSaveSwimmerEntriesChanges(swimmerList?:emptyList())
                    }
                }
                override fun onCancelButtonClicked() {
                }

            })


        } else {
            expandOrCollapseSaveToolbar(false)
            getListener()?.onSaveSwimmerEntriesChanges(swimmerList ?: emptyList())
        }
    }

    private fun checkMaxAllottedAvailable(swimmerList: List<SwimmerEvent>): List<EventAuditInfo> {
        val result = ArrayList<EventAuditInfo>()
        val approvedEvents = getNumberOfApprovedEventsByDaySession(swimmerList)
        for ((key, count) in approvedEvents) {
            val dayAndSession = key.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            val day = (dayAndSession[0]).toInt()
            val session = (dayAndSession[1]).toInt()
            val maxDaySession = getMaxEntriesByDaySessions(day, session)
            if (maxDaySession.maxInd > 0 && count > maxDaySession.maxInd ||
                    maxDaySession.maxCombo > 0 && count > maxDaySession.maxCombo) {
                result.add(EventAuditInfo(count, maxDaySession.maxRelay, maxDaySession.maxCombo, day, session))
            }
        }
        return result
    }

    private fun getMaxEntriesByDaySessions(day: Int, session: Int): MeetMaxDaySession {
        val result = MeetMaxDaySession()
        val maxEntryInfo = MeetDataManager.getMeetMaxEntryByMeetId(this.meet?.id?:0)
        if (maxEntryInfo != null) {
            result.maxInd = maxEntryInfo.maxInd
            result.maxRelay = maxEntryInfo.maxRelay
            result.maxCombo = maxEntryInfo.maxCombo
            for (item in maxEntryInfo.items) {
                if (item.sessionNo == session && item.dayNo == day) {
                    result.maxInd = item.maxInd
                    result.maxRelay = item.maxRelay
                    result.maxCombo = item.maxCombo
                    break
                }
            }
        }
        return result
    }

    private fun getNumberOfApprovedEventsByDaySession(swimmerList: List<SwimmerEvent>): Map<String, Int> {
        val result: MutableMap<String, Int> = HashMap()
        for (event in swimmerList) {
            if (event.isApproved) {
                val key = String.format("%d-%d", event.day, event.session)
                if (!result.containsKey(key)) {
                    result[key] = adapter?.getTotalApprovedEventsInDaySession(event.day, event.session)?: 0
                }
            }
        }
        return result
    }

    /**
     * The bulk-adjust help appears once. The first time, the help dialog's callback opens the
     * adjuster, and the shown flag is recorded as soon as the dialog is requested. After that the
     * host is called directly.
     */
    private fun checkAndDisplayTimeAdjustDialog() {
        if (!CacheDataManager.hasDisplayedBulkEntryHelp()) {
            DialogHelper.displayBulkAdjustHelpDialog(activity as FragmentActivity) { swimmer?.let { data -> getListener()?.onClickTimeAdjust(data) } }
            CacheDataManager.didDisplayedBulkEntryHelp()
        } else {
            swimmer?.let { data -> getListener()?.onClickTimeAdjust(data) }
        }
    }

    /**
     * Forwards the end of bulk time adjustment to the host.
     */
    fun onBulkEntryTimeAdjustersFinished() {
        getListener()?.onBulkEntryTimeAdjustersFinished()
    }

    /**
     * Filters the detail's events and hands them, with swimmer and meet, to the adapter for
     * grouping by date. An event is kept when all sessions are shown or it is in a committed
     * session, and also when swim-ups are shown or it is not one. With both toggles off, a
     * committed-session swim-up is dropped. Nothing happens while meet is null.
     */
    private fun bindEvents() {
        meet?.let { _meet ->
            val events: MutableList<SwimmerEvent> = ArrayList()
            val meetEvents = swimmerEventDetail?.meetEvents ?: emptyList()
            for (i in meetEvents.indices) {
                val event = meetEvents[i]
                if (isShowAllEvents || swimmerEventDetail?.isCommittedSessionEvent(event) == true) {
                    if (isShowSwimUp || !event.isSwimUp) {
                        events.add(event)
                    }
                }
            }
            adapter?.groupMeetsByDate(swimmer, _meet, events)
        }
    }

    private fun getApprovedIndividualEventCount(): Int {
        var count = 0
        val meetEvents = swimmerEventDetail?.meetEvents ?: emptyList()
        for (event in meetEvents) {
            if (event.isApproved && event.isIndividual) {
                count++
            }
        }
        return count
    }

    /**
     * Called by the host after the swimmer is committed: the selected events are approved and
     * saved at once, without the save button, so the limit confirmation in saveChanges can still
     * appear.
     */
    fun didCommitSwimmer() {
        isUserStatusChanged = true
        approveSwimmersInEvent()
        saveChanges()
    }

    /**
     * Restores full alpha on the bar stored in the overlay's tag and hides both the overlay and
     * the zoom view while keeping their layout space.
     */
    private fun dismissZoomedView() {
        (binding?.ltZoomedEntries?.tag as? View)?.alpha = 1f
        binding?.ltZoomedEntries?.visibility = View.INVISIBLE
        binding?.entryBarZoomView?.visibility = View.INVISIBLE
    }

    /**
     * Callbacks the host implements; the view stores nothing itself and hands navigation,
     * committing, saving and bulk time adjustment to these methods.
     */
    interface MeetEntriesSwimmerSchedulerViewListener : BaseView.BaseViewListener {
        fun onClickNextButton()

        fun onClickPreviousButton()

        fun onClickTimeAdjust(swimmer: Swimmer)

        fun onCommitSwimmer(swimmer: Swimmer)

        fun onSaveSwimmerEntriesChanges(swimmerList: List<SwimmerEvent>)

        fun validateStateChange(canChanges: Boolean)

        fun onBulkEntryTimeAdjustersFinished()
    }


}
