/*
 * Lets the user pick floors of a building and send their rooms on to ActivitySetStation. When the
 * "structure" extra is "1", the server returns a flat floor list and the unit bar stays hidden.
 * Otherwise it returns premisesUnits, each holding a floorList. These are shown as a horizontal
 * unit bar whose first unit's floors fill the floor list, and tapping another unit swaps its
 * floors in through onItemClick. Floors and rooms carry an "isChecked" flag, which the select-all
 * box and RoomCount read and write to keep the selected-room label in step. The next button
 * collects the rooms of the checked floors.
 */
package com.pribetro.school.view.officespace;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.OnItemClickListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterBuildingDanYuan;
import com.pribetro.school.adapter.AdapterOfficeSpaceSettingsFloor;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.lx.ActivitySetStation;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActivityOfficeSpaceSettingsFloor extends BaseActivity implements OnItemClickListener {
    private BaseRecyclerView brv_floor;
    private BaseRecyclerView brv_danyan;
    /**
     * Floors of the unit currently shown. The floor adapter shares this instance, and the
     * select-all handler, next button and RoomCount all iterate over it.
     */
    private List list;
    private AdapterOfficeSpaceSettingsFloor adapterFaceEquipment;
    private AdapterBuildingDanYuan adapterBuildingDanYuan;
    /**
     * Units from the last response, shared with the horizontal unit adapter.
     */
    private List premisesUnits;
    private BaseTextView btv_xiayibu;
    private BaseTextView btv_checkedRoomCount;
    private CheckBox cb_all;

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_office_space_floor);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("name"), null, null);
        brv_floor = (BaseRecyclerView) findViewById(R.id.brv_floor);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLayout);
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_danyan = (BaseRecyclerView) findViewById(R.id.brv_danyan);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Horizontal layout, so the units show as a row of tabs above the floors.
        brv_danyan.setLayoutManager(linearLayoutManager);
        btv_checkedRoomCount = (BaseTextView) findViewById(R.id.btv_checkedRoomCount);
        btv_xiayibu = (BaseTextView) findViewById(R.id.btv_xiayibu);
        cb_all = (CheckBox) findViewById(R.id.cb_all);
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_xiayibu, false);
        setClickListener(cb_all, false);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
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
        // Also registers this activity as the unit adapter's click listener, which routes unit
        // taps to onItemClick.
        KeyBoardUtil.setKeyboard(activity);
        premisesUnits = new ArrayList();
        adapterBuildingDanYuan = new AdapterBuildingDanYuan(activity, premisesUnits);
        adapterBuildingDanYuan.setOnItemClickListener(this);
        brv_danyan.setAdapter(adapterBuildingDanYuan);
        list = new ArrayList();
        adapterFaceEquipment = new AdapterOfficeSpaceSettingsFloor(activity, list);
        brv_floor.setAdapter(adapterFaceEquipment);
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map params = askServer.getPostInfo();
        params.put("id", getIntent().getStringExtra("id"));
        String url = "";
        // "1" means a flat floor structure, so the unit bar is hidden and the floor-only endpoint
        // is used.
        if ("1".equals(getIntent().getStringExtra("structure"))) {
            brv_danyan.setVisibility(View.GONE);
            url = "/app/officeset/getFloorsStationSetCount";
        } else {
            url = "/app/officeset/getUnitFloorsStationSetCount";
        }
        requestGetData(params, url, new RequestData() {
            @Override
            public void onObject(Object object) {
                // Every response resets select-all and the selected-room label to zero before the
                // rows are refilled.
                cb_all.setChecked(false);
                btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>0</font>个"));
                if ("1".equals(getIntent().getStringExtra("structure"))) {
                    // The flat path replaces the floors directly and skips setData and its unit
                    // handling.
                    list.clear();
                    list.addAll(objToList(object));
                    adapterFaceEquipment.notifyDataSetChanged();
                } else {
                    Map map = objToMap(object);
                    // The unit path reads the units from the response map's "premisesUnits" entry.
                    setData(objToList(map.get("premisesUnits")));
                }
            }
        });
    }

    private void setData(List data) {
        if (data == null) {
            return;
        }
        if (isRefresh) {
            list.clear();
        }
        // Units are always replaced, never appended, whatever isRefresh holds.
        premisesUnits.clear();
        premisesUnits.addAll(data);

        // Holds the first unit's floors and stays empty when there are no units.
        List listtemp = new ArrayList();
        for (int i = 0; i < premisesUnits.size(); i++) {
            Map premisesUnit = objToMap(premisesUnits.get(i));
            List floor = JsonHelper.getInstance().objToList(premisesUnit.get("floorList"));
            for (Object o : floor) {
                Map mm = objToMap(o);
                List listroom = JsonHelper.getInstance().objToList(mm.get("rooms"));
                int roomUseSize = 0;
                for (Object o1 : listroom) {
                    Map room = JsonHelper.getInstance().objToMap(o1);
                    String useType = StringUtil.formatNullTo_(room.get("useType"));
                    // A room with useType "1" is flagged as checked and counted.
                    if("1".equals(useType)){
                        room.put("isChecked",1);
                        roomUseSize++;
                    }
                }
                // A floor is flagged only when all of its rooms are used. Rooms marked 1, 1, 0
                // give 2 of 3, so the floor is not flagged, while 1, 1 gives 2 of 2 and it is. A
                // floor with no rooms gives 0 of 0, so it is flagged.
                if(roomUseSize==listroom.size()){
                    mm.put("isChecked",1);
                }
            }
            // The first unit is marked selected with a Boolean and its floors become the list.
            // Every other unit is marked false.
            if (i == 0) {
                premisesUnit.put("isChecked", true);
                listtemp = objToList(premisesUnit.get("floorList"));
            } else {
                premisesUnit.put("isChecked", false);
            }
        }
        // A single unit or none needs no tab bar.
        if (premisesUnits.size() <= 1) {
            brv_danyan.setVisibility(View.GONE);
        } else {
            brv_danyan.setVisibility(View.VISIBLE);
        }
        adapterBuildingDanYuan.notifyDataSetChanged();
        // Adds the first unit's floors after the optional clear above. If isRefresh is false, they
        // go after the rows already in the list.
        list.addAll(listtemp);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cb_all:
                // A CheckBox has already toggled when onClick runs, so isChecked() gives the new
                // state, which is written as 1 or 0 to every floor.
                for (Object o : list) {
                    Map map = objToMap(o);
                    map.put("isChecked", cb_all.isChecked() ? 1 : 0);
                }
                adapterFaceEquipment.notifyDataSetChanged();
                if (cb_all.isChecked()) {
                    // Checking recounts the rooms through RoomCount. Unchecking resets the label
                    // straight to zero.
                    RoomCount();
                } else {
                    btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>0</font>个"));
                }
                break;
            case R.id.btv_xiayibu:
                   List checkedRooms = new ArrayList();
                   for (Object o : list) {
                       Map map = objToMap(o);
                       // A floor counts as selected when its flag reads as "1", so the integer 1
                       // written by the select-all handler and setData matches.
                       if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                           checkedRooms.addAll(objToList(map.get("rooms")));
                       }
                   }
                   // With no rooms collected, a toast is shown and nothing else happens.
                   if (checkedRooms.size() == 0) {
                       ToastUtil.showToast("请选择房间");
                       return;
                   }
                   Intent intent = new Intent();
                   // The rooms go to ActivitySetStation as one JSON string in the "json" extra.
                   intent.putExtra("json", JsonHelper.getInstance().listToJson(checkedRooms));
                   startActivityForResult(ActivitySetStation.class, intent, false);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads the floors.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                refreshLoadmoreLayout.autoRefresh();
            }
        }
    }

    @Override
    public void onItemClick(View view, Map map) {
        // Swaps in the tapped unit's floors. The unit flags and the selected-room label are left
        // unchanged.
        list.clear();
        list.addAll(objToList(map.get("floorList")));
        adapterFaceEquipment.notifyDataSetChanged();
    }

    /**
     * Adds up officeRoomCount over the checked floors, with a blank value counted as 0, and ticks
     * select-all only when every floor is checked. For checked floors with counts "3" and "" and
     * one unchecked floor, the label shows 3, and 2 of 3 leaves select-all off. An empty list
     * gives 0 of 0, which ticks it. A non-numeric count makes Integer.parseInt throw
     * NumberFormatException.
     */
    public void RoomCount() {
        List temp = new ArrayList();
        int roomCount = 0;
        int checkSize = 0;
        for (Object o : list) {
            Map map = objToMap(o);
            if ("1".equals(StringUtil.formatNullTo_(map.get("isChecked")))) {
                String officeRoomCount = StringUtil.formatNullTo_(map.get("officeRoomCount"));
                if("".equals(officeRoomCount)){
                    officeRoomCount = "0";
                }
                roomCount = roomCount + Integer.parseInt(officeRoomCount);
                checkSize++;
            }
        }
        if (list.size() == checkSize) {
            cb_all.setChecked(true);
        } else {
            cb_all.setChecked(false);
        }
        btv_checkedRoomCount.setText(Html.fromHtml("已选房间<font color='#FF9600'>" + roomCount + "</font>个"));
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }
}
