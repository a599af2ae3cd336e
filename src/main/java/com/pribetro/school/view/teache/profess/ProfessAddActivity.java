/*
 * Collects one teaching-info record (school year, term, stage, major, subject, session and
 * classes) and posts it to an add or an update endpoint. initData parses the "data" intent extra
 * into cMap and requests the stage list (model code 3). That response decides whether the stage
 * and major rows are shown, and on first load it fills the fields from cMap. Server option lists
 * are cached in modelMap under codes 1 (subject), 2 (session) and 3 (stage). Picking an upstream
 * value clears the downstream caches and fields so they are fetched again with the new filters.
 * College and major come back from other screens through onActivityResult.
 */
package com.pribetro.school.view.teache.profess;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.imgselector.ImgSelector;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupSelectClassName;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.view.setting.ActivitySettingUnit;
import com.pribetro.school.view.setting.lx.ActivitySelectMajor;
import com.pribetro.school.widget.BaseEditText;
import com.pribetro.school.widget.BaseTextView;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProfessAddActivity extends BaseActivity {
    // Assigned by ProfessAddActivity_ViewBinding.
    BaseTextView tvSchool, tvTime, tvType, tvKemuName, tvSessionName, tvClassName;
    ImageView ivSchool, ivTime, ivType, ivKemuName, ivSessionName, ivClassName;
    BaseEditText etRemark;
    private TextView tv_schoolYear;
    private TextView tv_schoolTerm;
    private TextView tv_stage;
    private TextView tv_major;
    private TextView tv_subject;
    private TextView tv_sessionName;
    private TextView tv_classNames;
    private TextView tv_college;
    private LinearLayout ll_xd;
    private LinearLayout ll_zy;
    private PopupSelectClassName popupSelect;
    /**
     * Class list of the currently chosen session, taken from its "classList" entry in selectModel
     * and handed to the multi-select popup.
     */
    private List allClassNames=new ArrayList();//所有班级
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_profess_add);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Save handler. Checks run top to bottom, and the first empty field shows its own hint as
        // a toast and stops the save. Stage and major are checked only while their rows are
        // visible.
        setTitleHeader("任教信息", "保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("".equals(tv_schoolYear.getText().toString().trim())) {
                    ToastUtil.showToast(tv_schoolYear.getHint().toString().trim());
                    return;
                }
                if ("".equals(tv_schoolTerm.getText().toString().trim())) {
                    ToastUtil.showToast(tv_schoolTerm.getHint().toString().trim());
                    return;
                }
                if (ll_xd.getVisibility() == View.VISIBLE && "".equals(tv_stage.getText().toString().trim())) {
                    ToastUtil.showToast(tv_stage.getHint().toString().trim());
                    return;
                }
                if (ll_zy.getVisibility() == View.VISIBLE &&  "".equals(tv_major.getText().toString().trim())) {
                    ToastUtil.showToast(tv_major.getHint().toString().trim());
                    return;
                }
                if ("".equals(tv_subject.getText().toString().trim())) {
                    ToastUtil.showToast(tv_subject.getHint().toString().trim());
                    return;
                }
                if ("".equals(tv_sessionName.getText().toString().trim())) {
                    ToastUtil.showToast(tv_sessionName.getHint().toString().trim());
                    return;
                }
                if ("".equals(tv_classNames.getText().toString().trim())) {
                    ToastUtil.showToast(tv_classNames.getHint().toString().trim());
                    return;
                }
                // postBody is seeded with every cMap entry, so keys this screen does not edit
                // (including "id") are sent back unchanged; the form values below overwrite
                // matching keys.
                Map<String,Object> params=askServer.getPostInfo();
                Map<String,Object> postBody=new HashMap<>();
                postBody.putAll(cMap);
                String url;
                // A record that carried an "id" in the incoming data is updated; otherwise a new
                // one is added.
                if (cMap.get("id") != null) {
                    url="/app/orgMember/teachingInfo/updateTeachingInfo";
                }else{
                    url="/app/orgMember/teachingInfo/addTeachingInfo";
                }
                postBody.put("schoolYear",tv_schoolYear.getText().toString().trim());
                postBody.put("schoolTerm",tv_schoolTerm.getText().toString().trim());
                // Stage is sent even when its row is hidden, in which case it carries whatever
                // text the field holds, possibly empty.
                postBody.put("stage",tv_stage.getText().toString().trim());
                // majorId comes from the tag set by the major selection result or by the prefill
                // from cMap.
                postBody.put("majorId",StringUtil.formatNullTo_(tv_major.getTag()));
                postBody.put("majorName", tv_major.getText().toString().trim());
                postBody.put("subject", tv_subject.getText().toString().trim());
                postBody.put("sessionName", tv_sessionName.getText().toString().trim());
                postBody.put("classNames", tv_classNames.getText().toString().trim());
                requestPostData(params,postBody,url, new RequestData() {
                    @Override
                    public void onObject(Object obj) {
                        ToastUtil.showToast("提交成功");
                        // Reports success to the calling screen before closing.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        });
        tv_college= (TextView) findViewById(R.id.tv_college);
        ll_xd=(LinearLayout) findViewById(R.id.ll_xd);
        ll_zy= (LinearLayout) findViewById(R.id.ll_zy);
        tv_schoolYear = (TextView) findViewById(R.id.tv_schoolYear);
        tv_schoolTerm = (TextView) findViewById(R.id.tv_schoolTerm);
        tv_stage = (TextView) findViewById(R.id.tv_stage);
        tv_major = (TextView) findViewById(R.id.tv_major);
        tv_subject = (TextView) findViewById(R.id.tv_subject);
        tv_sessionName = (TextView) findViewById(R.id.tv_sessionName);
        tv_classNames = (TextView) findViewById(R.id.tv_classNames);
        // College name and id start from values stored in spUtil rather than from the incoming
        // record.
        tv_college.setText(spUtil.getValue("unitNameTwo",""));
        tv_college.setTag(spUtil.getValue("collegeIdTwo",""));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_college,true);
        setClickListener(tv_schoolYear,true);
        setClickListener(tv_classNames,true);
        setClickListener(tv_schoolTerm,true);
        setClickListener(tv_stage,true);
        setClickListener(tv_major,true);
        setClickListener(tv_subject,true);
        setClickListener(tv_sessionName,true);
        setClickListener(tv_classNames,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
    /**
     * Record being edited, parsed from the "data" extra; also used by the stage callback to
     * prefill fields on first load.
     */
    private Map cMap;
    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // For current year N the default school year reads "N-(N+1)", matching the first entry of
        // the year picker.
        year = Calendar.getInstance().get(Calendar.YEAR);
        tv_schoolYear.setText(year+"-"+(year+1));
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        // modelMap is still empty here, so this always fetches; the callback sets row visibility
        // and then copies cMap into the fields.
        getModel(3,tv_stage);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent=new Intent();
        List list=new ArrayList();
        switch (v.getId()){
            case R.id.tv_college://选择学院
                intent.setClass(activity,ActivitySettingUnit.class);
                intent.putExtra("type","0");
                startActivityForResult(intent,3);
                break;
            case R.id.tv_schoolYear://学年
                // Seven options counting back from the current one: for year N they run "N-(N+1)",
                // "(N-1)-N" … "(N-6)-(N-5)".
                for (int i = 0; i <7 ; i++) {
                    list.add(year-i+"-"+(year+1-i));
                }
                selectType(list,tv_schoolYear);
                break;
            case R.id.tv_schoolTerm://学期
                list.add("第一学期");
                list.add("第二学期");
                list.add("第三学期");
                selectType(list,tv_schoolTerm);
                break;
            case R.id.tv_stage://学段
                // When the stage list is cached this opens the picker; otherwise it refetches,
                // which resets downstream fields and does not open a picker.
                getModel(3,tv_stage);
                break;
            case R.id.tv_major://专业
                // The major screen is given the chosen stage, so a stage is required whenever the
                // stage row is visible.
                if (ll_xd.getVisibility() == View.VISIBLE && "".equals(tv_stage.getText().toString().trim())) {
                    ToastUtil.showToast("请先选择学段");
                    return;
                }
                intent.setClass(activity, ActivitySelectMajor.class);
                intent.putExtra("stage",tv_stage.getText().toString().trim());
                // Request code 1 is handled in onActivityResult, which stores the major and clears
                // subject and session data.
                startActivityForResult(intent,1);
                break;
            case R.id.tv_subject://选择科目
                getModel(1,tv_subject);
                break;
            case R.id.tv_sessionName://选择班级
                getModel(2,tv_sessionName);
                break;
            case R.id.tv_classNames://多选班级
                // The class popup draws from allClassNames, which is only filled once a session
                // has been picked.
                if ("".equals(tv_sessionName.getText().toString().trim())) {
                    ToastUtil.showToast(tv_sessionName.getHint().toString().trim());
                    return;
                }
                // The popup is created once and reused; its listener writes the joined
                // "classNames" value from the popup's result map.
                if (popupSelect == null) {
                    popupSelect = new PopupSelectClassName(activity);
                    popupSelect.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(View parentView, Map otherData) {
                            tv_classNames.setText(StringUtil.formatNullTo_(otherData.get("classNames")));
                        }
                    });
                }
                popupSelect.toShow(0,allClassNames);
                break;
            case R.id.tv_teachName://选择老师
                intent.setClass(activity,ActivitySelectMechanismPeople.class);
                intent.putExtra("type",6);
                intent.putExtra("isInput",1);
                startActivityForResult(intent,2);
                break;
            case R.id.iv_photo://添加照片
                ImgSelector.select(activity, EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP),
                        true, true, false, 1, 1001);
                break;
        }
    }
    /**
     * Fetches the list for a model code only when the cache holds nothing for it, otherwise goes
     * straight to the picker. Subject (1) and session (2) requests need stage and major when those
     * rows are visible and pass them as filters; subject also sends the stored unit type.
     */
    private void getModel(final Integer model, final TextView tv){
        // An empty list counts as missing, so caches emptied by clear() elsewhere force a refetch
        // on the next tap.
        if (modelMap.get(model)==null||modelMap.get(model).size()==0) {
            Map<String,Object> params=askServer.getPostInfo();
            String url="";
            switch (model){
                case 1:
                    if (ll_xd.getVisibility() == View.VISIBLE) {
                        // Returning here skips the request entirely, so nothing is cached and the
                        // next tap tries again.
                        if ("".equals(tv_stage.getText().toString().trim())) {
                            ToastUtil.showToast("请先选择学段");
                            return;
                        }
                        params.put("stage", tv_stage.getText().toString().trim());
                    }
                    if (ll_zy.getVisibility() == View.VISIBLE ) {
                        if ("".equals(tv_major.getText().toString().trim())){
                            ToastUtil.showToast("请先选择专业");
                            return;
                        }
                        params.put("majorId", StringUtil.formatNullTo_(tv_major.getTag()));
                    }
                    params.put("unitType", spUtil.getValue("unitTypeTwo", ""));
                    url="/app/teachEvaluate/eduCommon/getExamSubject";
                    break;
                case 2:
                    if (ll_xd.getVisibility() == View.VISIBLE) {
                        if ("".equals(tv_stage.getText().toString().trim())) {
                            ToastUtil.showToast("请先选择学段");
                            return;
                        }
                        params.put("stage", tv_stage.getText().toString().trim());
                    }
                    if (ll_zy.getVisibility() == View.VISIBLE ) {
                        if ("".equals(tv_major.getText().toString().trim())){
                            ToastUtil.showToast("请先选择专业");
                            return;
                        }
                        params.put("majorId", StringUtil.formatNullTo_(tv_major.getTag()));
                    }
                    url="/app/baseData/gradeClass/getCollegeGradeClass";
                    break;
                case 3:
                    url="/app/info/college/getCollegeStage";
                    break;
            }
            showLoading();
            requestGetData(params, url, new RequestData() {
                @Override
                public void onObject(Object obj) {
                    // The stage response is not opened in a picker; it reconfigures the form
                    // instead.
                    if (tv == tv_stage) {
                        // Read before any put below, so it stays true until a stage list has been
                        // stored. If the server reports no stage, nothing is stored and a later
                        // stage fetch prefills from cMap again.
                        boolean firstLoad = !modelMap.containsKey(model);
                        // isHaveStage "1" shows the stage row; the major row also appears only
                        // when the stored unitTypeTwo is "1".
                        if ("1".equals(StringUtil.formatNullTo_(objToMap(obj).get("isHaveStage")))) {//检测是否显示学段出现专业
                            List list = objToList(objToMap(obj).get("stage"));
                            if (list.size() > 0) {
                                // Preselects the first stage so subject and session lookups have a
                                // filter without a manual pick.
                                tv_stage.setText(StringUtil.formatNullTo_(list.get(0)));
                            }
                            modelMap.put(model, list);
                            ll_xd.setVisibility(View.VISIBLE);
                            if ("1".equals(spUtil.getValue("unitTypeTwo", ""))) {
                                ll_zy.setVisibility(View.VISIBLE);
                            }else{
                                ll_zy.setVisibility(View.GONE);
                            }
                        }else{
                            ll_xd.setVisibility(View.GONE);
                            ll_zy.setVisibility(View.GONE);
                        }
                        // Subject and session lists depend on stage, so their caches and all
                        // downstream fields are reset.
                        if (modelMap.get(1)!=null) modelMap.get(1).clear();
                        if (modelMap.get(2)!=null) modelMap.get(2).clear();
                        tv_major.setText("");
                        tv_subject.setText("");
                        tv_classNames.setText("");
                        tv_sessionName.setText("");
                        // Runs after the reset so the edited record's values win over the
                        // preselected stage and the blanks above.
                        if (firstLoad && cMap != null) {
                            tv_schoolYear.setText(StringUtil.formatNullTo_(cMap.get("schoolYear")));
                            tv_schoolTerm.setText(StringUtil.formatNullTo_(cMap.get("schoolTerm")));
                            tv_stage.setText(StringUtil.formatNullTo_(cMap.get("stage")));
                            tv_major.setText(StringUtil.formatNullTo_(cMap.get("majorName")));
                            tv_major.setTag(StringUtil.formatNullTo_(cMap.get("majorId")));
                            tv_subject.setText(StringUtil.formatNullTo_(cMap.get("subject")));
                            tv_sessionName.setText(StringUtil.formatNullTo_(cMap.get("sessionName")));
                            tv_classNames.setText(StringUtil.formatNullTo_(cMap.get("classNames")));
                        }
                    }else{
                        // An empty response stores an empty list and shows no picker, and the next
                        // tap fetches again.
                        modelMap.put(model, objToList(obj));
                        if (modelMap.get(model).size() > 0) {
                            selectModel(model, tv);
                        }
                    }
                }
            });
        } else {
            selectModel(model, tv);
        }
    }
    /**
     * Builds the picker's display strings from the cached list. Session items are maps shown by
     * their "sessionName"; other items are shown as they are.
     */
    private void selectModel(final Integer model, final TextView tv) {
        final List strList = new ArrayList();
        if (null ==modelMap.get(model)||modelMap.get(model).size()==0) {
            return;
        }
        for(Object obj:modelMap.get(model)){
            if (tv==tv_sessionName) {
                strList.add(objToMap(obj).get("sessionName"));
            } else{
                strList.add(obj);
            }
        }
        WheelPickerHelper helper=new WheelPickerHelper();
        helper.showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                // options1 indexes both strList and the cached list, which line up because strList
                // is built in the same order.
                tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
                tv.setTag(objToMap(modelMap.get(model).get(options1)).get("id"));
                if (tv == tv_sessionName) {//班级类型
                    // A new session replaces the class source and clears classes chosen under the
                    // previous session.
                    allClassNames = objToList(objToMap(modelMap.get(model).get(options1)).get("classList"));
                    tv_classNames.setText("");
                } else if (tv==tv_subject) {
                    if (modelMap.get(2)!=null) modelMap.get(2).clear();
                    tv_sessionName.setText("");
                    tv_classNames.setText("");
                }else if (tv == tv_stage) {
                    // A new stage invalidates both subject and session lists and their fields.
                    if (modelMap.get(1)!=null) modelMap.get(1).clear();
                    if (modelMap.get(2)!=null) modelMap.get(2).clear();
                    tv_subject.setText("");
                    tv_sessionName.setText("");
                    tv_classNames.setText("");
                }
            }
        });
    }
    /**
     * Fixed-list picker for year and term; the tag keeps the chosen index, e.g. "第二学期" stores 1.
     */
    private void selectType(final List list, final TextView tv) {
        WheelPickerHelper helper=new WheelPickerHelper();
        helper.showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View view) {
                tv.setText(list.get(options1).toString());
                tv.setTag(options1);
            }
        });
    }
    int year;
    /**
     * Cached option lists keyed by model code: 1 subject, 2 session, 3 stage.
     */
    Map<Integer,List> modelMap=new HashMap<>();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the form untouched.
        if (resultCode== RESULT_OK){
            switch (requestCode){
                case 3:
                    // A new college empties all three caches and every dependent field; the next
                    // stage, subject or session tap refetches. Row visibility keeps its last state
                    // until the stage list is fetched again.
                    Map map= JsonHelper.getInstance().jsonToMap(data.getStringExtra("data"));
                    tv_college.setText(StringUtil.formatNullTo_(map.get("name")));
                    tv_college.setTag(StringUtil.formatNullTo_(map.get("id")));
                    if (modelMap.get(1)!=null) modelMap.get(1).clear();
                    if (modelMap.get(2)!=null) modelMap.get(2).clear();
                    if (modelMap.get(3)!=null) modelMap.get(3).clear();
                    tv_stage.setText("");
                    tv_major.setText("");
                    tv_subject.setText("");
                    tv_classNames.setText("");
                    tv_sessionName.setText("");
                    break;
                case 1:
                    if (data==null) return;
                    // Major name and id come from the "facultyName" and "id" extras; subject and
                    // session depend on the major, so they are cleared.
                    tv_major.setText(data.getStringExtra("facultyName"));
                    tv_major.setTag(data.getStringExtra("id"));
                    if (modelMap.get(1)!=null) modelMap.get(1).clear();
                    if (modelMap.get(2)!=null) modelMap.get(2).clear();
                    tv_subject.setText("");
                    tv_classNames.setText("");
                    tv_sessionName.setText("");
                    break;
            }
        }
    }


}
