/*
 * Builds the relay entries for one meet event and saves them through MeetDataManager. Every team
 * is kept as a flat run of rows in allItems, and a filtered, deep-cloned copy is shown in a
 * drag-and-drop ModernListView. Adding, removing, replacing, alternating or dragging swimmers all
 * change allItems, renumber legs, then call onDataChanged and bindRelayTeamOnList, so best times
 * and the display are rebuilt. onDataChanged also snapshots allItems and removedItems into
 * companion fields, and showData restores that snapshot when
 * MeetEntriesRelayEventTeamsActivity.shouldPreserveData is set. The save bar's visibility serves
 * as the unsaved-changes flag, and collapse state lives in collapsedItems, keyed by header id.
 */
package com.elrafen.swimcore.meet.entries.relays.detail

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.rits.cloning.Cloner
import com.elrafen.attendance.takeattendance.view.PracticeListView
import com.elrafen.core.CoreAppService
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.dataservices.responses.RelayTeamsResponse
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.RelayTeam
import com.elrafen.ondeck.ui.dialogs.EditEntryTimeDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.RelayEventMessage
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.utilities.LogUtils
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.MeetEntriesRelayEventDetailTeamListViewBinding
import com.elrafen.swimcore.ui.dialogs.RelayBuilderSettingsDialog
import com.elrafen.swimcore.ui.models.RelayBuilderUIModel
import com.elrafen.swimcore.ui.models.RelaySwimmerModel
import com.elrafen.swimcore.ui.models.RelayTeamModel
import com.elrafen.swimcore.ui.models.UIRelayTeamMembers
import com.vn.daltenor.iinterface.IProgressWatcher
import com.vn.daltenor.widget.ModernListView

import java.util.Collections
import java.util.Locale
import java.util.regex.Pattern

import org.greenrobot.eventbus.EventBus

/**
 * Toolbar handlers and view holders all lead into private methods that edit allItems; showData
 * fills meet, meetEvent and eventRelayTeams, which those edits read.
 */
class MeetEntriesEventDetailTeamListView : BaseView {

	/**
	 * Ordinals serve as RecyclerView view types: getListItemHolder builds a swimmer holder for
	 * SWIMMER.ordinal and a team header holder for any other type.
	 */
	enum class RELAY_UI_ITEM_TYPE {
		SWIMMER, TEAM
	}

	private var binding: MeetEntriesRelayEventDetailTeamListViewBinding? = null

	private var meet: MEMeet? = null
	private var meetEvent: MEMeetEvent? = null
	/**
	 * Holds the working data as flat rows in team order: main header, legs, alternate header, then
	 * alternates. Rows marked deleted stay in the list and are skipped when the display is built.
	 */
	private var allItems: MutableList<RelayBuilderUIModel> = mutableListOf()
	/**
	 * Holds real swimmers taken out of teams. Each is stored once, with id set to memberId, so the
	 * selection screens can still offer them.
	 */
	private var removedItems: MutableList<RelayBuilderUIModel> = mutableListOf()
	/**
	 * Holds deep-cloned, non-deleted rows in the order the list shows them. Drag positions index
	 * into this list, so collapse and expand refresh it after changing the list view.
	 */
	internal var displayingItems = mutableListOf<RelayBuilderUIModel>()
	/**
	 * Maps each header clone to the swimmer clones below it, in allItems order. expandAll and
	 * expandAt rebuild rows from it, and its key count feeds totalTeamCount.
	 */
	private var flattenItemMap = mutableMapOf<RelayBuilderUIModel?, MutableList<RelayBuilderUIModel>>()

	internal var lblNoTeams: GMTextView? = null
	private var eventRelayTeams: List<RelayTeamModel>? = null

	internal var relayTeamListView: ModernListView<RelayBuilderUIModel>? = null

	/**
	 * Display positions set by onStartDraggingListItem and onFinishDraggingListItem and passed on
	 * to onSwimmerChanged.
	 */
	private var fromDragPosition = 0
	private var toDropPosition = 0
	/**
	 * Holds the row hovered in swap mode; onFinishDraggingListItem turns it into the drop position
	 * and then clears it.
	 */
	private var swapModel: RelayBuilderUIModel? = null
	/**
	 * Stores the elapsedRealtime of the last accepted add-team tap, used to drop taps that come
	 * within 500 ms.
	 */
	private var mLastTimeClick: Long = 0
	private var isCollapsedAll = false
	/**
	 * Holds the ids, as strings, of headers whose rows are hidden. getRelayBuilderListItems resets
	 * it on every rebuild.
	 */
	internal var collapsedItems = mutableListOf<String?>()
	/**
	 * Holds the id of the swimmer row last tapped for substitution; replaceSwimmer looks this row
	 * up to overwrite it.
	 */
	private var replacedItemId = 0

	constructor(context: Context) : super(context)

	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	override fun setTitle(title: String) {}

	override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
		binding = MeetEntriesRelayEventDetailTeamListViewBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)
		binding?.run {
			btnDiscardChanges.setOnClickListener { discardChanges() }
			// saveChanges runs this job only from its success callback, so the LOAD_RELAY_TEAMS
			// reload message with the event is posted only after the server accepts the teams.
			btnSaveChanges.setOnClickListener {
				saveChanges(java.lang.Runnable {
					CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("meet_entries", "relay_save")
					val message = RelayEventMessage()
					message.message = "LOAD_RELAY_TEAMS"
					message.data.putBoolean("RELOAD", true)
					message.data.putSerializable("EXTRA_EVENT", meetEvent)
					EventBus.getDefault().post(message)
				})
			}
			// isCollapsedAll is read before it flips, so it chooses the action away from the
			// current state; the icon is then updated to match the new state.
			btnToggle.setListener {
				if (isCollapsedAll) {
					expandAll()
				} else {
					collapseAll()
				}
				isCollapsedAll = !isCollapsedAll
				setButtonCollapsedStatus()
			}
			btnAddTeam.setOnClickListener {
				// A tap less than 500 ms after the last accepted one is ignored, so a double tap
				// cannot add two teams.
				if (SystemClock.elapsedRealtime() - mLastTimeClick < 500) {
					return@setOnClickListener
				}
				mLastTimeClick = SystemClock.elapsedRealtime()
				addNewRelayTeam()
			}

			btnAutoBuild.setOnClickListener(object : View.OnClickListener {
				override fun onClick(v: View) {
					// totalTeamCount counts header pairs from the last display rebuild. Auto build
					// is refused when it equals MAX_RELAY_TEAMS; otherwise the count and the
					// current live real swimmers go to the settings dialog.
					val totalTeamKey = totalTeamCount
					if (totalTeamKey == MAX_RELAY_TEAMS) {
						val relayBuilderSettingsMessageAlert = UIHelper.getResourceString(context, R.string.message_max_relay_teams_built)
						val relayBuilderSettingsAlertMessage = String.format(relayBuilderSettingsMessageAlert, MAX_RELAY_TEAMS)
						DialogHelper.displayWarningDialog(context, relayBuilderSettingsAlertMessage)
						return
					}
					val args = Bundle()
					args.putSerializable("Meet", meet)
					args.putSerializable("Event", meetEvent)
					args.putSerializable("RelayTeamSwimmers", getListMemberInTeamDisplay(false))
					args.putInt("TotalTeamKey", totalTeamKey)
					val settingsDialogFragment = CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(context, args, UIHelper.getResourceString(context, R.string.title_relay_builder_auto_builder_settings), RelayBuilderSettingsDialog::class.java)
					settingsDialogFragment.listener = RelayBuilderSettingsListener(this@MeetEntriesEventDetailTeamListView)
				}

			})
			swipeRefreshLayout.setOnRefreshListener {
				// With unsaved edits, the user can save then refresh, cancel (which only stops the
				// spinner) or discard (which refreshes without saving). Without edits, the refresh
				// starts at once.
				if (hasUnsavedData()) {
					GuiUtil.askAndExecute(context, "You have unsaved changes. Would you like to save now?", UIHelper.getResourceString(R.string.label_save),
							UIHelper.getResourceString(R.string.label_cancel), UIHelper.getResourceString(R.string.label_discard), {
						saveChanges(
								java.lang.Runnable {
									CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("meet_entries", "relay_save")
									doRefresh()
								})
					}, { swipeRefreshLayout.isRefreshing = false }, { doRefresh() }, null, null, null, "UNSAVED CHANGES")
				} else {
					doRefresh()
				}
			}
			swipeRefreshLayout.setColorSchemeColors(UIHelper.getColorFrom(context, 0, "colorAccent"))
		}
		setViewName("MeetEntriesEventDetailTeamListView")
		return binding!!.root
	}

	/**
	 * Restores the scroll position saved by getStateInfo; a null state leaves the list as it is.
	 */
	fun restoreFromState(state: PracticeListView.StateInfo?) {
		state?.let {
			relayTeamListView?.layoutManager?.onRestoreInstanceState(state.listState)
		}
	}

	/**
	 * Returns null until showData has created the list view.
	 */
	fun getStateInfo(): PracticeListView.StateInfo? {
		relayTeamListView?.let {
			val stateInfo = PracticeListView.StateInfo()
			stateInfo.listState = relayTeamListView?.layoutManager?.onSaveInstanceState()
			return stateInfo
		}
		return null
	}

	override fun getListener(): MeetEntriesEventDetailTeamsListViewListener {
		return super.getListener() as MeetEntriesEventDetailTeamsListViewListener
	}

	/**
	 * Keeps the passed teams as eventRelayTeams for discard, name checks and selection screens,
	 * then shows either the preserved snapshot or rows built from relayTeams.
	 */
	@Suppress("UNCHECKED_CAST") fun showData(meet: MEMeet?, meetEvent: MEMeetEvent?, relayTeams: List<RelayTeamModel>?) {
		eventRelayTeams = ArrayList(relayTeams)
		this.meet = meet
		this.meetEvent = meetEvent
		// The list view and the empty-state label are created only once; later calls reuse them
		// and only replace the data.
		if (binding?.ltTeams?.childCount == 0 || relayTeamListView == null) {
			binding?.ltTeams?.removeAllViews()
			relayTeamListView = object : ModernListView<RelayBuilderUIModel>(context) {
				// lastMovingY holds the latest drag y, which canDropOver reads.
				// dragOverViewHolders holds the rows highlighted in the previous swap-mode pass,
				// so their highlight can be cleared.
				var lastMovingY = 0f
				var dragOverViewHolders = mutableListOf<RecyclerView.ViewHolder>()
				override fun getItemViewTypeByDataType(data: RelayBuilderUIModel): Int {
					return data.getItemType()
				}

				protected override fun getListItemHolder(type: Int): RecyclerView.ViewHolder {
					return if (type == RELAY_UI_ITEM_TYPE.SWIMMER.ordinal) {
						RelaySwimmerViewHolder(LayoutInflater.from(context).inflate(R.layout.meet_entries_relay_event_detail_swimmer_item, null))
					} else RelayTeamViewHolder(LayoutInflater.from(context).inflate(R.layout.meet_entries_relay_event_detail_team_item, null))
				}

				@Suppress("UNCHECKED_CAST")
				protected override fun setupListItem(viewHolder: RecyclerView.ViewHolder, index: Int, data: RelayBuilderUIModel) {
					if (viewHolder is RelayBuilderItemViewHolder) {
						viewHolder.bind(data, index)
					} else {
						throw RuntimeException("Not supported View Holder: $viewHolder")
					}
				}

				@Suppress("UNCHECKED_CAST")
				protected override fun canMoveItem(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
					val holder = if (viewHolder is RelayBuilderItemViewHolder) viewHolder else null
					val data = holder?.data
					// Only real swimmers (memberId above 0) can be picked up; headers and
					// placeholders cannot be dragged.
					return if (data != null && data.isSwimmerItemModel() && (data.swimmer?.memberId ?: 0) > 0) {
						true
					} else false
				}

				@Suppress("UNCHECKED_CAST")
				override fun processDroppingTargets(selected: RecyclerView.ViewHolder, dropTargets: MutableList<RecyclerView.ViewHolder>, curX: Int, curY: Int): Boolean {
					lastMovingY = curY.toFloat()
					// In swap mode, each candidate row is marked hovered only when the dragged row
					// covers more than three fifths of its height; for example, a 100 px target
					// needs an overlap above 60 px.
					if (ApplicationDataManager.isDraggingSwimmerInSwapMode()) {
						for (droppingViewHolder in dragOverViewHolders) {
							if (droppingViewHolder is RelayBuilderItemViewHolder) {
								droppingViewHolder.setHover(false)
							}
						}
						dragOverViewHolders.clear()
						for (viewHolder in dropTargets as MutableList<RecyclerView.ViewHolder>) {
							dragOverViewHolders.add(viewHolder)
							var yOverlap = curY - selected.itemView.top
							val mid = selected.itemView.height + curY
							var isHovered: Boolean
							// When curY lies above the dragged row's top, meaning the drag is
							// moving up, the overlap is measured from the target's bottom; if that
							// exceeds the target height, it is measured from the target's top
							// instead.
							if (yOverlap < 0) {
								yOverlap = viewHolder.itemView.bottom - curY
								if (yOverlap > viewHolder.itemView.height) {
									yOverlap = curY - viewHolder.itemView.top
								}
								isHovered = yOverlap > viewHolder.itemView.height * 3 / 5
							} else {
								yOverlap = mid - viewHolder.itemView.top
								if (yOverlap > viewHolder.itemView.height) {
									yOverlap = viewHolder.itemView.bottom - curY
								}
								isHovered = yOverlap > viewHolder.itemView.height * 3 / 5
							}
							// A dragged row taller than the target that spans it from above its
							// top to below its bottom counts as hovered whatever the overlap.
							if (selected.itemView.height > viewHolder.itemView.height) {
								if (curY < viewHolder.itemView.top && selected.itemView.height + curY > viewHolder.itemView.bottom) {
									isHovered = true
								}
							}
							val castedViewHolder = viewHolder as RelayBuilderItemViewHolder
							castedViewHolder.setHover(isHovered)
							val currentModel = castedViewHolder.data
							// The last hovered target wins; a row that stops being hovered clears
							// swapModel only if that row was the one stored.
							if (isHovered) {
								swapModel = currentModel
							} else if (currentModel == swapModel) {
								swapModel = null
							}
						}
						return false
					}
					return true
				}

				override fun getAnimationDuration(recyclerView: RecyclerView, animationType: Int, animateDx: Float, animateDy: Float): Long {
					return if (ApplicationDataManager.isDraggingSwimmerInSwapMode()) {
						0
					} else -1
				}

				// Moves the dragged row one step at a time through the adapter's items. For
				// example, from 2 to 5 swaps (2,3), (3,4), (4,5), and from 5 to 2 swaps (5,4),
				// (4,3), (3,2). Only the displayed list changes here; allItems is changed by
				// onSwimmerChanged.
				protected override fun onMove(viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
					val fromPosition = viewHolder.adapterPosition
					val toPosition = target.adapterPosition
					if (toPosition >= 0) {
						if (fromPosition < toPosition) {
							var i = fromPosition
							while (i < toPosition) {
								// swap list position.
								Collections.swap(getItems(), i, i + 1)
								++i
							}
						} else if (toPosition + 1 <= fromPosition) {
							for (
							i in fromPosition - 1 downTo toPosition
							) {
								Collections.swap(getItems(), i + 1, i)
							}
						}

						// Move item with data.
						adapter.notifyItemMoved(fromPosition, toPosition)
					}
					return true
				}

				override fun onItemsOrderChanged(view: View, from: Int, to: Int) {
					// Worked example: a drag from 7 dropped at 3 is passed on as 2, while a drop
					// at 0 or below the source keeps its position.
					if (toDropPosition >= 0) {
						// Shift the drop position back by one when it lies above the dragged item.
						val toPos = if (1 <= toDropPosition && toDropPosition < fromDragPosition) toDropPosition - 1 else toDropPosition
						onSwimmerChanged(fromDragPosition, toPos)
					}
				}

				@Suppress("UNCHECKED_CAST")
				override fun canDropOver(current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
					var currentModel: RelayBuilderUIModel? = (current as RelayBuilderItemViewHolder).data
					var targetModel: RelayBuilderUIModel? = Cloner.standard().deepClone((target as RelayBuilderItemViewHolder).data)
					if (!ApplicationDataManager.isDraggingSwimmerInSwapMode() && currentModel?.teamName != targetModel?.teamName) {
						// When the finger is below the target's top, the displayed row above the
						// target decides the group, so a drop onto a header from below counts
						// toward the group above it.
						if (lastMovingY - target.itemView.top > 0) {
							var index = displayingItems.indexOf(targetModel)
							if (index > 0) {
								targetModel = displayingItems[index - 1]
							}
						}
						var targetIndex = allItems.indexOf(targetModel)
						targetModel = getGroupModel(targetModel, targetIndex)
						return !isInsideFullMemberGroup(targetModel)
					}
					return true
				}

				override fun dragAndDropEnabled(): Boolean {
					return true
				}

				override fun getMoveThreshold(viewHolder: RecyclerView.ViewHolder): Float {
					return 0.25f
				}

			}
			relayTeamListView?.setSupportReOrderItems(true)
			binding?.ltTeams?.addView(relayTeamListView, LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT))
			// The empty-state label sits below the list inside ltTeams and starts hidden.
			lblNoTeams = GMTextView(context)
			lblNoTeams?.text = "No teams in this event."
			lblNoTeams?.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
			lblNoTeams?.minLines = 1
			lblNoTeams?.maxLines = 2
			lblNoTeams?.gravity = Gravity.CENTER
			lblNoTeams?.height = UIHelper.dpToPixel(100).toInt()
			lblNoTeams?.setStyle("large")
			binding?.ltTeams?.addView(lblNoTeams, LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT))
			lblNoTeams?.visibility = View.GONE
		}
		doneRefresh()
		// Restores the snapshot taken by onDataChanged when the activity asks for it, then clears
		// that request so the next call rebuilds from relayTeams. Without a snapshot, the rows are
		// rebuilt and removedItems is emptied.
		if (MeetEntriesRelayEventTeamsActivity.shouldPreserveData && preservedRemovedItems != null) {
			allItems = preservedAllTeams?.toMutableList() ?: mutableListOf()
			removedItems = preservedRemovedItems?.toMutableList() ?: mutableListOf()
			MeetEntriesRelayEventTeamsActivity.shouldPreserveData = false
		} else {
			setDisplayedRelayBuilderItems(relayTeams)
		}
		bindRelayTeamOnList()
		setButtonCollapsedStatus()
	}

	/**
	 * Purges a team name's deleted rows so a reused name does not clash with them. It removes
	 * count rows starting at the first match; for example, deleted B rows at 6 to 11 give a start
	 * of 6 and a count of 6, so rows 6 to 11 go.
	 */
	private fun removeMarkAsDeletedTeam(teamName: String?) {
		// clear old data
		var duplicateIndex = -1
		var count = 0
		for (i in allItems.indices) {
			if (allItems[i].isMarkedAsDeleted() && teamName == allItems[i].teamName) {
				if (duplicateIndex < 0) {
					duplicateIndex = i
				}
				count++
			}
		}
		if (duplicateIndex >= 0 && count > 0) {
			val oldItems = ArrayList(allItems.subList(0, duplicateIndex))
			val newItems = ArrayList(allItems.subList(duplicateIndex + count, allItems.size))
			allItems.clear()
			allItems.addAll(oldItems)
			allItems.addAll(newItems)
		}
	}

	fun addAutoBuildTeams(relayTeams: List<RelayTeamModel>) {
		// Only live main headers count toward MAX_RELAY_TEAMS; alternate headers and deleted teams
		// are not counted.
		var totalTeams = 0
		for (team in allItems) {
			if (!team.isSwimmerItemModel() && !team.isMarkedAsDeleted() && !team.isAlternateTeam) {
				totalTeams++
			}
		}
		for (team in relayTeams) {
			if (totalTeams < MAX_RELAY_TEAMS) {
				// Each incoming team takes the next free letter. If that letter belonged to a
				// loaded event team, that team's deleted rows are purged first.
				val teamName = newTeamName
				if (isEventTeam(teamName)) {
					removeMarkAsDeletedTeam(teamName)
				}
				team.teamName = teamName
				// A team without an entry time takes its best time, time string and course as its
				// entry.
				if (team.entryTimeValue == 0) {
					team.entryTimeValue = team.bestTimeValue
					team.entryTimeString = team.bestTimeString
					team.entryTimeCourse = team.bestTimeCourse
				}
				allItems.add(RelayBuilderUIModel(team, false))
				val members: MutableList<RelayBuilderUIModel> = mutableListOf()
				for (i in team.members.indices) {
					val swimmer = team.members[i]
					// Strokes come from the member's position in the list, not from its incoming
					// legOrder.
					swimmer.stroke = getDefaultStroke(members.size + 1)
					members.add(RelayBuilderUIModel(swimmer, team.teamName))
				}
				// Build 4 team members
				while (members.size < 4) {
					val swimmer = RelaySwimmerModel()
					swimmer.legOrder = members.size + 1
					swimmer.stroke = getDefaultStroke(members.size + 1)
					members.add(RelayBuilderUIModel(swimmer, team.teamName))
				}
				allItems.addAll(members)
				// Adds the alternate header with no alternate rows below it.
				allItems.add(RelayBuilderUIModel(team, true))
				totalTeams++
			} else {
				break
			}
		}
		doneRefresh()
		bindRelayTeamOnList()
		setButtonCollapsedStatus()
	}

	fun replaceSwimmer(relayTeamModel: RelayTeamModel?, member: RelaySwimmerModel?, replacement: RelaySwimmerModel?) {
		val currentLegOrder = member?.legOrder ?: 0
		val currentStroke = member?.stroke ?: 0
		// Finds the row by a model built only from replacedItemId, so the match depends on how
		// RelayBuilderUIModel equality treats id. Nothing happens when no row matches.
		val item = RelayBuilderUIModel(replacedItemId)
		val index = allItems.indexOf(item)

		if (index >= 0) {
			// The replacement takes the replaced swimmer's leg and stroke and loses any deleted
			// mark; a null team gives an empty team name.
			replacement?.legOrder = currentLegOrder
			replacement?.stroke = currentStroke
			replacement?.setMarkAsDeleted(false)
			val teamName = if (relayTeamModel != null) relayTeamModel.teamName else ""
			replacement?.teamName = teamName
			allItems[index] = RelayBuilderUIModel(replacement, teamName)
			doneRefresh()
			onDataChanged()
			bindRelayTeamOnList()
			setButtonCollapsedStatus()
		}
	}

	fun alternateSwimmers(relayTeamModel: RelayTeamModel?, alternatedSwimmers: List<RelaySwimmerModel>) {
		val teamName = relayTeamModel?.teamName ?: ""
		var existedCount = 0
		var firstExistedIndex = 0

		// Counts the team's current alternate swimmer rows. firstExistedIndex ends just after the
		// team's alternate header, the last header match, and that many rows are removed from
		// there.
		for (i in allItems.indices) {
			if (allItems[i].isSwimmerItemModel() && allItems[i].isAlternateTeam && teamName == allItems[i].teamName) {
				existedCount++
			}
			if (!allItems[i].isSwimmerItemModel() && allItems[i].isAlternateTeam && teamName == allItems[i].teamName) {
				firstExistedIndex = i + 1
			}
		}

		// remove all old alternated swimmers.
		for (i in 0 until existedCount) {
			allItems.removeAt(firstExistedIndex)
		}

		// add new alternated swimmers.
		var legOrder = 5
		// New alternates get legs from 5 upward in the order given; two swimmers become legs 5 and
		// 6, inserted right after the alternate header.
		for (i in alternatedSwimmers.indices) {
			alternatedSwimmers[i].legOrder = legOrder
			alternatedSwimmers[i].setMarkAsDeleted(false)
			alternatedSwimmers[i].teamName = teamName
			legOrder++
			allItems.add(firstExistedIndex + i, RelayBuilderUIModel(alternatedSwimmers[i], teamName))
		}

		doneRefresh()
		onDataChanged()
		bindRelayTeamOnList()
		setButtonCollapsedStatus()
	}

	/**
	 * The display is rebuilt inside RelayTeamBindTask under a progress watcher. isCollapsedAll is
	 * reset first, and every caller then calls setButtonCollapsedStatus to match the icon.
	 */
	private fun bindRelayTeamOnList(hasNewTeam: Boolean = false) {
		isCollapsedAll = false
		val watcher: IProgressWatcher? = CoreAppService.getInstance().getCurrentActivity()?.getDefaultProgressWatcher(UIHelper.getResourceString(context, R.string.message_waiting))
		val task = RelayTeamBindTask(watcher, this, hasNewTeam)
		task.execute()
	}

	private fun setDisplayedRelayBuilderItems(relayTeams: List<RelayTeamModel>?) {
		val comparator = RelayBuilderItemComparator()
		allItems = mutableListOf()
		removedItems = mutableListOf()
		relayTeams?.let {
			for (team in relayTeams) {
				allItems.add(RelayBuilderUIModel(team, false))
				val members: MutableList<RelayBuilderUIModel> = mutableListOf()
				val alternatedMembers: MutableList<RelayBuilderUIModel> = mutableListOf()
				val existedLegs: MutableList<String?> = mutableListOf()
				// Alternated members are held back and added after the alternate header; the other
				// members fill the leg rows and record which leg numbers are taken.
				for (i in team.members.indices) {
					val swimmer = team.members[i]
					if (swimmer.isAlternatedMember) {
						alternatedMembers.add(RelayBuilderUIModel(swimmer, team.teamName))
					} else {
						existedLegs.add(swimmer.legOrder.toString())
						members.add(RelayBuilderUIModel(swimmer, team.teamName))
					}
				}
				// Missing legs get placeholders on the lowest free leg numbers; for example, with
				// legs 1 and 3 present, placeholders go on leg 2, then leg 4.
				if (members.size < 4) {
					// Build 4 team members
					while (members.size < 4) {
						val swimmer = RelaySwimmerModel()
						var index = 1
						while (existedLegs.contains(index.toString())) {
							index++
						}
						swimmer.legOrder = index
						swimmer.stroke = getDefaultStroke(index)
						existedLegs.add(index.toString())
						members.add(RelayBuilderUIModel(swimmer, team.teamName))
					}
				}
				members.sortWith(comparator)
				allItems.addAll(members)
				allItems.add(RelayBuilderUIModel(team, true))
				if (alternatedMembers.size > 0) {
					alternatedMembers.sortWith(comparator)
					allItems.addAll(alternatedMembers)
				}
			}
		}
	}

	@Synchronized
	internal fun getRelayBuilderListItems(): MutableList<RelayBuilderUIModel> {
		// clear old data
		var parentModel: RelayBuilderUIModel? = null
		flattenItemMap = LinkedHashMap()
		collapsedItems = mutableListOf()
		displayingItems = mutableListOf()
		for (i in allItems.indices) {
			if (!allItems[i].isMarkedAsDeleted()) {
				displayingItems.add(Cloner.standard().deepClone(allItems[i]))
				// A swimmer row joins the most recent header's entry; a swimmer row before any
				// header is displayed but not added to the map.
				if (allItems[i].isSwimmerItemModel()) {
					val children = flattenItemMap[parentModel]
					if (children != null) {
						children.add(Cloner.standard().deepClone(allItems[i]))
					}
				} else {
					parentModel = Cloner.standard().deepClone(allItems[i])
					flattenItemMap[parentModel] = mutableListOf()
				}
			}
		}
		return displayingItems
	}

	/**
	 * Each team adds two headers (main and alternate) to flattenItemMap, so halving gives the team
	 * count; for example, 3 teams make 6 keys and a count of 3. The value reflects the last
	 * rebuild, not edits made since.
	 */
	private val totalTeamCount: Int
		get() = flattenItemMap.size / 2

	/**
	 * Maps a swimmer row to the nearest header above it in allItems. Headers, null, and a swimmer
	 * with index -1 are returned unchanged.
	 */
	private fun getGroupModel(model: RelayBuilderUIModel?, modelIndex: Int): RelayBuilderUIModel? {
		var childModel = model
		if (childModel != null && childModel.isSwimmerItemModel()) {
			for (i in modelIndex downTo 0) {
				if (!allItems[i].isSwimmerItemModel()) {
					childModel = allItems[i]
					break
				}
			}
		}
		return childModel
	}

	/**** Reorder legs in team *****/
	private fun reorderLegsInTeam(team: RelayBuilderUIModel?) {
		// Reorder legs 1→4 in team group
		var index = allItems.indexOf(team)
		// An alternate header is first traced back to the team's main header, so legs are numbered
		// across the main rows and then the alternates: four legs become 1 to 4, and two
		// alternates become 5 and 6. The walk covers consecutive rows with the team's name, skips
		// deleted rows, and resets each stroke to the default for its leg.
		var currentLegOrder = 1
		if (team != null && team.isAlternateTeam) {
			for (i in index - 1 downTo 0) {
				if (!allItems[i].isSwimmerItemModel() && allItems[i].teamName == team.teamName) {
					index = i
					break
				}
			}
		}
		var j = index
		while(j < allItems.size && allItems[j].teamName == team?.teamName) {
			if (!allItems[j].isMarkedAsDeleted() && allItems[j].isSwimmerItemModel()) {
				allItems[j].swimmer?.legOrder = currentLegOrder
				allItems[j].swimmer?.stroke = getDefaultStroke(currentLegOrder)
				allItems[j].recheckAlternation()
				currentLegOrder++
			}
			j++
		}
	}

	/**
	 * Placeholders are dropped outright, while a real swimmer gets id set to memberId and is
	 * recorded in removedItems once.
	 */
	private fun removeSwimmerFromAllItems(index: Int) {
		val removedSwimmer = allItems.removeAt(index)
		if ((removedSwimmer.swimmer?.memberId ?: 0) > 0) {
			removedSwimmer.id = removedSwimmer.swimmer?.memberId ?: 0
			if (!removedItems.contains(removedSwimmer)) {
				removedItems.add(removedSwimmer)
			}
		}
	}

	/**
	 * Removes at most one deleted swimmer row from the team's group, searching first after
	 * addedIndex and otherwise from the team's header. This cleans up the row that the full-group
	 * swap in onSwimmerChanged marks as deleted.
	 */
	private fun removeMarkAsDeletedSwimmerFromTeam(team: RelayBuilderUIModel?, addedIndex: Int = -1) {
		var foundIndex = -1
		if (addedIndex >= 0) {
			for (i in addedIndex + 1 until allItems.size) {
				if (allItems[i].isSameTeamGroup(team) && allItems[i].isSwimmerItemModel() && allItems[i].isMarkedAsDeleted()) {
					foundIndex = i
					break
				}
			}
		}
		if (foundIndex >= 0) {
			removeSwimmerFromAllItems(foundIndex)
		} else {
			val index = allItems.indexOf(team)
			for (i in index until allItems.size) {
				if (allItems[i].isSameTeamGroup(team) && allItems[i].isSwimmerItemModel() && allItems[i].isMarkedAsDeleted()) {
					foundIndex = i
					break
				}
			}
			if (foundIndex >= 0) {
				removeSwimmerFromAllItems(foundIndex)
			}
		}
	}

	/**
	 * Removes at most one placeholder (memberId 0) from the group: any placeholder in an alternate
	 * group, one on a leg above 4, or any placeholder once the group has more rows than six for
	 * alternates or four otherwise. For example, dropping a swimmer into a main group with three
	 * swimmers and one placeholder makes five rows, so the placeholder goes.
	 */
	private fun removeEmptySwimmerFromTeam(team: RelayBuilderUIModel?, fromIndex: Int = -1) {
		// Remove empty swimmer
		val currentMembersSum = getGroupMemberCount(team, true)
		val isSumLargerThanFull = if (team != null && team.isAlternateTeam) {
			currentMembersSum > 6
		} else {
			currentMembersSum > 4
		}
		var foundIndex = -1
		if (fromIndex >= 0) {
			for (i in fromIndex + 1 until allItems.size) {
				if (allItems[i].isSameTeamGroup(team) && allItems[i].isSwimmerItemModel()) {
					val swimmer = allItems[i].swimmer
					if (swimmer != null && swimmer.memberId == 0) {
						if (allItems[i].isAlternateTeam) {
							foundIndex = i
							break
						} else if ((allItems[i].swimmer?.legOrder ?: 0) > 4 || isSumLargerThanFull) {
							foundIndex = i
							break
						}
					}
				}
			}
		}
		if (foundIndex >= 0) {
			removeSwimmerFromAllItems(foundIndex)
		} else {
			val index = allItems.indexOf(team)
			for (i in index until allItems.size) {
				if (allItems[i].isSameTeamGroup(team) && allItems[i].isSwimmerItemModel()) {
					val swimmer = allItems[i].swimmer
					if (swimmer != null && swimmer.memberId == 0) {
						if (allItems[i].isAlternateTeam || (allItems[i].swimmer?.legOrder ?: 0) > 4 || isSumLargerThanFull) {
							foundIndex = i
							break
						}
					}
				}
			}
			if (foundIndex >= 0) {
				removeSwimmerFromAllItems(foundIndex)
			}
		}
	}

	/**
	 * Builds a placeholder row for a team, with a random id from Utils.getRandomInt and a
	 * RelaySwimmerModel whose name is empty.
	 */
	private fun createEmptySwimmer(teamName: String?): RelayBuilderUIModel {
		val emptySwimmerModel = RelayBuilderUIModel(Utils.getRandomInt())
		val emptySwimmer = RelaySwimmerModel()
		emptySwimmer.fullName = ""
		emptySwimmerModel.swimmer = emptySwimmer
		emptySwimmerModel.teamName = teamName
		return emptySwimmerModel
	}

	/**
	 * Applies a drop from display position from to display position to in allItems, using one of
	 * several strategies depending on swap mode, the destination group and its fullness. Equal
	 * positions only rebuild the list.
	 */
	private fun onSwimmerChanged(from: Int, to: Int) {
		LogUtils.i("OnDeck from=$from---to=$to")
		if (from == to) {
			// update relay names/data
			bindRelayTeamOnList()
			setButtonCollapsedStatus()
			return
		}

		// The clones are looked up in allItems by equality. targetModel is the dragged row's own
		// group header, targetTeam is the drop row's header, and targetIndex is the drop row's
		// offset inside that group.
		val fromModel: RelayBuilderUIModel = Cloner.standard().deepClone(displayingItems[from])
		val toModel: RelayBuilderUIModel = Cloner.standard().deepClone(displayingItems[to])
		var fromModelIndex = allItems.indexOf(fromModel)
		val toModelIndex = allItems.indexOf(toModel)
		val targetModel = getGroupModel(fromModel, fromModelIndex)
		val targetTeam = getGroupModel(toModel, toModelIndex)
		val targetTeamIndex = allItems.indexOf(targetTeam)
		var targetIndex = toModelIndex - targetTeamIndex
		// The dragged row takes on the destination group's team name and alternate flag before it
		// is inserted.
		fromModel.teamName = targetTeam?.teamName
		fromModel.isAlternateTeam = targetTeam != null && targetTeam.isAlternateTeam
		var shouldReorderLegs = false
		var addedIndex = -1
		var swapModel: RelayBuilderUIModel? = null
		if (ApplicationDataManager.isDraggingSwimmerInSwapMode()) {
			// hidden items of a collapsed team can't be swapped
			if (!isCollapsed(targetTeam?.id ?: 0)) {
				// For a non-empty group, the dragged swimmer overwrites one row, and the
				// overwritten row goes back to the source. A drop on the header itself (offset 0)
				// targets its first row; for example, with the header at 10, a drop at 12 gives
				// swap index 12, and a drop on the header gives 11.
				if (!isInsideEmptyGroup(targetTeam) && (toModel.isSwimmerItemModel() || !toModel.isAlternateTeam)) {
					val swapIndex = targetTeamIndex + targetIndex + if (targetIndex == 0) 1 else 0
					swapModel = Cloner.standard().deepClone(allItems[swapIndex])
					allItems[swapIndex] = RelayBuilderUIModel(fromModel.swimmer, targetTeam?.teamName, targetTeam != null && targetTeam.isAlternateTeam)
					shouldReorderLegs = true
				} else if (toModel.isSwimmerItemModel() || !toModel.isAlternateTeam || !isInsideFullMemberGroup(toModel)) {
					// an empty group gets the swimmer inserted instead of swapped
					swapModel = createEmptySwimmer(targetModel?.teamName)
					// Inserting at or above the source shifts it down by one; from > to means the
					// drop is above, so the source index is bumped.
					if (from > to) {
						fromModelIndex += 1
					}
					allItems.add(targetTeamIndex + targetIndex + 1, fromModel)
					shouldReorderLegs = true
				} else {
					// Reached only when the drop is on an alternate header whose group already
					// holds MAX_ALTERNATE_MEMBERS_IN_RELAY_TEAM real swimmers; nothing is changed.
					val messageAlert = UIHelper.getResourceString(context, R.string.message_max_alternate_members)
					val alert = String.format(messageAlert, MAX_ALTERNATE_MEMBERS_IN_RELAY_TEAM)
					DialogHelper.displayWarningDialog(context, alert)
				}
			}
		} else if (targetTeam != null && targetTeam.isSameTeamGroup(targetModel)) {
			// Normal mode within the same group: the swimmer is inserted after the drop row, and a
			// placeholder takes its old slot; any surplus placeholder is trimmed below.
			swapModel = createEmptySwimmer(targetModel?.teamName)
			if (from > to) {
				fromModelIndex += 1
			}
			allItems.add(targetTeamIndex + targetIndex + 1, fromModel)
			shouldReorderLegs = true
		} else if (!isInsideFullMemberGroup(targetTeam)) {
			// For a different group with room, the same insertion is done, and addedIndex is
			// recorded so the cleanup searches start after the new row.
			swapModel = createEmptySwimmer(targetModel?.teamName)
			targetIndex += targetTeamIndex + 1
			if (from > to) {
				fromModelIndex += 1
			}
			allItems.add(targetIndex, RelayBuilderUIModel(fromModel.swimmer, targetTeam?.teamName, targetTeam != null && targetTeam.isAlternateTeam))
			addedIndex = targetIndex
			shouldReorderLegs = true
		} else if (targetTeam?.teamName == targetModel?.teamName) {
			// Swap into selected team
			var swapIndex = if (targetTeam != null && targetTeam.isAlternateTeam) {
				targetTeamIndex + 1
			} else {
				targetTeamIndex + 4
			}
			targetIndex += targetTeamIndex + 1
			swapModel = Cloner.standard().deepClone(allItems[swapIndex])
			allItems[swapIndex].markedAsDeleted()
			allItems[swapIndex].teamName = targetModel?.teamName
			allItems.add(targetIndex, RelayBuilderUIModel(fromModel.swimmer, targetTeam?.teamName, targetTeam != null && targetTeam.isAlternateTeam))
			if (from > to) {
				fromModelIndex += 1
			}
			addedIndex = targetIndex
			shouldReorderLegs = true
		}

		// swap
		if (shouldReorderLegs && swapModel != null) {
			swapModel.isAlternateTeam = targetModel != null && targetModel.isAlternateTeam
			swapModel.teamName = targetModel?.teamName
			allItems[fromModelIndex] = swapModel
			removeMarkAsDeletedSwimmerFromTeam(targetTeam, addedIndex)
			removeMarkAsDeletedSwimmerFromTeam(targetModel)

			removeEmptySwimmerFromTeam(targetTeam, addedIndex)
			removeEmptySwimmerFromTeam(targetModel)

			reorderLegsInTeam(targetModel)
			if (targetTeam?.teamName != targetModel?.teamName) {
				reorderLegsInTeam(targetTeam)
			}
			onDataChanged()
		}
		bindRelayTeamOnList()
		setButtonCollapsedStatus()
	}

	/**
	 * Marks the view dirty by showing the save bar, recomputes best times, and snapshots both
	 * lists for showData. The snapshot copies the lists but shares their row objects with
	 * allItems.
	 */
	internal fun onDataChanged() {
		binding?.ltSaveChanges?.visibility = View.VISIBLE
		resetBestTimeNavigation()
		preservedAllTeams = allItems.toMutableList()
		preservedRemovedItems = removedItems.toMutableList()

	}

	/**
	 * Drops the snapshot and rebuilds from eventRelayTeams, the teams passed to the last showData,
	 * emptying removedItems.
	 */
	fun discardChanges() {
		preservedAllTeams = null
		preservedRemovedItems = null
		doneRefresh()
		setDisplayedRelayBuilderItems(eventRelayTeams)
		bindRelayTeamOnList()
		setButtonCollapsedStatus()
		binding?.ltSaveChanges?.visibility = View.GONE
		resetBestTimeNavigation()
	}

	/**
	 * Clears cached relay swimmers for the event, then walks allItems once. Each main header maps
	 * its name to its team with members cleared, and each later swimmer row with a real memberId
	 * joins that team (alternates included), with its stroke reset from its leg.
	 */
	fun saveChanges(afterSaveJob: Runnable) {
		MeetDataManager.deleteCachedRelayEventSwimmers(meet?.id ?: 0, meetEvent?.eventNumber)
		val teams: MutableList<RelayTeam.PostRelayTeam> = mutableListOf()
		var currentTeam: RelayTeamModel?
		val costumeTeams = HashMap<String, RelayTeamModel>()
		for (i in allItems.indices) {
			val item = allItems[i]
			if (item.isSwimmerItemModel()) {
				currentTeam = costumeTeams[item.teamName ?: ""]
				// A row is skipped when no team has that name yet, when the team model is marked
				// deleted, or when the row itself is marked deleted.
				if (currentTeam == null || currentTeam.isMarkAsDeleted || item.isMarkedAsDeleted()) {
					// invalid team. Skip.
				} else if ((item.swimmer?.memberId ?: 0) > 0) {
					item.swimmer?.stroke = getDefaultStroke(item.swimmer?.legOrder ?: 0)
					currentTeam.members.add(item.swimmer?:RelaySwimmerModel())
				}
			} else if (!item.isAlternateTeam && item.team != null) {
				currentTeam = item.team
				currentTeam?.members?.clear()
				costumeTeams[item.team?.teamName ?: ""] = item.team!!
			}
		}
		// Teams are posted in HashMap order, not list order.
		for ((_, value) in costumeTeams) {
			teams.add(value.toPostRelayTeam())
		}
		// On success the save bar hides and afterSaveJob runs; on error the bar stays visible and
		// the message is shown in a dialog.
		MeetDataManager.createUpdateRelayTeamList(meet?.id ?: 0, meetEvent?.eventNumber, teams, object : BaseDataManager.DataManagerListener<List<RelayTeamsResponse?>?> {
			@Suppress("UNCHECKED_CAST")
			override fun onResponse(relayTeamsResponse: List<RelayTeamsResponse?>?) {
				binding?.ltSaveChanges?.visibility = View.GONE
				afterSaveJob.run()
			}

			@Suppress("UNCHECKED_CAST")
			override fun onError(message: String) {
				binding?.ltSaveChanges?.visibility = View.VISIBLE
				DialogHelper.displayWarningDialog(context, message)

			}

			override fun onPrepare() {}
		}, BaseActivity.getInstance()?.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_saving_relay_teams)))
	}

	fun doneRefresh() {
		binding?.swipeRefreshLayout?.isRefreshing = false
	}

	/**
	 * Hiding the save bar means pending edits no longer count as unsaved. The listener is then
	 * told a refresh started, and collapse state resets.
	 */
	private fun doRefresh() {
		binding?.ltSaveChanges?.visibility = View.GONE
		getListener().onRefreshStarted()
		isCollapsedAll = false
		collapsedItems = mutableListOf()
		setButtonCollapsedStatus()
	}

	/**
	 * A main group gets a placeholder in the same slot so it keeps four rows, while an alternate
	 * group simply shrinks; the group's legs are then renumbered from its header.
	 */
	private fun removeSwimmer(data: RelayBuilderUIModel) {
		val removedIndex = allItems.indexOf(data)
		if (removedIndex >= 0) {
			var parent = getGroupModel(data, removedIndex)
			// Remove swimmer
			removeSwimmerFromAllItems(removedIndex)
			// Add empty swimmer model if need.
			if (!data.isAlternateTeam) {
				allItems.add(removedIndex, createEmptySwimmer(data.teamName))
			}
			// reorder legs in team
			reorderLegsInTeam(parent)
			doneRefresh()
			onDataChanged()
			bindRelayTeamOnList()
			setButtonCollapsedStatus()
		}
	}

	/**
	 * Marks every row with the team's name as deleted, keeping the index of the last one.
	 */
	private fun removeTeam(data: RelayBuilderUIModel?) {
		// mark the team's items as deleted
		var removedIndex = 0
		val team = data?.team
		val removedName = team?.teamName
		for (i in allItems.indices) {
			if (removedName == allItems[i].teamName) {
				allItems[i].markedAsDeleted()
				removedIndex = i
			}
		}

		// rebuild team names
		if (!isEventTeam(data?.teamName)) {
			for (i in removedIndex + 1 until allItems.size) {
				if (!allItems[i].isMarkedAsDeleted() && !TextUtils.isEmpty(allItems[i].teamName)) {
					val newName = ((allItems[i].teamName?.get(0) ?: '\u0000') - 1).toString()
					allItems[i].teamName = newName
					if (!allItems[i].isSwimmerItemModel()) {
						allItems[i].team?.teamName = newName
					}
				}
			}
		}
		doneRefresh()
		onDataChanged()
		bindRelayTeamOnList()
		setButtonCollapsedStatus()
	}

	/**
	 * Returns true when the name belongs to a team from the last showData.
	 */
	private fun isEventTeam(teamName: String?): Boolean {
		for (team in eventRelayTeams ?: mutableListOf()) {
			if (teamName == team.teamName) {
				return true
			}
		}
		return false
	}

	/**
	 * Check relay team names for new team. It will reuse removed team names.
	 */
	private val newTeamName: String
		get() {
			// Slot i stands for the letter 'A' + i across MAX_RELAY_TEAMS slots; each live header
			// whose first letter falls in range fills its slot.
			val teamNames: MutableList<Char> = ArrayList()
			for (i in 0 until MAX_RELAY_TEAMS) {
				teamNames.add('*')
			}

			// Tick used team names
			allItems.forEach {
				if (!it.isSwimmerItemModel()) {
					if (!it.isMarkedAsDeleted()) {
						var teamName: Char? = it.teamName?.uppercase(Locale.getDefault())?.get(0)
						var teamNameIndex = (teamName?.code ?: 0) - 65
						if (teamName != null && !teamNames.contains(teamName) && teamNameIndex >= 0 && teamNameIndex < teamNames.size) {
							teamNames[teamNameIndex] = teamName
						}
					}
				}
			}

			// Check next empty position
			var built = true
			// The scan first runs down from the last slot and returns the letter just after the
			// highest used one: with A and B used it gives C, and with A and C used it gives D.
			// Once Z is used, it restarts from A and returns the first gap, such as B. With no
			// teams, or all 26 used, it returns A.
			var i = teamNames.size - 1
			while (if (built) i > 0 else i < teamNames.size) {
				if (teamNames[i] == '*') {
					if (!built) {
						return (65 + i).toChar().toString()
					} else {
						if (teamNames[i - 1] != '*') {
							return (65 + i).toChar().toString()
						}
					}
				} else if (teamNames[i] == 'Z') {
					built = false
					i = -1
				}
				i += if (built) -1 else 1
			}
			return "A"
		}

	/**
	 * Medley events take the stroke for each leg from MeetDataManager; all other events use stroke
	 * id 1 for every leg.
	 */
	private fun getDefaultStroke(leg: Int): Int {
		return if (meetEvent != null && meetEvent!!.isMedleyEvent) {
			MeetDataManager.getMedleyStrokeByLeg(leg)
		} else 1
	}

	@Suppress("UNCHECKED_CAST")
	private fun addNewRelayTeam() {
		CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("meet_entries", "relay_add")
		var totalTeams = 0
		for (team in allItems) {
			if (!team.isSwimmerItemModel() && !team.isMarkedAsDeleted() && !team.isAlternateTeam) {
				totalTeams++
			}
		}
		if (totalTeams >= MAX_RELAY_TEAMS) {
			DialogHelper.displayWarningDialog(context, String.format("Maximum relay teams reaches %d", MAX_RELAY_TEAMS))
		} else {
			val name = newTeamName
			if (isEventTeam(name)) {
				// Remove old team with same name
				removeMarkAsDeletedTeam(name)
			}
			val team = RelayTeamModel()
			team.teamName = name
			val course = MeetUtils.courseByCode(meetEvent?.courseCode)
			team.entryTimeCourse = course.id
			team.bestTimeCourse = course.id
			allItems.add(RelayBuilderUIModel(team, false))
			val members: MutableList<RelayBuilderUIModel> = mutableListOf()
			// Build 4 team members
			while (members.size < 4) {
				val swimmer = RelaySwimmerModel()
				swimmer.legOrder = members.size + 1
				swimmer.stroke = getDefaultStroke(members.size + 1)
				members.add(RelayBuilderUIModel(swimmer, team.teamName))
			}
			allItems.addAll(members)
			allItems.add(RelayBuilderUIModel(team, true))
			onDataChanged()
			bindRelayTeamOnList(true)
			setButtonCollapsedStatus()
		}
	}

	/**
	 * Returns deep-cloned real swimmers with their current team names, so callers cannot change
	 * allItems rows. With includeDeletedSwimmer, deleted rows are kept too (unmarked), and
	 * removedItems are added as deleted with an empty team unless contains already finds an equal
	 * swimmer.
	 */
	private fun getListMemberInTeamDisplay(includeDeletedSwimmer: Boolean): ArrayList<RelaySwimmerModel> {
		val swimmers = arrayListOf<RelaySwimmerModel>()
		var swimmer: RelaySwimmerModel? = null
		for (item in allItems) {
			swimmer = item.swimmer
			if (swimmer != null && item.isSwimmerItemModel() && swimmer.memberId > 0 && (includeDeletedSwimmer || !item.isMarkedAsDeleted())) {
				val newSwimmer = Cloner.standard().deepClone(swimmer)
				newSwimmer.setMarkAsDeleted(false)
				newSwimmer.teamName = item.teamName
				swimmers.add(newSwimmer)
			}
		}
		if (includeDeletedSwimmer) {
			for (item in removedItems) {
				swimmer = item.swimmer
				if (swimmer != null && swimmer.memberId > 0) {
					if (!swimmers.contains(item.swimmer)) {
						val newSwimmer = Cloner.standard().deepClone(swimmer)
						newSwimmer.setMarkAsDeleted(true)
						newSwimmer.teamName = ""
						swimmers.add(newSwimmer)
					}
				}
			}
		}
		return swimmers
	}

	@Suppress("UNCHECKED_CAST")
	private fun openSelectSwimmersView(swimmer: RelayBuilderUIModel, leg: Int) {
		val args = Bundle()
		args.putSerializable("Meet", meet)
		args.putSerializable("Event", meetEvent)
		var team: RelayTeamModel? = null
		for (eventTeam in eventRelayTeams ?: mutableListOf<RelayTeamModel>()) {
			if (eventTeam.teamName == swimmer.teamName) {
				team = eventTeam
				break
			}
		}
		if (team == null) {
			team = RelayTeamModel()
			team.teamName = swimmer.teamName
		}
		args.putSerializable("Team", team)
		args.putSerializable("RelayTeamSwimmers", getListMemberInTeamDisplay(true))
		val uiRelay = UIRelayTeamMembers.buildData(allItems)
		args.putSerializable("UIRelayData", uiRelay)
		// A swimmer row opens substitution with that swimmer and leg preselected; a header opens
		// the swimmer list with the team's current live alternates preselected.
		if (swimmer.isSwimmerItemModel()) {
			var selectedSwimmer = arrayListOf(swimmer.swimmer?.memberId.toString())
			args.putStringArrayList("SelectedSwimmer", selectedSwimmer)
			args.putSerializable("Swimmer", swimmer.swimmer)
			args.putInt("Leg", leg)
			CoreAppService.getInstance().getTUViewHelper().getViewNavigation().openRelaySwimmerSubstitution(
					CoreAppService.getInstance().getCurrentActivity(), args)
		} else {
			var selectedSwimmer = arrayListOf<String>()
			allItems.forEach {
				if (it.isSwimmerItemModel() && it.teamName.equals(swimmer.teamName, true)
						&& it.isAlternateTeam && !it.isMarkedAsDeleted()) {
					selectedSwimmer.add(it.swimmer?.memberId.toString())
				}
			}
			args.putStringArrayList("SelectedSwimmer", selectedSwimmer)
			CoreAppService.getInstance().getTUViewHelper().getViewNavigation().openRelaySwimmers(
					CoreAppService.getInstance().getCurrentActivity(), args)
		}
	}

	/**
	 * Copies a hand-edited entry time onto the team's main header and sets isHandedEntryTime,
	 * which stops resetBestTimeNavigation from overwriting it with the best time.
	 */
	private fun updateRelayTeamEntryTime(relayTeamModel: RelayTeamModel?) {
		for (item in allItems) {
			if (!item.isSwimmerItemModel()) {
				if (item.teamName == relayTeamModel?.teamName && !item.isAlternateTeam) {
					item.team?.entryTimeValue = relayTeamModel?.entryTimeValue ?: 0
					item.team?.entryTimeString = relayTeamModel?.entryTimeString
					item.isHandedEntryTime = true
					break
				}
			}
		}
	}

	/*** Collapse/Expand buttons **/
	protected fun setButtonCollapsedStatus() {
		if (isCollapsedAll) {
			binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
		} else {
			binding?.btnToggle?.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
		}
	}

	// Process drag and drop RelaySwimmerViewHolder
	private fun onStartDraggingListItem(position: Int) {
		// Pull-to-refresh is off for the whole drag so vertical moves cannot start a reload;
		// onFinishDraggingListItem turns it back on.
		LogUtils.i("OnDeck dnd drag=$position")
		fromDragPosition = position
		binding?.swipeRefreshLayout?.isEnabled = false
	}

	private fun onFinishDraggingListItem(position: Int) {
		// In swap mode, the drop position is the hovered row's place in displayingItems, and the
		// swap runs here; with no hovered row or a drop on the source itself, nothing changes. In
		// other modes, only the position is stored for onItemsOrderChanged.
		if (ApplicationDataManager.isDraggingSwimmerInSwapMode()) {
			if (swapModel != null) {
				toDropPosition = displayingItems.indexOf(swapModel)
				if (toDropPosition >= 0 && fromDragPosition != toDropPosition) {
					onSwimmerChanged(fromDragPosition, toDropPosition)
				}
				swapModel = null
			}
		} else {
			toDropPosition = position
		}
		LogUtils.i("OnDeck dnd drop=$position---toDropPosition=$toDropPosition")
		binding?.swipeRefreshLayout?.isEnabled = true
	}

	/**
	 * Returns true when any live swimmer row of the named team has isAlternatedMember set.
	 */
	private fun teamHasAlternateMembers(teamName: String?): Boolean {
		for (item in allItems) {
			if (item.isSwimmerItemModel() && !item.isMarkedAsDeleted() && teamName == item.teamName) {
				if (item.swimmer != null && item.swimmer!!.isAlternatedMember) {
					return true
				}
			}
		}
		return false
	}

	private fun isInsideEmptyGroup(data: RelayBuilderUIModel?): Boolean {
		return getGroupMemberCount(data, true) == 0
	}

	/**
	 * A group is full when it has exactly 6 real alternates for an alternate group, or exactly 4
	 * real legs otherwise; placeholders are not counted.
	 */
	private fun isInsideFullMemberGroup(data: RelayBuilderUIModel?): Boolean {
		val groupSum = getGroupMemberCount(data, false)
		return if (data != null && data.isAlternateTeam) {
			groupSum == MAX_ALTERNATE_MEMBERS_IN_RELAY_TEAM
		} else {
			groupSum == MAX_MEMBERS_IN_RELAY_TEAM
		}
	}

	/**
	 * Counts live swimmer rows in the same group as data, judged by isSameTeamGroup; placeholders
	 * count only when acceptEmptySwimmer is true, and a null data counts 0.
	 */
	private fun getGroupMemberCount(data: RelayBuilderUIModel?, acceptEmptySwimmer: Boolean): Int {
		var groupSum = 0
		for (item in allItems) {
			if (item.isSwimmerItemModel() && !item.isMarkedAsDeleted()) {
				if (!acceptEmptySwimmer && (item.swimmer?.memberId
								?: 0) <= 0) {
					continue
				}
				if (data != null && data.isSameTeamGroup(item)) {
					groupSum++
				}
			}
		}
		return groupSum
	}

	/**
	 * Rebuilds the list from flattenItemMap, each header followed by its swimmers in map order,
	 * then copies the view's items into displayingItems.
	 */
	private fun expandAll() {
		val list = mutableListOf<RelayBuilderUIModel?>()
		for ((key, value) in flattenItemMap) {
			list.add(key)
			list.addAll(value)
		}
		collapsedItems.clear()
		relayTeamListView?.setItems(list)
		displayingItems = ArrayList(relayTeamListView?.getItems() ?: mutableListOf())
	}

	/**
	 * Records every main header id as collapsed, then walks the list removing swimmer rows and
	 * alternate headers one by one, so only main headers remain. displayingItems is refreshed 100
	 * ms later, after the removals.
	 */
	private fun collapseAll() {
		collapsedItems.clear()
		for (item in relayTeamListView?.getItems() ?: mutableListOf()) {
			if (!item.isSwimmerItemModel() && !item.isAlternateTeam) {
				collapsedItems.add(item.id.toString())
			}
		}

		var i = 0
		while (i < (relayTeamListView?.getItems()?.size ?: 0)) {
			val removedItem = relayTeamListView?.getItemAt(i)
			if (removedItem != null && removedItem.isSwimmerItemModel() || removedItem != null && removedItem.isAlternateTeam) {
				relayTeamListView?.getItems()?.removeAt(i)
				relayTeamListView?.notifyItemRangeRemoved(i, 1)
			} else {
				relayTeamListView?.notifyDataChanged(i + 1)
				++i
			}
		}
		Handler(Looper.getMainLooper()).postDelayed({
			relayTeamListView?.refreshView()
			displayingItems = ArrayList(relayTeamListView?.getItems() ?: mutableListOf())
		}, 100)
	}

	private fun isCollapsed(i: Int): Boolean {
		return collapsedItems.contains(i.toString())
	}

	/**
	 * Puts hidden rows from flattenItemMap back below the tapped header. For a main header, its
	 * legs go first, then its alternate header and alternates; for example, a header at 3 with
	 * four legs and two alternates puts legs at 4 to 7, the alternate header at 8 and alternates
	 * at 9 and 10.
	 */
	private fun expandAt(position: Int, model: RelayBuilderUIModel) {
		var offset = 0
		for ((key, value) in flattenItemMap) {
			if (model.teamName != key?.teamName) {
				continue
			}
			if (!model.isAlternateTeam && key?.isAlternateTeam == true) {
				relayTeamListView?.getItems()?.add(position + offset + 1, key)
				relayTeamListView?.getItems()?.addAll(position + offset + 2, value)
				relayTeamListView?.notifyItemRangeInserted(position + offset + 1, value.size + 1)
				relayTeamListView?.smoothScrollToPosition(position)
			} else if (model.isAlternateTeam && key?.isAlternateTeam == true) {
				relayTeamListView?.getItems()?.addAll(position + 1, value)
				relayTeamListView?.notifyItemRangeInserted(position + 1, value.size)
				relayTeamListView?.smoothScrollToPosition(position)
				collapsedItems.remove(key?.id.toString())
				break
			} else if (!model.isAlternateTeam) {
				relayTeamListView?.getItems()?.addAll(position + 1, value)
				relayTeamListView?.notifyItemRangeInserted(position + 1, value.size)
				offset = value.size
				collapsedItems.remove(key?.id.toString())
			}
		}
		Handler().postDelayed({
			relayTeamListView?.refreshView()
			displayingItems = ArrayList(relayTeamListView?.getItems() ?: mutableListOf())
		}, 100)
	}

	/**
	 * Removes the following rows with the same team name and stops at the first row of another
	 * team. A main header hides its legs, the alternate header and the alternates, while an
	 * alternate header steps over non-alternate rows and hides only alternate rows.
	 */
	private fun collapseAt(position: Int, model: RelayBuilderUIModel) {
		if (!collapsedItems.contains(model.id.toString())) {
			collapsedItems.add(model.id.toString())
		}
		var i = position + 1
		while (i < (relayTeamListView?.getItems()?.size ?: 0)) {
			val removedItem = relayTeamListView?.getItemAt(i)
			if (removedItem?.teamName != model.teamName) {
				break
			}
			if (model.isAlternateTeam && removedItem?.isAlternateTeam != true) {
				++i
				relayTeamListView?.notifyDataChanged(i)
				continue
			}
			relayTeamListView?.getItems()?.removeAt(i)
			relayTeamListView?.notifyItemRangeRemoved(i, 1)
		}
		Handler().postDelayed({
			relayTeamListView?.refreshView()
			displayingItems = ArrayList(relayTeamListView?.getItems() ?: mutableListOf())
		}, 100)
	}

	/**
	 * The save bar is the dirty flag: onDataChanged shows it, while a successful save, discard and
	 * refresh hide it.
	 */
	fun hasUnsavedData(): Boolean {
		return binding?.ltSaveChanges?.visibility == View.VISIBLE
	}

	/**
	 * Recomputes each team's best time from its four main legs and posts the fastest as a
	 * BEST_TIME_RELAY_TITLE message, or ': NT' when no team has a full set. Ties go to the later
	 * team.
	 */
	private fun resetBestTimeNavigation() {
		val isMedleyEvent = meetEvent?.isMedleyEvent?:false
		var minRelayBestTime = Int.MAX_VALUE
		var minRelayBestTimeTitle = ": NT"
		allItems.forEach {
			val team = it.team
			if (team != null && !team.isMarkAsDeleted) {
				val teamBestTime = calculateBestTimeValue(it, isMedleyEvent)

				val course = CacheDataManager.getCourseById(team.bestTimeCourse, true)
				val bestTimeString = "${UIHelper.getRaceLapTimeString(teamBestTime)}${course.shortCourse}"
				team.bestTimeValue = teamBestTime
				team.bestTimeString = bestTimeString

				if (teamBestTime > 0) {
					// A team with no hand-entered entry time and no positive entry time takes its
					// best time as its entry time.
					if (!it.isHandedEntryTime && team.entryTimeValue <= 0) {
						team.entryTimeValue = teamBestTime
						team.entryTimeString = bestTimeString
					}

					if (teamBestTime <= minRelayBestTime) {
						minRelayBestTimeTitle = ": $bestTimeString"
						minRelayBestTime = teamBestTime
					}
				}
			}
		}
		val message = RelayEventMessage()
		message.message = "BEST_TIME_RELAY_TITLE"
		message.data.putString("EXTRA_RELAYS_BEST_TIME", minRelayBestTimeTitle)
		EventBus.getDefault().post(message)
	}

	/**
	 * Sums the main-leg best times only when exactly four live legs have one. For example, 3000,
	 * 3100, 3200 and 3300 give 12600; if one leg has no time the count is 3, so the result is 0.
	 */
	private fun calculateBestTimeValue(relayBuilderUIModel: RelayBuilderUIModel?, isMedleyEvent: Boolean): Int {
		var teamBestTime = 0
		var totalBestTime = 0
		allItems.forEach {
			if (it.teamName == relayBuilderUIModel?.teamName
					&& !it.isAlternateTeam && it.isSwimmerItemModel() && !it.isMarkedAsDeleted()) {
				val swimmerBestTime = it.swimmer?.getBestTimeValue(isMedleyEvent)?:0
				if (swimmerBestTime > 0) {
					totalBestTime+= swimmerBestTime
					teamBestTime++
				}
			}
		}
		return  if (teamBestTime == 4) {
			totalBestTime
		} else 0
	}

	/**
	 * Limits used by the add, drop and auto-build checks. The preserved lists are static, so they
	 * outlive this view and let showData restore edits in a new instance.
	 */
	companion object {
		const val MAX_ALTERNATE_MEMBERS_IN_RELAY_TEAM = 6
		const val MAX_MEMBERS_IN_RELAY_TEAM = 4
		const val MAX_RELAY_TEAMS = 26
		private var preservedAllTeams: MutableList<RelayBuilderUIModel>? = null
		private var preservedRemovedItems: MutableList<RelayBuilderUIModel>? = null
	}

	/**
	 * doRefresh calls onRefreshStarted when the user asks for a refresh.
	 */
	interface MeetEntriesEventDetailTeamsListViewListener: BaseView.BaseViewListener {
		fun onRefreshStarted()
	}


	/**
	 * bind sets data, which canMoveItem, canDropOver and processDroppingTargets read; setHover
	 * shows the swap-mode highlight.
	 */
	private abstract inner class RelayBuilderItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		var data: RelayBuilderUIModel? = null
		abstract fun bind(data: RelayBuilderUIModel?, position: Int)
		abstract fun setHover(isHover: Boolean)
	}

	private inner class RelayTeamViewHolder(itemView: View) : RelayBuilderItemViewHolder(itemView) {
		private var txtName: TextView? = null
		private var txt_entry_time: TextView? = null
		private var txt_best_time: TextView? = null
		private var btn_close: FrameLayout? = null
		private var ltTitle: View? = null
		private var imgIndicator: ImageView? = null
		private var selector: View? = null
		private var btnAlterTeam: ImageView? = null
		override fun setHover(isHover: Boolean) {
			selector?.visibility = if (isHover) View.VISIBLE else View.GONE
		}

		/**
		 * Alternate headers show ALTERNATE in a wider title, hide the times and close button, and
		 * show the alternates button; main headers show "Relay" plus the name, with entry and best
		 * time.
		 */
		override fun bind(data: RelayBuilderUIModel?, position: Int) {
			if (data == null) {
				return
			}
			this.data = data
			if (data.isAlternateTeam) {
				val params = LinearLayout.LayoutParams(UIHelper.dpToPixel(90).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
				params.leftMargin = context.resources.getDimensionPixelSize(R.dimen.mediumGap)
				txtName?.layoutParams = params
				var title = "ALTERNATE"
				txtName?.text = title
			} else {
				val params = LinearLayout.LayoutParams(UIHelper.dpToPixel(70).toInt(), LinearLayout.LayoutParams.MATCH_PARENT)
				params.leftMargin = context.resources.getDimensionPixelSize(R.dimen.mediumGap)
				txtName?.layoutParams = params
				var title = data.team?.teamName ?: ""
				title = "Relay $title"
				txtName?.text = title
			}

			var courseCode: String? = ""
			var time = 0
			val pattern = Pattern.compile("[a-zA-z]{1}")

			// A zero entryTimeCourse falls back to the meet event's short course for the suffix.
			val entryTimeCourse = data.team?.entryTimeCourse ?: 0
			if (txt_entry_time != null) {
				time = data.team?.entryTimeValue ?: 0
				if (time > 0) {
					val bestTimeString = data.team?.entryTimeString ?: ""
					val matcher = pattern.matcher(bestTimeString)
					// When the time string already contains a course letter (SC/LC), no course code is appended.
					courseCode = if (!matcher.find()) {
						if (entryTimeCourse == 0) {
							meetEvent?.shortCourse
						} else {
							CacheDataManager.getCourseById(entryTimeCourse).shortCourse
						}
					} else ""
					txt_entry_time?.text = "$bestTimeString$courseCode"
				} else {
					txt_entry_time?.text = "-- : -- . --"
				}
			}

			if (txt_best_time != null) {
				val bestTime = data.team?.bestTimeValue ?: 0
				// Best time shows NT when it is zero or missing.
				val entryTime = if (bestTime > 0) {
					val bestTimeString = data.team?.bestTimeString ?: "NT"
					bestTimeString
				} else "NT"
				txt_best_time?.text = entryTime
			}

			btn_close?.setOnClickListener { removeTeam(data) }
			txt_entry_time?.setOnClickListener(View.OnClickListener { v: View? ->
				val dialogBundle = Bundle()
				dialogBundle.putInt("SplitTime", data.team?.entryTimeValue ?: 0)
				dialogBundle.putInt("BestTime", data.team?.bestTimeValue ?: 0)
				// The edited time is stored on this header's team, copied to the main header with
				// the hand-entered flag, and marks the view dirty.
				CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(context, dialogBundle, "Edit Entry Time", EditEntryTimeDialog::class.java).setListener { time1: SplitTime? ->
					data.team?.entryTimeValue = time1?.toPercentages() ?: 0
					data.team?.entryTimeString = UIHelper.getRaceLapTimeString(time1)
					updateRelayTeamEntryTime(data.team)
					relayTeamListView?.notifyDataChanged(position)
					onDataChanged()
				}
			})
			btnAlterTeam?.setOnClickListener { openSelectSwimmersView(data, -1) }
			ltTitle?.setBackgroundColor(UIHelper.getResourceColor(if (data.isAlternateTeam) R.color.primary_white_background else R.color.primary_blue_background))
			txtName?.setTextColor(UIHelper.getResourceColor(if (data.isAlternateTeam) R.color.primary_red_text else R.color.primary_white_text))
			// The arrow appears only on an alternate header whose team has live alternated
			// members, and it points down while that header is collapsed.
			imgIndicator?.visibility = if (teamHasAlternateMembers(data)) View.VISIBLE else View.GONE
			if (imgIndicator?.visibility == View.VISIBLE) {
				imgIndicator?.setImageDrawable(UIHelper.getDrawable(if (isCollapsed(data.id)) R.drawable.arrow_down_black_small else R.drawable.arrow_up_black_small))
			}
			btnAlterTeam?.visibility = if (data.isAlternateTeam) View.VISIBLE else View.GONE
			btn_close?.visibility = if (data.isAlternateTeam) View.GONE else View.VISIBLE

			txt_entry_time?.visibility = if (data.isAlternateTeam) View.GONE else View.VISIBLE
			txt_best_time?.visibility = if (data.isAlternateTeam) View.GONE else View.VISIBLE

			// Tapping a header toggles its rows based on collapsedItems, using the position
			// captured when the row was bound.
			itemView.setOnClickListener {
				if (isCollapsed(data.id)) {
					expand(position)
				} else {
					collapse(position)
				}
				if (imgIndicator != null) {
					imgIndicator?.setImageDrawable(UIHelper.getDrawable(context, if (isCollapsed(data.id)) R.drawable.arrow_down_black_small else R.drawable.arrow_up_black_small))
				}
			}
		}

		private fun expand(position: Int) {
			if (data != null) {
				expandAt(position, data!!)
			}
		}

		private fun collapse(position: Int) {
			if (data != null) {
				collapseAt(position, data!!)
			}
		}

		fun init(view: View) {
			txtName = view.findViewById(R.id.txtTitle)
			txt_entry_time = view.findViewById(R.id.txt_entry_time)
			txt_best_time = view.findViewById(R.id.txt_best_time)
			btn_close = view.findViewById(R.id.btn_close)
			ltTitle = view.findViewById(R.id.ltTitle)
			imgIndicator = view.findViewById(R.id.imgIndicator)
			btnAlterTeam = view.findViewById(R.id.btnAlterTeam)
			selector = view.findViewById(R.id.selector)
		}

		/**
		 * Main headers never report alternates; alternate headers ask the outer view whether the
		 * team has live alternated members.
		 */
		fun teamHasAlternateMembers(data: RelayBuilderUIModel): Boolean {
			return if (data.team == null || !data.isAlternateTeam) {
				false
			} else this@MeetEntriesEventDetailTeamListView.teamHasAlternateMembers(data.team?.teamName)
		}

		init {
			init(itemView)
		}
	}

	private inner class RelaySwimmerViewHolder(itemView: View) : RelayBuilderItemViewHolder(itemView), ModernListView.ItemTouchHelperViewHolder {
		private var txtName: TextView? = null
		private var txtLeg: TextView? = null
		private var txtStroke: TextView? = null
		private var txt_best_time: TextView? = null
		private var txt_bt: TextView? = null
		private var btn_close: FrameLayout? = null
		private var ltLeg: View? = null
		private var ltSwimmerName: View? = null
		/**
		 * Real swimmers (memberId above 0) show name, best time and a remove button, and
		 * placeholders show a prompt. The BT label shows only on legs 1 and 5, and in medley
		 * events alternate rows hide both time views.
		 */
		override fun bind(data: RelayBuilderUIModel?, position: Int) {
			this.data = data
			val swimmer = data?.swimmer
			val isValidSwimmer = (swimmer?.memberId ?: 0) > 0
			val isMedleyEvent = meetEvent?.isMedleyEvent == true
			if (isValidSwimmer) {
				txtName?.text = data?.swimmer?.fullName
				txtName?.setTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
				txt_best_time?.text = data?.swimmer?.getDisplayedBestTimeString(isMedleyEvent)
				txt_best_time?.visibility = if (data?.isAlternateTeam == true && isMedleyEvent) View.GONE else View.VISIBLE
				txt_bt?.visibility = if (data?.isAlternateTeam == true && isMedleyEvent) View.GONE
				else if ((data?.swimmer?.legOrder == 5) || (data?.swimmer?.legOrder == 1)) View.VISIBLE else View.GONE
				btn_close?.visibility = View.VISIBLE
			} else {
				txtName?.text = "Tap to add swimmer"
				txtName?.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
				txt_best_time?.visibility = View.GONE
				txt_bt?.visibility = View.GONE
				btn_close?.visibility = View.GONE
			}

			txtLeg?.text = "LEG ${data?.swimmer?.legOrder}"
			// The stroke shown is the default for the leg, not the swimmer's stored stroke.
			txtStroke?.text = CacheDataManager.getStrokeCodeById(getDefaultStroke(data?.swimmer?.legOrder ?: 0))
			val isSwimUp = data?.swimmer?.isSwimUp == true
			txtName?.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (isSwimUp) R.drawable.swim_up_icon_small else 0, 0)
			// replacedItemId is set before the selection opens so replaceSwimmer knows which row
			// to overwrite.
			ltSwimmerName?.setOnClickListener {
				if (data != null) {
					replacedItemId = data.id
					openSelectSwimmersView(data, data.swimmer?.legOrder ?: 0)
				}
			}
			btn_close?.setOnClickListener {
				if (data != null) {
					removeSwimmer(data)
				} }
			// Alternate rows hide the leg area.
			ltLeg?.visibility = if (data != null && data.isAlternateTeam) View.GONE else View.VISIBLE
		}

		/**
		 * Only rows with a nonzero memberId start a drag; any other row cancels the move at once.
		 */
		override fun onItemSelected() {
			if (data != null && data!!.isSwimmerItemModel() && data?.swimmer?.memberId != 0) {
				onStartDraggingListItem(adapterPosition)
				itemView.setBackgroundColor(UIHelper.getResourceColor(R.color.dragging_item_bg))
			} else {
				relayTeamListView?.discardMoving(this)
			}
		}

		/**
		 * Ending a drag reports the final adapter position and clears the drag background.
		 */
		override fun onItemClear() {
			onFinishDraggingListItem(adapterPosition)
			itemView.setBackgroundColor(Color.TRANSPARENT)
		}

		fun init(view: View) {
			txtName = view.findViewById(R.id.txtName)
			txtLeg = view.findViewById(R.id.txtLeg)
			txtStroke = view.findViewById(R.id.txtStroke)
			txt_best_time = view.findViewById(R.id.txt_best_time)
			txt_bt = view.findViewById(R.id.txt_bt)
			btn_close = view.findViewById(R.id.btn_close)
			ltLeg = view.findViewById(R.id.ll_title)
			ltSwimmerName = view.findViewById(R.id.ltSwimmerName)
		}

		override fun setHover(isHover: Boolean) {
			itemView.setBackgroundColor(if (isHover) UIHelper.getResourceColor(R.color.secondary_light_gray) else Color.TRANSPARENT)
		}

		init {
			init(itemView)
		}
	}

	override fun show() {}
}
