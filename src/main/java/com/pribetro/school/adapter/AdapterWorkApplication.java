/*
 * RecyclerView adapter that lists the user's own office applications and opens the approval screen
 * for a tapped one. Binding turns each list item into a Map with JsonHelper.objToMap. It fills the
 * two times and the reason behind grey HTML labels, and maps the numeric type and status codes to
 * an icon, a label and a coloured status. A row click reads the item at the holder's current
 * position and retargets the host Activity's own intent to ActivityWorkApplicationApproval with
 * that item's extras and page 1. It then starts it for result with request code 1.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityWorkApplicationApproval;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 个人的办公列表
 */
public class AdapterWorkApplication extends RecyclerView.Adapter {

    /**
     * Cast to Activity when a row is clicked, so the adapter must be built with an Activity
     * context.
     */
    private Context context;
    /**
     * The constructor keeps the caller's list itself rather than a copy, so getItemCount and the
     * click handler see later changes to it, and the caller must notify the adapter after changing
     * it.
     */
    private List list;

    public AdapterWorkApplication(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_work_application, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Every field below is read as "" + value, so a missing key reaches formatNullTo_ as the
        // text "null".
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // Only the label sits inside the grey font tag; the value after it keeps the view's own
        // colour.
        vh.btv_startDateStr.setText(Html.fromHtml("<font color='#999999'>开始时间：</font>" + StringUtil.formatNullTo_("" + map.get("startDateStr"))));
        vh.btv_endDateStr.setText(Html.fromHtml("<font color='#999999'>结束时间：</font>" + StringUtil.formatNullTo_("" + map.get("endDateStr"))));
        vh.btv_reason.setText(Html.fromHtml("<font color='#999999'>事由：</font>" + StringUtil.formatNullTo_("" + map.get("reason"))));
        vh.btv_applyTime.setText(StringUtil.formatNullTo_("" + map.get("applyTime")));

        // Maps type codes "0" to "4" to an icon and label; any other code changes neither view, so
        // a recycled holder keeps what it showed before.
        switch (StringUtil.formatNullTo_("" + map.get("type"))) {
            case "0"://请假
                vh.iv_type.setImageResource(R.mipmap.office_leave);
                vh.btv_type.setText("请假");
                break;
            case "1"://补签到
                vh.iv_type.setImageResource(R.mipmap.office_supplement_signature);
                vh.btv_type.setText("补签到");
                break;
            case "2"://加班
                vh.iv_type.setImageResource(R.mipmap.office_overtime);
                vh.btv_type.setText("加班");
                break;
            case "3"://公差
                vh.iv_type.setImageResource(R.mipmap.office_evection);
                vh.btv_type.setText("公差");
                break;
            case "4"://外出
                vh.iv_type.setImageResource(R.mipmap.office_go_out);
                vh.btv_type.setText("公出");
                break;
        }

        // Status codes here run 0 pending, 1 in progress, 2 passed, 3 rejected, 4 withdrawn, each
        // with its own colour; other codes leave the previous text and colour.
        switch (StringUtil.formatNullTo_("" + map.get("status"))) {
            case "0"://待审批
                vh.btv_status.setText("待审批");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.c438FE2));
                break;
            case "1"://审批中
                vh.btv_status.setText("审批中");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.cFF9600));
                break;
            case "2"://通过
                vh.btv_status.setText("通过");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.checked_green));
                break;
            case "3"://未通过
                vh.btv_status.setText("未通过");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                break;
            case "4"://已撤销
                vh.btv_status.setText("已撤销");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.text_gray999));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per holder and wires a single row click that always reads the
     * current item rather than the one bound at creation.
     */
    private class VH extends RecyclerView.ViewHolder {

        private BaseTextView btv_type;
        private BaseTextView btv_startDateStr;
        private BaseTextView btv_endDateStr;
        private BaseTextView btv_reason;
        private BaseTextView btv_applyTime;
        private BaseTextView btv_status;
        private ImageView iv_type;

        public VH(View itemView) {
            super(itemView);
            iv_type = itemView.findViewById(R.id.iv_type);
            btv_type = itemView.findViewById(R.id.btv_type);
            btv_startDateStr = itemView.findViewById(R.id.btv_startDateStr);
            btv_endDateStr = itemView.findViewById(R.id.btv_endDateStr);
            btv_applyTime = itemView.findViewById(R.id.btv_applyTime);
            btv_status = itemView.findViewById(R.id.btv_status);
            btv_reason = itemView.findViewById(R.id.btv_reason);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    // NO_POSITION is returned while the holder is unbound or its
                    // item is being removed.
                    if (pos == RecyclerView.NO_POSITION) return;
                    // Unlike binding, which goes through objToMap, this casts the item straight to
                    // Map, so the click relies on list items being Maps.
                    Map map = (Map) list.get(pos);

                    // This is the host Activity's own Intent object, so the target class and
                    // extras set here stay on it after the click.
                    Intent intent = ((Activity) context).getIntent();
                    intent.setClass(context, ActivityWorkApplicationApproval.class);
                    if (map != null) {
                        intent.putExtra("applyId", "" + map.get("id"));
                        intent.putExtra("type", "" + map.get("type"));
                        // Status is passed to formatNullTo_ as the raw value, while the other
                        // extras use "" + value and so carry "null" for a missing key.
                        intent.putExtra("status", StringUtil.formatNullTo_(map.get("status")));
                        intent.putExtra("name", "" + map.get("name"));
                        // Page 1 marks the personal list; the approval list sends 0 for the same
                        // target screen.
                        intent.putExtra("page", 1);
                    }
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }

}
