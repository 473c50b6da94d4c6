/*
 * Lets a component that implements this interface inject dependencies into a CameraActivity.
 */
package com.elrafen.video.record;

public interface CameraActivity_GeneratedInjector {
    void injectCameraActivity(CameraActivity cameraActivity);
}
