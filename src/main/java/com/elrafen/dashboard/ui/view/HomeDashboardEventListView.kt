/*
 * Renders a list of EventData items as dashboard rows, each showing a title, a location, a hidden
 * marker, a compact date range and action buttons. The list creates a HomeDashboardEventHolder per
 * row and hands each item to bindData, which collapses the year, month and day ranges when start
 * and end match. It then gets one list of meet functions from MeetUIHelper.getMeetButtons and
 * shares it between the declare button and the link-button list. When the user holds either
 * commitment permission, the last declare-type function gets its own button, which posts a
 * MeetEntriesMessageAction on the default EventBus when tapped.
 */
package com.elrafen.dashboard.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.HomeDashboardEventSubItemBinding
import com.elrafen.core.views.invisible
import com.elrafen.core.views.show
import com.elrafen.dashboard.model.EventData
import com.elrafen.mainset.remoting.MeetEntriesMessageAction
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODLinkButtonList
import com.elrafen.ondeck.utilities.MeetUIHelper
import com.vn.daltenor.widget.ModernListView
import org.greenrobot.eventbus.EventBus
import java.util.Calendar

class HomeDashboardEventListView : ModernListView<EventData> {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Position is ignored because every row uses the same layout, inflated without a parent view.
     */
    override fun getListItemHolder(position: Int): RecyclerView.ViewHolder {
        val binding = HomeDashboardEventSubItemBinding.inflate(LayoutInflater.from(context))
        return HomeDashboardEventHolder(binding)
    }

    override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: EventData) {
        // Other holder types are not bound and keep whatever they showed before.
        if (viewHolder is HomeDashboardEventHolder) {
            viewHolder.bindData(data, index)
        }
    }

    inner class HomeDashboardEventHolder
        constructor(val binding: HomeDashboardEventSubItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // Set once per holder rather than per bind; the mode stays the same while the holder
            // is reused for other rows.
            binding.ltButtons.setDisplayMode(Constants.ME_DISPLAY_MODE.UPCOMING)
        }

        /**
         * bind data to controls
         */
        fun bindData(meet: EventData, index: Int) {
            // The button is reset first because the holder is recycled. buildDeclareButton only
            // makes it visible again when the permission check passes and a declare-type function
            // is present.
            binding.btnDeclare.setVisibility(View.GONE)
            binding.txtHidden.show(meet.isHidden)
            binding.txtHidden.gravity = Gravity.CENTER
            binding.txtName.text = meet.eventTitle
            binding.txtLocation.text = meet.location?.trim()

            // The location is trimmed first, so a location of only spaces counts as blank. In that
            // case the field becomes invisible but keeps its space in the row.
            binding.txtLocation.invisible(binding.txtLocation.text.isNullOrBlank())

            // Year, month and day are compared separately. For example, a start on day 30 of one
            // month and an end on day 2 of the next shows both month names and "30 - 2".
            val startTimeStamp = meet.startDateDisplayValue
            val endTimeStamp = meet.endDateDisplayValue
            val yearStart = UIHelper.getDateFieldValue(startTimeStamp, Calendar.YEAR).toInt()
            val yearEnd = UIHelper.getDateFieldValue(endTimeStamp, Calendar.YEAR).toInt()
            if (yearStart == yearEnd) {
                binding.txtYear.text = yearStart.toString()
            } else {
                binding.txtYear.text = "${yearStart}${" - "}${yearEnd}"
            }
            val monthStart = UIHelper.getDateFieldValue(startTimeStamp, Calendar.MONTH).toInt()
            val monthEnd = UIHelper.getDateFieldValue(endTimeStamp, Calendar.MONTH).toInt()
            if (monthStart == monthEnd) {
                binding.txtMonthRange.text = UIHelper.getMonthInShortString(context, monthStart)
            } else {
                binding.txtMonthRange.text = UIHelper.getMonthInShortString(context, monthStart) + " - " +
                        UIHelper.getMonthInShortString(context, monthEnd)
            }
            val dateStart = UIHelper.getDateFieldValue(startTimeStamp, Calendar.DATE).toInt()
            val dateEnd = UIHelper.getDateFieldValue(endTimeStamp, Calendar.DATE).toInt()
            if (dateStart == dateEnd) {
                binding.txtDateRange.text = dateStart.toString()
            } else {
                binding.txtDateRange.text = "${dateStart}${" - "}${dateEnd}"
            }
            // The calendar icon only appears for events with a positive id.
            binding.calendar.show(meet.id > 0)
            val functions: List<Constants.MEET_FUNCTIONS> = MeetUIHelper.getMeetButtons(meet, true)
            // This test must stay identical to the one in buildButtonList. That method uses the
            // same test to decide whether to pass the shared functions through filterDeclareCase.
            if (PermissionHelper.isAllow("calevent_EventCommitment_View")
                || PermissionHelper.isAllow("calevent_EventMemberCommitment_UpdateInfo")) {
                buildDeclareButton(meet, functions)
            }
            this.buildButtonList(meet, binding.ltButtons, functions)
        }

        @SuppressLint("SetTextI18n")
        fun buildDeclareButton(meet: MEMeet, functions: List<Constants.MEET_FUNCTIONS>) {
            // Maps each declare-type function to its button label; only these three keys can
            // become the declare button.
            val functionDict = object : HashMap<Constants.MEET_FUNCTIONS, String>() {
                init {
                    put(Constants.MEET_FUNCTIONS.DECLARE, UIHelper.getResourceString(R.string.label_button_declare))
                    put(Constants.MEET_FUNCTIONS.VIEW_COMMITMENT, UIHelper.getResourceString(R.string.label_button_view_commitment))
                    put(Constants.MEET_FUNCTIONS.EDIT_COMMITMENT, UIHelper.getResourceString(R.string.label_button_edit_commitment))
                }
            }
            val listAvailableButtons: List<Constants.MEET_FUNCTIONS> = listOf(
                Constants.MEET_FUNCTIONS.DECLARE,
                Constants.MEET_FUNCTIONS.VIEW_COMMITMENT,
                Constants.MEET_FUNCTIONS.EDIT_COMMITMENT
            )
            // findLast means the later function wins when several match. For example, [DECLARE,
            // EDIT_COMMITMENT] yields EDIT_COMMITMENT.
            val buttonForDeclaring = functions.findLast {
                listAvailableButtons.contains(it)
            }
            if (buttonForDeclaring != null) {
                binding.btnDeclare.setVisibility(View.VISIBLE)
                binding.btnDeclare.setText(functionDict.get(buttonForDeclaring))
                // The listener captures this bind's meet and function, and each rebind replaces
                // it, so a recycled row never posts a stale meet.
                binding.btnDeclare.setOnClickListener{
                    UIHelper.onRippleControlClicked {
                        val meetEntriesMessageAction = MeetEntriesMessageAction()
                            .setMeet(meet)
                            .setMeets(listOf(meet))
                            .setMeetFuntion(buttonForDeclaring)
                        // The message carries the meet both alone and as a one-element list, plus
                        // the chosen function, for subscribers on the default bus.
                        EventBus.getDefault().post(meetEntriesMessageAction)
                    }
                }
            } else {
                binding.btnDeclare.setVisibility(View.GONE)
            }
        }

        fun buildButtonList(meet: MEMeet, buttonRootView: ODLinkButtonList, functions: List<Constants.MEET_FUNCTIONS>) {
            // The meet is assigned before buttons are built, so the list has its meet when it
            // builds them.
            buttonRootView.meet = meet
            buttonRootView.meets = listOf(meet)
            if(meet.isUnacceptedTouchPadEvent) {
                // Unaccepted touch-pad events get an empty button array and return early, skipping
                // the visibility update below.
                buttonRootView.buildButtonList(arrayOf(), true)
                return
            }
            val newButtons = if (PermissionHelper.isAllow("calevent_EventCommitment_View")
                || PermissionHelper.isAllow("calevent_EventMemberCommitment_UpdateInfo")) {
                MeetUIHelper.filterDeclareCase(functions)
            } else {
                functions
            }
            // The safe call passes null on to buildButtonList if filterDeclareCase returns null.
            buttonRootView.buildButtonList(newButtons?.toTypedArray(), true)
            // The whole list is hidden when the build produced no buttons.
            buttonRootView.show(buttonRootView.hasButtons())
        }
    }
}
