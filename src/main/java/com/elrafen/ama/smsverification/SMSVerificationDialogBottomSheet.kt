/*
 * Shows a bottom sheet where the user enters and confirms a mobile number, then reports the sent
 * verification back to the caller. The companion creates the sheet and shows it right away.
 * onCreateView inflates the layout, connects the buttons and sets up the confirm-state checks,
 * then fetches the view model. onViewCreated then subscribes to that view model's sent, progress
 * and error streams. Confirm sends the request as an account or member call. A sent event shows a
 * toast, invokes the callback and closes the sheet. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.elrafen.ama.smsverification

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.elrafen.core.R
import com.elrafen.core.databinding.FragmentSmsVerificationDialogBinding
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.gomocomponents.fragments.BasePopupBTSDialogFragment
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils

/**
 * Bottom sheet that collects a mobile number for an account (ACCOUNT) or member (any other type)
 * and asks the view model to send a verification text. Confirm needs the agreement box checked and
 * a number that passes Utils.checkPhoneNumber. The defaults give the no-argument constructor that
 * the fragment manager recreates the sheet with; such a sheet has lost its target and listener and
 * closes at once.
 */
class SMSVerificationDialogBottomSheet(
    val targetId: Long = 0,
    val audienceType: Companion.AudienceType = Companion.AudienceType.ACCOUNT,
    val smsFieldType: Companion.SMSFieldType? = null,
    val mobileNumber: String? = null,
    val onVerificationCompleted: ((mobileNumber: String)->Unit)? = null
): BasePopupBTSDialogFragment() {

    /**
     * Assigned in readArguments during onCreateView; observeViewModel and verifyMobileNumber both
     * rely on that having run first, otherwise lateinit access throws.
     */
    protected lateinit var smsVerificationViewModel: SMSVerificationViewModel
    
    protected var _binding: FragmentSmsVerificationDialogBinding? = null
    /**
     * Non-null accessor over _binding; it throws NullPointerException if used before onCreateView
     * or after onDestroyView.
     */
    protected val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onDestroyView() {
        // Cleared before the superclass call so the fragment stops holding the destroyed view
        // hierarchy; any later binding access throws.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSmsVerificationDialogBinding.inflate(inflater, container, false)
        binding.chkAgree.text = String.format(UIHelper.getResourceString(R.string.msg_sms_verification_agreement_format), CacheDataManager.getTeamName())
        // Confirm starts disabled even for a valid prefilled number, because it is only
        // re-evaluated when the text changes or the agreement box is toggled.
        binding.buttonGroup.btnDone.isEnabled = false
        binding.buttonGroup.btnDone.text = UIHelper.getResourceString(R.string.label_confirm)
        binding.buttonGroup.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.buttonGroup.btnDone.setOnClickListener {
            verifyMobileNumber()
        }
        // The number is set before the watcher is attached, so prefilling does not trigger
        // updateConfirmUIState.
        binding.etMobileNumber.setText(mobileNumber)
        binding.etMobileNumber.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(text: Editable?) {
                updateConfirmUIState(binding.etMobileNumber.text.toString())
            }
        })
        binding.chkAgree.setOnCheckedChangeListener { _, _ ->
            updateConfirmUIState(binding.etMobileNumber.text.toString())
        }
        // Only fetches the fragment-scoped view model; it must run here, before observeViewModel
        // in onViewCreated.
        readArguments()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    fun readArguments() {
        smsVerificationViewModel = ViewModelProviders.of(this).get(SMSVerificationViewModel::class.java)
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop once the view is destroyed.
        smsVerificationViewModel.onSMSVerificationSent.observe(viewLifecycleOwner, { number ->
            GuiUtil.toast(context, String.format(
                UIHelper.getResourceString(R.string.msg_sms_verification_sent_format), number
            ))
            // A null number reaches the listener as an empty string, while the toast formats the
            // raw value.
            onVerificationCompleted?.invoke(number ?: "")
            dismiss()
        })
        smsVerificationViewModel.showWaitingProgress.observe(viewLifecycleOwner, { needShow ->
            binding.progressBar.visibility = if (needShow == true) View.VISIBLE else View.GONE
        })
        smsVerificationViewModel.showError.observe(viewLifecycleOwner, { message ->
            GuiUtil.showErrorDialog(
                requireContext(),
                message
            )
        })
    }

    private fun verifyMobileNumber() {
        // Only the ACCOUNT branch passes smsFieldType; member requests send no field type at all.
        when(audienceType) {
            AudienceType.ACCOUNT -> {
                // With no field type given, this falls back to "sms1".
                smsVerificationViewModel.verifySMSForAccount(targetId, binding.etMobileNumber.text.toString(), smsFieldType?.value ?: SMSFieldType.SMS1.value)
            }
            else -> {
                smsVerificationViewModel.verifySMSForMember(targetId, binding.etMobileNumber.text.toString())
            }
        }
    }

    private fun updateConfirmUIState(mobileNumber: String?) {
        // Example: with the box checked and the text "   ", isNullOrBlank is true, so Confirm
        // stays disabled. Because of short-circuiting, checkPhoneNumber only ever sees non-blank
        // text.
        binding.buttonGroup.btnDone.isEnabled = binding.chkAgree.isChecked && !mobileNumber.isNullOrBlank() && Utils.checkPhoneNumber(mobileNumber)
    }

    companion object {
        enum class AudienceType { ACCOUNT, MEMBER }
        /**
         * value is the string that the view model passes on to the repository as the field type.
         */
        enum class SMSFieldType(val value: String) { SMS1("sms1"), SMS2("sms2") }

        fun showVerifyAccountSms(
            manager: FragmentManager,
            accountId: Long,
            number: String,
            type: SMSFieldType = SMSFieldType.SMS1,
            listener: ((_mobileNumber: String) -> Unit)? = null
        ) {
            val instance = SMSVerificationDialogBottomSheet(
                targetId = accountId,
                audienceType = AudienceType.ACCOUNT,
                smsFieldType = type,
                mobileNumber = number,
                onVerificationCompleted = listener
            )
            // showNow commits the transaction synchronously; the tag is the companion object's
            // class name, not the sheet's.
            instance.showNow(manager, this::class.java.name)
        }
    }
}
