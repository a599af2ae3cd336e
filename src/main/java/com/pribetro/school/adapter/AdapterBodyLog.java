/*
 * Shows an outer list whose items are themselves lists, and renders each one as a horizontal row.
 * Each row uses a nested AdapterBodyLogDetail that displays the result value of every inner item.
 * Each bind builds a fresh inner adapter for the row, and a null inner list clears the row's
 * adapter instead.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;

import java.util.List;

public class AdapterBodyLog extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterBodyLog(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_bodylog, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        List list_item = (List) list.get(position);

        VH vh = (VH) holder;

        if (list_item != null) {
            vh.list_detail = list_item;

            // The key must be set before the adapter is attached, because the inner adapter reads
            // it each time it binds an item.
            vh.adapterBodyLogDetail = new AdapterBodyLogDetail(context, vh.list_detail);
            vh.adapterBodyLogDetail.setKey("result");
            vh.item_bodylog_rv.setAdapter(vh.adapterBodyLogDetail);
        } else {
            vh.item_bodylog_rv.setAdapter(null);
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        RecyclerView item_bodylog_rv;
        AdapterBodyLogDetail adapterBodyLogDetail;
        List list_detail;


        public VH(View itemView) {
            super(itemView);


            item_bodylog_rv = (RecyclerView) itemView.findViewById(R.id.item_bodylog_rv);

            // The layout manager is set once per holder here, so rebinding only swaps the adapter.
            // Nested scrolling is turned off so the inner row does not dispatch nested scroll
            // events to its parents.
            LinearLayoutManager linearLayoutManager_product = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            item_bodylog_rv.setLayoutManager(linearLayoutManager_product);

            item_bodylog_rv.setNestedScrollingEnabled(false);

        }
    }
}
