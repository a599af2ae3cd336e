/*
 * Shows one row of counts per organisation entry on the account management screen, and turns taps
 * on those counts into navigation. Each row is converted to a Map when bound, and the same list
 * entry is cast to a Map when clicked. Which count columns are visible depends on the hosting
 * ActivityAccountManage's current level and on LoginStateHelper.isDaXue(). A tap on a non-zero
 * sub-unit or faculty count opens another ActivityAccountManage for that entry. A tap on one of
 * the three status counts is handed back to activity.onItemClick with a "t" code.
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
import com.pribetro.school.view.setting.ActivityAccountManage;

import java.util.List;
import java.util.Map;

/**
 * 账号管理
 */

public class AdapterAcount extends RecyclerView.Adapter {
    /**
     * The list is shared with the caller and read by position both when binding and when clicking,
     * so its order must match what the RecyclerView shows.
     */
    private Context context;
    private List list;
    /**
     * Level state (current, next, isHaveLearnStageMenu), labels and the item-click callback are
     * all read from this activity.
     */
    private ActivityAccountManage activity;
    public AdapterAcount(Context context, List list,ActivityAccountManage activity) {
        super();
        this.context=context;
        this.list=list;
        this.activity=activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_account,parent,false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        VH vh=(VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // At level "4" the faculty count column is hidden.
        if("4".equals(activity.current)){
            vh.tv_facultyCount.setVisibility(View.GONE);
        }
        // The child-unit count stays visible only at level "1" when isDaXue() is false; at every
        // other level it is hidden.
        if("1".equals(activity.current)){
            if(!LoginStateHelper.isDaXue()){
                vh.tv_childOrgCount.setVisibility(View.GONE);
            }
        }else {
            vh.tv_childOrgCount.setVisibility(View.GONE);
        }
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_childOrgCount.setText(StringUtil.formatNullTo_(map.get("childOrgCount")));//下级单位
        vh.tv_facultyCount.setText(StringUtil.formatNullTo_(map.get("subCount")));//下级院系
        // The text views are filled in this pairing: tv_totalCount shows unOpenCount, tv_maleCount
        // shows openCount and tv_femaleCount shows closeCount.
        vh.tv_totalCount.setText(StringUtil.formatNullTo_(map.get("unOpenCount")));
        vh.tv_maleCount.setText(StringUtil.formatNullTo_(map.get("openCount")));
        vh.tv_femaleCount.setText(StringUtil.formatNullTo_(map.get("closeCount")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    /**
     * Holds one row's views. The three status counts share this class's onClick, while the two
     * drill-down counts each get their own listener.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tv_name,tv_totalCount,tv_maleCount,tv_femaleCount,tv_facultyCount,tv_childOrgCount;

        public VH(View itemView) {
            super(itemView);
            tv_name=(TextView)itemView.findViewById(R.id.tv_name);

            tv_childOrgCount=(TextView)itemView.findViewById(R.id.tv_childOrgCount);
            tv_facultyCount=(TextView)itemView.findViewById(R.id.tv_facultyCount);
            tv_totalCount=(TextView)itemView.findViewById(R.id.tv_totalCount);
            tv_maleCount=(TextView)itemView.findViewById(R.id.tv_maleCount);
            tv_femaleCount=(TextView)itemView.findViewById(R.id.tv_femaleCount);
            tv_totalCount.setOnClickListener(this);
            tv_maleCount.setOnClickListener(this);
            tv_femaleCount.setOnClickListener(this);

            // Opens a child-unit list for this row and keeps the same level: it passes
            // activity.current, unlike the faculty drill-down, which passes activity.next.
            tv_childOrgCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int posi = getAdapterPosition();
                    // NO_POSITION means the holder is unbound or its row was
                    // removed, so there is no entry to read.
                    if(posi==RecyclerView.NO_POSITION)
                        return;
                    Map map = (Map) list.get(posi);
                    // A count of "0" has nothing to drill into, so the tap is ignored.
                    if("0".equals(StringUtil.formatNullTo_(map.get("childOrgCount"))))
                        return;
                    Intent intent=new Intent();
                    // Every extra of the current screen is copied first, so only the keys set
                    // below differ on the new screen.
                    intent.putExtras(activity.getIntent());
                    intent.putExtra("isHaveLearnStageMenu", activity.isHaveLearnStageMenu);

                    intent.putExtra("current", activity.current);

                    intent.putExtra("departmentId",StringUtil.formatNullTo_(map.get("departmentId")));
                    intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));

                    intent.putExtra("labels",activity.getLabels());
                    intent.putExtra("stage",StringUtil.formatNullTo_(map.get("stage")));

                    intent.setClass(context, ActivityAccountManage.class);
                    context.startActivity(intent);
                }
            });

            // Opens the next level down (activity.next) for this row. It also carries majorId and
            // sessionName, which the child-unit drill-down does not send.
            tv_facultyCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int posi = getAdapterPosition();
                    if(posi==RecyclerView.NO_POSITION)
                        return;
                    Map map = (Map) list.get(posi);
                    if("0".equals(StringUtil.formatNullTo_(map.get("subCount"))))
                        return;
                    Intent intent=new Intent();
                    intent.putExtras(activity.getIntent());
                    intent.putExtra("isHaveLearnStageMenu", activity.isHaveLearnStageMenu);
                    intent.putExtra("current", activity.next);//当前下一级单位
                    intent.putExtra("departmentId",StringUtil.formatNullTo_(map.get("departmentId")));
                    intent.putExtra("majorId",StringUtil.formatNullTo_(map.get("majorId")));
                    intent.putExtra("sessionName",StringUtil.formatNullTo_(map.get("sessionName")));
                    intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                    intent.putExtra("stage",StringUtil.formatNullTo_(map.get("stage")));
                    intent.putExtra("labels",activity.getLabels());
                    intent.setClass(context, ActivityAccountManage.class);
                    context.startActivity(intent);
                }
            });
        }

        /**
         * Each status view maps to a "t" code: closeCount gives "4", openCount gives "3" and
         * unOpenCount gives "2". A count of "0" for the tapped view does nothing.
         */
        @Override
        public void onClick(View view) {
            int posi = getAdapterPosition();
            if(posi==RecyclerView.NO_POSITION)
                return;
            Map map = (Map) list.get(posi);
            Intent intent=new Intent();
            intent.putExtras(activity.getIntent());
            switch (view.getId()){
                case R.id.tv_femaleCount:
                    if("0".equals(StringUtil.formatNullTo_(map.get("closeCount"))))
                        return;
                    intent.putExtra("t","4");
                    // The activity decides what to do with the prepared intent and this row's map;
                    // the adapter does not start anything itself.
                    activity.onItemClick(intent, map);
                    break;
                case R.id.tv_maleCount:
                    if("0".equals(StringUtil.formatNullTo_(map.get("openCount"))))
                        return;
                    intent.putExtra("t","3");
                    activity.onItemClick(intent, map);
                    break;
                case R.id.tv_totalCount:
                    if("0".equals(StringUtil.formatNullTo_(map.get("unOpenCount"))))
                        return;
                    intent.putExtra("t","2");
                    activity.onItemClick(intent, map);
                    break;
            }
        }
    }
}
