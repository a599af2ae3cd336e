/*
 * Binds item rows, each a Map, into a BaseItemDraggableAdapter and wires drag-to-reorder and swipe
 * support for the given RecyclerView. The constructor builds the drag and swipe callback and
 * attaches an ItemTouchHelper to rv right away, but dragging and swiping stay off until enableDrag
 * or enableSwipe is called. convert fills the six text views of each row from the map's name,
 * category, model, specs, lowNum and qualityTime entries. The list is handed to the base adapter
 * and is also kept here.
 */
package com.pribetro.school.adapter;

import android.content.Context;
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
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWpmc extends BaseItemDraggableAdapter<Map, BaseViewHolder> {

    private Context context;
    private List list;
    private OnItemDragListener onItemDragListener;
    private OnItemSwipeListener onItemSwipeListener;
    private ItemDragAndSwipeCallback itemDragAndSwipeCallback;
    private ItemTouchHelper itemTouchHelper;


    /**
     * rv must be the RecyclerView that shows this adapter, because the touch helper attaches to it
     * here. Either listener may be null, and then the matching enable method does nothing.
     */
    public AdapterWpmc(Context context, int layoutRes, RecyclerView rv, List list, OnItemDragListener onItemDragListener, OnItemSwipeListener onItemSwipeListener) {
        super(layoutRes, list);
        this.context = context;
        this.list = list;
        this.onItemDragListener = onItemDragListener;
        this.onItemSwipeListener = onItemSwipeListener;

        itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(this) {
            // Returning true accepts every move, so a dragged row may pass over any other row
            // whatever its view type.
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                return true;
            }
        };
        // One ItemTouchHelper serves both drag and swipe, and enableDrag hands this same instance
        // to the base adapter.
        itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(rv);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates to the base adapter with no changes.
        BaseViewHolder holder = super.onCreateViewHolder(parent, viewType);
        return holder;
    }

    @Override
    protected void convert(BaseViewHolder holder, Map map) {
        BaseTextView item_wpmc_name = holder.getView(R.id.item_wpmc_name);
        BaseTextView item_wpmc_leibie = holder.getView(R.id.item_wpmc_leibie);
        BaseTextView item_wpmc_pinpai = holder.getView(R.id.item_wpmc_pinpai);
        BaseTextView item_wpmc_guige = holder.getView(R.id.item_wpmc_guige);
        BaseTextView item_wpmc_zdkc = holder.getView(R.id.item_wpmc_zdkc);
        BaseTextView item_wpmc_bzq = holder.getView(R.id.item_wpmc_bzq);

        item_wpmc_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        item_wpmc_leibie.setText(StringUtil.formatNullTo_("" + map.get("categoryName")));
        item_wpmc_pinpai.setText(StringUtil.formatNullTo_("" + map.get("model")));
        item_wpmc_guige.setText(StringUtil.formatNullTo_("" + map.get("specs")));
        item_wpmc_zdkc.setText(StringUtil.remove0(StringUtil.formatNullTo_("" + map.get("lowNum"))));
        item_wpmc_bzq.setText(StringUtil.remove0(StringUtil.formatNullTo_("" + map.get("qualityTime"))));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Call this after construction to turn on dragging. With a null drag listener it leaves
     * dragging off without any error.
     */
    public void enableDrag() {
        if (onItemDragListener != null) {
            setOnItemDragListener(onItemDragListener);
            enableDragItem(itemTouchHelper);
        }
    }

    /**
     * direction goes straight to setSwipeMoveFlags, so it takes ItemTouchHelper direction flags
     * such as LEFT or RIGHT, OR-ed together. Nothing happens if no swipe listener was given.
     */
    public void enableSwipe(int direction) {
        if (onItemSwipeListener != null) {
            itemDragAndSwipeCallback.setSwipeMoveFlags(direction);//滑动方向
            setOnItemSwipeListener(onItemSwipeListener);
            enableSwipeItem();
        }
    }
}
