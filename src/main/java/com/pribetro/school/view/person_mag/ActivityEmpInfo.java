/*
 * Shows one staff member's profile, fetched from the server's person-info endpoint, and lets the
 * user step to the previous or next person of a list passed in as JSON. initData reads that list
 * and the start position, then getData posts the ids taken from the launching Intent; on a 200
 * reply setData fills the text fields, builds four table-style lists that each start with a label
 * row, and refills three clickable lists. The arrow buttons move position, write the neighbour's
 * id into the Intent's employyeeId extra and call getData again, so the Intent's extras are the
 * state shared between paging and loading. An event-bus subscription made in bindListener reloads
 * the person on a matching event and is released in onDestroy.
 */
package com.pribetro.school.view.person_mag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterEMPInfoAdapter;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.register.ZCDetailsActivity;
import com.pribetro.school.view.student2.lx.JiangChengTiJiaoActivity;
import com.pribetro.school.view.teache.lx.ActivityTeachingEvaluationTeacher;
import com.pribetro.school.view.wode.adapter.XinXiJiangLiAdapter;
import com.pribetro.school.view.wode.adapter.XinXiZhengZhaoAdapter;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.TelUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import rx.Subscription;
import rx.functions.Action1;

/**
 * bindListener dereferences the three adapters built in initView, and setData writes into the
 * views found there, so initView has to run before either of them.
 */
public class ActivityEmpInfo extends BaseActivity {

    /**
     * The userInfo map of the person shown last. It stays null until a reply that carries userInfo
     * arrives, and the two buttons that open other screens do nothing while it is null.
     */
    private Map data;
    private ImageView activity_emp_info_icon;
    private RelativeLayout ui_header_titleBar_leftrl,activity_emp_info_shangrl,activity_emp_info_xiarl;
    /**
     * Raw entries parsed from the list extra, each turned into a map only when it is paged to.
     * When this is null, both arrows are hidden and paging is off.
     */
    private List list;
    /**
     * Index into list of the person on screen. shang and xia move it by exactly one before they
     * look up the neighbour's id.
     */
    private int position;
    private BaseTextView activity_emp_info_name,activity_emp_info_info,activity_emp_info_gonghao,activity_emp_info_zhiwu,activity_emp_info_zhicheng,activity_emp_info_zzmm,activity_emp_info_danwei,activity_emp_info_bumen,
            activity_emp_info_gznr,activity_emp_info_idnum,activity_emp_info_birthday,activity_emp_info_jiguan,activity_emp_info_tel,activity_emp_info_email,activity_emp_info_hyzk,activity_emp_info_poname,activity_emp_info_potel;
    private BaseTextView activity_emp_info_poidnum,activity_emp_info_ryzt,activity_emp_info_timetype,activity_emp_info_rzsj,activity_emp_info_zhxl,activity_emp_info_zgxw,activity_emp_info_byyx,activity_emp_info_zyfx,activity_emp_info_cjgztime,activity_emp_info_gzdw,activity_emp_info_jtzz;
    private BaseTextView activity_emp_info_pounit,activity_emp_info_cjpg;
    /**
     * The four table views get their adapters only in setData, and each successful reply replaces
     * them with new ones.
     */
    private RecyclerView activity_emp_info_jyjl_rv,activity_emp_info_gzjl_rv,activity_emp_info_xmjl_rv,activity_emp_info_hjjl_rv;
    private AdapterEMPInfoAdapter adapter_jyjl,adapter_gzjl,adapter_xmjl,adapter_hjjl;

    private BaseTextView btv_geren;
    private RecyclerView mRecyJiangli, mRecyZhengZhao, mRecyChengJie;
    /**
     * These backing lists are handed to their adapters once in initView and later cleared and
     * refilled in setData. That way the adapters and the item click handlers always read the same
     * list objects.
     */
    private List<HashMap> mListZhengzhao = new ArrayList<>();
    private XinXiZhengZhaoAdapter mAdapterZhengZhao;
    private List<HashMap> mListJiangLi = new ArrayList<>();
    private XinXiJiangLiAdapter mAdapterJiangLi;
    private List<HashMap> mListChengChu = new ArrayList<>();
    private XinXiJiangLiAdapter mAdapterChengJie;
    /**
     * Kept so onDestroy can unsubscribe. Without that, the bus would go on calling getData for a
     * finished screen.
     */
    private Subscription busSubscription;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_emp_info);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity_emp_info_cjpg=(BaseTextView)findViewById(R.id.activity_emp_info_cjpg);
        activity_emp_info_pounit=(BaseTextView)findViewById(R.id.activity_emp_info_pounit);
        activity_emp_info_icon=(ImageView) findViewById(R.id.activity_emp_info_icon);
        ui_header_titleBar_leftrl=(RelativeLayout) findViewById(R.id.ui_header_titleBar_leftrl);
        activity_emp_info_shangrl=(RelativeLayout) findViewById(R.id.activity_emp_info_shangrl);
        activity_emp_info_xiarl=(RelativeLayout) findViewById(R.id.activity_emp_info_xiarl);

        activity_emp_info_name=(BaseTextView) findViewById(R.id.activity_emp_info_name);
        activity_emp_info_gonghao=(BaseTextView) findViewById(R.id.activity_emp_info_gonghao);
        activity_emp_info_info=(BaseTextView) findViewById(R.id.activity_emp_info_info);
        activity_emp_info_zhiwu=(BaseTextView) findViewById(R.id.activity_emp_info_zhiwu);
        activity_emp_info_zhicheng=(BaseTextView) findViewById(R.id.activity_emp_info_zhicheng);
        activity_emp_info_zzmm=(BaseTextView) findViewById(R.id.activity_emp_info_zzmm);
        activity_emp_info_danwei=(BaseTextView) findViewById(R.id.activity_emp_info_danwei);
        activity_emp_info_bumen=(BaseTextView) findViewById(R.id.activity_emp_info_bumen);
        activity_emp_info_gznr=(BaseTextView) findViewById(R.id.activity_emp_info_gznr);
        activity_emp_info_idnum=(BaseTextView) findViewById(R.id.activity_emp_info_idnum);
        activity_emp_info_birthday=(BaseTextView) findViewById(R.id.activity_emp_info_birthday);
        activity_emp_info_jiguan=(BaseTextView) findViewById(R.id.activity_emp_info_jiguan);
        activity_emp_info_tel=(BaseTextView) findViewById(R.id.activity_emp_info_tel);
        activity_emp_info_email=(BaseTextView) findViewById(R.id.activity_emp_info_email);
        activity_emp_info_hyzk=(BaseTextView) findViewById(R.id.activity_emp_info_hyzk);
        activity_emp_info_poname=(BaseTextView) findViewById(R.id.activity_emp_info_poname);
        activity_emp_info_potel=(BaseTextView) findViewById(R.id.activity_emp_info_potel);
        activity_emp_info_poidnum=(BaseTextView) findViewById(R.id.activity_emp_info_poidnum);

        activity_emp_info_ryzt=(BaseTextView) findViewById(R.id.activity_emp_info_ryzt);
        activity_emp_info_timetype=(BaseTextView) findViewById(R.id.activity_emp_info_timetype);
        activity_emp_info_rzsj=(BaseTextView) findViewById(R.id.activity_emp_info_rzsj);
        activity_emp_info_zhxl=(BaseTextView) findViewById(R.id.activity_emp_info_zhxl);
        activity_emp_info_zgxw=(BaseTextView) findViewById(R.id.activity_emp_info_zgxw);
        activity_emp_info_byyx=(BaseTextView) findViewById(R.id.activity_emp_info_byyx);
        activity_emp_info_zyfx=(BaseTextView) findViewById(R.id.activity_emp_info_zyfx);
        activity_emp_info_cjgztime=(BaseTextView) findViewById(R.id.activity_emp_info_cjgztime);
        activity_emp_info_gzdw=(BaseTextView) findViewById(R.id.activity_emp_info_gzdw);
        activity_emp_info_jtzz=(BaseTextView) findViewById(R.id.activity_emp_info_jtzz);

        activity_emp_info_jyjl_rv=(RecyclerView) findViewById(R.id.activity_emp_info_jyjl_rv);
        activity_emp_info_gzjl_rv=(RecyclerView) findViewById(R.id.activity_emp_info_gzjl_rv);
        activity_emp_info_xmjl_rv=(RecyclerView) findViewById(R.id.activity_emp_info_xmjl_rv);
        activity_emp_info_hjjl_rv=(RecyclerView) findViewById(R.id.activity_emp_info_hjjl_rv);

        btv_geren = (BaseTextView) findViewById(R.id.btv_geren);

        // Each table is a vertical list in normal order. It shows nothing until setData sets an
        // adapter after the first successful reply.
        activity_emp_info_jyjl_rv.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
        activity_emp_info_gzjl_rv.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
        activity_emp_info_xmjl_rv.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
        activity_emp_info_hjjl_rv.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));

        // The rv_recyclerview ids are mapped by number: 1 holds rewards, 2 holds punishments and 3
        // holds licenses. These match the three lists filled at the end of setData.
        mRecyJiangli = (RecyclerView) findViewById(R.id.rv_recyclerview1);
        mRecyChengJie = (RecyclerView) findViewById(R.id.rv_recyclerview2);
        mRecyZhengZhao = (RecyclerView) findViewById(R.id.rv_recyclerview3);

        mAdapterZhengZhao = new XinXiZhengZhaoAdapter(R.layout.item_zhengzhaoxinxi, mListZhengzhao);
        mRecyZhengZhao.setLayoutManager(new LinearLayoutManager(this));
        mRecyZhengZhao.setAdapter(mAdapterZhengZhao);
        mAdapterJiangLi = new XinXiJiangLiAdapter(R.layout.item_jianglixinxi, mListJiangLi);
        mRecyJiangli.setLayoutManager(new LinearLayoutManager(this));
        mRecyJiangli.setAdapter(mAdapterJiangLi);
        mAdapterChengJie = new XinXiJiangLiAdapter(R.layout.item_jianglixinxi, mListChengChu);
        mRecyChengJie.setLayoutManager(new LinearLayoutManager(this));
        mRecyChengJie.setAdapter(mAdapterChengJie);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // These five views are exactly the ids onClick switches on.
        setClickListener(activity_emp_info_cjpg,true);
        setClickListener(btv_geren,true);
        setClickListener(ui_header_titleBar_leftrl,true);
        setClickListener(activity_emp_info_shangrl,true);
        setClickListener(activity_emp_info_xiarl,true);
        mAdapterZhengZhao.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This position is the adapter's row index and shadows the paging field of the
                // same name. The row map is read from the shared backing list.
                HashMap map = mListZhengzhao.get(position);
                Intent intent = new Intent(activity, ZCDetailsActivity.class);
                // The id is turned into text before being passed on, and type is always "1" on
                // this path.
                intent.putExtra("id", "" + StringUtil.formatNullTo_(map.get("id")));
                intent.putExtra("type", "1");
                startActivityForResult(intent, 1);
            }
        });
        mAdapterJiangLi.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, JiangChengTiJiaoActivity.class);
                intent.putExtra("type", "1");
                // The casts need id and typeId to be strings or null in the reply. A numeric value
                // from the server would throw here.
                intent.putExtra("id", (String) mListJiangLi.get(position).get("id"));
                intent.putExtra("typeId", (String) mListJiangLi.get(position).get("typeId"));
                intent.putExtra("xiugai", "item");
                startActivity(intent);
            }
        });
        mAdapterChengJie.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(activity, JiangChengTiJiaoActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("id", (String) mListChengChu.get(position).get("id"));
                intent.putExtra("typeId", (String) mListChengChu.get(position).get("typeId"));
                intent.putExtra("xiugai", "item");
                startActivity(intent);
            }
        });

        // Only an event whose name equals this exact text reloads the current person. Events with
        // any other name are ignored.
        busSubscription = RxBus.getInstance().toObserverable(NameListBean.class).subscribe(new Action1<NameListBean>() {
            @Override
            public void call(NameListBean message) {
                if (message.getName().equals("添加界面通知刷新")) {
                    getData();
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        // A missing position extra means 0, so the first entry is assumed.
        list= JsonHelper.getInstance().jsonToList(getIntent().getStringExtra("list"));
        position=getIntent().getIntExtra("position",0);

        // The arrows are hidden at the ends of the list. For a one-entry list, position 0 is also
        // size-1, so both arrows are hidden. A hidden view gets no clicks, which keeps shang and
        // xia from stepping outside the list.
        if(list!=null){
            if(position==0){
                activity_emp_info_shangrl.setVisibility(View.INVISIBLE);
            }
            if(position==list.size()-1){
                activity_emp_info_xiarl.setVisibility(View.INVISIBLE);
            }
        }else{
            activity_emp_info_shangrl.setVisibility(View.INVISIBLE);
            activity_emp_info_xiarl.setVisibility(View.INVISIBLE);
        }
        // The first load happens here, after the arrow state is set.
        getData();
    }

    /**
     * Reads the ids from the Intent each time it is called, not from fields. This is why shang and
     * xia only need to rewrite the employyeeId extra before calling it again. The loading
     * indicator is started here and stopped in complete.
     */
    private void getData(){
        showLoading();
        Map map = new HashMap();
        // The ids travel in this post-info map, while the separate map passed along with it stays
        // empty.
        Map postInfo = askServer.getPostInfo();
        String collegeId = "" + getIntent().getStringExtra("collegeId");
        String employyeeId = "" + getIntent().getStringExtra("employyeeId");
        String departMentId = "" + getIntent().getStringExtra("departMentId");
        // a missing extra turns into the text "null" and is left out of the request
        if (!collegeId.equals("null")) {
            postInfo.put("collegeId", collegeId);
        }
        if (!employyeeId.equals("null")) {
            postInfo.put("employyeeId", employyeeId);
        }
        if (!departMentId.equals("null")) {
            postInfo.put("departMentId", departMentId);
        }
        // The reply goes to exactly one of two places. Any code other than 200 goes to apiNotDone
        // and leaves the current content on screen, and a network failure goes to onFailer.
        // complete stops the loading indicator.
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/humen/info/getPersonInfo", map, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity resultEntity = (ApiResultEntity) result;
                if(resultEntity.getCode()==200){
                    setData(objToMap(resultEntity.getBody()));
                }else{
                    apiNotDone(resultEntity);
                }
            }

            @Override
            public void complete() {
                stopLoading();
            }
        }, 0);
    }

    /**
     * Fills every part of the screen from one reply body. The top-level keys read are userInfo,
     * educationExp, workExpList, projectList, awardList, licenses, rewardsList and punishList.
     */
    private void setData(Map map) {
        // An empty body returns early, so whatever was shown before stays on screen.
        if(map.isEmpty()){
            return;
        }

        // Without userInfo, the text fields, photo and data keep their earlier values, but the
        // tables are still rebuilt below.
        Map userInfo=(Map)map.get("userInfo");
        if(userInfo!=null) {
            // Storing the map here is what enables the two buttons in onClick.
            data=userInfo;
            // The string concatenation turns a missing value into the text "null" before
            // formatNullTo_ receives it. The same pattern is used for every field below.
            activity_emp_info_name.setText(StringUtil.formatNullTo_(""+userInfo.get("name")));

            // Only the codes "0" and "1" map to a label. Any other value leaves sex empty.
            String genderStr = StringUtil.formatNullTo_(""+userInfo.get("sex"));
            String sex="";
            if(genderStr.equals("0")){
                sex="男";
            }else if(genderStr.equals("1")){
                sex="女";
            }
            String age=StringUtil.formatNullTo_(""+userInfo.get("age"));
            String home=StringUtil.formatNullTo_(""+userInfo.get("peoplesName"));
            // The three parts are joined with single spaces. With an unknown sex code, the line
            // starts with a space followed by age and the peoples name.
            activity_emp_info_info.setText(sex+" "+age+" "+home);

            activity_emp_info_gonghao.setText(StringUtil.formatNullTo_(""+userInfo.get("employeeCode")));
            activity_emp_info_zhiwu.setText(StringUtil.formatNullTo_(""+userInfo.get("jobTitle")));//职务
            activity_emp_info_zhicheng.setText(StringUtil.formatNullTo_(""+userInfo.get("jobName")));//职称
            activity_emp_info_zzmm.setText(StringUtil.formatNullTo_(""+userInfo.get("politicalStatusName")));//政治面貌
            activity_emp_info_danwei.setText(StringUtil.formatNullTo_(""+userInfo.get("unitName")));//单位
            activity_emp_info_bumen.setText(StringUtil.formatNullTo_(""+userInfo.get("departmentName")));//部门
            activity_emp_info_gznr.setText(StringUtil.formatNullTo_(""+userInfo.get("workContent")));//工作内容
            activity_emp_info_idnum.setText(StringUtil.formatNullTo_(""+userInfo.get("identityNo")));//身份证号
            activity_emp_info_birthday.setText(StringUtil.formatNullTo_(""+userInfo.get("birthday")));//出生日期
            activity_emp_info_jiguan.setText(StringUtil.formatNullTo_(""+userInfo.get("nativePlace")));//籍贯
            activity_emp_info_tel.setText(StringUtil.formatNullTo_(""+userInfo.get("telephone")));//电话
            // Called after the number is written, because it is given the view that now holds it.
            TelUtil.setTel(activity,activity_emp_info_tel);
            activity_emp_info_email.setText(StringUtil.formatNullTo_(""+userInfo.get("email")));//邮箱
            activity_emp_info_hyzk.setText(StringUtil.formatNullTo_(""+userInfo.get("maritalStatusName")));//婚姻状况
            activity_emp_info_poname.setText(StringUtil.formatNullTo_(""+userInfo.get("spouseName")));//配偶姓名
            activity_emp_info_potel.setText(StringUtil.formatNullTo_(""+userInfo.get("spousePhone")));//配偶电话
            activity_emp_info_poidnum.setText(StringUtil.formatNullTo_(""+userInfo.get("spouseIdentity")));//证件号码
            activity_emp_info_ryzt.setText(StringUtil.formatNullTo_(""+userInfo.get("employeeStatusName")));//人员状态
            activity_emp_info_timetype.setText(StringUtil.formatNullTo_(""+userInfo.get("timeName")));//日期类型
            activity_emp_info_rzsj.setText(StringUtil.formatNullTo_(""+userInfo.get("time")));//入职时间
            activity_emp_info_zhxl.setText(StringUtil.formatNullTo_(""+userInfo.get("lastEducation")));//最后学历
            activity_emp_info_zgxw.setText(StringUtil.formatNullTo_(""+userInfo.get("highestDegree")));//最高学位
            activity_emp_info_byyx.setText(StringUtil.formatNullTo_(""+userInfo.get("graduatedSchool")));//毕业院校
            activity_emp_info_zyfx.setText(StringUtil.formatNullTo_(""+userInfo.get("professionalEmphasisName")));//专业方向
            activity_emp_info_cjgztime.setText(StringUtil.formatNullTo_(""+userInfo.get("workDate")));//参加工作时间
            activity_emp_info_gzdw.setText(StringUtil.formatNullTo_(""+userInfo.get("unitName")));//工作单位
            activity_emp_info_jtzz.setText(StringUtil.formatNullTo_(""+userInfo.get("address")));//家庭住址

            // A missing image URL becomes the text "null", and that is what is passed to both the
            // image loader and the image viewer.
            String url=""+userInfo.get("largeImageUrl");
            GlideUtil.setRoundBmp_centerCrop(activity,url,R.drawable.default_head,R.drawable.default_head,activity_emp_info_icon,true);
            SingleImgScan.scan(activity,activity_emp_info_icon,""+userInfo.get("largeImageUrl"));

            // Shown only when the person has teaching info and hidden otherwise, so paging does
            // not keep the state left by an earlier person.
            if("1".equals(StringUtil.formatNullTo_(userInfo.get("isHaveTeachingInfo")))){
                activity_emp_info_cjpg.setVisibility(View.VISIBLE);
            }else{
                activity_emp_info_cjpg.setVisibility(View.GONE);
            }
        }

        // Each server row is changed in place so that it gets the keys name1 to name5. This gives
        // all four tables the same five-column shape.
        List jyjlList = (List) map.get("educationExp");
        if(jyjlList==null){
            jyjlList=new ArrayList();
        }
        // Columns the table does not use are filled with "", so every row carries all five keys.
        for(int i=0;i<jyjlList.size();i++){
            Map jyjlmap = (Map) jyjlList.get(i);
            jyjlmap.put("name1",StringUtil.formatNullTo_(jyjlmap.get("startDate")));//开始时间
            jyjlmap.put("name2",StringUtil.formatNullTo_(jyjlmap.get("endDate")));//结束时间
            jyjlmap.put("name3",StringUtil.formatNullTo_(jyjlmap.get("collegeName")));//学校名称
            jyjlmap.put("name4",StringUtil.formatNullTo_(jyjlmap.get("type")));//学段
            jyjlmap.put("name5","");
        }
        Map jyjlmap =new HashMap();
        jyjlmap.put("name1","开始时间");
        jyjlmap.put("name2","结束时间");
        jyjlmap.put("name3","学校名称");
        jyjlmap.put("name4","学段");
        jyjlmap.put("name5","");
        // The label row is put at index 0 only after the loop. Inserting it first would make the
        // loop overwrite its labels with the formatted values of keys that the label row does not
        // have.
        jyjlList.add(0,jyjlmap);

        List gzjlList=(List) map.get("workExpList");
        if(gzjlList==null){
            gzjlList=new ArrayList();
        }
        for(int i=0;i<gzjlList.size();i++){
            Map gzjlmap = (Map) gzjlList.get(i);
            // The start and end dates share one column. For example, 2010 and 2015 become "2010 -
            // 2015".
            gzjlmap.put("name1",StringUtil.formatNullTo_(gzjlmap.get("startDate"))+" - "+StringUtil.formatNullTo_(gzjlmap.get("endDate")));//在职时间
            gzjlmap.put("name2",StringUtil.formatNullTo_(gzjlmap.get("companyName")));//单位名称
            // Duty and title share one column with a slash between them. If both are missing, the
            // result is the two formatted placeholders around "/".
            gzjlmap.put("name3",StringUtil.formatNullTo_(gzjlmap.get("duty"))+"/"+StringUtil.formatNullTo_(gzjlmap.get("jobTitleName")));//职务/职称
            gzjlmap.put("name4","");
            gzjlmap.put("name5","");
        }
        Map gzjlmap =new HashMap();
        gzjlmap.put("name1","在职时间");
        gzjlmap.put("name2","单位名称");
        gzjlmap.put("name3","职务/职称");
        gzjlmap.put("name4","");
        gzjlmap.put("name5","");
        gzjlList.add(0,gzjlmap);

        List xmjlList=(List) map.get("projectList");
        if(xmjlList==null){
            xmjlList=new ArrayList();
        }
        for(int i=0;i<xmjlList.size();i++){
            Map xmjlmap = (Map) xmjlList.get(i);
            xmjlmap.put("name1",StringUtil.formatNullTo_(xmjlmap.get("startTime")));//开始时间
            xmjlmap.put("name2",StringUtil.formatNullTo_(xmjlmap.get("endTime")));//结束时间
            xmjlmap.put("name3",StringUtil.formatNullTo_(xmjlmap.get("name")));//项目名称
            xmjlmap.put("name4",StringUtil.formatNullTo_(xmjlmap.get("assumeRole")));//担任角色
            xmjlmap.put("name5","");
        }
        Map xmjlmap =new HashMap();
        xmjlmap.put("name1","开始时间");
        xmjlmap.put("name2","结束时间");
        xmjlmap.put("name3","项目名称");
        xmjlmap.put("name4","担任角色");
        xmjlmap.put("name5","");
        xmjlList.add(0,xmjlmap);

        // Awards use only two columns, so name3 to name5 stay empty in every row.
        List hjjlList=(List) map.get("awardList");
        if(hjjlList==null){
            hjjlList=new ArrayList();
        }
        for(int i=0;i<hjjlList.size();i++){
            Map hjjlmap = (Map) hjjlList.get(i);
            hjjlmap.put("name1",StringUtil.formatNullTo_(hjjlmap.get("awardTime")));//获奖时间
            hjjlmap.put("name2",StringUtil.formatNullTo_(hjjlmap.get("award")));//奖项名称
            hjjlmap.put("name3","");
            hjjlmap.put("name4","");
            hjjlmap.put("name5","");
        }
        Map hjjlmap =new HashMap();
        hjjlmap.put("name1","获奖时间");
        hjjlmap.put("name2","奖项名称");
        hjjlmap.put("name3","");
        hjjlmap.put("name4","");
        hjjlmap.put("name5","");
        hjjlList.add(0,hjjlmap);

        // Column widths are fractions of the screen width minus a 10 dp padding. For example, with
        // a screen width of 1080 and a padding of 30 px, screen is 1050 and the education columns
        // get 262, 262, 315 and 210 px, because the int cast drops the fraction. The fifth width
        // is always 0, matching the empty name5.
        int padding= (int) dp2dx(10);
        int screen=mScreenWidth-padding;
        adapter_jyjl=new AdapterEMPInfoAdapter(activity, jyjlList, (int)(screen*0.25), (int)(screen*0.25), (int)(screen*0.3), (int)(screen*0.2), 0);
        // The work table has three columns, each 0.35, 0.35 and 0.3 of the width. With the same
        // 1050 the widths come to 367, 367 and 315.
        adapter_gzjl=new AdapterEMPInfoAdapter(activity, gzjlList, (int)(screen*0.35), (int)(screen*0.35), (int)(screen*0.3), 0, 0);
        adapter_xmjl=new AdapterEMPInfoAdapter(activity, xmjlList, (int)(screen*0.25), (int)(screen*0.25), (int)(screen*0.25), (int)(screen*0.25), 0);
        adapter_hjjl=new AdapterEMPInfoAdapter(activity, hjjlList, (int)(screen*0.5), (int)(screen*0.5), 0, 0, 0);

        // New adapters replace the old ones, so after paging no row from the previous person stays
        // in these tables.
        activity_emp_info_jyjl_rv.setAdapter(adapter_jyjl);
        activity_emp_info_gzjl_rv.setAdapter(adapter_gzjl);
        activity_emp_info_xmjl_rv.setAdapter(adapter_xmjl);
        activity_emp_info_hjjl_rv.setAdapter(adapter_hjjl);

        // Only a list that is present replaces the shown items. The clear and addAll change the
        // same list the adapter and click handler already hold.
        List licenses = (List) map.get("licenses");
        if (licenses != null) {
            mListZhengzhao.clear();
            mListZhengzhao.addAll(licenses);
            mAdapterZhengZhao.replaceData(mListZhengzhao);
        }
        List rewardsList = (List) map.get("rewardsList");
        if (rewardsList != null) {
            mListJiangLi.clear();
            mListJiangLi.addAll(rewardsList);
            mAdapterJiangLi.replaceData(mListJiangLi);
        }
        List punishList = (List) map.get("punishList");
        if (punishList != null) {
            mListChengChu.clear();
            mListChengChu.addAll(punishList);
            mAdapterChengJie.replaceData(mListChengChu);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first. The switch then handles only the ids registered
        // in bindListener.
        super.onClick(view);
        switch (view.getId()){
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_emp_info_shangrl:
                shang();
                break;
            case R.id.activity_emp_info_xiarl:
                xia();
                break;
            case R.id.activity_emp_info_cjpg://查看评估
                // Clicks that come before the first userInfo are ignored, because the next screen
                // needs the ids stored in data.
                if(data==null){
                    return;
                }
                Intent intent = new Intent();
                // A missing value is sent as the text "null", not as a missing extra.
                intent.putExtra("collegeId",""+data.get("collegeId"));
                intent.putExtra("collegeName",""+data.get("collegeName"));
                intent.putExtra("identityNo",""+data.get("identityNo"));
                intent.setClass(activity, ActivityTeachingEvaluationTeacher.class);
                activity.startActivity(intent);
                break;
            case R.id.btv_geren:// 个人空间
                if(data==null){
                    return;
                }
                Intent intent1=new Intent();
                intent1.putExtra("collegeId",""+data.get("collegeId"));
                intent1.putExtra("collegeName",""+data.get("collegeName"));
                intent1.putExtra("identityNo",""+data.get("identityNo"));
                // Read from the Intent, so after paging this is the id of the person now shown,
                // not the one the screen was opened with.
                intent1.putExtra("employyeeId",""+getIntent().getStringExtra("employyeeId"));

                intent1.putExtra("type","2");
                intent1.setClass(activity, GeRenKongJianActivity.class);
                activity.startActivity(intent1);
                break;
        }
    }

    /**
     * Steps one entry back. The id key of that entry is written into the Intent before reloading.
     * Because the arrow is hidden at position 0, the decrement never goes below 0.
     */
    private void shang(){
        if(list!=null){
            // The pre-decrement updates the field before the lookup. From position 3, entry 2 is
            // loaded and position becomes 2.
            Map map = objToMap(list.get(--position));
            getIntent().putExtra("employyeeId",""+map.get("id"));
            showLoading();
            getData();
            // The back arrow is hidden on reaching the first entry, and the forward arrow is shown
            // again because a next entry now exists.
            if(position==0){
                activity_emp_info_shangrl.setVisibility(View.INVISIBLE);
            }
            activity_emp_info_xiarl.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Steps one entry forward in the same way as shang. The arrow is hidden at size-1, so the
     * increment stays within the list.
     */
    private void xia(){
        if(list!=null){
            Map map = objToMap(list.get(++position));
            getIntent().putExtra("employyeeId",""+map.get("id"));
            getIntent().putExtra("employyeeId",""+map.get("id"));
            showLoading();
            getData();
            // The forward arrow is hidden on reaching the last entry. From position 3 in a
            // five-entry list, position becomes 4 and the arrow hides.
            if(position==list.size()-1){
                activity_emp_info_xiarl.setVisibility(View.INVISIBLE);
            }
            activity_emp_info_shangrl.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onDestroy() {
        // The subscription is released before the base teardown, and only if it exists and is
        // still active.
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
