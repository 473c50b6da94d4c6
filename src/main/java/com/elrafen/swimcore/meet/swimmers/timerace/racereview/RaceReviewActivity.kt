/*
 * Shows race results inside a single RaceReviewFragment and reports to the calling screen how the
 * user left it. Arguments are read first, then the header buttons are set up by review mode, and
 * the fragment is attached or reused by tag. Leaving through Next, Home or back goes through a
 * save check: a saved result quits at once, and an unsaved one raises a Save/Discard prompt. Back
 * presses first pop the back stack, then go to the fragment, and only then quit.
 */
package com.elrafen.swimcore.meet.swimmers.timerace.racereview

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.elrafen.core.databinding.RaceReviewScreenBinding
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale

/**
 * Hosts a single RaceReviewFragment and returns an "Action" result to the caller:
 * TIME_RACE_ACTION_EXIT for leaving the screen, TIME_RACE_ACTION_NEXT_RACE when the fragment's
 * listener fires.
 */
@AndroidEntryPoint
class RaceReviewActivity : Hilt_RaceReviewActivity() {
    private var isInReviewMode = false
    private var resultsFragment : RaceReviewFragment? = null
    private lateinit var binding : RaceReviewScreenBinding
    private var nextEventNumber : String? = null

    override fun readArguments() {
        super.readArguments()
        // Without the parameter bundle the activity closes before any UI is built.
        val bundle = intent?.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS)
        if (bundle == null){
            finish()
            return
        }

        isInReviewMode = bundle.getBoolean("IsInReviewMode", false)
        // Defaults to an empty string, which hides the Next button below.
        nextEventNumber = bundle.getString("NextEventNumber", "")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RaceReviewScreenBinding.inflate(getLayoutInflater())
        setContentView(binding.root)

        initUIControls()
    }

    override fun initUIControls() {
        super.initUIControls()
        binding.txtTitle.text = if(isInReviewMode) UIHelper.getResourceString(R.string.title_header_race_review) else
            UIHelper.getResourceString(R.string.title_header_time_race_result)

        binding.txtNext.setOnClickListener { onQuitScreen(true) }
        // Next appears only outside review mode and only when there is a next event to go to.
        binding.txtNext.visibility = if(!isInReviewMode && !TextUtils.isEmpty(nextEventNumber)) View.VISIBLE else View.INVISIBLE
        binding.txtHome.visibility = if(isInReviewMode) View.GONE else View.VISIBLE
        binding.txtHome.setOnClickListener { onQuitScreen(false) }
        binding.buttonBack.visibility = if(!isInReviewMode) View.GONE else View.VISIBLE
        binding.buttonBack.setOnClickListener { finish() }
        addChildFragments()
    }

    private fun addChildFragments(){
        val bundle = intent?.getBundleExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS)
        val transaction = supportFragmentManager.beginTransaction()
        // After recreation the framework restores the fragment under this tag, so reusing it
        // avoids adding a second copy. The listener is still set on it below.
        val restoredFragment = supportFragmentManager.findFragmentByTag(RESULTS_FRAGMENT_TAG) as? RaceReviewFragment
        resultsFragment = restoredFragment ?: RaceReviewFragment().apply {
            arguments = bundle
        }
        resultsFragment?.fragmentCodeRequest = 0

        // The fragment's own completion reports TIME_RACE_ACTION_NEXT_RACE and closes, bypassing the
        // save prompt in onQuitScreen.
        resultsFragment?.listener = RaceReviewFragment.RaceReviewFragmentListener {
            val intent = Intent()
            val bundle = Bundle()
            bundle.putInt("Action", Constants.TIME_RACE_ACTION_NEXT_RACE)
            intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle)
            setResult(RESULT_OK, intent)
            finish()
        }

        // Only a newly created fragment is added, because a restored one is already attached.
        if (restoredFragment == null) {
            transaction.add(R.id.ltContent, resultsFragment!!, RESULTS_FRAGMENT_TAG).commit()
        }
    }

    override fun onBackPressed() {
        // A pushed entry is popped, and whatever sits in the content container is removed as well.
        if(supportFragmentManager.backStackEntryCount > 0){
            val fm = supportFragmentManager
            fm.popBackStack()
            val transaction = fm.beginTransaction()

            val fragment = fm
                .findFragmentById(R.id.ltContent)
            if (fragment != null) {
                transaction.remove(fragment)
            }

            transaction.commit()
            return
        }

        // The fragment may handle the back press itself, and only otherwise is the screen quit.
        if(resultsFragment != null && resultsFragment?.handleBackPressed() == true){
            return
        }

        onQuitScreen(false)
    }

    /**
     * In review mode no result is set before finishing, so the caller gets no Action.
     */
    private fun quitScreen(needsNextEventNumber : Boolean){
        if(!isInReviewMode){
            val intent = Intent()
            val bundle = Bundle()
            bundle.putInt("Action", Constants.TIME_RACE_ACTION_EXIT)
            if(needsNextEventNumber){
                // The next event number is added only when leaving through Next, and Home omits
                // it.
                bundle.putString("NextEventNumber", nextEventNumber)
            }
            intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle)
            setResult(RESULT_OK, intent)
        }
        finish()
    }

    private fun onQuitScreen(needsNextEventNumber : Boolean){
        // A missing fragment counts as unsaved, so the prompt is still shown.
        if(resultsFragment != null && resultsFragment?.isResultSaved == true){
            quitScreen(needsNextEventNumber)
            return
        }

        DialogHelper.displayConfirmDialog(this,
            "Save To Meet Results",
            "Do you want to save this Meet Result?",
            UIHelper.getResourceString(R.string.label_save).uppercase(Locale.getDefault()),
            UIHelper.getResourceString(R.string.label_discard),
            object : ConfirmDialog.ConfirmDialogListener{
                // Saving does not close the screen here, and the user stays on it after choosing
                // Save.
                override fun onOKButtonClicked() {
                    resultsFragment?.saveMeetResultChanges()
                }

                override fun onCancelButtonClicked() {
                    quitScreen(needsNextEventNumber)
                }
            })
    }

    override fun backToParent(
        fragmentCodeRequest: Int,
        resultCodeSuccess: Int,
        bundle: Bundle
    ) {
        goBack(fragmentCodeRequest, resultCodeSuccess, bundle)
    }

    /**
     * Pops the back stack, stores the result bundle and codes on the base class, then clears
     * whatever fragment holds the content container.
     */
    fun goBack(requestCode: Int, resultCode: Int, bundle: Bundle?) {
        supportFragmentManager.popBackStack()
        setResultBundle(bundle)
        this.requestCode = requestCode
        this.resultCode = resultCode
        removeCurrentFragment()
    }

    fun removeCurrentFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        val fg  = supportFragmentManager.findFragmentById(R.id.ltContent) as BaseFragment?
        if(fg != null){
            transaction.remove(fg)
        }
        transaction.commit()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Makes the navigation header visible again whenever a launched activity returns.
        binding.ltNavigationHeader.visibility = View.VISIBLE
    }

    private companion object {
        const val RESULTS_FRAGMENT_TAG = "RaceReviewFragment"
    }
}
