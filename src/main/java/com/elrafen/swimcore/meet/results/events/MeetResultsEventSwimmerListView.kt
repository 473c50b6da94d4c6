/*
 * Shows one meet event's results as a list of swimmers, or a no-results label when the event's
 * result list is empty. Callers pass the meet and event to showData, which stores them and groups
 * the event's results into a single adapter that is built once and then reused. Tapping a result
 * fetches that swimmer's previous best time through MeetDataManager and shows a waiting message
 * meanwhile. The answer is written back into the stored event, and the adapter is regrouped so the
 * list refreshes.
 */
package com.elrafen.swimcore.meet.results.events

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.elrafen.core.databinding.MeetResultsEventSwimmerListViewBinding
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.BestTime
import com.elrafen.ondeck.entities.Meet
import com.elrafen.ondeck.entities.MeetEvent
import com.elrafen.ondeck.entities.MeetResult
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.swimcore.R

class MeetResultsEventSwimmerListView : BaseView {

    /**
     * Stays null until inflateContentView runs, so every earlier access through it is skipped.
     */
    private var binding: MeetResultsEventSwimmerListViewBinding? = null

    private var adapter: MeetResultsEventSwimmerAdapter? = null
    private var currentMeet: Meet? = null
    private var currentMeetEvent: MeetEvent? = null


    interface MeetResultsEventSwimmerListViewListener : BaseViewListener {}

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * Either argument may be null; a null event skips the empty check and is still handed to the
     * adapter for grouping.
     */
    fun showData(meet: Meet?, meetEvent: MeetEvent?) {
        currentMeet = meet
        currentMeetEvent = meetEvent
        displayMeetsResult()
    }

    override fun inflateContentView(context: Context, attrs: AttributeSet?): View? {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = MeetResultsEventSwimmerListViewBinding.inflate(inflater, this, true)
        binding?.lstSwimmers?.layoutManager = LinearLayoutManager(context)
        // The binding was assigned on the line above, so this non-null assertion cannot fail here.
        return binding!!.root
    }

    override fun initVariables() {}
    override fun customizeUIControls() {}
    override fun setTitle(title: String) {}
    override fun show() {}

    override fun getListener(): MeetResultsEventSwimmerListViewListener? {
        return super.getListener() as? MeetResultsEventSwimmerListViewListener
    }

    private fun displayMeetsResult() {
        // Only a non-null, empty result list shows the label; a null list gives a null size, which
        // is not 0, so it falls through to the list branch.
        currentMeetEvent?.let { if (it.meetResults?.size == 0) {
            binding?.lblNoResultsFound?.visibility = View.VISIBLE
            binding?.lstSwimmers?.visibility = View.GONE
            return
        } }
        // Later calls reuse this adapter and its click listener, so they only regroup the current
        // event.
        if (adapter == null) {
            adapter = MeetResultsEventSwimmerAdapter(context).also {
                it.listener = object : MeetResultsEventSwimmerAdapter.MeetResultEventSwimmerAdapterListener {
                    override fun onMeetResultClicked(meetResult: MeetResult) {
                        loadMeetResultBestTime(meetResult)
                    }
                }
            }
        }
        adapter?.groupMeetResults(currentMeetEvent)
        binding?.lstSwimmers?.adapter = adapter
        binding?.lblNoResultsFound?.visibility = View.GONE
        binding?.lstSwimmers?.visibility = View.VISIBLE
    }

    private fun loadMeetResultBestTime(meetResult: MeetResult) {
        // A missing meet sends id 0.
        MeetDataManager.getSwimmerMeetResultPreviousBestTime(
            currentMeet?.id ?: 0,
            meetResult,
            object : BaseDataManager.DataManagerListener<BestTime?> {
                override fun onResponse(response: BestTime?) {
                    listener?.dismissWaitingMessage()
                    // The result, possibly null, is stored on the event itself, so regrouping
                    // redraws the rows from the updated event.
                    currentMeetEvent?.updateMeetResultPreviousBestTime(meetResult, response)
                    adapter?.groupMeetResults(currentMeetEvent)
                }

                override fun onPrepare() {
                    listener?.displayWaitingMessage(UIHelper.getResourceString(context, R.string.message_loading))
                }

                override fun onError(message: String?) {
                    // The waiting message is dismissed first so it does not stay behind the
                    // warning dialog.
                    listener?.dismissWaitingMessage()
                    DialogHelper.displayWarningDialog(context, message)
                }
            }
        )
    }

    fun restoreInstantState() {}
}
