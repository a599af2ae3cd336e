/*
 * Shows a grid of image thumbnails, each loaded with centre crop from the small url of a row map.
 * Tapping one opens ActivityScanMedia over every image in the list, starting at the tapped index.
 * The context must be an Activity because it is cast to one when the viewer is launched.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.ActivityScanMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterImgDetail extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterImgDetail(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_imgdetail, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        Map data = JsonHelper.getInstance().objToMap(list.get(position));
        Map small = (Map) data.get("small");
        Map large = (Map) data.get("large");

        // Rows without a small entry load nothing, so the ImageView keeps whatever it showed
        // before.
        if (small != null) {
            GlideUtil.setNormalBmp_centerCrop(context, small.get("url") + "", vh.item_imgdetail_img, false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView item_imgdetail_img;

        public VH(View itemView) {
            super(itemView);
            item_imgdetail_img = itemView.findViewById(R.id.item_imgdetail_img);

            // The viewer list has one entry per row, so the tapped position maps straight to the
            // viewer's starting index.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int posi = getAdapterPosition();
                    if (posi == RecyclerView.NO_POSITION) {
                        return;
                    }

                    List<Map> data = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        Map data2 = (Map) list.get(i);
                        Map small = (Map) data2.get("small");
                        Map large = (Map) data2.get("large");

                        Map mapData = new HashMap();
                        mapData.put("type", "type_img");
                        // A row without small still gets an entry with an empty img_url, which
                        // keeps viewer indexes aligned with list positions.
                        mapData.put("img_url", small != null ? small.get("url") + "" : "");
                        data.add(mapData);
                    }

                    // The cast needs the adapter to have been built with an Activity context.
                    ActivityScanMedia.show((Activity) context, data, posi);
                }
            });
        }
    }
}
