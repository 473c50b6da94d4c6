/*
 * Shows instructor-hour rows of four kinds in a RecyclerView. getItemViewType maps the model at a
 * position to a view-type code, onCreateViewHolder inflates the matching binding and hands the
 * optional callbacks to the holder, and onBindViewHolder passes the model to that holder. The
 * change helpers only send RecyclerView notifications, finding positions through the model's index
 * in list, which the adapter reads but never changes itself.
 */
package com.elrafen.ama.instructorhours

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.databinding.InstructorHourAddableTitleViewItemBinding
import com.elrafen.core.databinding.InstructorHourBtnsViewItemBinding
import com.elrafen.core.databinding.InstructorHourSimpleTitleViewItemBinding
import com.elrafen.core.databinding.InstructorHourTimeViewItemBinding

/**
 * Every callback is optional, and a holder gets null for any callback the caller leaves out.
 */
class ManagementHourAdapter(val context: Context,
                            val list: InstructorHourModelList = InstructorHourModelList.Companion.Empty ,
                            val onAddMore: ((ManagementHourUIModel.AddableTitle?, Int) -> Unit)? =null,
                            val onInputTime: ((ManagementHourUIModel.InputTimeField?) -> Unit)? = null,
                            val onCopyTime: ((ManagementHourUIModel.InputTimeField?) -> Unit)? = null,
                            val onCloneDuration: ((ManagementHourUIModel.ActionButtons) -> Unit)? = null,
                            val onRemoveDuration: ((ManagementHourUIModel.ActionButtons) -> Unit)? = null,
                            val onRemoveTime: ((ManagementHourUIModel.InputTimeField?) -> Unit)? = null)
    : RecyclerView.Adapter<InstructorHourViewHolder<*>>() {

    companion object {
        /**
         * These codes only need to be distinct, because each one goes from getItemViewType to
         * onCreateViewHolder.
         */
        private const val UNSUPPORT = 0
        private const val SIMPLE_TITLE = 1
        private const val ADDABLE_TITLE =  2
        private const val INPUT_TIME = 3
        private const val ACTION_BUTTON = 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InstructorHourViewHolder<*> =
        LayoutInflater.from(context).let {
            // Inside each branch, the lambda's it is the new binding, which shadows the outer it,
            // the LayoutInflater.
            when(viewType){
                ADDABLE_TITLE -> InstructorHourAddableTitleViewItemBinding.inflate(it, parent, false).let {
                    InstructorHourViewHolder.AddableTitle(it, onAddMore)
                }
                INPUT_TIME -> InstructorHourTimeViewItemBinding.inflate(it, parent, false).let {
                    InstructorHourViewHolder.InputTime(it, onInputTime, onCopyTime, onRemoveTime)
                }
                ACTION_BUTTON -> InstructorHourBtnsViewItemBinding.inflate(it, parent, false).let {
                    InstructorHourViewHolder.ActionButton(it, onCloneDuration, onRemoveDuration)
                }

                // Unsupported types fall back to a simple title row
                else ->  InstructorHourSimpleTitleViewItemBinding.inflate(it, parent, false).let {
                    InstructorHourViewHolder.SimpleTitle(it)
                }
            }
        }

    /**
     * The checks run in order and the first match wins, so a model of no listed kind gets
     * UNSUPPORT.
     */
    override fun getItemViewType(position: Int): Int = list.at(position)
        .let {
            if (it is ManagementHourUIModel.SimpleTitle) SIMPLE_TITLE
            else if (it is ManagementHourUIModel.AddableTitle) ADDABLE_TITLE
            else if (it is ManagementHourUIModel.InputTimeField) INPUT_TIME
            else if (it is ManagementHourUIModel.ActionButtons) ACTION_BUTTON
            else UNSUPPORT
        }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: InstructorHourViewHolder<*>, position: Int) {
        // The holder's kind matches the model because both come from the same position's view
        // type.
        holder.setData(list.at(position))
    }

    fun changeInsert(model: ManagementHourUIModel, count: Int) {
        // The insertion starts at the model's index, so the model must already be in list as the
        // first of the count new rows.
        notifyItemRangeInserted(list.index(model), count)
    }

    fun changeRemove(modelIndex: Int) {
        // The index is used as given, with no lookup in list.
        notifyItemRemoved(modelIndex)
    }

    fun changeRemove(model: ManagementHourUIModel) {
        notifyItemRemoved(list.index(model))
    }

    fun changed(model: ManagementHourUIModel){
        // Calls for a rebind at the model's current index in list.
        notifyItemChanged(list.index(model))
    }
}
