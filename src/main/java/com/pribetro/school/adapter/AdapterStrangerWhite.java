/*
 * Lists stranger records as numbered rows, each read as a map and showing a scene photo, name,
 * sex, date and time, entry or exit status and temperature. Tapping a row opens the face sample
 * screen with that record serialized to JSON, started for result with request code 1 so the
 * hosting Activity receives the outcome.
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
import com.pribetro.school.util.TimeTo2;
import com.pribetro.school.view.oa.lx.ActivityAddFaceSamples;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

//陌生人白名单
public class AdapterStrangerWhite extends RecyclerView.Adapter{
    /**
     * Records shown in list order; row numbers are 1-based positions in this list.
     */
    private List list;
    private Context context;

    public AdapterStrangerWhite(Context context, List list) {
        this.context =context;
        this.list = list;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterStrangerWhite.VH(LayoutInflater.from(context).inflate(R.layout.item_oaflow,null));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Map data = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH)holder;
        vh.item_oaflow_sort.setText((position + 1)+"");
        // The photo URL is concatenated with "", so a missing value becomes the string "null".
        // default_head is passed as both the placeholder and the error image.
        GlideUtil.setRoundBmp_centerCrop(context,data.get("scenePhotoUrl")+"",R.drawable.default_head,R.drawable.default_head,vh.item_oaflow_icon,true);
        // Attaches image viewing to the same icon; the cast requires the context to be an
        // Activity.
        SingleImgScan.scan((Activity) context,vh.item_oaflow_icon,data.get("scenePhotoUrl")+"");
        vh.item_oaflow_name.setText(StringUtil.formatNullTo_(data.get("name") + ""));
        vh.item_oaflow_sex.setText(StringUtil.formatNullTo_(data.get("sex") + ""));
        // timeTo2Nospace is called once for each part: element 0 fills the first time field and
        // element 1 the second.
        vh.item_oaflow_time1.setText(TimeTo2.timeTo2Nospace(data.get("time") + "")[0]);
        vh.item_oaflow_time2.setText(TimeTo2.timeTo2Nospace(data.get("time") + "")[1]);
        vh.item_oaflow_cr.setText(StringUtil.formatNullTo_(data.get("inoutStatus") + ""));
        // Only a tempState of exactly "0" draws the temperature in black. Any other value,
        // including a missing one that becomes "null", draws it in red.
        if((data.get("tempState") + "").equals("0")){
            vh.item_oaflow_tw.setTextColor(context.getResources().getColor(R.color.text_black));
        }else{
            vh.item_oaflow_tw.setTextColor(context.getResources().getColor(R.color.red));
        }
        vh.item_oaflow_tw.setText(StringUtil.formatNullTo_(data.get("temp") + ""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView item_oaflow_sort,item_oaflow_name,item_oaflow_sex,item_oaflow_time1,item_oaflow_time2,item_oaflow_cr,item_oaflow_tw;
        ImageView item_oaflow_icon;

        public VH(View view) {
            super(view);
            item_oaflow_sort = view.findViewById(R.id.item_oaflow_sort);
            item_oaflow_icon = view.findViewById(R.id.item_oaflow_icon);
            item_oaflow_name = view.findViewById(R.id.item_oaflow_name);
            item_oaflow_sex = view.findViewById(R.id.item_oaflow_sex);
            item_oaflow_time1 = view.findViewById(R.id.item_oaflow_time1);
            item_oaflow_time2 = view.findViewById(R.id.item_oaflow_time2);
            item_oaflow_cr = view.findViewById(R.id.item_oaflow_cr);
            item_oaflow_tw = view.findViewById(R.id.item_oaflow_tw);
            // The listener is installed once per holder and looks up the current position at click
            // time, so it follows the row after rebinding.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int index = getAdapterPosition();
                    if (index == RecyclerView.NO_POSITION) return;
                    // The raw entry is cast straight to Map; a null entry still opens the screen,
                    // only without the "data" extra.
                    Map data=(Map)list.get(index);
                    Intent intent = new Intent(context, ActivityAddFaceSamples.class);
                    intent.putExtra("type",1);
                    if (data!=null)
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
