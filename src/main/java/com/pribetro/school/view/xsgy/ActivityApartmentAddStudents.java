/*
 * Loads a list from the student-apartment count endpoint into a RecyclerView through
 * pull-to-refresh, and lets the user open ActivityApplyUse for a result. The "page" intent extra
 * picks the title. It also decides what happens when that screen returns OK: with 2 the result is
 * handed back to this screen's caller and this screen closes, otherwise the list is reloaded.
 * initView must run before bindListener and initData because both use the views it looks up.
 * isRefresh, page and refreshLoadmoreLayout come from BaseActivity and link the refresh listener
 * to setData.
 */
package com.pribetro.school.view.xsgy;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterApartmentAddStudents;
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

public class ActivityApartmentAddStudents extends BaseActivity {
    private TextView ui_header_titleBar_unit;
    private BaseTextView activity_apply_toapply;
    private BaseRecyclerView activity_apply_rv;
    private List list;
    private AdapterApartmentAddStudents adapterFaceEquipment;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apartment_add_students);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // This local page holds the intent extra and shadows the inherited paging counter that
        // onRefresh resets.
        int page = getIntent().getIntExtra("page", 0);
        if (page == 2) {
            setTitleParams("选择调换对象或位置", null, null);
        } else {
            setTitleParams("添加入住学生", null, null);
        }
        ui_header_titleBar_unit = findViewById(R.id.ui_header_titleBar_unit);
        // Appending "" turns the stored unit name into a String for the header.
        ui_header_titleBar_unit.setText(spUtil.getValue("unitNameTwo", "") + "");
        activity_apply_toapply = (BaseTextView) findViewById(R.id.activity_apply_toapply);


        activity_apply_rv = (BaseRecyclerView) findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // Load-more is off, so only the refresh listener fires and each load replaces the list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(activity_apply_toapply, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Setting isRefresh before getData makes setData clear the old rows instead of
                // appending to them.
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
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterFaceEquipment = new AdapterApartmentAddStudents(activity, list);
        activity_apply_rv.setAdapter(adapterFaceEquipment);

        // autoRefresh fires the refresh listener, so the first load happens only after the adapter
        // is attached.
        refreshLoadmoreLayout.autoRefresh();
        disabled(activity_apply_toapply);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * Sends the base post info and hands the response, converted to a list, to setData.
     */
    private void getData() {
        Map postInfo = askServer.getPostInfo();
        requestGetData(postInfo
                , "/apartment/studentApartment/getStuApartmentCount"
                , new RequestData() {
                    @Override
                    public void onObject(Object data) {
                        setData(objToList(data));
                    }
                });
    }

    /**
     * Sends the id of the row at posi to the delete endpoint. On code 200 that row is removed
     * locally. Other codes go to apiNotDone and network failures go to onFailer.
     */
    private void del(int posi) {
        Map head = (Map) list.get(posi);
        Map param = new HashMap();
        Map postInfo = askServer.getPostInfo();
        postInfo.put("id", head.get("id") + "");
        askServer.request_content(activity, "DELETE_CONTENT", "api", AskServer.url_pro + "/cardsafe/devices/deleteById", postInfo, postInfo, new AskServer.OnResult() {
                    @Override
                    public void success(Object data) {
                        ApiResultEntity entity = (ApiResultEntity) data;
                        if (entity.getCode() == 200) {
                            // Removing from the list before notifyItemRemoved keeps the adapter's
                            // count in step with the notification.
                            list.remove(posi);
                            adapterFaceEquipment.notifyItemRemoved(posi);
                        } else
                            apiNotDone(entity);

                    }

                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void complete() {

                    }
                }
                , 0);
    }

    /**
     * A null result leaves the list unchanged. Otherwise the rows are replaced on refresh or
     * appended on load-more, and then the whole adapter is redrawn.
     */
    private void setData(List data) {
        if (data == null)
            return;
        if (isRefresh)
            list.clear();
        list.addAll(data);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_apply_toapply:
                // Request code 1 is the only code that onActivityResult acts on.
                startActivityForResult(new Intent(activity, ActivityApplyUse.class), 1);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Reads the intent extra again because the local variable from initView is out of
            // scope here.
            int page = getIntent().getIntExtra("page", 0);
            if (page == 2) {
                setResult(RESULT_OK, data);
                finish();
            } else {
                refreshLoadmoreLayout.autoRefresh();
            }
        }
    }
}
