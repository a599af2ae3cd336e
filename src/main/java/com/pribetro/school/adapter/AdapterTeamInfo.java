/*
 * Shows team members' portraits and names, converting each list element to a Map with JsonHelper
 * when a row is bound. Each bind also passes the portrait view and a larger image address to
 * SingleImgScan; no click handling is set up here.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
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

//查看团队头像
public class AdapterTeamInfo extends RecyclerView.Adapter {
    private Context context;
    private List list;

    public AdapterTeamInfo(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_team_info, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        VH vh = (VH) holder;
        // largePortrait is drawn in the row, while largeImageUrl, a different key, is what
        // SingleImgScan receives.
        GlideUtil.setRoundBmp_centerCrop(context, "" + map.get("largePortrait"), R.drawable.default_head, R.drawable.default_head, vh.item_team_info_icon, true);
        // The cast requires the adapter to be built with an Activity as its Context; any other
        // Context throws ClassCastException on the first bind.
        SingleImgScan.scan((Activity) context, vh.item_team_info_icon, "" + map.get("largeImageUrl"));
        // A missing name key becomes the text null before formatNullTo_ sees it.
        vh.item_team_info_name.setText(StringUtil.formatNullTo_("" + map.get("name")));
    }



    private class VH extends RecyclerView.ViewHolder {
        ImageView item_team_info_icon;
        BaseTextView item_team_info_name;

        public VH(View itemView) {
            super(itemView);
            item_team_info_icon = itemView.findViewById(R.id.item_team_info_icon);
            item_team_info_name = itemView.findViewById(R.id.item_team_info_name);

        }
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
}
