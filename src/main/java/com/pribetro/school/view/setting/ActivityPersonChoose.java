/*
 * Builds a person filter form whose visible fields depend on the "type" extra ("0", "1" or "2").
 * The user fills text fields and picks values from wheel pickers or from child screens, and save
 * forwards the criteria as JSON to ActivityStaffScreening. initData allocates the option lists and
 * requests them from a config endpoint, and onClick later reads those lists to build pickers. Each
 * picker and each child-screen result writes a display text into its view and a code into the
 * view's tag, and save reads those tags back. Child screens return through onActivityResult, keyed
 * by request codes 1, 5 and 6.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityStaffScreening;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.lx.ActivityTitlePostTypeSetting;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityPersonChoose extends BaseActivity {

    /**
     * Container whose visibility initData sets from type: it is shown only for "0" and hidden for
     * "1" and "2".
     */
    private FrameLayout activity_personchoose_empfl;

    /**
     * countrys is allocated in initData, but no config model in getConfigData adds to it.
     */
    private List countrys;
    /**
     * Filled from config entries whose model is "2". Each element is a map whose "value" is shown
     * in the picker and whose "key" becomes the tag.
     */
    private List nations;

    private BaseEditText activity_personchoose_jiguan;
    private BaseEditText activity_personchoose_name;
    /**
     * After a pick, the tag holds the chosen index as a string: "0" for 男 and "1" for 女.
     */
    private BaseTextView activity_personchoose_sex;
    /**
     * After a pick, the tag holds an age range string built in showAgePicker, or "" for 不限.
     */
    private BaseTextView activity_personchoose_age;
    private BaseEditText activity_personchoose_tel;
    private BaseTextView activity_personchoose_nation;
    private BaseTextView activity_personchoose_zzmm;
    private BaseTextView activity_personchoose_hyzk;
    private BaseEditText activity_personchoose_empnum;

    /**
     * Shown only when type is "1", the only case in which save sends stuNum.
     */
    private FrameLayout activity_personchoose_studentnum_fl;
    private BaseEditText activity_personchoose_studentnum;


    /**
     * Both job containers are shown only for type "0". Their text views are filled from results
     * with request codes 5 (title) and 6 (name).
     */
    private FrameLayout fl_jobTitle;
    private FrameLayout fl_jobName;
    /**
     * The tag holds the selected post's "id" and the text holds its "postName", both set in
     * onActivityResult.
     */
    private BaseTextView btv_jobTitle;
    private BaseTextView btv_jobName;
    //所属部门
    private BaseTextView activity_personchoose_szbm;
    private FrameLayout activity_personchoose_szbm_fl;

    //人员类别
    private BaseTextView activity_personchoose_rylb;
    private FrameLayout activity_personchoose_rylb_fl;

    //人员状态
    private BaseTextView activity_personchoose_ryzt;
    private FrameLayout activity_personchoose_ryzt_fl;

    /**
     * Option lists filled by getConfigData from models "4", "3", "29", "7" and "8", in field
     * order. They start empty, so a picker opened before the response arrives only shows a loading
     * toast.
     */
    private List zzmms;
    private List hyzks;
    private List jzglx;
    private List ryzt;
    private List rylb;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personchoose);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The subtitle is the "collageName" extra when present, otherwise the stored "unitNameTwo"
        // value. The right-hand "确定" button runs save, which sends the current field values
        // without any check.
        setTitleHeader("条件筛选",getIntent().getStringExtra("collageName")!=null?getIntent().getStringExtra("collageName"):spUtil.getValue("unitNameTwo",""), "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        fl_jobTitle = (FrameLayout) findViewById(R.id.fl_jobTitle);
        fl_jobName = (FrameLayout) findViewById(R.id.fl_jobName);
        activity_personchoose_name = (BaseEditText) findViewById(R.id.activity_personchoose_name);
        activity_personchoose_sex = (BaseTextView) findViewById(R.id.activity_personchoose_sex);
        activity_personchoose_age = (BaseTextView) findViewById(R.id.activity_personchoose_age);
        activity_personchoose_studentnum = (BaseEditText) findViewById(R.id.activity_personchoose_studentnum);
        activity_personchoose_tel = (BaseEditText) findViewById(R.id.activity_personchoose_tel);
        activity_personchoose_nation = (BaseTextView) findViewById(R.id.activity_personchoose_nation);
        activity_personchoose_jiguan = (BaseEditText) findViewById(R.id.activity_personchoose_jiguan);
        activity_personchoose_zzmm = (BaseTextView) findViewById(R.id.activity_personchoose_zzmm);
        activity_personchoose_hyzk = (BaseTextView) findViewById(R.id.activity_personchoose_hyzk);
        activity_personchoose_empfl = (FrameLayout) findViewById(R.id.activity_personchoose_empfl);
        activity_personchoose_studentnum_fl = (FrameLayout) findViewById(R.id.activity_personchoose_studentnum_fl);
        activity_personchoose_empnum = (BaseEditText) findViewById(R.id.activity_personchoose_empnum);
        btv_jobTitle = (BaseTextView) findViewById(R.id.btv_jobTitle);
        btv_jobName = (BaseTextView) findViewById(R.id.btv_jobName);

        activity_personchoose_szbm = (BaseTextView) findViewById(R.id.activity_personchoose_szbm);
        activity_personchoose_rylb = (BaseTextView) findViewById(R.id.activity_personchoose_rylb);
        activity_personchoose_ryzt = (BaseTextView) findViewById(R.id.activity_personchoose_ryzt);

        activity_personchoose_szbm_fl = (FrameLayout) findViewById(R.id.activity_personchoose_szbm_fl);
        activity_personchoose_rylb_fl = (FrameLayout) findViewById(R.id.activity_personchoose_rylb_fl);
        activity_personchoose_ryzt_fl = (FrameLayout) findViewById(R.id.activity_personchoose_ryzt_fl);
    }

    /**
     * Parsed from the "cData" JSON extra in initData.
     */
    private Map cData;
    /**
     * Set from the intent in initData. save switches on it again, so it selects both the visible
     * fields and the keys that are sent.
     */
    private String type;

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Only the picker-backed views get click handling here; onClick dispatches them by id. The
        // plain edit texts are read directly in save.
        setClickListener(btv_jobTitle, true);
        setClickListener(btv_jobName, true);
        setClickListener(activity_personchoose_sex, true);
        setClickListener(activity_personchoose_age, true);
        setClickListener(activity_personchoose_nation, true);
        setClickListener(activity_personchoose_zzmm, true);
        setClickListener(activity_personchoose_hyzk, true);

        setClickListener(activity_personchoose_szbm, true);
        setClickListener(activity_personchoose_rylb, true);
        setClickListener(activity_personchoose_ryzt, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The incoming extras stay on getIntent(), and save later copies all of them onto the
        // forward intent.
        cData = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("cData"));
        type = getIntent().getStringExtra("type");
        // "0" shows the staff fields, "1" the student number, "2" neither; other types keep the layout as is
        switch (type) {
            case "0":
                activity_personchoose_studentnum_fl.setVisibility(View.GONE);
                activity_personchoose_empfl.setVisibility(View.VISIBLE);
                activity_personchoose_szbm_fl.setVisibility(View.VISIBLE);
                fl_jobTitle.setVisibility(View.VISIBLE);
                fl_jobName.setVisibility(View.VISIBLE);
                activity_personchoose_rylb_fl.setVisibility(View.VISIBLE);
                activity_personchoose_ryzt_fl.setVisibility(View.VISIBLE);
                break;
            case "1":
                activity_personchoose_studentnum_fl.setVisibility(View.VISIBLE);
                activity_personchoose_empfl.setVisibility(View.GONE);
                activity_personchoose_szbm_fl.setVisibility(View.GONE);
                fl_jobTitle.setVisibility(View.GONE);
                fl_jobName.setVisibility(View.GONE);
                activity_personchoose_rylb_fl.setVisibility(View.GONE);
                activity_personchoose_ryzt_fl.setVisibility(View.GONE);
                break;
            case "2":
                activity_personchoose_studentnum_fl.setVisibility(View.GONE);
                activity_personchoose_empfl.setVisibility(View.GONE);
                activity_personchoose_szbm_fl.setVisibility(View.GONE);
                fl_jobTitle.setVisibility(View.GONE);
                fl_jobName.setVisibility(View.GONE);
                activity_personchoose_rylb_fl.setVisibility(View.GONE);
                activity_personchoose_ryzt_fl.setVisibility(View.GONE);
                break;
        }
        // The lists are created before the request so that onClick can test their size while the
        // response is pending. The callback then refills these same objects in place.
        countrys = new ArrayList<>();
        nations = new ArrayList<>();
        zzmms = new ArrayList<>();
        hyzks = new ArrayList<>();
        jzglx = new ArrayList<>();
        ryzt = new ArrayList<>();
        rylb = new ArrayList<>();
        // The request is started last, after the layout is set for the type, so a slow response
        // only delays the pickers and not the form.
        getConfigData();
    }

    private void getConfigData() {
        HashMap hashMap = new HashMap();
        // The session token comes from stored preferences and is the only query parameter sent.
        hashMap.put("tokenId", spUtil.getValue("tokenId", ""));
        askServer.request_get(activity, "api", AskServer.url_pro + "/common/config/getAllConfigDetail", hashMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object singleResult) {
                ApiResultEntity resultEntity = (ApiResultEntity) singleResult;
                // Only code 200 fills the lists. Any other code goes to apiNotDone, and the lists
                // stay empty.
                if (resultEntity.getCode() == 200) {
                    // If objToList returns null the loop is skipped, so every picker keeps showing
                    // the loading toast.
                    List list = objToList(resultEntity.getBody());
                    if (list != null)
                        for (int i = 0; i < list.size(); i++) {
                            Map map = (Map) list.get(i);
                            // Concatenating with "" lets equals compare the model in string form.
                            // A missing model becomes "null" and matches none of the branches.
                            String key = "" + map.get("model");
                            List configs = null;
                            if (key.equals("2")) {
                                configs = (List) map.get("configs");
                                // Each list is cleared before addAll, so a repeated response
                                // replaces its options instead of appending duplicates.
                                nations.clear();
                                nations.addAll(configs);
                            }
                            if (key.equals("3")) {
                                configs = (List) map.get("configs");
                                hyzks.clear();
                                hyzks.addAll(configs);
                            }
                            if (key.equals("4")) {
                                configs = (List) map.get("configs");
                                zzmms.clear();
                                zzmms.addAll(configs);
                            }
                            if (key.equals("29")) {
                                configs = (List) map.get("configs");
                                jzglx.clear();
                                jzglx.addAll(configs);
                            }
                            if (key.equals("7")) {
                                configs = (List) map.get("configs");
                                ryzt.clear();
                                ryzt.addAll(configs);
                            }
                            if (key.equals("8")) {
                                configs = (List) map.get("configs");
                                rylb.clear();
                                rylb.addAll(configs);
                            }
                        }
                } else {
                    apiNotDone(resultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_jobTitle:
                // Request code 5 asks the post-type screen for a selection, and onActivityResult
                // puts the returned post into the job title view.
                Intent intent = new Intent(activity, ActivityTitlePostTypeSetting.class);
                intent.putExtra("isSelect", 1);
                startActivityForResult(intent,5);
                break;
            case R.id.btv_jobName:
                // This is the same screen with the extra "content" set to 1, under request code 6,
                // and the result goes into the job name view.
                Intent intent1 = new Intent(activity, ActivityTitlePostTypeSetting.class);
                intent1.putExtra("isSelect", 1);
                intent1.putExtra("content", 1);
                startActivityForResult(intent1, 6);
                break;
            case R.id.activity_personchoose_sex:
                showSexPicker(activity_personchoose_sex);
                break;
            case R.id.activity_personchoose_age:
                showAgePicker(activity_personchoose_age);
                break;
            case R.id.activity_personchoose_nation:
                showConfigPicker(nations, activity_personchoose_nation);
                break;
            case R.id.activity_personchoose_zzmm:
                showConfigPicker(zzmms, activity_personchoose_zzmm);
                break;
            case R.id.activity_personchoose_hyzk:
                showConfigPicker(hyzks, activity_personchoose_hyzk);
                break;
            case R.id.activity_personchoose_szbm:
                selectBuMen();
                break;
            case R.id.activity_personchoose_rylb:
                showConfigPicker(rylb, activity_personchoose_rylb);
                break;
            case R.id.activity_personchoose_ryzt:
                showConfigPicker(ryzt, activity_personchoose_ryzt);
                break;
        }
    }

    /**
     * 部门
     */
    private void selectBuMen() {
        // Opens the organisation selector under request code 1. Its orgId and orgName come back to
        // onActivityResult.
        Intent intent = new Intent();
        intent.setClass(activity, ActivitySelectMechanismPeople.class);
        intent.putExtra("isOrganization", 1);
        startActivityForResult(intent, 1);
    }

    private void showAgePicker(TextView textView) {
        // The soft keyboard is hidden before each picker opens so it does not cover the wheel.
        inputManager.hideSoftInput(100);
        // The list holds 不限, then seven ranges, then each single age from 0 to 60, for 1 + 7 + 61
        // = 69 entries. Index 0 is 不限 and index 8 is "0".
        List ages = new ArrayList();
        ages.add("不限");
        ages.add("0-18");
        ages.add("18-25");
        ages.add("26-33");
        ages.add("34-41");
        ages.add("42-49");
        ages.add("50-59");
        ages.add("60岁以上");

        for (int i = 0; i < 61; i++) {
            ages.add("" + i);
        }
        new WheelPickerHelper().showOnePicker(activity, ages, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The text shows the entry as is, while the tag gets the value to send. 不限 gives
                // "", 60岁以上 gives "60-120", and any other entry is used directly, e.g. "18-25" or
                // "7".
                textView.setText("" + ages.get(options1));
                String ageStr = "";
                if (!ages.get(options1).toString().equals("不限")) {
                    if (ages.get(options1).toString().equals("60岁以上")) {
                        ageStr = "60-120";
                    } else {
                        ageStr = "" + ages.get(options1);
                    }
                }
                textView.setTag(ageStr);
            }
        });
    }


    private void showConfigPicker(List<Map> srcList, TextView textView) {
        inputManager.hideSoftInput(100);
        // An empty list means the config response has not filled it yet or held no entries for
        // that model. The user gets a toast and no picker.
        if (srcList.size() == 0) {
            ToastUtil.showToast("数据加载中...");
            return;
        }
        // Display strings are built in the same order as srcList, so the index options1 returned
        // by the picker maps straight back to the source map.
        List list = new ArrayList();
        for (int i = 0; i < srcList.size(); i++) {
            list.add("" + srcList.get(i).get("value"));
        }
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                Map cMap = srcList.get(options1);
                textView.setText("" + cMap.get("value"));
                // The config "key" goes into the tag and is what save submits. The "value" is only
                // shown.
                textView.setTag("" + cMap.get("key"));
            }
        });
    }

    private void showSexPicker(TextView textView) {
        inputManager.hideSoftInput(100);
        List sexs = new ArrayList();
        sexs.add("男");
        sexs.add("女");
        new WheelPickerHelper().showOnePicker(activity, sexs, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setText("" + sexs.get(options1));
                // The index is stored rather than the label, so 男 is sent as "0" and 女 as "1".
                textView.setTag("" + options1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //部门回调==================================
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data == null) return;
            // Concatenating with "" turns an absent extra into the text "null" instead of leaving
            // a null tag.
            String orgId = "" + data.getStringExtra("orgId");
            String orgName = "" + data.getStringExtra("orgName");
            activity_personchoose_szbm.setText(orgName);
            activity_personchoose_szbm.setTag(orgId);
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            if (data == null) return;
            // Requests 5 and 6 return the chosen post as JSON under "data". An absent or empty map
            // keeps the earlier selection.
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            if(map!=null&&!map.isEmpty()){
                btv_jobTitle.setText(StringUtil.formatNullTo_(map.get("postName")));
                btv_jobTitle.setTag(StringUtil.formatNullTo_(map.get("id")));
            }
        }else if (requestCode == 6 && resultCode == RESULT_OK) {
            if (data == null) return;
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            if(map!=null&&!map.isEmpty()){
                btv_jobName.setText(StringUtil.formatNullTo_(map.get("postName")));
                btv_jobName.setTag(StringUtil.formatNullTo_(map.get("id")));
            }
        }
    }

    /**
     * Collects the criteria for the current type into a map and opens the screening list. The
     * picker fields are read from tags, so an untouched picker is sent as the text "null".
     */
    private void save() {
        Map map = new HashMap();
        switch (type) {
            case "0":
                // Type "0" sends the common fields plus empNum, szbm, rylb, ryzt, and both job
                // texts with their id codes.
                map.put("name", activity_personchoose_name.getText().toString());
                map.put("sex", "" + activity_personchoose_sex.getTag());
                map.put("age", "" + activity_personchoose_age.getTag());
                map.put("empNum", activity_personchoose_empnum.getText().toString());
                map.put("tel", activity_personchoose_tel.getText().toString());
                map.put("nation", "" + activity_personchoose_nation.getTag());
                map.put("jiguan", activity_personchoose_jiguan.getText().toString());
                map.put("zzmm", "" + activity_personchoose_zzmm.getTag());
                map.put("hhzk", "" + activity_personchoose_hyzk.getTag());


                map.put("szbm", "" + activity_personchoose_szbm.getTag());
                map.put("rylb", "" + activity_personchoose_rylb.getTag());
                map.put("ryzt", "" + activity_personchoose_ryzt.getTag());
                //职务
                map.put("jobName", btv_jobName.getText().toString().trim());
                map.put("jobNameCode", StringUtil.formatNullTo_(btv_jobName.getTag()));
                //职称
                map.put("jobTitle", btv_jobTitle.getText().toString().trim());
                map.put("jobTitleCode", StringUtil.formatNullTo_(btv_jobTitle.getTag()));
                break;
                // Type "1" sends the common fields plus stuNum, and none of the staff-only fields.
                case "1":
                map.put("name", activity_personchoose_name.getText().toString());
                map.put("sex", "" + activity_personchoose_sex.getTag());
                map.put("age", "" + activity_personchoose_age.getTag());
                map.put("stuNum", activity_personchoose_studentnum.getText().toString());
                map.put("tel", activity_personchoose_tel.getText().toString());
                map.put("nation", "" + activity_personchoose_nation.getTag());
                map.put("jiguan", activity_personchoose_jiguan.getText().toString());
                map.put("zzmm", "" + activity_personchoose_zzmm.getTag());
                map.put("hhzk", "" + activity_personchoose_hyzk.getTag());
                break;
            // Type "2" sends only the fields shared by all three types.
            case "2":
                map.put("name", activity_personchoose_name.getText().toString());
                map.put("sex", "" + activity_personchoose_sex.getTag());
                map.put("age", "" + activity_personchoose_age.getTag());
                map.put("tel", activity_personchoose_tel.getText().toString());
                map.put("nation", "" + activity_personchoose_nation.getTag());
                map.put("jiguan", activity_personchoose_jiguan.getText().toString());
                map.put("zzmm", "" + activity_personchoose_zzmm.getTag());
                map.put("hhzk", "" + activity_personchoose_hyzk.getTag());
                break;
        }
        Intent intent = new Intent();
        // All incoming extras, including cData and collageName, are carried forward first. The
        // following putExtra calls then override "data" and "type".
        intent.putExtras(getIntent());
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        // The next screen always receives type "0", whatever this screen's own type was.
        intent.putExtra("type", "0");
        intent.setClass(activity, ActivityStaffScreening.class);
        // It is started with startActivity rather than for a result, so this form stays on the
        // back stack with its selections kept.
        startActivity(intent);
    }
}
