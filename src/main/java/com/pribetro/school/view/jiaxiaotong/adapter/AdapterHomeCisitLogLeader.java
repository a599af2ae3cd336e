/*
 * Lists visit statistics rows for ActivityHomeVisitLogLeader, showing name, sub count, visit
 * count, average and rate for each row. Binding reads activity.current to decide whether the sub
 * count column appears. Taps on the two count cells go back to the same activity's onItemClick
 * with the tapped view and the row's Map. The first row gets its own bold, black styling.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.ActivityHomeVisitLogLeader;

import java.util.List;
import java.util.Map;

/**
 * 回访管理
 */
public class AdapterHomeCisitLogLeader extends RecyclerView.Adapter{
    private List list;
    /**
     * May be null. In that case the sub count always shows and taps lead nowhere.
     */
    private ActivityHomeVisitLogLeader activity;
    private Context context;

    public AdapterHomeCisitLogLeader(Context context, List list,ActivityHomeVisitLogLeader activity){
        this.context = context;
        this.list = list;
        this.activity=activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_cisit_log_leader, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));

        // Both branches set every style because holders are recycled. A holder that drew row 0 and
        // is reused for row 5 would otherwise stay bold and black.
        if(position==0){
            vh.tv_subCount.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_teachCommCount.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_subCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_teachCommCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_avgCommCountStr.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_rateStr.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else{
            vh.tv_subCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.tv_teachCommCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_subCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_teachCommCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_avgCommCountStr.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_rateStr.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // A current value of "4" hides the sub count with GONE, so it takes no space. Any other
        // value, or a null activity, shows it.
        if(activity != null && "4".equals(activity.current)){
            vh.tv_subCount.setVisibility(View.GONE);
        }else{
            vh.tv_subCount.setVisibility(View.VISIBLE);
        }

        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_subCount.setText(StringUtil.formatNullTo_(map.get("subCount")));
        vh.tv_teachCommCount.setText(StringUtil.formatNullTo_(map.get("visitCount")));
        vh.tv_avgCommCountStr.setText(StringUtil.formatNullTo_(map.get("avgVisitCountStr")));
        vh.tv_rateStr.setText(StringUtil.formatNullTo_(map.get("rateStr")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tv_name,tv_subCount,tv_teachCommCount,tv_avgCommCountStr,tv_rateStr;
        public VH(View itemView) {
            super(itemView);
            tv_name= itemView.findViewById(R.id.tv_name);
            tv_teachCommCount = (TextView) itemView.findViewById(R.id.tv_teachCommCount);
            tv_avgCommCountStr = (TextView) itemView.findViewById(R.id.tv_avgCommCountStr);
            tv_rateStr = (TextView) itemView.findViewById(R.id.tv_rateStr);
            tv_subCount = (TextView) itemView.findViewById(R.id.tv_subCount);
            // Only the two count cells are clickable. The row itself and the other cells have no
            // listener.
            tv_subCount.setOnClickListener(this);
            tv_teachCommCount.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int index = getAdapterPosition();
            // NO_POSITION means the holder has no adapter position, so the tap is ignored.
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            Map map = (Map) list.get(index);
            // The tapped view is passed on so the activity can tell a sub count tap from a visit
            // count tap. The raw element is cast to Map here, while binding went through
            // JsonHelper.
            if (activity != null) activity.onItemClick(v,map);
        }
    }
}
