/*
 * Fills the rows of a RecyclerView whose content depends only on the list's size. Each row shows
 * its 1-based position as its rank, colors the first three rows by position and puts fixed text in
 * the remaining cells. Each element still passes through JsonHelper.objToMap, but the result is
 * discarded, and no click handling is attached.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterTeache_Bfw_Shizi1_N extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterTeache_Bfw_Shizi1_N(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teache_bfw_shizi1_n, null);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The converted Map is not kept, so the element's content reaches no cell, though the
        // conversion still runs once per bind.
        JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // Rank is position + 1, so the first row shows 1 and the eleventh shows 11. The color
        // chain below uses the same value: positions 0 to 2 get fixed colors and all others get
        // text_black.
        vh.item_teacht_bfw_shizi_sort.setText("" + (position + 1));
        if(position + 1 == 1){
            vh.item_teacht_bfw_shizi_sort.setTextColor(Color.parseColor("#38BCA4"));
        }else if(position + 1 == 2){
            vh.item_teacht_bfw_shizi_sort.setTextColor(Color.parseColor("#FF9600"));
        }else if(position + 1 == 3){
            vh.item_teacht_bfw_shizi_sort.setTextColor(Color.parseColor("#438FE2"));
        }else{
            vh.item_teacht_bfw_shizi_sort.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        // These texts are the same on every row, so only the rank cell differs between rows.
        vh.item_teacht_bfw_shizi_name.setText("示例学校");//学校名字
        vh.item_teacht_bfw_shizi_tnum.setText("5");//体检次数
        vh.item_teacht_bfw_shizi_sheng.setText("58.23");
        vh.item_teacht_bfw_shizi_shi.setText("77.53");
        vh.item_teacht_bfw_shizi_qu.setText("99.99");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the six cells of a row. No listener is set, so rows do not react to clicks.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_teacht_bfw_shizi_sort;
        BaseTextView item_teacht_bfw_shizi_name;
        BaseTextView item_teacht_bfw_shizi_tnum;
        BaseTextView item_teacht_bfw_shizi_sheng;
        BaseTextView item_teacht_bfw_shizi_shi;
        BaseTextView item_teacht_bfw_shizi_qu;

        public VH(View itemView) {
            super(itemView);
            item_teacht_bfw_shizi_sort = itemView.findViewById(R.id.item_teacht_bfw_shizi_sort);
            item_teacht_bfw_shizi_name = itemView.findViewById(R.id.item_teacht_bfw_shizi_name);
            item_teacht_bfw_shizi_tnum = itemView.findViewById(R.id.item_teacht_bfw_shizi_tnum);
            item_teacht_bfw_shizi_sheng = itemView.findViewById(R.id.item_teacht_bfw_shizi_sheng);
            item_teacht_bfw_shizi_shi = itemView.findViewById(R.id.item_teacht_bfw_shizi_shi);
            item_teacht_bfw_shizi_qu = itemView.findViewById(R.id.item_teacht_bfw_shizi_qu);
        }
    }
}
