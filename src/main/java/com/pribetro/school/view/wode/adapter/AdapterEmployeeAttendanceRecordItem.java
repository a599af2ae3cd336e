/*
 * Renders the cells of one attendance column, one per list element, each a fifth of the screen
 * wide. Element 0 is a header showing its "value" text. Every other element supplies a
 * userSignInDailySummary map, from which onBindViewHolder builds an HH:mm time and a coloured
 * result label. Tapping a cell reads the label text back from the view. If it is an approval
 * status, the row's userMobileSignIn map is handed to a PopupWorkApproval held by the view holder.
 */
package com.pribetro.school.view.wode.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.popup.PopupWorkApproval;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;

import java.util.List;
import java.util.Map;

 public class AdapterEmployeeAttendanceRecordItem extends RecyclerView.Adapter {
     private OnItemClickListener onItemClickListener;
     public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
         this.onItemClickListener = onItemClickListener;
     }
	 private Context context;
	 /**
	  * Raw list of row maps. Index 0 is read with a direct Map cast, and other rows go through
	  * JsonHelper.objToMap for their nested objects.
	  */
	 private List list;
	 public AdapterEmployeeAttendanceRecordItem(Context context, List list) {
		 this.context = context;
		 this.list = list;
	 }
	 @Override
	 public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		 return new VH(LayoutInflater.from(context).inflate(R.layout.item_employee_attendance_record_item, parent, false));
	 }
	 @Override
	 public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		 VH vh = (VH) holder;
		 Map map = (Map) list.get(position);
		 // The first position is the column header, so the result label is hidden there.
		 if(position == 0){
			 vh.btv_time.setText(StringUtil.formatNullTo_(map.get("value")));
			 vh.btv_resultStr.setVisibility(View.GONE);
		 }else{
			 Map userSignInDailySummary = JsonHelper.getInstance().objToMap(map.get("userSignInDailySummary"));
			 String signTime = StringUtil.formatNullTo_(userSignInDailySummary.get("signTime"));
			 // Holders are recycled, so text, colour and visibility are reset first. Otherwise a
			 // short or blank signTime row would keep the previous row's label and colour.
			 vh.btv_time.setText("");
			 vh.btv_resultStr.setText("");
			 vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
			 vh.btv_resultStr.setVisibility(View.VISIBLE);
			 // A signTime of 16 characters or fewer leaves the cell blank. This guards
			 // substring(11,16), which takes HH:mm from "yyyy-MM-dd HH:mm:ss".
			 if(signTime.length()>16){
				 vh.btv_resultStr.setVisibility(View.VISIBLE);
				 // A valid sign-in shows the server's resultStr followed by intervalMin. Results
				 // "1" and "2" turn it cF15A4A, "0", "3" and "4" keep it black, and any other code
				 // keeps the black set above.
				 if("1".equals(StringUtil.formatNullTo_(userSignInDailySummary.get("valid")))){
					 vh.btv_time.setText(signTime.substring(11,16));
					 vh.btv_resultStr.setText(StringUtil.formatNullTo_(userSignInDailySummary.get("resultStr")) + StringUtil.formatNullTo_(userSignInDailySummary.get("intervalMin")));
					 String result = StringUtil.formatNullTo_(userSignInDailySummary.get("result"));
					 switch (result) {
						 case "0":
						 case "3":
						 case "4":
							 vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
							 break;
						 case "1":
						 case "2":
							 vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
							 break;
					 }
				 }else if(!"1".equals(StringUtil.formatNullTo_(userSignInDailySummary.get("valid"))) && !"".equals(StringUtil.formatNullTo_(userSignInDailySummary.get("address")))){
					 vh.btv_time.setText(signTime.substring(11,16) + "\n范围外");
					 vh.btv_resultStr.setVisibility(View.GONE);
				 }else{
					 // For the remaining invalid sign-ins, the label is built locally from result.
					 // An unknown result leaves the text blank and the colour black.
					 vh.btv_time.setText(signTime.substring(11,16));
					 String result = StringUtil.formatNullTo_(userSignInDailySummary.get("result"));
					 // For example, result "1" with intervalMin "5" gives the label "迟到5" in
					 // cF15A4A, while result "0" gives "早到5" in black.
					 switch (result) {
						 case "0":
							 vh.btv_resultStr.setText(StringUtil.formatNullTo_("早到" + StringUtil.formatNullTo_(userSignInDailySummary.get("intervalMin"))));
							 vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
							 break;
						 case "1":
							 vh.btv_resultStr.setText(StringUtil.formatNullTo_("迟到" + StringUtil.formatNullTo_(userSignInDailySummary.get("intervalMin"))));
							 vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
							 break;
						 case "2":
							 vh.btv_resultStr.setText(StringUtil.formatNullTo_("早退" + StringUtil.formatNullTo_(userSignInDailySummary.get("intervalMin"))));
							 vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.cF15A4A));
							 break;
						 case "3":
							 vh.btv_resultStr.setText(StringUtil.formatNullTo_("延时" + StringUtil.formatNullTo_(userSignInDailySummary.get("intervalMin"))));
							 vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
							 break;
						 case "4":
							 vh.btv_resultStr.setText(StringUtil.formatNullTo_("正常" + StringUtil.formatNullTo_(userSignInDailySummary.get("intervalMin"))));
							 vh.btv_resultStr.setTextColor(context.getResources().getColor(R.color.text_black));
							 break;
					 }
				 }
			 }
		 }
	 }
	 
	 @Override
	 public int getItemCount() {
		 return list.size();
	 }
	 /**
	  * The holder sizes its own cell and wires the click that may open the approval popup.
	  */
	 private class VH extends RecyclerView.ViewHolder {
		 BaseTextView btv_time;
		 BaseTextView btv_resultStr;
		 private PopupWorkApproval popupWorkApproval;
		 public VH(View holder) {
			 super(holder);
			 btv_time = (BaseTextView) holder.findViewById(R.id.btv_time);
			 btv_resultStr = (BaseTextView) holder.findViewById(R.id.btv_resultStr);
			 // The context must be an Activity or this cast throws. Dividing the display width by
			 // 5 makes five cells span the screen.
			 WindowManager wm = ((Activity) context).getWindowManager();
			 Display display = wm.getDefaultDisplay();
			 int width = display.getWidth();
			 int height = display.getHeight();
			 holder.setLayoutParams(new ViewGroup.LayoutParams(width / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
			 // Each holder gets its own popup instance, reused across every row it is bound to.
			 popupWorkApproval = new PopupWorkApproval(context);
			 holder.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 final int position = getAdapterPosition();
					 if (position == RecyclerView.NO_POSITION) return;
					 // The decision uses the label currently displayed, so it depends on what
					 // onBindViewHolder last wrote for this position.
					 String resultStr = btv_resultStr.getText().toString().trim();
					 Map map = JsonHelper.getInstance().objToMap(list.get(position));
					 Map userMobileSignIn = JsonHelper.getInstance().objToMap(map.get("userMobileSignIn"));
					 // The displayed label is added under "resultStr" so the popup receives the
					 // status shown in the cell.
					 userMobileSignIn.put("resultStr",resultStr);
					 // Only the three approval-status labels open the popup; taps on any other
					 // label do nothing.
					 if("待审批".equals(resultStr) || "不通过".equals(resultStr) || "通过".equals(resultStr)){
						 popupWorkApproval.setMap(userMobileSignIn).toShow();
					 }
				 }
			 });

		 }
	 }
 }
