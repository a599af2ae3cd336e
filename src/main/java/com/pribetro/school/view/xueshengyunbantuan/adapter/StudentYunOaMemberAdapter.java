/*
 * Lists team members with an avatar, name, sex icon and age, identity, group label and college.
 * Members whose userType is "5" instead show a parent label and a student name. A menu icon and a
 * managed-count link appear only when the host intent's userRole is "0" or "1" and the member's
 * own userRole is not "0". In select mode (setSelect) each row shows a check mark driven by its
 * map's "c" Boolean. A row click toggles that mark, and in single mode (setSingle) it first clears
 * every other checked row. Menu clicks go to the registered OnItemClickListener, and the
 * managed-count link starts ActivityTeamWeightRange for result. Every bind and click casts the
 * context to Activity.
 */
package com.pribetro.school.view.xueshengyunbantuan.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityTeamWeightRange;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 团成员
 *
 */
public class StudentYunOaMemberAdapter extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Controls both whether the check mark is shown on bind and whether a row click toggles "c".
     */
    private boolean select;
    /**
     * Only consulted inside select mode when a row is clicked.
     */
    private boolean single;
    /**
     * Called by the menu icon's click handler without a null check, so it must be set before any
     * menu icon can be clicked.
     */
    private OnItemClickListener onItemClickListener;

    public StudentYunOaMemberAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_studentyun_oa_member, parent, false));
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        if (select){//选择
            vh.item_oa_member_check.setVisibility(View.VISIBLE);
            boolean s = false;
            // A row whose map has no "c" key is drawn unchecked at bind time.
            if (map.get("c")!=null){
                s = (boolean) map.get("c");
            }
            if (s){
                vh.item_oa_member_check.setBackgroundResource(R.mipmap.choosen_yellow);
            }else {
                vh.item_oa_member_check.setBackgroundResource(R.mipmap.unchoosen_gray);
            }
        }else {//非选择
            vh.item_oa_member_check.setVisibility(View.GONE);
        }
        vh.item_oa_member_manage.setVisibility(View.GONE);
        // A missing type hides the group label. The values "1", "2" and "3" map to fixed labels,
        // and anything else gets a fallback label.
        if (map.get("type")==null){
            vh.item_oa_member_group.setVisibility(View.GONE);
        }else {
            vh.item_oa_member_group.setVisibility(View.VISIBLE);
            switch(map.get("type")+""){
                case "1":
                    vh.item_oa_member_group.setText("Team长");
                    break;
                case "2":
                    vh.item_oa_member_group.setText("管理员");
                    break;
                case "3":
                    vh.item_oa_member_group.setText("普通成员");
                    break;
                default:
                    vh.item_oa_member_group.setText("未知分组");
                    break;
            }
        }
        // The managed-count link is hidden again before the role checks, so it only becomes
        // visible when the branches below turn it on.
        vh.item_oa_member_manage.setVisibility(View.GONE);
        if (("0").equals(((Activity)context).getIntent().getStringExtra("userRole"))||("1").equals(((Activity)context).getIntent().getStringExtra("userRole"))){
            vh.iv_caidan.setVisibility(View.GONE);
            // Members whose userRole is "0" get no menu. Any other role gets the menu, and role
            // "1" also gets the managed-count link.
            if (!"0".equals(StringUtil.formatNullTo_(map.get("userRole") + ""))){
                vh.iv_caidan.setVisibility(View.VISIBLE);
                if ("1".equals(StringUtil.formatNullTo_(map.get("userRole") + ""))){
                    vh.item_oa_member_manage.setVisibility(View.VISIBLE);
                    //分管人数
                    if ("".equals(StringUtil.formatNullTo_(map.get("manageCount")))){
                        vh.item_oa_member_manage.setText(Html.fromHtml("<font color='#333333'>分管人数：</font>" + "待设置"));
                    }else {
                        vh.item_oa_member_manage .setText(Html.fromHtml("<font color='#333333'>分管人数：</font>" + StringUtil.formatNullTo_(map.get("manageCount")) + "人"));

                    }
                }
            }

        }else {
            vh.iv_caidan.setVisibility(View.GONE);
        }


        // The same photo string is both loaded into the avatar and handed to SingleImgScan for
        // that view.
        GlideUtil.setRoundBmp_centerCrop(context,map.get("photo")+"",R.drawable.default_head,R.drawable.default_head,vh.item_oa_member_icon,true);
        SingleImgScan.scan(((Activity)context),vh.item_oa_member_icon,map.get("photo")+"");
        vh.item_oa_member_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
        Drawable drawable = null;
            String sex = map.get("sex") + "";
            // The text "0" picks office_female and "1" picks office_male_nv. Any other value,
            // including a missing key, leaves the drawable null.
            if (sex.equals("0")) {
                drawable = context.getDrawable(R.mipmap.office_female);
            } else if (sex.equals("1")) {
                drawable = context.getDrawable(R.mipmap.office_male_nv);
            }
        // 必须设置图片大小，否则不显示
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Passing a null drawable here clears any sex icon left over from a recycled row.
        vh.item_oa_member_sex_age.setCompoundDrawables(drawable, null, null, null);
        vh.item_oa_member_sex_age.setText(StringUtil.formatNullTo_(map.get("age")+""));
        if (StringUtil.formatNullTo_(map.get("identity")).equals("")){
            vh.item_oa_member_role.setVisibility(View.GONE);
        }else {
            vh.item_oa_member_role.setVisibility(View.VISIBLE);
            vh.item_oa_member_role.setText(""+StringUtil.formatNullTo_(map.get("identity")));
        }
        // This branch sets the role view's visibility last, so it overrides the identity check
        // above. Parents always hide it and everyone else always shows it.
        if ((map.get("userType")+"").equals("5")){//5：家长
            vh.item_oa_member_sex_age.setVisibility(View.GONE);
            vh.item_oa_member_unit.setText(StringUtil.formatNullTo_("家长"));
            vh.item_oa_member_studentname.setVisibility(View.VISIBLE);
            vh.item_oa_member_studentname.setText(StringUtil.formatNullTo_(map.get("studentName")+""));
            vh.item_oa_member_role.setVisibility(View.GONE);
        }else {
            vh.item_oa_member_role.setVisibility(View.VISIBLE);
            vh.item_oa_member_sex_age.setVisibility(View.VISIBLE);
            vh.item_oa_member_unit.setText(StringUtil.formatNullTo_(map.get("collegeName")+""));
            vh.item_oa_member_studentname.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public boolean isSelect() {
        return select;
    }

    public void setSingle(boolean single) {
        this.single = single;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    private class VH extends RecyclerView.ViewHolder {
        TextView item_oa_member_check;
        BaseTextView item_oa_member_group,item_oa_member_manage;
        ImageView item_oa_member_icon,iv_caidan;
        BaseTextView item_oa_member_name,item_oa_member_sex_age,item_oa_member_role,item_oa_member_unit,item_oa_member_studentname;

        public VH(View itemView) {
            super(itemView);

            item_oa_member_check = (TextView) itemView.findViewById(R.id.item_oa_member_check);
            item_oa_member_group =  itemView.findViewById(R.id.item_oa_member_group);
            item_oa_member_icon = itemView.findViewById(R.id.item_oa_member_icon);
            item_oa_member_name = itemView.findViewById(R.id.item_oa_member_name);
            item_oa_member_sex_age = itemView.findViewById(R.id.item_oa_member_sex_age);
            item_oa_member_role = itemView.findViewById(R.id.item_oa_member_role);
            item_oa_member_unit = itemView.findViewById(R.id.item_oa_member_unit);
            item_oa_member_manage = itemView.findViewById(R.id.item_oa_member_manage);
            item_oa_member_studentname = itemView.findViewById(R.id.item_oa_member_studentname);
            iv_caidan = (ImageView) itemView.findViewById(R.id.iv_caidan);
            iv_caidan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi==RecyclerView.NO_POSITION)return;
                    Map map = (Map) list.get(posi);
                    // Hands the clicked menu view and the row's map to the listener.
                    onItemClickListener.onItemClick(v,map);
                }
            });
            item_oa_member_manage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi==RecyclerView.NO_POSITION)return;
                    Map map = (Map) list.get(posi);

                    Intent intent = new Intent();
                    // Host extras are copied first, then the member's userId is added under its
                    // own key.
                    intent.putExtras(((Activity)context).getIntent());
                    intent.putExtra("userId",StringUtil.formatNullTo_(map.get("userId")));//成员userId
                    intent.setClass(context, ActivityTeamWeightRange.class);
                    ((Activity)context).startActivityForResult(intent,1);

                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi==RecyclerView.NO_POSITION)return;
                    Map map = (Map) list.get(posi);

                    // Outside select mode a row click has no effect.
                    if (select){
                        if (single){
                            //清除其他选择
                            for (int i = 0; i < list.size(); i++) {
                                Map map2 = (Map) list.get(i);
                                if ((boolean)map2.get("c")){
                                    map2.put("c",false);
                                    notifyItemChanged(i);
                                }
                            }
                        }
                        // Requires "c" to be present as a Boolean in the clicked map, because it
                        // is cast directly before being flipped.
                        map.put("c",!((boolean)map.get("c")));
                        notifyItemChanged(posi);
                    }
                }
            });
        }
    }
}
