/*
 * Lists visit records as numbered rows showing visit time, unit name, creation time, teacher and
 * duty, taken from each element after JsonHelper converts it. A tap opens
 * ActivityHomeVisitLogDetails for that record, forwarding the current Activity's extras plus the
 * record id. The context must be an Activity for that to work.
 */
package com.pribetro.school.view.jiaxiaotong.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.ActivityHomeVisitLogDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 回访记录
 */
public class AdapterHomeCisitLogParent extends RecyclerView.Adapter {
    private List list;
    private Context context;
    private int type=1;

    public AdapterHomeCisitLogParent(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type){
        this.type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_cisit_log_parent, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Numbering is 1-based: position 0 shows 1.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.btv_visitTime.setText(StringUtil.formatNullTo_(map.get("visitTime")));
        vh.btv_collegeName.setText(StringUtil.formatNullTo_(map.get("collegeName")));
        // Only createTime goes through DateUtil.showDateTime for display. The other fields are
        // shown as received after formatting.
        vh.btv_createTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("createTime"))));
        vh.btv_teachName.setText(StringUtil.formatNullTo_(map.get("teachName")));
        vh.btv_duty.setText(StringUtil.formatNullTo_(map.get("duty")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_visitTime,btv_collegeName,btv_duty,btv_createTime,btv_teachName,btv_num;

        public VH(View itemView) {
            super(itemView);
            btv_collegeName = itemView.findViewById(R.id.btv_collegeName);
            btv_visitTime = itemView.findViewById(R.id.btv_visitTime);
            btv_num=itemView.findViewById(R.id.btv_num);
            btv_duty = itemView.findViewById(R.id.btv_duty);
            btv_createTime = itemView.findViewById(R.id.btv_createTime);
            btv_teachName = itemView.findViewById(R.id.btv_teachName);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = getAdapterPosition();
                    // NO_POSITION means the holder has no adapter position, so the tap is ignored.
                    if (index == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The element is read at tap time by index, so the Map reflects the list as it
                    // is at the tap, not at bind time.
                    final Map map=(Map)list.get(index);
                    Intent intent = new Intent();
                    // Forwarding the current screen's extras lets the details screen see the same
                    // values this list was opened with.
                    intent.putExtras(((Activity)context).getIntent());
                    intent.setClass(context,ActivityHomeVisitLogDetails.class);
                    // A null element opens the details screen without an id. A Map without an id
                    // sends the text "null" because of the concatenation with "".
                    if(map!=null) {
                        intent.putExtra("id", map.get("id") + "");
                    }
                    ((Activity)context).startActivityForResult(intent, 1);
                }
            });
        }
    }
}
