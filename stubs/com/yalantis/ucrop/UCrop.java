// Stand-in for uCrop's com.yalantis.ucrop.UCrop (the served uCrop needs the old support library,
// which no registry serves): only the members this app calls. It builds the intent that opens
// UCropActivity and reads that screen's result.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {

    /** The result code of a crop that failed; getError gives why. */
    public static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    /** A crop of the picture at source, written to destination. */
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** The cut keeps this width to height ratio. */
    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    /** The intent that opens the crop screen; it answers RESULT_OK or RESULT_ERROR. */
    public Intent getIntent(Context context) {
        return new Intent(context, UCropActivity.class).putExtras(extras);
    }

    /** The Uri the cropped picture was written to, from a RESULT_OK answer. */
    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** Why the crop failed, from a RESULT_ERROR answer. */
    public static Throwable getError(Intent result) {
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** How the crop screen looks; the values travel in the intent's extras. */
    public static class Options {
        static final String STATUS_BAR_COLOR = "com.yalantis.ucrop.StatusBarColor";
        static final String TOOLBAR_COLOR = "com.yalantis.ucrop.ToolbarColor";
        static final String SHOW_CROP_FRAME = "com.yalantis.ucrop.ShowCropFrame";
        static final String CROP_FRAME_COLOR = "com.yalantis.ucrop.CropFrameColor";
        static final String CROP_FRAME_STROKE_WIDTH = "com.yalantis.ucrop.CropFrameStrokeWidth";
        static final String SHOW_CROP_GRID = "com.yalantis.ucrop.ShowCropGrid";
        static final String CROP_GRID_COLOR = "com.yalantis.ucrop.CropGridColor";
        static final String CROP_GRID_COLUMN_COUNT = "com.yalantis.ucrop.CropGridColumnCount";
        static final String CROP_GRID_ROW_COUNT = "com.yalantis.ucrop.CropGridRowCount";
        static final String CROP_GRID_STROKE_WIDTH = "com.yalantis.ucrop.CropGridStrokeWidth";
        static final String HIDE_BOTTOM_CONTROLS = "com.yalantis.ucrop.HideBottomControls";
        static final String FREE_STYLE_CROP = "com.yalantis.ucrop.FreeStyleCrop";
        static final String DIMMED_LAYER_COLOR = "com.yalantis.ucrop.DimmedLayerColor";
        static final String CIRCLE_DIMMED_LAYER = "com.yalantis.ucrop.CircleDimmedLayer";

        final Bundle bundle = new Bundle();

        public void setStatusBarColor(int color) {
            bundle.putInt(STATUS_BAR_COLOR, color);
        }

        public void setToolbarColor(int color) {
            bundle.putInt(TOOLBAR_COLOR, color);
        }

        public void setShowCropFrame(boolean show) {
            bundle.putBoolean(SHOW_CROP_FRAME, show);
        }

        public void setCropFrameColor(int color) {
            bundle.putInt(CROP_FRAME_COLOR, color);
        }

        /** In pixels. */
        public void setCropFrameStrokeWidth(int width) {
            bundle.putInt(CROP_FRAME_STROKE_WIDTH, width);
        }

        public void setShowCropGrid(boolean show) {
            bundle.putBoolean(SHOW_CROP_GRID, show);
        }

        public void setCropGridColor(int color) {
            bundle.putInt(CROP_GRID_COLOR, color);
        }

        public void setCropGridColumnCount(int count) {
            bundle.putInt(CROP_GRID_COLUMN_COUNT, count);
        }

        public void setCropGridRowCount(int count) {
            bundle.putInt(CROP_GRID_ROW_COUNT, count);
        }

        /** In pixels. */
        public void setCropGridStrokeWidth(int width) {
            bundle.putInt(CROP_GRID_STROKE_WIDTH, width);
        }

        /** Carried only: this crop screen has no bottom controls. */
        public void setHideBottomControls(boolean hide) {
            bundle.putBoolean(HIDE_BOTTOM_CONTROLS, hide);
        }

        /** Carried only: this crop screen always keeps the asked aspect ratio. */
        public void setFreeStyleCropEnabled(boolean enabled) {
            bundle.putBoolean(FREE_STYLE_CROP, enabled);
        }

        /** The colour laid over the picture outside the crop area. */
        public void setDimmedLayerColor(int color) {
            bundle.putInt(DIMMED_LAYER_COLOR, color);
        }

        /** Marks an oval inside the crop area instead of the rectangle; the cut stays rectangular. */
        public void setCircleDimmedLayer(boolean circle) {
            bundle.putBoolean(CIRCLE_DIMMED_LAYER, circle);
        }
    }
}
