/*
 * A vertical list of member sizing entries with dividers that forwards a tapped entry to an
 * outside listener, but only when CostumeManager allows editing that member's size. Each
 * constructor builds the same layout manager, divider and SizingMembersAdapter, and wires the same
 * click handler; callers fill the list through setData and receive taps through
 * onItemClickedListener.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.gomotion.costume.business.CostumeManager
import com.elrafen.gomotion.costume.models.MemberSizingInfo
import com.elrafen.gomotion.costume.widgets.SizingMembersAdapter
import com.elrafen.core.widgets.recyclerviewusages.SelectableRecyclerAdapter

class HomeDashboardMemberSizingListView : RecyclerView {
    /**
     * This private field shadows RecyclerView's own adapter property inside the class, so
     * assigning it does not attach it to the list; the explicit setAdapter call in each
     * constructor does that.
     */
    private lateinit var adapter: SizingMembersAdapter

    constructor(context: Context) : super(context) {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))

        adapter = SizingMembersAdapter(context)
        // The adapter reports only an id, so the handler searches the current items for the
        // MemberSizingInfo with that id and returns quietly when none matches or the data is
        // another type.
        adapter.setItemOnClicked(object : SelectableRecyclerAdapter.ItemClickedListener { override fun onClickedItem(id: Int) {
            val item =
                adapter.items.firstOrNull { (it.data as? MemberSizingInfo)?.id == id } ?: return

            // A missing memberId falls back to 0L for the permission check; the listener is called
            // only when editing is allowed.
            if (CostumeManager.canEditMemberSize((item.data as? MemberSizingInfo)?.memberId ?: 0L)) {
                onItemClickedListener?.onClick(item.data as MemberSizingInfo)
            }
        } })
        setAdapter(adapter)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))

        adapter = SizingMembersAdapter(context)
        adapter.setItemOnClicked(object : SelectableRecyclerAdapter.ItemClickedListener { override fun onClickedItem(id: Int) {
            val item =
                adapter.items.firstOrNull { (it.data as? MemberSizingInfo)?.id == id } ?: return

            if (CostumeManager.canEditMemberSize((item.data as? MemberSizingInfo)?.memberId ?: 0L)) {
                onItemClickedListener?.onClick(item.data as MemberSizingInfo)
            }
        } })
        setAdapter(adapter)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))

        adapter = SizingMembersAdapter(context)
        adapter.setItemOnClicked(object : SelectableRecyclerAdapter.ItemClickedListener { override fun onClickedItem(id: Int) {
            val item =
                adapter.items.firstOrNull { (it.data as? MemberSizingInfo)?.id == id } ?: return

            if (CostumeManager.canEditMemberSize((item.data as? MemberSizingInfo)?.memberId ?: 0L)) {
                onItemClickedListener?.onClick(item.data as MemberSizingInfo)
            }
        } })
        setAdapter(adapter)
    }

    interface OnItemClickedListener {
        fun onClick(data: MemberSizingInfo)
    }

    var onItemClickedListener: OnItemClickedListener? = null

    /**
     * The new entries go through addMember, and notifyDataSetChanged then redraws the whole list,
     * since no item ranges are reported.
     */
    fun setData(data: List<MemberSizingInfo>) {
        adapter.addMember(data)
        adapter.notifyDataSetChanged()
    }
}
