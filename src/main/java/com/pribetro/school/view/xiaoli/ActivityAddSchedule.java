/*
 * Creates or edits a calendar schedule entry with a title, description, time and media
 * attachments, then posts it to the server. initData decides the mode: when the "data" extra
 * parses, the fields are prefilled from it and the entry is kept in cMap; otherwise the time
 * defaults to now. Tapping the time opens a wheel date-time picker, and picked media arrive
 * through onActivityResult into the attachment container. The save button validates the input,
 * builds the request and closes the screen with RESULT_OK once the server answers.
 */
package com.pribetro.school.view.xiaoli;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.ChooseMedia;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityAddSchedule extends BaseActivity {

    private EditText et_title;
    private TextView tv_time;
    private EditText et_description;
    private ChooseMedia activity_wxsb_cm;
    private MediaContainer activity_wangong_mc_hou;

    /**
     * Holds the schedule being edited, parsed from the "data" extra; null means a new entry, and
     * "id" is the only value the save step reads from it.
     */
    private Map cMap;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_schedule);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("新建日程", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and description are required; a field that is blank after trimming shows
                // its own hint as the toast and stops the save.
                if ("".equals(et_title.getText().toString().trim())) {
                    ToastUtil.showToast(et_title.getHint());
                    return;
                }
                if ("".equals(et_description.getText().toString().trim())) {
                    ToastUtil.showToast(et_description.getHint());
                    return;
                }
                Map params = askServer.getPostInfo();
                Map data = new HashMap();
                // Only an edited entry carries an id, and both new and edited entries go to the
                // same insert endpoint.
                if (cMap !=null){
                    data.put("id", cMap.get("id"));
                }
                data.put("title", et_title.getText().toString().trim());
                data.put("description", et_description.getText().toString().trim());
                // The time is sent as the label's current text: "yyyy-MM-dd HH:mm" when set by
                // initData or the picker, or the stored entry's own text when editing.
                data.put("time", tv_time.getText().toString().trim());
                data.put("attached", JsonHelper.getInstance().listToJson(activity_wangong_mc_hou.getPureList()));
                showLoading();
                requestPostData(params,data,"/app/kalendar/myschedule/insert",new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("创建成功");
                        // The result carries no data, so the caller learns only that a save
                        // succeeded.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }
        });
        et_title = findViewById(R.id.et_title);
        tv_time = findViewById(R.id.tv_time);
        et_description = findViewById(R.id.et_description);
        activity_wangong_mc_hou = findViewById(R.id.activity_wangong_mc_hou);
        activity_wxsb_cm = (ChooseMedia) findViewById(R.id.activity_wxsb_cm);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Makes the time label clickable; taps reach onClick below, which opens the picker.
        setClickListener(tv_time,true);
        activity_wxsb_cm.init(activity);
        activity_wangong_mc_hou.setShowAdd(false);
        activity_wangong_mc_hou.setDelResId(R.drawable.delred);
        activity_wangong_mc_hou.setShowDelIcon(true);
        activity_wangong_mc_hou.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer mk, List imgVideoDatas, int position, Map itemMap) {
                mk.showMedia(imgVideoDatas, position, itemMap);
            }

            @Override
            public void onDelete(MediaContainer mk, List imgVideoDatas, Map itemMap) {
                mk.delMedia(imgVideoDatas, itemMap);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // This is the default for a new entry and is overwritten just below when an existing entry
        // is being edited.
        tv_time.setText(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm"));
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (cMap!=null){
            et_title.setText(StringUtil.formatNullTo_(cMap.get("title")));
            et_description.setText(StringUtil.formatNullTo_(cMap.get("description")));
            tv_time.setText(StringUtil.formatNullTo_(cMap.get("time")));
            // The stored attachments string is reshaped by StringUtil before JSON parsing; when
            // the parsed list is null or empty, the container keeps its current content.
            List dataList = JsonHelper.getInstance().jsonToList(StringUtil.disloadLayerOfList(StringUtil.formatNullTo_(cMap.get("attached"))));
            if (dataList != null && dataList.size() > 0) {
                activity_wangong_mc_hou.clearData();
                activity_wangong_mc_hou.addAll(dataList);
                activity_wangong_mc_hou.getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_time) {
            showDatePicker(tv_time);
        }
    }

    private void showDatePicker(TextView tv) {
        Calendar startTime = Calendar.getInstance();
        // Calendar months are zero-based, so this sets 1 January 1900, while the time of day stays
        // at the current one.
        startTime.set(1900, 0, 1);
        Calendar endTime = Calendar.getInstance();
        // The upper limit is ten years after the current moment.
        endTime.add(Calendar.YEAR, 10);
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startTime, endTime, true, true, true, true, true, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // This uses the same pattern as the default set in initData, so the saved time
                // text keeps one format.
                tv.setText(DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd HH:mm"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the attachments unchanged; this container is never
        // hidden in this screen, so unlike the explanation screen no visibility change is needed.
        if (resultCode != Activity.RESULT_OK)
            return;
        activity_wxsb_cm.handOnActivityResult(activity_wangong_mc_hou, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia.CallBack() {
            @Override
            public void onComplete(List<Map> imgVideoData) {

            }
        });
    }
}
