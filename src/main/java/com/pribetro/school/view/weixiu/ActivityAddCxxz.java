/*
 * Creates or edits one repair team with its name, sort number, manager and phone, team type,
 * chosen areas, chosen projects and two member lists, slr and wxg. When a team map is waiting in
 * DataTransfer, the screen fills the basic fields from it and then fetches the team's full detail
 * by id to fill the areas, the projects, the manager and both lists. With no map it starts empty
 * and works in create mode. Picker screens return their choices either as JSON in the "data" extra
 * or through DataTransfer, which is cleared after each read, and the views' tags hold the current
 * selections for save. In edit mode save sends everything in one PUT; in create mode it POSTs the
 * team and then chains the wxg and slr requests using the team id the server returns.
 */
package com.pribetro.school.view.weixiu;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterSelectMember;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAddCxxz extends BaseActivity {
	private RelativeLayout back,right;
	private BaseTextView activity_addcxxz_quyu,activity_addcxxz_project,activity_addcxxz_person,activity_addcxxz_slr,activity_addcxxz_wxg;
	private TextView activity_addcxxz_namedaoru,activity_addcxxz_chengxiutv,activity_addcxxz_kefutv;
	private BaseEditText activity_addcxxz_nameet,activity_addcxxz_numet,activity_addcxxz_telet,activity_addcxxz_bumenet;
	private LinearLayout activity_addcxxz_chengxiull,activity_addcxxz_kefull;
	private BaseSwipRecyclerView activity_addcxxz_slrlist_rv;
	private BaseSwipRecyclerView activity_addcxxz_wxglist_rv;
	/**
	 * Each list is the backing list its AdapterSelectMember was built with, so it is changed in
	 * place and the adapter is then notified; replacing the list object would leave the adapter
	 * showing the old one.
	 */
	private List list_slr,list_wxg;
	private AdapterSelectMember adapterSlr,adapterWxg;

	/**
	 * Team map handed in by the opening screen. Non-null means edit mode, which picks the
	 * PUT/update endpoints and adds ids to the request bodies; null means create mode.
	 */
	private Map data;
	/**
	 * Starts at -1, which setDwtype draws as neither type being checked.
	 */
	private int dwtype=-1;//0承修类1客服类
	/**
	 * Incremented only by the detail request's complete callback, and the loading indicator is
	 * stopped when it reaches 2.
	 */
	private int count=0;
	
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addcxxz);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		back=(RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
		right=(RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
		activity_addcxxz_quyu=(BaseTextView) findViewById(R.id.activity_addcxxz_quyu);
		activity_addcxxz_project=(BaseTextView) findViewById(R.id.activity_addcxxz_project);
		activity_addcxxz_nameet=(BaseEditText) findViewById(R.id.activity_addcxxz_nameet);
		activity_addcxxz_namedaoru=(TextView) findViewById(R.id.activity_addcxxz_namedaoru);
		activity_addcxxz_numet=(BaseEditText) findViewById(R.id.activity_addcxxz_numet);
		activity_addcxxz_person=(BaseTextView) findViewById(R.id.activity_addcxxz_person);
		activity_addcxxz_telet=(BaseEditText) findViewById(R.id.activity_addcxxz_telet);
		activity_addcxxz_bumenet=(BaseEditText) findViewById(R.id.activity_addcxxz_bumenet);
		activity_addcxxz_chengxiull=(LinearLayout) findViewById(R.id.activity_addcxxz_chengxiull);
		activity_addcxxz_chengxiutv=(TextView) findViewById(R.id.activity_addcxxz_chengxiutv);
		activity_addcxxz_kefull=(LinearLayout) findViewById(R.id.activity_addcxxz_kefull);
		activity_addcxxz_kefutv=(TextView) findViewById(R.id.activity_addcxxz_kefutv);
		activity_addcxxz_slr=(BaseTextView) findViewById(R.id.activity_addcxxz_slr);
		activity_addcxxz_wxg=(BaseTextView) findViewById(R.id.activity_addcxxz_wxg);
		activity_addcxxz_slrlist_rv=(BaseSwipRecyclerView) findViewById(R.id.activity_addcxxz_slrlist_rv);
		// A RecyclerView lays out no rows until it has a layout manager, so both lists get a
		// vertical one here.
		activity_addcxxz_slrlist_rv.setLayoutManager(new LinearLayoutManager(activity));
		activity_addcxxz_wxglist_rv=(BaseSwipRecyclerView) findViewById(R.id.activity_addcxxz_wxglist_rv);
		activity_addcxxz_wxglist_rv.setLayoutManager(new LinearLayoutManager(activity));

	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(activity_addcxxz_quyu,true);
		setClickListener(activity_addcxxz_project,true);
		setClickListener(activity_addcxxz_namedaoru,true);
		setClickListener(activity_addcxxz_person,true);
		setClickListener(activity_addcxxz_chengxiull,true);
		setClickListener(activity_addcxxz_kefull,true);
		setClickListener(activity_addcxxz_slr,true);
		setClickListener(activity_addcxxz_wxg,true);
		setClickListener(back,true);
		setClickListener(right,true);

		// Removes the swiped row from the backing list first and then reports that position, so
		// the adapter's count and the list agree when the row animates out.
		SwipeRvHelper.setDel(activity, activity_addcxxz_slrlist_rv, new SwipeRvHelper.OnDelListener() {
			@Override
			public void onDel(int posi) {
				list_slr.remove(posi);
				adapterSlr.notifyItemRemoved(posi);
			}
		});

		SwipeRvHelper.setDel(activity, activity_addcxxz_wxglist_rv, new SwipeRvHelper.OnDelListener() {
			@Override
			public void onDel(int posi) {
				list_wxg.remove(posi);
				adapterWxg.notifyItemRemoved(posi);
			}
		});
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		// Cleared right after reading, because the same holder later carries results back from the
		// picker screens and a stale team map would be misread there.
		data= (Map) DataTransfer.getData();
		DataTransfer.clearData();
		// The lists and adapters must exist before setData(Map) runs, because it clears and
		// refills them.
		list_slr=new ArrayList();
		adapterSlr=new AdapterSelectMember(activity,list_slr);
		activity_addcxxz_slrlist_rv.setAdapter(adapterSlr);

		list_wxg=new ArrayList();
		adapterWxg= new AdapterSelectMember(activity,list_wxg);
		activity_addcxxz_wxglist_rv.setAdapter(adapterWxg);

		// Only edit mode prefills and fetches details; create mode leaves every field empty.
		if(data!=null){
			setData();
			getData();
		}
	}

	/**
	 * Asks for the team's detail with teamId set to the passed-in id, merges in the common request
	 * info, and passes the body, converted to a map, to setData(Map).
	 */
	private void getData() {
		Map postParams = new HashMap();
		postParams.put("teamId", data.get("id")+"");
		postParams.putAll(askServer.getPostInfo());
		askServer.request_get(activity, "api", AskServer.url_pro + "/app/repair/setting/team/getByTeamId", postParams, new AskServer.OnResult() {

			@Override
			public void success(Object obj) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
				if (apiResultEntity.getCode() == 200) {
					Map<String, Object> data = objToMap(apiResultEntity.getBody());
					setData(data);
				} else
					apiNotDone(apiResultEntity);
			}

			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void complete() {
				count++;
				if(count==2)
					stopLoading();
			}
		}, 0);
	}

	/**
	 * Fills the detail views from the server response. Each section is applied only when its key
	 * is present, so a partial response leaves the other views as they were, and an empty map
	 * changes nothing.
	 */
	private void setData(Map<String, Object> data) {
		if(data.isEmpty())
			return;

		List<Map<String,Object>> projectList = (List<Map<String, Object>>) data.get("projectList");
		if(projectList!=null){
			// The tag keeps the full project maps; selectProject and save read their "id" values
			// from it.
			activity_addcxxz_project.setText("已选择"+projectList.size()+"个项目");
			activity_addcxxz_project.setTag(projectList);
		}

		List<Map<String,Object>> areaList = (List<Map<String, Object>>) data.get("areaList");
		String names="";
		if(areaList!=null){
			List areaList2=new ArrayList();
			//二级列表转一级
			for(int i=0;i<areaList.size();i++){
				Map map1 = areaList.get(i);
				List<Map<String,Object>> repairPremisesList = (List<Map<String, Object>>) map1.get("repairPremisesList");
				if(repairPremisesList!=null){
					for(int j=0;j<repairPremisesList.size();j++){
						Map map4 = repairPremisesList.get(j);
						// Copies premisesName into "name" so these entries have the same field the
						// picker results use when names are joined and when ids are read back.
						map4.put("name",map4.get("premisesName")+"");
						areaList2.add(map4);
					}
				}
			}
			for(int i=0;i<areaList2.size();i++){
				Map map1 = (Map<String, Object>) areaList2.get(i);
				// For premises A and B this builds "A,B,", and the trailing comma is cut off
				// below.
				names += map1.get("name") + ",";
			}
			// The length check keeps an empty area list from calling substring with -1.
			if (names.length()!=0) names = names.substring(0, names.length() - 1);
			activity_addcxxz_quyu.setText(names);
			activity_addcxxz_quyu.setTag(areaList2);
			activity_addcxxz_quyu.setGravity(Gravity.LEFT);
		}

		List<Map<String,Object>> officeList = (List<Map<String, Object>>) data.get("officeList");
		if(officeList!=null){
			for(int i=0;i<officeList.size();i++){
				Map map1 = officeList.get(i);
				// Lifts the nested employee's name and telephone to the top level of each entry,
				// since save reads "telephone" directly from list entries.
				Map<String,Object> employee = (Map<String, Object>) map1.get("employee");
				if(employee!=null){
					map1.put("name",employee.get("name")+"");
					map1.put("telephone",employee.get("telephone")+"");
				}
			}
			// Clear then addAll keeps the same list object that adapterSlr holds.
			list_slr.clear();
			list_slr.addAll(officeList);
			adapterSlr.notifyDataSetChanged();
		}

		List<Map<String,Object>> workList= (List<Map<String, Object>>) data.get("workList");
		if(workList!=null){
			for(int i=0;i<workList.size();i++){
				Map map1 = workList.get(i);
				Map<String,Object> employee = (Map<String, Object>) map1.get("employee");
				if(employee!=null){
					map1.put("name",employee.get("name")+"");
					map1.put("telephone",employee.get("telephone")+"");
				}
			}
			list_wxg.clear();
			list_wxg.addAll(workList);
			adapterWxg.notifyDataSetChanged();
		}

		Map team= (Map) data.get("team");
		if (team!=null){
			Map picEmployee= (Map) team.get("picEmployee");
			if(picEmployee!=null){
				String managerName=picEmployee.get("name")+"";
				activity_addcxxz_person.setText(managerName);
				// The tag holds the manager id, which save sends as picUserId.
				activity_addcxxz_person.setTag(picEmployee.get("id"));
			}
		}
	}

	/**
	 * Copies the basic fields from the passed-in map. A missing key concatenated with "" shows as
	 * the text "null".
	 */
	private void setData() {
		if(data==null)
			return;
		activity_addcxxz_nameet.setText(data.get("name")+"");
		activity_addcxxz_numet.setText(data.get("sortNo")+"");
		activity_addcxxz_telet.setText(data.get("picPhone")+"");
		// A teamType that is missing or not a number leaves dwtype unchanged, so the type shows as
		// unchosen.
		try {
			dwtype=Integer.parseInt(data.get("teamType")+"");
		} catch (Exception e) {
		}
		setDwtype();
	}


	@Override
	public void onClick(View v) {
		// The base class handles the click first; the switch then routes by view id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ui_header_titleBar_rightrl:
			save();
			break;
		case R.id.ui_header_titleBar_leftrl:
			finish();
			break;
		case R.id.activity_addcxxz_slr:
			selectSlr();
			break;
		case R.id.activity_addcxxz_wxg:
			selectWxg();
			break;
		case R.id.activity_addcxxz_person:
			selectManager();
			break;
		case R.id.activity_addcxxz_chengxiull:
			// Choosing a type stores it in dwtype, which save sends as teamType, and redraws both
			// boxes.
			dwtype=0;
			setDwtype();
			break;
		case R.id.activity_addcxxz_kefull:
			dwtype=1;
			setDwtype();
			break;
		case R.id.activity_addcxxz_project:
			selectProject();
			break;
		case R.id.activity_addcxxz_quyu:
			selectArea();
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the two-level picker in mode "2" with the ids of the areas already chosen, so they can
	 * be shown as preselected. The result comes back as request 5.
	 */
	private void selectArea() {
		Intent intent = new Intent(activity, ActivityTwoLayerSelect.class);
		intent.putExtra("type", "2");
		List<Map<String, Object>> list = (List<Map<String, Object>>) activity_addcxxz_quyu.getTag();
		if (list == null) {
			list = new ArrayList<>();
		}
		List list1 = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Map map = list.get(i);
			String premisesId = map.get("premisesId") + "";
			// Entries from the detail response carry premisesId, while picker results may only
			// have id. A missing premisesId becomes the string "null", which triggers the fallback
			// to id.
			if (premisesId.equals("null")) {
				premisesId = map.get("id") + "";
			}
			list1.add(premisesId);
		}
		intent.putExtra("list", JsonHelper.getInstance().listToJson(list1));
		startActivityForResult(intent, 5);
	}
	
	private void save() {
		String name = activity_addcxxz_nameet.getText().toString();
		String sortNo = activity_addcxxz_numet.getText().toString();
		// With no manager chosen the tag is null, and personId becomes the text "null".
		String personId = activity_addcxxz_person.getTag()+"";
		String personName = activity_addcxxz_person.getText().toString();
		String personTel = activity_addcxxz_telet.getText().toString();

		List list_quyu = (List) activity_addcxxz_quyu.getTag();
		List list_project = (List) activity_addcxxz_project.getTag();
		List list_slr=this.list_slr;
		List list_wxg=this.list_wxg;

		// Selections that were never made become empty lists, so the loops below simply run zero
		// times.
		if(list_quyu==null)
			list_quyu=new ArrayList();
		if(list_project==null)
			list_project=new ArrayList();
		if(list_slr==null)
			list_slr=new ArrayList();
		if(list_wxg==null)
			list_wxg=new ArrayList();

		// Name is the only required field; saving stops with a toast when it is empty.
		if (name.equals("")) {
			ToastUtil.showToast("请输入承修组名称");
			return;
		}
		// teamList always holds exactly one team map.
		List<Map> list = new ArrayList<>();
		Map map_chengxiuzu=new HashMap<>();
		// The id goes into the team map only when editing, which is what tells an update apart
		// from a create in the body.
		if(data!=null)
			map_chengxiuzu.put("id",data.get("id")+"");
		map_chengxiuzu.put("name",name);
		map_chengxiuzu.put("sortNo",sortNo);
		map_chengxiuzu.put("description","");
		// collegeId comes from stored preferences and defaults to "" when none is stored.
		map_chengxiuzu.put("collegeId",spUtil.getValue("collegeId",""));
		map_chengxiuzu.put("isPublic","1");
		map_chengxiuzu.put("teamType",dwtype);
		map_chengxiuzu.put("picUserId",personId);
		map_chengxiuzu.put("picPhone",personTel);
		list.add(map_chengxiuzu);

		List list_areaId= new ArrayList();
		for (int i = 0; i < list_quyu.size(); i++) {
			if(list_quyu.get(i) instanceof Map){
				Map map_quyu = (Map) list_quyu.get(i);
				String premisesId = map_quyu.get("premisesId") + "";
				if (premisesId.equals("null")) {
					premisesId = map_quyu.get("id") + "";
				}
				list_areaId.add(premisesId);
			}else if(list_project.get(i) instanceof String){
				list_areaId.add(list_project.get(i));
			}
		}

		// Project entries may be maps, in which case their "id" is used, or plain strings. Each
		// becomes a {projectId} map, and entries of any other type are skipped.
		List list_project2 = new ArrayList();
		for (int i = 0; i < list_project.size(); i++) {
			if(list_project.get(i) instanceof Map){
				Map map_project = (Map) list_project.get(i);
				Map map_projectManager = new HashMap();
				map_projectManager.put("projectId", map_project.get("id") + "");
				list_project2.add(map_projectManager);
			}else if(list_project.get(i) instanceof String){
				Map map_projectManager = new HashMap();
				map_projectManager.put("projectId", list_project.get(i) + "");
				list_project2.add(map_projectManager);
			}
		}

		Map params=new HashMap();
		params.put("teamList",list);
		params.put("premisesProjectOfficerList",list_project2);
		params.put("premisesIds",list_areaId);

		// In edit mode both member lists ride along in the same request. In create mode they are
		// sent later by saveWxgs and saveSlrs, once the new team id is known.
		if(data!=null){
			List workerList = new ArrayList();
			for (int i = 0; i < list_wxg.size(); i++) {
				Map map = (Map) list_wxg.get(i);
				Map map_wxg = new HashMap();
				// Members loaded from the detail response carry employeeId, while members added
				// through the picker only have id, so the same "null" fallback applies.
				String employeeId = map.get("employeeId")+"";
				if(employeeId.equals("null")){
					employeeId=map.get("id")+"";
				}
				map_wxg.put("id",data.get("id"));
				map_wxg.put("phone",map.get("telephone"));
				map_wxg.put("teamId",data.get("id")+"");
				map_wxg.put("employeeId",employeeId);
				map_wxg.put("workType",map.get("workType")+"");
				map_wxg.put("idleStatus","0");
				map_wxg.put("laborId",map.get("laborId"));
				map_wxg.put("sortNo",map.get("sortNo"));
				workerList.add(map_wxg);
			}

			List officerList = new ArrayList();
			for (int i = 0; i < list_slr.size(); i++) {
				Map map = (Map) list_slr.get(i);
				Map map_slr = new HashMap();
				String employeeId = map.get("employeeId")+"";
				if(employeeId.equals("null")){
					employeeId=map.get("id")+"";
				}
				map_slr.put("phone",map.get("telephone"));
				map_slr.put("teamId",data.get("id")+"");
				map_slr.put("employeeId",employeeId);
				map_slr.put("sortNo",map.get("sortNo"));
				officerList.add(map_slr);
			}

			params.put("officerList",officerList);
			params.put("workerList",workerList);
		}


		Map postParams=new HashMap();
		postParams.putAll(askServer.getPostInfo());
		// Create uses POST to createHasProject, and edit uses PUT to updateHasProject.
		String postMethod="POST_CONTENT";
		String interName= "/app/repair/setting/team/createHasProject";
		if(data!=null){
			postMethod="PUT_CONTENT";
			interName= "/app/repair/setting/team/updateHasProject";
		}

		// The complete callback here does nothing, so each outcome stops loading itself or hands
		// that job to the next request in the chain.
		showLoading();
		// Copies of the null-checked local lists that the anonymous callback can capture.
		final List finalListWxg=list_wxg;
		final List finalListSlr=list_slr;
		askServer.request_content(activity, postMethod, "api", AskServer.url_pro + interName, params, postParams, new AskServer.OnResult() {

			@Override
			public void success(Object obj) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
				if (apiResultEntity.getCode() == 200) {
					// In create mode the body is expected to be a list holding the one created
					// team. The chain continues with that team's id only when the list has exactly
					// one element.
					if(data==null){
						List list = objToList(apiResultEntity.getBody());
						if(list!=null&&list.size()==1){
							Map map = (Map) list.get(0);
							String teamId=map.get("id")+"";
							saveWxgs(teamId,finalListWxg,finalListSlr);
						}
					}else{
						// In edit mode one successful request completes the save, so the screen
						// returns RESULT_OK and closes.
						stopLoading();
						setResult(RESULT_OK);
						finish();
					}
				} else {
					apiNotDone(apiResultEntity);
					stopLoading();
				}
			}
			
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
				stopLoading();
			}

			@Override
			public void complete() {
			}
		}, 0);
	}

	/**
	 * Second step of the create chain. The new teamId is sent both as a header and in every worker
	 * row, and each row's employeeId is read from the entry's "id".
	 */
	private void saveWxgs(String teamId, List list_wxg,List list_slrs) {
		Map body_wxg = new HashMap();
		Map headers = new HashMap();
		headers.putAll(askServer.getPostInfo());
		headers.put("teamId",teamId);

		List workerList = new ArrayList();
		for (int i = 0; i < list_wxg.size(); i++) {
			Map map = (Map) list_wxg.get(i);
			Map map_wxg = new HashMap();
			map_wxg.put("phone",map.get("telephone"));
			map_wxg.put("teamId",teamId);
			map_wxg.put("employeeId",map.get("id"));
			map_wxg.put("workType",map.get("workType")+"");
			map_wxg.put("idleStatus","0");
			map_wxg.put("laborId",map.get("laborId"));
			map_wxg.put("sortNo",map.get("sortNo"));
			workerList.add(map_wxg);
		}
		body_wxg.put("workerList",workerList);
		String interName="";
		String postMethod="";
		if(data==null){
			interName="/app/repair/setting/team/worker/create";
			postMethod="POST_CONTENT";
		}else{
			interName="/app/repair/setting/team/worker/update";
			postMethod="PUT_CONTENT";
		}
		askServer.request_content(activity, postMethod, "api",AskServer.url_pro + interName,body_wxg,headers, new AskServer.OnResult() {
			@Override
			public void success(Object obj) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
				if (apiResultEntity.getCode() == 200) {
					// The slr list is sent only after the wxg request succeeds. On failure loading
					// stops and the screen stays open with what was entered.
					saveSlrs(teamId,list_slrs);
				} else {
					apiNotDone(apiResultEntity);
					stopLoading();
				}
			}

			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
				stopLoading();
			}

			@Override
			public void complete() {
			}
		}, 0);

		
	}

	/**
	 * Last step of the create chain, which builds the officer rows in the same way as saveWxgs.
	 */
	private void saveSlrs(String teamId,List list_slrs) {
		Map body_slr = new HashMap();
		Map headers = new HashMap();
		headers.putAll(askServer.getPostInfo());
		headers.put("teamId",teamId);

		List officerList = new ArrayList();
		for (int i = 0; i < list_slrs.size(); i++) {
			Map map = (Map) list_slrs.get(i);
			Map map_slr = new HashMap();
			map_slr.put("phone",map.get("telephone"));
			map_slr.put("teamId",teamId);
			map_slr.put("employeeId",map.get("id"));
			map_slr.put("sortNo",map.get("sortNo"));
			officerList.add(map_slr);
		}

		body_slr.put("officerList",officerList);

		String interName="";
		String postMethod="";
		if(data==null){
			interName="/app/repair/setting/team/officer/create";
			postMethod="POST_CONTENT";
		}else{
			interName="/app/repair/setting/team/officer/update";
			postMethod="PUT_CONTENT";
		}
		askServer.request_content(activity, postMethod, "api",AskServer.url_pro + interName,body_slr,headers, new AskServer.OnResult() {

			@Override
			public void success(Object obj) {
				ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
				if (apiResultEntity.getCode() == 200) {
					// A successful officer request ends the whole save: a toast, RESULT_OK and
					// close.
					ToastUtil.showToast("保存成功！");
					setResult(RESULT_OK);
					finish();
				} else {
					apiNotDone(apiResultEntity);
					stopLoading();
				}
			}

			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
				stopLoading();
			}

			@Override
			public void complete() {
				// Stops loading after every outcome of this final request.
				stopLoading();
			}
		}, 0);
	}


	/**
	 * Opens the org picker in mode "3", single selectType "1", with the wxg members' ids passed as
	 * "selected". The result comes back as request 4.
	 */
	private void selectWxg() {
		Intent intent = new Intent(activity, ActivitySelectOrg.class);
		intent.putExtra("selectType", "1");
		intent.putExtra("type", "3");
		List selectList = new ArrayList();
		for (int i = 0; i < list_wxg.size() ; i++) {
			Map map1 = (Map) list_wxg.get(i);
			String employeeId = map1.get("employeeId")+"";
			if(employeeId.equals("null")){
				employeeId=map1.get("id")+"";
			}
			selectList.add(employeeId);
		}
		intent.putExtra("selected", JsonHelper.getInstance().listToJson(selectList));
		startActivityForResult(intent,4);
	}

	/**
	 * Same as selectWxg but in mode "2" for the slr list, with the result coming back as request
	 * 3.
	 */
	private void selectSlr() {
		Intent intent = new Intent(activity, ActivitySelectOrg.class);
		intent.putExtra("selectType", "1");
		intent.putExtra("type", "2");

		List selectList = new ArrayList();
		for (int i = 0; i < list_slr.size() ; i++) {
			Map map1 = (Map) list_slr.get(i);
			String employeeId = map1.get("employeeId")+"";
			if(employeeId.equals("null")){
				employeeId=map1.get("id")+"";
			}
			selectList.add(employeeId);
		}
		intent.putExtra("selected", JsonHelper.getInstance().listToJson(selectList));
		startActivityForResult(intent,3);


	}

	/**
	 * Opens the two-level picker in mode "1" with the chosen project ids; the result comes back as
	 * request 2.
	 */
	private void selectProject() {
		Intent intent = new Intent(activity, ActivityTwoLayerSelect.class);
		intent.putExtra("type", "1");
		List<Map<String, Object>> list = (List<Map<String, Object>>) activity_addcxxz_project.getTag();
		if (list == null) {
			list = new ArrayList<>();
		}
		List list1 = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Map map = list.get(i);
			list1.add(map.get("id") + "");
		}
		intent.putExtra("list", JsonHelper.getInstance().listToJson(list1));
		startActivityForResult(intent, 2);
	}
	
	/**
	 * The chosen box gets the pess image and the other gets uncheck. Any value other than -1, 0 or
	 * 1 leaves both backgrounds as they were.
	 */
	private void setDwtype() {
		switch (dwtype) {
		case -1:
			activity_addcxxz_chengxiutv.setBackgroundResource(R.drawable.uncheck);
			activity_addcxxz_kefutv.setBackgroundResource(R.drawable.uncheck);
			break;
		case 0:
			activity_addcxxz_chengxiutv.setBackgroundResource(R.mipmap.pess);
			activity_addcxxz_kefutv.setBackgroundResource(R.drawable.uncheck);
			break;
		case 1:
			activity_addcxxz_chengxiutv.setBackgroundResource(R.drawable.uncheck);
			activity_addcxxz_kefutv.setBackgroundResource(R.mipmap.pess);
			break;
		}
	}
	
	/**
	 * Picks a manager in mode "1" with nothing preselected; the result comes back as request 1.
	 */
	private void selectManager() {
		Intent intent = new Intent(activity, ActivitySelectOrg.class);
		intent.putExtra("selectType", "1");
		intent.putExtra("type", "1");
		startActivityForResult(intent,1);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			Map map= (Map) DataTransfer.getData();
			DataTransfer.clearData();
			if(map==null)
				return;
			List list = (List) map.get("list");
			if(list==null||list.size()==0)
				return;
			// Only the first picked person is used. It sets the manager text, the id tag and the
			// phone field.
			Map map1 = (Map) list.get(0);
			activity_addcxxz_person.setText(map1.get("name")+"");
			activity_addcxxz_person.setTag(map1.get("id") + "");
			activity_addcxxz_telet.setText(map1.get("telephone")+"");
		} else if (requestCode == 2 && resultCode == RESULT_OK) {
			// The project picker returns JSON in the "data" extra. The count text and the tag are
			// both replaced, not merged.
			List<Map<String, Object>> list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
			activity_addcxxz_project.setText("已选择"+list.size()+"个项目");
			activity_addcxxz_project.setTag(list);
		} else if (requestCode == 3 && resultCode == RESULT_OK) {
			Map map= (Map) DataTransfer.getData();
			DataTransfer.clearData();
			if(map==null)
				return;
			List list = (List) map.get("list");
			if(list==null)
				return;
			// Drops picked people already in list_slr, matched by their id against each member's
			// employeeId, or id when that is missing. For example, with member 7 present and picks
			// 7 and 9, only 9 goes on. Matches are flagged with "remove" on the picked map itself.
			List filterList= new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				Map map1 = (Map) list.get(i);
				String id = map1.get("id") + "";
				for (int j = 0; j < list_slr.size(); j++) {
					Map map2=(Map) list_slr.get(j);
					String employeeId=map2.get("employeeId")+"";
					if(employeeId.equals("null")){
						employeeId=map2.get("id")+"";
					}

					if(id.equals(employeeId)){
						map1.put("remove",true);
					}
				}
				if(map1.get("remove")==null)
					filterList.add(map1);
			}
			// The new people pass through DataTransfer to ActivitySetPersonInfo in mode "1", and
			// what it returns arrives as request 6.
			DataTransfer.setData(filterList);
			Intent intent2 = new Intent(activity, ActivitySetPersonInfo.class);
			intent2.putExtra("type", "1");
			startActivityForResult(intent2,6);
		} else if (requestCode == 4 && resultCode == RESULT_OK) {
			Map map= (Map) DataTransfer.getData();
			DataTransfer.clearData();
			if(map==null)
				return;
			List list = (List) map.get("list");
			if(list==null)
				return;
			// Same duplicate filter as request 3, but against list_wxg, and it continues to
			// ActivitySetPersonInfo in mode "2" as request 7.
			List filterList= new ArrayList();
			for (int i = 0; i < list.size(); i++) {
				Map map1 = (Map) list.get(i);
				String id = map1.get("id") + "";
				for (int j = 0; j < list_wxg.size(); j++) {
					Map map2=(Map) list_wxg.get(j);
					String employeeId=map2.get("employeeId")+"";
					if(employeeId.equals("null")){
						employeeId=map2.get("id")+"";
					}

					if(id.equals(employeeId)){
						map1.put("remove",true);
					}
				}
				if(map1.get("remove")==null)
					filterList.add(map1);
			}
			DataTransfer.setData(filterList);
			Intent intent2 = new Intent(activity, ActivitySetPersonInfo.class);
			intent2.putExtra("type", "2");
			startActivityForResult(intent2,7);
		} else if (requestCode == 5 && resultCode == RESULT_OK) {
			List<Map<String, Object>> list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
			String names = "";
			for (int i = 0; i < list.size(); i++) {
				Map map1 = list.get(i);
				names += map1.get("name") + ",";
			}
			// The names are joined the same way as in setData(Map), with the trailing comma
			// removed when the list is not empty.
			if (names.length()!=0) names = names.substring(0, names.length() - 1);
			activity_addcxxz_quyu.setText(names);
			activity_addcxxz_quyu.setTag(list);
			activity_addcxxz_quyu.setGravity(Gravity.LEFT);
		} else if (requestCode == 6 && resultCode == RESULT_OK) {
			Map map= (Map) DataTransfer.getData();
			DataTransfer.clearData();
			if(map==null)
				return;
			List list = (List) map.get("list");
			// Appends the completed entries to the existing slr list rather than replacing it, so
			// earlier members stay.
			list_slr.addAll(list);
			adapterSlr.notifyDataSetChanged();
		} else if (requestCode == 7 && resultCode == RESULT_OK) {
			Map map= (Map) DataTransfer.getData();
			DataTransfer.clearData();
			if(map==null)
				return;
			List list = (List) map.get("list");
			// Appends to list_wxg in the same way as request 6 does for the slr list.
			list_wxg.addAll(list);
			adapterWxg.notifyDataSetChanged();
		}
	}

}
