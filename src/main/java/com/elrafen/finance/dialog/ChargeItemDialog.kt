/*
 * Shows a dialog that creates or edits one charge, discount or coupon line and reports the result
 * through a listener. onCreate reads the category list, the existing item, the total amount and
 * the item's index from the arguments; if no item is given, the dialog is in create mode with a
 * new CHARGE item. onViewCreated fills the category spinner and then lays out the fields for the
 * item's type. The type radio buttons, the sign toggle and the amount text watcher all lead to
 * changeChargeItemInfoType and swapAmountAndPercent, which keep the visible fields and the
 * discount preview in step. Save and delete call ChargeItemListener and then dismiss.
 */
package com.elrafen.finance.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.databinding.DialogChargeItemBinding
import com.elrafen.core.views.show
import com.elrafen.dataviews.supports.dataaccess.PaginatedList
import com.elrafen.finance.model.ChargeCategory
import com.elrafen.finance.model.ChargeItemInfo
import com.elrafen.finance.model.ChargeItemInfoType
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.pos.widget.InputFilterMinMax

class ChargeItemDialog : BaseDialog(), View.OnClickListener, CompoundButton.OnCheckedChangeListener,
    AdapterView.OnItemSelectedListener, TextWatcher {
    private var _binding: DialogChargeItemBinding? = null
    /**
     * Throws if used after onDestroyView and before the next onCreateView, so only touch it while
     * the view exists.
     */
    private val binding get() = _binding!!
    var listener: ChargeItemListener? = null
    private var chargeCategoryList: PaginatedList<ChargeCategory>? = null
    private var chargeItemInfo: ChargeItemInfo? = null
    private var isCreateCharge = false
    /**
     * Base amount used to convert a discount between money and percent in the preview.
     */
    private var totalAmount = 0.0
    /**
     * Returned unchanged to the listener so the caller can tell which item was edited or deleted.
     */
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast uses as?, so an argument of another type gives null and the spinner then holds
        // only the placeholder entry.
        chargeCategoryList = arguments?.getSerializable("ChargeCategory") as? PaginatedList<ChargeCategory>
        chargeItemInfo = arguments?.getSerializable("ChargeItem") as? ChargeItemInfo
        totalAmount = arguments?.getDouble("TotalAmount").safe()
        index = arguments?.getInt("Index").safe()
        // A missing item means create mode; the new item starts as CHARGE, so the charge radio
        // button is checked first.
        if (chargeItemInfo == null) {
            isCreateCharge = true
            chargeItemInfo = createChargeItemInfo()
            chargeItemInfo!!.type = ChargeItemInfoType.CHARGE
        }
    }

    private fun createChargeItemInfo() =
        ChargeItemInfo()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DialogChargeItemBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.selectedCharge.setText(UIHelper.getResourceString(R.string.label_charge_uppercase))
        binding.titleCharge.hint = UIHelper.getResourceString(R.string.enter_new_charge_item_name)
        // The filter only allows non-negative input; saveChargeItem applies the sign later based
        // on the chosen type.
        binding.value.filters = arrayOf<InputFilter>(InputFilterMinMax(0.0, Double.MAX_VALUE))
        binding.selectCategory.dropDownVerticalOffset = 5;
        setHeightPopupSpinner(binding.selectCategory)
        // The first entry is an empty placeholder meaning "no category selected"
        val dataList = ArrayList<ChargeCategory>().apply {
            add(ChargeCategory())
            chargeCategoryList?.result?.let {
                addAll(it)
            }
        }
        // If the fragment has no context, the adapter is null and the spinner stays empty.
        val adapter = context?.let { CustomSpinnerAdapter(it, R.layout.spinner_textview, dataList)}
        binding.selectCategory.adapter = adapter
        binding.selectCategory.onItemSelectedListener = this
        binding.cancel.setOnClickListener { onClick(it) }
        binding.save.setOnClickListener { onClick(it) }
        // Delete is offered only when editing an existing item.
        binding.delete.show(!isCreateCharge)
        binding.delete.setOnClickListener { onClick(it) }
        binding.signChange.setOnClickListener { onClick(it) }
        setupInfomationForView()
    }

    /**
     * Reads the Spinner's private mPopup field by reflection to fix the dropdown height at 500
     * pixels. If the field is missing, cannot be accessed, or is not a ListPopupWindow, the
     * exception is swallowed and the default height is kept.
     */
    private fun setHeightPopupSpinner (spinner: Spinner) {
        try {
            val popup = Spinner::class.java.getDeclaredField("mPopup")
            popup.isAccessible = true

            // Get private mPopup member variable and try cast to ListPopupWindow
            val popupWindow = popup.get(spinner) as ListPopupWindow

            // Set popupWindow height to 500px
            popupWindow.height=500
        }
        catch (e: NoClassDefFoundError) {
            // silently fail...
        }
        catch (e: ClassCastException) {
        }
        catch (e: NoSuchFieldException) {
        }
        catch (e: IllegalAccessException) {
        }
    }

    private fun setupInfomationForView() {
        binding.titleDlg.text = if (isCreateCharge) UIHelper.getResourceString(R.string.label_add_new_charge_item) else UIHelper.getResourceString(R.string.label_edit_charge_item)
        binding.titleCharge.setText(chargeItemInfo?.title)
        setTypeChargeItemFromInput()
        binding.note.setText(chargeItemInfo?.description)
        binding.signDollar.text = ApplicationDataManager.getCurrencySign()
    }

    /**
     * In create mode the radio buttons are shown and the layout is reset for the current type. In
     * edit mode the type is fixed and shown as a coloured label instead.
     */
    private fun setTypeChargeItemFromInput() {
        if(chargeItemInfo==null)
            return
        binding.selectTypeCharge.show(isCreateCharge)
        binding.typeCharge.show(!isCreateCharge)

        binding.llCategory.show(chargeItemInfo?.type == ChargeItemInfoType.CHARGE)
        if (isCreateCharge) {
            changeChargeItemInfoType(chargeItemInfo?.type)
        } else {
            binding.typeCharge.text = chargeItemInfo?.type.toString()
            binding.typeCharge.setTextColor(UIHelper.getResourceColor(ChargeItemInfoType.getTypeColor(chargeItemInfo?.type)))
            if(chargeItemInfo?.type == ChargeItemInfoType.CHARGE) {
                binding.selectedCharge.isChecked = true
                binding.signDollar.show(true)
                binding.signChange.show(false)
                binding.discount.show(false)
                // A null category id becomes -1, which matches no category, so the placeholder at
                // position 0 is selected.
                binding.selectCategory.setSelection(getCategoryIndex(chargeItemInfo?.chargeCategoryId.safe(-1L)))
                binding.value.setValue(chargeItemInfo?.amount.safe(), true)
            }else {
                if(chargeItemInfo?.type == ChargeItemInfoType.DISCOUNT) {
                    binding.selectedDiscount.isChecked = true
                }
                else {
                    binding.selectedCoupon.isChecked = true
                }
                binding.signDollar.show(false)
                binding.signChange.show(true)
                binding.discount.show(true)
                // Discounts and coupons are stored as negative amounts, so the sign is flipped for
                // display; for example, a stored -5.0 shows as 5.0.
                binding.value.setValue(chargeItemInfo?.amount.safe() * -1, true)
                // Restores the % or $ mode and the preview; a null isByPercentage leaves the
                // toggle untouched.
                signChangeEvent(chargeItemInfo?.isByPercentage)
                // In edit mode the watcher is only added for discounts and coupons, because only
                // they have a preview to refresh while typing.
                binding.value.addTextChangedListener(this)
            }
        }
    }

    // Spinner position of the category; the spinner list starts with the placeholder entry
    private fun getCategoryIndex(categoryId: Long): Int {
        // Offset by one for the placeholder. For example, with categories of ids 7 and 9, id 9 is
        // found at index 1 and the method returns 2. If there is no list or no match, it returns
        // 0.
        return chargeCategoryList?.result?.let {
            for (index in it.indices) {
                if(it[index].id.toLong()==categoryId) {
                    return index + 1
                }
            }
            0
        } ?: 0
    }

    /**
     * The check listeners are detached first so that the isChecked changes below do not re-enter
     * onCheckedChanged. The text watcher is removed so it is never attached twice; it is added
     * back only for discount and coupon, which also start in $ mode.
     */
    private fun changeChargeItemInfoType(type: ChargeItemInfoType?) {
        binding.selectedCharge.setOnCheckedChangeListener(null)
        binding.selectedDiscount.setOnCheckedChangeListener(null)
        binding.selectedCoupon.setOnCheckedChangeListener(null)
        binding.value.removeTextChangedListener(this)
        binding.selectedCharge.isChecked = false
        binding.selectedCoupon.isChecked = false
        binding.selectedDiscount.isChecked = false
        binding.llCategory.show(false)
        binding.signDollar.show(false)
        binding.signChange.show(false)
        binding.discount.show(false)
        when (type) {
            ChargeItemInfoType.CHARGE -> {
                binding.selectedCharge.isChecked = true
                binding.llCategory.show(true)
                binding.signDollar.show(true)
                // The toggle is hidden for charges, but its tag is still set to false so the saved
                // isByPercentage is false.
                binding.signChange.tag = false
                binding.selectCategory.setSelection(0)
            }
            ChargeItemInfoType.DISCOUNT -> {
                binding.selectedDiscount.isChecked = true
                binding.signChange.show(true)
                signChangeEvent(false)
                binding.value.addTextChangedListener(this)
            }
            ChargeItemInfoType.COUPON -> {
                binding.selectedCoupon.isChecked = true
                binding.signChange.show(true)
                signChangeEvent(false)
                binding.value.addTextChangedListener(this)
            }
            else -> {}
        }
        // Reattached only after all programmatic check changes are done.
        binding.selectedCharge.setOnCheckedChangeListener(this)
        binding.selectedDiscount.setOnCheckedChangeListener(this)
        binding.selectedCoupon.setOnCheckedChangeListener(this)
    }

    override fun onClick(v: View) {
        when(v.id) {
            R.id.signChange -> {
                // Flips the mode held in the tag; a missing tag counts as $, so the first press
                // switches to %.
                signChangeEvent(!((binding.signChange.tag as? Boolean) ?: false))
            }
            R.id.cancel -> {
                dismiss()
            }
            R.id.save -> {
                saveChargeItem()
            }
            R.id.delete -> {
                deleteChargeItem()
            }
        }
    }

    private fun signChangeEvent(byPercentage: Boolean?) {
        if(byPercentage == null)
            return
        // The tag is the single record of the current mode; onClick, afterTextChanged and
        // saveChargeItem all read it.
        binding.signChange.text = if(byPercentage) "%" else "$"
        binding.signChange.tag = byPercentage
        swapAmountAndPercent(byPercentage)
    }

    /**
     * Shows the entered value in the other unit. With a total of 200, an input of 10 in % mode
     * shows the money value of 20, and an input of 10 in $ mode shows (-5.00%). A total of 0 gives
     * 0.00%, and a blank input hides the preview.
     */
    private fun swapAmountAndPercent(byPercentage: Boolean) {
        val tm = binding.discount
        if(binding.value.text.isNullOrBlank()) {
            tm.show(false)
        } else {
            tm.show(true)
            if (byPercentage) {
                tm.text = "(-${Utils.formatPOSPrice(totalAmount * binding.value.doubleValue / 100)})"
            } else {
                val p = (100 * (if (totalAmount == 0.0) 0.0 else binding.value.doubleValue / totalAmount))
                // String.format uses the default locale, so the decimal separator can differ from
                // the money format above.
                val v = String.format("%.2f", p)
                tm.text = "(-${v}" + "%)"
            }
        }
    }

    /**
     * Only the OK button reports the deletion, with isDelete set to true; Cancel leaves the dialog
     * open.
     */
    private fun deleteChargeItem() {
        DialogHelper.displayConfirmDialog(
            activity,
            "Are you sure you want to delete this charge item?",
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    listener?.doneChangeChargeItem(chargeItemInfo, index, true)
                    dismiss()
                }
                override fun onCancelButtonClicked() {

                }
            })
    }

    /**
     * The checks run in order and the first one that fails shows a warning and keeps the dialog
     * open. The category check applies only to charges, because position 0 is the placeholder.
     */
    private fun saveChargeItem() {
        if(binding.titleCharge.text.isNullOrBlank()) {
            DialogHelper.displayWarningDialog(activity, "Charge Item Title must be not empty")
        } else if(binding.value.doubleValue == 0.0) {
            DialogHelper.displayWarningDialog(activity, "Charge Item Amount must be different than 0")
        } else if(binding.selectedCharge.isChecked && binding.selectCategory.selectedItemPosition == 0) {
            DialogHelper.displayWarningDialog(context, UIHelper.getResourceString(R.string.dialog_charge_category_must_be_not_empty))
        } else {
            // Every saved item gets id -1, whether new or edited; the caller tells items apart by
            // index.
            chargeItemInfo?.id = -1
            chargeItemInfo?.title = binding.titleCharge.text.toString()
            chargeItemInfo?.description = binding.note.text.toString()
            if(isCreateCharge) {
                // The type comes from the radio buttons only in create mode; an edited item keeps
                // the type it was loaded with.
                chargeItemInfo?.type = if(binding.selectedCharge.isChecked) ChargeItemInfoType.CHARGE else if(binding.selectedDiscount.isChecked) ChargeItemInfoType.DISCOUNT else ChargeItemInfoType.COUPON
            }
            // selectedItemId comes from CustomSpinnerAdapter.getItemId, which is the category id;
            // discounts and coupons get 0.
            chargeItemInfo?.chargeCategoryId = if (binding.selectedCharge.isChecked) binding.selectCategory.selectedItemId else 0L
            chargeItemInfo?.isByPercentage = (binding.signChange.tag as? Boolean) ?: false
            // Charges are stored positive and discounts or coupons negative; for example, a
            // discount input of 10 is stored as -10.0.
            chargeItemInfo?.amount = (if(binding.selectedCharge.isChecked) 1 else -1) * binding.value.doubleValue
            // The same ChargeItemInfo object passed in through the arguments has been changed in
            // place before it is handed back.
            listener?.doneChangeChargeItem(chargeItemInfo, index, false)
            dismiss()
        }
    }

    /**
     * Stores the position in the adapter and selects it again on the spinner.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {
        (parent.adapter as? CustomSpinnerAdapter)?.setSelectedIdx(position)
        parent.invalidate()
        parent.setSelection(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * The isChecked flag is ignored; any callback rebuilds the layout for the type of the button
     * that fired it.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when(buttonView.id) {
            R.id.selectedCharge -> {
                changeChargeItemInfoType(ChargeItemInfoType.CHARGE)
            }
            R.id.selectedDiscount -> {
                changeChargeItemInfoType(ChargeItemInfoType.DISCOUNT)
            }
            R.id.selectedCoupon -> {
                changeChargeItemInfoType(ChargeItemInfoType.COUPON)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    /**
     * Recomputes the preview after every edit using the current sign mode; a missing tag counts as
     * $.
     */
    override fun afterTextChanged(s: Editable) {
        swapAmountAndPercent((binding.signChange.tag as? Boolean) ?: false)
    }

    /**
     * isDelete separates a delete from a save; index is the value received in the arguments.
     */
    fun interface ChargeItemListener {
        fun doneChangeChargeItem(chargeItemInfo: ChargeItemInfo?, index: Int, isDelete: Boolean)
    }

    /**
     * The item list includes the placeholder at position 0. getItemId returns the category id,
     * which saveChargeItem stores.
     */
    private inner class CustomSpinnerAdapter(
        context: Context,
        textViewResourceId: Int,
        private val itemList: List<ChargeCategory>,
    ) : ArrayAdapter<Any?>(
        context, textViewResourceId,
        itemList
    ) {
        private var selectedIdx = 0
        override fun getItemId(position: Int): Long {
            return itemList[position].id.toLong()
        }

        fun getSelectedItem(selectedIdx: Int) {
            this.selectedIdx = selectedIdx
        }

        fun setSelectedIdx(selectedIdx: Int) {
            this.selectedIdx = selectedIdx
        }

        /**
         * The base adapter supplies the recycled or new row, whose text is replaced with the
         * category name. If the row is not a TextView, an empty View is returned.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: TextView? = super.getView(position, convertView, parent) as? TextView
            //set text
            view?.text = itemList[position].name
            view?.typeface = Typeface.DEFAULT
            return view ?: View(context)
        }

        override fun getDropDownView(
            position: Int,
            convertView: View?, parent: ViewGroup
        ): View {
            // A new row is inflated every time and convertView is not reused; the row's check box
            // is hidden.
            val convertView = layoutInflater.inflate(R.layout.simple_check_list_item, parent, false)
            val view = convertView.findViewById<TextView>(R.id.lblTitle)
            view.typeface = Typeface.DEFAULT
            view.text = itemList[position].name
            convertView.findViewById<View>(R.id.chkSelect).visibility = View.GONE
            return convertView
        }
    }
}
