/*
 * Shows a vertical list of rows, each holding a horizontal strip built by a nested
 * AdapterJGDataDetail from the row map's "data" list. Each bind creates a new child adapter and
 * passes it the parent row's position and the FragmentSelf stored here. setFragmentSelf has to be
 * called before rows bind, because binding reads the field at that moment and a child built
 * earlier keeps a null fragment.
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
import com.pribetro.school.view.person_mag.FragmentSelf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterJGData extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * Null until setFragmentSelf is called; it is only handed on to child adapters and never used
     * here.
     */
    private FragmentSelf fragmentSelf;

    public AdapterJGData(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_jgdata, null));

        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        Map data = JsonHelper.getInstance().objToMap(list.get(position));

        List data2 = (List) data.get("data");

        // A row without a data list gets an empty strip instead of a null list for the child
        // adapter.
        if (data2 == null) {
            data2 = new ArrayList();
        }

        // A new child adapter on every bind means the strip always matches the row's current data
        // and position. It is kept on the holder so the current one can be reached for this row.
        vh.adapterJGDataDetail = new AdapterJGDataDetail(context, data2);
        // The child gets the parent position so it can identify which outer row its items belong
        // to.
        vh.adapterJGDataDetail.setParentPosi(position);
        vh.adapterJGDataDetail.setFragmentSelf(fragmentSelf);

        vh.item_jgdata_rv.setAdapter(vh.adapterJGDataDetail);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        RecyclerView item_jgdata_rv;
        AdapterJGDataDetail adapterJGDataDetail;

        public VH(View itemView) {
            super(itemView);
            item_jgdata_rv = itemView.findViewById(R.id.item_jgdata_rv);

            // Each row's items scroll horizontally from left to right.
            item_jgdata_rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public FragmentSelf getFragmentSelf() {
        return fragmentSelf;
    }

    public void setFragmentSelf(FragmentSelf fragmentSelf) {
        this.fragmentSelf = fragmentSelf;
    }
}
