/*
 * Shows a meet's swimmer events in a sticky-header list with one section per day and session, and
 * lets the user commit events, flag them as bonus or exhibition, and see per-session entry limits.
 * groupMeetsByDate drives the rebuild: it sorts the events by event number, has initSectionsByDate
 * create a header for each "day_session" key, appends every event to its header and preselects
 * events whose status is pending, approved or unapproved. getView and getHeaderView then draw rows
 * and headers from those sections. Row edits go into the inherited per-event EventProperty
 * objects, not into the events themselves. applyAllChanges later copies those edits onto deep
 * clones and returns only the events that changed.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.rits.cloning.Cloner;
import com.elrafen.core.R;
import com.elrafen.core.accesspermissions.PermissionHelper;
import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MeetMaxDaySession;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.text.WordUtils;

public class MeetEntriesEditCommitmentByEventsAdapter extends MeetEntriesEditCommitmentAdapter
		implements StickyListHeadersAdapter, SectionIndexer {
	private boolean isCommitedSwimmer;
	/**
	 * One shared deep cloner, used by applyAllChanges so that edited copies can be returned while
	 * the events held in the sections stay untouched.
	 */
	private static Cloner cloner = Cloner.standard();

	public MeetEntriesEditCommitmentByEventsAdapter(Context context, MEMeet meet, boolean isCommitedSwimmer) {
		super(context, meet);
		this.isCommitedSwimmer = isCommitedSwimmer;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item may be null, in which case the view is returned inflated or recycled but left
		// unbound.
		ItemInfo item = getMeetSwimmer(position);
		HeaderInfo headerInfo = getHeaderInfo(position);
		ViewHolder viewHolder;
		// Standard holder pattern: child views are looked up once at inflation and cached in the
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.meet_entries_edit_commitment_by_events_sub_item, parent, false);

			viewHolder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			viewHolder.txtNumber = (TextView) convertView.findViewById(R.id.txtNumber);
			viewHolder.txtAgeGroup = (TextView) convertView.findViewById(R.id.txtAgeGroup);
			viewHolder.txtBestTime = (TextView) convertView.findViewById(R.id.txtBestTime);
			viewHolder.txtEntryTime = (TextView) convertView.findViewById(R.id.txtEntryTime);
			viewHolder.txtGender = (TextView) convertView.findViewById(R.id.txtGender);
			viewHolder.txtHanded = (TextView) convertView.findViewById(R.id.txtHanded);
			viewHolder.txtStatus = (TextView) convertView.findViewById(R.id.txtStatus);
			viewHolder.icnSwimup = convertView.findViewById(R.id.icnSwimup);
			viewHolder.icnStatus = convertView.findViewById(R.id.icnStatus);
			viewHolder.icnBonus = convertView.findViewById(R.id.icnBonus);
			viewHolder.btnBonus = convertView.findViewById(R.id.btnBonus);
			viewHolder.icnExhibition = convertView.findViewById(R.id.icnExhibition);
			viewHolder.btnExhibition = convertView.findViewById(R.id.btnExhibition);
			viewHolder.bottomLine = convertView.findViewById(R.id.bottomLine);
			viewHolder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		if (item != null) {
			SwimmerEvent se = item.getSwimmerEvent();
			final SwimmerEvent swimmerEvent = se;
			// The property is dereferenced without a check below, so every event shown needs an
			// EventProperty for its event number.
			EventProperty eventProperty = getEventProperty(swimmerEvent.getEventNumber());

			viewHolder.txtName.setText(String.format("%d %s", swimmerEvent.getDistance(), swimmerEvent.getShortStrokeName()));
			viewHolder.txtAgeGroup.setText(swimmerEvent.getAgeGroup());
			viewHolder.txtGender.setText(swimmerEvent.getGender());

			viewHolder.txtNumber.setText("#" + swimmerEvent.getEventNumber());

			int defaultColor = R.color.primary_text_color;
			int errorColor = R.color.primary_red_text;

			boolean hasQTimes = swimmerEvent.hasQualificationTimes();

			// An empty or unparseable best time shows "NT" and parses to zero or less. When the
			// event has qualification times, that case paints the time red just like a time that
			// misses the standard.
			int bestTime = Utils.parseTimeStringToIntegerValue(swimmerEvent.getBestTime());
			viewHolder.txtBestTime.setText(TextUtils.isEmpty(swimmerEvent.getBestTime()) ? "NT" : swimmerEvent.getBestTime());
			int bestTimeColor = hasQTimes && (bestTime <= 0 || !swimmerEvent.isEntryTimeQualificationMet(bestTime)) ? errorColor : defaultColor;
			viewHolder.txtBestTime.setTextColor(UIHelper.getResourceColor(currentContext,
				bestTimeColor));

			viewHolder.icnSwimup.setVisibility(swimmerEvent.isSwimUp() ? View.VISIBLE : View.GONE);
			viewHolder.bottomLine.setVisibility(headerInfo.isLastItem(item) ? View.GONE : View.VISIBLE);
			// Reset to INVISIBLE on every bind so a recycled row cannot keep the label. It is
			// shown only when there is an entry time and the property is flagged handed.
			viewHolder.txtHanded.setVisibility(View.INVISIBLE);
			if (eventProperty.getEntryTime() > 0) {
				if (eventProperty.isHanded()) {
					viewHolder.txtHanded.setVisibility(View.VISIBLE);
				}
			}
			// The entry time follows the same rule as the best time. For example, with
			// qualification times and an entry time of 0, the row shows "NT" in red.
			int entryTime = eventProperty.getEntryTime();
			viewHolder.txtEntryTime.setText(entryTime > 0 ? UIHelper
				.stringRemovedFirstZero(eventProperty.getEntryTimeString()) : "NT");
			viewHolder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext,
				defaultColor));

			if (hasQTimes && (entryTime <= 0 || !swimmerEvent.isEntryTimeQualificationMet(entryTime))) {
				viewHolder.txtEntryTime.setTextColor(UIHelper.getResourceColor(currentContext, errorColor));
			}

			// The bonus and exhibition icons switch to their blue variants when the matching
			// property flag is set.
			int iconResId = eventProperty.isBonus() ? R.drawable.icon_bonus_blue : R.drawable.icon_bonus;
			UIHelper.setImageBackground(viewHolder.icnBonus,
				UIHelper.getDrawable(currentContext, iconResId));

			iconResId = eventProperty.isExhibition() ? R.drawable.icon_exhibition_blue : R.drawable.icon_exhibition;
			UIHelper.setImageBackground(viewHolder.icnExhibition,
				UIHelper.getDrawable(currentContext, iconResId));

			final View icnBonus = viewHolder.icnBonus;
			final View icnExhibition = viewHolder.icnExhibition;
			final Constants.EVENT_OF_SWIMMER_STATUS status = eventProperty.getApprovalStatusValue();

			// An empty approval status hides both status views. Otherwise PENDING gets the
			// undeclared icon, APPROVED the green check, and any other value the declined icon and
			// colour.
			if(TextUtils.isEmpty(eventProperty.getApprovalStatus())) {
				viewHolder.icnStatus.setVisibility(View.INVISIBLE);
				viewHolder.txtStatus.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.icnStatus.setVisibility(View.VISIBLE);
				viewHolder.txtStatus.setVisibility(View.VISIBLE);

				iconResId = R.drawable.checked_green;
				int textColorId = R.color.primary_green_text;
				if (status == Constants.EVENT_OF_SWIMMER_STATUS.PENDING) {
					iconResId = R.drawable.ic_undeclared_swimmer;
					textColorId = R.color.meet_entry_manage_undeclare_text;
				} else if (status != Constants.EVENT_OF_SWIMMER_STATUS.APPROVED) {
					iconResId = R.drawable.ic_declined_swimmer;
					textColorId = R.color.meet_entry_manage_declined_text;
				}

				UIHelper.setImageBackground(viewHolder.icnStatus,
					UIHelper.getDrawable(currentContext, iconResId));
				String statusString = eventProperty.getApprovalStatus();
				// A stored "rejected" is shown as "Unapproved". capitalizeFully then normalises
				// case, so for example "PENDING" becomes "Pending".
				if ("rejected".equalsIgnoreCase(statusString))
					statusString = "Unapproved";

				viewHolder.txtStatus.setText(WordUtils.capitalizeFully(statusString));
				viewHolder.txtStatus.setTextColor(UIHelper.getResourceColor(currentContext, textColorId));
			}

			// The property is fetched again at click time by event number, so the toggle acts on
			// the current property object. The icon is updated in place instead of through
			// notifyDataSetChanged, and the listener is told which event changed.
			viewHolder.btnBonus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventProperty eventProperty = getEventProperty(swimmerEvent.getEventNumber());
					if (eventProperty != null) {
						eventProperty.setBonus(!eventProperty.isBonus());
						UIHelper.setImageBackground(icnBonus,
							UIHelper.getDrawable(currentContext,
								eventProperty.isBonus() ? R.drawable.icon_bonus_blue : R.drawable.icon_bonus));
						getListener().onDataOptionsChanged(swimmerEvent);
					}
				}
			});

			viewHolder.btnExhibition.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					EventProperty eventProperty = getEventProperty(swimmerEvent.getEventNumber());
					if (eventProperty != null) {
						eventProperty.setExhibition(!eventProperty.isExhibition());
						UIHelper.setImageBackground(icnExhibition,
							UIHelper.getDrawable(currentContext,
								eventProperty.isExhibition() ? R.drawable.icon_exhibition_blue : R.drawable.icon_exhibition));

						getListener().onDataOptionsChanged(swimmerEvent);
					}
				}
			});

			final ViewHolder capturedViewHolder = viewHolder;
			// The bonus and exhibition buttons are both visible only with the approve/reject
			// permission; the first test is written negated but gives the same result.
			viewHolder.btnBonus.setVisibility(!PermissionHelper.Companion
				.isAllow("calevent_Approve_Reject_Meet_Event") ? View.GONE : View.VISIBLE);
			viewHolder.btnExhibition.setVisibility(PermissionHelper.Companion
				.isAllow("calevent_Approve_Reject_Meet_Event") ? View.VISIBLE : View.GONE);
			// The checkbox is hidden, keeping its space, only when the user lacks that permission
			// and the status is APPROVED or UNAPPROVED; in every other case it stays visible.
			viewHolder.chkSelect.setVisibility(!PermissionHelper.Companion
				.isAllow("calevent_Approve_Reject_Meet_Event") && (status == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED
				|| status == Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED) ? View.INVISIBLE : View.VISIBLE);

			viewHolder.chkSelect.setChecked(isSelected(item.getSwimmerEvent()));
			// An OnClickListener rather than a change listener, so the setChecked calls here and
			// in the dialog callbacks do not re-enter this handler.
			viewHolder.chkSelect.setOnClickListener((v) -> {
				boolean checked = capturedViewHolder.chkSelect.isChecked();

				if (checked) {
					// The event is selected before the limit check so that isExceedMeetLimits sees
					// the selection including the new event.
					selectItem(item.getSwimmerEvent());
					if (MeetUtils.Companion.isExceedMeetLimits(meet.getId(),
						item.getSwimmerEvent(), selectedItems)) {
						// Over the limit, a user with the manage-all permission may override it
						// through a warning dialog. Without that permission the selection is
						// undone after an error dialog.
						if (PermissionHelper.Companion
							.isAllow("calevent_EventCommitment_Manage_All")) {
							GuiUtil.showWarningDialog(currentContext,
								UIHelper
									.getResourceString(R.string.msg_commit_event_exceed_limit_override),
								UIHelper.getResourceString(R.string.label_ok),
								() -> {
									//Set the status to Pending
									eventProperty.setApprovalStatus(Constants.EVENT_OF_SWIMMER_STATUS.PENDING);
									notifyDataSetChanged();
									getListener().onSwimmerCheckedChanged(headerInfo.getItems().get(0)
										.getSwimmerEvent(), true);
								}, UIHelper.getResourceString(R.string.label_cancel), () -> {
									//Undo the selection if the user cancels the action
									deselectItem(item.getSwimmerEvent());
									capturedViewHolder.chkSelect.setChecked(false);
								});
							// The early return skips the shared tail below, because the dialog
							// callbacks do their own refresh, or none on cancel.
							return;
						} else {
							GuiUtil.showErrorDialog(currentContext,
								UIHelper.getResourceString(R.string.msg_commit_event_exceed_limit));
							deselectItem(item.getSwimmerEvent());
							capturedViewHolder.chkSelect.setChecked(false);
							return;
						}
					} else {
						//Set the status to Pending
						eventProperty.setApprovalStatus(Constants.EVENT_OF_SWIMMER_STATUS.PENDING);
					}
				} else {
					// Unchecking moves the event back to OPTED_IN, which also keeps
					// groupMeetsByDate from preselecting it on the next regroup.
					deselectItem(item.getSwimmerEvent());
					//Set the status to OptedIn
					eventProperty.setApprovalStatus(Constants.EVENT_OF_SWIMMER_STATUS.OPTED_IN);
				}
				// A full refresh redraws the status icon and text for the approval status just
				// set.
				notifyDataSetChanged();
				getListener().onSwimmerCheckedChanged(headerInfo.getItems().get(0).getSwimmerEvent(), checked);
			});

			// The checkbox is disabled and dimmed to half opacity when the meet enforces
			// qualifying times and the event does not meet them.
			viewHolder.chkSelect.setEnabled(allowCommitEvent(swimmerEvent));
			viewHolder.chkSelect.setAlpha(allowCommitEvent(swimmerEvent) ? 1.0F : 0.5F);
		}

		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.meet_entries_edit_commitment_by_events_group_item, parent, false);
			viewHolder.txtDay = (TextView) convertView.findViewById(R.id.txtDay);
			viewHolder.txtSession = (TextView) convertView.findViewById(R.id.txtSession);
			viewHolder.txtCombo = (TextView) convertView.findViewById(R.id.txtCombo);
			viewHolder.txtRelay = (TextView) convertView.findViewById(R.id.txtRelay);
			viewHolder.txtIndividual = (TextView) convertView.findViewById(R.id.txtIndividual);
			viewHolder.seperator = convertView.findViewById(R.id.seperator);
			viewHolder.icnArrow = convertView.findViewById(R.id.icnArrow);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HeaderViewHolder) convertView.getTag();
		}

		HeaderEventsInfo headerInfo = (HeaderEventsInfo) getHeaderInfo(position);
		if (headerInfo != null) {
			// The header key has the form "day_session", so for example "2_3" shows as "D.2" and
			// "Sess.3".
			String[] segments = headerInfo.getHeaderKey().split("_");
			viewHolder.txtDay.setText("D." + segments[0]);
			viewHolder.txtSession.setText("Sess." + segments[1]);
			viewHolder.icnArrow.setVisibility(isGroupCollapsed(headerInfo.getId()) ? View.GONE : View.VISIBLE);
			viewHolder.seperator.setVisibility(View.VISIBLE);
			long headerId = getHeaderId(position);
			// The separator stays visible for collapsed or empty headers and is hidden only when
			// the header has items and its id is not in collapsedItems.
			if (headerInfo.hasItems() && !collapsedItems.contains(String.valueOf(headerId))) {
				viewHolder.seperator.setVisibility(View.GONE);
			}

			int maxIndividual = 0;
			int maxRelay = 0;
			int maxCombo = 0;

			// The limits default to 0 when the meet has no max-entry record. Otherwise the
			// meet-wide values apply unless a day/session row matches this header; for example, a
			// meet-wide max of 4 individual events with a row for day 1, session 2 set to 2 gives
			// "IE = 2" on the "1_2" header.
			MeetMaxEntry meetMaxEntry = MeetDataManager
				.getMeetMaxEntryByMeetId(meet.getId());
			if (meetMaxEntry != null) {
				maxCombo = meetMaxEntry.getMaxCombo();
				maxIndividual = meetMaxEntry.getMaxInd();
				maxRelay = meetMaxEntry.getMaxRelay();

				// Session-specific limits override the meet-wide ones
				for (MeetMaxDaySession meetMaxDaySession : meetMaxEntry.getItems()) {
					if (meetMaxDaySession.getSessionNo() == headerInfo.getSession() &&
						meetMaxDaySession.getDayNo() == headerInfo.getDay()) {
						maxIndividual = meetMaxDaySession.getMaxInd();
						maxRelay = meetMaxDaySession.getMaxRelay();
						maxCombo = meetMaxDaySession.getMaxCombo();
						break;
					}
				}
			}

			viewHolder.txtIndividual.setText("IE = " + maxIndividual);
			viewHolder.txtRelay.setText("Rel = " + maxRelay);
			viewHolder.txtCombo.setText("Comb = " + maxCombo);
		}

		return convertView;
	}

	/**
	 * Collects the distinct "day_session" keys in order of first appearance and makes one
	 * HeaderEventsInfo per key, with ids starting at 1. For events keyed 1_1, 1_2, 1_1 that gives
	 * sections "1_1" (id 1) and "1_2" (id 2). Section start indices are set to -1 here and filled
	 * in by groupMeetsByDate.
	 */
	@Override
	protected void initSectionsByDate(MEMeet meet, List<SwimmerEvent> filteredItems) {
		List<String> arrSessionDate = new ArrayList<String>();
		String tmp = "";
		for (int i = 0; i < filteredItems.size(); i++) {
			SwimmerEvent event = filteredItems.get(i);
			tmp = String.format("%d_%d", event.getDay(), event.getSession());

			if (!arrSessionDate.contains(tmp)) {
				arrSessionDate.add(tmp);
			}
		}
		// Sections are cleared so that repeated grouping rebuilds them instead of appending
		// duplicates.
		mSections.clear();

		mSectionIndices = new int[arrSessionDate.size()];
		mSectionHeaders = new String[arrSessionDate.size()];
		HeaderInfo header = null;
		for (int i = 0; i < arrSessionDate.size(); i++) {
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = arrSessionDate.get(i);
			header = new HeaderEventsInfo(i + 1, arrSessionDate.get(i));
			mSections.add(header);
		}
	}

	@Override
	public void groupMeetsByDate(MEMeet meet, List<SwimmerEvent> filteredItems, boolean isCollapse) {
		// Properties are created only on the first load, so edits survive later refilters and
		// regroupings.
		if (eventProperties == null) {  //init value for the first loading
			resetEventProperties(filteredItems);
		}

		// The list is copied so that sorting does not reorder the caller's list.
		events = new ArrayList<>(filteredItems);
		Comparator<SwimmerEvent> sort = new Comparator<SwimmerEvent>() {
			@Override
			public int compare(SwimmerEvent lhs, SwimmerEvent rhs) {
				// Ascending order by event number, which fixes both the row order within a section
				// and the section order.
				return lhs.getEventNo() - rhs.getEventNo();
			}
		};
		Collections.sort(events, sort);

		initSectionsByDate(meet, events);

		String headerKey = "";
		totalMeetResults = 0;
		for (int i = 0; i < events.size(); i++) {
			SwimmerEvent event = events.get(i);
			headerKey = String.format("%d_%d", event.getDay(), event.getSession());
			// Each event is matched to its section by a linear scan of the keys; the break stops
			// at the first match.
			for (int j = 0; j < mSections.size(); j++) {
				HeaderInfo sectionItem = mSections.get(j);
				if (sectionItem.getHeaderKey().equalsIgnoreCase(headerKey)) {
					sectionItem.appendSwimmerMeet(event);

					// The edited property status takes precedence over the event's stored status.
					// PENDING, APPROVED and UNAPPROVED events are preselected, and the contains
					// check prevents duplicates when regrouping.
					EventProperty prop = getEventProperty(event.getEventNumber());
					Constants.EVENT_OF_SWIMMER_STATUS eventSwimmerStatus;
					if (prop != null) {
						eventSwimmerStatus = prop.getApprovalStatusValue();
					} else {
						eventSwimmerStatus = event.getApprovalStatusValue();
					}
					if ((eventSwimmerStatus == Constants.EVENT_OF_SWIMMER_STATUS.PENDING || eventSwimmerStatus == Constants.EVENT_OF_SWIMMER_STATUS.APPROVED ||
						eventSwimmerStatus == Constants.EVENT_OF_SWIMMER_STATUS.UNAPPROVED) && !selectedItems.contains(event)) {
						selectedItems.add(event);
					}

					totalMeetResults += 1;

					// Records the sorted-list index of the first event in each section. For
					// example, if events 0–4 are day 1 and event 5 starts day 2, section 1 gets
					// index 5.
					if (mSectionIndices[j] < 0) {
						mSectionIndices[j] = i;
					}
					break;
				}
			}
		}

		for (int j = 0; j < mSections.size(); j++) {
			HeaderInfo sectionItem = mSections.get(j);
			// Whatever count normalizeMeetSwimmers returns for a section is added to the running
			// total of rows.
			totalMeetResults += sectionItem.normalizeMeetSwimmers();

			if (isCollapse) {
				collapse(mSections.get(j).getId());
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public MeetEntriesEditCommitmentByEventsAdapterListener getListener() {
		// Casts the inherited listener, so a listener of any other type set through the base class
		// makes this throw ClassCastException.
		return (MeetEntriesEditCommitmentByEventsAdapterListener) listener;
	}

	public void setListener(MeetEntriesEditCommitmentByEventsAdapterListener listener) {
		this.listener = listener;
	}

	@Override
	public List<HeaderInfo> getAllSections() {
		return mSections;
	}

	@Override
	public List<String> getCollapsedItems() {
		return collapsedItems;
	}

	/**
	 * All groups are expanded first so the state is reset, and then every section is collapsed
	 * again when collapsing is requested.
	 */
	@Override
	public void setCollapse(boolean isCollapse) {
		this.isCollapse = isCollapse;
		expandAll();
		if (isCollapse) {
			for (HeaderInfo headerInfo : mSections) {
				collapse(headerInfo.getId());
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void setDisplaySwimmerCount(boolean displaySwimmerCount) {
		this.displaySwimmerCount = displaySwimmerCount;
	}

	@Override
	public Constants.EVENT_SWIMMER_STATUS getFilterStatus() {
		return filterStatus;
	}

	@Override
	public void setFilterStatus(Constants.EVENT_SWIMMER_STATUS filterStatus) {
		this.filterStatus = filterStatus;
	}

	/**
	 * Replaces the section and selection lists with empty ones, while event properties and their
	 * edits are kept.
	 */
	@Override
	public void resetData() {
		mSections = new ArrayList<>();
		collapsedItems = new ArrayList<>();
		selectedItems = new ArrayList<>();
		headerSelectedItems = new ArrayList<>();
	}

	@Override
	public boolean isSelected(SwimmerEvent item) {
		return selectedItems.contains(item);
	}

	@Override
	public void deselectAll() {
		headerSelectedItems.clear();
		selectedItems.clear();
	}

	@Override
	public void deselectItem(SwimmerEvent item) {
		selectedItems.remove(item);
	}

	@Override
	public void selectItem(SwimmerEvent item) {
		if (!selectedItems.contains(item)) {
			selectedItems.add(item);
		}
	}

	/**
	 * Header selection is stored as string ids, so every header method converts the int id with
	 * String.valueOf.
	 */
	@Override
	public boolean isHeaderSelected(int headerId) {
		return headerSelectedItems.contains(String.valueOf(headerId));
	}

	@Override
	public void deselectAllHeaders() {
		headerSelectedItems.clear();
	}

	@Override
	public void deselectHeader(int headerId) {
		headerSelectedItems.remove(String.valueOf(headerId));
	}

	@Override
	public void selectHeader(int headerId) {
		if (!headerSelectedItems.contains(String.valueOf(headerId))) {
			headerSelectedItems.add(String.valueOf(headerId));
		}
	}

	@Override
	public List<SwimmerEvent> getSelectedItems() {
		return selectedItems;
	}

	@Override
	public void setSelectedItems(List<SwimmerEvent> items) {
		// Stores the given list itself, so later selections and deselections modify the caller's
		// list.
		selectedItems = items;
	}

	public boolean isWideOpened() {
		return isWideOpened;
	}

	public void setWideOpened(boolean wideOpened) {
		isWideOpened = wideOpened;
	}

	public boolean isDisplayingQTimes() {
		return isDisplayingQTimes;
	}

	public void setDisplayingQTimes(boolean displayingQTimes) {
		isDisplayingQTimes = displayingQTimes;
	}

	@Override
	public void checkAll() {
		deselectAll();
		for (HeaderInfo headerInfo : mSections) {
			selectHeader(headerInfo.getId());
			for (ItemInfo itemInfo : headerInfo.getItems()) {
				selectItem(itemInfo.getSwimmerEvent());
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public void uncheckAll() {
		deselectAll();
		notifyDataSetChanged();
	}

	@Override
	public List<SwimmerEvent> applyAllChanges() {
		List<SwimmerEvent> changedSwimmerEvents = new ArrayList<>();
		for (int i = 0; i < mSections.size(); i++) {
			for (ItemInfo itemInfo : mSections.get(i).getItems()) {
				SwimmerEvent swimmerEvent = cloner.deepClone(itemInfo.getSwimmerEvent());
				boolean isChanged = true;
				EventProperty eventProperty = getEventProperty(swimmerEvent.getEventNumber());
				if (eventProperty != null) {
					isChanged = (swimmerEvent.isExhibition() != eventProperty.isExhibition()
						|| swimmerEvent.isBonus() != eventProperty.isBonus()
						|| !swimmerEvent.getApprovalStatus().equals(eventProperty.getApprovalStatus()));
					swimmerEvent.setExhibition(eventProperty.isExhibition());
					swimmerEvent.setBonus(eventProperty.isBonus());
					swimmerEvent.setApprovalStatus(eventProperty.getApprovalStatus());
				}
				if (isChanged) {
					changedSwimmerEvents.add(swimmerEvent);
				}
			}
		}
		return changedSwimmerEvents;
	}

	private boolean allowCommitEvent(SwimmerEvent event){
		// Committing is allowed unless the meet enforces qualifying times and the event fails
		// them.
		return !meet.isEnforceQ() || event.isMeetsQualifyingTimeRestrictions();
	}

	/**
	 * Holds the child views of an event row so that getView can rebind recycled rows.
	 */
	private class ViewHolder {
		TextView txtName;
		TextView txtNumber;
		TextView txtAgeGroup;
		TextView txtBestTime;
		TextView txtEntryTime;
		TextView txtGender;
		TextView txtHanded;
		TextView txtStatus;
		View icnSwimup;
		View icnStatus;
		View icnBonus;
		View icnExhibition;
		View bottomLine;
		View btnBonus;
		View btnExhibition;
		CheckBox chkSelect;
	}

	/**
	 * Holds the child views of a day/session header so that getHeaderView can rebind recycled
	 * headers.
	 */
	private class HeaderViewHolder {

		TextView txtDay;
		TextView txtSession;
		TextView txtCombo;
		TextView txtRelay;
		TextView txtIndividual;
		View icnArrow;
		View seperator;
	}

	public interface MeetEntriesEditCommitmentByEventsAdapterListener
		extends MeetEntriesEditCommitmentAdapterListener {
	}

	/**
	 * Parses the day and session numbers out of the key, for example "3_2" gives day 3 and session
	 * 2. getHeaderView matches these against the session limit rows. A key without two integer
	 * parts makes the constructor throw.
	 */
	public class HeaderEventsInfo extends HeaderInfo {
		public HeaderEventsInfo(int id, String headerKey) {
			super(id, headerKey);
			String[] segments = headerKey.split("_");
			this.day = Integer.parseInt(segments[0]);
			this.session = Integer.parseInt(segments[1]);

		}
	}
}
