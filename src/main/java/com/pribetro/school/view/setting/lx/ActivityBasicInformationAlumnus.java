/*
 * Edits one alumnus record, either creating a new one or updating an existing one passed in as
 * JSON under the "data" intent extra. initData parses that extra into cMap. When cMap is present,
 * getData loads the full record by id, fills the form and merges the server values into cMap; the
 * title-bar save then PUTs cMap plus the form values to the update endpoint, and otherwise POSTs
 * the form values to the insert endpoint. The rg_type radio group decides whether the staff panel
 * (ll_zg) or the student panel (ll_xs) is visible, and which extra keys the save sends. Tapped
 * fields are dispatched by id in onClick, which opens wheel pickers, server config lists or child
 * activities whose answers come back in onActivityResult. Pickers show their choice as the view's
 * text and, for coded values, keep the code or row index in the view's tag; the save reads tags
 * for codes and text for plain values.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import java.util.List;
import java.util.Map;

public class ActivityBasicInformationAlumnus extends BaseActivity {
    private EditText et_orderNum, et_name, et_identityNo, et_telephone, et_email, et_address, et_postalCode;
    private TextView tv_sex, tv_birthday, tv_nativePlace, tv_politicalStatus, tv_bloodType, tv_employeeType, tv_employeeTitle, tv_workType, tv_maritalStatus, tv_nation, tv_zodiac;
    private ImageView iv_samples, iv_photo;
    /**
     * URLs of the portrait and the face sample. They start empty and are filled from largeImageUrl
     * and faceSample in getData, or by a successful upload in onActivityResult. They are sent as
     * they are on save, so an image the user does not touch keeps its loaded URL.
     */
    private String faceSample = "", photo = "";
    private EditText et_cardSerial, et_height, et_weight, et_remark;
    private TextView tv_beginTime, tv_constellation,tv_peoples;
    private TextView tv_employeeStatus;
    /**
     * Staff-only and student-only panels. Only one is visible at a time; the rg_type listener in
     * bindListener switches them.
     */
    private LinearLayout ll_zg, ll_xs;
    private EditText et_homePhone, et_professionalEmphasis, et_graduatedSchool, et_employeeCode, et_currentUnit;
    private TextView tv_department, tv_jobTitleCode, tv_jobNameCode, tv_lastEducation, tv_workDate, tv_highestDegree, tv_currentJobName, tv_currentJobTitle;
    /**
     * Record being edited, parsed from the "data" extra and later merged with the full server
     * record. A non-null cMap puts the save into update mode. All its keys are copied into the
     * request body before the form values overwrite them, so keys this screen does not edit are
     * sent back unchanged.
     */
    private Map cMap;
    private RadioGroup rg_type;
    private TextView tv_type, tv_major, tv_sessionName, tv_className, tv_faculty, tv_beginTime1,tv_program,tv_fullTime,et_endTime;
    private LinearLayout ll_yxzy;
    private EditText et_studentNo, et_cardSerial1, et_prof,et_eduSystem,et_foreignLanguageLevel,et_dormitory;
    /**
     * Label above the staff begin-time field. Its text follows the employee status: a status text
     * S gives S时间, except that getData shows 入职时间 for 在职.
     */
    private TextView  tv_beginTimeTitle;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_basic_information_alumnus);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // The 保存 handler validates, builds the request body and submits it. Only name and sex are
        // required. Text fields are sent as their trimmed text, so an untouched field sends an
        // empty string.
        setTitleParams("校友基本信息", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("".equals(et_name.getText().toString().trim())) {
                    ToastUtil.showToast("请输入姓名");
                    return;
                }
                if ("".equals(tv_sex.getText().toString().trim())) {
                    ToastUtil.showToast("请输选择性别");
                    return;
                }
                // Base parameters from askServer. The same map is passed as the request's
                // parameters and also supplies collegeId for the body.
                Map postInfo = askServer.getPostInfo();
                String ntype="";
                String url="";
                Map post=new HashMap();
                // Edit mode when cMap exists: the request is a PUT to update, and cMap is copied
                // in first so its id and untouched keys go along while the form values put
                // afterwards take precedence. Without cMap the body holds only form values and is
                // POSTed to insert.
                if(cMap!=null){
                    ntype="PUT_CONTENT";
                    url="/app/orgMember/alumni/update";
                    post.putAll(cMap);
                }else {
                    ntype="POST_CONTENT";
                    url="/app/orgMember/alumni/insert";
                }
                // orderNum and the other text fields are sent trimmed; for example, a field
                // holding only spaces sends an empty string.
                post.put("orderNum",et_orderNum.getText().toString().trim());
                post.put("name",et_name.getText().toString().trim());
                post.put("largeImageUrl",photo);
                post.put("faceSample",faceSample);
                post.put("identityNo",et_identityNo.getText().toString().trim());
                post.put("birthday",tv_birthday.getText().toString().trim());
                // Sex is sent as the tag, not the text. Both the sex picker (row 0 男, row 1 女) and
                // the ID-number watcher set 0 for 男 and 1 for 女, which matches getData reading "1"
                // as 女.
                post.put("sex",StringUtil.formatNullTo_(tv_sex.getTag()));
                post.put("nativePlace",tv_nativePlace.getText().toString().trim());
                // Coded fields send the picker's tag, which for config lists is the chosen item's
                // key. A field the user never picked sends whatever StringUtil.formatNullTo_
                // returns for a null tag.
                post.put("politicalStatus",StringUtil.formatNullTo_(tv_politicalStatus.getTag()));
                post.put("maritalStatus",StringUtil.formatNullTo_(tv_maritalStatus.getTag()));
                post.put("telephone",et_telephone.getText().toString().trim());
                post.put("homePhone",et_homePhone.getText().toString().trim());
                post.put("email",et_email.getText().toString().trim());
                post.put("address",et_address.getText().toString().trim());
                post.put("postalCode",et_postalCode.getText().toString().trim());
                post.put("currentUnit",et_currentUnit.getText().toString().trim());
                post.put("currentJobTitleCode",StringUtil.formatNullTo_(tv_currentJobTitle.getTag()));
                post.put("currentJobNameCode",StringUtil.formatNullTo_(tv_currentJobName.getTag()));
                post.put("currentJobTitle",tv_currentJobTitle.getText().toString().trim());
                post.put("currentJobName",tv_currentJobName.getText().toString().trim());
                // leaveRole is the label of the checked radio button. The same checked id then
                // picks the staff or student branch below.
                int id = rg_type.getCheckedRadioButtonId();
                TextView rb = findViewById(id);
                post.put("leaveRole",rb.getText().toString().trim());
                post.put("bloodType",tv_bloodType.getText().toString().trim());
                post.put("remark",et_remark.getText().toString().trim());
                post.put("height",et_height.getText().toString().trim());
                post.put("weight",et_weight.getText().toString().trim());
                post.put("constellation",tv_constellation.getText().toString().trim());
                post.put("zodiac",tv_zodiac.getText().toString().trim());
                post.put("cardSerial",et_cardSerial.getText().toString().trim());
                // collegeId comes from the base parameters, not from the form.
                post.put("collegeId",postInfo.get("collegeId"));
                post.put("nation",StringUtil.formatNullTo_(tv_peoples.getTag()));
                post.put("country",StringUtil.formatNullTo_(tv_nation.getTag()));
                // Staff branch: userType 2, plus the staff panel's fields.
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_1) {
                    post.put("userType",2);
                    post.put("employeeType",StringUtil.formatNullTo_(tv_employeeType.getTag()));
                    post.put("employeeTitle",StringUtil.formatNullTo_(tv_employeeTitle.getTag()));
                    post.put("workType",StringUtil.formatNullTo_(tv_workType.getTag()));
                    // The status code is added only when the body already carries a non-empty
                    // employeeStatusName, a key that can arrive only through cMap.
                    if(!"".equals(StringUtil.formatNullTo_(post.get("employeeStatusName")))){
                        post.put("employeeStatus",StringUtil.formatNullTo_(tv_employeeStatus.getTag()));
                    }
                    // beginTime comes from the staff date field here and from tv_beginTime1 in the
                    // student branch.
                    post.put("beginTime",tv_beginTime.getText().toString().trim());
                    post.put("employeeCode",et_employeeCode.getText().toString().trim());
                    // salarNo reuses the staff card-serial text, so in this branch cardSerial and
                    // salarNo carry the same value.
                    post.put("salarNo",et_cardSerial.getText().toString().trim());
                    post.put("departmentId",StringUtil.formatNullTo_(tv_department.getTag()));
                    post.put("professionalEmphasis",et_professionalEmphasis.getText().toString().trim());
                    post.put("jobTitleCode",StringUtil.formatNullTo_(tv_jobTitleCode.getTag()));
                    post.put("jobNameCode",StringUtil.formatNullTo_(tv_jobNameCode.getTag()));
                    post.put("graduatedSchool",et_graduatedSchool.getText().toString().trim());
                    post.put("lastEducation",tv_lastEducation.getText().toString().trim());
                    post.put("highestDegree",tv_highestDegree.getText().toString().trim());
                    post.put("workDate",tv_workDate.getText().toString().trim());
                } else {
                    post.put("userType",1);
                    post.put("sessionName",tv_sessionName.getText().toString().trim());
                    post.put("zodiac",tv_zodiac.getText().toString().trim());
                    post.put("studentNo",et_studentNo.getText().toString().trim());
                    post.put("cardSerial",et_cardSerial1.getText().toString().trim());
                    post.put("beginTime",tv_beginTime1.getText().toString().trim());
                    post.put("endTime",et_endTime.getText().toString().trim());
                    // type is sent as the displayed text, whether that text came from the 学段
                    // picker or from getData's mapping of the stored code.
                    post.put("type",tv_type.getText().toString().trim());
                    post.put("faculty",tv_faculty.getText().toString().trim());
                    // majorId is the tag set by the major picker's result (code 7) or by getData.
                    post.put("majorId",StringUtil.formatNullTo_(tv_major.getTag()));
                    post.put("className",tv_className.getText().toString().trim());
                    post.put("profName",et_prof.getText().toString().trim());
                    post.put("program",tv_program.getText().toString().trim());//学制
                    post.put("programId",StringUtil.formatNullTo_(tv_program.getTag()));
                    // fullTime is sent only once the field has a tag. Worked through: picking 全日制
                    // stores row 0, and 0 + 1 sends 1; picking 非全日制 stores row 1 and sends 2. The
                    // tag must be numeric, or parseInt throws.
                    if(!"".equals(StringUtil.formatNullTo_(tv_fullTime.getTag()))){
                        post.put("fullTime",Integer.parseInt(StringUtil.formatNullTo_(tv_fullTime.getTag()))+1);
                    }
                    post.put("eduSystem",et_eduSystem.getText().toString().trim());
                    post.put("foreignLanguageLevel",et_foreignLanguageLevel.getText().toString().trim());
                    post.put("dormitory",et_dormitory.getText().toString().trim());
                }
                // Only success is handled here: the caller receives RESULT_OK and this screen
                // closes.
                requestPostData(ntype, postInfo, post, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("保存成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        // Multi-select popup used only for the work-type list. Its result callback is registered
        // in bindListener.
        popupSelectPeople = new PopupSelect(activity);
        ll_zg = findViewById(R.id.ll_zg);
        ll_xs = findViewById(R.id.ll_xs);
        //基本信息
        iv_samples = findViewById(R.id.iv_samples);
        iv_photo = findViewById(R.id.iv_photo);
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
        tv_beginTimeTitle = findViewById(R.id.tv_beginTimeTitle);
//教师独有
        tv_politicalStatus = findViewById(R.id.tv_politicalStatus);//政治面貌
        tv_maritalStatus = findViewById(R.id.tv_maritalStatus);//婚姻状况
        et_cardSerial = findViewById(R.id.et_cardSerial);//工资编号
        et_height = findViewById(R.id.et_height);//身高
        et_weight = findViewById(R.id.et_weight);//体重
        tv_bloodType = findViewById(R.id.tv_bloodType);//血型
        tv_constellation = findViewById(R.id.tv_constellation);//星座
        tv_zodiac = findViewById(R.id.tv_zodiac);//生肖
        et_remark = findViewById(R.id.et_remark);//信息备注
        tv_employeeType = findViewById(R.id.tv_employeeType);//职工类别
        tv_employeeTitle = findViewById(R.id.tv_employeeTitle);//专业技术职务
        tv_workType = findViewById(R.id.tv_workType);//工作类别
        tv_employeeStatus = findViewById(R.id.tv_employeeStatus);//在职状态
        tv_beginTime = findViewById(R.id.tv_beginTime);//入职时间

        et_homePhone = findViewById(R.id.et_homePhone);//家庭电话
        tv_department = findViewById(R.id.tv_department);//所属部门
        et_professionalEmphasis = findViewById(R.id.et_professionalEmphasis);//专业特长
        tv_jobTitleCode = findViewById(R.id.tv_jobTitleCode);//职业名称编码
        tv_jobNameCode = findViewById(R.id.tv_jobNameCode);//职务名称
        et_graduatedSchool = findViewById(R.id.et_graduatedSchool);//毕业学校
        tv_lastEducation = findViewById(R.id.tv_lastEducation);//最后学历
        tv_highestDegree = findViewById(R.id.tv_highestDegree);//最高学位
        tv_workDate = findViewById(R.id.tv_workDate);//参加工作时间
        et_employeeCode = findViewById(R.id.et_employeeCode);//教师编号
        et_currentUnit = findViewById(R.id.et_currentUnit);//现单位名称
        tv_currentJobName = findViewById(R.id.tv_currentJobName);//现职务名称
        tv_currentJobTitle = findViewById(R.id.tv_currentJobTitle);//现执业名称
        // getData checks rb_1 when leaveRole is 职工. Both the save and the panel toggle treat any
        // other checked button as student.
        rg_type = findViewById(R.id.rg_type);
//          学生独有
        tv_type = findViewById(R.id.tv_type);//学段
        tv_beginTime1 = findViewById(R.id.tv_beginTime1);//入学时间
        et_studentNo = findViewById(R.id.et_studentNo);//学生编号
        et_cardSerial1 = findViewById(R.id.et_cardSerial1);//一卡通卡号
        ll_yxzy = findViewById(R.id.ll_yxzy);
        tv_faculty = findViewById(R.id.tv_faculty);//院系
        tv_major = findViewById(R.id.tv_major);//专业
        tv_sessionName = findViewById(R.id.tv_sessionName);//级别班级
        tv_className = findViewById(R.id.tv_className);
        et_prof = findViewById(R.id.et_prof);//专业名称
        tv_program = findViewById(R.id.tv_program);//学制
        tv_fullTime = findViewById(R.id.tv_fullTime);//全日制
        et_eduSystem = findViewById(R.id.et_eduSystem);//学历层次
        et_endTime = findViewById(R.id.et_endTime);//毕业时间
        et_foreignLanguageLevel = findViewById(R.id.et_foreignLanguageLevel);//外语水平
        et_dormitory = findViewById(R.id.et_dormitory);//宿舍编号
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Views registered here reach onClick, which switches on their ids.
        setClickListener(tv_highestDegree, true);
        setClickListener(tv_employeeType, true);
        setClickListener(tv_employeeTitle, true);
        setClickListener(tv_workType, true);
        setClickListener(tv_employeeStatus, true);
        setClickListener(tv_beginTime, true);
        setClickListener(iv_photo, true);
        setClickListener(iv_samples, true);

        setClickListener(tv_constellation, true);
        setClickListener(tv_bloodType, true);
        setClickListener(tv_birthday, true);
        setClickListener(tv_maritalStatus, true);
        setClickListener(tv_nation, true);
        setClickListener(tv_nativePlace, true);
        setClickListener(tv_peoples, true);
        setClickListener(tv_politicalStatus, true);
        setClickListener(tv_sex, true);
        setClickListener(tv_zodiac, true);

        setClickListener(tv_department, true);
        setClickListener(et_professionalEmphasis, true);
        setClickListener(tv_jobTitleCode, true);
        setClickListener(tv_jobNameCode, true);
        setClickListener(tv_currentJobName, true);
        setClickListener(tv_currentJobTitle, true);
        setClickListener(tv_lastEducation, true);
        setClickListener(tv_workDate, true);
        setClickListener(tv_sessionName, true);
        setClickListener(tv_className, true);
        setClickListener(tv_faculty, true);
        setClickListener(tv_beginTime1, true);

        setClickListener(tv_fullTime, true);
        setClickListener(tv_major, true);
        setClickListener(tv_program, true);
        setClickListener(tv_type, true);
        setClickListener(tv_fullTime, true);
        setClickListener(et_endTime, true);
        // Switching the radio button swaps the visible panel. getData's rg_type.check(R.id.rb_1)
        // also goes through this listener when it changes the selection, so loading a staff record
        // shows the staff panel.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_1) {
                    ll_zg.setVisibility(View.VISIBLE);
                    ll_xs.setVisibility(View.GONE);
                } else {
                    ll_zg.setVisibility(View.GONE);
                    ll_xs.setVisibility(View.VISIBLE);
                }
            }
        });
        // map's "list" holds every work-type option with an isChecked flag. Checked values and
        // keys are joined with leading commas, and substring(1) drops the first comma. For
        // example, checked values A and B with keys 3 and 7 give the text A,B and the tag 3,7.
        // With nothing checked, the previous text and tag stay.
        popupSelectPeople.setOnItemClickListener(new OnItemClickListener() {//工作类别多选
            @Override
            public void onItemClick(View view, Map map) {
                List list = objToList((map.get("list")));
                StringBuffer sb = new StringBuffer();
                StringBuffer tag = new StringBuffer();
                for (Object o : list) {
                    Map m = objToMap(o);
                    if ("1".equals(StringUtil.formatNullTo_(m.get("isChecked")))) {
                        sb.append("," + m.get("value"));
                        tag.append("," + m.get("key"));
                    }
                }
                if (sb.length() > 0) {
                    tv_workType.setText(sb.toString().substring(1));
                    tv_workType.setTag(tag.toString().substring(1));
                }

            }
        });
        // Derives sex and birthday from an 18-character ID number. It runs on every text change,
        // including the setText in getData.
        et_identityNo.addTextChangedListener(new TextWatcher() {//自动读取身份证内容，生成生日及性别
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String identityNo = et_identityNo.getText().toString().trim();
                // Only an 18-character number is parsed, so partial input while the user is typing
                // is ignored.
                if (identityNo.length() == 18) {
                    // 获取性别
                    Integer sex = Integer.parseInt(identityNo.subSequence(16, 17) + "") % 2;
                    // The parity of the 17th character picks the sex: odd gives 男 with tag 0, even
                    // gives 女 with tag 1. The watcher fills only an empty sex field, so a loaded
                    // or picked value is kept. That character must be a digit, or parseInt throws.
                    if ("".equals(tv_sex.getText().toString().trim())) {
                        if (sex == 0) {
                            tv_sex.setText("女");
                            tv_sex.setTag(1);
                        } else {
                            tv_sex.setText("男");
                            tv_sex.setTag(0);
                        }
                    }
                    // Characters 7 to 14 are read as YYYYMMDD and written as YYYY-MM-DD. Unlike
                    // sex, the birthday is always overwritten, including the value getData set
                    // just before identityNo.
                    String birthday = identityNo.subSequence(6, 10) + "-" + identityNo.subSequence(10, 12) + "-" + identityNo.subSequence(12, 14);
                    tv_birthday.setText(birthday);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // parseAreaData only starts the parsing. showAddressPicker refuses to open until the
        // success callback has filled the three lists.
        KeyBoardUtil.setKeyboard(activity);
        parseAreaData();
        String data = getIntent().getStringExtra("data");
        // A non-null cMap means edit mode, and getData then fetches the full record by its id.
        cMap = JsonHelper.getInstance().jsonToMap(data);
        if (cMap != null) {
            getData();
        }
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        // The id from the passed-in record is sent as alumniId.
        postInfo.put("alumniId", cMap.get("id"));
        requestGetData(postInfo, "/app/orgMember/alumni/getById", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // The server fields are merged into cMap so that the later update body contains
                // them.
                cMap.putAll(map);
                et_orderNum.setText(StringUtil.formatNullTo_(map.get("orderNum")));
                et_name.setText(StringUtil.formatNullTo_(map.get("name")));
                // A sex code of "1" shows 女; any other value, including a missing one, shows 男.
                // The tag keeps the raw value.
                tv_sex.setText("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男");
                tv_sex.setTag(map.get("sex"));
                tv_birthday.setText(StringUtil.formatNullTo_(map.get("birthday")));
                et_telephone.setText(StringUtil.formatNullTo_(map.get("telephone")));
                et_email.setText(StringUtil.formatNullTo_(map.get("email")));
                // Setting identityNo triggers the watcher from bindListener. With an 18-character
                // number the watcher rewrites tv_birthday from the number, while sex, already
                // filled above, stays as loaded.
                et_identityNo.setText(StringUtil.formatNullTo_(map.get("identityNo")));
                tv_beginTime.setText(StringUtil.formatNullTo_(map.get("beginTime")));
                tv_nativePlace.setText(StringUtil.formatNullTo_(map.get("nativePlace")));
                tv_politicalStatus.setText(StringUtil.formatNullTo_(map.get("politicalStatusName")));
                tv_politicalStatus.setTag(map.get("politicalStatus"));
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
                et_currentUnit.setText(StringUtil.formatNullTo_(map.get("currentUnit")));
                tv_currentJobName.setText(StringUtil.formatNullTo_(map.get("currentJobName")));
                tv_currentJobName.setTag(StringUtil.formatNullTo_(map.get("currentJobNameCode")));
                tv_currentJobTitle.setText(StringUtil.formatNullTo_(map.get("currentJobTitle")));
                tv_currentJobTitle.setTag(StringUtil.formatNullTo_(map.get("currentJobTitleCode")));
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
                // The nationality field shows nation and keeps nationId as its tag, which the save
                // sends as country. The ethnicity field tv_peoples uses peoplesName and peoples
                // and is sent as nation.
                tv_nation.setText(StringUtil.formatNullTo_(map.get("nation")));
                tv_nation.setTag(StringUtil.formatNullTo_(map.get("nationId")));
                tv_peoples.setText(StringUtil.formatNullTo_(map.get("peoplesName")));
                tv_peoples.setTag(StringUtil.formatNullTo_(map.get("peoples")));
                tv_bloodType.setText(StringUtil.formatNullTo_(map.get("bloodType")));
                photo = StringUtil.formatNullTo_(map.get("largeImageUrl"));
                // Both images use default_head for the two fallback drawables passed to GlideUtil.
                GlideUtil.setRoundBmp_fitCenter(activity, photo, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                faceSample = StringUtil.formatNullTo_(map.get("faceSample"));
                GlideUtil.setRoundBmp_fitCenter(activity, faceSample, R.drawable.default_head, R.drawable.default_head, iv_samples, true);
                // The label follows the loaded status: 在职 shows 入职时间, any other status S shows
                // S时间, and an empty status shows only 时间.
                if ("在职".equals(tv_employeeStatus.getText().toString().trim())) {
                    tv_beginTimeTitle.setText("入职时间");
                } else {
                    tv_beginTimeTitle.setText(tv_employeeStatus.getText().toString().trim() + "时间");
                }
                // Only the value 职工 checks rb_1; any other value leaves the radio group as it was.
                if ("职工".equals(StringUtil.formatNullTo_(map.get("leaveRole")))) {
                    rg_type.check(R.id.rb_1);
                }
                tv_sessionName.setText(StringUtil.formatNullTo_(map.get("sessionName")));
                tv_zodiac.setText(StringUtil.formatNullTo_(map.get("zodiac")));
                et_studentNo.setText(StringUtil.formatNullTo_(map.get("studentNo")));
                et_prof.setText(StringUtil.formatNullTo_(map.get("profName")));
                // cardSerial and beginTime fill both the staff and the student fields, so
                // whichever panel is saved sends the loaded value back.
                et_cardSerial1.setText(StringUtil.formatNullTo_(map.get("cardSerial")));
                tv_beginTime1.setText(StringUtil.formatNullTo_(map.get("beginTime")));
                et_endTime.setText(StringUtil.formatNullTo_(map.get("endTime")));
                String type="";
                // Codes 0 to 5 map to a label. Any other code, including a missing one (which
                // concatenates to the string "null"), leaves the label empty, while the tag keeps
                // the raw code string.
                String typeKey = "" + map.get("type");
                switch (typeKey){
                    case "0":
                        type="专科生";
                        break;
                    case "1":
                        type="本科生";
                        break;
                    case "2":
                        type="硕士生";
                        break;
                    case "3":
                        type="博士生";
                        break;
                    case "4":
                        type="民族预科生";
                        break;
                    case "5":
                        type="联合培养生";
                        break;
                }
                tv_type.setText(type);//学段
                // The tag holds the raw code string, whereas the 学段 picker sets a row index; the
                // save reads only the text.
                tv_type.setTag(typeKey);
                tv_faculty.setText(StringUtil.formatNullTo_(map.get("facultyName")));
                tv_faculty.setTag(StringUtil.formatNullTo_(map.get("faculty")));
                tv_major.setText(StringUtil.formatNullTo_(map.get("majorName")));
                tv_major.setTag(StringUtil.formatNullTo_(map.get("majorId")));
                tv_className.setText(StringUtil.formatNullTo_(map.get("className")));
                tv_program.setText(StringUtil.formatNullTo_(map.get("program")));
                tv_program.setTag(StringUtil.formatNullTo_(map.get("programId")));
                // A fullTime of "1" shows 全日制 with tag 0. Anything else, including a missing
                // value, shows 非全日制 with tag 1. The tag is the picker's row index, which the
                // save handler turns back into 1 or 2.
                tv_fullTime.setText("1".equals(StringUtil.formatNullTo_(map.get("fullTime"))) ?"全日制":"非全日制");
                tv_fullTime.setTag( "1".equals(StringUtil.formatNullTo_(map.get("fullTime"))) ?0:1);
                et_eduSystem.setText(StringUtil.formatNullTo_(map.get("eduSystem")));
                et_foreignLanguageLevel.setText(StringUtil.formatNullTo_(map.get("foreignLanguageLevel")));
                et_dormitory.setText(StringUtil.formatNullTo_(map.get("dormitory")));
            }
        });
    }

    /**
     * Created in initView and used by selectModel for work type; its result handler is set in
     * bindListener.
     */
    private PopupSelect popupSelectPeople;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A new intent and list are made for each click. Each case fills whichever it needs and
        // ignores the other.
        Intent intent = new Intent();
        List list = new ArrayList();
        switch (v.getId()) {
            case R.id.et_endTime:
                // The graduation date field is an EditText, but it is filled through the same date
                // picker as the other date fields.
                showDatePicker(et_endTime);
                break;
            case R.id.iv_photo:
                // Request codes 501 and 502 tell the portrait apart from the face sample when the
                // picked image comes back in onActivityResult's default branch.
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 501);
                break;
            case R.id.iv_samples:
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 502);
                break;
            // Row order is the sex code: 男 gets tag 0 and 女 gets tag 1, and the save sends that
            // tag as sex.
            case R.id.tv_sex:
                list.add("男");
                list.add("女");
                selectType(list, tv_sex);
                break;
            case R.id.tv_beginTime://入职时间
                showDatePicker(tv_beginTime);
                break;
            case R.id.tv_workDate://参加工作时间
                showDatePicker(tv_workDate);
                break;
            case R.id.tv_beginTime1://入学时间
                showDatePicker(tv_beginTime1);
                break;
            case R.id.tv_maritalStatus://婚姻状况
                // The number passed to getModel selects a server config list. The chosen item's
                // key becomes the tag.
                getModel(13, tv_maritalStatus);
                break;
            case R.id.tv_nativePlace://籍贯
                showAddressPicker(tv_nativePlace);
                break;
            case R.id.tv_politicalStatus://政治面貌
                getModel(4, tv_politicalStatus);
                break;
            case R.id.tv_peoples://民族
                getModel(2, tv_peoples);
                break;
            case R.id.tv_bloodType://血型
                list.add("A");
                list.add("B");
                list.add("AB");
                list.add("O");
                selectType(list, tv_bloodType);

                break;
            case R.id.tv_constellation://星座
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
            case R.id.tv_zodiac://生肖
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
            case R.id.tv_department://所属部门
                // The department picker answers with code 2, giving orgId and orgName.
                selectBuMen();
                break;
            case R.id.tv_jobTitleCode://职业名称编码
                // Codes 3 to 6 let onActivityResult route the chosen post back to the right field.
                // Only codes 4 and 6 add content=1.
                intent.setClass(activity, ActivityTitlePostTypeSetting.class);
                intent.putExtra("isSelect", 1);
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_jobNameCode://职务名称
                intent.setClass(activity, ActivityTitlePostTypeSetting.class);
                intent.putExtra("isSelect", 1);
                intent.putExtra("content", 1);
                startActivityForResult(intent, 4);

                break;
            case R.id.tv_currentJobName://现职务名称
                intent.setClass(activity, ActivityTitlePostTypeSetting.class);
                intent.putExtra("isSelect", 1);
                startActivityForResult(intent, 5);
                break;
            case R.id.tv_currentJobTitle://现执业称谓
                intent.setClass(activity, ActivityTitlePostTypeSetting.class);
                intent.putExtra("isSelect", 1);
                intent.putExtra("content", 1);
                startActivityForResult(intent, 6);
                break;
            case R.id.tv_lastEducation://最后学历
                getModel(6, tv_lastEducation);
                break;
            case R.id.tv_highestDegree://最高学位
                list.add("学士");
                list.add("硕士");
                list.add("博士");
                list.add("无");
                selectType(list, tv_highestDegree);
                break;
            case R.id.tv_employeeType://职工类别
                getModel(8, tv_employeeType);
                break;
            case R.id.tv_workType://工作类别
                getModel(44, tv_workType);
                break;
            case R.id.tv_employeeTitle://专业技术职务名称
                getModel(29, tv_employeeTitle);
                break;
            case R.id.tv_employeeStatus://在职状态
                getModel(7, tv_employeeStatus);
                break;
            case R.id.tv_type://学段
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
            case R.id.tv_nation://国籍
                // Nationality comes from its own cached list instead of a config model.
                getNations();
                break;
            case R.id.tv_sessionName://级别
                // Lists the years from the current one down to 1921 with the suffix 级, so a
                // current year Y gives Y - 1920 entries.
                int year = DateUtil.getCurrentTime()[0];
                for (int i = year; i > 1920; i--) {
                    list.add(i+"级");
                }
                selectType(list, tv_sessionName);
                break;
            case R.id.tv_className://班级
                 // Offers 1班 to 20班.
                 for(int i=1;i<21;i++){
                    list.add(i+"班");
                 }
                selectType(list, tv_className);
                break;
            case R.id.tv_major://专业
                // The major picker needs the faculty tag and the stage text set beforehand; see
                // selectMajor.
                selectMajor();
                break;
            case R.id.tv_fullTime://全日制
                list.add("全日制");
                list.add("非全日制");
                selectType(list, tv_fullTime);
                break;
            case R.id.tv_program://学制
                // The program (学制) picker answers with code 10, and its result is read as a JSON
                // object with name and id.
                intent.setClass(activity, com.pribetro.school.view.setting.ActivitySelectMajor.class);
                startActivityForResult(intent, 10);
                break;
        }

    }

    /**
     * Opens the organization picker with isOrganization=1. Code 2 in onActivityResult reads orgId
     * and orgName back.
     */
    private void selectBuMen() {
        Intent intent = new Intent();
        intent.setClass(activity, ActivitySelectMechanismPeople.class);
        intent.putExtra("isOrganization", 1);
        startActivityForResult(intent, 2);
    }

    /**
     * 日期选择
     */
    private void showDatePicker(TextView textView) {
        // The allowed range runs from the start of 1900 to the moment of the call. The chosen date
        // is written as yyyy-MM-dd into the given field.
        inputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        WheelPickerHelper wh = new WheelPickerHelper();
        wh.showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String time = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(time);
            }
        });
    }

    /**
     * Cache of config lists keyed by model number, filled by getModel so each list is fetched once
     * for the life of this screen.
     */
    Map<Integer, List> modelMap = new HashMap<>();

    private void getModel(Integer model, TextView tv) {
        // A list is fetched when it is absent or empty, so an empty server answer shows no picker
        // and is requested again on the next tap.
        if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
            Map<String, Object> obj = askServer.getPostInfo();
            obj.put("model", model);
            showLoading();
            // Every model number is requested from the same config endpoint, with model as a
            // parameter.
            requestGetData(obj, "/common/config/getConfigDetailByModel", new RequestData() {
                @Override
                public void onObject(Object object) {
                    modelMap.put(model, objToList(object));
                    // The picker opens only after the response arrives; the TextView captured here
                    // receives the choice.
                    if (modelMap.get(model).size() > 0) {
                        selectModel(model, tv);
                    }
                }
            });
        } else {
            selectModel(model, tv);
        }
    }

    private void selectModel(Integer model, TextView tv) {
        // Work type is the only multi-select field. Every other config list opens a single-column
        // wheel of the items' value entries.
        if (tv == tv_workType) {//工作类型为多选
            popupSelectPeople.toShow(modelMap.get(model), "value");
        } else {
            List strList = new ArrayList();
            for (Object o : modelMap.get(model)) {
                Map m = objToMap(o);
                strList.add(m.get("value"));
            }
            WheelPickerHelper wh = new WheelPickerHelper();
            wh.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    // The one index selects both the shown value and the item whose key becomes
                    // the tag, so strList and the cached list must stay in the same order.
                    tv.setTag(objToMap(modelMap.get(model).get(options1)).get("key"));
                    // Picking a status sets the begin-time label to that status plus 时间; unlike
                    // getData, a pick of 在职 here shows 在职时间.
                    if (tv == tv_employeeStatus) {
                        tv_beginTimeTitle.setText(tv_employeeStatus.getText().toString().trim() + "时间");
                    }
                }
            });
        }
    }

    /**
     * 选择下拉列表
     */
    private void selectType(List list, TextView tv) {
        // The tag is the chosen row index as an Integer, not a server code. Fields whose save
        // reads the text ignore it, while sex and fullTime depend on it.
        WheelPickerHelper wh = new WheelPickerHelper();
        wh.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv.setText(list.get(options1).toString());
                tv.setTag(options1);
            }
        });
    }

    /**
     * Nationality cache, filled by getNations; each entry is a map with name and id.
     */
    List nations = new ArrayList();

    private void getNations() {
        // Only an empty cache triggers the request. Calling clear before addAll keeps a repeated
        // response from doubling the entries.
        if (nations == null || nations.size() == 0) {
            requestGetData(askServer.getPostInfo(), "/social/college/getAllNation", new RequestData() {
                @Override
                public void onObject(Object object) {
                    nations.clear();
                    nations.addAll(objToList(object));
                    // The picker opens only when the response holds at least one nation.
                    if (nations.size() > 0) {
                        selectNations();
                    }
                }
            });
        } else {
            selectNations();
        }
    }

    private void selectNations() {
        List strList = new ArrayList();
        for (Object o : nations) {
            Map m = objToMap(o);
            strList.add(m.get("name"));
        }
        WheelPickerHelper wh = new WheelPickerHelper();
        wh.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_nation.setText(StringUtil.formatNullTo_(strList.get(options1)));
                // The tag is the nation's id, which the save handler sends as country.
                tv_nation.setTag(objToMap(nations.get(options1)).get("id"));
            }
        });
    }


    /**
     * Province, city and district lists for the three-level address wheel. They stay null until
     * parseAreaData succeeds.
     */
    private List options1Items;//地址
    private List options2Items;
    private List options3Items;

    /**
     * 解析地址数据
     */
    private void parseAreaData() {

        ParsePickerData pickerData = new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {

            @Override
            public void onSuccess(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, List<Map> rootList) {
                // The fields are assigned through the activity reference because the callback's
                // parameters have the same names.
                ActivityBasicInformationAlumnus.this.options1Items = options1Items;
                ActivityBasicInformationAlumnus.this.options2Items = options2Items;
                ActivityBasicInformationAlumnus.this.options3Items = options3Items;
            }

            @Override
            public void onFailed() {

            }
        });

        // Parsing begins here; its results reach the activity only through onSuccess.
        pickerData.start();
    }

    /**
     * 省、市、区 三级联动选择器
     */
    private void showAddressPicker(TextView textView) {
        // All three lists must be present before the wheel can be built.
        if (options1Items == null || options2Items == null || options3Items == null) {
            ToastUtil.showToast("地区数据加载中...");
            return;
        }
        WheelPickerHelper wh = new WheelPickerHelper();
        wh.showThreePicker(activity, options1Items, options2Items, options3Items, false, false, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                WheelPickerHelper wh = new WheelPickerHelper();
                // getThreeCombinedResult turns the three selected indexes into names, and the code
                // below reads three entries from its result.
                String[] results = wh.getThreeCombinedResult(options1Items, options2Items, options3Items, options1, options2, options3, v);
                // The text is shown as province-city-district joined with hyphens, and the save
                // sends it as nativePlace.
                textView.setText(results[0] + "-" + results[1] + "-" + results[2]);
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled picker, changes nothing.
        if (resultCode == RESULT_OK) {
            String orgId = "", orgName = "";
            switch (requestCode) {
                case 2://选择部门
                    if (data == null) {
                        return;
                    }
                    // String concatenation turns a missing extra into the text "null", which would
                    // then be shown and kept in the tag.
                    orgId = "" + data.getStringExtra("orgId");
                    orgName = "" + data.getStringExtra("orgName");
                    tv_department.setText(orgName);
                    tv_department.setTag(orgId);
                    break;
                case 3://职业称谓选择
                    if (data == null) {
                        return;
                    }
                    String jobTitle = data.getStringExtra("data");
                    // Post pickers return a JSON object in the data extra: postName becomes the
                    // text and id the tag. An unparsable or empty object leaves the field
                    // unchanged.
                    Map map = JsonHelper.getInstance().jsonToMap(jobTitle);
                    if (map == null || map.isEmpty()) {
                        return;
                    }
                    tv_jobTitleCode.setText(StringUtil.formatNullTo_(map.get("postName")));
                    tv_jobTitleCode.setTag(StringUtil.formatNullTo_(map.get("id")));
                    break;
                case 4://职务名称
                    if (data == null) {
                        return;
                    }
                    String jobName = data.getStringExtra("data");
                    Map map1 = JsonHelper.getInstance().jsonToMap(jobName);
                    if (map1 == null || map1.isEmpty()) {
                        return;
                    }
                    tv_jobNameCode.setText(StringUtil.formatNullTo_(map1.get("postName")));
                    tv_jobNameCode.setTag(StringUtil.formatNullTo_(map1.get("id")));
                    break;
                // Code 6 fills the current job title and code 5 the current job name, matching the
                // codes set in onClick.
                case 6://现执业名称
                    if (data == null) {
                        return;
                    }
                    String currentJobTitle = data.getStringExtra("data");
                    Map map2 = JsonHelper.getInstance().jsonToMap(currentJobTitle);
                    if (map2 == null || map2.isEmpty()) {
                        return;
                    }
                    tv_currentJobTitle.setText(StringUtil.formatNullTo_(map2.get("postName")));
                    tv_currentJobTitle.setTag(StringUtil.formatNullTo_(map2.get("id")));
                    break;
                case 5://现职务名称
                    if (data == null) {
                        return;
                    }
                    String currentJobName = data.getStringExtra("data");
                    Map map6 = JsonHelper.getInstance().jsonToMap(currentJobName);
                    if (map6 == null || map6.isEmpty()) {
                        return;
                    }
                    tv_currentJobName.setText(StringUtil.formatNullTo_(map6.get("postName")));
                    tv_currentJobName.setTag(StringUtil.formatNullTo_(map6.get("id")));
                    break;
                case 7:
                    if (data == null) {
                        return;
                    }
                    // Major picker result, code 7: the name comes from the facultyName extra and
                    // the id from the id extra.
                    orgName = data.getStringExtra("facultyName");
                    String orgNamesCode = data.getStringExtra("id");
                    tv_major.setText(orgName);
                    tv_major.setTag(orgNamesCode);
                    break;
                case 10:
                    // Program picker result, code 10: a JSON object with name and id.
                    Map map10 = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                    if (map10 == null) {
                        return;
                    }
                    tv_program.setText(StringUtil.formatNullTo_(map10.get("name")));
                    tv_program.setTag(map10.get("id"));
                    break;
                // Image results for codes 501 and 502 land here, as does any other request code
                // that returns RESULT_OK.
                default:
                    if (data == null) {
                        return;
                    }
                    //获取图片记录路径
                    List<String> paths = Matisse.obtainPathResult(data);
                    // With no selected paths, nothing is compressed or uploaded.
                    if(null == paths || 0 == paths.size())
                    {
                        return;
                    }
                    // The loading indicator stays up through compression and upload; onCompleted
                    // below stops it.
                    showLoading();
                    // The compressed files, not the original paths, are what get uploaded.
                    ImgCompressHelper.compressImgs(activity, paths, new ImgCompressHelper.OnCompressCompleteListener() {
                        @Override
                        public void OnCompressComplete(List<File> imgs) {
                            //执行图片上传至阿里云OSS
                            ALiUploadHelper.getInstance().asyncUpload(activity, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                                @Override
                                public void onSuccess(List<Map> imgs) {
                                    // Only the first uploaded image's url is used. requestCode,
                                    // captured from the outer call, picks which URL field and view
                                    // to update; any other code uploads but assigns nothing.
                                    if (imgs.size() > 0) {
                                        if (requestCode == 501) {
                                            photo = StringUtil.formatNullTo_(objToMap(imgs.get(0)).get("url"));
                                            GlideUtil.setRoundBmp_fitCenter(activity, photo, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                                        }
                                        if (requestCode == 502) {
                                            faceSample = StringUtil.formatNullTo_(objToMap(imgs.get(0)).get("url"));
                                            GlideUtil.setRoundBmp_fitCenter(activity, faceSample, R.drawable.default_head, R.drawable.default_head, iv_samples, true);
                                        }

                                    }
                                }

                                @Override
                                public void onFail(List<Map> sucImgs, List<Map> failImgs) {
                                    // On failure the previous URL and image are kept.
                                    ToastUtil.showToast("上传失败");
                                }

                                @Override
                                public void onCompleted() {
                                    stopLoading();
                                }
                            });
                        }
                    });

                    break;
            }
        }
    }
    private void selectMajor (){
        // The unqualified ActivitySelectMajor resolves to the class in this package, not
        // com.pribetro.school.view.setting.ActivitySelectMajor used for the program picker.
        Intent intent = new Intent(activity, ActivitySelectMajor.class);
        // Sends the faculty tag and the displayed stage text; a null tag concatenates to the
        // string "null". The result comes back under code 7.
        intent.putExtra("departmentId", "" + tv_faculty.getTag());
        intent.putExtra("stage", "" + tv_type.getText());
        Log.e("=====>>", "selectMajor: "+tv_faculty.getTag() );
        startActivityForResult(intent, 7);
    }
}
