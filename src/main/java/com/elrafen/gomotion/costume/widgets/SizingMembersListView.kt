/*
 * A list widget for member sizing rows, with pull-to-refresh, loading more on scroll, an
 * empty-state label and an edit/delete action bar. Each constructor inflates the binding into this
 * layout and then calls initListView, so viewBinding is set before any public method can run. The
 * host pushes rows in through addMembers and ends each load with doneLoadData, and user actions
 * flow back through ListViewListener. Selection is held by a RecyclerSelectionHandler on the
 * adapter, whose callback runs onItemsSelected to toggle the action bar. saveState and
 * restoreState carry that selection through a Bundle.
 */
package com.elrafen.gomotion.costume.widgets

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.elrafen.core.widgets.recyclerviewusages.RecyclerSelectionHandler
import com.elrafen.core.widgets.recyclerviewusages.RecyclerViewScrollingHandler
import com.elrafen.core.widgets.recyclerviewusages.SelectableRecyclerAdapter
import com.elrafen.gomotion.R
import com.elrafen.gomotion.costume.models.MemberSizingInfo
import com.elrafen.gomotion.databinding.SizingMemberListViewBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration

class SizingMembersListView : LinearLayout {
    /**
     * Callbacks to the host: a request for more data from the scroll handler, edit or delete with
     * the chosen ids, selection changes, and pull-to-refresh.
     */
    interface ListViewListener {
        fun startLoadMore()
        fun onPerformAction(viewActionId : Int, selectedIds :List<Int>)
        fun onItemSelectedChanged(isCheckAll: Boolean, selectCount :Int)
        fun onStartedRefreshed()
    }

    private val viewBinding: SizingMemberListViewBinding
    var listener: ListViewListener? = null
        set(value) {
            field = value
        }

    private var snackBar: Snackbar? = null

    /**
     * Nullable flag where only true triggers clearing on unselect-all, so null acts like false.
     */
    var cleanWhenUnselectAll:Boolean? = false

    constructor(context: Context?) : super(context) {
        viewBinding = SizingMemberListViewBinding.inflate(LayoutInflater.from(context), this,
            true)
        this.initListView()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        viewBinding = SizingMemberListViewBinding.inflate(LayoutInflater.from(context), this,
            true)
        this.initListView()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        viewBinding = SizingMemberListViewBinding.inflate(LayoutInflater.from(context), this,
            true)
        this.initListView()
    }

    /**
     * Ends both kinds of load, hiding the loading snackbar and stopping the refresh spinner.
     */
    fun doneLoadData(){
        this.showLoadMoreSnack(false)
        viewBinding.ptrLayout.isRefreshing = false
    }

    /**
     * If the handler then reports isSelectedAll, getSelectIds returns the single -1 marker, so the
     * count passed on is 1 rather than the number of rows.
     */
    fun selectAll(isSelectAll: Boolean){
        this.getSizingAdapter()?.apply {
            selectionHandler?.selectAll(isSelectAll)
            if(!isSelectAll && cleanWhenUnselectAll == true){
                selectionHandler?.cleanSelections(false)
            }
            this@SizingMembersListView.onItemsSelected(isSelectAll, this@SizingMembersListView.getSelectIds().size)
            refreshDataChanged()
        }
    }

    fun cleanSelection(shouldNotify: Boolean) {
        this.getSizingAdapter()?.selectionHandler?.apply {
            cleanSelections(shouldNotify)
        }
    }

    /**
     * Empty state is judged from the adapter's item count after the add, so clearing old data with
     * an empty list shows the empty label.
     */
    fun addMembers(members: List<MemberSizingInfo>, totalCount :Int = 0, isClearOldData: Boolean = false){
        this.getSizingAdapter()?.apply {
            this.addMember(members,totalCount, isClearOldData)
            refreshDataChanged()
        }
        this.setEmptyState(getSizingAdapter()?.itemCount.safe() == 0)
    }

    private fun initListView() {
        viewBinding.rvListItem.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
        viewBinding.rvListItem.adapter = this.initSizingAdapter()
        // Load-more is only forwarded; the host fetches the data and then calls addMembers and
        // doneLoadData.
        viewBinding.rvListItem.addOnScrollListener( RecyclerViewScrollingHandler(loadMoreHandler = {
            listener?.startLoadMore()
        }))
        viewBinding.rvListItem.addItemDecoration(SimpleDividerItemDecoration(context))
        // Both buttons pass their own view id, so the listener tells edit from delete by comparing
        // against R.id values.
        viewBinding.btnEdit.setOnClickListener { listener?.onPerformAction(it.id, getSelectIds()) }
        viewBinding.btnDelete.setOnClickListener { listener?.onPerformAction(it.id, getSelectIds()) }
        viewBinding.tvEmpty.text = "Not found match members"
        // The action bar starts hidden and is shown only by onItemsSelected once something is
        // selected.
        UIHelper.setGoneView(viewBinding.llAction, true)
        viewBinding.ptrLayout.setOnRefreshListener {
            listener?.onStartedRefreshed()
        }

    }

    fun setEmptyState(shouldEmpty: Boolean){
        UIHelper.setGoneView(viewBinding.tvEmpty, !shouldEmpty)
        UIHelper.setGoneView(viewBinding.rvListItem, shouldEmpty)
    }

    fun showLoadMoreSnack(isShow: Boolean) {
        // Dismissing first keeps repeated calls from stacking; the same Snackbar instance is
        // reused once made, with a duration of 10000 ms.
        snackBar?.dismiss()
        if (isShow) {
            snackBar = snackBar ?: Snackbar.make(viewBinding.rvListItem, "Loading....", 10000)
            snackBar?.show()
        }
    }

    // When everything is selected, a single -1 id is reported instead of the individual ids
    private fun getSelectIds(): List<Int> {
        val handler = getSizingAdapter()?.selectionHandler
        return if (handler != null && handler.isSelectedAll)
            listOf(-1) else handler?.getAllSelecteds() ?: arrayListOf()
    }

    private fun initSizingAdapter(): SizingMembersAdapter {
        return SizingMembersAdapter(context).apply {
            this.selectionHandler = RecyclerSelectionHandler().apply {
                onSelectedItemHandler = { isSelectedAll, selectedCount ->
                    onItemsSelected(
                        isSelectedAll,
                        selectedCount
                    )
                }
            }
            this.setItemOnClicked(object : SelectableRecyclerAdapter.ItemClickedListener {
                override fun onClickedItem(id: Int) {
                    // A row tap is reported as an edit of just that one id, whatever the current
                    // selection is.
                    listener?.onPerformAction(R.id.btnEdit, listOf(id))
                }
            })
        }
    }

    /**
     * Nullable cast, so callers treat a missing adapter as a no-op.
     */
    private fun getSizingAdapter() = viewBinding.rvListItem.adapter as SizingMembersAdapter?

    private fun onItemsSelected(isSelectAll: Boolean, selectedCount: Int) {
        // Hidden only when not all rows are selected and the count is zero or less, e.g. (false,
        // 0) hides it and (false, 2) shows it.
        UIHelper.setGoneView(viewBinding.llAction, !isSelectAll && selectedCount <= 0)
        this.listener?.onItemSelectedChanged(isSelectAll, selectedCount)
    }

    companion object{
        private const val KEY_SELECT_ALL = "isSelectAll"
        private const val KEY_SELECT_IDS = "selectedId"
    }

    /**
     * Returns null when there is no selection handler, so the caller has nothing to restore.
     */
    fun saveState() : Bundle? {
        val handler = getSizingAdapter()?.selectionHandler
        if(handler == null){
            return null
        }
        val isSelectAll = getSizingAdapter()?.selectionHandler?.isSelectedAll
        val selectIds = getSizingAdapter()?.selectionHandler?.getAllSelecteds()
        return bundleOf(KEY_SELECT_ALL to isSelectAll, KEY_SELECT_IDS to selectIds)
    }

    fun restoreState(bundle: Bundle) {
        val handler = getSizingAdapter()?.selectionHandler
        if(handler == null){
            return
        }

        // The select-all flag is applied first and the saved ids on top of it, then a single
        // notify reports the final state.
        handler.selectAll(bundle.getBoolean(KEY_SELECT_ALL, false))
        // A safe cast yields null when the key is missing or holds another type, which skips the
        // id restore.
        val selectIds = bundle.getSerializable(KEY_SELECT_IDS) as? List<Int>
        if(!(selectIds.isNullOrEmpty())){
            handler.doSelectIds(selectIds, true)
        }
        handler.notifySelectionChanged()
    }

    /**
     * Rebinds every row rather than only the changed ones.
     */
    fun refreshDataChanged(){
        getSizingAdapter()?.apply {
            notifyDataSetChanged()
        }
    }
}
