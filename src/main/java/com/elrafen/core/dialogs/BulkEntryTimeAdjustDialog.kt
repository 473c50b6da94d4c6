/*
 * Lets the user set time adjustments for several swimmers at once in a meet. One TimeAdjuster is
 * built for each meet event type that matches an eligible event, and these feed the grid adapter.
 * The chosen swimmers' full names appear as a summary line. Both views are rebuilt in onStart, so
 * they rely on the binding that onCreateView inflates. Done hands the adapter's adjusters to the
 * listener, Cancel rebuilds both views before reporting cancellation, and tapping the root only
 * dismisses.
 */
package com.elrafen.core.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.core.adapters.BulkEntryTimeAdjustAdapter
import com.elrafen.core.databinding.BulkEntryTimeAdjustDlgBinding
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.SwimmerEvent
import com.elrafen.ondeck.ui.dialogs.BaseDialog
import com.elrafen.ondeck.ui.helpers.TimeAdjuster
import com.elrafen.ondeck.ui.helpers.UIHelper

class BulkEntryTimeAdjustDialog : BaseDialog {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; reading binding outside
     * that window throws because of the non-null assertion.
     */
    private var _binding: BulkEntryTimeAdjustDlgBinding? = null
    private val binding get() = _binding!!

    interface BulkEntryTimeAdjustDialogListener {
        fun onDoneButtonClicked(adjusters: List<TimeAdjuster>)
        fun onCancelButtonClicked()
    }

    /**
     * Used only to build the name summary line.
     */
    private var swimmers: List<Swimmer>? = null
    private var meetId: Int = 0
    /**
     * Stays null with the no-argument constructor, which yields no adjusters at all, whereas an
     * empty list yields one adjuster per event type.
     */
    private var eligibleEvents: List<SwimmerEvent>? = null
    /**
     * Replaced on every bindTimeAdjustList call, so Done always reads the adjusters from the
     * latest rebuild.
     */
    private var adapter : BulkEntryTimeAdjustAdapter? = null

    var listener: BulkEntryTimeAdjustDialogListener? = null

    constructor() : super() {
        dialogName = "BulkEntryTimeAdjustDialog"
    }

    constructor(meetId: Int, swimmers: List<Swimmer>?, eligibleEvents: List<SwimmerEvent>?) : super() {
        dialogName = "BulkEntryTimeAdjustDialog"
        this.meetId = meetId
        this.swimmers = swimmers
        // A null argument becomes an empty list, which bindTimeAdjustList treats as every event
        // type being eligible; a non-null one is copied, so later changes to the caller's list do
        // not reach the dialog.
        this.eligibleEvents = if (eligibleEvents == null) ArrayList(0) else ArrayList(
            eligibleEvents
        )
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = BulkEntryTimeAdjustDlgBinding.inflate(inflater, container, false)
        binding.let {

            it.root.findViewById<View>(R.id.btnDone)?.setOnClickListener {
                dismiss()
                // If no adapter has been built yet, the listener receives an empty list.
                listener?.onDoneButtonClicked(adapter?.timeAdjusters ?: emptyList())
            }
            it.root.findViewById<View>(R.id.btnCancel)?.setOnClickListener {
                // Rebuilding the adapter replaces the adjusters with new ones made from the event
                // types, so any edits made in the grid are dropped before dismissal.
                bindTimeAdjustList()
                bindNameList()
                dismiss()
                listener?.onCancelButtonClicked()

            }
            expandViewByWidth(it.root, 10, 10)
            it.root.setOnClickListener {
                dismiss()
            }
            return it.root
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs every time the dialog starts, so adjusters and names are rebuilt from the fields on
        // each start, not only the first.
        bindTimeAdjustList()
        bindNameList()
    }

    private fun bindNameList() {
        val sb = StringBuilder()
        swimmers?.forEach {
            sb.append(it.fullName).append(", ")
        }
        // Names are joined with ", " and the trailing separator is cut, so "Ann" and "Bo" give
        // "Ann, Bo, " and then "Ann, Bo".
        var names = sb.toString()
        if (names.length > 2){
            names = names.substring(0, names.length - 2)
        }
        // When swimmers is null or empty the text is still set but the line is hidden; otherwise
        // it is shown.
        if (names.isEmpty()) {
            binding.txtNameList.setText(
                UIHelper.getBulkEntryTimeAdjusters(
                    getString(R.string.label_bulk_entry_time_adjust_short_title),
                    names
                ),
                TextView.BufferType.SPANNABLE
            )
            binding.txtNameList.visibility = View.GONE
        }else{
            binding.txtNameList.setText(
                UIHelper.getBulkEntryTimeAdjusters(
                    getString(R.string.label_bulk_entry_time_adjust_short_title),
                    names
                ),
                TextView.BufferType.SPANNABLE
            )
            binding.txtNameList.visibility = View.VISIBLE
        }
    }

    private fun bindTimeAdjustList() {
        val timeAdjusters: MutableList<TimeAdjuster> = ArrayList()
        val eventTypes = MeetDataManager.getEventTypes(meetId)
        // Each event type gets at most one adjuster, kept in meet order, because the break stops
        // at the first matching eligible event. For example, an eligible 100 "free" matches an
        // event type 100 "FREE" because the stroke comparison ignores case, but it does not match
        // 200 "FREE".
        for (i in eventTypes.indices) {
            // An empty eligible list means every event type can be adjusted
            if ((eligibleEvents != null) && (eligibleEvents!!.size == 0)) {
                timeAdjusters.add(TimeAdjuster(eventTypes[i]))
                continue
            }
            for (event in eligibleEvents ?: emptyList()) {
                if (event.distance == eventTypes[i].distance &&
                    event.stroke.equals(eventTypes[i].stroke, ignoreCase = true)
                ) {
                    timeAdjusters.add(TimeAdjuster(eventTypes[i]))
                    break
                }
            }
        }
        // requireContext() throws when the dialog is not attached, so this runs only from onStart
        // and from click handlers while the dialog is shown.
        adapter = BulkEntryTimeAdjustAdapter(requireContext(), timeAdjusters)
        binding.gridTime.adapter = adapter
    }
}
