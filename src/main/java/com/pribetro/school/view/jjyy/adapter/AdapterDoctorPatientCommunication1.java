/*
 * Binds the same chat-style message rows as the RecyclerView adapter beside it, but through
 * BaseQuickAdapter, which supplies the view lookups and the mContext used here. The same map
 * entries choose the side, avatar, bubble style and name visibility. Unlike that adapter, a row
 * without media hides the MediaContainerTwo entirely. Taps on the container go to the
 * BaseQuickAdapter child-click listener, not to a long-press callback.
 */
package com.pribetro.school.view.jjyy.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainerTwo;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterDoctorPatientCommunication1 extends BaseQuickAdapter<HashMap, BaseViewHolder> {
    /**
     * layoutResId must point to a layout that contains every view id looked up in convert, or
     * those lookups find nothing.
     */
    public AdapterDoctorPatientCommunication1(int layoutResId, List<HashMap> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final HashMap item) {
        // The item is already a HashMap; it still passes through objToMap before any key is read.
        Map map = JsonHelper.getInstance().objToMap(item);

        TextView tv_userName = helper.getView(R.id.tv_userName);
        TextView tv_createTime = helper.getView(R.id.tv_createTime);
        TextView tv_text = helper.getView(R.id.tv_text);
        final MediaContainerTwo activity_wangong_mc_hou = helper.getView(R.id.activity_wangong_mc_hou);
        // Registers the media grid as a child-click target, so taps on it reach whatever
        // OnItemChildClickListener is set on this adapter.
        helper.addOnClickListener(R.id.activity_wangong_mc_hou);
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        ImageView iv_photo2 = helper.getView(R.id.iv_photo2);

        tv_userName.setText(StringUtil.formatNullTo_(map.get("userName")));
        tv_createTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("createTime"))));

        // An empty text hides the bubble with GONE, so media-only messages show no empty bubble.
        if ("".equals(StringUtil.formatNullTo_(map.get("text")))) {
            tv_text.setVisibility(View.GONE);
        } else {
            tv_text.setVisibility(View.VISIBLE);
        }

        LinearLayout.LayoutParams layoutParam_text = (LinearLayout.LayoutParams) tv_text.getLayoutParams();//得到控件的布局参数
        LinearLayout.LayoutParams layoutParam_content = (LinearLayout.LayoutParams) activity_wangong_mc_hou.getLayoutParams();//得到控件的布局参数

        tv_text.setText(StringUtil.formatNullTo_(map.get("text")));
        // Every view touched in one branch is reset in the other, since the holder's views are
        // reused across items.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isSelf")))) {//自身
            iv_photo.setVisibility(View.INVISIBLE);
            iv_photo2.setVisibility(View.VISIBLE);
            GlideUtil.setRoundBmp_centerCrop(mContext, "" + map.get("userPhoto"), R.drawable.default_head, R.drawable.default_head, iv_photo2,true);
            tv_userName.setVisibility(View.INVISIBLE);
            // Gravity here only acts as a LinearLayout child setting; the casts above assume that
            // parent.
            layoutParam_text.gravity = Gravity.RIGHT;
            layoutParam_content.gravity = Gravity.RIGHT;
            tv_text.setBackgroundResource(R.drawable.bg_lv_yuan2);
            tv_text.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            iv_photo.setVisibility(View.VISIBLE);
            iv_photo2.setVisibility(View.INVISIBLE);
            GlideUtil.setRoundBmp_centerCrop(mContext, "" + map.get("userPhoto"), R.drawable.default_head, R.drawable.default_head, iv_photo,true);
            layoutParam_text.gravity = Gravity.LEFT;
            layoutParam_content.gravity = Gravity.LEFT;
            tv_text.setBackgroundResource(R.drawable.bg_bai_bai2);
            tv_text.setTextColor(mContext.getResources().getColor(R.color.text_black));
            tv_userName.setVisibility(View.VISIBLE);
        }
        tv_text.setLayoutParams(layoutParam_text);//使控件重新按照布局参数进行布局
        activity_wangong_mc_hou.setLayoutParams(layoutParam_content);//使控件重新按照布局参数进行布局

        // content holds JSON text, passed through disloadLayerOfList and then parsed into the list
        // of media items.
        String content = StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(map.get("content")));
        List contentList = JsonHelper.getInstance().jsonToList(content);
        if (contentList != null && contentList.size() > 0) {
            // Shown again explicitly, because this holder may have hidden the grid for an earlier
            // row without media.
            activity_wangong_mc_hou.setVisibility(View.VISIBLE);

            // The third argument is the item count capped at 3: 2 items pass 2, 4 items pass 3.
            activity_wangong_mc_hou.init((Activity) mContext, 10, contentList.size() < 3 ? contentList.size() : 3, new MediaContainerTwo.MediaContainerListener() {
                @Override
                public void onItemClick(final MediaContainerTwo mediaContainer, final List mediaList, final int position, final Map mediaItem) {
                    mediaContainer.showMedia(mediaList, position, mediaItem);
                }

                @Override
                public void onDelete(final MediaContainerTwo mediaContainer, final List mediaList, final Map mediaItem) {
                    mediaContainer.delMedia(mediaList, mediaItem);
                }
            });
            // Old items are cleared first so a reused grid does not keep the previous row's media.
            activity_wangong_mc_hou.clearData();
            activity_wangong_mc_hou.addAll(contentList);

            activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
        } else {
            // With no media the grid is hidden instead of being emptied and initialised again.
            activity_wangong_mc_hou.setVisibility(View.GONE);
        }
    }
}
