/*
 * Lists students for selection: each card shows a position counter, name, sex, age, session,
 * class, a round photo and a check icon driven by the item's "isChecked" entry. Tapping a card
 * toggles that flag in place in the shared list and rebinds the row. It then calls getStatistics
 * on the hosting activity, which can recount the selection from the same list. The adapter
 * therefore needs an Activity context, and an ActivityApartmentAllocationStudent one for taps.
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
import com.pribetro.school.view.xsgy.ActivityApartmentAllocationStudent;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterApartmentAllocationStudent extends RecyclerView.Adapter{
    private Context context;
    private List list;

    public AdapterApartmentAllocationStudent(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_apartment_allocation_student, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // The counter is the 1-based position over the list size with the "/total" part in grey,
        // so the third of ten rows reads 3/10.
        vh.btv_num.setText(Html.fromHtml((position + 1) + "<font color='#999999'>/" + list.size() + "</font>"));
        vh.btv_name.setText(" " + StringUtil.formatNullTo_(map.get("name")));
        // Only a "sex" value of "1" picks the first label; any other value, including a missing
        // one, gives the second.
        vh.btv_sex.setText("1".equals(StringUtil.formatNullTo_(map.get("sex")))?"女":"男");
        vh.btv_age.setText(StringUtil.formatNullTo_(map.get("age")));
        vh.btv_sessionName.setText(StringUtil.formatNullTo_(map.get("sessionName")));
        vh.btv_className.setText(StringUtil.formatNullTo_(map.get("className")));
        // String concatenation turns a missing URL into the text "null"; default_head is passed
        // for both drawable arguments.
        GlideUtil.setRoundBmp_centerCrop(context,map.get("largeImageUrl")+"",R.drawable.default_head,R.drawable.default_head, vh.iv_photo, true);
        // The same URL is handed to SingleImgScan with the photo view; the cast means the context
        // must be an Activity.
        SingleImgScan.scan((Activity) context, vh.iv_photo, map.get("largeImageUrl") + "");
        // The icon is set in both branches so a recycled holder never keeps the previous row's
        // state.
        if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
            vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
        } else {
            vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_name,btv_num, btv_sex,btv_age,btv_sessionName,btv_className;
        private ImageView iv_checked,iv_photo;
        public VH(View itemView) {
            super(itemView);
            iv_checked = (ImageView) itemView.findViewById(R.id.iv_checked);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_sex = (BaseTextView) itemView.findViewById(R.id.btv_sex);
            btv_age = (BaseTextView) itemView.findViewById(R.id.btv_age);
            btv_sessionName = (BaseTextView) itemView.findViewById(R.id.btv_sessionName);
            btv_className = (BaseTextView) itemView.findViewById(R.id.btv_className);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // The tap is ignored while the row has no
                    // adapter position.
                    if(position == RecyclerView.NO_POSITION){return;}
                    Map map = (Map) list.get(position);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        map.put("isChecked", 0);
                    } else {
                        map.put("isChecked", 1);
                    }
                    // The row is redrawn before the host recounts, and the host sees the map just
                    // changed because it holds the same list.
                    notifyItemChanged(position);
                    ((ActivityApartmentAllocationStudent) context).getStatistics();
                }
            });
        }
    }
}
