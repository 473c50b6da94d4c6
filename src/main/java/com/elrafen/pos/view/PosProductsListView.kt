/*
 * Shows sale products as a two-column grid of cards and loads more of them from a saved data view
 * as the user scrolls near the end. The caller sets the query with setSavedView or
 * setPosAccountsSavedView, then passes the first page and the server's total count to setListData.
 * getLoader compares the last visible position with the loaded count. While fewer items than the
 * total are loaded, it returns a loader that asks DataViewManager for the next page after the last
 * loaded item and converts it with POSDataManager. ProductsItemViewHolder builds and fills each
 * card in both list and grid modes.
 */
package com.elrafen.pos.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.databinding.PosProductsSaleListItemBinding
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.dataviews.services.ExtraResult
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.dataview.DataViewSaleProductItem
import com.vn.daltenor.iinterface.Loader
import com.vn.daltenor.iinterface.PaginatedLoader
import com.vn.daltenor.widget.ModernListView

class PosProductsListView : ModernListView<DataViewSaleProductItem> {
    /**
     * Spec id and saved view passed to DataViewManager on every next-page request; both stay null
     * until a setter runs.
     */
    private var savedViewSpecId: String? = null
    private var posAccountsSavedView: SavedView? = null

    /**
     * Total number of matching items, reported with the first page; paging stops once itemCount
     * reaches it, and at zero no further page is offered.
     */
    private var totalResult = 0

    constructor(context: Context?) : super(context) {
        initData()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initData()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initData()
    }

    /**
     * Clears the total, so a new view offers no paging until setListData supplies a count.
     */
    fun initData() {
        totalResult = 0
    }

    fun setPosAccountsSavedView(posAccountsSavedView: SavedView?) {
        this.posAccountsSavedView = posAccountsSavedView
    }

    fun setSavedView(savedViewSpecId: String?, posAccountsSavedView: SavedView?) {
        this.savedViewSpecId = savedViewSpecId
        this.posAccountsSavedView = posAccountsSavedView
    }

    /**
     * The total is recorded with the items because getLoader compares itemCount against it to
     * decide whether more pages exist.
     */
    fun setListData(listData: List<DataViewSaleProductItem>?, totalResult: Int) {
        this.totalResult = totalResult
        setItems(listData)
    }

    override fun getListItemHolder(type: Int): RecyclerView.ViewHolder? {
        // List mode reuses the grid card holder, so both modes render the same layout.
        return getGridItemHolder(type)
    }

    override fun getGridItemHolder(type: Int): RecyclerView.ViewHolder? {
        val binding: PosProductsSaleListItemBinding = PosProductsSaleListItemBinding.inflate(
            LayoutInflater.from(context)
        )
        return ProductsItemViewHolder(binding)
    }

    override fun setupGridItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: DataViewSaleProductItem) {
        val productsItemViewHolder = viewHolder as? ProductsItemViewHolder
        productsItemViewHolder?.bindData(data, context)
    }

    override fun getGridItemLayoutParams(): RecyclerView.LayoutParams? {
        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    override fun getLoader(): Loader<DataViewSaleProductItem>? {
        val layoutManager = getLayoutManager() as? GridLayoutManager
        // safe() turns the nullable result into an Int for the case where the layout manager is
        // missing or is not a GridLayoutManager.
        val lastVisibleItem: Int = layoutManager?.findLastVisibleItemPosition().safe()
        // Captured when the loader is built, so the next page's offset is fixed at the item count
        // at that moment.
        val lastPosition = itemCount - 1
        // Offers a loader once the last visible item is within the final three positions and more
        // items exist. Example: 20 items loaded, total 50, last visible 17 gives 17 >= 17, so a
        // loader fetching from offset 20 is returned; last visible 16 returns null.
        if (lastVisibleItem >= itemCount - 1 - 2 && itemCount < totalResult) {
            return object : PaginatedLoader<DataViewSaleProductItem>() {
                @Override
                override fun loadNext(pageIndex: Int, pageSize: Int): MutableList<DataViewSaleProductItem> {
                    LogUtils.dLog("⏭️POS SALE -> Load next $pageIndex")
                    // Requests pageSize items starting at offset lastPosition + 1; pageIndex is
                    // only logged.
                    val dataList = DataViewManager.getDataList<DataViewSaleProductItem, ExtraResult>(savedViewSpecId, posAccountsSavedView, lastPosition + 1, pageSize)
                    val result = POSDataManager.parseToListDataViewSaleProductItem(dataList)
                    return result.getItems()
                }
            }
        }
        // Null means no page is loaded now, either because the user is not near the end or because
        // all totalResult items are already present.
        return null
    }

    override fun preferredColumns(): Int {
        return 2
    }

    override fun showListAtInitialize(): Boolean {
        return false
    }

    override fun supportGridMode(): Boolean {
        return true
    }

    override fun supportLazyLoad(): Boolean {
        return true
    }

    private class ProductsItemViewHolder(val binding: PosProductsSaleListItemBinding) :
        RecyclerView.ViewHolder(
            binding.root
        ) {
        init {
            // Fixes the name box at two line heights, so every card reserves the same space
            // whether the name takes one line or is truncated after two.
            val height: Int = binding.txtProductsName.getLineHeight() * 2
            binding.txtProductsName.setHeight(height)
            binding.txtProductsName.ellipsize = TextUtils.TruncateAt.END
            binding.txtProductsName.maxLines = 2
        }

        fun bindData(data: DataViewSaleProductItem, context: Context?) {
            binding.txtProductsName.setText(data.name)
            var avatarImage = ""
            // Only the first of a comma-separated list of image URLs is shown. Example:
            // a.jpg,b.jpg gives a.jpg; a single URL is used as is; null leaves the image path
            // empty.
            if (data.variantImageUrls != null) {
                avatarImage = if (data.variantImageUrls!!.contains(",")) {
                    val strings: Array<String> = data.variantImageUrls!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                        .toTypedArray()
                    strings[0]
                } else {
                    data.variantImageUrls.orEmpty()
                }
            }
            // The chosen path becomes an executable URL and then a small-size storage URL.
            val avatarUrl: String = Utils.getStorageUrlForSpec(URLConfiguration.getExecutableUrl(avatarImage), Utils.SizeSpec.SMALL)
            UIHelper.getODImageLoader(context)!!.load(binding.imgProduct, avatarUrl, R.drawable.default_image, null)
            val price: String? = Utils.formatPOSPrice(data.lowestPrice)
            // A price range appears only when the prices differ. Example: lowest 10 and highest 25
            // show the formatted 10, then " - ", then the formatted 25; equal prices show one
            // price.
            val priceTo: String = if (data.lowestPrice != data.highestPrice) " - " + Utils.formatPOSPrice(data.highestPrice) else ""
            binding.txtProductsPrice.setText(price + priceTo)
            binding.txtProductsSize.setText(data.optionSizes)
            // Label text and colour both follow isSoldOut: red Sold Out or green In Stock.
            binding.txtSaleStock.text = if (data.isSoldOut) "Sold Out" else "In Stock"
            binding.txtSaleStock.setTextColor(
                UIHelper.getResourceColor(
                    if (data.isSoldOut) R.color.primary_red_text else R.color.primary_green_text
                )
            )
        }
    }

    companion object {
        const val SPANCOUNT: Int = 2
    }
}
