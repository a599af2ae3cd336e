/*
 * Shows the successive leaders of one system type, loaded through pull to refresh. The org-level
 * endpoints are used when the arguments hold a departmentId, the college-level ones otherwise. The
 * host switches the fragment between normal, edit and delete modes. In delete mode, items whose
 * isChecked is "1" (top-level, vice and other leaders alike) are collected into deletList, counted
 * on screen and posted for deletion. Adding opens ActivityAddLeader, and an OK result reloads the
 * list.
 */
package com.pribetro.school.view.basic_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.adapter.AdapterSuccessiveLeader;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSuccessiveLeaders extends BaseFragment {

	private BaseRecyclerView brv_list;
	private AdapterSuccessiveLeader adapter;
	private List list;
	private ImageView iv_add;
	private TextView tv_delete, tv_statistics;
	private LinearLayout ll_delete;
	/**
	 * Ids picked for deletion, rebuilt only by getStatistics. The delete request sends this same
	 * list object, so it holds the checks as of the last getStatistics call.
	 */
	private List deletList = new ArrayList<>();
	/**
	 * Sent as systemType with every load; the host sets it to 1 or 2 before adding the fragment.
	 */
	private int type;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_successive_leaders, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		tv_delete = mView.findViewById(R.id.tv_delete);
		ll_delete = mView.findViewById(R.id.ll_delete);
		tv_statistics = mView.findViewById(R.id.tv_statistics);
		iv_add = mView.findViewById(R.id.iv_add);
		brv_list = mView.findViewById(R.id.brv_list);
		brv_list.setLayoutManager(new LinearLayoutManager(activity));
		refreshLoadmoreLayout =mView. findViewById(R.id.refreshLayout);
		// Load more is off, so each refresh fetches the whole list in one request.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(iv_add, true);
		setClickListener(tv_delete, true);
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				isRefresh=true;
				page=1;
				getData();
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		if (!LoginStateHelper.isSuperManager()){
			iv_add.setVisibility(View.GONE);
		}
		list = new ArrayList();
		adapter = new AdapterSuccessiveLeader(activity, list);
		brv_list.setAdapter(adapter);
		// autoRefresh starts the refresh handled by the listener above, which calls getData; this
		// is the first load.
		refreshLoadmoreLayout.autoRefresh();

	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {

	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void onVisible() {
		super.onVisible();
		refreshLoadmoreLayout.autoRefresh();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
		case R.id.iv_add:
			Intent intent = new Intent();
			// All of the host activity's extras are copied first. Then departmentId from the
			// arguments (possibly null), type, name and labels are set. Request code 1 is what
			// onActivityResult checks before reloading.
			intent.putExtras(activity.getIntent());
			intent.putExtra("departmentId", getArguments().getString("departmentId"));
			intent.putExtra("type", type);
			intent.putExtra("name", activity.getIntent().getStringExtra("name"));
			intent.putExtra("labels", activity.getIntent().getStringExtra("labels"));
			intent.setClass(activity, ActivityAddLeader.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.tv_delete:
			Map<String, Object> info = askServer.getPostInfo();
			if (activity.getIntent().getStringExtra("collegeId")!=null){
				info.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
			}
			Map map = new HashMap();
			// Posts every id collected by the last getStatistics call; with none collected, an
			// empty leaderIds list is still sent.
			map.put("leaderIds", deletList);
			String url = "";
			// A departmentId argument selects the org-level endpoint, as it does in getData.
			if(getArguments().getString("departmentId")!=null){
				url="/app/baseInfo/orgLeader/deleteOrgLeader";

			}else{
				url="/app/baseInfo/collegeLeader/deleteCollegeLeader";
			}
			requestPostData(info, map,url, new RequestData() {
				@Override
				public void onObject(Object object) {
					ToastUtil.showToast("删除成功");
					activity.setResult(Activity.RESULT_OK);
					showLoading();
					// The reload also runs getStatistics, which empties deletList and resets the
					// count.
					getData();
				}
			});
			break;
		}
	}

	/***
	 *  获取数据
	 */
	private void getData(){
		Map<String, Object> info = askServer.getPostInfo();
		if (activity.getIntent().getStringExtra("collegeId")!=null){
			info.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
		}
		info.put("systemType",type);
		String url="";
		if(getArguments().getString("departmentId")!=null){
			info.put("departmentId",getArguments().getString("departmentId"));
			url="/app/baseInfo/orgLeader/getOrgPreviousLeader";

		}else{
			url="/app/baseInfo/collegeLeader/getPreviousLeader";
		}
		requestGetData(info,url, new RequestData() {
			@Override
			public void onObject(Object object) {
				list.clear();
				list.addAll(objToList(object));
				adapter.notifyDataSetChanged();
				// Recounting after each load drops ids of leaders that are no longer in the list.
				getStatistics();
			}
		});
	}

	public void getStatistics(){
		deletList.clear();
		for (Object o : list) {
			Map map = objToMap(o);
			// Only an isChecked that formats to "1" counts. Example: one checked leader with two
			// checked vice leaders gives three ids and the text 3人.
			if("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))){
				deletList.add(map.get("id"));
			}
			// Vice and other leaders sit under each top-level leader and are counted whether or
			// not their parent is checked.
			List viceLeaders = JsonHelper.getInstance().objToList(map.get("viceLeaders"));
			List otherLeaders = JsonHelper.getInstance().objToList(map.get("otherLeaders"));
			for (Object viceLeader : viceLeaders) {
				if("1".equals(StringUtil.formatNullTo_(objToMap(viceLeader).get("isChecked")))){
					deletList.add(objToMap(viceLeader).get("id"));
				}
			}
			for (Object otherLeader : otherLeaders) {
				if("1".equals(StringUtil.formatNullTo_(objToMap(otherLeader).get("isChecked")))){
					deletList.add(objToMap(otherLeader).get("id"));
				}
			}

		}
		tv_statistics.setText(deletList.size()+"人");
	}

	public void getEdit() {
		adapter.notifyDataSetChanged();
		ll_delete.setVisibility(View.GONE);

	}

	/**
	 * Delete mode shows the delete bar and hides the add button. getEnd restores the button only
	 * for super managers, and getEdit leaves it as it is.
	 */
	public void getDelete() {
		adapter.notifyDataSetChanged();
		ll_delete.setVisibility(View.VISIBLE);

		iv_add.setVisibility(View.GONE);
	}


	public void getEnd() {
		ll_delete.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		if (LoginStateHelper.isSuperManager()){
			iv_add.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code 1, from the add screen, reloads the list.
		if (resultCode==Activity.RESULT_OK){
			if (requestCode==1){
				refreshLoadmoreLayout.autoRefresh();
			}
		}
	}
}
