/*
 * Restyles each member attendance row after the base MemberAttendancesAdapter has bound it.
 * bindData casts the tally to AttendanceTally, lets the superclass bind, then sets the visibility
 * of four sub-views on every call so each row starts from the same layout. Practice attendances
 * get a letter or fraction badge from buildViewType, while other attendances use the inherited
 * buildCircleType with white text forced afterwards. setButtonType is the single place that
 * applies a badge's background, text, font style and colour.
 */
package com.elrafen.sestudio.ui.adapters

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.elrafen.core.entities.AttendanceTally
import com.elrafen.gomocomponents.utils.FontUtils
import com.elrafen.gomotion.R
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.PracticeTally
import com.elrafen.ondeck.ui.adapters.SwimmerPracticesAdapter
import com.elrafen.ondeck.ui.helpers.UIHelper

class GomoMemberDetailAttendancesAdapter(ctx: Context) : MemberAttendancesAdapter(ctx) {
    override fun bindData(viewHolder: SwimmerPracticesAdapter.SwimmerPracticesViewHolder?, attendance: PracticeTally?) {
        // The tally must be an AttendanceTally and the holder a MemberPracticesViewHolder,
        // otherwise these casts throw ClassCastException.
        val tally = attendance as AttendanceTally
        super.bindData(viewHolder, attendance)


        val holderView = viewHolder as MemberAttendancesAdapter.MemberPracticesViewHolder
        UIHelper.setGoneView(holderView.viewType, true)
        UIHelper.setGoneView(holderView.llClass, false)
        UIHelper.setGoneView(holderView.llPractice, true)
        UIHelper.setGoneView(holderView.icnKiosk, true)

        if (tally.isPracticeAttendance) {
            buildViewType(attendance, holderView)
        } else {
            buildCircleType(attendance, tally, holderView)
            // This overrides whatever text colour buildCircleType set, making class badges always
            // use primary_white_text.
            holderView.circleClassAOrP.setTextColor(
                UIHelper.getResourceColor(
                    R.color.primary_white_text
                )
            )
        }
    }

    private fun buildViewType(attendance: PracticeTally?, viewHolder: MemberAttendancesAdapter.MemberPracticesViewHolder) {
        val layoutParams =
            viewHolder.circleClassAOrP.layoutParams as RelativeLayout.LayoutParams
        // icnKiosk visibility was set just above, so this decides the vertical centering from the
        // state applied in this bind. The value -1 is RelativeLayout.TRUE.
        if (viewHolder.icnKiosk.visibility != View.VISIBLE) {
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1)
        } else {
            layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
        }

        viewHolder.circleClassAOrP.layoutParams = layoutParams

        // A tally with no practice members shows the red "E" badge directly, the same badge as
        // state id 3, without looking up an attendance state.
        if (attendance!!.practiceMemberTally.size == 0) {
            setButtonType(viewHolder.circleClassAOrP, "E", R.drawable.circle_fill_red, R.color.white)
        } else {
            val attendanceState =
                CacheDataManager.getAttendanceStateByName(
                    attendance.swimmerAttendance.attendance,
                    true
                )
            // Ids 1 to 3 give the letter badges I (green), O (red) and E (red). Ids 4 to 6 give
            // the fraction badges 1/4, 1/2 and 3/4, with a bordered fill, black text and the
            // smaller "xxSmallBold" font. Any other id falls back to the green "I" badge.
            when (attendanceState.id) {
                1 -> setButtonType(
                    viewHolder.circleClassAOrP,
                    "I",
                    R.drawable.circle_fill_green,
                    R.color.white
                )

                2 -> setButtonType(
                    viewHolder.circleClassAOrP, "O", R.drawable.circle_fill_red,
                    R.color.white
                )

                3 -> setButtonType(
                    viewHolder.circleClassAOrP, "E", R.drawable.circle_fill_red,
                    R.color.white
                )

                4 -> setButtonType(
                    viewHolder.circleClassAOrP, "1/4",
                    R.drawable.circle_border_and_fill, R.color.primary_black, "xxSmallBold"
                )

                5 -> setButtonType(
                    viewHolder.circleClassAOrP,
                    "1/2",
                    R.drawable.circle_border_and_fill,
                    R.color.primary_black,
                    "xxSmallBold"
                )

                6 -> setButtonType(
                    viewHolder.circleClassAOrP, "3/4",
                    R.drawable.circle_border_and_fill, R.color.primary_black, "xxSmallBold"
                )

                else -> setButtonType(
                    viewHolder.circleClassAOrP,
                    "I",
                    R.drawable.circle_fill_green,
                    R.color.white
                )
            }
        }
    }

    /**
     * fontStyle defaults to "xSmallBold", which every letter badge uses. Only the fraction badges
     * pass a different style.
     */
    private fun setButtonType(
        textView: TextView,
        text: String?,
        background: Int,
        textColor: Int,
        fontStyle: String? = "xSmallBold"
    ) {
        textView.setBackgroundResource(background)
        textView.text = text
        // context comes from the base adapter and is needed to resolve the named font style.
        FontUtils.setFontStyle(context, fontStyle, textView)
        textView.setTextColor(UIHelper.getResourceColor(textColor))
    }
}
