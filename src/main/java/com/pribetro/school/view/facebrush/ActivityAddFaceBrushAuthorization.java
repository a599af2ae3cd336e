/*
 * Creates or edits a face-brush device management authorization for one staff member. An "id"
 * extra switches the screen to edit mode and loads the existing detail. The person comes from a
 * people selector (request 1) and the face-brush systems from ActivitySelectFaceBrush (request 2,
 * handed back through DataTransfer). Both land in the views' text and tags or in `list`, which the
 * adapter shares and where devices are ticked through "isChecked". Saving turns the ticked devices
 * into per-system id lists and posts them with the chosen user and department.
 */
package com.pribetro.school.view.facebrush;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.facebrush.adapter.AdapterAddFaceBrushAuthorization;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAddFaceBrushAuthorization extends BaseActivity {

	private BaseTextView btv_name,btv_open_selete,btv_departmentName,btv_telephone;
	private BaseRecyclerView brv_face_brush;
	private TextView ui_header_titleBar_midtv,ui_header_titleBar_unit;
	/**
	 * Shared by reference with the adapter, so it is only ever cleared and refilled, never
	 * reassigned after initData. Each element is a system map with "id" and "devices", and each
	 * device map carries "id" and "isChecked".
	 */
	private List list;
	private AdapterAddFaceBrushAuthorization adapter;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_add_face_brush_authorization);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("添加管理授权", "保存", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the visible name is checked, but the user id actually sent is the tag set
				// alongside it.
				if ("".equals(btv_name.getText().toString().trim())) {
					ToastUtil.showToast("请选择管理员");
				}else {
					Map map2 = askServer.getPostInfo();
					Map map = new HashMap();
					List list2 = new ArrayList();
					// Builds one entry per system with its ticked device ids. For example, devices
					// with isChecked 1, 0, 1 give a deviceIds list of the first and third ids.
					for (Object o : list) {
						Map map1 = objToMap(o);
						Map map3 = new HashMap();
						List deviceIds = new ArrayList();
						List list1 = JsonHelper.getInstance().objToList(map1.get("devices"));
						for (Object o1 : list1) {
							// "isChecked" is compared as the text "1", so the integer 1 written by
							// getData and onActivityResult counts as ticked.
							if ("1".equals(StringUtil.formatNullTo_(objToMap(o1).get("isChecked")))) {
								deviceIds.add(StringUtil.formatNullTo_(objToMap(o1).get("id")));
							}
						}
						// A system with no ticked device is left out of faceBrushSystems entirely.
						if (deviceIds.size()>0) {
							map3.put("deviceIds",deviceIds);
							map3.put("id",StringUtil.formatNullTo_(map1.get("id")));
							list2.add(map3);
						}
					}
					// userId and departmentId come from the tags written by getData or by the
					// request-1 result.
					map.put("userId",btv_name.getTag());
					map.put("telephone",btv_telephone.getText().toString().trim());
					map.put("departmentId",btv_departmentName.getTag());
					map.put("departmentName",btv_departmentName.getText().toString().trim());
					map.put("faceBrushSystems",list2);

					requestPostData(map2, map, "/cardsafe/deviceEmpower/addDeviceManager", new RequestData() {
						@Override
						public void onObject(Object object) {
							ToastUtil.showToast("操作成功");
							// RESULT_OK tells the calling screen that a save happened.
							setResult(RESULT_OK);
							finish();
						}
					});
				}
			}
		});
		btv_name = (BaseTextView) findViewById(R.id.btv_name);
		btv_departmentName = (BaseTextView) findViewById(R.id.btv_departmentName);
		btv_open_selete = (BaseTextView) findViewById(R.id.btv_open_selete);
		btv_telephone = (BaseTextView) findViewById(R.id.btv_telephone);

		ui_header_titleBar_midtv = (TextView) findViewById(R.id.ui_header_titleBar_midtv);

		ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
		ui_header_titleBar_unit.setText(""+spUtil.getValue("unitNameTwo",""));
		brv_face_brush = (BaseRecyclerView) findViewById(R.id.brv_face_brush);

		brv_face_brush.setLayoutManager(new LinearLayoutManager(activity));
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(btv_open_selete,true);
		setClickListener(btv_name,true);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		// The list and adapter must exist before getData or any activity result writes into the
		// list.
		list = new ArrayList();
		adapter = new AdapterAddFaceBrushAuthorization(activity,list);
		brv_face_brush.setAdapter(adapter);

		// An "id" extra means edit mode. The administrator field is locked and its drawables
		// removed so the person cannot be changed, then the existing record is loaded.
		if (getIntent().getStringExtra("id") != null) {
			btv_name.setEnabled(false);
			btv_name.setCompoundDrawables(null,null,null,null);
			getData();
		}
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		
	}

	private void getData() {
		Map map = askServer.getPostInfo();
		// The "id" extra is sent as manageUserId.
		map.put("manageUserId",getIntent().getStringExtra("id"));
		requestGetData(map, "/cardsafe/deviceEmpower/getDeviceManagerDetail", new RequestData() {
			@Override
			public void onObject(Object object) {
				Map map = objToMap(object);
				btv_departmentName.setText(StringUtil.formatNullTo_(map.get("departmentName")));
				btv_departmentName.setTag(StringUtil.formatNullTo_(map.get("departmentId")));
				btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
				btv_name.setTag(StringUtil.formatNullTo_(map.get("userId")));
				btv_telephone.setText(StringUtil.formatNullTo_(map.get("telephone")));
				// Refills the shared list in place and ticks every returned system and device.
				// Saving without changes therefore resends all of them.
				list.clear();
				list.addAll(objToList(map.get("faceBrushSystems")));
				for (Object o : list) {
					objToMap(o).put("isChecked",1);
					for (Object o1 : objToList(objToMap(o).get("devices"))) {
						objToMap(o1).put("isChecked",1);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.btv_name:
				intent.setClass(activity, ActivitySelectMechanismPeople.class);
				// The values 6 and 1 are passed through unchanged to the selector.
				intent.putExtra("type",6);
				intent.putExtra("isInput",1);
				// Request codes 1 and 2 are matched in onActivityResult.
				startActivityForResult(intent, 1);
				break;
			case R.id.btv_open_selete:
				intent.setClass(activity, ActivitySelectFaceBrush.class);
				startActivityForResult(intent, 2);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled selections leave the current data untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					btv_name.setText(StringUtil.formatNullTo_(data.getStringExtra("name")));
					btv_name.setTag(StringUtil.formatNullTo_(data.getStringExtra("userId")));
					btv_departmentName.setText(StringUtil.formatNullTo_(data.getStringExtra("departmentName")));
					btv_departmentName.setTag(StringUtil.formatNullTo_(data.getStringExtra("departmentId")));
					btv_telephone.setText(StringUtil.formatNullTo_(data.getStringExtra("telephone")));
					break;
				case 2:
					// The system selection arrives through DataTransfer rather than the intent. A
					// null value returns early and keeps the previous list.
					Map map = (Map) DataTransfer.getData();
					if (map == null) {
						return;
					}
					List list2 = objToList(map.get("list"));
					// The new selection replaces the old one instead of merging. All its devices
					// start ticked, but the systems themselves get no "isChecked", unlike in
					// getData.
					list.clear();
					list.addAll(list2);
					for (Object o : list) {
						List list1 = objToList(objToMap(o).get("devices"));
						for (Object o1 : list1) {
							objToMap(o1).put("isChecked",1);
						}
					}
					adapter.notifyDataSetChanged();
					break;
			}
		}
	}
}
