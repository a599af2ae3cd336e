/*
 * Screen for writing or editing one day's work log: a summary with attachments and a plan for the
 * next day with attachments. The date in todayTime drives everything. initData and each date
 * change call dateToWeek, which shows the date with its weekday and then calls getMyWorkJournInfo.
 * That call clears the form and fills it from the server, setting isAdd and journalId, which save
 * later uses to choose between adding and updating. Picked files arrive through onActivityResult,
 * go into files1 or files2, and are drawn by the handler. Image or video items live in the two
 * MediaContainerLX views and are merged with the file lists only at send time.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.media_scan.MediaContainerLX;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowAdapter;
import com.pribetro.school.view.oa.filepicker.adapter.FilePickerShowNewAdapter;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.oa.filepicker.model.FileType;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_Three;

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

/**
 * 编辑工作日志
 */
public class ActivityAddWorkLog extends BaseActivity {

    /**
     * Media grids for the summary section (first) and the plan section (second); their pure lists
     * are merged with files1/files2 when the log is sent.
     */
    private MediaContainerLX fragment_yhs_mediacontainer, fragment_yhs_mediacontainer2;
    /**
     * Media pickers whose results onActivityResult hands back to the matching container or file
     * list.
     */
    private ChooseMedia_Three fragment_yhs_choosemedia, fragment_yhs_choosemedia2;

    /**
     * File lists for the summary (files1), the plan (files2) and the fetched day plan (FileEntity
     * items built in getTodayWorkPlan).
     */
    private BaseRecyclerView mRecyclerView, mRecyclerView2, mRecyclerView3;

    /**
     * Non-image attachments of the summary as maps, both picked ones and "type_file" entries
     * loaded from the server; cleared on every reload.
     */
    private List files1 = new ArrayList();
    /**
     * Same as files1 but for the plan section; rendered by the handler when it receives message 1.
     */
    private List files2 = new ArrayList();
    /**
     * Selects the section onActivityResult feeds: 0 routes results to the summary pickers, any
     * other value to the plan pickers. Being static, it is shared by all instances.
     */
    public static int type;

    /**
     * Header area holding the send button; hidden when the loaded log has been reviewed, so a
     * reviewed log cannot be resent.
     */
    private RelativeLayout right;
    /**
     * activity_time shows the selected date plus its weekday, and the two num views show live
     * character counters.
     */
    private BaseTextView activity_time, activity_tv_num1, activity_tv_num2, btv_openWorkArrange, btv_tomorrow, btv_workContent;
    private ImageView activity_increase, activity_reduce;
    /**
     * Editors for the summary (limit shown as 2500) and the plan (limit shown as 2000).
     */
    private BaseEditText activity_addWork, activity_addWork2;

    /**
     * Block that shows the fetched day plan; hidden on each reload and shown only when
     * getTodayWorkPlan returns a body.
     */
    private LinearLayout ll_tomorrow;
    private MediaContainer item_img_mediacontainer;

    /**
     * Selected date as yyyy-MM-dd; it is the key for loading, sending and the 7-day limit in save.
     */
    private String todayTime;
    /**
     * Server id of the loaded log, sent only with an update; it is meaningful only while isAdd is
     * false.
     */
    private String journalId;

    //是否提交(true提交，false更新)
    private boolean isAdd = true;

    /**
     * Supplies the layout, which must exist before initView looks up its views.
     */
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_work_log);
    }

    /**
     * Looks up every view and gives the three file lists a vertical layout manager; the header's
     * right action is wired to save.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("编辑工作日志", "发送", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        fragment_yhs_choosemedia = findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = findViewById(R.id.fragment_yhs_mediacontainer);
        mRecyclerView = findViewById(R.id.rl_file);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));

        fragment_yhs_choosemedia2 = findViewById(R.id.fragment_yhs_choosemedia2);
        fragment_yhs_mediacontainer2 = findViewById(R.id.fragment_yhs_mediacontainer2);
        mRecyclerView2 = findViewById(R.id.rl_file2);
        mRecyclerView2.setLayoutManager(new LinearLayoutManager(activity));

        mRecyclerView3 = findViewById(R.id.rl_file3);
        mRecyclerView3.setLayoutManager(new LinearLayoutManager(activity));

        // The header's right area, kept so that getMyWorkJournInfo can hide sending for reviewed
        // logs.
        right = findViewById(R.id.ui_header_titleBar_rightrl);

        activity_time = findViewById(R.id.activity_time);
        activity_increase = findViewById(R.id.activity_increase);
        activity_reduce = findViewById(R.id.activity_reduce);
        activity_tv_num1 = findViewById(R.id.activity_tv_num1);
        activity_addWork = findViewById(R.id.activity_addWork);
        activity_tv_num2 = findViewById(R.id.activity_tv_num2);
        activity_addWork2 = findViewById(R.id.activity_addWork2);
        btv_openWorkArrange = findViewById(R.id.btv_openWorkArrange);
        btv_tomorrow = findViewById(R.id.btv_tomorrow);
        btv_workContent = findViewById(R.id.btv_workContent);
        ll_tomorrow = findViewById(R.id.ll_tomorrow);
        item_img_mediacontainer = findViewById(R.id.item_img_mediacontainer);
    }

    /**
     * Registers clicks for the date controls and the plan buttons, sets up both media grids and
     * the plan image grid, and attaches the character counters.
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_time, true);
        setClickListener(activity_increase, true);
        setClickListener(activity_reduce, true);
        setClickListener(btv_tomorrow, true);
        setClickListener(btv_openWorkArrange, true);

        // The summary picker is initialised here with no type set; the plan picker is given type 1
        // after its init below.
        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_choosemedia2.setType(0);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);

        // Both grids use the same listener: a tap previews the item, and a delete removes it from
        // the container's own data.
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainerLX.MediaContainerLXListener() {
            @Override
            public void onItemClick(com.pribetro.school.media_scan.MediaContainerLX mediaContainer, List datas, int position, Map data) {

                mediaContainer.showMedia(datas, position, data);
            }

            @Override
            public void onDelete(com.pribetro.school.media_scan.MediaContainerLX mediaContainer, List datas, Map data) {

                mediaContainer.delMedia(datas, data);
            }
        });

        fragment_yhs_choosemedia2.init(activity);
        fragment_yhs_choosemedia2.setType(1);
        fragment_yhs_mediacontainer2.setShowDelIcon(true);
        fragment_yhs_mediacontainer2.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer2.setShowAdd(false);

        fragment_yhs_mediacontainer2.init(activity, 10, 3, new MediaContainerLX.MediaContainerLXListener() {
            @Override
            public void onItemClick(com.pribetro.school.media_scan.MediaContainerLX mediaContainer, List datas, int position, Map data) {

                mediaContainer.showMedia(datas, position, data);
            }

            @Override
            public void onDelete(com.pribetro.school.media_scan.MediaContainerLX mediaContainer, List datas, Map data) {

                mediaContainer.delMedia(datas, data);
            }
        });

        // Read-only image grid for the fetched day plan: there is no add tile, and single images
        // are not scaled.
        item_img_mediacontainer = findViewById(R.id.item_img_mediacontainer);
        item_img_mediacontainer.setShowAdd(false);

        item_img_mediacontainer.setScaleWhenOneImage(false);
        item_img_mediacontainer.init(this, 5, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List datas, int position, Map data) {

                mediaContainer.showMedia(datas, position, data);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List datas, Map data) {

                mediaContainer.delMedia(datas, data);
            }
        });

        // Counter for the summary. temp keeps the text seen before each edit, and the toast fires
        // once its length is 2500 or more. The watcher itself does not cut the text.
        activity_addWork.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                // For example, 12 characters show as "(12/2500)".
                activity_tv_num1.setText("(" + number + "/2500)");

                if (temp.length() >= 2500) {
                    ToastUtil.showToast("只能输入2500个字");
                }
            }
        });

        // Counter for the plan, working the same way with a limit of 2000.
        activity_addWork2.addTextChangedListener(new TextWatcher() {
            private CharSequence temp;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int number = s.length();
                activity_tv_num2.setText("(" + number + "/2000)");

                if (temp.length() >= 2000) {
                    ToastUtil.showToast("只能输入2000个字");
                }
            }
        });
    }

    /**
     * Reads the date passed in and falls back to today when it is null or empty. dateToWeek then
     * triggers the first server load, so todayTime must be set before it is called.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);

        todayTime = getIntent().getStringExtra("todayTime");
        if ("".equals(todayTime) || todayTime == null) {
            todayTime = DateUtil.getCurrentTime("yyyy-MM-dd");
        }
        dateToWeek(todayTime);
    }

    /**
     * Date controls: activity_time opens a picker, and the increase and reduce buttons step the
     * date by one day through DateUtil. Each change goes through dateToWeek, which reloads the log
     * for the new date.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_time:
                showDatePicker(activity_time);
                break;

            case R.id.activity_increase:
                todayTime = DateUtil.getSpecifiedDayBefore(todayTime);
                dateToWeek(todayTime);
                break;

            case R.id.activity_reduce:
                // The step in the reduce branch is refused when todayTime already equals the
                // current date. Both strings use yyyy-MM-dd, so the comparison is on the calendar
                // day only.
                String currentTime = DateUtil.getCurrentTime("yyyy-MM-dd");
                if (currentTime.equals(todayTime)) {
                    ToastUtil.showToast("已经是最新日期");
                } else {
                    todayTime = DateUtil.getSpecifiedDayAfter(todayTime);
                    dateToWeek(todayTime);
                }
                break;

            case R.id.btv_openWorkArrange:
                // Reuses this screen's own Intent, so its extras such as teamId and todayTime
                // travel to ActivityWorkArrange. setClass changes only the target, and later
                // getIntent reads still find the same extras.
                Intent jumpIntent=getIntent();
                jumpIntent.setClass(activity,ActivityWorkArrange.class);
                startActivity(jumpIntent);

                break;

            // Loads the day plan into the ll_tomorrow block; it does not touch the editable plan
            // text.
            case R.id.btv_tomorrow:
                getTodayWorkPlan();
                break;

        }
    }

    /**
     * 日期转为星期
     *
     * @param datetime
     */
    public void dateToWeek(String datetime) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance(); // 获得一个日历
        try {
            Date datet = null;
            datet = f.parse(datetime);
            cal.setTime(datet);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        int w = cal.get(Calendar.DAY_OF_WEEK) - 1; // 指示一个星期中的某天。
        if (w < 0)
            w = 0;
        activity_time.setText(datetime + ' ' + weekDays[w]);
        //获取个人日志
        getMyWorkJournInfo();
    }

    /**
     * 日期选择器
     *
     * @param textView
     */
    private void showDatePicker(final TextView textView) {
        inputManager.hideSoftInput(100);

        //设置最小时间
        Calendar minDate = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 here is February 1, 1920.
        minDate.set(1920, 1, 1);

        //设置最大时间
        Calendar maxDate = Calendar.getInstance();

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, minDate, maxDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                todayTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                dateToWeek(todayTime);
            }
        });
    }

    /**
     * 更新发送
     */
    private void save() {
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTime(new Date());
        //前7天
        currentDate.add(Calendar.DATE, -7);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            long startTime = formatter.parse(todayTime).getTime();
            L.i(startTime);
            L.i(currentDate.getTimeInMillis());

            if (startTime < currentDate.getTimeInMillis()) {
                ToastUtil.showToast("已过提交日志期限（7天）");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String todayJournal = activity_addWork.getText().toString().trim();
        String tomorrowWorkArrangement = activity_addWork2.getText().toString().trim();

        // Only the summary is required; an empty plan is sent as an empty string.
        if ("".equals(todayJournal)) {
            ToastUtil.showToast("请输入今日总结");
            return;
        }

        // Each attachment JSON holds the container's media items followed by the picked file maps
        // of the same section.
        List imgList = fragment_yhs_mediacontainer.getPureList();
        imgList.addAll(files1);
        List imgList2 = fragment_yhs_mediacontainer2.getPureList();
        imgList2.addAll(files2);

        Map map = new HashMap<String, String>();
        String url = "";

        // postInfo is sent alongside the form map; userId in the map is taken from it.
        Map postInfo = askServer.getPostInfo();
        map.put("userId", askServer.getPostInfo().get("userId"));
        map.put("todayTime", todayTime);
        map.put("teamId", getIntent().getStringExtra("teamId"));
        map.put("todaySummarize", todayJournal);
        map.put("todayAnnex", JsonHelper.getInstance().listToJson(imgList));//今日附件：图片或者附件的集合
        map.put("tomorrowPlay", tomorrowWorkArrangement);
        map.put("tomorrowAnnex", JsonHelper.getInstance().listToJson(imgList2));//明日附件：图片或者附件的集合

        // isAdd is false only after getMyWorkJournInfo found a log for this date. In that case
        // journalId is added and the update endpoint is used.
        if (isAdd == true) {//发送
            url = AskServer.url_pro + "/smartoffice/workjournal/addWorkJournal";
        } else {//更新

            map.put("journalId", journalId);
            url = AskServer.url_pro + "/smartoffice/workjournal/updateWorkJournal";
        }

        askServer.request_content(activity, "POST_CONTENT", "api", url
                , map, postInfo, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                        if (apiResultEntity.getCode() == 200) {
                            if (isAdd == false) {
                                ToastUtil.showToast("更改成功");
                            } else {
                                ToastUtil.showToast("发送成功");
                            }
                            // Clears the shared PickerManager selection so that a later picker
                            // does not start with files from this log.
                            PickerManager.getInstance().files.clear();
                            setResult(RESULT_OK);
                            finish();

                        } else {
                            // Any code other than 200 is handed to apiNotDone, and the screen
                            // stays open with its input intact.
                            apiNotDone(apiResultEntity);
                        }

                    }

                    @Override
                    public void complete() {

                    }
                }, 0);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (type == 0) {
            if (requestCode == 504) {
                fragment_yhs_choosemedia.handOnActivityResult((BaseActivity) activity, requestCode, resultCode, new ChooseMedia_Three.CallBack() {
                    @Override
                    public void onComplete(List<Map> list) {

                        files1.addAll(list);
                        handler.sendEmptyMessage(0);
                    }
                });

            } else {
                fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
                fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_Three.CallBack() {
                    @Override
                    public void onComplete(List<Map> list) {

                    }
                });
            }
        } else {
            if (requestCode == 504) {
                fragment_yhs_choosemedia2.handOnActivityResult((BaseActivity) activity, requestCode, resultCode, new ChooseMedia_Three.CallBack() {
                    @Override
                    public void onComplete(List<Map> list) {

                        files2.addAll(list);
                        handler.sendEmptyMessage(1);
                    }
                });

            } else {
                fragment_yhs_mediacontainer2.setVisibility(View.VISIBLE);
                fragment_yhs_choosemedia2.handOnActivityResult(fragment_yhs_mediacontainer2, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_Three.CallBack() {
                    @Override
                    public void onComplete(List<Map> list) {

                    }
                });
            }
        }

    }


    /**
     * Created on the thread that builds the activity, so handleMessage runs there and can touch
     * views. Message 0 rebinds the summary file list and 1 the plan file list, each with a new
     * adapter over the live list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Visibility is checked for both lists on every message, but this only ever shows
            // them; hiding happens in getMyWorkJournInfo.
            if (files1.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            if (files2.size() > 0) {
                mRecyclerView2.setVisibility(View.VISIBLE);
            }

            switch (msg.what) {
                case 0:
                    mRecyclerView.setAdapter(new FilePickerShowNewAdapter(activity, files1));
                    break;
                case 1:
                    mRecyclerView2.setAdapter(new FilePickerShowNewAdapter(activity, files2));
                    break;
            }
        }
    };

    /**
     * 获取个人日志
     */
    private void getMyWorkJournInfo() {
        activity_addWork.setText("");
        activity_addWork2.setText("");
        files1.clear();
        files2.clear();
        fragment_yhs_mediacontainer.clearData();
        fragment_yhs_mediacontainer2.clearData();
        fragment_yhs_mediacontainer2.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView2.setVisibility(View.GONE);
        isAdd = true;
        ll_tomorrow.setVisibility(View.GONE);
        String url = "";
        Map map = new HashMap<String, String>();

        map.put("userId", askServer.getPostInfo().get("userId"));
        map.put("collegeId", askServer.getPostInfo().get("collegeId"));
        map.put("teamId", getIntent().getStringExtra("teamId"));
        map.put("time", todayTime);
        url = AskServer.url_pro + "/smartoffice/workjournal/getMyWorkJournInfo";

        // Here an empty map takes the form slot and the query map takes the postInfo slot, the
        // reverse of how save fills them.
        askServer.request_content(activity, "POST_CONTENT", "api", url
                , new HashMap(), map, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        L.i(object);
                        ApiResultEntity apiResultEntity = (ApiResultEntity) object;

                        // Editing and sending are re-enabled and the summary media grid is hidden
                        // before the body is checked. An empty body therefore leaves a blank,
                        // editable form that will be sent as a new log.
                        activity_addWork.setEnabled(true);
                        activity_addWork2.setEnabled(true);
                        right.setVisibility(View.VISIBLE);
                        fragment_yhs_mediacontainer.setVisibility(View.GONE);
                        if (apiResultEntity.getCode() == 200) {
                            if (apiResultEntity.getBody() == null || "".equals(apiResultEntity.getBody())) {
                                return;
                            }
                            // A non-empty body means a log exists. From here on, save updates it
                            // instead of adding one.
                            Map m = objToMap(apiResultEntity.getBody());
                            //批阅状态 1 已批阅
                            String assessStatus = StringUtil.formatNullTo_("" + m.get("assessStatus"));
                            // A value of 1 means the log has been reviewed: both editors are
                            // locked and the send area is hidden.
                            if ("1".equals(assessStatus)) {
                                activity_addWork.setEnabled(false);
                                activity_addWork2.setEnabled(false);
                                right.setVisibility(View.GONE);
                            } else {
                                activity_addWork.setEnabled(true);
                                activity_addWork2.setEnabled(true);
                                right.setVisibility(View.VISIBLE);
                            }

                            isAdd = false;
                            journalId = StringUtil.formatNullTo_("" + m.get("journalId"));
                            //今日总结
                            activity_addWork.setText(StringUtil.formatNullTo_("" + m.get("todaySummarize")));
                            //明日工作安排
                            activity_addWork2.setText(StringUtil.formatNullTo_("" + m.get("tomorrowPlay")));


                            files1.clear();//今日总结附件
                            fragment_yhs_mediacontainer.clearData();
                            // The attachment JSON goes through StringUtil.disloadLayerOfList
                            // before it is parsed into a list of maps.
                            List todayAnnexes = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + m.get("todayAnnex")));
                            if (todayAnnexes != null && todayAnnexes.size() != 0) {

                                //重新赋值
                                List tempImageList = new ArrayList();
                                List tempFileList = new ArrayList();
                                // Splits the attachments by their "type" key. Entries equal to
                                // "type_file" go to files1 and the file list, and anything else,
                                // including a missing type, goes to the media grid. For example,
                                // one file and two images give one list row and two grid cells.
                                for (int i = 0; i < todayAnnexes.size(); i++) {
                                    Map annex = (Map) todayAnnexes.get(i);
                                    if ("type_file".equals(annex.get("type"))) {//文件
                                        tempFileList.add(annex);
                                    } else {
                                        tempImageList.add(annex);
                                    }
                                }

                                files1.addAll(tempFileList);
                                handler.sendEmptyMessage(0);

                                fragment_yhs_mediacontainer.setVisibility(View.VISIBLE);
                                fragment_yhs_mediacontainer.addAll(tempImageList);
                                // The grid's adapter is notified directly because addAll alone is
                                // followed here by an explicit refresh.
                                fragment_yhs_mediacontainer.getAdapterImgVideo().notifyDataSetChanged();
                            } else {
                                fragment_yhs_mediacontainer.setVisibility(View.GONE);
                                mRecyclerView.setVisibility(View.GONE);
                            }

                            // The plan attachments are split the same way, into files2 and the
                            // second media grid, and are redrawn by handler message 1.
                            List tomorrowAnnexes = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + m.get("tomorrowAnnex")));
                            files2.clear();//明日安排附件
                            fragment_yhs_mediacontainer2.clearData();
                            if (tomorrowAnnexes != null && tomorrowAnnexes.size() != 0) {

                                //重新赋值
                                List tempImageList = new ArrayList();
                                List tempFileList = new ArrayList();
                                for (int i = 0; i < tomorrowAnnexes.size(); i++) {
                                    Map annex = (Map) tomorrowAnnexes.get(i);
                                    if ("type_file".equals(annex.get("type"))) {//文件
                                        tempFileList.add(annex);
                                    } else {
                                        tempImageList.add(annex);
                                    }
                                }

                                files2.addAll(tempFileList);
                                handler.sendEmptyMessage(1);

                                fragment_yhs_mediacontainer2.setVisibility(View.VISIBLE);
                                fragment_yhs_mediacontainer2.addAll(tempImageList);
                                fragment_yhs_mediacontainer2.getAdapterImgVideo().notifyDataSetChanged();
                            } else {
                                fragment_yhs_mediacontainer2.setVisibility(View.GONE);
                                mRecyclerView2.setVisibility(View.GONE);
                            }
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {

                    }
                }, 0);
    }

    /**
     * 获取今日工作安排
     */
    private void getTodayWorkPlan() {
        btv_workContent.setText("");
        item_img_mediacontainer.clearData();
        item_img_mediacontainer.getAdapter().notifyDataSetChanged();
        String url = "";
        Map map = new HashMap<String, String>();

        map.put("userId", askServer.getPostInfo().get("userId"));
        map.put("collegeId", askServer.getPostInfo().get("collegeId"));
        map.put("teamId", getIntent().getStringExtra("teamId"));
        map.put("time", todayTime);
        url = AskServer.url_pro + "/smartoffice/workjournal/getTodayWorkPlan";

        askServer.request_content(activity, "POST_CONTENT", "api", url
                , new HashMap(), map, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        L.i(object);
                        ApiResultEntity apiResultEntity = (ApiResultEntity) object;
                        // An empty body returns before ll_tomorrow is shown, so the block stays
                        // hidden on that path.
                        if (apiResultEntity.getCode() == 200) {
                            if (apiResultEntity.getBody() == null || "".equals(apiResultEntity.getBody())) {
                                return;
                            }
                            ll_tomorrow.setVisibility(View.VISIBLE);

                            Map m = objToMap(apiResultEntity.getBody());
                            //明日工作安排
                            btv_workContent.setText(StringUtil.formatNullTo_("" + m.get("tomorrowPlay")));

                            //附件
                            List tomorrowAnnexes = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList("" + m.get("tomorrowAnnex")));
                            if (tomorrowAnnexes != null && tomorrowAnnexes.size() != 0) {

                                //重新赋值
                                List tempImageList = new ArrayList();
                                // Files here become FileEntity objects for FilePickerShowAdapter,
                                // unlike the maps the editable sections keep.
                                ArrayList<FileEntity> tempFileList = new ArrayList<>();
                                for (int i = 0; i < tomorrowAnnexes.size(); i++) {
                                    Map annex = (Map) tomorrowAnnexes.get(i);
                                    if ("type_file".equals(annex.get("type"))) {//文件
                                        FileEntity fileEntity1 = new FileEntity(1, "", "");
                                        fileEntity1.setUri("" + annex.get("file_url"));
                                        fileEntity1.setSize("" + annex.get("size"));
                                        fileEntity1.setName("" + annex.get("name"));
                                        // Each FileType gets an empty suffix array; only the
                                        // suffix name and the icon vary.
                                        String[] suffixs = new String[]{};
                                        int icon = R.mipmap.file_picker_def;
                                        // Suffixes are matched exactly and case-sensitively
                                        // against upper-case names. "PDF" gets the PDF icon, while
                                        // "pdf" or any unlisted suffix keeps file_picker_def.
                                        // "IMG" sets the icon to 0.
                                        if ("TXT".equals("" + annex.get("suffix"))) {
                                            icon = R.mipmap.file_picker_txt;
                                        } else if ("PDF".equals("" + annex.get("suffix"))) {
                                            icon = R.mipmap.file_picker_pdf;
                                        } else if ("DOC".equals("" + annex.get("suffix"))) {
                                            icon = R.mipmap.file_picker_word;
                                        } else if ("PPT".equals("" + annex.get("suffix"))) {
                                            icon = R.mipmap.file_picker_ppt;
                                        } else if ("XLS".equals("" + annex.get("suffix"))) {
                                            icon = R.mipmap.file_picker_excle;
                                        } else if ("IMG".equals("" + annex.get("suffix"))) {
                                            icon = 0;
                                        }
                                        fileEntity1.setFileType(new FileType("" + annex.get("suffix"), suffixs, icon));

                                        tempFileList.add(fileEntity1);
                                    } else {
                                        tempImageList.add(annex);
                                    }
                                }

                                FilePickerShowAdapter filePickerShowAdapter = new FilePickerShowAdapter(activity, tempFileList);
                                mRecyclerView3.setAdapter(filePickerShowAdapter);
                                item_img_mediacontainer.setVisibility(View.VISIBLE);
                                item_img_mediacontainer.clearData();
                                item_img_mediacontainer.addAll(tempImageList);
                                item_img_mediacontainer.getAdapter().notifyDataSetChanged();
                            } else {
                                // With no attachments, the old file adapter is removed so that
                                // earlier rows do not linger.
                                mRecyclerView3.setAdapter(null);
                                item_img_mediacontainer.setVisibility(View.GONE);
                            }
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {

                    }
                }, 0);
    }

    /**
     * Required by BaseActivity; this screen sets no field data here.
     */
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }


}
