/*
 * The remove and edit buttons share one callback. It receives the tapped view's id and the
 * instructor id stored by the last bind, so the caller tells the two actions apart by view id.
 */
package com.elrafen.attendance.substitution

import androidx.core.view.isVisible
import com.elrafen.attendance.model.AssignedInstructor
import com.elrafen.attendance.model.AssignmentErrorState
import com.elrafen.attendance.model.InstructorState
import com.elrafen.attendance.model.StateErrorCode
import com.elrafen.core.R
import com.elrafen.core.databinding.AttendanceSubstituteInstructorItemViewBinding
import com.elrafen.core.views.show
import com.elrafen.core.widgets.setAccountId
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.mainset.ui.widget.MsPopoverView
import com.elrafen.ondeck.ui.helpers.UIHelper

/**
 * Shows an assigned instructor's name and avatar, the actions or a checking label
 * while the assignment is being checked, and an error badge when the state has an error.
 */
class InstructorHolder(val binding: AttendanceSubstituteInstructorItemViewBinding,
                       val onActionClicked: (viewId: Int, instructorId: Int) -> Unit)
    : BaseViewHolder<AssignedInstructor>(binding.root) {
    /**
     * Read once from the checking label's visibility when the holder is built; while it is true,
     * taps on both actions are ignored.
     */
    private var isChecking = binding.tvChecking.isVisible
    /**
     * Stays -1 until the first bind, then holds the bound instructor's id narrowed to Int for the
     * callback.
     */
    private var instructorId = -1
    init {
        binding.removeAction.setOnClickListener {
            if(isChecking) return@setOnClickListener
            onActionClicked(it.id, instructorId)
        }

        binding.editAction.setOnClickListener {
            if(isChecking) return@setOnClickListener
            onActionClicked(it.id, instructorId)
        }
    }

    /**
     * A missing state or NO_CONFLICT counts as no error, which hides the badge.
     */
    private fun isErrorState(state: AssignmentErrorState?): Boolean {
        return state != null && state.errorCode != StateErrorCode.NO_CONFLICT
    }

    override fun bind(data: AssignedInstructor?) {
        // A null item leaves the views showing whatever was bound before.
        if (data == null) return
        instructorId = data.instructorId.toInt()
        binding.tvName.text = data.name
        // The avatar is keyed by the item's id, while the callbacks use instructorId.
        binding.imgAvatar.setAccountId(data.id)
        binding.ltAction.show(data.assignmentState != InstructorState.CHECKING)
        binding.tvChecking.show(data.assignmentState == InstructorState.CHECKING)
        binding.tvErrorOverride.show(isErrorState(data.errorState))
        // ERROR_NOT_OVERRIDE gets the red circle, and every other state gets the principal circle.
        binding.tvErrorOverride.background = if(data.assignmentState == InstructorState.ERROR_NOT_OVERRIDE)
            UIHelper.getDrawable(R.drawable.circle_fill_red) else UIHelper.getDrawable(
            R.drawable.shape_circle_principal)
        // Holders are reused, so the listener is cleared when there is no message; otherwise a tap
        // on the badge could show the message of a previously bound row.
        if(data.errorState?.errorMessage.isNullOrBlank().not()) {
            binding.tvErrorOverride.setOnClickListener {
                MsPopoverView.showInfoMessage(data.errorState?.errorMessage, it,
                    1f, R.color.primary_white_text, R.color.black_transparent_balloon)
            }
        } else {
            binding.tvErrorOverride.setOnClickListener(null)
        }
    }
}
