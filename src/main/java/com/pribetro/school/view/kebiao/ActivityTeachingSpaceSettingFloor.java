/*
 * Shows the floors and rooms of the building named by the intent extras, and lets the user mark
 * rooms in a batch-edit mode and save them back. initData creates the list and adapter and calls
 * autoRefresh, which runs the refresh listener; that sets isRefresh, resets page and calls
 * getData. A successful response goes to setData, which marks rooms and whole floors as checked
 * before filling the list. save reads the same list, turns each room's isChecked into a useType,
 * posts it and then reloads through getData.
 */
package com.pribetro.school.view.kebiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterTeachingSpaceSettingFloor;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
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

/**
 * 教学空间设置添加
 */
public class ActivityTeachingSpaceSettingFloor extends BaseActivity {

    private BaseRecyclerView brv_floor;
    private TextView ui_header_titleBar_righttv;
    private AdapterTeachingSpaceSettingFloor adapterFaceEquipment;
    /**
     * Raw list of floor maps; the same object is handed to the adapter in initData and is only
     * ever cleared or appended to, never reassigned.
     */
    private List list;
    private int page = 1;
    /**
     * Mirrors the header text: true while it reads "取消编辑". It is passed to the adapter on every
     * toggle.
     */
    private boolean isEdit = false;
    private RelativeLayout right;
    private BaseTextView btv_save;
    private BaseTextView btv_ts;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_property_setting_floor);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    /**
     * @see 初始化View
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("name"), null, null);
        ui_header_titleBar_righttv = (TextView) findViewById(R.id.ui_header_titleBar_righttv);
        ui_header_titleBar_righttv.setText("批量编辑");
        right = findViewById(R.id.ui_header_titleBar_rightrl);
        btv_save = findViewById(R.id.btv_save);
        btv_ts = findViewById(R.id.btv_ts);
        brv_floor = (BaseRecyclerView) findViewById(R.id.brv_floor);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        // With load more off, new rows arrive only through refresh, which clears the list first.
        refreshLoadmoreLayout.setEnableLoadMore(false);

    }

    /**
     * @see 绑定控件监听器
     */
    @Override
    protected void bindListener(Bundle savedInstanceState) {
        // The header's right area is the batch-edit toggle and btv_save starts the save; both go
        // to onClick.
        setClickListener(btv_save, true);
        setClickListener(right, true);

        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // isRefresh makes setData clear the old rows before adding the new response.
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page += 1;
                getData();
            }
        });
    }

    /**
     * @see 绑定数据
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        //注册软键盘的改变监听
        KeyBoardUtil.setKeyboard(activity);
        list = new ArrayList();
        adapterFaceEquipment = new AdapterTeachingSpaceSettingFloor(activity, list);
        brv_floor.setAdapter(adapterFaceEquipment);
        //第一次加载自动刷新
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        // collegeId is sent only when the launching intent carries one; id is always put, even
        // when that extra is absent.
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        postInfo.put("id", getIntent().getStringExtra("id"));
        askServer.request_get(activity, "api", AskServer.url_pro + "/timetable/teachroom/getAllFloorTeachCountList",
                postInfo, new AskServer.OnResult() {
                    @Override
                    public void fail(Call call, IOException e, Response response) {
                        onFailer(call, e, response);
                    }

                    @Override
                    public void success(Object object) {
                        ApiResultEntity result = (ApiResultEntity) object;
                        // Only code 200 updates the list; any other code goes to apiNotDone and
                        // the shown rows stay as they were.
                        if (result.getCode() == 200) {
                            setData(objToList(result.getBody()));
                        } else {
                            apiNotDone(result);
                        }
                    }

                    @Override
                    public void complete() {
                        // Both indicators are finished because the same callback serves refresh
                        // and load more.
                        refreshLoadmoreLayout.finishLoadMore();
                        refreshLoadmoreLayout.finishRefresh();
                    }
                }, 0);
    }

    private void setData(List dataList) {
        if (dataList == null) {
            return;
        }
        // On a refresh the old floors are dropped; otherwise new floors would be appended after
        // them.
        if (isRefresh) {
            list.clear();
        }
        for (Object object : dataList) {
            Map map = objToMap(object);
            List rooms = JsonHelper.getInstance().objToList(map.get("rooms"));
            // Counts the rooms with useType "2" and sets isChecked 1 on each. Example: a floor
            // with 3 rooms, 2 of them type "2", gives index 2, not 3, so the floor stays
            // unchecked; if all 3 match, the floor is checked. A floor with no rooms gives 0 == 0
            // and is also checked.
            int index = 0;
            for (Object room : rooms) {
                Map roomMap = JsonHelper.getInstance().objToMap(room);
                if ("2".equals(StringUtil.formatNullTo_(roomMap.get("useType")))) {
                    roomMap.put("isChecked", 1);
                    index++;
                }
            }
            if (index == rooms.size()) {
                map.put("isChecked", 1);
            }
        }
        // Floors are appended only after the marking loop, so the adapter never sees an unmarked
        // floor.
        list.addAll(dataList);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.activity_apply_toapply:
                Intent toActivityApplyTime = new Intent(activity, ActivityApplyUse.class);
                // Copies this screen's extras (name, id, collegeId) into the apply screen's
                // intent; request code 1 is the one onActivityResult checks.
                toActivityApplyTime.putExtras(getIntent());
                startActivityForResult(toActivityApplyTime, 1);
                break;
            case R.id.btv_save:
                save();
                break;
            case R.id.ui_header_titleBar_rightrl:
                // The current header text is the mode state: "批量编辑" means not editing yet, so the
                // click enters edit mode and shows the save button and hint; any other text leaves
                // it.
                if ("批量编辑".equals(ui_header_titleBar_righttv.getText().toString().trim())) {
                    ui_header_titleBar_righttv.setText("取消编辑");
                    isEdit = true;
                    btv_save.setVisibility(View.VISIBLE);
                    btv_ts.setVisibility(View.VISIBLE);
                } else {
                    ui_header_titleBar_righttv.setText("批量编辑");
                    isEdit = false;
                    btv_save.setVisibility(View.GONE);
                    btv_ts.setVisibility(View.GONE);
                }
                adapterFaceEquipment.setEdit(isEdit);
                break;
        }
    }

    /**
     * Builds one flat list of every room on every floor, with id, roomName, roomNum and useType,
     * and posts it as body.rooms.
     */
    private void save() {
        Map<String, Object> map = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            map.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }

        List rooms = new ArrayList();
        for (Object object : list) {
            Map floor = objToMap(object);
            List room = JsonHelper.getInstance().objToList(floor.get("rooms"));
            for (Object object1 : room) {
                Map rooms1 = JsonHelper.getInstance().objToMap(object1);
                Map item = new HashMap();
                item.put("id", StringUtil.formatNullTo_(rooms1.get("id")));
                item.put("roomName", StringUtil.formatNullTo_(rooms1.get("roomName")));
                // One room with an empty roomNum shows a toast and ends the whole save before any
                // request is sent, so nothing is saved partially.
                if ("".equals(StringUtil.formatNullTo_(rooms1.get("roomNum")))) {
                    ToastUtil.showToast("房间号不能为空");
                    return;
                }
                item.put("roomNum", StringUtil.formatNullTo_(rooms1.get("roomNum")));
                // isChecked "1" becomes useType 2 and every other value becomes 0. A room loaded
                // with some other use type, such as 1, is therefore sent back as 0.
                if ("1".equals(StringUtil.formatNullTo_(rooms1.get("isChecked")))) {
                    item.put("useType", 2);
                } else {
                    item.put("useType", 0);
                }
                rooms.add(item);
            }
        }
        Map body = new HashMap();
        body.put("rooms", rooms);
        requestPostData(map, body, "/timetable/teachroom/setTeachRoom", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("添加成功");
                // Reloads after saving. Load more is disabled, so isRefresh is still true from the
                // last refresh and the list is replaced rather than doubled.
                getData();
            }
        });
    }

    /**
     * 用户回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the apply screen launched with code 1 returns RESULT_OK.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }
}
