/*
 * A RecyclerView adapter that draws a document's flow log as a vertical timeline, one map per
 * step. onBindViewHolder picks a layout by position. The last row is the starting entry: it shows
 * only its status and the start time. Every other row is a hand-off step with optional status,
 * return time, read time, stay time and a reply with an approve or reject tag. The btv_shang and
 * btv_xia connector views are hidden at the ends of the timeline. Every row's dot is coloured from
 * viewStatus.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.popup.PopupWorkMessage;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkFileFlowLogList extends RecyclerView.Adapter {
    private PopupWorkMessage popupWorkMessage;
    private Context context;
    private List list;

    public AdapterWorkFileFlowLogList(Context context,List list){
        this.context= context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        VH holder = new VH(LayoutInflater.from(context).inflate(R.layout.item_work_flow_log_list, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        VH cakeViewHolder = ((VH) holder);
        Map map = (Map)list.get(position);
        cakeViewHolder.btv_name.setText(StringUtil.formatNullTo_(""+map.get("name")));

        // The last-row test runs first, so a one-row list (position 0 equals size-1) takes this
        // branch, not the first-row branch. With three rows, row 0 is first, row 1 is middle and
        // row 2 is last.
        if(position==list.size()-1){
            // Colour and size are reset here because a recycled holder may still carry the orange
            // status style from the other branch.
            cakeViewHolder.btv_0.setTextColor(context.getResources().getColor(R.color.text_black));
            cakeViewHolder.btv_0.setVisibility(View.VISIBLE);
            cakeViewHolder.btv_0.setTextSize(14);
            cakeViewHolder.btv_0.setText(StringUtil.formatNullTo_(""+map.get("logStatus")));
            if("".equals(StringUtil.formatNullTo_(""+map.get("createTime")))){
                cakeViewHolder.btv_1.setVisibility(View.GONE);
            }else{
                cakeViewHolder.btv_1.setVisibility(View.VISIBLE);
                // The grey prefix labels the value as the start time; Html.fromHtml turns the font
                // tag into a coloured span.
                cakeViewHolder.btv_1.setText(Html.fromHtml("<font color='#999999'>发起时间：</font>"+
                        StringUtil.formatNullTo_(""+map.get("createTime"))));
            }
            // The starting entry has no read time, stay time or reply, so these fields are hidden
            // explicitly to clear data left by a recycled holder.
            cakeViewHolder.btv_2.setVisibility(View.GONE);
            cakeViewHolder.btv_3.setVisibility(View.GONE);
            cakeViewHolder.btv_4.setVisibility(View.GONE);

            cakeViewHolder.btv_shang.setVisibility(View.VISIBLE);
            // INVISIBLE, not GONE, keeps the connector's space so the dot stays aligned with the
            // rows above it.
            cakeViewHolder.btv_xia.setVisibility(View.INVISIBLE);

        }else {
            // The first row hides btv_shang; other rows show both btv_shang and btv_xia.
            if(position==0){
                cakeViewHolder.btv_shang.setVisibility(View.INVISIBLE);
                cakeViewHolder.btv_xia.setVisibility(View.VISIBLE);
            }else{
                cakeViewHolder.btv_shang.setVisibility(View.VISIBLE);
                cakeViewHolder.btv_xia.setVisibility(View.VISIBLE);
            }
            // A non-empty logStatus is shown in orange. The createTime block below can hide it
            // again, so this block must run first.
            if("".equals(StringUtil.formatNullTo_(""+map.get("logStatus")))){
                cakeViewHolder.btv_0.setVisibility(View.GONE);
            }else{
                cakeViewHolder.btv_0.setTextColor(context.getResources().getColor(R.color.cFF9600));
                cakeViewHolder.btv_0.setTextSize(14);
                cakeViewHolder.btv_0.setText(StringUtil.formatNullTo_(""+map.get("logStatus")));
                cakeViewHolder.btv_0.setVisibility(View.VISIBLE);
            }
            // The return-time line is skipped when createTime is empty or the status is "结束".
            // Otherwise it is shown and btv_0 is hidden, so a row with both a status and a time
            // ends up showing only the time.
            if("".equals(StringUtil.formatNullTo_(""+map.get("createTime")))){
                cakeViewHolder.btv_1.setVisibility(View.GONE);
            }else if("结束".equals(StringUtil.formatNullTo_(""+map.get("logStatus")))){
                cakeViewHolder.btv_1.setVisibility(View.GONE);
            } else {
                cakeViewHolder.btv_1.setVisibility(View.VISIBLE);
                cakeViewHolder.btv_1.setText(Html.fromHtml("<font color='#999999'>送还时间：</font>"+
                        StringUtil.formatNullTo_(""+map.get("createTime"))));
                cakeViewHolder.btv_1.setTextColor(context.getResources().getColor(R.color.text_black));
                cakeViewHolder.btv_0.setVisibility(View.GONE);
            }
            if("".equals(StringUtil.formatNullTo_(""+map.get("readTime")))){
                cakeViewHolder.btv_2.setVisibility(View.GONE);
            }else{
                cakeViewHolder.btv_2.setVisibility(View.VISIBLE);
                cakeViewHolder.btv_2.setText(Html.fromHtml("<font color='#999999'>收阅时间：</font>"+
                        StringUtil.formatNullTo_(""+map.get("readTime"))));
            }
            if("".equals(StringUtil.formatNullTo_(""+map.get("interval")))){
                cakeViewHolder.btv_3.setVisibility(View.GONE);
            }else{
                cakeViewHolder.btv_3.setVisibility(View.VISIBLE);
                cakeViewHolder.btv_3.setText(Html.fromHtml("<font color='#999999'>停留时间：</font>"+
                        StringUtil.formatNullTo_(""+map.get("interval"))));
            }
            if("".equals(StringUtil.formatNullTo_(""+map.get("reply")))){
                cakeViewHolder.btv_4.setVisibility(View.GONE);
            }else{
                cakeViewHolder.btv_4.setVisibility(View.VISIBLE);
                String agree="";
                // agree reading "1" yields 通过; any other value, including a missing key, yields
                // 驳回. The tag is drawn green in front of the reply text.
                if("1".equals(StringUtil.formatNullTo_(""+map.get("agree")))){
                    agree="通过";
                }else{
                    agree="驳回";
                }
                cakeViewHolder.btv_4.setText(Html.fromHtml("<font color='#999999'>阅示意见：</font>"+
                        "<font color='#00B388'>【"+agree+"】</font>"+
                        StringUtil.formatNullTo_(""+map.get("reply"))));

            }
        }


        // This runs for every row, including the last. Here formatNullTo_ receives the raw value
        // without the ""+ prefix, so a missing key is not first turned into "null".
        if("2".equals(StringUtil.formatNullTo_(map.get("viewStatus")))){
            cakeViewHolder.btv_dian.setBackgroundResource(R.drawable.shape_circular_liang);
        }else{
            cakeViewHolder.btv_dian.setBackgroundResource(R.drawable.shape_circular_hui);

        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name;
        BaseTextView btv_shang;
        BaseTextView btv_xia;
        BaseTextView btv_0;
        BaseTextView btv_1;
        BaseTextView btv_2;
        BaseTextView btv_3;
        BaseTextView btv_4;
        BaseTextView btv_dian;


        public VH(View itemView) {
            super(itemView);
            // The dot field is looked up by the id iv_dian, not btv_dian.
            btv_dian =itemView.findViewById(R.id.iv_dian);
            btv_name =itemView.findViewById(R.id.btv_name);
            btv_shang =itemView.findViewById(R.id.btv_shang);
            btv_xia =itemView.findViewById(R.id.btv_xia);
            btv_0=itemView.findViewById(R.id.btv_0);
            btv_1=itemView.findViewById(R.id.btv_1);
            btv_2=itemView.findViewById(R.id.btv_2);
            btv_3=itemView.findViewById(R.id.btv_3);
            btv_4=itemView.findViewById(R.id.btv_4);
        }
    }
}
