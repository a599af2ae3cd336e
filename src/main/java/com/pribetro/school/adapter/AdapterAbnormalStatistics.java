/*
 * Binds attendance exception records. Each list entry is a Map whose day, commute name, sign name,
 * sign result, sign time and address are shown in six text views, each value passed through
 * StringUtil.formatNullTo_ first. A single adapter-wide type, set through setType, decides whether
 * the sign result gets a highlight colour. Rows already on screen only pick up a new type when
 * they are bound again.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterAbnormalStatistics extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Starts at 0; only the value 1 changes how rows look.
     */
    private int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public AdapterAbnormalStatistics(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false gives the row layout params from the RecyclerView without
        // attaching it, since RecyclerView attaches rows itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_abnormal_statistics, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // List entries must be Maps; any other element fails this cast during binding.
        Map map = (Map) list.get(position);
        vh.btv_day.setText(StringUtil.formatNullTo_(map.get("day")));
        vh.btv_commuteName.setText(StringUtil.formatNullTo_(map.get("commuteName")));
        vh.btv_signName.setText(StringUtil.formatNullTo_(map.get("signName")));
        vh.btv_signResult.setText(StringUtil.formatNullTo_(map.get("signResult")));
        vh.btv_signTime.setText(StringUtil.formatNullTo_(map.get("signTime")));
        vh.btv_address.setText(StringUtil.formatNullTo_(map.get("address")));

        // Only type 1 sets a colour; for other types the sign result keeps the colour the view
        // already has.
        if (type == 1) {
            vh.btv_signResult.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_day;
        BaseTextView btv_commuteName;
        BaseTextView btv_signName;
        BaseTextView btv_signResult;
        BaseTextView btv_signTime;
        BaseTextView btv_address;

        public VH(View itemView) {
            super(itemView);
            this.btv_day = (BaseTextView) itemView.findViewById(R.id.btv_day);
            this.btv_commuteName = (BaseTextView) itemView.findViewById(R.id.btv_commuteName);
            this.btv_signName = (BaseTextView) itemView.findViewById(R.id.btv_signName);
            this.btv_signResult = (BaseTextView) itemView.findViewById(R.id.btv_signResult);
            this.btv_signTime = (BaseTextView) itemView.findViewById(R.id.btv_signTime);
            this.btv_address = (BaseTextView) itemView.findViewById(R.id.btv_address);
        }
    }
}
