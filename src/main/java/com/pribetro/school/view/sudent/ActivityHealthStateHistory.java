/*
 * Shows one student's health record for a single day as a read-only checklist, and lets the user
 * post a handling opinion for it. initData builds the fixed checklist with addData, attaches it to
 * an adapter with editing off, and loads the day given in the intent's createTime; picking another
 * day loads that day. setData either fills the checks, temperature, remark and opinion from the
 * record and shows the send button, or clears them all and shows the title-bar button when the
 * reply map is empty. send posts the opinion to the approve endpoint, and save posts the checked
 * items and remark to the declare endpoint. Both finish with RESULT_OK on code 200.
 */
package com.pribetro.school.view.sudent;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterAddHealthState;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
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

//学生健康状况详情
public class ActivityHealthStateHistory extends BaseActivity {
    /**
     * Holds the selected day as yyyy-MM-dd text, and that same text is sent as "day" and
     * "createTime".
     */
    private BaseTextView activity_addhealthstate_timetv;
    private RecyclerView activity_addhealthstate_rv;
    /**
     * Rows are read by position: 0 normal, 1 temperature, 2 to 5 the other symptoms, and 6 and 7
     * only for unit type 4 or 9. setData and save both rely on this order.
     */
    private List list;
    private AdapterAddHealthState adapterAddHealthState;
    private BaseTextView activity_addhealthstate_et;
    private BaseEditText activity_addhealthstate_yijianet;
    private BaseTextView activity_addhealthstate_send;
    private LinearLayout activity_addhealthstate_timell;
    /**
     * Id of the loaded record, or "" when the day has none. send posts it to the approve endpoint.
     */
    private String id = "";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_healthstate_history);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // No right-hand text is given. The click runs save, and setData shows that right-hand view
        // only when the day has no record.
        setTitleParams("学生健康状况详情", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
        activity_addhealthstate_timell = findViewById(R.id.activity_addhealthstate_timell);
        activity_addhealthstate_timetv = findViewById(R.id.activity_addhealthstate_timetv);
        activity_addhealthstate_rv = findViewById(R.id.activity_addhealthstate_rv);
        activity_addhealthstate_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_addhealthstate_et = findViewById(R.id.activity_addhealthstate_et);
        activity_addhealthstate_yijianet = findViewById(R.id.activity_addhealthstate_yijianet);
        activity_addhealthstate_send = findViewById(R.id.activity_addhealthstate_send);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_addhealthstate_timell, true);
        setClickListener(activity_addhealthstate_send, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.activity_person_history_name)).setText(getIntent().getStringExtra("name"));
        KeyBoardUtil.setKeyboard(activity);
        // A missing extra becomes the text "null", and that text is what getData sends as the day.
        activity_addhealthstate_timetv.setText(getIntent().getStringExtra("createTime") + "");
        list = new ArrayList();
        // addData must run before the adapter is built and before getData, because setData reads
        // rows 0 to 5 by index.
        addData();
        adapterAddHealthState = new AdapterAddHealthState(activity, list);
        adapterAddHealthState.setCanEdit(false);
        activity_addhealthstate_rv.setAdapter(adapterAddHealthState);

        // The first load uses whatever text the label holds, so it depends on the createTime extra
        // being in yyyy-MM-dd form.
        getData(activity_addhealthstate_timetv.getText().toString());
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void setData(Map map) {
        if (!map.isEmpty()) {
            // All checks are cleared first, so flags left over from a previously picked day do not
            // survive.
            for (int i = 0; i < list.size(); i++) {
                ((Map) list.get(i)).put("c", false);
            }
            ((Map) list.get(1)).put("value", "");
            // Hides the save button, because the day already has a record.
            findViewById(R.id.ui_header_titleBar_rightrl).setVisibility(View.GONE);
            // A flag counts as set only when its string form is exactly "1"; any other value,
            // including a missing key, leaves the row unchecked.
            if (("" + map.get("isNormal")).equals("1")) {
                ((Map) list.get(0)).put("c", true);
            }
            // A missing temp key gives "null" through concatenation, so both "" and "null" leave
            // the temperature unchecked. For example, temp 36.5 checks row 1 and stores "36.5" as
            // its value.
            if (!("" + map.get("temp")).equals("") && !("" + map.get("temp")).equals("null")) {
                Map map1 = (Map) list.get(1);
                map1.put("c", true);
                map1.put("value", "" + map.get("temp"));
            }
            if (("" + map.get("isHeadache")).equals("1")) {
                ((Map) list.get(2)).put("c", true);
            }
            if (("" + map.get("isCough")).equals("1")) {
                ((Map) list.get(3)).put("c", true);
            }
            if (("" + map.get("isThroat")).equals("1")) {
                ((Map) list.get(4)).put("c", true);
            }
            if (("" + map.get("isNose")).equals("1")) {
                ((Map) list.get(5)).put("c", true);
            }
            // 第6、7项只在部分单位类型下加入列表
            if (("" + map.get("isNasal")).equals("1") && list.size() > 6) {
                ((Map) list.get(6)).put("c", true);
            }
            // Like row 6, row 7 exists only when addData added the two extra items, so the size
            // check prevents an index error on 6-row lists.
            if (("" + map.get("isBody")).equals("1") && list.size() > 7) {
                ((Map) list.get(7)).put("c", true);
            }
            // A record without an id key stores "null" here, and send posts that value.
            id = "" + map.get("id");
            adapterAddHealthState.notifyDataSetChanged();
            activity_addhealthstate_et.setText(StringUtil.formatNullTo_("" + map.get("remark")));
            activity_addhealthstate_yijianet.setText(StringUtil.formatNullTo_("" + map.get("handle")));
            // Replying is possible only when a record was loaded.
            activity_addhealthstate_send.setVisibility(View.VISIBLE);
            activity_addhealthstate_yijianet.setEnabled(true);
        } else {
            findViewById(R.id.ui_header_titleBar_rightrl).setVisibility(View.VISIBLE);
            for (int i = 0; i < list.size(); i++) {
                Map map1 = (Map) list.get(i);
                map1.put("c", false);
                // Only row 1 carries a value, the temperature, so only it is cleared.
                if (i == 1) map1.put("value", "");
            }
            adapterAddHealthState.notifyDataSetChanged();
            activity_addhealthstate_et.setText("");
            id = "";
            activity_addhealthstate_yijianet.setText("");
            // With no record id to reply to, the opinion box is disabled and the send button
            // hidden.
            activity_addhealthstate_yijianet.setEnabled(false);
            activity_addhealthstate_send.setVisibility(View.GONE);
        }
    }

    /***
     * 获取数据
     */
    private void getData(String time) {
        // collegeId is added only when the intent carries it, while studentId is always sent, as
        // "null" when missing.
        Map params = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null) {
            params.put("collegeId", getIntent().getStringExtra("collegeId"));
        }
        params.put("day", time);
        params.put("studentId", getIntent().getStringExtra("studentId") + "");
        // The reply object is converted with objToMap and passed straight to setData.
        requestGetData(params, "/app/stuManage/healthManage/getStudentByDate", new RequestData() {
            @Override
            public void onObject(Object obj) {
                setData(objToMap(obj));
            }
        });
    }

    /**
     * 添加数据
     */
    private void addData() {
        // Each row map holds "name", a "c" checked flag, "showet" and "id". showet is true only
        // for the temperature row, which also has a "value".
        Map map = new HashMap();
        map.put("name", "正常");
        map.put("c", false);
        map.put("showet", false);
        map.put("id", "");
        Map map1 = new HashMap();
        map1.put("name", "体温");
        map1.put("c", false);
        map1.put("showet", true);
        map1.put("value", "");
        map1.put("id", "");
        Map map3 = new HashMap();
        map3.put("name", "头痛");
        map3.put("c", false);
        map3.put("showet", false);
        map3.put("id", "");
        Map map4 = new HashMap();
        map4.put("name", "咳嗽");
        map4.put("c", false);
        map4.put("showet", false);
        map4.put("id", "");
        Map map5 = new HashMap();
        map5.put("name", "咽红");
        map5.put("c", false);
        map5.put("showet", false);
        map5.put("id", "");
        Map map6 = new HashMap();
        map6.put("name", "流涕");
        map6.put("c", false);
        map6.put("showet", false);
        map6.put("id", "");
        Map map7 = new HashMap();
        map7.put("name", "湿疹\n疱疹");
        map7.put("c", false);
        map7.put("showet", false);
        map7.put("id", "");
        Map map8 = new HashMap();
        map8.put("name", "腮部肿大");
        map8.put("c", false);
        map8.put("showet", false);
        map8.put("id", "");
        list.add(map);
        list.add(map1);
        list.add(map3);
        list.add(map4);
        list.add(map5);
        list.add(map6);
        // The list therefore has 6 rows, or 8 rows when the stored unitTypeTwo is "4" or "9".
        if ("4".equals(SPUtil.getInstance().getValue("unitTypeTwo", "")) || "9".equals(SPUtil.getInstance().getValue("unitTypeTwo", ""))) {
            //单位类型为4或9时才显示
            list.add(map7);
            list.add(map8);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The local int id hides the id field inside this method.
        switch (id) {
            case R.id.activity_addhealthstate_timell:
                showDatePicker(activity_addhealthstate_timetv);
                break;
            case R.id.activity_addhealthstate_send:
                send();
                break;
        }
    }

    private void send() {
        // Unlike showDatePicker, this uses an inputManager it does not create itself.
        inputManager.hideSoftInput(100);
        Map<String, String> params = new HashMap<>();
        Map info = askServer.getPostInfo();
        String s = activity_addhealthstate_yijianet.getText().toString();
        // An empty opinion stops the request with a toast. Text made only of spaces is not empty,
        // so it passes.
        if (s.equals("")) {
            ToastUtil.showToast("请输入处置意见");
            return;
        }
        info.put("id", id);
        info.put("handle", s);
        // Each missing extra is sent as "null" because of the + "" concatenation.
        info.put("personId", getIntent().getStringExtra("personId") + "");
        info.put("sessionName", getIntent().getStringExtra("sessionName") + "");
        info.put("classId", getIntent().getStringExtra("classId") + "");
        info.put("collegeId2", getIntent().getStringExtra("collegeId2") + "");
        // showLoading is paired with stopLoading in complete.
        showLoading();
        askServer.request_content(
                activity,
                "POST_CONTENT",
                "api",
                AskServer.url_pro + "/app/eduction/shenbao/approve",
                params,
                info,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object obj) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                        if (apiResultEntity.getCode() == 200) {
                            ToastUtil.showToast("操作成功");
                            // Returns RESULT_OK to the opening activity and closes this screen.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0
        );
    }

    /***
     * 时间选择器
     */
    private void showDatePicker(BaseTextView activity_addhealthstate_timetv) {
        //隐藏键盘
        InputManager inputManager = new InputManager(activity);
        inputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();//起始日期
        startDate.set(2000, 1, 1);
        Calendar endDate = Calendar.getInstance();
        OnTimeSelectListener onTimeSelectListener = new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The day is stored as yyyy-MM-dd display text, and that same string is sent to
                // getData.
                String s = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                activity_addhealthstate_timetv.setText(s);
                getData(s);
            }
        };
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        // The flags differ from the month picker in ActivityHealthState only in the third value.
        wheelPickerHelper.showTimePicker(
                activity,
                startDate, endDate,
                true, true,
                true, false,
                false, false,
                onTimeSelectListener);

    }

    /**
     * 保存
     */
    private void save() {
        Map params = new HashMap();
        // Only checked rows add a key; unchecked rows are left out entirely rather than sent as
        // "0". For example, rows 0 and 1 checked with value "37.5" give isNormal=1 and isHot=37.5.
        for (int i = 0; i < list.size(); i++) {
            Map map = (Map) list.get(i);
            // The unboxing cast needs every row to hold a Boolean under "c", which addData and
            // setData both ensure.
            boolean c = (boolean) map.get("c");
            if (!c) continue;
            switch (i) {
                case 0:
                    params.put("isNormal", "1");
                    break;
                case 1:
                    params.put("isHot", "" + map.get("value"));
                    break;
                case 2:
                    params.put("isHeadache", "1");
                    break;
                case 3:
                    params.put("isCough", "1");
                    break;
                case 4:
                    params.put("isThroat", "1");
                    break;
                case 5:
                    params.put("isNose", "1");
                    break;
                case 6:
                    params.put("isNasal", "1");
                    break;
                case 7:
                    params.put("isBody", "1");
                    break;
            }
        }
        // The record date is the day shown in the label.
        params.put("createTime", activity_addhealthstate_timetv.getText().toString());
        params.put("remark", activity_addhealthstate_et.getText().toString());
        // Here the form fields go in the params argument and postInfo is passed unchanged, the
        // reverse of send, which puts its fields into info.
        Map postInfo = askServer.getPostInfo();
        showLoading();
        askServer.request_content(
                activity,
                "POST_CONTENT",
                "api",
                AskServer.url_pro + "/app/eduction/shenbao/declare",
                params,
                postInfo,
                new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object obj) {
                        ApiResultEntity apiResultEntity = (ApiResultEntity) obj;
                        if (apiResultEntity.getCode() == 200) {
                            ToastUtil.showToast("操作成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            apiNotDone(apiResultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0
        );
    }
}
