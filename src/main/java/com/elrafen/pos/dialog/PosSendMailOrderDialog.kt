/*
 * Collects recipient addresses for one or more orders and emails those orders through
 * POSDataManager.sendOrderEmail. Typing in the address field starts a delayed remote contact
 * search whose results fill a dropdown list. Tapping a result, or typing a valid address followed
 * by a space or comma, moves that address into the selected list. On Done, the selected addresses
 * plus any text still in the field are validated and sent together with the PDF and Excel checkbox
 * states. The attachment row's visibility uses isIncludeAttachment as it stands when onCreateView
 * runs.
 */
package com.elrafen.pos.dialog

import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.R
import com.elrafen.core.databinding.PosEmailContactListItemBinding
import com.elrafen.core.databinding.PosEmailOrderFmBinding
import com.elrafen.core.views.show
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.adapter.TextChangeDelayAdapter
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.pos.business.POSDataManager
import com.elrafen.pos.model.EmailAddress
import com.elrafen.pos.model.RecipientEmail
import com.vn.daltenor.commons.UIUtil
import com.vn.daltenor.widget.ListView
import com.vn.daltenor.widget.ModernListView
import java.util.regex.Pattern

class PosSendMailOrderDialog : BaseDialog() {
    companion object {
        const val K_ORDER_ID = "kOrderSendmailIds"
        const val K_INCLUDE_ATTACHMENTS = "K_INCLUDE_ATTACHMENTS"
    }
    /**
     * Stays null when arguments carry no order key; sendMail stops only on an empty array, so a
     * null value is still passed on.
     */
    private var orderIds: LongArray? = null
    private var isIncludeAttachment = false

    private var _binding: PosEmailOrderFmBinding? = null
    /**
     * Throws after onDestroyView; the async search callbacks check _binding before using it.
     */
    private val binding get() = _binding!!

    /**
     * Builds the dropdown of search results, with each row inflated and filled through
     * ContactViewHolder.
     */
    private fun initListContactView(): ModernListView<EmailAddress> {
        val view = object : ModernListView<EmailAddress>(context) {
            override fun getListItemHolder(viewType: Int): RecyclerView.ViewHolder {
                return ContactViewHolder(
                    PosEmailContactListItemBinding.inflate(
                        LayoutInflater.from(context),
                        this,
                        false
                    )
                )
            }

            override fun setupListItem(
                holder: RecyclerView.ViewHolder,
                index: Int,
                item: EmailAddress
            ) {
                // Holders of any other type are silently left unbound.
                val contactHolder = holder as? ContactViewHolder
                contactHolder?.bindObjectData(item)
            }
        }
        // Throws if the list ever reports a click with null data.
        view.setOnItemClicked { position, data -> onEmailAddressClicked(position, data!!) }
        return view
    }

    /**
     * Refreshing the dropdown after adding re-filters loadedEmails through setEmailItems, so the
     * chosen contact drops out of the results and cannot be picked twice from the same list.
     */
    private fun onEmailAddressClicked(position: Int, data: Any): Boolean {
        if (data is EmailAddress) {
            selectedEmails?.add(data)
            refreshSelectedEmailView()
            refreshEmailList()
        }
        return true
    }

    /**
     * A disabled Done button does nothing, and Done never dismisses directly; any other sender,
     * such as Cancel, closes the dialog.
     */
    private fun handleDismiss(sender: View) {
        if (sender == binding.vDone) {
            if (sender.isEnabled) {
                sendMail()
                return
            }
            return
        }
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setTitle(UIHelper.getResourceString(R.string.pos_label_email_order_dlg).uppercase())
        _binding = PosEmailOrderFmBinding.inflate(inflater, container, false)
        bindControlEvents(binding.root)
        return binding.root
    }

    /**
     * Arguments present without K_ORDER_ID leave the defaults (null ids, no attachments). Null
     * arguments fall through to null ids with attachments shown, because of the ?: true fallback.
     */
    override fun readArguments() {
        if (arguments != null) {
            if (arguments!!.containsKey(K_ORDER_ID).not()) {
                return
            }
        }
        orderIds = arguments?.getLongArray(K_ORDER_ID)
        isIncludeAttachment = arguments?.getBoolean(K_INCLUDE_ATTACHMENTS,true) ?: true
    }

    override fun onDestroyView() {
        // Cleared before super so nothing holds the old view tree after destruction.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Results of the most recent search whose query still matched the field; null or empty hides
     * the dropdown.
     */
    private var loadedEmails: List<EmailAddress>? = null
    var selectedEmails: MutableList<EmailAddress>? = null
    private var listView: ModernListView<EmailAddress>? = null
    private fun bindControlEvents(view: View) {
        // Recreated on every view creation, so selections do not survive the view being rebuilt.
        selectedEmails = mutableListOf()
        binding.vCancel.setOnClickListener { handleDismiss(it) }
        binding.vDone.setOnClickListener { handleDismiss(it) }
        // Hidden until a search returns at least one contact.
        binding.vDropdowContain.visibility = View.GONE
        binding.vAttachmentContainer.visibility = if (isIncludeAttachment) View.VISIBLE else View.GONE

        binding.tvEmailAddress.addTextChangedListener(object :
            TextChangeDelayAdapter(binding.tvEmailAddress) {
            override fun afterDelay(query: String) {
                performSearch(query)

            }

            // Enables Done when something is selected or the field has any text; the address
            // format is only checked later in getAddresses.
            override fun afterTextChanged(s: Editable) {
                var email = s.toString();
                var hasValidEmail = selectedEmails?.size.safe() > 0 || !email.isNullOrEmpty()
                binding.vDone.isEnabled = hasValidEmail
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                binding.lblEmailInvalid.visibility = View.GONE
                val specialKeys = listOf(" ", ",")
                var email = s.toString();
                if (TextUtils.isEmpty(email))
                    resetSearchList()
                else {
                    var lastChar =
                        email.get(email.length - 1).toString();
                    if (specialKeys.contains(lastChar)) {
                        if (isValidEmailByString(email)) {
                            selectedEmails?.add(
                                EmailAddress(
                                    email.substring(
                                        0,
                                        email.length - 1
                                    )
                                )
                            )
                            refreshSelectedEmailView()
                            binding.tvEmailAddress.setText("")
                            // Returning here skips the adapter's own handling, so consumed text is
                            // never searched.
                            return
                        }
                    }
                    // Text that was not consumed goes to the adapter's own handling.
                    super.onTextChanged(s, start, before, count)
                }
            }

            override fun getDelayMs(): Long {
                return Constants.SEARCH_ACTION_DELAY_TIME
            }
        })
        listView = initListContactView()
        listView?.showMode(ListView.DisplayMode.List)
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        binding.vDropdowContain.addView(listView, ViewGroup.LayoutParams(-1, -2))
    }

    private fun getAddresses(): List<RecipientEmail>? {
        val addresses = mutableListOf<RecipientEmail>()
        var typedEmail = binding.tvEmailAddress.text.toString();
        selectedEmails?.forEach { emailAddress ->
            addresses.add(
                RecipientEmail(
                    emailAddress.fullName,
                    emailAddress.address
                )
            )
        }
        if (addresses.size <= 0 || TextUtils.isEmpty(typedEmail).not()) {
            val split2 = typedEmail.split(Regex("\\s*,\\s*"))
            // drop trailing empty parts
            var emailSplitted = split2.take(split2.indexOfLast { it.isNotEmpty() } + 1)
            for (address in emailSplitted) {
                if (!isValidEmailByString(address)) {
                    return null
                }
                addresses.add(RecipientEmail(address))
            }
        }
        return addresses
    }

    // True when any comma-separated part of the text looks like an email address
    fun isValidEmailByString(address: String): Boolean {
        val emailPattern = "^[A-Za-z0-9+_.-]+@(.+)$"
        val pattern = Pattern.compile(emailPattern)

        val split2 = address.split(Regex(",|\\s,|\\s,\\s"))
        var emailSplitted = split2.take(split2.indexOfLast { it.isNotEmpty() } + 1)
        if (emailSplitted.isNotEmpty()){

            emailSplitted.forEach {
                val matchedPatter = pattern.matcher(it)
                if (matchedPatter.matches())
                    return true
            }
            return false

        }
        return false
    }


    private fun sendMail() {
        // Only an empty array stops sending here; a null orderIds still proceeds.
        orderIds?.let {
            if (it.isEmpty()) {
                return
            }
        }
        val addresses = getAddresses()
        // A null result (bad part) and an empty result (nothing entered) both show the
        // invalid-address label.
        if (addresses.isNullOrEmpty()) {
            binding.lblEmailInvalid.visibility = View.VISIBLE
            return
        }
        mutableListOf<RecipientEmail>().addAll(addresses)
            binding.lblEmailInvalid.visibility = View.GONE
            // The checkbox states are read at send time; the attachment row may be hidden while
            // they keep their values.
            POSDataManager.sendOrderEmail(
                this.orderIds,
                addresses,
                binding.cbPdf.isChecked,
                binding.cbExcel.isChecked,
                object : BaseDataManager.DataManagerListener<Boolean> {
                    override fun onPrepare() {}

                    // Dismisses and finishes the current activity unless it is MainActivity. About
                    // 100 ms later, on the calling thread's looper, it asks the main activity to
                    // close its shown dialogs and return to its latest view.
                    override fun onResponse(response: Boolean) {
                        UIUtil.toast(context, "Send mail successfully!")
                        dismiss()
                        (BaseActivity.getInstance() as? MainActivity)?.let {

                        } ?: run {
                            BaseActivity.getInstance()?.finish()

                        }
                        val handler = Handler();
                        handler.postDelayed(Runnable {
                            getMainActivity()?.dismissShownDialogs()
                            getMainActivity()?.gotoLatestView()
                        }, 100)
                    }

                    // The dialog stays open, so the user can retry.
                    override fun onError(message: String) {
                        DialogHelper.displayInfoDialog(
                            context,
                            "Failure during sending mail."
                        )
                    }
                },
                getDefaultProgressWatcher("Sending mail...")
            )

    }

    /**
     * The loading spinner doubles as the in-flight flag, so a query typed during a search is
     * dropped here. The pending response then re-runs the search for the field's current text.
     */
    fun performSearch(query: String) {
        if (isSearchingRemote()) {
            return
        }
        if (TextUtils.isEmpty(query)) {
            resetSearchList()
        } else
            searchContactByTerm(query)
    }

    /**
     * Passes a null progress watcher, so progress shows only through vLoading.
     */
    private fun searchContactByTerm(query: String) {

        POSDataManager.searchTeamAccountsByTerm(query,
            object : BaseDataManager.DataManagerListener<List<EmailAddress>> {
                override fun onPrepare() {
                    binding.vLoading.visibility = View.VISIBLE
                    binding.vDropdowContain.visibility = View.GONE
                }

                override fun onResponse(response: List<EmailAddress>?) {
                    if (_binding == null) return
                    var currentQuery = binding.tvEmailAddress.text.toString()
                    binding.vLoading.visibility = View.GONE
                    // Compared case-insensitively. Example: searched "an" but the field now reads
                    // "ann", so a new search starts. "AN" against "an" counts as the same, and the
                    // results are used.
                    if (!currentQuery.equals(query, true)) {
                        performSearch(currentQuery)
                    } else {
                        // A null response is stored as is; refreshEmailList treats it as empty.
                        loadedEmails = response
                        refreshEmailList()
                    }
                }

                override fun onError(message: String) {
                    // Only the spinner is hidden; the dropdown stays hidden from onPrepare.
                    _binding?.vLoading?.visibility = View.GONE
                }

            },
            null
        )
    }

    /**
     * An emptied selection does not clear the shown items, because setItems runs only for a
     * non-empty list. Scrolling to the bottom keeps the newest address visible.
     */
    fun refreshSelectedEmailView(){
        if (!selectedEmails.isNullOrEmpty())
            binding.listSelectedEmails.setItems(selectedEmails)
        binding.listSelectedEmails.reloadView()
        binding.listSelectedEmails.srollToBottom()
    }
    private fun refreshEmailList() {
        binding.vDropdowContain.show(loadedEmails?.isNotEmpty() == true)
        setEmailItems(loadedEmails?: listOf())
    }

    private fun setEmailItems(items: List<EmailAddress>) {
        var selectedAdded = items.toMutableList()
        // Filtering relies on EmailAddress equality. If selectedEmails is null, every item is
        // removed.
        selectedAdded.removeIf { selectedEmails?.contains(it) ?: true }
        listView?.setItems(selectedAdded)
    }

    private fun isSearchingRemote(): Boolean {
        return binding.vLoading.visibility == View.VISIBLE
    }

    fun resetSearchList() {
        // An empty list hides the dropdown through refreshEmailList.
        loadedEmails = mutableListOf()
        refreshEmailList()
    }

    /**
     * Its own binding shadows the dialog's binding inside this class.
     */
    inner class ContactViewHolder(val binding: PosEmailContactListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindObjectData(item: EmailAddress) {
            binding.tvName.text = item.fullName
            binding.tvAddress.text = item.address
        }
    }
}
