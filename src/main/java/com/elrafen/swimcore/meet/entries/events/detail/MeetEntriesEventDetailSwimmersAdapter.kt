/*
 * Backs a sticky-header list of one meet event's swimmers, grouped into one or two sections, with
 * row selection and in-place edits of bonus, exhibition, approval status and entry time.
 * groupMeetSwimmers sorts the swimmers, builds a SwimmerProperty edit buffer for each one, fills
 * the HeaderInfo sections, pads empty sections with a placeholder row and records where each
 * section starts. getCount, getView, getHeaderView and the SectionIndexer methods then walk the
 * sections in order. Row buttons and the bulk apply methods change only the buffers, and
 * applyChanges copies them back onto the Swimmer objects. A listener hears about taps, checks,
 * edits and the first finished render.
 */
package com.elrafen.swimcore.meet.entries.events.detail

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SectionIndexer
import android.widget.TextView
import androidx.core.widget.ImageViewCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.core.widgets.SwimmerEntryVerticalBars
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Constants.EVENT_DETAIL_SWIMMER_SORT_BY
import com.elrafen.ondeck.entities.Constants.EVENT_SWIMMER_STATUS
import com.elrafen.ondeck.entities.Constants.SWIMMER_IN_EVENT_STATUS
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.managers.PersistenceManager
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView
import com.elrafen.ondeck.utilities.Utils

/**
 * The constructor's meet and meetEvent go straight to resetData in init, so the lateinit
 * properties are set before any other call. The list stays empty until groupMeetSwimmers runs.
 */
class MeetEntriesEventDetailSwimmersAdapter /*constructor*/(protected val currentContext: Context, meet: MEMeet, meetEvent: MEMeetEvent) : BaseAdapter(), StickyListHeadersAdapter, SectionIndexer {
    /**
     * Sections in display order. HeaderInfo ids are one-based, so the section with id n sits at
     * index n - 1 here and in mSectionIndices. initSections rebuilds it on each grouping.
     */
    protected val mSections: MutableList<HeaderInfo> = ArrayList()
    /**
     * Exposes the live section list under a read-only type, not a snapshot.
     */
    val allSections: List<HeaderInfo>
        get() = mSections
    /**
     * Returns the array object itself. Its entries are the titles last passed to initSections.
     */
    override fun getSections(): Array<String?> { //mandatory method of SectionIndexer (fast scroller)
        return mSectionHeaders
    }
    protected var mSectionHeaders: Array<String?> = arrayOfNulls<String>(0)
    /**
     * Start position of each section in list positions, placeholder rows included. It is filled at
     * the end of groupMeetSwimmers; for a section of 3 swimmers followed by a placeholder section
     * it is [0, 3].
     */
    protected var mSectionIndices = IntArray(0)
    protected var mInflater: LayoutInflater
    protected lateinit var meet: MEMeet
    protected lateinit var meetEvent: MEMeetEvent

    /**
     * Every call site checks for null, so with no listener the taps still change adapter state but
     * nothing is reported.
     */
    var listener: MeetEntriesEventDetailSwimmersAdapterListener? = null
    /**
     * Real swimmers of all sections in section order, with placeholders left out.
     * groupMeetSwimmers rebuilds it, and applySwimmerTimeAdjust searches it.
     */
    val allSwimmers: MutableList<Swimmer> = ArrayList()
    /**
     * Checked swimmers, compared with equals; selectItem adds only swimmers that are absent. The
     * bulk apply methods act on exactly these swimmers.
     */
    val selectedItems: MutableList<Swimmer> = ArrayList()
    /**
     * Each read builds a new list: the selected swimmers first, then the backing field's entries
     * that are not already selected. Changes made to the returned list do not reach the backing
     * field.
     */
    val approvedSwimmers: MutableList<Swimmer> = ArrayList()
        get() {
            val result = ArrayList(selectedItems)
            for (swimmer in field) {
                if (!result.contains(swimmer)) {
                    result.add(swimmer)
                }
            }
            return result
        }
    /**
     * Ids of collapsed headers as decimal strings, so Int and Long ids map to the same key.
     * getHeaderView reads it to choose between the arrow and the separator.
     */
    val collapsedItems: MutableList<String> = ArrayList()
    /**
     * Ids of headers whose checkbox is checked, keyed as decimal strings like collapsedItems. A
     * header is marked only through its own checkbox, and unchecking any of its swimmers unmarks
     * it.
     */
    protected val headerSelectedItems: MutableList<String> = ArrayList()
    /**
     * Shows or hides each header's count container in getHeaderView.
     */
    var displaySwimmerCount = false
    /**
     * Drives the layout choice, the view type, the header colours and which edits are allowed;
     * only COMMITED permits status, bonus and exhibition changes. groupMeetSwimmers takes its own
     * status argument and does not assign this property.
     */
    var filterStatus: EVENT_SWIMMER_STATUS = EVENT_SWIMMER_STATUS.COMMITED
    /**
     * Set false when a non-empty list is grouped, so the next getView call reports
     * onListFinishRendering once and sets it true. An empty grouping reports at once and sets it
     * true.
     */
    protected var isFinishedRendering = false
    protected var isDescendingOrder = false
    protected var totalMeetResults = 0
    /**
     * memberId of the swimmer whose name is drawn in primary_green_text. It is 0 by default.
     */
    internal var selectedId = 0
    /**
     * The setter first expands every section and then, on true, collapses each one, so the result
     * never depends on the earlier collapse state. The list is refreshed in both cases.
     */
    protected var isCollapse = false
        set(value) {
            field = value
            expandAll()
            if (value) {
                for (headerInfo in mSections) {
                    collapse(headerInfo.id.toLong())
                }
            }
            notifyDataSetChanged()
        }
    var isDisplayingQTimes = false
    /**
     * One edit buffer per swimmer of the last grouping, looked up by memberId. Row buttons and the
     * apply methods write here; only applyChanges writes back to the Swimmer objects.
     */
    internal val swimmerProperties: MutableList<SwimmerProperty> = ArrayList()
    /**
     * Width of each row's main container: the screen width minus 15 dp, computed once in init.
     */
    private val paramsMain: LinearLayout.LayoutParams

    /**
     * resetData runs first because it sets the lateinit meet and meetEvent. The display metrics
     * are filled only when BaseActivity has an instance with a window manager.
     */
    init {
        mInflater = LayoutInflater.from(currentContext)
        resetData(meet, meetEvent)
        val displayMetrics = DisplayMetrics()
        val windowManager = BaseActivity.getInstance()?.windowManager
        val display = windowManager?.defaultDisplay
        display?.getMetrics(displayMetrics)
        val paddingLanscape = UIHelper.dpToPixel(15).toInt()
        paramsMain = LinearLayout.LayoutParams(displayMetrics.widthPixels - paddingLanscape, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /**
     * Counts every row, including one placeholder per empty section. It is 0 until
     * groupMeetSwimmers runs.
     */
    override fun getCount(): Int {
        return totalMeetResults
    }

    /**
     * Rows are fetched with getEventSwimmer, not through this method, so it returns null for every
     * position.
     */
    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    /**
     * Type 0 for COMMITED and 1 otherwise, so every row shares one type at any moment.
     */
    override fun getItemViewType(position: Int): Int {
        return if (filterStatus == EVENT_SWIMMER_STATUS.COMMITED) 0 else 1
    }

    /**
     * Binds one row. The swimmer and its header come from two walks over the sections with the
     * same position. Click listeners are replaced on every bind and capture this row's swimmer and
     * header; the time and status taps also capture the SwimmerProperty found at bind time.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val eventDetailSwimmer = getEventSwimmer(position)
        // Null only when the position lies past the last section.
        val headerInfo = getHeaderInfo(position)
        val holder: ViewHolder?
        if (convertView == null) {
            holder = ViewHolder()
            // The layout is picked only when a row is first inflated. A recycled view comes from the
            // same view type, so it already has the layout for the current filter.
            convertView = if (filterStatus == EVENT_SWIMMER_STATUS.COMMITED)
                mInflater.inflate(R.layout.meet_entries_event_detail_swimmer_sub_item, parent, false)
            else
                mInflater.inflate(R.layout.meet_entries_event_detail_swimmer_short_sub_item, parent, false)
            holder!!.entryBars = convertView.findViewById(R.id.entryBars)
            holder!!.txtName = convertView.findViewById(R.id.txtName)
            holder!!.txtAge = convertView.findViewById(R.id.txtAge)
            holder.txtGender = convertView.findViewById(R.id.txtGender)
            holder.bottomLine = convertView.findViewById(R.id.bottomLine)
            holder.ltTitle = convertView.findViewById(R.id.ltTitle)
            holder.chkSelect = convertView.findViewById(R.id.chkSelect)
            holder.txtEntryTime = convertView.findViewById(R.id.txtEntryTime)
            holder.txtHanded = convertView.findViewById(R.id.txtHanded)
            holder.sepAge = convertView.findViewById(R.id.sepAge)
            holder.sepGender = convertView.findViewById(R.id.sepGender)
            holder.icnBonus = convertView.findViewById(R.id.icnBonus)
            holder.icnSwimup = convertView.findViewById(R.id.icnSwimup)
            holder.icnExhibition = convertView.findViewById(R.id.icnExhibition)
            holder.icnStatus = convertView.findViewById(R.id.icnStatus)
            holder.icnDocument = convertView.findViewById(R.id.icnDocument)
            holder.imageGroupView = convertView!!.findViewById(R.id.swimmerAvatar)
            holder.icnMore = convertView.findViewById(R.id.icnMore)
            holder.scrollView = convertView.findViewById(R.id.scrollView)
            holder.btnBonus = convertView.findViewById(R.id.btnBonus)
            holder.btnExhibition = convertView.findViewById(R.id.btnExhibition)
            holder.btnMessage = convertView.findViewById(R.id.btnMessage)
            holder.btnStatus = convertView.findViewById(R.id.btnStatus)
            holder.llMain = convertView.findViewById(R.id.ll_main)
            convertView!!.setTag(holder)
        } else {
            holder = convertView.getTag() as? ViewHolder
        }
        // When the holder or the swimmer is null, the view is returned unbound and only the
        // rendering callback at the end runs.
        if (holder != null && eventDetailSwimmer != null) {
            // Gives the row's main container the width computed in init.
            holder.llMain?.setLayoutParams(paramsMain)
            // Only rows whose swimmer id is positive are filled in. Other rows are hidden, so
            // nothing a recycled view last showed appears under the header.
            convertView?.visibility = if (eventDetailSwimmer.id > 0) View.VISIBLE else View.INVISIBLE
            if (eventDetailSwimmer.id > 0) {
                // Matched against SwimmerProperty.memberId. With no match the icons keep their
                // plain drawables, the status icon shows none and the time shows NT.
                val swimmerProperty = getSwimmerProperty(eventDetailSwimmer.id)
                val member = eventDetailSwimmer.member
                holder.txtName?.setText(member.fullNameInList)
                // Puts the unattached drawable after the name only for unattached swimmers and
                // clears it otherwise, so recycled rows do not keep it.
                holder.txtName?.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, if (eventDetailSwimmer.isMeetUnattached) R.drawable.ic_unattach else 0, 0)

                holder.chkSelect?.setChecked(isSelected(eventDetailSwimmer))
                // Toggles membership in selectedItems. Unchecking also unmarks this row's header
                // (id 0 when there is none), while checking never marks it. The list is refreshed
                // before the listener hears the new state.
                holder.chkSelect?.setOnClickListener {
                    val isSelectClick = isSelected(eventDetailSwimmer)
                    if (!isSelectClick) {
                        selectItem(eventDetailSwimmer)
                    } else {
                        deselectItem(eventDetailSwimmer)
                        deselectHeader(headerInfo?.id ?: 0)
                    }
                    notifyDataSetChanged()
                    listener?.onSwimmerCheckedChanged(eventDetailSwimmer, !isSelectClick)
                }

                // The name colour is set again below once the status colour is known, with the
                // same green for selectedId, so this first setting never survives the bind.
                if (selectedId == eventDetailSwimmer.memberId) {
                    holder.txtName?.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
                } else {
                    holder.txtName?.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                }

                holder.txtGender?.setText(MeetUtils.getShortCompetitiveGenderType(eventDetailSwimmer))
                holder.txtAge?.setText(eventDetailSwimmer.qualifiedAge.toString() + "")
                // Shows NT when there is no property or its time is 0 or less; otherwise it shows
                // entryTimeString.
                holder.txtEntryTime?.setText(if ((swimmerProperty?.entryTime ?: 0) > 0) swimmerProperty?.entryTimeString else "NT")
                // Time editing is offered only for active swimmers. The listener gets the time the
                // property held when the row was bound, or 0 without a property.
                holder?.txtEntryTime?.setOnClickListener { view ->
                    if (eventDetailSwimmer.isActive) {
                        UIHelper.onRippleControlClicked(Runnable {
                            if (listener != null) listener!!.onTimeAdjustClicked(eventDetailSwimmer, swimmerProperty?.entryTime ?: 0)
                        })
                    } else {
                        DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity() as Context
                                , UIHelper.getResourceString(R.string.message_can_not_edit_inactive_member))
                    }
                }
                // Counts of approved individual and relay events on this event's day and session,
                // plus their sum, in that order for the bars. For 2 and 1 the bars get [2, 1, 3].
                val countAssignedSubEvents = eventDetailSwimmer.getApprovedSubEventsByDaySession(meetEvent.day, meetEvent.session)
                val countAssignedRelayEvents = eventDetailSwimmer.getApprovedRelayEventsByDaySession(meetEvent.day, meetEvent.session)
                val countAssignedTotal = countAssignedSubEvents + countAssignedRelayEvents
                val counts = intArrayOf(countAssignedSubEvents, countAssignedRelayEvents, countAssignedTotal)
                val maxAllottedValuesForSwimmer = MeetDataManager.getMaxAllottedValuesForSwimmer(meetEvent)
                if (holder.entryBars != null) {
                    // Column visibility comes from stored preferences that default to true. The
                    // bars show only under COMMITED with this preference on.
                    val isDisplayAssignedEventColumn = PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_ASSIGNED_EVENT_COLUMN", true)
                    holder.entryBars?.setOnClickListener { view ->
                        UIHelper.onRippleControlClicked (Runnable {
                            listener?.onSwimmerAssignedEventClicked(eventDetailSwimmer)
                        })
                    }
                    holder.entryBars?.setBarValues(counts, maxAllottedValuesForSwimmer!!)
                    holder.entryBars?.setVisibility(if (filterStatus == EVENT_SWIMMER_STATUS.COMMITED && isDisplayAssignedEventColumn) View.VISIBLE else View.GONE)
                }
                // The icons follow the SwimmerProperty buffer, not the Swimmer, so unsaved edits
                // still show after a rebind.
                UIHelper.setImageBackground(holder.icnBonus, UIHelper.getDrawable(if (swimmerProperty?.isBonus == true) R.drawable.icon_bonus_blue else R.drawable.icon_bonus))
                UIHelper.setImageBackground(holder.icnExhibition, UIHelper.getDrawable(if (swimmerProperty?.isExhibition == true) R.drawable.icon_exhibition_blue else R.drawable.icon_exhibition))
                // APPROVED and UNAPPROVED have their own icons; any other status, or no property,
                // shows icon_status_none.
                UIHelper.setImageBackground(holder.icnStatus, UIHelper.getDrawable(if (swimmerProperty?.status == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED) R.drawable.icon_status_approved else {
                    if (swimmerProperty?.status == Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED) R.drawable.icon_status_unapproved else R.drawable.icon_status_none
                }))

                //member pic
                holder.imageGroupView?.setUrl(member.imageUrl, R.color.secondary_light_gray)
                val finalIcnStatus = holder.icnStatus
                // Acts only with a property, under COMMITED, and for an active swimmer. APPROVED
                // flips to UNAPPROVED, and every other status, PENDING included, flips to
                // APPROVED. The icon is swapped in place without a refresh, and the listener gets
                // the new status.
                holder.btnStatus?.setOnClickListener(View.OnClickListener { view ->
                    if (swimmerProperty == null) {
                        return@OnClickListener
                    }
                    if (filterStatus != EVENT_SWIMMER_STATUS.COMMITED) {
                        DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity() as Context, UIHelper.getResourceString(R.string.message_change_status_not_allowed))
                        return@OnClickListener
                    }
                    if (eventDetailSwimmer.isActive) {
                        val isSwimmerStatusApproved = swimmerProperty.status == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED
                        if (!isSwimmerStatusApproved) {
                            swimmerProperty.status = Constants.SWIMMER_IN_EVENT_STATUS.APPROVED
                        } else {
                            swimmerProperty.status = Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED
                        }
                        UIHelper.setImageBackground(finalIcnStatus, UIHelper.getDrawable(if (isSwimmerStatusApproved) R.drawable.icon_status_unapproved else R.drawable.icon_status_approved))
                        listener?.onApprovalStatusChanged(eventDetailSwimmer, swimmerProperty.status)
                    } else {
                        DialogHelper.displayInfoDialog(CoreAppService.getInstance().currentActivity as Context, UIHelper.getResourceString(R.string.message_can_not_edit_inactive_member))
                    }
                })
                val finalIcnBonus = holder.icnBonus
                val finalIcnExhibition = holder.icnExhibition
                // Unlike the status tap, this looks the property up again at click time. It
                // toggles isExhibition, swaps the icon in place and reports both current flags;
                // the bonus button below works the same way for isBonus.
                holder.btnExhibition?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (filterStatus != EVENT_SWIMMER_STATUS.COMMITED) {
                            DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity() as Context, UIHelper.getResourceString(R.string.message_change_exhibition_not_allowed))
                            return
                        }
                        if (eventDetailSwimmer.isActive) {
                            val swimmerProperty = getSwimmerProperty(eventDetailSwimmer.id)
                            if (swimmerProperty != null) {
                                swimmerProperty.isExhibition = !swimmerProperty.isExhibition
                                UIHelper.setImageBackground(finalIcnExhibition, UIHelper.getDrawable(if (swimmerProperty.isExhibition) R.drawable.icon_exhibition_blue else R.drawable.icon_exhibition))
                                if (listener != null) listener!!.onOptionsChanged(swimmerProperty.isExhibition, swimmerProperty.isBonus)
                            }
                        } else {
                            DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity() as Context, UIHelper.getResourceString(R.string.message_can_not_edit_inactive_member))
                        }
                    }
                })
                holder.btnBonus?.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        if (filterStatus != EVENT_SWIMMER_STATUS.COMMITED) {
                            DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity() as Context, UIHelper.getResourceString(R.string.message_change_bonus_not_allowed))
                            return
                        }
                        if (eventDetailSwimmer.isActive) {
                            val swimmerProperty = getSwimmerProperty(eventDetailSwimmer.id)
                            if (swimmerProperty != null) {
                                swimmerProperty.isBonus = !swimmerProperty.isBonus
                                UIHelper.setImageBackground(finalIcnBonus, UIHelper.getDrawable(if (swimmerProperty.isBonus) R.drawable.icon_bonus_blue else R.drawable.icon_bonus))
                                listener?.onOptionsChanged(swimmerProperty.isExhibition, swimmerProperty.isBonus)
                            }
                        } else {
                            DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity() as Context, UIHelper.getResourceString(R.string.message_can_not_edit_inactive_member))
                        }
                    }
                })
                // Hides the separator under the last swimmer of its section.
                holder?.bottomLine?.setVisibility(if (headerInfo != null && headerInfo.isLastItem(eventDetailSwimmer)) View.GONE else View.VISIBLE)
                holder.btnMessage?.setOnClickListener { view ->
                    UIHelper.onRippleControlClicked(Runnable {
                        if (listener != null) {
                            listener!!.onSwimmerMessageClicked(eventDetailSwimmer)
                        }
                    })
                }
                // The message button shows only with the send-messages permission.
                UIHelper.setVisible(holder.btnMessage, PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES"))
                holder.icnDocument?.setOnClickListener { view ->
                    UIHelper.onRippleControlClicked(Runnable {
                        if (listener != null) {
                            listener!!.onSwimmerNoteClicked(eventDetailSwimmer)
                        }
                    })
                }
                // The notes icon needs both the splits-column preference and non-empty notes.
                val isDisplaySplitsColumn = PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_SPLITS_COLUMN", true) && !TextUtils.isEmpty(eventDetailSwimmer.notes)
                holder.icnDocument?.setVisibility(if (isDisplaySplitsColumn) View.VISIBLE else View.GONE)
                // Hidden first, then shown below only when the time column is on and the property
                // holds a positive hand-entered time.
                holder.txtHanded?.setVisibility(View.GONE)

                val isDisplayTimeColumn = PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_TIME_COLUMN", true)
                if (isDisplayTimeColumn) {
                    holder.txtEntryTime?.setVisibility(View.VISIBLE)
                    if (swimmerProperty != null && swimmerProperty.isHanded && swimmerProperty.entryTime > 0) {
                        holder.txtHanded?.setVisibility(View.VISIBLE)
                    }
                } else {
                    holder.txtEntryTime?.setVisibility(View.GONE)
                }
                // The swim-up icon is reset first and shown only when the age column is on and the
                // swimmer swims up; sepAge stays hidden.
                holder.sepAge?.setVisibility(View.GONE)
                holder.icnSwimup?.setVisibility(View.GONE)
                val isDisplayAgeColum = PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_AGE_COLUMN", true)
                if (isDisplayAgeColum) {
                    holder.txtAge?.setVisibility(View.VISIBLE)
                    if (eventDetailSwimmer.isSwimUp) {
                        holder.icnSwimup?.setVisibility(View.VISIBLE)
                    }
                } else {
                    holder.txtAge?.setVisibility(View.GONE)
                }

                val isDisplayGenderColumn = PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_GENDER_COLUMN", true)
                if (isDisplayGenderColumn) {
                    holder.txtGender?.setVisibility(View.VISIBLE)
                    holder.sepGender?.setVisibility(View.VISIBLE)
                } else {
                    holder.txtGender?.setVisibility(View.GONE)
                    holder.sepGender?.setVisibility(View.GONE)
                }

                //text color
                var color = R.color.second_text_color
                // The colour comes from the swimmer's own approval status, not the SwimmerProperty
                // status. Under COMMITED, APPROVED is green and UNAPPROVED primary. PENDING is
                // secondary, or primary when the meet commits by event and approvalStatus is
                // non-empty, and requested events turn it blue in either case. Any other status,
                // and every other filter, stays secondary.
                if (filterStatus == EVENT_SWIMMER_STATUS.COMMITED) {
                    if (eventDetailSwimmer.getApprovalStatusValue() === Constants.SWIMMER_IN_EVENT_STATUS.APPROVED) {
                        color = R.color.primary_green
                    } else {
                        if (eventDetailSwimmer.getApprovalStatusValue() === Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED) {
                            color = R.color.primary_text_color
                        }
                        if (eventDetailSwimmer.getApprovalStatusValue() === Constants.SWIMMER_IN_EVENT_STATUS.PENDING) {
                            color = R.color.second_text_color
                            if (meet.isCommittedByEvent && !TextUtils.isEmpty(eventDetailSwimmer.approvalStatus)) {
                                color = R.color.primary_text_color
                            }
                            if (eventDetailSwimmer.isHasRequestedEvents) {
                                color = R.color.primary_blue_text
                            }
                        }
                    }
                } else {
                    color = R.color.second_text_color
                }
                // The selectedId highlight set earlier in this method is kept for the name.
                holder?.txtName?.setTextColor(UIHelper.getResourceColor(if (selectedId == eventDetailSwimmer.memberId) R.color.primary_green_text else color))
                holder.txtAge?.setTextColor(UIHelper.getResourceColor(color))
                holder.txtGender?.setTextColor(UIHelper.getResourceColor(color))
                holder.txtEntryTime?.setTextColor(UIHelper.getResourceColor(color))

                val course = swimmerProperty?.course
                // Turns the time red when the event has qualification times and either the
                // property's time is 0 or meetsQualification fails. That check gets the time (0
                // without a property) and the property's course name.
                if (!meetEvent.isQualificationTimesNotFound && ((swimmerProperty != null && swimmerProperty.entryTime == 0) || !meetEvent.meetsQualification(swimmerProperty?.entryTime ?: 0, course?.name))) {
                    holder.txtEntryTime?.setTextColor(UIHelper.getResourceColor(R.color.primary_red_text))
                }
                setTextViewTypeFaceBySwimmerStatus(holder.txtName, eventDetailSwimmer)
                setTextViewTypeFaceBySwimmerStatus(holder.txtAge, eventDetailSwimmer)
                setTextViewTypeFaceBySwimmerStatus(holder.txtGender, eventDetailSwimmer)
                setTextViewTypeFaceBySwimmerStatus(holder.txtEntryTime, eventDetailSwimmer)

                // INVISIBLE keeps the checkbox's space in the row while hiding it for inactive
                // swimmers.
                holder.chkSelect?.setVisibility(if (eventDetailSwimmer.isActive) View.VISIBLE else View.INVISIBLE)
                // For a visible time of 0 or less: red when any qualifying or slower value exists
                // for any course, otherwise the colours already set are kept.
                if (holder.txtEntryTime != null && holder.txtEntryTime?.getVisibility() == View.VISIBLE && (swimmerProperty?.entryTime ?: 0) <= 0) {
                    val notFoundColor: ColorStateList?
                    notFoundColor = if (meetEvent.qualTimeValueLCM > 0
                            || meetEvent.slowerTimeValueLCM > 0
                            || meetEvent.qualTimesValueSCY > 0
                            || meetEvent.slowerTimesValueSCY > 0
                            || meetEvent.qualTimeValueSCM > 0
                            || meetEvent.slowerTimeValueSCM > 0)
                        UIHelper.getResourceColorStateList(R.color.primary_red_text)
                    else
                        holder.txtEntryTime?.getTextColors()

                    holder.txtEntryTime?.setTextColor(notFoundColor)
                }
            }
            //scrollView
            if (holder.scrollView != null) {
                // Tapping icnMore scrolls to the right end and hides it. Scrolling to the end
                // hides it as well.
                val icnMore = holder.icnMore
                val scrollView = holder.scrollView
                icnMore?.setOnClickListener {
                    scrollView?.fullScroll(View.FOCUS_RIGHT)
                    icnMore.setVisibility(View.GONE)
                }
                scrollView?.setListener(object : ODHorizontalScrollView.ODHorizontalScrollViewListener {
                    override fun onScrollChanged(x: Int, y: Int, oldX: Int, oldY: Int) {
                        if (scrollView.isScrolledToEnd) icnMore?.setVisibility(View.GONE)
                    }

                    override fun onSingleTapUp() {
                    }
                })
            }
        }

        //call listener
        if (!isFinishedRendering) {
            // Runs on the first getView after a non-empty grouping, whatever the position and
            // whether or not the row was filled.
            isFinishedRendering = true
            if (listener != null) {
                listener!!.onListFinishRendering()
            }
        }
        return convertView!!
    }

    /**
     * Binds the header of the section that holds this position. Its state comes from HeaderInfo
     * and from the string-keyed selection and collapse lists.
     */
    override fun getHeaderView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: HeaderViewHolder?
        if (convertView == null) {
            holder = HeaderViewHolder()
            convertView = mInflater.inflate(R.layout.partial_list_checkable_header, parent, false)
            holder!!.txtTitle = convertView!!.findViewById(R.id.tvTitle)
            holder!!.txtCount = convertView.findViewById(R.id.txtCount)
            holder.ltTitle = convertView.findViewById(R.id.topContainer)
            holder.ltCount = convertView.findViewById(R.id.ltCount)
            holder.seperator = convertView.findViewById(R.id.bottomLine)
            holder.chkSelect = convertView.findViewById(R.id.chkBox)
            holder.icnArrow = convertView.findViewById(R.id.icDownChevron)
            convertView!!.setTag(holder)
        } else {
            holder = convertView.getTag() as? HeaderViewHolder
        }
        val headerInfo = getHeaderInfo(position)
        if (holder != null && headerInfo != null) {
            holder.txtTitle?.setText(headerInfo.title)

            // Only sections with real swimmers show the checkbox; a placeholder section shows a
            // count of 0.
            if (headerInfo.hasMeetSwimmers()) { // has swimmer items
                holder.txtCount?.setText(headerInfo.eventDetailSwimmers.size.toString() + "")
                holder.chkSelect?.setVisibility(View.VISIBLE)
            } else {
                holder.txtCount?.setText("0")
                holder.chkSelect?.setVisibility(View.GONE)
            }
            // DECLINE and UNDECLARE colour every header. Under COMMITED the first section (id 1)
            // gets the declared colour and any other section the blue one.
            if (filterStatus == EVENT_SWIMMER_STATUS.DECLINE) {
                holder.ltTitle?.setBackgroundColor(UIHelper.getResourceColor(R.color.meet_entry_manage_declined_bg))
            } else if (filterStatus == EVENT_SWIMMER_STATUS.UNDECLARE) {
                holder.ltTitle?.setBackgroundColor(UIHelper.getResourceColor(R.color.meet_entry_manage_undeclare_bg))
            } else if (headerInfo.id == 1) {
                holder.ltTitle?.setBackgroundColor(UIHelper.getResourceColor(R.color.meet_entry_manage_declare_bg))
            } else {
                holder.ltTitle?.setBackgroundColor(UIHelper.getResourceColor(R.color.primary_blue_background))
            }
            holder.icnArrow?.setVisibility(View.GONE)
            holder.seperator?.setVisibility(View.VISIBLE)
            // Expanded sections with swimmers show a tinted arrow instead of the separator;
            // collapsed and placeholder sections keep the separator.
            val headerId = getHeaderId(position)
            if (headerInfo.hasMeetSwimmers() && !collapsedItems.contains(headerId.toString())) {
                holder.seperator?.setVisibility(View.GONE)
                holder.icnArrow?.setVisibility(View.VISIBLE)
                // A when expression with no else branch, so it must cover every value of
                // EVENT_SWIMMER_STATUS.
                val headerColor = when (filterStatus) {
                    EVENT_SWIMMER_STATUS.COMMITED -> R.color.meet_entry_manage_declare_bg
                    EVENT_SWIMMER_STATUS.DECLINE -> R.color.meet_entry_manage_declined_bg
                    EVENT_SWIMMER_STATUS.UNDECLARE -> R.color.meet_entry_manage_undeclare_bg
                }
                holder.icnArrow?.let { ImageViewCompat.setImageTintList(it,  UIHelper.getResourceColorStateList(headerColor)) }
            }

            //checked event
            holder?.chkSelect?.setOnClickListener { view ->
                val isHeaderClick = isHeaderSelected(headerInfo.id)
                // Toggles the header mark and applies the same state to every swimmer of the
                // section. The listener is told once, with the section's first swimmer, not once
                // per swimmer.
                if (!isHeaderClick) {
                    selectHeader(headerInfo.id)
                } else {
                    deselectHeader(headerInfo.id)
                }
                for (eventDetailSwimmer in headerInfo.eventDetailSwimmers) {
                    if (!isHeaderClick) {
                        selectItem(eventDetailSwimmer)
                    } else {
                        deselectItem(eventDetailSwimmer)
                    }
                }
                notifyDataSetChanged()
                listener?.let {
                    it.onSwimmerCheckedChanged(headerInfo.eventDetailSwimmers[0], !isHeaderClick)
                }
            }

            holder.chkSelect?.setChecked(isHeaderSelected(headerInfo.id))
        }
        // Runs even when no header info was found, so the count container follows
        // displaySwimmerCount on every header view.
        holder?.ltCount?.visibility = if (!displaySwimmerCount) View.GONE else View.VISIBLE
        return convertView!!
    }

    /**
     * Header ids are the one-based section ids. A position past the last section gives -1.
     */
    override fun getHeaderId(position: Int): Long {
        val headerInfo = getHeaderInfo(position)
        return if (headerInfo != null) headerInfo.id.toLong() else -1
    }

    /**
     * Clamps the section into range, so section 5 with two sections returns the start of the
     * second. It returns 0 when there are no sections.
     */
    override fun getPositionForSection(section: Int): Int { //need to implement the method of SectionIndexer
        var section = section
        if (mSectionIndices.size == 0) {
            return 0
        }
        if (section >= mSectionIndices.size) {
            section = mSectionIndices.size - 1
        } else if (section < 0) {
            section = 0
        }
        return mSectionIndices[section]
    }

    /**
     * Returns the section just before the first start that is greater than the position. With
     * starts [0, 3], position 2 gives 0 and 7 gives 1. A negative position gives -1, and so does
     * any position when there are no sections.
     */
    override fun getSectionForPosition(position: Int): Int { //need to implement the method of SectionIndexer
        for (i in mSectionIndices.indices) {
            if (position < mSectionIndices[i]) {
                return i - 1
            }
        }
        return mSectionIndices.size - 1
    }

    /**
     * clear and restore change no data; they only ask the list to rebind.
     */
    fun clear() {
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }

    /**
     * Replaces the sections with one empty HeaderInfo per title, with ids starting at 1. The
     * titles also become the fast-scroll labels.
     */
    private fun initSections(swimmers: List<Swimmer>, titles: List<String>) {
        mSections.clear()
        // Section start indices are set once the sections are filled, in groupMeetSwimmers.
        mSectionIndices = IntArray(titles.size)
        mSectionHeaders = arrayOfNulls<String>(titles.size)
        var i: Int
        i = 0
        val size = titles.size
        while (i < size) {
            mSectionIndices[i] = 0
            mSectionHeaders[i] = titles[i]
            mSections.add(HeaderInfo(i + 1, titles[i]))
            i++
        }
    }

    /**
     * Builds a fresh buffer for every swimmer, with or without a member, so each swimmer of the
     * list can be looked up later.
     */
    fun resetSwimmerProperties(swimmers: List<Swimmer>) {
        swimmerProperties.clear()
        var i = 0
        val size = swimmers.size
        while (i < size) {
            swimmerProperties.add(SwimmerProperty(swimmers[i]))
            i++
        }
    }

    /**
     * Rebuilds sections and positions from scratch. The status argument picks the titles: one
     * DECLINE or UNDECLARED section, two for a meet committed by session (the second collapsed),
     * or else one DECLARED section. Null swimmers act as an empty list, a null status as COMMITED
     * and a null sort as ALPHABETICALLY.
     */
    fun groupMeetSwimmers(swimmers: List<Swimmer>?, filterStatus: EVENT_SWIMMER_STATUS?
                          , sortBy: EVENT_DETAIL_SWIMMER_SORT_BY?, isDescendingOrder: Boolean) {
        val list: List<Swimmer> = swimmers ?: emptyList()
        val status = filterStatus ?: EVENT_SWIMMER_STATUS.COMMITED
        val by = sortBy ?: EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY
        // An empty list reports rendering at once and sets isFinishedRendering, so getView on the
        // placeholder rows does not report it again.
        if (list.isEmpty()) {
            if (listener != null) {
                listener!!.onListFinishRendering()
            }
        }
        isFinishedRendering = list.isEmpty()
        this.isDescendingOrder = isDescendingOrder
        val titles: MutableList<String> = ArrayList()
        if (status == EVENT_SWIMMER_STATUS.DECLINE) {
            titles.add("DECLINE")
        } else if (status == EVENT_SWIMMER_STATUS.UNDECLARE) {
            titles.add("UNDECLARED")
        } else {
            if (meet.isCommittedBySession) {
                titles.add("SESSION COMMITTED")
                titles.add("NOT SESSION COMMITTED")
                // Adds "2" to collapsedItems. initSections does not clear that list, so the second
                // section starts collapsed.
                collapse(2)
            } else titles.add("DECLARED")
        }

        // Key looked for inside swimmer.daySessions; day 1 and session 2 give "d1/s2".
        val daySession = String.format("d%d/s%d", meetEvent.day, meetEvent.session)

        //sort swimmers before
        MeetDataManager.sortSwimmersByName(swimmers, true, sortBy == EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY && isDescendingOrder)
        // The name sort always runs first and is descending only for an alphabetical sort with
        // isDescendingOrder. The sort calls get the swimmers argument, which is the same object
        // grouped below when it is not null.
        when (by) {
            EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY -> {}
            EVENT_DETAIL_SWIMMER_SORT_BY.REQUESTED -> MeetDataManager.sortSwimmersByNotApprovedEventsCount(swimmers, isDescendingOrder)
            EVENT_DETAIL_SWIMMER_SORT_BY.FASTEST_ENTRY -> MeetDataManager.sortSwimmersByFastestEntry(swimmers, meetEvent.distance, meetEvent.stroke, meetEvent.courseCode, isDescendingOrder)
            EVENT_DETAIL_SWIMMER_SORT_BY.SWIM_UP -> MeetDataManager.sortSwimmersBySwimUp(swimmers, true, isDescendingOrder)
        }
        // The buffers are built from the whole list, before the member filter below.
        resetSwimmerProperties(list)
        initSections(list, titles)

        //init swimmers
        totalMeetResults = 0
        var i = 0
        val size = list.size
        while (i < size) {
            val swimmer = list[i]
            // Swimmers without a member are left out of every section and are not counted.
            if (swimmer.member == null) {
                i++
                continue
            }
            // With the session split, swimmers whose daySessions contain this event's key go to
            // the first section and the rest go to the second. Without the split, every swimmer
            // goes to the first section.
            if (filterStatus == EVENT_SWIMMER_STATUS.COMMITED && meet.isCommittedBySession) {
                if (!TextUtils.isEmpty(swimmer.daySessions) && swimmer.daySessions.contains(daySession)) {
                    mSections[0].appendEventSwimmer(swimmer)
                } else {
                    mSections[1].appendEventSwimmer(swimmer)
                }
            } else {
                mSections[0].appendEventSwimmer(swimmer)
            }
            i++
        }
        for (headerInfo in mSections) {
            // Placeholder rows count as list positions. For example, with 5 swimmers where session
            // split leaves section 2 empty, getCount returns 5 + 1 = 6. Each section's start is
            // recorded before its rows are added.
            mSectionIndices[headerInfo.id - 1] = totalMeetResults
            totalMeetResults += headerInfo.eventDetailSwimmers.size + headerInfo.normalizeMeetSwimmers()
        }
        // Placeholders are left out because only sections whose hasMeetSwimmers is true are
        // copied.
        allSwimmers.clear()
        var j = 0
        val sizeSections = mSections.size
        while (j < sizeSections) {
            if (mSections[j].hasMeetSwimmers()) {
                allSwimmers.addAll(mSections[j].eventDetailSwimmers)
            }
            j++
        }
        notifyDataSetChanged()
    }

    /**
     * Maps a list position to its row by subtracting each section's size in turn, placeholder rows
     * included. With sizes [3, 1], position 3 gives the second section's row 0 and position 4
     * gives null.
     */
    protected fun getEventSwimmer(p: Int): Swimmer? {
        var p = p
        for (sectionIndex in 0 until mSections.size) {
            val headerInfo = mSections[sectionIndex]
            if (p < headerInfo.eventDetailSwimmers.size) {
                return headerInfo.eventDetailSwimmers[p]
            } else {
                p -= headerInfo.eventDetailSwimmers.size
            }
        }
        return null
    }

    /**
     * Linear scan that matches on memberId. The first match wins, and null means the id was not in
     * the last grouping.
     */
    internal fun getSwimmerProperty(swimmerId: Int): SwimmerProperty? {
        for (swimmerProperty in swimmerProperties) {
            if (swimmerProperty.memberId == swimmerId) {
                return swimmerProperty
            }
        }
        return null
    }

    /**
     * Same walk as getEventSwimmer but returns the section. getView and getHeaderView rely on both
     * walks agreeing for every position.
     */
    protected fun getHeaderInfo(p: Int): HeaderInfo? {
        var positionWalker = 0
        for (sectionIndex in 0 until mSections.size) {
            val section = mSections[sectionIndex]
            if (p - positionWalker < section.eventDetailSwimmers.size) {
                return section
            } else {
                // Increment the walker by the section count.
                positionWalker += section.eventDetailSwimmers.size
            }
        }
        return null
    }

    /**
     * Keys are the header id as a string, matching collapse and expand.
     */
    fun isGroupCollapsed(headerId: Int): Boolean {
        return collapsedItems.contains(headerId.toString() + "")
    }

    /**
     * Marks every current section collapsed, replacing the earlier entries, and requests no
     * refresh.
     */
    fun collapseAll() {
        collapsedItems.clear()
        for (header in mSections) {
            collapsedItems.add(header.id.toString() + "")
        }
    }

    /**
     * Adds the id only once. collapse, expand and expandAll all leave the refresh to the caller.
     */
    fun collapse(headerId: Long) {
        if (!collapsedItems.contains(headerId.toString() + "")) {
            collapsedItems.add(headerId.toString() + "")
        }
    }

    fun expandAll() {
        collapsedItems.clear()
    }

    fun expand(headerId: Long) {
        collapsedItems.remove(headerId.toString() + "")
    }

    /**
     * Size of the section's row list, so after grouping an empty section reports its placeholder
     * as 1. An unknown id gives 0.
     */
    fun getHeaderChildCount(headerId: Long): Int {
        for (header in mSections) {
            if (header.id.toLong() == headerId) {
                return header.eventDetailSwimmers.size
            }
        }
        return 0
    }

    /**
     * Clears selection, collapse and edit state and arms the rendering callback. Call
     * groupMeetSwimmers afterwards to fill the list again.
     */
    fun resetData(meet: MEMeet, meetEvent: MEMeetEvent) {
        this.meet = meet
        this.meetEvent = meetEvent
        mSections.clear()
        collapsedItems.clear()
        selectedItems.clear()
        headerSelectedItems.clear()
        approvedSwimmers.clear()
        swimmerProperties.clear()
        isFinishedRendering = false
    }

    /**
     * Uses equals, so any equal Swimmer instance counts as selected.
     */
    fun isSelected(swimmer: Swimmer): Boolean {
        return selectedItems.contains(swimmer)
    }

    /**
     * Clears swimmer and header selections without a refresh.
     */
    fun deselectAll() {
        selectedItems.clear()
        headerSelectedItems.clear()
    }

    fun deselectItem(swimmer: Swimmer) {
        selectedItems.remove(swimmer)
    }

    fun selectItem(swimmer: Swimmer) {
        if (!selectedItems.contains(swimmer)) {
            selectedItems.add(swimmer)
        }
    }

    /**
     * Header selection keys are the header id as a string.
     */
    fun isHeaderSelected(i: Int): Boolean {
        return headerSelectedItems.contains(i.toString() + "")
    }

    fun deselectHeader(i: Int) {
        headerSelectedItems.remove(i.toString() + "")
    }

    fun selectHeader(i: Int) {
        if (!headerSelectedItems.contains(i.toString() + "")) {
            headerSelectedItems.add(i.toString() + "")
        }
    }

    /**
     * Replaces the selection with the given swimmers; null clears it. Header marks are left
     * untouched and no refresh is requested.
     */
    fun setSelectedItems(selectedItems: List<Swimmer>?) {
        this.selectedItems.clear()
        this.selectedItems.addAll(selectedItems ?: emptyList())
    }

    /**
     * Clears all selections, then selects every row of every section. The header marks stay
     * cleared.
     */
    fun checkAll() {
        deselectAll()
        for (headerInfo in mSections) {
            for (eventDetailSwimmer in headerInfo.eventDetailSwimmers) {
                selectItem(eventDetailSwimmer)
            }
        }
        notifyDataSetChanged()
    }

    fun uncheckAll() {
        deselectAll()
        notifyDataSetChanged()
    }

    /**
     * Sets both flags to the given values rather than toggling them, on the buffer of each
     * selected swimmer. Swimmers without a buffer are skipped.
     */
    fun applyMultiEditChanges(isBonus: Boolean, isExhibition: Boolean) {
        for (swimmer in selectedItems) {
            val swimmerProperty = getSwimmerProperty(swimmer.memberId)
            if (swimmerProperty != null) {
                swimmerProperty.isExhibition = isExhibition
                swimmerProperty.isBonus = isBonus
            }
        }
        notifyDataSetChanged()
    }

    fun applyApprovalStatusChanges(status: SWIMMER_IN_EVENT_STATUS) {
        for (swimmer in selectedItems) {
            val swimmerProperty = getSwimmerProperty(swimmer.memberId)
            if (swimmerProperty != null) {
                swimmerProperty.status = status
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Sets the approval status and the committed status on each selected swimmer's buffer;
     * applyChanges later writes both back.
     */
    fun applyStatusChanges(status: SWIMMER_IN_EVENT_STATUS
                           , eventStatus: EVENT_SWIMMER_STATUS?) {
        for (swimmer in selectedItems) {
            val swimmerProperty = getSwimmerProperty(swimmer.memberId)
            if (swimmerProperty != null) {
                swimmerProperty.status = status
                swimmerProperty.eventStatus = eventStatus
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Single-swimmer form of the method above, refreshing the list afterwards.
     */
    fun applyStatusChanges(swimmer: Swimmer, status: SWIMMER_IN_EVENT_STATUS
                           , eventStatus: EVENT_SWIMMER_STATUS?) {
        val swimmerProperty = getSwimmerProperty(swimmer.memberId)
        if (swimmerProperty != null) {
            swimmerProperty.status = status
            swimmerProperty.eventStatus = eventStatus
        }
        notifyDataSetChanged()
    }

    /**
     * Copies every buffered field onto the swimmer, including the time as both a formatted string
     * and a value. Does nothing for a swimmer with no buffer.
     */
    fun applyChanges(swimmer: Swimmer) {
        val swimmerProperty = getSwimmerProperty(swimmer.memberId)
        if (swimmerProperty != null) {
            swimmer.setApprovalStatus(swimmerProperty.status)
            swimmer.setCommittedStatus(swimmerProperty.eventStatus)
            swimmer.setIsHandEntered(swimmerProperty.isHanded)
            swimmer.setExhibition(swimmerProperty.isExhibition)
            swimmer.setBonus(swimmerProperty.isBonus)
            swimmer.setEntryTime(UIHelper.getRaceLapTimeString(swimmerProperty.entryTime))
            swimmer.setEntryTimeValue(swimmerProperty.entryTime)
            swimmer.setEntryTimeCourseId(swimmerProperty.courseId)
        }
    }

    fun applyChanges(swimmers: List<Swimmer>) {
        for (swimmer in swimmers) {
            applyChanges(swimmer)
        }
    }

    /**
     * Writes back every real swimmer of every section and returns them in section order.
     * Placeholder sections are skipped.
     */
    fun applyAllChanges(): List<Swimmer> {
        val result: MutableList<Swimmer> = ArrayList<Swimmer>()
        for (headerInfo in mSections) {
            if (headerInfo.hasMeetSwimmers()) {
                for (swimmer in headerInfo.eventDetailSwimmers) {
                    applyChanges(swimmer)
                    result.add(swimmer)
                }
            }
        }
        return result
    }

    /**
     * Uses the italic regular font for inactive swimmers and the regular one otherwise.
     */
    protected fun setTextViewTypeFaceBySwimmerStatus(textView: TextView?, swimmer: Swimmer) {
        textView?.typeface = if (swimmer.isActive) UIHelper.defaultAppRegularFont else UIHelper.defaultAppRegularItalicFont
    }

    /**
     * Finds the swimmer in allSwimmers by equals and stops at the first match. The course goes on
     * both objects, and the buffer gets the new time, which marks it hand entered, along with the
     * course. Without a match nothing changes, but the list is still refreshed.
     */
    fun applySwimmerTimeAdjust(swimmer: Swimmer, entryTime: Int, course: Course) {
        for (orgSwimmer in allSwimmers) {
            if (orgSwimmer == swimmer) {
                swimmer.setEntryTimeCourseId(course.id)
                orgSwimmer.setEntryTimeCourseId(course.id)
                val swimmerProperty = getSwimmerProperty(swimmer.id)
                if (swimmerProperty != null) {
                    swimmerProperty.entryTime = entryTime
                    swimmerProperty.courseId = course.id
                }
                break
            }
        }
        notifyDataSetChanged()
    }

    /* start definitional classes */
    inner class HeaderInfo(val id: Int, var title: String?) {
        /**
         * Rows of the section. After normalizeMeetSwimmers an empty section holds a single
         * placeholder Swimmer.
         */
        val eventDetailSwimmers: MutableList<Swimmer> = ArrayList()
        /**
         * False until normalizeMeetSwimmers finds real rows, so hasMeetSwimmers is false before
         * grouping finishes.
         */
        private var isHasMeetSwimmers = false
        fun indexOf(swimmer: Swimmer?): Int {
            return eventDetailSwimmers.indexOf(swimmer)
        }

        /**
         * Ignores null and any swimmer already present by equals, so a swimmer appears at most
         * once per section.
         */
        fun appendEventSwimmer(eventDetailSwimmer: Swimmer?) {
            if (eventDetailSwimmer != null && !eventDetailSwimmers.contains(eventDetailSwimmer)) {
                eventDetailSwimmers.add(eventDetailSwimmer)
            }
        }

        fun hasMeetSwimmers(): Boolean {
            return isHasMeetSwimmers
        }

        /**
         * A placeholder section counts its only row as both first and last.
         */
        fun isFirstItem(swimmer: Swimmer): Boolean {
            return if (!isHasMeetSwimmers) {
                true
            } else eventDetailSwimmers.indexOf(swimmer) == 0
        }

        fun isLastItem(swimmer: Swimmer): Boolean {
            return if (!isHasMeetSwimmers) {
                true
            } else eventDetailSwimmers.indexOf(swimmer) == eventDetailSwimmers.size - 1
        }

        /**
         * Call once per grouping, after all swimmers are appended. It returns the number of rows
         * it added: 0 with real rows, 1 when it pads an empty section. Called twice on an empty
         * section, the second call sees the placeholder as a real row and sets hasMeetSwimmers
         * true.
         */
        fun normalizeMeetSwimmers(): Int {
            if (eventDetailSwimmers.size > 0) {
                isHasMeetSwimmers = true
                return 0
            }
            eventDetailSwimmers.add(Swimmer())
            isHasMeetSwimmers = false
            return 1
        }
    }

    /**
     * Caches the header's views and is stored as the header view's tag.
     */
    protected inner class HeaderViewHolder {
        var txtCount: TextView? = null
        var txtTitle: TextView? = null
        var ltCount: View? = null
        var ltTitle: View? = null
        var icnArrow: ImageView? = null
        var seperator: View? = null
        var chkSelect: CheckBox? = null
    }

    /**
     * Caches the row views, looked up once per inflated row. A field stays null when the layout
     * lacks its id, which is why binding reaches them through null checks.
     */
    protected inner class ViewHolder {
        var txtName: TextView? = null
        var txtAge: TextView? = null
        var txtGender: TextView? = null
        var txtEntryTime: TextView? = null
        var txtHanded: TextView? = null
        var txtBestTime: TextView? = null
        var bottomLine: View? = null
        var ltTitle: View? = null
        var icnMore: View? = null
        var btnBonus: View? = null
        var btnExhibition: View? = null
        var btnMessage: View? = null
        var btnStatus: View? = null
        var icnBonus: View? = null
        var icnExhibition: View? = null
        var icnStatus: View? = null
        var icnDocument: View? = null
        var sepGender: View? = null
        var sepAge: View? = null
        var icnSwimup: View? = null
        var chkSelect: CheckBox? = null
        var scrollView: ODHorizontalScrollView? = null
        var imageGroupView: ImageGroupView? = null
        var entryBars: SwimmerEntryVerticalBars? = null
        var llMain: LinearLayout? = null
    }

    /**
     * Edit buffer copied from a swimmer when the list is grouped. Row taps and the apply methods
     * change it, and applyChanges copies it back.
     */
    internal inner class SwimmerProperty(swimmer: Swimmer) {
        var memberId: Int = swimmer.memberId
        var isBonus: Boolean = swimmer.isBonus
        var isExhibition: Boolean = swimmer.isExhibition
        var status: SWIMMER_IN_EVENT_STATUS = swimmer.getApprovalStatusValue()
        var eventStatus: EVENT_SWIMMER_STATUS? = swimmer.getCommittedStatusValue()
        /**
         * Starts from the swimmer and becomes true only through the entryTime setter.
         */
        var isHanded: Boolean = swimmer.isHandEntered
            private set
        // Raw value; assigning it directly does not mark the time as hand entered.
        private var rawEntryTime: Int = swimmer.entryTimeValue
        /**
         * An empty or "NT" time leaves the raw value unchanged.
         */
        private fun setEntryTimeFromBestTime(bestTime: String) {
            if (!TextUtils.isEmpty(bestTime) && !bestTime.equals("NT", ignoreCase = true)) {
                rawEntryTime = Utils.parseTimeStringToIntegerValue(bestTime)
            }
        }

        var courseId: Int = swimmer.entryTimeCourseId

        /**
         * A stored time of 0 falls back to the parsed best time, leaving isHanded at the swimmer's
         * own flag.
         */
        init {
            if (rawEntryTime == 0) {
                setEntryTimeFromBestTime(swimmer.getBestTime())
            }
        }

        /**
         * Formatted time with its first zero removed, plus the course name when the time is
         * positive and the course is known. The course is looked up again on every read.
         */
        val entryTimeString: String
            get() {
                val course: Course? = MeetUtils.courseById(courseId)
                return UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(entryTime)) + (if (entryTime > 0 && course != null) course.name else "")
            }
        val course: Course?
            get() = MeetUtils.courseById(courseId)

        /**
         * Every assignment marks the time as hand entered, even when the value is unchanged or 0.
         */
        var entryTime: Int
            get() = rawEntryTime
            set(value) {
                rawEntryTime = value
                isHanded = true
            }
    }

    /**
     * Callbacks raised by row taps, header checks, buffer edits and rendering.
     */
    interface MeetEntriesEventDetailSwimmersAdapterListener {
        /**
         * Raised only for active swimmers, with the time buffered at bind time, or 0.
         */
        fun onTimeAdjustClicked(eventDetailSwimmer: Swimmer, entryTime: Int)
        fun onSwimmerMessageClicked(eventDetailSwimmer: Swimmer)
        /**
         * Raised from a row checkbox, or once per header check with the section's first swimmer.
         */
        fun onSwimmerCheckedChanged(eventDetailSwimmer: Swimmer, isChecked: Boolean)
        fun onSwimmerNoteClicked(eventDetailSwimmer: Swimmer)
        fun onSwimmerAssignedEventClicked(eventDetailSwimmer: Swimmer)
        fun onSwimmerSelected(eventDetailSwimmer: Swimmer)
        /**
         * Raised once per grouping: at once for an empty list, otherwise on the first getView.
         */
        fun onListFinishRendering()

        /**
         * Raised after a bonus or exhibition toggle, with both of that swimmer's current flags.
         */
        fun onOptionsChanged(isExhibition: Boolean, isBonus: Boolean)

        /**
         * Raised after the status button flips an active swimmer under COMMITED.
         */
        fun onApprovalStatusChanged(eventDetailSwimmer: Swimmer, status: SWIMMER_IN_EVENT_STATUS)
    }
}
