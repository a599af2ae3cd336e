/*
 * Shows students who already have a bed: each card holds a 1-based counter over the list size, the
 * name, dormitory, session and class text, and a round photo from "largeImageUrl". Unlike the
 * selectable student list, rows here carry no check state and no click handler, so the adapter
 * only reads its items. The context is cast to Activity when binding the photo, so it must be
 * created with an Activity.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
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
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApartmentAllocationStudentAllocated extends RecyclerView.Adapter{
    private Context context;
    private List list;

    public AdapterApartmentAllocationStudentAllocated(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_allocation_student_allocated, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // For the first of four rows this renders 1/4 with the "/4" in grey; rows are numbered by
        // adapter position, not by any field of the item.
        vh.btv_num.setText(Html.fromHtml((position + 1) + "<font color='#999999'>/" + list.size() + "</font>"));
        vh.btv_name.setText(" " + StringUtil.formatNullTo_(map.get("name")));
        vh.btv_dormitory.setText(StringUtil.formatNullTo_(map.get("dormitory")));
        vh.btv_sessionName.setText(StringUtil.formatNullTo_(map.get("sessionName")));
        vh.btv_className.setText(StringUtil.formatNullTo_(map.get("className")));
        // A missing URL becomes the text "null" through concatenation; default_head is given for
        // both drawable arguments.
        GlideUtil.setRoundBmp_centerCrop(context,map.get("largeImageUrl")+"",R.drawable.default_head,R.drawable.default_head, vh.iv_photo, true);
        // Registers the photo view with SingleImgScan using the same URL as the image load.
        SingleImgScan.scan((Activity) context, vh.iv_photo, map.get("largeImageUrl") + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name,btv_num, btv_dormitory,btv_sessionName,btv_className;
        private ImageView iv_photo;
        public VH(View itemView) {
            super(itemView);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_dormitory = (BaseTextView) itemView.findViewById(R.id.btv_dormitory);
            btv_sessionName = (BaseTextView) itemView.findViewById(R.id.btv_sessionName);
            btv_className = (BaseTextView) itemView.findViewById(R.id.btv_className);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
        }
    }
}
