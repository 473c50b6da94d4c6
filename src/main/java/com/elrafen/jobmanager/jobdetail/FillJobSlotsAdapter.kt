/*
 * Shows a list of accounts for filling job slots, with employed accounts listed before unemployed
 * ones. getItem maps one flat position across both lists, and onBindViewHolder marks a row as
 * employed when its id appears in employedAccounts. That flag sets the row's name color and icon.
 * Row, plus-icon and message-icon taps go through lambdas to an optional listener.
 */
package com.elrafen.jobmanager.jobdetail

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.adapters.BaseAdapter
import com.elrafen.core.databinding.JobSlotItemBinding
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.ui.helpers.UIHelper

class FillJobSlotsAdapter(context: Context): BaseAdapter(context) {
    private  class JobSlotViewHolder(val binding: JobSlotItemBinding,
                                     val onIconPlusClicked: (Account, Boolean) -> Unit,
                                     val onItemClicked: (Account) -> Unit,
                                     val onIconMessageClicked: (Account) -> Unit):
        BaseViewHolder<Account>(binding.root){
        /**
         * Left empty; rows are filled through bindData, which also takes the employed flag.
         */
        override fun bind(data: Account?) {

        }

        fun bindData(data: Account, isEmployedAccount: Boolean) {
            binding.txtName.text = data.fullNameInList
            // Employed rows get a green name and a checked icon; other rows get the normal text
            // color and a plus icon, with the same tint in both cases.
            if (isEmployedAccount) {
                binding.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green))
                binding.icnPlus.setImageResource(R.drawable.checked_green)
                UIHelper.setImageTintList(binding.icnPlus, UIHelper.getResourceColor(R.color.icon_mono_green))
            } else {
                binding.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                binding.icnPlus.setImageResource(R.drawable.plus_green)
                UIHelper.setImageTintList(binding.icnPlus, UIHelper.getResourceColor(R.color.icon_mono_green))
            }
            // Listeners are set again on every bind, so a recycled holder reports the account it
            // is showing now.
            binding.icnPlus.setOnClickListener {
                onIconPlusClicked.invoke(data, isEmployedAccount)
            }
            binding.icnMessage.setOnClickListener {
                onIconMessageClicked(data)
            }
            // The permission is checked again on each bind, so the message icon follows the
            // current permission state.
            UIHelper.setVisible(binding.icnMessage, PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES"))
            // A row tap fires onItemClicked and then onIconPlusClicked with the same employed
            // flag.
            binding.root.setOnClickListener {
                onItemClicked.invoke(data)
                onIconPlusClicked.invoke(data, isEmployedAccount)
            }

        }
    }


    /**
     * Each assignment passes the new list to UserDataManager.sortAccountsByName.
     */
    var unemployedAccounts: List<Account> = listOf()
        set(value) {
            field = value
            UserDataManager.sortAccountsByName(field, false)
        }

    var employedAccounts: MutableList<Account> = ArrayList()
        set(value) {
            field = value
            UserDataManager.sortAccountsByName(field, false)
        }

    // Employed accounts come first, followed by unemployed ones
    fun getItem(position: Int): Account {
        // With 2 employed and 3 unemployed accounts, position 1 gives employed[1] and position 3
        // gives unemployed[1]. The empty case gives the same result as the general branch.
        return  if (employedAccounts.isEmpty()) {
            unemployedAccounts[position]
        } else {
            if (position < employedAccounts.size) employedAccounts[position] else unemployedAccounts[position - employedAccounts.size]
        }
    }
    override fun getItemCount(): Int {
        return employedAccounts.size + unemployedAccounts.size
    }

    override fun getViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        val binding: JobSlotItemBinding = JobSlotItemBinding.inflate(LayoutInflater.from(context), parent, false)
        // The lambdas read listener when a click happens, so a listener set after holders are
        // created is still used; while it is null, taps do nothing.
        return JobSlotViewHolder(binding,
            { account: Account, isEmployedAccount: Boolean -> listener?.onIconPlusClicked(account, isEmployedAccount) }
        , { account -> listener?.onItemClicked(account)}
            , {account -> listener?.onIconMessageClicked(account)})
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        if (holder is JobSlotViewHolder) {
            val data = getItem(position)
            // A row counts as employed when any employed account has the same id, found by a
            // linear scan.
            holder.bindData(data, employedAccounts.firstOrNull { it.id == data.id } != null)
        } else {
            super.onBindViewHolder(holder, position)
        }


    }

    fun clearSelection() {
        // Empties the current list in place; the setter does not run and no change notification is
        // sent here.
        employedAccounts.clear()
    }
    override fun getItemViewType(position: Int): Int {
        // The adapter has only one view type, so getViewHolder always receives 0.
        return 0
    }

    interface FillJobSlotsAdapterListener {
        fun onIconPlusClicked(account: Account, isEmployed: Boolean)
        fun onItemClicked(account: Account)
        fun onIconMessageClicked(account: Account)
    }

    var listener: FillJobSlotsAdapterListener? = null
}
