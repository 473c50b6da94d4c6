/*
 * Builds the rows of a sticky-header list that shows a meet's entry limits in two sections: three
 * fixed meet-wide limits, then one row per day session. groupEntryLimits rebuilds both sections
 * from a MeetMaxEntry, pads any empty section with a placeholder item and sets the row count.
 * getView, getHeaderView and getHeaderId turn a flat list position back into a section and item by
 * walking the sections in order and summing their sizes. collapsedItems holds section ids as
 * strings and only changes how a header's arrow and separator are drawn.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.MeetMaxDaySession;
import com.elrafen.ondeck.entities.MeetMaxEntry;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MeetEntriesEntryLimitsAdapter extends BaseAdapter implements
		StickyListHeadersAdapter, SectionIndexer {
	private LayoutInflater mInflater;
	/**
	 * Section order fixes flat positions: index 0 holds the meet limits and index 1 the session
	 * limits.
	 */
	private List<HeaderInfo> mSections;
	/**
	 * First flat position of each section, or -1 while that section has no real rows; it is
	 * created in initSections, so groupEntryLimits must run before the section-index methods are
	 * called.
	 */
	private int[] mSectionIndices;
	private String[] mSectionHeaders;
	private final Context currentContext;
	/**
	 * Must equal the sum of all sections' item counts, placeholders included, because getCount
	 * returns it and the lookups below walk those same lists.
	 */
	private int totalItems;
	private MeetEntriesEntryLimitsAdapterListener listener;
	/**
	 * Section ids stored as decimal strings, for example "1" or "2".
	 */
	protected List<String> collapsedItems;

	public MeetEntriesEntryLimitsAdapter(Context context) {
		this.currentContext = context;
		mInflater = LayoutInflater.from(context);
		resetData();
	}

	public void clear() {
		notifyDataSetChanged();
	}

	public void restore() {
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the two sections with ids 1 and 2, since j equals i at each add; titles come from
	 * string resources.
	 */
	private void initSections() {
		List<String> sectionNames = new ArrayList<String>();
		sectionNames
				.add(UIHelper
						.getResourceString(currentContext,
								R.string.label_max_entries_for_this_meet_per_member));
		sectionNames
				.add(UIHelper
						.getResourceString(currentContext,
								R.string.label_max_entries_for_session_per_member));
		// Clearing first means a repeated groupEntryLimits call replaces the sections instead of
		// appending a second pair.
		mSections.clear();
		mSectionIndices = new int[2];
		mSectionHeaders = new String[2];

		for (int i = 0, j = 0; i < sectionNames.size(); i++, j = i) {
			mSectionIndices[i] = -1;
			mSectionHeaders[i] = sectionNames.get(i);
			mSections.add(new HeaderInfo(j + 1, sectionNames.get(i)));
		}
	}

	/**
	 * Fills section 0 with three meet rows and section 1 with one row per session, then sets
	 * totalItems and refreshes the list.
	 */
	public void groupEntryLimits(MeetMaxEntry entry) {
		initSections();
		mSectionIndices[0] = 0;
		mSections
				.get(0)
				.appendLimitItem(
						UIHelper.getResourceString(
								currentContext,
								R.string.label_max_ind_event_entries_per_member),
						entry.getMaxInd());
		mSections
				.get(0)
				.appendLimitItem(
						UIHelper.getResourceString(
								currentContext,
								R.string.label_max_relay_event_entries_per_member),
						entry.getMaxRelay());
		mSections
				.get(0)
				.appendLimitItem(
						UIHelper.getResourceString(
								currentContext,
								R.string.label_max_combined_event_entries_per_member),
						entry.getMaxCombo());
		// The three meet rows above are always added, whatever their values.
		totalItems = 3;
		if (entry.getItems().size() > 0) {
			for (int i = 0; i < entry.getItems().size(); i++) {
				mSections.get(1).appendLimitItem(entry.getItems().get(i));
				totalItems++;
				// Session rows start after the three meet rows, so section 1 begins at position 3;
				// with no sessions it stays -1.
				if (mSectionIndices[1] < 0)
					mSectionIndices[1] = 3;
			}
		}

		// An empty section gets one placeholder row; with no sessions the count becomes 3 + 1 = 4,
		// and with two sessions it stays 3 + 2 = 5.
		for (HeaderInfo section : mSections) {
			totalItems += section.normalizeAccounts();
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return totalItems;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Walks the sections, adding up their sizes; with 3 meet rows and 2 session rows, position 4
	 * falls in section 1 at index 4 - 3 = 1.
	 */
	private ItemInfo getEntryLimit(final int position) {
		int accumulator = 0;
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo section = mSections.get(i);
			if (position < accumulator + section.getLimitItems().size()) {
				// A section holding only its placeholder yields null, which getView draws as an
				// empty row.
				if (section.hasLimitItems()) {
					return section
							.getLimitItems()
							.get(position - accumulator);
				}
				return null;
			}
			accumulator += section.getLimitItems().size();
		}
		return null;
	}

	/**
	 * Returns the first flat position of the section with this id; an unknown id gives the total
	 * item count.
	 */
	public int getHeaderPosition(long headerId) {
		int accumulator = 0;
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo section = mSections.get(i);
			if (section.getId() == headerId) {
				return accumulator;
			}
			accumulator += section.getLimitItems().size();
		}
		return accumulator;
	}

	/**
	 * Unlike getEntryLimit this also returns the section for a placeholder row, so empty sections
	 * still get a header.
	 */
	private HeaderInfo getHeaderInfo(final int position) {
		int accumulator = 0;
		for (int i = 0; i < mSections.size(); i++) {
			HeaderInfo section = mSections.get(i);
			if (position < accumulator + section.getLimitItems().size()) {
				return section;
			}
			accumulator += section.getLimitItems().size();
		}
		return null;
	}

	@Override
	public View getView(
		final int position,
		View convertView,
		ViewGroup parent)
	{
		final ViewHolder holder;
		// For a placeholder row this is null, and the block below clears the row instead.
		final ItemInfo entryLimitObj = getEntryLimit(position);
		final HeaderInfo headerInfoObj = getHeaderInfo(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.meet_entries_entry_limits_sub_item, parent, false);
			holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			holder.txtCombo = (TextView) convertView
					.findViewById(R.id.txtCombo);
			holder.txtDay = (TextView) convertView.findViewById(R.id.txtDay);
			holder.txtInd = (TextView) convertView.findViewById(R.id.txtInd);
			holder.txtRelay = (TextView) convertView
					.findViewById(R.id.txtRelay);
			holder.txtSession = (TextView) convertView
					.findViewById(R.id.txtSession);
			holder.txtMeetCombo = (TextView) convertView
					.findViewById(R.id.txtMeetCombo);
			holder.ltMaxMeet = convertView.findViewById(R.id.ltMaxMeet);
			holder.ltMaxSession = convertView.findViewById(R.id.ltMaxSession);
			holder.bottomLine = convertView.findViewById(R.id.bottomLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (entryLimitObj != null) {
			if (entryLimitObj.isMeetLimitItem())
			{
				holder.ltMaxSession.setVisibility(View.GONE);
				holder.ltMaxMeet.setVisibility(View.VISIBLE);
				// Zero or negative limits are shown as "..." rather than a number.
				holder.txtMeetCombo.setText(entryLimitObj.getLimitValue() > 0 ? String
						.valueOf(entryLimitObj.getLimitValue()) : "...");
				holder.txtName.setText(entryLimitObj.getTitle());
			} else {
				holder.ltMaxSession.setVisibility(View.VISIBLE);
				holder.ltMaxMeet.setVisibility(View.GONE);
				holder.txtInd
						.setText(entryLimitObj.getMeetMaxDaySession().getMaxInd() > 0 ? String
								.valueOf(entryLimitObj.getMeetMaxDaySession()
										.getMaxInd()) : "...");
				holder.txtRelay
						.setText(entryLimitObj.getMeetMaxDaySession()
								.getMaxRelay() > 0 ? String
								.valueOf(entryLimitObj.getMeetMaxDaySession()
										.getMaxRelay()) : "...");
				holder.txtCombo
						.setText(entryLimitObj.getMeetMaxDaySession()
								.getMaxCombo() > 0 ? String
								.valueOf(entryLimitObj.getMeetMaxDaySession()
										.getMaxCombo()) : "...");
				holder.txtDay.setText("DAY. "
						+ entryLimitObj.getMeetMaxDaySession().getDayNo());
				holder.txtSession.setText("SESS. "
						+ entryLimitObj.getMeetMaxDaySession().getSessionNo());

			}
			// The divider is hidden on a section's last row, and on a placeholder-only section
			// because isLastItem returns true there.
			if (headerInfoObj.isLastItem(entryLimitObj))
				holder.bottomLine.setVisibility(View.GONE);
			else
				holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.ltMaxMeet.setVisibility(View.GONE);
			holder.ltMaxSession.setVisibility(View.GONE);
			holder.txtName.setText("");
			holder.bottomLine.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class HeaderViewHolder {
		TextView txtTitle;
		View separator;
		View ltTitle;
		View ltHeader;
		View icnArrow;
	}

	private class ViewHolder {
		TextView txtDay;
		TextView txtName;
		TextView txtSession;
		TextView txtInd;
		TextView txtRelay;
		TextView txtCombo;
		TextView txtMeetCombo;
		View ltMaxMeet;
		View bottomLine;
		View ltMaxSession;
	}

	/**
	 * Headers are bound with the same position-to-section walk as rows.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(
					R.layout.meet_entries_entry_limits_group_item, parent,
					false);
			holder.txtTitle = (TextView) convertView
					.findViewById(R.id.txtTitle);
			holder.separator = convertView.findViewById(R.id.separator);
			holder.ltTitle = convertView.findViewById(R.id.ltTitle);
			holder.ltHeader = convertView.findViewById(R.id.ltHeader);
			holder.icnArrow = convertView.findViewById(R.id.icnArrow);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}
		HeaderInfo headerInfo = getHeaderInfo(position);
		if (headerInfo != null) {
			holder.txtTitle.setText(headerInfo.getTitle());
			long headerId = getHeaderId(position);
			holder.separator.setVisibility(View.VISIBLE);
			holder.ltHeader.setVisibility(View.GONE);
			holder.icnArrow.setVisibility(View.GONE);
			// Only a section with real rows that is not collapsed shows the arrow and drops the
			// separator; ltHeader appears for such sections unless the header sits at position 0.
			if (headerInfo.hasLimitItems()) {
				if (!collapsedItems.contains(String.valueOf(headerId))) {
					holder.icnArrow.setVisibility(View.VISIBLE);
					holder.separator.setVisibility(View.GONE);
					if (position != 0)
						holder.ltHeader.setVisibility(View.VISIBLE);
				}
			}
		}
		return convertView;
	}

	/**
	 * Returns 1 or 2 from the section ids, or -1 past the last row.
	 */
	@Override
	public long getHeaderId(int position) {
		HeaderInfo headerInfo = getHeaderInfo(position);
		if (headerInfo != null) {
			return headerInfo.getId();
		}
		return -1;
	}

	@Override
	public Object[] getSections() {
		return mSectionHeaders;
	}

	/**
	 * Out-of-range section indices are clamped to the first or last section.
	 */
	@Override
	public int getPositionForSection(int sectionIndex) {
		if (mSectionIndices.length == 0) {
			return 0;
		}

		if (sectionIndex >= mSectionIndices.length) {
			sectionIndex = mSectionIndices.length - 1;
		} else if (sectionIndex < 0) {
			sectionIndex = 0;
		}

		return mSectionIndices[sectionIndex];
	}

	/**
	 * Returns the last section starting at or before the position; with indices {0, 3}, position 2
	 * gives 0 and position 4 gives 1.
	 */
	public int getSectionForPosition(int position) {
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
				return i - 1;
			}
		}
		return mSectionIndices.length - 1;
	}

	public interface MeetEntriesEntryLimitsAdapterListener {
	}

	/**
	 * Matches the number as a string against the stored ids, so it is true only when it equals a
	 * collapsed section's id.
	 */
	public boolean isGroupCollapsed(int position) {
		return collapsedItems.contains(String.valueOf(position));
	}

	/**
	 * Stores every current section's id; sections built later are not included.
	 */
	public void collapseAll() {
		collapsedItems.clear();
		for (HeaderInfo sectionInfo : mSections) {
			collapsedItems.add(String.valueOf(sectionInfo.getId()));
		}
	}

	/**
	 * The contains check keeps each id stored at most once.
	 */
	public void collapse(long groupId) {
		if (!collapsedItems.contains(String.valueOf(groupId))) {
			collapsedItems.add(String.valueOf(groupId));
		}
	}

	public void expandAll() {
		collapsedItems.clear();
	}

	/**
	 * Removes the matching id string if present; otherwise nothing changes.
	 */
	public void expand(long groupId) {
		collapsedItems.remove(String.valueOf(groupId));
	}

	public MeetEntriesEntryLimitsAdapterListener getListener() {
		return listener;
	}

	public void setListener(MeetEntriesEntryLimitsAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * One list section: its id, header title and rows, plus a flag set by normalizeAccounts
	 * telling real rows from a placeholder.
	 */
	public class HeaderInfo {

		private int id;
		private boolean isHasLimitItems;
		private List<ItemInfo> limitItems;
		private String title;

		public HeaderInfo(int id, String title) {
			this.id = id;
			this.limitItems = new ArrayList<ItemInfo>();
			setTitle(title);
		}

		public int indexOf(ItemInfo item) {
			return limitItems.indexOf(item);
		}

		public void appendLimitItem(MeetMaxDaySession item) {
			this.limitItems.add(new ItemInfo(item));
		}

		public void appendLimitItem(String name, int limitValue) {
			this.limitItems.add(new ItemInfo(name, limitValue));
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<ItemInfo> getLimitItems() {
			return limitItems;
		}

		public int getId() {
			return id;
		}

		public boolean hasLimitItems() {
			return isHasLimitItems;
		}

		/**
		 * A placeholder-only section reports any item as first, as isLastItem does for last.
		 */
		public boolean isFirstItem(ItemInfo item) {
			if (!isHasLimitItems)
				return true;
			else
				return limitItems.indexOf(item) == 0;
		}

		public boolean isLastItem(ItemInfo item) {
			if (!isHasLimitItems)
				return true;
			else
				return limitItems.indexOf(item) == limitItems.size() - 1;
		}

		// An empty section gets a single placeholder item so its header still shows;
		// returns the number of items added.
		public int normalizeAccounts()
		{
			if (limitItems.size() > 0) {
				isHasLimitItems = true;
				return 0;
			} else {
				ItemInfo newItem = new ItemInfo("", 0);
				limitItems.add(newItem);
				isHasLimitItems = false;
				return 1;
			}
		}
	}

	/**
	 * A row is a meet-limit row when it has no session and a session row otherwise; placeholders
	 * are meet-limit rows with an empty title.
	 */
	public class ItemInfo {
		private String title;
		private int limitValue;
		private MeetMaxDaySession meetMaxDaySession;

		public ItemInfo(MeetMaxDaySession daySession) {
			this.meetMaxDaySession = daySession;
			// Session rows get a title built from day and session numbers and a limit value of 0;
			// getView reads their limits from the session instead.
			this.title = String.format("DAY %1$d | SESS. %2$d",
					daySession.getDayNo(), daySession.getSessionNo());
			this.limitValue = 0;
		}

		public ItemInfo(String title, int limitValue) {
			this.meetMaxDaySession = null;
			this.title = title;
			this.limitValue = limitValue;
		}

		public MeetMaxDaySession getMeetMaxDaySession() {
			return meetMaxDaySession;
		}

		public void setMeetMaxDaySession(MeetMaxDaySession meetMaxDaySession) {
			this.meetMaxDaySession = meetMaxDaySession;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public int getLimitValue() {
			return limitValue;
		}

		public void setLimitValue(int limitValue) {
			this.limitValue = limitValue;
		}

		public boolean isMeetLimitItem() {
			return meetMaxDaySession == null;
		}
	}

	public List<HeaderInfo> getAllSections() {
		return mSections;
	}

	public List<String> getCollapsedItems() {
		return collapsedItems;
	}

	/**
	 * Only the section and collapse lists are replaced; totalItems and the section arrays keep
	 * their values until groupEntryLimits runs again.
	 */
	public void resetData() {
		this.mSections = new ArrayList<HeaderInfo>();
		this.collapsedItems = new ArrayList<String>();
	}

}
