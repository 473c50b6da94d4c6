/*
 * Runs the meet-entry management screen: onCreate reads a UIMeetDetailInfo and title from a bundle
 * held by CoreAppService, builds the view model from them, then wires the pager, tabs, swipe
 * refresh and a meet navigator. Navigating or refreshing ends in onMeetChange, which stores the
 * meet in the view model's meetInfo, posts an EBMeetEntry on the default EventBus and updates the
 * yes/no layout. onStart fills the navigator with the sign-up-enabled meets and sets the toolbar
 * title.
 */
package com.elrafen.meet.entries

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.databinding.MeetEntryManagementScreenBinding
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.meet.entries.swimmers.MeetEntriesSwimmersFragment
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo
import com.elrafen.ondeck.ui.helpers.EBMeetEntry
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.widget.SectionListView
import dagger.hilt.android.AndroidEntryPoint
import org.apache.commons.lang.StringUtils
import org.greenrobot.eventbus.EventBus
import java.util.Locale

@AndroidEntryPoint
open class MeetEntryManagementActivity : Hilt_MeetEntryManagementActivity() {

    companion object {
        /**
         * Bundle key for the optional screen title; a blank title falls back to the default header
         * string in onStart.
         */
        const val TITLE = "title"
    }

    protected lateinit var viewModel: MeetEntryManagementViewModel
    protected lateinit var binding: MeetEntryManagementScreenBinding
    protected var mAppSectionsPagerAdapter: MeetEntryFragmentPagerAdapter? = null

    private var meetNavigator: SimpleNavigationView<MEMeet>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args =
            CoreAppService.getInstance().getBundle(MeetEntryManagementActivity::class.java.simpleName)
        val uiMeetDetailInfo = BundleCompat.getSerializable(args, "UIMeetDetailInfo", UIMeetDetailInfo::class.java)
        if (uiMeetDetailInfo == null) {
            finish()
            return
        }
        val title = args.getString(TITLE, "")
        viewModel = ViewModelProviders.of(this, ParameterViewModelProviderFactory(uiMeetDetailInfo, title))
            .get(MeetEntryManagementViewModel::class.java)
        binding = MeetEntryManagementScreenBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initUIControls()
        observeViewModel(viewModel)
    }

    protected fun onRefresh() {
        onMeetChange(viewModel.getCurrentMeet())
    }

    private fun doneRefresh() {
        binding.swipeRefreshLayout.isRefreshing = false
    }

    override fun initUIControls() {
        super.initUIControls()
        mAppSectionsPagerAdapter = pagerAdapter
        binding.viewPager.adapter = mAppSectionsPagerAdapter
        // The offscreen limit equals the page count so every page stays created; with the default
        // single-page adapter this is 1.
        binding.viewPager.offscreenPageLimit = mAppSectionsPagerAdapter!!.itemCount
        binding.swipeRefreshLayout.setColorSchemeColors(
            SectionListView.getColorFrom(
                baseContext, 0,
                "colorAccent"
            )
        )
        // The spinner is cleared right away because onMeetChange passes no listener to the data
        // manager, so there is no result to wait for.
        binding.swipeRefreshLayout.setOnRefreshListener {
            onRefresh()
            doneRefresh()
        }
        binding.tabLayout.setSelectedTabIndicatorColor(UIHelper.getResourceColor(R.color.second_blue))
        // Selected tabs turn primary blue and unselected ones the primary text colour; tabs
        // without a custom TextView are left as they are.
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val view = tab.customView as TextView?
                if (view != null) {
                    view.setTextColor(UIHelper.getResourceColor(R.color.primary_blue))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val view = tab.customView as TextView?
                if (view != null) {
                    view.setTextColor(UIHelper.getResourceColor(applicationContext, R.color.primary_text_color))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        setupTabLayout()

        // Choosing a meet stores it in the view model and then reads it back, so onMeetChange
        // works on whatever the view model holds.
        meetNavigator = object : SimpleNavigationView<MEMeet>(this) {
            override fun showHeaderContentView(data: MEMeet?, container: LinearLayout) {
                val txtView = container.findViewById<View>(R.id.navTitle)
                if (txtView is TextView && data != null) {
                    txtView.text = data.eventTitle
                    txtView.gravity = Gravity.CENTER
                }
            }

            override fun onNavigateTo(index: Int, data: MEMeet?) {
                viewModel.setCurrentMeet(data)
                onMeetChange(viewModel.getCurrentMeet())
            }
        }
        val ltNavigation = findViewById<View>(R.id.ltNavigation)
        // The navigator is added only when ltNavigation exists and is a ViewGroup.
        if (ltNavigation is ViewGroup) ltNavigation.addView(
            meetNavigator, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
    }

    protected open fun setupTabLayout() {
        // Tabs are attached only with two or more pages; with the default single-page adapter the
        // tab layout is hidden and tabCount stays 0.
        if (mAppSectionsPagerAdapter!!.fragments.size > 1) {
            TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab: TabLayout.Tab, position: Int ->
                val view = customTabView as TextView
                tab.customView = view
                if (mAppSectionsPagerAdapter!!.fragments[position] is MeetEntriesSwimmersFragment) {
                    view.text = UIHelper.getResourceString(R.string.label_members).uppercase(Locale.getDefault())
                } else view.text = ""
            }.attach()
            // The starting page comes from meetInfo.tabIndex and is set after attach, so the
            // matching tab is selected too.
            binding.viewPager.currentItem = viewModel.meetInfo.tabIndex
        } else {
            binding.tabLayout.visibility = View.GONE
        }
    }

    internal fun onMeetChange(meet: MEMeet?) {
        // A null meet is ignored, leaving meetInfo unchanged.
        if (meet != null) {
            viewModel.meetInfo.meet = meet
            EventBus.getDefault().post(EBMeetEntry(viewModel.meetInfo.meet))
            setLayoutForYesNoEvent()
            MeetDataManager.getMeetMaxEntryInfo(viewModel.meetInfo.meet.id, null)
        }
    }

    override fun onStart() {
        if (viewModel.meetInfo == null) {
            finish()
            return
        }
        super.onStart()
        if (meetNavigator != null) {
            // When the sign-up-enabled list is empty the header is refreshed directly, so the
            // current meet's title still shows.
            meetNavigator!!.setItems(viewModel.meetInfo.signUpEnabledMeets)
            meetNavigator!!.navigateTo(viewModel.meetInfo.meet)
            if (viewModel.meetInfo.meet != null &&
                viewModel.meetInfo.signUpEnabledMeets.size == 0
            ) {
                meetNavigator!!.refreshHeaderContentView(viewModel.meetInfo.meet)
            }
        }
        val title =
            if (StringUtils.isNotBlank(viewModel.getTitle())) viewModel.getTitle() else resources.getString(R.string.title_header_manage_meet_entries)
        invalidateToolbarSingleFragment(title)
    }

    private fun setLayoutForYesNoEvent() {
        // Yes/no response meets hide the bar and separator, and the bar also stays hidden when
        // there are no tabs. For such meets with tabs the first tab is selected. For example, with
        // two tabs and page 1 showing, page 0 becomes current.
        binding.ltBar.visibility = if (!viewModel.meetInfo.meet.isYesNoResponse && binding.tabLayout.tabCount > 0) View.VISIBLE else View.GONE
        binding.separateView.visibility = if (!viewModel.meetInfo.meet.isYesNoResponse) View.VISIBLE else View.GONE
        if (viewModel.meetInfo.meet.isYesNoResponse && binding.tabLayout.tabCount > 0) {
            val tab = binding.tabLayout.getTabAt(0)
            tab!!.select()
        }
    }

    /**
     * Each read inflates a new partial_tab_title layout and returns its txtTitle view, so no two
     * tabs share a view.
     */
    protected val customTabView: View
        get() {
            val relativeLayout = LayoutInflater.from(this).inflate(R.layout.partial_tab_title, null)
            return relativeLayout.findViewById<View>(R.id.txtTitle)
        }
    /**
     * Open so subclasses can supply another adapter; each read builds a new one, which is why
     * initUIControls reads it once and keeps it in mAppSectionsPagerAdapter.
     */
    protected open val pagerAdapter: MeetEntryFragmentPagerAdapter
        get() = MeetEntryFragmentPagerAdapter(this, viewModel.meetInfo.meet)
}
