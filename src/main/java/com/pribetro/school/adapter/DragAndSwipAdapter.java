/*
 * Binds app tiles (name, image and an add/remove operation icon) in a list that can be reordered
 * by a long-press drag and dismissed by a swipe. The constructor attaches an ItemTouchHelper to
 * the given RecyclerView at once. Dragging and swiping stay off until enableDrag or enableSwipe is
 * called, and each turns on only when its listener was supplied. Taps on a tile's operation area
 * go to the hosting ActivityEditMyApps.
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
import com.pribetro.school.view.ActivityEditMyApps;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class DragAndSwipAdapter extends BaseItemDraggableAdapter<Map, BaseViewHolder> {
    private Context context;
    /**
     * The same list object that is passed to the superclass as the adapter data.
     */
    private List list;
    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;
    private ItemDragAndSwipeCallback itemDragAndSwipeCallback;
    private ItemTouchHelper itemTouchHelper;
    public DragAndSwipAdapter(Context mcontext, int layoutResId, RecyclerView recyclerView, List data, OnItemDragListener mlistener,OnItemSwipeListener onItemSwipeListener) {
        super(layoutResId, data);
        context = mcontext;
        list = data;
        this.onItemDragListener =mlistener;
        this.onItemSwipeListener =onItemSwipeListener;
        // One callback and one touch helper serve both drag and swipe, and enableDragItem reuses
        // this helper.
        itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(this);
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Adds nothing to the base implementation.
        BaseViewHolder viewHolder =super.onCreateViewHolder(parent, viewType);

        return viewHolder;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Map map) {
        ImageView userHeadImg = (ImageView)helper.getView(R.id.item_edit_apps_img);
        BaseTextView item_edit_apps_name = (BaseTextView)helper.getView(R.id.item_edit_apps_name);
        RelativeLayout item_edit_apps_operrl = (RelativeLayout) helper.getView(R.id.item_edit_apps_operrl);
        TextView item_edit_apps_oper = (TextView) helper.getView(R.id.item_edit_apps_oper);

        item_edit_apps_operrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cast requires the adapter to be built with an ActivityEditMyApps as its
                // context.
                ActivityEditMyApps mActivityEditMyApps= (ActivityEditMyApps) context;
                mActivityEditMyApps.onOper(map);
            }
        });
        // The string concatenation shows a missing name as "null" instead of throwing.
        item_edit_apps_name.setText(map.get("name")+"");
        GlideUtil.setNormalBmp_fitCenter(context,map.get("img"),userHeadImg,true);
        // "add" must hold a non-null Boolean, because unboxing null throws NullPointerException.
        // true shows j_124 and false shows j_123.
        if((boolean)map.get("add")){
            item_edit_apps_oper.setBackgroundResource(R.drawable.j_124);
        }else{
            item_edit_apps_oper.setBackgroundResource(R.drawable.j_123);
        }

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
            // dragFlags becomes the swipe move flags, which set the allowed swipe directions as
            // ItemTouchHelper direction bits such as LEFT | RIGHT.
            itemDragAndSwipeCallback.setSwipeMoveFlags(dragFlags);
            setOnItemSwipeListener(onItemSwipeListener);
            enableSwipeItem();
        }
    }

}
