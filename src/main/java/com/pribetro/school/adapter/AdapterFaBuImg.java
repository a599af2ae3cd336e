/*
 * Manages the image grid of a publishing screen, where each element carries an "isAdd" flag and a
 * "src". The add element is drawn fit-center with its delete button hidden, and photo elements are
 * drawn center-cropped with the button shown. Only positions 0 to 5 are displayed. Tapping a photo
 * builds a preview list from the "small" url of every element except the last and opens
 * ActivityScanMedia at the tapped position, so the add element is expected to be last.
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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.ActivityScanMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterFaBuImg extends RecyclerView.Adapter{

    private Context context;
    private List list;

    public AdapterFaBuImg(Context context,List list){
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_fabu_img, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map=JsonHelper.getInstance().objToMap(list.get(position));
        if((Boolean)map.get("isAdd")){
            // INVISIBLE rather than GONE keeps the delete button's space, so the add cell lays out
            // like the photo cells.
            vh.item_fabu_img_del.setVisibility(View.INVISIBLE);
            GlideUtil.setNormalBmp_fitCenter(context,map.get("src"),vh.item_fabu_img_img,false);
        }else {
            vh.item_fabu_img_del.setVisibility(View.VISIBLE);
            GlideUtil.setNormalBmp_centerCrop(context,map.get("src"),vh.item_fabu_img_img,false);
        }
        // Rows past index 5 are set GONE, so at most six cells show; with eight elements,
        // positions 6 and 7 are hidden. The else branch resets visibility for recycled holders.
        if(position>5){
            vh.itemView.setVisibility(View.GONE);
        }else {
            vh.itemView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        ImageView item_fabu_img_img;
        RelativeLayout item_fabu_img_del;

        public VH(View itemView) {
            super(itemView);
            item_fabu_img_img=(ImageView) itemView.findViewById(R.id.item_fabu_img_img);
            item_fabu_img_del=(RelativeLayout) itemView.findViewById(R.id.item_fabu_img_del);
            item_fabu_img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position =getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map=(Map)list.get(position);

                }
            });
            item_fabu_img_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position =getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    Map map=(Map)list.get(position);
                    // Taps on the add element do nothing here.
                    if(!(boolean)map.get("isAdd")) {
                        List<Map> list1 = new ArrayList<>();
                        // the last item is the add button and is left out of the preview
                        for (int i = 0; i < list.size(); i++) {
                            // Every element except the last needs a "small" map with a "url". The
                            // last element's lookup still runs, but its result is never used, so
                            // it may lack one.
                            Map m = (Map) ((Map) list.get(i)).get("small");
                            if(i!=list.size()-1) {
                                Map map1 = new HashMap();
                                map1.put("type", "type_img");
                                map1.put("img_url", "" + m.get("url"));
                                list1.add(map1);
                            }
                        }
                        // Only the last element is skipped, so preview indices equal adapter
                        // positions: with three photos and the add cell, tapping position 1 opens
                        // the preview at its second image. The context must be an Activity.
                        ActivityScanMedia.show((Activity)context,list1,position);
                    }
                }
            });
        }
    }
}
