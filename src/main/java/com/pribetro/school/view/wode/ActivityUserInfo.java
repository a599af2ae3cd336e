/*
 * Shows the signed-in user's profile: name, sex, age and college, portrait, education, work and
 * project experience, interests, self evaluation, awards, licenses, rewards and punishments. Data
 * enters through getData, which onResume, the RxBus refresh event and results with request code 1
 * all call; a 200 response goes to setData. setData refills the backing lists in place and
 * notifies the adapter for each one. It also updates the shared fields body, userInfo and
 * personId. The click handlers read those fields to open editor screens, passing JSON extras and
 * the current personId.
 */
package com.pribetro.school.view.wode;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterUserInfoXqah;
import com.pribetro.school.adapter.AdapterUserinfoGzjl;
import com.pribetro.school.adapter.AdapterUserinfoHjjl;
import com.pribetro.school.adapter.AdapterUserinfoJyjl;
import com.pribetro.school.adapter.AdapterUserinfoXmjl;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.entity.event.NameListBean;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.RxBus;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.ActivityEditParentUserinfo;
import com.pribetro.school.view.ActivityInterest;
import com.pribetro.school.view.register.ZCDetailsActivity;
import com.pribetro.school.view.setting.ActivityAddHjjl;
import com.pribetro.school.view.setting.ActivityAddPerson;
import com.pribetro.school.view.setting.ActivityAddStudyExperence;
import com.pribetro.school.view.setting.ActivityAddWorkExperence;
import com.pribetro.school.view.student2.lx.JiangChengTiJiaoActivity;
import com.pribetro.school.view.wode.adapter.XinXiJiangLiAdapter;
import com.pribetro.school.view.wode.adapter.XinXiZhengZhaoAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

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
 * 我的信息
 */
public class ActivityUserInfo extends BaseActivity {

    /**
     * Project, work, education and award lists. Each one gets a vertical LinearLayoutManager in
     * initView and its adapter in initData.
     */
    private BaseSwipRecyclerView activity_userinfo_xmjl_rv, activity_userinfo_gzjl_rv, activity_userinfo_jyjl_rv, activity_userinfo_hjjl_rv;
    private AdapterUserinfoHjjl adapterUserinfoHjjl;
    /**
     * Licence, reward and punishment lists. They are bound to datazhengzhao, dataJl and dataCj in
     * initView.
     */
    private RecyclerView rv_recycleView_zhengzhao, rv_recycleView_jiangli, rv_recycleView_chengjie;
    private BaseTextView activity_userinfo_name, activity_userinfo_sex_age_unit, activity_userinfo_zwpj;
    private AdapterUserinfoJyjl adapterUserinfoJyjl;
    private AdapterUserinfoGzjl adapterUserinfoGzjl;
    private ImageView activity_userinfo_icon;
    /**
     * Backing lists for the experience and award adapters. setData clears and refills them in
     * place, then calls notifyDataSetChanged on the adapter built from them in initData.
     */
    private List list_jyjl, list_gzjl, list_hjjl;
    private BaseTextView activity_userinfo_qzyx;
    private LinearLayout activity_userinfo_add_jyjl, activity_userinfo_add_gzjl, activity_userinfo_add_hjjl, activity_userinfo_add_xqah, activity_userinfo_cshowll;
    private RelativeLayout activity_userinfo_nameeditrl, rl_jzxx;
    private LinearLayout activity_userinfo_add_qzyx;
    private RecyclerView activity_userinfo_xqah_rv;
    private LinearLayout activity_userinfo_add_zwpj;
    private AdapterUserInfoXqah adapterUserInfoXqah;
    private List list_xqah;
    /**
     * Starts empty and is loaded from stored preferences in initData. setData replaces it with the
     * role-specific id from each response. It is passed to the editors as personId or memberId.
     */
    private String personId = "";
    /**
     * These lists are created at field initialisation because initView builds their adapters
     * before initData runs.
     */
    private List<HashMap> datazhengzhao = new ArrayList<>();
    private List<HashMap> dataJl = new ArrayList<>(), dataCj = new ArrayList<>();
    private XinXiZhengZhaoAdapter mAdapterZhengZhao;
    private XinXiJiangLiAdapter mAdapterJiangLi, mAdapterChengJie;
    /**
     * The nested "userInfo" map from the last non-empty response. It stays null until then, and
     * while it is null the add-reward and add-punishment buttons start nothing.
     */
    private Map userInfo;
    private LinearLayout activity_userinfo_add_xmjl;
    private AdapterUserinfoXmjl adapterUserinfoXmjl;
    private List list_xmjl;
    private byte t1 = 1;
    private short t2 = 2;
    private int t3 = 3;
    private long t4 = 4L;
    private float t5 = 5.1F;
    private double t6 = 6.2;
    private boolean t7 = false;
    private char t8 = 'c';
    private String t9 = "999";
    /**
     * Collects every top-level key from each response through putAll. A key missing from a later
     * response keeps its earlier value. The add-reward and add-punishment handlers read studentId,
     * parentId or employeeId from here.
     */
    private Map body=new HashMap();
    /**
     * Kept so that onDestroy can end the RxBus subscription.
     */
    private Subscription subscription;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_userinfo);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("我的信息", null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        rl_jzxx = (RelativeLayout) findViewById(R.id.rl_jzxx);
        activity_userinfo_add_xmjl = (LinearLayout) findViewById(R.id.activity_userinfo_add_xmjl);
        activity_userinfo_xmjl_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_userinfo_xmjl_rv);
        // Experience entries stack vertically, one per row.
        activity_userinfo_xmjl_rv.setLayoutManager(new LinearLayoutManager(activity));

        activity_userinfo_name = (BaseTextView) findViewById(R.id.activity_userinfo_name);
        activity_userinfo_nameeditrl = (RelativeLayout) findViewById(R.id.activity_userinfo_nameeditrl);
        activity_userinfo_sex_age_unit = (BaseTextView) findViewById(R.id.activity_userinfo_sex_age_unit);
        activity_userinfo_icon = (ImageView) findViewById(R.id.activity_userinfo_icon);

        activity_userinfo_add_jyjl = (LinearLayout) findViewById(R.id.activity_userinfo_add_jyjl);
        activity_userinfo_jyjl_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_userinfo_jyjl_rv);
        activity_userinfo_jyjl_rv.setLayoutManager(new LinearLayoutManager(activity));

        activity_userinfo_add_qzyx = (LinearLayout) findViewById(R.id.activity_userinfo_add_qzyx);
        // Hidden from the start. Nothing in this class makes the row visible again.
        activity_userinfo_add_qzyx.setVisibility(View.GONE);
        activity_userinfo_qzyx = (BaseTextView) findViewById(R.id.activity_userinfo_qzyx);

        activity_userinfo_add_gzjl = (LinearLayout) findViewById(R.id.activity_userinfo_add_gzjl);
        activity_userinfo_gzjl_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_userinfo_gzjl_rv);
        rv_recycleView_jiangli = (RecyclerView) findViewById(R.id.rv_recyclerview1);
        rv_recycleView_chengjie = (RecyclerView) findViewById(R.id.rv_recyclerview2);
        rv_recycleView_zhengzhao = (RecyclerView) findViewById(R.id.rv_recyclerview3);
        activity_userinfo_gzjl_rv.setLayoutManager(new LinearLayoutManager(activity));

        activity_userinfo_add_xqah = (LinearLayout) findViewById(R.id.activity_userinfo_add_xqah);
        activity_userinfo_xqah_rv = (RecyclerView) findViewById(R.id.activity_userinfo_xqah_rv);
        // Interest tags flow left to right and wrap onto new rows. Many short tags therefore fill
        // lines instead of one long column.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(activity);
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);//这里一定要设置否则不会换行
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        flexboxLayoutManager.setJustifyContent(JustifyContent.FLEX_START);
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);//设置item的侧轴对齐方式
        activity_userinfo_xqah_rv.setLayoutManager(flexboxLayoutManager);

        activity_userinfo_add_zwpj = (LinearLayout) findViewById(R.id.activity_userinfo_add_zwpj);
        activity_userinfo_zwpj = (BaseTextView) findViewById(R.id.activity_userinfo_zwpj);

        activity_userinfo_add_hjjl = (LinearLayout) findViewById(R.id.activity_userinfo_add_hjjl);
        activity_userinfo_add_hjjl = (LinearLayout) findViewById(R.id.activity_userinfo_add_hjjl);
        activity_userinfo_hjjl_rv = (BaseSwipRecyclerView) findViewById(R.id.activity_userinfo_hjjl_rv);
        activity_userinfo_hjjl_rv.setLayoutManager(new LinearLayoutManager(activity));

        // Shown or hidden by login state in initData.
        activity_userinfo_cshowll = (LinearLayout) findViewById(R.id.activity_userinfo_cshowll);

        // These three add buttons send clicks to this activity's onClick, the same switch that
        // handles the rows bound in bindListener.
        findViewById(R.id.tv_zhengzhaoadd).setOnClickListener(this);
        findViewById(R.id.tv_jiangliadd).setOnClickListener(this);
        findViewById(R.id.tv_chengjieadd).setOnClickListener(this);
//证照
        mAdapterZhengZhao = new XinXiZhengZhaoAdapter(R.layout.item_zhengzhaoxinxi, datazhengzhao);
        // Licences use a single-column list. setData pushes new data into it with replaceData.
        rv_recycleView_zhengzhao.setLayoutManager(new LinearLayoutManager(this));
        rv_recycleView_zhengzhao.setAdapter(mAdapterZhengZhao);
//奖励
        mAdapterJiangLi = new XinXiJiangLiAdapter(R.layout.item_jianglixinxi, dataJl);
        rv_recycleView_jiangli.setLayoutManager(new LinearLayoutManager(this));
        rv_recycleView_jiangli.setAdapter(mAdapterJiangLi);
//惩戒
        mAdapterChengJie = new XinXiJiangLiAdapter(R.layout.item_jianglixinxi, dataCj);
        rv_recycleView_chengjie.setLayoutManager(new LinearLayoutManager(this));
        rv_recycleView_chengjie.setAdapter(mAdapterChengJie);


    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // Each of these rows is dispatched by its view id in onClick below.
        setClickListener(rl_jzxx, true);
        setClickListener(activity_userinfo_add_jyjl, true);
        setClickListener(activity_userinfo_add_qzyx, true);
        setClickListener(activity_userinfo_add_gzjl, true);
        setClickListener(activity_userinfo_add_xmjl, true);
        setClickListener(activity_userinfo_add_xqah, true);
        setClickListener(activity_userinfo_add_zwpj, true);
        setClickListener(activity_userinfo_add_hjjl, true);
        mAdapterZhengZhao.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // The position indexes datazhengzhao, which setData keeps matched to the adapter.
                // The "" prefix makes the id extra a String. Request code 1 makes onActivityResult
                // reload the profile on return.
                Map hashMap = datazhengzhao.get(position);
                Intent intent = new Intent(ActivityUserInfo.this, ZCDetailsActivity.class);
                intent.putExtra("id", "" + StringUtil.formatNullTo_(hashMap.get("id")));
                intent.putExtra("type", "1");
                startActivityForResult(intent, 1);

            }
        });
        mAdapterJiangLi.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the reward and punishment form for this item with type "1", the item's id
                // and typeId, and xiugai "item". The casts require id and typeId to be Strings in
                // the response map. startActivity returns no result, so the list refreshes through
                // onResume or the RxBus event.
                Intent intent = new Intent(activity, JiangChengTiJiaoActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("id", (String) dataJl.get(position).get("id"));
                intent.putExtra("typeId", (String) dataJl.get(position).get("typeId"));
                intent.putExtra("xiugai", "item");
                startActivity(intent);

            }
        });
        mAdapterChengJie.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the same extras as a reward item, but reads them from dataCj.
                Intent intent = new Intent(activity, JiangChengTiJiaoActivity.class);
                intent.putExtra("type", "1");
                intent.putExtra("id", (String) dataCj.get(position).get("id"));
                intent.putExtra("typeId", (String) dataCj.get(position).get("typeId"));
                intent.putExtra("xiugai", "item");
                startActivity(intent);
            }
        });
        // Any NameListBean whose name exactly matches this literal triggers a reload. Events with
        // any other name are ignored.
        subscription = RxBus.getInstance().toObserverable(NameListBean.class).subscribe(new Action1<NameListBean>() {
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
        // The stored id is used until the first response lets setData replace it.
        personId = spUtil.getValue("personId", "");

        // The cshowll block is hidden when isJCJY is true and shown otherwise.
        if (LoginStateHelper.isJCJY()) {
            activity_userinfo_cshowll.setVisibility(View.GONE);
        } else {
            activity_userinfo_cshowll.setVisibility(View.VISIBLE);
        }
        // setData writes into these lists and adapters, so they must exist before the first
        // getData response is handled.
        list_jyjl = new ArrayList();
        adapterUserinfoJyjl = new AdapterUserinfoJyjl(activity, list_jyjl);
        activity_userinfo_jyjl_rv.setAdapter(adapterUserinfoJyjl);

        list_gzjl = new ArrayList();
        adapterUserinfoGzjl = new AdapterUserinfoGzjl(activity, list_gzjl);
        activity_userinfo_gzjl_rv.setAdapter(adapterUserinfoGzjl);

        list_xmjl = new ArrayList();
        adapterUserinfoXmjl = new AdapterUserinfoXmjl(activity, list_xmjl);
        activity_userinfo_xmjl_rv.setAdapter(adapterUserinfoXmjl);

        list_xqah = new ArrayList();
        adapterUserInfoXqah = new AdapterUserInfoXqah(activity, list_xqah);
        activity_userinfo_xqah_rv.setAdapter(adapterUserInfoXqah);

        list_hjjl = new ArrayList();
        adapterUserinfoHjjl = new AdapterUserinfoHjjl(activity, list_hjjl);
        activity_userinfo_hjjl_rv.setAdapter(adapterUserinfoHjjl);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes after the editors opened with startActivity or
        // with request code 4 close, since onActivityResult reloads only for code 1.
        getData();
    }

    @Override
    protected void onDestroy() {
        // Without this, a refresh event after destruction would still call getData on this
        // activity.
        if (subscription != null) subscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * 获取用户信息
     */
    private void getData() {
        // The request carries askServer's common post fields plus the stored userType. The empty
        // map goes in the other parameter slot.
        Map map = new HashMap();
        Map postInfo = askServer.getPostInfo();
        postInfo.put("userType", spUtil.getValue("userType", ""));
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/person/info/getUserInfo", map, postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object obj) {
                ApiResultEntity resultEntity = (ApiResultEntity) obj;
                // Only code 200 reaches setData. Other codes go to apiNotDone, and transport
                // failures go to onFailer. complete does nothing.
                if (resultEntity.getCode() == 200) {
                    Map item = objToMap(resultEntity.getBody());
                    setData(item);
                } else {
                    apiNotDone(resultEntity);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);
    }

    private void setData(Map item) {
        // An empty body leaves the screen, body, userInfo and personId unchanged.
        if (item.isEmpty()) return;
        body.putAll(item);
        userInfo = (Map) item.get("userInfo");
        // The stored userType picks which id becomes personId: "1" uses studentId, "5" uses
        // parentId, "2" uses employeeId. Any other type keeps the current personId. For example,
        // userType "5" with parentId 42 gives personId "42".
        switch (spUtil.getValue("userType", "") + "") {
            case "1"://学生
                personId = StringUtil.formatNullTo_(item.get("studentId"));
                break;
            case "5"://家长
                personId = StringUtil.formatNullTo_(item.get("parentId"));
                break;
            case "2"://教工
                personId = StringUtil.formatNullTo_(item.get("employeeId"));
                break;
        }
        if (userInfo != null) {
            activity_userinfo_name.setText(StringUtil.formatNullTo_("" + userInfo.get("realName")));

            // Appending "" lets a numeric or text sex code compare the same way, so Integer 0 and
            // "0" both give 男. Any other code leaves the word blank. For example, sex 1, age 20
            // and college A display as "女 20 A".
            String sex = userInfo.get("sex") + "", sexName = "";
            if (sex.equals("0")) {
                sexName = "男";
            } else if (sex.equals("1")) {
                sexName = "女";
            }
            String age = userInfo.get("age") + "";
            String collegeName = userInfo.get("collegeName") + "";
            activity_userinfo_sex_age_unit.setText(sexName + " " + age + " " + collegeName);

            String iconStr = userInfo.get("largePortrait") + "";
            // default_head serves as both the placeholder and the error image for the portrait.
            GlideUtil.setRoundBmp_centerCrop(activity, iconStr, R.drawable.default_head, R.drawable.default_head, activity_userinfo_icon, true);
        }

        //教育经历
        List jyjllist = (List) item.get("educationExp");
        // A missing list leaves the previous entries on screen, while a present empty list clears
        // them. The awards, projects, work, licence, reward and punishment lists below follow the
        // same rule.
        if (jyjllist != null) {
            list_jyjl.clear();
            list_jyjl.addAll(jyjllist);
            adapterUserinfoJyjl.notifyDataSetChanged();
        }
//自我评价

        String selfEveluation = StringUtil.formatNullTo_(item.get("selfEveluation") + "");
        // Overwritten on every non-empty response, so setZwpj later reads the latest text back
        // from this view.
        activity_userinfo_zwpj.setText(selfEveluation);

//        兴趣爱好，以逗号分隔
        String interest = StringUtil.formatNullTo_(item.get("interest") + "");
        // Interests are rebuilt from scratch on every response, whatever they held before.
        list_xqah.clear();

        // Each comma-separated piece becomes a {name: piece} map. "a,b" gives two tags, and "a,b,"
        // also gives two because split drops trailing empty pieces. An empty string still gives
        // one tag with an empty name.
        String[] interests = interest.split(",");

        for (int i = 0; i < interests.length; i++) {
            HashMap map1 = new HashMap();
            map1.put("name", interests[i]);
            list_xqah.add(map1);
        }

        adapterUserInfoXqah.notifyDataSetChanged();

//        荣誉奖励
        List awardList = (List) item.get("awardList");

        // "awardList" feeds the hjjl list. The separate "rewardsList" key further down feeds the
        // reward list.
        if (awardList != null) {
            list_hjjl.clear();
            list_hjjl.addAll(awardList);
            adapterUserinfoHjjl.notifyDataSetChanged();
        }
        //项目经历
        List projectList = (List) item.get("projectList");
        if (projectList != null) {
            list_xmjl.clear();
            list_xmjl.addAll(projectList);
            adapterUserinfoXmjl.notifyDataSetChanged();
        }


        // Work experience comes from the "workExpList" key.
        List workExpList = (List) item.get("workExpList");
        if (workExpList != null) {
            list_gzjl.clear();
            list_gzjl.addAll(workExpList);
            adapterUserinfoGzjl.notifyDataSetChanged();
        }
        List licenses = (List) item.get("licenses");
        if (licenses != null) {
            datazhengzhao.clear();
            datazhengzhao.addAll(licenses);
            // After the refill, replaceData gives the adapter the list that the licence item click
            // handler indexes by position.
            mAdapterZhengZhao.replaceData(datazhengzhao);
        }
        List aawardList = (List) item.get("rewardsList");
        if (aawardList != null) {
            dataJl.clear();
            dataJl.addAll(aawardList);
            // Rewards come from "rewardsList", which is a different key from the "awardList" used
            // for awards above.
            mAdapterJiangLi.replaceData(dataJl);
        }
        List punishList = (List) item.get("punishList");
        if (punishList != null) {
            dataCj.clear();
            dataCj.addAll(punishList);
            mAdapterChengJie.replaceData(dataCj);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first, then this switch dispatches on the view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_userinfo_add_jyjl:
                // The add rows call the public editor helpers with null instead of an existing
                // entry map.
                setStudyExp(null);
                break;
            case R.id.activity_userinfo_add_gzjl:
                setWorkExp(null);
                break;
            case R.id.activity_userinfo_add_xqah:
                // Passes an empty list rather than the interests currently shown in list_xqah.
                addInterest(new ArrayList());
                break;
            case R.id.activity_userinfo_nameeditrl:
                setting();
                break;
            case R.id.activity_userinfo_add_zwpj:
                setZwpj();
                break;
            case R.id.activity_userinfo_add_hjjl:
                setHjjl(null);
                break;
            case R.id.activity_userinfo_add_xmjl:
                setProExp(null);
                break;
            case R.id.tv_zhengzhaoadd://添加证照
                startActivityForResult(new Intent(this, ZCDetailsActivity.class), 1);
                break;
            case R.id.tv_jiangliadd://添加奖励
                // The intent is built before the userInfo check. If userInfo is null, the break
                // leaves the outer switch and nothing starts. The role comes from userInfo's
                // userType, not from preferences. Students get zhiwei "1" and studentId; parents
                // and staff get zhiwei "2" and parentId or employeeId. For example, staff with
                // employeeId 7 gives {"zhiwei":"2","id":"7","departmentName":nickName}. Any other
                // type sends only departmentName.
                Intent intent = new Intent(this, JiangChengTiJiaoActivity.class);
                intent.putExtra("type", "1");
                HashMap map = new HashMap<>();
                if (userInfo == null) break;
                switch (StringUtil.formatNullTo_(userInfo.get("userType"))) {
                    case "1"://学生
                        map.put("zhiwei", "1");
                        map.put("id", StringUtil.formatNullTo_(body.get("studentId")));
                        break;
                    case "5"://家长
                        map.put("zhiwei", "2");
                        map.put("id", StringUtil.formatNullTo_(body.get("parentId")));
                        break;
                    case "2"://教工
                        map.put("zhiwei", "2");
                        Log.d("=====>>", "initData: "+StringUtil.formatNullTo_(body.get("employeeId")) );
                        Log.d("=====>>11", "initData: "+body);
                        map.put("id", StringUtil.formatNullTo_(body.get("employeeId")));
                        break;
                }
                map.put("departmentName", StringUtil.formatNullTo_(userInfo.get("nickName")));
                intent.putExtra("UserId", JsonHelper.getInstance().mapToJson(map));
                startActivity(intent);

                break;
            case R.id.tv_chengjieadd://添加惩戒
                Intent intent1 = new Intent(this, JiangChengTiJiaoActivity.class);
                // Same payload as the reward case above, but with type "2".
                intent1.putExtra("type", "2");
                HashMap map1 = new HashMap<>();
                if (userInfo == null) break;
                switch (StringUtil.formatNullTo_(userInfo.get("userType"))) {
                    case "1"://学生
                        map1.put("zhiwei", "1");
                        map1.put("id", StringUtil.formatNullTo_(body.get("studentId")));
                        break;
                    case "5"://家长
                        map1.put("zhiwei", "2");
                        map1.put("id", StringUtil.formatNullTo_(body.get("parentId")));
                        break;
                    case "2"://教工
                        map1.put("zhiwei", "2");
                        map1.put("id", StringUtil.formatNullTo_(body.get("employeeId")));
                        break;
                }

                map1.put("departmentName", StringUtil.formatNullTo_(userInfo.get("nickName")));
                intent1.putExtra("UserId", JsonHelper.getInstance().mapToJson(map1));
                startActivity(intent1);
                break;
            case R.id.rl_jzxx:
                // Only parents get a response here. The stored parentId is used to fetch the
                // person record, which is sent as JSON to the parent editor. Request code 1
                // reloads the profile on return. For everyone else the row does nothing.
                if (LoginStateHelper.isJiaZhang()) {
                    Map<String, Object> postInfo = askServer.getPostInfo();
                    postInfo.put("parentId", spUtil.getValue("parentId", ""));
                    // onObject receives the response object, and objToMap turns it into the map
                    // that is serialised for the editor.
                    requestPostData(postInfo, "/social/user/findPersonById", new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            Intent intent = new Intent(activity, ActivityEditParentUserinfo.class);
                            intent.putExtra("data", JsonHelper.getInstance().mapToJson(objToMap(object)));
                            startActivityForResult(intent, 1);
                        }
                    });
                }
                break;
        }
    }

    private void setZwpj() {
        // The current self-evaluation text is sent so the editor starts from it. Request code 4 is
        // not reloaded by onActivityResult, so the refresh comes from onResume.
        Intent intent = new Intent(activity, ActivityZwpj.class);
        intent.putExtra("content", activity_userinfo_zwpj.getText().toString());
        startActivityForResult(intent, 4);
    }

    public void setProExp(Map map) {
        Intent intent = new Intent(activity, ActivityAddProExp.class);
        // The entry map is sent as JSON together with the current personId under the key personId,
        // not memberId.
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        intent.putExtra("personId", personId);
        startActivityForResult(intent, 4);
    }

    public void setHjjl(Map map) {
        Intent intent = new Intent(activity, ActivityAddHjjl.class);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        // Students are sent type "2" and all other user types "1". setStudyExp uses the same rule.
        if (spUtil.getValue("userType", "").equals("1")) {
            intent.putExtra("type", "2");
        } else {
            intent.putExtra("type", "1");
        }
        intent.putExtra("memberId", personId);
        // Request code 1 makes onActivityResult reload the profile when this editor closes.
        startActivityForResult(intent, 1);
    }


    private void addInterest(List list) {
        Intent intent = new Intent(activity, ActivityInterest.class);
        // The interest editor is opened with save set to true and the given list serialised as
        // JSON.
        intent.putExtra("save", true);
        intent.putExtra("data", JsonHelper.getInstance().listToJson(list));
        startActivityForResult(intent, 4);
    }

    //编辑工作经历
    public void setWorkExp(Map map) {
        // The editor gets userId and collegeId from preferences and memberId from personId. It is
        // started without a result, so the refresh relies on onResume or the RxBus event.
        Intent intent = new Intent(activity, ActivityAddWorkExperence.class);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        intent.putExtra("userId", spUtil.getValue("userId", ""));
        intent.putExtra("collegeId", spUtil.getValue("collegeId", ""));
        intent.putExtra("memberId", personId);
        startActivity(intent);
    }

    //新增学习经历
    public void setStudyExp(Map map) {
        // Sends the same ids as setWorkExp, plus the student-or-other type rule from setHjjl.
        Intent intent = new Intent(activity, ActivityAddStudyExperence.class);
        intent.putExtra("data", JsonHelper.getInstance().mapToJson(map));
        intent.putExtra("userId", spUtil.getValue("userId", ""));

        intent.putExtra("collegeId", spUtil.getValue("collegeId", ""));
        intent.putExtra("memberId", personId);
        if (spUtil.getValue("userType", "").equals("1")) {
            intent.putExtra("type", "2");
        } else {
            intent.putExtra("type", "1");
        }
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches call getData, so any result for request code 1 reloads, whatever the
        // result code. Code 4 and all other codes do not reload here.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getData();
        } else if (requestCode == 1) {
            getData();
        }
    }


    //修改信息
    private void setting() {
        // The stored userType maps to an integer type extra: "1" gives 2, "2" gives 1, "3" gives
        // 3. For example, a student opens ActivityAddPerson with userinfo true and type 2. Any
        // other userType opens nothing.
        String userType = spUtil.getValue("userType", "");

        Intent intent = new Intent(activity, ActivityAddPerson.class);
        switch (userType) {
            case "1"://学生
                intent.putExtra("userinfo", true);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1);
                break;
            case "2"://教师
                intent.putExtra("userinfo", true);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1);
                break;
            case "3":
                intent.putExtra("userinfo", true);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 1);
                break;
        }
    }
}
