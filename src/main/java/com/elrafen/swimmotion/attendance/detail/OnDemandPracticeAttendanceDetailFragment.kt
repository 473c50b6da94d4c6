/*
 * Fragment for taking or editing attendance on an on-demand practice, built on the generated Hilt
 * base class and backed by OnDemandPracticeAttendanceDetailViewModel. It reads a serialized
 * Practice from its arguments into the view model and picks its title by edit mode. It hides the
 * header's view-detail button and hands saving to the view model. When the view model reports a
 * successful save, it finishes the host activity with RESULT_OK.
 */
package com.elrafen.swimmotion.attendance.detail

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.R
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.model.Practice
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class OnDemandPracticeAttendanceDetailFragment(bundle: Bundle) :
    Hilt_OnDemandPracticeAttendanceDetailFragment(bundle) {

    override val detailViewModel: OnDemandPracticeAttendanceDetailViewModel by viewModels()

    override fun setFragmentTitle() {
        setTitle(
            getString(if (detailViewModel.isInEditMode) R.string.label_button_edit_attendance else R.string.title_header_take_attendance)
        )
        // The toolbar is redrawn so the new title shows; if hostActivity is null, the redraw is
        // skipped.
        hostActivity?.invalidateToolbar()
    }

    override fun readArguments() {
        super.readArguments()
        // Without arguments, mainsetPractice is left as it was. The view model's save path depends
        // on this value.
        arguments ?: return
        detailViewModel.mainsetPractice =
            BundleCompat.getSerializable(requireArguments(), "Practice", Practice::class.java)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Tied to the view lifecycle, so no result is delivered after the view is destroyed.
        // RESULT_OK tells the calling activity that attendance was saved.
        detailViewModel.onSaveOnDemandAttendanceSuccess.observe(viewLifecycleOwner) {
            requireActivity().apply {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun displayAttendanceUIDetailView(attendanceUIModel: IAttendanceUIViewModel) {
        super.displayAttendanceUIDetailView(attendanceUIModel)
        setPracticeInfoStatusChanged(true)
    }

    override fun showNavigationHeader(
        attendance: IAttendanceUIViewModel?,
        container: LinearLayout?
    ) {
        super.showNavigationHeader(attendance, container)
        // Hidden after the base class builds the header, so the base setup cannot leave the button
        // visible.
        practiceHeaderNavView?.viewDetailButton?.visibility = View.GONE
    }

    override fun savePracticeAttendance(
        editPracticeAttendance: PracticeAttendance?,
        runWhenDone: Runnable?,
        onActionSave: Boolean
    ) {
        // The base fragment's save logic is replaced entirely by the view model's.
        detailViewModel.savePracticeAttendance(editPracticeAttendance, runWhenDone, onActionSave)
    }
}
