/*
 * Shows a home dashboard card with three tool shortcuts (stopwatch, time converter and pace
 * calculator), each opened on the main activity and tracked in analytics. initControls attaches
 * the listeners right after the layout is inflated. The card hides its navigation control.
 */
package com.elrafen.sestudio.dashboard.ui.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.elrafen.core.CoreAppService
import com.elrafen.dashboard.ui.view.HomeDashboardViewHolder
import com.elrafen.gomotion.databinding.HomeDashboardCoolToolsItemBinding
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.sestudio.dashboard.model.HomeDashboardCoolTools

class HomeDashboardCoolToolsViewHolder(context: Context) :
    HomeDashboardViewHolder<HomeDashboardCoolTools>(context) {
    private lateinit var viewBinding: HomeDashboardCoolToolsItemBinding

    private val visibilityNavigation: Int = View.GONE

    override fun onCreateContainerView(): View {
        viewBinding =
            HomeDashboardCoolToolsItemBinding.inflate(LayoutInflater.from(context))
        initControls()
        return viewBinding.root
    }

    /**
     * The main activity is looked up once here, not on each click. If it is not a MainActivity,
     * the taps only send tracking. One bundle with K_DISPLAY_HOME_ENABLE set is shared by all
     * three tools.
     */
    private fun initControls() {
        val bundle =  Bundle().apply { putBoolean("K_DISPLAY_HOME_ENABLE", true) }
        val mainActivity = CoreAppService.getInstance().mainActivity as? MainActivity
        viewBinding.apply {
            llStopWatch.setOnClickListener {
                mainActivity?.showStopWatchSelectionView(false, bundle)
                sendGATracking("stopwatch")
            }
            llTimeConverter.setOnClickListener {
                mainActivity?.showTimeConverterView(false, bundle)
                sendGATracking("time_converter")
            }
            llCalculator.setOnClickListener {
                mainActivity?.showPaceCalculatorView(false, bundle)
                sendGATracking("pace_calculator")
            }
        }
    }

    override fun getVisibilityNavigation(): Int {
        return visibilityNavigation
    }

    /**
     * Sends a home_screen_cool_tool action with an empty label and the current account's member
     * count.
     */
    private fun sendGATracking(action: String) {
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "home_screen_cool_tool",
            action,
            "",
            CacheDataManager.getCurrentAccountMemberCount()
        )
    }
}
