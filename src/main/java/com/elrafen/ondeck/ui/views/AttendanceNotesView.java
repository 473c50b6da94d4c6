/*
 * Shows an attendance record's text note, a member note and a playable voice note, revealing each
 * section only when it has content. inflateContentView binds the layout and play button,
 * initVariables builds the AudioHelper whose listener starts the playback display once a stream is
 * ready, and showData reads the record from setPracticeAttendance and the note from
 * setSwimmerNotes. During playback two TimeTickerViews show remaining and elapsed time while a
 * java.util.Timer ticks each second, decrementing audioDuration and posting progress to the UI
 * thread. Pause, resume and stop keep that counter, the tickers, the timer and the play bar in
 * step.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elrafen.core.CoreAppService;
import com.elrafen.core.R;
import com.elrafen.core.configs.URLConfiguration;
import com.elrafen.ondeck.entities.Constants;
import com.elrafen.ondeck.entities.PracticeAttendance;
import com.elrafen.ondeck.ui.helpers.DialogHelper;
import com.elrafen.ondeck.ui.helpers.UIHelper;
import com.elrafen.ondeck.utilities.AudioHelper;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class AttendanceNotesView extends BaseView {

    private SeekBar playBar;
    private TextView lblSwimmerNoteTitle;
    private TextView txtSwimmerNotes;
    private TextView lblVoiceNoteDuration;
    private TextView txtTextNotes;
    private View ltSwimmerNotes;
    private View ltTextNotes;
    private View ltVoiceNotes;
    private View separator;
    private View btnPlayAudio;
    private AudioHelper audioHelper;
    private TimeTickerView ttvStartTime;
    private TimeTickerView ttvEndTime;
    /**
     * Seconds still to play: the full length when a stream is ready or playback stops, recomputed
     * from the paused position on pause, and decremented on the timer thread.
     */
    private int audioDuration;
    private PracticeAttendance practiceAttendance;
    private String swimmerNote;
    /**
     * Replaced by each startTimerTask call and cancelled on pause, on stop, or when the countdown
     * reaches zero.
     */
    private Timer timer;

    public AttendanceNotesView(Context context) {
        super(context);
    }

    public AttendanceNotesView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttendanceNotesView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs);
    }

    @Override
    public View inflateContentView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.attendance_notes_view, this);

        lblSwimmerNoteTitle = view.findViewById(R.id.lblSwimmerNoteTitle);
        lblSwimmerNoteTitle.setText(UIHelper.getResourceString(getContext(),R.string.label_member_note_semicolon));
        ltSwimmerNotes = view.findViewById(R.id.ltSwimmerNotes);
        ltTextNotes = view.findViewById(R.id.ltTextNotes);
        ltVoiceNotes = view.findViewById(R.id.ltVoiceNotes);

        separator = view.findViewById(R.id.separator);
        txtSwimmerNotes = view.findViewById(R.id.txtSwimmerNotes);
        txtSwimmerNotes.setMovementMethod(new ScrollingMovementMethod());

        lblVoiceNoteDuration = view.findViewById(R.id.lblVoiceNoteDuration);
        //Text notes
        txtTextNotes = view.findViewById(R.id.txtTextNotes);
        txtTextNotes.setMovementMethod(new ScrollingMovementMethod());

        btnPlayAudio = view.findViewById(R.id.btnPlay);
        btnPlayAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Three-way toggle on the helper's state: playing pauses, paused resumes from the
                // saved position, anything else starts from the beginning. audioHelper is created
                // in initVariables, so that must have run before the first click.
                if (audioHelper.isPlaying()) {
                    pauseAudio();
                } else if (audioHelper.isPaused()) {
                    resumeAudio();
                } else {
                    playAudio();
                }
            }
        });
        ttvStartTime = view.findViewById(R.id.ttvStartTime);
        ttvStartTime.setDigitsWrapContent();
        ttvStartTime.setForceShowHour(true);
        ttvStartTime.setHidePercentages(true);
        ttvEndTime = view.findViewById(R.id.ttvEndTime);
        ttvEndTime.setDigitsWrapContent();
        ttvEndTime.setForceShowHour(true);
        ttvEndTime.setHidePercentages(true);
        playBar = view.findViewById(R.id.playBar);
        return view;
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void show() {

    }

    @Override
    public void showData() {
        // Each section is only ever made visible here, never hidden again, and practiceAttendance
        // must already be set.
        if (!TextUtils.isEmpty(practiceAttendance.getNote())) {
            ltTextNotes.setVisibility(View.VISIBLE);
            txtTextNotes.setText(practiceAttendance.getNote());
        }

        // Either a remote URL or a local file is enough, the same two sources playAudio can play
        // from.
        if(!TextUtils.isEmpty(practiceAttendance.getVoiceNoteURL())
                || !TextUtils.isEmpty(practiceAttendance.getVoiceNoteLocalFilePath())) {
            ltVoiceNotes.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(swimmerNote)) {
            ltSwimmerNotes.setVisibility(View.VISIBLE);
            separator.setVisibility(View.VISIBLE);
            txtSwimmerNotes.setText(swimmerNote);
        }
        // In the studio module, a non-practice attendance gets a fixed member-note title instead
        // of the resource string.
        if (Constants.isSeStudioModule() && !practiceAttendance.isPracticeAttendance()){
            lblSwimmerNoteTitle.setText("Student Note:");
        }
    }

    /**
     * Ticks once per second after the given delay; both callers pass 1000, so the first tick lands
     * one second into playback. Ticks run on the Timer's own thread, so only the counter changes
     * there and every view update is posted to the current activity's UI thread.
     */
    private void startTimerTask(int delay) {
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                audioDuration--;
                CoreAppService.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playBar.setMax(100);
                        // Elapsed share in whole percent: a 20 s note with 15 s left gives
                        // (20-15)*100/20 = 25.
                        playBar.setProgress(((practiceAttendance.getVoiceNoteDuration() - audioDuration)*100)/practiceAttendance.getVoiceNoteDuration());

                        // At zero the note is treated as finished: the timer is cancelled so no
                        // more ticks fire, the end ticker shows the full length, the bar fills and
                        // the play icon returns.
                        if(audioDuration == 0) {
                            ttvStartTime.stopTimer();
                            ttvEndTime.stopTimer();
                            ttvEndTime.setTime(practiceAttendance.getVoiceNoteDuration());
                            timer.cancel();
                            timer.purge();
                            playBar.setMax(100);
                            playBar.setProgress(100);
                            UIHelper.setImageBackground(btnPlayAudio, UIHelper.getDrawable(R.drawable.voice_play));
                        }
                    }
                });
            }
        };

        timer = new Timer("VoiceNote");
        timer.schedule(timerTask, delay, 1000);
    }

    public void pauseAudio() {
        audioHelper.pausePlaying();
        ttvStartTime.pauseTimer();
        ttvEndTime.pauseTimer();
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        // Resyncs the counter with the player's real position, discarding tick drift: a 60 s note
        // paused at 18 s leaves 42 s and shows 30 %.
        audioDuration = practiceAttendance.getVoiceNoteDuration() - audioHelper.getPausedPositionInSeconds();
        playBar.setMax(100);
        playBar.setProgress((audioHelper.getPausedPositionInSeconds() * 100) / practiceAttendance.getVoiceNoteDuration());
    }

    private void resumeAudio(){
        audioHelper.resumePlaying();
        ttvStartTime.startReverseTimer();
        ttvEndTime.startTimerInSecond();
        // A new Timer is needed because pauseAudio cancelled the old one, and a cancelled Timer
        // cannot schedule again.
        startTimerTask(1000);
        UIHelper.setImageBackground(btnPlayAudio, UIHelper.getDrawable(getContext(),R.drawable.voice_pause_icon));
    }

    public void stopAudio() {
        // Does nothing once the helper is already stopped. The counter goes back to the full
        // length; the bar resets only if a timer was ever created.
        if(!audioHelper.isStopped()) {
            audioHelper.stopPlaying();
            ttvStartTime.stopTimer();
            ttvEndTime.stopTimer();
            UIHelper.setImageBackground(btnPlayAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_play));
            audioDuration = practiceAttendance.getVoiceNoteDuration();
            if (timer != null) {
                timer.cancel();
                timer.purge();
                playBar.setMax(100);
                playBar.setProgress(0);
            }
        }
    }

    private void playAudio(){
        // A local file wins; otherwise the resolved URL is downloaded to a path keyed by the
        // record id. With neither, nothing happens. The playback display starts later, in
        // onStreamReady.
        if(!TextUtils.isEmpty(practiceAttendance.getVoiceNoteLocalFilePath())){
            audioHelper.play(practiceAttendance.getVoiceNoteLocalFilePath());
        } else {
            if(!TextUtils.isEmpty(practiceAttendance.getVoiceNoteURL())) {
                audioHelper.downloadAndPlayAudio(URLConfiguration.Companion.getExecutableUrl(practiceAttendance.getVoiceNoteURL()), Utils.getPracticeVoiceNoteFilePath(getContext(), practiceAttendance.getId()));
            }
        }
    }

    @Override
    public void initVariables() {
        audioHelper = new AudioHelper(new AudioHelper.AudioPlayerListener() {
            @Override
            public void onPreparePlaying() {
                getActivity().displayWaitingDialog(UIHelper.getResourceString(getContext(), R.string.message_loading));
            }

            @Override
            public void onStreamReady(int voiceNoteDuration) {
                getActivity().dismissWaitingDialog();
                // The stream's reported length is written back to the record, since the tick,
                // pause and stop arithmetic divides by it.
                practiceAttendance.setVoiceNoteDuration(voiceNoteDuration);
                ttvEndTime.setVisibility(View.VISIBLE);
                ttvStartTime.setVisibility(View.VISIBLE);
                audioDuration = practiceAttendance.getVoiceNoteDuration();
                lblVoiceNoteDuration.setText(UIHelper.getRaceLapTimeString(audioDuration));
                // The start ticker counts down from the full length while the end ticker counts up
                // from zero, and the tick timer follows one second later.
                ttvStartTime.setTime(audioDuration);
                ttvStartTime.startReverseTimer();
                ttvEndTime.reset();
                ttvEndTime.startTimerInSecond();
                startTimerTask(1000);
                playBar.setMax(100);
                playBar.setProgress(0);
                UIHelper.setImageBackground(btnPlayAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_pause_icon));
            }

            @Override
            public void onPlayError() {
                getActivity().dismissWaitingDialog();
                DialogHelper.displayWarningDialog(getActivity(), "Audio not found!");
            }

            @Override
            public void onStopPlaying() {
                UIHelper.setImageBackground(btnPlayAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_play));
            }

            @Override
            public void onPausePlaying() {
                UIHelper.setImageBackground(btnPlayAudio, UIHelper.getDrawable(getContext(), R.drawable.voice_play));
            }
        });
    }

    public void setPracticeAttendance(PracticeAttendance practiceAttendance) {
        this.practiceAttendance = practiceAttendance;
    }

    public void setSwimmerNotes(String swimmerNote) {
        this.swimmerNote = swimmerNote;
    }
}
