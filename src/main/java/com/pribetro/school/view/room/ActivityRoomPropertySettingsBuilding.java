/*
 * Shows one building's rooms grouped by unit and floor, lets the user mark which rooms have this
 * page's use type, and posts the whole set back. The intent supplies the building id, the title
 * and useType. initData binds two adapters to the shared lists premisesUnits (unit tabs) and list
 * (floors of the selected unit), then starts a refresh, whose listener calls getData. setData
 * seeds the check flags from the response and shows the first unit's floors. Tapping a unit tab
 * swaps list for that unit's floors, and batch edit mode reveals save, which walks every unit,
 * floor and room to build one request.
 */
package com.pribetro.school.view.room;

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
import com.pribetro.school.adapter.AdapterHousingSettingFloor;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.http.JsonHelper;
import com.pribetro.school.keyboard.KeyBoardUtil;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.yihaopin.lx.ActivityApplyUse;
import com.pribetro.school.widget.BaseRecyclerView;
import com.pribetro.school.widget.BaseTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 楼栋房间用途设置（按单元、楼层）
 */
public class ActivityRoomPropertySettingsBuilding extends BaseActivity implements OnItemClickListener {
    private TextView ui_header_titleBar_righttv;
    private RelativeLayout right;
    private BaseTextView btv_save,btv_typeName,btv_ts;//保存
    private BaseRecyclerView brv_floor,brv_danyan;
    private AdapterHousingSettingFloor adapterFaceEquipment;
    /**
     * Floor maps of the currently selected unit, shared with the floor adapter; it is cleared and
     * refilled in place, so the adapter keeps the same list object.
     */
    private List list;
    private boolean isEdit=false;
    private AdapterBuildingDanYuan adapterBuildingDanYuan;
    /**
     * Unit maps from the last response, shared with the unit tab adapter; each map carries its own
     * floorSpaces, which both setData and save walk.
     */
    private List premisesUnits;
    private int useType=1;//房间用途 1办公用房 2教学用房 3住宅用房 4学生宿舍
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_property_settings_building);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams(getIntent().getStringExtra("name"),null,null);
        ui_header_titleBar_righttv=findViewById(R.id.ui_header_titleBar_righttv);
        ui_header_titleBar_righttv.setText("批量编辑");
        right=findViewById(R.id.ui_header_titleBar_rightrl);
        btv_save=findViewById(R.id.btv_save);
        btv_typeName=findViewById(R.id.btv_typeName);
        btv_ts=findViewById(R.id.btv_ts);
        brv_floor=findViewById(R.id.brv_floor);
        brv_floor.setLayoutManager(new LinearLayoutManager(activity));
        refreshLoadmoreLayout=findViewById(R.id.refreshLayout);
        // Load-more is turned off, so the refresh listener is the path that reloads this page.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        brv_danyan=findViewById(R.id.brv_danyan);
        LinearLayoutManager  linearLayoutManager=new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        brv_danyan.setLayoutManager(linearLayoutManager);
        // Defaults to 1 when the extra is absent; a value outside 1 to 4 matches no branch below
        // and leaves the type name and tip with their layout text.
        useType=getIntent().getIntExtra("useType",1);
        if(useType==1){
            btv_typeName.setText("办公用房");
            btv_ts.setText("小贴士：选中房间可设为办公用房，取消选中可移除该住宅用房。已入住\n人员的房间，取消前需清除相关数据。");
        }else if(useType==2){
            btv_typeName.setText("教学用房");
            btv_ts.setText("小贴士：选中房间可设为教学用房，取消选中可移除该住宅用房。已入住\n人员的房间，取消前需清除相关数据。");
        }else if(useType==3){
            btv_typeName.setText("住宅用房");
            btv_ts.setText("小贴士：选中房间可设为住宅用房，取消选中可移除该住宅用房。已入住\n人员的房间，取消前需清除相关数据。");
        }else if(useType==4){
            btv_typeName.setText("学生宿舍");
            btv_ts.setText("小贴士：选中房间可设为公寓用房，取消选中可移除该住宅用房。已入住\n人员的房间，取消前需清除相关数据。");
        }
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_save, true);
        setClickListener(right, true);
        refreshLoadmoreLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                // page is reset here, but getData never sends it, so every refresh fetches the
                // same whole building.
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
    protected void initData(Bundle savedInstanceState) {
        KeyBoardUtil.setKeyboard(activity);
        premisesUnits=new ArrayList();
        adapterBuildingDanYuan=new AdapterBuildingDanYuan(activity,premisesUnits);
        adapterBuildingDanYuan.setOnItemClickListener(this);
        brv_danyan.setAdapter(adapterBuildingDanYuan);
        list=new ArrayList();
        adapterFaceEquipment=new AdapterHousingSettingFloor(activity,list);
        brv_floor.setAdapter(adapterFaceEquipment);
        // Triggers the refresh listener, so isRefresh is true when the first getData result
        // reaches setData.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        // The building id comes from the launching intent and is sent with useType; the reply is a
        // map whose premisesUnits list goes to setData.
        map.put("id",getIntent().getStringExtra("id"));
        map.put("useType",useType);
        requestGetData(map, "/app/roomset/getRoomPropertyByUnitsCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                Map map = objToMap(object);
                List data=objToList(map.get("premisesUnits"));
                setData(data);
            }
        });
    }

    private void setData(List data) {
        // A null list leaves both lists and both adapters as they were.
        if(data==null)return;
        // Floors are cleared only on refresh, but premisesUnits is replaced every time, so a call
        // without refresh appends the first unit's floors to the old ones.
        if(isRefresh)list.clear();
        premisesUnits.clear();
        premisesUnits.addAll(data);
        // This stays empty when there are no units, so nothing is added to the floor list.
        List buildingSpaces=new ArrayList();
        for(int m=0;m<premisesUnits.size();m++){
            Map premisesUnitsMap=objToMap(premisesUnits.get(m));
            List floorSpaces=JsonHelper.getInstance().objToList(premisesUnitsMap.get("floorSpaces"));
            for(int i=0;i<floorSpaces.size();i++){
                Map map=objToMap(floorSpaces.get(i));
                List rooms=JsonHelper.getInstance().objToList(map.get("rooms"));
                int check=0;
                for(int j=0;j<rooms.size();j++){
                    Map roomMap=JsonHelper.getInstance().objToMap(rooms.get(j));
                    // A set useType must parse as an integer, or parseInt throws and binding stops;
                    // an unset one leaves the room unchecked. A room whose type matches this page's
                    // type starts checked.
                    if(!"".equals(StringUtil.formatNullTo_(roomMap.get("useType")))&&Integer.parseInt(StringUtil.formatNullTo_(roomMap.get("useType")))==useType){
                        roomMap.put("isChecked",1);
                        check++;
                    }
                }
                // A floor is marked checked only when every room matched; a floor with no rooms
                // also passes because 0 equals 0. For example, 3 of 4 rooms matching gives check
                // 3, so the floor stays unchecked.
                if(check==rooms.size())map.put("isChecked",1);
            }
            // The first unit is selected and its floors become the initial floor list; every other
            // unit is deselected, so exactly one tab starts selected.
            if(m==0){
                premisesUnitsMap.put("isChecked",true);
                buildingSpaces=objToList(premisesUnitsMap.get("floorSpaces"));
            }else premisesUnitsMap.put("isChecked",false);
        }
        // With zero or one unit there is nothing to switch between, so the tab row is hidden;
        // nothing here makes it visible again.
        if(premisesUnits.size()<=1)brv_danyan.setVisibility(View.GONE);
        adapterBuildingDanYuan.notifyDataSetChanged();
        list.addAll(buildingSpaces);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl:finish();break;
            case R.id.ui_header_titleBar_rightrl:
                // The header label itself holds the mode: 批量编辑 means not editing, so this tap
                // enters edit mode and shows save and the tip; any other text returns to viewing.
                if("批量编辑".equals(ui_header_titleBar_righttv.getText().toString().trim())){
                    ui_header_titleBar_righttv.setText("取消编辑");
                    isEdit=true;
                    btv_save.setVisibility(View.VISIBLE);
                    btv_ts.setVisibility(View.VISIBLE);
                }else{
                    ui_header_titleBar_righttv.setText("批量编辑");
                    isEdit=false;
                    btv_save.setVisibility(View.GONE);
                    btv_ts.setVisibility(View.GONE);
                }
                adapterFaceEquipment.setEdit(isEdit);
                break;
            // Request code 1 is what onActivityResult checks before reloading.
            case R.id.activity_apply_toapply:startActivityForResult(new Intent(activity,ActivityApplyUse.class),1);break;
            case R.id.btv_save:save();break;
        }
    }

    /**
     * Collects every room of every unit, not only the unit on screen, as id, roomName, roomNum and
     * useType, and posts them in one request.
     */
    private void save() {
        showLoading();
        Map map = askServer.getPostInfo();
        map.put("useType",useType);
        List list = new ArrayList();
        for(int m=0;m<premisesUnits.size();m++){
            Map premisesUnitsMap=objToMap(premisesUnits.get(m));
            List floorSpaces=JsonHelper.getInstance().objToList(premisesUnitsMap.get("floorSpaces"));
            for (int i = 0; i < floorSpaces.size(); i++) {
                Map floorSpacesMap = objToMap(floorSpaces.get(i));
                List rooms = JsonHelper.getInstance().objToList(floorSpacesMap.get("rooms"));
                for (int j = 0; j < rooms.size(); j++) {
                    Map stringObjectMap = JsonHelper.getInstance().objToMap(rooms.get(j));
                    Map housingMap = new HashMap();
                    housingMap.put("id", StringUtil.formatNullTo_(stringObjectMap.get("id")));
                    housingMap.put("roomName", StringUtil.formatNullTo_(stringObjectMap.get("roomName")));
                    // The first room with an empty roomNum ends the whole save with a toast,
                    // before any request is sent.
                    if ("".equals(StringUtil.formatNullTo_(stringObjectMap.get("roomNum")))) {
                        ToastUtil.showToast("房间号不能为空");
                        return;
                    }
                    housingMap.put("roomNum", StringUtil.formatNullTo_(stringObjectMap.get("roomNum")));
                    // Checked rooms get this page's useType and unchecked ones get 0; on a useType
                    // 2 page, a checked room sends 2 and an unchecked one sends 0.
                    if ("1".equals(StringUtil.formatNullTo_(stringObjectMap.get("isChecked")))) {
                        housingMap.put("useType", useType);
                    }else housingMap.put("useType", 0);
                    list.add(housingMap);
                }
            }
        }
        Map datalMap = new HashMap();
        datalMap.put("rooms", list);
        requestPostData(map, datalMap, "/app/roomset/setRoomProperty", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("添加成功");
                // Reloads with whatever isRefresh the last refresh left, then reports RESULT_OK to
                // the caller.
                getData();
                setResult(RESULT_OK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the activity started with code 1 triggers a reload.
        if(requestCode==1&&resultCode==RESULT_OK)refreshLoadmoreLayout.autoRefresh();
    }

    @Override
    public void onItemClick(View view, Map map) {
        // Called when a unit tab is tapped; it replaces the shown floors with that unit's
        // floorSpaces without fetching again.
        list.clear();
        list.addAll(objToList(map.get("floorSpaces")));
        adapterFaceEquipment.notifyDataSetChanged();
    }
}
