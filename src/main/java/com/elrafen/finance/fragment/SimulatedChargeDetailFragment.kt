/*
 * Shows a charge as it would look on a simulated date, reusing ChargeDetailFragment. onCreate
 * reads the date from the arguments before the base class runs. The date then feeds milestone and
 * the custom header. The title gets a "SIMULATED" prefix. The extend section holds a non-clickable
 * list of related charges, built in getLayoutExtendFinance and filled in setDataToLayoutExtend.
 * The created section shows the creation time and the creation method.
 */
package com.elrafen.finance.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.elrafen.core.R
import com.elrafen.core.databinding.ChargeInfoViewExtendBinding
import com.elrafen.core.databinding.SimulateFinanceInfoViewCreatedBinding
import com.elrafen.core.views.show
import com.elrafen.finance.model.ChargeInfo
import com.elrafen.finance.view.FinancialItemListView
import com.elrafen.finance.view.SimulateFinanceHeader
import com.elrafen.kotlinext.safe
import org.apache.commons.lang3.StringUtils
import java.util.Date

class SimulatedChargeDetailFragment : ChargeDetailFragment() {
    private var bindingExtendFinance: ChargeInfoViewExtendBinding? = null
    private var simulatedDate: Date? = null
    private var bindingCreateFinance: SimulateFinanceInfoViewCreatedBinding? = null
    private var listView: FinancialItemListView<ChargeInfo>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate so milestone already returns the date if the base class reads
        // it there; a missing or non-Date argument leaves it null.
        simulatedDate = arguments?.getSerializable("SIMULATED DATE") as? Date
        super.onCreate(savedInstanceState)
    }


    override val milestone: Long?
        get() = simulatedDate?.time

    override fun setTitle(title: String) {
        // For example, "CHARGE" becomes "SIMULATED CHARGE".
        super.setTitle("SIMULATED $title")
    }

    override fun getLayoutHeaderFinance(): View? {
        return SimulateFinanceHeader(requireContext())
    }

    override fun setDataToLayoutHeader(view: View?) {
        // The header view is expected to be the one built in getLayoutHeaderFinance; any other
        // view type is skipped by the safe cast.
        val headerSimulatedDate: SimulateFinanceHeader? = view as? SimulateFinanceHeader
        headerSimulatedDate?.setInfoHeader(simulatedDate)
        headerSimulatedDate?.setBtnChangeSimulateDate(null)
        isVisibleBtnPostPayment = true
    }


    /**
     * Items in this screen cannot be clicked through to their own details.
     */
    override fun isEnabledItemClick(): Boolean = false

    override fun getLayoutExtendFinance(): View? {
        bindingExtendFinance =
            ChargeInfoViewExtendBinding.inflate(LayoutInflater.from(context), null, false)
        // The list is titled "RELATED ITEMS" in blue, shows each item's date and financial type,
        // hides descriptions and supplies no refund totals.
        listView = object : FinancialItemListView<ChargeInfo>(context) {
            override fun getRefundedTotalByChargeIdMap(): Map<Long, Double>? {
                return null
            }
            override val titleListItem: String
                get() = "RELATED ITEMS"
            override val colorTitleItem: Int
                get() = R.color.primary_blue

            override fun visibilityDescription(): Int {
                return View.GONE
            }

            override fun visibilityDateItem(): Int {
               return View.VISIBLE
            }
            override fun visibilityFinancialType(): Int {
                return View.VISIBLE
            }

        }
        // Cleared first so the container holds only this list view, as wide as the container.
        bindingExtendFinance?.llListView?.removeAllViews()
        // The list view fills the container's width and wraps its own height.
        bindingExtendFinance?.llListView?.addView(listView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT))
        return bindingExtendFinance?.root
    }

    override fun setDataToLayoutExtend(view: View?) {
        bindingExtendFinance ?: return
        // Cleared first so items from an earlier fill do not stay next to the new ones.
        listView?.reset()
        // The count comes from the raw result size, so with no data it is 0; for example, 0 items
        // show only the bottom line and hide the title and top line.
        val countItems: Int = financeData?.relatedItems?.result?.size.safe()
        listView?.setItems(
            (financeData?.relatedItems?.result as? List<ChargeInfo> ?: listOf()).toMutableList())
        bindingExtendFinance?.llTitle?.show(countItems > 0)
        bindingExtendFinance?.lineTop?.show(countItems > 0)
        bindingExtendFinance?.lineBottom?.show(countItems <= 0)
    }

    override fun setFinanceInformation(view: View?) {
        super.setFinanceInformation(view)
        // The time-distance view from the base information layout does not apply to a simulated
        // charge.
        view?.findViewById<View>(R.id.timeDistance)?.visibility = View.GONE
    }
    override fun getLayoutCreateFinance(): View? {
            bindingCreateFinance = SimulateFinanceInfoViewCreatedBinding.inflate(
                LayoutInflater.from(
                    context
                ), null, false
            )
            bindingCreateFinance?.createdAt?.text = getStringCreatedAtTZ()
            bindingCreateFinance?.createdType?.text =
                StringUtils.capitalize(financeData?.creationMethod.toString().lowercase())
            return bindingCreateFinance?.root
        }
}
