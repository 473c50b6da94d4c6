/*
 * Enumerates seven camera states, from Idle and CountDown through Recording to Stop and Error.
 */
package com.elrafen.mainset.camera

enum class CameraState {
    Idle,
    CountDown,
    Previewing,
    Recording,
    Pause,
    Stop,
    Error
}
