/*
 * Shows a hub of tiles that each open another screen, and shows or hides three of its four top
 * tiles according to module ids fetched from the server. initView binds the views, bindListener
 * routes their clicks to onClick, and initData starts the module request and then sizes the
 * 122002001 tile. getData posts to getModelList, and a 200 reply sends the body to setData, which
 * collects the ids and passes them to setMoudleVisibility for the 122002002 to 122002004 tiles.
 * The settings button appears only for super managers and opens ActivityYiHaoPinSetting for
 * request code 1. Returning from that screen fetches the module ids again after a half-second
 * pause.
 */
package com.pribetro.school.view.yihaopin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pribetro.school.R;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.util.LoginStateHelper;
import com.pribetro.school.view.yihaopin.lx.ActivityAddPurchaseGoods;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.view.yihaopin.lx.ActivityApplylog;
import com.pribetro.school.view.yihaopin.lx.ActivityKuCun;
import com.pribetro.school.view.yihaopin.lx.ActivityShenPi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityYiHaoPinManager2 extends BaseActivity {

    private RelativeLayout back;
    private RelativeLayout right;
    /**
     * The four top tiles. setMoudleVisibility sets the width and visibility of each one.
     */
    private LinearLayout activity_yihaopin_wprk;
    private LinearLayout activity_yihaopin_lysq;
    private LinearLayout activity_yihaopin_spff;
    private LinearLayout activity_yihaopin_baobiao;
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yihaopin_manager);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // These four top tiles are the only views whose visibility depends on module ids.
        activity_yihaopin_wprk=findViewById(R.id.activity_yihaopin_wprk);
        activity_yihaopin_lysq=findViewById(R.id.activity_yihaopin_lysq);
        activity_yihaopin_spff=findViewById(R.id.activity_yihaopin_spff);
        activity_yihaopin_baobiao=findViewById(R.id.activity_yihaopin_baobiao);
        back = findViewById(R.id.ui_header_titleBar_leftrl);
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        // The settings button is hidden with GONE for other users, so it takes no space in the
        // header and cannot be clicked.
        if (LoginStateHelper.isSuperManager()) {
            right.setVisibility(View.VISIBLE);
        } else {
            right.setVisibility(View.GONE);
        }
        // The fields for these tiles are declared below onClick. Each one is passed to
        // setClickListener in bindListener and matched by id in onClick.
        activity_yhpm_cgjh_jhsb = findViewById(R.id.activity_yhpm_cgjh_jhsb);
        activity_yhpm_cgjh_jhsp = findViewById(R.id.activity_yhpm_cgjh_jhsp);
        activity_yhpm_cgjh_jhqd = findViewById(R.id.activity_yhpm_cgjh_jhqd);

        activity_yhpm_zbcg_sjzr = findViewById(R.id.activity_yhpm_zbcg_sjzr);
        activity_yhpm_zbcg_sjbj = findViewById(R.id.activity_yhpm_zbcg_sjbj);
        activity_yhpm_zbcg_zbqr = findViewById(R.id.activity_yhpm_zbcg_zbqr);
        activity_yhpm_zbcg_cgqd = findViewById(R.id.activity_yhpm_zbcg_cgqd);

        activity_yhpm_djrk_gmrk = findViewById(R.id.activity_yhpm_djrk_gmrk);
        activity_yhpm_djrk_qdrk = findViewById(R.id.activity_yhpm_djrk_qdrk);
        activity_yhpm_djrk_rkrz = findViewById(R.id.activity_yhpm_djrk_rkrz);

        activity_yhpm_lyff_lysq = findViewById(R.id.activity_yhpm_lyff_lysq);
        activity_yhpm_lyff_spff = findViewById(R.id.activity_yhpm_lyff_spff);
        activity_yhpm_lyff_lyck = findViewById(R.id.activity_yhpm_lyff_lyck);
        activity_yhpm_lyff_lyrz = findViewById(R.id.activity_yhpm_lyff_lyrz);

        activity_yhpm_tjbb_dqkc = findViewById(R.id.activity_yhpm_tjbb_dqkc);
        activity_yhpm_tjbb_bkqd = findViewById(R.id.activity_yhpm_tjbb_bkqd);
        activity_yhpm_tjbb_bzq = findViewById(R.id.activity_yhpm_tjbb_bzq);
        activity_yhpm_tjbb_lyr = findViewById(R.id.activity_yhpm_tjbb_lyr);
        activity_yhpm_tjbb_wplx = findViewById(R.id.activity_yhpm_tjbb_wplx);
        activity_yhpm_tjbb_rjnxh = findViewById(R.id.activity_yhpm_tjbb_rjnxh);
        activity_yhpm_tjbb_ghtj = findViewById(R.id.activity_yhpm_tjbb_ghtj);
        activity_yhpm_tjbb_sjtj = findViewById(R.id.activity_yhpm_tjbb_sjtj);
        activity_yhpm_tjbb_wjqs = findViewById(R.id.activity_yhpm_tjbb_wjqs);
        activity_yhpm_tjbb_ndxq = findViewById(R.id.activity_yhpm_tjbb_ndxq);

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(back, true);
        setClickListener(right, true);

        setClickListener(activity_yhpm_cgjh_jhsb, true);
        setClickListener(activity_yhpm_cgjh_jhsp, true);
        setClickListener(activity_yhpm_cgjh_jhqd, true);

        setClickListener(activity_yhpm_zbcg_sjzr, true);
        setClickListener(activity_yhpm_zbcg_sjbj, true);
        setClickListener(activity_yhpm_zbcg_zbqr, true);
        setClickListener(activity_yhpm_zbcg_cgqd, true);

        setClickListener(activity_yhpm_djrk_gmrk, true);
        setClickListener(activity_yhpm_djrk_qdrk, true);
        setClickListener(activity_yhpm_djrk_rkrz, true);

        setClickListener(activity_yhpm_lyff_lysq, true);
        setClickListener(activity_yhpm_lyff_spff, true);
        setClickListener(activity_yhpm_lyff_lyck, true);
        setClickListener(activity_yhpm_lyff_lyrz, true);

        setClickListener(activity_yhpm_tjbb_dqkc, true);
        setClickListener(activity_yhpm_tjbb_bkqd, true);
        setClickListener(activity_yhpm_tjbb_bzq, true);
        setClickListener(activity_yhpm_tjbb_lyr, true);
        setClickListener(activity_yhpm_tjbb_wplx, true);
        setClickListener(activity_yhpm_tjbb_rjnxh, true);
        setClickListener(activity_yhpm_tjbb_ghtj, true);
        setClickListener(activity_yhpm_tjbb_sjtj, true);
        setClickListener(activity_yhpm_tjbb_wjqs, true);
        setClickListener(activity_yhpm_tjbb_ndxq, true);
        setClickListener(activity_yihaopin_wprk,true);
        setClickListener(activity_yihaopin_lysq,true);
        setClickListener(activity_yihaopin_spff,true);
        setClickListener(activity_yihaopin_baobiao,true);

    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getData returns before the reply arrives, so the next line runs first. That is fine
        // because code 122002001 is accepted before the ids are checked, so an empty list is
        // enough for the lysq tile.
        getData();
        setMoudleVisibility(new ArrayList<>(),"122002001",activity_yihaopin_lysq);
    }

    /**
     * Posts an empty parameter map, with headers copied from getPostInfo. complete() hides the
     * loading indicator shown here.
     */
    private void getData() {
        HashMap<String, Object> pramsMap = new HashMap<>();
        Map<String, Object> _header = new HashMap<>();
        _header.putAll(askServer.getPostInfo());
        showLoading();
        askServer.request_content(activity, "POST_CONTENT", "api", AskServer.url_pro + "/app/lv/auth/getModelList", pramsMap, _header, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity resultEntity = (ApiResultEntity) object;
                int tempCode = resultEntity.getCode();
                // Only code 200 updates the tiles. Any other code goes to apiNotDone, and the
                // three permission-driven tiles keep whatever width and visibility they already
                // had.
                if (tempCode == 200) {
                    //权限过滤之后的
                    setData(objToList(resultEntity.getBody()));
                } else {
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
     * A null body returns early, so the spff, wprk and baobiao tiles keep their layout defaults.
     * For example, ids "122002002" and "122002004" leave spff and baobiao visible and set wprk to
     * GONE.
     */
    private void setData(List list) {
        if(list==null) return;
        List temp=new ArrayList();
        for(int i=0;i<list.size();i++){
            // Each element must be a Map whose "id" is a String or null. Any other id type makes
            // this cast throw.
            temp.add((String) ((Map) list.get(i)).get("id"));
        }
        setMoudleVisibility(temp,"122002002",activity_yihaopin_spff);
        setMoudleVisibility(temp,"122002003",activity_yihaopin_wprk);
        setMoudleVisibility(temp,"122002004",activity_yihaopin_baobiao);
    }
    /**
     * Every tile passed here gets a quarter of mScreenWidth, computed as a double and then
     * truncated. For example, 1081 gives 270.25, which becomes 270 px. The visibility is set after
     * the width.
     */
    private void setMoudleVisibility( List ids,String code, View view) {
        ViewGroup.LayoutParams layoutParams =  view.getLayoutParams();
        layoutParams.width =(int)(mScreenWidth*1.0d/4);
        view.setLayoutParams(layoutParams);
        // Code 122002001 is always made visible and never looked up in ids. Every other code is
        // visible only if ids contains an equal String.
        if(code.equals("122002001")){
            view.setVisibility(View.VISIBLE);
        }else if(ids.contains(code)){
            view.setVisibility(View.VISIBLE);
        }else{
            view.setVisibility(View.GONE);
        }
    }

    private LinearLayout activity_yhpm_cgjh_jhsb;
    private LinearLayout activity_yhpm_cgjh_jhsp;//计划审批
    private LinearLayout activity_yhpm_cgjh_jhqd;//计划清单

    private LinearLayout activity_yhpm_zbcg_sjzr;//数据录入
    private LinearLayout activity_yhpm_zbcg_sjbj;//数据比较
    private LinearLayout activity_yhpm_zbcg_zbqr;//招标确认
    private LinearLayout activity_yhpm_zbcg_cgqd;//采购清单

    private LinearLayout activity_yhpm_djrk_gmrk;//购买并入库
    private LinearLayout activity_yhpm_djrk_qdrk;//清单入库
    private LinearLayout activity_yhpm_djrk_rkrz;//入库日志

    private LinearLayout activity_yhpm_lyff_lysq;//领用申请
    private LinearLayout activity_yhpm_lyff_spff;//审批发放
    private LinearLayout activity_yhpm_lyff_lyck;//领用查看
    private LinearLayout activity_yhpm_lyff_lyrz;//领用日志

    private RelativeLayout activity_yhpm_tjbb_dqkc;//当前库存
    private RelativeLayout activity_yhpm_tjbb_bkqd;//报损清单
    private RelativeLayout activity_yhpm_tjbb_bzq;//保质期
    private RelativeLayout activity_yhpm_tjbb_lyr;//领用人
    private RelativeLayout activity_yhpm_tjbb_wplx;//物品类型
    private RelativeLayout activity_yhpm_tjbb_rjnxh;//人均年消耗
    private RelativeLayout activity_yhpm_tjbb_ghtj;//购货统计
    private RelativeLayout activity_yhpm_tjbb_sjtj;//四季统计
    private RelativeLayout activity_yhpm_tjbb_wjqs;//五金趋势
    private RelativeLayout activity_yhpm_tjbb_ndxq;//年度需求


    /**
     * Ids that have no case below get only the handling in super.onClick. The lysq top tile and
     * the lyff_lyrz tile both open ActivityApplylog.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            // Reaches here only when the settings button is visible, which means the user is a
            // super manager.
            case R.id.ui_header_titleBar_rightrl:
                setting();
                break;
            case R.id.activity_yhpm_cgjh_jhsb:
                startActivity(ActivityYiHaoPinJhsb.class, false);
                break;
            case R.id.activity_yhpm_cgjh_jhsp:
                startActivity(ActivityYiHaoPinJhsp.class, false);
                break;
            case R.id.activity_yhpm_cgjh_jhqd:
                startActivity(ActivityYiHaoPinJhqd.class, false);
                break;
            case R.id.activity_yhpm_djrk_gmrk:
                startActivity(ActivityAddPurchaseGoods.class, false);
                break;
            case R.id.activity_yhpm_lyff_lysq:
                startActivity(ActivityApplyUse.class, false);
                break;
            case R.id.activity_yhpm_lyff_lyrz:
                startActivity(ActivityApplylog.class, false);
                break;
            case R.id.activity_yhpm_zbcg_sjzr://数据录入
                startActivity(ActivityA.class, false);
                break;
            case R.id.activity_yhpm_djrk_rkrz:
                startActivity(ActivityRklog.class, false);
                break;
            case R.id.activity_yihaopin_wprk:
                startActivity(ActivityKuCun.class,false);
                break;
            case R.id.activity_yihaopin_lysq:
                startActivity(ActivityApplylog.class,false);
                break;
            case R.id.activity_yihaopin_spff:
                startActivity(ActivityShenPi.class,false);
                break;
            case R.id.activity_yihaopin_baobiao:
                startActivity(ActivityBaoBiao.class,false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 comes only from setting(). The refresh runs whatever resultCode the
        // settings screen returns.
        if (requestCode == 1) {
            //权限变更，刷新数据。
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        // The half-second wait runs on a new thread, not the main thread. If the
                        // wait is interrupted, the trace is printed and getData still runs.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    getData();
                }
            }.start();
        }
    }

    /**
     * Request code 1 must match the check in onActivityResult, which is what triggers the module
     * refresh.
     */
    private void setting() {
        Intent intent = new Intent(activity, ActivityYiHaoPinSetting.class);
        startActivityForResult(intent, 1);
    }
}
