/*
 * Base screen for applying one finance entry to several accounts at once; subclasses supply the
 * parameter and result types, the labels, the main input view and the change check. Account ids
 * come from the arguments, and their names load through the view model to fill a summary line.
 * Submitting runs a confirm dialog, then setDataBulkCreationParam, then the FinanceDataManager
 * request. On success it posts an event, closes itself and opens the result fragment that the
 * response names. Closing with unsaved changes asks before discarding.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.BulkCreationFinanceFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.BulkCreationParam
import com.elrafen.finance.model.BulkCreationResult
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.greenrobot.eventbus.EventBus

abstract class BulkCreationFragment<BP : BulkCreationParam, BR : BulkCreationResult> : FinanceBaseDialogFragment() {
    private var _binding: BulkCreationFinanceFmBinding? = null
    /**
     * Throws outside the window from onCreateView to onDestroyView, because _binding is null
     * there.
     */
    private val binding get() = checkNotNull(_binding)
    protected val viewModel by viewModels<BulkCreationViewModel>()
    /**
     * Stays null when the "accountIds" argument is missing.
     */
    protected open var accountIds: LongArray? = null
    /**
     * Built once in onCreate; accountIds are copied into it only just before the request is sent.
     */
    protected var bulkCreationParam: BP? = null
    protected abstract val textReminder: String
    protected abstract val texttype: String
    protected abstract val viewMain: View
    protected abstract val dataResultType: Class<BR>
    protected abstract val analyticsAction: String
    override fun hasUpNav(): Boolean {
        return true
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("billing_manager",
            analyticsAction, "", CacheDataManager.getCurrentAccountMemberCount())
        bulkCreationParam = initBulkCreationParam()
    }

    override fun readArguments() {
        super.readArguments()
        accountIds = arguments?.getLongArray("accountIds")
        // Sends an empty list when there are no ids; the names come back through
        // onGetAccountInfos.
        viewModel.loadAccountByIds(accountIds?.toList().orEmpty())
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BulkCreationFinanceFmBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
        binding.txtPostSelectedAccount.text = String.format(
            UIHelper.getResourceString(R.string.posting_to_selected_accounts),
            texttype,
            accountIds?.size.safe()
        )
        binding.txtPostedEachSelectedAccount.text = textReminder
        binding.frameMain.addView(viewMain)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Tied to viewLifecycleOwner so updates stop once onDestroyView clears the binding.
        this.viewModel.onGetAccountInfos.observe(viewLifecycleOwner) {
            val accList = it.orEmpty()
            val listAccNames = accList.joinToString(", ") {acc ->
                acc.getFullName()
            }

            // Example: with 5 selected ids and 3 loaded accounts this gives " + 2 more". When
            // every account loaded it is empty, leaving only a trailing space after the names.
            val mores = if (accountIds?.size.safe() > accList.size) " + ${accountIds?.size.safe() - accList.size} more" else ""
            binding.txtSelectedAccountName.text = "$listAccNames $mores"
        }
    }

    protected abstract fun initBulkCreationParam(): BP
    protected abstract fun isDataChange(): Boolean
    /**
     * Meant for the subclass's submit control; nothing is sent unless the user presses OK.
     */
    protected fun bulkCreationAction() {
        UIHelper.hideSoftKeyboard(view)
        DialogHelper.displayConfirmDialog(
            activity,
            getConfirmContent(), object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    sendRequestBulkCreationAction()
                }

                override fun onCancelButtonClicked() {}
            }
        )
    }

    protected open fun getConfirmContent(): String {
        return String.format(
            UIHelper.getResourceString(R.string.message_confirm_bulk_action),
            texttype,
            accountIds?.size
        )
    }

    private fun sendRequestBulkCreationAction() {
        // Must run first so the request carries the current ids; subclasses override it to copy
        // their own form fields into the parameter.
        setDataBulkCreationParam()
        // Held in a local so the listener's getType returns the subclass's result class.
        val iDataTypeResult = dataResultType
        FinanceDataManager.bulkCreationAction(
            bulkCreationParam,
            object : BaseDataManager.DataTypeManagerListener<BR> {

                override fun getType(): Class<BR> {
                    return iDataTypeResult
                }

                override fun onResponse(response: BR) {
                    onSendRequestBulkCreationSuccessfully()
                    // Uses dismissSelf rather than dismiss, so a successful post skips the
                    // unsaved-changes prompt.
                    dismissSelf()
                    // The result screen gets the bundle from getDataBundleResult and the tag "BULK
                    // POST RESULT".
                    CoreAppService.getInstance().tuViewHelper.viewNavigation
                        .displayDialogFragment(
                            context, getDataBundleResult(response), "BULK POST RESULT",
                            response.bulkCreationResultFragment
                        )
                }

                override fun onPrepare() {}

                // The fragment stays open after an error, so the entered data is kept for another
                // try.
                override fun onError(message: String) {
                    DialogHelper.displayWarningDialog(activity, message)
                }
            },
            getDefaultProgressWatcher(false)
        )
    }

    /**
     * Stores the result under "bulkCreationResult"; subclasses can override to add more keys.
     */
    protected open fun getDataBundleResult(data: BulkCreationResult): Bundle {
        return bundleOf("bulkCreationResult" to data)
    }

    protected open fun setDataBulkCreationParam() {
        // Does nothing if the parameter was never created.
        bulkCreationParam?.accountIds = accountIds
    }

    protected fun onSendRequestBulkCreationSuccessfully() {
        // Lets screens subscribed to the default EventBus react to a finished bulk action.
        EventBus.getDefault()
            .post(MessageEvent("FINANCE_BULK_ACTIONS_INFO_CHANGED"))
    }

    override fun dismiss() {
        UIHelper.hideSoftKeyboard(view)
        // Asks only when the subclass reports edits. The discard button calls dismissSelf, which
        // does not pass through this check again.
        if (isDataChange()) {
            DialogHelper.displayConfirmDialog(
                activity,
                "Confirm",
                "Are you sure you want to discard the unsaved changes?",
                "Discard changes",
                "Cancel",
                object : ConfirmDialog.ConfirmDialogListener {
                    override fun onOKButtonClicked() {
                        dismissSelf()
                    }

                    override fun onCancelButtonClicked() {}
                }
            )
        } else super.dismiss()
    }

}
