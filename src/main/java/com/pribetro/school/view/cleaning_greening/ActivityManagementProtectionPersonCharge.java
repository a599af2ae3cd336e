/*
 * Shows one care manager's profile and the blocks they manage, all read from a single server
 * response. initView binds the views, bindListener registers the refresh listener, and initData's
 * autoRefresh reaches getData only through that listener, so the first load depends on it being
 * registered. getData fills the header fields and replaces the contents of the block list the
 * adapter was built on. A RESULT_OK for request 1 reloads the page and is passed back to the
 * caller.
 */
package com.pribetro.school.view.cleaning_greening;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.glide.GlideUtil;
import com.pribetro.school.media_scan.SingleImgScan;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.cleaning_greening.adapter.AdapterManagementProtectionPersonCharge;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 管护负责人 详情
public class ActivityManagementProtectionPersonCharge extends BaseActivity {
    private BaseSwipRecyclerView brv_list;
    private ImageView iv_photo;
    private BaseTextView btv_name, btv_sex_age, btv_workTypeName, btv_phone, btv_blockCount, btv_totalArea;
    private AdapterManagementProtectionPersonCharge adapter;
    /**
     * Raw list of block entries. The same object is passed to the adapter in initData, so getData
     * changes its contents and never reassigns it.
     */
    private List list;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_management_protection_person_charge);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleHeader("管护负责详情");

        brv_list = (BaseSwipRecyclerView) findViewById(R.id.brv_list);
        brv_list.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is off because the whole detail arrives in one response; only pull-to-refresh
        // or autoRefresh call getData.
        refreshLoadmoreLayout.setEnableLoadMore(false);

        iv_photo = findViewById(R.id.iv_photo);
        btv_name = findViewById(R.id.btv_name);
        btv_sex_age = findViewById(R.id.btv_sex_age);
        btv_workTypeName = findViewById(R.id.btv_workTypeName);
        btv_phone = findViewById(R.id.btv_phone);
        btv_blockCount = findViewById(R.id.btv_blockCount);
        btv_totalArea = findViewById(R.id.btv_totalArea);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        brv_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                brv_list.setFocusable(true);
                brv_list.setFocusableInTouchMode(true);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapter = new AdapterManagementProtectionPersonCharge(activity, list);
        brv_list.setAdapter(adapter);

        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map<String, Object> map = askServer.getPostInfo();
        String url;
        // The "page" extra picks the endpoint. A value of 1 asks for the worker's own detail with
        // only the base post info. Any other value, including an absent extra that reads as 0,
        // sends the "id" and "mode" extras to the responsibility-detail endpoint.
        if (getIntent().getIntExtra("page", 0) == 1) {
            url = "/app/cg/block/getManagerDetailByWorker";
        } else {
            map.put("id", getIntent().getStringExtra("id"));
            map.put("mode", getIntent().getStringExtra("mode"));
            url = "/app/cg/block/getManageResponsibilityDetail";
        }

        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);

                // The photo field is turned into a String and loaded rounded and center-cropped,
                // with default_head as both placeholder and error image. The same text goes to
                // SingleImgScan for iv_photo.
                GlideUtil.setRoundBmp_centerCrop(activity, "" + map.get("photo"), R.drawable.default_head, R.drawable.default_head, iv_photo, true);
                SingleImgScan.scan(activity, iv_photo, "" + map.get("photo"));

                btv_name.setText(StringUtil.formatNullTo_(map.get("name")));
                // Sex "0" shows 男 and any other value shows 女, joined to the age with a slash: sex
                // 0 and age 35 give "男/35".
                btv_sex_age.setText((("0".equals(StringUtil.formatNullTo_(map.get("sex"))) ? "男" : "女") + "/" + StringUtil.formatNullTo_(map.get("age"))));
                btv_workTypeName.setText(StringUtil.formatNullTo_(map.get("workTypeName")));
                btv_phone.setText(StringUtil.formatNullTo_(map.get("phone")));
                btv_blockCount.setText(StringUtil.formatNullTo_(map.get("blockCount")));
                // The area text gets a ㎡ suffix, so 120 shows as "120㎡".
                btv_totalArea.setText(StringUtil.formatNullTo_(map.get("totalArea")) + "㎡");

                // Clearing and then calling addAll keeps the adapter's list object, and
                // manageBlocks replaces the previous entries instead of adding to them.
                list.clear();
                list.addAll(objToList(map.get("manageBlocks")));
                adapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK reloads this page and passes it back so the caller
        // can reload too.
        if (1 == requestCode && RESULT_OK == resultCode) {
            refreshLoadmoreLayout.autoRefresh();

            setResult(RESULT_OK);
        }
    }
}
