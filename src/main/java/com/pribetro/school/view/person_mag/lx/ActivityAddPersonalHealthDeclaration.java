/*
 * Shows one day's health declaration as a form of symptom check boxes, a temperature input, a
 * remark and a handling opinion, and either submits it or shows it read-only. The integer intent
 * extra "page" picks the mode: 1 is a read-only detail in which only the handling opinion is sent;
 * 2 handles the person given by the "personId" extra and becomes read-only for any day but today;
 * any other value handles the caller's own declaration. initData fills the date, loads the saved
 * declaration for it through getData, and asks the server whether two extra symptom boxes appear.
 * The check-box listeners keep the "normal" box exclusive with every symptom box, and picking a
 * new date reloads the form.
 */
package com.pribetro.school.view.person_mag.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

//个人健康申报
public class ActivityAddPersonalHealthDeclaration extends BaseActivity {

    private CheckBox cb_isCough;
    private CheckBox cb_isHeadache;
    private CheckBox cb_isNormal;
    private CheckBox cb_isNose;
    private CheckBox cb_isThroat;
    /**
     * Sent and loaded under the key isNasal; shown or hidden together with cb_saibu by the server
     * check in initData.
     */
    private CheckBox cb_paozhen;
    /**
     * Sent and loaded under isBody; its visibility also decides whether the isNasal and isBody
     * keys go into the save request.
     */
    private CheckBox cb_saibu;
    /**
     * Loaded from the isHot key; while checked, the temperature input and its label are visible
     * and a temperature must be entered before saving.
     */
    private CheckBox cb_temp;
    /**
     * Handling opinion, filled from the "handle" key and posted to sendOpinions when btv_save is
     * clicked.
     */
    private BaseEditText bet_handle;
    private BaseEditText bet_remark;
    private BaseEditText bet_temp;
    private BaseTextView btv_declareDate;
    private BaseTextView btv_save;
    private BaseTextView btv_temp;
    /**
     * Set visible only in page 1 mode; in other modes it keeps the visibility the layout gives it.
     */
    private LinearLayout ll_clyj;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_personal_health_declaration);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Page 1 gets a plain title; every other value, including a missing extra (default 0),
        // gets a header with a save action.
        if(getIntent().getIntExtra("page",0)==1){
            setTitleHeader("健康申报详情");
        }else {
            setTitleHeader("健康申报", "保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A temperature is required only while its box is checked; trim makes a text
                    // of only spaces count as empty.
                    if(cb_temp.isChecked()&&"".equals(bet_temp.getText().toString().trim())){
                        ToastUtil.showToast("请输入体温");
                        return;
                    }
                    // askServer supplies the base map and the form fields go into a separate body
                    // map p, both handed to requestPostData.
                    Map<String, Object> map = askServer.getPostInfo();
                    Map<String, Object> p = new HashMap<>();
                    // Each symptom flag is 1 when checked and 0 otherwise, and every matching
                    // ...Type key is sent as 0.
                    p.put("isCough", cb_isCough.isChecked()?1:0);
                    p.put("isCoughType", 0);
                    p.put("isHeadache", cb_isHeadache.isChecked()?1:0);
                    p.put("isHeadacheType", 0);
                    p.put("isNormal", cb_isNormal.isChecked()?1:0);
                    p.put("isNormalType", 0);
                    p.put("isNose", cb_isNose.isChecked()?1:0);
                    p.put("isNoseType", 0);
                    p.put("isThroat", cb_isThroat.isChecked()?1:0);
                    p.put("isThroatType", 0);
                    // Both extra boxes change visibility together in the initData callback, so
                    // checking one of them is enough to decide whether both keys are sent or
                    // neither.
                    if(cb_saibu.getVisibility()==View.VISIBLE){
                        p.put("isNasal", cb_paozhen.isChecked()?1:0);
                        p.put("isNasalType", 0);
                        p.put("isBody", cb_saibu.isChecked()?1:0);
                        p.put("isBodyType", 0);
                    }
                    // An unchecked box sends no temp key, even if text is still in the hidden
                    // input.
                    if(cb_temp.isChecked()){
                        p.put("temp",bet_temp.getText().toString().trim());
                        p.put("isHotType", 0);
                    }
                    p.put("remark",bet_remark.getText().toString().trim());
                    String url;
                    // Page 2 posts for the student in the personId extra, sending the date as
                    // createTime and the temperature text also as isHot; the other modes send the
                    // date as declareDate to the member endpoint.
                    if(getIntent().getIntExtra("page",0)==2){
                        p.put("createTime",btv_declareDate.getText().toString().trim());
                        p.put("personId",getIntent().getStringExtra("personId"));
                        p.put("isHot",bet_temp.getText().toString().trim());
                        url="/app/stuManage/healthManage/declareByStudentId";
                    }else {
                        p.put("declareDate",btv_declareDate.getText().toString().trim());
                        url="/app/healthManage/member/declare";
                    }
                    // On success the caller gets RESULT_OK and the screen closes.
                    requestPostData(map, p, url, new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            ToastUtil.showToast("操作成功");
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                }
            });
        }
        // The views are looked up after the header is built; the save listener reads them only
        // when clicked, by which time they are assigned.
        bet_handle = (BaseEditText) findViewById(R.id.bet_handle);
        btv_save = (BaseTextView) findViewById(R.id.btv_save);
        ll_clyj = (LinearLayout) findViewById(R.id.ll_clyj);
        btv_declareDate = (BaseTextView) findViewById(R.id.btv_declareDate);
        cb_isNormal = (CheckBox) findViewById(R.id.cb_isNormal);
        btv_temp = (BaseTextView) findViewById(R.id.btv_temp);
        cb_temp = (CheckBox) findViewById(R.id.cb_temp);
        cb_isHeadache = (CheckBox) findViewById(R.id.cb_isHeadache);
        cb_isCough = (CheckBox) findViewById(R.id.cb_isCough);
        cb_isThroat = (CheckBox) findViewById(R.id.cb_isThroat);
        cb_isNose = (CheckBox) findViewById(R.id.cb_isNose);
        bet_temp = (BaseEditText) findViewById(R.id.bet_temp);
        bet_remark = (BaseEditText) findViewById(R.id.bet_remark);
        cb_paozhen = (CheckBox) findViewById(R.id.cb_paozhen);
        cb_saibu = (CheckBox) findViewById(R.id.cb_saibu);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Clicks on these two views are handled by the switch in onClick.
        setClickListener(btv_save, true);
        setClickListener(btv_declareDate, true);
        // Checking "normal" clears every symptom box, including temperature, whose own listener
        // then hides the temperature input; unchecking it changes nothing.
        cb_isNormal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_temp.setChecked(false);
                    cb_isHeadache.setChecked(false);
                    cb_isCough.setChecked(false);
                    cb_isThroat.setChecked(false);
                    cb_isNose.setChecked(false);
                    cb_saibu.setChecked(false);
                    cb_paozhen.setChecked(false);
                }
            }
        });
        // Checking temperature also clears "normal"; because the "normal" listener acts only when
        // it becomes checked, clearing it does not clear anything else.
        cb_temp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_isNormal.setChecked(false);
                    bet_temp.setVisibility(View.VISIBLE);
                    btv_temp.setVisibility(View.VISIBLE);
                }else {
                    bet_temp.setVisibility(View.GONE);
                    btv_temp.setVisibility(View.GONE);
                }
            }
        });
        // This and the five listeners after it follow one rule: a symptom box that becomes checked
        // clears "normal", and unchecking a symptom leaves "normal" as it is.
        cb_isHeadache.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_isNormal.setChecked(false);
                }
            }
        });
        cb_isCough.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_isNormal.setChecked(false);
                }
            }
        });
        cb_saibu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_isNormal.setChecked(false);
                }
            }
        });
        cb_paozhen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_isNormal.setChecked(false);
                }
            }
        });
        cb_isThroat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_isNormal.setChecked(false);
                }
            }
        });
        cb_isNose.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    cb_isNormal.setChecked(false);
                }
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Page 1 disables every symptom box, the remark and the temperature, while bet_handle
        // stays editable so an opinion can still be sent.
        if(getIntent().getIntExtra("page",0)==1){
            ll_clyj.setVisibility(View.VISIBLE);
            cb_isHeadache.setEnabled(false);
            cb_temp.setEnabled(false);
            cb_isCough.setEnabled(false);
            cb_isNormal.setEnabled(false);
            cb_isNose.setEnabled(false);
            cb_isThroat.setEnabled(false);
            bet_remark.setEnabled(false);
            bet_temp.setEnabled(false);
            cb_saibu.setEnabled(false);
            cb_paozhen.setEnabled(false);
        }
        // A "date" extra picks the day; without it the day is today as DateUtil.getToday formats
        // it.
        if(getIntent().getStringExtra("date")!=null){
            btv_declareDate.setText(getIntent().getStringExtra("date"));
        }else {
            btv_declareDate.setText(DateUtil.getToday());
        }
        if(getIntent().getIntExtra("page",0)==2){
            // The day is compared as a string with today's, so both must use the same format; for
            // example, with no "date" extra the two match and the form stays editable, while any
            // other day disables it and swaps in a title without a save action.
            if(!DateUtil.getToday().equals(btv_declareDate.getText().toString().trim())){
                setTitleHeader("健康申报详情");
                cb_isHeadache.setEnabled(false);
                cb_temp.setEnabled(false);
                cb_isCough.setEnabled(false);
                cb_isNormal.setEnabled(false);
                cb_isNose.setEnabled(false);
                cb_isThroat.setEnabled(false);
                bet_remark.setEnabled(false);
                bet_temp.setEnabled(false);
                cb_saibu.setEnabled(false);
                cb_paozhen.setEnabled(false);
            }
        }
        // Loads the stored declaration for the day now shown in btv_declareDate, which is why the
        // date is set first.
        showLoading();
        getData();
        // A separate request decides whether the two extra symptom boxes appear; studentId is
        // added only when LoginStateHelper.isJiaZhang() is true.
        Map<String, Object> map = askServer.getPostInfo();
        map.put("unitType", "0");
        if(LoginStateHelper.isJiaZhang()) {
            map.put("studentId", getIntent().getStringExtra("personId"));
        }
        requestGetData(map, "/app/stuManage/healthManage/isHaveChildrenSymptom", new RequestData() {
            @Override
            public void onObject(Object object) {
                // the two extra symptom options are only shown when the server returns "1"
                if("1".equals(StringUtil.formatNullTo_(object))){
                    cb_saibu.setVisibility(View.VISIBLE);
                    cb_paozhen.setVisibility(View.VISIBLE);
                }else {
                    cb_saibu.setVisibility(View.GONE);
                    cb_paozhen.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Loads the declaration for the shown day from one of three endpoints chosen by "page" and
     * fills every box and text from the returned map; a box is checked only when its value formats
     * to "1", so any other value leaves it unchecked.
     */
    private void getData(){
        Map<String, Object> map = askServer.getPostInfo();
        String url;
        // Page 1 reads by date, personId and collegeId; page 2 reads by studentId and day; any
        // other page reads by date alone.
        if (getIntent().getIntExtra("page", 0) == 1) {
            map.put("date", btv_declareDate.getText().toString().trim());
            map.put("personId", getIntent().getStringExtra("personId"));
            map.put("collegeId", getIntent().getStringExtra("collegeId"));
            url = "/app/healthManage/member/getMHDetailForManage";
        } else if(getIntent().getIntExtra("page", 0) == 2){
            map.put("studentId", getIntent().getStringExtra("personId"));
            map.put("day", btv_declareDate.getText().toString().trim());
            // Page 2 sends its own request and returns early, so it never reaches the shared
            // request at the end; the two callbacks fill the form the same way.
            requestGetData(map, "/app/stuManage/healthManage/getStudentByDate", new RequestData() {
                @Override
                public void onObject(Object object) {
                    Map<String, Object> map = objToMap(object);
                    cb_isCough.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isCough"))));
                    cb_isHeadache.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isHeadache"))));
                    cb_isNormal.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isNormal"))));
                    cb_isNose.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isNose"))));
                    cb_isThroat.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isThroat"))));
                    // setChecked fires the listeners from bindListener, so order matters: if the
                    // server marks both isCough and isNormal as 1, isNormal is applied later and
                    // clears cough, and a later symptom such as isNose being 1 would then clear
                    // normal again.
                    cb_temp.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isHot"))));
                    cb_paozhen.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isNasal"))));
                    cb_saibu.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isBody"))));
                    bet_temp.setText(StringUtil.formatNullTo_(map.get("temp")));
                    bet_remark.setText(StringUtil.formatNullTo_(map.get("remark")));
                    bet_handle.setText(StringUtil.formatNullTo_(map.get("handle")));
                }
            });
            return;
        } else {
            map.put("date", btv_declareDate.getText().toString().trim());
            url = "/app/healthManage/member/getMemberHealthDetail";
        }
        // The shared request serves page 1 and the default mode.
        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                Map<String, Object> map = objToMap(object);
                cb_isCough.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isCough"))));
                cb_isHeadache.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isHeadache"))));
                cb_isNormal.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isNormal"))));
                cb_isNose.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isNose"))));
                cb_isThroat.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isThroat"))));
                cb_temp.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isHot"))));
                cb_paozhen.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isNasal"))));
                cb_saibu.setChecked("1".equals(StringUtil.formatNullTo_(map.get("isBody"))));
                bet_temp.setText(StringUtil.formatNullTo_(map.get("temp")));
                bet_remark.setText(StringUtil.formatNullTo_(map.get("remark")));
                bet_handle.setText(StringUtil.formatNullTo_(map.get("handle")));
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below adds the date picker and
        // sending the opinion.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_declareDate:
                showDatePicker(btv_declareDate);
                break;
            case R.id.btv_save:
                // Sends the handling opinion for the declaration in the "id" extra with collegeId;
                // all values travel in the base map and the body is empty.
                Map<String, Object> map = askServer.getPostInfo();
                map.put("collegeId",getIntent().getStringExtra("collegeId"));
                map.put("handle",bet_handle.getText().toString().trim());
                map.put("id", getIntent().getStringExtra("id"));
                requestPostData(map, new HashMap<String, Object>(), "/app/healthManage/member/sendOpinions", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("操作成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                break;
        }
    }

    /**
     * 选择日期
     */
    private void showDatePicker(final BaseTextView textView) {
        // The soft keyboard is hidden so it does not cover the picker.
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so the earliest selectable day is 1 January 1900. The
        // end is the current moment, so later days can't be picked.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen day is formatted as yyyy-MM-dd, which is what getData sends as date
                // or day.
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(),"yyyy-MM-dd");
                textView.setText(dateStr);
                // Only the form contents reload; the enabled state and the title set in initData
                // stay as they were.
                showLoading();
                getData();
            }
        });
    }
}
