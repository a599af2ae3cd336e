/*
 * Binds feedback posts held as maps into list rows: author line, post text, like and comment
 * counts, a like-icon state and a media strip. Anonymous posts get a fixed name and the default
 * avatar, while others load nickName and photo through GlideUtil. Attachments arrive as a string
 * under "attached" and are unwrapped and parsed into a list that fills a MediaContainer, which is
 * hidden when nothing parses. Taps on the like area go to the adapter's child-click listener.
 */
package com.pribetro.school.view.canyin.activity.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

public class CanYinYiJianAdapter extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    public CanYinYiJianAdapter(int layoutResId, @Nullable List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HashMap item) {
        helper.setText(R.id.item_img_address, StringUtil.formatNullTo_(item.get("createTime")));
        helper.setText(R.id.tv_content, StringUtil.formatNullTo_(item.get("content")));
        helper.setText(R.id.item_img_zannum, StringUtil.formatNullTo_(item.get("likeCount")));
        helper.setText(R.id.item_img_msgnum, StringUtil.formatNullTo_(item.get("commentCount")));
        TextView item_img_name = helper.getView(R.id.item_img_name);
        // "1" hides the author name. The avatar falls back to the default head on this path.
        if (StringUtil.formatNullTo_(item.get("isAnonymous")).equals("1")) {
            item_img_name.setText("匿名用户");
            GlideUtil.setRoundBmp_centerCrop(mContext, "", R.drawable.default_head, R.drawable.default_head, (ImageView) helper.getView(R.id.item_img_icon), true);
        } else {
            item_img_name.setText(StringUtil.formatNullTo_(item.get("nickName")));
            GlideUtil.setRoundBmp_centerCrop(mContext, StringUtil.formatNullTo_(item.get("photo")), R.drawable.default_head, R.drawable.default_head, (ImageView) helper.getView(R.id.item_img_icon), true);
        }
        //是否点赞
        TextView item_img_zanicon = helper.getView(R.id.item_img_zanicon);
        // Only "1" shows the xin drawable and every other value shows zan_nor, so a recycled row
        // always gets one of the two backgrounds.
        if (StringUtil.formatNullTo_(item.get("isLiked")).equals("1")) {
            item_img_zanicon.setBackgroundResource(R.drawable.xin);
        } else {
            item_img_zanicon.setBackgroundResource(R.drawable.zan_nor);
        }
        //媒体
        MediaContainer mediaContainer = helper.getView(R.id.item_img_mediacontainer);
        // The add tile is turned off because this container only displays media.
        mediaContainer.setShowAdd(false);
        mediaContainer.setScaleWhenOneImage(true);
        // init runs on every bind, recycled holders included, and the cast requires the adapter's
        // context to be an Activity. The listener opens the tapped item through showMedia and
        // forwards deletes to delMedia.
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
        // formatNullTo_ turns the raw value into a string before disloadLayerOfList and JsonHelper
        // parsing, so a missing key is passed on as a string, not as null.
        List attachments = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(item.get("attached"))));
        // A null or empty parse result hides the container, so rows without attachments take no
        // space.
        if (attachments == null || attachments.size() == 0) {
            mediaContainer.setVisibility(View.GONE);
        } else {
            mediaContainer.setVisibility(View.VISIBLE);
            // clearData runs before addAll so that a recycled container does not keep the previous
            // row's media, and notifyDataSetChanged makes its inner adapter redraw.
            mediaContainer.clearData();
            mediaContainer.addAll(attachments);
            mediaContainer.getAdapter().notifyDataSetChanged();
        }
        // Registering the like area lets the host's OnItemChildClickListener receive taps on it.
        helper.addOnClickListener(R.id.item_img_zannumrl);
    }
}
