/*
 * Shows a reports screen with two pager tabs: index 0 is a swimmer intensity list and index 1 is a
 * test-set times list. The pager adapter and the tab callbacks both get their pages from
 * getTabView, which builds each list view once, caches it and sets this fragment as its listener.
 * Starting the fragment or selecting a tab calls showData on the current page. Test-set loading
 * goes through the view model, and the observed result is pushed into the cached test-set view.
 * Tapping a row puts the tapped item and its whole list into a bundle and asks the main activity
 * to open a detail report.
 */
package com.elrafen.swimcore.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import com.elrafen.core.CoreAppService
import com.elrafen.core.databinding.ReportsFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.activities.MainActivity
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.SwimSet
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.EBMeetEntry
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.swimcore.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class ReportsFragment : Hilt_ReportsFragment(), TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>,
    ReportsIntensityListView.ReportsIntensityListViewListener,
    ReportsTestSetListView.ReportsTestSetListViewListener {
    private var _binding: ReportsFmBinding? = null
    /**
     * Throws if read outside the span from onCreateView to onDestroyView, because _binding is null
     * there.
     */
    private val binding: ReportsFmBinding
        get() = _binding!!
    /**
     * Both cached pages are dropped in onDestroyView, so the next view hierarchy gets new
     * instances bound to the new context.
     */
    private var swimmersListView: ReportsIntensityListView? = null
    private var testSetListView: ReportsTestSetListView? = null
    private val viewModel: ReportsViewModel by viewModels()

    companion object {
        // These live in the companion, so every instance of the fragment shares them;
        // viewFirstShown replaces both with new SavedView objects.
        var persistIntensitySavedView: SavedView? = null
        var persistTestSetsSavedView: SavedView? = null
    }

    init {
        this.viewName = "ReportsFragment"
        // Registering in init ties the subscription to the fragment object, not its view, and
        // onDestroy balances it; EventBus rejects a register call on a class with no @Subscribe
        // method, which onEvent provides.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this._binding = null
        swimmersListView = null
        testSetListView = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        this._binding = ReportsFmBinding.inflate(inflater, container, false)
        // The adapter and tabs are built here, before the root is returned, so they exist by the
        // time onViewCreated and onStart run.
        initUIControls(binding.root)
        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        binding.pager.adapter = ReportsTabPagerAdapter()
        // setupWithViewPager creates one tab per adapter page (two here), so setupTabIcons must
        // run after it for getTabAt(0) and getTabAt(1) to return tabs.
        binding.tabLayout.setupWithViewPager(binding.pager)
        setupTabIcons()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so returning to the screen reloads whichever tab is selected.
        showData()
    }

    override fun readArguments() {
    }

    override fun viewFirstShown() {
        // The shared saved views are reset before the base class handles the first display.
        persistIntensitySavedView = SavedView()
        persistTestSetsSavedView = SavedView()
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("Reports")
    }

    override fun handleBackPressed(): Boolean {
        mainActivity?.back()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(viewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Bound to viewLifecycleOwner so delivery stops once the view is destroyed; the safe call
        // skips results that arrive before the test-set page has been built.
        this.viewModel.onLoadedAllTestSetReport.observe(viewLifecycleOwner) { swimSets ->
            testSetListView?.displaySwimSets(swimSets)
        }
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    /*
        Override methods of ReportsIntensityListViewListener
     */
    override fun onSwimmerSelected(data: Member, members: List<Member>) {
        val bundle = Bundle()
        // The bundle holds the tapped member together with the full list under the key "Members".
        bundle.putSerializable("Members", UIObjectList(data, members))
        (CoreAppService.getInstance().currentActivity as? MainActivity)?.showSwimmerIntensityReportView(
            bundle
        )

    }

    override fun onRefreshStarted() {
    }

    /*  Override methods of ReportsTestSetListViewListener    */
    override fun onSwimSetSelected(data: SwimSet?, swimSets: List<SwimSet>) {
        val bundle = Bundle()
        // The tapped set may be null, and it is wrapped with the full list under the key
        // "SwimSets".
        bundle.putSerializable("SwimSets", UIObjectList(data, swimSets))
        CoreAppService.getInstance().mainActivity
            ?.showTestSetTimesReportView(bundle)
    }

    override fun onLoadTestSetData(reload: Boolean) {
        // The reload flag is passed straight to the view model, whose result reaches the list
        // through the observer in observeViewModel.
        viewModel.loadAllReportTestSet(reload)
    }

    private fun setupTabIcons() {
        binding.tabLayout.setSelectedTabIndicatorColor(
            UIHelper.getResourceColor(context, R.color.second_blue)
        )
        // This call replaces any listener already on the tab layout, so this fragment becomes the
        // only one that gets tab events.
        binding.tabLayout.setOnTabSelectedListener(this)
        // setup custom tab titles.
        var ltTabTitle = LayoutInflater.from(context)
            .inflate(R.layout.partial_tab_title, null, false)
        // The safe cast leaves the tab title unstyled if the layout has no TextView with this id.
        var tv = ltTabTitle.findViewById<View>(R.id.txtTitle) as? TextView
        tv?.run {
            // The first tab is styled in the selected colour because it is the page shown at
            // start; the second tab keeps the layout's default colour.
            setTextColor(UIHelper.getResourceColor(this@ReportsFragment.context, R.color.primary_blue))
            text = UIHelper.getResourceString(this@ReportsFragment.context, R.string.title_header_intensity)
        }
        binding.tabLayout.getTabAt(0)?.customView = ltTabTitle
        ltTabTitle = LayoutInflater.from(context).inflate(R.layout.partial_tab_title, null)
        tv = ltTabTitle.findViewById<View>(R.id.txtTitle) as? TextView
        tv?.text = UIHelper.getResourceString(context, R.string.title_header_test_set_times)
        binding.tabLayout.getTabAt(1)?.customView = ltTabTitle

        // setup spaces for tabs: remove the padding of each tab view.
        val tabs = binding.tabLayout.tabCount
        for (tabCount in 0 until tabs) {
            // The casts expect the tab strip to be the first child of the TabLayout and each tab
            // to be a LinearLayout; if it is not, the padding step does nothing.
            val vgTab =
                ((binding.tabLayout.getChildAt(0) as? LinearLayout)?.getChildAt(tabCount) as? LinearLayout)
            vgTab?.setPadding(
                0, 0, 0, 0
            )
        }

    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        // The title is read as the first child of the custom view, matching the partial_tab_title
        // layout used in setupTabIcons.
        val tabTitle = (tab?.customView as? ViewGroup)?.getChildAt(0) as? TextView
        tabTitle?.setTextColor(
            UIHelper.getResourceColor(context, R.color.primary_blue)
        )
        // Example: tapping the second tab sets the pager to page 1 and calls showData on the
        // test-set view.
        binding.pager.currentItem = binding.tabLayout.selectedTabPosition
        getTabView(binding.tabLayout.selectedTabPosition).showData()
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val tabTitle: TextView? = (tab?.customView as? ViewGroup)?.getChildAt(0) as? TextView
        tabTitle?.setTextColor(
            UIHelper.getResourceColor(context, R.color.primary_text_color)
        )
    }

    fun showData() {
        getTabView(binding.tabLayout.selectedTabPosition).showData()
    }

    private fun getTabView(forIndex: Int): BaseView {
        // Index 0 is the intensity list and every other index is the test-set list. Each view is
        // built once per fragment view and cached, so the pager and showData always work on the
        // same instance.
        if (forIndex == 0) {
            if (swimmersListView == null) {
                swimmersListView = ReportsIntensityListView(requireContext()).apply {
                    setListener(this@ReportsFragment)
                }
            }
            return swimmersListView!!
        }
        if (testSetListView == null) {
            testSetListView = ReportsTestSetListView(requireContext()).apply {
                setListener(this@ReportsFragment)
            }
        }
        return testSetListView!!
    }

    private inner class ReportsTabPagerAdapter : PagerAdapter() {
        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            // Returns the cached view, so the page the pager shows is the same instance that
            // showData and the observer update.
            val pageView: View = getTabView(position)
            collection.addView(pageView)
            return pageView
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            // Only detaches the view; getTabView still holds it, so the page is reused when the
            // pager recreates it.
            collection.removeView(view as View)
        }

        override fun getPageTitle(position: Int): CharSequence {
            // The empty titles are hidden by the custom tab views set in setupTabIcons.
            return ""
        }

        override fun getCount(): Int {
            // The two pages match the two branches of getTabView.
            return 2
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view === `object`
        }
    }

    // EVENTBUS METHODS
    @Subscribe
    fun onEvent(event: EBMeetEntry) {
    }
}
