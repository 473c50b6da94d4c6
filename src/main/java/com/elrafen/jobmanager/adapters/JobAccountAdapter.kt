/*
 * Shows accounts as rows of full name and assigned job count in a RecyclerView. Each account is
 * wrapped in a BaseItem of type 0, so one holder type serves all rows. submit either replaces or
 * appends the list, and a tap on a row passes its bound account to onItemClicked.
 */
package com.elrafen.jobmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.databinding.PeopleItemBinding
import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.entities.Account

class JobAccountAdapter(context: Context, val onItemClicked: ((Account) -> Unit)) :
    BaseAdapter(context) {

    class JobAccountViewHolder(val binding: PeopleItemBinding) :
        BaseViewHolder<Account>(binding.root) {
        override fun bind(data: Account?) {
            binding.txtName.text = data?.fullNameInList
            // If data is null this shows the text "null", because toString on a null receiver
            // returns that string.
            binding.txtJobs.text = data?.jobAssigned.toString()
        }

        /**
         * The listener reads data when tapped, not when set, so a recycled holder reports its
         * current account.
         */
        fun setOnClicked(handler: (Account) -> Unit) {
            binding.root.setOnClickListener {
                data?.let { handler(it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val binding = PeopleItemBinding.inflate(LayoutInflater.from(context), parent, false)
        return JobAccountViewHolder(binding)
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is JobAccountViewHolder -> {
                // Data is assigned and the click handler re-attached on every bind. A non-Account
                // item leaves data null, so taps on that row do nothing.
                holder.data = items[position].data as? Account
                holder.setOnClicked(onItemClicked)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    fun submit(accounts: List<Account>, addMore: Boolean) {
        // Without addMore the old rows are dropped; with it, the accounts are appended after them.
        if (addMore.not()) {
            this.items.clear()
        }
        this.items.addAll(accounts.map { BaseItem(0, it) })
        notifyDataSetChanged()
    }
}
