/*
 * Opens the feature screen for one app entry, choosing the target by the entry's moudleId and
 * showing a "coming soon" toast for any id not listed. Most ids start a fixed Activity with an
 * empty Intent; a few add extras from SPUtil preferences or pick the target from stored values.
 * Two ids first ask the server for the user's permissions and start the screen from the response
 * callback. In those cases the shared final Intent is filled across nested callbacks before it is
 * launched. Callers pass the Activity to start from, and for the home-care id that Activity must
 * be a BaseActivity.
 */
package com.pribetro.school.view.yingyong;

import android.app.Activity;
import android.content.Intent;

import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.view.basic_data.ActivityBasicDataManagement;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.canyin.activity.activity.CanYinGuanLiActivity;
import com.pribetro.school.view.cleaning_greening.ActivityCleaningGreening;
import com.pribetro.school.view.culture_scenery.ActivityCultureScenery;
import com.pribetro.school.view.facebrush.ActivityFaceBrush;
import com.pribetro.school.view.glzd.ActivityManagementSystem;
import com.pribetro.school.view.house_share.ActivityHouseShareHome;
import com.pribetro.school.view.jiaxiaotong.ActivityHomeSchoolConnection;
import com.pribetro.school.view.jjyy.ActivityDoctorPatientOnlineManagement;
import com.pribetro.school.view.jjyy.ActivityPatienRoster;
import com.pribetro.school.view.kebiao.ActivitySchoolTimetable;
import com.pribetro.school.view.literature_contribution.ActivityDocumentSharing;
import com.pribetro.school.view.oa.ActivityOAHome;
import com.pribetro.school.view.oa.lx.ActivityWorkFile;
import com.pribetro.school.view.officespace.ActivityOfficeSpaceManagement;
import com.pribetro.school.view.person_mag.ActivityPersonManageHome;
import com.pribetro.school.view.student2.ActivityStudentManagementSystem;
import com.pribetro.school.view.student2.lx.JiangChengActivity;
import com.pribetro.school.view.teache.ActivityJump;
import com.pribetro.school.view.teache.ActivityTeacheHome2;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluation;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationStudent;
import com.pribetro.school.view.visitor.activity.VisitorManagerActivity;
import com.pribetro.school.view.weixiu.ActivityMaintenanceManagement;
import com.pribetro.school.view.xiaoli.ActivitySchoolCalendar;
import com.pribetro.school.view.xsgy.ActivityApartmentManagement;
import com.pribetro.school.view.xueshengyunbantuan.view.activity.StudentYunActivity;
import com.pribetro.school.view.yihaopin.ActivityYiHaoPinManager;
import com.pribetro.school.view.yihaopin.lx.ActivitySelectDZPKF;
import com.pribetro.school.view.yunping.activity.YunPingHomeActivity;
import com.pribetro.school.view.zhaobiao.ActivityZhaoBiaoHome;
import com.pribetro.school.view.zhuzhai.ActivityHousingManagement;
import com.pribetro.school.view.zichan.ActivityAssetManagement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Holds no state; all work happens in the static dispatcher.
 */
public class ToMoudle {
    /**
     * A null map returns without doing anything. A map lacking moudleId becomes the string "null"
     * through the concatenation and falls through to the default toast.
     */
    public static void to(final Activity activity, Map map) {
        if (map == null) {
            return;
        }
        // Read once before the switch and final, so the teaching-evaluation callbacks can read it;
        // empty when the preference was never stored.
        final String unitType = SPUtil.getInstance().getValue("unitTypeTwo", "");
        // Used only by the student branch of teaching evaluation; the staff branch declares its
        // own pageType inside the callback.
        String pageType;
        String userType = SPUtil.getInstance().getValue("userType", "");
        // Final and shared, because the asynchronous branches add extras to this same Intent and
        // launch it later from a callback.
        final Intent intent = new Intent();
        switch (map.get("moudleId") + "") {
            case "ZYGL001"://人事管理
                intent.setClass(activity, ActivityPersonManageHome.class);
                activity.startActivity(intent);
                break;
            case "ZYGL002"://学生信息管理
                intent.setClass(activity, ActivityStudentManagementSystem.class);
                // The path extra is a JSON list holding one map whose name is the stored unit
                // name, such as [{"name": <unitNameTwo>}], sent together with type 1 and a fixed
                // title.
                List list = new ArrayList();
                Map<String, String> schoolMap = new HashMap<>();
                schoolMap.put("name",SPUtil.getInstance().getValue("unitNameTwo", ""));
                list.add(schoolMap);
                intent.putExtra("title", "学生信息管理");
                intent.putExtra("type", 1);
                intent.putExtra("path", JsonHelper.getInstance().listToJson(list));
                activity.startActivity(intent);
                break;
            case "ZYGL004"://招标管理
                intent.setClass(activity, ActivityZhaoBiaoHome.class);
                activity.startActivity(intent);
                break;
            case "ZYGL005"://资产管理
                intent.setClass(activity, ActivityAssetManagement.class);
                activity.startActivity(intent);
                break;
            case "ZYGL006"://医耗品管理
                // With no stored baseId the user is first sent to a selection screen; otherwise
                // they go straight to the manager screen.
                if ("".equals(SPUtil.getInstance().getValue("baseId", ""))) {
                    intent.setClass(activity, ActivitySelectDZPKF.class);
                    activity.startActivity(intent);
                } else {
                    intent.setClass(activity, ActivityYiHaoPinManager.class);
                    activity.startActivity(intent);
                }
                break;
            case "ZYGL008"://学生公寓管理
                intent.setClass(activity, ActivityApartmentManagement.class);
                activity.startActivity(intent);
                break;
            case "ZYGL009"://办公空间管理
                intent.setClass(activity, ActivityOfficeSpaceManagement.class);
                activity.startActivity(intent);
                break;
            case "ZYGL010"://住宅管理
                intent.setClass(activity, ActivityHousingManagement.class);
                activity.startActivity(intent);
                break;
            case "ZYGL011"://管理制度
               intent.setClass(activity, ActivityManagementSystem.class);
               activity.startActivity(intent);
               break;
            case "JCSJGL01"://基础数据管理
                intent.setClass(activity, ActivityBasicDataManagement.class);
                activity.startActivity(intent);
                break;

            case "ZNHQ002"://维修管理
                // This screen is launched through its own static starter, so the shared Intent is
                // not used.
                ActivityMaintenanceManagement.startActivity(activity);
                break;
            case "ZNHQ001"://餐饮管理
                intent.setClass(activity, CanYinGuanLiActivity.class);
                activity.startActivity(intent);
                break;
            case "ZNHQ007"://云评
                intent.setClass(activity, YunPingHomeActivity.class);
                activity.startActivity(intent);
                break;
            case "ZNHQ008"://房屋共享
                intent.setClass(activity, ActivityHouseShareHome.class);
                activity.startActivity(intent);
                break;
            case "ZNHQ006"://居家健康管理
                // Asks the server which home-care roles the user holds and shows the loading
                // indicator meanwhile. The casts require the caller to be a BaseActivity,
                // otherwise a ClassCastException is thrown.
                Map<String, Object> postInfo = AskServer.getInstance(activity).getPostInfo();
                ((BaseActivity)activity).showLoading();
                ((BaseActivity)activity).requestGetData(postInfo, "/app/homeCare/patient/getUserIdentityPower", new RequestData() {
                    @Override
                    public void onObject(Object object) {
                        Map readData = JsonHelper.getInstance().objToMap(object);
                        // Each flag is 1 only when the response value formats to exactly "1"; a
                        // null, missing or any other value gives 0.
                        int isDoctor = "1".equals(StringUtil.formatNullTo_(readData.get("isDoctor"))) ? 1 : 0;
                        int isManage = "1".equals(StringUtil.formatNullTo_(readData.get("isManage"))) ? 1 : 0;
                        int isPatient = "1".equals(StringUtil.formatNullTo_(readData.get("isPatient"))) ? 1 : 0;
                        int isPatientFamily = "1".equals(StringUtil.formatNullTo_(readData.get("isPatientFamily"))) ? 1 : 0;
                        int isPatientHeadMaster = "1".equals(StringUtil.formatNullTo_(readData.get("isPatientHeadMaster"))) ? 1 : 0;
                        intent.putExtra("isDoctor", isDoctor);
                        intent.putExtra("doctorId", StringUtil.formatNullTo_(readData.get("doctorId")));//医生ID
                        intent.putExtra("patientId", StringUtil.formatNullTo_(readData.get("patientId")));//患者id
                        intent.putExtra("isManage", isManage);//是否有管理权限
                        intent.putExtra("isPatient", isPatient);//是否是患者
                        intent.putExtra("chatName", StringUtil.formatNullTo_(readData.get("chatName")));
                        intent.putExtra("chatPhoto", StringUtil.formatNullTo_(readData.get("chatPhoto")));
                        // Doctor or manager takes priority over patient, so a user flagged as both
                        // doctor and patient goes to the roster. A user with none of these three
                        // roles gets a toast and no screen.
                        if (isDoctor == 1 || isManage == 1) {
                            intent.setClass(activity, ActivityPatienRoster.class);
                            activity.startActivity(intent);
                        } else if (isPatient == 1) {
                            intent.setClass(activity, ActivityDoctorPatientOnlineManagement.class);
                            activity.startActivity(intent);
                        }
                        else {
                            ToastUtil.showToast("您没有相关的居家健康管理信息");
                        }
                    }
                });
                break;
            case "ZNHQ009"://访客管理
                intent.setClass(activity, VisitorManagerActivity.class);
                activity.startActivity(intent);
                break;
            case "ZNJW001"://智慧校园日历
                intent.setClass(activity, ActivitySchoolCalendar.class);
                activity.startActivity(intent);
                break;
            case "ZNJW002"://智慧校园课表
                intent.setClass(activity, ActivitySchoolTimetable.class);
                activity.startActivity(intent);
                break;
            case "ZNJW004"://OA系统
                intent.setClass(activity, ActivityOAHome.class);
                activity.startActivity(intent);
                break;
            case "ZNJW005"://教学评估
                intent.setClass(activity, ActivityTeacheHome2.class);
                // These two extras are set before branching on userType, so both the staff and the
                // student screens receive them.
                intent.putExtra("unitType", unitType);
                intent.putExtra("unitName", SPUtil.getInstance().getValue("unitNameTwo", ""));
                // userType "2" goes through the two-step server check below, "1" goes straight to
                // the student evaluation, and any other value, including the empty default, only
                // shows a toast.
                if (userType.equals("2")) {
                    final Map postInfoTeach = AskServer.getInstance(activity).getPostInfo();
                    // The first request's body is cast to a boolean permission flag, so a
                    // non-boolean or null body throws. Only true sends the menu request; false
                    // shows a toast.
                    AskServer.getInstance(activity).request_get(activity, "api", AskServer.url_pro + "/app/teachEvaluate/eduCommon/getUserEvaluatePower", postInfoTeach, new AskServer.OnResult() {
                        @Override
                        public void fail(Call call, IOException e, Response response) {
                            // A failed request on either call only shows a toast, and nothing is
                            // launched.
                            ToastUtil.showToast("请求失败");
                        }

                        @Override
                        public void success(Object result) {
                            ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                            boolean hasPersissionEvaluate = (boolean) apiResultEntity.getBody();
                            if (hasPersissionEvaluate) {
                                // The second request reuses the same post info and is sent only
                                // after permission is confirmed, so the two calls always run in
                                // this order.
                                AskServer.getInstance(activity).request_get(activity, "api", AskServer.url_pro + "/app/teachEvaluate/eduCommon/getEduMenu", postInfoTeach, new AskServer.OnResult() {
                                    @Override
                                    public void fail(Call call, IOException e, Response response) {
                                        ToastUtil.showToast("请求失败");
                                    }

                                    @Override
                                    public void success(Object result2) {
                                        ApiResultEntity apiResultEntity2 = (ApiResultEntity) result2;
                                        if (apiResultEntity2.getCode() == 200) {
                                            Map data = (Map) apiResultEntity2.getBody();
                                            // pageType is "0" when the stored unitType is "5",
                                            // otherwise "1" when LoginStateHelper.isSchool() is
                                            // true; if neither holds, no pageType extra is added.
                                            String pageType = "";
                                            intent.putExtra("unitType", unitType);
                                            intent.putExtra("collegeName", SPUtil.getInstance().getValue("unitNameTwo", ""));//学院名称
                                            intent.putExtra("collegeId", SPUtil.getInstance().getValue("collegeIdTwo", ""));//学院id
                                            if (unitType.equals("5")) {
                                                pageType = "0";
                                                intent.putExtra("pageType", pageType);
                                            } else if (LoginStateHelper.isSchool()) {
                                                pageType = "1";
                                                intent.putExtra("pageType", pageType);
                                            }
                                            // Both isHaveEduMenu and isHaveSubEduMenu must be "1"
                                            // to open ActivityJump. If either is missing or
                                            // different, ActivityTeachingEvaluation opens instead.
                                            if ("1".equals(StringUtil.formatNullTo_(data.get("isHaveEduMenu"))) && "1".equals(StringUtil.formatNullTo_(data.get("isHaveSubEduMenu")))) {
                                                intent.setClass(activity, ActivityJump.class);
                                                activity.startActivity(intent);
                                            } else {
                                                intent.setClass(activity, ActivityTeachingEvaluation.class);
                                                activity.startActivity(intent);
                                            }
                                        } else {
                                            // Any code other than 200 shows the server's message
                                            // and opens no screen.
                                            ToastUtil.showToast(apiResultEntity2.getMessage());
                                        }
                                    }

                                    @Override
                                    public void complete() {

                                    }
                                }, 0);
                            } else {
                                ToastUtil.showToast("您没有相关的教学评估数据");
                            }
                        }

                        @Override
                        public void complete() {

                        }
                    }, 0);
                } else if (userType.equals("1")) {
                    // Unlike the staff path, the student path reads unitType from the passed map
                    // rather than the unitTypeTwo preference.
                    if ((map.get("unitType") + "").equals("5")) {
                        pageType = "0";
                        intent.putExtra("pageType", pageType);
                    } else if (LoginStateHelper.isSchool()) {
                        pageType = "1";
                        intent.putExtra("pageType", pageType);
                    }
                    // Passes the stored identityNo, which is empty if it was never saved.
                    intent.putExtra("identityNo", SPUtil.getInstance().getValue("identityNo", ""));//身份证
                    intent.setClass(activity, ActivityTeachingEvaluationStudent.class);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.showToast("用户类型错误");
                }
                break;
            case "ZNJW008"://家校通
                intent.setClass(activity, ActivityHomeSchoolConnection.class);
                activity.startActivity(intent);
                break;
            case "ZNJW009"://人脸识别
                intent.setClass(activity, ActivityFaceBrush.class);
                activity.startActivity(intent);
                break;
            case "ZNJW010"://公文管理
                intent.setClass(activity, ActivityWorkFile.class);
                activity.startActivity(intent);
                break;
            case "ZNJW011"://学生云办
                intent.setClass(activity, StudentYunActivity.class);
                activity.startActivity(intent);
                break;
            case "ZNHJ001"://文化景点
                intent.setClass(activity, ActivityCultureScenery.class);
                activity.startActivity(intent);
                break;
            case "ZNHJ002"://保洁绿化
                intent.setClass(activity, ActivityCleaningGreening.class);
                activity.startActivity(intent);
                break;

            case "QT003"://文献分享
                intent.setClass(activity, ActivityDocumentSharing.class);
                activity.startActivity(intent);
                break;
            case "QT004"://各类奖惩
                intent.setClass(activity, JiangChengActivity.class);
                activity.startActivity(intent);
                break;
            // Unmatched ids open no screen and only show the toast.
            default:
                ToastUtil.showToast("敬请期待");
                break;
        }
    }
}
