/*
 * Shows a small dialog placed at an anchor view's screen position, offering email, SMS and push
 * buttons for sending a PIN. The SMS and push buttons appear only when the account's isSms1Valid
 * and isHasOndeck flags allow them. Each button is tagged with the account id, and all three share
 * the caller's click listener. The binding lives from onCreateView until onDestroyView clears it.
 */
package com.elrafen.ondeck.ui.dialogs

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.elrafen.core.databinding.SendPinInAmaBinding
import com.elrafen.core.views.show
import com.elrafen.ondeck.entities.AccountDetail

/**
 * The defaults give the no-argument constructor the fragment manager recreates the dialog with;
 * such a dialog has lost its account, listener and anchor and closes at once.
 */
class DialogSendPin(
    private val detail: AccountDetail = AccountDetail(),
    private val onClickListener: View.OnClickListener? = null,
    private val anchorView: View? = null
) : DialogFragment() {

    private var binding: SendPinInAmaBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With top gravity, the y offset counts down from the top. If anchorView is null, location
        // stays at 0,0 and the dialog sits at the top with no offset.
        dialog!!.window!!.setGravity(Gravity.TOP)
        val location = IntArray(2)
        anchorView?.getLocationOnScreen(location)

        val params =  dialog!!.window!!.attributes
        params.x = location[0]
        params.y = location[1]
        dialog!!.window!!.attributes = params

        binding = SendPinInAmaBinding.inflate(inflater, container, false)
        // The email button is always shown; only SMS and push depend on the account flags.
        binding!!.btnSms.show(detail.isSms1Valid)
        binding!!.btnPush.show(detail.isHasOndeck)

        // The same account id goes on every button, so the shared listener gets it whichever
        // button is clicked.
        binding!!.btnEmail.tag = detail.id
        binding!!.btnSms.tag = detail.id
        binding!!.btnPush.tag = detail.id

        binding!!.btnEmail.setOnClickListener(onClickListener)
        binding!!.btnSms.setOnClickListener(onClickListener)
        binding!!.btnPush.setOnClickListener(onClickListener)

        return binding!!.root
    }

    override fun onDestroyView() {
        // Dropping the binding releases the views once they are destroyed.
        binding = null
        super.onDestroyView()
    }
}
