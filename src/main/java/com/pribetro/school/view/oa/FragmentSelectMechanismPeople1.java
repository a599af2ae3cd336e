/*
 * Lists organizations, grades or classes in a member-picking screen and returns the checked rows
 * to the host activity as JSON. The fragment's arguments decide the request: organizationId and
 * type choose one of five endpoints in getData, and collegeId, sessionName and the stored
 * unitTypeTwo value add parameters. Becoming visible triggers a pull refresh, whose listener calls
 * getData, and the response callbacks refill the shared list and mark every row unchecked. The
 * adapter toggles rows through myTextViewClick and the confirm button packs the checked ones. An
 * IME search opens ActivitySelectPeople, and its OK result is passed straight through to the host.
 */
package com.pribetro.school.view.oa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterMechanismSelectPeople1;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSelectMechanismPeople1 extends BaseFragment{
	private EditText et_search;
	private RecyclerView brv_list;
	private TextView tv_queding;
	private AdapterMechanismSelectPeople1 adapterJiGou;
	private String organizationId;
	private int type;
	/**
	 * Rows shown by the adapter, each a Map from the server extended with an "ischeck" flag of "0"
	 * or "1" that the toggle callback flips and the confirm button reads.
	 */
	private List list;
	private TextView tv_leibie;
	private String sessionName;
	/**
	 * Used as className for checked rows that carry no sessionName of their own.
	 */
	private String bmName = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragemnt_mechanism_select_people1, container, false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	protected void initView(Bundle savedInstanceState){
		tv_leibie = (TextView) mView.findViewById(R.id.tv_leibie);
		et_search = (EditText) mView.findViewById(R.id.et_search);
		brv_list = (RecyclerView) mView.findViewById(R.id.brv_list);
		tv_queding = (TextView) mView.findViewById(R.id.tv_queding);
		brv_list.setLayoutManager(new LinearLayoutManager(appContext));
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		// Load more is disabled, so fetches go through the refresh path and replace the list.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState){
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				isRefresh = true;
				getData();
			}
		});
		//加载
		refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshLayout) {
				isRefresh = false;
			}
		});
		et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the search action is consumed; an empty keyword is swallowed without
				// opening anything, and other actions return false so the editor handles them.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					String keyword = et_search.getText().toString();
					if (keyword.length() != 0) {
						Intent intent = new Intent();
						// All fragment arguments are forwarded so the search screen gets the same
						// organizationId, type and college values.
						intent.putExtras(getArguments());
						intent.setClass(activity, ActivitySelectPeople.class);
						intent.putExtra("search", keyword);

						intent.putExtra("name", "找人");
						// Request code 1 is what onActivityResult checks before relaying the
						// picked people.
						startActivityForResult(intent, 1);
					}
					return true;
				}
				return false;
			}
		});
		final List selectedList = new ArrayList<>();
		tv_queding.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each row whose ischeck is "1" becomes one entry; orgId and organizationId both
				// take the row id, and orgName takes the sessionName argument rather than anything
				// from the row.
				for(int i = 0; i < list.size(); i++){
					Map map = (Map) list.get(i);
					if(((String) map.get("ischeck")).equals("1")){
						HashMap<String, String> hashMap = new HashMap<>();
						hashMap.put("orgId", StringUtil.formatNullTo_(map.get("id")));
						hashMap.put("orgName", sessionName);
						hashMap.put("organizationId", StringUtil.formatNullTo_(map.get("id")));
						hashMap.put("name", StringUtil.formatNullTo_(map.get("name")));
						if (!StringUtil.formatNullTo_(getArguments().getString("collegeName")).equals("")){
							hashMap.put("collegeName", StringUtil.formatNullTo_(getArguments().getString("collegeName")));
							hashMap.put("collegeId", StringUtil.formatNullTo_(getArguments().getString("collegeId")));
						}
						// A row with an empty sessionName uses its own name as sessionName and
						// bmName as className; for example, row name "A" with no sessionName gives
						// sessionName "A", while row name "A" with sessionName "S" gives
						// sessionName "S" and className "A".
						if (StringUtil.formatNullTo_(map.get("sessionName")).equals("")){
								hashMap.put("sessionName", StringUtil.formatNullTo_(map.get("name"))+"");
								hashMap.put("className", bmName + "");
						}else {
								hashMap.put("sessionName", StringUtil.formatNullTo_(map.get("sessionName")));
								hashMap.put("className", StringUtil.formatNullTo_(map.get("name")));
						}


						selectedList.add(hashMap);
					}
				}
				Intent intent = new Intent();
				// The host activity receives the maps as JSON under "list" and is finished with
				// RESULT_OK.
				intent.putExtra("list", JsonHelper.getInstance().listToJson(selectedList));
				activity.setResult(activity.RESULT_OK, intent);
				activity.finish();
			}
		});
	}
	
	@Override
	protected void setFieldData(Bundle savedInstanceState){
		
	}
	
	@Override
	protected void initData(Bundle savedInstanceState){
		// getArguments() must be non-null here, in getData, in the click handlers and for the
		// search intent; type defaults to 0 when absent.
		organizationId = getArguments().getString("organizationId");
		type = getArguments().getInt("type", 0);
		sessionName = getArguments().getString("sessionName");
		// A type of 2 relabels the category as students; getData also uses type 2 to pick the
		// grade and class endpoints.
		if (type == 2){
			tv_leibie.setText("学生");
		}
		// With isOrganization equal to 1, the category label and the search box are hidden.
		if (getArguments().getInt("isOrganization") == 1){
			tv_leibie.setVisibility(View.GONE);
			et_search.setVisibility(View.GONE);
		}
		list = new ArrayList();
		adapterJiGou = new AdapterMechanismSelectPeople1(activity, list);
		adapterJiGou.setType(type);
		brv_list.setAdapter(adapterJiGou) ;
		adapterJiGou.setOnClickMyTextView(new AdapterMechanismSelectPeople1.onClickMyTextView() {
			@Override
			public void myTextViewClick(int post) {
				Map map = (Map) list.get(post);
				// Flips the row between "0" and "1"; the value is a String because each loaded row
				// is set to "0" by the response callbacks.
				if (((String) map.get("ischeck")).equals("0")) {
					map.put("ischeck", "1");
				}else {
					map.put("ischeck", "0");
				}
				getRefreshAcceptance();
			}
		});
	}
	public void getRefreshAcceptance(){
		adapterJiGou.notifyDataSetChanged();
	}
	
	@Override
	public void onVisible(){
		super.onVisible();
		// autoRefresh fires the OnRefreshListener, so each time the fragment becomes visible the
		// list is fetched again and earlier checks are reset.
		refreshLoadmoreLayout.autoRefresh();
	}
	
	private void getData(){
		// Parameters are added directly to the map returned by getPostInfo.
		Map<String, Object> map = askServer.getPostInfo();
		if (getArguments().getString("collegeId") != null){
			map.put("collegeId", getArguments().getString("collegeId"));
		}
		// Without organizationId, a type other than 2 loads organizations by college with GET, and
		// type 2 POSTs to getAllGrade; with organizationId, a type other than 2 loads the next
		// organization level, and type 2 POSTs to getAllGradeForCollege when unitType is 1 or to
		// getAllClass otherwise.
		if (organizationId == null){
			if (type != 2){
				getGetData(map, "/app/orgMember/getOrganizationByCollegeForAuth");
			}else {
				// Integer.parseInt throws NumberFormatException if the stored unitTypeTwo is not
				// numeric; a missing value counts as 0.
				int unitType = Integer.parseInt(spUtil.getValue("unitTypeTwo", "0"));
				map.put("unitType", unitType);
				getPostData(map, "/app/eduction/newjiankang/getAllGrade");
			}
		}else {
			if (type != 2){
				map.put("organizationId",organizationId);
				getGetData(map, "/app/orgMember/getNextOrganization");
			}else {
				int unitType = Integer.parseInt(spUtil.getValue("unitTypeTwo", "0"));
				String url;
				map.put("unitType", unitType);
				if (unitType == 1){
					// For unitType 1, the organizationId argument is sent as departMentId; for
					// example, organizationId "12" POSTs departMentId "12" to
					// getAllGradeForCollege.
					map.put("departMentId", organizationId);
					url = "/app/eduction/newjiankang/getAllGradeForCollege";

				}else {
					map.put("sessionName", getArguments().getString("sessionName"));
					url = "/app/eduction/newjiankang/getAllClass";
				}
				getPostData(map, url);
			}
		}
	}
	private void getGetData(Map map, String url){
		requestGetData(map, url, new RequestData(){
			@Override
			public void onObject(Object obj) {
				List listObj = objToList(obj);
				// The GET response is the row list itself; a null conversion leaves the current
				// list untouched.
				if(listObj == null)	return;
				if (isRefresh)
					list.clear();
				list.addAll(listObj);
				// Every row, old or new, gets ischeck "0", so any previous selection is cleared.
				for (int i = 0; i < list.size(); i++){
					((Map) list.get(i)).put("ischeck", "0");
				}
				adapterJiGou.notifyDataSetChanged();
			}
		});
	}
	private void getPostData(Map map, String url){
		requestPostData(map, map,url, new RequestData() {
			@Override
			public void onObject(Object obj) {
				Map mapMap = objToMap(obj);
				// The POST response wraps its rows in the "list" entry of a map.
				List listObj = objToList(mapMap.get("list"));
				if(listObj == null)	return;
				if (isRefresh)
					list.clear();
				list.addAll(listObj);
				// The first entry of the combined list is dropped; for example, a refresh that
				// returns three rows shows two.
				if (list.size() > 0){
					list.remove(0);
				}
				for (int i = 0; i < list.size(); i++){
					((Map) list.get(i)).put("ischeck", "0");
				}
				adapterJiGou.notifyDataSetChanged();
			}
		});
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Only the search request with an OK result is relayed, and its data goes unchanged to
			// the host activity, which then closes.
			if (requestCode == 1) {
				if (resultCode == Activity.RESULT_OK) {
					activity.setResult(activity.RESULT_OK, data);
					activity.finish();
				}
			}
	}
}
