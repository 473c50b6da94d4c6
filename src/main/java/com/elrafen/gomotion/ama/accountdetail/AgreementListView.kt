/*
 * Shows Agreement rows in a lazily loaded list with alternating even and odd background colours.
 * The base ModernListView calls getListItemHolder to build a data-bound agreement_item row and
 * setupListItem to fill it for an index. addMoreToList appends another page through the base
 * class's load-more path.
 */
package com.elrafen.gomotion.ama.accountdetail

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.AgreementItemBinding
import com.elrafen.ondeck.entities.Agreement
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.widget.ModernListView

class AgreementListView : ModernListView<Agreement> {
    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun getListItemHolder(type: Int): ViewHolder {
        // The row is inflated with no parent and not attached, so the RecyclerView attaches it
        // when it shows the holder.
        val binding = DataBindingUtil.inflate<AgreementItemBinding>(LayoutInflater.from(context), R.layout.agreement_item, null, false)
        return ViewHolder(binding)
    }
    override fun addResultLoadMoreToListView(output: List<Agreement>?) {
        super.addResultLoadMoreToListView(output)
    }
    /**
     * Public way for callers to append a page; the list, null included, is passed to the base
     * class as given.
     */
    fun addMoreToList (input: List<Agreement>?) {
        addResultLoadMoreToListView(input)
    }
    override fun init() {
        super.init()
    }

    override fun getLinearLayoutManager(): LinearLayoutManager {
        return super.getLinearLayoutManager()
    }

    override fun isShowList(): Boolean {
        return true
    }
    /**
     * Returning true turns on the base class's lazy-load behaviour.
     */
    override fun supportLazyLoad(): Boolean {
        return true
    }

    protected override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int,
                                         data: Agreement) {
        val holder = viewHolder as ViewHolder
        holder.binding.agreement = data

        // Index 0 gets the even colour, 1 the odd, 2 the even again, which striped the rows.
        val listBackgroundId = if (index % 2 == 0) R.color.common_background_cell_even else R.color.common_background_cell_odd
        // A resolved colour value, not a resource id, reaches the holder despite its parameter
        // name.
        holder.setBackgroundColor(UIHelper.getResourceColor(listBackgroundId))

    }

    /**
     * Keeps the binding so setupListItem can set the agreement and colour the ctlContainer view.
     */
    inner class ViewHolder(internal val binding: AgreementItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun setBackgroundColor(colorId: Int) {
            binding.ctlContainer.setBackgroundColor(colorId)
        }
    }

}
