/*
 * Recording options: an optional destination path and a record mode that defaults to Normal.
 */
package com.elrafen.mainset.camera

class CameraRecordOptions(var destinationPath: String?) {
    var recordMode: RecordMode = RecordMode.Normal

    enum class RecordMode {
        Normal,
        SlowMotion
    }
}
