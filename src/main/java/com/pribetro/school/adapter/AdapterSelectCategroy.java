/*
 * Lists categories by name and hands the tapped category back to ActivitySelectCategroy. Binding
 * converts each element to a map through JsonHelper before reading name. The click calls the
 * activity's onItemClick, so the context must be that activity.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.yihaopin.ActivitySelectCategroy;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSelectCategroy extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterSelectCategroy(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_selectcategroy, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderOrg, int position) {
        final VH holder = (VH) holderOrg;
        // objToMap lets an element be any object JsonHelper can turn into a map; only the name key
        // is read.
        Map itemData = JsonHelper.getInstance().objToMap(list.get(position));

        holder.item_selectcategroy_name.setText(itemData.get("name")+"");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_selectcategroy_name;

        public VH(View itemView) {
            super(itemView);
            item_selectcategroy_name = itemView.findViewById(R.id.item_selectcategroy_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A holder being removed or rebound reports NO_POSITION, and the tap is then
                    // ignored.
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    // The list element itself, cast to Map, is what the activity receives.
                    Map itemData = (Map) list.get(position);
                    ((ActivitySelectCategroy)context).onItemClick(itemData);
                }
            });
        }
    }


}
