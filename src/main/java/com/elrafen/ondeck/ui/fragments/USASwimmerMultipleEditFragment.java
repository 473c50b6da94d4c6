/*
 * Edits several swim members at once. The members arrive in the fragment arguments, an edit view
 * collects the changes, and saving sends them for all members in one request. A successful save
 * shows a confirmation and then returns to the parent with a success code, while cancel returns
 * with a cancel code. The edit view asks this fragment to show a date picker, and the picked date
 * goes back to the view.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.businesses.BaseDataManager;
import com.elrafen.ondeck.businesses.UserDataManager;
import com.elrafen.ondeck.dataservices.responses.Response;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.MemberMultiEditInfo;
import com.elrafen.ondeck.ui.dialogs.DatePickerDialog;
import com.elrafen.ondeck.ui.dialogs.InfoDialog;
import com.elrafen.ondeck.ui.entities.UIObjectList;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.ui.views.USASwimmerMultipleEditView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class USASwimmerMultipleEditFragment extends BaseFragment implements USASwimmerMultipleEditView.USASwimmerMultipleEditViewListener {
    private USASwimmerMultipleEditView multipleEditView;
    /**
     * Members to edit, filled in readArguments; onStart and saving both read it, so it must be set
     * before them.
     */
    private List<String> members;
    /**
     * Argument key under which the caller passes a UIObjectList of the members.
     */
    public static final String MembersKey = "Members";
    private TextView lblHeaderNotes;

    public USASwimmerMultipleEditFragment() {
        viewName = "USASwimmerMultipleEditFragment";
    }

    @Override
    public void readArguments() {
        UIObjectList keptMembers = (UIObjectList) getArguments().getSerializable(MembersKey);
        // Copied into a new ArrayList, so later changes to this list do not touch the argument
        // object's list.
        this.members = new ArrayList(keptMembers.getObjects());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.displayHomeAsUpEnabled = true;
        View view = inflater.inflate(R.layout.usa_swimmer_multiple_edit_fm, container, false);
        this.initUIControls(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    // Links the UIController with UI Views in the layout
    // and assigns event handlers to the created views.
    @Override
    protected void initUIControls(View view) {
        super.initUIControls(view);
        lblHeaderNotes = (TextView)view.findViewById(R.id.lblHeaderNotes);
        multipleEditView = (USASwimmerMultipleEditView)view.findViewById(R.id.multipleEditView);
        multipleEditView.setListener(this);

        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends nothing and reports RESULT_CODE_CANCEL to the parent.
                getMainActivity().backToParent(getFragmentCodeRequest(), Constants.RESULT_CODE_CANCEL);
            }
        });
        view.findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view builds the info from its fields, and a null result stops the save.
                saveMultipleEditInfo(multipleEditView.createMemberDetail());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The note string takes the member count, and an "s" is appended for any count other than
        // 1, so 3 members give the note with 3 followed by "s".
        if(members.size() == 1){
            lblHeaderNotes.setText(String.format(getString(R.string.label_usas_multiple_edit_note), 1));
        } else {
            lblHeaderNotes.setText(String.format(getString(R.string.label_usas_multiple_edit_note), members.size()) + "s");
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void viewFirstShown() {
        // Fills the edit view with its data when the screen first appears.
        multipleEditView.showData();
    }

    /**
     * Sends one request for the whole member list, with a progress watcher showing the saving
     * message. The parent is told of success only after the user confirms the success dialog.
     */
    private void saveMultipleEditInfo(MemberMultiEditInfo memberMultiEditInfo){
        // With no members, or no info (createMemberDetail has warned), save does nothing. With no
        // changed fields, a warning is shown and no request is sent.
        if(members == null || members.size() == 0 || memberMultiEditInfo == null) return;
        if(memberMultiEditInfo.isNothingChanged()){
            DialogHelper.displayWarningDialog(getActivity(), UIHelper.getResourceString(getContext(), R.string.message_nothing_changed));
            return;
        }

        UserDataManager.USASwimmerMultipleEdit(members, memberMultiEditInfo, new BaseDataManager.DataManagerListener<Response>() {
            @Override
            public void onPrepare() {

            }

            @Override
            public void onResponse(Response response) {
                DialogHelper.displayInfoDialog(getActivity(), UIHelper.getResourceString(requireContext(), R.string.message_usas_multiple_edit_success), new InfoDialog.InfoDialogListener() {
                    @Override
                    public void onOKButtonClicked() {
                        getMainActivity().backToParent(getFragmentCodeRequest(), Constants.RESULT_CODE_SUCCESS);
                    }
                });

            }

            @Override
            public void onError(String errorData) {
                // On failure the error text is shown in a warning dialog and the screen stays
                // open.
                DialogHelper.displayWarningDialog(getActivity(), errorData, null);
            }
        }, getDefaultProgressWatcher(getString(R.string.message_saving_data)));
    }

    /**
     * Passes the picked date on to the edit view.
     */
    public void setDate(Date date){
        multipleEditView.setDate(date);
    }

    private void displayDatePickerDialog(final Date date) {
        DialogHelper.displayShortDatePickerDialog(this.getActivity(), new DatePickerDialog.DatePickerDialogListener() {
            @Override
            public void onSelectButtonClicked(Date selectedDate) {
                setDate(selectedDate);
            }
        }, date);
    }

    @Override
    public void displaySimpleDatePickerView(Date date) {
        displayDatePickerDialog(date);

    }

    @Override
    public void displayWaitingMessage(String message) {

    }

    @Override
    public void dismissWaitingMessage() {

    }
}
