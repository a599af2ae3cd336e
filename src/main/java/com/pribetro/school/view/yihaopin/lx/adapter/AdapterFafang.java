/*
 * Shows one card per record from a list of maps. Each card holds the applicant, the approver, the
 * approved count, the giver, the kind count and three timestamps, read from map keys of the same
 * names. Tapping a card opens ActivityFaFangDetail. onCreateViewHolder inflates item_fafang into a
 * VH, whose constructor finds the views once and attaches the click handler, so onBindViewHolder
 * only has to write text.
 */
package com.pribetro.school.view.yihaopin.lx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.ActivityFaFang;
import com.pribetro.school.view.yihaopin.lx.ActivityFaFangDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterFafang extends RecyclerView.Adapter {
    /**
     * Used to inflate rows and to start the detail screen. The click handler casts it to
     * ActivityFaFang, so passing any other context makes a tap throw ClassCastException.
     */
    private Context context;
    /**
     * Stored by reference, not copied, so the host's later edits show up only after it notifies
     * the adapter. It must be non-null because getItemCount calls size() on it, and every element
     * must be a Map.
     */
    private List list;

    public AdapterFafang(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_fafang, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final VH vh = (VH) holder;
        // A missing key gives null from map.get, so each value goes through
        // StringUtil.formatNullTo_ before it reaches setText.
        Map map = (Map) list.get(position);

        vh.btv_applyUserName.setText(StringUtil.formatNullTo_(map.get("applyUserName")));
        vh.btv_approveUserName.setText(StringUtil.formatNullTo_(map.get("approveUserName")));
        vh.btv_approveNum.setText(StringUtil.formatNullTo_(map.get("approveNum")));
        vh.btv_giveUserName.setText(StringUtil.formatNullTo_(map.get("giveUserName")));
        vh.btv_kindCount.setText(StringUtil.formatNullTo_(map.get("kindCount")));
        // The three timestamps pass through formatNullTo_ first and then DateUtil.showDateTime,
        // which turns the raw value into the displayed date text.
        vh.btv_applyTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("applyTime"))));
        vh.btv_approveTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("approveTime"))));
        vh.btv_giveTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("giveTime"))));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_kindCount;
        BaseTextView btv_applyTime;
        BaseTextView btv_applyUserName;
        BaseTextView btv_approveNum;
        BaseTextView btv_approveUserName;
        BaseTextView btv_approveTime;
        BaseTextView btv_giveUserName;
        BaseTextView btv_giveTime;
        public VH(View itemView) {
            super(itemView);

            btv_kindCount = (BaseTextView) itemView.findViewById(R.id.btv_kindCount);
            btv_applyTime = (BaseTextView) itemView.findViewById(R.id.btv_applyTime);
            btv_applyUserName = (BaseTextView) itemView.findViewById(R.id.btv_applyUserName);
            btv_approveNum = (BaseTextView) itemView.findViewById(R.id.btv_approveNum);
            btv_approveUserName = (BaseTextView) itemView.findViewById(R.id.btv_approveUserName);
            btv_approveTime = (BaseTextView) itemView.findViewById(R.id.btv_approveTime);
            btv_giveUserName = (BaseTextView) itemView.findViewById(R.id.btv_giveUserName);
            btv_giveTime = (BaseTextView) itemView.findViewById(R.id.btv_giveTime);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the tap happens rather than captured at bind time,
                    // because rows may have shifted since then. NO_POSITION means the row is being
                    // removed or is not laid out yet, so the tap is ignored.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    final Map map = (Map) list.get(position);

                    Intent intent = new Intent(context, ActivityFaFangDetail.class);
                    // The whole row map is sent as JSON under "data". Request code 1 is what
                    // ActivityFaFang receives back in onActivityResult.
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                    ((ActivityFaFang) context).startActivityForResult(intent, 1);
                }
            });

        }
    }
}
