/*
 * Builds a best-times screen: a view pager with up to two pages, swimmers and events, tied to a
 * tab strip. onCreateView inflates the binding and then calls initUIControls, which installs a new
 * adapter, creates the tabs from it, and then either hides the tab strip or shows it with custom
 * title views, depending on a permission. Which pages exist depends on a second permission,
 * checked in getCount. Tab selection callbacks recolor the title TextView inside each custom tab
 * view. The binding exists only between onCreateView and onDestroyView.
 */
package com.elrafen.swimcore.besttime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.BestTimesFmBinding
import com.elrafen.dataviews.models.SavedView
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.besttime.event.BestTimeEventsFragment
import com.elrafen.swimcore.besttime.member.BestTimeSwimmersFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BestTimesFragment : Hilt_BestTimesFragment(), TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {

    /**
     * Assigned in init so both values are set on the instance before any lifecycle callback runs.
     */
    init {
        viewName = "BestTimesFragment"
        savedViewSpecId = "ama-members"
    }

    private var _binding: BestTimesFmBinding? = null
    /**
     * Throws a NullPointerException if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!
    private var mAppSectionsPagerAdapter: FragmentPagerAdapter? = null
    /**
     * Page fragments are cached in these fields, so getItem hands back the same instance for a
     * position instead of building a new one.
     */
    private var swimmersFragment: BaseFragment? = null
    private var eventsFragment: BaseFragment? = null

    override fun onDestroyView() {
        // Cleared so the fragment keeps no reference to the destroyed view hierarchy; binding
        // reads after this point throw.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = BestTimesFmBinding.inflate(inflater, container, false)

        val rootView = binding.root
        // initUIControls reads binding, so it has to run after the inflate above.
        initUIControls(rootView)
        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        mAppSectionsPagerAdapter = getPagerAdapter()
        binding.viewPager.adapter = mAppSectionsPagerAdapter
        // Creates one tab per adapter page, titled by getPageTitle, so the tabs already exist when
        // setupTabIcons looks them up.
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // Tab visibility uses this permission, while the page count uses
        // "swimmeet_View_All_Meet_Events" in getCount, so the two checks can disagree.
        if (!PermissionHelper.isAllow("swimmeet_MemberBestTimeMeetResult_View")) {
            binding.tabLayout.visibility = View.GONE
            binding.ltBar.visibility = View.GONE
            binding.separator.visibility = View.GONE
            binding.viewPager.setPadding(0, 0, 0, 0)
        } else {
            binding.tabLayout.visibility = View.VISIBLE
            binding.ltBar.visibility = View.VISIBLE
            binding.separator.visibility = View.VISIBLE
            // setPadding takes pixels, so the 3 leaves a small gap below the visible tab bar.
            binding.viewPager.setPadding(0, 3, 0, 0)
            setupTabIcons()
        }
        binding.viewPager.currentItem = 0
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("BestTimes")
    }

    override fun handleBackPressed(): Boolean {
        // Returning true reports the back press as handled after navigation is passed to the main
        // activity.
        mainActivity?.back()
        return true
    }

    protected fun setupTabIcons() {
        binding.tabLayout.setSelectedTabIndicatorColor(
            UIHelper.getResourceColor(
                context,
                R.color.primary_blue_background
            )
        )
        // Routes selection events to this fragment's onTabSelected, onTabUnselected and
        // onTabReselected.
        binding.tabLayout.setOnTabSelectedListener(this)
        // Inflated with no parent, so the view is only attached when it becomes the tab's custom
        // view.
        var tabView_tab1 =
            LayoutInflater.from(context).inflate(R.layout.partial_tab_title, null) as View
        var tab1_label = tabView_tab1.findViewById<View>(R.id.txtTitle)
        tab1_label?.let {
            if(it is TextView) {
                // Only the first label gets the selected color here, because page 0 starts
                // selected; the second label keeps its layout color until a selection callback
                // recolors it.
                it.setTextColor(
                    UIHelper.getResourceColor(
                        context,
                        R.color.primary_blue_text
                    )
                )
            }
        }
        if(tab1_label is TextView) {
            tab1_label?.text = "SWIMMERS"
        }
        binding.tabLayout.getTabAt(0)?.customView = tabView_tab1
        var tabView_tab2 =
            LayoutInflater.from(context).inflate(R.layout.partial_tab_title, null) as View
        var tab2_label = tabView_tab2.findViewById<View>(R.id.txtTitle)
        if(tab2_label is TextView) {
            tab2_label?.text = "EVENTS"
        }
        // With one page, getTabAt(1) is null and the second custom view is dropped.
        binding.tabLayout.getTabAt(1)?.customView = tabView_tab2
        // Remove the default padding of each tab view inside the tab strip
        for (i in 0 until binding.tabLayout.tabCount) {
            // Assumes the TabLayout's first child is a LinearLayout strip holding one LinearLayout
            // per tab; any other structure makes these casts throw ClassCastException.
            val vg = binding.tabLayout.getChildAt(0) as LinearLayout
            val tabViewChild = vg.getChildAt(i) as LinearLayout
            tabViewChild.setPadding(0, 0, 0, 0)
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
        (tab?.customView as? ViewGroup)?.getChildAt(0)?.let {
            if(it is TextView) {
                it.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
            }
        }
    }

    override fun onTabSelected(tab: TabLayout.Tab?) {
        (tab?.customView as? ViewGroup)?.getChildAt(0)?.let {
            if(it is TextView) {
                it.setTextColor(UIHelper.getResourceColor(R.color.primary_blue_text))
            }
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
        (tab?.customView as? ViewGroup)?.getChildAt(0)?.let {
            if(it is TextView) {
                it.setTextColor(UIHelper.getResourceColor(R.color.primary_blue_text))
            }
        }
        // Reselecting a tab also moves the pager back to that tab's position.
        binding.viewPager.currentItem = binding.tabLayout.selectedTabPosition
    }

    protected fun getPagerAdapter(): FragmentPagerAdapter {
        // Uses childFragmentManager so the pages are nested inside this fragment.
        return object : FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(i: Int): Fragment {
                // Any position other than 1, including 0, gets the swimmers page.
                if (i == 1) {
                    if (eventsFragment == null) {
                        eventsFragment = BestTimeEventsFragment()
                        eventsFragment!!.arguments = Bundle()
                        eventsFragment!!.setFragmentCodeRequest(0)
                    }
                    return eventsFragment!!
                }

                if (swimmersFragment == null) {
                    swimmersFragment = BestTimeSwimmersFragment()
                    swimmersFragment!!.arguments = Bundle()
                    swimmersFragment!!.setFragmentCodeRequest(0)
                }
                return swimmersFragment!!
            }

            override fun getCount(): Int {
                // Without the permission the count is 1, so only the swimmers page and a single
                // tab exist.
                return if (PermissionHelper.isAllow("swimmeet_View_All_Meet_Events")) 2 else 1
            }

            override fun getPageTitle(position: Int): CharSequence? {
                // These titles feed setupWithViewPager; the custom tab views show the same text.
                return when (position) {
                    0 -> "SWIMMERS"
                    else -> "EVENTS"
                }
            }
        }
    }

    override fun loadSavedView() {
        // Reports an empty list right away, so no saved views are fetched.
        onAllSavedViewsLoaded(ArrayList())
    }

    override fun onAllSavedViewsLoaded(savedViews: List<SavedView>) {
        super.onAllSavedViewsLoaded(savedViews)
    }
}
