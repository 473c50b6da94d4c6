/*
 * Shows practice attendance history as collapsible sections in a SectionListView, backed by a
 * PracticeAttendanceHistoryListViewModel shared through the view tree's ViewModelStoreOwner.
 * loadData either has the view model load every practice or only rebuild sections from data it
 * already holds. Prepared sections come back through the onSectionsPrepared LiveData, observed
 * with the view tree's lifecycle owner, and setSections hands them to the list and restores scroll
 * position and collapse state from the saved view state. Header and item rows are filled by
 * initHeaderView and initItemView, and clicks on practice rows pass the workout and all
 * attendances to the listener.
 */
package com.elrafen.attendance.history.practices;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

import com.elrafen.attendance.history.AttendanceHistoryListView;
import com.elrafen.attendance.history.models.HeaderInfo;
import com.elrafen.attendance.history.models.ItemInfo;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.mainset.util.SortUtil;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PracticeType;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.SectionListView;

import java.util.ArrayList;
import java.util.List;

public class RostersAttendanceHistoryListView extends AttendanceHistoryListView<ItemInfo> {

    public RostersAttendanceHistoryListView(Context context) {
        super(context);
    }

    public RostersAttendanceHistoryListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RostersAttendanceHistoryListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initializeViewModel() {
        // The owner is looked up from the view hierarchy, so the view must be attached beneath
        // one; every view asking the same owner for this class gets the same view model instance.
        this.historyListViewModel = new ViewModelProvider(ViewTreeViewModelStoreOwner.get(this))
                .get(PracticeAttendanceHistoryListViewModel.class);
    }

    @Override
    protected void observeViewModel() {
        super.observeViewModel();
        // Each prepared section list is pushed straight into setSections, which also restores
        // saved scroll and collapse state.
        historyViewModel().getOnSectionsPrepared().observe(ViewTreeLifecycleOwner.get(this),
                sections -> setSections(sections));
    }

    @Override
    protected void onRemoveViewModelObservers() {
        super.onRemoveViewModelObservers();
        // removeObservers(owner) drops every observer that owner registered on this LiveData, not
        // only the lambda added in observeViewModel.
        historyViewModel().getOnSectionsPrepared().removeObservers(ViewTreeLifecycleOwner.get(this));
    }

    @Override
    public void refreshListView() {
        // Only rebuilds sections from practices already loaded; it does not fetch again.
        historyViewModel().prepareSections();
    }

    @Override
    public void toggleListView() {
        // Applies the stored flag rather than flipping it: true collapses every section, false
        // expands every section.
        if (this.historyListViewModel.isAllSectionsCollapsed()) {
            this.sectionListView.collapseAll();
        } else {
            this.sectionListView.expandAll();
        }
    }

    @Override
    public void toggleListView(boolean allCollapsed, List<String> names) {
        // Only records the flag; the no-argument toggleListView applies it to the list later.
        this.historyListViewModel.setAllSectionsCollapsed(allCollapsed);
    }

    @Override
    protected void loadData(boolean forceReload) {
        // onRefresh passes true, so a pull to refresh always reloads; otherwise, once the history
        // is loaded, only the sections are rebuilt.
        if (forceReload || !AttendanceDataManager.isWorkoutHistoryLoaded()) {
            // Load all practices when forced or when the history isn't loaded yet
            historyViewModel().loadAllPractices();
        }
        else {
            historyViewModel().prepareSections();
        }
    }

    @Override
    protected View inflateHeaderView() {
        // Inflated with no parent, so the root's XML layout params are not applied here; the list
        // supplies them when it attaches the row.
        return LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_group_item, null, false);
    }

    @Override
    protected void initHeaderView(View headerView, SectionListView.Section<ItemInfo> section, int bucketPosition) {
        final TextView txtTitle = (TextView)headerView.findViewById(R.id.txtTitle);
        final TextView txtCount = (TextView)headerView.findViewById(R.id.txtCount);
        View viewCount = headerView.findViewById(R.id.ltCount);
        View separator = headerView.findViewById(R.id.separator);
        // The section's extra must be a HeaderInfo or null; when null the header views keep
        // whatever they already show.
        HeaderInfo headerInfo = (HeaderInfo)(section.getExtra());
        if(headerInfo != null) {
            txtTitle.setText(headerInfo.getTitle());
            // Sections with items show their percentage and the count area; empty sections hide
            // the count area entirely.
            if (headerInfo.isHasItem()) {
                txtCount.setText(headerInfo.getPercentage());
                txtTitle.setTextColor(UIHelper.getResourceColor(getContext(), R.color.primary_white_text));
                UIHelper.setGoneView(viewCount, false);
            } else {
                UIHelper.setGoneView(viewCount, true);
            }
        }
    }

    @Override
    protected View inflateItemView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.attendance_history_sub_item, null,false);
    }

    @Override
    protected void initItemView(View convertView, SectionListView.Section<ItemInfo> section, int bucketPosition, ItemInfo item, int itemPosition) {
        final TextView txtMainSet = (TextView)convertView.findViewById(R.id.txtMainset);
        final View documentEnabledImage = convertView.findViewById(R.id.documentEnabled);
        final TextView txtTitle = (TextView)convertView.findViewById(R.id.txtTitle);
        final TextView txtCount = (TextView)convertView.findViewById(R.id.txtCount);
        final TextView txtExtra1 = (TextView)convertView.findViewById(R.id.txtExtra1);
        final TextView txtExtra2 = (TextView)convertView.findViewById(R.id.txtExtra2);
        final View container = convertView.findViewById(R.id.container);
        final TextView subHeaderTextView = (TextView)convertView.findViewById(R.id.subHeaderTextView);
        final View sepExtra1  = convertView.findViewById(R.id.sepExtra1);
        final View sepExtra2  = convertView.findViewById(R.id.sepExtra2);
        final View subHeaderView = convertView.findViewById(R.id.subHeaderView);
        View bottomLine = convertView.findViewById(R.id.bottomLine);
        // Sub-header rows have no bottom line; practice rows do.
        bottomLine.setVisibility(item.isItemHeader() ? View.GONE : View.VISIBLE);


        View icApp = convertView.findViewById(R.id.icApp);
        // The second argument hides the view when true, so the extra icon is gone whenever the
        // sport is swimming.
        UIHelper.setGoneView((ImageView)convertView.findViewById(R.id.extraIcon), SportsTypeUtils.Companion.isSportSwimming());

        // A row is either a sub-header, showing only its header text, or a practice row, showing
        // only the container.
        if (item.isItemHeader()) {
            subHeaderView.setVisibility(View.VISIBLE);
            subHeaderTextView.setText(item.getItemHeader());
            container.setVisibility(View.GONE);
        } else {
            // The most recent item shows roster group and location; the location and its separator
            // stay visible only while the select options list at least one location.
            if (item.isMostRecentItem()) {
                txtExtra1.setText(item.getRosterGroupName());
                txtExtra2.setText(item.getLocationName());
                txtExtra2.setVisibility(CacheDataManager.getSelectOptions().getLocations().size() > 0 ? View.VISIBLE : View.GONE);
                sepExtra2.setVisibility(CacheDataManager.getSelectOptions().getLocations().size() > 0 ? View.VISIBLE : View.GONE);
            } else {
                // The distance is truncated to an int and labelled by type: 2500.7 with type "y"
                // gives "2500 Yards", and any type that does not compare equal to "y" gives
                // "Meters".
                if(!Constants.isSeStudioModule()){
                    txtExtra1.setText(String.format("%d %s",
                            (int)item.getWorkout().getPracticeAttendanceDistance(),
                            SortUtil.compareString(item.getWorkout().getDistanceType(), "y") == 0 ? "Yards" : "Meters"));
                    if (item.getWorkout().isMainSetPractice()) {
                        txtExtra2.setText("Swim");
                    } else {
                        // A practice type that cannot be found by id is shown as "Not Specified".
                        PracticeType practiceTypeItem = CacheDataManager.getPracticeTypeById(item.getWorkout().getPracticeType(), true);
                        txtExtra2.setText(practiceTypeItem == null ? "Not Specified" : practiceTypeItem.getName());
                    }
                    txtExtra2.setVisibility(View.VISIBLE);
                    sepExtra2.setVisibility(View.VISIBLE);
                }else {
                    // In the studio module all four extra views are hidden.
                    sepExtra1.setVisibility(View.GONE);
                    txtExtra1.setVisibility(View.GONE);
                    txtExtra2.setVisibility(View.GONE);
                    sepExtra2.setVisibility(View.GONE);
                }

            }
            subHeaderView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            txtCount.setText(item.getPercentage());
            // INVISIBLE rather than GONE keeps the notes icon's space in the row whether or not
            // the workout has notes.
            documentEnabledImage.setVisibility(item.getWorkout().hasNotes() ? View.VISIBLE : View.INVISIBLE);
            // The listener is replaced on every bind so it always opens notes for the item
            // currently shown in this row.
            documentEnabledImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPracticeNotes(item.getWorkout());
                }
            });
            // The container is tagged with the workout id as a string.
            container.setTag(String.valueOf(item.getWorkout().getId()));

            // Main-set practices show their own name and the app icon; all others show "Practice"
            // and hide the icon.
            if (item.getWorkout().isMainSetPractice()) {
                txtMainSet.setText(item.getWorkout().getPracticeName());
            } else {
                txtMainSet.setText("Practice");
            }

            txtTitle.setText(item.getTitle());
            icApp.setVisibility(item.getWorkout().isMainSetPractice() ? View.VISIBLE : View.GONE);
            container.setBackgroundColor(UIHelper.getResourceColor(getContext(), R.color.primary_white_background));
        }
    }

    @Override
    protected int getChildItemId(ItemInfo item) {
        // Rows are identified by roster id.
        return item.getRosterId();
    }

    @Override
    protected void onItemClicked(int itemPosition, ItemInfo item) {
        // Taps on sub-header rows are ignored, and nothing is sent while no listener is set.
        if (!item.isItemHeader()) {
            if (this.listener != null) {
                this.listener.onWorkoutSelected(item.getWorkout().getGroupId(), item.getWorkout().getLocationId(), item.getWorkout(), historyViewModel().getAllPracticeAttendances());
            }
        }
    }

    @Override
    protected boolean dataEquals(ItemInfo data1, ItemInfo data2) {
        // Two items count as equal when their titles match; the first item's title must not be
        // null.
        return data1.getTitle().equals(data2.getTitle());
    }

    @Override
    protected void onRefresh() {
        // Order: tell the listener loading has begun, clear current data, then force a full reload
        // through loadAllPractices.
        this.getListener().onLoadingHistory();
        resetData();
        loadData(true);
    }

    @Override
    protected void initEmptyView(View emptyView, SectionListView.Section section) {
        super.initEmptyView(emptyView, section);
        // Views that are not TextViews get only the base setup.
        if (!(emptyView instanceof TextView)) return;
        TextView emptyText = (TextView)emptyView;
        emptyText.setText("No practice attendance found!");
        // The cast truncates the pixel value of 5 dp before it is used for all four paddings.
        int sizeInDp5 = (int)UIHelper.dpToPixel(5);
        emptyText.setPadding(sizeInDp5, sizeInDp5, sizeInDp5, sizeInDp5);
    }

    @Override
    protected boolean showListDivider() {
        return false;
    }

    @Override
    protected boolean showNoResultView() {
        return true;
    }

    @Override
    protected void onSetSections(List<SectionListView.Section<ItemInfo>> sections) {

    }

    public void setSections(List<SectionListView.Section<ItemInfo>> sections) {
        // A null list is treated as empty, so the list is cleared and the size log reads 0.
        if (sections == null) {
            sections = new ArrayList<>(0);
        }
        sectionListView.setSections(sections);
        // With saved state the collapse flag, scroll position and list state are restored; for
        // example first visible 12 with no topY gives setSelectionFromTop(12, 0), and a saved list
        // state is applied afterwards.
        SavedView.StateInfo stateInfo = getSavedView().getStateInfo();
        if (stateInfo != null) {
            int position = 0;
            if (stateInfo.getFirstVisibleItemPosition() != null) {
                position = stateInfo.getFirstVisibleItemPosition();
            }
            LogUtil.d("Scroll to first visible : " + position);
            this.historyListViewModel.setAllSectionsCollapsed(stateInfo.isAllBucketCollapsed());

            sectionListView.getListView().setSelectionFromTop(position, stateInfo.getTopY() != null ? stateInfo.getTopY().intValue() : 0);
            if (stateInfo.getListState() != null) {
                sectionListView.getListView().onRestoreInstanceState(stateInfo.getListState());
            }

        } else {
            // Without saved state every section starts expanded and the list scrolls to the top.
            this.historyListViewModel.setAllSectionsCollapsed(false);
            sectionListView.scrollToItemPosition(0);
        }
        LogUtil.d("sections.size() = " + sections.size());
        // Runs after the collapse flag is set so the button reflects the restored state.
        this.setButtonCollapsedStatus();
        onSetSections(sections);
    }

    protected PracticeAttendanceHistoryListViewModel historyViewModel() {
        // Casts the base field set in initializeViewModel; any other view model type would throw
        // ClassCastException.
        return (PracticeAttendanceHistoryListViewModel) this.historyListViewModel;
    }
}
