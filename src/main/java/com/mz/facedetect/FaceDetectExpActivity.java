/*
 * Opens the front camera at creation, streams its preview into a full-screen SurfaceView and
 * passes each preview frame to detect until a face is found. detect converts the NV21 frame to a
 * bitmap with toBitmap, crops around the first face and finishes the activity with the result; the
 * done flag then stops further frames. The camera field is shared by onCreate, the surface
 * callback and onDestroy, which detaches the callback and releases the camera.
 */
package com.mz.facedetect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.os.Bundle;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Face capture: shows the front camera and looks for a face in each preview frame with
 * android.media.FaceDetector. On the first face found it returns RESULT_OK with the extra "face":
 * a JSON map {"face0": base64 JPEG of the face area}, which FaceHelper.base64ToImg decodes. If the
 * camera cannot be opened it returns RESULT_CANCELED.
 */
public class FaceDetectExpActivity extends Activity {

    /**
     * Opened in onCreate and null if opening failed; released and cleared in onDestroy.
     */
    private Camera camera;
    /**
     * Set once a face is found, so frames that arrive before finish takes effect are not processed
     * again.
     */
    private boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
        // Camera.open throws RuntimeException when the camera is busy or unavailable; that case
        // joins the null check below.
        try {
            camera = Camera.open(frontCamera());
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                // The preview size is read for each frame because data is laid out at that size;
                // for example, a 640x480 NV21 frame is 460800 bytes.
                Camera.Size size = cam.getParameters().getPreviewSize();
                if (!done && data != null && size != null) {
                    detect(data, size.width, size.height);
                }
            }
        });
        // Preview can only start once the surface exists, so setPreviewDisplay and startPreview
        // wait for surfaceCreated.
        preview.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    if (camera != null) {
                        camera.setPreviewDisplay(holder);
                        camera.startPreview();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    private void detect(byte[] nv21, int width, int height) {
        Bitmap frame = toBitmap(nv21, width, height);
        if (frame == null) {
            return;
        }
        // FaceDetector needs an RGB_565 bitmap of even width.
        Bitmap rgb = Bitmap.createBitmap(frame, 0, 0, frame.getWidth() & ~1, frame.getHeight())
                .copy(Bitmap.Config.RGB_565, false);
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        // Looks for at most one face; found is the number of faces written into the array.
        int found = new FaceDetector(rgb.getWidth(), rgb.getHeight(), 1).findFaces(rgb, faces);
        if (found < 1 || faces[0] == null) {
            return;
        }
        done = true;
        PointF mid = new PointF();
        faces[0].getMidPoint(mid);
        // The face area is taken as a square of four eye distances around the eyes' midpoint.
        int half = (int) (faces[0].eyesDistance() * 2);
        // Example: eyes 40 px apart with the midpoint at (100, 120) give half 80 and the square
        // 20..180 by 40..200. Edges are clamped to the frame, and mid is valid in frame because
        // rgb keeps the frame's top-left origin.
        int left = Math.max(0, (int) mid.x - half);
        int top = Math.max(0, (int) mid.y - half);
        int right = Math.min(frame.getWidth(), (int) mid.x + half);
        int bottom = Math.min(frame.getHeight(), (int) mid.y + half);
        // If clamping leaves no area, the whole frame is sent instead.
        Bitmap face = right > left && bottom > top
                ? Bitmap.createBitmap(frame, left, top, right - left, bottom - top) : frame;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        face.compress(Bitmap.CompressFormat.JPEG, 90, out);
        JSONObject json = new JSONObject();
        try {
            json.put("face0", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent data = new Intent();
        data.putExtra("face", json.toString());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Converts NV21 through a JPEG round trip. Returns null if the buffer is shorter than
     * width*height*3/2 bytes (a full Y plane plus the half-size VU plane) or if compression fails.
     */
    private static Bitmap toBitmap(byte[] nv21, int width, int height) {
        if (nv21.length < width * height * 3 / 2) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        if (!image.compressToJpeg(new Rect(0, 0, width, height), 90, out)) {
            return null;
        }
        byte[] jpeg = out.toByteArray();
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    /**
     * Index of the first front-facing camera, or 0 when there is none.
     */
    private static int frontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            // The callback is removed before release so that no frame reaches detect on a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
