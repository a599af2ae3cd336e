/*
 * Shows a form for one unit record that either creates a new record or displays and updates an
 * existing one, talking to the server through AskServer. Whether the "data" intent extra parses to
 * a map decides the mode. With a map, getData fetches the record from getCollegeById, setData
 * fills the views and setEditable locks them. Without one, every field is unlocked at once and the
 * menu reads 保存. Pickers, child screens and the image upload write their results into view text,
 * view tags and the imgUrl, fence and xuanZe fields, and save() reads those texts and tags back,
 * checks three required values and posts to insertCollege or updateCollege. The field data also
 * holds the mode: it stays null until a record exists, and it supplies the id for updates and for
 * child screens.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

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
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.InputManager;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.ParsePickerData;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelectTwo;
import com.pribetro.school.swh.SwitchHelper;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityLearningSectionEducationalSystem;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.widget.BaseTextView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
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
 * Builds on BaseActivity's hooks: setView inflates the layout, initView finds the views and
 * installs the header listener, bindListener routes clicks to onClick, and initData chooses add or
 * edit mode.
 */
public class ActivityAddUnit extends BaseActivity {

    /**
     * The menu text is the edit state. The header listener switches 编辑 to 保存 and unlocks the form,
     * and a later tap while it reads 保存 calls save(). The survey button turns 保存 into canEdit 1
     * and 编辑 into 0.
     */
    private BaseTextView btv_menu;
    /**
     * Container whose direct children are enabled or disabled as a group by the loops in the
     * header listener, initData and setEditable; views nested deeper are toggled one by one after
     * each loop.
     */
    private LinearLayout activity_addunit_misk;
    private LinearLayout activity_addcollege_shoolTypell;
    private LinearLayout ll_xdyxzsz;
    private LinearLayout activity_addcollege_suoyouzhiTypell;
    private LinearLayout activity_addcollege_11liull;
    /**
     * Opens ActivityUnitDependent through setSx; setEditable hides it in both of its branches.
     */
    private TextView activity_addunit_setsx;
    /**
     * Its tag, not its text, carries the survey value. setData fills the tag from the server's
     * surevy key, a RESULT_OK from ActivityUnitInfo (request 3) replaces it, and save() sends it
     * as surevy.
     */
    private TextView tv_surevy;
    private BaseTextView activity_addcollege_type;//单位类型
    /**
     * The three switches map to isFirst, isCenter and isXueQu. setData turns "1" into checked and
     * "0" into unchecked, and save() sends each back as "1" or "0".
     */
    private SwitchCompat activity_addcollege_11liu;
    private SwitchCompat activity_addcollege_center;
    private SwitchCompat activity_addcollege_xqz;

    /**
     * The text shows the region names, while the tag holds the matching codes joined with "-",
     * which save() sends as provinceCode.
     */
    private BaseTextView activity_addcollege_selectAddress;//所在省市区
    private EditText activity_addcollege_addressDetail;//详细地址
    /**
     * Labelled 查看 or 未设置 from the loaded fence, and after a fence result it shows how many points
     * were set; clicks open the fence screen.
     */
    private BaseTextView activity_addcollege_location;//点位围栏

    /**
     * Clicks start the image picker; the uploaded URL is kept in imgUrl rather than in this view.
     */
    private LinearLayout activity_addcollege_selectImg;//上传头像
    private ImageView activity_addcollege_img;//上传头像

    private EditText activity_addcollege_name;//单位名称
    private EditText activity_addcollege_sortNum;//单位排序
    private EditText activity_addcollege_zuzhiNum;//组织机构代码
    private EditText activity_addcollege_englishName;//英文名称
    private EditText activity_addcollege_postCode;//邮政编码

    /**
     * Filled by showDatePicker as yyyy-MM-dd and sent by save() as founderTime.
     */
    private BaseTextView activity_addcollege_createTime;//成立时间
    private EditText activity_addcollege_faren;//法人
    private EditText activity_addcollege_farenTel;//法人联系电话
    /**
     * A TextView, not an EditText: clicking it opens the person picker, and the pick also fills
     * the phone field below.
     */
    private TextView activity_addcollege_fzr;//负责人
    private EditText activity_addcollege_fzrdh;//负责人电话
    private EditText activity_addcollege_farenIdNum;//法人证件号
    /**
     * Filled by showDatePicker2 as MM-dd, with no year, and sent by save() as eventTime.
     */
    private BaseTextView activity_addcollege_ninianri;//年检日期
    /**
     * save() sends its text, not its tag, as economicType when unitType is 1, 2, 3 or 4.
     */
    private BaseTextView activity_addcollege_shoolType;//办学类型
    private BaseTextView btv_xdyxzsz;//在当地运行设置
    /**
     * setPateStyleByType shows its row for unitType 6–8 and 10, and save() sends its text as
     * economicType for those same types.
     */
    private BaseTextView activity_addcollege_suoyouzhiType;//所有制类型

    private EditText activity_addcollege_lxdh;//联系电话
    private EditText activity_addcollege_czdh;//传真
    private EditText activity_addcollege_dzxx;//电子信箱
    private EditText activity_addcollege_homeUrl;//官网地址
    private EditText activityAddcollegeServerAddress;//服务器地址
    private EditText activity_addcollege_zdmj;//占地面积
    private EditText activity_addcollege_jzmj;//建筑面积


    /**
     * Its tag holds the status sent by save(). After setData it is the String "0", "1" or "2";
     * after the wheel picker it is the Integer index 0, 1 or 2. Both forms use the order 在业, 休业,
     * 停业.
     */
    private BaseTextView btv_currentStatus;//当前状态


    /**
     * Raw region tree from ParsePickerData. It is null until that loader's onSuccess runs, and
     * selectAddress checks for this before opening the picker.
     */
    private List<Map> areaData;
    /**
     * Labels for the three wheel columns of the region picker, filled together with areaData by
     * the parsePickerData callback.
     */
    private List<String> options1Items;
    private List<List<String>> options2Items;
    private List<List<List<String>>> options3Items;
    /**
     * Fence points as a list. setData fills it from JSON (an empty list when absent), a request-1
     * result replaces it, fence() passes it on, and save() sends it as JSON.
     */
    private List fence;
    /**
     * Logo URL, set from the server's logo key in setData or from the first uploaded file. save()
     * resends it unchanged when no new image was picked.
     */
    private String imgUrl = "";
    private String lat = "";
    private String lng = "";
    /**
     * Built on the first type selection and reused afterwards, so its item listener is registered
     * once.
     */
    private PopupSelectTwo popupSelectTwo;
    /**
     * Record map: null in add mode. In edit mode it holds the intent map merged with the server
     * record. After the survey button creates a record it holds the insert response. While it is
     * non-null, save() uses updateCollege with its id.
     */
    private Map data;
    /**
     * First person returned by the principal picker (request 5). When it is set, save() sends its
     * userId as principalUserId instead of the stored value.
     */
    private Map xuanZe;
    //单位类型
    private List unitTypeList;
    /**
     * Starts true, but initData overwrites it from the canEdit extra, which defaults to false. It
     * decides menu visibility in setEditable and the isEdit extra passed to the fence screen.
     */
    private boolean isEdit = true;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_addunit);
    }

    /**
     * Besides finding every view, installs the header listener that either unlocks the form or
     * saves it, depending on the menu label.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The listener reads btv_menu, which is only assigned further down; this works because the
        // listener runs on a click, after initView has returned.
        setTitleHeader("单位信息设置", "编辑", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String menutext = btv_menu.getText().toString().trim();
                // In view mode a tap unlocks the form and flips the label, so the next tap reaches
                // the else branch and saves.
                if ("编辑".equals(menutext)) {
                    btv_menu.setText("保存");
                    for (int i = 0; i < activity_addunit_misk.getChildCount(); i++) {
                        activity_addunit_misk.getChildAt(i).setEnabled(true);
                    }
                    // setCompoundDrawables draws nothing unless the drawable has bounds, so they
                    // are set from its minimum size first. The one instance is then shared as the
                    // right-hand arrow by every view below.
                    Drawable drawable = activity.getResources().getDrawable(R.drawable.nav_btn);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    activity_addcollege_type.setEnabled(true);
                    activity_addcollege_selectImg.setEnabled(true);
                    activity_addcollege_name.setEnabled(true);
                    activity_addcollege_selectAddress.setEnabled(true);
                    activity_addcollege_createTime.setEnabled(true);
                    activity_addcollege_ninianri.setEnabled(true);
                    activity_addcollege_shoolType.setEnabled(true);
                    activity_addcollege_suoyouzhiType.setEnabled(true);
                    activity_addcollege_sortNum.setEnabled(true);
                    activity_addcollege_zuzhiNum.setEnabled(true);
                    activity_addcollege_englishName.setEnabled(true);
                    activity_addcollege_postCode.setEnabled(true);
                    activity_addcollege_addressDetail.setEnabled(true);
                    activity_addcollege_faren.setEnabled(true);
                    activity_addcollege_farenTel.setEnabled(true);
                    activity_addcollege_fzr.setEnabled(true);
                    activity_addcollege_fzrdh.setEnabled(true);
                    activity_addcollege_farenIdNum.setEnabled(true);
                    activity_addcollege_lxdh.setEnabled(true);
                    activity_addcollege_czdh.setEnabled(true);
                    activity_addcollege_dzxx.setEnabled(true);
                    activity_addcollege_homeUrl.setEnabled(true);
                    activityAddcollegeServerAddress.setEnabled(true);
                    activity_addcollege_zdmj.setEnabled(true);
                    activity_addcollege_jzmj.setEnabled(true);
                    btv_currentStatus.setEnabled(true);

                    // 定位bounds,图片大小和TextView大小保持一致
                    btv_currentStatus.setCompoundDrawables(null, null, drawable, null);
                    activity_addcollege_shoolType.setCompoundDrawables(null, null, drawable, null);
                    tv_surevy.setCompoundDrawables(null, null, drawable, null);
                    activity_addcollege_type.setCompoundDrawables(null, null, drawable, null);
                    activity_addcollege_selectAddress.setCompoundDrawables(null, null, drawable, null);
                    activity_addcollege_createTime.setCompoundDrawables(null, null, drawable, null);
                    activity_addcollege_ninianri.setCompoundDrawables(null, null, drawable, null);
                    activity_addunit_setsx.setCompoundDrawables(null, null, drawable, null);
                    activity_addcollege_fzr.setCompoundDrawables(null, null, drawable, null);
                    // 设置hint颜色
                    activity_addcollege_shoolType.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_type.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_name.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_sortNum.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_zuzhiNum.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_englishName.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_addressDetail.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_homeUrl.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activityAddcollegeServerAddress.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_postCode.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_lxdh.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_dzxx.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_czdh.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_addressDetail.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_selectAddress.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_createTime.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_ninianri.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_faren.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_farenTel.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_fzr.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_fzrdh.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_farenIdNum.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_zdmj.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                    activity_addcollege_jzmj.setHintTextColor(getResources().getColor(R.color.text_lightgray));
                } else {
                    // Any label other than 编辑, normally 保存, submits the form.
                    save();
                }
            }
        });
        btv_menu = (BaseTextView) findViewById(R.id.btv_menu);
        activity_addunit_misk = (LinearLayout) findViewById(R.id.activity_addunit_misk);
        activity_addcollege_shoolTypell = (LinearLayout) findViewById(R.id.activity_addcollege_shoolTypell);
        ll_xdyxzsz = (LinearLayout) findViewById(R.id.ll_xdyxzsz);
        activity_addcollege_suoyouzhiTypell = (LinearLayout) findViewById(R.id.activity_addcollege_suoyouzhiTypell);
        activity_addcollege_11liull = (LinearLayout) findViewById(R.id.activity_addcollege_11liull);
        activity_addunit_setsx = (TextView) findViewById(R.id.activity_addunit_setsx);
        tv_surevy = (TextView) findViewById(R.id.tv_surevy);
        activity_addcollege_type = (BaseTextView) findViewById(R.id.activity_addcollege_type);
        activity_addcollege_11liu = (SwitchCompat) findViewById(R.id.activity_addcollege_11liu);
        activity_addcollege_center = (SwitchCompat) findViewById(R.id.activity_addcollege_center);
        activity_addcollege_xqz = (SwitchCompat) findViewById(R.id.activity_addcollege_xqz);
        // Each switch gets the same style helper right after it is found, before setData can
        // change its checked state.
        new SwitchHelper(activity_addcollege_11liu).setClassicalStyle();
        new SwitchHelper(activity_addcollege_xqz).setClassicalStyle();
        new SwitchHelper(activity_addcollege_center).setClassicalStyle();
        activity_addcollege_selectAddress = (BaseTextView) findViewById(R.id.activity_addcollege_selectAddress);
        activity_addcollege_addressDetail = (EditText) findViewById(R.id.activity_addcollege_addressDetail);
        activity_addcollege_location = (BaseTextView) findViewById(R.id.activity_addcollege_location);
        activity_addcollege_selectImg = (LinearLayout) findViewById(R.id.activity_addcollege_selectImg);
        activity_addcollege_img = (ImageView) findViewById(R.id.activity_addcollege_img);
        activity_addcollege_name = (EditText) findViewById(R.id.activity_addcollege_name);
        activity_addcollege_sortNum = (EditText) findViewById(R.id.activity_addcollege_sortNum);
        activity_addcollege_zuzhiNum = (EditText) findViewById(R.id.activity_addcollege_zuzhiNum);
        activity_addcollege_englishName = (EditText) findViewById(R.id.activity_addcollege_englishName);
        activity_addcollege_postCode = (EditText) findViewById(R.id.activity_addcollege_postCode);
        activity_addcollege_createTime = (BaseTextView) findViewById(R.id.activity_addcollege_createTime);
        activity_addcollege_faren = (EditText) findViewById(R.id.activity_addcollege_faren);
        activity_addcollege_farenTel = (EditText) findViewById(R.id.activity_addcollege_farenTel);
        activity_addcollege_fzr = (TextView) findViewById(R.id.activity_addcollege_fzr);
        activity_addcollege_fzrdh = (EditText) findViewById(R.id.activity_addcollege_fzrdh);
        activity_addcollege_farenIdNum = (EditText) findViewById(R.id.activity_addcollege_farenIdNum);
        activity_addcollege_ninianri = (BaseTextView) findViewById(R.id.activity_addcollege_ninianri);
        activity_addcollege_shoolType = (BaseTextView) findViewById(R.id.activity_addcollege_shoolType);
        btv_xdyxzsz = (BaseTextView) findViewById(R.id.btv_xdyxzsz);
        activity_addcollege_suoyouzhiType = (BaseTextView) findViewById(R.id.activity_addcollege_suoyouzhiType);
        activity_addcollege_lxdh = (EditText) findViewById(R.id.activity_addcollege_lxdh);
        activity_addcollege_czdh = (EditText) findViewById(R.id.activity_addcollege_czdh);
        activity_addcollege_dzxx = (EditText) findViewById(R.id.activity_addcollege_dzxx);
        activity_addcollege_homeUrl = (EditText) findViewById(R.id.activity_addcollege_homeUrl);
        activityAddcollegeServerAddress = (EditText) findViewById(R.id.activity_addcollege_server_address);
        activity_addcollege_zdmj = (EditText) findViewById(R.id.activity_addcollege_zdmj);
        activity_addcollege_jzmj = (EditText) findViewById(R.id.activity_addcollege_jzmj);
        btv_currentStatus = (BaseTextView) findViewById(R.id.btv_currentStatus);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Every view registered here has a matching id case in onClick.
        setClickListener(activity_addcollege_selectAddress, true);
        setClickListener(activity_addcollege_location, true);
        setClickListener(activity_addcollege_selectImg, true);
        setClickListener(activity_addcollege_createTime, true);
        setClickListener(activity_addcollege_ninianri, true);
        setClickListener(activity_addcollege_shoolType, true);
        setClickListener(btv_xdyxzsz, true);
        setClickListener(activity_addcollege_type, true);
        setClickListener(tv_surevy, true);
        setClickListener(activity_addcollege_suoyouzhiType, true);
        setClickListener(activity_addunit_setsx, true);
        setClickListener(activity_addcollege_fzr, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Starts loading the region tree; areaData and the option lists stay null until the
        // listener in parsePickerData fires.
        parsePickerData();
        // A missing extra gives false, which hides the menu here; the add branch below shows it
        // again.
        isEdit = getIntent().getBooleanExtra("canEdit", false);
        if (!isEdit) {
            btv_menu.setVisibility(View.GONE);
        }

        // The concatenation turns a missing extra into the text "null", which matches no case in
        // setPateStyleByType, so the rows keep their layout visibility.
        String unitType = getIntent().getStringExtra("unitType") + "";
        // This is the plain tag. The survey button and save() instead read the tag_second key,
        // which only the type popup and setData fill.
        activity_addcollege_type.setTag(unitType);
        setPateStyleByType(unitType);

        // A non-null map means an existing record, whose id is then used to fetch the full record.
        data = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (data != null) {  // 编辑
            // getData is asynchronous, so setEditable locks the fields right away and setData
            // fills them later, when the response arrives.
            getData();
            setEditable();
        } else { // 添加
            // Add mode shows the menu even when canEdit was false, and labels it 保存 so the first
            // tap saves.
            btv_menu.setVisibility(View.VISIBLE);
            btv_menu.setText("保存");
            // 使下面控件可编辑
            for (int i = 0; i < activity_addunit_misk.getChildCount(); i++) {
                activity_addunit_misk.getChildAt(i).setEnabled(true);
            }
            Drawable drawable = activity.getResources().getDrawable(R.drawable.nav_btn);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            activity_addcollege_type.setEnabled(true);
            activity_addcollege_selectImg.setEnabled(true);
            activity_addcollege_name.setEnabled(true);
            activity_addcollege_selectAddress.setEnabled(true);
            activity_addcollege_createTime.setEnabled(true);
            activity_addcollege_ninianri.setEnabled(true);
            activity_addcollege_shoolType.setEnabled(true);
            activity_addcollege_suoyouzhiType.setEnabled(true);
            activity_addcollege_sortNum.setEnabled(true);
            activity_addcollege_zuzhiNum.setEnabled(true);
            activity_addcollege_englishName.setEnabled(true);
            activity_addcollege_postCode.setEnabled(true);
            activity_addcollege_addressDetail.setEnabled(true);
            activity_addcollege_faren.setEnabled(true);
            activity_addcollege_farenTel.setEnabled(true);
            activity_addcollege_fzr.setEnabled(true);
            activity_addcollege_fzrdh.setEnabled(true);
            activity_addcollege_farenIdNum.setEnabled(true);
            activity_addcollege_lxdh.setEnabled(true);
            activity_addcollege_czdh.setEnabled(true);
            activity_addcollege_dzxx.setEnabled(true);
            activity_addcollege_homeUrl.setEnabled(true);
            activityAddcollegeServerAddress.setEnabled(true);
            activity_addcollege_zdmj.setEnabled(true);
            activity_addcollege_jzmj.setEnabled(true);
            btv_currentStatus.setEnabled(true);

            // 定位bounds,图片大小和TextView大小保持一致
            btv_currentStatus.setCompoundDrawables(null, null, drawable, null);
            activity_addcollege_shoolType.setCompoundDrawables(null, null, drawable, null);
            tv_surevy.setCompoundDrawables(null, null, drawable, null);
            activity_addcollege_type.setCompoundDrawables(null, null, drawable, null);
            activity_addcollege_selectAddress.setCompoundDrawables(null, null, drawable, null);
            activity_addcollege_createTime.setCompoundDrawables(null, null, drawable, null);
            activity_addcollege_ninianri.setCompoundDrawables(null, null, drawable, null);
            activity_addunit_setsx.setCompoundDrawables(null, null, drawable, null);

            // 设置hint颜色
            activity_addcollege_shoolType.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_type.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_name.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_sortNum.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_zuzhiNum.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_englishName.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_addressDetail.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_homeUrl.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activityAddcollegeServerAddress.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_postCode.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_lxdh.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_dzxx.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_czdh.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_addressDetail.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_selectAddress.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_createTime.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_ninianri.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_faren.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_farenTel.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_fzr.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_fzrdh.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_farenIdNum.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_zdmj.setHintTextColor(getResources().getColor(R.color.text_lightgray));
            activity_addcollege_jzmj.setHintTextColor(getResources().getColor(R.color.text_lightgray));
        }
    }

    /**
     * Fetches the full record. The id comes from collegeId when present, else from id, so data
     * {collegeId: 7, id: 3} asks for 7. If neither key exists, no id is added.
     */
    private void getData() {
        Map<String, String> map = new HashMap<>();
        Map<String, Object> postData = new HashMap<>();
        // Copies getPostInfo into a fresh map so the id is added to this map, not to the one that
        // call returned.
        postData.putAll(askServer.getPostInfo());
        if (data.get("collegeId") != null) {
            postData.put("id", data.get("collegeId") + "");
        } else if (data.get("id") != null) {
            postData.put("id", data.get("id") + "");
        }
        showLoading();
        // map stays empty and postData carries the id. The showLoading above is matched by
        // stopLoading in complete().
        askServer.request_content(activity, "POST_CONTENT",
                "api", AskServer.url_pro + "/app/info/college/getCollegeById",
                map, postData, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, final IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object obj) {
                        ApiResultEntity resultEntity = (ApiResultEntity) obj;
                        int code = resultEntity.getCode();
                        // Only code 200 fills the form; any other code goes to apiNotDone and the
                        // fields stay as they were.
                        if (code == 200) {
                            setData(objToMap(resultEntity.getBody()));// object转map
                        } else {
                            apiNotDone(resultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);
    }

    /**
     * An empty body leaves the form untouched. Otherwise the server fields are merged into data,
     * so later reads of id or principalUserId see the server values.
     */
    private void setData(Map map) {
        if (map.isEmpty()) return;
        data.putAll(map);
        // Re-applies row visibility from the server's unitType, which overrides the visibility set
        // from the intent extra.
        setPateStyleByType(map.get("unitType") + "");
        // Shows unitName and unitTypeName joined by "/". unitTypeName goes into tag_first and
        // unitType into tag_second, the same layout setlectUnitType writes and save() reads.
        activity_addcollege_type.setText(StringUtil.formatNullTo_(map.get("unitName")) + "/" + StringUtil.formatNullTo_(map.get("unitTypeName")));
        activity_addcollege_type.setTag(R.id.tag_first, StringUtil.formatNullTo_(map.get("unitTypeName")));
        activity_addcollege_type.setTag(R.id.tag_second, StringUtil.formatNullTo_(map.get("unitType")));
        // Here and below, map.get(...) + "" turns a missing key into the text "null" before
        // formatNullTo_ receives it.
        tv_surevy.setTag(StringUtil.formatNullTo_(map.get("surevy") + ""));
        activity_addcollege_name.setText(StringUtil.formatNullTo_(map.get("name") + ""));
        activity_addcollege_sortNum.setText(StringUtil.formatNullTo_(map.get("sort") + ""));
        // Kept in imgUrl so save() resends the same logo unless a new image is uploaded.
        imgUrl = StringUtil.formatNullTo_(map.get("logo") + "");
        GlideUtil.setRoundBmp_centerCrop(activity, imgUrl, activity_addcollege_img, true);
        activity_addcollege_zuzhiNum.setText(StringUtil.formatNullTo_(map.get("code") + ""));
        activity_addcollege_englishName.setText(StringUtil.formatNullTo_(map.get("englishName") + ""));
        // The tag holds the three codes joined by "-", in the form "p-c-d"; the text shows only
        // provinceName as the server stored it.
        activity_addcollege_selectAddress.setTag(StringUtil.formatNullTo_(
                map.get("province") + "") + "-" + StringUtil.formatNullTo_(
                map.get("city") + "") + "-" + StringUtil.formatNullTo_(
                map.get("county") + ""));
        activity_addcollege_selectAddress.setText(StringUtil.formatNullTo_(map.get("provinceName") + ""));
        activity_addcollege_addressDetail.setText(StringUtil.formatNullTo_(map.get("address") + ""));

        // A fence that fails to parse becomes an empty list, so fence.size() below and later reads
        // after a load do not meet null.
        fence = JsonHelper.getInstance().jsonToList(StringUtil.formatNullTo_(map.get("fence")));
        if (fence == null) {
            fence = new ArrayList();
        }
        if (fence.size() != 0) {
            activity_addcollege_location.setText("查看");
        } else {
            activity_addcollege_location.setText("未设置");
        }
        activity_addcollege_homeUrl.setText(StringUtil.formatNullTo_(map.get("website") + ""));
        activityAddcollegeServerAddress.setText(StringUtil.formatNullTo_(map.get("serverAddress") + ""));
        activity_addcollege_postCode.setText(StringUtil.formatNullTo_(map.get("postCode") + ""));
        activity_addcollege_lxdh.setText(StringUtil.formatNullTo_(map.get("unitCall") + ""));
        activity_addcollege_dzxx.setText(StringUtil.formatNullTo_(map.get("unitEmail") + ""));
        activity_addcollege_czdh.setText(StringUtil.formatNullTo_(map.get("unitFax") + ""));
        activity_addcollege_createTime.setText(StringUtil.formatNullTo_(map.get("founderTime") + ""));
        activity_addcollege_ninianri.setText(StringUtil.formatNullTo_(map.get("eventTime") + ""));
        activity_addcollege_lxdh.setText(StringUtil.formatNullTo_(map.get("unitCall") + ""));
        activity_addcollege_faren.setText(StringUtil.formatNullTo_(map.get("legalPerson") + ""));
        activity_addcollege_farenTel.setText(StringUtil.formatNullTo_(map.get("legalPersonPhone") + ""));
        activity_addcollege_fzr.setText(StringUtil.formatNullTo_(map.get("principal") + ""));
        activity_addcollege_fzrdh.setText(StringUtil.formatNullTo_(map.get("principalPhone") + ""));
        activity_addcollege_farenIdNum.setText(StringUtil.formatNullTo_(map.get("legalPersonNo") + ""));
        activity_addcollege_zdmj.setText(StringUtil.formatNullTo_(map.get("area") + ""));
        activity_addcollege_jzmj.setText(StringUtil.formatNullTo_(map.get("build") + ""));

        // The raw String code goes into the tag so save() sends it back unchanged if the picker is
        // not used. Codes other than 0, 1 and 2 leave the label text as it was.
        btv_currentStatus.setTag(StringUtil.formatNullTo_(map.get("currentStatus")));
        switch (StringUtil.formatNullTo_(map.get("currentStatus"))) {
            case "0":
                btv_currentStatus.setText("在业");
                break;
            case "1":
                btv_currentStatus.setText("休业");
                break;
            case "2":
                btv_currentStatus.setText("停业");
                break;
        }
        // Both the school-nature and the ownership field show economicType; unitType decides which
        // row is visible and which text save() sends.
        activity_addcollege_shoolType.setText(StringUtil.formatNullTo_(map.get("economicType") + ""));
        activity_addcollege_suoyouzhiType.setText(StringUtil.formatNullTo_(map.get("economicType") + ""));
        // Only "0" and "1" change the switch; anything else, including "null" for a missing key,
        // keeps its current state. The same applies to isXueQu and isCenter below.
        String isFirst = map.get("isFirst") + "";
        if (isFirst.equals("0")) {
            activity_addcollege_11liu.setChecked(false);
        } else if (isFirst.equals("1")) {
            activity_addcollege_11liu.setChecked(true);
        }
        String isXueQu = map.get("isXueQu") + "";
        if (isXueQu.equals("0")) {
            activity_addcollege_xqz.setChecked(false);
        } else if (isXueQu.equals("1")) {
            activity_addcollege_xqz.setChecked(true);
        }
        String isCenter = map.get("isCenter") + "";
        if (isCenter.equals("0")) {
            activity_addcollege_center.setChecked(false);
        } else if (isCenter.equals("1")) {
            activity_addcollege_center.setChecked(true);
        }
    }

    /**
     * Locks the form for an existing record. setsx is hidden either way, and the menu shows only
     * when isEdit is true, so a read-only user has no menu to reach save() through.
     */
    private void setEditable() {
        if (isEdit) {
            activity_addunit_setsx.setVisibility(View.GONE);
            btv_menu.setVisibility(View.VISIBLE);
        } else {
            activity_addunit_setsx.setVisibility(View.GONE);
            btv_menu.setVisibility(View.GONE);
        }
        // 使下面控件设置不可编辑
        for (int i = 0; i < activity_addunit_misk.getChildCount(); i++) {
            activity_addunit_misk.getChildAt(i).setEnabled(false);
        }

        activity_addcollege_selectImg.setEnabled(false);
        activity_addcollege_type.setEnabled(false);
        activity_addcollege_name.setEnabled(false);
        activity_addcollege_selectAddress.setEnabled(false);
        activity_addcollege_createTime.setEnabled(false);
        activity_addcollege_ninianri.setEnabled(false);
        activity_addcollege_shoolType.setEnabled(false);
        activity_addcollege_suoyouzhiType.setEnabled(false);
        activity_addcollege_sortNum.setEnabled(false);
        activity_addcollege_zuzhiNum.setEnabled(false);
        activity_addcollege_englishName.setEnabled(false);
        activity_addcollege_postCode.setEnabled(false);
        activity_addcollege_addressDetail.setEnabled(false);
        activity_addcollege_faren.setEnabled(false);
        activity_addcollege_farenTel.setEnabled(false);
        activity_addcollege_fzr.setEnabled(false);
        activity_addcollege_fzrdh.setEnabled(false);
        activity_addcollege_farenIdNum.setEnabled(false);
        activity_addcollege_lxdh.setEnabled(false);
        activity_addcollege_czdh.setEnabled(false);
        activity_addcollege_dzxx.setEnabled(false);
        activity_addcollege_homeUrl.setEnabled(false);
        activityAddcollegeServerAddress.setEnabled(false);
        activity_addcollege_zdmj.setEnabled(false);
        activity_addcollege_jzmj.setEnabled(false);
        btv_currentStatus.setEnabled(false);
    }

    /**
     * Dispatches by view id after BaseActivity's own handling. Several cases open child screens
     * whose results return to onActivityResult: 1 fence, 2 image, 3 ActivityUnitInfo, 5 principal.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_addunit_setsx://设置属性
                setSx();
                break;
            case R.id.btv_currentStatus://当前状态
                // List order defines the code: index 0 在业, 1 休业, 2 停业, matching the "0", "1" and
                // "2" cases in setData.
                final List currentStatus = new ArrayList();
                currentStatus.add("在业");
                currentStatus.add("休业");
                currentStatus.add("停业");
                new WheelPickerHelper().showOnePicker(activity, currentStatus, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        btv_currentStatus.setText(currentStatus.get(options1).toString());
                        // Stores the Integer index, e.g. 1 for 休业, which save() sends as
                        // currentStatus.
                        btv_currentStatus.setTag(options1);
                    }
                });
                break;
            case R.id.activity_addcollege_shoolType://办学性质
                showBanXuePicker(activity_addcollege_shoolType);
                break;
            case R.id.btv_xdyxzsz://在当地运行设置
                // Needs a stored record because the child screen is keyed by the record's id.
                if (data == null) {
                    ToastUtil.showToast("请先保存单位信息");
                    break;
                }
                intent = new Intent();
                intent.setClass(ActivityAddUnit.this.getApplicationContext(), ActivityLearningSectionEducationalSystem.class);
                // Reads only data's id key, while getData also accepted collegeId.
                intent.putExtra("collegeId", StringUtil.formatNullTo_(data.get("id")));
                startActivity(intent);
                break;
            case R.id.activity_addcollege_suoyouzhiType://所有制类型
                showSuoyouzhiPicker(activity_addcollege_suoyouzhiType);
                break;
            case R.id.activity_addcollege_createTime:
                showDatePicker(activity_addcollege_createTime);
                break;
            case R.id.activity_addcollege_fzr:// 负责人
                intent = new Intent();
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                intent.putExtra("isInput", 1);
                // The result arrives as request 5 and is read from DataTransfer in
                // onActivityResult.
                startActivityForResult(intent, 5);
                break;
            case R.id.activity_addcollege_ninianri:
                showDatePicker2(activity_addcollege_ninianri);
                break;
            case R.id.activity_addcollege_type:
                showDanWeiTypePicker();
                break;
            // The back bar closes the screen without saving.
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_addcollege_location:
                fence();
                break;
            case R.id.activity_addcollege_selectImg:
                selectImg();
                break;
            case R.id.activity_addcollege_selectAddress:
                selectAddress(activity_addcollege_selectAddress);
                break;
            // A click that reaches onClick with the right header id saves directly, without the
            // 编辑/保存 check made by the listener passed to setTitleHeader.
            case R.id.ui_header_titleBar_rightrl:
                save();
                break;
            // Without a record, this creates one first from only type, name and region, then opens
            // ActivityUnitInfo with it. With a record, it opens that screen straight away.
            case R.id.tv_surevy:
                if (data == null) {
                    // Each empty required field shows its own hint as the toast and stops the
                    // click. The fields are checked in the order type, name, region.
                    if ("".equals(activity_addcollege_type.getText().toString().trim())) {
                        ToastUtil.showToast(activity_addcollege_type.getHint());
                        return;
                    }
                    if ("".equals(activity_addcollege_name.getText().toString().trim())) {
                        ToastUtil.showToast(activity_addcollege_name.getHint());
                        return;
                    }
                    if ("".equals(activity_addcollege_selectAddress.getText().toString().trim())) {
                        ToastUtil.showToast(activity_addcollege_selectAddress.getHint());
                        return;
                    }

                    Map<String, Object> postData = askServer.getPostInfo();
                    Map<String, String> map = new HashMap<>();

                    // Uses the tag_second key filled by the type popup, the same key save() uses.
                    String unitType = activity_addcollege_type.getTag(R.id.tag_second) + "";
                    String name = activity_addcollege_name.getText().toString();
                    String provinceCode = activity_addcollege_selectAddress.getTag() + "";
                    map.put("unitType", unitType);
                    map.put("unitTypeName", activity_addcollege_type.getText().toString().trim());
                    map.put("name", name);
                    map.put("provinceCode", provinceCode);

                    requestPostData(postData, map, "/app/info/college/insertCollege", new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            // From here on data is non-null, so a later save() sends updateCollege
                            // with this record's id instead of inserting again.
                            data = objToMap(object);
                            Intent intent = new Intent();
                            intent.setClass(activity, ActivityUnitInfo.class);
                            intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
                            // canEdit is 1 for a super manager and 0 otherwise, independent of the
                            // menu label.
                            intent.putExtra("canEdit", LoginStateHelper.isSuperManager() ? 1 : 0);
                            startActivityForResult(intent, 3);
                        }
                    });
                } else {
                    // canEdit follows the menu label: 保存 (form unlocked) gives 1, 编辑 gives 0, and
                    // any other label keeps 0.
                    int canEdit = 0;
                    if ("保存".equals(this.btv_menu.getText().toString().trim())) {
                        canEdit = 1;
                    } else if ("编辑".equals(this.btv_menu.getText().toString().trim())) {
                        canEdit = 0;
                    }
                    intent = new Intent();
                    intent.setClass(activity, ActivityUnitInfo.class);
                    intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
                    intent.putExtra("canEdit", canEdit);
                    startActivityForResult(intent, 3);
                }
                break;
            default:
                break;
        }
    }

    private void setSx() {
        startActivity(new Intent(activity, ActivityUnitDependent.class));
    }

    /**
     * num and list run in parallel: picking index i shows list[i] and tags the view with num[i],
     * so 合作办学 at index 2 gets tag "3". save() sends the label text as economicType, not this tag.
     */
    private void showBanXuePicker(final TextView tv) {
        inputManager.hideSoftInput(100);
        final List num = new ArrayList();
        num.add("1");
        num.add("2");
        num.add("3");

        final List list = new ArrayList();
        list.add("公立学校");
        list.add("私立学校");
        list.add("合作办学");
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText("" + list.get(options1));
                tv.setTag("" + num.get(options1));
            }
        });
    }

    /**
     * Same parallel-list scheme with nine entries: index 7, the eighth label, gets tag "8". save()
     * again sends the label text, not the tag.
     */
    private void showSuoyouzhiPicker(final TextView tv) {
        inputManager.hideSoftInput(100);
        final List num = new ArrayList();
        num.add("1");
        num.add("2");
        num.add("3");
        num.add("4");
        num.add("5");
        num.add("6");
        num.add("7");
        num.add("8");
        num.add("9");

        final List list = new ArrayList();
        list.add("国有企业");
        list.add("集体所有制企业");
        list.add("私营企业");
        list.add("股份制企业");
        list.add("联营企业");
        list.add("外商投资企业");
        list.add("个人独资企业");
        list.add("港、澳、台投资企业");
        list.add("股份合作企业");
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText("" + list.get(options1));
                tv.setTag("" + num.get(options1));
            }
        });
    }

    /**
     * Loads the type list from getCollegeUnitTypeConfig on first use and keeps it; later taps skip
     * the request while the list holds entries.
     */
    private void showDanWeiTypePicker() {
        if (unitTypeList == null || unitTypeList.size() == 0) {
            unitTypeList = new ArrayList();
            requestGetData(askServer.getPostInfo(), "/common/config/getCollegeUnitTypeConfig", new RequestData() {
                @Override
                public void onObject(Object object) {
                    // Clearing first keeps the list from doubling if a response arrives after it
                    // was already filled.
                    unitTypeList.clear();
                    unitTypeList.addAll(objToList(object));
                    setlectUnitType();
                }
            });
        } else {
            setlectUnitType();
        }
    }

    /**
     * The popup keeps the unitTypeList reference, which is filled in place. A pick fills the text
     * as "one.name/two.unitTypeName" and sets tag_first and tag_second the same way setData does.
     */
    public void setlectUnitType() {
        if (popupSelectTwo == null) {
            popupSelectTwo = new PopupSelectTwo(activity, unitTypeList, "name", "unitTypeNamess", "unitTypeName");
            popupSelectTwo.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, Map itemData) {
                    activity_addcollege_type.setText(StringUtil.formatNullTo_(objToMap(itemData.get("one")).get("name")) + "/" + StringUtil.formatNullTo_(objToMap(itemData.get("two")).get("unitTypeName")));
                    activity_addcollege_type.setTag(R.id.tag_first, StringUtil.formatNullTo_(objToMap(itemData.get("two")).get("unitTypeName")));
                    activity_addcollege_type.setTag(R.id.tag_second, StringUtil.formatNullTo_(objToMap(itemData.get("two")).get("unitType")));
                }
            });
        }
        popupSelectTwo.toShow();
    }


    /**
     * Sets row visibility by unitType code. The ll_xdyxzsz row shows for 1–4 and 9, the ownership
     * row for 6–8 and 10, and the row holding activity_addcollege_11liu only for 1. Any other
     * value, such as "null", leaves all three unchanged.
     */
    private void setPateStyleByType(String unitType) {
        switch (unitType) {
            case "1":
                // Rows are reached as the grandparent of each field, so the layout must keep each
                // field exactly two levels inside its row.
                ll_xdyxzsz.setVisibility(View.VISIBLE);
                ((ViewGroup) activity_addcollege_suoyouzhiType.getParent().getParent()).setVisibility(View.GONE);
                ((ViewGroup) activity_addcollege_11liu.getParent().getParent()).setVisibility(View.VISIBLE);
                break;
            case "2":
            case "3":
            case "4":
                ll_xdyxzsz.setVisibility(View.VISIBLE);
                ((ViewGroup) activity_addcollege_suoyouzhiType.getParent().getParent()).setVisibility(View.GONE);
                ((ViewGroup) activity_addcollege_11liu.getParent().getParent()).setVisibility(View.GONE);
                break;
            case "5":
                ll_xdyxzsz.setVisibility(View.GONE);
                ((ViewGroup) activity_addcollege_suoyouzhiType.getParent().getParent()).setVisibility(View.GONE);
                ((ViewGroup) activity_addcollege_11liu.getParent().getParent()).setVisibility(View.GONE);
                break;
            case "6":
            case "7":
            case "8":
                ll_xdyxzsz.setVisibility(View.GONE);
                ((ViewGroup) activity_addcollege_suoyouzhiType.getParent().getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) activity_addcollege_11liu.getParent().getParent()).setVisibility(View.GONE);
                break;
            case "9":
                ll_xdyxzsz.setVisibility(View.VISIBLE);
                ((ViewGroup) activity_addcollege_suoyouzhiType.getParent().getParent()).setVisibility(View.GONE);
                ((ViewGroup) activity_addcollege_11liu.getParent().getParent()).setVisibility(View.GONE);
                break;
            case "10":
                ll_xdyxzsz.setVisibility(View.GONE);
                ((ViewGroup) activity_addcollege_suoyouzhiType.getParent().getParent()).setVisibility(View.VISIBLE);
                ((ViewGroup) activity_addcollege_11liu.getParent().getParent()).setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Date picker from 1900-01-01 to 2200-12-31; Calendar months count from 0, so 0 is January and
     * 11 is December. The pick goes into the view text as yyyy-MM-dd, e.g. "2001-09-15", and
     * save() sends it as founderTime.
     */
    private void showDatePicker(final BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar calendar = Calendar.getInstance();
        calendar.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2200, 11, 31);


        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, calendar, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(dateStr);
            }
        });
    }

    /**
     * Month index 1 is February, so the range starts at 2020-02-01. Only month and day are kept,
     * e.g. "03-15", and save() sends that text as eventTime.
     */
    private void showDatePicker2(final BaseTextView textView) {
        new InputManager(activity).hideSoftInput(100);
        Calendar calendar = Calendar.getInstance();
        calendar.set(2020, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2200, 12, 31);

        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showTimePicker(activity, calendar, endDate, false, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                String dateStr = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "MM-dd");
                textView.setText(dateStr);
            }
        });
    }

    /**
     * Opens the image selector; the picks come back in the requestCode 2 branch of
     * onActivityResult, which reads them with Matisse.
     */
    private void selectImg() {
        ImgSelector.select(
                activity,
                MimeType.ofImage(),
                false,
                true,
                false,
                1,
                2);
    }

    /**
     * The parameter data shadows the record field of the same name, so every data inside this
     * method is the result Intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // The fence screen returns its points as JSON, and a null list keeps the old fence.
            // Otherwise the label reports the count, e.g. 已设置4个点组成的区域 for four points.
            List list = JsonHelper.getInstance().jsonToList(data.getStringExtra("data"));
            if (list == null) return;
            activity_addcollege_location.setText("已设置" + list.size() + "个点组成的区域");
            fence = list;
            // The new fence is posted to getAreaByPoi, and the returned value replaces the text of
            // activity_addcollege_zdmj, so anything typed there before is overwritten.
            requestPostData(askServer.getPostInfo(), fence, "/app/common/regionCode/getAreaByPoi", new RequestData() {
                @Override
                public void onObject(Object object) {
                    activity_addcollege_zdmj.setText(StringUtil.formatNullTo_(object));
                }
            });
        } else if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            List<String> mSelectPaths = Matisse.obtainPathResult(data);
            // Loading starts before compression and stops only in the upload's onCompleted.
            showLoading();
            ImgCompressHelper.compressImgs(this.activity, mSelectPaths, new ImgCompressHelper.OnCompressCompleteListener() {
                @Override
                public void OnCompressComplete(List<File> compressedFiles) {
                    ALiUploadHelper.getInstance().asyncUpload(activity, compressedFiles, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                        @Override
                        public void onSuccess(List<Map> urls) {
                            // An empty result keeps the previous imgUrl; only the first returned
                            // url is used.
                            if (urls == null || urls.size() == 0) {
                                return;
                            }
                            Map map = urls.get(0);
                            imgUrl = map.get("url") + "";
                            GlideUtil.setRoundBmp_centerCrop(activity, imgUrl, activity_addcollege_img, false);
                        }

                        @Override
                        public void onFail(List<Map> locals, List<Map> failed) {
                            ToastUtil.showToast("上传失败");
                        }

                        @Override
                        public void onCompleted() {
                            stopLoading();
                        }
                    });
                }
            });
        } else if (requestCode == 5) {
            // This branch does not check resultCode. The picked people come from the static
            // DataTransfer holder, and a null there leaves the fields unchanged.
            Map<String, String> data1 = (Map<String, String>) DataTransfer.getData();
            if (data1 == null) return;
            List<Map> list = objToList(data1.get("list"));
            // Only the first picked entry is used: for the name, the phone and, in save(), the
            // userId.
            xuanZe = list.get(0);
            activity_addcollege_fzr.setText(StringUtil.formatNullTo_(xuanZe.get("name")));
            activity_addcollege_fzrdh.setText(StringUtil.formatNullTo_(xuanZe.get("telephone")));
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The value ActivityUnitInfo left in DataTransfer becomes the surevy tag that save()
            // sends.
            tv_surevy.setTag(DataTransfer.getData());
        }
    }

    /**
     * Needs the region tree loaded; until then a toast asks the user to wait. Names come from the
     * option lists and codes from areaData's citylist/arealist code keys, both looked up by the
     * same three wheel indexes.
     */
    private void selectAddress(final TextView tv) {
        inputManager.hideSoftInput(100);
        if (areaData == null) {
            ToastUtil.showToast("省市区数据加载中...请稍后");
            return;
        }
        final WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showThreePicker(activity, options1Items, options2Items, options3Items, false, false, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3,
                                        View v) {
                //返回的分别是三个级别的选中位置
                String[] regionNames = wheelPickerHelper.getThreeCombinedResult(options1Items,
                        options2Items, options3Items, options1, option2, options3, v);
                String[] regionCodes = ParsePickerData.getValueByIndex(areaData, "citylist",
                        "arealist", options1, option2, options3, "code", "code", "code");
                // Both branches write "name-name-name" as text and "code-code-code" as the tag
                // that save() sends as provinceCode.
                if ("0".equals(StringUtil.formatNullTo_(regionCodes[1]))) {
                    tv.setText(regionNames[0] + "-" + regionNames[1] + "-" + regionNames[2]);
                    tv.setTag(regionCodes[0] + "-" + regionCodes[1] + "-" + regionCodes[2]);
                } else {
                    tv.setText(regionNames[0] + "-" + regionNames[1] + "-" + regionNames[2]);
                    tv.setTag(regionCodes[0] + "-" + regionCodes[1] + "-" + regionCodes[2]);
                }
            }
        });
    }

    /**
     * The isEdit extra is inverted from the field: true sends 0 and false sends 1. An existing
     * fence is passed as JSON only when non-empty, and the result returns as request 1.
     */
    private void fence() {
        Intent intent = new Intent(activity, DianZiWeiLanActivity.class);
        intent.putExtra("isEdit", isEdit ? 0 : 1);
        if (fence != null && fence.size() > 0) {
            intent.putExtra("fence", JsonHelper.getInstance().listToJson(fence));
        }
        startActivityForResult(intent, 1);
    }

    /**
     * Reads the form back from view text and tags, checks three required values, builds the
     * request map and posts it as an insert or an update.
     */
    private void save() {
        // An unset tag_second becomes "null" here and is rejected by the check below.
        String unitType = activity_addcollege_type.getTag(R.id.tag_second) + "";
        String name = activity_addcollege_name.getText().toString();
        String sort = activity_addcollege_sortNum.getText().toString();
        String logo = imgUrl;
        String code = activity_addcollege_zuzhiNum.getText().toString();//组织机构
        String englishName = activity_addcollege_englishName.getText().toString();
        String provinCityCountyCode = activity_addcollege_selectAddress.getTag() + "";//所在省市区
        String provinceCityCounty = activity_addcollege_selectAddress.getText() + "";//所在省市区
        String addressDetail = activity_addcollege_addressDetail.getText().toString();//详细地址

        String url = activity_addcollege_homeUrl.getText().toString();
        // The website is checked only when filled in; a bad format stops the save with a toast,
        // before the required-field checks run.
        if (!StrUtil.isEmpty(url)) {
            if (!StrUtil.isUrl(url)) {
                ToastUtil.showToast("官网地址格式错误");
                return;
            }
        }

        String address = activityAddcollegeServerAddress.getText().toString();//服务器地址
        String postalCode = activity_addcollege_postCode.getText().toString();//邮政编码
        String phone = activity_addcollege_lxdh.getText().toString();//联系电话

        String email = activity_addcollege_dzxx.getText().toString();//电子信箱
        String fax = activity_addcollege_czdh.getText().toString();//传真
        String founderTime = activity_addcollege_createTime.getText().toString();//成立时间
        String eventTime = activity_addcollege_ninianri.getText().toString();//年检日期
        String legalPerson = activity_addcollege_faren.getText().toString();//法人

        String legalPersonPhone = activity_addcollege_farenTel.getText().toString();//法人电话
        String legalPersonNo = activity_addcollege_farenIdNum.getText().toString();
        String area = activity_addcollege_zdmj.getText().toString();
        String build = activity_addcollege_jzmj.getText().toString();
        String xingzhi = activity_addcollege_shoolType.getText() + "";
        // economicType
        String suoyouzhi = activity_addcollege_suoyouzhiType.getText().toString();

        boolean is11liu = activity_addcollege_11liu.isChecked();
        boolean isCenter = activity_addcollege_center.isChecked();
        boolean isXueQu = activity_addcollege_xqz.isChecked();


        // Required checks in order: type, name, region text. The first failure shows a toast and
        // returns, and the literal text "null" counts as empty.
        if (unitType.equals("") || unitType.equals("null")) {
            ToastUtil.showToast("请选择单位类型");
            return;
        }
        if (name.equals("") || name.equals("null")) {
            ToastUtil.showToast("请输入单位名称");
            return;
        }
        if (provinceCityCounty.equals("") || provinceCityCounty.equals("null")) {
            ToastUtil.showToast("请选择单位所在省市区");
            return;
        }

        Map map = new HashMap<>();
        map.put("unitType", unitType);
        map.put("unitTypeName", StringUtil.formatNullTo_(activity_addcollege_type.getTag(R.id.tag_first)));
        map.put("name", name);
        // formatNullTo_ receives the raw tag, which is null when no survey value was ever set.
        map.put("surevy", StringUtil.formatNullTo_(tv_surevy.getTag()));
        map.put("sort", sort);//排序
        map.put("logo", logo);//logo
        map.put("code", code);//单位编码
        map.put("englishName", englishName);

        map.put("provinceCode", provinCityCountyCode);//省市区三个组成0-0-0
        map.put("provinceName", provinceCityCounty);
        map.put("address", addressDetail);
        map.put("fence", JsonHelper.getInstance().listToJson(fence));

        map.put("website", url);
        map.put("serverAddress", address);
        map.put("postCode", postalCode);
        map.put("unitCall", phone);
        map.put("unitEmail", email);
        map.put("unitFax", fax);
        map.put("principal", activity_addcollege_fzr.getText().toString().trim());//负责人
        // Prefers the person just picked; otherwise sends the stored principalUserId in edit mode,
        // or null in add mode.
        map.put("principalUserId", xuanZe == null ? (data == null ? null : data.get("principalUserId")) : xuanZe.get("userId"));
        map.put("principalPhone", activity_addcollege_fzrdh.getText().toString().trim());//负责人电话
        map.put("founderTime", founderTime);
        map.put("eventTime", eventTime);
        map.put("legalPerson", legalPerson);
        map.put("legalPersonPhone", legalPersonPhone);
        map.put("legalPersonNo", legalPersonNo);
        map.put("area", area);
        map.put("build", build);
        // 当前状态
        map.put("currentStatus", btv_currentStatus.getTag());

        // Switches are sent as "1" or "0", the same codes setData reads back.
        if (isCenter) {
            map.put("isCenter", "1");
        } else {
            map.put("isCenter", "0");
        }
        if (isXueQu) {
            map.put("isXueQu", "1");
        } else {
            map.put("isXueQu", "0");
        }
        if (is11liu) {
            map.put("isFirst", "1");
        } else {
            map.put("isFirst", "0");
        }
        // economicType comes from the school-nature text for types 1–4 and the ownership text for
        // 6–8 and 10, and is cleared for 5. For any other type the key is not sent at all.
        switch (unitType) {
            case "1":
            case "2":
            case "3":
            case "4":
                map.put("economicType", xingzhi);
                break;
            case "5":
                map.put("economicType", "");
                break;
            case "6":
            case "7":
            case "8":
            case "10":
                map.put("economicType", suoyouzhi);
                break;
        }
        Map<String, Object> postData = new HashMap<>();
        postData.putAll(askServer.getPostInfo());

        String url_end = "";
        // Mode comes from data: null inserts. Otherwise the record's id is added and the record is
        // updated, which includes a record just created by the survey button.
        if (data == null) {
            url_end = "/app/info/college/insertCollege";
        } else {
            map.put("id", data.get("id") + "");
            url_end = "/app/info/college/updateCollege";
        }
        showLoading();
        askServer.request_content(activity, "POST_CONTENT",
                "api", AskServer.url_pro + url_end,
                map, postData, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, final IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object obj) {
                        ApiResultEntity resultEntity = (ApiResultEntity) obj;
                        int code = resultEntity.getCode();
                        // On code 200 the screen returns RESULT_OK and closes; any other code
                        // keeps the form open through apiNotDone.
                        if (code == 200) {
                            ToastUtil.showToast("操作成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            apiNotDone(resultEntity);
                        }
                    }

                    @Override
                    public void complete() {
                        stopLoading();
                    }
                }, 0);
    }

    /**
     * Runs ParsePickerData and stores its four results on this activity. onFailed is empty, so
     * after a failure areaData stays null and selectAddress keeps showing its wait toast.
     */
    private void parsePickerData() {
        ParsePickerData parsePickerData = new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {
            @Override
            public void onSuccess(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, List<Map> data) {
                ActivityAddUnit.this.options1Items = options1Items;
                ActivityAddUnit.this.options2Items = options2Items;
                ActivityAddUnit.this.options3Items = options3Items;
                ActivityAddUnit.this.areaData = data;
            }

            @Override
            public void onFailed() {

            }
        });
        parsePickerData.start();
    }
}
