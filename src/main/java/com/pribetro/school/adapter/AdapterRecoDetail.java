/*
 * Shows one row per list entry in a RecyclerView, and each bound row gets the same fixed name text
 * and a rounded, center-cropped image from a drawable resource, whatever the entry holds. The list
 * sets only the row count, through getItemCount. The screen width passed in sets each row's
 * minimum width when its holder is created, and tapping any row shows a toast.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterRecoDetail extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * Screen width in pixels as given by the caller; VH's constructor reads it, so it has to be
     * set before the first holder is created.
     */
    protected int mScreenWidth;

    public AdapterRecoDetail(Context context, List list, int mScreenWidth) {
        this.context = context;
        this.list = list;
        this.mScreenWidth = mScreenWidth;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The inflated row is built with no parent, and the same layout is used for every
        // position.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_reco_detail,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        AdapterRecoDetail.VH vh = (AdapterRecoDetail.VH) viewHolder;

        vh.item_reco_detail_name.setText("张三");
        GlideUtil.setRoundBmp_centerCrop(context, R.drawable.testicon, vh.item_reco_detail_img,false);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_reco_detail_img;
        BaseTextView item_reco_detail_name;
        LinearLayout item_reco_detail_ll;

        public VH(View itemView) {
            super(itemView);
            item_reco_detail_img = (ImageView) itemView.findViewById(R.id.item_reco_detail_img);
            item_reco_detail_name = (BaseTextView) itemView.findViewById(R.id.item_reco_detail_name);
            item_reco_detail_ll = (LinearLayout) itemView.findViewById(R.id.item_reco_detail_ll);
            // The minimum width is a quarter of the screen width, cut to an int: a width of 1080
            // gives 270 pixels, and 1082 gives 270.5, stored as 270.
            item_reco_detail_ll.setMinimumWidth((int) (mScreenWidth * 1d / 4d));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastUtil.showToast("可能认识的人被点击了");
                }
            });
        }
    }
}
