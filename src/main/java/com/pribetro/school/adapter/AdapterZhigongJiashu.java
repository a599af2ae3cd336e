/*
 * Shows staff family members, one map per row, with a 1-based index, the member's name, the
 * related employee, sex/age, phone, unit, relation, job and title, plus a round photo. The context
 * must be an Activity because binding and the tap handler both cast it. Photo taps go to the
 * optional fragment. Only for a super manager does a row tap open
 * ActivityBasicInformationFamilyMembers; for other users the phone line is hidden and rows cannot
 * be tapped.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationFamilyMembers;
import com.pribetro.school.view.setting.lx.FragmentPersonnelManagementFamilyMembers;

import java.util.List;
import java.util.Map;

//职员家属列表
public class AdapterZhigongJiashu extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Stays null with the two-argument constructor, in which case photo taps do nothing.
     */
    private FragmentPersonnelManagementFamilyMembers fragment;

    public AdapterZhigongJiashu(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    public AdapterZhigongJiashu(Context context, List list, FragmentPersonnelManagementFamilyMembers fragment) {
        this.context = context;
        this.list = list;
        this.fragment=fragment;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_zhigong_jiashu, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Shows a 1-based index, e.g. position 0 shows "1".
        vh.tv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // The employee line appears only when empName is non-empty, formatted like "name(男/35)":
        // empSex "0" gives 男, any other value gives 女.
        if(!"".equals(StringUtil.formatNullTo_(map.get("empName")))){
            vh.tv_empName.setText(StringUtil.formatNullTo_(map.get("empName"))+"("+("0".equals(StringUtil.formatNullTo_(map.get("empSex")))?"男":"女")+"/"+StringUtil.formatNullTo_(map.get("empAge"))+")");
        } else {
            vh.tv_empName.setText("");
        }

        // Uses the same sex rule as the employee line, with the member's own sex and age, e.g.
        // "女/12".
        vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex")))?"男":"女")+"/"+StringUtil.formatNullTo_(map.get("age")));
        // The grey font tag colours only the label, so the value after it keeps the view's own
        // text colour.
        vh.tv_telephone.setText(Html.fromHtml("<font color='#999999'>联系电话：</font>" + StringUtil.formatNullTo_(map.get("telephone"))));
        vh.tv_workUnit.setText(Html.fromHtml("<font color='#999999'>所在单位：</font>" + StringUtil.formatNullTo_(map.get("unitName"))));
        vh.tv_relation.setText(StringUtil.formatNullTo_(map.get("relation")));
        vh.tv_jobName.setText(Html.fromHtml("<font color='#999999'>职务：</font>" + StringUtil.formatNullTo_(map.get("jobName"))));
        vh.tv_jobTitle.setText(Html.fromHtml("<font color='#999999'>职称：</font>" + StringUtil.formatNullTo_(map.get("jobTitle"))));

        // default_head is passed for both drawable arguments of the round, center-cropped load.
        GlideUtil.setRoundBmp_centerCrop(context,""+map.get("imageUrl"), R.drawable.default_head,R.drawable.default_head,vh.iv_photo,true);
        // Casts the context to Activity, so the adapter must be built with an Activity and not an
        // application context.
        SingleImgScan.scan((Activity) context,vh.iv_photo,""+map.get("imageUrl"));

        // The isUser badge is shown only when isUser formats to "1".
        if("1".equals(StringUtil.formatNullTo_(map.get("isUser")))){
            vh.tv_isUser.setVisibility(View.VISIBLE);
        } else {
            vh.tv_isUser.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView tv_num;
        TextView tv_empName;
        ImageView iv_photo;
        TextView tv_name, tv_isUser, tv_sex_age, tv_telephone, tv_relation, tv_workUnit, tv_jobTitle, tv_jobName;

        public VH(View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_empName = itemView.findViewById(R.id.tv_empName);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_isUser = itemView.findViewById(R.id.tv_isUser);
            tv_sex_age = itemView.findViewById(R.id.tv_sex_age);
            tv_telephone = itemView.findViewById(R.id.tv_telephone);
            tv_workUnit = itemView.findViewById(R.id.tv_workUnit);
            tv_relation = itemView.findViewById(R.id.tv_relation);
            tv_jobTitle = itemView.findViewById(R.id.tv_jobTitle);
            tv_jobName = itemView.findViewById(R.id.tv_jobName);

            iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(fragment!=null){
                        // Passes the holder's current adapter position, so the fragment can find
                        // the entry in its own list.
                        fragment.setImage(getAdapterPosition());
                    }
                }
            });


            // Checked once when the holder is built; holders created before a change in login
            // state keep the old phone visibility and tap behaviour.
            if (!LoginStateHelper.isSuperManager()) {
                tv_telephone.setVisibility(View.GONE);
            } else {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = getAdapterPosition();
                        if (pos == RecyclerView.NO_POSITION)
                            return;

                        Map map = (Map) list.get(pos);
                        // Type 1, the entry id and the whole map as JSON go to the detail screen,
                        // which is started with request code 1 so the host Activity receives the
                        // result.
                        Intent intent = new Intent(context, ActivityBasicInformationFamilyMembers.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("id", StringUtil.formatNullTo_(map.get("id")));
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));

                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                });
            }
        }


    }
}
