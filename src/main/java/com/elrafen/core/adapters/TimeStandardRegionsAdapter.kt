/*
 * Shows a checklist of LSC regions and keeps selectedRegions in step with taps. bindRegionsData
 * copies the regions and preselects those TimeStandardDataManager marks as selected. A tap toggles
 * the checkbox, title color and selection, then tells the listener. Region id 0 acts as an "all
 * regions" choice: selecting it replaces the selection, and while it is the only selection every
 * other row is dimmed and cannot be tapped.
 */
package com.elrafen.core.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.R
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.LSC
import com.elrafen.ondeck.ui.helpers.UIHelper

class TimeStandardRegionsAdapter(context: Context) : RecyclerView.Adapter<TimeStandardRegionsAdapter.ViewHolder>() {
    /**
     * Stays null until bindRegionsData runs; getItemCount dereferences it with !!, so data must be
     * bound before the list is laid out.
     */
    private var regions: List<LSC>? = null
    /**
     * Membership is checked with contains, so it relies on LSC equality.
     */
    val selectedRegions = mutableListOf<LSC>()
    var listener: TimeStandardRegionsAdapterListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.time_standard_region_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return regions!!.size
    }

    fun clear() {
        notifyDataSetChanged()
    }

    fun restore() {
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val region = regions?.get(position)
        if (region != null) {
            val txtTitle = holder.txtTitle
            val chkSelect = holder.chkSelect
            txtTitle?.text = region.name
            chkSelect?.isChecked = isRegionSelected(region)
            txtTitle?.setTextColor(UIHelper.getResourceColor(if (isRegionSelected(region)) R.color.primary_green else R.color.primary_text_color))

            // Updates the row's views directly, so only rows whose enabled state changes need a
            // full rebind.
            val listener = View.OnClickListener {
                if (isRegionSelected(region)) {
                    chkSelect?.isChecked = false
                    txtTitle?.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                    deselectRegion(region)
                } else {
                    chkSelect?.isChecked = true
                    txtTitle?.setTextColor(UIHelper.getResourceColor(R.color.primary_green))
                    selectRegion(region)
                }
                // Sent after the selection has changed, with the checkbox state as the new value.
                this.listener?.onRegionSelectionChanged(region, chkSelect?.isChecked == true)
            }

            // If I select All Regions, others will be disabled
            if (region.id != 0 && isSelectedAllRegion()) {
                holder.rootView.alpha = 0.4f
                holder.rootView.setOnClickListener(null)
                chkSelect?.isEnabled = false
                chkSelect?.setOnClickListener(null)
            } else {
                holder.rootView.alpha = 1f
                holder.rootView.setOnClickListener(listener)
                chkSelect?.isEnabled = true
                chkSelect?.setOnClickListener(listener)
            }
        }
    }

    fun bindRegionsData(regions: List<LSC>?) {
        // Copies the list so later changes to the caller's list do not alter the rows shown.
        this.regions = ArrayList(regions ?: emptyList());
        selectedRegions.clear()
        // Preselection checks the caller's original list, which holds the same regions as the
        // copy.
        regions?.forEach { lsc ->
            if (TimeStandardDataManager.isRegionSelected(lsc)) {
                selectedRegions.add(lsc)
            }
        }
        notifyDataSetChanged()
    }

    private fun isSelectedAllRegion(): Boolean {
        // True only when region id 0 is the sole selection.
        return (selectedRegions.size == 1 && selectedRegions[0].id == 0)
    }

    fun isRegionSelected(lsc: LSC): Boolean {
        return selectedRegions.contains(lsc)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun selectRegion(lsc: LSC) {
        // Picking id 0 drops every other selection and rebinds all rows so they show as disabled.
        if (lsc.id == 0) {
            selectedRegions.clear()
            selectedRegions.add(lsc)
            notifyDataSetChanged()
        } else if (!selectedRegions.contains(lsc)) {
            selectedRegions.add(lsc)
        }
    }

    fun deselectRegion(lsc: LSC) {
        selectedRegions.remove(lsc)
        // Removing id 0 rebinds all rows so the other regions become tappable again.
        if (lsc.id == 0) {
            notifyDataSetChanged()
        }
    }

    interface TimeStandardRegionsAdapterListener {
        fun onRegionSelectionChanged(region: LSC, isSelected: Boolean)
    }

    class ViewHolder (var rootView: View) : RecyclerView.ViewHolder(rootView) {
        var chkSelect: CheckBox? = rootView.findViewById(R.id.chkSelect) as CheckBox?
        var txtTitle: TextView? = rootView.findViewById(R.id.txtTitle) as TextView?
    }

}
