/*
 * Edits one team attendance shift: its name, one or more start/end time ranges, the weekdays it
 * repeats on, an electronic fence, its members, and whether location check-in and face recognition
 * are used, with the face devices chosen. If the "data" intent extra parses to a map, the screen
 * loads that shift's detail and fence from the server, fills the form, and saves through the
 * update endpoint; otherwise it saves through the add endpoint. Fence, members and devices come
 * back from child screens in onActivityResult under request codes 1, 2 and 3. Time rows live in
 * list and members in list_person, and both adapters are notified after each change; weekday
 * choice is a Boolean tag kept on each of the seven day views.
 */
package com.pribetro.school.view.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTeamPerson;
import com.pribetro.school.adapter.AdapterWorkTime;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivityChoiceFaceEquipment;
import com.pribetro.school.view.setting.DianZiWeiLanActivity;
import com.pribetro.school.view.setting.DianZiWeiLanActivity1;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 上下班时段
 */
public class ActivityWorkSetting extends BaseActivity {
    private BaseEditText activity_work_setting_name_et;
    private BaseSwipRecyclerView activity_work_setting_time_rv;
    private BaseTextView activity_work_setting_1;
    private BaseTextView activity_work_setting_2;
    private BaseTextView activity_work_setting_3;
    private BaseTextView activity_work_setting_4;
    private BaseTextView activity_work_setting_5;
    private BaseTextView activity_work_setting_6;
    private BaseTextView activity_work_setting_7;
    private RelativeLayout activity_work_setting_addrl;
    private AdapterWorkTime adapterWorkTime;
    private LinearLayout activity_work_setting_fence;
    /**
     * Time rows shared with adapterWorkTime, each a map whose "s" key holds the start time and "x"
     * key the end time; save joins them in list order.
     */
    private List list;
    private BaseTextView activity_work_setting_fencetv;
    /**
     * Day views in weekday order: save turns index i into day number i + 1, so the order of the
     * adds in initView matters.
     */
    private List<TextView> tvs = new ArrayList<>();
    /**
     * Member maps shared with adapterWorkPerson; save reads "userId" from each entry.
     */
    private List list_person;
    private BaseSwipRecyclerView activity_work_setting_person_rv;
    private CheckBox cb_dwqd;
    private CheckBox cb_rlsb;
    private BaseTextView btv_openChoiceFace;
    /**
     * Selected face devices as returned by the device picker or the shift detail; save reads
     * "macAddress" from each entry.
     */
    List macs=new ArrayList();
    /**
     * County code taken from the shift detail or from the fence screen result, and passed on to
     * the device picker.
     */
    private String adCode;
    private AdapterTeamPerson adapterWorkPerson;
    /**
     * Parsed "data" extra; null means a new shift, non-null supplies the shiftId for loading and
     * updating.
     */
    private Map data;
    private RelativeLayout activity_work_setting_kaoqinaddrl;
    /**
     * Stays null until the shift detail arrives or a fence screen returns; the device picker and
     * save both refuse to go on while it is null.
     */
    private List fence;
    private LinearLayout ll_choiceFace;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_work_setting);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's right-hand action runs save, which checks the form before any request is
        // sent.
        setTitleHeader(getIntent().getStringExtra("teamName"), "上下班时段", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        cb_dwqd = findViewById(R.id.cb_dwqd);
        cb_rlsb = findViewById(R.id.cb_rlsb);
        ll_choiceFace = findViewById(R.id.ll_choiceFace);
        btv_openChoiceFace = findViewById(R.id.btv_openChoiceFace);
        activity_work_setting_name_et = findViewById(R.id.activity_work_setting_name_et);
        activity_work_setting_fence = findViewById(R.id.activity_work_setting_fence);
        activity_work_setting_fencetv = findViewById(R.id.activity_work_setting_fencetv);
        activity_work_setting_1 = findViewById(R.id.activity_work_setting_1);
        activity_work_setting_2 = findViewById(R.id.activity_work_setting_2);
        activity_work_setting_3 = findViewById(R.id.activity_work_setting_3);
        activity_work_setting_4 = findViewById(R.id.activity_work_setting_4);
        activity_work_setting_5 = findViewById(R.id.activity_work_setting_5);
        activity_work_setting_6 = findViewById(R.id.activity_work_setting_6);
        activity_work_setting_7 = findViewById(R.id.activity_work_setting_7);
        // Clearing first keeps the list at exactly seven views, matching day numbers 1 to 7, even
        // if initView runs again.
        tvs.clear();
        tvs.add(activity_work_setting_1);
        tvs.add(activity_work_setting_2);
        tvs.add(activity_work_setting_3);
        tvs.add(activity_work_setting_4);
        tvs.add(activity_work_setting_5);
        tvs.add(activity_work_setting_6);
        tvs.add(activity_work_setting_7);
        // onClick and save unbox these tags as boolean, so every day view must carry false before
        // the first click or setData's performClick.
        activity_work_setting_1.setTag(false);
        activity_work_setting_2.setTag(false);
        activity_work_setting_3.setTag(false);
        activity_work_setting_4.setTag(false);
        activity_work_setting_5.setTag(false);
        activity_work_setting_6.setTag(false);
        activity_work_setting_7.setTag(false);

        activity_work_setting_time_rv =findViewById(R.id.activity_work_setting_time_rv);
        activity_work_setting_time_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_work_setting_addrl = findViewById(R.id.activity_work_setting_addrl);

        activity_work_setting_person_rv =findViewById(R.id.activity_work_setting_person_rv);
        activity_work_setting_person_rv.setLayoutManager(new LinearLayoutManager(activity));
        activity_work_setting_kaoqinaddrl = findViewById(R.id.activity_work_setting_kaoqinaddrl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(cb_dwqd,true);
        setClickListener(cb_rlsb,true);
        setClickListener(btv_openChoiceFace,true);
        setClickListener(activity_work_setting_fence, true);
        setClickListener(activity_work_setting_1, true);
        setClickListener(activity_work_setting_2, true);
        setClickListener(activity_work_setting_3, true);
        setClickListener(activity_work_setting_4, true);
        setClickListener(activity_work_setting_5, true);
        setClickListener(activity_work_setting_6, true);
        setClickListener(activity_work_setting_7, true);
        setClickListener(activity_work_setting_addrl, true);
        setClickListener(activity_work_setting_kaoqinaddrl, true);
        // Swipe delete removes the row from the list the adapter reads and then notifies the same
        // position, keeping adapter and list indexes aligned.
        SwipeRvHelper.setDel(activity, activity_work_setting_time_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int position) {
                list.remove(position);
                adapterWorkTime.notifyItemRemoved(position);
            }
        });
        // Same swipe delete for members; a removed member is left out of the users sent by save.
        SwipeRvHelper.setDel(activity, activity_work_setting_person_rv, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int position) {
                list_person.remove(position);
                adapterWorkPerson.notifyItemRemoved(position);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
        // Appending "" turns a missing extra into the text "null" rather than a null reference
        // before it is parsed.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data") + "");
        // With no parsed data nothing is fetched and the screen acts as a new shift.
        if (data == null) {
            return;
        }
        getData();
        getWeiLan();
    }

    /**
     * Asks the server for this shift's fence; any object returned only changes the label to "set",
     * while the fence list itself comes from setData.
     */
    private void getWeiLan() {
        Map params = new HashMap();
        params.putAll(askServer.getPostInfo());
        // A missing shiftId key is sent as the text "null" because of the string concatenation.
        params.put("shiftId", data.get("shiftId") + "");
        requestGetData(params, "/smartoffice/attendanceset/getCommuteFenceByShiftId", new RequestData() {
            @Override
            public void onObject(Object obj) {
                activity_work_setting_fencetv.setText("已设置");
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        // Blank start/end row so a new shift opens with one editable time range.
        Map mapL = new HashMap();
        mapL.put("s", "");
        mapL.put("x", "");
        // An existing shift gets its rows from setData, so the blank row is added only when there
        // is no data.
        if (data == null) {
            list.add(mapL);
        }
        adapterWorkTime = new AdapterWorkTime(activity, list);
        activity_work_setting_time_rv.setAdapter(adapterWorkTime);

        list_person = new ArrayList();
        adapterWorkPerson = new AdapterTeamPerson(activity, list_person);
        activity_work_setting_person_rv.setAdapter(adapterWorkPerson);
    }

    private void getData() {
        HashMap params = new HashMap();
        Map headMap = new HashMap();
        headMap.putAll(askServer.getPostInfo());
        headMap.put("shiftId", data.get("shiftId") + "");
        showLoading();
        // Request body params stay empty; the shiftId travels in the header map together with the
        // standard post info.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+"/smartoffice/attendanceset/getCommuteTimeDetail", params, headMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                ActivityWorkSetting.this.onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                // Only code 200 fills the form; other codes are handed to apiNotDone and the form
                // stays as it is.
                if (entity.getCode() == 200) {
                    setData(objToMap(entity.getBody()));
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                // Closes the loading indicator opened before the request.
                stopLoading();
            }
        }, 0);
    }

    private void setData(Map map) {
        // An empty body leaves every field untouched.
        if(map.isEmpty()){
            return;
        }
        activity_work_setting_name_et.setText(map.get("name")+"");
        List cf=(List) map.get("commuteFences");
        // A missing fence list becomes an empty list, so fence is no longer null and the device
        // picker and save accept it.
        fence = cf==null?new ArrayList():cf;
        adCode=StringUtil.formatNullTo_(map.get("county"));

        macs=objToList(map.get("devices"));
        // The count shown comes from the server's deviceCount, not from macs.size(); after a
        // device pick it is recomputed from macs.
        btv_openChoiceFace.setText("已选择"+StringUtil.formatNullTo_(map.get("deviceCount"))+"台");

        // Only the text "1" checks a box; any other value, including a missing key shown as "-" or
        // similar, leaves it unchecked.
        if("1".equals(StringUtil.formatNullTo_(map.get("isUseMobile")))){
            cb_dwqd.setChecked(true);
        }else{
            cb_dwqd.setChecked(false);
        }
        if("1".equals(StringUtil.formatNullTo_(map.get("isUseFace")))){
            cb_rlsb.setChecked(true);
        }else{
            cb_rlsb.setChecked(false);
        }
        // The device chooser row is shown only while face recognition is checked.
        ll_choiceFace.setVisibility(!cb_rlsb.isChecked()?View.GONE:View.VISIBLE);

        // Each digit found is applied by clicking that day, so onClick flips its tag from false to
        // true and paints it. Example: "1,3,5" clicks days 1, 3 and 5 and leaves the others
        // unselected.
        String repeatDay = map.get("repeatDay") + "";
        if (repeatDay.contains("1")) {
            activity_work_setting_1.performClick();
        }
        if (repeatDay.contains("2")) {
            activity_work_setting_2.performClick();
        }
        if (repeatDay.contains("3")) {
            activity_work_setting_3.performClick();
        }
        if (repeatDay.contains("4")) {
            activity_work_setting_4.performClick();
        }
        if (repeatDay.contains("5")) {
            activity_work_setting_5.performClick();
        }
        if (repeatDay.contains("6")) {
            activity_work_setting_6.performClick();
        }
        if (repeatDay.contains("7")) {
            activity_work_setting_7.performClick();
        }

        String commuteTime = map.get("commuteTime") + "";
        // Example: "08:00-12:00,14:00-18:00" yields two rows, {s: 08:00, x: 12:00} and {s: 14:00,
        // x: 18:00}.
        String[] ts = commuteTime.split(",");
        for (int i = 0; i < ts.length; i++) {
            String commuteTime2 = ts[i];
            // Pieces with no dash, such as "null" when the key is absent, add no row.
            if (!commuteTime2.contains("-")) {
                continue;
            }
            // The -1 limit keeps trailing empty strings, so "08:00-" still yields two parts and
            // ts2[1] is the empty end time.
            String[] ts2 = commuteTime2.split("-", -1);
            String startTime = ts2[0];
            String endTime = ts2[1];
            Map mapL = new HashMap();
            mapL.put("s", startTime);
            mapL.put("x", endTime);
            list.add(mapL);
        }
        adapterWorkTime.notifyDataSetChanged();

        // Server members are appended after any already in the list.
        List userList = (List) map.get("userList");
        if (userList != null) {
            list_person.addAll(userList);
            adapterWorkPerson.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        switch (v.getId()) {
            // The click has already toggled the box; if face recognition is off, location is
            // re-checked so at least one method always stays on.
            case R.id.cb_dwqd:
                //定位考勤与人脸识别至少选择一项
                if(!cb_rlsb.isChecked()){
                    cb_dwqd.setChecked(true);
                }
                break;
            // Same rule in the other direction, and the device row's visibility follows the final
            // checked state.
            case R.id.cb_rlsb:
                //定位考勤与人脸识别至少选择一项
                if(!cb_dwqd.isChecked()){
                    cb_rlsb.setChecked(true);
                }
                ll_choiceFace.setVisibility(!cb_rlsb.isChecked()?View.GONE:View.VISIBLE);
                break;
            case R.id.btv_openChoiceFace:
                // The device picker needs the fence, so it is blocked until setData or the fence
                // screen has set one.
                if (fence==null) {
                    ToastUtil.showToast("请设置电子围栏");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("county",adCode);
                // The fence list is sent as JSON under the "adCode" key, while the county code
                // goes under "county".
                intent.putExtra("adCode",JsonHelper.getInstance().listToJson(fence));
                intent.putExtra("page", 0);
                // The current device selection is passed in so the picker can show it; its result
                // returns under request code 3.
                intent.putExtra("json", JsonHelper.getInstance().listToJson(macs));
                intent.setClass(activity, ActivityChoiceFaceEquipment.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.activity_work_setting_kaoqinaddrl:
                selectMembers();
                break;
            case R.id.activity_work_setting_fence:
                fence();
                break;
            case R.id.activity_work_setting_1:
            case R.id.activity_work_setting_2:
            case R.id.activity_work_setting_3:
            case R.id.activity_work_setting_4:
            case R.id.activity_work_setting_5:
            case R.id.activity_work_setting_6:
            case R.id.activity_work_setting_7:
                // The tag holds the state before this click; false means the day is now selected
                // and gets the blue background with white text.
                boolean boolea = (boolean) v.getTag();
                v.setTag(!boolea);
                if (!boolea) {
                    v.setBackgroundColor(getResources().getColor(R.color.blue));
                    ((TextView) v).setTextColor(getResources().getColor(R.color.white));
                } else {
                    v.setBackgroundColor(getResources().getColor(R.color.lightgray));
                    ((TextView) v).setTextColor(getResources().getColor(R.color.text_black));
                }
                break;
            case R.id.activity_work_setting_addrl:
                // Appends a blank row and notifies only the new last position, e.g. index 2 when
                // the list grows from 2 to 3 rows.
                Map mapL = new HashMap();
                mapL.put("s", "");
                mapL.put("x", "");
                list.add(mapL);
                adapterWorkTime.notifyItemInserted(list.size() - 1);
                break;
        }
    }

    /**
     * Opens the member list for this team in selection mode; chosen members return under request
     * code 2.
     */
    private void selectMembers() {
        Intent intent=new Intent(activity,ActivityMember.class);
        intent.putExtra("teamId",getIntent().getStringExtra("teamId"));
        intent.putExtra("select",true);
        startActivityForResult(intent, 2);
    }

    /**
     * A new shift edits the fence locally, passing the current fence as JSON; an existing shift
     * passes its shiftId instead. Both return under request code 1.
     */
    private void fence() {
        if (data == null) {
            Intent intent = new Intent(activity, DianZiWeiLanActivity1.class);
            intent.putExtra("fence", JsonHelper.getInstance().listToJson(fence));
            startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(activity, DianZiWeiLanActivity.class);
            intent.putExtra("shiftId", data.get("shiftId") + "");
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that does not parse to a list is ignored, so the previous fence and adCode are
        // kept.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if (list == null) {
                return;
            }
            activity_work_setting_fencetv.setText("已设置");
            adCode = data.getStringExtra("adCode");
            fence = list;
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if (list == null) {
                return;
            }
            list_person.addAll(list);
            adapterWorkPerson.notifyDataSetChanged();
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if(list==null)return;
            macs.clear();
            macs.addAll(list);
            btv_openChoiceFace.setText("已选择"+macs.size()+"台");
        }
    }

    /**
     * Checks run in order: name, time rows, weekdays, fence, members, and devices when face
     * recognition is on; the first failure shows a toast and nothing is sent.
     */
    private void save() {
        Map p = new HashMap();
        Map headMap = askServer.getPostInfo();
        String name = activity_work_setting_name_et.getText().toString();
        if (name.equals("")) {
            ToastUtil.showToast("请输入名称");
            return;
        }
        String time = "";
        // Each row adds "s-x,". Example: rows 08:00-12:00 and 14:00-18:00 give
        // "08:00-12:00,14:00-18:00," and the trailing comma is cut below.
        for (int i = 0; i < list.size(); i++) {
            Map mapL = (Map) list.get(i);
            time += mapL.get("s") + "-" + mapL.get("x") + ",";
        }
        // Empty only when there are no rows; a blank row still adds "-," and passes this check.
        if (time.length() == 0) {
            ToastUtil.showToast("请选择时间");
            return;
        }
        time = time.substring(0, time.length() - 1);
        String repeatDay = "";
        // Day numbers come from tag positions. Example: days 1 and 5 selected give "1,5" once the
        // trailing comma is cut.
        for (int i = 0; i < tvs.size(); i++) {
            boolean boolea = (boolean) tvs.get(i).getTag();
            if (!boolea){
                continue;
            }
            repeatDay += (i + 1) + ",";
        }
        if (repeatDay.length() == 0) {
            ToastUtil.showToast("请选择上班日期");
            return;
        }
        repeatDay = repeatDay.substring(0, repeatDay.length() - 1);
        if (fence==null) {
            ToastUtil.showToast("请设置电子围栏");
            return;
        }
        List user = new ArrayList();
        // userId values are sent as strings, so a missing key is sent as "null".
        for (int i = 0; i < list_person.size(); i++) {
            Map map = (Map) list_person.get(i);
            user.add(map.get("userId") + "");
        }
        if (user.size() == 0) {
            ToastUtil.showToast("请添加人员");
            return;
        }

        List macl=new ArrayList();
        // MAC addresses are collected only when face recognition is on; otherwise an empty list is
        // sent.
        if (cb_rlsb.isChecked()) {
            if (macs.size()==0) {
                ToastUtil.showToast("请选择设备");
                return;
            }
            for (int i = 0; i < macs.size(); i++) {
                macl.add(StringUtil.formatNullTo_(objToMap(macs.get(i)).get("macAddress")));
            }
        }
        p.put("name", name);
        p.put("teamId", getIntent().getStringExtra("teamId"));
        p.put("commuteTime", time);
        p.put("repeatDay", repeatDay);
        p.put("users", user);
        // Check-in methods are sent as 1 or 0.
        p.put("isUseMobile",cb_dwqd.isChecked()?1:0);
        p.put("isUseFace",cb_rlsb.isChecked()?1:0);
        p.put("macs",macl);
        p.put("commuteFences",fence);
        showLoading();
        String url="/smartoffice/attendanceset/addCommuteTime";
        // Having a shiftId switches the request to the update endpoint and adds the id to the
        // body.
        if (data!=null) {
            p.put("shiftId",data.get("shiftId") + "");
            url="/smartoffice/attendanceset/updateCommuteTime";
        }

        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro+url, p, headMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                ActivityWorkSetting.this.onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity entity = (ApiResultEntity) object;
                // On code 200 the screen closes; otherwise it stays open with the form as entered
                // so it can be changed and saved again.
                if (entity.getCode() == 200) {
                    ToastUtil.showToast("设置成功");
                    ActivityWorkSetting.this.finish();
                } else {
                    apiNotDone(entity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }
}
