/*
 * Shows a grid of note images. Each list entry is turned into a string and loaded center-cropped
 * through GlideUtil, and each cell has a delete badge whose visibility the hosting ActivityAddNote
 * decides through isShowDel. Tapping the badge asks that activity to delete the image at the
 * tapped position. Tapping the cell opens ActivityScanMedia over every image, starting at the
 * tapped one. The context passed in must be that activity, because both binding and the delete tap
 * cast it.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.ActivityScanMedia;
import com.pribetro.school.view.note.ActivityAddNote;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Adapter9Image extends RecyclerView.Adapter{
    private Context context;
    private List<Map> list;

    public Adapter9Image(Context context, List<Map> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_9img,null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;

        // The entry becomes a string by concatenation, so a null entry turns into the text "null"
        // rather than throwing here.
        GlideUtil.setNormalBmp_centerCrop(context, list.get(position)+"", vh.item_9img_img,true);
        // Badge visibility is worked out again on every bind, so a change of delete mode in the
        // activity only shows on rows that are bound again afterwards.
        if(((ActivityAddNote)context).isShowDel()){
        vh.item_9img_del.setVisibility(View.VISIBLE);
        }else{
            vh.item_9img_del.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        ImageView item_9img_img;
        RelativeLayout item_9img_del;
        public VH(View itemView){
            super(itemView);
            item_9img_img = itemView.findViewById(R.id.item_9img_img);
            item_9img_del = itemView.findViewById(R.id.item_9img_del);
            item_9img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the holder has no current position,
                    // so the tap is dropped.
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    ((ActivityAddNote)context).delImg(position);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Same guard as the delete badge: a holder without a current position ignores
                    // the tap.
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // Builds a new list for the viewer with one map per image, in the same order,
                    // each tagged type_img with its string url. The tapped position therefore also
                    // indexes the viewer list: tapping the third of five images opens the viewer
                    // at index 2.
                    List<Map> pickMediaList = new ArrayList<>();
                    for(int i=0;i<list.size();i++){
                        Map item = new HashMap();
                        item.put("type","type_img");
                        item.put("img_url",list.get(i)+"");
                        pickMediaList.add(item);
                    }
                    ActivityScanMedia.show((Activity) context,pickMediaList,position);
                }
            });
        }
    }
}
