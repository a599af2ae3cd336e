/*
 * Lists sign-in records, each with a date, a sign-in kind label, a result with its minute
 * interval, a time and an address. onBindViewHolder reads each value from the row's map by key
 * through StringUtil.formatNullTo_. The mode set with setType only changes the colour of the
 * result text, and the same colour applies to every row.
 */
package com.pribetro.school.view.person_mag.lx.adapter;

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

public class AdapterEmployeeTypeStatistics extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Only 1 changes behaviour: it selects the cF15A4A result colour, and every other value gives
     * c438FE2.
     */
    private int type = 0;

    public AdapterEmployeeTypeStatistics(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        VH vh = new VH(LayoutInflater.from(context).inflate(R.layout.item_employee_type_statistics, viewGroup, false));
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map map = (Map) list.get(i);
        vh.btv_today.setText(StringUtil.formatNullTo_(map.get("today")));
        // Only a "type" value of "1" gives the first label; any other value, a missing one
        // included, gives "下班签到".
        if ("1".equals(StringUtil.formatNullTo_(map.get("type")))) {
            vh.btv_type.setText("上班签到");
        } else
            vh.btv_type.setText("下班签到");
        // Builds result(interval)分钟: for example, resultStr "Late" and intervalMin 5 give
        // "Late(5)分钟".
        vh.btv_resultStr.setText(StringUtil.formatNullTo_(map.get("resultStr")) + "(" + StringUtil.formatNullTo_(map.get("intervalMin")) + ")" + "分钟");
        vh.btv_signTime.setText(StringUtil.formatNullTo_(map.get("signTime")));
        vh.btv_address.setText(StringUtil.formatNullTo_(map.get("address")));
        // The colour is set on every bind in both branches, so a recycled row never keeps the
        // other mode's colour.
        if (type == 1) {
            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        } else
            vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.c438FE2));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the five text cells of one row, found once when the row is inflated.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_today,btv_type,btv_resultStr,btv_signTime,btv_address;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_today = itemView.findViewById(R.id.btv_today);
            btv_type = itemView.findViewById(R.id.btv_type);
            btv_resultStr = itemView.findViewById(R.id.btv_resultStr);
            btv_signTime = itemView.findViewById(R.id.btv_signTime);
            btv_address = itemView.findViewById(R.id.btv_address);
        }
    }
}
