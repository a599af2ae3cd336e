/*
 * Collects the details of a new personnel employment contract and posts them to the server. Person
 * fields are typed in, or filled from a person picker through startActivityForResult. Dates,
 * nation and native place come from wheel pickers, and the photo, signature, seal and attachments
 * come from other screens through onActivityResult. Several values ride in view tags: memberId on
 * et_name, the photo URL on iv_photo, the sex code on tv_sex and the nation key on tv_nation. save
 * reads these tags. On the header's save button the required fields are checked, then saveFile
 * uploads any picked files and hands the attachment JSON to save, which posts the contract and
 * closes the screen with RESULT_OK.
 */
package com.pribetro.school.view.person_mag.lx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.pribetro.school.media_scan.MediaContainer;
import com.pribetro.school.picker.wheelpicker.ParsePickerData;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StrUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.oa.filepicker.PickerManager;
import com.pribetro.school.view.oa.filepicker.model.FileEntity;
import com.pribetro.school.view.wode.ActivityAutograph;
import com.pribetro.school.view.wode.rep.SealRep;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.ChooseMedia_LX;
import com.pribetro.school.widget.NoScrollEditText;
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
 * 描述：人事聘任合同 添加
 */

public class ActivityPersonnelContractManagementAdd extends BaseActivity {
    @Override
    protected void setView(Bundle savedInstanceState) {
        // The layout must hold every id looked up in initView; a missing id gives a null field and
        // a crash in bindListener.
        setContentView(R.layout.activity_personnel_ccontract_management_add);
    }

    private TextView tv_open;
    /**
     * Its tag holds the sex code sent by save: 1 for 女 and 0 for 男, as set by the identity number
     * watcher.
     */
    private TextView tv_sex;
    private TextView tv_age;
    private TextView tv_nation;
    private TextView tv_nativePlace;
    private TextView tv_trialStartDate;
    private TextView tv_trialendDate;
    private TextView tv_contractExpireDate;
    /**
     * Its tag holds the memberId chosen in the person picker; typing a name by hand leaves the tag
     * unchanged.
     */
    private EditText et_name;
    private EditText et_identityNo;
    private EditText et_telephone;
    private EditText et_address;
    private EditText et_graduatedSchool;
    private EditText et_major;
    private EditText et_gradeClass;
    private EditText et_post;
    private EditText et_formalSalary;
    private EditText et_salaryRatio;
    private ChooseMedia_LX fragment_yhs_choosemedia;
    private MediaContainer fragment_yhs_mediacontainer;
    private BaseTextView tv_add_company_sign_photo;
    private ImageView iv_company_sign_photo;
    private ImageView iv_company_seal_photo;

    /**
     * Its tag holds the uploaded photo URL that save sends as largeImageUrl; the image alone is
     * only a preview.
     */
    private ImageView iv_photo;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The header's right-hand button is the save action, so validation runs before any upload
        // or request starts.
        setTitleHeader("添加人事聘任合同", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first empty field, so only one toast
                // shows per tap. An empty name gets the name prompt even when the identity number
                // is also empty. The contract expiry date and the other fields are optional.
                if ("".equals(et_name.getText().toString().trim())) {
                    ToastUtil.showToast("请输入姓名");
                } else if ("".equals(et_identityNo.getText().toString().trim())) {
                    ToastUtil.showToast("请输入身份证号");
                } else if ("".equals(et_telephone.getText().toString().trim())) {
                    ToastUtil.showToast("请输入手机号");
                } else if ("".equals(tv_trialStartDate.getText().toString().trim())) {
                    ToastUtil.showToast("请选择入职日期");
                } else if (StrUtil.isEmpty(tv_trialendDate.getText().toString().trim())) {
                    ToastUtil.showToast("请选择试用截止日期");
                } else {
                    saveFile();
                }
            }
        });
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_open = (TextView) findViewById(R.id.tv_open);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);
        tv_nation = (TextView) findViewById(R.id.tv_nation);
        tv_nativePlace = (TextView) findViewById(R.id.tv_nativePlace);
        tv_trialStartDate = (TextView) findViewById(R.id.tv_trialStartDate);
        tv_trialendDate = (TextView) findViewById(R.id.tv_trialendDate);
        tv_contractExpireDate = (TextView) findViewById(R.id.tv_contractExpireDate);
        et_name = (EditText) findViewById(R.id.et_name);
        et_identityNo = (EditText) findViewById(R.id.et_identityNo);
        et_telephone = (EditText) findViewById(R.id.et_telephone);
        et_address = (EditText) findViewById(R.id.et_address);
        et_graduatedSchool = (EditText) findViewById(R.id.et_graduatedSchool);
        et_major = (EditText) findViewById(R.id.et_major);
        et_gradeClass = (EditText) findViewById(R.id.et_gradeClass);
        et_post = (EditText) findViewById(R.id.et_post);
        et_formalSalary = (EditText) findViewById(R.id.et_formalSalary);
        // et_contract_text is declared further down with the other late fields, but it is assigned
        // here with the rest of the views.
        et_contract_text = (NoScrollEditText) findViewById(R.id.et_contract_text);
        et_salaryRatio = (EditText) findViewById(R.id.et_salaryRatio);
        fragment_yhs_choosemedia = (ChooseMedia_LX) findViewById(R.id.fragment_yhs_choosemedia);
        fragment_yhs_mediacontainer = (MediaContainer) findViewById(R.id.fragment_yhs_mediacontainer);
        // The attachment list picked with request code 504 is shown in this RecyclerView, which
        // needs its vertical layout manager before any items arrive.
        mRecyclerView = (RecyclerView) findViewById(R.id.rl_file);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        tv_add_company_sign_photo = (BaseTextView) findViewById(R.id.tv_add_company_sign_photo);
        iv_company_sign_photo = (ImageView) findViewById(R.id.iv_company_sign_photo);
        iv_company_seal_photo = (ImageView) findViewById(R.id.iv_company_seal_photo);
    }

    /**
     * Request code for the signature screen; it must differ from 1, 1001 and 504, which
     * onActivityResult routes elsewhere.
     */
    private static final int REQUEST_CODE_AUTOGRAPH = 102;
    private RecyclerView mRecyclerView;
    private NoScrollEditText et_contract_text;

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each view registered here is dispatched by id in the onClick override below; a view left
        // out of this list never reaches that switch.
        setClickListener(tv_open, true);
        setClickListener(tv_nation, true);
        setClickListener(tv_nativePlace, true);
        setClickListener(tv_trialStartDate, true);
        setClickListener(tv_trialendDate, true);
        setClickListener(tv_contractExpireDate, true);
        setClickListener(iv_photo, true);
        setClickListener(tv_add_company_sign_photo, true);

        //附件
        fragment_yhs_choosemedia.init(activity, false, true, false, true);
        // The container shows delete icons and no add tile, so media only enters it through
        // fragment_yhs_choosemedia and the fallback branch of onActivityResult.
        this.fragment_yhs_mediacontainer.setShowDelIcon(true);
        this.fragment_yhs_mediacontainer.setDelResId(R.drawable.rc_cs_delete);
        this.fragment_yhs_mediacontainer.setShowAdd(false);
        fragment_yhs_mediacontainer.init(activity, 10, 3, new MediaContainer.MediaContainerListener() {
            @Override
            public void onItemClick(MediaContainer absMediaContainer, List mediaList, int idx, Map params) {
                absMediaContainer.showMedia(mediaList, idx, params);
            }

            @Override
            public void onDelete(MediaContainer absMediaContainer, List mediaList, Map params) {
                absMediaContainer.delMedia(mediaList, params);
            }

        });

        /**
         * 身份证中提取性别和年龄 、17位为奇数与偶数、
         */
        et_identityNo.addTextChangedListener(new TextWatcher() {
            // Sex and age are taken from the identity number as it is typed, so the user does not
            // pick them. Nothing is recomputed until the trimmed text is exactly 18 characters
            // long.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String identityNo = et_identityNo.getText().toString().trim();
                int sex;
                if (identityNo.length() == 18) try {
                    // The 17th character, index 16, is the sex digit. An odd digit such as 7 gives
                    // 男 with tag 0, and an even digit such as 4 gives 女 with tag 1.
                    String str_sex = "" + identityNo.subSequence(16, 17);
                    sex = Integer.parseInt(str_sex);
                    if (sex % 2 == 0) {
                        tv_sex.setText("女");
                        tv_sex.setTag(1);
                    } else {
                        tv_sex.setText("男");
                        tv_sex.setTag(0);

                    }
                    // IdNOToAge reads the birth year itself, so the age is refreshed together with
                    // the sex whenever a full 18-character number is entered.
                    int age = IdNOToAge(identityNo);
                    tv_age.setText("" + age);
                } catch (NumberFormatException e) {
                    // Non-digit input leaves the current sex and age untouched.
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

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // parseAreaData starts loading the region lists here, so they may still be missing when
        // the native place field is first tapped. showAddressPicker guards against that case.
        KeyBoardUtil.setKeyboard(activity);
        parseAreaData();
    }

    /**
     * Set from the signature screen's result and sent unchanged by save. They stay null until that
     * screen returns, and the seal goes back to null when the result carries no seal.
     */
    private String company_sign_photo;
    private String company_seal_photo;

    private void getData() {
        Map<String, Object> params = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("id") != null) {
            params.put("id", activity.getIntent().getStringExtra("id"));

        }
        requestGetData(params, "/app/orgMember/contract/getMemberContract", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                et_name.setText(StringUtil.formatNullTo_(map.get("name")));
                tv_sex.setText(("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男"));
                tv_sex.setTag((map.get("sex")));
                et_telephone.setText(StringUtil.formatNullTo_(map.get("telephone")));
                et_identityNo.setText(StringUtil.formatNullTo_(map.get("identityNo")));
                tv_nativePlace.setText(StringUtil.formatNullTo_(map.get("nativePlace")));
                et_graduatedSchool.setText(StringUtil.formatNullTo_(map.get("graduatedSchool")));
                et_address.setText(StringUtil.formatNullTo_(map.get("address")));
                tv_nation.setText(StringUtil.formatNullTo_(map.get("nation")));
                tv_nation.setTag(StringUtil.formatNullTo_(map.get("nationId")));
                tv_age.setText(StringUtil.formatNullTo_(map.get("age")));
                et_major.setText(StringUtil.formatNullTo_(map.get("major")));
                et_gradeClass.setText(StringUtil.formatNullTo_(map.get("gradeClass")));
                et_post.setText(StringUtil.formatNullTo_(map.get("post")));
                tv_trialStartDate.setText(StringUtil.formatNullTo_(map.get("trialStartDate")));
                tv_trialendDate.setText(StringUtil.formatNullTo_(map.get("trialendDate")));
                et_formalSalary.setText(StringUtil.formatNullTo_(map.get("formalSalary")));
                tv_contractExpireDate.setText(StringUtil.formatNullTo_(map.get("contractExpireDate")));
                // 照片
                GlideUtil.setNormalBmp_fitCenter(activity, StringUtil.formatNullTo_(map.get("largeImageUrl")), R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                iv_photo.setTag(StringUtil.formatNullTo_(map.get("largeImageUrl")));
            }
        });
    }

    /**
     * 将身份证号码转换为年龄（当前年份减出生年份）
     */
    public static int IdNOToAge(String IdNO) {
        int leh = 0;
        String s = "";
        if (IdNO.length() == 18) {
            //身份证为18位时
            s = IdNO.substring(6, 10);
            // The current year is formatted as four digits and the birth year is read from indices
            // 6 to 9. Month and day are not compared, so before the birthday the result is one
            // more than the exact age. For example, birth year digits 1990 against a current year
            // of 2020 give 30.
            SimpleDateFormat df = new SimpleDateFormat("yyyy");
            String year = df.format(new Date());
            leh = Integer.parseInt(year) - Integer.parseInt(s);
        } else {
            s = IdNO.substring(6, 8);
            leh = Integer.parseInt(s);
        }
        return leh;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case here belongs to a view registered in bindListener. super.onClick runs first,
        // so the base class still handles its own clicks, such as the header.
        switch (v.getId()) {
            case R.id.tv_trialendDate://试用截止日期
                showDatePicker(tv_trialendDate);
                break;
            case R.id.tv_contractExpireDate://合同到期日期
                showDatePicker(tv_contractExpireDate);
                break;
            case R.id.tv_trialStartDate://入职日期
                showDatePicker(tv_trialStartDate);

                break;
            case R.id.iv_photo://头像
                // A single JPEG, PNG or WEBP image is picked. The result returns to
                // onActivityResult under request code 1001.
                int count = 1;
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP),
                        true, true, false, count, 1001);
                break;
            case R.id.tv_add_company_sign_photo:
                //公司签名及印章图片
                ActivityAutograph.startActivityForResult(activity, 1, REQUEST_CODE_AUTOGRAPH);
                break;

            case R.id.tv_nativePlace://选择籍贯
                showAddressPicker(tv_nativePlace);
                break;
            case R.id.tv_nation://民族
                getModel(2, tv_nation);
                break;
            case R.id.tv_open://选择人员
                // The person selector is opened with type 6 and isInput 1. Its result is read by
                // the requestCode 1 branch of onActivityResult, which fills the person fields and
                // the memberId tag.
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type", 6);
                intent.putExtra("isInput", 1);
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * The keyboard is hidden first so it does not cover the wheel.
     */
    private void showDatePicker(TextView textView) {
        inputManager.hideSoftInput(100);
        // Selectable dates run from ten years before to ten years after today. The chosen date is
        // written as yyyy-MM-dd, the same text save sends.
        Calendar startTime = Calendar.getInstance();
        startTime.add(Calendar.YEAR, -10);
        Calendar endTime = Calendar.getInstance();
        endTime.add(Calendar.YEAR, 10);
        new WheelPickerHelper().showTimePicker(activity, startTime, endTime, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String str = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(str);
            }
        });
    }

    /**
     * A cache of config lists keyed by model number, filled by getModel. Model 2 is the list
     * behind the nation picker.
     */
    Map<Integer, List> modelMap = new HashMap<>();

    private void getModel(Integer model, TextView tv) {
        // A missing or empty cached list triggers a fresh request. A non-empty list is reused, so
        // the server is asked once per model while this screen lives.
        if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
            Map<String, Object> params = askServer.getPostInfo();
            params.put("model", model);
            showLoading();
            requestGetData(params, "/common/config/getConfigDetailByModel", new RequestData() {
                @Override
                public void onObject(Object object) {
                    // The response is cached before checking its size. An empty response is
                    // stored, opens no picker, and is fetched again on the next tap.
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

    private void selectModel(Integer model, TextView tv) {
        List strList = new ArrayList<>();
        // Each config entry is a map; its value is shown in the wheel and its key is kept for the
        // tag.
        for (Object obj : modelMap.get(model)) {
            Map map = objToMap(obj);
            strList.add(map.get("value"));
        }
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
                // The picked index is used for both lists, which are built in the same order.
                // Index 3 shows the fourth value and tags the view with the fourth entry's key.
                tv.setTag((objToMap(modelMap.get(model).get(options1)).get("key")));
            }
        });

    }

    /**
     * Province, city and district lists from parseAreaData. They stay null until onSuccess runs,
     * and that null state is what showAddressPicker checks.
     */
    private List options1Items;
    private List options2Items;
    private List options3Items;

    private void parseAreaData() {
        // onFailed leaves the three lists null, so the native place picker keeps showing the
        // loading toast for the rest of this screen's life.
        ParsePickerData parsePickerData = new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {
            @Override
            public void onSuccess(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, List<Map> jsonBean) {
                ActivityPersonnelContractManagementAdd.this.options1Items = options1Items;
                ActivityPersonnelContractManagementAdd.this.options2Items = options2Items;
                ActivityPersonnelContractManagementAdd.this.options3Items = options3Items;
            }

            @Override
            public void onFailed() {
            }
        });
        parsePickerData.start();
    }

    private void showAddressPicker(TextView textView) {
        // All three lists must be present, since the three-level picker indexes into each one.
        if (options1Items == null || options2Items == null || options3Items == null) {
            ToastUtil.showToast("地区数据加载中...");
            return;
        }
        //弹出选择器
        WheelPickerHelper wheelPickerHelper = new WheelPickerHelper();
        wheelPickerHelper.showThreePicker(activity, options1Items, options2Items, options3Items, false, false, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String[] area = new WheelPickerHelper().getThreeCombinedResult(options1Items,
                        options2Items, options3Items, options1, options2, options3, v);
                // The three picked names are joined with hyphens, for example
                // province-city-district. This text is sent as nativePlace.
                textView.setText(area[0] + "-" + area[1] + "-" + area[2]);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped for every request code, so cancelling any
        // picker leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            // This branch fills the person fields from the selector's extras. professionalEmphasis
            // maps to major and peoplesName to the nation text. The nation tag is not set here.
            if (requestCode == 1) {//人事
                tv_nativePlace.setText(StringUtil.formatNullTo_(data.getStringExtra("nativePlace")));
                et_graduatedSchool.setText(StringUtil.formatNullTo_(data.getStringExtra("graduatedSchool")));
                et_major.setText(StringUtil.formatNullTo_(data.getStringExtra("professionalEmphasis")));
                et_address.setText(StringUtil.formatNullTo_(data.getStringExtra("address")));
                et_name.setText(StringUtil.formatNullTo_(data.getStringExtra("name")));
                et_name.setTag(StringUtil.formatNullTo_(data.getStringExtra("memberId")));
                et_identityNo.setText(StringUtil.formatNullTo_(data.getStringExtra("identityNo")));
                et_telephone.setText(StringUtil.formatNullTo_(data.getStringExtra("telephone")));
                tv_nation.setText(StringUtil.formatNullTo_(data.getStringExtra("peoplesName")));
            } else if (requestCode == 1001) {//图片
                // Picked images are compressed, then uploaded. The loading shown before
                // compression is stopped in onCompleted of the upload.
                if (data != null) {
                    List<String> result = Matisse.obtainPathResult(data);
                    if (result != null && result.size() != 0) {
                        showLoading();
                        ImgCompressHelper.compressImgs(activity, result, new ImgCompressHelper.OnCompressCompleteListener() {
                            @Override
                            public void OnCompressComplete(List<File> list) {
                                ALiUploadHelper.getInstance().asyncUpload(activity, list, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                                    @Override
                                    public void onSuccess(List<Map> list) {
                                        // Only the first uploaded URL is used, because the picker
                                        // allows a single image. It becomes both the preview and
                                        // the largeImageUrl tag.
                                        if (list.size() > 0) {
                                            String imgUrl = StringUtil.formatNullTo_(objToMap(list.get(0)).get("url"));
                                            GlideUtil.setNormalBmp_fitCenter(activity, imgUrl, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                                            iv_photo.setTag(imgUrl);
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
                    }

                }
            } else if (requestCode == 504) {
                //附件
                fragment_yhs_choosemedia.handOnActivityResult(mRecyclerView, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                    @Override
                    public void onComplete(List<Map> mediaList) {
                    }
                });
            } else if (requestCode == REQUEST_CODE_AUTOGRAPH) {
                // The seal image is shown and kept only when a SealRep is returned. Otherwise it
                // is hidden and cleared, while the signature URL is always shown and stored.
                String picUrl = data.getStringExtra("picUrl");
                SealRep sealRep = (SealRep) data.getParcelableExtra("sealRep");
                if (sealRep != null) {
                    iv_company_seal_photo.setVisibility(View.VISIBLE);

                    GlideUtil.loadImageUrl(iv_company_seal_photo, sealRep.getSeal());
                    company_seal_photo = sealRep.getSeal();

                } else {
                    iv_company_seal_photo.setVisibility(View.GONE);
                    company_seal_photo = null;

                }
                iv_company_sign_photo.setVisibility(View.VISIBLE);
                GlideUtil.loadImageUrl(iv_company_sign_photo, picUrl);
                company_sign_photo = picUrl;

            } else {
                // Any other request code is handed to the media chooser, which puts its results
                // into fragment_yhs_mediacontainer. That container is the list saveFile reads.
                fragment_yhs_choosemedia.handOnActivityResult(fragment_yhs_mediacontainer, requestCode, resultCode, data, (BaseActivity) activity, new ChooseMedia_LX.CallBack() {
                    @Override
                    public void onComplete(List<Map> mediaList) {
                    }
                });
            }
        }
    }

    /**
     * Files picked through PickerManager are uploaded first and then appended to the container's
     * media list. With no such files, the container's list is serialized as it is. Either path
     * ends in one call to save with a JSON string.
     */
    private void saveFile() {

        // PickerManager is a shared singleton, so files picked for this screen sit in its files
        // list until the upload succeeds and clears it.
        if (PickerManager.getInstance().files.size() > 0) {
            showLoading();
            ALiUploadHelper.getInstance().asyncUpload(activity, PickerManager.getInstance().files, ALiUploadHelper.bucketName, new ALiUploadHelper.OSSListResultListener() {
                @Override
                public void onSuccess(List<Map> mapList) {
                    // Each picked file becomes a map with name, size and suffix when they are
                    // present, plus file_url and type_file. It is added to the list taken from the
                    // media container.
                    List mediaList = fragment_yhs_mediacontainer.getPureList();
                    for(FileEntity fileEntity : PickerManager.getInstance().files){
                        Map map = new HashMap();
                        if (fileEntity.getName()!=null) {
                            map.put("name",fileEntity.getName());
                        }
                        if (fileEntity.getSize()!=null) {
                            map.put("size",fileEntity.getSize());
                        }
                        if (fileEntity.getFileType()!=null&&fileEntity.getFileType().getTitle()!=null) {
                            map.put("suffix",fileEntity.getFileType().getTitle());
                        }
                        // file_url is read from the FileEntity after the upload succeeds, so the
                        // entity has to carry its uploaded URL by the time onSuccess runs.
                        map.put("file_url",fileEntity.geturl());
                        map.put("type","type_file");
                        mediaList.add(map);
                    }
                    stopLoading();
                    // The shared file list is cleared only on success, so after a failed upload
                    // the same files are uploaded again on the next save.
                    PickerManager.getInstance().files.clear();
                    save(JsonHelper.getInstance().listToJson(mediaList));
                }

                @Override
                public void onFail(List<Map> list, List<Map> list1) {
                    ToastUtil.showToast("上传失败");
                    stopLoading();
                }

                @Override
                public void onCompleted() {
                    stopLoading();
                }
            });
        } else {
            List mediaList = fragment_yhs_mediacontainer.getPureList();
            save(JsonHelper.getInstance().listToJson(mediaList));
        }
    }

    /**
     * attached is the JSON attachment list built by saveFile. Every other value is read from the
     * views at the moment of the call, and tags are run through StringUtil.formatNullTo_ before
     * sending.
     */
    private void save(String attached) {
        Map<String, Object> params = askServer.getPostInfo();
        Map body = new HashMap<>();
        body.put("name", et_name.getText().toString().trim());
        // memberId, largeImageUrl, sex and nationId come from view tags rather than text. A value
        // typed without using the matching picker is sent without its tag.
        body.put("memberId", StringUtil.formatNullTo_(et_name.getTag()));
        body.put("largeImageUrl", StringUtil.formatNullTo_(iv_photo.getTag()));
        body.put("identityNo", et_identityNo.getText().toString().trim());
        body.put("sex", StringUtil.formatNullTo_(tv_sex.getTag()));
        body.put("age", tv_age.getText().toString().trim());
        body.put("nationId", StringUtil.formatNullTo_(tv_nation.getTag()));
        body.put("nation", tv_nation.getText().toString().trim());
        body.put("nativePlace", tv_nativePlace.getText().toString().trim());
        body.put("telephone", et_telephone.getText().toString().trim());
        body.put("address", et_address.getText().toString().trim());
        body.put("graduatedSchool", et_graduatedSchool.getText().toString().trim());
        body.put("major", et_major.getText().toString().trim());
        body.put("gradeClass", et_gradeClass.getText().toString().trim());
        body.put("post", et_post.getText().toString().trim());
        body.put("trialStartDate", tv_trialStartDate.getText().toString().trim());
        body.put("trialendDate", tv_trialendDate.getText().toString().trim());
        body.put("formalSalary", et_formalSalary.getText().toString().trim());
        body.put("contractExpireDate", tv_contractExpireDate.getText().toString().trim());
        body.put("salaryRatio", et_salaryRatio.getText().toString().trim());
        body.put("attached", attached);
        // These two fields are put in the body as they are, without formatting, so they are sent
        // as null when the signature screen was never used.
        body.put("companySignPhoto", company_sign_photo);
        body.put("companySealPhoto", company_seal_photo);
        body.put("contractText", et_contract_text.getText().toString().trim());
        requestPostData(params, body, "/app/orgMember/contract/insertContract", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("提交成功");
                // RESULT_OK tells the screen that opened this one that a contract was added. It is
                // set only after the server accepts the insert.
                setResult(RESULT_OK);
                finish();
            }
        });
    }


}
