/*
 * Hosts a single StandaloneSlotsAttendanceDetailFragment in a container layout. onCreate inflates
 * the layout, sets up the toolbar and controls, then adds the fragment with arguments taken from
 * the CoreAppService bundle stored under this activity's name. onStart sets the uppercase
 * class-attendance toolbar title. Back presses first dismiss the waiting view, then pop fragment
 * back-stack entries, then leave the activity.
 */
package com.elrafen.sestudio.ui.takeattendance.detail.classes

import android.os.Bundle
import android.view.LayoutInflater

import com.elrafen.core.CoreAppService
import com.elrafen.core.databinding.ActivityContainerFragmentsBinding
import com.elrafen.gomotion.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class StandaloneSlotsAttendanceDetailActivity : Hilt_StandaloneSlotsAttendanceDetailActivity() {

    private lateinit var binding: ActivityContainerFragmentsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityContainerFragmentsBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)
        initToolBar()
        initUIControls()
        // Runs after setContentView, so the container id passed to the transaction is already part
        // of the layout.
        addChildFragments()
    }

    override fun getFragmentContainerResourceId(): Int {
        return R.id.fragment_container
    }

    override fun onStart() {
        super.onStart()
        invalidateToolbarSingleFragment(getString(R.string.label_class_attendance).uppercase())
    }


    private fun addChildFragments() {
        val ft = supportFragmentManager.beginTransaction()
        val fragment = StandaloneSlotsAttendanceDetailFragment()
        fragment.setFragmentCodeRequest(0)
        fragment.arguments =
            CoreAppService.getInstance().getBundle("StandaloneSlotsAttendanceDetailActivity")
        // The transaction is not added to the back stack, so this fragment is not removed by a
        // pop; back closes the activity instead.
        ft.add(getFragmentContainerResourceId(), fragment).commit()
        fragment.title = getString(R.string.label_class_attendance).uppercase()
        currentFragment = fragment
    }


    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // When dismissWaitingView returns true, that press ends here; otherwise each press pops
        // one back-stack entry until none remain.
        if (dismissWaitingView()) return
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

}
