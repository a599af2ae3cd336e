/*
 * Binds a list of per-row health tallies, each a Map of key to value, into a RecyclerView with one
 * VH per row. onBindViewHolder reads fixed keys such as name, totalNum and the symptom counts.
 * Each value passes through StringUtil.formatNullTo_ and is shown via showText, which greys out
 * the text "0". The whole row and its abnormal-count cell have separate click listeners. Both hand
 * that row's Map back to the FragmentStaffhealthmanagement given in the constructor, calling
 * itemOnClick or itemOnClickUnNormalCount.
 */
package com.pribetro.school.view.person_mag.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.person_mag.lx.FragmentStaffhealthmanagement;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 教职工健康管理页面adapter
 */
public class AdapterStaffHealthManagement extends RecyclerView.Adapter {

    private Context context;
    /**
     * Raw list of Map rows. Its size drives getItemCount, and both click handlers read the same
     * element back by adapter position, so its contents must match what the adapter has been
     * notified of.
     */
    private List list;
    /**
     * Target of both click callbacks set up in VH; the adapter only calls into it.
     */
    private FragmentStaffhealthmanagement fragment;

    public AdapterStaffHealthManagement(Context context, List list, FragmentStaffhealthmanagement fragment) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_staff_health_management, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = (Map) list.get(position);
        // Row 0 gets the cF6F6F6 background and every other row gets white. Both branches are
        // needed because a recycled holder would otherwise keep the color from its previous
        // position.
        if (position == 0) {
            vh.itemView.setBackgroundResource(R.color.cF6F6F6);
        } else {
            vh.itemView.setBackgroundResource(R.color.white);
        }
        //名称
        showText(vh.btv_name, StringUtil.
                formatNullTo_(map.get("name")));
        //总计人数
        showText(vh.btv_totalNum, StringUtil.
                formatNullTo_(map.get("totalNum")));
        //正常人数
        showText(vh.btv_isNormalCount, StringUtil.
                formatNullTo_(map.get("isNormalCount")));
        //异常人数
        vh.btv_isUnNormalCount.setText(StringUtil.
                formatNullTo_(map.get("isUnNormalCount")));
        // The abnormal count skips showText because a non-zero value is colored cF15A4A instead of
        // text_black. For example, "3" shows in cF15A4A, while "0" shows in text_grayqian like the
        // other cells.
        if ("0".equals(StringUtil.
                formatNullTo_(map.get("isUnNormalCount")))) {
            vh.btv_isUnNormalCount.setTextColor(context.getResources().getColor(R.color.text_grayqian));
        } else {
            vh.btv_isUnNormalCount.setTextColor(context.getResources().getColor(R.color.cF15A4A));
        }
        //发烧人数
        showText(vh.btv_isHotCount, StringUtil.
                formatNullTo_(map.get("isHotCount")));
        //头痛人数
        showText(vh.btv_isHeadacheCount, StringUtil.
                formatNullTo_(map.get("isHeadacheCount")));
        //咳嗽人数
        showText(vh.btv_isCoughCount, StringUtil.
                formatNullTo_(map.get("isCoughCount")));
        //咽喉疼痛人数
        showText(vh.btv_isThroatCount, StringUtil.
                formatNullTo_(map.get("isThroatCount")));
        //鼻部症状人数
        showText(vh.btv_isNoseCount, StringUtil.
                formatNullTo_(map.get("isNoseCount")));
        //备注人数
        showText(vh.btv_remarkCount, StringUtil.
                formatNullTo_(map.get("remarkCount")));
    }

    //   为0字体灰色，否则字体黑色
    private void showText(BaseTextView btv, String str) {
        btv.setText(str);
        // Only the exact text "0" counts as zero. Both branches set a color so a recycled view
        // never keeps the grey from an earlier row.
        if ("0".equals(str)) {
            btv.setTextColor(context.getResources().getColor(R.color.text_grayqian));
        } else {
            btv.setTextColor(context.getResources().getColor(R.color.text_black));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the ten text views of item_staff_health_management once per holder and wires both
     * click listeners at creation, so onBindViewHolder only sets text and colors.
     */
    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_name;//名称
        private BaseTextView btv_totalNum;//总计人数
        private BaseTextView btv_isNormalCount;//正常人数
        private BaseTextView btv_isUnNormalCount;//异常人数
        private BaseTextView btv_isHotCount;//发烧人数
        private BaseTextView btv_isHeadacheCount;//头痛人数
        private BaseTextView btv_isCoughCount;//咳嗽人数
        private BaseTextView btv_isThroatCount;//咽喉疼痛人数
        private BaseTextView btv_isNoseCount;//鼻部症状人数
        private BaseTextView btv_remarkCount;//备注统计

        public VH(View itemView) {
            super(itemView);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_totalNum = itemView.findViewById(R.id.btv_totalNum);
            btv_isNormalCount = itemView.findViewById(R.id.btv_isNormalCount);
            btv_isUnNormalCount = itemView.findViewById(R.id.btv_isUnNormalCount);
            btv_isHotCount = itemView.findViewById(R.id.btv_isHotCount);
            btv_isHeadacheCount = itemView.findViewById(R.id.btv_isHeadacheCount);
            btv_isCoughCount = itemView.findViewById(R.id.btv_isCoughCount);
            btv_isThroatCount = itemView.findViewById(R.id.btv_isThroatCount);
            btv_isNoseCount = itemView.findViewById(R.id.btv_isNoseCount);
            btv_remarkCount = itemView.findViewById(R.id.btv_remarkCount);
            // The listeners read the position at click time with getAdapterPosition instead of
            // capturing the bind position, so they stay correct after items move.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION means the holder has no position, for example while its item is being
                    // removed. list.get(-1) would throw.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    Map map = (Map) list.get(position);
                    fragment.itemOnClick(map);
                }
            });
            // A click on this cell is consumed by the cell itself, so it reaches only
            // itemOnClickUnNormalCount and not the row listener above.
            btv_isUnNormalCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION)
                        return;
                    Map map = (Map) list.get(position);
                    fragment.itemOnClickUnNormalCount(map);
                }
            });
        }
    }
}
