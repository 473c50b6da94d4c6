/*
 * Backs a sticky-header list of a swimmer's event assignments for one meet: groupEvents loads
 * RMEventAssignment records into a single section, and the list then asks getCount, getView and
 * the section methods for rows. Rows are addressed by a flat position that getEventAssignment and
 * getHeaderInfo map onto the section list by subtracting each section's size in turn. Each row
 * shows the entry time, "#number title" with a race icon coloured by whether the admin collected a
 * result, and a heat/lane label. Clicks are reported through the listener, and updateEventHeatLane
 * edits an assignment in place and redraws. Until groupEvents runs, mSections is empty and
 * getCount is 0.
 */
package com.elrafen.swimcore.meet.runmeet.swimmer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.SectionIndexer
import android.widget.TextView
import com.elrafen.core.R
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.EventAssignment
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.ui.helpers.UIHelper
import java.util.ArrayList

class RunmeetSwimmerEventAssignmentsAdapter(
	private val currentContext: Context, isTouchPadEvent: Boolean, private val meet: MEMeet
) : BaseAdapter(), StickyListHeadersAdapter, SectionIndexer {

	protected var isCollapse: Boolean = false
	protected var isTouchPadEvent: Boolean = false
	/**
	 * Row count reported to the list; set by groupEvents from the size of the incoming list.
	 */
	private var totalItems: Int = 0
	private val mSections = ArrayList<HeaderInfo>()
	/**
	 * Parallel to mSectionIndices: one label per section, returned by getSections.
	 */
	private var mSectionHeaders: Array<String> = emptyArray()
	/**
	 * Start position of each section; getPositionForSection and getSectionForPosition read only
	 * this array.
	 */
	private var mSectionIndices = intArrayOf()
	private val mInflater: LayoutInflater

	//list of selected items
	protected val selectedItems: MutableList<EventAssignment> = arrayListOf()
	//list of collapsed items
	protected val collapsedItems: MutableList<String> = ArrayList<String>()

	//list of selected item ids in header
	protected val headerSelectedItems: MutableList<String> = ArrayList<String>()

	//list of expanded items
	protected val expandedSubItems: MutableList<String> = ArrayList<String>()

	//listener
	var listener: RunmeetSwimmerEventAssignmentsAdapterListener? = null

	//dictionary of assignments
	//key: EventNumber
	//Value: Assignment object
	private val assignments = mutableMapOf<String, EventAssignment>()

	override fun getCount(): Int {
		return totalItems
	}

	override fun getItem(position: Int): Any? {
		return null
	}

	override fun getItemId(position: Int): Long {
		return position.toLong()
	}

	override fun getView(
		position: Int, convertView: View?, parent: ViewGroup
	): View {
		var itemView = convertView
		val holder: ViewHolder?
		var itemClass: Any? = null
		var eventAssignment: EventAssignment?
		val headerInfo = getHeaderInfo(position)
		eventAssignment = getEventAssignment(position)

		if (itemView == null) {
			holder = ViewHolder()
			itemView = mInflater.inflate(
				R.layout.run_meet_swimmer_event_assignment_sub_item, parent, false
			)
			holder.bottomLine = itemView.findViewById(R.id.bottomLine)
			holder.txtEntryTime = itemView.findViewById(R.id.txtEntryTime)
			holder.txtHeatLane = itemView.findViewById(R.id.txtHeatLane)
			holder.txtEventName = itemView.findViewById(R.id.txtEventName)
			holder.icnFullRace = itemView.findViewById(R.id.icnFullRace)

			itemView.tag = holder

		}
		else {
			itemClass = itemView.tag
			holder = when {
				itemClass is ViewHolder -> {
					itemClass
				}
				else -> {
					null
				}
			}
		}

		// If the recycled view's tag is not a ViewHolder, or the position maps to no assignment,
		// the view is returned without being bound.
		if (holder != null && headerInfo != null && eventAssignment != null) {
			when {
				// Matching is by event number, ignoring case, so any row sharing the section's
				// last event number also hides its divider.
				headerInfo.isLastEvent(eventAssignment) -> {
					holder.bottomLine?.visibility = View.GONE
				}
				else -> {
					holder.bottomLine?.visibility = View.VISIBLE
				}
			}

			val assignment = eventAssignment
			holder.txtEntryTime?.text = eventAssignment.entryTime
			holder.txtEntryTime?.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
			val event = MeetDataManager.getEventMeetEventByEventNumber(
				meet.id, eventAssignment.eventNumber
			)
			when {
				(event != null && event.hasQualificationTimes()) -> {
					val isQualification = when {
						(eventAssignment.entryTimeValue <= 0) -> {
							false
						}
						else -> {
							event.meetsQualification(
								eventAssignment.entryTimeValue, eventAssignment.entryTimeCourse
							)
						}
					}
					when {
						(!isQualification) -> {
							holder.txtEntryTime?.setTextColor(
								UIHelper.getResourceColor(R.color.primary_text_color)
							)
						}
						else -> {
						}
					}
				}
				else -> {
				}
			}
			when {
				(assignment.races.size == 0) -> {
					holder.icnFullRace?.visibility = View.GONE
					holder.txtEventName?.setTextColor(
						UIHelper.getResourceColor(R.color.primary_text_color)
					)
				}
				else -> {
					holder.icnFullRace?.visibility = View.VISIBLE
					when {
						assignment.isHasResultCollectedByAdmin -> {
							UIHelper.setImageBackground(
								holder.icnFullRace, UIHelper.getDrawable(
									R.drawable.icn_full_time_race_green
								)
							)
							holder.txtEventName?.setTextColor(
								UIHelper.getResourceColor(R.color.primary_green_text)
							)
						}
						else -> {
							UIHelper.setImageBackground(
								holder.icnFullRace, UIHelper.getDrawable(
									R.drawable.icn_full_time_race_blue
								)
							)
							holder.txtEventName?.setTextColor(
								UIHelper.getResourceColor(R.color.primary_blue_text)
							)
						}
					}
				}
			}
			holder.txtEventName?.text = "#${assignment.eventNumber} ${assignment.eventTitle}"
			// The listener is reattached on every bind and captures this row's assignment, so a
			// recycled view reports the assignment it currently shows; listener is read at click
			// time, so it may be set after binding.
			holder.txtHeatLane?.setOnClickListener {
				UIHelper.onRippleControlClicked(Runnable {
					listener?.onHeatLaneTextClicked(
						assignment.eventNumber, assignment.heat, assignment.lane
					)
				})
			}
			// Reset first because a recycled view may still carry the scratch background set
			// below.
			holder.txtHeatLane?.setBackgroundColor(
				UIHelper.getResourceColor(android.R.color.transparent)
			)
			// Zero means unknown for heat or lane: 0/0 gives "__/__", heat 0 with lane 4 gives
			// "__/4", heat 3 with lane 0 gives "3/__", and 3 with 4 gives "3/4"; a scratch value
			// in either field shows "SCR" instead.
			when {
				(assignment.heat == 0 && assignment.lane == 0) -> {
					holder.txtHeatLane?.setText(
						UIHelper.getHeatLaneText("__/__"), TextView.BufferType.SPANNABLE
					)
				}
				else -> {
					when {
						(assignment.heat == Constants.SCRATCH_HEAT_LANE || assignment.lane == Constants.SCRATCH_HEAT_LANE) -> {
							holder.txtHeatLane?.setBackgroundColor(
								UIHelper.getResourceColor(R.color.viewBackgroundColor)
							)
							holder.txtHeatLane?.text = "SCR"
						}
						else -> {
							when {
								(assignment.heat == 0) -> {
									holder.txtHeatLane?.setText(
										UIHelper.getHeatLaneText(
											String.format("__/%d", assignment.lane)
										), TextView.BufferType.SPANNABLE
									)
								}
								else -> {
									when {
										(assignment.lane == 0) -> {
											holder.txtHeatLane?.setText(
												UIHelper.getHeatLaneText(
													String.format("%d/__", assignment.heat)
												), TextView.BufferType.SPANNABLE
											)
										}
										else -> {
											holder.txtHeatLane?.setText(
												UIHelper.getHeatLaneText(
													String.format(
														"%d/%d", assignment.heat, assignment.lane
													)
												), TextView.BufferType.SPANNABLE
											)
										}
									}
								}
							}
						}
					}
				}
			}

			itemView?.setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View) {
					listener?.onEventSelected(assignment)
				}
			})
		}
		// Never null here: it is either the given convertView or a newly inflated layout.
		return itemView!!
	}

	override fun getHeaderView(
		position: Int, convertView: View?, parent: ViewGroup
	): View {
		// Headers are zero-height views, so the sticky list keeps its grouping without drawing a
		// visible header.
		return createEmptyHeader()
	}

	/**
	 * With the single section built by initSectionsByEvents every row gets header id 0; positions
	 * past the end get -1.
	 */
	override fun getHeaderId(position: Int): Long {
		val header = getHeaderInfo(position)
		if (header != null) {
			return header.id.toLong()
		}
		return -1
	}

	/**
	 * Clamps the section into range, so with one section any request returns position 0; with no
	 * sections it returns 0.
	 */
	override fun getPositionForSection(section: Int): Int {
		if (mSectionIndices.isEmpty()) {
			return 0
		}

		var index = section
		if (index >= mSectionIndices.size) {
			index = mSectionIndices.size - 1
		} else if (index < 0) {
			index = 0
		}

		return mSectionIndices[index]
	}

	/**
	 * Returns the section just before the first start greater than the position; with starts [0],
	 * position 5 gives 0. With no sections, or a negative position, the result is -1.
	 */
	override fun getSectionForPosition(position: Int): Int {
		for (i in mSectionIndices.indices) {
			if (position < mSectionIndices[i]) {
				return i - 1
			}
		}
		return mSectionIndices.size - 1
	}

	override fun getSections(): Array<String> {
		return mSectionHeaders
	}

	private fun createEmptyHeader(): View {
		val view: View = View(currentContext)
		view.layoutParams =
			ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0)
		return view
	}

	interface RunmeetSwimmerEventAssignmentsAdapterListener {
		fun onEventSelected(event: EventAssignment)
		fun onHeatLaneTextClicked(eventNumber: String, heat: Int, lane: Int)
	}

	fun clear() {
		notifyDataSetChanged()
	}

	fun restore() {
		notifyDataSetChanged()
	}

	/**
	 * Builds one section with id 0 starting at position 0 and labelled "Events"; its title
	 * property therefore reads "Unassigned Heat".
	 */
	private fun initSectionsByEvents() {
		mSections.clear()
		mSectionIndices = IntArray(1)
		mSectionHeaders = Array(1){""}
		mSectionIndices[0] = 0
		mSectionHeaders[0] = "Events"
		mSections.add(HeaderInfo(0))
	}

	/**
	 * Rebuilds the single section from the list in order; each record must carry a non-null
	 * assignment, as the !! throws otherwise.
	 */
	fun groupEvents(assignments: List<RMEventAssignment>) {
		totalItems = 0
		when {
			assignments.isEmpty() -> {
				setupSwimmerAssignments(assignments)
			}
		}
		totalItems = assignments.size
		initSectionsByEvents()
		val mainSection = mSections[0]
		for (position in assignments.indices) {
			mainSection.appendEvent(assignments[position].assignment!!)
		}
	}

	/**
	 * Keyed by event number; a later record with the same number replaces an earlier one.
	 */
	private fun setupSwimmerAssignments(results: List<RMEventAssignment>) {
		assignments.clear()
		for (result in results) {
			assignments[result.eventNumber] = result.assignment
		}
	}

	/**
	 * Sections flagged as having no events are skipped, so placeholder rows added by
	 * normalizeEvents never appear in the result.
	 */
	fun getAllEventAssignments(): List<EventAssignment> {
		val eventAssignments = mutableListOf<EventAssignment>()
		for (section in mSections) {
			when {
				section.hasEvents() -> {
					eventAssignments.addAll(section.events)
				}
				else -> { }
			}
		}
		return eventAssignments
	}

	/**
	 * Walks the sections subtracting sizes: with sizes 2 and 3, position 3 becomes 1 in the second
	 * section and returns its events[1]; positions past the end give null.
	 */
	private fun getEventAssignment(position: Int): EventAssignment? {
		var offsetIndex = position
		for (section in mSections) {
			when {
				(offsetIndex < section.events.size) -> {
					return section.events[offsetIndex]
				}
				else -> {
					offsetIndex -= section.events.size
				}
			}
		}
		return null
	}

	/**
	 * Same walk as getEventAssignment, returning the section instead of the row.
	 */
	private fun getHeaderInfo(position: Int): HeaderInfo? {
		var offsetIndex = position
		for (section in mSections) {
			when {
				(offsetIndex < section.events.size) -> {
					return section
				}
				else -> {
					offsetIndex -= section.events.size
				}
			}
		}
		return null
	}

	fun getAllSections(): List<HeaderInfo> {
		return mSections
	}

	/**
	 * One group of rows; id drives both the header id and the title.
	 */
	inner class HeaderInfo(id: Int) {

		var id = 0
		val events = mutableListOf<EventAssignment>()
		/**
		 * Starts true and turns false only when normalizeEvents inserts a placeholder row.
		 */
		private var isHasEvents = true

		init {
			this.id = id
		}

		val title: String
			get() = when {
				id > 0 -> {
					"Heat $id"
				}
				else -> {
					"Unassigned Heat"
				}
			}

		fun appendEvent(heat: EventAssignment) {
			events.add(heat)
		}

		val eventCount: Int
			get() = events.size

		fun hasEvents(): Boolean {
			return isHasEvents
		}

		/**
		 * Returns true for any event when the section holds only a placeholder; otherwise it
		 * expects events to be non-empty, since events[0] is read.
		 */
		fun isFirstEvent(event: EventAssignment): Boolean {
			when {
				(!isHasEvents) -> {
					return true
				}
				else -> {
					when {
						events[0].eventNumber.equals(
							event.eventNumber, ignoreCase = true
						) -> {
							return true
						}
					}
				}
			}
			return false
		}

		/**
		 * Same rule as isFirstEvent but compares against the last element.
		 */
		fun isLastEvent(event: EventAssignment): Boolean {
			when {
				(!isHasEvents) -> {
					return true
				}
				else -> {
					when {
						events[events.size - 1].eventNumber.equals(
							event.eventNumber, true
						) -> {
							return true
						}
					}
				}
			}
			return false
		}

		/**
		 * Returns the number of rows added: 0 when events exist, 1 when a placeholder assignment
		 * carrying this section's heat id is inserted.
		 */
		fun normalizeEvents(): Int {
			when {
				events.size > 0 -> {
					isHasEvents = true
					return 0
				}
				else -> {
					// placeholder assignment so an empty heat still shows a row
					val eventAssignment = EventAssignment()
					eventAssignment.heat = id
					events.add(eventAssignment)
					isHasEvents = false
					return 1
				}
			}
		}
	}

	private inner class ViewHolder {
		internal var txtHeatLane: TextView? = null
		internal var txtEventName: TextView? = null
		internal var txtEntryTime: TextView? = null
		internal var icnFullRace: View? = null
		internal var bottomLine: View? = null
	}

	/**
	 * Clears sections and every selection and lookup collection; totalItems and the section arrays
	 * are not touched.
	 */
	fun resetData() {
		mSections.clear()
		collapsedItems.clear()
		expandedSubItems.clear()
		selectedItems.clear()
		headerSelectedItems.clear()
		assignments.clear()
	}

	/**
	 * Must stay below the property declarations, since Kotlin runs initializers in source order
	 * and resetData clears collections declared above.
	 */
	init {
		resetData()

		mInflater = LayoutInflater.from(currentContext)
		this.isTouchPadEvent = isTouchPadEvent
	}

	/**
	 * Updates only the first assignment whose event number matches, ignoring case, and redraws;
	 * with no match, nothing changes and no refresh is sent.
	 */
	fun updateEventHeatLane(eventNumber: String, heat: Int, lane: Int) {
		for (section in mSections) {
			for (index in section.events.indices) {
				when {
					eventNumber.equals(section.events[index].eventNumber, true) -> {
						section.events[index].heat = heat
						section.events[index].lane = lane
						notifyDataSetChanged()
						return
					}
				}
			}
		}
	}

}
