/*
 * Shows and saves a form for one parent or guardian of a student, either adding a new record or
 * editing an existing one. initData decides the mode from the "data" intent extra: a non-null map
 * means edit, so getData loads the record by id and fills the widgets, while a null map leaves the
 * form blank. Pickers, child screens and image uploads fill TextViews whose text holds the display
 * label and whose tag holds the code sent to the server. The title-bar save button checks the
 * required fields, builds one flat request map from the widgets and posts it to the add or update
 * endpoint, then closes with RESULT_OK.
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
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.MD5;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.setting.ActivitySelectMajor;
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

/**
 * Activity lifecycle hooks from BaseActivity call setView, initView, bindListener and initData;
 * the widgets found in initView must exist before bindListener attaches clicks and before getData
 * writes into them.
 */
public class ActivityParentsStudentsAdd extends BaseActivity {

    private TextView tv_jobName, tv_jobTitle, tv_relation, tv_createUser, tv_initPassword;
    private EditText et_homephone, et_nickname, et_sortNum, et_name, et_identityNo, et_telephone, et_workUnit;
    private EditText et_email, et_postalCode, et_remark, et_address;
    private ImageView iv_photo, iv_samples, iv_createUser;
    private LinearLayout ll_createUser;
    private TextView tv_sex,tv_birthday, tv_peoples, tv_nation, tv_nativePlace, tv_politicalStatus;
    /**
     * URL of the uploaded portrait, set by getData or by a finished upload for request code 1; it
     * is sent as imageUrl and stays an empty string if no image was ever chosen or loaded.
     */
    private String photo = "";
    private String faceSample = "";
    /**
     * Record parsed from the "data" extra; null means add mode, non-null means edit mode, and
     * getData merges the server's full record into it so its keys are carried into the update
     * request.
     */
    private Map cMap;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_parents_students_add);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Save handler: the checks run in a fixed order and the first empty or invalid field shows
        // a toast and stops the save, so at most one message appears per tap.
        setTitleParams("学生家长基本信息", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("".equals(et_name.getText().toString().trim())) {
                    ToastUtil.showToast("请输入姓名");
                    return;
                }
                if ("".equals(tv_relation.getText().toString().trim())) {
                    ToastUtil.showToast("请选择关系");
                    return;
                }
                if ("".equals(et_telephone.getText().toString().trim())) {
                    ToastUtil.showToast("请输入联系电话");
                    return;
                }
                // Only the length is checked, so any 11-character value passes, for example
                // "13800000000"; the same 11-character rule gates the account panel and the
                // initial password below.
                if (et_telephone.getText().toString().trim().length() != 11) {
                    ToastUtil.showToast("联系电话格式不正确");
                    return;
                }

                Map postInfo = askServer.getPostInfo();
                String url="";
                Map map=new HashMap();
                // In edit mode the map starts as a copy of cMap, so keys such as id that the form
                // never edits are still sent; every key written after this overwrites the copied
                // value.
                if (cMap != null) {
                    map.putAll(cMap);
                    url="/app/orgMember/parent/update";
                }else {
                    url="/app/orgMember/parent/add";
                }
                map.put("collegeId", postInfo.get("collegeId"));
                // Coded fields send the widget tag, not the text: the sex tag is the picker index
                // (0 or 1) after a new pick, or the raw server string after getData.
                map.put("sex", StringUtil.formatNullTo_(tv_sex.getTag()));
                map.put("studentId", getIntent().getStringExtra("id"));
                map.put("sortNum", et_sortNum.getText().toString().trim());
                map.put("name", et_name.getText().toString().trim());
                map.put("telephone", et_telephone.getText().toString().trim());
                map.put("email", et_email.getText().toString().trim());
                // The account panel's visibility is the only switch for isCreateUser; nickName and
                // initPassword are added only when it is shown, so hiding it drops them from the
                // request.
                if(ll_createUser.getVisibility()==View.VISIBLE){
                    map.put("nickName", et_nickname.getText().toString().trim());
                    map.put("initPassword", StringUtil.formatNullTo_(tv_initPassword.getTag()));
                    map.put("isCreateUser", 1);
                }else{
                    map.put("isCreateUser", 0);
                }
                // Birthday and native place have no tag and are sent as their displayed text, for
                // example "1985-03-07" from the date picker and "A-B-C" from the address picker.
                map.put("birthday", tv_birthday.getText().toString().trim ());
                map.put("identityNo", et_identityNo.getText().toString().trim ());
                // The tag of tv_nation goes out as country and the tag of tv_peoples as nation,
                // matching where getData reads them from.
                map.put("country", StringUtil.formatNullTo_(tv_nation.getTag ()));
                map.put("nation", StringUtil.formatNullTo_(tv_peoples.getTag ()));
                map.put("nativePlace", tv_nativePlace.getText().toString().trim ());
                map.put("politicalStatus", StringUtil.formatNullTo_(tv_politicalStatus.getTag ()));
                map.put("address", et_address.getText().toString().trim ());
                map.put("postalCode", et_postalCode.getText().toString().trim ());
                map.put("remark", et_remark.getText().toString().trim ());
                map.put("imageUrl", photo);
                map.put("faceSample", faceSample);
                map.put("homePhone", et_homephone.getText().toString().trim());
                map.put("workUnit", et_workUnit.getText().toString().trim());
                map.put("jobName", StringUtil.formatNullTo_(tv_jobName.getTag()));
                map.put("jobTitle", StringUtil.formatNullTo_(tv_jobTitle.getTag()));
                map.put("relationCode", StringUtil.formatNullTo_(tv_relation.getTag()));

                // The same success toast, RESULT_OK and finish run for both add and update; the
                // caller can use RESULT_OK to refresh its list.
                requestPostData(postInfo, (Map<String, Object>) map, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("添加成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        tv_jobName = (TextView) findViewById(R.id.tv_jobName);
        tv_jobTitle = (TextView) findViewById(R.id.tv_jobTitle);
        et_workUnit = (EditText) findViewById(R.id.et_workUnit);
        et_homephone = (EditText) findViewById(R.id.et_homephone);
        tv_relation = (TextView) findViewById(R.id.tv_relation);
        iv_samples = (ImageView) findViewById(R.id.iv_samples);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        ll_createUser = (LinearLayout) findViewById(R.id.ll_createUser);
        tv_createUser = (TextView) findViewById(R.id.tv_createUser);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        tv_initPassword = (TextView) findViewById(R.id.tv_initPassword);
        iv_createUser = (ImageView) findViewById(R.id.iv_createUser);
        et_sortNum = (EditText) findViewById(R.id.et_sortNum);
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
        tv_politicalStatus = (TextView) findViewById(R.id.tv_politicalStatus);
        et_remark = (EditText) findViewById(R.id.et_remark);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each picker or toggle view routes to the onClick switch below through BaseActivity's
        // listener.
        setClickListener(tv_jobTitle, true);
        setClickListener(tv_jobName, true);
        setClickListener(tv_relation, true);
        setClickListener(iv_photo, true);
        setClickListener(iv_samples, true);
        setClickListener(iv_createUser, true);
        setClickListener(tv_birthday, true);
        setClickListener(tv_nation, true);
        setClickListener(tv_nativePlace, true);
        setClickListener(tv_peoples, true);
        setClickListener(tv_politicalStatus, true);
        setClickListener(tv_sex, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The area data starts parsing here, ahead of any tap on native place, because the address
        // picker refuses to open until that parse has filled the three option lists.
        KeyBoardUtil.setKeyboard(activity);
        parseAreaData();
        // A missing or unparsable "data" extra leaves cMap null, which keeps the screen in add
        // mode.
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (cMap != null) {
            getData();
        }
    }

    /**
     * Loads the full record for cMap's id and fills every widget, setting both the label and the
     * code tag for each coded field so an unchanged form saves the same codes it loaded.
     */
    private void getData() {
        Map postInfo = askServer.getPostInfo();
        postInfo.put("id", cMap.get("id"));
        requestGetData(postInfo, "/app/orgMember/parent/getParentById", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                // The response is merged into cMap before the widgets are filled, so a later
                // update request also carries server fields the form does not show.
                cMap.putAll(map);
                et_sortNum.setText(StringUtil.formatNullTo_(map.get("sortNum")));
                et_name.setText(StringUtil.formatNullTo_(map.get("name")));
                // A sex value of "1" shows the female label and any other non-empty value shows
                // the male label; the raw string is kept as the tag so it is sent back unchanged.
                if(!"".equals(StringUtil.formatNullTo_(map.get("sex")))){
                    tv_sex.setText("1".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "女" : "男");
                    tv_sex.setTag(StringUtil.formatNullTo_(map.get("sex")));
                }else{
                    tv_sex.setText("");
                }
                tv_birthday.setText(StringUtil.formatNullTo_(map.get("birthday")));
                et_telephone.setText(StringUtil.formatNullTo_(map.get("telephone")));
                et_email.setText(StringUtil.formatNullTo_(map.get("email")));
                et_identityNo.setText(StringUtil.formatNullTo_(map.get("identityNo")));
                // The account panel is only ever opened here, never closed, so when the record has
                // no account the panel keeps the visibility set in the layout.
                if("1".equals(StringUtil.formatNullTo_(map.get("isCreateUser")))){
                    iv_createUser.setImageResource(R.mipmap.office_file_choosen);
                    ll_createUser.setVisibility(View.VISIBLE);
                }
                et_nickname.setText(StringUtil.formatNullTo_(map.get("nickName")));
                tv_createUser.setText(StringUtil.formatNullTo_(map.get("telephone")));
                tv_initPassword.setText(StringUtil.formatNullTo_(map.get("initPassword")));
                tv_nativePlace.setText(StringUtil.formatNullTo_(map.get("nativePlace")));
                tv_politicalStatus.setText(StringUtil.formatNullTo_(map.get("politicalStatusName")));
                // The tags here take the raw map values without formatting, unlike country and
                // nation below, which are passed through StringUtil.formatNullTo_ first.
                tv_politicalStatus.setTag(map.get("politicalStatus"));
                tv_relation.setText(StringUtil.formatNullTo_(map.get("relation")));
                tv_relation.setTag(map.get("relationCode"));
                et_address.setText(StringUtil.formatNullTo_(map.get("address")));
                et_postalCode.setText(StringUtil.formatNullTo_(map.get("postalCode")));
                et_remark.setText(StringUtil.formatNullTo_(map.get("remark")));
                tv_jobName.setText(StringUtil.formatNullTo_(map.get("jobName")));
                tv_jobName.setTag(map.get("jobNameCode"));
                tv_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobTitle")));
                tv_jobTitle.setTag(map.get("jobTitleCode"));
                tv_nation.setText(StringUtil.formatNullTo_(map.get("countryName")));
                tv_nation.setTag(StringUtil.formatNullTo_(map.get("country")));
                tv_peoples.setText(StringUtil.formatNullTo_(map.get("nationName")));
                tv_peoples.setTag(StringUtil.formatNullTo_(map.get("nation")));
                // The stored URLs are kept in photo and faceSample so a save without a new upload
                // sends the existing images back.
                photo = StringUtil.formatNullTo_(map.get("imageUrl"));
                GlideUtil.setRoundBmp_fitCenter(activity, photo, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                faceSample = StringUtil.formatNullTo_(map.get("faceSample"));
                GlideUtil.setRoundBmp_fitCenter(activity, faceSample, R.drawable.default_head, R.drawable.default_head, iv_samples, true);

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_createUser:
                // Tapping the checkbox while the panel is open only hides it; the nickname and
                // password already filled stay in their widgets but are no longer sent.
                if (ll_createUser.getVisibility() == View.VISIBLE) {
                    iv_createUser.setImageResource(R.mipmap.office_file_unchoosen);
                    ll_createUser.setVisibility(View.GONE);
                } else {
                    // The nickname is built from the first character of the name plus a suffix
                    // chosen by the sex label, for example a name starting with 王 and sex 女 gives
                    // 王女生.
                    if (!"".equals(et_name.getText().toString().trim())) {
                        if ("女".equals(tv_sex.getText().toString().trim())) {
                            et_nickname.setText(et_name.getText().toString().trim().charAt(0) + "女生");
                        } else {
                            et_nickname.setText(et_name.getText().toString().trim().charAt(0) + "先生");
                        }

                    }
                    // The login shown is the phone number itself; for an 11-character number the
                    // initial password tag becomes the MD5 of its last six characters, for example
                    // "13800123456" gives MD5 of "123456", and only a placeholder label is
                    // displayed.
                    String s = et_telephone.getText().toString().trim();
                    tv_createUser.setText(s);
                    if (s.length() == 11) {
                        tv_initPassword.setTag(MD5.getMD5(s.substring(s.length() - 6)));
                        tv_initPassword.setText("密码已加密");
                    }
                    // The nickname and password are filled before these checks, so a failing check
                    // still leaves them set, but the panel stays hidden and save then sends
                    // isCreateUser 0.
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
            case R.id.iv_photo:
                // Single-image picker for the portrait; the final argument 1 pairs with the
                // requestCode 1 branch in onActivityResult that stores the uploaded URL in photo.
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 1);
                break;
            case R.id.iv_samples:
                // Same picker for the face sample; the final 2 pairs with the requestCode 2 branch
                // that stores faceSample.
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 2);
                break;
            case R.id.tv_birthday:
                showDatePicker(tv_birthday);
                break;
            case R.id.tv_jobName:
                // Request code 4 returns a post chosen with content=1 and fills the job name;
                // onActivityResult reads postName and id from its "data" extra.
                startActivityForResult(new Intent(activity, ActivityTitlePostTypeSetting.class).putExtra("isSelect", 1).putExtra("content", 1), 4);
                break;
            case R.id.tv_jobTitle:
                // Request code 3 opens the same selection screen without the content extra and
                // fills the job title from the result.
                startActivityForResult(new Intent(activity, ActivityTitlePostTypeSetting.class).putExtra("isSelect", 1), 3);
                break;
            case R.id.tv_nation:
                getNations();
                break;
            case R.id.tv_nativePlace:
                showAddressPicker(tv_nativePlace);
                break;
            case R.id.tv_peoples:
                //民族
                getModel(2, tv_peoples);
                break;
            case R.id.tv_politicalStatus:
                getModel(4, tv_politicalStatus);
                break;
            case R.id.tv_program:
                startActivityForResult(new Intent(activity, ActivitySelectMajor.class), 10);
                break;
            case R.id.tv_relation:
                // Config model numbers pick which dictionary getModel fetches: 2 for the
                // ethnic-group field, 4 for political status, 37 for relation.
                getModel(37, tv_relation);
                break;
            case R.id.tv_sex:
                // The label order fixes the tag values selectType stores: index 0 for 男, index 1
                // for 女.
                List list = new ArrayList();
                list.add("男");
                list.add("女");
                selectType(list, tv_sex);
                break;
        }
    }

    /**
     * Cache of dictionary lists keyed by model number, filled on first use so later taps open the
     * picker without a request.
     */
    Map<Integer, List> modelMap = new HashMap<>();

    /**
     * Requests the dictionary only when the cache has no list or an empty list for the model, so
     * an empty response is retried on the next tap instead of opening an empty picker.
     */
    private void getModel(Integer model, TextView tv) {
        if (modelMap.get(model) == null || modelMap.get(model).size() == 0) {
            Map<String, Object> postInfo = askServer.getPostInfo();
            postInfo.put("model", model);
            showLoading();
            requestGetData(postInfo, "/common/config/getConfigDetailByModel", new RequestData() {
                @Override
                public void onObject(Object object) {
                    // The fetched list is cached even when empty, and the picker opens only if it
                    // has at least one entry.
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
     * The picker shows each entry's "value" while the tag stores the "key" of the entry at the
     * same index, so strList must keep the cached list's order.
     */
    private void selectModel(Integer model, TextView tv) {
        List strList = new ArrayList<>();
        for (Object o : modelMap.get(model)) {
            strList.add(objToMap(o).get("value"));
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
                tv.setTag(objToMap(modelMap.get(model).get(options1)).get("key"));
            }
        });
    }

    /**
     * Date picker for the birthday, ranging from 1 January 1900 to the moment it opens; Calendar
     * months count from 0, so month 0 is January.
     */
    private void showDatePicker(TextView textView) {
        inputManager.hideSoftInput(100);  //收起键盘
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The selected date is formatted as yyyy-MM-dd, for example 7 March 1985 becomes
                // "1985-03-07", and only the text is set, with no tag.
                String formate = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(formate);
            }
        });
    }

    //性别
    private void selectType(List list, TextView textView) {
        // Generic one-column picker; the chosen index becomes the tag, which for sex gives the 0
        // or 1 code sent on save.
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                textView.setText (list.get (options1).toString ());
                textView.setTag (options1);
                // Picking a sex rebuilds the nickname only for the sex field and only when a name
                // is present, using the same first-character rule as the account toggle.
                if(textView==tv_sex&&!"".equals(et_name.getText().toString().trim())){
                    if ("女".equals(tv_sex.getText().toString().trim())) {
                        et_nickname.setText(et_name.getText().toString().trim().charAt(0) + "女生");
                    } else {
                        et_nickname.setText(et_name.getText().toString().trim().charAt(0) + "先生");
                    }
                }
            }
        });
    }

    /**
     * Country list cache, filled by getNations on first use and reused by later taps.
     */
    List nations = new ArrayList();

    private void getNations() {
        // The list is cleared before the new items are added, so a repeated fetch does not
        // duplicate entries; an empty response leaves it empty and the next tap fetches again.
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
     * Shows each country's "name" and stores the "id" of the entry at the same index as the
     * tv_nation tag.
     */
    private void selectNations() {
        List strList = new ArrayList<>();
        for (Object o : nations) {
            strList.add(objToMap(o).get("name"));
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tv_nation.setText(StringUtil.formatNullTo_(strList.get(options1)));
                tv_nation.setTag(objToMap(nations.get(options1)).get("id"));
            }
        });
    }

    /**
     * Province, city and district option lists for the address picker; they stay null until
     * parseAreaData succeeds.
     */
    private List options1Items;
    private List options2Items;
    private List options3Items;

    /**
     * Parses the region data off the calling flow via start; on failure the lists stay null, so
     * the address picker keeps showing its loading toast.
     */
    private void parseAreaData() {
        //开始解析省、市、区划地址数据
        new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {
            @Override
            public void onSuccess(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, List<Map> JSONList) {
                ActivityParentsStudentsAdd.this.options1Items = options1Items;
                ActivityParentsStudentsAdd.this.options2Items = options2Items;
                ActivityParentsStudentsAdd.this.options3Items = options3Items;
            }

            @Override
            public void onFailed() {
            }
        }).start();

    }

    //市区
    private void showAddressPicker(TextView textView) {
        // Tapping before the area parse has finished, or after it failed, only shows a loading
        // message.
        if (options1Items == null || options2Items == null || options3Items == null) {
            ToastUtil.showToast("地区数据加载中...");
            return;
        }
        new WheelPickerHelper().showThreePicker(activity, options1Items, options2Items, options3Items, false, false, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three selected names are joined with "-", so a chosen province A, city B and
                // district C shows as "A-B-C".
                String[] combinedResult = new WheelPickerHelper().getThreeCombinedResult(options1Items, options2Items, options3Items, options1, options2, options3, v);
                textView.setText(combinedResult[0] + "-" + combinedResult[1] + "-" + combinedResult[2]);
            }
        });
    }


    /**
     * Handles the job title and job name selections (codes 3 and 4) and, for any other code, image
     * picks that are compressed and uploaded before their URL is stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing, so the later resultCode checks always
        // hold once this passes.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 3 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            if (map == null || map.isEmpty()) {
                return;
            }
            tv_jobTitle.setText(StringUtil.formatNullTo_(map.get("postName")));
            tv_jobTitle.setTag(StringUtil.formatNullTo_(map.get("id")));
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // The job name comes back in the same shape as the job title: postName is shown and id
            // becomes the tag.
            Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
            if (map == null || map.isEmpty()) {
                return;
            }
            tv_jobName.setText(StringUtil.formatNullTo_(map.get("postName")));
            tv_jobName.setTag(StringUtil.formatNullTo_(map.get("id")));
        } else {
            // Every other request code reaches this branch, so it relies on the returned intent
            // carrying a Matisse result; with no paths it returns before any loading indicator is
            // shown.
            if (data != null) {
                List<String> selectedPath = Matisse.obtainPathResult(data);
                if (selectedPath == null || selectedPath.size() == 0) {
                    return;
                }
                showLoading();
                // Images are compressed first and the compressed files are uploaded, with the
                // loading indicator shown until onCompleted stops it.
                ImgCompressHelper.compressImgs(activity, selectedPath, new ImgCompressHelper.OnCompressCompleteListener() {
                    @Override
                    public void OnCompressComplete(List<File> imgs) {
                        ALiUploadHelper.getInstance().asyncUpload(activity, imgs, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> result) {
                                // Only the first uploaded file's "url" is used, since the pickers
                                // above allow one image; the requestCode captured from
                                // onActivityResult decides which field and view receive it.
                                if (result.size() > 0) {
                                    if (requestCode == 1) {
                                        photo = StringUtil.formatNullTo_(objToMap(result.get(0)).get("url"));
                                        GlideUtil.setRoundBmp_fitCenter(activity, photo, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                                    }
                                    if (requestCode == 2) {
                                        faceSample = StringUtil.formatNullTo_(objToMap(result.get(0)).get("url"));
                                        GlideUtil.setRoundBmp_fitCenter(activity, faceSample, R.drawable.default_head, R.drawable.default_head, iv_samples, true);
                                    }
                                }
                            }

                            @Override
                            public void onFail(List<Map> successed, List<Map> failed) {
                                // A failed upload leaves photo or faceSample at its earlier value,
                                // so save sends the previous image URL or an empty string.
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
