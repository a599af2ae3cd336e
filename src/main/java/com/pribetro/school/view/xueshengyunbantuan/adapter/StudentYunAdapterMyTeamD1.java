/*
 * Binds one team row inside a team group: name with member count, round team image, college,
 * participation icon, edit button and a student or parent tag. Taps on the edit button and the
 * participation icon are registered as child clicks. The owner therefore receives them through its
 * OnItemChildClickListener and tells them apart by view id.
 */
package com.pribetro.school.view.xueshengyunbantuan.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.HashMap;
import java.util.List;

public class StudentYunAdapterMyTeamD1 extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    private boolean editMode;

    public StudentYunAdapterMyTeamD1(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }


    public boolean isC() {
        return editMode;
    }

    /**
     * Changing the mode redraws nothing here; rows pick it up only when they bind again.
     */
    public void setC(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    protected void convert(final BaseViewHolder helper, HashMap item) {
        TextView tv_name = helper.getView(R.id.tv_name);
        // With teamName "A" and memberCount 12 this reads "A(12)"; a missing value prints as
        // "null".
        helper.setText(R.id.tv_name, item.get("teamName") + "(" + item.get("memberCount") + ")");

        BaseTextView change = helper.getView(R.id.item_myteam_d_change);

        GlideUtil.setRoundBmp_centerCrop(mContext, item.get("teamImage") + "", R.drawable.default_head, R.drawable.default_head, (ImageView) helper.getView(R.id.item_myteam_d_icon), true);

        helper.setText(R.id.item_myteam_d_unit, "" + item.get("collegeName"));


        // Only "1" shows the chosen icon; any other value shows the unchosen one.
        if ("1".equals(StringUtil.formatNullTo_(item.get("isUserParticipate")))) { //是否选中
            helper.setImageResource(R.id.iv_image, R.mipmap.office_file_choosen);
        } else {
            helper.setImageResource(R.id.iv_image, R.mipmap.office_file_unchoosen);
        }
        helper.addOnClickListener(R.id.item_myteam_d_change);
        helper.addOnClickListener(R.id.iv_image);
        // The edit button follows editMode as it was when this row bound.
        if (editMode) change.setVisibility(View.VISIBLE);
        else change.setVisibility(View.GONE);

        String classTeamType = StringUtil.formatNullTo_(item.get("classTeamType"));
        // Codes "1" and "2" add a student or parent tag; "0" and any other value clear it.
        switch (classTeamType) {
            case "0":
                helper.setText(R.id.tv_xueshengjiazhang, "");
                break;
            case "1":
                helper.setText(R.id.tv_xueshengjiazhang, "(学生)");
                break;
            case "2":
                helper.setText(R.id.tv_xueshengjiazhang, "(家长)");
                break;
            default:
                helper.setText(R.id.tv_xueshengjiazhang, "");
                break;
        }
    }

    int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
