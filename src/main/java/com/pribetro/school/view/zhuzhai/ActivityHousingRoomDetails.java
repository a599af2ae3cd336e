/*
 * An Android screen that shows one housing room's details and its occupants, and lets the user add
 * a householder, occupants or family members, change the householder or a relationship, and remove
 * occupants. Loading goes through getData, which fetches the room by the "id" intent extra, fills
 * the labels and the shared occupant list, and sets the add mode in type. The add button opens a
 * picker with request code 1. onActivityResult then turns the returned selection into roomStaffs
 * entries according to type, posts them and reloads. Each successful change calls
 * setResult(RESULT_OK) so the calling screen can refresh.
 */
package com.pribetro.school.view.zhuzhai;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribetro.school.R;
import com.pribetro.school.RequestData;
import com.pribetro.school.adapter.AdapterHousingRoomDetailsUser;
import com.pribetro.school.base.BaseActivity;
import com.pribetro.school.base.ToastUtil;
import com.pribetro.school.picker.wheelpicker.WheelPickerHelper;
import com.pribetro.school.refresh.RefreshLoadmoreLayout;
import com.pribetro.school.util.DataTransfer;
import com.pribetro.school.util.StringUtil;
import com.pribetro.school.view.oa.ActivitySelectMechanismPeople;
import com.pribetro.school.widget.BaseSwipRecyclerView;
import com.pribetro.school.widget.BaseTextView;
import com.pribetro.school.widget.SwipeRvHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityHousingRoomDetails extends BaseActivity {
    private BaseTextView activity_addperson_guanxi;
    private BaseTextView btv_add;

    private RadioGroup rg_type;
    private BaseTextView btv_ts;

    private BaseTextView btv_collegeAreaName;
    private BaseTextView btv_premisesName;
    private BaseTextView btv_roomNum;
    private BaseTextView btv_spaceTypeName;
    private BaseTextView btv_ratio;
    private BaseTextView btv_area;
    private BaseTextView btv_eleczye;
    private BaseTextView btv_waterzye;
    private BaseSwipRecyclerView bsrv_roomUser;
    /**
     * Occupant maps shared with the adapter; getData clears and refills it in place and del
     * removes from it, so the adapter must be notified after each change.
     */
    private List list;
    private AdapterHousingRoomDetailsUser adapterHousingSetting;
    /**
     * Add mode: 1 adds a householder, 2 adds occupants, 3 adds family members. It decides which
     * picker opens and which fields each posted roomStaffs entry carries.
     */
    private int type=1;
    /**
     * Sent as the "type" query value when adding staff; it is "1" or "2" from the radio group
     * while the room is empty, otherwise whatever the server returned.
     */
    private String houseType="1";
    /**
     * The householder's staffSourceId, handed to ActivityFamily in mode 3.
     */
    private String empId="";

    @Override
    protected void setView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_housing_room_details);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleParams("房间详情", null, null);

        btv_add = findViewById(R.id.btv_add);
        rg_type = findViewById(R.id.rg_type);
        activity_addperson_guanxi = findViewById(R.id.activity_addperson_guanxi);
        btv_ts = findViewById(R.id.btv_ts);
        btv_collegeAreaName = findViewById(R.id.btv_collegeAreaName);
        btv_premisesName = findViewById(R.id.btv_premisesName);
        btv_roomNum = findViewById(R.id.btv_roomNum);
        btv_spaceTypeName = findViewById(R.id.btv_spaceTypeName);
        btv_ratio = findViewById(R.id.btv_ratio);
        btv_area = findViewById(R.id.btv_area);
        btv_eleczye = findViewById(R.id.btv_eleczye);
        btv_waterzye = findViewById(R.id.btv_waterzye);
        bsrv_roomUser = findViewById(R.id.bsrv_roomUser);
        bsrv_roomUser.setLayoutManager(new LinearLayoutManager(activity));

        refreshLoadmoreLayout = findViewById(R.id.refreshLayout);
        // Paging is off and getData sends no page value, so the whole occupant list arrives in one
        // response.
        refreshLoadmoreLayout.setEnableLoadMore(false);
        // A swipe-delete reports the adapter position, and del asks for confirmation before
        // anything is removed.
        SwipeRvHelper.setDel(activity,bsrv_roomUser, new SwipeRvHelper.OnDelListener() {
            @Override
            public void onDel(int posi) {
                del(posi);
            }
        });
    }

    @Override
    protected void bindListener(Bundle savedInstanceState) {
        setClickListener(btv_add, false);
        setClickListener(activity_addperson_guanxi, true);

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

        // The group is shown only for an empty room, so the user can pick between mode 1 and mode
        // 2 there; mode 3 is never chosen here.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId==R.id.rb_1){
                    btv_add.setText("添加户主");
                    houseType="1";
                    type=1;
                }else {
                    btv_add.setText("添加入住人员");
                    houseType="2";
                    type=2;
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        list = new ArrayList();
        adapterHousingSetting = new AdapterHousingRoomDetailsUser(activity, list);
        bsrv_roomUser.setAdapter(adapterHousingSetting);
        // Starts the first load; the refresh listener set in bindListener calls getData.
        refreshLoadmoreLayout.autoRefresh();
    }

    private void getData() {
        Map postInfo = askServer.getPostInfo();
        // The room id comes only from the launching intent, so this screen needs an "id" extra to
        // load anything.
        postInfo.put("roomId", getIntent().getStringExtra("id"));
        requestGetData(postInfo, "/apartment/staffHouse/getStaffRoomDetail", new RequestData() {
            @Override
            public void onObject(Object object) {
                // The add button stays hidden until the room has loaded at least once.
                btv_add.setVisibility(View.VISIBLE);
                Map map = objToMap(object);
                btv_collegeAreaName.setText(StringUtil.formatNullTo_(map.get("collegeAreaName")));
                btv_premisesName.setText(StringUtil.formatNullTo_(map.get("premisesName")));
                btv_roomNum.setText(StringUtil.formatNullTo_(map.get("roomNum")));
                btv_spaceTypeName.setText(StringUtil.formatNullTo_(map.get("spaceTypeName")));
                btv_ratio.setText(StringUtil.formatNullTo_(map.get("ratio")));
                btv_area.setText(StringUtil.formatNullTo_(map.get("area")) + "㎡");
                btv_eleczye.setText(StringUtil.formatNullTo_(map.get("eleczye")));
                btv_waterzye.setText(StringUtil.formatNullTo_(map.get("waterzye")));
                list.clear();
                list.addAll(objToList(map.get("roomStaffs")));
                // Read on every load so that mode 3 always passes the current householder to
                // ActivityFamily.
                empId=StringUtil.formatNullTo_(objToMap(map.get("householder")).get("staffSourceId"));

                // An empty room has no fixed house type yet, so the mode resets to 1 and the radio
                // group reappears. Checking rb_1 also fires the listener, which sets the same
                // values.
                if (list.size()==0){
                    rg_type.setVisibility(View.VISIBLE);
                    btv_ts.setVisibility(View.VISIBLE);
                    btv_add.setText("添加户主");
                    type=1;
                    houseType="1";
                    rg_type.check(R.id.rb_1);
                }else {
                    // Once the room has occupants, the server's houseType fixes the mode and the
                    // radio group is hidden. For example, houseType "1" gives mode 3, with a
                    // button that adds family members; any other value gives mode 2.
                    houseType=StringUtil.formatNullTo_(map.get("houseType"));
                    adapterHousingSetting.setHouseType(houseType);
                    if ("1".equals(houseType)){
                        btv_add.setText("添加入住家属");
                        type=3;
                    }else {
                        type=2;
                        btv_add.setText("添加入住人员");
                    }
                    rg_type.setVisibility(View.GONE);
                    btv_ts.setVisibility(View.GONE);
                }
                adapterHousingSetting.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void setFieldData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.btv_add){
            Intent intent =new Intent();

            // Modes 1 and 2 open the same member picker, and only mode 1 passes single=1 for a
            // one-person selection. Each branch uses request code 1, which onActivityResult
            // expects.
            if (type==1){
                intent.putExtra("single",1);
                intent.putExtra("title","添加户主");
                intent.putExtra("type",3);
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                startActivityForResult(intent,1);
            }else if (type==2){
                intent.putExtra("title","添加入住人员");
                intent.putExtra("type",3);
                intent.setClass(activity, ActivitySelectMechanismPeople.class);
                startActivityForResult(intent,1);
            }else if (type==3){
                intent.putExtra("empId",empId);
                intent.setClass(activity, ActivityFamily.class);
                startActivityForResult(intent,1);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            if (requestCode==1){
                // The picked items come back through DataTransfer instead of the result intent. A
                // null there means nothing was handed over, so nothing is posted.
                Map dataMap= (Map) DataTransfer.getData();
                if (dataMap==null){
                    return;
                }
                List list= objToList(dataMap.get("list"));
                // An empty or missing selection sends no request.
                if (list!=null&&list.size()!=0){
                    List addList=new ArrayList();
                    for (Object o: list) {
                        Map map=objToMap(o);
                        Map addMap=new HashMap();
                        // Each picked item becomes one entry. Mode 1 gives staffType "2" with
                        // householder "1"; mode 2 gives staffType "4" with householder "0", both
                        // keyed by memberId. Mode 3 gives staffType "0", keyed by the family
                        // record's id, and copies relation and sex. Picking two people in mode 2
                        // posts two staffType "4" entries.
                        if (type==1){
                            addMap.put("staffType","2");
                            addMap.put("householder", "1");
                            addMap.put("staffSourceId",StringUtil.formatNullTo_(map.get("memberId")));
                        }else if (type==2){
                            addMap.put("staffType","4");
                            addMap.put("householder", "0");
                            addMap.put("staffSourceId",StringUtil.formatNullTo_(map.get("memberId")));
                        }else if (type==3){
                            addMap.put("staffType","0");
                            addMap.put("householder","0");
                            addMap.put("staffSourceId",StringUtil.formatNullTo_(map.get("id")));
                            addMap.put("relationCode",StringUtil.formatNullTo_(map.get("relationCode")));
                            addMap.put("relation",StringUtil.formatNullTo_(map.get("relation")));
                            addMap.put("sex",StringUtil.formatNullTo_(map.get("sex")));
                        }

                        addList.add(addMap);
                    }

                    Map postInfo = askServer.getPostInfo();
                    postInfo.put("roomId", getIntent().getStringExtra("id"));
                    postInfo.put("type",houseType);
                    Map addAllMap=new HashMap();
                    addAllMap.put("roomStaffs",addList);

                    // The room id and house type go in the query and the entries go in the body
                    // under roomStaffs.
                    requestPostData(postInfo,addAllMap,"/apartment/staffHouse/addRoomStaff", new RequestData() {
                        @Override
                        public void onObject(Object object) {
                            // Reloads after the add, so the mode and radio group follow the room's
                            // new state.
                            showLoading();
                            getData();
                            setResult(RESULT_OK);
                        }
                    });
                }
            }
        }
    }

    /**
     * Sends the passed occupant map as the body, with its roomId and id copied into the query,
     * then reloads the room.
     */
    public void setHousehold(Map map){
        Map postInfo = askServer.getPostInfo();
        postInfo.put("roomId",StringUtil.formatNullTo_(map.get("roomId")));
        postInfo.put("id",StringUtil.formatNullTo_(map.get("id")));
        requestPostData(postInfo,map,"/apartment/staffHouse/setHousehold", new RequestData() {
            @Override
            public void onObject(Object object) {
                showLoading();
                getData();
                ToastUtil.showToast("设置成功");
                setResult(RESULT_OK);
            }
        });
    }
    /**
     * Loads the option list for config model "37" and shows each option's value in a one-column
     * picker. The chosen index points back into the same list, so for example the third row sends
     * that entry's key as relationCode and its value as relation.
     */
    public void setRelationship(Map map){
        Map urlParams = askServer.getPostInfo();
        urlParams.put("model", "37");
        requestGetData(urlParams, "/common/config/getConfigDetailByModel", new RequestData() {
            @Override
            public void onObject(Object object) {
                List list = objToList(object);

                List dataList = new ArrayList();

                // Assumes each config entry is a map that has "key" and "value".
                for (Map datamap : (List<Map>) list) {
                    dataList.add(datamap.get("value"));
                }
                new WheelPickerHelper().showOnePicker(activity, dataList, false, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // urlParams still holds model "37" from the config lookup, and this post
                        // reuses it.
                        urlParams.put("id",StringUtil.formatNullTo_(map.get("id")));
                        urlParams.put("relationCode",StringUtil.formatNullTo_(objToMap(list.get(options1)).get("key")));
                        urlParams.put("relation",StringUtil.formatNullTo_(objToMap(list.get(options1)).get("value")));
                        // The occupant map is the body and the query names the new relation.
                        requestPostData(urlParams,map,"/apartment/staffHouse/setRelationship", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                showLoading();
                                getData();
                                ToastUtil.showToast("设置成功");
                                setResult(RESULT_OK);
                            }
                        });
                    }
                });
            }
        });
    }

    private void del(int posi) {
        new AlertDialog.Builder(activity)
                .setTitle("确认删除吗？")
                .setMessage("删除后不可恢复，请慎重操作")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // posi is fixed when the dialog opens, so the list must not change before
                        // the user confirms.
                        Map postInfo = askServer.getPostInfo();
                        postInfo.put("id",StringUtil.formatNullTo_(objToMap(list.get(posi)).get("id")));
                        // The same map serves as both query and body.
                        requestPostData(postInfo,postInfo,"/apartment/staffHouse/removeHouseStaff", new RequestData() {
                            @Override
                            public void onObject(Object object) {
                                // The local entry is removed only after the server confirms, and
                                // notifyItemRemoved animates just that row.
                                list.remove(posi);
                                setResult(RESULT_OK);
                                adapterHousingSetting.notifyItemRemoved(posi);
                                // Emptying the room reloads it, so the radio group shows again and
                                // the mode resets to 1.
                                if (list.size()==0){
                                    getData();
                                }
                            }
                        });
                    }
                }).show();
    }
}
