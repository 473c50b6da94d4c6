/*
 * Shows a list of contact strings through ContactsAdapter and reports the chosen one when OK is
 * pressed. The caller sets the listener and the preselected contact with the setters.
 * contactsChoose is read only when the adapter is built in onCreateView, so it must be set before
 * then. OK dismisses the dialog and then passes the adapter's result to the listener if both are
 * non-null; Cancel only dismisses.
 */
package com.elrafen.ondeck.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.databinding.AddContactsHelpRequestDlgBinding
import com.elrafen.ondeck.ui.adapters.ContactsAdapter

class ShowListContactsDialog(private val listContacts: List<String>) : BaseDialog() {
    private var _binding: AddContactsHelpRequestDlgBinding? = null

    /**
     * The binding is valid only between onCreateView and onDestroyView; reading it outside that
     * span throws.
     */
    private val binding get() = _binding!!

    private var contactsChoose: String? = null
    private var selectedContacts: SelectedContactsListener? = null

    fun setSelectedContacts(selectedContacts: SelectedContactsListener?) {
        this.selectedContacts = selectedContacts
    }

    fun setContactsChoose(contactsChoose: String?) {
        this.contactsChoose = contactsChoose
    }

    override fun onAttach(context: Context) {
        dialogName = "ShowListContactsDialog"
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AddContactsHelpRequestDlgBinding.inflate(layoutInflater, container, false)
        // With no context the ListView gets no adapter. OK then finds no ContactsAdapter and
        // reports nothing.
        binding.lvContacts.adapter = context?.let {
            ContactsAdapter(it, R.layout.item_contact, listContacts, contactsChoose)
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnOK.setOnClickListener {
            dismiss()
            (binding.lvContacts.adapter as? ContactsAdapter)?.result?.let {
                selectedContacts?.selected(it)
            }
        }
        return binding.root
    }

    fun interface SelectedContactsListener {
        fun selected(contact: String)
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }
}
