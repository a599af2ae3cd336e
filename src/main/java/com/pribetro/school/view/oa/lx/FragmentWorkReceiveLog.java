/*
 * Shows one team member's received work journal for a single date and lets the viewer assess it.
 * initData fixes todayTime from the fragment arguments, and onVisible passes it to dateToWeek,
 * which labels the date and calls getData to clear the views, POST the query and fill them from
 * the reply. The arrow buttons and the date picker change todayTime and run dateToWeek again.
 * getData stores upperScore, star, journalId and inputName, which the click handlers and the popup
 * callback onItemClick then read. A successful assessment reloads the journal and sets RESULT_OK
 * on the host activity.
 */
package com.pribetro.school.view.oa.lx;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterWorkReceiveLog;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupWorkReceiveLog;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowAdapter;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements OnItemClickListener so the assessment popup can hand its filled-in map back through
 * onItemClick.
 */
public class FragmentWorkReceiveLog extends BaseFragment implements OnItemClickListener{
	private ImageView activity_increase,activity_reduce;
	private BaseTextView activity_addWork,activity_addWork2,activity_time,btb_attendance,btv_name,btv_createTime,btv_assessment,btv_giveUserAssess,btv_openWorkArrange;
	private BaseRecyclerView brv_assesses,rl_file,rl_file2;
	private MediaContainer fragment_yhs_mediacontainer,fragment_yhs_mediacontainer2;
	private ImageView iv_photo;
	private PopupWorkReceiveLog popupWorkReceiveLog;
	/**
	 * todayTime always holds a "yyyy-MM-dd" string after initData, and it is compared as text
	 * against today's date and the reply's createTime prefix. inputName comes from the last reply
	 * and is forwarded to ActivityAddWorkArrange.
	 */
	private String todayTime,inputName;//当前选择时间
	
	
	private AdapterWorkReceiveLog adapter;
	private List assesses;
	/**
	 * These are filled by getData. upperScore and star preset the popup, and journalId is sent as
	 * "id" with an assessment, so both need a finished load first.
	 */
	private String upperScore, score, star,journalId;
	/**
	 * Captured in initView before any recoloring, so getData can undo the red highlight left by
	 * the previous date.
	 */
	private ColorStateList createTimeColors;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated layout is kept in mView, which initView searches for every child view.
		mView=inflater.inflate(R.layout.fragment_work_receive_log, null);
		return super.onCreateView(inflater, container, savedInstanceState);		
	}
	@Override
	protected void setFieldData(Bundle savedInstanceState) {
		
	}
	
	@Override
	protected void initView(Bundle savedInstanceState) {
		activity_increase=(ImageView) mView.findViewById(R.id.activity_increase);
		activity_reduce=(ImageView) mView.findViewById(R.id.activity_reduce);
		activity_time=(BaseTextView) mView.findViewById(R.id.activity_time);
		btv_createTime=(BaseTextView) mView.findViewById(R.id.btv_createTime);
		createTimeColors=btv_createTime.getTextColors();
		btb_attendance=(BaseTextView) mView.findViewById(R.id.btb_attendance);
		btv_name=(BaseTextView) mView.findViewById(R.id.btv_name);
		iv_photo=(ImageView) mView.findViewById(R.id.iv_photo);
		btv_assessment=(BaseTextView) mView.findViewById(R.id.btv_assessment);
		btv_openWorkArrange=(BaseTextView) mView.findViewById(R.id.btv_openWorkArrange);
		btv_giveUserAssess=(BaseTextView) mView.findViewById(R.id.btv_giveUserAssess);
		
		activity_addWork=(BaseTextView) mView.findViewById(R.id.activity_addWork);
		activity_addWork2=(BaseTextView) mView.findViewById(R.id.activity_addWork2);
		fragment_yhs_mediacontainer = (MediaContainer) mView.findViewById(R.id.fragment_yhs_mediacontainer);
		fragment_yhs_mediacontainer2 = (MediaContainer) mView.findViewById(R.id.fragment_yhs_mediacontainer2);
		brv_assesses= (BaseRecyclerView) mView.findViewById(R.id.brv_assesses);
		// All three lists get a vertical LinearLayoutManager here, before getData attaches their
		// adapters.
		brv_assesses.setLayoutManager(new LinearLayoutManager(activity));
		rl_file = (BaseRecyclerView) mView.findViewById(R.id.rl_file);
		rl_file.setLayoutManager(new LinearLayoutManager(activity));
		rl_file2 = (BaseRecyclerView) mView.findViewById(R.id.rl_file2);
		rl_file2.setLayoutManager(new LinearLayoutManager(activity));
	}

	@Override
	protected void bindListener(Bundle savedInstanceState) {
		setClickListener(activity_increase,true);
		setClickListener(activity_reduce,true);
		setClickListener(activity_time,true);
		setClickListener(btv_giveUserAssess,true);
		setClickListener(btv_openWorkArrange,true);
		// Both containers only display attachments: the delete icon is shown, and adding is
		// hidden.
		fragment_yhs_mediacontainer.setShowDelIcon(true);
		fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
		fragment_yhs_mediacontainer.setShowAdd(false);
		fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
			@Override
			public void onItemClick(MediaContainer mediaContainer, List datas, int position, Map data) {
				mediaContainer.showMedia(datas, position, data);
			}
			@Override
			public void onDelete(MediaContainer mediaContainer, List datas, Map data) {
				mediaContainer.delMedia(datas, data);
			}
		});

		fragment_yhs_mediacontainer2.setShowDelIcon(true);
		fragment_yhs_mediacontainer2.setDelResId(R.drawable.rc_cs_delete);
		fragment_yhs_mediacontainer2.setShowAdd(false);
		fragment_yhs_mediacontainer2.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
			@Override
			public void onItemClick(MediaContainer mediaContainer, List datas, int position, Map data) {
				mediaContainer.showMedia(datas, position, data);
			}
			@Override
			public void onDelete(MediaContainer mediaContainer, List datas, Map data) {
				mediaContainer.delMedia(datas, data);
			}
		});
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		KeyBoardUtil.setKeyboard(activity);
		
		popupWorkReceiveLog = new PopupWorkReceiveLog(activity);
		popupWorkReceiveLog.setOnItemClickListener(this);

		// A null or empty argument falls back to today. A longer value is cut to its date part, so
		// a 19-character "yyyy-MM-dd HH:mm:ss" string keeps its first 10 characters.
		// "".equals(null) is false, so the null check after it is still reached.
		todayTime=getArguments().getString("todayTime");
		if("".equals(todayTime) || todayTime==null){
			todayTime = DateUtil.getCurrentTime("yyyy-MM-dd");
		}else{
			if(todayTime.length()>10){
				todayTime=todayTime.substring(0,10);
			}
		}
	}

	@Override
	public void onVisible() {
		// The journal is reloaded every time the fragment becomes visible, not only on the first
		// display.
		super.onVisible();
		dateToWeek(todayTime);
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.activity_increase:
				// Steps todayTime one day earlier and reloads. No lower bound is checked here.
				todayTime = DateUtil.getSpecifiedDayBefore(todayTime);
				dateToWeek(todayTime);
				break;
			case R.id.activity_reduce:
				// The string comparison stops forward steps once todayTime equals today's date and
				// shows the "already the latest date" toast.
				if(DateUtil.getCurrentTime("yyyy-MM-dd").equals(todayTime)){
					ToastUtil.showToast("已经是最新日期");
					return;
				}
				todayTime = DateUtil.getSpecifiedDayAfter(todayTime);
				dateToWeek(todayTime);
				break;
			case R.id.activity_time://日期
				showDatePicker(activity_time);
				break;
			case R.id.btv_giveUserAssess:
				// The popup is preset with upperScore and star from the last reply.
				popupWorkReceiveLog.setUpperScore(upperScore).setScore(star).toShow();
				break;
			case R.id.btv_openWorkArrange:
				 // Forwards the team, journal user and name arguments, plus inputName from the
				 // last reply, to the work-arrangement screen.
				 Intent intent = new Intent();
				 intent.setClass(activity, ActivityAddWorkArrange.class);
				 intent.putExtra("teamId", getArguments().getString("teamId"));
				 intent.putExtra("journalUserId", getArguments().getString("journalUserId"));
				 intent.putExtra("name", getArguments().getString("name"));
				 intent.putExtra("inputName", inputName);
				 startActivity(intent);
				break;
		}
	}

	/**
	 * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives an index
	 * 0–6 into weekDays. A Wednesday gives 4 − 1 = 3, which is "星期三". If parsing fails, the stack
	 * trace is printed and cal keeps the current time. The label then pairs the unparsed text with
	 * today's weekday, and getData still runs with that text.
	 */
	public void dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = { "星期日", "星期一", "星期二", "星期三","星期四", "星期五", "星期六" };
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        try {
        	cal.setTime(f.parse(datetime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0)
        	w = 0;
        activity_time.setText(datetime + " " + weekDays[w]);
        // Each date change ends in a server reload through this call.
        getData();
    }

	private void showDatePicker(final TextView textview) {
		Calendar startDate = Calendar.getInstance();
		// Calendar months start at 0, so this range begins on 1 February 1920. endDate is the
		// current moment, so future days can't be picked.
		startDate.set(1920, 1, 1);
		Calendar endDate = Calendar.getInstance();
		new WheelPickerHelper().showTimePicker(activity,startDate,endDate,true,true,true,false,false,false,new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date, View v) {
				// The picked Date is formatted back to "yyyy-MM-dd" so it matches the format the
				// other handlers compare against.
				todayTime=DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
				dateToWeek(todayTime);
			}
		});
	}
	
	private void getData(){
		// Every field is cleared before the request. An empty body or a failed call therefore
		// leaves a blank view rather than the previous date's journal.
		fragment_yhs_mediacontainer.setVisibility(View.GONE);
		fragment_yhs_mediacontainer2.setVisibility(View.GONE);
		activity_addWork.setText("");
		activity_addWork2.setText("");
		btv_createTime.setText("");
		btv_createTime.setTextColor(createTimeColors);
		rl_file.setAdapter(null);
		rl_file2.setAdapter(null);
		btb_attendance.setText("");
		btv_assessment.setText("");
		
		// Sends the logged-in user and college plus the team, the journal owner and the selected
		// date.
		Map postInfo = new HashMap<>();
		postInfo.put("userId", askServer.getPostInfo().get("userId"));
		postInfo.put("collegeId", askServer.getPostInfo().get("collegeId"));
		postInfo.put("teamId", getArguments().getString("teamId"));
		postInfo.put("journalUserId", getArguments().getString("journalUserId"));
		postInfo.put("date", todayTime);
		
		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/workjournal/getMyRecicveJournalDetail", postInfo, postInfo, new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}
			@Override
			public void success(Object result) {
				ApiResultEntity loadData = (ApiResultEntity) result;
				if (loadData.getCode() == 200) {
					// A 200 reply with no body ends here, leaving the cleared views.
					if(loadData.getBody()==null || "".equals(loadData.getBody())){
						return;
					}
					Map map = objToMap(loadData.getBody());
					inputName=StringUtil.formatNullTo_(map.get("name")+"");
					GlideUtil.setRoundBmp_centerCrop(activity,map.get("photo")+"",R.drawable.default_head,R.drawable.default_head,iv_photo,true);
					SingleImgScan.scan(activity,iv_photo,map.get("photo")+"");
					btv_name.setText(StringUtil.formatNullTo_(map.get("name")+""));
					btv_assessment.setText(StringUtil.formatNullTo_(map.get("assessment")+""));
					upperScore=StringUtil.formatNullTo_(map.get("upperScore"));
					score=StringUtil.formatNullTo_(map.get("score"));
					star=StringUtil.formatNullTo_(map.get("star"));
					journalId=StringUtil.formatNullTo_(map.get("id")+"");

					activity_addWork.setText(StringUtil.formatNullTo_(map.get("todaySummarize")+""));
					activity_addWork2.setText(StringUtil.formatNullTo_(map.get("tomorrowPlay")+""));
					
					//提交时间与所选日期不同时标红
					String s=StringUtil.formatNullTo_(map.get("createTime")+"");
					if(s.length()>10){
						if(!todayTime.equals(s.subSequence(0, 10))){
							btv_createTime.setTextColor(getResources().getColor(R.color.cF15A4A));
						}
					}

					btv_createTime.setText(s);
					String attendance=StringUtil.formatNullTo_(map.get("attendance")+"");
					// Newlines become <br>, and each "迟到" (late) or "早退" (left early) is wrapped
					// in a red font tag, so Html.fromHtml renders those words in red.
					attendance=attendance.replace("\n", "<br>").replace("迟到", "<font color='#F15A4A'>迟到</font>").replace("早退", "<font color='#F15A4A'>早退</font>");
					btb_attendance.setText(Html.fromHtml(attendance));
					// Each entry whose "type" is "type_file" becomes a FileEntity row in rl_file.
					// Every other entry goes to the media container. The icon is chosen by an
					// exact, case-sensitive suffix match: "IMG" gets 0, and an unmatched suffix
					// gets the default icon.
					List fileList = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(map.get("todayAnnex")+""));
					if(fileList == null || fileList.size() == 0){
						fragment_yhs_mediacontainer.setVisibility(View.GONE);
					}else {
						List<FileEntity> sumFileList = new ArrayList<>();
						List sumImgList = new ArrayList();
						for (int k=0; k < fileList.size(); k++) {
							Map annex = (Map) fileList.get(k);
							if( "type_file".equals(annex.get("type"))){
								FileEntity fileEntity = new FileEntity(1, "", "");
								fileEntity.setUri(annex.get("file_url")+"");
								fileEntity.setSize(annex.get("size")+"");
								fileEntity.setName(annex.get("name") + "");
								fileEntity.setFileType(new FileType(annex.get("suffix")+"",new String[] {},
										"TXT".equals(annex.get("suffix")+"") ?R.mipmap.file_picker_txt:
												"PDF".equals(annex.get("suffix")+"") ?R.mipmap.file_picker_pdf:
														"DOC".equals(annex.get("suffix")+"") ?R.mipmap.file_picker_word:
																"PPT".equals(annex.get("suffix")+"") ?R.mipmap.file_picker_ppt:
																		"XLS".equals(annex.get("suffix")+"") ?R.mipmap.file_picker_excle:
																				"IMG".equals(annex.get("suffix")+"") ?0:
																				R.mipmap.file_picker_def));
								sumFileList.add(fileEntity);
							}else {
								sumImgList.add(annex);
							}
						}
						// The file adapter is attached even when no entry was a file.
						FilePickerShowAdapter filePickerShowAdapter = new FilePickerShowAdapter(activity,sumFileList);
						rl_file.setAdapter(filePickerShowAdapter);
						fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
						// clearData runs before addAll so the images of an earlier date don't pile
						// up.
						fragment_yhs_mediacontainer.clearData();
						fragment_yhs_mediacontainer.addAll(sumImgList);
						fragment_yhs_mediacontainer.getAdapter().notifyDataSetChanged();
					}
					// Same split for tomorrowAnnex, which fills rl_file2 and the second container.
					List imgList = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(map.get("tomorrowAnnex")+""));
					if(imgList == null || imgList.size() == 0){
						fragment_yhs_mediacontainer2.setVisibility(View.GONE);
					}else {
						List<FileEntity> sumFileList = new ArrayList<>();
						List sumImgList = new ArrayList();
						for (int k=0; k < imgList.size(); k++) {
							Map annex = (Map) imgList.get(k);
							if( "type_file".equals(annex.get("type"))){
								FileEntity fileEntity = new FileEntity(1, "", "");
								fileEntity.setUri(annex.get("file_url")+"");
								fileEntity.setSize(annex.get("size")+"");
								fileEntity.setName(annex.get("name") + "");
								fileEntity.setFileType(new FileType(annex.get("suffix")+"",new String[] {},
										"TXT".equals(annex.get("suffix")+"") ?R.mipmap.file_picker_txt:
												"PDF".equals(annex.get("suffix")+"") ?R.mipmap.file_picker_pdf:
														"DOC".equals(annex.get("suffix")+"") ?R.mipmap.file_picker_word:
																"PPT".equals(annex.get("suffix")+"") ?R.mipmap.file_picker_ppt:
																		"XLS".equals(annex.get("suffix")+"") ?R.mipmap.file_picker_excle:
																				"IMG".equals(annex.get("suffix")+"") ?0:
																						R.mipmap.file_picker_def));
								sumFileList.add(fileEntity);
							}else {
								sumImgList.add(annex);
							}
						}
						FilePickerShowAdapter filePickerShowAdapter = new FilePickerShowAdapter(activity,sumFileList);
						rl_file2.setAdapter(filePickerShowAdapter);
						fragment_yhs_mediacontainer2.setVisibility(View.VISIBLE);
						fragment_yhs_mediacontainer2.clearData();
						fragment_yhs_mediacontainer2.addAll(sumImgList);
						fragment_yhs_mediacontainer2.getAdapter().notifyDataSetChanged();
					}

					//获取成员是否有考评  1:有 0:无
					if("1".equals(StringUtil.formatNullTo_(map.get("assessStatus")+""))){
						btv_giveUserAssess.setText("重新考评");
					}else{
						btv_giveUserAssess.setText("给TA考评");
					}

					// A new adapter is built on each load from the reply's assesses list.
					assesses=objToList(map.get("assesses"));
					adapter=new AdapterWorkReceiveLog(activity, assesses);
					brv_assesses.setAdapter(adapter);
				}
			}
			@Override
			public void complete() {
			}
		}, 0);
	}
	
	/**
	 * keyword is compiled as a regular expression, so any regex metacharacters in it act as
	 * pattern syntax. Every match gets a red foreground span.
	 */
	public SpannableString matcherSearchText(String text, String keyword) {
        SpannableString ss = new SpannableString(text);
        Pattern pattern = Pattern.compile(keyword);
        Matcher matcher = pattern.matcher(ss);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.cF15A4A)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
	@Override
	public void onItemClick(View view, Map data) {
		// The popup's own map is modified in place to add the user, college, team and journal id
		// before it is sent.
		data.put("userId", askServer.getPostInfo().get("userId"));
		data.put("collegeId", askServer.getPostInfo().get("collegeId"));
		data.put("teamId", getArguments().getString("teamId"));
		data.put("id", journalId);

		askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/workjournal/giveUserAssess", data, data,new AskServer.OnResult() {
			@Override
			public void fail(Call call, IOException e, Response response) {
				onFailer(call, e, response);
			}

			@Override
			public void success(Object result) {
				ApiResultEntity loadData = (ApiResultEntity) result;
				// After a successful assessment, getData reloads the button text and the
				// assessment list. RESULT_OK is set on the host activity so its caller learns that
				// something changed. A non-200 code goes to apiNotDone.
				if (loadData.getCode() == 200) {
					getData();
					activity.setResult(Activity.RESULT_OK);
				}else{
					apiNotDone(loadData);
				}
			}
			@Override
			public void complete() {
			}
		}, 0);
	}
}
