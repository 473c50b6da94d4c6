/*
 * Shows a point-of-sale cart, or a read-only order summary, for a deep-cloned cart held by a
 * PosSalesCartViewModel. In edit mode the user can change quantities, swipe to delete rows, type a
 * percent discount and save or charge. A snapshot of item quantities is taken on load and after
 * each save. Comparing live quantities with that snapshot decides whether Save or Charge now is
 * enabled, and whether leaving the screen asks to keep changes. readArguments must create the view
 * model before onCreateView or the menu callbacks run, because those cast posBaseViewModel.
 */
package com.elrafen.pos.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rits.cloning.Cloner
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.DialogPosSaleCartBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.model.SaleCart
import com.elrafen.pos.model.SaleCartItem
import com.elrafen.pos.view.PosSalesCartListView
import com.elrafen.pos.widget.InputFilterMinMax
import com.elrafen.pos.widget.SwipeListActionHelper

import java.text.DecimalFormat
import java.util.Locale

/**
 * The fragment is its own TextWatcher for the discount field and its own click listener for the
 * Charge now, Cancel and Continue buttons.
 */
class PosSaleCartDialog : PosBaseDialogFragment(), TextWatcher, View.OnClickListener {

    private var _binding: DialogPosSaleCartBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws, so
     * delayed or dialog callbacks use _binding instead.
     */
    private val binding get() = _binding!!
    /**
     * Created only in edit mode, so in order summary mode the resetSwipedPos call after a delete
     * does nothing.
     */
    private var helper: SwipeListActionHelper? = null
    /**
     * Maps item id to quantity as of the last load or save; hasQuantityChanges uses it as the
     * baseline for unsaved edits.
     */
    private var quantitiesMap: MutableMap<Long, Long>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun readArguments() {
        // Edits made on this screen change the cloned cart's items, not the instance read from the
        // arguments bundle.
        val saleCart = Cloner.standard().deepClone(BundleCompat.getSerializable(arguments, "SaleCart", SaleCart::class.java)) as SaleCart
        // A missing flag falls back to false, which means the editable cart mode.
        val orderSummary = arguments?.getBoolean("OrderSummary").safe(false)
        posBaseViewModel = ViewModelProviders.of(this, ParameterViewModelProviderFactory(saleCart, orderSummary)).get(PosSalesCartViewModel::class.java)
    }

    private fun salesCartViewModel(): PosSalesCartViewModel {
        return posBaseViewModel as PosSalesCartViewModel
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.findItem(R.id.action_create_sale).isVisible = false
        // The cart counter item exists only in edit mode; create-sale starts hidden, and
        // updateSaleCartMenu shows it again only when the cart total is zero.
        menu.findItem(R.id.action_view_cart).isVisible = !salesCartViewModel().isOrderSummary
        if (!salesCartViewModel().isOrderSummary) {
            val actionView = menu.findItem(R.id.action_view_cart)
            setupViewCartMenuItem(actionView)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Taps on the cart counter are consumed so that nothing happens.
        if (item.itemId == R.id.action_view_cart) {
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
       UIHelper.getResourceString(if (salesCartViewModel().isOrderSummary) R.string.pos_order_summary_title
        else R.string.pos_sale_cart_title).apply {
            title = uppercase(Locale.ROOT)
        }
        _binding = DialogPosSaleCartBinding.inflate(inflater, container, false)
        // Entries in the discount field are restricted with InputFilterMinMax(0, 100), matching
        // the percent range.
        binding.txtPercentDiscount.filters = arrayOf<InputFilter>(InputFilterMinMax(0, 100))
        binding.btnChargeNow.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)
        binding.btnContinue.setOnClickListener(this)
        binding.listItem.setOrderSummary(salesCartViewModel().isOrderSummary)
        // Order summary mode shows the Continue/Cancel row instead of Charge now and installs no
        // swipe-to-delete.
        if (salesCartViewModel().isOrderSummary) {
            binding.llAction.visibility = View.VISIBLE
            binding.btnChargeNow.visibility = View.GONE
        } else {
            binding.llAction.visibility = View.GONE
            binding.btnChargeNow.visibility = View.VISIBLE

            // init swipe action for listview
            val swipWidth = UIHelper.getDimensionPixelSize(R.dimen.cover_height)
            helper = object : SwipeListActionHelper(context, swipWidth, binding.listItem) {
                override fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>) {
                    // Swiping a row reveals a DELETE button, which passes the row's adapter
                    // position to deleteItemSaleCart.
                    underlayButtons.add(UnderlayButton(this@PosSaleCartDialog.context, "DELETE", R.drawable.close_icon) { pos: Int -> deleteItemSaleCart(pos) })
                }
            }
        }
        showDataOnUI()
        AnalyticsService.trackScreenView(if (salesCartViewModel().isOrderSummary) "POS - Order Summary" else "POS - Sales Cart")
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("POS", "productChargeNow", "ProductDetails", 1L)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Replaces the whole snapshot, including items whose quantity is already zero.
     */
    private fun persistCartItemQuantities() {
        quantitiesMap = HashMap()
        for (cartItem in salesCartViewModel().saleCart.items) {
            quantitiesMap?.put(cartItem.id, cartItem.quantity)
        }
    }

    /**
     * Lists only items with a positive quantity: for cart quantities 2, 0 and 1, two rows are
     * shown. Deleted items stay in the cart at zero, so a later save still sends them.
     */
    private fun displayCartItems(): MutableList<SaleCartItem> {

        var items = mutableListOf<SaleCartItem>()
        salesCartViewModel().saleCart.items.forEach {
            if (it.quantity > 0) {
                items.add(it)
            }
        }

        binding.listItem.setItems(items)

        return items
    }

    private fun showDataOnUI() {
        // The snapshot must be taken first, so that hasQuantityChanges inside showListItemSaleCart
        // sees no pending edits.
        persistCartItemQuantities()
        showLayoutRefresh()
        showDashboardSaleCart(salesCartViewModel().saleCart)
        showListItemSaleCart()
        setButtonsStatus(false)
    }

    private fun showLayoutRefresh() {
        binding.llRefresh.visibility = if (salesCartViewModel().isOrderSummary) View.GONE else View.VISIBLE
        if (!salesCartViewModel().isOrderSummary) {

            // Builds a label such as "3 items" in which only the number, spanning the characters
            // of "3", is colored and drawn at 1.5x size.
            val itemHasQuantityCount = salesCartViewModel().saleCart.itemHasQuantityCount
            val items = UIHelper.getQuantityResourceString(
                context,
                R.plurals.pos_item_count,
                itemHasQuantityCount
            )
            val wholeLabelText = "$itemHasQuantityCount $items"

            val itemCount = SpannableString(wholeLabelText)
            itemCount.setSpan(
                ForegroundColorSpan(
                    UIHelper.getResourceColor(R.color.primary_blue_text)
                ), 0, "$itemHasQuantityCount".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemCount.setSpan(
                RelativeSizeSpan(1.5f),
                0,
                "$itemHasQuantityCount".length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            binding.txtCountProducts.text = itemCount
            // The save listener is reassigned on every refresh and always goes through
            // updateSaleCart's validation.
            binding.btnSaveCart.setOnClickListener { updateSaleCart() }
        }
    }

    private fun showDashboardSaleCart(saleCart: SaleCart) {
        val qtySaleCart: Int = saleCart.totalItemQuantity
        // The watcher is detached while the field is set from code, so the programmatic setText
        // does not schedule a discount update; it is attached again at the end.
        binding.txtPercentDiscount.removeTextChangedListener(this)
        // Uses at most two decimals and no trailing zeros: a discount of 0.125 shows as 12.5, and
        // 0.1 shows as 10.
        val df = DecimalFormat("#.##")
        val subTotal = UIHelper.getQuantityResourceString(
            context,
            R.plurals.pos_sale_cart_sub_total,
            qtySaleCart
        )
        binding.txtSubTotalItem.text = java.lang.String.format(subTotal, qtySaleCart)
        binding.txtSubTotalPrice.text = Utils.formatPOSPrice(saleCart.subTotalAmount)
        binding.txtPercentDiscount.setText(df.format(saleCart.discount * 100))
        // Puts the cursor at the end of the newly set text.
        binding.txtPercentDiscount.setSelection(binding.txtPercentDiscount.length())
        val tax = UIHelper.getResourceString(R.string.pos_sale_cart_tax)
        // Appends " on N items" only when tax is positive, then always closes with ")". For tax
        // 0.08 on 3 taxable items, the formatted rate gets " on 3 items)".
        binding.txtTax.text = String.format(tax, df.format(saleCart.tax * 100)) + (if (saleCart.tax > 0) " on ${saleCart.totalTaxableItemQuantity} ${
            UIHelper.getQuantityResourceString(context, R.plurals.pos_item_format, saleCart.totalTaxableItemQuantity)
                .lowercase()}" else "") + ")"
        binding.txtTaxAmount.text = Utils.formatPOSPrice(saleCart.taxAmount)
        binding.txtTotalPrice.text = Utils.formatPOSPrice(saleCart.totalAmount)


        binding.txtPercentDiscount.addTextChangedListener(this)
    }

    private fun showListItemSaleCart() {
        val items = displayCartItems()
        // An empty cart greys out Charge now and removes its click listener, so it cannot open the
        // sale flow.
        if (items.isEmpty()) {
            binding.btnChargeNow.setBackgroundColor(UIHelper.getResourceColor(R.color.disabledBackground))
            binding.btnChargeNow.setOnClickListener(null)
            binding.listItem.visibility = View.GONE
            binding.txtNoResult.visibility = View.VISIBLE
        } else {
            // The green colour and listener come back only when there are no unsaved edits;
            // otherwise setButtonsStatus keeps Charge now disabled.
            if (!hasQuantityChanges()) {
                binding.btnChargeNow.setBackgroundColor(
                    UIHelper.getResourceColor(
                        R.color.primary_green_background
                    )
                )
                binding.btnChargeNow.setOnClickListener(this)
            }
            binding.listItem.visibility = View.VISIBLE
            binding.txtNoResult.visibility = View.GONE
        }
        // Re-attached on every refresh; each quantity edit goes to onSaleCartItemQuantityChanged.
        binding.listItem.setListenerUpdateQuantity { onSaleCartItemQuantityChanged(it) }
    }

    private fun deleteItemSaleCart(pos: Int) {
        val listView = _binding?.listItem
        // Skips the prompt when the position no longer maps to a row.
        if (listView?.getItemAt(pos) == null) return
        DialogHelper.displayConfirmDialog(activity, "Confirm",
            "Do you really want to delete this item?",
            UIHelper.getResourceString(R.string.label_delete),
            UIHelper.getResourceString(R.string.label_no),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    // The item is read again when the user confirms, using the same position
                    // captured at swipe time.
                    val item = listView.getItemAt(pos)

                    val items: MutableList<SaleCartItem> = mutableListOf()
                    salesCartViewModel().saleCart.items.forEach {
                        if (it.id == item.id) {
                            // The matching cart item is set to zero rather than removed, so saving
                            // sends a zero for it; all other positive items are kept for the list.
                            it.quantity = 0
                        } else if (it.quantity > 0) {
                            items.add(it)
                        }
                    }

                    listView.setItems(items)

                    // Marks the cart as changed even though the snapshot may still hold a nonzero
                    // quantity for the deleted item.
                    setButtonsStatus(true)
                    helper?.resetSwipedPos()
                    showLayoutRefresh()
                    showListItemSaleCart()
                    updateSaleCartMenu()
                }

                override fun onCancelButtonClicked() {}
            })
    }

    /**
     * Walks the displayed rows in order and stops at the first problem, returning true to block
     * saving or charging. A deleted option, zero stock or an unpublished product raises a warning
     * dialog. A quantity outside 0 to stock flags the row instead: with stock 5 and quantity 6,
     * that row shows its quantity error.
     */
    private fun invalidProducts(): Boolean {
        val listItem = _binding?.listItem
        val size = (listItem?.items ?: emptyList()).size
        for (i in 0 until size) {
            val item: SaleCartItem = listItem!!.items[i]
            if (item.productOption.isDeleted
                || item.productOption.saleStock.quantity == 0L
                || !item.productOption.variant.productItem.isPublished) {
                DialogHelper.displayWarningDialog(context, "Error",
                    "Please delete invalid items which are unpublished, invalid stock or zero quantity before charging.",
                    null)
                return true
            }

            if (item.quantity < 0 || item.quantity > item.productOption.saleStock.quantity) {
                // Off-screen rows have no view holder, so no error is drawn, yet the action is
                // still blocked.
                val holder = listItem.findViewHolderForAdapterPosition(i)
                (holder as? PosSalesCartListView.SaleCartItemViewHolder)?.showErrorQuantity()
                return true
            }
        }
        return false
    }

    private fun handleChargeNow() {
        // Order summaries skip validation and go straight to account selection.
        if (!salesCartViewModel().isOrderSummary) {
            if (invalidProducts()) return
        }
        // Opens the account selection dialog with an empty bundle and an uppercased title.
        CoreAppService.getInstance().tuViewHelper.viewNavigation
            .displayDialogFragment(
                context,
                Bundle(),
                UIHelper.getResourceString(R.string.pos_create_sale_title).uppercase(
                    Locale.getDefault()
                ),
                PosSelectAccountDialog::class.java
            )
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable) {
        // Every edit posts its own check 2000 ms later. The check reads the field at that moment,
        // not at the time of the edit.
        Handler().postDelayed({
            // Stops if the view was destroyed during the delay.
            val binding = _binding ?: return@postDelayed
            if (!salesCartViewModel().isUpdateDiscount) {
                // Skips when the field already matches the stored rate, for example discount 0.1
                // and field 10, and also skips while isUpdateDiscount is set.
                if (salesCartViewModel().saleCart.discount * 100 == binding.txtPercentDiscount.doubleValue) return@postDelayed
                salesCartViewModel().updateSaleCartDiscount(binding.txtPercentDiscount.doubleValue)
            }
        }, 2000)
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    override fun onClick(v: View) {
        when (v.id) {

            // Continue in order summary mode and Charge now in edit mode share the same charge
            // path.
            R.id.btnContinue,
            R.id.btnChargeNow -> handleChargeNow()
            R.id.btnCancel -> dismissSelf()
        }
    }

    private fun onSaleCartItemQuantityChanged(saleCartItem: SaleCartItem) {
        // Copies the new quantity onto the first cart item with the same id, then enables Save
        // only if some quantity now differs from the snapshot.
        for (it in salesCartViewModel().saleCart.items) {
            if (it.id == saleCartItem.id) {
                it.quantity = saleCartItem.quantity
                break
            }
        }

        setButtonsStatus(hasQuantityChanges())
        showLayoutRefresh()
        updateSaleCartMenu()
    }

    /**
     * Requires the toolbar menu to have the view-cart action view inflated as a FrameLayout
     * containing txtCounter. The badge shows the total quantity and is hidden at zero, and
     * create-sale is shown only when that total is zero or less.
     */
    fun updateSaleCartMenu() {
        val counterView = (toolbar!!.menu.findItem(R.id.action_view_cart).actionView as FrameLayout)
            .findViewById<TextView>(R.id.txtCounter)

        val quantity = salesCartViewModel().saleCart.totalItemQuantity
        counterView.visibility = if (quantity > 0) View.VISIBLE else View.GONE
        counterView.text = quantity.toString()
        toolbar!!.menu.findItem(R.id.action_create_sale).isVisible = quantity <= 0
    }

    /**
     * Charge now and Save are mutually exclusive: with pending edits Save is active and Charge now
     * is dimmed to 0.5, and without them the reverse holds.
     */
    private fun setButtonsStatus(hasQtyChanged: Boolean) {
        binding.btnChargeNow.alpha = if (hasQtyChanged) 0.5f else 1f
        binding.btnChargeNow.isEnabled = !hasQtyChanged
        binding.btnChargeNow.isFocusable = !hasQtyChanged

        binding.btnSaveCart.alpha = if (hasQtyChanged) 1f else 0.5f
        binding.btnSaveCart.isEnabled = hasQtyChanged
        binding.btnSaveCart.isFocusable = hasQtyChanged
        binding.btnSaveCart.setBackgroundColor(UIHelper.getResourceColor(context, if (hasQtyChanged) R.color.primary_blue_background else R.color.disabledBackground))
    }

    /**
     * Returns true at the first item whose quantity differs from the snapshot. With snapshot {7:
     * 2}, item 7 at 3 gives true.
     */
    private fun hasQuantityChanges(): Boolean {
        salesCartViewModel().saleCart.items.forEach {

            // check that previous map contains the cart item
            // if not contains -> the user just add in this session
            // we don't have to care this to sync data
            if (!quantitiesMap?.containsKey(it.id).safe(false)) return@forEach

            if (it.quantity  != quantitiesMap?.get(it.id)) return true
        }
        return false
    }

    private fun updateSaleCart(callback: Runnable = Runnable {}) {
        // Validation runs first; when it fails, nothing is sent and the callback does not run.
        if (invalidProducts()) return
        val cartItemQuantities: MutableMap<Long, Long> = HashMap()
        salesCartViewModel().saleCart.items.forEach {
            // Sends every item's quantity, including zeros left by deletes.
            cartItemQuantities[it.id] = it.quantity
        }
        // The callback comes back with the bulk-update event and runs after the screen is redrawn.
        salesCartViewModel().updateSaleCart(cartItemQuantities, callback, "Updating Sale Cart")
    }

    // If user not updated cart to backend and close screen, we will show a confirm dialog to ask to keep changes
    // We will return true if usaved cart found, otherwise returns false
    private fun checkUnsavedSaleCart(callback: Runnable): Boolean {
        // The dialog is asynchronous, so the return value only says whether a prompt was shown.
        // Dismissal then happens through the callback, either right after No or once the save
        // completes.
        val hasChanges = hasQuantityChanges()
        if (hasChanges) {
            DialogHelper.displayConfirmDialog(activity, "Unsaved Cart",
                "Do you want to update your cart?",
                UIHelper.getResourceString(context, R.string.label_save),
                UIHelper.getResourceString(context, R.string.label_no),
                object : ConfirmDialog.ConfirmDialogListener {
                    override fun onOKButtonClicked() {
                        updateSaleCart(callback)
                    }

                    override fun onCancelButtonClicked() {
                        callback.run()
                    }
                })
        }
        return hasChanges
    }

    override fun handleBackPressed(): Boolean {
        // Returning true consumes the back press while the prompt decides the outcome.
        return checkUnsavedSaleCart { dismissSelf() }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Default cancel handling runs only when there is nothing unsaved to ask about.
        if (!checkUnsavedSaleCart { dismissSelf() }) {
            super.onCancel(dialog)
        }
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)

        // Discount and other single cart updates redraw only the totals panel.
        salesCartViewModel().onSaleCartUpdated.observe(this) { cart: SaleCart -> showDashboardSaleCart(cart) }

        // After a save, the saved quantities become the new snapshot before the list refresh, so
        // Charge now regains its listener. Then the waiting callback, such as dismissing the
        // screen, runs last.
        salesCartViewModel().onBulkSaleCartQuantitiesUpdated.observe(this) { saleCartCallbackPair ->
            setButtonsStatus(false)
            persistCartItemQuantities()
            showLayoutRefresh()
            showDashboardSaleCart(saleCartCallbackPair!!.first)
            showListItemSaleCart()
            updateSaleCartMenu()
            saleCartCallbackPair.second?.run()
        }
    }
}
