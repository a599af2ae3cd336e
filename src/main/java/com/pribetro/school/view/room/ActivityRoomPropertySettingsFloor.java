/*
 * Shows the rooms of the id passed in the intent, grouped by floor, lets the user mark which rooms
 * get this page's use type, and posts all of them back. initData binds the floor adapter to the
 * shared list and starts a refresh, whose listener calls getData. The response, a list of floor
 * maps, goes through setData, which seeds the check flags. In batch edit mode save walks every
 * floor in list and every room in it to build the request, and a successful save reloads.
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
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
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
 * 楼层设置
 */
public class ActivityRoomPropertySettingsFloor extends BaseActivity {
    private TextView ui_header_titleBar_righttv;
    private RelativeLayout right;
    private BaseTextView btv_save,btv_typeName,btv_ts;//保存
    private BaseRecyclerView brv_floor;
    private AdapterHousingSettingFloor adapterFaceEquipment;
    /**
     * Floor maps shown in brv_floor and shared with the adapter; save reads the rooms from it.
     */
    private List list;
    /**
     * Reset on refresh and advanced on load-more, but getData never sends it.
     */
    private int page = 1;
    private boolean isEdit=false;
    private int useType=1;//房间用途 1办公用房 2教学用房 3住宅用房 4学生宿舍
    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_property_setting_floor);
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
        // Load-more is off, so the refresh listener is what reloads the list.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        // The default here is 0, which matches none of the branches below and leaves the type name
        // and tip with their layout text.
        useType=getIntent().getIntExtra("useType",0);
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
        list=new ArrayList();
        adapterFaceEquipment=new AdapterHousingSettingFloor(activity,list);
        brv_floor.setAdapter(adapterFaceEquipment);
        // Triggers the refresh listener, so isRefresh is true for the first load.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map map = askServer.getPostInfo();
        map.put("id",getIntent().getStringExtra("id"));
        map.put("useType",useType);
        // The response body is the floor list itself, passed straight to setData.
        requestGetData(map, "/app/roomset/getRoomPropertyByFloorsCount", new RequestData() {
            @Override
            public void onObject(Object object) {
                List data=objToList(object);
                setData(data);
            }
        });
    }

    private void setData(List data) {
        // A null response leaves the list and the adapter untouched.
        if(data==null)return;
        // Without a refresh, the new floors are appended after the old ones.
        if(isRefresh)list.clear();
        for(int i=0;i<data.size();i++){
            Map map=objToMap(data.get(i));
            List rooms=JsonHelper.getInstance().objToList(map.get("rooms"));
            int check=0;
            for(int j=0;j<rooms.size();j++){
                Map roomMap=JsonHelper.getInstance().objToMap(rooms.get(j));
                // An empty useType matches nothing; otherwise it is parsed as an integer. A
                // matching room starts checked.
                String roomUseType=StringUtil.formatNullTo_(roomMap.get("useType"));
                if(!"".equals(roomUseType)&&Integer.parseInt(roomUseType)==useType){
                    roomMap.put("isChecked",1);
                    check++;
                }
            }
            // A floor is marked checked when all its rooms matched, or when it has no rooms at
            // all; 2 of 5 rooms matching leaves it unchecked.
            if(check==rooms.size())map.put("isChecked",1);
        }
        list.addAll(data);
        adapterFaceEquipment.notifyDataSetChanged();
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ui_header_titleBar_leftrl:finish();break;
            case R.id.ui_header_titleBar_rightrl:
                // The header label holds the mode: 批量编辑 means not editing, so this tap enters edit
                // mode and shows save and the tip; any other text returns to viewing.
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
            // Code 1 is what onActivityResult waits for before reloading.
            case R.id.activity_apply_toapply:startActivityForResult(new Intent(activity,ActivityApplyUse.class),1);break;
            case R.id.btv_save:save();break;
        }
    }

    private void save() {
        Map map = askServer.getPostInfo();
        map.put("useType",useType);
        // This local list shadows the field, so the loop reads floors through this.list and
        // collects the request rows here.
        List list = new ArrayList();
        for (int i = 0; i < this.list.size(); i++) {
            Map floorSpacesMap = objToMap(this.list.get(i));
            List rooms = JsonHelper.getInstance().objToList(floorSpacesMap.get("rooms"));
            for (int j = 0; j < rooms.size(); j++) {
                Map stringObjectMap = JsonHelper.getInstance().objToMap(rooms.get(j));
                Map housingMap = new HashMap();
                housingMap.put("id", StringUtil.formatNullTo_(stringObjectMap.get("id")));
                housingMap.put("roomName", StringUtil.formatNullTo_(stringObjectMap.get("roomName")));
                // One empty roomNum cancels the whole save with a toast, and nothing is posted.
                if ("".equals(StringUtil.formatNullTo_(stringObjectMap.get("roomNum")))) {
                    ToastUtil.showToast("房间号不能为空");
                    return;
                }
                housingMap.put("roomNum", StringUtil.formatNullTo_(stringObjectMap.get("roomNum")));
                // Checked rooms send this page's useType and the others send 0; on a useType 4
                // page, a checked room sends 4.
                if ("1".equals(StringUtil.formatNullTo_(stringObjectMap.get("isChecked")))) {
                    housingMap.put("useType", useType);
                }else housingMap.put("useType", 0);
                list.add(housingMap);
            }
        }
        Map datalMap = new HashMap();
        datalMap.put("rooms", list);
        requestPostData(map, datalMap, "/app/roomset/setRoomProperty", new RequestData() {
            @Override
            public void onObject(Object object) {
                ToastUtil.showToast("添加成功");
                // Reloads with the isRefresh left by the last refresh and reports RESULT_OK to the
                // caller.
                getData();
                setResult(RESULT_OK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only after a successful return from the activity started with code 1.
        if(requestCode==1&&resultCode==RESULT_OK)refreshLoadmoreLayout.autoRefresh();
    }
}
