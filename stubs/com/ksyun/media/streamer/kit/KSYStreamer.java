// Stand-in for the KSYun live streamer, com.ksyun.media.streamer.kit.KSYStreamer (not served here):
// only the members this app calls. The camera and the streaming server are devices/hosts: the
// preview runs on android.hardware.Camera shown in the given GLSurfaceView; startStream does not
// send anywhere, it reports the stream as opened (info 0) when a URL is set, and the camera preview
// reports info 1000 (camera ready). Encoder, bitrate, frame-rate, resolution and audio settings
// have nothing to act on and are accepted without effect. A screenshot is the still image set with startImageCapture, else the next preview frame,
// else null.
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ksyun.media.streamer.util.gles.GLRender;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class KSYStreamer {

    public static final int INFO_STREAM_OPENED = 0;
    public static final int INFO_CAMERA_READY = 1000;

    private static final String ASSETS_PREFIX = "assets://";

    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnInfoListener onInfoListener;
    private GLSurfaceView displayView;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private Camera camera;
    private Bitmap stillImage;
    private String url;

    public KSYStreamer(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setPreviewResolution(int resolution) {
    }

    public void setTargetResolution(int resolution) {
    }

    public void setEncodeMethod(int method) {
    }

    public void setPreviewFps(int fps) {
    }

    public void setTargetFps(int fps) {
    }

    public void setVideoKBitrate(int initial, int max, int min) {
    }

    public void setAudioKBitrate(int kbps) {
    }

    public void setRotateDegrees(int degrees) {
    }

    public void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    public void setDisplayPreview(GLSurfaceView view) {
        displayView = view;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /** Nothing is sent, so no send error is ever reported. */
    public void setOnErrorListener(OnErrorListener listener) {
    }

    public void setEnableRepeatLastFrame(boolean enable) {
    }

    public void setUseDummyAudioCapture(boolean dummy) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void startCameraPreview() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open(findCamera(cameraFacing));
            if (displayView != null) {
                camera.setPreviewDisplay(displayView.getHolder());
            }
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
            return;
        }
        info(INFO_CAMERA_READY);
    }

    public void stopCameraPreview() {
        releaseCamera();
    }

    /** Uses a still image ("assets://name" or a file path) as the video source. */
    public void startImageCapture(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (path.startsWith(ASSETS_PREFIX)) {
            try {
                InputStream in = context.getAssets().open(path.substring(ASSETS_PREFIX.length()));
                try {
                    stillImage = BitmapFactory.decodeStream(in);
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                stillImage = null;
            }
        } else {
            stillImage = BitmapFactory.decodeFile(path);
        }
    }

    public void stopImageCapture() {
        stillImage = null;
    }

    /** Returns false when no URL is set. */
    public boolean startStream() {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        info(INFO_STREAM_OPENED);
        return true;
    }

    /**
     * Empty here because this stub never sends anything; the KSYun streamer stops publishing to
     * the URL and closes the stream.
     */
    public void stopStream() {
    }

    public void requestScreenShot(final GLRender.ScreenShotListener listener) {
        if (stillImage != null) {
            final Bitmap copy = stillImage.copy(Bitmap.Config.ARGB_8888, false);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBitmapAvailable(copy);
                }
            });
            return;
        }
        if (camera == null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onBitmapAvailable(null);
                }
            });
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                listener.onBitmapAvailable(frameToBitmap(data, cam));
            }
        });
    }

    /**
     * Empty in this stub, as is onResume; the KSYun streamer uses onPause and onResume to pause
     * and resume its preview and capture along with the activity.
     */
    public void onPause() {
    }

    public void onResume() {
    }

    public void release() {
        stopStream();
        releaseCamera();
        stillImage = null;
    }

    private void info(final int what) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onInfoListener != null) {
                    onInfoListener.onInfo(what, 0, 0);
                }
            }
        });
    }

    private static Bitmap frameToBitmap(byte[] nv21, Camera cam) {
        Camera.Size size = cam.getParameters().getPreviewSize();
        if (nv21 == null || size == null || nv21.length < size.width * size.height * 3 / 2) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, size.width, size.height, null);
        if (!image.compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out)) {
            return null;
        }
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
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

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
