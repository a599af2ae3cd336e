/*
 * Shows the details of one room: text views for collegeAreaName, premisesName, roomNum, area,
 * roomName and allStationCount, plus a two-column grid of the room's stations. The room is chosen
 * by the roomId intent extra. initData builds an empty list shared with the adapter and calls
 * autoRefresh, whose refresh listener runs getData. getData asks /app/officeset/getRoomDetail and,
 * in onObject, fills the text views and replaces the grid's contents with the stations array.
 */
package com.pribetro.school.view.officespace;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterOfficeSpaceRoomDetailsUser;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//办公室用房详情
public class ActivityOfficeSpaceRoomDetails extends BaseActivity {
    private BaseTextView btv_collegeAreaName;
    private BaseTextView btv_premisesName;
    private BaseTextView btv_roomNum;

    private BaseTextView btv_area;
    private BaseTextView btv_roomName;
    private BaseTextView btv_allStationCount;


    /**
     * Backing list shared by reference with adapterHousingSetting; getData clears and refills it
     * in place instead of replacing it.
     */
    private List list;
    private AdapterOfficeSpaceRoomDetailsUser adapterHousingSetting;

    private BaseRecyclerView bsrv_roomUser;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_office_space_room_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("房间详情", null, null);

        btv_collegeAreaName = findViewById(R.id.btv_collegeAreaName);
        btv_premisesName = findViewById(R.id.btv_premisesName);
        btv_roomNum = findViewById(R.id.btv_roomNum);
        btv_roomName = findViewById(R.id.btv_roomName);
        btv_allStationCount = findViewById(R.id.btv_allStationCount);


        btv_area = findViewById(R.id.btv_area);
        bsrv_roomUser = findViewById(R.id.bsrv_roomUser);
        bsrv_roomUser.setLayoutManager(new GridLayoutManager(activity, 2));
        // refreshLoadmoreLayout, isRefresh and page are not declared here and come from
        // BaseActivity.
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // With load-more turned off, only pull-to-refresh and autoRefresh start a load.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // getData requests the whole room every time and does not read page or isRefresh.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        list = new ArrayList();
        adapterHousingSetting = new AdapterOfficeSpaceRoomDetailsUser(activity, list);

        bsrv_roomUser.setAdapter(adapterHousingSetting);
        // autoRefresh fires the refresh listener, so the first load takes the same path as a
        // manual pull, and it must come after the list and adapter exist because getData writes
        // into them.
        refreshLoadmoreLayout.autoRefresh();

    }

    private void getData() {
        Map param = askServer.getPostInfo();
        // The room id is read from the launching intent on every load.
        param.put("roomId", getIntent().getStringExtra("roomId"));
        requestGetData(param, "/app/officeset/getRoomDetail", new RequestData() {
            @Override
            public void onObject(Object responseInfo) {
                Map m = objToMap(responseInfo);
                btv_collegeAreaName.setText(StringUtil.formatNullTo_(m.get("collegeAreaName")));
                btv_premisesName.setText(StringUtil.formatNullTo_(m.get("premisesName")));
                btv_roomNum.setText(StringUtil.formatNullTo_(m.get("roomNum")));
                // Area is shown with a square-metre sign appended to the server value.
                btv_area.setText(StringUtil.formatNullTo_(m.get("area")) + "㎡");
                btv_roomName.setText(StringUtil.formatNullTo_(m.get("roomName")) + "");
                btv_allStationCount.setText(StringUtil.formatNullTo_(m.get("allStationCount")) + "");
                // Clearing before reading the stations means a repeat refresh replaces the old
                // entries instead of appending to them.
                list.clear();
                List<Map> mList = objToList(m.get("stations"));
                // When there is no stations list, the grid is still notified, so the cleared list
                // shows as empty rather than keeping the old stations.
                if (mList == null) {
                    adapterHousingSetting.notifyDataSetChanged();
                    return;
                }
                list.addAll(mList);
                adapterHousingSetting.notifyDataSetChanged();
            }

        });
    }


}
