/*
 * Hosts InstructorHoursFragment in R.id.ltContent so an account's hours can be edited, handing it
 * the bundle stored in the intent under Key_Intent_Bundle as its arguments. The toolbar keeps a
 * fixed edit title with home and up turned off. When the fragment calls onQuitByResult, a positive
 * code sets RESULT_OK before the activity finishes; any other code finishes it without setting a
 * result.
 */
package com.elrafen.ama.instructorhours

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.elrafen.core.R
import com.elrafen.kotlinext.safe

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class EditAccountInstructorHoursActivity : Hilt_EditAccountInstructorHoursActivity(),
    InstructorHoursFragment.EditInstructorHoursListener {
    companion object {
        const val Key_Intent_Bundle = "k_Intent_bundle"
        /**
         * Callers put this bundle in the intent extra under Key_Intent_Bundle, and it becomes the
         * fragment's arguments unchanged.
         */
        fun createBundle(
            accountId: Long,
            editable: Boolean = true
        ) = bundleOf(
            "k_model_id" to accountId,
            "k_editable" to editable
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_instructor_hours_acitivty)
        initToolBar()
        initUIControls()
    }

    override fun onQuitByResult(resultCode: Int?) {
        // Only a code above zero reports success, and the activity finishes in every case.
        if (resultCode.safe() > 0)
            setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun initUIControls() {
        super.initUIControls()
        addChildFragments()
    }

    override fun onStart() {
        super.onStart()
        invalidateToolbarSingleFragment(resources.getString(R.string.label_availability_edit))
    }

    override fun invalidateToolbarSingleFragment(title: String?) {
        // The base class runs first so that disabling home and up here takes the final say.
        super.invalidateToolbarSingleFragment(title)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setHomeButtonEnabled(false)
    }

    override fun invalidateToolbar() {
        super.invalidateToolbar()
        supportActionBar?.setHomeButtonEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }

    override fun extractFragmentTitle(fragment: Fragment?): String {
        return resources.getString(R.string.label_availability_edit)
    }

    private fun addChildFragments() {
        // When a fragment is already present, such as one restored after the activity is
        // recreated, no second copy is added.
        if (supportFragmentManager.findFragmentById(R.id.ltContent) != null) return
        supportFragmentManager.beginTransaction()
            .apply {
                val instructorHoursFragment = InstructorHoursFragment().apply {
                    // A missing extra leaves the fragment with null arguments.
                    arguments = intent.getBundleExtra(Key_Intent_Bundle)
                }
                add(R.id.ltContent, instructorHoursFragment)
                commit()
            }
    }

    override fun getFragmentContainerResourceId(): Int {
        return R.id.ltContent
    }

    override fun activityDisplayingHomeAsUp(fragment: Fragment?): Boolean {
        return true
    }

}
