/*
 * Lists files for archiving, each row a Map showing file number, headline, creation time, the
 * workflow kind it came from, whether it belongs to a unit or a team, and a secrecy level with its
 * own color. Tapping a row opens the archive operation details screen. That screen gets the
 * current activity's extras plus the row's workflowType, headline and an id that falls back to
 * workFlowId.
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
import com.pribetro.school.view.oa.lx.ActivityWorkarchiveOperationsDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkFileArchiving extends RecyclerView.Adapter {

    private List list;
    private Context context;

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterWorkFileArchiving(Context context, List list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View adapter = LayoutInflater.from(context).inflate(R.layout.item_work_file_archiving, null);
        return new VH(adapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        // The gray label is HTML markup rendered by Html.fromHtml, followed by the number; a
        // missing number is concatenated as the text null before formatting.
        vh.btv_number.setText(Html.fromHtml("<font color='#999999'>文件编号：</font>"+StringUtil.formatNullTo_(""+map.get("number"))));
        vh.btv_headline.setText(StringUtil.formatNullTo_(""+map.get("headline")));
        vh.btv_createTime.setText(StringUtil.formatNullTo_(""+map.get("createTime")));

        String  workflowType=StringUtil.formatNullTo_(""+map.get("workflowType"));

        // Codes 0, 1 and 2 pick the source label. Any other code sets no text, so a recycled row
        // keeps its previous label.
        switch (workflowType){
            case "0":
                vh.btv_name.setText(Html.fromHtml("<font color='#999999'>来自：</font>共享流转"));
                break;
            case "1":
                vh.btv_name.setText(Html.fromHtml("<font color='#999999'>来自：</font>顺序流转"));
                break;
            case "2":
                vh.btv_name.setText(Html.fromHtml("<font color='#999999'>来自：</font>自由流转"));
                break;
        }

        // isCollege is checked first, so a map with both flags at "1" shows 单位. With neither flag
        // set, the label is cleared.
        if ("1".equals(StringUtil.formatNullTo_(""+map.get("isCollege")))){
            vh.btv_danwei.setText("单位");
        }else if ("1".equals(StringUtil.formatNullTo_(""+map.get("isTeam")))){
            vh.btv_danwei.setText("团队");
        }else {
            vh.btv_danwei.setText("");
        }

        // Unlike the other fields, secretLevel goes to formatNullTo_ without string concatenation.
        // Codes 0 to 2 each set a label and a color, and any other value leaves both as last
        // bound.
        String secretLevel=StringUtil.formatNullTo_(map.get("secretLevel"));
        switch (secretLevel){
            case "0":
                vh.btv_miji.setText("公开");
                vh.btv_miji.setTextColor(context.getResources().getColor(R.color.cFF9600));
                break;
            case "1":
                vh.btv_miji.setText("私密");
                vh.btv_miji.setTextColor(context.getResources().getColor(R.color.c438FE2));
                break;
            case "2":
                vh.btv_miji.setText("绝密");
                vh.btv_miji.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                break;

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_miji;
        BaseTextView btv_danwei;

        BaseTextView btv_headline;
        BaseTextView btv_number;
        BaseTextView btv_createTime;
        BaseTextView btv_name;

        public VH(View itemView) {
            super(itemView);
            btv_miji = (BaseTextView) itemView.findViewById(R.id.btv_miji);
            btv_danwei = (BaseTextView) itemView.findViewById(R.id.btv_danwei);

            btv_headline = (BaseTextView) itemView.findViewById(R.id.btv_headline);
            btv_number = (BaseTextView) itemView.findViewById(R.id.btv_number);
            btv_createTime = (BaseTextView) itemView.findViewById(R.id.btv_createTime);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    // Starts from all extras of the hosting activity's intent, so the extras added
                    // below replace any with the same key. This requires context to be an
                    // Activity.
                    intent.putExtras(((Activity) context).getIntent());
                    intent.setClass(context, ActivityWorkarchiveOperationsDetails.class);
                    // workflowType is added for every row, ahead of the headline and id.
                    intent.putExtra("workflowType",StringUtil.formatNullTo_(map.get("workflowType")));
                    if (map != null) {
                        intent.putExtra("headline", "" + map.get("headline"));

                        // fall back to the workflow id when the item has no own id
                        if ("".equals(StringUtil.formatNullTo_(map.get("id")))){
                            intent.putExtra("id", "" + map.get("workFlowId"));
                        }else {
                            intent.putExtra("id", "" + map.get("id"));
                        }

                    }
                    ((Activity) context).startActivityForResult(intent, 1);

                }
            });
        }

    }

}
