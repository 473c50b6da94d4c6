/*
 * Records a voice note into an audio file, lets the user replay or delete it, and hands a
 * VoiceNoteObject back to a PracticeVoiceNoteListener on Save or Cancel. The record button toggles
 * through recordAudio, which checks microphone permission and asks before replacing an existing
 * file; onEvent also starts recording when it receives a granted permission signal. The fields
 * isRecording, isPlaying and currentAudioFile are shared by all the buttons. setVoiceNote must be
 * called before Save, Cancel or stopping a recording, because all three write into voiceNote.
 * initVariables must run before any recording, since it creates audioHelper.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrafen.core.R;
import com.elrafen.ondeck.activities.MainActivity;
import com.elrafen.ondeck.entities.VoiceNoteObject;
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.utilities.AudioHelper;
import com.elrafen.ondeck.utilities.SignalEntity;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class RecordVoiceNoteView extends BaseView {

    private ImageButton btnRecordAudio;
    private ImageButton btnPlayAudio;
    private ImageButton btnDeleteAudio;
    private TimeTickerView ttvRecordTime;
    private TimeTickerView ttvStartTime;
    private TimeTickerView ttvEndTime;
    private RelativeLayout ltPlayingBar;
    private TextView txtRecording;
    private TextView txtDescription;
    private SeekBar playBar;

    private boolean isRecording;
    private AudioHelper audioHelper;
    private String currentAudioFile;

    private boolean isPlaying;
    /**
     * Seconds still left in the current playback; it is reloaded from the voice note's duration
     * each time playback starts or stops, and each timer tick lowers it by one.
     */
    private int audioDuration = 0;
    /**
     * Timer of the playback in progress; tick tasks compare their own timer against this field, so
     * ticks from an older playback do nothing.
     */
    private Timer timer;
    private VoiceNoteObject voiceNote;

    public RecordVoiceNoteView(Context context) {
        super(context);
    }
    public RecordVoiceNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public RecordVoiceNoteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.record_voice_note_view, this);

        ltPlayingBar = (RelativeLayout) view.findViewById(R.id.ltPlayingBar);
        txtRecording = (TextView) view.findViewById(R.id.txtRecording);
        txtDescription = (TextView) view.findViewById(R.id.txtDescription);
        btnDeleteAudio = (ImageButton) view.findViewById(R.id.btnDelete);
        // Play and delete stay disabled until recordAudio stops a recording and enables them.
        btnDeleteAudio.setEnabled(false);
        btnDeleteAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAudio();
            }
        });

        btnPlayAudio = (ImageButton) view.findViewById(R.id.btnPlay);
        btnPlayAudio.setEnabled(false);
        btnPlayAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playAudio();
            }
        });

        btnRecordAudio = (ImageButton) view.findViewById(R.id.btnRecord);
        btnRecordAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                recordAudio();
            }
        });

        ttvRecordTime = (TimeTickerView) view.findViewById(R.id.ttvRecordTime);
        ttvRecordTime.setDigitsWrapContent();
        ttvRecordTime.setForceShowHour(true);
        ttvRecordTime.setHidePercentages(true);

        ttvStartTime = (TimeTickerView) view.findViewById(R.id.ttvStartTime);
        ttvStartTime.setDigitsWrapContent();
        ttvStartTime.setForceShowHour(true);
        ttvStartTime.setHidePercentages(true);

        ttvEndTime = (TimeTickerView) view.findViewById(R.id.ttvEndTime);
        ttvEndTime.setDigitsWrapContent();
        ttvEndTime.setForceShowHour(true);
        ttvEndTime.setHidePercentages(true);

        view.findViewById(R.id.btnSave).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //check current audio file
                if(TextUtils.isEmpty(currentAudioFile)){
                    DialogHelper.displayWarningDialog(MainActivity.getInstance(), "No audio recorded!");
                    return;
                }
                //stop record, if recording
                if(isRecording){
                    // performClick runs recordAudio's stopping branch at once, so the recorder is
                    // stopped and the duration is written into voiceNote before the file path is
                    // set and the listener is called.
                    btnRecordAudio.performClick();
                }
                //call listener
                voiceNote.setVoiceNoteLocalFilePath(currentAudioFile);
                if(getListener() != null){
                    getListener().onFinishRecordingVoiceNote(voiceNote);
                }
            }
        });

        view.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if(isRecording){
                    btnRecordAudio.performClick();
                }
                // Cancel hands back a note with an empty path and zero duration, so the listener
                // receives no recording even if one was made.
                voiceNote.setVoiceNoteLocalFilePath("");
                voiceNote.setVoiceNoteDuration(0);
                //call listener
                if(getListener() != null){
                    getListener().onFinishRecordingVoiceNote(voiceNote);
                }
            }
        });

        playBar = (SeekBar) view.findViewById(R.id.playBar);

        return view;
    }

    @Override
    public void show() {
        resetRecordTime();
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void initVariables() {
        audioHelper = new AudioHelper();
    }

    @Override
    public void showData() {

    }

    public VoiceNoteObject getVoiceNote() {
        return voiceNote;
    }

    public void setVoiceNote(VoiceNoteObject voiceNote) {
        this.voiceNote = voiceNote;
    }
    /**
     * Casts the base listener; a listener that does not implement PracticeVoiceNoteListener makes
     * this throw ClassCastException.
     */
    @Override
    public PracticeVoiceNoteListener getListener() {
        return (PracticeVoiceNoteListener)super.getListener();
    }

    private void resetRecordTime() {
        ttvRecordTime.reset();
    }

    /**
     * Reacts to a permission signal: if granted, it starts recording straight away, without the
     * replace confirmation that recordAudio shows when a file already exists.
     */
    @Override
    public void onEvent(SignalEntity object) {
        if (object.isPermissionAllowed()) {
            startRecording();
        } else {
            Toast.makeText(getContext(), "Can not record audio. Please turn on your Microphone permission in the App Settings!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The output path is fetched and stored in currentAudioFile before recordM4a, so that call
     * records into it and Save and play later use it. The record ticker is reset and started
     * alongside it, because its time becomes the note's duration when recording stops.
     */
    private  void startRecording(){
        isRecording = true;
        ltPlayingBar.setVisibility(View.GONE);
        ttvRecordTime.setVisibility(View.VISIBLE);
        txtRecording.setVisibility(View.VISIBLE);
        resetRecordTime();
        currentAudioFile = Utils.getExternalCacheAudioFilePath(getContext()).getAbsolutePath();
        ttvRecordTime.startTimer();
        audioHelper.recordM4a(currentAudioFile);
        txtDescription.setText(getContext().getString(R.string.label_tap_to_pause));
        btnRecordAudio.setImageResource(R.drawable.voice_red_pause_icon);
    }
    /**
     * Toggles recording. Stopping saves the note's duration as the record ticker's last split time
     * in seconds and then enables play and delete. Starting only goes on when
     * checkAudioRecordPermission returns true; otherwise this method does nothing more.
     */
    private void recordAudio() {
        if (isRecording) {
            audioHelper.stopRecordingM4a();
            txtRecording.setVisibility(View.GONE);
            voiceNote.setVoiceNoteDuration(ttvRecordTime.getLastSplitTime().getTimeInSeconds());
            ttvRecordTime.stopTimer();
            txtDescription.setText(getContext().getString(R.string.label_tap_to_record));
            btnRecordAudio.setImageResource(R.drawable.voice_record_icon);
            btnPlayAudio.setEnabled(true);
            btnPlayAudio.setImageResource(R.drawable.voice_play);
            btnDeleteAudio.setEnabled(true);
            btnDeleteAudio.setImageResource(R.drawable.voice_delete);
            isRecording = false;
        } else {
            if (getActivity().checkAudioRecordPermission()) {
                // With no file yet, recording starts at once; otherwise the user must confirm, and
                // confirming starts a new recording that replaces currentAudioFile.
                if(TextUtils.isEmpty(currentAudioFile)){
                    startRecording();
                }else{
                    //confirm replacement
                    DialogHelper.displayConfirmDialog(MainActivity.getInstance(),
                            getResources().getString(R.string.label_current_voice_note),
                            getResources().getString(R.string.message_confirm_replace_voice_note),
                            getResources().getString(R.string.label_replace),
                            getResources().getString(R.string.label_cancel),
                            new ConfirmDialog.ConfirmDialogListener() {
                        @Override
                        public void onOKButtonClicked() {
                            startRecording();
                        }

                        @Override
                        public void onCancelButtonClicked() {

                        }
                    });
                }
            }
        }
    }

    /**
     * Does nothing when no file is held. After confirmation it only clears the path and greys out
     * play and delete; the duration already stored in voiceNote is left as it is.
     */
    private void deleteAudio() {
        if (!TextUtils.isEmpty(currentAudioFile)){
            DialogHelper.displayConfirmDialog(MainActivity.getInstance(),
                    getResources().getString(R.string.label_delete_voice_note),
                    getResources().getString(R.string.message_confirm_delete_record),
                    getResources().getString(R.string.label_delete),
                    getResources().getString(R.string.label_cancel), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOKButtonClicked() {
                    currentAudioFile = null;
                    btnPlayAudio.setEnabled(false);
                    btnPlayAudio.setImageResource(R.drawable.voice_play_grey);
                    btnDeleteAudio.setEnabled(false);
                    btnDeleteAudio.setImageResource(R.drawable.voice_delete_grey);
                }

                @Override
                public void onCancelButtonClicked() {

                }
            });
        }
    }

    /**
     * Toggles playback. Both branches show the playing bar in place of the record ticker. Stopping
     * halts the player and both tickers, cancels the tick timer and resets the bar. Starting plays
     * the file, counts the start ticker down from the duration while the end ticker counts up, and
     * schedules a one-second timer that moves the progress bar.
     */
    private void playAudio() {
        ltPlayingBar.setVisibility(View.VISIBLE);
        ttvRecordTime.setVisibility(View.GONE);
        if(isPlaying){
            audioHelper.stopPlaying();
            ttvStartTime.stopTimer();
            ttvEndTime.stopTimer();
            btnPlayAudio.setImageResource(R.drawable.voice_play);
            audioDuration = voiceNote.getVoiceNoteDuration();
            if(timer != null){
                timer.cancel();
                timer.purge();
                playBar.setMax(100);
                playBar.setProgress(0);
            }
        }else{
            audioHelper.play(currentAudioFile);
            //start timer to update progress bar
            audioDuration = voiceNote.getVoiceNoteDuration();
            ttvStartTime.setTime(audioDuration);
            ttvStartTime.startReverseTimer();
            ttvEndTime.reset();
            ttvEndTime.startTimer();
            // A new Timer is made for each playback so that a cancelled one is never reused; it is
            // stored in the timer field below.
            final Timer playTimer = new Timer("VoiceNote");
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    MainActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skips ticks that belong to a replaced timer or that arrive after
                            // playback was stopped.
                            if(timer != playTimer || !isPlaying){
                                return;
                            }
                            audioDuration -= 1;
                            playBar.setMax(100);
                            int duration = voiceNote.getVoiceNoteDuration();
                            // Example: with a duration of 10 and audioDuration down to 7 after
                            // three ticks, progress is (10-7)*100/10 = 30. A duration of 0 goes
                            // straight to 100, which avoids dividing by zero.
                            playBar.setProgress(duration > 0 ? (duration - audioDuration)*100/duration : 100);
                            // When the countdown ends, the timer and tickers stop and the end
                            // ticker shows the full duration. isPlaying is cleared here, so the
                            // next press of play starts playback again.
                            if(audioDuration <= 0){
                                ttvStartTime.stopTimer();
                                ttvEndTime.stopTimer();
                                ttvEndTime.setTime(voiceNote.getVoiceNoteDuration());
                                timer.cancel();
                                timer.purge();
                                isPlaying = false;
                                playBar.setMax(100);
                                playBar.setProgress(100);
                                btnPlayAudio.setImageResource(R.drawable.voice_play);
                            }
                        }
                    });
                }
            };
            timer = playTimer;
            // The first tick comes one second after the start and the rest follow each second;
            // each tick stands for one second of playback.
            timer.schedule(timerTask, 1000, 1000);
            playBar.setMax(100);
            playBar.setProgress(0);
            btnPlayAudio.setImageResource(R.drawable.voice_stop_icon);
        }
        // The flag flips only after the branch, so it is still false while the start branch runs;
        // ticks begin a second later, when it is already true.
        isPlaying = !isPlaying;
    }

    public interface PracticeVoiceNoteListener extends BaseViewListener{
        void onFinishRecordingVoiceNote(VoiceNoteObject voiceNote);
    }
}
