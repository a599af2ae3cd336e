/*
 * Shows a two-level list: each outer row names an area and can expand a nested list of its
 * "premisesList" entries, drawn by AdapterGuZhangQuYuInner. Each holder creates its own inner list
 * and adapter once, and each bind refills that list from the current record. Tapping the name
 * flips the record's Boolean "c" and rebinds only that row, which shows or hides the nested list.
 * Every record must carry "c" as a Boolean, because bind unboxes it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterGuZhangQuYu extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterGuZhangQuYu(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_gzqy,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map data = JsonHelper.getInstance().objToMap(list.get(position));

        vh.item_gzqy_name.setText(data.get("name") + "");
        List premisesList = (List) data.get("premisesList");
        if (null != premisesList) {
            // The list is refilled in place, so the inner adapter created in VH keeps the same
            // list object. When premisesList is absent the old contents remain, but the branch
            // below hides the view in that case.
            vh.list_in.clear();
            vh.list_in.addAll(premisesList);
            vh.adapterGuZhangQuYuInner.notifyDataSetChanged();
        }

        //展开&关闭
        boolean c = (boolean) data.get("c");
        // The nested list is visible only when c is true and premisesList exists. For example, c
        // true with no list still hides it.
        if (c) {
            if (null != premisesList) {
                vh.item_gzqy_rv.setVisibility(View.VISIBLE);
            }else {
                vh.item_gzqy_rv.setVisibility(View.GONE);
            }
        }else {
            vh.item_gzqy_rv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_gzqy_name;

        RecyclerView item_gzqy_rv;
        List list_in;
        AdapterGuZhangQuYuInner adapterGuZhangQuYuInner;
        public VH(View itemView) {
            super(itemView);
            item_gzqy_name = itemView.findViewById(R.id.item_gzqy_name);
            item_gzqy_rv = itemView.findViewById(R.id.item_gzqy_rv);
            item_gzqy_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            list_in = new ArrayList();
            adapterGuZhangQuYuInner = new AdapterGuZhangQuYuInner(context, list_in);
            item_gzqy_rv.setAdapter(adapterGuZhangQuYuInner);

            // Nested scrolling is turned off so the inner list does not scroll on its own inside
            // the outer row.
            item_gzqy_rv.setNestedScrollingEnabled(false);
            item_gzqy_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map data = (Map) list.get(position);
                    // Flips the expansion flag. With c previously false, the next bind shows the
                    // nested list if premisesList exists.
                    data.put("c", !(boolean) data.get("c"));
                    list.set(position,data);
                    // notifyItemChanged rebinds only this row, which reapplies the visibility rule
                    // above.
                    notifyItemChanged(position);                //局部刷新
                }
            });

        }
    }
}
