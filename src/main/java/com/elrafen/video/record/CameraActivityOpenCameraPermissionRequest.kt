/*
 * Holds a camera activity weakly, so a pending rationale request does not keep it alive. proceed
 * asks again for the open-camera permissions, and cancel routes to onPermissionDenied. Both do
 * nothing once the activity has been collected.
 */
package com.elrafen.video.record

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class CameraActivityOpenCameraPermissionRequest(target: CameraActivity) : PermissionRequest {
    private val weakTarget: WeakReference<CameraActivity> = WeakReference<CameraActivity>(target)

    override fun proceed() {
        val target = weakTarget.get() ?: return
        // 0 is the openCamera request code used by the dispatcher
        ActivityCompat.requestPermissions(target, PERMISSION_OPENCAMERA, 0)
    }

    override fun cancel() {
        val target = weakTarget.get() ?: return
        target.onPermissionDenied()
    }
}
