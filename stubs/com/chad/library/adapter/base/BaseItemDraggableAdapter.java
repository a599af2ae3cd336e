// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served here): only the members this app calls.
package com.chad.library.adapter.base;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import java.util.Collections;
import java.util.List;

/**
 * A BaseQuickAdapter whose rows can be reordered by long-press dragging (after
 * enableDragItem) and removed by swiping (after enableSwipeItem). Works with an
 * ItemDragAndSwipeCallback built on this adapter; moves and removals change the data list.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    private boolean itemDragEnabled = false;
    private boolean itemSwipeEnabled = false;
    private ItemTouchHelper itemTouchHelper;
    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    /** Long-pressing a row starts dragging it through itemTouchHelper. */
    public void enableDragItem(ItemTouchHelper itemTouchHelper) {
        this.itemTouchHelper = itemTouchHelper;
        itemDragEnabled = true;
    }

    public void disableDragItem() {
        itemDragEnabled = false;
        itemTouchHelper = null;
    }

    public void enableSwipeItem() {
        itemSwipeEnabled = true;
    }

    public void disableSwipeItem() {
        itemSwipeEnabled = false;
    }

    public boolean isItemDraggable() {
        return itemDragEnabled;
    }

    public boolean isItemSwipeEnable() {
        return itemSwipeEnabled;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        onItemDragListener = listener;
    }

    public void setOnItemSwipeListener(OnItemSwipeListener listener) {
        onItemSwipeListener = listener;
    }

    @Override
    boolean onRowLongClick(K holder, View view, int position) {
        if (itemDragEnabled && itemTouchHelper != null) {
            itemTouchHelper.startDrag(holder);
            return true;
        }
        return super.onRowLongClick(holder, view, position);
    }

    private boolean inRange(int position) {
        return position >= 0 && position < mData.size();
    }

    // Called by ItemDragAndSwipeCallback.

    public void onItemDragStart(RecyclerView.ViewHolder holder) {
        // Drag and swipe listeners are called here whenever they are set; the library calls them
        // only while dragging, or for the swipe listener swiping, is enabled.
        if (onItemDragListener != null) onItemDragListener.onItemDragStart(holder, holder.getAdapterPosition());
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        if (inRange(from) && inRange(to)) {
            if (from < to) {
                for (int i = from; i < to; i++) Collections.swap(mData, i, i + 1);
            } else {
                for (int i = from; i > to; i--) Collections.swap(mData, i, i - 1);
            }
            notifyItemMoved(from, to);
        }
        if (onItemDragListener != null) onItemDragListener.onItemDragMoving(source, from, target, to);
    }

    public void onItemDragEnd(RecyclerView.ViewHolder holder) {
        if (onItemDragListener != null) onItemDragListener.onItemDragEnd(holder, holder.getAdapterPosition());
    }

    public void onItemSwipeStart(RecyclerView.ViewHolder holder) {
        if (onItemSwipeListener != null) onItemSwipeListener.onItemSwipeStart(holder, holder.getAdapterPosition());
    }

    public void onItemSwipeClear(RecyclerView.ViewHolder holder) {
        if (onItemSwipeListener != null) onItemSwipeListener.clearView(holder, holder.getAdapterPosition());
    }

    /** The listener hears of the swipe first; then the row is removed from the data. */
    public void onItemSwiped(RecyclerView.ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (onItemSwipeListener != null) onItemSwipeListener.onItemSwiped(holder, position);
        if (inRange(position)) {
            mData.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void onItemSwiping(Canvas canvas, RecyclerView.ViewHolder holder, float dX, float dY, boolean isCurrentlyActive) {
        if (onItemSwipeListener != null) {
            onItemSwipeListener.onItemSwipeMoving(canvas, holder, dX, dY, isCurrentlyActive);
        }
    }
}
