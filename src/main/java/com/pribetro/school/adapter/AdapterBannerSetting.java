/*
 * Renders banner entries from a list of BannerRep objects and lets the user edit them in place: a
 * sort field, an enable switch, an image, a URL, and start and end times. Edits write straight
 * into the BannerRep held in the list. The enable toggle flips isEnable and rebinds its row, and
 * the sort field copies its text on each change. URL, time and whole-row taps are passed to the
 * hosting ActivityBannerSetting, so the context must be that activity. Holders built while the
 * user is not a super manager have every editable control disabled.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.SpanUtil;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.view.setting.ActivityBannerSetting;
import com.pribetro.school.view.setting.rep.BannerRep;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterBannerSetting extends RecyclerView.Adapter {
    private Context context;
    /**
     * Held by reference, so the in-place edits made by the row listeners land in the caller's
     * list.
     */
    private List<BannerRep> list;

    public AdapterBannerSetting(Context context, List<BannerRep> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_banner_setting, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        BannerRep bannerRep = list.get(position);
        vh.item_banner_setting_sortNum.setText(bannerRep.getSort());
        vh.item_banner_setting_url.setText(bannerRep.getUrl());

        String isEnable = bannerRep.getIsEnable();
        // Values other than "0" and "1", null included, set no background, which leaves whatever
        // the holder showed last.
        if ("0".equals(isEnable)) {// 否
            vh.item_banner_setting_check.setBackgroundResource(R.drawable.uncheck);
        } else if ("1".equals(isEnable)) {// 是
            vh.item_banner_setting_check.setBackgroundResource(R.mipmap.pess);
        }

        String picture = bannerRep.getPicture();
        // The picture string is passed to GlideUtil unchanged, whatever its value.
        GlideUtil.setNormalBmp_centerCrop(context, picture, vh.item_banner_setting_img, true);

        // 设置开始时间
        String startTime = bannerRep.getStartTime();
        // Only a value of exactly 19 characters is split into two colours; anything else, empty
        // included, is shown as plain text.
        if (StrUtil.isEmpty(startTime) || startTime.length() != 19) {
            vh.item_banner_setting_startTime.setText(startTime);
        } else {
            SpannableString spanStr = new SpanUtil().getSpannableString(startTime);
            //字体颜色
            spanStr.setSpan(new SpanUtil().getForegroundColorSpan(context.getResources().getColor(R.color.text_black)), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // For a 19-character value, characters 0 to 9 are black and 11 to 18 light gray; the
            // character at index 10 keeps the view's default colour.
            spanStr.setSpan(new SpanUtil().getForegroundColorSpan(context.getResources().getColor(R.color.text_lightgray)), 11, startTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            vh.item_banner_setting_startTime.setText(spanStr);
        }

        // 设置结束时间
        String endTime = bannerRep.getEndTime();
        if (StrUtil.isEmpty(endTime) || endTime.length() != 19) {
            vh.item_banner_setting_endTime.setText(endTime);
        } else {
            SpannableString spanStr = new SpanUtil().getSpannableString(endTime);
            //字体颜色
            spanStr.setSpan(new SpanUtil().getForegroundColorSpan(context.getResources().getColor(R.color.text_black)), 0, 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // Unlike the start time, the gray span begins at index 10, so for 19 characters
            // indices 10 to 18 are gray and 0 to 9 are black.
            spanStr.setSpan(new SpanUtil().getForegroundColorSpan(context.getResources().getColor(R.color.text_lightgray)), 10, endTime.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            vh.item_banner_setting_endTime.setText(spanStr);
        }


    }


    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {
        // 排序：item_banner_setting_sortNum
        // 轮播图：item_banner_setting_img
        // URL地址：item_banner_setting_url
        // 启用状态：item_banner_setting_checkrl和item_banner_setting_check
        // 开始时间：item_banner_setting_startTime
        // 结束时间：item_banner_setting_endTime

        BaseEditText item_banner_setting_sortNum;
        ImageView item_banner_setting_img;
        BaseTextView item_banner_setting_url;
        RelativeLayout item_banner_setting_checkrl;
        BaseTextView item_banner_setting_check;
        BaseTextView item_banner_setting_startTime, item_banner_setting_endTime;

        public VH(View itemView) {
            super(itemView);
            item_banner_setting_sortNum = itemView.findViewById(R.id.item_banner_setting_sortNum);
            item_banner_setting_img = itemView.findViewById(R.id.item_banner_setting_img);
            item_banner_setting_url = itemView.findViewById(R.id.item_banner_setting_url);
            item_banner_setting_checkrl = itemView.findViewById(R.id.item_banner_setting_checkrl);
            item_banner_setting_check = itemView.findViewById(R.id.item_banner_setting_check);
            item_banner_setting_startTime = itemView.findViewById(R.id.item_banner_setting_startTime);
            item_banner_setting_endTime = itemView.findViewById(R.id.item_banner_setting_endTime);


            // 非超级管理员不可编辑
            if (!LoginStateHelper.isSuperManager()) {
                item_banner_setting_sortNum.setEnabled(false);
                item_banner_setting_checkrl.setEnabled(false);
                item_banner_setting_url.setEnabled(false);
                item_banner_setting_startTime.setEnabled(false);
                item_banner_setting_endTime.setEnabled(false);
                itemView.setEnabled(false);
            }


            // 设置状态
            item_banner_setting_checkrl.setOnClickListener(view -> {
                // Taps on a holder that is no longer bound to a row are ignored.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                BannerRep bannerRep = list.get(position);
                String isEnable = bannerRep.getIsEnable();
                // Only "0" and "1" are toggled; any other value is left alone, though the row is
                // still rebound.
                if ("0".equals(isEnable)) {// 否
                    bannerRep.setIsEnable("1");//是
                } else if ("1".equals(isEnable)) {// 是
                    bannerRep.setIsEnable("0");//否
                }
                // The toggle only changes the model; rebinding the row is what swaps the check
                // image.
                notifyItemChanged(position);
            });


            item_banner_setting_url.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The host receives the BannerRep object from the list itself, so any change it
                // makes to that object shows in this list.
                BannerRep bannerRep = list.get(position);
                ((ActivityBannerSetting) context).onUrlClick(bannerRep);
            });

            // Attached once per holder. It looks the position up on every change, so it writes to
            // whichever BannerRep the holder is bound to at that moment.
            item_banner_setting_sortNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // Runs on every edit, including the setText during binding. A holder with no
                    // row writes nothing.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    BannerRep bannerRep = list.get(position);
                    // The whole current text is stored on each change, so typing 1 then 2 stores
                    // "1" and then "12".
                    bannerRep.setSort(item_banner_setting_sortNum.getText() != null ? item_banner_setting_sortNum.getText().toString() : null);
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            item_banner_setting_startTime.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The true flag marks a start-time tap, and the adapter and position are handed
                // over with the entry.
                BannerRep bannerRep = list.get(position);
                ((ActivityBannerSetting) context).onTimeClick(bannerRep, true, AdapterBannerSetting.this, position);
            });


            item_banner_setting_endTime.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // Same call with false for the end time.
                BannerRep bannerRep = list.get(position);
                ((ActivityBannerSetting) context).onTimeClick(bannerRep, false, AdapterBannerSetting.this, position);
            });


            // Taps on the row outside its clickable child controls go to the host's onItemClick.
            itemView.setOnClickListener(view -> {
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                BannerRep bannerRep = list.get(position);
                ((ActivityBannerSetting) context).onItemClick(bannerRep);
            });

        }
    }
}
