/*
 * Shows the run certifications screen: a numbered intro of start types, two tabs that choose
 * FORWARD or BACKSTROKE, and a member list in swimmersListView. The members from the "Swimmers"
 * argument and the chosen type live in the fragment-scoped ViewModel, so they outlast a rebuilt
 * view. A tab tap stores the type, then restyles the tabs and updates the list. onStart and each
 * onMembersFiltered event redraw the list from the ViewModel.
 */
package com.elrafen.swimcore.certifications.run

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.utilities.USAS_RUN_START_TYPE
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.UsasRunCertificationsFmBinding
import dagger.hilt.android.AndroidEntryPoint

/**
 * Passes itself to swimmersListView.setListener in onCreateView.
 */
@AndroidEntryPoint
class USASRunCertificationsFragment : Hilt_USASRunCertificationsFragment(),
    USASStartCertificationListView.USASStartCertificationListViewListener {

    private val runViewModel: USASRunCertificationsViewModel by viewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; binding throws a NullPointerException
     * if it is read outside that window.
     */
    private var _binding: UsasRunCertificationsFmBinding? = null
    private val binding: UsasRunCertificationsFmBinding
        get() = _binding!!

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun hasUpNav(): Boolean = true

    override fun showAsActivity(): Boolean = true

    override fun readArguments() {
        super.readArguments()
        // Generic erasure leaves the element type unchecked; a missing argument, or one of another
        // class, leaves members null.
        runViewModel.members = (BundleCompat.getSerializable(
            arguments,
            "Swimmers",
            UIObjectList::class.java
        ) as? UIObjectList<Member>)?.objects
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        title = UIHelper.getResourceString(context, R.string.label_run_certifications)
        _binding = UsasRunCertificationsFmBinding.inflate(inflater, container, false)
        binding.tvSwimmer.text = UIHelper.getResourceString(R.string.label_member)
        binding.tvBackStrokeSwimmer.text = UIHelper.getResourceString(R.string.label_member)
        binding.swimmersListView.setListener(this)
        // Must run after inflation, since it walks binding.ltIntro.
        renderLayoutIntro()
        binding.txtForwardCert.setOnClickListener {
            // The type is stored before onTabChanged runs, because onTabChanged reads it back from
            // the ViewModel.
            runViewModel.selectedStartType = USAS_RUN_START_TYPE.FORWARD
            onTabChanged()
        }
        binding.txtBackStrokeCert.setOnClickListener {
            runViewModel.selectedStartType = USAS_RUN_START_TYPE.BACKSTROKE
            onTabChanged()
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        persistSavedView = SavedView()
        // Redraws on each start with the type held in the ViewModel.
        binding.swimmersListView.showData(runViewModel.selectedStartType, runViewModel.members)
    }

    override fun onRefreshStarted() {
        // Hands off to the ViewModel; this fragment redraws the list only when onMembersFiltered
        // fires.
        runViewModel.filterMembers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel(runViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and never
        // touches a nulled binding. The emitted list is ignored, and members is read from the
        // ViewModel instead.
        runViewModel.onMembersFiltered.observe(viewLifecycleOwner) {
            binding.swimmersListView.showData(runViewModel.selectedStartType, runViewModel.members)
        }
    }

    override fun dismissWaitingMessage() {

    }

    override fun displayWaitingMessage(message: String) {

    }

    /**
     * Styles everything from selectedStartType. The chosen tab gets primary_blue text on
     * primary_white_background, and the other gets second_text_color on viewBackgroundColor. Only
     * the matching header shows; for example, BACKSTROKE hides ltListHeader and shows
     * ltBackStrokeListHeader.
     */
    private fun onTabChanged() {
        binding.txtForwardCert.setTextColor(
            UIHelper.getResourceColor(
                context, when (runViewModel.selectedStartType) {
                    USAS_RUN_START_TYPE.FORWARD -> R.color.primary_blue
                    else -> R.color.second_text_color
                }
            )
        )
        binding.txtForwardCert.setBackgroundColor(
            UIHelper.getResourceColor(
                context, when (runViewModel.selectedStartType) {
                    USAS_RUN_START_TYPE.FORWARD -> R.color.primary_white_background
                    else -> R.color.viewBackgroundColor
                }
            )
        )
        binding.txtBackStrokeCert.setTextColor(
            UIHelper.getResourceColor(
                context, when (runViewModel.selectedStartType) {
                    USAS_RUN_START_TYPE.BACKSTROKE -> R.color.primary_blue
                    else -> R.color.second_text_color
                }
            )
        )
        binding.txtBackStrokeCert.setBackgroundColor(
            UIHelper.getResourceColor(
                context, when (runViewModel.selectedStartType) {
                    USAS_RUN_START_TYPE.BACKSTROKE -> R.color.primary_white_background
                    else -> R.color.viewBackgroundColor
                }
            )
        )
        binding.ltListHeader.visibility = when (runViewModel.selectedStartType) {
            USAS_RUN_START_TYPE.FORWARD -> View.VISIBLE
            else -> View.GONE
        }
        binding.ltBackStrokeListHeader.visibility = when (runViewModel.selectedStartType) {
            USAS_RUN_START_TYPE.BACKSTROKE -> View.VISIBLE
            else -> View.GONE
        }
        binding.swimmersListView.setSelectedStartType(runViewModel.selectedStartType)
        binding.swimmersListView.refreshData()
    }

    /**
     * Each direct child of ltIntro must be a ViewGroup, or the cast throws. Within each child, a
     * TextView tagged "1" gets the next section number counting from 1, and one tagged "2" gets
     * the next name from startTypes. With two rows, the first reads 1 / Sitting and the second
     * reads 2 / Kneeling.
     */
    private fun renderLayoutIntro() {
        val startTypes = arrayOf("Sitting", "Kneeling", "Compact", "Stride", "Shallow Start")
        var sectionNo = 1
        var startTypeNo = 0
        for (i in 0 until binding.ltIntro.childCount) {
            val parent = binding.ltIntro.getChildAt(i) as ViewGroup
            for (j in 0 until parent.childCount) {
                if (parent.getChildAt(j) is TextView) {
                    val textView = parent.getChildAt(j) as TextView
                    if ("1" == textView.tag) {
                        textView.text = sectionNo.toString()
                        ++sectionNo
                    } else if ("2" == textView.tag) {
                        // A sixth tag-"2" view would index past the five names and throw.
                        textView.text = startTypes[startTypeNo]
                        ++startTypeNo
                    }
                }
            }
        }
    }

    companion object {
        /**
         * This is static, shared by all instances, and outlives this fragment; onStart replaces it
         * with an empty SavedView each time.
         */
        var persistSavedView: SavedView? = null
    }
}
