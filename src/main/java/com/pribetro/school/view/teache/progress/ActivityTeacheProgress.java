/*
 * Shows a two-tab filter screen above a pager of progress fragments and holds the filter values
 * those pages use. Startup runs a chain of POST requests. getXuenian fetches the time list, then
 * getExamLeft and getExamRight each fetch one exam list per tab, and each of those calls
 * getKemuData for that tab's subject chips. The first subject response with firstLoad set builds
 * the pager once, guarded by isLoad, and later picks of time, exam or grade rerun part of the
 * chain. Fields ending in 1 belong to inner tab 0 (single time) and those ending in 2 to inner tab
 * 1 (start-end range); innerPageIndex chooses which set the labels, chips and pickers use.
 */
package com.pribetro.school.view.teache.progress;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterTeacheType;
import com.pribetro.school.adapter.CFragmentPagerAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.indicator.IndicatorHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.ListUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivityKcPeizhiDetail;
import com.pribetro.school.view.setting.ActivityKechengSetting;
import com.pribetro.school.view.teache.ActivityTeacheScoreIn;
import com.pribetro.school.view.teache.ActivityTeacheSearch;
import com.pribetro.school.view.teache.ActivityWcf;
import com.pribetro.school.view.teache.ChartConfig;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.NoScrollViewPager;
import com.pribetro.school.widget.PopUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityTeacheProgress extends BaseActivity{
	private TextView ui_header_titleBar_midtv;
	private RelativeLayout ui_header_titleBar_right_search;
	private RelativeLayout ui_header_titleBar_left_back;
	private LinearLayout ui_header_titleBar_left_gradell;
	private BaseTextView ui_header_titleBar_left_gradetv;
	private RelativeLayout ui_header_titleBar_right_menu;
	private BaseTextView activity_teache_home_lable_wc;
	private BaseTextView activity_teache_home_lable_jb;
	private BaseTextView activity_teache_home_startTime;
	private BaseTextView activity_teache_home_endTime;
	private BaseTextView activity_teache_home_time;
	private FrameLayout activity_teache_home_examfl;
	private BaseTextView activity_teache_home_examName;
	private MagicIndicator activity_teache_home_indicator;
	private NoScrollViewPager activity_teache_home_vp;
	private RecyclerView activity_teache_home_kemu_rv;
	private RelativeLayout activity_teache_home_rl;
	private BaseTextView activity_teache_home_ok;
	/**
	 * Pager pages, filled by loadPageDataByPageType. The click handlers index into this list, so
	 * their lookups need the pager to have been built.
	 */
	private List<Fragment> fragments;//---------------------------------Fragment数据
	/**
	 * Keeps the indicator's selected state in step with the pager. It stays null until
	 * loadPageDataByPageType runs.
	 */
	FragmentContainerHelper fragmentContainerHelper=null;
	private String pageType="";
	/**
	 * Outer page taken from the launching Intent, 0 by default. getShowIndex combines it with
	 * innerPageIndex to get the pager position.
	 */
	private int pageIndex=0;
	/**
	 * Active inner tab: 0 uses time1, examId1 and kemuId1, and 1 uses time2, examId2 and kemuId2.
	 * Only the two tab labels in onClick change it.
	 */
	private int innerPageIndex=0;

	/**
	 * Set by the first subject response that has firstLoad set. The left and right requests both
	 * reach that point, and this flag makes sure the fragments and adapter are created only once.
	 */
	private boolean isLoad = false;//------------------------------------控制界面加载
	/**
	 * When true, the next successful subject response reselects the current page, calls onVisible
	 * on its fragment, and then clears the flag.
	 */
	private boolean needRefresh = false;

	private String unitType = "";
	private String gradeId = "";
	private String sessionId = "";
	/**
	 * Single time for tab 0. setDefTime fills it with the first entry of list_time when it is
	 * empty.
	 */
	private String time1="";
	/**
	 * Range for tab 1, written as start + "-" + end. onClick splits it back into four parts, so
	 * each bound must hold exactly one dash.
	 */
	private String time2="";
	private String examId1="";
	private String examId2="";
	private String examName1="";
	private String examName2="";
	private String kemuId1="";
	private String kemuId2="";
	/**
	 * Raw server lists. list_time feeds every time picker, list_exam1 and list_exam2 feed the exam
	 * picker per tab, and list_kemu1 and list_kemu2 feed the subject chips per tab. list_grade is
	 * assigned only through setList_grade.
	 */
	private List list_time, list_exam1, list_exam2, list_kemu1,list_kemu2,list_grade;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_teache_progress);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		ui_header_titleBar_midtv = findViewById(R.id.ui_header_titleBar_midtv);
		ui_header_titleBar_right_search = findViewById(R.id.ui_header_titleBar_right_search);
		ui_header_titleBar_left_back = findViewById(R.id.ui_header_titleBar_left_back);
		ui_header_titleBar_left_gradell=findViewById(R.id.ui_header_titleBar_left_gradell);
		ui_header_titleBar_left_gradetv=findViewById(R.id.ui_header_titleBar_left_gradetv);
		ui_header_titleBar_right_menu=findViewById(R.id.ui_header_titleBar_right_menu);
		activity_teache_home_indicator = findViewById(R.id.activity_teache_home_indicator);
		activity_teache_home_lable_wc = findViewById(R.id.activity_teache_home_lable_wc);
		activity_teache_home_lable_jb = findViewById(R.id.activity_teache_home_lable_jb);
		activity_teache_home_startTime = findViewById(R.id.activity_teache_home_startTime);
		activity_teache_home_endTime = findViewById(R.id.activity_teache_home_endTime);
		activity_teache_home_time = findViewById(R.id.activity_teache_home_time);
		activity_teache_home_examfl = findViewById(R.id.activity_teache_home_examfl);
		activity_teache_home_examName = findViewById(R.id.activity_teache_home_examName);
		activity_teache_home_vp = findViewById(R.id.activity_teache_home_vp);
		activity_teache_home_kemu_rv = findViewById(R.id.activity_teache_home_kemu_rv);
		activity_teache_home_rl = findViewById(R.id.activity_teache_home_rl);
		activity_teache_home_ok = findViewById(R.id.activity_teache_home_ok);
		// Makes the subject chips wrap into rows from left to right instead of running along a
		// single line.
		FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(activity);
		//这些属性是对应Flexbox的属性
		layoutManager.setFlexWrap(FlexWrap.WRAP);
		layoutManager.setFlexDirection(FlexDirection.ROW);
		layoutManager.setJustifyContent(JustifyContent.FLEX_START);
		layoutManager.setAlignItems(AlignItems.STRETCH);
		activity_teache_home_kemu_rv.setLayoutManager(layoutManager);
	}
	@Override
	protected void bindListener(Bundle savedInstanceState) {
		// onClick dispatches every view registered here by its id.
		setClickListener(ui_header_titleBar_left_back,true);
		setClickListener(ui_header_titleBar_left_gradell, true);
		setClickListener(ui_header_titleBar_right_menu, true);
		setClickListener(activity_teache_home_lable_wc, true);
		setClickListener(activity_teache_home_lable_jb, true);
		setClickListener(activity_teache_home_startTime, true);
		setClickListener(activity_teache_home_endTime, true);
		setClickListener(activity_teache_home_time, true);
		setClickListener(activity_teache_home_examfl, true);
		setClickListener(activity_teache_home_ok, true);
		setClickListener(ui_header_titleBar_right_search, true);

	}
	@Override
	protected void initData(Bundle savedInstanceState) {
		// After a restore the pages must be shown again. needRefresh makes the next subject
		// response reselect the current page and call onVisible.
		if (savedInstanceState != null) {//--------------------这是意外销毁，界面恢复，要重新加载数据
			isLoad=false;
			needRefresh=true;
		}
		fragments=new ArrayList<>();
		// Concatenating with "" turns a missing extra into the text "null" before formatNullTo_
		// sees it. This is why later checks compare against "null" as well as the empty string.
		gradeId = StringUtil.formatNullTo_(""+getIntent().getStringExtra("gradeId"));
		sessionId = StringUtil.formatNullTo_(""+getIntent().getStringExtra("sessionId"));
		unitType = StringUtil.formatNullTo_(""+getIntent().getStringExtra("unitType"));
		pageType = StringUtil.formatNullTo_(""+getIntent().getStringExtra("pageType"));
		// show() does not put these indexes, so a screen opened that way starts on page 0 and
		// inner tab 0.
		pageIndex = getIntent().getIntExtra("pageIndex",0);
		innerPageIndex = getIntent().getIntExtra("innerPageIndex",0);
		ui_header_titleBar_midtv.setText(getIntent().getStringExtra("className")+"成绩评估");
		// Starts the request chain with no spinner and with firstLoad true, so defaults are chosen
		// for time, exam and subject.
		getXuenian(false,true);
		//获取所有筛选条件，选择筛选条件后，加载数据
		L.i("=======================================");
		L.i("gradeId="+gradeId);
		L.i("sessionId="+sessionId);
		L.i("unitType="+unitType);
		L.i("pageType="+pageType);
		L.i("pageIndex="+pageIndex);
		L.i("innerPageIndex="+innerPageIndex);
		L.i("list_grade="+list_grade);
		L.i("=======================================");

	}


	/**
	 * 发送查询请求后数据返回后，根据返回的数据（加载所有fragment的数据）
	 */
	private void loadPageDataByPageType(){
		// Builds the two progress fragments and the pager adapter. getKemuData guards the call
		// with isLoad.
		L.i("加载页面Fragment");
		// Makes the exam selector, confirm button and subject area visible, since the first
		// subject list has now arrived.
		activity_teache_home_examfl.setVisibility(View.VISIBLE);
        activity_teache_home_ok.setVisibility(View.VISIBLE);
        activity_teache_home_rl.setVisibility(View.VISIBLE);
		// Title list handed to the indicator. It stays empty, and the indicator itself is hidden
		// below.
		ArrayList<String> list = new ArrayList<>();
		FragmentManager fm = getSupportFragmentManager();

		FragmentTeache_Bfw_Progress fragment11 = new FragmentTeache_Bfw_Progress();
		FragmentTeache_Jbf_Progress fragment12 = new FragmentTeache_Jbf_Progress();
		addFragmentToList(activity, fragments, fm,fragment11,fragment12);

		//-----------------隐藏一些UI
		ui_header_titleBar_left_gradell.setVisibility(View.GONE);
		ui_header_titleBar_right_search.setVisibility(View.GONE);
		ui_header_titleBar_right_menu.setVisibility(View.GONE);
		activity_teache_home_indicator.setVisibility(View.GONE);
		//----------------加载fragments
		((BaseFragment)fragments.get(getShowIndex(pageIndex))).setFragmentListener(new BaseFragment.FragmentListener() {
			@Override
			public void onReady() {
				((BaseFragment)fragments.get(getShowIndex(pageIndex))).onVisible();
			}
		});
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the shown page reaches RESUMED. Pages
        // are therefore refreshed through explicit onVisible calls, and the starting page gets its
        // call from the onReady listener set above.
        CFragmentPagerAdapter fragmentPagerAdapter=new CFragmentPagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,fragments);
		// Setting the offscreen limit to the page count keeps every fragment attached, so stepping
		// between tabs does not recreate them.
		activity_teache_home_vp.setOffscreenPageLimit(fragments.size());
		activity_teache_home_vp.setAdapter(fragmentPagerAdapter);
		fragmentContainerHelper = IndicatorHelper.setIndicator(activity, activity_teache_home_indicator, getResources().getColor(R.color.green_s), getResources().getColor(R.color.text_gray), activity_teache_home_vp, list, true, new IndicatorHelper.IndicatorListener() {
			@Override
			public void onItemClick(List data, int i, ViewPager vp) {
				// The indicator index is treated as an outer page and combined with the current
				// inner tab.
				vp.setCurrentItem(getShowIndex(i));
				fragmentContainerHelper.handlePageSelected(i);
				((BaseFragment)fragments.get(getShowIndex(i))).onVisible();
			}
			@Override
			public void onGetIPagerTitleView(IPagerTitleView pagerTitleView, int i) {
			}
		});
        // Indicator and pager start at the position the Intent asked for. For example, pageIndex 0
        // with innerPageIndex 1 opens position 1.
        fragmentContainerHelper.handlePageSelected(pageIndex);
		activity_teache_home_vp.setCurrentItem(getShowIndex(pageIndex));
	}
	private int getShowIndex(int outPageIndex){
		// Positions come in pairs per outer page: the even position is inner tab 0 and the odd one
		// is tab 1. For example, outPageIndex 1 with innerPageIndex 1 gives 1*2+1 = 3.
		return (outPageIndex*2)+innerPageIndex;
	}
	private int getCurrentIndex(){
		return activity_teache_home_vp.getCurrentItem();
	}
	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}
	/**
	 * Launcher that passes only three values. Every request in this class resends identityId and
	 * className, and sends collegeId only when it is present.
	 */
	public static void show(Activity activity,String collegeId,String identityId,String className) {
		Intent intent = new Intent(activity, ActivityTeacheProgress.class);
		intent.putExtra("collegeId",collegeId);
		intent.putExtra("identityId",identityId);
		intent.putExtra("className",className);
		activity.startActivity(intent);
	}
	/**
	 * show decides whether a spinner appears. firstLoad decides, down the whole chain, whether
	 * defaults are applied and labels refreshed.
	 */
	public void getXuenian(boolean show,boolean firstLoad) {
		Map<String, String> requestMap = new HashMap();
		// getPostInfo supplies the common POST fields, and the values for this class are added on
		// top.
		Map<String, String> postMap = askServer.getPostInfo();
		if (getIntent().getStringExtra("collegeId") != null) {
			postMap.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		postMap.put("identityId", getIntent().getStringExtra("identityId"));
		postMap.put("className", getIntent().getStringExtra("className"));
		if(show){
			showLoading();
		}
		// Fetches the time list. The body is read as a map that holds the list under xuenianList.
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro +"/app/eduction/teacherAssess/getTeachClassTime", requestMap, postMap, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void success(Object result) {
				ApiResultEntity apiResultEntity=(ApiResultEntity)result;
				if (apiResultEntity.getCode() == 200) {
					Map dataMap = objToMap(apiResultEntity.getBody());
					if (dataMap == null) {
						// A null map ends the chain here, so no exam or subject request follows.
						return;
					}
					list_time = (List) dataMap.get("xuenianList");
					// Defaults must be in place before the two exam requests, because those
					// requests pass time1 and time2.
					setDefTime(firstLoad);
					// Both tab chains start together, and whichever subject response arrives first
					// with firstLoad set builds the pager.
					getExamLeft(time1,firstLoad);
					getExamRight(time2,firstLoad);
				} else {
					apiNotDone(apiResultEntity);
				}
			}

			@Override
			public void complete() {
				// Stops the spinner that getXuenian may have shown. Each subject response stops it
				// as well.
				stopLoading();
			}
		},0);
	}

	private void setDefTime(boolean firstLoad){
		// A missing or empty time list leaves time1 and time2 unchanged. getKemuData then skips
		// its request while the time is still empty.
		if(list_time==null||list_time.size()==0){
			return;
		}
		// Example with list_time ["5-6", "3-4", "1-2"]: str_first is "5-6" and str_last is "1-2".
		// time1 becomes "5-6", and time2 becomes "1-2-5-6", which later splits into start "1-2"
		// and end "5-6".
		String str_last=""+list_time.get(list_time.size()-1);
		String str_first=""+list_time.get(0);
		String str_time = str_last +"-"+str_first;
		// Only empty values take the defaults, so times already picked survive a reload started
		// from the grade picker.
		if(time1.equals("")){
			time1=str_first;
		}
		if(time2.equals("")){
			time2=str_time;
		}
		// Only the labels of the active tab are filled here. The other tab's labels are set when
		// that tab is opened in onClick.
		if(firstLoad) {
			if (innerPageIndex == 0) {
				activity_teache_home_time.setText(time1);
			}
			if (innerPageIndex == 1) {
				activity_teache_home_startTime.setText(str_last);
				activity_teache_home_endTime.setText(str_first);
			}
		}
	}

	/**
	 * Loads the tab 0 exam list for one time value and then that tab's subjects.
	 */
	public void getExamLeft(String time1,boolean firstLoad) {
		Map<String, String> requestMap = new HashMap();
		Map<String, String> postMap = askServer.getPostInfo();
		if (getIntent().getStringExtra("collegeId") != null) {
			postMap.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		postMap.put("identityId", getIntent().getStringExtra("identityId"));
		postMap.put("className", getIntent().getStringExtra("className"));
		// The time1 parameter hides the field of the same name. The follow-up subject call reads
		// the field through the outer instance instead.
		postMap.put("time", time1);
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro +"/app/eduction/teacherAssess/getTeachClassType", requestMap, postMap, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}
			@Override
			public void success(Object result) {
				ApiResultEntity apiResultEntity=(ApiResultEntity)result;
				if (apiResultEntity.getCode() == 200) {
					list_exam1=objToList(apiResultEntity.getBody());
					// The body is converted again for the default pick. With firstLoad false, the
					// current examId1 is kept.
					setDefaultExam(objToList(apiResultEntity.getBody()),true,firstLoad);
					// Runs after setDefaultExam, so on first load it requests the subjects of the
					// first exam in the list.
					getKemuData(ActivityTeacheProgress.this.time1,examId1,firstLoad,true);
				} else {
					apiNotDone(apiResultEntity);
				}
			}
			@Override
			public void complete() {
			}
		},0);
	}

	/**
	 * Loads the tab 1 exam list for a start-end range and then that tab's subjects.
	 */
	public void getExamRight(String time2,boolean firstLoad) {
		Map<String, String> requestMap = new HashMap();
		Map<String, String> postMap = askServer.getPostInfo();
		if (getIntent().getStringExtra("collegeId") != null) {
			postMap.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		postMap.put("identityId", getIntent().getStringExtra("identityId"));
		postMap.put("className", getIntent().getStringExtra("className"));
		postMap.put("time", time2);
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro +"/app/eduction/teacherAssess/getTeachClassLevel", requestMap, postMap, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}
			@Override
			public void success(Object result) {
				ApiResultEntity apiResultEntity=(ApiResultEntity)result;
				if (apiResultEntity.getCode() == 200) {
					// Unless sessionId is "-1", each entry's level is copied into its id. The exam
					// picker and getKemuData then send the level value as the exam id.
					List list = objToList(apiResultEntity.getBody());
					if(list!=null) {
						for (int i = 0; i < list.size(); i++) {
							Map map = (Map) list.get(i);
							if (!sessionId.equals("-1")) {
								map.put("id", map.get("level"));
							}
						}
					}
					list_exam2=list;
					setDefaultExam(list_exam2,false,firstLoad);
					// Uses the field time2, which selectTime has already updated before calling
					// this method.
					getKemuData(ActivityTeacheProgress.this.time2,examId2,firstLoad,false);
				} else {
					apiNotDone(apiResultEntity);
				}
			}
			@Override
			public void complete() {
			}
		},0);
	}

	public void setDefaultExam(List list,boolean left,boolean firstLoad){
		if(list==null||list.size()==0){
			return;
		}
		// Later reloads keep the user's exam choice, and only the first load picks entry 0.
		if(!firstLoad) {
			return;
		}
		Map map=(Map)list.get(0);
		if(left){
			examId1=""+map.get("id");
			examName1=""+map.get("name");
		}else{
			examId2=""+map.get("id");
			examName2=""+map.get("name");
		}
		// Both exam responses write this label, each using the active tab's name. The label
		// therefore ends on the correct name once that tab's list has arrived.
		if(innerPageIndex==0){
			activity_teache_home_examName.setText(examName1);
		}else{
			activity_teache_home_examName.setText(examName2);
		}
	}
	/**
	 * Loads the subject chips for one tab, and left selects the tab 0 storage. In this class the
	 * spinner is stopped only here and in getXuenian.
	 */
	public void getKemuData(String time,String examId,boolean firstLoad,boolean left) {
		// Skips the request when either value is empty or the text "null". That text is what
		// string concatenation produces for a missing id.
		if(examId==null||examId.equals("")||examId.equals("null")
				||time==null||time.equals("")||time.equals("null")){
			return;
		}
		Map<String, String> requestMap = new HashMap();
		Map<String, String> postMap = askServer.getPostInfo();
		if (getIntent().getStringExtra("collegeId") != null) {
			postMap.put("collegeId", getIntent().getStringExtra("collegeId"));
		}
		postMap.put("identityId", getIntent().getStringExtra("identityId"));
		postMap.put("className", getIntent().getStringExtra("className"));
		// The same id goes out as both type and level, so one request shape serves both tabs.
		postMap.put("type", examId);
		postMap.put("level", examId);
		postMap.put("time", time);
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro +"/app/eduction/teacherAssess/getTeachClassSubject", requestMap, postMap, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void success(Object result) {
				ApiResultEntity apiResultEntity=(ApiResultEntity)result;
				if (apiResultEntity.getCode() == 200) {
					List list = objToList(apiResultEntity.getBody());
					if(list==null){
						return;
					}
					if(left) {
						// The list is rebuilt through a JSON round trip before it is stored.
						// setKemuData later writes name, id and c into these maps.
						list_kemu1 = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list));
					}else{
						list_kemu2 = JsonHelper.getInstance().jsonToList(JsonHelper.getInstance().listToJson(list));
					}
					// The default subject and the one-time pager build happen only on first load.
					if(firstLoad) {
						setDefaultKemuId(left?list_kemu1:list_kemu2,left);
						if (!isLoad) {
							isLoad = true;
							loadPageDataByPageType();
							setTabStyle(innerPageIndex);
						}
					}
					// Only the response for the active tab redraws the chips, so a late reply for
					// the other tab does not replace them.
					if(innerPageIndex==0) {
						if(left) {
							setKemuData(list_kemu1, kemuId1);
						}
					}else if(innerPageIndex==1){
						if(!left) {
							setKemuData(list_kemu2, kemuId2);
						}
					}
					// After a restore or a grade change, this reselects the current position and
					// calls onVisible on the shown fragment with the new filters.
					if(needRefresh){
						needRefresh=false;
						int current=getCurrentIndex();
						activity_teache_home_vp.setCurrentItem(current);
						((BaseFragment)fragments.get(current)).onVisible();
					}
				} else {
					apiNotDone(apiResultEntity);
				}
			}

			@Override
			public void complete() {
				stopLoading();
			}
		},0);
	}
	/**
	 * Takes the first entry's kemuCode as the selected subject. An empty list keeps the previous
	 * id.
	 */
	private void setDefaultKemuId(List list,boolean isLeft){
		if(list==null||list.size()==0){
			return;
		}
		Map map=(Map)list.get(0);
		L.i("isLeft======"+isLeft+map.get("kemuCode"));
		if(isLeft){
			kemuId1=""+map.get("kemuCode");
		}else{
			kemuId2=""+map.get("kemuCode");
		}
	}
	/**
	 * Rewrites each map in place with name and id taken from kemuName and kemuCode, and marks the
	 * selected map in c. It then gives a fresh AdapterTeacheType to the chip list.
	 */
	public void setKemuData(List list,String defc){
		if(list==null) {
			list = new ArrayList<>();
		}
		if(defc==null){
			defc="";
		}
		L.i("ddddddddddddddddddd"+list);
        List list_nf=new ArrayList();
		for(int i=0;i<list.size();i++){
			Map map=(Map)list.get(i);
			map.put("name", ""+map.get("kemuName"));
			map.put("id", ""+map.get("kemuCode"));
			// With a usable default, an entry is checked when its id matches the default exactly.
			// If the default is comma-separated, every entry whose id also contains a comma is
			// checked too.
			if(!defc.equals("")&&!defc.equals("null")){
				if(defc.equals(""+map.get("id"))){
					map.put("c",true);
				}else if(defc.contains(",")){//--------------------默认值是多选值时，判断是否可以选中
					if((""+map.get("id")).contains(",")) {
						map.put("c", true);
					}else{
						map.put("c", false);
					}
				}else {
					map.put("c", false);
				}
			}else{
				// When there is no usable default, the first chip is checked.
				if(i==0){
					map.put("c", true);
				}else{
					map.put("c", false);
				}
			}
			list_nf.add(map);
		}
		L.i("==========="+list_nf);
		AdapterTeacheType adapter=new AdapterTeacheType(activity,list_nf);
		activity_teache_home_kemu_rv.setAdapter(adapter);
    }
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()){
			case R.id.ui_header_titleBar_left_back:
				finish();
				break;
			case R.id.ui_header_titleBar_left_gradell:
				selectGrade();
				break;
			case R.id.ui_header_titleBar_right_menu:
				showMenuPop();
				break;
			case R.id.ui_header_titleBar_right_search:
				startActivity(ActivityTeacheSearch.class,false);
				break;
			case R.id.activity_teache_home_lable_wc:
				// Going back to tab 0 restores that tab's labels and chips. It then steps the
				// pager back one position, from the odd page of the pair to the even one.
				if(innerPageIndex==0){
					return;
				}
				innerPageIndex=0;
				setTabStyle(innerPageIndex);
				setKemuData(list_kemu1, kemuId1);
				activity_teache_home_examName.setText(examName1);
				activity_teache_home_time.setText(time1);
				// Moving back one position keeps the outer page and selects inner tab 0, matching
				// the layout used by getShowIndex.
				int current=activity_teache_home_vp.getCurrentItem()-1;//-----------------往前滑一个
				activity_teache_home_vp.setCurrentItem(current);
				if(!fragments.isEmpty()) {
					((BaseFragment)fragments.get(current)).onVisible();
				}
				break;
			case R.id.activity_teache_home_lable_jb:
				if(innerPageIndex==1){
					return;
				}
				innerPageIndex=1;
				setTabStyle(innerPageIndex);
				setKemuData(list_kemu2, kemuId2);
				activity_teache_home_examName.setText(examName2);
				// time2 is split on every dash, so "1-2-5-6" gives start "1-2" and end "5-6". Any
				// other shape leaves the range labels as they were.
				String[] arr=time2.split("-");
				if(arr.length==4){
					activity_teache_home_startTime.setText(arr[0]+"-"+arr[1]);
					activity_teache_home_endTime.setText(arr[2]+"-"+arr[3]);
				}
				// Moving forward one position lands on the odd page of the same pair, which is
				// inner tab 1.
				int current1=activity_teache_home_vp.getCurrentItem()+1;
				activity_teache_home_vp.setCurrentItem(current1);
				if(!fragments.isEmpty()) {
					((BaseFragment)fragments.get(current1)).onVisible();
				}
				break;
			case R.id.activity_teache_home_startTime:
				selectTime(activity_teache_home_startTime,1);
				break;
			case R.id.activity_teache_home_endTime:
				selectTime(activity_teache_home_endTime,2);
				break;
			case R.id.activity_teache_home_time:
				selectTime(activity_teache_home_time,0);
				break;
			case R.id.activity_teache_home_examfl:
				selectExam(activity_teache_home_examName);
				break;
			case R.id.activity_teache_home_ok:
				// Reselects the current page and calls onVisible on its fragment again once
				// filters have changed.
				int current11=activity_teache_home_vp.getCurrentItem();
				activity_teache_home_vp.setCurrentItem(current11);
				((BaseFragment)fragments.get(current11)).onVisible();
				break;
		}
	}


	private void selectExam(TextView textView) {
		// The exam list follows the active tab. A null list means that tab's exam request has not
		// succeeded yet.
		List list=null;
		if(innerPageIndex==0) {
			list = list_exam1;
		}else if(innerPageIndex==1) {
			list = list_exam2;
		}
		if(list==null){
			ToastUtil.showToast("考试数据获取失败");
			return;
		}
		if(list.size()==0){
			ToastUtil.showToast("考试数据为空");
			return;
		}
		new InputManager(activity).hideSoftInput(100);
		List list_name=new ArrayList();
		for(int i=0;i<list.size();i++) {
			String name=""+((Map)list.get(i)).get("name");
			list_name.add(name);
		}
        final List finalList=list;
		new WheelPickerHelper().showOnePicker(activity, list_name, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
                Map map=(Map)finalList.get(options1);
				textView.setText(""+map.get("name"));
				// Updates the active tab's exam id and reloads its subjects with firstLoad false.
				// The chips then keep the current kemu id as their default, and the pager is not
				// rebuilt.
				if(innerPageIndex==0) {
					examId1=""+map.get("id");
					getKemuData(time1,examId1,false,true);
				}else if(innerPageIndex==1){
					examId2=""+map.get("id");
					getKemuData(time2,examId2,false,false);
				}
			}
		});
	}

	private void selectGrade() {
		inputManager.hideSoftInput(100);
		if(list_grade==null){
			ToastUtil.showToast("年级数据获取中");
			return;
		}
		if(list_grade.size()==0){
			ToastUtil.showToast("年级数据为空");
			return;
		}
		ArrayList<String> list=new ArrayList<>();
		List<List<String>> listlist=new ArrayList();
		// ListUtil.formatList1To2 fills list and listlist from list_grade using the keys list,
		// gradeName and sessionId, giving the two wheel levels.
		ListUtil.formatList1To2(list_grade,list,listlist,"list","gradeName","sessionId");
		//-----------------------sessionId为-1的项显示为空
		for(int i=0;i<listlist.size();i++){
			// Every "-1" entry is shown as a blank wheel item.
			List<String> list2=listlist.get(i);
			for(int j=0;j<list2.size();j++){
				if((""+list2.get(j)).equals("-1")){
					list2.set(j,"");
				}
			}
		}
		new WheelPickerHelper().showThreePicker(activity, list, listlist, null, false, false, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				// The picker indexes are mapped back into list_grade and its nested list, so both
				// must keep the order used to build the wheels.
				Map map=(Map)list_grade.get(options1);
				String gradeName=""+map.get("gradeName");
				gradeId=""+map.get("gradeId");
				//----------------------班级名称，有些没有班级
				Map map2=(Map)((List)map.get("list")).get(options2);
				sessionId=""+map2.get("sessionId");
				// An empty session is stored as "-1". getExamRight reads this value to decide
				// whether to copy level into id.
				if(sessionId.equals("")){
					sessionId="-1";
				}
				//----------------------------更新行政班数据
				if(sessionId.equals("-1")){
					ui_header_titleBar_left_gradetv.setText(""+gradeName);
				}else{
					ui_header_titleBar_left_gradetv.setText(gradeName+" "+sessionId+"级");
				}
				//----------------------------更新界面数据
				getXuenian(true,true);
                // The chain above is restarted with a spinner and firstLoad true. Because isLoad
                // is already set the pager is not rebuilt, and this flag makes the next subject
                // response show the current page again.
                needRefresh=true;
			}
		});
	}

	private void selectTime(TextView textView,int type) {
		// The single time and both range bounds are all picked from list_time.
		if(list_time==null){
			ToastUtil.showToast("时间数据获取失败");
			return;
		}
		if(list_time.size()==0){
			ToastUtil.showToast("时间数据为空");
			return;
		}
        final List list=list_time;
        new InputManager(activity).hideSoftInput(100);
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				String timeResult=""+list.get(options1);
				String str_startTIme=""+activity_teache_home_startTime.getText().toString();
				String str_endTime=""+activity_teache_home_endTime.getText().toString();
				try{
					// Start and end are compared by the number before their first dash, and the
					// start must not exceed the end. For example, an end of "3-4" rejects a start
					// of "5-6" because 5 > 3.
					if (type==1) {
						if(!str_endTime.equals("null")&&!str_endTime.equals("")
								&&Integer.parseInt(timeResult.split("-")[0])>Integer.parseInt((str_endTime).split("-")[0])){
							ToastUtil.showToast("开始时间需要小于等于结束时间");
							return;
						}
					}else if(type==2){
						if(!str_startTIme.equals("null")&&!str_startTIme.equals("")
								&&Integer.parseInt(str_startTIme.split("-")[0])>Integer.parseInt((timeResult).split("-")[0])){
							ToastUtil.showToast("开始时间需要小于等于结束时间");
							return;
						}
					}
				}catch (Exception e){return;}
				// Reached only when validation passes. A bound that is not a number leaves through
				// the catch above without changing the label.
				textView.setText(""+timeResult);
				switch (type){
					case 0:
						time1=timeResult;
						getExamLeft(time1,false);
						break;
					case 1:
					case 2:
						str_startTIme=""+activity_teache_home_startTime.getText().toString();
						str_endTime=""+activity_teache_home_endTime.getText().toString();
						// time2 is not rebuilt, and no request goes out, until both range labels
						// hold text.
						if (str_startTIme.equals("") || str_endTime.equals("")){ return;}
						// For example, start "1-2" and end "5-6" give "1-2-5-6", the four-part
						// form that onClick splits back.
						time2=str_startTIme + "-"+str_endTime;
						getExamRight(time2,false);
						break;
				}
			}
		});
	}
	/**
	 * Type 1 shows the single-time row and type 2 the range row. Each branch toggles the parent of
	 * the label rather than the label itself.
	 */
	private void setTimeShowType(int type) {
		switch (type){
			case 1:
				((ViewGroup)activity_teache_home_time.getParent()).setVisibility(View.VISIBLE);
				((ViewGroup)activity_teache_home_startTime.getParent()).setVisibility(View.GONE);
				break;
			case 2:
				((ViewGroup)activity_teache_home_time.getParent()).setVisibility(View.GONE);
				((ViewGroup)activity_teache_home_startTime.getParent()).setVisibility(View.VISIBLE);

				break;
		}
	}
	/**
	 * Highlights the chosen inner tab label and switches the time row to match it.
	 */
	private void setTabStyle(int type) {
		switch (type){
			case 0:
				activity_teache_home_lable_wc.setBackgroundResource(R.drawable.bg_green_conner20);
				activity_teache_home_lable_wc.setTextColor(getResources().getColor(R.color.white));
				// 0x00 is a fully transparent color, so this removes the highlight drawable from
				// the other tab.
				activity_teache_home_lable_jb.setBackgroundColor(0x00);
				activity_teache_home_lable_jb.setTextColor(getResources().getColor(R.color.text_gray));

				break;
			case 1:
				activity_teache_home_lable_jb.setBackgroundResource(R.drawable.bg_green_conner20);
				activity_teache_home_lable_jb.setTextColor(getResources().getColor(R.color.white));
				activity_teache_home_lable_wc.setBackgroundColor(0x00);
				activity_teache_home_lable_wc.setTextColor(getResources().getColor(R.color.text_gray));

				break;
		}
		 // Tab index 0 shows the single-time row and tab index 1 shows the start-end row.
		 setTimeShowType(type+1);//------是根据点击的index显示下一个的UI，和getshowIndex不同
	}

	/**
	 * Menu popup anchored below the header menu button. Each item handler dismisses the popup and
	 * opens its screen.
	 */
	private void showMenuPop() {
		PopUtil popUtil=new PopUtil();
		popUtil.showAsDropDown(activity, R.layout.pop_teache_menu, ui_header_titleBar_right_menu,0,0, new PopUtil.OnGetPopViewListener() {
			@Override
			public void onGetPopView(View view) {
				BaseTextView tv_cjlr = view.findViewById(R.id.pop_teachemenu_cjlr);
				BaseTextView tv_jqxs = view.findViewById(R.id.pop_teachemenu_jqxs);
				BaseTextView tv_wcf = view.findViewById(R.id.pop_teachemenu_wcf);
				BaseTextView tv_jsqx = view.findViewById(R.id.pop_teachemenu_jsqx);
				BaseTextView tv_pgmx = view.findViewById(R.id.pop_teachemenu_pgmx);
				BaseTextView tv_xsxx = view.findViewById(R.id.pop_teachemenu_xsxx);
				BaseTextView tv_xgcs = view.findViewById(R.id.pop_teachemenu_xgcs);
				tv_wcf.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(popUtil.getmPopWindow()!=null) {
							popUtil.getmPopWindow().dismiss();
						}
						Intent intent = new Intent();
						intent.setClass(activity, ActivityWcf.class);
						startActivity(intent);
					}
				});
				view.findViewById(R.id.pop_setting_m).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(popUtil.getmPopWindow()!=null) {
							popUtil.getmPopWindow().dismiss();
						}
					}
				});
				tv_jqxs.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A stored unitType of "5" opens ActivityKechengSetting with type "2". Any
						// other value opens ActivityKcPeizhiDetail, passing that unitType as its
						// type.
						if (spUtil.getValue("unitType", "").equals("5")) {
							startActivity(ActivityKechengSetting.class,"type", "2", "from", "1",false);
						} else {//----------------跳转公用课程设置
							Intent intent = new Intent();
							intent.setClass(activity, ActivityKcPeizhiDetail.class);
							intent.putExtra("from", "1");
							intent.putExtra("type", spUtil.getValue("unitType",""));
							startActivity(intent);
						}
						popUtil.getmPopWindow().dismiss();
					}
				});
				tv_cjlr.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(popUtil.getmPopWindow()!=null) {
							popUtil.getmPopWindow().dismiss();
						}
						sendFile();
					}
				});
			}
		});
	}
	private void sendFile() {
        Intent filesIntent=new Intent(activity, ActivityTeacheScoreIn.class);
		// Opens ActivityTeacheScoreIn with request code 1.
		startActivityForResult(filesIntent, 1);
    }
	/**
	 * Uses the screen width kept by BaseActivity.
	 */
	public void setEvaScreen(View... views) {
		setEvaScreen(mScreenWidth, views);
	}

	public void setEvaScreen(int screenWidth, View... views) {
		if(views == null) {
			return;
		}
		int length = views.length;
		for(int i = 0; i < length; i++) {
			View view = views[i];
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// Gives each view an equal share, truncated by the int cast. For example, 1000 pixels
			// over 3 views gives 333 each, leaving 1 pixel unassigned.
			params.width = (int) (screenWidth * 1.0 / length);
			view.setLayoutParams(params);
		}
	}

	//----------------------------集合大量图表方法
	public void setLineChart(LineChart lineChart,List<Entry> values,final List labels){
		// Each chart helper builds a new ChartConfig and passes its arguments through unchanged.
		new ChartConfig().setLineChart(lineChart, values,labels);
	}
	public void setBarchart(BarChart mChart, List<BarEntry> values, final List labels){
		new ChartConfig().setBarchart(mChart, values, labels);
	}
	public void setLinechartMulti(LineChart mChart,List<List<Entry>> values,final List labels,List colors){
		new ChartConfig().setLineChartMulti(mChart, values, labels, colors);
	}
	//----------------------------集合大量图表方法
	private void showStopDialog(String msg) {
		// No dialog appears once the activity is inactive, or while gradeId holds a real value.
		if(!((BaseActivity)activity).isActive()) {
			return;
		}
		if(gradeId.equals("")||gradeId.equals("null")) {
			// The dialog cannot be cancelled, and its OK button closes the screen.
			new AlertDialog.Builder(activity).setMessage(msg).setTitle("提示").setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					dialogInterface.dismiss();
					finish();
				}
			}).setCancelable(false).create().show();
		}
	}
	/**
	 * Records the tapped chip's id as the subject for the active tab. This method sends no
	 * request.
	 */
	public void onTypeClick(Map map){
		if(innerPageIndex==0) {
			kemuId1=""+map.get("id");
		}else{
			kemuId2=""+map.get("id");
		}
	}

	/**
	 * These accessors expose the filter state held by this screen. time2 is the composed start-end
	 * string.
	 */
	public String getTime1() {
		return time1;
	}
	public void setTime1(String time1) {
		this.time1 = time1;
	}
	public String getTime2() {
		return time2;
	}
	public void setTime2(String time2) {
		this.time2 = time2;
	}
	public String getExamId1() {
		return examId1;
	}
	public void setExamId1(String examId1) {
		this.examId1 = examId1;
	}
	public String getUnitType() {
		return unitType;
	}
	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}
	public String getGradeId() {
		return gradeId;
	}
	public void setGradeId(String gradeId) {
		this.gradeId = gradeId;
	}
	public String getKemuId1() {
		return kemuId1;
	}
	public void setKemuId1(String kemuId1) {
		this.kemuId1 = kemuId1;
	}
	public String getSessionId() {
		return sessionId;
	}
	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	public String getExamId2() {
		return examId2;
	}

	public void setExamId2(String examId2) {
		this.examId2 = examId2;
	}

	public String getKemuId2() {
		return kemuId2;
	}

	public void setKemuId2(String kemuId2) {
		this.kemuId2 = kemuId2;
	}

	public String getExamName1() {
		return examName1;
	}

	public void setExamName1(String examName1) {
		this.examName1 = examName1;
	}

	public String getExamName2() {
		return examName2;
	}

	public void setExamName2(String examName2) {
		this.examName2 = examName2;
	}

	/**
	 * Once setKemuData has drawn them, these maps also carry the name, id and c entries it wrote.
	 */
	public List getList_kemu1() {
		return list_kemu1;
	}

	public void setList_kemu1(List list_kemu1) {
		this.list_kemu1 = list_kemu1;
	}

	public List getList_kemu2() {
		return list_kemu2;
	}

	public void setList_kemu2(List list_kemu2) {
		this.list_kemu2 = list_kemu2;
	}

	/**
	 * No request in this class fills list_grade, so the grade picker depends on this setter having
	 * been called.
	 */
	public List getList_grade() {
		return list_grade;
	}

	public void setList_grade(List list_grade) {
		this.list_grade = list_grade;
	}
}
