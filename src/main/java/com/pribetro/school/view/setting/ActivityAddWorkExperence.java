/*
 * Provides a form screen for adding or editing one work-experience record for an organisation
 * member. Setup reads ids and an optional JSON record from the launching intent; when a record is
 * given, its values fill the form and the later save becomes an update rather than an insert.
 * Setup also fetches the industry option list from the server for a one-column picker. Dates come
 * from a wheel date picker, and duty and job title come back from a selection activity. Name-like
 * fields keep their display text in the view while the matching id is stored as the view's tag,
 * and save reads both back into the request body.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.lx.ActivityTitlePostTypeSetting;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityAddWorkExperence extends BaseActivity{

    private RelativeLayout back;
    private RelativeLayout right;
    private BaseTextView activity_addexper_startTime;
    private BaseTextView activity_addexper_endTime;
    private BaseEditText activity_addexper_dwname;
    private BaseTextView activity_addexper_hangye;
    private BaseTextView activity_addexper_zhiwu;
    private BaseTextView activity_addexper_zhicheng;
    private BaseEditText activity_addexper_des;
    private BaseEditText activity_addexper_chengjiu;
    private SwitchCompat activity_addexper_haiwai;

    /**
     * All three ids start as empty text and are replaced in initData. A missing extra still
     * becomes a non-null string there, the four characters "null", through string concatenation.
     */
    private String userId = "";
    private String collegeId = "";
    private String memberId = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_workexper);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        right = (RelativeLayout) findViewById(R.id.ui_header_titleBar_rightrl);
        activity_addexper_startTime = (BaseTextView) findViewById(R.id.activity_addexper_startTime);
        activity_addexper_endTime = (BaseTextView) findViewById(R.id.activity_addexper_endTime);
        activity_addexper_dwname = (BaseEditText) findViewById(R.id.activity_addexper_dwname);
        activity_addexper_hangye = (BaseTextView) findViewById(R.id.activity_addexper_hangye);
        activity_addexper_zhiwu = (BaseTextView) findViewById(R.id.activity_addexper_zhiwu);
        activity_addexper_zhicheng = (BaseTextView) findViewById(R.id.activity_addexper_zhicheng);
        activity_addexper_des = (BaseEditText) findViewById(R.id.activity_addexper_des);
        activity_addexper_chengjiu = (BaseEditText) findViewById(R.id.activity_addexper_chengjiu);
        activity_addexper_haiwai = (SwitchCompat) findViewById(R.id.activity_addexper_haiwai);
        new SwitchHelper(activity_addexper_haiwai).setClassicalStyle();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_addexper_startTime, true);
        setClickListener(activity_addexper_endTime, true);
        setClickListener(activity_addexper_hangye, true);
        setClickListener(activity_addexper_zhiwu, true);
        setClickListener(activity_addexper_zhicheng, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userId") + "";
        collegeId = getIntent().getStringExtra("collegeId") + "";
        memberId = getIntent().getStringExtra("memberId") + "";
        // A null map here means an add; a non-null map means an edit. The same field later decides
        // whether save inserts or updates and whether an "id" is sent.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if(data != null){
            setData(data);
        }
        // Fetched on every open, so the industry picker works for both adding and editing.
        getConfigData5();
    }

    /**
     * Holds the industry options as the body of the model-5 config response. It stays null until
     * that response succeeds, and showConfigPicker treats null as still loading.
     */
    private List hangye;
    /**
     * Asks the config endpoint for model 5 using the common post info as base parameters. A 200
     * answer stores the body as a list in hangye; other codes go to apiNotDone and failures go to
     * onFailer. No loading indicator is shown, so the form stays usable while this runs.
     */
    private void getConfigData5() {
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        params.put("model", 5);
        askServer.request_get(activity, "api", AskServer.url_pro + "/common/config/getConfigDetailByModel", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object o) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) o;
                if (apiResultEntity.getCode() == 200) {
                    hangye = objToList(apiResultEntity.getBody());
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
     * The record being edited, parsed from the "data" extra. Its "id" entry is copied into the
     * save request.
     */
    private Map data;

    private void getData() {
        showLoading();
        Map params = askServer.getPostInfo();
        params.put("lookUserId", userId);
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repast/health/result/get", params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object o) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) o;
                if(apiResultEntity.getCode() == 200){
                    setData(objToMap(apiResultEntity.getBody()));
                }else{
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
     * Fills every form field from a record map. Each displayed name gets its id in the tag:
     * "industryName" with "industry", "duty" with "dutyId", and "jobTitleName" with "jobTitleId".
     * Save reads those tags back, so an edit that leaves a field untouched resubmits the original
     * id.
     */
    private void setData(Map data) {
        // An empty map leaves the form at its layout defaults.
        if (data.isEmpty()) {
            return;
        }
        activity_addexper_startTime.setText(StringUtil.formatNullTo_(data.get("startDate") + ""));
        activity_addexper_endTime.setText(StringUtil.formatNullTo_(data.get("endDate") + ""));
        activity_addexper_dwname.setText(StringUtil.formatNullTo_(data.get("companyName") + ""));
        activity_addexper_hangye.setText(StringUtil.formatNullTo_(data.get("industryName") + ""));
        // The tag is built with string concatenation, so a missing key becomes the text "null".
        // That text is what save would send if the user never picks an industry.
        activity_addexper_hangye.setTag(data.get("industry") + "");
        activity_addexper_zhiwu.setText(StringUtil.formatNullTo_(data.get("duty") + ""));
        activity_addexper_zhiwu.setTag(data.get("dutyId") + "");
        activity_addexper_zhicheng.setText(StringUtil.formatNullTo_(data.get("jobTitleName") + ""));
        activity_addexper_zhicheng.setTag(data.get("jobTitleId") + "");
        activity_addexper_des.setText(StringUtil.formatNullTo_(data.get("dutyDesc") + ""));
        activity_addexper_chengjiu.setText(StringUtil.formatNullTo_(data.get("workAchievement") + ""));
        // Only the exact text "1" turns the switch on. "0", a missing key (read as "null") or any
        // other value turns it off.
        String returnees = data.get("returnees") + "";
        if(returnees.equals("1")){
            activity_addexper_haiwai.setChecked(true);
        }else{
            activity_addexper_haiwai.setChecked(false);
        }
    }

    /**
     * Shows the option maps' "value" entries in a single-column wheel. The chosen row index points
     * back into srcList, so the list passed in must not change while the picker is open. The
     * keyboard is hidden first so it does not cover the wheel.
     */
    private void showConfigPicker(List srcList, TextView textView) {
        inputManager.hideSoftInput(100);
        // A null or empty list means the config request has not succeeded yet. The method shows a
        // loading toast and opens no picker.
        if (srcList == null || srcList.size() == 0) {
            ToastUtil.showToast("数据加载中...");
            return;
        }
        List list = new ArrayList();
        for (int i = 0; i < srcList.size(); i++) {
            list.add(((Map) srcList.get(i)).get("value")+"");
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the selected row. For example, with srcList of [{key:"3",
                // value:"A"}, {key:"7", value:"B"}], choosing row 1 shows "B" and stores tag "7".
                Map cace = (Map) srcList.get(options1);
                textView.setText(cace.get("value")+"");
                textView.setTag(cace.get("key")+"");
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click before this screen dispatches on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl://返回
                finish();
                break;
            // The right header button acts as save.
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_addexper_startTime:
                showDatePicker(activity_addexper_startTime);
                break;
            case R.id.activity_addexper_endTime:
                showDatePicker(activity_addexper_endTime);
                break;
            case R.id.activity_addexper_hangye:
                showConfigPicker(hangye, activity_addexper_hangye);
                break;
            // Duty and job title are both chosen in ActivityTitlePostTypeSetting in selection
            // mode. Request code 1 marks a duty pick and 2 a job-title pick, and onActivityResult
            // uses these codes to know which field to fill.
            case R.id.activity_addexper_zhiwu:
                Intent intent = new Intent(activity, ActivityTitlePostTypeSetting.class);
                intent.putExtra("isSelect", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.activity_addexper_zhicheng:
                intent = new Intent(activity, ActivityTitlePostTypeSetting.class);
                intent.putExtra("isSelect", 1);
                // The extra "content" = 1 is what makes the shared selection screen differ for the
                // job-title request. It is the only difference from the duty request above.
                intent.putExtra("content", 1);
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * Picks up the selection screen's result, a JSON "data" extra holding "postName" and "id". The
     * name goes to the field text and the id to its tag. A cancelled result, a missing intent or
     * an empty map leaves the field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            if (map == null || map.isEmpty()) {
                return;
            }
            activity_addexper_zhiwu.setText(StringUtil.formatNullTo_(map.get("postName")));
            activity_addexper_zhiwu.setTag(StringUtil.formatNullTo_(map.get("id")));
        }else if(requestCode == 2 && resultCode == RESULT_OK){
            if (data == null) {
                return;
            }
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            if (map == null || map.isEmpty()) {
                return;
            }
            activity_addexper_zhicheng.setText(StringUtil.formatNullTo_(map.get("postName")));
            activity_addexper_zhicheng.setTag(StringUtil.formatNullTo_(map.get("id")));
        }
    }

    /**
     * Opens a wheel date picker and writes the chosen day into the given text view. The text is
     * written as four-digit year, month and day joined by hyphens, which is the same text save
     * sends as startDate or endDate.
     */
    private void showDatePicker(BaseTextView textView) {
        InputManager manager = new InputManager(activity);
        manager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1900. The end bound is the current
        // moment, so future dates cannot be chosen.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String text = "";
                // The empty initial value is always overwritten by the formatted date.
                text = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(text);
            }
        });

    }

    /**
     * Builds the record from the current form and sends it. It uses the view text for dates,
     * company, duty, job title, description and achievement, and the view tags for the industry,
     * duty and job-title ids. It does no validation, so empty or "null" values are sent as they
     * are.
     */
    private void save(){
        Map postItem = new HashMap();
        String startDate = activity_addexper_startTime.getText().toString();
        String endDate = activity_addexper_endTime.getText().toString();
        String companyName = activity_addexper_dwname.getText().toString();
        String industry = activity_addexper_hangye.getTag() + "";
        String duty = activity_addexper_zhiwu.getText().toString();
        String dutyId = activity_addexper_zhiwu.getTag() + "";
        String jobTitleName = activity_addexper_zhicheng.getText().toString();
        String jobTitleId = activity_addexper_zhicheng.getTag() + "";
        String dutyDesc = activity_addexper_des.getText().toString();
        String workAchievement = activity_addexper_chengjiu.getText().toString();
        boolean haiwai = activity_addexper_haiwai.isChecked();
        String returnees = "";
        // The switch is mapped to "1" when checked and "0" otherwise, the same values setData
        // reads.
        if(haiwai){
            returnees = "1";
        }else{
            returnees = "0";
        }
        // Only an edit carries the record's "id". Without it the server receives a new record.
        if(data != null){
            postItem.put("id", data.get("id"));
        }
        postItem.put("memberId", memberId);
        // memberType is always sent as "1" from this screen.
        postItem.put("memberType", "1");
        postItem.put("collegeId", collegeId);
        postItem.put("startDate", startDate);
        postItem.put("endDate", endDate);
        postItem.put("companyName", companyName);
        postItem.put("industry", industry);
        postItem.put("duty", duty);
        postItem.put("dutyId", dutyId);
        postItem.put("jobTitleName", jobTitleName);
        postItem.put("jobTitleId", jobTitleId);
        postItem.put("dutyDesc", dutyDesc);
        postItem.put("workAchievement", workAchievement);
        postItem.put("returnees", returnees);//是否回国人员

        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        // The query parameter collegeId always comes from the intent, even on an insert, where the
        // body value below differs.
        params.put("collegeId", collegeId);
        String method = "";
        String uri = "";
        if(data == null){
            // On insert, the body's collegeId set above is replaced by the stored "collegeIdTwo"
            // preference. If that preference is missing, the default is empty text.
            postItem.put("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));
            // The method name chooses how the map goes out: POST to the insert path for a new
            // record, PUT to the update path for an existing one.
            method = "POST_CONTENT";
            uri = "/app/orgMember/insertWorkExp";
        }else{
            method = "PUT_CONTENT";
            uri = "/app/orgMember/updateWorkExp";
        }
        showLoading();
        askServer.request_content(activity, method, "api", AskServer.url_pro + uri, postItem, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object o) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) o;
                // Success sets RESULT_OK before finishing, so the calling screen can tell a saved
                // record from a plain back press, which finishes without a result.
                if(apiResultEntity.getCode() == 200){
                    ToastUtil.showToast("保存成功");
                    setResult(RESULT_OK);
                    finish();
                }else{
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                // The loading indicator shown before the request is cleared here for both success
                // and failure.
                stopLoading();
            }
        }, 0);

    }
}
