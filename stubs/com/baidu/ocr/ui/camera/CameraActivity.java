// Stand-in for the Baidu OCR UI module's camera screen, com.baidu.ocr.ui.camera.CameraActivity (not
// served here). A plain camera screen over android.hardware.Camera: a preview and one shutter
// button; the JPEG goes to the "outputFilePath" extra and the screen returns RESULT_OK with the
// "contentType" extra handed back. If the camera cannot be opened it returns RESULT_CANCELED.
// Must be declared in the app manifest.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.FileOutputStream;
import java.io.IOException;

public class CameraActivity extends Activity {

    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";

    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        root.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        Button shutter = new Button(this);
        shutter.setText("拍照");
        root.addView(shutter, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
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
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    private void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                String path = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
                try {
                    FileOutputStream fos = new FileOutputStream(path);
                    try {
                        // The captured JPEG is saved untouched, with no crop or rotation, unlike
                        // the OCR UI module's screen, which crops the picture to its frame before
                        // returning.
                        fos.write(data == null ? new byte[0] : data);
                    } finally {
                        fos.close();
                    }
                } catch (IOException | RuntimeException e) {
                    setResult(RESULT_CANCELED);
                    finish();
                    return;
                }
                Intent result = new Intent();
                // contentType is only echoed back; this screen draws no card outline for it,
                // whereas the module's screen uses it to choose the frame it shows.
                result.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
