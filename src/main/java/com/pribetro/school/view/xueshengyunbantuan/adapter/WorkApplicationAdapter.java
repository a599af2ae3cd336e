/*
 * Shows work applications (leave, make-up sign-in, overtime, business trip, going out) in a
 * RecyclerView, one card per element of the supplied list. Each bind turns the element into a Map
 * through JsonHelper. It then fills the type icon and label, the date range, the reason and the
 * apply time, plus a coloured status read from the "type" and "status" codes. Tapping a card opens
 * StudentYunWorkApplicationApprovalActivity for result with the application's id, type, status and
 * name and page 1, so the context must be an Activity.
 */
package com.pribetro.school.view.xueshengyunbantuan.adapter;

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
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunWorkApplicationApprovalActivity;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class WorkApplicationAdapter extends RecyclerView.Adapter{
    private Context context;
    /**
     * Kept by reference, so getItemCount reads the caller's current size; binding accepts anything
     * JsonHelper can turn into a Map, but the click handler needs real Map elements.
     */
    private List list;

    public WorkApplicationAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the item root's layout attributes resolve
        // against the RecyclerView while leaving attachment to it.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_work_application, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // Converted through JsonHelper here, whereas the click handler casts the same element
        // straight to Map.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The "" + prefix turns a missing key into the text "null" before formatNullTo_ sees it;
        // the label sits in a gray font tag and the value keeps the default colour.
        vh.btv_startDateStr.setText(Html.fromHtml("<font color='#999999'>开始时间：</font>"+ StringUtil.formatNullTo_(""+map.get("startDateStr"))));
        vh.btv_endDateStr.setText(Html.fromHtml("<font color='#999999'>结束时间：</font>"+StringUtil.formatNullTo_(""+map.get("endDateStr"))));
        vh.btv_reason.setText(Html.fromHtml("<font color='#999999'>事由：</font>"+StringUtil.formatNullTo_(""+map.get("reason"))));
        vh.btv_applyTime.setText(StringUtil.formatNullTo_(""+map.get("applyTime")));
        // Codes outside 0–4 match no case, so this holder's icon and label are not set on this
        // bind.
        switch (StringUtil.formatNullTo_(""+map.get("type"))){
            //0:请假、1:补签到、2:加班、3:公差、4:公出
            case "0":
                vh.iv_type.setImageResource(R.mipmap.office_leave);
                vh.btv_type.setText("请假");
                break;
            case "1":
                vh.iv_type.setImageResource(R.mipmap.office_supplement_signature);
                vh.btv_type.setText("补签到");
                break;
            case "2":
                vh.iv_type.setImageResource(R.mipmap.office_overtime);
                vh.btv_type.setText("加班");
                break;
            case "3":
                vh.iv_type.setImageResource(R.mipmap.office_evection);
                vh.btv_type.setText("公差");
                break;
            case "4":
                vh.iv_type.setImageResource(R.mipmap.office_go_out);
                vh.btv_type.setText("公出");
                break;
        }
        // Any code outside 0–4 reaches default, which blanks the text without setting a colour.
        switch (StringUtil.formatNullTo_(""+map.get("status"))){
            //0:待审批、1:审批中、2:通过、3:未通过、4:已撤销
            case "0":
                vh.btv_status.setText("待审批");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.c438FE2));
                break;
            case "1":
                vh.btv_status.setText("审批中");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.cFF9600));
                break;
            case "2":
                vh.btv_status.setText("通过");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.checked_green));
                break;
            case "3":
                vh.btv_status.setText("未通过");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                break;
            case "4":
                vh.btv_status.setText("已撤销");
                vh.btv_status.setTextColor(context.getResources().getColor(R.color.text_gray999));
                break;
            default:
                vh.btv_status.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private ImageView iv_type;
        BaseTextView btv_type, btv_startDateStr, btv_endDateStr,btv_applyTime,btv_status,btv_reason;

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
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder no longer has an adapter position, such as just after
                    // removal, so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) return;
                    // Elements must be Maps here, since any other type fails this cast.
                    Map map = (Map) list.get(position);
                    // The host Activity's own Intent is reused and retargeted, so its existing
                    // extras go along and the extras added below stay on that Intent afterwards.
                    Intent intent = ((Activity)context).getIntent();
                    intent.setClass(context, StudentYunWorkApplicationApprovalActivity.class);
                    if (map!=null) {
                        intent.putExtra("applyId", ""+map.get("id"));
                        intent.putExtra("type", ""+map.get("type"));
                        // status is handed to formatNullTo_ as the raw value, without the "" +
                        // prefix used for the other keys.
                        intent.putExtra("status", StringUtil.formatNullTo_(map.get("status")));
                        intent.putExtra("name", ""+map.get("name"));
                        // page is 1 here, while WorkApplicationApprovalListAdapter sends 0.
                        intent.putExtra("page", 1);
                    }
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
