/*
 * Reads a heat number from an on-screen digit pad and passes it to a listener. Each digit tap
 * appends to heatNumber in base ten and is refused with a toast if the result would be greater
 * than getMaxHeats(). Delete drops the last digit and clear resets the value to zero. Done and the
 * Next label both call finishWithHeatNumber, which hides the keyboard, checks the limit again,
 * dismisses and reports the number, while Cancel dismisses and calls onCancelButtonClicked. The
 * header, content and button text from the second constructor replace the layout text only when
 * they are non-empty.
 */
package com.elrafen.swimcore.ui.dialogs

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.elrafen.core.R
import com.elrafen.core.databinding.RunMeetHeatLaneDlgBinding
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.UIUtil

class RunMeetHeatLaneDialog : BaseDialog {
    private var _binding: RunMeetHeatLaneDlgBinding? = null
    private val binding get() = _binding!!

    /**
     * The value typed so far. After clear, or after delete brings it to 0, the field is shown
     * blank rather than as "0".
     */
    private var heatNumber: Int = 0
    private var mgr: InputMethodManager? = null
    private var header: String? = null
    private var content: String? = null
    private var okButton: String? = null

    var listener: RunMeetHeatLaneDialogListener? = null

    interface RunMeetHeatLaneDialogListener {
        fun onOKButtonClicked(number: Int)
        fun onCancelButtonClicked()
    }

    constructor() {
        this.dialogName = "RunMeetHeatLaneDialog"
    }

    constructor(header: String?, content: String?, okButton: String?) {
        this.dialogName = "RunMeetHeatLaneDialog"
        this.header = header
        this.content = content
        this.okButton = okButton
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RunMeetHeatLaneDlgBinding.inflate(inflater, container, false)
        // The soft input is toggled here, and onStart afterwards hides the keyboard for any view
        // that has focus in the activity.
        mgr = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        mgr?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
        // The default label is set first so that a non-empty okButton below can override it.
        binding.llButtons.btnDone.text = UIHelper.getResourceString(R.string.label_assign)
        binding.llButtons.btnDone.setOnClickListener { finishWithHeatNumber() }
        binding.icnClear.setOnClickListener {
            heatNumber = 0
            binding.txtHeat.text = ""
        }
        binding.llButtons.btnCancel.setOnClickListener {
            mgr?.hideSoftInputFromWindow(binding.txtHeat.windowToken, 0)
            dismiss()
            listener?.onCancelButtonClicked()
        }

        if (!TextUtils.isEmpty(header)) binding.txtHeader.text = header
        if (!TextUtils.isEmpty(content)) binding.txtTitle.text = content
        if (!TextUtils.isEmpty(okButton)) binding.llButtons.btnDone.text = okButton
        // Next submits the number exactly as Done does.
        binding.lblNext.setOnClickListener { UIHelper.onRippleControlClicked { finishWithHeatNumber() } }
        binding.btnDelete.setOnClickListener { sender -> UIHelper.onRippleControlClicked { onDeleteClicked(sender as View) } }
        // A single listener serves all ten digit labels, and each label's tag holds its digit,
        // which onNumberClicked reads back.
        val numClickListener = View.OnClickListener { sender -> UIHelper.onRippleControlClicked { onNumberClicked(sender as View) } }
        binding.lbl1.apply { tag = 1; setOnClickListener(numClickListener) }
        binding.lbl2.apply { tag = 2; setOnClickListener(numClickListener) }
        binding.lbl3.apply { tag = 3; setOnClickListener(numClickListener) }
        binding.lbl4.apply { tag = 4; setOnClickListener(numClickListener) }
        binding.lbl5.apply { tag = 5; setOnClickListener(numClickListener) }
        binding.lbl6.apply { tag = 6; setOnClickListener(numClickListener) }
        binding.lbl7.apply { tag = 7; setOnClickListener(numClickListener) }
        binding.lbl8.apply { tag = 8; setOnClickListener(numClickListener) }
        binding.lbl9.apply { tag = 9; setOnClickListener(numClickListener) }
        binding.lbl0.apply { tag = 0; setOnClickListener(numClickListener) }
        expandViewByWidth(binding.root)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (activity?.currentFocus != null) {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
        }
    }

    private fun onNumberClicked(sender: View) {
        val position = sender.tag as Int
        // Tests the value it would produce before appending the digit. With a max of 20 and
        // heatNumber 2, tapping 5 gives 25, which is greater than 20, so a toast appears and the
        // value stays unchanged, while tapping 0 gives 20 and is accepted.
        if (heatNumber * 10 + position.toLong() > CacheDataManager.getSelectOptions().getMaxHeats()) {
            var alerMsg = getString(R.string.message_run_meet_max_heat_exceed)
            // The max is passed twice to fill the message's two format arguments.
            alerMsg = String.format(alerMsg, CacheDataManager.getSelectOptions().getMaxHeats(), CacheDataManager.getSelectOptions().getMaxHeats())
            UIUtil.toast(context, alerMsg)
            return
        }

        heatNumber = heatNumber * 10 + position
        binding.txtHeat.text = heatNumber.toString()
    }

    private fun onDeleteClicked(sender: View) {
        // Integer division removes the last digit, so 123 becomes 12 and 5 becomes 0, and 0 leaves
        // the field blank.
        heatNumber /= 10
        if (heatNumber > 0)
            binding.txtHeat.text = heatNumber.toString()
        else
            binding.txtHeat.text = ""
    }

    private fun finishWithHeatNumber() {
        mgr?.hideSoftInputFromWindow(binding.txtHeat.windowToken, 0)
        // If the limit check fails here, an info dialog is shown and this dialog stays open with
        // its value kept.
        if (heatNumber > CacheDataManager.getSelectOptions().getMaxHeats()) {
            var alerMsg = getString(R.string.message_run_meet_max_heat_exceed)
            alerMsg = String.format(alerMsg, CacheDataManager.getSelectOptions().getMaxHeats(), CacheDataManager.getSelectOptions().getMaxHeats())
            DialogHelper.displayInfoDialog(activity, alerMsg)
            return
        }
        // The dialog is dismissed before the listener runs, and an empty entry is still reported
        // as 0.
        dismiss()
        if (heatNumber >= 0) {
            listener?.onOKButtonClicked(heatNumber)
        }
    }
}
