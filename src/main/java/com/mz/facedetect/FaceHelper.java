package com.mz.facedetect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Helpers for the face images that FaceDetectExpActivity returns: its "face" extra is a JSON map
 * of name to base64 JPEG.
 */
public class FaceHelper {

    private Context context;

    /**
     * Keeps the application context of the screen that uses the helper.
     */
    public void init(Activity activity) {
        context = activity.getApplicationContext();
    }

    /**
     * Decodes every base64 image of the map, in key order. Values that are not text or not an
     * image are skipped, so the list may be empty.
     */
    public List<Bitmap> base64ToImg(HashMap map) {
        List<Bitmap> bitmaps = new ArrayList<>();
        if (map == null) {
            return bitmaps;
        }
        Map<String, Object> sorted = new TreeMap<>();
        for (Object key : map.keySet()) {
            sorted.put(String.valueOf(key), map.get(key));
        }
        for (Object value : sorted.values()) {
            if (!(value instanceof String)) {
                continue;
            }
            try {
                byte[] bytes = Base64.decode((String) value, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return bitmaps;
    }

    /**
     * Writes the bitmap as a JPEG to path, creating the parent folder. The file is returned even
     * if writing failed.
     */
    public static File bitmapToFile(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}
