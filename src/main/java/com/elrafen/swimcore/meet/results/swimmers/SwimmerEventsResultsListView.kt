/*
 * Shows one swimmer's meet events as a list of collapsible sections, grouped by
 * SwimmerEventsResultsAdapter. The caller passes the meet, swimmer and events to showData; these
 * are stored here and then grouped into the adapter, which is attached to lstEvents. Header clicks
 * toggle a section and record the collapsed header ids, as strings, in the adapter's
 * collapsedItems. Adapter callbacks either fetch a previous best time and regroup the same stored
 * data, or open the results view for the clicked event.
 */
package com.elrafen.swimcore.meet.results.swimmers

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.elrafen.core.CoreAppService
import com.elrafen.core.databinding.MeetResultsSwimmerDetailViewBinding
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.BestTime
import com.elrafen.ondeck.entities.Meet
import com.elrafen.ondeck.entities.MeetEvent
import com.elrafen.ondeck.entities.MeetResult
import com.elrafen.ondeck.entities.MeetSwimmerCount
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.swimcore.R

class SwimmerEventsResultsListView : BaseView {
	private var binding: MeetResultsSwimmerDetailViewBinding? = null
	private var adapter: SwimmerEventsResultsAdapter? = null
	private var currentMeet: Meet? = null
	private var currentSwimmer: MeetSwimmerCount? = null
	private var meetEvents: List<MeetEvent>? = null
	private var animationExecutor: UIHelper.AnimationExecutor? = null

	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
		val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		binding = MeetResultsSwimmerDetailViewBinding.inflate(inflater, this, true)
		binding?.let { binding ->
			binding.lstEvents.disablePullToRefresh()
			animationExecutor = UIHelper.AnimationExecutor()
			binding.lstEvents.setAnimExecutor(animationExecutor)
			// If the header is collapsed it is expanded and its id removed from collapsedItems;
			// otherwise the id is added, unless already present, and the header collapsed.
			// notifyDataSetChanged then redraws the rows so the adapter matches the list.
			binding.lstEvents.setOnHeaderClickListener { _, _, _, headerId, _ ->
				if (binding.lstEvents.isHeaderCollapsed(headerId)) {
					adapter?.collapsedItems?.remove(headerId.toString())
					binding.lstEvents.expand(headerId)
				} else {
					if (adapter?.collapsedItems?.contains(headerId.toString()) != true) {
						adapter?.collapsedItems?.add(headerId.toString())
					}
					binding.lstEvents.collapse(headerId)
				}
				adapter?.notifyDataSetChanged()
			}
		}
		// The inflate call above always assigns binding, so the non-null assertion holds here.
		return binding!!.root
	}

	/**
	 * Rebinds with whatever meet, swimmer and events were stored last; these are all null until
	 * the three-argument overload has run.
	 */
	override fun showData() {
		bindEventListView()
	}

	fun showData(meet: Meet?, swimmerCount: MeetSwimmerCount?, events: List<MeetEvent>?) {
		currentMeet = meet
		currentSwimmer = swimmerCount
		meetEvents = events
		bindEventListView()
	}

	fun widenListView() {
		adapter?.widenListView()
	}

	fun narrowListView() {
		adapter?.narrowListView()
	}

	private fun bindEventListView() {
		// The adapter and its listener are built only once; later binds clear the old data with
		// resetData and regroup into the same adapter.
		if (adapter == null) {
			adapter = SwimmerEventsResultsAdapter(context)
			adapter?.listener = object : SwimmerEventsResultsAdapter.SwimmerEventsResultsAdapterListener {
				override fun onPreviousMeetResultReload(meetResult: MeetResult) {
					loadMeetResultBestTime(meetResult)
				}

				override fun onMeetResultClicked(event: MeetEvent?) {
					CoreAppService.getInstance().tuViewHelper.viewNavigation.showEventResultsView(
						context,
						Bundle(),
						currentMeet,
						event,
						adapter?.allEvents
					)
				}
			}
		} else {
			adapter?.resetData()
		}
		adapter?.groupMeetEvents(currentMeet, currentSwimmer, meetEvents)

		// The adapter is set again on every bind, so the list picks up the regrouped sections.
		binding?.lstEvents?.setAdapter(adapter)

		// Sections without meet events start collapsed
		adapter?.getAllSections()?.forEach {
			if (!it.hasMeetEvent()) {
				binding?.lstEvents?.collapse(it.id.toLong())
			}
		}
	}

	private fun loadMeetResultBestTime(result: MeetResult) {
		// A missing meet sends id 0.
		MeetDataManager.getSwimmerMeetResultPreviousBestTime(
			currentMeet?.id ?: 0,
			result,
			object : BaseDataManager.DataManagerListener<BestTime?> {
				override fun onPrepare() {
					listener?.displayWaitingMessage(UIHelper.getResourceString(context, R.string.message_loading))
				}

				// Error and success both dismiss the message and regroup the same stored meet,
				// swimmer and events. The returned BestTime is not read here.
				override fun onError(message: String) {
					listener?.dismissWaitingMessage()
					adapter?.groupMeetEvents(currentMeet, currentSwimmer, meetEvents)
				}

				override fun onResponse(response: BestTime?) {
					listener?.dismissWaitingMessage()
					adapter?.groupMeetEvents(currentMeet, currentSwimmer, meetEvents)
				}
			}
		)
	}

	/**
	 * These BaseView hooks are left empty; content comes only through showData.
	 */
	override fun setTitle(title: String) {
		//do nothing
	}

	override fun show() {
		//do nothing
	}

	override fun initVariables() {
		//do nothing
	}

	fun restoreInstantState() {

	}
}
