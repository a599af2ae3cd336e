/*
 * Lists users' access-log entries, one map per row, showing fields such as num, status, nickName,
 * mac, phone, device brand and model, collegeName, modelName and a portrait. The owning
 * FragmentUserLogList picks the layout through getType(). Type 0 shows each visit's accessTime and
 * duration. Any other type hides the title and module views and shows totalDuration and
 * lastAccessTime. Tapping a row asks the same fragment to load that user's details by userId. The
 * context must be an Activity, because it is cast for the portrait viewer.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.userlog.FragmentUserLogList;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterUserLog extends RecyclerView.Adapter {

    private Context context;
    private List list;
    /**
     * Required: read on every bind to choose the layout and on every tap to load user details.
     */
    private FragmentUserLogList fragmentUserLogList;

    public AdapterUserLog(Context context, List list, FragmentUserLogList fragmentUserLogList) {
        this.context = context;
        this.list = list;
        this.fragmentUserLogList = fragmentUserLogList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_userlog, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Cast directly rather than converted through JsonHelper, so every element must already be
        // a Map.
        Map map = (Map) list.get(i);
        VH vh = (VH) viewHolder;

        vh.item_userlog_sort.setText(StringUtil.formatNullTo_(StringUtil.formatNullTo_(map.get("num"))));//序号
        // Only the string "1" shows the certification badge; any other value hides it.
        if ("1".equals(StringUtil.formatNullTo_(map.get("status")))) {//是否认证
            vh.item_userlog_renzheng.setVisibility(View.VISIBLE);
        } else {
            vh.item_userlog_renzheng.setVisibility(View.GONE);
        }
        vh.item_userlog_name.setText(StringUtil.formatNullTo_(StringUtil.formatNullTo_(map.get("nickName"))));//姓名
        vh.item_userlog_mac.setText(StringUtil.formatNullTo_(StringUtil.formatNullTo_(map.get("mac"))));//MAC地址
        vh.item_userlog_tel.setText(StringUtil.formatNullTo_(map.get("phone") + ""));//手机号
        // Brand and model are joined with two spaces; a missing part becomes the text "null" in
        // the joined string before formatNullTo_ sees it.
        vh.item_userlog_shouji.setText(StringUtil.formatNullTo_(map.get("brand") + "" + "  " + map.get("model")));//手机型号
        vh.item_userlog_unit.setText(StringUtil.formatNullTo_(map.get("collegeName") + ""));//学校
        vh.item_userlog_moudle.setText(StringUtil.formatNullTo_(map.get("modelName") + ""));//模块
        // default_head is passed for both fallback images, so a row without a portrait still shows
        // an avatar.
        GlideUtil.setNormalBmp_centerCrop(context, map.get("smallPortrait") + "", R.drawable.default_head, R.drawable.default_head, vh.item_userlog_icon, true);//头像
        // Registered again on every bind, so the viewer opens the portrait URL of the row
        // currently bound.
        SingleImgScan.scan((Activity) context, vh.item_userlog_icon, map.get("smallPortrait") + "");//查看头像
        // Example: getType() == 0 shows per-visit data, while 1 or any other value shows the
        // aggregate columns.
        if (fragmentUserLogList.getType() == 0) {
            vh.item_userlog_time.setText(StringUtil.formatNullTo_(map.get("accessTime") + ""));//访问时间
            // A unit suffix is appended to the per-visit duration; totalDuration below is shown
            // exactly as formatNullTo_ returns it.
            vh.item_userlog_tingliy.setText(StringUtil.formatNullTo_(map.get("duration")) + "秒");//停留时间
        } else {
            vh.btv_title.setVisibility(View.GONE);
            vh.item_userlog_moudle.setVisibility(View.GONE);
            vh.item_userlog_tingliy.setText(StringUtil.formatNullTo_(map.get("totalDuration")));//停留总时间
            vh.item_userlog_time.setText(StringUtil.formatNullTo_(map.get("lastAccessTime") + ""));//最后访问时间
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_title, item_userlog_sort, item_userlog_renzheng, item_userlog_name, item_userlog_tel, item_userlog_shouji, item_userlog_time, item_userlog_unit, item_userlog_moudle, item_userlog_tingliy, item_userlog_mac;
        ImageView item_userlog_icon;

        public VH(@NonNull View itemView) {
            super(itemView);
            btv_title = itemView.findViewById(R.id.btv_title);
            item_userlog_sort = itemView.findViewById(R.id.item_userlog_sort);
            item_userlog_icon = itemView.findViewById(R.id.item_userlog_icon);
            item_userlog_renzheng = itemView.findViewById(R.id.item_userlog_renzheng);
            item_userlog_name = itemView.findViewById(R.id.item_userlog_name);
            item_userlog_tel = itemView.findViewById(R.id.item_userlog_tel);
            item_userlog_shouji = itemView.findViewById(R.id.item_userlog_shouji);
            item_userlog_time = itemView.findViewById(R.id.item_userlog_time);
            item_userlog_unit = itemView.findViewById(R.id.item_userlog_unit);
            item_userlog_moudle = itemView.findViewById(R.id.item_userlog_moudle);
            item_userlog_tingliy = itemView.findViewById(R.id.item_userlog_tingliy);
            item_userlog_mac = itemView.findViewById(R.id.item_userlog_mac);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    Map map = (Map) list.get(pos);
                    // The adapter passes only the id string; the fragment performs the lookup and
                    // shows the result.
                    fragmentUserLogList.getAccessUserInfo(StringUtil.formatNullTo_(map.get("userId")));//根据用户id获取访问用户信息
                }
            });
        }
    }
}
