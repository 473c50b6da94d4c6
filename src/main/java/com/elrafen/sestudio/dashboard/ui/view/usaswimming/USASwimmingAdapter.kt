/*
 * Flattens USA Swimming model items into one RecyclerView list with three row kinds and builds the
 * matching view holder for each. setDisplayUSASwimmingItems fills the inherited items list with
 * BaseItem entries tagged by the constants below. getViewHolder switches on the same constants,
 * and onBindViewHolder casts each entry's data to the type its holder expects. Plain items carry
 * the click callback, and membership items expand into a header followed by their members.
 */
package com.elrafen.sestudio.dashboard.ui.view.usaswimming

import android.content.Context
import android.view.ViewGroup

import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.databinding.ItemIconTextBinding
import com.elrafen.dashboard.model.HomeDashboardUSASwimming
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.databinding.DashboardItemUsaSwimmingHeaderBinding
import com.elrafen.gomotion.databinding.DashboardItemUsaSwimmingMemberBinding

class USASwimmingAdapter(context: Context, val onItemClicked: ((Any)-> Any)?): BaseAdapter(context) {
    /**
     * These ids are stored as BaseItem types and matched as view types in getViewHolder, so the
     * two must stay the same.
     */
    companion object{
        const val TYPE_USAS_SWIMMING_ITEM = 1
        const val TYPE_USAS_MEMBERSHIP_HEADER = 2
        const val TYPE_USAS_MEMBERSHIP_MEMBER = 3
    }
    /**
     * For example, [A plain, B membership with two members, C membership with none] becomes [A
     * item, B header, member 1, member 2]. C is dropped because a membership item with no members
     * adds nothing.
     */
    fun setDisplayUSASwimmingItems(swimmingItems: List<HomeDashboardUSASwimming.DashboardUSASwimmingItem>){
        items.clear()
        swimmingItems.forEach { swimmingItem ->
            if (!swimmingItem.isUSAMemberShip) items.add(BaseItem(TYPE_USAS_SWIMMING_ITEM, swimmingItem))
            else if (swimmingItem.usaMembers.isNotEmpty()){
                items.add(BaseItem(TYPE_USAS_MEMBERSHIP_HEADER, swimmingItem))
                swimmingItem.usaMembers.forEach { member ->
                    items.add(BaseItem(TYPE_USAS_MEMBERSHIP_MEMBER, member))
                }
            }
        }
        // The whole list is rebound, since entries may be added, removed or reordered.
        notifyDataSetChanged()
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when(viewType){
            TYPE_USAS_SWIMMING_ITEM->{
                val binding = ItemIconTextBinding.inflate(inflater, parent, false)
                USASwimmingItemViewHolder(binding, onItemClicked)
            }
            TYPE_USAS_MEMBERSHIP_HEADER->{
                val binding = DashboardItemUsaSwimmingHeaderBinding.inflate(inflater, parent, false)
                // Only a header at the very top of the list is treated as first
                val isFirst = items.indexOfFirst { it.type == TYPE_USAS_MEMBERSHIP_HEADER } == 0
                USASwimmingHeaderViewHolder(binding, isFirst)
            }
            TYPE_USAS_MEMBERSHIP_MEMBER->{
                val binding = DashboardItemUsaSwimmingMemberBinding.inflate(inflater, parent, false)
                USASwimmingMemberViewHolder(binding)
            }
            else-> super.getViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder){
            is USASwimmingItemViewHolder->{
                // The cast relies on setDisplayUSASwimmingItems: type-1 and type-2 entries hold
                // DashboardUSASwimmingItem and type-3 entries hold DashboardUSAMember. A mismatch
                // throws ClassCastException.
                val item = items[position].data as HomeDashboardUSASwimming.DashboardUSASwimmingItem
                holder.data = item
            }
            is USASwimmingHeaderViewHolder->{
                val item = items[position].data as HomeDashboardUSASwimming.DashboardUSASwimmingItem
                holder.data = item
            }
            is USASwimmingMemberViewHolder->{
                val item = items[position].data as HomeDashboardUSASwimming.DashboardUSAMember
                holder.data = item
            }
            else->{ super.onBindViewHolder(holder, position)}
        }
    }


}
