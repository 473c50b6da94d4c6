/*
 * Fills a class-detail header from a ScheduledSlotOfClass: class, program and sub-program names,
 * date, duration, week-slot list, start time and an instructor row. Construction inflates the
 * bound layout into this view and applies an optional title color from a subclass hook.
 * showSlotOfClassInfo does all the binding and must be called again after
 * setCanSendMessageToInstructor for the email button to reflect the new flag. A "more" link opens
 * a popover listing every instructor, and the email button reports the names and ids to listener.
 */
package com.elrafen.sestudio.ui.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.elrafen.core.utilities.DateFormatUtils
import com.elrafen.gomotion.R
import com.elrafen.gomotion.classes.myclass.model.ScheduledSlotOfClass
import com.elrafen.gomotion.databinding.ClassDetailHeaderViewBinding
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.mainset.model.BaseOption
import com.elrafen.mainset.ui.util.CommonUtil
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.mainset.ui.widget.PracticeCoachView
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import java.util.Date
import java.util.Locale

open class ClassDetailHeaderView<T : IRequestStatusProvider> : LinearLayout {
    private var slotViews: ParentLessonSlotItemListView? = null
    private var binding: ClassDetailHeaderViewBinding? = null
    /**
     * Read only inside showSlotOfClassInfo, so a change takes effect on the next call.
     */
    private var canSendMessageToInstructor: Boolean = false
    var listener: OnClassDetailHeaderListener? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initSelf()

    }

    constructor(context: Context) : super(context) {
        initSelf()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initSelf()
    }

    /**
     * Runs from the constructor, so a getTitleColorId override runs before the subclass's own
     * properties are initialized and must not depend on them.
     */
    private fun initSelf() {
        binding =
            ClassDetailHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
        this.slotViews = findViewById(R.id.slotViews)
        getTitleColorId()?.let { binding!!.txtClassName.setTextColor(UIHelper.getResourceColor(it)) }
    }

    /**
     * Each text falls back to a label when its value is empty. Binding is skipped entirely only if
     * the layout was never inflated.
     */
    fun showSlotOfClassInfo(instance: ScheduledSlotOfClass) {
        binding?.let {
            it.txtClassName.text = instance.title
            // Both null and empty names fall back to the "unassigned" label.
            if (!TextUtils.isEmpty(instance.subProgramName)) {
                it.txtSubProgram.text = instance.subProgramName
            } else {
                it.txtSubProgram.text = UIHelper.getResourceString(R.string.label_unassigned)
            }

            if (!TextUtils.isEmpty(instance.programName)) {
                it.txtProgram.text = instance.programName
            } else {
                it.txtProgram.text = UIHelper.getResourceString(R.string.label_unassigned)
            }

            val startDate: Date? = instance.startDate
            it.txtClassDate.text =
                DateFormatUtils.dateToString(startDate, "EEEE MM/dd/yy")
            it.txtDuration.text = instance.durationString

            val instructors: List<String> = instance.instructorNames ?: emptyList()

            if (instructors.isNotEmpty()) {
                it.ltInstructors.visibility = View.VISIBLE
                // Caps the sub-program width at 150dp so the instructor row fits beside it. The
                // no-instructor branch widens it to 1500dp, in effect no cap.
                it.txtSubProgram.maxWidth = UIHelper.dpToPixel(150).toInt()

                val sizeInstructors: Int = instructors.size

                // When instructors are hidden, the label replaces the names regardless of how many
                // there are.
                if (!instance.isHiddenInstructor) {
                    if (sizeInstructors == 1) {
                        it.txtInstructors.text = (instructors[0])
                        it.icMoreInstructors.visibility = View.GONE
                        it.txtMore.visibility = View.GONE
                    } else {
                        // With three instructors this shows "First & " followed by "2" and the
                        // plural label for two, so the count excludes the first name.
                        it.txtInstructors.text = (instructors[0] + " & ")
                        it.txtMore.text = (String.format(
                            "%d %s",
                            sizeInstructors - 1, resources.getQuantityString(
                                R.plurals.label_class_instructor,
                                sizeInstructors - 1
                            )
                        ))
                        // The popup receives the full list, including the first instructor already
                        // shown inline.
                        it.txtMore.setOnClickListener { v: View ->
                            showInstructorPopup(
                                it.txtInstructors,
                                it.icMoreInstructors,
                                instructors
                            )
                        }
                        it.icMoreInstructors.visibility = View.VISIBLE
                        it.txtMore.visibility = View.VISIBLE
                    }
                } else {
                    it.txtInstructors.text = UIHelper.getResourceString(R.string.label_hidden_instructors)
                    it.icMoreInstructors.visibility = View.GONE
                    it.txtMore.visibility = View.GONE
                }

            } else {
                it.txtSubProgram.maxWidth = UIHelper.dpToPixel(1500).toInt()
                it.ltInstructors.visibility = View.GONE
            }

            it.programBg.setBackgroundColor(
                CommonUtil.getColorFromString(
                    instance.programNameColor
                )
            )
            it.slotViews.setCenterAlign(true)
            it.slotViews.setIsHighLightTodayItem(true)
            instance.weekNames?.let { weekNames ->
                it.slotViews.setModelItems(weekNames)
                // Fewer than 10 week names let the slot list wrap its content. Otherwise the
                // height from the layout is kept.
                if (weekNames.size < 10) {
                    val layoutParams = it.slotViews.layoutParams as LinearLayout.LayoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.slotViews.layoutParams = layoutParams
                }
            }
            // Read after setModelItems so the start time comes from the week names just set.
            it.txtStartTime.text = it.slotViews.getTimeSlot()

            // listener is looked up at click time, so it may be assigned after binding. A null
            // instructorIds is sent as an empty list.
            it.sendEmail.setOnClickListener {
                listener?.onSendMailClicked(instructors, instance.instructorIds.orEmpty())
            }
            // The button shows only when there are instructors, sending is allowed, and the
            // instructors are not hidden.
            val shouldShowSendEmail =
                instance.instructorCount() > 0 && canSendMessageToInstructor && !instance.isHiddenInstructor
            UIHelper.setVisible(it.sendEmail, shouldShowSendEmail)
        }

    }

    /**
     * Builds a vertical layout holding a 1dp divider and a 180dp-tall coach list. With a null list
     * the popover content is an empty layout.
     */
    private fun showInstructorPopup(target: View, icon: View?, list: List<String>?) {
        val content = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            if (list != null) {
                val dividerItem = View(context)
                addView(dividerItem, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIHelper.dpToPixel(1).toInt()))
                dividerItem.setBackgroundResource(R.drawable.devider_item)
                val instructorListView = PracticeCoachView(context)
                val dataSource = list.map {
                    BaseOption().apply {
                        this.name = it
                        // Each option gets a random id, so options are built from names only and
                        // ids carry no instructor identity.
                        this.id = Utils.getRandomInt()
                    }
                }
                instructorListView.coachListView.setItems(dataSource)

                addView(instructorListView, LayoutParams(LayoutParams.WRAP_CONTENT, UIHelper.dpToPixel(180).toInt()))
                instructorListView.setTitle(resources.getString(R.string.pracitce_instructor).uppercase(Locale.getDefault()))
            }
        }

        // Anchored on the icon when there is one, otherwise on the target text.
        MsPopoverView.showPopup(
            icon ?: target, content, icon, 0, 0.55f
        )
    }

    /**
     * Subclass hook for the class-name color resource. Returning null keeps the color from the
     * layout.
     */
    protected open fun getTitleColorId(): Int? {
        return null
    }

    fun setCanSendMessageToInstructor(canSendMessageToInstructor: Boolean) {
        this.canSendMessageToInstructor = canSendMessageToInstructor
    }

    interface OnClassDetailHeaderListener {
        fun onSendMailClicked(instructorNames: List<String>, instructorIds: List<Int>)
    }

}
