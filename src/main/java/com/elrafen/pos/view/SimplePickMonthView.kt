/*
 * Shows a popup that picks a month and year, with month buttons in a container and arrow buttons
 * that step the year. Each month button is a container child whose tag holds its month number,
 * counted from 1. Month taps and year steps both change one shared Calendar and send its Date to
 * the listener. The highlight is redrawn from that Calendar, and a month tap also closes the popup
 * set through setParentPopoverView.
 */
package com.elrafen.pos.view

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.databinding.SimplePickMonthViewBinding
import com.elrafen.core.utilities.NumberUtils
import com.elrafen.gomocomponents.widgets.GMSimplePopup
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.kotlinext.colorResource
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import java.util.Calendar
import java.util.Date

class SimplePickMonthView : BaseView {

    private var binding: SimplePickMonthViewBinding? = null
    private var parentPopoverView: GMSimplePopup? = null
    private val currentDate: Calendar = Calendar.getInstance()
    private var listener: SimplePickMonthViewListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet?) : super(context, attr)
    /**
     * Only this constructor sets a listener. Views built by the other two report no changes.
     */
    constructor(context: Context?, date: Date?, callBack: SimplePickMonthViewListener) : super(context) {
        // The date's time is copied into this calendar, so later year or month edits leave the
        // caller's Date untouched. Without a date, the current month is shown.
        date?.let { this.currentDate.time = it }
        this.listener = callBack
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        this.binding = SimplePickMonthViewBinding.inflate(inflater, this, true)
        this.binding?.apply {
        this@SimplePickMonthView.binding = this
            btnNext.setOnClickListener {
                UIHelper.onRippleControlClicked {
                    nextYear()
                }
            }
            btnPrevious.setOnClickListener {
                UIHelper.onRippleControlClicked {
                    previousYear()
                }
            }
            // Children whose tag holds a month number act as month buttons
            for (index in 0..container.childCount) {
                val textCount = (container.getChildAt(index) as? TextView)
                // A child with no tag, or with a tag that is not a number, parses to -1, so it
                // gets no month click handler.
                val count = NumberUtils.parseInt(textCount?.tag as? String ?: "", -1)
                if (count > -1)
                    textCount?.setOnClickListener {
                        UIHelper.onRippleControlClicked {
                            onNumberClicked(it)
                        }
                    }
            }

            ltDismiss.setOnClickListener { dismiss() }
        }
        makeDismissBackgroundTransparent()
        return binding!!.root
    }

    override fun show() {
        var handler = Handler()
        // The selected month and the year label are drawn 100 ms after show is called, on the
        // looper of the calling thread.
        handler.postDelayed({
            showSelectedMonth()
        },100)

    }

    private fun onNumberClicked(sender: View) {
        // The 1-based tag becomes Calendar's 0-based month. For example, tag "3" gives MONTH 2,
        // which is March.
        val month = sender.tag.toString().toInt() - 1
        // The day is moved to 15 before the month changes. Under the lenient default Calendar,
        // January 31 set to February would otherwise roll over into March.
        currentDate[Calendar.DAY_OF_MONTH] = 15
        currentDate[Calendar.MONTH] = month
        listener?.onDateChanged(currentDate.time)
        dismiss()
    }

    /**
     * dismiss sets this to true and resetChange clears it to null.
     */
    private var dismissWithChanges: Boolean? = null

    fun makeDismissBackgroundTransparent(){
        this.binding?.ltDismiss?.setBackgroundColor(UIHelper.getResourceColor( android.R.color.transparent))
    }
    fun isOpening(): Boolean{
        return this.visibility == View.VISIBLE
    }
    /**
     * A negative left centres the container horizontally with a left margin of 0. For example,
     * doLayout(40, -1) gives a top margin of 40 and centring.
     */
    fun doLayout(top: Int, left: Int) {
        val layoutPrams = (this.binding?.container?.layoutParams as? RelativeLayout.LayoutParams).apply {
            this?.setMargins(if(left >= 0) left else 0, top, 0, 0)
        }

        if (left < 0)
            // Here -1 is RelativeLayout.TRUE, which turns the rule on.
            layoutPrams?.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)

        this.binding?.container?.layoutParams = layoutPrams
    }

    fun setParentPopoverView(view: GMSimplePopup?) {
        this.parentPopoverView = view
    }

    fun resetChange() {
        this.dismissWithChanges = null
    }

    /**
     * The popup reference is cleared after closing, so later calls do not dismiss it again until
     * setParentPopoverView is called.
     */
    fun dismiss() {
        this.dismissWithChanges = true
        this.parentPopoverView?.dismiss()
        this.parentPopoverView = null
    }

    /**
     * Calendar.add keeps the month and trims the day when needed. For example, Feb 29 2024 becomes
     * Feb 28 2025. The listener hears of the new year before any month is picked.
     */
    private fun nextYear() {
        currentDate.add(Calendar.YEAR,1)
        showSelectedMonth()
        listener?.onDateChanged(currentDate.time)
    }

    private fun previousYear() {
        currentDate.add(Calendar.YEAR,-1)
        showSelectedMonth()
        listener?.onDateChanged(currentDate.time)
    }

    override fun setTitle(title: String) {
        
    }

    private fun showSelectedMonth() {
        binding?.lblYear?.text = currentDate.get(Calendar.YEAR).toString()
        // The +1 matches the 1-based month tags.
        val selectedMonth = currentDate.get(Calendar.MONTH) +1
        val numOfGMTextView = binding?.container?.childCount.safe()
        for ( index in 0 until numOfGMTextView) {
            val textView = (binding?.container?.getChildAt(index) as? GMTextView)
            val buttonTag = (textView?.tag as? String) ?: ""
            val buttonNumber = NumberUtils.parseInt(buttonTag, -1)
            // Only GMTextView children with numeric tags are restyled. Exactly one of them is
            // marked selected when its tag equals the current month.
            if (buttonNumber > -1 && textView != null)
                setSelectedState(textView, selectedMonth == buttonNumber)
        }
    }

    private fun setSelectedState(textView: GMTextView, selected: Boolean) {
        // A selected month gets the blue rounded background and white text. All other months get
        // the white background and the primary text colour.
        val buttonBackground = UIHelper.getDrawable(if (selected) R.drawable.rounded_numpad_button_blue else R.drawable.rounded_numpad_button_white)
        UIHelper.setImageBackground(textView, buttonBackground)

        val colorRes = (if (selected) R.color.primary_white_text else null).safe(R.color.primary_text_color)
        textView.setTextColor(colorResource(colorRes))
    }

    /**
     * As a fun interface, the listener can be passed as a lambda.
     */
    fun interface SimplePickMonthViewListener {
        fun onDateChanged(date: Date)
    }


}
