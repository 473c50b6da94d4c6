/*
 * A dialog fragment, shown as an activity, that lists a meet's events either for picking one or
 * for viewing assignments. onCreateView reads the meet and the list mode from the arguments,
 * replaces the shared static SavedView, and sets up the list view with this fragment as its
 * listener. onStart fills the list from MeetDataManager's displaying list, and displayEvents can
 * replace it later. A selection is forwarded to the listener given to setListener, and the dialog
 * closes only in EVENT mode. A refresh from the list posts a "ReloadData" EventBus message instead
 * of reloading here.
 */
package com.elrafen.ondeck.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.ui.entities.SavedView;
import com.elrafen.ondeck.ui.helpers.EBMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.VideoProducerPickEventListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VideoProducerPickEventFragment extends BaseDialogFragment implements VideoProducerPickEventListView.VideoProducerPickEventListViewListener {
    public enum LIST_MODE {
        EVENT,
        ASSIGNMENT
    }

    public interface VideoProducerPickEventFragmentListener {
        void onMeetEventSelected(MEMeetEvent selectedMeetEvent, List<MEMeetEvent> allMeetEvents);
    }

    /**
     * Static, so all instances share it; each onCreateView replaces it with a new SavedView.
     */
    public static SavedView persistSavedView;

    private Event eventMeet;
    private LIST_MODE listMode;
    private VideoProducerPickEventListView eventsListView;
    private VideoProducerPickEventFragmentListener listener;

    @Override
    protected boolean showAsActivity() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        eventMeet = (Event)getArguments().getSerializable("Meet");
        // The int argument "Event" indexes LIST_MODE by ordinal: 0 or a missing argument gives
        // EVENT and 1 gives ASSIGNMENT, while any other value throws
        // ArrayIndexOutOfBoundsException.
        listMode = LIST_MODE.values()[getArguments().getInt("Event", 0)];
        persistSavedView = new SavedView();

        View result = inflater.inflate(R.layout.video_producer_pick_event_fm, container, false);

        eventsListView = result.findViewById(R.id.eventsListView);
        eventsListView.initEventListInfo(eventMeet, listMode);
        eventsListView.setListener(this);

        setTitle(UIHelper.getResourceString(getContext(), listMode == LIST_MODE.ASSIGNMENT ? R.string.label_meet_assignments : R.string.label_select_event));

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        eventsListView.showData(MeetDataManager.getDisplayingMeetEventList());
    }

    @Override
    public boolean hasUpNav() {
        return true;
    }

    /**
     * Waiting callbacks from the list view are ignored, so no waiting screen appears for this
     * dialog.
     */
    @Override
    public void displayWaitingMessage(String message) {

    }

    @Override
    public void dismissWaitingMessage() {

    }

    @Override
    public void onMeetEventSelected(MEMeetEvent meetEvent, List<MEMeetEvent> eventList) {
        // setListener has to be called before a selection arrives; the listener is told before any
        // dismiss happens.
        listener.onMeetEventSelected(meetEvent, eventList);

        // In ASSIGNMENT mode the dialog stays open after a pick, so several entries can be opened
        // in turn.
        if(listMode == LIST_MODE.EVENT) {
            dismiss();
        }
    }

    @Override
    public void onRefreshStarted() {
        EBMessage message = new EBMessage();
        message.setMessage("ReloadData");
        EventBus.getDefault().post(message);
    }

    public void displayEvents(List<MEMeetEvent> eventList) {
        eventsListView.showData(eventList);
    }

    public void setListener(VideoProducerPickEventFragmentListener listener) {
        this.listener = listener;
    }

    public LIST_MODE getListMode() {
        return listMode;
    }
}
