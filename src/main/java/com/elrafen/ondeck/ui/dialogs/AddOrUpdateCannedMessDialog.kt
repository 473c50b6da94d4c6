/*
 * Creates a canned message or edits the one passed in, choosing create mode when the constructor
 * argument is null. Save sends the text through UserDataManager with a progress watcher from
 * mainActivity. On success, the returned message goes to cannedMessInterface and the dialog
 * closes. On error, an info dialog shows and the dialog also closes. Cancel notifies the interface
 * through closePopupMessage before dismissing.
 */
package com.elrafen.ondeck.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.databinding.AddOrUpdateCannedMessDlgBinding
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.UserDataManager
import com.elrafen.ondeck.entities.CannedMessage
import com.elrafen.ondeck.ui.helpers.DialogHelper

class AddOrUpdateCannedMessDialog(private val cannedMessage: CannedMessage?) : BaseDialog() {
    private var _binding: AddOrUpdateCannedMessDlgBinding? = null
    private val binding get() = _binding!!
    /**
     * Callback shared with CannedMessageDialog; it receives the saved message, or a close notice
     * on cancel.
     */
    var cannedMessInterface: CannedMessageDialog.CannedMessSelectedInterface? = null

    init {
        // Set at construction, so the name is present before any lifecycle callback runs.
        dialogName = "AddOrUpdateCannedMessDialog"
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = AddOrUpdateCannedMessDlgBinding.inflate(inflater, container, false)
        // The title and the pre-filled text depend only on whether an existing message was
        // supplied.
        if (cannedMessage == null) {
            binding.txtTitleMess.text = resources?.getString(R.string.new_canned_message)
        } else {
            binding.txtTitleMess.text = resources?.getString(R.string.update_canned_message)
            binding.txtNewMessage.setText("")
            binding.txtNewMessage.append(cannedMessage!!.message)
        }
        binding.btnCancel.setOnClickListener {
            cannedMessInterface?.closePopupMessage()
            this.dismiss()
        }
        binding.btnSave.setOnClickListener {
            if (binding.txtNewMessage?.text != null) {
                // Empty text makes Save do nothing and leaves the dialog open; whitespace-only
                // text counts as non-empty.
                if (binding.txtNewMessage!!.text.toString().length > 0) {
                    if (cannedMessage == null) {
                        createCannedMessage(binding.txtNewMessage!!.text.toString())
                    } else {
                        updateCannedMessage(binding.txtNewMessage!!.text.toString())
                    }
                }
            }
        }
        return binding.root
    }

    private fun createCannedMessage(message: String) {
        // Without a main activity, no request is sent and the dialog stays open.
        if (mainActivity == null)
            return;

        UserDataManager.createCannedMessage(message, object : BaseDataManager.DataManagerListener<CannedMessage> {
            override fun onResponse(response: CannedMessage?) {
                cannedMessInterface?.messageSelect(response)
                this@AddOrUpdateCannedMessDialog.dismiss()
            }

            override fun onError(message: String) {
                DialogHelper.displayInfoDialog(activity, message);
                this@AddOrUpdateCannedMessDialog.dismiss()
            }

            override fun onPrepare() {}
        }, mainActivity?.getDefaultProgressWatcher(getString(R.string.creating_new_message)))
    }

    private fun updateCannedMessage(message: String) {
        if (mainActivity == null)
            return;

        if (cannedMessage != null) {
            val cannedMessId = cannedMessage!!.id
            UserDataManager.updateCannedMessage(
                cannedMessId,
                message,
                object : BaseDataManager.DataManagerListener<CannedMessage> {
                    override fun onResponse(response: CannedMessage?) {
                        // Copies the server's text back into the caller's object, so holders of
                        // that object see the edit; a null response sets the message to null.
                        cannedMessage!!.message = response?.message
                        cannedMessInterface?.messageSelect(response)
                        this@AddOrUpdateCannedMessDialog.dismiss()
                    }

                    override fun onError(message: String?) {
                        // The error is shown and the dialog still closes, so the typed text is not
                        // kept for a retry.
                        DialogHelper.displayInfoDialog(activity, message);
                        this@AddOrUpdateCannedMessDialog.dismiss()
                    }

                    override fun onPrepare() {}
                },
                mainActivity?.getDefaultProgressWatcher(getString(R.string.editing_message))
            )
        }
    }
}
