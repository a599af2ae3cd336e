/*
 * Shows school-system settings as rows of a name and four checkmark icons: learning stage, session
 * name, major and class. Each icon is visible when its flag in the row's Map is "1". Tapping the
 * area around an icon flips that flag in the shared Map in place and rebinds the row, so the list
 * itself holds the edited settings.
 */
package com.pribetro.school.view.setting.lx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 教务管理-学生-学制设置
 */
public class AdapterSchoolStudentSystem extends RecyclerView.Adapter{

	private Context context;
	private List list;
	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public AdapterSchoolStudentSystem(Context context, List list){
		this.context =context;
		this.list =list;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_school_student_system,viewGroup,false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		Map map = (Map) list.get(i);
		VH vh = (VH) viewHolder;
		vh.tv_name.setText(StringUtil.formatNullTo_(map.get("name")));
		// Each icon reflects one flag key: a value of "1" shows the check, and anything else hides
		// it.
		showImageView(vh.iv_isLearnStage, "1".equals(StringUtil.formatNullTo_(map.get("isLearnStage"))));
		showImageView(vh.iv_isSessionName, "1".equals(StringUtil.formatNullTo_(map.get("isSessionName"))));
		showImageView(vh.iv_isMajor, "1".equals(StringUtil.formatNullTo_(map.get("isMajor"))));
		showImageView(vh.iv_isClass, "1".equals(StringUtil.formatNullTo_(map.get("isClass"))));
	}
	/**
	 * INVISIBLE rather than GONE, so a hidden check keeps its space and the row layout does not
	 * shift.
	 */
	private void showImageView(ImageView iv, boolean isShow) {
		if(isShow){
			iv.setVisibility(View.VISIBLE);
		}else {
			iv.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public int getItemCount() {
			return list.size();
	}
	private class VH extends RecyclerView.ViewHolder {
		private TextView tv_name;
		private ImageView iv_isLearnStage;
		private ImageView iv_isSessionName;
		private ImageView iv_isMajor;
		private ImageView iv_isClass;
		private LinearLayout ll_isLearnStage;
		private LinearLayout ll_isSessionName;
		private LinearLayout ll_isMajor;
		private LinearLayout ll_isClass;

		public VH(View itemView) {
			super(itemView);
			tv_name = itemView.findViewById(R.id.tv_name);
			iv_isLearnStage = itemView.findViewById(R.id.iv_isLearnStage);
			iv_isSessionName = itemView.findViewById(R.id.iv_isSessionName);
			iv_isMajor = itemView.findViewById(R.id.iv_isMajor);
			iv_isClass = itemView.findViewById(R.id.iv_isClass);
			ll_isLearnStage = itemView.findViewById(R.id.ll_isLearnStage);
			ll_isSessionName = itemView.findViewById(R.id.ll_isSessionName);
			ll_isMajor = itemView.findViewById(R.id.ll_isMajor);
			ll_isClass = itemView.findViewById(R.id.ll_isClass);

			// The listeners sit on the LinearLayouts around the icons, so the whole cell is the
			// tap target. Each listener passes the Map key it toggles.
			ll_isLearnStage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onClickImageView("isLearnStage");
				}
			});

			ll_isSessionName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onClickImageView("isSessionName");
				}
			});

			ll_isMajor.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onClickImageView("isMajor");
				}
			});

			ll_isClass.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					onClickImageView("isClass");
				}
			});

		}

		/**
		 * Flips the flag named by key on the clicked row's Map. For example, isMajor "1" becomes
		 * 0, and 0 or a missing value becomes 1. The new value is stored as an Integer, and the
		 * bind step reads it back through formatNullTo_ and compares it with "1".
		 */
		private void onClickImageView(String key) {
			int position = getAdapterPosition();
			// NO_POSITION means the holder no longer maps to an adapter position, so the click is ignored.
			if (position == RecyclerView.NO_POSITION) return;

			Map item = (Map) list.get(position);
			if ("1".equals(StringUtil.formatNullTo_(item.get(key)))) {
				item.put(key, 0);
			} else {
				item.put(key, 1);
			}
			// Rebinds just this row so its icon visibility matches the flipped flag.
			notifyItemChanged(position);

		}
	}
}
