/*
 * Shows lesson slots either as a three-column grid or as a one-column list of full-width rows,
 * using the parent list view's grid behaviour whenever list mode is off. init turns list mode and
 * short list mode on, and setIsListMode switches modes later and redraws the items. In list mode,
 * FullWidthItemHolder binds token slots with their first instructor, a "+N" count for extra
 * instructors and a mail button. Tapping the count opens a popover that lists every instructor
 * name.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.elrafen.core.entities.ScheduledMember
import com.elrafen.gomotion.R
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.ui.widget.PracticeCoachView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.ui.views.dialogs.ContactInstructorDialog
import java.util.Locale

class ListModeSlotItemsView : ParentLessonSlotItemListView {

    private var _scrollable: Boolean = false
    private var isListMode = false
    private var shortListMode = false

    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    /**
     * Reassigning numColumns passes the value from getNumColumns back through the setter, so the
     * column count matches the list-mode flag that was just set.
     */
    override fun init() {
        super.init()
        shortListMode = true
        isListMode = true
        this.numColumns = numColumns
        isVerticalScrollBarEnabled = false
    }

    override fun getItemViewId(): Int =
        if (!isListMode) {
            super.getItemViewId()
        } else R.layout.parentlesson_slot_full_width_item

    /**
     * Scrolling needs setScrollable(true) in both modes. After that, grid mode asks the parent,
     * and list mode scrolls only when short list mode is off.
     */
    override fun isScrollable(): Boolean =
        if (!_scrollable) false else if (!isListMode) {
            super.isScrollable()
        } else !shortListMode

    protected fun setScrollable(_scrollable: Boolean) {
        this._scrollable = _scrollable
    }
    /**
     * Example: if the dimension resolves to 60 px, each list row gets 70 px, because ten raw
     * pixels are added without density scaling.
     */
    override fun getHeightItem(): Int =
        if (!isListMode) {
            super.getHeightItem()
        } else resources.getDimensionPixelSize(R.dimen.naa_pl_slot_list_item_height) + 10

    fun setIsListMode(isListMode: Boolean) {
        this.isListMode = isListMode
        refreshOppositeMode(isListMode)
    }

    /**
     * Only stores the flag without redrawing, so the change applies the next time isScrollable or
     * adjustFixHeight runs.
     */
    fun setShortListMode(shortListMode: Boolean) {
        this.shortListMode = shortListMode
    }

    // In short list mode only three rows are shown
    override fun adjustFixHeight(maxRow: Int) {
        super.adjustFixHeight(if (shortListMode && isListMode) 3 else maxRow)
    }

    override fun getViewHolderForView(): ParentLessonSlotItemListView.ViewHolder {
        if (!isListMode) return super.getViewHolderForView()

        // The row is inflated without a parent, so it is not attached to any view group here.
        val convertView = LayoutInflater.from(context).inflate(getItemViewId(), null)
        return FullWidthItemHolder(convertView)
    }


    /**
     * Storing the flag before resetting numColumns matters, because the setter reads the new value
     * from getNumColumns. invalidateViews then redraws the rows with the new layout.
     */
    private fun refreshOppositeMode(isListMode: Boolean) {
        this.isListMode = isListMode
        numColumns = numColumns
        invalidateViews()
    }

    override fun getNumColumns(): Int {
        return if (isListMode) {
            1
        } else 3
    }

    /**
     * When the name list is null, the popover still opens, but with an empty layout.
     */
    private fun showInstructorPopup(v: View?, anchorView: View, instructorNameSorted: List<String>?) {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        if (instructorNameSorted != null) {
            val divider = View(context)
            layout.addView(divider, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dpToPixel(1).toInt()))
            divider.setBackgroundResource(R.drawable.devider_item)
            val coachView = PracticeCoachView(context)
            val listView = coachView.coachListView
            val items = ArrayList<BaseOption>()
            // Each name becomes an option with a random id, so the ids do not identify
            // instructors.
            for (name in instructorNameSorted) {
                val item = BaseOption()
                item.id = Utils.getRandomInt()
                item.name = name
                items.add(item)
            }
            listView.setItems(items)
            layout.addView(coachView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UIHelper.dpToPixel(180).toInt()))

            coachView.setTitle(resources.getString(R.string.pracitce_instructor).uppercase(Locale.getDefault()))
        }
        MsPopoverView.showPopup(anchorView, layout, v, 0, 0.55f)
    }


    inner class FullWidthItemHolder(view: View) : ViewHolder(view) {
        private var tvIntructorName: TextView? = null
        private var btnSendMail: ImageButton? = null
        private var tvMoreInstructorsName: TextView? = null
        private var icMoreInstructors: View? = null
        private var icnSEGroup: View? = null
        private var vContainerInstructor: View? = null

        /**
         * Only TokenSlotViewItem data gets the instructor fields; any other data type is bound by
         * the parent alone.
         */
        override fun bindSlotItem(data: Any?) {
            super.bindSlotItem(data)
            when (data) {
                is ScheduledMember.TokenSlotViewItem -> {
                    super.bindData(data.title.safe())
                    tvIntructorName?.text = data.firstInstrutorName
                    tvIntructorName?.setLines(1)
                    // n = totalInstructors(). The "+" text and icon show only when n - 1 > 1, so 4
                    // instructors show "+3" with the icon, while 2 instructors show nothing and
                    // hide the icon.
                    tvMoreInstructorsName?.text = if (data.totalInstructors() - 1 > 1) "+${data.totalInstructors() - 1}" else ""
                    icMoreInstructors?.visibility = if (data.totalInstructors() - 1 > 1) View.VISIBLE else View.GONE
                    // With no instructors, both the mail button and the group icon are hidden.
                    btnSendMail?.visibility = if (data.totalInstructors() == 0) View.GONE else View.VISIBLE
                    icnSEGroup?.visibility = if (data.totalInstructors() == 0) View.GONE else View.VISIBLE
                    btnSendMail?.setOnClickListener {
                        val names = data.sortedInstructorNames
                        val ids = data.instructorIds
                        ContactInstructorDialog.sendMailInstructor(names,ids,0L, ContactInstructorDialog.AudienceType.CLASS)
                    }
                }
            }
        }

        override fun findComponents() {
            super.findComponents()
            tvIntructorName = view.findViewById<View>(R.id.tcInstructorNames) as TextView
            vContainerInstructor = view.findViewById(R.id.vContainerInstructor)
            btnSendMail = view.findViewById<View>(R.id.btnSendMail) as ImageButton
            tvMoreInstructorsName = view.findViewById(R.id.tvMoreInstructorsName)
            icMoreInstructors = view.findViewById(R.id.icMoreInstructors)
            icnSEGroup = view.findViewById(R.id.icnSEGroup)

            // One listener serves both the icon and the count text. itemData!! throws if a tap
            // comes before any data is bound.
            val clickListener = View.OnClickListener { v ->
                val data = itemData!!
                when (data) {
                    is ScheduledMember.TokenSlotViewItem -> {
                        // Anchor to the whole instructor container when the name is short
                        val anchorView = if (tvIntructorName?.length().safe() < 5)  vContainerInstructor else tvMoreInstructorsName
                        // The !! throws if the chosen anchor view was not found in the row layout.
                        showInstructorPopup(icMoreInstructors, anchorView!!, data.sortedInstructorNames)
                    }
                }
            }
            icMoreInstructors?.setOnClickListener(clickListener)
            tvMoreInstructorsName?.setOnClickListener(clickListener)

        }

        /**
         * Un-highlighting does nothing, so the "Today" text stays until the row is bound again.
         * Index 1 needs the slot info to have at least two entries.
         */
        override fun setHighLightItem(isHighLight: Boolean) {
            if(isHighLight) {
                bindData("Today "+ getHighLishtSlotInfo()!![1])
            }
        }
    }

}
