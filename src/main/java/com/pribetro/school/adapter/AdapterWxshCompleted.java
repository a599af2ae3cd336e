/*
 * Binds rows of the item_wxsh_c layout, caching its text views in each holder. The row count is
 * fixed at 50 and does not depend on the list passed in. Binding writes only the row's position
 * into the number field, so the other cached views keep whatever the layout itself provides.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

//维修审核 已完成adapter
public class AdapterWxshCompleted extends RecyclerView.Adapter {


    private Context context;
    private List list;

    public AdapterWxshCompleted(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, so no view type is needed.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_wxsh_c, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Positions start at 0, so the first row shows "0" and the last "49".
        vh.item_wxsh_c_num.setText(""+position);
    }

    @Override
    public int getItemCount() {
        // The count is fixed, so the list size has no effect on how many rows appear.
        return 50;
    }

    /**
     * Fields declared after the constructor are still holder fields, so the constructor can assign
     * them before their declarations.
     */
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_wxsh_c_num;
        BaseTextView item_wxsh_c_name;
        BaseTextView item_wxsh_c_time;
        BaseTextView item_wxsh_c_danwei;
        BaseTextView item_wxsh_c_repairname;
        BaseTextView item_wxsh_c_time_total;
        BaseTextView item_wxsh_c_time_wx;
        public VH(@NonNull View itemView) {
            super(itemView);
            item_wxsh_c_num = itemView.findViewById(R.id.item_wxsh_c_num);
            item_wxsh_c_danwei = itemView.findViewById(R.id.item_wxsh_c_danwei);
            item_wxsh_c_repairname = itemView.findViewById(R.id.item_wxsh_c_repairname);
            item_wxsh_c_des = itemView.findViewById(R.id.item_wxsh_c_des);
            item_wxsh_c_address = itemView.findViewById(R.id.item_wxsh_c_address);
            item_wxsh_c_name = itemView.findViewById(R.id.item_wxsh_c_name);
            item_wxsh_c_time = itemView.findViewById(R.id.item_wxsh_c_time);
            item_wxsh_c_time_total = itemView.findViewById(R.id.item_wxsh_c_time_total);
            item_wxsh_c_time_wx = itemView.findViewById(R.id.item_wxsh_c_time_wx);
            item_wxsh_money_total = itemView.findViewById(R.id.item_wxsh_money_total);
            item_wxsh_money_cailiao = itemView.findViewById(R.id.item_wxsh_money_cailiao);
            item_wxsh_money_gongshi = itemView.findViewById(R.id.item_wxsh_money_gongshi);
            item_wxsh_money_guanli = itemView.findViewById(R.id.item_wxsh_money_guanli);
        }

        BaseTextView item_wxsh_c_des;
        BaseTextView item_wxsh_c_address;


        BaseTextView item_wxsh_money_cailiao;
        BaseTextView item_wxsh_money_gongshi;
        BaseTextView item_wxsh_money_guanli;

        BaseTextView item_wxsh_money_total;
    }
}
