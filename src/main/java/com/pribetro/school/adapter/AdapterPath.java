/*
 * Renders an ordered run of named map entries as a trail of names separated by arrow labels.
 * Position decides the styling: the first entry has no arrow, and the last entry is grayed when
 * there is more than one. A tap sends the entry, its position and the whole backing list to an
 * optional OnPathClickListener.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPath extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterPath(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_path, null);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vH, int position) {
        Map<String, Object> map = null;
        Object obj = list.get(position);
        // Items are cast directly, so each entry must already be a Map, and it is expected to
        // carry a "name" key.
        map = (Map<String, Object>) obj;
        VH v = (VH) vH;
        if (position == 0) {
            //第一个不显示 箭头 标签
            v.item_path_larr.setVisibility(View.GONE);
        } else {
            v.item_path_larr.setVisibility(View.VISIBLE);
        }
        // The size check keeps a single-entry list blue, because position 0 is then also the last
        // and falls into the else branch. With three entries, only position 2 turns gray.
        if (list.size() > 1 && position == list.size() - 1) {
            //最后一个 灰色显示
            v.item_path_larr.setTextColor(context.getResources().getColor(R.color.gray));
            v.item_path_name.setTextColor(context.getResources().getColor(R.color.gray));
        } else {
            //其他 蓝色显示
            v.item_path_larr.setTextColor(context.getResources().getColor(R.color.blue));
            v.item_path_name.setTextColor(context.getResources().getColor(R.color.blue));
        }
        // A missing name shows as the text "null" because of the string concatenation.
        v.item_path_name.setText("" + map.get("name"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        LinearLayout item_path_ll;
        BaseTextView item_path_name, item_path_larr;

        public VH(View itemView) {
            super(itemView);
            item_path_ll = (LinearLayout) itemView.findViewById(R.id.item_path_ll);
            item_path_name = (BaseTextView) itemView.findViewById(R.id.item_path_name);
            item_path_larr = (BaseTextView) itemView.findViewById(R.id.item_path_larr);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map<String, Object> map = null;
                    map = (Map<String, Object>) list.get(position);
                    // The listener is optional, and with none set the tap is dropped. It receives
                    // this adapter's own list reference, so changes it makes to that list change
                    // what the adapter shows once it is notified.
                    if (onPathClickListener != null) {
                        onPathClickListener.onPathClick(map, position, list);
                    }
                }
            });
        }

    }

    private OnPathClickListener onPathClickListener;

    public OnPathClickListener getOnPathClickListener() {
        return onPathClickListener;
    }

    public void setOnPathClickListener(OnPathClickListener onPathClickListener) {
        this.onPathClickListener = onPathClickListener;
    }

    /**
     * In the callback, data is the tapped entry, position is its adapter position, and list is the
     * adapter's backing list.
     */
    public interface OnPathClickListener {
        void onPathClick(Map data, int position, List list);
    }
}
