/*
 * Lists people, each row bound from a Map element, with an avatar, a display name, a sex icon
 * beside the age, and a job title. The avatar goes through GlideUtil with the default head
 * drawable. The name falls back to "userName" when "name" formats to an empty string. Tapping a
 * row's permission button hands that row's Map to the OnItemClickListener, which must be set
 * before any tap because it is called without a null check.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 权限设置适配器（人员列表）
 */
public class AdapterAuthorizationSettings extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;

    public AdapterAuthorizationSettings(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_authorization_settings, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Concatenation turns a missing photo into the string "null" rather than passing null to
        // GlideUtil.
        GlideUtil.setRoundBmp_centerCrop(context, ""+map.get("photo"), R.drawable.default_head, R.drawable.default_head, vh.item_oa_member_icon, true);

        if ("".equals(StringUtil.formatNullTo_(map.get("name")))) {
            // 有些用户暂无昵称，显示userName
            vh.item_oa_member_name.setText(StringUtil.formatNullTo_(""+map.get("userName")));
        } else {
            vh.item_oa_member_name.setText(StringUtil.formatNullTo_(""+map.get("name")));
        }
        // Stays null for any sex value other than "0" or "1". Passing null below then clears an
        // icon left by the row this holder showed before.
        Drawable drawable = null;
        String sex = "" + map.get("sex");
        if (sex.equals("0")) {
            drawable = context.getDrawable(R.mipmap.office_male_nv);
        } else if (sex.equals("1")) {
            drawable = context.getDrawable(R.mipmap.office_female);
        }
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its intrinsic size here.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        vh.item_oa_member_sex_age.setCompoundDrawables(drawable, null, null, null);
        // A missing age becomes the text "null" before formatting.
        vh.item_oa_member_sex_age.setText(StringUtil.formatNullTo_(map.get("age")+""));

        String userType = ""+map.get("userType");
        if (!userType.equals("1")) {
            userType.equals("2");
        }

        vh.item_oa_member_unit.setText(StringUtil.formatNullTo_(map.get("jobTitle")));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        ImageView item_oa_member_icon;
        BaseTextView item_oa_member_name, item_oa_member_sex_age, item_oa_member_role, item_oa_member_unit;
        BaseTextView btv_qxsq;

        public VH(View itemView) {
            super(itemView);
            item_oa_member_icon = itemView.findViewById(R.id.item_oa_member_icon);
            item_oa_member_name = itemView.findViewById(R.id.item_oa_member_name);
            item_oa_member_sex_age = itemView.findViewById(R.id.item_oa_member_sex_age);
            item_oa_member_role = itemView.findViewById(R.id.item_oa_member_role);
            item_oa_member_unit = itemView.findViewById(R.id.item_oa_member_unit);
            btv_qxsq = itemView.findViewById(R.id.btv_qxsq);// 权限设置

            // Attached once per holder and reads the position at tap time, so it follows the
            // holder across rebinds.
            btv_qxsq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder is detached from any row, so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // A direct cast, so elements must be Map instances for the click path.
                    Map map = (Map) list.get(position);
                    onItemClickListener.onItemClick(v, map);
                }
            });

        }
    }
}
