/*
 * Shows scheduled class instances in collapsible sections, one section per member, with an
 * optional header that shows the member's name, avatar and class count. The section base class
 * drives the create and bind callbacks: a group header is bound in onBindGroupViewHolder, and each
 * child row is filled by ParentLessonClassItemView.bindData and then given the member id of its
 * section. Row, skill, attendance, email and member-header clicks all go to itemEventHandler, and
 * nothing happens while it is null. The flags shouldUseHeader and canSendMessageToInstructor are
 * read at create or bind time, and isCollapseAll remembers what toggleList did last.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.graphics.Typeface
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bignerdranch.expandablerecyclerview.ChildViewHolder
import com.elrafen.ama.AmaUICompat
import com.elrafen.core.entities.ScheduledMember
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.core.utilities.PersonDisplayUtils
import com.elrafen.core.widgets.AvatarView
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.gomotion.R
import com.elrafen.gomotion.classes.myclass.model.ScheduledMemberClassInstance
import com.elrafen.gomotion.databinding.ParentlessonMyclassSubv2ItemBinding
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.ui.widget.PracticeCoachView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.NonLastDividerItemDecoration
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.widget.ModernListView
import com.vn.daltenor.widget.SectionListView
import com.vn.daltenor.widget.SectionRecyclerListView

import java.util.Locale

class ScheduledClassesListView<T : ScheduledMemberClassInstance> : SectionRecyclerListView<T> {
    /**
     * Read only inside bindData, so a change shows up only on rows bound after it.
     */
    var canSendMessageToInstructor: Boolean = false
    var itemEventHandler: ScheduledClassesListViewListener? = null
    /**
     * Both onCreateGroupViewHolder and onBindGroupViewHolder check this, so set it before any
     * group views are created; the placeholder View has none of the header ids.
     */
    public var shouldUseHeader = false
    var didSetupEmptyView = false

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    /**
     * A row tap is forwarded only for ScheduledMemberClassInstance data that is not an empty
     * event, so placeholder rows do nothing when tapped.
     */
    private fun init() {
        setOnItemClicked { _, data ->
            if (data is ScheduledMemberClassInstance) {
                if (!data.isEmptyEvent) {
                    itemEventHandler?.onClassClicked(data)
                }
            }
            false
        }
        listView.addItemDecoration(NonLastDividerItemDecoration(context, R.drawable.horizontal_divider))
        setBackgroundColor(UIHelper.getResourceColor(R.color.primary_white_background))
    }

    /**
     * Without headers each group gets a bare View, which keeps the section structure but shows
     * nothing.
     */
    override fun onCreateGroupViewHolder(parent: ViewGroup, viewType: Int): View {
        if (!shouldUseHeader) {
            return View(context)
        }
        // Inflating with a null root means the layout_* attributes on the header layout's root
        // element are not applied.
        return LayoutInflater.from(context).inflate(R.layout.member_header_group_events_item, null)
    }

    override fun onCreateChildViewHolder(parent: ViewGroup, viewType: Int): View {
        // The row view is an inner class, so it reads itemEventHandler and
        // canSendMessageToInstructor from this list.
        return ParentLessonClassItemView(context)
    }

    /**
     * Grid mode is not supported: no grid holder is created, and the grid bind does nothing.
     */
    override fun onCreateGridChildViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder<*>? {
        return null
    }

    override fun onBindGridChildViewHolder(viewHolder: RecyclerView.ViewHolder, groupPosition: Int, childPosition: Int, item: T) {
    }

    override fun allowListViewSupportNestedScroll(): Boolean {
        return true
    }

    override fun onBindGroupViewHolder(view: View, groupPosition: Int, group: SectionListView.Section<T>) {
        if (!shouldUseHeader) {
            return
        }

        // An expanded group shows the arrow and the header body and hides the divider line; a
        // collapsed group shows the reverse.
        val expanded = group.isOpenned

        view.findViewById<View>(R.id.menu_item_header_arrow).visibility = if (expanded) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.headerDividerView).visibility = if (expanded) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.llHeader).visibility = if (expanded) View.VISIBLE else View.GONE
        val itemEventCountText = view.findViewById<GMTextView>(R.id.tvClassCount)
        // For a MemberSection this is sectionItemCount when set, so the header count can differ
        // from the number of rows.
        val size = group.itemCount
        // A count of one uses the singular label string. Other counts use the plural resource.
        // The number itself is coloured and scaled 1.3x, for example "3 classes".
        val spanString = UIHelper.formatSpannableString(
                "%s " + (if (size == 1) UIHelper.getResourceString(R.string.label_class) else UIHelper.getQuantityResourceString(R.plurals.label_plural_classes, size)),
                size.toString(),
                arrayOf(
                        ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_blue_text)),
                        RelativeSizeSpan(1.3f)))

        itemEventCountText.setText(spanString)

        // The name label and the avatar are both optional in the layout; whichever exists sends
        // the same callback with the member id and group position.
        if (group is MemberSection<*>) {
            val avatarImage = view.findViewById<AvatarView?>(R.id.imgMemberAvatar)
            val memberNameTV = view.findViewById<TextView?>(R.id.member_list_name)
            val avatarControls = ArrayList<View>()
            if (memberNameTV != null) {
                memberNameTV.setOnClickListener {
                    itemEventHandler?.onMemberSectionViewClicked(group.member.id, groupPosition)
                }
                avatarControls.add(memberNameTV)
            }

            if (avatarImage != null) {
                avatarImage.setOnClickListener {
                    itemEventHandler?.onMemberSectionViewClicked(group.member.id, groupPosition)
                }
                avatarControls.add(avatarImage)
            }

            AmaUICompat.displayMemberUI(avatarControls, group.member)
        }
    }

    override fun onBindChildViewHolder(view: View, groupPosition: Int, childPosition: Int, item: T) {
        // Both casts need this list's own row views and MemberSection sections; any other section
        // type throws ClassCastException here.
        val itemView = view as ScheduledClassesListView<*>.ParentLessonClassItemView
        val section = sections[groupPosition] as MemberSection<T>
        itemView.bindData(item)
        // Called on every bind, so a recycled row gets listeners with the member id of its current
        // section.
        itemView.setItemViewOnClickedListener(section.member.id)
    }

    override fun getTextShowNoResult(): String {
        return UIHelper.getResourceString(R.string.no_classes_found)
    }

    override fun showNoResultView(): Boolean {
        return true
    }

    /**
     * Sums getItemCount rather than list sizes, so sectionItemCount overrides count: sections
     * reporting 2 and 3 give 5.
     */
    fun getCountItems(): Int {
        var count = 0
        for (section in sections) {
            count += section.itemCount
        }
        return count
    }

    /**
     * Starts false, so the first toggleList collapses every section.
     */
    var isCollapseAll = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Asks ancestor views not to intercept the rest of this gesture, so an enclosing scroll
        // container does not take touches that reach this list.
        this.requestDisallowInterceptTouchEvent(true)

        return super.onTouchEvent(event)
    }

    /**
     * Expands or collapses every section, then flips the flag to match.
     */
    public fun toggleList() {
        if (isCollapseAll) {
            expandAll()
        } else {
            collapseAll()
        }

        isCollapseAll = !isCollapseAll
    }

    /**
     * Row and header events go out through this interface; all member-specific calls carry the
     * member id of the section that holds the row.
     */
    interface ScheduledClassesListViewListener {
        fun onClassClicked(classInstance: ScheduledMemberClassInstance)
        fun onSkillBtnClicked(memberId: Int, classInstance: ScheduledMemberClassInstance)
        fun onAttendanceBtnClicked(memberId: Int, classInstance: ScheduledMemberClassInstance)
        fun onSendEmailClicked(memberId: Int, classInstance: ScheduledMemberClassInstance)
        fun onMemberSectionViewClicked(memberId: Int, position: Int)
    }

    /**
     * One class-instance row. It owns its own inflated binding and a slot grid that is created
     * once and reused on every bind.
     */
    inner class ParentLessonClassItemView(context: Context) : LinearLayout(context) {
        private var slotsView: ListModeSlotItemsView? = null
        /**
         * Set by bindData; the button listeners read it when clicked, so a click before the first
         * bind would throw UninitializedPropertyAccessException.
         */
        private lateinit var event: ScheduledMemberClassInstance
        private val binding: ParentlessonMyclassSubv2ItemBinding =
            ParentlessonMyclassSubv2ItemBinding.inflate(LayoutInflater.from(context), this, true)

        init {
            findViewComponent()
        }

        /**
         * The null check ensures one slot view per row, since this runs from init.
         */
        private fun findViewComponent() {
            binding.tvEmpty.gravity = Gravity.CENTER
            if (slotsView == null) {
                slotsView = ListModeSlotItemsView(context)
                slotsView!!.setShortListMode(true)
                slotsView!!.setShortListMode(false)
                binding.vSlotViewContainer.addView(slotsView)
            }
        }

        /**
         * Empty events show only the tvEmpty text and hide the content and the program colour bar.
         */
        private fun showViewAsEmpty(isEmpty: Boolean) {
            binding.vItemContain.visibility = if (isEmpty) View.GONE else View.VISIBLE
            binding.tvEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.vProgramColor.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }

        fun bindData(event: ScheduledMemberClassInstance) {
            this.event = event
            showViewAsEmpty(event.isEmptyEvent)

            // An empty event stops here; the hidden content views keep whatever the previously
            // bound event put there.
            if (event.isEmptyEvent) return

            binding.tvEventName.text = event.title
            binding.vProgramColor.setBackgroundColor(
                CommonUtil.getColorFromString(event.programColorName)
            )
            binding.tvProgramInfo.text = arrayOf(
                event.programName,
                event.subProgramName,
                event.location
            ).joinToString("  |  ")
            setSubTitle(binding.btnSkillOf, event.passedSkill, event.totalSkill)
            setDurationString(event.durationString ?: "")

            // Makes every instructor view visible first; the count checks below then hide what
            // does not apply, so this call must come before them.
            renderUIAsClassInstance()

            binding.tvMoreInstructorsName.setOnClickListener {
                showInstructorPopup(binding.tvInstructorsName, binding.icMoreInstructors, event)
            }

            //bind for instructor
            val numberInstructors = event.numberInstructors
            // With three instructors this reads as the first name followed by " &", and the more
            // label below becomes "2" plus the plural instructor label.
            binding.tvInstructorsName.text =
                event.firstInstructorName + if (numberInstructors - 1 > 0) " &" else ""

            binding.tvInstructorsName.visibility =
                if (numberInstructors > 0) View.VISIBLE else View.GONE
            binding.icnSEGroup.visibility = if (numberInstructors > 0) View.VISIBLE else View.GONE
            binding.btnSendMail.visibility =
                if (numberInstructors > 0 && canSendMessageToInstructor) View.VISIBLE else View.GONE
            binding.tvMoreInstructorsName.visibility =
                if (numberInstructors > 1) View.VISIBLE else View.GONE
            binding.icMoreInstructors.visibility =
                if (numberInstructors > 1) View.VISIBLE else View.GONE

            // Set even when the label is hidden; with zero or one instructor the count passed here
            // is zero or negative.
            binding.tvMoreInstructorsName.text = String.format(
                "%d %s",
                numberInstructors - 1,
                resources.getQuantityString(
                    R.plurals.label_class_instructor,
                    numberInstructors - 1
                )
            )

            //hidden instructor
            if (event.isHiddenInstructor && numberInstructors > 0) {
                binding.tvInstructorsName.text =
                    UIHelper.getResourceString(R.string.label_hidden_instructors)
                binding.icnSEGroup.visibility = View.VISIBLE
                binding.btnSendMail.visibility = View.GONE
                binding.tvMoreInstructorsName.visibility = View.GONE
                binding.icMoreInstructors.visibility = View.GONE
            }

            //bind for slot view
            val slotItems: List<ParentLessonSlotItemListView.SlotViewModel>? = event.getSlotItems()
            slotsView?.setIsHighLightTodayItem(false)
            if (slotsView != null && slotItems != null) {
                slotsView!!.setModelItems(slotItems)
                // Slots fill three per line, rounding up: 7 slots give 2 + 1 = 3 lines, 6 give 2,
                // and 0 gives 0.
                val itemLines =
                    slotItems.size / 3 + if (slotItems.size % 3 > 0) 1 else 0
                slotsView!!.adjustFixHeight(itemLines)
            }

            //Bind for Attendance View
            setSubTitle(binding.btnAttendance, event.attendee, event.totalAttendances)

            // Reserves 250dp of the screen width when the more-instructors label is shown and
            // 150dp otherwise, and caps the name at what is left.
            binding.tvInstructorsName.maxWidth = (UIHelper.getScreenWidth(context) -
                    UIHelper.dpToPixel(if (numberInstructors > 1) 250 else 150)).toInt()

            bindMakeupsCountView(event)

            // The start and end date row is shown only when both dates exist.
            UIHelper.setVisible(
                binding.llStartDropDate,
                event.startDate != null && event.endDate != null
            )
            binding.tvStart.text =
                DateFormatUtils.dateToString(event.startDate, "MM/dd/yyyy")
            binding.tvEnd.text =
                DateFormatUtils.dateToString(event.endDate, "MM/dd/yyyy")
        }

        /**
         * The makeups count and its divider appear only for a count above zero, but the text is
         * set in every case.
         */
        private fun bindMakeupsCountView(event: ScheduledMemberClassInstance) {
            val makeupsCount = event.currentMakeups
            val haveCurrentMakeups = makeupsCount > 0
            with(binding) {
                UIHelper.setVisible(llMakeupsCount, haveCurrentMakeups)
                UIHelper.setVisible(vMakeupsCountDivider, haveCurrentMakeups)
                tvMakeupsCount.text = makeupsCount.toString()
            }
        }

        /**
         * The map keys, in order, are the top number, "OF" and a space before the bottom number,
         * so 3 and 10 read as "3 OF 10": both numbers bold, coloured and 1.3x, and "OF" at 0.8x.
         */
        private fun setSubTitle(tv: TextView, top: Int, below: Int) {
            val str = UIHelper.formatSpannableString(
                "%s %s%s",
                mapOf(
                    top.toString() to arrayOf(
                        StyleSpan(Typeface.BOLD),
                        ForegroundColorSpan(
                            UIHelper.getResourceColor(R.color.primary_text_color)
                        ),
                        RelativeSizeSpan(1.3f)
                    ),
                    "OF" to arrayOf(RelativeSizeSpan(0.8f)),
                    " " + below to arrayOf(
                        StyleSpan(Typeface.BOLD),
                        RelativeSizeSpan(1.3f),
                        ForegroundColorSpan(
                            UIHelper.getResourceColor(R.color.primary_text_color)
                        )
                    )
                )
            )
            tv.setText(str, TextView.BufferType.SPANNABLE)
        }

        /**
         * memberId is captured now, while event is read when the button is clicked.
         */
        fun setItemViewOnClickedListener(memberId: Int) {
            binding.btnSkillOf.setOnClickListener {
                itemEventHandler?.onSkillBtnClicked(memberId, event)
            }

            binding.btnAttendance.setOnClickListener {
                itemEventHandler?.onAttendanceBtnClicked(memberId, event)
            }

            binding.btnSendMail.setOnClickListener {
                itemEventHandler?.onSendEmailClicked(memberId, event)
            }
        }

        /**
         * Resets the row to its class-instance layout before each bind: slot tools are hidden,
         * attendance is shown, and the slot container's top margin is cleared.
         */
        private fun renderUIAsClassInstance() {
            binding.icnSEGroup.visibility = View.VISIBLE
            binding.tvInstructorsName.visibility = View.VISIBLE
            binding.tvMoreInstructorsName.visibility = View.VISIBLE
            binding.icMoreInstructors.visibility = View.VISIBLE
            binding.btnSendMail.visibility = View.VISIBLE

            binding.vContainerSlotViewTools.visibility = View.GONE
            binding.btnAttendance.visibility = View.VISIBLE
            binding.vAttendanceLine.visibility = View.VISIBLE

            binding.slotTimeInstructorContainer.visibility = View.VISIBLE
            // The cast needs the slot container's parent in the layout to be a RelativeLayout.
            val layoutParams = binding.vSlotViewContainer.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = 0
            binding.vSlotViewContainer.layoutParams = layoutParams

            slotsView?.setIsListMode(false)
            slotsView?.setShortListMode(false)
        }

        /**
         * The duration icon and tvClassDuration stay hidden even though their text is set; only
         * tvDuration displays the value.
         */
        private fun setDurationString(value: String) {
            binding.icnClassTime.visibility = View.GONE
            binding.tvClassDuration.visibility = View.GONE

            binding.tvClassDuration.text = value
            binding.tvDuration.text = value
        }
    }

    /**
     * Builds the popup content on the fly. When instructorNames is null the popup still opens, but
     * with an empty layout.
     */
    private fun showInstructorPopup(
        anchorStartView: View,
        anchorEndView: View?,
        classAttendance: ScheduledMemberClassInstance
    ) {
        val mainView = LinearLayout(context)
        mainView.orientation = LinearLayout.VERTICAL
        if (classAttendance.instructorNames == null) {
            //no-op
        } else {
            val separator = View(context)
            mainView.addView(
                separator,
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    UIHelper.dpToPixel(1).toInt()
                )
            )
            separator.setBackgroundResource(R.drawable.devider_item)

            //add data
            val coachView = PracticeCoachView(context)
            val coachesView: ModernListView<BaseOption?> = coachView.coachListView
            val data = mutableListOf<BaseOption?>()

            for (instructorName in classAttendance.instructorNames!!) {
                val ins = BaseOption()
                // The option ids come from Utils.getRandomInt and not from instructor data; only
                // the names are shown.
                ins.id = Utils.getRandomInt()
                ins.name = instructorName
                data.add(ins)
            }

            coachesView.setItems(data)

            // The coach list is given a fixed 180dp height, and its width wraps its content.
            mainView.addView(
                coachView, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    UIHelper.dpToPixel(180).toInt()
                )
            )
            val title = resources.getString(R.string.pracitce_instructor)
                .uppercase(Locale.getDefault())
            coachView.setTitle(title)
        }

        // Anchors on the end view when there is one, and otherwise on the start view.
        MsPopoverView.showPopup(
            anchorEndView ?: anchorStartView,
            mainView,
            anchorEndView,
            0,
            0.55f
        )
    }

    /**
     * A section for one member. It can report a fixed item count that replaces the size of its
     * loaded items.
     */
    class MemberSection<T : ScheduledMemberClassInstance> : SectionListView.Section<T> {
        val member: ScheduledMember
        var sectionItemCount: Int? = null

        /**
         * A default ScheduledMember with no count override, so getItemCount falls back to
         * items.size.
         */
        constructor() : super() {
            member = ScheduledMember()
        }

        constructor(memberUI: ScheduledMember, sectionItemCount: Int) : super() {
            member = memberUI
            this.sectionItemCount = sectionItemCount
        }

        override fun getItemCount(): Int {
            // A section created with a count of 5 and holding 2 items reports 5.
            return sectionItemCount ?: items.size
        }

        override fun getTitle(): String {
            // Falls back to the base section title when the member's display name is null.
            return PersonDisplayUtils.getMemberNameInList(member) ?: super.getTitle()
        }
    }
}
