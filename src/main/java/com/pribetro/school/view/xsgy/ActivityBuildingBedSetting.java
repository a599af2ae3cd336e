/*
 * Shows one floor of a student apartment building as room grids and lets staff pick rooms for bed
 * setup or manage bed occupants. When the refresh layout fires, getData loads the floor and fills
 * either the left and right columns (structure "1") or a single three-column grid (any other
 * structure). Room maps are shared with the adapters, so the isChecked flags written here are what
 * the selection count, the select-all box and the next-step JSON all read. The header menu
 * switches between a bed-setting mode and a student-adding mode by writing isBed and isStudent
 * extras onto this activity's own intent and rebinding all three adapters.
 */
package com.pribetro.school.view.xsgy;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBuildingBedRoom;
import com.pribetro.school.adapter.AdapterBuildingBedSettingFloor;
import com.pribetro.school.adapter.AdapterColumnVos;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivityTeachingSpaceSetting;
import com.pribetro.school.view.xiaoli.ActivityAuthorizationSettings;
import com.pribetro.school.view.xiaoli.ActivityYearSemesterSetting;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layout is picked once from the "structure" extra, and every list operation below branches
 * the same way: "1" uses listLeft and listRight, anything else uses list.
 */
public class ActivityBuildingBedSetting extends BaseActivity{
	private CheckBox cb_all;
	private BaseTextView btv_xiayibu,btv_checkedRoomCount,btv_floorPosition;
	private ImageView iv_muen;
	private BaseRecyclerView brv_list,brv_left,brv_right,brv_columnVos;
	private TextView ui_header_titleBar_unit,ui_header_titleBar_righttv;
  private  AdapterBuildingBedRoom adapterAddCourse;
	private RelativeLayout ui_header_titleBar_rightrlfacemenu;
	/**
	 * Room maps for the single-grid layout; the list object is the one handed to adapterAddCourse,
	 * so it is cleared and refilled in place rather than replaced.
	 */
	private List list;
	private AdapterBuildingBedSettingFloor adapterBuildingHousingFloorRoomItemRight;
	private AdapterBuildingBedSettingFloor adapterBuildingHousingFloorRoomItemLeft;
	/**
	 * Select-all only touches rooms whose useType text equals this value; rooms of any other type
	 * keep their current isChecked flag.
	 */
	private String useType = "4";
	/**
	 * Left and right room columns for structure "1"; like list, they are owned by their adapters
	 * and are only cleared and refilled.
	 */
	private List listLeft,listRight;
  private LinearLayout ll_checked;
  /**
   * Overwritten in initView by the intent extra, which may be null; "1".equals(null) is false, so
   * a missing extra gives the single-grid layout.
   */
  private String structure="";
  private PopUtil popUtil = new PopUtil();
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_building_bed_setting);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams(getIntent().getStringExtra("title"),"保存",null);
		btv_floorPosition = (BaseTextView)findViewById(R.id.btv_floorPosition);
		iv_muen = (ImageView)findViewById(R.id.iv_muen);
		ui_header_titleBar_righttv =(TextView) findViewById(R.id.ui_header_titleBar_righttv);
		ui_header_titleBar_righttv.setVisibility(View.GONE);
		ui_header_titleBar_unit =(TextView) findViewById(R.id.ui_header_titleBar_unit);
		// String concatenation turns a missing floorNum extra into the text "nullF" rather than
		// failing.
		ui_header_titleBar_unit.setText(getIntent().getStringExtra("floorNum")+"F");
		cb_all = (CheckBox) findViewById(R.id.cb_all);
		btv_checkedRoomCount = (BaseTextView)findViewById(R.id.btv_checkedRoomCount);
		ui_header_titleBar_rightrlfacemenu = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);
		ll_checked = (LinearLayout)findViewById(R.id.ll_checked);
		btv_xiayibu = (BaseTextView) findViewById(R.id.btv_xiayibu);
		brv_list = (BaseRecyclerView) findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new GridLayoutManager(activity,3));
		refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
		// Rooms come back in one response per floor, so only pull-to-refresh is used.
		refreshLoadmoreLayout.setEnableLoadMore(false);

		structure = getIntent().getStringExtra("structure");
		brv_left = findViewById(R.id.brv_left);
		brv_left.setLayoutManager(new LinearLayoutManager(activity));
		brv_right = findViewById(R.id.brv_right);
		brv_right.setLayoutManager(new LinearLayoutManager(activity));
		brv_columnVos = findViewById(R.id.brv_columnVos);
		brv_columnVos.setLayoutManager(new GridLayoutManager(activity,2));
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(cb_all,true);
		setClickListener(btv_xiayibu,true);
		setClickListener(ui_header_titleBar_rightrlfacemenu,true);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh = false;
				page++;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		listLeft = new ArrayList();
		listRight = new ArrayList();
		adapterBuildingHousingFloorRoomItemLeft = new AdapterBuildingBedSettingFloor(activity,listLeft);
		brv_left.setAdapter(adapterBuildingHousingFloorRoomItemLeft);
		adapterBuildingHousingFloorRoomItemRight= new AdapterBuildingBedSettingFloor(activity,listRight);
		brv_right.setAdapter(adapterBuildingHousingFloorRoomItemRight);
		list = new ArrayList();
		adapterAddCourse = new AdapterBuildingBedRoom(activity, list);
		brv_list.setAdapter(adapterAddCourse);

		// Triggers the refresh listener, which resets page to 1 and calls getData for the first
		// load.
		refreshLoadmoreLayout.autoRefresh();
		// Single-sided floors hide the left column; getData then puts the "rooms" array into the
		// right column instead of "rightRooms".
		if(getIntent().getIntExtra("isDanBian", 0) == 1){
			brv_left.setVisibility(View.GONE);
		}

		// Any structure other than "1" hides the floor-position row and both side columns and
		// shows the grid in their place.
		if(!"1".equals(structure)){
			findViewById(R.id.ll_floorPosition).setVisibility(View.GONE);
			brv_list.setVisibility(View.VISIBLE);
			brv_left.setVisibility(View.GONE);
			brv_right.setVisibility(View.GONE);
		}
	}

	private void getData() {
		Map<String, Object> params = askServer.getPostInfo();
		params.put("floorId", getIntent().getStringExtra("floorId"));
		// The endpoint follows the layout: the by-floor query for structure "1", the unit-floor
		// query otherwise; both send only the base post info plus floorId.
		requestGetData(params,"1".equals(structure)?"/apartment/studentApartment/getStuApartByFloor":"/apartment/studentApartment/getStuApartByUnitFloor", new RequestData() {
			@Override
			public void onObject(Object object) {
				Map map = objToMap(object);
				String floorPosition = StringUtil.formatNullTo_(map.get("floorPosition"));
				// Codes "1" to "8" map to direction labels; any other value, including an empty
				// one, leaves the previous label in place.
				switch (floorPosition){
					case "7":
						btv_floorPosition.setText("西南");
						break;
					case "8":
						btv_floorPosition.setText("西北");
						break;
					case "6":
						btv_floorPosition.setText("东北");
						break;
					case "5":
						btv_floorPosition.setText("东南");
						break;
					case "4":
						btv_floorPosition.setText("北");
						break;
					case "3":
						btv_floorPosition.setText("西");
						break;
					case "2":
						btv_floorPosition.setText("南");
						break;
					case "1":
						btv_floorPosition.setText("东");
						break;
				}
				brv_columnVos.setAdapter(new AdapterColumnVos(activity,objToList(map.get("columnVos"))));
				// The selected-room counter is reset to 0 after every load, because the room lists
				// are rebuilt from the response.
				btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>0</font>个"));
				if("1".equals(structure)){
					// Both columns are cleared before refilling so that a refresh replaces the
					// rooms instead of appending to them.
					listLeft.clear();
					listRight.clear();
					listLeft.addAll(objToList(map.get("leftRooms")));
					if (getIntent().getIntExtra("isDanBian", 0) == 1) {
						listRight.addAll(objToList(map.get("rooms")));
					}else {
						listRight.addAll(objToList(map.get("rightRooms")));
					}
					adapterBuildingHousingFloorRoomItemLeft.notifyDataSetChanged();
					adapterBuildingHousingFloorRoomItemRight.notifyDataSetChanged();
				}else {
					list.clear();
					list.addAll(objToList(map.get("rooms")));
					adapterAddCourse.notifyDataSetChanged();
				}
			}
		});
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		List a = null;
		switch (v.getId()){
			case R.id.cb_all:
				if ("1".equals(structure)) {
					for (Object o : listLeft) {
						Map map = objToMap(o);
						if (useType.equals(StringUtil.formatNullTo_(map.get("useType")))) {
							// Example: with three rooms whose useType is "4", "4" and "2",
							// checking the box sets isChecked to 1 on the first two only;
							// unchecking sets them to 0.
							map.put("isChecked", cb_all.isChecked() ? 1 : 0);
						}
					}
					for (Object o : listRight) {
						Map map = objToMap(o);
						if (useType.equals(StringUtil.formatNullTo_(map.get("useType")))) {
							map.put("isChecked", cb_all.isChecked() ? 1 : 0);
						}
					}
					adapterBuildingHousingFloorRoomItemLeft.notifyDataSetChanged();
					adapterBuildingHousingFloorRoomItemRight.notifyDataSetChanged();
					if (cb_all.isChecked()) {
						// RoomCount rescans the flags instead of using the box state, because
						// rooms of other types may have been checked one by one.
						RoomCount();
					} else {
						RoomCount();

					}
				}else {
					a = list;
					for (Object o : a) {
						Map map = objToMap(o);
						if (useType.equals(StringUtil.formatNullTo_(map.get("useType")))) {
							map.put("isChecked", cb_all.isChecked() ? 1 : 0);
						}
					}
					adapterAddCourse.notifyDataSetChanged();
					if (cb_all.isChecked()) {
						RoomCount();
					} else {
						RoomCount();

					}
				}
				break;
			case R.id.btv_xiayibu:
				 // Collects every room whose isChecked reads as "1" across whichever lists the
				 // current layout uses.
				 a = new ArrayList();
				if ("1".equals(structure)) {
					for (Object o : listLeft) {
						Map map = objToMap(o);
						if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
							a.add(o);
						}
					}
					for (Object o : listRight) {
						Map map = objToMap(o);
						if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
							a.add(o);
						}
					}
				}else {
					for (Object o : list) {
						Map map = objToMap(o);
						if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
							a.add(o);
						}
					}
				}
				// With nothing selected, a toast is shown and no screen opens; otherwise the
				// chosen room maps go to the room-setting screen as one JSON string under "json".
				if(a.size() == 0){
					ToastUtil.showToast("请选择房间");
					return;
				}else {
					Intent intent = new Intent();
					intent.putExtra("json", JsonHelper.getInstance().listToJson(a));
					startActivityForResult(ActivityBuildingBedRoomSetting.class,intent,false);
				}
				break;
			case R.id.ui_header_titleBar_rightrlfacemenu:
				// The visible menu icon marks normal mode and opens the popup; otherwise the tap
				// leaves either edit mode, clearing both mode flags, hiding the selection bar and
				// rebinding all three adapters.
				if(iv_muen.getVisibility() == View.VISIBLE){
					showMenuPop();
				}else {
					ui_header_titleBar_righttv.setVisibility(View.GONE);
					iv_muen.setVisibility(View.VISIBLE);
					getIntent().putExtra("isBed",0);
					ll_checked.setVisibility(View.GONE);
					getIntent().putExtra("isStudent",0);
					adapterAddCourse.notifyDataSetChanged();
					adapterBuildingHousingFloorRoomItemLeft.notifyDataSetChanged();
					adapterBuildingHousingFloorRoomItemRight.notifyDataSetChanged();


				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Request 1 reloads the floor and passes RESULT_OK on so the screen that opened this
			// one also knows data changed.
			if (requestCode == 1) {
				refreshLoadmoreLayout.autoRefresh();
				setResult(RESULT_OK);
			}else if(requestCode == 2){
				// Request 2 expects bedId and studentId in the returned data and adds that student
				// to that bed; collegeId is copied from the base post info into the body.
				Map param = askServer.getPostInfo();
				Map p = new HashMap();
				p.put("bedId", data.getStringExtra("bedId"));
				p.put("studentId", data.getStringExtra("studentId"));
				p.put("collegeId", param.get("collegeId"));
				requestPostData(param, p, "/apartment/bedStudent/addBedStudent", new RequestData() {
					@Override
					public void onObject(Object object) {
						ToastUtil.showToast("添加成功");
						showLoading();
						// showLoading comes before getData because this reload runs outside the
						// pull-to-refresh, which shows no indicator of its own.
						getData();
						setResult(RESULT_OK);
					}
				});
			}
		}
	}

	/**
	 * Rebuilds the count from the isChecked flags on each call, so it matches the lists whatever
	 * changed them; e.g. two checked on the left and one on the right shows 3.
	 */
	public void  RoomCount() {
		List a = new ArrayList();
		if ("1".equals(structure)) {
			for (Object o : listLeft) {
				Map map = objToMap(o);
				if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
					a.add(o);
				}
			}
			for (Object o : listRight) {
				Map map = objToMap(o);
				if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
					a.add(o);
				}
			}
		}else {
			for (Object o : list) {
				Map map = objToMap(o);
				if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
					a.add(o);
				}
			}
		}
		btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>" + a.size() + "</font>个"));
	}
	private void showMenuPop(){
		// A second tap while the popup is still showing is ignored, so menus do not stack.
		if(popUtil.getmPopWindow()!=null && popUtil.getmPopWindow().isShowing()){
			return;
		}
		popUtil.showAsDropDown(activity, R.layout.pop_team_menu, ui_header_titleBar_rightrlfacemenu, 0, 0, new PopUtil.OnGetPopViewListener() {
			@Override
			public void onGetPopView(View mView) {
				BaseTextView sys = (BaseTextView) mView.findViewById(R.id.pop_teammenu_sys);
				BaseTextView wd = (BaseTextView) mView.findViewById(R.id.pop_teammenu_wd);
				BaseTextView sb = (BaseTextView) mView.findViewById(R.id.pop_teammenu_sb);
				BaseTextView kp = (BaseTextView) mView.findViewById(R.id.pop_teammenu_kp);
				BaseTextView bg = (BaseTextView) mView.findViewById(R.id.pop_teammenu_bg);
				BaseTextView b = mView.findViewById(R.id.pop_teammenu_fkyq);
				// Four of the six menu entries are hidden and blanked, leaving only bed setting
				// and adding resident students; their listeners below are still attached.
				sb.setVisibility(View.GONE);
				kp.setVisibility(View.GONE);
				bg.setVisibility(View.GONE);
				b.setVisibility(View.GONE);
				sys.setText("床位设置");
				wd.setText("添加入住学生");
				sb.setText("");
				kp.setText("");
				bg.setText("");
				b.setText("");

				sys.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(popUtil.getmPopWindow()!=null){
							popUtil.getmPopWindow().dismiss();
						}
						// Bed mode: isBed is 1, the selection bar with select-all and next step is
						// shown, and the menu icon gives way to the right-side save text.
						getIntent().putExtra("isBed",1);
						ll_checked.setVisibility(View.VISIBLE);
						getIntent().putExtra("isStudent",0);
						ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
						iv_muen.setVisibility(View.GONE);
						adapterAddCourse.notifyDataSetChanged();
						adapterBuildingHousingFloorRoomItemLeft.notifyDataSetChanged();
						adapterBuildingHousingFloorRoomItemRight.notifyDataSetChanged();

					}
				});
				wd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(popUtil.getmPopWindow()!=null){
							popUtil.getmPopWindow().dismiss();
						}
						// Student mode mirrors bed mode but sets isStudent instead and keeps the
						// selection bar hidden, so rooms cannot be batch-selected here.
						getIntent().putExtra("isBed",0);
						ll_checked.setVisibility(View.GONE);
						getIntent().putExtra("isStudent",1);
						ui_header_titleBar_righttv.setVisibility(View.VISIBLE);
						iv_muen.setVisibility(View.GONE);
						adapterAddCourse.notifyDataSetChanged();
						adapterBuildingHousingFloorRoomItemLeft.notifyDataSetChanged();
						adapterBuildingHousingFloorRoomItemRight.notifyDataSetChanged();
					}
				});
				sb.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(popUtil.getmPopWindow()!=null){
							popUtil.getmPopWindow().dismiss();
						}
					}
				});
				kp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(popUtil.getmPopWindow()!=null){
							popUtil.getmPopWindow().dismiss();
						}
						Intent in = new Intent();
						in.setClass(activity, ActivityYearSemesterSetting.class);
						startActivity(in);
					}
				});
				bg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(popUtil.getmPopWindow()!=null){
							popUtil.getmPopWindow().dismiss();
						}
						Intent in = new Intent();
						in.setClass(activity, ActivityTeachingSpaceSetting.class);
						startActivity(in);
					}
				});
				b.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(popUtil.getmPopWindow()!=null){
							popUtil.getmPopWindow().dismiss();
						}
						Intent in = new Intent();
						in.putExtra("page", 1);
						in.setClass(activity, ActivityAuthorizationSettings.class);
						startActivity(in);
					}
				});
				// Taps on the popup's surrounding area just close it.
				View otherView = mView.findViewById(R.id.pop_setting_m);
				otherView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(popUtil.getmPopWindow()!=null){
							popUtil.getmPopWindow().dismiss();
						}
					}
				});
			}
		});
	}
	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	/**
	 * Asks for confirmation first; the negative button has no listener, so it only closes the
	 * dialog. On confirm, the bed id is taken from the map's "id" and sent with the whole map as
	 * the body, then the floor reloads.
	 */
	public void deleteBed(final Map obj){
		new AlertDialog.Builder(activity).setTitle("提示").setMessage("是否删除人员").setNegativeButton("取消",null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Map param = askServer.getPostInfo();
						param.put("bedId", StringUtil.formatNullTo_(obj.get("id")));
						requestPostData(param, obj, "/apartment/bedStudent/deleteBedStudent", new RequestData() {
							@Override
							public void onObject(Object object) {
								ToastUtil.showToast("删除成功");
								showLoading();
								getData();
							}
						});

					}
				}).show();

	}
}
