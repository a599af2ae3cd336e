/*
 * Builds and submits a leave application for the team whose id comes from the launching intent.
 * Tapping the start or end field opens a date-time wheel; once both fields hold a value, the
 * server computes the duration shown. Tapping the type field fetches leave types from the server
 * and fills both the label and applyType from the chosen row. On submit, any files held in the
 * PickerManager singleton are uploaded first, their descriptions are merged with the media
 * container's list into one JSON annex, and save validates the form and posts it. A 200 reply
 * clears the picked files and finishes with RESULT_OK.
 */
package com.pribetro.school.view.xueshengyunbantuan.view.activity;

import android.app.Activity;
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

public class StudentYunAddWorkApplicationActivity extends BaseActivity {
    private BaseTextView btv_startDateStr;
    private BaseTextView btv_endDateStr;
    private BaseTextView btv_duration;
    private BaseEditText bet_destination;
    private RadioGroup rg_type;
    private BaseEditText bet_reason;
    private BaseTextView fragment_yhs_textnum;
    private com.pribetro.school.widget.ChooseMedia_LX fragment_yhs_choosemedia;
    private MediaContainer fragment_yhs_mediacontainer;
    /**
     * Refilled from the chooser's result list each time a non-504 activity result arrives.
     */
    private List mediaList=new ArrayList();
    /**
     * Names from the last leave-type fetch, in the same order as the server list, so a picker
     * index also finds that row's id.
     */
    ArrayList<String> strList =new ArrayList<>();
    private LinearLayout ll_qingjiatype;
    private  RecyclerView mRecyclerView;
    private BaseTextView btv_endDateStr1;
    /**
     * Id of the chosen leave type. It is null until picked, and the string concatenation in save
     * turns that into the text null.
     */
    private String applyType;
    /**
     * Radio choice 0 to 4. While the group stays hidden it remains 0, which makes the leave-type
     * field required in save.
     */
    private int type=0;
    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_work_application);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Submit goes through saveFile so pending files are uploaded before the form is posted.
        setTitleParams("申请", "提交", new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                saveFile();
            }
        });
        btv_startDateStr = findViewById(R.id.btv_startDateStr);
        btv_endDateStr = findViewById(R.id.btv_endDateStr);
        btv_duration = findViewById(R.id.btv_duration);
        bet_destination = findViewById(R.id.bet_destination);
        btv_endDateStr1 = findViewById(R.id.btv_endDateStr1);
        rg_type = findViewById(R.id.rg_type);
        bet_reason = findViewById(R.id.bet_reason);
        fragment_yhs_textnum = findViewById(R.id.fragment_yhs_textnum);
        fragment_yhs_choosemedia = findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = findViewById(R.id.fragment_yhs_mediacontainer);
        ll_qingjiatype=findViewById(R.id.ll_qingjiatype);
        mRecyclerView=findViewById(R.id.rl_file);
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_startDateStr, true);
        setClickListener(btv_endDateStr, true);
        setClickListener(btv_endDateStr1, true);
        // Hidden, so the user cannot change type from its initial 0 here. The listener below still
        // maps rb_1 to rb_5 onto 0 to 4.
        rg_type.setVisibility(View.GONE);
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup checked, int checkedId) {
                // Only rb_1 shows the leave-type row; rb_2 and rb_3 hide it, and rb_4 and rb_5
                // leave its visibility as it was.
                switch (checkedId) {
                    case R.id.rb_1:
                        type=0;
                        ll_qingjiatype.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_2:
                        ll_qingjiatype.setVisibility(View.GONE);
                        type=1;
                        break;
                    case R.id.rb_3:
                        ll_qingjiatype.setVisibility(View.GONE);
                        type=2;
                        break;
                    case R.id.rb_4:
                        type=3;
                        break;
                    case R.id.rb_5:
                        type=4;
                        break;
                }
            }
        });


        fragment_yhs_choosemedia.init(activity);
        fragment_yhs_mediacontainer.setShowDelIcon(true);
        fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        fragment_yhs_mediacontainer.setShowAdd(false);
        // Taps open a preview of the item, and the delete icon removes that item from the
        // container's list.
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mediaContainer, List mediaList, int index, Map media) {
                mediaContainer.showMedia(mediaList, index, media);
            }

            @Override
            public void onDelete(MediaContainer mediaContainer, List mediaList, Map media) {
                mediaContainer.delMedia(mediaList, media);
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
                // The counter reads like (120/2500). At 2500 or more characters a toast warns, but
                // the text is not cut.
                int conut = s.length();
                fragment_yhs_textnum.setText("(" + conut + "/" + 2500 + ")");
                if (s.toString().length() >= 2500) {
                    ToastUtil.showToast("只能输入" + 2500 + "个字");
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
    }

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
     * Fetches the leave types afresh on every tap, then shows a one-column picker built from their
     * names.
     */
    private void showDatePicker1() {
        Map param = askServer.getPostInfo();
        param.put("teamId", getIntent().getStringExtra("teamId"));
        requestGetData(param, "/smartoffice/mobilesign/getLeaveApplyType", new RequestData() {
            @Override
            public void onObject(Object obj) {
                // Each row is a map with at least name and id. strList is cleared first so
                // repeated taps do not stack duplicates.
                List<HashMap> list = (List<HashMap>) objToList(obj);
                strList.clear();
                for (HashMap<String, Object> hashMap : list) {
                    strList.add((String) hashMap.get("name"));
                }

                WheelPickerHelper wwzH = new WheelPickerHelper();
                wwzH.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Label and applyType come from the same index, so the shown name and the
                        // sent id refer to one row.
                        btv_endDateStr1.setText(StringUtil.formatNullTo_(strList.get(options1)));
                        applyType=StringUtil.formatNullTo_(list.get(options1).get("id"));
                    }
                });
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 504 go to the file list in mRecyclerView. Any other result
        // goes to the media container, and its final list is copied into mediaList.
        if (requestCode == 504) {
            fragment_yhs_choosemedia.handOnActivityResult(mRecyclerView, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                @Override
                public void onComplete(List<Map> arrayList) {
                }
            });
        } else {
            fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                @Override
                public void onComplete(List<Map> arrayList) {
                    mediaList.clear();
                    mediaList.addAll(arrayList);
                }
            });
        }
    }

    /**
     * Chooses between two paths: with picked files it uploads them all to the shared bucket before
     * saving; with none it saves the container's list directly.
     */
    private void saveFile() {
        if (PickerManager.getInstance().files.size() > 0) {
            showLoading();
            // Loading shows for the whole upload, and onCompleted hides it.
            ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files, ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> objectNameList) {
                    // Each uploaded file is added to the media list as a "type_file" map. Name,
                    // size and suffix are included only when present, while file_url is always
                    // set. A copy, so they stay out of the container's own list and a retry after
                    // a refused save adds them only once.
                    List newMediaList = new ArrayList(fragment_yhs_mediacontainer.getPureList());
                    for (FileEntity fileEntity : PickerManager.getInstance().files) {
                        Map map = new HashMap();
                        if (fileEntity.getName() != null) {

                            map.put("name", fileEntity.getName());
                        }
                        if (fileEntity.getSize() != null) {
                            map.put("size", fileEntity.getSize());
                        }
                        if (fileEntity.getFileType() != null && fileEntity.getFileType().getTitle() != null) {
                            map.put("suffix", fileEntity.getFileType().getTitle());
                        }
                        map.put("file_url", fileEntity.geturl());
                        map.put("type", "type_file");
                        newMediaList.add(map);

                    }
                    save(JsonHelper.getInstance().listToJson(newMediaList));

                }

                @Override
                public void onFail(List<Map> failureUrlList, List<Map> failureLocalList) {
                    // Nothing is saved on failure. The files stay in PickerManager, so pressing
                    // submit again retries the whole upload.
                    ToastUtil.showToast("上传失败");
                }

                @Override
                public void onCompleted() {
                    stopLoading();
                }
            });

        } else {
            // With no new files, the container's own list is serialized as it stands.
            List newMediaList = fragment_yhs_mediacontainer.getPureList();
            save(JsonHelper.getInstance().listToJson(newMediaList));
        }
    }

    /**
     * Validates in a fixed order: reason, start time, end time, then, only while type is 0, the
     * leave-type label. The first empty one shows a toast and stops. Duration and destination are
     * not checked and may be sent empty.
     */
    private void save(String img) {
        String reason = bet_reason.getText().toString().trim();
        String startDate = btv_startDateStr.getText().toString().trim();
        String endDate = btv_endDateStr.getText().toString().trim();
        String duration = btv_duration.getText().toString().trim();
        String destination = bet_destination.getText().toString().trim();
        if ("".equals(reason)) {
            ToastUtil.showToast("请输入事由");
        } else if ("".equals(startDate)) {
            ToastUtil.showToast("请选择开始时间");
        } else if ("".equals(endDate)) {
            ToastUtil.showToast("请选择结束时间");
        }else if (type==0&& btv_endDateStr1.getText().toString().equals("")) {
            ToastUtil.showToast("请选择类型");
        } else {

            // Request body: the trimmed field texts, the annex JSON built in saveFile, and the
            // leave-type id.
            Map postInfo = new HashMap<>();
            postInfo.put("reason", reason);
            postInfo.put("startDateStr", startDate);
            postInfo.put("endDateStr", endDate);
            postInfo.put("duration", duration);
            postInfo.put("destination", destination);
            postInfo.put("annex", img);
            postInfo.put("applyType",applyType+"");

            // userId and collegeId come from askServer's post info, and teamId from the launching
            // intent.
            Map baseExt = new HashMap<>();
            baseExt.put("userId", askServer.getPostInfo().get("userId"));
            baseExt.put("collegeId", askServer.getPostInfo().get("collegeId"));
            baseExt.put("teamId", getIntent().getStringExtra("teamId"));
            askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/cloudClass/leaveApply/insert", postInfo, baseExt, new AskServer.OnResult() {
                @Override
                public void fail(Call call, IOException e, Response response) {
                    onFailer(call, e, response);
                }

                @Override
                public void success(Object obj) {
                    ApiResultEntity entity = (ApiResultEntity) obj;
                    // Only code 200 counts as success. It clears the shared file list so the next
                    // form starts empty, then returns RESULT_OK with this screen's intent.
                    if (entity.getCode() == 200){
                        ToastUtil.showToast("提交成功");
                        PickerManager.getInstance().files.clear();
                        setResult(Activity.RESULT_OK,getIntent());
                        finish();
                    }else {
                        // Any other code goes to apiNotDone, and the form stays open with its
                        // input.
                        apiNotDone(entity);
                    }
                }

                @Override
                public void complete() {

                }
            }, 0);
        }

    }

    /**
     * Fills the given field with the picked moment as yyyy-MM-dd HH:mm. The selectable range runs
     * from 1900 to the same day one year from today.
     */
    private void showDatePicker(final BaseTextView tv) {
        //回收键盘
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);

        Calendar startTime = Calendar.getInstance();
        // Calendar months count from 0, so the earliest selectable day is 1 January 1900.
        startTime.set(1900, 0, 1);
        Calendar endTime = Calendar.getInstance();
        // Same month and day, one year on from the current date.
        endTime.set(endTime.get(endTime.YEAR) + 1, endTime.get(endTime.MONTH), endTime.get(endTime.DAY_OF_MONTH));
        WheelPickerHelper wwzH = new WheelPickerHelper();
        wwzH.showTimePicker(activity, startTime, endTime, true, true, true, true, true, false
                , new OnTimeSelectListener() {

                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String newDate = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm");
                        tv.setText(newDate);
                        // Duration is asked for only when both fields hold text. Appending :00
                        // turns 2024-05-01 08:30 into 2024-05-01 08:30:00 for the server, and the
                        // reply is shown as returned.
                        if (!btv_startDateStr.getText().toString().equals("") && !btv_endDateStr.getText().toString().equals("")) {
                            Map param = askServer.getPostInfo();
                            param.put("startTime", btv_startDateStr.getText().toString().trim()+":00");
                            param.put("endTime", btv_endDateStr.getText().toString().trim()+":00");
                            param.put("teamId", getIntent().getStringExtra("teamId"));
                            requestGetData(param, "/smartoffice/mobilesign/getApplyDuration", new RequestData() {
                                @Override
                                public void onObject(Object obj) {
                                    btv_duration.setText(StringUtil.formatNullTo_(obj));
                                }
                            });
                        }
                    }
                });
    }


    /**
     * 两个时间之间相差的小时数（保留两位小数）
     */
    public static Double dateDiff(String startTime, String endTime, String format, String unit) throws ParseException {
        //固定按 yyyy-MM-dd HH:mm 解析
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // 获得两个时间相差的分钟数
        Date d1 = sd.parse(startTime);
        // Both strings are parsed with the fixed yyyy-MM-dd HH:mm pattern, so input in any other
        // shape throws ParseException.
        Date d2 = sd.parse(endTime);
        Integer diff = getDatePoor(d1, d2);
        // Minutes become hours, rounded half up to two places: 90 minutes gives 1.5, and 100
        // minutes gives 1.6667, which rounds to 1.67.
        Double second = new BigDecimal(diff / 60.0).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return second;
    }

    /**
     * Returns whole minutes from start to end, truncated toward zero, and negative when end comes
     * before start.
     */
    public static Integer getDatePoor(Date startDate, Date endDate) {
        long diff = endDate.getTime() - startDate.getTime();
        long day = diff / (24 * 60 * 60 * 1000);
        long hour = (diff / (60 * 60 * 1000) - day * 24);
        long min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
        // The result is milliseconds divided by 1000 and then by 60: 5,430,000 ms gives 5430 s,
        // which gives 90 minutes.
        Long seconds = diff / 1000;
        Long min1 = seconds / 60;
        return min1.intValue();
    }

}
