/*
 * Shows one member's attendance history, mixing practice and class attendances, with three buttons
 * that filter the list to all entries, classes only or practices only. loadSwimmerPractice fetches
 * member attendances through ClassDataManager, turns them into a SwimmerPractice and stores it in
 * the inherited swimmerPractice field. showPracticeList then reads that field, keeps entries
 * inside the selected date range, fills the header counts and passes the filtered rows to the
 * adapter. initUIControls must run before any filter click, because it looks up the buttons, and
 * initAdapter must have created the adapter before showPracticeList uses it. Tapping a row opens
 * either a practice detail activity or an attendance detail view.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.widget.AttendanceInfoHeaderView;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.SwimmerPractice;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.views.SwimmerDetailView;
import com.elrafen.ondeck.ui.widgets.IButtonListener;
import com.elrafen.ondeck.ui.widgets.ODCompoundButton;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.sestudio.entities.AttendanceTally;
import com.elrafen.core.entities.MemberAttendance;
import com.elrafen.sestudio.managers.ClassDataManager;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
import com.elrafen.sestudio.ui.activities.PracticeDetailActivity;
import com.elrafen.sestudio.ui.adapters.MemberAttendancesAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SESSwimmerDetailView extends SwimmerDetailView {
    /**
     * Starts at ALL to match btnViewAll being switched on in initUIControls; only the three button
     * listeners change it afterwards.
     */
    private Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;
    private TextView txtDOB;
    private ODCompoundButton btnViewAll,
            btnViewPractices,
            btnViewClasses;

    public SESSwimmerDetailView(Context context) {
        super(context);
    }

    public SESSwimmerDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SESSwimmerDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);

        // The pixel size of the smallest font dimension is passed as the lower bound when the date
        // range caption scales down to fit.
        int minFontSize = getContext().getResources().getDimensionPixelOffset(R.dimen.xxxSmallFontSize);
        btnDateRange.setCaptionAutoScaleDown(1, minFontSize, 1);

        txtDOB = rootView.findViewById(R.id.txtDOB);

        btnViewAll = rootView.findViewById(R.id.btnViewAll);
        // Each listener sets viewBy and calls onViewFilterChanged, which rebuilds the list from
        // the data already held; nothing is reloaded.
        btnViewAll.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL;
                onViewFilterChanged();
            }
        });
        btnViewClasses = rootView.findViewById(R.id.btnViewClasses);
        btnViewPractices = rootView.findViewById(R.id.btnViewPractices);
        btnViewClasses.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS;
                onViewFilterChanged();
            }
        });
        btnViewPractices.setListener(new IButtonListener() {
            @Override
            public void onButtonClicked() {
                viewBy = Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE;
                onViewFilterChanged();
            }
        });
        btnViewAll.setStatus(true);
    }

    @Override
    protected void displayMemberDetailInfo() {
        super.displayMemberDetailInfo();
        // The birth date is shown in month/day/year form after a "DOB: " prefix, for example "DOB:
        // 03/07/2012".
        txtDOB.setText("DOB: " + Utils.dateToString(getMember().getDateOfBirth(), "MM/dd/yyyy"));
    }

    @Override
    protected void setAttendanceModel() {
    }

    @Override
    protected void initAdapter() {
        // The adapter and its listener are created once; later calls keep the existing adapter
        // attached to lstPractices.
        if (this.adapter == null) {
            this.adapter = new MemberAttendancesAdapter(getContext());
            adapter.setListener(new MemberAttendancesAdapter.MemberAttendancesAdapterListener() {
                @Override
                public void onMemberSkillClicked(int memberSkillInfoId, int schoolId, int clientId, Date dateOfSkill) {

                }

                @Override
                public void onPracticeClicked(PracticeTally selectedItem, List<PracticeTally> pracItemTallies) {
                    // Practice entries open the practice detail screen only when they are main-set
                    // practices. Every other entry is treated as a class attendance and opens the
                    // attendance detail view.
                    if (selectedItem.isPracticeAttendance()) {
                        if (selectedItem.isMainSetPractice()) {
                            // The static onShown flag keeps a second practice detail activity from
                            // being started while one is showing.
                            if (PracticeDetailActivity.onShown) {
                                return;
                            }
                            // Only main-set practice tallies go into the pager list, and each one
                            // carries its practice id as both schedule id and id.
                            List<Practice> practices = new ArrayList<>();
                            for (PracticeTally tally : pracItemTallies) {
                                if (!tally.isPracticeAttendance() || !tally.isMainSetPractice()) {
                                    continue;
                                }
                                Practice p = new Practice();
                                p.setScheduleId(tally.getPracticeId());
                                p.setId(tally.getPracticeId());
                                p.setMainset(true);
                                practices.add(p);
                            }
                            Practice selectedPractice = new Practice();
                            selectedPractice.setScheduleId(selectedItem.getPracticeId());
                            selectedPractice.setId(selectedItem.getPracticeId());

                            // The position comes from indexOf, so it depends on how Practice
                            // compares instances; selectedPractice carries the same two ids as its
                            // entry in the list.
                            int index = practices.indexOf(selectedPractice);
                            openPracticeDetailDialog(index, practices);
                        }
                    } else {
                        // NAA users get no class attendance detail, and the onShown flag below
                        // blocks a second detail screen.
                        if (CacheDataManager.isNAAUser()) {
                            return;
                        }
                        if (AttendanceDetailActivity.onShown) {
                            return;
                        }
                        // Non-practice tallies are cast to AttendanceTally, so every class entry
                        // in the list must be of that type or the cast throws.
                        AttendanceTally selectedAttData = (AttendanceTally) selectedItem;
                        IAttendanceUIViewModel selectedAtt = selectedAttData.toClassAttendance();

                        List<IAttendanceUIViewModel> attendanceList = new ArrayList<>();
                        // Unlike the practice branch, this list keeps every tally, so the detail
                        // view can page through practices (via createPractice) and classes
                        // together.
                        for (PracticeTally item : pracItemTallies) {
                            if (item.isPracticeAttendance()) {
                                attendanceList.add(item.createPractice());
                            } else {
                                AttendanceTally tmpAttData = (AttendanceTally) item;
                                IAttendanceUIViewModel p = tmpAttData.toClassAttendance();
                                attendanceList.add(p);
                            }
                        }
                        // When the selected class cannot be converted, the first entry of the list
                        // becomes the selection.
                        if (selectedAtt == null) {
                            selectedAtt = attendanceList.get(0);
                        }
                        UIObjectList attendances = new UIObjectList(selectedAtt, attendanceList);

                        Bundle bundle = new Bundle();
                        // The selection and the whole list travel together under the "Attendances"
                        // key.
                        bundle.putSerializable("Attendances", attendances);
                        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showAttendanceDetailView(getContext(), bundle);
                    }
                }

                @Override
                public void onListFinishRendering() {

                }
            });
            lstPractices.setAdapter(adapter);
        }
    }

    @Override
    public void loadSwimmerPractice(int memberId, DateRange dateRange, BaseDataManager.DataManagerListener<SwimmerPractice> dataListener) {
        // Wraps the caller's listener. On success the response is converted with
        // toSwimmerPractice(false), stamped with the member id and date range, and stored in
        // swimmerPractice before the caller is told, so showPracticeList can read it.
        ClassDataManager.loadMemberAttendances(memberId, dateRange, new BaseDataManager.DataManagerListener<MemberAttendance>() {
            @Override
            public void onPrepare() {
                dataListener.onPrepare();
            }

            @Override
            public void onResponse(MemberAttendance data) {
                swimmerPractice = data.toSwimmerPractice(false);
                swimmerPractice.setMemberId(memberId);
                swimmerPractice.setPracticeDateRange(dateRange);
                dataListener.onResponse(swimmerPractice);
            }

            @Override
            public void onError(String errorMessage) {
                dataListener.onError(errorMessage);
            }
        }, null);
    }

    @Override
    protected void openPracticeDetailDialog(int selectedIndex, List<Practice> pracItemTallies) {
        // A null or empty list opens nothing, because CollectionUtils.isEmpty is true for both.
        if (CollectionUtils.isEmpty(pracItemTallies)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("position", selectedIndex);
        // The selection inside UIObjectList is null; the selected entry is passed only through the
        // separate "position" value.
        bundle.putSerializable("Practices", new UIObjectList(null, pracItemTallies));
        Intent myIntent = new Intent(CoreAppService.getInstance().getCurrentActivity(), PracticeDetailActivity.class);
        // The bundle is stored in CoreAppService under the activity's simple class name before
        // startActivity runs, instead of being put on the intent as extras.
        CoreAppService.getInstance().putBundle(PracticeDetailActivity.class.getSimpleName(), bundle);
        CoreAppService.getInstance().getCurrentActivity().startActivity(myIntent);
    }

    @Override
    protected void showPracticeList() {
        // The distance unit is fixed to meters, and the header's distance value is passed as 0f.
        Constants.DISTANCE_DISPLAY_UNIT distanceUnit = Constants.DISTANCE_DISPLAY_UNIT.METERS;
        int pracAttCount = 0, classAttCount = 0;

        List<PracticeTally> pracItemTallies = new ArrayList<>();
        List<PracticeTally> viewPracItemTallies = new ArrayList<>();
        // With no swimmerPractice loaded, both lists stay empty and both counts stay at zero.
        if (this.swimmerPractice != null) {
            List<PracticeTally> pracTallyList = this.swimmerPractice.getPracticeTallyList();
            for (PracticeTally item : pracTallyList) {
                // Entries outside the selected date range are skipped completely: they are neither
                // counted nor listed.
                if (!this.getSelectedDateRange().isMatched(item.getDateValue())) {
                    continue;
                }
                // Counting happens before the view filter is applied, so header totals do not
                // change with the filter. Example: 3 practices and 2 classes in range with CLASS
                // selected show 2 rows, while the header still reports 3 practices and 2 classes.
                if (item.isPracticeAttendance()) {
                    pracAttCount++;
                } else {
                    classAttCount++;
                }

                if (this.viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL
                        || (this.viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS && !item.isPracticeAttendance())
                        || (this.viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE && item.isPracticeAttendance())) {
                    viewPracItemTallies.add(item);
                }

                // This list holds every in-range entry whatever the filter, and it feeds the
                // header calculations below.
                pracItemTallies.add(item);
            }
        }
        // When swimmerPractice exists, its stored percentage is used. The calculated fallback runs
        // only when swimmerPractice is null, and in that case pracItemTallies is empty.
        int attPercent = (int) (this.swimmerPractice != null ? this.swimmerPractice.getAttendancePercentage()
                : AttendanceDataManager.calculateAttendancePercentage(pracItemTallies, false));
        int attCount = (int) AttendanceDataManager.calculateAttendanceDisplayCount(pracItemTallies, true);
        Constants.DISTANCE_DISPLAY_UNIT distUnit = distanceUnit;
        AttendanceInfoHeaderView.AttendanceHeaderData headerData = new AttendanceInfoHeaderView.AttendanceHeaderData(0f, distUnit,
                attPercent,
                attCount,
                pracAttCount);
        headerData.setClassCounts(classAttCount);
        attendanceInfoHeaderView.showData(headerData);
        // Only the filtered rows reach the adapter, sorted by the sortBy value that
        // loadSortSettings sets.
        this.adapter.setPractices(viewPracItemTallies, this.sortBy);
        showOrHideTxtNoAttendance();
    }

    @Override
    protected void loadSortSettings(String currentDateRangeTypeAsString) {
        // The argument is not read: the sort is always date and time in descending order, and the
        // sort button is updated to show that direction.
        sortBy = Constants.SWIMMER_ATTENDANCE_HISTORY_SORT_BY.DATE_TIME;
        sortBy.setDescendingOrder(true);
        btnSort.setDescendingOrder(sortBy.isDescendingOrder());
    }

    private void onViewFilterChanged() {
        // Exactly one of the three buttons ends up switched on, the one that matches viewBy.
        btnViewAll.setStatus(this.viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.ALL);
        btnViewClasses.setStatus(this.viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.CLASS);
        btnViewPractices.setStatus(this.viewBy == Constants.SWIMMER_ATTENDANCE_HISTORY_VIEW_BY.PRACTICE);
        showPracticeList();
    }

}
