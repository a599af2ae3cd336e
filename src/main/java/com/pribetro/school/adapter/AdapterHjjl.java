/*
 * Shows award records, each with an award time and an award name, and hands a tapped row's map to
 * the hosting ActivityHjjl through its onItemClick.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityHjjl;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterHjjl extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterHjjl(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hjjl, null);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final VH vh = (VH) viewHolder;
        // Binding converts each element with objToMap, but the click handler casts the raw element
        // to Map, so elements must already be Maps for taps to work.
        final Map map = JsonHelper.getInstance().objToMap(list.get(i));
        // A missing value reaches the formatter as the text "null" because of the ""
        // concatenation.
        vh.item_hjjl_time.setText(StringUtil.formatNullTo_("" + map.get("awardTime")));
        vh.item_hjjl_name.setText(StringUtil.formatNullTo_("" + map.get("award")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_hjjl_time, item_hjjl_name;

        public VH(@NonNull View itemView) {
            super(itemView);
            item_hjjl_time = itemView.findViewById(R.id.item_hjjl_time);
            item_hjjl_name = itemView.findViewById(R.id.item_hjjl_name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time so a recycled holder reports the row it
                    // currently shows. A tap with NO_POSITION is dropped.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The context must be an ActivityHjjl, since the row map is passed straight to
                    // its onItemClick.
                    Map map = (Map) list.get(position);
                    ((ActivityHjjl) context).onItemClick(map);
                }
            });
        }
    }
}
