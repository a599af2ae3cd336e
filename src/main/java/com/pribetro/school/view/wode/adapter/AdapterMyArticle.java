/*
 * Lists article records and opens the edit screen for the one tapped. onBindViewHolder converts
 * each element with JsonHelper.objToMap and fills number, title, issue, publish time and a share
 * icon. The click handler serialises the row back to JSON and starts ActivityAddArticle for a
 * result with request code 1, carrying the current activity's extras.
 */
package com.pribetro.school.view.wode.adapter;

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
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.wode.lx.ActivityAddArticle;

import java.util.List;
import java.util.Map;

public class AdapterMyArticle extends RecyclerView.Adapter {
	private Context context;
	private List list;
	
	public AdapterMyArticle(Context context, List list) {
		this.context = context;
		this.list = list;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_my_article, parent, false));
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		vh.tv_num.setText(StringUtil.formatNullTo_(map.get("num")));
		vh.tv_title.setText(StringUtil.formatNullTo_(map.get("title")));
		// Issue text joins two fields. published "Weekly" with number 12 reads "Weekly(12期)".
		vh.tv_published.setText(StringUtil.formatNullTo_(map.get("published")) + "(" + StringUtil.formatNullTo_(map.get("number")) + "期)");
		vh.tv_createTime.setText(StringUtil.formatNullTo_(map.get("publishTime")));
		// Only isShare "1" shows the share icon. INVISIBLE keeps its space so rows stay aligned.
		if (StringUtil.formatNullTo_(map.get("isShare")).equals("1")) {
			vh.iv_gongxiang.setVisibility(View.VISIBLE);
		} else {
			vh.iv_gongxiang.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	public int getItemCount() {
		return list.size();
	}
	
	private class VH extends RecyclerView.ViewHolder {
		private TextView tv_num;
		private TextView tv_title;
		private TextView tv_published;
		private TextView tv_createTime;
		private ImageView iv_gongxiang;
		
		public VH(View holder) {
			super(holder);
			tv_num = holder.findViewById(R.id.tv_num);
			tv_title = holder.findViewById(R.id.tv_title);
			tv_published = holder.findViewById(R.id.tv_published);
			tv_createTime = holder.findViewById(R.id.tv_createTime);
			iv_gongxiang = holder.findViewById(R.id.iv_gongxiang);
			holder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) return;
					// Unlike binding, which goes through objToMap, the click casts the element
					// straight to Map, so elements must already be maps for taps to work.
					Map map = (Map) list.get(position);
					Intent intent = new Intent();
					// The caller's extras are copied first so the edit screen gets the same
					// context, and "data" holds the tapped row as JSON.
					intent.putExtras(((Activity) context).getIntent());
					intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
					intent.setClass(context, ActivityAddArticle.class);
					((Activity) context).startActivityForResult(intent, 1);
				}
			});
		}
	}
}
