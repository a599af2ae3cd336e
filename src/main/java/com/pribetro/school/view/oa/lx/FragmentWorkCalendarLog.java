/*
 * Shows one month of received work journals for the user and team given in the fragment arguments.
 * The month appears as a seven-column day grid with a list of week rows beside it. The shown month
 * is kept in todayTime as "yyyy-MM", and each way of changing it (arguments, arrow buttons,
 * picker) ends in dateToWeek. dateToWeek works out how many blank cells come before day one and
 * passes that count to getData, which posts the year and month and then rebuilds the shared list
 * and workJournalWeeks in place for the two adapters. Tapping a past day opens the detail screen,
 * and tapping a week opens the scoring popup, whose submit reloads the month through onVisible.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterWorkCalendar;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupWorkWeekReceiveLog;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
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

import okhttp3.Call;
import okhttp3.Response;

public class FragmentWorkCalendarLog extends BaseFragment{
    /**
     * activity_increase steps to the previous month and activity_reduce to the next, as handled in
     * onClick.
     */
    private ImageView activity_increase,activity_reduce;//上一月  下一月
    private BaseTextView activity_time;
    //日历
    private AdapterWorkCalendar adapterOAFlow;
    private BaseRecyclerView brv_calendar,brv_week;
    /**
     * list holds the grid cells (leading blank maps, then one map per day) and workJournalWeeks
     * holds the week rows; both are handed to adapters once in initData, so they are only cleared
     * and refilled, never replaced, followed by notifyDataSetChanged.
     */
    private List list,workJournalWeeks;
    private PopupWorkWeekReceiveLog popupWorkReceiveLog;
    private String journalId;
    private ImageView iv_photo;//头像
    private BaseTextView btv_name;
    /**
     * The shown month as "yyyy-MM"; getData cuts the year and month out at fixed positions, so the
     * value must keep this exact shape.
     */
    private String todayTime;
    private AdapterWorkCalendar adapterWeek;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView reads its views from mView, so the layout is inflated into it here before
        // delegating to BaseFragment.
        mView=inflater.inflate(R.layout.fragment_work_calendar_log,null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_increase = (ImageView)mView.findViewById(R.id.activity_increase);
        activity_reduce = (ImageView)mView.findViewById(R.id.activity_reduce);
        activity_time = (BaseTextView)mView.findViewById(R.id.activity_time);
        btv_name = (BaseTextView)mView.findViewById(R.id.btv_name);
        iv_photo = (ImageView) mView.findViewById(R.id.iv_photo);
        brv_calendar = (BaseRecyclerView)mView.findViewById(R.id.brv_calendar);
        // Seven columns, one per weekday starting on Monday, which matches the padding count
        // worked out in dateToWeek.
        brv_calendar.setLayoutManager(new GridLayoutManager(activity,7));
        brv_week = (BaseRecyclerView)mView.findViewById(R.id.brv_week);
        brv_week.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_increase,true);
        setClickListener(activity_reduce,true);
        setClickListener(activity_time,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // getArguments() must be non-null here, and also in getData and the week click, which read
        // journalUserId and teamId from it.
        todayTime = getArguments().getString("todayTime");

        //初始化为当前月
        if("".equals(todayTime) || todayTime==null) {
            todayTime = DateUtil.getCurrentTime("yyyy-MM");
        }else{
            if(todayTime.length() > 7) {
                todayTime = todayTime.substring(0,7);
            }
        }
        activity_time.setText(todayTime);
        list = new ArrayList<>();
        adapterOAFlow = new AdapterWorkCalendar(activity,list).setType(0);
        brv_calendar.setAdapter(adapterOAFlow);

        adapterOAFlow.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                String datetime = StringUtil.formatNullTo_(map.get("date"));
                // Day cells carry their date as yyyy-MM-dd; a date that fails to parse is only
                // logged, and the tap does nothing.
                SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
                Date todayDate = new Date();
                Date createDate = null;
                try {
                    createDate = simple.parse(datetime);
                    // Today's date parses to midnight, which is earlier than now, so today already
                    // opens the details; only future days get the toast.
                    if(createDate.getTime() < todayDate.getTime()) {
                        // The host activity's own intent is reused and retargeted, so its existing
                        // extras travel along with the new todayTime, and the result returns to
                        // the activity with request code 1.
                        Intent intent = activity.getIntent();
                        intent.putExtra("todayTime",""+map.get("date"));
                        intent.setClass(activity,ActivityWorkReceiveLogDetails.class);
                        activity.startActivityForResult(intent, 1);
                    }else{
                        ToastUtil.showToast("还没到这一天！！！");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        workJournalWeeks = new ArrayList<>();
        adapterWeek = new AdapterWorkCalendar(activity,workJournalWeeks).setType(1);
        brv_week.setAdapter(adapterWeek);
        adapterWeek.setOnItemClickListener(new OnItemClickListener() {
            @Override//周赋值点击
            public void onItemClick(View view, Map map) {
                // The popup parameters start from askServer's post info minus tokenId, then add
                // whose journal is scored and which week, including the days list built for that
                // row in getData.
                Map paramMap = askServer.getPostInfo() ;
                paramMap.remove("tokenId");
                paramMap.put("journalUserId",getArguments().getString("journalUserId"));
                paramMap.put("teamId",getArguments().getString("teamId"));
                paramMap.put("year",StringUtil.formatNullTo_(map.get("year")));
                paramMap.put("month",StringUtil.formatNullTo_(map.get("month")));
                paramMap.put("week",StringUtil.formatNullTo_(map.get("week")));
                paramMap.put("days",objToList(map.get("days")));
                // popupWorkReceiveLog is read when a row is tapped, not when this listener is set,
                // so its creation just below is in time.
                popupWorkReceiveLog.setMap(paramMap).toShow();
            };
        });

        //周报打分
        popupWorkReceiveLog =new PopupWorkWeekReceiveLog(activity);
        popupWorkReceiveLog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                // A successful score post reloads the whole month through onVisible, so the week
                // rows pick up the new state.
                requestPostData(map, map, "/smartoffice/workjournal/giveWeekAssess", new RequestData() {
                    @Override
                    public void onObject(Object obj) {
                        onVisible();
                    }
                });
            }
        });
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible, the month in todayTime is reloaded from the
        // server.
        dateToWeek();
    }


    /**
     * 日期转周
     */
    public void dateToWeek() {
        // Parses the first day of the month in todayTime; if parsing fails, the calendar keeps the
        // current time instead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");  //小写的mm表示的是分钟
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历的实例
        try {
            cal.setTime(sdf.parse(todayTime+"-01")); // 初始日期
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so w is 0 for Sunday through 6 for
        // Saturday, and Sunday is then moved to 7 so that w-1 counts blank cells for a
        // Monday-first grid. Example: a month starting on Wednesday gives 4-1=3, so two blank
        // cells; a month starting on Sunday gives six.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0){
            w = 0;
        }
        if(w == 0) {
            w = 7;
        }
        getData(w-1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.activity_time:
                showDatePicker(activity_time);
                break;
            case R.id.activity_increase:
                // Moves one month back, with no lower limit on this path.
                todayTime = DateUtil.getSpecifiedMonthBefore(todayTime);
                activity_time.setText(todayTime);
                dateToWeek();
                break;
            case R.id.activity_reduce:
                // Forward steps stop at the current month, so later months can't be reached with
                // this arrow.
                if(DateUtil.getCurrentTime("yyyy-MM").equals(todayTime)){
                    ToastUtil.showToast("已经是最新日期");
                }else{
                    todayTime = DateUtil.getSpecifiedMonthAfter(todayTime);
                    activity_time.setText(todayTime);
                    dateToWeek();
                }
                break;
        }
    }

    /**选择日期**/
    private void showDatePicker(final TextView textView){
        Calendar startDate = Calendar.getInstance();
        // Calendar months are 0-based, so the picker's range runs from 1 February 1920 up to now.
        startDate.set(1920,1,1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, false, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the year and month of the picked date are kept, then the grid is reloaded
                // for that month.
                todayTime= DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM");
                activity_time.setText(todayTime);
                dateToWeek();
            }
        });
    }



    private void getData(int contentNum){
        // Before the request, the week rows are emptied and both adapters refreshed; the day grid
        // keeps its old cells until a successful response clears them.
        adapterOAFlow.notifyDataSetChanged();
        workJournalWeeks.clear();
        adapterWeek.notifyDataSetChanged();//刷新
        Map map=new HashMap();
        // userId and collegeId come from askServer's post info, while teamId and journalUserId
        // come from the arguments.
        map.put("userId",askServer.getPostInfo().get("userId"));
        map.put("collegeId",askServer.getPostInfo().get("collegeId"));
        map.put("teamId",getArguments().getString("teamId"));
        map.put("journalUserId",getArguments().getString("journalUserId"));
        // Fixed offsets in "yyyy-MM": characters 0-3 are the year and 5-6 the month.
        map.put("year",todayTime.substring(0,4));
        map.put("month",todayTime.substring(5,7));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/smartoffice/workjournal/getMyRecicveJournalCalendar", map, map, new AskServer.OnResult() {
            @Override
            public void success(Object data) {
                ApiResultEntity result=(ApiResultEntity)data;
                if(200 == result.getCode()){
                    // An empty body returns before the grid is cleared, so the previous month's
                    // cells stay on screen.
                    if(result.getBody() == null || "".equals(result.getBody())) {
                        return;
                    }
                    Map mapBody = objToMap(result.getBody());
                    GlideUtil.setRoundBmp_centerCrop(activity,""+mapBody.get("photo"),R.drawable.default_head,R.drawable.default_head,iv_photo, true);
                    SingleImgScan.scan(activity,iv_photo,""+mapBody.get("photo"));
                    btv_name.setText(StringUtil.formatNullTo_(""+mapBody.get("name")));
                    journalId = StringUtil.formatNullTo_(""+mapBody.get("journalId"));
                    list.clear();
                    adapterOAFlow.notifyDataSetChanged();
                    List<Map> workJournalCalendarVos = objToList(mapBody.get("workJournalCalendarVos"));
                    // A missing day list leaves the grid empty and the week rows cleared as before
                    // the request.
                    if(workJournalCalendarVos == null) {
                        return;
                    }
                    //月初之前用空项补齐，使第一天对齐到星期几
                    for (int i = 0; i <contentNum ; i++) {
                        list.add(new HashMap());
                    }
                    list.addAll(workJournalCalendarVos);
                    adapterOAFlow.notifyDataSetChanged();
                    workJournalWeeks.clear();
                    workJournalWeeks.addAll(objToList(mapBody.get("workJournalWeeks")));
                    // Week j covers grid cells 7j up to 7j+7, with the end cut at the grid size.
                    // Example: 2 blank cells plus 30 days make 32 cells, so the fifth week (j=4)
                    // takes cells 28 to 31.
                    int total = list.size();
                    for (int j = 0; j < workJournalWeeks.size(); j++) {
                        int startPos = j*7;
                        int endPos = (j+1)*7;
                        if(endPos>total) {
                            endPos=total;
                        }
                        List weekList = list.subList(startPos, endPos);
                        Map mapBean = objToMap(workJournalWeeks.get(j));
                        mapBean.put("isWook",1);//isWook：1，则需要填写周报内容
                        List daysList = new ArrayList();
                        for (Object obj : weekList) {
                            Map beanMap = objToMap(obj);
                            // Any day in the week with status "1" turns the flag off, so a week is
                            // marked for a report only when none of its days has that status.
                            if("1".equals(StringUtil.formatNullTo_(beanMap.get("status")))) {
                                mapBean.put("isWook",0);
                            }
                            if(j == workJournalWeeks.size()-1) {//当前月的最后一周，结束时间应该是当前月而不是月结，所以他的IswWook都为0）不需要填写周报
                                if(DateUtil.getCurrentTime("yyyy-MM").equals(todayTime)) {//判断是不是当前月
                                    mapBean.put("isWook",0);
                                }
                            }
                            // Only cells whose date is non-empty after formatNullTo_ go into days;
                            // this list is what the week click later sends as "days".
                            if(!"".equals(StringUtil.formatNullTo_(beanMap.get("date")))) {
                                daysList.add(beanMap.get("date"));
                            }
                        }
                        mapBean.put("days",daysList);
                    }
                    adapterWeek.notifyDataSetChanged();
                }else{
                    // Non-200 codes go to the base class's apiNotDone, and transport failures go
                    // to onFailer below.
                    apiNotDone(result);
                }
            }
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call,e,response);
            }
            @Override
            public void complete() {
            }
        },0);


    }
}
