/*
 * Shows a list of health event records, each given as a map, in rows built from
 * item_personal_health_event_record. Each row shows a running number, name, formatted creation
 * time, remark, handler, handling text and a symptom column built from five flag keys. The adapter
 * holds the caller's list itself, so the caller changes that list and notifies the adapter for
 * rows to update.
 */
package com.pribetro.school.view.person_mag.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterPersonalHealthEventRecord extends RecyclerView.Adapter{
    private Context context;
    /**
     * Each element must be a Map, because onBindViewHolder casts it without checking.
     */
    private List list;

    public AdapterPersonalHealthEventRecord(Context context,List list) {
        this.context = context;
        this.list=list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_personal_health_event_record,parent,false);
         return new VH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map=(Map)list.get(position);

        // The number is position plus one, so the first row shows 1; it follows the row's place in
        // the list, not any id in the map.
        vh.btv_num.setText(StringUtil.formatNullTo_(position+1));
        vh.btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
        // createTime is first turned into a string by formatNullTo_ and then passed to
        // DateUtil.showDateTime for display.
        vh.btv_createTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("createTime"))));
        vh.btv_remark.setText(StringUtil.formatNullTo_(map.get("remark")));
        vh.btv_handleUserName.setText(StringUtil.formatNullTo_(map.get("handleUserName")));
        vh.btv_handle.setText(StringUtil.formatNullTo_(map.get("handle")));
        // Each flag that formats to "1" adds its label, and every label after the first starts on
        // a new line. With isHot and isCough both set, the column has two lines, isHot's label
        // first. With no flag set, the column is empty.
        StringBuffer sicknessBuffer=new StringBuffer();
        if("1".equals(StringUtil.formatNullTo_(map.get("isHot")))){
            if(sicknessBuffer.length()>0)
                sicknessBuffer.append("\n");
            sicknessBuffer.append("体温异常");
        }
        if("1".equals(StringUtil.formatNullTo_(map.get("isHeadache")))){
            if(sicknessBuffer.length()>0)
                sicknessBuffer.append("\n");
            sicknessBuffer.append("头疼");
        }
        if("1".equals(StringUtil.formatNullTo_(map.get("isCough")))){
            if(sicknessBuffer.length()>0)
                sicknessBuffer.append("\n");
            sicknessBuffer.append("咳嗽");
        }
        if("1".equals(StringUtil.formatNullTo_(map.get("isThroat")))){
            if(sicknessBuffer.length()>0)
                sicknessBuffer.append("\n");
            sicknessBuffer.append("咽红");
        }
        if("1".equals(StringUtil.formatNullTo_(map.get("isNose")))){
            if(sicknessBuffer.length()>0)
                sicknessBuffer.append("\n");
            sicknessBuffer.append("流涕");
        }
        // setText is called even with an empty string, so a recycled row never keeps symptoms from
        // an earlier item.
        vh.btv_zz.setText(sicknessBuffer.toString());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the seven text views once per holder, so binding does not search the view tree
     * again.
     */
    private class VH extends RecyclerView.ViewHolder{
        private BaseTextView btv_handle;
        private BaseTextView btv_handleUserName;
        private BaseTextView btv_name;
        private BaseTextView btv_num;
        private BaseTextView btv_createTime;
        private BaseTextView btv_remark;
        private BaseTextView btv_zz;

        public VH(View itemView) {
            super(itemView);
            btv_handle=itemView.findViewById(R.id.btv_handle);
            btv_handleUserName=itemView.findViewById(R.id.btv_handleUserName);
            btv_name=itemView.findViewById(R.id.btv_name);
            btv_num=itemView.findViewById(R.id.btv_num);
            btv_createTime=itemView.findViewById(R.id.btv_createTime);
            btv_remark=itemView.findViewById(R.id.btv_remark);
            btv_zz=itemView.findViewById(R.id.btv_zz);

        }

    }
}
