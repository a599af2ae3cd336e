/*
 * Android screen for adding or editing one article record of the user's personal space. initData
 * parses the JSON "data" extra into cMap and fills the form from it; a non-null cMap selects the
 * update endpoint on save, a null one selects insert. The save action in the title header checks
 * the required fields, merges the form values over cMap and posts them. On success it sets
 * RESULT_OK, broadcasts a refresh event over RxBus and finishes. Tapping the creation time opens a
 * wheel picker that writes the chosen moment back into tv_createTime.
 */
package com.pribetro.school.view.wode.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ActivityAddArticle extends BaseActivity {

    private EditText et_num;
    private EditText et_title;
    private EditText et_published;
    private EditText et_number;
    private EditText et_content;
    private EditText et_url;
    private TextView tv_createTime;
    /**
     * Record parsed from the "data" extra; its keys are sent back on save, so fields the form does
     * not show stay in the update request.
     */
    private Map cMap;
    SwitchCompat sc_isEnable;
    /**
     * Holds "1" or "0"; the save handler recomputes it from the switch, so the value loaded in
     * initData never reaches the request unchanged.
     */
    private String isShare = "0";
    private RelativeLayout rl_gongxianglayout;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_article);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("我的文章", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only title, number, published and content are required; the first one that is
                // empty after trimming shows its own hint as the toast and stops the save. num and
                // url may be left blank.
                if ("".equals(et_title.getText().toString().trim())) {
                    ToastUtil.showToast(et_title.getHint());
                    return;
                }
                if ("".equals(et_number.getText().toString().trim())) {
                    ToastUtil.showToast(et_number.getHint());
                    return;
                }
                if ("".equals(et_published.getText().toString().trim())) {
                    ToastUtil.showToast(et_published.getHint());
                    return;
                }
                if ("".equals(et_content.getText().toString().trim())) {
                    ToastUtil.showToast(et_content.getHint());
                    return;
                }

                Map info = askServer.getPostInfo();
                Map map = new HashMap();
                String url;
                // cMap is copied before the form values are put, so edited fields override the
                // loaded ones while any other loaded keys pass through as they were.
                if (cMap != null) {//更新
                    map.putAll(cMap);
                    url = "/app/myinfo/article/updateEntity";
                } else {
                    url = "/app/myinfo/article/insertEntity";
                }
                map.put("num", et_num.getText().toString().trim());
                map.put("title", et_title.getText().toString().trim());
                map.put("published", et_published.getText().toString().trim());
                map.put("number", et_number.getText().toString().trim());
                map.put("content", et_content.getText().toString().trim());
                map.put("url", et_url.getText().toString().trim());
                map.put("createTime", tv_createTime.getText().toString().trim());
                if (sc_isEnable.isChecked()) {
                    isShare = "1";
                } else {
                    isShare = "0";
                }
                map.put("isShare", isShare);
                // A personId extra is attached to the request and forces isShare to "1",
                // overriding the switch state written just above.
                if (getIntent().getStringExtra("personId") != null) {
                    map.put("personId", getIntent().getStringExtra("personId"));
                    map.put("isShare", "1");
                }
                // The callback runs only on success; the RxBus NameListBean event lets other
                // screens reload their article lists before this one closes.
                requestPostData(info, map, url, new RequestData() {
                    @Override
                    public void onObject(Object extraData) {
                        ToastUtil.showToast("提交成功");
                        setResult(RESULT_OK);
                        RxBus.getInstance().post(new NameListBean("1", "个人空间文章界面通知刷新"));
                        finish();
                    }
                });
            }
        });
        et_num = findViewById(R.id.et_num);
        et_title = findViewById(R.id.et_title);
        et_published = findViewById(R.id.et_published);
        et_number = findViewById(R.id.et_number);
        tv_createTime = findViewById(R.id.tv_createTime);
        et_content = findViewById(R.id.et_content);
        et_url = findViewById(R.id.et_url);
        sc_isEnable = findViewById(R.id.sc_isEnable);
        rl_gongxianglayout = findViewById(R.id.rl_gongxianglayout);
        SwitchHelper swh = new SwitchHelper(sc_isEnable);
        swh.setClassicalStyle();
        // Default creation time for a new article; initData replaces it with the stored createTime
        // when a record is being edited.
        tv_createTime.setText("" + DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_createTime, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // A null map from the "data" extra leaves the form empty with the current time and keeps
        // cMap null, so the save goes to insertEntity.
        Map map = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        cMap = map;
        if (map != null) {
            et_num.setText(StringUtil.formatNullTo_(map.get("num")));
            et_title.setText(StringUtil.formatNullTo_(cMap.get("title")));
            et_published.setText(StringUtil.formatNullTo_(cMap.get("published")));
            et_number.setText(StringUtil.formatNullTo_(cMap.get("number")));
            et_content.setText(StringUtil.formatNullTo_(cMap.get("content")));
            tv_createTime.setText(StringUtil.formatNullTo_(cMap.get("createTime")));
            et_url.setText(StringUtil.formatNullTo_(cMap.get("url")));
            isShare = StringUtil.formatNullTo_(cMap.get("isShare"));
            // The switch is on only when the stored isShare is exactly "1"; any other value,
            // including a missing one, leaves it off.
            if ("1".equals(StringUtil.formatNullTo_(cMap.get("isShare")))) {
                sc_isEnable.setChecked(true);
            } else {
                sc_isEnable.setChecked(false);
            }
        }
        // The share row is shown only when personId equals the stored memberId; without a personId
        // extra its visibility is left as the layout sets it.
        if (getIntent().getStringExtra("personId") != null) {
            if (SPUtil.getInstance().getValue("memberId", "").equals(getIntent().getStringExtra("personId"))){
                rl_gongxianglayout.setVisibility(View.VISIBLE);
            }else{
                rl_gongxianglayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // tv_createTime is the only view handled here; it was registered in bindListener.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_createTime:
                showTimePicker();
                break;
        }
    }

    /**
     * 选择日期
     */
    private void showTimePicker() {
        String timeInfo = getIntent().getStringExtra("sTime");
        Calendar cStart = Calendar.getInstance();
        // Calendar months count from 0, so this start is 1 January 1910, keeping the current time
        // of day.
        cStart.set(1910, 0, 1);
        // The picker range ends at the current moment, so a creation time later than now cannot be
        // chosen.
        Calendar cEnd = Calendar.getInstance();
        WheelPickerHelper wheelHelper = new WheelPickerHelper();
        wheelHelper.showTimePicker(activity, cStart, cEnd, true, true, true, true, true, true, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Uses the same pattern as the default time, so createTime keeps one format
                // whether it was picked or left at now.
                String showTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd HH:mm:ss");

                tv_createTime.setText(showTime);
            }
        });
    }
}
