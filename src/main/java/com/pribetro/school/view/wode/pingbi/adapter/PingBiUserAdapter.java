/*
 * Fills one list row per HashMap with an avatar, a nickname, a college name, and the creation time
 * followed by the 屏蔽 label.
 */
package com.pribetro.school.view.wode.pingbi.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;

public class PingBiUserAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {

    public PingBiUserAdapter(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        // Appending an empty string turns a missing imageUrl into the text "null"; default_head is
        // passed for both drawable arguments.
        GlideUtil.setNormalBmp_fitCenter(mContext, item.get("imageUrl") + "", R.drawable.default_head, R.drawable.default_head, (ImageView) helper.getView(R.id.iv_image), true);

        helper.setText(R.id.tv_name, StringUtil.formatNullTo_(item.get("nickName")));
        helper.setText(R.id.tv_name2, StringUtil.formatNullTo_(item.get("collegeName")));
        helper.setText(R.id.tv_time, StringUtil.formatNullTo_(item.get("createTime")) + "屏蔽");
        // Taps on the row's button go to the adapter's item-child click listener, not to the row
        // click.
        helper.addOnClickListener(R.id.tv_button);
    }
}
