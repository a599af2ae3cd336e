/*
 * Binds payment records from a list of Maps into read-only rows showing payer, phone, time,
 * source, channel and amount; the rows have no click handling. The type field is only stored and
 * returned by its accessors and plays no part in binding.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterDailyAccount extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type;
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterDailyAccount(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_daily_account, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // payTime is passed through StringUtil.formatNullTo_ before DateUtil.showDateTime formats
        // it for display.
        vh.tv_payTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("payTime"))));
        vh.tv_sourceName.setText(StringUtil.formatNullTo_(map.get("sourceName")));
        // Channel label: a type of "1" gives the first fixed label, and any other value, a missing
        // one included, gives the second.
        vh.tv_type.setText(StringUtil.formatNullTo_(map.get("type")).equals("1")?"微信":"支付宝");
        vh.tv_userName.setText(StringUtil.formatNullTo_(map.get("userName")));
        // The amount is shown as the text from formatNullTo_, with no number formatting applied
        // here.
        vh.tv_amount.setText(StringUtil.formatNullTo_(map.get("amount")));
        vh.tv_phone.setText(StringUtil.formatNullTo_(map.get("phone")));
        // The color comes from paytype, a different key from type above: "1" selects cB58E71 and
        // anything else selects cF15A4A. Both branches set a color because holders are recycled
        // and would otherwise keep the previous row's color.
        if("1".equals(StringUtil.formatNullTo_(map.get("paytype")))){
            vh.tv_amount.setTextColor(context.getResources().getColor(R.color.cB58E71));
        }else{
            vh.tv_amount.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        }
   }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_phone;
        private TextView tv_userName;
        private TextView tv_payTime;
        private TextView tv_sourceName;
        private TextView tv_type;
        private TextView tv_amount;

        public VH(View itemView) {
            super(itemView);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_userName = itemView.findViewById(R.id.tv_userName);
            tv_payTime = itemView.findViewById(R.id.tv_payTime);
            tv_sourceName = itemView.findViewById(R.id.tv_sourceName);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_amount = itemView.findViewById(R.id.tv_amount);
        }
    }
}
