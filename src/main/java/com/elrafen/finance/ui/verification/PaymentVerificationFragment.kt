/*
 * Lists payment verifications for an account, loads more pages as the user scrolls, and lets the
 * user verify or reject each one. initViewModel sets up a PaymentVerificationViewModel, and the
 * first page is requested once the view exists. The fragment then reacts to the view model's
 * LiveData: a full load replaces the adapter, a load-more result is appended to it, and a loading
 * flag toggles the footer progress bar. Verifying opens PaymentVerificationAuthenticationActivity
 * through an activity-result launcher, and the returned map decides whether the list reloads and
 * which dialog appears. Rejecting asks for confirmation first.
 */
package com.elrafen.finance.ui.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.compatibility.IntentCompat
import com.elrafen.core.R
import com.elrafen.core.databinding.PaymentVerificationFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.finance.fragment.FinanceBaseFragment
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.payment.model.PaymentVerification
import com.vn.daltenor.commons.UIUtil
import java.util.Locale

class PaymentVerificationFragment: FinanceBaseFragment(), PaymentVerificationAdapter.OnPaymentVerificationListener {
    private lateinit var binding: PaymentVerificationFmBinding
    /**
     * Registered as a field so it exists before the fragment starts, as registerForActivityResult
     * requires; any result code other than RESULT_OK, such as a cancel, is ignored.
     */
    private val paymentVerificationLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing extra, or one that is not a map, ends the handling without any message.
            val resultMap = IntentCompat.getSerializableExtra(
                result.data, PaymentVerificationAuthenticationActivity.PARAM_RESULT_MAP, HashMap::class.java
            ) as? HashMap<String, String> ?: return@registerForActivityResult

            // Without a status the outcome is unknown, so an error is shown and the list is not
            // reloaded.
            if (resultMap["status"] == null) {
                showError("Payment verification failed!")
                return@registerForActivityResult
            }

            //Reload list
            verificationViewModel.loadPaymentVerification()

            // status holds the string true or false as written by the authentication activity;
            // anything other than true shows the stored error message.
            if (resultMap["status"] == "true") {
                GuiUtil.showInfoDialog(
                    requireContext(),
                    UIHelper.getResourceString(R.string.payment_verification_authenticated_title),
                    UIHelper.getResourceString(R.string.payment_verification_authenticated),
                    null
                )
            } else {
                GuiUtil.showErrorDialog(
                    requireContext(),
                    resultMap["errorMessage"],
                    null
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PaymentVerificationFmBinding.inflate(
            inflater,
            container,
            false
        )
        initUIControls(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        verificationViewModel.loadPaymentVerification()
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.rcvList.setHasFixedSize(true)
        binding.rcvList.layoutManager = LinearLayoutManager(context)
        binding.rcvList.layoutManager
        binding.rcvList.addItemDecoration(
            DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
        )
        binding.rcvList.addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Requests the next page only while canLoadMore is true and the last fully visible
                // row is the second to last; for example, with 20 rows that is position 18.
                if(verificationViewModel.canLoadMore) {
                    val lastChild = (binding.rcvList.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                    val adapter = binding.rcvList.adapter
                    if(lastChild == (adapter?.itemCount ?: 0) - 2) {
                        verificationViewModel.loadMorePaymentVerification()
                    }
                }
            }
        })
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Each full load builds a new adapter, so pages appended earlier are dropped and the list
        // starts over; an empty result hides the list and shows the no-results label.
        verificationViewModel.onPaymentVerificationListLoaded.observe(viewLifecycleOwner) { data ->
            val adapter = PaymentVerificationAdapter(data, this)
            binding.rcvList.adapter = adapter

            if(data.isEmpty()) {
                binding.rcvList.visibility = View.GONE
                binding.lblNoResultsFound.visibility = View.VISIBLE
            } else {
                binding.rcvList.visibility = View.VISIBLE
                binding.lblNoResultsFound.visibility = View.GONE
            }
        }
        verificationViewModel.onLoadingMore.observe(viewLifecycleOwner) { isLoading ->
            binding.prgLoadMore.visibility = if (isLoading) View.VISIBLE else View.GONE
        }
        verificationViewModel.onPaymentVerificationLoadMoreLoaded.observe(viewLifecycleOwner) { data ->
            val adapter = binding.rcvList.adapter as? PaymentVerificationAdapter ?: return@observe
            adapter.appendData(data?: emptyList())
        }
    }

    /**
     * Creates the view model keyed by the account id through the parameter factory and stores it
     * in the inherited financeBaseViewModel, then sets up Stripe with the publishable key.
     */
    override fun initViewModel(context: Context, accountId: Long, publishableKey: String) {
        financeBaseViewModel = ViewModelProviders.of(
            this,
            ParameterViewModelProviderFactory(accountId)
        ).get(PaymentVerificationViewModel::class.java)
        financeBaseViewModel.initStripe(context, publishableKey)
    }

    /**
     * Cast view of the inherited view model; the cast holds because initViewModel stores a
     * PaymentVerificationViewModel there.
     */
    private val verificationViewModel: PaymentVerificationViewModel
        get() = financeBaseViewModel as PaymentVerificationViewModel

    /**
     * Opens the item's verification link with no title; the outcome arrives in
     * paymentVerificationLauncher.
     */
    override fun onVerifyPayment(paymentVerification: PaymentVerification) {
        val intent = PaymentVerificationAuthenticationActivity.createIntent(
            requireContext(),
            null,
            paymentVerification.paymentVerificationLink
        )
        paymentVerificationLauncher.launch(intent)
    }

    override fun onRejectPayment(paymentVerification: PaymentVerification) {
        // Confirmation dialog naming the payment source; only the uppercase reject button sends
        // the rejection, with the transaction id and the reject label, and cancel does nothing.
        UIUtil.askAndExecute(
            requireContext(),
            UIHelper.getResourceString(R.string.label_reject_payment),
            String.format(UIHelper.getResourceString(R.string.payment_verification_reject_question_format), paymentVerification.source),
            UIHelper.getResourceString(R.string.label_reject).uppercase(Locale.ROOT),
            UIHelper.getResourceString(R.string.label_cancel),
            {
                verificationViewModel.rejectPaymentVerification(paymentVerification.transactionId, UIHelper.getResourceString(R.string.label_reject))
            },
            null
        )
    }

}
