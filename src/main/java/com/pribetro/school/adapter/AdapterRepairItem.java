/*
 * Shows an expandable list in which each row has a name and a nested RecyclerView of the entry's
 * projectList, drawn by an AdapterRepairItemInner that the holder owns. The Boolean under key c in
 * each entry map holds the expanded state. Tapping the name flips it and calls notifyItemChanged,
 * so the rebind shows or hides the nested list. Entries must carry c, because both the bind and
 * the tap unbox it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterRepairItem extends RecyclerView.Adapter{
    private Context context;
    private List list;

    public AdapterRepairItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_repairitem,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = JsonHelper.getInstance().objToMap(list.get(i));
        vh.item_gzqy_name.setText("" + map.get("name"));
        List list_one = (List) map.get("projectList");
        // The inner list is a holder field refilled in place, so the inner adapter keeps the same
        // reference. If projectList is missing, the old inner items stay, but the nested list is
        // hidden below in that case.
        if (list_one != null) {
            vh.list_in.clear();
            vh.list_in.addAll(list_one);
            vh.adapterRepairItemInner.notifyDataSetChanged();
        }

        // The nested list is visible only when c is true and projectList exists: c true with no
        // projectList still gives GONE, and c false always gives GONE.
        if ((Boolean) map.get("c")) {
            if (list_one != null) {
                vh.item_gzqy_rv.setVisibility(View.VISIBLE);
            } else {
                vh.item_gzqy_rv.setVisibility(View.GONE);

            }
        } else {
            vh.item_gzqy_rv.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_gzqy_name;
        List list_in;
        RecyclerView item_gzqy_rv;
        AdapterRepairItemInner adapterRepairItemInner;
        public VH(View itemView) {
            super(itemView);
            item_gzqy_name = (BaseTextView) itemView.findViewById(R.id.item_gzqy_name);

            item_gzqy_rv = (RecyclerView) itemView.findViewById(R.id.item_gzqy_rv);
            // Vertical layout, not reversed.
            item_gzqy_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayout.VERTICAL,false));
            list_in = new ArrayList();
            adapterRepairItemInner = new AdapterRepairItemInner(context,list_in);
            item_gzqy_rv.setAdapter(adapterRepairItemInner);
            // With nested scrolling off, the inner list moves with the outer list instead of
            // scrolling on its own.
            item_gzqy_rv.setNestedScrollingEnabled(false);
            item_gzqy_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // Flips c on the stored map itself, and list.set then writes that same map
                    // back at the same index.
                    map.put("c",!(Boolean) map.get("c"));
                    list.set(position,map);
                    notifyItemChanged(position);
                }
            });
        }
    }
}
