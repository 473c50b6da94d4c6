/*
 * Shows class attendance history as collapsible sections by filling in the hooks of a generic
 * history list view. The view model comes from the view tree's store owner and is configured
 * before it loads class history. Its prepared sections arrive through an observed stream and go to
 * setSections. setSections installs them, then either restores the saved scroll and collapse state
 * or resets to the top, and finally updates the collapse button. Header rows show a title and an
 * optional percentage, and item rows are either sub-headers or class rows. Tapping a class row
 * posts an event on the default EventBus.
 */
package com.elrafen.gomotion.attendance.history.classes;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import com.elrafen.attendance.history.AttendanceHistoryListView;
import com.elrafen.core.analytics.AnalyticsService;
import com.elrafen.core.entities.ClassAttendance;
import com.elrafen.gomotion.R;
import com.elrafen.gomotion.attendance.history.classes.model.ClassHeaderInfo;
import com.elrafen.gomotion.attendance.history.classes.model.ClassItemInfo;
import com.elrafen.mainset.remoting.AttendancesMessageEvent;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassesAttendanceHistoryListView extends AttendanceHistoryListView<ClassItemInfo> {

    public ClassesAttendanceHistoryListView(Context context) {
        super(context);
    }

    public ClassesAttendanceHistoryListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ClassesAttendanceHistoryListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Casts the base class's field, so this only works after initializeViewModel has assigned a
     * ClassesAttendanceHistoryListViewModel to it.
     */
    private ClassesAttendanceHistoryListViewModel getViewModel(){
        return (ClassesAttendanceHistoryListViewModel)historyListViewModel;
    }

    @Override
    protected void initializeViewModel() {
        // The store owner is looked up from the view tree, so the view must sit under a hierarchy
        // that has one. ViewModelProvider returns the existing instance of this class for that
        // owner if one exists.
        historyListViewModel = new ViewModelProvider(ViewTreeViewModelStoreOwner.get(this))
                .get(ClassesAttendanceHistoryListViewModel.class);

        // Class-specific configuration is applied once, right after the view model is obtained and
        // before any load.
        getViewModel().initClassHistoryConfiguration();
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // Bound to the view tree's lifecycle owner, so each new section list is passed to
        // setSections only while that lifecycle is active.
        getViewModel().getOnSectionsPrepared().observe(ViewTreeLifecycleOwner.get(this),
                this::setSections);
    }

    @Override
    protected void onRemoveViewModelObservers() {
        super.onRemoveViewModelObservers();
        // Must use the same lifecycle owner as observeViewModel, because removeObservers drops
        // only the observers tied to that owner.
        getViewModel().getOnSectionsPrepared().removeObservers(ViewTreeLifecycleOwner.get(this));
    }

    @Override
    public void notifyAttendanceSettingsChanged() {
        // Reloads after a settings change without cancelling requests already in flight.
        getViewModel().loadClassHistory(false);
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    public void toggleListView() {
        // Applies the flag stored in the view model rather than inverting the current state: true
        // collapses every section and false expands them all.
        if(historyListViewModel.isAllSectionsCollapsed()){
            sectionListView.collapseAll();
        }
        else {
            sectionListView.expandAll();
        }
    }

    @Override
    public void toggleListView(boolean allCollapsed, List<String> sectionNames) {
        // Only records the collapsed flag in the view model; the section list itself is not
        // changed here.
        historyListViewModel.setAllSectionsCollapsed(allCollapsed);
    }

    @Override
    protected void loadData(boolean cancelExistingRequests) {
        getViewModel().loadClassHistory(cancelExistingRequests);
    }

    @Override
    protected View inflateHeaderView() {
        // Inflated with no parent and not attached, so the section list decides where the row
        // goes.
        return LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_group_item, null, false);
    }

    @Override
    protected void initHeaderView(
            View view,
            SectionListView.Section<ClassItemInfo> section,
            int sectionIndex) {
        TextView txtTitle = (TextView)view.findViewById(R.id.txtTitle);
        TextView txtCount = view.findViewById(R.id.txtCount);
        View separatorView = view.findViewById(R.id.separator);
        View ltCount = view.findViewById(R.id.ltCount);
        // If the section has no extra, the header is left exactly as inflated or previously bound.
        ClassHeaderInfo headerInfo = (ClassHeaderInfo)section.getExtra();
        if(headerInfo != null){
            txtTitle.setText(headerInfo.getTitle());
            // With items, the percentage layout is shown and both texts turn white. Without items,
            // only the count layout is hidden and the title colour is left as it was.
            if(headerInfo.isHasItem()){
                txtCount.setText(headerInfo.getPercentage());
                txtCount.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_white_text));
                txtTitle.setTextColor(UIHelper.getResourceColor(getContext(),
                        R.color.primary_white_text));
                ltCount.setVisibility(VISIBLE);
            }
            else {
                ltCount.setVisibility(GONE);
            }
            separatorView.setVisibility(GONE);
        }
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.class_attendance_history_sub_item, null, false);
    }

    @Override
    protected void initItemView(
            View view,
            SectionListView.Section<ClassItemInfo> section,
            int itemIndex,
            ClassItemInfo item,
            int sectionIndex) {
        TextView txtTitle = (TextView)view.findViewById(R.id.txtTitle);
        TextView txtCount = view.findViewById(R.id.txtCount);
        View container = view.findViewById(R.id.container);
        TextView subHeaderTextView = view.findViewById(R.id.subHeaderTextView);
        View subHeaderView = view.findViewById(R.id.subHeaderView);
        View bottomLine = view.findViewById(R.id.bottomLine);
        // Sub-header rows show only subHeaderView and have no bottom line, while class rows show
        // the container and the line. Both branches set every visibility so a reused row carries
        // nothing over from its previous type.
        bottomLine.setVisibility(item.isItemHeader() ? GONE : VISIBLE);
        if (item.isItemHeader()) {
            subHeaderView.setVisibility(VISIBLE);
            subHeaderTextView.setText(item.getItemHeader());
            container.setVisibility(GONE);
        } else {
            subHeaderView.setVisibility(GONE);
            container.setVisibility(VISIBLE);
            txtCount.setText(item.getPercentage());
            txtTitle.setText(item.getTitle());
            container.setBackgroundColor(UIHelper.getResourceColor(getContext(),
                    R.color.primary_white_background));
        }
        // The token icon is set for both row kinds, including sub-headers.
        view.findViewById(R.id.icClassToken)
                .setVisibility(item.hasTokenRegistered() ? VISIBLE : GONE);
    }

    @Override
    protected int getChildItemId(ClassItemInfo item) {
        // The id depends on the current sort order, so the same item can get a different id after
        // the sort changes.
        return item.getSubItemId(historyListViewModel.getSortBy());
    }

    @Override
    protected void onItemClicked(int itemIndex, ClassItemInfo item) {
        // Sub-header rows ignore taps, so no screen view is tracked and no event is posted for
        // them.
        if (item.isItemHeader()) return;
        AnalyticsService.INSTANCE.trackScreenView("ClassAttendanceHistoryDetail");
        AttendancesMessageEvent event = new AttendancesMessageEvent("ON_CLASS_ATTENDANCE_HISTORY_SELECTED");
        // The event pairs the tapped attendance with the full list the view model is currently
        // displaying.
        UIObjectList<ClassAttendance> classAttendanceUIObjectList =  new UIObjectList<>(item.getClassAttendance(), getViewModel().getDisplayingClassAttendances());
        event.setExtraData(classAttendanceUIObjectList);
        event.setAttendanceHistory(true);
        EventBus.getDefault().post(event);
    }

    @Override
    protected boolean dataEquals(ClassItemInfo item1, ClassItemInfo item2) {
        // Items count as equal when their titles match, even if their other fields differ.
        return item1.getTitle().equals(item2.getTitle());
    }

    @Override
    protected void resetData() {

    }

    @Override
    protected boolean showListDivider() {
        return false;
    }

    @Override
    protected void onRefresh() {
        // The listener is told first, then state is reset, then data is reloaded with existing
        // requests cancelled.
        getListener().onLoadingHistory();
        resetData();
        loadData(true);
    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section section) {
        // Any empty view that is not a TextView is left untouched.
        if (!(emptyView instanceof TextView)) {
            return;
        }

        TextView emptyTextView = (TextView) emptyView;
        emptyTextView.setText("No class attendance found!");
        // The padding is 5 dp on every side. The text size is passed in pixel units because
        // getDimensionPixelSize has already converted the dimension to pixels, which avoids
        // scaling it a second time.
        int padding = (int) UIHelper.dpToPixel(5);
        emptyView.setPadding(padding, padding, padding, padding);
        emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
                .getDimensionPixelSize(R.dimen.mediumFontSize));
    }

    @Override
    protected void persistSavedView() {}

    public void setSections(List<SectionListView.Section<ClassItemInfo>> sections) {
        // A null list is treated as an empty one, so the section list and the size log always get
        // a value.
        if(sections == null) sections = new ArrayList<>(0);
        sectionListView.setSections(sections);
        SavedView.StateInfo stateInfo = getSavedView().getStateInfo();
        if(stateInfo != null) {
            // A missing saved position or top offset defaults to 0, which scrolls to the first
            // item with no offset.
            int firstVisibleItemPosition =
                    stateInfo.getFirstVisibleItemPosition() != null ?
                            stateInfo.getFirstVisibleItemPosition() : 0;

            LogUtil.d("Scroll to first visible : " + firstVisibleItemPosition);
            historyListViewModel.setAllSectionsCollapsed(stateInfo.isAllBucketCollapsed());

            sectionListView.getListView().setSelectionFromTop(firstVisibleItemPosition,
                    stateInfo.getTopY() != null ? stateInfo.getTopY() : 0);

            // The saved list state, when present, is applied last, after the selection has already
            // been set.
            if (stateInfo.getListState() != null) {
                sectionListView.getListView().onRestoreInstanceState(stateInfo.getListState());
            }
        }
        else {
            // With no saved state, all sections start expanded and the list scrolls to position 0.
            historyListViewModel.setAllSectionsCollapsed(false);
            sectionListView.scrollToItemPosition(0);
        }

        LogUtil.d("sections.size() = " + sections.size());
        // Runs after both branches have set the collapse flag, so the button reflects the current
        // state.
        setButtonCollapsedStatus();

        onSetSections(sections);
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<ClassItemInfo>> sections) {}
}
