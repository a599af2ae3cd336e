/*
 * Shows a list of member maps as rows with avatar, name, sex icon with age, user type, college
 * name and group label, and optionally a check mark for selection. Every row reads its values by
 * key from the Map at its position in the shared list, and the row click handler changes that same
 * list in place: it flips the "c" flag, and in single mode clears the others, then asks
 * RecyclerView to rebind the changed rows. Whether the menu icon and the managed-count line appear
 * depends on the "userRole" extra of the host Activity's intent and on the member's own
 * "userRole". The context must be an Activity, because it is cast to one both when binding and
 * when clicking.
 */
package com.pribetro.school.adapter;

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

public class AdapterOaMember extends RecyclerView.Adapter {
    private Context context;
    /**
     * Each element is cast to Map; in selection mode the row click needs every element to hold a
     * Boolean under "c".
     */
    private List list;
    private OnItemClickListener onItemClickListener;
    /**
     * Only matters while select is on: clicking a row first clears every checked row, so at most
     * one stays checked.
     */
    private boolean single;
    /**
     * Shows the check mark on every row and turns row clicks into toggles of the "c" flag.
     */
    private boolean select;

    public AdapterOaMember(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout parameters are not resolved against
        // the RecyclerView.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_oa_member, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = (Map) list.get(position);
        VH vh = (VH) holder;
        if(select) {
            vh.item_oa_member_check.setVisibility(View.VISIBLE);
            // A missing "c" key shows as unchecked; a present key must hold a Boolean for the
            // cast.
            if(map.get("c")!=null&&(boolean)map.get("c")) {
                vh.item_oa_member_check.setBackgroundResource(R.mipmap.choosen_yellow);
            }else{
                vh.item_oa_member_check.setBackgroundResource(R.mipmap.unchoosen_gray);
            }
        }else{
            vh.item_oa_member_check.setVisibility(View.GONE);
        }
        vh.item_oa_member_manage.setVisibility(View.GONE);
        if(map.get("type")==null){
            vh.item_oa_member_group.setVisibility(View.GONE);
        }else {
            vh.item_oa_member_group.setVisibility(View.VISIBLE);
            // The key is turned into text by concatenation, so an Integer 1 and a String "1" both
            // match case "1"; any other value, such as 4, gets the unknown-group label.
            switch (map.get("type") + ""){
                case "1":vh.item_oa_member_group.setText("Team长");
                    break;
                case "2":vh.item_oa_member_group.setText("管理员");
                    break;
                case "3":vh.item_oa_member_group.setText("普通成员");
                    break;
                default:vh.item_oa_member_group.setText("未知分组");
                    break;
            }
        }
        vh.item_oa_member_manage.setVisibility(View.GONE);
        // The menu icon can only appear when the host intent's userRole is "0" or "1"; any other
        // or missing value keeps it hidden.
        if("0".equals(((Activity)context).getIntent().getStringExtra("userRole"))
                || "1".equals(((Activity)context).getIntent().getStringExtra("userRole"))    ) {
            vh.iv_caidan.setVisibility(View.GONE);
            // The role is concatenated before formatting, so a null role arrives as the text
            // "null", is not "0", and still shows the icon.
            if(!"0".equals(StringUtil.formatNullTo_(""+map.get("userRole")))) {
                vh.iv_caidan.setVisibility(View.VISIBLE);
                // Only members with role "1" show the managed-count line: an empty count shows a
                // to-be-set placeholder, and a count of 5 shows "5人".
                if("1".equals(StringUtil.formatNullTo_(""+map.get("userRole")))){
                    vh.item_oa_member_manage.setVisibility(View.VISIBLE);
                    if("".equals(StringUtil.formatNullTo_(map.get("manageCount")))){
                        vh.item_oa_member_manage.setText(Html.fromHtml("<font color='#333333'>分管人数：</font>"+"待设置"));
                    }else{
                        vh.item_oa_member_manage.setText(Html.fromHtml("<font color='#333333'>分管人数：</font>"+ StringUtil.formatNullTo_(map.get("manageCount"))+"人"));
                    }
                }
            }
        }else{
            vh.iv_caidan.setVisibility(View.GONE);
        }
        // Loads the avatar from "largePortrait" with default_head passed for both fallback
        // drawables, then hands the same view to SingleImgScan with "largeImageUrl".
        GlideUtil.setRoundBmp_centerCrop(context, ""+map.get("largePortrait"),R.drawable.default_head,R.drawable.default_head, vh.item_oa_member_icon, true);
        SingleImgScan.scan((Activity)context, vh.item_oa_member_icon, map.get("largeImageUrl")+"");
        vh.item_oa_member_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
        Drawable drawableSex;
        // Sex "0" picks office_female and "1" picks office_male_nv; null or any other value leaves
        // the text with no icon.
        String sex=map.get("sex")+"";
        if(sex.equals("0")){
            drawableSex = context.getDrawable(R.mipmap.office_female);
        } else if(sex.equals("1")){
            drawableSex = context.getDrawable(R.mipmap.office_male_nv);
        }else{
            drawableSex=null;
        }
        if(drawableSex!=null){
            // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic
            // size is set first.
            drawableSex.setBounds(0, 0, drawableSex.getIntrinsicWidth(), drawableSex.getIntrinsicHeight());
        }
        vh.item_oa_member_sex_age.setCompoundDrawables(drawableSex, null, null, null);
        vh.item_oa_member_sex_age.setText(StringUtil.formatNullTo_(""+map.get("age")));

        // userType "1" and "2" get fixed labels; null becomes "null" and falls into the unknown
        // label.
        String role = map.get("userType")+"";
        if(role.equals("1")){
            role = "学生";
        }else if(role.equals("2")){
            role = "职工";
        }else{
            role = "未知";
        }
        vh.item_oa_member_role.setText(role);
        vh.item_oa_member_unit.setText(StringUtil.formatNullTo_(map.get("collegeName")+""));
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
    private class VH extends RecyclerView.ViewHolder{
        TextView item_oa_member_check;
        BaseTextView item_oa_member_group;
        ImageView item_oa_member_icon;
        BaseTextView item_oa_member_name;
        BaseTextView item_oa_member_sex_age;
        BaseTextView item_oa_member_role;
        BaseTextView item_oa_member_unit;
        BaseTextView item_oa_member_manage;
        ImageView iv_caidan;
        public VH(View itemView) {
            super(itemView);
            item_oa_member_check = itemView.findViewById(R.id.item_oa_member_check);
            item_oa_member_group = itemView.findViewById(R.id.item_oa_member_group);
            item_oa_member_icon = itemView.findViewById(R.id.item_oa_member_icon);
            item_oa_member_name = itemView.findViewById(R.id.item_oa_member_name);
            item_oa_member_sex_age = itemView.findViewById(R.id.item_oa_member_sex_age);
            item_oa_member_role = itemView.findViewById(R.id.item_oa_member_role);
            item_oa_member_unit = itemView.findViewById(R.id.item_oa_member_unit);
            item_oa_member_manage = itemView.findViewById(R.id.item_oa_member_manage);
            iv_caidan= itemView.findViewById(R.id.iv_caidan);
            iv_caidan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is NO_POSITION while the row is being removed or
                        // before it is laid out, so such clicks are dropped.
                        int position = getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        Map map = (Map) list.get(position);
                        // The row's own Map is passed on, so the listener can change it and the
                        // adapter sees the change on the next bind.
                        onItemClickListener.onItemClick(v, map);
                    }
                });
            item_oa_member_manage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                            Intent intent =new Intent();
                        //通过intent带着数据过去下一个界面
                        intent.putExtras(((Activity) context).getIntent());
                    intent.putExtra("userId", StringUtil.formatNullTo_(map.get("userId")));
                    // Started for a result with request code 1, so the host Activity gets the
                    // outcome in onActivityResult.
                    intent.setClass(context, ActivityTeamWeightRange.class);
                  ((Activity) context).startActivityForResult(intent,1);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(position);
                    if (select) {
                        // Example: with rows 0 and 2 checked, clicking row 2 first clears both,
                        // and the toggle below then flips row 2 back to true; in single mode a
                        // checked row therefore can't be unchecked.
                        if (single) {
                            for (int i = 0; i < list.size(); i++) {
                                Map item = (Map) list.get(i);
                                if ((boolean) item.get("c")) {
                                    item.put("c", false);
                                    notifyItemChanged(i);
                                }
                            }
                        }
                        // Toggles the clicked row and rebinds only that position, not the whole
                        // list.
                        map.put("c", !((boolean) map.get("c")));
                        notifyItemChanged(position);
                    }
                }
            });

        }
    }

}
