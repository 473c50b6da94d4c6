/*
 * Lists attendance states in a vertical RecyclerView built in code, with one row per entry of
 * supportedStates and optional radio buttons marking the current selection. Assigning
 * supportedStates selects its first entry and refreshes the list. Tapping a row makes it
 * selectedState, notifies handler and refreshes the list again. Rows take their drawable and text
 * colour from AttendanceTypeHelper for each state.
 */
package com.elrafen.core.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.databinding.CommonBulkAttendanceStatusItemBinding
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.ondeck.ui.helpers.AttendanceTypeHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

/**
 * This view is used to display the list of bulk attendance states.
 */
class CommonBulkAttendanceStateList : RelativeLayout {
    /**
     * The listener will be used to notify a state is selected from the list.
     */
    @get:JvmName("getHandler_2")
    var handler: ISelectedItem? = null
    /**
     * Setup a list of bulk attendance states
     */
    var supportedStates: List<IAttendanceState> = listOf()
        set(value) {
            field = value
            // Resets the selection to the first state on every assignment; an empty list makes
            // first() throw NoSuchElementException.
            selectedState = value.first()
            recyclerView.adapter?.notifyDataSetChanged()
        }

    /**
     * The current selected state
     */
    lateinit var selectedState: IAttendanceState

    /**
     * Used to display mode check mode, the default value is false.
     */
    var useAsRadio: Boolean = false

    /**
     * Runs during construction, right after the super call, and adds the list as a full-width
     * child with its adapter already attached.
     */
    private val recyclerView: RecyclerView =
        RecyclerView(context).also {
            it.layoutManager = LinearLayoutManager(context)
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT))
            it.adapter = ListAdapter()
        }

    constructor(context: Context) : super(context)

    constructor(context: Context, attributes: AttributeSet) : super(context, attributes)

    private class AttendanceStateHolder(val itemBinding: CommonBulkAttendanceStatusItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        // The setter only forwards to itemView and never stores the value, so reading the property
        // always gives null.
        var clickedListener: View.OnClickListener? = null
            set(value) {
                itemView.setOnClickListener(value)
            }

        fun bindState(state: IAttendanceState, selectRadio: Boolean = false,
                      isSelected: Boolean = false) {
            itemBinding.title.text = state.nameOnPopup
            // The radio is hidden unless selectRadio is true, and its checked state is applied in
            // either case.
            UIHelper.setGoneView(itemBinding.radio, !selectRadio)
            itemBinding.radio.isChecked = isSelected
            with(itemBinding) {
                val drawable = ContextCompat.getDrawable(root.context,
                    AttendanceTypeHelper.getDrawableResourceId(state))
                statusContainer.background = drawable
                txtStatus.text = state.shortName
                txtStatus.setTextColor(ContextCompat.getColor(root.context,
                    AttendanceTypeHelper.getTextColorResourceId(state)))
            }
        }
    }

    private inner class ListAdapter : RecyclerView.Adapter<AttendanceStateHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttendanceStateHolder {
            val binding = CommonBulkAttendanceStatusItemBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
            return AttendanceStateHolder(binding)
        }

        override fun getItemCount(): Int {
            return if (supportedStates.isNotEmpty()) supportedStates.size else 0
        }

        override fun onBindViewHolder(holder: AttendanceStateHolder, position: Int) {
            // Only reached when supportedStates is non-empty, and only its setter can make it
            // non-empty, so selectedState is initialized by then.
            val item = supportedStates[position]
            holder.bindState(item, useAsRadio, AttendanceTypeHelper.compareStates(item,
                selectedState))
            // Each bind installs a fresh listener that captures this row's item. Rebinding all
            // rows afterwards moves the radio check to the new selection.
            holder.clickedListener = View.OnClickListener {
                selectedState = item
                handler?.onDidPickSelectItem(item)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The selected interface will be used to notify a state is selected from the list.
     */
    interface ISelectedItem {
        fun onDidPickSelectItem(item: IAttendanceState)
    }
}
