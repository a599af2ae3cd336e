/*
 * Fills one staff row from a HashMap record with a 1-based row number, name, work type, two date
 * fields, a photo and a status label. The dateStatus code sets both the label text and its colour.
 * The label is rebuilt in the zhuangtai field on every bind.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class ShiTangRenYuanAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    /**
     * Holds the current row's status label while it is built; convert resets it before the switch,
     * so no value carries over from one row to the next.
     */
    private String zhuangtai = "";

    public ShiTangRenYuanAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // Adapter positions start at 0, and the row number shown is position + 1, so the first row
        // shows 1.
        int position = helper.getAdapterPosition();

        helper.setText(R.id.name, StringUtil.formatNullTo_(position + 1));
        helper.setText(R.id.type, StringUtil.formatNullTo_(item.get("name")));
        helper.setText(R.id.content, StringUtil.formatNullTo_(item.get("workType")));
        helper.setText(R.id.starttime, StringUtil.formatNullTo_(item.get("healthExpirationDate")));
        helper.setText(R.id.endtime, StringUtil.formatNullTo_(item.get("dueDate")));

        // GlideUtil receives the photo URL and the iv_image view, with default_head passed in both
        // drawable slots.
        GlideUtil.setRoundBmp_centerCrop(mContext,
                StringUtil.formatNullTo_(item.get("photo")),
                R.drawable.default_head, R.drawable.default_head,
                (ImageView) helper.getView(R.id.iv_image), true);

        // Only status "1" gets the cF15A4A colour; every other code, including an empty one, gets
        // cor_333.
        if (StringUtil.formatNullTo_(item.get("dateStatus")).equals("1")) {
            helper.setTextColor(R.id.tv_zhuangtai, mContext.getResources().getColor(R.color.cF15A4A));
        } else {
            helper.setTextColor(R.id.tv_zhuangtai, mContext.getResources().getColor(R.color.cor_333));
        }

        // Codes "1" to "7" each map to their own label; any other code matches no case and leaves
        // zhuangtai empty.
        zhuangtai = "";
        switch (StringUtil.formatNullTo_(item.get("dateStatus"))) {
            case "1":
                //未入职
                zhuangtai = "未入职";
                break;
            case "2":
                //试用期
                zhuangtai = "试用期";
                break;
            case "3":
                //试用即将到期
                zhuangtai = "试用即将到期";
                break;
            case "4":
                //试用期已过
                zhuangtai = "试用期已过";
                break;
            case "5":
                //正常
                zhuangtai = "正常";
                break;
            case "6":
                //即将到期
                zhuangtai = "即将到期";
                break;
            case "7":
                //合同过期
                zhuangtai = "合同过期";
                break;
        }
        // When the code is not recognised, the text is set to an empty string, which clears any
        // label left on a recycled view.
        helper.setText(R.id.tv_zhuangtai, zhuangtai);
    }
}
