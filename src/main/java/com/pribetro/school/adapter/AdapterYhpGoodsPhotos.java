/*
 * Shows goods in/out records, each with a time split across two text views and a read-only grid of
 * photos. onBindViewHolder reads in_out_time and image_url from each element, parses the image
 * list from JSON, tags every image map as an image and refills the holder's MediaContainer. The
 * container is set up once per holder, and its click and delete callbacks are handed straight back
 * to the container itself.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.util.TimeTo2;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdapterYhpGoodsPhotos extends RecyclerView.Adapter {
    private List list;
    private Context context;
    public AdapterYhpGoodsPhotos(Context context, List list){
        this.context=context;
        this.list=list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the item root's layout_* attributes are not applied.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_yhp_goodsphotos,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map=JsonHelper.getInstance().objToMap(list.get(position));
        VH vh=(VH)holder;
        String time=""+map.get("in_out_time");
        // timeTo2Nospace returns at least two parts: part 0 goes to the large time view and part 1
        // to the small one. It is called once for each part.
        vh.item_yhp_goodsphotos_time.setText(TimeTo2.timeTo2Nospace(time)[0]);
        vh.item_yhp_goodsphotos_timeSmall.setText(TimeTo2.timeTo2Nospace(time)[1]);
        String imgListStr=""+map.get("image_url");
        // The image_url text is passed through StringUtil.disloadLayerOfList before it is parsed
        // as a JSON list of image maps.
        String lodStr= StringUtil.disloadLayerOfList(imgListStr);
        // When this yields null, the grid is cleared so a reused holder does not keep the images
        // it showed before.
        List imgList=JsonHelper.getInstance().jsonToList(lodStr);
        if(imgList!=null){
            List mcList=new ArrayList();
            for (int i=0;i<imgList.size();i++){
                Map imgItem=(Map)imgList.get(i);
                // Each parsed map is tagged with type "type_img" and gets img_url as a string, so
                // a missing URL becomes "null". These maps come fresh from jsonToList, so the list
                // elements are not changed.
                imgItem.put("type","type_img");
                imgItem.put("img_url",""+imgItem.get("img_url"));
                mcList.add(imgItem);
            }
            // Clearing first stops a recycled holder from adding this row's images onto those of
            // its previous row.
            vh.item_yhp_goodsphotos_mc.clearData();
            vh.item_yhp_goodsphotos_mc.addAll(mcList);
            vh.item_yhp_goodsphotos_mc.getAdapter().notifyDataSetChanged();

        }else{
            vh.item_yhp_goodsphotos_mc.clearData();
            vh.item_yhp_goodsphotos_mc.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder{
        BaseTextView item_yhp_goodsphotos_time;
        BaseTextView item_yhp_goodsphotos_timeSmall;
        MediaContainer item_yhp_goodsphotos_mc;
        public VH(View itemView) {
            super(itemView);
            item_yhp_goodsphotos_time=(BaseTextView)itemView.findViewById(R.id.item_yhp_goodsphotos_time);
            item_yhp_goodsphotos_timeSmall=(BaseTextView)itemView.findViewById(R.id.item_yhp_goodsphotos_timeSmall);
            item_yhp_goodsphotos_mc=(MediaContainer)itemView.findViewById(R.id.item_yhp_goodsphotos_mc);
            // The grid is view-only: no add tile and no delete icons.
            item_yhp_goodsphotos_mc.setShowAdd(false);
            item_yhp_goodsphotos_mc.setShowDelIcon(false);
            // The context must be an Activity for this cast; the numbers 5 and 4 are passed
            // through unchanged to MediaContainer.init.
            item_yhp_goodsphotos_mc.init((Activity) context, 5, 4, new MediaContainer.MediaContainerListener() {
                @Override
                public void onItemClick(MediaContainer mc, List data, int position, Map item) {
                    mc.showMedia(data,position,item);
                }
                @Override
                public void onDelete(MediaContainer mc, List data, Map item) {
                    mc.delMedia(data,item);
                }
            });
        }
    }
}
