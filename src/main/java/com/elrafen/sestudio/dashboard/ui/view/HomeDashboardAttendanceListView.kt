/*
 * Shows a member's dashboard attendance entries as a list in which each row is either an
 * empty-state placeholder or an attendance record. The row type comes from the item's isEmpty
 * flag, and two inner holders bind them. The attendance holder splits its binding between class
 * and practice records. It keeps the bound item so its click handlers can open member detail, the
 * video chooser, the note dialog or the read-only skills dialog. Those handlers also use the
 * member passed to setCurrMember, so that member should be set before rows are clicked.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.attendance.model.Attendee
import com.elrafen.core.CoreAppService
import com.elrafen.core.entities.ClassAttendanceType
import com.elrafen.core.managers.CoreClassDataManager
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.views.show
import com.elrafen.gomotion.R
import com.elrafen.gomotion.attendance.takeattendance.classes.ClassAttendanceSkillsFragment
import com.elrafen.gomotion.databinding.HomedashboardAttendanceListviewItemBinding
import com.elrafen.gomotion.databinding.HomedashboardIconTextEmptyItemBinding
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.mainset.util.DateTimeUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.sestudio.dashboard.model.DashboardClassAttendance
import com.elrafen.sestudio.dashboard.model.DashboardMemberAttendance
import com.elrafen.sestudio.dashboard.model.DashboardPracticeAttendance
import com.elrafen.sestudio.ui.views.ClassChooserListView
import com.elrafen.video.library.BaseVideoRelatedFragment
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.widget.ModernListView
import org.apache.commons.collections4.CollectionUtils
import java.util.Calendar
import java.util.Date

class HomeDashboardAttendanceListView : ModernListView<DashboardMemberAttendance> {
    companion object {
        /**
         * View-type codes returned by getItemViewTypeByDataType and checked again in
         * getListItemHolder to choose which binding is inflated.
         */
        private const val DEFAULT_TYPE = 0;
        private const val EMPTY_TYPE = 1;
    }
    /**
     * Stays null until setCurrMember is called; the click handlers pass it to navigation and wrap
     * it in an Attendee for the skills dialog.
     */
    private var currMember: Member? = null

    /**
     * Every constructor turns off nested scrolling, so this list does not take part in nested
     * scrolling with a parent.
     */
    constructor(context: Context) : super(context) {
        isNestedScrollingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isNestedScrollingEnabled = false
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        isNestedScrollingEnabled = false
    }

    /**
     * Runs the base setup first, then adds a horizontal divider drawn between rows.
     */
    override fun init() {
        super.init()
        addItemDecoration(SimpleDividerItemDecoration(context, R.drawable.horizontal_divider))
    }

    fun setCurrMember(currMember: Member?) {
        this.currMember = currMember
    }

    /**
     * An item with isEmpty set maps to EMPTY_TYPE; every other item maps to DEFAULT_TYPE.
     */
    override fun getItemViewTypeByDataType(data: DashboardMemberAttendance): Int {
        return if (data.isEmpty) EMPTY_TYPE else DEFAULT_TYPE;
    }

    /**
     * The bindings are inflated without a parent view; any type other than EMPTY_TYPE gets the
     * attendance row.
     */
    override fun getListItemHolder(viewType: Int): RecyclerView.ViewHolder {
        if (viewType == EMPTY_TYPE) {
            val itemBinding: HomedashboardIconTextEmptyItemBinding = HomedashboardIconTextEmptyItemBinding.inflate(LayoutInflater.from(context))
            return HomeDashboardEmptyHolder(itemBinding)
        }

        val itemBinding: HomedashboardAttendanceListviewItemBinding = HomedashboardAttendanceListviewItemBinding.inflate(LayoutInflater.from(context))
        return HomeDashboardAttendanceHolder(itemBinding)
    }

    /**
     * The branch is picked from item.isEmpty rather than from the holder. Each branch checks the
     * holder's class first, so if the holder does not match, nothing is bound.
     */
    override fun setupListItem(holder: RecyclerView.ViewHolder, position: Int, item: DashboardMemberAttendance) {
        when {
            item.isEmpty -> {
                val viewHolder : HomeDashboardEmptyHolder? = if(holder is HomeDashboardEmptyHolder) holder else null
                viewHolder?.bindData(item)
            }
            else -> {
                val viewHolder : HomeDashboardAttendanceHolder? = if(holder is HomeDashboardAttendanceHolder) holder else null
                viewHolder?.bindData(item)
            }
        }
    }

    private inner class HomeDashboardAttendanceHolder(
        private val itemBinding: HomedashboardAttendanceListviewItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener {
        /**
         * Set on every bind so the click handlers act on the record this recycled row currently
         * shows.
         */
        private var currMyAttendance: DashboardMemberAttendance? = null
        init {
            // The icon background is cleared, and the name, note, record and skills views all send
            // clicks to this holder's onClick.
            itemBinding.ivIcon.background = null
            itemBinding.tvName.setOnClickListener(this)
            itemBinding.ivNote.setOnClickListener(this)
            itemBinding.ivRecord.setOnClickListener(this)
            itemBinding.tvSkills.setOnClickListener(this)
        }

        fun bindData(data: DashboardMemberAttendance) {
            currMyAttendance = data
            itemBinding.tvName.text = data.getEventTitle()
            // The makeups label is hidden first so a recycled row does not keep it; only
            // bindClassItem can show it again, for visitors.
            UIHelper.setGoneView(itemBinding.tvHaveMakeups, true)
            val iconResource = if (data is DashboardClassAttendance) R.drawable.ic_class else R.drawable.ic_practice
            itemBinding.ivIcon.setImageDrawable(UIHelper.getDrawable(iconResource))
            // With no current data, the info block is swapped for a message and binding stops, so
            // the date, status and skills views keep whatever they held before.
            if(data.isNoCurrentData()){
                itemBinding.llAttenInfo.visibility= View.GONE
                itemBinding.tvNoCurrentData.visibility=View.VISIBLE
                return
            }
            itemBinding.llAttenInfo.visibility= View.VISIBLE
            itemBinding.tvNoCurrentData.visibility=View.GONE
            itemBinding.tvSlotDate.text = getTextRelatedTime(data.attDate)
            // The record icon shows only when the item has video, and the note icon only when the
            // note is non-empty.
            UIHelper.setGoneView(itemBinding.ivRecord, !data.isHasVideo())
            UIHelper.setGoneView(itemBinding.ivNote, TextUtils.isEmpty(data.note))

            when {
                data is DashboardClassAttendance -> {
                    bindClassItem(data)
                } data is DashboardPracticeAttendance -> {
                    bindPracticeItem(data)
                }
            }
        }

        fun bindPracticeItem(practiceAttendance: DashboardPracticeAttendance) {
            // For practices, attDate decides whether the no-info text or the status badge is
            // shown; the status is only styled when a date exists.
            itemBinding.tvNoAttInfo.visibility = if (practiceAttendance.attDate == null) View.VISIBLE else View.GONE
            itemBinding.tvStatus.visibility = if (practiceAttendance.attDate == null) View.GONE else View.VISIBLE

            if(practiceAttendance.attDate != null){
                // The cached state for attnState sets the badge's background, short label and text
                // color, each resolved through AttendanceTypeHelper.
                val state: IAttendanceState? =
                    CacheDataManager.getAttendanceState(practiceAttendance.attnState, true)
                val drawable = ContextCompat.getDrawable(context, AttendanceTypeHelper.getDrawableResourceId(state!!));
                itemBinding.tvStatus.background = drawable
                itemBinding.tvStatus.text = state.shortName
                itemBinding.tvStatus.setTextColor(ContextCompat.getColor(context, AttendanceTypeHelper.getTextColorResourceId(state)))
            }

            // Practice rows never show the skills badge, so the skills click only opens anything
            // on class rows.
            UIHelper.setGoneView(itemBinding.tvSkills, true);
        }

        fun bindClassItem(classAttendance: DashboardClassAttendance) {
            val myAttendee= classAttendance
            // For classes, takenAt plays the role that attDate plays for practices: null shows the
            // no-info text, otherwise a status badge styled by
            // ClassAttendanceType.formatIndicator.
            itemBinding.tvNoAttInfo.show(myAttendee.takenAt == null)
            itemBinding.tvStatus.show(myAttendee.takenAt != null)
            if(myAttendee.takenAt != null) {
                val state: IAttendanceState? = CoreClassDataManager.getClassAttendanceState(myAttendee.attnState)
                ClassAttendanceType.formatIndicator(itemBinding.tvStatus, state)
            }
            // A null or empty passedSkills list hides the badge; otherwise it shows the count, so
            // three passed skills display "3".
            if(CollectionUtils.isEmpty(myAttendee.passedSkills)){
               itemBinding.tvSkills.visibility = View.GONE
            }
            else {
                itemBinding.tvSkills.visibility = View.VISIBLE
                itemBinding.tvSkills.text = myAttendee.passedSkills?.size.toString()
            }
            // The makeups label is shown only when the attendee is a visitor.
            UIHelper.setGoneView(itemBinding.tvHaveMakeups, !myAttendee.isVisitor)
        }

        // Labels the slot date relative to today ("Today", "Yesterday") or with the full date
        fun getTextRelatedTime(slotDate: Date?): String? {
            // A missing date gives an empty label.
            if (slotDate == null) return ""

            // "Today" is built from the current time with the time fields set to zero; only
            // whether two values fall on the same day matters, because isSameDay does the
            // comparison.
            val calendar: Calendar = Calendar.getInstance()
            calendar[Calendar.HOUR] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            val today: Date = calendar.time

            // Stepping back one day of the year gives "yesterday" from the same calendar, and
            // Calendar.add rolls across month and year ends.
            calendar.add(Calendar.DAY_OF_YEAR, -1)
            val yesterday: Date = calendar.time

            // The same calendar is reused for the slot, whose own time is still printed in the
            // label from the untouched slotDate.
            calendar.time = slotDate
            calendar[Calendar.HOUR] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            val day: Date = calendar.time

            // A slot today gives "Today" plus the 12-hour time, yesterday gives "Yesterday" plus
            // the time, and anything else gives month/day/two-digit-year with the time.
            if (DateTimeUtil.isSameDay(day, today)) {
                return "Today " + DateFormatUtils.dateToString(slotDate, "hh:mm a")
            }

            return if (DateTimeUtil.isSameDay(day, yesterday)) {
                "Yesterday " + DateFormatUtils.dateToString(slotDate, "hh:mm a")
            } else DateFormatUtils.dateToString(slotDate, "MM/dd/yy hh:mm a")

        }

        /**
         * Clicks are told apart by view id; ids not listed here are ignored.
         */
        override fun onClick(v: View) {
            when(v.id) {
                R.id.ivRecord ->
                    showVideoView()
                R.id.tvSkills -> {
                    showSkillView()
                }
                R.id.ivNote -> {
                    showNoteView()
                }
                R.id.tvName -> {
                    showMemberAttendanceClass()
                }
                else -> {}
            }
        }

        /**
         * Opens member detail on the attendance tab with a thirty-day range. The view-by filter is
         * CLASS or PRACTICE to match the bound item and stays ALL for any other type. The member
         * list holds only currMember.
         */
        fun showMemberAttendanceClass() {
            val currMembers = ArrayList<Member?>()
            currMembers.add(currMember)
            var viewType = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
            if (currMyAttendance is DashboardClassAttendance) {
                viewType = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS
            } else if (currMyAttendance is DashboardPracticeAttendance) {
                viewType = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE
            }

            val args = Bundle()
            args.putSerializable("ViewByKey", viewType)
            args.putSerializable("DateRangeKey", DateRange(Constants.DATE_RANGE.THIRTY_DAYS))
            CoreAppService.getInstance().tuViewHelper.viewNavigation
                .showMemberDetailView(context, currMember, currMembers, Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE, args)
        }

        fun showVideoView(){
            // Nothing happens when navigation provides no video fragment.
            val productClass: BaseVideoRelatedFragment<*>? = CoreAppService.getInstance().tuViewHelper.viewNavigation.getVideoProducerClassFragment<BaseVideoRelatedFragment<*>>()
            if (productClass != null) {
                val id= currMyAttendance?.getId()
                val selectedIds = IntArray(1)
                // The record id is turned into an Int through its string form and becomes the
                // single selected id used by several arguments below.
                selectedIds[0] = (id.toString() + "").toInt()
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                    "home_screen_attendance",
                    "view_class_video",
                    "",
                    CacheDataManager.getCurrentAccountMemberCount()
                )
                // These arguments open the chooser as an activity with selection mode off, video
                // info shown and only data with video loaded, centered on this record's id.
                val args = Bundle()
                args.putBoolean("enableSelectionMode", false)
                args.putBoolean("showAsActivity", true)
                args.putInt("menuId", 0)
                args.putBoolean("hasActions", false)
                args.putBoolean("show_video_info", true)
                args.putString("title", resources.getString(R.string.select_class))
                args.putBoolean("load.data.has.video", true)
                args.putIntArray("selected_ids", selectedIds)
                args.putBoolean("exclusiveSelection", false)
                args.putInt("data.id", selectedIds[0])
                args.putBoolean("swimmer.section.enable", false)
                args.putSerializable("detail_class_videos", selectedIds[0])
                productClass.arguments = args
                // The fragment manager comes from the activity found behind the view's context,
                // which is cast to FragmentActivity.
                productClass.show((UIUtil.scanForActivity(context) as FragmentActivity).supportFragmentManager, ClassChooserListView::class.java.name)
            }
        }

        /**
         * Logs the analytics action, then shows the bound record's note in an info dialog.
         */
        fun showNoteView() {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "home_screen_attendance",
                "view_note", "",
                CacheDataManager.getCurrentAccountMemberCount()
            )
            DialogHelper.displayInfoDialog(context, "Class Notes", currMyAttendance?.note)
        }

        fun showSkillView() {
            // Only class records carry skills; any other record returns before any tracking
            // happens.
            if (currMyAttendance !is DashboardClassAttendance) return
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "home_screen_attendance",
                "view_class_skills",
                "",
                CacheDataManager.getCurrentAccountMemberCount()
            )
            val currAttendee =
                Attendee(currMember)
            val attnData: DashboardClassAttendance? =
                currMyAttendance as DashboardClassAttendance?
            for (skill in attnData!!.skills) {
                skill.id = skill.skillItemId
                skill.name = skill.skillName
                if (attnData.passedSkills?.contains(skill.id).safe()) {
                    currAttendee.passedSkills.add(skill.id)
                }
            }
            val attendees = ArrayList<Attendee>()
            attendees.add(currAttendee)
            // The selection holds the single attendee as both the current entry and the only list
            // member, and the dialog opens view-only in attendance-history mode with the class
            // record attached.
            val selectedStudents = UIObjectList(currAttendee, attendees)
            val args = Bundle()
            args.putBoolean("ViewOnly", true)
            args.putBoolean("AttendanceHistoryView", true)
            args.putSerializable("ClassInfo", currMyAttendance)
            args.putSerializable("SelectedStudents", selectedStudents)
            CoreAppService.getInstance().tuViewHelper.viewNavigation
                .displayDialogFragment(
                    context,
                    args,
                    "Select Skills",
                    ClassAttendanceSkillsFragment::class.java

                )
        }
    }

    /**
     * Binds placeholder rows, whose message and icon depend on whether the empty item is a class
     * record.
     */
    private inner class HomeDashboardEmptyHolder(
        private val itemBinding: HomedashboardIconTextEmptyItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bindData(data: DashboardMemberAttendance) {
            val text: String?;
            val icon: Int
            // Class placeholders pick one of two messages depending on isRegistrable; every other
            // item gets the no-practice message and practice icon.
            if(data is DashboardClassAttendance){
                text = if(data.isRegistrable) UIHelper.getResourceString(R.string.dashboard_msg_attendance_no_class)
                else UIHelper.getResourceString(R.string.dashboard_msg_attendance_no_class_unregistrable)
                icon = R.drawable.ic_class
            }
            else {
                text = UIHelper.getResourceString(R.string.dashboard_msg_attendance_no_practice)
                icon = R.drawable.ic_practice
            }
            itemBinding.tvText.text = text
            itemBinding.ivIcon.setImageDrawable(UIHelper.getDrawable(icon))
        }
    }
}
