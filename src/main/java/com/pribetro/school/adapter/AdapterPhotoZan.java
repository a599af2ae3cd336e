/*
 * Shows a row of round avatars for the people who liked a photo and hands a tapped entry back to
 * the hosting screen. Each bind loads "smallPortrait" from the element after JsonHelper converts
 * it. The click casts the element straight to Map and calls onZanIconClick on the context, so the
 * context must be an ActivityPhotosScan.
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

public class AdapterPhotoZan extends RecyclerView.Adapter {
    private Context context;
    private List list;
    public AdapterPhotoZan(Context context, List list) {
        this.context = context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_photo_zan, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map data = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        GlideUtil.setRoundBmp_centerCrop(context, "" + data.get("smallPortrait"), R.drawable.default_head, R.drawable.default_head, vh.item_photo_zan_icon, true);
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so binding and clicks are never reached for it.
        return list == null ? 0 : list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_photo_zan_icon;

        public VH(View itemView) {
            super(itemView);
            item_photo_zan_icon = itemView.findViewById(R.id.item_photo_zan_icon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps while the row has no adapter position, such as during its
                    // removal.
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map data = (Map) list.get(position);

                    ((ActivityPhotosScan) context).onZanIconClick(data);
                }
            });

        }
    }
}
