/*
 * Lists alumni records with photo, personal data, current unit and job, and a check icon used in a
 * multi-select mode. The int type picks what two lines show. A value of 3 shows school department
 * and leaving time and hides stage and major. Any other value shows grade/class, graduation time,
 * stage and major. Per-row flags in each Map drive selection: "xianshi" decides whether the check
 * icon shows, and "tag" holds its state. Row clicks flip "tag" in place, refresh, and call
 * ActivityAlumnusList.setRennum. Only super managers get row clicks and see the phone line.
 */
package com.pribetro.school.view.setting.lx.adapter;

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
import com.pribetro.school.view.basic_data.ActivityAlumnusList;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationAlumnus;
import com.pribetro.school.view.setting.lx.FragmentPersonnelManagementAlumnus;

import java.util.List;
import java.util.Map;

public class AdapterPersonnelManagementAlumnus extends RecyclerView.Adapter {

    private Context context;
    /**
     * Row maps held by reference; selection toggling writes "tag" straight into these maps, so the
     * owner of the list sees the change.
     */
    private List list;
    /**
     * Starts at 2, which falls into the non-3 branch of onBindViewHolder until setType says
     * otherwise.
     */
    private int type = 2;
    /**
     * Null when the two-argument constructor is used; photo taps then do nothing.
     */
    private FragmentPersonnelManagementAlumnus fragment;

    public AdapterPersonnelManagementAlumnus(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public AdapterPersonnelManagementAlumnus(Context context, List list, FragmentPersonnelManagementAlumnus fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }


    /**
     * Read only in onBindViewHolder, so rows already on screen keep their old layout until they
     * are rebound.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_personnel_management_alumnus, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        Map<String, Object> itemData = (Map<String, Object>) list.get(position);
        vh.tv_num.setText(StringUtil.formatNullTo_(position + 1));

        vh.tv_name.setText(StringUtil.formatNullTo_(itemData.get("name")));
        // Unlike the parents list, there is no empty-sex branch. Any formatted sex other than "0"
        // shows 女, followed by "/" and the age.
        vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(itemData.get("sex"))) ? "男" : "女") + "/" + StringUtil.formatNullTo_(itemData.get("age")));
       vh.tv_telephone.setText(Html.fromHtml("<font color='#999999'>联系电话：</font>"+StringUtil.formatNullTo_(itemData.get("telephone"))));

        vh.tv_workUnit.setText(Html.fromHtml("<font color='#999999'>现单位：</font>"+StringUtil.formatNullTo_(itemData.get("currentUnit"))));
        // Both branches set the visibility of tv_stage and tv_zhuanye, so a recycled holder never
        // keeps the previous row's state.
        if(type==3){
            vh.tv_relation.setText(Html.fromHtml("<font color='#999999'>在校部门：</font>"+StringUtil.formatNullTo_(itemData.get("departmentName"))));
            vh.tv_jobTitle.setText(Html.fromHtml("<font color='#999999'>离职时间：</font>"+StringUtil.formatNullTo_(itemData.get("turnoverTime"))));
            vh.tv_stage.setVisibility(View.GONE);
            vh.tv_zhuanye.setVisibility(View.GONE);
        }else{
            // sessionName and className are joined with no separator; for example, "A" and "B"
            // give AB.
            vh.tv_relation.setText(Html.fromHtml("<font color='#999999'>年级班级：</font>"+StringUtil.formatNullTo_(itemData.get("sessionName"))+StringUtil.formatNullTo_(itemData.get("className"))));
            vh.tv_jobTitle.setText(Html.fromHtml("<font color='#999999'>毕业时间：</font>"+StringUtil.formatNullTo_(itemData.get("turnoverTime"))));
            vh.tv_stage.setText(Html.fromHtml("<font color='#999999'>学段：</font>"+StringUtil.formatNullTo_(itemData.get("stage"))));
            vh.tv_zhuanye.setText(Html.fromHtml("<font color='#999999'>专业：</font>"+StringUtil.formatNullTo_(itemData.get("majorName"))));
            vh.tv_stage.setVisibility(View.VISIBLE);
            vh.tv_zhuanye.setVisibility(View.VISIBLE);
        }
        // Job name and job title are joined by "/"; for example, "X" and "Y" give X/Y.
        vh.tv_jobName.setText(Html.fromHtml("<font color='#999999'>现职务/职称：</font>"+StringUtil.formatNullTo_(itemData.get("currentJobName"))+"/"+StringUtil.formatNullTo_(itemData.get("currentJobTitle"))));
        // A formatted xianshi of "0" hides the check icon; any other value, including a missing
        // one, shows it.
        if(StringUtil.formatNullTo_(itemData.get("xianshi")).equals("0")){
            vh.iv_checked.setVisibility(View.GONE);
        }else{
            vh.iv_checked.setVisibility(View.VISIBLE);
        }
        // A tag of "0" shows the unchosen icon, and any other value shows the chosen one. The
        // image is set even while the icon is hidden.
        if(StringUtil.formatNullTo_(itemData.get("tag")).equals("0")){
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }else{
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        }
        // imageUrl + "" turns a missing URL into the text "null". The cast on the next line
        // requires an Activity context.
        GlideUtil.setRoundBmp_centerCrop(context, itemData.get("imageUrl") + "", R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        SingleImgScan.scan((Activity) context, vh.iv_photo, itemData.get("imageUrl") + "");
        // Visibility is set on both branches for the same recycling reason as the stage and major
        // lines.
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
        ImageView iv_checked;
        TextView tv_stage;
        TextView tv_zhuanye;

        public VH(View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_isUser = (TextView) itemView.findViewById(R.id.tv_isUser);
            tv_sex_age = (TextView) itemView.findViewById(R.id.tv_sex_age);
            tv_telephone = (TextView) itemView.findViewById(R.id.tv_telephone);
            tv_workUnit = (TextView) itemView.findViewById(R.id.tv_workUnit);
            tv_relation = (TextView) itemView.findViewById(R.id.tv_relation);

            tv_jobTitle = (TextView) itemView.findViewById(R.id.tv_jobTitle);
            tv_jobName = (TextView) itemView.findViewById(R.id.tv_jobName);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
            tv_stage = (TextView) itemView.findViewById(R.id.tv_stage);
            tv_zhuanye = (TextView) itemView.findViewById(R.id.tv_zhuanye);
            iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(fragment!=null){
                        // Passes the current adapter position to the fragment; only the
                        // three-argument constructor sets fragment.
                        fragment.setImage(getAdapterPosition());
                    }

                }
            });
            // This check runs once, when the holder is created. Holders made for a non-super
            // manager hide the phone line and get no row click listener, so they can neither open
            // details nor toggle selection. The phone text is still set on bind, just never shown.
            if (!LoginStateHelper.isSuperManager()) {
                tv_telephone.setVisibility(View.GONE);
            } else {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignore clicks that arrive with NO_POSITION, e.g. while the row is
                        // being removed.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map<String, Object> m = (Map<String, Object>) list.get(getAdapterPosition());
                        // Without selection mode open the detail page, otherwise toggle the selection
                        if(StringUtil.formatNullTo_(m.get("xianshi")).equals("0")){
                            // The detail screen gets type 1, the row's id, and the whole row map
                            // serialised to JSON by JsonHelper.
                            Intent intent = new Intent(context, ActivityBasicInformationAlumnus.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("id", StringUtil.formatNullTo_(m.get("id")));
                            intent.putExtra("data", JsonHelper.getInstance().mapToJson(m));
                            ((Activity) context).startActivityForResult(intent,6);
                        }else{
                            // Flips "0" to "1", and any other value to "0". This mutates the map
                            // inside list.
                            if (m.get("tag").equals("0")){
                                m.put("tag","1");
                            }else{
                                m.put("tag","0");
                            }
                            // Rebinds every row so the check icons follow the new "tag" values.
                            notifyDataSetChanged();
                            ((ActivityAlumnusList)context).setRennum();
                        }
                    }
                });
            }

        }
    }
}
