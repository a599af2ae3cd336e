/*
 * Shows per-user account figures. Each row displays user name, phone, income count, total income,
 * total transfers, profit and income, each read from a row Map and formatted with
 * StringUtil.formatNullTo_. Tapping a row opens ActivityPlatformAccount for that row's userId. The
 * list is read at bind and click time and never modified here.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityPlatformAccount;

import java.util.List;
import java.util.Map;

/**
 *
 * 个人账户资产
 */
public class AdapterPersonnelAccount extends RecyclerView.Adapter {

    private Context context;
    /**
     * Row maps held by reference; each needs a "userId" entry for the click to pass a useful id.
     */
    private List list;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterPersonnelAccount(Context context, List list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_personnel_account, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Elements must be Maps, or the cast throws ClassCastException.
        Map<String, Object> itemData = (Map<String, Object>) list.get(position);
        VH vh = (VH) holder;
        vh.tv_userName.setText(StringUtil.formatNullTo_(itemData.get("userName")));
        vh.tv_incomeCount.setText(StringUtil.formatNullTo_(itemData.get("incomeCount")));
        vh.tv_totalIncome.setText(StringUtil.formatNullTo_(itemData.get("totalIncome")));
        vh.tv_totalTrans.setText(StringUtil.formatNullTo_(itemData.get("totalTrans")));
        vh.tv_profit.setText(StringUtil.formatNullTo_(itemData.get("profit")));
        vh.tv_income.setText(StringUtil.formatNullTo_(itemData.get("income")));
        vh.tv_phone.setText(StringUtil.formatNullTo_(itemData.get("phone")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private TextView tv_phone;
        private TextView tv_userName;
        private TextView tv_incomeCount;
        private TextView tv_totalIncome;
        private TextView tv_totalTrans;
        private TextView tv_profit;
        private TextView tv_income;

        public VH(View itemView) {
            super(itemView);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_userName = (TextView) itemView.findViewById(R.id.tv_userName);
            tv_incomeCount = (TextView) itemView.findViewById(R.id.tv_incomeCount);
            tv_totalIncome = (TextView) itemView.findViewById(R.id.tv_totalIncome);
            tv_totalTrans = (TextView) itemView.findViewById(R.id.tv_totalTrans);
            tv_profit = (TextView) itemView.findViewById(R.id.tv_profit);
            tv_income = (TextView) itemView.findViewById(R.id.tv_income);
            // The listener is set once per holder, and the row is looked up at click time, so a
            // recycled holder always acts on the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignore clicks that arrive with NO_POSITION, e.g. while the row is being
                    // removed.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map<String, Object> m = (Map<String, Object>) list.get(getAdapterPosition());
                    // The Intent names ActivityPlatformAccount directly. userId is the only extra,
                    // so nothing else from this row reaches that screen.
                    Intent intent = new Intent(context, ActivityPlatformAccount.class);
                    intent.putExtra("userId", StringUtil.formatNullTo_(m.get("userId")));
                    context.startActivity(intent);
                }
            });

        }
    }
}
