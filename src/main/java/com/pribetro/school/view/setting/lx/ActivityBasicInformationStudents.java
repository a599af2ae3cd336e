/*
 * A form screen that creates or edits one student record: it collects identity, contact, account,
 * education and photo fields and sends them to the server on save. If the intent carries a JSON
 * "data" extra, initData parses it into cMap and getData loads the full student into the widgets;
 * without it the form starts empty and saving inserts a new record. Many picked values keep a
 * display text in the TextView and a server key or picker index in its tag, and the save handler
 * reads both. Pickers are fed by fixed lists, cached config lists, nations, a parsed area tree,
 * date pickers and results from other screens. Photos are compressed, uploaded and stored as URLs.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.ParsePickerData;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.MD5;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Lifecycle hooks run as setView, initView, bindListener and initData in the base class; the save
 * button set up in initView reads widgets that are assigned further down the same method, which is
 * fine because it only runs on a click.
 */
public class ActivityBasicInformationStudents extends BaseActivity {

    private TextView tv_cadre;
    private EditText et_name;
    private TextView tv_type;
    private TextView tv_className;
    private TextView tv_beginTime;
    private TextView tv_faculty;
    private TextView tv_major;
    private ImageView iv_photo;
    /**
     * Student loaded for editing; null means insert mode. getData merges the server response into
     * it, and save reads its "id".
     */
    private Map cMap;
    /**
     * Province, city and district names for the address picker, filled asynchronously by
     * parseAreaData; they stay null until parsing succeeds.
     */
    private List options1Items;
    private List options2Items;
    private List options3Items;
    private LinearLayout ll_dszy;
    private LinearLayout ll_yxzy;
    private LinearLayout ll_hyzk;
    private EditText et_studentNo;
    private EditText et_cardSerial;
    private TextView et_endTime;
    private TextView tv_nativePlace;
    private TextView tv_sourcePlace;
    private ImageView iv_samples;
    /**
     * URL of the uploaded face sample image; empty until an upload finishes (request code 2) or
     * getData loads one, and sent as-is on save.
     */
    private String faceSample = "";
    private TextView tv_peoples;
    private TextView tv_sessionName;
    private EditText et_orderNum;
    private TextView tv_sex;
    private TextView tv_birthday;
    private TextView tv_nation;
    private TextView tv_politicalStatus;
    private TextView tv_maritalStatus;
    private TextView tv_prof;
    private TextView tv_program;
    private TextView tv_fullTime;
    private EditText et_eduSystem;
    private EditText et_foreignLanguageLevel;
    private EditText et_height;
    private EditText et_weight;
    private TextView tv_bloodType;
    private TextView tv_constellation;
    private EditText et_remark;
    private EditText et_identityNo;
    private EditText et_telephone;
    private EditText et_email;
    private EditText et_address;
    private EditText et_postalCode;
    private EditText et_dormitory;
    private TextView tv_zodiac;
    /**
     * URL of the uploaded profile photo; sent as both imageUrl and largeImageUrl on save.
     */
    private String photo = "";
    private LinearLayout ll_createUser;
    private TextView tv_createUser;
    private EditText et_nickname;
    private TextView tv_initPassword;
    private ImageView iv_createUser;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_basic_information_students);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title bar's right button is the save action, which checks the required fields,
        // builds the request body from every widget and posts it.
        setTitleParams("学生基本信息", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name and identity number are the only required fields; each failed check shows a
                // toast and stops before any request is built.
                if ("".equals(et_name.getText().toString().trim())) {
                    ToastUtil.showToast("请输入姓名");
                    return;
                }
                if ("".equals(et_identityNo.getText().toString().trim())) {
                    ToastUtil.showToast("请输入身份证号");
                    return;
                } else {
                    // Only the length is checked here, so any 18 characters pass; the same length
                    // drives the sex and birthday fill-in in bindListener.
                    if (et_identityNo.getText().toString().trim().length() != 18) {
                        ToastUtil.showToast("身份证号格式不正确");
                        return;
                    }
                }
                // postInfo carries the common request parameters from askServer; collegeId is
                // copied from it into the body.
                Map postInfo = askServer.getPostInfo();
                Map map = new HashMap();
                String method;
                String url;
                // The presence of cMap selects update or insert; with an update the record's id
                // goes in the body. For example, a student opened from a list sends PUT_CONTENT to
                // updateStudent with its id, a blank form sends POST_CONTENT to insertStudent
                // without one.
                if (cMap != null) {
                    method = "PUT_CONTENT";
                    url = "/app/orgMember/updateStudent";
                    map.put("id", StringUtil.formatNullTo_(cMap.get("id")));
                } else {
                    method = "POST_CONTENT";
                    url = "/app/orgMember/insertStudent";
                }
                map.put("collegeId", postInfo.get("collegeId"));
                map.put("sessionName", tv_sessionName.getText().toString().trim());
                // gradeName is filled from the same session picker text as sessionName, so both
                // always carry the same value, e.g. "2019级".
                map.put("gradeName", tv_sessionName.getText().toString().trim());
                map.put("orderNum", et_orderNum.getText().toString().trim());
                map.put("name", et_name.getText().toString().trim());
                // Tags hold keys rather than display text; formatNullTo_ turns a missing tag into
                // the library's placeholder string instead of null.
                map.put("sex", StringUtil.formatNullTo_(tv_sex.getTag()));
                map.put("telephone", et_telephone.getText().toString().trim());
                map.put("email", et_email.getText().toString().trim());
                // Account fields are sent only while the account section is shown, so hiding it
                // via iv_createUser also leaves nickname, initPassword and createUser out of the
                // request.
                if (ll_createUser.getVisibility() == View.VISIBLE) {
                    map.put("nickname", et_nickname.getText().toString().trim());
                    map.put("initPassword", StringUtil.formatNullTo_(tv_initPassword.getTag()));
                    map.put("createUser", "true");
                }
                map.put("identityNo", et_identityNo.getText().toString().trim());
                map.put("nationId", StringUtil.formatNullTo_(tv_nation.getTag()));
                map.put("peoples", StringUtil.formatNullTo_(tv_peoples.getTag()));
                map.put("nativePlace", tv_nativePlace.getText().toString().trim());
                map.put("sourcePlace", tv_sourcePlace.getText().toString().trim());
                map.put("politicalStatus", StringUtil.formatNullTo_(tv_politicalStatus.getTag()));
                map.put("maritalStatus", StringUtil.formatNullTo_(tv_maritalStatus.getTag()));
                map.put("height", et_height.getText().toString().trim());
                map.put("weight", et_weight.getText().toString().trim());
                map.put("bloodType", tv_bloodType.getText().toString().trim());
                map.put("constellation", tv_constellation.getText().toString().trim());
                map.put("zodiac", tv_zodiac.getText().toString().trim());
                map.put("studentNo", et_studentNo.getText().toString().trim());
                map.put("cardSerial", et_cardSerial.getText().toString().trim());
                map.put("beginTime", tv_beginTime.getText().toString().trim());
                map.put("endTime", et_endTime.getText().toString().trim());
                map.put("type", tv_type.getText().toString().trim());
                map.put("facultyName", tv_faculty.getText().toString().trim());
                map.put("faculty", StringUtil.formatNullTo_(tv_faculty.getTag()));
                map.put("majorId", StringUtil.formatNullTo_(tv_major.getTag()));
                map.put("majorName", tv_major.getText().toString().trim());
                map.put("classRealName", tv_className.getText().toString().trim());
                map.put("profId", StringUtil.formatNullTo_(tv_prof.getTag()));
                map.put("program", tv_program.getText().toString().trim());
                map.put("programId", StringUtil.formatNullTo_(tv_program.getTag()));
                map.put("cadreName", tv_cadre.getText().toString().trim());
                map.put("cadreCode", StringUtil.formatNullTo_(tv_cadre.getTag()));
                // The tag is the picker index, so choosing "全日制" (index 0) sends 1 and "非全日制"
                // (index 1) sends 2. An empty text leaves fullTime out of the body entirely.
                if (!"".equals(tv_fullTime.getText().toString().trim())) {
                    map.put("fullTime", Integer.parseInt("" + tv_fullTime.getTag()) + 1);
                }
                map.put("eduSystem", et_eduSystem.getText().toString().trim());
                map.put("foreignLanguageLevel", et_foreignLanguageLevel.getText().toString().trim());
                map.put("dormitory", et_dormitory.getText().toString().trim());
                map.put("address", et_address.getText().toString().trim());
                map.put("postalCode", et_postalCode.getText().toString().trim());
                map.put("remark", et_remark.getText().toString().trim());
                // photo and faceSample are empty strings unless an upload or getData has set them.
                map.put("imageUrl", photo);
                map.put("largeImageUrl", photo);
                map.put("faceSample", faceSample);
                // Only the success callback is handled here; a failed request leaves the screen
                // open with the entered data.
                requestPostData(method,postInfo,map,url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("保存成功");
                        // RESULT_OK lets the calling screen know a record was saved before this
                        // one closes.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        // Views are bound after the save listener is registered; the listener touches them only
        // when clicked.
        tv_cadre = findViewById(R.id.tv_cadre);
        ll_yxzy = findViewById(R.id.ll_yxzy);
        ll_dszy = findViewById(R.id.ll_dszy);
        ll_hyzk = findViewById(R.id.ll_hyzk);
        iv_samples = findViewById(R.id.iv_samples);
        iv_photo = findViewById(R.id.iv_photo);
        ll_createUser = findViewById(R.id.ll_createUser);
        tv_createUser = findViewById(R.id.tv_createUser);
        et_nickname = findViewById(R.id.et_nickname);
        tv_initPassword = findViewById(R.id.tv_initPassword);
        iv_createUser = findViewById(R.id.iv_createUser);
        tv_sessionName = findViewById(R.id.tv_sessionName);
        tv_className = findViewById(R.id.tv_className);
        et_orderNum = findViewById(R.id.et_orderNum);
        et_name = findViewById(R.id.et_name);
        et_identityNo = findViewById(R.id.et_identityNo);
        et_telephone = findViewById(R.id.et_telephone);
        et_email = findViewById(R.id.et_email);
        et_address = findViewById(R.id.et_address);
        et_postalCode = findViewById(R.id.et_postalCode);
        tv_sex = findViewById(R.id.tv_sex);
        tv_birthday = findViewById(R.id.tv_birthday);
        tv_peoples = findViewById(R.id.tv_peoples);
        tv_nation = findViewById(R.id.tv_nation);
        tv_nativePlace = findViewById(R.id.tv_nativePlace);
        tv_sourcePlace = findViewById(R.id.tv_sourcePlace);
        tv_politicalStatus = findViewById(R.id.tv_politicalStatus);
        tv_maritalStatus = findViewById(R.id.tv_maritalStatus);
        tv_type = findViewById(R.id.tv_type);
        tv_beginTime = findViewById(R.id.tv_beginTime);
        et_studentNo = findViewById(R.id.et_studentNo);
        et_cardSerial = findViewById(R.id.et_cardSerial);
        tv_faculty = findViewById(R.id.tv_faculty);
        tv_major = findViewById(R.id.tv_major);
        tv_prof = findViewById(R.id.tv_prof);
        tv_program = findViewById(R.id.tv_program);
        tv_fullTime = findViewById(R.id.tv_fullTime);
        et_eduSystem = findViewById(R.id.et_eduSystem);
        et_endTime = findViewById(R.id.et_endTime);
        et_foreignLanguageLevel = findViewById(R.id.et_foreignLanguageLevel);
        et_dormitory = findViewById(R.id.et_dormitory);
        et_height = findViewById(R.id.et_height);
        et_weight = findViewById(R.id.et_weight);
        tv_bloodType = findViewById(R.id.tv_bloodType);
        tv_constellation = findViewById(R.id.tv_constellation);
        tv_zodiac = findViewById(R.id.tv_zodiac);
        et_remark = findViewById(R.id.et_remark);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // The second argument is passed to the base class's setClickListener; all clicks land in
        // onClick below, which dispatches on the view id.
        setClickListener(tv_cadre, true);
        setClickListener(iv_photo, true);
        setClickListener(iv_samples, true);
        setClickListener(iv_createUser, true);
        setClickListener(tv_sessionName, true);
        setClickListener(tv_className, true);
        setClickListener(tv_faculty, true);
        setClickListener(tv_constellation, true);
        setClickListener(tv_bloodType, true);
        setClickListener(tv_birthday, true);
        setClickListener(tv_beginTime, true);
        setClickListener(tv_fullTime, true);
        setClickListener(tv_major, true);
        setClickListener(tv_maritalStatus, true);
        setClickListener(tv_nation, true);
        setClickListener(tv_nativePlace, true);
        setClickListener(tv_peoples, true);
        setClickListener(tv_politicalStatus, true);
        setClickListener(tv_prof, true);
        setClickListener(tv_program, true);
        setClickListener(tv_sex, true);
        setClickListener(tv_sourcePlace, true);
        setClickListener(tv_type, true);
        setClickListener(tv_fullTime, true);
        setClickListener(tv_zodiac, true);
        setClickListener(et_endTime, true);
        // Leaving the identity number field derives sex and birthday from it, but only for exactly
        // 18 characters; other lengths leave both untouched.
        et_identityNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String s = et_identityNo.getText().toString().trim();
                    if (s.length() == 18) {
                        // The character at index 16 decides sex: even gives "女" with tag 1, odd
                        // gives "男" with tag 0, matching the tags getData uses. For example a 7
                        // there is odd, so tag 0. A non-digit there makes parseInt throw
                        // NumberFormatException.
                        if (Integer.valueOf(Integer.parseInt("" + s.subSequence(16, 17)) % 2) == 0) {
                            tv_sex.setText("女");
                            tv_sex.setTag(1);
                        } else {
                            tv_sex.setText("男");
                            tv_sex.setTag(0);
                        }
                        // Characters 6 to 13 are read as year, month and day and joined as
                        // yyyy-MM-dd; with "19990315" at those positions the birthday shows
                        // "1999-03-15". The text is not checked as a real date.
                        tv_birthday.setText(s.subSequence(6, 10) + "-" + s.subSequence(10, 12) + "-" + s.subSequence(12, 14));
                    }
                }
            }
        });
        // Leaving a non-empty name field overwrites the nickname with the name's first character
        // followed by "同学", replacing anything typed there earlier.
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!"".equals(et_name.getText().toString().trim())) {
                        et_nickname.setText(et_name.getText().toString().trim().charAt(0) + "同学");
                    }
                }
            }
        });
        // Leaving the phone field copies the phone into the account line every time, and derives
        // the initial password only for 11 characters.
        et_telephone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String s = et_telephone.getText().toString().trim();
                    tv_createUser.setText(s);
                    // The tag stores the MD5 digest of the last six characters, which save sends
                    // as initPassword, while the text only shows a notice; for an 11-character
                    // phone, substring(5) takes characters 5 to 10.
                    if (s.length() == 11) {
                        tv_initPassword.setTag(MD5.getMD5(s.substring(s.length() - 6)));// 后六位密码
                        tv_initPassword.setText("密码已加密");
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Keyboard handling is set up before any field gets focus.
        KeyBoardUtil.setKeyboard(activity);
        // The marital status and the two extra sections are shown only when
        // LoginStateHelper.isDaXue() is true and are hidden otherwise.
        if (LoginStateHelper.isDaXue()) {
            ll_hyzk.setVisibility(View.VISIBLE);
            ll_dszy.setVisibility(View.VISIBLE);
            ll_yxzy.setVisibility(View.VISIBLE);
        } else {
            ll_hyzk.setVisibility(View.GONE);
            ll_dszy.setVisibility(View.GONE);
            ll_yxzy.setVisibility(View.GONE);
        }
        // Area parsing starts early so the address picker usually has its data before the first
        // tap.
        parseAreaData();
        // jsonToMap of a missing "data" extra is expected to return null, which keeps the screen
        // in insert mode.
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        // Only a student passed in as data is loaded.
        if (cMap != null) {
            getData();
        }
    }

    /**
     * Fetches the full student by id and fills every widget; text comes from "...Name" style
     * fields, tags from the key fields.
     */
    private void getData() {
        Map postInfo = askServer.getPostInfo();
        // A studentId in the passed data wins over id, so the request works whether the caller
        // passed a student record or a record that only refers to one.
        if (cMap.get("studentId") != null) {
            postInfo.put("studentId", cMap.get("studentId"));
        } else {
            postInfo.put("studentId", cMap.get("id"));
        }
        requestGetData(postInfo, "/app/orgMember/getStudent", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // Merging the response into cMap means the id sent by save comes from the response
                // when it has one, otherwise from the intent data.
                cMap.putAll(map);
                et_orderNum.setText(StringUtil.formatNullTo_(map.get("orderNum")));
                et_name.setText(StringUtil.formatNullTo_(map.get("name")));
                // Sex "1" shows "女" and anything else, including a missing value, shows "男"; the
                // raw value goes into the tag so an unchanged form sends it back as loaded.
                tv_sex.setText("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男");
                tv_sex.setTag(map.get("sex"));
                // fullTime "1" maps to full-time and anything else, including missing, to
                // part-time; with the index tag below, saving sends 1 or 2.
                tv_fullTime.setText("1".equals(StringUtil.formatNullTo_(map.get("fullTime"))) ? "全日制" : "非全日制");
                // the tag holds the picker index; saving sends index + 1
                tv_fullTime.setTag("1".equals(StringUtil.formatNullTo_(map.get("fullTime"))) ? 0 : 1);
                tv_birthday.setText(StringUtil.formatNullTo_(map.get("birthday")));
                et_telephone.setText(StringUtil.formatNullTo_(map.get("telephone")));
                et_email.setText(StringUtil.formatNullTo_(map.get("email")));
                et_identityNo.setText(StringUtil.formatNullTo_(map.get("identityNo")));
                // The account section is only opened when the server says an account exists;
                // otherwise it stays hidden and save sends no account fields.
                if ("true".equals(StringUtil.formatNullTo_(map.get("createUser")))) {
                    iv_createUser.setImageResource(R.mipmap.office_file_choosen);
                    ll_createUser.setVisibility(View.VISIBLE);
                }
                et_nickname.setText(StringUtil.formatNullTo_(map.get("nickname")));
                tv_createUser.setText(StringUtil.formatNullTo_(map.get("telephone")));
                // The loaded initPassword goes into the text only; the tag stays empty unless the
                // phone field is left again, so an unchanged save sends the placeholder from
                // formatNullTo_.
                tv_initPassword.setText(StringUtil.formatNullTo_(map.get("initPassword")));
                tv_nativePlace.setText(StringUtil.formatNullTo_(map.get("nativePlace")));
                tv_sourcePlace.setText(StringUtil.formatNullTo_(map.get("sourcePlace")));
                tv_politicalStatus.setText(StringUtil.formatNullTo_(map.get("politicalStatusName")));
                tv_politicalStatus.setTag(map.get("politicalStatus"));
                tv_maritalStatus.setText(StringUtil.formatNullTo_(map.get("maritalStatusName")));
                tv_maritalStatus.setTag(map.get("maritalStatus"));
                tv_cadre.setText(StringUtil.formatNullTo_(map.get("cadreName")));
                tv_cadre.setTag(map.get("cadreCode"));
                et_dormitory.setText(StringUtil.formatNullTo_(map.get("dormitory")));
                et_height.setText(StringUtil.formatNullTo_(map.get("height")));
                et_weight.setText(StringUtil.formatNullTo_(map.get("weight")));
                tv_constellation.setText(StringUtil.formatNullTo_(map.get("constellation")));
                tv_zodiac.setText(StringUtil.formatNullTo_(map.get("zodiac")));
                tv_beginTime.setText(StringUtil.formatNullTo_(map.get("beginTime")));
                et_address.setText(StringUtil.formatNullTo_(map.get("address")));
                et_postalCode.setText(StringUtil.formatNullTo_(map.get("postalCode")));
                et_remark.setText(StringUtil.formatNullTo_(map.get("remark")));
                et_studentNo.setText(StringUtil.formatNullTo_(map.get("studentNo")));
                et_cardSerial.setText(StringUtil.formatNullTo_(map.get("cardSerial")));
                tv_beginTime.setText(StringUtil.formatNullTo_(map.get("beginTime")));
                et_endTime.setText(StringUtil.formatNullTo_(map.get("endTime")));
                tv_type.setText(StringUtil.formatNullTo_(map.get("type")));
                tv_faculty.setText(StringUtil.formatNullTo_(map.get("facultyName")));
                tv_faculty.setTag(StringUtil.formatNullTo_(map.get("faculty")));
                tv_major.setText(StringUtil.formatNullTo_(map.get("majorName")));
                tv_major.setTag(StringUtil.formatNullTo_(map.get("majorId")));
                tv_sessionName.setText(StringUtil.formatNullTo_(map.get("sessionName")));
                tv_className.setText(StringUtil.formatNullTo_(map.get("classRealName")));
                tv_prof.setText(StringUtil.formatNullTo_(map.get("profName")));
                tv_prof.setTag(map.get("profId"));
                tv_program.setText(StringUtil.formatNullTo_(map.get("program")));
                tv_program.setTag(StringUtil.formatNullTo_(map.get("programId")));
                et_eduSystem.setText(StringUtil.formatNullTo_(map.get("eduSystem")));
                et_foreignLanguageLevel.setText(StringUtil.formatNullTo_(map.get("foreignLanguageLevel")));
                tv_nation.setText(StringUtil.formatNullTo_(map.get("nation")));
                tv_nation.setTag(StringUtil.formatNullTo_(map.get("nationId")));
                tv_peoples.setText(StringUtil.formatNullTo_(map.get("peoplesName")));
                tv_peoples.setTag(StringUtil.formatNullTo_(map.get("peoples")));
                tv_bloodType.setText(StringUtil.formatNullTo_(map.get("bloodType")));
                // The large image URL is kept in photo so a save without a new upload sends it
                // back unchanged.
                photo = StringUtil.formatNullTo_(map.get("largeImageUrl"));
                GlideUtil.setRoundBmp_fitCenter(activity, photo, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                // Glide falls back to default_head when faceSample is empty or fails to load.
                faceSample = StringUtil.formatNullTo_(map.get("faceSample"));
                GlideUtil.setRoundBmp_fitCenter(activity, faceSample, R.drawable.default_head, R.drawable.default_head, iv_samples, true);
            }
        });
    }

    /**
     * Dispatches each registered view to its picker: fixed lists go through selectType,
     * config-backed fields through getModel, other selections start another activity and return in
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // list is rebuilt on each click, so every picker gets only the items added for its own
        // case.
        List list = new ArrayList();
        switch (v.getId()) {
            case R.id.tv_zodiac:
                list.add("鼠");
                list.add("牛");
                list.add("虎");
                list.add("兔");
                list.add("龙");
                list.add("蛇");
                list.add("马");
                list.add("羊");
                list.add("猴");
                list.add("鸡");
                list.add("狗");
                list.add("猪");
                selectType(list, tv_zodiac);
                break;
            case R.id.et_endTime:
                showDatePicker(et_endTime);
                break;
            case R.id.tv_bloodType:
                list.add("A");
                list.add("B");
                list.add("AB");
                list.add("O");
                selectType(list, tv_bloodType);
                break;
            case R.id.tv_constellation:
                list.add("水瓶座");
                list.add("双鱼座");
                list.add("白羊座");
                list.add("金牛座");
                list.add("双子座");
                list.add("巨蟹座");
                list.add("狮子座");
                list.add("处女座");
                list.add("天秤座");
                list.add("天蝎座");
                list.add("射手座");
                list.add("摩羯座");
                selectType(list, tv_constellation);
                break;
            case R.id.tv_beginTime:
                showDatePicker(tv_beginTime);
                break;
            case R.id.tv_className:
                // Classes run from 1班 to 20班, 20 entries, so the picked tag is 0 to 19.
                for (int i = 1; i < 21; i++) {
                    list.add(i+"班");
                }
                selectType(list, tv_className);
                break;
            case R.id.tv_sessionName:
                // Sessions count down from the first element of DateUtil.getCurrentTime() to 1921
                // inclusive, newest first, so index 0 is the newest session.
                for (int i = DateUtil.getCurrentTime()[0]; i > 1920; i--) {
                    list.add(i + "级");
                }
                selectType(list, tv_sessionName);
                break;
            case R.id.tv_fullTime:
                list.add("全日制");
                list.add("非全日制");
                selectType(list, tv_fullTime);
                break;
            case R.id.iv_createUser:
                // Tapping toggles the account section; hiding needs no checks, showing needs an
                // 11-character phone and a name, the inputs the password and nickname are derived
                // from.
                if (ll_createUser.getVisibility() == View.VISIBLE) {
                    iv_createUser.setImageResource(R.mipmap.office_file_unchoosen);
                    ll_createUser.setVisibility(View.GONE);
                } else {
                    if (et_telephone.getText().toString().trim().length() != 11) {
                        ToastUtil.showToast("请输入合法的手机号！");
                        return;
                    }
                    if ("".equals(et_name.getText().toString().trim())) {
                        ToastUtil.showToast("请输入姓名！");
                        return;
                    }
                    iv_createUser.setImageResource(R.mipmap.office_file_choosen);
                    ll_createUser.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_cadre:
                // The number passed to getModel selects which config list the server returns; the
                // list is fetched once and then cached in modelMap.
                getModel(48, tv_cadre);
                break;
            case R.id.iv_photo:
                // The last argument becomes the request code returned to onActivityResult: 1 for
                // the profile photo, 2 for the face sample; both end in the upload branch there.
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 1);
                break;
            case R.id.iv_samples:
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 2);
                break;
            case R.id.tv_maritalStatus:
                getModel(13, tv_maritalStatus);
                break;
            case R.id.tv_major:
                // A major can only be picked after a stage, since selectMajor passes the stage
                // text; the field's hint is shown as the prompt.
                if ("".equals(tv_type.getText().toString().trim())) {
                    ToastUtil.showToast(tv_type.getHint().toString().trim());
                    return;
                }
                selectMajor();
                break;
            case R.id.tv_program:
                // Starts ActivitySelectMajor from the com.pribetro.school.view.setting package,
                // not the one used by selectMajor; its JSON result comes back under request code
                // 10.
                startActivityForResult(new Intent(activity, com.pribetro.school.view.setting.ActivitySelectMajor.class), 10);
                break;
            case R.id.tv_faculty:
                selectYuanXi();
                break;
            case R.id.tv_prof:
                selectDaoShi();
                break;
            case R.id.tv_peoples:
                getModel(2, tv_peoples);
                break;
            case R.id.tv_sex:
                break;
            case R.id.tv_type:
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
                selectType(list, tv_type);
                break;
            case R.id.tv_politicalStatus:
                getModel(4, tv_politicalStatus);
                break;
            case R.id.tv_nation:
                getNations();
                break;
            case R.id.tv_sourcePlace:
                showAddressPicker(tv_sourcePlace);
                break;
            case R.id.tv_nativePlace:
                showAddressPicker(tv_nativePlace);
                break;
        }
    }

    private void getByPhone() {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("phone", et_telephone.getText().toString().trim());
        requestGetData(postInfo, "/social/user/getByPhone", new RequestData() {
            @Override
            public void onObject(Object object) {

            }
        });
    }

    private void selectYuanXi() {

    }

    /**
     * Passes the current faculty tag and stage text as filters; a null tag turns into the text
     * "null" through string concatenation. The result returns with request code 6.
     */
    private void selectMajor() {
        Intent intent = new Intent(activity, ActivitySelectMajor.class);
        intent.putExtra("departmentId", "" + tv_faculty.getTag());
        intent.putExtra("stage", "" + tv_type.getText());
        startActivityForResult(intent, 6);
    }

    /**
     * selectType "1" is passed to the people picker, whose selection comes back through
     * DataTransfer under request code 9.
     */
    private void selectDaoShi() {
        Intent intent = new Intent(activity, ActivitySelectMechanismPeople.class);
        intent.putExtra("selectType", "1");
        startActivityForResult(intent, 9);
    }

    /**
     * Shows a date picker ranging from 1900-01-01 to the current moment and writes the chosen date
     * into the given field as yyyy-MM-dd.
     */
    private void showDatePicker(TextView textView) {
        inputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 means January.
        startDate.set(1900, 0, 1);
        Calendar endCalendar = Calendar.getInstance();
        WheelPickerHelper wph = new WheelPickerHelper();
        wph.showTimePicker(activity, startDate, endCalendar, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The pattern argument overrides the time part, so 15 March 1999 at any hour
                // becomes "1999-03-15".
                String text = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(text);
            }
        });
    }

    /**
     * Cache of config lists keyed by model number; an empty list counts as not loaded and is
     * fetched again on the next tap.
     */
    Map<Integer, List> modelMap = new HashMap<>();
    /**
     * On a cache miss the list is fetched and the picker opens only if the response has at least
     * one entry; on a hit the picker opens at once.
     */
    private void getModel(Integer model, TextView tv) {
        if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
            Map<String, Object> postInfo = askServer.getPostInfo();
            postInfo.put("model", model);
            showLoading();
            requestGetData(postInfo, "/common/config/getConfigDetailByModel", new RequestData() {
                @Override
                public void onObject(Object object) {
                    // The list is stored even when empty, which the size check in the cache test
                    // treats as a miss next time.
                    modelMap.put(model, objToList(object));
                    if (modelMap.get(model).size() > 0) {
                        selectModel(model, tv);
                    }
                }
            });
        } else {
            selectModel(model, tv);
        }
    }

    /**
     * Builds the display list from each entry's "value"; strList keeps the cached order, so the
     * picked index also indexes the cached entry whose "key" becomes the tag.
     */
    private void selectModel(Integer model, TextView tv) {
        List strList = new ArrayList();
        Iterator iterator = modelMap.get(model).iterator();
        while (iterator.hasNext()) {
            strList.add(objToMap(iterator.next()).get("value"));
        }
        WheelPickerHelper wph = new WheelPickerHelper();
        wph.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
                tv.setTag(objToMap(modelMap.get(model).get(options1)).get("key"));
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void selectType(List list, TextView tv) {
        WheelPickerHelper wph = new WheelPickerHelper();
        wph.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv.setText(list.get(options1).toString());
                tv.setTag(options1);
                // Changing the stage clears the major, because majors are chosen under a stage and
                // the old one may not belong to the new stage.
                if (tv == tv_type) {
                    tv_major.setText("");
                    tv_major.setTag(null);
                }
            }
        });
    }

    /**
     * Cached nation list; a fetch happens only while it is empty, and a response is copied in
     * after clearing so entries are never duplicated.
     */
    List nations = new ArrayList<>();
    private void getNations() {
        if (nations == null || nations.size() == 0) {
            requestGetData(askServer.getPostInfo(), "/social/college/getAllNation", new RequestData() {
                @Override
                public void onObject(Object object) {
                    nations.clear();
                    nations.addAll(objToList(object));
                    if (nations.size() > 0) {
                        selectNations();
                    }
                }
            });
        } else {
            selectNations();
        }
    }

    /**
     * Shows each nation's "name" and stores the picked entry's "id" in the tag; both lists share
     * the same order so the index matches.
     */
    private void selectNations() {
        List strList = new ArrayList();
        Iterator iterator = nations.iterator();
        while (iterator.hasNext()) {
            strList.add(objToMap(iterator.next()).get("name"));
        }
        WheelPickerHelper wph = new WheelPickerHelper();
        wph.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_nation.setText(StringUtil.formatNullTo_(strList.get(options1)));
                tv_nation.setTag(objToMap(nations.get(options1)).get("id"));
            }
        });
    }

    // 地区设置
    private void parseAreaData() {
        // ParsePickerData reports its result through the listener; a failure leaves the three
        // lists null.
        ParsePickerData parsePickerData = new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {
            @Override
            public void onSuccess(List<String> options1Items, List<List<String>> options2Items,
                    List<List<List<String>>> options3Items, List<Map> data) {
                ActivityBasicInformationStudents.this.options1Items = options1Items;
                ActivityBasicInformationStudents.this.options2Items = options2Items;
                ActivityBasicInformationStudents.this.options3Items = options3Items;
            }

            @Override
            public void onFailed() {

            }
        });
        // Parsing runs after the listener is in place; the picker checks for null lists instead of
        // waiting.
        parsePickerData.start();
    }

    /**
     * Shows a three-level area picker and writes the chosen names joined with "-" into the given
     * field.
     */
    private void showAddressPicker(TextView textView) {
        // Until parsing succeeds each tap only shows a loading toast; after a failed parse that
        // stays the case for the life of the screen.
        if (options1Items == null || options2Items == null || options3Items == null) {
            ToastUtil.showToast("地区数据加载中...");
            return;
        }
        WheelPickerHelper wph = new WheelPickerHelper();
        wph.showThreePicker(activity, options1Items, options2Items, options3Items, false, false, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                WheelPickerHelper wph = new WheelPickerHelper();
                // getThreeCombinedResult returns the three chosen names in order, e.g. province,
                // city and district become "A-B-C".
                String[] strings = wph.getThreeCombinedResult(options1Items, options2Items, options3Items, options1, options2, options3, v);
                textView.setText(strings[0] + "-" + strings[1] + "-" + strings[2]);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A new faculty clears the major, since the previous major may belong to another
            // faculty.
            if (requestCode == 5) {
                if (data == null) {
                    return;
                }
                String orgId = "" + data.getStringExtra("orgId");
                String orgName = "" + data.getStringExtra("orgName");
                tv_faculty.setText(orgName);
                tv_faculty.setTag(orgId);
                tv_major.setText("");
                tv_major.setTag(null);
            } else if (requestCode == 6) {
                if (data == null) {
                    return;
                }
                tv_major.setText(data.getStringExtra("facultyName"));
                tv_major.setTag(data.getStringExtra("id"));
                tv_faculty.setText(data.getStringExtra("departmentName"));
                tv_faculty.setTag(data.getStringExtra("departmentId"));
            } else if (requestCode == 9) {
                // The people picker hands its result over through DataTransfer rather than the
                // intent, so data is not read here.
                Map data2 = (Map) DataTransfer.getData();
                if (data2 == null) {
                    return;
                }
                List list = (List) data2.get("list");
                // The shared data is cleared once read, so a later result cannot pick up this
                // selection; results with zero or several people are then ignored.
                DataTransfer.clearData();
                if (list == null || list.size() != 1) {
                    return;
                }
                Map profession = (Map) list.get(0);
                tv_prof.setText(profession.get("name") + "");
                tv_prof.setTag(profession.get("id") + "");
                return;
            } else if (requestCode == 10) {
                Map mm = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                if (mm == null) {
                    return;
                }
                tv_program.setText(StringUtil.formatNullTo_(mm.get("name")));
                tv_program.setTag(mm.get("id"));
            } else {
                // Request codes 1 and 2 land here; an empty pick returns before the loading
                // indicator is shown.
                if (data == null) {
                    return;
                }
                List<String> path = Matisse.obtainPathResult(data);
                if (path == null || path.size() == 0) {
                    return;
                }
                showLoading();
                // Compression runs first and the compressed files are then uploaded; the loading
                // indicator is stopped in onCompleted, after success or failure.
                ImgCompressHelper.compressImgs(activity, path, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> imgs) {
                        // asyncUpload uploads the files to ALiUploadHelper.bucketName; on success
                        // each result map carries the file's "url".
                        ALiUploadHelper.getInstance().asyncUpload(activity, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> result) {
                                if (result.size() > 0) {
                                    // Only the first uploaded URL is used, since the selector was
                                    // opened with a limit of one image; code 1 updates photo, code
                                    // 2 updates faceSample.
                                    if (requestCode == 1) {
                                        photo = StringUtil.formatNullTo_(objToMap(result.get(0)).get("url"));// 获取第1张图片的url
                                        GlideUtil.setRoundBmp_fitCenter(activity, photo, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                                    }
                                    if (requestCode == 2) {
                                        faceSample = StringUtil.formatNullTo_(objToMap(result.get(0)).get("url"));// 获取第1张图片的url
                                        GlideUtil.setRoundBmp_fitCenter(activity, faceSample, R.drawable.default_head, R.drawable.default_head, iv_samples, true);
                                    }
                                }
                            }

                            @Override
                            public void onFail(List<Map> successed, List<Map> failed) {
                                ToastUtil.showToast("上传失败");
                            }

                            @Override
                            public void onCompleted() {
                                // Runs after success or failure, closing the loading indicator
                                // shown before compression.
                                stopLoading();
                            }
                        });
                    }
                });
            }
        }
    }

}
