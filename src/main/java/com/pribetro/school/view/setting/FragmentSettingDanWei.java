/*
 * Builds a settings menu for one unit (a school or other organisation): each row opens a
 * management screen, some rows are shown or hidden by unit type, and a badge shows how many admin
 * approvals are pending. initView finds the rows, bindListener registers them for clicks, and
 * initData reads the optional "data" argument and the unit type, then sets row visibility. onStart
 * fetches the pending count into tv_lookNum each time the fragment starts. The shared data map,
 * when present, names the unit being configured, and onClick copies its id, name and JSON into the
 * intent for whichever row was tapped.
 */
package com.pribetro.school.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseFragment;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.basic_data.ActivityAttendanceTimeSetting;
import com.pribetro.school.view.basic_data.ActivityDepartmentLeaders;
import com.pribetro.school.view.basic_data.ActivityGradeClass;
import com.pribetro.school.view.basic_data.ActivityStudentSystem;
import com.pribetro.school.view.basic_data.ActivityUnitLeaders;
import com.pribetro.school.view.basic_data.FragmentCurrentLeader;
import com.pribetro.school.view.oa.lx.ActivityOAFace;
import com.pribetro.school.view.setting.lx.ActivityCompanySuperManagement;
import com.pribetro.school.view.setting.lx.ActivityProfessionalCourses;
import com.pribetro.school.view.wode.ActivitySealManagement;
import com.pribetro.school.view.xiaoli.ActivityYearSemesterSetting;

import java.util.HashMap;
import java.util.Map;

/**
 * Every row field below is found in initView, and each one is dereferenced later without a null
 * check, so a row id missing from the layout would throw on first use.
 */
public class FragmentSettingDanWei extends BaseFragment {
    private TextView tv_lookNum;
    private RelativeLayout fragment_setting_danwei_rlsbyb, fragment_setting_danwei_gyfw, fragment_setting_danwei_rcxq,
            fragment_setting_danwei_sxunit, fragment_setting_danwei_jggl, fragment_setting_danwei_bmld,
            fragment_setting_danwei_rygl, fragment_setting_danwei_dwzxsj, fragment_setting_danwei_qyjz, fragment_setting_danwei_zhgl,
            fragment_setting_danwei_dwbanner, fragment_setting_danwei_yxsz, fragment_setting_danwei_dwxx, fragment_setting_danwei_xstxfzr,
            fragment_setting_danwei_zysz, fragment_setting_danwei_njbj, fragment_setting_danwei_dwgk, fragment_setting_danwei_lrld,
            fragment_setting_danwei_xnxq, fragment_setting_danwei_dwrebao, fragment_setting_danwei_xrld, fragment_setting_danwei_zykcsz,
            fragment_setting_danwei_rzshenpi, fragment_setting_danwei_superrzshenpi, fragment_setting_danwei_kcsz,fragment_setting_insurance_ratio,
            fragment_setting_seal,fragment_setting_danwei_zgzhgl;
    /**
     * Unit record parsed from the "data" argument; it stays null when no such argument was passed,
     * and onClick and setDanWeiInfo then fall back to defaults or stored values.
     */
    private Map data = null;
    /**
     * Unit type as a string key for setPageStyleByUnitType. It starts as the stored preference and
     * is replaced by the value in data when data exists.
     */
    private String unitType = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is stored in mView before the base onCreateView runs, so anything that base
        // call does with mView sees this inflated layout.
        mView = inflater.inflate(R.layout.fragment_setting_danwei, null);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The count is fetched again on every start, not once, so the badge can change after the
        // user comes back from another screen; when logged out, tv_lookNum keeps whatever state it
        // had.
        if (LoginStateHelper.isLogin()) {
            getAdminNotApproveCount();
        }
    }
    /**
     * Asks the server for the number of pending admin approvals and hands the result to lookNum
     * for the badge.
     */
    private void getAdminNotApproveCount(){
        Map<String, Object> postInfo = askServer.getPostInfo();
        // collegeId is sent only when the hosting activity's intent carries one; otherwise the
        // request holds just the base post info plus type 1.
        if(activity.getIntent().getStringExtra("collegeId")!=null)
        postInfo.put("collegeId",activity.getIntent().getStringExtra("collegeId"));
        postInfo.put("type",1);
        requestGetData(postInfo, "/app/common/adminManage/getAdminNotApproveCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The response is turned into text and parsed, so a numeric 7 and a string "7"
                // both give 7.
                lookNum(Integer.parseInt(""+object),tv_lookNum);
            }
        });
    }
    /**
     * Maps a count to badge state: below 1 the badge is removed from layout with GONE, 1 to 99
     * shows the number padded with spaces, and 100 or more is capped. Example: 0 hides it, 42
     * shows " 42 ", 150 shows "99+".
     */
    private void lookNum(int num, TextView btv) {
        if (num < 1) {
            btv.setVisibility(View.GONE);
        } else {
            // The surrounding spaces widen short numbers inside the badge; counts of 100 or more
            // skip the number entirely.
            if (num < 100) {
                btv.setVisibility(View.VISIBLE);
                btv.setText(" " + num + " ");
            } else {
                btv.setVisibility(View.VISIBLE);
                btv.setText("99+");
            }
        }
    }
    @Override
    protected void initView(Bundle savedInstanceState) {
        // setDanweiData and setPageStyleByUnitType use these rows, so all lookups must be done
        // before initData runs.
        tv_lookNum = (TextView) mView.findViewById(R.id.tv_lookNum);
        fragment_setting_danwei_rlsbyb = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_rlsbyb);
        fragment_setting_danwei_gyfw = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_gyfw);
        fragment_setting_danwei_rcxq = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_rcxq);
        fragment_setting_danwei_sxunit = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_sxunit);
        fragment_setting_danwei_jggl = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_jggl);
        fragment_setting_danwei_bmld = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_bmld);
        fragment_setting_danwei_rygl = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_rygl);
        fragment_setting_danwei_dwzxsj = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_dwzxsj);
        fragment_setting_danwei_qyjz = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_qyjz);
        fragment_setting_danwei_yxsz = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_yxsz);
        fragment_setting_danwei_kcsz = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_kcsz);
        fragment_setting_insurance_ratio =  mView.findViewById(R.id.fragment_setting_insurance_ratio);
        fragment_setting_seal =  (RelativeLayout)mView.findViewById(R.id.fragment_setting_seal);
        fragment_setting_danwei_xrld = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_xrld);
        fragment_setting_danwei_lrld = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_lrld);
        fragment_setting_danwei_xstxfzr = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_xstxfzr);
        fragment_setting_danwei_zysz = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_zysz);
        fragment_setting_danwei_xnxq = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_xnxq);
        fragment_setting_danwei_njbj = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_njbj);
        fragment_setting_danwei_dwgk = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_dwgk);
        fragment_setting_danwei_dwxx = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_dwxx);
        fragment_setting_danwei_zykcsz = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_zykcsz);
        fragment_setting_danwei_dwbanner = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_dwbanner);
        fragment_setting_danwei_dwrebao = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_dwrebao);
        fragment_setting_danwei_rzshenpi = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_rzshenpi);
        fragment_setting_danwei_superrzshenpi = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_superrzshenpi);
        fragment_setting_danwei_zhgl = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_zhgl);
        fragment_setting_danwei_zgzhgl = (RelativeLayout) mView.findViewById(R.id.fragment_setting_danwei_zgzhgl);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each row here is matched by a case in onClick on its view id; a row added to the layout
        // but not registered here would never reach its case.
        setClickListener(fragment_setting_danwei_xrld, true);
        setClickListener(fragment_setting_danwei_lrld, true);
        setClickListener(fragment_setting_danwei_xstxfzr, true);
        setClickListener(fragment_setting_danwei_sxunit, true);
        setClickListener(fragment_setting_danwei_rlsbyb, true);
        setClickListener(fragment_setting_danwei_gyfw, true);
        setClickListener(fragment_setting_danwei_rcxq, true);
        setClickListener(fragment_setting_danwei_bmld, true);
        setClickListener(fragment_setting_danwei_jggl, true);
        setClickListener(fragment_setting_danwei_rygl, true);
        setClickListener(fragment_setting_danwei_dwzxsj, true);
        setClickListener(fragment_setting_danwei_qyjz, true);
        setClickListener(fragment_setting_danwei_dwgk, true);
        setClickListener(fragment_setting_danwei_dwxx, true);
        setClickListener(fragment_setting_danwei_zysz, true);
        setClickListener(fragment_setting_danwei_xnxq, true);
        setClickListener(fragment_setting_danwei_njbj, true);
        setClickListener(fragment_setting_danwei_dwbanner, true);
        setClickListener(fragment_setting_danwei_yxsz, true);
        setClickListener(fragment_setting_danwei_dwrebao, true);
        setClickListener(fragment_setting_danwei_rzshenpi, true);
        setClickListener(fragment_setting_danwei_superrzshenpi, true);
        setClickListener(fragment_setting_danwei_zhgl, true);
        setClickListener(fragment_setting_danwei_zgzhgl, true);
        setClickListener(fragment_setting_danwei_kcsz, true);
        setClickListener(fragment_setting_insurance_ratio, true);
        setClickListener(fragment_setting_seal, true);
        setClickListener(fragment_setting_danwei_zykcsz, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        unitType = spUtil.getValue("unitType", "");
        // The data argument must be a JSON string; JsonHelper turns it into the map that onClick
        // later sends back out as JSON.
        if (getArguments() != null && getArguments().getString("data") != null) {
            data = JsonHelper.getInstance().jsonToMap(getArguments().getString("data") + "");
        }
        if (data != null) {
            setDanweiData();
            // When data has no unitType key the concatenation gives the text "null", which matches
            // no case and falls to the default branch of setPageStyleByUnitType.
            unitType = data.get("unitType") + "";
        }
        // Runs after the possible override above, so a unit passed in as data is styled by its own
        // type, not by the stored one.
        setPageStyleByUnitType(unitType);
    }

    /**
     * 传入单位数据时隐藏认证审批入口
     */
    private void setDanweiData() {
        // Both the normal and the advanced approval rows are hidden together; no other code here
        // makes them visible again.
        fragment_setting_danwei_rzshenpi.setVisibility(View.GONE);
        fragment_setting_danwei_superrzshenpi.setVisibility(View.GONE);
    }

    /**
     * Only toggles the course, major, department, grade/class, school-year and student-system
     * rows; every other row keeps the visibility set in the layout. A row not named in a branch
     * also keeps its layout state, so each branch is a partial override, not a full reset.
     */
    private void setPageStyleByUnitType(String unitType) {
        switch (unitType) {
            // Type "1" is the only branch that shows the major row and the major-course row, while
            // hiding the plain course row.
            case "1":
                fragment_setting_danwei_zysz.setVisibility(View.VISIBLE);
                fragment_setting_danwei_njbj.setVisibility(View.VISIBLE);
                fragment_setting_danwei_xnxq.setVisibility(View.VISIBLE);
                fragment_setting_danwei_yxsz.setVisibility(View.GONE);
                fragment_setting_danwei_zykcsz.setVisibility(View.VISIBLE);
                fragment_setting_danwei_kcsz.setVisibility(View.GONE);
                break;
            // Types "2", "3" and "4" give the same result: the school-year, grade/class and plain
            // course rows are shown, and the major, department and major-course rows are hidden.
            case "2":
                fragment_setting_danwei_zysz.setVisibility(View.GONE);
                fragment_setting_danwei_xnxq.setVisibility(View.VISIBLE);
                fragment_setting_danwei_njbj.setVisibility(View.VISIBLE);
                fragment_setting_danwei_yxsz.setVisibility(View.GONE);
                fragment_setting_danwei_kcsz.setVisibility(View.VISIBLE);
                fragment_setting_danwei_zykcsz.setVisibility(View.GONE);
                break;
            case "3":
                fragment_setting_danwei_zysz.setVisibility(View.GONE);
                fragment_setting_danwei_xnxq.setVisibility(View.VISIBLE);
                fragment_setting_danwei_njbj.setVisibility(View.VISIBLE);
                fragment_setting_danwei_yxsz.setVisibility(View.GONE);
                fragment_setting_danwei_kcsz.setVisibility(View.VISIBLE);
                fragment_setting_danwei_zykcsz.setVisibility(View.GONE);
                break;
            case "4":
                fragment_setting_danwei_zysz.setVisibility(View.GONE);
                fragment_setting_danwei_xnxq.setVisibility(View.VISIBLE);
                fragment_setting_danwei_njbj.setVisibility(View.VISIBLE);
                fragment_setting_danwei_yxsz.setVisibility(View.GONE);
                fragment_setting_danwei_kcsz.setVisibility(View.VISIBLE);
                fragment_setting_danwei_zykcsz.setVisibility(View.GONE);
                break;
            // Types "5" to "8" and "10" hide all seven rows this method controls, including the
            // student-system row that no other listed branch touches.
            case "5":
                fragment_setting_danwei_zysz.setVisibility(View.GONE);
                fragment_setting_danwei_njbj.setVisibility(View.GONE);
                fragment_setting_danwei_xnxq.setVisibility(View.GONE);
                fragment_setting_danwei_yxsz.setVisibility(View.GONE);
                fragment_setting_danwei_zykcsz.setVisibility(View.GONE);
                fragment_setting_danwei_kcsz.setVisibility(View.GONE);
                fragment_setting_danwei_xstxfzr.setVisibility(View.GONE);
                break;
            case "6":
                fragment_setting_danwei_zysz.setVisibility(View.GONE);
                fragment_setting_danwei_xnxq.setVisibility(View.GONE);
                fragment_setting_danwei_njbj.setVisibility(View.GONE);
                fragment_setting_danwei_yxsz.setVisibility(View.GONE);
                fragment_setting_danwei_zykcsz.setVisibility(View.GONE);
                fragment_setting_danwei_kcsz.setVisibility(View.GONE);
                fragment_setting_danwei_xstxfzr.setVisibility(View.GONE);
                break;
            case "7":
                fragment_setting_danwei_zysz.setVisibility(View.GONE);
                fragment_setting_danwei_xnxq.setVisibility(View.GONE);
                fragment_setting_danwei_njbj.setVisibility(View.GONE);
                fragment_setting_danwei_zykcsz.setVisibility(View.GONE);
                fragment_setting_danwei_kcsz.setVisibility(View.GONE);
                fragment_setting_danwei_yxsz.setVisibility(View.GONE);
                fragment_setting_danwei_xstxfzr.setVisibility(View.GONE);
                break;
            case "8":
                fragment_setting_danwei_zysz.setVisibility(View.GONE);
                fragment_setting_danwei_xnxq.setVisibility(View.GONE);
                fragment_setting_danwei_njbj.setVisibility(View.GONE);
                fragment_setting_danwei_yxsz.setVisibility(View.GONE);
                fragment_setting_danwei_zykcsz.setVisibility(View.GONE);
                fragment_setting_danwei_kcsz.setVisibility(View.GONE);
                fragment_setting_danwei_xstxfzr.setVisibility(View.GONE);
                break;
            // Type "9" shows grade/class and school-year but no course row of either kind, and it
            // leaves the student-system row as the layout set it.
            case "9":
                fragment_setting_danwei_zysz.setVisibility(View.GONE);
                fragment_setting_danwei_njbj.setVisibility(View.VISIBLE);
                fragment_setting_danwei_xnxq.setVisibility(View.VISIBLE);
                fragment_setting_danwei_yxsz.setVisibility(View.GONE);
                fragment_setting_danwei_zykcsz.setVisibility(View.GONE);
                fragment_setting_danwei_kcsz.setVisibility(View.GONE);
                break;
            case "10":
                fragment_setting_danwei_zysz.setVisibility(View.GONE);
                fragment_setting_danwei_njbj.setVisibility(View.GONE);
                fragment_setting_danwei_xnxq.setVisibility(View.GONE);
                fragment_setting_danwei_yxsz.setVisibility(View.GONE);
                fragment_setting_danwei_zykcsz.setVisibility(View.GONE);
                fragment_setting_danwei_kcsz.setVisibility(View.GONE);
                fragment_setting_danwei_xstxfzr.setVisibility(View.GONE);
                break;
            // Reached for unknown types, for an empty string and for "null". Only the two course
            // rows are hidden here, so the department row can stay visible, unlike every numbered
            // branch.
            default:
                fragment_setting_danwei_zykcsz.setVisibility(View.GONE);
                fragment_setting_danwei_kcsz.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One intent is prepared for all rows, but the banner, unit info, insurance ratio and seal
        // rows start their screens another way, so they ignore this intent and its extras.
        Intent intent = new Intent();
        // collegeId and collegeName are added only when a unit was passed in, so target screens
        // must handle these extras being absent.
        if (data != null) {
            intent.putExtra("collegeId", StringUtil.formatNullTo_(data.get("id")));
            intent.putExtra("collegeName", StringUtil.formatNullTo_(data.get("name")));
        }
        // The data extra is put on every click, whether or not data is null, so each screen below
        // gets the same JSON payload.
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(data));
        switch (v.getId()) {
            case R.id.fragment_setting_danwei_rlsbyb://人脸识别
                intent.setClass(activity, ActivityOAFace.class);
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_gyfw://应用服务
                // The service screen always opens editable; compare the unit overview row, where
                // editing depends on the super-manager check.
                intent.setClass(activity, ActivitySettingYwfw.class);
                intent.putExtra("canEdit", true);
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_rcxq://日常需求
                break;
            case R.id.fragment_setting_danwei_sxunit:// 所属单位
                intent.setClass(activity, ActivityUnitDependent.class);
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_jggl:// 机构管理
                intent.setClass(activity, ActivityJggl.class);
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_bmld: //部门领导
                intent.setClass(activity, ActivityDepartmentLeaders.class);
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_rygl://人员管理
                intent.setClass(activity, ActivityRygl.class);
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_dwzxsj: //单位作息时间
                intent.setClass(activity, ActivityAttendanceTimeSetting.class);
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_qyjz://区域界桩
                // Type "1" is passed to the area screen, the same value the approval rows use; the
                // hot-report row sends "0" instead.
                intent.putExtra("type", "1");
                intent.setClass(activity, ActivityArea.class);
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_dwgk: //单位概况
                intent.setClass(activity, ActivityUnitInfo.class);
                intent.putExtra("canEdit", LoginStateHelper.isSuperManager());
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_zysz://专业设置
                // This screen takes its edit flag as "isEdit", while the other screens here use
                // the "canEdit" key.
                intent.setClass(activity, ActivitySettingMajor.class);
                intent.putExtra("isEdit", true);//是否可编辑
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_xnxq://学年学期设置
                intent.setClass(activity, ActivityYearSemesterSetting.class);
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_njbj: //年级班级设置
                intent.setClass(activity, ActivityGradeClass.class);
                intent.putExtra("canEdit", true);//是否可编辑
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_yxsz://院系设置
                intent.setClass(activity, ActivitySettingYuanxi.class);
                // "0" is sent as the from value, so the department screen can tell this menu apart
                // from other callers.
                intent.putExtra("from", "0");
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_dwbanner: //单位banner设置
                // The unit id is passed as text when data exists, or as null otherwise, so the
                // banner screen gets no id for a unit without data.
                ActivityBannerSetting.startActivity(activity, "0", data == null ? null : data.get("id") + "");
                break;
            case R.id.fragment_setting_danwei_dwxx://单位信息
                // Unit info does not use the prepared intent; setDanWeiInfo sends only the id, not
                // the whole data map.
                setDanWeiInfo();
                break;
            case R.id.fragment_setting_danwei_dwrebao://单位热报
                intent.setClass(activity, ActivityRebaoSetting.class);
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_xstxfzr://学生体系负责人
                intent.setClass(activity, ActivityStudentSystem.class);
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_lrld://领导
                intent.setClass(activity, ActivityUnitLeaders.class);
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_xrld://现任领导
                intent.setClass(activity, FragmentCurrentLeader.class);
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_zykcsz://专业课程设置
                intent.setClass(activity, ActivityProfessionalCourses.class);
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_rzshenpi://认证审批
                intent.setClass(activity, ActivityRZShenpi.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            // This row and the next open the same account screen; only this one adds type "1", so
            // that extra is the one thing that separates the two entries.
            case R.id.fragment_setting_danwei_zhgl://账户管理
            {
                intent.setClass(activity, ActivityKtzhChoose.class);
                intent.putExtra("type","1");
                startActivity(intent);
            }
                break;
            case R.id.fragment_setting_danwei_zgzhgl://主管账户管理
            {
                intent.setClass(activity, ActivityKtzhChoose.class);
                startActivity(intent);
            }
            break;

            case R.id.fragment_setting_danwei_superrzshenpi://高级认证审批
                intent.setClass(activity, ActivityCompanySuperManagement.class);
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.fragment_setting_danwei_kcsz://课程设置
                intent.setClass(activity, ActivityCollegeKechengSettingDetail.class);
                // The title is sent as an extra, so the course detail screen shows the text given
                // here, not one of its own.
                intent.putExtra("title", "课程设置");
                startActivity(intent);
                break;
            case R.id.fragment_setting_insurance_ratio:
                ActivitySettingInsuranceRatio.startActivity(getContext());
                break;
            case R.id.fragment_setting_seal:
                // The seal screen is started through its own static helper with mode 1, using the
                // fragment's context instead of the prepared intent.
                ActivitySealManagement.startActivity(getContext(),1);
                break;
        }
    }

    /**
     * Opens the unit editor with a map holding only "id". With no data, the id comes from the
     * stored collegeId preference, which is empty when nothing was saved. Editing is allowed only
     * for a super manager.
     */
    private void setDanWeiInfo() {
        Map map = new HashMap();
        if (data == null) {
            map.put("id", spUtil.getValue("collegeId", ""));
        } else {
            map.put("id", data.get("id"));
        }
        Intent intent = new Intent(activity, ActivityAddUnit.class);
        intent.putExtra("canEdit", LoginStateHelper.isSuperManager());
        // The map is sent as JSON under "data", the same key this fragment reads its own argument
        // from, so the editor gets the same shape with just the id filled in.
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        startActivity(intent);
    }


}
