/*
 * Lists one person's face-recognition passages: for each Map entry, a count, a face system name, a
 * formatted time and an in/out marker. It has no photo, name or colour handling, so only text is
 * rebound when holders are recycled.
 */
package com.pribetro.school.view.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterFaceRecognitionFlowMy extends RecyclerView.Adapter {
    private List list;
    private Context context;

    public AdapterFaceRecognitionFlowMy(Context context, List list) {
        this.context = context;
        this.list = list;
    }

    private class VH extends RecyclerView.ViewHolder {

        /**
         * Package-private fields, read directly by onBindViewHolder in the enclosing adapter.
         */
        TextView tv_inout,tv_time,tv_num,tv_faceSystemName;
        public VH(View itemView) {
            super(itemView);
            tv_inout=itemView.findViewById(R.id.tv_inout);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_num =itemView.findViewById(R.id.tv_num);
            tv_faceSystemName =itemView.findViewById(R.id.tv_faceSystemName);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_face_recognition_flow_my, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Map map= (Map) list.get(position);
        VH vh = (VH) holder;
        vh.tv_num.setText(StringUtil.formatNullTo_(map.get("num")));
        vh.tv_faceSystemName.setText(StringUtil.formatNullTo_(map.get("faceSystemName")));
        // Only the time goes through DateUtil.showDateTime; num and faceSystemName are shown as
        // given.
        vh.tv_time.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("time"))));
        // An inout of 1 shows 出 (out); any other value, including a missing one, shows 入 (in).
        if ("1".equals(StringUtil.formatNullTo_(map.get("inout")))){ vh.tv_inout.setText("出");}else {vh.tv_inout.setText("入");}
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
