/*
 * Shows team work arrangements in one of two modes chosen by setType. Type 0 is plans, which show
 * a status dot and the creator's name. Any other type is dispatches, which show the content plus
 * read, unread and reply counts. Both modes show the title, the creation time and an attachment
 * icon when the annex field parses to a non-empty list. A row click starts either
 * StudentYunWorkArrangePlanActivity or StudentYunWorkArrangeDispatchActivity for result with
 * request code 1, so the context must be an Activity.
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
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunWorkArrangeDispatchActivity;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunWorkArrangePlanActivity;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 功能：团工作安排
 */
public class StudentYunOAWorkArrangeAdapter extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * Read on every bind and again on every click. Changing it affects bound rows only after they
     * are rebound, but clicks use the value current at click time.
     */
    private int type;//0:工作计划；1：工作派发

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Keeps the caller's list by reference. type stays 0 (plan mode) until setType is called.
     */
    public StudentYunOAWorkArrangeAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_work_arrange, parent, false));
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        if (type==0){//工作计划
            // The status is turned into a string first, so both a number 0 and the text "0" show
            // icon_yuan. Anything else, including a missing key ("null"), shows the gray icon.
            if ("0".equals(map.get("status")+"")){
                vh.iv_status.setImageResource(R.drawable.icon_yuan);
            }else {
                vh.iv_status.setImageResource(R.drawable.hui);
            }
            vh.btv_createName.setText(StringUtil.formatNullTo_(map.get("createName")+""));
            // INVISIBLE keeps the count block's space in the layout, while GONE on the content
            // view removes it entirely.
            vh.btv_number.setVisibility(View.INVISIBLE);
            vh.btv_workContent.setVisibility(View.GONE);
        }else {//工作派发
            vh.btv_createName.setVisibility(View.GONE);
            vh.iv_status.setVisibility(View.GONE);
            vh.btv_workContent.setText(StringUtil.formatNullTo_(map.get("workContent")+""));
            vh.btv_readCount.setText(StringUtil.formatNullTo_(map.get("readCount")+"")+"人已读 ");
            // The unread count is parsed as an int to choose its styling. For example, 3 shows a
            // red "3" before 人未读, while 0 shows plain "0人未读".
            if (Integer.parseInt(StringUtil.formatNullTo_(map.get("unReadCount")+""))>0){
                vh.btv_unReadCount.setText(Html.fromHtml("<font color='#F15A4A'>"+StringUtil.formatNullTo_(map.get("unReadCount")+"")+"</font>人未读"));

            }else {
                vh.btv_unReadCount.setText(StringUtil.formatNullTo_(map.get("unReadCount")+"")+"人未读");

            }
            vh.btv_commentCount.setText(StringUtil.formatNullTo_(map.get("commentCount")+"")+"人回复 ");
        }

        // The annex value is passed through StringUtil.disloadLayerOfList before JsonHelper turns
        // it into a list. The icon shows only for a non-null, non-empty result.
        List listAnnex = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(map.get("annex")+""));
        L.i(listAnnex);
        if (listAnnex!=null&&listAnnex.size()>0){
            vh.iv_annex.setVisibility(View.VISIBLE);
        }else {
            vh.iv_annex.setVisibility(View.GONE);
        }

        vh.btv_title.setText(StringUtil.formatNullTo_(map.get("title")+""));
        vh.btv_createTime.setText(StringUtil.formatNullTo_(map.get("createTime")+""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_status;
        ImageView iv_annex;
        BaseTextView btv_title,btv_createName,btv_workContent,btv_createTime,btv_readCount,btv_unReadCount,btv_commentCount;
        LinearLayout btv_number;
        public VH(View itemView) {
            super(itemView);
            iv_status = itemView.findViewById(R.id.iv_status);
            iv_annex = itemView.findViewById(R.id.iv_annex);
            btv_title = itemView.findViewById(R.id.btv_title);
            btv_createName = itemView.findViewById(R.id.btv_createName);
            btv_workContent = itemView.findViewById(R.id.btv_workContent);
            btv_number = itemView.findViewById(R.id.btv_number);
            btv_createTime = itemView.findViewById(R.id.btv_createTime);
            btv_readCount = itemView.findViewById(R.id.btv_readCount);
            btv_unReadCount = itemView.findViewById(R.id.btv_unReadCount);
            btv_commentCount = itemView.findViewById(R.id.btv_commentCount);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi==RecyclerView.NO_POSITION)return;
                    Map map = (Map) list.get(posi);
                    Intent intent = new Intent();
                    // All extras of the host activity's intent are copied first, so the id, teamId
                    // and type put below replace any same-named keys from the host.
                    intent.putExtras(((Activity) context).getIntent());
                    if (type==0){
                        intent.setClass(context,StudentYunWorkArrangePlanActivity.class);
                    }else{
                        intent.setClass(context,StudentYunWorkArrangeDispatchActivity.class);
                    }
                    if (map!=null){
                        intent.putExtra("id", map.get("id")+"");
                        intent.putExtra("teamId", map.get("teamId")+"");//标识--团
                        // The mode is sent as an int extra, matching the branch that chose the
                        // target activity.
                        intent.putExtra("type", type);//类型
                    }

                    ((Activity) context).startActivityForResult(intent,1);
                }
            });
        }
    }
}
