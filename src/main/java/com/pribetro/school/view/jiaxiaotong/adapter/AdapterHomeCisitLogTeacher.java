/*
 * Shows a teacher's home-visit log records in a RecyclerView, one row per list element, and opens
 * a detail screen for a tapped row. onBindViewHolder converts each element to a Map through
 * JsonHelper and fills five text views, numbering rows from 1. The click listener, attached once
 * per holder in VH, reads the raw element again at the tapped position when the row is tapped. The
 * adapter keeps the caller's list reference rather than a copy, so the caller must change that
 * list and notify the adapter together.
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

public class AdapterHomeCisitLogTeacher extends RecyclerView.Adapter {
    private Context context;
    private List list;
    private int type = 1;

    public AdapterHomeCisitLogTeacher(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to parent itself.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_home_cisit_log_teacher, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh = (VH) holder;
        Map map = JsonHelper.getInstance().objToMap(list.get(position));
        // Row numbers are 1-based: position 0 shows 1 and position 4 shows 5.
        vh.btv_num.setText(StringUtil.formatNullTo_(position + 1));
        vh.btv_visitTime.setText(StringUtil.formatNullTo_(map.get("visitTime")));
        // Only createTime passes through DateUtil.showDateTime; visitTime is shown exactly as
        // formatNullTo_ returns it.
        vh.btv_createTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("createTime"))));
        vh.btv_studentName.setText(StringUtil.formatNullTo_(map.get("studentName")));
        vh.btv_title.setText(StringUtil.formatNullTo_(map.get("title")));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder {
        BaseTextView btv_num;
        BaseTextView btv_visitTime;
        BaseTextView btv_studentName;
        BaseTextView btv_createTime;
        BaseTextView btv_title;

        public VH(View itemView) {
            super(itemView);
            btv_visitTime = (BaseTextView) itemView.findViewById(R.id.btv_visitTime);
            btv_num = (BaseTextView) itemView.findViewById(R.id.btv_num);
            btv_studentName = (BaseTextView) itemView.findViewById(R.id.btv_studentName);
            btv_createTime = (BaseTextView) itemView.findViewById(R.id.btv_createTime);
            btv_title = (BaseTextView) itemView.findViewById(R.id.btv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition() returns NO_POSITION while the row is being removed or not yet
                    // laid out, so such taps are ignored.
                    int pos = getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    // The raw element is cast straight to Map here, unlike the objToMap conversion
                    // used when binding, so every element must already be a Map or this cast
                    // throws ClassCastException.
                    Map map = (Map) list.get(pos);
                    Intent intent = new Intent();
                    intent.setClass(context, ActivityHomeVisitLogDetails.class);
                    intent.putExtra("page", 1);
                    // context must be an Activity for this cast; the college id is forwarded
                    // unchanged from the intent that started that Activity.
                    intent.putExtra("collegeId", ((Activity) context).getIntent().getStringExtra("collegeId"));
                    // A null element casts to a null map, and only in that case is the id extra
                    // left out.
                    if (map != null){
                        // String concatenation turns a missing id key into the text "null" rather
                        // than leaving the extra out.
                        intent.putExtra("id", ""+map.get("id"));
                    }
                    ((Activity) context).startActivityForResult(intent,1);
                }
            });
        }
    }
}
