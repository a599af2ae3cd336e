/*
 * Shows majors in a menu list and the subjects of the selected major in a detail list, and lets
 * the user add or delete subjects. getData loads every major with its nested subjects for the
 * current stage in one request, rebuilds the menu and fills the detail list from the row at
 * position. Clicking a menu row switches the detail list and facultyId without a request, while
 * add and delete call the server and then run getData again. facultyId ties the add dialog to the
 * selected major, and add refuses to open the dialog while it is null or empty.
 */
package com.pribetro.school.view.setting.lx;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterProfessionalCoureseMenu;
import com.pribetro.school.adapter.AdapterProfessionalCourses;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.pickerview.OnItemClickListener;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//setting教务
public class FragmentProfessionalCourses extends BaseFragment implements OnItemClickListener{
	private BaseRecyclerView brv_menu;
	private BaseSwipRecyclerView brv_detail;
	private BaseTextView activity_setting_ywfw_add;
	private AdapterProfessionalCoureseMenu adapterSettingYwfwMenu;
	private AdapterProfessionalCourses adapterSettingYwfwDetail;
	private List listMenu;
	private List listDetail;
	/**
	 * Index of the menu row that getData selects after each load. A click on a menu row sets it,
	 * and a refresh resets it to 0.
	 */
	private int position = 0;
	/**
	 * dictionaryId of the selected major, sent as facultyId when a subject is added; set by
	 * getData and onItemClick.
	 */
	private String facultyId;
	/**
	 * Sent as the stage parameter of every getData request, so setStage should be called before
	 * the fragment first becomes visible.
	 */
	private String stage = "";



	public void setStage(String stage) {
		this.stage = stage;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_professional_courses, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		brv_menu = mView.findViewById(R.id.brv_menu);
		brv_menu.setLayoutManager(new LinearLayoutManager(activity));
		brv_detail = mView.findViewById(R.id.brv_detail);
		brv_detail.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout = mView.findViewById(R.id.refreshLayout);
		// Load-more is switched off because getData sends no page number and each response
		// replaces the whole menu.
		refreshLoadmoreLayout.setEnableLoadMore(false);
		activity_setting_ywfw_add = mView.findViewById(R.id.activity_setting_ywfw_add);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(activity_setting_ywfw_add, true);

		// Swiping a subject row deletes it at once through del, with no confirm dialog.
		SwipeRvHelper.setDel(activity, brv_detail, new SwipeRvHelper.OnDelListener() {
			@Override
			public void onDel(int posi) {
				del(posi);
			}
		});
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				page = 1;
				isRefresh = true;
				// Refresh moves the selection back to the first major before reloading.
				position = 0;
				getData();
			}
		});
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				page++;
				isRefresh = false;
				getData();
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		listMenu = new ArrayList();
		adapterSettingYwfwMenu = new AdapterProfessionalCoureseMenu(activity, listMenu);
		adapterSettingYwfwMenu.setOnItemClickListener(this);
		brv_menu.setAdapter(adapterSettingYwfwMenu);

		listDetail = new ArrayList();
		adapterSettingYwfwDetail = new AdapterProfessionalCourses(activity, listDetail);
		brv_detail.setAdapter(adapterSettingYwfwDetail);
	}
	@Override
	public void onVisible() {
		super.onVisible();
		// Every time the fragment becomes visible it triggers a refresh, which resets position to
		// 0 and reloads.
		refreshLoadmoreLayout.autoRefresh();
	}

	private void getData() {
		Map map = new HashMap();
		// Copies the common post info into a new map, so stage is added only to this request's
		// map.
		map.putAll(askServer.getPostInfo());
		map.put("stage", stage);
		requestGetData(map,"/app/baseData/courseSet/getCourseSet",new RequestData(){

			@Override
			public void onObject(Object object) {
				List list = objToList(object);
				// A null result leaves both the menu and the detail list as they were.
				if (list == null){
					return;
				}
				listMenu.clear();
				listMenu.addAll(list);
				// Only the row at position is processed: it sets facultyId, gets c set to true and
				// supplies the detail rows. With position 2 and five majors, the third major is
				// used; if position is not below the new size, no row matches and facultyId and
				// the detail list keep their previous values.
				for (int i = 0; i < listMenu.size(); i++) {
					if (i == position){
						Map map = objToMap(list.get(i));
						facultyId = StringUtil.formatNullTo_(map.get("dictionaryId"));
						map.put("c", true);
						adapterSettingYwfwMenu.notifyDataSetChanged();
						listDetail.clear();
						listDetail.addAll(objToList(map.get("subjects")));
						adapterSettingYwfwDetail.notifyDataSetChanged();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.activity_setting_ywfw_add:
				add();
				break;
		}
	}

	private void add() {
		// Adding needs a selected major; facultyId stays null until a load or a menu click sets
		// it.
		if (facultyId == null || "".equals(facultyId)){
			ToastUtil.showToast("请先添加专业");
			return;
		}
		View view= LayoutInflater.from(activity).inflate(R.layout.item_edittext,null);
		BaseEditText baseEditText = view.findViewById(R.id.bet_text);
		new AlertDialog.Builder(activity)
				.setMessage("请输入课程名称")
				.setView(view)
				.setNegativeButton("取消", null)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The dialog has already closed when this runs, so blank input only shows
						// a toast and the user must open the dialog again.
						if ("".equals(baseEditText.getText().toString().trim())){
							ToastUtil.showToast("请输入课程名称");
							return;
						}
						Map postInfo = askServer.getPostInfo();
						postInfo.put("facultyId", facultyId);
						postInfo.put("subjectName", baseEditText.getText().toString().trim());
						// The same map, holding facultyId and the trimmed name, is passed as both
						// request arguments.
						requestPostData(postInfo, postInfo ,"/timetable/teachroom/addFacultySubject", new RequestData() {
							@Override
							public void onObject(Object object) {
								// Reloads everything, which reselects the row at position, the
								// row that was last clicked.
								getData();
								ToastUtil.showToast("添加成功");
							}
						});
					}
				}).create().show();
	}
	private void del(int posi){
		Map postInfo = askServer.getPostInfo();
		// posi is the swiped row's index in listDetail, and that row's id names the subject to
		// delete.
		postInfo.put("id",objToMap(listDetail.get(posi)).get("id"));
		requestDeleteData(postInfo, "/timetable/teachroom/deleteFacultySubject", new RequestData() {
			@Override
			public void onObject(Object object) {
				ToastUtil.showToast("删除成功");
				// A full reload keeps the current position, so the same major stays selected and
				// shows its updated subjects.
				getData();
			}
		});
	}

	@Override
	public void onItemClick(int position) {
		// Updates facultyId even when the major has no subjects. In that case the detail list
		// is emptied.
		this.position = position;
		Map map = objToMap(listMenu.get(position));
		facultyId = StringUtil.formatNullTo_(map.get("dictionaryId"));
		List list = (List) map.get("subjects");
		listDetail.clear();
		if(list != null){
			listDetail.addAll(list);
		}
		adapterSettingYwfwDetail.notifyDataSetChanged();
	}
}
