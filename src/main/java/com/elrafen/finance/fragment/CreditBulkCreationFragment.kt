/*
 * Collects one credit's fields (reason, charge category, title, description, amount, the
 * apply-to-outstanding flag and optional restricted charge categories) for posting to many
 * accounts through the inherited bulk-creation flow. Reading viewMain inflates the binding and
 * wires both spinners, the restrict controls and both buttons to this fragment as listener. Each
 * spinner's choice is stored in its Custom2SpinnerAdapter by onItemSelected and read back through
 * getSelectedItemSpinner, so validation, change detection and param building all rely on that
 * adapter state. Tapping post runs checkBeforeBulkActionCredit and only then bulkCreationAction,
 * while the setDataBulkCreationParam override copies the form into a Credit on bulkCreationParam.
 */
package com.elrafen.finance.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.elrafen.core.R
import com.elrafen.core.databinding.BulkCreationCreditViewBinding
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.ChargeCategory
import com.elrafen.finance.model.ChargeCategorySpinnerItem
import com.elrafen.finance.model.Credit
import com.elrafen.finance.model.CreditBulkCreationParam
import com.elrafen.finance.model.CreditBulkCreationResult
import com.elrafen.finance.model.CreditRequisiteData
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.ui.adapters.Custom2SpinnerAdapter
import com.elrafen.ondeck.ui.adapters.Custom2SpinnerAdapter.SimpleSpinnerItem
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CreditBulkCreationFragment : Hilt_CreditBulkCreationFragment(),
    AdapterView.OnItemSelectedListener,
    View.OnClickListener {
    private var _binding: BulkCreationCreditViewBinding? = null
    /**
     * Throws if read before viewMain has inflated the binding or after onDestroyView has cleared
     * it.
     */
    private val viewBinding: BulkCreationCreditViewBinding
        get() = _binding!!

    /**
     * Comes from the fragment arguments and feeds both the charge category spinner and the
     * restrict dialog; when null, both are empty.
     */
    private var requisiteData: CreditRequisiteData? = null
    /**
     * Mirrors chkRestrict so the tvRestrict click handler can tell whether to open the category
     * dialog.
     */
    private var isCheckedRestrict = false

    /**
     * Categories picked in the dialog. Starts empty and is sent only if chkRestrict is checked
     * when the param is built.
     */
    private var properChargeCategories: List<ChargeCategory> = ArrayList()
    override fun getTitle(): String {
        return "BULK POST CREDITS"
    }

    /**
     * The plural form follows the number of selected accountIds, so the label agrees in number
     * with the accounts.
     */
    override val texttype: String get() {
        return UIHelper.getQuantityResourceString(
            R.plurals.label_credit,
            accountIds?.size.safe()
        )
    }

    override val textReminder: String get() {
        return "This credit will be posted to each selected account."
    }

    override fun readArguments() {
        super.readArguments()
        val bundle = arguments
        // The as? cast gives null instead of throwing when the key is missing or holds another
        // type.
        requisiteData =
            bundle?.getSerializable("requisiteData") as? CreditRequisiteData
    }

    override fun onDestroyView() {
        // Drops the view references so viewBinding cannot be used on a destroyed view.
        _binding = null
        super.onDestroyView()
    }

    override val viewMain: View get() {
        // Every read inflates a new binding and wires the listeners again, so the getter should be
        // read once per view creation.
        _binding = BulkCreationCreditViewBinding.inflate(LayoutInflater.from(context))
        setInfomationView()
        return viewBinding.root
    }

    private fun setInfomationView() {
        viewBinding.appleCreditToOutstanding.text =
            UIHelper.getResourceString(R.string.finance_credit_create_bulk_apply_outstanding_cb)
        viewBinding.tvBulkApplyDescription.text =
            UIHelper.getResourceString(R.string.finance_credit_create_bulk_apply_outstanding_des)
        viewBinding.signCurrency.text = ApplicationDataManager.getCurrencySign()

        // With no context the adapter is null and the spinner gets none, so getSelectedItemSpinner
        // returns null and validation stops the post.
        val reasonSpinnerAdapter: Custom2SpinnerAdapter<SimpleSpinnerItem>? =
            context?.let {
                Custom2SpinnerAdapter(
                    it, R.layout.spinner_textview, getReasons()
                )
            }

        reasonSpinnerAdapter?.setPlaceHolder("Select a Reason")
        viewBinding.selectReason.adapter = reasonSpinnerAdapter
        // Both spinners share this listener, which only records the selected position.
        viewBinding.selectReason.onItemSelectedListener = this

        val chargeCategorySpinnerAdapter: Custom2SpinnerAdapter<Custom2SpinnerAdapter.SimpleSpinnerItem>? =
            context?.let {
                Custom2SpinnerAdapter(
                    it, R.layout.spinner_textview, getChargeCategoryItems()
                )
            }

        chargeCategorySpinnerAdapter?.setPlaceHolder(
            UIHelper.getResourceString(R.string.label_select_a_charge_category)
        )
        viewBinding.selectChargeCategory.adapter = chargeCategorySpinnerAdapter
        viewBinding.selectChargeCategory.onItemSelectedListener = this

        viewBinding.cancel.setOnClickListener(this)
        viewBinding.postCredit.setOnClickListener(this)

        setupRestrictChargeCategory()
    }

    private fun setupRestrictChargeCategory() {
        viewBinding.tvRestrict.text =
            UIHelper.getResourceString(R.string.all_charge_categories)
        viewBinding.tvRestrict.visibility = View.VISIBLE
        viewBinding.chkRestrict.visibility = View.VISIBLE
        viewBinding.chkRestrict.text =
            UIHelper.getResourceString(R.string.restrict_credit_to_charge_category)
        // Tapping the text does nothing unless the restrict box is checked.
        viewBinding.tvRestrict.setOnClickListener {
            if (isCheckedRestrict) showChargeCategoryForCredit()
        }
        viewBinding.chkRestrict.setOnCheckedChangeListener { _, isChecked ->
            isCheckedRestrict = isChecked
            // Unchecking only disables the text. The chosen categories are kept but left out when
            // the param is built.
            UIHelper.setClickableViewStatusNotFocus(viewBinding.tvRestrict, isCheckedRestrict)
        }
    }

    private fun showChargeCategoryForCredit() {
        val dialog: ChargeCategoryDialogFragment = ChargeCategoryDialogFragment()
        dialog.setChargeCategories(requisiteData?.chargeCategoryList.orEmpty())
        // Keyed by id so the dialog can preselect the categories already chosen. Categories with
        // the same id collapse into one entry.
        val checkedHash: HashMap<Int, ChargeCategory> = HashMap<Int, ChargeCategory>()
        for (cc in properChargeCategories) {
            checkedHash[cc.id] = cc
        }
        dialog.setCheckedCategories(checkedHash)
        dialog.setOnCheckedListener { categories ->
            properChargeCategories = categories
            // For example, 3 picked categories give the plural string formatted with 3, and an
            // empty pick restores the all-categories label.
            viewBinding.tvRestrict.text =
                if (categories.isNotEmpty()) String.format(
                    UIHelper.getQuantityResourceString(
                        R.plurals.charge_categories_selected,
                        categories.size
                    ), categories.size
                )
                else UIHelper.getResourceString(R.string.all_charge_categories)
        }
        DialogHelper.displayDialog(activity, dialog)
    }

    override fun initBulkCreationParam(): CreditBulkCreationParam {
        return CreditBulkCreationParam()
    }

    override val dataResultType: Class<CreditBulkCreationResult> get() {
        return CreditBulkCreationResult::class.java
    }

    override val analyticsAction: String get() {
        return "bulk_credits"
    }

    /**
     * Stores the position on whichever spinner's adapter fired. Its selectedItem is later read
     * back as the chosen value.
     */
    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, l: Long) {
        (parent.adapter as? Custom2SpinnerAdapter<*>)?.setSelectedItemPosition(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.cancel -> {
                dismiss()
            }
            R.id.postCredit -> {
                bulkActionCredit()
            }
            else -> {}
        }
    }

    private fun bulkActionCredit() {
        if (checkBeforeBulkActionCredit()) {
            bulkCreationAction()
        }
    }

    private fun checkBeforeBulkActionCredit(): Boolean {
        // The checks run in order (reason, category, title, amount), and the first failure shows a
        // dialog and stops posting.
        val isEmptyReason = getSelectedItemSpinner(viewBinding.selectReason) == null
        val iscategoryEmpty =
            getSelectedItemSpinner(viewBinding.selectChargeCategory) == null
        if (isEmptyReason) {
            DialogHelper.displayInfoDialog(context, "Please select a reason")
            return false
        }
        if (iscategoryEmpty) {
            DialogHelper.displayInfoDialog(
                context,
                UIHelper.getResourceString(R.string.dialog_please_select_a_charge_category)
            )
            return false
        }
        if (TextUtils.isEmpty(viewBinding.titleCredit.text)) {
            DialogHelper.displayInfoDialog(context, "Please input title")
            return false
        }
        // Zero or negative amounts, such as 0.0, are rejected.
        if (viewBinding.amount.doubleValue <= 0) {
            DialogHelper.displayInfoDialog(context, "The payment amount must be greater than 0")
            return false
        }
        return true
    }

    override fun setDataBulkCreationParam() {
        super.setDataBulkCreationParam()
        // The safe call means nothing is written if the base class holds no param.
        bulkCreationParam?.applyToOutstandingCharges =
            viewBinding.appleCreditToOutstanding.isChecked
        val onCredit = Credit()
        onCredit.title = viewBinding.titleCredit.text.toString()
        onCredit.description = viewBinding.description.text.toString()
        onCredit.amount = viewBinding.amount.doubleValue
        onCredit.motivation = getSelectedItemSpinner(viewBinding.selectReason)?.title
        onCredit.chargeCategoryId =
            getSelectedItemSpinner(viewBinding.selectChargeCategory)?.id.safe()
        // Reads the checkbox itself. Null means no restriction, while checking the box without
        // picking any categories sends an empty list.
        if (viewBinding.chkRestrict.isChecked) {
            onCredit.properChargeCategoryIds =
                properChargeCategories.map { it.id }.toMutableList()
        } else {
            onCredit.properChargeCategoryIds = null
        }
        bulkCreationParam?.credit = onCredit
    }

    /**
     * True once any tracked field leaves its initial state. The restrict checkbox and the
     * restricted categories are not tracked.
     */
    override fun isDataChange(): Boolean {
        return (!TextUtils.isEmpty(viewBinding.titleCredit.text)) || (!TextUtils.isEmpty(
            viewBinding.description.text
        )
                ) || viewBinding.amount.doubleValue > 0 || viewBinding.appleCreditToOutstanding.isChecked || getSelectedItemSpinner(
            viewBinding.selectReason
        ) != null || getSelectedItemSpinner(viewBinding.selectChargeCategory) != null
    }

    private fun getChargeCategoryItems(): List<SimpleSpinnerItem> {
        return requisiteData?.chargeCategoryList?.map { ChargeCategorySpinnerItem(it) }
            ?: emptyList()
    }

    private fun getReasons(): List<SimpleSpinnerItem> {
        // One spinner item per motivationTypes value. Missing module data or a missing map gives
        // an empty list.
        return FinanceDataManager.getClientModuleData()?.motivationTypes?.values?.map {
            CreateCreditFragment.ReasonSpinnerItem(it)
        } ?: emptyList()
    }

    /**
     * Null for a null spinner or an adapter of another type. Otherwise it returns whatever
     * selectedItem the adapter holds, which can also be null.
     */
    private fun getSelectedItemSpinner(spinner: Spinner?): SimpleSpinnerItem? {
        return if (spinner != null && spinner.adapter is Custom2SpinnerAdapter<*>) {
            (spinner.adapter as? Custom2SpinnerAdapter<*>)?.selectedItem
        } else {
            null
        }
    }
}
