/*
 * Shows a dated summary list of health-state reports for one organisation level and opens deeper
 * levels when rows are tapped. initData fills the org name, the two dates and the filter fields
 * (type, collegeId2, gradeId, classId) from arguments or login state, then autoRefresh fires
 * onRefresh, which calls getData for page 1. getData posts those fields plus showType; on code
 * 200, setData rebuilds or extends the list the adapter shares and tags each row with "t". Picking
 * a valid date reloads the list, and the adapter calls back onItemClick and onYiChangClick, which
 * start activities one level deeper.
 */
package com.pribetro.school.view.sudent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterHealthStateHuizong;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class FragmentHealthStateHuizong extends BaseFragment{
	/**
	 * Refresh resets this to 1, load-more raises it, and a failed load-more lowers it again so the
	 * same page is asked for next time.
	 */
	private int page = 1;//页码
	private LinearLayout fragment_healthstate_huizong_startll;
	private BaseTextView fragment_healthstate_huizong_orgname,fragment_healthstate_huizong_starttv;
	private LinearLayout fragment_healthstate_huizong_endll;
	private BaseTextView fragment_healthstate_huizong_endtv;
	private RecyclerView fragment_healthstate_huizong_rv;
	private AdapterHealthStateHuizong adapterHealthStateHuizong;
	/**
	 * Raw list of Map rows; the adapter is built on this same instance, so clearing or appending
	 * here is what the adapter shows after notifyDataSetChanged.
	 */
	private List list;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mView has to be inflated before the BaseFragment call, whose initView and later steps
		// read views from it.
		mView = inflater.inflate(R.layout.fragment_healthstate_huizong, null);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		fragment_healthstate_huizong_orgname = (BaseTextView) mView.findViewById(R.id.fragment_healthstate_huizong_orgname);
		
		fragment_healthstate_huizong_startll = (LinearLayout) mView.findViewById(R.id.fragment_healthstate_huizong_startll);
		fragment_healthstate_huizong_starttv = (BaseTextView) mView.findViewById(R.id.fragment_healthstate_huizong_starttv);
		fragment_healthstate_huizong_endll = (LinearLayout) mView.findViewById(R.id.fragment_healthstate_huizong_endll);
		fragment_healthstate_huizong_endtv = (BaseTextView) mView.findViewById(R.id.fragment_healthstate_huizong_endtv);
		
		fragment_healthstate_huizong_rv = (RecyclerView) mView.findViewById(R.id.fragment_healthstate_huizong_rv);
		fragment_healthstate_huizong_rv.setLayoutManager(new LinearLayoutManager(activity));
		fragment_healthstate_huizong_rv.addItemDecoration(new PinnedHeaderItemDecoration.Builder(0).create());
		
		refreshLoadmoreLayout = (RefreshLoadmoreLayout) mView.findViewById(R.id.refreshLayout);
		// Load-more starts switched off; pull-to-refresh and autoRefresh both go through
		// onRefresh.
		refreshLoadmoreLayout.setEnableLoadMore(false);
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(fragment_healthstate_huizong_startll,true);
		setClickListener(fragment_healthstate_huizong_endll,true);
		
		refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// isRefresh makes setData replace rather than append, and keeps the failure
				// handlers from lowering page.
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
	protected void setFieldData(Bundle savedInstanceState) {}
	@Override
	protected void initData(Bundle savedInstanceState) {
		// Concatenating with "" turns a null name into "null", so this test skips both a missing
		// name and the literal text "null".
		if(getArguments()!=null && !(""+getArguments().getString("name")).equals("null")){
			fragment_healthstate_huizong_orgname.setText(getArguments().getString("name"));
		}else if(!LoginStateHelper.isZhengFu()){
			fragment_healthstate_huizong_orgname.setText(spUtil.getValue("unitNameTwo", ""));
		}
		// Both dates fall back to today in yyyy-MM-dd, the same pattern the picker writes and
		// compareTime reads.
		String now = DateUtil.getCurrentTime("yyyy-MM-dd");
		if(getArguments().getString("st")!=null){
			fragment_healthstate_huizong_starttv.setText(getArguments().getString("st"));
		}else{
			fragment_healthstate_huizong_starttv.setText(now);
		}
		if(getArguments().getString("et")!=null){
			fragment_healthstate_huizong_endtv.setText(getArguments().getString("et"));
		}else{
			fragment_healthstate_huizong_endtv.setText(now);
		}
		list = new ArrayList();
		adapterHealthStateHuizong = new AdapterHealthStateHuizong(activity, list);
		adapterHealthStateHuizong.setFragmentHealthStateHuizong(this);
		fragment_healthstate_huizong_rv.setAdapter(adapterHealthStateHuizong);
		// With isZhengFu the default is type "1" with an empty collegeId2; otherwise type "2" with
		// the stored collegeId.
		if(!LoginStateHelper.isZhengFu()){
			type = "2";
			collegeId2 = spUtil.getValue("collegeId", "");
		}else {
			type = "1";
			collegeId2 = "";
		}
			
		// The type argument replaces the login-based type chosen just above. When the argument is
		// absent, type keeps the login-based value and no case matches, so collegeId2 keeps the
		// login-based value and gradeId and classId stay "".
		String argType = getArguments().getString("type","");
		if(!argType.equals("")) type = argType;
		switch (argType) {
		case "1":
			collegeId2 = getArguments().getString("collegeId2","");
			break;
		case "2":
			collegeId2 = getArguments().getString("collegeId2","");
			break;
		case "3":
			collegeId2 = getArguments().getString("collegeId2","");
			gradeId = getArguments().getString("gradeId","");
			break;
		case "4":
			collegeId2 = getArguments().getString("collegeId2","");
			classId = getArguments().getString("classId","");
			break;
		default:
			break;
		}
		
		// autoRefresh runs the refresh listener, so the first load uses page 1 and the fields set
		// above.
		refreshLoadmoreLayout.autoRefresh();
	}

	/**
	 * Set from outside through setShowType; null until then. It is sent as collegeType and
	 * forwarded to every activity opened from a row.
	 */
	private String showType;
	private String type = "1";
	private String gradeId = "";
	private String classId = "";
	private String collegeId2 = "";
	
	public String getShowType() {
		return showType;
	}

	public void setShowType(String showType) {
		this.showType = showType;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * Both getters read the text views, so they return whatever dates the picker last accepted.
	 */
	public String getStartTime(){
		return fragment_healthstate_huizong_starttv.getText().toString();
	}
	
	public String getEndTime(){
		return fragment_healthstate_huizong_endtv.getText().toString();
	}
	
	
	public void stopR(){
		refreshLoadmoreLayout.finishLoadMore();
		refreshLoadmoreLayout.finishRefresh();
	}
	
	private void getData(){
		String startTime = fragment_healthstate_huizong_starttv.getText().toString();
		String endTime = fragment_healthstate_huizong_endtv.getText().toString();
		Map headers = new HashMap();
		// Starts from the shared POST fields of askServer and adds the filters; for example a
		// class-level view sends type "3", its gradeId, an empty classId and both dates.
		final Map params = askServer.getPostInfo();
		params.put("pageNo", page);
		params.put("type", type);
		params.put("gradeId", gradeId);
		params.put("classId", classId);
		params.put("collegeId2", collegeId2);
		params.put("beginTime", startTime);
		params.put("endTime", endTime);
		params.put("collegeType", showType);
		askServer.request_content(activity,"POST_CONTENT", "api", AskServer.url_pro+"/app/eduction/shenbao/getSummaryList", 
				headers, params, new AskServer.OnResult() {
					@Override
					public void success(Object object) {
						ApiResultEntity apiResultEntity = (ApiResultEntity) object;
						// Only code 200 touches the list; other codes go to apiNotDone and, on
						// load-more, step page back.
						if(apiResultEntity.getCode()==200){
							setData(objToList(apiResultEntity.getBody()));
						}else {
							if (!isRefresh) page--;
							apiNotDone(apiResultEntity);
						}
					}
					@Override
					public void fail(Call call, IOException e,Response response) {
						if (!isRefresh) page--;
						onFailer(call, e, response);
					}
					@Override
					public void complete() {
						// Whichever path ran, both the refresh and the load-more indicators are
						// ended here.
						refreshLoadmoreLayout.finishLoadMore();
						refreshLoadmoreLayout.finishRefresh();
					}
				} , 0);
	}
	private void setData(List list2){
		// A null body leaves the rows and the adapter untouched.
		if(list2 == null)return;
		if(isRefresh){
			list.clear();
			// After a refresh an empty map always sits at position 0, ahead of the server rows.
			list.add(new HashMap<>());
		}
		String startTime = fragment_healthstate_huizong_starttv.getText().toString();
		String endTime = fragment_healthstate_huizong_endtv.getText().toString();
		list.addAll(list2);
		// Every row is retagged on each call, older rows and the empty first map included. Types
		// "1" to "3" give "all"; type "4" gives "dui" when start and end are the same day and
		// "part" otherwise; any other type leaves "t" unset.
		for(int i=0;i<list.size();i++){
			Map map = (Map) list.get(i);
			if(type.equals("1")||type.equals("2")||type.equals("3")){
				map.put("t", "all");
			}else if(type.equals("4")){
				if(startTime.equals(endTime)){
					map.put("t", "dui");
				}else{
					map.put("t", "part");
				}
			}
		}
		adapterHealthStateHuizong.notifyDataSetChanged();
	}
	@Override
	public void onClick(View view) {
		// BaseFragment handles the click first; only the two date rows are handled here.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.fragment_healthstate_huizong_startll:
			showDatePicker(fragment_healthstate_huizong_starttv,true);
			break;
		case R.id.fragment_healthstate_huizong_endll:
			showDatePicker(fragment_healthstate_huizong_endtv,false);
			break;
		}
	}

	private void showDatePicker(BaseTextView tv,boolean isStart){
		new InputManager(activity).hideSoftInput(100);

		Calendar startDate= Calendar.getInstance();
		// Calendar months are zero-based, so month 1 is February; the picker range ends at the
		// current moment.
		startDate.set(2000,1,1);
		Calendar endDate= Calendar.getInstance();
		new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true,
				false,false,false,new OnTimeSelectListener() {
					@Override
					public void onTimeSelect(Date date, View v) {
						String time =  DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");
						// Only a positive compareTime result rejects the pick. A rejected pick
						// shows a toast and returns, so the old date stays and nothing reloads; an
						// empty other date skips the check.
						if(isStart){
							String endTime = fragment_healthstate_huizong_endtv.getText().toString();
							if(!endTime.equals("")){
								if(DateUtil.compareTime("yyyy-MM-dd", time, endTime)>0)
								{
									ToastUtil.showToast("开始时间必须小于结束时间");
									return;
								}
							}
						}else{
							String startTime = fragment_healthstate_huizong_starttv.getText().toString();
							if(!startTime.equals("")){
								if(DateUtil.compareTime("yyyy-MM-dd", startTime, time)>0)
								{
									ToastUtil.showToast("开始时间必须小于结束时间");
									return;
								}
							}
						}
						// The accepted date is written before the reload because getData reads the
						// dates from the text views.
						tv.setText(time);
						refreshLoadmoreLayout.autoRefresh();
					}
				});
	}


	public String getName() {
		return fragment_healthstate_huizong_orgname.getText().toString();
	}
	/**
	 * The row's own "type" picks the next level: "1" goes to a school summary (type "1" if
	 * isCenter is "1", else "2"), "2" to type "3" with gradeId, "3" to type "4" with classId, and
	 * "4" to the person history. Any other value opens nothing. The extra names are the arguments
	 * initData reads.
	 */
	public void onItemClick(int position,Map map) {
		Intent intent = new Intent();
		intent.setClass(activity, ActivityHealthStateHuizong.class);
		intent.putExtra("showType", showType);
		// ""+ makes a missing key the text "null" rather than null, here and in every extra below.
		String type2 = ""+map.get("type");
		intent.putExtra("st", fragment_healthstate_huizong_starttv.getText().toString());
		intent.putExtra("et", fragment_healthstate_huizong_endtv.getText().toString());
		switch (type2) {
		case "1":
			intent.putExtra("collegeId2", ""+map.get("id"));
			intent.putExtra("sessionName", ""+map.get("sessionName"));
			intent.putExtra("name", ""+map.get("name"));
			if((""+map.get("isCenter")).equals("1")){
				intent.putExtra("type", "1");
				// Replaces the name put just above, prefixing center schools.
				intent.putExtra("name", "中心学校/"+map.get("name"));
			}else{
				intent.putExtra("type", "2");
			}
			startActivity(intent);
			break;
		case "2":
			intent.putExtra("collegeId2", ""+map.get("collegeId"));
			intent.putExtra("gradeId", ""+map.get("id"));
			intent.putExtra("type", "3");
			intent.putExtra("sessionName", ""+map.get("sessionName"));
			intent.putExtra("name", fragment_healthstate_huizong_orgname.getText()+"-"+map.get("name"));
			startActivity(intent);
			break;
		case "3":
			intent.putExtra("collegeId2", ""+map.get("collegeId"));
			intent.putExtra("classId", ""+map.get("id"));
			intent.putExtra("type", "4");
			intent.putExtra("sessionName", ""+map.get("sessionName"));
			intent.putExtra("name", fragment_healthstate_huizong_orgname.getText()+"-"+map.get("name"));
			startActivity(intent);
			break;
		case "4":
			// setClass replaces the target set at the top; the other extras still travel with it.
			intent.setClass(activity, ActivityPersonHistory.class);
			intent.putExtra("personId", ""+map.get("personId"));
			intent.putExtra("sessionName", ""+map.get("sessionName"));
			intent.putExtra("classId", ""+map.get("classId"));
			intent.putExtra("collegeId2", ""+map.get("collegeId"));
			intent.putExtra("name", ""+map.get("name"));
			startActivity(intent);
			break;
		}
	}
	/**
	 * Opens the student list for a row, and the 合计 row widens the filter one level. For row type
	 * "1" it uses collegeId instead of id; for "2" it sends type "1" instead of "2" with
	 * sessionName; for "3" it sends type "2" instead of "3" with classId. Row type "4" and unknown
	 * types open nothing.
	 */
	public void onYiChangClick(int position,Map map) {
		Intent intent = new Intent(activity,ActivityYcStudents.class);
		intent.putExtra("showType", showType);
		String type2 = ""+map.get("type");
		intent.putExtra("showType", showType);
		intent.putExtra("st", fragment_healthstate_huizong_starttv.getText().toString());
		intent.putExtra("et", fragment_healthstate_huizong_endtv.getText().toString());
		switch (type2) {
		case "1":
			if((""+map.get("name")).equals("合计")){
				intent.putExtra("collegeId2", "");
				// Same key as the line above, so this value replaces the empty one.
				intent.putExtra("collegeId2", ""+map.get("collegeId"));
			}else{
				intent.putExtra("collegeId2", ""+map.get("id"));
			}
			if((""+map.get("isCenter")).equals("1")){
				// isCenter "1" maps to "1" and any other value, a missing key included, maps to
				// "0".
				intent.putExtra("isCenterSchool", "1");
			}else{
				intent.putExtra("isCenterSchool", "0");
			}
			intent.putExtra("type", "1");
			intent.putExtra("name", ""+map.get("name"));
			startActivity(intent);
			break;
		case "2":
			intent.putExtra("collegeId2", ""+map.get("collegeId"));
			intent.putExtra("name", fragment_healthstate_huizong_orgname.getText()+"-"+map.get("name"));
			if((""+map.get("name")).equals("合计")){
				intent.putExtra("type", "1");
			}else{
				// In this branch sessionName carries the row's id, not its sessionName field.
				intent.putExtra("sessionName", ""+map.get("id"));
				intent.putExtra("type", "2");
			}
			startActivity(intent);
			break;
		case "3":
			intent.putExtra("collegeId2", ""+map.get("collegeId"));
			intent.putExtra("name", fragment_healthstate_huizong_orgname.getText()+"-"+map.get("name"));
			intent.putExtra("sessionName", ""+map.get("sessionName"));
			if((""+map.get("name")).equals("合计")){
				intent.putExtra("type", "2");
			}else{
				intent.putExtra("classId", ""+map.get("id"));
				intent.putExtra("type", "3");
			}
			startActivity(intent);
			break;
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Other results leave the view as it is.
		if(resultCode==Activity.RESULT_OK){
			onVisible();
		}
	}
}
