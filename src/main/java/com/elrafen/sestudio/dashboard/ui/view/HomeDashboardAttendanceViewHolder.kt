/*
 * Shows a home dashboard card with the user's members' attendance, a register button, and a
 * welcome panel that appears when no members are listed. onCreateContainerView must run before
 * setInfoContainer, because setInfoContainer reads the lateinit viewBinding that
 * onCreateContainerView assigns. The register button opens the class shopping cart through the
 * hosting activity, and navigationDestinationFragment opens the main activity with a team-feeds
 * menu item.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import com.elrafen.core.CoreAppService
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.utilities.SCType
import com.elrafen.core.views.show
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.HomeDashboardAttendanceItemBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.dashboard.model.HomeDashboardAttendance
import com.elrafen.shoppingcart.ShoppingCartActivity
import org.apache.commons.collections4.CollectionUtils
import java.util.Locale

class HomeDashboardAttendanceViewHolder(context: Context):
    HomeDashboardViewHolder<HomeDashboardAttendance>(context) {

    /**
     * INVISIBLE hides the navigation control but keeps its layout space, unlike GONE.
     */
    override fun getVisibilityNavigation() = View.INVISIBLE
    override fun onCreateContainerView(): View? {
        // The view is inflated with no parent and not attached, so the returned root is attached
        // by the caller.
        viewBinding = HomeDashboardAttendanceItemBinding.inflate(
            LayoutInflater.from(context),
            null,
            false)

        viewBinding.listMember.run {
            // Clips the list's rows to its background outline, so rounded corners stay visible
            // over row content.
            clipToOutline = true
            addItemDecoration(
                SimpleDividerItemDecoration(
                    context, R.drawable.horizontal_divider
                )
            )
        }

        return viewBinding.root
    }

    override fun setInfoContainer(viewContainer: View?, data: HomeDashboardAttendance?) {
        super.setInfoContainer(viewContainer, data)
        // Members sorted by full name, case-insensitive
        val myMembersAttendances = data?.myMembersAttendances?.sortedBy {
            it.member.fullName.lowercase(Locale.ROOT)
        } ?: listOf()
        viewBinding.run {
            listMember.setItems(myMembersAttendances)
            // The "view more" row is hidden every time data is bound.
            llViewMore.visibility = View.GONE

            btnRegister.show(data?.isRegistrable.safe())
            btnRegister.setOnClickListener{
                showClassSignup(data?.registrationUrl.safe())
            }

            llWelcome.show(CollectionUtils.isEmpty(myMembersAttendances))
        }
    }

    private fun showClassSignup(registrationUtl: String?) {
        AnalyticsService.trackScreenView("CLASS_SIGN_UP")
        // Analytics is recorded first; if the context does not resolve to a BaseActivity, no
        // screen is opened.
        val activity = UIHelper.scanForActivity(context)
        val baseActivity = if (activity is BaseActivity) activity else null
        baseActivity?.startActivity(
            ShoppingCartActivity.createIntent(
                context, SCType.SC_CLASS
            )
        )
    }

    override fun navigationDestinationFragment(){
        val actionMenuItem = ActionMenuItem(
            Utils.getRandomInt(),
            UIHelper.getResourceString(R.string.title_menu_job_manager),
            Constants.MENU_ITEMS.TEAM_FEEDS
        )
        // If there is no current BaseActivity instance, navigation is skipped.
        val baseActivity = BaseActivity.getInstance() ?: return
        val intent = Intent(baseActivity, CoreAppService.getInstance().getMainActivityClass())
        // The menu item travels under the "MenuKey" extra for the main activity to read.
        intent.putExtras(bundleOf("MenuKey" to actionMenuItem))
        baseActivity.startActivity(intent)
    }

    /**
     * Reading this before onCreateContainerView assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: HomeDashboardAttendanceItemBinding
}
