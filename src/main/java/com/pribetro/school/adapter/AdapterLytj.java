/*
 * Renders map rows as numbered RecyclerView items, each showing a user name and two figures, and
 * opens ActivityLytjDetail for the row that was tapped. The caller owns the list and the adapter
 * only reads it, so the caller must notify the adapter after changing it. A tap looks the row up
 * by its current adapter position and passes it to the detail screen as a JSON string under the
 * "data" extra.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.ActivityLytjDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * Every element must be a Map, because binding and clicks cast it without a check.
 */
public class AdapterLytj extends RecyclerView.Adapter {
    private Context context;
    private List list;
    public AdapterLytj(Context context, List list) {
        this.context=context;
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the item layout params suited
        // to the RecyclerView, while leaving the attaching to the RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_lytj,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map data=(Map)list.get(position);
        // The number is one-based display order, not a field of the row: position 0 shows 1 and
        // position 4 shows 5.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.item_lytj_name.setText(StringUtil.formatNullTo_(data.get("userName")));
        vh.item_lytj_lyzs.setText(StringUtil.formatNullTo_(data.get("receiveKindNum")));
        vh.item_lytj_jzje.setText(StringUtil.formatNullTo_(data.get("totalPrice")));
    }



    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Looks up the item's views once per inflated item, so each bind only sets text.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        LinearLayout item_lytj_ll;
        BaseTextView item_lytj_name;
        BaseTextView item_lytj_lyzs;
        BaseTextView item_lytj_jzje;
        public VH(View itemView) {
            super(itemView);
            btv_num=(BaseTextView)itemView.findViewById(R.id.btv_num);
            item_lytj_ll=(LinearLayout)itemView.findViewById(R.id.item_lytj_ll);
            item_lytj_name=(BaseTextView)itemView.findViewById(R.id.item_lytj_name);
            item_lytj_lyzs=(BaseTextView)itemView.findViewById(R.id.item_lytj_lyzs);
            item_lytj_jzje=(BaseTextView)itemView.findViewById(R.id.item_lytj_jzje) ;
            // The listener is attached once per holder, not on each bind, so it reads the position
            // when the tap happens instead of keeping the one from onBindViewHolder.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position=getAdapterPosition();
                    // getAdapterPosition returns RecyclerView.NO_POSITION when this holder is
                    // no longer tied to a data position, such as just after a removal and before
                    // the next layout. Reading the list with it would throw.
                    if (position==RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map data=(Map)list.get(position);

                    Intent intent=new Intent(context, ActivityLytjDetail.class);
                    // The row is serialized, so the receiving activity gets a string rather than
                    // the map object.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
                    context.startActivity(intent);
                }
            });
        }
    }
}
