/*
 * Draws the time-standard rows of an expandable list, each with a radio button that marks the
 * member's best-time standard. The selection is held in
 * TimeStandardDataManager.memberBestTimeStandard, not in the adapter, so each row's radio is
 * checked by comparing its standard with that shared value. Tapping a radio stores that row's
 * standard there and redraws every row, so the other rows uncheck. Tapping the name passes the
 * standard to the inherited listener's info callback.
 */
package com.elrafen.ondeck.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import com.elrafen.core.R
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.TimeStandard
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView
import com.elrafen.timestandards.regions.TimeStandardSelectAdapter

class MemberBestTimeStandardAdapter(context: Context) : TimeStandardSelectAdapter(context) {

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val childTimeStandard = getChild(groupPosition, childPosition)
        var holder: ViewHolder
        // A row is inflated only when no recycled view is given; its child views are looked up
        // once and cached in a ViewHolder on the tag.
        if (convertView == null) {
            holder = ViewHolder()
            convertView = mInflater.inflate(R.layout.member_best_times_standard_sub_item, parent, false)
            holder.txtName = convertView.findViewById(R.id.txtName)
            holder.rdoCheck = convertView.findViewById(R.id.rdoCheck)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        // Only standards with a positive id show a name.
        if (childTimeStandard?.id != null && childTimeStandard.id > 0){
            holder.txtName?.text = childTimeStandard.name
        } else {
            holder.txtName?.text = ""
        }
        // The check state is worked out again on every bind, so a recycled row never keeps a stale
        // selection.
        holder.rdoCheck?.isChecked = childTimeStandard == TimeStandardDataManager.memberBestTimeStandard

        val txtInfo = holder.txtName
        if(txtInfo != null){
            txtInfo.setOnClickListener {
                UIHelper.onRippleControlClicked(
                        {listener?.onTimeStandardInfoClicked(txtInfo, childTimeStandard)}, 100)
            }
        }

        val rdoCheck = holder.rdoCheck
        if(rdoCheck != null){
            rdoCheck.setOnClickListener {
                // The choice is written to the shared manager before the redraw, so every row
                // compares against the new value.
                TimeStandardDataManager.memberBestTimeStandard = childTimeStandard
                this.notifyDataSetChanged()
            }
        }

        return convertView!!
    }

    private class ViewHolder {
        var txtName: ODTooltipsTextView? = null
        var rdoCheck: RadioButton? = null
    }
}
