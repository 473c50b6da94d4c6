/*
 * Hosts one race results screen chosen from launch arguments. readArguments reads a
 * UISwimmerTimeRacesInfo and an EventRaces flag from the intent bundle into a
 * ShareRaceResultsViewModel, and addChildFragments then adds either EventRaceResultsFragment or
 * SwimmerRaceResultsFragment into ltContent. Up and Back close an open TimeStandardSelectFragment
 * first; otherwise they finish, setting RESULT_OK when the active fragment reports changed data.
 * Time standard region changes arrive over EventBus and are passed to the view model, and results
 * from launched activities trigger a delayed reload or redraw of the added fragment.
 */
package com.elrafen.swimcore.meet.results.swimmers

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.databinding.SwimmerRaceResultsScreenBinding
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage
import com.elrafen.swimcore.R
import com.elrafen.timestandards.regions.TimeStandardSelectFragment
import dagger.hilt.android.AndroidEntryPoint
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class SwimmerRaceResultsActivity: Hilt_SwimmerRaceResultsActivity() {
    private lateinit var eventRaceResultsFragment: EventRaceResultsFragment
    private lateinit var swimmerRaceResultsFragment: SwimmerRaceResultsFragment

    private lateinit var binding: SwimmerRaceResultsScreenBinding
    private lateinit var viewModel: ShareRaceResultsViewModel

    override fun readArguments() {
        super.readArguments()

        // pick up the saved UISwimmerTimeRacesInfo from the calling activity
        val applicationData = intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS)

        val swimmerTimeRacesInfo = BundleCompat.getSerializable(
            applicationData,
            "UISwimmerTimeRacesInfo",
            UISwimmerTimeRacesInfo::class.java
        )
        // A missing bundle or a missing flag both mean the swimmer view (false).
        val eventRaces = applicationData?.getBoolean("EventRaces", false) ?: false
        // Without races info there is nothing to show, so the activity finishes and viewModel
        // stays unset; addChildFragments checks for this case.
        if (swimmerTimeRacesInfo == null) {
            finish()
            return
        }
        // Both values are handed to ParameterViewModelProviderFactory to build the
        // ShareRaceResultsViewModel bound to this activity.
        viewModel = ViewModelProviders.of(this, ParameterViewModelProviderFactory(swimmerTimeRacesInfo,
            eventRaces
        )).get(ShareRaceResultsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SwimmerRaceResultsScreenBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initUIControls()
        // Pairs with the unregister in onDestroy, so onEvent receives messages only between these
        // two calls.
        EventBus.getDefault().register(this)
    }

    override fun initUIControls() {
        super.initUIControls()
        addChildFragments()
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
    private fun addChildFragments() {
        // viewModel is unset when readArguments found no races info, and then no fragment is
        // added.
        if (!::viewModel.isInitialized) return
        val fragmentManager = supportFragmentManager
        val ftTransaction = fragmentManager.beginTransaction()

        // Exactly one of the two fragment fields is set here, which is why later code checks
        // isInitialized before touching either.
        if(viewModel.isEventRaceResultsView) {
            // The event view filters the shared races info in place before its fragment is
            // created, and titles the toolbar with the swimmer's full name; the swimmer view uses
            // a fixed title string.
            viewModel.swimmerTimeRacesInfo.filterAssignments()

            eventRaceResultsFragment = EventRaceResultsFragment()
            // Request code 0 tags the fragment; it is added without a back stack entry.
            ftTransaction.add(R.id.ltContent, eventRaceResultsFragment.apply { setFragmentCodeRequest(0) })
                .commit()
            invalidateToolbarSingleFragment(viewModel.swimmerTimeRacesInfo.swimmer.titleDisplayedFullName)
        } else{
            swimmerRaceResultsFragment = SwimmerRaceResultsFragment()
            ftTransaction.add(
                R.id.ltContent,
                swimmerRaceResultsFragment.apply { setFragmentCodeRequest(0) })
                .commit()
            invalidateToolbarSingleFragment(resources.getString(R.string.title_header_swimmer_race_results))
        }
    }

    /**
     * Up closes only an open TimeStandardSelectFragment and restores the toolbar and the
     * underlying fragment's title; from any other fragment it finishes, first setting RESULT_OK if
     * that fragment's data changed, and with no fragment it simply finishes.
     */
    override fun onHomeAsUpClicked() {
        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.ltContent) as BaseFragment?
        if (currentFragment != null) {
            if (currentFragment is TimeStandardSelectFragment) {
                // The immediate pop runs synchronously, so the following findFragmentById already
                // returns the fragment beneath.
                supportFragmentManager.popBackStackImmediate()
                if (viewModel.isEventRaceResultsView) {
                    // The swimmer name is read again from the intent bundle; if that lookup yields
                    // null, the toolbar and title stay as they are.
                    val applicationData =
                        intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS)
                    val swimmerTimeRacesInfo = BundleCompat.getSerializable(
                        applicationData, "UISwimmerTimeRacesInfo",
                        UISwimmerTimeRacesInfo::class.java
                    )
                    swimmerTimeRacesInfo?.let {
                        invalidateToolbarSingleFragment(swimmerTimeRacesInfo.swimmer.titleDisplayedFullName)
                        val fragment =
                            supportFragmentManager.findFragmentById(R.id.ltContent) as BaseFragment?
                        fragment?.let {
                            it.title = swimmerTimeRacesInfo.swimmer.titleDisplayedFullName
                        }
                    }
                } else {
                    invalidateToolbarSingleFragment(resources.getString(R.string.title_header_swimmer_race_results))
                    val fragment =
                        supportFragmentManager.findFragmentById(R.id.ltContent) as BaseFragment?
                    fragment?.let {
                        it.title = resources.getString(R.string.title_header_swimmer_race_results)
                    }
                }
            } else {
                if (viewModel.isEventRaceResultsView) {
                    // isInitialized skips the fragment type that was never added.
                    if (::eventRaceResultsFragment.isInitialized && eventRaceResultsFragment.isDataChanged) {
                        setResult(RESULT_OK)
                    }
                } else {
                    if (::swimmerRaceResultsFragment.isInitialized && swimmerRaceResultsFragment.isDataChanged) {
                        setResult(RESULT_OK)
                    }
                }
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * An open waiting view absorbs Back first. If the fragment returns false from
     * handleBackPressed, the activity stays open. If it returns true and is a
     * TimeStandardSelectFragment, the activity also stays open. Any other true result finishes,
     * with RESULT_OK if data changed, and with no fragment it finishes directly.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (dismissWaitingView()) return
        val currentFragment =
            supportFragmentManager.findFragmentById(R.id.ltContent) as BaseFragment?
        if (currentFragment != null) {
            if (currentFragment.handleBackPressed()) {
                if (currentFragment is TimeStandardSelectFragment) {
                    return
                }

                if (viewModel.isEventRaceResultsView) {
                    if (::eventRaceResultsFragment.isInitialized && eventRaceResultsFragment.isDataChanged) {
                        setResult(RESULT_OK)
                    }
                } else {
                    if (::swimmerRaceResultsFragment.isInitialized && swimmerRaceResultsFragment.isDataChanged) {
                        setResult(RESULT_OK)
                    }
                }
            } else {
                return
            }
        }
        finish()
    }

    @Subscribe
    fun onEvent(message: TimeStandardsEventMessage) {
        // Other message kinds are ignored; this one only flips onTimeStandardChanged so that
        // observers of the view model can react.
        if (message.isMe("STANDARD_REGIONS_CHANGED")) {
            viewModel.onTimeStandardChanged.value = true
        }
    }

    /**
     * Fragments report back through this override, which simply forwards to goBack.
     */
    override fun backToParent(fragmentCodeRequest: Int, resultCodeSuccess: Int, resultData: Bundle) {
        goBack(fragmentCodeRequest, resultCodeSuccess, resultData)
    }

    /**
     * Queues a back stack pop, stores the result bundle and codes in the base activity's fields,
     * then removes whatever fragment sits in ltContent at this moment and refreshes the toolbar.
     */
    fun goBack(fromCodeRequest: Int, resultCodeSuccess: Int, resultData: Bundle?) {
        // pop current fragment
        supportFragmentManager.popBackStack()
        setResultBundle(resultData)
        requestCode = fromCodeRequest
        resultCode = resultCodeSuccess
        removeCurrentFragment()
        invalidateToolbar()
    }

    /**
     * The transaction is committed even when ltContent holds no fragment, in which case it carries
     * no operation.
     */
    fun removeCurrentFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val currentParentFragment =
            supportFragmentManager.findFragmentById(R.id.ltContent) as BaseFragment?
        if (currentParentFragment != null) {
            fragmentTransaction.remove(currentParentFragment)
        }
        fragmentTransaction.commit()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results from race results or race timing reload data; every other result just
        // redraws what is already loaded.
        if (resultCode == RESULT_OK && (requestCode == Constants.SWIMMER_RACE_RESULTS_REQUEST_CODE || requestCode == Constants.RACE_TIMING_REQUEST_CODE)) {
            // The handler is created on the main thread here, so the block runs there about 100 ms
            // later; runOnUiThread then executes it at once.
            Handler().postDelayed({
                runOnUiThread {
                    // Each branch acts only on the fragment that addChildFragments created,
                    // reloading data in the OK case.
                    if(viewModel.isEventRaceResultsView) {
                        if (::eventRaceResultsFragment.isInitialized && eventRaceResultsFragment != null)
                            eventRaceResultsFragment.reloadData()
                    }else{
                        if (::swimmerRaceResultsFragment.isInitialized && swimmerRaceResultsFragment != null)
                            swimmerRaceResultsFragment.reloadData()
                    }
                }
            }, 100)
        } else {
            // Non-matching or cancelled results only redraw the already loaded data, using the
            // same fragment choice and 100 ms delay.
            Handler().postDelayed({
                runOnUiThread {
                    if(viewModel.isEventRaceResultsView) {
                        if (::eventRaceResultsFragment.isInitialized && eventRaceResultsFragment != null)
                            eventRaceResultsFragment.showData()
                    }else{
                        if (::swimmerRaceResultsFragment.isInitialized && swimmerRaceResultsFragment != null)
                            swimmerRaceResultsFragment.showData()
                    }
                }
            }, 100)
        }
    }
}
