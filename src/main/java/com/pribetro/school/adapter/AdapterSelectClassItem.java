/*
 * Lists sessions, each row showing the session name and a nested four-column grid of its classes.
 * Every bind builds a fresh AdapterSelectClassGrid from the row's classList. It passes the row's
 * own map as the grid's cMap, so a single-select tap in the grid writes className into this
 * session map and returns it. The floor label is hidden on every row.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSelectClassItem extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterSelectClassItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_classroom_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderOrg, int position) {
        final VH holder = (VH) holderOrg;
        final Map<String, Object> map = (Map<String, Object>) list.get(position);

        String sessionName = StringUtil.formatNullTo_(map.get("sessionName"));
        holder.btv_unitNum.setText(sessionName);

        // A new grid adapter is made on each bind, so a recycled row does not keep the previous
        // session's classes; JsonHelper turns the classList value into the list the grid reads.
        holder.brv_item_grid.setAdapter(new AdapterSelectClassGrid(context, JsonHelper.getInstance().objToList(map.get("classList"))).setcMap(map));

        holder.btv_floorNum.setVisibility(View.GONE);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_unitNum;
        BaseTextView btv_floorNum;
        BaseRecyclerView brv_item_grid;

        public VH(View itemView) {
            super(itemView);
            btv_unitNum = itemView.findViewById(R.id.btv_unitNum);
            btv_floorNum = itemView.findViewById(R.id.btv_floorNum);
            brv_item_grid = itemView.findViewById(R.id.brv_item_grid);

            // The layout manager is set once per holder, because the nested view is reused across
            // binds and only its adapter is replaced.
            brv_item_grid.setLayoutManager(new GridLayoutManager(context, 4));
        }
    }
}
