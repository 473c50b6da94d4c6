/*
 * Turns a flat list of UI states into typed element items for a paging, expandable list, and
 * builds the header and student row view holders that list needs. Each call to setUIStates
 * rebuilds the whole element list and submits it in one go. Clicks in the header and row holders
 * are forwarded to the optional listener, so a null listener leaves selection changes local to the
 * states.
 */
package com.elrafen.gomotion.attendance.takeattendance.classes.addstudent

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.core.adapters.states.AdapterUIStateEmptyItem
import com.elrafen.core.adapters.viewholders.CommonSectionHeaderViewHolder
import com.elrafen.core.databinding.PartialListCheckableHeaderBinding
import com.elrafen.core.modeluistate.AdditionStudentAdapterUIState
import com.elrafen.gomocomponents.models.BaseAdapterElementItem
import com.elrafen.gomocomponents.states.IAdapterUIState
import com.elrafen.gomocomponents.widgets.recyclerview.ExpandableRecyclerElementAdapter
import com.elrafen.gomocomponents.widgets.recyclerview.PagingRecyclerAdapter
import com.elrafen.gomotion.attendance.takeattendance.classes.addstudent.viewholder.ItemStudentViewHolder
import com.elrafen.gomotion.databinding.ClassAttendanceAddSwimmersMemberItemBinding

class ExpandableStudentAdapter(
    context: Context, private val listener: OnAdapterListener? = null
) : PagingRecyclerAdapter(context) {

    /**
     * Input order is kept, and each header adds two elements, so the result size is the state
     * count plus the header count: [header, student, student, header] gives 6 elements. An empty
     * input submits an empty list.
     */
    fun setUIStates(uiStates: List<IAdapterUIState>) {
        val elements: MutableList<BaseAdapterElementItem> = mutableListOf()
        uiStates.forEach { state ->
            if (state.isSectionHeader) {
                // section header followed by its footer
                elements.add(
                    BaseAdapterElementItem(
                        504, state
                    )
                )
                elements.add(
                    BaseAdapterElementItem(
                        500, null
                    )
                )
            } else if (state is AdapterUIStateEmptyItem) {
                // isSectionHeader is tested first, so an empty-item state that also reports itself
                // as a header takes the header branch.
                elements.add(
                    BaseAdapterElementItem(
                        506, state
                    )
                )
            } else {
                elements.add(
                    BaseAdapterElementItem(
                        505, state
                    )
                )
            }
        }

        // Submitted only after the loop, so the adapter never sees a partly built list.
        submit(elements)
    }

    override fun createHeaderHolder(parent: ViewGroup): ExpandableRecyclerElementAdapter.SectionHeaderViewHolder<*> {
        val binding = PartialListCheckableHeaderBinding.inflate(
            LayoutInflater.from(context), parent, false
        )

        return CommonSectionHeaderViewHolder(binding).apply {
            // The bound state's isSelected is flipped in place before the listener is called, so
            // the listener receives the new value. A click with no data bound does nothing.
            binding.chkBox.setOnClickListener {
                data?.let {
                    it.isSelected = !it.isSelected
                    listener?.onSectionSelected(it)
                }
            }

            onToggled = { state ->
                listener?.onSectionToggle(state)
            }
        }
    }

    /**
     * The type argument is not read, so every type this is asked for gets an
     * ItemStudentViewHolder.
     */
    override fun createItemHolder(parent: ViewGroup, type: Int): ExpandableRecyclerElementAdapter.ItemViewHolder<AdditionStudentAdapterUIState> {
        val binding = ClassAttendanceAddSwimmersMemberItemBinding.inflate(
            LayoutInflater.from(context), parent, false
        )
        return ItemStudentViewHolder(binding).apply {
            onItemSelected = { data ->
                listener?.onItemSelected(data)
            }
        }
    }

    /**
     * All callbacks receive the state object itself, already changed where a selection was
     * toggled.
     */
    interface OnAdapterListener {
        fun onSectionToggle(section: IAdapterUIState)
        fun onSectionSelected(section: IAdapterUIState)
        fun onItemSelected(item: IAdapterUIState)
    }
}
