/*
 * Shows one member's practice attendance for a chosen date range, with summary figures (percentage
 * or count, total distance in yards or meters, practice count) above a sortable practice list.
 * Data flows from show or showData through loadMemberAttendances; a successful response goes to
 * displayPracticeInfo and then showPracticeList, which refreshes the summary, the adapter and the
 * empty-data view together. displayedList is the shared state every refresh reads, so it must be
 * non-null before showPracticeList runs. The sort choice and direction are saved under viewName
 * and restored in initUIControls. The date range is cached in selectedDateRange and mirrored into
 * AttendanceDataManager, which is where loading reads it from.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.Practice;
import com.elrafen.ondeck.IMainActivity;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.SortSettings;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.adapters.SwimmerPracticesAdapter;
import com.elrafen.ondeck.ui.dialogs.CustomDateRangeDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.SortSettingsHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.ui.widgets.ODCompoundCenterButton;
import com.elrafen.ondeck.ui.widgets.ODSortButton;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class MemberAttendanceView extends PersonInfoView {
    public static Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;

    protected TextView txtAttendancePercentage;
    protected TextView txtDistance;
    protected TextView txtDistanceUnit;
    protected TextView txtPractices;
    protected ListView lstPractices;
    protected View noDataView;

    protected ODCompoundButton btnDateRange;
    protected ODSortButton btnSort;
    /**
     * Sort popup whose visibility doubles as its open state: GONE means closed.
     */
    private SwimmerAttendancesSortPopupView ltSortAction;
    /**
     * Last fetched result, set to null after a load error; showAttendanceDisplayInfo then computes
     * the percentage from the list instead.
     */
    protected SwimmerPractice swimmerPractice;
    /**
     * Copy of the fetched tallies that drives the counters, the distance and the adapter.
     */
    protected List<PracticeTally> displayedList;
    protected SwimmerPracticesAdapter adapter;
    /**
     * Recomputed from the data by showPracticeList, and flipped by the distance button between
     * reloads.
     */
    protected boolean isDisplayingInYards;
    /**
     * The descending flag is set on the enum constant itself, so it is shared by every holder of
     * that constant.
     */
    protected Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sortBy;

    private View lblPercentageSettings;
    private View icnCountSettings;
    private View icnAttendanceDisplaySettings;
    /**
     * Key under which the sort settings are saved and restored.
     */
    private final String viewName = "MemberAttendanceView";

    /**
     * Resolved lazily by getSelectedDateRange.
     */
    private DateRange selectedDateRange;

    public MemberAttendanceView(Context c) {
        super(c);
    }

    public MemberAttendanceView(Context c, AttributeSet attributeSet) {
        super(c, attributeSet);
    }
    
    @Override
    public View inflateContentView(Context c, AttributeSet attributeSet) {
        View v = ((LayoutInflater) c
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                CoreAppService.getMergedResourceId(R.layout.member_attendance_view), this);
        // Called after inflation because every lookup needs the inflated children.
        initUIControls(v);
        return v;
    }

    /**
     * Finds the child views and wires the listeners. loadSortSettings comes last because it writes
     * to btnSort, which must already be assigned.
     */
    protected void initUIControls(View v) {
        TextView lblNoAttendance = (TextView) v.findViewById(R.id.noData);
        lblNoAttendance.setText(UIHelper.getResourceString(getContext(), R.string.label_no_attendance_for_member));

        lblPercentageSettings = v.findViewById(R.id.lblPercentageSettings);
        icnCountSettings = v.findViewById(R.id.icnCountSettings);
        icnAttendanceDisplaySettings = v.findViewById(R.id.icnAttendanceDisplaySettings);
        txtAttendancePercentage = (TextView) v.findViewById(R.id.txtAttendancePercentage);
        txtDistance = (TextView) v.findViewById(R.id.txtDistance);
        txtDistanceUnit = (TextView) v.findViewById(R.id.txtDistanceUnit);
        txtPractices = (TextView) v.findViewById(R.id.txtPractices);
        lstPractices = (ListView) v.findViewById(R.id.lstPractices);
        noDataView = v.findViewById(R.id.noData);
        // Same view as lblNoAttendance, since both are looked up by R.id.noData.
        UIHelper.formatAMAEmptyDataView((TextView)noDataView);

        btnDateRange = (ODCompoundButton) v.findViewById(R.id.btnDateRange);
        btnDateRange.setListener(new ODCompoundCenterButton.CompoundCenterButtonListener() {
            @Override
            public void onButtonClicked() {
                displayDateRangeDialog();
            }
        });

        v.findViewById(R.id.btnAttendanceDisplaySettings).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // PERCENT becomes COUNT and any other value becomes PERCENT, then the summary is
                // redrawn from the current list without reloading.
                ApplicationDataManager.setMemberAttendanceDisplaySettingsOnRef(ApplicationDataManager.getMemberAttendanceDisplaySettingsOnRef() == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT ? Constants.ATTENDANCE_DISPLAY_SETTINGS.COUNT : Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT);
                showAttendanceDisplayInfo(displayedList);
            }
        });

        View btnDistance = v.findViewById(R.id.btnDistance);
        // In the SeStudio module the distance toggle is hidden. Otherwise a tap switches units and
        // recomputes only the distance text.
        if (Constants.isSeStudioModule()) {
            btnDistance.setVisibility(View.GONE);
        } else {
            v.findViewById(R.id.btnDistance).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDisplayingInYards = !isDisplayingInYards;
                    displayDistanceWithUnit();
                }
            });
        }

        btnSort = (ODSortButton) v.findViewById(R.id.btnSort);
        btnSort.setListener(new ODSortButton.SortButtonListener() {
            @Override
            public void onButtonClicked() {
                // The button toggles the popup, and setStatus(true) marks it as open.
                if (ltSortAction.getVisibility() == View.GONE) {
                    displaySortPopup();
                    btnSort.setStatus(true);
                } else {
                    dismissSortView();
                }
            }

            @Override
            public void onOrderChanged(boolean isDescending) {
                // Changing direction saves the settings and re-sorts the list, leaving the popup
                // as it is.
                sortBy.setDescendingOrder(isDescending);
                saveSortSettings(viewName);
                showPracticeList();
            }
        });

        ltSortAction = (SwimmerAttendancesSortPopupView) v.findViewById(R.id.ltSortAction);
        ltSortAction.setSortListener(new SwimmerAttendancesSortPopupView.SwimmerAttendancesSortPopupViewListener() {
            @Override
            public void onSortSelected(Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY sort_by) {
                // The chosen constant's own descending flag sets the button's arrow, so an earlier
                // direction for that constant is kept.
                sortBy = sort_by;
                btnSort.setDescendingOrder(sortBy.isDescendingOrder());
                btnSort.setStatus(false);
                saveSortSettings(viewName);
                showPracticeList();
                dismissSortView();
            }

            @Override
            public void onDismiss() {
                dismissSortView();
            }
        });

        loadSortSettings(viewName);
    }

    @Override
    public void initVariables() {
        displayedList = new ArrayList<>();
    }

    @Override
    public void show() {
        // The caption is set before the person check, so the date range shows even when no person
        // is loaded.
        btnDateRange.setButtonCaption(UIHelper.getPracticeDateRangeString(getActivity(), getSelectedDateRange().getDateRange()));
        if(getPerson() == null){
            return;
        }
        loadMemberAttendances();
    }

    protected void initAdapter(){
        // The adapter is created and attached once; later calls do nothing.
        if (adapter == null) {
            adapter = new SwimmerPracticesAdapter(getContext());
            adapter.setListener(new SwimmerPracticesAdapter.SwimmerPracticesAdapterListener() {
                @Override
                public void onListFinishRendering() {
                    // Closes the waiting message opened in onPrepare once the list has rendered.
                    getListener().dismissWaitingMessage();
                }

                @Override
                public void onPracticeClicked(PracticeTally practiceTally, List<PracticeTally> practiceTallyList) {
                    // Only main-set practices navigate. A one-item list is built holding a
                    // Practice that carries just the schedule id, opened at position 0.
                    if(practiceTally.isMainSetPractice()) {
                        BaseActivity activity = (BaseActivity) UIHelper.scanForActivity(getContext());
                        IMainActivity mainActivity = activity instanceof IMainActivity ? (IMainActivity) activity : null;
                        // If the host activity is not an IMainActivity, the tap is ignored.
                        if(mainActivity == null) return;

                        Bundle actionParams = new Bundle();
                        Practice practice = new Practice();
                        practice.setScheduleId(practiceTally.getPracticeId());
                        practice.setMainset(true);

                        List<Practice> practiceList = new ArrayList<>();
                        actionParams.putInt("position", 0);
                        practiceList.add(practice);
                        ActionMenuItem menuItem = mainActivity.createMenuItem(UIHelper.getResourceString(
                                getContext(), R.string.practice_detail),
                                Constants.MENU_ITEMS.PRACTICE_MANAGEMENT);
                        CoreAppService.getInstance()
                                .getTUViewHelper()
                                .getViewNavigation()
                                .showPracticeDetailFragment(getContext(), practiceList, actionParams, menuItem);
                    }
                }
            });
            lstPractices.setAdapter(adapter);
        }
    }

    @Override
    public void showData() {
        if(getPerson() == null){
            return;
        }
        loadMemberAttendances();
    }

    protected void displayPracticeInfo() {
        initAdapter();
        // Copies the list so that later reassignments of displayedList leave swimmerPractice's
        // list untouched.
        displayedList = new ArrayList<>(swimmerPractice.getPracticeTallyList());
        showPracticeList();
    }

    protected void displayDistanceWithUnit() {
        if (isDisplayingInYards) {
            float yardsDistance = AttendanceDataManager.calculateAttendanceDistance(displayedList);
            txtDistance.setText(UIHelper.getTotalDistanceString(yardsDistance));
            txtDistanceUnit.setText("YARDS");
        } else {
            float meterDistance = AttendanceDataManager.calculateAttendanceDistanceInMeters(displayedList);
            txtDistance.setText(UIHelper.getTotalDistanceString(meterDistance));
            txtDistanceUnit.setText("METERS");
        }
    }

    protected void showPracticeList() {
        // Meters by default, yards if any tally has distance type "y" in either case; for tallies
        // typed "m" and "Y", yards are shown.
        isDisplayingInYards = false;
        for (PracticeTally practiceTally : displayedList) {
            if (practiceTally.getDistanceType().equalsIgnoreCase("y")) {
                isDisplayingInYards = true;
                break;
            }
        }
        int practiceCount = AttendanceDataManager.getAttendancePracticeCount(displayedList);
        txtPractices.setText(String.valueOf(practiceCount));
        displayDistanceWithUnit();

        // Creates the adapter if nothing has loaded yet.
        initAdapter();
        // The adapter sorts with the current sortBy, including its descending flag.
        adapter.setPractices(displayedList, getSortBy());
        showAttendanceDisplayInfo(displayedList);
        setLayoutForNoAttendanceFound();
    }

    protected void setLayoutForNoAttendanceFound() {
        // CollectionUtils.isEmpty treats both null and empty lists as empty.
        boolean isNoAttendanceFound = CollectionUtils.isEmpty(displayedList);
        setEmptyDataView(isNoAttendanceFound);
    }

    protected void setEmptyDataView(boolean isEmpty) {
        noDataView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        lstPractices.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    protected void loadMemberAttendances() {
        // Loads using the range stored in AttendanceDataManager, which getSelectedDateRange and
        // onDateRangeChanged keep in step with selectedDateRange.
        AttendanceDataManager.getSwimmerPracticesImmediately(getMember().getId(), AttendanceDataManager.getMemberSelectedAttendanceDateRange(), new BaseDataManager.DataManagerListener<SwimmerPractice>() {
            @Override
            public void onPrepare() {
                getListener().displayWaitingMessage(getResources().getString(R.string.message_loading_data));
            }

            @Override
            public void onResponse(SwimmerPractice swimmerPractice) {
                // Stored before displaying because showAttendanceDisplayInfo reads it.
                MemberAttendanceView.this.swimmerPractice = swimmerPractice;
                displayPracticeInfo();
            }

            @Override
            public void onError(String errorMessage) {
                getListener().dismissWaitingMessage();
                MemberAttendanceView.this.swimmerPractice = null;
                // Clearing to an empty list makes the summary show "---" and swaps in the no-data
                // view.
                displayedList = new ArrayList<>();
                showPracticeList();
                Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void displayDateRangeDialog() {
        DialogHelper.displayCustomDateRangeDialog(getActivity(), getSelectedDateRange(), new CustomDateRangeDialog.CustomDateRangeDialogListener() {
            @Override
            public void onDoneButtonClicked(DateRange dateRange) {
                // The caption updates at once, before the reload finishes.
                btnDateRange.setButtonCaption(UIHelper.getPracticeDateRangeString(getActivity(), dateRange.getDateRange()));
                AttendanceDataManager.setMemberSelectedAttendanceDateRange(dateRange);
                onDateRangeChanged(dateRange);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        }, null);
    }
    /**
     * Percent mode prefers the percentage on swimmerPractice and otherwise computes one; the int
     * cast truncates, so 87.9 shows as 87. Count mode strips a trailing decimal point and zeros
     * from the text, so "12.0" shows as "12".
     */
    public void showAttendanceDisplayInfo(List<PracticeTally> practiceTalies){
        if (ApplicationDataManager.getMemberAttendanceDisplaySettingsOnRef() == Constants.ATTENDANCE_DISPLAY_SETTINGS.PERCENT) {
            int percent = (int) (swimmerPractice != null ? swimmerPractice.getAttendancePercentage() : AttendanceDataManager.calculateAttendancePercentage(practiceTalies, true));
            txtAttendancePercentage.setText(String.valueOf(percent) + "%");
            icnAttendanceDisplaySettings.setVisibility(View.GONE);
            txtAttendancePercentage.setGravity(Gravity.CENTER);
            lblPercentageSettings.setAlpha(1.0f);
            icnCountSettings.setAlpha(0.3f);
        } else {
            txtAttendancePercentage.setText(String.valueOf(AttendanceDataManager.calculateAttendanceDisplayCount(practiceTalies, true)).replaceAll("\\.?0*$", ""));
            icnAttendanceDisplaySettings.setVisibility(View.VISIBLE);
            txtAttendancePercentage.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            lblPercentageSettings.setAlpha(0.3f);
            icnCountSettings.setAlpha(1.0f);
        }
        // Runs after both branches, so an empty list always shows "---" centred, whichever mode is
        // set.
        if(practiceTalies.size() == 0){
            txtAttendancePercentage.setText("---");
            icnAttendanceDisplaySettings.setVisibility(View.GONE);
            txtAttendancePercentage.setGravity(Gravity.CENTER);
        }
    }

    /**
     * Caches the new range and reloads the attendance for it.
     */
    private void onDateRangeChanged(DateRange dateRange) {
        selectedDateRange = dateRange;
        AttendanceDataManager.setMemberSelectedAttendanceDateRange(dateRange);
        loadMemberAttendances();
    }

    /**
     * Returns the cached range. Otherwise it tries the range saved under "ALL" and pushes it into
     * AttendanceDataManager so loading uses the same range, or falls back to the manager's current
     * range.
     */
    public DateRange getSelectedDateRange() {
        if(selectedDateRange != null) {
            return selectedDateRange;
        }
        selectedDateRange = AttendanceDataManager.restoreDateRange("ALL");
        if(selectedDateRange == null){
            selectedDateRange = AttendanceDataManager.getMemberSelectedAttendanceDateRange();
        } else {
            AttendanceDataManager.setMemberSelectedAttendanceDateRange(selectedDateRange);
        }
        return selectedDateRange;
    }

    @Override
    public void setTitle(String title) {

    }

    private void dismissSortView() {
        ltSortAction.setVisibility(View.GONE);
        btnSort.setStatus(false);
    }

    private void displaySortPopup() {
        ltSortAction.setCurrentSortByValue(getSortBy());
        ltSortAction.setVisibility(View.VISIBLE);
    }

    protected Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY getSortBy(){
        return sortBy;
    }

    protected void saveSortSettings(String screenName) {
        SortSettings newSortSettings = new SortSettings();
        // loadSortSettings indexes values() by this number, so getValue must equal the constant's
        // position in the enum for the setting to restore correctly.
        newSortSettings.setSortValue(sortBy.getValue());
        // The direction is taken from the button rather than from sortBy.
        newSortSettings.setDescending(btnSort.isDescendingOrder());
        SortSettingsHelper.saveSortSettingsByScreenName(screenName, newSortSettings);
    }

    protected void loadSortSettings(String screenName) {
        SortSettings sortSettings = SortSettingsHelper.getSortSettingsByScreenName(screenName);
        Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY[] allValues = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.values();
        // Needs saved settings to exist and a sort value within 0 to values().length - 1, or the
        // lookup fails.
        sortBy = allValues[sortSettings.getSortValue()];
        sortBy.setDescendingOrder(sortSettings.isDescending());
        btnSort.setDescendingOrder(sortSettings.isDescending());
    }
    protected boolean isAttendanceEnable(){
        return true;
    }
}
