/*
 * Shows the introduction images of an app as a list of URL strings, with a delete button on each
 * image while the hosting ActivityAppIntroduce is in edit mode. Deleting removes the URL from the
 * list passed to the constructor, so the caller sees the change. Tapping an image opens
 * ActivityScanMedia over all current URLs, starting at the tapped one. The context must be an
 * ActivityAppIntroduce, since binding casts it to read isEdit.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.ActivityScanMedia;
import com.pribetro.school.view.yingyong.ActivityAppIntroduce;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterIntroduceImg extends RecyclerView.Adapter {

    private Context context;
    /**
     * Elements are used as image URLs through string conversion; removals here change the caller's
     * list directly.
     */
    private List list;

    public AdapterIntroduceImg(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_introduce_img, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        // Edit mode is read from the activity on each bind, so the activity has to trigger a
        // rebind when it switches mode.
        boolean isEdit = ((ActivityAppIntroduce) context).isEdit();

        if (isEdit) {
            vh.item_introduce_img_del.setVisibility(View.VISIBLE);
        } else {
            vh.item_introduce_img_del.setVisibility(View.GONE);
        }

        // Images are fitted inside the view rather than cropped.
        GlideUtil.setNormalBmp_fitCenter(context, list.get(position) + "", vh.item_introduce_img_img, false);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_introduce_img_img;
        RelativeLayout item_introduce_img_del;

        public VH(View itemView) {
            super(itemView);
            item_introduce_img_img = itemView.findViewById(R.id.item_introduce_img_img);
            item_introduce_img_del = itemView.findViewById(R.id.item_introduce_img_del);

            item_introduce_img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // Removing by position shifts every later URL down by one; for example,
                    // deleting index 1 of 3 leaves 2 items, and the old index 2 is now index 1.
                    list.remove(posi);

                    // A full rebind refreshes all positions after the removal.
                    notifyDataSetChanged();
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }

                    // The viewer list is built from the list as it is now, so it already leaves
                    // out any image deleted earlier.
                    List<Map> data = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Map mapData = new HashMap();

                        mapData.put("type", "type_img");
                        mapData.put("img_url", list.get(i) + "");

                        data.add(mapData);
                    }

                    ActivityScanMedia.show((Activity) context, data, posi);
                }
            });
        }
    }
}
