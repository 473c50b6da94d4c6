/*
 * Runs camera2 video preview and recording for a fragment, on top of BaseCamera's shared size, fps
 * and recorder state. onResume starts a background handler thread and opens the first camera,
 * either at once or when the TextureView's surface becomes available. openCameraImpl takes a
 * permit from the shared semaphore, reads the stream configuration and fps limits, then opens the
 * device; mStateCallback stores the device and gives the permit back. startPreview and startRecord
 * each close the current session, build a new request and surface list, and create a session whose
 * callback sets cameraState and starts the repeating request, and for recording also starts the
 * MediaRecorder. stopRecord and onPause undo this: closeCamera runs under the same permit, and the
 * background thread is joined last.
 */
package com.elrafen.mainset.camera

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraConstrainedHighSpeedCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.params.StreamConfigurationMap
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Range
import android.view.Surface
import android.view.TextureView
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.elrafen.core.R
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.util.LogUtil
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.vn.daltenor.commons.Logger
import java.io.IOException
import java.util.Arrays
import java.util.concurrent.Semaphore
import java.util.concurrent.TimeUnit

/**
 * The open/close semaphore is supplied from outside. closeCamera blocks on acquire with no
 * timeout, so the semaphore needs a free permit whenever no open is in flight.
 */
open class LollipopCamera(private val fragment: Fragment, autoFitTextureView: TextureView?,
                     private val cameraOpenCloseLock: Semaphore) : BaseCamera(autoFitTextureView) {
    companion object {
        private const val TAG = "CameraVideoFragment"
    }

    /**
     * cameraState is written by the session callbacks on backgroundHandler and by stopRecord, so a
     * read here can see a transition that is still in progress.
     */
    override val state: CameraState get() {
        return cameraState
    }

    override fun getActivity(): Activity? {
        return fragment.activity
    }
    /**
     * A new thread is created on each onResume, and session callbacks and repeating requests run
     * on its handler. Both fields are cleared only after join succeeds.
     */
    private var backgroundThread: HandlerThread? = null
    private var backgroundHandler: Handler? = null
    /**
     * Both are filled by openCameraImpl and stay null before it runs, so size queries yield empty
     * arrays and supportHighSpeedRecord yields false until then.
     */
    private var characteristics: CameraCharacteristics? = null
    private var streamConfigurationMap: StreamConfigurationMap? = null
    /**
     * This is the target list given to createCaptureSession. It is cleared before each new session
     * so that only the current preview and recorder surfaces are passed.
     */
    private val surfaces: MutableList<Surface> = mutableListOf()
    private var cameraDevice: CameraDevice? = null
    private var previewSession: CameraCaptureSession? = null
    private var previewSurface: Surface? = null
    /**
     * It is rebuilt for every session from the preview or record template. updatePreview
     * re-applies settings to it and turns it into the repeating request.
     */
    private var previewBuilder: CaptureRequest.Builder? = null
    /**
     * It becomes true once a high-speed fps range is found. While it is false, openCameraImpl
     * probes fps through the legacy Camera API instead.
     */
    protected var minMaxFpsDetected: Boolean = false
    /**
     * Installed by onResume only when the texture isn't ready yet. The camera is then opened with
     * the surface's first reported size.
     */
    private val mSurfaceTextureListener: TextureView.SurfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            openCamera(width, height)
        }

        override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
            configureTransform(width, height)
        }

        // Returning true lets the TextureView release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
            return true
        }

        override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {}
    }
    /**
     * Every branch releases the permit that openCameraImpl kept across manager.openCamera. Because
     * openCamera was called with a null handler, these callbacks arrive on the looper of the
     * thread that opened the camera.
     */
    private val mStateCallback: CameraDevice.StateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(cameraDevice: CameraDevice) {
            this@LollipopCamera.cameraDevice = cameraDevice
            // The permit is released before onCameraOpened runs, so a closeCamera called from that
            // point on is not blocked.
            cameraOpenCloseLock.release()
            onCameraOpened()
        }

        override fun onDisconnected(cameraDevice: CameraDevice) {
            cameraOpenCloseLock.release()
            cameraDevice.close()
            this@LollipopCamera.cameraDevice = null
            characteristics = null
        }

        // Besides closing and clearing the device as onDisconnected does, it finishes the hosting
        // activity.
        override fun onError(cameraDevice: CameraDevice, error: Int) {
            cameraOpenCloseLock.release()
            cameraDevice.close()
            this@LollipopCamera.cameraDevice = null
            characteristics = null
            val activity: Activity? = activity
            activity?.finish()
        }
    }

    /**
     * Caches the high-quality slow-motion profile check once a device exists. supportSlowMotion
     * computes it lazily if this has not run yet.
     */
    override fun onCameraOpened() {
        isSupportHighQualitySlowMotionVideo = hasSupportSlowMotionHighQualityProfile()
    }

    /**
     * restartPreview is true here, so a video size that changes while previewing rebuilds the
     * session at once.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LogUtil.d("Config changed --> $newConfig")
        calculateVideoSizeAndPreviewSize(true)
    }

    override fun onResume() {
        // Without the camera permission it returns before starting the thread, so no background
        // handler exists afterward.
        val activity: Activity = activity ?: return
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return
        }
        startBackgroundThread()
        surfaces.clear()
        if (textureView.isAvailable) {
            openCamera(textureView.width, textureView.height)
        } else {
            textureView.surfaceTextureListener = mSurfaceTextureListener
        }
    }

    /**
     * Closes the camera first and stops the thread afterward. A RuntimeException from closeCamera,
     * including a wrapped interrupt, is only logged, so the thread is still stopped.
     */
    override fun stopPreview() {
        super.stopPreview()
        try {
            closeCamera()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        stopBackgroundThread()
    }

    public override fun onPause() {
        stopPreview()
    }

    private fun startBackgroundThread() {
        backgroundThread = HandlerThread("CameraBackground")
        backgroundThread!!.start()
        backgroundHandler = Handler(backgroundThread!!.looper)
    }

    /**
     * quitSafely lets messages already queued run before the looper exits, and join waits for
     * that. If join is interrupted, the fields keep the old thread.
     */
    private fun stopBackgroundThread() {
        if (backgroundThread != null) {
            backgroundThread!!.quitSafely()
            try {
                backgroundThread!!.join()
                backgroundThread = null
                backgroundHandler = null
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns when the activity is gone or finishing. Any RuntimeException from the open, such as
     * the lock timeout or a wrapped interrupt, is logged and not propagated.
     */
    @SuppressLint("MissingPermission")
    private fun openCamera(width: Int, height: Int) {
        println("Open camera with preview surface's width = [$width], height = [$height]")
        val activity: Activity? = activity
        if (activity == null || activity.isFinishing) {
            return
        }
        try {
            openCameraImpl(width, height)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    @SuppressLint("MissingPermission")
    private fun openCameraImpl(width: Int, height: Int) {
        val activity: Activity? = activity
        if (activity != null) {
            val manager: CameraManager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Records whether the finally block still owns the permit. It is cleared right after
            // manager.openCamera, because from then on mStateCallback releases it.
            var permitHeld = false
            try {
                Log.d(TAG, "tryAcquire")
                // Waits at most 2.5 s for the permit. Once openCamera has been called, the device
                // state callback releases it; otherwise it is released here.
                if (!cameraOpenCloseLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                    throw RuntimeException("Time out waiting to lock camera opening.")
                }
                permitHeld = true
                // Always uses the first id. An empty list throws ArrayIndexOutOfBoundsException,
                // which openCamera logs, and the finally block still returns the permit.
                val cameraId: String = manager.cameraIdList[0]
                characteristics = manager.getCameraCharacteristics(cameraId)
                streamConfigurationMap = characteristics?.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                sensorOrientation = characteristics?.get(CameraCharacteristics.SENSOR_ORIENTATION)
                val highSpeedVideoFpsRanges: Array<Range<Int>>? = streamConfigurationMap?.highSpeedVideoFpsRanges
                LogUtil.d("highSpeedVideoFpsRangesFor : $highSpeedVideoFpsRanges")
                // These sentinels stay in place only when neither the high-speed range below nor
                // initMinMaxFps replaces them.
                minFps = Int.MAX_VALUE
                maxFps = Int.MIN_VALUE
                // Example: for ranges [30,120], [60,240] and [240,240], getHighestFpsRange returns
                // [60,240], which gives minFps 60 and maxFps 240.
                if (highSpeedVideoFpsRanges != null && highSpeedVideoFpsRanges.size > 0) {
                    val fps: Range<Int> = getHighestFpsRange(highSpeedVideoFpsRanges)
                    minFps = fps.lower ?: 0
                    maxFps = fps.upper ?: 0
                    LogUtil.d("Min max fps detected = $minFps,  $maxFps")
                    minMaxFpsDetected = true
                }
                // Returning here still runs the finally block, which releases the permit because
                // permitHeld is true.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    return
                }
                if (!minMaxFpsDetected) {
                    // The id is parsed as a decimal number for the legacy API. A non-numeric id
                    // throws NumberFormatException, which openCamera catches. The legacy camera is
                    // released before the camera2 device is opened.
                    val androidOneCamera: android.hardware.Camera? = Camera.open(cameraId.toInt())
                    initMinMaxFps(androidOneCamera)
                    androidOneCamera?.release()
                }
                LogUtil.d("minFps = $minFps")
                LogUtil.d("maxFps = $maxFps")
                manager.openCamera(cameraId, mStateCallback, null)
                permitHeld = false
            } catch (e: CameraAccessException) {
                Toast.makeText(activity, "Cannot access the camera.", Toast.LENGTH_SHORT).show()
                this.activity?.finish()
            } catch (e: NullPointerException) {
                GuiUtil.showErrorDialog(activity, UIHelper.getResourceString(R.string.camera_error)) {
                    this@LollipopCamera.activity?.finish()
                }
            } catch (e: InterruptedException) {
                // The interrupt is rethrown unchecked, and openCamera catches and logs it.
                throw RuntimeException("Interrupted while trying to lock camera opening.")
            } finally {
                if (permitHeld) {
                    cameraOpenCloseLock.release()
                }
            }
        }
    }

    /**
     * acquire waits until any pending open has reached mStateCallback. This prevents a close from
     * running between manager.openCamera and the device callback.
     */
    private fun closeCamera() {
        try {
            cameraOpenCloseLock.acquire()
            closePreviewSession()
            releaseMediaRecorder()
            cameraDevice?.close()
            cameraDevice = null
        } catch (e: InterruptedException) {
            throw RuntimeException("Interrupted while trying to lock camera closing.")
        } finally {
            cameraOpenCloseLock.release()
        }
    }

    /**
     * Picks the recording size from either the high-speed sizes for [minFps, maxFps] or the
     * MediaRecorder sizes, widest first. It then either restarts the preview for a new size, or
     * picks a preview size from the display bounds and the video size.
     */
    private fun calculateVideoSizeAndPreviewSize(restartPreview: Boolean) {
        Logger.trace("Calculate video & preview size...")
        try {
            val slowMotionRecord = slowMotionRecord()
            val outputSize: Array<Size> = try {
                if (slowMotionRecord && supportHighSpeedRecord()) {
                    // getHighSpeedVideoSizesFor throws IllegalArgumentException for a range the
                    // map does not list, and the catch below handles that case.
                    fromSize(streamConfigurationMap?.getHighSpeedVideoSizesFor(Range(minFps, maxFps))
                            ?: emptyArray())
                } else {
                    fromSize(streamConfigurationMap?.getOutputSizes(MediaRecorder::class.java)
                            ?: emptyArray())
                }
            } catch (e: Exception) {
                // Fall back to all high speed sizes when the sizes can't be queried
                var fullSpeedSizes: Array<Size>? = emptyArray()
                // Outside slow-motion high-speed mode, this fallback leaves the array empty, so
                // chooseVideoSize receives no candidates.
                if (slowMotionRecord && supportHighSpeedRecord()) {
                    fullSpeedSizes = fromSize(streamConfigurationMap?.highSpeedVideoSizes ?: emptyArray())
                }
                (fullSpeedSizes)!!
            }
            val displaySize: Point = displaySize
            val maxPreviewWidth: Int = displaySize.x
            val maxPreviewHeight: Int = displaySize.y
            val landscapeRecord: Boolean = isLandscapeRecord
            LogUtil.d("Is landscape ---> $landscapeRecord")
            val oldSize = selectedVideoSize
            selectedVideoSize = BaseCamera.chooseVideoSize(outputSize, landscapeRecord)
            // previewSize keeps its old value on this early return.
            if (selectedVideoSize == null) {
                LogUtil.d("No video size found")
                return
            }
            // A first pick or any change in width or height counts as a change.
            val changed = oldSize == null || selectedVideoSize!!.width != oldSize.width || oldSize == null || selectedVideoSize!!.height != oldSize.height
            // The nested call passes false, so it takes the else branch and sets previewSize for
            // the new video size before startPreviewImpl uses it. The recursion is one level deep.
            if (restartPreview && changed && state === CameraState.Previewing) {
                LogUtil.d("Video size change... update preview")
                closePreviewSession()
                calculateVideoSizeAndPreviewSize(false)
                startPreviewImpl()
            } else {
                LogUtil.d("Choosing optimal size for preview...")
                val supportedPreviewSizes: Array<Size> = fromSize(streamConfigurationMap?.getOutputSizes(SurfaceTexture::class.java)?: emptyArray())
                previewSize = BaseCamera.chooseOptimalSize(
                        supportedPreviewSizes,
                        maxPreviewWidth, maxPreviewHeight,
                        selectedVideoSize, true
                )
                updateAspectRatio(previewSize)
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }


    /**
     * previewSize must already be set, for example by onConfigurationChanged; otherwise the method
     * returns without starting a preview.
     */
    override fun startPreview(recordOptions: CameraRecordOptions) {
        super.startPreview(recordOptions)
        if (cameraDevice == null || !textureView.isAvailable || previewSize == null) {
            return
        }
        try {
            closePreviewSession()
            calculateVideoSizeAndPreviewSize(false)
            startPreviewImpl()
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Creates a session whose only target is the texture surface, with its buffer sized to
     * previewSize. The Previewing state is set only when the session is configured, on
     * backgroundHandler.
     */
    @Throws(CameraAccessException::class)
    private fun startPreviewImpl() {
        surfaces.clear()
        // checkNotNull throws IllegalStateException when the TextureView currently has no
        // SurfaceTexture.
        val texture: SurfaceTexture = checkNotNull(textureView.getSurfaceTexture())
        textureView.surfaceTexture?.setDefaultBufferSize(previewSize!!.width, previewSize!!.height)
        previewBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
        previewSurface = Surface(texture)
        surfaces.add(previewSurface!!)
        previewBuilder?.addTarget(previewSurface!!)
        val stateCallback: CameraCaptureSession.StateCallback = object : CameraCaptureSession.StateCallback() {
            override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                previewSession = cameraCaptureSession
                cameraState = CameraState.Previewing
                updatePreview()
                onStateChanged(cameraState)
            }

            override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                cameraState = CameraState.Error
                onStateChanged(cameraState)
            }
        }
        cameraDevice?.createCaptureSession(surfaces, stateCallback, backgroundHandler)
    }

    private fun updatePreview() {
        if (cameraDevice == null || previewBuilder == null) {
            return
        }
        try {
            // Preview sessions are never constrained high-speed sessions, so only Recording can
            // take the burst path.
            val isRecording: Boolean = state === CameraState.Recording
            setUpCaptureRequestBuilder(previewBuilder!!)
            // A constrained high-speed session takes its requests as a burst list from
            // createHighSpeedRequestList, not as a single repeating request.
            if (isRecording && slowMotionRecord() &&
                    supportHighSpeedRecord() &&
                    previewSession is CameraConstrainedHighSpeedCaptureSession) {
                LogUtil.d("setRepeatingBurst...")
                val cameraSession: CameraConstrainedHighSpeedCaptureSession = previewSession as CameraConstrainedHighSpeedCaptureSession
                cameraSession.setRepeatingBurst(cameraSession.createHighSpeedRequestList(previewBuilder!!.build()), null, backgroundHandler)
            } else {
                LogUtil.d("setRepeatingRequest...")
                previewSession?.setRepeatingRequest(previewBuilder!!.build(), null, backgroundHandler)
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Outside slow-motion recording, only the auto control mode is set, and everything else comes
     * from the request template.
     */
    private fun setUpCaptureRequestBuilder(builder: CaptureRequest.Builder) {
        builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
        if (state === CameraState.Recording) {
            if (slowMotionRecord() && supportHighSpeedRecord() && streamConfigurationMap != null) {
                // The fps range must be one that the map lists for the recording size, so
                // selectedVideoSize has to be set before recording starts.
                val fpsRange: Range<Int> = getHighestHighSpeedFixedFpsRangeForSize(streamConfigurationMap!!,
                        android.util.Size(selectedVideoSize!!.width, selectedVideoSize!!.height))
                LogUtil.d("Init fps to record high speed $fpsRange")
                builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, fpsRange)
                builder.set(CaptureRequest.CONTROL_AF_MODE, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_VIDEO)
                builder.set(CaptureRequest.CONTROL_AE_MODE, CameraMetadata.CONTROL_AE_MODE_ON_AUTO_FLASH)
            }
        }
    }

    /**
     * Needs both a non-empty high-speed fps list and a non-empty size list. It is false until
     * openCameraImpl has filled streamConfigurationMap.
     */
    protected fun supportHighSpeedRecord(): Boolean {
        return streamConfigurationMap?.highSpeedVideoFpsRanges != null &&
                streamConfigurationMap?.highSpeedVideoFpsRanges!!.size > 0 &&
                streamConfigurationMap?.highSpeedVideoSizes != null &&
                streamConfigurationMap?.highSpeedVideoSizes!!.size > 0
    }

    override fun supportSlowMotion(): Boolean {
        if (isSupportHighQualitySlowMotionVideo == null) {
            isSupportHighQualitySlowMotionVideo = hasSupportSlowMotionHighQualityProfile()
        }
        // Integer division is used here. Example: minFps 30 and maxFps 60 give a ratio of 2, which
        // counts as supported, while 24 and 30 give 1, which does not. The minFps > 0 check avoids
        // dividing by zero.
        return isSupportHighQualitySlowMotionVideo!! &&
                (supportHighSpeedRecord() || (minFps > 0 && maxFps / minFps >= 2))
    }

    /**
     * Takes the highest upper bound, then widens downward to the smallest lower bound among ranges
     * that share it. Example: [120,240], [240,240], [60,240] starts at [120,240], and extend then
     * widens it to [60,240]. An empty array throws on index 0.
     */
    private fun getHighestFpsRange(fpsRanges: Array<Range<Int>>): Range<Int> {
        var fpsRange: Range<Int> = Range.create(fpsRanges[0].lower, fpsRanges[0].upper)
        for (range: Range<Int> in fpsRanges) {
            if (range.upper > fpsRange.upper) {
                fpsRange = range
            }
        }
        for (range: Range<Int> in fpsRanges) {
            if (range.upper == fpsRange.upper && range.lower < fpsRange.lower) {
                fpsRange = fpsRange.extend(range.lower, fpsRange.upper)
            }
        }
        return fpsRange
    }

    private fun getHighestHighSpeedFixedFpsRangeForSize(config: StreamConfigurationMap,
                                                        size: android.util.Size): Range<Int> {
        // getHighSpeedVideoFpsRangesFor throws IllegalArgumentException when the size is not a
        // high-speed video size.
        val fpsRanges: Array<Range<Int>> = config.getHighSpeedVideoFpsRangesFor(size)
        LogUtil.d("High speed fps $fpsRanges for $size")
        return getHighestFpsRange(fpsRanges)
    }

    override fun getCameraDeviceId(): Int? {
        val cameraId: String? = cameraDevice?.id
        // Returns 0 when no device is open, and otherwise the id parsed as a decimal number.
        return if (cameraDevice != null && cameraId != null) cameraId.toInt(10) else 0
    }

    /**
     * Sources must be set before the output format, or before setProfile, which sets the format.
     * Size, file and orientation follow, and prepare comes last. It returns false when there is no
     * activity or prepare fails.
     */
    override fun prepareVideoRecorder(): Boolean {
        val activity: Activity = activity ?: return false
        mediaRecorder = MediaRecorder()
        mediaRecorder?.setVideoSource(MediaRecorder.VideoSource.SURFACE)
        val slowMotionRecord: Boolean = slowMotionRecord()
        if (!slowMotionRecord) {
            mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
        } else {
            mediaRecorder?.setAudioSource(MediaRecorder.AudioSource.MIC)
        }
        // An existing path is reused, and a new one is generated only when none is set.
        if (recordFile == null || recordFile!!.isEmpty()) {
            recordFile = getVideoFilePath(activity)
        }
        val recordProfile: CamcorderProfile? = getRecordProfile()
        LogUtil.d("Record with profile: $recordProfile")
        if (recordProfile == null) {
            LogUtil.d("Profile is null")
        }
        LogUtil.d("Use profile " + dumpProfile(recordProfile))
        // A profile sets format, encoders, bit rate and frame rate in one call. Without one, they
        // are configured by hand from the fps limits.
        if (recordProfile != null) {
            mediaRecorder?.setProfile(recordProfile)
        } else if (streamConfigurationMap != null) {
            var captureFps: Int = maxFps
            var videoFps: Int = maxFps
            // Example: a high-speed range [30,240] captures at 240 and encodes at 30, so playback
            // is 8x slower. Without high-speed support, maxFps 60 gives capture 60 and video 30,
            // which is half speed.
            if (slowMotionRecord) {
                val fpsRange: Range<Int>? = if (!supportHighSpeedRecord()) null else getHighestHighSpeedFixedFpsRangeForSize(
                        streamConfigurationMap!!, android.util.Size(selectedVideoSize!!.width, selectedVideoSize!!.height))
                if (fpsRange != null) {
                    captureFps = fpsRange.upper
                    videoFps = fpsRange.lower
                } else {
                    videoFps = (captureFps / 2.toDouble()).toInt()
                }
            }
            LogUtil.d("Capture rate $captureFps")
            LogUtil.d("Video frame rate $videoFps")
            mediaRecorder?.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            val videoBitRate: Int = getVideoBitRate(selectedVideoSize!!, videoFps)
            LogUtil.d("Video bitRate $videoBitRate")
            mediaRecorder?.setVideoEncodingBitRate(videoBitRate)
            mediaRecorder?.setVideoFrameRate(videoFps)
            mediaRecorder?.setCaptureRate(captureFps.toDouble())
            mediaRecorder?.setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            if (!slowMotionRecord) {
                mediaRecorder?.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            }
        }
        // Set in both branches, after setProfile, so the chosen size replaces the profile's frame
        // size.
        mediaRecorder?.setVideoSize(selectedVideoSize!!.width, selectedVideoSize!!.height)
        mediaRecorder?.setOutputFile(recordFile)
        val rotation = activity.windowManager.defaultDisplay.rotation
        // Only sensors mounted at 90 or 270 degrees get a hint, looked up by display rotation.
        // Other orientations record with no hint.
        if (sensorOrientation != null && sensorOrientation == 90) {
            mediaRecorder?.setOrientationHint(BaseCamera.DEFAULT_ORIENTATIONS.get(rotation))
        } else if (sensorOrientation != null && sensorOrientation == 270) {
            mediaRecorder?.setOrientationHint(BaseCamera.INVERSE_ORIENTATIONS.get(rotation))
        }
        try {
            mediaRecorder?.prepare()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            releaseMediaRecorder()
            return false
        } catch (e: IOException) {
            e.printStackTrace()
            releaseMediaRecorder()
            return false
        }
        return true
    }

    override fun getCameraInfo(): CameraInfo {
        val info: CameraInfo = CameraInfo()
        if (selectedVideoSize != null) {
            info.videoSize = selectedVideoSize
        }
        info.setVideoFrameRate(fpsImpl)
        return info
    }

    /**
     * Example: outside slow motion, minFps 30 and maxFps 120 report 30, while maxFps 30 reports 30
     * directly.
     */
    private val fpsImpl: Int
        get() {
            if (slowMotionRecord()) {
                return maxFps
            }
            return if (maxFps <= 30) {
                maxFps
            } else minFps
        }

    /**
     * Closes the preview session and prepares the recorder first. It then builds a record request
     * aimed at both the texture and the recorder surface, and starts recording once the new
     * session is configured.
     */
    override fun startRecord() {
        if (cameraDevice == null || !textureView.isAvailable || previewSize == null) {
            return
        }
        try {
            closePreviewSession()
            if (!prepareVideoRecorder()) {
                releaseMediaRecorder()
                println("Prepare media recorder failed...")
                cameraState = CameraState.Error
                onStateChanged(cameraState)
                return
            }
            println("Prepare media recorder done...")
            surfaces.clear()
            val slowMotionRecord: Boolean = slowMotionRecord()
            // The record template replaces the preview builder, and updatePreview later reads this
            // builder.
            previewBuilder = cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)
            val texture: SurfaceTexture? = textureView.getSurfaceTexture()
            if (slowMotionRecord && texture != null) {
                // Set default buffer size for high speed/fps before obtain surface, hack
                texture.setDefaultBufferSize(selectedVideoSize!!.width,
                        selectedVideoSize!!.height)
            }
            // In slow motion, the texture buffer was sized to the video size before this surface
            // was made from it.
            previewSurface = Surface(texture)
            surfaces.add(previewSurface!!)
            previewBuilder?.addTarget(previewSurface!!)
            val recordSurface: Surface? = mediaRecorder!!.surface
            if (recordSurface != null) {
                surfaces.add(recordSurface)
                previewBuilder?.addTarget(recordSurface)
            }
            val stateCallback: CameraCaptureSession.StateCallback = object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                    LogUtil.d("onConfigured cameraCaptureSession = [$cameraCaptureSession]")
                    previewSession = cameraCaptureSession
                    // Recording is set before updatePreview, because both updatePreview and
                    // setUpCaptureRequestBuilder check this state to choose high-speed fps and
                    // burst requests.
                    cameraState = CameraState.Recording
                    updatePreview()
                    LogUtil.d("Config done. Start record now...")
                    // The recorder starts only after frames are being requested into its surface.
                    mediaRecorder.start()
                    onStateChanged(cameraState)
                }

                override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                    cameraState = CameraState.Error
                    onStateChanged(cameraState)
                }
            }
            // A constrained high-speed session accepts only a small set of surfaces. Here the list
            // holds just the preview surface and the recorder surface.
            if (slowMotionRecord && supportHighSpeedRecord()) {
                LogUtil.d("Create slow motion capture session...")
                cameraDevice?.createConstrainedHighSpeedCaptureSession(surfaces, stateCallback, backgroundHandler)
            } else {
                cameraDevice?.createCaptureSession(surfaces, stateCallback, backgroundHandler)
            }
        } catch (e: CameraAccessException) {
            cameraState = CameraState.Error
            onStateChanged(cameraState)
        }
    }

    /**
     * stopRepeating and close fail independently and are only logged. The preview surface is
     * released even when no session exists.
     */
    private fun closePreviewSession() {
        if (previewSession != null) {
            try {
                LogUtil.d("Stop repeating preview...")
                previewSession?.stopRepeating()
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
            try {
                previewSession?.close()
            } catch (e: IllegalStateException) {
                e.printStackTrace()
            }
            previewSession = null
        }
        previewSurface?.release()
        previewSurface = null
    }

    override fun stopRecord() {
        // Stop is set first, and a failed stop replaces it with Error. In that case the file is
        // not published.
        cameraState = CameraState.Stop
        try {
            mediaRecorder.stop()
        } catch (e: Exception) {
            cameraState = CameraState.Error
            e.printStackTrace()
        }
        closePreviewSession()
        onStateChanged(cameraState)
        if (cameraState === CameraState.Error) {
            return
        }
        // makeNewSession runs as the callback once publishing finishes.
        publishCapturedVideo(recordFile) {
            makeNewSession()
        }
    }

    override fun unlockAndSetCamera() {}

    /**
     * Null entries become 0x0, and the result is sorted by width, widest first. The sort is
     * stable, so entries of equal width keep their order. Example: [1280x720, 1920x1080, null]
     * becomes [1920x1080, 1280x720, 0x0].
     */
    fun fromSize(outputSizes: Array<out android.util.Size?>): Array<Size> {
        val sizes: Array<Size> =
                Array(outputSizes.size) { Size(outputSizes[it]?.width ?: 0, outputSizes[it]?.height ?: 0) }
        Arrays.sort(sizes) { size1, size2 -> size2.width - size1.width }
        return sizes
    }
}
