/*
 * Binds tiles in the same way as DragAndSwipAdapter, but for ActivityEditMyApplication. Every tile
 * shows the remove icon: tapping that icon deletes the tile, and tapping the tile itself opens it.
 * The list passed in is both the adapter's data and the list field, so removal, onMove and
 * getSortedDataList all act on that one object. Drag and swipe work as in the sibling class: the
 * helper is attached in the constructor, and enableDrag or enableSwipe turns a mode on only when
 * its listener exists.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.view.yingyong.ActivityEditMyApplication;
import com.pribetro.school.widget.BaseTextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class DragAndSwipAdapterEdit extends BaseItemDraggableAdapter<Map, BaseViewHolder> {
    private Context context;
    /**
     * The same object as the adapter data, so changes made here show in the rendered rows.
     */
    private List list;
    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;
    private ItemDragAndSwipeCallback itemDragAndSwipeCallback;
    private ItemTouchHelper itemTouchHelper;
    public DragAndSwipAdapterEdit(Context mcontext, int layoutResId, RecyclerView recyclerView, List data, OnItemDragListener mlistener,OnItemSwipeListener onItemSwipeListener) {
        super(layoutResId, data);
        context = mcontext;
        list = data;
        this.onItemDragListener =mlistener;
        this.onItemSwipeListener =onItemSwipeListener;
        itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(this);
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder =super.onCreateViewHolder(parent, viewType);
        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map map) {
        ImageView userHeadImg = (ImageView)helper.getView(R.id.item_edit_apps_img);
        BaseTextView item_edit_apps_name = (BaseTextView)helper.getView(R.id.item_edit_apps_name);
        RelativeLayout item_edit_apps_operrl = (RelativeLayout) helper.getView(R.id.item_edit_apps_operrl);
        RelativeLayout item_edit_apps_rl =(RelativeLayout)helper.getView(R.id.item_edit_apps_rl);
        TextView item_edit_apps_oper = (TextView) helper.getView(R.id.item_edit_apps_oper);


        item_edit_apps_operrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // List.remove(Object) drops the first element equal to map, the list is redrawn,
                // and only then is the activity told of the deletion.
                list.remove(map);
                notifyDataSetChanged();
                // Both click handlers require the context to be an ActivityEditMyApplication.
                ActivityEditMyApplication mActivityEditMyApps= (ActivityEditMyApplication) context;
                mActivityEditMyApps.onDelete(map);
            }
        });
        item_edit_apps_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityEditMyApplication mActivityEditMyApps= (ActivityEditMyApplication) context;
                mActivityEditMyApps.open(map);
            }
        });
        item_edit_apps_name.setText(map.get("name")+"");
        GlideUtil.setNormalBmp_fitCenter(context,map.get("img"),userHeadImg,true);

            // Every tile gets the j_123 operation icon, whatever its map holds.
            item_edit_apps_oper.setBackgroundResource(R.drawable.j_123);


    }
    //长按拖动
    public void enableDrag() {
        if(onItemDragListener!=null) {
            setOnItemDragListener(onItemDragListener);
            enableDragItem(itemTouchHelper);
        }
    }
    //左右拖动删除
    public void enableSwipe(int dragFlags) {
        if(onItemSwipeListener!=null) {
            itemDragAndSwipeCallback.setSwipeMoveFlags(dragFlags);
            setOnItemSwipeListener(onItemSwipeListener);
            enableSwipeItem();
        }
    }

    /**
     * Exchanges only the two given positions. For example, [A, B, C] moved from 1 to 2 becomes [A,
     * C, B], which is ordinary reordering when the caller moves one place at a time.
     */
    public void onMove(int fromPosition, int toPosition) {
        Collections.swap(list, fromPosition, toPosition);
        this.notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Returns the live list, not a copy, so it reflects every drag and removal made so far.
     */
    public List getSortedDataList(){
        return list;
    }
}
