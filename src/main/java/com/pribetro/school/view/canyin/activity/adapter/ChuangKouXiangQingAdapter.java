/*
 * Binds review rows: avatar and nickname, time, dish names, four category scores each written as
 * label, value and "星", comment text, and attachments in a MediaContainer. The attachment path
 * works like the feedback list: the "attached" string is unwrapped and parsed, and the container
 * is hidden when the result is null or empty, otherwise cleared and refilled.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChuangKouXiangQingAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    public ChuangKouXiangQingAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {

        GlideUtil.setRoundBmp_centerCrop(mContext,  StringUtil.formatNullTo_(item.get("photo")), R.drawable.default_head, R.drawable.default_head,  ((ImageView) helper.getView(R.id.item_img_icon)), true);
        helper.setText(R.id.item_img_name, StringUtil.formatNullTo_(item.get("nickName")));
        helper.setText(R.id.item_img_address, StringUtil.formatNullTo_(item.get("createTime")));
        helper.setText(R.id.tv_cainame, StringUtil.formatNullTo_(item.get("recipeNames")));
        // Each score is written between a fixed label and "星", e.g. environment "4" shows "环境 4星".
        helper.setText(R.id.tv_1, "环境 " + StringUtil.formatNullTo_(item.get("environment")) + "星");
        helper.setText(R.id.tv_2, "服务 " + StringUtil.formatNullTo_(item.get("service")) + "星");
        helper.setText(R.id.tv_3, "质量 " + StringUtil.formatNullTo_(item.get("quality")) + "星");
        helper.setText(R.id.tv_4, "价格 " + StringUtil.formatNullTo_(item.get("price")) + "星");
        helper.setText(R.id.tv_content, StringUtil.formatNullTo_(item.get("comment")));

        MediaContainer mediaContainer = helper.getView(R.id.item_img_mediacontainer);
        mediaContainer.setShowAdd(false);
        mediaContainer.setScaleWhenOneImage(true);
        // init runs on every bind and the cast needs the adapter's context to be an Activity. Item
        // taps open the viewer and deletes are forwarded to delMedia.
        mediaContainer.init((Activity) mContext, 5, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List dataList, int index, Map row) {
                mediaContainer.showMedia(dataList, index, row);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List dataList, Map row) {
                mediaContainer.delMedia(dataList, row);
            }
        });
        List attachments = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(item.get("attached"))));
        if (attachments == null || attachments.size() == 0) {
            mediaContainer.setVisibility(View.GONE);
        } else {
            mediaContainer.setVisibility(View.VISIBLE);
            // Clearing first keeps a recycled holder from showing the previous review's media next
            // to this one's.
            mediaContainer.clearData();
            mediaContainer.addAll(attachments);
            mediaContainer.getAdapter().notifyDataSetChanged();
        }
    }
}
