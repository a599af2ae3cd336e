// Stand-in for the ZXing Android app's scanner screen, com.google.zxing.client.android.CaptureActivity
// (not served here; zxing core is and does the decoding): only the members this app calls. A plain
// scanner over android.hardware.Camera: each preview frame (NV21) is decoded with zxing core's
// MultiFormatReader; on the first code found the screen returns result code RESULT_CODE_SCAN (9)
// with extras RESULT (text), FORMAT (barcode format), TYPE (parsed result type), TIME (decode time,
// ms), META_DATA (displayable metadata) and IMG (the frame as base64 JPEG). If the camera cannot be
// opened it returns RESULT_CANCELED. The NEED_SHOW extra is not used. Must be declared in the app
// manifest.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.android.result.ResultHandler;
import com.google.zxing.client.android.result.ResultHandlerFactory;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;

public class CaptureActivity extends Activity {

    public static final int RESULT_CODE_SCAN = 9;

    private static final Set<ResultMetadataType> DISPLAYABLE_METADATA_TYPES = EnumSet.of(
            ResultMetadataType.ISSUE_NUMBER,
            ResultMetadataType.SUGGESTED_PRICE,
            ResultMetadataType.ERROR_CORRECTION_LEVEL,
            ResultMetadataType.POSSIBLE_COUNTRY);

    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private boolean done;

    /** Decodes base64 image text; null for null, empty or undecodable text. */
    public static Bitmap base64ToBitmap(String base64) {
        if (base64 == null || base64.length() == 0) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SurfaceView preview = new SurfaceView(this);
        setContentView(preview);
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
        camera.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera cam) {
                Camera.Size size = cam.getParameters().getPreviewSize();
                if (data != null && size != null) {
                    decode(data, size.width, size.height);
                }
            }
        });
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

    private void decode(byte[] nv21, int width, int height) {
        if (done || nv21.length < width * height) {
            return;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false);
        Result raw;
        try {
            raw = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return;
        } finally {
            reader.reset();
        }
        done = true;
        ResultHandler handler = ResultHandlerFactory.makeResultHandler(this, raw);
        ArrayList<String> metadata = new ArrayList<>();
        Map<ResultMetadataType, Object> map = raw.getResultMetadata();
        if (map != null) {
            for (Map.Entry<ResultMetadataType, Object> entry : map.entrySet()) {
                if (DISPLAYABLE_METADATA_TYPES.contains(entry.getKey())) {
                    metadata.add(String.valueOf(entry.getValue()));
                }
            }
        }
        Intent data = new Intent();
        data.putExtra("RESULT", raw.getText());
        data.putExtra("FORMAT", raw.getBarcodeFormat().toString());
        data.putExtra("TYPE", handler.getType().toString());
        data.putExtra("TIME", String.valueOf(raw.getTimestamp()));
        data.putStringArrayListExtra("META_DATA", metadata);
        data.putExtra("IMG", frameToBase64(nv21, width, height));
        setResult(RESULT_CODE_SCAN, data);
        finish();
    }

    private static String frameToBase64(byte[] nv21, int width, int height) {
        if (nv21.length < width * height * 3 / 2) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
        if (!image.compressToJpeg(new Rect(0, 0, width, height), 80, out)) {
            return null;
        }
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
