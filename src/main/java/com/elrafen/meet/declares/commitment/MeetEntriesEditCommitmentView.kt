/*
 * Shows a swimmer's commitment to a meet as a Yes/No choice, a notes box with a live length
 * counter, and, for meets not answered by a plain yes/no, a sticky-header list of events. The list
 * is grouped by event or by day session, and one of two adapters backs it. showData sets the meet,
 * the swimmer and the swimmer list and must come first, because the layout choice, the header
 * rendering and the adapter choice all read meet. displaySwimmerEventDetail then supplies the
 * event data, refills the list and applies the deadline and age checks. Save, decline, refresh,
 * navigation and time-adjust actions are not handled here; they go out through
 * MeetEntriesEditCommitmentViewListener.
 */
package com.elrafen.meet.declares.commitment

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.MeetEntriesEditCommitmentViewBinding
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants.EVENT_OF_SWIMMER_STATUS
import com.elrafen.ondeck.entities.Constants.EVENT_SWIMMER_STATUS
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MeetMaxDaySession
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.SwimmerEvent
import com.elrafen.ondeck.ui.adapters.MeetEntriesEditCommitmentAdapter
import com.elrafen.ondeck.ui.adapters.MeetEntriesEditCommitmentByEventsAdapter
import com.elrafen.ondeck.ui.adapters.MeetEntriesEditCommitmentBySessionsAdapter
import com.elrafen.ondeck.ui.entities.EventAuditInfo
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.helpers.UIHelper.AnimationExecutor
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.ondeck.utilities.Utils

class MeetEntriesEditCommitmentView : PersonInfoView {
    /**
     * Callbacks to the host. The view itself makes no save or network calls; every outcome of the
     * buttons and of the list is routed through these methods.
     */
    interface MeetEntriesEditCommitmentViewListener {
        fun dismissView()
        fun onNavigateToSwimmer(swimmer: Swimmer)
        /**
         * Receives the event numbers built by getApprovedEvents and the trimmed notes text.
         */
        fun commitSwimmersToYesNoEvent(swimmerEventNumbers: List<String>, notes: String)
        fun declineSwimmers(notes: String)
        /**
         * Called for event-based meets. notes is null when the swimmer was already committed and
         * the notes text did not change (see updatedNotes).
         */
        fun saveSwimmerEntriesChanges(
            selectedEventList: List<SwimmerEvent>,
            changedEvents: List<SwimmerEvent>,
            notes: String?,
        )

        /**
         * auditInfo holds the sessions adapter's unselected day sessions. days and sessions are
         * parallel lists, so the same index in each gives one selected day-session pair.
         */
        fun commitSwimmersBySession(
            auditInfo: List<SwimmerAuditInfo>,
            days: List<Int>,
            sessions: List<Int>,
            notes: String,
        )

        /**
         * Fired when a pull-to-refresh starts. The host is expected to answer with
         * displaySwimmerEventDetail, which ends the refresh state.
         */
        fun onPull2RefreshMeetClick()
        fun confirmTimeAdjustChanged(event: SwimmerEvent, entryTime: Int)
    }

    /**
     * Null until inflateContentView runs, so every later access goes through a safe call.
     */
    private var binding: MeetEntriesEditCommitmentViewBinding? = null

    // region properties
    private var swimmer: Swimmer? = null
    private var meet: MEMeet? = null
    /**
     * Whether the event list as a whole is collapsed. It drives btnToggle's icon and the
     * collapse-all path in toggleListView.
     */
    private var isCollapsed = false
    /**
     * Whether the swimmer info area (ltMinimizable) is folded away. It is separate from the list
     * collapse state in isCollapsed.
     */
    private var isInfoLayoutCollapsed = false
    /**
     * List position restored by setSelection after a non-collapse-all rebuild. A header click sets
     * it to that header's position, and the toggle button resets it to 0.
     */
    private var selectedPosition = 0
    /**
     * Copy of the sessions adapter's selected headers, taken before resetData and put back in
     * toggleListView.
     */
    private var sessionSelectedHeaders: List<String>? = null
    private var swimmers: List<Swimmer>? = null
    /**
     * Index of the initial swimmer in swimmers. indexOf returns -1 when that swimmer is null or
     * not in the list.
     */
    private var swimmerIndex: Int = 0
    private var swimmerNavigator: SimpleNavigationView<Swimmer>? = null
    private var commitByEventsAdapter: MeetEntriesEditCommitmentByEventsAdapter? = null
    private var commitBySessionsAdapter: MeetEntriesEditCommitmentBySessionsAdapter? = null
    private var swimmerEventDetail: SwimmerMeetEventsInfo? = null
    private var animationExecutor: AnimationExecutor? = null
    // endregion

    var commitmentViewListener: MeetEntriesEditCommitmentViewListener? = null
    /**
     * True between onRefreshStarted and displaySwimmerEventDetail. While it is set,
     * displaySwimmerMeetEvents binds without forcing a regroup.
     */
    private var isRefreshing = false

    // region Constructors
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    // endregion

    override fun setTitle(title: String) {}

    override fun show() {}

    /**
     * Inflates the binding once and wires every listener. The returned root is the content the
     * base class hosts; binding is non-null at the return because inflate has just assigned it.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MeetEntriesEditCommitmentViewBinding.inflate(inflater, this, true)
        binding?.apply {
            animationExecutor = AnimationExecutor()
            // The list and toggleListView share one executor, so toggleListView can drop the
            // animation speed to 0 during a rebuild and set it back afterwards.
            lstEvents.setAnimExecutor(animationExecutor)
            lstEvents.setOnHeaderClickListener(object :
                StickyListHeadersListView.PullToRefreshHeaderClickListener() {
                override fun onRefreshStarted() {
                    isRefreshing = true
                    commitmentViewListener?.onPull2RefreshMeetClick()
                }

                // A header click toggles that header's id in the adapter's collapsedItems and
                // rebuilds the whole list through toggleListView. Ids are kept as strings, so
                // header 5 is stored as "5".
                override fun onHeaderClick(
                    l: StickyListHeadersListView,
                    header: View,
                    itemPosition: Int,
                    headerId: Long,
                    currentlySticky: Boolean,
                ) {
                    // Stored before the rebuild so the list can jump back to the clicked header; 0
                    // is used when there is no adapter.
                    selectedPosition = adapter?.getHeaderPosition(headerId) ?: 0
                    if (lstEvents.isHeaderCollapsed(headerId)) {
                        val collapsedItems = adapter?.collapsedItems
                        collapsedItems?.remove(headerId.toString())
                        toggleListView(false, collapsedItems)
                    } else {
                        val collapsedItems = adapter?.collapsedItems
                        // The check keeps the same id from being added twice when the list treats
                        // the header as expanded but the id is already in the list.
                        if (collapsedItems?.contains(headerId.toString()) != true) {
                            collapsedItems?.add(headerId.toString())
                        }
                        toggleListView(false, collapsedItems)
                    }
                }
            })

            lblImportantNotes.movementMethod = ScrollingMovementMethod()
            //show/hide swimmer info
            icnCollapseView.setOnClickListener {
                isInfoLayoutCollapsed = !isInfoLayoutCollapsed
                if (isInfoLayoutCollapsed) {
                    UIHelper.setImageBackground(
                        icnCollapseView,
                        UIHelper.getDrawable(context, R.drawable.ic_down)
                    )
                    ltNotes.visibility = View.GONE
                    ltMinimizable.apply { UIHelper.collapse(this) }
                } else {
                    UIHelper.setImageBackground(
                        icnCollapseView,
                        UIHelper.getDrawable(context, R.drawable.ic_up)
                    )
                    ltNotes.visibility = View.VISIBLE
                    UIHelper.expand(binding?.ltMinimizable)
                }
            }
            //swimmer
            swimmerNavigator = object : SimpleNavigationView<Swimmer>(context) {
                private var swimmerInfoHolder: ViewGroup? = null
                private var txtMemberName: TextView? = null
                private var ltAvatar: RelativeLayout? = null
                private var txtStatus: TextView? = null
                private var txtYrs: TextView? = null
                private var txtGender: TextView? = null
                private var sepYrs: View? = null
                override fun showHeaderContentView(data: Swimmer?, container: LinearLayout) {
                    (container.findViewById<View>(R.id.middleContentView) as? ViewGroup)?.run {
                        // The header layout is inflated and its child views looked up only on the
                        // first call. Later calls reuse the cached views and only refresh their
                        // content.
                        if (swimmerInfoHolder == null) {
                            removeAllViews()
                            swimmerInfoHolder =
                                LayoutInflater.from(context)
                                    .inflate(R.layout.swimmer_commitment_info_item, container, false)
                                        as? ViewGroup
                            txtMemberName = swimmerInfoHolder?.findViewById<View>(R.id.txtMemberName) as? TextView
                            txtStatus = swimmerInfoHolder?.findViewById<View>(R.id.txtMemberStatus) as? TextView
                            txtYrs = swimmerInfoHolder?.findViewById<View>(R.id.txtYearsOld) as? TextView
                            txtGender = swimmerInfoHolder?.findViewById<View>(R.id.txtGender) as? TextView
                            ltAvatar =  swimmerInfoHolder?.findViewById<View>(R.id.ltAvatar) as? RelativeLayout
                            sepYrs = swimmerInfoHolder?.findViewById(R.id.sepYrs)
                            addView(
                                swimmerInfoHolder!!,
                                ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            )
                        }
                    }
                    if (data != null) {
                        txtMemberName?.text = data.member.fullName
                        val imageUrl = data.member.imageUrl
                        displayMemberAvatar(imageUrl)

                        // A positive qualifiedAge is shown as is. Otherwise the age is computed
                        // from the date of birth, but only when dob is non-empty.
                        if (data.qualifiedAge > 0)
                            txtYrs?.text = data.qualifiedAge.toString()
                        else if (!TextUtils.isEmpty(data.member.dob)) {
                            val yearsOldCount = Utils.getYearsOldCountToDay(data.member.dateOfBirth)
                            txtYrs?.text = yearsOldCount.toString()
                        }

                        // Yes/No meets hide the age and its separator. If meet has not been set
                        // yet, the age stays visible.
                        val isYesNoEvent = meet?.isYesNoResponse == true
                        sepYrs?.visibility = if (isYesNoEvent) View.GONE else View.VISIBLE
                        txtYrs?.visibility = if (isYesNoEvent) View.GONE else View.VISIBLE

                        // The status id is resolved to a select option from the cache; its name
                        // sets both the label and the text color.
                        data.member.status.let { statusId ->
                            val status = CacheDataManager.getSelectOptions()
                                .getMemberStatusById(statusId)
                            txtStatus?.text = status.name
                            txtStatus?.setTextColor(
                                UIHelper.getTextColorIDByStatus(
                                    context,
                                    status.name
                                )
                            )
                        }
                        txtGender?.text = MeetUtils.getShortCompetitiveGenderType(data)
                    }
                    container.setBackgroundColor(UIHelper.getResourceColor(R.color.transparent))
                }

                // Reuses an ImageGroupView that is already the first child of the avatar holder
                // and only changes its URL. Otherwise it clears the holder and adds a new image
                // view at index 0.
                private fun displayMemberAvatar(imageUrl: String) {
                    val avatarHolder = ltAvatar
                    if (avatarHolder?.childCount ?: 0 > 0) {
                        if (avatarHolder?.getChildAt(0) is ImageGroupView) {
                            val imageGroupView =
                                avatarHolder.getChildAt(0) as ImageGroupView
                            imageGroupView.setUrl(imageUrl, R.color.secondary_gray)
                            return
                        }
                    }
                    avatarHolder?.removeAllViews()
                    val imageGroupView =
                        ImageGroupView(this@MeetEntriesEditCommitmentView.activity)
                    ltAvatar?.addView(
                        imageGroupView,
                        0,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                    imageGroupView.setUrl(imageUrl, R.color.secondary_gray)
                }

                // A null entry is ignored. The listener is told about the swimmer before it
                // becomes the current one, and displaySwimmerInfo then refreshes the notes and the
                // Yes/No state.
                override fun onNavigateTo(index: Int, data: Swimmer?) {
                    if (data != null) {
                        commitmentViewListener?.onNavigateToSwimmer(data)
                        swimmer = data
                        displaySwimmerInfo(data)
                    }
                }
            }
            navigationContainer.addView(
                swimmerNavigator, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            )
            btnDiscardChanges.setOnClickListener {
                discardChanges()
            }
            btnSaveChanges.setOnClickListener {
                saveChanges()
            }
            // Flips the whole-list collapse state, clears every per-header collapse and resets the
            // scroll position. toggleListView then either collapses all sections or expands all
            // except the empty ones.
            btnToggle.setListener {
                setListCollapseState(!isCollapsed)
                selectedPosition = 0

                adapter?.collapsedItems?.clear()
                toggleListView(isCollapsed, mutableListOf())
            }
            // Marks the swimmer as committed in the UI and lets the save button light up. For
            // meets that are not yes/no it also shrinks the notes box to a fixed 60 dp, shows the
            // event list, and switches to the no-record label when there are no events.
            rdoYes.setOnClickListener {
                allowSaveChanges(true)
                rdoYes.isChecked = true
                rdoNo.isChecked = false
                rdoYes.setTextColor(
                    UIHelper.getResourceColor(context, R.color.primary_green_text)
                )
                rdoNo.setTextColor(
                    UIHelper.getResourceColor(context, R.color.primary_text_color)
                )
                meet?.run {
                    if (!this.isYesNoResponse) {
                        // Height 60 dp with weight 0 fixes the notes box size, which leaves the
                        // rest of the space to the list.
                        ltNotes.layoutParams
                            .also {
                                (it as LinearLayout.LayoutParams).height =
                                    UIHelper.dpToPixel(60).toInt()
                                it.weight = 0.0f
                                ltNotes.layoutParams = it
                            }
                        ltMessageLength.visibility = View.GONE
                        ltNotes2.visibility = View.VISIBLE
                        ltList.visibility = View.VISIBLE
                        icnCollapseView.visibility = View.VISIBLE
                        if (getSwimmerEvents().isNotEmpty()) {
                            lstEvents.apply {
                                UIHelper.expand(this)
                            }
                            lblNoRecordFound.visibility = View.GONE
                            btnToggle.visibility = View.VISIBLE
                        } else {
                            lblNoRecordFound.visibility = View.VISIBLE
                            btnToggle.visibility = View.GONE
                            lstEvents.visibility = View.GONE
                        }
                    }
                }
            }
            // Marks the swimmer as declined. If the info area was folded it is opened first, so
            // the notes box is visible when the list is hidden.
            rdoNo.setOnClickListener {
                if (isInfoLayoutCollapsed) {//rotate the collapse icon and show minimizable layout
                    isInfoLayoutCollapsed = false
                    UIHelper.setImageBackground(
                        icnCollapseView,
                        UIHelper.getDrawable(context, R.drawable.ic_up)
                    )//change icon
                    ltNotes.visibility = View.VISIBLE
                    ltMinimizable.apply {
                        UIHelper.expand(this)
                    }
                }
                allowSaveChanges(true)
                rdoYes.isChecked = false
                rdoNo.isChecked = true
                rdoYes.setTextColor(
                    UIHelper.getResourceColor(context, R.color.primary_text_color)
                )
                rdoNo.setTextColor(
                    UIHelper.getResourceColor(context, R.color.primary_red_text)
                )
                meet?.run {
                    if (!this.isYesNoResponse) {
                        // Height 0 with weight 1 lets the notes box fill the space that the hidden
                        // list frees up.
                        ltNotes.layoutParams
                            .also {
                                (it as LinearLayout.LayoutParams).height = 0
                                it.weight = 1.0f
                                ltNotes.layoutParams = it
                            }
                        ltMessageLength.visibility = View.VISIBLE
                        ltNotes2.visibility = View.GONE
                        ltList.visibility = View.GONE
                        icnCollapseView.visibility = View.GONE
                    }
                }
            }
            // Only onTextChanged is used; it keeps the counter in step with the current text
            // length.
            txtMessage.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    setMessageLengthContent(s.length)
                }

                override fun afterTextChanged(s: Editable) {}
            })
            // Sets the counter to its initial value before any text is typed.
            setMessageLengthContent(0)
        }

        return binding!!.root
    }

    /**
     * Entry point after event data has loaded. isRefreshing is still true while
     * displaySwimmerEventsInfo runs, so a pull-to-refresh reload binds without forcing. The flag
     * is cleared only after the list's refresh indicator is ended.
     */
    fun displaySwimmerEventDetail(swimmerEventDetail: SwimmerMeetEventsInfo?) {
        this.swimmerEventDetail = swimmerEventDetail
        displaySwimmerEventsInfo()
        binding?.let {
            it.lstEvents.onRefreshCompleted()
        }
        isRefreshing = false
        validateDeadlineAndQualifiedAge()
    }

    /**
     * Editing is allowed when the registration deadline is not over, or when the user holds the
     * manage-all commitment permission.
     */
    private fun canEditCommitment(evt: MEMeet) = (!evt.isRegistrationDeadlineOver.safe()
            || PermissionHelper.isAllow("calevent_EventCommitment_Manage_All"))

    /**
     * Sets the banner and the save row in three cases. If editing is not allowed, the deadline
     * message shows and save is hidden. If the meet is not yes/no and the swimmer has no events,
     * the age message shows and save is hidden. Otherwise the banner is hidden and save is shown.
     * Nothing happens while meet is null.
     */
    private fun validateDeadlineAndQualifiedAge() {
        meet?.let {
            if (!canEditCommitment(it)) {
                binding?.apply {
                    lblRegistrationDeadlinePassed.visibility = if(canEditCommitment(it)) View.GONE else View.VISIBLE
                    ltSaveChanges.visibility = if(!canEditCommitment(it)) View.GONE else View.VISIBLE
                    lblRegistrationDeadlinePassed.text = UIHelper.getResourceString(R.string.label_meet_registration_deadline_passed_member_commitment)
                }
            } else if (!it.isYesNoResponse && getSwimmerEvents().isEmpty()) {
                binding?.apply {
                    lblRegistrationDeadlinePassed.visibility = View.VISIBLE
                    ltSaveChanges.visibility = View.GONE
                    lblRegistrationDeadlinePassed.text = UIHelper.getResourceString(
                        R.string.label_meet_member_commitment_not_qualified_age
                    )
                }
            } else {
                binding?.apply {
                    lblRegistrationDeadlinePassed.visibility = View.GONE
                    ltSaveChanges.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Shows "n / 256" in both counter labels with the number part in red. For 42 characters the
     * text is "42 / 256"; indexOf("/") is 3, so the span runs from 0 to 2 and colors "42".
     */
    private fun setMessageLengthContent(currentLength: Int) {
        val messageLength = String.format("%d / 256", currentLength)
        val spannableString = SpannableString(messageLength)
        spannableString.setSpan(
            ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_red_text)), 0,
            messageLength.indexOf("/") - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding?.lblMsgLength?.setText(spannableString, TextView.BufferType.SPANNABLE)
        binding?.lblMsgLength2?.setText(spannableString, TextView.BufferType.SPANNABLE)
    }

    /**
     * Sets meet, swimmer and the swimmer list before anything reads them, starts with the list
     * collapsed, and picks the Yes/No or event layout. Navigating to the swimmer comes after the
     * layout is set because the header rendering reads meet.
     */
    fun showData(meet: MEMeet, swimmer: Swimmer?, swimmers: List<Swimmer>) {
        this.meet = meet
        this.swimmer = swimmer
        this.swimmers = swimmers
        swimmerIndex = swimmers.indexOf(swimmer)
        setListCollapseState(true)
        swimmerNavigator?.setItems(this.swimmers ?: ArrayList())
        if (meet.isYesNoResponse) {
            setLayoutForYesNoEvent()
        } else {
            setLayoutForNormalEvent()
        }
        swimmerNavigator?.navigateTo(swimmer)
        validateDeadlineAndQualifiedAge()
    }

    /**
     * Yes/No layout: the counter shows, the list, the second notes area and the collapse icon
     * hide, and the notes box takes the free space through weight 1.
     */
    private fun setLayoutForYesNoEvent() {
        binding?.ltMessageLength?.visibility = View.VISIBLE
        binding?.ltNotes2?.visibility = View.GONE
        binding?.ltList?.visibility = View.GONE
        binding?.icnCollapseView?.visibility = View.GONE
        val layoutParams = binding?.ltNotes?.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = 0
        layoutParams.weight = 1.0f
        binding?.ltNotes?.layoutParams = layoutParams
    }

    /**
     * Event layout: the notes box gets a fixed 60 dp and the list area shows. The list itself
     * stays hidden until displayEvents finds events.
     */
    private fun setLayoutForNormalEvent() {
        binding?.ltMessageLength?.visibility = View.GONE
        binding?.ltNotes2?.visibility = View.VISIBLE
        binding?.ltList?.visibility = View.VISIBLE
        binding?.icnCollapseView?.visibility = View.VISIBLE
        binding?.lstEvents?.visibility = View.GONE
        binding?.btnToggle?.visibility = View.VISIBLE
        binding?.lblNoRecordFound?.visibility = View.GONE

        (binding?.ltNotes?.layoutParams as? LinearLayout.LayoutParams).also {
            it?.height = UIHelper.dpToPixel(60).toInt()
            it?.weight = 0.0f
            binding?.ltNotes?.layoutParams = it
        }
    }

    /**
     * A non-empty value is shown and also stored on meet. An empty or null value only hides the
     * label.
     */
    fun setSignUpImportantNotesDisplay(notes: String?) {
        if (!TextUtils.isEmpty(notes)) {
            binding?.lblImportantNotes?.text = notes
            binding?.lblImportantNotes?.visibility = View.VISIBLE
            meet?.athleteSignUpImportantNotes = notes
        } else {
            binding?.lblImportantNotes?.visibility = View.GONE
        }
    }

    /**
     * Builds or resets the current adapter, then binds events and forces a regroup unless a
     * pull-to-refresh is in progress. After setAdapter, it collapses each section that has no
     * items or that the adapter marks as collapsed.
     */
    private fun displaySwimmerMeetEvents() {
        initAdapter()
        adapter?.resetEventProperties()
        bindEvents(!isRefreshing)
        binding?.lstEvents?.setAdapter(adapter)
        adapter?.allSections?.forEach {
            if (!it.hasItems() || adapter?.isGroupCollapsed(it.id) == true) {
                binding?.lstEvents?.collapse(it.id.toLong())
            }
        }
    }

    /**
     * Rebuilds the list without forced regrouping and with animation at speed 0, then restores
     * speed 200. With isCollapseAll true, every section is collapsed in a block posted 10 ms later
     * on the main looper, and the speed is only restored inside that block. Otherwise it collapses
     * the empty sections and the ids in collapseItems, then scrolls to selectedPosition.
     */
    private fun toggleListView(isCollapseAll: Boolean, collapseItems: List<String>?) {
        initAdapter()
        bindEvents(false)
        binding?.lstEvents?.setAdapter(adapter)

        animationExecutor?.setAnimationSpeed(0)
        if (meet?.isCommittedByEvent == false)
            // For session-based meets, puts back the header selections saved in
            // initCommitBySessionsAdapter, because resetData may have cleared them.
            commitBySessionsAdapter?.setHeaderSelectedItems(sessionSelectedHeaders)

        if (isCollapseAll) {
            Handler(Looper.getMainLooper()).postDelayed({
                adapter?.allSections?.forEach {
                    binding?.lstEvents?.collapse(it.id.toLong())
                }
                adapter?.collapseAll()
                adapter?.notifyDataSetChanged()
                animationExecutor?.setAnimationSpeed(200)
            }, 10)
        } else {
            adapter?.allSections?.forEach {
                if (!it.hasItems() || collapseItems?.contains(it.id.toString()) == true) {
                    binding?.lstEvents?.collapse(it.id.toLong())
                    adapter?.collapse(it.id.toLong())
                }
            }

            adapter?.notifyDataSetChanged()
            binding?.lstEvents?.setSelection(selectedPosition)
            animationExecutor?.setAnimationSpeed(200)
        }
    }

    /**
     * Yes/No meets never show the list. Otherwise the list, the toggle button and the no-record
     * label switch on whether meetEvents is empty, and the adapter is built only when there is
     * something to show.
     */
    private fun displayEvents(meetEvents: List<SwimmerEvent>) {
        meet?.let { meet ->
            binding?.let { binding ->
                if (meet.isYesNoResponse) {
                    binding.ltList.visibility = View.GONE
                    binding.icnCollapseView.visibility = View.GONE
                } else {
                    binding.ltList.visibility = View.VISIBLE
                    binding.icnCollapseView.visibility = View.VISIBLE
                    binding.lblNoRecordFound.visibility =
                        if (meetEvents.isNotEmpty()) View.GONE else View.VISIBLE
                    binding.lstEvents.visibility =
                        if (meetEvents.isNotEmpty()) View.VISIBLE else View.GONE
                    binding.btnToggle.visibility =
                        if (meetEvents.isNotEmpty()) View.VISIBLE else View.GONE
                    if (meetEvents.isNotEmpty()) {
                        displaySwimmerMeetEvents()
                    }
                }
            }
        }
    }

    /**
     * With events, the list is filled and the Yes/No state is set from the swimmer's committed
     * status. performClick is used so the radio click handlers also apply their layout changes.
     * With no status, both radios stay unchecked and save is dimmed.
     */
    private fun displaySwimmerEventsInfo() {
        binding?.apply {
            if (getSwimmerEvents().isNotEmpty()) {
                displayEvents(getSwimmerEvents())
                checkAllowChangingDeclarationStatus(getSwimmerEvents())
                when (swimmer?.committedStatusValue) {
                    EVENT_SWIMMER_STATUS.COMMITED -> {
                        rdoYes.performClick()
                    }
                    EVENT_SWIMMER_STATUS.DECLINE -> {
                        rdoNo.performClick()
                    }
                    else -> {
                        rdoYes.isChecked = false
                        rdoNo.isChecked = false
                        allowSaveChanges(false)
                    }
                }
            } else {
                lblNoRecordFound.visibility = View.VISIBLE
                btnToggle.visibility = View.GONE
                lstEvents.visibility = View.GONE
            }
        }
    }

    /**
     * Applies only to a committed swimmer. Declining is disabled and dimmed to half opacity when
     * any event is approved or unapproved. For other swimmers rdoNo keeps its current enabled
     * state.
     */
    private fun checkAllowChangingDeclarationStatus(meetEvents: List<SwimmerEvent>) {
        if (swimmer?.committedStatusValue == EVENT_SWIMMER_STATUS.COMMITED) {
            val isAllow = !meetEvents.any {
                it.approvalStatusValue == EVENT_OF_SWIMMER_STATUS.APPROVED ||
                        it.approvalStatusValue == EVENT_OF_SWIMMER_STATUS.UNAPPROVED
            }
            binding?.rdoNo?.isEnabled = isAllow
            binding?.rdoNo?.alpha = if (isAllow) 1.0f else 0.5f
        }
    }

    /**
     * Fills the sign-up line, the notes and the Yes/No state for the given swimmer. Nothing runs
     * while meet is null.
     */
    private fun displaySwimmerInfo(swimmer: Swimmer) {
        meet?.let {
            val signupInfo =
                String.format(
                    UIHelper.getResourceString(R.string.label_edit_commitment_signup_info),
                    swimmer.firstName,
                    it.eventTitle
                )
            val spannableString = SpannableString(signupInfo)
            // The span bounds are fixed offsets plus the first-name length. For a 4-letter name
            // the first pair of spans covers 8 to 12 and the second pair starts at 17 and ends one
            // character before the end of the string.
            spannableString.setSpan(
                ForegroundColorSpan(UIHelper.getResourceColor(context, R.color.primary_text_color)),
                8,
                8 + swimmer.firstName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                8,
                8 + swimmer.firstName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(UIHelper.getResourceColor(context, R.color.primary_text_color)),
                13 + swimmer.firstName.length,
                signupInfo.length - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                StyleSpan(Typeface.BOLD),
                13 + swimmer.firstName.length,
                signupInfo.length - 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            binding?.txtSignUpInfo?.setText(spannableString, TextView.BufferType.SPANNABLE)
            binding?.txtMessage?.setText(swimmer.notes)
            if (swimmer.committedStatusValue == EVENT_SWIMMER_STATUS.COMMITED) {
                binding?.rdoYes?.performClick()
            } else if (swimmer.committedStatusValue == EVENT_SWIMMER_STATUS.DECLINE) {
                binding?.rdoNo?.performClick()
            } else {
                binding?.rdoYes?.isChecked = false
                binding?.rdoNo?.isChecked = false
                allowSaveChanges(false)
            }
        }
    }

    /**
     * Clears every selection in the current adapter and redraws the list.
     */
    fun clearSelections() {
        adapter?.deselectAll()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Discarding only asks the host to dismiss; no local state is rolled back here.
     */
    private fun discardChanges() {
        commitmentViewListener?.dismissView()
    }

    @JvmOverloads
    fun applyTimeAdjustChanges(event: SwimmerEvent?, splitTime: SplitTime?, course: Course? = null) {
        if (event != null && splitTime != null) {
            adapter?.applyTimeAdjustChanges(event, splitTime, course)
        }
    }

    /**
     * With Yes checked, it logs "yes" and then takes one of three paths: yes/no meets, event-based
     * meets, or session-based meets. Each path returns early. Otherwise it logs "no" and sends the
     * decline with the trimmed notes.
     */
    private fun saveChanges() {
        var selectedEventList: List<SwimmerEvent>? = null
        var changedEvents: List<SwimmerEvent>? = null
        if (binding?.rdoYes?.isChecked == true) {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("events", "save_selection", "yes")
            if (meet?.isYesNoResponse == true) {
                commitSwimmersToYesNoEvent()
                return
            } else if (meet?.isCommittedByEvent == true) {
                // applyAllChanges runs before selectedItems is read. If there is no events
                // adapter, empty lists are sent instead.
                commitByEventsAdapter?.run {
                    changedEvents = applyAllChanges()
                    selectedEventList = selectedItems
                    checkMaxAllottedAvailableAndSaveChanges(selectedEventList, changedEvents)
                } ?: run {
                    checkMaxAllottedAvailableAndSaveChanges(ArrayList(), ArrayList())
                }
                return
            } else {
                commitSwimmersBySession()
                return
            }
        }
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("events", "save_selection", "no")
        commitmentViewListener?.declineSwimmers("${binding?.txtMessage?.text}".trim())
    }

    /**
     * Forwards the selection only when meet is set; null lists become empty lists.
     */
    private fun checkMaxAllottedAvailableAndSaveChanges(
        selectedEventList: List<SwimmerEvent>?,
        changedEvents: List<SwimmerEvent>?,
    ) {
        if (meet != null) {
            commitmentViewListener?.saveSwimmerEntriesChanges(
                selectedEventList = selectedEventList ?: emptyList(),
                changedEvents = changedEvents ?: emptyList(),
                notes = updatedNotes()
            )
        }
    }

    /**
     * Returns one audit entry for each day-session group that is over its limits. A limit of 0
     * means that limit is not checked. With maxInd 3 and four events keyed "2-3", it adds an entry
     * for day 2, session 3 with count 4.
     */
    private fun checkMaxAllottedAvailable(swimmerList: List<SwimmerEvent>): List<EventAuditInfo> {
        val result = mutableListOf<EventAuditInfo>()
        getNumberOfApprovedEventsByDaySession(swimmerList).forEach {
            // Keys have the form "day-session" from getNumberOfApprovedEventsByDaySession, so
            // "2-3" gives day 2 and session 3.
            val dayOfSession = it.key.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
            val dayInd = dayOfSession[0].toInt()
            val sessionInd = dayOfSession[1].toInt()
            val maxAllotted = getMaxEntriesByDaySessions(dayInd, sessionInd)
            if (maxAllotted.maxInd > 0 && it.value.size > maxAllotted.maxInd ||
                maxAllotted.maxCombo > 0 && it.value.size > maxAllotted.maxCombo
            ) {
                //exceeding max individual or combo entries -> the session is invalid
                result.add(
                    EventAuditInfo(
                        it.value.size,
                        maxAllotted.maxRelay,
                        maxAllotted.maxCombo,
                        dayInd,
                        sessionInd
                    )
                )
            }
        }
        return result
    }

    /**
     * Starts from the meet-wide maximums and overrides them with the first item matching both day
     * and session. return@run leaves the inner run once that match is found. Without stored
     * maximums, or without a meet, it returns a default MeetMaxDaySession.
     */
    private fun getMaxEntriesByDaySessions(dayNo: Int, sessionNo: Int): MeetMaxDaySession {
        var result = MeetMaxDaySession()
        meet?.run {
            MeetDataManager.getMeetMaxEntryByMeetId(this.id)?.run {
                result.maxInd = this.maxInd
                result.maxRelay = this.maxRelay
                result.maxCombo = this.maxCombo
                this.items.forEach {
                    if (it.sessionNo == sessionNo && it.dayNo == dayNo) {
                        result.maxInd = it.maxInd
                        result.maxRelay = it.maxRelay
                        result.maxCombo = it.maxCombo
                        return@run
                    }
                }
            }
        }
        return result
    }

    /**
     * Groups the events for which isPending() is true by a "day-session" key. For example, pending
     * events on day 1, session 2 all go into the "1-2" list.
     */
    private fun getNumberOfApprovedEventsByDaySession(swimmerList: List<SwimmerEvent>): Map<String, MutableList<SwimmerEvent>> {
        val result = HashMap<String, MutableList<SwimmerEvent>>()
        swimmerList.forEach {
            if (it.isPending()) {
                val sessionIdx = String.format("%d-%d", it.day, it.session)
                var oldList = result[sessionIdx]
                if (oldList == null)
                    oldList = ArrayList()
                oldList.add(it)
                result[sessionIdx] = oldList
            }
        }
        return result
    }

    /**
     * Keeps the event numbers of this swimmer's events that are approved and also in the selected
     * list. The list lookup goes through contains, so it depends on SwimmerEvent equality.
     */
    private fun getApprovedEvents(selectedSwimmerList: List<SwimmerEvent>): List<String> {
        val eventIds: MutableList<String> = mutableListOf<String>()
        getSwimmerEvents().forEach {
            val isApproved =
                it.approvalStatusValue ==
                        EVENT_OF_SWIMMER_STATUS.APPROVED
            if (isApproved && selectedSwimmerList.contains(it)) {
                eventIds.add(it.eventNumber!!)
            }
        }
        return eventIds
    }

    /**
     * Returns the trimmed notes, except for an already-committed swimmer whose notes did not
     * change, where it returns null. For example, a stored note "ok" with the box still holding "
     * ok " gives null.
     */
    private fun updatedNotes(): String? {
        var alwaysShow = true
        if (swimmer?.committedStatusValue == EVENT_SWIMMER_STATUS.COMMITED) {
            alwaysShow = swimmer?.notes != "${binding?.txtMessage?.text}".trim()
        }
        return if (alwaysShow) "${binding?.txtMessage?.text}".trim() else null
    }

    /**
     * Passes the meet, the current events and the force flag to the adapter, which regroups the
     * list rows.
     */
    private fun bindEvents(force: Boolean) {
        adapter?.groupMeetsByDate(
            meet,
            getSwimmerEvents(),
            force
        )
    }

    /**
     * Uses the events adapter's selection when that adapter exists, and an empty list otherwise.
     */
    private fun commitSwimmersToYesNoEvent() {
        val selectedEventList = if (commitByEventsAdapter != null) commitByEventsAdapter!!.selectedItems else ArrayList()
        commitmentViewListener?.commitSwimmersToYesNoEvent(
            getApprovedEvents(selectedEventList ?: emptyList()),
            "${binding?.txtMessage?.text}".trim()
        )
    }

    /**
     * Splits each selected "day-session" string into the two parallel lists. For example, "1-2"
     * adds 1 to approvedDays and 2 to approvedSessions.
     */
    private fun commitSwimmersBySession() {
        //region approvedDays
        val approvedDays: MutableList<Int> = mutableListOf<Int>()
        val approvedSessions: MutableList<Int> = mutableListOf<Int>()
        val dayIdList = commitBySessionsAdapter?.selectedDaySessions ?: mutableListOf<String>()
        for (item in dayIdList) {
            val dayOfSession = item.split("-").dropLastWhile { it.isEmpty() }.toTypedArray()
            approvedDays.add(dayOfSession[0].toInt())
            approvedSessions.add(dayOfSession[1].toInt())
        }
        //endregion

        val unSelectedDaySessions = commitBySessionsAdapter?.unSelectedDaySessions
        commitmentViewListener?.commitSwimmersBySession(
            auditInfo = unSelectedDaySessions ?: mutableListOf(),
            days = approvedDays,
            sessions = approvedSessions,
            notes = "${binding?.txtMessage?.text}".trim(),
        )
    }

    /**
     * The events adapter is chosen only when meet is committed by event. When meet is null or
     * false, the sessions adapter is used.
     */
    private val adapter: MeetEntriesEditCommitmentAdapter?
        get() {
            return if (meet?.isCommittedByEvent == true) commitByEventsAdapter else commitBySessionsAdapter
        }

    /**
     * The first call creates the adapter, passing meet and whether the swimmer is committed at
     * that time. Later calls keep the same instance and reset its data, keeping its selected and
     * collapsed items. The filter status is set on every call.
     */
    private fun initCommitByEventsAdapter() {
        if (commitByEventsAdapter == null) {
            commitByEventsAdapter = MeetEntriesEditCommitmentByEventsAdapter(
                activity,
                meet,
                swimmer?.committedStatusValue == EVENT_SWIMMER_STATUS.COMMITED
            )
                .also {
                    // Of the adapter callbacks, only time-adjust clicks are handled; they are
                    // passed to the host for confirmation.
                    it.setListener(object: MeetEntriesEditCommitmentByEventsAdapter.MeetEntriesEditCommitmentByEventsAdapterListener {
                        override fun onDataOptionsChanged(swimmerEvent: SwimmerEvent) {}
                        override fun onSwimmerCheckedChanged(swimmerEvent: SwimmerEvent, isChecked: Boolean) {}
                        override fun onSwimmerMeetSelected(swimmerEvent: SwimmerEvent) {}
                        override fun onTimeAdjustClicked(swimmerEvent: SwimmerEvent, entryTime: Int) {
                            commitmentViewListener?.confirmTimeAdjustChanged(swimmerEvent, entryTime)
                        }
                    })
                }

            commitByEventsAdapter?.setDisplaySwimmerCount(true)
        } else {
            val selectedItems = commitByEventsAdapter!!.selectedItems
            val collapseItems = commitByEventsAdapter!!.collapsedItems
            commitByEventsAdapter!!.resetData()
            commitByEventsAdapter!!.setSelectedItems(selectedItems)
            commitByEventsAdapter!!.setCollapsedItems(collapseItems)
        }
        commitByEventsAdapter?.setFilterStatus(swimmer?.status ?: null)
    }

    /**
     * The first call creates the adapter with the swimmer's day sessions. Later calls update the
     * day sessions, save the header selections, reset the data and restore the collapsed items.
     * The filter status is set on every call.
     */
    private fun initCommitBySessionsAdapter() {
        val daySessions = swimmer?.daySessions
        if (commitBySessionsAdapter == null) {
            commitBySessionsAdapter = MeetEntriesEditCommitmentBySessionsAdapter(
                activity,
                meet,
                daySessions
            )
                .also {
                    it.setListener(object: MeetEntriesEditCommitmentBySessionsAdapter.MeetEntriesEditCommitmentBySessionsAdapterListener {
                        override fun onDataOptionsChanged(swimmerEvent: SwimmerEvent) {}
                        override fun onSwimmerCheckedChanged(swimmerEvent: SwimmerEvent, isChecked: Boolean) {}
                        override fun onSwimmerMeetSelected(swimmerEvent: SwimmerEvent) {}
                        override fun onTimeAdjustClicked(swimmerEvent: SwimmerEvent, entryTime: Int) {
                            commitmentViewListener?.confirmTimeAdjustChanged(swimmerEvent, entryTime)
                        }
                    })
                }
            commitBySessionsAdapter?.setDisplaySwimmerCount(true)
        } else {
            commitBySessionsAdapter!!.setDaySessions(daySessions)
            // keep a copy, resetData() may clear the adapter's own list
            sessionSelectedHeaders = ArrayList(commitBySessionsAdapter!!.headerSelectedItems ?: emptyList())
            val collapseItems = commitBySessionsAdapter!!.collapsedItems
            commitBySessionsAdapter!!.resetData()
            commitBySessionsAdapter!!.setCollapsedItems(collapseItems)
        }

        commitBySessionsAdapter?.setFilterStatus(swimmer?.status ?: null)
    }

    /**
     * Builds or resets whichever adapter the adapter property will return, so both follow the same
     * isCommittedByEvent test.
     */
    private fun initAdapter() {
        if (meet?.isCommittedByEvent == true)
            initCommitByEventsAdapter()
        else
            initCommitBySessionsAdapter()
    }

    /**
     * Once the deadline is over and the user lacks the update-info permission, the save button
     * stays dimmed whatever allow is. Only the alpha changes.
     */
    private fun allowSaveChanges(allow: Boolean) {
        if (meet?.isRegistrationDeadlineOver == true
            && !PermissionHelper.isAllow("calevent_EventMemberCommitment_UpdateInfo")
        ) {
            binding?.btnSaveChanges?.alpha = 0.5f
            return
        }
        binding?.btnSaveChanges?.alpha = if (allow) 1.0f else 0.5f
    }

    /**
     * Records the list collapse state and shows the matching expand or collapse icon on the toggle
     * button.
     */
    private fun setListCollapseState(collapse: Boolean) {
        isCollapsed = collapse
        if (collapse) {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
        } else {
            binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        }
    }

    /**
     * Creates an empty SwimmerMeetEventsInfo on first use, so the detail object exists from then
     * on. If its meetEvents is null, an empty list is returned.
     */
    private fun getSwimmerEvents(): List<SwimmerEvent> {
        if (swimmerEventDetail == null) {
            swimmerEventDetail = SwimmerMeetEventsInfo()
        }
        return swimmerEventDetail?.meetEvents ?: return emptyList()
    }

}
