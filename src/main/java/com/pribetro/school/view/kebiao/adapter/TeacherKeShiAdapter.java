/*
 * Renders a teacher's class-hour row: a 1-based index, round photo, name, subject, total hours,
 * the incrDecr change and actual hours. The change value is coloured red when negative.
 */
package com.pribetro.school.view.kebiao.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.StringUtil_LX;

import java.util.HashMap;
import java.util.List;

public class TeacherKeShiAdapter extends BaseQuickAdapter<HashMap,BaseViewHolder>{
    public TeacherKeShiAdapter(int layoutResId,List<HashMap> data){
        super(layoutResId,data);
    }

    @Override
    protected void convert(BaseViewHolder helper,HashMap item){
        // The adapter position plus one gives the displayed number, so the first row reads "1".
        helper.setText(R.id.tv_1, "" + (helper.getAdapterPosition() + 1));
        GlideUtil.setRoundBmp_centerCrop(mContext, item.get("largeImageUrl"), (ImageView) helper.getView(R.id.iv_image), true);
        helper.setText(R.id.tv_2, StringUtil.formatNullTo_(item.get("name")));
        helper.setText(R.id.tv_3, StringUtil.formatNullTo_(item.get("subject")));
        helper.setText(R.id.tv_4, StringUtil.formatNullTo_(item.get("totalClassHours")));
        helper.setText(R.id.tv_5, StringUtil_LX.toNull(item.get("incrDecr")));
        helper.setText(R.id.tv_6, StringUtil.formatNullTo_(item.get("actualClassHours")));
        // The cast requires incrDecr to be an Integer. A missing value throws NullPointerException
        // and another type throws ClassCastException. For example, -2 is red, while 0 or 3 use the
        // normal dark colour.
        if ((int) item.get("incrDecr") < 0) {
            helper.setTextColor(R.id.tv_5, mContext.getResources().getColor(R.color.cF15A4A));
        } else {
            helper.setTextColor(R.id.tv_5, mContext.getResources().getColor(R.color.cor_333));
        }
    }
}
