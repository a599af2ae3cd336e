/*
 * Sets the number of work stations for rooms and saves it to the server, in one of two modes
 * chosen by the roomId extra. With no roomId, rooms parsed from the json extra fill a three-column
 * grid, and one shared input writes its count into every room map. Saving then posts the rooms
 * that have a count or a name. With a roomId, only the name and count inputs for that single room
 * are shown and posted. In both modes a returned object sets RESULT_OK and closes the page.
 */
package com.pribetro.school.view.oa.lx;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterSetStation;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 页面: 工位设置
 * */
public class ActivitySetStation extends BaseActivity{
	private LinearLayout ll_roomName;
	private BaseEditText bet_roomName;	
	private BaseEditText bet_setStation;	
	private BaseTextView btv_yxfj;
	private BaseRecyclerView brv_room;
	private AdapterSetStation adapter;
	/**
	 * Raw list of room maps, shared with the adapter; in the multi-room mode it is replaced by the
	 * parsed json extra, so edits to its maps appear in the grid after notifyDataSetChanged.
	 */
	private List list = new ArrayList<>();
	
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_set_station);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("工位设置", "保存", new View.OnClickListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onClick(View v) {
				// info carries the base post fields plus the single-room values; info2 is filled
				// only in the multi-room mode, with premises, floor and the room array.
				Map<String,Object> info = askServer.getPostInfo();
				Map<String,Object> info2 = new HashMap<>();
				List<Object> roomList = new ArrayList<>();
				String url = "/app/officeset/setRoomStation";
				if("".equals(getIntent().getStringExtra("roomId")) 
						|| getIntent().getStringExtra("roomId")==null) {
					for (Object obj:list) {
						String stationCount = StringUtil.formatNullTo_(objToMap(obj).get("stationCount"));
						// An empty count counts as 0 for the test below only; the map still sends
						// the original value, so a room with count "" and name "A" passes by its
						// name and goes out with stationCount "".
						if("".equals(stationCount)){
							stationCount="0";
						}
						// A room is sent when its count is above 0 or it has a name: count "3"
						// with no name passes, count "0" with no name is dropped.
						if(Integer.parseInt(stationCount)>0 
								|| !"".equals(StringUtil.formatNullTo_(objToMap(obj).get("roomName")))) {
							//list添加房间对象
							Map<String,Object> roomMap = new HashMap<>();
							roomMap.put("roomId", StringUtil.formatNullTo_(objToMap(obj).get("id")));//房间ID
							roomMap.put("roomName", StringUtil.formatNullTo_(objToMap(obj).get("roomName")));//房间名称
							roomMap.put("roomNum", StringUtil.formatNullTo_(objToMap(obj).get("roomNum")));//门牌号
							roomMap.put("stationCount", StringUtil.formatNullTo_(objToMap(obj).get("stationCount")));//工位数量
							roomList.add(roomMap);
							// Every room that is sent overwrites premisesId and floorId, so info2
							// ends up holding the values of the last room that passed the test.
							info2.put("premisesId", StringUtil.formatNullTo_(objToMap(obj).get("premisesId")));//建筑物id
							info2.put("floorId", StringUtil.formatNullTo_(objToMap(obj).get("floorId")));//楼层id
						}
					}
					info2.put("roomStations", roomList);
				}else {//单机房间进入设置工位
					url = "/app/officeset/setSingleRoomStation";
					info.put("roomId", getIntent().getStringExtra("roomId"));//房间id
					info.put("stationCount", bet_setStation.getText().toString().trim());
					info.put("roomName", bet_roomName.getText().toString().trim());
				}
				requestPostData(info,info2, url, new RequestData() {
					@Override
					public void onObject(Object obj) {
						setResult(RESULT_OK);
						finish();
					}
				});
			}
		});
		ll_roomName = (LinearLayout) findViewById(R.id.ll_roomName);
		bet_roomName = (BaseEditText) findViewById(R.id.bet_roomName);
		bet_setStation = (BaseEditText) findViewById(R.id.bet_setStation);
		btv_yxfj = (BaseTextView) findViewById(R.id.btv_yxfj);
		brv_room = (BaseRecyclerView) findViewById(R.id.brv_room);
		// Three rooms per row.
		GridLayoutManager manager = new GridLayoutManager(activity,3);
		brv_room.setLayoutManager(manager);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		if(!"".equals(getIntent().getStringExtra("roomId")) 
				&& getIntent().getStringExtra("roomId")!=null) {//单机房间进入设置工位
			btv_yxfj.setVisibility(View.GONE);
			ll_roomName.setVisibility(View.VISIBLE);
		}else {//编辑状态进入设置工位
			//统一设置所有可编辑房间的工位
			bet_setStation.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					for (Object obj:list) {
						// Every room map gets the same trimmed text, even an empty one, and the
						// grid is redrawn to show it.
						objToMap(obj).put("stationCount", bet_setStation.getText().toString().trim());
					}
					adapter.notifyDataSetChanged();
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void afterTextChanged(Editable s) {}
			});
			btv_yxfj.setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		if("".equals(getIntent().getStringExtra("roomId")) 
				|| getIntent().getStringExtra("roomId")==null) {//编辑状态进入设置工位
			list = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("json"));
			adapter = new AdapterSetStation(activity, list);
			brv_room.setAdapter(adapter);
			// The shared input starts with the first room's count; setText runs after the adapter
			// is assigned, so a text-change callback fired here already finds an adapter to
			// redraw.
			HashMap map = (HashMap)list.get(0);
			bet_setStation.setText(StringUtil.formatNullTo_(map.get("stationCount")));
		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}
}
