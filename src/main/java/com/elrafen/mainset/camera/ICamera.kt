/*
 * Contract for a camera controller: it exposes the host Activity, the current CameraState and the
 * CameraInfo, and receives lifecycle hooks, preview and record control, and a callback with the
 * captured video path.
 */
package com.elrafen.mainset.camera

import android.app.Activity
import android.content.res.Configuration

interface ICamera {
    fun getActivity(): Activity?
    val state: CameraState
    fun getCameraInfo(): CameraInfo
    fun onCameraOpened()
    fun onResume()
    fun onPause()
    fun startPreview(recordOption: CameraRecordOptions)
    fun stopPreview()
    fun startRecord()
    fun stopRecord()
    fun onVideoCaptured(videoCapturePath: String)
    fun onConfigurationChanged(newConfig: Configuration);
    fun supportSlowMotion() : Boolean
}
