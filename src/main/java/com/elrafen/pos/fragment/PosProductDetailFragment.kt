/*
 * Shows one point-of-sale product, read from the "ProductItem" fragment argument, and lets the
 * user pick a variant, colour and size before adding a quantity to the cart. The current variant
 * and size option live on the view model's ProductItem. Each picker writes its choice there first,
 * then the refresh helpers read it back to redraw the images, colour or name, size and price.
 * Choosing a variant resets the size to that variant's first size, which is why the price refresh
 * always comes after the size refresh. Add-to-cart outcomes come back as view-model events that
 * open a warning, the cart dialog or a result dialog.
 */
package com.elrafen.pos.fragment

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.viewpager.widget.ViewPager
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.DialogPosProductDetailBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.gomocomponents.controls.GMButton
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton
import com.elrafen.gomocomponents.utils.SelectionHelpers
import com.elrafen.gomocomponents.widgets.GMSelectionListView
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.dialog.PosProductItemAddCartDialog
import com.elrafen.pos.model.BasePosTeamDataModel
import com.elrafen.pos.model.ProductColor
import com.elrafen.pos.model.ProductItem
import com.elrafen.pos.model.ProductSize
import com.elrafen.pos.model.ProductVariant
import com.elrafen.pos.view.PosSwipeImageAdapter
import com.vn.daltenor.widget.ItemOffsetDecoration
import com.vn.daltenor.widget.ListView
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class PosProductDetailFragment : Hilt_PosProductDetailFragment(), View.OnClickListener {
    /**
     * Created on first use, which happens in onCreate, so data is set before onCreateView reads
     * it.
     */
    private val viewModel by lazy { PosProductDetailViewModel() }

    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    private var _binding: DialogPosProductDetailBinding? = null

    /**
     * Last colour and size chosen in the pickers; each is rebuilt every time its picker opens.
     */
    private var selectedColor: GMSelectionListView.Item? = null
    private var selectedSize: GMSelectionListView.Item? = null
    /**
     * Kept so the previous listener can be removed when another variant's images are loaded.
     */
    private var imagePageChangeListener: ViewPager.OnPageChangeListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events arrive for the whole fragment
        // lifetime, including while no view exists.
        EventBus.getDefault().register(this)
        val productItem =
            BundleCompat.getSerializable(arguments, "ProductItem", ProductItem::class.java)
        // May be null when the argument is missing, in which case showDataOnUI returns early and
        // leaves the layout untouched.
        viewModel.data = productItem
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Dropping the binding here stops the fragment from holding the old view tree after it is
        // torn down.
        _binding = null
        super.onDestroyView()
    }

    @Subscribe
    override fun onEvent(messageEvent: MessageEvent) {
        // A missing sale cart only forces the options menu to be rebuilt, so
        // checkContextMenuVisibility runs again.
        if (messageEvent.isMe("POS_SALE_CART_MISSING")) {
            activity?.invalidateOptionsMenu()
        }
    }

    override fun checkContextMenuVisibility(menuItem: MenuItem): Boolean {
        // The create-sale action stays hidden on this screen whatever the base class decides.
        if (menuItem.itemId == R.id.action_create_sale)
            return false

        return super.checkContextMenuVisibility(menuItem)
    }

    override fun viewFirstShown() {
        AnalyticsService.trackScreenView("POS - Product Details Page")
        super.viewFirstShown()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val resourceString = UIHelper.getResourceString(R.string.pos_products_detail_title)
        title = resourceString.uppercase()

        // The binding must exist before the listeners and showDataOnUI are set up, because they
        // all read it.
        _binding = DialogPosProductDetailBinding.inflate(inflater, container, false)
        binding.btnAddToCart.setOnClickListener(this)
        binding.btnChargeNow.setOnClickListener(this)
        ViewCompat.setNestedScrollingEnabled(binding.root, true)
        showDataOnUI()
        return binding.root
    }

    private fun showDataOnUI() {
        val data = viewModel.data ?: return
        // A variant with a colour shows the plain product name and the colour row. One without a
        // colour shows the display-name button in place of the name.
        binding.txtProductsName.visibility =
            if (data.selectedProductVariant.isColorDefined) View.VISIBLE else View.GONE
        binding.btnDisplayName.visibility =
            if (data.selectedProductVariant.isColorDefined) View.GONE else View.VISIBLE
        binding.txtProductsName.text = data.name
        // The description is treated as HTML markup and rendered with its formatting.
        binding.txtDescription.text = Html.fromHtml(data.description)
        binding.txtTaxExempt.visibility = if (data.isTaxExempt) View.VISIBLE else View.GONE
        binding.llColor.visibility =
            if (data.selectedProductVariant.isColorDefined) View.VISIBLE else View.GONE
        // Offers every colour of the product. The current one is keyed by the selected variant's
        // colour id so the picker can mark it.
        binding.btnColor.setOnClickListener { v ->
            val items = mutableListOf<GMSelectionListView.Item>()
            for (c in data.colorList) {
                val i = GMSelectionListView.Item(
                    c.id.toString(),
                    c.name,
                    c.name
                )
                items.add(i)
            }
            selectedColor = GMSelectionListView.Item(
                data.selectedProductVariant.color.id.toString(),
                data.selectedProductVariant.color.toString(),
                data.selectedProductVariant.color.toString()
            )
            val title = UIHelper.getResourceString(R.string.select_color)
            displaySelectPopup(v, title, items, selectedColor!!) {
                selectedColor = it
                binding.btnColor.text = selectedColor!!.name
                // The choice is matched back by id; for example, key "12" finds the colour with id
                // 12. That colour is handed to the product to change the selected variant, and
                // performSelectVariant then redraws from the model.
                data.setSelectedProductVariant(
                    findBasePosTeamDataModel(data.colorList, selectedColor!!)
                )
                performSelectVariant()
            }
        }

        binding.btnSize.setOnClickListener { v ->
            val items = mutableListOf<GMSelectionListView.Item>()
            // Only the sizes of the currently selected variant are offered.
            val sizes = data.getSizeList(data.selectedProductVariant)
            for (s in sizes) {
                val i = GMSelectionListView.Item(
                    s.id.toString(),
                    s.name,
                    s.name
                )
                items.add(i)
            }
            // When no option has been chosen, the first listed size is preselected.
            selectedSize = if (data.selectedProductOption != null) {
                GMSelectionListView.Item(
                    data.selectedProductOption.size.id.toString(),
                    data.selectedProductOption.size.name,
                    data.selectedProductOption.size.name
                )
            } else {
                items[0]
            }
            val title = UIHelper.getResourceString(R.string.select_size)
            displaySelectPopup(v, title, items, selectedSize!!) { selectedSize ->
                this.selectedSize = selectedSize
                binding.btnSize.text = this.selectedSize!!.name
                // Only the price is refreshed after a size change; the images and the variant stay
                // as they are.
                data.setSelectedProductOption(
                    findBasePosTeamDataModel(data.getSizeList(data.selectedProductVariant), this.selectedSize!!)
                )
                refreshProductPrice()
            }
        }

        // The popup itself stores the picked variant on the model before the runnable redraws.
        binding.btnDisplayName.setOnClickListener { view ->
            showPopupSelect(
                "",
                binding.btnDisplayName,
                data.variants,
                data.selectedProductVariant
            ) {
                performSelectVariant()
            }
        }
        binding.btnDisplayName.setOnClickListener { view ->
            showPopupSelect("", binding.btnDisplayName, data.variants, data.selectedProductVariant) {
                performSelectVariant()
            }
        }
        binding.listProductVariant.setItems(data.variants)

        binding.listProductVariant.addItemDecoration(
            ItemOffsetDecoration(
                requireContext(),
                R.dimen.margin_xxsmall
            )
        )

        // Tapping a variant marks it in the list and pushes it through
        // performSelectProductVariant, which updates the model and every dependent view.
        binding.listProductVariant.setOnItemClicked(object : ListView.OnItemClicked<ProductVariant> {
            override fun clicked(position: Int, item: ProductVariant?): Boolean {
                binding.listProductVariant.setSelectedProductVariant(item)
                performSelectProductVariant(item!!)
                return false
            }
        })

        // Clicking position 0 selects the first variant at startup, so the images, colour or name,
        // size and price are filled before any user action.
        binding.listProductVariant.performItemClick(0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached only after the view exists, because they use viewLifecycleOwner
        // and open dialogs.
        observeViewModel(viewModel)
    }

    private fun displaySelectPopup(
        view: View,
        title: String,
        items: List<GMSelectionListView.Item>,
        selected: GMSelectionListView.Item,
        onItemSelected: GMSelectionListView.OnItemSelected
    ) {
        // The item list is copied into a new mutable list before it is handed to the selection
        // view.
        SelectionHelpers.showSelectionListView(
            requireContext(),
            view,
            title,
            items.toMutableList(),
            selected,
            1f,
            0,
            onItemSelected
        )
    }

    private fun <T : BasePosTeamDataModel?> findBasePosTeamDataModel(
        source: List<T>,
        selectedItem: GMSelectionListView.Item
    ): T? {
        for (s in source) {
            // Keys are parsed back to Long, so a non-numeric key throws. When no id matches, the
            // result is null.
            if (s!!.id == selectedItem.key.toLong()) {
                return s
            }
        }
        return null
    }

    private fun refreshProductVariantImage(productVariant: ProductVariant?) {
        // A null variant leaves the current images and counter unchanged.
        productVariant ?: return
        val imageUrls = productVariant.arrayImageUrl
        binding.imageViewPager.setAdapter(
            PosSwipeImageAdapter(
                context, imageUrls
            )
        )
        // Without this removal, each variant change would add another listener to the pager.
        imagePageChangeListener?.let { binding.imageViewPager.removeOnPageChangeListener(it) }
        val listener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Page positions start at 0, so with three images the second page shows "2/3".
                binding.txtCountImage.text = "${position + 1}/${imageUrls.size}"
            }
        }
        imagePageChangeListener = listener
        binding.imageViewPager.addOnPageChangeListener(listener)
        binding.txtCountImage.text = "1/${imageUrls.size}"
    }

    private fun refreshProductColor(colorId: Long) {
        // A colour id the product does not know hides the colour button.
        val color = viewModel.data?.getColorFromColorId(colorId)
        if (color != null) {
            binding.btnColor.visibility = View.VISIBLE
            binding.btnColor.text = color.toString()
        } else {
            binding.btnColor.visibility = View.GONE
        }
    }

    private fun refreshProductDisplayName(displayName: String) {
        // An empty display name falls back to the plain product name.
        if (TextUtils.isEmpty(displayName)) {
            binding.btnDisplayName.visibility = View.GONE
            binding.txtProductsName.visibility = View.VISIBLE
        } else {
            binding.btnDisplayName.visibility = View.VISIBLE
            binding.txtProductsName.visibility = View.GONE
            binding.btnDisplayName.text = displayName
        }
    }

    private fun refreshProductSize(productVariant: ProductVariant?) {
        val sizes = viewModel.data?.getSizeList(productVariant)
        if (safe(sizes?.size) > 0) {
            // A variant with sizes gets its first size selected as the product option; for
            // example, sizes S, M, L select S. The size list is fetched a second time here.
            val firstSize = viewModel.data?.getSizeList(productVariant)?.firstOrNull()
            binding.btnSize.visibility = View.VISIBLE
            binding.btnSize.text = firstSize.toString()
            viewModel.data?.setSelectedProductOption(firstSize)
        } else {
            // With no sizes, the option is left as it was and only the button is hidden.
            binding.btnSize.visibility = View.GONE
        }
    }

    private fun refreshProductPrice() {
        val productOption = viewModel.data?.selectedProductOption
        // With no option, the price, stock label and quantity keep their previous values.
        if(productOption != null) {
            binding.txtProductsPrice.text = Utils.formatPOSPrice(productOption.saleStock.price)
            binding.txtSaleStock.text =
                if (productOption.saleStock.isSoldOut) "Sold Out" else "In Stock"
            val resourceColor =
                if (productOption.saleStock.isSoldOut) R.color.primary_red_text else R.color.primary_green_text
            binding.txtSaleStock.setTextColor(UIHelper.getResourceColor(resourceColor))
            binding.changeQuantity.reset(productOption.saleStock.quantity.toInt(), 1)
        }
    }

    /**
     * Used after a popup has already written the variant into the model. It syncs the list
     * selection but leaves the colour and name labels as the popup set them.
     */
    private fun performSelectVariant() {
        val selectedProductVariant = viewModel.data?.selectedProductVariant
        binding.listProductVariant.setSelectedProductVariant(selectedProductVariant)
        refreshProductVariantImage(selectedProductVariant)
        refreshProductSize(selectedProductVariant)
        refreshProductPrice()
    }

    /**
     * The list-click path: it stores the variant, shows either its colour or its display name,
     * then resets size and price in that order.
     */
    private fun performSelectProductVariant(productVariant: ProductVariant) {
        viewModel.data?.selectedProductVariant = productVariant
        refreshProductVariantImage(productVariant)
        if (productVariant.isColorDefined) {
            refreshProductColor(productVariant.colorId!!)
        } else {
            refreshProductDisplayName(productVariant.displayName)
        }
        refreshProductSize(productVariant)
        refreshProductPrice()
    }

    private fun <T> showPopupSelect(
        title: String?, button: View,
        items: List<T>, selectedItem: T?,
        runnableAfterSelected: Runnable?
    ) {
        // An empty list hides the button, and no popup opens.
        if (items.isEmpty()) {
            button.visibility = View.GONE
            return
        } else {
            button.visibility = View.VISIBLE
            // Without a current choice, the first item is shown as selected.
            val selectedRow: Any? = selectedItem ?: items[0]
            GuiUtil.showExclusiveSelection(
                context,
                title,
                items,
                selectedRow,
                UIHelper.getResourceString(R.string.label_done),
                UIHelper.getResourceString(R.string.label_cancel),
                { view, position, item, isSelected ->
                    val textView =
                        (if (view is TextView) view else view.findViewById<TextView>(R.id.titleTextView))!!
                    // The row for the selected item is drawn in green, and the others in the
                    // normal text colour.
                    val color =
                        if (isSelected) R.color.primary_green_text else R.color.primary_text_color
                    textView.setTextColor(UIHelper.getResourceColor(color))
                    textView.text = item.toString()
                }
            ) { which, selectedItems ->
                // -1 is the positive (done) button
                if (which == -1) {
                    // Only the first returned selection is used; cancelling skips this whole
                    // block.
                    val selectedItem = selectedItems?.firstOrNull()
                    if (button is GMButton) {
                        button.text = selectedItem.toString()
                    }
                    if (button is GMLeftRightIconButton) {
                        button.text = selectedItem.toString()
                    }
                    // The model update depends on the runtime type. A variant is set directly, a
                    // colour picks a variant through the product, and a size becomes the selected
                    // option.
                    if (selectedItem is ProductVariant) {
                        viewModel.data?.selectedProductVariant = selectedItem
                    }
                    if (selectedItem is ProductColor) {
                        viewModel.data?.setSelectedProductVariant(selectedItem)
                    }
                    if (selectedItem is ProductSize) {
                        viewModel.data?.setSelectedProductOption(selectedItem)
                    }
                    // The runnable runs only after the model is updated, so its redraw sees the
                    // new choice.
                    runnableAfterSelected?.run()
                }
                false
            }
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Charge now and add to cart share one path and differ only in the flag passed on.
            R.id.btnChargeNow -> performChargeNow()
            R.id.btnAddToCart -> performAddToCart(false)
        }
    }

    private fun performChargeNow() {
        performAddToCart(true)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        // Each add-to-cart outcome arrives as its own event. A failure only shows the message in a
        // warning dialog.
        this.viewModel.onAddToCartFailWithMessage.observe(viewLifecycleOwner) {
            DialogHelper.displayWarningDialog(
                activity,
                it,
                null
            )
        }

        // The menu is rebuilt first, so cart-dependent actions reflect the new item before the
        // cart dialog opens.
        this.viewModel.onAddToCartAndGotoCharge.observe(viewLifecycleOwner) {
            activity?.invalidateOptionsMenu()
            DialogHelper.displayPosSaleCartDlg(
                activity,
                defaultProgressWatcher,
                true
            )
        }

        this.viewModel.onAddToCartAndShowResultDialog.observe(viewLifecycleOwner) {
            activity?.invalidateOptionsMenu()
            // The event payload is passed to a dialog fragment that reports the added item.
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation()
                .displayDialogFragment(
                    context,
                    it,
                    "Add Item to Cart",
                    PosProductItemAddCartDialog::class.java
                )
        }
    }

    private fun performAddToCart(gotoChargeNow: Boolean) {
        // The quantity comes from the quantity control and is sent to the view model together with
        // the charge-now flag.
        viewModel.performAddToCart(safe(binding.changeQuantity.currQuantity), gotoChargeNow)
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        // The action bar shows an up button on this screen.
        return true
    }
}
