/*
 * Edits an account's insurance and emergency contact details in six text fields. It follows the
 * same sequence as the guardian editor: inflate, show values from updatedAccount, then on save
 * fall back to account and read the fields back. Unlike the guardian editor, readPersonInfo
 * changes the existing detailInfo field by field rather than building new objects.
 */
package com.elrafen.ama.account.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.databinding.AccountMedicalEditViewBinding
import com.elrafen.gomocomponents.viewext.OnConfirmKeyWatcher
import com.elrafen.gomocomponents.widgets.GMEditText
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView

class AccountMedicalEditView : PersonInfoView{
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private var binding:AccountMedicalEditViewBinding? = null

    override fun inflateContentView(context: Context, attrs: AttributeSet?):View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = AccountMedicalEditViewBinding.inflate(inflater, this, true)
        this.binding = binding

        // The list order is the focus order: insurance carrier, insurance phone, emergency contact
        // and phone, then the secondary contact and phone.
        val views = listOf<GMEditText>(binding.txtInsuranceCarrier, binding.txtInsurancePhone,
            binding.txtEmergencyContact,
            binding.txtEmergencyPhone,
            binding.txtSecondaryEmergencyContact,
            binding.txtSecondaryEmergencyPhone)
        // On confirm, move focus to the next field, wrapping back to the first one
        views.forEachIndexed { index, view->
            view.setOnEditorActionListener(OnConfirmKeyWatcher {
                // With six fields, confirming on index 5 (secondary emergency phone) wraps focus
                // back to index 0, the insurance carrier.
                val nextIndex = if (index+1>= views.size) 0 else index+1
                views[nextIndex].requestFocus()
            })
            UIHelper.makeClearableEditText(view)
        }


        return binding.root
    }

    override fun setTitle(title: String) {

    }

    override fun show() {
        // Contact names and the carrier are set as plain text with setText, while phone numbers
        // use setValue. Nothing is shown while updatedAccount or its detailInfo is null.
        updatedAccount?.detailInfo?.let{info->
            val binding = this.binding ?: return
            binding.txtEmergencyPhone.setValue(info.emergencyPhone)
            binding.txtEmergencyContact.setText(info.emergencyContact)
            binding.txtInsuranceCarrier.setText(info.medicalCarrier)
            binding.txtInsurancePhone.setValue(info.medicalPhone)
            binding.txtSecondaryEmergencyContact.setText(info.emergencyContact2)
            binding.txtSecondaryEmergencyPhone.setValue(info.emergencyPhone2)
        }
    }

    override fun readPersonInfo(account: Account?): Boolean {
        // Returns true whenever detailInfo exists. Phones are stored through getFormattedValue,
        // and names and the carrier as text.
        account?.detailInfo?.let{info->
            info.medicalCarrier = binding?.txtInsuranceCarrier?.text.toString()
            info.medicalPhone = binding?.txtInsurancePhone?.getFormattedValue()
            info.emergencyContact = binding?.txtEmergencyContact?.text.toString()
            info.emergencyPhone = binding?.txtEmergencyPhone?.getFormattedValue()
            info.emergencyContact2 = binding?.txtSecondaryEmergencyContact?.text.toString()
            info.emergencyPhone2 = binding?.txtSecondaryEmergencyPhone?.getFormattedValue()
            return true
        }
        // Reached only when the account or its detailInfo is null.
        return false

    }

    override fun saveUpdatedInfo() {
        // Without an original account, the save is skipped entirely.
        if (null == account) return
        if (null == updatedAccount){
            updatedAccount = account
        }
        // When updatedAccount was null, this writes into the account object assigned just above.
        readPersonInfo(updatedAccount)
    }

    override fun hasDataChanged(): Boolean {
        // Returns true as soon as any one of the six fields reports a change.
        if (binding?.txtInsuranceCarrier?.hasChanged().safe()) return true
        if (binding?.txtInsurancePhone?.hasChanged().safe()) return true
        if (binding?.txtEmergencyContact?.hasChanged().safe()) return true
        if (binding?.txtEmergencyPhone?.hasChanged().safe()) return true
        if (binding?.txtSecondaryEmergencyContact?.hasChanged().safe()) return true
        if (binding?.txtSecondaryEmergencyPhone?.hasChanged().safe()) return true

        return false
    }
}
