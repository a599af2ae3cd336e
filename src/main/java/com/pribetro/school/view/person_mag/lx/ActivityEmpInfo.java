/*
 * Shows one employee's profile screen: the ids passed in the starting intent are posted to the
 * person-info endpoint, and the reply fills the text fields, the head image and four tables.
 * getData sends the request from initData, and on a 200 reply setData unpacks the body map. For
 * the tables, setData rewrites each row map under the shared keys name1 to name5 and puts a header
 * row first. It then builds a new adapter per table, with widths that are fractions of the screen.
 * Only the title bar's left area is handled in onClick, where it closes the screen.
 */
package com.pribetro.school.view.person_mag.lx;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterEMPInfoAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.TelUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

//员工信息
public class ActivityEmpInfo extends BaseActivity {

    /**
     * Text views looked up once in initView and written only by setData. Each shows one key of the
     * "userInfo" map from the reply.
     */
    private BaseTextView activity_emp_info_pounit;
    private ImageView activity_emp_info_icon;
    private RelativeLayout ui_header_titleBar_leftrl;
    private RelativeLayout activity_emp_info_shangrl;
    private RelativeLayout activity_emp_info_xiarl;
    private BaseTextView activity_emp_info_name;
    private BaseTextView activity_emp_info_gonghao;
    private BaseTextView activity_emp_info_info;
    private BaseTextView activity_emp_info_zhiwu;
    private BaseTextView activity_emp_info_zhicheng;
    private BaseTextView activity_emp_info_zzmm;
    private BaseTextView activity_emp_info_danwei;
    private BaseTextView activity_emp_info_bumen;
    private BaseTextView activity_emp_info_gznr;
    private BaseTextView activity_emp_info_idnum;
    private BaseTextView activity_emp_info_birthday;
    private BaseTextView activity_emp_info_jiguan;
    private BaseTextView activity_emp_info_tel;
    private BaseTextView activity_emp_info_email;
    private BaseTextView activity_emp_info_hyzk;
    private BaseTextView activity_emp_info_poname;
    private BaseTextView activity_emp_info_potel;
    private BaseTextView activity_emp_info_poidnum;
    private BaseTextView activity_emp_info_ryzt;
    private BaseTextView activity_emp_info_timetype;
    private BaseTextView activity_emp_info_rzsj;
    private BaseTextView activity_emp_info_zhxl;
    private BaseTextView activity_emp_info_zgxw;
    private BaseTextView activity_emp_info_byyx;
    private BaseTextView activity_emp_info_zyfx;
    private BaseTextView activity_emp_info_cjgztime;
    private BaseTextView activity_emp_info_gzdw;
    private BaseTextView activity_emp_info_jtzz;
    /**
     * Four RecyclerView and adapter pairs, one per list in the reply. Each adapter is replaced
     * with a new one every time setData runs, so no adapter state survives a reload.
     */
    private RecyclerView activity_emp_info_jyjl_rv;
    private AdapterEMPInfoAdapter adapter_jyjl;
    private RecyclerView activity_emp_info_gzjl_rv;
    private AdapterEMPInfoAdapter adapter_gzjl;
    private RecyclerView activity_emp_info_xmjl_rv;
    private AdapterEMPInfoAdapter adapter_xmjl;
    private RecyclerView activity_emp_info_hjjl_rv;
    private AdapterEMPInfoAdapter adapter_hjjl;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_emp_info);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // Every view lookup must finish here before setData can run, because setData writes into
        // these fields without null checks.
        activity_emp_info_pounit = findViewById(R.id.activity_emp_info_pounit);
        activity_emp_info_icon = (ImageView) findViewById(R.id.activity_emp_info_icon);

        ui_header_titleBar_leftrl = (RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        activity_emp_info_shangrl = (RelativeLayout) findViewById(R.id.activity_emp_info_shangrl);
        activity_emp_info_xiarl = (RelativeLayout) findViewById(R.id.activity_emp_info_xiarl);

        activity_emp_info_name = (BaseTextView) findViewById(R.id.activity_emp_info_name);
        activity_emp_info_gonghao = (BaseTextView) findViewById(R.id.activity_emp_info_gonghao);
        activity_emp_info_info = (BaseTextView) findViewById(R.id.activity_emp_info_info);
        activity_emp_info_zhiwu = (BaseTextView) findViewById(R.id.activity_emp_info_zhiwu);
        activity_emp_info_zhicheng = (BaseTextView) findViewById(R.id.activity_emp_info_zhicheng);
        activity_emp_info_zzmm = (BaseTextView) findViewById(R.id.activity_emp_info_zzmm);
        activity_emp_info_danwei = (BaseTextView) findViewById(R.id.activity_emp_info_danwei);
        activity_emp_info_bumen = (BaseTextView) findViewById(R.id.activity_emp_info_bumen);
        activity_emp_info_gznr = (BaseTextView) findViewById(R.id.activity_emp_info_gznr);
        activity_emp_info_idnum = (BaseTextView) findViewById(R.id.activity_emp_info_idnum);
        activity_emp_info_birthday = (BaseTextView) findViewById(R.id.activity_emp_info_birthday);
        activity_emp_info_jiguan = (BaseTextView) findViewById(R.id.activity_emp_info_jiguan);
        activity_emp_info_tel = (BaseTextView) findViewById(R.id.activity_emp_info_tel);
        activity_emp_info_email = (BaseTextView) findViewById(R.id.activity_emp_info_email);
        activity_emp_info_hyzk = (BaseTextView) findViewById(R.id.activity_emp_info_hyzk);
        activity_emp_info_poname = (BaseTextView) findViewById(R.id.activity_emp_info_poname);
        activity_emp_info_potel = (BaseTextView) findViewById(R.id.activity_emp_info_potel);
        activity_emp_info_poidnum = (BaseTextView) findViewById(R.id.activity_emp_info_poidnum);
        activity_emp_info_ryzt = (BaseTextView) findViewById(R.id.activity_emp_info_ryzt);
        activity_emp_info_timetype = (BaseTextView) findViewById(R.id.activity_emp_info_timetype);
        activity_emp_info_rzsj = (BaseTextView) findViewById(R.id.activity_emp_info_rzsj);
        activity_emp_info_zhxl = (BaseTextView) findViewById(R.id.activity_emp_info_zhxl);
        activity_emp_info_zgxw = (BaseTextView) findViewById(R.id.activity_emp_info_zgxw);
        activity_emp_info_byyx = (BaseTextView) findViewById(R.id.activity_emp_info_byyx);
        activity_emp_info_zyfx = (BaseTextView) findViewById(R.id.activity_emp_info_zyfx);
        activity_emp_info_cjgztime = (BaseTextView) findViewById(R.id.activity_emp_info_cjgztime);
        activity_emp_info_gzdw = (BaseTextView) findViewById(R.id.activity_emp_info_gzdw);
        activity_emp_info_jtzz = (BaseTextView) findViewById(R.id.activity_emp_info_jtzz);

        activity_emp_info_jyjl_rv = (RecyclerView) findViewById(R.id.activity_emp_info_jyjl_rv);
        activity_emp_info_gzjl_rv = (RecyclerView) findViewById(R.id.activity_emp_info_gzjl_rv);
        activity_emp_info_xmjl_rv = (RecyclerView) findViewById(R.id.activity_emp_info_xmjl_rv);
        activity_emp_info_hjjl_rv = (RecyclerView) findViewById(R.id.activity_emp_info_hjjl_rv);

        // Each table gets its own vertical, non-reversed LinearLayoutManager. A RecyclerView
        // cannot share one manager with another, so four separate instances are needed.
        activity_emp_info_jyjl_rv .setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        activity_emp_info_gzjl_rv .setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        activity_emp_info_xmjl_rv .setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
        activity_emp_info_hjjl_rv .setLayoutManager(new LinearLayoutManager(activity,
                LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Besides the keyboard setup, three areas are registered, but onClick below acts only on
        // the title bar's left area. Taps on the other two reach only super.onClick.
        KeyBoardUtil.setKeyboard(activity);
        setClickListener(ui_header_titleBar_leftrl, true);
        setClickListener(activity_emp_info_shangrl, true);
        setClickListener(activity_emp_info_xiarl, true);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The data load is started once from this hook. Nothing else in this class calls getData.
        getData();
    }

    private void getData() {
        // showLoading here is paired with stopLoading in the complete callback.
        showLoading();
        // param stays empty. The ids travel in postInfo, the map returned by
        // askServer.getPostInfo().
        Map param = new HashMap();
        String url = AskServer.url_pro + "/app/humen/info/getPersonInfo";
        Map postInfo = askServer.getPostInfo();


        // Concatenating with "" turns a missing extra (null) into the text "null". For example,
        // with no "collegeId" extra the string is "null", the check below fails and the key is
        // left out of the request. A real id spelled "null" would be left out as well.
        String collegeId = "" + getIntent().getStringExtra("collegeId");
        String employyeeId = "" + getIntent().getStringExtra("employyeeId");
        String departMentId = "" + getIntent().getStringExtra("departMentId");

        // Each of the three ids is sent only when present, so the server gets whatever subset the
        // caller supplied. The key spelling "employyeeId" is used here exactly as it is read from
        // the intent.
        if (!collegeId.equals("null"))
        postInfo.put("collegeId",collegeId);
        if (!employyeeId.equals("null"))
        postInfo.put("employyeeId",employyeeId);
        if (!departMentId.equals("null"))
        postInfo.put("departMentId",departMentId);
        askServer.request_content(activity, "POST_CONTENT", "api", url, param, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call , e , response);
            }

            @Override
            public void success(Object result) {
                // The result is cast to ApiResultEntity without a check. A code of 200 unpacks the
                // body and fills the screen, and any other code goes to apiNotDone so that no view
                // is touched.
                ApiResultEntity r = (ApiResultEntity) result;
                if (r.getCode() == 200) {
                    Map data = objToMap(r.getBody());
                    setData(data);
                } else {
                    apiNotDone(r);
                }
            }
            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * Fills the screen from the reply body. An empty map returns at once and leaves every view as
     * it was. A missing "userInfo" skips the personal fields, but the four tables are still built.
     */
    private void setData(Map data) {
        if (data.isEmpty()) {

            return;
        }

        Map userInfo = (Map) data.get("userInfo");
        if (userInfo != null) {

            // Each value is turned into text with "" + value, so a missing key reaches
            // StringUtil.formatNullTo_ as the text "null".
            activity_emp_info_name.setText(StringUtil.formatNullTo_("" + userInfo.get("name")));
            String sex = StringUtil.formatNullTo_("" + userInfo.get("sex"));
            // Builds a single line from sex, age and peoplesName, separated by spaces. A sex of
            // "0" gives 男 and "1" gives 女; anything else, including a missing value, gives an
            // empty string. For example, sex "1", age 30 and peoplesName X give "女 30 X".
            String s = ((sex.equals("0") ? "男" : (sex.equals("1") ? "女" : "")) + " "
                    + StringUtil.formatNullTo_("" + userInfo.get("age")) + " "
                    + StringUtil.formatNullTo_("" + userInfo.get("peoplesName")));
            activity_emp_info_info.setText(s);

            activity_emp_info_gonghao.setText(StringUtil.formatNullTo_("" + userInfo.get("employeeCode")));//工号

            activity_emp_info_zhiwu.setText(StringUtil.formatNullTo_("" + userInfo.get("jobTitle")));//职务
            activity_emp_info_zhicheng.setText(StringUtil.formatNullTo_("" + userInfo.get("jobName")));//职称
            activity_emp_info_zzmm.setText(StringUtil.formatNullTo_("" + userInfo.get("politicalStatusName")));//政治面貌

            activity_emp_info_danwei.setText(StringUtil.formatNullTo_("" + userInfo.get("unitName")));//单位
            activity_emp_info_bumen.setText(StringUtil.formatNullTo_("" + userInfo.get("departmentName")));//部门

            activity_emp_info_gznr.setText(StringUtil.formatNullTo_("" + userInfo.get("workContent")));//工作内容
            activity_emp_info_idnum.setText(StringUtil.formatNullTo_("" + userInfo.get("identityNo")));//证件号
            activity_emp_info_birthday.setText(StringUtil.formatNullTo_("" + userInfo.get("birthday")));//出生日期

            activity_emp_info_jiguan.setText(StringUtil.formatNullTo_("" + userInfo.get("nativePlace")));//籍贯
            // The number is written into the view before TelUtil.setTel is called, so the helper
            // gets the view with the number already in it.
            activity_emp_info_tel.setText(StringUtil.formatNullTo_("" + userInfo.get("telephone")));
            // 个人信息列表点击拨打电话
            TelUtil.setTel(activity,activity_emp_info_tel);
            activity_emp_info_email.setText(StringUtil.formatNullTo_("" + userInfo.get("email")));
            activity_emp_info_hyzk.setText(StringUtil.formatNullTo_("" + userInfo.get("maritalStatusName")));
            activity_emp_info_poname.setText(StringUtil.formatNullTo_("" + userInfo.get("spouseName")));
            activity_emp_info_potel.setText(StringUtil.formatNullTo_("" + userInfo.get("spousePhone")));
            activity_emp_info_poidnum.setText(StringUtil.formatNullTo_("" + userInfo.get("spouseIdentity")));
            activity_emp_info_ryzt.setText(StringUtil.formatNullTo_("" + userInfo.get("employeeStatusName")));
            activity_emp_info_timetype.setText(StringUtil.formatNullTo_("" + userInfo.get("timeName")));
            activity_emp_info_rzsj.setText(StringUtil.formatNullTo_("" + userInfo.get("time")));
            activity_emp_info_zhxl.setText(StringUtil.formatNullTo_("" + userInfo.get("lastEducation")));
            activity_emp_info_zgxw.setText(StringUtil.formatNullTo_("" + userInfo.get("highestDegree")));
            activity_emp_info_byyx.setText(StringUtil.formatNullTo_("" + userInfo.get("graduatedSchool")));
            activity_emp_info_zyfx.setText(StringUtil.formatNullTo_("" + userInfo.get("professionalEmphasisName")));
            activity_emp_info_cjgztime.setText(StringUtil.formatNullTo_("" + userInfo.get("workDate")));
            // Takes the same "unitName" key as the unit field above, so both views show the same
            // text.
            activity_emp_info_gzdw.setText(StringUtil.formatNullTo_("" + userInfo.get("unitName")));
            activity_emp_info_jtzz.setText(StringUtil.formatNullTo_("" + userInfo.get("address")));

            // The head image and the image-scan helper both receive the URL after "" + value, so a
            // missing "largeImageUrl" reaches them as the text "null". The default_head drawable
            // is passed twice.
            GlideUtil.setRoundBmp_centerCrop(activity, userInfo.get("largeImageUrl") + "",
                    R.drawable.default_head,R.drawable.default_head,
                    activity_emp_info_icon,true);
            SingleImgScan.scan(activity,activity_emp_info_icon,userInfo.get("largeImageUrl") + "");

        }

        // Each list element is cast to Map and changed in place: new keys name1 to name5 are added
        // beside the server's own keys, and the adapter reads those. A missing list becomes a new
        // empty list, so each table always has at least its header row.
        List educationExp = (List) data.get("educationExp");
        if (educationExp == null) educationExp = new ArrayList();
        for (int i = 0; i < educationExp.size(); i++) {
            Map map = (Map) educationExp.get(i);
            map.put("name1",map.get("startDate")+"");
            map.put("name2",map.get("endDate")+"");
            map.put("name3",map.get("collegeName")+"");
            map.put("name4",map.get("type")+"");
            map.put("name5","");
        }
        Map title1 = new HashMap();
        title1.put("name1","开始时间");
        title1.put("name2","结束时间");
        title1.put("name3","学校名称");
        title1.put("name4","学段");
        title1.put("name5","");
        // The header row is inserted at index 0 after the loop, so the loop above never rewrites
        // it. With two education entries the table holds three rows, and the header is row 0.
        educationExp.add(0,title1);

        List workExpList = (List) data.get("workExpList");
        if (workExpList == null) workExpList = new ArrayList();

        for (int i = 0; i < workExpList.size(); i++) {
            Map map = (Map) workExpList.get(i);
            // Start and end dates are joined into one cell. For example, "2015" and "2019" give
            // "2015 - 2019", and a missing end gives "2015 - null".
            map.put("name1",map.get("startDate")+" - "+map.get("endDate"));
            map.put("name2",map.get("companyName")+"");
            // Joins duty and jobTitleName with a slash in the same way, so a row with both values
            // shows them as "duty/jobTitleName" in one cell.
            map.put("name3",map.get("duty")+"/"+map.get("jobTitleName"));
            map.put("name4","");
            map.put("name5","");
        }
        Map title5 = new HashMap();
        title5.put("name1","在职时间");
        title5.put("name2","单位名称");
        title5.put("name3","职务/职称");
        title5.put("name4","");
        title5.put("name5","");
        workExpList.add(0,title5);

        List projectList = (List) data.get("projectList");
        if (projectList == null) projectList = new ArrayList();
        for (int i = 0; i < projectList.size(); i++) {
            Map map = (Map) projectList.get(i);
            map.put("name1",map.get("startTime")+"");
            map.put("name2",map.get("endTime")+"");
            map.put("name3",map.get("name")+"");
            map.put("name4",map.get("assumeRole")+"");
            map.put("name5","");
        }
        Map title3 = new HashMap();
        title3.put("name1","开始时间");
        title3.put("name2","结束时间");
        title3.put("name3","项目名称");
        title3.put("name4","担任角色");
        title3.put("name5","");
        projectList.add(0,title3);

        List awardList = (List) data.get("awardList");
        if (awardList == null) awardList = new ArrayList();
        for (int i = 0; i < awardList.size(); i++) {
            Map map = (Map) awardList.get(i);
            map.put("name1",map.get("awardTime")+"");
            map.put("name2",map.get("award")+"");
            map.put("name3","");
            map.put("name4","");
            map.put("name5","");
        }
        Map title4 = new HashMap();
        title4.put("name1","获奖时间");
        title4.put("name2","奖项名称");
        title4.put("name3","");
        title4.put("name4","");
        title4.put("name5","");
        awardList.add(0,title4);

        // w is the screen width less dp2dx(10). The five int values given to each adapter are
        // fractions of w that add up to about w. For example, with w = 1000: education is
        // 250+250+300+200 and work is 350+350+300. Projects are 250×4 and awards are 500+500, and
        // each table has 0 for the unused columns. Because the casts drop the fraction, w = 1001
        // still gives 1000 for education.
        int w = mScreenWidth-(int)dp2dx(10);
        int w1 = (int) (w*0.25);
        int w2 = (int) (w*0.3);
        int w3 = (int) (w*0.2);
        adapter_jyjl = new AdapterEMPInfoAdapter(activity, educationExp,w1,w1,w2,w3,0);
        int w4 = (int) (w*0.35);
        adapter_gzjl = new AdapterEMPInfoAdapter(activity, workExpList,w4,w4,w2,0,0);
        adapter_xmjl = new AdapterEMPInfoAdapter(activity, projectList,w1,w1,w1,w1,0);
        int w5 = (int) (w*0.5);
        adapter_hjjl = new AdapterEMPInfoAdapter(activity, awardList,w5,w5,0,0,0);
        activity_emp_info_jyjl_rv.setAdapter(adapter_jyjl);
        activity_emp_info_gzjl_rv.setAdapter(adapter_gzjl);
        activity_emp_info_xmjl_rv.setAdapter(adapter_xmjl);
        activity_emp_info_hjjl_rv.setAdapter(adapter_hjjl);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click, and only the left title-bar area adds its own
        // behaviour here.
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.ui_header_titleBar_leftrl) {
            // Closes this screen. No result is set and no data is saved.
            finish();

        }
    }
}
