/*
 * Customizes the attendance history pager for records that mix practice attendance and class
 * attendance, all handled as AttendanceTally. Each row is marked C or P and shows an attendance
 * letter, a roster group or slot, and a formatted time. The chart counts only practice records:
 * the pie gives one slice per attendance state and removes the records it matches, and the bar
 * chart gives one averaged percentage per day of the range. A click on a class record opens
 * attendance detail over the whole list, and a click on a MainSet practice opens practice detail
 * over the MainSet practices.
 */
package com.elrafen.sestudio.ui.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.gomotion.R;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.util.CommonUtil;
import com.elrafen.mainset.ui.views.AttendanceDetailViewHolder;
import com.elrafen.mainset.ui.widget.AttendanceHistoryViewPager;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.entities.RosterGroup;
import com.elrafen.ondeck.ui.charts.ChartAdapter;
import com.elrafen.ondeck.ui.charts.IChartAdapter;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.fragments.SwimmerAttendanceHistoryChartView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.widgets.ODTextView;
import com.elrafen.sestudio.entities.AttendanceTally;
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;
import com.elrafen.sestudio.ui.activities.PracticeDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class SESAttendanceHistoryViewPager extends AttendanceHistoryViewPager {
    /**
     * Two-digit month, day and year, then 12-hour time with an AM/PM marker; one instance is
     * shared by all rows.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy hh:mm a");

    public SESAttendanceHistoryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SESAttendanceHistoryViewPager(Context context) {
        super(context);
    }

    @Override
    protected AttendanceDetailViewHolder getAttendanceDetailViewHolder() {
        return new SESAttendanceDetailViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.gm_swimmer_attendance_history_detail_item, null, false));
    }

    /**
     * The cast relies on every holder coming from getAttendanceDetailViewHolder above.
     */
    @Override
    protected void initAttendanceDetailViewHolder(RecyclerView.ViewHolder holder, int position, PracticeTally object) {
        ((SESAttendanceDetailViewHolder)holder).init(object);
    }

    @Override
    protected SwimmerAttendanceHistoryChartView getChartView() {
        return new SwimmerAttendanceHistoryChartView(getContext()){
            // Counts practice records whose attendance name resolves to the same state id as ras;
            // null and class records are skipped. Matched records are removed from the caller's
            // list, so a record counted for one state is not counted again for a later state.
            // Every non-null element is cast to AttendanceTally. The return value tells whether
            // the slice has any records.
            @Override
            protected boolean pieChartBuilderRender(IAttendanceState ras, List<PracticeTally> attendanceTallies, ChartAdapter.Builder builder) {
                List<PracticeTally> list = new ArrayList<>();
                int count = 0;
                for (PracticeTally data : attendanceTallies) {
                    if (data == null || !((AttendanceTally) data).isPracticeAttendance())
                        continue;
                    IAttendanceState state = CacheDataManager.getAttendanceStateByName(data.getSwimmerAttendance().getAttendance(), data.isMainSetPractice());
                    if (ras.getId() == state.getId()) {
                        list.add(data);
                        count++;
                    }
                }
                attendanceTallies.removeAll(list);
                builder.setData(ras.getTitle(), count);
                return count > 0;
            }

            // Sums the per-record percentages, skipping visitors unless countByVisitor is set. The
            // sum is divided only by the number of records that are neither visitor nor excused,
            // with a floor of one. With visitors counted, regular 1.0, regular 0.5 and visitor 1.0
            // give 2.5 / 2 * 100 = 125, and an empty list gives 0. The rounded int is returned as
            // a float.
            private float calculateAttendancePercentage(List<PracticeTally> tallies, boolean countByVisitor) {
                float percentageSum = 0f;
                int addFactor = 0;
                for(PracticeTally tally: tallies) {
                    if(countByVisitor || !tally.isVisitor())
                        percentageSum += tally.getPracticePercentages();
                    else
                        continue;
                    if(!tally.isVisitor() && !tally.isAttendanceExcused())
                        addFactor += 1;
                }
                int divide = addFactor == 0? 1: addFactor;
                float result = percentageSum/divide * 100;
                return Math.round(result);
            }

            @Override
            protected List<IChartAdapter> getBarChartAdapter(List<PracticeTally> data, DateRange range) {
                ChartAdapter.Builder builder = new ChartAdapter.Builder<>()
                        .setLabel("Attendance")
                        .setForceShowDataPercent(true);
                // Works on a copy so the removals below leave the caller's list unchanged.
                List<PracticeTally> clonedData = new ArrayList<>(data);
                // Only custom ranges get one extra day; a custom range reporting 6 days yields 7
                // bars.
                int numOfDays = range.getNumberOfDays() + (range.getDateRange() == Constants.DATE_RANGE.CUSTOM ? 1 : 0);
                Calendar calendar = Calendar.getInstance();
                calendar.setFirstDayOfWeek(Calendar.SUNDAY);
                calendar.setTime(range.getFrom());
                // One bar per calendar day from the range start, including days with no records,
                // which get 0.
                for (int daySteps = 0; daySteps < numOfDays; daySteps++) {
                    Date date = calendar.getTime();
                    List<PracticeTally> practiceByDate = new ArrayList<>();
                    for (PracticeTally attendanceInfo : clonedData) {
                        // Class records are kept out of the bars; records of any other
                        // PracticeTally type are always considered.
                        if (attendanceInfo instanceof AttendanceTally && !attendanceInfo.isPracticeAttendance())
                            continue;
                        if (SortUtil.compareDateWithoutTime(attendanceInfo.getDateValue(), date) == 0)
                            practiceByDate.add(attendanceInfo);
                    }
                    // Each record lands in at most one day, and later days scan fewer records.
                    clonedData.removeAll(practiceByDate);
                    float attendancePercent = calculateAttendancePercentage(practiceByDate, true);
                    builder.setData(date, attendancePercent);
                    calendar.add(Calendar.DATE, 1);
                }
                // Bars are ordered by day, ignoring the time of day.
                Comparator<Date> sortByDateAsc = new Comparator<Date>() {
                    @Override
                    public int compare(Date date, Date other) {
                        return SortUtil.compareDateWithoutTime(date, other);
                    }
                };
                final IChartAdapter chartAdapter = builder.build();
                chartAdapter.setSortComparator(sortByDateAsc);
                setLeftYAsisAdapter(chartAdapter);
                return Arrays.asList(chartAdapter);
            }
        };
    }

    @Override
    protected void onAttendanceHistoryClicked(int index, PracticeTally data) {
        // A class record opens attendance detail unless the user is an NAA user or that activity
        // is already showing. The list holds every record in practiceTallyDataList: practices are
        // converted with createPractice and classes with toClassAttendance. The clicked record is
        // the selection, and the first entry is used when its conversion gives null.
        if (!data.isPracticeAttendance()) {
            if(CacheDataManager.isNAAUser()) {
                return;
            }

            if(AttendanceDetailActivity.Companion.getOnShown()){
                return;
            }

            IAttendanceUIViewModel selected = ((AttendanceTally) data).toClassAttendance();
            List<IAttendanceUIViewModel> classes = new ArrayList<IAttendanceUIViewModel>();
            for (PracticeTally t : practiceTallyDataList) {
                classes.add(t.isPracticeAttendance() ? t.createPractice() : ((AttendanceTally) t).toClassAttendance());
            }
            if (selected == null)
                selected = classes.get(0);
            UIObjectList attendances = new UIObjectList<IAttendanceUIViewModel>(selected, classes);
            Bundle bundle = new Bundle();
            bundle.putSerializable("Attendances", attendances);
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showAttendanceDetailView(this.getContext(), bundle);
        } else {
            // Practice records open detail only for MainSet practices; other practices do nothing.
            // The list holds one Practice per MainSet practice record, using the practice id as
            // both id and schedule id.
            if (data.isMainSetPractice()) {
                List<Practice> practices = new ArrayList<>();
                for (PracticeTally value : practiceTallyDataList) {
                    if (!value.isPracticeAttendance())
                        continue;
                    if (!value.isMainSetPractice())
                        continue;
                    Practice practice = new Practice();
                    practice.setScheduleId(value.getPracticeId());
                    practice.setId(value.getPracticeId());
                    practice.setMainset(true);
                    practices.add(practice);
                }
                Practice selectedPractice = new Practice();
                selectedPractice.setScheduleId(data.getPracticeId());
                selectedPractice.setId(data.getPracticeId());
                // Depends on how Practice compares for equality, and List.indexOf gives -1 when
                // nothing matches; the selected copy leaves the mainset flag unset.
                int selectedIndex = practices.indexOf(selectedPractice);
                openPracticeDetailDialog(selectedIndex, practices);
            }

        }
    }

    private void openPracticeDetailDialog(int selectedPracticeIndex, List<Practice> practices) {
        // An empty list opens nothing. The bundle is stored in CoreAppService under
        // PracticeDetailActivity's simple class name rather than in the intent, and this happens
        // before the activity is started from the current activity.
        if(CollectionUtils.isEmpty(practices)){
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putInt("position", selectedPracticeIndex);
        UIObjectList practiceList = new UIObjectList<>(null, practices);
        bundle.putSerializable("Practices", practiceList);
        Intent intent = new Intent(CoreAppService.getInstance().getCurrentActivity(), PracticeDetailActivity.class);
        CoreAppService.getInstance().putBundle(PracticeDetailActivity.class.getSimpleName(), bundle);
        CoreAppService.getInstance().getCurrentActivity().startActivity(intent);
    }

    public static class SESAttendanceDetailViewHolder extends AttendanceDetailViewHolder {
        private ODTextView circleClassOrPractice, circleClassAOrP, icnKiosk;
        private View llClass;
        private ODTextView txtRosterGroup;
        public SESAttendanceDetailViewHolder(View view) {
            super(view);
            ArrayList<View> removeViews = new ArrayList<View>();
            // Hides each view whose content description contains "ondeck_content", using the
            // framework's case-insensitive substring match.
            view.findViewsWithText(removeViews, "ondeck_content", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for(View v : removeViews) {
                v.setVisibility(GONE);
            }

            circleClassOrPractice = view.findViewById(R.id.circleClassOrPractice);
            circleClassAOrP = view.findViewById(R.id.circleClassAOrP);
            icnKiosk = view.findViewById(R.id.icnKiosk);
            llClass = view.findViewById(R.id.ll_class);
            txtRosterGroup = view.findViewById(R.id.txtRosterGroup);
        }

        @Override
        protected void bindAppSpecificInfo(PracticeTally data){
            // A scrapbook adds its icon and a " *" suffix, so a scrapbook practice named Swim
            // shows "Swim *"; without a scrapbook the icon id is 0.
            int[] drawableIds = new int[]{data.isHasScrapbook() ? R.drawable.ic_practice_scrapbook : 0};
            String dataTitle = String.format("%s%s", data.getPracticeName(), data.isHasScrapbook() ? " *" : "");
            practiceName.setText(CommonUtil.getImageSpannableText(dataTitle, drawableIds));
        }

        @Override
        public void init(PracticeTally data) {
            // Every record is cast to AttendanceTally. Each branch sets the visibility of both the
            // class row and the practice type view, and the CENTER_VERTICAL rule is added or
            // removed on each call, so a recycled holder keeps nothing from its previous row.
            super.init(data);
            AttendanceTally classAttendance = (AttendanceTally) data;
            boolean isPractice = classAttendance.isPracticeAttendance();
            if (!isPractice) {
                circleClassOrPractice.setBackgroundResource(R.drawable.circle_fill_red);
                circleClassOrPractice.setText("C");
                llClass.setVisibility(VISIBLE);
                // INVISIBLE hides the practice type but keeps its space in the layout.
                practiceViewType.setVisibility(View.INVISIBLE);
                txtRosterGroup.setText("Reg Slot " + classAttendance.getClassInfo().getSlotOrder());
                // Takes the first character of the attendance text, or P when that text is empty.
                // Absent gives A, drawn on red; the check ignores case, and any other letter is
                // drawn on green.
                String att = !TextUtils.isEmpty(classAttendance.getMemberTallyInfo().getAttendance()) ? classAttendance.getMemberTallyInfo().getAttendance().substring(0, 1) : "P";
                if (att.equalsIgnoreCase("A")) {
                    circleClassAOrP.setBackgroundResource(R.drawable.circle_fill_red);
                } else {
                    circleClassAOrP.setBackgroundResource(R.drawable.circle_fill_green);
                }
                circleClassAOrP.setText(att);
                // The kiosk icon shows only when getTakenFrom() returns 1. When the icon is hidden
                // the attendance circle is centred vertically, and setLayoutParams applies the
                // changed rule.
                icnKiosk.setVisibility(classAttendance.getClassInfo().getTakenFrom() == 1 ?  VISIBLE: GONE);
                RelativeLayout.LayoutParams circleAPLayoutParam = (RelativeLayout.LayoutParams) circleClassAOrP.getLayoutParams();
                if (icnKiosk.getVisibility() != View.VISIBLE) {
                    circleAPLayoutParam.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
                } else {
                    circleAPLayoutParam.removeRule(RelativeLayout.CENTER_VERTICAL);
                }
                circleClassAOrP.setLayoutParams(circleAPLayoutParam);
            } else {
                RosterGroup rosterGroup = CacheDataManager.getSelectOptions().getRosterGroupById(classAttendance.getGroupId());
                // A group id with no cached roster group shows Unassigned.
                txtRosterGroup.setText(rosterGroup != null ? rosterGroup.getName() : "Unassigned");
                circleClassOrPractice.setBackgroundResource(R.drawable.circle_fill_blue);
                circleClassOrPractice.setText("P");
                llClass.setVisibility(GONE);
                practiceViewType.setVisibility(View.VISIBLE);
            }

            // Both kinds of record show their time in the shared pattern, with the name in primary
            // black.
            practiceDate.setText(dateFormat.format(classAttendance.getDateValue()));
            practiceName.setTextColor(UIHelper.getResourceColor(R.color.primary_black));
        }
    }
}
