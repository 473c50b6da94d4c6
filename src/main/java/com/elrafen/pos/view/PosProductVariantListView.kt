/*
 * Shows product variants as a list of thumbnails and marks the selected one with a visible check
 * image and a blue 1dp border. Selection is a single index held in the companion object, so every
 * instance of this view shares it; setSelectedProductVariant looks the variant up in the current
 * items, rebinds all rows and scrolls to it. Each row loads the variant's first image URL,
 * resolved and reduced to the thumbnail size before loading.
 */
package com.elrafen.pos.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elrafen.core.R
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.databinding.PosProductsVariantItemBinding
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.model.ProductVariant
import com.vn.daltenor.widget.ModernListView

class PosProductVariantListView : ModernListView<ProductVariant> {
    companion object {
        // Shared by all instances and read by the item view holders
        private var indexSelected = 0
    }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {}

    fun setSelectedProductVariant(productVariant: ProductVariant?) {
        // indexOf gives -1 when the variant is null or not in the items, in which case no row
        // matches the selection.
        indexSelected = getItems().indexOf(productVariant)
        // A full rebind is needed because both the previously selected row and the new one change
        // appearance.
        adapter.notifyDataSetChanged()
        scrollToPosition(indexSelected)
    }

    override fun isVerticalList(): Boolean = false

    private class ProductsItemViewHolder(val binding: PosProductsVariantItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bindData(data: ProductVariant, context: Context, position: Int) {
            // Only the first image is shown; it is turned into a loadable URL and then into its
            // thumbnail variant before loading.
            var imgUrl: String = data.getArrayImageUrl()[0]
            imgUrl = URLConfiguration.Companion.getExecutableUrl(imgUrl)
            imgUrl = Utils.getStorageUrlForSpec(imgUrl, Utils.SizeSpec.THUMB)
            binding.imgSelect.visibility = if (indexSelected != position) View.GONE else View.VISIBLE
            // The row background is expected to be a GradientDrawable; its fill and stroke are
            // reset on every bind because recycled holders keep the previous row's styling.
            val drawable = binding.llBackground.background as GradientDrawable
            drawable.setColor(UIHelper.getResourceColor(context, R.color.primary_white_background))
            drawable.setStroke(UIHelper.dpToPixel(1).toInt(),
                    UIHelper.getResourceColor(if (indexSelected == position) R.color.primary_blue_background else R.color.common_line_color))
            UIHelper.getODImageLoader(context).load(binding.imgProduct, imgUrl, R.drawable.default_image, null)
        }
    }

    override fun getListItemHolder(viewType: Int): RecyclerView.ViewHolder {
        // The row is inflated without a parent; list layout params come from
        // getListItemLayoutParams, which wraps content in both directions.
        val binding: PosProductsVariantItemBinding = PosProductsVariantItemBinding.inflate(LayoutInflater.from(context), null, false)
        return ProductsItemViewHolder(binding)
    }

    override fun setupListItem(viewHolder: RecyclerView.ViewHolder, position: Int, data: ProductVariant) {
        if (viewHolder is ProductsItemViewHolder) {
            viewHolder.bindData(data, context, position)
        }
    }

    override fun getListItemLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
}
