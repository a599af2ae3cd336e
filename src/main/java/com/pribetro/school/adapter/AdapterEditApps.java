/*
 * Lists apps on an editing screen. Each row shows the app's name and image plus an operation
 * marker whose drawable depends on the element's "add" flag. Tapping the marker area hands that
 * element's map to ActivityEditMyApps.onOper, so the adapter only displays state and routes taps.
 * The hosting context must be an ActivityEditMyApps.
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.view.ActivityEditMyApps;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterEditApps extends RecyclerView.Adapter{

    private Context context;
    private List list;

    public AdapterEditApps(Context context,List list){
        this.context=context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_edit_apps,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH) holder;
        Map map=JsonHelper.getInstance().objToMap(list.get(position));
        vh.item_edit_apps_name.setText(""+map.get("name"));
        // The "img" value goes to GlideUtil unchanged and is drawn fit-center.
        GlideUtil.setNormalBmp_fitCenter(context,map.get("img"),vh.item_edit_apps_img,true);
        // The "add" value is unboxed from Boolean, so every element must carry it. True picks
        // j_124 and false picks j_123, and both branches set a background so recycled holders
        // never keep an old one.
        if((Boolean)map.get("add")){
            vh.item_edit_apps_oper.setBackgroundResource(R.drawable.j_124);
        }else {
            vh.item_edit_apps_oper.setBackgroundResource(R.drawable.j_123);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        ImageView item_edit_apps_img;
        BaseTextView item_edit_apps_name;
        RelativeLayout item_edit_apps_operrl;
        TextView item_edit_apps_oper;

        public VH(View itemView) {
            super(itemView);
            item_edit_apps_img=(ImageView) itemView.findViewById(R.id.item_edit_apps_img);
            item_edit_apps_name=(BaseTextView) itemView.findViewById(R.id.item_edit_apps_name);
            item_edit_apps_operrl=(RelativeLayout) itemView.findViewById(R.id.item_edit_apps_operrl);
            item_edit_apps_oper=(TextView) itemView.findViewById(R.id.item_edit_apps_oper);
            // Only the operation area responds to taps, not the whole row.
            item_edit_apps_operrl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position =getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The element is cast straight to Map, so the list must hold Map instances for
                    // the tap to reach onOper.
                    Map map=(Map)list.get(position);
                    ((ActivityEditMyApps)context).onOper(map);
                }
            });
        }
    }
}
