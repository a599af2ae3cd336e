/*
 * Shows searched user log rows, each a Map, in item_userlog views: rank, avatar, status badge,
 * name, phone, model, college, total duration and last access time. A tap on a row hands its
 * userId back to the hosting ActivitySearchUserLogList through getAccessUserInfo, so the adapter
 * loads nothing itself. The context must be that activity. Any other Activity fails the cast when
 * a row is tapped, and any non-Activity already fails when the avatar is bound.
 */
package com.pribetro.school.view.userlog.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.userlog.ActivitySearchUserLogList;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterSearchUserLogList extends RecyclerView.Adapter {

    private Context context;
    private List list;

    public AdapterSearchUserLogList(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_userlog, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {

        Map map = (Map) list.get(p);
        VH vh = (VH) h;
        // The expression is evaluated left to right, so position 0 first becomes the number 1 and
        // then the text "1".
        vh.item_userlog_sort.setText(p + 1 + "");
        String status = StringUtil.formatNullTo_(map.get("status"));
        // Both branches set visibility because row views are recycled. Without the GONE branch, a
        // badge shown for a status "1" user would stay on a later row that reuses the view.
        // Calling equals on the literal also copes with a null status.
        if ("1".equals(status)) {
            vh.item_userlog_renzheng.setVisibility(View.VISIBLE);
        } else {
            vh.item_userlog_renzheng.setVisibility(View.GONE);
        }

        vh.item_userlog_name.setText(StringUtil.formatNullTo_(map.get("nickName") + ""));
        vh.item_userlog_tel.setText(StringUtil.formatNullTo_(map.get("phone") + ""));
        vh.item_userlog_shouji.setText(StringUtil.formatNullTo_(map.get("model") + ""));
        vh.item_userlog_unit.setText(StringUtil.formatNullTo_(map.get("collegeName") + ""));
        vh.item_userlog_moudle.setText(StringUtil.formatNullTo_(map.get("modelName") + ""));
        // The avatar is reloaded on every bind, with default_head passed for both drawable
        // arguments. SingleImgScan then gets the same view and URL.
        GlideUtil.setNormalBmp_centerCrop(context, map.get("smallPortrait") + "", R.drawable.default_head, R.drawable.default_head, vh.item_userlog_icon, true);
        SingleImgScan.scan(((Activity) context), vh.item_userlog_icon, map.get("smallPortrait") + "");
        // These two views are hidden on every bind, so the modelName text set above stays in the
        // view but is not shown in this list.
        vh.btv_title.setVisibility(View.GONE);
        vh.item_userlog_moudle.setVisibility(View.GONE);
        vh.item_userlog_tingliy.setText(StringUtil.formatNullTo_(map.get("totalDuration")));
        vh.item_userlog_time.setText(StringUtil.formatNullTo_(map.get("lastAccessTime") + ""));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds all row views once per inflated layout, so each bind only sets their content and
     * visibility.
     */
    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_title;
        ImageView item_userlog_icon;
        BaseTextView item_userlog_sort,
                item_userlog_renzheng,
                item_userlog_name,
                item_userlog_tel,
                item_userlog_shouji,
                item_userlog_unit,
                item_userlog_moudle,
                item_userlog_time,
                item_userlog_tingliy;

        public VH(View itemView) {
            super(itemView);
            btv_title = (BaseTextView) itemView.findViewById(R.id.btv_title);
            item_userlog_sort = (BaseTextView) itemView.findViewById(R.id.item_userlog_sort);
            item_userlog_icon = (ImageView) itemView.findViewById(R.id.item_userlog_icon);
            item_userlog_renzheng = (BaseTextView) itemView.findViewById(R.id.item_userlog_renzheng);
            item_userlog_name = (BaseTextView) itemView.findViewById(R.id.item_userlog_name);
            item_userlog_tel = (BaseTextView) itemView.findViewById(R.id.item_userlog_tel);
            item_userlog_shouji = (BaseTextView) itemView.findViewById(R.id.item_userlog_shouji);
            item_userlog_time = (BaseTextView) itemView.findViewById(R.id.item_userlog_time);
            item_userlog_unit = (BaseTextView) itemView.findViewById(R.id.item_userlog_unit);
            item_userlog_moudle = (BaseTextView) itemView.findViewById(R.id.item_userlog_moudle);
            item_userlog_tingliy = (BaseTextView) itemView.findViewById(R.id.item_userlog_tingliy);


            // The whole row is clickable. The lookup uses the adapter position at tap time, not
            // the position captured at bind, so a row shifted by later list changes still reports
            // its own userId.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // NO_POSITION means the row has no adapter position, for example while it is being
                    // removed or before layout, so the tap is ignored.
                    if (position == RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    ((ActivitySearchUserLogList) context).getAccessUserInfo(StringUtil.formatNullTo_(map.get("userId")));
                }
            });
        }
    }
}
