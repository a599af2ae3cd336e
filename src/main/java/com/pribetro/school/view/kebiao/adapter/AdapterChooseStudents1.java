/*
 * Shows one row per organisation unit, converting each list element to a Map with JsonHelper for
 * display. Row 0 is drawn bold on a grey background with black counts, and it never navigates; the
 * other rows use green counts that can be tapped. Which count columns appear, and which map key
 * fills the faculty column, depend on the host activity's `current` string and on
 * LoginStateHelper.isDaXue(). Tapping the child-org or faculty count opens
 * ActivityChoosingStudents for request code 1. Tapping the total count passes the row to the
 * host's onItemClick.
 */
package com.pribetro.school.view.kebiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityChoosingStudents;
import com.pribetro.school.view.kebiao.ActivityChoosingStudents1;

import java.util.List;
import java.util.Map;

public class AdapterChooseStudents1 extends RecyclerView.Adapter{
    private Context context;
    private List list;
    /**
     * The host screen. Its current, next and isHaveLearnStageMenu fields are read on every bind
     * and click, and it starts the next screen, so this adapter only works inside
     * ActivityChoosingStudents1.
     */
    private ActivityChoosingStudents1 activity;
    public AdapterChooseStudents1(Context context, List list, ActivityChoosingStudents1 activity){
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int index){
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_choose_students, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder,int position){
        VH vh = (VH)holder;
        // Binding converts the element to a Map, but the click handlers below cast it straight to
        // Map, so the elements are expected to already be Map instances.
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Both branches set every colour and typeface because holders are recycled. If the else
        // branch were dropped, a row reused from position 0 would stay bold and grey.
        if (position == 0) {
            vh.itemView.setBackgroundResource(R.color.cF6F6F6);
            vh.tv_childOrgCount.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_facultyCount.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_totalCount.setTextColor(context.getResources().getColor(R.color.text_black));
            vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_childOrgCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_facultyCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            vh.tv_totalCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            vh.itemView.setBackgroundResource(R.color.white);
            vh.tv_childOrgCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.tv_facultyCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.tv_totalCount.setTextColor(context.getResources().getColor(R.color.c00A17A));
            vh.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_childOrgCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_facultyCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            vh.tv_totalCount.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // If current is anything other than "1", the child-org column is hidden; if current is
        // "4", the faculty column is hidden as well.
        if (!"1".equals(activity.current)) {
            vh.tv_childOrgCount.setVisibility(View.GONE);
        }
        if ("4".equals(activity.current)) {
            vh.tv_facultyCount.setVisibility(View.GONE);
        }
        // Picks the count texts. For current "2", the faculty column shows facultyCount. For
        // current "1" under isDaXue(), both childOrgCount and facultyCount are shown. For current
        // "1" otherwise, the faculty column shows childCount instead and the child-org column is
        // hidden.
        if(!"1".equals(activity.current)){
            vh.tv_childOrgCount.setVisibility(View.GONE);
            vh.tv_facultyCount.setText(StringUtil.formatNullTo_(map.get("facultyCount")));
        }else{
            if(LoginStateHelper.isDaXue()){
                vh.tv_childOrgCount.setText(StringUtil.formatNullTo_(map.get("childOrgCount")));
                vh.tv_facultyCount.setText(StringUtil.formatNullTo_(map.get("facultyCount")));
            }else{
                vh.tv_childOrgCount.setVisibility(View.GONE);
                vh.tv_facultyCount.setText(StringUtil.formatNullTo_(map.get("childCount")));
            }
        }
        vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        vh.tv_totalCount.setText(StringUtil.formatNullTo_(map.get("totalCount")));
    }

    @Override
    public int getItemCount(){
        return list.size();
    }

    /**
     * Holds the four text views. The total-count view uses this holder as its listener, and the
     * other two count views get their own anonymous listeners.
     */
    private class VH extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView tv_name,tv_childOrgCount,tv_facultyCount,tv_totalCount;

        public VH(View itemView){
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_childOrgCount = (TextView) itemView.findViewById(R.id.tv_childOrgCount);
            tv_facultyCount = (TextView) itemView.findViewById(R.id.tv_facultyCount);
            tv_totalCount = (TextView) itemView.findViewById(R.id.tv_totalCount);

            tv_totalCount.setOnClickListener(this);
            tv_childOrgCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the holder's item is removed or
                    // pending layout. Calling list.get with it would throw.
                    if(position == RecyclerView.NO_POSITION){return;}
                    Map map = (Map) list.get(position);
                    // Navigates only when the child-org count text is not "0" and the row is not
                    // row 0.
                    if(!"0".equals(StringUtil.formatNullTo_(map.get("childOrgCount"))) && getAdapterPosition() != 0){
                        Intent intent = new Intent();
                        intent.putExtras(activity.getIntent());
                        intent.putExtra("isHaveLearnStageMenu", activity.isHaveLearnStageMenu);
                        // Passes the same current level on, whereas the faculty click below passes
                        // activity.next.
                        intent.putExtra("current",activity.current);
                        intent.putExtra("departmentId",StringUtil.formatNullTo_(map.get("departmentId")));
                        intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                        intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
                        intent.setClass(context, ActivityChoosingStudents.class);
                        // Request code 1, so the host activity receives the result in its
                        // onActivityResult.
                        activity.startActivityForResult(intent,1);
                    }

                }
            });
            tv_facultyCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if(position == RecyclerView.NO_POSITION){return;}
                    Map map = (Map) list.get(position);
                    if(!"0".equals(StringUtil.formatNullTo_(map.get("facultyCount"))) && getAdapterPosition() != 0){
                        Intent intent = new Intent();
                        intent.putExtras(activity.getIntent());
                        intent.putExtra("isHaveLearnStageMenu", activity.isHaveLearnStageMenu);
                        // The next screen opens one level further down, using activity.next, and
                        // also gets majorId and sessionName from the row.
                        intent.putExtra("current",activity.next);
                        intent.putExtra("departmentId",StringUtil.formatNullTo_(map.get("departmentId")));
                        intent.putExtra("majorId",StringUtil.formatNullTo_(map.get("majorId")));
                        intent.putExtra("sessionName",StringUtil.formatNullTo_(map.get("sessionName")));
                        intent.putExtra("name",StringUtil.formatNullTo_(map.get("name")));
                        intent.putExtra("stage", StringUtil.formatNullTo_(map.get("stage")));
                        intent.setClass(context, ActivityChoosingStudents.class);
                        activity.startActivityForResult(intent,1);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if(position == RecyclerView.NO_POSITION){return;}
            // Row 0 ignores total-count taps.
            if (getAdapterPosition() == 0){
                return;
            }
            Map map = (Map) list.get(position);
            Intent intent = new Intent();
            // The intent carries only the host's extras. onItemClick gets it together with the row
            // map and adds whatever it needs.
            intent.putExtras(activity.getIntent());
            // Only tv_totalCount is registered with this listener, so only that case is handled.
            switch (v.getId()){
                case R.id.tv_totalCount:
                    // A total of "0" means there is nothing to open, so the tap is ignored.
                    if("0".equals(StringUtil.formatNullTo_(map.get("totalCount")))){ return; }
                    activity.onItemClick(intent,map);
                    break;
            }
        }
    }
}
