/*
 * Shows swimmer info records grouped in pinned sections, each row naming a swimmer and offering a
 * heart-rate popup. Headers and rows are inflated by createSectionHeaderView and createItemView,
 * then filled by initHeaderView and initItemView. Names come from the local data manager by
 * swimmer id, and the heart-rate icon opens a HeartRateView popover with the start and end rates
 * of its record. Header checkboxes and the no-result view are turned off.
 */
package com.elrafen.mainset.ui.views.editor.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.business.LocalDataManager;
import com.elrafen.mainset.model.Swimmer;
import com.elrafen.mainset.model.SwimmerInfo;
import com.elrafen.mainset.ui.widget.MsPopoverView;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.vn.daltenor.widget.SectionListView;

public class SwimmerInfoListView extends SectionListView<SwimmerInfo> {

    public SwimmerInfoListView(Context context) {
        super(context);
    }

    public SwimmerInfoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Both lifecycle overrides only delegate to the superclass.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow()  {
        super.onDetachedFromWindow();
    }

    @Override
    public void initItemView(View container, Section<SwimmerInfo> section, int sectionIndex, SwimmerInfo swimmerInfo, int itemGIndex) {
        MsTextView tvSwimmerName = (MsTextView) container.findViewById(R.id.swimmer_name);
        // The swimmer id is cast to int for the local lookup; an unknown id yields an empty name
        // rather than an error.
        Swimmer swimmer = LocalDataManager.getInstance().getSwimmerById((int) swimmerInfo.getSwimmerId());
        String name = swimmer == null ? "" : swimmer.getFullName();
        tvSwimmerName.setText(name);

        View viewHeartRate = container.findViewById(R.id.heart_rate_icon);
        // The record rides on the icon's tag, so the click handler reads the record of the row as
        // currently bound.
        viewHeartRate.setTag(R.id.relatedTag, swimmerInfo);
        viewHeartRate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing tag, or one that is not a SwimmerInfo, makes the click do nothing.
                SwimmerInfo swimmerInfo1 = view.getTag(R.id.relatedTag) instanceof SwimmerInfo ? (SwimmerInfo) view.getTag(R.id.relatedTag) : null;
                if (swimmerInfo1 == null) return;
                HeartRateView heartRateView = new HeartRateView(getContext());
                heartRateView.setEndRateTextView(swimmerInfo1.getHeartRateEnd());
                heartRateView.setStartRateTextView(swimmerInfo1.getHeartRateStart());
                MsPopoverView.showPopup(view, heartRateView, null, 0);
            }
        });
    }


    @Override
    protected int getHeaderCheckableViewId() {
        return R.id.workoutList_header_checkAll;
    }

    @Override
    public View createItemView(Section<SwimmerInfo> section, int sectionIndex, SwimmerInfo swimmerInfo, int itemGIndex) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent; the same layout serves every row in every section.
        View container = inflater.inflate(R.layout.test_set_swim_info_simple_item, null);
        return container;
    }

    @Override
    public void initHeaderView(View container, Section<SwimmerInfo> section, int groupIndex) {
        TextView titleTextView = container.findViewById(R.id.workoutList_header_title);
        titleTextView.setText(section.getTitle());
        View totalTextView = container.findViewById(R.id.workoutList_header_total);
        totalTextView.setVisibility(View.GONE);

        View arrowImageView = container.findViewById(R.id.menu_item_header_arrow);
        // The arrow is visible only while the section is open.
        arrowImageView.setVisibility(section.isOpenned() ? View.VISIBLE : View.GONE);

        View headerDividerView = container.findViewById(R.id.headerDividerView);
        // The divider shows under a collapsed header unless it is the last one; with three
        // sections, collapsed headers 0 and 1 show it and header 2 does not.
        headerDividerView.setVisibility(!section.isOpenned() && groupIndex < this.getSections().size() - 1 ? View.VISIBLE : View.GONE);


    }

    @Override
    public View createSectionHeaderView(Section<SwimmerInfo> section, int groupIndex) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View container = inflater.inflate(R.layout.workout_listview_item_header, null, false);
        return container;
    }

    @Override
    protected int getCheckboxVisibility(Section<SwimmerInfo> section, int groupIndex) {
        // Returns GONE for every section, so no header shows a checkbox.
        return View.GONE;
    }

    @Override
    protected boolean showNoResultView() {
        return false;
    }

    @Override
    protected boolean supportSectionPinned() {
        // Turns on pinned section headers in the base list.
        return true;
    }
}
