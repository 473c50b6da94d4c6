/*
 * Hosts RecordVoiceNoteView for a VoiceNoteObject given to the constructor, and saves it under
 * "voiceNoteState" so it survives recreation through the no-argument constructor. onStart gives
 * the note to the view when one is set. When the view reports a finished recording, the note goes
 * into a bundle under "voicenote" and the fragment returns to its parent with its own request code
 * and a success code. The waiting-message callbacks have empty bodies.
 */
package com.elrafen.ondeck.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.ui.views.RecordVoiceNoteView;

public class RecordVoiceNoteFragment extends BaseFragment implements RecordVoiceNoteView.PracticeVoiceNoteListener {
    private VoiceNoteObject voiceNote;
    private RecordVoiceNoteView recordView;
    public RecordVoiceNoteFragment(VoiceNoteObject voiceNote) {
        super();
        this.voiceNote = voiceNote;
        viewName = "RecordVoiceNoteFragment";
    }

    /**
     * Android recreates fragments through a public no-argument constructor; the note then starts
     * null and is restored in onCreate.
     */
    public RecordVoiceNoteFragment() {
        this(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state replaces the constructor value, so after recreation the note comes only
        // from the bundle.
        if (savedInstanceState != null) {
            voiceNote = (VoiceNoteObject) savedInstanceState.getSerializable("voiceNoteState");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("voiceNoteState", voiceNote);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        displayHomeAsUpEnabled = true;
        View fragmentView = inflater.inflate(R.layout.record_voice_note_fm, container, false);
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
        recordView = (RecordVoiceNoteView) rootView.findViewById(R.id.recordView);
        recordView.setListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no note set, the view is left as inflated and showData is not called.
        if(voiceNote != null){
            recordView.setVoiceNote(voiceNote);
            recordView.showData();
        }
    }

    @Override
    public void displayWaitingMessage(String message) {
    }

    @Override
    public void dismissWaitingMessage() {

    }

    @Override
    public void onFinishRecordingVoiceNote(VoiceNoteObject voiceNote) {
        Bundle params = new Bundle();
        // The key "voicenote" is the one PracticeAttendanceEditFragment reads when it gets a
        // voice-note result.
        params.putSerializable("voicenote", voiceNote);
        // Passes back the request code this fragment was opened with, so the parent can tell which
        // request the result answers.
        getMainActivity().backToParent(getFragmentCodeRequest(), Constants.RESULT_CODE_SUCCESS, params);
    }
}
