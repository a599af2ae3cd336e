/*
 * Shows asset categories in a list that can be dragged and swiped, built on
 * BaseItemDraggableAdapter from BaseRecyclerViewAdapterHelper. The constructor wires an
 * ItemDragAndSwipeCallback into an ItemTouchHelper attached to the given RecyclerView, but
 * dragging and swiping stay off until enableDrag or enableSwipe is called. convert fills each
 * row's name and hooks its delete button to the manager activity. The context passed in must be an
 * ActivityZCTypeManager.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.pribetro.school.R;
import com.pribetro.school.view.note.ActivityZCTypeManager;

import java.util.List;
import java.util.Map;

public class AdapterZCTypeDrag extends BaseItemDraggableAdapter<Map, BaseViewHolder> {

    private Context context;
    private List list;
    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;
    private ItemDragAndSwipeCallback itemDragAndSwipeCallback;
    private ItemTouchHelper itemTouchHelper;

    public AdapterZCTypeDrag(Context context, int layoutResId, RecyclerView recyclerView, List data, OnItemDragListener onItemDragListener, OnItemSwipeListener onItemSwipeListener) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
        this.onItemDragListener = onItemDragListener;
        this.onItemSwipeListener = onItemSwipeListener;

        // The callback drives this adapter, and the touch helper must be attached before
        // enableDragItem can use it.
        this.itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(AdapterZCTypeDrag.this);
        this.itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, Map map) {
        TextView item_zctype_del = helper.getView(R.id.item_zctype_del);
        TextView item_zctype_content = helper.getView(R.id.item_zctype_content);
        // The delete listener captures this row's Map rather than a position, so del receives the
        // entry the row was last bound to even after drag reordering.
        item_zctype_content.setText(""+map.get("name"));
        item_zctype_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ActivityZCTypeManager)context).del(map);
            }
        });
    }

    /**
     * Does nothing when no drag listener was supplied, so drag can be switched off by passing null
     * to the constructor.
     */
    public void enableDrag() {
        if (onItemDragListener!=null){
            setOnItemDragListener(onItemDragListener);
            enableDragItem(itemTouchHelper);
        }
    }
    /**
     * The argument is passed on as the swipe move flags, for example ItemTouchHelper.START or END.
     * Like drag, swiping stays off when no swipe listener was given.
     */
    public void enableSwipe(int actionState){
        if (onItemSwipeListener!=null){
            itemDragAndSwipeCallback.setSwipeMoveFlags(actionState);
            setOnItemSwipeListener(onItemSwipeListener);
            enableSwipeItem();
        }
    }
}
