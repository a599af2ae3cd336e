/*
 * Lists work files for several screens chosen by the adapter-wide type, each row a Map showing
 * headline, workflow kind, status and creation time. With type 0 a row also shows the creator, a
 * read-state icon and a colored status word. With any other type those views are hidden, and the
 * status gets a gray label prefix with its own color rules. Tapping a row starts an activity
 * chosen by type, and for type 4 also by the row's modify flag. The new activity gets the current
 * activity's extras plus the row's headline, id and type, and is started for a result with request
 * code 1.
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
import com.pribetro.school.view.oa.lx.ActivityWorkArchiveOperationEdit;
import com.pribetro.school.view.oa.lx.ActivityWorkFileDispatch;
import com.pribetro.school.view.oa.lx.ActivityWorkFilePlan;
import com.pribetro.school.view.oa.lx.ActivityWorkarchiveOperationsDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkFile extends RecyclerView.Adapter {

    private List list;
    private Context context;
    /**
     * Controls both the layout rules in onBindViewHolder (0 versus every other value) and the
     * target screen on click (4, 1, every other value), so set it before rows are bound.
     */
    private int type;


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public AdapterWorkFile(Context context, List list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View adapter = LayoutInflater.from(context).inflate(R.layout.item_work_file, null);
        return new VH(adapter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        vh.btv_headline.setText(StringUtil.formatNullTo_("" + map.get("headline")));
        String  workflowType=StringUtil.formatNullTo_(""+map.get("workflowType"));
        // Maps the workflowType codes 0, 1 and 2 to their display names. With type 0 the name goes
        // into btv_createName and the creator later goes into btv_workflowType, so the two views
        // swap roles between modes. Any other code sets no text, so a recycled view keeps what it
        // last showed.
        switch (workflowType){
            case "0":
                if (type==0) {
                vh.btv_createName.setText(Html.fromHtml("<font color='#999999'>流转类型：</font>共享流转"));
                }else {
                vh.btv_workflowType.setText(Html.fromHtml("<font color='#999999'>流转类型：</font>共享流转"));
                }
                break;
            case "1":
                if (type==0) {
                    vh.btv_createName.setText(Html.fromHtml("<font color='#999999'>流转类型：</font>顺序流转"));
                }else {
                    vh.btv_workflowType.setText(Html.fromHtml("<font color='#999999'>流转类型：</font>顺序流转"));
                }
                break;
            case "2":
                if (type==0) {
                    vh.btv_createName.setText(Html.fromHtml("<font color='#999999'>流转类型：</font>自由流转"));
                }else {
                    vh.btv_workflowType.setText(Html.fromHtml("<font color='#999999'>流转类型：</font>自由流转"));
                }
                break;
        }

        if (type==0){
            // An empty readTime picks icon_yuan, and any recorded time picks hui.
            if ("".equals(StringUtil.formatNullTo_(map.get("readTime")))){
                vh.iv_status.setImageResource(R.drawable.icon_yuan);
            }else {
                vh.iv_status.setImageResource(R.drawable.hui);
            }
            // The creator's name comes from the nested user object, which is converted to a Map
            // before realName is read.
            vh.btv_workflowType.setText(Html.fromHtml("<font color='#999999'>创 建 人：</font>"+StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(map.get("user")).get("realName"))));

            vh.btv_status.setText(StringUtil.formatNullTo_(map.get("receiveStatus")));
            String receiveStatus=StringUtil.formatNullTo_(""+map.get("receiveStatus"));
            // Status strings not listed here keep the text color the view already had.
            switch (receiveStatus){
                case "通过":
                    vh.btv_status.setTextColor(context.getResources().getColor(R.color.c438FE2));
                    break;
                case "驳回":
                    vh.btv_status.setTextColor(context.getResources().getColor(R.color.cFF9600));
                    break;
                case "已回复":
                    vh.btv_status.setTextColor(context.getResources().getColor(R.color.text_gray));
                    break;
                case "待审批":
                case "未回复":
                    vh.btv_status.setTextColor(context.getResources().getColor(R.color.cF15A4A));
                    break;    }
        }else {
            vh.btv_createName.setVisibility(View.GONE);
            vh.iv_status.setVisibility(View.GONE);
            vh.btv_status.setText(Html.fromHtml("<font color='#999999'>流转状态：</font>"+StringUtil.formatNullTo_(map.get("receiveStatus"))));

            String receiveStatus=StringUtil.formatNullTo_(""+map.get("receiveStatus"));
            // Only the three listed status strings change the color; any other string leaves it as
            // last bound.
            switch (receiveStatus){
                case "已归档":
                    vh.btv_status.setTextColor(context.getResources().getColor(R.color.c438FE2));
                    break;
                case "流转中...":
                    vh.btv_status.setTextColor(context.getResources().getColor(R.color.text_gray));
                    break;
                case "流转结束":
                    vh.btv_status.setTextColor(context.getResources().getColor(R.color.cFF9600));
                    break;

               }
        }
        vh.btv_createTime.setText(StringUtil.formatNullTo_(""+map.get("createTime")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_headline;
        BaseTextView btv_workflowType;
        BaseTextView btv_createTime;
        BaseTextView btv_status;
        BaseTextView btv_createName;
        ImageView iv_status;

        public VH(View itemView) {
            super(itemView);
            btv_headline = (BaseTextView) itemView.findViewById(R.id.btv_headline);
            btv_workflowType = (BaseTextView) itemView.findViewById(R.id.btv_workflowType);
            btv_createTime = (BaseTextView) itemView.findViewById(R.id.btv_createTime);
            btv_status = (BaseTextView) itemView.findViewById(R.id.btv_status);
            btv_createName = (BaseTextView) itemView.findViewById(R.id.btv_createName);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    Intent intent = new Intent();
                    // Copies every extra of the hosting activity's intent first, so row-specific
                    // extras added below replace any with the same key. This requires context to
                    // be an Activity.
                    intent.putExtras(((Activity) context).getIntent());
                    // Type 4 opens the edit screen when modify is "1" and otherwise the details
                    // screen, which also gets workflowType. Type 1 opens the dispatch screen, and
                    // every other type opens the plan screen.
                    if (type==4) {
                        if ("1".equals(StringUtil.formatNullTo_(""+map.get("modify")))) {
                            intent.setClass(context, ActivityWorkArchiveOperationEdit.class);
                        }else {
                            intent.putExtra("workflowType",StringUtil.formatNullTo_(map.get("workflowType")));
                            intent.setClass(context, ActivityWorkarchiveOperationsDetails.class);
                        }
                    }else if (type==1){

                        intent.setClass(context, ActivityWorkFileDispatch.class);
                    }else {
                        intent.setClass(context, ActivityWorkFilePlan.class);
                    }
                    if (map != null) {
                        intent.putExtra("headline", "" + map.get("headline"));
                        // The id is sent as text, so a missing id arrives as the string "null".
                        intent.putExtra("id", "" + map.get("id"));
                        // Passed as an int extra, unlike headline and id, which are Strings.
                        intent.putExtra("type", type);
                    }
                    ((Activity) context).startActivityForResult(intent, 1);

                }
            });
        }

    }

}
