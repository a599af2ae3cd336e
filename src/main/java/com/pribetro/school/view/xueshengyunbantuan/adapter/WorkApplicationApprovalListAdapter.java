/*
 * Shows work applications in a RecyclerView with applicant name, type, date range, duration text,
 * apply time, an optional manager-record tag and an approval status. Each list element must be a
 * Map, since both bind and click cast it directly. Bind reads the keys and grays every part of the
 * start, end and apply date strings after their first 10 characters. Tapping a row opens
 * StudentYunWorkApplicationApprovalActivity for result. It passes a copy of the host Activity's
 * extras plus the row's id, type, name, approveStatus and page 0.
 */
package com.pribetro.school.view.xueshengyunbantuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunWorkApplicationApprovalActivity;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class WorkApplicationApprovalListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference; getItemCount reads the caller's list size on each call, so the host must
     * notify the adapter after changing it.
     */
    private List list;

    public WorkApplicationApprovalListAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item root's layout attributes are not resolved against the
        // RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_work_application_approval_list, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Cast straight to Map, unlike WorkApplicationAdapter, which converts each element through
        // JsonHelper.
        Map map = (Map) list.get(position);
        // For a value shaped like yyyy-MM-dd HH:mm, substring(0, 10) keeps yyyy-MM-dd in the
        // default colour and substring(10) puts " HH:mm" in the gray tag; exactly 10 characters
        // leaves an empty gray part.
        String startDateStr = StringUtil.formatNullTo_(map.get("startDateStr"));
        // The first 10 characters show in the default colour and the rest in gray. A value shorter
        // than 10 characters is shown as it is.
        vh.btv_startDateStr.setText(startDateStr.length() < 10 ? (CharSequence) startDateStr : Html.fromHtml(startDateStr.substring(0, 10) + "<font color='#999999'>" + startDateStr.substring(10) + "</font>"));

        String endDateStr = StringUtil.formatNullTo_(map.get("endDateStr"));
        vh.btv_endDateStr.setText(endDateStr.length() < 10 ? (CharSequence) endDateStr : Html.fromHtml(endDateStr.substring(0, 10) + "<font color='#999999'>" + endDateStr.substring(10) + "</font>"));

        // The "" + prefix turns a missing key into the text "null" before formatNullTo_ sees it.
        vh.btv_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        vh.btv_durationDesc.setText(StringUtil.formatNullTo_("" + map.get("durationDesc")));

        String applyTime = StringUtil.formatNullTo_(map.get("applyTime"));
        // applyTime uses the same 10-character split as the start and end dates.
        vh.btv_applyTime.setText(applyTime.length() < 10 ? (CharSequence) applyTime : Html.fromHtml(applyTime.substring(0, 10) + "<font color='#999999'>" + applyTime.substring(10) + "</font>"));

        // Only the string "1" shows the tag; both branches set visibility and text, so a recycled
        // holder never keeps the tag from an earlier row.
        if ("1".equals(StringUtil.formatNullTo_("" + map.get("isManageAdd")))) {
            vh.btv_manage.setText("管理者记录");
            vh.btv_manage.setVisibility(View.VISIBLE);
        } else {
            vh.btv_manage.setVisibility(View.GONE);
            vh.btv_manage.setText(null);
        }

        // Codes outside 0–4 match no case, so btv_type is not set on this bind.
        switch (StringUtil.formatNullTo_("" + map.get("type"))) {
            //0:请假、1:补签到、2:加班、3:公差、4:公出
            case "0":
                vh.btv_type.setText("请假");
                break;
            case "1":
                vh.btv_type.setText("补签到");
                break;
            case "2":
                vh.btv_type.setText("加班");
                break;
            case "3":
                vh.btv_type.setText("公差");
                break;
            case "4":
                vh.btv_type.setText("公出");
                break;
        }

        // These codes differ from WorkApplicationAdapter's status codes, where 2 means passed and
        // 1 means in progress; default blanks the text without setting a colour.
        switch (StringUtil.formatNullTo_("" + map.get("approveStatus"))) {
            //1:通过，2:未通过，0:待审批
            case "0":
                vh.btv_approveStatus.setText("待审批");
                vh.btv_approveStatus.setTextColor(context.getResources().getColor(R.color.c438FE2));
                break;
            case "1":
                vh.btv_approveStatus.setText("通过");
                vh.btv_approveStatus.setTextColor(context.getResources().getColor(R.color.checked_green));
                break;
            case "2":
                vh.btv_approveStatus.setText("未通过");
                vh.btv_approveStatus.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                break;
            default:
                vh.btv_approveStatus.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name, btv_manage, btv_type, btv_startDateStr, btv_endDateStr, btv_durationDesc, btv_applyTime, btv_approveStatus;

        public VH(View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_manage = itemView.findViewById(R.id.btv_manage);
            btv_type = itemView.findViewById(R.id.btv_type);
            btv_startDateStr = itemView.findViewById(R.id.btv_startDateStr);
            btv_endDateStr = itemView.findViewById(R.id.btv_endDateStr);
            btv_durationDesc = itemView.findViewById(R.id.btv_durationDesc);
            btv_applyTime = itemView.findViewById(R.id.btv_applyTime);
            btv_approveStatus = itemView.findViewById(R.id.btv_approveStatus);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has lost its adapter position, so the tap is dropped.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // A new Intent receives a copy of the host's extras, so the host's own Intent
                    // is left unchanged; the putExtra calls below override any copied key of the
                    // same name.
                    Intent intent = new Intent();
                    intent.putExtras(((Activity) context).getIntent());
                    intent.setClass(context, StudentYunWorkApplicationApprovalActivity.class);
                    if (map != null) {
                        intent.putExtra("applyId", "" + map.get("id"));
                        intent.putExtra("type", "" + map.get("type"));
                        intent.putExtra("name", "" + map.get("name"));
                        // approveStatus is sent instead of status, and page is 0 rather than the 1
                        // used by WorkApplicationAdapter.
                        intent.putExtra("approveStatus", "" + map.get("approveStatus"));
                        intent.putExtra("page", 0);
                    }
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
