// Stand-in for librestreaming's me.lake.librestreaming.ws.StreamAVOption (not served here): the
// camera options StreamLiveCameraView reads.
package me.lake.librestreaming.ws;

import android.hardware.Camera;

public class StreamAVOption {
    /** Which camera to open first. */
    public int cameraIndex = Camera.CameraInfo.CAMERA_FACING_BACK;
}
