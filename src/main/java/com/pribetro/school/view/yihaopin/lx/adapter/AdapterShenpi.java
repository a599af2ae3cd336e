/*
 * Shows a list of approval records in a RecyclerView, one item_shenpi row per record, where each
 * record is a raw Map of names, counts and time values. onBindViewHolder copies each Map's values
 * into the row's text views, and the three times go through DateUtil.showDateTime. The adapter and
 * its row holder share the context and list fields. Tapping a row sends that row's Map as JSON to
 * ActivityShenPiDetail, started for a result from the hosting ActivityShenPi.
 */
package com.pribetro.school.view.yihaopin.lx.adapter;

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
import com.pribetro.school.view.yihaopin.lx.ActivityShenPi;
import com.pribetro.school.view.yihaopin.lx.ActivityShenPiDetail;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

/**审批*/
public class AdapterShenpi extends RecyclerView.Adapter{
    /**
     * Used both to inflate rows and to start the detail screen; the click handler casts it to
     * ActivityShenPi, so any other context type throws ClassCastException on the first tap.
     */
    private Context context;
	/**
	 * Holds the caller's list reference itself, so a later change to that list shows here only
	 * after the caller notifies the adapter.
	 */
	private List list;
    
    public AdapterShenpi(Context context, List list) {
    	this.context=context;
        this.list = list;
    }
 
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; passing parent still
        // gives the row correct layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_shenpi,parent,false);
        return new VH(view);
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        VH vh = (VH) holder;
        // Each element must be a Map, or this cast throws ClassCastException.
        final Map map= (Map) list.get(position);
        vh.btv_applyUserName.setText(StringUtil.formatNullTo_(map.get("applyUserName")));
        vh.btv_applyNum.setText(StringUtil.formatNullTo_(map.get("applyNum")));
        vh.btv_approveUserName.setText(StringUtil.formatNullTo_(map.get("approveUserName")));
        vh.btv_giveUserName.setText(StringUtil.formatNullTo_(map.get("giveUserName")));
        vh.btv_kindCount.setText(StringUtil.formatNullTo_(map.get("kindCount")));
        
        // The raw value goes through StringUtil.formatNullTo_ first, so showDateTime always
        // receives a String.
        vh.btv_applyTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("applyTime"))));
        vh.btv_approveTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("approveTime"))));
        vh.btv_giveTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("giveTime"))));
    }
 
    @Override
    public int getItemCount() {
        return list.size();
    }
 
		/**
		 * Non-static so the click listener can read the adapter's list and context.
		 */
		private class VH extends RecyclerView.ViewHolder {
            BaseTextView btv_kindCount;
            BaseTextView btv_applyTime;
            BaseTextView btv_approveTime;
            BaseTextView btv_giveTime;
            BaseTextView btv_applyUserName;
            BaseTextView btv_applyNum;
            BaseTextView btv_approveUserName;
            BaseTextView btv_giveUserName;
		    public VH(View itemView) {
		        super(itemView);
                // Each id must exist in item_shenpi; otherwise findViewById returns null and
                // setText fails during binding.
                btv_kindCount=itemView.findViewById(R.id.btv_kindCount);
                btv_applyTime=itemView.findViewById(R.id.btv_applyTime);
                btv_applyUserName=itemView.findViewById(R.id.btv_applyUserName);
                btv_applyNum=itemView.findViewById(R.id.btv_applyNum);
                btv_approveUserName=itemView.findViewById(R.id.btv_approveUserName);
                btv_approveTime=itemView.findViewById(R.id.btv_approveTime);
                btv_giveUserName=itemView.findViewById(R.id.btv_giveUserName);
                btv_giveTime=itemView.findViewById(R.id.btv_giveTime);
                // The listener is set once per holder, not on each bind, so the row position is
                // read when the tap happens.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = getAdapterPosition();
                        // NO_POSITION comes when the row was removed or is waiting for a
                        // layout pass, so list.get would read a stale or missing row.
                        if (position == RecyclerView.NO_POSITION) {
                            return;
                        }
                        final Map map= (Map) list.get(position);
                        Intent intent=new Intent(context, ActivityShenPiDetail.class);
                        // The detail screen receives the whole row as JSON under the "data" key.
                        intent.putExtra("data",JsonHelper.getInstance().mapToJson(map));
                        ((ActivityShenPi)context).startActivityForResult(intent,1);
                    }
                });
		    }
		}}
