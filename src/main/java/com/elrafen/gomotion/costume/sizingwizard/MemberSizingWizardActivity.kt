/*
 * Hosts the member sizing wizard. It copies the member ids, attendee and wizard options from the
 * launching intent into MemberSizingWizardViewModel, then places a single
 * MemberSizingWizardFragment in the ltContent container. Because viewModels() scopes the model to
 * this activity, fragments and dialogs that look it up on this activity share the same state. A
 * fragment already restored by the fragment manager is reused, so a recreated activity does not
 * get a second copy.
 */
package com.elrafen.gomotion.costume.sizingwizard

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.elrafen.attendance.model.Attendee
import com.elrafen.compatibility.IntentCompat
import com.elrafen.gomotion.R
import com.elrafen.gomotion.databinding.ActivitySizingWizardBinding
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.ui.entities.UIObjectList
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MemberSizingWizardActivity: Hilt_MemberSizingWizardActivity() {
    private val sizingWizardViewModel : MemberSizingWizardViewModel by viewModels()
    private lateinit var binding: ActivitySizingWizardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySizingWizardBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        initToolBar()
        initUIControls()
    }

    override fun readArguments() {
        super.readArguments()
        val objectList =
            IntentCompat.getSerializableExtra(
                intent,
                "KEY_OBJECT_LIST_MEMBER_IDS",
                UIObjectList::class.java
            ) as? UIObjectList
        // The object list's single `object` is taken as the current member id and its `objects` as
        // the full id list. A missing list gives a null id, which goes through safe(), and an
        // empty id list.
        val memberId = objectList?.`object` as Int?
        val attendee = IntentCompat.getSerializableExtra(
            intent,
            "KEY_ATTENDANCE_ATTENDEE",
            Attendee::class.java
        )
        sizingWizardViewModel.setParams(memberId.safe(), objectList?.objects as? List<Int> ?: emptyList(), attendee)
        sizingWizardViewModel.ignoreFilterSetting =
            intent.getBooleanExtra("KEY_SIZING_WIZARD_IGNORE_FILTER_SETTING", false)
        // When these extras are absent, ignoreFilterSetting defaults to false and settingId to 0.
        sizingWizardViewModel.settingId =
            intent.getIntExtra("KEY_SELECTED_MEMBER_SIZE_SETTING", 0)
    }

    override fun initUIControls() {
        super.initUIControls()
        addChildFragments()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the uppercase title is reapplied whenever the activity returns
        // to the foreground.
        invalidateToolbarSingleFragment(
            (resources.getString(R.string.label_member_sizing_wizard)).uppercase()
        )
    }

    private fun addChildFragments() {
        // After recreation, the fragment manager has already restored the fragment into ltContent,
        // and that instance is reused instead of adding a duplicate.
        val restored = supportFragmentManager.findFragmentById(R.id.ltContent) as? MemberSizingWizardFragment
        supportFragmentManager.beginTransaction().apply {
            val fragment = restored ?: MemberSizingWizardFragment()
            fragment.setFragmentCodeRequest(0)
            // The transaction is committed only when a new fragment is added; for a restored one
            // it stays empty. The request code, currentFragment and title are still set on
            // whichever instance is used.
            if (restored == null) add(R.id.ltContent, fragment).commit()
            currentFragment = fragment
            fragment.title = (resources.getString(R.string.label_member_sizing_wizard)).uppercase()
        }
    }

    override fun activityDisplayingHomeAsUp(fragment: Fragment): Boolean {
        return true
    }
}
