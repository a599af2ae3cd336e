/*
 * Shows medication records read-only, one row per item, with its creation time, goods, brand,
 * model, total count, unit and remaining stock. Each element goes through JsonHelper.objToMap and
 * each value through StringUtil_LX.toNull at bind time. Holders only look up their views, and
 * binding does all the filling.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil_LX;

import java.util.List;
import java.util.Map;

public class AdapterMedicationRecord extends RecyclerView.Adapter{
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;
    /**
     * Returns the adapter itself so this call can be chained after the constructor.
     */
    public AdapterMedicationRecord setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * The list reference is kept as given, and getItemCount reads its size on each call.
     */
    public AdapterMedicationRecord(Context context, List list){
        this.context=context;
        this.list=list;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_medication_record, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        // Every field is looked up by key on each bind, and a missing key shows whatever
        // StringUtil_LX.toNull yields for null.
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        vh.tv_createTime.setText(StringUtil_LX.toNull(map.get("createTime")));
        vh.tv_goodsName.setText(StringUtil_LX.toNull(map.get("goodsName")));
        vh.tv_brandName.setText(StringUtil_LX.toNull(map.get("brandName")));
        vh.tv_modelName.setText(StringUtil_LX.toNull(map.get("modelName")));
        vh.tv_totalCount.setText(StringUtil_LX.toNull(map.get("totalCount")));
        vh.tv_minUnit.setText(StringUtil_LX.toNull(map.get("minUnit")));
        vh.tv_currSurplus.setText(StringUtil_LX.toNull(map.get("currSurplus")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Caches the row's seven TextViews so that binding needs no repeated findViewById.
     */
    private class VH extends RecyclerView.ViewHolder{
        private TextView tv_createTime;
        private TextView tv_goodsName;
        private TextView tv_brandName;
        private TextView tv_modelName;
        private TextView tv_totalCount;
        private TextView tv_minUnit;
        private TextView tv_currSurplus;

        public VH(@NonNull View itemView) {
            super(itemView);
            tv_createTime=itemView.findViewById(R.id.tv_createTime);
            tv_goodsName=itemView.findViewById(R.id.tv_goodsName);
            tv_brandName=itemView.findViewById(R.id.tv_brandName);
            tv_modelName=itemView.findViewById(R.id.tv_modelName);
            tv_totalCount=itemView.findViewById(R.id.tv_totalCount);
            tv_minUnit=itemView.findViewById(R.id.tv_minUnit);
            tv_currSurplus=itemView.findViewById(R.id.tv_currSurplus);
        }
    }}
