/*
 * Feeds class membership rows to a RecyclerView, one AccountClassMembershipItemHolder per visible
 * item. The callbacks are copied into each holder when it is created, so they must be set before
 * the first rows are laid out. Holders that already exist keep whatever handlers they were given.
 * Assigning items swaps the whole list and redraws every row.
 */
package com.elrafen.gomotion.ama.accountdetail.classtab

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.entities.ClassDetailInfo
import com.elrafen.gomotion.ama.accountdetail.classtab.model.ClassInMemberDetaillUIModel
import com.elrafen.gomotion.databinding.AccountDetailClassshipItemBinding

class AccountClassMembershipAdapter(
    val mContext: Context,
    var actionHandler: AccountClassMembershipItemHolder.AccountClassMembershipHandler? = null
) : RecyclerView.Adapter<AccountClassMembershipItemHolder>() {

    /**
     * This is read only in onCreateViewHolder, so changing it later has no effect on holders that
     * are already on screen.
     */
    var getClassDetailHandler: ((Int) -> ClassDetailInfo?)? = null

    var onCostumeClicked: ((ClassInMemberDetaillUIModel) -> Unit)? = null

    var onEditClassDatesPolicy: ((ClassInMemberDetaillUIModel) -> Unit)? = null

    /**
     * The setter calls notifyDataSetChanged with no diffing, so every assignment rebinds all
     * visible rows.
     */
    var items: List<ClassInMemberDetaillUIModel> = arrayListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * All three lambdas and the action handler are passed by reference at inflation time and are
     * never refreshed when a holder is rebound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountClassMembershipItemHolder {
        val binding = AccountDetailClassshipItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
        return AccountClassMembershipItemHolder(mContext, actionHandler, binding).also {
            it.getClassDetailHandler = getClassDetailHandler
            it.onEditClassDatesPolicy = onEditClassDatesPolicy
            it.onCostumeClicked = onCostumeClicked
        }
    }

    override fun onBindViewHolder(holder: AccountClassMembershipItemHolder, position: Int) {
        holder.setData(items[position])
    }

    override fun getItemCount()  = items.size
}
