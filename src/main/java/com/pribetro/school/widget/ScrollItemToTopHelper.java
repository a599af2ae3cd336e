/*
 * Scrolls a RecyclerView so that a given adapter position sits at the top of its viewport, either
 * at once or with animation. The smooth path chooses a strategy from the range of visible items.
 * When the target lies below the last visible item, it starts a normal smooth scroll and registers
 * a one-shot scroll listener. On idle, that listener calls the method again through mToPosition
 * and mShouldScroll, so the item, now on screen, is aligned to the top edge.
 */
package com.pribetro.school.widget;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollItemToTopHelper {
    /**
     * Set to true together with mToPosition while a second pass is pending, and cleared by the
     * idle listener before it re-enters, so each request re-enters at most once.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    public ScrollItemToTopHelper() {
    }

    /**
     * A position of -1 is ignored. The cast requires a LinearLayoutManager, and an offset of 0
     * puts the item's top at the list's top edge.
     */
    public void scrollItemToTop(RecyclerView mRecyclerView, int position) {
        if (position != -1) {
            mRecyclerView.scrollToPosition(position);
            ((LinearLayoutManager) mRecyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    public void scrollItemToTopSmooth(final RecyclerView mRecyclerView, int position) {
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        // These stay -1 for any layout manager that is not a LinearLayoutManager, so every
        // position of 0 or more falls through to the final branch.
        int firstItemPosition = -1;
        int lastItemPosition = -1;
        if(layoutManager instanceof LinearLayoutManager){
            LinearLayoutManager linearManager = ((LinearLayoutManager)layoutManager);
            firstItemPosition = linearManager.findFirstVisibleItemPosition();
            lastItemPosition = linearManager.findLastVisibleItemPosition();
        }

        //然后区分情况
        if (position < firstItemPosition) {
            //当要置顶的项在当前显示的第一个项的前面时
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItemPosition) {
            //当要置顶的项已经在屏幕上显示时
            int movePosition = position - firstItemPosition;
            // Child views are indexed from the first visible item, so a target of 13 with item 10
            // first visible is child 3. Scrolling by that child's top offset brings it to the top
            // edge.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            //当要置顶的项在当前显示的最后一项的后面时
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    //在这里进行第二次滚动（最后的 100 米）
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The listener removes itself at its first idle state, so it runs only
                        // once per call.
                        recyclerView.removeOnScrollListener(this);
                        if (mShouldScroll) {
                            mShouldScroll = false;
                            scrollItemToTopSmooth(mRecyclerView, mToPosition);
                        }
                    }
                }
            });
            //先调用常规方法
            mRecyclerView.smoothScrollToPosition(position);
            // The idle callback reads these. Its recursive call measures the visible range again
            // and normally lands in the on-screen branch.
            mToPosition = position;
            mShouldScroll = true;
        }
    }
}
