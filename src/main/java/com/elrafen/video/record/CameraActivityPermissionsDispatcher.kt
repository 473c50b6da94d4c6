/*
 * Gates opening the camera behind CAMERA and RECORD_AUDIO. If both are already granted, the camera
 * opens at once. If a rationale is warranted, the activity gets a request object to continue or
 * cancel. Otherwise the system dialog is requested with code 0. The activity forwards results
 * here, and only code 0 is handled. A full grant opens the camera. A denial without a rationale
 * flag, typically "don't ask again", shows the settings snackbar; other denials show the denial
 * dialog.
 */
@file:JvmName("CameraActivityPermissionsDispatcher")

package com.elrafen.video.record

import android.Manifest
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private const val REQUEST_OPENCAMERA = 0

@JvmField
internal val PERMISSION_OPENCAMERA = arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

fun CameraActivity.openCameraWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_OPENCAMERA)) {
        openCamera()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_OPENCAMERA)) {
        showRationaleForCamera(CameraActivityOpenCameraPermissionRequest(this))
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_OPENCAMERA, REQUEST_OPENCAMERA)
    }
}

fun CameraActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_OPENCAMERA -> {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openCamera()
            } else {
                // After a denial, a false rationale flag usually means the system will not ask
                // again, so the user is pointed to settings instead.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_OPENCAMERA)) {
                    showSnackBar()
                } else {
                    onPermissionDenied()
                }
            }
        }
        else -> Unit
    }
}
