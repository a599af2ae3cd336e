/*
 * Shows a four-column grid of student-management tiles and sends each tap to a target screen. For
 * some tiles, one or two server calls first decide the destination and its extras. initData builds
 * the tile maps and starts verifyPurview, whose asynchronous answer sets isVerifyPurview.
 * onItemClick reads that field when a tile is tapped, so a tap before the answer arrives still
 * sees 0. The conduct-review tile chains a college lookup into getUserOperatePower, which picks
 * the view or edit screen. Returning with RESULT_OK from a screen started with request code 1
 * reruns the permission check.
 */
package com.pribetro.school.view.student2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterOAMK;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.SPUtil;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.jiaxiaotong.ActivityCommunicationSubordinateUnits;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;
import com.pribetro.school.view.student2.lx.ActivityConductStudyReview;
import com.pribetro.school.view.student2.lx.ActivityConductStudyReviewEdit;
import com.pribetro.school.view.student2.lx.ActivityConductStudyReviewStudent;
import com.pribetro.school.view.student2.lx.ActivityDivision;
import com.pribetro.school.view.student2.lx.ActivityLeavingSchool;
import com.pribetro.school.view.student2.lx.ActivityStudentAttendanceStatistics;
import com.pribetro.school.view.student2.lx.ActivityStudentHealthDeclarationCollege;
import com.pribetro.school.view.student2.lx.ActivityStudentInformationManagement;
import com.pribetro.school.view.student2.lx.ActivityStudentInformationManagementMenu;
import com.pribetro.school.view.sudent.ActivityHealthState;
import com.pribetro.school.view.sudent.ActivityHealthStateHuizong;
import com.pribetro.school.view.sudent.ActivityHealthStateTotal;
import com.pribetro.school.widget.BaseRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements OnItemClickListener so that AdapterOAMK can call onItemClick with the map of the
 * tapped tile.
 */
public class ActivityStudentManagementSystem extends BaseActivity implements OnItemClickListener {
    private BaseRecyclerView brv_team;
    private ImageView iv_search;
    private AdapterOAMK adapterOAFlow;
    /**
     * Raw list of tile maps; its order is the order of the grid cells.
     */
    private List list;
    /**
     * Holds the health menu codes; only getMenu's success branch assigns it, so it stays null
     * until that call succeeds, and getJKSB checks for null.
     */
    private List list_menu;
    /**
     * Set to 1 when the server grants module 4 to a user who is not a super manager. Super
     * managers skip the request, so for them it stays 0, and every gate tests isSuperManager
     * before this field.
     */
    private int isVerifyPurview = 0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_management_system);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The right header button opens authorization settings for model "4" with request code 1,
        // so a RESULT_OK return triggers onActivityResult to re-verify the permission.
        setTitleHeader("学生管理系统", showCollageName(), "授权设置", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("model", "4");//model==4==学生管理系统
                intent.setClass(activity, ActivityPersonAuthorizationSettings.class);
                startActivityForResult(intent, 1);
            }
        });
        if (!LoginStateHelper.isSuperManager()) {
            // btv_menu is inherited from BaseActivity; hiding it keeps the authorization settings
            // button away from anyone who is not a super manager.
            btv_menu.setVisibility(View.GONE);
        }
        brv_team = findViewById(R.id.brv_team);
        // Four columns: a school super manager's seven tiles fill a row of four and a row of
        // three, while other users' four tiles fit in one row.
        brv_team.setLayoutManager(new GridLayoutManager(activity, 4));
        iv_search = findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Clicks on the search icon arrive in onClick below.
        setClickListener(iv_search, true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        // Fired before the tiles exist; the answer arrives later and only changes the field, not
        // the tile list.
        verifyPurview();
        // Each tile is a map of name, image resource and a counter of 0. The name is also the
        // dispatch key in onItemClick, so renaming a tile here needs the same change in that
        // switch.
        Map data1 = new HashMap();
        data1.put("name", "学生信息");
        data1.put("img", R.mipmap.hr_infor);
        data1.put("num", 0);
        Map data2 = new HashMap();
        data2.put("name", "分班");
        data2.put("img", R.mipmap.student_management);
        data2.put("num", 0);
        Map data3 = new HashMap();
        data3.put("name", "班级更换");
        data3.put("img", R.mipmap.student_change_class);
        data3.put("num", 0);
        Map data4 = new HashMap();
        data4.put("name", "健康管理");
        data4.put("img", R.mipmap.student_health_manage);
        data4.put("num", 0);
        Map data11 = new HashMap();
        data11.put("name", "健康管理2");
        data11.put("img", R.mipmap.student_health_manage);
        data11.put("num", 0);
        Map data5 = new HashMap();//学生考勤
        data5.put("name", "学生考勤");
        data5.put("img", R.mipmap.student_attendance);
        data5.put("num", 0);
        Map data6 = new HashMap();//毕业离校
        data6.put("name", "毕业离校");
        data6.put("img", R.mipmap.graduated_from_school);
        data6.put("num", 0);
        Map data7 = new HashMap();//操行学业述评
        data7.put("name", "操行学业述评");
        data7.put("img", R.mipmap.conduct_review);
        data7.put("num", 0);
        list.add(data1);
        // Class assignment, class change and graduation tiles are added only for school-side super
        // managers, between the student information tile and the health tile.
        if (LoginStateHelper.isSchool() && LoginStateHelper.isSuperManager()) {
            list.add(data2);
            list.add(data3);
            list.add(data6);
        }
        list.add(data4);
        list.add(data5);
        list.add(data7);
        adapterOAFlow = new AdapterOAMK(activity, list);
        adapterOAFlow.setOnItemClickListener(this);
        brv_team.setAdapter(adapterOAFlow);
    }

    private void verifyPurview() {
        // Only users who are not super managers ask the server; the request body is the shared
        // post info plus model 4.
        if (!LoginStateHelper.isSuperManager()) {
            Map<String, Object> map = askServer.getPostInfo();
            map.put("model", 4);
            requestGetData(map, "/app/common/modelManager/verifyPurview", new RequestData() {
                @Override
                public void onObject(Object o) {
                    // Only the exact string "1" grants access; any other reply resets the field to
                    // 0, so a recheck can also take a permission away.
                    if ("1".equals(StringUtil.formatNullTo_(o))) {
                        isVerifyPurview = 1;
                    } else {
                        isVerifyPurview = 0;
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(View view, Map map) {
        Intent intent = new Intent();
        // Copies the launching intent's extras so each target screen receives the same context,
        // then adds the current permission flag as an int.
        intent.putExtras(getIntent());
        intent.putExtra("isVerifyPurview", isVerifyPurview);
        // Dispatches on the tile name; a name with no matching case does nothing.
        switch (StringUtil.formatNullTo_(map.get("name"))) {
            case "学生信息":
                getHsConnHeader();
                break;
            case "健康管理2":
                getJKSB();
                break;
            case "分班":
                // The class assignment, class change and graduation tiles share this gate: super
                // manager or a server grant, otherwise a no-access toast.
                if (LoginStateHelper.isSuperManager() || isVerifyPurview == 1) {
                    intent.setClass(activity, ActivityDivision.class);
                    // Started without a result, so returning from class assignment does not
                    // re-verify permission, unlike class change and graduation.
                    activity.startActivity(intent);
                } else {
                    ToastUtil.showToast("对不起，您没有该模块的访问权");
                }
                break;
            case "班级更换":
                if (LoginStateHelper.isSuperManager() || isVerifyPurview == 1) {
                    intent.setClass(activity, ActivityStudentDivision.class);
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtil.showToast("对不起，您没有该模块的访问权");
                }
                break;
            case "健康管理":
                showLoading();
                // Fetches the health menu codes. Code "1" opens the personal health state screen
                // with the stored user id and real name; otherwise code "3" opens the college
                // declaration screen; with neither code nothing opens.
                requestGetData(askServer.getPostInfo(), "/app/stuManage/healthManage/getMenu", new RequestData() {
                    @Override
                    public void onObject(Object o) {
                        List list = objToList(o);
                        // The code list is serialized as JSON into the intent before the branch,
                        // so whichever screen opens receives the whole menu.
                        intent.putExtra("list_menu", JsonHelper.getInstance().listToJson(list));
                        if (list.contains("1")) {
                            intent.setClass(activity, ActivityHealthState.class);
                            intent.putExtra("userId", "" + spUtil.getValue("userId", ""));
                            intent.putExtra("name", "" + spUtil.getValue("realName", ""));
                            startActivity(intent);
                        } else if (list.contains("3")) {
                            intent.setClass(activity, ActivityStudentHealthDeclarationCollege.class);
                            activity.startActivity(intent);
                        }
                    }
                });
                break;
            case "学生考勤":
                intent.setClass(activity, ActivityStudentAttendanceStatistics.class);
                activity.startActivity(intent);
                break;
            case "毕业离校":
                if (LoginStateHelper.isSuperManager() || isVerifyPurview == 1) {
                    intent.setClass(activity, ActivityLeavingSchool.class);
                    startActivityForResult(intent, 1);
                } else {
                    ToastUtil.showToast("对不起，您没有该模块的访问权");
                }
                break;
            case "操行学业述评":
                // 学生打开 3：学生端
                if (LoginStateHelper.isXueSheng()) {
                    intent.putExtra("page", 1);
                    intent.putExtra("type", 3);
                    intent.putExtra("studentId", SPUtil.getInstance().getValue("studentId", ""));
                    intent.setClass(activity, ActivityConductStudyReviewStudent.class);
                    startActivity(intent);
                    return;
                }
                Map<String, Object> map1 = askServer.getPostInfo();
                // Asks the college lookup for type 2 and reads its colleges list and
                // isHaveSubCollege flag.
                map1.put("type", 2);
                requestGetData(map1, "/app/homeSchoolConn/common/getWorkOrTeachColleges", new RequestData() {
                    @Override
                    public void onObject(Object o) {
                        Map map1 = objToMap(o);
                        List list = objToList(map1.get("colleges"));
                        intent.putExtras(getIntent());
                        // isHaveSubCollege 1-有
                        if ("1".equals(StringUtil.formatNullTo_(map1.get("isHaveSubCollege"))) || list.size() > 1) {//有行政组路径关联
                            // isLeader is 1 for super managers or users with a server grant, and 0
                            // otherwise.
                            intent.putExtra("isLeader", LoginStateHelper.isSuperManager() || isVerifyPurview == 1 ? 1 : 0);
                            intent.putExtra("page", 2);
                            intent.setClass(activity, ActivityCommunicationSubordinateUnits.class);
                            // Request code 2 is ignored by onActivityResult, so returning from
                            // this screen does not recheck permission.
                            startActivityForResult(intent, 2);
                        } else {//没有行政组路径关联
                            if (list.size() > 0) {//1.有教担路径关联，直接定位到教担路径关联学院
                                // With exactly one linked college, its id and name from the first
                                // list entry become the target college.
                                intent.putExtra("collegeId", StringUtil.formatNullTo_(objToMap(list.get(0)).get("id")));
                                intent.putExtra("collegeName", StringUtil.formatNullTo_(objToMap(list.get(0)).get("name")));
                            } else {//2.无教担路径关联，直接看到自己的学院
                                // With no linked college, the stored collegeIdTwo and unitNameTwo
                                // identify the user's own college.
                                intent.putExtra("collegeId", spUtil.getValue("collegeIdTwo", ""));
                                intent.putExtra("collegeName", spUtil.getValue("unitNameTwo", ""));
                            }
                            // 根据查看、录入权限决定进入查看页面或编辑页面
                            getUserOperatePower(intent);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Asks the server what the user may do in the chosen college and opens the matching review
     * screen. The reply flags isView, isEdit, isHeadMaster and isTeacher are copied onto the
     * intent as int 1 only when they equal "1". For example, isView "0" with isEdit "1" opens the
     * edit screen carrying isEdit 1.
     */
    private void getUserOperatePower(Intent intent) {
        Map<String, Object> map = askServer.getPostInfo();
        // collegeId is sent only when the intent carries it as a String extra.
        if (intent.getStringExtra("collegeId") != null) {
            map.put("collegeId", intent.getStringExtra("collegeId"));
        }
        requestGetData(map, "/app/stuManage/commentary/getUserOperatePower", new RequestData() {
            @Override
            public void onObject(Object o) {
                // isView: 1-可以查看 0-无权限 isEdit：1-可以编辑 0—无权限
                if ("1".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(o).get("isView")))) {
                    intent.putExtra("isView", 1);
                }
                if ("1".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(o).get("isEdit")))) {
                    intent.putExtra("isEdit", 1);
                }
                // With neither view nor edit rights the method shows a toast and returns before
                // any screen is started.
                if (!"1".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(o).get("isView"))) && !"1".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(o).get("isEdit")))) {
                    ToastUtil.showToast("您没有该模块的访问权限");
                    return;
                }
                if ("1".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(o).get("isHeadMaster")))) {
                    intent.putExtra("isHeadMaster", 1);
                }
                if ("1".equals(StringUtil.formatNullTo_(JsonHelper.getInstance().objToMap(o).get("isTeacher")))) {
                    intent.putExtra("isTeacher", 1);
                }
                // View takes precedence: a user with both rights opens the read-only review
                // screen, with isEdit still set on the intent.
                if (intent.getIntExtra("isView", 0) == 1) {
                    intent.setClass(activity, ActivityConductStudyReview.class);
                } else if (intent.getIntExtra("isEdit", 0) == 1) {
                    intent.setClass(activity, ActivityConductStudyReviewEdit.class);
                }
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Posts the stored unit type and user type, with no extra headers, to the student health menu
     * endpoint. On code 200 the body becomes list_menu; any other code goes to apiNotDone, and a
     * transport failure goes to onFailer.
     */
    private void getMenu() {
        Map<String, String> heads = new HashMap<>();
        Map<String, Object> params = askServer.getPostInfo();
        params.put("unitType", spUtil.getValue("unitTypeTwo", ""));
        params.put("userType", spUtil.getValue("userType", ""));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/eduction/jiankang/studentMenu", heads, params, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, final Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                final ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    list_menu = objToList(apiResultEntity.getBody()); //响应报文内容（String或JSON数据)
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
            }
        }, 0);
    }

    /*----------------------------健康管理申报---------------------------*/
    private void getJKSB() {
        // A null menu means no successful getMenu reply is held, so the user gets a toast instead
        // of a screen.
        if (list_menu == null) {
            ToastUtil.showToast("菜单数据获取失败");
        } else {
            // The three checks are independent ifs, so a menu holding both "1" and "2" starts two
            // screens one after the other, and the later one ends up on top.
            if (list_menu.contains("1")) {
                Intent intent = new Intent(activity, ActivityHealthState.class);
                intent.putExtra("userId", "" + spUtil.getValue("userId", ""));
                intent.putExtra("name", "" + spUtil.getValue("realName", ""));
                startActivity(intent);
            }
            if (list_menu.contains("2")) {
                startActivity(new Intent(activity, ActivityHealthStateTotal.class));
            }
            if (list_menu.contains("3")) {
                // isCenter "1" marks a central school, as the inline note says.
                String isCenter = SPUtil.getInstance().getValue("isCenter", ""); // 是否是中心校 （1 是  0 不是）
                String unitType = spUtil.getValue("unitTypeTwo", "");

                Intent intent = new Intent(activity, ActivityHealthStateHuizong.class);
                // Screens opened from outside the school side get an extra "net" marker.
                if (!LoginStateHelper.isSchool()) {
                    intent.putExtra("net", "net");  //非学校端
                }
                intent.putExtra("showType", unitType);
                // Unit types "1" to "4" share the same logic: a central school gets isCenter true
                // and type "1", any other school type "2", and both pass collegeIdTwo. Type "5"
                // and any unknown type get type "1" with an empty collegeId2, while "9" gets type
                // "2" with the stored college. For example, unitType "3" with isCenter "0" yields
                // type "2".
                switch (unitType) {
                    case "1":
                        if (isCenter.equals("1")) {
                            intent.putExtra("isCenter", true);
                            intent.putExtra("type", "1");
                            intent.putExtra("collegeId2", SPUtil.getInstance().getValue("collegeIdTwo", ""));
                        } else {
                            intent.putExtra("type", "2");
                            intent.putExtra("collegeId2", spUtil.getValue("collegeIdTwo", ""));
                        }
                        break;
                    case "2":
                        if (isCenter.equals("1")) {
                            intent.putExtra("isCenter", true);
                            intent.putExtra("type", "1");
                            intent.putExtra("collegeId2", SPUtil.getInstance().getValue("collegeIdTwo", ""));
                        } else {
                            intent.putExtra("type", "2");
                            intent.putExtra("collegeId2", spUtil.getValue("collegeIdTwo", ""));
                        }
                        break;
                    case "3":
                        if (isCenter.equals("1")) {
                            intent.putExtra("isCenter", true);
                            intent.putExtra("type", "1");
                            intent.putExtra("collegeId2", SPUtil.getInstance().getValue("collegeIdTwo", ""));
                        } else {
                            intent.putExtra("type", "2");
                            intent.putExtra("collegeId2", spUtil.getValue("collegeIdTwo", ""));
                        }
                        break;
                    case "4":
                        if (isCenter.equals("1")) {
                            intent.putExtra("isCenter", true);
                            intent.putExtra("type", "1");
                            intent.putExtra("collegeId2", SPUtil.getInstance().getValue("collegeIdTwo", ""));
                        } else {
                            intent.putExtra("type", "2");
                            intent.putExtra("collegeId2", spUtil.getValue("collegeIdTwo", ""));
                        }
                        break;
                    case "5":
                        intent.putExtra("type", "1");
                        intent.putExtra("collegeId2", "");
                        break;
                    case "9":
                        intent.putExtra("type", "2");
                        intent.putExtra("collegeId2", spUtil.getValue("collegeIdTwo", ""));
                        break;
                    default:
                        intent.putExtra("type", "1");
                        intent.putExtra("collegeId2", "");
                        break;
                }
                startActivity(intent);
            }
        }
    }

    /**
     * 跳转到 学生信息-一级列表
     */
    private void getHsConnHeader() {
        // Posts the stored unit type to fetch all unit names, and the number returned decides
        // between the menu screen and the direct management screen.
        Map<String, Object> map = askServer.getPostInfo();
        map.put("unitType", spUtil.getValue("unitTypeTwo", ""));
        showLoading();
        requestPostData(map, new HashMap<String, String>(), "/app/eduction/newjiankang/getAllUnitName", new RequestData() {
            @Override
            public void onObject(Object o) {
                Intent intent = new Intent();
                List list = objToList(o);
                // The threshold differs by side: the school side needs more than one unit for the
                // menu, other sides need at least one. For example, one returned unit opens
                // management directly on the school side but opens the menu elsewhere.
                if (LoginStateHelper.isSchool()) {
                    if (list.size() > 1) {
                        intent.setClass(activity, ActivityStudentInformationManagementMenu.class);
                    } else {
                        intent.setClass(activity, ActivityStudentInformationManagement.class);
                    }
                } else {
                    if (list.size() > 0) {
                        intent.setClass(activity, ActivityStudentInformationManagementMenu.class);
                    } else {
                        intent.setClass(activity, ActivityStudentInformationManagement.class);
                    }
                }
                activity.startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 返回后重新校验当前用户的模块权限
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            verifyPurview();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the search icon is handled here; every other click has already gone through the
        // base class's onClick.
        switch (v.getId()) {
            case R.id.iv_search:
                startActivity(new Intent(activity, ActivityPMSearch.class));
                break;
        }
    }
}
