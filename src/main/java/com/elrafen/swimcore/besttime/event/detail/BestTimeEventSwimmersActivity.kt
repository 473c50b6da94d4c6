/*
 * Shows the best-time swimmers of one event and opens a per-swimmer detail view on top of it.
 * onCreate adds BestTimeEventSwimmersFragment to ltContent and passes it the bundle carried in the
 * launching intent. showSwimmerBestTimeEventDetailView packs the chosen event and swimmers into
 * serializable lists, then replaces the content with EventBestTimeSwimmerDetailFragment on the
 * back stack. Back, home-as-up and backToParent all go through popBack. popBack checks
 * currentFragment, which is set only when a fragment transition completes.
 */
package com.elrafen.swimcore.besttime.event.detail

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.elrafen.ondeck.entities.BestTimeEvent
import com.elrafen.ondeck.entities.BestTimeSwimmer
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.adapters.ActionMenuItem
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.swimcore.R
import com.elrafen.swimcore.besttime.event.EventBestTimeSwimmerDetailFragment
import com.elrafen.swimcore.ui.models.BestTimeMemberInfoParam
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class BestTimeEventSwimmersActivity : Hilt_BestTimeEventSwimmersActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.best_time_event_swimmers_screen)

        initToolBar()
        initUIControls()
    }

    override fun initUIControls() {
        super.initUIControls()
        addChildFragments()
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, so the title is reapplied each time the activity becomes visible again.
        title = resources.getString(R.string.title_event_best_time)
    }

    private fun addChildFragments() {
        val ft = supportFragmentManager.beginTransaction()
        val detailFragment = BestTimeEventSwimmersFragment()
        // The list fragment receives the intent's bundle unchanged as its arguments.
        detailFragment.arguments = intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS)
        detailFragment.fragmentCodeRequest = 0
        ft.add(R.id.ltContent, detailFragment).commit()
        invalidateToolbarSingleFragment(resources.getString(R.string.title_event_best_time))
    }

    fun openFragment(fragment: BaseFragment) {
        val ft = supportFragmentManager.beginTransaction()
        ft.replace(R.id.ltContent, fragment, fragment.viewName)
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        ft.addToBackStack(fragment.viewName)
        // The transaction is committed even after state has been saved, so the change can be lost
        // if the activity is restored later.
        ft.commitAllowingStateLoss()
    }

    fun showSwimmerBestTimeEventDetailView(swimmer: BestTimeSwimmer, swimmers: List<BestTimeSwimmer>, bestTimeEvent: BestTimeEvent) {
        val bundle = Bundle()
        val bestTimeEvents = ArrayList<BestTimeEvent>()
        bestTimeEvents.add(bestTimeEvent)
        // Wraps the chosen event together with a one-element list holding that same event.
        val bestTimeEventList = UIObjectList(bestTimeEvent, bestTimeEvents)
        val bestTimeMemberInfoParams = swimmers.map {
            BestTimeMemberInfoParam(it.memberId, it.swimmerOrgId)
        }
        val mainBestTimeMemberInfoParam = BestTimeMemberInfoParam(swimmer.memberId, swimmer.swimmerOrgId)
        // Pairs the tapped swimmer with parameters for every swimmer in the list, so with three
        // swimmers the list holds three entries plus the selected one.
        val bestTimeMemberInfoParamList = UIObjectList(mainBestTimeMemberInfoParam, bestTimeMemberInfoParams)

        bundle.putSerializable("SwimmerBestTimeEventKey", bestTimeEventList)
        bundle.putSerializable("SwimmerBestTimeMemberInfoParamKey", bestTimeMemberInfoParamList)

        val detailFragment = EventBestTimeSwimmerDetailFragment()
        detailFragment.arguments = bundle
        openFragment(detailFragment)
    }


    override fun backToParent(requestCode: Int, resultCode: Int, bundle: Bundle) {
        setResultBundle(bundle)
        popBack(requestCode, resultCode)
    }

    private fun popBack(submittedRequestCode: Int, submittedResultCode: Int) {
        // From the detail view, this pops back to the list. On the list, or if popping throws
        // because state was already saved, the activity finishes.
        if (currentFragment !is BestTimeEventSwimmersFragment) {
            try {
                supportFragmentManager.popBackStackImmediate()
            } catch (ex: IllegalStateException) {
                finish()
            }
        } else {
            finish()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        popBack(0, 0)
    }

    override fun onHomeAsUpClicked() {
        popBack(0, 0)
    }

    override fun onFragmentTransitionCompleted(bundle: Bundle, fragment: Fragment, addToBackStack: Boolean, item: ActionMenuItem) {
        currentFragment = fragment
    }
}
