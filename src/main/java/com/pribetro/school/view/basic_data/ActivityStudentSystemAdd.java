/*
 * Lets the user set a student-system director and the director's start and end school year and
 * term, then posts them to addStuSysDirector. initData fills the fields from the "data" extra when
 * it is present, builds the title from the "labels" and "name" extras, and sends two
 * listSchoolYears requests (startOrEnd 0 and 1) that fill listYear and listYearEnd. When no record
 * was passed, those callbacks preselect the year and term flagged isDefault "1". Each year field
 * shows year and term joined together and keeps the two parts in tag_first and tag_second, which
 * is what save reads. The member field keeps the member id in its plain tag, set from "data" or
 * from the picker result.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.popup.PopupSelectTwo;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 学生体系负责人添加
 *
 */
public class ActivityStudentSystemAdd extends BaseActivity{
    /**
     * Existing record parsed from the "data" extra. When it is null, the screen treats the entry
     * as new: the year callbacks preselect defaults and save sends no originalMemberId.
     */
    private Map cMap;
    private TextView
            tv_save,
            tv_title,
            tv_finish,
            tv_memberId,
            tv_startSchoolYear,
            tv_endSchoolYear;
    /**
     * Year list for the start picker, filled by the startOrEnd 0 request.
     */
    private List listYear = new ArrayList();
    /**
     * Year list for the end picker, filled by the startOrEnd 1 request.
     */
    private List listYearEnd = new ArrayList();
    /**
     * Start-field picker over listYear, built on the first tap of the start field and reused after
     * that.
     */
    private PopupSelectTwo popupOneTwoList;
    /**
     * End-field picker over listYearEnd, built and reused the same way for the end field.
     */
    private PopupSelectTwo popupOneTwoListEnd;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_student_system_add);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_save = findViewById(R.id.tv_save);
        tv_finish = findViewById(R.id.tv_finish);
        tv_title = findViewById(R.id.tv_title);
        tv_memberId = findViewById(R.id.tv_memberId);
        tv_startSchoolYear = findViewById(R.id.tv_startSchoolYear);
        tv_endSchoolYear = findViewById(R.id.tv_endSchoolYear);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(tv_save,true);
        setClickListener(tv_finish,true);
        setClickListener(tv_memberId,true);
        setClickListener(tv_startSchoolYear,true);
        setClickListener(tv_endSchoolYear,true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // This runs before the year requests are sent, so when editing, their callbacks see a
        // non-null cMap and return before overwriting these values.
        cMap = JsonHelper.getInstance().jsonToMap(getIntent().getStringExtra("data"));
        if (cMap != null){
            tv_memberId.setText(StringUtil.formatNullTo_(cMap.get("memberName")));
            tv_memberId.setTag(StringUtil.formatNullTo_(cMap.get("memberId")));

            // Display text is year and term concatenated, e.g. 2020-2021 with 第一学期 shows as
            // 2020-2021第一学期. The tags keep the parts separate so save can send them unchanged.
            tv_startSchoolYear.setText(StringUtil.formatNullTo_(cMap.get("startSchoolYear"))+StringUtil.formatNullTo_(cMap.get("startSchoolTerm")));
            tv_startSchoolYear.setTag(R.id.tag_first,StringUtil.formatNullTo_(cMap.get("startSchoolYear")));
            tv_startSchoolYear.setTag(R.id.tag_second,StringUtil.formatNullTo_(cMap.get("startSchoolTerm")));

            tv_endSchoolYear.setText(StringUtil.formatNullTo_(cMap.get("endSchoolYear"))+StringUtil.formatNullTo_(cMap.get("endSchoolTerm")));
            tv_endSchoolYear.setTag(R.id.tag_first,StringUtil.formatNullTo_(cMap.get("endSchoolYear")));
            tv_endSchoolYear.setTag(R.id.tag_second,StringUtil.formatNullTo_(cMap.get("endSchoolTerm")));

        }
        // Breadcrumb for the title: a non-empty list gets "/"+name appended, e.g. ["学院A"] with
        // name "体系B" gives "学院A/体系B". A null or empty list gives an empty title, and the name is
        // not shown.
        List labels = JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("labels"));
        if (labels != null&&labels.size()!=0)
            labels.add("/"+getIntent().getStringExtra("name"));
        else
            labels = new ArrayList();
        StringBuffer labelSb = new StringBuffer();
        for (Object l : labels)labelSb.append(l);
        if (labelSb.length()>0)
            tv_title.setText(labelSb.toString());
        else
            tv_title.setText("");

        // The two requests are independent, and each fills only its own list. A picker can open
        // only once its list has rows (checked in onClick).
        listSchoolYears0();
        listSchoolYears1();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;
            // Opens the member picker with request code 1; the chosen member is applied in
            // onActivityResult.
            case R.id.tv_memberId:
            {
                Intent intent = new Intent();
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                intent.putExtra("type",6);
                intent.putExtra("isInput",1);
                startActivityForResult(intent,1);
            }
            break;
            case R.id.tv_startSchoolYear:
            {
                // The tap does nothing until listSchoolYears0 has returned at least one year.
                if (listYear.size() != 0)
                    showPopupOneTwoList(tv_startSchoolYear);
            }
            break;
            case R.id.tv_endSchoolYear:
            {
                if (listYearEnd.size() != 0)
                    showPopupOneTwoList(tv_endSchoolYear);
            }
            break;
            case R.id.tv_save: {
                Map pMap = askServer.getPostInfo();
                // collegeId is added only when the extra exists, as in every request here.
                if (getIntent().getStringExtra("collegeId") != null)
                    pMap.put("collegeId", getIntent().getStringExtra("collegeId"));
                Map fMap = new HashMap();
                if (cMap != null){
                    // originalMemberId is read before putAll copies all existing record fields
                    // into the payload. The puts below then overwrite the edited keys, and sysId
                    // always comes from the "id" extra.
                    fMap.put("originalMemberId",cMap.get("memberId"));
                    fMap.putAll(cMap);
                }
                fMap.put("sysId",getIntent().getStringExtra("id"));

                // The member and year tags are null when neither "data", a default, the picker nor
                // a popup has set them, and they are sent as they are.
                fMap.put("memberId",tv_memberId.getTag());
                fMap.put("memberName",tv_memberId.getText().toString().trim());
                fMap.put("startSchoolYear",tv_startSchoolYear.getTag(R.id.tag_first));
                fMap.put("startSchoolTerm",tv_startSchoolYear.getTag(R.id.tag_second));
                fMap.put("endSchoolYear",tv_endSchoolYear.getTag(R.id.tag_first));
                fMap.put("endSchoolTerm",tv_endSchoolYear.getTag(R.id.tag_second));
                // On success, RESULT_OK tells the list screen to reload before this screen closes.
                requestPostData(pMap, fMap, "/app/baseData/stuSysDirector/addStuSysDirector", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        ToastUtil.showToast("设置成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
            break;

        }
    }

    private void listSchoolYears0(){
        Map pMap = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId")!=null)
            pMap.put("collegeId",getIntent().getStringExtra("collegeId"));
        // startOrEnd 0 selects the start-side year list; "current" is sent as type.
        pMap.put("startOrEnd",0);
        pMap.put("type",getIntent().getStringExtra("current"));
        pMap.put("stage",getIntent().getStringExtra("stage"));
        pMap.put("sessionName",getIntent().getStringExtra("sessionName"));
        showLoading();
        requestGetData(pMap, "/app/baseData/stuSysDirector/listSchoolYears", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                listYear.clear();
                listYear.addAll(list);
                // When editing, the values taken from cMap are kept and no default is applied.
                if (cMap != null)return;
                //找当前学年/学期
                for (Object o : listYear){
                    Map m = objToMap(o);
                    if ("1".equals(StringUtil.formatNullTo_(m.get("isDefault")))){
                        List sTerm = objToList(m.get("terms"));
                        for (Object oo : sTerm){
                            Map mm = objToMap(oo);
                            if ("1".equals(StringUtil.formatNullTo_(mm.get("isDefault")))){
                                tv_startSchoolYear.setText(StringUtil.formatNullTo_(m.get("schoolYear"))+StringUtil.formatNullTo_(mm.get("schoolTerm")));
                                tv_startSchoolYear.setTag(R.id.tag_first,StringUtil.formatNullTo_(m.get("schoolYear")));
                                tv_startSchoolYear.setTag(R.id.tag_second,StringUtil.formatNullTo_(mm.get("schoolTerm")));
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Same as listSchoolYears0 but with startOrEnd 1, filling listYearEnd and the end field.
     */
    private void listSchoolYears1(){
        Map pMap = askServer.getPostInfo();
        if (getIntent().getStringExtra("collegeId")!=null)
            pMap.put("collegeId",getIntent().getStringExtra("collegeId"));
        pMap.put("startOrEnd",1);
        pMap.put("type",getIntent().getStringExtra("current"));
        pMap.put("stage",getIntent().getStringExtra("stage"));
        pMap.put("sessionName",getIntent().getStringExtra("sessionName"));
        showLoading();
        requestGetData(pMap, "/app/baseData/stuSysDirector/listSchoolYears", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                listYearEnd.clear();
                listYearEnd.addAll(list);
                if (cMap != null)return;
                //找当前学年/学期
                for (Object o : listYearEnd){
                    Map m = objToMap(o);
                    if ("1".equals(StringUtil.formatNullTo_(m.get("isDefault")))){
                        List sTerm = objToList(m.get("terms"));
                        for (Object oo : sTerm){
                            Map mm = objToMap(oo);
                            if ("1".equals(StringUtil.formatNullTo_(mm.get("isDefault")))){
                                tv_endSchoolYear.setText(StringUtil.formatNullTo_(m.get("schoolYear"))+StringUtil.formatNullTo_(mm.get("schoolTerm")));
                                tv_endSchoolYear.setTag(R.id.tag_first,StringUtil.formatNullTo_(m.get("schoolYear")));
                                tv_endSchoolYear.setTag(R.id.tag_second,StringUtil.formatNullTo_(mm.get("schoolTerm")));
                            }
                        }
                    }
                }
            }
        });
    }


    //双列列表弹框
    private void showPopupOneTwoList(final TextView tv){
        // Any field other than the end field uses the start popup over listYear.
        if (popupOneTwoList == null && tv != tv_endSchoolYear)
            popupOneTwoList = new PopupSelectTwo(activity, listYear,
                    "schoolYear", "terms", "schoolTerm");
        if (popupOneTwoListEnd == null && tv == tv_endSchoolYear)
            popupOneTwoListEnd = new PopupSelectTwo(activity, listYearEnd,
                    "schoolYear", "terms", "schoolTerm");
        final PopupSelectTwo popup = tv == tv_endSchoolYear ? popupOneTwoListEnd : popupOneTwoList;
        // Each popup is built once, but the listener is replaced on every call, so a selection
        // fills whichever field opened it.
        popup.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, Map map) {
                // "one" is the chosen year row and "two" the chosen term row. Text and tags are
                // set the same way as the prefill, so save reads the choice from the tags.
                tv.setText(StringUtil.formatNullTo_(objToMap(map.get("one")).get("schoolYear"))+StringUtil.formatNullTo_(objToMap(map.get("two")).get("schoolTerm")));
                tv.setTag(R.id.tag_first,StringUtil.formatNullTo_(objToMap(map.get("one")).get("schoolYear")));
                tv.setTag(R.id.tag_second,StringUtil.formatNullTo_(objToMap(map.get("two")).get("schoolTerm")));
            }
        });
        popup.toShow();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 1 updates the member; the picker returns
        // "name" for display and "memberId" for the tag.
        if (resultCode == RESULT_OK&&requestCode==1){
            //选择成员
            tv_memberId.setText(StringUtil.formatNullTo_(data.getStringExtra("name")));
            tv_memberId.setTag(StringUtil.formatNullTo_(data.getStringExtra("memberId")));

        }
    }
}
