/*
 * Drives a form that creates a new employee record or edits an existing one. initData parses the
 * intent's "data" JSON into cMap; when that succeeds, getData fetches the full record and fills
 * the form, and saving sends a PUT to the update endpoint seeded with cMap; otherwise saving POSTs
 * to the insert endpoint. Choice fields show a label while the code sent to the server sits in the
 * view's tag, so each picker callback sets both. Options come from cached server vocabularies,
 * fixed in-code lists, parsed area data or child activities answering through onActivityResult;
 * picked photos are compressed and uploaded before their URLs are kept.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.OnItemClickListener;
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
import com.pribetro.school.popup.PopupSelect;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.MD5;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.ActivitySelectMajor;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The form has no separate model object. The views hold the state: each shows its display text and
 * keeps any server code in its tag, and the save handler rebuilds the request body from them each
 * time.
 */
public class ActivityBasicInformationEmployees extends BaseActivity {
    /**
     * Multi-select popup used only for the work type field; its item listener, set in
     * bindListener, writes the checked labels and keys back to tv_workType.
     */
    private PopupSelect popupSelectPeople;
    private ImageView iv_samples, iv_photo, iv_createUser;
    private LinearLayout ll_createUser;
    private TextView tv_createUser, tv_initPassword, tv_sex, tv_highestDegree, tv_employeeType, tv_maritalStatus, tv_peoples, tv_nation, tv_employeeTitle, tv_workType, tv_employeeStatus, tv_beginTime;
    private TextView tv_bloodType, tv_constellation, tv_department, tv_jobTitleCode, tv_jobNameCode, tv_lastEducation, tv_birthday, tv_politicaJoinDate;
    private TextView tv_nativePlace, tv_politicalStatus, tv_beginTimeTitle, tv_workDate, tv_zodiac;
    private EditText et_orderNum, et_name, et_identityNo, et_telephone, et_graduatedSchool, et_address, et_postalCode, et_remark, et_homePhone, et_email, et_height, et_weight, et_professionalEmphasis, et_cardSerial, et_nickname, et_employeeCode;
    /**
     * URLs of the portrait and the face sample, filled by getData or by a successful upload in
     * onActivityResult and sent on save; the portrait URL goes out under both imageUrl and
     * largeImageUrl.
     */
    private String faceSample = "", photo = "";
    /**
     * Vocabulary lists keyed by the numeric model code given to getModel; a missing or empty entry
     * makes getModel fetch from the server again.
     */
    Map<Integer, List> modelMap = new HashMap<>();
    /**
     * Record passed in through the "data" extra; null means a new employee. After getData it also
     * holds every field the server returned, and it seeds the update payload.
     */
    private Map cMap;
    /**
     * Cache of the list loaded by getNations; each entry is read for its "name" and "id".
     */
    List nations = new ArrayList<>();

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_basic_information_employees);
    }

    /**
     * Builds the header with its save action and looks up every view the save handler, listeners
     * and getData later read.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("职工基本信息", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure with a toast: name present, ID
                // number exactly 18 characters, phone exactly 11 characters, then a chosen work
                // type when required.
                if ("".equals(et_name.getText().toString().trim())) {
                    ToastUtil.showToast("请输入姓名");
                    return;
                }
                if ("".equals(et_identityNo.getText().toString().trim())) {
                    ToastUtil.showToast("请输入身份证号");
                    return;
                } else if (et_identityNo.getText().toString().trim().length() != 18) {
                    ToastUtil.showToast("身份证号格式不正确");
                    return;
                }
                if ("".equals(et_telephone.getText().toString().trim())) {
                    ToastUtil.showToast("请输入联系电话");
                    return;
                } else if (et_telephone.getText().toString().trim().length() != 11) {
                    ToastUtil.showToast("联系电话格式不正确");
                    return;
                }
                // The isGongZhong flag from the launching intent makes work type mandatory; the
                // same flag changes the screen titles in initData.
                if (getIntent().getIntExtra("isGongZhong", 0) == 1) {
                    if ("".equals(tv_workType.getText().toString().trim())) {
                        ToastUtil.showToast("请选择工种");
                        return;
                    }
                }
                // Request parameters from askServer; a collegeId extra in the intent overrides the
                // default one and is also copied into the body further down.
                Map postInfoMap = askServer.getPostInfo();
                if (getIntent().getStringExtra("collegeId") != null)
                    postInfoMap.put("collegeId", getIntent().getStringExtra("collegeId"));

                // Method and URL start as the insert pair and switch together to the update pair
                // when an existing record was passed in.
                String method = "POST_CONTENT";
                String url = "";
                Map map = new HashMap();
                // Editing starts from every entry in cMap, including those getData merged in from
                // the server, so keys the form does not show are sent back as they are; the puts
                // below then overwrite the keys the form owns.
                if (cMap != null) {
                    map.putAll(cMap);
                    method = "PUT_CONTENT";
                    url = "/app/orgMember/updateEmployee";
                } else {
                    url = "/app/orgMember/insertEmployee";
                }
                map.put("orderNum", et_orderNum.getText().toString().trim());
                map.put("lastEducation", tv_lastEducation.getText().toString().trim());
                map.put("highestDegree", tv_highestDegree.getText().toString().trim());
                map.put("graduatedSchool", et_graduatedSchool.getText().toString().trim());
                map.put("workDate", tv_workDate.getText().toString().trim());
                map.put("telephone", et_telephone.getText().toString().trim());
                map.put("homePhone", et_homePhone.getText().toString().trim());
                map.put("email", et_email.getText().toString().trim());
                map.put("identityNo", et_identityNo.getText().toString().trim());
                map.put("birthday", tv_birthday.getText().toString().trim());
                // Fields picked from server lists send the code kept in the view's tag, not the
                // shown label; free-text and date fields send their trimmed text.
                map.put("sex", StringUtil.formatNullTo_(tv_sex.getTag()));
                map.put("nationId", StringUtil.formatNullTo_(tv_nation.getTag()));
                map.put("peoples", StringUtil.formatNullTo_(tv_peoples.getTag()));
                map.put("nativePlace", tv_nativePlace.getText().toString().trim());
                map.put("politicalStatus", StringUtil.formatNullTo_(tv_politicalStatus.getTag()));
                map.put("politicaJoinDate", tv_politicaJoinDate.getText().toString().trim());
                map.put("maritalStatus", StringUtil.formatNullTo_(tv_maritalStatus.getTag()));
                map.put("employeeCode", et_employeeCode.getText().toString().trim());
                map.put("salarNo", et_cardSerial.getText().toString().trim());
                map.put("beginTime", tv_beginTime.getText().toString().trim());
                map.put("departmentId", StringUtil.formatNullTo_(tv_department.getTag()));
                map.put("jobTitleCode", StringUtil.formatNullTo_(tv_jobTitleCode.getTag()));
                map.put("jobNameCode", StringUtil.formatNullTo_(tv_jobNameCode.getTag()));
                map.put("employeeTitle", StringUtil.formatNullTo_(tv_employeeTitle.getTag()));
                map.put("professionalEmphasis", et_professionalEmphasis.getText().toString().trim());
                map.put("employeeStatus", StringUtil.formatNullTo_(tv_employeeStatus.getTag()));
                map.put("employeeType", StringUtil.formatNullTo_(tv_employeeType.getTag()));
                map.put("workType", StringUtil.formatNullTo_(tv_workType.getTag()));
                map.put("address", et_address.getText().toString().trim());
                map.put("bloodType", tv_bloodType.getText().toString().trim());
                map.put("postalCode", et_postalCode.getText().toString().trim());
                map.put("remark", et_remark.getText().toString().trim());
                map.put("height", et_height.getText().toString().trim());
                map.put("weight", et_weight.getText().toString().trim());
                map.put("constellation", tv_constellation.getText().toString().trim());
                map.put("zodiac", tv_zodiac.getText().toString().trim());
                map.put("cardSerial", et_cardSerial.getText().toString().trim());
                map.put("imageUrl", photo);
                map.put("largeImageUrl", photo);
                map.put("faceSample", faceSample);
                map.put("collegeId", postInfoMap.get("collegeId"));
                map.put("name", et_name.getText().toString().trim());

                // tv_beginTime holds the date belonging to the current status, since its title
                // follows the status, so for the 离职 status it becomes turnoverTime; an empty date
                // falls back to today formatted as yyyy-MM-dd.
                if (tv_employeeStatus.getText().toString().equals("离职")) {
                    if (StringUtil.formatNullTo_(tv_beginTime.getText().toString().trim()).equals(""))
                        map.put("turnoverTime", StringUtil.formatNullTo_(new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime())));
                    else
                        map.put("turnoverTime", tv_beginTime.getText().toString().trim());
                }

                // The visibility of the account section is the create-account flag. The hashed
                // initial password is sent only while its label shows the 密码已加密 marker, which is
                // set when the password is generated on this screen from the phone number; a label
                // filled from the server in getData does not match it.
                if (ll_createUser.getVisibility() == View.VISIBLE) {
                    map.put("nickname", et_nickname.getText().toString().trim());
                    if ("密码已加密".equals(tv_initPassword.getText().toString().trim()))
                        map.put("initPassword", StringUtil.formatNullTo_(tv_initPassword.getTag()));
                    // createUser goes out as the text "true" or "false", the same form getData
                    // compares against when deciding whether to show the account section.
                    map.put("createUser", "true");
                } else {
                    map.put("createUser", "false");
                }
                // Only onObject is handled here: on success the caller receives RESULT_OK and this
                // screen closes.
                requestPostData(method, postInfoMap, map, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("保存成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        popupSelectPeople = new PopupSelect(activity);
        iv_samples = (ImageView) findViewById(R.id.iv_samples);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        ll_createUser = (LinearLayout) findViewById(R.id.ll_createUser);
        tv_createUser = (TextView) findViewById(R.id.tv_createUser);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        tv_initPassword = (TextView) findViewById(R.id.tv_initPassword);
        iv_createUser = (ImageView) findViewById(R.id.iv_createUser);
        et_orderNum = (EditText) findViewById(R.id.et_orderNum);
        et_name = (EditText) findViewById(R.id.et_name);
        et_identityNo = (EditText) findViewById(R.id.et_identityNo);
        et_telephone = (EditText) findViewById(R.id.et_telephone);
        et_email = (EditText) findViewById(R.id.et_email);
        et_address = (EditText) findViewById(R.id.et_address);
        et_postalCode = (EditText) findViewById(R.id.et_postalCode);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_birthday = (TextView) findViewById(R.id.tv_birthday);
        tv_peoples = (TextView) findViewById(R.id.tv_peoples);
        tv_nation = (TextView) findViewById(R.id.tv_nation);
        tv_nativePlace = (TextView) findViewById(R.id.tv_nativePlace);
        tv_beginTimeTitle = (TextView) findViewById(R.id.tv_beginTimeTitle);
        tv_politicaJoinDate = (TextView) findViewById(R.id.tv_politicaJoinDate);
        tv_politicalStatus = (TextView) findViewById(R.id.tv_politicalStatus);
        tv_maritalStatus = (TextView) findViewById(R.id.tv_maritalStatus);
        et_cardSerial = (EditText) findViewById(R.id.et_cardSerial);
        et_height = (EditText) findViewById(R.id.et_height);
        et_weight = (EditText) findViewById(R.id.et_weight);
        tv_bloodType = (TextView) findViewById(R.id.tv_bloodType);
        tv_constellation = (TextView) findViewById(R.id.tv_constellation);
        tv_zodiac = (TextView) findViewById(R.id.tv_zodiac);
        et_remark = (EditText) findViewById(R.id.et_remark);
        tv_employeeType = (TextView) findViewById(R.id.tv_employeeType);
        tv_employeeTitle = (TextView) findViewById(R.id.tv_employeeTitle);
        tv_workType = (TextView) findViewById(R.id.tv_workType);
        tv_employeeStatus = (TextView) findViewById(R.id.tv_employeeStatus);
        tv_beginTime = (TextView) findViewById(R.id.tv_beginTime);
        et_homePhone = (EditText) findViewById(R.id.et_homePhone);
        tv_department = (TextView) findViewById(R.id.tv_department);
        et_professionalEmphasis = (EditText) findViewById(R.id.et_professionalEmphasis);
        tv_jobTitleCode = (TextView) findViewById(R.id.tv_jobTitleCode);
        tv_jobNameCode = (TextView) findViewById(R.id.tv_jobNameCode);
        et_graduatedSchool = (EditText) findViewById(R.id.et_graduatedSchool);
        tv_lastEducation = (TextView) findViewById(R.id.tv_lastEducation);
        tv_highestDegree = (TextView) findViewById(R.id.tv_highestDegree);
        tv_workDate = (TextView) findViewById(R.id.tv_workDate);
        et_employeeCode = (EditText) findViewById(R.id.et_employeeCode);
    }

    /**
     * Registers the pickable fields for clicks, which reach the switch in onClick, and wires the
     * watchers that derive sex, birthday, nickname and the account password from typed input.
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_highestDegree, true);
        setClickListener(tv_employeeType, true);
        setClickListener(tv_employeeTitle, true);
        setClickListener(tv_workType, true);
        setClickListener(tv_employeeStatus, true);
        setClickListener(tv_beginTime, true);
        setClickListener(iv_photo, true);
        setClickListener(iv_samples, true);
        setClickListener(iv_createUser, true);
        setClickListener(tv_constellation, true);
        setClickListener(tv_bloodType, true);
        setClickListener(tv_birthday, true);
        setClickListener(tv_maritalStatus, true);
        setClickListener(tv_nation, true);
        setClickListener(tv_nativePlace, true);
        setClickListener(tv_peoples, true);
        setClickListener(tv_politicalStatus, true);
        setClickListener(tv_politicaJoinDate, true);
        setClickListener(tv_sex, true);
        setClickListener(tv_zodiac, true);
        setClickListener(tv_department, true);
        setClickListener(et_professionalEmphasis,true);
        setClickListener(tv_jobTitleCode, true);
        setClickListener(tv_jobNameCode, true);
        setClickListener(tv_lastEducation, true);
        setClickListener(tv_workDate, true);
        popupSelectPeople.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, Map byWho) {
                // Collects every item whose isChecked is "1" into comma-separated labels and keys;
                // for checked items with keys 3 and 7 and values A and B, the text becomes "A,B"
                // and the tag "3,7". substring(1) drops the leading comma, and with nothing
                // checked the field keeps its previous value.
                List items = objToList(byWho.get("list"));
                StringBuffer sb_who = new StringBuffer();
                StringBuffer sb_userId = new StringBuffer();
                for (Object item : items) {
                    Map map = objToMap(item);
                    if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                        sb_who.append("," + map.get("value"));
                        sb_userId.append("," + map.get("key"));
                    }
                }
                if (sb_who.length() > 0) {
                    tv_workType.setText(sb_who.toString().substring(1));
                    tv_workType.setTag(sb_userId.toString().substring(1));
                }
            }
        });
        et_identityNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed range and acts only when the
                // trimmed text is exactly 18 characters. The derived values replace any earlier
                // choice each time this happens, including when getData sets the text.
                String identityCard = et_identityNo.getText().toString().trim();
                if (identityCard.length() == 18) {
                    // The digit at index 16 decides sex by parity: odd shows 男 with tag 0, even
                    // shows 女 with tag 1, matching the codes getData reads from the server.
                    Integer sex = Integer.parseInt(identityCard.subSequence(16, 17) + "") % 2;
                    if (sex == 0) {
                        tv_sex.setText("女");
                        tv_sex.setTag(1);
                    } else {
                        tv_sex.setText("男");
                        tv_sex.setTag(0);
                    }
                    // Characters 6 to 13 become the birthday, so a number whose characters 6 to 13
                    // are 19900307 gives 1990-03-07.
                    tv_birthday.setText(identityCard.subSequence(6, 10) + "-" + identityCard.subSequence(10, 12) + "-" + identityCard.subSequence(12, 14));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Regenerates the nickname on each edit of a non-empty name from its first
                // character plus a suffix chosen by the sex label; 张三 with any label other than 女
                // gives 张先生. A nickname typed earlier is overwritten.
                if (!"".equals(et_name.getText().toString().trim())) {
                    if ("女".equals(tv_sex.getText().toString().trim())) {
                        et_nickname.setText(et_name.getText().toString().trim().charAt(0) + "女生");
                    } else {
                        et_nickname.setText(et_name.getText().toString().trim().charAt(0) + "先生");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_telephone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On leaving the phone field the account label mirrors the number, even when it is
                // incomplete.
                if (!hasFocus) {
                    String telephone = et_telephone.getText().toString().trim();
                    tv_createUser.setText(telephone);
                    if (telephone.length() == 11) {
                        // At 11 characters the tag becomes the MD5 of the last six digits, so a
                        // number ending in 345678 stores the MD5 of "345678", and the label shows
                        // the marker that save checks for.
                        tv_initPassword.setTag(MD5.getMD5(telephone.substring(telephone.length() - 6)));
                        tv_initPassword.setText("密码已加密");
                    }
                }
            }
        });
    }

    /**
     * Starts the area parse early so the address picker is usually ready by the time it is tapped.
     * With isGongZhong 1 the title changes and a required-field marker appears, and the title
     * changes again when an existing record is loaded.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        if (getIntent().getIntExtra("isGongZhong", 0) == 1) {
            btv_header_title1.setText("添加管护人员");
            findViewById(R.id.tv_xing).setVisibility(View.VISIBLE);
        }
        parseAreaData();
        // The parse result chooses the mode: a null map keeps this an insert screen and skips
        // getData.
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (cMap != null) {
            getData();
            if (getIntent().getIntExtra("isGongZhong", 0) == 1) {
                btv_header_title1.setText("管护人员详情");
            }
        }
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Fetches the full record and fills every field. Order matters because of the bindListener
     * watchers: setting et_name regenerates the nickname, and setting an 18-character ID rewrites
     * sex and birthday after they were set from the server; et_nickname is set after both, so the
     * server's nickname wins.
     */
    private void getData() {
        Map postInfoMap = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId") != null)
            postInfoMap.put("collegeId", getIntent().getStringExtra("collegeId"));
        // The id from the passed-in data is sent as employeeId.
        postInfoMap.put("employeeId", cMap.get("id"));
        requestGetData(postInfoMap, "/app/orgMember/getEmployee", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // type is dropped from the passed-in data before the merge, so it remains in cMap,
                // and thus in the update payload, only if the server returns one.
                cMap.remove("type");

                cMap.putAll(map);
                et_orderNum.setText(StringUtil.formatNullTo_(map.get("orderNum")));
                et_name.setText(StringUtil.formatNullTo_(map.get("name")));
                // A sex code of "1" shows 女 and anything else 男; the raw server code is kept as
                // the tag.
                tv_sex.setText("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男");
                tv_sex.setTag(map.get("sex"));
                tv_birthday.setText(StringUtil.formatNullTo_(map.get("birthday")));
                et_telephone.setText(StringUtil.formatNullTo_(map.get("telephone")));
                et_email.setText(StringUtil.formatNullTo_(map.get("email")));
                et_identityNo.setText(StringUtil.formatNullTo_(map.get("identityNo")));
                // Only a record that already has an account checks the box and opens the account
                // section; otherwise the section is left as it is.
                if ("true".equals(StringUtil.formatNullTo_(map.get("createUser")))) {
                    iv_createUser.setImageResource(R.mipmap.office_file_choosen);
                    ll_createUser.setVisibility(View.VISIBLE);
                }
                tv_beginTime.setText(StringUtil.formatNullTo_(map.get("beginTime")));
                et_nickname.setText(StringUtil.formatNullTo_(map.get("nickname")));
                tv_createUser.setText(StringUtil.formatNullTo_(map.get("telephone")));
                tv_initPassword.setText(StringUtil.formatNullTo_(map.get("initPassword")));
                tv_nativePlace.setText(StringUtil.formatNullTo_(map.get("nativePlace")));
                tv_politicalStatus.setText(StringUtil.formatNullTo_(map.get("politicalStatusName")));
                tv_politicalStatus.setTag(map.get("politicalStatus"));
                tv_politicaJoinDate.setText(StringUtil.formatNullTo_(map.get("politicaJoinDate")));
                tv_maritalStatus.setText(StringUtil.formatNullTo_(map.get("maritalStatusName")));
                tv_maritalStatus.setTag(map.get("maritalStatus"));
                tv_department.setText(StringUtil.formatNullTo_(map.get("departmentName")));
                tv_department.setTag(map.get("departmentId"));
                tv_workDate.setText(StringUtil.formatNullTo_(map.get("workDate")));
                et_graduatedSchool.setText(StringUtil.formatNullTo_(map.get("graduatedSchool")));
                et_height.setText(StringUtil.formatNullTo_(map.get("height")));
                et_weight.setText(StringUtil.formatNullTo_(map.get("weight")));
                tv_constellation.setText(StringUtil.formatNullTo_(map.get("constellation")));
                tv_zodiac.setText(StringUtil.formatNullTo_(map.get("zodiac")));
                tv_highestDegree.setText(StringUtil.formatNullTo_(map.get("highestDegree")));
                tv_lastEducation.setText(StringUtil.formatNullTo_(map.get("lastEducation")));
                et_homePhone.setText(StringUtil.formatNullTo_(map.get("homePhone")));
                et_address.setText(StringUtil.formatNullTo_(map.get("address")));
                et_postalCode.setText(StringUtil.formatNullTo_(map.get("postalCode")));
                et_remark.setText(StringUtil.formatNullTo_(map.get("remark")));
                tv_jobNameCode.setText(StringUtil.formatNullTo_(map.get("jobName")));
                tv_jobNameCode.setTag(map.get("jobNameCode"));
                tv_jobTitleCode.setText(StringUtil.formatNullTo_(map.get("jobTitle")));
                tv_jobTitleCode.setTag(map.get("jobTitleCode"));
                tv_employeeType.setText(StringUtil.formatNullTo_(map.get("employeeTypeName")));
                tv_employeeType.setTag(map.get("employeeType"));
                tv_employeeStatus.setText(StringUtil.formatNullTo_(map.get("employeeStatusName")));
                tv_employeeStatus.setTag(map.get("employeeStatus"));
                tv_employeeTitle.setText(StringUtil.formatNullTo_(map.get("employeeTitleName")));
                tv_employeeTitle.setTag(map.get("employeeTitle"));
                tv_workType.setText(StringUtil.formatNullTo_(map.get("workTypeName")));
                tv_workType.setTag(map.get("workType"));
                et_employeeCode.setText(StringUtil.formatNullTo_(map.get("employeeCode")));
                et_professionalEmphasis.setText(StringUtil.formatNullTo_(map.get("professionalEmphasis")));
                et_cardSerial.setText(StringUtil.formatNullTo_(map.get("cardSerial")));
                // Nation and peoples tags are stored as formatted strings, while the other choice
                // tags keep the server's raw values.
                tv_nation.setText(StringUtil.formatNullTo_(map.get("nation")));
                tv_nation.setTag(StringUtil.formatNullTo_(map.get("nationId")));
                tv_peoples.setText(StringUtil.formatNullTo_(map.get("peoplesName")));
                tv_peoples.setTag(StringUtil.formatNullTo_(map.get("peoples")));
                tv_bloodType.setText(StringUtil.formatNullTo_(map.get("bloodType")));
                // Keeping both URLs means a save without a new upload resends the existing images.
                photo = StringUtil.formatNullTo_(map.get("largeImageUrl"));
                GlideUtil.setRoundBmp_fitCenter(activity, photo, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                faceSample = StringUtil.formatNullTo_(map.get("faceSample"));
                GlideUtil.setRoundBmp_fitCenter(activity, faceSample, R.drawable.default_head, R.drawable.default_head, iv_samples, true);
                // The date title follows the status: 在职 gives 入职时间, and any other status label X
                // gives X时间, for example 离职时间.
                if ("在职".equals(tv_employeeStatus.getText().toString().trim()))
                    tv_beginTimeTitle.setText("入职时间");
                else
                    tv_beginTimeTitle.setText(tv_employeeStatus.getText().toString().trim() + "时间");
            }
        });
    }


    /**
     * item_model is filled only by the cases with fixed lists; vocabulary fields go through
     * getModel with a numeric model code, and date, address, department and title fields open
     * their own pickers or activities.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        List<String> item_model = new ArrayList<>();
        switch (v.getId()) {
            case R.id.iv_createUser:
                // Toggles the account section. Turning it on needs an 11-character phone and a
                // name, fills an empty nickname the same way the name watcher does, and generates
                // the hashed initial password, so this works even if the phone field never lost
                // focus.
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
                    if ("".equals(et_nickname.getText().toString().trim())) {
                        if (!"".equals(et_name.getText().toString().trim())) {
                            if ("女".equals(tv_sex.getText().toString().trim())) {
                                et_nickname.setText(et_name.getText().toString().trim().charAt(0) + "女生");
                            } else {
                                et_nickname.setText(et_name.getText().toString().trim().charAt(0) + "先生");
                            }
                        }
                    }
                    iv_createUser.setImageResource(R.mipmap.office_file_choosen);
                    ll_createUser.setVisibility(View.VISIBLE);
                    String telephone = et_telephone.getText().toString().trim();
                    tv_createUser.setText(telephone);
                    if (telephone.length() == 11) {
                        tv_initPassword.setTag(MD5.getMD5(telephone.substring(telephone.length() - 6)));
                        tv_initPassword.setText("密码已加密");
                    }
                }
                break;
            case R.id.iv_photo:
                // Request codes 501 and 502 mark which image the pick belongs to; onActivityResult
                // uses them to decide whether the upload becomes the portrait or the face sample.
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 501);
                break;
            case R.id.iv_samples:
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 502);
                break;
            case R.id.tv_program:
                startActivityForResult(new Intent(activity, ActivitySelectMajor.class), 10);
                break;
            case R.id.tv_highestDegree:
                // For these fixed lists save sends the label text, so the position tag that
                // selectType stores is not what reaches the server.
                item_model.add("学士");
                item_model.add("硕士");
                item_model.add("博士");
                item_model.add("无");
                selectType(item_model, tv_highestDegree);
                break;
            case R.id.tv_lastEducation:
                getModel(6, tv_lastEducation);
                break;
            case R.id.tv_maritalStatus:
                getModel(13, tv_maritalStatus);
                break;
            case R.id.tv_politicalStatus:
                getModel(4, tv_politicalStatus);
                break;
            case R.id.tv_employeeStatus:
                getModel(7, tv_employeeStatus);
                break;
            case R.id.tv_employeeType:
                getModel(8, tv_employeeType);
                break;
            case R.id.tv_employeeTitle:
                getModel(29, tv_employeeTitle);
                break;
            case R.id.tv_workType:
                getModel(44, tv_workType);
                break;
            case R.id.tv_peoples:
                getModel(2, tv_peoples);
                break;
            case R.id.tv_beginTime:
                //入职时间
                showDatePicker(tv_beginTime);
                break;
            case R.id.tv_workDate:
                showDatePicker(tv_workDate);
                break;
            case R.id.tv_politicaJoinDate:
                //入党时间
                showDatePicker(tv_politicaJoinDate);
                break;
            case R.id.tv_nation:
                //民族
                getNations();
                break;
            case R.id.tv_nativePlace:
                //籍贯
                showAddressPicker(tv_nativePlace);
                break;
            case R.id.tv_department:
                //部门
                selectBuMen();
                break;
            case R.id.tv_jobTitleCode:
                //技术职称
                Intent it2 = new Intent(activity, ActivityTitlePostTypeSetting.class);
                it2.putExtra("isSelect", 1);
                startActivityForResult(it2, 3);
                break;
            case R.id.tv_jobNameCode:
                //技术职务
                Intent it3 = new Intent(activity, ActivityTitlePostTypeSetting.class);
                it3.putExtra("isSelect", 1);
                it3.putExtra("content", 1);
                startActivityForResult(it3, 4);
                break;
            case R.id.tv_bloodType:
                //血型
                item_model.add("A");
                item_model.add("B");
                item_model.add("AB");
                item_model.add("O");
                selectType(item_model, tv_bloodType);
                break;
            case R.id.tv_zodiac:
                //生肖
                item_model.add("鼠");
                item_model.add("牛");
                item_model.add("虎");
                item_model.add("兔");
                item_model.add("龙");
                item_model.add("蛇");
                item_model.add("马");
                item_model.add("羊");
                item_model.add("猴");
                item_model.add("鸡");
                item_model.add("狗");
                item_model.add("猪");
                selectType(item_model, tv_zodiac);
                break;
            case R.id.tv_constellation:
                //星座
                item_model.add("水瓶座");
                item_model.add("双鱼座");
                item_model.add("白羊座");
                item_model.add("金牛座");
                item_model.add("双子座");
                item_model.add("巨蟹座");
                item_model.add("狮子座");
                item_model.add("处女座");
                item_model.add("天秤座");
                item_model.add("天蝎座");
                item_model.add("射手座");
                item_model.add("摩羯座");
                selectType(item_model, tv_constellation);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the organization picker with request code 2; the chosen orgId and orgName come back in
     * onActivityResult.
     */
    private void selectBuMen() {
        Intent intent = new Intent(activity, ActivitySelectMechanismPeople.class);
        intent.putExtra("isOrganization", 1);
        startActivityForResult(intent, 2);
    }

    /**
     * 时间选择
     */
    private void showDatePicker(final TextView textView) {
        // Hides the keyboard before showing the wheel. The range runs from 1 January 1900, since
        // Calendar months start at 0, up to the current moment, and the chosen date is written as
        // yyyy-MM-dd.
        inputManager.hideSoftInput(100);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(1900, 0, 1);

        Calendar endCalendar = Calendar.getInstance();

        new WheelPickerHelper().showTimePicker(activity, startCalendar, endCalendar, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
            }
        });
    }

    /**
     * 获取下拉词汇列表
     */
    private void getModel(final Integer model, final TextView tv) {
        // Fetches a vocabulary only when its cache entry is missing or empty. A fetch that returns
        // nothing shows no picker and leaves the next click to fetch again; the callback stores
        // the list before selectModel reads it from modelMap.
        if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
            Map<String, Object> postParams = askServer.getPostInfo();
            if (getIntent().getStringExtra("collegeId") != null)
                postParams.put("collegeId", getIntent().getStringExtra("collegeId"));
            postParams.put("model", model);
            showLoading();
            requestGetData(postParams, "/common/config/getConfigDetailByModel", new RequestData() {
                @Override
                public void onObject(Object object) {
                    // The list is cached as returned; each entry is later read as a map with "key"
                    // and "value".
                    modelMap.put(model, objToList(object));
                    if (modelMap.get(model).size() > 0)
                        selectModel(model, tv);
                }
            });
        } else {
            selectModel(model, tv);
        }
    }

    private void selectModel(final Integer model, final TextView tv) {
        // Work type is multi-select through the popup, labelled by each item's "value"; every
        // other field gets a single-choice wheel.
        if (tv == tv_workType) {
            popupSelectPeople.toShow(modelMap.get(model), "value");
        } else {
            List item = new ArrayList();
            for (Object o : modelMap.get(model)) {
                item.add(objToMap(o).get("value"));
            }
            new WheelPickerHelper().showOnePicker(activity, item, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // options1 indexes both the label list and the cached entries, which hold the
                    // same items in the same order, so the label and the "key" tag always come
                    // from one item.
                    tv.setText(StringUtil.formatNullTo_(item.get(options1)));
                    tv.setTag(objToMap(modelMap.get(model).get(options1)).get("key"));

                    // Changing the status retitles the date field by the same rule getData
                    // applies.
                    if (tv == tv_employeeStatus) {
                        if ("在职".equals(tv_employeeStatus.getText().toString().trim()))
                            tv_beginTimeTitle.setText("入职时间");
                        else
                            tv_beginTimeTitle.setText(tv_employeeStatus.getText().toString().trim() + "时间");
                    }
                }
            });
        }
    }

    /**
     * Shows a fixed list; the tag becomes the chosen position, so picking AB from A, B, AB, O
     * stores 2.
     */
    private void selectType(final List items, final TextView tv) {
        new WheelPickerHelper().showOnePicker(activity, items, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText(items.get(options1).toString());
                tv.setTag(options1);
            }
        });
    }

    /**
     * 获取全部民族接口
     */
    private void getNations() {
        // Uses the cached list when it has entries, otherwise loads it; clear then addAll keeps
        // the same list instance that selectNations and its callback read.
        if (nations != null && nations.size() != 0) {
            selectNations();
        } else {
            Map<String, Object> postParams = askServer.getPostInfo();
            if (getIntent().getStringExtra("collegeId") != null)
                postParams.put("collegeId", getIntent().getStringExtra("collegeId"));
            requestGetData(postParams, "/social/college/getAllNation", new RequestData() {
                @Override
                public void onObject(Object object) {
                    nations.clear();
                    nations.addAll(objToList(object));
                    if (nations.size() > 0) {
                        selectNations();
                    }
                }
            });
        }
    }

    private void selectNations() {
        List item = new ArrayList();
        for (Object o : nations) {
            // Wheel entries are the nations' "name" values; the chosen position indexes back into
            // nations for the "id" kept as the tag.
            item.add(objToMap(o).get("name"));
        }
        new WheelPickerHelper().showOnePicker(activity, item, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_nation.setText(StringUtil.formatNullTo_(item.get(options1)));
                tv_nation.setTag(objToMap(nations.get(options1)).get("id"));

            }
        });
    }

    //================解析地区数据============
    private List options1Items, options2Items, options3Items;

    /**
     * Stores the three levels of area names for showAddressPicker once parsing succeeds; on
     * failure the lists stay null and the picker keeps answering with the loading toast.
     */
    private void parseAreaData() {
        ParsePickerData parsePickerData = new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {
            @Override
            public void onSuccess(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, List<Map> datas) {
                ActivityBasicInformationEmployees.this.options1Items = options1Items;
                ActivityBasicInformationEmployees.this.options2Items = options2Items;
                ActivityBasicInformationEmployees.this.options3Items = options3Items;
            }

            @Override
            public void onFailed() {

            }
        });
        parsePickerData.start();
    }

    private void showAddressPicker(final TextView textView) {
        // All three levels must be loaded; until then a tap only shows a toast.
        if (options1Items != null && options2Items != null && options3Items != null) {
            new WheelPickerHelper().showThreePicker(activity, options1Items, options2Items, options3Items, false, false, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    // The three chosen names are joined with hyphens into one native-place string,
                    // for example "A-B-C".
                    String[] strings = new WheelPickerHelper().getThreeCombinedResult(options1Items, options2Items, options3Items, options1, option2, options3, v);
                    textView.setText(strings[0] + "-" + strings[1] + "-" + strings[2]);
                }
            });
        } else {
            ToastUtil.showToast("地区数据加载中...");
        }
    }


    /**
     * Only RESULT_OK results are handled. Codes 2, 3 and 4 fill department, job title and job name
     * from the extras; every other code is treated as an image pick, and the uploaded URL is
     * applied only for 501 or 502.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                if (data == null) {
                    return;
                }
                // Concatenating with "" turns a missing extra into the text "null" rather than a
                // null value.
                String peopleId = "" + data.getStringExtra("orgId");
                String peopleName = "" + data.getStringExtra("orgName");
                tv_department.setText(peopleName);
                tv_department.setTag(peopleId);
            } else if (requestCode == 3) {
                if (data == null) {
                    return;
                }
                // The title and post picker returns its item as JSON in "data"; postName becomes
                // the label and id the tag.
                Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                if (map != null && !map.isEmpty()) {
                    tv_jobTitleCode.setText(StringUtil.formatNullTo_(map.get("postName")));
                    tv_jobTitleCode.setTag(StringUtil.formatNullTo_(map.get("id")));
                }
            } else if (requestCode == 4) {
                if (data == null) {
                    return;
                }
                Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                if (map != null && !map.isEmpty()) {
                    tv_jobNameCode.setText(StringUtil.formatNullTo_(map.get("postName")));
                    tv_jobNameCode.setTag(StringUtil.formatNullTo_(map.get("id")));
                }
            } else {
                if (data != null) {
                    // Matisse returns the selected file paths; an empty selection ends here,
                    // before any loading indicator is shown.
                    List<String> images = Matisse.obtainPathResult(data);
                    if (images == null || images.size() == 0)
                        return;
                    showLoading();
                    // Images are compressed first, then uploaded. requestCode is final so the
                    // nested callbacks can still tell the portrait from the face sample, and
                    // loading stops in onCompleted.
                    ImgCompressHelper.compressImgs(activity, images, new ImgCompressHelper.OnCompressCompleteListener() {
                        @Override
                        public void OnCompressComplete(List<File> imgs) {
                            ALiUploadHelper.getInstance().asyncUpload(activity, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                                @Override
                                public void onSuccess(List<Map> successList) {
                                    // Only the first uploaded entry is used; its "url" becomes the
                                    // new image and is shown in the matching round image view.
                                    if (successList.size() > 0) {
                                        if (requestCode == 501) {
                                            photo = StringUtil.formatNullTo_(objToMap(successList.get(0)).get("url"));
                                            GlideUtil.setRoundBmp_fitCenter(activity, photo, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                                        }
                                        if (requestCode == 502) {
                                            faceSample = StringUtil.formatNullTo_(objToMap(successList.get(0)).get("url"));
                                            GlideUtil.setRoundBmp_fitCenter(activity, faceSample, R.drawable.default_head, R.drawable.default_head, iv_samples, true);
                                        }
                                    }
                                }

                                @Override
                                public void onFail(List<Map> successList, List<Map> failList) {
                                    // A failed upload only shows a toast, so the previous photo
                                    // and faceSample values are kept.
                                    ToastUtil.showToast("上传失败");
                                }

                                @Override
                                public void onCompleted() {
                                    stopLoading();
                                }
                            });
                        }
                    });


                }
            }

        }
    }
}
