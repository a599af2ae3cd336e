/*
 * Lists application records as striped rows and opens a follow-up screen when a row is tapped.
 * onBindViewHolder fills each row from its Map: the "createTime", "approveTime" and "giveTime"
 * values are each split by TimeTo2.timeTo2 into a two-element array shown in two text views, and
 * the lqnum view gets "numPass" only for status "2". The click listener in VH reads the row's
 * current map and, by its status, starts ActivityApplyUse for a result or ActivityApplyDetail,
 * passing the map as JSON. The Context must be an ActivityApplylog, since the click casts it to
 * start those activities.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.TimeTo2;
import com.pribetro.school.view.yihaopin.ActivityApplyDetail;
import com.pribetro.school.view.yihaopin.ActivityApplyUse;
import com.pribetro.school.view.yihaopin.ActivityApplylog;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApplyLog extends RecyclerView.Adapter {
    private List list;
    private Context context;

    public AdapterApplyLog(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_applylog, null);

        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        Map map = (Map) list.get(position);

        // Rows alternate lightgray for even positions and white for odd. Both branches set a
        // colour so a recycled row never keeps the previous stripe.
        if (position % 2 == 0) {
            vh.item_applylog_ll.setBackgroundColor(context.getResources().getColor(R.color.lightgray));
        } else {
            vh.item_applylog_ll.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // timeTo2 is called twice per value, once for element 0 and once for element 1. A missing
        // key reaches it as the text "null" after formatNullTo_.
        String createTime = StringUtil.formatNullTo_("" + map.get("createTime"));
        vh.item_applylog_time.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(createTime)[0]));
        vh.item_applylog_timeSmall.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(createTime)[1]));

        String num = StringUtil.formatNullTo_("" + map.get("num"));
        vh.item_applylog_appnum.setText(StringUtil.remove0(num));

        vh.item_applylog_name.setText(StringUtil.formatNullTo_("" + map.get("goodsName")));
        vh.item_applylog_shenpi.setText(StringUtil.formatNullTo_("" + map.get("approverName")));

        String approveTime = StringUtil.formatNullTo_("" + map.get("approveTime"));
        vh.item_applylog_shenpiTime.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(approveTime)[0]));
        vh.item_applylog_shenpiTimeSmall.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(approveTime)[1]));

        vh.item_applylog_fafang.setText(StringUtil.formatNullTo_("" + map.get("giverName")));

        String giveTime = StringUtil.formatNullTo_("" + map.get("giveTime"));
        vh.item_applylog_fafangTime.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(giveTime)[0]));
        vh.item_applylog_fafangTimeSmall.setText(StringUtil.formatNullTo_(TimeTo2.timeTo2(giveTime)[1]));

        // Status is compared as text. An Integer 2 becomes "2" and matches, but a Double 2.0
        // becomes "2.0" and takes the else branch.
        String status = "" + map.get("status");
        if (status.equals("2")) {
            String numPass = StringUtil.formatNullTo_("" + map.get("numPass"));
            vh.item_applylog_lqnum.setText(StringUtil.remove0(numPass));
        } else {
            // The else branch still sets the text, so a recycled row that last showed a status "2"
            // record does not keep its old count.
            vh.item_applylog_lqnum.setText(StringUtil.formatNullTo_(""));
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        LinearLayout item_applylog_ll;
        BaseTextView item_applylog_time;
        BaseTextView item_applylog_timeSmall;
        BaseTextView item_applylog_appnum;
        BaseTextView item_applylog_name;
        BaseTextView item_applylog_shenpi;
        BaseTextView item_applylog_shenpiTime;
        BaseTextView item_applylog_shenpiTimeSmall;
        BaseTextView item_applylog_fafang;
        BaseTextView item_applylog_fafangTime;
        BaseTextView item_applylog_fafangTimeSmall;
        BaseTextView item_applylog_lqnum;

        public VH(View itemView) {
            super(itemView);

            // Views are looked up once per inflated row; the order of the lookups does not matter.
            item_applylog_time = itemView.findViewById(R.id.item_applylog_time);
            item_applylog_timeSmall = itemView.findViewById(R.id.item_applylog_timeSmall);
            item_applylog_name = itemView.findViewById(R.id.item_applylog_name);
            item_applylog_appnum = itemView.findViewById(R.id.item_applylog_appnum);
            item_applylog_shenpi = itemView.findViewById(R.id.item_applylog_shenpi);
            item_applylog_fafang = itemView.findViewById(R.id.item_applylog_fafang);
            item_applylog_lqnum = itemView.findViewById(R.id.item_applylog_lqnum);
            item_applylog_ll = itemView.findViewById(R.id.item_applylog_ll);
            item_applylog_shenpiTime = itemView.findViewById(R.id.item_applylog_shenpiTime);
            item_applylog_shenpiTimeSmall = itemView.findViewById(R.id.item_applylog_shenpiTimeSmall);
            item_applylog_fafangTime = itemView.findViewById(R.id.item_applylog_fafangTime);
            item_applylog_fafangTimeSmall = itemView.findViewById(R.id.item_applylog_fafangTimeSmall);


            // The listener is attached once per holder and reads the position at click time, so
            // after recycling it acts on whichever record the row shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION comes back when the row was removed or the data changed
                    // before the next layout. Returning here avoids list.get(-1).
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(adapterPosition);

                    // "0" opens ActivityApplyUse with request code 1, so ActivityApplylog gets a
                    // result back. Every other value, including a missing key read as "null",
                    // opens ActivityApplyDetail with no result.
                    String status = "" + map.get("status");
                    if (status.equals("0")) {
                        Intent intent = new Intent(context, ActivityApplyUse.class);
                        // The whole row map goes across as one JSON string under the "data" extra.
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                        ((ActivityApplylog) context).startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(context, ActivityApplyDetail.class);
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                        ((ActivityApplylog) context).startActivity(intent);
                    }

                }
            });
        }
    }
}
