/*
 * Supplies list rows for accounts, each showing the account's list name and its assigned-job
 * value. A tap on a row is forwarded to an optional listener. The list is replaced as a whole
 * through setAccounts or setItems, which refresh the view, and collapsing does nothing.
 */
package com.elrafen.jobmanager.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.ui.adapters.ExpandableAdapter

class PeopleAdapter(context: Context) : ExpandableAdapter(context) {
    private var accounts: List<Account> = ArrayList()
    var listener: PeopleAdapterListener? = null
    override fun setCollapse(isCollapse: Boolean, needsAnimation: Boolean) {}
    override fun getItem(position: Int): Account {
        return accounts[position]
    }

    override fun getCount(): Int {
        return accounts.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView: View? = convertView
        val account = accounts[position]
        val holder: AccountViewHolder?
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.people_item, null)
            holder = AccountViewHolder()
            holder.txtName = convertView.findViewById<View>(R.id.txtName) as? TextView
            holder.txtJobs = convertView.findViewById<View>(R.id.txtJobs) as? TextView
            convertView.tag = holder
        } else {
            // A tag that is not an AccountViewHolder yields null, and the row is then returned
            // with no text set and no click handling.
            holder = convertView.tag as? AccountViewHolder
        }
        if (holder != null) {
            if (holder!!.txtName != null) {
                holder!!.txtName!!.text = account.fullNameInList
            }
            if (holder!!.txtJobs != null) {
                holder!!.txtJobs!!.text = account.jobAssigned.toString()
            }
            if (convertView != null) {
                // The click listener is reset on every bind so that a recycled row reports the
                // account now at its position.
                convertView.setOnClickListener { if (listener != null) listener!!.onItemClicked(account) }
            }
        }
        return convertView!!
    }

    fun getAccounts(): List<Account> {
        return accounts
    }

    fun setAccounts(accounts: List<Account>) {
        this.accounts = accounts
        notifyDataSetChanged()
    }

    /**
     * Null becomes an empty list, which clears all rows.
     */
    fun setItems(items: List<Account>?) {
        setAccounts(items ?: emptyList())
    }

    class AccountViewHolder {
        var txtName: TextView? = null
        var txtJobs: TextView? = null
    }

    interface PeopleAdapterListener {
        fun onItemClicked(account: Account?)
    }
}
