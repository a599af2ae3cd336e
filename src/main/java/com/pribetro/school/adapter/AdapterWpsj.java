/*
 * Shows a numbered list of goods, each a Map with a goods name and a supplier count, and opens a
 * detail screen for the row the user taps. onBindViewHolder fills the three text views. The click
 * listener, set up once in VH, reads the current adapter position, turns that row's map into JSON
 * and starts ActivityWpsjDetail with it.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.ActivityWpsjDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWpsj extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterWpsj(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wpsj, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);

        // The row number is position + 1, so the first row shows 1.
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.btv_goodsName.setText(StringUtil.formatNullTo_(map.get("goodsName")));
        vh.btv_supplierCount.setText(StringUtil.formatNullTo_(map.get("supplierCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num, btv_goodsName, btv_supplierCount;

        public VH(View itemView) {
            super(itemView);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_goodsName = itemView.findViewById(R.id.btv_goodsName);
            btv_supplierCount = itemView.findViewById(R.id.btv_supplierCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays correct after inserts or removals above the row. NO_POSITION means the
                    // row is being removed, so the tap is ignored.
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(posi);
                    Intent intent = new Intent(context, ActivityWpsjDetail.class);
                    // The detail screen receives the whole row as a JSON string under the "data"
                    // extra.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    // No new-task flag is added here, so context needs to be an Activity for this
                    // start to work.
                    context.startActivity(intent);
                }
            });
        }
    }


}
