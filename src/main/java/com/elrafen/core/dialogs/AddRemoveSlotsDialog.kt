/*
 * A dialog that reads a slot count from a text field and reports it to a listener as an add
 * request or a remove request, or reports a cancel. onCreateView inflates the binding, asks for
 * the soft keyboard and wires the three buttons, and each button hides the keyboard first. Add
 * accepts 1 to 100, and remove accepts 1 up to unfilledSlots. Bad or unparseable input shows an
 * info dialog and leaves this dialog open. A valid count sends an analytics event, dismisses the
 * dialog and then calls the listener.
 */
package com.elrafen.core.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import com.elrafen.core.CoreAppService
import com.elrafen.core.databinding.AddRemoveSlotsDlgBinding
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper

class AddRemoveSlotsDialog : BaseDialog {
    /**
     * Backing field for the view binding. It is non-null only between onCreateView and
     * onDestroyView, and the binding getter throws if it is used outside that window.
     */
    private var _binding:AddRemoveSlotsDlgBinding?=null
    private val binding:AddRemoveSlotsDlgBinding
        get() = _binding!!

    interface AddRemoveSlotsDialogListener {
        fun onAddButtonClicked(slots:Int)
        fun onRemoveButtonClicked(slots:Int)
        fun onCancelButtonClicked()
    }
    var listener:AddRemoveSlotsDialogListener?=null
    /**
     * Upper bound for the remove path. The no-argument constructor keeps the default of 1000. For
     * example, with 5 unfilled slots, entering 6 is rejected and 5 is accepted.
     */
    var unfilledSlots = 1000
    /**
     * Taken from the hosting activity. It is null when there is no activity, and then every
     * keyboard call is skipped through the safe calls.
     */
    private var mgr:InputMethodManager?=null
    constructor():super(){
        dialogName = AddRemoveSlotsDialog::class.java.simpleName
    }
    constructor(unfilledSlots:Int):super(){
        dialogName = AddRemoveSlotsDialog::class.java.simpleName
        this.unfilledSlots = unfilledSlots
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AddRemoveSlotsDlgBinding.inflate(inflater, container, false)
        mgr = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // SHOW_FORCED brings the keyboard up as the dialog opens. Each button hides it again with
        // the field's window token.
        mgr?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
        binding.apply {
            btnDone.setOnClickListener {
                mgr?.hideSoftInputFromWindow(txtSlots.getWindowToken(), 0)
                try{
                    // The trim drops spaces and control characters (any char up to ' '), so " 12 "
                    // parses as 12. Empty or non-numeric text makes toInt throw, and the catch
                    // below handles it.
                    val slots = txtSlots.text.toString().trim { it <= ' ' }.toInt()
                    // Counts above 100 are rejected here, as are zero and negative values.
                    if(slots<=0){
                        DialogHelper.displayInfoDialog(activity as? Context, "Invalid number of slots.")
                        return@setOnClickListener
                    }
                    // A count of exactly 100 passes this check, and 101 is rejected.
                    if(slots>100){
                        DialogHelper.displayInfoDialog(activity as? Context, "Added slots must be less than 100.")
                        return@setOnClickListener
                    }
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "addJobSlots", "", slots.toLong())
                    // The dialog is dismissed before the listener runs, so the callback always
                    // sees a closed dialog.
                    this@AddRemoveSlotsDialog.dismiss()
                    this@AddRemoveSlotsDialog.listener?.onAddButtonClicked(slots)
                }catch (exp:Exception){
                    DialogHelper.displayInfoDialog(activity as? Context, "Invalid number of slots.")
                }
            }
            btnNeutral.setOnClickListener {
                mgr?.hideSoftInputFromWindow(txtSlots.getWindowToken(), 0)
                try{
                    val slots = txtSlots.text.toString().trim { it <= ' ' }.toInt()
                    // Zero and negative values are rejected. Others go on to the unfilledSlots check.
                    if (slots <= 0) {
                        DialogHelper.displayInfoDialog(activity as? Context, "Invalid number of slots.")
                        txtSlots.requestFocus()
                        return@setOnClickListener
                    }
                    // A count equal to unfilledSlots is allowed. Only a larger count is refused,
                    // and focus goes back to the field.
                    if (slots > unfilledSlots) {
                        txtSlots.requestFocus()
                        DialogHelper.displayInfoDialog(activity as? Context, "Number of slots to remove must be less than or equal to the number of unfilled slots.")
                        return@setOnClickListener
                    }
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Jobs", "removeJobSlots", "", slots.toLong())
                    this@AddRemoveSlotsDialog.dismiss()
                    this@AddRemoveSlotsDialog.listener?.onRemoveButtonClicked(slots)
                }catch (exp:Exception){
                    DialogHelper.displayInfoDialog(activity as? Context, "Invalid number of slots.")
                }
            }
            btnCancel.setOnClickListener {
                mgr?.hideSoftInputFromWindow(txtSlots.getWindowToken(), 0)
                this@AddRemoveSlotsDialog.dismiss()
                this@AddRemoveSlotsDialog.listener?.onCancelButtonClicked()
            }
        }
        expandViewByWidth(binding.root)
        return binding.root
    }
}
