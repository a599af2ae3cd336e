/*
 * RecyclerView that reports whether its content is at the very top or the very bottom. Both checks
 * work only under a LinearLayoutManager, GridLayoutManager included, and return false for any
 * other layout manager.
 */
package com.pribetro.school.view.xiaolinew;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ImRecyclerView extends RecyclerView {

    public ImRecyclerView(Context context) {
        super(context);
    }

    public ImRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 判断是否滑动到顶部
     */
    public boolean canPullDown() {
        boolean result = false;
        if(getLayoutManager() instanceof LinearLayoutManager) {
            int position = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
            View topView = getChildAt(0);
            // The first adapter item must be visible and the first child flush with the top edge.
            // A partly scrolled first item has a negative y and fails, and an empty list has no
            // child 0 and fails.
            if (topView != null && topView.getY() == 0 && position == 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断是否滑动到底部
     */
    public boolean canPullUp() {
        boolean canScript = false;
        if(getLayoutManager() instanceof LinearLayoutManager){
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) getLayoutManager();
            int firstPosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = linearLayoutManager.findLastVisibleItemPosition();
            int itemCount = linearLayoutManager.getItemCount();
            // Child indices count from the first visible item, so last minus first is the index of
            // the last visible child.
            int position = lastPosition - firstPosition;
            View lastView = getChildAt(position);
            // True only when the last adapter item is shown and its bottom lies within the
            // measured height, that is, when it is fully visible.
            if(lastPosition==(itemCount-1)&&lastView!= null&& lastView.getBottom()<=getMeasuredHeight()){
                canScript = true;
            }
        }
        return canScript;
    }
}
