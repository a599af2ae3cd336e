/*
 * Shows a draggable, swipeable list of Map rows built on BaseItemDraggableAdapter, each row giving
 * name, duty, phone, goods and a joined address. The constructor builds the drag-and-swipe
 * callback and attaches an ItemTouchHelper to the given RecyclerView. Dragging stays off until
 * enableDrag is called, and swiping until enableSwipe; each does nothing if its listener was
 * passed as null. Tapping a row opens ActivityYhpAddGys for a result, so the hosting context must
 * be an ActivityYiHaoPinSetting.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.ActivityYhpAddGys;
import com.pribetro.school.view.yihaopin.ActivityYiHaoPinSetting;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterGysmd extends BaseItemDraggableAdapter<Map, BaseViewHolder> {
    private Context context;
    private List list;
    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;
    private ItemDragAndSwipeCallback itemDragAndSwipeCallback;
    private ItemTouchHelper itemTouchHelper;

    public AdapterGysmd(Context context, int ss, RecyclerView recyclerView, List list, OnItemDragListener onItemDragListener, OnItemSwipeListener onItemSwipeListener) {
        // The base class takes ss as the row layout resource id together with the row list.
        super(ss, list);
        this.context = context;
        this.list = list;
        this.onItemDragListener = onItemDragListener;
        this.onItemSwipeListener = onItemSwipeListener;
        //拖拽排序
        itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(AdapterGysmd.this) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Returning true accepts every proposed move whatever the source and target
                // holders, so a dragged row can be dropped over any other row.
                return true;
            }
        };
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        // Touch handling is wired at construction, so the adapter must be built with the
        // RecyclerView that will display it.
        itemTouchHelper.attachToRecyclerView(recyclerView);  //绑定RecyclerView
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map map) {
        BaseTextView  item_gysmd_name = helper.getView(R.id.item_gysmd_name);
        BaseTextView  item_gysmd_person = helper.getView(R.id.item_gysmd_person);
        BaseTextView  item_gysmd_tel = helper.getView(R.id.item_gysmd_tel);
        BaseTextView  item_gysmd_type = helper.getView(R.id.item_gysmd_type);
        BaseTextView  item_gysmd_address = helper.getView(R.id.item_gysmd_address);

        // Name, duty, phone and goods are stringified directly, so a missing value shows as the
        // text "null". Only the two address parts go through formatNullTo_, and they are joined
        // with no separator.
        item_gysmd_name.setText(map.get("name")+"");
        item_gysmd_person.setText(map.get("duty")+"");
        item_gysmd_tel.setText(map.get("phone")+"");
        item_gysmd_type.setText(map.get("goods")+"");
        item_gysmd_address.setText(StringUtil.formatNullTo_(map.get("address")+"")+StringUtil.formatNullTo_(map.get("addressDetail")+""));
        // The listener is replaced on every bind so it captures the map of the row this holder
        // currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row map is sent to ActivityYhpAddGys as JSON in the "data" extra with
                // request code 1. The cast that follows throws ClassCastException unless context
                // is an ActivityYiHaoPinSetting.
                Intent intent = new Intent(context, ActivityYhpAddGys.class);
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                ((ActivityYiHaoPinSetting)context).startActivityForResult(intent,1);
            }
        });
    }

    /**
     * 开启拖拽功能
     */
    public void enableDrag() {
        if (onItemDragListener == null) {
            return;
        }
        setOnItemDragListener(onItemDragListener);
        enableDragItem(itemTouchHelper);
    }

    /**
     * 开启侧滑功能
     */
    public void enableSwipe(int direction) {
        if (onItemSwipeListener == null) {
            return;
        }
        // direction becomes the callback's swipe move flags, for example ItemTouchHelper.START,
        // before the listener is set and swiping is enabled.
        itemDragAndSwipeCallback.setSwipeMoveFlags(direction);
        setOnItemSwipeListener(onItemSwipeListener);
        enableSwipeItem();
    }

}
