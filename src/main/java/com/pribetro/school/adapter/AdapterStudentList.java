/*
 * Lists students in table-like rows and opens a detail screen when a row is tapped. Binding
 * converts each item to a Map through JsonHelper and fills the columns from its fields. A tap adds
 * an "id" to the tapped item and posts a student-detail request through AskServer. A 200 result
 * starts ActivityStudentInfo with the tapped row and the response body as JSON extras; other codes
 * and network failures end in a toast.
 */
package com.pribetro.school.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.base.L;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.sudent.ActivityStudentInfo;
import com.pribetro.school.view.sudent.ActivityStudentList;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class AdapterStudentList extends RecyclerView.Adapter {
	private Context context;
	private List list;
	private String style="";
	public AdapterStudentList(Context context, List list) {
		this.context = context;
		this.list=list;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new VH(LayoutInflater.from(context).inflate(R.layout.item_student_list, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Binding accepts any item JsonHelper can map, but the click handler below casts items
		// straight to Map, so tapping requires Map items.
		Map map=JsonHelper.getInstance().objToMap(list.get(position));
		VH vh = (VH) holder;
		// The number column is the 1-based position, not a data field; position 0 shows "1".
		vh.item_slist_studentnum.setText((position+1)+"");
		vh.item_slist_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
		// Only the codes "0" and "1" are replaced with display labels; any other value, including
		// a missing one that became "null", is shown as it stands.
		String sex=map.get("sex")+"";
		if(sex.equals("0")){
			sex="男";
		}else if(sex.equals("1")){
			sex="女";
		}
		vh.item_slist_sex.setText(sex);
		vh.item_slist_age.setText(StringUtil.formatNullTo_(map.get("age")+""));
		vh.item_slist_nj.setText(StringUtil.formatNullTo_(map.get("beginTime")+""));
		vh.item_slist_bj.setText(StringUtil.formatNullTo_(map.get("className")+""));
		// Unlike the other text columns, this value is set without passing through formatNullTo_.
		vh.item_slist_unit.setText(map.get("collegeName")+"");
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	private class VH extends RecyclerView.ViewHolder {
		BaseTextView item_slist_studentnum; 
		BaseTextView item_slist_name; 
		BaseTextView item_slist_sex;
		BaseTextView item_slist_age; 
		BaseTextView item_slist_unit;
		BaseTextView item_slist_nj;
		BaseTextView item_slist_bj;
		LinearLayout item_slist_ll;

		public VH(View itemView) {
			super(itemView);
			item_slist_unit = (BaseTextView) itemView.findViewById(R.id.item_slist_unit);
			item_slist_ll = (LinearLayout) itemView.findViewById(R.id.item_slist_ll);
			item_slist_studentnum = (BaseTextView) itemView.findViewById(R.id.item_slist_studentnum);
			item_slist_name = (BaseTextView) itemView.findViewById(R.id.item_slist_name);
			item_slist_sex = (BaseTextView) itemView.findViewById(R.id.item_slist_sex);
			item_slist_age = (BaseTextView) itemView.findViewById(R.id.item_slist_age);
			item_slist_nj= (BaseTextView) itemView.findViewById(R.id.item_slist_nj);
			item_slist_bj= (BaseTextView) itemView.findViewById(R.id.item_slist_bj);
            // the unit column is only shown in search results
            if(context instanceof ActivityStudentList){
                if(((ActivityStudentList) context).isSearch()){
                    item_slist_unit.setVisibility(View.VISIBLE);
                }else{
                    item_slist_unit.setVisibility(View.GONE);
                }
            }
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = getAdapterPosition();
					if(pos == RecyclerView.NO_POSITION)return;
					Map map=(Map)list.get(pos);
					// Writes studentId as text under "id" into the list item itself, so the map
					// later sent to the detail screen carries it; for example, a studentId of 42
					// gives "id" = "42".
					map.put("id",map.get("studentId")+"");
					getData(map);
				}
			});
		}

		private void getData(Map data) {
			L.i("getData");
			HashMap params = new HashMap<>();
			// The request fields go into head, which starts from AskServer's base post info;
			// params stays empty.
			Map head = AskServer.getInstance(context).getPostInfo();
			if (data != null) {
				// Missing values are sent as the text "null" because of the concatenation;
				// collegeId is sent under the key collegeId2.
				head.put("studentId", data.get("studentId")+"");
                head.put("collegeId2", data.get("collegeId")+"");
			}
			head.put("userType", SPUtil.getInstance().getValue("userType",""));
			// context is cast to Activity here, so the adapter must be built with an Activity
			// context for taps to work.
			AskServer.getInstance(context).request_content((Activity) context, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/shenbao/studentDetail", params, head, new AskServer.OnResult() {
				@Override
				public void success(Object object) {
					ApiResultEntity apiResultEntity = (ApiResultEntity) object;
					int code = apiResultEntity.getCode();
					// Only code 200 opens the detail screen. "data" holds the tapped row, and
					// "pageData" holds the response body, which is converted from null when the
					// response has no body.
					if (code == 200) {
						Intent intent = new Intent(context, ActivityStudentInfo.class);
						intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
						Map toMap=null;
						if(apiResultEntity.getBody()!=null){
							toMap=(Map)apiResultEntity.getBody();
						}
						intent.putExtra("pageData", JsonHelper.getInstance().mapToJson(toMap));
						context.startActivity(intent);
					} else {
						// For any other code, the server's own message is shown.
						ToastUtil.showToast(apiResultEntity.getMessage());
					}
				}
				@Override
				public void complete() {
				}
				@Override
				public void fail(Call call, IOException e, Response response) {
					// Transport failures show a fixed message; complete() does nothing, so no
					// cleanup happens either way.
					ToastUtil.showToast("获取数据失败");
				}
			}, 0);
		}

	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String style) {
		this.style = style;
	}
}
