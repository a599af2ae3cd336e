/*
 * Binds dormitory exchange records to rows of item_dormitory_records, one row per list element.
 * Binding reads each element through JsonHelper.objToMap and fills a sequence number, an operation
 * time and before/after location lines, built as HTML with grey label prefixes. Tapping a row
 * turns that element back into JSON and opens ActivityDormitoryExchangeRecordsDetails. The tap
 * also passes on the "name" extra from the hosting activity's own intent.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.xsgy.ActivityDormitoryExchangeRecordsDetails;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class AdapterDormitoryRecords extends RecyclerView.Adapter{
    private Context context;
    /**
     * The caller's list is kept by reference, so after changing it the caller must notify the
     * adapter; getItemCount, binding and taps all read it by position.
     */
    private List list;
    private int type=0;
    private OnItemClickListener onItemClickListener;

    public AdapterDormitoryRecords(Context context, List list){
        this.context=context;
        this.list=list;
    }

    public void setType(int type){
        this.type=type;
    }


    public void setOnItemClickListener(OnItemClickListener  onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false gives the row RecyclerView layout
        // params without adding it to the parent here.
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_dormitory_records,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VH vh=(VH)holder;
        Map map= JsonHelper.getInstance().objToMap(list.get(position));
        // Numbering starts at one: position 0 shows "1" and position 4 shows "5".
        vh.btv_num.setText(""+(position+1));
        vh.btv_createTime.setText(Html.fromHtml("<font color='#999999'>操作时间：</font>"+StringUtil.formatNullTo_(map.get("createTime"))));
        // Each location reads as room-bed followed by (area/premises) in darker grey, so room 301
        // and bed 2 start as "301-2". Every value passes through StringUtil.formatNullTo_ first.
        vh.btv_after.setText(Html.fromHtml("<font color='#999999'>调换后：</font>"+StringUtil.formatNullTo_(map.get("afterRoomNum"))+"-"+StringUtil.formatNullTo_(map.get("afterBedNum"))+"<font color='#666666'>("+StringUtil.formatNullTo_(map.get("afterAreaName"))+"/"+StringUtil.formatNullTo_(map.get("afterPremisesName"))+")</font>"));
        vh.btv_before.setText(Html.fromHtml("<font color='#999999'>调换前：</font>"+StringUtil.formatNullTo_(map.get("beforeRoomNum"))+"-"+StringUtil.formatNullTo_(map.get("beforeBedNum"))+"<font color='#666666'>("+StringUtil.formatNullTo_(map.get("beforeAreaName"))+"/"+StringUtil.formatNullTo_(map.get("beforePremisesName"))+")</font>"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private class VH extends RecyclerView.ViewHolder{
        BaseTextView btv_num;
        BaseTextView btv_createTime;
        BaseTextView btv_before;
        BaseTextView btv_after;

        public VH(View itemView) {
            super(itemView);
            btv_num=(BaseTextView)itemView.findViewById(R.id.btv_num);
            btv_createTime=(BaseTextView)itemView.findViewById(R.id.btv_createTime);
            btv_before=(BaseTextView)itemView.findViewById(R.id.btv_before);
            btv_after=(BaseTextView)itemView.findViewById(R.id.btv_after);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position =getAdapterPosition();
                    // NO_POSITION is returned while the holder is not bound to an
                    // item. Returning here keeps list.get from being called with -1.
                    if(position==RecyclerView.NO_POSITION){
                        return;
                    }
                    // The tap casts the element straight to Map, while binding goes through
                    // objToMap, so elements must already be Map instances for a tap to work.
                    Map map=(Map) list.get(position);
                    Intent intent=new Intent();
                    intent.putExtra("json",JsonHelper.getInstance().mapToJson(map));
                    // The context must be an Activity, because this reads the name extra from the
                    // intent that started it.
                    intent.putExtra("name",((Activity)context).getIntent().getStringExtra("name"));
                    intent.setClass(context,ActivityDormitoryExchangeRecordsDetails.class);
                    context.startActivity(intent);
                }
            });
        }
    }
}
