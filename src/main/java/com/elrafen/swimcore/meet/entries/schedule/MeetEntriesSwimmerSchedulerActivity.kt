/*
 * Hosts a single MeetEntriesSwimmerSchedulerFragment for one meet and one swimmer. Those two
 * objects are read from the Bundle stored under bundleKey, and the activity closes if either is
 * missing. Both are passed to ParameterViewModelProviderFactory to build the shared view model,
 * which also receives the data manager's displaying swimmer list. On back or up, the activity asks
 * the fragment whether data changed, and if so returns RESULT_OK so the caller knows to reload.
 */
package com.elrafen.swimcore.meet.entries.schedule

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.viewmodels.ParameterViewModelProviderFactory
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MeetEntriesSwimmerSchedulerScreenBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MeetEntriesSwimmerSchedulerActivity : Hilt_MeetEntriesSwimmerSchedulerActivity() {
    companion object {
        /**
         * Callers put a Bundle under this key, holding serialized entries named "MEMeet" and
         * "Swimmer".
         */
        var bundleKey: String = "MeetEntriesSwimmerSchedulerActivity"
    }

    private lateinit var viewModel: MeetEntriesSwimmerSchedulerViewModel
    private var schedulerFragment: MeetEntriesSwimmerSchedulerFragment? = null
    private lateinit var binding: MeetEntriesSwimmerSchedulerScreenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MeetEntriesSwimmerSchedulerScreenBinding.inflate(LayoutInflater.from(this), null, false)
        setContentView(binding.root)

        initToolBar()
        initUIControls()
    }

    override fun readArguments() {
        val bundle = intent.getBundleExtra(bundleKey)
        val meet = BundleCompat.getSerializable(bundle, "MEMeet", MEMeet::class.java)
        val swimmer = BundleCompat.getSerializable(bundle, "Swimmer",  Swimmer::class.java)
        // Both values are required; when either is missing, the activity finishes before any view
        // model is created.
        if (meet == null || swimmer == null) {
            finish()
            return
        }

        viewModel = ViewModelProviders.of(this, ParameterViewModelProviderFactory(meet, swimmer))
            .get(MeetEntriesSwimmerSchedulerViewModel::class.java)

        // A null list from the data manager becomes an empty list, so swimmers is never set to
        // null here.
        val mList = MeetDataManager.getDisplayingSwimmerList() ?: arrayListOf()
        viewModel.swimmers = mList
    }

    override fun initUIControls() {
        super.initUIControls()
        addChildFragments()
    }

    private fun addChildFragments() {
        val fm = supportFragmentManager
        val tran = fm.beginTransaction()

        // After recreation the fragment manager may already hold the fragment in ltContent.
        // Reusing it and committing only for a new instance avoids stacking a second copy.
        val existing = fm.findFragmentById(R.id.ltContent) as? MeetEntriesSwimmerSchedulerFragment
        schedulerFragment = existing ?: MeetEntriesSwimmerSchedulerFragment()
        schedulerFragment?.let{
            // The request code is set to 0 on both a reused and a new fragment.
            it.setFragmentCodeRequest(0)
            if (existing == null) tran.add(R.id.ltContent, it).commit()
        }

        invalidateToolbarSingleFragment(
            UIHelper.getResourceString(
                this,
                R.string.title_header_member_entry
            )
        )

    }

    override fun onBackPressed() {
        val fragment = getCurrentFragment() as? BaseFragment
        // The fragment's handler runs first, and dismissWaitingView runs next; if either returns
        // true, the press is consumed.
        val backProcessed = if (fragment != null) fragment.handleBackPressed() else false

        if (dismissWaitingView() || backProcessed) {
            return
        }

        // Check if the data had modified -> need to reload
        var requiredReloadFlow = false
        schedulerFragment?.let {
            if (it.isNeedsLoadingData()) {
                requiredReloadFlow = true
            }
        }
        // RESULT_OK tells the caller to reload; otherwise default back handling runs and no result
        // is set here.
        if (requiredReloadFlow) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, including a return from another screen, and does nothing while
        // no fragment is held.
        schedulerFragment?.showData(true)
    }

    override fun onHomeAsUpClicked() {
        val fragment = getCurrentFragment() as? BaseFragment
        // The fragment handles up only when it has home-as-up enabled.
        val backProcessed = if (fragment?.displayHomeAsUpEnabled() == true) fragment.handleBackPressed() else false

        if (backProcessed) return
        // Check if the data had modified -> need to reload
        var requiredReloadFlow = false
        schedulerFragment?.let {
            if (it.isNeedsLoadingData()) {
                requiredReloadFlow = true
            }
        }
        // Unlike back, up always finishes the activity, setting RESULT_OK only when the fragment
        // reports a reload is needed.
        if (requiredReloadFlow) {
            setResult(Activity.RESULT_OK)
        }
        finish()
    }
}
