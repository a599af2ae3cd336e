/*
 * Shows a building's floors so the user can tick floors and pass their rooms on to
 * ActivityBuildingBedRoomSetting. Each pull-to-refresh, including the one fired from initData,
 * calls getData, which picks an endpoint from the "structure" extra. With "1" the response
 * replaces the floor list directly; otherwise it holds units, and setData pre-ticks rooms and
 * floors and shows the first unit's floors. The unit strip (premisesUnits) and the floor list
 * (list) back the two adapters, so each change to them is followed by notifyDataSetChanged. The
 * select-all box and RoomCount keep the count label and the box in step with the floors' isChecked
 * values.
 */
package com.pribetro.school.view.xsgy;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterApartmentSettingFloor;
import com.pribetro.school.adapter.AdapterBuildingDanYuan;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityApartmentFloor extends BaseActivity implements OnItemClickListener {
    private BaseTextView btv_checkedRoomCount;
    private CheckBox cb_all;
    private BaseRecyclerView brv_floor;
    private BaseRecyclerView brv_danyan;
    private BaseTextView btv_xiayibu;
    /**
     * Units returned under "premisesUnits"; backs the horizontal unit strip and is fully replaced
     * on each unit response.
     */
    private List premisesUnits;
    /**
     * Floor maps currently shown, either one unit's floors or the whole building's when structure
     * is "1". Each floor carries isChecked (1 ticked) and a "rooms" list, and select-all,
     * RoomCount and the next-step button all read this list.
     */
    private List list;
    private AdapterBuildingDanYuan adapterBuildingDanYuan;
    private AdapterApartmentSettingFloor adapterFaceEquipment;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_apartment_floor);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("name"), null, null);
        brv_floor = (BaseRecyclerView) findViewById(R.id.brv_floor);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);//不允许上滑加载
        brv_danyan = (BaseRecyclerView) findViewById(R.id.brv_danyan);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        // The unit strip scrolls sideways while the floor list below scrolls vertically.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_danyan.setLayoutManager(llm);
        btv_checkedRoomCount = (BaseTextView) findViewById(R.id.btv_checkedRoomCount);
        btv_xiayibu = (BaseTextView) findViewById(R.id.btv_xiayibu);
        cb_all = (CheckBox) findViewById(R.id.cb_all);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_xiayibu, false);
        setClickListener(cb_all, false);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                page = 1;
                getData();
            }
        });
        refreshLoadmoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {//上滑加载更多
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
        KeyBoardUtil.setKeyboard(activity);//控制键盘
        //单元数据
        premisesUnits = new ArrayList();
        adapterBuildingDanYuan = new AdapterBuildingDanYuan(activity, premisesUnits);
        // Unit taps come back to onItemClick, which swaps in that unit's floors.
        adapterBuildingDanYuan.setOnItemClickListener(this);
        brv_danyan.setAdapter(adapterBuildingDanYuan);
        //楼层数据适配器初始化
        list = new ArrayList();
        adapterFaceEquipment = new AdapterApartmentSettingFloor(activity, list);
        brv_floor.setAdapter(adapterFaceEquipment);
        //手动刷新
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("id", getIntent().getStringExtra("id"));//楼栋id
        String url;
        // Only the exact string "1" selects the floors endpoint. Any other value, including a
        // missing extra, takes the unit endpoint and shows the unit strip, which setData hides
        // again when there is at most one unit.
        if ("1".equals(getIntent().getStringExtra("structure"))) {//平层
            url = "/apartment/studentApartment/getStuAppartCountByFloors";
        } else {//单元+楼层
            brv_danyan.setVisibility(View.VISIBLE);
            url = "/apartment/studentApartment/getStuAppartCountByUnits";
        }
        requestGetData(map, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                //全选重置
                cb_all.setChecked(false);
                // Every response resets the label to 0 and unticks select-all, even when setData
                // pre-ticks floors; only RoomCount recomputes the label.
                btv_checkedRoomCount.setText(Html.fromHtml("已选房间" + "<font color='#FF9600'>" + 0 + "</font>个"));
                if ("1".equals(getIntent().getStringExtra("structure"))) {//平层
                    // The flat path clears on every response, whatever isRefresh holds.
                    list.clear();
                    list.addAll(objToList(object));
                    adapterFaceEquipment.notifyDataSetChanged();
                } else {//单元+楼层
                    // The unit response is a map whose "premisesUnits" entry holds the unit list.
                    Map premises = objToMap(object);
                    setData(objToList(premises.get("premisesUnits")));
                }
            }
        });
    }

    private void setData(List objectList) {
        // A null unit list leaves both the floors and the units as they were.
        if (objectList == null) {
            return;
        }
        // With isRefresh false the new floors would be appended after the old ones instead of
        // replacing them.
        if (isRefresh) {
            list.clear();
        }
        premisesUnits.clear();
        premisesUnits.addAll(objectList);
        //单元楼层数据
        List<Object> floorList = new ArrayList<>();
        for (int i = 0; i < premisesUnits.size(); i++) {
            Map danyuan = objToMap(premisesUnits.get(i));
            List<Object> floorSpaces = JsonHelper.getInstance().objToList(danyuan.get("floorList"));
            for (Object floorSpace : floorSpaces) {
                Map floorSpaceMap = objToMap(floorSpace);
                List<Object> rooms = JsonHelper.getInstance().objToList(floorSpaceMap.get("rooms"));
                // Rooms with useType "4" start ticked. A floor starts ticked only when all of its
                // rooms do, so a floor with no rooms (0 == 0) is ticked as well. The
                // "floorList" entries marked here are the floors shown.
                int resultCount = 0;
                for (Object room : rooms) {
                    Map roomMap = JsonHelper.getInstance().objToMap(room);
                    if ("4".equals(StringUtil.formatNullTo_(roomMap.get("useType")))) {
                        resultCount++;
                        roomMap.put("isChecked", 1);//选中
                    }
                }
                // Example: a floor with 3 rooms, 2 of them useType "4", gives resultCount 2, not
                // 3, so those two rooms are ticked but the floor is not.
                if (resultCount == rooms.size()) {
                    floorSpaceMap.put("isChecked", 1);//选中
                }
            }
            // Only the first unit is marked selected, using true/false rather than the 1/0 used on
            // floors and rooms. Its floors become the list shown.
            if (i == 0) {
                danyuan.put("isChecked", true);
                floorList = objToList(danyuan.get("floorList"));
            } else {
                danyuan.put("isChecked", false);
            }
        }
        if (premisesUnits.size() <= 1) {//一个单元隐藏单元选择
            brv_danyan.setVisibility(View.GONE);
        }
        adapterBuildingDanYuan.notifyDataSetChanged();
        list.addAll(floorList);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cb_all:
                for (Object item : list) {
                    Map floorItem = objToMap(item);
                    // Sets every floor in the list to match the box, including floors that have no
                    // rooms.
                    floorItem.put("isChecked", cb_all.isChecked() ? 1 : 0);//选中  1 选中   0 未选中
                }
                adapterFaceEquipment.notifyDataSetChanged();
                //统计房间
                if (cb_all.isChecked()) {
                    // Ticking recounts through RoomCount; unticking sets the label straight to 0.
                    RoomCount();
                } else {
                    btv_checkedRoomCount.setText(Html.fromHtml("已选房间" + "<font color='#FF9600'>" + 0 + "</font>个"));
                }
                break;
            case R.id.btv_xiayibu://跳转下一页
                // Gathers every room of each ticked floor whatever its spaceType. RoomCount, by
                // contrast, counts only spaceType "1" rooms, so the label can show fewer rooms
                // than are sent.
                List floorList = new ArrayList();
                for (Object item : list) {
                    Map floorItem = objToMap(item);
                    if ("1".equals(StringUtil.formatNullTo_(floorItem.get("isChecked")))) {
                        floorList.addAll(objToList(floorItem.get("rooms")));
                    }
                }
                // Stays on this screen when no floor is ticked or the ticked floors hold no rooms.
                if (floorList.size() == 0) {
                    ToastUtil.showToast("请选择房间");
                    return;
                }
                Intent intent = new Intent();
                // The gathered room maps travel as one JSON string under the "json" extra.
                intent.putExtra("json", JsonHelper.getInstance().listToJson(floorList));
                startActivityForResult(ActivityBuildingBedRoomSetting.class, intent, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the floors only for request code 1 with RESULT_OK; other results leave the list
        // unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            refreshLoadmoreLayout.autoRefresh();//列表手动刷新
        }
    }

    @Override
    public void onItemClick(View view, Map map) {
        // Swaps in the tapped unit's floors; the label and select-all box are not updated here.
        list.clear();
        list.addAll(objToList(map.get("floorList")));
        adapterFaceEquipment.notifyDataSetChanged();
    }

    //统计房间
    public void RoomCount() {
        // Holds rooms, not floors, despite its name.
        List floorList = new ArrayList();
        int floorNum = 0;
        for (Object item : list) {
            Map floorItem = objToMap(item);
            if ("1".equals(StringUtil.formatNullTo_(floorItem.get("isChecked")))) {
                List rooms = objToList(floorItem.get("rooms"));
                for (Object map : rooms) {
                    Map room = objToMap(map);
                    // Only rooms whose spaceType is "1" are counted.
                    if ("1".equals(StringUtil.formatNullTo_(room.get("spaceType")))) {
                        floorList.add(room);
                    }
                }
                // Counts ticked floors, including floors that have no rooms.
                floorNum++;
            }
        }
        // Example: 4 floors shown, all ticked, gives floorNum 4 and ticks the box; 3 ticked leaves
        // it unticked. An empty list gives 0 == 0 and ticks it.
        if (list.size() == floorNum) {
            cb_all.setChecked(true);
        } else {
            cb_all.setChecked(false);
        }
        // The count is wrapped in a font tag so Html.fromHtml renders the number in orange.
        btv_checkedRoomCount.setText(Html.fromHtml("已选房间" + "<font color='#FF9600'>" + floorList.size() + "</font>个"));
    }
}
