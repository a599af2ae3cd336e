/*
 * Shows an image through the product of two matrices. baseMatrix fits the drawable into the view
 * and is rebuilt on size or drawable changes. outerMatrix holds the user's zoom and pan in view
 * coordinates. The gesture listeners change only outerMatrix and then call applyMatrix.
 */
package com.pribetro.school.media_scan;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view for the media viewer: the image is fitted to the view, two fingers zoom it (1x to
 * 4x), one finger drags a zoomed image, a double tap toggles 1x/2x and a single tap is a click.
 */
public class PinchImageView extends AppCompatImageView {
    /**
     * Upper bound on the user's zoom, relative to the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix baseMatrix = new Matrix();
    /**
     * It holds scale and translation only, so its X scale is the zoom.
     */
    private final Matrix outerMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PinchImageView(Context context) {
        super(context);
        init(context);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so the zoom stays between 1 and 4. For example, at 3.5
                // with factor 1.5, 5.25 is too large, so factor becomes 4/3.5 and the zoom lands
                // on 4.
                float scale = getCurrentScale();
                float factor = detector.getScaleFactor();
                if (scale * factor > MAX_SCALE) factor = MAX_SCALE / scale;
                // For example, at 1.2 with factor 0.5 the zoom would reach 0.6, so factor becomes
                // 1/1.2 and the zoom returns to 1.
                if (scale * factor < 1f) factor = 1f / scale;
                outerMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event keeps the detector receiving the rest of the gesture, so
                // taps and scrolls are recognised.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                performClick();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getCurrentScale() > 1f) {
                    // Reset rather than scaled back, which also drops any pan.
                    outerMatrix.reset();
                } else {
                    outerMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // At 1x there is nothing to pan, and false leaves the scroll unhandled.
                if (getCurrentScale() <= 1f) return false;
                outerMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }
        });
    }

    private float getCurrentScale() {
        float[] values = new float[9];
        outerMatrix.getValues(values);
        // Reads the user zoom only; the fit scale in baseMatrix is not included.
        return values[Matrix.MSCALE_X];
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Refits the base, while the user's zoom and pan in outerMatrix are kept.
        fitImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // The super constructor may set the drawable before the matrices exist; onSizeChanged fits it later.
        if (outerMatrix == null) return;
        outerMatrix.reset();
        fitImage();
    }

    /** Centres the drawable in the view at the largest size that fits whole. */
    private void fitImage() {
        Drawable d = getDrawable();
        baseMatrix.reset();
        // Before layout or for a drawable without intrinsic size, the base stays identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0 && getHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, getWidth(), getHeight());
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private void applyMatrix() {
        Matrix m = new Matrix(baseMatrix);
        // The base is applied first, so outer zoom focus points are in view coordinates.
        m.postConcat(outerMatrix);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed in, a drag moves the image rather than the pager around it.
        if (getCurrentScale() > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Every event is consumed, so the view always gets the full gesture stream.
        return true;
    }
}
