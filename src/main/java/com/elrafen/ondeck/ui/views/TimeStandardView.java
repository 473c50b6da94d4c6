/*
 * Provides an Android view where the user picks a distance, stroke, course and gender, then
 * fetches the matching time standard details and shows them in an expandable list grouped by age
 * range. The choices cascade. A distance limits which strokes are enabled, and a stroke limits
 * which courses are enabled. At each step a lone remaining option is selected automatically, and
 * details are requested once a course is settled. The click handlers all share the selection
 * fields and genderId. A preset is persisted with each request and restored in showData. List
 * scroll, collapsed groups and filter panel visibility round-trip through a Bundle and are applied
 * on the next non-empty list display.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.elrafen.core.R;
import com.elrafen.attendance.takeattendance.view.PracticeListView;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.Stroke;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.adapters.TimeStandardDetailAdapter;
import com.elrafen.ondeck.ui.entities.UITimeStandardPreset;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeStandardView extends BaseView {
	private ODCompoundCenterButton toggleFilterButton;
    private TextView lblNoData;
    private Switch switchHideStandards;

	private List<ODToggleButton> distanceButtons;
	private List<ODToggleButton> strokeButtons;
	private List<ODToggleButton> courseButtons;
    private List<TimeStandardDetail> currentTSDetails;

	/**
	 * Zero means no distance is chosen. showData only replays a selection when this is above zero,
	 * and performDistanceSelected briefly zeroes it to force a change.
	 */
	private int selectedDistance;
	private Stroke selectedStroke;
	private Course selectedCourse;
    private ExpandableListView lstTSDetails;
    private ODIconButton btnToggleMale, btnToggleFemale;
    private ODCompoundCenterButton tabMale, tabFemale;
    /**
     * 1 selects the male tab and 2 the female tab, as set by the tab handlers. setGenderTabs and
     * toggleSwimmerList act only on these two values.
     */
    private int genderId;
    private View timeStandardFilterSelectionView;
    private TextView summaryTextView;
    private TimeStandardDetailAdapter adapter;
    /**
     * Holds the last expand flag passed to toggleListView, so true means the groups were last
     * expanded. toggleSwimmerList negates it to flip the state.
     */
    private boolean isCollapsed;
    /**
     * Round-tripped through the instance state Bundle under the key "years".
     */
    private int yearsYounger;
	/**
	 * Pending saved list state. When it is non-null, the next non-empty displayTSSwimmers restores
	 * it instead of expanding every group, then clears it so it applies only once.
	 */
	private TimeStandardSavedStateInfo stateInfo  = null;

	/**
	 * Adds the filter panel visibility and the indices of collapsed groups to the inherited scroll
	 * position, top offset and list state.
	 */
	private class TimeStandardSavedStateInfo extends PracticeListView.StateInfo
	{
		boolean isExFilter;
		ArrayList<Integer> entryCollapseItems;
	}

	public TimeStandardView(Context context) {
		super(context);
	}
	
	public TimeStandardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Inflates the layout attached to this view and looks up the widgets. Each filter button is
	 * tagged with the value it stands for: an Integer distance, a Stroke or a Course. The
	 * listeners, the reset methods and performDistanceSelected all read those tags back, so a tag
	 * type must match the cast used when reading it.
	 */
	@Override public View inflateContentView(Context context,
			AttributeSet attrs) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.time_standard_view, this);
		
		timeStandardFilterSelectionView = contentView.findViewById(R.id.timeStandardFilterSelectionView);
		summaryTextView = (TextView) contentView.findViewById(R.id.filterSummaryTextView);
		toggleFilterButton = (ODCompoundCenterButton) contentView.findViewById(R.id.toggleFilterButton);
		toggleFilterButton.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
			@Override
			public void onButtonClicked() {
				// Sets the status to the state the panel will reach: true when it is hidden now
				// and about to expand.
				toggleFilterButton.setStatus(timeStandardFilterSelectionView.getVisibility() != View.VISIBLE);
				if (timeStandardFilterSelectionView.getVisibility() == View.VISIBLE) {
					UIHelper.collapse(timeStandardFilterSelectionView);
				} else {
					UIHelper.expand(timeStandardFilterSelectionView);
				}
			}
		});

        lblNoData = (TextView) contentView.findViewById(R.id.lblNoData);

        switchHideStandards =  (Switch) contentView.findViewById(R.id.switchHideStandards);
        // When checked, displayTSSwimmers drops details whose swimmer count is zero. A toggle
        // re-filters the already loaded details without a new request.
        switchHideStandards.setChecked(ApplicationDataManager.isNoTimeStandardsHidden());
        switchHideStandards.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ApplicationDataManager.setNoTimeStandardsVisibility(isChecked);
                displayTSSwimmers();
            }
        });

        ODToggleButton btnDistance;

		this.distanceButtons = new ArrayList<ODToggleButton>();

		btnDistance = (ODToggleButton) contentView.findViewById(R.id.btn200);
		btnDistance.setTag(200);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) contentView.findViewById(R.id.btn100);
		btnDistance.setTag(100);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) contentView.findViewById(R.id.btn1000);
		btnDistance.setTag(1000);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) contentView.findViewById(R.id.btn1500);
		btnDistance.setTag(1500);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) contentView.findViewById(R.id.btn1650);
		btnDistance.setTag(1650);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) contentView.findViewById(R.id.btn50);
		btnDistance.setTag(50);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) contentView.findViewById(R.id.btn500);
		btnDistance.setTag(500);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) contentView.findViewById(R.id.btn800);
		btnDistance.setTag(800);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) contentView.findViewById(R.id.btn400);
		btnDistance.setTag(400);
		distanceButtons.add(btnDistance);

		btnDistance = (ODToggleButton) contentView.findViewById(R.id.btn25);
		btnDistance.setTag(25);
		distanceButtons.add(btnDistance);
		

        for(ODToggleButton btn : distanceButtons){
        	// The tag is captured once, so each listener compares against its own button's
        	// distance.
        	final int distance = (Integer) btn.getTag();
        	btn.setOnClickListener(new OnClickListener() {				
				@Override public void onClick(View v) {
					// The checked styling is applied on every tap, but the cascade runs only on a
					// real change. Re-tapping the current distance just keeps it checked.
					resetDistanceODToggleButtons(distance);
					if(selectedDistance != distance){						
						selectedDistance = distance;
						onDistanceChanged(distance);						
					}
				}
			});
        }        
		
		// BEGIN stroke group
		strokeButtons = new ArrayList<ODToggleButton>();

		ODToggleButton btnStroke = (ODToggleButton) contentView
				.findViewById(R.id.btnFree);
		// Listeners compare these tags with equals, so Stroke equality decides whether a tap
		// counts as a change.
		btnStroke.setTag(CacheDataManager.getStrokeByName("Free"));
		strokeButtons.add(btnStroke);

		btnStroke = (ODToggleButton) contentView.findViewById(R.id.btnBack);
		btnStroke.setTag(CacheDataManager.getStrokeByName("Back"));
		strokeButtons.add(btnStroke);

		btnStroke = (ODToggleButton) contentView.findViewById(R.id.btnBreast);
		btnStroke.setTag(CacheDataManager.getStrokeByName("Breast"));
		strokeButtons.add(btnStroke);

		btnStroke = (ODToggleButton) contentView.findViewById(R.id.btnFly);
		btnStroke.setTag(CacheDataManager.getStrokeByName("Fly"));
		strokeButtons.add(btnStroke);

		btnStroke = (ODToggleButton) contentView.findViewById(R.id.btnIM);
		btnStroke.setTag(CacheDataManager.getStrokeByName("IM"));
		strokeButtons.add(btnStroke);

        for(ODToggleButton btn : strokeButtons){
        	final Stroke stroke = (Stroke) btn.getTag();
        	btn.setOnClickListener(new OnClickListener() {				
				@Override public void onClick(View v) {
					resetStrokeODToggleButtons(stroke);
					if(!stroke.equals(selectedStroke)){	
						selectedStroke = stroke;
						onStrokeChanged(stroke);						
					}
				}
			});
        }
		// END stroke group

		// BEGIN course group
		courseButtons = new ArrayList<ODToggleButton>();

        ODToggleButton btnCourse = (ODToggleButton) contentView.findViewById(R.id.btnSCM);
        // Course tags are matched later by name against the pool names from conversion data, in
        // onStrokeChanged.
        btnCourse.setTag(CacheDataManager.getLegacyCourseByName("SCM", true));
        courseButtons.add(btnCourse);

        btnCourse = (ODToggleButton) contentView.findViewById(R.id.btnSCY);
        btnCourse.setTag(CacheDataManager.getLegacyCourseByName("SCY", true));
        courseButtons.add(btnCourse);

        btnCourse = (ODToggleButton) contentView.findViewById(R.id.btnLCM);
        btnCourse.setTag(CacheDataManager.getLegacyCourseByName("LCM", true));
        courseButtons.add(btnCourse);


        for(ODToggleButton btn : courseButtons){
        	final Course course = (Course) btn.getTag();
        	btn.setOnClickListener(new OnClickListener() {				
				@Override public void onClick(View v) {
					resetCourseODToggleButtons(course);
					if(!course.equals(selectedCourse)){	
						selectedCourse = course;
						onCourseChanged(course);						
					}
				}
			});
        }
        // END course group

        btnToggleMale =  (ODIconButton) contentView.findViewById(R.id.btnToggleMale);
        btnToggleFemale =  (ODIconButton) contentView.findViewById(R.id.btnToggleFemale);
        tabMale = (ODCompoundCenterButton)contentView.findViewById(R.id.tabMale);
		tabFemale = (ODCompoundCenterButton)contentView.findViewById(R.id.tabFemale);
		

		// Both icon buttons route to toggleSwimmerList, which picks the button to restyle from
		// genderId, not from which button was tapped.
		btnToggleFemale.setListener(new ODIconButton.IconButtonListener() {
			@Override
			public void onButtonClicked() {
				toggleSwimmerList();
			}
		});

		btnToggleMale.setListener(new ODIconButton.IconButtonListener() {
			@Override
			public void onButtonClicked() {
				toggleSwimmerList();
			}
		});

		tabFemale.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
			@Override
			public void onButtonClicked() {
				// The gender is set before onGenderChanged, because the tab refresh and the detail
				// request both read genderId.
				genderId = 2;
				onGenderChanged();
            }
        });

		tabMale.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
			@Override
			public void onButtonClicked() {
				genderId = 1;
				onGenderChanged();
			}
		});

        lstTSDetails =  (ExpandableListView) contentView.findViewById(R.id.lstTSDetails);
        lstTSDetails.setDivider(UIHelper.getDrawable(R.drawable.gray_line));
        lstTSDetails.setDividerHeight(2);
		
		return contentView;
	}

	@Override public TimeStandardViewListener getListener() {
		return (TimeStandardViewListener) super.getListener();
	}

	/**
	 * The gender defaults to 1, so the male tab is selected before any Bundle or tap changes it.
	 */
	@Override public void initVariables() {
		genderId = 1;
	}

	@Override public void setTitle(String title) {
	}

	@Override public void show() {
	}

	/**
	 * Restores the persisted preset into the selection fields. A null preset leaves the fields as
	 * they were, because setCurrentSelection ignores null.
	 */
	private void presetSelection(){
		setCurrentSelection(TimeStandardDataManager.restoreTimeStandardPreset());
	}

	/**
	 * Runs in this order: restore the preset, redraw the gender tabs, then replay a click on the
	 * saved distance to rebuild the stroke and course cascade. With no distance, every toggle is
	 * unchecked and the stroke and course are cleared.
	 */
	@Override public void showData() {
		presetSelection();
      	resetGenderTabs();
      	setGenderTabs();

		if(selectedDistance > 0){
			performDistanceSelected();
		}else{
			// Passing 0 unchecks every distance button, since no button is tagged 0.
			resetDistanceODToggleButtons(0);
			selectedCourse = null;
			resetCourseODToggleButtons(null);
			selectedStroke = null;
			resetStrokeODToggleButtons(null);
		}
	}

	/**
	 * Reads the keys written by getInstanceStateBundle. A missing gender falls back to 1 and
	 * missing years to 0. The state object built here is consumed by the next list display started
	 * from showData.
	 */
	public void showData(Bundle onFilterOption){
		if (onFilterOption != null) {
			genderId = onFilterOption.getInt("genderID", 1);
			yearsYounger = onFilterOption.getInt("years", 0);

			stateInfo = new TimeStandardSavedStateInfo();
			stateInfo.setFirstVisibleItemPosition(onFilterOption.getInt("firstVisibleItemPosition"));
			stateInfo.setTopY(onFilterOption.getInt("topY"));
			stateInfo.isExFilter = onFilterOption.getBoolean("isExFilter");
			stateInfo.setListState(onFilterOption.getParcelable("listState"));
			stateInfo.entryCollapseItems = onFilterOption.getIntegerArrayList("entryCollapseItems");
		}
		showData();
	}

	/**
	 * Zeroes selectedDistance before performClick so the listener's inequality check passes and
	 * onDistanceChanged runs. For example, a preset of 100 becomes 0, then the click on the 100
	 * button sets it back to 100 and runs the cascade. If no button matches the saved distance,
	 * nothing is clicked and the field keeps its value.
	 */
	private void performDistanceSelected() {
		for (ODToggleButton btn : distanceButtons) {
			if (selectedDistance == (Integer) btn.getTag()) {
				selectedDistance = 0;
				btn.performClick();
				break;
			}
		}
	}

	/**
	 * Shows the no-data label until details arrive. If the distance offers exactly one stroke,
	 * that stroke is chosen. If the current stroke is not offered, both stroke and course are
	 * cleared. onStrokeChanged then settles the course and may start a load before the stroke
	 * buttons are restyled below.
	 */
	private void onDistanceChanged(int distance) {
		lblNoData.setVisibility(View.VISIBLE);
		lstTSDetails.setVisibility(View.GONE);

		List<Stroke> strokesByDistance = CacheDataManager.getStrokesByDistance(getContext(), distance);
		if(strokesByDistance.size() == 1){
			selectedStroke = strokesByDistance.get(0);
		}else{
			if(!strokesByDistance.contains(selectedStroke)){
				selectedStroke = null;
				selectedCourse = null;
			}
		}

		onStrokeChanged(selectedStroke);

		// The enabled state set here is what resetStrokeODToggleButtons and
		// setAllowingPickingOptions later read through isEnabled.
		for(ODToggleButton strokeButton : strokeButtons){
			Stroke st = (Stroke) strokeButton.getTag();
			if(strokesByDistance.contains(st)){
				strokeButton.setEnabled(true);
	       		 UIHelper.setImageBackground(strokeButton, UIHelper.getDrawable(R.drawable.button_time_standard_selector));
	       		 if(st.equals(selectedStroke)){
	       			 strokeButton.setChecked(true);
	       			strokeButton.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
	       		 }else{
	       			strokeButton.setChecked(false);
	       			strokeButton.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
	       		 }
			}else{
				strokeButton.setEnabled(false);
				UIHelper.setImageBackground(strokeButton, UIHelper.getDrawable(R.drawable.button_time_standard_disable_bg));
				strokeButton.setTextColor(UIHelper.getResourceColor(R.color.gray));
			}
		}
		
		summaryFilter();
	}

	/**
	 * Only restyles the buttons: the one tagged with the given distance is checked and every other
	 * one unchecked. Selection fields are untouched.
	 */
	private void resetDistanceODToggleButtons(int distance) {
		for(ODToggleButton btn : distanceButtons){
			int tagDistance = (Integer)  btn.getTag();
			if(tagDistance == distance){
				btn.setChecked(true);
				btn.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
			}else{
				btn.setChecked(false);
				btn.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
			}
		}
	}

	/**
	 * The parameter shadows the field only for the null check and the name lookup. The method
	 * writes the selectedCourse field and reads the selectedDistance field. Pool names are
	 * de-duplicated. One pool means that course is chosen and loaded. Otherwise the current course
	 * is kept and loaded only if it is still offered; if not, it is cleared without loading. A
	 * null stroke yields no pools, so the course is cleared.
	 */
	private void onStrokeChanged(Stroke selectedStroke) {
		List<String> availableCourses = new ArrayList<String>();
		if(selectedStroke != null){
			for(String course : ApplicationDataManager.getConversionData().getAvailablePools(selectedDistance, selectedStroke.getName())){
				if(!availableCourses.contains(course)){
					availableCourses.add(course);
				}
			}
		}

		if(availableCourses.size() == 1){
			selectedCourse =  CacheDataManager.getLegacyCourseByName(availableCourses.get(0), true);
			loadTimeStandardDetails();
		}else{
			String selectedCourseName = (selectedCourse != null) ? selectedCourse.getName() : "";
			
			if(availableCourses.contains(selectedCourseName)){
				selectedCourse = CacheDataManager.getLegacyCourseByName(selectedCourseName, true);
				loadTimeStandardDetails();
			}else{
				selectedCourse = null;
			}
		}
		
		for(ODToggleButton courseButton : courseButtons){
			Course c = (Course) courseButton.getTag();
			// A course button is enabled only when its Course name appears among the pool names
			// for this distance and stroke.
			if(availableCourses.contains(c.getName())){
				courseButton.setEnabled(true);
	       		 UIHelper.setImageBackground(courseButton, UIHelper.getDrawable(R.drawable.button_time_standard_selector));
	       		 if(c.equals(selectedCourse)){
	       			courseButton.setChecked(true);
						courseButton.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
	       		 }else{
	       			courseButton.setChecked(false);
					courseButton.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
	       		 }
			}else{
				courseButton.setEnabled(false);
				UIHelper.setImageBackground(courseButton, UIHelper.getDrawable(R.drawable.button_time_standard_disable_bg));
				courseButton.setTextColor(UIHelper.getResourceColor(R.color.gray));
			}
		}
		
		summaryFilter();

	}
	
	/**
	 * Restyles only and leaves the enabled state from onDistanceChanged alone. A null stroke
	 * unchecks every enabled button.
	 */
	private void resetStrokeODToggleButtons(Stroke selectedStroke) {
		for(ODToggleButton strokeButton : strokeButtons){
			Stroke st = (Stroke) strokeButton.getTag();
			if(strokeButton.isEnabled()){
				UIHelper.setImageBackground(strokeButton, UIHelper.getDrawable(R.drawable.button_time_standard_selector));
				if(selectedStroke != null && st.equals(selectedStroke)){
					strokeButton.setChecked(true);
					strokeButton.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
				}else{
					strokeButton.setChecked(false);
					strokeButton.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
				}
			}else{
				UIHelper.setImageBackground(strokeButton, UIHelper.getDrawable(R.drawable.button_time_standard_disable_bg));
				strokeButton.setTextColor(UIHelper.getResourceColor(R.color.gray));
			}
		}
	}

	/**
	 * Loads using the selectedCourse field, which the click handler sets before calling this.
	 */
	private void onCourseChanged(Course selectedCourse) {
		loadTimeStandardDetails();
	}

	private void resetCourseODToggleButtons(Course selectedCourse) {
		for(ODToggleButton courseButton : courseButtons){
			Course c = (Course) courseButton.getTag();
			if(courseButton.isEnabled()){
				UIHelper.setImageBackground(courseButton, UIHelper.getDrawable(R.drawable.button_time_standard_selector));
				if(selectedCourse != null && c.equals(selectedCourse)){
					courseButton.setChecked(true);
					courseButton.setTextColor(UIHelper.getResourceColor(R.color.primary_white));
				}else{
					courseButton.setChecked(false);
					courseButton.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
				}
			}else{
				UIHelper.setImageBackground(courseButton, UIHelper.getDrawable(R.drawable.button_time_standard_disable_bg));
				courseButton.setTextColor(UIHelper.getResourceColor(R.color.gray));
			}
		}
	}

	/**
	 * Redraws the tabs for the new genderId and requests details again, because the request is
	 * filtered by gender.
	 */
	private void onGenderChanged() {
		resetGenderTabs();
		setGenderTabs();
        loadTimeStandardDetails();
	}
	
	/**
	 * Builds a comma-separated list of ids for the time standards in the selected regions whose
	 * range is the current calendar year. For example, ids 3 and 7 give "3,7". The trailing comma
	 * is trimmed only when at least one id was appended.
	 */
	private String getTimeStandardsInMyRegionThisYear() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		DateRange dateRange = new DateRange(year, year);
		List<TimeStandard> list = TimeStandardDataManager.filterTimeStandardList(TimeStandardDataManager.getTimeStandardList(), dateRange, TimeStandardDataManager.getSelectedRegions());

		String results = "";
		for(TimeStandard ts : list){
			results += String.valueOf(ts.getId()) + ",";
		}
		if(results.length() > 0){
			results = results.substring(0, results.length()-1);
		}
		return results;
	}
	
	/**
	 * Joins the non-empty parts of the selection and uppercases them. For example, distance 100,
	 * stroke named Free and course named SCY give "100 FREE SCY". With no distance but a stroke,
	 * the text starts with a space.
	 */
	private void summaryFilter() {
		StringBuilder strBUIlder = new StringBuilder();
		if(selectedDistance > 0){
			strBUIlder.append(String.valueOf(selectedDistance));
		}
		if(selectedStroke != null){
			strBUIlder.append(" " + selectedStroke.getName());
		}
		if(selectedCourse != null){
			strBUIlder.append(" " + selectedCourse.getName());
		}
		summaryTextView.setText(strBUIlder.toString().toUpperCase());
	}

	/**
	 * Fills a null stroke or course with the first cached entry before requesting. With no
	 * selected time standards, it shows an empty list and skips both the preset save and the
	 * request. Otherwise it saves the preset and requests asynchronously, and the callbacks manage
	 * the waiting message.
	 */
	private void loadTimeStandardDetails() {
		if(onlyFilter()) return;
		if (selectedStroke == null) {
			selectedStroke = CacheDataManager.getStrokes().get(0);
		}
	
		if (selectedCourse == null) {
			selectedCourse = CacheDataManager.getCourses().get(0);
		}
		
		summaryFilter();

		if(TimeStandardDataManager.getSelectedTimeStandardList().size() == 0){
            currentTSDetails = new ArrayList<TimeStandardDetail>();
	        displayTSSwimmers();
		}else{
			TimeStandardDataManager.persistTimeStandardPreset(new UITimeStandardPreset(selectedDistance, selectedStroke, selectedCourse));
			// Captured so the record filter in onResponse compares against the course in effect
			// when the request was made, even if the selection changes before the reply.
			final Course requestCourse = selectedCourse;
			TimeStandardDataManager.getTimeStandardDetail(TimeStandardDataManager.getSelectedTimeStandardList(), selectedCourse.getId(),
														  selectedStroke.getId(), genderId, selectedDistance,
					new BaseDataManager.DataManagerListener<List<TimeStandardDetail>>() {
						@Override public void onResponse(List<TimeStandardDetail> response) {
							// A fresh list replaces the old one, so details from an earlier
							// request are never mixed in.
							currentTSDetails = new ArrayList<TimeStandardDetail>();
							for(int i=0; i<response.size(); i++) {
								// Non-record details are always kept. Record details are kept only
								// when their course matches the id of the course selected when the
								// request was made.
								if (!response.get(i).isRecord() || response.get(i).getCourse() == requestCourse.getId())
									currentTSDetails.add(response.get(i));
							}

							displayTSSwimmers();
							getListener().dismissWaitingMessage();
						}

						// On failure the list is emptied, the no-data label shows, the waiting
						// message is dismissed, and the error text is shown in a toast.
						@Override public void onError(String errorMessage) {
							currentTSDetails = new ArrayList<TimeStandardDetail>();
							displayTSSwimmers();
							getListener().dismissWaitingMessage();
							Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
						}

						// Both onResponse and onError dismiss the message shown here.
						@Override public void onPrepare() {
							getListener().displayWaitingMessage(getContext().getString(R.string.message_loading_data));
						}
					});
		}

	}

	/**
	 * Works on a copy, filtered to details with swimmers when the hide switch is on, so
	 * currentTSDetails itself is never trimmed. A null or empty result shows the no-data label.
	 * The adapter is created once and reset on later calls. After it is rebound, all groups are
	 * expanded for the current gender's button, or any pending saved state is restored once.
	 */
	private void displayTSSwimmers() {
		List<TimeStandardDetail> displayList = currentTSDetails;
		if (currentTSDetails != null) {
			if (switchHideStandards.isChecked()) {
				displayList = new ArrayList<TimeStandardDetail>();
				for (int i = 0; i < currentTSDetails.size(); i++) {
					if (currentTSDetails.get(i).getSwimmerCount() > 0)
						displayList.add(currentTSDetails.get(i));
				}
			} else
				displayList = new ArrayList<TimeStandardDetail>(currentTSDetails);
		}

		if ( displayList == null || displayList.size() == 0) {
			lblNoData.setVisibility(View.VISIBLE);
			lstTSDetails.setVisibility(View.GONE);
		} else {
			lblNoData.setVisibility(View.GONE);
			lstTSDetails.setVisibility(View.VISIBLE);

			if (adapter == null) {
				adapter = new TimeStandardDetailAdapter(getActivity());

				adapter.setListener(new TimeStandardDetailAdapter.TimeStandardDetailAdapterListener() {
					@Override
					public void onTimeStandardDetailClicked(TimeStandardDetail timeStandardDetail) {
						// Passes the adapter's own details, the filtered and grouped data, rather
						// than currentTSDetails.
						getListener().onTimeStandardDetailClicked(timeStandardDetail, adapter.getStandardDetails());
					}
				});
			} else {
				adapter.resetData();
			}

			adapter.groupTimeStandardDetailByAgeRange(displayList);
			lstTSDetails.setAdapter(adapter);

			if(stateInfo == null) {
				// Any genderId other than 2 uses the male toggle button.
				toggleListView(true, lstTSDetails, adapter, genderId == 2 ? btnToggleFemale : btnToggleMale);
			}
			else {
				restoreSavedStateInfo(stateInfo);
				stateInfo = null;
			}
		}
	}

	public void setYearsYounger(int years){
		yearsYounger = years;
	}

	/**
	 * Clears both tabs and hides both toggle buttons, so setGenderTabs can show only the active
	 * one.
	 */
	private void resetGenderTabs() {
		tabFemale.setStatus(false);
		tabMale.setStatus(false);
		btnToggleMale.setVisibility(View.GONE);
		btnToggleFemale.setVisibility(View.GONE);
	}

	/**
	 * Does nothing until an adapter exists, that is, until a non-empty list has been shown.
	 */
	private void toggleSwimmerList() {
		if (adapter == null) return;
		switch (genderId) {
			case 1:
				toggleListView(!isCollapsed, lstTSDetails, adapter, btnToggleMale);
				break;

			case 2:
				toggleListView(!isCollapsed, lstTSDetails, adapter, btnToggleFemale);
				break;
		}
	}


    /**
     * Returns the adapter's details, not the field below. The adapter exists only after a
     * non-empty list has been displayed.
     */
    public List<TimeStandardDetail> getCurrentTSDetails() {
        return adapter.getStandardDetails();
    }

    /**
     * Only stores the list. It appears after the next displayTSSwimmers call.
     */
    public void setCurrentTSDetails(List<TimeStandardDetail> currentTSDetails){
        this.currentTSDetails = currentTSDetails;
    }

	/**
	 * Also stores the snapshot in the stateInfo field, so the next non-empty display in this
	 * instance restores it as well.
	 */
	public Bundle getInstanceStateBundle(){
		Bundle bundle = new Bundle();
		bundle.putInt("genderID", genderId);
		bundle.putInt("years", yearsYounger);

		stateInfo = getSavedStateInfo();

		if (stateInfo != null) {
			bundle.putInt("firstVisibleItemPosition", stateInfo.getFirstVisibleItemPosition());
			bundle.putInt("topY", stateInfo.getTopY());
			bundle.putBoolean("isExFilter", stateInfo.isExFilter);
			bundle.putParcelable("listState", stateInfo.getListState());
			bundle.putIntegerArrayList("entryCollapseItems", stateInfo.entryCollapseItems);
		}
		return bundle;
	}

	/**
	 * Marks the tab for genderId and shows its toggle button with the expanded icon. Other ids
	 * leave both tabs cleared.
	 */
	private void setGenderTabs() {
		switch (genderId) {
			case 1:
				tabMale.setStatus(true);
				btnToggleMale.setVisibility(View.VISIBLE);
				btnToggleMale.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
				break;
			case 2:
				tabFemale.setStatus(true);
				btnToggleFemale.setVisibility(View.VISIBLE);
				btnToggleFemale.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
				break;
		}
	}

	/**
	 * Dims the view to 30% opacity when disallowed. Every control's new enabled state is ANDed
	 * with its current one, so passing true never re-enables a control that is disabled. Stroke
	 * and course buttons regain their state only through the cascade methods. Disallowed distance
	 * buttons keep a plain green style, while stroke and course buttons turn gray.
	 */
	public void setAllowingPickingOptions(boolean isAllowing) {
		setAlpha(isAllowing ? 1.0f : 0.3f);
		for(ODToggleButton btn : strokeButtons) {
			btn.setEnabled(isAllowing && btn.isEnabled());

			if (!isAllowing) {
				UIHelper.setImageBackground(btn, UIHelper.getDrawable(R.drawable.button_time_standard_disable_bg));
				btn.setTextColor(UIHelper.getResourceColor(R.color.gray));
			}
		}

		for(ODToggleButton btn : courseButtons) {
			btn.setEnabled(isAllowing && btn.isEnabled());

			if (!isAllowing) {
				UIHelper.setImageBackground(btn, UIHelper.getDrawable(R.drawable.button_time_standard_disable_bg));
				btn.setTextColor(UIHelper.getResourceColor(R.color.gray));
			}
		}

		for(ODToggleButton btn : distanceButtons) {
			btn.setEnabled(isAllowing && btn.isEnabled());

			if (!isAllowing) {
				UIHelper.setImageBackground(btn, UIHelper.getDrawable(R.drawable.button_time_standard_bg));
				btn.setTextColor(UIHelper.getResourceColor(R.color.primary_green));
			}
		}

		if (!isAllowing)
			summaryTextView.setText("");

		tabFemale.setTapEnable(isAllowing && tabFemale.isTapEnabled());
		tabMale.setTapEnable(isAllowing && tabMale.isTapEnabled());
		btnToggleFemale.setTapEnable(isAllowing && btnToggleFemale.isTapEnabled());
		btnToggleMale.setTapEnable(isAllowing && btnToggleMale.isTapEnabled());
		toggleFilterButton.setTapEnable(isAllowing && toggleFilterButton.isTapEnabled());
		switchHideStandards.setClickable(isAllowing && switchHideStandards.isClickable());
	}
	
	/**
	 * Wraps the current fields in a new preset. No defaults are filled in, so stroke or course may
	 * be null.
	 */
	public UITimeStandardPreset getCurrentSelection(){
		return new UITimeStandardPreset(selectedDistance, selectedStroke, selectedCourse);
	}
	
	/**
	 * Sets the fields only, without touching buttons or loading. A null preset is ignored.
	 */
	public void setCurrentSelection(UITimeStandardPreset currentSelection){
		if(currentSelection != null){
			this.selectedDistance = currentSelection.getDistance();
			this.selectedCourse = currentSelection.getSelectedCourse();
			this.selectedStroke = currentSelection.getSelectedStroke();
		}
	}

    /**
     * The host's listener must implement this, because getListener casts to it.
     */
    public interface TimeStandardViewListener extends BaseViewListener {
		void onTimeStandardDetailClicked(TimeStandardDetail timeStandardDetail, List <TimeStandardDetail> lstTimeStandardDetails);
	}

	/**
	 * Expands or collapses every group of the list and updates the toggle button icon.
	 * @param expand true  => expand
	 *            false => collapse
	 * @param listView: the list whose groups are toggled
	 * @param adapter: a time standard detail adapter
	 * @param btnToggle: the button whose icon reflects the state
	 */
	public void toggleListView(boolean expand, ExpandableListView listView, TimeStandardDetailAdapter adapter, ODIconButton btnToggle){
		// Records the requested state, so the next toggleSwimmerList inverts it.
		isCollapsed = expand;
		if (expand) {
			btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
		} else {
			btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
		}

		// Iterates over the group count of the adapter passed in, so that adapter must be the one
		// bound to the list.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (expand) {
                listView.expandGroup(i);
            } else {
                listView.collapseGroup(i);
            }
        }
	}

	/**
	 * Applies the parcelable list state first, then the explicit scroll position and top offset,
	 * each defaulting to 0 when null. It then collapses each recorded group and restores the
	 * filter panel visibility together with the matching toggle status.
	 */
	private void restoreSavedStateInfo(TimeStandardSavedStateInfo stateInfo) {
		if(stateInfo instanceof TimeStandardSavedStateInfo) {
			if(stateInfo.getListState() != null)
				lstTSDetails.onRestoreInstanceState(stateInfo.getListState());
			int firstVisibleItemPosition = stateInfo.getFirstVisibleItemPosition() == null ? 0 : stateInfo.getFirstVisibleItemPosition();
			int topY = stateInfo.getTopY() == null ? 0 : stateInfo.getTopY();
			lstTSDetails.setSelectionFromTop(firstVisibleItemPosition, topY);
			if (stateInfo.entryCollapseItems != null) {
				for (Integer collapseItem : stateInfo.entryCollapseItems) {
					lstTSDetails.collapseGroup(collapseItem);
				}
			}
			if(timeStandardFilterSelectionView != null)
				timeStandardFilterSelectionView.setVisibility(stateInfo.isExFilter ? View.VISIBLE : View.GONE);
			if(toggleFilterButton != null)
				toggleFilterButton.setStatus(stateInfo.isExFilter);
		}
	}

	/**
	 * Returns null before the list view exists. The top offset comes from the first visible child,
	 * or 0 when there are no children. isExFilter stays false when the filter panel is missing.
	 */
	private TimeStandardSavedStateInfo getSavedStateInfo(){
		if(lstTSDetails == null)
			return null;

		TimeStandardSavedStateInfo stateInfo = new TimeStandardSavedStateInfo();
		stateInfo.setFirstVisibleItemPosition(lstTSDetails.getFirstVisiblePosition());
		stateInfo.setTopY(lstTSDetails.getChildAt(0) == null ? 0 : lstTSDetails.getChildAt(0).getTop());
		stateInfo.setListState(lstTSDetails.onSaveInstanceState());
		stateInfo.entryCollapseItems = new ArrayList<Integer>();
		if(timeStandardFilterSelectionView != null)
			stateInfo.isExFilter = timeStandardFilterSelectionView.getVisibility() == View.VISIBLE;
		// Indices from 0 up to the adapter's group count are checked, and each collapsed one is
		// recorded.
		for(int i = 0;i < (adapter == null ? 0 : adapter.getGroupCount()); ++i) {
			if(!lstTSDetails.isGroupExpanded(i))
				stateInfo.entryCollapseItems.add(i);
		}
		return stateInfo;
	}

	/**
	 * An override returning true makes loadTimeStandardDetails return at once. Filter taps then
	 * still update buttons and the summary, but no details are fetched.
	 */
	protected boolean onlyFilter() {
		return false;
	}
}
