/*
 * RecyclerView adapter that lists applications waiting for or already given the user's approval
 * and opens one for review. Binding casts each item straight to Map. It splits the start, end and
 * apply times with formatDateTime so the part after the first ten characters turns grey, shows a
 * tag for manager-added records, and maps the type and approveStatus codes to text and colour. A
 * row click builds a fresh intent that copies the host Activity's extras, adds the item's id,
 * type, name and approveStatus with page 0, and starts ActivityWorkApplicationApproval for result
 * with request code 1.
 */
package com.pribetro.school.adapter;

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
import com.pribetro.school.view.oa.lx.ActivityWorkApplicationApproval;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 审批列表
 */
public class AdapterWorkApplicationApprovalList extends RecyclerView.Adapter {

    /**
     * Cast to Activity on click, so an Activity context is required.
     */
    private Context context;
    private List list;

    public AdapterWorkApplicationApprovalList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_work_application_approval_list, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Items must be Maps here; no objToMap conversion is done.
        Map map = (Map) list.get(position);
        String dateTimeStr;
        // The raw value goes to formatNullTo_, and its result must be non-null because
        // formatDateTime calls length() on it.
        dateTimeStr=StringUtil.formatNullTo_(map.get("startDateStr"));
        // Each time value is split at index 10: the first 10 characters keep the default colour
        // and the rest is grey, so a 16-character value shows 10 plain and 6 grey. Values shorter
        // than 10 characters are shown as they are.
        vh.btv_startDateStr.setText(formatDateTime(dateTimeStr));
        dateTimeStr=StringUtil.formatNullTo_(map.get("endDateStr"));
        vh.btv_endDateStr.setText(formatDateTime(dateTimeStr));
        vh.btv_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
        vh.btv_durationDesc.setText(StringUtil.formatNullTo_("" + map.get("duration")));
        dateTimeStr=StringUtil.formatNullTo_(map.get("applyTime"));
        vh.btv_applyTime.setText(formatDateTime(dateTimeStr));
        // Only the exact code "1" shows the manager tag.
        if ("1".equals(StringUtil.formatNullTo_("" + map.get("isManageAdd"))))
        {
            vh.btv_manage.setText("管理者记录");
            vh.btv_manage.setVisibility(View.VISIBLE);
        }
        else
        {
            // Both hiding and clearing the text are needed because holders are recycled and a row
            // bound earlier may have shown the tag.
            vh.btv_manage.setVisibility(View.GONE);
            vh.btv_manage.setText(null);
        }

        // Same type codes as the personal list but text only, with no icon; unknown codes leave
        // the previous label.
        switch (StringUtil.formatNullTo_("" + map.get("type"))) {
            case "0"://请假
                vh.btv_type.setText("请假");
                break;
            case "1"://补签到
                vh.btv_type.setText("补签到");
                break;
            case "2"://加班
                vh.btv_type.setText("加班");
                break;
            case "3"://公差
                vh.btv_type.setText("公差");
                break;
            case "4"://外出
                vh.btv_type.setText("公出");
                break;
        }

        // approveStatus uses its own numbering: 1 means passed and 2 rejected here, while in
        // AdapterWorkApplication status 1 is in progress, 2 passed and 3 rejected.
        switch (StringUtil.formatNullTo_("" + map.get("approveStatus"))) {
            case "0"://待审批
                vh.btv_approveStatus.setText("待审批");
                vh.btv_approveStatus.setTextColor(context.getResources().getColor(R.color.c438FE2));
                break;
            case "1"://通过
                vh.btv_approveStatus.setText("通过");
                vh.btv_approveStatus.setTextColor(context.getResources().getColor(R.color.checked_green));
                break;
            case "2"://未通过
                vh.btv_approveStatus.setText("未通过");
                vh.btv_approveStatus.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                break;
        }
    }

    /**
     * Splits at index 10: a 19-character value shows 10 plain characters and 9 grey ones, and a
     * value of exactly 10 characters ends with an empty grey font tag. The text is run through
     * Html.fromHtml only when it is at least 10 characters long.
     */
    private CharSequence formatDateTime(String dateTimeStr) {
        if (dateTimeStr.length() < 10) {
            return dateTimeStr;
        }
        return Html.fromHtml(dateTimeStr.substring(0, 10) + "<font color='#999999'>" + dateTimeStr.substring(10) + "</font>");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the eight text views of a row and the row click that opens the review screen.
     */
    private class VH extends RecyclerView.ViewHolder {

        private BaseTextView btv_name;
        private BaseTextView btv_manage;
        private BaseTextView btv_type;
        private BaseTextView btv_startDateStr;
        private BaseTextView btv_endDateStr;
        private BaseTextView btv_durationDesc;
        private BaseTextView btv_applyTime;
        private BaseTextView btv_approveStatus;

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
                    // The position is read at click time, so the handler follows the item now at
                    // that spot rather than the one first bound.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(pos);

                    // A new Intent that copies only the host's extras, so unlike the personal list
                    // the host Activity's own intent is left unchanged; the keys put below
                    // override any copied ones with the same name.
                    Intent intent = new Intent();
                    intent.putExtras(((Activity) context).getIntent());
                    intent.setClass(context, ActivityWorkApplicationApproval.class);
                    if (map != null) {
                        intent.putExtra("applyId", "" + map.get("id"));
                        intent.putExtra("type", "" + map.get("type"));
                        intent.putExtra("name", "" + map.get("name"));
                        // Sends approveStatus rather than status, and page 0 marks the approval
                        // list for the target screen.
                        intent.putExtra("approveStatus", "" + map.get("approveStatus"));
                        intent.putExtra("page", 0);
                    }
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }

}
