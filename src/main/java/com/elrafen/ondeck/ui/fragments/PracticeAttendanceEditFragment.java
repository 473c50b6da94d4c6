/*
 * Edits a PracticeAttendance passed in the arguments and works on a copy, so the caller's object
 * changes only when a result is returned. Done saves the chosen distance unit as the user's
 * preference and returns the edited object to the parent with PRACTICE_EDIT_REQUEST_CODE and a
 * success code. The second button deletes a saved practice after confirmation and then opens the
 * attendances screen; for a practice without a positive id it goes back like Cancel. A new
 * practice gets the preferred distance unit on first show. A voice-note result from a child screen
 * is merged into the copy.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.compatibility.BundleCompat;
import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.ApplicationDataManager;
import com.elrafen.ondeck.businesses.AttendanceDataManager;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.views.PracticeAttendanceEditView;
import com.elrafen.ondeck.ui.widgets.ODButton;

public class PracticeAttendanceEditFragment extends BaseFragment {
    /**
     * Argument and result key; it is used both to read the incoming practice and to return the
     * edited one.
     */
    public static final String PracticeAttendanceKey = "PracticeAttendance";
    private PracticeAttendance practiceAttendance;
    private PracticeAttendanceEditView practiceView;
    private ODButton btnDelete;

    public PracticeAttendanceEditFragment() {
        viewName = getClass().getSimpleName();
    }

    @Override
    public void readArguments(){
        PracticeAttendance original = BundleCompat.Companion.getSerializable(getArguments(), PracticeAttendanceKey, PracticeAttendance.class);
        //because we change it on edit, so need dolly a copy instead of the main object that bind to UI
        //so, if any changes, the UI will not display the changes
        practiceAttendance = original.dolly();
        // The three date fields are set from the original explicitly, so the copy has them
        // whatever dolly() copies.
        practiceAttendance.setDate(original.getDate());
        practiceAttendance.setStartDate(original.getStartDate());
        practiceAttendance.setEndDate(original.getEndDate());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.label_edit_practice_title));
        // This is a static flag shared by every PracticeAttendanceEditView, and it is reset each
        // time this fragment is created.
        PracticeAttendanceEditView.isSelectingLocalTimeZone = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.practice_edit_fm, container, false);
        initUIControls(fragmentView);
        return fragmentView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initUIControls(View rootView) {
        super.initUIControls(rootView);
        practiceView = (PracticeAttendanceEditView) rootView.findViewById(R.id.practiceView);
        rootView.findViewById(R.id.btnDone).setOnClickListener((v)->{
            // The chosen distance type becomes the user's default. Any case of "m" gives METER;
            // any other value, including null, gives YARD.
            ApplicationDataManager.setUserAttendanceDistanceSettingsOnRef(
                    "m".equalsIgnoreCase(practiceView.getPracticeAttendance().getDistanceType())  ?
                            Constants.ATTENDANCE_DISTANCE_SETTINGS.METER :
                            Constants.ATTENDANCE_DISTANCE_SETTINGS.YARD);
            Bundle params = new Bundle();
            // Returns the object held by the view, which is the copy set in onStart, so edits made
            // in the view are included.
            params.putSerializable(PracticeAttendanceKey, practiceView.getPracticeAttendance());
            getMainActivity().backToParent(Constants.PRACTICE_EDIT_REQUEST_CODE, Constants.RESULT_CODE_SUCCESS, params);
        });
        btnDelete = (ODButton) rootView.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener((v)->{
            // Only a positive id counts as saved and can be deleted; zero or a negative id just
            // goes back without a result.
            if(practiceAttendance.getId() > 0){
                DialogHelper.displayConfirmDialog(getActivity(),
                        getResources().getString(R.string.label_confirm),
                        getResources().getString(R.string.message_confirm_delete_practice),
                        getResources().getString(R.string.label_delete),
                        getResources().getString(R.string.label_cancel),
                        new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOKButtonClicked() {
                                deletePractice(practiceAttendance);
                            }

                            @Override
                            public void onCancelButtonClicked() {

                            }
                        });
            }else{
                getMainActivity().backToParent();
            }
        });
    }

    @Override
    protected void handleViewFirstShow() {
        super.handleViewFirstShow();
        //only set preferred distance settings for new practice
        if(practiceAttendance.getId()!=0){
            return;
        }

        Constants.ATTENDANCE_DISTANCE_SETTINGS defaultDistanceSettings = ApplicationDataManager.getUserAttendanceDistanceSettingsOnRef();
        // METER gives "m" and any other setting gives "y", the same codes the Done handler reads
        // back.
        practiceAttendance.setDistanceType(defaultDistanceSettings == Constants.ATTENDANCE_DISTANCE_SETTINGS.METER ? "m" : "y");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guards against arguments that were never read; in that case the button label and view
        // are left unchanged.
        if(practiceAttendance == null) {
            return;
        }

        // Same rule as the delete handler: a positive id shows Delete, and anything else shows
        // Cancel.
        if(practiceAttendance.getId() > 0){
            btnDelete.setText(getString(R.string.label_delete));
        } else {
            btnDelete.setText(getString(R.string.label_cancel));
        }

        // Gives the view the copy again on every start, so data merged by viewWithSuccessResult
        // appears after the voice-note screen returns.
        practiceView.setPracticeAttendance(practiceAttendance);
        practiceView.showData();
    }

    @Override
    public void viewFirstShown() {
        super.viewFirstShown();
    }

    @Override
    public void viewWithSuccessResult() {
        super.viewWithSuccessResult();
        // Only results from the voice-note request are handled; other success results are ignored
        // here.
        if(getFragmentCodeRequest() == Constants.PRACTICE_VOICE_NOTE_REQUEST_CODE){
            // get data from previous fragment/activity
            Bundle params = getMainActivity().getResultBundle();
            if(params != null){
                // The key "voicenote" matches the key RecordVoiceNoteFragment uses for its result.
                PracticeAttendance formResult = BundleCompat.Companion.getSerializable(params, "voicenote", PracticeAttendance.class);
                if(formResult != null){
                    // Only the voice-note path and duration are taken from the result; the rest of
                    // the copy keeps its current values.
                    practiceAttendance.setVoiceNoteLocalFilePath(formResult.getVoiceNoteLocalFilePath());
                    practiceAttendance.setVoiceNoteDuration(formResult.getVoiceNoteDuration());
                }
            }
        }
    }

    @Override
    public void restoreViewState(){
        super.restoreViewState();
    }

    private void deletePractice(PracticeAttendance practiceAttendance){
        AttendanceDataManager.deletePractice(practiceAttendance, new BaseDataManager.DataManagerListener<Boolean>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Boolean response) {
                // A false response does nothing, so the user stays on this screen; errors show a
                // warning dialog instead.
                if(response){
                    finishDeletingPractice();
                }
            }

            @Override
            public void onError(String errorMessage) {
                DialogHelper.displayWarningDialog(getActivity(), errorMessage);
            }
        }, getDefaultProgressWatcher(getString(R.string.message_deleting_practice_attendance)));
    }

    private void finishDeletingPractice(){
        // Goes to the attendances screen with no parameters instead of returning a result to the
        // parent.
        getMainActivity().showAttendancesView(null);
    }

    @Override
    public boolean displayHomeAsUpEnabled() {
        return true;
    }

    @Override
    public boolean handleBackPressed() {
        // Goes back without a result, so edits made to the copy are dropped.
        getMainActivity().backToParent();
        return true;
    }
}
