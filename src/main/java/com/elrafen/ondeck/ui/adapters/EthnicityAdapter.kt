/*
 * Shows a list of Ethnicity entries as checkbox rows and reports each check change to an optional
 * listener. setEthnicityList replaces the backing list and triggers a redraw, and a null list
 * becomes empty. getCount, getItem and getView all read that same list, so positions index
 * straight into it. Rows are reused through a ViewHolder kept in the view's tag, and tapping
 * anywhere on a row toggles its checkbox.
 */
package com.elrafen.ondeck.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.LinearLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.MemberUsasEditEthnicitiesItemBinding
import com.elrafen.ondeck.entities.Ethnicity

class EthnicityAdapter (context: Context) : ArrayAdapter<Ethnicity>(context, R.layout.news_item) {
    private var ethnicities: List<Ethnicity> = ArrayList()
    var listener: EthnicityAdapterListener? = null

    fun setEthnicityList(entities: List<Ethnicity>?) {
        ethnicities = entities ?: emptyList()
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        var holder: ViewHolder

        val ethnicity = ethnicities[position]

        // A new row is inflated only when no recycled view is given; otherwise the holder cached
        // in its tag is reused.
        if (view == null) {
            val binding = MemberUsasEditEthnicitiesItemBinding.inflate(LayoutInflater.from(context))
            holder = ViewHolder(binding)
            view = binding.root as LinearLayout
            view.tag = holder
        } else {
            holder = view.tag as ViewHolder
        }
        val adapter = this
        // The listener is attached again on each bind, so a reused row reports the ethnicity at
        // its current position rather than the one it was first built for.
        holder.chkSelect.setOnCheckedChangeListener { compoundButton, isChecked ->
            adapter.listener?.onEthnicityChanged(holder.chkSelect.isChecked, ethnicity)
        }
        holder.chkSelect.isChecked = ethnicity.isChecked
        holder.chkSelect.text = ethnicity.name
        // Toggling the checkbox here fires the checked listener above, so a tap on the row reaches
        // onEthnicityChanged the same way a tap on the checkbox does.
        view.setOnClickListener(View.OnClickListener { view: View? -> holder.chkSelect.isChecked = !holder.chkSelect.isChecked })
        return view
    }

     class ViewHolder(val binding: MemberUsasEditEthnicitiesItemBinding ) {
        val chkSelect: CheckBox
            get() = binding.chkSelect as CheckBox
    }

    override fun getCount(): Int {
        return ethnicities.size
    }

   override fun getItem(position: Int): Ethnicity? {
        return ethnicities[position]
    }

    /**
     * Ids are the positions themselves, so they do not follow an item when the list is replaced.
     */
    override fun getItemId(i: Int): Long {
        return i.toLong()
    }


    interface EthnicityAdapterListener {
        fun onEthnicityChanged(isChecked: Boolean, ethnicity: Ethnicity?)
    }
}
