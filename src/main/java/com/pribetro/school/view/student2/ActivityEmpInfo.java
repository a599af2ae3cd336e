/*
 * Shows one employee's personnel profile loaded from the server. initView binds every view and
 * gives the four RecyclerViews vertical layouts, then initData calls getData. getData posts the
 * collegeId, employyeeId and departMentId intent extras, and a 200 reply is passed to setData.
 * setData fills the text fields from the userInfo map and turns four record lists into tables: a
 * header row goes first, every row carries keys name1 to name5, and column widths come from the
 * screen width. setData depends on the views bound in initView, and the title-bar back area
 * finishes the activity through onClick.
 */
package com.pribetro.school.view.student2;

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

public class ActivityEmpInfo extends BaseActivity {

    /**
     * Text fields filled from the userInfo map in setData; each is bound to the layout id of the
     * same name in initView.
     */
    private BaseTextView activity_emp_info_pounit, activity_emp_info_name, activity_emp_info_gonghao, activity_emp_info_info, activity_emp_info_zhiwu, activity_emp_info_zhicheng, activity_emp_info_zzmm, activity_emp_info_danwei, activity_emp_info_bumen, activity_emp_info_gznr, activity_emp_info_idnum, activity_emp_info_birthday, activity_emp_info_jiguan, activity_emp_info_tel, activity_emp_info_email, activity_emp_info_hyzk;
    private BaseTextView activity_emp_info_poname, activity_emp_info_potel, activity_emp_info_poidnum;
    private BaseTextView activity_emp_info_ryzt, activity_emp_info_timetype, activity_emp_info_rzsj;
    private BaseTextView activity_emp_info_zhxl, activity_emp_info_zgxw, activity_emp_info_byyx, activity_emp_info_zyfx;
    private BaseTextView activity_emp_info_cjgztime, activity_emp_info_gzdw, activity_emp_info_jtzz;
    private ImageView activity_emp_info_icon;
    private RelativeLayout ui_header_titleBar_leftrl;
    /**
     * Tables for the educationExp, workExpList, projectList and awardList arrays of the reply, in
     * that order.
     */
    private RecyclerView activity_emp_info_jyjl_rv, activity_emp_info_gzjl_rv, activity_emp_info_xmjl_rv, activity_emp_info_hjjl_rv;
    /**
     * Built fresh inside setData on each successful load, one per table, with that table's row
     * list and column widths.
     */
    private AdapterEMPInfoAdapter adapter_jyjl, adapter_gzjl, adapter_xmjl, adapter_hjjl;
    private RelativeLayout activity_emp_info_shangrl, activity_emp_info_xiarl;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_emp_info);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_emp_info_pounit = findViewById(R.id.activity_emp_info_pounit);
        activity_emp_info_icon = findViewById(R.id.activity_emp_info_icon);
        ui_header_titleBar_leftrl = findViewById(R.id.ui_header_titleBar_leftrl);
        activity_emp_info_shangrl = findViewById(R.id.activity_emp_info_shangrl);
        activity_emp_info_xiarl = findViewById(R.id.activity_emp_info_xiarl);
        activity_emp_info_name = findViewById(R.id.activity_emp_info_name);
        activity_emp_info_gonghao = findViewById(R.id.activity_emp_info_gonghao);
        activity_emp_info_info = findViewById(R.id.activity_emp_info_info);
        activity_emp_info_zhiwu = findViewById(R.id.activity_emp_info_zhiwu);
        activity_emp_info_zhicheng = findViewById(R.id.activity_emp_info_zhicheng);
        activity_emp_info_zzmm = findViewById(R.id.activity_emp_info_zzmm);
        activity_emp_info_danwei = findViewById(R.id.activity_emp_info_danwei);
        activity_emp_info_bumen = findViewById(R.id.activity_emp_info_bumen);
        activity_emp_info_gznr = findViewById(R.id.activity_emp_info_gznr);
        activity_emp_info_idnum = findViewById(R.id.activity_emp_info_idnum);
        activity_emp_info_birthday = findViewById(R.id.activity_emp_info_birthday);
        activity_emp_info_jiguan = findViewById(R.id.activity_emp_info_jiguan);
        activity_emp_info_tel = findViewById(R.id.activity_emp_info_tel);
        activity_emp_info_email = findViewById(R.id.activity_emp_info_email);
        activity_emp_info_hyzk = findViewById(R.id.activity_emp_info_hyzk);
        activity_emp_info_poname = findViewById(R.id.activity_emp_info_poname);
        activity_emp_info_potel = findViewById(R.id.activity_emp_info_potel);
        activity_emp_info_poidnum = findViewById(R.id.activity_emp_info_poidnum);
        activity_emp_info_ryzt = findViewById(R.id.activity_emp_info_ryzt);
        activity_emp_info_timetype = findViewById(R.id.activity_emp_info_timetype);
        activity_emp_info_rzsj = findViewById(R.id.activity_emp_info_rzsj);
        activity_emp_info_zhxl = findViewById(R.id.activity_emp_info_zhxl);
        activity_emp_info_zgxw = findViewById(R.id.activity_emp_info_zgxw);
        activity_emp_info_byyx = findViewById(R.id.activity_emp_info_byyx);
        activity_emp_info_zyfx = findViewById(R.id.activity_emp_info_zyfx);
        activity_emp_info_cjgztime = findViewById(R.id.activity_emp_info_cjgztime);
        activity_emp_info_gzdw = findViewById(R.id.activity_emp_info_gzdw);
        activity_emp_info_jtzz = findViewById(R.id.activity_emp_info_jtzz);
        activity_emp_info_jyjl_rv = findViewById(R.id.activity_emp_info_jyjl_rv);
        activity_emp_info_gzjl_rv = findViewById(R.id.activity_emp_info_gzjl_rv);
        activity_emp_info_xmjl_rv = findViewById(R.id.activity_emp_info_xmjl_rv);
        activity_emp_info_hjjl_rv = findViewById(R.id.activity_emp_info_hjjl_rv);
        // Each table stacks its rows top to bottom, not reversed, so the header row inserted at
        // index 0 shows first.
        activity_emp_info_jyjl_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        activity_emp_info_gzjl_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        activity_emp_info_xmjl_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
        activity_emp_info_hjjl_rv.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false));
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // The left area of the title bar acts as back; its click ends the activity in onClick.
        setClickListener(ui_header_titleBar_leftrl,true);
        setClickListener(activity_emp_info_shangrl,true);
        setClickListener(activity_emp_info_xiarl,true);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getData();
    }

    /**
     * Shows the loading indicator, builds the POST body from the shared base parameters plus
     * whichever ids the launching intent carried, and sends it; complete hides the indicator
     * again.
     */
    private void getData(){
        showLoading();
        // Passed as the request's parameter map but left empty; all request values go into
        // postParams.
        Map paramsMap = new HashMap();
        Map postParams = askServer.getPostInfo();
        // Concatenating with "" turns a missing extra (null) into the text "null", which the
        // checks below test for. For example, with no collegeId extra, pid becomes "null" and the
        // key is left out of the body. An extra whose value really is the word "null" is also left
        // out.
        String pid = "" + getIntent().getStringExtra("collegeId");
        String eid = "" + getIntent().getStringExtra("employyeeId");
        String did = "" + getIntent().getStringExtra("departMentId");
        if (!pid.equals("null")){
            postParams.put("collegeId",pid);
        }
        if (!eid.equals("null")){
            postParams.put("employyeeId",eid);
        }
        if (!did.equals("null")){
            postParams.put("departMentId",did);
        }
        String request_url = AskServer.url_pro + "/app/humen/info/getPersonInfo";
        // The result is cast to ApiResultEntity in success, so this "api" request mode is expected
        // to deliver that type.
        askServer.request_content(activity, "POST_CONTENT", "api", request_url, paramsMap, postParams, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response ret) {
                onFailer(call, e, ret);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity arr = (ApiResultEntity) result;
                // Only code 200 shows data; any other code goes to apiNotDone, and the screen
                // keeps whatever it showed before.
                if (arr.getCode() == 200){
                    setData(objToMap(arr.getBody()));
                }else {
                    apiNotDone(arr);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    private void setData(Map map){
        // An empty body returns before any adapter is set, so all four tables stay without rows.
        if (map.isEmpty())return;
        // A missing userInfo skips the text fields and the photo, but the four tables below are
        // still built.
        Map mymap = (Map) map.get("userInfo");
        if (mymap != null){
            // Prefixing "" makes a String from any value, numbers included, before it goes to
            // formatNullTo_.
            activity_emp_info_name.setText(StringUtil.formatNullTo_("" + mymap.get("name")));
            String sex = StringUtil.formatNullTo_("" + mymap.get("sex"));
            String sextxt = "";
            // Sex code "0" shows as 男 and "1" as 女; any other value leaves that part blank, and
            // the line still begins with a space.
            if (sex.equals("0")){
                sextxt = "男";
            }else if (sex.equals("1")){
                sextxt = "女";
            }
            String age = StringUtil.formatNullTo_("" + mymap.get("age"));
            String peoplesName = StringUtil.formatNullTo_("" + mymap.get("peoplesName"));
            // Joins sex, age and ethnic name with single spaces; for example sex "0", age "35" and
            // peoplesName "汉族" give "男 35 汉族".
            String info = sextxt + " " + age + " " + peoplesName;
            activity_emp_info_info.setText(info);

            activity_emp_info_gonghao.setText(StringUtil.formatNullTo_("" + mymap.get("employeeCode")));
            activity_emp_info_zhiwu.setText(StringUtil.formatNullTo_("" + mymap.get("jobTitle")));
            activity_emp_info_zhicheng.setText(StringUtil.formatNullTo_("" + mymap.get("jobName")));
            activity_emp_info_zzmm.setText(StringUtil.formatNullTo_("" + mymap.get("politicalStatusName")));

            activity_emp_info_danwei.setText(StringUtil.formatNullTo_("" + mymap.get("unitName")));
            activity_emp_info_bumen.setText(StringUtil.formatNullTo_("" + mymap.get("departmentName")));
            activity_emp_info_gznr.setText(StringUtil.formatNullTo_("" + mymap.get("workContent")));

            activity_emp_info_idnum.setText(StringUtil.formatNullTo_("" + mymap.get("identityNo")));
            activity_emp_info_birthday.setText(StringUtil.formatNullTo_("" + mymap.get("birthday")));
            activity_emp_info_jiguan.setText(StringUtil.formatNullTo_("" + mymap.get("nativePlace")));
            activity_emp_info_tel.setText(StringUtil.formatNullTo_("" + mymap.get("telephone")));
            // Runs only after the number has been written into the view, so it acts on the loaded
            // telephone text.
            TelUtil.setTel(activity,activity_emp_info_tel);
            activity_emp_info_email.setText(StringUtil.formatNullTo_("" + mymap.get("email")));
            activity_emp_info_hyzk.setText(StringUtil.formatNullTo_("" + mymap.get("maritalStatusName")));

            activity_emp_info_poname.setText(StringUtil.formatNullTo_("" + mymap.get("spouseName")));
            activity_emp_info_potel.setText(StringUtil.formatNullTo_("" + mymap.get("spousePhone")));
            activity_emp_info_poidnum.setText(StringUtil.formatNullTo_("" + mymap.get("spouseIdentity")));

            activity_emp_info_ryzt.setText(StringUtil.formatNullTo_("" + mymap.get("employeeStatusName")));
            activity_emp_info_timetype.setText(StringUtil.formatNullTo_("" + mymap.get("timeName")));
            activity_emp_info_rzsj.setText(StringUtil.formatNullTo_("" + mymap.get("time")));

            activity_emp_info_zhxl.setText(StringUtil.formatNullTo_("" + mymap.get("lastEducation")));
            activity_emp_info_zgxw.setText(StringUtil.formatNullTo_("" + mymap.get("highestDegree")));
            activity_emp_info_byyx.setText(StringUtil.formatNullTo_("" + mymap.get("graduatedSchool")));
            activity_emp_info_zyfx.setText(StringUtil.formatNullTo_("" + mymap.get("professionalEmphasisName")));

            activity_emp_info_cjgztime.setText(StringUtil.formatNullTo_("" + mymap.get("workDate")));
            // Reads the same unitName key as the unit field above, so both views show the same
            // text.
            activity_emp_info_gzdw.setText(StringUtil.formatNullTo_("" + mymap.get("unitName")));
            activity_emp_info_jtzz.setText(StringUtil.formatNullTo_("" + mymap.get("address")));

            // The one large image URL feeds both the round, centre-cropped avatar, which uses
            // default_head while loading or on error, and the image viewer opened from that view.
            GlideUtil.setRoundBmp_centerCrop(activity,""+mymap.get("largeImageUrl"),R.drawable.default_head,R.drawable.default_head,activity_emp_info_icon,true);
            SingleImgScan.scan(activity,activity_emp_info_icon,""+mymap.get("largeImageUrl"));
        }

        // Rows are changed in place: each record gains name1 to name5, the keys the adapter reads.
        // The other keys stay.
        List<Map> jymap = (List<Map>) map.get("educationExp");
        // A missing array becomes an empty list, so the table still gets its header row.
        if (jymap == null)jymap = new ArrayList<>();
        for (int i = 0; i < jymap.size(); i++) {
            Map cmap = jymap.get(i);
            cmap.put("name1",""+cmap.get("startDate"));
            cmap.put("name2",""+cmap.get("endDate"));
            cmap.put("name3",""+cmap.get("collegeName"));
            // Values go through ""+, so a missing field shows as the text "null" rather than
            // failing.
            cmap.put("name4",""+cmap.get("type"));
            cmap.put("name5","");
        }
        Map jymap_title = new HashMap();
        jymap_title.put("name1","开始时间");
        jymap_title.put("name2","结束时间");
        jymap_title.put("name3","学校名称");
        jymap_title.put("name4","学段");
        jymap_title.put("name5","");
        // The header is inserted at index 0, so row 0 is the title row and records start at row 1;
        // three records make a list of size 4.
        jymap.add(0,jymap_title);

        List<Map> gzmap = (List<Map>) map.get("workExpList");
        if (gzmap == null)gzmap = new ArrayList<>();
        for (int i = 0; i < gzmap.size(); i++) {
            Map cmap = gzmap.get(i);
            // The period joins start and end with " - ", for example "2018-09 - 2021-07". If
            // either date is absent, the word "null" takes its place.
            cmap.put("name1",cmap.get("startDate") + " - " + cmap.get("endDate"));
            cmap.put("name2",""+cmap.get("companyName"));
            // Duty and job title share one column, split by "/" to match the 职务/职称 header.
            cmap.put("name3",cmap.get("duty") + "/" + cmap.get("jobTitleName"));
            cmap.put("name4","");
            cmap.put("name5","");
        }
        Map gzmap_title = new HashMap();
        gzmap_title.put("name1","在职时间");
        gzmap_title.put("name2","单位名称");
        gzmap_title.put("name3","职务/职称");
        gzmap_title.put("name4","");
        gzmap_title.put("name5","");
        gzmap.add(0,gzmap_title);

        List<Map> xmmap = (List<Map>) map.get("projectList");
        if (xmmap == null)xmmap = new ArrayList<>();
        for (int i = 0; i < xmmap.size(); i++) {
            Map cmap = xmmap.get(i);
            cmap.put("name1",""+cmap.get("startTime"));
            cmap.put("name2",""+cmap.get("endTime"));
            cmap.put("name3",""+cmap.get("name"));
            cmap.put("name4",""+cmap.get("assumeRole"));
            cmap.put("name5","");
        }
        Map xmmap_title = new HashMap();
        xmmap_title.put("name1","开始时间");
        xmmap_title.put("name2","结束时间");
        xmmap_title.put("name3","项目名称");
        xmmap_title.put("name4","担任角色");
        xmmap_title.put("name5","");
        xmmap.add(0,xmmap_title);

        // Award rows use only two columns, time and award name; the other three keys are blank.
        List<Map> hjmap = (List<Map>) map.get("awardList");
        if (hjmap == null)hjmap = new ArrayList<>();
        for (int i = 0; i < hjmap.size(); i++) {
            Map cmap = hjmap.get(i);
            cmap.put("name1",""+cmap.get("awardTime"));
            cmap.put("name2",""+cmap.get("award"));
            cmap.put("name3","");
            cmap.put("name4","");
            cmap.put("name5","");
        }
        Map hjmap_title = new HashMap();
        hjmap_title.put("name1","获奖时间");
        hjmap_title.put("name2","奖项名称");
        hjmap_title.put("name3","");
        hjmap_title.put("name4","");
        hjmap_title.put("name5","");
        hjmap.add(0,hjmap_title);






        // The usable table width is the screen width less 10dp, with dp2dx converting the 10dp to
        // pixels. Each table splits this width by fixed fractions, and the int casts round down.
        int listw = mScreenWidth - (int) dp2dx(10);
        // Education columns take 25%, 25%, 30% and 20%; for a width of 1000 px that is 250, 250,
        // 300 and 200.
        int d1 = (int) (listw * 0.25);
        int d2 = (int) (listw * 0.25);
        int d3 = (int) (listw * 0.3);
        int d4 = (int) (listw * 0.20);
        adapter_jyjl = new AdapterEMPInfoAdapter(activity,jymap,d1,d2,d3,d4,0);
        // Work rows use three columns at 35%, 35% and 30%, so the fourth width is 0, matching its
        // empty name4.
        int d1gz = (int) (listw * 0.35);
        int d2gz = (int) (listw * 0.35);
        int d3gz = (int) (listw * 0.3);
        int d4gz = 0;
        adapter_gzjl = new AdapterEMPInfoAdapter(activity,gzmap,d1gz,d2gz,d3gz,d4gz,0);
        // Project rows split the width into four equal quarters, for time, time, name and role.
        int d1xm = (int) (listw * 0.25);
        int d2xm = (int) (listw * 0.25);
        int d3xm = (int) (listw * 0.25);
        int d4xm = (int) (listw * 0.25);
        adapter_xmjl = new AdapterEMPInfoAdapter(activity,xmmap,d1xm,d2xm,d3xm,d4xm,0);
        // Award rows take half the width each for two columns; the third and fourth widths are 0.
        int d1hj = (int) (listw * 0.5);
        int d2hj = (int) (listw * 0.5);
        int d3hj = 0;
        int d4hj = 0;
        adapter_hjjl = new AdapterEMPInfoAdapter(activity,hjmap,d1hj,d2hj,d3hj,d4hj,0);

        // Setting the adapters last makes each table show its header row and records in one pass.
        activity_emp_info_jyjl_rv.setAdapter(adapter_jyjl);
        activity_emp_info_gzjl_rv.setAdapter(adapter_gzjl);
        activity_emp_info_xmjl_rv.setAdapter(adapter_xmjl);
        activity_emp_info_hjjl_rv.setAdapter(adapter_hjjl);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then only the title-bar back area is handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ui_header_titleBar_leftrl){
            finish();
        }
    }
}
