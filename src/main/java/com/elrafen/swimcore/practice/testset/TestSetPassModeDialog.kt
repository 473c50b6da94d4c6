/*
 * Shows a dialog for choosing whether test-set timing passes follow starting order or finishing
 * order. The constructor's mode sets which radio button starts checked. Row buttons and radios
 * keep exactly one option checked. Cancel closes without reporting. Done sends the checked option
 * to the listener, if one is set, and then closes.
 */
package com.elrafen.swimcore.practice.testset

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elrafen.core.databinding.TestSetTimingPassOrderBinding
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R

/**
 * passMode is read only once, to preselect a radio, and is never written back.
 */
class TestSetPassModeDialog(private val passMode: Constants.TEST_SET_TIMING_PASS_MODE) : BaseDialog(), View.OnClickListener {

    private var _binding: TestSetTimingPassOrderBinding? = null
    /**
     * Throws if used before onCreateView runs or after onDestroy has cleared the backing field.
     */
    private val binding get() = _binding!!

    interface InterfaceTestSetPassModeDialog {
        fun setPassMode(mode: Constants.TEST_SET_TIMING_PASS_MODE)
    }

    /**
     * Optional; when it is null, Done only dismisses the dialog.
     */
    var listener: InterfaceTestSetPassModeDialog? = null

    override fun shouldTransparentWindow(): Boolean {
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TestSetTimingPassOrderBinding.inflate(inflater, container, false)
        with(binding) {
            tvStartingOrder.text = UIHelper.getResourceString(R.string.starting_order)
            tvFinishOrder.text = UIHelper.getResourceString(R.string.finishing_order)
            btnFinishOrder.setOnClickListener(this@TestSetPassModeDialog)
            btnStartOrder.setOnClickListener(this@TestSetPassModeDialog)
            radioFinishing.setOnClickListener(this@TestSetPassModeDialog)
            radioStarting.setOnClickListener(this@TestSetPassModeDialog)
            btnCancel.setOnClickListener(this@TestSetPassModeDialog)
            btnDone.setOnClickListener(this@TestSetPassModeDialog)
            // Any mode other than START_ORDER, such as FINISH_ORDER, preselects the finishing
            // radio.
            if (passMode === Constants.TEST_SET_TIMING_PASS_MODE.START_ORDER) {
                radioStarting.isChecked = true
            } else {
                radioFinishing.isChecked = true
            }
            return root
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Each choice sets both radios explicitly, so picking finishing after starting
            // unchecks starting and exactly one stays checked.
            R.id.btnFinishOrder, R.id.radioFinishing -> {
                binding.radioFinishing.isChecked = true
                binding.radioStarting.isChecked = false
            }
            R.id.btnStartOrder, R.id.radioStarting -> {
                binding.radioFinishing.isChecked = false
                binding.radioStarting.isChecked = true
            }
            R.id.btn_cancel -> {
                dismiss()
            }
            R.id.btn_done -> {
                // A checked starting radio maps to START_ORDER; anything else maps to
                // FINISH_ORDER.
                if (listener != null) {
                    listener!!.setPassMode(
                        if (binding.radioStarting.isChecked) Constants.TEST_SET_TIMING_PASS_MODE.START_ORDER else Constants.TEST_SET_TIMING_PASS_MODE.FINISH_ORDER
                    )
                }
                dismiss()
            }
        }
    }

    override fun onDestroy() {
        // Drops the view binding so the views can be released once the dialog is destroyed.
        _binding = null
        super.onDestroy()
    }
}
