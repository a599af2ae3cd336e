/*
 * Lists organisation rows for ActivityParentManage, each with a name and up to five counts, and
 * turns taps on those counts into navigation. onBindViewHolder reads activity.current and the
 * login state to decide which count columns appear, then fills each column from its map key. Taps
 * on the child-organisation count and the sub count reopen ActivityParentManage for the tapped
 * row, at the same level (current) or at the next one (activity.next). Taps on the other three
 * counts tag an intent with a code in "t" and hand it to activity.onItemClick. Every tap first
 * reads its count from the row map and does nothing when that count formats to "0".
 */
package com.pribetro.school.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityParentManage;

import java.util.List;
import java.util.Map;

public class AdapterParent extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * Supplies the navigation state (current, next, isHaveLearnStageMenu, labels) and receives
     * onItemClick; its own Intent seeds every intent built here.
     */
    private ActivityParentManage activity;

    public AdapterParent(Context context, List list, ActivityParentManage activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_account,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        // objToMap lets elements be objects at bind time, but the click handlers cast elements
        // straight to Map, so the list must hold Maps for taps to work.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Example: current "4" hides both tv_facultyCount and tv_childOrgCount; current "1" hides
        // tv_childOrgCount unless isDaXue() is true. These conditions do not depend on the row,
        // and nothing here sets either view back to VISIBLE.
        if("4".equals(activity.current)){
            vh.tv_facultyCount.setVisibility(View.GONE);
        }
        if("1".equals(activity.current)){
            if(!LoginStateHelper.isDaXue()){
                vh.tv_childOrgCount.setVisibility(View.GONE);
            }
        }else{
            vh.tv_childOrgCount.setVisibility(View.GONE);
        }
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_childOrgCount.setText(StringUtil.formatNullTo_(map.get("childOrgCount")));
        vh.tv_facultyCount.setText(StringUtil.formatNullTo_(map.get("subCount")));
        // The view names do not match the keys: tv_totalCount shows unOpenCount, tv_maleCount
        // shows openCount and tv_femaleCount shows closeCount.
        vh.tv_totalCount.setText(StringUtil.formatNullTo_(map.get("unOpenCount")));
        vh.tv_maleCount.setText(StringUtil.formatNullTo_(map.get("openCount")));
        vh.tv_femaleCount.setText(StringUtil.formatNullTo_(map.get("closeCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tv_name,tv_childOrgCount,tv_facultyCount,tv_totalCount,tv_maleCount,tv_femaleCount;
        public VH(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_childOrgCount = (TextView) itemView.findViewById(R.id.tv_childOrgCount);
            tv_facultyCount = (TextView) itemView.findViewById(R.id.tv_facultyCount);
            tv_totalCount = (TextView) itemView.findViewById(R.id.tv_totalCount);
            tv_maleCount = (TextView) itemView.findViewById(R.id.tv_maleCount);
            tv_femaleCount = (TextView) itemView.findViewById(R.id.tv_femaleCount);
            tv_totalCount.setOnClickListener(this);
            tv_maleCount.setOnClickListener(this);
            tv_femaleCount.setOnClickListener(this);
            // Opens the tapped row's child organisations as a new ActivityParentManage at the same
            // level, passing the row's departmentId, name and stage.
            tv_childOrgCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    // A zero count has nothing to open, so the tap is ignored.
                    if("0".equals(StringUtil.formatNullTo_(map.get("childOrgCount"))))return;

                    Intent it = new Intent();
                    // Copies every extra of the intent that started this screen; the putExtra
                    // calls after it override any inherited keys of the same name.
                    it.putExtras(activity.getIntent());
                    it.putExtra("isHaveLearnStageMenu",activity.isHaveLearnStageMenu);
                    it.putExtra("current",activity.current);
                    it.putExtra("departmentId",StringUtil.formatNullTo_(map.get("departmentId")));
                    it.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                    it.putExtra("labels",activity.getLabels());
                    it.putExtra("stage",StringUtil.formatNullTo_(map.get("stage")));
                    it.setClass(context,ActivityParentManage.class);
                    context.startActivity(it);
                }
            });
            // Opens the next level down: current becomes activity.next, and the row's majorId and
            // sessionName are passed as well.
            tv_facultyCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position==RecyclerView.NO_POSITION) return;
                    Map map = (Map) list.get(position);
                    if("0".equals(StringUtil.formatNullTo_(map.get("subCount"))))return;

                    Intent it = new Intent();
                    it.putExtras(activity.getIntent());
                    it.putExtra("isHaveLearnStageMenu",activity.isHaveLearnStageMenu);
                    it.putExtra("current",activity.next);
                    it.putExtra("departmentId",StringUtil.formatNullTo_(map.get("departmentId")));
                    it.putExtra("majorId",StringUtil.formatNullTo_(map.get("majorId")));
                    it.putExtra("sessionName",StringUtil.formatNullTo_(map.get("sessionName")));
                    it.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                    it.putExtra("stage",StringUtil.formatNullTo_(map.get("stage")));
                    it.putExtra("labels",activity.getLabels());
                    it.setClass(context,ActivityParentManage.class);
                    context.startActivity(it);
                }
            });
        }

        /**
         * Handles the three counts that use this listener. A non-zero count sets "t" to 2 for
         * unOpenCount, 3 for openCount or 4 for closeCount. Example: openCount "5" sends "t" = "3"
         * to onItemClick, while openCount "0" returns before the intent is used.
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if(position==RecyclerView.NO_POSITION) return;
            Map map = (Map) list.get(position);
            Intent it = new Intent();
            // Seeded the same way as the drill-down intents, so onItemClick receives this screen's
            // extras plus "t".
            it.putExtras(activity.getIntent());
            switch (v.getId()) {
                case R.id.tv_totalCount://未开通
                    if("0".equals(StringUtil.formatNullTo_(map.get("unOpenCount")))){
                        return;
                    }
                    it.putExtra("t","2");
                    activity.onItemClick(it,map);
                    break;
                case R.id.tv_maleCount:
                    if("0".equals(StringUtil.formatNullTo_(map.get("openCount")))){
                        return;
                    }
                    it.putExtra("t","3");
                    activity.onItemClick(it,map);
                    break;
                case R.id.tv_femaleCount:
                    if("0".equals(StringUtil.formatNullTo_(map.get("closeCount")))){
                        return;
                    }
                    it.putExtra("t","4");
                    activity.onItemClick(it,map);
                    break;
            }
        }
    }
}
