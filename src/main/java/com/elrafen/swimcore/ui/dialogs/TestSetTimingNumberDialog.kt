/*
 * Asks the user for a number entered on a NumPadView, starting from a given value or 1, with an
 * optional title, description and extra text. onCreateView links the pad and the text field in
 * both directions, and the pad's listener copies the field's text into laneNumber, which Done
 * checks and hands to the listener. Done closes the dialog only when the listener accepts the
 * number or no listener is set. The back key first closes the pad if it is open.
 */
package com.elrafen.swimcore.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import com.elrafen.core.databinding.TestSetTimingAddLaneBinding
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.views.NumPadView

class TestSetTimingNumberDialog : BaseDialog {


    var listener: TestSetTimingLaneDialogListener? = null
    /**
     * Kept from onCreateView so both buttons can hide the soft keyboard before the dialog closes.
     */
    private var mgr: InputMethodManager? = null

    private var header: String? = null
    private var description: String? = null
    private var extra: String? = null
    private var errStr: String? = null
    /**
     * Zero or less means no starting value; Done rejects anything below 1 and shows errStr
     * instead.
     */
    private var laneNumber = 0
    private var _binding: TestSetTimingAddLaneBinding? = null
    private val binding get() = _binding!!

    constructor() {
        dialogName = "TestSetTimingNumberDialog"
    }

    constructor(header: String?, description: String?, extra: String?, errStr: String?, laneNumber: Int) {
        dialogName = "TestSetTimingNumberDialog"
        this.header = header
        this.description = description
        this.extra = extra
        this.errStr = errStr
        this.laneNumber = laneNumber
    }
    /**
     * Because the binding is cleared here, nothing may read binding after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TestSetTimingAddLaneBinding.inflate(inflater, container, false)
        val dialog = this@TestSetTimingNumberDialog
        mgr = if (activity != null) activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager else null
        mgr?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        // With no starting value the field shows "1", while laneNumber keeps its own value until
        // the pad reports an edit.
        binding.txtlane.setText(if (laneNumber > 0) laneNumber.toString() else "1")
        binding.txtlane.setLimitForNumber(999, "")
        binding.txtlane.setInsertMode(laneNumber > 0)
        binding.numPadView.setupViewForAddLane()
        binding.numPadView.setInputFormat(NumPadView.INPUT_IME.SIMPLE)
        binding.numPadView.addObserver(binding.txtlane)
        binding.txtlane.setObservrable(binding.numPadView)
        // The pad is laid out once, after the first layout pass, when llAction.top holds its
        // measured position; the listener removes itself so later passes do not lay out the pad
        // again.
        binding.txtlane.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.txtlane.viewTreeObserver.removeOnGlobalLayoutListener(this)
                binding.numPadView.doLayout(binding.llAction.top, -1)
            }
        })
        binding.numPadView.setNumPadViewListener {
            binding.txtlane.setInsertMode(true)
            // Each pad event reparses the whole field text into laneNumber.
            laneNumber = java.lang.Integer.parseInt(binding.txtlane.getText().toString())
        }
        binding.btnDone.setOnClickListener {
            if (laneNumber < 1) {
                DialogHelper.displayWarningDialog(activity, errStr)
                return@setOnClickListener
            }
            if (mgr != null) {
                mgr!!.hideSoftInputFromWindow(binding.txtlane.getWindowToken(), 0)
            }
            // Dismisses when no listener is set or when the listener returns true; returning false
            // keeps the dialog open so the caller can reject the number.
            if (listener != null && listener!!.onOKButtonClicked(laneNumber) || listener == null) {
                dialog.dismiss()
            }
        }
        binding.btnCancel.setOnClickListener {
            if (mgr != null) {
                mgr!!.hideSoftInputFromWindow(binding.txtlane.getWindowToken(), 0)
            }
            dialog.dismiss()
            if (listener != null) {
                listener!!.onCancelButtonClicked()
            }
        }
        if (!TextUtils.isEmpty(header)) {
            binding.txtTitleLane.setText(header)
        }
        if (!TextUtils.isEmpty(description)) {
            binding.txtDes.setText(description)
        }
        if (!TextUtils.isEmpty(extra)) {
            binding.txtExtra.setText(extra)
        }
        expandViewByWidth(getView())
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // When the dialog starts, hides any keyboard attached to the activity's currently focused
        // view.
        if (activity?.currentFocus != null) {
            val inputMethodManager: InputMethodManager? = if (activity != null) activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager else null
            inputMethodManager?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
        }
    }

    override fun shouldTransparentWindow(): Boolean {
        return true
    }

    /**
     * Returns true to consume the back press when it closes an open pad, and false when the pad is
     * already closed.
     */
    override fun handleBackPressed(): Boolean {
        if (binding.numPadView.isOpening()) {
            binding.numPadView.dismissPad()
            return true
        }
        return false
    }

    interface TestSetTimingLaneDialogListener {
        fun onOKButtonClicked(number: Int): Boolean
        fun onCancelButtonClicked()
    }
}
