/*
 * Shows rows in which every row gets the same fixed title and time text. The list only sets the
 * row count. VH also finds a point TextView and two LinearLayouts that onBindViewHolder never
 * changes.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterLiuZhuan extends RecyclerView.Adapter {

    private Context context;


    private List list;

    public AdapterLiuZhuan(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating without a parent drops the root element's layout_ size attributes.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_liuzhuan, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // The text is the same for every position; the list's elements are never read.
        vh.item_liuzhuan_name.setText("关于学校运动会报名的通知");
        vh.item_liuzhuan_time.setText("2019-7-12 18:58:17");
    }

    @Override
    public int getItemCount() {
        // The list controls only the number of rows and must be non-null.
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView item_liuzhuan_point;
        BaseTextView item_liuzhuan_name;
        BaseTextView item_liuzhuan_time;
        LinearLayout item_liuzhuan_gslz;
        LinearLayout item_liuzhuan_ing;

        public VH(View itemView) {
            super(itemView);
            item_liuzhuan_point = (TextView) itemView.findViewById(R.id.item_liuzhuan_point);
            item_liuzhuan_name = (BaseTextView) itemView.findViewById(R.id.item_liuzhuan_name);
            item_liuzhuan_time = (BaseTextView) itemView.findViewById(R.id.item_liuzhuan_time);
            item_liuzhuan_gslz = (LinearLayout) itemView.findViewById(R.id.item_liuzhuan_gslz);
            item_liuzhuan_ing = (LinearLayout) itemView.findViewById(R.id.item_liuzhuan_ing);
        }
    }
}
