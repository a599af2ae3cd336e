/*
 * Lists work applications, one row per map, showing name, type label, start, end and apply times,
 * duration text and approval status. onBindViewHolder turns type codes 0 to 4 into labels and
 * status codes 0 to 2 into a label with its own colour. It draws each time string with the part
 * after its first ten characters in grey. Clicking a row opens ActivityWorkApplicationApproval
 * with the host activity's extras plus the application's id, type, name and status, started for
 * result with request code 1. The context must be an Activity, since the click handler casts it
 * both to read the host intent and to launch.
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

public class AdapterSchoolCalendar extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterSchoolCalendar(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_school_calendar, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderOrg, int position) {
        final VH holder = (VH) holderOrg;
        final Map<String, Object> map = (Map<String, Object>) list.get(position);

        String startDateStr = StringUtil.formatNullTo_(map.get("startDateStr"));

        // The first ten characters are plain and the rest are grey. A string shorter than ten
        // characters is shown as it is.
        holder.btv_startDateStr.setText(startDateStr.length() < 10 ? (CharSequence) startDateStr : Html.fromHtml(startDateStr.substring(0,10)+"<font color='#999999'>"+startDateStr.substring(10)+"</font>"));

        String endDateStr = StringUtil.formatNullTo_(map.get("endDateStr"));

        // Same split as the start time: a 16-character value shows characters 0 to 9 in the
        // default colour and characters 10 to 15 in grey.
        holder.btv_endDateStr.setText(endDateStr.length() < 10 ? (CharSequence) endDateStr : Html.fromHtml(endDateStr.substring(0,10)+"<font color='#999999'>"+endDateStr.substring(10)+"</font>"));

        String name = StringUtil.formatNullTo_(map.get("name")+"");
        holder.btv_name.setText(name);

        String durationDesc = StringUtil.formatNullTo_(map.get("durationDesc")+"");
        holder.btv_durationDesc.setText(durationDesc);

        // The key read is applyTime, and its value is styled the same way as the two date strings.
        String applyDateStr = StringUtil.formatNullTo_(map.get("applyTime"));

        holder.btv_applyTime.setText(applyDateStr.length() < 10 ? (CharSequence) applyDateStr : Html.fromHtml(applyDateStr.substring(0,10)+"<font color='#999999'>"+applyDateStr.substring(10)+"</font>"));

        // The value is concatenated with "" before the switch, so a numeric 0 from the map matches
        // case "0" just as the string "0" does.
        String type = StringUtil.formatNullTo_(map.get("type")+"");
        switch (type) {
            case "0": // 0：请假 1：补签到 2：加班 3：公差 4：公出
                holder.btv_type.setText("请假");
               break;
            case "1":
                holder.btv_type.setText("补签到");
                break;
            case "2":
                holder.btv_type.setText("加班");
                break;
            case "3":
                holder.btv_type.setText("公差");
                break;
            case "4":
                holder.btv_type.setText("公出");
                break;
        }
        // Each status sets both text and colour: 0 gets the pending label in c438FE2, 1 the passed
        // label in checked_green, and 2 the rejected label in cF15A4A. Only these three codes
        // change the view.
        String approveStatus = StringUtil.formatNullTo_(map.get("approveStatus")+"");
        switch (approveStatus) {
            case "0":
                holder.btv_approveStatus.setText("待审批");
                holder.btv_approveStatus.setTextColor(context.getResources().getColor(R.color.c438FE2));
                break;
            case "1":
                holder.btv_approveStatus.setText("通过");
                holder.btv_approveStatus.setTextColor(context.getResources().getColor(R.color.checked_green));
                break;
            case "2":
                holder.btv_approveStatus.setText("未通过");
                holder.btv_approveStatus.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name;
        BaseTextView btv_type;
        BaseTextView btv_startDateStr;
        BaseTextView btv_endDateStr;
        BaseTextView btv_durationDesc;
        BaseTextView btv_applyTime;
        BaseTextView btv_approveStatus;

        public VH(View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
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
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map<String, Object> map = (Map<String, Object>) list.get(position);

                    // The intent is built and started even when the map is null; only the
                    // application extras depend on the map.
                    Intent intent = new Intent();
                    intent.putExtras(((Activity) context).getIntent());
                    intent.setClass(context, ActivityWorkApplicationApproval.class);
                    if (map != null) {
                        intent.putExtra("applyId", map.get("id")+"");//申请id
                        intent.putExtra("type", map.get("type")+"");//申请类型 0：请假 1：补签到 2：加班 3：公差 4：公出
                        intent.putExtra("name", map.get("name")+"");
                        intent.putExtra("approveStatus", map.get("approveStatus")+"");//0未审批 1审批通过 2审批失败
                        // page is passed as the int 0, while the other extras are strings.
                        intent.putExtra("page", 0);
                    }
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
