/*
 * Shows one row per office function and reads the name through JsonHelper's objToMap on each bind;
 * no click handling is set on the rows.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;

import java.util.List;
import java.util.Map;

/**
 * Office function list: each item is a map whose "name" is shown.
 */
public class AdapterBangong extends RecyclerView.Adapter {
    private List list;
    private Activity activity;

    public AdapterBangong(List list, Activity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(activity).inflate(R.layout.item_team, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // objToMap converts the element; concatenating with "" turns a missing name into the text
        // null.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        ((VH) holder).item_team_name.setText(map.get("name") + "");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return list == null ? 0 : list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView item_team_name;

        public VH(View itemView) {
            super(itemView);
            item_team_name = itemView.findViewById(R.id.item_team_name);
        }
    }
}
