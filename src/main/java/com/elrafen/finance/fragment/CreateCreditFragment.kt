/*
 * Builds the screen for creating a credit on the current account by embedding an anonymous
 * PaymentView subclass set up for credits, with a reason spinner, a charge category spinner and a
 * restrict checkbox. onCreateView inflates the binding, and onViewCreated creates the PaymentView,
 * loads it and wires both spinners and the restrict controls, so everything else depends on that
 * setup having run. The create button calls processPayment on the PaymentView, whose
 * sendDataToProcess callback leads into this fragment's sendDataToProcess. That method fills the
 * Credit output from the charges, the spinner selections and the optional restricted categories,
 * then issues it through FinanceDataManager. The fragment itself keeps properChargeCategories and
 * isCheckedRestrict, which the restrict dialog and the submit step both read.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.ListPopupWindow
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.databinding.CreateCreditInfoBinding
import com.elrafen.dataviews.models.ClientModuleData
import com.elrafen.dataviews.supports.dataaccess.PaginatedList
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.Charge
import com.elrafen.finance.model.ChargeCategory
import com.elrafen.finance.model.ChargeCategorySpinnerItem
import com.elrafen.finance.model.Credit
import com.elrafen.finance.model.CreditInfo
import com.elrafen.finance.model.CreditRequisiteData
import com.elrafen.finance.model.PaymentRequisiteData
import com.elrafen.finance.view.PaymentView
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.adapters.Custom2SpinnerAdapter
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

class CreateCreditFragment : CreateFinanceDetailFragment<CreditRequisiteData, Credit>(), PaymentView.PaymentViewListener, View.OnClickListener, AdapterView.OnItemSelectedListener {

    private var creditView: PaymentView? = null
    private var spinner: Spinner? = null
    private var chargeCategorySpinner: Spinner? = null
    private var tvRestrict: TextView? = null
    private var chkRestrict: CheckBox? = null
    /**
     * Mirrors the restrict checkbox and gates whether tapping the restrict label opens the
     * category dialog.
     */
    private var isCheckedRestrict = false
    /**
     * Categories last confirmed in the restrict dialog; stays empty until the dialog returns a
     * selection, and is kept even when the checkbox is later unchecked.
     */
    private var properChargeCategories: List<ChargeCategory> = ArrayList()

    override fun createOutput(): Credit {
        return Credit()
    }

    override fun hasUpNav(): Boolean {
        return false
    }

    override fun isLegacyDialog(): Boolean {
        return true
    }

    /**
     * Delegates to the embedded PaymentView, so it throws if called before onViewCreated has
     * created it.
     */
    override fun isDataChange(): Boolean {
        return creditView!!.isDataChange()
    }

    override fun getToolBarTitleTextColor(): Int {
        return R.color.primary_white_text
    }

    override fun getToolBarBackgroundResource(): Int {
        return R.color.nav_background
    }

    override fun getTitle(): String {
        return UIHelper.getResourceString(R.string.finance_credit_create_screen_title)
    }

    private var viewBinding : CreateCreditInfoBinding? = null

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = CreateCreditInfoBinding.inflate(inflater)
        return viewBinding!!.root
    }

    // Clear any references to layout when the fragment's view is destroyed.
    override fun onDestroyView() {
        viewBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsService.trackScreenView("Billing Summary - Create a Credit")

        // Anonymous PaymentView whose hooks tie it to this fragment; loadData casts the fragment
        // input to PaymentRequisiteData.
        creditView = object : PaymentView(requireContext()) {
            public override fun loadData() {
                onAccountRequisitePaymentDataLoaded(this@CreateCreditFragment.input as PaymentRequisiteData)
            }

            public override fun getBackgroundColorLayoutTotal(): Int {
                return R.color.viewBackgroundColor
            }

            public override fun getTitleItemTotal(): String {
                return UIHelper.getResourceString(R.string.finance_credit_create_total_lbl)
            }

            public override fun getTitleLabel(): String {
                return UIHelper.getResourceString(R.string.finance_credit_create_title_lbl)
            }

            // Both spinners must have a selection in addition to the base checks; before the
            // spinner fields are assigned below, the lookup returns null and the fields count as
            // empty.
            public override fun checkRequiredFieldsEmpty(): Boolean {
                return this@CreateCreditFragment.getSelectedItemSpinner(this@CreateCreditFragment.spinner) == null ||
                        this@CreateCreditFragment.getSelectedItemSpinner(this@CreateCreditFragment.chargeCategorySpinner) == null ||
                        super.checkRequiredFieldsEmpty()
            }

            // Forwards to the fragment's submit step; a null list from PaymentView would throw
            // here.
            public override fun sendDataToProcess(paginatedList: PaginatedList<Charge>?, title: String, note: String, totalNeedPayAmount: Double) {
                this@CreateCreditFragment.sendDataToProcess(paginatedList!!, title, note, totalNeedPayAmount)
            }

            public override fun getUnappliedAmountNote(): String {
                return ""
            }

            override fun getSelectOptionVisibility(): Int {
                return View.VISIBLE
            }

            override fun visibilityMinimumPayment(): Int {
                return View.GONE
            }

            override fun getLabelRequiredVisibility(): Int {
                return View.VISIBLE
            }

            override fun getVisibilityTxtTotal(): Int {
                return View.VISIBLE
            }

            override fun getVisibilityLayoutExtend(): Int {
                return View.VISIBLE
            }

            override fun getVisibilityLayoutReason(): Int {
                return View.VISIBLE
            }
        }.also { it.setDescriptionMode(isWide = false) }
        creditView?.setHintTitle("")
        // The posted-by label is the resource string with the logged-in user's full name formatted
        // into it.
        val strDes = String.format(UIHelper.getResourceString(R.string.finance_credit_create_posted_by), CacheDataManager.getCurrentLoggedInFullName())
        creditView?.setTextDescription(strDes)
        creditView?.setTxtAfter(UIHelper.getResourceString(R.string.finance_credit_create_aftercredit_lbl))
        // Passing this registers the fragment as listener, so onPaymentConditionChanged toggles
        // the create button.
        creditView?.loadView(false, this.currentAccountId, this)
        creditView?.setDescriptionMode(isWide = true)

        viewBinding!!.nestedScrollViewCredit.addView(creditView!!)
        viewBinding!!.cancel.setOnClickListener(this)
        viewBinding!!.createCredit.setOnClickListener(this)

        // If context is null no adapter is built, the spinner keeps no adapter, and
        // getSelectedItemSpinner then returns null, which keeps the required-field check failing.
        spinner = creditView?.getSpinnerReason()
        var adapter: Custom2SpinnerAdapter<*>? = null
        context?.let { adapter = Custom2SpinnerAdapter(it, R.layout.spinner_textview, reasons) }
        adapter?.let {
            it.setPlaceHolder(UIHelper.getResourceString(R.string.finance_credit_create_reason_hint))
        }
        spinner?.adapter = adapter
        // Both spinners share this fragment as selection listener, which records the position in
        // the adapter that getSelectedItemSpinner later reads.
        spinner?.onItemSelectedListener = this

        chargeCategorySpinner = creditView?.getSelectOption()
        var adapterChargeCategory: Custom2SpinnerAdapter<*>? = null
        context?.let { adapterChargeCategory = Custom2SpinnerAdapter(it, R.layout.spinner_textview, chargeCategoryItems) }
        adapterChargeCategory?.let {
            it.setPlaceHolder(UIHelper.getResourceString(R.string.finance_credit_create_charge_hint))
        }
        chargeCategorySpinner?.adapter = adapterChargeCategory
        chargeCategorySpinner?.onItemSelectedListener = this

        handleRestrict()
    }

    /**
     * Wraps a motivation type for the reason spinner; the setter discards writes, so the displayed
     * title is always the wrapped item's name.
     */
    class ReasonSpinnerItem(private val item: ClientModuleData.SimpleValueObject) : Custom2SpinnerAdapter.SimpleSpinnerItem() {
        // The title always comes from the wrapped item.
        override var title: String
            get() = item.name
            set(value) {
            }

        /**
         * The id is the hash of the wrapped item's title, not its name, so two items with equal
         * titles get the same id.
         */
        override var id: Long = 0
            get() = item.title.hashCode().toLong()

        override var textColor: Int = 0
            get() = R.color.primary_text_color
    }

    /**
     * Recomputed on every access; yields an empty list when the client module data or its
     * motivation types are null, in the map's value order.
     */
    private val reasons: List<Custom2SpinnerAdapter.SimpleSpinnerItem>
        private get() {
            val data = FinanceDataManager.getClientModuleData()

            val listItem : List<Custom2SpinnerAdapter.SimpleSpinnerItem> = (data?.motivationTypes?.values?.map { ReasonSpinnerItem(it) } ?: emptyList<ReasonSpinnerItem>())
            return listItem
        }

    /**
     * One spinner item per charge category in the input; empty when the input or its list is null.
     */
    private val chargeCategoryItems: List<Custom2SpinnerAdapter.SimpleSpinnerItem>
        get() {
            val items: MutableList<Custom2SpinnerAdapter.SimpleSpinnerItem> = ArrayList()

            for (chargeCategory in input?.chargeCategoryList ?: emptyList()) {
                items.add(ChargeCategorySpinnerItem(chargeCategory))
            }

            return items
        }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancel -> dismiss()
            R.id.createCredit -> {
                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("create_credit", "create_credit", "", CacheDataManager.getCurrentAccountMemberCount())
                // Validation and submission are handed to the PaymentView rather than done here.
                creditView!!.processPayment()
            }
        }
    }

    override fun onPaymentConditionChanged(isEnable: Boolean) {
        UIHelper.setClickableViewStatusNotFocus(viewBinding!!.createCredit, isEnable)
    }

    /**
     * Builds the transaction list from charges with a positive apply amount; for charges A at 5.0
     * and B at 0.0, only one map {id: A, amount: 5.0} is sent.
     */
    private fun sendDataToProcess(paginatedList: PaginatedList<Charge>, title: String?, note: String?, totalNeedPayAmount: Double) {
        val listTransactions: MutableList<Map<String, Any>> = ArrayList()
        for (charge in paginatedList.getResult()) {
            if (charge.applyAmount <= 0) {
                continue
            }
            val obj: MutableMap<String, Any> = HashMap()
            obj["id"] = charge.id
            obj["amount"] = charge.applyAmount
            listTransactions.add(obj)
        }
        (output as Credit).setId(0)
        (output as Credit).setAccountId(currentAccountId.toLong())
        (output as Credit).setTitle(title)
        (output as Credit).setDescription(note)
        (output as Credit).setAmount(UIHelper.formatAmount(totalNeedPayAmount))
        (output as Credit).setMotivation(
            getSelectedItemSpinner(spinner)!!
                .title
        )
        (output as Credit).setChargeCategoryId(getSelectedItemSpinner(chargeCategorySpinner)!!.id)

        // When checked, sends the ids of the dialog selection, which can be an empty list if none
        // was chosen; when unchecked, sends null regardless of any earlier selection.
        if (chkRestrict!!.isChecked) {
            val categoryIds: MutableList<Int> = ArrayList()
            for (category in properChargeCategories) {
                categoryIds.add(category.id)
            }
            (output as Credit).setProperChargeCategoryIds(categoryIds)
        } else {
            (output as Credit).setProperChargeCategoryIds(null)
        }

        // On success the listener posts a BILLING_TRANSACTION_SUCCESS event tagged "credit" so
        // other screens can react.
        FinanceDataManager.issueCredit(
            output,
            listTransactions,
            getOutputArrayListener<CreditInfo>("Save credit successfully!") {
                EventBus.getDefault().post(MessageEvent("BILLING_TRANSACTION_SUCCESS", "credit"))
            },
            defaultProgressWatcher
        )
    }

    /**
     * Returns null for a null spinner or one whose adapter is not a Custom2SpinnerAdapter;
     * otherwise the adapter's tracked selection.
     */
    private fun getSelectedItemSpinner(spinner: Spinner?): Custom2SpinnerAdapter.SimpleSpinnerItem? {
        if ((spinner != null) && (spinner.adapter is Custom2SpinnerAdapter<*>)) {
            return (spinner.adapter as Custom2SpinnerAdapter<*>).selectedItem
        }

        return null
    }

    private fun setHeightPopupSpinner(spinner: Spinner?) {
        try {
            val popup = Spinner::class.java.getDeclaredField("mPopup")
            popup.isAccessible = true

            val popupWindow = popup[spinner] as ListPopupWindow
            popupWindow.height = 200
        }
        catch (e: NoClassDefFoundError) {}
        catch (e: ClassCastException) {}
        catch (e: NoSuchFieldException) {}
        catch (e: IllegalAccessException) {
        }
    }

    override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The cast assumes a Custom2SpinnerAdapter, which holds for both spinners wired in
        // onViewCreated.
        val adapter = parent.adapter as Custom2SpinnerAdapter<*>

        adapter.setSelectedItemPosition(position)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}

    /**
     * Must run after the PaymentView exists; the checkbox listener uses a not-null assertion, so a
     * missing checkbox throws.
     */
    private fun handleRestrict() {
        tvRestrict = creditView?.getTvRestrict()
        tvRestrict?.text = UIHelper.getResourceString(R.string.all_charge_categories)

        chkRestrict = creditView?.getChkRestrict()

        tvRestrict?.visibility = View.VISIBLE
        chkRestrict?.visibility = View.VISIBLE
        tvRestrict?.setOnClickListener {
            // The dialog opens only while the checkbox is checked; otherwise taps on the label do
            // nothing.
            if (isCheckedRestrict) {
                val chargeCategoryDialogFragment = ChargeCategoryDialogFragment()
                chargeCategoryDialogFragment.setChargeCategories((input as CreditRequisiteData).chargeCategoryList)
                // Previous selections are keyed by id so the dialog can pre-check them; categories
                // sharing an id collapse to one entry.
                val selectedMap: HashMap<Int, ChargeCategory> = HashMap()
                for (category in properChargeCategories) {
                    selectedMap[category.id] = category
                }
                chargeCategoryDialogFragment.setCheckedCategories(selectedMap)
                chargeCategoryDialogFragment.setOnCheckedListener { selectedCategories: List<ChargeCategory> ->
                    properChargeCategories = selectedCategories
                    // Shows a plural count such as three categories selected for a selection of 3,
                    // or the all-categories label when the selection is empty.
                    tvRestrict!!.text = if (selectedCategories.size != 0)
                        String.format(UIHelper.getQuantityResourceString(context, R.plurals.charge_categories_selected, selectedCategories.size), selectedCategories.size)
                    else UIHelper.getResourceString(R.string.all_charge_categories)
                }

                // The dialog is shown on the app's current activity, cast to FragmentActivity.
                DialogHelper.displayDialog(CoreAppService.getInstance().currentActivity as FragmentActivity, chargeCategoryDialogFragment)
            }
        }

        // Toggling the checkbox only changes the label's clickability and the gate flag; the
        // stored categories are left untouched.
        chkRestrict!!.setOnCheckedChangeListener { _, isChecked ->
            isCheckedRestrict = isChecked
            UIHelper.setClickableViewStatusNotFocus(tvRestrict, isCheckedRestrict)
        }
    }
}
