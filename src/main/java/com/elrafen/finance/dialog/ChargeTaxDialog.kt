/*
 * Shows a dialog for picking one of the taxes in taxAppliedList, choosing a charge category and
 * entering or adjusting its amount, then hands an edited copy to onSaveListener. Both spinners are
 * built from the two lists in initControls, with a placeholder at position 0, so list index equals
 * spinner position minus one. The first tax selection shows the constructor's taxApplied with its
 * stored price; later selections compute the price from the rate and totalAmount. Default taxes
 * lock the category and amount fields, and on save their category is cleared.
 */
package com.elrafen.finance.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import com.rits.cloning.Cloner
import com.elrafen.core.R
import com.elrafen.core.databinding.DialogChargeTaxBinding
import com.elrafen.finance.model.ChargeCategory
import com.elrafen.finance.model.ChargeCategorySpinnerItem
import com.elrafen.finance.model.ChargeTax
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.CurrencyFormatInputFilter
import com.elrafen.ondeck.entities.ODObject
import com.elrafen.ondeck.ui.adapters.Custom2SpinnerAdapter
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

class ChargeTaxDialog(val taxApplied: ChargeTax) :  BaseDialog() {

    /**
     * Counts tax spinner selection callbacks; while it is 0, the callback shows taxApplied itself
     * instead of a list entry.
     */
    var count: Int = 0
    lateinit var viewBinding: DialogChargeTaxBinding

    /**
     * Both lists are turned into spinner items once, in initControls, so they must be set before
     * the view is created.
     */
    var taxAppliedList: List<ChargeTax> = arrayListOf()
    var chargeCategoryList: List<ChargeCategory> = arrayListOf()

    var onSaveListener: OnSaveListener? = null
    /**
     * Base amount for rate-derived prices; at 0 a newly picked tax shows its stored price.
     */
    var totalAmount = 0.0
    val cloner: Cloner = Cloner.standard()

    fun interface OnSaveListener {
        fun onSave(chargeTax: ChargeTax)
    }

    /**
     * Getters return values from the wrapped tax and ignore the backing fields, so title always
     * reads "name (rate%)".
     */
    class ChargeTaxSpinnerItem(val item: ChargeTax) : Custom2SpinnerAdapter.SimpleSpinnerItem() {

        override var id: Long = 0
            get() {
                return item.id.toLong()
            }

        override var title: String = ""
            get() {
                return item.name + " (" + item.ratePercentage + "%)"
            }

        override var textColor: Int = R.color.primary_text_color
            get() {
                return R.color.primary_text_color
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = DialogChargeTaxBinding.inflate(inflater, container, false)
        initControls()
        return viewBinding.root
    }

    fun initControls() {
        viewBinding.cancel.setOnClickListener {
            dismiss()
        }

        viewBinding.done.setOnClickListener {
            onSave()
        }

        viewBinding.tvTitle.text = UIHelper.getResourceString(R.string.tax_applied)
        viewBinding.tvTaxApplied.text = UIHelper.getResourceString(R.string.label_tax_applied)
        viewBinding.tvCurrency.text = ApplicationDataManager.getCurrencySign()
        viewBinding.tvCategory.setText(
            getRequiredLabel(UIHelper.getResourceString(R.string.label_category_required)),
            TextView.BufferType.SPANNABLE
        )

        // The adapter's placeholder occupies position 0, ahead of every item from
        // getTaxAppliedSpinner.
        viewBinding.spnTaxApplied.adapter = Custom2SpinnerAdapter(
            requireContext(),
            R.layout.spinner_textview, getTaxAppliedSpinner()
        )
            .also {
                it.setPlaceHolder(UIHelper.getResourceString(R.string.select_a_tax_applied_hint))
            }

        viewBinding.spnTaxApplied.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                var chargeTax:ChargeTax = taxApplied

                if(count > 0) {
                    chargeTax = taxAppliedList[position - 1]
                }

                var price = 0.0

                // Example: rate 10 and totalAmount 250 give a price of 25.0; with totalAmount 0
                // the tax's own price is used.
                if(count > 0 && totalAmount > 0) {
                    price = chargeTax.ratePercentage * totalAmount / 100
                } else {
                    price = chargeTax.price
                }

                // Default taxes lock the category and amount fields.
                setEnable(chargeTax.isDefault())

                viewBinding.spnChargeCategory.setSelection(
                    getPosition(
                        chargeCategoryList,
                        chargeTax.chargeCategoryId
                    )
                )

                viewBinding.edtPrice.setText(UIHelper.formatAmount(price).toString())

                // Incremented after the first pass, so every later selection reads
                // taxAppliedList[position - 1].
                count++

                (parent?.adapter as Custom2SpinnerAdapter<*>).setSelectedItemPosition(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

        // Preselects taxApplied by id; an id not in the list gives 0, the placeholder.
        viewBinding.spnTaxApplied.setSelection(
            getPosition(
                taxAppliedList,
                taxApplied.id
            )
        )

        viewBinding.spnChargeCategory.adapter = Custom2SpinnerAdapter(
            requireContext(),
            R.layout.spinner_textview, getCategorySpinner()
        )
            .also {
                it.setPlaceHolder(UIHelper.getResourceString(R.string.finance_credit_create_charge_hint))
            }

        viewBinding.spnChargeCategory.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, p1: View?, position: Int, id: Long) {
                (parent?.adapter as Custom2SpinnerAdapter<*>).setSelectedItemPosition(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

        viewBinding.edtPrice.filters = arrayOf(CurrencyFormatInputFilter())

        // On losing focus, the entered amount is reformatted; text that does not parse as a
        // number, empty included, is replaced by the price_zero string.
        viewBinding.edtPrice.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    try {
                        val amountValue = viewBinding.edtPrice.text.toString().toDouble()
                        viewBinding.edtPrice.setText(UIHelper.formatAmount(amountValue).toString())
                    } catch (ex: Exception) {
                        viewBinding.edtPrice.setText(UIHelper.getResourceString(R.string.price_zero))
                    }
                }
            }
    }

    /**
     * A true argument disables the category spinner and amount field and shows the amount label
     * without the required marker; false enables them and marks the label required.
     */
    private fun setEnable(isEnable: Boolean) {
        viewBinding.spnChargeCategory.isEnabled = !isEnable
        UIHelper.setClickableViewStatusNotFocus(viewBinding.flCategory, !isEnable)
        UIHelper.setClickableViewStatusNotFocus(viewBinding.edtPrice, !isEnable)

        viewBinding.tvAmount.setText(
            if (isEnable)
                UIHelper.getResourceString(R.string.label_amount)
            else
                getRequiredLabel(UIHelper.getResourceString(R.string.label_amount_required)),
            TextView.BufferType.SPANNABLE
        )
    }

    // Spinner positions are shifted by one for the placeholder item; 0 means not found.
    private fun <T : ODObject> getPosition(list: List<T>, id: Int?): Int {
        // Example: an id matching the third element returns 3; a null id or an empty list returns
        // 0.
        var position = 0

        if(id != null) {
            list.forEach {
                position++
                if (id == it.id) {
                    return position
                }
            }
        }

        return 0
    }

    fun getCategorySpinner(): List<Custom2SpinnerAdapter.SimpleSpinnerItem> {
        val result = mutableListOf<Custom2SpinnerAdapter.SimpleSpinnerItem>()

        chargeCategoryList.forEach {
            result.add(ChargeCategorySpinnerItem(it))
        }

        return result
    }

    fun getTaxAppliedSpinner(): List<Custom2SpinnerAdapter.SimpleSpinnerItem> {
        val result = mutableListOf<Custom2SpinnerAdapter.SimpleSpinnerItem>()

        taxAppliedList.forEach {
            result.add(ChargeTaxSpinnerItem(it))
        }

        return result
    }

    fun onSave() {
        // Nothing happens while the placeholder is selected.
        if (viewBinding.spnTaxApplied.selectedItemPosition < 1) return
        // Works on a deep copy so the entry in taxAppliedList stays unchanged until the listener
        // decides what to do with it.
        val taxClone = cloner.deepClone(taxAppliedList[viewBinding.spnTaxApplied.selectedItemPosition - 1])
        // A non-default tax needs a category; otherwise a warning is shown and the dialog stays
        // open.
        if (!taxClone.isDefault() && viewBinding.spnChargeCategory.selectedItemPosition < 1) {
            DialogHelper.displayWarningDialog(context, UIHelper.getResourceString(R.string.dialog_charge_category_must_be_not_empty))
            return
        }

        taxClone.chargeCategoryId =
            if(taxClone.isDefault()) null
            else chargeCategoryList[viewBinding.spnChargeCategory.selectedItemPosition - 1].id

        // Unparseable amount text is saved as 0.0.
        taxClone.price = viewBinding.edtPrice.text.toString().toDoubleOrNull() ?: 0.0
        // Flags the amount as edited when it differs from the formatted rate-derived price, e.g.
        // rate 10, totalAmount 250 and an entered 30 give true, 25 gives false.
        taxClone.isEditedAmount = UIHelper.formatAmount(taxClone.ratePercentage * totalAmount / 100) != taxClone.price

        onSaveListener?.onSave(taxClone)

        dismiss()
    }
}
