/*
 * Collects an application form (reason, start and end time, destination, a numeric type, an
 * optional leave category and attachments) and posts it to the server's addApply endpoint. Tapping
 * the start or end field opens a time picker; once both hold a value, the server is asked for the
 * duration, which fills btv_duration. The radio group sets the numeric type, and type 0 also
 * requires a category fetched from the server, whose id is kept in applyType. Submitting first
 * uploads any files held by the shared PickerManager singleton, merges their metadata with the
 * media container's list into a JSON annex, and then save validates and posts. On success the
 * shared file list is cleared and the screen finishes with RESULT_OK.
 */
package com.pribetro.school.view.oa.lx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_LX;

import java.io.IOException;
import java.math.BigDecimal;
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
 * Screen state lives in the views and a few fields; nothing is saved across recreation, so a
 * rebuilt activity starts with an empty form apart from what the views restore themselves.
 */
public class ActivityAddWorkApplication extends BaseActivity {
    private BaseEditText bet_reason, bet_destination;
    private BaseTextView btv_startDateStr, btv_endDateStr, btv_duration,btv_endDateStr1;
    private RadioGroup rg_type;
    private LinearLayout ll_qingjiatype;
    private BaseTextView fragment_yhs_textnum;
    private MediaContainer fragment_yhs_mediacontainer;
    private ChooseMedia_LX fragment_yhs_choosemedia;
    /**
     * Category names from the most recent fetch, in the server's order, so an index into this list
     * also indexes the raw response list used beside it.
     */
    ArrayList<String> strList = new ArrayList<String>();
    /**
     * Id of the chosen leave category; it stays null until the user picks one from the category
     * picker.
     */
    private String applyType;
    /**
     * Numeric application type sent to the server; it starts at 0, the one value for which save
     * insists on a category.
     */
    private int type = 0;
    private List mediaList = new ArrayList();
    private RecyclerView mRecyclerView;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_work_application);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title bar's action button ("Submit") is the only path into saveFile.
        setTitleParams("申请", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFile();
            }
        });
        btv_startDateStr = (BaseTextView) findViewById(R.id.btv_startDateStr);
        btv_endDateStr = (BaseTextView) findViewById(R.id.btv_endDateStr);
        btv_duration = (BaseTextView) findViewById(R.id.btv_duration);
        bet_destination = (BaseEditText) findViewById(R.id.bet_destination);
        btv_endDateStr1 = (BaseTextView) findViewById(R.id.btv_endDateStr1);

        rg_type = (RadioGroup) findViewById(R.id.rg_type);
        bet_reason = (BaseEditText) findViewById(R.id.bet_reason);
        fragment_yhs_textnum = (BaseTextView) findViewById(R.id.fragment_yhs_textnum);
        fragment_yhs_choosemedia = (ChooseMedia_LX) findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
        ll_qingjiatype = (LinearLayout) findViewById(R.id.ll_qingjiatype);
        mRecyclerView = findViewById(R.id.rl_file);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // The three tappable text views are routed to onClick below.
        setClickListener(btv_startDateStr, true);
        setClickListener(btv_endDateStr, true);
        setClickListener(btv_endDateStr1, true);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_1 to rb_5 map to types 0 to 4; only types 0, 1 and 2 change the category row,
                // showing it for 0 and hiding it for 1 and 2, while 3 and 4 leave its visibility
                // as it was.
                switch (checkedId) {
                    case R.id.rb_1:
                        type = 0;
                        ll_qingjiatype.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_2:
                        ll_qingjiatype.setVisibility(View.GONE);
                        type = 1;
                        break;
                    case R.id.rb_3:
                        ll_qingjiatype.setVisibility(View.GONE);
                        type = 2;
                        break;
                    case R.id.rb_4:
                        type = 3;
                        break;
                    case R.id.rb_5:
                        type = 4;
                        break;
                }
            }
        });
        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        // Tapping an item previews it and the delete icon removes it from the container's own
        // list; the add tile is hidden, so items arrive only through the chooser's activity
        // results.
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List sourceList, int clickIndex, Map clickBean) {
                mediaContainer.showMedia(sourceList, clickIndex, clickBean);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List sourceList, Map clickBean) {
                mediaContainer.delMedia(sourceList, clickBean);
            }
        });
        bet_reason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter reads "(n/2500)"; for example, 12 characters shows "(12/2500)", and
                // a toast appears once the length reaches 2500.
                int length = s.length();
                fragment_yhs_textnum.setText("(" + length + "/2500)");
                if (s.toString().length() >= 2500) {
                    ToastUtil.showToast("只能输入2500个字");
                }
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Keyboard behaviour for the activity is set up here, once, after views and listeners
        // exist.
        KeyBoardUtil.setKeyboard(activity);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * The start and end fields share one picker routine that writes into whichever view was
     * tapped; the category field takes a separate path.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_startDateStr:
                showDatePicker(btv_startDateStr);
                break;
            case R.id.btv_endDateStr:
                showDatePicker(btv_endDateStr);
                break;
            case R.id.btv_endDateStr1:
                showDatePicker1();
                break;
        }
    }

    /**
     * Fetches the leave categories for the team passed in the launching intent's "teamId" extra
     * and shows them in a one-column picker; a new request is made on every tap, so the list
     * always reflects the latest server data.
     */
    private void showDatePicker1() {
        Map<String, Object> postMap = askServer.getPostInfo();
        postMap.put("teamId", getIntent().getStringExtra("teamId"));


        requestGetData(postMap, "/smartoffice/mobilesign/getLeaveApplyType", new RequestData() {
            @Override
            public void onObject(Object obj) {
                List list = objToList(obj);
                // Cleared first so repeated taps do not append duplicates of earlier fetches.
                strList.clear();
                // Each entry's "name" becomes a picker label, keeping the response order so
                // positions match between strList and list.
                for (HashMap map : (List<HashMap>) list) {
                    strList.add((String) map.get("name"));
                }
                new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Choosing position 2, for example, shows strList.get(2) and stores the
                        // "id" of the third response entry, keeping label and id in step.
                        btv_endDateStr1.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        applyType = StringUtil.formatNullTo_(((HashMap)list.get(options1)).get("id"));

                    }
                });

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 504 hands the chosen files to the file RecyclerView; every other code feeds
        // the media container and copies the resulting list into mediaList.
        if (requestCode == 504) {
            fragment_yhs_choosemedia.handOnActivityResult(mRecyclerView, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                @Override
                public void onComplete(List<Map> mediaList) {
                }
            });
        } else {
            fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                @Override
                public void onComplete(List<Map> mediaList) {
                    ActivityAddWorkApplication.this.mediaList.clear();
                    ActivityAddWorkApplication.this.mediaList.addAll(mediaList);
                }
            });
        }
    }

    private void saveFile() {
        // Files picked through PickerManager live in a process-wide singleton, so they must be
        // uploaded before the annex can hold their URLs.
        if (PickerManager.getInstance().files.size() > 0) {
            showLoading();
            ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files, ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> urlList) {
                    // The annex starts from the container's images or media, and one map per
                    // picked file is appended after them.
                    List mediaList = fragment_yhs_mediacontainer.getPureList();

                    // Each file map carries name, size and suffix only when present, plus file_url
                    // and the fixed type "type_file", which marks it apart from container media.
                    for (FileEntity fileEntity:PickerManager.getInstance().files){
                        Map mInfo = new HashMap();
                        if (fileEntity.getName() != null){
                            mInfo.put("name", fileEntity.getName());
                        }
                        if (fileEntity.getSize() != null){
                            mInfo.put("size", fileEntity.getSize());
                        }
                        if (fileEntity.getFileType()!= null && fileEntity.getFileType().getTitle()!=null){
                            mInfo.put("suffix", fileEntity.getFileType().getTitle());
                        }
                        mInfo.put("file_url", fileEntity.geturl());
                        mInfo.put("type", "type_file");
                        mediaList.add(mInfo);
                    }
                    // save runs only after a successful upload; on failure a toast is shown and
                    // nothing is posted, while onCompleted removes the loading indicator in both
                    // cases.
                    save(JsonHelper.getInstance().listToJson(mediaList));
                }

                @Override
                public void onFail(List<Map> failList, List<Map> errorFilePathS) {
                    ToastUtil.showToast("上传失败");
                }

                @Override
                public void onCompleted() {
                    stopLoading();
                }
            });
        } else {
            // With no picked files, the annex is just the container's list serialised to JSON.
            List mediaList = fragment_yhs_mediacontainer.getPureList();
            save(JsonHelper.getInstance().listToJson(mediaList));
        }
    }

    /**
     * Validation checks reason, start, end, then the category when type is 0, and stops at the
     * first empty one with a toast; duration and destination are sent even when empty.
     */
    private void save(String annexe) {
        String reason = bet_reason.getText().toString().trim();
        String startDate = btv_startDateStr.getText().toString().trim();
        String endDate = btv_endDateStr.getText().toString().trim();
        String duration = btv_duration.getText().toString().trim();
        String destination = bet_destination.getText().toString().trim();
        if ("".equals(reason)) {
            ToastUtil.showToast("请输入事由");
            return;
        }
        if ("".equals(startDate)) {
            ToastUtil.showToast("请选择开始时间");
            return;
        }
        if ("".equals(endDate)) {
            ToastUtil.showToast("请选择结束时间");
            return;
        }
        if (type == 0 && btv_endDateStr1.getText().toString().equals("")){
            ToastUtil.showToast("请选择类型");
            return;
        }
        // Form body for addApply; "annex" is the JSON string built by saveFile and "type" goes as
        // an int.
        Map<String, Object> map = new HashMap<>();
        map.put("reason", reason);
        map.put("startDateStr", startDate);
        map.put("endDateStr", endDate);
        map.put("duration", duration);
        map.put("destination", destination);
        map.put("type", type);
        map.put("annex", annexe);
        // String concatenation turns a null applyType into the text "null", so a value is always
        // sent for this key.
        map.put("applyType", applyType+"");


        // Identity fields come from askServer's post info, and the team from the intent, in a map
        // passed separately from the form body.
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("userId", askServer.getPostInfo().get("userId"));
        infoMap.put("collegeId", askServer.getPostInfo().get("collegeId"));
        infoMap.put("teamId", getIntent().getStringExtra("teamId"));

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/smartoffice/mobilesign/addApply", map, infoMap, new AskServer.OnResult() {

            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity apiResult = (ApiResultEntity) obj;
                // Code 200 means success: the shared PickerManager list is cleared so the next
                // form starts with no files, and the launching intent is returned with RESULT_OK.
                if (apiResult.getCode() == 200) {
                    ToastUtil.showToast("提交成功");
                    PickerManager.getInstance().files.clear();
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    // Any other code is passed to apiNotDone, and the form stays open with its
                    // data.
                    apiNotDone(apiResult);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }


    /**
     * Opens a date-and-time picker for the given field, after hiding the soft keyboard so it does
     * not cover the picker.
     */
    private void showDatePicker(BaseTextView btv_date) {
        //选择时间前，先隐藏键盘
        InputManager inManager = new InputManager(activity);
        inManager.hideSoftInput(100);
        final BaseTextView textView = btv_date;

        Calendar minCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so month 0 here means January. The earliest selectable
        // day is 1 January 1900.
        minCalendar.set(1900, 0, 1);
        // The upper limit is today's month and day one year ahead, so an end time up to a year
        // away can be chosen.
        Calendar maxCalendar = Calendar.getInstance();
        int maxYear = maxCalendar.get(Calendar.YEAR) + 1;
        maxCalendar.set(maxYear, maxCalendar.get(Calendar.MONTH), maxCalendar.get(Calendar.DAY_OF_MONTH));

        new WheelPickerHelper().showTimePicker(activity,
                minCalendar, maxCalendar,
                true, true, true,
                true, true, false,
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The chosen time is shown with minute precision, in the form yyyy-MM-dd
                        // HH:mm.
                        String KY = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm");

                        textView.setText(KY);
                        // Once both fields hold a value, every further pick asks the server for
                        // the duration again; ":00" adds the seconds the endpoint's time format
                        // expects.
                        if (!btv_startDateStr.getText().toString().equals("") && !btv_endDateStr.getText().toString().equals("")) {
                            Map map = askServer.getPostInfo();
                            map.put("startTime", btv_startDateStr.getText().toString().trim()+":00");
                            map.put("endTime", btv_endDateStr.getText().toString().trim()+":00");
                            map.put("teamId", getIntent().getStringExtra("teamId"));

                            requestGetData(map, "/smartoffice/mobilesign/getApplyDuration", new RequestData() {
                                @Override
                                public void onObject(Object netData) {
                                    // The server's result is written as is after null formatting,
                                    // so the shown duration is whatever the endpoint computes, not
                                    // a local calculation.
                                    btv_duration.setText(StringUtil.formatNullTo_(netData));
                                }
                            });
                        }
                    }
                }
        );
    }

    //计算时间差函数
    public static Double dateDiff(String endTime, String nowTime, String format, String type) throws ParseException {
        // Both strings must match yyyy-MM-dd HH:mm, or parse throws ParseException to the caller.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date now = df.parse(endTime);
        Date date = df.parse(nowTime);
        Integer miao = getDatePoor(now, date);
        // Minutes become hours rounded half-up to two places; for example, 08:00 to 09:20 on the
        // same day gives 80 minutes, 80 / 60.00 = 1.333…, returned as 1.33, and the result is
        // negative when nowTime is earlier.
        Double diff = new BigDecimal(miao / 60.00).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return diff;
    }

    /**
     * 计算两个时间相差的分钟数
     *
     * @param endDate  开始
     * @param nowDate  结束
     * @return
     */
    public static Integer getDatePoor(Date endDate, Date nowDate) {

        // Millisecond difference, positive when nowDate is later than endDate.
        long diff = nowDate.getTime() - endDate.getTime();
        //毫秒转天
        long day = diff / (24 * 60 * 60 * 1000);
        //毫秒转小时
        long hour = (diff % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
        //毫秒转分钟
        long min = ((diff % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
        // Whole minutes, truncated toward zero; for example, 150000 ms gives 150 seconds and then
        // 2 minutes.
        return (Long.valueOf(diff / 1000 / 60).intValue());
    }
}
