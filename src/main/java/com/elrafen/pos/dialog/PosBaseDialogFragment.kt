/*
 * Base dialog that gives its subclasses the POS options menu, with a new-sale action and a cart
 * icon showing an item counter. Building the menu wires the cart view and checks the last cart id.
 * A zero id asks the view model to load the POS session; otherwise the cart is shown as active.
 * The view model's session and cart LiveData feed back into the same handlers, and a loaded cart
 * invalidates the menu so it is rebuilt with fresh counts. Subclasses must assign posBaseViewModel
 * before setupObserveViewModel runs, or no observers are attached.
 */
package com.elrafen.pos.dialog

import android.os.Handler
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.ImageViewCompat

import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.show
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.pos.business.POSDataManager

open class PosBaseDialogFragment : BaseDialogFragment() {
    protected var menuItemNewSale: MenuItem? = null
    protected var txtSaleCartCount: TextView? = null
    protected var viewCart: ImageView? = null
    /**
     * Time of the last accepted cart tap, used to drop repeated taps within 1500 ms.
     */
    protected var lastClickViewCart = 0L
    protected var posBaseViewModel:PosBaseViewModel?=null

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_create_sale) {
            createSale()
            return true
        } else if (item.itemId == R.id.action_view_cart) {
            showViewCart()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first keeps repeated menu invalidations from stacking duplicate items.
        menu.clear()
        inflater.inflate(R.menu.pos_common_menu, menu)
        menuItemNewSale = menu.findItem(R.id.action_create_sale)
        // An item with an action view takes its own clicks, so the click is routed back to the
        // same handler.
        menuItemNewSale?.actionView?.setOnClickListener { onOptionsItemSelected(menuItemNewSale!!) }
        val menuView = menu.findItem(R.id.action_view_cart)
        setupViewCartMenuItem(menuView)
        super.onCreateOptionsMenu(menu, inflater)
    }

    protected fun setupViewCartMenuItem(item: MenuItem) {
        // When the action view is not a FrameLayout, the counter and icon stay null but the
        // cart-id check still runs.
        val frameLayout: FrameLayout? =  if(item.actionView is FrameLayout){
            item.actionView as FrameLayout
        }else null

        txtSaleCartCount = frameLayout?.findViewById(R.id.txtCounter)
        viewCart = frameLayout?.findViewById(R.id.viewCart)
        performCounterSaleCart()
        frameLayout?.setOnClickListener {
            onOptionsItemSelected(item)
        }
    }

    protected fun showViewCart() {
        // Example: a tap 1000 ms after the last accepted one is ignored; a tap at 1600 ms opens
        // the cart dialog and resets the timer.
        if (System.currentTimeMillis() - lastClickViewCart > 1500) {
            lastClickViewCart = System.currentTimeMillis()
            DialogHelper.displayPosSaleCartDlg(activity, defaultProgressWatcher, false)
        }
    }

    protected fun createSale() {
        // The dialog is dismissed first, and navigation to the sales screen is posted 100 ms
        // later.
        super.dismiss()
        Handler().postDelayed({
            mainActivity!!.backToScreen(Constants.MENU_ITEMS.POS_SALES)
        }, 100)
    }

    protected open fun onSaleCartLoaded() {
        // The new-sale item is hidden while the session cart holds items.
        menuItemNewSale?.isVisible = !POSDataManager.hasItemsInSessionSaleCart()
    }

    protected fun onSaleCartIdUpToDate() {
        viewCart?.let { ImageViewCompat.setImageTintList(it, UIHelper.getResourceColorStateList(R.color.icon_mono_white)) }
        txtSaleCartCount?.visibility = View.VISIBLE
        // Without a cached session cart, the cart is fetched after 100 ms and the result arrives
        // through the onSaleCartLoaded observer.
        if (POSDataManager.getSessionSaleCart() != null) {
            showTextCounterSaleCart(txtSaleCartCount)
            onSaleCartLoaded()
        } else {
            Handler().postDelayed({
                posBaseViewModel?.loadSalesCart()
            }, 100)
        }
    }

    protected fun onSaleCartIdNotSet() {
        viewCart?.let { ImageViewCompat.setImageTintList(it, UIHelper.getResourceColorStateList(R.color.disabledTextColor)) }
        txtSaleCartCount?.visibility = View.GONE
        onSaleCartLoaded()
    }


    private fun performCounterSaleCart() {
        // Zero means no cart id is known yet, so the session is loaded to find one.
        if (POSDataManager.getLastSaleCartId() == 0L) {
            posBaseViewModel?.loadPosSession()
        } else {
            onSaleCartIdUpToDate()
        }
    }

    private fun showTextCounterSaleCart(txtCounter: TextView?) {
        txtCounter?.show(POSDataManager.hasItemsInSessionSaleCart())
        txtCounter?.text = POSDataManager.getItemCountInSessionSaleCart().toString()
    }

    override fun dismissSelf() {
        activity?.invalidateOptionsMenu()
        super.dismiss()
    }

    override fun setupObserveViewModel() {
        posBaseViewModel ?: return
        observeViewModel(posBaseViewModel!!)
    }
    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        posBaseViewModel!!.apply {
            onPosSessionLoaded.observe(viewLifecycleOwner, {
                // A null session, as set on a load error, or a still-zero cart id greys out the
                // cart icon.
                if (it != null && POSDataManager.getLastSaleCartId() != 0L) {
                    onSaleCartIdUpToDate()
                } else {
                    onSaleCartIdNotSet()
                }
            })
            onSaleCartLoaded.observe(viewLifecycleOwner, {
                // A failed cart load hides the counter; a success rebuilds the menu, which reruns
                // the cart-id check.
                if (it == null) {
                    txtSaleCartCount?.visibility = View.GONE
                } else {
                    activity?.invalidateOptionsMenu()
                }
            })
        }
    }

}
