/*
 * Extends TimeView into a ticking clock that counts down or up by whole seconds, or up in
 * hundredths measured by the nested StopWatch. Each start method schedules a java.util.Timer whose
 * task posts a runnable to the Handler. That runnable changes runningSplitTime, copies it into the
 * inherited lastSplitTime, passes that to the listener and redraws. A start call while a timer and
 * task already exist only clears the pause flag. stopTimer cancels the timer and zeroes both times
 * and the stopwatch, while stopTimerNoReset cancels without clearing anything, so a later start
 * continues from the kept values.
 */
package com.elrafen.ondeck.ui.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrafen.core.R;
import com.elrafen.ondeck.ui.helpers.SplitTime;
import com.elrafen.ondeck.utilities.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class TimeTickerView extends TimeView{

    public interface TimeTickerViewListener {
        public void onTick(SplitTime splitTime);
    }

    /**
     * Working value the ticks change; lastSplitTime receives a copy after each tick, so the
     * listener and the display see the same numbers.
     */
    private SplitTime runningSplitTime;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    private final Handler handler = new Handler();

    private Timer timer;
    private TimerTask timerTask;
    /**
     * Read by every posted tick; while it is true the Timer keeps firing but each tick returns
     * without changing anything.
     */
    protected volatile boolean isPaused;
    private int counter;
    private StopWatch stopWatch;
    private TimeTickerViewListener timeTickerViewListener;

    public TimeTickerView(Context context) {
        this(context, null);
    }

    public TimeTickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Replaces the SplitTime that the TimeView constructor already created.
        this.lastSplitTime = new SplitTime();
        this.runningSplitTime = new SplitTime();
        this.stopWatch = new StopWatch();
    }

    /**
     * Runs inside the TimeView constructor, before this class's field initializers and constructor
     * body, so it must not touch handler, runningSplitTime or stopWatch, which are still null at
     * that point.
     */
    @Override
    protected void inflateContentView(LayoutInflater inflater, Context context, AttributeSet attrs) {
        View view = inflater.inflate(R.layout.time_ticker_view, this);

        txtSeconds = (TextView)view.findViewById(R.id.txtSeconds);
        txtHours = (TextView)view.findViewById(R.id.txtHours);
        txtMinutes = (TextView)view.findViewById(R.id.txtMinutes);
        txtPercentages = (TextView)view.findViewById(R.id.txtPercentages);

        txtHSeparator = (TextView)view.findViewById(R.id.txtHSeparator);
        txtMSeparator = (TextView)view.findViewById(R.id.txtMSeparator);
        txtSSeparator = (TextView)view.findViewById(R.id.txtSSeparator);

        container = (LinearLayout)view.findViewById(R.id.container);

        setStyle(context, attrs, view);
        setViewAttributes(context, attrs, view);
    }

    public boolean isPaused() {
        return isPaused;
    }

    public void setPaused(boolean paused) {
        this.isPaused = paused;
    }

    public void updateLastSplitTime(){
        this.updateLastSplitTime(runningSplitTime);
    }

    /**
     * Counts down one second per tick, first after 1000 ms and then every 1000 ms. Ticks during a
     * pause are dropped rather than queued, so the countdown simply holds. A new Timer is built on
     * each start because a cancelled Timer cannot be scheduled again.
     */
    public void startReverseTimer(){
        isPaused = false;
        if (this.timer != null && this.timerTask != null) return;
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Runnables already queued when a stop method cleared the timer are
                        // discarded here.
                        if (timer == null) return;
                        if (isPaused) return;
                        runningSplitTime.subtractSecondsBy(1);
                        lastSplitTime.setTime(runningSplitTime);
                        if(getTimeTickerViewListener() != null){
                            getTimeTickerViewListener().onTick(TimeTickerView.this.lastSplitTime);
                        }
                        displayTime();
                    }
                });
            }
        };
        timer = new Timer("StopWatch");
        timer.schedule(this.timerTask, 1000, 1000);
    }

    /**
     * Same scheduling and pause handling as startReverseTimer, but each tick adds a second instead
     * of subtracting one.
     */
    public void startTimerInSecond(){
        isPaused = false;
        if (this.timer != null && this.timerTask != null) return;
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (timer == null) return;
                        if (isPaused) return;
                        runningSplitTime.addSecondsBy(1);
                        lastSplitTime.setTime(runningSplitTime);
                        if(getTimeTickerViewListener() != null){
                            getTimeTickerViewListener().onTick(TimeTickerView.this.lastSplitTime);
                        }
                        displayTime();
                    }
                });
            }
        };
        timer = new Timer("StopWatch");
        timer.schedule(this.timerTask, 1000, 1000);
    }

    /**
     * Here the shown time comes from the stopwatch, not from counting ticks. Every 10 ms the
     * elapsed milliseconds are divided by 10 into hundredths, for example 1234 ms gives 123, so
     * late ticks do not make the value drift. pauseTimer does not stop the stopwatch, so after a
     * resume the value includes the paused interval. stopWatch.start runs before the guard, but it
     * keeps the first start time, so a repeated call does not restart the count.
     */
    public void startTimer(){
        isPaused = false;
        stopWatch.start();
        if (this.timer != null && this.timerTask != null) return;
        this.timerTask = new TimerTask() {
            @Override
            public void run() {
                // The time, the listener call and the view update all run on the UI thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (timer == null) return;
                        if (isPaused) return;
                        counter = counter + 1;
                        runningSplitTime.setTotalPercentages((int)(stopWatch.getElapsedTime()/10));
                        lastSplitTime.setTime(runningSplitTime);
                        if(getTimeTickerViewListener() != null){
                            getTimeTickerViewListener().onTick(TimeTickerView.this.lastSplitTime);
                        }
                        displayTime();
                    }
                });
            }
        };
        timer = new Timer("StopWatch_"+ Utils.getRandomInt());
        timer.schedule(this.timerTask, 10, 10);
    }

    /**
     * A fresh StopWatch has startTime 0, so its next start() records a new start moment.
     */
    private void resetStopWatch(){
        this.stopWatch = new StopWatch();
    }

    /**
     * Clears the timer fields before resetting the times, so a runnable still queued sees a null
     * timer and cannot write into the zeroed values. It then redraws the zeros and swaps in a
     * fresh stopwatch for the next startTimer.
     */
    public void stopTimer(){

        stopWatch.stop();

        isPaused = true;

        if(this.timerTask !=null){
            this.timerTask.cancel();
            this.timerTask = null;
        }

        if(this.timer != null){
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }

        runningSplitTime.reset();
        lastSplitTime.reset();

        counter = 0;
        displayTime();
        resetStopWatch();
    }

    /**
     * Cancels ticking but leaves the times, the pause flag and the stopwatch untouched. The
     * stopwatch keeps its start time and keeps running, so a later startTimer shows the time since
     * the first start, including the stopped interval.
     */
    public void stopTimerNoReset(){
        if(this.timer != null){
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
        }

        if(this.timerTask !=null){
            this.timerTask.cancel();
            this.timerTask = null;
        }

        displayTime();
    }

    /**
     * Only clears the flag; the Timer kept firing during the pause, so the next tick, at most one
     * period later, continues counting.
     */
    public void resumeTimer(){
        setPaused(false);
        displayTime();
    }

    public void pauseTimer(){
        setPaused(true);
        displayTime();
    }

    /**
     * Keeps runningSplitTime in step with the shown value so the next tick continues from it;
     * seconds are scaled by 100, as in the base method.
     */
    @Override
    public void setTime(int seconds) {
        super.setTime(seconds);
        SplitTime st = new SplitTime(seconds*100);
        runningSplitTime.setTime(st);
    }

    @Override
    public void setTime(SplitTime splitTime) {
        super.setTime(splitTime);
        runningSplitTime.setTime(splitTime);
    }

    @Override
    public void appendTime(SplitTime splitTime) {
        super.appendTime(splitTime);
        runningSplitTime.appendTime(splitTime);
    }

    /**
     * Clears both values without cancelling the timer, so a running ticker carries on from zero.
     */
    @Override
    public void reset() {
        super.reset();
        this.runningSplitTime.reset();
    }

    public TimeTickerViewListener getTimeTickerViewListener() {
        return timeTickerViewListener;
    }

    public void setTimeTickerViewListener(TimeTickerViewListener timeTickerViewListener) {
        this.timeTickerViewListener = timeTickerViewListener;
    }

    /**
     * Measures wall-clock time through System.currentTimeMillis, so changing the device clock
     * shifts its result. A startTime of 0 means it has never been started.
     */
    public static class StopWatch {
        private long startTime = 0;
        private long stopTime = 0;
        private boolean running = false;

        public void start() {
            // Only the first start records startTime. A start after stop resumes from that
            // original moment, so the stopped gap is counted.
            if(startTime == 0) this.startTime = System.currentTimeMillis();
            this.running = true;
        }

        public void stop() {
            this.stopTime = System.currentTimeMillis();
            this.running = false;
        }

        //elapsed time in milliseconds
        public long getElapsedTime() {
            if (running) {
                return System.currentTimeMillis() - startTime;
            }
            return stopTime - startTime;
        }

        //elapsed time in seconds
        public long getElapsedTimeSecs() {
            if (running) {
                return ((System.currentTimeMillis() - startTime) / 1000);
            }
            return ((stopTime - startTime) / 1000);
        }

    }
}
