/*
 * Shows a group and a classroom, each as a label-value pair, with each value cut to one line with
 * an ellipsis. Callers toggle the pairs with setGroupVisible and setClassRoomVisible, then fill
 * values with setGroupClassroom, which reads those visibilities, so the toggles must come first.
 * When both pairs show, a divider icon sits before the classroom label and the group value's width
 * is capped to leave room for the classroom.
 */
package com.elrafen.core.widgets

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.PartialAttendanceNoteBinding
import com.elrafen.ondeck.ui.helpers.UIHelper

class AttendanceNoteView : LinearLayout {
    private lateinit var binding: PartialAttendanceNoteBinding
    fun setGroupVisible(value: Boolean) {
        binding.tvGroupLabel.visibility = if (value) View.VISIBLE else View.GONE
        binding.tvGroupValue.visibility = if (value) View.VISIBLE else View.GONE

        if (value) {
            // The divider separates the classroom pair from the group pair; hiding the group
            // removes both the icon and its padding.
            val icon = UIHelper.getDrawable(R.drawable.vertical_divider)
            binding.tvClassRoomLabel.setCompoundDrawablesWithIntrinsicBounds(
                icon,
                null, null, null
            )
            binding.tvClassRoomLabel.compoundDrawablePadding = UIHelper.getValueInPixel(R.dimen.gmMediumGap)
        } else {
            binding.tvClassRoomLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            binding.tvClassRoomLabel.compoundDrawablePadding = 0
        }
    }

    fun setClassRoomVisible(value: Boolean) {
        binding.tvClassRoomLabel.visibility = if (value) View.VISIBLE else View.GONE
        binding.tvClassRoomValue.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setClassroomLabel(classRoomLabel: String?) {
        binding.tvClassRoomLabel.text =
            if (TextUtils.isEmpty(classRoomLabel)) "N/A" else "$classRoomLabel:"
    }

    fun setGroupClassroom(groupValue: String?, classRoomValue: String?) {
        binding.tvGroupValue.text = groupValue
        binding.tvClassRoomValue.text = classRoomValue
        if (binding.tvClassRoomLabel.visibility == View.VISIBLE) {
            if (binding.tvGroupLabel.visibility == View.VISIBLE) {
				// Before the first layout pass the measured width is 0, so the cap is computed in
				// a posted task, after measuring.
				val width = getMeasuredWidth()
				if (width == 0) {
					post{
						setMaxWidth(getMeasuredWidth())
					}
				}else{
					setMaxWidth(width)
				}
            }
        }
    }

    private fun setMaxWidth(viewWidth: Int) {
        // Half the row minus the group label; a 600 px row with a 100 px label allows 200 px of
        // group text.
        val maxWidth: Int = viewWidth / 2 - binding.tvGroupLabel.measuredWidth
        binding.tvGroupValue.maxWidth = maxWidth
    }

    constructor(context: Context) : super(context, null) {
        initLayout(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initLayout(attrs)
    }

    private fun initLayout(attrs: AttributeSet?) {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        binding = PartialAttendanceNoteBinding.inflate(inflater, this, true)
        binding.tvGroupValue.maxLines = 1
        binding.tvGroupValue.ellipsize = TextUtils.TruncateAt.END
        binding.tvClassRoomValue.maxLines = 1
        binding.tvClassRoomValue.ellipsize = TextUtils.TruncateAt.END
    }
}
