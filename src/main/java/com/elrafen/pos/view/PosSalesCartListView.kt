/*
 * Lists the items of a sale cart with image, SKU, size, colour, price and stock state, in one of
 * two modes chosen by setOrderSummary. In cart mode each row has a quantity stepper; in order
 * summary mode the quantity is read-only text. The mode flag and the quantity listener live in the
 * companion object, so all instances and holders share them, and setOrderSummary affects every
 * cart at once. Each bind connects the stepper to the bound item: changes update the item's
 * quantity, and applied changes are reported through PosSalesCartListViewListener.
 */
package com.elrafen.pos.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.databinding.PosSalesCartItemViewBinding
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.model.ProductOption
import com.elrafen.pos.model.SaleCartItem
import com.vn.daltenor.widget.ModernListView

class PosSalesCartListView : ModernListView<SaleCartItem> {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Call this before holders are created: a holder reads the flag for its background only when
     * it is constructed, while bindData reads it on every bind.
     */
    fun setOrderSummary(isOrder: Boolean) {
        isOrderSummary = isOrder
    }

    fun setListenerUpdateQuantity(listener: PosSalesCartListViewListener?) {
        listenerUpdateQuantity = listener
    }

    override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: SaleCartItem) {
        // Holders of any other type are left unbound.
        val saleCartItemViewHolder = viewHolder as? SaleCartItemViewHolder
        saleCartItemViewHolder?.bindData(data, context)
    }

    override fun getListItemHolder(type: Int): SaleCartItemViewHolder {
        val binding = PosSalesCartItemViewBinding.inflate(LayoutInflater.from(context))
        return SaleCartItemViewHolder(binding)
    }

    fun interface PosSalesCartListViewListener {
        fun onQuantityChanged(saleCartItem: SaleCartItem)
    }

    class SaleCartItemViewHolder(val binding: PosSalesCartItemViewBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * The background follows the mode at construction time, so later mode changes do not
         * recolour existing holders.
         */
        init {
            binding.llBackground.setBackgroundColor(
                if (isOrderSummary) UIHelper.getResourceColor(
                    R.color.viewBackgroundColor
                ) else UIHelper.getResourceColor(R.color.primary_white_background)
            )
        }

        fun bindData(item: SaleCartItem, context: Context) {
            val productOption: ProductOption = item.productOption
            val cartItem = item
            // Requires a non-null image URL array with at least one entry; the first entry is used
            // as the thumbnail.
            val thumbUrl: String = Utils.getStorageUrlForSpec(
                URLConfiguration.getExecutableUrl(
                    productOption.variant.arrayImageUrl!![0]
                ), Utils.SizeSpec.THUMB
            )
            UIHelper.getODImageLoader(context)!!.load(binding.imgProduct, thumbUrl, R.drawable.default_image, null)
            binding.txtProductsName.text = productOption.variant.name
            binding.txtSKU.text = productOption.sku
            binding.txtSize.text = productOption.size.name
            if (productOption.variant.isColorDefined) {
                binding.llColor.visibility = View.VISIBLE
                binding.txtColor.text = productOption.variant.color.name
            } else {
                binding.llColor.visibility = View.GONE
            }
            binding.txtPrice.text = Utils.formatPOSPrice(cartItem.price)

            // In order summary mode, stock warnings and the stepper are hidden and a read-only
            // quantity row is shown. Both branches set every style property of quantity because a
            // recycled holder may still carry the other branch's styling.
            if (isOrderSummary) {
                binding.txtDeletedStock.visibility = View.GONE
                binding.txtLeftStock.visibility = View.GONE
                binding.txtInvalidStock.visibility = View.GONE
                binding.changeQuantity.visibility = View.GONE

                binding.llQuantity.visibility = View.VISIBLE
                binding.txtTaxExempt.setCompoundDrawablesWithIntrinsicBounds(R.drawable.pos_tax_blue_check, 0, 0, 0)
                binding.txtTaxExempt.compoundDrawablePadding =
                    context.resources.getDimensionPixelOffset(R.dimen.margin_xxsmall)
                // A deleted option shows Invalid stock in small, red, normal-weight text instead
                // of a count.
                if (productOption.isDeleted) {
                    binding.txtQuantity.visibility = View.GONE
                    binding.quantity.visibility = View.VISIBLE
                    binding.quantity.text = "Invalid stock"
                    binding.quantity.setTypeface(null, Typeface.NORMAL)
                    binding.quantity.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimensionPixelSize(R.dimen.smallFontSize).toFloat()
                    )
                    binding.quantity.setTextColor(UIHelper.getResourceColor(R.color.primary_red_text))
                } else {
                    binding.txtQuantity.visibility = View.VISIBLE
                    binding.quantity.visibility = View.VISIBLE
                    binding.quantity.setTypeface(null, Typeface.BOLD)
                    binding.quantity.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimensionPixelSize(R.dimen.largeFontSize).toFloat()
                    )
                    binding.quantity.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
                    binding.quantity.text = cartItem.quantity.toString()
                }
            } else {
                // In cart mode exactly one state shows: the deleted label alone, a stepper limited
                // by available stock, or the invalid and left-stock labels when no stock remains.
                binding.llQuantity.visibility = View.GONE
                if (productOption.isDeleted) {
                    binding.txtDeletedStock.visibility = View.VISIBLE
                    binding.txtInvalidStock.visibility = View.GONE
                    binding.txtLeftStock.visibility = View.GONE
                    binding.changeQuantity.visibility = View.GONE
                } else {
                    binding.txtDeletedStock.visibility = View.GONE
                    if (productOption.saleStock.quantity > 0) {
                        binding.txtInvalidStock.visibility = View.GONE
                        binding.txtLeftStock.visibility = View.GONE
                        binding.changeQuantity.visibility = View.VISIBLE
                        // The stepper is reset with the available stock and the current cart
                        // quantity, so it reflects this item rather than one bound earlier.
                        binding.changeQuantity.reset(productOption.saleStock.quantity.toInt(), cartItem.quantity.toInt())
                    } else {
                        binding.txtInvalidStock.visibility = View.VISIBLE
                        binding.txtLeftStock.visibility = View.VISIBLE
                        binding.changeQuantity.visibility = View.GONE
                    }
                }
            }
            // An unpublished product overrides the stock labels by hiding the deleted and
            // left-stock labels. Example: an unpublished, undeleted option with zero stock in cart
            // mode ends with only the unpublished and invalid-stock labels visible.
            binding.txtUnpublished.visibility = if (productOption.variant.productItem.isPublished) View.GONE else View.VISIBLE
            if (binding.txtUnpublished.visibility == View.VISIBLE) {
                binding.txtDeletedStock.visibility = View.GONE
            }
            if (binding.txtUnpublished.visibility == View.VISIBLE || binding.txtDeletedStock.visibility == View.VISIBLE) {
                binding.txtLeftStock.visibility = View.GONE
            }

            // The tax-exempt marker and its separator always show or hide together.
            binding.txtTaxExempt.visibility = if (cartItem.isTaxExempt) View.VISIBLE else View.GONE
            binding.separator.visibility = if (cartItem.isTaxExempt) View.VISIBLE else View.GONE

            // Replaced on every bind so the lambda captures the item currently bound. The quantity
            // is written to the item whenever it differs, but the shared listener is called only
            // when apply is true. Example: item at 2, stepper reports 3 with apply false, so
            // quantity becomes 3 with no callback; a second report of 3 with apply true finds no
            // change, so no callback either.
            binding.changeQuantity.listener = PosChangeQuantityView.ChangeQuantityListener { quantity, apply ->
                if (cartItem.quantity != quantity.toLong()) {
                    cartItem.quantity = quantity.toLong()
                    if (apply) {
                        if (listenerUpdateQuantity != null) {
                            listenerUpdateQuantity!!.onQuantityChanged(cartItem);
                        }
                    }

                }
            }

        }

        fun showErrorQuantity() {
            binding.changeQuantity.showPopupToolTip()
        }
    }

    companion object {
        /**
         * Shared by every PosSalesCartListView instance and holder in the process; the most recent
         * setter call wins.
         */
        private var isOrderSummary = false
        private var listenerUpdateQuantity: PosSalesCartListViewListener? = null
    }
}
