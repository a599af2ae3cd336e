/*
 * Binds a history of declared values, one row per record. Each row shows the declareTime entry
 * formatted by DateUtil.showDateTime and the value followed by its unit. Values whose isAbnormal
 * is "1" are drawn in colour cF15A4A, all others in text_black.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterHealthMoreDetails extends RecyclerView.Adapter {
    private List list;
    private Context context;

    private OnItemClickListener onItemClickListener;
    public AdapterHealthMoreDetails setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public AdapterHealthMoreDetails(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_health_more_details, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        vh.tv_date.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("declareTime"))));
        // Value and unit are joined with no separator, so the unit must carry any spacing it
        // needs.
        vh.tv_value.setText(StringUtil.formatNullTo_(map.get("value")) + StringUtil.formatNullTo_(map.get("unit")));
        // Both branches set the colour, because a reused holder would otherwise keep an abnormal
        // value's colour.
        if("1".equals(StringUtil.formatNullTo_(map.get("isAbnormal")))){
            vh.tv_value.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        }else {
            vh.tv_value.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Views are looked up once per inflated row and reused across binds.
     */
    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private TextView tv_value;

        public VH(View itemView) {
            super(itemView);

            tv_date = itemView.findViewById(R.id.tv_date);
            tv_value = itemView.findViewById(R.id.tv_value);
        }

    }
}
