/*
 * Shows the name value of each entry in a list that it holds by reference. A row tap casts the
 * entry to Map and passes it to onItemChoosed on the hosting ActivityRepairItem, so the context
 * must be that activity and the entries must be Maps.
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
import com.pribetro.school.view.weixiu.ActivityRepairItem;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterRepairItemInner extends RecyclerView.Adapter{
    private Context context;
    /**
     * In AdapterRepairItem this is the holder's list_in, which is cleared and refilled there
     * before notifyDataSetChanged.
     */
    private List list;

    public AdapterRepairItemInner(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_repairiteminner,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        // Concatenation turns a missing name into the text null, and it is shown as is because
        // formatNullTo_ is not applied here.
        vh.item_gzqyinner_tv.setText("" + map.get("name"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_gzqyinner_tv;

        public VH(View itemView) {
            super(itemView);
            item_gzqyinner_tv = (BaseTextView) itemView.findViewById(R.id.item_gzqyinner_tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Ignores taps on a holder that has no adapter position.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    ((ActivityRepairItem)context).onItemChoosed(map);
                }
            });
        }
    }
}
