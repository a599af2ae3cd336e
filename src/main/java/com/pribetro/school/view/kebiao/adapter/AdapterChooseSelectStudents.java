/*
 * Shows a list of student rows, each a Map, in one of two layouts and lets the user either pick
 * one student or mark several. The host activity's intent decides the behaviour. With "isDivsion"
 * set to 1 the division layout is used. With "isInput" set to 1 a tap returns the tapped student
 * through setResult and closes the screen. Otherwise a tap flips that row's "isChecked" between 1
 * and 0 in the shared list and redraws the row, so the caller reads the selection from the list it
 * passed in. Every holder casts context to Activity, so context must be the hosting Activity.
 */
package com.pribetro.school.view.kebiao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

public class AdapterChooseSelectStudents extends RecyclerView.Adapter  {
	private Context context;
	private List list;
	private int type;
	public AdapterChooseSelectStudents(Context contetx, List list) {
		this.context = contetx;
		this.list = list;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is ignored and only the intent extra decides, so every row gets the same holder
		// class; onBindViewHolder tells the two apart with instanceof.
		if(((Activity)context).getIntent().getIntExtra("isDivsion",0)==1){
			return new VH_Division(LayoutInflater.from(context).inflate(R.layout.item_choose_select_students_division, parent, false));
		}else{
			return new VH(LayoutInflater.from(context).inflate(R.layout.item_choose_select_students, parent, false));
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		Map map=(Map) list.get(position);
		if(holder instanceof VH_Division){
			VH_Division vh=(VH_Division) holder;
			// String concatenation turns a missing imageUrl into the text "null", and that text is
			// what the image loader and the tap-to-view scanner both receive.
			GlideUtil.setRoundBmp_centerCrop(context, ""+map.get("imageUrl"), R.drawable.default_head, R.drawable.default_head, vh.iv_photo,true);
			SingleImgScan.scan(((Activity)context),vh.iv_photo,""+map.get("imageUrl"));
			vh.tv_lastDevideTime.setText(DateUtil.showDateTime(StringUtil.formatNullTo_(map.get("lastDevideTime"))));
			vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
			vh.tv_sessionName.setText(StringUtil.formatNullTo_(map.get("sessionName")));
			vh.tv_className.setText(StringUtil.formatNullTo_(map.get("className")));
			// The value is compared as formatted text, so the Integer 1 written by the click
			// handlers and a "1" string from the data both count as checked.
			if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
				vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
			}else {
				vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
			}
		}else {
			VH vh=(VH) holder;
			// The row number is 1-based, so position 0 shows "1".
			vh.tv_num.setText(StringUtil.formatNullTo_(position+1));
			vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
			// Only "1" shows 女; any other value, including a missing one, shows 男.
			vh.tv_sex.setText("1".equals(StringUtil.formatNullTo_(map.get("sex")))?"女":"男");
			vh.tv_age.setText(StringUtil.formatNullTo_(map.get("age")));
			// Session and class names are joined with no separator between them.
			vh.tv_sessionName_className.setText(StringUtil.formatNullTo_(map.get("sessionName"))+StringUtil.formatNullTo_(map.get("className")));
			if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
				vh.iv_checked.setImageResource(R.mipmap.office_file_choosen);
			}else {
				vh.iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
			}


		}
	}
	
	@Override
	public int getItemCount() {
		return list.size();
	}
	private class VH extends RecyclerView.ViewHolder {
		TextView tv_num;
		TextView tv_name;
		TextView tv_sex;
		TextView tv_age;
		TextView tv_sessionName_className;
		private ImageView iv_checked;

		public VH(View itemView) {
			super(itemView);
			tv_name=(TextView) itemView.findViewById(R.id.tv_name);
			tv_num=(TextView) itemView.findViewById(R.id.tv_num);
			tv_sex=(TextView) itemView.findViewById(R.id.tv_sex);
			tv_age=(TextView) itemView.findViewById(R.id.tv_age);
			tv_sessionName_className=(TextView) itemView.findViewById(R.id.tv_sessionName_className);
			iv_checked=(ImageView) itemView.findViewById(R.id.iv_checked);
			// In single-pick mode a tap returns at once, so the check icon has no use and is
			// hidden.
			if(((Activity)context).getIntent().getIntExtra("isInput",0)==1){
				iv_checked.setVisibility(View.GONE);
			}
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// NO_POSITION is returned while the row is being removed or laid out, and
					// indexing the list with it would fail.
					final int pos = getAdapterPosition();
					if (pos == RecyclerView.NO_POSITION) {
						return;
					}
					Map map=(Map) list.get(pos);
					// When the caller passes "kaitong" as "1", rows with an empty userId are
					// refused with a toast before either mode acts, so they can be neither
					// returned nor checked.
					if(StringUtil.formatNullTo_(((Activity)context).getIntent().getStringExtra("kaitong")).equals("1")
							&&"".equals(StringUtil.formatNullTo_(map.get("userId")))){
						ToastUtil.showToast("请选择平台认证用户");
						return;
					}
					if(((Activity)context).getIntent().getIntExtra("isInput",0)==1){
						Intent intent=new Intent();
						// The caller's own extras are copied back, so it gets back what it sent,
						// plus the chosen student.
						intent.putExtras(((Activity)context).getIntent());
						intent.putExtra("studentId", StringUtil.formatNullTo_(map.get("id")));
						intent.putExtra("name", StringUtil.formatNullTo_(map.get("name")));
						// The whole row also goes back as JSON under "data", next to the separate
						// id and name extras.
						intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
						((Activity)context).setResult(Activity.RESULT_OK,intent);
						((Activity)context).finish();
					}else {
						if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
							// The toggle writes an Integer into the caller's own map, so the
							// change is visible to whoever holds the list without any copy being
							// returned.
							map.put("isChecked",0);
						}else {
							map.put("isChecked",1);
						}
						// Only this row is rebound, which is enough to swap its check icon.
						notifyItemChanged(pos);
					}
				}
			});
		}
	}
	private class VH_Division extends RecyclerView.ViewHolder {
		TextView tv_lastDevideTime;
		TextView tv_name;
		ImageView iv_photo;
		TextView tv_sessionName;
		TextView tv_className;
		private ImageView iv_checked;

		public VH_Division(View itemView) {
			super(itemView);
			tv_lastDevideTime=(TextView) itemView.findViewById(R.id.tv_lastDevideTime);
			tv_name=(TextView) itemView.findViewById(R.id.tv_name);
			iv_photo=(ImageView) itemView.findViewById(R.id.iv_photo);
			tv_sessionName=(TextView) itemView.findViewById(R.id.tv_sessionName);
			tv_className=(TextView) itemView.findViewById(R.id.tv_className);
			iv_checked=(ImageView) itemView.findViewById(R.id.iv_checked);
			if(((Activity)context).getIntent().getIntExtra("isInput",0)==1){
				iv_checked.setVisibility(View.GONE);
			}
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final int pos = getAdapterPosition();
					if (pos == RecyclerView.NO_POSITION) {
						return;
					}
					Map map=(Map) list.get(pos);
					if(((Activity)context).getIntent().getIntExtra("isInput",0)==1){
						Intent intent=new Intent();
						intent.putExtras(((Activity)context).getIntent());
						// Single-pick from the division layout returns only studentId, on top of
						// the echoed extras, with no name or data.
						intent.putExtra("studentId", StringUtil.formatNullTo_(map.get("id")));
						((Activity)context).setResult(Activity.RESULT_OK,intent);
						((Activity)context).finish();
					}else {
						if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
							map.put("isChecked",0);
						}else {
							map.put("isChecked",1);
						}
						notifyItemChanged(pos);
					}
				}
			});
		}
	}
}
