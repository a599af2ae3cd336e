/*
 * Runs an identity check screen: two ID card photos are scanned and read by OCR, a face photo is
 * picked, and a set of role-specific fields is filled in, then everything is posted to the
 * server's userAuth endpoint. initData reads the unit type from preferences, sets the role to
 * teacher, and starts the OCR token request and the area data parse, both async. onClick starts
 * scans, pickers and selection screens, each under its own request code. onActivityResult fills
 * fields from those results and uploads the compressed photos, keeping each photo URL in
 * idZhengUrl, idFanUrl or faceUrl. save then checks those URLs and the ID number before sending
 * the request.
 */
package com.pribetro.school.view.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.mz.bdocr.BaiDuOcrHelper;
import com.mz.facedetect.FaceHelper;
import com.pribetro.school.R;
import com.pribetro.school.aliupload.ALiUploadHelper;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.L;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.compress.img_compress.ImgCompressHelper;
import com.pribetro.school.dialog.DiyDialog;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.ParsePickerData;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.ConfigData;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.ActivityLogin;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.ActivitySelectMajor;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Every view field is null until initView runs, so listeners, pickers and save all rely on
 * initView having run before they touch a view.
 */
public class ActivityRenZhengByOcr extends BaseActivity {

    private RelativeLayout activity_renzheng_byocr_chooseRole;//角色类型选择，部分单位类型下隐藏
    private LinearLayout activity_renzheng_byocr_teacherll; //教师层显隐
    private BaseTextView activity_renzheng_byocr_teacherbumen;// 教师，选择部门
    /**
     * Teacher number, sent as "number" when the role is "1" for unit types "1" to "4" and "9".
     */
    private BaseEditText activity_renzheng_byocr_teachergonghao;
    private BaseTextView activity_renzheng_byocr_banji;//中小学版，班级
    private BaseTextView activity_renzheng_byocr_nianji;//中小学版，年级
    private LinearLayout activity_renzheng_byocr_zhongxiaoll;//中小学ll
    private LinearLayout activity_renzheng_byocr_daxuell;//大学ll
    private BaseTextView activity_renzheng_byocr_yuanxi;//大学版，院系
    private BaseTextView activity_renzheng_byocr_zyfx;//大学版，专业方向
    private BaseEditText activity_renzheng_byocr_xuehao;//大学版，学号
    //不区分学生、教师角色的单位类型
    private LinearLayout activity_renzheng_byocr_otherll;

    /**
     * Filled from the "姓名" entry of the front-side OCR result and sent as realName; the user can
     * still edit it.
     */
    private BaseEditText activity_renzheng_byocr_name;
    /**
     * Holds "男" or "女" from the sex picker or the OCR; save maps these to "0" or "1", and any
     * other text gives an empty sex value.
     */
    private BaseTextView activity_renzheng_byocr_sex;
    private BaseTextView activity_renzheng_byocr_nation;
    /**
     * Its text watcher fills the native place from area data; save only accepts exactly 18
     * characters here.
     */
    private BaseEditText activity_renzheng_byocr_idnum;
    /**
     * Holds "province-city-county", written either by the ID number watcher or by the area picker;
     * the two use the same dash-joined format.
     */
    private BaseTextView activity_renzheng_byocr_jiguan;
    /**
     * Department for unit types with no role choice; the text is the name and the tag holds the id
     * returned under request code 4.
     */
    private BaseTextView activity_renzheng_byocr_bumen;//部门
    /**
     * Staff number for unit types "5" to "8" and "10", sent as "number".
     */
    private BaseEditText activity_renzheng_byocr_gonghao;
    private RelativeLayout back;
    private ImageView activity_renzheng_byocr_idzheng;
    private ImageView activity_renzheng_byocr_idfan;
    private ImageView activity_renzheng_byocr_face;
    /**
     * Created in initData and released in onDestroy; its access-token flag decides whether an ID
     * scan may start.
     */
    private BaiDuOcrHelper baiDuOcrHelper;

    private FaceHelper faceHelper;
    /**
     * This icon and the teacher icon are toggled between the green and grey drawables to show the
     * current role.
     */
    private TextView activity_renzheng_byocr_studenticon;
    private TextView activity_renzheng_byocr_teachericon;
    /**
     * Clicking this or the teacher layout changes userRole and lays out the form again.
     */
    private LinearLayout activity_renzheng_byocr_student;
    private LinearLayout activity_renzheng_byocr_teacher;
    /**
     * The submit button; its click runs save.
     */
    private BaseTextView activity_renzheng_byocr_next;
    /**
     * Raw unit type string read from the "unitType" preference; "1" to "10" are handled, and an
     * empty value closes the screen.
     */
    private String userType = "";
    private String userRole = "";//0代表学生 1代表老师
    /**
     * The three URL fields stay empty until an upload succeeds. save treats both "" and "null" as
     * not yet uploaded.
     */
    private String idZhengUrl = "";
    private String idFanUrl = "";
    private String faceUrl = "";
    //省市区
    private List<String> options1Items;
    /**
     * Second picker level, indexed by the province position in options1Items; options3Items adds
     * the city position as a third index.
     */
    private List<List<String>> options2Items;
    private List<List<List<String>>> options3Items;
    //区域数据
    private List<Map> data;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_renzheng_byocr);
    }

    /**
     * Every lookup casts to the widget class the layout must declare under that id; a mismatch
     * fails here with a ClassCastException.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_renzheng_byocr_chooseRole = (RelativeLayout) findViewById(R.id.activity_renzheng_byocr_chooseRole);
        //教师
        activity_renzheng_byocr_teacherll = (LinearLayout) findViewById(R.id.activity_renzheng_byocr_teacherll);
        activity_renzheng_byocr_teacherbumen = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_teacherbumen);
        activity_renzheng_byocr_teachergonghao = (BaseEditText) findViewById(R.id.activity_renzheng_byocr_teachergonghao);
        //中小学班级年级
        activity_renzheng_byocr_banji = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_banji);
        activity_renzheng_byocr_nianji = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_nianji);
        activity_renzheng_byocr_zhongxiaoll = (LinearLayout) findViewById(R.id.activity_renzheng_byocr_zhongxiaoll);
        //大学
        activity_renzheng_byocr_daxuell = (LinearLayout) findViewById(R.id.activity_renzheng_byocr_daxuell);
        activity_renzheng_byocr_yuanxi = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_yuanxi);
        activity_renzheng_byocr_zyfx = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_zyfx);
        activity_renzheng_byocr_xuehao = (BaseEditText) findViewById(R.id.activity_renzheng_byocr_xuehao);
        //其他
        activity_renzheng_byocr_otherll = (LinearLayout) findViewById(R.id.activity_renzheng_byocr_otherll);


        activity_renzheng_byocr_student = (LinearLayout) findViewById(R.id.activity_renzheng_byocr_student);
        activity_renzheng_byocr_studenticon = (TextView) findViewById(R.id.activity_renzheng_byocr_studenticon);
        activity_renzheng_byocr_teacher = (LinearLayout) findViewById(R.id.activity_renzheng_byocr_teacher);
        activity_renzheng_byocr_teachericon = (TextView) findViewById(R.id.activity_renzheng_byocr_teachericon);

        activity_renzheng_byocr_name = (BaseEditText) findViewById(R.id.activity_renzheng_byocr_name);
        activity_renzheng_byocr_sex = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_sex);
        activity_renzheng_byocr_nation = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_nation);
        activity_renzheng_byocr_idnum = (BaseEditText) findViewById(R.id.activity_renzheng_byocr_idnum);
        activity_renzheng_byocr_jiguan = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_jiguan);
        activity_renzheng_byocr_bumen = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_bumen);
        activity_renzheng_byocr_gonghao = (BaseEditText) findViewById(R.id.activity_renzheng_byocr_gonghao);

        back = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        activity_renzheng_byocr_idzheng = (ImageView) findViewById(R.id.activity_renzheng_byocr_idzheng);
        activity_renzheng_byocr_idfan = (ImageView) findViewById(R.id.activity_renzheng_byocr_idfan);
        activity_renzheng_byocr_face = (ImageView) findViewById(R.id.activity_renzheng_byocr_face);
        activity_renzheng_byocr_next = (BaseTextView) findViewById(R.id.activity_renzheng_byocr_next);
    }

    /**
     * Every view given a click listener here has an id that onClick handles. The TextWatcher added
     * at the end runs on every change to the ID number, including text set by the OCR.
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(activity_renzheng_byocr_idzheng, true);
        setClickListener(activity_renzheng_byocr_idfan, true);
        setClickListener(activity_renzheng_byocr_face, true);
        setClickListener(activity_renzheng_byocr_next, true);
        setClickListener(activity_renzheng_byocr_bumen, true);
        setClickListener(activity_renzheng_byocr_nianji, true);
        setClickListener(activity_renzheng_byocr_yuanxi, true);
        setClickListener(activity_renzheng_byocr_zyfx, true);
        setClickListener(activity_renzheng_byocr_student, true);
        setClickListener(activity_renzheng_byocr_teacher, true);
        setClickListener(activity_renzheng_byocr_sex, true);
        setClickListener(activity_renzheng_byocr_teacherbumen, true);
        setClickListener(activity_renzheng_byocr_nation, true);
        setClickListener(activity_renzheng_byocr_jiguan, true);
        setClickListener(activity_renzheng_byocr_banji, true);
        //设置输入身份证号后的联动事件
        activity_renzheng_byocr_idnum.addTextChangedListener(new TextWatcher() {

            // Returns at once until parsePickerData has delivered the area data. After that, the
            // native place is only filled while it is empty, so a value picked by hand or set
            // earlier is kept.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入身份证后，自动为籍贯赋值，只在没有选择过的情况
                if (data == null)
                    return;
                String idNum = activity_renzheng_byocr_idnum.getText().toString();
                // The substring calls below need at least six characters, which the length check
                // guarantees.
                if (activity_renzheng_byocr_jiguan.getText().toString().equals("") && idNum.length() > 5) {
                    // Codes come from the first digits of the ID number. For "123456…" the three
                    // codes are "12" (province), "1234" (city) and "123456" (county), as the area
                    // data (province.json) holds them. A city
                    // is only searched inside the matched province, and a county only inside the
                    // matched city.
                    String code1 = idNum.substring(0, 2);//省
                    String code2 = idNum.substring(0, 4);//市
                    String code3 = "" + idNum.substring(0, 6);//县
                    String nameProvince = "";
                    String nameCity = "";
                    String nameArea = "";
                    // No loop breaks on a match, so if two entries share a code the last one wins.
                    for (int i = 0; i < data.size(); i++) {
                        Map pMap = data.get(i);
                        String pCode = "" + pMap.get("code");
                        if (pCode.equals(code1)) {
                            nameProvince = "" + pMap.get("name");
                            List<Map> cityList = (List<Map>) pMap.get("citylist");
                            // A province with no city list skips to the next province, leaving
                            // only the province name set.
                            if (cityList == null)
                                continue;
                            for (int j = 0; j < cityList.size(); j++) {
                                Map cMap = cityList.get(j);
                                String cCode = "" + cMap.get("code");
                                if (cCode.equals(code2)) {
                                    nameCity = "" + cMap.get("name");
                                    List<Map> areaList = (List<Map>) cMap.get("arealist");
                                    // A city with no area list skips to the next city, so the
                                    // county name stays empty.
                                    if (areaList == null)
                                        continue;
                                    for (int k = 0; k < areaList.size(); k++) {
                                        Map aMap = areaList.get(k);
                                        String aCode = "" + aMap.get("code");
                                        if (aCode.equals(code3)) {
                                            nameArea = "" + aMap.get("name");
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The text is written even when nothing matched, e.g. "--" when no province
                    // code matched, or "P--" when only the province matched. Since the field is
                    // then non-empty, later edits to the ID number will not refill it.
                    activity_renzheng_byocr_jiguan.setText(nameProvince + "-" + nameCity + "-" + nameArea);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Both the OCR token request and the area data parse finish later through callbacks. Until
     * they do, ID scans show a "starting" toast and the area picker and ID number watcher do
     * nothing useful.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        faceHelper = new FaceHelper();
        faceHelper.init(activity);
        baiDuOcrHelper = new BaiDuOcrHelper();
        // Only the success callback lets the scan buttons proceed.
        initAccessToken();
        userType = spUtil.getValue("unitType", "");
        L.i("用户单位类型：" + userType);
        // Starts in the teacher role so setStyleByUserType shows the teacher section on the first
        // layout.
        userRole = "1";
        setStyleByUserType();
        parsePickerData();
        getXueNian();
        getBanji();
    }


    /**
     * On success, marks the token as present and prepares scanning; the onClick checks for the two
     * ID sides read this same flag.
     */
    private void initAccessToken() {
        baiDuOcrHelper.initAccessToken(activity, new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                baiDuOcrHelper.setHasAccessToken(true);
                baiDuOcrHelper.initBeforeScan(activity);
            }

            @Override
            public void onError(OCRError ocrError) {
                baiDuOcrHelper.setHasAccessToken(false);
                initAccessToken();//如果获取AccessToken 失败 会无限获取 直到成功
            }
        });
    }

    /**
     * The three option lists and the raw data are stored together in one callback. Checking data
     * for null in showAreaPicker is therefore enough to know the lists are ready. If parsing fails
     * nothing is stored, and the picker keeps showing its loading toast.
     */
    private void parsePickerData() {
        ParsePickerData parsePickerData = new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {
            @Override
            public void onSuccess(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, List<Map> data) {
                ActivityRenZhengByOcr.this.options1Items = options1Items;
                ActivityRenZhengByOcr.this.options2Items = options2Items;
                ActivityRenZhengByOcr.this.options3Items = options3Items;
                ActivityRenZhengByOcr.this.data = data;
            }

            @Override
            public void onFailed() {

            }
        });
        parsePickerData.start();
    }

    //根据用户单位类型选择是否显示角色
    private void setStyleByUserType() {
        switch (userType) {
            case "1":
                activity_renzheng_byocr_chooseRole.setVisibility(View.VISIBLE);
                if (userRole.equals("0")) {//学生
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                } else if (userRole.equals("1")) {//老师
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                }
                break;
            case "":
                ToastUtil.showToast("参数错误");
                // Sleeps 1500 ms on a new thread and then closes the activity, so the toast is
                // shown briefly first.
                new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(1500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                }.start();

                break;
            case "2":
                activity_renzheng_byocr_chooseRole.setVisibility(View.VISIBLE);
                if (userRole.equals("0")) {//学生
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                } else if (userRole.equals("1")) {//老师
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                }
                break;
            case "3":
                activity_renzheng_byocr_chooseRole.setVisibility(View.VISIBLE);
                if (userRole.equals("0")) {//学生
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                } else if (userRole.equals("1")) {//老师
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                }
                break;
            case "4":
                activity_renzheng_byocr_chooseRole.setVisibility(View.VISIBLE);
                if (userRole.equals("0")) {//学生
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                } else if (userRole.equals("1")) {//老师
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                }
                break;
            case "5"://角色类型不显示
            case "6":
            case "7":
            case "8":
            case "10":
                activity_renzheng_byocr_chooseRole.setVisibility(View.GONE);
                activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                activity_renzheng_byocr_otherll.setVisibility(View.VISIBLE);
                break;
            case "9":
                activity_renzheng_byocr_chooseRole.setVisibility(View.VISIBLE);
                if (userRole.equals("0")) {//学生
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.GONE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                } else if (userRole.equals("1")) {//老师
                    activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.green);
                    activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.grey);
                    activity_renzheng_byocr_daxuell.setVisibility(View.GONE);
                    activity_renzheng_byocr_zhongxiaoll.setVisibility(View.GONE);
                    activity_renzheng_byocr_teacherll.setVisibility(View.VISIBLE);
                    activity_renzheng_byocr_otherll.setVisibility(View.GONE);
                }
                break;
        }
    }


    /**
     * Dispatches by view id. Request codes passed on here decide which onActivityResult branch
     * handles the result: 0 is the ID front, 1 the ID back, 4 the shared department, 5 the teacher
     * department, 7 the college, and 6 the major.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_renzheng_byocr_idzheng:
                if (baiDuOcrHelper.isHasAccessToken()) {
                    // Sets the save file that onActivityResult later reads with getSaveFile, so it
                    // must come before the scan starts.
                    baiDuOcrHelper.createFilePath(activity);
                    baiDuOcrHelper.ocr_idcard_forground_scan(activity, 0);
                } else {
                    ToastUtil.showToast("OCR启动中，请稍后再试");
                }
                break;
            case R.id.activity_renzheng_byocr_idfan:
                if (baiDuOcrHelper.isHasAccessToken()) {
                    baiDuOcrHelper.createFilePath(activity);
                    baiDuOcrHelper.ocr_idcard_background_scan(activity, 1);
                } else {
                    ToastUtil.showToast("OCR启动中，请稍后再试");
                }
                break;

            case R.id.activity_renzheng_byocr_face://采集人脸
                // onActivityResult's request code 3 branch reads the chosen image paths through
                // Matisse and uploads the first compressed result as the face photo.
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 3);
                break;

            case R.id.activity_renzheng_byocr_next:
                save();
                break;
            case R.id.activity_renzheng_byocr_student:
                // userRole must be set before setStyleByUserType runs, because that method reads
                // it to choose the sections.
                userRole = "0";
                setStyleByUserType();
                activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.green);
                activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.grey);
                break;
            case R.id.activity_renzheng_byocr_teacher:
                userRole = "1";
                setStyleByUserType();
                activity_renzheng_byocr_studenticon.setBackgroundResource(R.drawable.grey);
                activity_renzheng_byocr_teachericon.setBackgroundResource(R.drawable.green);
                break;
            case R.id.activity_renzheng_byocr_sex:
                showSexPicker();
                break;
            case R.id.activity_renzheng_byocr_nation:
                // Each click builds a fresh nation list from ConfigData; the chosen entry is
                // written straight into the nation field.
                showConfigPicker(new ConfigData().getNationList(), activity_renzheng_byocr_nation);
                break;
            case R.id.activity_renzheng_byocr_jiguan:
                showAreaPicker();
                break;
            case R.id.activity_renzheng_byocr_bumen:
                // The same selection screen serves three fields. Only the request code (4 here, 7
                // for college, 5 for teacher department) decides which field receives the result.
                selectBuMen(4);
                break;
            case R.id.activity_renzheng_byocr_nianji:
                showNianJiPicker();
                break;
            case R.id.activity_renzheng_byocr_yuanxi:
                selectBuMen(7);
                break;
            case R.id.activity_renzheng_byocr_zyfx:
                selectMajor();
                break;
            case R.id.activity_renzheng_byocr_teacherbumen:
                selectBuMen(5);
                break;
            case R.id.activity_renzheng_byocr_banji:
                showBanJiPicker();
                break;

        }
    }

    /**
     * Reads the picked positions across all three levels and writes them dash-joined. This
     * replaces any value the ID number watcher filled in.
     */
    private void showAreaPicker() {
        if (this.data == null) {
            ToastUtil.showToast("省市区数据加载中...请稍后");
            return;
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showThreePicker(activity, this.options1Items, this.options2Items, this.options3Items, false, false, false, (options1, option2, options3, v) -> {
            String[] result = wheelPickerHelper.getThreeCombinedResult(options1Items, options2Items, options3Items, options1, option2, options3, v);
            activity_renzheng_byocr_jiguan.setText(result[0] + "-" + result[1] + "-" + result[2]);
        });
    }

    /**
     * The result comes back under request code 6 as a JSON "data" extra holding name and code.
     */
    private void selectMajor() {
        Intent intent = new Intent(activity, ActivitySelectMajor.class);
        startActivityForResult(intent, 6);
    }

    /**
     * Collects every field, whether or not its section is visible, and then keeps only the ones
     * the unit type and role need. Validation runs after the params are built, so a failed check
     * just drops them.
     */
    private void save() {
        String name = "" + activity_renzheng_byocr_name.getText().toString();
        String sex = "" + activity_renzheng_byocr_sex.getText().toString();
        String nation = "" + activity_renzheng_byocr_nation.getText().toString();
        String idNum = "" + activity_renzheng_byocr_idnum.getText().toString();
        String jiguan = "" + activity_renzheng_byocr_jiguan.getText().toString();

        // Only the exact strings "男" and "女" map, to "0" and "1"; OCR text with extra characters
        // gives an empty sex value.
        String sex_ = "";
        if (sex.equals("男"))
            sex_ = "0";
        else if (sex.equals("女"))
            sex_ = "1";
        //学生需添加的数据
        String yuanxi = "" + activity_renzheng_byocr_yuanxi.getText().toString();//院系部门名称
        // With no selection the tag is null, and "" + null gives the string "null", which is what
        // gets sent. The other tag reads below behave the same way.
        String bumenId_yuanxi = "" + activity_renzheng_byocr_yuanxi.getTag();//院系部门ID
        String zyfx = "" + activity_renzheng_byocr_zyfx.getText().toString();//专业方向名称
        String zyfxId_zyfx = "" + activity_renzheng_byocr_zyfx.getTag();//专业方向ID
        String xuehao = "" + activity_renzheng_byocr_xuehao.getText().toString();
        String nianji = "" + activity_renzheng_byocr_nianji.getText().toString();
        String banji = "" + activity_renzheng_byocr_banji.getText().toString();
        //教师需要添加的数据
        String bumen = "" + activity_renzheng_byocr_teacherbumen.getText().toString();//部门名称
        String bumenId = "" + activity_renzheng_byocr_teacherbumen.getTag();//部门ID
        String gonghao = "" + activity_renzheng_byocr_teachergonghao.getText().toString();
        //不区分学生、教师角色的单位类型的用户需要填写的数据
        String bumen_other = "" + activity_renzheng_byocr_bumen.getText().toString();//部门名称
        String bumenId_other = "" + activity_renzheng_byocr_bumen.getTag();//部门ID
        String gonghao_other = "" + activity_renzheng_byocr_gonghao.getText().toString();
        //提交数据
        Map params = new HashMap();
        Map headers = new HashMap();
        // Maps unit type "1"–"10" to 0–9, e.g. "9" becomes 8. Any other value stays -1, matches no
        // case below, adds no role fields, and leaves the sent userType as "".
        int userType_ = -1;
        // This local shadows the field; the switch below reads the field through this.userType.
        String userType = "";
        switch (this.userType) {
            case "1":
                userType_ = 0;
                break;
            case "2":
                userType_ = 1;
                break;
            case "3":
                userType_ = 2;
                break;
            case "4":
                userType_ = 3;
                break;
            case "5":
                userType_ = 4;
                break;
            case "6":
                userType_ = 5;
                break;
            case "7":
                userType_ = 6;
                break;
            case "8":
                userType_ = 7;
                break;
            case "9":
                userType_ = 8;
                break;
            case "10":
                userType_ = 9;
                break;
        }
        // The sent userType is "1" for a student and "2" for a teacher or for any unit type
        // without roles. A university student (case 0) sends college, major and student number.
        // School students (cases 1–3 and 8) send grade and class under the key "classs".
        switch (userType_) {
            case 0:
                if (userRole.equals("0")) {
                    params.put("departmentName", yuanxi);
                    params.put("departmentId", bumenId_yuanxi);
                    params.put("major", zyfx);
                    params.put("majorCode", zyfxId_zyfx);
                    params.put("number", xuehao);

                    userType = "1";
                } else if (userRole.equals("1")) {
                    params.put("departmentName", bumen);
                    params.put("departmentId", bumenId);
                    params.put("number", gonghao);
                    userType = "2";
                }
                break;
            case 2:
            case 3:
            case 1:
                if (userRole.equals("0")) {
                    params.put("grade", nianji);
                    params.put("classs", banji);

                    userType = "1";
                } else if (userRole.equals("1")) {
                    params.put("departmentName", bumen);
                    params.put("departmentId", bumenId);
                    params.put("number", gonghao);

                    userType = "2";
                }
                break;
            case 8:
                if (userRole.equals("0")) {
                    params.put("grade", nianji);
                    params.put("classs", banji);

                    userType = "1";
                } else if (userRole.equals("1")) {
                    params.put("departmentName", bumen);
                    params.put("departmentId", bumenId);
                    params.put("number", gonghao);

                    userType = "2";
                }
                break;
            // These unit types hide the role choice, so the shared section's department and number
            // are sent whatever userRole holds.
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
                params.put("departmentName", bumen_other);
                params.put("departmentId", bumenId_other);
                params.put("number", gonghao_other);
                userType = "2";
                break;
        }

        //判断身份证照片是否上传，有没有识别成功
        if (this.idZhengUrl.equals("") || this.idZhengUrl.equals("null")) {
            ToastUtil.showToast("请上传身份证正面照片");
            return;
        }

        if (this.idFanUrl.equals("") || this.idFanUrl.equals("null")) {
            ToastUtil.showToast("请上传身份证反面照片");
            return;
        }
        if (this.faceUrl.equals("") || this.faceUrl.equals("null")) {
            ToastUtil.showToast("请采集人脸照片照片");
            return;
        }

        // Only the length is checked, e.g. 17 characters is rejected and any 18 characters pass.
        if (idNum.length() != 18) {
            ToastUtil.showToast("身份证格式不正确");
            return;
        }

        // The user id comes from the "userId" preference; an empty default is sent if it was never
        // stored.
        params.put("id", spUtil.getValue("userId", ""));
        params.put("realName", name);//姓名
        params.put("sex", "" + sex_);//性别  0为男,1为女
        params.put("nation", nation);//民族
        params.put("identityNo", idNum);//身份证号
        params.put("nativePlace", jiguan);//籍贯
        params.put("identityZm", idZhengUrl);//身份证正面url
        params.put("identityFm", idFanUrl);//身份证反面url
        params.put("identityRl", faceUrl);//人脸照片url
        params.put("userType", userType);

        showLoading();
        // showLoading above is paired with stopLoading in complete().
        String url_ = AskServer.url_pro + "/social/user/userAuth";

        // Only code 200 counts as success and opens the success dialog; any other code goes to
        // apiNotDone, and transport failures go to onFailer.
        askServer.request_content(activity, "POST_CONTENT", "api", url_, params, headers, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {

                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                if (entity.getCode() == 200) {
                    showSuccessDialog();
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

    /**
     * Each branch runs only when the result is RESULT_OK; cancelled results are ignored. Request
     * codes 0 and 1 come from the ID scans, 3 from the face image picker, 4, 5 and 7 from the
     * department screen, 6 from the major screen and 8 is grade and class.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            // Reads the file set by createFilePath before the front scan started.
            File file = baiDuOcrHelper.getSaveFile();
            baiDuOcrHelper.parseIdData(activity, 20, "front", file.getPath(), new OnResultListener<IDCardResult>() {
                @Override
                public void onResult(IDCardResult result) {
                    // 调用成功，返回IDCardResult对象
                    ToastUtil.showToast("识别成功！");
                    // The front photo is shown only after recognition succeeds; on an OCR error
                    // the old image and URL stay.
                    GlideUtil.setNormalBmp_centerCrop(activity, file, activity_renzheng_byocr_idzheng, false);
                    // words_result is keyed by the card's Chinese labels, and each value is a map
                    // whose "words" entry holds the text. Any label that is missing leaves its
                    // field unchanged.
                    Map map = JsonHelper.getInstance().jsonToMap(result.getJsonRes());
                    if (map == null)
                        return;
                    Map wordsResult = (Map) map.get("words_result");
                    if (wordsResult != null) {
                        Map m_name = (Map) wordsResult.get("姓名");
                        if (m_name != null)
                            activity_renzheng_byocr_name.setText("" + m_name.get("words"));
                        Map m_sex = (Map) wordsResult.get("性别");
                        if (m_sex != null)
                            activity_renzheng_byocr_sex.setText("" + m_sex.get("words"));
                        Map m_nation = (Map) wordsResult.get("民族");
                        if (m_nation != null)
                            activity_renzheng_byocr_nation.setText("" + m_nation.get("words"));
                        Map m_idNum = (Map) wordsResult.get("公民身份号码");
                        // Setting this text fires the ID number watcher, which may fill the native
                        // place.
                        if (m_idNum != null)
                            activity_renzheng_byocr_idnum.setText("" + m_idNum.get("words"));
                    }

                    //保存图片到阿里云
                    showLoading();
                    List<String> srcPaths = new ArrayList<>();
                    srcPaths.add(file.getPath());
                    // The photo is compressed and then uploaded, and only the first upload
                    // result's URL is kept. If compression or upload never reports success,
                    // idZhengUrl keeps its old value and save keeps asking for the front photo.
                    ImgCompressHelper.compressImgs(activity, srcPaths, new ImgCompressHelper.OnCompressCompleteListener() {
                        @Override
                        public void OnCompressComplete(List<File> files) {
                            ALiUploadHelper aLiUploadHelper = ALiUploadHelper.getInstance();
                            aLiUploadHelper.asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                                @Override
                                public void onSuccess(List<Map> list) {
                                    // An empty result leaves the URL unchanged.
                                    if (list == null || list.size() == 0)
                                        return;
                                    Map map_ = list.get(0);
                                    idZhengUrl = "" + map_.get("url");
                                }

                                @Override
                                public void onFail(List<Map> list, List<Map> list1) {
                                    // On failure no URL is stored, so save still blocks until a
                                    // retry succeeds.
                                    ToastUtil.showToast("上传失败");
                                }

                                @Override
                                public void onCompleted() {
                                    // Runs whether the upload succeeded or failed, closing the
                                    // loading state opened before compression.
                                    stopLoading();
                                }
                            });
                        }
                    });

                }

                @Override
                public void onError(OCRError error) {
                    // 调用失败，返回OCRError对象
                    ToastUtil.showToast("识别失败" + error.getMessage());
                }
            });
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // The back side is shown at once, but nothing is read from its OCR result. The photo
            // is uploaded only when recognition succeeds, so an unreadable back leaves idFanUrl
            // unset.
            File file = baiDuOcrHelper.getSaveFile();
            GlideUtil.setNormalBmp_centerCrop(activity, file, activity_renzheng_byocr_idfan, false);
            baiDuOcrHelper.parseIdData(activity, 20, "back", file.getPath(), new OnResultListener<IDCardResult>() {
                @Override
                public void onResult(IDCardResult result) {
                    // 调用成功，返回IDCardResult对象
                    showLoading();
                    List<String> srcPaths = new ArrayList<>();
                    srcPaths.add(file.getPath());
                    ImgCompressHelper.compressImgs(activity, srcPaths, new ImgCompressHelper.OnCompressCompleteListener() {
                        @Override
                        public void OnCompressComplete(List<File> files) {
                            ALiUploadHelper aLiUploadHelper = ALiUploadHelper.getInstance();
                            aLiUploadHelper.asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                                @Override
                                public void onSuccess(List<Map> list) {
                                    if (list == null || list.size() == 0)
                                        return;
                                    Map map = list.get(0);
                                    idFanUrl = "" + map.get("url");
                                }

                                @Override
                                public void onFail(List<Map> list, List<Map> list1) {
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

                @Override
                public void onError(OCRError error) {
                    // 调用失败，返回OCRError对象
                    ToastUtil.showToast("识别失败" + error.getMessage());

                }
            });
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // Picked images arrive through the Matisse result intent, so a null intent or empty
            // path list exits before any loading state is opened.
            if (data == null)
                return;
            List<String> Paths = Matisse.obtainPathResult(data);
            if (Paths == null || Paths.size() == 0)
                return;
            showLoading();
            ImgCompressHelper.compressImgs(activity, Paths, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> files) {
                    ALiUploadHelper aLiUploadHelper = ALiUploadHelper.getInstance();
                    aLiUploadHelper.asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> list) {
                            if (list.size() > 0) {
                                Map map_ = objToMap(list.get(0));
                                // Only the first uploaded file is kept, and it is also loaded into
                                // the face view, with default_head shown while loading or on
                                // error.
                                faceUrl = StringUtil.formatNullTo_(map_.get("url"));
                                GlideUtil.setNormalBmp_fitCenter(activity, faceUrl, R.drawable.default_head, R.drawable.default_head, activity_renzheng_byocr_face, true);
                            }
                        }

                        @Override
                        public void onFail(List<Map> list, List<Map> list1) {
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            stopLoading();
                        }
                    });
                }
            });

        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            if (data == null)
                return;
            // This branch uses the single orgId and orgName extras for the shared department
            // field.
            String orgIdAll = data.getStringExtra("orgIdAll");
            String orgNameAll = data.getStringExtra("orgNameAll");
            String orgId = "" + data.getStringExtra("orgId");//单个组织机构id
            String orgName = "" + data.getStringExtra("orgName");//单个组织机构name
            activity_renzheng_byocr_bumen.setText(StringUtil.formatNullTo_(orgName));
            activity_renzheng_byocr_bumen.setTag(StringUtil.formatNullTo_(orgId));
        } else if (requestCode == 5 && resultCode == RESULT_OK) {
            if (data == null)
                return;
            // Unlike request code 4, the teacher department uses the "All" id and name extras.
            String orgIdAll = "" + data.getStringExtra("orgIdAll");
            String orgNameAll = "" + data.getStringExtra("orgNameAll");
            String orgId = data.getStringExtra("orgId");//单个组织机构id
            String orgName = data.getStringExtra("orgName");//单个组织机构name
            activity_renzheng_byocr_teacherbumen.setText(StringUtil.formatNullTo_(orgNameAll));
            activity_renzheng_byocr_teacherbumen.setTag(StringUtil.formatNullTo_(orgIdAll));
        } else if (requestCode == 7 && resultCode == RESULT_OK) {
            if (data == null)
                return;
            // The college field also takes the "All" extras, and save sends its tag as
            // departmentId for university students.
            String orgIdAll = "" + data.getStringExtra("orgIdAll");
            String orgNameAll = "" + data.getStringExtra("orgNameAll");
            String orgId = data.getStringExtra("orgId");//单个组织机构id
            String orgName = data.getStringExtra("orgName");//单个组织机构name
            activity_renzheng_byocr_yuanxi.setText(StringUtil.formatNullTo_(orgNameAll));
            activity_renzheng_byocr_yuanxi.setTag(StringUtil.formatNullTo_(orgIdAll));
        } else if (requestCode == 8 && resultCode == RESULT_OK) {//年级班级
            if (data == null)
                return;
            // Both grade and class are parsed from JSON extras, and neither field is set unless
            // both parse.
            Map map_nj = JsonHelper.getInstance().jsonToMap(data.getStringExtra("nj"));
            Map map_bj = JsonHelper.getInstance().jsonToMap(data.getStringExtra("bj"));
            if (map_nj != null && map_bj != null) {
                activity_renzheng_byocr_nianji.setText("" + map_nj.get("name"));
                activity_renzheng_byocr_banji.setText("" + map_bj.get("name"));
            }
        } else if (requestCode == 6 && resultCode == RESULT_OK) {//专业方向
            // The major's name goes to the text and its code to the tag, which save sends as
            // majorCode.
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            if (map == null)
                return;
            activity_renzheng_byocr_zyfx.setText("" + map.get("name"));
            activity_renzheng_byocr_zyfx.setTag("" + map.get("code"));
        }

    }

    /**
     * The two options are the exact strings save maps to "0" and "1".
     */
    private void showSexPicker() {
        inputManager.hideSoftInput(100);
        List<String> sex = new ArrayList<>();
        sex.add("男");
        sex.add("女");
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, sex, false, (options1, options2, options3, v) -> {
            activity_renzheng_byocr_sex.setText("" + sex.get(options1));
        });
    }

    private List list_xuenian;

    /**
     * Each entry's "name" gets "级" appended, e.g. a name of 2020 shows as "2020级". That suffixed
     * text is what save sends as grade.
     */
    private void showNianJiPicker() {
        inputManager.hideSoftInput(100);
        if (list_xuenian == null || list_xuenian.size() == 0) {
            ToastUtil.showToast("学年数据获取中");
            return;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < list_xuenian.size(); i++) {
            Map map = (Map) list_xuenian.get(i);
            list.add(map.get("name") + "级");
        }

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, (options1, options2, options3, v) -> {
            activity_renzheng_byocr_nianji.setText("" + list.get(options1));
        });
    }

    private List list_banji;

    /**
     * The entries' "name" values are shown as they are, and the picked one becomes the class text
     * sent as "classs".
     */
    private void showBanJiPicker() {
        List<String> list = new ArrayList<>();
        if (list_banji == null || list_banji.size() == 0) {
            ToastUtil.showToast("学年数据获取中");
            return;
        }
        for (int i = 0; i < list_banji.size(); i++) {
            Map map = (Map) list_banji.get(i);
            list.add("" + map.get("name"));
        }

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, (options1, options2, options3, v) -> {
            activity_renzheng_byocr_banji.setText("" + list.get(options1));
        });
    }

    /**
     * The caller's request code is passed straight through, so it decides which field
     * onActivityResult fills.
     */
    private void selectBuMen(int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivitySelectMechanismPeople.class);
        intent.putExtra("isOrganization", 1);
        startActivityForResult(intent, requestCode);
    }

    private void getBanji() {

    }

    private void getXueNian() {

    }

    /**
     * Both the close area and the second button do the same thing. If phone and password extras
     * were passed in, they log in automatically, then dismiss the dialog and close this screen. A
     * missing extra becomes "null" through string concatenation, which is why that literal is
     * checked.
     */
    private void showSuccessDialog() {
        try {
            DiyDialog dialog = new DiyDialog();
            Bundle bundle = new Bundle();
            bundle.putInt("R_LAYOUT_", R.layout.dialog_renzhengsuccess);
            dialog.setArguments(bundle);
            dialog.setOnGetViewListener(new DiyDialog.OnGetViewListener() {
                @Override
                public void getView(View contentView, DiyDialog diyDialog) {
                    RelativeLayout rl = (RelativeLayout) contentView.findViewById(R.id.dialog_rzs_close);
                    ImageView iv_icon = (ImageView) contentView.findViewById(R.id.dialog_rzs_icon);
                    BaseTextView rz_super = (BaseTextView) contentView.findViewById(R.id.dialog_rzs_super);
                    rz_super.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String phone = "" + getIntent().getStringExtra("phone");
                            String password = "" + getIntent().getStringExtra("password");
                            if (!phone.equals("null") && !password.equals("null")) {
                                ActivityLogin.autoLogin(activity, phone, password);
                            }
                            diyDialog.dismiss();
                            finish();
                        }
                    });
                    rl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String phone = "" + getIntent().getStringExtra("phone");
                            String password = "" + getIntent().getStringExtra("password");
                            if (!phone.equals("null") && !password.equals("null")) {
                                ActivityLogin.autoLogin(activity, phone, password);
                            }
                            diyDialog.dismiss();
                            finish();
                        }
                    });

                }
            });
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "");
            // Runs the pending show at once so getDialog returns the created dialog before its dim
            // amount is set.
            getSupportFragmentManager().executePendingTransactions();
            dialog.getDialog().getWindow().setDimAmount(0.5f);

        } catch (Exception e) {

        }
    }

    /**
     * Passes on the phone and password extras (a missing one becomes the string "null"), opens
     * ActivityApplySuper and closes this screen.
     */
    private void applySuper() {
        Intent intent = new Intent(activity, ActivityApplySuper.class);
        intent.putExtra("phone", "" + getIntent().getStringExtra("phone"));
        intent.putExtra("password", "" + getIntent().getStringExtra("password"));
        startActivity(intent);
        finish();
    }

    /**
     * An empty list only shows a loading toast; otherwise the picked entry is written as text into
     * the given view.
     */
    private void showConfigPicker(List list, TextView textView) {
        inputManager.hideSoftInput(100);
        if (list.size() == 0) {
            ToastUtil.showToast("数据加载中...");
            return;
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, list, false, (options1, options2, options3, v) -> {
            textView.setText("" + list.get(options1));
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Releases the OCR helper created in initData.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        baiDuOcrHelper.release(activity);
    }
}
