/*
 * Backs a sticky-header list of one swimmer's events in a meet, with all events gathered under a
 * single "ALL EVENTS" section. groupMeetEvents fills the state that every other method reads: it
 * sorts and renumbers the events, builds the section and sets the row count, which stays zero
 * until it runs. getView and getHeaderView map a flat list position back to an event and its
 * section by walking mSections. Each event row shows a headline time, and its arrow opens a
 * horizontally scrolling panel built by toggleBestTimeView and renderBestTime, with one sub-row
 * per result and an optional entry list of splits and a previous best. Expansion state is held in
 * string lists keyed by event title, result id or section id, so it survives view recycling and
 * rebinds.
 */
package com.elrafen.ondeck.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.BestTime;
import com.elrafen.ondeck.entities.Meet;
import com.elrafen.ondeck.entities.MeetEvent;
import com.elrafen.ondeck.entities.MeetResult;
import com.elrafen.ondeck.entities.MeetSwimmerCount;
import com.elrafen.ondeck.entities.SplitTime;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MeetResultsSwimmerEventAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

	/**
	 * Caches the child views of one event row, so a recycled convertView is rebound through its
	 * tag without repeated findViewById calls.
	 */
	private class ViewHolder {
		TextView txtIndex;
		TextView txtDay;
		TextView txtSession;
		TextView txtName;
		TextView txtStatus;
		LinearLayout ltBestTime;
		HorizontalScrollView scrollview;
		View icExpandArrow;
        View icnArrow;
		View ltInfo;

        TextView txtFinalTime;
        TextView txtTypeTime;
        View sepFinalTime;

	}

	/**
	 * Caches the title and count views of a sticky header, stored as the header view's tag in the
	 * same way as ViewHolder.
	 */
	private class HeaderViewHolder {
		TextView txtTitle;
		TextView txtCount;
    }

	/**
	 * One sticky section. Its id is returned as the header id and is the key kept in
	 * collapsedItems. Its event list fixes the order of the rows under the header, and
	 * isHasMeetEvent is only set by normalizeMeetEventList.
	 */
	public class HeaderInfo{
		private String title;
		private List<MeetEvent> meetEvents;
		private int id;
		private boolean isHasMeetEvent;
		
		public HeaderInfo(int id, String title){
			super();
			this.id = id;
			this.setMeetEvents(new ArrayList<MeetEvent>());
			this.setTitle(title);
		}

		/**
		 * Adds the event unless contains, which relies on MeetEvent.equals, reports it as already
		 * present.
		 */
		public void appendMeetEvent(MeetEvent e){
			if(!this.meetEvents.contains(e)){
				this.meetEvents.add(e);
			}
		}
		
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public List<MeetEvent> getMeetEvents() {
			return meetEvents;
		}
		public void setMeetEvents(List<MeetEvent> meetEvents) {
			this.meetEvents = meetEvents;
		}

		public int getId() {
			return id;
		}

		/**
		 * Stays false until normalizeMeetEventList has run and found at least one real event;
		 * getHeaderView uses it to show "0" for a placeholder-only section.
		 */
		public boolean hasMeetEvent(){
			return isHasMeetEvent;
		}

		/**
		 * Uses indexOf, so an event missing from the list gives -1 and returns false.
		 */
		public boolean isFirstItem(MeetEvent event) {
			return meetEvents.indexOf(event) == 0;
		}

		/**
		 * Makes sure the section always has at least one row. With no events it appends a
		 * placeholder MeetEvent with id -1, so the section still takes one position and its header
		 * is drawn. The return value is the number of rows added, which groupMeetEvents adds to
		 * totalMeetResults. For example, an empty event list gives a count of 0 + 1 = 1, and the
		 * header shows "0".
		 */
		public int normalizeMeetEventList(){
			if(this.meetEvents.size()>0) {
				this.isHasMeetEvent = true;
				return 0;
			}else {
				MeetEvent e = new MeetEvent();
				e.setId(-1);
				this.meetEvents.add(e);
				this.isHasMeetEvent = false;
				return 1;
			}
		}
	}
	public static final int PRELIM_PLACE_KEY = 0;
	public static final int SEED_TIME_KEY = 1;
	public static final int PRELIM_KEY = 2;
	public static final int PTS_KEY = 3;
	public static final int FINAL_RANK_KEY = 4;
	/**
	 * Column bucket that toggleBestTimeView fills with every result, unlike the other keys, which
	 * only take results that have data for that column.
	 */
	private static final int FINAL_TIME_KEY = 5;

	/**
	 * Value returned by getCount: one row per event appended by groupMeetEvents, plus the
	 * placeholder row when the section is empty.
	 */
	private int totalMeetResults;
	private Context currentContext;
	private LayoutInflater mInflater;
	private List<MeetEvent> events;
	private List<HeaderInfo> mSections;
	/**
	 * Section ids as strings. collapseAll, collapse and expand change it, and getView reads it to
	 * decide whether to show icnArrow.
	 */
	protected List<String> collapsedItems;
	/**
	 * Titles of events whose best-time panel is open. Because the key is the title, events that
	 * share a title also share this state.
	 */
	protected List<String> expandedItems;
	/**
	 * Result ids as strings, marking sub-rows whose entry list (splits and previous best) is open.
	 */
	protected  List<String> entryExpandedItems;
	private MeetResultsSwimmerEventAdapterListener listener;
	/**
	 * Swimmer whose org id filters the event results in getView. Set by groupMeetEvents.
	 */
	private MeetSwimmerCount currentSwimmer;

    /**
     * Backs getSections and getPositionForSection. After groupMeetEvents each array holds exactly
     * one element.
     */
    private String[] mSectionHeaders;
    private int[] mSectionIndices;
	/**
	 * Starts true on phones and false on tablets. Expansion checks use !isTablet || isInWidenMode,
	 * so phones can always expand and tablets only in widen mode.
	 */
	private boolean isInWidenMode = false;

	/**
	 * resetData creates mSections and collapsedItems, while the two expansion lists are created
	 * here. That is why a later resetData keeps expandedItems and entryExpandedItems.
	 */
	public MeetResultsSwimmerEventAdapter(Context context) {
		super();
		this.currentContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.isInWidenMode = !UIHelper.isRunningOnTablet(context);
		this.expandedItems = new ArrayList<>();
		this.entryExpandedItems = new ArrayList<>();
		resetData();
	}

	@Override
	public int getCount() {
		return totalMeetResults;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		final View rootView;
		final MeetEvent event = getMeetEvent(position);

		// Inflating with parent and false gives the row the parent's layout params without
		// attaching it. The holder is stored as the tag for later recycling.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.meet_results_swimmer_event_result_group_item, parent, false);
			holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			holder.txtStatus = (TextView) convertView.findViewById(R.id.txtStatus);
			holder.txtSession = (TextView) convertView.findViewById(R.id.txtSession);
			holder.txtDay = (TextView) convertView.findViewById(R.id.txtDay);
			holder.txtIndex = (TextView) convertView.findViewById(R.id.txtIndex);

			holder.ltBestTime = (LinearLayout) convertView.findViewById(R.id.ltBestTime);
			holder.scrollview = (HorizontalScrollView) convertView.findViewById(R.id.scrollview);
			holder.icExpandArrow = convertView.findViewById(R.id.icExpandArrow);
			holder.icnArrow = convertView.findViewById(R.id.icnArrow);
			holder.ltInfo = convertView.findViewById(R.id.ltInfo);

            holder.txtFinalTime = convertView.findViewById(R.id.txtFinalTime);
            holder.txtTypeTime = convertView.findViewById(R.id.txtTypeTime);
            holder.sepFinalTime = convertView.findViewById(R.id.sepFinalTime);

			convertView.setTag(holder);
			rootView = convertView;
		} else {
			holder = (ViewHolder) convertView.getTag();
			rootView = convertView;
		}

		// event is null only when position lies past every section.
		if(event != null){
			// Looks up the results each time the row is bound, keeping only those that belong to
			// the current swimmer's org id.
			final List<MeetResult> swimmerResults = MeetDataManager.getMeetResultsForSwimmerInEvent(event, currentSwimmer.getObSwimmerOrgId());

            // Reset to hidden on every bind, because a recycled view may still show it. It is made
            // visible again below only for the first row of a section that is not collapsed.
            holder.icnArrow.setVisibility(View.GONE);
			final HorizontalScrollView scrollview = holder.scrollview;
			final LinearLayout ltBestTime = holder.ltBestTime;
			final View icArrow = holder.icExpandArrow;
			
			// Click listeners are rebuilt on each bind, so the captured event, results and views
			// always belong to the position now shown rather than to a recycled one.
			icArrow.setOnClickListener(new OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	UIHelper.onRippleControlClicked(new Runnable() {
						@Override
						public void run() {
							// Checks the event's full result list rather than swimmerResults; an
							// event with no results has nothing to expand.
							if(event.getMeetResults().size() == 0) return;

							if(!UIHelper.isRunningOnTablet(currentContext) || isInWidenMode){
								toggleBestTimeView(rootView, event, swimmerResults, scrollview, ltBestTime, icArrow);
							}


						}
					}, 50);
	            }
	        });

			convertView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					UIHelper.onRippleControlClicked(new Runnable() {
						@Override
						public void run() {
							// Passes the row's event to the listener registered through
							// setListener.
							getListener().onMeetResultClicked(event);
						}
					}, 50);
				}
			});
			
			holder.txtName.setText(event.getTitle());
			if (event.isFinished()){
				holder.txtStatus.setText("Finished");
				holder.txtStatus.setTextColor(UIHelper.getResourceColor(currentContext, R.color.dark_gray));
			}else{
				holder.txtStatus.setText("Upcoming");
				holder.txtStatus.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue));
			}
			holder.txtSession.setText(Utils.dateToStringShortYear(event.getEventStartDateValue()));
			// For an event number "12" this shows "#12". An empty or null number leaves the field
			// blank.
			holder.txtIndex.setText(TextUtils.isEmpty(event.getEventNumber()) ? "" : "#" + event.getEventNumber());

            // The headline time comes only from the first of the swimmer's results, and the three
            // time views are hidden when there are none.
            if (swimmerResults != null && swimmerResults.size() > 0){
                holder.sepFinalTime.setVisibility(View.VISIBLE);
                holder.txtTypeTime.setVisibility(View.VISIBLE);
                holder.txtFinalTime.setVisibility(View.VISIBLE);
                checkForShowTime(holder.txtTypeTime, holder.txtFinalTime,swimmerResults.get(0) );
            } else { 
            	holder.sepFinalTime.setVisibility(View.GONE);
            	holder.txtTypeTime.setVisibility(View.GONE);
            	holder.txtFinalTime.setVisibility(View.GONE);
			}

			// Restores expansion after recycling. The scroll view is forced to GONE first so that
			// toggleBestTimeView takes its expand branch and reopens the panel; it rebuilds the
			// sub-rows only if this view last showed a different event.
			if(event.getMeetResults().size() > 0 && (!UIHelper.isRunningOnTablet(currentContext) || isInWidenMode)){
				if(expandedItems.contains(event.getTitle())){
					holder.scrollview.setVisibility(View.GONE);
					toggleBestTimeView(rootView, event, swimmerResults, scrollview, ltBestTime, icArrow);
					UIHelper.setImageBackground(icArrow, UIHelper.getDrawable(R.drawable.arrow_up_button_blue));
				}else{
					holder.scrollview.setVisibility(View.GONE);
					UIHelper.setImageBackground(icArrow, UIHelper.getDrawable(R.drawable.arrow_down_button_blue));
				}
			}else{
				holder.scrollview.setVisibility(View.GONE);
				UIHelper.setImageBackground(icArrow, UIHelper.getDrawable(R.drawable.arrow_down_button_blue));
			}

			HeaderInfo section = getHeaderInfo(position);

			// collapsedItems holds section ids, so the arrow shows on the first row of any section
			// whose id was not collapsed.
			if(section.isFirstItem(event) && !collapsedItems.contains(String.valueOf(section.getId()))) {
                holder.icnArrow.setVisibility(View.VISIBLE);
            }
		}
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.meet_results_swimmer_event_group_item, parent, false);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

		HeaderInfo headerInfo = getHeaderInfo(position);
		if (headerInfo != null) {
			holder.txtTitle.setText(headerInfo.getTitle());
			if (headerInfo.hasMeetEvent())
				holder.txtCount.setText(String.valueOf(headerInfo.getMeetEvents().size()));
			else
				holder.txtCount.setText("0");
		}
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		HeaderInfo headerInfo = getHeaderInfo(position);
		if (headerInfo != null) {
			return headerInfo.getId();
		}
		return -1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
    public int getPositionForSection(int section) {
		
		if(mSectionIndices.length == 0){
            return 0;
        }
        if(section >= mSectionIndices.length){
            section = mSectionIndices.length - 1;
        }else if(section < 0){
            section = 0;
        }
        return mSectionIndices[section];
	}
	
	@Override
    public int getSectionForPosition(int position) {
        for(int i = 0; i < mSectionIndices.length; i++){
            if(position < mSectionIndices[i]){
                return i - 1;
            }
        }
        return mSectionIndices.length - 1;
	}
	
	@Override
    public Object[] getSections() {
        return mSectionHeaders;
    }
	

	
	/**
	 * Only triggers a rebind; sections, counts and expansion lists are left as they are.
	 */
	public void clear() {
		notifyDataSetChanged();
	}

	/**
	 * Same as clear: it only calls notifyDataSetChanged.
	 */
	public void restore() {
		notifyDataSetChanged();
	}

	/**
	 * The scroll view's visibility picks the direction: GONE expands, anything else collapses.
	 * When expanding, sub-rows are rebuilt only if ltBestTime's tag, compared ignoring case, is
	 * not this event's title, so a panel already built for this event on this view is reused.
	 */
	private void toggleBestTimeView(final View rootView, final MeetEvent event, final List<MeetResult> swimmerResults, final HorizontalScrollView scroll, final LinearLayout ltBestTime, View icArrow){
		if (scroll.getVisibility() == View.GONE) {
			if(ltBestTime.getTag() == null || !event.getTitle().equalsIgnoreCase((String) ltBestTime.getTag())){
				// Drops the sub-rows left by whatever event this recycled view showed before.
				ltBestTime.removeAllViews();
				// Group the results by column (keys match the *_KEY constants) to know which columns have data
				ArrayMap<Integer, List<MeetResult>> resultsMap = new ArrayMap<>(3);
				// Sorts each result into column buckets. The rank columns need a non-empty string,
				// and seed, prelim and points need a value above zero. The capacity of 3 is only a
				// starting size, since up to six keys are added.
				for (int i = 0; i < swimmerResults.size(); i++) {
					MeetResult meetResult = swimmerResults.get(i);
					if(!TextUtils.isEmpty(meetResult.getPrelimRank())){
						List<MeetResult> resultsPrelimPlaceArr = resultsMap.get(0);
						if(resultsPrelimPlaceArr == null){
							resultsPrelimPlaceArr = new ArrayList<MeetResult>();
							resultsMap.put(0, resultsPrelimPlaceArr);
						}
						resultsPrelimPlaceArr.add(meetResult);
					}
					if(meetResult.getSeedTimeValue() > 0) {
						List<MeetResult> resultsSeedTimeArr = resultsMap.get(1);
						if(resultsSeedTimeArr == null){
							resultsSeedTimeArr = new ArrayList<MeetResult>();
							resultsMap.put(1, resultsSeedTimeArr);
						}
						resultsSeedTimeArr.add(meetResult);
					}
					if(meetResult.getPrelimTimeValue() > 0){
						List<MeetResult> resultsPrelimArr = resultsMap.get(2);
						if(resultsPrelimArr == null){
							resultsPrelimArr = new ArrayList<MeetResult>();
							resultsMap.put(2, resultsPrelimArr);
						}
						resultsPrelimArr.add(meetResult);
					}
					if(meetResult.getPointValue() > 0){
						List<MeetResult> resultsPtsArr = resultsMap.get(3);
						if(resultsPtsArr == null){
							resultsPtsArr = new ArrayList<MeetResult>();
							resultsMap.put(3, resultsPtsArr);
						}
						resultsPtsArr.add(meetResult);
					}
					if(!TextUtils.isEmpty(meetResult.getFinalRank())){
						List<MeetResult> resultsFinalRankArr = resultsMap.get(4);
						if(resultsFinalRankArr == null){
							resultsFinalRankArr = new ArrayList<MeetResult>();
							resultsMap.put(4, resultsFinalRankArr);
						}
						resultsFinalRankArr.add(meetResult);
					}

					// Every result goes into the final-time bucket, so the final column header is
					// visible whenever the swimmer has at least one result.
					List<MeetResult> resultsFinalTimeArr = resultsMap.get(5);
					if(resultsFinalTimeArr == null){
						resultsFinalTimeArr = new ArrayList<MeetResult>();
						resultsMap.put(5, resultsFinalTimeArr);
					}
					resultsFinalTimeArr.add(meetResult);
				}

				// Column headers on the row root follow the same non-empty-bucket rule that
				// renderBestTime applies to each cell, which keeps headers and cells in line.
				List<MeetResult> resultsFinalRankArr = resultsMap.get(4);
				rootView.findViewById(R.id.final_prelim_place_textView).setVisibility(resultsFinalRankArr != null && resultsFinalRankArr.size() > 0 ? View.VISIBLE : View.GONE);
				List<MeetResult> resultsPrelimPlaceArr = resultsMap.get(0);
				rootView.findViewById(R.id.prelim_pl_textView).setVisibility(resultsPrelimPlaceArr != null && resultsPrelimPlaceArr.size() > 0 ? View.VISIBLE : View.GONE);
				List<MeetResult> resultsSeedTimeArr = resultsMap.get(1);
				rootView.findViewById(R.id.seed_textView).setVisibility(resultsSeedTimeArr != null && resultsSeedTimeArr.size() > 0 ? View.VISIBLE : View.GONE);
				List<MeetResult> resultsPrelimArr = resultsMap.get(2);
				rootView.findViewById(R.id.prelim_textView).setVisibility(resultsPrelimArr != null && resultsPrelimArr.size() > 0 ? View.VISIBLE : View.GONE);
				List<MeetResult> resultsPtsArr = resultsMap.get(3);
				rootView.findViewById(R.id.pts_textView).setVisibility(resultsPtsArr != null && resultsPtsArr.size() > 0 ? View.VISIBLE : View.GONE);
				List<MeetResult> resultsFinalTimeArr = resultsMap.get(5);
				rootView.findViewById(R.id.final_textView).setVisibility(resultsFinalTimeArr != null && resultsFinalTimeArr.size() > 0 ? View.VISIBLE : View.GONE);

				
				// The last result is flagged so that its sub-row hides the bottom divider.
				for (int i = 0; i < swimmerResults.size(); i++) {
					renderBestTime(rootView, event, swimmerResults.get(i), scroll, ltBestTime, i == swimmerResults.size() - 1, resultsMap, swimmerResults);
				}
				
				// Records which event the built panel belongs to, so the next expansion of the
				// same event on this view skips the rebuild.
				ltBestTime.setTag(event.getTitle());
			}
			UIHelper.expand(scroll);
			UIHelper.setImageBackground(icArrow, UIHelper.getDrawable(R.drawable.arrow_up_button_blue));
			// Storing the title lets getView reopen the panel after the row is recycled.
			if(!expandedItems.contains(event.getTitle())){
				expandedItems.add(event.getTitle());
	        }
			// Reapplies each result's stored entry-list state, which matters when the cached panel
			// is reused without being rebuilt.
			for(MeetResult meetResult : swimmerResults) {
				expandBestTimeViews(ltBestTime, meetResult);
			}
		} else {
			// Collapsing forgets the title, so a later rebind shows the row closed.
			UIHelper.collapse(scroll);
			UIHelper.setImageBackground(icArrow, UIHelper.getDrawable(R.drawable.arrow_down_button_blue));
			expandedItems.remove(event.getTitle());
		}
	}

	/**
	 * Finds the sub-row whose tag equals meetResult (set at the end of renderBestTime) and applies
	 * its entry state through setEntryHeaderVisibility, stopping at the first match.
	 */
	private void expandBestTimeViews(final LinearLayout ltBestTime, final MeetResult meetResult) {
		for(int i = 0 ; i < ltBestTime.getChildCount(); i++) {
			View view = ltBestTime.getChildAt(i);
			if(meetResult.equals(view.getTag())) {
				setEntryHeaderVisibility(meetResult, (LinearLayout) view.findViewById(R.id.ltEntryList), view.findViewById(R.id.icToggle));
				break;
			}
		}
	}


	/**
	 * Inflates one result's sub-row and appends it to ltBestTime. Cell visibility follows
	 * resultGroupMap, btnToggle opens and closes the entry list, and two one-shot layout listeners
	 * keep the header, title and entry widths in line inside the horizontal scroll.
	 */
	private void renderBestTime(final View rootView, final MeetEvent event, final MeetResult meetResult, final HorizontalScrollView scroll, final LinearLayout ltBestTime, boolean isLastChild, ArrayMap<Integer, List<MeetResult>> resultGroupMap, List<MeetResult> resultList) {
		final View ltHeader = rootView.findViewById(R.id.ltHeader);
		final View convertView = mInflater.inflate(R.layout.meet_results_swimmer_event_result_sub_item, ltBestTime, false);
		final TextView txtPoints = (TextView) convertView.findViewById(R.id.txtPTS);
		final TextView txtFinalTime = (TextView) convertView.findViewById(R.id.txtFinalTime);
		final TextView txtPrelimTime = (TextView) convertView.findViewById(R.id.txtPrelimTime);
		final TextView txtPreBestTime = (TextView) convertView.findViewById(R.id.txtSeedTime);
		final TextView txtHeatLane = (TextView) convertView.findViewById(R.id.txtHL);
		final TextView txtPrelimRank = (TextView) convertView.findViewById(R.id.txtPrelimPlace);				
		final TextView txtFinalRank = (TextView) convertView.findViewById(R.id.txtFinalPlace);
		final View bottomLine = convertView.findViewById(R.id.bottomLine);
		if(isLastChild) bottomLine.setVisibility(View.GONE);
		final View ltTitle = convertView.findViewById(R.id.ltTitle);
		final LinearLayout ltEntryList = (LinearLayout) convertView.findViewById(R.id.ltEntryList);
		final View icToggle = convertView.findViewById(R.id.icToggle);

		List<MeetResult> resultsPrelimPlaceArr = resultGroupMap.get(0);
		txtPrelimRank.setVisibility(resultsPrelimPlaceArr != null && resultsPrelimPlaceArr.size() > 0 ? View.VISIBLE : View.GONE);
		List<MeetResult> resultsSeedTimeArr = resultGroupMap.get(1);
		txtPreBestTime.setVisibility(resultsSeedTimeArr != null && resultsSeedTimeArr.size() > 0 ? View.VISIBLE : View.GONE);
		List<MeetResult> resultsPrelimArr = resultGroupMap.get(2);
		txtPrelimTime.setVisibility(resultsPrelimArr != null && resultsPrelimArr.size() > 0 ? View.VISIBLE : View.GONE);
		List<MeetResult> resultsPtsArr = resultGroupMap.get(3);
		txtPoints.setVisibility(resultsPtsArr != null && resultsPtsArr.size() > 0 ? View.VISIBLE : View.GONE);
		List<MeetResult> resultsFinalRankArr = resultGroupMap.get(4);
		txtFinalRank.setVisibility(resultsFinalRankArr != null && resultsFinalRankArr.size() > 0 ? View.VISIBLE : View.GONE);
		List<MeetResult> resultsFinalTimeArr = resultGroupMap.get(5);
		boolean isShowFinalTime = resultsFinalTimeArr != null && resultsFinalTimeArr.size() > 0;
		txtFinalTime.setVisibility(isShowFinalTime ? View.VISIBLE : View.GONE);
		// This also shows or hides the separator beside the row's headline time on rootView, not
		// only the sub-row cell.
		rootView.findViewById(R.id.sepFinalTime).setVisibility(isShowFinalTime ? View.VISIBLE : View.GONE);

		// The icon is gray when there is no previous best, blue when there is one and the list is
		// closed, and red while it is open (see the toggle below).
		UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, meetResult.getPreviousBestTime() == null ? R.drawable.ic_mr_entry_gray : R.drawable.ic_mr_entry_blue));

		convertView.findViewById(R.id.btnToggle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a previous best the toggle does nothing, matching the gray icon.
				if(meetResult.getPreviousBestTime() == null) return;

				if(entryExpandedItems.contains(String.valueOf(meetResult.getId()))) {
					entryExpandedItems.remove(String.valueOf(meetResult.getId()));
					ltEntryList.setVisibility(View.GONE);

					UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
				} else {
					entryExpandedItems.add(String.valueOf(meetResult.getId()));
					ltEntryList.setVisibility(View.VISIBLE);

					UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
				}
				// After the next layout pass this listener removes itself and fixes widths. If the
				// entry list is narrower than the screen it is stretched to screen width;
				// otherwise the header and title are widened to the list's width. For example,
				// with a 1080 screen a 900 list becomes 1080, and a 1400 list with a 1200 header
				// widens the header and title to 1400.
				ltEntryList.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
					@SuppressWarnings("deprecation")
					@Override
					public void onGlobalLayout() {
						ltEntryList.getViewTreeObserver().removeGlobalOnLayoutListener(this);

						int listEntryWidth = ltEntryList.getMeasuredWidth();
						if(listEntryWidth < UIHelper.getScreenWidth(currentContext)) {
							LayoutParams layoutParams = (LayoutParams) ltEntryList.getLayoutParams();
							layoutParams.width = UIHelper.getScreenWidth(currentContext);
							ltEntryList.setLayoutParams(layoutParams);
							ltEntryList.forceLayout();
						} else {
							if(ltHeader.getMeasuredWidth() < listEntryWidth) {
								RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) ltHeader.getLayoutParams();
								layoutParams1.width = listEntryWidth;
								ltHeader.setLayoutParams(layoutParams1);
								ltHeader.forceLayout();

								LayoutParams layoutParams = (LayoutParams) ltTitle.getLayoutParams();
								layoutParams.width = listEntryWidth;
								ltTitle.setLayoutParams(layoutParams);
								ltTitle.forceLayout();
							}
						}
					}
				});
			}
		});

		if (meetResult != null){
			txtPoints.setText(meetResult.getPoints());
			txtFinalRank.setText(meetResult.getFinalRank());
			txtPrelimRank.setText(meetResult.getPrelimRank());
			// Heat and lane joined by a slash, so heat 3 and lane 5 show "3/5".
			txtHeatLane.setText(String.format("%d/%d", meetResult.getFinalHeat(), meetResult.getFinalLane()));
			txtPreBestTime.setText(meetResult.getSeedTimeValue() > 0 ? UIHelper.getRaceLapTimeString(meetResult.getSeedTimeValue()) : "");
			txtPrelimTime.setText(meetResult.getPrelimTimeValue() > 0 ? UIHelper.getRaceLapTimeString(meetResult.getPrelimTimeValue()) : "");
			bindTimeValue(txtFinalTime, meetResult);

			// Clears stale entries, then adds up to three in order: prelim splits, final splits
			// and the previous best.
			ltEntryList.removeAllViews();
			if(meetResult.getPrelimSplitTimes() != null && meetResult.getPrelimSplitTimes().size() > 0){
				View entryView = mInflater.inflate(R.layout.meet_results_entry_item, null, false);
				bindSwimmerPrelimTimeEntryView(entryView, meetResult.getSeedTimeValue(), meetResult);
				entryView.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
				ltEntryList.addView(entryView);
			}
			if(meetResult.hasValidFinalTime()){
				View entryView = mInflater.inflate(R.layout.meet_results_entry_item, null, false);
				entryView.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
				final View entryBottomLine = entryView.findViewById(R.id.bottomLine);
				bindSwimmerFinalTimeEntryView(entryView, meetResult.getSeedTimeValue(), meetResult);
				ltEntryList.addView(entryView);
				// The divider under the final entry is shown only when a previous-best entry
				// follows it.
				entryBottomLine.setVisibility(meetResult.getPreviousBestTime() != null ? View.VISIBLE : View.GONE);
			}
			if(meetResult.getPreviousBestTime() != null){
				View entryView = mInflater.inflate(R.layout.meet_results_entry_total_item, null, false);
				entryView.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_white));
				bindSwimmerBestTimeView(entryView, meetResult.getPreviousBestTime(), meetResult);
				ltEntryList.addView(entryView);
			}

			// Applies the stored open or closed state from entryExpandedItems to the entries just
			// built.
			setEntryHeaderVisibility(meetResult, ltEntryList, icToggle);
		}

		// Screen width is the minimum for the header, title and list, so they fill the screen
		// inside the horizontal scroll. After layout, the listener copies the header's measured
		// width to all three so their columns line up.
		ltHeader.setMinimumWidth(UIHelper.getScreenWidth(currentContext));
		ltTitle.setMinimumWidth(UIHelper.getScreenWidth(currentContext));
		ltBestTime.setMinimumWidth(UIHelper.getScreenWidth(currentContext));
		ltHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@SuppressWarnings("deprecation")
			public void onGlobalLayout() {
				ltHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				int width = ltHeader.getMeasuredWidth();
				ltHeader.setMinimumWidth(width);
				ltTitle.setMinimumWidth(width);
				ltBestTime.setMinimumWidth(width);
			}
		});

		// The tag is how expandBestTimeViews later finds this sub-row for its result.
		convertView.setTag(meetResult);
		ltBestTime.addView(convertView);
	}

	/**
	 * The headline shows the final time when its value is above zero; otherwise it shows the
	 * "Prelim Time: " label and the prelim time.
	 */
	private void checkForShowTime(final TextView txtTypeTime,final TextView txtTimeValue, final MeetResult meetResult) {
        if (meetResult.getFinalTimeValue() > 0){
            txtTypeTime.setText("Final Time: ");
            bindTimeValue(txtTimeValue, meetResult);
        }else{
            txtTypeTime.setText("Prelim Time: ");
            bindPrelimTimeValue(txtTimeValue, meetResult);
        }
	}


	/**
	 * Shows the final time string, with the course appended only when the value is above zero. The
	 * tag holds the course code now on display, and each tap asks getNextConvertedFinalTime for
	 * the next conversion from that code, so repeated taps cycle the shown course. No listener is
	 * set when the value is zero or less.
	 */
	private void bindTimeValue(final TextView txtTime, final MeetResult meetResult){
		txtTime.setText(meetResult.getFinalTime() + (meetResult.getFinalTimeValue() > 0 ? meetResult.getFinalTimeCourse() : ""));
		txtTime.setTag(meetResult.getFinalTimeCourse().getCode());
		txtTime.setOnClickListener(meetResult.getFinalTimeValue() <= 0 ? null : new OnClickListener() {
			@Override
			public void onClick(View v) {
				String convertedFinalTime = meetResult.getNextConvertedFinalTime((String) txtTime.getTag());
				if(TextUtils.isEmpty(convertedFinalTime)){
					// An empty conversion means there is no other course for this distance, so a
					// warning dialog names the distance and the current course instead.
					DialogHelper.displayWarningDialog(BaseActivity.getInstance(), String.format("%d is only suitable for %s", meetResult.getDistance(), meetResult.getFinalTimeCourse().getName()));
				} else {
					// Format is "<course>-<time value>"
					String [] timeCode = convertedFinalTime.split("-");
					// Ignores a reply with a missing part. For "X-6543" the tag becomes "X" and
					// 6543 is formatted by getRaceLapTimeString with "X" appended.
					if(TextUtils.isEmpty(timeCode[0]) || timeCode.length < 2 || TextUtils.isEmpty(timeCode[1])) return;
					int convertedTimeValue = Integer.parseInt(timeCode[1]);
					txtTime.setTag(timeCode[0]);
					// A converted value of zero or less falls back to the original final time
					// string.
					txtTime.setText(convertedTimeValue > 0 ? UIHelper.getRaceLapTimeString(convertedTimeValue) + timeCode[0] : meetResult.getFinalTime());
				}
			}
		});
	}

    /**
     * Same tag-based course cycling as bindTimeValue, but using the prelim time, prelim course and
     * getNextConvertedPrelimTime.
     */
    private void bindPrelimTimeValue(final TextView txtTime, final MeetResult meetResult){
        txtTime.setText(meetResult.getPrelimTime() + (meetResult.getPrelimTimeValue() > 0 ? meetResult.getPrelimTimeCourse() : ""));
        txtTime.setTag(meetResult.getPrelimTimeCourse().getCode());
        txtTime.setOnClickListener(meetResult.getPrelimTimeValue() <= 0 ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                String convertedFinalTime = meetResult.getNextConvertedPrelimTime((String) txtTime.getTag());
                if(TextUtils.isEmpty(convertedFinalTime)){
                    DialogHelper.displayWarningDialog(BaseActivity.getInstance(), String.format("%d is only suitable for %s", meetResult.getDistance(), meetResult.getPrelimTimeCourse().getName()));
                } else {
                    String [] timeCode = convertedFinalTime.split("-");
                    if(TextUtils.isEmpty(timeCode[0]) || timeCode.length < 2 || TextUtils.isEmpty(timeCode[1])) return;
                    int convertedTimeValue = Integer.parseInt(timeCode[1]);
                    txtTime.setTag(timeCode[0]);
                    txtTime.setText(convertedTimeValue > 0 ? UIHelper.getRaceLapTimeString(convertedTimeValue) + timeCode[0] : meetResult.getPrelimTime());
                }
            }
        });
    }
	/**
	 * Same cycling for the previous best, via getNextConvertedBestTime. The only caller runs it
	 * when getPreviousBestTime is non-null, and a converted value of zero or less blanks the text.
	 */
	private void bindPreviousBestTimeValue(final TextView txtTime, final MeetResult meetResult) {
		final BestTime previousBestTime = meetResult.getPreviousBestTime();
		txtTime.setText(previousBestTime.getTime() + previousBestTime.getCourse());
		txtTime.setTag(previousBestTime.getCourse().getCode());
		txtTime.setOnClickListener(previousBestTime.getTimeValue() <= 0 ? null : new OnClickListener() {
			@Override
			public void onClick(View v) {
				String convertedBestTime = meetResult.getNextConvertedBestTime((String) txtTime.getTag());
				if(TextUtils.isEmpty(convertedBestTime)){
					DialogHelper.displayWarningDialog(BaseActivity.getInstance(), String.format("%d is only suitable for %s", meetResult.getDistance(), previousBestTime.getCourse().getName()));
				} else {
					String [] timeCode = convertedBestTime.split("-");
					if(TextUtils.isEmpty(timeCode[0]) || timeCode.length < 2 || TextUtils.isEmpty(timeCode[1])) return;
					int convertedTimeValue = Integer.parseInt(timeCode[1]);
					txtTime.setTag(timeCode[0]);
					txtTime.setText(convertedTimeValue > 0 ? UIHelper.getRaceLapTimeString(convertedTimeValue) + timeCode[0] : "");
				}
			}
		});
	}

	/**
	 * Adds one split row per prelim split. The running total turns red when it is greater than a
	 * positive seed value, so with seed 6000 a total of 6100 is red, and a seed of 0 leaves every
	 * total black.
	 */
	private void bindSwimmerPrelimTimeEntryView(final View entryView, int seedTimeValue, final MeetResult meetResult) {
		((TextView)entryView.findViewById(R.id.txtName)).setText("PRELIM:");
		final ViewGroup ltSplitTimes = (ViewGroup) entryView.findViewById(R.id.ltSplitTimes);
		if(meetResult.getPrelimSplitTimes() != null){
			for(int i = 0; i < meetResult.getPrelimSplitTimes().size(); i++){
				SplitTime splitTime = meetResult.getPrelimSplitTimes().get(i);
				View itemView =  mInflater.inflate(R.layout.meet_results_split_time_item, null, false);
				((TextView)itemView.findViewById(R.id.txtTime)).setText(splitTime.getLapTime());
				final TextView txtTotal =  ((TextView)itemView.findViewById(R.id.txtTotal));
				txtTotal.setText(splitTime.getSplitTime());
				if(seedTimeValue > 0 && splitTime.getSplitTimeValue() > seedTimeValue){
					txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_red));
				}else{
					txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
				}
				ltSplitTimes.addView(itemView);
			}
		}
	}
	/**
	 * Same as the prelim entry, but for the final split times and labelled "FINAL:".
	 */
	private void bindSwimmerFinalTimeEntryView(final View entryView, int seedTimeValue, final MeetResult meetResult) {
		((TextView)entryView.findViewById(R.id.txtName)).setText("FINAL:");
		final ViewGroup ltSplitTimes = (ViewGroup) entryView.findViewById(R.id.ltSplitTimes);
		if(meetResult.getFinalSplitTimes() != null){
			for(int i = 0; i < meetResult.getFinalSplitTimes().size(); i++){
				SplitTime splitTime = meetResult.getFinalSplitTimes().get(i);
				View itemView =  mInflater.inflate(R.layout.meet_results_split_time_item, null, false);
				((TextView)itemView.findViewById(R.id.txtTime)).setText(splitTime.getLapTime());
				final TextView txtTotal =  ((TextView)itemView.findViewById(R.id.txtTotal));
				txtTotal.setText(splitTime.getSplitTime());
				if(seedTimeValue > 0 && splitTime.getSplitTimeValue() > seedTimeValue){
					txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_red));
				}else{
					txtTotal.setTextColor(UIHelper.getResourceColor(currentContext, R.color.primary_black));
				}
				ltSplitTimes.addView(itemView);
			}
		}
	}


	/**
	 * Fills the previous-best entry: a time whose course cycles on tap, the date in short-year
	 * form and the meet name.
	 */
	private void bindSwimmerBestTimeView(final View entryView, final BestTime bestTime, final MeetResult meetResult) {
		bindPreviousBestTimeValue(((TextView)entryView.findViewById(R.id.txtPrevBestTime)), meetResult);
		
		((TextView)entryView.findViewById(R.id.txtDate)).setText(Utils.dateToStringShortYear(bestTime.getDateValue()));
		((TextView)entryView.findViewById(R.id.txtMeetName)).setText(bestTime.getMeetName());
	}

	/**
	 * Single place that applies entry-list state. A result without a previous best has its id
	 * removed, so a stale open state cannot carry over to a later bind.
	 */
	private void setEntryHeaderVisibility(MeetResult meetResult, LinearLayout ltEntryList, View icToggle){
		if(meetResult.getPreviousBestTime() == null) {
			UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_gray));
			ltEntryList.setVisibility(View.GONE);
			entryExpandedItems.remove(String.valueOf(meetResult.getId()));
		}else if(entryExpandedItems.contains(String.valueOf(meetResult.getId()))){
			ltEntryList.setVisibility(View.VISIBLE);
			UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
		}else{
			ltEntryList.setVisibility(View.GONE);
			UIHelper.setImageBackground(icToggle, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
		}
	}
	
	/**
	 * Sorts the given list in place (with false as the sort flag) and overwrites each event's id
	 * with its 1-based position, which changes the caller's objects. Everything goes into one
	 * section with id 1. For example, three events get ids 1, 2 and 3 and a count of 3, while no
	 * events give a count of 1 from the placeholder.
	 */
	public void groupMeetEvents(Meet meet, MeetSwimmerCount currentSwimmer, List<MeetEvent> events){

		MeetDataManager.sortMREventsByEventNumberValue(events, false);
		
		this.currentSwimmer = currentSwimmer;
		this.events = events;
		mSections.clear();
		mSectionIndices = new int[1];
		mSectionIndices[0] = 0;
		mSectionHeaders = new String[1];
		mSectionHeaders[0] = "ALL EVENTS";
		HeaderInfo headerInfo = new HeaderInfo(1, mSectionHeaders[0]);
		this.totalMeetResults = 0;
		for (int i = 0; i < this.events.size(); i++) {
			MeetEvent e = this.events.get(i);
			e.setId(i + 1);
			this.totalMeetResults++;
			headerInfo.appendMeetEvent(e);
		}
		this.totalMeetResults += headerInfo.normalizeMeetEventList();
		mSections.add(headerInfo);
		// Rebinds the list now that count, sections and indexer arrays all describe the new
		// events.
		notifyDataSetChanged();
	}

    /**
     * Walks the sections, subtracting each one's size from position. With a single section of size
     * 3, position 2 returns the third event and position 3 returns null.
     */
    private MeetEvent getMeetEvent(int position) {
		HeaderInfo headerInfo;
        for (int i = 0; i < mSections.size(); i++) {
        	headerInfo = mSections.get(i);
            if (position < headerInfo.getMeetEvents().size()){
				return headerInfo.getMeetEvents().get(position);
            }
            position -= headerInfo.getMeetEvents().size();
        }
        return null;
    }

	public List<MeetEvent> getAllEvents(){
        return events;
    }

    /**
     * Same walk as getMeetEvent, but it returns the section that contains the position.
     */
    private HeaderInfo getHeaderInfo(int position) {
		HeaderInfo headerInfo;
        for (int i = 0; i < mSections.size(); i++) {
            headerInfo = mSections.get(i);
            if (position < headerInfo.getMeetEvents().size()){
				return headerInfo;
            }
            position -= headerInfo.getMeetEvents().size();
        }
        return null;
    }

	/**
	 * Matches only when groupPosition equals a stored section id, because collapsedItems holds
	 * section ids as strings.
	 */
	public boolean isGroupCollapsed(int groupPosition) {
		return collapsedItems.contains(String.valueOf(groupPosition));
	}
	
	/**
	 * Stores every section id but does not call notifyDataSetChanged; the change shows on the next
	 * rebind.
	 */
	public void collapseAll(){
		collapsedItems.clear();
		for(HeaderInfo section : mSections)
			collapsedItems.add(String.valueOf(section.getId()));
	}
	
	/**
	 * Adds the id only once, so a repeated collapse leaves a single entry.
	 */
	public void collapse(long groupPosition){
		if(!collapsedItems.contains(String.valueOf(groupPosition))){
			collapsedItems.add(String.valueOf(groupPosition));
        }
    }
	
	public void expandAll(){
		collapsedItems.clear();
    }
	
	/**
	 * Removes the id if present; the list is not rebound here.
	 */
	public void expand(long groupPosition){
		collapsedItems.remove(String.valueOf(groupPosition));
    }

	public MeetResultsSwimmerEventAdapterListener getListener() {
		return listener;
	}

	public void setListener(MeetResultsSwimmerEventAdapterListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Returns the adapter's own list, so a caller's changes alter what getView and getHeaderView
	 * see.
	 */
	public List<HeaderInfo> getAllSections(){
		return mSections;
	}
	
	/**
	 * Also the live list, shared with getView and isGroupCollapsed.
	 */
	public List<String> getCollapsedItems(){
		return collapsedItems;
	}
	
	/**
	 * Replaces only the sections and collapsed ids; the count, indexer arrays and expansion lists
	 * keep their values until groupMeetEvents runs again.
	 */
	public void resetData(){
		mSections = new ArrayList<HeaderInfo>();
        collapsedItems = new ArrayList<String>();
	}

	/**
	 * Turns on expansion for tablets, and the rebind lets getView re-check its expand condition.
	 */
	public void widenListView(){
		isInWidenMode = true;
		notifyDataSetChanged();
	}

	/**
	 * On tablets this turns expansion off for rows bound from now on; phones are unaffected
	 * because of the isRunningOnTablet check.
	 */
	public void narrowListView(){
		isInWidenMode = false;
		notifyDataSetChanged();
	}
	/**
	 * Callback set through setListener; onMeetResultClicked receives the event of a tapped row.
	 */
	public static interface MeetResultsSwimmerEventAdapterListener {
		void onMeetResultClicked(MeetEvent meetEvent);
		void onPreviousMeetResultReload(MeetResult meetResult);
	}
}
