/*
 * Shows a credit's details in simulated mode by overriding hooks of CreditDetailFragment. The
 * title gets a "SIMULATED" prefix, the header is a SimulateFinanceHeader filled with the date
 * passed in the arguments, item clicks are reported as disabled, and the percent view is hidden
 * after the base fills in the finance information. The created-info binding is only inflated in
 * onCreateView, so getLayoutCreateFinance returns null until onCreateView has run.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.R
import com.elrafen.core.databinding.CreditInfoViewCreatedBinding
import com.elrafen.finance.business.FinanceDataManager
import com.elrafen.finance.model.CreditInfo
import com.elrafen.finance.view.SimulateFinanceHeader
import java.util.Date

class SimulatedCreditDetailFragment : CreditDetailFragment() {
    private var simulatedDate: Date? = null
    private var bindingCreditViewCreated: CreditInfoViewCreatedBinding? = null
    private val isEnabledItemClick = false
    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing argument, or one that is not a Date, leaves simulatedDate null instead of
        // throwing, because of the safe cast.
        simulatedDate = arguments?.getSerializable("SIMULATED DATE") as? Date
        super.onCreate(savedInstanceState)
    }

    override fun setTitle(title: String) {
        super.setTitle("SIMULATED $title")
    }

    override fun getLayoutHeaderFinance(): View? {
        // Returns null when the fragment has no context, for example when it is not attached.
        return context?.let { SimulateFinanceHeader(it) }
    }

    override fun setDataToLayoutHeader(view: View?) {
        // Any other kind of header view is left untouched.
        if (view is SimulateFinanceHeader) {
            view.setInfoHeader(simulatedDate)
            view.setBtnChangeSimulateDate(null)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false, so this view is not added to the container here; its root is
        // handed out later by getLayoutCreateFinance.
        bindingCreditViewCreated =
            CreditInfoViewCreatedBinding.inflate(inflater, container, false)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun isEnabledItemClick(): Boolean {
        return isEnabledItemClick
    }

    override fun getLayoutCreateFinance(): View?/* get create at and created by here*/ {
        if (bindingCreditViewCreated == null) {
            return null
        }
        // Precondition: financeData must be a non-null CreditInfo by now, because the plain cast
        // on the next line throws otherwise.
        bindingCreditViewCreated!!.createdAt.text =
            getStringCreatedAtWithTZ()
        bindingCreditViewCreated!!.createdBy.text =
            (financeData as CreditInfo).createdByAccountName
        // The motivation key of the credit selects an entry in motivationTypes. Missing client
        // data, a null key or no matching entry gives null, which clears the reason text.
        val reasonStr = FinanceDataManager.getClientModuleData()?.motivationTypes
            ?.get((financeData as CreditInfo?)?.motivation)?.title
        bindingCreditViewCreated!!.reason.text = reasonStr
        return bindingCreditViewCreated!!.root
    }

    override fun setFinanceInformation(view: View?) {
        super.setFinanceInformation(view)
        // This runs after super, so the percent view ends up hidden on the view the base has just
        // filled.
        view?.findViewById<View>(R.id.percent)?.visibility = View.GONE
    }
}
