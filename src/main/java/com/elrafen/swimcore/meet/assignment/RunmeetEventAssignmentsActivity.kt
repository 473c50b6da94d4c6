/*
 * Hosts one RunmeetEventAssignmentsFragment in ltContent and keeps reload flags in a shared view
 * model. readArguments reads the meet-events info and a racing flag from the app service's bundle
 * store. It passes both to the view model, or finishes the activity when the info is missing. The
 * fragment is reused after recreation or newly created with the view model's next event number.
 * onActivityResult records needsReloadData, needsReloadAllEvents and nextEventNumber from launched
 * screens. Back presses go first to the waiting view, then to the fragment, then to the default
 * handler.
 */
package com.elrafen.swimcore.meet.assignment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo
import com.elrafen.swimcore.databinding.RunMeetAssignmentScreenBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RunmeetEventAssignmentsActivity : Hilt_RunmeetEventAssignmentsActivity() {

    private var assignHeatFragment: RunmeetEventAssignmentsFragment? = null

    /**
     * Activity-scoped through viewModels(), so the flags written in onActivityResult survive
     * configuration changes.
     */
    private val viewModel: RunmeetEventAssignmentsViewModel by viewModels()

    private lateinit var binding: RunMeetAssignmentScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflater = layoutInflater
        binding = RunMeetAssignmentScreenBinding.inflate(inflater,null,false)
        setContentView(binding.root)

        // Runs after setContentView because the child fragment is added into ltContent of the
        // inflated layout.
        initToolBar()
        initUIControls()
    }

    override fun readArguments() {
        val args: Bundle? = CoreAppService.getInstance().getBundle(javaClass.simpleName)
        val uiMeetInfo: UIRunMeetMeetEventsInfo? = BundleCompat.getSerializable(
            args,
            "UIRunMeetMeetEventsInfo",
            UIRunMeetMeetEventsInfo::class.java
        )
        val isRacingAllowed = args?.getBoolean("isRacingAllowed", false) ?: false
        if (uiMeetInfo == null) {
            finish()
            return
        }

        // Parameters reach the view model only when the info is present.
        viewModel.setParams(uiMeetInfo,isRacingAllowed)
    }

    override fun initUIControls() {
        super.initUIControls()
        addChildFragments()
    }

    private fun addChildFragments() {
        val bundle = Bundle()
        val transaction = supportFragmentManager.beginTransaction()

        // After recreation the fragment manager has already restored the fragment, and adding a
        // new one would stack a second copy in ltContent.
        val restoredFragment = supportFragmentManager
            .findFragmentById(com.elrafen.swimcore.R.id.ltContent) as? RunmeetEventAssignmentsFragment
        if (restoredFragment != null) {
            assignHeatFragment = restoredFragment
            assignHeatFragment?.run {
                // Both the restored and the new fragment get request code 0.
                fragmentCodeRequest = 0
            }
            invalidateToolbarSingleFragment(resources.getString(com.elrafen.swimcore.R.string.label_run_meet))
            return
        }

        assignHeatFragment = RunmeetEventAssignmentsFragment()
        assignHeatFragment?.run {
            fragmentCodeRequest = 0
        }
        // The event number is read when the fragment is created; a restored fragment keeps its
        // earlier arguments.
        bundle.putString(
            "KEY_EVENT_NUMBER",
            viewModel.nextEventNumber
        )
        assignHeatFragment?.arguments = bundle

        assignHeatFragment?.let {


            transaction.add(com.elrafen.swimcore.R.id.ltContent, it).commit()
        }

        invalidateToolbarSingleFragment(resources.getString(com.elrafen.swimcore.R.string.label_run_meet))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        var nextEventNumber = ""
        val assignmentParamsBundle: Bundle? =
            data?.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS)

        // For race timing and race results, a reload is marked only on RESULT_OK. A missing next
        // event number becomes "".
        if (resultCode == Activity.RESULT_OK && (requestCode == Constants.RACE_TIMING_REQUEST_CODE || requestCode == Constants.SWIMMER_RACE_RESULTS_REQUEST_CODE)) {
            // A cancelled timing or results screen leaves every flag unchanged.
            viewModel.needsReloadData = true

            assignmentParamsBundle?.let {
                nextEventNumber = it.getString("NextEventNumber") ?: ""
            }
            viewModel.nextEventNumber = nextEventNumber
        }


        // Request 1024 marks a reload whatever the result code; only RESULT_OK also sets
        // needsReloadAllEvents. Example: RESULT_CANCELED with no bundle gives needsReloadData
        // true, nextEventNumber "" and needsReloadAllEvents false.
        if (requestCode == 1024) {
            viewModel.needsReloadData=true
            // Reset so the number comes only from this result's bundle, not from the block above.
            nextEventNumber = ""
            assignmentParamsBundle?.let {
                nextEventNumber =
                    it.getString("NextEventNumber") ?: ""
            }
            viewModel.nextEventNumber = nextEventNumber

            val reloadAllEvents = (resultCode == Activity.RESULT_OK)
            viewModel.needsReloadAllEvents = reloadAllEvents
        }

        // Returning from the relay team dialog
        if (requestCode == Constants.REQUEST_REFRESH_RELAY) {
            if (resultCode == Activity.RESULT_OK) {
                val extras = data?.extras
                // A missing extra reads as false, which clears any reload already marked.
                val refreshRelayTeam = extras?.getBoolean("refreshRelayTeam") ?: false
                viewModel.needsReloadData=refreshRelayTeam
                viewModel.needsReloadAllEvents = false
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A true result means an open waiting view was closed, and that consumes the press.
        if (dismissWaitingView())
            return

        if (assignHeatFragment != null){
            // Default back handling runs only when there is no fragment or it declines the press.
            if (assignHeatFragment!!.handleBackPressed()){
                return
            }
        }

        super.onBackPressed()
    }


}
