/*
 * Hosts one RaceTimingFragment for timing a race and controls how the screen is left. onCreate
 * sets the layout, then builds the toolbar and controls, which attaches or reuses the fragment and
 * wires its listener: a race start hides the app bar, and cancel runs the same quit prompt as
 * back. A result for REQUEST_CODE_SAVE_RACE_TIMING either finishes with a next event number or
 * moves the fragment to the next heat. Volume key releases are posted on EventBus as a
 * SignalEntity, and the keys themselves are consumed.
 */
package com.elrafen.swimcore.meet.swimmers.timerace

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.utilities.SignalEntity
import com.elrafen.swimcore.R

import dagger.hilt.android.AndroidEntryPoint

import org.greenrobot.eventbus.EventBus

@AndroidEntryPoint
class RaceTimingActivity : Hilt_RaceTimingActivity() {

    private var timeraceFragment: RaceTimingFragment? = null
    private var appBarLayout: View? = null
    private var nextEventNumber: String? = null

    override fun readArguments() {
        super.readArguments()

        val bundle = intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS)
        nextEventNumber = bundle?.getString("NextEventNumber", "")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.race_timing_screen)

        initToolBar()
        initUIControls()
    }

    override fun initUIControls() {
        super.initUIControls()

        appBarLayout = findViewById(R.id.mainAppBarLayout)

        addChildFragments()
    }

    override fun onStart() {
        super.onStart()
        invalidateToolbarSingleFragment(resources.getString(R.string.title_header_time_race))
    }

    private fun hideToolBar() {
        // GONE also frees the bar's layout space for the timing content.
        appBarLayout?.visibility = View.GONE
    }

    private fun addChildFragments() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        val bundle = intent.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS)

        // After recreation, the fragment manager has already restored the fragment in ltContent,
        // so reusing it avoids stacking a second copy.
        val restoredFragment = supportFragmentManager.findFragmentById(R.id.ltContent) as? RaceTimingFragment
        timeraceFragment = (restoredFragment ?: RaceTimingFragment()).apply {
            this.setFragmentCodeRequest(0)
            // Only a new instance gets the intent bundle, and a restored one keeps the arguments
            // it was saved with.
            if (restoredFragment == null) {
                arguments = bundle
            }
            // The listener is set on new and restored instances alike, because it calls back into
            // this activity instance.
            setTimeRaceListener(object : RaceTimingFragment.RaceTimingFragmentListener {
                override fun onRaceStarted() {
                    hideToolBar()
                }

                override fun onCancelClicked() {
                    onQuitScreen {
                        timeraceFragment?.stopTheTimer()
                    }
                }
            })
        }
        // A restored fragment is already in the container, so only a new one is added.
        if (restoredFragment == null) {
            fragmentTransaction.add(R.id.ltContent,
                timeraceFragment!!).commit()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes, and any result other than RESULT_OK, are ignored here.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_SAVE_RACE_TIMING) {
            val bundle = data?.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS)
            // A missing intent, bundle or "Action" key all fall back to ACTION_EXIT.
            val action = bundle?.getInt("Action", ACTION_EXIT) ?: ACTION_EXIT

            // Action values other than the two constants do nothing.
            when(action) {
                ACTION_EXIT -> {
                    val resultIntent = Intent()
                    // The next event number is passed through to the caller; it is "" when the key
                    // is absent and null when there is no bundle.
                    val nextEventNumber = bundle?.getString("NextEventNumber", "")
                    val outputData = Bundle().apply {
                        putString("NextEventNumber", nextEventNumber)
                    }
                    resultIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, outputData)
                    setResult(RESULT_OK, resultIntent)
                    finish()
                }
                ACTION_NEXT_HEAT -> {
                    // The screen stays open and the same fragment carries on with the next heat.
                    timeraceFragment?.moveToNextHeat()
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back only finishes directly once results are saved; otherwise it prompts.
        onQuitScreen {
            timeraceFragment?.stopTheTimer()
        }
    }

    private fun onQuitScreen(stopTimerJob: Runnable) {
        // Saved results exit at once with RESULT_CANCELED and no prompt.
        if (timeraceFragment != null && timeraceFragment!!.isResultSaved()) {
            setResult(RESULT_CANCELED)
            finish()
        } else {
            GuiUtil.askAndExecute(
                this, "Do you want to save these results?",
                resources.getString(R.string.label_save),
                resources.getString(R.string.label_discard),
                resources.getString(R.string.label_button_resume),
                {
                    // The timer stops before saving, and the screen finishes with RESULT_OK only
                    // when saveTimeRaces calls back.
                    stopTimerJob.run()
                    timeraceFragment?.saveTimeRaces {
                        setResult(RESULT_OK)
                        finish()
                    }
                },  // On save button
                {
                    // Discarding also stops the timer first, then finishes with RESULT_CANCELED.
                    stopTimerJob.run()
                    setResult(RESULT_CANCELED)
                    finish()
                },  // On discard button
                {},  // On resume button
                null, null, null, "UNSAVED CHANGES"
            )
        }
    }

    private fun sendKeyEventToSubViews(event: KeyEvent) {
        val signal = SignalEntity()
        signal.keyEvent = event

        EventBus.getDefault().post(signal)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val action = event.action
        val keyCode = event.keyCode

        // Both key down and key up return true, so the system never changes the volume while this
        // screen is shown.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP
            || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            // Only the release is forwarded, so one press gives one signal.
            if (action == KeyEvent.ACTION_UP) {
                sendKeyEventToSubViews(event)
            }
            return true
        }

        return super.dispatchKeyEvent(event)
    }

    companion object {
        private const val REQUEST_CODE_SAVE_RACE_TIMING = 128
        private const val ACTION_EXIT = 1024
        private const val ACTION_NEXT_HEAT = 1025
    }
}
