/*
 * A dialog for editing a time as minutes, seconds and hundredths with an on-screen number pad,
 * with a course choice as an optional fourth section. editingSection picks which field the digit
 * and delete keys change, and lblNext cycles through the sections. After every change, displayTime
 * re-renders the label through UIHelper.getTimeAdjustText. With the course constructor there are
 * four sections, and reaching the last one swaps the number pad for the course pad; lbBack swaps
 * it back. OK packs the fields into hundredths for a SplitTime and passes it, with the chosen
 * course, to the listener before dismissing.
 */
package com.elrafen.core.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.databinding.AdjustEntryTimeDlgBinding
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.ArrayList

/**
 * Displays dialog for adjusting entry time.
 */
open class AdjustEntryTimeDialog : BaseDialog {
    private var _binding:AdjustEntryTimeDlgBinding?=null
    private val binding:AdjustEntryTimeDlgBinding
        get() = _binding!!

    fun interface AdjustEntryTimeDialogListener {
        fun onOKButtonClicked(splitTime: SplitTime?,course:Course?)
    }
    var listener:AdjustEntryTimeDialogListener?=null
    private lateinit var title:String
    private var time = 0
    private var course:Course?=null
    private var minutes = 0
    private var seconds = 0
    /**
     * Hundredths of a second. Key entry keeps it to at most two digits, 0 to 99.
     */
    private var percentages = 0
    /**
     * 0 is minutes, 1 is seconds, 2 is hundredths, and 3 is the course, which exists only when
     * needsInputCourse is set. The digit and delete keys act on sections 0 to 2 only.
     */
    private var editingSection = 0
    /**
     * 3 sections without a course and 4 with one. lblNext wraps editingSection back to 0 at this
     * count.
     */
    private var MAX_SECTION_COUNT = 3
    private var needsInputCourse = false
    private var courseViews: MutableList<ViewGroup> = mutableListOf()
    constructor(title:String,time:Int) {
        dialogName = AdjustEntryTimeDialog::class.java.simpleName
        this.title = title
        this.time = time
        needsInputCourse = false
        this.MAX_SECTION_COUNT = 3
    }
    constructor(title:String, time:Int, course: Course?){
        dialogName = AdjustEntryTimeDialog::class.java.simpleName
        this.title = title
        this.time = time
        this.course = course
        this.needsInputCourse = true
        this.MAX_SECTION_COUNT = 4
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AdjustEntryTimeDlgBinding.inflate(inflater, container, false)
        binding.txtTitle.setText(title)
        binding.btnOK.setOnClickListener { v: View? ->
            UIHelper.onRippleControlClicked {
                if (listener != null) {
                    // The time is packed as hundredths. For example, 1:05.42 gives (1*60+5)*100+42
                    // = 6542.
                    listener!!.onOKButtonClicked(SplitTime((minutes * 60 + seconds) * 100 + percentages),this.course)
                }
                dismiss()
            }
        }
        binding.btnCancel.setOnClickListener { v: View? -> UIHelper.onRippleControlClicked { dismiss() } }
        // With four sections the order is 0,1,2,3,0. The course pad appears on reaching 3. Within
        // this code, only lbBack switches back to the number pad.
        binding.lblNext.setOnClickListener { v: View? ->
            editingSection++
            if (editingSection >= MAX_SECTION_COUNT) {
                editingSection = 0
            }
            displayTime()
            if(editingSection==MAX_SECTION_COUNT-1&&needsInputCourse){
                showCoursePad()
            }
        }
        binding.btnDelete.setOnClickListener { v: View? -> UIHelper.onRippleControlClicked { onDeleteClicked(v) } }
        val numberClick = View.OnClickListener { v: View -> UIHelper.onRippleControlClicked { onNumberClicked(v) } }
        val numPadIds = intArrayOf(R.id.lbl0, R.id.lbl1, R.id.lbl2, R.id.lbl3, R.id.lbl4, R.id.lbl5, R.id.lbl6, R.id.lbl7, R.id.lbl8, R.id.lbl9)
        for (i in 0..9) {
            val view = binding.root.findViewById<View>(numPadIds[i])
            // The digit is stored in the tag, and onNumberClicked casts it back to Int.
            view.tag = i
            view.setOnClickListener(numberClick)
        }

        val courseCLick = View.OnClickListener { v: View -> onCourseClicked(v) }
        val courseIds = intArrayOf(R.id.lbSCY, R.id.lbSCM, R.id.lbLCM)
        this.courseViews = ArrayList(3)
        for (i in 0..2) {
            val v = binding.root.findViewById<ViewGroup>(courseIds[i])
            // The layout tag holds a course code string. It is replaced here by the looked-up
            // Course, so the Course comparisons in showCoursePad and onCourseClicked work on the
            // tag.
            v.tag = findCourseByCode(v.tag.toString())
            v.setOnClickListener(courseCLick)
            courseViews.add(v)
        }
        binding.lbBack.setOnClickListener { showNumPad() }

        // This placeholder is overwritten straight away by show on the next line.
        binding.lblAdjustedTime.setText(UIHelper.getTimeAdjustText("__:__.__", editingSection, R.color.primary_text_color,needsInputCourse,course), TextView.BufferType.SPANNABLE)
        show(SplitTime(time))
        return binding.root
    }
    /**
     * Open so that subclasses can supply their own lookup. By default it reads CacheDataManager.
     */
    protected open fun findCourseByCode(code:String):Course?{
        return CacheDataManager.getCourseByCode(code)
    }
    /**
     * Resets editing to minutes. A negative hundredths value is clamped to 0.
     */
    fun show(time: SplitTime) {
        editingSection = 0
        minutes = time.minutes
        seconds = time.seconds
        percentages = if(time.percentages>=0) time.percentages else 0
        displayTime()
    }

    private fun displayTime() {
        // The "00" pattern pads each field to two digits, so 5 minutes displays as "05".
        val frm: NumberFormat = DecimalFormat("00")
        val time = String.format("%s:%s.%s", frm.format(minutes.toLong()), frm.format(seconds.toLong()), frm.format(percentages.toLong()))
        binding.lblAdjustedTime.setText(UIHelper.getTimeAdjustText(time, editingSection, R.color.primary_text_color, this.needsInputCourse, this.course), TextView.BufferType.SPANNABLE)
    }

    /**
     * Digits shift in from the right and only the last digit is kept. For example, minutes 4 then
     * key 7 gives 47, and a further key 3 gives 73, which is 60 or more, so minutes becomes 3.
     * Hundredths have no cap, so 9 then 5 gives 95.
     */
    private fun onNumberClicked(sender: View) {
        val num = sender.tag as Int
        when (editingSection) {
            0 -> {
                var t = minutes
                if (t >= 10) t = t % 10
                t = t * 10 + num
                minutes = if (t < 60) t else num
            }
            1 -> {
                var t = seconds
                if (t >= 10) t = t % 10
                t = t * 10 + num
                seconds = if (t < 60) t else num
            }
            2 -> {
                var t = percentages
                if (t >= 10) t = t % 10
                percentages = t * 10 + num
            }
        }
        displayTime()
    }

    /**
     * Drops the last digit, so 47 becomes 4 and then 0.
     */
    private fun onDeleteClicked(sender: View?) {
        when (editingSection) {
            0 -> {
                var t = minutes
                t = if (t >= 10) t / 10 else 0
                minutes = t
            }
            1 -> {
                var t = seconds
                t = if (t >= 10) t / 10 else 0
                seconds = t
            }
            2 -> {
                var t = percentages
                t = if (t >= 10) t / 10 else 0
                percentages = t
            }
        }
        displayTime()
    }

    private fun showNumPad() {
        binding.ltCoursePad.visibility = View.GONE
        binding.ltNumPad.visibility = View.VISIBLE
        // Returning to the number pad always restarts editing at minutes.
        editingSection = 0
        displayTime()
    }

    private fun showCoursePad() {
        binding.ltNumPad.visibility = View.GONE
        binding.ltCoursePad.visibility = View.VISIBLE
        // Highlights the view whose Course tag equals the current course. If nothing matches, the
        // highlight is left as it was.
        if(this.course!=null){
            var findCourseView:ViewGroup?=null
            for(v in this.courseViews){
                if(this.course==v.tag){
                    findCourseView = v
                    break
                }
            }
            if(findCourseView!=null){
                highlightSelectedCourse(findCourseView)
            }
        }
    }

    private fun onCourseClicked(item: View) {
        this.course = item.tag as Course
        displayTime()
        highlightSelectedCourse(item)
    }
    private fun highlightSelectedCourse(item:View){
        for (v in this.courseViews) {
            // Child index 1 of each course view acts as the selection mark. It is visible only on
            // the view whose id matches the clicked item.
            v.getChildAt(1).visibility = if (v.id == item.id) View.VISIBLE else View.GONE
        }

    }
}
