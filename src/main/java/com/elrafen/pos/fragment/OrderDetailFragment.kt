/*
 * Shows one sale order's details, lets the user step through a list of orders, pick a refund
 * reason per item and open the refund or email dialogs. When arguments are present, readArguments
 * builds an OrderDetailViewModel from the order id and id list. onStart asks it to load the
 * current order, and the loaded-order LiveData drives reloadView, which redraws the title, return
 * mark and detail view. The Return button's visibility also marks a return in progress, and it is
 * checked before moving to another order or closing. An EventBus subscription, registered in
 * onCreate and removed in onDestroy, receives refund results and pushes the updated order back
 * into the view model.
 */
package com.elrafen.pos.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.PosOrderDetailFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.core.views.show
import com.elrafen.gomocomponents.controls.GMLeftRightIconButton
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.listener.IActionListener
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.dialogs.InfoDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.pos.dialog.PosBaseDialogFragment
import com.elrafen.pos.dialog.PosProcessRefundDialog
import com.elrafen.pos.dialog.PosSendMailOrderDialog
import com.elrafen.pos.model.RefundReason
import com.elrafen.pos.model.RefundResultOrderDetail
import com.elrafen.pos.model.SaleOrderItem
import com.elrafen.pos.view.PosOrderDetailView
import com.elrafen.pos.widget.PosUIUtils
import com.elrafen.uitls.setEnable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Acts as its own IActionListener: initUIControls registers it, so onAct can intercept actions.
 */
open class OrderDetailFragment : PosBaseDialogFragment(), IActionListener<Any> {
    companion object {
        /**
         * Argument keys read by readArguments.
         */
        const val KEY_ORDER_ID = "orderKey"
        const val KEY_ORDER_LIST = "orderListKey"
    }

    /**
     * Holds a value only between onCreateView and onDestroyView; reading binding outside that
     * window throws.
     */
    private var _binding: PosOrderDetailFmBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setTitle(UIHelper.getResourceString(context, R.string.title_header_pos_order_detail_fm))
        _binding = PosOrderDetailFmBinding.inflate(inflater, container, false)
        // Must follow inflation, because initUIControls wires listeners through binding.
        initUIControls()
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared before super so the fragment does not keep the destroyed view tree.
        _binding = null
        super.onDestroyView()
    }

    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)
        // On a load failure, both dismissing the warning and pressing OK call onCancel, but only
        // if the view still exists.
        detailViewModel().onListOrderDetailLoadFailed.observe(this) { errorMessage: String? ->
            DialogHelper.displayWarningDialog(activity, errorMessage, object : InfoDialog.NewInfoDialogListener {
                override fun onDiscard() {
                    view?.let { onCancel(it) }
                }

                override fun onOKButtonClicked() {
                    view?.let { onCancel(it) }
                }
            })
        }

        // Tied to viewLifecycleOwner, so reloadView runs only while binding is valid.
        detailViewModel().onListOrderDetailLoaded.observe(viewLifecycleOwner) { reloadView() }
        // The pair holds the receiver first and its reasons second.
        detailViewModel().onRefundReasonLoaded.observe(this) { pair ->
            pair.first.didGetRefundReasons(pair.second)
        }
    }

    /**
     * A missing order id becomes 0, and a missing list becomes a one-item list of that id; for
     * example, orderKey 42 with no list gives [42]. With no arguments at all, no view model is
     * created here.
     */
    protected override fun readArguments() {
        if (arguments != null) {
            val orderId = requireArguments().getInt(KEY_ORDER_ID, 0)
            var listIds = requireArguments().getIntegerArrayList(KEY_ORDER_LIST)
            if (listIds == null) {
                listIds = ArrayList()
                listIds.add(orderId)
            }
            posBaseViewModel = ViewModelProviders.of(this, ParameterViewModelProviderFactory(orderId, listIds)).get(
                OrderDetailViewModel::class.java
            )
        }
    }

    protected override fun showAsActivity(): Boolean {
        return true
    }

    private fun setOrderTitle(orderNumber: Int) {
        // For example, orderNumber 1005 gives "ORDER #1005".
        binding.tvHeaderTitle.text = String.format("ORDER #%d", orderNumber)
        // A null current order or null flag counts as not returned, so the mark stays hidden.
        binding.markReturn.show(detailViewModel().currentOrder?.isHasReturned.safe(false))
        // The screen name is chosen by the same returned flag as the mark.
        AnalyticsService.trackScreenView(
            if (detailViewModel().currentOrder?.isHasReturned.safe(false)
            ) "POS - Sale Order Detail Return"
            else "POS - Sale Order Detail"
        )
    }

    /**
     * Init UI Controls
     */
    protected fun initUIControls() {
        setActionListener(this)
        // Both bottom buttons share one handler, which tells them apart by view identity; the two
        // navigation arrows do the same.
        binding.btnEmail.setOnClickListener { view1: View -> handleBottomActions(view1) }
        binding.btnReturn.setOnClickListener { view1: View -> handleBottomActions(view1) }
        binding.viewNext.setOnClickListener { view1: View -> handleNavigateButton(view1) }
        binding.viewPrevious.setOnClickListener { view1: View -> handleNavigateButton(view1) }

        // Hidden until reloadView decides from the loaded order.
        binding.markReturn.visibility = View.GONE
        binding.orderDetailView.setListener(object : PosOrderDetailView.IPosOrderDetailViewListener {
            override fun onReturnCheckBoxChanged(saleOrderItem: SaleOrderItem?, isClicked: Boolean) {
                // Recomputed on every checkbox change, so Return is visible only while the detail
                // view reports the selection as refundable.
                binding.btnReturn.show(binding.orderDetailView.canRefundSelectedItems())
            }

            override fun onBtnReasonClicked(btnReason: GMLeftRightIconButton, orderItem: SaleOrderItem?) {
                loadExistedReasons(orderItem?.id.safe(), btnReason)
            }

            override fun onDidChangeReasonItem(orderItemId: Long, refundReason: RefundReason) {
                // A reason with id -1 has not been saved yet
                if (refundReason.id.safe() == -1L) {
                    // A new reason is uploaded first, and the Return button is updated in the
                    // upload callback instead of here.
                    uploadReasonRefund(orderItemId, refundReason)
                } else binding.btnReturn.show(binding.orderDetailView.canRefundSelectedItems())
            }
        })

        binding.btnReturn.visibility = View.GONE
        PosUIUtils.formatRefundedMakerView(binding.markReturn)
    }

    override fun onStart() {
        super.onStart()
        // An id of 0 means no order, so nothing is loaded and the arrows keep their layout state.
        if (detailViewModel().getCurrentOrderId() != 0) {
            loadOrderDetail()
            refreshNavButton(detailViewModel().getCurrentOrderId())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu runs and can hide the create-sale item.
        setHasOptionsMenu(true)
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // The detail view is refreshed on every resume, not only after a load.
        binding.orderDetailView.refresh()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe
    override fun onEvent(event: MessageEvent) {
        // Other messages are ignored.
        if (event.isMe("POS_REFUND_ORDER")) {
            val refundInfo = event.extraData as RefundResultOrderDetail
            // The id is updated first so later loads and navigation use the refunded order.
            detailViewModel().setCurrentOrderId(refundInfo.order.id.toInt())
            // Setting the value triggers the observer and hence reloadView with the order from the
            // refund result.
            detailViewModel().onListOrderDetailLoaded.value = refundInfo.order
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val itemMenu = menu.findItem(R.id.action_create_sale)
        itemMenu?.isVisible = false
    }

    private fun loadOrderDetail() {
        detailViewModel().loadOrderDetail(detailViewModel().getCurrentOrderId().toLong())
    }

    private fun reloadView() {
        // The order number is converted to Int for the title.
        setOrderTitle(detailViewModel().currentOrder?.orderNumber.safe().toInt())
        // Refund permission is applied, then the order is drawn, then Return visibility is
        // recomputed from the new state.
        binding.orderDetailView.setAllowRefund(detailViewModel().isAccountCanRefund)
        binding.orderDetailView.refreshOrder(detailViewModel().currentOrder)
        binding.btnReturn.show(binding.orderDetailView.canRefundSelectedItems())
    }

    private fun detailViewModel(): OrderDetailViewModel {
        // Valid only after readArguments has stored an OrderDetailViewModel.
        return posBaseViewModel as OrderDetailViewModel
    }

    private fun handleBottomActions(actionBtn: View) {
        // The refund dialog receives the whole current order and the items selected in the detail
        // view.
        if (actionBtn == binding.btnReturn) {
            val bundle = Bundle()
            bundle.putSerializable(
                "kRefundObject",
                detailViewModel().currentOrder
            )
            bundle.putSerializable(
                "kRefundItems",
                binding.orderDetailView.refundItems
            )
            CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
                context, bundle,
                "REFUND", PosProcessRefundDialog::class.java
            )
        }
        if (actionBtn == binding.btnEmail) {
            // The email dialog receives a one-element id array holding the current order id.
            CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
                context,
                bundleOf(
                    "kOrderSendmailIds" to longArrayOf(
                        detailViewModel().currentOrder?.id.safe()
                    )
                ),
                "SEND MAIL", PosSendMailOrderDialog::class.java
            )
        }
    }

    private fun handleNavigateButton(view: View) {
        // Navigation does nothing when the current order is not in the list.
        if (detailViewModel().orderIds.isEmpty() ||
            !detailViewModel().orderIds.contains(detailViewModel().getCurrentOrderId())
        ) return

        // A visible Return button means a return selection is in progress, so the user confirms
        // before it is discarded.
        if (binding.btnReturn.visibility == View.VISIBLE) {
            DialogHelper.displayConfirmDialog(activity,
                UIHelper.getResourceString(R.string.pos_message_quest_skip_edited_order),
                object : ConfirmDialog.ConfirmDialogListener {
                    override fun onCancelButtonClicked() {}
                    override fun onOKButtonClicked() {
                        navigateToNearItem(
                            detailViewModel().getCurrentOrderId(),
                            binding.viewNext == view
                        )
                    }
                })
        } else navigateToNearItem(detailViewModel().getCurrentOrderId(), binding.viewNext == view)
    }

    /**
     * Moves to the previous or next order in the list
     */
    private fun navigateToNearItem(currentSaleCartId: Int, isNext: Boolean) {
        // For example, with ids [5, 8, 9] and current 9, next gives index 3, which equals the
        // size, so it returns; previous gives index 1, which is order 8.
        val currentIndex = detailViewModel().orderIds.indexOf(currentSaleCartId)
        val newIndex = if (isNext) currentIndex + 1 else currentIndex - 1
        if (isNext && newIndex == detailViewModel().orderIds.size ||
            !isNext && newIndex < 0
        ) return
        detailViewModel().setCurrentOrderId(detailViewModel().orderIds[newIndex])
        // A new order is loaded and the arrows are re-enabled for its position.
        loadOrderDetail()
        refreshNavButton(detailViewModel().getCurrentOrderId())
    }

    /**
     * Refresh navigation buttons
     */
    private fun refreshNavButton(currentSaleCartId: Int) {
        // Both arrows are hidden when the order is not part of a list.
        if (detailViewModel().orderIds.isEmpty() ||
            !detailViewModel().orderIds.contains(currentSaleCartId)
        ) {
            binding.viewNext.visibility = View.GONE
            binding.viewPrevious.visibility = View.GONE
            return
        }

        // For example, with [5, 8, 9] and current 5, previous is disabled and next is enabled.
        val currentIndex = detailViewModel().orderIds.indexOf(currentSaleCartId)
        (binding.viewPrevious as View).setEnable(currentIndex - 1 >= 0)
        (binding.viewNext as View).setEnable(currentIndex + 1 < detailViewModel().orderIds.size)
    }

    private fun loadExistedReasons(orderItemId: Long, btnReason: GMLeftRightIconButton) {
        // Reasons already loaded are reused; otherwise they are fetched and the popup opens in the
        // callback. A null list shows an empty popup.
        if (detailViewModel().hasRefundReason) binding.orderDetailView.showPickingReasonPopup(
            orderItemId,
            detailViewModel().getLoadedReasons() ?: listOf(),
            btnReason
        )
        else detailViewModel()
            .loadExistedReason { list ->
                binding.orderDetailView.showPickingReasonPopup(
                    orderItemId, list ?: listOf(), btnReason
                )
            }
    }

    private fun uploadReasonRefund(orderItemId: Long, refundReason: RefundReason) {
        // Only unsaved reasons, with id -1, are uploaded; safe(-1L) also treats a null id as
        // unsaved.
        if (refundReason.id.safe(-1L) != -1L) return
        val refundReasons: MutableList<RefundReason> = ArrayList()
        refundReasons.add(refundReason)
        // The last reason returned is attached to the item, then Return visibility is recomputed.
        detailViewModel().uploadReasonRefund(refundReasons, "Updating reason") { returnReasons ->
            binding.orderDetailView.addReasonReturn(
                orderItemId,
                returnReasons?.get(returnReasons.size - 1)
            )
            binding.btnReturn.show(binding.orderDetailView.canRefundSelectedItems())
        }
    }

    override fun handleBackPressed(): Boolean {
        // Always returns false for back presses.
        return false
    }

    /**
     * For action -2 with Return visible, a confirm dialog is shown and true is returned to mark
     * the action handled; OK then dismisses. Every other case returns false.
     */
    override fun onAct(actionCode: Int, data: Any?): Boolean {
        // Confirm before leaving while a return is being edited
        if (actionCode == -2) {
            if (binding.btnReturn.visibility == View.VISIBLE) {
                DialogHelper.displayConfirmDialog(activity,
                    UIHelper.getResourceString(R.string.pos_message_quest_skip_edited_order),
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onCancelButtonClicked() {}
                        override fun onOKButtonClicked() {
                            dismiss()
                        }
                    })
                return true
            }
        }
        return false
    }

    /**
     * Has an empty body.
     */
    override fun onSaleCartLoaded() {}
    override fun hasUpNav() = true
}
