/*
 * Shows one row per conflict instructor state and passes each row's agreement checkbox changes
 * back to the owner through onCheckedAgreementView, together with that row's state.
 * bindErrorStates replaces the whole list and redraws it. Every row uses view type 0 and the same
 * holder, which inflates the error-state list item.
 */
package com.elrafen.attendance.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.databinding.AttendanceRescheduleErrorStateListItemBinding
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder

/**
 * The callback gets the row's state, the index reported by the row view and the checked flag. When
 * the callback is null, changes are dropped.
 */
class RescheduleErrorStateAdapter(context: Context, var onCheckedAgreementView: ((conflictInstructorState: ConflictInstructorState, adapterPosition: Int, isAgree: Boolean)->Unit)?): BaseAdapter(context) {
    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if(holder is StateViewHolder) {
            // An item whose data is not a ConflictInstructorState yields null here.
            val dataItem = (items[position] as BaseItem).data as? ConflictInstructorState
            holder.data = (items[position] as BaseItem).data as? ConflictInstructorState

            holder.binding.vErrorState.apply {
                // Replaces the row view's listener on each bind so it carries this row's state,
                // and ignores the change when the data is null. The index passed on comes from the
                // view, not from position.
                onCheckedAgreementView = { index: Int, isChecked: Boolean -> dataItem?.let {
                    this@RescheduleErrorStateAdapter.onCheckedAgreementView?.invoke(
                        it, index, isChecked
                    )
                } }
            }
        }
    }

    /**
     * A null list gives an empty adapter and null entries are skipped, so three states with one
     * null show two rows.
     */
    fun bindErrorStates(lStates: List<ConflictInstructorState?>?) {
        items.clear()
        items.addAll(
            lStates?.mapNotNull {
                // View type 0 matches getItemViewType, which returns 0 for every row.
                it?.run { BaseItem(0, this) }
            } ?: emptyList()
        )
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val binding = AttendanceRescheduleErrorStateListItemBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return StateViewHolder(binding)
    }

    private class StateViewHolder(val binding: AttendanceRescheduleErrorStateListItemBinding): BaseViewHolder<ConflictInstructorState>(binding.root) {
        override fun bind(data: ConflictInstructorState?) {
            // The view's visibility follows whether data is present, and bindState runs only for
            // non-null data.
            binding.vErrorState.show(data != null)
            data?.also {
                binding.vErrorState.bindState(it)
            }
        }
    }
}
