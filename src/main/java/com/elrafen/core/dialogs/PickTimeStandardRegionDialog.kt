/*
 * Lets the user pick time-standard regions from a fixed head of special entries followed by the
 * LSC list. On Done, the picked regions are saved through TimeStandardDataManager, then the dialog
 * is dismissed and the listener told. Each onStart rebuilds the full region list and rebinds it to
 * one adapter, which is created on the first call. The selection is read from
 * adapter.selectedRegions only when Done is pressed. An empty selection is refused with an info
 * dialog and leaves the dialog open.
 */
package com.elrafen.core.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.elrafen.core.adapters.TimeStandardRegionsAdapter
import com.elrafen.core.databinding.PickTimeStandardRegionDlgBinding
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.LSC
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper

class PickTimeStandardRegionDialog : BaseDialog() {
    private var binding: PickTimeStandardRegionDlgBinding? = null
    private var adapter: TimeStandardRegionsAdapter? = null

    var listener: PickTimeStandardRegionDialogListener? = null

    interface PickTimeStandardRegionDialogListener {
        fun onDoneButtonClicked()
        fun onCancelButtonClicked()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = PickTimeStandardRegionDlgBinding.inflate(inflater, container, false)

        binding?.apply {
            // The RecyclerView's own size does not depend on its content, so item changes skip a
            // full relayout.
            lstRegions.setHasFixedSize(true)
            lstRegions.layoutManager = LinearLayoutManager(context)

            btnDone.setOnClickListener {
                // With a null adapter this compares null to 0, which is false, so the check passes
                // and the emptyList fallback below is saved.
                if (adapter?.selectedRegions?.size == 0) {
                    DialogHelper.displayInfoDialog(activity, "Please select at least one region!")
                    return@setOnClickListener
                }

                val selectedRegions = adapter?.selectedRegions ?: emptyList()
                // Saving happens before the listener is called, so code reacting to Done can read
                // the new regions from TimeStandardDataManager.
                TimeStandardDataManager.setSelectedRegions(selectedRegions)
                dismiss()
                listener?.onDoneButtonClicked()
            }

            btnCancel.setOnClickListener {
                dismiss()
                listener?.onCancelButtonClicked()
            }
        }

        expandViewByWidth(binding!!.root)
        return binding!!.root
    }

    override fun onStart() {
        super.onStart()

        displayRegions()
    }

    override fun onAttach(activity: Activity) {
        dialogName = this::class.java.simpleName
        super.onAttach(activity)
    }

    private fun displayRegions() {
        // The order of adds is the order handed to the adapter: All, My region, My team, Team
        // records when available, USA Swimming, then every LSC.
        val regions = mutableListOf<LSC>()

        val allRegion: LSC = TimeStandardDataManager.getAllRegion()
        regions.add(allRegion)

        val myRegion: LSC = TimeStandardDataManager.getMyRegion()
        regions.add(myRegion)

        val myTeamRegion: LSC = TimeStandardDataManager.getMyTeamRegion()
        regions.add(myTeamRegion)

        // Team records are only offered when they are available
        if (TimeStandardDataManager.isTeamRecordsAvailable()) {
            val teamRecordsRegion: LSC = TimeStandardDataManager.getTeamRecordsRegion()
            regions.add(teamRecordsRegion)
        }

        val usaSwimmingRegion: LSC = TimeStandardDataManager.getUSASwimmingRegion()
        regions.add(usaSwimmingRegion)

        val lscRegions = TimeStandardDataManager.getLscList()

        regions.addAll(lscRegions)

        displayRegions(regions)
    }

    private fun displayRegions(regions: List<LSC>) {
        // The adapter is built only on the first call and reused on later onStart calls, each of
        // which passes it a freshly built list.
        if (adapter == null) {
            adapter = TimeStandardRegionsAdapter(requireContext())
            adapter?.listener = object : TimeStandardRegionsAdapter.TimeStandardRegionsAdapterListener {
                // Selection changes need no handling here, because Done reads them from the
                // adapter.
                override fun onRegionSelectionChanged(region: LSC, isSelected: Boolean) {
                }
            }
        }

        adapter?.bindRegionsData(regions)
        binding?.lstRegions?.adapter = adapter
    }
}
