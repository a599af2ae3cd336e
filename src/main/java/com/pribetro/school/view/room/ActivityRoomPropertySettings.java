/*
 * Lists room property settings for one room use type taken from the starting intent, in a
 * pull-to-refresh list filled from the server. initView picks the title and type label from
 * useType and, for type 4 alone, shows a header menu button. initData attaches the adapter to the
 * shared list and fires the first refresh, whose listener calls getData. getData's reply goes
 * through setData into that list. The header menu opens a popup whose two visible rows start
 * screens for result with request code 1, and onActivityResult reloads the list when either
 * returns RESULT_OK.
 */
package com.pribetro.school.view.room;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterRoomPropertySettings;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.kebiao.ActivityTeachingSpaceSetting;
import com.pribetro.school.view.xiaoli.ActivityAuthorizationSettings;
import com.pribetro.school.view.xiaoli.ActivityYearSemesterSetting;
import com.pribetro.school.view.xsgy.ActivityApartmentAddStudents;
import com.pribetro.school.view.xsgy.ActivityApartmentManagementSetting;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.PopUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityRoomPropertySettings extends BaseActivity {

	private TextView ui_header_titleBar_unit;
	private BaseTextView btv_typeName;
	private AdapterRoomPropertySettings adapterFaceEquipment;
	private BaseRecyclerView brv_room_property;
	private List list;
	private int useType=1;//1-办公用房，2-教学用房，3-住宅用房，4-学生宿舍
	private RelativeLayout ui_header_titleBar_rightrlfacemenu;
	/**
	 * Kept across calls so showMenuPop can tell whether a window is already showing.
	 */
	private PopUtil popUtil =new PopUtil();

	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_room_property_settings);

	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// This title is kept only when useType is outside 1 to 4, because each of those cases
		// below sets its own.
		setTitleParams("住宅设置",null, null);
		ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
		ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "")+"");

		btv_typeName = (BaseTextView) findViewById(R.id.btv_typeName);
		ui_header_titleBar_rightrlfacemenu = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrlfacemenu);

		brv_room_property = (BaseRecyclerView) findViewById(R.id.brv_room_property);
		brv_room_property.setLayoutManager(new LinearLayoutManager(activity));

		refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
		// Load more is turned off, so rows arrive only through refresh, which clears the list
		// before adding.
		refreshLoadmoreLayout.setEnableLoadMore(false);
		
		// A missing extra keeps 1; example: useType 4 shows the menu button, labels the type 学生宿舍
		// and titles the screen 公寓用房设置.
		useType=getIntent().getIntExtra("useType",1);
		if(useType==1){
			btv_typeName.setText("办公用房");
			setTitleParams("办公用房设置", null, null);
		}else if(useType==2){
			btv_typeName.setText("教学用房");
			setTitleParams("教学用房设置", null, null);
		}else if(useType==3){
			btv_typeName.setText("住宅用房");
			setTitleParams("住宅用房设置", null, null);
		}else if(useType==4){
			ui_header_titleBar_rightrlfacemenu.setVisibility(View.VISIBLE);
			btv_typeName.setText("学生宿舍");
			setTitleParams("公寓用房设置", null, null);
		}
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		// The menu button is the only view this class registers, which is why onClick opens the
		// popup without checking the id.
		setClickListener(ui_header_titleBar_rightrlfacemenu,false);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				isRefresh = true;
				page = 1;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				isRefresh = false;
				page++;
				getData();
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		list=new ArrayList();
		adapterFaceEquipment=new AdapterRoomPropertySettings(activity,list);
		brv_room_property.setAdapter(adapterFaceEquipment);
		// Fires the refresh listener, which sets isRefresh and page before calling getData, so the
		// first load goes through the same path as a pull.
		refreshLoadmoreLayout.autoRefresh();
	}

	private void getData() {
		Map map=askServer.getPostInfo();
		map.put("useType",useType);
		// useType is the only key this method adds to the request map.
		requestGetData(map, "/app/roomset/getRoomPropertySetCount", new RequestData() {
			@Override
			public void onObject(Object object) {
				setData(objToList(object));
			}
		});
	}

	/**
	 * A null list leaves the shown rows unchanged; on refresh the old rows are cleared first so
	 * the reply replaces them, otherwise it is appended.
	 */
	private void setData(List temp) {
		if(temp==null)
			return;
		if(isRefresh)
			list.clear();
		list.addAll(temp);
		adapterFaceEquipment.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==1 && resultCode == RESULT_OK)
			refreshLoadmoreLayout.autoRefresh();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		showMenuPop();
	}

	private void showMenuPop() {
		// Returns early while the popup is open, so repeated taps do not stack a second window.
		if(popUtil.getmPopWindow() != null && popUtil.getmPopWindow().isShowing()){
			return;
		}
		popUtil.showAsDropDown(activity, R.layout.pop_team_menu, ui_header_titleBar_rightrlfacemenu, 0, 0, new PopUtil.OnGetPopViewListener() {
			@Override
			public void onGetPopView(View popView) {
				// Each row is bound by its id, which differs from the local name: pop_teammenu_kq
				// is the pop_teammenu_sys row, pop_teammenu_wk the pop_teammenu_wd row, and so on
				// down the list.
				BaseTextView pop_teammenu_kq= (BaseTextView) popView.findViewById(R.id.pop_teammenu_sys);
				BaseTextView pop_teammenu_wk= (BaseTextView) popView.findViewById(R.id.pop_teammenu_wd);
				BaseTextView pop_teammenu_sp= (BaseTextView) popView.findViewById(R.id.pop_teammenu_sb);
				BaseTextView pop_teammenu_bk= (BaseTextView) popView.findViewById(R.id.pop_teammenu_kp);
				BaseTextView pop_teammenu_zx= (BaseTextView) popView.findViewById(R.id.pop_teammenu_bg);
				BaseTextView pop_teammenu_tzgg= (BaseTextView) popView.findViewById(R.id.pop_teammenu_fkyq);
				// Only the first two rows stay visible; the other four are set to GONE and their
				// text cleared, so their listeners below cannot be reached by a tap.
				pop_teammenu_sp.setVisibility(View.GONE);pop_teammenu_bk.setVisibility(View.GONE);
				pop_teammenu_zx.setVisibility(View.GONE);pop_teammenu_tzgg.setVisibility(View.GONE);
				pop_teammenu_kq.setText("床位设置");pop_teammenu_wk.setText("添加入住学生");pop_teammenu_sp.setText("");
				pop_teammenu_bk.setText("");pop_teammenu_zx.setText("");pop_teammenu_tzgg.setText("");
				pop_teammenu_kq.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The popup is dismissed before the next screen starts, so it is not left
						// open when the user comes back.
						if(popUtil.getmPopWindow()!=null)
							popUtil.getmPopWindow().dismiss();
						Intent intent=new Intent();
						intent.setClass(activity, ActivityApartmentManagementSetting.class);//床位设置
						// Request code 1 makes onActivityResult refresh the list when the 床位设置
						// screen returns RESULT_OK.
						startActivityForResult(intent,1);
					}
				});
				pop_teammenu_wk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(popUtil.getmPopWindow()!=null)
							popUtil.getmPopWindow().dismiss();
						Intent intent=new Intent();
						intent.setClass(activity, ActivityApartmentAddStudents.class);//添加入住学生
						// Same request code, so adding residents also reloads the list on
						// RESULT_OK.
						startActivityForResult(intent,1);
					}
				});
				pop_teammenu_sp.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(popUtil.getmPopWindow()!=null)
							popUtil.getmPopWindow().dismiss();
					}
				});
				pop_teammenu_bk.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(popUtil.getmPopWindow()!=null)
							popUtil.getmPopWindow().dismiss();
						Intent intent=new Intent();
						intent.setClass(activity, ActivityYearSemesterSetting.class);//年学期设置
						startActivity(intent);
					}
				});
				pop_teammenu_zx.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(popUtil.getmPopWindow()!=null)
							popUtil.getmPopWindow().dismiss();
						Intent intent=new Intent();
						intent.setClass(activity, ActivityTeachingSpaceSetting.class);//教学空间设置
						startActivity(intent);
					}
				});
				pop_teammenu_tzgg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(popUtil.getmPopWindow()!=null)
							popUtil.getmPopWindow().dismiss();
						Intent intent=new Intent();
						intent.putExtra("page",1);
						intent.setClass(activity, ActivityAuthorizationSettings.class);
						startActivity(intent);
					}
				});
				// Tapping the pop_setting_m view closes the popup without starting anything.
				View dismiss=popView.findViewById(R.id.pop_setting_m);
				dismiss.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(popUtil.getmPopWindow()!=null)
							popUtil.getmPopWindow().dismiss();
					}
				});
			}
		});


	}


}
