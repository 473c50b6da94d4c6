/*
 * Draws the date cells of a month grid on top of MsCalendarBodyView. A cell layout is inflated per
 * item, and each non-null Date is bound to a holder. The holder shows the day-of-month number, and
 * picks a today background with highlight color, the layout's own color for days in the month, or
 * a dimmed color for days outside it, judged by isDayInMonth. The companion's configCalendar sets
 * the week rules, and every bind reapplies them with the view's firstDayOfWeek before reading the
 * date.
 */
package com.elrafen.mainset.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.R
import com.elrafen.ondeck.ui.helpers.UIHelper

import java.util.Calendar
import java.util.Date

class CalendarBodyView : MsCalendarBodyView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override var isActive = false

    companion object {
        /**
         * A week is counted as a first week only when it holds at least two days of the new
         * period. Setting DAY_OF_WEEK to firstDayOfWeek moves the calendar onto the first day of
         * its current week. Callers that assign time afterwards, as DateViewHolder.init does,
         * replace that moved date.
         */
        fun configCalendar(calendar: Calendar, firstDayOfWeek: Int) {
            calendar.minimalDaysInFirstWeek = 2
            calendar.firstDayOfWeek = firstDayOfWeek
            calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek)
        }
    }


    override var minHeight = 0

    override fun active(yourIndex: Int, active: Boolean) {
        this.isActive = active
    }

    /**
     * The view is inflated against this view so its layout params resolve, but attachToRoot is
     * false, leaving attachment to RecyclerView.
     */
    override fun getItemHolder(type: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(
            R.layout.calendar_cell_item,
            this as ViewGroup,
            false
        )
        return DateViewHolder(view)
    }

    /**
     * A null date leaves the holder showing whatever it was last bound to, and holders of other
     * types are ignored.
     */
    override fun setupItem(viewHolder: RecyclerView.ViewHolder, position: Int, data: Date?) {
        data?.let { date->
            (viewHolder as? DateViewHolder)?.init(date)
        }
    }

    override val todayDrawableResourceId: Int
        get() = R.drawable.shape_circle_blue_ocean

    override val selectedDrawableResourceId: Int
        get() = R.drawable.shape_circle_accent

    override fun getTextColor(): Int {
        return R.color.primary_text_color
    }

    override fun getHighlightTextColor(): Int {
        return R.color.primary_white_text
    }

    override fun getOutsideTextColor(): Int {
        return R.color.disabledTextColor
    }

    override fun setSelectedDay(date: Date?, fireSelected: Boolean): Boolean {
        return false
    }

    /**
     * textColor captures the layout's default text color once, at creation, so a recycled holder
     * can return to it after showing the highlight or outside color.
     */
    private inner class DateViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var textView: TextView? = null
        var textColor = 0

        init {
            textView = itemView.findViewById<View>(R.id.text) as? TextView
            textColor = textView?.currentTextColor ?: 0
        }

        fun init(date: Date) {
            val isToday = isToday(date)
            val calendar = Calendar.getInstance()
            configCalendar(calendar, firstDayOfWeek)
            calendar.time = date
            calendar.timeInMillis
            textView?.text = calendar[Calendar.DATE].toString()
            // Clearing first removes a today circle left on a recycled holder; only the today
            // branch sets a new one.
            textView?.background = null
            val textColor: Int = if(isToday) {
                val highlightTextColor = getHighlightTextColor()
                textView?.setBackgroundResource(todayDrawableResourceId)
                // The color getters return resource ids, so the id is resolved to a color int here
                // before setTextColor.
                UIHelper.getResourceColor(highlightTextColor)
            } else {
                // The adapter position is used rather than the date, so being in or out of the
                // month depends on where the cell sits in the grid.
                if (isDayInMonth(adapterPosition)) {
                    this.textColor
                } else {
                    UIHelper.getResourceColor(getOutsideTextColor())
                }
            }

            textView?.setTextColor(textColor)
        }
    }


}
