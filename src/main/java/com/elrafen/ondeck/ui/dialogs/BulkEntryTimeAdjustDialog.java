/*
 * Shows a dialog where the user sets time adjustments for a group of swimmers across a meet's
 * event types, then hands the resulting adjusters to a listener. The constructor stores the meet
 * id, the swimmers and a copy of the eligible events. onStart builds the adjuster grid from the
 * meet's event types, filtered by the eligible events, and fills a header line with the swimmers'
 * names. Done dismisses and passes on the adapter's adjusters. Cancel rebuilds both views without
 * dismissing, which replaces the adapter and drops its edits, and then notifies the listener.
 */
package com.elrafen.ondeck.ui.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.EventType;
import com.elrafen.ondeck.entities.Swimmer;
import com.elrafen.ondeck.entities.SwimmerEvent;
import com.elrafen.ondeck.ui.adapters.BulkEntryTimeAdjustAdapter;
import com.elrafen.ondeck.ui.helpers.TimeAdjuster;
import com.elrafen.ondeck.ui.helpers.UIHelper;

import java.util.ArrayList;
import java.util.List;

public class BulkEntryTimeAdjustDialog extends BaseDialog {
    private GridView gridTime;
    private TextView txtNameList;
    private Button btnDone;

    private BulkEntryTimeAdjustAdapter adapter;
    private int meetId;
    private List<Swimmer> swimmers;
    private List<SwimmerEvent> eligibleEvents;

    private BulkEntryTimeAdjustDialogListener listener;

    /**
     * With this constructor meetId stays 0 and both lists stay null, so the name line is hidden
     * and no event-type filtering happens.
     */
    public BulkEntryTimeAdjustDialog() {
    }

    public BulkEntryTimeAdjustDialog(int meetId, List<Swimmer> swimmers, List<SwimmerEvent> eligibleEvents) {
        this.meetId = meetId;
        this.swimmers = swimmers;
        // The copy keeps later changes to the caller's list from altering the filter; a null list
        // becomes empty, which likewise means every event type gets an adjuster.
        this.eligibleEvents = eligibleEvents == null ? new ArrayList<SwimmerEvent>(0) : new ArrayList<>(eligibleEvents);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bulk_entry_time_adjust_dlg, container, false);
        // Set up interface objects.
        gridTime = (GridView) v.findViewById(R.id.gridTime);
        txtNameList = (TextView) v.findViewById(R.id.txtNameList);
        btnDone = (Button) v.findViewById(R.id.btnDone);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter exists here because onStart has already run bindTimeAdjustList once
                // the dialog is visible.
                BulkEntryTimeAdjustDialog.this.dismiss();
                if (listener != null) {
                    listener.onDoneButtonClicked(adapter.getTimeAdjusters());
                }
            }
        });
        Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rebuilding creates fresh TimeAdjuster objects and a new adapter, so values
                // edited before Cancel are discarded, but the dialog stays open.
                bindTimeAdjustList();
                bindNameList();
                if (listener != null)
                    listener.onCancelButtonClicked();
            }
        });

        expandViewByWidth(v, 10, 10);
        // A tap on the root view closes the dialog without calling either listener method.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BulkEntryTimeAdjustDialog.this.dismiss();
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        bindTimeAdjustList();
        bindNameList();
    }

    /**
     * Joins the names with ", " and trims the trailing separator, e.g. "Ann, Bo, " becomes "Ann,
     * Bo". An empty list leaves "" and still shows the title; a null list hides the line.
     */
    private void bindNameList() {
        if (swimmers != null) {
            String value = "";
            for (Swimmer swimmer : swimmers) {
                value += swimmer.getFullName() + ", ";
            }
            if (value.length() > 2) {
                value = value.substring(0, value.length() - 2);
            }
            CharSequence spannable = UIHelper.getBulkEntryTimeAdjusters(getString(R.string.label_bulk_entry_time_adjust_short_title), value);
            txtNameList.setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            txtNameList.setVisibility( View.GONE );
        }
    }

    /**
     * Grid order follows the meet's event types. When eligible events exist, an event type gets an
     * adjuster only if some eligible event has the same distance and the same stroke, compared
     * case-insensitively.
     */
    private void bindTimeAdjustList() {
        List<TimeAdjuster> timeAdjusters = new ArrayList<>();

        List<EventType> eventTypes = MeetDataManager.getEventTypes(meetId);
        for (int i = 0; i < eventTypes.size(); i++) {
            if ( eligibleEvents != null && eligibleEvents.size() !=0 ) {
                for (SwimmerEvent swimmerEvent : eligibleEvents) {
                    if (swimmerEvent.getDistance() == eventTypes.get(i).getDistance() && swimmerEvent.getStroke().equalsIgnoreCase(eventTypes.get(i).getStroke())) {
                        timeAdjusters.add(new TimeAdjuster(eventTypes.get(i)));
                        // Stops at the first match, so one event type yields at most one adjuster
                        // even when several eligible events match it.
                        break;
                    }
                }
            } else {
                timeAdjusters.add(new TimeAdjuster(eventTypes.get(i)));
            }
        }
        // A new adapter is built on every call, replacing the one Done reads from.
        adapter = new BulkEntryTimeAdjustAdapter(getActivity(), timeAdjusters);
        gridTime.setAdapter(adapter);
    }

    @Override
    public void onAttach(Activity activity) {
        dialogName = BulkEntryTimeAdjustDialog.class.getSimpleName();
        super.onAttach(activity);
    }

    public BulkEntryTimeAdjustDialogListener getListener() {
        return listener;
    }

    public void setListener(BulkEntryTimeAdjustDialogListener listener) {
        this.listener = listener;
    }

    public interface BulkEntryTimeAdjustDialogListener {
        void onDoneButtonClicked(List<TimeAdjuster> timeAdjusters);
        void onCancelButtonClicked();
    }
}
