/*
 * Shows POS sale products in a two-column paged grid, with a compact filter, search and sort
 * toolbar, a total-count label, and a product detail screen opened on tap. Control runs from
 * saved-view resolution (onAllSavedViewsLoaded or onAllSavedViewsMissing) to showData, then to
 * getProductsList, which asks POSDataManager for the first page using liveSavedView. EventBus
 * location events and the shared basePosViewModel also update liveSavedView, and some of them
 * reload the list. The view binding exists only between onCreateView and onDestroyView, so
 * asynchronous callbacks read _binding and stop when it is null.
 */
package com.elrafen.pos.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels

import com.google.android.material.snackbar.Snackbar
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.PosSalesFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.Filter
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.dataviews.services.PaginatedResponse
import com.elrafen.dataviews.widgets.DataViewToolbar
import com.elrafen.dataviews.widgets.DataViewToolbarCompact
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.dialogs.InfoDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.GridSpacingItemDecoration
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.PosSessionStatus
import com.elrafen.pos.model.ProductItem
import com.elrafen.pos.model.dataview.DataViewSaleProductItem
import com.elrafen.pos.model.SaleCart
import com.vn.daltenor.iinterface.IProgressWatcher

import dagger.hilt.android.AndroidEntryPoint

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class SalesFragment : Hilt_SalesFragment() {
    companion object{
        /**
         * Page size of every request getProductsList sends, and that request always starts at
         * offset 0.
         */
        private const val FIRST_LOAD_SIZE = 20
    }

    /**
     * Always returns true; loadSavedView below also skips fetching and hands an empty list to
     * onAllSavedViewsLoaded.
     */
    override fun bypassLoadingSavedViews(): Boolean = true

    private var _binding: PosSalesFmBinding? = null
    /**
     * Throws when read outside the view lifecycle, which is why callbacks and event handlers check
     * _binding instead.
     */
    private val binding get() = _binding!!
    /**
     * Count label created inside the toolbar by onDataViewProviderInitialized; it stays null until
     * then, and setTextCountProducts passes it on as a nullable TextView.
     */
    private var txtCountProducts: GMTextView? = null
    private val viewModel: SalesFmViewModel by viewModels()

    /**
     * Sets the identifiers before onCreate runs, and onCreate assigns viewName again.
     */
    init {
        viewName = "SalesFragment"
        savedViewSpecId = "pos-sale-items"
    }

    override fun handleBackPressed(): Boolean {
        mainActivity?.back()
        return true
    }

    override fun getToolbarResourceId(): Int = R.layout.data_view_toolbar_func_compact
    override fun getDataViewToolBarContainer(): ViewGroup = binding.ltDataViewToolbar
    override fun onDataViewProviderInitialized() {
        dataViewProvider?.apply{
            setFilterNewType(true)
            setSortViewNewType(true)
            dataViewToolbar?.setDisplayButtons(listOf(
                DataViewToolbar.ButtonType.FILTER,
                DataViewToolbar.ButtonType.SEARCH,
                DataViewToolbar.ButtonType.SORT,
                DataViewToolbar.ButtonType.NO_VIEW
            ))
        }
        // The toggle button is hidden and the total label is created only while no label is
        // stored, so a repeated initialization does not add a second label.
        if(txtCountProducts == null){
            DataViewToolbarCompact.hideViewIds(dataViewProvider?.dataViewToolbar, R.id.btnToggle)
            txtCountProducts = (DataViewToolbarCompact.setupTotalText(requireContext(), dataViewProvider?.dataViewToolbar)
                    as? GMTextView)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewName = "SalesFragment"
        // Registration lasts from onCreate to onDestroy, which is longer than the view's life, so
        // onEvent can run while there is no binding.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun viewFirstShown() {
        AnalyticsService.trackScreenView("POS - Sales")
        super.viewFirstShown()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }
    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        // The posted product is asserted non-null, then opened with showProductDetail.
        this.viewModel.onGetProductDetail.observe(viewLifecycleOwner){
            showProductDetail(it!!)
        }
        // Null values are ignored. A non-null saved view refreshes the location text and becomes
        // the live view, but this path does not reload the product list.
        basePosViewModel.updateFilterLiveSavedView.observe(viewLifecycleOwner){
            it ?: return@observe
            setLocationText()
            updateLiveSavedView(it)
        }
    }
    override fun loadSpecAndSavedViews() {
        basePosViewModel.loadSpecAndSavedViews(false)
    }

    @Subscribe
    override fun onEvent(messageEvent: MessageEvent) {
        // A live location update resets to the default saved view, then reads the session status.
        // If a positive last cart id exists, the options menu is refreshed only after that cart
        // loads. Otherwise it is refreshed right away. This branch does not call super.onEvent,
        // and errors in either request leave the menu as it is.
        if (messageEvent.isMe("CURRENT_LOCATION_LIVE_UPDATED")) {
            updateLiveSavedView(defaultSavedView)
            POSDataManager.getPosSessionStatus(
                object : BaseDataManager.DataManagerListener<PosSessionStatus> {
                    override fun onPrepare() {}
                    override fun onResponse(response: PosSessionStatus) {
                        if (POSDataManager.getLastSaleCartId() > 0) {
                            POSDataManager.getSaleCart(
                                POSDataManager.getLastSaleCartId(),
                                object : BaseDataManager.DataManagerListener<SaleCart> {
                                    override fun onPrepare() {}
                                    override fun onResponse(response: SaleCart) {
                                        activity?.invalidateOptionsMenu()
                                    }

                                    override fun onError(message: String) {}
                                },
                                getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data))
                            )
                            // Returning here means the menu is invalidated once, after the cart
                            // response, not also by the line below.
                            return
                        }
                        activity?.invalidateOptionsMenu()
                    }

                    override fun onError(message: String) {}
                },
                getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data))
            )
        } else {
            super.onEvent(messageEvent)
            if (messageEvent.isMe("POS_SALE_CART_MISSING")) {
                activity?.invalidateOptionsMenu()
            } else if (messageEvent.isMe("CURRENT_LOCATION_CHANGED")) {
                updateLiveSavedView(defaultSavedView)
                // onDataViewChanged reaches getProductsList, which reads binding, so it is skipped
                // while the view is destroyed.
                if (_binding != null) onDataViewChanged()
            }
        }
    }

    override fun onDataViewChanged() {
        setLocationText()
        getProductsList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = PosSalesFmBinding.inflate(inflater)
        initUIControls(binding.root)
        return binding.root
    }
    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.apply {
            swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
            // A pull to refresh reruns the full first-page request, not a load of the next page.
            swipeRefreshLayout.setOnRefreshListener { this@SalesFragment.getProductsList() }
            listView.addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    context?.resources?.getDimensionPixelOffset(R.dimen.margin_xsmall).safe(),
                    true
                )
            )
            binding.listView.setPreferredColumns(2)
            // The list reports loading of more products here. Each begin dismisses any earlier
            // snackbar before showing a new indefinite one, so at most one is visible. Each end
            // dismisses it, and onInfo progress values are ignored.
            binding.listView.progressIndicator = object : IProgressWatcher {
                private var snackbar: Snackbar? = null
                override fun onTaskBegins() {
                    snackbar?.dismiss()
                    snackbar = null
                    snackbar = Snackbar.make(
                        listView,
                        R.string.pos_load_more_products_item,
                        Snackbar.LENGTH_INDEFINITE
                    )
                    snackbar?.show()
                }

                override fun onTaskEnds() {
                    snackbar?.dismiss()
                    snackbar = null
                }

                override fun onInfo(value: Float, info: String) { }
            }
            // A tap only requests details by id; the result comes back through onGetProductDetail,
            // which opens the detail screen.
            listView.setOnItemClicked { _, item ->
                viewModel.getProductDetail(listOf((item as DataViewSaleProductItem).id))
                false
            }
        }
    }

    override fun checkContextMenuVisibility(menuItem: MenuItem): Boolean {
        // The create-sale action is always hidden on this screen; every other item is decided by
        // the base class.
        return if (menuItem.itemId == R.id.action_create_sale) {
            false
        } else super.checkContextMenuVisibility(menuItem)
    }

    private fun showProductDetail(productDetail: ProductItem) {
        // The product is passed under the key "ProductItem". The menu item gets a random id and is
        // grouped under the POS sales menu constant.
        CoreAppService.getInstance().tuViewHelper.viewNavigation.openFragment(
            context, bundleOf("ProductItem" to productDetail),
            PosProductDetailFragment(), true,
            ActionMenuItem(
                Utils.getRandomInt(), "PosProductDetailFragment",
                Constants.MENU_ITEMS.POS_SALES
            )
        )
    }

    private fun getProductsList() {
        // initData runs on the list, and the provider receives the current live saved view before
        // the request is sent.
        binding.listView.initData()
        dataViewProvider?.setSavedView(liveSavedView)
        POSDataManager.getSaleProductItemList(
            liveSavedView, 0,
            FIRST_LOAD_SIZE,
            object :
                BaseDataManager.DataManagerListener<PaginatedResponse.PaginatedExtraResponse<DataViewSaleProductItem, ExtraResult>> {
                override fun onPrepare() {
                    _binding?.swipeRefreshLayout?.isRefreshing = true
                }

                override fun onResponse(response: PaginatedResponse.PaginatedExtraResponse<DataViewSaleProductItem, ExtraResult>) {
                    // The view may be gone by the time the response arrives; the result is then
                    // dropped, and the spinner is not touched.
                    val binding = _binding ?: return
                    val listDataViewSaleProductItem =
                        POSDataManager.parseToListDataViewSaleProductItem(response)
                    // Example: a total count of 57 with 20 items returned shows 57 in the label
                    // and gives the grid 20 items plus the total of 57. An empty page still sets
                    // the label, for example to 0, and then shows the no-result text instead of
                    // the grid.
                    setTextCountProducts(listDataViewSaleProductItem.count)
                    if (listDataViewSaleProductItem.items.size > 0) {
                        binding.listView.setListData(
                            listDataViewSaleProductItem.items,
                            listDataViewSaleProductItem.count
                        )
                        binding.swipeRefreshLayout.visibility = View.VISIBLE
                        binding.txtNoResult.visibility = View.GONE
                    } else {
                        binding.swipeRefreshLayout.visibility = View.GONE
                        binding.txtNoResult.visibility = View.VISIBLE
                    }
                    binding.swipeRefreshLayout.isRefreshing = false
                }

                override fun onError(message: String) {
                    // The spinner is stopped for every error, including an empty message, and only
                    // if the view still exists.
                    _binding?.swipeRefreshLayout?.isRefreshing = false
                    if (!TextUtils.isEmpty(message)) {
                        // Only a bare status "400" or "403" as the message shows the dialog. Both
                        // closing paths clear all data and log out. Other errors just stop the
                        // refresh spinner.
                        if (message == "403" || message == "400") {
                            DialogHelper.displayWarningDialog(
                                activity,
                                "POS access denied for account " + CacheDataManager.getCurrentUserAccountDetail()!!.fullName,
                                object : InfoDialog.NewInfoDialogListener {
                                    override fun onOKButtonClicked() {
                                        CoreAppService.getInstance().clearAllDataThenLogout()
                                    }

                                    override fun onDiscard() {
                                        CoreAppService.getInstance().clearAllDataThenLogout()
                                    }
                                })
                        }
                    }
                }
            }, getDefaultProgressWatcher()
        )
    }

    override fun updateLiveSavedView(savedView: SavedView) {
        // The list receives the saved view before the base class stores it as the live one.
        _binding?.listView?.setPosAccountsSavedView(savedView)
        super.updateLiveSavedView(savedView)
    }

    override fun loadSavedView() {
        onAllSavedViewsLoaded(ArrayList())
    }

    override fun onAllSavedViewsLoaded(savedViews: List<SavedView>) {
        super.onAllSavedViewsLoaded(savedViews)
        // Only the first favorite view is applied, and its filterId is saved under this screen's
        // saved-view key.
        for (v in savedViews) {
            if (v.isFavorite) {
                updateLiveSavedView(v)
                ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), v.filterId)
                break
            }
        }
        // With no favorite applied, the default view is used and 0 is stored as the selected id.
        if (liveSavedView == null) {
            updateLiveSavedView(defaultSavedView)
            ApplicationDataManager.setSelectedSavedViewOnRef(getSavedViewKey(), 0)
        }
        dataViewProvider?.updateToolbar(liveSavedView)
        showData()
    }

    override fun onAllSavedViewsMissing(message: String) {
        super.onAllSavedViewsMissing(message)
        updateLiveSavedView(defaultSavedView)
        dataViewProvider?.updateToolbar(liveSavedView)
        showData()
    }

    /**
     * Order matters: provider, location text, then the list's spec and saved view are set before
     * getProductsList requests data for that view.
     */
    private fun showData() {
        dataViewProvider?.setSavedView(liveSavedView)
        setLocationText()
        binding.listView.setSavedView(savedViewSpecId,liveSavedView)
        getProductsList()
    }

    private fun setTextCountProducts(totalItem: Int) {
        // Formats the count with the pos_item_count plural, the blue_ocean color and a 1.3f size
        // factor.
        DataViewToolbarCompact.setTotalText(
            txtCountProducts as TextView?,
            totalItem,
            R.plurals.pos_item_count,
            R.color.blue_ocean,
            1.3f
        )
    }

    /**
     * Reloading a filter refetches from the first page.
     */
    override fun onFilterReloaded() {
        getProductsList()
    }

    /**
     * Takes a Filter, not a SavedView. It writes the filter's summary string, merges the filter
     * into the live view, and persists the view through DataViewManager.appendSavedView only when
     * the live view is not the default saved view.
     */
    private fun updateLiveSavedView(filter: Filter) {
        filter.valuesSummary = FilterHelper.getSummaryString(filter)
        liveSavedView.updateFilter(filter)
        if (!liveSavedView.isDefaultSavedView) {
            DataViewManager.appendSavedView(liveSavedView, false, null, null)
        }
    }
}
