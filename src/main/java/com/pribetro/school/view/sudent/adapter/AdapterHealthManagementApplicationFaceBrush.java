/*
 * Shows a numbered list of face-scan entry and exit records, one row per map in the given list.
 * onCreateViewHolder inflates the row layout and VH looks up its six text views once.
 * onBindViewHolder then fills those views from the map at that position, passing each value
 * through StringUtil.formatNullTo_ before it is shown.
 */
package com.pribetro.school.view.sudent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**
 * 健康管理-刷脸进出列表
 */
public class AdapterHealthManagementApplicationFaceBrush extends RecyclerView.Adapter {
    /**
     * Each element must be a Map<String, Object> keyed by num, name, inout, location and
     * faceSystemName, because onBindViewHolder casts it without checking.
     */
    private List list;
    private Context context;

    public AdapterHealthManagementApplicationFaceBrush(Context context, List list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_health_management_application_face_brush, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VH vh = (VH) viewHolder;
        Map<String, Object> map = (Map<String, Object>) list.get(i);
        // The row number comes from the position, not from the data, so it is 1-based: position 0
        // shows 1 and position 4 shows 5.
        vh.btv_number.setText(StringUtil.formatNullTo_(i+1));
        vh.btv_num.setText(StringUtil.formatNullTo_(map.get("num")));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // Only an inout that formats to the string "0" shows 入; any other value shows 出.
        vh.btv_inout.setText(StringUtil.formatNullTo_(map.get("inout")).equals("0") ? "入":"出");
        vh.btv_inout.setText(StringUtil.formatNullTo_(map.get("inout")).equals("0") ?  "入":"出");
        vh.btv_location.setText(StringUtil.formatNullTo_(map.get("location")));
        vh.btv_faceSystemName.setText(StringUtil.formatNullTo_(map.get("faceSystemName")));
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so the row count follows later changes to it once the
        // adapter is notified.
        return list.size();
    }

    /**
     * Holds the row's text views so that each bind sets text without searching the layout again.
     */
    private class VH extends RecyclerView.ViewHolder {

        private BaseTextView btv_number;
        private BaseTextView btv_num;
        private BaseTextView btv_name;
        private BaseTextView btv_inout;
        private BaseTextView btv_location;
        private BaseTextView btv_faceSystemName;

        public VH(View itemView) {
            super(itemView);
            btv_number = itemView.findViewById(R.id.btv_number);
            btv_name = itemView.findViewById(R.id.btv_name);
            btv_inout = itemView.findViewById(R.id.btv_inout);
            btv_location = itemView.findViewById(R.id.btv_location);
            btv_faceSystemName = itemView.findViewById(R.id.btv_faceSystemName);
            btv_num = itemView.findViewById(R.id.btv_num);
        }
    }
}
