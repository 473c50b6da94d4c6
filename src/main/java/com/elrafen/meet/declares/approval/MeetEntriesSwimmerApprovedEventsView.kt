/*
 * Shows one swimmer's approved meet events in a sticky-header list grouped by date, with
 * Previous/Next buttons that step through a list of swimmers. showData stores the meet and the
 * swimmer list, updates the paging buttons and asks the listener to load that swimmer's events.
 * The host answers through displaySwimmerEventDetail, which fills in the swimmer header and
 * rebuilds the adapter. Header taps, pull-to-refresh and paging all rebuild the list or ask the
 * listener again, and collapsed sections are tracked in the adapter by their ids as strings. The
 * listener must be set before showData, or the first load request is lost.
 */
package com.elrafen.meet.declares.approval

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.R
import com.elrafen.core.databinding.MeetEntriesSwimmerApprovedEventsViewBinding
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.SwimmerEvent
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView

class MeetEntriesSwimmerApprovedEventsView : PersonInfoView {
    private var binding: MeetEntriesSwimmerApprovedEventsViewBinding? = null
    private var adapter: MeetEntriesSwimmerApprovedEventsAdapter? = null

    private var meet: MEMeet? = null
    private var swimmer: Swimmer? = null
    private var swimmers: List<Swimmer> = emptyList()
    /**
     * Position of the current swimmer in swimmers, taken from indexOf, so it is -1 when the
     * swimmer is not in the list.
     */
    private var swimmerIndex: Int = 0

    private var swimmerEventDetail: SwimmerMeetEventsInfo? = null
    private var approvedEventsViewListener: MeetEntriesSwimmerApprovedEventsViewListener? = null
    private var isRefreshing: Boolean = false
    /**
     * Shared with the list so collapse animations can be turned off (speed 0) while the list is
     * rebuilt, then set back to 200.
     */
    private var animationExecutor: UIHelper.AnimationExecutor? = null

    /**
     * Instantiates a new Person info view.
     *
     * @param context the context
     */
    constructor(context: Context) : super(context)

    /**
     * Instantiates a new Person info view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setTitle(title: String) {}
    /**
     * Inflates the layout attached to this view and wires header taps, pull-to-refresh and the two
     * paging buttons before returning the root.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MeetEntriesSwimmerApprovedEventsViewBinding.inflate(inflater, this, true)
        binding?.let { viewInstance ->
            animationExecutor = UIHelper.AnimationExecutor()
            viewInstance.lstEvents.setAnimExecutor(animationExecutor)
            viewInstance.lstEvents.setOnHeaderClickListener(object :
                StickyListHeadersListView.PullToRefreshHeaderClickListener() {
                override fun onHeaderClick(
                    l: StickyListHeadersListView,
                    header: View,
                    itemPosition: Int,
                    headerId: Long,
                    currentlySticky: Boolean
                ) {
                    // A tap on a collapsed header removes its id (for example header 3 becomes
                    // "3") from the adapter's collapsed set. A tap on an expanded header adds the
                    // id once, with no duplicate. The rebuild in toggleListView then collapses
                    // exactly the sections still in that set, plus empty ones.
                    if (viewInstance.lstEvents.isHeaderCollapsed(headerId)) {
                        val collapseItems = adapter?.collapsedItems
                        collapseItems?.remove(headerId.toString())
                        toggleListView(false, collapseItems)
                    } else {
                        val collapseItems = adapter?.collapsedItems
                        if (collapseItems?.contains(headerId.toString()) == false) {
                            collapseItems.add(headerId.toString())
                        }
                        toggleListView(false, collapseItems)
                    }
                }

                // Pull-to-refresh reloads the same swimmer without the waiting view, unlike paging
                // and showData, which pass true.
                override fun onRefreshStarted() {
                    isRefreshing = true
                    approvedEventsViewListener?.onRequestLoadingEventsInfo(swimmer, false)
                }
            })
            // Moves forward only while a later swimmer exists. With 3 swimmers at index 2, nothing
            // happens. The adapter's event property is cleared before the new swimmer's load is
            // requested.
            viewInstance.btnNext.setOnClickListener {
                if (swimmerIndex < swimmers.size - 1) {
                    swimmerIndex += 1
                    swimmer = swimmers[swimmerIndex]
                    clearEventProperty()
                    approvedEventsViewListener?.onRequestLoadingEventsInfo(swimmer, true)
                    setPaging()
                }
            }
            // Moves back only while index is above 0, mirroring Next.
            viewInstance.btnPrevious.setOnClickListener {
                if (swimmerIndex > 0) {
                    swimmerIndex -= 1
                    swimmer = swimmers[swimmerIndex]
                    clearEventProperty()
                    approvedEventsViewListener?.onRequestLoadingEventsInfo(swimmer, true)
                    setPaging()
                }
            }

        }
        return binding?.root!!
    }

    override fun show() {}

    /**
     * Display approved events
     */
    fun showData(meet: MEMeet?, swimmer: Swimmer, swimmers: List<Swimmer>) {
        this.meet = meet
        this.swimmer = swimmer
        this.swimmers = swimmers
        // If the swimmer is missing, index -1 leaves Previous disabled and Next enabled, and Next
        // then moves to index 0.
        swimmerIndex = swimmers.indexOf(swimmer)
        setPaging()
        approvedEventsViewListener?.onRequestLoadingEventsInfo(this.swimmer, true)
    }

    /**
     * Called by the host with the loaded result. A null detail leaves the "no record" label shown
     * and the list hidden. The refresh spinner is stopped in every case.
     */
    fun displaySwimmerEventDetail(swimmerEventDetail: SwimmerMeetEventsInfo?) {
        this.swimmerEventDetail = swimmerEventDetail
        displaySwimmerInfo()
        binding?.lstEvents?.onRefreshCompleted()
        isRefreshing = false
    }

    private fun displaySwimmerMeetEvents() {
        initAdapter()
        bindEvents()
        binding?.lstEvents?.setAdapter(adapter)
        // After a rebuild, empty sections and those the adapter reports collapsed are collapsed in
        // the list, so the list matches the adapter's state.
        adapter?.getAllSections()?.forEach { sectionInfo ->
            if (!sectionInfo.hasItems() || adapter?.isGroupCollapsed(sectionInfo.id) == true) {
                binding?.lstEvents?.collapse(sectionInfo.id.toLong())
            }
        }
    }

    fun setApprovedEventsViewListener(approvedEventsViewListener: MeetEntriesSwimmerApprovedEventsViewListener?) {
        this.approvedEventsViewListener = approvedEventsViewListener
    }

    /**
     * Rebuilds the adapter data and list with animation speed 0. With isCollapseAll, every section
     * is collapsed in both the list and the adapter after 10 ms on the main thread, and speed is
     * restored there. Otherwise, empty sections and ids in collapseItems are collapsed at once and
     * speed is restored right away.
     */
    private fun toggleListView(isCollapseAll: Boolean, collapseItems: List<String>?) {
        initAdapter()
        bindEvents()
        binding?.lstEvents?.setAdapter(adapter)
        animationExecutor?.setAnimationSpeed(0)
        if (isCollapseAll) {
            Handler(Looper.getMainLooper()).postDelayed({
                adapter?.getAllSections()?.forEach { sectionInfo -> binding?.lstEvents?.collapse(sectionInfo.id.toLong()) }
                adapter?.collapseAll()
                adapter?.notifyDataSetChanged()
                animationExecutor?.setAnimationSpeed(200)
            }, 10L)
        } else {
            adapter?.getAllSections()?.forEach { sectionInfo ->
                if (!sectionInfo.hasItems() || collapseItems?.contains(sectionInfo.id.toString()) == true) {
                    binding?.lstEvents?.collapse(sectionInfo.id.toLong())
                    adapter?.collapse(sectionInfo.id.toLong())
                }
            }
            animationExecutor?.setAnimationSpeed(200)
        }
    }

    private fun displayMemberAvatar(imageUrl: String?) {
        binding?.swimmerAvatar?.setUrl(imageUrl, R.color.gray)
    }

    /**
     * Starts in the "no record" state and switches to the list only when events exist. Name and
     * avatar come from the loaded member, while age, status and gender come from the current
     * swimmer field.
     */
    private fun displaySwimmerInfo() {
        binding?.let { binding ->
            binding.lblNoRecordFound.visibility = View.VISIBLE
            binding.lstEvents.visibility = View.GONE
            swimmerEventDetail?.let { screenInfo ->
                screenInfo.member?.let {
                    binding.txtMemberName.text = screenInfo.member?.fullName
                    this.displayMemberAvatar(screenInfo.member?.imageUrl)
                }
                displaySwimmerMeetEvents()
                // Elvis binds tighter than >, so a null event list counts as 0 and keeps the "no
                // record" label.
                if (screenInfo.meetEvents?.size ?: 0 > 0) {
                    binding.lblNoRecordFound.visibility = View.GONE
                    binding.lstEvents.visibility = View.VISIBLE
                }
                binding.txtYrs.text = swimmer?.getQualifiedAge().toString()
                // Age and its separator are hidden for meets with yes/no responses.
                binding.sepYrs.visibility = if (meet?.isYesNoResponse == true) View.GONE else View.VISIBLE
                binding.txtYrs.visibility = if (meet?.isYesNoResponse == true) View.GONE else View.VISIBLE
                // A swimmer or member that is null falls back to status id 0. The same status name
                // picks the text colour.
                binding.txtStatus.text = (CacheDataManager.getSelectOptions()
                    .getMemberStatusById(swimmer?.member?.status ?: 0)).name
                binding.txtStatus.setTextColor(
                    UIHelper.getTextColorIDByStatus(
                        context, (CacheDataManager.getSelectOptions()
                            .getMemberStatusById(swimmer?.member?.status ?: 0)).name
                    )
                )
                binding.txtGender.text = MeetUtils.getShortGenderType(swimmer)
            }
        }
    }

    /**
     * Both buttons are disabled first, then enabled by bounds. With 3 swimmers, index 0 enables
     * only Next, and index 1 enables both.
     */
    private fun setPaging() {
        binding?.btnPrevious?.setEnabled(false)
        binding?.btnNext?.setEnabled(false)
        if (this.swimmer != null && this.swimmers.isNotEmpty()) {
            if (swimmerIndex > 0) {
                binding?.btnPrevious?.setEnabled(true)
            }
            if (swimmerIndex < this.swimmers.size - 1) {
                binding?.btnNext?.setEnabled(true)
            }
        }
    }

    /**
     * Copies the loaded events into a new list and has the adapter group them by date for this
     * meet. This does nothing while the adapter is null.
     */
    private fun bindEvents() {
        val meetEvents = arrayListOf<SwimmerEvent>()
        swimmerEventDetail?.meetEvents?.forEach { meetEvent ->
            meetEvents += meetEvent
        }
        adapter?.groupMeetsByDate(this.meet, meetEvents)
    }

    /**
     * The adapter is created once, and only when a meet is set; later calls reset its data
     * instead. If meet is still null, the adapter stays null and the list stays empty.
     */
    private fun initAdapter() {
        if (adapter == null && meet != null) {
            adapter = MeetEntriesSwimmerApprovedEventsAdapter(context, meet!!)
            adapter?.listener = object : MeetEntriesSwimmerApprovedEventsAdapter.MeetEntriesSwimmerApprovedEventsAdapterListener {
            }
        } else {
            adapter?.resetData()
        }
    }

    private fun clearEventProperty() {
        if (adapter != null) {
            adapter?.clearEventProperty()
        }
    }

    /**
     * needsDisplayingWaiting is true for showData and paging, and false for pull-to-refresh.
     */
    interface MeetEntriesSwimmerApprovedEventsViewListener {
        /**
         * Show Waiting view when Requesting to load events of the swimmer
         */
        fun onRequestLoadingEventsInfo(swimmer: Swimmer?, needsDisplayingWaiting: Boolean)
    }
}
