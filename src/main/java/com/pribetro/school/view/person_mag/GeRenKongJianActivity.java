/*
 * Shows a person's space: a header with unit name, name, avatar and self-evaluation, and four tabs
 * (articles, photos, videos, licences) with their counts. The starting intent must carry "type"
 * and "employyeeId". "type" chooses the student-space or employee-space endpoint, and
 * "employyeeId" is the id sent to the server and given to every tab fragment. The tabs are built
 * only inside the response callback, after the titles exist. The response also sets the static
 * isHavePower, which onClick and GeRenKongJian4Fragment read to decide whether a personId extra
 * goes with the screens they open.
 */
package com.pribetro.school.view.person_mag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.photos.ActivityUploadMyPhotos;
import com.pribetro.school.view.register.ZCDetailsActivity;
import com.pribetro.school.view.wode.ActivityAddMyVideo;
import com.pribetro.school.view.wode.lx.ActivityAddArticle;
import com.pribetro.school.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 个人空间
 */
public class GeRenKongJianActivity extends BaseActivity {
    private TextView tv_ziwopingjia;

    private String[] mTitles;

    /**
     * Tab fragments in tab order 0 to 3; onClick relies on this order to map the current tab to a
     * screen.
     */
    private ArrayList mFragments = new ArrayList<>();
    private SlidingTabLayout mTablayout;
    private NoScrollViewPager mViewpager;
    private TextView tv_danwei;
    private ImageView iv_touxiang;
    private TextView tv_gengduo;
    private TextView tv_name;
    private ImageView iv_add;
    /**
     * Static, so GeRenKongJian4Fragment can read it. It is "" until a space or power response sets
     * it, and the last response wins.
     */
    public static String isHavePower = "";//是否有查看权限1有查看权限
    private String url = "";


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ge_ren_kong_jian);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("个人空间", null, null);
        tv_ziwopingjia = findViewById(R.id.tv_ziwopingjia);
        tv_danwei = findViewById(R.id.tv_danwei);
        mTablayout = findViewById(R.id.st_tablayout);
        mViewpager = findViewById(R.id.vp_viewpager);
        iv_touxiang = findViewById(R.id.iv_touxiang);
        tv_gengduo = findViewById(R.id.tv_gengduo);
        tv_ziwopingjia.setOnClickListener(this);
        tv_gengduo.setOnClickListener(this);
        iv_add = findViewById(R.id.iv_add);
        iv_add.setOnClickListener(this);
        tv_name = findViewById(R.id.tv_name);

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getStringExtra("type").equals throws if the intent has no "type" extra, so callers must
        // always supply it.
        getData();
        if (getIntent().getStringExtra("type").equals("1")) {

        }


    }

    /**
     * Sends employyeeId as "id". Type "1" uses the student-space endpoint; any other value uses
     * the employee-space endpoint.
     */
    private void getData() {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("id", getIntent().getStringExtra("employyeeId"));
        if (getIntent().getStringExtra("type").equals("1")) {
            url = "/app/eduction/shenbao/getStudentSpace";
        } else {
            url = "/app/humen/info/getEmployeeSpace";
        }
        requestGetData(params, url, new RequestData() {

            @Override
            public void onObject(Object object) {
                // partInfo is null-checked before each use; when it is null, no tabs are created
                // and the header stays empty.
                HashMap partInfo = (HashMap) objToMap(object);
                if (partInfo != null) {
                    isHavePower =StringUtil.formatNullTo_(partInfo.get("isHaveSetPower"));
                    // The add button's visibility changes only for type "1". For other types it
                    // keeps whatever the layout sets.
                    if (getIntent().getStringExtra("type").equals("1")) {
                        if (isHavePower.equals("1")) {
                            iv_add.setVisibility(View.VISIBLE);
                        }else{
                            iv_add.setVisibility(View.GONE);
                        }
                    }
                }
                if (partInfo != null) {
                    // The leading spaces indent the first line of the self-evaluation text. From
                    // three lines on, the "more" link is shown.
                    tv_ziwopingjia.setText("             "+StringUtil.formatNullTo_(partInfo.get("selfEveluation")));
                    if (tv_ziwopingjia.getLineCount()>=3){
                        tv_gengduo.setVisibility(View.VISIBLE);
                    }else{
                        tv_gengduo.setVisibility(View.GONE);
                    }
                    // Each title is a label followed by its count, for example an articleCount of
                    // 5 gives the first label ending in "5". The order here must match the
                    // fragment order in initFragment.
                    mTitles = new String[]{"文章" + StringUtil.formatNullTo_(partInfo.get("articleCount")), "相册" + StringUtil.formatNullTo_(partInfo.get("photoCount")), "视频" + StringUtil.formatNullTo_(partInfo.get("videoCount")), "证照" + StringUtil.formatNullTo_(partInfo.get("licenseCount"))};

                    initFragment();
                    // Header fields come from a nested "personInfo" map. If it is absent, the tabs
                    // are still built but the header is left as laid out.
                    HashMap personInfo = (HashMap) partInfo.get("personInfo");
                    if (personInfo != null) {
                        tv_danwei.setText(StringUtil.formatNullTo_(personInfo.get("collegeName")));
                        tv_name.setText(StringUtil.formatNullTo_(personInfo.get("name")));
                        GlideUtil.setRoundBmp_centerCrop(activity, personInfo.get("largeImageUrl") + "", R.drawable.default_head, R.drawable.default_head, iv_touxiang, true);
                    }
                }
            }
        });
    }

    /**
     * Every fragment gets the same employyeeId, and mTitles must be filled first because
     * setViewPager pairs titles with fragments by index.
     */
    private void initFragment() {
        mFragments.add(GeRenKongJian1Fragment.newInstance(getIntent().getStringExtra("employyeeId")));
        mFragments.add(GeRenKongJian2Fragment.newInstance(getIntent().getStringExtra("employyeeId")));
        mFragments.add(GeRenKongJian3Fragment.newInstance(getIntent().getStringExtra("employyeeId")));
        mFragments.add(GeRenKongJian4Fragment.newInstance(getIntent().getStringExtra("employyeeId")));

        mTablayout.setViewPager(mViewpager, mTitles, this, mFragments);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_add) {
            if (mTablayout.getCurrentTab() == 0) {
                Intent intent= new Intent();
                // The same rule repeats in every branch: personId is omitted only when the viewed
                // person is the logged-in user and isHavePower is "1". So adding to your own space
                // with permission opens the screen without personId, and any other case passes
                // employyeeId.
                if (!(LoginStateHelper.isSelf(getIntent().getStringExtra("employyeeId")) && isHavePower.equals("1"))) {
                    intent.putExtra("personId", getIntent().getStringExtra("employyeeId"));
                }
                intent.setClass(activity, ActivityAddArticle.class);
                startActivity(intent);
            }else if (mTablayout.getCurrentTab() == 1) {
                Intent intent = new Intent(activity, ActivityUploadMyPhotos.class);
                // The photo upload screen gets a limit of 1000 through the "max" extra.
                intent.putExtra("max",1000);
                if (!(LoginStateHelper.isSelf(getIntent().getStringExtra("employyeeId")) && isHavePower.equals("1"))) {
                    intent.putExtra("personId", getIntent().getStringExtra("employyeeId"));
                }
                startActivity(intent);
            }else if (mTablayout.getCurrentTab() == 2) {
                Intent intent = new Intent(activity, ActivityAddMyVideo.class);
                if (!(LoginStateHelper.isSelf(getIntent().getStringExtra("employyeeId")) && isHavePower.equals("1"))) {
                    intent.putExtra("personId", getIntent().getStringExtra("employyeeId"));
                }
                startActivity(intent);
            }else if (mTablayout.getCurrentTab() == 3) {
                Intent intent = new Intent(activity, ZCDetailsActivity.class);
                if (!(LoginStateHelper.isSelf(getIntent().getStringExtra("employyeeId")) && isHavePower.equals("1"))) {
                    intent.putExtra("personId", getIntent().getStringExtra("employyeeId"));
                }
                startActivity(intent);
            }
        }
    }

    /**
     * Asks the power endpoint about employyeeId, sent as "studentId". It updates isHavePower and
     * the add button only when the answer is "1". Even then, the button is shown only if the
     * viewed person is also the logged-in user.
     */
    private void quanXian() {
        Map<String, Object> params = askServer.getPostInfo();
        params.put("studentId", "" + getIntent().getStringExtra("employyeeId"));
        requestGetData(params, "/app/stuManage/stuInfo/getEmpSetStuPower", new RequestData() {

            @Override
            public void onObject(Object object) {
                Map data = objToMap(object);
                if (StringUtil.formatNullTo_(data.get("isHavePower")).equals("1")) {
                    isHavePower = StringUtil.formatNullTo_(data.get("isHavePower"));
                    if (LoginStateHelper.isSelf(getIntent().getStringExtra("employyeeId")) && isHavePower.equals("1")) {
                        iv_add.setVisibility(View.VISIBLE);
                    } else {
                        iv_add.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

    }


}
