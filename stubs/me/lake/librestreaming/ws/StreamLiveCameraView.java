// Stand-in for librestreaming's camera view, me.lake.librestreaming.ws.StreamLiveCameraView (not
// served here): only the members this app calls. A plain camera device over android.hardware.Camera
// with a preview, recording to MP4 through android.media.MediaRecorder.
package me.lake.librestreaming.ws;

import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;

public class StreamLiveCameraView extends FrameLayout {

    private final SurfaceView surfaceView;
    private int cameraIndex = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Camera camera;
    private MediaRecorder recorder;
    private String recordPath;

    public StreamLiveCameraView(Context context) {
        this(context, null);
    }

    public StreamLiveCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                startPreview();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    /**
     * Only the option's camera index is read and the activity is ignored, while librestreaming's
     * init also sets up its streaming client from the option's video and audio settings.
     */
    public void init(Activity activity, StreamAVOption option) {
        cameraIndex = option.cameraIndex;
        openCamera();
    }

    public boolean isRecord() {
        return recorder != null;
    }

    /** Records to dir/name_&lt;millis&gt;.mp4. Does nothing while recording or without a camera. */
    public void startRecord(String dir, String name) {
        if (recorder != null || camera == null) {
            return;
        }
        new File(dir).mkdirs();
        recordPath = new File(dir, name + "_" + System.currentTimeMillis() + ".mp4").getPath();
        try {
            camera.unlock();
            recorder = new MediaRecorder();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setOutputFile(recordPath);
            recorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            releaseRecorder();
            recordPath = null;
        }
    }

    /** Stops recording and returns the file's path, or null if nothing was recorded. */
    public String stopRecord() {
        if (recorder == null) {
            return null;
        }
        String path = recordPath;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            path = null;
        }
        releaseRecorder();
        return path;
    }

    /** Switches between the back and front camera; ignored while recording. */
    public void swapCamera() {
        if (recorder != null) {
            return;
        }
        cameraIndex = cameraIndex == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        releaseCamera();
        openCamera();
    }

    public void destroy() {
        stopRecord();
        releaseCamera();
    }

    private void openCamera() {
        releaseCamera();
        try {
            camera = Camera.open(findCamera(cameraIndex));
        } catch (RuntimeException e) {
            camera = null;
        }
        startPreview();
    }

    private void startPreview() {
        if (camera == null || surfaceView.getHolder().getSurface() == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    private static int findCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                return i;
            }
        }
        return 0;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
