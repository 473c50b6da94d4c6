package com.elrafen.mainset.camera;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.Surface;
import android.view.TextureView;

import com.elrafen.core.utilities.FileMediaUtils;
import com.elrafen.mainset.ui.widget.AutoFitTextureView;
import com.elrafen.mainset.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What every camera implementation shares: the preview surface, the record options and state,
 * the MediaRecorder, the chosen video and preview sizes, the frame rate limits, the choice of
 * sizes and bit rates, and handing a finished recording to onVideoCaptured. The implementation
 * (LollipopCamera, on Camera2) opens the device and runs the capture sessions.
 */
public abstract class BaseCamera implements ICamera {

    /** Orientation hint for each display rotation when the sensor is mounted at 90 degrees. */
    public static final SparseIntArray DEFAULT_ORIENTATIONS = new SparseIntArray();
    /** Orientation hint for each display rotation when the sensor is mounted at 270 degrees. */
    public static final SparseIntArray INVERSE_ORIENTATIONS = new SparseIntArray();

    static {
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_0, 90);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_90, 0);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_180, 270);
        DEFAULT_ORIENTATIONS.append(Surface.ROTATION_270, 180);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_0, 270);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_90, 180);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_180, 90);
        INVERSE_ORIENTATIONS.append(Surface.ROTATION_270, 0);
    }

    /** Videos are recorded at most this wide (the long side), to keep files uploadable. */
    private static final int MAX_VIDEO_LONG_SIDE = 1920;
    /** Bits per pixel per frame used to derive a bit rate when no camcorder profile fits. */
    private static final float BITS_PER_PIXEL = 0.25f;

    protected final TextureView textureView;
    protected CameraState cameraState = CameraState.Idle;
    protected CameraRecordOptions recordOptions;
    protected MediaRecorder mediaRecorder;
    /** Where the current recording goes; a new file is chosen when this is empty. */
    protected String recordFile;
    protected Size selectedVideoSize;
    protected Size previewSize;
    /** The sensor's mounting angle, read when the camera opens. */
    protected Integer sensorOrientation;
    protected int minFps = Integer.MAX_VALUE;
    protected int maxFps = Integer.MIN_VALUE;
    /** Whether a high-speed camcorder profile exists for slow motion; null until checked. */
    protected Boolean isSupportHighQualitySlowMotionVideo;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseCamera(TextureView textureView) {
        this.textureView = textureView;
    }

    public abstract Activity getActivity();

    public abstract CameraState getState();

    public abstract CameraInfo getCameraInfo();

    /** Id of the open camera device, 0 when none is open. */
    public abstract Integer getCameraDeviceId();

    /** Builds and prepares mediaRecorder for the next recording; false when that failed. */
    public abstract boolean prepareVideoRecorder();

    /** Hands the device to the recorder where the camera API needs it. */
    public abstract void unlockAndSetCamera();

    /** Whether the device has a camera at all. */
    public static boolean hasCamera(Context context) {
        return context != null
                && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * The largest size with the orientation asked for (landscape: wider than tall) whose long side
     * is at most 1920; when none has that orientation, the largest such size of any orientation;
     * null when there is no size.
     */
    public static Size chooseVideoSize(Size[] choices, boolean landscape) {
        if (choices == null || choices.length == 0) {
            return null;
        }
        Size best = null;
        Size bestAnyOrientation = null;
        for (Size size : choices) {
            if (Math.max(size.getWidth(), size.getHeight()) > MAX_VIDEO_LONG_SIDE) {
                continue;
            }
            if (bestAnyOrientation == null || area(size) > area(bestAnyOrientation)) {
                bestAnyOrientation = size;
            }
            boolean isLandscape = size.getWidth() >= size.getHeight();
            if (isLandscape == landscape && (best == null || area(size) > area(best))) {
                best = size;
            }
        }
        if (best != null) {
            return best;
        }
        return bestAnyOrientation != null ? bestAnyOrientation : choices[choices.length - 1];
    }

    /**
     * The preview size: among the sizes with the aspect ratio of aspectRatio that fit within
     * maxWidth x maxHeight, the smallest one at least as big as aspectRatio (or the largest when
     * none is); when no size has that ratio, the first choice. With swapDimensions the limits are
     * compared with the sizes turned a quarter (the sensor is mounted sideways to the display).
     */
    public static Size chooseOptimalSize(Size[] choices, int maxWidth, int maxHeight, Size aspectRatio,
                                         boolean swapDimensions) {
        if (choices == null || choices.length == 0) {
            return null;
        }
        if (aspectRatio == null) {
            return choices[0];
        }
        int w = aspectRatio.getWidth();
        int h = aspectRatio.getHeight();
        int limitWidth = swapDimensions ? Math.max(maxWidth, maxHeight) : maxWidth;
        int limitHeight = swapDimensions ? Math.min(maxWidth, maxHeight) : maxHeight;
        List<Size> bigEnough = new ArrayList<>();
        List<Size> notBigEnough = new ArrayList<>();
        for (Size option : choices) {
            if ((long) option.getHeight() * w != (long) option.getWidth() * h) {
                continue;
            }
            if (option.getWidth() > limitWidth || option.getHeight() > limitHeight) {
                continue;
            }
            if (option.getWidth() >= w && option.getHeight() >= h) {
                bigEnough.add(option);
            } else {
                notBigEnough.add(option);
            }
        }
        if (!bigEnough.isEmpty()) {
            return Collections.min(bigEnough, (a, b) -> Long.signum(area(a) - area(b)));
        }
        if (!notBigEnough.isEmpty()) {
            return Collections.max(notBigEnough, (a, b) -> Long.signum(area(a) - area(b)));
        }
        LogUtil.d("Couldn't find any suitable preview size");
        return choices[0];
    }

    private static long area(Size size) {
        return (long) size.getWidth() * size.getHeight();
    }

    /** Records in landscape when the activity is shown in landscape. */
    protected boolean isLandscapeRecord() {
        Activity activity = getActivity();
        return activity != null && activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Size of the display in its current rotation (0x0 without an activity). */
    protected Point getDisplaySize() {
        Point size = new Point();
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindowManager().getDefaultDisplay().getSize(size);
        }
        return size;
    }

    /**
     * Sets the preview surface's transform so the camera preview fills a view of this size
     * upright in the current display rotation. Does nothing before the preview size is known.
     */
    protected void configureTransform(int viewWidth, int viewHeight) {
        Activity activity = getActivity();
        if (textureView == null || previewSize == null || activity == null) {
            return;
        }
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        Matrix matrix = new Matrix();
        RectF viewRect = new RectF(0, 0, viewWidth, viewHeight);
        RectF bufferRect = new RectF(0, 0, previewSize.getHeight(), previewSize.getWidth());
        float centerX = viewRect.centerX();
        float centerY = viewRect.centerY();
        if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
            bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY());
            matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
            float scale = Math.max(
                    (float) viewHeight / previewSize.getHeight(),
                    (float) viewWidth / previewSize.getWidth());
            matrix.postScale(scale, scale, centerX, centerY);
            matrix.postRotate(90 * (rotation - 2), centerX, centerY);
        } else if (Surface.ROTATION_180 == rotation) {
            matrix.postRotate(180, centerX, centerY);
        }
        textureView.setTransform(matrix);
    }

    /** Lets the preview surface take the preview's proportions in the current orientation. */
    protected void updateAspectRatio(Size previewSize) {
        if (previewSize == null || !(textureView instanceof AutoFitTextureView)) {
            return;
        }
        AutoFitTextureView autoFitTextureView = (AutoFitTextureView) textureView;
        if (isLandscapeRecord()) {
            autoFitTextureView.setAspectRatio(previewSize.getWidth(), previewSize.getHeight());
        } else {
            autoFitTextureView.setAspectRatio(previewSize.getHeight(), previewSize.getWidth());
        }
    }

    protected boolean slowMotionRecord() {
        return recordOptions != null
                && recordOptions.getRecordMode() == CameraRecordOptions.RecordMode.SlowMotion;
    }

    @Override
    public void startPreview(CameraRecordOptions recordOptions) {
        this.recordOptions = recordOptions;
        if (recordOptions != null && recordOptions.getDestinationPath() != null
                && !recordOptions.getDestinationPath().isEmpty()) {
            recordFile = recordOptions.getDestinationPath();
        }
    }

    @Override
    public void stopPreview() {
        cameraState = CameraState.Idle;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /** Told each time the state changes (possibly off the main thread). */
    public void onStateChanged(CameraState cameraState) {
    }

    @Override
    public void onVideoCaptured(String videoCapturePath) {
    }

    /**
     * Reads the frame rate limits through the legacy camera API, for devices whose Camera2
     * characteristics give no high-speed ranges.
     */
    @SuppressWarnings("deprecation")
    protected void initMinMaxFps(Camera camera) {
        if (camera == null) {
            return;
        }
        try {
            List<int[]> ranges = camera.getParameters().getSupportedPreviewFpsRange();
            if (ranges == null) {
                return;
            }
            for (int[] range : ranges) {
                int min = range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX] / 1000;
                int max = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX] / 1000;
                minFps = Math.min(minFps, min);
                maxFps = Math.max(maxFps, max);
            }
        } catch (RuntimeException e) {
            LogUtil.e("Cannot read the camera's frame rates", e);
        }
    }

    /** Whether the camera has a high-speed camcorder profile, which slow motion records with. */
    protected boolean hasSupportSlowMotionHighQualityProfile() {
        Integer cameraId = getCameraDeviceId();
        int id = cameraId == null ? 0 : cameraId;
        try {
            return CamcorderProfile.hasProfile(id, CamcorderProfile.QUALITY_HIGH_SPEED_HIGH);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * The camcorder profile to record with: the high-speed one for slow motion, otherwise the one
     * of the chosen video size's quality; null when the camera has none that fits (the recorder is
     * then set up from the chosen size and frame rates).
     */
    protected CamcorderProfile getRecordProfile() {
        Integer cameraId = getCameraDeviceId();
        int id = cameraId == null ? 0 : cameraId;
        try {
            if (slowMotionRecord()) {
                return CamcorderProfile.hasProfile(id, CamcorderProfile.QUALITY_HIGH_SPEED_HIGH)
                        ? CamcorderProfile.get(id, CamcorderProfile.QUALITY_HIGH_SPEED_HIGH) : null;
            }
            if (selectedVideoSize == null) {
                return null;
            }
            int quality;
            int shortSide = Math.min(selectedVideoSize.getWidth(), selectedVideoSize.getHeight());
            if (shortSide >= 1080) {
                quality = CamcorderProfile.QUALITY_1080P;
            } else if (shortSide >= 720) {
                quality = CamcorderProfile.QUALITY_720P;
            } else if (shortSide >= 480) {
                quality = CamcorderProfile.QUALITY_480P;
            } else {
                return null;
            }
            if (!CamcorderProfile.hasProfile(id, quality)) {
                return null;
            }
            CamcorderProfile profile = CamcorderProfile.get(id, quality);
            int longSide = Math.max(selectedVideoSize.getWidth(), selectedVideoSize.getHeight());
            return Math.max(profile.videoFrameWidth, profile.videoFrameHeight) == longSide ? profile : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String dumpProfile(CamcorderProfile profile) {
        if (profile == null) {
            return "null";
        }
        return "quality=" + profile.quality
                + ", size=" + profile.videoFrameWidth + "x" + profile.videoFrameHeight
                + ", frameRate=" + profile.videoFrameRate
                + ", bitRate=" + profile.videoBitRate
                + ", codec=" + profile.videoCodec
                + ", format=" + profile.fileFormat;
    }

    /** A bit rate for the size and frame rate (width x height x fps x 0.25 bits). */
    protected int getVideoBitRate(Size size, int fps) {
        int frameRate = fps > 0 ? fps : 30;
        return (int) (size.getWidth() * (long) size.getHeight() * frameRate * BITS_PER_PIXEL);
    }

    /** A new file in the app's temporary folder for the next recording. */
    protected String getVideoFilePath(Context context) {
        File file = FileMediaUtils.Companion.getExternalTemporaryVideoFilePath(context);
        if (file == null) {
            file = new File(context.getCacheDir(), System.currentTimeMillis() + "_video.mp4");
        }
        return file.getAbsolutePath();
    }

    protected void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            try {
                mediaRecorder.reset();
            } catch (RuntimeException e) {
                LogUtil.e("Reset of the recorder failed", e);
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * A recording has finished in path: the recorder is released, onVideoCaptured is told on the
     * main thread, then afterPublished runs (it starts a new session).
     */
    protected void publishCapturedVideo(final String path, final Runnable afterPublished) {
        releaseMediaRecorder();
        mainHandler.post(() -> {
            onVideoCaptured(path);
            if (afterPublished != null) {
                afterPublished.run();
            }
        });
    }

    /**
     * Gets ready for the next recording: a new file is chosen at the next prepare, and the preview
     * starts again with the same options.
     */
    protected void makeNewSession() {
        recordFile = null;
        cameraState = CameraState.Idle;
        startPreview(recordOptions == null ? new CameraRecordOptions("") : recordOptions);
    }
}
