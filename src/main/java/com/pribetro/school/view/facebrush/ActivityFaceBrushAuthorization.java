/*
 * Lists the users authorised as device managers, lets a swipe delete one after a confirmation
 * dialog, and opens a screen for adding one. The list is fetched on every pull-to-refresh, and
 * initData starts the first refresh. A successful delete removes the swiped row locally instead of
 * fetching the list again. When the add screen returns RESULT_OK, the list refreshes and this
 * screen also sets RESULT_OK. The face-brush screen opens it with request code 1, so it then
 * refreshes too.
 */
package com.pribetro.school.view.facebrush;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.view.facebrush.adapter.AdapterFaceBrushAuthorization;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityFaceBrushAuthorization extends BaseActivity {

    private BaseSwipRecyclerView activity_apply_rv;
    private AdapterFaceBrushAuthorization adapter;
    /**
     * Rows shared with the adapter and read by the delete handler; it is filled in place by
     * setData and shrunk in place after a delete.
     */
    private List list;

    private ImageView iv_add;
    private TextView ui_header_titleBar_unit;

    @Override
    protected void setView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_face_brush_authorization);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setTitleParams("设备管理授权", null, null);
        ui_header_titleBar_unit = (TextView) findViewById(R.id.ui_header_titleBar_unit);
        ui_header_titleBar_unit.setText("" + spUtil.getValue("unitNameTwo", ""));

        iv_add = (ImageView) findViewById(R.id.iv_add);
        activity_apply_rv = (BaseSwipRecyclerView) findViewById(R.id.brv_floor);
        activity_apply_rv.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        // The swipe helper reports the row position. Nothing is sent until the dialog's confirm
        // button is pressed, and cancel only closes the dialog.
        SwipeRvHelper.setDel(activity, activity_apply_rv, "删除", new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                new AlertDialog.Builder(activity).setTitle("确认删除吗？").setMessage("删除后不可恢复，请慎重操作").setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = "/cardsafe/deviceEmpower/deleteDeviceManager";
                        Map idMap = askServer.getPostInfo();
                        // The user to delete is the userId of the row at posi, read when confirm
                        // is pressed rather than when the row was swiped.
                        idMap.put("deleteUserId", objToMap(list.get(posi)).get("userId"));
                        requestPostData(idMap, new HashMap(), url, new RequestData() {
                            @Override
                            public void onObject(Object object) {

                                ToastUtil.showToast("删除成功");
                                // The row is removed only after the server reply arrives in
                                // onObject. posi is the position captured at swipe time, so this
                                // relies on the list not having shifted in between, for example by
                                // a refresh.
                                list.remove(posi);
                                adapter.notifyItemRemoved(posi);
                            }
                        });
                    }
                }).show();
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {

        // Taps on the add icon reach onClick, which opens the add screen.
        setClickListener(iv_add, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        list = new ArrayList();
        adapter = new AdapterFaceBrushAuthorization(activity, list);
        activity_apply_rv.setAdapter(adapter);
        refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    private void getData() {
        requestGetData(askServer.getPostInfo(), "/cardsafe/deviceEmpower/getDeviceManagerList", new RequestData() {
            @Override
            public void onObject(Object object) {
                setData(objToList(object));
            }
        });
    }

    /**
     * A null reply list keeps the current rows; otherwise the rows are replaced in the same list
     * instance and the adapter redraws everything.
     */
    private void setData(List list) {
        if (list == null) {
            return;
        }
        this.list.clear();
        this.list.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.iv_add) {
            Intent intent = new Intent();
            intent.setClass(activity, ActivityAddFaceBrushAuthorization.class);
            // Request code 1 ties the add screen's result to onActivityResult below.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
            // Marks this screen's own result as OK so the screen that opened it also refreshes
            // once the user leaves; cancelled adds leave both lists untouched.
            setResult(RESULT_OK);
        }

    }
}
