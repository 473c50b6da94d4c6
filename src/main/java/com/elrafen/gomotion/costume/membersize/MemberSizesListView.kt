/*
 * Shows member sizing items as a vertical list with a divider between rows, putting items required
 * to complete sizing first. Each constructor sets up the same layout manager, divider and private
 * adapter. setData replaces the adapter's items and redraws every row, and the view holder renders
 * each item's name and value. A tap on a row passes that row's item to onClickListener, if one is
 * set.
 */
package com.elrafen.gomotion.costume.membersize

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomocomponents.views.viewholders.BaseViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.MemberSizingItem
import com.elrafen.gomotion.databinding.MemberSizingSettingItemBinding
import com.elrafen.ondeck.ui.helpers.UIHelper

class MemberSizesListView: RecyclerView {
    /**
     * The same adapter instance given to setAdapter is kept here, so setData can replace its items
     * directly.
     */
    private var adapter : MemberSizingAdapter

    interface OnClickListener {
        fun onClick(memberSizing: MemberSizingItem)
    }
    /**
     * Read only when a row is tapped, so it can be set or changed after rows are bound; while it
     * is null, taps do nothing.
     */
    var onClickListener: OnClickListener? = null
    constructor(context: Context) : super(context) {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        adapter = MemberSizingAdapter()
        setAdapter(adapter)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        this.setHasFixedSize(true)
        this.layoutManager = LinearLayoutManager(context)
        this.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        val adapter = MemberSizingAdapter()
        this.adapter = adapter
        setAdapter(adapter)
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        val adapter = MemberSizingAdapter()
        this.adapter = adapter
        setAdapter(adapter)
    }

    fun setData(data : List<MemberSizingItem>) {
        // Sorting on the negated flag puts required items first, because false sorts before true;
        // sortedBy is stable, so [A optional, B required, C optional] becomes [B, A, C].
        this.adapter.items = data.sortedBy { !it.requiredToCompleteSizing }
        // The whole list is replaced, so every row is rebound rather than only changed positions.
        this.adapter.notifyDataSetChanged()
    }

    private class MemberSizingViewHolder(val itemBinding: MemberSizingSettingItemBinding) :
        BaseViewHolder<MemberSizingItem>(itemBinding.getRoot()) {

        override fun bind(data: MemberSizingItem?) {
            val view = itemBinding.view
            view.style = "far"
            view.setLeftTextColor(UIHelper.getResourceColor(R.color.second_text_color))
            // Required items, and a null item, go through the required-label helper with an
            // asterisk appended, while other items show their plain display name.
            val leftText = if (data == null || data.requiredToCompleteSizing) {
                UIHelper.getRequiredLabel(view.context, data?.displayName + "*")
            } else  {
                SpannableString.valueOf(data.displayName)
            }
            view.leftText = leftText
            // The item's value appears on the right, or nothing when there is no item.
            view.rightText = data?.value
        }
    }

    private inner class MemberSizingAdapter() : RecyclerView.Adapter<MemberSizingViewHolder>() {
        var items: List<MemberSizingItem> = arrayListOf()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MemberSizingViewHolder {
            val binding: MemberSizingSettingItemBinding =
                MemberSizingSettingItemBinding.inflate(LayoutInflater.from(context), parent, false)
            return MemberSizingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: MemberSizingViewHolder, position: Int) {
            holder.bind(this.items.get(position))

            // The click listener is set again on every bind, so a recycled row always reports the
            // item at its current position.
            holder.itemBinding.root.setOnClickListener {
                onClickListener?.let {
                    it.onClick(this.items.get(position))
                }
            }
        }

        override fun getItemCount(): Int {
            return this.items.size
        }
    }
}
