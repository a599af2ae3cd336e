/*
 * Shows the floors and rooms of one record, grouped by unit, and lets the user batch-mark which
 * rooms are teaching rooms. getData sends the intent's id, and setData stores the returned units
 * in premisesUnits. setData then pre-checks rooms whose useType is "2" and floors whose rooms are
 * all checked, selects the first unit and fills the floor list with that unit's floors. Tapping a
 * unit in the horizontal strip swaps the floor list through onItemClick. The title's right button
 * toggles edit mode, and save sends every room of every unit with a useType taken from its
 * isChecked flag, then reloads.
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
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBuildingDanYuan;
import com.pribetro.school.adapter.AdapterTeachingSpaceSettingFloor;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.ApiResultEntity;
import com.pribetro.school.http.AskServer;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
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

public class ActivityTeachingSpaceSettingBuildingFloor extends BaseActivity implements OnItemClickListener {


    private BaseTextView btv_save;
    private RelativeLayout right;
    private BaseRecyclerView brv_floor;
    private BaseRecyclerView brv_danyan;

    /**
     * Holds the floors of the currently selected unit; it is shared with the floor adapter and
     * refilled by setData and onItemClick.
     */
    private List list;
    private AdapterTeachingSpaceSettingFloor adapterFaceEquipment;
    private int page = 1;

    /**
     * Holds all units from the latest response and backs the unit strip; save walks this list
     * rather than the floors on screen.
     */
    private List premisesUnits;
    private AdapterBuildingDanYuan adapterBuildingDanYuan;
    /**
     * Follows the title text toggled in onClick and is passed to the floor adapter to switch its
     * edit mode.
     */
    private boolean isEdit = false;
    private TextView ui_header_titleBar_righttv;

    private BaseTextView btv_ts;


    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_property_settings_building);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The title comes from the "name" extra, so the caller must supply it.
        setTitleParams(getIntent().getStringExtra("name"), null, null);
        ui_header_titleBar_righttv = findViewById(R.id.ui_header_titleBar_righttv);
        ui_header_titleBar_righttv.setText("批量编辑");

        right = findViewById(R.id.ui_header_titleBar_rightrl);
        btv_save = findViewById(R.id.btv_save);
        btv_ts = findViewById(R.id.btv_ts);
        brv_floor = findViewById(R.id.brv_floor);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);

        brv_danyan = findViewById(R.id.brv_danyan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // The unit selector scrolls horizontally, while the floor list below it scrolls
        // vertically.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_danyan.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_save, true);
        setClickListener(right, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                isRefresh = false;
                page++;
                getData();
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        premisesUnits = new ArrayList();
        adapterBuildingDanYuan = new AdapterBuildingDanYuan(activity, premisesUnits);
        adapterBuildingDanYuan.setOnItemClickListener(this);
        brv_danyan.setAdapter(adapterBuildingDanYuan);

        list = new ArrayList();
        adapterFaceEquipment = new AdapterTeachingSpaceSettingFloor(activity, list);
        brv_floor.setAdapter(adapterFaceEquipment);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        // The "id" extra is sent as-is, and the floor data returned depends on it.
        postInfo.put("id", getIntent().getStringExtra("id"));
        askServer.request_get(activity, "api", AskServer.url_pro + "/timetable/teachroom/getAllUnitFloorTeachCountList", postInfo, new AskServer.OnResult() {
            @Override
            public void fail(Call call, IOException e, Response response) {
                onFailer(call, e, response);
            }

            @Override
            public void success(Object result) {
                ApiResultEntity apiResultEntity = (ApiResultEntity) result;
                if (apiResultEntity.getCode() == 200) {
                    // The body is a map, and only its premisesUnits entry is read; a null list
                    // makes setData return without changes.
                    Map map = objToMap(apiResultEntity.getBody());
                    List list = objToList(map.get("premisesUnits"));
                    setData(list);
                } else {
                    apiNotDone(apiResultEntity);
                }
            }

            @Override
            public void complete() {
                refreshLoadmoreLayout.finishLoadMore();
                refreshLoadmoreLayout.finishRefresh();
                // stopLoading closes the dialog that save() opens, because save's success path
                // reloads through getData.
                stopLoading();
            }
        }, 0);
    }


    private void setData(List data) {
        if (data == null) {
            return;
        }
        // The floor list is cleared only on refresh, but premisesUnits is always replaced by the
        // new units.
        if (isRefresh) {
            list.clear();
        }
        premisesUnits.clear();
        premisesUnits.addAll(data);

        List floorSpaces = new ArrayList();
        for (int i = 0; i < premisesUnits.size(); i++) {
            Map map = objToMap(premisesUnits.get(i));
            List floorSpacess = JsonHelper.getInstance().objToList(map.get("floorSpaces"));
            for (Object o : floorSpacess) {
                Map floor = objToMap(o);
                List rooms = JsonHelper.getInstance().objToList(floor.get("rooms"));
                int nums = 0;
                for (Object o1 : rooms) {
                    Map room = JsonHelper.getInstance().objToMap(o1);
                    // A room starts checked only when its useType, compared as the string "2",
                    // matches; other rooms keep whatever isChecked the server sent.
                    if ("2".equals(StringUtil.formatNullTo_(room.get("useType")))) {
                        room.put("isChecked", 1);
                        nums = nums + 1;
                    }
                }
                // A floor is checked only when all its rooms are. With 3 rooms of which 2 have
                // useType "2", nums is 2, not 3, so the floor stays unchecked. A floor with no
                // rooms gives 0 == 0 and is checked.
                if (nums == rooms.size()) {
                    floor.put("isChecked", 1);
                }
            }
            // The first unit is marked selected and its floors become the initial floor list;
            // every other unit is marked unselected.
            if (i == 0) {
                map.put("isChecked", true);
                floorSpaces = objToList(map.get("floorSpaces"));
            } else {
                map.put("isChecked", false);
            }
        }
        // With zero or one unit there is nothing to choose between, so the unit strip is hidden.
        if (premisesUnits.size() <= 1) {
            brv_danyan.setVisibility(View.GONE);
        }
        adapterBuildingDanYuan.notifyDataSetChanged();
        list.addAll(floorSpaces);
        adapterFaceEquipment.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ui_header_titleBar_leftrl:
                finish();
                break;
            case R.id.ui_header_titleBar_rightrl:
                // The mode is chosen from the current title text. "批量编辑" enters edit mode and
                // shows the save button and hint; any other text leaves edit mode and hides them.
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
            case R.id.btv_save:
                save();
                break;
            case R.id.activity_apply_toapply:
                Intent intent = new Intent(activity, ActivityApplyUse.class);
                intent.putExtras(getIntent());
                startActivityForResult(intent, 1);
                break;
        }
    }

    /**
     * save collects every room of every unit, not just the selected one. A single empty roomNum
     * shows a toast, closes the loading dialog and sends nothing. A room whose isChecked reads "1"
     * is sent with useType 2, and every other room with useType 0.
     */
    private void save() {
        showLoading();
        Map<String, Object> postInfo = askServer.getPostInfo();
        if (activity.getIntent().getStringExtra("collegeId") != null) {
            postInfo.put("collegeId", activity.getIntent().getStringExtra("collegeId"));
        }
        List rooms = new ArrayList();
        for (Object oo : premisesUnits) {
            Map unit = objToMap(oo);
            List floorSpaces = JsonHelper.getInstance().objToList(unit.get("floorSpaces"));
            for (Object o : floorSpaces) {
                Map floor = objToMap(o);
                List rooms1 = JsonHelper.getInstance().objToList(floor.get("rooms"));
                for (Object o1 : rooms1) {
                    Map room = JsonHelper.getInstance().objToMap(o1);
                    Map map = new HashMap<>();
                    map.put("id", StringUtil.formatNullTo_(room.get("id")));
                    map.put("roomName", StringUtil.formatNullTo_(room.get("roomName")));
                    if ("".equals(StringUtil.formatNullTo_(room.get("roomNum")))) {
                        ToastUtil.showToast("房间号不能为空");
                        stopLoading();
                        return;
                    }
                    map.put("roomNum", StringUtil.formatNullTo_(room.get("roomNum")));
                    if ("1".equals(StringUtil.formatNullTo_(room.get("isChecked")))) {
                        map.put("useType", 2);
                    } else {
                        map.put("useType", 0);
                    }
                    rooms.add(map);
                }
            }

        }
        Map map = new HashMap<>();
        map.put("rooms", rooms);
        // On success getData runs without resetting isRefresh, so after the initial pull it still
        // replaces the floor list, and the first unit is selected again.
        requestPostData(postInfo, map, "/timetable/teachroom/setTeachRoom", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("添加成功");
                getData();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from request code 1 triggers a reload.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();
        }
    }

    @Override
    public void onItemClick(View view, Map map) {
        list.clear();
        list.addAll(objToList(map.get("floorSpaces")));
        adapterFaceEquipment.notifyDataSetChanged();
    }
}
