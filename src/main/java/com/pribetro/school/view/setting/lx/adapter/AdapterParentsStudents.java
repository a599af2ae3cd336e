/*
 * Lists person records, each row showing a 1-based number, round photo, name, sex/age, and
 * labelled lines for telephone, work unit, relation, job name and job title. Every label is a gray
 * (#999999) HTML font prefix parsed with Html.fromHtml, followed by the formatted map value.
 * Tapping a row hands that row's Map to ActivityParentsStudents.onItemClick, so the adapter only
 * works when context is that activity.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityParentsStudents;

import java.util.List;
import java.util.Map;

public class AdapterParentsStudents extends RecyclerView.Adapter {

    private Context context;
    /**
     * Row maps held by reference; the click handler passes these same map objects to the activity.
     */
    private List list;

    public AdapterParentsStudents(Context context, List list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_parents_students, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        Map<String, Object> itemData = (Map<String, Object>) list.get(position);
        // Row numbers are 1-based: position 0 shows 1, and position 9 shows 10.
        vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));

        vh.tv_name.setText(StringUtil.formatNullTo_(itemData.get("name")));

        // When a sex value is present, "0" maps to 男 and any other value to 女. For example, sex
        // "1" and age "40" gives 女/40. When sex formats to an empty string, only the age is shown.
        if(!"".equals(StringUtil.formatNullTo_(itemData.get("sex")))){
            vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(itemData.get("sex")))?"男":"女")+"/"+StringUtil.formatNullTo_(itemData.get("age")));
        }else{
            vh.tv_sex_age.setText(StringUtil.formatNullTo_(itemData.get("age")));
        }

       // Html.fromHtml makes the font tag render as gray text instead of literal markup. The
       // appended value is parsed as HTML too.
       vh.tv_telephone.setText(Html.fromHtml("<font color='#999999'>联系电话：</font>"+StringUtil.formatNullTo_(itemData.get("telephone"))));

        vh.tv_workUnit.setText(Html.fromHtml("<font color='#999999'>所在单位：</font>"+StringUtil.formatNullTo_(itemData.get("workUnit"))));
        vh.tv_relation.setText(Html.fromHtml("<font color='#999999'>关系：</font>"+StringUtil.formatNullTo_(itemData.get("relation"))));
        vh.tv_jobName.setText(Html.fromHtml("<font color='#999999'>职务：</font>"+StringUtil.formatNullTo_(itemData.get("jobName"))));
        vh.tv_jobTitle.setText(Html.fromHtml("<font color='#999999'>职称：</font>"+StringUtil.formatNullTo_(itemData.get("jobTitle"))));
        // imageUrl + "" turns a missing URL into the text "null". default_head is given for both
        // image-resource arguments.
        GlideUtil.setRoundBmp_centerCrop(context, itemData.get("imageUrl") + "", R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        // The cast requires context to be an Activity; the same URL string is passed to
        // SingleImgScan.
        SingleImgScan.scan((Activity) context, vh.iv_photo, itemData.get("imageUrl") + "");

        // Both branches set visibility because holders are recycled. Setting only VISIBLE would
        // leave the badge on a reused row whose isUser is not "1".
        if("1".equals(StringUtil.formatNullTo_(itemData.get("isUser")))){
            vh.tv_isUser.setVisibility(View.VISIBLE);
        }else{
            vh.tv_isUser.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        TextView tv_num;
        ImageView iv_photo;
        TextView tv_name;
        TextView tv_isUser;
        TextView tv_sex_age;
        TextView tv_telephone;
        TextView tv_workUnit;
        TextView tv_relation;
        TextView tv_jobTitle;
        TextView tv_jobName;

        public VH(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_isUser = (TextView) itemView.findViewById(R.id.tv_isUser);
            tv_sex_age=(TextView)itemView.findViewById(R.id.tv_sex_age);
            tv_telephone = (TextView) itemView.findViewById(R.id.tv_telephone);
            tv_workUnit = (TextView) itemView.findViewById(R.id.tv_workUnit);
            tv_relation = (TextView) itemView.findViewById(R.id.tv_relation);

            tv_jobTitle = (TextView) itemView.findViewById(R.id.tv_jobTitle);
            tv_jobName = (TextView) itemView.findViewById(R.id.tv_jobName);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignore clicks that arrive with NO_POSITION, e.g. while the row is being
                    // removed.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map<String, Object> m = (Map<String, Object>) list.get(getAdapterPosition());
                    ((ActivityParentsStudents) context).onItemClick(m);
                }
            });

        }
    }
}
