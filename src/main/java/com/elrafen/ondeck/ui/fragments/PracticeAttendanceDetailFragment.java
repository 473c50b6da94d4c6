/*
 * Shows one practice's attendance roster, lets the user change it, and saves it, with optional
 * paging through a list of practices. Arguments come from a bundle held by CoreAppService.
 * SimpleNavigationView callbacks and public entry points load data through
 * checkPendingAttendanceInternal, loadPracticeAttendanceDetail or loadPracticeDetail. Results pass
 * through notifyFinishLoadPractice and displayPracticeDetailView into
 * PracticeAttendanceDetailView. User actions arrive as EventBus AttendanceDetailEvents and mutate
 * the shared practiceAttendance model, then raise isPracticeInfoChanged, which drives the save
 * menu item and the unsaved-changes prompts. savePracticeAttendance picks the offline cache, the
 * calendar service or AttendanceDataManager, and onSaveDone finishes with an optional voice-note
 * upload. The EventBus subscription lives only between onStart and onStop, and the header view is
 * dropped in onStop.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.SportsTypeUtils;
import com.elrafen.core.ui.takeattendance.PracticeDetailEvent;
import com.elrafen.core.ui.takeattendance.detail.BaseAttendanceDetailFragment;
import com.elrafen.core.views.dialogs.CommonBulkAttendanceStatusDialog;
import com.elrafen.mainset.business.CalendarDataManger;
import com.elrafen.mainset.model.IAttendanceState;
import com.elrafen.mainset.model.Practice;
import com.elrafen.mainset.model.Workout;
import com.elrafen.mainset.remoting.MessageEvent;
import com.elrafen.mainset.remoting.ServiceFactory;
import com.elrafen.mainset.service.IPracticeService;
import com.elrafen.mainset.service.IServiceListener;
import com.elrafen.mainset.service.IWorkoutService;
import com.elrafen.mainset.service.ServiceError;
import com.elrafen.mainset.ui.fragments.PracticeDetailFragment;
import com.elrafen.mainset.ui.util.GuiUtil;
import com.elrafen.mainset.ui.widget.PracticeDetailHeaderView;
import com.elrafen.mainset.ui.widget.SimpleNavigationView;
import com.elrafen.ondeck.IViewNavigation;
import com.elrafen.ondeck.activities.BaseActivity;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.asynctasks.UploadPracticeVoiceNoteTask;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.CacheDataManager;
import com.elrafen.ondeck.businesses.DataManagerFactory;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.Member;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.entities.PracticeAttendee;
import com.elrafen.ondeck.managers.ConnectionManager;
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.dialogs.PickAttendanceDialog;
import com.elrafen.ondeck.ui.dialogs.PickNotesDialog;
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent;
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.PracticeAttendanceDetailView;
import com.elrafen.ondeck.ui.widgets.ODIconButton;
import com.elrafen.ondeck.utilities.LogUtils;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.commons.UIUtil;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The model shown is always the practiceAttendance field, and many handlers replace it, so any
 * code holding an older reference may be looking at a stale copy after a load or a redisplay.
 */
public class PracticeAttendanceDetailFragment extends BaseAttendanceDetailFragment {
    /**
     * Bundle key for a UIObjectList whose single object is the attendance to open first and whose
     * list feeds the navigator.
     */
    public static final String PracticeAttendancesKey = "PracticeAttendances";
    /**
     * Bundle key for the starting edit-mode flag; a load from the practice service or offline
     * store later overwrites it.
     */
    public static final String EditModeKey = "EditModeKey";

    /**
     * Model currently displayed and edited; it is replaced by navigation, by load results, and by
     * initPracticeAttendance, which always installs a new instance.
     */
    protected PracticeAttendance practiceAttendance;
    protected PracticeDetailHeaderView practiceHeaderNavView;
    /**
     * Pager over practiceAttendanceList; its overridden callbacks route header rendering,
     * unsaved-change checks and loading back into this fragment.
     */
    protected SimpleNavigationView<PracticeAttendance> simpleNavigationView;
    private PracticeAttendanceDetailView practiceAttendanceDetailView;

    /**
     * Unsaved-changes flag; setPracticeInfoStatusChanged is its only writer and also rebuilds the
     * options menu so the save item follows it.
     */
    protected boolean isPracticeInfoChanged;
    /**
     * True when the attendance already exists on the server: saves then update instead of create,
     * and loads keep inactive attendees instead of filtering them out.
     */
    public boolean isInEditMode;
    /**
     * Last error dialog, kept so runIfErrorData never stacks a second one while it is showing.
     */
    private AlertDialog dialog;

    /**
     * Practices the navigator pages through; stays null in single view mode or when the bundle had
     * no list.
     */
    protected List<PracticeAttendance> practiceAttendanceList;
    protected boolean isSingleViewMode;
    /**
     * Practice last fetched or restored for a main-set attendance; isMemberAddedAsVisitor reads
     * its location, roster group and start date.
     */
    protected Practice mainsetPractice;
    /**
     * When set, onCreateOptionsMenu adds nothing and the settings dialog does not refresh the
     * view.
     */
    private boolean isHidden;
    /**
     * Set when the user resumes a pending attendance, so setAthleteAttendanceStatus keeps the
     * stored statuses instead of resetting them.
     */
    private boolean isResumeEditingAttendance;
    /**
     * Marks a review prompt still owed after a save; onActivityLifecycleStopped shows it if
     * onSaveDone did not.
     */
    private boolean isShowReview;

    /**
     * The argument is not read; both constructors only set viewName to this class's simple name.
     */
    public PracticeAttendanceDetailFragment(String name) {
        viewName = PracticeAttendanceDetailFragment.class.getSimpleName();
    }

    public PracticeAttendanceDetailFragment() {
        viewName = PracticeAttendanceDetailFragment.class.getSimpleName();
    }

    /**
     * Arguments are read from the bundle CoreAppService stores under this class's simple name, not
     * from Fragment arguments; a missing bundle is replaced by an empty one so both flags default
     * to false.
     */
    @Override
    public void readArguments() {
        Bundle bundle = CoreAppService.getInstance().getBundle(getClass().getSimpleName());
        if (bundle == null) {
            bundle = new Bundle();
        }
        isSingleViewMode = bundle.getBoolean("AttendanceSingleView", false);
        isInEditMode = bundle.getBoolean(EditModeKey, false);
        // Single view mode skips the list, so practiceAttendanceList stays null and isMissingData
        // returns false without checking the model.
        if (!isSingleViewMode) {
            initPracticeAttendanceList(bundle);
        }
    }

    protected void initPracticeAttendanceList(@Nonnull Bundle bundle) {
        // Unchecked cast of the serialized UIObjectList; any other type stored under the key fails
        // here with a ClassCastException.
        UIObjectList<PracticeAttendance> objects = (UIObjectList<PracticeAttendance>) bundle.getSerializable(PracticeAttendancesKey);
        // With no list or no current object the screen pops itself and leaves both fields null;
        // isMissingData and onStart then see the empty state.
        if (objects == null || objects.getObject() == null) {
            requireActivity().onBackPressed();
        } else {
            this.practiceAttendance = objects.getObject();
            // The list container is copied so later setItems and edits here do not change the list
            // inside the bundle.
            this.practiceAttendanceList = new ArrayList<>(objects.getObjects());
        }
    }

    //region PracticeAttendanceDetailListener

    private void assignWorkoutToAttendees(final List<PracticeAttendee> attendees) {
        // Offers a single-choice dialog of the practice's workouts and assigns the pick to the
        // given attendees; full Workout objects are preferred, and workout ids alone are enough to
        // build the choices.
        boolean hasWorkouts = practiceAttendance.getWorkouts() != null && practiceAttendance.getWorkouts().length > 0 ||
                practiceAttendance.getWorkoutIds() != null && practiceAttendance.getWorkoutIds().length > 0;
        // Nothing is shown for a null attendee list or a practice with no workouts at all.
        if (attendees == null || !hasWorkouts) {
            return;
        }
        List<Workout> workouts = new ArrayList<Workout>();
        if (practiceAttendance.getWorkouts() != null && practiceAttendance.getWorkouts().length > 0) {
            workouts.addAll(Arrays.asList(practiceAttendance.getWorkouts()));
        } else if (practiceAttendance.getWorkoutIds() != null && practiceAttendance.getWorkoutIds().length > 0) {
            // Id-only workouts become placeholder Workout objects with just the id set, so the row
            // renderer shows whatever getName returns for them.
            for (int id : practiceAttendance.getWorkoutIds()) {
                Workout workout = new Workout();
                workout.setId(id);
                workouts.add(workout);
            }
        }
        List<Workout> currentWorkoutList = new ArrayList<>();

        // Collects the distinct workouts already assigned among the chosen attendees; contains
        // relies on Workout.equals to drop duplicates.
        for (PracticeAttendee pa : attendees) {
            if (!(pa.getWorkout() == null) && !currentWorkoutList.contains(pa.getWorkout())) {
                currentWorkoutList.add(pa.getWorkout());
            }
        }

        // Preselect the first assigned workout, else the practice's first workout. Example:
        // attendee A on workout 7 and attendee B with none preselect 7; if neither had one,
        // workouts.get(0) is preselected.
        Workout selectedWorkouts = currentWorkoutList.size() > 0 ? currentWorkoutList.get(0) : (workouts.size() > 0 ? workouts.get(0) : null);

        GuiUtil.showExclusiveSelection(getContext(),
                getResources().getString(R.string.title_assign_workout),
                workouts,
                selectedWorkouts,
                getResources().getString(R.string.label_done),
                getResources().getString(R.string.label_cancel),
                new GuiUtil.IRenderItemWithDataView<Workout>() {
                    @Override
                    public void renderItem(View view, int index, Workout data, boolean isSelected) {
                        // A row layout may be the TextView itself or a container holding
                        // titleTextView; other rows are left untitled.
                        TextView titleView = view instanceof TextView ? (TextView) view : view.findViewById(R.id.titleTextView);
                        if (titleView != null) {
                            titleView.setText(data.getName());
                        }
                    }
                },
                new GuiUtil.IDoneViewHandlerWithDataList<Workout>() {
                    @Override
                    public boolean handleViewResult(int resultCode, List<Workout> selectedObjects) {
                        if (resultCode == Dialog.BUTTON_POSITIVE) {
                            if (attendees == null) {
                                return false;
                            }
                            Workout selectedWorkout = null;
                            if (selectedObjects != null && selectedObjects.size() > 0) {
                                selectedWorkout = selectedObjects.get(0);
                            }
                            // Walks the model's own attendee list and matches with indexOf, which
                            // uses PracticeAttendee.equals, so the event's attendee objects only
                            // select which model entries change.
                            for (PracticeAttendee pa : practiceAttendance.getAttendanceList()) {
                                int index = attendees.indexOf(pa);
                                if (index >= 0) {
                                    pa.setWorkout(selectedWorkout);
                                    // An empty selection clears the workout and stores id 0 rather
                                    // than leaving the old assignment.
                                    pa.setWorkoutId(selectedWorkout != null ? selectedWorkout.getId() : 0);
                                }
                            }
                            // Marking the change shows the save item; the view is rebound to the
                            // same model and redrawn.
                            setPracticeInfoStatusChanged(true);
                            practiceAttendanceDetailView.setAttendanceModel(practiceAttendance);
                            practiceAttendanceDetailView.refreshViews();
                        }
                        return false;
                    }
                });
    }


    private void assignLaneToAttendees(final List<PracticeAttendee> attendees) {
        // The dialog starts at the attendee's lane only when exactly one attendee is chosen; a
        // multi-selection or a null list starts at 0.
        Long attendeeLane = 0L;
        if (attendees != null && attendees.size() == 1) {
            attendeeLane = (long) attendees.get(0).getLaneValue();
        }

        GuiUtil.show(getContext(), new LaneEditor(),
                getResources().getString(R.string.title_assign_lane),
                getResources().getString(R.string.label_done),
                getResources().getString(R.string.label_cancel),
                null,
                attendeeLane,
                new GuiUtil.IDoneViewHandlerWithDataObject<Long>() {
                    @Override
                    public boolean handleViewResult(int resultCode, Long selectedObject) {
                        if (resultCode == Dialog.BUTTON_POSITIVE) {
                            if (attendees == null) {
                                return false;
                            }
                            for (PracticeAttendee pa : practiceAttendance.getAttendanceList()) {
                                int index = attendees.indexOf(pa);
                                if (index >= 0) {
                                    // A null result from the editor writes lane 0; the Long is
                                    // narrowed with intValue.
                                    pa.setLane(selectedObject != null ? selectedObject.intValue() : 0);
                                }
                            }

                            setPracticeInfoStatusChanged(true);
                            practiceAttendanceDetailView.setAttendanceModel(practiceAttendance);
                            practiceAttendanceDetailView.refreshViews();
                        }
                        return false;
                    }
                });
    }

    /**
     * Dispatches on the event's name via isMe; the attendee collections are copied into fixed-size
     * lists before reaching each handler.
     */
    @Subscribe
    public void onEvent(AttendanceDetailEvent event) {
        if (event.isMe("ON_ATTENDANCE_DISPLAYED")) {
            if (getActivity() != null) {
                requireActivity().invalidateOptionsMenu();
            }
        } else if (event.isMe("ON_ATTENDEE_WORKOUT_CHANGED")) {
            assignWorkoutToAttendees(Arrays.asList(event.getAttendees().toArray(new PracticeAttendee[0])));
        } else if (event.isMe("ON_ATTENDEE_LANE_CHANGED")) {
            assignLaneToAttendees(Arrays.asList(event.getAttendees().toArray(new PracticeAttendee[0])));
        } else if (event.isMe("ON_ADD_SWIMMER")) {
            addSwimmersToAttendance();
        } else if (event.isMe("ON_SAVE_ATTENDANCE")) {
            savePracticeAttendance((PracticeAttendance) event.getAttendee(), new Runnable() {
                @Override
                public void run() {
                    goBackToPracticeListAndForceReloadPractices();
                }
            }, true);
        } else if (event.isMe("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED")) {
            changeAttendanceStatuses(Arrays.asList(event.getAttendees().toArray(new PracticeAttendee[0])));
        } else if (event.isMe("ON_MESSAGE_TO_ATTENDEES")) {
            messageToAttendees(Arrays.asList(event.getAttendees().toArray(new PracticeAttendee[0])));
        } else if (event.isMe("ON_NOTE_TO_ATTENDEES")) {
            sendNoteToAttendees(Arrays.asList(event.getAttendees().toArray(new PracticeAttendee[0])));
        } else if (event.isMe("ON_REMOVE_VISITOR")) {
            onVisitorsRemoved(Arrays.asList(event.getAttendees().toArray(new PracticeAttendee[0])));
        } else if (event.isMe("ON_ATTENDEE_SELECTED")) {
            // ON_ATTENDEE_SELECTED passes the event's attendee collection on as the member list
            // shown by the member detail dialog.
            onSwimmerSelected((Member) event.getAttendee(), event.getAttendees());
        } else if (event.isMe("ON_ATTENDEE_STATUS_CHANGED")) {
            onSwimmerAttendanceTypeChanged((Member) event.getAttendee(), (IAttendanceState) event.getExtraData());
        } else if (event.isMe("ON_ATTENDANCE_LOST")) {
            onPracticeLost();
        } else if (event.isMe("ON_SWIMMERS_PICKED_UP")) {
            onAddSwimmersFinished((Bundle) event.getExtraData());
        } else if (event.isMe("INTERNET_DISCONNECTED")) {
            // The offline warning appears only when the fragment is visible, but the menu is
            // rebuilt on every connectivity change.
            if (isVisible()) {
                DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(R.string.offline_attendance_title_dlg_mode),
                        UIHelper.getResourceString(R.string.offline_attendance_message_dlg_detail_mode), new InfoDialog.InfoDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance", "continueOffline");
                            }
                        });
            }
            getActivity().invalidateOptionsMenu();
        } else if (event.isMe("INTERNET_RECONNECTED")) {
            getActivity().invalidateOptionsMenu();
        }
    }


    /**
     * Sticky, so a practice change posted before onStart registers is still delivered. Only a
     * practice with the same schedule id triggers a reload of the current attendance.
     */
    @Subscribe(sticky = true)
    public void onEvent(PracticeDetailEvent event) {
        if (event.isMe("practice_detail_changed")) {
            Practice practice = (Practice) event.getData();
            if (practice != null && practiceAttendance != null) {
                if (practice.getScheduleId() == practiceAttendance.getScheduleId()) {
                    loadPracticeAttendanceDetail(practiceAttendance);
                }
            }
            // The sticky event is removed whether or not it matched, so it is not delivered again
            // on the next registration.
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    //endregion PracticeAttendanceDetailListener

    //region Fragment methods

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called.
        setHasOptionsMenu(true);
        // A new instance starts with no review prompt owed.
        isShowReview = false;
    }


    /**
     * Edit is offered only for attendances that are not main-set practices, the view-practice item
     * is always hidden, and save appears only while changes are unsaved.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (isHidden) {
            return;
        }
        inflater.inflate(R.menu.practice_attendance_detail_menu, menu);
        MenuItem item = menu.findItem(R.id.action_menu_edit);
        item.setVisible(practiceAttendance != null && !practiceAttendance.isMainSetPractice());

        MenuItem action_view_practice = menu.findItem(R.id.action_view_practice);
        action_view_practice.setVisible(false);

        menu.findItem(R.id.action_menu_save_practice_attendance).setVisible(isPracticeInfoChanged);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_edit) {
            openEdit();
            return true;
        } else if (item.getItemId() == R.id.action_view_practice) {
            openViewPractice();
            return true;
        } else if (item.getItemId() == R.id.action_menu_settings) {
            openSettings();
            return true;
        } else if (item.getItemId() == R.id.action_menu_save_practice_attendance) {
            // With several practices to page through, saving keeps the user here; with one or none
            // it returns to the practice list after a successful save.
            Runnable afterSaveJob = null;
            if (practiceAttendanceList == null || practiceAttendanceList.size() <= 1) {
                afterSaveJob = () -> goBackToPracticeListAndForceReloadPractices();
            }
            savePracticeAttendance(practiceAttendance, afterSaveJob, true);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.practice_attendance_detail_fm, container, false);
        // Controls are bound straight after inflation, so the navigator and detail view exist
        // before onStart uses them.
        initUIControls(rootView);

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }


    /**
     * The edit button inside the layout opens the same editor as the menu item, and the navigator
     * is built here and added to header_navigation when that container exists.
     */
    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        practiceAttendanceDetailView = (PracticeAttendanceDetailView) rootView.findViewById(R.id.practiceDetailView);

        ODIconButton btnEdit = (ODIconButton) rootView.findViewById(R.id.btnEdit);
        btnEdit.setListener(new ODIconButton.IconButtonListener() {
            @Override
            public void onButtonClicked() {
                openEdit();
            }
        });
        //initialize header

        simpleNavigationView = new SimpleNavigationView<PracticeAttendance>(getContext()) {

            @Override
            protected void showHeaderContentView(PracticeAttendance practiceAttendance, LinearLayout headerContentView) {
                showNavigationHeader(practiceAttendance, headerContentView);
            }

            @Override
            protected void onNavigateTo(int index, PracticeAttendance practiceAttendance) {
                // The new item becomes the current model before any loading, so later handlers act
                // on it even while the load is still running.
                PracticeAttendanceDetailFragment.this.practiceAttendance = practiceAttendance;
                // Fully loaded items go through the pending-attendance check. Others are reloaded
                // from a model built by dolly() with the item's three dates copied over.
                if (PracticeAttendanceDetailFragment.this.practiceAttendance != null && PracticeAttendanceDetailFragment.this.practiceAttendance.isFullLoad()) {
                    checkPendingAttendanceInternal(PracticeAttendanceDetailFragment.this.practiceAttendance, () -> {
                        loadPracticeAttendanceDetail(PracticeAttendanceDetailFragment.this.practiceAttendance);
                    });
                } else {
                    PracticeAttendance preLoadPA = practiceAttendance.dolly();
                    preLoadPA.setDate(practiceAttendance.getDate());
                    preLoadPA.setStartDate(practiceAttendance.getStartDate());
                    preLoadPA.setEndDate(practiceAttendance.getEndDate());
                    PracticeAttendanceDetailFragment.this.loadPracticeAttendanceDetail(preLoadPA);
                }
            }

            @Override
            protected void onPrepareToNavigate(int fromIndex, PracticeAttendance viewModel, Runnable onProceed) {
                // This lets unsaved changes be saved or discarded before the navigator moves on.
                prepareToNavigate(fromIndex, viewModel, onProceed);
            }

        };
        ViewGroup headerViewGroup = rootView.findViewById(R.id.header_navigation);
        if (headerViewGroup != null) {
            headerViewGroup.addView(simpleNavigationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Single view mode hides the navigator, since there is nothing to page through.
            headerViewGroup.setVisibility(isSingleViewMode ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Fetches the full Practice by schedule id on a background task, then rebuilds
     * practiceAttendance from it on the UI thread and shows it; it only fills an existing model,
     * so practiceAttendance must be set first.
     */
    private void loadPracticeDetail(IAttendanceUIViewModel vm) {
        int scheduleId = vm.getScheduleId();
        Invoker.invoke(new Task<Void, Practice>() {
            @Override
            public Practice operate(Void... para) throws Exception {
                return ServiceFactory.get(IPracticeService.class).getFullPracticeById(scheduleId);
            }

            @Override
            public void updateUI(Practice practice) {
                // The server's editing state replaces whatever edit flag came from the bundle.
                isInEditMode = practice.isPracticeUnderEditing();
                mainsetPractice = practice;

                // assign practice info to current pa modul
                practiceAttendance.setPractice(practice);
                practiceAttendance.setWorkouts(practice.getWorkouts());
                // The attendee list is cleared before swimmers and visitors from the practice are
                // appended, so a reload never duplicates attendees.
                practiceAttendance.getAttendanceList().clear();
                practiceAttendance.appendSwimmers(practice.getAttendanceList());
                practiceAttendance.appendVisitors(practice.getVisitorList());
                practiceAttendance.setDistance((float) practice.getPracticeDistance());
                practiceAttendance.setDate(practice.getStartDate());
                practiceAttendance.setStartDate(practice.getStartDate());
                practiceAttendance.setEndDate(practice.getEndDate());
                practiceAttendance.setPracticeName(practice.getTitle());
                practiceAttendance.setLocationId(practice.getLocationId());
                practiceAttendance.setLocationName(practice.getLocationName());
                practiceAttendance.setRosterGroupName(practice.getRosterGroupName());
                practiceAttendance.setGroupId(practice.getRosterGroupId());
                practiceAttendance.setDuration(practice.getDuration());

                // Each attendee is stamped with the practice's last-modified info. Inactive
                // attendees are dropped unless in edit mode, where every row must stay editable.
                List<PracticeAttendee> list = new ArrayList<>(practiceAttendance.getAttendanceList());

                // keep all attendees in edit mode, only active ones otherwise
                List<PracticeAttendee> allSwimmers = new ArrayList<>();
                for (PracticeAttendee pa : list) {
                    pa.setLastModifiedBy(practice.getLastModifiedBy());
                    pa.setLastModifiedByAccountId(practice.getLastModifiedByAccountId());
                    pa.setLastModifiedOn(practice.getLastModifiedOn());

                    if (isInEditMode) {
                        allSwimmers.add(pa);
                    } else {
                        if (pa.isActiveAttendee()) {
                            allSwimmers.add(pa);
                        }
                    }
                }
                practiceAttendance.setAttendanceList(allSwimmers);
                // The rebuilt model is then preserved so the offline path can restore it through
                // restorePreservedAttendanceInfo.
                practiceAttendance.setPractice(practice);

                //store the pa modul
                DataManagerFactory.getOfflineService().preserveAttendanceInfo(practiceAttendance);

                practiceHeaderNavView.onShow(practiceAttendance);
                displayPracticeDetailView(practiceAttendance);
            }

            @Override
            public String getDescription() {
                return getString(R.string.message_loading_data);
            }
        }, ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher(), new Void[0]);
    }

    /**
     * Public entry point that shows a given attendance and always treats it as a main-set
     * practice. Offline with offline attendance enabled, it restores a stored copy; otherwise it
     * checks for a pending attendance first.
     */
    public void showAttendance(IAttendanceUIViewModel attendanceUIViewModel) {
        this.practiceAttendance = ((PracticeAttendance) attendanceUIViewModel);
        this.practiceAttendance.setMainSetPractice(true);
        if (!ConnectionManager.hasUsableNetworkConnection(getActivity()) && CoreAppService.getInstance().isEnableOfflineAttendance()) {
            loadOfflinePracticeInstanceAttendances(practiceAttendance, new BaseDataManager.DataManagerListener<PracticeAttendance>() {
                @Override
                public void onResponse(PracticeAttendance response) {
                    PracticeAttendanceDetailFragment.this.practiceAttendance = response;
                    practiceHeaderNavView.onShow(PracticeAttendanceDetailFragment.this.practiceAttendance);
                    displayPracticeDetailView(PracticeAttendanceDetailFragment.this.practiceAttendance);
                }

                // Errors need no handling here; loadOfflinePracticeInstanceAttendances already
                // shows a no-connection dialog and leaves the screen when nothing is stored.
                @Override
                public void onError(String error) {

                }

                @Override
                public void onPrepare() {

                }
            });
        } else {
            // checkPendingAttendanceInternal runs loadPracticeDetail only when a pending
            // attendance exists and the user picks Take New; without one it loads through
            // loadPracticeAttendanceDetail itself.
            checkPendingAttendanceInternal(attendanceUIViewModel, () -> loadPracticeDetail(attendanceUIViewModel));
        }

    }

    /**
     * Creates the header view once and reuses it. It is inserted only when it is not already the
     * first child, so repeated header refreshes do not stack copies. It renders the
     * practiceAttendance field, not the viewModel argument.
     */
    public void showNavigationHeader(IAttendanceUIViewModel viewModel, LinearLayout headerContentView) {
        ViewGroup middleContentView = headerContentView.findViewById(R.id.middleContentView);
        if (middleContentView != null) {
            if (practiceHeaderNavView == null) {
                practiceHeaderNavView = new PracticeDetailHeaderView(getContext()) {
                    @Override
                    protected Integer getTitleColorId() {
                        return R.color.text_color_primary;
                    }
                };
                practiceHeaderNavView.setShowDetailInfo(true);
            }
            if (!(middleContentView.getChildAt(0) instanceof PracticeDetailHeaderView)) {
                middleContentView.removeAllViews();
                middleContentView.addView(practiceHeaderNavView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        practiceHeaderNavView.onShow(practiceAttendance);
        // The view-practice button requires all three: the GomoTeam sport type, a main-set
        // practice and a usable network.
        boolean showViewPracticeBtn = SportsTypeUtils.Companion.isGomoTeam() && ((practiceAttendance != null) && practiceAttendance.isMainSetPractice()) && ConnectionManager.hasUsableNetworkConnection(getContext());
        practiceHeaderNavView.getViewDetailButton().setVisibility(showViewPracticeBtn ? View.VISIBLE : View.GONE);
        practiceHeaderNavView.getViewDetailButton().setOnClickListener(v -> openViewPractice());
    }

    /**
     * Save stores without a confirm dialog and proceeds only from the after-save job, so a failed
     * save leaves the navigator where it is. Discard drops the model and the flag, then proceeds.
     * Cancel has no action, so the user stays.
     */
    public void prepareToNavigate(int fromIndex, PracticeAttendance viewModel, Runnable onProceed) {
        if (practiceAttendance != null && isPracticeInfoChanged) {
            GuiUtil.askAndExecute(getContext(), UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_attendance), getResources().getString(R.string.label_save),
                    getResources().getString(R.string.label_cancel), getResources().getString(R.string.label_discard),
                    () -> {
                        savePracticeAttendance(practiceAttendance, new Runnable() {
                            @Override
                            public void run() {
                                onProceed.run();
                            }
                        }, false);
                    }, null,
                    () -> {
                        practiceAttendance = null;
                        setPracticeInfoStatusChanged(false);
                        onProceed.run();
                    }, null, null, null, "Save Attendance?");
        } else {
            // With nothing unsaved the flag is cleared and navigation goes ahead at once.
            setPracticeInfoStatusChanged(false);
            onProceed.run();
        }
    }

    /**
     * Request code 106 is remembered so viewWithSuccessResult knows the editor is returning and
     * applies its result through onPracticeInfoChanged.
     */
    private void openEdit() {
        if (practiceAttendanceDetailView.notifyIfIsMainsetPractice()) {
            return;
        }
        setFragmentCodeRequest(106);
        getMainActivity().showPracticeEditView(106, practiceAttendance);
    }

    /**
     * Builds a minimal Practice to open the practice detail screen, using the schedule id as both
     * ids. practiceAttendance.getPractice() must already be loaded, because the editable,
     * cancellable and on-demand flags are copied from it.
     */
    private void openViewPractice() {
        Practice practice = new Practice();
        practice.setScheduleId(practiceAttendance.getScheduleId());
        practice.setId(practiceAttendance.getScheduleId());
        practice.setEditable(practiceAttendance.getPractice().isEditable());
        practice.setCancellable(practiceAttendance.getPractice().isCancellable());
        practice.setOnDemand(practiceAttendance.getPractice().isOnDemand());
        practice.setMainset(true);
        Bundle bundle = new Bundle();
        bundle.putInt("position", 0);
        // The detail screen takes the same object-plus-list shape as this fragment, here a
        // one-item list at position 0.
        bundle.putSerializable("Practices", new UIObjectList<Practice>(practice, Arrays.asList(practice)));
        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().showPracticeDetailView(getContext(), bundle);
    }

    /**
     * With no current model it falls back to the first listed practice; an empty or missing list
     * pops the screen and reports missing data.
     */
    @Override
    public boolean isMissingData() {
        if (isSingleViewMode) {
            return false;
        }
        if (practiceAttendance == null) {
            if (practiceAttendanceList == null || practiceAttendanceList.size() == 0) {
                requireActivity().onBackPressed();
                return true;
            }
            practiceAttendance = practiceAttendanceList.get(0);
        }
        return false;
    }

    protected void setFragmentTitle() {
        // The title distinguishes editing an existing attendance from taking a new one, so it is
        // refreshed whenever isInEditMode may have changed.
        setTitle(getString(isInEditMode ? R.string.label_button_edit_attendance : R.string.title_header_take_attendance));
        getHostActivity().invalidateToolbar();
    }

    /**
     * Registration happens before any navigation so that events, including a sticky practice
     * change, reach this instance while it is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
        setFragmentTitle();

        if (!isSingleViewMode && simpleNavigationView != null && practiceAttendanceList != null) {
            if (practiceAttendance == null && practiceAttendanceList.size() > 0) {
                practiceAttendance = practiceAttendanceList.get(0);
            }
            // The navigator's items are reset only when their count differs from the list, so
            // returning to the screen does not reset an unchanged pager.
            int size = CollectionUtils.isEmpty(this.practiceAttendanceList) ? 0 : this.practiceAttendanceList.size();
            if (size > 0 && (CollectionUtils.isEmpty(simpleNavigationView.getItems()) || size != simpleNavigationView.getItems().size())) {
                simpleNavigationView.setItems(practiceAttendanceList);
            }
            simpleNavigationView.navigateTo(practiceAttendance);
        }
        requireActivity().invalidateOptionsMenu();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
        startGoogleAnalyticsScreenTracking("AttendanceDetail");
    }

    /**
     * The header is dropped here, so the next display creates or finds it again through
     * refreshHeaderContentView; unregistering pairs with the registration in onStart.
     */
    @Override
    public void onStop() {
        practiceHeaderNavView = null;
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * Items are re-set on every return. Only a return from the attendance editor (request 106)
     * applies its result, and both codes are then reset so a later return does not apply it twice.
     */
    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        if (simpleNavigationView != null) {
            simpleNavigationView.setItems(practiceAttendanceList);
        }
        int fragmentCodeRequest = getFragmentCodeRequest();
        if (fragmentCodeRequest == 106) {
            onPracticeInfoChanged();
        }
        setFragmentCodeRequest(0);
        setFragmentCodeResult(0);
    }

    @Override
    public void restoreViewState() {
        super.restoreViewState();

    }

    /**
     * Deletes the locally recorded voice note file for the attendance's id; a null attendance is
     * ignored.
     */
    protected void removePracticeCachedInfo(@Nullable PracticeAttendance pa) {
        if (pa != null) {
            String localPath = Utils.getPracticeVoiceNoteFilePath(getContext(), pa.getId());
            Utils.deleteFile(localPath);
        }
    }
    //endregion

    //region Utils

    private void loadOfflinePracticeInstanceAttendances(PracticeAttendance currentPracticeAttendance, BaseDataManager.DataManagerListener<PracticeAttendance> listener) {
        // A practice saved offline is read back from the offline attendance store; any other
        // practice comes from the snapshot preserved on its last online load.
        Invoker.invoke(new Task<Void, PracticeAttendance>() {
            @Override
            public PracticeAttendance operate(Void... params) throws Exception {
                if (currentPracticeAttendance.isOfflineAttendance()) {
                    return DataManagerFactory.getOfflineService().getOfflineAttendance(currentPracticeAttendance);
                } else {
                    return DataManagerFactory.getOfflineService().restorePreservedAttendanceInfo(currentPracticeAttendance);
                }
            }

            @Override
            public void updateUI(PracticeAttendance pa) {
                // No stored copy, or one without its Practice, means nothing can be shown offline:
                // a no-connection dialog appears and the screen returns to its parent, or the
                // activity finishes when it is not MainActivity.
                if (pa == null || pa.getPractice() == null) {
                    DialogHelper.displayNoConnectionDlg(getContext());
                    BaseActivity activity = BaseActivity.getInstance();
                    if (activity instanceof MainActivity) {
                        activity.backToParent(0, 0, new Bundle());
                    } else {
                        activity.finish();
                    }
                } else {
                    // Anything restored offline is treated as already existing, so the next save
                    // updates it and inactive attendees stay visible.
                    isInEditMode = true;
                    mainsetPractice = pa.getPractice();
                    listener.onResponse(pa);
                }
            }

            @Override
            public String getDescription() {
                return getString(R.string.loading);
            }
        }, ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher(), new Void[0]);
    }

    // Load practice detail, workout for athlete
    protected void loadPracticeAttendanceDetail(PracticeAttendance atPracticeAttendance) {
        // Loads an attendance by one of three paths: a non-main-set in edit mode fetches its
        // workout attendances, a non-main-set new attendance is shown as passed, and a main-set
        // one reads the offline store or the full Practice. All of them end in
        // notifyFinishLoadPractice.
        if (atPracticeAttendance == null) {
            System.out.println("Load loadPracticeAttendance failed due to practiceAttendance is null");
            return;
        }

        System.out.println("PracticeId --> " + atPracticeAttendance.getId());
        System.out.println("WorkoutId --> " + atPracticeAttendance.getWorkoutId());
        System.out.println("IsMainset practiceAttendance --> " + atPracticeAttendance.isMainSetPractice());


        // Shared completion step: keep every attendee in edit mode and only active ones otherwise,
        // merge the response into the passed model with updateFullInfo, and publish it.
        final BaseDataManager.DataManagerListener listener = new BaseDataManager.DataManagerListener<PracticeAttendance>() {
            @Override
            public void onPrepare() {
                displayWaitingScreen(getString(R.string.message_loading_data));
            }

            @Override
            public void onResponse(PracticeAttendance response) {
                List<PracticeAttendee> list = new ArrayList<>();
                if (isInEditMode) {
                    list.addAll(response.getAttendanceList());
                } else {
                    for (int i = 0; i < response.getAttendanceList().size(); i++) {
                        if (response.getAttendanceList().get(i).isActiveAttendee()) {
                            list.add(response.getAttendanceList().get(i));
                        }
                    }
                }
                atPracticeAttendance.updateFullInfo(response);
                atPracticeAttendance.setAttendanceList(list);
                notifyFinishLoadPractice(atPracticeAttendance);
                dismissWaitingScreen();
            }

            @Override
            public void onError(String error) {
                dismissWaitingScreen();
            }
        };

        // The progress watcher comes from the current activity, so it stays usable while the
        // background work runs.
        final IProgressWatcher progressWatcher =
                CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(this.getContext(), R.string.message_loading_data));
        if (!atPracticeAttendance.isMainSetPractice()) {
            if (isInEditMode) {
                // Load workouts list of practice is in edit mode
                new AsyncTask<Void, Void, List<PracticeAttendee>>() {
                    @Override
                    protected void onPreExecute() {
                        progressWatcher.onTaskBegins();
                    }

                    @Override
                    protected List<PracticeAttendee> doInBackground(Void... params) {
                        List<PracticeAttendee> workoutAttendances = ServiceFactory.get(IWorkoutService.class).getWorkoutAttendances(
                                String.valueOf(atPracticeAttendance.getId()), false);
                        // Sorting is skipped for null, empty or one-item results.
                        if (workoutAttendances != null && workoutAttendances.size() > 1) {
                            // Sorted by the full name of the cached member. Attendees whose member
                            // is missing from cache sort after the others and keep their relative
                            // order.
                            Collections.sort(workoutAttendances, new Comparator<PracticeAttendee>() {
                                @Override
                                public int compare(PracticeAttendee lhs, PracticeAttendee rhs) {
                                    Member lMember = UserDataManager.getCachedMemberById(lhs.getMemberId());
                                    Member rMember = UserDataManager.getCachedMemberById(rhs.getMemberId());
                                    if (lMember != null && rMember != null) {
                                        return lMember.getFullName().compareTo(rMember.getFullName());
                                    }

                                    return lMember == null ? (rMember == null ? 0 : 1) : -1;
                                }
                            });
                        }
                        return workoutAttendances;
                    }

                    @Override
                    protected void onPostExecute(List<PracticeAttendee> result) {
                        // The fetched list replaces the model's attendees before the listener
                        // filters and publishes them.
                        atPracticeAttendance.setAttendanceList(result);
                        listener.onResponse(atPracticeAttendance);
                        progressWatcher.onTaskEnds();
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                // A new non-main-set attendance is shown as passed, without the listener's
                // active-only filtering and without any server call.
                notifyFinishLoadPractice(atPracticeAttendance);
                dismissWaitingScreen();
            }

        } else {
            if (!ConnectionManager.hasUsableNetworkConnection(getActivity()) && CoreAppService.getInstance().isEnableOfflineAttendance()) {
                loadOfflinePracticeInstanceAttendances(atPracticeAttendance, listener);
            } else {
                // Load practice instance
                new AsyncTask<Void, Void, Practice>() {
                    @Override
                    protected void onPreExecute() {
                        progressWatcher.onTaskBegins();
                    }

                    @Override
                    protected Practice doInBackground(Void... params) {
                        Practice result = ServiceFactory.get(IPracticeService.class).getFullPracticeById(atPracticeAttendance.getScheduleId());
                        return result;
                    }

                    @Override
                    protected void onPostExecute(Practice result) {
                        // A negative id on the returned Practice marks a failed load; the error
                        // dialog's OK pops the screen.
                        if (result.getId() < 0) {
                            runIfErrorData();
                        } else {
                            // Edit mode follows the server's state, the model takes the basic
                            // practice info, and a snapshot is preserved for later offline loads.
                            isInEditMode = result.isPracticeUnderEditing();
                            mainsetPractice = result;
                            atPracticeAttendance.updateBasicInfo(result);
                            DataManagerFactory.getOfflineService().preserveAttendanceInfo(atPracticeAttendance);
                            listener.onResponse(atPracticeAttendance);
                        }
                        progressWatcher.onTaskEnds();
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    /**
     * Shows the load-error dialog unless one is already showing; its OK goes back, and a touch
     * outside does not dismiss it.
     */
    private void runIfErrorData() {
        if (this.dialog == null || !dialog.isShowing()) {
            dialog = GuiUtil.showErrorDialog(getContext(), UIHelper.getResourceString(R.string.message_cannot_load_data_from_server), new Runnable() {
                @Override
                public void run() {
                    getActivity().onBackPressed();
                }
            });

            dialog.setCanceledOnTouchOutside(false);
        }

    }

    /**
     * Replaces each attendee's member with the cached member when one exists; otherwise the
     * existing member object only gets its id set, so getMember must not be null in that case.
     */
    private void updateMemberDetailInfo() {
        for (PracticeAttendee pa : practiceAttendance.getAttendanceList()) {
            Member m = CacheDataManager.getMemberById(pa.getMemberId(), true);
            if (m != null) {
                pa.setMember(m);
            } else {
                pa.getMember().setId(pa.getMemberId());
            }
        }
    }

    /**
     * Refreshes the header, then rebuilds practiceAttendance from the given model through
     * initPracticeAttendance, so the passed object is not the one bound afterwards.
     */
    protected void displayPracticeDetailView(final PracticeAttendance atPracticeAttendance) {
        if (practiceHeaderNavView == null) {
            simpleNavigationView.refreshHeaderContentView(atPracticeAttendance);
        } else {
            practiceHeaderNavView.onShow(atPracticeAttendance);
        }
        setFragmentTitle();
        initPracticeAttendance(atPracticeAttendance);
        updateMemberDetailInfo();
        // Binding waits until any balance lookup finishes, and isAdded prevents touching views
        // after the fragment has been detached in the meantime.
        Runnable onAccountOutstandingBalancesLoaded = new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    practiceAttendanceDetailView.setAttendanceModel(practiceAttendance);
                    if (practiceHeaderNavView == null) {
                        simpleNavigationView.refreshHeaderContentView(practiceAttendance);
                    } else {
                        practiceHeaderNavView.onShow(practiceAttendance);
                    }
                }
            }
        };

        if (CacheDataManager.getTeamOptions().hasAttendanceFinancialNotification()) {
            List<Integer> accountIds = new ArrayList<>();
            for (PracticeAttendee attendee : practiceAttendance.getAttendanceList()) {
                // Account id precedence: the attendee's own positive id, else the member's
                // positive account id, else getAccountIdByMember. Example: attendee null, member
                // 0, getAccountIdByMember 42 gives 42. Only positive ids are sent.
                int accountId = attendee.getAccountId() != null && attendee.getAccountId() > 0 ? attendee.getAccountId()
                        : (attendee.getMember().getAccountId() > 0 ? attendee.getMember().getAccountId()
                        : attendee.getMember().getAccountIdByMember());
                if (accountId > 0) {
                    accountIds.add(accountId);
                }
            }
            if (accountIds.size() > 0) {
                // Balances are requested only when the team enables financial notifications and at
                // least one account id was found; otherwise binding runs at once.
                getAttendanceAccountOutstandingBalances(accountIds, onAccountOutstandingBalancesLoaded);

            } else {
                onAccountOutstandingBalancesLoaded.run();
            }
        } else {
            onAccountOutstandingBalancesLoaded.run();
        }
    }

    /**
     * A fresh new attendance (not edited, not in edit mode) is rebuilt from defaults: default
     * workouts for swimmers and the user's default attendance state. Otherwise the copy
     * constructor keeps the edited states and values.
     */
    private void initPracticeAttendance(final PracticeAttendance attendance) {
        if (!isPracticeInfoChanged && !isInEditMode) {
            practiceAttendance = new PracticeAttendance();
            practiceAttendance.setLocationId(attendance.getLocationId());
            practiceAttendance.setGroupId(attendance.getGroupId());
            practiceAttendance.setScheduleId(attendance.getScheduleId());
            practiceAttendance.setWorkouts(attendance.getWorkouts());
            practiceAttendance.setWorkoutIds(attendance.getWorkoutIds());
            practiceAttendance.setWorkoutId(attendance.getWorkoutId());
            practiceAttendance.setDefaultValues();
            practiceAttendance.setMainSetPractice(attendance.isMainSetPractice());

            // Main-set practices also carry distance, date and Practice, and the attendee list is
            // cleared so appendSwimmers starts empty.
            if (attendance.isMainSetPractice()) {
                practiceAttendance.getAttendanceList().clear();
                practiceAttendance.setDistance(attendance.getDistance());
                practiceAttendance.setDistanceType(attendance.getDistanceType());
                practiceAttendance.setDate(attendance.getDate());
                practiceAttendance.setPractice(attendance.getPractice());
            }
            practiceAttendance.setLocationName(attendance.getLocationName());
            practiceAttendance.setRosterGroupName(attendance.getRosterGroupName());
            practiceAttendance.appendSwimmers(attendance.getAttendanceList());
            practiceAttendance.setDefaultWorkoutForSwimmers();
            practiceAttendance.setPracticeName(attendance.getPracticeName());
            practiceAttendance.setStartDate(attendance.getStartDate());
            practiceAttendance.setEndDate(attendance.getEndDate());
            practiceAttendance.setNote(attendance.getNote());
            setAthleteAttendanceStatus();
        } else {
            practiceAttendance = new PracticeAttendance(attendance);
        }
    }

    /**
     * Gives every attendee the user's default attendance state, taken from the settings for
     * main-set or regular practices; skipped when resuming a pending attendance, whose stored
     * statuses must survive.
     */
    private void setAthleteAttendanceStatus() {
        if (isResumeEditingAttendance) {
            return;
        }
        IAttendanceState defaultState = CacheDataManager.getAttendanceState(ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(practiceAttendance.isMainSetPractice()).getId(), this.practiceAttendance.isMainSetPractice());
        for (int i = 0; i < practiceAttendance.getAttendanceList().size(); i++) {
            practiceAttendance.getAttendanceList().get(i).setState(defaultState.getId());
            practiceAttendance.getAttendanceList().get(i).setAttendance(defaultState.getTitle());
        }
    }

    /**
     * Main-set: a member of the practice's own location and roster group counts as a visitor only
     * when editing or once the practice has started; anyone else counts as a visitor. Regular: a
     * visitor is anyone whose location or group differs.
     */
    private boolean isMemberAddedAsVisitor(final Member member) {
        if (practiceAttendance.isMainSetPractice()) {
            if (member.getLocationID() == mainsetPractice.getLocationId() && member.getRosterGroupID() == mainsetPractice.getRosterGroupId()) {
                // This branch needs mainsetPractice loaded, since its location, group and start
                // date are read.
                return isInEditMode || mainsetPractice.getStartDate().compareTo(Calendar.getInstance().getTime()) < 0 ? true : false;
            }
            return true;
        } else {
            return member.getLocationID() != practiceAttendance.getLocationId() || member.getRosterGroupID() != practiceAttendance.getGroupId() ? true : false;
        }
    }
    //endregion Utils

    //region Handlers
    private void onAddSwimmersFinished(Bundle bundle) {
        // Handles members picked in the add-swimmers dialog. The local variable shadows the field,
        // so this.practiceAttendance is the model being changed.
        if (bundle == null) {
            return;
        }
        sendGoogleAnalyticsActionTracking("Attendance", "addSwimmer");
        PracticeAttendance practiceAttendance = (PracticeAttendance) bundle.getSerializable("PracticeAttendance");
        if (practiceAttendance != null) {
            //add swimmers
            IAttendanceState defaultState = CacheDataManager.getAttendanceState(ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(this.practiceAttendance.isMainSetPractice()).getId(), this.practiceAttendance.isMainSetPractice());

            for (PracticeAttendee pa : practiceAttendance.getAttendanceList()) {
                Workout[] practiceWorkouts = this.practiceAttendance.getWorkouts();
                Member member = UserDataManager.getCachedMemberById(pa.getMemberId());
                boolean isInCurrentAttendance = this.practiceAttendance.getAttendanceList().contains(pa);
                Workout defaultWorkout = practiceWorkouts != null && practiceWorkouts.length > 0
                        ? practiceWorkouts[0] : null;
                // Active picked attendees with no workout get the practice's first workout. This
                // runs before the membership check, so it also changes picks that are not added.
                if (defaultWorkout != null &&
                        pa.isActiveAttendee() && (pa.getWorkout() == null || pa.getWorkoutId() == 0)) {
                    pa.setWorkoutId(defaultWorkout.getId());
                    pa.setWorkout(defaultWorkout);
                    pa.getWorkout().setHasTestSet(false);
                }
                // A pick is added only when its member is cached and an equal attendee is not
                // already in the list, so re-picking a present swimmer changes nothing.
                if (member != null && !isInCurrentAttendance) {
                    pa.setVisitor(isMemberAddedAsVisitor(member));
                    pa.setState(defaultState.getId());
                    pa.setAttendance(defaultState.getTitle());
                    LogUtils.d("Swimmer:" + pa.getVisitor());
                    this.practiceAttendance.getAttendanceList().add(pa);
                }
            }
            // The change flag is set whenever a picked attendance arrived, even if every pick was
            // already present.
            setPracticeInfoStatusChanged(true);
        }
        // The model is marked full and redisplayed even when the bundle held no attendance.
        this.practiceAttendance.fullLoad();
        displayPracticeDetailView(this.practiceAttendance);
    }

    /**
     * Applies the editor's result bundle. A deleted practice returns to the list; otherwise the
     * edited note, type, dates, distance and voice note fields are copied, marked unsaved and
     * reshown through the navigator.
     */
    private void onPracticeInfoChanged() {
        Bundle bundle = getMainActivity().getResultBundle();
        if (bundle == null) {
            return;
        }
        System.out.println("bundle = " + bundle);

        boolean isDeleted = bundle.getBoolean("isDeleted", false);
        if (isDeleted) {
            System.out.println("isDeleted = " + isDeleted);
            goBackToPracticeListAndForceReloadPractices();
            return;
        }

        PracticeAttendance editPracticeAttendance = (PracticeAttendance) bundle.getSerializable("PracticeAttendance");
        if (editPracticeAttendance == null) {
            System.out.println("edit practiceAttendance is null");
            return;
        }
        practiceAttendance.setNote(editPracticeAttendance.getNote());
        practiceAttendance.setPracticeType(editPracticeAttendance.getPracticeType());
        practiceAttendance.setDate(editPracticeAttendance.getDate());
        practiceAttendance.setStartDate(editPracticeAttendance.getStartDate());
        practiceAttendance.setEndDate(editPracticeAttendance.getEndDate());
        practiceAttendance.setDistance(editPracticeAttendance.getDistance());
        practiceAttendance.setDistanceType(editPracticeAttendance.getDistanceType());
        practiceAttendance.setVoiceNoteURL(editPracticeAttendance.getVoiceNoteURL());
        practiceAttendance.setVoiceNoteLocalFilePath(editPracticeAttendance.getVoiceNoteLocalFilePath());

        setPracticeInfoStatusChanged(true);
        practiceAttendance.fullLoad();
        simpleNavigationView.navigateTo(practiceAttendance);
    }

    /**
     * Uploads the attendance's voice note on a background task. An empty message counts as success
     * and finishes the save. Any other message warns and sets the change flag again so the user
     * can retry; cancellation only stops the progress indicator and skips the after-save job.
     */
    private void saveVoiceNote(final PracticeAttendance pa, Runnable afterSaveJob) {
        final IProgressWatcher progressWatcher = CoreAppService.getInstance().getCurrentActivity().getDefaultProgressWatcher(UIHelper.getResourceString(this.getContext(), R.string.message_saving_practice_attendance));
        UploadPracticeVoiceNoteTask task = new UploadPracticeVoiceNoteTask();

        UploadPracticeVoiceNoteTask.UploadListener uploadListener = new UploadPracticeVoiceNoteTask.UploadListener() {
            @Override
            public void onPreExecute() {
                progressWatcher.onTaskBegins();
            }

            @Override
            public void onProgressUpdate(float percent) {

            }

            @Override
            public void onPostExecute(String message) {
                progressWatcher.onTaskEnds();
                if (TextUtils.isEmpty(message)) {
                    notifySaveDone(afterSaveJob);
                } else {
                    DialogHelper.displayWarningDialog(getActivity(), "Voice note was not saved!", new InfoDialog.InfoDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            PracticeAttendanceDetailFragment.this.setPracticeInfoStatusChanged(true);
                        }
                    });
                }

            }

            @Override
            public void onCancelled(String reason) {
                progressWatcher.onTaskEnds();
            }

            @Override
            public void onCancelled() {
                progressWatcher.onTaskEnds();
            }

        };

        task.setUploadListener(uploadListener);
        task.setPracticeAttendance(pa);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Stores the attendance in the offline cache and posts load_practice_list so the practice list
     * reloads. The change flag is then cleared before the after-save job runs.
     */
    private void savePracticeAttendanceOffline(PracticeAttendance pa, Runnable afterSaveJob) {
        DataManagerFactory.getOfflineService().cacheOfflineAttendance(pa);
        EventBus.getDefault().post(new MessageEvent("load_practice_list"));
        UIUtil.toast(getContext(), "Attendance is saved offline successfully");
        setPracticeInfoStatusChanged(false);
        if (afterSaveJob != null) {
            afterSaveJob.run();
        }
    }

    /**
     * Entry point for every save. Workouts missing for attendees are reset first. Offline with
     * offline attendance enabled it caches locally, optionally after a confirm. Online it creates
     * or updates through the calendar service for main-set practices, or through
     * AttendanceDataManager otherwise, and both end in onSaveDone.
     */
    protected void savePracticeAttendance(final PracticeAttendance editPracticeAttendance, final Runnable runWhenDone, boolean showConfirm) {
        if (editPracticeAttendance == null) {
            return;
        }

        editPracticeAttendance.resetNotFoundWorkoutForAttendees();

        if (!ConnectionManager.hasUsableNetworkConnection(getActivity()) && CoreAppService.getInstance().isEnableOfflineAttendance()) {

            if (showConfirm) {
                DialogHelper.displayConfirmDialog(getActivity(), "Offline Attendance", "Do you want to save this attendance?", "Save", "No", new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        savePracticeAttendanceOffline(editPracticeAttendance, runWhenDone);
                    }

                    @Override
                    public void onCancelButtonClicked() {
                        // Declining the offline save still runs the job, which lets the pending
                        // navigation go ahead; with no job the activity is closed instead.
                        if (runWhenDone != null) {
                            runWhenDone.run();
                        } else {
                            getActivity().finish();
                        }
                    }
                });
            } else {
                savePracticeAttendanceOffline(editPracticeAttendance, runWhenDone);
            }
            return;
        }
        System.out.println("Saving PracticeAttendance with schedule id --> " + editPracticeAttendance.getScheduleId());

        // notifyIfIsMainsetPractice returns false in this class, so an edit-mode save goes ahead
        // unless a subclass overrides it.
        if (isInEditMode) {
            if (notifyIfIsMainsetPractice()) {
                return;
            }
        } else {
            // A new attendance is sent with id 0 and workout id 0, so the server creates it
            // instead of overwriting an existing one.
            editPracticeAttendance.setId(0);
            editPracticeAttendance.setWorkoutId(0);
        }
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking("Attendance",
                "saveNew",
                "",
                CacheDataManager.getCurrentAccountMemberCount());

        if (editPracticeAttendance.isMainSetPractice()) {
            IProgressWatcher progressWatcher = ((BaseActivity) GuiUtil.scanForActivity(getContext())).getDefaultProgressWatcher(
                    UIHelper.getResourceString(this.getContext(), R.string.message_saving_practice_attendance));

            IServiceListener listener = new IServiceListener() {
                @Override
                public void onSuccess(Object result) {
                    // On success the Practice is converted back into an attendance whose id is the
                    // schedule id, and the save finishes. The offline snapshot is refreshed and
                    // any offline copy deleted, and a sticky practice_changed event carries the
                    // Practice to later subscribers. A null result is routed to onError.
                    if (result != null) {
                        Practice practice = (Practice) result;

                        PracticeDetailFragment.PRACTICE_UPDATED = true;
                        Toast.makeText(getContext(), "Practice Attendance saved!", Toast.LENGTH_LONG).show();

                        PracticeAttendance practiceAttendance = practice.convert();
                        practiceAttendance.setId(practice.getScheduleId());
                        onSaveDone(practiceAttendance, editPracticeAttendance, runWhenDone);

                        editPracticeAttendance.setPractice(practice);
                        DataManagerFactory.getOfflineService().preserveAttendanceInfo(editPracticeAttendance);
                        DataManagerFactory.getOfflineService().deleteOfflineAttendance(editPracticeAttendance);
                        MessageEvent messageEvent = new MessageEvent("practice_changed");
                        messageEvent.setExtraData(result);
                        EventBus.getDefault().postSticky(messageEvent);

                    } else {
                        onError(ServiceError.SERVICE_ERROR, new Throwable("Date null."));
                    }
                }

                @Override
                public void onError(ServiceError errorType, Throwable throwable) {
                    // A null result makes onSaveDone show the failure dialog and skip the
                    // after-save job.
                    onSaveDone(null, practiceAttendance, runWhenDone);
                }
            };
            if (isInEditMode) {
                CalendarDataManger.updatePracticeAttendance(getContext(), editPracticeAttendance, progressWatcher, listener);
            } else {
                CalendarDataManger.createPracticeAttendance(getContext(), editPracticeAttendance, progressWatcher, listener);
            }
            return;
        }
        BaseDataManager.DataManagerListener<PracticeAttendance> listener = new BaseDataManager.DataManagerListener<PracticeAttendance>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(PracticeAttendance result) {
                Toast.makeText(getContext(), "Practice Attendance saved!", Toast.LENGTH_LONG).show();
                onSaveDone(result, editPracticeAttendance, runWhenDone);
            }

            @Override
            public void onError(String error) {
                onSaveDone(null, editPracticeAttendance, runWhenDone);
            }
        };
        IProgressWatcher progressWatcher = getDefaultProgressWatcher(UIHelper.getResourceString(this.getContext(), R.string.message_saving_practice_attendance));
        // Non-main-set attendances are appended through AttendanceDataManager; a failure reaches
        // onSaveDone with a null result.
        AttendanceDataManager.appendPracticeAttendance(editPracticeAttendance, listener, progressWatcher);
    }

    /**
     * A null result shows a retry message and leaves the change flag set. On success the cached
     * practice maps are updated, visitors' cached practices are cleared, server ids are copied
     * back, pending info is dropped, and the screen switches to edit mode and redisplays.
     */
    private void onSaveDone(PracticeAttendance result, PracticeAttendance editPracticeAttendance, Runnable afterSaveJob) {
        if (result != null) {
            {
                sendGoogleAnalyticsActionTracking("Attendance", isInEditMode ? "saveEdit" : "saveNew");
                AttendanceDataManager.updatePracticeInMap(result);
                List<PracticeAttendee> visitorList = editPracticeAttendance.getAttendanceList();
                // clear cached practice of visitors
                if (visitorList != null) {
                    for (PracticeAttendee pa : visitorList) {
                        if (pa.getVisitor()) {
                            AttendanceDataManager.clearSwimmerPracticeFromMap(pa.getMemberId());
                        }
                    }
                }
            }
            editPracticeAttendance.setId(result.getId());
            editPracticeAttendance.setWorkoutId(result.getWorkoutId());
            AttendanceDataManager.clearPendingAttendanceInformation(editPracticeAttendance);
            // The old edit flag is captured before it is forced to true, because the voice note
            // choice below depends on whether this was a first save.
            boolean wasInEditMode = isInEditMode;
            isInEditMode = true;
            isShowReview = true;
            displayPracticeDetailView(editPracticeAttendance);
            // The review prompt shows now except in the SeStudio module, where it stays owed until
            // onActivityLifecycleStopped.
            if (!Constants.isSeStudioModule()) {
                getHostActivity().showReviewPromptDialog();
                isShowReview = false;
            }
            if (!editPracticeAttendance.isMainSetPractice()) {
                // The double negation leaves the test as isEmpty. No local recording on a first
                // save finishes at once; on a re-save the note is uploaded with an empty path; a
                // local recording is uploaded with its path, and completion then waits for the
                // upload.
                if (!!TextUtils.isEmpty(editPracticeAttendance.getVoiceNoteLocalFilePath())) {
                    if (!wasInEditMode) {
                        isInEditMode = true;
                        notifySaveDone(afterSaveJob);
                    } else {
                        result.setVoiceNoteLocalFilePath("");
                        saveVoiceNote(result, afterSaveJob);
                    }
                } else {
                    result.setVoiceNoteLocalFilePath(editPracticeAttendance.getVoiceNoteLocalFilePath());
                    saveVoiceNote(result, afterSaveJob);
                }
            } else {
                notifySaveDone(afterSaveJob);
            }
        } else {
            DialogHelper.displayInfoDialog(getActivity(), "Practice Attendance cannot be saved. Please try again!");
        }
    }

    /**
     * Clears the change flag before the job runs, so a job that navigates away is not stopped by
     * an unsaved-changes prompt.
     */
    private void notifySaveDone(@Nullable Runnable afterSaveJob) {
        setPracticeInfoStatusChanged(false);
        if (afterSaveJob != null) {
            afterSaveJob.run();
        }
    }

    /**
     * The dialog gets a copy, so nothing in the current model changes until the picks come back
     * through ON_SWIMMERS_PICKED_UP.
     */
    private void addSwimmersToAttendance() {
        if (notifyIfIsMainsetPractice()) {
            return;
        }

        Bundle bundle = new Bundle();
        PracticeAttendance pa = new PracticeAttendance(practiceAttendance);
        bundle.putSerializable("PracticeAttendance", pa);

        CoreAppService.getInstance().getTUViewHelper().getViewNavigation().displayDialogFragment(getContext(),
                bundle,
                UIHelper.getResourceString(getContext(), R.string.title_header_add_members),
                PracticeAddSwimmersFragment.class);
    }

    /**
     * Main-set practices choose from the main-set swimmer states; other practices use the generic
     * attendance picker. Both routes end in onBulkAttendanceTypeChanged.
     */
    private void changeAttendanceStatuses(final List<PracticeAttendee> attendances) {
        if (practiceAttendance.isMainSetPractice()) {
            this.showBulkAttendanceForMainSetPractice(attendances);
            return;
        }

        DialogHelper.displayPickAttendanceDialog(getActivity(), new PickAttendanceDialog.PickAttendanceDialogListener() {
            @Override
            public void onDoneButtonClicked(IAttendanceState attendanceType) {
                onBulkAttendanceTypeChanged(attendances, attendanceType);
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    private void showBulkAttendanceForMainSetPractice(List<PracticeAttendee> attendances) {
        // The dialog listener returns true after applying the chosen state.
        CommonBulkAttendanceStatusDialog dialog = new CommonBulkAttendanceStatusDialog<>(CacheDataManager.getMainSetSelectOptions().getSwimmerStates());
        dialog.setListener((atType) -> {
            onBulkAttendanceTypeChanged(attendances, atType);
            return true;
        });
        dialog.show(getActivity().getSupportFragmentManager(), dialog.getClass().getName());
    }

    /**
     * A state with attendance count 0 cannot go to attendees whose workout is not changeable. One
     * info dialog warns about them, they are skipped, and the rest are matched by member id.
     * Example: three chosen, one locked, state with count 0 gives the dialog and two updates.
     */
    public void onBulkAttendanceTypeChanged(List<PracticeAttendee> attendances, IAttendanceState atType) {
        boolean isAnyChange = false;
        boolean isAnyUnchangedAttendees = false;
        for (PracticeAttendee at : attendances) {
            if (atType.getAttCount() == 0 && !at.isWorkoutChangeable()) {
                isAnyUnchangedAttendees = true;
                break;
            }
        }

        if (isAnyUnchangedAttendees) {
            DialogHelper.displayInfoDialog(BaseActivity.getInstance(), UIHelper.getResourceString(getContext(), R.string.label_info),
                    UIHelper.getResourceString(getContext(), R.string.message_cannot_change_status_for_attendees));
        }

        for (PracticeAttendee at : attendances) {
            if (atType.getAttCount() == 0 && !at.isWorkoutChangeable()) {
                continue;
            }

            for (PracticeAttendee pa : practiceAttendance.getAttendanceList()) {
                if (at.getMemberId() == pa.getMemberId()) {
                    pa.setState(atType.getId());
                    pa.setAttendance(atType.getTitle());
                    isAnyChange = true;
                    break;
                }
            }
        }
        // Percentages and the list are refreshed only if at least one attendee actually changed.
        if (isAnyChange) {
            setPracticeInfoStatusChanged(true);
            practiceAttendance.calculateAttendancePercentage();
            practiceAttendanceDetailView.setAttendanceModel(practiceAttendance);
            practiceAttendanceDetailView.showMemberList();
        }
    }

    /**
     * Collects member ids as strings for the message dialog, skipping null entries. A cached
     * member with no account id gets the attendance's account id filled in first.
     */
    private void messageToAttendees(final List<PracticeAttendee> attendances) {
        List<String> ids = new ArrayList<>();

        for (PracticeAttendee attendance : attendances) {
            if (attendance == null) continue;

            ids.add(String.valueOf(attendance.getMemberId()));
            Member member = CacheDataManager.getMemberById(attendance.getMemberId(), true);
            if (member != null && attendance.getAccountId() != null && member.getAccountIdByMember() == 0) {
                member.setAccountIdByMember(attendance.getAccountId());
            }
        }

        DialogHelper.displaySendingMessageDialog(ids, true);
    }

    /**
     * The chosen note is written to every model attendee whose member id matches; the change flag
     * is set even when none matched.
     */
    private void sendNoteToAttendees(final List<PracticeAttendee> attendances) {
        if (notifyIfIsMainsetPractice()) {
            return;
        }

        DialogHelper.displayPickNotesDialog(getActivity(), new PickNotesDialog.PickNotesDialogListener() {
            @Override
            public void onDoneButtonClicked(String note) {
                for (PracticeAttendee at : attendances) {
                    for (PracticeAttendee pa : practiceAttendance.getAttendanceList()) {
                        if (at.getMemberId() == pa.getMemberId()) {
                            pa.setNote(note);
                            break;
                        }
                    }
                }

                setPracticeInfoStatusChanged(true);
                practiceAttendanceDetailView.setAttendanceModel(practiceAttendance);
                practiceAttendanceDetailView.showMemberList();
            }

            @Override
            public void onCancelButtonClicked() {

            }
        });
    }

    /**
     * Only marks the attendance as changed; the passed attendees are not read.
     */
    private void onVisitorsRemoved(final List<PracticeAttendee> attendances) {
        setPracticeInfoStatusChanged(true);
    }

    /**
     * Opens member detail on the attendance tab, with its options menu, only in the SeStudio
     * module; elsewhere the selection is ignored.
     */
    private void onSwimmerSelected(Member member, List<Member> members) {
        if (!Constants.isSeStudioModule()) return;

        if (member == null) {
            DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_member_not_found));
            return;
        }

        IViewNavigation viewNavigation = CoreAppService.getInstance().getTUViewHelper().getViewNavigation();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHasMemberOptionsMenu", true);
        viewNavigation.showMemberDetailDialog(getContext(), member, members, Constants.ACCOUNT_TABS.MEMBER_ATTENDANCE, bundle);
    }


    /**
     * Updates the first attendee with the member's id, recalculates percentages and refreshes the
     * display; no match leaves everything unchanged.
     */
    private void onSwimmerAttendanceTypeChanged(final Member member, IAttendanceState newState) {
        if (member == null) {
            DialogHelper.displayWarningDialog(getActivity(), getString(R.string.message_member_not_found));
            return;
        }

        for (PracticeAttendee pa : practiceAttendance.getAttendanceList()) {
            if (member.getId() == pa.getMemberId()) {
                pa.setAttendance(newState.getTitle());
                pa.setState(newState.getId());
                setPracticeInfoStatusChanged(true);
                practiceAttendance.calculateAttendancePercentage();

                practiceAttendanceDetailView.setAttendanceModel(practiceAttendance);
                practiceAttendanceDetailView.showAttendanceDisplayInfo();
                break;
            }
        }
    }

    //endregion Handlers

    protected void onPracticeLost() {
        // Recovers a lost model from the first listed practice, or leaves when there is none, and
        // deletes its local voice note. Attendees still in memory are redisplayed; otherwise a
        // pending copy is shown or, failing that, a fresh load runs from a copy.
        if (practiceAttendance == null) {
            if (practiceAttendanceList == null || practiceAttendanceList.size() == 0) {
                requireActivity().onBackPressed();
                return;
            }
            practiceAttendance = practiceAttendanceList.get(0);
        }
        removePracticeCachedInfo(practiceAttendance);
        if (practiceAttendance.getAttendanceList().size() > 0) {
            displayPracticeDetailView(practiceAttendance);
        } else {
            PracticeAttendance restoredAttendance = (PracticeAttendance) AttendanceDataManager.restorePendingAttendanceInformation(practiceAttendance);
            if (restoredAttendance == null) {
                // load new
                loadPracticeAttendanceDetail(new PracticeAttendance(practiceAttendance));
            } else {
                notifyFinishLoadPractice(restoredAttendance);
            }
        }
    }

    /**
     * Returns the flag at once while the warning dialog is still open, so a true result tells the
     * caller to wait. Save and discard both run the job afterwards, or return to the practice list
     * when there is no job.
     */
    @Override
    public boolean hasNotSavingDataConfirmation(Runnable job) {
        if (isPracticeInfoChanged) {
            GuiUtil.showWarningDialog(getContext() == null ? CoreAppService.getInstance().getMainActivity().provide()
                            : getContext(),
                    UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_attendance),
                    new Runnable() {
                        @Override
                        public void run() {
                            savePracticeAttendance(practiceAttendance, new Runnable() {
                                @Override
                                public void run() {
                                    if (job != null) {
                                        job.run();
                                    } else {
                                        setPracticeInfoStatusChanged(false);
                                        goBackToPracticeListAndForceReloadPractices();
                                    }
                                }
                            }, false);
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            if (job != null) {
                                job.run();
                            } else {
                                setPracticeInfoStatusChanged(false);
                                goBackToPracticeListAndForceReloadPractices();
                            }
                        }
                    });

        }
        return isPracticeInfoChanged;
    }

    /**
     * Returning true consumes the back press while the save or discard choice is pending; either
     * choice then returns to the practice list.
     */
    @Override
    public boolean handleBackPressed() {
        if (isPracticeInfoChanged) {
            checkUnsavedData(new Runnable() {
                @Override
                public void run() {
                    goBackToPracticeListAndForceReloadPractices();
                }
            });
        }
        return isPracticeInfoChanged;
    }

    /**
     * Save stores without a confirm and runs the job only after a successful save; Discard runs
     * the job directly. The job must not be null when the flag is set.
     */
    public boolean checkUnsavedData(Runnable job) {
        if (isPracticeInfoChanged) {
            GuiUtil.askAndExecute(getContext(), UIHelper.getResourceString(R.string.message_confirm_accounts_multiple_edit), getResources().getString(R.string.label_save),
                    getResources().getString(R.string.label_cancel), getResources().getString(R.string.label_discard),
                    () -> {
                        savePracticeAttendance(practiceAttendance, () -> job.run(), false);
                    }, null,
                    () -> {
                        job.run();
                    }, null, null, null, UIHelper.getResourceString(R.string.label_warning));
        }
        return isPracticeInfoChanged;
    }

    /**
     * The cached roster practices are reset so the list screen reloads them after the saved or
     * deleted attendance.
     */
    private void goBackToPracticeListAndForceReloadPractices() {
        AttendanceDataManager.resetRosterPractices();
        getHostActivity().backToParent(0, 0, null);
    }

    /**
     * Makes the loaded model current and marks it full. With a header view it is shown directly;
     * otherwise navigateTo is used so the navigator renders its header first.
     */
    protected void notifyFinishLoadPractice(PracticeAttendance atPracticeAttendance) {
        this.practiceAttendance = atPracticeAttendance;
        practiceAttendance.fullLoad();
        if (practiceHeaderNavView != null) {
            practiceHeaderNavView.onShow(practiceAttendance);
            displayPracticeDetailView(practiceAttendance);
        } else {
            simpleNavigationView.navigateTo(this.practiceAttendance);
        }

    }

    private void openSettings() {
        DialogHelper.displayAttendanceSettingsDialog(getActivity(), new AttendanceSettingsDialog.AttendanceSettingsDialogListener() {
            @Override
            public void onApplyButtonClicked() {
                // The refresh is skipped when the fragment is hidden or its view is not built.
                if (practiceAttendanceDetailView != null && !isHidden) {
                    practiceAttendanceDetailView.showAttendanceDisplayInfo();
                }
            }

            @Override
            public void dismissWaitingMessage() {

            }

            @Override
            public void displayWaitingMessage(String message) {

            }
        });
    }

    /**
     * requireActivity throws when the fragment is detached, so callers must only run while it is
     * attached.
     */
    public void setPracticeInfoStatusChanged(boolean isPracticeInfoChanged) {
        this.isPracticeInfoChanged = isPracticeInfoChanged;
        requireActivity().invalidateOptionsMenu();
    }

    public void setHidden(boolean hidden) {
        this.isHidden = hidden;
    }

    /**
     * Always false here, so every guard that calls it lets the action go ahead; it is protected so
     * it can be overridden.
     */
    protected boolean notifyIfIsMainsetPractice() {
        return false;
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    /**
     * Shows a review prompt still owed from a save once the activity stops, then clears the debt
     * so it appears only once.
     */
    @Override
    protected void onActivityLifecycleStopped() {
        if (isShowReview) {
            getHostActivity().showReviewPromptDialog();
            isShowReview = false;
        }
    }

    /**
     * Sets the given model as current, then offers any pending unsaved attendance for it. Resume
     * shows the pending copy with its statuses kept; Take New clears it and runs onResume. With
     * nothing pending it loads through loadPracticeAttendanceDetail, and onResume is not run.
     */
    protected void checkPendingAttendanceInternal(IAttendanceUIViewModel attendanceUIViewModel, Runnable onResume) {
        isResumeEditingAttendance = false;
        IAttendanceUIViewModel pendingAttendance = AttendanceDataManager.restorePendingAttendanceInformation(attendanceUIViewModel);

        this.practiceAttendance = (PracticeAttendance) attendanceUIViewModel;
        if (pendingAttendance != null) {
            DialogHelper.displayConfirmDialog(getActivity(),
                    "Pending Attendance",
                    "There was a pending attendance for this practice which you have not saved yet. Do you want to resume editing it?",
                    getString(R.string.label_button_resume),
                    "Take New",
                    new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            isResumeEditingAttendance = true;

                            notifyFinishLoadPractice((PracticeAttendance) pendingAttendance);
                        }

                        @Override
                        public void onCancelButtonClicked() {
                            AttendanceDataManager.clearPendingAttendanceInformation(pendingAttendance);
                            onResume.run();
                        }
                    });
            return;
        } else {
            //load new
            loadPracticeAttendanceDetail((PracticeAttendance) attendanceUIViewModel);
        }
    }
    //endregion
}
