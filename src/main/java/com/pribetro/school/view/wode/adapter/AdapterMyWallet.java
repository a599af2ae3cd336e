/*
 * Shows payment records one row each, read directly as maps from the list. Each row shows the
 * payment time formatted by DateUtil, the source name, a channel label and an amount whose colour
 * depends on paytype.
 */
package com.pribetro.school.view.wode.adapter;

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

 public class AdapterMyWallet extends RecyclerView.Adapter {
	 private Context context;
	 private List list;
	 
	 private int type;

     public int getType() {
         return type;
     }

     public void setType(int type) {
         this.type = type;
     }

     public AdapterMyWallet(Context context, List list) {
		 this.context = context;
		 this.list = list;
	 }
	 @Override
	 public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		 return new VH(LayoutInflater.from(context).inflate(R.layout.item_my_wallet, parent, false));
	 }
	 @Override
	 public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	     // Elements are cast straight to Map, so the list must hold maps.
	     Map map = (Map) list.get(position);
		 VH vh = (VH) holder;


		 vh.tv_payTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("payTime"))));
		 vh.tv_sourceName.setText(StringUtil.formatNullTo_(map.get("sourceName")));
		 // Only type "1" shows "微信"; any other value, including a missing one, shows "支付宝".
		 vh.tv_type.setText(StringUtil.formatNullTo_(map.get("type")).equals("1")?"微信":"支付宝");
		 vh.tv_amount.setText(StringUtil.formatNullTo_(map.get("amount")));
		 // paytype "1" colours the amount cB58E71 and every other value colours it cF15A4A. Both
		 // branches set a colour, so recycled rows never keep a stale one.
		 if("1".equals(StringUtil.formatNullTo_(map.get("paytype")))){
			 vh.tv_amount.setTextColor(context.getResources().getColor(R.color.cB58E71));
		 } else {
			 vh.tv_amount.setTextColor(context.getResources().getColor(R.color.cF15A4A));
		 }

	 }
	 @Override
	 public int getItemCount() {
		 return list.size();
	 }
	 private class VH extends RecyclerView.ViewHolder {
		 private TextView tv_payTime;
		 private TextView tv_sourceName;
		 private TextView tv_type;
		 private TextView tv_amount;

		 public VH(View holder) {
			 super(holder);
			 tv_payTime = holder.findViewById(R.id.tv_payTime);
			 tv_sourceName = holder.findViewById(R.id.tv_sourceName);
			 tv_type = holder.findViewById(R.id.tv_type);
			 tv_amount = holder.findViewById(R.id.tv_amount);
		 }
	 }
	 
}
