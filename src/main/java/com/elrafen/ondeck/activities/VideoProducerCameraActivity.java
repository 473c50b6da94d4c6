/*
 * Overlays a swim-meet tagging layer on the base camera screen so each recorded video can be
 * labelled with an event number, heat and lane, plus the matching swimmers. The meet arrives as
 * the "Meet" intent extra; its event list is loaded into MeetDataManager's shared displaying list,
 * and getNextEventNumber and undoChange walk that list to pick events, each pick triggering a load
 * of that event's assignments. Taps on the shortcut buttons, the edit panel and the floating
 * number pad change the current event, heat and lane. Each change first pushes the old value onto
 * an undo stack. EventBus messages start and stop a one-second timer that shows elapsed time in
 * the toolbar, and saveVideos hands the current tag values and filtered swimmer ids to the camera
 * fragment.
 */
package com.elrafen.ondeck.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrafen.ama.AMAUtilities;
import com.elrafen.core.CoreAppService;
import com.elrafen.mainset.model.Event;
import com.elrafen.mainset.model.VideoType;
import com.elrafen.mainset.ui.activity.CameraActivity;
import com.elrafen.ondeck.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.MeetDataManager;
import com.elrafen.ondeck.entities.MEMeet;
import com.elrafen.ondeck.entities.MEMeetEvent;
import com.elrafen.ondeck.entities.RMEventAssignment;
import com.elrafen.ondeck.entities.RelayTeamAssignment;
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.fragments.VideoProducerPickEventFragment;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.EBMessage;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.FloatingNumberInputView;
import com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the pick-event listener so the shared dialog fragment can report a chosen event back
 * here, either to tag with it or to open its assignments.
 */
public class VideoProducerCameraActivity extends CameraActivity implements VideoProducerPickEventFragment.VideoProducerPickEventFragmentListener {
    /**
     * Serves only as the lock object the camera touch listener synchronizes on; its value is never
     * read.
     */
    Boolean handlingTouchEvent = true;
    /**
     * Tells the shared number pad which value it edits: true for lane (max 99, with an all-lanes
     * button), false for heat (no upper bound).
     */
    private boolean isSettingLane;
    /**
     * Stays null when the intent carries no "Meet" extra, which leaves interaction and tagging off
     * in showMeetIntegration.
     */
    private Event eventMeet;
    private String currentEventNo;
    private String currentEventTitle;
    private int currentHeat;
    /**
     * A lane of 0 means all lanes, both for display and for filtering swimmers.
     */
    private int currentLane;
    TextView btnUndo;
    TextView btnLane;
    TextView btnHeat;
    TextView btnEvent;
    TextView btnEditLane;
    TextView btnEditHeat;
    TextView btnEditEvent;
    TextView btnEditAssignments;

    View ltShortCut;
    View ltEditInfo;
    ImageView btnOpenEdit;
    ImageView btnCloseEdit;
    TextView txtSwimmers;
    TextView lblLane;
    TextView lblHeat;
    TextView lblEvent;
    TextView lblEditLane;
    TextView lblEditHeat;
    TextView lblEditEvent;
    private VideoProducerPickEventFragment pickEventFragment;
    /**
     * Makes showMeetIntegration run its setup only on the first onStart, so returning from another
     * screen keeps the current tags.
     */
    private boolean isFirstShown = true;
    private View viewProducer;
    private FloatingNumberInputView numberInputView;
    /**
     * True only for a meet that is not past; gates changing event, heat and lane from the shortcut
     * buttons.
     */
    private boolean hasTaggingEnabled;
    /**
     * True whenever a meet is present, even a past one, so tapping the preview can still bring up
     * the shortcut layer.
     */
    private boolean interactionAvailable;

    // Undo history, each entry formatted as "<EDIT_ACTION>_<previous value>"
    private List<String> changes;
    /**
     * Assignments for the current event, replaced on each load; showTaggedSwimmerList and
     * saveVideos filter it by heat and lane.
     */
    private List<RMEventAssignment> eventAssignments;
    /**
     * Set before assignments are requested so the list is read in relay or individual form when
     * the response arrives.
     */
    private boolean isRelayEvent;
    private boolean isPastMeetDialogShown;
    /**
     * View tag key under which startHiddenTimerOn keeps each label's pending hide timer.
     */
    private final int timerKey = R.id.relatedTag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The overlay and its labels are inflated before the base onCreate, so they exist by the
        // time the base class opens the camera and onStart touches ltShortCut.
        setupViewForDisplay();
        super.onCreate(savedInstanceState);
        this.eventMeet = (Event) getIntent().getSerializableExtra("Meet");
        // Clears the shared event list so getNextEventNumber leaves the event unchanged until this
        // meet's events load.
        MeetDataManager.setDisplayingMeetEventList(null);
        EventBus.getDefault().register(this);

        changes = new ArrayList<>();
        if (this.eventMeet != null) {
            // Requests the meet's relay teams with no listener; nothing here reads the result.
            MeetDataManager.getAllRelayTeams(eventMeet.getId(), true, null, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        showMeetIntegration();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and cancels the record timer before teardown, then leaves the
        // shared list empty rather than null for other screens.
        EventBus.getDefault().unregister(this);
        onStopVideoRecording();
        MeetDataManager.setDisplayingMeetEventList(new ArrayList<>());
        super.onDestroy();
    }

    /**
     * Returns true only when the "type" extra names the swim-meet video type; a missing or empty
     * type counts as General.
     */
    private boolean isEventVideoCapture() {
        String videoType = (String) getIntent().getExtras().get("type");
        VideoType type = TextUtils.isEmpty(videoType) ? VideoType.General : VideoType.fromName(videoType);
        return VideoType.Swimmeets.equals(type);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem primaryAction = menu.findItem((R.id.action_primary_action));
        // Retitles the base menu's primary action to "Finish" for swim-meet captures only.
        if(isEventVideoCapture()) {
            primaryAction.setTitle("Finish");
        }
        return true;
    }

    /**
     * Sets up three cases once: no meet hides the shortcuts and disables all interaction; a past
     * meet shows the cannot-tag notice once and leaves tagging off; a current meet turns tagging
     * on, loads its events when it has any and flashes the tag labels.
     */
    private void showMeetIntegration() {
        if (isFirstShown) {
            isFirstShown = false;
            hasTaggingEnabled = false;
            interactionAvailable = false;
            // Hidden and emptied up front so the early returns for no meet or a past meet leave a
            // consistent state, since showTaggedSwimmerList needs a non-null list.
            ltShortCut.setVisibility(View.INVISIBLE);
            eventAssignments = new ArrayList<>();
            if (this.eventMeet != null) {
                invalidateOptionsMenu();
                interactionAvailable = true;
                if (this.eventMeet.isPastMeet()) {
                    if (!this.isPastMeetDialogShown) {
                        this.isPastMeetDialogShown = true;
                        DialogHelper.displayInfoDialog(this, UIHelper.getResourceString(R.string.message_past_meet_cannot_tag));
                    }
                } else {
                    hasTaggingEnabled = true;
                    if (this.eventMeet.getNumberOfEvents() > 0) {
                        ltShortCut.setVisibility(View.VISIBLE);
                        // Yes/no events get no edit panel, so the button that opens it is hidden.
                        btnOpenEdit.setVisibility(this.eventMeet.isYesNoEvent() ? View.INVISIBLE : View.VISIBLE);
                        loadSwimMeetData();
                    } else {
                        // With no events, an empty list keeps getNextEventNumber from cycling,
                        // leaving the event blank and shown as "N/A".
                        MeetDataManager.setDisplayingMeetEventList(new ArrayList<>());
                    }
                    showAllTagInfo();
                }


            }
        }
    }

    private void setupViewForDisplay() {
        // Inflated with no parent; openCamera later attaches it to the camera container.
        viewProducer = getLayoutInflater().inflate(R.layout.video_producer_camera_actions_layer, null);

        txtSwimmers = (TextView) viewProducer.findViewById(R.id.txtSwimmers);

        ltShortCut = viewProducer.findViewById(R.id.ltShortcut);
        ltEditInfo = viewProducer.findViewById(R.id.ltEditInfo);
        btnEvent = (TextView) viewProducer.findViewById(R.id.btnEvent);
        btnHeat = (TextView) viewProducer.findViewById(R.id.btnHeat);
        btnLane = (TextView) viewProducer.findViewById(R.id.btnLane);
        // Starts with the all-lanes icon, matching the initial lane of 0.
        Drawable assignLaneDrawable = UIHelper.getDrawable(this, R.drawable.ic_vp_all_lane);
        UIHelper.setImageBackground(btnLane, assignLaneDrawable);

        btnEditEvent = (TextView) viewProducer.findViewById(R.id.btnEditEvent);
        btnEditHeat = (TextView) viewProducer.findViewById(R.id.btnEditHeat);
        btnEditLane = (TextView) viewProducer.findViewById(R.id.btnEditLane);
        btnEditAssignments = (TextView) viewProducer.findViewById(R.id.btnEditAssignments);
        btnUndo = (TextView) viewProducer.findViewById(R.id.btnUndo);

        btnOpenEdit = (ImageView) viewProducer.findViewById(R.id.btnOpenEdit);
        btnOpenEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditLayout();
            }
        });

        btnCloseEdit = (ImageView) viewProducer.findViewById(R.id.btnCloseEdit);
        btnCloseEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideEditLayout();
            }
        });

        lblLane = (TextView) viewProducer.findViewById(R.id.lblLane);
        lblHeat = (TextView) viewProducer.findViewById(R.id.lblHeat);
        lblEvent = (TextView) viewProducer.findViewById(R.id.lblEvent);
        lblEditEvent = (TextView) viewProducer.findViewById(R.id.lblEditEvent);
        lblEditHeat = (TextView) viewProducer.findViewById(R.id.lblEditHeat);
        lblEditLane = (TextView) viewProducer.findViewById(R.id.lblEditLane);

        numberInputView = (FloatingNumberInputView) viewProducer.findViewById(R.id.numberInputView);

        btnEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first tap while the event label is hidden only reveals the labels through
                // showAllTagInfo; a tap while it shows records the old event for undo and advances
                // to the next one.
                if(hasTaggingEnabled) {
                    if(lblEvent.getVisibility() == View.VISIBLE) {
                        onEventChanged();
                        currentEventNo = getNextEventNumber();
                    }
                }
                showAllTagInfo();
            }
        });

        btnHeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(hasTaggingEnabled) {
                    // Heat stops at 99; further taps return early, so the label is not refreshed
                    // either.
                    if(currentHeat >= 99) {
                        return;
                    }
                    // Pushes the old heat for undo before incrementing, then refilters the swimmer
                    // list for the new heat.
                    onHeatChanged();
                    currentHeat ++;
                    showTaggedSwimmerList();
                }
                // Shown even when tagging is off so the user can still read the current heat.
                displayHeatInfo(currentHeat);
                lblHeat.setVisibility(View.VISIBLE);
                startHiddenTimerOn(lblHeat);
            }
        });

        btnLane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayLaneInfo(currentLane);
                lblLane.setVisibility(View.VISIBLE);
                startHiddenTimerOn(lblLane);
                // The number pad opens only when tagging is on and the meet has events;
                // hasTaggingEnabled is only ever set true when eventMeet is non-null, so the
                // dereference cannot fail here.
                if(hasTaggingEnabled && eventMeet.getNumberOfEvents() > 0) {
                    isSettingLane = true;
                    openNumPad(view);
                }
            }
        });

        btnEditEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickEvents();
            }
        });

        btnEditHeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSettingLane = false;
                displayHeatInfo(currentHeat);
                lblHeat.setVisibility(View.VISIBLE);
                startHiddenTimerOn(lblHeat);
                // Centres the number pad half the screen height minus 35dp, placing it near the
                // heat row of the edit panel.
                openNumPad(view, (int)(UIHelper.getScreenHeight(VideoProducerCameraActivity.this)/ 2 - UIHelper.dpToPixel(35)));
            }
        });

        btnEditAssignments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setupAssignments();
            }
        });

        btnEditLane.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSettingLane = true;
                displayLaneInfo(currentLane);
                lblLane.setVisibility(View.VISIBLE);
                startHiddenTimerOn(lblLane);
                // Centres the pad 25dp below the screen middle, near the lane row, which sits
                // under the heat row.
                openNumPad(view, (int)(UIHelper.getScreenHeight(VideoProducerCameraActivity.this)/ 2 + UIHelper.dpToPixel(25)));
            }
        });

        numberInputView.setInputListener(new FloatingNumberInputView.FloatingNumberInputViewListener() {
            @Override
            public void onNumberChanged(int number) {
                // Each keystroke previews the typed number in the label without changing the
                // stored heat or lane.
                onHeatLaneInputChanged(number);
            }

            @Override
            public void onDismiss() {
                // Dismissing without finishing puts the label back to the stored value, undoing
                // the preview.
                onHeatLaneInputChanged(isSettingLane? currentLane: currentHeat);
                numberInputView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFinishInputting(int number) {
                // A lane is accepted as entered, 0 meaning all lanes; a heat of 0 is refused and
                // the label keeps the stored heat, so heat 3 with 0 entered still shows 3.
                if(isSettingLane) {
                    onLaneChanged();
                    currentLane = number;
                } else {
                    if(number > 0) {
                        onHeatChanged();
                        currentHeat = number;
                    } else {
                        number = currentHeat;
                    }
                }
                // Refilters the swimmer list even when nothing changed, so it always matches the
                // stored heat and lane.
                showTaggedSwimmerList();
                onHeatLaneInputChanged(number);
                numberInputView.setVisibility(View.INVISIBLE);
            }
        });

        btnUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                undoChange();
            }
        });

        viewProducer.findViewById(R.id.dismissView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping outside closes the edit panel only while it is showing.
                if(ltEditInfo.getVisibility() == View.VISIBLE) {
                    hideEditLayout();
                }
            }
        });
    }
    @Override
    public void openCamera() {
        super.openCamera();
        if (viewProducer != null){
            // Adds the tagging overlay on top of the camera container that the base class set up
            // in super.openCamera.
            cameraman.addView(viewProducer);
        }
        cameraman.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                synchronized (handlingTouchEvent) {
                    // The shortcut layer reappears only when interaction is on, no recording is
                    // running (recordTimer is null) and neither panel is already showing; the
                    // listener consumes every touch either way.
                    if(interactionAvailable && recordTimer == null && ltShortCut.getVisibility() != View.VISIBLE && ltEditInfo.getVisibility() != View.VISIBLE) {
                        showShortCutLayout();
                    }
                    return true;
                }
            }
        });
        // Each camera open restarts from heat 1, all lanes and the first loaded event.
        resetValues();
    }

    /**
     * Routes a number to the lane or heat label depending on what the pad is editing, and restarts
     * that label's hide timer.
     */
    private void onHeatLaneInputChanged(int number) {
        if(isSettingLane) {
            displayLaneInfo(number);
            lblLane.setVisibility(View.VISIBLE);
            startHiddenTimerOn(lblLane);
        }
        else {
            displayHeatInfo(number);
            lblHeat.setVisibility(View.VISIBLE);
            startHiddenTimerOn(lblHeat);
        }
    }

    private void resetValues() {
        currentHeat = 1;
        currentLane = 0;
        // The event is blanked before getNextEventNumber so it takes the empty branch and selects
        // the first event in the shared list, which also loads that event's assignments.
        currentEventNo = "";
        currentEventTitle = "";
        currentEventNo = getNextEventNumber();
        displayEventInfo();
        displayHeatInfo(currentHeat);
        displayLaneInfo(currentLane);
    }

    /**
     * Fades out, then marks the layer invisible on animation end so the fade stays visible.
     */
    private void hideShortCutLayout() {
        Animation fadeOutAnim = AnimationUtils.loadAnimation(this,  R.anim.view_fade_out);
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ltShortCut.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ltShortCut.startAnimation(fadeOutAnim);
    }

    private void showShortCutLayout() {
        if (eventMeet == null) {
            return;
        }
        // The open-edit button is shown only when the meet has events, tagging is on and it is not
        // a yes/no event, the same rule showMeetIntegration applies.
        final boolean showOpenButton = eventMeet.getNumberOfEvents() > 0 && hasTaggingEnabled && !eventMeet.isYesNoEvent() ;
        Animation fadeInAnim = AnimationUtils.loadAnimation(this,  R.anim.view_fade_in);
        fadeInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ltShortCut.setVisibility(View.VISIBLE);
                btnOpenEdit.setVisibility(showOpenButton ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ltShortCut.startAnimation(fadeInAnim);
    }

    /**
     * Fades a label out and only then sets it invisible, so it stays visible until the animation
     * finishes.
     */
    private void hideInfoView(final View infoView) {
        Animation fadeOutAnim = AnimationUtils.loadAnimation(this,  R.anim.view_fade_out);
        fadeOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                infoView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        infoView.startAnimation(fadeOutAnim);
    }

    /**
     * Hides the close button as the slide starts; once the panel is gone, the shortcut layer fades
     * back in.
     */
    private void hideEditLayout() {
        Animation slideOutAnim = AnimationUtils.loadAnimation(this,  R.anim.slide_out_to_right);
        slideOutAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                btnCloseEdit.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ltEditInfo.setVisibility(View.INVISIBLE);
                showShortCutLayout();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ltEditInfo.startAnimation(slideOutAnim);
    }

    /**
     * Fades out the shortcut layer if it is showing so the two never overlap, then slides the edit
     * panel in and shows its close button only after the slide ends.
     */
    private void showEditLayout() {
        if(ltShortCut.getVisibility() == View.VISIBLE) {
            hideShortCutLayout();
        }

        Animation slideInAnim = AnimationUtils.loadAnimation(this,  R.anim.slide_in_from_right);
        slideInAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                ltEditInfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btnCloseEdit.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        ltEditInfo.startAnimation(slideInAnim);
    }

    /**
     * Opens the shared pick-event dialog in EVENT mode; the mode ordinal travels under the "Event"
     * key and onMeetEventSelected branches on it.
     */
    private void pickEvents() {
        Bundle extras = new Bundle();
        extras.putSerializable("Meet", this.eventMeet);
        extras.putInt("Event", VideoProducerPickEventFragment.LIST_MODE.EVENT.ordinal());
        // Kept in a field so a later event-list load can refresh the open dialog and
        // onMeetEventSelected can read its list mode.
        pickEventFragment = CoreAppService.getInstance()
                .getTUViewHelper()
                .getViewNavigation()
                .displayDialogFragment(this, extras, UIHelper.getResourceString(VideoProducerCameraActivity.this, R.string.label_select_event), VideoProducerPickEventFragment.class);
        pickEventFragment.setListener(this);
    }

    /**
     * Same dialog as pickEvents but in ASSIGNMENT mode, where selecting an event opens its
     * assignment screen instead of tagging it.
     */
    private void setupAssignments() {
        Bundle extras = new Bundle();
        extras.putSerializable("Meet", this.eventMeet);
        extras.putInt("Event", VideoProducerPickEventFragment.LIST_MODE.ASSIGNMENT.ordinal());
        pickEventFragment = CoreAppService.getInstance()
                .getTUViewHelper()
                .getViewNavigation()
                .displayDialogFragment(this, extras, UIHelper.getResourceString(VideoProducerCameraActivity.this, R.string.label_meet_assignments), VideoProducerPickEventFragment.class);
        pickEventFragment.setListener(this);
    }

    private void loadSwimMeetData() {
        // Fetches the meet's events with a progress watcher; errors are ignored and the previous
        // list stays in place.
        MeetDataManager.getEventMeetEventsList(this.eventMeet.getId(), false, new BaseDataManager.DataManagerListener<List<MEMeetEvent>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<MEMeetEvent> data) {
                // Publishes the list where getNextEventNumber and undoChange read it.
                MeetDataManager.setDisplayingMeetEventList(data);
                // Picks the first event only if none is chosen yet, so a reload keeps the current
                // event.
                if(TextUtils.isEmpty(currentEventNo)) {
                    currentEventNo = getNextEventNumber();
                    displayEventInfo();
                }

                if(pickEventFragment != null) {
                    pickEventFragment.displayEvents(data);
                }
            }

            @Override
            public void onError(String errMessage) {

            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(VideoProducerCameraActivity.this, R.string.message_loading_data)));
    }

    private void loadEventAssignments(MEMeetEvent event) {
        // Hides the old swimmer names while the new event's assignments load.
        txtSwimmers.setVisibility(View.GONE);
        isRelayEvent = event.isRelayEvent();
        MeetDataManager.getEventAssignments(event.getMeetId(), event.getEventNumber(), event.isRelayEvent(), new BaseDataManager.DataManagerListener<List<RMEventAssignment>>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(List<RMEventAssignment> data) {
                eventAssignments = new ArrayList<>(data);
                showTaggedSwimmerList();
            }

            @Override
            public void onError(String errMessage) {
                // On error the list becomes empty instead of keeping the previous event's
                // swimmers, which hides the names.
                eventAssignments = new ArrayList<>();
                showTaggedSwimmerList();
            }
        }, getDefaultProgressWatcher(UIHelper.getResourceString(VideoProducerCameraActivity.this, R.string.message_loading_data)));
    }

    private void loadSwimmerAssignments() {
        // When the request returns true, offers the same Setup/Later prompt that
        // showTaggedSwimmerList uses; Setup opens the assignment list and Later does nothing.
        MeetDataManager.getSwimmeetSwimmerAssignments(this.eventMeet.getId(), new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Boolean data) {
                if (data) {
                    DialogHelper.displayConfirmDialog(VideoProducerCameraActivity.this, UIHelper.getResourceString(R.string.label_info),
                            UIHelper.getResourceString(R.string.message_unseeded_swimmers),
                            "Setup",
                            "Later", new ConfirmDialog.ConfirmDialogListener() {
                                @Override
                                public void onOKButtonClicked() {
                                    setupAssignments();
                                }

                                @Override
                                public void onCancelButtonClicked() {

                                }
                            });
                }
            }

            @Override
            public void onError(String errMessage) {

            }
        }, null);
    }

    @Subscribe
    public void onEvent(EBMessage eb) {
        // Dispatches EventBus messages by name; other names are ignored.
        if (eb.isMe("ReloadData")) {
            loadSwimMeetData();
        } else if(eb.isMe("StartVideoRecording")) {
            onStartVideoRecording();
        } else if(eb.isMe("StopVideoRecording")) {
            onStopVideoRecording();
        }
    }

    @Override
    public void onMeetEventSelected(MEMeetEvent selectedEvent, List<MEMeetEvent> eventList) {
        // Only reached from the dialog, so pickEventFragment is already set here.
        if (pickEventFragment.getListMode() == VideoProducerPickEventFragment.LIST_MODE.ASSIGNMENT) {
            Intent assignmentActivity = new Intent(this, RunmeetEventAssignmentsActivity.class);
            // Builds a minimal meet with only id, name and touch-pad flag, which is enough for the
            // assignment screen.
            MEMeet meet = new MEMeet();
            meet.setId(this.eventMeet.getId());
            meet.setMeetName(this.eventMeet.getMeetName());
            meet.setTouchPadEvent(this.eventMeet.isTouchPadEvent());
            Bundle bdl = new Bundle();
            bdl.putSerializable("UIRunMeetMeetEventsInfo", new UIRunMeetMeetEventsInfo(meet, selectedEvent, eventList));
            bdl.putBoolean("isRacingAllowed", false);
            // The bundle is stored in CoreAppService under the target activity's name rather than
            // attached to the intent, so the intent carries no extras.
            CoreAppService.getInstance().putBundle("RunmeetEventAssignmentsActivity", bdl);
            startActivity(assignmentActivity);
        } else {
            // Records the old event for undo before overwriting it; the title is set directly here
            // because onEventPickedUp is not used on this path.
            onEventChanged();
            currentEventNo = selectedEvent.getEventNumber();
            currentEventTitle = selectedEvent.getEventTitle();
            displayEventInfo();
            loadEventAssignments(selectedEvent);
        }
    }



    /**
     * Seconds since recording started, incremented once per timer tick on the main thread.
     */
    private int recordTime;
    /**
     * Non-null only while recording; the touch listener checks it to keep the shortcut layer
     * hidden during a recording.
     */
    private Timer recordTimer;
    private Timer timer;
    /**
     * Posts each timer tick back to the main thread, where the counter and toolbar are updated.
     */
    private final Handler handler = new Handler();

    private void onStartVideoRecording() {
        recordTime = 0;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    public void run() {
                        recordTime++;
                        invalidateVideoRecordTiming(recordTime);
                    }
                });
            }
        };
        recordTimer =  new Timer("VideoRecording");
        // The first tick fires after one second, so the toolbar first shows 00:00:01.
        recordTimer.schedule(timerTask, 1000, 1000);

        // Clears both panels and the close button so nothing covers the preview while recording.
        ltShortCut.setVisibility(View.INVISIBLE);
        ltEditInfo.setVisibility(View.INVISIBLE);
        btnCloseEdit.setVisibility(View.INVISIBLE);
    }

    private void onStopVideoRecording() {
        if(recordTimer != null) {
            recordTimer.cancel();
            recordTimer.purge();
            // Nulling the timer is what re-enables the tap-to-show shortcut layer.
            recordTimer = null;
        }
    }

    /**
     * Splits total seconds into two-digit hours, minutes and seconds; 3725 gives 3725/3600=1,
     * (3725/60)%60=2 and 3725%60=5, so "01:02:05". Hours are not wrapped, so they can grow past
     * two digits.
     */
    private void invalidateVideoRecordTiming(int totalSeconds) {
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        NumberFormat formatter = new DecimalFormat("00");
        toolbar.setTitle(String.format("%s:%s:%s", formatter.format(totalSeconds /  3600), formatter.format(minutes), formatter.format(seconds)));
    }

    private void openNumPad(View relatedTag) {
        // Anchors the pad at the tapped view's bottom edge.
        openNumPad(relatedTag, relatedTag.getBottom());
    }

    private void openNumPad(View relatedTag, int centerY) {
        // Hides the pad first if it is already open, then resets it from zero with the limits for
        // the value being edited.
        if(numberInputView.getVisibility() == View.VISIBLE) {
            numberInputView.setVisibility(View.INVISIBLE);
        }
        numberInputView.presetMaxValue(isSettingLane? 99 : Integer.MAX_VALUE);
        numberInputView.setAllowAllButton(isSettingLane);
        numberInputView.setValue(0);
        numberInputView.setLayout(centerY);
        numberInputView.setVisibility(View.VISIBLE);

    }

    private void displayHeatInfo(int heat) {
        lblHeat.setText(String.format("Heat: %d", heat));
        lblEditHeat.setText(String.format("Heat: %d", heat));
    }

    private void displayLaneInfo(int lane) {
        // Lane 0 reads "All lanes" and swaps the lane button to the all-lanes icon; any other lane
        // shows its number on a filled circle.
        lblLane.setText(lane > 0 ? String.format("Lane: %d", lane) : "All lanes");
        lblEditLane.setText(lane > 0? String.format("Lane: %d", lane) : "All lanes");
        if(lane > 0 ) {
            btnLane.setText(String.valueOf(lane));
            Drawable assignLaneDrawable = UIHelper.getDrawable(VideoProducerCameraActivity.this, R.drawable.circle_fill_sienna);
            UIHelper.setImageBackground(btnLane, assignLaneDrawable);
        } else {
            btnLane.setText("");
            Drawable assignLaneDrawable = UIHelper.getDrawable(VideoProducerCameraActivity.this, R.drawable.ic_vp_all_lane);
            UIHelper.setImageBackground(btnLane, assignLaneDrawable);
        }
    }

    private void displayEventInfo() {
        // An empty event number shows as "N/A" on both the shortcut and the edit labels.
        lblEvent.setText(String.format("Event: #%s", TextUtils.isEmpty(currentEventNo)? "N/A" : currentEventNo));
        lblEditEvent.setText(String.format("Event: #%s", !TextUtils.isEmpty(currentEventNo)? currentEventNo : "N/A"));
    }

    /**
     * Loads the picked event's assignments and stores its title, but returns the number rather
     * than storing it, so each caller must assign currentEventNo itself.
     */
    private String onEventPickedUp(MEMeetEvent picked) {
        loadEventAssignments(picked);
        currentEventTitle = picked.getEventTitle();
        return picked.getEventNumber();
    }

    /**
     * With no loaded list the current number is returned unchanged; a blank current number selects
     * the first event; otherwise the entry after the first match is chosen, wrapping at the end.
     * With events 1, 2, 3 and current "3" the result is "1". A number missing from the list is
     * returned unchanged and does not reload assignments.
     */
    private String getNextEventNumber() {
        String nextEvent = currentEventNo;
        if(MeetDataManager.getDisplayingMeetEventList() == null || MeetDataManager.getDisplayingMeetEventList().size() <= 0) {
            return  nextEvent;
        }

        if(TextUtils.isEmpty(currentEventNo)) {
            nextEvent = onEventPickedUp(MeetDataManager.getDisplayingMeetEventList().get(0));
        } else {
            for(int i = 0; i < MeetDataManager.getDisplayingMeetEventList().size(); i ++) {
                if (MeetDataManager.getDisplayingMeetEventList().get(i).getEventNumber().equals(currentEventNo)) {
                    // Advance to the next event, wrapping around to the first one
                    if (i < MeetDataManager.getDisplayingMeetEventList().size() - 1) {
                        return onEventPickedUp(MeetDataManager.getDisplayingMeetEventList().get(i + 1));
                    } else {
                        return onEventPickedUp(MeetDataManager.getDisplayingMeetEventList().get(0));
                    }
                }
            }
        }

        return  nextEvent;
    }

    /**
     * Each view keeps at most one pending hide timer in its tag; a new call cancels the old one,
     * so a label hides three seconds after its latest update, not its first.
     */
    private void startHiddenTimerOn(View... relatedTags) {
        for(final View relatedTag: relatedTags) {
            if(relatedTag.getTag(timerKey)!= null) {
                ((Timer)relatedTag.getTag(timerKey)).cancel();
                ((Timer)relatedTag.getTag(timerKey)).purge();
            }
            final Timer timer =  new Timer("HideView");
            relatedTag.setTag(timerKey, timer);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The hide runs on the UI thread because the timer thread cannot touch views,
                    // and it clears the tag so the next call starts fresh.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            timer.cancel();
                            timer.purge();
                            hideInfoView(relatedTag);
                            relatedTag.setTag(timerKey, null);
                        }
                    });
                }
            }, 3000);
        }
    }

    /**
     * Prefixes of the undo entries, parsed back in undoChange.
     */
    private enum EDIT_ACTION{ EVENT, HEAT, LANE}

    /**
     * Shows all three labels with current values and schedules them to fade out together.
     */
    private void showAllTagInfo() {
        lblEvent.setVisibility(View.VISIBLE);
        lblHeat.setVisibility(View.VISIBLE);
        lblLane.setVisibility(View.VISIBLE);
        displayEventInfo();
        displayHeatInfo(currentHeat);
        displayLaneInfo(currentLane);

        startHiddenTimerOn(lblEvent, lblHeat, lblLane);
    }

    @Override
    protected void saveVideos() {
        // Tag values are added to the launch intent's extras; MeetEventsCount is 0 when there is
        // no meet.
        Bundle extras = getIntent().getExtras();
        extras.putInt("Heat", currentHeat);
        extras.putInt("Lane", currentLane);
        extras.putInt("MeetEventsCount", this.eventMeet == null? 0: this.eventMeet.getNumberOfEvents());
        extras.putString("EventNumber", currentEventNo);
        extras.putString("EventTitle", currentEventTitle);
        extras.putString("type", (String) getIntent().getExtras().get("type"));
        // Swimmer ids are sent only for individual events with assignments; relay events and empty
        // lists leave the "Swimmers" key out.
        if(!isRelayEvent && this.eventAssignments != null && this.eventAssignments.size() > 0) {
            ArrayList<Integer> swimmers = new ArrayList<>();
            for(RMEventAssignment eventAssignment: this.eventAssignments) {
                // Keeps members with a positive id in the current heat, and in the current lane
                // unless the lane is 0; heat 2 with lane 0 sends every heat-2 swimmer.
                if(eventAssignment.getMemberId() > 0 && eventAssignment.getHeat() == currentHeat
                        && (currentLane == 0 || currentLane == eventAssignment.getLane())) {
                    swimmers.add(eventAssignment.getMemberId());
                }
            }
            extras.putIntegerArrayList("Swimmers", swimmers);
        }
        this.cameraVideoFragment.saveVideos(extras);
    }

    /**
     * Each of these three records the value before a change, so callers must call them before
     * assigning the new value.
     */
    private void onHeatChanged() {
        this.changes.add(String.format("%s_%d", EDIT_ACTION.HEAT.toString(), this.currentHeat));
    }

    private void onLaneChanged() {
        this.changes.add(String.format("%s_%d", EDIT_ACTION.LANE.toString(), this.currentLane));
    }

    private void onEventChanged() {
        this.changes.add(String.format("%s_%s", EDIT_ACTION.EVENT.toString(), this.currentEventNo));
    }

    private  void undoChange() {
        if(this.changes.size() == 0) {
            return;
        }

        // Pops the newest entry; the -1 limit keeps an empty value, so "EVENT_" from a blank event
        // yields an empty second field instead of a missing one.
        String change = this.changes.remove(this.changes.size() - 1);
        String[] values = change.split("_", -1);
        if(EDIT_ACTION.HEAT.toString().equals(values[0])) {
            // "HEAT_3" restores heat 3 and refilters the swimmer list.
            this.currentHeat = Integer.parseInt(values[1]);
            displayHeatInfo(this.currentHeat);
            showTaggedSwimmerList();
        } else if(EDIT_ACTION.LANE.toString().equals(values[0])) {
            this.currentLane = Integer.parseInt(values[1]);
            displayLaneInfo(this.currentLane);
            showTaggedSwimmerList();
        } else {
            // An event is restored only if its number is in the loaded list; otherwise, including
            // a blank prior event, the entry is used up and the current event stays.
            if (MeetDataManager.getDisplayingMeetEventList() == null || MeetDataManager.getDisplayingMeetEventList().size() <= 0)
                return;
            for (int i = 0; i < MeetDataManager.getDisplayingMeetEventList().size(); i++) {
                if (MeetDataManager.getDisplayingMeetEventList().get(i).getEventNumber().equals(values[1])) {
                    // Restoring an event reloads its assignments through onEventPickedUp, which
                    // also resets its title.
                    this.currentEventNo = onEventPickedUp(MeetDataManager.getDisplayingMeetEventList().get(i));
                    displayEventInfo();
                }
            }
        }
    }

    /**
     * Lists the swimmers for the current heat, in the current lane or in every lane when the lane
     * is 0. Relay assignments contribute every team member's name. Any assignment with no heat or
     * no lane (0) brings up the setup prompt, on every call. eventAssignments must
     * already be non-null, which showMeetIntegration ensures.
     */
    private void showTaggedSwimmerList() {
        // Hidden first so an event with no match in this heat and lane shows no names; an empty
        // assignment list also skips the setup prompt.
        txtSwimmers.setVisibility(View.GONE);
        boolean hasUnAssignedSwimmer = false;
        if (eventAssignments.size() > 0) {
            List<String> lstSwimmers = new ArrayList<>();
            for (RMEventAssignment eventAssignment : eventAssignments) {
                if (eventAssignment.getHeat() == currentHeat && (currentLane == 0 || currentLane == eventAssignment.getLane())) {
                    if(isRelayEvent) {
                        for(RelayTeamAssignment.RelayTeamMemberAssignment relayTeamMemberAssignment
                                :eventAssignment.getListMember()) {
                            // Each relay team adds every member's name, so one lane can list
                            // several swimmers.
                            lstSwimmers.add(AMAUtilities.Companion.fullNameInList(relayTeamMemberAssignment));
                        }
                    } else {
                        lstSwimmers.add(eventAssignment.getName());
                    }
                }
                // Checked for every assignment regardless of the current heat and lane filter.
                if (eventAssignment.getHeat() == 0 || eventAssignment.getLane() == 0)
                    hasUnAssignedSwimmer = true;
            }
            if (lstSwimmers.size() > 0) {
                txtSwimmers.setVisibility(View.VISIBLE);
                // Names are joined with ", " in assignment order.
                txtSwimmers.setText(StringUtils.join(lstSwimmers, ", "));
            }
            if (hasUnAssignedSwimmer)
                DialogHelper.displayConfirmDialog(VideoProducerCameraActivity.this, UIHelper.getResourceString(R.string.label_info),
                        UIHelper.getResourceString(R.string.message_unseeded_swimmers),
                        "Setup",
                        "Later", new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                setupAssignments();
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
        }
    }
}
