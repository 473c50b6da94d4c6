/*
 * Groups a swimmer's meet results into expandable sections, one per meet name, start date and
 * course, and renders them as group and child rows. groupMeetResultEvents is the entry point: it
 * drops duplicate results, sorts the rest, builds the sections in initSections, places each result
 * into the section whose key matches, and then pads any empty section with one blank placeholder.
 * getGroupView and getChildView read those sections when the list draws. Two maps of per-row UI
 * state survive view recycling: expanded entry lists keyed by meet id, and the course each
 * result's time is shown in, keyed by result id. Tapping a child row reports its result to the
 * listener.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MemberMeetResult;
import com.elrafen.ondeck.entities.SplitTime;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetSwimmerMeetResultsAdapter extends BaseExpandableListAdapter {

	/**
	 * Kept for drawable lookups and tablet checks when rows are bound and clicked.
	 */
	private final Context currentContext;

	private LayoutInflater mInflater;
    /**
     * Sections in display order; resetData replaces the list and initSections clears and refills
     * it, so getGroupCount is zero until results are grouped.
     */
    private List<HeaderInfo> mSections;
    /**
     * For each section, the position in the sorted result list of its first result; -1 until a
     * result lands in that section.
     */
    private int[] mSectionIndices;
    private String[] mSectionHeaders;
    private int totalResults;
    private MeetSwimmerMeetResultsAdapterListener listener;
    /**
     * Meet ids, as strings, whose entry list is expanded; since the key is the meet id, every row
     * of one meet shares the same expanded state.
     */
    private List<String> entryExpandItems;
	private List<MemberMeetResult> meetResults;

	/**
	 * Maps a result id, as a string, to the course code its time is currently shown in, so a
	 * rebound row keeps the chosen conversion and the convert button can step on from it.
	 */
	private Map<String, String> displayedMeetResultCourses;

	public interface MeetSwimmerMeetResultsAdapterListener {
		void onMeetResultEventSelected(MemberMeetResult meetResultEvent);
	}

	public MeetSwimmerMeetResultsAdapter(Context context) {

		currentContext = context;
		mInflater = LayoutInflater.from(context);
		entryExpandItems = new ArrayList<>();
		displayedMeetResultCourses = new HashMap<>();
		resetData();
	}

	@Override
    public Object getChild(int groupPosition, int childPosition) {
        return mSections.get(groupPosition).getMeetSwimmers().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

	/**
	 * Caches the child row's views; it is stored as the row's tag so a recycled row skips the
	 * findViewById lookups.
	 */
	private class ViewHolder {
		public TextView txtFinalPlace;
		public TextView txtDate;
		public TextView txtFinalPoints;
		public TextView txtType;
		public View btnConvert;
		public TextView txtTime;
		public TextView txtEventTitle;
		private TextView txtStroke;
		private View btnEntry;
		public View ltTitle;
		public View bottomLine;
		public LinearLayout ltEntryList;
		public LinearLayout ltSplitTimes;
		public View ltNoSplit;
		public View icEntry;
        public View scrollSplits;
        public View line2;
        public View line3;
    }

    /**
     * Listeners are set again on every bind, because a recycled row may now show a different
     * result and the old closures would refer to the old one.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
    		View convertView, ViewGroup parent) {
    	ViewHolder holder;
        final MemberMeetResult meetResultEvent = (MemberMeetResult) getChild(groupPosition, childPosition);
        HeaderInfo sectionInfo = (HeaderInfo) getGroup(groupPosition);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.swimmer_meet_result_event_sub_item, parent, false);
            holder.txtEventTitle = (TextView) convertView.findViewById(R.id.txtEventTitle);
            holder.txtStroke = (TextView) convertView.findViewById(R.id.txtStroke);
            holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
			holder.txtFinalPlace = (TextView) convertView.findViewById(R.id.txtFinalPlace);
            holder.txtFinalPoints = (TextView) convertView.findViewById(R.id.txtFinalPoints);
            holder.txtTime = (TextView) convertView.findViewById(R.id.txtTime);
            holder.txtType = (TextView) convertView.findViewById(R.id.txtType);
			holder.btnConvert = convertView.findViewById(R.id.btnConvert);
			holder.btnEntry = convertView.findViewById(R.id.btnEntry);
			holder.icEntry = convertView.findViewById(R.id.icEntry);
			holder.ltTitle = convertView.findViewById(R.id.ltTitle);
			holder.bottomLine = convertView.findViewById(R.id.bottomLine);
			holder.ltEntryList = (LinearLayout) convertView.findViewById(R.id.ltEntryList);
			holder.ltSplitTimes = (LinearLayout) convertView.findViewById(R.id.ltSplitTimes);
			holder.ltNoSplit = convertView.findViewById(R.id.ltNoSplit);
			holder.scrollSplits = convertView.findViewById(R.id.scrollSplits);
			holder.line2 = convertView.findViewById(R.id.line2);
            holder.line3 = convertView.findViewById(R.id.line3);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(meetResultEvent != null) {
        	final LinearLayout ltEntryList = holder.ltEntryList;
        	final View icEntry = holder.icEntry;
        	final TextView txtTime = holder.txtTime;
        	final TextView txtType = holder.txtType;

			// The click runs through UIHelper's ripple runnable, and a listener must be set before
			// any row is tapped; on tablets the whole list is then refreshed.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					UIHelper.onRippleControlClicked(new Runnable() {
						@Override
						public void run() {
							getListener().onMeetResultEventSelected(meetResultEvent);
							if (UIHelper.isRunningOnTablet(currentContext)) {
								notifyDataSetChanged();
							}
						}
					});
				}
			});
			// Toggles this meet's id in entryExpandItems and updates the open row at once; later
			// binds restore the same state through setEntryHeaderVisibility.
			holder.btnEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(entryExpandItems.contains(String.valueOf(meetResultEvent.getMeetId()))) {
                        entryExpandItems.remove(String.valueOf(meetResultEvent.getMeetId()));
						UIHelper.makeViewInvisible(ltEntryList, View.GONE);
						UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
                    } else {
                        entryExpandItems.add(String.valueOf(meetResultEvent.getMeetId()));
						UIHelper.makeViewVisible(ltEntryList);
						UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
                    }
                }
            });

            holder.btnConvert.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Passes the course code currently shown (null before any has been stored) and
					// gets back a "<course>-<time>" value, which displayMeetResultTime parses and
					// records.
					String courseId = meetResultEvent.getNextConvertedTimeAndCourse(displayedMeetResultCourses.get(String.valueOf(meetResultEvent.getId())));
					displayMeetResultTime(meetResultEvent, courseId, txtTime, txtType);
				}
			});

            // Only results with a positive meet id are filled in; any other row has all its texts
            // and splits cleared below.
            if(meetResultEvent.getMeetId() > 0) {
                holder.txtEventTitle.setText(meetResultEvent.getEventTitle());
                holder.txtFinalPlace.setText(UIHelper.getPlaceString(meetResultEvent.getFinalRank()));
                if(meetResultEvent.getFinalPoints() > 0) {
                    // The "#.00" pattern always prints two decimal places.
                    NumberFormat formatter = new DecimalFormat("#.00");
                    holder.txtFinalPoints.setText(String.format("%s points", formatter.format(meetResultEvent.getFinalPoints() / 100)));
                } else {
                    holder.txtFinalPoints.setText("0 points");
                }

                holder.txtDate.setText( Utils.dateToShortDateSlashString(meetResultEvent.getEventStartDateValue()));
                holder.txtDate.setVisibility(View.VISIBLE);

				displayMeetResultTime(meetResultEvent, meetResultEvent.getConvertedTimeAndCourse(
						displayedMeetResultCourses.get(String.valueOf(meetResultEvent.getId()))),
						holder.txtTime, holder.txtType);

				// Any stroke name containing "medley", in any case, is shortened: distance 200
				// with stroke "Individual Medley" shows as "200 IM".
				String stroke = meetResultEvent.getStrokeName().toLowerCase().contains("medley") ? "IM" : meetResultEvent.getStrokeName();
                holder.txtStroke.setText(String.format("%d %s", meetResultEvent.getDistance(), stroke));

                // The split list is emptied first because a recycled row may still hold the
                // previous result's split rows.
                holder.ltSplitTimes.removeAllViews();
                if(meetResultEvent.getSplits() != null && meetResultEvent.getSplits().size() > 0) {
                    bindSwimmerTopTimeEventsView(holder.ltSplitTimes, meetResultEvent.getSplits());
                    holder.scrollSplits.setVisibility(View.VISIBLE);
                    holder.ltNoSplit.setVisibility(View.GONE);
                } else {
                    holder.ltNoSplit.setVisibility(View.VISIBLE);
                    holder.scrollSplits.setVisibility(View.GONE);
                }


                // Expanded state is taken from entryExpandItems on each bind, since the recycled
                // view may still show another meet's state.
                boolean isExpand = entryExpandItems.contains(String.valueOf(meetResultEvent.getMeetId()));
                setEntryHeaderVisibility(isExpand, holder.ltEntryList, holder.icEntry);

                // line2 goes with the points text and line3 with the place text, so no divider
                // shows next to a hidden value.
                holder.line2.setVisibility(meetResultEvent.getFinalPoints() > 0 ? View.VISIBLE : View.GONE);
                holder.line3.setVisibility(TextUtils.isEmpty(meetResultEvent.getEventTitle()) || meetResultEvent.getFinalRank() <= 0 ? View.GONE : View.VISIBLE);
                holder.txtFinalPoints.setVisibility(meetResultEvent.getFinalPoints() > 0 ? View.VISIBLE : View.GONE);
                holder.txtFinalPlace.setVisibility(meetResultEvent.getFinalRank() > 0 ? View.VISIBLE : View.GONE);
                // The entry button shows only on tablets, so the entry list can only be toggled
                // there.
                holder.btnEntry.setVisibility(UIHelper.isRunningOnTablet(currentContext) ? View.VISIBLE : View.GONE);
            } else {
                holder.txtEventTitle.setText("");
                holder.txtStroke.setText("");
                holder.txtDate.setText("");
                holder.txtTime.setText("");
                holder.txtType.setText("");
                holder.txtFinalPlace.setText("");
                holder.txtFinalPoints.setText("");
                holder.ltSplitTimes.removeAllViews();
            }

			// Hides the divider under the last child; isLastItem finds the result with indexOf,
			// and returns true in a section holding only a placeholder.
			if (sectionInfo.isLastItem(meetResultEvent)) {
				holder.bottomLine.setVisibility(View.GONE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
			}
        }
        return convertView;
    }

	private class HeaderViewHolder {
		public TextView txtHint;
		public TextView txtDate;
		public TextView txtTitle;
		public View seperator;
		public View icnArrow;
	}
    /**
     * Binds a section header: the title as "name (course)" and the date as weekday abbreviation
     * plus short slash date. An expanded section with real results shows the arrow and hint in
     * place of the separator.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final HeaderViewHolder holder;
		if (convertView == null) {
			holder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.swimmer_meet_result_event_group_item, parent, false);
			holder.txtHint = (TextView) convertView.findViewById(R.id.txtHint);
			holder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			holder.txtDate = (TextView) convertView.findViewById(R.id.txtDate);
			holder.seperator = convertView.findViewById(R.id.seperator);
			holder.icnArrow = convertView.findViewById(R.id.icnArrow);
			convertView.setTag(holder);
		} else {
			holder = (HeaderViewHolder) convertView.getTag();
		}

        HeaderInfo headerInfo = (HeaderInfo) getGroup(groupPosition);
        if(headerInfo != null) {
			holder.txtTitle.setText(headerInfo.getTitle());
			// Section dates come from the results' start date string and are parsed with the
			// "yyyy-MM-dd" pattern.
			Date date = Utils.stringToDate(headerInfo.getDate(), new String[]{"yyyy-MM-dd"});
			String text = String.format("%s, %s", Utils.dateToString(date, "EEE"), Utils.dateToShortDateSlashString(date));
			holder.txtDate.setText(text);
			holder.seperator.setVisibility(View.VISIBLE);
			holder.icnArrow.setVisibility(View.GONE);
			holder.txtHint.setVisibility(View.GONE);

			if (headerInfo.hasMeetSwimmers() && isExpanded) {
				holder.seperator.setVisibility(View.GONE);
				holder.icnArrow.setVisibility(View.VISIBLE);
				holder.txtHint.setVisibility(View.VISIBLE);
			}
		}

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mSections.get(groupPosition).getMeetSwimmers().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mSections.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mSections.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }

	/**
	 * Adds one row per split with its lap time and the running total so far: laps of 3000 and 3200
	 * show totals of 3000 and then 6200.
	 */
	private void bindSwimmerTopTimeEventsView(ViewGroup parentLayout, List<SplitTime> values) {
		int totalTime = 0;
		for (int index = 0; index < values.size(); index++) {
			SplitTime item = values.get(index);
			// Inflated with no parent; addView below attaches it to the split layout.
			View timeRow =  mInflater.inflate(R.layout.meet_results_split_time_item, null, false);
			TextView txtTime = (TextView) timeRow.findViewById(R.id.txtTime);
			txtTime.setText(UIHelper.getRaceLapTimeString(item.getLapTimeValue()));

			totalTime += item.getLapTimeValue();
			TextView txtTotal = (TextView) timeRow.findViewById(R.id.txtTotal);
			txtTotal.setText(UIHelper.getRaceLapTimeString(totalTime));
			parentLayout.addView(timeRow);
		}
	}

	/**
	 * Red icon with the list shown when expanded, blue icon with the list gone when collapsed.
	 */
	private void setEntryHeaderVisibility(boolean isExpand, View ltEntry, View icEntry) {
		if(isExpand) {
			ltEntry.setVisibility(View.VISIBLE);
			UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_red));
		} else {
			ltEntry.setVisibility(View.GONE);
			UIHelper.setImageBackground(icEntry, UIHelper.getDrawable(currentContext, R.drawable.ic_mr_entry_blue));
		}
	}

	/**
	 * Collects distinct keys "meetName_startDate_courseName" in first-seen order, so sections
	 * follow the sort order of the results; the course name comes from CacheDataManager's lookup
	 * by the result's course name.
	 */
	private void initSections(List<MemberMeetResult> results) {
		List<String> sectionHaveValues = new ArrayList<>();
		for (MemberMeetResult meetResult : results) {
			Course course = CacheDataManager.getLegacyCourseByName(meetResult.getCourseName(), true);
			String key = meetResult.getMeetName() + "_" + meetResult.getStartDate() + "_" + course.getName();
			if(!sectionHaveValues.contains(key)) {
				sectionHaveValues.add(key);
			}
		}
		mSections.clear();

		mSectionIndices = new int[sectionHaveValues.size()];
		mSectionHeaders = new String[sectionHaveValues.size()];
		for (int index = 0; index < sectionHaveValues.size(); index++) {
				// -1 marks a section that has no first result placed yet.
				mSectionIndices[index] = -1;
				mSectionHeaders[index] = sectionHaveValues.get(index);
				String header = sectionHaveValues.get(index);
				// The key is split at its last two underscores, so the meet name may contain
				// underscores but the date and course may not: "Fall_Invite_D_C" gives title
				// "Fall_Invite", date "D" and course "C".
				int courseStart = header.lastIndexOf('_');
				int dateStart = header.lastIndexOf('_', courseStart - 1);
				// Section ids start at 1.
				mSections.add(new HeaderInfo(index + 1, header.substring(0, dateStart),
						header.substring(dateStart + 1, courseStart), header.substring(courseStart + 1)));
		}
	}
	/**
	 * Removes duplicate results, keeping the one with the best final time and
	 * preserving a non-empty event title.
	 */
	private List<MemberMeetResult> removeRedundantResults(List<MemberMeetResult> results) {
		// Duplicates are found with indexOf, so they follow MemberMeetResult.equals. A duplicate
		// keeps the position of the first one seen, and the lower final time value wins.
		List<MemberMeetResult> newResult = new ArrayList<>();
		for (int index = 0; index < results.size(); index++) {
			int itemIndex = newResult.indexOf(results.get(index));
			if(itemIndex >= 0) {
				String tempStrokeTitle = newResult.get(itemIndex).getEventTitle();
				if(newResult.get(itemIndex).getFinalTimeValue() > results.get(index).getFinalTimeValue()) {
					newResult.set(itemIndex, results.get(index));
					if(TextUtils.isEmpty(results.get(index).getEventTitle())) {
						newResult.get(itemIndex).setEventTitle(tempStrokeTitle);
					}
				} else {
					if(TextUtils.isEmpty(tempStrokeTitle) && !TextUtils.isEmpty(results.get(index).getEventTitle())) {
						newResult.get(itemIndex).setEventTitle(results.get(index).getEventTitle());
					}
				}
			} else {
				newResult.add(results.get(index));
			}
		}
		return newResult;
	}
	
	/**
	 * Replaces the adapter's content in a set order: dedupe, sort, build sections, place results,
	 * pad empty sections, then notify the list.
	 */
	public void groupMeetResultEvents(List<MemberMeetResult> results) {
		results = removeRedundantResults(results);
		// Newest start date first, then stroke code ascending, then distance ascending, then
		// fastest final time; two results on the same day and stroke at 100 and 50 sort as 50 then
		// 100.
		Collections.sort(results, new Comparator<MemberMeetResult>() {
			@Override
			public int compare(MemberMeetResult arg0, MemberMeetResult arg1) {
				if(!arg0.getStartDate().equalsIgnoreCase(arg1.getStartDate())) {
					return arg1.getStartDateValue().compareTo(arg0.getStartDateValue());
				} else if(!arg0.getStroke().equalsIgnoreCase(arg1.getStroke())) {
					// Stroke codes are compared as integers, so they must parse as numbers.
					return Integer.parseInt(arg0.getStroke()) - Integer.parseInt(arg1.getStroke());
				} else {
					if(arg0.getDistance() != arg1.getDistance()) {
						return arg0.getDistance() - arg1.getDistance();
					}
					return arg0.getFinalTimeValue() - arg1.getFinalTimeValue();
				}
			}
		});

		initSections(results);
		totalResults = 0;
		for (int index = 0; index < results.size(); index++) {
			MemberMeetResult event = results.get(index);
			// A result with id 0 gets a random id, since displayed course choices are stored by
			// result id.
			if(event.getId() == 0) {
				event.setId(Utils.getRandomInt());
			}
			event.convertBestTimes();
			for (int i = 0; i < mSections.size(); i++) {
				HeaderInfo headerInfo = mSections.get(i);
				// Rebuilds the same key that initSections made, compares it without regard to
				// case, and stops at the first matching section.
				Course course = CacheDataManager.getLegacyCourseByName(event.getCourseName(), true);
				String key = event.getMeetName() + "_" + event.getStartDate() + "_" + course.getName();
				if(headerInfo.getKey().equalsIgnoreCase(key)) {
					if(headerInfo.appendMeetResult(event)) {
						totalResults += 1;
					}

					// Records the sorted position of the section's first result.
					if (mSectionIndices[i] < 0) {
						mSectionIndices[i] = index;
					}
					break;
				}
			}
		}
		// Each empty section gets one placeholder and adds 1 to totalResults.
		for (HeaderInfo headerInfo : mSections) {
			totalResults += headerInfo.normalizeMeetSwimmers();

		}
		// Tells the list to redraw from the new sections.
		this.notifyDataSetChanged();
	}
	
	// courseTime is "<course>-<time>"; a three-part value means the distance cannot be converted
	private void displayMeetResultTime(MemberMeetResult meetResultEvent, String courseTime, TextView timeView, TextView timeLabel) {
		// Two parts hold a course code and a time; a time of 0 or one that fails to parse shows
		// the raw final time with an empty label. Otherwise the course name is shown, black when
		// it matches the result's own course and red when not, and the code is stored for this
		// result.
		String[] convertedCourses = courseTime.split("-");
		if(convertedCourses.length == 2) {
			String key = convertedCourses[0];
			int convertTime = 0;
			try {
				convertTime = Integer.parseInt(convertedCourses[1]);
			} catch (Exception e) { }
			if(convertTime == 0) {
				timeLabel.setText("");
				timeView.setText(meetResultEvent.getFinalTime());
			} else {
				String label = CacheDataManager.getLegacyCourseByCode(key).getName();
				timeLabel.setText(label);
				if (label.equalsIgnoreCase(meetResultEvent.getCourseName())) {
					timeLabel.setTextColor(UIHelper.getResourceColor(R.color.black));
				} else {
					timeLabel.setTextColor(UIHelper.getResourceColor(R.color.primary_red));
				}
				
				timeView.setText(UIHelper.getRaceLapTimeString(convertTime));
				displayedMeetResultCourses.put(String.valueOf(meetResultEvent.getId()), key);
			}
		} else if(convertedCourses.length == 3) {
			String courses = convertedCourses[1];
			DialogHelper.displayWarningDialog(BaseActivity.getInstance(), String.format("%d  is only suitable for %s", meetResultEvent.getDistance(), meetResultEvent.getAvailableCourses()));
		}
	}

	/**
	 * One section: its meet name, date and course, with the results placed in it; getKey must
	 * produce the same text as the key built in groupMeetResultEvents or no result will match.
	 */
	public class HeaderInfo {
		private String date;
		private String title;
		private String course;
		private List<MemberMeetResult> meetResults;
		private int id;
		private boolean isHasMeetSwimmers;

		public HeaderInfo(int id, String name, String date, String course) {
			this.id = id;
			this.course = course;
			setMeetSwimmers(new ArrayList<MemberMeetResult>());
			setTitle(name);
			setDate(date);
		}
		/**
		 * Always returns true, so every placed result adds one to totalResults.
		 */
		public boolean appendMeetResult(MemberMeetResult meetResult){
			meetResults.add(meetResult);
			return true;
		}
		
		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		/**
		 * The key joins the raw title, date and course; getTitle formats the title for display.
		 */
		public String getKey() {
			return title + "_" + date + "_" + course;
		}

		public String getTitle() {
			return String.format("%s (%s)", title, course);
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<MemberMeetResult> getMeetSwimmers() {
			return meetResults;
		}

		public void setMeetSwimmers(List<MemberMeetResult> meetResults) {
			this.meetResults = meetResults;
		}
		public int getId() {
			return id;
		}
		public boolean hasMeetSwimmers(){
			return isHasMeetSwimmers;
		}

		/**
		 * With only a placeholder the single row counts as first, whatever indexOf would find.
		 */
		public boolean isFirstItem(MemberMeetResult meetResult){
			if (!isHasMeetSwimmers){
				return true;
			}
			return meetResults.indexOf(meetResult) == 0;
		}
		public boolean isLastItem(MemberMeetResult meetResult){
			if (!isHasMeetSwimmers){
				return true;
			}
			return meetResults.indexOf(meetResult) == meetResults.size() - 1;
		}

		/**
		 * Sets the flag read by hasMeetSwimmers and adds a blank result when the section is empty,
		 * so every group has at least one child row; returns how many placeholders were added, 0
		 * or 1.
		 */
		public int normalizeMeetSwimmers(){
			if (meetResults.size() > 0){
				isHasMeetSwimmers = true;
				return 0;
			}

			MemberMeetResult meetResult = new MemberMeetResult();
			meetResults.add(meetResult);
			isHasMeetSwimmers = false;
			return 1;
		}
	}

	public MeetSwimmerMeetResultsAdapterListener getListener() {
		return listener;
	}

	public void setListener(MeetSwimmerMeetResultsAdapterListener listener) {
		this.listener = listener;
	}

	/**
	 * Returns the live section list, which the next grouping clears and refills.
	 */
	public List<HeaderInfo> getAllSections(){
		return mSections;
	}

	/**
	 * Starts with no sections and fills meetResults with twenty blank results numbered 1 to 20.
	 */
	public void resetData() {
		mSections = new ArrayList<>();
		meetResults = new ArrayList<>();

		for (int index = 0; index < 20; index++) {
			MemberMeetResult memberMeetResult = new MemberMeetResult();
			memberMeetResult.setId(index + 1);
			meetResults.add(memberMeetResult);
		}
	}

}
