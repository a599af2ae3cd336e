/*
 * Shows one day's work log: the date with its weekday, today's summary, tomorrow's plan, each with
 * its own attachments, an assessment text and a list of assessments. initData takes the date from
 * the intent or uses today's date. It passes the date to dateToWeek, which writes the date label
 * and then calls getMyWorkJournInfo. That method posts the user, college and team ids with the
 * date and fills every view from the reply. A section is hidden when its attachment list or the
 * assessment list is empty.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkReceiveLog;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityWorkLogDetails extends BaseActivity{
	/**
	 * The date being shown, in yyyy-MM-dd; it is sent as "time" and is also the text that
	 * dateToWeek parses.
	 */
	private String todayTime;
	private BaseTextView activity_time,activity_addWork,activity_addWork2,btv_assessment;
	private AdapterWorkReceiveLog adapter;
	private MediaContainer fragment_yhs_mediacontainer,fragment_yhs_mediacontainer2;
	private BaseRecyclerView brv_assesses;
	/**
	 * The assessment rows taken from the latest reply.
	 */
	private List assesses;
	private LinearLayout ll_kaoping;
	@Override
	protected void setView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_work_log_details);
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		setTitleParams("我的工作日志", "", null);
		activity_time=(BaseTextView)findViewById(R.id.activity_time);
		activity_addWork=(BaseTextView)findViewById(R.id.activity_addWork);
		activity_addWork2=(BaseTextView)findViewById(R.id.activity_addWork2);
		btv_assessment=(BaseTextView)findViewById(R.id.btv_assessment);
		ll_kaoping=(LinearLayout)findViewById(R.id.ll_kaoping);
		fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
		fragment_yhs_mediacontainer2 = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer2);
		brv_assesses=(BaseRecyclerView)findViewById(R.id.brv_assesses);
		brv_assesses.setLayoutManager(new LinearLayoutManager(activity));
	}

	@Override
	protected void setFieldData(Bundle savedInstanceState) {
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		// Both media containers show a delete icon and no add button. Tapping an item opens it
		// with showMedia, and deleting removes it through delMedia.
		fragment_yhs_mediacontainer.setShowDelIcon(true);
		fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
		fragment_yhs_mediacontainer.setShowAdd(false);
		fragment_yhs_mediacontainer.init(activity, 10, 3,
				new MediaContainer.MediaContainerListener() {
					@Override
					public void onItemClick(MediaContainer mediaContainer, List list, int position, Map map) {
						mediaContainer.showMedia(list, position, map);
					}
					
					@Override
					public void onDelete(MediaContainer mediaContainer, List list, Map map) {
						mediaContainer.delMedia(list, map);
					}
				});
		fragment_yhs_mediacontainer2.setShowDelIcon(true);
		fragment_yhs_mediacontainer2.setDelResId(R.drawable.rc_cs_delete);
		fragment_yhs_mediacontainer2.setShowAdd(false);
		fragment_yhs_mediacontainer2.init(activity, 10, 3,
				new MediaContainer.MediaContainerListener() {
					@Override
					public void onItemClick(MediaContainer mediaContainer, List list, int position, Map map) {
						mediaContainer.showMedia(list, position, map);
					}
					@Override
					public void onDelete(MediaContainer mediaContainer, List list, Map map) {
						mediaContainer.delMedia(list, map);
					}
				});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		Intent intent=getIntent();
		todayTime=intent.getStringExtra("todayTime");
		// A missing or empty extra falls back to today's date, in the same yyyy-MM-dd pattern that
		// dateToWeek parses.
		if ("".equals(todayTime)||todayTime==null){
			todayTime= DateUtil.getCurrentTime("yyyy-MM-dd");
		}
		dateToWeek(todayTime);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		v.getId();
	}
	public void dateToWeek(String datetime) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		Calendar cal = Calendar.getInstance(); // 获得一个日历
		Date datet = null;
		// If parsing fails, cal keeps the current time, so the weekday shown is today's even
		// though the label still shows the given text.
		try {
			datet = f.parse(datetime);
			cal.setTime(datet);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one indexes weekDays
		// from 0. For example, a Wednesday gives 4 - 1 = 3, the fourth entry.
		int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
		if (w < 0)
			w = 0;
		activity_time.setText(datetime+" "+weekDays[w]);
		// The request is sent only from here, after the date label is set.
		getMyWorkJournInfo();
	}
	
	private void getMyWorkJournInfo(){
		Map ret = new HashMap();
		// The user and college ids are copied from the shared post info map, and the team id comes
		// from the intent.
		Map headRet=askServer.getPostInfo();
		ret.put("userId",headRet.get("userId"));
		ret.put("collegeId",headRet.get("collegeId"));
		ret.put("teamId",getIntent().getStringExtra("teamId"));
		ret.put("time",todayTime);
		askServer.request_content(activity,
				"POST_CONTENT", "api", AskServer.url_pro
				+ "/smartoffice/workjournal/getMyWorkJournInfo",
				new HashMap(), ret, new AskServer.OnResult() {
					
					@Override
					public void success(Object object) {
						L.i(object);
						ApiResultEntity result = (ApiResultEntity) object;
						if (result.getCode() == 200) {
							// An empty body returns without changing any view, so the fields keep
							// their layout defaults.
							if (result.getBody()==null||"".equals(result.getBody())){
								return;
							}
							Map map=objToMap(result.getBody());
							// The ""+ turns a missing key into the text "null", which is what
							// formatNullTo_ receives.
							btv_assessment.setText(StringUtil.formatNullTo_(""+map.get("assessment")));
							activity_addWork.setText(StringUtil.formatNullTo_(""+map.get("todaySummarize")));
							activity_addWork2.setText(StringUtil.formatNullTo_(""+map.get("tomorrowPlay")));
							// The attachment field is converted to text and passed through
							// StringUtil.disloadLayerOfList and JsonHelper.jsonToList to get a
							// list. A null or empty result hides the container.
							List todayAnnex=JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(""+map.get("todayAnnex")));
							if (todayAnnex!=null&&todayAnnex.size()!=0) {
								fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
								// Clearing before addAll makes a repeated load replace the items
								// instead of adding duplicates.
								fragment_yhs_mediacontainer.clearData();
								fragment_yhs_mediacontainer.addAll(todayAnnex);
								fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
							}else{
								fragment_yhs_mediacontainer.setVisibility(View.GONE);
							}
							List tomorrowAnnex=JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(""+map.get("tomorrowAnnex")));
							if (tomorrowAnnex!=null&&tomorrowAnnex.size()!=0) {
								fragment_yhs_mediacontainer2.setVisibility(View.VISIBLE);
								fragment_yhs_mediacontainer2.clearData();
								fragment_yhs_mediacontainer2.addAll(tomorrowAnnex);
								fragment_yhs_mediacontainer2.getAdapter().notifyDataSetChanged();
							}else{
								fragment_yhs_mediacontainer2.setVisibility(View.GONE);
							}
							
							// The assessment block is shown only when the reply has at least one
							// entry.
							List assesses=objToList(map.get("assesses"));
							if (assesses!=null&&assesses.size()!=0) {
								ActivityWorkLogDetails.this.assesses=assesses;
								ll_kaoping.setVisibility(View.VISIBLE);
								// The adapter is created on the first non-empty reply; later
								// replies only ask it to redraw.
								if (adapter == null) {
									adapter = new AdapterWorkReceiveLog(activity, ActivityWorkLogDetails.this.assesses);
									brv_assesses.setAdapter(adapter);
								}else{
									adapter.notifyDataSetChanged();
								}
							}else{
								ll_kaoping.setVisibility(View.GONE);
							}
						} else {
							apiNotDone(result);
						}
					}
					
					@Override
					public void fail(Call call, IOException e, Response t) {
						// Failures go to the shared handler; complete does nothing because this
						// screen has no refresh indicator to stop.
						onFailer(call, e, t);
					}
					
					@Override
					public void complete() {
						
					}
				}, 0);
	}
}
