/*
 * Shows square tiles, each with a rounded-corner picture and a caption. Positions 0, 1 and 2 get
 * fixed drawable and caption pairs chosen by position alone. The list's contents are never read;
 * its size only sets how many tiles appear. Each tile's side is derived once, when its holder is
 * created, from the screen width and density handed to the constructor.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;

public class AdapterDaydetail extends RecyclerView.Adapter {
    private Context context;
    private List list;
    /**
     * Screen size and density are supplied by the caller; mScreenWidth is combined with dp2dx
     * results, so it is treated as pixels.
     */
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected float mDensity;

    public AdapterDaydetail(Context context, List list, int mScreenWidth, int mScreenHeight, float mDensity) {
        this.context = context;
        this.list = list;
        this.mScreenWidth = mScreenWidth;
        this.mScreenHeight = mScreenHeight;
        this.mDensity = mDensity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_daydetail, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH viewHolder = (VH)holder;
        // Only the first three positions are filled; a holder bound at position 3 or later keeps
        // whatever a recycled holder showed before, or the layout's defaults.
        if(position == 0){
            // The 5 is passed to GlideUtil as the corner value with a local drawable, so no
            // network image is involved.
            GlideUtil.setCornerBmp_centerCrop(context, R.drawable.huati1, viewHolder.item_daydetail_img, 5, false);
            viewHolder.item_daydetail_tv.setText("职场指南");
        }else if(position == 1){
            GlideUtil.setCornerBmp_centerCrop(context, R.drawable.huati2, viewHolder.item_daydetail_img, 5, false);
            viewHolder.item_daydetail_tv.setText("人际关系");
        }else if(position == 2){
            GlideUtil.setCornerBmp_centerCrop(context, R.drawable.huati3, viewHolder.item_daydetail_img, 5, false);
            viewHolder.item_daydetail_tv.setText("交友");
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {

        ImageView item_daydetail_img;
        BaseTextView item_daydetail_tv;
        RelativeLayout item_daydetail_rl;

        public VH(View itemView) {
            super(itemView);
            item_daydetail_img = (ImageView) itemView.findViewById(R.id.item_daydetail_img);
            item_daydetail_tv = (BaseTextView)itemView.findViewById(R.id.item_daydetail_tv);
            item_daydetail_rl = (RelativeLayout)itemView.findViewById(R.id.item_daydetail_rl);

            ViewGroup.LayoutParams layoutParams = item_daydetail_rl.getLayoutParams();
            // Example: width 1080 px and density 3 give dp2dx(50) = 150, and (1080 - 150) / 3 =
            // 310 px. Both sides are 310 px, so three tiles span the width less 50dp. The int cast
            // truncates.
            layoutParams.height = (int)((mScreenWidth - dp2dx(50)) * 1.0 / 3);
            layoutParams.width = (int)((mScreenWidth  - dp2dx(50))* 1.0 / 3);
            item_daydetail_rl.setLayoutParams(layoutParams);
        }
    }
    /**
     * Converts dp to pixels by multiplying by the stored density, for example 50 dp at density 2.0
     * gives 100.0.
     */
    protected float dp2dx(int dp){
        return (dp * mDensity);
    }

}
