/*
 * Builds a help or contact email form and hands the typed message to the view model for sending.
 * On creation it fills in the sender from the cache, a default recipient and subject, and, for
 * non-parent accounts, a message template with a greyed placeholder line. It then wires up the
 * click, focus and text listeners. The Send button follows the To and message fields, and a true
 * value from the view model's onSendRequest shows a toast and navigates back. The add icons record
 * which field to fill and that field's text, check the READ_CONTACTS permission, list contact
 * names in a dialog and write the picked value back into that field.
 */
package com.elrafen.ondeck.ui.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.elrafen.core.R
import com.elrafen.core.databinding.HelpRequestFragmentBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.show
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.dialogs.ShowListContactsDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.vn.daltenor.commons.UIUtil

class HelpRequestFragment : BaseFragment {
    companion object {
        /**
         * First line of the message template; its length marks both the end of the grey span and
         * where the cursor is placed.
         */
        private const val place_holder = "(Enter message here)"
    }

    /**
     * Assigned in onCreateView; reading binding while this is null throws.
     */
    private var _binding: HelpRequestFragmentBinding? = null
    private val binding: HelpRequestFragmentBinding
        get() = _binding!!

    private val viewModel : HelpRequestViewModel by viewModels()

    /**
     * Attached only to the To and message fields, so edits to Cc, Bcc or subject never change the
     * Send button.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Send is enabled only while both the recipient and the message have text.
            binding.btnSendEmail.isEnabled =
                !binding.txtEmailTo.text.isNullOrEmpty() && !binding.txtMessage.text.isNullOrEmpty()
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    /**
     * Each add icon stores the target field code and that field's current text before opening the
     * picker, because the dialog callback reads addContact and the dialog receives contacts as its
     * current choice.
     */
    private val clickListener = View.OnClickListener {
        when (it.id) {
            R.id.btnSendEmail -> {
                sendEmailApi()
            }
            R.id.btnCancelEmail -> {
                hostActivity?.onBackPressed()
            }
            R.id.imgAddTo -> {
                this.addContact = 1
                this.contacts = binding.txtEmailTo.text.toString()
                showListContact()
            }
            R.id.imgAddCc -> {
                this.addContact = 2
                this.contacts = binding.txtCc.text.toString()
                showListContact()
            }
            R.id.imgAddBcc -> {
                this.addContact = 3
                this.contacts = binding.txtBcc.text.toString()
                showListContact()
            }
        }
    }

    /**
     * The Bcc frame collapses and the title reverts to "Cc/Bcc:" whenever Cc and Bcc are both
     * empty and focus changes on To, subject or message, or Bcc loses focus; only Cc gaining focus
     * expands it.
     */
    private val focusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
        when (view.id) {
            R.id.txtEmailTo -> {
                binding.imgAddTo.show(hasFocus)
                if (TextUtils.isEmpty(binding.txtBcc.text) && TextUtils.isEmpty(binding.txtCc.text)) {
                    binding.framebcc.visibility = View.GONE
                    binding.txtTitleCc.text = "Cc/Bcc:"
                }
            }
            R.id.txtBcc -> {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(binding.txtBcc.text) && TextUtils.isEmpty(binding.txtCc.text)) {
                        binding.framebcc.visibility = View.GONE
                        binding.txtTitleCc.text = "Cc/Bcc:"
                    }
                    binding.imgAddBcc.visibility = View.GONE
                } else {
                    binding.imgAddBcc.visibility = View.VISIBLE
                }
            }
            R.id.txtCc -> {
                if (hasFocus) {
                    binding.framebcc.visibility = View.VISIBLE
                    binding.txtTitleCc.text = "Cc:"
                    binding.imgAddCc.visibility = View.VISIBLE
                } else {
                    binding.imgAddCc.visibility = View.GONE
                }
            }
            else -> {
                if (TextUtils.isEmpty(binding.txtBcc.text) && TextUtils.isEmpty(binding.txtCc.text)) {
                    binding.framebcc.visibility = View.GONE
                    binding.txtTitleCc.text = "Cc/Bcc:"
                }
            }
        }

    }

    fun setBackClick() {
        displayHomeAsUpEnabled = true
    }

    private var googleAccountCredential: GoogleAccountCredential? = null
    /**
     * Text of the target field captured when an add icon is tapped, passed to the contacts dialog.
     */
    private var contacts = ""
    // Target field for picked contacts: 1 = To, 2 = Cc, 3 = Bcc
    private var addContact = 1

    constructor() {}
    constructor(googleAcctCredential: GoogleAccountCredential) {
        googleAccountCredential = googleAcctCredential
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = HelpRequestFragmentBinding.inflate(inflater, container, false)
        // The sender field comes from the cached logged-in username.
        binding.txtEmailFrom.setText(CacheDataManager.getCurrentLoggedInUsername())
        // The address layout is shown only for non-parent accounts.
        binding.ltAddress.show(!viewModel.isLoggedParentAccount)
        setDefaultInfo()
        // Parent accounts get the contact-us title, others the help-request title; either is
        // uppercased.
        var titleKey = if(viewModel.isLoggedParentAccount)
            R.string.title_menu_contact_us
        else
            R.string.ondeck_help_request
        setTitle(UIHelper.getResourceString(titleKey).uppercase())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel?) {
        super.observeViewModel(viewModel)
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed; a
        // false value does nothing.
        this.viewModel.onSendRequest.observe(viewLifecycleOwner){
            if (it) {
                UIUtil.showShortToast(requireContext(), "Request Sent!")
                hostActivity?.onBackPressed()
            }
        }
    }

    /**
     * Text watchers are added after the fields are prefilled, so the prefilled values do not run
     * the watcher and the button's enabled state is untouched until the first edit.
     */
    private fun setDefaultInfo() {
        binding.txtEmailTo.setText(
            UIHelper.getResourceString(
                context,
                R.string.contact_us_default_email
            )
        )
        binding.txtSub.setText(UIHelper.getResourceString(context, R.string.ondeck_help_request))
        if(!viewModel.isLoggedParentAccount){
            binding.txtMessage.setText(defaultContent)
            // Puts the cursor right after the placeholder, index 20 for "(Enter message here)", so
            // typing starts on the first line; parent accounts get no template.
            binding.txtMessage.setSelection(place_holder.length)
        }
        // Focus starts in the message field, which fires the focus listener's default branch and
        // collapses an empty Cc/Bcc area.
        binding.txtMessage.requestFocus()

        binding.btnSendEmail.setOnClickListener(clickListener)
        binding.btnCancelEmail.setOnClickListener(clickListener)
        binding.imgAddTo.setOnClickListener(clickListener)
        binding.imgAddCc.setOnClickListener(clickListener)
        binding.imgAddBcc.setOnClickListener(clickListener)
        binding.txtEmailTo.onFocusChangeListener = focusChangeListener
        binding.txtCc.onFocusChangeListener = focusChangeListener
        binding.txtBcc.onFocusChangeListener = focusChangeListener
        binding.txtSub.onFocusChangeListener = focusChangeListener
        binding.txtMessage.onFocusChangeListener = focusChangeListener
        binding.txtEmailTo.addTextChangedListener(textWatcher)
        binding.txtMessage.addTextChangedListener(textWatcher)

    }

    /**
     * Rebuilt on every read; the !! on the account detail throws if no account detail is cached.
     */
    private val defaultContent: Spannable
        get() {

            val content = """
                $place_holder
                
                
                My name: ${CacheDataManager.getCurrentUserAccountDetail()!!.fullName}
                My team: ${CacheDataManager.getTeamAlias()}
                
                
                
                Thank you,
                """.trimIndent()
            val builded: Spannable = SpannableString(content)
            val secondTextColor: Int = UIHelper.getResourceColor(R.color.second_text_color)
            val start = 0
            val end = place_holder.length
            // Exclusive-exclusive span covers characters 0 to 19, so text inserted at either edge
            // of the placeholder is not coloured.
            builded.setSpan(
                ForegroundColorSpan(secondTextColor),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            return builded
        }

    /**
     * Only the message body is passed; the recipient, Cc, Bcc and subject fields are not read
     * here.
     */
    private fun sendEmailApi() {
        viewModel.performSendMail(binding.txtMessage.text.toString())
    }


    /**
     * Returns silently when there is no activity or content resolver. For each contact it runs a
     * second query for that contact's email rows. It adds the display name, not the address, once
     * per email row that passes Utils.checkEmail and has a non-blank name, so a contact with two
     * valid addresses appears twice. The dialog opens even when the list is empty.
     */
    private fun showListContactsDialog() {
        val listContacts: MutableList<String> = ArrayList()
        val cr = (activity ?: return).contentResolver ?: return
        val cur: Cursor? = cr.query(
            ContactsContract.Contacts.CONTENT_URI,
            null, null, null, null
        )
        // safe() turns the nullable count and moveToNext result into plain values so they can be
        // compared and looped on.
        if (cur?.count.safe() > 0) {
            while (cur?.moveToNext().safe()) {
                val id = getContactStringData(cur, ContactsContract.Contacts._ID)
                val emailCur: Cursor? = cr.query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID.toString() + " = ?", arrayOf(id),
                    null
                )
                while (emailCur?.moveToNext().safe()) {
                    // DISPLAY_NAME is read from the email row, not the outer contact row.
                    val name = getContactStringData(emailCur, ContactsContract.Contacts.DISPLAY_NAME)
                    val email = getContactStringData(emailCur, ContactsContract.CommonDataKinds.Email.DATA)
                    if (email != null && Utils.checkEmail(email) && name?.isNotBlank() == true) {
                        listContacts.add(name)
                    }
                }
                // Each per-contact email cursor is closed before moving to the next contact.
                emailCur?.close()
            }
        }
        cur?.close()
        // The picked value goes to the field recorded in addContact; any value other than 1, 2 or
        // 3 drops it.
        displayListContacts(
            activity, listContacts, contacts
        ) { contact ->
            when (addContact) {
                1 -> addContactEmail(binding.txtEmailTo, contact)
                2 -> addContactEmail(binding.txtCc, contact)
                3 -> addContactEmail(binding.txtBcc, contact)
            }
        }
    }

    /**
     * The dialog gets the name list, the selection callback and the field's current text as its
     * preselected contacts.
     */
    private fun displayListContacts(
        activity: FragmentActivity?,
        listContacts: MutableList<String>,
        contacts: String,
        listener: ShowListContactsDialog.SelectedContactsListener
    ) {

        val ft = ShowListContactsDialog(listContacts)
        ft.setSelectedContacts(listener)
        ft.setContactsChoose(contacts)
        DialogHelper.displayDialog(activity, ft)
    }

    /**
     * Returns null when the column is absent from the cursor or the cursor is null; safe(-1) makes
     * a missing index fall into the negative check.
     */
    private fun getContactStringData(cur: Cursor?, colorName: String): String? {
        val colIndex = cur?.getColumnIndex(colorName).safe(-1)
        if (colIndex < 0) return null
        return cur?.getString(colIndex)
    }

    /**
     * Replaces the field's whole text rather than appending. When the field was empty, the first
     * comma is removed, so ",Ann" becomes "Ann"; a non-empty field takes the value unchanged. The
     * cursor then moves to the end.
     */
    private fun addContactEmail(emailTextView: EditText, contact: String) {
        var contact = contact
        val emailAddressesTxt = emailTextView.text.toString()
        if (emailAddressesTxt.isEmpty()) {
            contact = contact.replaceFirst(",".toRegex(), "")
        }
        emailTextView.setText(contact)
        emailTextView.setSelection(contact.length)
    }

    /**
     * When the permission is missing, the request's outcome arrives in onRequestPermissionsResult,
     * which opens the dialog on success.
     */
    private fun showListContact() {
        if (activity?.checkSelfPermission(Manifest.permission.READ_CONTACTS)
            == PackageManager.PERMISSION_GRANTED
        ) {
            showListContactsDialog()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.READ_CONTACTS),
                Constants.PERMISSIONS_REQUEST_READ_CONTACTS
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The dialog opens only when the request code matches and the first result is granted. Any
        // other outcome, including results for other request codes, goes to the app settings with
        // the denied message; hostActivity!! throws if it is null.
        if (requestCode == Constants.PERMISSIONS_REQUEST_READ_CONTACTS
            && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            showListContactsDialog()
        } else {
            hostActivity!!.gotoApplicationSettings(UIHelper.getResourceString(R.string.permission_read_contact_denied))
        }
    }
}
