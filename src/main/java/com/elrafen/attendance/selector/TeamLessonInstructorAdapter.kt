/*
 * Lists lesson instructors in a selectable RecyclerView, drawing each row with either a checkbox
 * or a radio button depending on isSingleSelection. Both holder-creation paths inflate the same
 * row binding; getViewHolder does so only for view type 0 and passes other types to the base
 * adapter. submit replaces the whole item list and redraws every row. isSingleSelection is read
 * only when a holder is created, so changing it later does not alter rows that already exist.
 */
package com.elrafen.attendance.selector

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton

import com.elrafen.core.databinding.TeamLessonInstructorItemViewBinding
import com.elrafen.core.models.classes.LessonInstructor
import com.elrafen.core.views.show
import com.elrafen.core.widgets.recyclerviewusages.SelectableRecyclerAdapter
import com.elrafen.core.widgets.setAccountId
import com.elrafen.gomocomponents.controls.GMCheckBox
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.kotlinext.safe

internal class TeamLessonInstructorAdapter(context: Context) : SelectableRecyclerAdapter(context) {

    var isSingleSelection: Boolean = false

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        if (viewType == 0) {
            TeamLessonInstructorItemViewBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            ).run {
                return ViewHolder(this, isSingleSelection)
            }
        }
        return super.getViewHolder(parent, viewType)
    }

    override fun createSelectableViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectableViewHolder<*> {
        TeamLessonInstructorItemViewBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        ).run {
            return ViewHolder(this, isSingleSelection)
        }
    }

    override fun bindSelectableHolder(viewHolder: SelectableViewHolder<*>, position: Int) {
        if (viewHolder is ViewHolder) {
            // Items are cast to BaseItem, and data that is not a LessonInstructor binds as null,
            // which leaves the name blank.
            viewHolder.bind((items[position] as BaseItem).data as? LessonInstructor)
        }
    }

    fun submit(list: List<BaseItem>) {
        items.clear()
        items.addAll(list)
        // Full refresh, since the entire backing list was just replaced.
        notifyDataSetChanged()
    }

    private class ViewHolder(
        val binding: TeamLessonInstructorItemViewBinding,
        val selectionSingle: Boolean
    ) :
        SelectableRecyclerAdapter.SelectableViewHolder<LessonInstructor>(binding.root) {
        init {
            // A tap anywhere on the row is forwarded to whichever control is active, so selection
            // always goes through that control's own click handling.
            binding.root.setOnClickListener {
                if (!selectionSingle) {
                    binding.checkBox.performClick()
                } else {
                    getCheckable()?.performClick()
                }
            }
            // Only one control is visible, matching getCheckBox and getCheckable, which return
            // null for the hidden one.
            binding.checkBox.show(!selectionSingle)
            binding.radioCheck.show(selectionSingle)
        }

        override fun getCheckBox(): GMCheckBox? {
            return if (selectionSingle) null else binding.checkBox
        }

        override fun getCheckable(): RadioButton? {
            return if (selectionSingle) binding.radioCheck else null
        }

        override fun bind(data: LessonInstructor?) {
            binding.tvName.text = data?.fullName
            binding.imgAvatar.setAccountId(data?.id.safe().toLong())
        }
    }
}
