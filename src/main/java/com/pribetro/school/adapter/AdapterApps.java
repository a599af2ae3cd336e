/*
 * Shows the app-store grid, where each item becomes a cell with a name and an image read from a
 * map built by JsonHelper. Taps are not handled here: the tapped item's map goes to the owning
 * FragmentYingYong through onAppStoreIconClick, which decides what happens next.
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
import com.pribetro.school.view.yingyong.FragmentYingYong;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApps extends RecyclerView.Adapter {
    private Context context;
    /**
     * Receives every cell tap, so it must be non-null before the first click.
     */
    private FragmentYingYong fragmentYingYong;
    private List list;

    public AdapterApps(Context context, List list, FragmentYingYong FragmentYingYong) {
        this.context = context;
        this.list = list;
        this.fragmentYingYong = FragmentYingYong;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent keeps the root view's layout_ attributes from the XML.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apps, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
        AdapterApps.VH vh = (AdapterApps.VH) holder;

        Map map = JsonHelper.getInstance().objToMap(list.get(index));


        // A missing name shows as the text "null" because of the string concatenation.
        vh.item_apps_name.setText(map.get("name") + "");

        GlideUtil.setNormalBmp_fitCenter(context,map.get("img"),vh.item_apps_img,true);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder {

        public ImageView item_apps_img;
        public BaseTextView item_apps_name;
        public VH(View itemView) {
            super(itemView);
            item_apps_img = itemView.findViewById(R.id.item_apps_img);
            item_apps_name = itemView.findViewById(R.id.item_apps_name);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read on tap, so recycled holders report their current item;
                    // taps at NO_POSITION are dropped.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The click casts the raw element to Map, while binding converted it with
                    // objToMap, so elements must already be maps for clicks to work.
                    Map map = (Map) list.get(adapterPosition);
                    fragmentYingYong.onAppStoreIconClick(map);
                }
            });
        }
    }
}
