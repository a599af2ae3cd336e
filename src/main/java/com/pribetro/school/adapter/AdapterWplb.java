/*
 * Draggable, swipeable list adapter built on BaseItemDraggableAdapter: convert fills each row with
 * a Map's "name" and "remark", and a tap passes that Map to the fragment's add method. The
 * constructor wires an ItemDragAndSwipeCallback into an ItemTouchHelper attached to the given
 * RecyclerView, but drag and swipe are enabled only by enableDrag or enableSwipe, and each does
 * nothing when its listener was passed as null.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.FragmentYHP_wplb;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWplb extends BaseItemDraggableAdapter<Map, BaseViewHolder> {
    private Context context;

    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;

    private List list;
    private FragmentYHP_wplb fragmentYHP_wplb;

    /**
     * layoutResId is the row layout handed to the base adapter; it must contain item_wplb_name and
     * item_wplb_beizhu, which convert looks up.
     */
    public AdapterWplb(Context context, FragmentYHP_wplb fragmentYHP_wplb, int layoutResId, RecyclerView rv, @Nullable List list,
                       OnItemDragListener onItemDragListener, OnItemSwipeListener onItemSwipeListener)
    {
        super(layoutResId, list);
        this.context = context;
        this.list = list;
        this.onItemDragListener = onItemDragListener;
        this.onItemSwipeListener = onItemSwipeListener;
        this.fragmentYHP_wplb = fragmentYHP_wplb;

        // onMove returns true for every source and target pair, so this callback never refuses a
        // move, whatever the view types of the two rows.
        itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(this) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                return true;
            }
        };
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rv);
    }


    /**
     * Declared below the constructor without initializers, so the values the constructor assigns
     * are kept; Java runs field initializers before the constructor body regardless of their
     * position.
     */
    private ItemDragAndSwipeCallback itemDragAndSwipeCallback;
    private ItemTouchHelper itemTouchHelper;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map map) {
        BaseTextView tv_name = ((BaseTextView) helper.getView(R.id.item_wplb_name));
        BaseTextView tv_beizhu = ((BaseTextView) helper.getView(R.id.item_wplb_beizhu));
        tv_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
        tv_beizhu.setText(StringUtil.formatNullTo_(map.get("remark")+""));
        // A new listener replaces the old one on each bind, so a recycled row always reports the
        // Map it currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentYHP_wplb.add(map);
            }
        });
    }

    public void enableDrag() {
        if (onItemDragListener != null) {
            setOnItemDragListener(onItemDragListener);
            // Hands the same helper created in the constructor to the base adapter, so dragging
            // uses the callback with the overridden onMove.
            enableDragItem(itemTouchHelper);
        }
    }

    public void enableSwipe(int swipeFlags) {
        if (onItemSwipeListener != null) {
            // The swipe flags go onto the callback before swiping is turned on, so the first swipe
            // already uses them.
            itemDragAndSwipeCallback.setSwipeMoveFlags(swipeFlags);
            setOnItemSwipeListener(onItemSwipeListener);
            enableSwipeItem();
        }
    }
}
