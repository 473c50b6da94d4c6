/*
 * Lets the user pick up to 50 time standards from a list narrowed by region, year range and a text
 * query, and shows the picks in a second list. Data flows from
 * TimeStandardDataManager.getAllTimeStandard into availableTimeStandards, then through the region
 * and date filter into displayedAvailableTimeStandards, then through the search text into
 * filteredAvailableTimeStandards, which feeds the available adapter. The working selection is
 * preselectedTimeStandardList: both adapters read it, the listener gets it after each change, and
 * it reaches the data manager only when saveTimeStandardsSelection is called. showData relies on
 * the views bound in inflateContentView and the lists created in initVariables.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.TimeStandardDataManager;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.LSC;
import com.elrafen.ondeck.entities.TimeStandard;
import com.elrafen.ondeck.ui.adapters.MemberBestTimeStandardAdapter;
import com.elrafen.ondeck.ui.adapters.TimeStandardSelectAdapter;
import com.elrafen.core.dialogs.PickTimeStandardRegionDialog;
import com.elrafen.core.dialogs.TimeStandardsDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.ui.widgets.ODSearchView;
import com.elrafen.ondeck.ui.widgets.ODTooltipsTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimeStandardSelectView extends BaseView {
    /**
     * Key under which the chosen date range is persisted and restored through
     * AttendanceDataManager.
     */
    public static final String DATE_RANGE_VIEW_NAME = "TS_DATE_RANGE_VIEW_NAME";
    /**
     * The callback receives the view's own working list, not a copy, so later edits in this view
     * show up in any reference the host keeps.
     */
    public interface TimeStandardSelectViewListener extends BaseViewListener{
        void onTimeStandardSelectionChanged(List<TimeStandard> selectedTS);
    }

    private ODCompoundButton btnRegion;
    private ODIconButton btnToggleAvailable, btnToggleSelected;
    private ExpandableListView lstAvailableTS, lstSelectedTS;
    private ODSearchView searchView;

    /**
     * Full unfiltered result of the last load; refiltered whenever the date range changes, and
     * replaced when regions change.
     */
    private List<TimeStandard> availableTimeStandards;
    private List<TimeStandard> filteredAvailableTimeStandards;
    /**
     * Set to the current year in initVariables and only read by getSelectedYear; filtering uses
     * dateRange instead.
     */
    private int selectedYear;

    private List<TimeStandard> preselectedTimeStandardList;
    /**
     * Region and date filtered subset of availableTimeStandards; cleared and refilled in place on
     * each refilter.
     */
    private List<TimeStandard> displayedAvailableTimeStandards;

    private TextView txtAvailableCount;
    private TextView txtSelectedCount;
    private TextView txtYearRange;
    private DateRange dateRange;
    private View ltTab, ltOptions, ltSearch, ltSelections, ltAvailable;
    private ODCompoundButton btnAvailable, btnSelection;
    /**
     * isCollapsed is shared by both list toggle buttons and holds whatever the last toggleListView
     * call set.
     */
    protected boolean isExclusiveMode, isCollapsed;
    private TextView lbNotes;
    private TimeStandardSelectAdapter availableAdapter, selectedAdapter;

    private ToolTipsView tooltipsView;

    public TimeStandardSelectView(Context context) {
        super(context);
    }

    public TimeStandardSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View parentView = inflater.inflate(R.layout.time_standard_select_view, this);

        tooltipsView = (ToolTipsView) parentView.findViewById(R.id.tooltipsView);
        tooltipsView.setDisplayingLines(1, 6);

        btnRegion = (ODCompoundButton) parentView.findViewById(R.id.btnRegion);
        btnRegion.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                DialogHelper.displayTimeStandardPickRegionDialog(getActivity(),new PickTimeStandardRegionDialog.PickTimeStandardRegionDialogListener() {
                    @Override
                    public void onDoneButtonClicked() {
                        // Done reloads the whole list through onSelectedRegionsChanged; cancel
                        // leaves everything as it was.
                        onSelectedRegionsChanged();
                    }
                    @Override
                    public void onCancelButtonClicked() {
                    }
                });
            }
        });
        btnToggleAvailable = (ODIconButton) parentView.findViewById(R.id.btnToggleAvailable);
        btnToggleSelected = (ODIconButton) parentView.findViewById(R.id.btnToggleSelected);
        btnToggleAvailable.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                // Because the flag is shared with the selected list's button, the new state is the
                // opposite of whichever list was toggled last, not of this list's own state.
                toggleListView(!isCollapsed, lstAvailableTS, availableAdapter, btnToggleAvailable);
            }
        });

        btnToggleSelected.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                toggleListView(!isCollapsed, lstSelectedTS, selectedAdapter, btnToggleSelected);
            }
        });

        txtAvailableCount = (TextView) parentView.findViewById(R.id.txtAvailableCount);
        txtSelectedCount = (TextView) parentView.findViewById(R.id.txtSelectedCount);
        txtYearRange = (TextView) parentView.findViewById(R.id.txtYearRange);
        parentView.findViewById(R.id.btnYear).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current range seeds the dialog; Done persists the new range and refilters
                // through onDateRangeChanged.
                DialogHelper.displayTimeStandardsDateRangeDialog(getActivity(),getSelectedDateRange(), new TimeStandardsDateRangeDialog.TimeStandardsDateRangeDialogListener() {
                    @Override
                    public void onDoneButtonClicked(DateRange dr) {
                        onDateRangeChanged(dr);
                    }
                    @Override
                    public void onCancelButtonClicked() {

                    }
                });
            }
        });
        ltTab = parentView.findViewById(R.id.ltTab);

        lstAvailableTS = (ExpandableListView) parentView.findViewById(R.id.lstAvailableTS);
        lstAvailableTS.setDivider(UIHelper.getDrawable(R.drawable.devider_item));
        // Divider height is in pixels.
        lstAvailableTS.setDividerHeight(2);
        lstSelectedTS = (ExpandableListView) parentView.findViewById(R.id.lstSelectedTS);
        lstSelectedTS.setDivider(UIHelper.getDrawable(R.drawable.devider_item));
        lstSelectedTS.setDividerHeight(2);

        parentView.findViewById(R.id.btnClearSelection).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAllSelection();
            }
        });

        ltOptions = parentView.findViewById(R.id.ltOptions);
        ltSearch = parentView.findViewById(R.id.ltSearch);

        ltSelections = parentView.findViewById(R.id.ltSelections);
        ltAvailable = parentView.findViewById(R.id.ltAvailable);
        btnAvailable = (ODCompoundButton)parentView.findViewById(R.id.btnAvailable);
        btnSelection = (ODCompoundButton)parentView.findViewById(R.id.btnSelection);

        btnAvailable.setCaptionCenter();
        // The two tab buttons switch between the search and available pane and the selections
        // pane.
        btnAvailable.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                setupTabControls(true);
            }
        });

        btnSelection.setCaptionCenter();
        btnSelection.setListener(new ODCompoundButton.CompoundButtonListener() {
            @Override
            public void onButtonClicked() {
                setupTabControls(false);
            }
        });

        initSearchComponent(parentView);

        return parentView;
    }

    /**
     * Negative counts clamp to 0. The "##" placeholder in the note text is replaced with the
     * count, and the first occurrence of that number in the result is colored green; for example,
     * 12 remaining colors the "12".
     */
    private void setLabelRemainingSelection(int maxCount) {
        if(maxCount < 0) {
            maxCount = 0;
        }
        String text = String.valueOf(maxCount);
        String str = UIHelper.getResourceString(getContext(), R.string.label_select_standard_notes).replace("##", text);
        Spannable spn = new SpannableString(str);
        int textPos = str.indexOf(text);
        spn.setSpan(new ForegroundColorSpan(UIHelper.getResourceColor(getContext(), R.color.primary_green)), textPos, textPos + text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        lbNotes.setText(spn, TextView.BufferType.SPANNABLE);
    }

    private void initSearchComponent(View parentView) {
        lbNotes = (TextView)parentView.findViewById(R.id.lbNotes);
        // Starting value before anything is counted; displaySelectedStandards overwrites it with
        // 50 minus the selected count.
        setLabelRemainingSelection(50);
        searchView = (ODSearchView) parentView.findViewById(R.id.searchView);
        searchView.setOnQueryTextListener(new ODSearchView.OnQueryTextListener() {
            @Override
            public void onQueryChanged(String query) {
                // Each query change reruns only the text filter and rebuilds both adapters; the
                // region and date filter is not recomputed.
                displayFilteredTimeStandard();
            }
        });
    }

    private void requestFocusOnSearchBox(){
        searchView.setFocusable(true);
        searchView.requestFocusFromTouch();
    }

    @Override
    public void initVariables() {
        // A copy, so edits stay local until saveTimeStandardsSelection, and isDataHasChanged can
        // compare it with the manager's list.
        preselectedTimeStandardList = new ArrayList<>(TimeStandardDataManager.getSelectedTimeStandardList());
        displayedAvailableTimeStandards = new ArrayList<>();
        availableTimeStandards = new ArrayList<>();

        selectedYear = Calendar.getInstance().get(Calendar.YEAR);
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    public TimeStandardSelectViewListener getListener() {
        return (TimeStandardSelectViewListener) super.getListener();
    }

    public int getSelectedYear() {
        return selectedYear;
    }

    @Override
    public void showData() {
        // Exclusive mode hides the tab bar and the remaining selection note; the adapter type is
        // also chosen from this flag in displayAvailableStandards.
        if (isExclusiveMode) {
            ltTab.setVisibility(GONE);
            lbNotes.setVisibility(GONE);
        }
        // The list can be nulled through setPreselectedTimeStandardList, so it is rebuilt from the
        // manager's saved selection here.
        if (preselectedTimeStandardList == null) {
            preselectedTimeStandardList = new ArrayList<>(TimeStandardDataManager.getSelectedTimeStandardList());
        }
        displayYearRange();
        displayRegionButtonCaption();
        loadAvailableTimeStandard();
        // Keeps focus on the search box when a query is still present from before.
        if (searchView.getQuery().length() > 0) {
            requestFocusOnSearchBox();
        }
    }
    private void loadAvailableTimeStandard() {
        // Loads asynchronously; onPrepare and onError do nothing, so on failure the lists keep
        // their previous contents.
        TimeStandardDataManager.getAllTimeStandard(new BaseDataManager.DataManagerListener<List<TimeStandard>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<TimeStandard> standards) {
                availableTimeStandards = new ArrayList<>(standards);
                // After filtering, the listener is sent the current selection even though it did
                // not change, so the host is in step with this view after each load.
                filterAvailableTimeStandards();
                ((TimeStandardSelectViewListener)getListener()).onTimeStandardSelectionChanged(preselectedTimeStandardList);
            }

            @Override
            public void onError(String errorMsg) {
            }
        }, BaseActivity.getInstance().getDefaultProgressWatcher());
    }
    /**
     * Shows the options, search and available panes for the available tab, or only the selections
     * pane for the other tab.
     */
    private void setupTabControls(boolean isAvailableSelected) {
        btnSelection.setStatus(!isAvailableSelected);
        btnAvailable.setStatus(isAvailableSelected);
        ltOptions.setVisibility(isAvailableSelected ? VISIBLE : GONE);
        ltSearch.setVisibility(isAvailableSelected ? VISIBLE : GONE);
        ltAvailable.setVisibility(isAvailableSelected ? VISIBLE : GONE);
        ltSelections.setVisibility(isAvailableSelected ? GONE : VISIBLE);
    }

    private void displayAvailableStandards() {
        // The adapter is built once, so exclusive mode only takes effect if it is set before the
        // first display; later calls just reset the existing adapter's data.
        if (availableAdapter == null) {
            if (isExclusiveMode) {
                availableAdapter = new MemberBestTimeStandardAdapter(getActivity());
            } else {
                availableAdapter = new TimeStandardSelectAdapter(getActivity());
            }
            availableAdapter.setListener(new TimeStandardSelectAdapter.TimeStandardSelectAdapterListener() {
                @Override
                public void onTimeStandardClicked(TimeStandard ts) {
                    // Clicking an already selected item deselects it. deselectTimeStandard
                    // refreshes only the selected list, so the available list is redrawn here;
                    // selectTimeStandard updates the available adapter itself.
                    if (preselectedTimeStandardList.contains(ts)) {
                        deselectTimeStandard(ts);
                        displayAvailableStandards();
                    } else
                        selectTimeStandard(ts);
                }

                @Override
                public void onTimeStandardInfoClicked(ODTooltipsTextView view, TimeStandard ts) {
                    showToolTips(view, ts);
                }
            });
        } else {
            availableAdapter.resetData();
        }
        availableAdapter.setPreselectedTimeStandardList(preselectedTimeStandardList);
        // Groups the text filtered list; the adapter also gets the selection so it can mark items
        // already picked.
        availableAdapter.groupTimeStandard(TimeStandardSelectAdapter.LIST_TYPE.AVAILABLE, filteredAvailableTimeStandards);
        lstAvailableTS.setAdapter(availableAdapter);
        // Every redraw expands all groups and sets the shared flag to true.
        toggleListView(true, lstAvailableTS, availableAdapter, btnToggleAvailable);
        txtAvailableCount.setText(UIHelper.getResourceString(R.string.label_select_standard_available_items) + "(" + String.valueOf(availableAdapter.getCount()) + ")");
    }

    private void displaySelectedStandards() {
        if (selectedAdapter == null) {
            selectedAdapter = new TimeStandardSelectAdapter(getActivity());
            selectedAdapter.setListener(new TimeStandardSelectAdapter.TimeStandardSelectAdapterListener() {
                @Override
                public void onTimeStandardClicked(TimeStandard ts) {
                    // Clicking any item in the selected list removes it, then the available list
                    // is redrawn so the item no longer shows as picked.
                    deselectTimeStandard(ts);
                    displayAvailableStandards();
                }

                @Override
                public void onTimeStandardInfoClicked(ODTooltipsTextView view, TimeStandard ts) {
                    showToolTips(view, ts);
                }
            });
        } else {
            selectedAdapter.resetData();
        }
        selectedAdapter.groupTimeStandard(TimeStandardSelectAdapter.LIST_TYPE.SELECTED, preselectedTimeStandardList);
        lstSelectedTS.setAdapter(selectedAdapter);
        toggleListView(true, lstSelectedTS, selectedAdapter, btnToggleSelected);
        int selectedStandardItems = selectedAdapter.getCount();
        txtSelectedCount.setText(UIHelper.getResourceString(R.string.label_select_standard_selected_items) + "(" + String.valueOf(selectedStandardItems) + ")");
        // Remaining count is 50 minus the selected count; for example 47 selected shows 3, and 52
        // would clamp to 0.
        setLabelRemainingSelection(50 - selectedStandardItems);
    }

    private void filterAvailableTimeStandards() {
        displayedAvailableTimeStandards.clear();
        // The filter takes the cached full list, the current date range and the selected regions;
        // nothing is fetched again.
        displayedAvailableTimeStandards.addAll(TimeStandardDataManager.filterTimeStandardList(availableTimeStandards, getSelectedDateRange(), TimeStandardDataManager.getSelectedRegions()));
        displayFilteredTimeStandard();
    }

    private void displayFilteredTimeStandard() {
        filterAvailableTimeStandardsBySearch();
        displayAvailableStandards();
        displaySelectedStandards();
    }

    private void filterAvailableTimeStandardsBySearch(){
        String query = searchView.getQuery();
        // With an empty list or no query, no copy is made, so filtered and displayed point to the
        // same list object and a later clear and refill in filterAvailableTimeStandards changes
        // both.
        if (displayedAvailableTimeStandards.isEmpty() || TextUtils.isEmpty(query)) {
            filteredAvailableTimeStandards = displayedAvailableTimeStandards;
        } else {
            // Case-insensitive substring match on name or description; for example "free" keeps an
            // item named "Freestyle A".
            query = query.toLowerCase();
            filteredAvailableTimeStandards = new ArrayList<>(displayedAvailableTimeStandards.size());
            for (TimeStandard ts : displayedAvailableTimeStandards) {
                if (ts.getName().toLowerCase().contains(query) || ts.getDescription().toLowerCase().contains(query)) {
                    filteredAvailableTimeStandards.add(ts);
                }
            }
        }
    }

    private void selectTimeStandard(TimeStandard ts) {
        // At 50 selections an info dialog shows the limit and nothing is added or reported, but
        // the adapter and labels below are still refreshed.
        if (preselectedTimeStandardList.size() >= 50) {
            DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(getContext(),R.string.message_maximum_selected_time_standards_exceeded).replace("##", String.valueOf(50)));
        } else {
            // The contains check keeps the selection free of duplicates.
            if (!preselectedTimeStandardList.contains(ts)) {
                preselectedTimeStandardList.add(ts);
            }
            ((TimeStandardSelectViewListener)getListener()).onTimeStandardSelectionChanged(preselectedTimeStandardList);
        }
        // Only the selection and count label are updated here, not the grouping; the selected list
        // is rebuilt below.
        availableAdapter.setPreselectedTimeStandardList(preselectedTimeStandardList);
        txtAvailableCount.setText(UIHelper.getResourceString(R.string.label_select_standard_available_items) + "(" + String.valueOf(availableAdapter.getCount()) + ")");
        displaySelectedStandards();
    }

    private void deselectTimeStandard(TimeStandard ts) {
        // remove relies on equals; an item not in the list is ignored, but the redraw and callback
        // still happen.
        preselectedTimeStandardList.remove(ts);
        displaySelectedStandards();
        ((TimeStandardSelectViewListener) getListener()).onTimeStandardSelectionChanged(preselectedTimeStandardList);
    }

    private void clearAllSelection() {
        // Clears in place, so any outside reference to this list, including the host's, also
        // becomes empty.
        preselectedTimeStandardList.clear();
        displayAvailableStandards();
        displaySelectedStandards();
        ((TimeStandardSelectViewListener)getListener()).onTimeStandardSelectionChanged(preselectedTimeStandardList);
    }

    /**
     * Returns the live working list, not a copy.
     */
    public List<TimeStandard> getSelectedTimeStandards() {
        return preselectedTimeStandardList;
    }

    private void displayRegionButtonCaption() {
        String caption = "";
        // Joins the selected region names with ", ", for example two regions give "A, B"; each
        // entry is cast to LSC.
        for (int i = 0; i < TimeStandardDataManager.getSelectedRegions().size(); i++) {
            if (i > 0) {
                caption += ", ";
            }
            caption += ((LSC) TimeStandardDataManager.getSelectedRegions().get(i)).getName();
        }
        // With no selected region, the manager picks the user's own region and its name becomes
        // the caption.
        if(TextUtils.isEmpty(caption)) {
            TimeStandardDataManager.pickMyRegion();
            caption = TimeStandardDataManager.getMyRegion().getName();
        }
        btnRegion.setButtonCaption(caption);
    }

    private void displayYearRange() {
        // An ignored end becomes 0 and shows as "All": 2022 to 2022 gives "2022", both ignored
        // gives "All", 2020 to ignored gives "2020 - All".
        int fyear = getSelectedDateRange().isFromYearIgnored() ? 0 : getSelectedDateRange().getFromYear();
        int tyear = getSelectedDateRange().isToYearIgnored() ? 0 : getSelectedDateRange().getToYear();

        if (fyear == tyear) {
            if (fyear > 0)
                txtYearRange.setText(String.valueOf(fyear));
            else
                txtYearRange.setText("All");
        } else {
            txtYearRange.setText(String.format("%s - %s", (fyear == 0 ? "All" : fyear), (tyear == 0 ? "All" : tyear)));
        }
    }

    public void showToolTips(final ODTooltipsTextView sender, TimeStandard ts) {
        tooltipsView.setText(ts.getDescription());
        tooltipsView.display(sender);
        // The tooltip text and position are set at once; attaching it to the sender is delayed by
        // 100 ms through a Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                sender.setObservrable(tooltipsView, 120, -15);
            }
        }, 100);
    }

    public List<TimeStandard> getPreselectedTimeStandardList() {
        return preselectedTimeStandardList;
    }

    /**
     * Replaces the list reference; adapters use the new list on their next display, and null makes
     * showData rebuild it from the manager.
     */
    public void setPreselectedTimeStandardList(List<TimeStandard> preselectedTimeStandardList) {
        this.preselectedTimeStandardList = preselectedTimeStandardList;
    }

    public DateRange getSelectedDateRange() {
        // Cached after first use: restored once from persisted storage, otherwise the current year
        // through the current year.
        if (dateRange != null) {
            return dateRange;
        }
        dateRange = AttendanceDataManager.restoreDateRange(DATE_RANGE_VIEW_NAME);
        if(dateRange == null) dateRange = new DateRange(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.YEAR));
        return dateRange;
    }

    /**
     * Order is ignored: sizes must match, and each working item must be in the saved list, so [A,
     * B] and [B, A] count as unchanged.
     */
    public boolean isDataHasChanged(){
        List<TimeStandard> checkedItems = getSelectedTimeStandards();
        List<TimeStandard> currentItems = TimeStandardDataManager.getSelectedTimeStandardList();
        if(checkedItems.size() != currentItems.size())
            return true;
        for(TimeStandard ts : checkedItems){
            if(!currentItems.contains(ts))
                return true;
        }
        return false;
    }

    public void saveTimeStandardsSelection(){
        // Hands the working list itself to the manager.
        TimeStandardDataManager.setSelectedTimeStandardList(getSelectedTimeStandards());
    }

    /**
     * The range is stored and persisted before refiltering, since getSelectedDateRange reads the
     * cached field; only the cached list is refiltered, not reloaded.
     */
    private void onDateRangeChanged(DateRange dateRange){
        this.dateRange = dateRange;
        AttendanceDataManager.persistDateRange(DATE_RANGE_VIEW_NAME, dateRange);
        displayYearRange();
        filterAvailableTimeStandards();
    }

    /**
     * A region change refetches all standards, and the load's response refilters and redraws.
     */
    private void onSelectedRegionsChanged(){
        displayRegionButtonCaption();
        loadAvailableTimeStandard();
    }

    /**
     * True expands every group and shows the "less" icon; false collapses every group and shows
     * the "more" icon. The group loop is posted 10 ms later through a Handler and reads the
     * adapter's group count at that time.
     */
    public void toggleListView(final boolean isCollapsed, final ExpandableListView lstTS, final TimeStandardSelectAdapter adapter, ODIconButton btnToggle) {
        this.isCollapsed = isCollapsed;
        if (isCollapsed) {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp);
        } else {
            btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                for(int i = 0;i < adapter.getGroupCount();i++) {
                    if (isCollapsed)
                        lstTS.expandGroup(i);
                    else
                        lstTS.collapseGroup(i);
                }
            }
        }, 10);
    }

    /**
     * Must be set before the first showData, because the tab hiding happens there and the adapter
     * type is fixed when it is first created.
     */
    public void setExclusiveMode(boolean exclusiveMode) {
        isExclusiveMode = exclusiveMode;
    }
}
