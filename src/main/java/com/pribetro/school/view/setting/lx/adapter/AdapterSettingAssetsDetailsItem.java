/*
 * Shows one parent row's child maps as a nested list, each with a name and a status label with an
 * optional icon; tapping the status opens a popup for that child. onMove swaps two entries in the
 * held list in place and reports the move to RecyclerView. getSortedDataList returns that same
 * list, so a caller can read the order after moves.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.popup.PopupSettingAssetsDetails;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AdapterSettingAssetsDetailsItem extends RecyclerView.Adapter {
    private Context context;
    /**
     * The list the parent adapter parsed from the row map; onMove reorders this object in place.
     */
    private List list;

    public AdapterSettingAssetsDetailsItem(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_setting_assets_details_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        VH holder = (VH) viewHolder;
        Map map = (Map) list.get(position);
        // Only the name is shown here, with no counts and no HTML, unlike the parent title.
        holder.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        String status = StringUtil.formatNullTo_(map.get("status"));
        // Uses the same status mapping as the parent rows. Every branch resets both text and icon,
        // so a recycled holder shows nothing stale.
        switch (status) {
            //0=待通过，1=不显示状态，2=通过，3=未通过
            case "0":
                holder.btv_status.setText("待通过");
                Drawable drawable = context.getResources().getDrawable(R.mipmap.asset_name_stayby);
                // Bounds must be set because setCompoundDrawables uses them. The status 0 icon
                // goes at the left, and the status 2 icon further down goes at the right.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.btv_status.setCompoundDrawables(drawable, null, null, null);
                break;
            case "1":
            default:
                // Status 1 and any unlisted value clear both the label and the icon.
                holder.btv_status.setText("");
                holder.btv_status.setCompoundDrawables(null, null, null, null);
                break;
            case "2":
                holder.btv_status.setText("通过");
                Drawable drawable2 = context.getResources().getDrawable(R.mipmap.asset_name_detail);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                holder.btv_status.setCompoundDrawables(null, null, drawable2, null);
                break;
            case "3":
                holder.btv_status.setText("未通过");
                holder.btv_status.setCompoundDrawables(null, null, null, null);
                break;
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        private BaseTextView btv_status;
        private BaseTextView btv_name;

        private PopupSettingAssetsDetails popupSettingAssetsDetails;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_status = itemView.findViewById(R.id.btv_status);
            btv_name = itemView.findViewById(R.id.btv_name);
            // One popup per holder, reused for whichever child the holder currently shows.
            popupSettingAssetsDetails = new PopupSettingAssetsDetails(context);
            btv_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = VH.this.getAdapterPosition();
                    // Ignores taps that arrive after the item has left the adapter or before
                    // layout has updated.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map model = (Map) list.get(position);
                    popupSettingAssetsDetails.toShow(4, model);
                }
            });
        }
    }

    public void onMove(int from, int to) {
        // The swap matches notifyItemMoved only when from and to are adjacent. For [A,B,C],
        // onMove(0,1) gives [B,A,C] as shown on screen, but onMove(0,2) would give [C,B,A] while
        // the view animates [B,C,A]. Indices out of range throw IndexOutOfBoundsException.
        Collections.swap(list, from, to);
        notifyItemMoved(from, to);
    }

    //获取排序后的数据
    public List getSortedDataList() {
        // Returns the live list rather than a copy, so later moves also change what the caller
        // holds.
        return list;
    }
}
