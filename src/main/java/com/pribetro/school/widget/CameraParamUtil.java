package com.pribetro.school.widget;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks camera preview and picture sizes for CameraView. Sizes are landscape (width > height), so
 * a size's width / height is compared with the screen's height / width.
 */
public class CameraParamUtil {
    private static CameraParamUtil cameraParamUtil;

    private CameraParamUtil() {
    }

    public static CameraParamUtil getInstance() {
        if (cameraParamUtil == null) {
            cameraParamUtil = new CameraParamUtil();
        }
        return cameraParamUtil;
    }

    /**
     * The smallest size at least minWidth wide whose ratio is within 0.2 of rate; else the size
     * with the ratio nearest rate; defaultSize only when the list is empty.
     */
    public Camera.Size getPreviewSize(List<Camera.Size> list, int minWidth, float rate, Camera.Size defaultSize) {
        Camera.Size size = pickSize(list, minWidth, rate);
        return size != null ? size : defaultSize;
    }

    /**
     * As getPreviewSize; null when the list is empty.
     */
    public Camera.Size getPictureSize(List<Camera.Size> list, int minWidth, float rate) {
        return pickSize(list, minWidth, rate);
    }

    public boolean isSupportedFocusMode(List<String> focusList, String focusMode) {
        return focusList != null && focusList.contains(focusMode);
    }

    public boolean isSupportedPictureFormats(List<Integer> supportedPictureFormats, int jpeg) {
        return supportedPictureFormats != null && supportedPictureFormats.contains(jpeg);
    }

    private Camera.Size pickSize(List<Camera.Size> list, int minWidth, float rate) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<Camera.Size> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> a.width != b.width ? a.width - b.width : a.height - b.height);
        Camera.Size nearest = null;
        float nearestDiff = Float.MAX_VALUE;
        for (Camera.Size s : sorted) {
            float diff = Math.abs((float) s.width / s.height - rate);
            if (s.width >= minWidth && diff <= 0.2f) {
                return s;
            }
            if (diff < nearestDiff) {
                nearestDiff = diff;
                nearest = s;
            }
        }
        return nearest;
    }
}
