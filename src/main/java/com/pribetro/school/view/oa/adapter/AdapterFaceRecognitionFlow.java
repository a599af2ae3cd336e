/*
 * Lists face-recognition passage records, one row per Map entry: a round scene photo, a name, sex
 * and age, a time, a temperature, a count and an in/out marker. Holders only look up their views.
 * All text and colours are set in onBindViewHolder from fields compared as strings. Every colour
 * choice sets a colour in both branches, so a recycled row never keeps the colour of an earlier
 * row.
 */
package com.pribetro.school.view.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterFaceRecognitionFlow extends RecyclerView.Adapter {
    private List list;
    private Context context;

    public AdapterFaceRecognitionFlow(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private class VH extends RecyclerView.ViewHolder {

        TextView tv_inout,tv_time,tv_sex_age,tv_name,tv_num,tv_temp;
        ImageView iv_photo;
        public VH(View itemView) {
            super(itemView);
            iv_photo=itemView.findViewById(R.id.iv_photo);
            tv_sex_age=itemView.findViewById(R.id.tv_sex_age);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_inout=itemView.findViewById(R.id.tv_inout);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_num =itemView.findViewById(R.id.tv_num);
            tv_temp =itemView.findViewById(R.id.tv_temp);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_face_recognition_flow, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map= (Map) list.get(position);
        VH vh = (VH) holder;
        // The scene photo URL goes to GlideUtil, with default_head passed for both drawable
        // arguments.
        GlideUtil.setRoundBmp_fitCenter(context, StringUtil.formatNullTo_(map.get("scenePhotoUrl")), R.drawable.default_head, R.drawable.default_head, vh.iv_photo, true);
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Sex code 0 maps to 男 (male) and any other value, blank included, maps to 女; then a slash
        // and the age follow, so sex 0 with age 30 shows 男/30.
        vh.tv_sex_age.setText(("0".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "男" : "女")+"/"+StringUtil.formatNullTo_(map.get("age")));
        vh.tv_time.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("time"))));
        vh.tv_temp.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("temp"))));
        vh.tv_num.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("num"))));
        // An inout of 1 shows 出 (out) and any other value shows 入 (in); the next line repeats the
        // test to pick cF15A4A for out and text_black otherwise.
        if ("1".equals(StringUtil.formatNullTo_(map.get("inout")))){ vh.tv_inout.setText("出");}else {vh.tv_inout.setText("入");}
        if ("1".equals(StringUtil.formatNullTo_(map.get("inout")))){ vh.tv_inout.setTextColor(context.getResources().getColor(R.color.cF15A4A));}else {vh.tv_inout.setTextColor(context.getResources().getColor(R.color.text_black));}
        // A tempState of 1 marks the temperature text with cF15A4A; anything else resets it to
        // text_black.
        if ("1".equals(StringUtil.formatNullTo_(map.get("tempState")))){ vh.tv_temp.setTextColor(context.getResources().getColor(R.color.cF15A4A));}else {vh.tv_temp.setTextColor(context.getResources().getColor(R.color.text_black));}

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
