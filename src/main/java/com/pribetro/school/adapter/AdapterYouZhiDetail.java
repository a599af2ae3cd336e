/*
 * Builds one row per list entry from the item_youzhi_detail layout. Each row's holder looks up the
 * position, salary, department, count and person text views, an icon and a flexbox container once,
 * when the row is created. onBindViewHolder then only casts the holder. The list sets the row
 * count, and the adapter keeps the reference it was given rather than a copy.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterYouZhiDetail extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterYouZhiDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_youzhi_detail,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so the list must not be null.
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{

        BaseTextView item_youzhi_detail_zhiwei,item_youzhi_detail_salary,item_youzhi_detail_bumen,item_youzhi_detail_num,item_youzhi_detail_person;
        ImageView item_youzhi_detail_icon;
        FlexboxLayout item_youzhi_detail_rl;

        /**
         * Each view is looked up by id once per inflated row and kept for reuse when the row is
         * recycled.
         */
        public VH(View itemView) {
            super(itemView);
            item_youzhi_detail_zhiwei = (BaseTextView) itemView.findViewById(R.id.item_youzhi_detail_zhiwei);
            item_youzhi_detail_salary = (BaseTextView) itemView.findViewById(R.id.item_youzhi_detail_salary);
            item_youzhi_detail_bumen = (BaseTextView) itemView.findViewById(R.id.item_youzhi_detail_bumen);
            item_youzhi_detail_num = (BaseTextView) itemView.findViewById(R.id.item_youzhi_detail_num);
            item_youzhi_detail_person = (BaseTextView) itemView.findViewById(R.id.item_youzhi_detail_person);
            item_youzhi_detail_icon = (ImageView) itemView.findViewById(R.id.item_youzhi_detail_icon);
            item_youzhi_detail_rl = (FlexboxLayout) itemView.findViewById(R.id.item_youzhi_detail_rl);
        }
    }
}
