/*
 * Binds per-college monthly ranking rows, each a Map, into item_monthly_ranking views with a
 * rounded logo. Taps on the three count columns jump to ActivityUserLogList, filtered by that
 * row's collegeId. Binding reads the map by bind position, and clicks read it again by adapter
 * position at tap time, so both depend on list staying in step with the change notifications the
 * adapter has been given. The context must be an Activity, because binding casts it for
 * SingleImgScan.
 */
package com.pribetro.school.view.userlog.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.userlog.ActivityUserLogList;

import java.util.List;
import java.util.Map;

public class AdapterMonthlyRanking extends RecyclerView.Adapter {

    private Context context;
    private List list;
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The list is held by reference, not copied, so the caller must notify the adapter after
     * changing it.
     */
    public AdapterMonthlyRanking(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_monthly_ranking, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {

        Map map = (Map) list.get(p);
        VH vh = (VH) h;
        // Rank is the position plus one, so index 0 shows 1 and index 9 shows 10.
        vh.tv_num.setText(StringUtil.formatNullTo_(p + 1));
        vh.tv_collegeName.setText(StringUtil.formatNullTo_(map.get("collegeName")));
        vh.tv_registCount.setText(StringUtil.formatNullTo_(map.get("registCount")));
        vh.tv_certifiedCount.setText(StringUtil.formatNullTo_(map.get("certifiedCount")));
        vh.tv_activeCount.setText(StringUtil.formatNullTo_(map.get("activeCount")));
        // The logo is loaded again on every bind, so a recycled row view gets the new row's image.
        // R.drawable.rc_plugin_default is passed for both drawable arguments, and SingleImgScan
        // then gets the same view and URL.
        GlideUtil.setRoundBmp_centerCrop(context, map.get("logo") + "", R.drawable.rc_plugin_default, R.drawable.rc_plugin_default, vh.iv_logo, true);
        SingleImgScan.scan(((Activity) context), vh.iv_logo, map.get("logo") + "");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Finds each row's views once per inflated layout and attaches the click listeners there, so
     * binding only has to set content.
     */
    private class VH extends RecyclerView.ViewHolder {
        TextView tv_num;
        private ImageView iv_logo;
        TextView tv_collegeName;
        TextView tv_registCount;
        TextView tv_certifiedCount;
        TextView tv_activeCount;

        public VH(final View itemView) {
            super(itemView);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            iv_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
            tv_collegeName = (TextView) itemView.findViewById(R.id.tv_collegeName);
            tv_registCount = (TextView) itemView.findViewById(R.id.tv_registCount);
            tv_certifiedCount = (TextView) itemView.findViewById(R.id.tv_certifiedCount);
            tv_activeCount = (TextView) itemView.findViewById(R.id.tv_activeCount);

            tv_registCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItemView(1);
                }
            });
            tv_certifiedCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItemView(2);
                }
            });
            tv_activeCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItemView(3);
                }
            });
        }

        /**
         * type records the column that was tapped: 1 for tv_registCount, 2 for tv_certifiedCount,
         * 3 for tv_activeCount. page 1 marks this college path, while AdapterBrandModelRanking
         * sends page 2 with brand and model instead of collegeId.
         */
        private void onClickItemView(int type) {
            int position = getAdapterPosition();
            // NO_POSITION means the row has no adapter position, for example while it is being removed or
            // before layout, so the tap is ignored.
            if (position == RecyclerView.NO_POSITION) return;
            Map map = (Map) list.get(position);
            Intent intent = new Intent();
            intent.putExtra("type", type);
            intent.putExtra("page", 1);
            intent.putExtra("collegeId", StringUtil.formatNullTo_(map.get("collegeId")));
            intent.setClass(context, ActivityUserLogList.class);
            context.startActivity(intent);
        }
    }
}
