/*
 * Binds one meet event's swimmer entries into a sticky-header list, one header per section and one
 * row per swimmer. groupMeetSwimmers must run first: it sorts the payload, builds a
 * SwimmerProperty per swimmer, splits swimmers into sections and pads each empty section with one
 * placeholder row. getView and getHeaderView locate a row's swimmer and section by walking the
 * sections' lists in order. Row buttons edit only the SwimmerProperty copies and report through
 * the listener. The edits reach the Swimmer objects only when applyChanges or applyAllChanges is
 * called.
 */
package com.elrafen.ondeck.ui.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.managers.PersistenceManager;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.ImageGroupView;
import com.elrafen.ondeck.ui.views.SwimmerEntryVerticalBars;
import com.elrafen.ondeck.ui.widgets.ODHorizontalScrollView;
import com.elrafen.ondeck.utilities.Utils;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Acts as the list's BaseAdapter, as a StickyListHeadersAdapter that supplies one header per
 * section, and as a SectionIndexer backed by the start positions that groupMeetSwimmers records.
 */
public class MeetEntriesEventDetailSwimmersAdapter extends BaseAdapter implements 
		StickyListHeadersAdapter, SectionIndexer {

    /**
     * Callbacks for the hosting screen. Most are fired from row or header click handlers.
     * onListFinishRendering fires once after each grouping, either at once for an empty payload or
     * on the first getView call.
     */
    public interface MeetEntriesEventDetailSwimmersAdapterListener {
		public void onSwimmerCheckedChanged(Swimmer swimmer, boolean checked);
		public void onSwimmerSelected(Swimmer swimmer);
		public void onSwimmerNoteClicked(Swimmer swimmer);
		public void onSwimmerAssignedEventClicked(Swimmer swimmer);
		public void onSwimmerMessageClicked(Swimmer swimmer);
		public void onApprovalStatusChanged(Swimmer swimmer, Constants.SWIMMER_IN_EVENT_STATUS status);
		public void onOptionsChanged(boolean isExhibition, boolean isBonus);
		public void onTimeAdjustClicked(Swimmer swimmer, int reckTime);
		public void onListFinishRendering();
	}	
	
	/**
	 * One list section. Its id is the section's 1-based position, assigned in initSections. Once
	 * normalizeMeetSwimmers has run, its swimmer list is never empty.
	 */
	public class HeaderInfo {

		private String title;
		private List<Swimmer> swimmers;
		private int id;
		private boolean isHasMeetSwimmers;
		
		public HeaderInfo(int id, String title) {
			this.id = id;
			this.setMeetSwimmers(new ArrayList<Swimmer>());
			this.setTitle(title);
		}	
		
		public int indexOf(Swimmer memberSwimmer) {
			return swimmers.indexOf(memberSwimmer);
		}
		
		/**
		 * Ignores a swimmer already present, as judged by Swimmer.equals, so a section never holds
		 * the same swimmer twice.
		 */
		public void appendEventSwimmer(Swimmer memberSwimmer) {
			if (!swimmers.contains(memberSwimmer)) {
				swimmers.add(memberSwimmer);
			}
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public List<Swimmer> getEventDetailSwimmers() {
			return swimmers;
		}

		public void setMeetSwimmers(List<Swimmer> swimmers) {
			this.swimmers = swimmers;
		}

		public int getId() {
			return id;
		}
		
		/**
		 * Stays false until normalizeMeetSwimmers runs. After that, false means the list holds
		 * only the placeholder row.
		 */
		public boolean hasMeetSwimmers() {
			return isHasMeetSwimmers;
		}
		
		/**
		 * In a section with only the placeholder, that single row counts as both first and last.
		 */
		public boolean isFirstItem(Swimmer swimmer) {
			if (!isHasMeetSwimmers) 
				return true;
			
			return swimmers.indexOf(swimmer) == 0;
		}
		
		/**
		 * With three swimmers, only the swimmer at index 2 is last. For that row getView hides the
		 * bottom divider.
		 */
		public boolean isLastItem(Swimmer swimmer) {
			if (!isHasMeetSwimmers) 
				return true;
			
			return swimmers.indexOf(swimmer) == swimmers.size()-1;
		}
		
		/**
		 * Returns the number of rows it added: 0 for a non-empty section, 1 when it inserts a
		 * blank placeholder Swimmer. groupMeetSwimmers adds this return value to its row count.
		 */
		public int normalizeMeetSwimmers() {
			if (swimmers.size() > 0) {
				isHasMeetSwimmers = true;
				return 0;
			} 
			
			Swimmer emptyItem = new Swimmer();
			swimmers.add(emptyItem);
			isHasMeetSwimmers = false;
			return 1;
		}
	}	

	/**
	 * Caches a row's child views. entryBars and scrollView are checked for null before use, but
	 * every other field is used unchecked, so both row layouts must define those ids.
	 */
	protected class ViewHolder {

		SwimmerEntryVerticalBars entryBars;
		LinearLayout llMain;
		TextView txtName;
		TextView txtAge;
		TextView txtGender;
		TextView txtEntryTime;
		TextView txtBestTime;
		TextView txtHanded;
		View ltTitle;
		CheckBox chkSelect;
		View icnBonus;
		View icnExhibition;
		View icnStatus;
		View icnDocument;
		View icnSwimup;
		View icnMore;
		ODHorizontalScrollView scrollView;
		ImageGroupView imageGroupView;
		View bottomLine;
		View sepAge;
		View sepGender;
		View btnBonus;
		View btnExhibition;
		View btnStatus;
		View btnMessage;
	}

	/**
	 * Caches a header's child views so a recycled header skips its findViewById lookups.
	 */
	protected class HeaderViewHolder {
		TextView txtTitle;
		TextView txtCount;
		View ltTitle;
		View ltCount;
		View seperator;
		View icnArrow;
		CheckBox chkSelect;
	}
	
	/**
	 * Editable copy of one swimmer's entry settings. Row buttons and the apply* methods change
	 * only this copy, and getView draws icons and times from it. applyChanges copies it back onto
	 * the Swimmer.
	 */
	protected class SwimmerProperty {
		
		private int memberId;
		private boolean isBonus;
		private boolean isExhibition;
		private Constants.SWIMMER_IN_EVENT_STATUS status;		
		private Constants.EVENT_SWIMMER_STATUS eventStatus;		
		private boolean isHanded;
		private int entryTime;
		private Course course;
		
		/**
		 * Takes a snapshot of the swimmer. If the swimmer has no entry time (0), the entry time is
		 * taken from the best time. The course is always the entry-time course, even when the time
		 * came from the best time.
		 */
		public SwimmerProperty(Swimmer swimmer) {
			this.memberId = swimmer.getMemberId();
			this.isBonus = swimmer.isBonus();
			this.isExhibition = swimmer.isExhibition();
			this.status = swimmer.getApprovalStatusValue();
			this.eventStatus = swimmer.getCommittedStatusValue();
			this.isHanded = swimmer.isHandEntered();
			this.entryTime = swimmer.getEntryTimeValue();
			if (this.entryTime == 0) {
				setEntryTimeFromBestTime(swimmer.getBestTime());
			}
			this.course = swimmer.getEntryTimeCourse();
		}
		// Set the time from Best Time
		private void setEntryTimeFromBestTime(String bestTimePB)
		{
			// An empty best time or "NT", in any letter case, leaves entryTime at 0. getView then
			// shows "NT".
			if (!TextUtils.isEmpty(bestTimePB) && !bestTimePB.equalsIgnoreCase("NT"))
			{
				this.entryTime = Utils.parseTimeStringToIntegerValue(bestTimePB);
			}
		}


		public int getMemberId() {
			return memberId;
		}
		public void setMemberId(int memberId) {
			this.memberId = memberId;
		}
		public boolean isBonus() {
			return isBonus;
		}
		public void setBonus(boolean isBonus) {
			this.isBonus = isBonus;
		}
		public boolean isExhibition() {
			return isExhibition;
		}
		public void setExhibition(boolean isExhibition) {
			this.isExhibition = isExhibition;
		}
		
		public boolean isHanded() {
			return isHanded;
		}
		/**
		 * Formats the time with its leading zero stripped. The course code is appended only when
		 * the time is positive and a course is set, so a zero time never carries a course code.
		 */
		public String getEntryTimeString() {		
			return UIHelper.stringRemovedFirstZero(UIHelper.getRaceLapTimeString(entryTime))
        					+ ((entryTime > 0 && course != null) ? CacheDataManager.getCourseCode(course.getName()) : "");
		}
		
		public Course getCourse() {
			return course;
		}
		public void setCourse(Course course) {
			this.course = course;
		}
		public int getEntryTime() {
			return entryTime;
		}
		/**
		 * Any time set here counts as hand-entered. After a time adjust, getView therefore shows
		 * the handed marker.
		 */
		public void setEntryTime(int entryTime) {
			this.entryTime = entryTime;
			this.isHanded = true;
		}
		public Constants.SWIMMER_IN_EVENT_STATUS getStatus() {			
			return status;
		}
		public void setStatus(Constants.SWIMMER_IN_EVENT_STATUS status) {
			this.status = status;
		}
		public Constants.EVENT_SWIMMER_STATUS getEventStatus() {
			return eventStatus;
		}
		public void setEventStatus(Constants.EVENT_SWIMMER_STATUS status) {
			this.eventStatus = status;
		}		
	}

	/**
	 * Converts a flat list position into a swimmer by subtracting each section's size in turn.
	 * With section sizes 3 and 1, position 3 passes section 0 (3 is not below 3), drops to 0 and
	 * returns section 1's first row. Past the end it returns null.
	 */
	protected Swimmer getEventSwimmer(int position) {
		HeaderInfo section = null;
		for (int i = 0; i < mSections.size(); i++) {
			section = mSections.get(i);
			if (position < section.getEventDetailSwimmers().size()) {
				return section.getEventDetailSwimmers().get(position);
			}
			position -= section.getEventDetailSwimmers().size();
		}
		return null;
	}	

	/**
	 * Linear search by the member id each property captured at construction. Returns the first
	 * match, or null when there is none. It needs swimmerProperties, which stays null from
	 * resetData until groupMeetSwimmers runs.
	 */
	protected SwimmerProperty getSwimmerProperty(int memberId) {
		for (SwimmerProperty property: swimmerProperties) {
			if (property.getMemberId() == memberId) {
				return property;
			}
		}
		return null;
	}	
	/**
	 * Walks the sections the same way as getEventSwimmer, but returns the section that contains
	 * the position.
	 */
	protected HeaderInfo getHeaderInfo(int position) {
		HeaderInfo section = null;
		for (int i = 0; i < mSections.size(); i++) {
			section = mSections.get(i);
			if (position < section.getEventDetailSwimmers().size()) {
				return section;
			}
			position -= section.getEventDetailSwimmers().size();
		}
		return null;
	}	
	
	protected final Context currentContext;

	protected String[] mSectionHeaders;
	/**
	 * Flat position at which each section starts, indexed by section id minus 1. It is filled by
	 * groupMeetSwimmers and read by the SectionIndexer methods.
	 */
	protected int[] mSectionIndices;
	protected LayoutInflater mInflater;

	protected boolean isCollapse;
	/**
	 * Row width equal to the screen width minus 15dp. It is set on every row's main layout when
	 * the row is bound.
	 */
	private LinearLayout.LayoutParams paramsMain = null;

	protected List<HeaderInfo> mSections;
	/**
	 * Ids of collapsed sections, stored as decimal strings. Every lookup converts the id with
	 * String.valueOf before comparing.
	 */
	protected List<String> collapsedItems;
	/**
	 * Checked swimmers, compared with Swimmer.equals. The bulk apply* methods act only on these.
	 */
	protected List<Swimmer> selectedItems;
	protected List<String> headerSelectedItems;
	/**
	 * Swimmers whose status was cycled to APPROVED from the row button. getApprovedSwimmers merges
	 * this list with the selection.
	 */
	protected List<Swimmer> approvedSwimmers;
	/**
	 * Every swimmer in sections that have real swimmers, in section order. It is rebuilt by each
	 * groupMeetSwimmers call and searched by applySwimmerTimeAdjust.
	 */
	protected List<Swimmer> allSwimmers;
	
	protected boolean displaySwimmerCount;
	/**
	 * Chooses the row layout, which sections are built, the header colours, and whether exhibition
	 * and bonus can be toggled. Only COMMITED enables the full row.
	 */
	protected Constants.EVENT_SWIMMER_STATUS filterStatus;
	
	/**
	 * One entry per payload swimmer. It is rebuilt by resetSwimmerProperties and reset to null by
	 * resetData.
	 */
	protected List<SwimmerProperty> swimmerProperties;
	protected MeetEntriesEventDetailSwimmersAdapterListener listener;
	protected MEMeet meet;
	protected MEMeetEvent meetEvent;
	/**
	 * Makes sure onListFinishRendering fires once per grouping. It is reset in resetData and
	 * groupMeetSwimmers, and set by the first getView call.
	 */
	protected boolean isFinishedRendering;
	protected boolean isDescendingOrder;
	protected boolean isDisplayingQTimes;
	protected int totalMeetResults;
	/**
	 * Member id of the row last tapped in its scroll view.
	 */
	protected int selectedId;
	
	/**
	 * Reads the screen width through BaseActivity.getInstance(), so an activity instance must
	 * exist. It starts with empty collections through resetData, and nothing is shown until
	 * groupMeetSwimmers is called.
	 */
	public MeetEntriesEventDetailSwimmersAdapter(Context context, MEMeet meet, MEMeetEvent meetEvent) {
		this.currentContext = context;
		mInflater = LayoutInflater.from(context);
		resetData(meet, meetEvent);

		DisplayMetrics displayMetrics = new DisplayMetrics();
		BaseActivity.getInstance().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

		paramsMain = new LinearLayout.LayoutParams(displayMetrics.widthPixels - (int)UIHelper.dpToPixel(15), LinearLayout.LayoutParams.MATCH_PARENT);
	}


	/**
	 * Returns the row total worked out in groupMeetSwimmers, placeholder rows included.
	 */
	@Override
	public int getCount() {
		return totalMeetResults;
	}

	/**
	 * Always returns null. Callers that need a row's data go through getEventSwimmer with the
	 * position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Declares two row layouts, one per filter mode.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * Every row has the same type at any one time, set by the current filter. Changing the filter
	 * therefore makes the list recycle rows of the other layout.
	 */
	@Override
	public int getItemViewType(int position) {
		return filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED ? 0 : 1;
	}

	/**
	 * Binds one row. It finds the swimmer and section, inflates or reuses a layout, then sets
	 * text, colours, icons and click handlers from the swimmer and its SwimmerProperty. The scroll
	 * handling is bound even for rows without a positive id.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Swimmer swimmer = getEventSwimmer(position);
		final HeaderInfo headerInfo = getHeaderInfo(position);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// The layout is chosen only at inflation. A recycled row comes from the same view type,
			// so it already has the layout for the current filter.
			if (filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED) {
				convertView = mInflater.inflate(R.layout.meet_entries_event_detail_swimmer_sub_item, parent, false);
			} else {
				convertView = mInflater.inflate(R.layout.meet_entries_event_detail_swimmer_short_sub_item, parent, false);
			}
			holder.entryBars = (SwimmerEntryVerticalBars) convertView.findViewById(R.id.entryBars);
			holder.txtName = (TextView) convertView.findViewById(R.id.txtName);
			holder.txtAge = (TextView) convertView.findViewById(R.id.txtAge);
			holder.txtGender = (TextView) convertView.findViewById(R.id.txtGender);
			holder.bottomLine = (View) convertView.findViewById(R.id.bottomLine);
			holder.ltTitle = (View) convertView.findViewById(R.id.ltTitle);
			holder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
			holder.txtEntryTime = (TextView) convertView.findViewById(R.id.txtEntryTime);
			holder.txtHanded = (TextView) convertView.findViewById(R.id.txtHanded);
			holder.sepAge = (View) convertView.findViewById(R.id.sepAge);
			holder.sepGender = (View) convertView.findViewById(R.id.sepGender);
			holder.icnBonus = (View) convertView.findViewById(R.id.icnBonus);
			holder.icnSwimup= (View) convertView.findViewById(R.id.icnSwimup);
			holder.icnExhibition= (View) convertView.findViewById(R.id.icnExhibition);
			holder.icnStatus = (View) convertView.findViewById(R.id.icnStatus);
			holder.icnDocument = (View) convertView.findViewById(R.id.icnDocument);
			holder.imageGroupView = (ImageGroupView) convertView.findViewById(R.id.swimmerAvatar);
			holder.icnMore = (View) convertView.findViewById(R.id.icnMore);
			holder.scrollView = (ODHorizontalScrollView) convertView.findViewById(R.id.scrollView);
			holder.btnBonus = (View) convertView.findViewById(R.id.btnBonus);
			holder.btnExhibition = (View) convertView.findViewById(R.id.btnExhibition);
			holder.btnMessage = (View) convertView.findViewById(R.id.btnMessage);
			holder.btnStatus = (View) convertView.findViewById(R.id.btnStatus);
			holder.llMain = (LinearLayout) convertView.findViewById(R.id.ll_main);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.llMain.setLayoutParams(paramsMain);

		if (swimmer != null) {

			// Only rows with a positive id are bound to swimmer data. Other rows are hidden, so
			// nothing a recycled view last showed appears under the header.
			convertView.setVisibility(swimmer.getId() > 0 ? View.VISIBLE : View.INVISIBLE);
			if (swimmer.getId() > 0) {

				// The property is used without a null check, so groupMeetSwimmers must have
				// created one for every id shown.
				final SwimmerProperty property = getSwimmerProperty(swimmer.getId());
				Member member = swimmer.getMember();
				
				holder.txtName.setText(member.getFullNameInList());
				// Puts the unattached icon on the right of the name. Passing 0 clears it, which
				// matters when a recycled row showed the icon before.
				holder.txtName.setCompoundDrawablesWithIntrinsicBounds(0, 0, swimmer.isMeetUnattached() ? R.drawable.ic_unattach : 0, 0);

				holder.chkSelect.setChecked(this.isSelected(swimmer));	
				// Toggles this swimmer's selection. Unchecking also clears the selection of the
				// swimmer's section, so its header checkbox unchecks. notifyDataSetChanged redraws
				// both the rows and the header.
				holder.chkSelect.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						boolean oldValue = isSelected(swimmer);
						boolean value = !oldValue;
						if (value) {
							selectItem(swimmer);
						} else {
							deselectItem(swimmer);
							deselectHeader(headerInfo.getId());
						}
						notifyDataSetChanged();

						if (listener != null) {
							listener.onSwimmerCheckedChanged(swimmer, value);
						}
					}
				});			
				
				if (selectedId == swimmer.getMemberId()) {
					holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_green));	
				} else {
					holder.txtName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));	
				}
				
	
				// Gender id 1 shows "M" and 2 shows "F". Any other value shows "Mixed".
				if (swimmer.getGenderId() == 1) {
					holder.txtGender.setText("M");
				} else if (swimmer.getGenderId() == 2) {
					holder.txtGender.setText("F");
				} else {
					holder.txtGender.setText("Mixed");
				}
	
				holder.txtAge.setText(String.valueOf(swimmer.getQualifiedAge()));
				// Shows "NT" whenever the property's time is not positive. This covers a missing
				// entry time when the best time was also empty or "NT".
				holder.txtEntryTime.setText(property.getEntryTime() > 0 ? property.getEntryTimeString() : "NT");
	
				// Only an active swimmer opens the time adjuster. It receives the property's time,
				// which may be the best-time fallback. An inactive swimmer gets an info dialog
				// instead.
				holder.txtEntryTime.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						if (swimmer.isActive()) {
							UIHelper.onRippleControlClicked(new Runnable() {
								@Override
								public void run() {
									getListener().onTimeAdjustClicked(swimmer, property.getEntryTime());
								}
							});
						} else {
							DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(), UIHelper.getResourceString(currentContext, R.string.message_can_not_edit_inactive_member));
						}
					}
				});
				
				// Counts the swimmer's approved individual and relay events in this event's day
				// and session. The third bar is their sum; for example, 2 events and 1 relay give
				// {2, 1, 3}.
				int currentTotalEvents = swimmer.getApprovedSubEventsByDaySession(meetEvent.getDay(),meetEvent.getSession());
				int currentTotalRelays = swimmer.getApprovedRelayEventsByDaySession(meetEvent.getDay(), meetEvent.getSession());

				int[] currentValues = { currentTotalEvents, currentTotalRelays, currentTotalEvents + currentTotalRelays };
				int[] maxEntryValues = MeetDataManager.getMaxAllottedValuesForSwimmer(meetEvent);
		
				if (holder.entryBars != null) {
					// The column preference defaults to true when it has never been stored.
					boolean isDisplaying = PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_ASSIGNED_EVENT_COLUMN", true);
					holder.entryBars.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							UIHelper.onRippleControlClicked(new Runnable() {
								@Override
								public void run() {
									getListener().onSwimmerAssignedEventClicked(swimmer);
								}
							});
						}
					});
					holder.entryBars.setBarValues(currentValues, maxEntryValues);
					// Shown only under the COMMITED filter and only when the assigned-events
					// column is turned on.
					holder.entryBars.setVisibility(filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED && isDisplaying ? View.VISIBLE : View.GONE);
				}
	
				// Icons follow the SwimmerProperty rather than the Swimmer, so edits not yet
				// applied are already visible.
				UIHelper.setImageBackground(holder.icnBonus, UIHelper.getDrawable(currentContext, property.isBonus() ? R.drawable.icon_bonus_blue : R.drawable.icon_bonus));
				UIHelper.setImageBackground(holder.icnExhibition, UIHelper.getDrawable(currentContext, property.isExhibition() ? R.drawable.icon_exhibition_blue : R.drawable.icon_exhibition));
				UIHelper.setImageBackground(holder.icnStatus, UIHelper.getDrawable(currentContext, property.getStatus() == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED ? R.drawable.icon_status_approved :
					property.getStatus() == Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED ? R.drawable.icon_status_unapproved : R.drawable.icon_status_none));
				holder.imageGroupView.setUrl(member.getImageUrl(), R.color.gray);
	
				// Copied into a final local so the click handler below can repaint this row's icon
				// without a full list refresh.
				final View icnStatus = holder.icnStatus;

				// Cycles the approval status of an active swimmer, repaints the icon in place, and
				// reports the new status.
				holder.btnStatus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (!swimmer.isActive()) {
							DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(), UIHelper.getResourceString(currentContext, R.string.message_can_not_edit_inactive_member));
							return;
						}
						SwimmerProperty property = getSwimmerProperty(swimmer.getId());
						if (property != null) {
							// Moves to the next enum position. When getValue is the last position,
							// index reaches values().length and wraps to 0. For example, a value
							// of 1 selects values()[2].
							int index = property.getStatus().getValue() + 1;
							if (index >= Constants.SWIMMER_IN_EVENT_STATUS.values().length) {
								index = 0;
							}
							property.setStatus(Constants.SWIMMER_IN_EVENT_STATUS.values()[index]);

							UIHelper.setImageBackground(icnStatus, UIHelper.getDrawable(currentContext, property.getStatus() == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED ? R.drawable.icon_status_approved :
								property.getStatus() == Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED ? R.drawable.icon_status_unapproved : R.drawable.icon_status_none));

							// Keeps approvedSwimmers in step with the cycled status: the swimmer
							// is added once when APPROVED and removed otherwise.
							if (property.getStatus() == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED) {
								if (!approvedSwimmers.contains(swimmer)) {
									approvedSwimmers.add(swimmer);
								}
							} else {
								approvedSwimmers.remove(swimmer);
							}
							getListener().onApprovalStatusChanged(swimmer, Constants.SWIMMER_IN_EVENT_STATUS.values()[index]);
						}
					}
				});
	
				// Note: in case the swimmer is not committed to event, don't allow to apply E/B
				final View icnBonus = holder.icnBonus;
				final View icnExhibition = holder.icnExhibition;
				// Toggles exhibition only under the COMMITED filter and only for an active
				// swimmer. The listener receives both flags, so it can show the row's full option
				// state.
				holder.btnExhibition.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (filterStatus != Constants.EVENT_SWIMMER_STATUS.COMMITED) {
							DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity(), 
									UIHelper.getResourceString(currentContext, R.string.message_change_exhibition_not_allowed));
							
							return;
						}
						
						if (!swimmer.isActive()) {
							DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(), 
									UIHelper.getResourceString(currentContext, R.string.message_can_not_edit_inactive_member));
							return;
						}
						SwimmerProperty property = getSwimmerProperty(swimmer.getId());
						if (property != null) {
							property.setExhibition(!property.isExhibition());

							UIHelper.setImageBackground(icnExhibition, UIHelper.getDrawable(currentContext, property.isExhibition() ? R.drawable.icon_exhibition_blue : R.drawable.icon_exhibition));

							getListener().onOptionsChanged(property.isExhibition(), property.isBonus());
						}
					}
				});
	
				// Same rules as the exhibition button, applied to the bonus flag.
				holder.btnBonus.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (filterStatus != Constants.EVENT_SWIMMER_STATUS.COMMITED) {
							DialogHelper.displayWarningDialog(CoreAppService.getInstance().getCurrentActivity(), 
									UIHelper.getResourceString(currentContext, R.string.message_change_bonus_not_allowed));
							
							return;
						}
						
						if (!swimmer.isActive()) {
							DialogHelper.displayInfoDialog(CoreAppService.getInstance().getCurrentActivity(), 
									UIHelper.getResourceString(currentContext, R.string.message_can_not_edit_inactive_member));
							return;
						}
						SwimmerProperty property = getSwimmerProperty(swimmer.getId());
						if (property != null) {
							property.setBonus(!property.isBonus());

							UIHelper.setImageBackground(icnBonus, UIHelper.getDrawable(currentContext, property.isBonus() ? R.drawable.icon_bonus_blue : R.drawable.icon_bonus));

							getListener().onOptionsChanged(property.isExhibition(), property.isBonus());
						}
					}
				});	
	
				// Hides the divider under a section's last row, and also under a placeholder row.
				holder.bottomLine.setVisibility(headerInfo.isLastItem(swimmer) ? View.GONE : View.VISIBLE);
	
				holder.btnMessage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						UIHelper.onRippleControlClicked(new Runnable() {
							@Override
							public void run() {
								getListener().onSwimmerMessageClicked(swimmer);
							}
						});
					}
				});
				
				holder.icnDocument.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						UIHelper.onRippleControlClicked(new Runnable() {
							@Override
							public void run() {
								getListener().onSwimmerNoteClicked(swimmer);
							}
						});
					}
				});
	
				// The note icon depends on the splits-column preference and appears only when the
				// swimmer has notes.
				boolean isDisplayingNote = PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_SPLITS_COLUMN", true) && !TextUtils.isEmpty(swimmer.getNotes());
				holder.icnDocument.setVisibility(isDisplayingNote ? View.VISIBLE : View.GONE);
	
				// Reset to GONE first, so a recycled row doesn't keep the marker. It is shown only
				// when the time column is visible and the time is both hand-entered and positive.
				holder.txtHanded.setVisibility(View.GONE);
				if (PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_TIME_COLUMN", true)) {
					holder.txtEntryTime.setVisibility(View.VISIBLE);
					if (property.isHanded() && property.getEntryTime() > 0) {
						holder.txtHanded.setVisibility(View.VISIBLE);
					}
				} else {
					holder.txtEntryTime.setVisibility(View.GONE);
				}
	
				// The age separator is hidden on every bound row.
				holder.sepAge.setVisibility(View.GONE);
	
				// Reset before the age check for the same reason as txtHanded. The swim-up icon
				// needs the age column and a swim-up swimmer.
				holder.icnSwimup.setVisibility(View.GONE);
				if (PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_AGE_COLUMN", true)) {
					holder.txtAge.setVisibility(View.VISIBLE);
					if (swimmer.isSwimUp()) {
						holder.icnSwimup.setVisibility(View.VISIBLE);
					}
				} else {
					holder.txtAge.setVisibility(View.GONE);
				}
	
				if (PersistenceManager.getBoolean("KEY_EVENT_DETAIL_DISPLAY_GENDER_COLUMN", true)) {
					holder.txtGender.setVisibility(View.VISIBLE);
					holder.sepGender.setVisibility(View.VISIBLE);
				} else {
					holder.txtGender.setVisibility(View.GONE);
					holder.sepGender.setVisibility(View.GONE);
				}
	
				// Text colour for the row. Outside COMMITED it is always gray. In COMMITED,
				// APPROVED is green and UNAPPROVED is black, and PENDING starts gray before the
				// checks below.
				int colorId = R.color.gray;
	
				if (filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED) {
					if (swimmer.getApprovalStatusValue() == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED) {
						colorId = R.color.primary_green;
					} else if (swimmer.getApprovalStatusValue() == Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED) {
						colorId = R.color.primary_black;
					} else if (swimmer.getApprovalStatusValue() == Constants.SWIMMER_IN_EVENT_STATUS.PENDING) {
						colorId = R.color.gray;
	
						// A pending swimmer in a meet committed by event turns black once it
						// carries any approval status text.
						if (meet.isCommittedByEvent() && !TextUtils.isEmpty(swimmer.getApprovalStatus())) {
							colorId = R.color.primary_black;
						}
						
						// Checked last, so a pending swimmer with requested events is blue even
						// when the rule above chose black.
						if (swimmer.isHasRequestedEvents()) {
							colorId = R.color.primary_blue;
						}	
					}
				} else {
					colorId = R.color.gray;
				}

				// Sets all four text fields to the chosen colour. This overwrites the name colour
				// picked from selectedId above.
				holder.txtName.setTextColor(UIHelper.getResourceColor(this.currentContext, colorId));
				holder.txtAge.setTextColor(UIHelper.getResourceColor(this.currentContext, colorId));
				holder.txtGender.setTextColor(UIHelper.getResourceColor(this.currentContext, colorId));
				holder.txtEntryTime.setTextColor(UIHelper.getResourceColor(this.currentContext, colorId));

				Course currentCourse = property.getCourse();
				// The entry time turns dark red unless the event is marked as having no
				// qualification times, or a nonzero time meets the qualification in the course's
				// code. An empty name is passed when the property has no course.
				boolean isQualificationTimesNotFoundTypedEvent = meetEvent.isQualificationTimesNotFound();
				boolean isMetTime = isQualificationTimesNotFoundTypedEvent || (property.getEntryTime() !=0 && meetEvent.meetsQualification(property.getEntryTime(), CacheDataManager.getCourseCode(currentCourse != null ? currentCourse.getName() : "")));
				if (!isMetTime) {
					holder.txtEntryTime.setTextColor(UIHelper.getResourceColor(this.currentContext, R.color.dark_red_text));
				}

				setTextViewTypeFaceBySwimmerStatus(holder.txtName, swimmer);
				setTextViewTypeFaceBySwimmerStatus(holder.txtAge, swimmer);
				setTextViewTypeFaceBySwimmerStatus(holder.txtGender, swimmer);
				setTextViewTypeFaceBySwimmerStatus(holder.txtEntryTime, swimmer);
	
				// Inactive swimmers can't be checked. INVISIBLE keeps the checkbox's space, so the
				// name column stays aligned.
				holder.chkSelect.setVisibility(swimmer.isActive() ? View.VISIBLE : View.INVISIBLE);
				
				// Highlight a missing entry time when the event has qualification times
				if (holder.txtEntryTime != null && holder.txtEntryTime.getVisibility() == View.VISIBLE &&
						property.getEntryTime() <= 0)
				{
					// The event counts as having qualification times when any qualifying or slower
					// time, in any of the three courses, is positive.
					boolean hasQualTimes = meetEvent.getQualTimeValueLCM() > 0 || meetEvent.getSlowerTimeValueLCM() > 0
												|| meetEvent.getQualTimesValueSCY() > 0
												|| meetEvent.getSlowerTimesValueSCY() > 0
												|| meetEvent.getQualTimeValueSCM() > 0
												|| meetEvent.getSlowerTimeValueSCM() > 0 ;
					// A visible missing time turns red-brown when qualification times exist.
					// Otherwise it keeps the colour already set.
					ColorStateList csl = hasQualTimes? UIHelper.getResourceColorStateList(R.color.red_brown) : holder.txtEntryTime.getTextColors();
					holder.txtEntryTime.setTextColor(csl);
				}
			}

			// Only layouts with a horizontal scroll view get the "more" arrow and tap handling.
			if (holder.scrollView != null) {
				final View icnMore = holder.icnMore;
				final ODHorizontalScrollView scrollView = holder.scrollView;
				// Tapping the arrow scrolls to the far right and hides the arrow. The scroll
				// listener shows it again once the view leaves its end.
				icnMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						scrollView.fullScroll(ODHorizontalScrollView.FOCUS_RIGHT);
						icnMore.setVisibility(View.GONE);
					}
				});

				scrollView.setListener(new ODHorizontalScrollView.ODHorizontalScrollViewListener() {
					@Override
					public void onScrollChanged(int px, int py, int oldx, int oldy) {
						if (scrollView.isScrolledToEnd()) {
							icnMore.setVisibility(View.GONE);
						} else {
							icnMore.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onSingleTapUp() {
						// Records the tapped member before notifying, so the next redraw can pick
						// the name colour from selectedId.
						selectedId = swimmer.getMemberId();
						UIHelper.onRippleControlClicked(new Runnable() {
							@Override
							public void run() {
								getListener().onSwimmerSelected(swimmer);
							}
						});
					}
				});
			}
		}


		// Reports the end of rendering on the first row drawn after a grouping. Later getView
		// calls skip this until the flag is reset.
		if (!isFinishedRendering) {
			isFinishedRendering = true;
			if (listener != null) {
				listener.onListFinishRendering();
			}
		}
		return convertView;
	}

	/**
	 * Binds a section header: title, count, background and collapse arrow. The header checkbox
	 * selects or clears the whole section.
	 */
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new HeaderViewHolder();
			convertView = mInflater.inflate(R.layout.meet_entries_event_detail_swimmer_group_item, parent, false);
			viewHolder.txtTitle = (TextView) convertView.findViewById(R.id.txtTitle);
			viewHolder.txtCount = (TextView) convertView.findViewById(R.id.txtCount);
			viewHolder.ltTitle = convertView.findViewById(R.id.ltTitle);
			viewHolder.ltCount = convertView.findViewById(R.id.ltCount);
			viewHolder.seperator = convertView.findViewById(R.id.seperator);
			viewHolder.chkSelect = (CheckBox) convertView.findViewById(R.id.chkSelect);
			viewHolder.icnArrow = convertView.findViewById(R.id.icnArrow);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HeaderViewHolder) convertView.getTag();
		}

		final HeaderInfo headerInfo = getHeaderInfo(position);
		if (headerInfo != null)
		{

			viewHolder.txtTitle.setText(headerInfo.getTitle());

			// A section with only the placeholder shows "0" and hides its checkbox. Otherwise the
			// count is the section's list size.
			if (headerInfo.hasMeetSwimmers()) {
				viewHolder.txtCount.setText(String.valueOf(headerInfo.getEventDetailSwimmers().size()));
				viewHolder.chkSelect.setVisibility(View.VISIBLE);
			} else {
				viewHolder.txtCount.setText("0");
				viewHolder.chkSelect.setVisibility(View.GONE);
			}

			// DECLINE and UNDECLARE have their own colours. Otherwise section id 1 gets the
			// declared colour and any later section gets blue.
			if (filterStatus == Constants.EVENT_SWIMMER_STATUS.DECLINE) {
				viewHolder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.meet_entry_manage_declined));
			} else if (filterStatus == Constants.EVENT_SWIMMER_STATUS.UNDECLARE) {
				viewHolder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.meet_entry_manage_undeclare));
			} else if (headerInfo.getId() == 1) {
				viewHolder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.meet_entry_manage_declare));
			} else {
				viewHolder.ltTitle.setBackgroundColor(UIHelper.getResourceColor(currentContext, R.color.primary_blue));
			}

			viewHolder.icnArrow.setVisibility(View.GONE);
			viewHolder.seperator.setVisibility(View.VISIBLE);

			// The arrow replaces the separator only for an expanded section that has real
			// swimmers. A collapsed or empty section keeps the separator.
			long headerId = getHeaderId(position);
			if (headerInfo.hasMeetSwimmers() && !collapsedItems.contains(String.valueOf(headerId))) {
				viewHolder.seperator.setVisibility(View.GONE);
				viewHolder.icnArrow.setVisibility(View.VISIBLE);

				if (filterStatus == Constants.EVENT_SWIMMER_STATUS.DECLINE) {
					UIHelper.setImageBackground(viewHolder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_declined_swimmers));
				} else if (filterStatus == Constants.EVENT_SWIMMER_STATUS.UNDECLARE) {
					UIHelper.setImageBackground(viewHolder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_undeclared_swimmers));
				} else {
					// Picks the arrow by comparing the section title, so this branch depends on
					// the exact title string set in groupMeetSwimmers.
					if(headerInfo.getTitle().equalsIgnoreCase("NOT SESSION COMMITTED"))
					{
						UIHelper.setImageBackground(viewHolder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_blue_swimmers));
					}
					else
					{
						UIHelper.setImageBackground(viewHolder.icnArrow, UIHelper.getDrawable(currentContext, R.drawable.arrow_down_declared_swimmers));
					}
				}
			}

			// Flips the section's header selection and applies the same state to every swimmer in
			// the section.
			viewHolder.chkSelect.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean value = !isHeaderSelected(headerInfo.getId());
					if (value) {
						selectHeader(headerInfo.getId());
					} else {
						deselectHeader(headerInfo.getId());
					}

					for (Swimmer swimmer : headerInfo.getEventDetailSwimmers()) {
						if (value) {
							selectItem(swimmer);
						} else {
							deselectItem(swimmer);
						}
					}
					notifyDataSetChanged();

					// Reports only the section's first swimmer. The list is never empty after
					// grouping, and the checkbox is hidden for placeholder-only sections.
					getListener().onSwimmerCheckedChanged(headerInfo.getEventDetailSwimmers().get(0), value);
				}
			});
			viewHolder.chkSelect.setChecked(isHeaderSelected(headerInfo.getId()));
		}

		// The count area is hidden unless setDisplaySwimmerCount(true) was called.
		viewHolder.ltCount.setVisibility(!displaySwimmerCount ? View.GONE : View.VISIBLE);

		return convertView;
	}	

	/**
	 * Returns the 1-based section id, or -1 for a position past the last section. Rows with the
	 * same id share a sticky header.
	 */
	@Override
	public long getHeaderId(int position) {
		HeaderInfo headerInfo = getHeaderInfo(position);
		if (headerInfo != null) {
			return headerInfo.getId();
		}

		return -1;
	}

	/**
	 * Clamps the index to the valid range. With starts {0, 5}, index 7 becomes 1 and returns 5,
	 * and index -2 becomes 0 and returns 0. An empty array returns 0.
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
	 * Returns the last section that starts at or before the position. With starts {0, 5}, position
	 * 3 stops at i = 1 and returns 0, and position 7 falls through and returns 1.
	 */
	@Override
	public int getSectionForPosition(int position) {
		for (int i = 0; i < mSectionIndices.length; i++) {
			if (position < mSectionIndices[i]) {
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
	 * Does not change any data; it only asks the list to redraw.
	 */
	public void clear() {
		notifyDataSetChanged();
	}

	/**
	 * Like clear, this only redraws.
	 */
	public void restore() {
		notifyDataSetChanged();
	}

	/**
	 * Replaces the sections with empty ones titled from the list, with ids from 1 upward. All
	 * starts are 0 until groupMeetSwimmers fills them. The payload argument is not read.
	 */
	private void initSections(List<Swimmer> payload, List<String> sections) {
		mSections.clear();
		mSectionIndices = new int[sections.size()];
		mSectionHeaders = new String[sections.size()];

		for (int i = 0; i < sections.size(); i++) {
			mSectionIndices[i] = 0;
			mSectionHeaders[i] = sections.get(i);

			HeaderInfo headerInfo = new HeaderInfo(i + 1, sections.get(i));
			mSections.add(headerInfo);
		}		
	}
	
	/**
	 * Builds one property per payload swimmer, including swimmers without a member that grouping
	 * later skips. This discards every edit not yet applied.
	 */
	public void resetSwimmerProperties(List<Swimmer> payload) {
		swimmerProperties = new ArrayList<SwimmerProperty>();
		for (int i = 0; i < payload.size(); i++) {
			this.swimmerProperties.add(new SwimmerProperty(payload.get(i)));
		}
	}

    /**
     * Rebuilds the whole list from the payload. It picks section titles from the filter, sorts,
     * builds properties, places each swimmer in a section, pads empty sections, computes section
     * starts and the row total, and then redraws.
     */
    public void groupMeetSwimmers(List<Swimmer> payload, Constants.EVENT_SWIMMER_STATUS filterStatus, Constants.EVENT_DETAIL_SWIMMER_SORT_BY sortStatus, boolean sortDescendingOrder) {
    	// An empty payload fires onListFinishRendering here through getListener() with no null
    	// check, so a listener must be set before grouping an empty list.
    	if (payload.size() == 0) {
    		getListener().onListFinishRendering();
    	}
    	
    	this.isFinishedRendering = payload.size() == 0;
		this.isDescendingOrder = sortDescendingOrder;
    	List<String> sectionTitles = new ArrayList<String>();
		if (filterStatus == Constants.EVENT_SWIMMER_STATUS.DECLINE) {
			sectionTitles.add("DECLINE");
		} else if (filterStatus == Constants.EVENT_SWIMMER_STATUS.UNDECLARE) {
			sectionTitles.add("UNDECLARED");
		} else {
			// Splits a session-committed meet into two sections and collapses section 2. collapse
			// adds to the existing set, so earlier collapsed ids remain.
			if (meet.isCommittedBySession()) {
				sectionTitles.add("SESSION COMMITTED");
				sectionTitles.add("NOT SESSION COMMITTED");
				this.collapse(2);
			} else {
				sectionTitles.add("DECLARED");
			}
		}
		
		// For day 2, session 1 this builds "d2/s1". Below it is matched as a substring of the
		// swimmer's day-sessions text.
		String daySessionStringText = String.format("d%d/s%d", meetEvent.getDay(), meetEvent.getSession());
		// Name order is applied first. The chosen sort then starts from that order, and the name
		// sort is descending only for a descending alphabetical sort.
		MeetDataManager.sortSwimmersByName(payload, true, sortStatus == Constants.EVENT_DETAIL_SWIMMER_SORT_BY.ALPHABETICALLY && sortDescendingOrder);
		if (sortStatus == Constants.EVENT_DETAIL_SWIMMER_SORT_BY.SWIM_UP) {
			MeetDataManager.sortSwimmersBySwimUp(payload, true, sortDescendingOrder);
		} else if (sortStatus == Constants.EVENT_DETAIL_SWIMMER_SORT_BY.FASTEST_ENTRY) {
			MeetDataManager.sortSwimmersByFastestEntry(payload, meetEvent.getDistance(), meetEvent.getStroke(),meetEvent.getCourse(), sortDescendingOrder);
		} else if (sortStatus == Constants.EVENT_DETAIL_SWIMMER_SORT_BY.REQUESTED) {
			MeetDataManager.sortSwimmersByNotApprovedEventsCount(payload, sortDescendingOrder);
		}
		
		this.resetSwimmerProperties(payload);
		this.initSections(payload, sectionTitles);
		totalMeetResults = 0;
		
		for (int j = 0; j < payload.size(); j++) {
			Swimmer swimmer = payload.get(j);

			// Swimmers without a member get no row, but they still have a SwimmerProperty.
			if (swimmer.getMember() == null) continue;
			
			// Only a COMMITED view of a session-committed meet splits swimmers. Those whose
			// sessions include this event's day and session go to section 0, and all others,
			// including those with no sessions, go to section 1.
			if (filterStatus == Constants.EVENT_SWIMMER_STATUS.COMMITED && meet.isCommittedBySession()) {
				if (!TextUtils.isEmpty(swimmer.getDaySessions())) {
					if (swimmer.getDaySessions().contains(daySessionStringText)) {
						mSections.get(0).appendEventSwimmer(swimmer);
					} else {
						mSections.get(1).appendEventSwimmer(swimmer);
					}
				} else {
					mSections.get(1).appendEventSwimmer(swimmer);
				}
			} else {
				mSections.get(0).appendEventSwimmer(swimmer);
			}
		}
		
		for (HeaderInfo headerInfo : mSections) {
			// Counts each section's rows, adding one for each section left empty, matching the
			// placeholder that normalizeMeetSwimmers inserts, and records where each section starts.
			mSectionIndices[headerInfo.getId() - 1] = totalMeetResults;
			totalMeetResults += headerInfo.getEventDetailSwimmers().size() + headerInfo.normalizeMeetSwimmers();
		}
		
		// Collects only real swimmers, skipping placeholder-only sections, so
		// applySwimmerTimeAdjust never matches a placeholder.
		allSwimmers = new ArrayList<Swimmer>();
    	for(int i = 0; i<mSections.size(); i++){
    		if(mSections.get(i).hasMeetSwimmers()){
    			allSwimmers.addAll(mSections.get(i).getEventDetailSwimmers());
    		}

    	}
    	
		this.notifyDataSetChanged();
    }

	/**
	 * Compares ids as decimal strings, matching how collapse and expand store them.
	 */
	public boolean isGroupCollapsed(int id) {
		return collapsedItems.contains(String.valueOf(id));
	}

	/**
	 * Replaces the set with every current section id. It does not redraw.
	 */
	public void collapseAll() {
		collapsedItems.clear();
		for (HeaderInfo headerInfo : mSections) {
			collapsedItems.add(String.valueOf(headerInfo.getId()));
		}
	}

	public void collapse(long id) {
		if (!collapsedItems.contains(String.valueOf(id))) {
			collapsedItems.add(String.valueOf(id));
		}
	}

	public void expandAll() {
		collapsedItems.clear();
	}

	public void expand(long id) {
		collapsedItems.remove(String.valueOf(id));
	}

	public MeetEntriesEventDetailSwimmersAdapterListener getListener() {
		return listener;
	}
	public void setListener(MeetEntriesEventDetailSwimmersAdapterListener listener) {
		this.listener = listener;
	}

	public List<HeaderInfo> getAllSections() {
		return mSections;
	}

	public List<String> getCollapsedItems() {
		return collapsedItems;
	}

	/**
	 * Clears all collapsed ids and, when the flag is set, collapses every section. It then
	 * redraws.
	 */
	public void setCollapse(boolean isCollapse) {
		this.isCollapse = isCollapse;
		this.expandAll();
		if (isCollapse) {
			for (HeaderInfo headerInfo : mSections) {
				this.collapse(headerInfo.getId());
			}
		}

		notifyDataSetChanged();
	}

	/**
	 * Returns the list size including the placeholder, so an empty section reports 1 after
	 * grouping. An unknown id returns 0.
	 */
	public int getHeaderChildCount(long currentHeaderId) {
		for (HeaderInfo headerInfo : mSections) {
			if (headerInfo.getId() == currentHeaderId) {
				return headerInfo.getEventDetailSwimmers().size();
			}
		}
		return 0;
	}

	public void setDisplaySwimmerCount(boolean displaySwimmerCount) {
		this.displaySwimmerCount = displaySwimmerCount;
	}

	public Constants.EVENT_SWIMMER_STATUS getFilterStatus() {
		return filterStatus;
	}

	public void setFilterStatus(Constants.EVENT_SWIMMER_STATUS filterStatus) {
		this.filterStatus = filterStatus;
	}

	/**
	 * Points the adapter at a new meet and event and replaces every list with a fresh one.
	 * Selections, approvals, collapse state and sections are lost, and properties stay null until
	 * the next groupMeetSwimmers.
	 */
	public void resetData(MEMeet currentMeet, MEMeetEvent currentMeetEvent) {
		meet = currentMeet;
		meetEvent = currentMeetEvent;

		mSections = new ArrayList<MeetEntriesEventDetailSwimmersAdapter.HeaderInfo>();
		collapsedItems = new ArrayList<String>();
		selectedItems = new ArrayList<Swimmer>();
		headerSelectedItems = new ArrayList<String>();
		approvedSwimmers = new ArrayList<Swimmer>();
		swimmerProperties = null;
		isFinishedRendering = false;
	}

	/**
	 * Uses List.contains, so membership follows Swimmer.equals.
	 */
	public boolean isSelected(Swimmer item) {
		return this.selectedItems.contains(item);
	}

	/**
	 * Clears both swimmer and header selections without redrawing.
	 */
	public void deselectAll() {
		this.selectedItems.clear();
		this.headerSelectedItems.clear();
	}

	public void deselectItem(Swimmer item) {
		this.selectedItems.remove(item);
	}

	public void selectItem(Swimmer item) {
		if (!this.selectedItems.contains(item)) {
			this.selectedItems.add(item);
		}
	}

	public boolean isHeaderSelected(int headerId) {
		return this.headerSelectedItems.contains(String.valueOf(headerId));
	}

	public void deselectHeader(int headerId) {
		this.headerSelectedItems.remove(String.valueOf(headerId));
	}

	public void selectHeader(int headerId) {
		if (!this.headerSelectedItems.contains(String.valueOf(headerId))) {
			this.headerSelectedItems.add(String.valueOf(headerId));
		}
	}

	/**
	 * Returns a new list: the selected swimmers first, then swimmers approved through the row
	 * button that are not already included.
	 */
	public List<Swimmer> getApprovedSwimmers() {
		List<Swimmer> result = new ArrayList<Swimmer>(selectedItems);

		for (Swimmer item : approvedSwimmers) {
			if (!result.contains(item)) {
				result.add(item);
			}
		}

		return result;
	}
	
	public List<Swimmer> getSelectedItems() {
		return selectedItems;
	}

	/**
	 * Stores the given list itself, so later changes to it by either side affect the adapter's
	 * selection.
	 */
	public void setSelectedItems(List<Swimmer> selectedItems) {
		this.selectedItems = selectedItems;
	}

	/**
	 * Selects every row in every section, including the placeholder an empty section holds. It
	 * leaves header selections cleared.
	 */
	public void checkAll() {
		this.deselectAll();
		for (HeaderInfo fieldCheckSection : mSections) {
			for (Swimmer swimmer : fieldCheckSection.getEventDetailSwimmers()) {
				this.selectItem(swimmer);
			}
		}
		notifyDataSetChanged();		
	}

	public void uncheckAll() {
		this.deselectAll();
		notifyDataSetChanged();		
	}

	public boolean isDisplayingQTimes() {
		return isDisplayingQTimes;
	}

	public void setDisplayingQTimes(boolean isDisplayingQTimes) {
		this.isDisplayingQTimes = isDisplayingQTimes;
	}
	
	/**
	 * Gives every selected swimmer's property the same exhibition and bonus flags, looked up by
	 * member id. Swimmers without a property are skipped.
	 */
	public void applyMultiEditChanges(boolean isBonus, boolean isExhibition) {
		for (Swimmer swimmer : this.selectedItems) {
			SwimmerProperty swimmerProperty = getSwimmerProperty(swimmer.getMemberId());
			if (swimmerProperty != null) {
				swimmerProperty.setExhibition(isExhibition);
				swimmerProperty.setBonus(isBonus);
			}
		}		
		
		notifyDataSetChanged();		
	}
	
	/**
	 * Sets the same approval status on each selected swimmer's property and redraws.
	 */
	public void applyApprovalStatusChanges(Constants.SWIMMER_IN_EVENT_STATUS approvalStatus) {
		for (Swimmer swimmer : this.selectedItems) {
			SwimmerProperty swimmerProperty = getSwimmerProperty(swimmer.getMemberId());
			if (swimmerProperty != null) {
				swimmerProperty.setStatus(approvalStatus);
			}
		}		
		
		notifyDataSetChanged();		
	}

	/**
	 * Sets both the approval and the committed status for each selected swimmer's property.
	 */
	public void applyStatusChanges(Constants.SWIMMER_IN_EVENT_STATUS approvalStatus, Constants.EVENT_SWIMMER_STATUS committedStatus) {
		for (Swimmer swimmer : this.selectedItems) {
			SwimmerProperty swimmerProperty = getSwimmerProperty(swimmer.getMemberId());
			if (swimmerProperty != null) {
				swimmerProperty.setStatus(approvalStatus);
				swimmerProperty.setEventStatus(committedStatus);
			}
		}		
		
		notifyDataSetChanged();		
	}
	
	/**
	 * Same as the bulk version, but for one swimmer, whether or not it is selected.
	 */
	public void applyStatusChanges(Swimmer swimmer, Constants.SWIMMER_IN_EVENT_STATUS approvalStatus, Constants.EVENT_SWIMMER_STATUS committedStatus) {
		SwimmerProperty swimmerProperty = getSwimmerProperty(swimmer.getMemberId());
		if (swimmerProperty != null) {
			swimmerProperty.setStatus(approvalStatus);
			swimmerProperty.setEventStatus(committedStatus);
		}			
		
		notifyDataSetChanged();		
	}

	/**
	 * Copies every buffered field from the property back onto the Swimmer. The entry time is
	 * written both as a formatted string and as a value. Does nothing when no property matches.
	 */
	public void applyChanges(Swimmer swimmer) {
		SwimmerProperty swimmerProperty = getSwimmerProperty(swimmer.getMemberId());
		if (swimmerProperty != null) {
			swimmer.setApprovalStatus(swimmerProperty.getStatus());
			swimmer.setCommittedStatus(swimmerProperty.getEventStatus());
			swimmer.setIsHandEntered(swimmerProperty.isHanded());
			swimmer.setExhibition(swimmerProperty.isExhibition());				
			swimmer.setBonus(swimmerProperty.isBonus());
			swimmer.setEntryTime(UIHelper.getRaceLapTimeString(swimmerProperty.getEntryTime()));
			swimmer.setEntryTimeValue(swimmerProperty.getEntryTime());
			swimmer.setCourse(swimmerProperty.getCourse());
		}		
	}
	
	/**
	 * Writes back the buffered edits for each swimmer in the given list, which need not be the
	 * current selection.
	 */
	public void applyChanges(List<Swimmer> selectedItems) {
		for (Swimmer swimmer : selectedItems) {
			this.applyChanges(swimmer);
		}		
	}

	/**
	 * Writes back every real swimmer's edits, skipping placeholder-only sections, and returns
	 * those swimmers in section order.
	 */
	public List<Swimmer> applyAllChanges() {
		List<Swimmer> selectedItems = new ArrayList<Swimmer>();
		
		for (int i = 0; i < this.mSections.size(); i++) {
			HeaderInfo section = this.mSections.get(i);
			
			if (!section.hasMeetSwimmers()) continue;
			
			for (Swimmer swimmer : section.getEventDetailSwimmers()) {
				this.applyChanges(swimmer);
				selectedItems.add(swimmer);
			}
		}
		
		return selectedItems;
	}

	/**
	 * Inactive swimmers are drawn in the italic font and active ones in the regular font.
	 */
	protected void setTextViewTypeFaceBySwimmerStatus(TextView textview, Swimmer swimmer)
	{
		textview.setTypeface(swimmer.isActive()?UIHelper.defaultAppRegularFont:UIHelper.defaultAppRegularItalicFont);
	}
	
	/**
	 * Finds the swimmer in allSwimmers by equals and sets the new course on both objects. It then
	 * updates the property's time and course, which also marks the time as hand-entered. Without a
	 * match it only redraws.
	 */
	public void applySwimmerTimeAdjust(Swimmer changeSwimmer, int newTime, Course newCourse){
		for(Swimmer swimmer: allSwimmers){
			if(swimmer.equals(changeSwimmer)){
				changeSwimmer.setCourse(newCourse);
				swimmer.setCourse(newCourse);
				SwimmerProperty swimmerProperty = getSwimmerProperty(changeSwimmer.getId());
				if(swimmerProperty != null) {
					swimmerProperty.setEntryTime(newTime);
					swimmerProperty.setCourse(newCourse);
				}
				break;
			}
		}
		notifyDataSetChanged();
	}

    public List<Swimmer> getAllSwimmers() {
        return allSwimmers;
    }
}
