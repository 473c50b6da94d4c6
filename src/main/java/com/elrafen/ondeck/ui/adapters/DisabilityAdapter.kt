/*
 * Lists disabilities as checkboxes, reusing row views through a ViewHolder kept in each view's
 * tag. The adapter keeps its own list instead of ArrayAdapter's storage. It reports each checkbox
 * change to listener but never writes the new state back into the Disability.
 */
package com.elrafen.ondeck.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox

import com.elrafen.core.R
import com.elrafen.core.databinding.MemberUsasEditDisabilitiesItemBinding
import com.elrafen.ondeck.entities.Disability

class DisabilityAdapter(context: Context) :
    ArrayAdapter<Disability>(context, R.layout.news_item) {
    var listener: DisabilityAdapterListener? = null
    private var disabilities: List<Disability> = ArrayList()

    fun setDisabilityList(items: List<Disability>?) {
        disabilities = items ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val disability = disabilities[position]
        val view: View
        val holder: ViewHolder
        if (convertView == null) {
            val binding =
                MemberUsasEditDisabilitiesItemBinding.inflate(LayoutInflater.from(context))
            holder = ViewHolder(binding)
            view = holder.binding.root
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        // The listener is replaced before the box is set, so a recycled row never reports to its
        // previous disability. Setting isChecked below still reports to this one when the old
        // state differs.
        holder.chkSelect.setOnCheckedChangeListener { i, b ->
            if (listener != null) listener!!.onDisabilityChanged(
                holder.chkSelect.isChecked,
                disability
            )
        }
        holder.chkSelect.isChecked = disability.isChecked
        holder.chkSelect.text = disability.name
        // Tapping anywhere on the row toggles the box, which in turn fires the listener above.
        view.setOnClickListener { v ->
            holder.chkSelect.isChecked =
                !holder.chkSelect.isChecked
        }
        return view
    }

    class ViewHolder(val binding: MemberUsasEditDisabilitiesItemBinding) {
        val chkSelect: CheckBox
            get() = binding.chkSelect
    }

    interface DisabilityAdapterListener {
        fun onDisabilityChanged(isChecked: Boolean, disability: Disability?)
    }

    override fun getItem(position: Int): Disability {
        return disabilities[position]
    }

    override fun getCount(): Int {
        return disabilities.size
    }
}
