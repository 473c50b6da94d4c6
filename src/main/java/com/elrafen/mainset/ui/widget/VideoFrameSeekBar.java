/*
 * Draws a range seek bar over the duration of a local video, with a strip of thumbnails sampled
 * from that video behind it. Each nonzero resize starts loadVideoFrames, whose cancelable task
 * samples frames evenly across the duration, scales them to the bar's height and adds them one at
 * a time to videoFrames, invalidating after each. drawBackgroundLine reads that map under the same
 * instance lock. Each load takes a new generation number, so an older task stops at its next
 * check. onDestroy releases the retriever under retrieverLock and empties both maps.
 */
package com.elrafen.mainset.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;

import androidx.collection.SimpleArrayMap;

import com.elrafen.core.R;
import com.elrafen.mainset.util.LogUtil;
import com.elrafen.ondeck.utilities.Utils;
import com.vn.daltenor.iinterface.ICancelableTask;
import com.vn.daltenor.iinterface.IProgressWatcher;
import com.vn.daltenor.invoker.Invoker;
import com.vn.daltenor.invoker.Task;

import java.io.File;
import java.io.IOException;

public class VideoFrameSeekBar extends MsSeekBar {

    /**
     * Multiplier from milliseconds to the microseconds that getFrameAtTime expects.
     */
    public static final int ONE_SECOND = 1000;
    /**
     * Half the width of the position indicator, applied on each side of its x.
     */
    public static final int INDICATOR_WIDTH = 8;
    private static final int PADDING = 20;
    private MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    /**
     * Thumbnails for the current layout, keyed by time in ms; cleared on each load and guarded by
     * the instance lock.
     */
    private SimpleArrayMap<Long, Bitmap> videoFrames = new SimpleArrayMap<>();
    /**
     * Full-size frames keyed by time in ms and kept across loads, so a relayout asks the retriever
     * only for times it has not fetched before.
     */
    private SimpleArrayMap<Long, Bitmap> cachedVideoFrames = new SimpleArrayMap<>();
    private Bitmap maxNormalThumb = null;
    private Bitmap maxPressedThumb = null;
    /**
     * Starts true so the placeholder text shows before the first load; only the task of the latest
     * generation resets it.
     */
    private boolean isLoadingVideoFrames = true;
    private String loadingText = "Loading video frames...";
    private int accentColor, grayColor;
    private int textSize = 16;
    private boolean destroyed = false;
    ICancelableTask cancelableTask;
    /**
     * Serializes every retriever call with the retriever's release in onDestroy.
     */
    private final Object retrieverLock = new Object();
    /**
     * Volatile, so the background task sees a newer load's increment at its next check.
     */
    private volatile int loadGeneration = 0;
    boolean visibleIndicator = false;
    /**
     * Playback position in ms for the indicator; null draws it at the start.
     */
    Long current = null;

    /**
     * Without a file, nothing else is set up: no duration, thumbs or colors. A missing file leaves
     * the data source unset, and a missing or unparsable duration only prints a stack trace,
     * keeping the max at 0.
     */
    public VideoFrameSeekBar(Context context, String localPath) throws IllegalArgumentException {
        super(0L, 0L, context);
        File file = Utils.getFileFromPath(localPath);
        if (file != null){
            if (!file.exists()){
                LogUtil.d("File not found: " + localPath);
            }else {
                retriever.setDataSource(localPath);
            }
            try{
                setAbsoluteMaxValue(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION),10));
            }catch (Exception ex){
                ex.printStackTrace();
            }
            useDrawThumbs(R.drawable.min_thumb_normal, R.drawable.min_thumb_pressed);
            maxNormalThumb = BitmapFactory.decodeResource(getResources(), R.drawable.max_thumb_normal);
            maxPressedThumb = BitmapFactory.decodeResource(getResources(), R.drawable.max_thumb_pressed);
            accentColor = getResources().getColor(R.color.video_frame_selected);
            grayColor = getResources().getColor(R.color.white_transparent);
            textSize = getResources().getDimensionPixelSize(androidx.appcompat.R.dimen.abc_text_size_small_material);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Thumbnails depend on the bar's size, so each nonzero resize reloads them.
        if (w > 0 && h > 0) {
            loadVideoFrames();
        }
    }

    public void loadVideoFrames(){
        // Before layout there is no size to fit the frames to.
        if (getWidth() == 0 || getHeight() == 0 || destroyed)return;
        isLoadingVideoFrames = true;
        if (cancelableTask != null)
            cancelableTask.cancel();
        // The generation is incremented before the map is cleared, so a running task fails its
        // generation check and cannot add thumbnails to the fresh map.
        final int generation = ++loadGeneration;
        synchronized (this) {
            videoFrames.clear();
        }
        invalidate();
        cancelableTask = Invoker.invoke(new Task<Void, Void>() {
            @Override
            public Void operate(Void... params) throws Exception {
                if (destroyed)return null;
                int duration = getAbsoluteMaxValue().intValue();// in milisecond

                Bitmap frame;
                // The first frame only supplies the aspect ratio used for all thumbnails.
                synchronized (retrieverLock) {
                    if (destroyed) return null;
                    frame = retriever.getFrameAtTime(0);
                }
                int firstFrameWidth = frame == null ? 0 : frame.getWidth();
                int firstFrameHeight = frame == null ? 0 : frame.getHeight();
                double ratio = firstFrameHeight > 0 ? (double)firstFrameWidth/(double)firstFrameHeight : 0d;
                int frameHeight = getHeight() - PADDING * 2;
                // A 1920x1080 first frame with a 90 px thumbnail height gives a ratio of about 1.78 and a
                // width of 160 px.
                int frameWidth = (int) ((double)frameHeight * ratio);
                // no usable first frame: nothing to lay out
                if (frameWidth <= 0) return null;
                // Enough thumbnails to cover the bar, rounded up: filling 1000 px with 160 px
                // thumbnails gives ceil(6.25) = 7, and the last one is cropped when drawn.
                int frameNumber = (int) Math.ceil((getWidth() - padding * 2f) / frameWidth);
                // Frames are spread evenly from time 0: a 70000 ms video with 7 frames samples at
                // 0, 10000 and so on up to 60000 ms.
                long step = (long)(duration / frameNumber); //in milisecond
                for(int i = 0; i < frameNumber; i++){
                    // Stops as soon as the view is destroyed or a newer load has started.
                    if (destroyed || generation != loadGeneration)return null;
                    int frameTime = (int) (i * step);
                    frame = null;
                    if (cachedVideoFrames != null && cachedVideoFrames.containsKey((long)frameTime)){
                        frame = cachedVideoFrames.get((long)frameTime);
                    }
                    else {
                        synchronized (retrieverLock) {
                            if (destroyed) return null;
                            // Times are in ms here, so they are scaled to microseconds.
                            // OPTION_CLOSEST_SYNC takes the nearest sync frame, which can differ
                            // from the exact time.
                            frame = retriever.getFrameAtTime(frameTime * (long) ONE_SECOND, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        }
                        if (frame != null && cachedVideoFrames != null) {
                            cachedVideoFrames.put((long) frameTime, frame);
                        }
                    }
                    if (frame != null && videoFrames != null) {
                        // Cached frames stay full size, and scaling happens on each load so the
                        // thumbnails match the current height.
                        Bitmap thumbnail = Bitmap.createScaledBitmap(frame, frameWidth, frameHeight, false);
                        synchronized (VideoFrameSeekBar.this) {
                            // Rechecked under the lock, because onDestroy nulls the map and a
                            // newer load clears it.
                            if (videoFrames == null || generation != loadGeneration) return null;
                            videoFrames.put((long) frameTime, thumbnail);
                        }
                        // Invalidating after each frame lets the strip fill in progressively.
                        publishProgress(new Runnable() {
                            @Override
                            public void run() {
                                invalidate();
                            }
                        });
                    }
                }
                return null;
            }

            @Override
            public void updateUI(Void data) {
                // A superseded task must not clear the loading state or the task reference that
                // belong to the newer load.
                if (generation != loadGeneration) return;
                cancelableTask = null;
                isLoadingVideoFrames = false;
                invalidate();
            }

            @Override
            public boolean handleErrorInUI(Throwable ex) {
                if (generation == loadGeneration) {
                    cancelableTask = null;
                    isLoadingVideoFrames = false;
                    invalidate();
                }
                return super.handleErrorInUI(ex);
            }
        }, (IProgressWatcher) null);
    }

    /**
     * Synchronized like drawing and the task's map writes, so the maps are not torn down in the
     * middle of either. destroyed is set inside retrieverLock, so a task already in a retriever
     * call finishes before release and then sees the flag at its next check.
     */
    public synchronized void onDestroy(){
        if (destroyed)return;
        cachedVideoFrames.clear();
        cachedVideoFrames = null;
        videoFrames.clear();
        videoFrames = null;
        synchronized (retrieverLock) {
            destroyed = true;
            try {
                retriever.release();
                retriever = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(cancelableTask != null)
            cancelableTask.cancel();
        cancelableTask = null;
    }

    /**
     * Places each thumbnail at the x position of its time and clips the last one at the active
     * range's right edge. The source rect is cropped to the same width, so a clipped thumbnail is
     * cut rather than squashed. With no thumbnails yet, centered placeholder text shows while
     * loading.
     */
    @Override
    protected synchronized void drawBackgroundLine(Canvas canvas, Paint paint, RectF activeRange, RectF valueRange){
        if (videoFrames.size() > 0){
            for (int i = 0; i < videoFrames.size(); i++){
                long time = videoFrames.keyAt(i);
                Bitmap frame = videoFrames.valueAt(i);
                Rect target = new Rect();
                target.left = (int) normalizedToScreen(valueToNormalized(time));
                target.top = PADDING;
                target.bottom = canvas.getHeight() - PADDING;
                target.right = (int) Math.min(target.left + frame.getWidth(), activeRange.right);
                Rect sourceFrame = new Rect(0, 0, Math.min(frame.getWidth(),target.width()), frame.getHeight());
                canvas.drawBitmap(frame, sourceFrame, target, paint);
            }
        }
        else {
            if (isLoadingVideoFrames){
                paint.setColor(Color.BLACK);
                paint.setTextSize(textSize);
                // Subtracting half of (descent + ascent) puts the text's vertical middle on the
                // bar's middle.
                canvas.drawText(loadingText,
                        canvas.getWidth()/2 - paint.measureText(loadingText)/2,
                        canvas.getHeight()/2 - (paint.descent() + paint.ascent())/2,
                        paint);
            }
        }
        // Gray overlays dim the stretches between the active range and the selected values on
        // either side.
        paint.setColor(grayColor);
        paint.setStyle(Paint.Style.FILL);
        Rect left = new Rect((int) activeRange.left, PADDING, (int) valueRange.left, canvas.getHeight() - PADDING);
        canvas.drawRect(left, paint);
        Rect right = new Rect((int) valueRange.right, PADDING, (int) activeRange.right, canvas.getHeight() - PADDING);
        canvas.drawRect(right, paint);
    }

    /**
     * Frames the active range with accent bars PADDING tall at the top and bottom, then draws the
     * optional white position line.
     */
    @Override
    protected void drawActiveRange(Canvas canvas, Paint paint, RectF activeRange) {
        paint.setColor(accentColor);
        paint.setStyle(Paint.Style.FILL);
        Rect activeRectTop = new Rect((int) activeRange.left, 0, (int) activeRange.right, PADDING);
        canvas.drawRect(activeRectTop, paint);
        Rect activeRectBottom = new Rect(activeRectTop);
        activeRectBottom.top = canvas.getHeight() - PADDING;
        activeRectBottom.bottom = canvas.getHeight();
        canvas.drawRect(activeRectBottom, paint);
        if (visibleIndicator){
            long v = current == null ? 0 : current;
            int actualWidth = canvas.getWidth() - PADDING * 2;
            long maxValue = getAbsoluteMaxValue();
            // The position scales linearly over the width minus padding: with 1000 px, 30000 of
            // 60000 ms gives x = 500. v is a long, so the product cannot overflow int. The result
            // is then clamped into the active range.
            int left = maxValue > 0 ? (int) (actualWidth * v / maxValue) : 0;
            left = (int) Math.max(left, activeRange.left);
            left = (int) Math.min(left, activeRange.right);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // The line spans 2 * INDICATOR_WIDTH pixels centered on x, over the full height.
            Rect rect = new Rect(left - INDICATOR_WIDTH, 0, left + INDICATOR_WIDTH, canvas.getHeight());
            canvas.drawRect(rect, paint);
        }

    }

    /**
     * The min thumb uses the base class images and the max thumb uses the bitmaps decoded in the
     * constructor. Both are centered on the coordinate and on the bar's vertical middle.
     */
    @Override
    protected void drawThumb(float screenCoord, boolean isMinThumb, Canvas canvas, boolean pressed, Paint paint){
        Bitmap thumb;
        if (isMinThumb){
            thumb = pressed ? thumbPressedImage : thumbImage;
        }
        else {
            thumb = pressed ? maxPressedThumb : maxNormalThumb;
        }
        canvas.drawBitmap(thumb, screenCoord - thumbHalfWidth, 0.5f * getHeight() - thumbHalfHeight, paint);
    }

    @Override
    protected void customDraw(Canvas canvas, Paint paint, RectF range, RectF activeRange) {
        super.customDraw(canvas, paint, range, activeRange);
    }

    /**
     * Redraws at once; passing false hides the line but keeps the stored position.
     */
    public void setCurrentPositionIndicator(boolean visibleIndicator, Long current) {
        this.visibleIndicator = visibleIndicator;
        this.current = current;
        invalidate();
    }
}
