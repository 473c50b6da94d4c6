/*
 * Feeds assigned instructors to a list that uses a single row type, creating an InstructorHolder
 * for each row and passing it the action callback. submit replaces all rows and redraws the whole
 * list, and binding hands each row's data straight to the holder.
 */
package com.elrafen.attendance.substitution

import android.content.Context
import android.view.ViewGroup
import com.elrafen.attendance.model.AssignedInstructor
import com.elrafen.core.databinding.AttendanceSubstituteInstructorItemViewBinding
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomocomponents.widgets.recyclerview.BaseAdapter

class SubstituteInstructorsAdapter(context: Context,
                                   private val onActionClicked: (viewId: Int, instructorId: Int) -> Unit)
    : BaseAdapter(context) {
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<*> {
        val binding = AttendanceSubstituteInstructorItemViewBinding.inflate(inflater, parent, false)
        return InstructorHolder(binding, onActionClicked)
    }

    fun submit(accounts: List<AssignedInstructor>) {
        items.clear()
        // Rows with instructorId 0 or below are dropped, so a row with -1 never appears and each
        // shown row has a positive id for the callbacks.
        items.addAll(accounts.filter { it.instructorId > 0 }.map { BaseItem(0, it) })
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if(holder is InstructorHolder) {
            holder.data = items[position].data as AssignedInstructor
            return
        }
        super.onBindViewHolder(holder, position)
    }
}
