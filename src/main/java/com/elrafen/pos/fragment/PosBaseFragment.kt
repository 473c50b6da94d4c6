/*
 * Base POS fragment that checks POS access before loading data views, drives the store-location
 * button and adds create-sale and view-cart items to the host menu. loadSpecificationAndSavedViews
 * fetches client module data and the session status, reconciles the remembered sale cart with the
 * last store location, then either reports a privileges error, asks for a store location, or has
 * basePosViewModel load the specification and saved views. LiveData from that view model then fill
 * the location button, redraw the cart badge through menu invalidation and deliver the loaded
 * specification. A location change passes through a confirm dialog before the view model's store
 * and saved-view filter are updated.
 */
package com.elrafen.pos.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.MenuProvider
import androidx.core.view.children
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.setEnableAlpha
import com.elrafen.core.views.show
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.models.Filter
import com.elrafen.dataviews.models.FilterValue
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton
import com.elrafen.gomocomponents.models.Item
import com.elrafen.gomocomponents.viewext.setTextOrGone
import com.elrafen.gomocomponents.widgets.GMDropdownButton
import com.elrafen.kotlinext.safe
import com.elrafen.kotlinext.stringResource
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.filter.MultiSelectionFilterEditor
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.dialogs.InfoDialog
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.business.POSManagerUtils
import com.elrafen.pos.model.PosLocationState
import com.elrafen.pos.model.PosSessionStatus
import com.elrafen.pos.service.ICoreService
import com.elrafen.pos.service.IPosService
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import org.greenrobot.eventbus.Subscribe

/**
 * Open so POS screens can change the menu items, their visibility, the location dropdown and the
 * sale flow.
 */
open class PosBaseFragment : BaseFragment() {

    /**
     * Declared as GMLeftRightIconButton; the dropdown listener and item list apply only when the
     * inflated view is a GMDropdownButton.
     */
    protected var btnLocation: GMLeftRightIconButton? = null
    private var menuItemNewSale: MenuItem? = null
    val basePosViewModel by viewModels<BasePosViewModel>()
    /**
     * Time in milliseconds of the last accepted view-cart click, used by displayViewCart to ignore
     * repeats.
     */
    protected var lastClickViewCart: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here and set again once the session status has loaded, so the view model holds the
        // spec id before and after that reload.
        basePosViewModel.specId = savedViewSpecId
    }

    override fun initUIControls(root: View) {
        super.initUIControls(root)
        btnLocation = root.findViewById(R.id.btnLocation)
        initLocationDropdown()
    }

    protected open fun initLocationDropdown() {
        // If the button is not a dropdown, the cast gives null and no apply listener is attached.
        val btnLocation = btnLocation as? GMDropdownButton
        btnLocation?.setOnApplyListener { items ->
            onLocationDidChanged(items.firstOrNull())
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createMenu()
    }

    override fun loadSpecificationAndSavedViews() {
        // operate does the service calls; its result goes to updateUI and any thrown error to
        // handleErrorInUI, while the progress watcher shows the loading message.
        Invoker.invoke(object : Task<Void, PosSessionStatus>() {
            var runnable: Runnable? = null
            override fun operate(vararg p0: Void?): PosSessionStatus {
                val entity = ServiceFactory.get(ICoreService::class.java)
                    .loadClientModuleData(Constants.ClientModuleNames.POS.serializedName)
                POSDataManager.setClientModuleData(entity)
                val posService = ServiceFactory.get(IPosService::class.java)
                val posSessionStatus = posService.getPosSessionStatus()
                if (posSessionStatus != null) {
                    POSDataManager.setPosSessionStatus(posSessionStatus)
                    if (POSDataManager.canAccessSaleCart()) {
                        // Fetch the remembered cart only if one is set and the session does not
                        // already hold it; e.g. last id 42 with a session cart of id 17 fetches
                        // cart 42.
                        if (POSDataManager.getLastSaleCartId() > 0 && (POSDataManager.getSessionSaleCart() == null || POSDataManager.getSessionSaleCart().getId() != POSDataManager.getLastSaleCartId())) {
                            val cartInfo = posService.getSaleCart(POSDataManager.getLastSaleCartId())
                            cartInfo?.also {
                                // A cart from another location than the last store location is
                                // deleted on the server and locally; a cart on the same location
                                // only clears the session cart.
                                if (cartInfo.cartLocationId != POSDataManager.getLastStoreLocationId()) {
                                    posService.deleteSaleCart(cartInfo.id)
                                    POSDataManager.deleteSessionSaleCard()
                                } else {
                                    POSDataManager.clearSessionSaleCart()
                                }
                            }
                        }
                    }
                    basePosViewModel.specId = savedViewSpecId
                }
                // A null status makes this throw a NullPointerException instead of returning.
                return posSessionStatus!!
            }

            override fun updateUI(response: PosSessionStatus?) {
                // Checked in order: POS disabled ends in an error, a last store location of 0
                // opens the location picker, and only otherwise is the menu refreshed and the data
                // loaded.
                if (!POSManagerUtils.isPOSEnabled()) {
                    onPOSPrivilegesError("POS Disabled")
                } else if (response != null && response.lastStoreLocationId == 0L) {
                    handleMissingStoreLocationId()
                } else {
                    BaseActivity.getInstance()?.invalidateOptionsMenu()
                    loadSpecAndSavedViews()
                }
            }

            override fun handleErrorInUI(t: Throwable): Boolean {
                // The throwable's message becomes the dialog text; only a bare "403" or "400"
                // leads to the access-denied dialog.
                onPOSPrivilegesError(t.message)
                return true
            }
        }, getDefaultProgressWatcher(stringResource(R.string.message_loading_data)))
    }

    protected open fun loadSpecAndSavedViews() {
        basePosViewModel.loadSpecAndSavedViews()
    }

    override fun onLoadSpecificationError(message: String) {
        // Only a bare status "403" as the message counts as a privileges error; other failures are
        // ignored here.
        val posDisabled = "403"
        if (!TextUtils.isEmpty(message) && message == posDisabled) {
            onPOSPrivilegesError(message)
        }
    }

    @Subscribe
    override fun onEvent(messageEvent: MessageEvent) {
        super.onEvent(messageEvent)
        // The selected saved view for this key is first set to a fixed id, then replaced by the
        // first favourite saved view's filter id if one exists.
        if (messageEvent.isMe("CURRENT_LOCATION_LIVE_UPDATED")) {
            ApplicationDataManager.setSelectedSavedViewOnRef(savedViewKey, 289031L)
            if (!TextUtils.isEmpty(savedViewSpecId)) {
                val list = DataViewManager.getSavedViewMap()[savedViewSpecId]
                // Only the first favourite is applied, then the method returns; with no favourite
                // the default saved view is applied and the fixed id stays selected.
                for (savedView: SavedView in list ?: emptyList()) {
                    if (savedView.isFavorite) {
                        updateLiveSavedView(savedView)
                        ApplicationDataManager.setSelectedSavedViewOnRef(savedViewKey, savedView.filterId)
                        return
                    }
                }
                updateLiveSavedView(defaultSavedView)
            }
        }
    }

    /**
     * With hasOptionContextMenu false this returns before registering the menu and before the sale
     * cart info is loaded.
     */
    protected open fun createMenu() {
        if (!hasOptionContextMenu) return

        // Registered against the view lifecycle at RESUMED, so the provider is added on resume and
        // removed when the view leaves that state.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.pos_common_menu, menu)
                menuItemNewSale = menu.findItem(R.id.action_create_sale)
                // The item has a custom action view, so its clicks are routed to
                // onMenuItemSelected by hand.
                menuItemNewSale?.actionView?.setOnClickListener {
                    if (menuItemNewSale == null) return@setOnClickListener
                    onMenuItemSelected(menuItemNewSale!!)
                }
                val viewCart = menu.findItem(R.id.action_view_cart)
                viewCart.actionView?.setOnClickListener {
                    onMenuItemSelected(viewCart)
                }
                // The badge is drawn from the cart state current at inflation; later state changes
                // redraw it by invalidating the menu, which inflates it again.
                setupViewCartMenuItem(viewCart)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.action_create_sale -> {
                        createSale()
                        return true
                    }
                    R.id.action_view_cart -> {
                        // The cart dialog opens only for a session cart on the last store
                        // location; otherwise the click is still consumed and nothing happens.
                        if (POSDataManager.getSessionSaleCart() != null && POSDataManager.getSessionSaleCart().cartLocationId == POSDataManager.getLastStoreLocationId()) {
                            displayViewCart()
                        }
                        return true
                    }
                }
                return false
            }

            override fun onPrepareMenu(menu: Menu) {
                // Every item in the menu, including items this provider did not inflate, is hidden
                // unless checkContextMenuVisibility returns true for it.
                menu.children.forEach { menuItem -> menuItem.isVisible = checkContextMenuVisibility(menuItem) }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        basePosViewModel.loadLocationSaleCartInfo()
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        // Any non-null cart state invalidates the menu so setupViewCartMenuItem redraws the badge.
        basePosViewModel.onSaleCartStateUpdate.observe(viewLifecycleOwner) {
            if (it != null) onReloadContextMenu()
        }

        // UnableLocation shows its text on a dimmed button; LastLocation fills the dropdown
        // through setLocationText.
        basePosViewModel.lastLocationState.observe(viewLifecycleOwner) {
            when (it) {
                is PosLocationState.UnableLocation -> {
                    btnLocation?.text = it.text
                    btnLocation?.setEnableAlpha(false)
                }

                is PosLocationState.LastLocation -> {
                    setLocationText()
                }
            }
        }

        basePosViewModel.onLoadAllSavedViews.observe(viewLifecycleOwner) { savedViews: List<SavedView>? ->
            onAllSavedViewsLoaded(savedViews)
        }
        basePosViewModel.onMissingSavedViews.observe(viewLifecycleOwner) { viewId: String? ->
            onAllSavedViewsMissing(viewId.safe())
        }

        // A failed load passes "Failed during load data", which the base onLoadSpecificationError
        // ignores because it is not "403".
        basePosViewModel.onLoadSpecification.observe(viewLifecycleOwner) { b ->
            if (!b) {
                onLoadSpecificationError("Failed during load data")
                return@observe
            }

            // The specification is read from DataViewManager's map by spec id only after the view
            // model reports a successful load.
            dataTableViewSpecification = DataViewManager.getDataTableViewSpecificationMap()[savedViewSpecId]
            BaseActivity.getInstance()?.invalidateOptionsMenu()
            onSpecificationLoaded()
        }
    }

    fun onReloadContextMenu() {
        requireActivity().invalidateOptionsMenu()
    }

    protected open fun checkContextMenuVisibility(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            // Create sale shows only while the session cart is empty; view cart shows whenever the
            // sale cart is accessible.
            R.id.action_create_sale -> POSDataManager.canAccessSaleCart() && !POSDataManager.hasItemsInSessionSaleCart()
            R.id.action_view_cart -> POSDataManager.canAccessSaleCart()
            else -> false
        }
    }

    protected open val hasOptionContextMenu: Boolean
        get() = true

    protected open fun bypassLoadingSavedViews(): Boolean {
        return false
    }

    protected fun setupViewCartMenuItem(menuItem: MenuItem) {
        // Only a FrameLayout action view gets the counter and tint; any other action view is left
        // as inflated.
        if (menuItem.actionView is FrameLayout) {
            val layoutWrapper = menuItem.actionView as FrameLayout

            val txtCounter = layoutWrapper.findViewById<TextView>(R.id.txtCounter)
            val ivCart = layoutWrapper.findViewById<ImageView>(R.id.viewCart)

            // NOT_SET, CART_ERROR and no state all draw the disabled look; only UPDATE_TO_DATE can
            // show a count.
            when (basePosViewModel.onSaleCartStateUpdate.value) {
                BasePosViewModel.SaleCartState.NOT_SET -> onSaleCartIdNotSet(txtCounter, ivCart)
                BasePosViewModel.SaleCartState.UPDATE_TO_DATE -> onSaleCartIdUpToDate(txtCounter, ivCart)
                BasePosViewModel.SaleCartState.CART_ERROR -> onSaleCartIdNotSet(txtCounter, ivCart)
                null -> onSaleCartIdNotSet(txtCounter, ivCart)
            }
        }
    }

    protected fun displayViewCart() {
        // Clicks within 1500 ms of the last accepted one are ignored: a click at 10000 opens the
        // dialog, one at 11000 is dropped, one at 11600 opens it.
        if ((System.currentTimeMillis() - lastClickViewCart) > 1500) {
            lastClickViewCart = System.currentTimeMillis()
            DialogHelper.displayPosSaleCartDlg(activity, getDefaultProgressWatcher(), false)
        }
    }

    private fun onSaleCartIdUpToDate(txtCounter: TextView?, ivCart: ImageView?) {
        txtCounter ?: return
        ivCart ?: return

        // White tint with a visible counter; with no session cart or a cart on another location it
        // falls back to the disabled look.
        ImageViewCompat.setImageTintList(ivCart, UIHelper.getResourceColorStateList(R.color.icon_mono_white))
        txtCounter.visibility = View.VISIBLE
        if (basePosViewModel.sessionSaleCart != null) {
            if (basePosViewModel.isSessionCartOnSameLocation) {
                // A count of 3 shows "3"; a count of 0 or null gives null, so the counter is
                // hidden.
                txtCounter.setTextOrGone(basePosViewModel.saleCartItemCount?.takeIf { it > 0 }?.toString())
            } else {
                onSaleCartIdNotSet(txtCounter, ivCart)
            }
        } else {
            onSaleCartIdNotSet(txtCounter, ivCart)
        }
    }

    private fun onSaleCartIdNotSet(txtCounter: TextView?, ivCart: ImageView?) {
        txtCounter ?: return
        ivCart ?: return

        // Disabled tint and hidden counter, used for every state other than an up-to-date cart.
        ImageViewCompat.setImageTintList(ivCart, UIHelper.getResourceColorStateList(R.color.disabledTextColor))
        txtCounter.show(false)
    }

    protected open fun createSale() {
        // handle showing sale fragments
        val menuItem = ActionMenuItem(Utils.getRandomInt(), "SalesFragment", Constants.MENU_ITEMS.POS_SALES)
        getMainActivity()?.openFragment(Bundle(), SalesFragment(), true, menuItem)
        val mainActivity = BaseActivity.getInstance() as? MainActivity
        mainActivity?.refreshMenu(menuItem)
    }

    private fun onStoreLocationIdMissing() {
        getHostActivity()?.back()
    }

    protected fun handleMissingStoreLocationId() {
        // Without a last store location the user must pick one from the spec's store-location
        // filter; without such a filter or without raw values the screen goes back at once.
        val spec: DataTableViewSpecification? =
            DataViewManager.getDataTableViewSpecificationMap()[savedViewSpecId]
        val locationFilter =
            spec?.createFilterByKey(Constants.FILTER_KEYS.STORE_LOCATION.serializedName)
        if (locationFilter != null && locationFilter.hasRawValues()) {
            GuiUtil.show(context,
                object : MultiSelectionFilterEditor(){
                    override fun isExclusiveMode(filter: BaseFilter): Boolean {
                        return true
                    }
                },
                "Store Location",
                resources.getString(R.string.apply),
                resources.getString(R.string.label_cancel),
                null,
                locationFilter) { i: Int, filter: BaseFilter? ->
                if (i == DialogInterface.BUTTON_NEGATIVE) {
                    // Cancelling the picker leaves the screen through the host activity's back.
                    onStoreLocationIdMissing()
                } else if (i == DialogInterface.BUTTON_POSITIVE && filter != null) {
                    // Exclusive mode allows a single choice, so the first value's number is taken
                    // as the new location id.
                    val locationId = filter.values[0].value.toLong()
                    POSDataManager.updateLastStoreLocation(locationId)
                }
                false
            }
        } else {
            onStoreLocationIdMissing()
        }
    }

    fun onLocationDidChanged(locationItem: Item?) {
        locationItem ?: return

        // Choosing the location already stored shows no dialog and changes nothing.
        if (basePosViewModel.posLastStoreLocationId == locationItem.id) return

        val message = String.format(stringResource(R.string.message_pos_confirm_change_location), locationItem.name)
        DialogHelper.displayConfirmDialog(activity, stringResource(R.string.title_pos_confirm_change_location), message, object : ConfirmDialog.ConfirmDialogListener {
            override fun onOKButtonClicked() {
                val lastLocationId = locationItem.id

                val lastSelectedLocation = basePosViewModel.lastSelectedLocationValue
                val filterValue = FilterValue(locationItem.name, lastLocationId.toInt())
                // The view model's last location filter is set to the chosen location only when it
                // exists; a null filter is still passed on.
                lastSelectedLocation?.setValues(arrayOf(filterValue))

                // The menu is invalidated before the store and saved-view filter are updated.
                onReloadContextMenu()
                onStoreLocationIdChanged(lastLocationId, lastSelectedLocation)
            }

            override fun onCancelButtonClicked() {}
        })
    }

    protected fun onStoreLocationIdChanged(storeLocationId: Long, lastSelectedLocationFilter: Filter?) {
        // Store first, then the dropdown text from the new id, then the saved-view filter, which
        // may be null.
        basePosViewModel.updateLocationStore(storeLocationId)
        setLocationText()

        basePosViewModel.updateSavedViewFilter(lastSelectedLocationFilter)
    }

    protected open fun setLocationText() {
        // A null or zero location id leaves the button unchanged.
        val locationId = basePosViewModel.posLastStoreLocationId?.takeIf { it > 0 }
        if (locationId != null) {
            // Each team store location becomes an item carrying its id, name and the id as a
            // string; the button is dimmed when the list is empty.
            val items = basePosViewModel.teamStoreLocations.map { Item(it.id, it.name, it.id.toString()) }
            (btnLocation as? GMDropdownButton)?.apply {
                setEnableAlpha(items.isNotEmpty())
                this.items = items
                // No matching item gives a null selection.
                selectedItem = items.firstOrNull { it.id == locationId }
            }
        }
    }

    override fun getSavedViewKey(): String {
        // E.g. a view name of "sales" gives the key "sales_saved_filter_id".
        return "${viewName}_saved_filter_id"
    }

    protected fun onPOSPrivilegesError(errorMessage: String?) {
        // Without an attached activity no dialog is shown.
        if (activity == null) return

        // A bare status "403" or "400" as the message is treated as denied access. Both ways of
        // closing that dialog clear all data and log out. Any other message shows a plain warning.
        if (!TextUtils.isEmpty(errorMessage)
            && (errorMessage == "403" || errorMessage == "400")
        ) {
            // A missing account detail leaves the name null, which the string template prints as
            // "null".
            val accountName = CacheDataManager.getCurrentUserAccountDetail()?.fullName
            DialogHelper.displayWarningDialog(activity,
                "POS access denied for account $accountName",
                object : InfoDialog.NewInfoDialogListener {
                    override fun onDiscard() {
                        CoreAppService.getInstance().clearAllDataThenLogout()
                    }

                    override fun onOKButtonClicked() {
                        CoreAppService.getInstance().clearAllDataThenLogout()
                    }
                })
        } else {
            // Any other message, null included, goes to a plain warning dialog.
            DialogHelper.displayWarningDialog(activity, errorMessage)
        }
    }
}
