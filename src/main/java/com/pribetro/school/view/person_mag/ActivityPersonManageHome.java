/*
 * Hub screen for human resource management, showing function tiles in a 4-column grid and routing
 * each tap by the tile's name. Two requests fill the state the routing reads. `verifyPurview` sets
 * `isVerifyPurview`, which picks the health screen. `getContractUserPower` sets `isCollegeManager`
 * and `isOrgPrinc`, which pick the contract screen. Super managers also get two extra tiles and a
 * header menu. When the menu's authorization settings screen returns OK, the contract flags are
 * fetched again. The search icon opens the staff search screen.
 */
package com.pribetro.school.view.person_mag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterOAMK;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityPersonnelManagementStatistics;
import com.pribetro.school.view.oa.lx.rep.MuenValue;
import com.pribetro.school.view.person_mag.lx.ActivityEmployeeAttendanceStatistics;
import com.pribetro.school.view.person_mag.lx.ActivityPersonAuthorizationSettings;
import com.pribetro.school.view.person_mag.lx.ActivityPersonalHealthDeclaration;
import com.pribetro.school.view.person_mag.lx.ActivityPersonnelContractManagement;
import com.pribetro.school.view.person_mag.lx.ActivityPersonnelContractManagementDetails;
import com.pribetro.school.view.person_mag.lx.ActivityStaffHealthManagement;
import com.pribetro.school.view.setting.ActivityRygl;
import com.pribetro.school.view.setting.lx.ActivityPersonnelOrganizationTransfer;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.pop.PopWindowHelp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人力资源管理
 */
public class ActivityPersonManageHome extends BaseActivity implements OnItemClickListener {
    private BaseRecyclerView brv_team;
    private List list;
    private ImageView iv_search;
    private AdapterOAMK adapterOAFlow;
    private int isVerifyPurview = 0;// 用户时候有此权限模型
    /**
     * Set to 1 only when the contract power response marks the user as a college manager; any
     * other response value gives 0.
     */
    private int isCollegeManager=0;
    /**
     * Set to 1 only when the contract power response's "isOrgPrinc" is "1"; otherwise 0.
     */
    private int isOrgPrinc=0;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_management_system);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Only super managers get the unit name and a right-side header action that opens the
        // drop-down menu.
        if (LoginStateHelper.isSuperManager()) {
            setTitleHeader("人力资源管理", spUtil.getValue("unitNameTwo", ""), 1, view -> showMenu(view));
        } else {
            setTitleHeader("人力资源管理");
        }
        iv_search = (ImageView) findViewById(R.id.iv_search);
        iv_search.setVisibility(View.VISIBLE);
        brv_team = (BaseRecyclerView) findViewById(R.id.brv_team);
        // With four columns, ordinary users see 6 tiles in rows of 4 and 2, and super managers see
        // 8 tiles in two full rows.
        brv_team.setLayoutManager(new GridLayoutManager(activity, 4));
        // The permission flag stays 0 until this response arrives, so a health tile tap made
        // before then opens the personal declaration screen.
        verifyPurview();
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(iv_search, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        getContractUserPower();
        Map map = new HashMap();
        map.put("name", "职工信息");
        map.put("img", R.mipmap.hr_infor);
        map.put("num", 0);
        Map map1 = new HashMap();
        map1.put("name", "人力资源结构");
        map1.put("img", R.mipmap.human_resource_structure);
        map1.put("num", 0);
        Map map2 = new HashMap();
        map2.put("name", "退休管理");
        map2.put("img", R.mipmap.procurement_retire);
        map2.put("num", 0);


        Map map3 = new HashMap();
        map3.put("name", "健康管理");
        map3.put("img", R.mipmap.student_health_manage);
        map3.put("num", 0);

        Map map4 = new HashMap();
        map4.put("name", "人事合同管理");
        map4.put("img", R.mipmap.procurement_contract);
        map4.put("num", 0);
        Map map5 = new HashMap();
        map5.put("name", "职工考勤");
        map5.put("img", R.mipmap.staff_attendance);
        map5.put("num", 0);
        Map map6 = new HashMap();
        map6.put("name", "人员薪资");
        map6.put("img", R.mipmap.salary);
        map6.put("num", 0);

        Map map7 = new HashMap();
        map7.put("name", "人员调配");
        map7.put("img", R.mipmap.personnel_transfer);
        map7.put("num", 0);
        list.add(map);
        list.add(map1);
        list.add(map2);
        list.add(map3);
        // Tile order follows these `add` calls rather than the map numbering: attendance comes
        // before salary. The contract and transfer tiles are built for everyone but appended last,
        // and only for super managers.
        list.add(map5);

        list.add(map6);
        if (LoginStateHelper.isSuperManager()) {
            list.add(map4);
            list.add(map7);
        }

        adapterOAFlow = new AdapterOAMK(activity, list);
        // Tile taps come back to `onItemClick` below, which dispatches on each tile's "name"
        // value.
        adapterOAFlow.setOnItemClickListener(this);
        brv_team.setAdapter(adapterOAFlow);
    }

    /**
     * The popup is one third of the screen wide. Menu id 3 starts the authorization settings
     * screen with request code 1, which `onActivityResult` depends on to refresh the contract
     * flags.
     */
    private void showMenu(View tv_right) {
        List<MuenValue> menuValue = new ArrayList<>();
        menuValue.add(new MuenValue(1, "人员编辑"));
        menuValue.add(new MuenValue(2, "人员发卡"));
        menuValue.add(new MuenValue(3, "管理授权"));
        new PopWindowHelp.PopupWindowBuilder()
                .width(mScreenWidth / 3)
                .height(ViewGroup.LayoutParams.WRAP_CONTENT)
                .outsideTouchable(true)
                .offsetX(0)
                .offsetY(0)
                .alpha(0.5f)
                .build()
                .showAsDropDown(this, tv_right, menuValue, value -> {
                    if (value.getId() == 1) {
                        startActivity(ActivityRygl.class, "isShowMenu", true, false);
                    } else if (value.getId() == 2) {
                        Intent intent = new Intent();
                        intent.setClass(this, ActivityPersonnelManagementStatistics.class);
                        intent.putExtra("issueIcCard", true);
                        startActivity(intent);
                    } else if (value.getId() == 3) {
                        Intent intent = new Intent();
                        intent.putExtra("model", "1");
                        intent.setClass(activity, ActivityPersonAuthorizationSettings.class);
                        startActivityForResult(intent, 1);
                    }
                });
    }

    // 判断登录用户是否有 【健康管理】权限模型
    private void verifyPurview() {
        Map<String, Object> strParams = askServer.getPostInfo();
        strParams.put("model", 1);
        requestGetData(strParams, "/app/common/modelManager/verifyPurview", new RequestData() {
            @Override
            public void onObject(Object object) {
                // Only a response whose text is exactly "1" grants the permission; anything else
                // resets the flag to 0.
                if ("1".equals(StringUtil.formatNullTo_(object))) {
                    isVerifyPurview = 1;
                } else {
                    isVerifyPurview = 0;
                }
            }
        });

    }

    @Override
    public void onItemClick(View view, Map value) {
        Intent intent = new Intent();
        intent.putExtra("isVerifyPurview", isVerifyPurview);
        switch (StringUtil.formatNullTo_(value.get("name"))) {
            case "人力资源结构":
                jiegou();
                break;
            case "职工信息":
                ryxx();
                break;
            case "退休管理":
                intent.setClass(activity, ActivityRetirementTable.class);
                startActivity(intent);
                break;
            case "健康管理":
                // Super managers and users holding the permission open the staff health management
                // screen; everyone else opens their own health declaration.
                if (LoginStateHelper.isSuperManager() || isVerifyPurview == 1) {
                    intent.setClass(activity, ActivityStaffHealthManagement.class);
                    startActivity(intent);
                } else {
                    intent.setClass(activity, ActivityPersonalHealthDeclaration.class);
                    startActivity(intent);
                }
                break;
            case "职工考勤":
                intent.setClass(activity, ActivityEmployeeAttendanceStatistics.class);
                startActivity(intent);
                break;
            case "人员薪资":
                 ActivitySalaryCountByOrg1.startActivity(this);
                break;
            case "人事合同管理":
                intent.putExtra("isCollegeManager",isCollegeManager);
                intent.putExtra("isOrgPrinc",isOrgPrinc);
                // A user who is neither a college manager nor an organization principal opens only
                // their own contract details, titled "我". Holding either role opens the contract
                // management list instead.
                if(isCollegeManager==0&&isOrgPrinc==0){
                    intent.putExtra("title","我");
                    intent.setClass(activity, ActivityPersonnelContractManagementDetails.class);
                }else {
                    intent.setClass(activity, ActivityPersonnelContractManagement.class);
                }

                startActivity(intent);
                break;
            case "人员调配":
                intent.setClass(activity, ActivityPersonnelOrganizationTransfer.class);
                startActivity(intent);
                break;

        }
    }

    //人力资源结构
    private void jiegou() {
        List data = new ArrayList();
        Map map = new HashMap();
        map.put("name", spUtil.getValue("unitNameTwo", ""));
        data.add(map);
        Intent intent = new Intent(activity, ActivityJG.class);
        intent.putExtra("title", "人力资源结构");
        intent.putExtra("type", 1);
        intent.putExtra("name", spUtil.getValue("unitNameTwo", ""));
        intent.putExtra("path", JsonHelper.getInstance().listToJson(data));
        startActivity(intent);
    }

    /**
     * Same path setup as `jiegou`, but it opens the staff info screen and passes no separate
     * "name" extra.
     */
    private void ryxx() {
        List data = new ArrayList();
        Map map = new HashMap();
        map.put("name", spUtil.getValue("unitNameTwo", ""));
        data.add(map);
        Intent intent = new Intent(activity, ActivityPM.class);
        intent.putExtra("title", "职工信息管理");
        intent.putExtra("type", 1);
        intent.putExtra("path", JsonHelper.getInstance().listToJson(data));
        startActivity(intent);
    }

    private void getContractUserPower(){
        Map<String, Object> strParams = new HashMap<>();
        strParams = askServer.getPostInfo();
        String url = "/app/orgMember/contract/getContractUserPower";
        requestGetData(strParams, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // Each flag becomes 1 only when its value in the response body reads "1", so a
                // missing key clears that flag to 0.
                Map map=objToMap(object);
                if("1".equals(StringUtil.formatNullTo_(map.get("isCollegeManager")))){
                    isCollegeManager=1;
                }else {
                    isCollegeManager=0;
                }
                if("1".equals(StringUtil.formatNullTo_(map.get("isOrgPrinc")))){
                    isOrgPrinc=1;
                }else {
                    isOrgPrinc=0;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_search) {
            startActivity(new Intent(activity, ActivityPMSearch.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes only from the authorization settings launch in `showMenu`.
        // Re-reading the contract flags here lets the contract tile route by the updated values.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getContractUserPower();
        }
    }
}
