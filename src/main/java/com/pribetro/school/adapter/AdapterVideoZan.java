/*
 * Shows one round avatar per element in a RecyclerView and reports a tapped avatar's entry to
 * ActivityPhotosScan.onZanIconClick. Rows are inflated from item_video_zan, and VH finds the
 * single ImageView. onBindViewHolder converts the element with JsonHelper.objToMap and loads its
 * smallPortrait through GlideUtil.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.photos.ActivityPhotosScan;

import java.util.List;
import java.util.Map;

public class AdapterVideoZan extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterVideoZan(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_video_zan, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // A missing smallPortrait becomes the string "null" and is passed to GlideUtil as the
        // image address, with default_head given for both drawable arguments.
        String smallPortrait = ""+map.get("smallPortrait");
        GlideUtil.setRoundBmp_centerCrop(context, smallPortrait, R.drawable.default_head, R.drawable.default_head, vh.item_photo_zan_icon,true);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_photo_zan_icon;

        public VH(View itemView) {
            super(itemView);
            item_photo_zan_icon = (ImageView) itemView.findViewById(R.id.item_photo_zan_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no current row, so there is no Map to hand on.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is cast to Map and the context to ActivityPhotosScan, so both
                    // must be those types for a tap to work.
                    Map map = (Map) list.get(position);
                    ((ActivityPhotosScan) context).onZanIconClick(map);
                }
            });
        }
    }

}
