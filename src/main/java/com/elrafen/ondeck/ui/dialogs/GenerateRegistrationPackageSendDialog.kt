/*
 * A dialog that lists each registration item of a USAS registration package and lets the user type
 * a registration fee and an LSC fee for each one. Each row's text watchers store the parsed fee in
 * the package, show the row total, and then recompute the overall fee from every row's displayed
 * total. On Done, that overall fee is copied into the package's total. The package is then handed
 * to the listener together with the zip, PDF and cost-table checkbox states.
 */
package com.elrafen.ondeck.ui.dialogs

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.databinding.GenerateRegistrationPackageSendDlgBinding
import com.elrafen.ondeck.entities.USASRegPackage
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.Locale

class GenerateRegistrationPackageSendDialog(private val usasRegPackage: USASRegPackage) : BaseDialog() {
    var listener: GenerateRegistrationPackageSendDialogListener? = null
    /**
     * Holds the last sum computed by calculateTotalFee; it is only copied into
     * usasRegPackage.total when Done is pressed.
     */
    private var totalFee: Float = 0f
    init {
        dialogName = "GenerateRegistrationPackageSendDialog"
    }
    private var _binding: GenerateRegistrationPackageSendDlgBinding? = null
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = GenerateRegistrationPackageSendDlgBinding.inflate(inflater, container, false)
        binding.txtResult.setText(UIHelper.getResourceString(R.string.label_success))
        // The dialog is dismissed first, and the package total and checkbox states are forwarded
        // only when a listener is set, so with no listener the package keeps its old total.
        binding.btnDone.setOnClickListener {
            dismiss()
            if (listener != null) {
                usasRegPackage.total = totalFee
                listener?.onDoneButtonClicked(
                    usasRegPackage,
                    binding.chkZip.isChecked,
                    binding.chkPDF.isChecked,
                    binding.chkCost.isChecked
                )
            }
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
            if (listener != null) listener!!.onCancelButtonClicked()
        }
        expandViewByHeight(binding.root)
        expandViewByWidth(binding.root)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        binding.txtTotalMember.setText(usasRegPackage.numberOfMembers.toString())
        // The row count guard stops rows from being added a second time when onStart runs again on
        // the same view. If rows were re-added, each item would be listed twice and counted twice
        // in the total.
        if (binding.ltRegistrationStatus.childCount == 0)
        for (i in 0 until usasRegPackage.registrationItems.size) {
            binding.ltRegistrationStatus.addView(
                createRegistrationStatusItem(
                    i,
                    usasRegPackage.registrationItems[i]
                )
            )
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    interface GenerateRegistrationPackageSendDialogListener {
        fun onDoneButtonClicked(
            regPackage: USASRegPackage,
            isZip: Boolean,
            isPDF: Boolean,
            isCostTable: Boolean
        )
        fun onCancelButtonClicked()
    }
    private fun createRegistrationStatusItem(
        index: Int,
        registrationItem: USASRegPackage.RegistrationItem
    ): View {
        // The row is inflated with no parent; the caller adds it to ltRegistrationStatus, and
        // index ties the row to its position in registrationItems.
        val view = View.inflate(context, R.layout.registration_status_item, null)
        (view.findViewById(R.id.txtRegStatus) as TextView).text =
            registrationItem.name
        val txtMemberCount = view.findViewById<TextView>(R.id.txtMemberCount)
        val txtTotal = view.findViewById<TextView>(R.id.txtTotal)
        val txtLSCFee = view.findViewById<EditText>(R.id.txtLSCFee)
        val txtRegFee = view.findViewById<EditText>(R.id.txtRegFee)
        txtMemberCount.text = registrationItem.memberCount.toString()
        txtRegFee.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Runs on every edit. Text that won't parse clears the field and stores 0; clearing
            // fires this watcher again with empty text, which also stores 0.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var regFee = 0f
                var lscFee = 0f
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        regFee = s.toString().toFloat()
                        usasRegPackage.setRegFeeAtIndex(index, regFee)
                    } catch (e: Exception) {
                        txtRegFee.setText("")
                        usasRegPackage.setRegFeeAtIndex(index, 0f)
                    }
                } else {
                    usasRegPackage.setRegFeeAtIndex(index, 0f)
                }
                // The LSC fee is only read from its field for the row total here, and a value that
                // will not parse counts as 0 without changing the stored LSC fee.
                if (!TextUtils.isEmpty(txtLSCFee.text.toString())) {
                    try {
                        lscFee = txtLSCFee.text.toString().toFloat()
                    } catch (e: java.lang.Exception) {
                        lscFee = 0f
                    }
                }
                // For example, a registration fee of "12.5" and an LSC fee of "3" give 15.5, shown
                // as "15.50". A total of 0 or less leaves the row total blank, so
                // calculateTotalFee skips that row.
                val total = regFee + lscFee
                if (total > 0) txtTotal.text = String.format(Locale.US, "%.2f", total) else txtTotal!!.text = ""
                calculateTotalFee()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        txtLSCFee.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // This mirrors the registration fee watcher with the roles swapped: it stores the LSC
            // fee through setLSCFeeAtIndex and reads the registration fee field only to compute
            // the row total.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var regFee = 0f
                var lscFee = 0f
                if (!TextUtils.isEmpty(s.toString())) {
                    try {
                        lscFee = s.toString().toFloat()
                        usasRegPackage.setLSCFeeAtIndex(index, lscFee)
                    } catch (e: Exception) {
                        txtLSCFee.setText("")
                        usasRegPackage.setLSCFeeAtIndex(index, 0f)
                    }
                } else {
                    usasRegPackage.setLSCFeeAtIndex(index, 0f)
                }
                // A registration fee here that will not parse counts as 0 for the row total, and
                // the stored registration fee is left as it is.
                if (!TextUtils.isEmpty(txtRegFee.text.toString())) {
                    try {
                        regFee = txtRegFee.text.toString().toFloat()
                    } catch (e: java.lang.Exception) {
                        regFee = 0f
                    }
                }
                val total = regFee + lscFee
                if (total > 0) txtTotal.text = String.format(Locale.US, "%.2f", total) else txtTotal!!.text = ""
                calculateTotalFee()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        return view
    }

    // Sums the per-item totals shown in each row into the overall fee.
    fun calculateTotalFee() {
        // The sum is rebuilt from zero on each call, so it always reflects the rows' current text
        // rather than a running total.
        totalFee = 0f
        // Each child of ltRegistrationStatus is cast to ViewGroup and must contain a txtTotal
        // view, as rows made by createRegistrationStatusItem do. Blank row totals add nothing to
        // the sum.
        for (i in 0 until binding.ltRegistrationStatus.childCount) {
            val child = binding.ltRegistrationStatus.getChildAt(i)
            val txtTotal =
                (child as ViewGroup).findViewById<View>(R.id.txtTotal) as TextView
            if (!TextUtils.isEmpty(txtTotal.text.toString())) {
                totalFee += txtTotal.text.toString().toFloat()
            }
        }
        // As with the rows, a sum of 0 shows an empty field instead of "0.00".
        if (totalFee > 0) {
            binding.txtTotalFee.text = String.format("%.2f", totalFee)
        } else {
            binding.txtTotalFee!!.text = ""
        }
    }
}
