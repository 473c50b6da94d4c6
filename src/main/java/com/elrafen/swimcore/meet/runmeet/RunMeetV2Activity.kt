/*
 * Runs a meet on a screen with two pages, events at position 0 and swimmers at position 1, shown
 * in a ViewPager with tabs, a meet navigator strip and a settings menu. readArguments copies the
 * serialized meet detail info and a future-meet flag into the shared view model, which the other
 * methods then read. onCreate builds the pager, tabs and navigator, and onStart loads the
 * navigator's meets and moves to the current meet. Navigator moves call the view model's
 * selectMeetEntry, except while the swimmers tab is showing and that fragment has navigation
 * disabled. Tab callbacks recolor the custom tab views, and back presses go first to the current
 * page's fragment.
 */
package com.elrafen.swimcore.meet.runmeet

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.elrafen.compatibility.BundleCompat
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.ui.entities.UIMeetDetailInfo
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.meet.runmeet.event.RunmeetMeetEventsFragment
import com.elrafen.swimcore.meet.runmeet.swimmer.RunmeetMeetSwimmersFragment
import com.elrafen.swimcore.ui.dialogs.RunmeetSplitDistanceConfigDialog
import com.elrafen.swimcore.ui.helpers.OnDeckDialogHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RunMeetV2Activity : Hilt_RunMeetV2Activity(), TabLayout.BaseOnTabSelectedListener<TabLayout.Tab> {
    /**
     * Swimmers page (position 1), created at most once by setupSwimmersFragment and shared by the
     * adapter, the navigator checks, tab selection and back handling.
     */
    protected var swimmersFragment: BaseFragment? = null
    /**
     * Events page (position 0), created at most once by setupEventsFragment.
     */
    private var eventsFragment: BaseFragment? = null
    private var mAppSectionsPagerAdapter: AppSectionsPagerAdapter? = null
    private var viewPager: ViewPager? = null
    private var tabLayout: TabLayout? = null
    private var meetNavigator: SimpleNavigationView<MEMeet>? = null
    private val runMeetViewModel: RunMeetV2ViewModel by viewModels()
    /**
     * If the intent carries no UIMeetDetailInfo, the activity finishes and returns, leaving the
     * view model's fields unset.
     */
    override fun readArguments() {
        super.readArguments()
        val uiMeetDetailInfo = BundleCompat.getSerializable(
            intent.extras,
            "KEY_MEMEET_UI_DETAIL_INFO",
            UIMeetDetailInfo::class.java
        )
        if (uiMeetDetailInfo == null) {
            finish()
            return
        }
        // A missing extra counts as not a future meet.
        runMeetViewModel.isFutureMeet = intent.getBooleanExtra("KEY_MEET_FUTURE", false)
        runMeetViewModel.uiMeetDetailInfo = uiMeetDetailInfo
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The base class gets a new empty Bundle rather than savedInstanceState, so it receives no
        // saved state here.
        super.onCreate(Bundle())
        // The layout must be set before initUIControls, because that method looks up pager, tabs
        // and ltNavigation by id.
        setContentView(R.layout.run_meet_v2_screen)
        initToolBar()
        initUIControls()
        createOptionsMenu()
    }

    override fun initUIControls() {
        super.initUIControls()
        // Both fragments exist before the adapter is attached, so getItem can return them
        // directly.
        setupSwimmersFragment()
        setupEventsFragment()
        mAppSectionsPagerAdapter = AppSectionsPagerAdapter(supportFragmentManager)
        viewPager = findViewById<View>(R.id.pager) as ViewPager
        viewPager?.adapter = mAppSectionsPagerAdapter
        tabLayout = findViewById<View>(R.id.tabs) as TabLayout
        // setupWithViewPager creates one tab per adapter page; setupTabIcons must run after it
        // because it replaces the custom views of tabs 0 and 1.
        tabLayout?.setupWithViewPager(viewPager)
        setupTabIcons()
        // The starting page is the detail info's tabIndex, made non-null through safe().
        viewPager?.currentItem = runMeetViewModel.uiMeetDetailInfo?.tabIndex.safe()

        meetNavigator = object : SimpleNavigationView<MEMeet>(this@RunMeetV2Activity) {
            override fun showHeaderContentView(data: MEMeet?, container: LinearLayout) {
                val tabLayout = tabLayout
                val selectedTabPosition = tabLayout?.selectedTabPosition
                // Position 1 is the swimmers tab; while it is selected, the header is updated only
                // if the swimmers fragment allows navigation.
                if (selectedTabPosition == 1) {
                    val swimmersFragment = swimmersFragment as? RunmeetMeetSwimmersFragment
                    if (swimmersFragment == null || !swimmersFragment.isNavigationEnabled()) {
                        // The swimmer list only follows navigation when it is enabled
                        return
                    }
                }

                val titleView = container.findViewById<View>(R.id.navTitle) as? TextView
                // A missing title view or null meet leaves the header text unchanged.
                if (titleView != null && data != null) {
                    titleView.text = data.getEventTitle()
                    titleView.gravity = Gravity.CENTER
                }
            }

            override fun onNavigateTo(index: Int, data: MEMeet?) {
                val tabLayout = tabLayout
                val selectedTabPosition = tabLayout?.selectedTabPosition
                if (selectedTabPosition == 1) {
                    val swimmersFragment = swimmersFragment as? RunmeetMeetSwimmersFragment
                    if (swimmersFragment == null || !swimmersFragment.isNavigationEnabled()) {
                        // The swimmer list only follows navigation when it is enabled
                        return
                    }
                }

                // The navigator index is looked up in runMeetEnabledMeets; entries that are not
                // MEMeet are ignored.
                val memMeet =
                    runMeetViewModel.uiMeetDetailInfo?.runMeetEnabledMeets?.get(index) as? MEMeet
                if (memMeet != null) {
                    onShowData(memMeet)
                }
            }
        }

        // The navigator is added at full width and its own height; nothing is added if the layout
        // has no ltNavigation.
        val ltNavigation = findViewById<View>(R.id.ltNavigation) as? ViewGroup
        ltNavigation?.addView(meetNavigator, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /**
     * A null meet is ignored, so the view model's selection stays as it was.
     */
    protected fun onShowData(meet: MEMeet?) {
        if (meet != null) {
            runMeetViewModel.selectMeetEntry(meet)
        }
    }

    override fun onStart() {
        super.onStart()
        title = topTitle

        // Future meets are moved to the swimmers tab on every start, after initUIControls picked
        // tabIndex; for example, tabIndex 0 with isFutureMeet true ends on page 1.
        if (runMeetViewModel.isFutureMeet) {
            tabLayout?.getTabAt(1)?.select()
        }

        // Items are set before navigateTo so that the current meet can be found in the list just
        // given.
        if (meetNavigator != null) {
            meetNavigator?.setItems(runMeetViewModel.uiMeetDetailInfo?.runMeetEnabledMeets)
            meetNavigator?.navigateTo(runMeetViewModel.uiMeetDetailInfo?.meet)
        }
    }

    private val topTitle: String
        get() {
            return UIHelper.getResourceString(this@RunMeetV2Activity, R.string.label_run_meet)
        }

    /**
     * Tab 0 starts in the selected color primary_blue_text and tab 1 in the unselected color
     * primary_text_color, matching the colors that onTabSelected and onTabUnselected apply later.
     */
    private fun setupTabIcons() {
        tabLayout?.setSelectedTabIndicatorColor(
            UIHelper.getResourceColor(
                this@RunMeetV2Activity,
                R.color.second_blue
            )
        )
        // Registers this activity so that onTabSelected and onTabUnselected restyle the custom
        // views built below.
        tabLayout?.setOnTabSelectedListener(this)
        run {
            //setup tab event icon
            val customMeetBlock =
                LayoutInflater.from(this@RunMeetV2Activity).inflate(R.layout.partial_tab_title, null)
            val txtView = customMeetBlock.findViewById<TextView>(R.id.txtTitle)
            val primaryColor = UIHelper.getResourceColor(
                this@RunMeetV2Activity,
                R.color.primary_blue_text
            )
            val icon = UIHelper.getDrawable(R.drawable.ic_mr_event_gray_small)
            txtView.setTextColor(primaryColor)
            txtView.text = "EVENTS"
            DrawableCompat.setTint(icon, primaryColor)
            txtView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            txtView.compoundDrawablePadding = 5
            tabLayout?.getTabAt(0)?.customView = customMeetBlock
        }

        run {
            val customMeetBlock =
                LayoutInflater.from(this@RunMeetV2Activity).inflate(R.layout.partial_tab_title, null)
            val txtView = customMeetBlock.findViewById<TextView>(R.id.txtTitle)
            val primaryColor = UIHelper.getResourceColor(
                this@RunMeetV2Activity,
                R.color.primary_text_color
            )
            val icon = UIHelper.getDrawable(R.drawable.ic_brand_member_small)
            DrawableCompat.setTint(icon, primaryColor)
            // A leading space separates the members label from its icon.
            txtView.text =
                " " + UIHelper.getResourceString(R.string.label_members)
            txtView.setTextColor(primaryColor)
            txtView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
            txtView.compoundDrawablePadding = 5
            tabLayout?.getTabAt(1)?.customView = customMeetBlock
        }

        // The tab strip is the TabLayout's first child, and each of its children is one tab view
        // whose default padding is removed here.
        val tabCount = tabLayout?.tabCount ?: 0
        for (i in 0..<tabCount) {
            val vg = tabLayout?.getChildAt(0) as LinearLayout
            val tab = vg.getChildAt(i) as LinearLayout
            tab.setPadding(0, 0, 0, 0)
        }
    }

    /**
     * Creates the fragment only when none exists, so calls from initUIControls and getItem share
     * one instance.
     */
    private fun setupSwimmersFragment() {
        if (swimmersFragment == null) {
            swimmersFragment = RunmeetMeetSwimmersFragment()
            swimmersFragment!!.setFragmentCodeRequest(0)
        }
    }

    private fun setupEventsFragment() {
        if (eventsFragment == null) {
            eventsFragment = RunmeetMeetEventsFragment()
            eventsFragment!!.setFragmentCodeRequest(0)
        }
    }

    /**
     * The custom view's first child must be the TextView from partial_tab_title; each selected
     * tab's text is set to primary_blue_text, and its icon is picked by which tab it is.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        val customMeetBlock = tab?.customView as ViewGroup?
        val txtView = customMeetBlock?.getChildAt(0) as TextView
        val colorText =
            UIHelper.getResourceColor(this@RunMeetV2Activity, R.color.primary_blue_text)
        val icon = UIHelper.getDrawable(R.drawable.ic_mr_event_gray_small)
        val memberIcon = UIHelper.getDrawable(R.drawable.ic_brand_member_small)
        txtView.setTextColor(colorText)
        if (tabLayout?.getTabAt(1) === tab) {
            DrawableCompat.setTint(memberIcon, colorText)
            txtView.setCompoundDrawablesWithIntrinsicBounds(memberIcon, null, null, null)
            // After a 100 ms delay, the swimmers fragment loads swimmers for the detail info's
            // current meet; nothing happens if the fragment is null.
            Handler(Looper.getMainLooper()).postDelayed({
                runOnUiThread {
                    val swimmerFragment = swimmersFragment as RunmeetMeetSwimmersFragment?
                    swimmerFragment?.loadEventSwimmers(runMeetViewModel.uiMeetDetailInfo?.meet, true)
                }
            }, 100)
        } else {
            DrawableCompat.setTint(icon, colorText)
            txtView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        }
        // Moves the pager to the selected tab, falling back to page 0 if the tab layout is null.
        viewPager?.setCurrentItem(tabLayout?.selectedTabPosition ?: 0)
    }

    /**
     * Turns the tab's text and icon back to primary_text_color; the member icon is used for tab 1
     * and the event icon for any other tab.
     */
    override fun onTabUnselected(tab: TabLayout.Tab?) {
        val color = UIHelper.getResourceColor(this@RunMeetV2Activity, R.color.primary_text_color)
        val icon1 = UIHelper.getDrawable(R.drawable.ic_mr_event_gray_small)
        val icon2 = UIHelper.getDrawable(R.drawable.ic_brand_member_small)
        val customMeetBlock = tab?.customView as ViewGroup?
        val txtView = customMeetBlock?.getChildAt(0) as TextView
        txtView.setTextColor(color)
        DrawableCompat.setTint(icon1, color)
        DrawableCompat.setTint(icon2, color)
        if (tabLayout?.getTabAt(1) == tab) {
            txtView.setCompoundDrawablesWithIntrinsicBounds(icon2, null, null, null)
        } else {
            txtView.setCompoundDrawablesWithIntrinsicBounds(icon1, null, null, null)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    /**
     * A shown waiting view is dismissed first; otherwise the current page's fragment handles back
     * and the activity stays open.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (dismissWaitingView()) return

        if (viewPager?.currentItem == 0 && eventsFragment != null) {
            eventsFragment?.handleBackPressed()
            return
        }

        if (viewPager?.currentItem == 1 && swimmersFragment != null) {
            swimmersFragment?.handleBackPressed()
            return
        }
        // With only two pages, this is reached only when the pager or the current page's fragment
        // is null.
        super.onBackPressed()
    }

    /**
     * Fixed two-page adapter: position 1 gives the swimmers fragment and any other position gives
     * the events fragment, each creating its fragment if needed and refreshing the toolbar title.
     */
    private inner class AppSectionsPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {
        override fun getCount(): Int {
            return 2
        }

        override fun getItem(position: Int): Fragment {
            var fragment: Fragment? = null
            if (position == 1) {
                setupSwimmersFragment()
                invalidateToolbarSingleFragment(topTitle)
                fragment = swimmersFragment
            } else {
                setupEventsFragment()
                invalidateToolbarSingleFragment(topTitle)
                fragment = eventsFragment
            }
            // The setup call just before this always assigns the field, so the value returned here
            // is non-null.
            return fragment!!
        }

        /**
         * These titles are replaced by the custom tab views from setupTabIcons.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return if (position == 1) "SWIMMERS" else "EVENTS"
        }
    }

    /**
     * Adds the run-meet menu; the settings item opens the split-distance dialog, and other items
     * return false so they are not consumed here.
     */
    private fun createOptionsMenu() {
        addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.run_meet_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.action_menu_settings -> {
                        OnDeckDialogHelper.displayRunmeetSplitDistanceConfigDialog(this@RunMeetV2Activity, object : RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener {
                            // After OK, an info dialog confirms the save; Cancel does nothing.
                            override fun onOKButtonClicked() {
                                DialogHelper.displayInfoDialog(
                                    this@RunMeetV2Activity,
                                    "Split Distance Config has been saved successfully."
                                )
                            }

                            override fun onCancelButtonClicked() {

                            }

                        })
                        return true
                    }
                    else -> return false
                }
            }
        })
    }
}
