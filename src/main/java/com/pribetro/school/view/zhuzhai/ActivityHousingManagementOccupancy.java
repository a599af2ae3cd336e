/*
 * Loads a room-count list from the staff-house endpoint into a pull-to-refresh list. initData
 * attaches an empty list to the adapter and calls autoRefresh, whose refresh listener resets the
 * page to 1 and calls getData. The response body is converted to a list and merged by setData,
 * which clears the list first only when isRefresh is set. The apply button stays disabled until a
 * request completes, and an OK return from the apply screen refreshes again. isRefresh, page and
 * refreshLoadmoreLayout are inherited fields.
 */
package com.pribetro.school.view.zhuzhai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.adapter.AdapterHousingOccupancy;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ActivityHousingManagementOccupancy extends BaseActivity {
    private BaseRecyclerView activity_apply_rv;
    private BaseTextView activity_apply_toapply;
    /**
     * Rows stored as raw maps. setData fills the list and del removes rows by position, and each
     * change is followed by an adapter notify.
     */
    private List list;
    private AdapterHousingOccupancy adapterFaceEquipment;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_housing_occupancy);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("楼宇业主", null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        // Shows the stored unitNameTwo value, or an empty string when none is saved; the leading
        // "" turns any value into text.
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo", ""));
        activity_apply_toapply = (BaseTextView) findViewById(R.id.activity_apply_toapply);
        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.activity_apply_rv);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is switched off, so while this stays false a swipe never reaches the page++
        // path below and every load goes through refresh.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                // A refresh starts over at page 1 and sets isRefresh, so setData replaces the list
                // instead of appending to it.
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                // Load-more keeps the existing rows: isRefresh false makes setData append the next
                // page.
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterFaceEquipment = new AdapterHousingOccupancy(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);
        // autoRefresh fires the refresh listener above, so the first getData call happens here,
        // after the adapter is attached.
        refreshLoadmoreLayout.autoRefresh();
        // The apply button stays disabled until a request's complete callback enables it again.
        disabled(activity_apply_toapply);
    }

    private void getData() {
        // GET for the staff room count list. The body of a 200 result is converted by objToList
        // and passed to setData; any other code goes to apiNotDone.
        Map infoMap = askServer.getPostInfo();
        askServer.request_get(activity, "api", AskServer.url_pro + "/apartment/staffHouse/getStaffRoomCountList", infoMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity result = (ApiResultEntity) object;
                if (result.getCode() == 200) {
                    setData(objToList(result.getBody()));
                } else {
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {
                // Stops both indicators whichever gesture started the load, then enables the apply
                // button.
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
                enabled(activity_apply_toapply);
            }
        }, 0);
    }

    /**
     * Deletes the row at posi on the server by its id, then removes it locally and animates only
     * that row. posi must still point at the same row when the success callback runs, because the
     * list is indexed again there.
     */
    private void del(int posi) {
        Map map = (Map) list.get(posi);
        Map map2 = new HashMap();
        Map infoMap = askServer.getPostInfo();
        // The id is sent as text, so a row without an id sends the string null.
        infoMap.put("id", "" + map.get("id"));
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/cardsafe/devices/deleteById", infoMap, infoMap, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object object) {
                ApiResultEntity result = (ApiResultEntity) object;
                if (result.getCode() == 200) {
                    list.remove(posi);
                    adapterFaceEquipment.notifyItemRemoved(posi);
                } else {
                    apiNotDone(result);
                }
            }

            @Override
            public void complete() {

            }
        }, 0);


    }

    private void setData(List data) {
        // A null conversion result leaves the list untouched.
        if (data == null) {
            return;
        }
        // Example: with 5 rows shown, a refresh that returns 3 leaves 3 rows, and a load-more that
        // then returns 3 leaves 6.
        if (isRefresh) {
            list.clear();
        }
        list.addAll(data);
        adapterFaceEquipment.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_apply_toapply:
                Intent intent = new Intent(activity, ActivityApplyUse.class);
                // Request code 1 is checked in onActivityResult below.
                startActivityForResult(intent, 1);
                break;
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1, from the apply screen, reloads the list; a cancelled
        // return leaves it as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
