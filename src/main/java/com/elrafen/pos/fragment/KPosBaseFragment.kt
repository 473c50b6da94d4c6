/*
 * Base fragment for point-of-sale screens. It loads POS module data and the session status,
 * reconciles the stored sale cart with the session's store location, then loads the data view
 * specification and its saved views. loadSpecificationAndSavedViews does the service work in the
 * task's operate step and keeps the saved-view callback in a runnable, which updateUI runs only
 * after the enabled and location checks pass. A location switch starts from the button or from the
 * missing-location dialog and goes through a confirm dialog to onStoreLocationIdChanged, which
 * updates POSDataManager and the live saved view and posts EventBus messages. The options menu
 * shows create-sale and view-cart items, whose state follows the view model's sale cart state.
 */
package com.elrafen.pos.fragment

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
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
import com.rits.cloning.Cloner
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.show
import com.elrafen.dataviews.configs.DataTableViewSpecification
import com.elrafen.dataviews.helpers.FilterHelper
import com.elrafen.dataviews.models.Filter
import com.elrafen.dataviews.models.SavedView
import com.elrafen.dataviews.services.DataViewManager
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton
import com.elrafen.gomocomponents.viewext.setTextOrGone
import com.elrafen.kotlinext.colorResource
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.BaseFilter
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.views.editor.filter.MultiSelectionFilterEditor
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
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
import com.elrafen.pos.model.PosSessionStatus
import com.elrafen.pos.service.ICoreService
import com.elrafen.pos.service.IPosService
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

open class KPosBaseFragment : BaseFragment() {

    /**
     * Time in milliseconds of the last accepted view-cart open. displayViewCart compares against
     * it to drop clicks that come within 1500 ms, and the starting value of 0 lets the first click
     * through.
     */
    protected var lastClickViewCart: Long = 0

    /**
     * Fragment-scoped view model. Its specId is set in onCreate, and its sale cart state drives
     * the view-cart badge and menu reloads.
     */
    private val basePosViewModel by viewModels<BasePosViewModel>()

    /**
     * Location button whose tag holds the current location Filter, set by setLocationText and read
     * by openPickLocationDialog. It stays null when the layout has no btnLocation view, and every
     * use goes through a safe call.
     */
    protected var btnLocation : GMLeftRightIconButton? =null

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        btnLocation =view.findViewById(R.id.btnLocation)
        initLocationDropdown()
    }

    protected open fun initLocationDropdown() {
        this.btnLocation?.setOnClickListener {
            this.openPickLocationDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
       // Copies the saved view spec id into the view model at creation, before the view and menu
       // exist.
       basePosViewModel.specId = savedViewSpecId
    }

    /**
     * Kept so the action view's click listener can forward to onMenuItemSelected with this same
     * item.
     */
    private var menuItemNewSale: MenuItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // createMenu needs the view lifecycle owner, so it runs here once the view exists rather
        // than in onCreate.
        this.createMenu()
    }

    override fun loadSpecificationAndSavedViews() {
        Invoker.invoke(object : Task<Void, PosSessionStatus>() {

            // Carries the choice made in operate over to updateUI. It stays null when no spec id
            // is set, and updateUI then runs no saved-view callback.
            var runnable: Runnable? = null
            @Throws(Exception::class)
            override fun operate(vararg voids: Void): PosSessionStatus {
                val clientModuleData = ServiceFactory.get(ICoreService::class.java)
                    .loadClientModuleData(Constants.ClientModuleNames.POS.serializedName)
                // Module data is cached in POSDataManager before the session status is read, so it
                // is stored even if the status turns out null.
                POSDataManager.setClientModuleData(clientModuleData)

                val posService = ServiceFactory.get(IPosService::class.java)
                val posSessionStatus = posService.posSessionStatus

                if (posSessionStatus != null) {
                    POSDataManager.setPosSessionStatus(posSessionStatus)

                    //Handle case sale cart location not match with the session location
                    if (POSDataManager.canAccessSaleCart() && POSDataManager.getLastSaleCartId() > 0
                        && (POSDataManager.getSessionSaleCart() == null || POSDataManager.getSessionSaleCart().id != POSDataManager.getLastSaleCartId())
                    ) {
                        // Example: last cart id 12, no session cart, and the server cart is at
                        // location 5 while the last store location is 7, so the cart is deleted on
                        // the server and locally. If the server cart were at location 7, the
                        // session cart would only be cleared. A null cart from the server changes
                        // nothing.
                        val cart = posService.getSaleCart(POSDataManager.getLastSaleCartId())
                        if (cart != null) {
                            if (cart.storeLocationId != POSDataManager.getLastStoreLocationId()) {
                                posService.deleteSaleCart(cart.id)
                                POSDataManager.deleteSessionSaleCard()
                            } else
                                POSDataManager.clearSessionSaleCart()
                        }
                    }

                    // Spec and saved views load only with a spec id. The spec is also needed by the
                    // location picker when no location is chosen yet.
                    if (!TextUtils.isEmpty(savedViewSpecId)) {
                        // The spec gets its id set and is put back into the shared map under that
                        // id, where updateUI and handleMissingStoreLocationId look it up.
                        var spec = DataViewManager.getSpecificationById(savedViewSpecId)
                        spec.specId = savedViewSpecId
                        DataViewManager.getDataTableViewSpecificationMap()
                            .put(savedViewSpecId, spec)

                        // Subclasses that skip saved views still get onAllSavedViewsLoaded, with
                        // an empty list.
                        if (bypassLoadingSavedViews()) {
                            runnable = Runnable { onAllSavedViewsLoaded(ArrayList()) }
                        } else {
                            val savedViews = DataViewManager.getSavedViewMap()[savedViewSpecId]
                            // A cached non-empty list is reused without a service call. An empty
                            // or missing entry falls through to a fetch, and a found result is
                            // cached in the map.
                            if (savedViews != null && savedViews.size > 0) {
                                runnable = Runnable { onAllSavedViewsLoaded(savedViews) }
                            } else {
                                val savedViewWrapper =
                                    DataViewManager.getAllSaveViewsBySpecificationId(
                                        savedViewSpecId
                                    )
                                if (savedViewWrapper != null) {
                                    DataViewManager.getSavedViewMap()[savedViewSpecId] =
                                        savedViewWrapper.getSavedViews()
                                    runnable =
                                        Runnable { onAllSavedViewsLoaded(savedViewWrapper.getSavedViews()) }
                                } else {
                                    // Neither the cache nor the service had saved views for this
                                    // spec id.
                                    runnable =
                                        Runnable { onAllSavedViewsMissing("Saved views not found!") }
                                }
                            }
                        }
                    }
                }
                // A null status throws NullPointerException here. When it is non-null but no spec
                // id is set, runnable stays null.
                return posSessionStatus!!
            }

            override fun updateUI(response: PosSessionStatus?) {
                // The POS-enabled check comes first, so a disabled module never reaches the
                // location or saved-view steps.
                if (!POSManagerUtils.isPOSEnabled()) {
                    onPOSPrivilegesError("POS Disabled")
                    return
                }
                // Only a last store location id of exactly 0 asks for a location; a null id goes
                // on. Returning here skips the spec assignment, the menu refresh and the runnable,
                // so no saved-view callback runs on this path.
                if (response != null && response.lastStoreLocationId != null && response.lastStoreLocationId == 0L) {
                    handleMissingStoreLocationId()
                    return
                }
                // The cast lookup yields null when no spec id was set or no spec was stored under
                // it.
                dataTableViewSpecification =
                    DataViewManager.getDataTableViewSpecificationMap()[savedViewSpecId] as DataTableViewSpecification?
                BaseActivity.getInstance()?.invalidateOptionsMenu()
                onStoreLocationIdLoaded()
                onSpecificationLoaded()
                // Runs last, after the spec and location callbacks, so saved-view handlers see the
                // assigned specification.
                if (runnable != null) runnable?.run()
            }

            // Every failure is routed to onPOSPrivilegesError, where the exception message decides
            // between the logout dialog and a plain warning.
            override fun handleErrorInUI(throwable: Throwable?): Boolean {
                onPOSPrivilegesError(throwable?.message);
                return true
            }

        }, getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)))
    }

    /**
     * Any message other than the exact string 403, including null, is dropped by this override.
     */
    override fun onLoadSpecificationError(errorMsg: String?) {
        // check if error message is the bare status 403.
        if (!TextUtils.isEmpty(errorMsg) && errorMsg == "403") {
            onPOSPrivilegesError(errorMsg);
        }
    }

    @Subscribe
    override fun onEvent(event: MessageEvent) {
        super.onEvent(event)

        if (event.isMe("CURRENT_LOCATION_LIVE_UPDATED")) {
            // Resets the selected saved view for this key to a fixed id before looking for a
            // favorite. With no spec id, this reset is the only effect.
            ApplicationDataManager.setSelectedSavedViewOnRef(savedViewKey, 289031L);
            if (!TextUtils.isEmpty(savedViewSpecId)) {
                val savedViewModels: List<SavedView> =
                    DataViewManager.getSavedViewMap().get(savedViewSpecId) ?: listOf()
                // The first favorite found wins: it becomes the live saved view, its filterId is
                // stored as selected and the method returns. With no favorite, the default saved
                // view is used and the fixed id stays selected.
                for (savedViewModel in savedViewModels) {
                    if (savedViewModel.isFavorite) {
                        updateLiveSavedView(savedViewModel)
                        ApplicationDataManager.setSelectedSavedViewOnRef(
                            savedViewKey,
                            savedViewModel!!.filterId
                        )
                        return
                    }
                }

                //Use default
                updateLiveSavedView(defaultSavedView)
            }
        }
    }

    protected open fun createMenu() {
        // An override of hasOptionContextMenu that returns false gets no menu, and also skips
        // loadLocationSaleCartInfo at the end of this method.
        if (!this.hasOptionContextMenu) return
        // Bound to the view lifecycle at RESUMED, so the items are present while the fragment is
        // resumed and removed when it drops below that state or its view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.pos_common_menu, menu)


                // Both items use action views, which take the click themselves. Each listener
                // forwards to the provider's onMenuItemSelected to get the same handling as a
                // plain item click.
                menuItemNewSale = menu.findItem(R.id.action_create_sale)
                menuItemNewSale?.actionView?.setOnClickListener {
                    if (menuItemNewSale == null) return@setOnClickListener
                    this.onMenuItemSelected(menuItemNewSale!!)
                }

                val viewSaleCart = menu.findItem(R.id.action_view_cart)
                viewSaleCart.actionView?.setOnClickListener {
                    this.onMenuItemSelected(viewSaleCart)
                }
                // The badge and icon tint are set from the view model state each time the menu is
                // created.
                setupViewCartMenuItem(viewSaleCart)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.action_create_sale) {
                    createSale()
                    return true
                }
                if (menuItem.itemId == R.id.action_view_cart) {
                    val cart = POSDataManager.getSessionSaleCart()
                    // The cart dialog opens only when a session cart exists at the last store
                    // location, and the click is consumed either way.
                    if (cart != null && cart.storeLocationId == POSDataManager.getLastStoreLocationId()) {
                        displayViewCart()
                    }
                    return true
                }
                return false
            }

            override fun onPrepareMenu(menu: Menu) {
                // Each item's visibility comes from checkContextMenuVisibility, which hides any
                // item it does not check for. Extra items added by a subclass therefore need an
                // override there.
                menu.children.toList().forEach {
                    it.isVisible = checkContextMenuVisibility(it)
                }
            }
        }, getViewLifecycleOwner(), Lifecycle.State.RESUMED)

        // Starts loading the sale cart info; the resulting states come back through
        // onSaleCartStateUpdate, observed in observeViewModel.
        basePosViewModel.loadLocationSaleCartInfo()
    }
    override fun observeViewModel(provider: BaseViewModel) {
        super.observeViewModel(provider)
        // Any non-null state triggers a menu rebuild, which calls setupViewCartMenuItem again to
        // read the new state.
        this.basePosViewModel.onSaleCartStateUpdate.observe(this.viewLifecycleOwner) {
            if (it != null) {
                this.onReloadContextMenu()
            }
        }
    }

    internal fun onReloadContextMenu() {
        requireActivity().invalidateOptionsMenu()
    }

    protected open fun checkContextMenuVisibility(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_create_sale) {
            // New sale shows only with sale cart access and an empty session cart, while view cart
            // needs access alone.
            return POSDataManager.canAccessSaleCart() && !POSDataManager.hasItemsInSessionSaleCart()
        }
        if (menuItem.itemId == R.id.action_view_cart) {
            return POSDataManager.canAccessSaleCart()
        }
        return false
    }

    protected fun setupViewCartMenuItem(menuItem: MenuItem) {
        val parentView = menuItem.actionView
        // The badge and icon are found only when the action view is a FrameLayout. Otherwise both
        // stay null, and both handlers below return without changes.
        val clickView = if (parentView is FrameLayout) parentView else null
        val txtCounter = clickView?.findViewById<TextView>(R.id.txtCounter)
        val imgViewCart = clickView?.findViewById<ImageView>(R.id.viewCart)

        // Only UPDATE_TO_DATE shows the count. NOT_SET, CART_ERROR, null and any other value all
        // get the not-set look.
        when (basePosViewModel.onSaleCartStateUpdate.value) {
            BasePosViewModel.SaleCartState.NOT_SET -> onSaleCartIdNotSet(txtCounter, imgViewCart)
            BasePosViewModel.SaleCartState.UPDATE_TO_DATE -> onSaleCartIdUpToDate(
                txtCounter,
                imgViewCart
            )

            BasePosViewModel.SaleCartState.CART_ERROR -> onSaleCartIdNotSet(txtCounter, imgViewCart)
            else -> onSaleCartIdNotSet(txtCounter, imgViewCart)
        }
    }

    protected fun displayViewCart() {
        // Example: an open at 10000 ms stores 10000. A click at 11000 is only 1000 ms later and is
        // ignored, while one at 11600 is 1600 ms later and opens the dialog.
        if (System.currentTimeMillis() - lastClickViewCart > 1500) {
            lastClickViewCart = System.currentTimeMillis()

            DialogHelper.displayPosSaleCartDlg(this.getActivity(), getDefaultProgressWatcher(), false)
        }
    }

    /**
     * Update the count badge with the current sale cart item count if the current cart is the same location.
     */
    private fun onSaleCartIdUpToDate(txtCounter: TextView?, imgViewCart: ImageView?) {
        if (txtCounter == null || imgViewCart == null) return
        // set color for icon view cart
        ImageViewCompat.setImageTintList(imgViewCart, UIHelper.getResourceColorStateList(R.color.icon_mono_white))
        txtCounter.visibility = View.VISIBLE

        val saleCart = basePosViewModel.sessionSaleCart
        if (saleCart != null) {
            if (basePosViewModel.isSessionCartOnSameLocation) {
                // A null or zero count passes null to setTextOrGone, while a count of 3 passes
                // "3".
                txtCounter.setTextOrGone(basePosViewModel.saleCartItemCount.takeIf { (it ?: 0) > 0}?.toString())
            } else {
                // A cart at another location, or no cart at all, falls back to onSaleCartIdNotSet,
                // which re-tints the icon over the white tint set above.
                onSaleCartIdNotSet(txtCounter, imgViewCart)
            }
        } else {
            onSaleCartIdNotSet(txtCounter, imgViewCart)
        }
    }

    private fun onSaleCartIdNotSet(txtCounter: TextView?, imgViewCart: ImageView?) {
        if (txtCounter == null || imgViewCart == null) return
        // set color for icon view cart
        ImageViewCompat.setImageTintList(imgViewCart, UIHelper.getResourceColorStateList(R.color.disabledTextColor))
        txtCounter.show(false)
    }

    protected open fun createSale() {
        // Each call builds a new menu item with a random id and opens SalesFragment with an empty
        // bundle. It refreshes the activity menu only when the host is MainActivity.
        val actionMenuItem = ActionMenuItem(Utils.getRandomInt(), "SalesFragment", Constants.MENU_ITEMS.POS_SALES)
        getMainActivity()?.openFragment(Bundle(), SalesFragment(), true, actionMenuItem)
        val activity = BaseActivity.getInstance()
        if (activity is MainActivity) {
            activity.refreshMenu(actionMenuItem)
        }
    }

    private fun onStoreLocationIdMissing() {
        // Used when no location can be picked: the host activity goes back, if there is one.
        val activity: BaseActivity? = this.getHostActivity()
        if (activity != null) {
            activity.back()
        }
    }

    protected fun onStoreLocationIdLoaded() {
    }

    protected fun handleMissingStoreLocationId() {
        // The spec comes from the map filled in loadSpecificationAndSavedViews. Without it, or
        // without store location values to choose from, the screen backs out.
        val spec =
            DataViewManager.getDataTableViewSpecificationMap()[savedViewSpecId] as DataTableViewSpecification?
        if (spec == null) {
            onStoreLocationIdMissing()
            return
        }
        val filter =
            spec.createFilterByKey(Constants.FILTER_KEYS.STORE_LOCATION.serializedName)
        if (filter == null || !filter.hasRawValues()) {
            onStoreLocationIdMissing()
            return
        }
        GuiUtil.show(
            context,
            object : MultiSelectionFilterEditor() {
                // Reports exclusive mode for every filter passed in.
                override fun isExclusiveMode(newFilter: BaseFilter): Boolean {
                    return true
                }
            },
            "Store Location",
            resources.getString(R.string.apply),
            resources.getString(R.string.label_cancel),
            null,
            filter
        ) { which, obj ->
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                onStoreLocationIdMissing()
            } else if (which == DialogInterface.BUTTON_POSITIVE && obj != null) {
                // Only the first selected value is used, and it must parse as a Long or toLong
                // throws. Buttons other than positive and negative do nothing.
                POSDataManager.updateLastStoreLocation(obj.values[0].value.toLong())
                onStoreLocationIdLoaded()
            }
            false
        }
    }

    private fun openPickLocationDialog() {
        // Works on a deep copy of the button's tag, so choices in the dialog leave the stored
        // filter unchanged unless the switch is applied. A tag that is not a Filter gives null,
        // and the picker does not open.
        val filter = Cloner.standard().deepClone(
            this.btnLocation?.tag as? Filter
        )

        if (filter == null || !filter.hasRawValues()) {
            return
        }
        GuiUtil.show(
            context,
            object : MultiSelectionFilterEditor() {
                override fun isExclusiveMode(newFilter: BaseFilter): Boolean {
                    return true
                }
            },
            "Store Location",
            resources.getString(R.string.apply),
            resources.getString(R.string.label_cancel),
            null,
            filter
        ) { which, obj ->
           if (which == DialogInterface.BUTTON_POSITIVE && obj != null) {
               // A result that is not a Filter becomes null, and onLocationChanged then returns at
               // once.
               onLocationChanged(obj as? Filter)
            }
            return@show false
        }
    }

    protected fun onLocationChanged(filter: Filter?) {
        if (filter == null) return
        filter.getValues()?.let {
            val value = it[0]
            // Ids are compared as strings. With last location 7, choosing "7" does nothing and
            // choosing "9" asks for confirmation.
            if (value != null && POSDataManager.getLastStoreLocationId().toString() != value.value) {
                val msg: SpannableString = formatString(
                "Are you sure you want to switch store location to: %s?",
                value.displayName.safe()
                );
                DialogHelper.displayConfirmDialog(
                    this.getActivity(),
                    "Switch Store Location",
                    msg,
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            // The confirmed id is read from the same first value whose name was
                            // shown in the message.
                            val id: Long = filter.values[0].value.toLong()
                            onStoreLocationIdChanged(id, filter)
                        }
                        override fun onCancelButtonClicked() {}
                    }
                )
            }
        }
      }

    private fun formatString(format: String, title: String): SpannableString {
        // An empty format yields an empty SpannableString. Otherwise the title is formatted into
        // it with bold and color spans.
        if (format.isNotEmpty()) {
            return UIHelper.formatSpannableString(
                format,
                title,
                StyleSpan(Typeface.BOLD),
                ForegroundColorSpan(R.color.primary_blue_text.colorResource())
            )
        }

        return SpannableString("")
    }

    /**
     * Applies the switch locally. onLocationAccepted then deletes the sale cart and, on a true
     * response, repeats the same updates and also reloads the menu.
     */
    protected fun onStoreLocationIdChanged(storeLocationId: Long, filter: Filter) {
        POSDataManager.updateLastStoreLocation(storeLocationId)
        POSDataManager.setLastStoreLocationId(storeLocationId)
        val summaryText: String = FilterHelper.getSummaryString(filter as BaseFilter?)
        filter.valuesSummary= summaryText
        // setLocationText reads the view model's last selected location, not the filter passed
        // here.
        setLocationText()
        //Update new filter to live saved view and then save to local saved view list map
        if (!TextUtils.isEmpty(savedViewSpecId)) {
            val liveSavedViewModel: SavedView = liveSavedView
            liveSavedViewModel.updateFilter(filter)
            // A default saved view is updated in memory but not appended to the saved view list.
            if (!liveSavedViewModel.isDefaultSavedView) {
                DataViewManager.appendSavedView(liveSavedViewModel, false, null, null)
            }
        }
        val locationEvent =
            MessageEvent("CURRENT_LOCATION_LIVE_UPDATED")
        locationEvent.extraData = filter
        // Posted as sticky, so EventBus keeps this event for subscribers that register later.
        // onEvent handles it by reselecting the live saved view.
        EventBus.getDefault().postSticky(locationEvent)
        // CURRENT_LOCATION_CHANGED is a plain event, sent 500 ms after the sticky one through a
        // Handler on the calling thread's looper.
        Handler().postDelayed({
            EventBus.getDefault()
                .post(MessageEvent("CURRENT_LOCATION_CHANGED"))
        }, 500)

        onLocationAccepted(filter)
    }

    private fun onLocationAccepted(filter: Filter) {
        // A null or false response, or any error, leaves the location and menu as
        // onStoreLocationIdChanged set them, since onError does nothing.
        POSDataManager.deleteSaleCard(object : BaseDataManager.DataManagerListener<Boolean?> {
            override fun onPrepare() {}
            override fun onResponse(resp: Boolean?) {
                if (resp != null && resp) {
                    val storeLocId: Long = filter.values[0].value.toLong()
                    POSDataManager.setLastStoreLocationId(storeLocId)
                    POSDataManager.updateLastStoreLocation(storeLocId)
                    val summaryText: String = FilterHelper.getSummaryString(filter as BaseFilter?)
                    filter.valuesSummary= summaryText
                    setLocationText()

                    // Unlike onStoreLocationIdChanged, this path reloads the options menu, so the
                    // cart items reflect the deleted cart.
                    onReloadContextMenu()

                    //Update new filter to live saved view and then save to local saved view list map
                    if (!TextUtils.isEmpty(savedViewSpecId)) {
                        val liveSavedViewModel: SavedView = liveSavedView
                        liveSavedViewModel!!.updateFilter(filter)
                        if (!liveSavedViewModel.isDefaultSavedView) {
                            DataViewManager.appendSavedView(liveSavedViewModel, false, null, null)
                        }
                    }

                    val locationEvent =
                        MessageEvent("CURRENT_LOCATION_LIVE_UPDATED")
                    locationEvent.extraData = filter
                    EventBus.getDefault().postSticky(locationEvent)
                    Handler().postDelayed({
                        EventBus.getDefault()
                            .post(MessageEvent("CURRENT_LOCATION_CHANGED"))
                    }, 500)
                }
            }

            override fun onError(errMsg: String?) {}
        }, getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data)))
    }

    protected open fun setLocationText() {
        // Throws if the view model has no last selected location. Only the first value's display
        // name is shown, and the whole Filter becomes the button tag that the picker clones.
        val value: Filter =
            basePosViewModel.lastSelectedLocationValue!!

        val displayName = value.values[0].displayName
        this.btnLocation?.tag= value
        this.btnLocation?.text= displayName
    }

    override fun getSavedViewKey(): String {
        // Example: a viewName of POSSales gives the key POSSales_saved_filter_id.
        return viewName + "_saved_filter_id"
    }

    protected fun onPOSPrivilegesError(errorMessage: String?) {
        // Without an attached activity no dialog can be shown, so the error is dropped.
        if (activity == null) return

        if (!TextUtils.isEmpty(errorMessage)) {
            // A bare status 403 or 400 as the message ends in logout, whether the dialog is
            // confirmed or discarded. Any other message, including null, gets a plain warning.
            if (errorMessage == "403" ||
                errorMessage == "400") {
                DialogHelper.displayWarningDialog(activity,
                    "POS access denied for account " + CacheDataManager.getCurrentUserAccountDetail()?.fullName,
                    object : InfoDialog.NewInfoDialogListener {
                        override fun onOKButtonClicked() {
                            CoreAppService.getInstance().clearAllDataThenLogout()
                        }

                        override fun onDiscard() {
                            CoreAppService.getInstance().clearAllDataThenLogout()
                        }
                    })
                return
            }
        }

        // Also reached when the message is empty or null.
        DialogHelper.displayWarningDialog(activity, errorMessage)
    }

    /**
     * An override returning false stops createMenu before the menu is added and before the sale
     * cart info load.
     */
    protected open val hasOptionContextMenu: Boolean
        protected get() = true

    /**
     * When true, operate skips both the saved view cache and the service and delivers an empty
     * list.
     */
    protected open fun bypassLoadingSavedViews(): Boolean = false
}
