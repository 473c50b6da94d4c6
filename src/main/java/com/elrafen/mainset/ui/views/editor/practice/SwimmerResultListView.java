/*
 * Shows swimmer results in collapsible, pinnable sections. Each list item is one horizontal row
 * holding one duration column per SwimmerResult and a final column with their average.
 * createItemView builds the empty row at a fixed height, and initItemView clears and refills it on
 * every bind. Section headers keep their title, count and checkbox hidden. They show a divider
 * only under closed sections that are not the last.
 */
package com.elrafen.mainset.ui.views.editor.practice;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.mainset.model.SwimmerResult;
import com.elrafen.mainset.ui.widget.MsTextView;
import com.elrafen.mainset.util.FormatterUtil;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.vn.daltenor.widget.SectionListView;

import java.util.List;

public class SwimmerResultListView extends SectionListView<List<SwimmerResult>> {
    public SwimmerResultListView(Context context) {
        super(context);
    }

    public SwimmerResultListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static final int SWIM_SKIPPED_STATE = 2;
    /**
     * The same fixed-width params object, 120 dp wide and full row height, is shared by every
     * column added to a row.
     */
    private LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams((int)UIHelper.dpToPixel(120), ViewGroup.LayoutParams.MATCH_PARENT);
    @Override
    public void initItemView(View itemView, Section<List<SwimmerResult>> section, int position, List<SwimmerResult> item, int index) {
        // The row is emptied first because views may be rebound with a different result list.
        LinearLayout parentLayout = (LinearLayout) itemView;
        parentLayout.removeAllViews();
        double totalDuration = 0;
        int totalItemCount = 0;
        // a trailing null entry renders the average of the recorded durations
        item.add(null);
        for(SwimmerResult result: item) {
            LinearLayout durationView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.test_se_result_duration_item, null);
            MsTextView durationTextView = durationView.findViewById(R.id.durationTextView);
            // The average covers only nonzero durations. totalDuration adds zeros, which change
            // nothing, while totalItemCount counts only recorded results. For 30.5, 0 and 29.5,
            // the average column shows 60 / 2 = 30.0 seconds.
            double duration = result == null ? totalDuration / totalItemCount : result.getDuration();
            // Durations are in seconds and are converted to milliseconds for the formatter. For
            // example, 30.5 becomes 30500.
            long av = (long) (1000 * duration);
            durationTextView.setText(duration == 0 ? result.getSwimStatus() == SWIM_SKIPPED_STATE ? "SKIPPED" : "MISSED" : FormatterUtil.formatElapsedTime(av, true, true));
            durationTextView.setTextColor(UIHelper.getResourceColor(duration == 0 ? R.color.red_brown : R.color.primary_black));
            durationTextView.setTypeface(durationTextView.getTypeface(), duration == 0 ? Typeface.BOLD : Typeface.NORMAL);
            parentLayout.addView(durationView, itemParams);
            totalDuration += duration;
            // Only real results with a nonzero time count toward the average's divisor. The
            // sentinel and missed or skipped swims are left out.
            if(result != null && result.getDuration() != 0) totalItemCount++;
        }
        item.remove(item.size() - 1);

    }

    @Override
    public View createItemView(Section<List<SwimmerResult>> section, int position, List<SwimmerResult> item, int index) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, getContext().getResources().getDimensionPixelSize(R.dimen.test_set_dialog_item_height));
        layout.setLayoutParams(layoutParams);

        return layout;
    }

    @Override
    protected int getCheckboxVisibility(Section<List<SwimmerResult>> item, int section) {
        return GONE;
    }

    @Override
    protected int getHeaderCheckableViewId() {
        return R.id.workoutList_header_checkAll;
    }

    @Override
    protected boolean supportSectionPinned() {
        return true;
    }

    @Override
    public void initHeaderView(View headerView, Section<List<SwimmerResult>> header, int sectionIndex) {
        View headerTitle = headerView.findViewById(R.id.workoutList_header_title);
        headerTitle.setVisibility(GONE);
        TextView headerTotalCount = (TextView) headerView.findViewById(R.id.workoutList_header_total);
        headerTotalCount.setText(String.valueOf(header.getItems().size()));
        headerTotalCount.setVisibility(View.GONE);
        // The divider is shown only for a closed section that is not the last one. The arrow is
        // GONE for any closed section and INVISIBLE for an open one, so it never becomes visible
        // here.
        boolean visibleHeaderWhenClosed = !header.isOpenned() && sectionIndex < getSections().size() - 1;
        headerView.findViewById(R.id.headerDividerView).setVisibility(visibleHeaderWhenClosed ? VISIBLE : GONE);
        headerView.findViewById(R.id.menu_item_header_arrow).setVisibility(visibleHeaderWhenClosed || !header.isOpenned() ? View.GONE : View.INVISIBLE);
    }

    @Override
    public View createSectionHeaderView(Section<List<SwimmerResult>> item, int sectionIndex) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rowView = inflater.inflate(R.layout.workout_listview_item_header, null, false);
        return rowView;
    }
}
