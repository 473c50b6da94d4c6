/*
 * Hosts a card-payment screen that starts a payment intent through its view model about a second
 * after the view is built. It closes itself when the view model signals completion or an error.
 * Subclasses supply the view model through initViewModel, and the fragment arguments are copied
 * onto it before any view exists. Back, the menu item and dialog cancel all go through a
 * confirmation prompt that, when accepted, dismisses the screen and stops reader collection. The
 * fragment stays registered on the default EventBus from onCreate to onDestroy.
 */
package com.elrafen.finance.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuProvider

import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.PosProcessPaymentCreditCardDialogBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.fragments.BaseDialogFragment
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.payment.provider.PaymentProvider
import com.elrafen.pos.model.dataview.DataViewSaleAccount

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class PaymentCreditCardDialog<T : PaymentCreditCardViewModel> : BaseDialogFragment() {
    private var _binding: PosProcessPaymentCreditCardDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    protected lateinit var viewModel: T
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as one instance so onDestroyView removes exactly the callback posted in onCreateView.
     */
    private val createIntentRunnable = Runnable { createPaymentIntent() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the lateinit field exists before any base-class code
        // reaches it; readArguments writes to it and would throw if it ran first.
        viewModel = initViewModel()

        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)
    }

    override fun readArguments() {
        viewModel.account = arguments?.getSerializable("Account") as? DataViewSaleAccount
        viewModel.saveCard = safe(arguments?.getBoolean("SaveCard", false))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeViewModel(viewModel)

        createOptionsMenu()
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)

        // Uses the typed field rather than the BaseViewModel parameter so the payment events of T
        // are reachable.
        this.viewModel.run {
            onCompletePayment.observe(viewLifecycleOwner) {
                if (it) {
                    dismissSelf()
                }
            }

            onPaymentError.observe(viewLifecycleOwner) { message ->
                this@PaymentCreditCardDialog.onPaymentError(message)
            }

            // Unlike onPaymentError, this error closes the screen only while the dialog is visible
            // and is otherwise ignored.
            onPaymentErrorVisible.observe(viewLifecycleOwner) {
                if (isVisible) {
                    this@PaymentCreditCardDialog.onPaymentError(it)
                }
            }
        }
    }
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PosProcessPaymentCreditCardDialogBinding.inflate(inflater, container, false)

        setTitle(UIHelper.getResourceString(R.string.pos_process_payment_credit_card_title).uppercase(Locale.ROOT))
        // Cancels at once, without the confirmation used by back, the menu item and dialog cancel.
        binding.btnCancel.setOnClickListener {
            AnalyticsService.trackScreenView("POS - Process Payment Cancel")
            PaymentProvider.cancelCollectingPaymentReader()
            dismissSelf()
        }

        // Starts the payment after 1000 ms; onDestroyView removes the runnable, so it never runs
        // once the view is torn down.
        handler.postDelayed(createIntentRunnable, 1000)
        return binding.root
    }

    override fun onDestroyView() {
        handler.removeCallbacks(createIntentRunnable)
        _binding = null
        super.onDestroyView()
    }

    private fun createOptionsMenu() {
        // Bound to viewLifecycleOwner, so the cancel item goes away with the view.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.cancel_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.action_menu_cancel -> {
                        cancelPayment {
                            dismissSelf()
                        }
                        return true
                    }
                }
                return false
            }
        }, viewLifecycleOwner)
    }

    abstract fun initViewModel() : T

    protected open fun createPaymentIntent() {
        viewModel.createPaymentIntent()
    }

    /**
     * Dismisses first, then broadcasts POS_PAYMENT_FINISHED carrying the message, which may be
     * null.
     */
    protected open fun onPaymentError(errorMessage: String?) {
        this.dismissSelf()

        EventBus.getDefault().post(MessageEvent("POS_PAYMENT_FINISHED").apply {
            this.setExtraData(errorMessage)
        })
    }

    /**
     * Only Yes runs exitRunnable and then stops reader collection; Continue does nothing, so the
     * payment keeps running.
     */
    private fun cancelPayment(exitRunnable: Runnable) {
        DialogHelper.displayConfirmDialog(context,
            "Cancel Payment",
            "Are you sure you want to cancel charging the cart?",
            UIHelper.getResourceString(R.string.label_yes),
            null,
            object: ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    exitRunnable.run()
                    PaymentProvider.cancelCollectingPaymentReader()
                }

                override fun onCancelButtonClicked() {

                }
            },
            UIHelper.getResourceString(R.string.label_continue),
            null)
    }

    /**
     * Returning true consumes the back press, so the screen stays open until the user confirms.
     */
    override fun handleBackPressed(): Boolean {
        cancelPayment {
            dismissSelf()
        }
        return true
    }

    override fun onCancel(dialog: DialogInterface) {
        cancelPayment {
            dismissSelf()
        }
    }

    @Subscribe
    override fun onEvent(messageEvent: MessageEvent) {
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    override fun hasUpNav(): Boolean {
        return true
    }
}
