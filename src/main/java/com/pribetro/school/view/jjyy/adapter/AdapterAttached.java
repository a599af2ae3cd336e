/*
 * Shows each attachment in a list as a bracketed label picked from its "type" field, and opens the
 * whole list in ActivityScanMedia at the tapped row. Labels are 图片 (picture), 视频 (video) and 语音
 * (voice).
 */
package com.pribetro.school.view.jjyy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.media_scan.ActivityScanMedia;

import java.util.List;
import java.util.Map;

public class AdapterAttached extends RecyclerView.Adapter {

	private Context context;
	private List list;

	private int isDay = 0;

	public AdapterAttached(Context context, List list) {
		this.context = context;
		this.list = list;
	}

	public void setIsDay(int isDay) {
		this.isDay = isDay;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_attached, parent, false));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		VH vh = (VH) holder;
		// Each element is read through JsonHelper.objToMap before its "type" key is checked.
		Map map = JsonHelper.getInstance().objToMap(list.get(position));
		// Joining with "" turns a missing type into the text "null", so equals never runs on a
		// null; any unmatched type falls to the blank label.
		if(("" + map.get("type")).equals("type_img")){
			vh.tv_name.setText("[图片]");
		}else if(("" + map.get("type")).equals("type_video")){
			vh.tv_name.setText("[视频]");
		}else if(("" + map.get("type")).equals("type_audio")){
			vh.tv_name.setText("[语音]");
		}else{
			// The blank label is set explicitly because holders are recycled and would otherwise
			// keep the previous row's text.
			vh.tv_name.setText("");
		}
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		private TextView tv_name;

		public VH(View itemView) {
			super(itemView);
			this.tv_name = itemView.findViewById(R.id.tv_name);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = getAdapterPosition();
					// A tap that arrives while the row is being
					// removed or rebound is ignored.
					if (pos == RecyclerView.NO_POSITION) {
						return;
					}
					Map map = (Map) list.get(pos);
					// Context is cast to Activity here, so the adapter must be built with an
					// Activity or the tap throws ClassCastException.
					ActivityScanMedia.show((Activity) context, list, pos);
				}
			});
		}


	}

}
