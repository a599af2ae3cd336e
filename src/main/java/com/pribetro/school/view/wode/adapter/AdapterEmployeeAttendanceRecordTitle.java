/*
 * Renders a row of title cells using the same layout and fifth-of-screen sizing as the attendance
 * item adapter. Each list element is shown as plain text with the result label hidden. The view
 * holder carries the same click handling, which reads the label text and opens PopupWorkApproval
 * only when that text is an approval status.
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

 public class AdapterEmployeeAttendanceRecordTitle extends RecyclerView.Adapter {
     private OnItemClickListener onItemClickListener;
     public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
         this.onItemClickListener = onItemClickListener;
     }

     /**
      * Position supplied by the caller; the setter returns this so it can be chained after
      * construction.
      */
     private int intPosition;

     public AdapterEmployeeAttendanceRecordTitle setIntPosition(int intPosition) {
         this.intPosition = intPosition;
         return this;
     }
	 private Context context;
	 private List list;
	 public AdapterEmployeeAttendanceRecordTitle(Context context, List list) {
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
		 // Each element is converted to text through StringUtil.formatNullTo_, so elements need
		 // not be strings. The result label is hidden because title cells carry only text.
		 vh.btv_time.setText(StringUtil.formatNullTo_(list.get(position)));
		 vh.btv_resultStr.setVisibility(View.GONE);
	 }
	 
	 @Override
	 public int getItemCount() {
		 return list.size();
	 }
	 private class VH extends RecyclerView.ViewHolder {
		 BaseTextView btv_time;
		 BaseTextView btv_resultStr;
		 private PopupWorkApproval popupWorkApproval;
		 public VH(View holder) {
			 super(holder);
			 btv_time = (BaseTextView) holder.findViewById(R.id.btv_time);
			 btv_resultStr = (BaseTextView) holder.findViewById(R.id.btv_resultStr);
			 // Requires an Activity context. Each cell is one fifth of the display width, matching
			 // the item cells so titles line up with them.
			 WindowManager wm = ((Activity) context).getWindowManager();
			 Display display = wm.getDefaultDisplay();
			 int width = display.getWidth();
			 int height = display.getHeight();
			 holder.setLayoutParams(new ViewGroup.LayoutParams(width / 5, ViewGroup.LayoutParams.WRAP_CONTENT));
			 popupWorkApproval = new PopupWorkApproval(context);
			 holder.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 // The click path converts the element to a map and looks up
					 // "userMobileSignIn". Its outcome depends on the hidden label's text, which
					 // this adapter never sets during binding.
					 final int position = getAdapterPosition();
					 if (position == RecyclerView.NO_POSITION) return;
					 String resultStr = btv_resultStr.getText().toString().trim();
					 Map map = JsonHelper.getInstance().objToMap(list.get(position));
					 Map userMobileSignIn = JsonHelper.getInstance().objToMap(map.get("userMobileSignIn"));
					 userMobileSignIn.put("resultStr",resultStr);
					 if("待审批".equals(resultStr) || "不通过".equals(resultStr) || "通过".equals(resultStr)){
						 popupWorkApproval.setMap(userMobileSignIn).toShow();
					 }
				 }
			 });

		 }
	 }
 }
