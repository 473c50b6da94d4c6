/*
 * A LinearLayout that inflates its error layout into itself and shows a reschedule conflict: an
 * error message, an optional bulleted instructor list and controls for resolving it. The two radio
 * buttons act as one choice by unchecking each other on click, and they and the checkbox report
 * selections through onCheckedAgreementView. bindState resets every control to unchecked, then
 * picks what to show from the state's type, so it can be called again for each new state.
 */
package com.elrafen.attendance.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.RadioButton
import com.elrafen.core.R
import com.elrafen.core.databinding.AttendanceRescheduleErrorViewBinding
import com.elrafen.core.views.show
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.uitls.setTextOrGone

class RescheduleAttendanceErrorStateView : LinearLayout {
    /**
     * Assigned in initView, which each constructor calls.
     */
    private var binding: AttendanceRescheduleErrorViewBinding? = null
    /**
     * Gets the view id of the control the user changed: for either radio button with true, for the
     * checkbox with its new checked state. Nothing is reported while it is null.
     */
    var onCheckedAgreementView: ((Int, Boolean) -> Unit)? = null
    constructor(context: Context):super(context) {
        initView(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initView(context)
    }

    private fun initView(context: Context) {
        // attachToRoot is true, so the inflated views become children of this LinearLayout.
        val binding = AttendanceRescheduleErrorViewBinding.inflate(LayoutInflater.from(context),
            this,
            true)
        this.binding = binding
       binding.rdOverride?.setOnClickListener {
           validateRadioButton(it.id)
           onCheckedAgreementView?.invoke(it.id, true)
       }
        binding.rdUnassigned?.setOnClickListener {
            validateRadioButton(it.id)
            onCheckedAgreementView?.invoke(it.id, true)
        }
        // Unlike the radio buttons, the checkbox also reports being unchecked.
        binding.cbUnassigned?.setOnCheckedChangeListener { buttonView, isChecked ->
            onCheckedAgreementView?.invoke(buttonView.id, isChecked)
        }
    }
    /**
     * Unchecks every radio button whose id differs from checkId; clicking rdOverride, for example,
     * unchecks rdUnassigned.
     */
    private fun validateRadioButton(checkId: Int): List<RadioButton> {
        val radioButtons =
            listOfNotNull(binding?.rdOverride, binding?.rdUnassigned)
        radioButtons.forEach {
            if (it.id != checkId) it.isChecked = false
        }
        return radioButtons
    }

    fun bindState(state: ConflictInstructorState) {
        binding?.run {
            // Unchecking a checked checkbox fires its change listener with false. Resetting the
            // radio buttons does not notify, because they only have click listeners.
            cbUnassigned.isChecked = false
            rdOverride.isChecked = false
            rdUnassigned.isChecked = false
            when (state) {
                is OverlapConcurrenceState -> {
                    // A concurrence overlap gets the red marker and no instructor list or
                    // resolution options.
                    setIsCanOverridable(false)
                    tvErrorMessage.text = state.errorMessage
                    ltConfigResolving.show(false)
                    tvInstructors.show(false)
                }
                is ConflictInstructorTimeState -> {
                    ltConfigResolving.show(true)
                    tvErrorMessage.text = state.errorMessage
                    tvInstructors.setTextOrGone(
                        state.instructorNames.joinToString("\n") {"\u25CF $it"})
                    setIsCanOverridable(state.isOverridableConflict)
                    // An overridable conflict offers the radio choices, and any other conflict
                    // offers only the checkbox.
                    cbUnassigned.show(!state.isOverridableConflict)
                    ltRadioGroup.show(state.isOverridableConflict)
                }
                else -> {}
            }
        }
    }

    private fun setIsCanOverridable(canOverridable: Boolean) {
        val backgroundDrawable = if(!canOverridable) {
            UIHelper.getDrawable(R.drawable.circle_fill_red)
        } else {
            UIHelper.getDrawable(R.drawable.shape_circle_principal)
        }
        binding?.tvErrorOverride?.setBackgroundDrawable(backgroundDrawable)
    }

}
