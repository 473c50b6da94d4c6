/*
 * Shows a payment's details in simulated mode by overriding hooks of PaymentDetailFragment. The
 * simulated date comes from the arguments and goes into a SimulateFinanceHeader. The title is
 * prefixed with "SIMULATED" and item clicks are reported as disabled. The created-info view is a
 * separate binding inflated in onCreateView and filled with the creation time and creation method
 * when getLayoutCreateFinance is called.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.elrafen.core.databinding.SimulateFinanceInfoViewCreatedBinding
import com.elrafen.finance.model.PaymentInfo
import com.elrafen.finance.view.SimulateFinanceHeader
import java.util.Date
import java.util.Locale
import org.apache.commons.lang3.StringUtils

class SimulatedPaymentDetailFragment : PaymentDetailFragment() {
    private var simulatedDate: Date? = null
    private var bindingSimulateFinanceCreatedView: SimulateFinanceInfoViewCreatedBinding? = null
    private val isEnabledItemClick = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // A missing argument, or one that is not a Date, leaves simulatedDate null.
        simulatedDate = arguments?.getSerializable("SIMULATED DATE") as? Date
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindingSimulateFinanceCreatedView =
            SimulateFinanceInfoViewCreatedBinding.inflate(layoutInflater, null, false)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun setTitle(title: String) {
        super.setTitle("SIMULATED $title")
    }

    override fun getLayoutHeaderFinance(): View? {
        return context?.let { SimulateFinanceHeader(it) }
    }

    override fun setDataToLayoutHeader(view: View?) {
        if (view is SimulateFinanceHeader) {
            view.setInfoHeader(simulatedDate)
            view.setBtnChangeSimulateDate(null)
        }
    }

    override fun isEnabledItemClick(): Boolean {
        return isEnabledItemClick
    }

    override fun getLayoutCreateFinance(): View? {
        // Every access is null-safe, so before onCreateView this writes nothing and returns null.
        bindingSimulateFinanceCreatedView?.createdAt?.text = getStringCreatedAtWithTZ()
        // The enum-like value is lowercased and then capitalized: "ONLINE" becomes "Online" and
        // "AUTO_PAY" becomes "Auto_pay". If financeData or creationMethod is null, toString yields
        // "null", which is shown as "Null".
        bindingSimulateFinanceCreatedView?.createdType?.text = StringUtils.capitalize((financeData as PaymentInfo?)?.creationMethod.toString().lowercase(
            Locale.ROOT))

        return bindingSimulateFinanceCreatedView?.root
    }
}
