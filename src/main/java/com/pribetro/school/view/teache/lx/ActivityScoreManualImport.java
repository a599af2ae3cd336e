/*
 * Hand entry of one exam's scores for a class: the teacher picks a school, school year, exam,
 * level, region or joint-exam schools, branch, subject and dates, and the loaded student list is
 * posted to the server on save. Click handlers in onClick either open a local wheel picker
 * (selectType, showDatePicker), fetch server options through getModel (cached in modelMap and
 * shown by selectModel), or start another screen whose answer comes back in onActivityResult by
 * request code. Choices are stored in the TextViews themselves, as text plus tags, and in the
 * region fields, and both the save handler and getManualImportClassStudent read them back from
 * there. Picking a subject loads the students into the shared list that the adapter shows and that
 * the save sends as examScores.
 */
package com.pribetro.school.view.teache.lx;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.popup.PopupProvinceCityArea;
import com.pribetro.school.popup.PopupSelectTwoString;
import com.pribetro.school.util.DateUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.kebiao.ActivitySelectClass;
import com.pribetro.school.view.teache.ActivityParts;
import com.pribetro.school.view.teache.adapter.AdapterStudentAchievement;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//手工录入
public class ActivityScoreManualImport extends BaseActivity{
    /**
     * Cache of option lists fetched by getModel, keyed by model number (1 exam names, 2 regions, 3
     * subjects). A present, non-empty entry is reused without a request. Entries 1 and 3 depend on
     * the chosen school and are dropped when the school changes.
     */
    Map<Integer,List> modelMap=new HashMap<>();

    /**
     * Region codes and names filled by the province/city/county popup callback and sent with the
     * save; they stay empty strings until a region is picked.
     */
    private String province="";//省
    private String provinceName="";//省
    private String city="";//市
    private String cityName="";//市
    private String county="";//区
    private String countyName="";//区
    /**
     * Comma-joined names and ids returned by the joint-exam school screen (request code 2);
     * collegeIds is sent with the save as is.
     */
    private String collegeNames="";//联考学校名称
    private String collegeIds="";

    private TextView tv_collegeName;
    private TextView tv_schoolYear;
    private TextView tv_examName;
    private TextView tv_examLevelName;
    private TextView tv_branch;
    private TextView tv_subject;
    private TextView tv_startDate;
    private TextView tv_endDate;
    private TextView tv_sessionName_className;//入学年份_班级
    /**
     * Created on first use and then reused, so its option list is the one cached when it was
     * built.
     */
    private PopupSelectTwoString popupSelectTwo;

    private LinearLayout ll_select;
    private TextView tv_select;
    /**
     * Built once from the region list cached under model 2; later calls only change which columns
     * toShow displays.
     */
    private PopupProvinceCityArea popupSelectThree;
    private TextView tv_title;

    private BaseRecyclerView brv_list;
    private AdapterStudentAchievement adapter;
    /**
     * Single list instance shared with the adapter and sent as examScores. Its contents are
     * replaced in place, never reassigned, so the adapter keeps showing the same object.
     */
    private List list;
    protected void setView(Bundle savedInstanceState) {setContentView(R.layout.activity_score_manual_import);}
    protected void initView(Bundle savedInstanceState) {
        // The header button saves: it checks the inputs, copies the chosen values into a request
        // body and posts it.
        setTitleHeader("手工录入","保存",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run top to bottom and stop at the first empty field, whose hint is shown
                // as the toast, so only one message appears per tap.
                if("".equals(tv_collegeName.getText().toString().trim())){ToastUtil.showToast(tv_collegeName.getHint());return;}
                if("".equals(tv_schoolYear.getText().toString().trim())){ToastUtil.showToast(tv_schoolYear.getHint());return;}
                if("".equals(tv_examName.getText().toString().trim())){ToastUtil.showToast(tv_examName.getHint());return;}
                if("".equals(tv_examLevelName.getText().toString().trim())){ToastUtil.showToast(tv_examLevelName.getHint());return;}
                // The region or joint-school row is only required when the level tag is not 1,
                // meaning the first level option; for that option selectType hides the row.
                if(!"1".equals(StringUtil.formatNullTo_(tv_examLevelName.getTag())) && "".equals(tv_select.getText().toString().trim())){ToastUtil.showToast(tv_select.getHint());return;}
                if("".equals(tv_branch.getText().toString().trim())){ToastUtil.showToast(tv_branch.getHint());return;}
                if("".equals(tv_subject.getText().toString().trim())){ToastUtil.showToast("请选择考试科目");return;}
                if("".equals(tv_startDate.getText().toString().trim())){ToastUtil.showToast(tv_startDate.getHint());return;}
                if("".equals(tv_endDate.getText().toString().trim())){ToastUtil.showToast(tv_endDate.getHint());return;}
                // askServer.getPostInfo supplies the base request info, and the form values go in
                // a separate body map.
                Map<String,Object> model = askServer.getPostInfo();
                Map<String,Object> map = new HashMap();
                // School id and unit type come from tags that are set either by initData from the
                // launching intent or by the school picker result.
                map.put("collegeId",tv_collegeName.getTag(R.id.tag_second));
                map.put("unitType",tv_collegeName.getTag(R.id.tag_first));
                // Class fields come from tags set by the class selection result (request code 3);
                // before a class is chosen these tags are null.
                map.put("sessionName",tv_sessionName_className.getTag(R.id.tag_first));
                map.put("className",tv_sessionName_className.getTag(R.id.tag_second));
                map.put("stageStr",tv_sessionName_className.getTag(R.id.tag_third));
                map.put("majorId",tv_sessionName_className.getTag(R.id.tag_fifth));
                map.put("schoolYear",tv_schoolYear.getText().toString().trim());
                map.put("typeId",tv_examName.getTag());
                map.put("typeName",tv_examName.getText().toString().trim());
                map.put("level",tv_examLevelName.getTag());
                map.put("levelName",tv_examLevelName.getText().toString().trim());
                map.put("collegeIds",collegeIds);
                map.put("province",province);
                map.put("provinceName",provinceName);
                map.put("city",city);
                map.put("cityName",cityName);
                map.put("county",county);
                map.put("countyName",countyName);
                map.put("branch",tv_branch.getText().toString().trim());
                map.put("subject",tv_subject.getText().toString().trim());
                map.put("startDate",tv_startDate.getText().toString().trim());
                map.put("endDate",tv_endDate.getText().toString().trim());
                // The same list the adapter edits, so any scores entered in the rows are what gets
                // posted.
                map.put("examScores",list);
                requestPostData(model,map, "/app/teachEvaluate/scoreImport/manualImportScore", new RequestData() {
                    @Override
                    public void onObject(Object resultData) {
                        ToastUtil.showToast("提交成功");
                        // RESULT_OK tells the calling screen that the import succeeded before this
                        // screen closes.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
            }
        });
        tv_collegeName = findViewById(R.id.tv_collegeName);
        tv_startDate = findViewById(R.id.tv_startDate);
        tv_endDate = findViewById(R.id.tv_endDate);
        tv_sessionName_className = findViewById(R.id.tv_sessionName_className);
        ll_select=findViewById(R.id.ll_select);
        tv_select=findViewById(R.id.tv_select);
        tv_title=findViewById(R.id.tv_title);
        tv_schoolYear = findViewById(R.id.tv_schoolYear);
        tv_examName = findViewById(R.id.tv_examName);
        tv_examLevelName=findViewById(R.id.tv_examLevelName);
        tv_branch = findViewById(R.id.tv_branch);
        tv_subject=findViewById(R.id.tv_subject);
        brv_list = findViewById(R.id.brv_list);
        // The list needs its layout manager before initData attaches the adapter.
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each field opens its picker through the shared onClick below; the meaning of the boolean
        // is set by the base class.
        setClickListener(tv_subject,true);
        setClickListener(tv_collegeName,true);
        setClickListener(tv_startDate,true);
        setClickListener(tv_sessionName_className,true);
        setClickListener(tv_schoolYear,true);
        setClickListener(tv_examName,true);
        setClickListener(tv_select,true);
        setClickListener(tv_examLevelName,true);
        setClickListener(tv_branch,true);
        setClickListener(tv_endDate,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // The list is created here and handed to the adapter, so it exists before any student
        // request can fill it.
        list=new ArrayList();
        adapter = new AdapterStudentAchievement(activity, list);
        brv_list.setAdapter(adapter);
        // With pageType "1" the school is fixed by the caller: name and tags are copied from the
        // intent and the field is disabled, so it cannot be changed.
        if("1".equals(StringUtil.formatNullTo_(activity.getIntent().getStringExtra("pageType")))){
            tv_collegeName.setText(getIntent().getStringExtra("collegeName"));
            tv_collegeName.setTag(R.id.tag_first,getIntent().getStringExtra("unitType"));
            tv_collegeName.setTag(R.id.tag_second,getIntent().getStringExtra("collegeId"));
            tv_collegeName.setEnabled(false);
        }
    }
    public void onClick(View v){
        // Shared locals for the cases below: the current year for the school-year list, a fresh
        // option list and an intent for screens that return a result.
        int year= Calendar.getInstance().get(Calendar.YEAR);
        List<String> list=new ArrayList<>();
        Intent intent = new Intent();
        super.onClick(v);
        switch (v.getId()) {
            // Region or joint-exam selection goes through getModel with model 2, which loads the
            // region list even when the level later leads to the joint-school screen.
            case R.id.tv_select:
                getModel(2,tv_select);
                break;
            case R.id.tv_collegeName:
                // Opens the school picker with the current intent's school as context; the answer
                // comes back under request code 1.
                intent.setClass(activity, ActivityParts.class);
                intent.putExtra("page", 1);
                intent.putExtra("collegeId",getIntent().getStringExtra("collegeId"));
                intent.putExtra("unitType",getIntent().getStringExtra("unitType"));
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_sessionName_className:
                // Single-selection class picker; its JSON result is read under request code 3.
                intent.putExtra("isSingle",1);
                intent.setClass(activity, ActivitySelectClass.class);
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_schoolYear:
                // Seven school years ending with the current one: if the current year is Y, the
                // list runs Y-(Y+1), (Y-1)-Y, down to (Y-6)-(Y-5).
                for (int i = 0; i < 7; i++) {
                    list.add((year - i) + "-" + (year + 1 - i));
                }
                selectType(list, tv_schoolYear);
                break;
            case R.id.tv_examName:
                getModel(1,tv_examName);
                break;
            case R.id.tv_examLevelName:
                // Order matters: selectType stores index+1 as the level tag, so these map to tags
                // 1 to 5, which selectModel and the save check rely on.
                list.add("校级");
                list.add("校际");
                list.add("区县级");
                list.add("市级");
                list.add("省级");
                selectType(list,tv_examLevelName);
                break;
            case R.id.tv_branch:
                list.add("文科");
                list.add("理科");
                list.add("不区分");
                selectType(list,tv_branch);
                break;
            case R.id.tv_subject:
                getModel(3,tv_subject);
                break;
            case R.id.tv_startDate:
                showDatePicker(tv_startDate);
                break;
            case R.id.tv_endDate:
                showDatePicker(tv_endDate);
                break;
        }
    }
    /**
     * Shows the options for model 1 (exam names), 2 (regions) or 3 (subjects) next to tv,
     * requesting them from the server when the cache has nothing usable. A school must be chosen
     * first, since the request is scoped by its id.
     */
    private void getModel(Integer model, TextView tv) {
        String str = StringUtil.formatNullTo_(tv_collegeName.getText().toString().trim());
        if ("".equals(str)) {
            ToastUtil.showToast("请选择学校");
            return;
        }
        // A cached list that is empty counts as missing, so an empty server answer is requested
        // again on the next tap.
        if(modelMap.get(model)!=null && modelMap.get(model).size()!=0){
            selectModel(model, tv);
        }else {
            Map<String, Object> map = askServer.getPostInfo();
            map.put("collegeId", tv_collegeName.getTag(R.id.tag_second));
            // Each model has its own endpoint; subjects also need the unit type of the chosen
            // school.
            String url = "";
            switch (model) {
                case 0:
                    url = "/app/teachEvaluate/scoreImport/getManualImportClass";
                    break;
                case 1:
                    url = "/app/teachEvaluate/eduCommon/getAllExamName";
                    break;
                case 2:
                    url = "/app/common/regionCode/getRegionCodes";
                    break;
                case 3:
                    map.put("unitType", tv_collegeName.getTag(R.id.tag_first));
                    url = "/app/teachEvaluate/eduCommon/getExamSubject";
                    break;
            }
            showLoading();
            requestGetData(map, url, new RequestData() {
                @Override
                public void onObject(Object resultData) {
                    // The result is cached even when empty, but the picker only opens if it holds
                    // items.
                    modelMap.put(model, objToList(resultData));
                    if (modelMap.get(model).size() > 0) {
                        selectModel(model, tv);
                    }
                }
            });
        }
    }
    /**
     * Opens the picker that fits the target view: the class two-column popup, the region popup or
     * joint-school screen, or a one-column wheel for exam names and subjects. The picked value is
     * written back as the view's text and tags.
     */
    private void selectModel(Integer model,TextView tv){
        if(tv==tv_sessionName_className){
            if(popupSelectTwo==null){
                popupSelectTwo=new PopupSelectTwoString(activity, modelMap.get(model), "sessionName", "classNames");
                popupSelectTwo.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Map map) {
                        tv.setText(String.valueOf(objToMap(map.get("one")).get("sessionName"))+map.get("two"));
                        tv.setTag(R.id.tag_first,objToMap(map.get("one")).get("sessionName"));
                        tv.setTag(R.id.tag_second,map.get("two"));
                    }
                });
            }
            popupSelectTwo.toShow();
        }else if(tv==tv_select){
            // Region callback maps the three picked levels to code and name pairs; a missing level
            // becomes an empty string via formatNullTo_.
            if(popupSelectThree==null){
                popupSelectThree=new PopupProvinceCityArea(activity,modelMap.get(model),"name","cityCodes","name","countyCodes","name");
                popupSelectThree.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View v, Map map) {
                        province = StringUtil.formatNullTo_(objToMap(map.get("one")).get("code"));
                        provinceName = StringUtil.formatNullTo_(objToMap(map.get("one")).get("name"));
                        city = StringUtil.formatNullTo_(objToMap(map.get("two")).get("code"));
                        cityName = StringUtil.formatNullTo_(objToMap(map.get("two")).get("name"));
                        county = StringUtil.formatNullTo_(objToMap(map.get("three")).get("code"));
                        countyName = StringUtil.formatNullTo_(objToMap(map.get("three")).get("name"));
                        // A city code of "0" means the second column carried no real city, so the
                        // city code and name are taken from the picked county entry instead.
                        if("0".equals(city)){
                            city=StringUtil.formatNullTo_(objToMap(map.get("three")).get("cityCode"));
                            cityName=StringUtil.formatNullTo_(objToMap(map.get("three")).get("cityName"));
                        }
                        tv_select.setText(provinceName+cityName+countyName);
                    }
                });
            }
            Intent intent=new Intent();
            // The level tag is an Integer set by selectType, so string concatenation gives "2" to
            // "5". Tag 5 shows only provinces, 4 provinces and cities, 3 all three columns, and 2
            // opens the joint-school screen; tag 1 matches no case.
            switch (""+tv_examLevelName.getTag()) {
                case "5":
                    popupSelectThree.toShow(true, false, false);
                    break;
                case "4":
                    popupSelectThree.toShow(true, true, false);
                    break;
                case "3":
                    popupSelectThree.toShow(true, true, true);
                    break;
                // Joint exams pick schools on another screen filtered by this school's unit type,
                // returning under request code 2.
                case "2":
                    if("".equals(StringUtil.formatNullTo_(tv_collegeName.getText().toString().trim()))){
                        ToastUtil.showToast("请选择学校");
                        return;
                    }
                    intent.putExtra("unitType",StringUtil.formatNullTo_(tv_collegeName.getTag(R.id.tag_first)));
                    intent.setClass(activity, ActivitySelectJointExaminationSchool.class);
                    startActivityForResult(intent,2);
                    break;
            }
        }else{
            // Subjects are shown as the raw items, while exam names show each item's typeName.
            List strList=new ArrayList();
            for (Object o : modelMap.get(model)) {
                if(tv==tv_subject){
                    strList.add(o);
                }else{
                    strList.add(objToMap(o).get("typeName"));
                }
            }
            new WheelPickerHelper().showOnePicker(activity, strList, false, new OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                    tv.setText(StringUtil.formatNullTo_(strList.get(options1)));
                    // The tag is the picked item's id, found by the same index in the cached list,
                    // so strList and the cache stay aligned.
                    tv.setTag(objToMap(modelMap.get(model).get(options1)).get("id"));
                    // A subject completes the query, so picking one reloads the student list using
                    // the values chosen so far.
                    if(tv==tv_subject){
                        getManualImportClassStudent();
                    }
                }
            });
        }
    }
    /**
     * One-column wheel over a fixed list; the picked text goes into tv and the index into its tag.
     */
    private void selectType(final List list, final TextView tv) {
        new WheelPickerHelper().showOnePicker(activity, list, false, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tv.setText(list.get(options1).toString());
                tv.setTag(options1);
                if(tv==tv_examLevelName){
                    // For the exam level the tag is index+1, so the first option becomes 1, and
                    // the region row's title and hint switch to match the level.
                    tv.setTag(options1+1);
                    ll_select.setVisibility(View.VISIBLE);
                    switch (options1) {
                        case 0:
                            ll_select.setVisibility(View.GONE);
                            break;
                        case 1:
                            tv_title.setText("联考学校");
                            tv_select.setHint("请选择联考学校");
                            // Joint exam: any previously chosen schools are shown again. For
                            // example "A,B,C,D,E,F" becomes ",A,B,C,D" plus a suffix with the
                            // count 6, and substring(1) drops the leading comma. An empty
                            // collegeNames splits to one empty string and leaves the text empty.
                            String[] ss=collegeNames.split(",");
                            if(ss.length>0){
                                StringBuffer buffer=new StringBuffer();
                                for (int i = 0; i < ss.length; i++) {
                                    if(i>=4){
                                        buffer.append("等个"+ss.length+"学校");
                                        break;
                                    }
                                    buffer.append(","+ss[i]);
                                }
                                tv_select.setText(buffer.toString().substring(1));
                            }
                            break;
                        case 2:
                            tv_title.setText("所在区县");
                            tv_select.setHint("请选择所在区县");
                            tv_select.setText("");
                            break;
                        case 3:
                            tv_title.setText("所在市");
                            tv_select.setHint("请选择所在市");
                            tv_select.setText("");
                            break;
                        case 4:
                            tv_title.setText("所在省");
                            tv_select.setHint("请选择所在省");
                            tv_select.setText("");
                            break;
                    }
                }
            }
        });
    }
    /**
     * Date picker limited to ten years before and after today; the choice is written to tv as
     * yyyy-MM-dd text, which the save sends unchanged.
     */
    private void showDatePicker(TextView tv){
        Calendar startDateCalendar = Calendar.getInstance();
        startDateCalendar.add(Calendar.YEAR, -10);
        Calendar endDateCalendar = Calendar.getInstance();
        endDateCalendar.add(Calendar.YEAR, 10);
        new WheelPickerHelper().showTimePicker(activity, startDateCalendar, endDateCalendar, true, true, true, false, false, false, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String selectTime = DateUtil.formateLongTo_yyyyMMddHHmmss(date.getTime(), "yyyy-MM-dd");
                tv.setText(selectTime);

            }
        });
    }
    //根据班级、考试、科目获取手工录入的学生列表
    private void getManualImportClassStudent(){
        // Sends the same school, class, exam, level, branch and subject values as the save, but
        // without region, dates or scores.
        Map<String, Object> model = askServer.getPostInfo();
        Map data = new HashMap();
        data.put("collegeId",tv_collegeName.getTag(R.id.tag_second));
        data.put("unitType",tv_collegeName.getTag(R.id.tag_first));
        data.put("sessionName",tv_sessionName_className.getTag(R.id.tag_first));
        data.put("className",tv_sessionName_className.getTag(R.id.tag_second));
        data.put("stageStr",tv_sessionName_className.getTag(R.id.tag_third));
        data.put("majorId",tv_sessionName_className.getTag(R.id.tag_fifth));
        data.put("typeId",tv_examName.getTag());
        data.put("typeName",tv_examName.getText().toString().trim());
        data.put("level",tv_examLevelName.getTag());
        data.put("levelName",tv_examLevelName.getText().toString().trim());
        data.put("branch",tv_branch.getText().toString().trim());
        data.put("subject",tv_subject.getText().toString().trim());
        requestPostData(model,data,"/app/teachEvaluate/scoreImport/getManualImportClassStudent", new RequestData() {
            @Override
            public void onObject(Object resultData) {
                // Clear and addAll keep the adapter's list instance, and notifyDataSetChanged
                // redraws the rows.
                ActivityScoreManualImport.this.list.clear();
                ActivityScoreManualImport.this.list.addAll(objToList(resultData));
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Only RESULT_OK answers are applied: code 1 sets the school, 2 the joint-exam schools, 3 the
     * class.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // A new school invalidates the values that depend on it: the class text and tags, the
            // exam and subject, the cached exam and subject lists, and the loaded students.
            if (requestCode == 1) {
                tv_collegeName.setText(data.getStringExtra("unitName"));
                tv_collegeName.setTag(R.id.tag_first,data.getStringExtra("unitType"));
                tv_collegeName.setTag(R.id.tag_second,data.getStringExtra("collegeId"));
                tv_sessionName_className.setText("");
                tv_sessionName_className.setTag(R.id.tag_first,null);
                tv_sessionName_className.setTag(R.id.tag_second,null);
                tv_sessionName_className.setTag(R.id.tag_third,null);
                tv_sessionName_className.setTag(R.id.tag_fifth,null);
                tv_examName.setText("");
                tv_subject.setText("");
                // Removing by Integer key clears models 1 and 3; the region list under model 2
                // does not depend on the school and stays cached.
                modelMap.remove(1);
                modelMap.remove(3);
                this.list.clear();
                adapter.notifyDataSetChanged();
            }else if(requestCode==2){
                // Stored so the save can send collegeIds, and so that reselecting the joint level
                // can show the names again.
                collegeNames=data.getStringExtra("collegeNames");
                collegeIds=data.getStringExtra("collegeIds");
                // Same shortening as in selectType: at most four names, then a suffix with the
                // total count.
                String[] ss=collegeNames.split(",");
                StringBuffer buffer=new StringBuffer();
                for (int i = 0; i < ss.length; i++) {
                    if(i>=4){
                        buffer.append("等个"+ss.length+"学校");
                        break;
                    }
                    buffer.append(","+ss[i]);
                }
                tv_select.setText(buffer.toString().substring(1));
            }else if(requestCode==3){
                // An empty answer leaves the current class choice untouched.
                if(data==null) return;
                String oneData = data.getStringExtra("data");
                // The class arrives as JSON. Each value is passed through formatNullTo_ before it
                // goes into the text and the tags that the save and student request read.
                Map map=JsonHelper.getInstance().jsonToMap(oneData);
                tv_sessionName_className.setText(StringUtil.formatNullTo_(map.get("sessionName"))+StringUtil.formatNullTo_(map.get("className")));
                tv_sessionName_className.setTag(R.id.tag_first,StringUtil.formatNullTo_(map.get("sessionName")));
                tv_sessionName_className.setTag(R.id.tag_second,StringUtil.formatNullTo_(map.get("className")));
                tv_sessionName_className.setTag(R.id.tag_third,StringUtil.formatNullTo_(map.get("stage")));
                tv_sessionName_className.setTag(R.id.tag_fifth,StringUtil.formatNullTo_(map.get("majorId")));
            }
        }
    }
}
