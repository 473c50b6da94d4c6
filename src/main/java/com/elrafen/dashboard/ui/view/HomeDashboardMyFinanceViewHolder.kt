/*
 * Shows a finance card as a horizontal list of pages inside the dashboard's vertical list.
 * onCreateContainerView inflates the binding and sets up the dot indicator and page snapping.
 * After that, setInfoContainer fills the list with the model and a wallet built from it. The
 * SelfScrollingHolder methods let the outer list attach scroll listeners, read the current page
 * and restore it. Because binding is lateinit, onCreateContainerView must run before any other
 * member touches the list.
 */
package com.elrafen.dashboard.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.elrafen.core.databinding.HomeDashboardMyFinanceItemBinding
import com.elrafen.dashboard.business.DashboardManager
import com.elrafen.dashboard.customs.DotsIndicatorDecoration
import com.elrafen.dashboard.model.HomeDashboardFinance
import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.kotlinext.colorResource
import com.elrafen.ondeck.ui.helpers.UIHelper

class HomeDashboardMyFinanceViewHolder(context: Context) :
    HomeDashboardViewHolder<HomeDashboardFinance>(context), VerticalHomeDashboardListView.SelfScrollingHolder {
    private lateinit var binding: HomeDashboardMyFinanceItemBinding
    private fun initListView() {
        // Half of margin_small is used as the dot spacing, and four times that value is passed as
        // the next argument.
        val dotSpace = UIHelper.getDimensionPixelSize(com.elrafen.core.R.dimen.margin_small) / 2
        val circleSize = UIHelper.getDimensionPixelSize(com.elrafen.core.R.dimen.controls_height)
        binding.horizontalListView.addItemDecoration(
            DotsIndicatorDecoration(dotSpace, dotSpace * 4, circleSize,
                com.elrafen.core.R.color.primary_white.colorResource(),
                com.elrafen.core.R.color.primary_blue.colorResource(),
                com.elrafen.core.R.color.secondary_dark_gray.colorResource()))
        // Snapping each fling to one whole item is what lets getCompletelyVisible report a page
        // index.
        val pagerSnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(binding.horizontalListView)
    }

    override fun setInfoContainer(viewContainer: View?, dataInfo: HomeDashboardFinance?) {
        super.setInfoContainer(viewContainer, dataInfo)
        // Null data returns early and leaves the previously set pages in place.
        val myFinanceModel = dataInfo ?: return

        binding.horizontalListView.setItems(getHorizontalList(myFinanceModel))
        binding.horizontalListView.requestFocus()
    }

    private fun getHorizontalList(model: HomeDashboardFinance): List<HomeDashboardObject> {
        // There are always exactly two pages: index 0 is the model itself and index 1 is the
        // wallet derived from it.
        return listOf(model, DashboardManager.initFinanceWallet(model))
    }

    override fun onCreateContainerView(): View {
        binding = HomeDashboardMyFinanceItemBinding.inflate(
            LayoutInflater.from(context)
        )
        initListView()
        return binding.root
    }

    override fun getVisibilityHeader(): Int = View.GONE

    override fun addOnScrollListener(listener: RecyclerView.OnScrollListener) {
        binding.horizontalListView.addOnScrollListener(listener)
    }

    /**
     * Returns -1 (RecyclerView.NO_POSITION) when no item is fully visible, and 0 only when the
     * layout manager is not a LinearLayoutManager.
     */
    override fun getCompletelyVisible(): Int {
            val pos = 0
            val layoutManager = binding.horizontalListView.layoutManager as? LinearLayoutManager
            if (layoutManager != null) {
                return layoutManager.findFirstCompletelyVisibleItemPosition()
            }
            return pos
        }
    /**
     * The key is built from the class name, e.g.
     * "homedashboardmyfinanceviewholder-finance_parent_key".
     */
    override fun getHolderKey(): String = javaClass
            .simpleName.lowercase()
            .plus("-")
            .plus(KEY_NAME_FINANCE_PARENT)

    override fun reloadToPosition(pos: Int) {
        binding.horizontalListView.scrollToPosition(pos)
    }

    companion object {
        private const val KEY_NAME_FINANCE_PARENT = "finance_parent_key"
    }
}
