/*
 * Shows the home-school connection menu as a four-column grid of tiles and sends each tap to the
 * matching screen. initData picks the path from the stored userType. For "2" it sends two header
 * requests and an identity request, whose replies set tjType, rzType, isLeader and isRJXX, and
 * getData then fills the grid. For other users it hides the second header title and fills the grid
 * at once. onItemClick puts those flags, with collegeId and collegeName, on every Intent it
 * builds, so the opened screens receive the role worked out here.
 */
package com.pribetro.school.view.jiaxiaotong;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterOAMK;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.popup.PopupSelectOne;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@Description: 家校通
 */
public class ActivityHomeSchoolConnection extends BaseActivity implements OnItemClickListener {

    private AdapterOAMK adapterOAFlow;
    /**
     * Tile maps shared with the adapter; getData clears and refills this same instance, so the
     * adapter keeps seeing the list handed to it in initData.
     */
    private List list;
    private BaseRecyclerView brv_team;

    private PopupSelectOne popupSelectOne;
    private String collegeId = ""; //学院ID
    private String collegeName = ""; //学院名称
    private int tjType = 0; //沟通交流是否进入学院统计(0:否;1:是)
    private int rzType = 0; //家访日志是否进入学院统计(0:否;1:是)
    private List teacherUseCollege = new ArrayList();   //能被老师使用的系
    private TextView btv_header_title2;
    private int isRJXX=0;//power不为0时为1
    private int isManage =0;//是否超级管理员(0:否;1:是)
    private int isLeader=0;//是否领导(0:否;1:是)

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_management_system);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The subtitle is the stored unitNameTwo, the same value initData later keeps in
        // collegeName.
        setTitleHeader("家校通",spUtil.getValue("unitNameTwo",""));
        btv_header_title2=(TextView)findViewById(R.id.btv_header_title2);
        brv_team = (BaseRecyclerView) findViewById(R.id.brv_team);
        brv_team.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Super-manager status is read locally, unlike isLeader and isRJXX, which wait for the
        // identity reply.
        if(LoginStateHelper.isSuperManager()){
            isManage = 1;
        }else{
            isManage =0;
        }
        list = new ArrayList();
        // collegeId comes from the shared post parameters and is sent back in each of the three
        // requests below.
        collegeId = StringUtil.formatNullTo_(askServer.getPostInfo().get("collegeId"));
        collegeName = SPUtil.getInstance().getValue("unitNameTwo","");
        adapterOAFlow = new AdapterOAMK(activity, list);
        adapterOAFlow.setOnItemClickListener(this);
        brv_team.setAdapter(adapterOAFlow);
        // Only the identity reply calls getData, so for this user type the grid stays empty until
        // that reply arrives; the two header replies are not awaited and may set tjType or rzType
        // before or after it.
        if("2".equals(SPUtil.getInstance().getValue("userType",""))){
            getHsConnHeader1();
            getHsConnHeader2();
            getVeriftyUserIdentity();
        }else {
            // Users other than type "2" never query their identity, so isLeader and isRJXX stay 0
            // in their extras.
            btv_header_title2.setVisibility(View.GONE);
            getData();
        }
    }

    @Override
    public void onItemClick(View v, Map item) {
        // Every tile passes the same extras; only the target class differs.
        Intent intent = new Intent();
        intent.putExtra("collegeId", collegeId);
        intent.putExtra("collegeName", collegeName);
        intent.putExtra("userId", SPUtil.getInstance().getValue("userId",""));
        intent.putExtra("isRJXX", isRJXX);
        intent.putExtra("isLeader",isLeader);
        intent.putExtra("isManage",isManage);
        // The parent screens open for 课程表, 健康管理 and 住宿. 成绩查询 matches no case, so nothing
        // opens.
        switch (StringUtil.formatNullTo_(item.get("name"))) {
            // Example for userType "2": tjType 0 with isLeader 1 opens the management statistics,
            // tjType 0 with neither flag opens the communication list, and tjType 1 opens the
            // college statistics whatever the role.
            case "沟通交流":
                if("2".equals(SPUtil.getInstance().getValue("userType",""))){
                    if(tjType==0){
                        if (isLeader==1||isManage==1){
                            intent.setClass(activity, ActivityManagementCommunicationStatistics.class);
                        }else {
                            intent.setClass(activity, ActivityCommunication.class);
                        }
                    }else {
                        intent.setClass(activity, ActivityCommunicationStatisticsCollege.class);
                    }
                }else{
                    intent.setClass(activity, ActivityCommunication.class);
                }
                startActivity(intent);
                break;
            // Same three-way choice as 沟通交流 but keyed on rzType; any other user type gets the
            // parent log.
            case "家访日志":
                if("2".equals(SPUtil.getInstance().getValue("userType",""))){
                    if(rzType==0){
                        if (isLeader==1||isManage==1){
                            intent.setClass(activity,     ActivityHomeVisitLogLeader.class);
                        }else {
                            intent.setClass(activity,     ActivityHomeVisitLogTeacher.class);
                        }
                    }else {
                        intent.setClass(activity, ActivityHomeVisitLogCollege.class);
                    }
                }else{
                    intent.setClass(activity,ActivityHomeVisitLogParent.class);
                }
                startActivity(intent);
                break;
            case "课程表":
                intent.setClass(activity, ActivityClassScheduleCardParent.class);
                startActivity(intent);
                break;
            case "健康管理":
                intent.setClass(activity, ActivityHealthManagementParent.class);
                startActivity(intent);
                break;
            case "住宿":
                intent.setClass(activity, ActivityAccommodationInformationParent.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * Rebuilds the tile list from fixed entries; each map holds the label that onItemClick
     * matches, an icon resource and a badge count of 0.
     */
    private void getData() {
        list.clear();
        Map map0 = new HashMap();
        map0.put("name", "沟通交流");
        map0.put("img", R.mipmap.communication);
        map0.put("num", 0);

        Map map1 = new HashMap();
        map1.put("name", "家访日志");
        map1.put("img", R.mipmap.home_visit_diary);
        map1.put("num", 0);

        Map map7 = new HashMap();
        map7.put("name", "课程表");
        map7.put("img", R.mipmap.famiy_school_timetable);
        map7.put("num", 0);

        Map map8 = new HashMap();
        map8.put("name", "健康管理");
        map8.put("img", R.mipmap.health_management);
        map8.put("num", 0);

        Map map21 = new HashMap();
        map21.put("name", "成绩查询");
        map21.put("img", R.mipmap.score_inquiry);
        map21.put("num", 0);

        Map map13 = new HashMap();
        map13.put("name", "在线请假");
        map13.put("img", R.mipmap.online_leave);
        map13.put("num", 0);

        Map map19 = new HashMap();
        map19.put("name", "考勤查询");
        map19.put("img", R.mipmap.attendance_query);
        map19.put("num", 0);
        Map map20 = new HashMap();
        map20.put("name", "缴费");
        map20.put("img", R.mipmap.pay_the_fees);
        map20.put("num", 0);
        Map map22 = new HashMap();
        map22.put("name", "住宿");
        map22.put("img", R.mipmap.family_school_collaboration);
        map22.put("num", 0);

        // userType "2" sees only the first two tiles; other users see six.
        if("2".equals(SPUtil.getInstance().getValue("userType",""))){
            list.add(map0);
            list.add(map1);

        }else{
            list.add(map0);
            list.add(map1);
            list.add(map7);
            list.add(map8);
            list.add(map21);
            list.add(map22);
        }

        // The adapter holds the same list object, so a notify is enough to show the new tiles.
        adapterOAFlow.notifyDataSetChanged();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK copies the stored baseName into the second header title
        // and rebuilds the tiles.
        if(requestCode==1&&resultCode== RESULT_OK){
            btv_header_title2.setText(""+spUtil.getValue("baseName",""));
            getData();
        }

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btv_header_title2:
                popupSelectOne.toShow(teacherUseCollege, "collegeName");
                break;
        }
    }

    /**
     * type为1时,存在unitType不为0的单位则tjType置为1
     */
    private void getHsConnHeader1(){
        // The post map from askServer becomes the request body with collegeId and type 1 added;
        // the reply is read as a list of unit maps.
        Map<String, Object> map = askServer.getPostInfo();
        map.put("collegeId",collegeId);
        map.put("type",1);
        requestGetData(map, "/app/homeSchoolConn/common/getHsConnHeader", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                // tjType can only be raised: one unit whose unitType is not "0" sets it to 1, and
                // nothing here sets it back to 0.
                for (Object o : list) {
                    Map m = objToMap(o);
                    if(!"0".equals(StringUtil.formatNullTo_(m.get("unitType")))){
                        tjType = 1;
                    }
                }
            }
        });
    }
    /**
     * type为2时,存在unitType不为0的单位则rzType置为1
     */
    private void getHsConnHeader2(){
        Map<String, Object> map = askServer.getPostInfo();
        map.put("collegeId",collegeId);
        map.put("type",2);
        requestGetData(map, "/app/homeSchoolConn/common/getHsConnHeader", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);
                for (Object o : list) {
                    Map m = objToMap(o);
                    if(!"0".equals(StringUtil.formatNullTo_(m.get("unitType")))){
                        rzType = 1;
                    }
                }
            }
        });
    }
    private void getVeriftyUserIdentity() {
        // Sends collegeId so the server judges the user's role within this college.
        Map<String, Object> map = askServer.getPostInfo();
        map.put("collegeId",collegeId);
        requestGetData(map, "/app/homeSchoolConn/common/getHSUserIdentity", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map data = objToMap(object);
                // power drives both flags: "1" gives isLeader 1, and anything other than "0" gives
                // isRJXX 1; for example "2" yields isLeader 0 and isRJXX 1.
                String pwd = StringUtil.formatNullTo_(data.get("power"));
                switch (pwd){
                    case "1"://1是领导
                        isLeader = 1;
                        break;
                    default:
                        isLeader = 0;
                        break;
                }
                if ("0".equals(StringUtil.formatNullTo_(data.get("power")))) {
                    isRJXX = 0;
                } else {
                    isRJXX = 1;
                }
                // Filling the grid here means the tiles appear only after isLeader and isRJXX are
                // set.
                getData();
            }
        });
    }
}
