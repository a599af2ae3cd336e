/*
 * After start(), scrolls itself 2 px per step every 16 ms by reposting one Runnable to its own
 * queue, and stops when detached from the window.
 */
package com.pribetro.school.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List that scrolls itself slowly and without end once start() is called (e.g. notices on the
 * class board screens); it stops when detached from the window.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long TIME_AUTO_POLL = 16;
    private static final int STEP = 2;
    private boolean running;

    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                // The layout manager only moves along its orientation, so at 62.5 steps a second
                // this is about 125 px per second.
                scrollBy(STEP, STEP);
                // Reposting from inside run forms the loop; once running is false the next run
                // does nothing and the loop ends.
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void start() {
        if (running) {
            // Dropping the pending run before posting a new one keeps a single loop, so a second
            // start() does not double the speed.
            removeCallbacks(autoPollTask);
        }
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        // Clears the queued run as well as the flag, so nothing is left posted for this view after
        // it leaves the window.
        removeCallbacks(autoPollTask);
        super.onDetachedFromWindow();
    }
}
