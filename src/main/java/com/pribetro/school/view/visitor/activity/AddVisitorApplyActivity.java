/*
 * Collects a visitor application: the visitor's identity, a portrait and a face sample, the
 * visited unit and person, visit times, a reason and three yes/no health answers, then posts it to
 * /app/visitor/apply/insert. The intent extra "type" picks the mode: "3" loads an existing
 * application by id for viewing, "2" prefills the visitor from a JSON "data" extra, and any other
 * value starts blank. Pickers and the ID card scanner are started with startActivityForResult, and
 * their answers come back through onActivityResult by request code: 1 for unit, 2 for person, 3
 * for scan, and 501 or 502 for photos. Those answers fill texts, view tags and the photo URL
 * fields that addApplyVisitor reads later. The OCR helper's access token is requested at startup,
 * and the scan button only starts a scan once the token has arrived.
 */
package com.pribetro.school.view.visitor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.mz.bdocr.BaiDuOcrHelper;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.ActivitySettingUnit;
import com.pribetro.school.widget.BaseTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Much of the form's state lives in the views themselves: the chosen unit, department and person
 * ids sit in view tags. The photo URLs and the health answers are kept in fields.
 */
public class AddVisitorApplyActivity extends BaseActivity {

    private BaseTextView btv_header_title1;
    private BaseTextView btv_header_title2;
    private BaseTextView btv_save;
    ImageView iv_back;

    private TextView cancel_tv_vistor;

    private EditText et_name;
    private ImageView iv_photo;
    private ImageView iv_samples;
    private TextView et_aplly_date;
    private TextView et_aplly_start_time;
    private TextView et_aplly_end_time;
    private EditText et_vistor_reson;
    private EditText et_visitor_unit;
    private EditText et_visitored_name;
    private EditText et_visitored_department;
    private EditText et_vistored_unit;
    private RadioGroup temperature_radio;
    private RadioGroup epidemic_situation_radio;
    private RadioGroup nucleic_acid_radio;
    private TextView ocr_card_tv;
    private RadioButton temperature_radio_false;
    private RadioButton temperature_radio_ture;
    private RadioButton epidemic_situation_radio_false;
    private RadioButton epidemic_situation_true;
    private RadioButton nucleic_acid_radio_false;
    private RadioButton nucleic_acid_radio_true;

    private ImageView iv_createUser;
    private TextView tv_sex;
    private TextView tv_birthday;
    private TextView tv_zodiac;
    private TextView tv_createUser;
    private TextView tv_initPassword;
    private TextView tv_bloodType;
    private TextView tv_constellation;
    private EditText et_identityNo;
    private EditText et_telephone;
    private ImageView iv_menu;
    private String type = "";

    /**
     * Health answers are sent as "1" for yes and "0" for no. They start at "1" and change only
     * when the checked button of their radio group changes.
     */
    private String isTempAbnormal = "1";
    private String isToEpidemicArea = "1";
    private String isRnaReportOutDate = "1";
    private BaiDuOcrHelper baiDuOcrHelper;
    /**
     * URLs of the face sample and the portrait. They come from loaded application data or from the
     * first uploaded file, and addApplyVisitor refuses to submit unless both are non-empty.
     */
    private String faceSample;
    private String photo;
    private boolean mIsEdit = true;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_vistor_information);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        btv_header_title1 = findViewById(R.id.btv_header_title1);
        btv_header_title2 = findViewById(R.id.btv_header_title2);
        btv_save = findViewById(R.id.btv_save);

        iv_menu = findViewById(R.id.iv_menu);
        // The header hides the menu icon and shows the save button, whose label and enabled state
        // initData sets per mode.
        iv_menu.setVisibility(View.GONE);
        btv_save.setVisibility(View.VISIBLE);

        iv_back = findViewById(R.id.iv_back);
        btv_header_title1.setText("来客访问申请单");
        btv_header_title2.setText(showCollageName());

        et_name = findViewById(R.id.et_name);
        iv_photo = findViewById(R.id.iv_photo);
        iv_samples = findViewById(R.id.iv_samples);
        et_identityNo = findViewById(R.id.et_identityNo);
        tv_sex = findViewById(R.id.tv_sex);
        tv_birthday = findViewById(R.id.tv_birthday);
        et_visitor_unit = findViewById(R.id.et_visitor_unit);
        et_telephone = findViewById(R.id.et_telephone);
        et_vistored_unit = findViewById(R.id.et_vistored_unit);
        et_visitored_name = findViewById(R.id.et_visitored_name);
        et_visitored_department = findViewById(R.id.et_visitored_department);
        et_aplly_date = findViewById(R.id.et_aplly_date);
        et_aplly_start_time = findViewById(R.id.et_aplly_start_time);
        et_aplly_end_time = findViewById(R.id.et_aplly_end_time);
        et_vistor_reson = findViewById(R.id.et_vistor_reson);
        temperature_radio = findViewById(R.id.temperature_radio);
        epidemic_situation_radio = findViewById(R.id.epidemic_situation_radio);

        nucleic_acid_radio = findViewById(R.id.nucleic_acid_radio);
        ocr_card_tv = findViewById(R.id.ocr_card_tv);

        temperature_radio_false = findViewById(R.id.temperature_radio_false);
        temperature_radio_ture = findViewById(R.id.temperature_radio_true);

        epidemic_situation_radio_false = findViewById(R.id.epidemic_situation_false);
        epidemic_situation_true = findViewById(R.id.epidemic_situation_true);


        nucleic_acid_radio_false = findViewById(R.id.nucleic_acid_false);
        nucleic_acid_radio_true = findViewById(R.id.nucleic_acid_true);
        cancel_tv_vistor = findViewById(R.id.cancel_tv_vistor);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // The registered views are handled in onClick below, which switches on the view id.
        setClickListener(iv_back, true);
        setClickListener(cancel_tv_vistor,true);
        setClickListener(btv_save, true);
        setClickListener(iv_photo, true);
        setClickListener(iv_samples, true);
        setClickListener(iv_createUser, true);
        setClickListener(tv_constellation, true);
        setClickListener(tv_bloodType, true);
        setClickListener(tv_birthday, true);
        setClickListener(tv_sex, true);
        setClickListener(tv_zodiac, true);
        setClickListener(et_aplly_date, true);

        setClickListener(et_aplly_start_time, true);
        setClickListener(et_aplly_end_time, true);
        setClickListener(et_vistored_unit, true);

        setClickListener(et_visitored_name, true);
        setClickListener(ocr_card_tv, true);

        // Fills sex and birthday from a mainland ID number as soon as it reaches 18 characters,
        // whether it was typed, prefilled or set by the card scan.
        et_identityNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String identity_card = et_identityNo.getText().toString().trim();
                // Sex and birthday are derived only at exactly 18 characters, so shorter or longer
                // input leaves both as they are.
                if(identity_card.length()==18){
                    // The 17th character (index 16) gives the sex: odd means 男 with tag 0 and even
                    // means 女 with tag 1. For example, '3' gives 3 % 2 = 1, so the result is 男.
                    String sex_num = identity_card.subSequence(16,17)+"";
                    Integer sex_num_int = Integer.parseInt(sex_num);
                    Integer sex = sex_num_int%2;
                    if(sex == 0){
                        tv_sex.setText("女");
                        tv_sex.setTag(1);
                    }else{
                        tv_sex.setText("男");
                        tv_sex.setTag(0);
                    }
                    // Characters 6 to 13 hold the birth date as yyyyMMdd. For example, "19900307"
                    // becomes "1990-03-07".
                    String birthDay = identity_card.subSequence(6,10)
                            +"-"+identity_card.subSequence(10,12)
                            +"-"+identity_card.subSequence(12,14);
                    tv_birthday.setText(birthDay);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        temperature_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The flag follows the label text of the checked button, not its id. A label of
                // "是" (yes) gives "1", and any other label gives "0".
                RadioButton tempCheck = (RadioButton) findViewById(group.getCheckedRadioButtonId());//获取组中被选中项的id。
                if (tempCheck.getText().toString().equals("是")) {
                    isTempAbnormal = "1";
                } else {
                    isTempAbnormal = "0";
                }
            }
        });
        epidemic_situation_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The epidemic-area answer uses the same label-based mapping.
                RadioButton tempCheck = (RadioButton) findViewById(group.getCheckedRadioButtonId());//获取组中被选中项的id。
                if (tempCheck.getText().toString().equals("是")) {
                    isToEpidemicArea = "1";
                } else {
                    isToEpidemicArea = "0";
                }
            }
        });
        nucleic_acid_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The nucleic acid report answer uses the same label-based mapping.
                RadioButton tempCheck = (RadioButton) findViewById(group.getCheckedRadioButtonId());//获取组中被选中项的id。
                if (tempCheck.getText().toString().equals("是")) {
                    isRnaReportOutDate = "1";
                } else {
                    isRnaReportOutDate = "0";
                }
            }
        });

    }

    /**
     * Fills the whole form from an application fetched by getApplyData, including times, reason
     * and the three health answers. It sets texts and images only and does not set the unit,
     * department or person tags.
     */
    private void setDetils(Map map){
        et_name.setText(StringUtil.formatNullTo_(map.get("name")));
        faceSample = StringUtil.formatNullTo_(map.get("faceSample"));
        photo = StringUtil.formatNullTo_(map.get("photo"));

        GlideUtil.showImageView(this,photo,iv_photo);

        GlideUtil.showImageView(this,faceSample,iv_samples);

        et_identityNo.setText(StringUtil.formatNullTo_(map.get("identityNo")));
        // A sex code of "0" shows 男 and any other code shows 女, the same codes addApplyVisitor
        // posts.
        tv_sex.setText(StringUtil.formatNullTo_(map.get("sex").equals("0")?"男":"女"));
        et_visitor_unit.setText(StringUtil.formatNullTo_(map.get("collegeName")));
        et_telephone.setText(StringUtil.formatNullTo_(map.get("telephone")));
        et_vistored_unit.setText(StringUtil.formatNullTo_(map.get("visitCollegeName")));
        et_visitored_name.setText(StringUtil.formatNullTo_(map.get("visitMemberName")));
        et_visitored_department.setText(StringUtil.formatNullTo_(map.get("visitDepartmentName")));
        et_aplly_start_time.setText(StringUtil.formatNullTo_(map.get("appointmentStartTime")));
        et_aplly_end_time.setText(StringUtil.formatNullTo_(map.get("appointmentEndTime")));
        et_vistor_reson.setText(StringUtil.formatNullTo_(map.get("reason")));
        // A stored "1" checks the yes button. Any other value, including a missing one, checks the
        // no button. If the group listeners are already bound, checking a button also updates the
        // matching flag field through them.
        if(StringUtil.formatNullTo_(map.get("isTempAbnormal")).equals("1")){
            temperature_radio_ture.setChecked(true);
            temperature_radio_false.setChecked(false);
        }else{
            temperature_radio_ture.setChecked(false);
            temperature_radio_false.setChecked(true);
        }
        if(StringUtil.formatNullTo_(map.get("isToEpidemicArea")).equals("1")){
            epidemic_situation_true.setChecked(true);
            epidemic_situation_radio_false.setChecked(false);
        }else{
            epidemic_situation_true.setChecked(false);
            epidemic_situation_radio_false.setChecked(true);
        }
        if(StringUtil.formatNullTo_(map.get("isRnaReportOutDate")).equals("1")){
            nucleic_acid_radio_true.setChecked(true);
            nucleic_acid_radio_false.setChecked(false);
        }else{
            nucleic_acid_radio_true.setChecked(false);
            nucleic_acid_radio_false.setChecked(true);
        }
    }

    /**
     * Prefills only the visitor's own details for type "2": name, both photos, ID number, sex,
     * unit and phone. The visit target, times, reason and answers are left for the user to enter.
     */
    private void setApllyData(Map map){
        et_name.setText(StringUtil.formatNullTo_(map.get("name")));
        faceSample = StringUtil.formatNullTo_(map.get("faceSample"));
        photo = StringUtil.formatNullTo_(map.get("photo"));

        GlideUtil.showImageView(this,photo,iv_photo);

        GlideUtil.showImageView(this,faceSample,iv_samples);

        // Setting an 18-character ID number here also fires the text watcher, which derives sex
        // and birthday again from the number.
        et_identityNo.setText(StringUtil.formatNullTo_(map.get("identityNo")));
        tv_sex.setText(StringUtil.formatNullTo_(map.get("sex").equals("0")?"男":"女"));
        et_visitor_unit.setText(StringUtil.formatNullTo_(map.get("collegeName")));
        et_telephone.setText(StringUtil.formatNullTo_(map.get("telephone")));
    }
    /**
     * Asks the server for one application by id and shows it through setDetils when the response
     * arrives. The form stays empty until then.
     */
    private void getApplyData(String id) {
        Map<String, Object> postInfo = askServer.getPostInfo();
        postInfo.put("id", id);
        requestGetData(postInfo, "/app/visitor/apply/getById", new RequestData() {
            @Override
            public void onObject(Object o) {
                Map map = objToMap(o);
                setDetils(map);
            }
        });
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // "3" means view an existing application, "2" means prefill from passed data, and any
        // other value means a new blank application.
        type = getIntent().getStringExtra("type");
        // In view mode the save button is relabelled 编辑 and disabled, the cancel link is shown,
        // and the record is loaded by the "id" extra.
        if(type.equals("3")){
            btv_save.setText("编辑");
            mIsEdit = false;
            getApplyData(getIntent().getStringExtra("id"));
            cancel_tv_vistor.setVisibility(View.VISIBLE);
            btv_save.setEnabled(false);
        }else{
            btv_save.setText("提交");
            mIsEdit = true;
            btv_save.setEnabled(true);
        }
        // This check is separate from the one above, so type "2" also gets the enabled 提交 button
        // from the else branch before its data is filled in.
        if(type.equals("2")){
            Map map = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
            setApllyData(map);
        }
        // The helper must exist before initAccessToken and before any scan click, because both use
        // it.
        baiDuOcrHelper = new BaiDuOcrHelper();
        initAccessToken();
    }

    // Retries until the OCR access token is obtained
    private void initAccessToken() {
        baiDuOcrHelper.initAccessToken(activity, new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                // Marks the token as present so onClick lets a scan start, then prepares the
                // helper for scanning.
                baiDuOcrHelper.setHasAccessToken(true);
                baiDuOcrHelper.initBeforeScan(activity);
            }

            @Override
            public void onError(OCRError error) {
                baiDuOcrHelper.setHasAccessToken(false);
                initAccessToken();
            }
        });
    }

    /**
     * Opens the person picker for the unit already chosen under request code 1. The unit id is
     * read from the tag on et_vistored_unit, so without a chosen unit it only shows a toast. The
     * picker's answer returns under request code 2.
     */
    private void setSelectPeople() {
        Intent intent = new Intent();
        intent.setClass(this, ActivitySelectMechanismPeople.class);
        intent.putExtra("type", 6);
        intent.putExtra("isInput", 1);
        if (et_vistored_unit.getTag() == null) {
            ToastUtil.showToast("请选择访客单位");
            return;
        }
        intent.putExtra("collegeId", et_vistored_unit.getTag().toString().trim());
        startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. A cancelled picker or scan leaves the form
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                // Unit picker answer: a JSON object whose name is shown and whose id becomes the
                // tag that setSelectPeople and addApplyVisitor read.
                String dataStr = data.getStringExtra("data");
                Map map1 = JsonHelper.getInstance().jsonToMap(dataStr);
                et_vistored_unit.setText(map1.get("name") + "");
                et_vistored_unit.setTag(map1.get("id"));
            } else if (requestCode == 2) {
                // Person picker answer: the department and member ids go into tags and the names
                // into the visible texts. addApplyVisitor treats the member tag as proof that a
                // visited person was chosen.
                String dataStr = data.getStringExtra("data");
                Map map1 = JsonHelper.getInstance().jsonToMap(dataStr);
                et_visitored_department.setText(StringUtil.formatNullTo_(map1.get("departmentName")));
                et_visitored_department.setTag(StringUtil.formatNullTo_(map1.get("departmentId")));

                et_visitored_name.setTag(StringUtil.formatNullTo_(map1.get("memberId")));
                et_visitored_name.setText(StringUtil.formatNullTo_(map1.get("name")));
            }else if(requestCode==3){
                // Reads the image file whose path createFilePath prepared in onClick before the
                // scan started.
                final File saveFile = baiDuOcrHelper.getSaveFile();
                baiDuOcrHelper.parseIdData(activity,20, "front", saveFile.getPath(), new OnResultListener<IDCardResult>() {
                    @Override
                    public void onResult(IDCardResult result) {
                        // The raw result holds a words_result object keyed by field label, and
                        // each entry carries its text under "words". Any missing part is skipped,
                        // so the field keeps its current value.
                        Map map = JsonHelper.getInstance().jsonToMap(result.getJsonRes());
                        if(map == null){
                            return;
                        }
                        Map words_result = (Map) map.get("words_result");
                        if(words_result!=null){
                            Map name = (Map) words_result.get("姓名");
                            if(name!=null){
                                et_name.setText(name.get("words")+"");
                            }
                            Map sex = (Map) words_result.get("性别");
                            if(sex!=null){
                                // The sex text is taken as read from the card, without setting the
                                // tag that the text watcher sets.
                                tv_sex.setText(sex.get("words")+"");
                            }
                            Map identity = (Map) words_result.get("公民身份号码");
                            if(identity!=null){
                                // Setting the ID number fires the text watcher. With 18 characters
                                // it fills sex and birthday from the number, which replaces the
                                // sex text set just above.
                                et_identityNo.setText(identity.get("words")+"");
                            }
                        }
                    }
                    @Override
                    public void onError(OCRError error) {
                        ToastUtil.showToast("识别失败"+error.getMessage());
                    }
                });
            }else if (data != null) {
                List<String> pathList = Matisse.obtainPathResult(data);
                if (pathList == null || pathList.size() == 0) {
                    return;
                }
                // The loading indicator shown here is closed in onCompleted after the upload.
                showLoading();
                ImgCompressHelper.compressImgs(activity, pathList, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> fileList) {
                        // The compressed files are uploaded, and only the url of the first
                        // returned entry is used.
                        ALiUploadHelper.getInstance().asyncUpload(activity, fileList, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> fileBeans) {
                                if (fileBeans.size() > 0) {
                                    // requestCode is captured from the enclosing method, so the
                                    // uploaded URL goes to the portrait for 501 and to the face
                                    // sample for 502.
                                    if (requestCode == 501) {
                                        photo = StringUtil.formatNullTo_(objToMap(fileBeans.get(0)).get("url"));
                                        GlideUtil.setRoundBmp_fitCenter(activity, photo, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                                    }
                                    if (requestCode == 502) {
                                        faceSample = StringUtil.formatNullTo_(objToMap(fileBeans.get(0)).get("url"));
                                        GlideUtil.setRoundBmp_fitCenter(activity, faceSample, R.drawable.default_head, R.drawable.default_head, iv_samples, true);
                                    }
                                }
                            }
                            @Override
                            public void onFail(List<Map> successFileBeans, List<Map> failFileBeans) {
                                ToastUtil.showToast("上传失败");
                            }
                            @Override
                            public void onCompleted() {
                                // Closes the loading indicator that was shown before compression
                                // started.
                                stopLoading();
                            }
                        });
                    }
                });

            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cancel_tv_vistor:
                finish();
                break;
            // Runs validation and, if every check passes, posts the application.
            case R.id.btv_save:
                addApplyVisitor();
                break;
            case R.id.iv_photo:
                // The picked portrait returns to onActivityResult under code 501, where it is
                // compressed, uploaded and displayed.
                EnumSet<MimeType> mimeTypes = EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP);
                ImgSelector.select(activity, mimeTypes, true, true, false, 1, 501);
                break;
            case R.id.iv_samples:
                EnumSet<MimeType> mimeTypes1 = EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP);
                // The face sample goes through the same route under code 502.
                ImgSelector.select(activity, mimeTypes1, true, true, false, 1, 502);
                break;
            case R.id.ocr_card_tv:
                // A scan needs the token from initAccessToken. createFilePath must run first
                // because onActivityResult reads the file it sets through getSaveFile, and the
                // scan result returns under code 3.
                if (baiDuOcrHelper.isHasAccessToken()) {
                    baiDuOcrHelper.createFilePath(activity);
                    baiDuOcrHelper.ocr_idcard_forground_scan(activity,3);
                } else {
                    ToastUtil.showToast("OCR启动中，请稍后再试");
                }
                break;
            case R.id.tv_birthday:
                showDatePicker(tv_birthday);
                break;
            case R.id.et_visitored_name:
                setSelectPeople();
                break;
            case R.id.et_aplly_date:
                showDatePicker(et_aplly_date);
                break;
            // The start and end fields use the same date-only picker as the date field.
            case R.id.et_aplly_start_time:
                showDatePicker(et_aplly_start_time);
                break;
            case R.id.et_aplly_end_time:
                showDatePicker(et_aplly_end_time);
                break;
            case R.id.et_vistored_unit:
                // The chosen unit returns under request code 1, and the person picker depends on
                // it.
                selectCollege();
                break;
            default:
                break;
        }
    }

    /**
     * Validates in a fixed order and stops at the first failure with a toast, so the user sees one
     * message at a time. postData is built and sent only after all checks pass.
     */
    private void addApplyVisitor() {
        if ("".equals(StringUtil.formatNullTo_(et_name.getText().toString().trim()))) {
            ToastUtil.showToast("请输入姓名");
            return;
        }
        // Checks the person tag, not the text, so a typed name alone does not pass. The tag is set
        // only by the person picker answer under request code 2.
        if ("".equals(StringUtil.formatNullTo_(et_visitored_name.getTag()).trim())) {
            ToastUtil.showToast("请输入访客姓名");
            return;
        }
        if ("".equals(StringUtil.formatNullTo_(et_identityNo.getText().toString().trim()))) {
            ToastUtil.showToast("请输入身份证号");
            return;
        }
        // Only length is checked: the ID number must have exactly 18 characters and the phone
        // exactly 11. For example, "12345678901" passes the phone check.
        if(StringUtil.formatNullTo_(et_identityNo.getText().toString().trim()).length()!=18){
            ToastUtil.showToast("身份证号格式不正确");
            return;
        }
        if ("".equals(StringUtil.formatNullTo_(et_telephone.getText().toString().trim()))) {
            ToastUtil.showToast("请输入联系电话");
            return;
        }
        if(StringUtil.formatNullTo_(et_telephone.getText().toString().trim()).length()!=11){
            ToastUtil.showToast("联系电话格式不正确");
            return;
        }
        // Both photo URLs must be present, whether they were uploaded here or loaded from existing
        // data.
        if (faceSample == null || photo == null || faceSample.length() < 1 || photo.length() < 1) {
            ToastUtil.showToast("请上传照片");
            return;
        }
        if ("".equals(StringUtil.formatNullTo_(et_vistored_unit.getText().toString().trim()))) {
            ToastUtil.showToast("请选择访客单位");
            return;
        }

        // Both the start and the end field must be filled. The separate date field is not checked.
        if ("".equals(StringUtil.formatNullTo_(et_aplly_start_time.getText().toString().trim())) || "".equals(StringUtil.formatNullTo_(et_aplly_end_time.getText().toString().trim()))) {
            ToastUtil.showToast("请选择访客时间");
            return;
        }
        if ("".equals(StringUtil.formatNullTo_(et_vistor_reson.getText().toString().trim()))) {
            ToastUtil.showToast("请选输入约见事由");
            return;
        }

        Map<String, Object> postInfo = askServer.getPostInfo();
        Map<String, Object> postData = new HashMap<>();
        postData.put("type", type);
        // For type "2" the visited member id is also sent as memberId, in addition to
        // visitMemberId below.
        if(type.equals("2")){
            postData.put("memberId",StringUtil.formatNullTo_(StringUtil.formatNullTo_(et_visitored_name.getTag().toString().trim())));
        }
        postData.put("name", StringUtil.formatNullTo_(et_name.getText().toString().trim()));
        postData.put("photo", photo);
        postData.put("faceSample", faceSample);
        postData.put("identityNo", StringUtil.formatNullTo_(et_identityNo.getText().toString().trim()));
        // Sex is posted from the displayed text: "男" gives "0", and anything else, including an
        // empty label, gives "1".
        postData.put("sex", StringUtil.formatNullTo_(tv_sex.getText().toString().trim()).equals("男")?"0":"1");
        postData.put("workUnit", StringUtil.formatNullTo_(et_visitor_unit.getText().toString().trim()));
        postData.put("telephone", StringUtil.formatNullTo_(et_telephone.getText().toString().trim()));

        // The three answers come from the radio listeners, or stay at their starting value of "1"
        // if a group never changed.
        postData.put("isTempAbnormal", isTempAbnormal);
        postData.put("isToEpidemicArea", isToEpidemicArea);
        postData.put("isRnaReportOutDate", isRnaReportOutDate);
        postData.put("visitMemberId", StringUtil.formatNullTo_(et_visitored_name.getTag().toString().trim()));
        postData.put("visitMemberName", StringUtil.formatNullTo_(et_visitored_name.getText().toString().trim()));
        // The unit and department ids come from tags set by the picker answers under request codes
        // 1 and 2.
        postData.put("visitCollegeId", StringUtil.formatNullTo_(et_vistored_unit.getTag().toString().trim()));
        postData.put("visitDepartmentId", StringUtil.formatNullTo_(et_visitored_department.getTag().toString().trim()));
        postData.put("appointmentStartTime", StringUtil.formatNullTo_(et_aplly_start_time.getText().toString().trim()));
        postData.put("appointmentEndTime", StringUtil.formatNullTo_(et_aplly_end_time.getText().toString().trim()));
        postData.put("reason", StringUtil.formatNullTo_(et_vistor_reson.getText().toString().trim()));

        // On a successful response it shows a toast and closes the screen.
        requestPostData("POST_CONTENT", postInfo, postData, "/app/visitor/apply/insert", new RequestData() {
            @Override
            public void onObject(Object requestData) {
                ToastUtil.showToast("添加成功");
                finish();
            }
        });
    }

    /**
     * Opens the unit settings screen with type "0". Its answer returns under request code 1 and
     * fills et_vistored_unit text and tag.
     */
    private void selectCollege() {
        Intent intent = new Intent(activity, ActivitySettingUnit.class);
        intent.putExtra("type", "0");
        startActivityForResult(intent, 1);
    }

    /**
     * Calendar months are 0-based, so the range runs from 1 January 1900 to 1 February 2025, with
     * the current time of day. The start and end time fields also use this picker, so they hold
     * dates such as "2024-03-05".
     */
    private void showDatePicker(final TextView textView) {
        inputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2025, 1, 1);
        WheelPickerHelper wp = new WheelPickerHelper();
        wp.showTimePicker(activity, startDate, endDate, true, true, true, true, true, false,//yyyy-MM-dd
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only the date part of the picked value is kept. The listener writes into
                        // the TextView passed in, so each clicked field gets its own value.
                        String temp = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                        textView.setText(temp);
                    }
                });
    }

    private void showDateTimer(final TextView textView, int type) {
        inputManager.hideSoftInput(100);
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2025, 1, 1);
        WheelPickerHelper wp = new WheelPickerHelper();
        wp.showTimePicker(activity, startDate, endDate, false, false, false, true, true, true,//HH:mm:ss
                new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String temp = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "HH:mm:ss");
                        textView.setText(temp);
                    }
                });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
}
