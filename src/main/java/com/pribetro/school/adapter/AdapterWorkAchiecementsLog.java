/*
 * Shows one row per log entry: a round-cropped photo with the default_head drawable as fallback,
 * the name, the day's summary, the creation time and the assessment result. The photo is also
 * registered with SingleImgScan together with its URL. Tapping a row opens ActivityWorkReceiveLog
 * for that entry's user and day, forwarding the host activity's extras and using request code 1.
 * The context must be an Activity, since both binding and clicking cast it.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityWorkReceiveLog;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterWorkAchiecementsLog extends RecyclerView.Adapter{
    private Context context;
    private List list;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterWorkAchiecementsLog(Context context, List list){
        this.context=context;
        this.list=list;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_work_achiecements_log,parent,false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding converts the element with JsonHelper.objToMap, but the click handler below casts
        // the same element straight to Map. A row click therefore needs the element to be a real
        // Map.
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        VH vh= (VH) holder;
        // The photo URL is built by concatenation, so an absent photo key is passed to Glide as
        // the text "null", and the default_head drawable is given for both of the last two image
        // slots.
        GlideUtil.setRoundBmp_centerCrop(context,map.get("photo")+"", R.drawable.default_head,R.drawable.default_head,vh.iv_photo,true);
        // Registered again on every bind, so a recycled holder's image view is tied to the URL of
        // the row it now shows.
        SingleImgScan.scan((Activity) context,vh.iv_photo,map.get("photo")+"");
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
        vh.btv_todaySummarize.setText(StringUtil.formatNullTo_(map.get("todaySummarize")+""));
        vh.btv_createTime.setText(StringUtil.formatNullTo_(map.get("createTime")+""));
        vh.btv_assessResult.setText(StringUtil.formatNullTo_(map.get("assessResult")+""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        ImageView iv_photo;
        BaseTextView btv_name;
        BaseTextView btv_todaySummarize;
        BaseTextView btv_createTime;
        BaseTextView btv_assessResult;

        public VH(View itemView) {
            super(itemView);
            iv_photo=itemView.findViewById(R.id.iv_photo);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_todaySummarize=itemView.findViewById(R.id.btv_todaySummarize);
            btv_createTime=itemView.findViewById(R.id.btv_createTime);
            btv_assessResult=itemView.findViewById(R.id.btv_assessResult);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos=getAdapterPosition();
                    if(pos==RecyclerView.NO_POSITION){
                        return;
                    }
                    // NO_POSITION is ruled out above, so this index is valid in the list at the
                    // moment of the tap.
                    Map map= (Map) list.get(pos) ;
                    if(map!=null){
                        Intent intent=new Intent();
                        intent.putExtras(((Activity)context).getIntent());
                        intent.setClass(context, ActivityWorkReceiveLog.class);
                        // The three extras carry the row's userId, name and day under the keys the
                        // next screen reads. Each is built with string concatenation, so a missing
                        // key is sent as "null".
                        intent.putExtra("journalUserId",""+map.get("userId"));
                        intent.putExtra("name",""+map.get("name"));
                        intent.putExtra("todayTime",""+map.get("day"));
                        ((Activity) context).startActivityForResult(intent,1);
                    }
                }
            });
        }
    }
}
