/*
 * Renders a list row with fixed text and a spreadsheet icon, identical for every row. The list
 * passed in only sets how many rows appear. Nothing is read from the elements, so changing them
 * has no visible effect beyond the row count.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterGongXiang extends RecyclerView.Adapter{
    private Context context;
    private List list;
    public AdapterGongXiang(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_gongxiang,null));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        // Neither the position nor the list contents are consulted; each bind sets the same image
        // and text.
        GlideUtil.setNormalBmp_fitCenter(context,R.drawable.excel, vh.item_gongxiang_img, true);
        vh.item_gongxiang_name.setText("期末考试机械制图押题（精）");
        vh.item_gongxiang_school.setText("西北大学");
        vh.item_gongxiang_time.setText("2019-7-12");
    }
    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {
        ImageView item_gongxiang_img;
        BaseTextView item_gongxiang_name;
        BaseTextView item_gongxiang_school;
        BaseTextView item_gongxiang_time;
        public VH(View itemView) {
            super(itemView);
            item_gongxiang_img=itemView.findViewById(R.id.item_gongxiang_img);
            item_gongxiang_name=itemView.findViewById(R.id.item_gongxiang_name);
            item_gongxiang_school=itemView.findViewById(R.id.item_gongxiang_school);
            item_gongxiang_time=itemView.findViewById(R.id.item_gongxiang_time);
        }
    }
}
