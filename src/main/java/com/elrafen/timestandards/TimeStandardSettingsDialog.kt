/*
 * A dialog that edits the number of years, prefilled from the constructor argument, and passes the
 * parsed whole number to the listener when Apply is pressed. It shows the keyboard on creation and
 * hides it on Apply or Cancel. onStart wires the field once per view: it fills in the current
 * value and adds a watcher. That watcher makes the first keystroke replace the prefilled value
 * instead of adding to it. Input that does not parse as an integer shows an info dialog and keeps
 * this dialog open.
 */
package com.elrafen.timestandards

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.elrafen.core.R
import com.elrafen.core.databinding.TimeStandardSettingsDlgBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

class TimeStandardSettingsDialog : BaseDialog {

    private var _binding: TimeStandardSettingsDlgBinding? = null
    private val binding get() = _binding!!
    /**
     * Called only after the field parses as an integer, just before the dialog is dismissed.
     */
    var listener: TimeStandardSettingsDialogListener? = null

    fun interface TimeStandardSettingsDialogListener {
        fun onApplyButtonClicked(years: Int)
    }

    private var mgr: InputMethodManager? = null
    /**
     * False until the first edit after onStart, which lets the text watcher tell the first
     * keystroke from later ones.
     */
    private var numberChanged = false
    private var years = 0

    init {
        dialogName = "TimeStandardSettingsDialog"
    }

    constructor()

    /**
     * The value written into the field in onStart and the digit count used when the first edit
     * strips it.
     */
    constructor(years: Int) {
        this.years = years
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = TimeStandardSettingsDlgBinding.inflate(inflater, container, false)
        val v = binding.root
        mgr = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // Opens the soft keyboard as soon as the view is created.
        mgr?.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)

        binding.tvSwimUpMembers.text = UIHelper.getResourceString(R.string.show_swim_up_members)
        binding.btnVApply.setOnClickListener {
            if (mgr != null) {
                mgr?.hideSoftInputFromWindow(binding.txtCount.windowToken, 0)
            }

            try {
                // Trim characters <= ' ' from both ends before parsing
                val trimmed = binding.txtCount.text.toString()
                var start = 0
                var end = trimmed.length - 1
                var leadingSpacingRemoved = false
                while (start <= end) {
                    val c = if (!leadingSpacingRemoved) trimmed[start] else trimmed[end]
                    val isAtSpacing = c.code <= ' '.code
                    if (!leadingSpacingRemoved) {
                        if (!isAtSpacing) {
                            leadingSpacingRemoved = true
                            continue
                        }
                        start++
                    } else {
                        if (!isAtSpacing) {
                            break
                        }
                        end--
                    }
                }
                // For "  12 ", start skips indexes 0 and 1 to reach '1', then end drops from 4 to
                // 3, giving "12", which parses as 12. An all-blank or empty field leaves an empty
                // string, and toInt throws.
                val years = trimmed.subSequence(start, end + 1).toString().toInt()

                listener?.onApplyButtonClicked(years)
                dismiss()
            } catch (e: Exception) {
                // Any exception lands here, including one thrown by the listener, so the dialog
                // stays open.
                DialogHelper.displayInfoDialog(activity, "Invalid number of slots.")
            }
        }
        binding.btnVCancel.setOnClickListener {
            if (mgr != null) {
                mgr!!.hideSoftInputFromWindow(binding.txtCount.windowToken, 0)
            }
            dismiss()
        }
        expandViewByWidth(v)
        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The tag marks that this view has been set up, so a later onStart neither refills the
        // field nor adds a second watcher; a rebuilt view has no tag and is set up again.
        if (binding.txtCount.tag != null) return
        binding.txtCount.tag = true
        binding.txtCount.setText("$years")
        binding.txtCount.setSelection(binding.txtCount.text?.length.safe())
        // Reset so that the first edit after the view is built replaces the prefilled value.
        numberChanged = false
        // The cursor stays hidden until the first edit turns it on.
        binding.txtCount.isCursorVisible = false
        binding.txtCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // On the first edit, drop the prefilled value and keep only the newly typed input
                if (!numberChanged) {
                    numberChanged = true
                    // Digit count of the prefilled value. With years=12 it is 2, so typing into
                    // "12" to get "123" leaves "3".
                    val oldCount = "$years".length
                    var newValue = s.toString()
                    if (newValue.length > oldCount) {
                        newValue = newValue.substring(oldCount)
                    }
                    // This setText runs the watcher again, but numberChanged is already true, so
                    // the nested call only moves the selection to the end.
                    binding.txtCount.setText(newValue)
                    binding.txtCount.isCursorVisible = true
                }
                binding.txtCount.setSelection(binding.txtCount.text?.length.safe())
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }


}
