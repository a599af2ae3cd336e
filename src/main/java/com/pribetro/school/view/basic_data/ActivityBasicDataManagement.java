/*
 * Shows the basic-data management menu as a four-column grid of icon tiles. initData assembles the
 * tile list from login state and the stored unit type, then hands it to the adapter. onItemClick
 * maps a tapped tile to its target screen by the tile's display name. The tile names built in
 * initData and the case labels in onItemClick must therefore match character for character, or a
 * tile does nothing. The website tile instead asks the server for the unit's site address through
 * getUrl and opens it in a web view.
 */
package com.pribetro.school.view.basic_data;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterMangement;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.ObjectUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.ActivityWeb;
import com.pribetro.school.view.setting.ActivityAddUnit;
import com.pribetro.school.view.setting.ActivityArea;
import com.pribetro.school.view.setting.ActivityBannerSetting;
import com.pribetro.school.view.setting.ActivityJggl;
import com.pribetro.school.view.setting.ActivityKtzhChoose;
import com.pribetro.school.view.setting.ActivityRZShenpi;
import com.pribetro.school.view.setting.ActivityRebaoSetting;
import com.pribetro.school.view.setting.ActivitySettingMajor;
import com.pribetro.school.view.setting.ActivitySettingYwfw;
import com.pribetro.school.view.setting.ActivityUnitDependent;
import com.pribetro.school.view.setting.ActivityZGAccountManage;
import com.pribetro.school.view.setting.lx.ActivityCompanySuperManagement;
import com.pribetro.school.view.setting.lx.ActivityProfessionalCourses;
import com.pribetro.school.view.xiaoli.ActivityYearSemesterSetting;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 基础数据
 */
public class ActivityBasicDataManagement extends BaseActivity implements OnItemClickListener {
    /**
     * Grid that hosts the menu tiles. It is set up in initView and filled in initData, so initView
     * has to run first.
     */
    private BaseRecyclerView brvTeam;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_menu_list);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("基础数据管理", showCollageName());
        brvTeam = (BaseRecyclerView) findViewById(R.id.brv_team);
        // Four columns, so tiles fill rows of four in list order.
        brvTeam.setLayoutManager(new GridLayoutManager(activity, 4));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // Each tile is a map with "name" (label and click key), "img" (icon resource) and "num"
        // (always 0 here). The adapter receives these maps and hands one back on click.
        List<Map<String, Object>> items = new ArrayList<>();
        Map<String, Object> departManage = new HashMap<>(3);
        departManage.put("name", "单位信息设置");
        departManage.put("img", R.mipmap.unit_inform);
        departManage.put("num", 0);
        Map<String, Object> partyMembership = new HashMap<>(3);
        partyMembership.put("name", "单位领导");
        partyMembership.put("img", R.mipmap.current_leadership);
        partyMembership.put("num", 0);
        Map<String, Object> keyPostManage = new HashMap<>(3);
        keyPostManage.put("name", "单位轮播图");
        keyPostManage.put("img", R.mipmap.unit_banner);
        keyPostManage.put("num", 0);
        Map<String, Object> Rebao = new HashMap<>(3);
        Rebao.put("name", "单位热报");
        Rebao.put("img", R.mipmap.unit_hot_news);
        Rebao.put("num", 0);
        Map<String, Object> superiorSubordinate = new HashMap<>(3);
        superiorSubordinate.put("name", "上下级单位");
        superiorSubordinate.put("img", R.mipmap.superior_unit);
        superiorSubordinate.put("num", 0);
        Map<String, Object> regionalBuilding = new HashMap<>(3);
        regionalBuilding.put("name", "区域建筑");
        regionalBuilding.put("img", R.mipmap.regional_architecture);
        regionalBuilding.put("num", 0);
        Map<String, Object> organizationalStructure = new HashMap<>(3);
        organizationalStructure.put("name", "组织机构");
        organizationalStructure.put("img", R.mipmap.institutional_framework);
        organizationalStructure.put("num", 0);
        Map<String, Object> cadresManage = new HashMap<>(3);
        cadresManage.put("name", "部门领导");
        cadresManage.put("img", R.mipmap.successive_leadership);
        cadresManage.put("num", 0);
        Map<String, Object> personnelManage = new HashMap<>(3);
        personnelManage.put("name", "人员管理");
        personnelManage.put("img", R.mipmap.personnel_management);
        personnelManage.put("num", 0);
        Map<String, Object> attendance_time = new HashMap<>(3);
        attendance_time.put("name", "单位作息时间");
        attendance_time.put("img", R.mipmap.attendance_time);
        attendance_time.put("num", 0);
        Map<String, Object> accountManage = new HashMap<>(3);
        accountManage.put("name", "账号管理");
        accountManage.put("img", R.mipmap.account_management);
        accountManage.put("num", 0);
        Map<String, Object> userAuth = new HashMap<>(3);
        userAuth.put("name", "用户认证");
        userAuth.put("img", R.mipmap.authentification_of_user);
        userAuth.put("num", 0);
        Map<String, Object> studentSuperManage = new HashMap<>(3);
        studentSuperManage.put("name", "超管审批");
        studentSuperManage.put("img", R.mipmap.super_tube_approval);
        studentSuperManage.put("num", 0);

        Map<String, Object> nianJiBanJiSetting = new HashMap<>();
        nianJiBanJiSetting.put("name", "年级班级");
        nianJiBanJiSetting.put("img", R.mipmap.grade_class);
        nianJiBanJiSetting.put("num", 0);
        Map<String, Object> professionSetting = new HashMap<>(3);
        professionSetting.put("name", "专业设置");
        professionSetting.put("img", R.mipmap.major_setup);
        professionSetting.put("num", 0);
        Map<String, Object> studentSystemManage = new HashMap<>(3);
        studentSystemManage.put("name", "学生体系负责人");
        studentSystemManage.put("img", R.mipmap.student_principal);
        studentSystemManage.put("num", 0);
        Map<String, Object> curriculumSetting = new HashMap<>(3);
        curriculumSetting.put("name", "课程设置");
        curriculumSetting.put("img", R.mipmap.curriculum_provision);
        curriculumSetting.put("num", 0);
        Map<String, Object> academicYearSetting = new HashMap<>(3);
        academicYearSetting.put("name", "学年学期设置");
        academicYearSetting.put("img", R.mipmap.school_semester);
        academicYearSetting.put("num", 0);
        Map<String, Object> teachInformation = new HashMap<>(3);
        teachInformation.put("name", "任教信息");
        teachInformation.put("img", R.mipmap.teach_information);
        teachInformation.put("num", 0);

        Map<String, Object> businessManage = new HashMap<>(3);
        businessManage.put("name", "业务范围");
        businessManage.put("img", R.mipmap.management_function);
        businessManage.put("num", 0);
        Map<String, Object> batchImport = new HashMap<>(3);
        batchImport.put("name", "批量数据导入");
        batchImport.put("img", R.mipmap.data_importing);
        batchImport.put("num", 0);
        Map<String, Object> partner = new HashMap<>(3);
        partner.put("name", "合作单位");
        partner.put("img", R.mipmap.hezuodanwei);
        partner.put("num", 0);
        Map<String, Object> website = new HashMap<>(3);
        website.put("name", "官网维护");
        website.put("img", R.mipmap.guanwangweihu);
        website.put("num", 0);
        Map<String, Object> feedback = new HashMap<>(3);
        feedback.put("name", "官网意见反馈");
        feedback.put("img", R.mipmap.yijianfankui);
        feedback.put("num", 0);

        // These ten tiles are added for every login, in the order listed, and the grid shows them
        // first.
        items.add(departManage);//单位信息设置
        items.add(keyPostManage);//单位轮播图
        items.add(Rebao);//单位热报
        items.add(superiorSubordinate);//上下级单位
        items.add(regionalBuilding);//区域建筑
        items.add(organizationalStructure);//组织机构
        items.add(personnelManage);//人员管理
        items.add(partyMembership);//单位领导
        items.add(cadresManage);//部门领导
        items.add(attendance_time);//作息时间
        // School logins add the academic-year tile right after the common ten.
        if (LoginStateHelper.isSchool()) {
            items.add(academicYearSetting);//学年学期设置
        }
        // The four admin tiles are added only for super managers. onItemClick still checks the
        // role again for three of them before opening anything.
        if (LoginStateHelper.isSuperManager()) {
            items.add(accountManage);//账号管理
            items.add(userAuth);//用户认证
            items.add(studentSuperManage);//超管审批
            items.add(batchImport);//批量数据导入
        }
        // 按单位类型追加菜单
        String unitTypeTwo = spUtil.getValue("unitTypeTwo", "");
        // unitTypeTwo is read as a string from local storage. Values "1" to "4" and "9" add class
        // and teaching tiles, with "1" adding the most, and "6" adds the business-scope tile. Any
        // other value adds nothing. Example: a non-school, non-admin login with type "6" ends with
        // 10 common tiles, plus business scope, plus the 3 trailing tiles, for 14 in all.
        switch (unitTypeTwo) {
            case "1":
                items.add(nianJiBanJiSetting);//年级班级
                items.add(professionSetting);//专业设置
                items.add(studentSystemManage);//学生体系负责人
                items.add(curriculumSetting);//课程设置
                items.add(teachInformation);//任教信息
                break;
            case "2":
            case "3":
            case "4":
                items.add(nianJiBanJiSetting);//年级班级
                items.add(studentSystemManage);//学生体系负责人
                items.add(curriculumSetting);//课程设置
                items.add(teachInformation);//任教信息
                break;
            case "9":
                items.add(nianJiBanJiSetting);//年级班级
                items.add(studentSystemManage);//学生体系负责人
                items.add(teachInformation);//任教信息
                break;
            case "6":
                items.add(businessManage);//业务范围
                break;
        }
        // A parent-role login discards everything assembled above, including the role- and
        // type-based tiles, and gets this fixed set of seven. The academic-year tile is included
        // here whether or not the unit is a school.
        if (LoginStateHelper.isJiaZhang()) {
            items.clear();
            items.add(departManage);//单位信息设置
            items.add(partyMembership);//单位领导
            items.add(cadresManage);//部门领导
            items.add(nianJiBanJiSetting);//年级班级
            items.add(studentSystemManage);//学生体系负责人
            items.add(academicYearSetting);//学年学期设置
            items.add(teachInformation);//任教信息
        }
        // These three tiles are appended last for every login, after the parent-role reset, so
        // they are never removed.
        items.add(partner);//合作单位
        items.add(website);//官网维护
        items.add(feedback);//意见反馈

        // The adapter reports taps back through this activity's onItemClick with the tapped tile's
        // map.
        AdapterMangement adapterMangement = new AdapterMangement(activity, items);
        adapterMangement.setOnItemClickListener(this);
        brvTeam.setAdapter(adapterMangement);
    }

    @Override
    public void onItemClick(View view, Map itemData) {
        Intent intent = new Intent();
        String name = StringUtil.formatNullTo_(itemData.get("name"));
        switch (name) {
            case "单位领导":
                startActivity(ActivityUnitLeaders.class, false);
                break;
            case "部门领导":
                startActivity(ActivityDepartmentLeaders.class, false);
                break;
            case "上下级单位":
                startActivity(ActivityUnitDependent.class, "data", JsonHelper.getInstance().mapToJson(null), false);
                break;
            case "单位轮播图":
                ActivityBannerSetting.startActivity(activity, "0", null);
                break;
            case "单位热报":
                startActivity(ActivityRebaoSetting.class, "type", "0", "data", JsonHelper.getInstance().mapToJson(null), false);
                break;
            case "区域建筑":
                intent.putExtra("type", "1");
                startActivity(ActivityArea.class, "data", JsonHelper.getInstance().mapToJson(null), false);
                break;
            case "专业设置":
                startActivity(ActivitySettingMajor.class, "data", JsonHelper.getInstance().mapToJson(null), "isEdit", LoginStateHelper.isSuperManager(), false);
                break;
            case "单位信息设置":
                // map is the clicked tile's own map, not a copy, so the "collegeId" written here
                // stays in the adapter's data after the screen opens. The whole tile map,
                // including name and icon, is sent as JSON under "data". "canEdit" lets only super
                // managers edit the unit.
                Map<String, Object> map = itemData;
                map.put("collegeId", spUtil.getValue("collegeIdTwo", ""));
                intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
                intent.putExtra("canEdit", LoginStateHelper.isSuperManager());
                intent.setClass(activity, ActivityAddUnit.class);
                startActivity(intent);
                break;
            case "学年学期设置":
                startActivity(ActivityYearSemesterSetting.class, false);
                break;
            // 用户认证 超管
            case "用户认证":
                // The role check repeats the menu-building rule, so reaching this case without
                // super-manager rights shows a no-permission toast instead of opening the screen.
                if (LoginStateHelper.isSuperManager()) {
                    startActivity(ActivityRZShenpi.class, "type", "1", false);
                } else {
                    ToastUtil.showToast("对不起，您没有获得该模块的访问权限。");
                }
                break;
            // 超管审批 超管
            case "超管审批":
                if (LoginStateHelper.isSuperManager()) {
                    startActivity(ActivityCompanySuperManagement.class, "type", "1", false);
                } else {
                    ToastUtil.showToast("对不起，您没有获得该模块的访问权限。");
                }
                break;
            // 账号管理 超管
            case "账号管理":
                if (LoginStateHelper.isSuperManager()) {
                    // Super managers are routed by unit kind: non-school units go to the staff
                    // account screen, and school units go to a chooser screen. Both receive the
                    // same "data" and "type" extras.
                    if (!LoginStateHelper.isSchool()) {
                        startActivity(ActivityZGAccountManage.class, "data", JsonHelper.getInstance().mapToJson(null), "type", "1", false);
                    } else {
                        startActivity(ActivityKtzhChoose.class, "data", JsonHelper.getInstance().mapToJson(null), "type", "1", false);
                    }
                } else {
                    ToastUtil.showToast("对不起，您没有获得该模块的访问权限。");
                }
                break;
            case "组织机构":
                startActivity(ActivityJggl.class, "data", JsonHelper.getInstance().mapToJson(null), false);
                break;
            case "年级班级":
                startActivity(ActivityGradeClass.class, false);
                break;
            case "学生体系负责人":
                startActivity(ActivityStudentSystem.class, false);
                break;
            case "人员管理":
                // The personnel screen is opened with employeeStatus "1". It is started from the
                // application context, not from the activity.
                Intent personnelManage = new Intent();
                personnelManage.setClass(getApplicationContext(), ActivityPersonnelManagementStatistics.class);
                personnelManage.putExtra("employeeStatus", "1");
                startActivity(personnelManage);
                break;
            case "单位作息时间":
                startActivity(ActivityAttendanceTimeSetting.class, false);
                break;
            // 业务范围
            case "业务范围":
                startActivity(ActivitySettingYwfw.class, false);
                break;
            // 批量导入数据
            case "批量数据导入":
                if (LoginStateHelper.isSuperManager()) {
                    startActivity(ActivityBatchDataImport.class, false);
                } else {
                    ToastUtil.showToast("对不起，您没有获得该模块的访问权限。");
                }
                break;
            //合作单位
            case "合作单位":
                ActivityPartnerList.startActivity(this);
                break;
            //官网维护
            case "官网维护":
                // No screen opens right away. The target address first has to come from the
                // server, and getUrl opens it later.
                getUrl();
                break;
            //意见反馈
            case "官网意见反馈":
                ActivityFeedback.startActivity(this);
                break;
            //课程设置
            case "课程设置":
                startActivity(ActivityProfessionalCourses.class, "title", "课程设置", false);
                break;
            //任教信息
            case "任教信息":
                startActivity(ActivityTeachingInformation.class, false);
                break;
        }
    }

    /**
     * Fetches the current unit's record from the server and opens its "website" field in an in-app
     * web view titled for site maintenance. The request is asynchronous: nothing opens until
     * success runs, and nothing opens at all if the response code is not 200.
     */
    private void getUrl() {
        Map<String, String> map = new HashMap<>();
        Map<String, Object> params = new HashMap<>();
        // The request body starts from the shared post info supplied by askServer. The unit id is
        // then added from the stored "collegeIdTwo", the same key used for the unit-info tile.
        params.putAll(askServer.getPostInfo());
        params.put("id", SPUtil.getInstance().getValue("collegeIdTwo", ""));

        // The loading indicator shown here is cleared in complete, so each request must reach
        // complete for the indicator to go away.
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/info/college/getCollegeById", map, params, new AskServer.OnResult() {
            @Override
            public void success(Object result) {
                ApiResultEntity entity = (ApiResultEntity) result;
                // Only a 200 code opens the page. Any other code falls through silently, and only
                // the loading indicator is cleared.
                if (entity.getCode() == 200) {
                    // The body is cast to a string-keyed map and its "website" value is turned
                    // into a string before being passed to the web view as the address.
                    String website = StringUtil.formatNullTo_(ObjectUtil.castMap(entity.getBody(), String.class, Object.class).get("website") + "");
                    ActivityWeb.show(ActivityBasicDataManagement.this, "官网维护", website, false);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }

            @Override
            public void fail(Call call, IOException e, Response response) {
                // Transport failures are passed to the base activity's shared failure handler. No
                // page opens.
                onFailer(call, e, response);
            }
        }, 0);
    }


    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }

}
