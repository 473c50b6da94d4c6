/*
 * A pager that shows a practice attendance list and an attendance chart, or a single empty-message
 * page when there is no history. setData sorts both lists newest first and calls
 * notifyDataHasChange, which rebuilds the page set, restores the previous page index and flags
 * every page as needing data. Pages are filled lazily: updateUI pushes data only into the current
 * page while its flag is set and then clears the flag. onFinishUpdate repeats that after each
 * pager update and reports the current mode to the listener. Clicking a list row opens either a
 * main-set practice detail screen or an attendance view built from the listed tallies.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.ui.fragments.BasePagerFragment;
import com.elrafen.mainset.ui.views.AttendanceDetailViewHolder;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.DateRange;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeTally;
import com.elrafen.ondeck.managers.OnDeckFactory;
import com.elrafen.ondeck.ui.adapters.ActionMenuItem;
import com.elrafen.ondeck.ui.fragments.SwimmerAttendanceHistoryChartView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.SimpleDividerItemDecoration;
import com.vn.daltenor.widget.ListView;
import com.vn.daltenor.widget.ModernListView;
import com.vn.daltenor.widget.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang.ArrayUtils;

public class AttendanceHistoryViewPager extends ViewPager<AttendanceHistoryViewPager.PagerMode> {

    private SwimmerAttendanceHistoryChartView practiceChartView;
    private PracticeAttendanceHistoryListView practiceListView;
    /**
     * One flag per page, indexed like the items; true means the page still needs its data.
     */
    private boolean[] pageRequestUpdate;
    private DateRange dateRage;
    private IPageUpdateListener pageListener;
    /**
     * Pending saved scroll state for the list; it is applied once and then dropped.
     */
    private BasePagerFragment.PagerStateInfo stateInfo;

    public void setStateInfo(BasePagerFragment.PagerStateInfo st){
        stateInfo = st;
    }

    public RecyclerView.LayoutManager getLayoutManager(){
        return practiceListView.getLayoutManager();
    }

    public enum PagerMode{
        LIST,
        CHART,
        EMPTY
    }

    @Override
    public void setItems(List<PagerMode> items) {
        super.setItems(items);
        // Keeps every page alive offscreen: two pages give a limit of 1, so the list and chart
        // views are not torn down on swipe.
        getPager().setOffscreenPageLimit(items.size() - 1);
        pageRequestUpdate = new boolean[items.size()];
        // Every page is flagged so that each one is filled the first time it is shown.
        for(int i = 0; i < items.size(); i ++) pageRequestUpdate[i] = true;
    }

    public void setPageListener(IPageUpdateListener pageListener) {
        this.pageListener = pageListener;
    }

    private ListView.OnItemClicked onPracticeClickListener = new ListView.OnItemClicked() {
        @Override
        public boolean clicked(int position, Object itemData) {
            if(itemData != null) onAttendanceHistoryClicked(position, (PracticeTally)itemData);
            return false;
        }
    };

    protected void onAttendanceHistoryClicked(int pos, PracticeTally item){
        // Works on a copy of the list's data.
        final List<PracticeTally> tallies = new ArrayList<>(practiceTallyDataList);
        // For main-set rows, only main-set tallies with a positive practice id are collected, and
        // the position is the clicked row's index in that filtered list; for example, tallies
        // [main 5, other, main 9] with 9 clicked give practices [5, 9] and position 1.
        if(item.isMainSetPractice()){
            int nextSelectedPos = 0;
            List<Practice> practices = new ArrayList<>();
            for(PracticeTally tally : tallies){
                if(tally.isMainSetPractice() && tally.getPracticeId() > 0){
                    Practice mPractice = new Practice();
                    mPractice.setScheduleId(tally.getPracticeId());
                    mPractice.setMainset(true);
                    practices.add(mPractice);
                    if(tally.getPracticeId() == item.getPracticeId()) nextSelectedPos = practices.size() - 1;
                }
            }
            Bundle params = new Bundle();
            params.putInt("position", nextSelectedPos);
            params.putBoolean("forceAssigned", true);
            ActionMenuItem parentMenuItem = CoreAppService.getInstance().getMainActivity().createMenuItem(
                    UIHelper.getResourceString(R.string.title_menu_reports), Constants.MENU_ITEMS.REPORTS);
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation(). showPracticeDetailFragment(getContext(),
                    practices, params, parentMenuItem);
            return;
        }
        // Other rows open the attendance view unless viewing is turned off, and NAA users get
        // nothing; currentAttendance stays null if no non-main-set tally has the clicked id.
        if(!avoidViewingOnDeckPractice){
            if(CacheDataManager.isNAAUser()) return;
            List<PracticeAttendance> practiceAttendances = new ArrayList<>();
            PracticeAttendance currentAttendance = null;
            for(PracticeTally tally : tallies){
                if(!tally.isMainSetPractice()){
                    PracticeAttendance attendance = new PracticeAttendance(tally);
                    // The attendance id is replaced by the tally's workout id.
                    attendance.setId(tally.getWorkoutId());
                    practiceAttendances.add(attendance);
                    if(tally.getId() == item.getId()) currentAttendance = attendance;
                }
            }
            CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showMainSetPracticeAttendanceView(getContext(),
                    currentAttendance, practiceAttendances, true);
        }
    }

    public AttendanceHistoryViewPager(Context context) {
        super(context);
        init();
    }

    public AttendanceHistoryViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The full history feeds the chart and the empty check, while practiceTallyDataList feeds the
     * list rows and click handling.
     */
    protected List<PracticeTally> allPracticeTallies;
    protected List<PracticeTally> practiceTallyDataList;
    protected boolean avoidViewingOnDeckPractice;

    public void setData(List<PracticeTally> attendanceHistoryList, List<PracticeTally> practice, DateRange range){
        // Newest first
        Comparator<PracticeTally> tallyComparator = new Comparator<PracticeTally>() {
            @Override
            public int compare(PracticeTally o1, PracticeTally o2) {
                return o2.getDateValue().compareTo(o1.getDateValue());
            }
        };
        // Sorts the caller's lists in place, so every tally needs a non-null date value.
        Collections.sort(attendanceHistoryList, tallyComparator);
        Collections.sort(practice, tallyComparator);

        this.allPracticeTallies = attendanceHistoryList;
        this.practiceTallyDataList = practice;
        this.dateRage = range;
        notifyDataHasChange();
    }

    private void notifyDataHasChange() {
        // The index is read before reset so the shown page survives the rebuild.
        int currentIndex = getCurrentItemIndex();
        reset();
        // Emptiness is judged by the full history only, so the list page can be empty while the
        // chart has data.
        if(CollectionUtils.isEmpty(allPracticeTallies)) {
            setItems(Arrays.asList(PagerMode.EMPTY));
            swipeLock(true);
        }
        else{
            setItems(Arrays.asList(PagerMode.LIST, PagerMode.CHART));
            // The chart page can be reached by swiping only when the swimmer chart is enabled.
            swipeLock(!Constants.isSwimmerChartEnabled());
        }
        setSelection(currentIndex, false);
        updateUI();

        refreshView();
    }

    private void updateUI(){
        int selectedPageIndex = getCurrentItemIndex();
        // pageRequestUpdate is null until setItems has run once.
        if (pageRequestUpdate != null && !ArrayUtils.isEmpty(pageRequestUpdate)
                && pageRequestUpdate[selectedPageIndex]){
            View page = getCurrentView();
            // The page is recognized by its view type, not by its mode.
            if (page instanceof SwimmerAttendanceHistoryChartView) {
                practiceChartView.setData(allPracticeTallies, dateRage);
                practiceChartView.showData();
            }
            else if (page instanceof PracticeAttendanceHistoryListView) {
                practiceListView.setItems(practiceTallyDataList);
                if(stateInfo != null){
                    // The list state is restored after the items are set, so the saved position
                    // applies to the new rows.
                    practiceListView.getLayoutManager().onRestoreInstanceState(stateInfo.getListState());
                    stateInfo = null;
                }
            }
            // The flag is cleared even for the empty page, which matches neither type.
            pageRequestUpdate[selectedPageIndex] = false;
        }
    }
    private PagerMode getSelectedItem(){
        return getItemAt(getCurrentItemIndex());
    }

    @Override
    protected void onFinishUpdate(ViewGroup group) {
        updateUI();
        if(pageListener != null){
            pageListener.onPageUpdate(getItemAt(getCurrentItemIndex()));
        }
    }



    private void init(){
        this.avoidViewingOnDeckPractice = false;
        // The list and chart views are created once and reused by getItemView after every rebuild.
        practiceListView = new PracticeAttendanceHistoryListView(this.getContext());
        practiceListView.addItemDecoration(new SimpleDividerItemDecoration(getContext()));
        practiceListView.setOnItemClicked(onPracticeClickListener);

        practiceChartView = getChartView();
        ViewCompat.setNestedScrollingEnabled(practiceChartView, true);
    }

    /**
     * Subclasses can override this to supply a different chart view.
     */
    protected SwimmerAttendanceHistoryChartView getChartView(){
        return new SwimmerAttendanceHistoryChartView(this.getContext());
    }

    @Override
    protected int getItemLayoutId() {
        // No layout resource is used; pages are built in getItemView.
        return 0;
    }

    @Override
    protected View getItemView(int position, PagerMode mode) {
        // The empty-message page is built fresh on each call.
        if(mode.equals(PagerMode.EMPTY)){
            TextView empty = new TextView(getContext());
            empty.setText(UIHelper.getResourceString(R.string.message_there_is_nothing_here));
            empty.setTextColor(UIHelper.getResourceColor(R.color.secondary_darker_gray));
            empty.setGravity(Gravity.CENTER_HORIZONTAL);
            empty.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.largeFontSize));
            OnDeckFactory.changeTypeFaceView(empty);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            empty.setLayoutParams(params);
            // Top padding is twice the medium gap.
            empty.setPadding(0,
                    getResources().getDimensionPixelSize(R.dimen.mediumGap) * 2,
                    0,
                    0);
            return empty;
        }else{
            return mode.equals(PagerMode.LIST)? practiceListView : practiceChartView;
        }
    }

    public void setAvoidViewingOnDeckPractice(boolean avoidViewingOnDeckPractice) {
        this.avoidViewingOnDeckPractice = avoidViewingOnDeckPractice;
    }

    /**
     * Each row gets its own inflated holder.
     */
    protected AttendanceDetailViewHolder getAttendanceDetailViewHolder(){
        View parent = LayoutInflater.from(this.getContext()).inflate(R.layout.swimmer_attendance_history_detail_item, null, false);
        return new AttendanceDetailViewHolder(parent);
    }

    /**
     * The cast expects holders from getAttendanceDetailViewHolder, so overriding one of these two
     * methods means overriding both.
     */
    protected void initAttendanceDetailViewHolder(RecyclerView.ViewHolder holder, int position, PracticeTally practiceTally){
        ((AttendanceDetailViewHolder)holder).init(practiceTally);
    }

    /**
     * Delegates holder creation and binding to the outer pager, so subclasses of the pager can
     * change how rows look.
     */
    private class PracticeAttendanceHistoryListView extends ModernListView<PracticeTally> {

        public PracticeAttendanceHistoryListView(Context context) {
            super(context);
        }

        public PracticeAttendanceHistoryListView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public PracticeAttendanceHistoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @Override
        protected RecyclerView.ViewHolder getListItemHolder(int viewType) {
            return getAttendanceDetailViewHolder();
        }

        @Override
        protected void setupListItem(RecyclerView.ViewHolder holder, int position, PracticeTally item) {
            initAttendanceDetailViewHolder(holder, position, item);
        }
    }

    /**
     * Called after every pager update with the mode of the current page.
     */
    public interface IPageUpdateListener{
        void onPageUpdate(PagerMode pagerMode);
    }
}
