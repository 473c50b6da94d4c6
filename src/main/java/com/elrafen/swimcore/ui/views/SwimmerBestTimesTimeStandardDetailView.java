/*
 * Shows one best time of a swimmer above an expandable list of time-standard sections. The header
 * part holds the meet name, date, converted time and course. showData stores the member, the time
 * and the standards, and displayTopTimeStandards then fills the text and regroups the adapter,
 * with sections that have no standard detail starting collapsed. Header clicks open or close a
 * section and keep the adapter's list of collapsed header ids in step. The select button is
 * forwarded to the host listener.
 */
package com.elrafen.swimcore.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elrafen.core.meetmanagement.MeetUtils;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.elrafen.ondeck.entities.Course;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.SwimmerTopTime;
import com.elrafen.ondeck.entities.TimeStandardDetail;
import com.elrafen.ondeck.ui.adapters.SwimmerTimeStandardsAdapter;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.BaseView;
import com.elrafen.ondeck.utilities.Utils;
import com.elrafen.swimcore.R;

import java.util.List;

public class SwimmerBestTimesTimeStandardDetailView extends BaseView {
    /**
     * Callbacks the host receives through the base view's listener; getListener casts to this
     * type.
     */
    public interface SwimmerBestTimesTimeStandardDetailViewListener extends BaseViewListener {
        public void onTimeStandardDetailClicked(TimeStandardDetail timeStandardDetail);
        public void onSelectTimeStandardClicked();
    }

    private ExpandableStickyListHeadersListView lstBestTimes;
    private UIHelper.AnimationExecutor animationExecutor;
    private SwimmerTimeStandardsAdapter adapter;
    private TextView txtName;
    private TextView txtTime;
    private TextView txtType;
    private TextView txtDate;

    private SwimmerTopTime currentTopTime;
    private Member currentMember;
    private List<TimeStandardDetail> standards;

    public SwimmerBestTimesTimeStandardDetailView(Context context) {
        super(context);
    }

    public SwimmerBestTimesTimeStandardDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.swimmer_best_times_time_standard_detail_view, this);

        lstBestTimes = (ExpandableStickyListHeadersListView) v.findViewById(R.id.lstBestTimes);
        lstBestTimes.disablePullToRefresh();

        lstBestTimes.setDivider(UIHelper.getDrawable(R.drawable.gray_line));
        // The divider height is given in pixels.
        lstBestTimes.setDividerHeight(2);

        // The executor is handed to the list, which uses it to run its expand and collapse
        // animations.
        animationExecutor = new UIHelper.AnimationExecutor();
        lstBestTimes.setAnimExecutor(animationExecutor);
        lstBestTimes.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // The adapter's collapsed-id list, stored as strings, is changed together with the
                // list view's own state so both agree on which headers are closed. The contains
                // check keeps an id from being added twice.
                if (lstBestTimes.isHeaderCollapsed(headerId)) {
                    List<String> collapsedItems = adapter.getCollapsedItems();
                    collapsedItems.remove(String.valueOf(headerId));
                    lstBestTimes.expand(headerId);
                } else {
                    List<String> collapsedItems = adapter.getCollapsedItems();
                    if(!collapsedItems.contains(String.valueOf(headerId)))
                    collapsedItems.add(String.valueOf(headerId));
                    lstBestTimes.collapse(headerId);
                }
                // Rows are rebound after the toggle so they reflect the adapter's updated
                // collapsed list.
                adapter.notifyDataSetChanged();
            }
        });

        txtName = (TextView) v.findViewById(R.id.txtName);
        txtTime = (TextView) v.findViewById(R.id.txtTime);
        txtType = (TextView) v.findViewById(R.id.txtType);
        txtDate = (TextView) v.findViewById(R.id.txtDate);

        v.findViewById(R.id.btnSelect).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getListener casts the base listener, so a host listener that does not implement
                // this interface throws ClassCastException here.
                getListener().onSelectTimeStandardClicked();
            }
        });
        return v;
    }

    @Override
    public SwimmerBestTimesTimeStandardDetailViewListener getListener() {
        return (SwimmerBestTimesTimeStandardDetailViewListener) super.getListener();
    }

    /**
     * Stores the three inputs, which displayTopTimeStandards reads directly. It relies on the text
     * views and list found in inflateContentView.
     */
    public void showData(Member selectedSwimmer, SwimmerTopTime topTime, List<TimeStandardDetail> allTimeStandards) {
        currentTopTime = topTime;
        currentMember = selectedSwimmer;
        standards = allTimeStandards;
        displayTopTimeStandards();
    }

    private void displayTopTimeStandards() {
        txtName.setText(currentTopTime.getMeetName());
        // The start date is parsed with the "MM/dd/yyyy" pattern and then formatted again as a
        // short date string.
        txtDate.setText(Utils.dateToShortDateString(Utils.stringToDate(currentTopTime.getStartDate(),"MM/dd/yyyy")));
        // If no course matches the id, the time and course labels keep whatever text they had
        // before.
        Course c = MeetUtils.Companion.courseById(currentTopTime.getCourseId(), false);
        if (c != null) {
            txtTime.setText(currentTopTime.getConvertedTime(c.getCode()));
            txtType.setText(c.getName());
        }

        // The adapter is built once with an empty listener and reused. Later calls clear it with
        // resetData before regrouping.
        if(adapter == null){
            adapter = new SwimmerTimeStandardsAdapter(getActivity());
            adapter.setListener(new SwimmerTimeStandardsAdapter.SwimmerTimeStandardsAdapterListener() {
            });
        } else {
            adapter.resetData();
        }

        adapter.groupSwimmerTimeStandards(currentMember, currentTopTime, standards);
        lstBestTimes.setAdapter(adapter);

        // Sections without a time-standard detail are collapsed in the list view only. Their ids
        // are not added to the adapter's collapsed list, so the header-click handler treats them
        // as collapsed through isHeaderCollapsed.
        for (int i = 0; i < adapter.getAllSections().size() ; i++) {
            if(!adapter.getAllSections().get(i).isHasTimeStandardDetail()) {
                lstBestTimes.collapse(adapter.getAllSections().get(i).getId());
            }
        }
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    @Override
    public void initVariables() {

    }
}
