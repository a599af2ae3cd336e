/*
 * Collects a stroke in a Path while the finger moves. When the finger lifts, it paints that path
 * into an off-screen bitmap and empties the path. onDraw paints the bitmap first and then the
 * unfinished path over it, so the stroke in progress shows before it is stored. clear wipes both,
 * and save writes the bitmap out as a PNG. The bitmap is only created once onSizeChanged reports a
 * positive size, so save before layout throws and a stroke lifted before then is not kept.
 */
package com.pribetro.school.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Signature pad: the finger draws lines, which can be cleared or saved as a PNG (transparent where
 * nothing was drawn).
 */
public class LinePathView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * Holds every finished stroke; null until the view first gets a positive width and height.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    private float lastX;
    private float lastY;
    /**
     * Set by any move or lift, so a plain tap counts too; only clear resets it.
     */
    private boolean isDraw;

    public LinePathView(Context context) {
        this(context, null);
    }

    public LinePathView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinePathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(10);
        paint.setColor(Color.BLACK);
    }

    public void setPenColor(int color) {
        paint.setColor(color);
    }

    public void setPaintWidth(int width) {
        paint.setStrokeWidth(width);
    }

    /**
     * True once anything has been drawn since the last clear.
     */
    public boolean isDraw() {
        return isDraw;
    }

    public void clear() {
        if (cacheCanvas != null) {
            // CLEAR mode sets the pixels to fully transparent; drawing transparent with the normal
            // blend mode would leave them unchanged.
            cacheCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
        path.reset();
        isDraw = false;
        invalidate();
    }

    /**
     * Writes what is drawn, at the view's size, as a PNG to path (its folder is created).
     */
    public void save(String path) throws IOException {
        if (cacheBitmap == null) {
            throw new IOException("nothing to save: the view has no size yet");
        }
        File file = new File(path);
        File dir = file.getParentFile();
        // If the folder cannot be made, opening the stream below throws FileNotFoundException,
        // which is an IOException.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            cacheBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // The old strokes are copied to the top-left of the new bitmap, so shrinking cuts off
        // strokes past the new edges and growing leaves transparent margins.
        Bitmap old = cacheBitmap;
        cacheBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        if (old != null) {
            cacheCanvas.drawBitmap(old, 0, 0, null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cacheBitmap != null) {
            canvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the gesture over once the finger starts
                // moving.
                getParent().requestDisallowInterceptTouchEvent(true);
                path.reset();
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves through the previous point to the midpoint between it and the new point,
                // which smooths the line; e.g. last (0,0) and now (10,20) gives control point
                // (0,0) and end point (5,10).
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                isDraw = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Closes the gap from the last midpoint to the lift point, then stores the stroke
                // in the bitmap and empties the path so onDraw does not draw it twice.
                path.lineTo(x, y);
                if (cacheCanvas != null) {
                    cacheCanvas.drawPath(path, paint);
                }
                path.reset();
                isDraw = true;
                break;
            default:
                // Other actions, such as a second finger, are still consumed but cause no redraw.
                return true;
        }
        invalidate();
        return true;
    }
}
