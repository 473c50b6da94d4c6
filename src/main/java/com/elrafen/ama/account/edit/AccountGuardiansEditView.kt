/*
 * Lets the user edit contact details for two guardians on an account, using ten text fields. The
 * fields are created in inflateContentView, which wires up focus cycling and clear buttons. show
 * copies guardian values from updatedAccount into the fields. saveUpdatedInfo falls back to
 * account when there is no updated account and then calls readPersonInfo, which writes the fields
 * back as new Guardian objects. hasDataChanged reports whether any field differs from what it held
 * before. Every method that uses the fields does nothing, or returns false, until the layout has
 * been inflated.
 */
package com.elrafen.ama.account.edit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.databinding.AccountGuardiansEditViewBinding
import com.elrafen.gomocomponents.viewext.OnConfirmKeyWatcher
import com.elrafen.gomocomponents.widgets.GMEditText
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.Account
import com.elrafen.ondeck.entities.Guardian
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.PersonInfoView

class AccountGuardiansEditView : PersonInfoView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Stays null until inflateContentView runs; show, readPersonInfo and hasDataChanged all test
     * for this before touching a field.
     */
    private var binding:AccountGuardiansEditViewBinding? = null
    override fun inflateContentView(context: Context, attrs: AttributeSet?):View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = AccountGuardiansEditViewBinding.inflate(inflater, this, true)
        this.binding = binding
        // The order of this list is the order focus moves in: first name, last name, home, mobile
        // and work phone of guardian 1, then the same five fields for guardian 2.
        val views = listOf<GMEditText>(binding.txtFirstname1, binding.txtLastname1, binding.txtHomePhone1,
            binding.txtMobilePhone1,
            binding.txtWorkPhone1,
            binding.txtFirstname2,
            binding.txtLastname2,
            binding.txtHomePhone2,
            binding.txtMobilePhone2,
            binding.txtWorkPhone2)

        // On confirm, move focus to the next field, wrapping back to the first one
        views.forEachIndexed { index, view->
            view.setOnEditorActionListener(OnConfirmKeyWatcher {
                // With ten fields, confirming on index 3 focuses index 4, and confirming on index
                // 9 (guardian 2's work phone) wraps to index 0.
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
        // Reads from updatedAccount, not account, so nothing is shown until updatedAccount is set.
        // If a guardian is null, that guardian's five fields keep whatever they already held.
        updatedAccount?.detailInfo?.let{info->
            val binding = this.binding ?: return
            info.guardian1?.let{guardian->
                binding.txtHomePhone1.setValue(guardian.homePhone)
                binding.txtMobilePhone1.setValue(guardian.cellPhone)
                binding.txtWorkPhone1.setValue(guardian.workPhone)
                binding.txtFirstname1.setValue(guardian.firstName)
                binding.txtLastname1.setValue(guardian.lastName)
            }

            info.guardian2?.let{guardian->
                binding.txtHomePhone2.setValue(guardian.homePhone)
                binding.txtMobilePhone2.setValue(guardian.cellPhone)
                binding.txtWorkPhone2.setValue(guardian.workPhone)
                binding.txtFirstname2.setValue(guardian.firstName)
                binding.txtLastname2.setValue(guardian.lastName)
            }
        }
    }

    override fun readPersonInfo(account: Account?): Boolean {
        account?.detailInfo?.let{info->
            val binding = this.binding ?: return false
            // Both guardians are always replaced by new objects built from the current field
            // contents, even when every field is empty. Phone numbers go through
            // getFormattedValue, while names are taken as raw text.
            info.guardian1= Guardian(cellPhone = binding.txtMobilePhone1.getFormattedValue(),
                workPhone = binding.txtWorkPhone1.getFormattedValue(),
                homePhone = binding.txtHomePhone1.getFormattedValue(),
                lastName = binding.txtLastname1.text.toString(),
                firstName = binding.txtFirstname1.text.toString()
            )
            info.guardian2= Guardian(cellPhone = binding.txtMobilePhone2.getFormattedValue(),
                workPhone = binding.txtWorkPhone2.getFormattedValue(),
                homePhone = binding.txtHomePhone2.getFormattedValue(),
                lastName = binding.txtLastname2.text.toString(),
                firstName = binding.txtFirstname2.text.toString()
            )

            return true
        }
        // Reached when the account or its detailInfo is null. A missing binding also returns
        // false, from inside the let block.
        return false

    }

    override fun saveUpdatedInfo() {
        // Without an original account there is nothing to save, so readPersonInfo is never called.
        if (null == account) return
        if (null == updatedAccount){
            // On the first save, updatedAccount is set to the account itself, so the edits are
            // read into that object's detailInfo.
            updatedAccount = account
        }
        readPersonInfo(updatedAccount)
    }

    override fun hasDataChanged(): Boolean {
        // Checks stop at the first changed field; the order does not affect the result, only how
        // many fields are checked.
        if (binding?.txtFirstname1?.hasChanged().safe()) return true
        if (binding?.txtLastname1?.hasChanged().safe()) return true
        if (binding?.txtHomePhone1?.hasChanged().safe()) return true
        if (binding?.txtMobilePhone1?.hasChanged().safe()) return true
        if (binding?.txtWorkPhone1?.hasChanged().safe()) return true
        if (binding?.txtFirstname2?.hasChanged().safe()) return true
        if (binding?.txtLastname2?.hasChanged().safe()) return true
        if (binding?.txtHomePhone2?.hasChanged().safe()) return true
        if (binding?.txtMobilePhone2?.hasChanged().safe()) return true
        if (binding?.txtWorkPhone2?.hasChanged().safe()) return true

        return false
    }
}
