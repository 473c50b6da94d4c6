/*
 * Shows a dashboard card with a member's class dress codes, using the list view bound as listItem.
 * The card starts with at most five rows and has a toggle to show all of them. Tapping the
 * purchase button or a row opens the dress code's link through navigateDressCodeItem.
 * onCreateContainerView must run before setInfoContainer, because it sets the lateinit binding.
 * isMore keeps the toggle state between clicks.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder
import com.elrafen.gomotion.databinding.HomeDashboardDressCodeItemBinding
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.sestudio.dashboard.model.HomeDashboardDressCode
import com.elrafen.sestudio.entities.DressCode

class HomeDashboardDressCodeViewHolder(context: Context) :
    HomeDashboardViewHolder<HomeDashboardDressCode>(context) {

    /**
     * false means the list shows only the first five entries.
     */
    var isMore = false
    lateinit var viewBinding: HomeDashboardDressCodeItemBinding
    /**
     * The card's navigation area is always reported as GONE.
     */
    private val visibilityNavigation = View.GONE

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardDressCode?) {
        // Null data leaves the card as it was.
        data ?: return
        // Eight dress codes show five rows with the show-more row visible. Five or fewer show
        // every row with the toggle hidden.
        viewBinding.listItem.setItems(
            if (data.classDressCodeInfos.size > 5)
                data.classDressCodeInfos.subList(0, 5)
            else data.classDressCodeInfos
        )
        viewBinding.listItem.addItemDecoration(SimpleDividerItemDecoration(context))
        // Logs an analytics event with the account's member count, then opens the dress code the
        // model returns from firstDressCode.
        viewBinding.btnPurchaseNow.setOnClickListener {
            CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                "home_screen_dress_codes", "purchase_now", "", CacheDataManager.getCurrentAccountMemberCount()
            )
            navigateDressCodeItem(data.firstDressCode())
        }
        viewBinding.llShowMore.visibility = if (data.classDressCodeInfos.size > 5) View.VISIBLE else View.GONE
        viewBinding.llShowMore.setOnClickListener {
            // Each tap flips isMore. true loads the full list with "show less" and an up arrow.
            // false goes back to the first five. The toggle is only visible with more than five
            // entries, so subList(0, 5) always has enough items here.
            isMore = !isMore
            val showAll = isMore
            var resource: Int
            var drawable: Int
            if (showAll) {
                resource = R.string.show_less
                drawable = R.drawable.arrow_up_button_blue
                viewBinding.listItem.setItems(data.classDressCodeInfos)
            } else {
                resource = R.string.show_more
                drawable = R.drawable.arrow_down_button_blue
                viewBinding.listItem.setItems(data.classDressCodeInfos.subList(0, 5))
            }
            viewBinding.tvShowMore.text = UIHelper.getResourceString(resource)
            viewBinding.imgArrow.setImageDrawable(UIHelper.getDrawable(drawable))
        }
        viewBinding.listItem.setOnItemClicked { _, item ->
            navigateDressCodeItem(item as DressCode)
            true
        }
    }

    override fun onCreateContainerView(): View {
        // Inflated with no parent. The base holder places the returned root view itself.
        viewBinding = HomeDashboardDressCodeItemBinding.inflate(LayoutInflater.from(context))
        return viewBinding.root
    }

    override fun getVisibilityNavigation(): Int {
        return visibilityNavigation
    }

    /**
     * Prefers the URL of the first member with a deadline and falls back to the first member's
     * URL. Nothing opens when there are no members or the chosen URL is empty.
     */
    private fun navigateDressCodeItem(dressCode: DressCode) {
        val firstDeadline = dressCode.members.firstOrNull { it.deadlineDate != null }
        val firstDeadlineUrl = firstDeadline?.dressCodeURL
        val dressCodeUrl =
            if (firstDeadlineUrl.isNullOrEmpty()) dressCode.members.firstOrNull()?.dressCodeURL
            else firstDeadlineUrl

        if (!dressCodeUrl.isNullOrEmpty()) {
            UIHelper.openWebLink(context, dressCodeUrl, "Teacher Store", "", null, true)
        }
    }
}
