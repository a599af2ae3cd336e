/*
 * Lists staff with a 1-based number, round photo, name, sex, age, work type and start time, and
 * handles a row tap in one of two ways, chosen by the hosting Activity's "page" extra. With page 1
 * the screen acts as a picker: the tap returns the row's id as "manager", together with the
 * caller's own "position" extra, through setResult(RESULT_OK), and closes the Activity. With any
 * other page, or none, the tap opens ActivityBasicInformationEmployees for a result with request
 * code 1 and passes the row as JSON. Both paths cast the context to Activity.
 */
package com.pribetro.school.view.cleaning_greening.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityBasicInformationEmployees;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterManagementProtectionPersonnel extends RecyclerView.Adapter{
    private List list;
    private Context context;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdapterManagementProtectionPersonnel(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_management_protection_personnel, viewGroup, false);
        return new VH(v);
    }

    private class VH extends RecyclerView.ViewHolder {

        private ImageView iv_photo;
        BaseTextView
                btv_num,
                btv_name,
                btv_sex,
                btv_age,
                btv_workTypeName,
                btv_beginTime;
        public VH(@NonNull View itemView) {
            super(itemView);
            iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_name = (BaseTextView) itemView.findViewById(R.id.btv_name);
            btv_sex = (BaseTextView) itemView.findViewById(R.id.btv_sex);
            btv_age = (BaseTextView) itemView.findViewById(R.id.btv_age);
            btv_workTypeName = (BaseTextView) itemView.findViewById(R.id.btv_workTypeName);
            btv_beginTime = (BaseTextView) itemView.findViewById(R.id.btv_beginTime);

            // Attached once per holder; the position is read on each tap, so a reused holder acts
            // on the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = getAdapterPosition();
                    // Taps on a holder that is not tied to a row
                    // are ignored.
                    if(position ==RecyclerView.NO_POSITION ){
                        return;
                    }

                    Map map = (Map)list.get(position);

                    Intent intent = new Intent();
                    // page and position come from the Intent that started the host Activity, so
                    // whatever opened that screen decides whether a tap picks or browses; position
                    // defaults to 0.
                    if (((Activity) context).getIntent().getIntExtra("page", 0) == 1) {
                        intent.putExtra("position",((Activity)context).getIntent().getIntExtra("position",0));
                        // Here the id goes through formatNullTo_, while the browse path below
                        // builds empId by string concatenation.
                        intent.putExtra("manager",StringUtil.formatNullTo_(map.get("id")));
                        ((Activity) context).setResult(Activity.RESULT_OK, intent);
                        ((Activity) context).finish();
                    } else {
                        intent.setClass(context, ActivityBasicInformationEmployees.class);
                        intent.putExtra("isGongZhong", 1);
                        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                        // Concatenating with "" turns a missing id into the text "null" instead of
                        // failing.
                        intent.putExtra("empId", "" + map.get("id"));
                        ((Activity)context).startActivityForResult(intent,1);
                    }
                }
            });

        }
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        Map map = (Map) list.get(i);
        VH holder = (VH) viewHolder;
        holder.btv_num.setText(StringUtil.formatNullTo_(i + 1));
        holder.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Sex "1" shows 女 and any other value shows 男.
        holder.btv_sex.setText("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男");
        holder.btv_age.setText(StringUtil.formatNullTo_(map.get("age")));
        holder.btv_workTypeName.setText(StringUtil.formatNullTo_(map.get("workTypeName")));
        holder.btv_beginTime.setText(StringUtil.formatNullTo_(map.get("beginTime")));
        //头像
        GlideUtil.setRoundBmp_centerCrop(context, map.get("largeImageUrl") + "",
                R.drawable.default_head,
                R.drawable.default_head,
                holder.iv_photo, true);
        // The URL is built with + "", so a missing largeImageUrl becomes the text "null", and the
        // photo load above and SingleImgScan both receive that same text.
        SingleImgScan.scan((Activity) context, holder.iv_photo, map.get("largeImageUrl") + "");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
