/*
 * Shows a list of module tiles, each backed by a Map with an image, a name and an optional count
 * shown as a badge. Tapping a tile passes that row's Map to the OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterOAMK extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private OnItemClickListener onItemClickListener;

    private int type;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterOAMK(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_work_oa_mo_kuai, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // List elements are cast straight to Map, so the list must hold maps with String keys.
        Map<String, Object> map = (Map<String, Object>) list.get(position);
        VH vh = (VH) holder;
        GlideUtil.setNormalBmp_fitCenter(context, map.get("img"), vh.iv_img, true);
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // An empty num becomes 0 and hides the badge; a non-empty value must be an integer string
        // for parseInt.
        if (!"".equals(StringUtil.formatNullTo_(map.get("num")))) {
            lookNum(Integer.parseInt(StringUtil.formatNullTo_(map.get("num"))), vh.btv_num);
        } else {
            lookNum(0, vh.btv_num);
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when this row was bound, and fetches the list entry
                // at that index again on click.
                if (position == -1) {
                    return;
                }

                Map<String, Object> map = (Map<String, Object>) list.get(position);
                // The listener is called without a null check, so it must be set before any tile
                // can be tapped.
                onItemClickListener.onItemClick(v, map);
            }
        });
    }

    /**
     * Hides the badge below 1, shows 1 to 99 padded with a space on each side, and caps larger
     * values: 0 hides it, 7 shows " 7 ", 150 shows "99+".
     */
    private void lookNum(int num, BaseTextView btv) {
        if (num < 1) {
            btv.setVisibility(View.GONE);
        } else if (num < 100) {
            btv.setVisibility(View.VISIBLE);
            btv.setText(" " + num + " ");
        } else {
            btv.setVisibility(View.VISIBLE);
            btv.setText("99+");
        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_img;
        BaseTextView btv_num, btv_name;

        public VH(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            btv_num = itemView.findViewById(R.id.btv_num);
            btv_name = itemView.findViewById(R.id.btv_name);
        }
    }
}
