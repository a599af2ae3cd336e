/*
 * Shows a form for adding or editing one family member of an employee and posts it to the server.
 * initData picks the mode. When the intent's "data" JSON parses to a map, cMap holds it, getData
 * loads the full record into the views, and saving posts to the update endpoint. Otherwise saving
 * posts to the add endpoint with the intent's "id" extra as empId. Picker-backed fields keep their
 * display text in the view and the server code in the view's tag, and the save handler reads both
 * back; pickers, the member chooser, the job screens and image upload all write into those same
 * views and into photo and faceSample, so whichever writes last is what gets saved.
 */
package com.pribetro.school.view.setting.lx;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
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

public class ActivityBasicInformationFamilyMembers extends BaseActivity {
    private ImageView iv_photo;
    private ImageView iv_samples;
    /**
     * Image URLs sent as faceSample and imageUrl on save; they start empty, so a record saved
     * without choosing or loading an image posts empty strings for both.
     */
    private String faceSample = "";
    private String photo = "";
    private EditText et_college;
    private EditText et_name;
    private EditText et_telephone;
    private EditText et_identityNo;
    private TextView tv_sex;
    private TextView tv_birthday;
    private TextView tv_peoples;
    private TextView tv_nation;
    private TextView tv_nativePlace;
    private TextView tv_jobName;
    private TextView tv_jobTitle;
    private TextView tv_relation;
    private CheckBox cb_college;
    private RadioGroup rg_type;
    private LinearLayout ll_lb;
    private TextView tv_open;
    private TextView tv_identityNo_xing;
    /**
     * Null in add mode; in edit mode it holds the record passed in and, after getData, the fields
     * fetched from the server, and the update request starts from a copy of it.
     */
    private Map cMap;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_basic_information_family_members);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title-bar action validates in a fixed order and stops at the first failure with a
        // toast: name, then the ID number only when cb_college is checked, then relation.
        setTitleParams("家属基本信息", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("".equals(et_name.getText().toString().trim())){
                    ToastUtil.showToast("请输入姓名");
                    return;
                }
                if(cb_college.isChecked()){
                    if("".equals(et_identityNo.getText().toString().trim())){
                        ToastUtil.showToast("请输入身份证号");
                        return;
                    }else if(et_identityNo.getText().toString().trim().length()!=18){
                        ToastUtil.showToast("身份证号格式不正确");
                        return;
                    }
                }
                if("".equals(tv_relation.getText().toString().trim())){
                    ToastUtil.showToast("请选择关系");
                    return;
                }
                // postInfo supplies the base request parameters and the collegeId copied into the
                // body below.
                Map postInfo = askServer.getPostInfo();
                Map map=new HashMap();
                String url="";
                // Copying cMap first keeps every field from the loaded record, such as its id, so
                // the puts below only overwrite what the form edits.
                if(cMap!=null){
                    map.putAll(cMap);
                    url="/app/orgMember/empFamily/update";
                }else{
                    map.put("empId",getIntent().getStringExtra("id"));
                    url="/app/orgMember/empFamily/add";
                }
                // Flags are sent as numbers: isSameUnit is 1 when the box is checked, otherwise 0,
                // and familyType is 1 when rb_1 is checked, otherwise 2.
                map.put("isSameUnit",cb_college.isChecked()?1:0);
                map.put("collegeId",postInfo.get("collegeId"));
                map.put("unitName",et_college.getText().toString().trim());
                map.put("familyType",rg_type.getCheckedRadioButtonId()==R.id.rb_1?1:2);
                // et_name only gets a tag when a member was picked through tv_open, so that id
                // wins; otherwise the familyId already copied from cMap is kept, or null becomes
                // whatever formatNullTo_ returns.
                map.put("familyId", et_name.getTag()!=null?StringUtil.formatNullTo_(et_name.getTag()):StringUtil.formatNullTo_(map.get("familyId")));
                // Sex is sent from the tag, which every writer in this class sets as 0 for the
                // male label and 1 for the female label; the visible text is not sent.
                map.put("sex",StringUtil.formatNullTo_(tv_sex.getTag()));
                map.put("name",et_name.getText().toString().trim());
                map.put("telephone",et_telephone.getText().toString().trim());
                map.put("birthday",tv_birthday.getText().toString().trim());
                map.put("identityNo",et_identityNo.getText().toString().trim());
                map.put("country", StringUtil.formatNullTo_(tv_nation.getTag()));
                map.put("peoples", StringUtil.formatNullTo_(tv_peoples.getTag()));
                // Native place has no tag and is sent as the joined text from the address picker.
                map.put("nativePlace",tv_nativePlace.getText().toString().trim());

                map.put("imageUrl", photo);
                map.put("faceSample", faceSample);
                map.put("jobName",tv_jobName.getText().toString().trim());
                map.put("jobNameCode",StringUtil.formatNullTo_(tv_jobName.getTag()));
                map.put("jobTitle",tv_jobTitle.getText().toString().trim());
                map.put("jobTitleCode",StringUtil.formatNullTo_(tv_jobTitle.getTag()));
                map.put("relationCode",StringUtil.formatNullTo_(tv_relation.getTag()));
                // On success the caller gets RESULT_OK and this screen closes; on failure nothing
                // here runs, so the form stays as typed.
                requestPostData(postInfo, map, url, new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("保存成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        // These lookups run after setTitleParams, which is fine because the save handler reads the
        // views only when tapped.
        cb_college = ((CheckBox) findViewById(R.id.cb_college));
        rg_type = ((RadioGroup) findViewById(R.id.rg_type));
        et_college = ((EditText) findViewById(R.id.et_college));
        tv_jobName = ((TextView) findViewById(R.id.tv_jobName));
        tv_jobTitle = ((TextView) findViewById(R.id.tv_jobTitle));
        tv_relation = ((TextView) findViewById(R.id.tv_relation));
        tv_open = ((TextView) findViewById(R.id.tv_open));

        iv_samples = ((ImageView) findViewById(R.id.iv_samples));
        iv_photo = ((ImageView) findViewById(R.id.iv_photo));
        et_name = ((EditText) findViewById(R.id.et_name));
        et_identityNo = ((EditText) findViewById(R.id.et_identityNo));
        et_telephone = ((EditText) findViewById(R.id.et_telephone));
        tv_sex = ((TextView) findViewById(R.id.tv_sex));
        tv_birthday = ((TextView) findViewById(R.id.tv_birthday));
        tv_peoples = ((TextView) findViewById(R.id.tv_peoples));
        tv_nation = ((TextView) findViewById(R.id.tv_nation));
        tv_nativePlace = ((TextView) findViewById(R.id.tv_nativePlace));
        ll_lb = ((LinearLayout) findViewById(R.id.ll_lb));
        tv_identityNo_xing = ((TextView) findViewById(R.id.tv_identityNo_xing));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each view registered here has a matching case in onClick below.
        setClickListener(cb_college, true);
        setClickListener(tv_jobTitle, true);
        setClickListener(tv_jobName, true);
        setClickListener(tv_relation, true);
        setClickListener(iv_photo, true);
        setClickListener(iv_samples, true);
        setClickListener(tv_birthday, true);
        setClickListener(tv_nation, true);
        setClickListener(tv_nativePlace, true);
        setClickListener(tv_peoples, true);
        setClickListener(tv_sex, true);
        setClickListener(tv_open, true);
        et_identityNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // With 18 characters the sex and birthday are derived; for example, a digit 3 at
                // index 16 is odd, giving the male label and tag 0, and characters 6 to 13 reading
                // 19850312 become the birthday 1985-03-12.
                String idNum = et_identityNo.getText().toString().trim();
                if (idNum.length() == 18) {
                    //第17位为偶数是女，奇数是男
                    if(Integer.valueOf(Integer.parseInt(idNum.subSequence(16, 17)+"")%2)==0){
                        tv_sex.setText("女");
                        tv_sex.setTag(1);
                    }else{
                        tv_sex.setText("男");
                        tv_sex.setTag(0);
                    }
                    // This overwrites any date chosen with the date picker, so typing a full ID
                    // number last decides the birthday.
                    tv_birthday.setText(idNum.subSequence(6, 10)+"-"+idNum.subSequence(10, 12)+"-"+idNum.subSequence(12, 14));
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        parseAreaData();
        // A missing or unparseable "data" extra leaves cMap null, which puts the screen in add
        // mode.
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if(cMap!=null){
            getData();
        }
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        // The record is fetched by the id from the passed-in map, not from the intent's "id"
        // extra, which is used only when adding.
        postInfo.put("famId",cMap.get("id"));
        requestGetData(postInfo, "/app/orgMember/empFamily/getById", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map=objToMap(object);
                // Merging the response into cMap means the later update request carries every
                // field the server returned, not only those shown here.
                cMap.putAll(map);
                // setChecked does not run the onClick branch, so only the two views shown here
                // change visibility; et_college and tv_sex keep their default enabled state.
                if("1".equals(StringUtil.formatNullTo_(map.get("isSameUnit")))){
                    cb_college.setChecked(true);
                    ll_lb.setVisibility(View.VISIBLE);
                    tv_open.setVisibility(View.VISIBLE);
                }
                et_name.setText(StringUtil.formatNullTo_(map.get("name")));
                // Any sex value other than "1", including a missing one, shows the male label.
                tv_sex.setText("1".equals(StringUtil.formatNullTo_(map.get("sex")))?"女":"男");
                tv_sex.setTag(map.get("sex"));
                tv_birthday.setText(StringUtil.formatNullTo_(map.get("birthday")));
                et_telephone.setText(StringUtil.formatNullTo_(map.get("telephone")));
                // Setting the ID text fires the text watcher, so an 18-character number replaces
                // the sex and birthday set just above with values derived from it.
                et_identityNo.setText(StringUtil.formatNullTo_(map.get("identityNo")));
                tv_nativePlace.setText(StringUtil.formatNullTo_(map.get("nativePlace")));

                et_college.setText(StringUtil.formatNullTo_(map.get("unitName")));
                tv_relation.setText(StringUtil.formatNullTo_(map.get("relation")));
                tv_relation.setTag(map.get("relationCode"));
                tv_jobName.setText(StringUtil.formatNullTo_(map.get("jobName")));
                tv_jobName.setTag(map.get("jobNameCode"));
                tv_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobTitle")));
                tv_jobTitle.setTag(map.get("jobTitleCode"));
                tv_nation.setText(StringUtil.formatNullTo_(map.get("countryName")));
                tv_nation.setTag(StringUtil.formatNullTo_(map.get("country")));
                tv_peoples.setText(StringUtil.formatNullTo_(map.get("peoplesName")));
                tv_peoples.setTag(StringUtil.formatNullTo_(map.get("peoples")));
                photo = StringUtil.formatNullTo_(map.get("imageUrl"));
                GlideUtil.setRoundBmp_fitCenter(activity, photo, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                faceSample = StringUtil.formatNullTo_(map.get("faceSample"));
                GlideUtil.setRoundBmp_fitCenter(activity, faceSample, R.drawable.default_head, R.drawable.default_head, iv_samples, true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // setCompoundDrawables draws nothing unless bounds are set, so the bounds are taken from
        // the drawable's minimum size before it is used for tv_sex.
        Drawable drawable = getResources().getDrawable(R.drawable.nav_btn);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置边界
        switch (v.getId()) {
            case R.id.cb_college:
                // The click has already toggled the box, so isChecked reports the new state.
                // Checking fills and locks the unit name from the stored "unitNameTwo" value,
                // shows the extra section and the chooser, and locks sex, which the ID number or
                // relation then sets; unchecking reverses each step and clears the unit name.
                if(cb_college.isChecked()){
                    et_college.setText(spUtil.getValue("unitNameTwo",""));
                    et_college.setEnabled(false);
                    ll_lb.setVisibility(View.VISIBLE);
                    tv_open.setVisibility(View.VISIBLE);
                    tv_identityNo_xing.setVisibility(View.VISIBLE);
                    tv_sex.setEnabled(false);
                    tv_sex.setCompoundDrawables(null, null, drawable, null);
                }else{
                    tv_sex.setEnabled(true);
                    tv_identityNo_xing.setVisibility(View.GONE);
                    et_college.setText("");
                    et_college.setEnabled(true);
                    ll_lb.setVisibility(View.GONE);
                    tv_open.setVisibility(View.GONE);
                    tv_sex.setCompoundDrawables(null, null, null, null);
                }
                break;
            case R.id.tv_open:
                Intent intent1 = new Intent();
                intent1.setClass(activity, ActivitySelectMechanismPeople.class);
                // The chooser gets type 2 when rb_1 is selected, otherwise 6; its result comes
                // back as request code 1.
                if (rg_type.getCheckedRadioButtonId() == R.id.rb_1) {
                    intent1.putExtra("type", 2);
                } else {
                    intent1.putExtra("type", 6);
                }
                intent1.putExtra("isInput", 1);
                startActivityForResult(intent1, 1);
                break;
            case R.id.tv_relation:
                // Relation and the tv_peoples field share one config lookup, keyed by the model
                // numbers 37 and 2.
                getModel(37,tv_relation);
                break;
            case R.id.tv_program:
                startActivityForResult(new Intent(activity, ActivitySelectMajor.class), 10);
                break;
            // Both job fields open the same screen, told apart by the "content" extra and by
            // request codes 3 and 4, which onActivityResult handles separately.
            case R.id.tv_jobTitle:
                Intent intent = new Intent(activity, ActivityTitlePostTypeSetting.class);
                intent.putExtra("isSelect", 1);
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_jobName:
                intent = new Intent(activity, ActivityTitlePostTypeSetting.class);
                intent.putExtra("isSelect", 1);
                intent.putExtra("content", 1);
                startActivityForResult(intent, 4);
                break;
            case R.id.iv_samples:
                // The two image views differ only by request code: 502 fills faceSample and 501
                // fills photo once the upload finishes.
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 502);
                break;
            case R.id.iv_photo:
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP), true, true, false, 1, 501);
                break;
            case R.id.tv_birthday:
                showDatePicker(tv_birthday);
                break;
            case R.id.tv_sex:
                // List order matters: selectType stores the index as the tag, so the male label
                // gets 0 and the female label gets 1, matching the tags used elsewhere.
                List arr=new ArrayList<>();
                arr.add("男");
                arr.add("女");
                selectType(arr,tv_sex);
                break;
            case R.id.tv_peoples:
                getModel(2,tv_peoples);
                break;
            case R.id.tv_nation:
                getNations();
                break;
            case R.id.tv_nativePlace:
                showAddressPicker(tv_nativePlace);
                break;
        }
    }
    /**
     * Caches config lists per model number for this screen's lifetime, so each model is fetched at
     * most once unless the server returns an empty list.
     */
    Map<Integer,List> modelMap=new HashMap<>();
    private void getModel(Integer model,TextView tv) {
        // An empty cached list counts as missing, so an empty response shows no picker and the
        // next tap asks the server again.
        if(modelMap.get(model)==null||modelMap.get(model).size()==0){
            Map postInfo = askServer.getPostInfo();
            postInfo.put("model", model);
            showLoading();
            requestGetData(postInfo, "/common/config/getConfigDetailByModel", new RequestData() {
                @Override
                public void onObject(Object object) {
                    modelMap.put(model,objToList(object));
                    if(modelMap.get(model).size()>0){
                        selectModel(model,tv);
                    }
                }
            });
        }else{
            selectModel(model,tv);
        }
    }
    private void selectModel(Integer model,TextView tv) {
        List strList=new ArrayList<>();
        // Labels come from each entry's "value" and keep the list's order, so a picked index maps
        // straight back to the same entry for its "key".
        for(Object object:modelMap.get(model)){
            strList.add(objToMap(object).get("value"));
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
                tv.setTag(objToMap(modelMap.get(model).get(options1)).get("key"));
                // Picking a relation also sets sex from its key: keys 2, 4, 6, 8, 10, 13, 14, 16
                // and 18 give the female label with tag 1, and any other key gives the male label
                // with tag 0; for example, key "4" gives tag 1 and key "3" gives tag 0.
                if(tv==tv_relation){
                    switch (StringUtil.formatNullTo_(objToMap(modelMap.get(model).get(options1)).get("key"))){
                        case "2":
                        case "4":
                        case "6":
                        case "8":
                        case "10":
                        case "13":
                        case "14":
                        case "16":
                        case "18":
                            tv_sex.setText("女");
                            tv_sex.setTag(1);
                            break;
                        default:
                            tv_sex.setText("男");
                            tv_sex.setTag(0);
                    }
                }
            }
        });
    }
    //选择日期
    private void showDatePicker(TextView textView) {
        inputManager.hideSoftInput(100);
        // The selectable range runs from 1 January 1900 to the current time, so a future date
        // cannot be picked.
        Calendar startDate = Calendar.getInstance();
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        new WheelPickerHelper().showTimePicker(activity, startDate, endDate, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the date part is kept, for example 1985-03-12, which is the same format the
                // ID watcher writes.
                String typeStartTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                textView.setText(typeStartTime);
            }
        });
    }
    private void selectType(List arr,TextView textView) {
        new WheelPickerHelper().showOnePicker(activity, arr, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                textView.setText(arr.get(options1).toString());
                // The tag is the picked index, so it only has meaning for a list whose positions
                // are the codes themselves, like the sex list above.
                textView.setTag(options1);
            }
        });
    }
    /**
     * Nation list cache, filled from the first non-empty response; the picker shows each entry's
     * "name" and stores its "id" as the tag on tv_nation.
     */
    List nations=new ArrayList<>();
    private void getNations() {
        if(nations==null||nations.size()==0){
            Map postInfo = askServer.getPostInfo();
            requestGetData(postInfo, "/social/college/getAllNation", new RequestData() {
                @Override
                public void onObject(Object object) {
                   // Clearing first keeps the cache from holding a repeated list if a second
                   // request finishes.
                   nations.clear();
                   nations.addAll(objToList(object));
                    if(nations.size()>0){
                        selectNations();
                    }
                }
            });
        }else{
            selectNations();
        }
    }
    private void selectNations() {
        List strList=new ArrayList<>();
        for(Object object:nations){
            strList.add(objToMap(object).get("name"));
        }
        new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv_nation.setText(StringUtil.formatNullTo_(strList.get(options1)));
                tv_nation.setTag(objToMap(nations.get(options1)).get("id"));
            }
        });
    }

    /**
     * Province, city and district lists for the address picker; they stay null until parseAreaData
     * succeeds.
     */
    private List options1Items;
    private List options2Items;
    private List options3Items;
    //解析地区
    private void parseAreaData() {
        // Parsing starts from initData, so the address picker may be opened before it finishes.
        new ParsePickerData(activity, new ParsePickerData.ParseDataListener() {
            @Override
            public void onSuccess(List<String> options1Items, List<List<String>> options2Items, List<List<List<String>>> options3Items, List<Map> dataList) {
                ActivityBasicInformationFamilyMembers.this.options1Items = options1Items;
                ActivityBasicInformationFamilyMembers.this.options2Items = options2Items;
                ActivityBasicInformationFamilyMembers.this.options3Items = options3Items;
            }

            // On failure the lists stay null and each tap on native place only shows the loading
            // toast.
            @Override
            public void onFailed() {

            }
        }).start();
    }

    private void showAddressPicker(TextView tv) {
        if (options1Items != null && options2Items != null && options3Items != null) {
            new WheelPickerHelper().showThreePicker(activity, options1Items, options2Items, options3Items, false, false, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    String[] result = new WheelPickerHelper().getThreeCombinedResult(options1Items, options2Items, options3Items, options1, option2, options3, v);
                    // The three picked levels are joined with hyphens, for example A-B-C, and only
                    // this text is saved.
                    tv.setText(result[0]+"-"+result[1]+"-"+result[2]);
                }
            });
        } else {
            ToastUtil.showToast("地区数据加载中...");
        }
    }




    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, leaving the form unchanged.
        if (resultCode == RESULT_OK){
            if (requestCode == 1) {
                // Result 1 comes from the member chooser and fills most fields from the picked
                // member.
                Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                if (map == null) return;
                et_name.setText(StringUtil.formatNullTo_(map.get("name")));
                // The memberId tag is what the save handler sends as familyId.
                et_name.setTag(map.get("memberId"));
                // Setting the ID text fires the watcher, so a picked member's sex and birthday
                // come from an 18-character ID number rather than from this map.
                et_identityNo.setText(StringUtil.formatNullTo_(map.get("identityNo")));
                tv_peoples.setText(StringUtil.formatNullTo_(map.get("peoplesName")));
                tv_peoples.setTag(map.get("peoples"));
                tv_nation.setText(StringUtil.formatNullTo_(map.get("nation")));
                tv_nation.setTag(map.get("nationId"));
                tv_nativePlace.setText(StringUtil.formatNullTo_(map.get("nativePlace")));
                tv_jobTitle.setText(StringUtil.formatNullTo_(map.get("jobTitle")));
                tv_jobTitle.setTag(map.get("jobTitleCode"));
                tv_jobName.setText(StringUtil.formatNullTo_(map.get("jobName")));
                tv_jobName.setTag(map.get("jobNameCode"));
                et_telephone.setText(StringUtil.formatNullTo_(map.get("telephone")));
                // The photo comes from the member's largeImageUrl; faceSample is left unchanged.
                photo = StringUtil.formatNullTo_(map.get("largeImageUrl"));
                GlideUtil.setRoundBmp_fitCenter(activity, photo, R.drawable.default_head, R.drawable.default_head, iv_photo, true);
            }else if(requestCode==3){
                // Codes 3 and 4 read the same fields, postName for the text and id for the tag,
                // and ignore an empty result.
                if(data==null)return;
                Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                if(map!=null&&!map.isEmpty()){
                    tv_jobTitle.setText(StringUtil.formatNullTo_(map.get("postName")));
                    tv_jobTitle.setTag(StringUtil.formatNullTo_(map.get("id")));
                }
            }else if(requestCode==4){
                if(data==null)return;
                Map map = JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                if(map!=null&&!map.isEmpty()){
                    tv_jobName.setText(StringUtil.formatNullTo_(map.get("postName")));
                    tv_jobName.setTag(StringUtil.formatNullTo_(map.get("id")));
                }
            }else {
                // Every other request code is handled as an image pick. The selected paths are
                // compressed and uploaded, and the URL of the first uploaded file is stored by
                // code: 501 sets photo and 502 sets faceSample.
                if (data == null) return;
                List<String> selected = Matisse.obtainPathResult(data);
                if (selected == null || selected.size() == 0) return;
                showLoading();
                ImgCompressHelper.compressImgs(activity, selected, new ImgCompressHelper.OnCompressCompleteListener() {

                    @Override
                    public void OnCompressComplete(List<File> files) {
                        // Loading is stopped in onCompleted, which runs after success and after
                        // failure alike.
                        ALiUploadHelper.getInstance().asyncUpload(activity, files, ALiUploadHelper.bucketName, null, new ALiUploadHelper.OSSListResultListener() {
                            @Override
                            public void onSuccess(List<Map> files) {
                                // An empty upload result leaves both image fields as they were.
                                if (files.size() > 0) {
                                    if (requestCode == 501) {
                                        photo = StringUtil.formatNullTo_(objToMap(files.get(0)).get("url"));
                                        GlideUtil.setRoundBmp_fitCenter(activity, photo, R.drawable.default_head, R.drawable.default_head, iv_photo, true);

                                    }
                                    if (requestCode == 502) {
                                        faceSample = StringUtil.formatNullTo_(objToMap(files.get(0)).get("url"));
                                        GlideUtil.setRoundBmp_fitCenter(activity, faceSample, R.drawable.default_head, R.drawable.default_head, iv_samples, true);
                                    }
                                }
                            }

                            @Override
                            public void onFail(List<Map> successFileList, List<Map> failFileList) {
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
