/*
 * Draws five stars in a row and, while clickable, turns a tap or drag into a whole-star rating.
 * The star field holds the rating: setStar clamps it and redraws, onTouchEvent maps the touch x to
 * a star count and tells the listener, and onDraw paints each star grey and then overpaints its
 * filled share. onMeasure and onDraw use the same layout of starSize stars with starPadding gaps
 * inside the view padding.
 */
package com.pribetro.school.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 五星评分条：可点击时点按/拖动按整颗星打分，setClickable(false) 后只显示
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = 0xFFFFB400;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Both sizes are fixed in dp when the view is built: 20dp stars and 4dp gaps, so at density 2
     * they are 40px and 8px.
     */
    private final float starSize;
    private final float starPadding;
    /**
     * Every write goes through setStar, so the rating stays within 0..5; it can hold a fraction
     * such as 3.5 that came from the text setter.
     */
    private float star;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        starSize = 20 * density;
        starPadding = 4 * density;
        setClickable(true);
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    public void setStar(float star) {
        // Out-of-range values are clamped, so 7 becomes 5 and -1 becomes 0.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        invalidate();
    }

    /**
     * Data binding: the star count arrives as text; text that is no number shows no stars.
     */
    public static void setStar(RatingBar ratingBar, String star) {
        float value = 0;
        try {
            // A null string also throws here and so ends up as 0.
            value = Float.parseFloat(star);
        } catch (Exception e) {
            value = 0;
        }
        ratingBar.setStar(value);
    }

    public float getStarStep() {
        return star;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fits five stars and four gaps: at density 1 that is 5*20 + 4*4 = 116px plus
        // horizontal padding, and resolveSize lets the parent's spec limit it.
        int width = (int) (STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding) + getPaddingLeft() + getPaddingRight();
        int height = (int) starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            // Returning false leaves the touch to the parent, so the bar only displays.
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            // Each star plus its gap makes one slot of 24px at density 1, so x = 30 gives
            // ceil(1.25) = 2 stars and x = 48 gives exactly 2.
            int touched = (int) Math.ceil(x / (starSize + starPadding));
            // A touch left of the first star or past the last clamps to 1 or 5, so touching never
            // sets the rating back to 0.
            touched = Math.max(1, Math.min(STAR_COUNT, touched));
            // The listener hears only real changes, so dragging inside one star reports it once.
            if (touched != star) {
                setStar(touched);
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChange(star);
                }
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        // Consuming ACTION_DOWN is what makes the view receive the MOVE and UP events that follow.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            buildStar(left, top);
            paint.setColor(COLOR_OFF);
            canvas.drawPath(starPath, paint);
            // fill is this star's share of the rating: at 3.5, stars 0 to 2 get 1, star 3 gets 0.5
            // and star 4 gets 0, so its overpaint is skipped.
            float fill = Math.max(0, Math.min(1, star - i));
            if (fill > 0) {
                // A partial star (e.g. 3.5) is drawn clipped to its filled share.
                canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                paint.setColor(COLOR_ON);
                canvas.drawPath(starPath, paint);
                // restore removes the clip so that the next star is drawn whole.
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top) {
        // All stars share this one Path, so it is cleared before each rebuild.
        starPath.reset();
        float cx = left + starSize / 2;
        float cy = top + starSize / 2;
        float outer = starSize / 2;
        float inner = outer * 0.4f;
        // Ten points 36 degrees apart alternate between the outer radius and an inner radius of
        // 0.4 of it, starting at -90 degrees so that the first point is at the top.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float px = cx + (float) (r * Math.cos(angle));
            float py = cy + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(px, py);
            } else {
                starPath.lineTo(px, py);
            }
        }
        starPath.close();
    }
}
