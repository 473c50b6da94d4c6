/*
 * Dialog fragment wrapping a RecordVoiceNoteView to record a fresh voice note. It hides the view's
 * own header and button row, and the toolbar Done action triggers saving by clicking the hidden
 * save button in code. When the view reports a finished recording, the result goes to the handler,
 * if one was given, and the fragment closes.
 */
package com.elrafen.mainset.ui.views.editor.teamfeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.elrafen.core.R;
import com.elrafen.mainset.ui.fragments.BaseDialogFragment;
import com.elrafen.mainset.util.IHandler;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.ui.views.RecordVoiceNoteView;

public class VoiceNoteRecordingFragment extends BaseDialogFragment {
    private RecordVoiceNoteView recordView;
    IHandler<VoiceNoteObject> resultHandler;

    /**
     * Leaves resultHandler null, so a finished recording only dismisses the fragment.
     */
    public VoiceNoteRecordingFragment() {
    }

    public VoiceNoteRecordingFragment(IHandler<VoiceNoteObject> resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public int getMenuResourceId() {
        return R.menu.done_menu;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_menu_done) {
            // performClick runs the button's click listener even though its button row is hidden
            // in onCreateView; saving then reports back through onFinishRecordingVoiceNote.
            View btnSave = recordView.findViewById(R.id.btnSave);
            btnSave.performClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.record_voice_note_fm, container, false);
        this.recordView = view.findViewById(R.id.recordView);
        // The view's own buttons are hidden because saving is driven from the toolbar instead.
        recordView.findViewById(R.id.ltButtons).setVisibility(View.GONE);
        recordView.setListener(new RecordVoiceNoteView.PracticeVoiceNoteListener() {
            @Override
            public void onFinishRecordingVoiceNote(VoiceNoteObject voiceNoteObject) {
                if (resultHandler != null) {
                    resultHandler.handle(voiceNoteObject);
                }
                // Dismisses whether or not a handler received the note.
                dismiss();
            }

            @Override
            public void displayWaitingMessage(String alertMessage) {

            }

            @Override
            public void dismissWaitingMessage() {

            }
        });
        // Each opening starts from an empty VoiceNoteObject, so it always records a new note
        // rather than editing one.
        recordView.setVoiceNote(new VoiceNoteObject());
        view.findViewById(R.id.ltHeader).setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.label_title_record_voice_note));
    }

    @Override
    protected boolean hasUpNav() {
        return true;
    }

    @Override
    protected boolean showAsActivity() {
        return true;
    }
}
