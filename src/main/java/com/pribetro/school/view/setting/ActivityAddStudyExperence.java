/*
 * Screen for entering or editing one education record and sending it to the server. initData reads
 * ids, a type flag and an optional JSON record from the launching Intent. When a record is
 * present, its values fill the form, and save then updates that record by id instead of inserting
 * a new one. Most text views are filled through wheel pickers or a date picker, and several of
 * them also store a key in the view's tag; the department comes back from a separate selection
 * screen through onActivityResult. save reads every field and tag, builds the request body and
 * sends it, closing the screen with RESULT_OK on a 200 code.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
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

/**
 * 添加学习经历
 */
public class ActivityAddStudyExperence extends BaseActivity {
    private BaseEditText activity_addstudyexper_xuewei;
    private BaseEditText activity_addstudyexper_daoshi;
    private RelativeLayout back;
    private RelativeLayout right;

    private BaseTextView activity_addstudyexper_startTime;
    private BaseTextView activity_addstudyexper_endTime;
    private BaseEditText activity_addstudyexper_dwname;
    private BaseEditText activity_addstudyexper_xyname;
    /**
     * The tag of this view holds the config key chosen in showConfigPicker or loaded by setData,
     * and save sends that tag as education.
     */
    private BaseTextView activity_addstudyexper_xueli;
    private BaseEditText activity_addstudyexper_zhuanye;
    /**
     * The text shows the department name, while the tag holds its id, which save sends as faculty.
     */
    private BaseEditText activity_addstudyexper_yuanxi;
    /**
     * The tag receives a code from showXuezhiPicker, but save sends the visible text as eduSystem.
     */
    private BaseTextView activity_addstudyexper_xuezhi;
    private BaseTextView activity_addstudyexper_rxnj;
    private BaseTextView activity_addstudyexper_banji;
    private BaseTextView activity_addstudyexper_bzr_c;
    private BaseEditText activity_addstudyexper_bzr_i;
    private BaseTextView activity_addstudyexper_xueduan;
    /**
     * setData turns the returnees value into this checked state, and save turns it back into "1"
     * or "0".
     */
    private SwitchCompat activity_addstudyexper_haiwai;

    /**
     * The picker currently built by showDatePicker. It is a field because the button listeners
     * inside its custom layout are created before build() returns, and when clicked they must
     * reach the finished picker.
     */
    TimePickerView timePickerView;

    /**
     * Copied from the Intent extra "type". save maps "1" to memberType "1" and "2" to "0". A
     * missing extra becomes the text "null", which matches neither case, so memberType is left
     * out.
     */
    private String type = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_studyexper);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_addstudyexper_xuewei = findViewById(R.id.activity_addstudyexper_xuewei);
        activity_addstudyexper_daoshi = findViewById(R.id.activity_addstudyexper_daoshi);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        activity_addstudyexper_startTime = findViewById(R.id.activity_addstudyexper_startTime);
        activity_addstudyexper_endTime = findViewById(R.id.activity_addstudyexper_endTime);
        activity_addstudyexper_dwname = findViewById(R.id.activity_addstudyexper_dwname);
        activity_addstudyexper_xueduan = findViewById(R.id.activity_addstudyexper_xueduan);
        activity_addstudyexper_rxnj = findViewById(R.id.activity_addstudyexper_rxnj);
        activity_addstudyexper_banji = findViewById(R.id.activity_addstudyexper_banji);
        activity_addstudyexper_bzr_c = findViewById(R.id.activity_addstudyexper_bzr_c);
        activity_addstudyexper_bzr_i = findViewById(R.id.activity_addstudyexper_bzr_i);
        activity_addstudyexper_yuanxi = findViewById(R.id.activity_addstudyexper_yuanxi);
        activity_addstudyexper_xuezhi = findViewById(R.id.activity_addstudyexper_xuezhi);
        activity_addstudyexper_xyname = findViewById(R.id.activity_addstudyexper_xyname);
        activity_addstudyexper_xueli = findViewById(R.id.activity_addstudyexper_xueli);
        activity_addstudyexper_zhuanye = findViewById(R.id.activity_addstudyexper_zhuanye);
        activity_addstudyexper_haiwai = findViewById(R.id.activity_addstudyexper_haiwai);
        // This only sets the style; setData sets the checked state and save reads it.
        SwitchHelper switchHelper = new SwitchHelper(activity_addstudyexper_haiwai);
        switchHelper.setClassicalStyle();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each view registered here is dispatched by its id in onClick; the two title-bar views
        // use the shared header ids.
        setClickListener(back, true);
        setClickListener(right, true);
        setClickListener(activity_addstudyexper_startTime, true);
        setClickListener(activity_addstudyexper_endTime, true);
        setClickListener(activity_addstudyexper_xueli, true);
        setClickListener(activity_addstudyexper_xueduan, true);
        setClickListener(activity_addstudyexper_rxnj, true);
        setClickListener(activity_addstudyexper_banji, true);
        setClickListener(activity_addstudyexper_bzr_c, true);
        setClickListener(activity_addstudyexper_xuezhi, true);
        setClickListener(activity_addstudyexper_yuanxi, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Each extra is prefixed with "", so a missing one becomes the string "null" rather than a
        // null reference.
        userId = "" + getIntent().getStringExtra("userId");
        collegeId = "" + getIntent().getStringExtra("collegeId");
        memberId = "" + getIntent().getStringExtra("memberId");
        type = "" + getIntent().getStringExtra("type");
        // The record to edit arrives as JSON. When a map results, it prefills the form and, kept
        // in the data field, switches save to the update endpoint.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (data != null) {
            setData(data);
        }
        // The config list is requested on every open; until it arrives, the xueli picker shows a
        // toast instead of opening.
        getConfigData6();
    }

    /**
     * The record being edited, or null for a new one. save reads its "id" and chooses insert or
     * update depending on whether this is null.
     */
    private Map data;

    /**
     * 获取学历
     */
    private List xueli;

    /**
     * Loads the config entries for model 6 into xueli. Each entry is read later as a map with
     * "value" for display and "key" for the code. On failure or a non-200 code, xueli keeps its
     * previous value, which is null on first load.
     */
    private void getConfigData6() {
        Map<String, Object> params = new HashMap<>();
        params.putAll(askServer.getPostInfo());
        params.put("model", 6);
        askServer.request_get(activity, "api", AskServer.url_pro + "/common/config/getConfigDetailByModel", params,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object o) {
                        ApiResultEntity result = (ApiResultEntity) o;
                        if (result.getCode() == 200) {
                            xueli = objToList(result.getBody());
                        } else {
                            apiNotDone(result);
                        }
                    }

                    @Override
                    public void complete() {

                    }
                }, 0);
    }

    /**
     * Sent as lookUserId by getData.
     */
    private String userId = "";
    /**
     * Sent in the header of every save request and also in the body when inserting.
     */
    private String collegeId = "";

    /**
     * 获取详情
     */
    private void getData() {
        // The loading indicator shown here is stopped by stopLoading in the complete callback.
        showLoading();

        Map<String, Object> params = askServer.getPostInfo();
        params.put("lookUserId", userId);
        askServer.request_get(activity, "api", AskServer.url_pro + "/app/repast/health/result/get", params,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object o) {
                        ApiResultEntity result = (ApiResultEntity) o;
                        if (result.getCode() == 200) {
                            // A successful body is converted to a map and shown through the same
                            // setData that handles the record from the Intent.
                            setData(objToMap(result.getBody()));
                        } else {
                            apiNotDone(result);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);
    }

    /**
     * Copies a record into the form; an empty map leaves every field untouched. Each value is
     * concatenated with "" first, so a missing key reaches StringUtil.formatNullTo_ as the text
     * "null".
     */
    private void setData(Map body) {
        if (body.isEmpty()) {
            return;
        }
        activity_addstudyexper_startTime.setText(StringUtil.formatNullTo_("" + body.get("startDate")));
        activity_addstudyexper_endTime.setText(StringUtil.formatNullTo_("" + body.get("endDate")));
        activity_addstudyexper_dwname.setText(StringUtil.formatNullTo_("" + body.get("collegeName")));
        activity_addstudyexper_xueduan.setText(StringUtil.formatNullTo_("" + body.get("type")));
        activity_addstudyexper_rxnj.setText(StringUtil.formatNullTo_("" + body.get("sessionName")));
        activity_addstudyexper_banji.setText(StringUtil.formatNullTo_("" + body.get("className")));
        activity_addstudyexper_bzr_i.setText(StringUtil.formatNullTo_("" + body.get("masterName")));
        activity_addstudyexper_yuanxi.setText(StringUtil.formatNullTo_("" + body.get("facultyName")));
        // faculty, the department id, goes into the tag rather than the text. This matches how
        // onActivityResult stores a picked department and how save reads it back.
        activity_addstudyexper_yuanxi.setTag(StringUtil.formatNullTo_(body.get("faculty")));
        activity_addstudyexper_xuezhi.setText(StringUtil.formatNullTo_("" + body.get("eduSystem")));
        activity_addstudyexper_xuewei.setText(StringUtil.formatNullTo_("" + body.get("degree")));
        activity_addstudyexper_daoshi.setText(StringUtil.formatNullTo_("" + body.get("tutor")));
        activity_addstudyexper_xyname.setText(StringUtil.formatNullTo_("" + body.get("campusName")));
        activity_addstudyexper_xueli.setText(StringUtil.formatNullTo_("" + body.get("educationName")));
        // The tag mirrors the key that showConfigPicker would set, so save sends the same
        // education code back when the user does not reopen the picker.
        activity_addstudyexper_xueli.setTag("" + body.get("education"));
        activity_addstudyexper_zhuanye.setText(StringUtil.formatNullTo_("" + body.get("program")));

        // The value is compared as text, so it must print exactly as "1"; any other value,
        // including a missing key, leaves the switch off.
        if (("" + body.get("returnees")).equals("1")) {
            activity_addstudyexper_haiwai.setChecked(true);
        } else {
            activity_addstudyexper_haiwai.setChecked(false);
        }

    }

    /**
     * Copied from the Intent and sent as memberId on every save.
     */
    private String memberId = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 5 is the one selectYuanXi starts with; other codes and cancelled results
        // are ignored.
        if (requestCode == 5 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // The name is shown and the id is kept in the tag for save's faculty; a missing extra
            // becomes the text "null".
            String orgId = "" + data.getStringExtra("orgId");
            String orgName = "" + data.getStringExtra("orgName");
            activity_addstudyexper_yuanxi.setText(orgName);
            activity_addstudyexper_yuanxi.setTag(orgId);
        }

    }

    /**
     * Shows a one-column picker of each entry's "value"; on selection, the text gets that value
     * and the tag its "key". A null or empty list shows a toast and returns, which is what happens
     * before the model 6 config has been delivered.
     */
    private void showConfigPicker(final List<Map> srcList, final TextView textView) {
        inputManager.hideSoftInput(100);
        if (srcList == null || srcList.size() == 0) {
            ToastUtil.showToast("数据加载中...");
            return;
        }
        List<String> item = new ArrayList<>();
        for (int i = 0; i < srcList.size(); i++) {
            item.add("" + srcList.get(i).get("value"));
        }
        new WheelPickerHelper().showOnePicker(activity, item, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 indexes both item and srcList, because item was built in srcList order.
                Map map = srcList.get(options1);
                textView.setText("" + map.get("value"));
                textView.setTag("" + map.get("key"));
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each case matches a view registered in bindListener and opens its picker or screen, or
        // saves or closes.
        switch (view.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            case R.id.activity_addstudyexper_startTime:
                showDatePicker(activity_addstudyexper_startTime);
                break;
            case R.id.activity_addstudyexper_endTime:
                showDatePicker(activity_addstudyexper_endTime);
                break;
            case R.id.activity_addstudyexper_yuanxi:
                selectYuanXi();
                break;
            case R.id.activity_addstudyexper_xueduan:
                showXueduanPicker(activity_addstudyexper_xueduan);
                break;
            case R.id.activity_addstudyexper_rxnj:
                showRxnjPicker(activity_addstudyexper_rxnj);
                break;
            case R.id.activity_addstudyexper_banji:
                showBanjiPicker(activity_addstudyexper_banji);
                break;
            case R.id.activity_addstudyexper_bzr_c:
                break;
            case R.id.activity_addstudyexper_xuezhi:
                showXuezhiPicker(activity_addstudyexper_xuezhi);
                break;
            case R.id.activity_addstudyexper_xueli:
                showConfigPicker(xueli, activity_addstudyexper_xueli);
                break;
            default:
                break;
        }
    }


    /**
     * Opens the organization selection screen in organization mode; the chosen id and name return
     * to onActivityResult under request code 5.
     */
    private void selectYuanXi() {

        Intent intent = new Intent();
        intent.setClass(activity, ActivitySelectMechanismPeople.class);
        intent.putExtra("isOrganization", 1);
        startActivityForResult(intent, 5);
    }


    /**
     * A fixed list of ten stage names. Only the chosen text is stored, with no tag, and save sends
     * it as type.
     */
    private void showXueduanPicker(final TextView tv) {
        inputManager.hideSoftInput(100);
        final List<String> list = new ArrayList<>();
        list.add("幼儿学段");
        list.add("小学学段");
        list.add("初中学段");
        list.add("职高学段");
        list.add("高中学段");
        list.add("预科学段");
        list.add("专科学段");
        list.add("本科学段");
        list.add("硕士学段");
        list.add("博士学段");
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv.setText("" + list.get(options1));
            }
        });
    }

    /**
     * Labels and codes are parallel lists, so picking index 2 sets the third label as text and "3"
     * as the tag.
     */
    private void showXuezhiPicker(final TextView tv) {
        inputManager.hideSoftInput(100);
        final List<String> list = new ArrayList<>();
        list.add("一年制");
        list.add("二年制");
        list.add("三年制");
        list.add("四年制");
        list.add("五年制");
        list.add("六年制");
        final List<String> code = new ArrayList<>();
        code.add("1");
        code.add("2");
        code.add("3");
        code.add("4");
        code.add("5");
        code.add("6");

        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv.setText("" + list.get(options1));
                tv.setTag("" + code.get(options1));
            }
        });
    }

    /**
     * Builds 30 entries in descending order, so index 0 is 30 and index 29 is 1; only the text is
     * kept.
     */
    private void showBanjiPicker(final TextView textView) {
        inputManager.hideSoftInput(100);
        final List<String> list = new ArrayList();
        for (int i = 30; i > 0; i--) {
            list.add(i + "班");
        }
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setText("" + list.get(options1));
            }
        });
    }

    private void showRxnjPicker(final TextView textView) {
        inputManager.hideSoftInput(100);
        // The first element of getCurrentTime is used as the current year. The loop adds it and
        // the 49 years before it, newest first, so index k means that year minus k across 50
        // entries.
        int year = DateUtil.getCurrentTime()[0];
        final List<String> list = new ArrayList();
        for (int i = year; i > year - 50; i--) {
            list.add(i + "级");
        }
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setText("" + list.get(options1));
            }
        });
    }

    /**
     * Builds a new picker for the given view on each call. Submit calls returnData, which hands
     * the wheel date to onTimeSelect, and that writes it into the view as yyyy-MM-dd. The extra
     * timepicker_zj button writes a fixed text instead, so when save reads the view it may hold
     * either a date or that text.
     */
    private void showDatePicker(final BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);//先关闭键盘
        //时间选择器
        final Calendar startTime = Calendar.getInstance();
        // Calendar months are zero-based, so this sets 1 January 1900 as the lower bound. endTime
        // stays at the current moment as the upper bound.
        startTime.set(1900, 0, 1);
        final Calendar endTime = Calendar.getInstance();
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();

        TimePickerView pickerView = wheelPickerHelper.getTimePickerBulider(activity,
                R.layout.pickerview_time_c_zj, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // These views come from the custom layout pickerview_time_c_zj, so the
                        // layout must contain these ids, or the setOnClickListener calls below
                        // would hit null.
                        final Button btnCancel = (Button) v.findViewById(R.id.btnCancel);
                        final Button btnSubmit = (Button) v.findViewById(R.id.btnSubmit);
                        final TextView tvTitle = (TextView) v.findViewById(R.id.tvTitle);
                        btnCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                timePickerView.dismiss();
                            }
                        });
                        //确定-设置
                        btnSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timePickerView.returnData();
                                timePickerView.dismiss();
                            }
                        });
                        //至今
                        TextView timepickerZj = (TextView) v.findViewById(R.id.timepicker_zj);
                        timepickerZj.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                textView.setText("至今");
                                timePickerView.dismiss();
                            }
                        });

                    }
                }, startTime, endTime, true, true, true, false, false,
                false, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (date.getTime() > endTime.getTimeInMillis()) {
                            timePickerView.setDate(endTime);
                        }
                        if (date.getTime() < startTime.getTimeInMillis()) {
                            timePickerView.setDate(startTime);
                        }
                        String dateValue = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(dateValue);
                    }
                }).build();
        // This must be assigned before show(), because the cancel, submit and timepicker_zj
        // listeners reach the picker only through this field.
        timePickerView = pickerView;
        wheelPickerHelper.setTimePickerCyclic(pickerView, false, false, false,
                true, true, true);
        // The wheels open at the current moment, which is also the upper bound, whatever the view
        // already shows.
        timePickerView.setDate(Calendar.getInstance());
        timePickerView.show();
    }

    /**
     * Reads the form as it stands, builds the body and header, and sends them to the insert or
     * update endpoint depending on data.
     */
    private void save() {
        Map<String, Object> params = new HashMap<>();
        String startDate = activity_addstudyexper_startTime.getText().toString();
        String endDate = activity_addstudyexper_endTime.getText().toString();
        String collegeName = activity_addstudyexper_dwname.getText().toString();
        String campusName =
                activity_addstudyexper_xyname.getText().toString();
        // education comes from the tag set by showConfigPicker or setData, not from the text
        // shown.
        String education = "" + activity_addstudyexper_xueli.getTag();
        String program = activity_addstudyexper_zhuanye.getText().toString();
        String facultyName = activity_addstudyexper_yuanxi.getText().toString();
        // The tag holds the id of the department picked or loaded; with none it is sent as "".
        String faculty = StringUtil.formatNullTo_(activity_addstudyexper_yuanxi.getTag());
        String degree = activity_addstudyexper_xuewei.getText().toString();
        String sessionName = activity_addstudyexper_rxnj.getText().toString();
        String eduSystem = activity_addstudyexper_xuezhi.getText().toString();
        String className = activity_addstudyexper_banji.getText().toString();
        String masterName = activity_addstudyexper_bzr_i.getText().toString();
        String tutor = activity_addstudyexper_daoshi.getText().toString();
        // This local type is the picked stage and shadows the field; the switch below uses
        // this.type to reach the value from the Intent.
        String type = activity_addstudyexper_xueduan.getText().toString();
        String returnees = "0";
        if (activity_addstudyexper_haiwai.isChecked()) {
            returnees = "1";
        }

        // Only an edited record carries an id, which the update endpoint uses to find it.
        if (data != null) {
            params.put("id", data.get("id"));
        }
        params.put("memberId", memberId);

        // Values other than "1" and "2", including "null" from a missing extra, add no memberType.
        switch (this.type) {
            case "1":
                params.put("memberType", "1");
                break;
            case "2":
                params.put("memberType", "0");
                break;
        }
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("collegeName", collegeName);
        params.put("campusName", campusName);

        params.put("education", education);
        params.put("program", program);
        params.put("faculty", faculty);
        params.put("facultyName", facultyName);
        params.put("degree", degree);
        params.put("returnees", returnees);


        params.put("sessionName", sessionName);
        params.put("eduSystem", eduSystem);

        params.put("className", className);
        params.put("masterName", masterName);

        params.put("tutor", tutor);
        params.put("type", type);


        // The defaults equal the insert branch below, which sets them again.
        String requestTag = "POST_CONTENT";
        String requestUrl = "/app/orgMember/insertEducationExp";

        Map<String, Object> header = new HashMap<>();
        header.putAll(askServer.getPostInfo());
        header.put("collegeId", collegeId);
        // A new record sends collegeId in the body as well as the header and goes to the insert
        // path with POST_CONTENT. An existing record goes to the update path with PUT_CONTENT and
        // has collegeId only in the header.
        if (data == null) {
            params.put("collegeId", collegeId);
            requestTag = "POST_CONTENT";
            requestUrl = "/app/orgMember/insertEducationExp";
        } else {
            requestTag = "PUT_CONTENT";
            requestUrl = "/app/orgMember/updateEducationExp";
        }
        showLoading();
        askServer.request_content(activity, requestTag, "api", AskServer.url_pro + requestUrl,
                params,
                header,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object o) {
                        ApiResultEntity result = (ApiResultEntity) o;
                        if (result.getCode() == 200) {
                            ToastUtil.showToast("保存成功");
                            // RESULT_OK tells the opening screen that a record was saved. A
                            // non-200 code goes to apiNotDone and keeps the screen open with the
                            // form intact.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            apiNotDone(result);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);
    }
}
