/*
 * Binds one dish record, held as a HashMap keyed by field name, into a list row: image, name,
 * price, type, comment count, canteen and window, and a star rating. Every field passes through
 * StringUtil.formatNullTo_ before display, and the star rating is taken from starCount.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.RatingBar;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class JInRiCaiPuAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public JInRiCaiPuAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // The large image URL gets the same formatting as the text fields before GlideUtil
        // receives it along with the iv_image view.
        GlideUtil.showImageView(mContext, StringUtil.formatNullTo_(item.get("largeImageUrl")), (ImageView) helper.getView(R.id.iv_image));

        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("name")));
        helper.setText(R.id.tv_jiage, StringUtil.formatNullTo_(item.get("price")));
        helper.setText(R.id.tv_type, StringUtil.formatNullTo_(item.get("typeNmae")));
        // A fixed suffix follows the count, so a count of 12 shows as "12" plus that suffix.
        helper.setText(R.id.tv_pingjia, StringUtil.formatNullTo_(item.get("commentCount"))+"人评");
        // The canteen and window names are joined by a slash, so "A" and "3" show as "A/3".
        helper.setText(R.id.tv_content, StringUtil.formatNullTo_(item.get("canteenName"))+"/"+StringUtil.formatNullTo_(item.get("windowName")));

        RatingBar ratingBar = helper.getView(R.id.repairStarlevel);

        // An empty starCount clears the stars; any other value must parse as a float or this throws.
        if(!StringUtil.formatNullTo_(item.get("starCount")).equals("")){
            ratingBar.setStar(Float.parseFloat(StringUtil.formatNullTo_(item.get("starCount"))));
        } else {
            ratingBar.setStar(0f);
        }

    }
}
