/*
 * Lists cloud-screen devices grouped by device type, and either opens a device's home screen or
 * lets the user pick devices to return to the caller. The "type" intent extra chooses the mode in
 * initView: "2" and "3" browse, and "tongzhi" selects. initData then loads the groups through
 * initTitle. The top grid (mAdapter1) shows one tab per entry of groupList, and tapping a tab
 * swaps that group's "screenList" into the lower list (mAdapter). Selection state is an "ischeck"
 * flag inside each screen map, so counting, select-all and the final result walk every group's
 * screenList, not only the visible one.
 */
package com.pribetro.school.view.yunping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yunping.adapter.SheBeiGuanLiAdapter;
import com.pribetro.school.view.yunping.adapter.SheBeiGuanLiTitleAdapter;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 设备管理
 */
public class SheBeiGuanLiActivity extends BaseActivity {

    /**
     * Lower list of screens for the current group; initView sets its adapter type to 0 in browse
     * modes and 1 in selection mode.
     */
    private SheBeiGuanLiAdapter mAdapter;
    private BaseSwipRecyclerView mRcycler;
    private RecyclerView mRecycler1;
    private TextView btv_num;
    private ImageView iv_checked;
    private TextView tv_num;
    private TextView tv_queding;
    /**
     * Mode read from the "type" intent extra; it is separate from the type field, which holds the
     * current group's device type.
     */
    private String yunpingGuanli;
    private SheBeiGuanLiTitleAdapter mAdapter1;
    /**
     * One map per device type from the server, each carrying "type", "screenList" and the
     * "isChick" tab flag, which marks one group as current.
     */
    private List<HashMap> groupList = new ArrayList<>();
    /**
     * Device type of the current tab; the item-click handler routes on "1", "2" and "3" to pick
     * which home activity to open.
     */
    private String type = "1";
    private List<HashMap> mListData = new ArrayList<>();
    /**
     * True only in "tongzhi" mode; it switches item taps from opening a device to toggling its
     * check flag.
     */
    private boolean isSelect = false;
    /**
     * Count of checked screens, rebuilt from zero on every recount rather than adjusted by one.
     */
    private int tag = 0;
    /**
     * Select-all state; the check icon is switched in step with it, and unchecking any single
     * screen clears it.
     */
    private boolean isQuanXuan = false;

    @Override
    protected void setView(Bundle bundle) {
        setContentView(R.layout.activity_she_bei_guan_li);
    }

    @Override
    protected void setFieldData(Bundle bundle) {

    }

    @Override
    protected void initView(Bundle bundle) {
        mRecycler1 = (RecyclerView) findViewById(R.id.rv_recyclerview1);
        mRcycler = (BaseSwipRecyclerView) findViewById(R.id.rv_recyclerview);
        btv_num = (TextView) findViewById(R.id.btv_num);
        ImageView iv_add = (ImageView) findViewById(R.id.iv_add);
        iv_checked = (ImageView) findViewById(R.id.iv_checked);
        tv_num = (TextView) findViewById(R.id.tv_num1);
        tv_queding = (TextView) findViewById(R.id.tv_queding);
        tv_queding.setOnClickListener(this);
        RelativeLayout rl_button = (RelativeLayout) findViewById(R.id.rl_button);
        mAdapter1 = new SheBeiGuanLiTitleAdapter(R.layout.itme_xueduan3, groupList);
        mRecycler1.setLayoutManager(new GridLayoutManager(activity, 4));
        mRecycler1.setAdapter(mAdapter1);

        LinearLayout ll_quanxuan = (LinearLayout) findViewById(R.id.ll_quanxuan);
        ll_quanxuan.setOnClickListener(this);

        mAdapter = new SheBeiGuanLiAdapter(R.layout.item_shebeiguanli, mListData);
        mRcycler.setLayoutManager(new LinearLayoutManager(this));
        mRcycler.setAdapter(mAdapter);
        // Any value other than the three cases below leaves the layout defaults, isSelect false
        // and the adapter type untouched.
        yunpingGuanli = StringUtil.formatNullTo_(getIntent().getStringExtra("type"));
        switch (yunpingGuanli) {
            case "2":
                rl_button.setVisibility(View.GONE);
                isSelect = false;
                setTitleHeader("云屏管理", showCollageName());
                btv_num.setVisibility(View.VISIBLE);
                iv_add.setVisibility(View.VISIBLE);
                mAdapter.setType(0);
                break;
            case "3":
                rl_button.setVisibility(View.GONE);
                isSelect = false;
                setTitleHeader("云屏监听", showCollageName());
                btv_num.setVisibility(View.VISIBLE);
                iv_add.setVisibility(View.VISIBLE);
                mAdapter.setType(0);
                break;
            // Selection mode shows the bottom bar with the select-all toggle, the count and the
            // confirm button, and hides the add button.
            case "tongzhi":
                setTitleHeader("选择云屏", showCollageName());
                isSelect = true;
                btv_num.setVisibility(View.INVISIBLE);
                iv_add.setVisibility(View.GONE);
                rl_button.setVisibility(View.VISIBLE);
                mAdapter.setType(1);
                break;

        }

        iv_add.setOnClickListener(this);
    }

    /**
     * Loads the groups and makes the first one current: it is flagged "isChick" "1", its screens
     * are reset to unchecked and shown in the lower list, and its type becomes the routing type;
     * each later group is flagged "0". An empty response leaves the tabs empty and type unchanged.
     */
    private void initTitle() {
        requestGetData(askServer.getPostInfo(), "/app/cloudScreen/manage/getTypeDeviceCount", new RequestData() {
            @Override
            public void onObject(Object _data) {
                List data = objToList(_data);
                groupList.clear();
                groupList.addAll(data);
                for (int i = 0; i < groupList.size(); i++) {
                    // Reads from data rather than groupList; after addAll both hold the same
                    // entries in the same order.
                    HashMap map = (HashMap) data.get(i);
                    if (i == 0) {
                        map.put("isChick", "1");
                        SheBeiGuanLiActivity.this.type = (String) map.get("type");
                        List list = objToList(map.get("screenList"));
                        for (Object map1 : list) {
                            HashMap map2 = (HashMap) map1;
                            // Only the first group's screens get an explicit "0" here; screens in
                            // other groups start with no "ischeck" key.
                            map2.put("ischeck", "0");
                        }
                        mAdapter.replaceData(list);
                    } else {

                        map.put("isChick", "0");

                    }
                }
                mAdapter1.replaceData(groupList);


            }
        });
    }

    @Override
    protected void bindListener(Bundle bundle) {
        Log.e("=====>>", "bindListener: " + isSelect);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapte, View view, int i) {
                if (isSelect) {
                    tag = 0;
                    // Reads the tapped row from mListData, the list handed to the adapter in
                    // initView.
                    HashMap data = mListData.get(i);
                    String ischeck = StringUtil.formatNullTo_(data.get("ischeck"));
                    // Toggle: "1" becomes "0" and also drops select-all; any other value,
                    // including a missing key, becomes "1".
                    if ("1".equals(ischeck)) {
                        data.put("ischeck", "0");
                        isQuanXuan = false;
                        iv_checked.setImageResource(R.mipmap.office_file_unchoosen);
                    } else {
                        data.put("ischeck", "1");
                    }

                    mAdapter.notifyDataSetChanged();
                    // Recounts from zero across every group instead of adding or subtracting one,
                    // so checks made under other tabs stay in the total; e.g. two checked in one
                    // group plus one here shows 3.
                    for (HashMap map1 : groupList) {
                        List list2 = objToList(map1.get("screenList"));
                        for (Object map2 : list2) {
                            HashMap map3 = (HashMap) map2;
                            String ischeck1 = StringUtil.formatNullTo_(map3.get("ischeck"));
                            if (ischeck1.equals("1")) {
                                tag++;
                            }
                        }
                    }
                    tv_num.setText("" + tag);


                } else {
                    // Browse mode routes by the current tab's type and by device size: a pad opens
                    // the pad home activity with no extra, and a phone opens the phone variant
                    // with the screen's "mac" as an extra. Type "4" and unknown types open
                    // nothing.
                    Intent intent = new Intent();
                    HashMap hashMap = mAdapter.getItem(i);
                    if (type.equals("1")) {
                        if (Tools.isPad(SheBeiGuanLiActivity.this)) {
                            intent.setClass(SheBeiGuanLiActivity.this, BanPaiHomeActivity.class);
                        } else {
                            intent.putExtra("mac", hashMap.get("mac").toString());
                            intent.setClass(SheBeiGuanLiActivity.this, BanPaiPhHomeActivity.class);
                        }
                        startActivity(intent);
                    } else if (type.equals("2")) {
                        if (Tools.isPad(SheBeiGuanLiActivity.this)) {
                            intent.setClass(SheBeiGuanLiActivity.this, BanPaiHomeWorkActivity.class);
                        } else {
                            String mac = hashMap.get("mac").toString();
                            Log.e("TAG", "onItemClick: =====mac +===" + mac);
                            intent.putExtra("mac", mac);
                            intent.setClass(SheBeiGuanLiActivity.this, BanPaiHomePhWorkActivity.class);
                        }
                        startActivity(intent);
                    } else if (type.equals("3")) {
                        if (Tools.isPad(SheBeiGuanLiActivity.this)) {
                            intent.setClass(SheBeiGuanLiActivity.this, BanPaiHomeDepartmentActivity.class);
                        } else {
                            String mac = hashMap.get("mac").toString();
                            Log.e("TAG", "onItemClick: =====mac +===" + mac);
                            intent.putExtra("mac", mac);
                            intent.setClass(SheBeiGuanLiActivity.this, BanPaiHomePhDepartmentActivity.class);
                        }
                        startActivity(intent);
                    } else if (type.equals("4")) {

                    }


                }
            }
        });
        // Tab tap: clears every "isChick", flags the tapped group, adopts its type for routing and
        // shows its screens; no "ischeck" flags are reset here.
        mAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapte, View view, int i) {
                HashMap hashMap = groupList.get(i);
                for (HashMap group : groupList) {
                    group.put("isChick", "0");
                }
                groupList.get(i).put("isChick", "1");

                type = StringUtil.formatNullTo_(hashMap.get("type"));
                mAdapter.replaceData(objToList(hashMap.get( "screenList")));
                mAdapter1.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData(Bundle bundle) {
        initTitle();
    }

    /**
     * Handles add, select-all and confirm; the last two only matter in selection mode, where their
     * bottom bar is visible.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_add:
                startActivity(new Intent(this, AddYunPingActivity.class));
                break;
            case R.id.ll_quanxuan:
                // Turning select-all off sets every screen in every group to "0" and shows 0
                // without touching tag, which the next recount rebuilds anyway.
                if (isQuanXuan) {
                    //全不选
                    isQuanXuan = false;
                    iv_checked.setImageResource(R.mipmap.office_file_unchoosen);

                    for (HashMap map : groupList) {
                        List list = objToList(map.get("screenList"));
                        for (Object map1 : list) {
                            HashMap map2 = (HashMap) map1;
                            map2.put("ischeck", "0");
                        }
                    }

                    tv_num.setText("0");


                } else {
                    //全选
                    isQuanXuan = true;
                    iv_checked.setImageResource(R.mipmap.office_file_choosen);
                    tag = 0;
                    for (HashMap map : groupList) {
                        List list = objToList(map.get("screenList"));
                        for (Object map1 : list) {
                            HashMap map2 = (HashMap) map1;
                            map2.put("ischeck", "1");
                            String ischecks = StringUtil.formatNullTo_(map2.get("ischeck"));
                            if (ischecks.equals("1")) {
                                tag++;
                            }
                        }
                    }
                    tv_num.setText("" + tag);

                }

                // Redraws the lower list so its check marks follow the flags just written.
                mAdapter.notifyDataSetChanged();


                break;
            case R.id.tv_queding:
                //获取所有选中的云屏
                List<String> list = new ArrayList<>();
                tag = 0;
                for (HashMap map : groupList) {
                    List list2 = objToList(map.get("screenList"));
                    for (Object map2 : list2) {
                        HashMap map3 = (HashMap) map2;
                        String ischeck = StringUtil.formatNullTo_(map3.get("ischeck"));
                        if (ischeck.equals("1")) {
                            tag++;
                            list.add(StringUtil.formatNullTo_(map3.get("mac")));

                        }
                    }

                }
                Intent intent = new Intent();
                intent.putExtra("num", tag + "");
                intent.putExtra("mac", JsonHelper.getInstance().listToJson(list));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

}
