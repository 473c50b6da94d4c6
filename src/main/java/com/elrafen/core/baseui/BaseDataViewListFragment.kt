/*
 * List screen built on the data-view fragment. It wires up a pull-to-refresh layout, a
 * RecyclerView whose scroll handler asks the model for the next page, and an empty-state view.
 * Each response the model emits picks one of three states: a list response shows the list, an
 * empty response shows the empty view with its text, and anything else shows the list state and
 * posts any error message to the model. A saved-view change reloads from the first page, and a
 * short snackbar appears while more data loads.
 */
package com.elrafen.core.baseui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.snackbar.Snackbar
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseDataViewViewModel
import com.elrafen.core.widgets.recyclerviewusages.RecyclerViewScrollingHandler
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewEmptyResponse
import com.elrafen.dataviews.services.DataViewErrorResponse
import com.elrafen.dataviews.services.DataViewListResponse
import com.elrafen.uitls.setTextOrGone

abstract class BaseDataViewListFragment<T: BaseDataViewViewModel<*>>: BaseDataViewFragment<T>() {
    protected var vPullToRefresh: SwipeRefreshLayout? = null
    protected open var recycleListView: RecyclerView? = null
    protected var emptyView: View? = null
    private var snackBar: Snackbar? = null
    /**
     * Text placed in the empty view when it is a TextView. Subclasses override it to customise the
     * message.
     */
    protected open fun getEmptyText(): String = "Empty Data"

    override fun observeDataViewViewModel(viewModel: T) {
        super.observeDataViewViewModel(viewModel)
        // Each true emission shows the loading snackbar. A false emission only dismisses it.
        this.viewModel.onGettingMoreData.observe(viewLifecycleOwner) {handlerGettingMoreData(it) }

        this.viewModel.onGotDataList.observe(viewLifecycleOwner) { response ->
            when (response) {
                is DataViewListResponse<*> -> {
                    // The response's pageIndex is passed as startIndex, and the list is copied
                    // into a mutable list.
                    onGetDataList(response.pageIndex, response.list.toMutableList())
                }
                is DataViewEmptyResponse -> {
                    onGetEmptyData()
                }
                else -> {
                    // Any response that is neither a list nor empty resets to the list state with
                    // a null list. Only a DataViewErrorResponse also posts its exception's
                    // localized message to the model's showError.
                    onGetDataList(0, null)
                    (response as? DataViewErrorResponse)?.run {
                        this@BaseDataViewListFragment.viewModel.showError.value = exception.localizedMessage
                    }
                }
            }
        }
    }

    private fun handlerGettingMoreData(get: Boolean) {
        // Any snackbar already showing is dismissed first. One instance per view is created, only once the
        // list view exists, and then reused. Each showing lasts 1000 ms.
        snackBar?.dismiss()
        if (get) {
            if (snackBar == null) {
                if (recycleListView != null) {
                    // The snackbar is anchored to the list. If the list view does not exist yet,
                    // nothing is shown, and creation is tried again on the next true emission.
                    snackBar = Snackbar.make(recycleListView!!, "Loading more....", 1000)
                }
            }
            this.snackBar?.show()
        }
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        this.emptyView = view.findViewById(R.id.viewEmpty)
        this.vPullToRefresh = view.findViewById(R.id.vPullToRefresh)
        this.vPullToRefresh?.setOnRefreshListener {
            // Pulling to refresh reloads from the first page.
            viewModel.loadStartPage()
        }
        this.snackBar?.dismiss()
        // Dropping the old snackbar makes the next loading notice attach to the list view found
        // below, not to one from an earlier view.
        this.snackBar = null
        this.recycleListView = view.findViewById(R.id.rcvList)
        // The scroll handler's callback requests the next page from the model.
        this.recycleListView?.addOnScrollListener(RecyclerViewScrollingHandler { viewModel.loadNextPage() })
    }

    override fun onSavedViewChanged(savedView: SavedView?) {
        // A null saved view is ignored. Any other saved view reloads the list from the first page.
        if (savedView == null) return
        viewModel.loadStartPage()
    }

    /**
     * Only switches the visible state and stops the refresh spinner. Subclasses use startIndex and
     * list to render the items.
     */
    protected open fun onGetDataList(startIndex: Int, list: List<*>?) {
        recycleListView?.visibility = View.VISIBLE
        emptyView?.visibility = View.GONE
        vPullToRefresh?.isRefreshing = false
    }

    protected open fun onGetEmptyData() {
        recycleListView?.visibility = View.GONE
        vPullToRefresh?.isRefreshing = false
        // The refresh spinner is stopped in this case too, so a pull that returns no data does not
        // leave it spinning.
        emptyView?.visibility = View.VISIBLE
        (emptyView as? TextView)?.setTextOrGone(getEmptyText())
    }
}
