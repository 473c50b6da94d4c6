/*
 * A dialog shown after a product goes into the sale cart. It confirms the product's image, name,
 * price, quantity and tax-exempt flag next to the cart's item count and subtotal. Arguments are
 * read in onCreate, and the views are filled once in onCreateView, which also sends an analytics
 * event. Continue Shopping returns to the POS sales screen. View Cart and Charge Now both open the
 * sale cart dialog, passing false and true respectively, and then close this one.
 */
package com.elrafen.pos.dialog

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.configs.URLConfiguration
import com.elrafen.core.databinding.DialogPosProductAddCartBinding
import com.elrafen.core.views.show
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.model.ProductItem
import com.elrafen.pos.model.SaleCart

class PosProductItemAddCartDialog : BaseDialog(), View.OnClickListener {
    private var _binding:DialogPosProductAddCartBinding? = null
    private val binding get() = _binding!!
    private var item: ProductItem? = null
    private var saleCart: SaleCart? = null
    private var quantity: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // as? yields null for a missing or mistyped argument, and showDataOnUI then shows its
        // fallback values.
        item = arguments?.getSerializable("ProductItem") as? ProductItem
        saleCart = arguments?.getSerializable("SaleCart") as? SaleCart
        // getInt gives 0 for a missing key, and a null arguments bundle goes through safe().
        quantity = arguments?.getInt("Quantity").safe()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogPosProductAddCartBinding.inflate(inflater, container, false)
        binding.apply {
            btnContinueShopping.setOnClickListener(this@PosProductItemAddCartDialog)
            btnViewCart.setOnClickListener(this@PosProductItemAddCartDialog)
            btnChargeNow.setOnClickListener(this@PosProductItemAddCartDialog)
        }
        showDataOnUI()
        expandViewByWidthForAllDevices(view, 100, 100)
        CoreAppService.getInstance()
            .sendGoogleAnalyticsActionTracking("POS", "productAddToCart", "ProductDetails", 1)
        return binding.root
    }

    private fun showDataOnUI() {
        // Uses the first image of the selected variant, turns it into an executable URL and then
        // into a thumbnail-size URL. default_image is the placeholder.
        val imgUrl = URLConfiguration.getExecutableUrl(item?.selectedProductVariant?.arrayImageUrl?.firstOrNull().safe())
        val fileLoader = UIHelper.getODImageLoader(this.context)
        val sizeSpec = Utils.getStorageUrlForSpec(imgUrl, Utils.SizeSpec.THUMB)
        fileLoader.load(binding.imgProduct, sizeSpec, R.drawable.default_image, null )

        binding.txtNameProduct.text = item?.selectedProductVariant?.displayName
        binding.txtProductsPrice.text = Utils.formatPOSPrice(item?.selectedProductOption?.saleStock?.price.safe())
        binding.txtQuantity.text = quantity.toString()
        binding.txtTaxExempt.show(item?.isTaxExempt.safe())

        // The plural form is chosen by the cart's item count, and the same count is formatted into
        // it; for example, 3 items picks the form for 3 and substitutes "3".
        val labelTotal = UIHelper.getQuantityResourceString(
            context,
            R.plurals.pos_label_cart_subtotal,
            saleCart?.itemCount.safe()
        )
      binding.txtTotalCount.text = String.format(labelTotal, saleCart?.itemCount.safe())
        binding.txtTotalPrice.text = Utils.formatPOSPrice(saleCart?.subTotalAmount.safe())
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnContinueShopping -> {
                this.dismiss()
                // Navigation runs 100 ms after the dismiss call, posted on the current thread's
                // looper.
                Handler().postDelayed({
                    mainActivity?.backToScreen(Constants.MENU_ITEMS.POS_SALES)
                }, 100)
            }

            R.id.btnViewCart -> {
                // The cart dialog is opened before this one is dismissed. The boolean is false
                // here and true for Charge Now.
                DialogHelper.displayPosSaleCartDlg(this.activity, getDefaultProgressWatcher(), false)
                this.dismiss()
            }

            R.id.btnChargeNow -> {
                DialogHelper.displayPosSaleCartDlg(this.activity, getDefaultProgressWatcher(), true)
                this.dismiss()
            }

            else -> {
            }
        }
    }
}
